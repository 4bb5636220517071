// Stand-in for the network label printer's SDK (a device, not served): see Printer.
package com.brother.ptouch.sdk;

/**
 * A printer found on the network.
 */
public class NetPrinter {
    public String modelName;
    public String nodeName;
    public String ipAddress;
}
