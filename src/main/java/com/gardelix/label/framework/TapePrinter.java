package com.gardelix.label.framework;

/**
 * A tape printer.
 */
public interface TapePrinter extends Printer
{
    boolean isAutoCutSupported();
}
