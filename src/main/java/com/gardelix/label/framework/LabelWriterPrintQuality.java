package com.gardelix.label.framework;

/**
 * The print quality of a LabelWriter printer: Text for plain text, BarcodeAndGraphics for
 * barcodes and pictures.
 */
public enum LabelWriterPrintQuality
{
    Text,
    BarcodeAndGraphics,
}
