/*
 * Print parameters of a LabelWriter printer: PrintParamsImpl writes copies, XML and flow
 * direction, and then putKindParams adds print quality and roll under their own keys.
 */
package com.gardelix.label.framework;

import org.json.JSONException;
import org.json.JSONObject;

final class LabelWriterPrintParamsImpl extends PrintParamsImpl implements LabelWriterPrintParams
{
    private LabelWriterPrintQuality quality_;
    private TwinTurboRoll twinTurboRoll_;

    /**
     * One copy, left to right, text quality, the roll the printer chooses.
     */
    LabelWriterPrintParamsImpl()
    {
        this(1, "", FlowDirection.LeftToRight, LabelWriterPrintQuality.Text, TwinTurboRoll.Auto);
    }

    LabelWriterPrintParamsImpl(int copies, String printParamsXml, FlowDirection flowDirection,
        LabelWriterPrintQuality quality, TwinTurboRoll twinTurboRoll)
    {
        super(copies, printParamsXml, flowDirection);
        quality_ = quality;
        twinTurboRoll_ = twinTurboRoll;
    }

    @Override
    void putKindParams(JSONObject json) throws JSONException
    {
        // Values go out as enum constant names, such as BarcodeAndGraphics, so renaming a constant
        // changes the JSON.
        json.put("printQuality", quality_.name());
        json.put("twinTurboRoll", twinTurboRoll_.name());
    }
}
