package com.gardelix.label.framework;

/**
 * The alignment of the label on a tape.
 */
public enum TapeAlignment
{
    Center,
    Left,
    Right,
}
