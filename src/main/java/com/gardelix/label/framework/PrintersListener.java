package com.gardelix.label.framework;

/**
 * Notified when printers are found or a printer lookup fails.
 */
public interface PrintersListener
{
    /**
     * @param event Carries every printer now known to the framework.
     */
    void newPrintersFound(NewPrintersFoundEvent event);

    /**
     * @param event Carries the URI and location of the printer that could not be added.
     */
    void printerLookupFailure(PrinterLookupFailureEvent event);
}
