/*
 * Parses JSON text into a JSONArray or a String array, and turns any parse failure into a
 * FrameworkRuntimeException that quotes the input text.
 */
package com.gardelix.label.framework;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

class JsonUtils
{
    // JSON Parsing
    static JSONArray parseJsonArray(String json)
    {
        JSONArray jsonArray = null;
        try
        {
            // Valid JSON that is not an array, such as an object, fails this cast with
            // ClassCastException rather than the caught JSONException.
            jsonArray = (JSONArray) new JSONTokener(json).nextValue();
        }
        catch (JSONException e)
        {
            throw new FrameworkRuntimeException(String.format("Invalid json array: %s", json));
        }
        return jsonArray;
    }

    static String[] parseJsonArrayOfStrings(String json)
    {
        String[] ret = null;
        try
        {
            JSONArray jsonArray = (JSONArray) new JSONTokener(json).nextValue();
            int count = jsonArray.length();
            // An empty array "[]" yields a zero-length array, not null.
            ret = new String[count];
            for (int i = 0; i < count; i++)
                ret[i] = jsonArray.getString(i);
        }
        catch (JSONException e)
        {
            throw new FrameworkRuntimeException(String.format("Invalid json array: %s", json));
        }
        return ret;
    }

}
