package com.gardelix.label.framework;

import org.json.JSONObject;

/**
 * A JSON serialization interface.
 * 
 */
interface JsonSerialization
{
    /**
     * Converts the object to JSON string.
     * 
     * @return The JSON string representation of the object.
     */
    String toJson();

    /**
     * Converts the object to JSON object.
     * 
     * @return The JSON object of this object.
     */
    JSONObject toJsonObj();
}
