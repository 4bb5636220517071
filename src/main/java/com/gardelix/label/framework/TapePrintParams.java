package com.gardelix.label.framework;

/**
 * The print parameters of a tape printer.
 */
public interface TapePrintParams
{
}
