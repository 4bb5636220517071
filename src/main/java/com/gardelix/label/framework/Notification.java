package com.gardelix.label.framework;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * A notification posted by the JS side, read from its JSON form:
 * {@code {"name": ..., "objId": ..., "userData": {"key": "value", ...}}}.
 */
class Notification
{
    private String name_;
    /**
     * The Id of the JS object that sent it; null when it came from no object.
     */
    private String objId_;
    private Dictionary<String, String> userData_ = new Hashtable<String, String>();

    Notification(JSONObject json)
    {
        name_ = json.optString("name", "");
        objId_ = json.isNull("objId") ? null : json.optString("objId");
        JSONObject userData = json.optJSONObject("userData");
        if (userData != null)
        {
            for (Iterator<String> keys = userData.keys(); keys.hasNext();)
            {
                String key = keys.next();
                userData_.put(key, userData.optString(key));
            }
        }
    }

    String getName()
    {
        return name_;
    }

    String getObjId()
    {
        return objId_;
    }

    Dictionary<String, String> getUserData()
    {
        return userData_;
    }
}
