package com.gardelix.label.framework;

/**
 * The set of records (data) to print on a label.
 */
public interface LabelSet
{
}
