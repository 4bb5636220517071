/*
 * Holds the four values every printer carries, set once by the constructor and read back unchanged
 * through the Printer getters; the LabelWriter and tape subclasses pass them up and add one flag
 * each.
 */
package com.gardelix.label.framework;

/**
 * What every kind of printer carries.
 */
abstract class PrinterImpl implements Printer
{
    private String printerUri_;
    private String location_;
    private String modelName_;
    private String name_;

    PrinterImpl(String printerUri, String location, String modelName, String name)
    {
        printerUri_ = printerUri;
        location_ = location;
        modelName_ = modelName;
        name_ = name;
    }

    public String getPrinterUri()
    {
        return printerUri_;
    }

    public String getLocation()
    {
        return location_;
    }

    public String getModelName()
    {
        return modelName_;
    }

    public String getName()
    {
        return name_;
    }
}
