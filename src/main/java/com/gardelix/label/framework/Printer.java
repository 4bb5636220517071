package com.gardelix.label.framework;

/**
 * A printer known to the framework.
 */
public interface Printer
{
    String getPrinterUri();

    String getLocation();

    String getModelName();

    String getName();
}
