package com.gardelix.label.framework;

/**
 * A LabelWriter printer.
 */
public interface LabelWriterPrinter extends Printer
{
    boolean isTwinTurbo();
}
