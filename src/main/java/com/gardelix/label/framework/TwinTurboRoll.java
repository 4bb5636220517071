package com.gardelix.label.framework;

/**
 * The roll of a twin turbo LabelWriter to print on; Auto lets the printer choose.
 */
public enum TwinTurboRoll
{
    Left,
    Right,
    Auto,
}
