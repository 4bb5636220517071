package com.gardelix.label.framework;

/**
 * The label set, held by the JS side and reached through its object Id.
 */
final class LabelSetImpl implements LabelSet
{
    final JsObj jsObj_;

    LabelSetImpl(Framework framework)
    {
        jsObj_ = framework.getJsBridge().createObj("dymo.label.framework.LabelSetBuilder");
    }
}
