package com.gardelix.label.framework;

import java.util.EventObject;

/**
 * Sent when printers are found; it carries all the printers known at that time.
 */
public class NewPrintersFoundEvent extends EventObject
{
    private static final long serialVersionUID = 1L;
    private transient Iterable<Printer> printers_;

    public NewPrintersFoundEvent(Object source, Iterable<Printer> printers)
    {
        super(source);
        printers_ = printers;
    }

    public Iterable<Printer> getPrinters()
    {
        return printers_;
    }
}
