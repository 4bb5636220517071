package com.gardelix.label.framework;

/**
 * The print parameters of a LabelWriter printer.
 */
public interface LabelWriterPrintParams
{
}
