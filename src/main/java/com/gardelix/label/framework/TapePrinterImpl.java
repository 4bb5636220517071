/*
 * A tape printer: the common printer fields plus whether it can cut labels automatically, fixed at
 * construction.
 */
package com.gardelix.label.framework;

final class TapePrinterImpl extends PrinterImpl implements TapePrinter
{
    private boolean isAutoCutSupported_;

    TapePrinterImpl(String printerUri, String location, String modelName, String name, boolean isAutoCutSupported)
    {
        super(printerUri, location, modelName, name);
        isAutoCutSupported_ = isAutoCutSupported;
    }

    public boolean isAutoCutSupported()
    {
        return isAutoCutSupported_;
    }
}
