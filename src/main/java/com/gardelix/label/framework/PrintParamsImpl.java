package com.gardelix.label.framework;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters every kind of printer takes, in the JSON form the JS side reads.
 */
abstract class PrintParamsImpl implements JsonSerialization
{
    private int copies_;
    private String printParamsXml_;
    private FlowDirection flowDirection_;

    PrintParamsImpl(int copies, String printParamsXml, FlowDirection flowDirection)
    {
        copies_ = copies;
        printParamsXml_ = printParamsXml;
        flowDirection_ = flowDirection;
    }

    public String toJson()
    {
        return toJsonObj().toString();
    }

    public JSONObject toJsonObj()
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("copies", copies_);
            json.put("printParamsXml", printParamsXml_);
            json.put("flowDirection", flowDirection_.name());
            putKindParams(json);
            return json;
        }
        catch (JSONException e)
        {
            throw new FrameworkRuntimeException(e);
        }
    }

    /**
     * Adds the parameters of this kind of printer.
     */
    abstract void putKindParams(JSONObject json) throws JSONException;
}
