package com.gardelix.label.framework;

/**
 * How a tape printer separates the labels: cut each one, or mark the cuts between them.
 */
public enum TapeCutMode
{
    AutoCut,
    ChainMarks,
}
