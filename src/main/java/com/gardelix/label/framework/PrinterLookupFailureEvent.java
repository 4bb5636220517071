/*
 * Carries the printer URI and location exactly as given, beside the source that EventObject keeps;
 * a URI that is not a URL is accepted as it is.
 */
package com.gardelix.label.framework;

import java.util.EventObject;

/**
 * Sent when a printer URI could not be added.
 */
public class PrinterLookupFailureEvent extends EventObject
{
    /**
     * Fixed version for the serialized form of the event.
     */
    private static final long serialVersionUID = 1L;
    private String printerUri_;
    private String printerLocation_;

    public PrinterLookupFailureEvent(Object source, String printerUri, String printerLocation)
    {
        super(source);
        printerUri_ = printerUri;
        printerLocation_ = printerLocation;
    }

    public String getPrinterUri()
    {
        return printerUri_;
    }

    public String getPrinterLocation()
    {
        return printerLocation_;
    }
}
