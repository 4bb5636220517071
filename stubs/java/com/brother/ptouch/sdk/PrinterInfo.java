// Stand-in for the network label printer's SDK (a device, not served): see Printer.
package com.brother.ptouch.sdk;

/**
 * The settings of a print.
 */
public class PrinterInfo {
    public enum Model { QL_820NWB }

    public enum Port { NET }

    public enum PaperSize { CUSTOM }

    public enum PrintMode { FIT_TO_PAGE }

    public enum Orientation { LANDSCAPE }

    public enum Align { CENTER }

    public enum ErrorCode { ERROR_NONE, ERROR_COMMUNICATION_ERROR }

    public Model printerModel;
    public Port port;
    public String ipAddress = "";
    public String workPath = "";
    public PaperSize paperSize;
    public int labelNameIndex;
    public PrintMode printMode;
    public Orientation orientation;
    public Align align;
    public boolean isAutoCut;
    public int numberOfCopies = 1;
}
