package com.gardelix.label.framework;

/**
 * Represents the print labels flow directions
 */
public enum FlowDirection 
{
    /**
     * LeftToRight is declared first, so its ordinal is 0 and RightToLeft's is 1.
     */
    LeftToRight,
    RightToLeft,
}
