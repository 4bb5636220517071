package com.gardelix.label.framework;

/**
 * The label, held by the JS side and reached through its object Id.
 */
final class LabelImpl implements Label
{
    final JsObj jsObj_;

    LabelImpl(Framework framework, String labelXml)
    {
        jsObj_ = framework.getJsBridge().callByNameAndWrap("dymo.label.framework", "openLabelXml", labelXml);
    }
}
