/*
 * Print parameters of a tape printer: after PrintParamsImpl writes copies, XML and flow direction,
 * putKindParams adds alignment and cut mode as enum constant names. Example: the defaults add
 * alignment Center and cutMode AutoCut.
 */
package com.gardelix.label.framework;

import org.json.JSONException;
import org.json.JSONObject;

final class TapePrintParamsImpl extends PrintParamsImpl implements TapePrintParams
{
    private TapeAlignment alignment_;
    private TapeCutMode cutMode_;

    /**
     * One copy, left to right, centred, each label cut.
     */
    TapePrintParamsImpl()
    {
        this(1, "", FlowDirection.LeftToRight, TapeAlignment.Center, TapeCutMode.AutoCut);
    }

    TapePrintParamsImpl(int copies, String printParamsXml, FlowDirection flowDirection,
        TapeAlignment alignment, TapeCutMode cutMode)
    {
        super(copies, printParamsXml, flowDirection);
        alignment_ = alignment;
        cutMode_ = cutMode;
    }

    @Override
    void putKindParams(JSONObject json) throws JSONException
    {
        json.put("alignment", alignment_.name());
        json.put("cutMode", cutMode_.name());
    }
}
