package com.gardelix.label.framework;

/**
 * A label opened in the framework from its XML.
 */
public interface Label
{
}
