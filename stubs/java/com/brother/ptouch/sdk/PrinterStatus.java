// Stand-in for the network label printer's SDK (a device, not served): see Printer.
package com.brother.ptouch.sdk;

/**
 * The outcome of a print.
 */
public class PrinterStatus {
    public PrinterInfo.ErrorCode errorCode = PrinterInfo.ErrorCode.ERROR_NONE;
}
