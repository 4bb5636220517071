// Stand-in for the network label printer's SDK (a device, not served): see Printer.
package com.brother.ptouch.sdk;

public class LabelInfo {
    /**
     * The label rolls of the QL-700 family, chosen by ordinal.
     */
    public enum QL700 {
        W17H54, W17H87, W23H23, W29H42, W29H90
    }
}
