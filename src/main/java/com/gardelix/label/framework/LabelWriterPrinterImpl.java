/*
 * A LabelWriter printer: the common printer fields plus whether it is a twin turbo model, fixed at
 * construction.
 */
package com.gardelix.label.framework;

final class LabelWriterPrinterImpl extends PrinterImpl implements LabelWriterPrinter
{
    private boolean isTwinTurbo_;

    LabelWriterPrinterImpl(String printerUri, String location, String modelName, String name, boolean isTwinTurbo)
    {
        super(printerUri, location, modelName, name);
        isTwinTurbo_ = isTwinTurbo;
    }

    public boolean isTwinTurbo()
    {
        return isTwinTurbo_;
    }
}
