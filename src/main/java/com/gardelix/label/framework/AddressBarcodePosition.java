/*
 * Lists where an address barcode goes: above, below, or suppressed.
 */
package com.gardelix.label.framework;

public enum AddressBarcodePosition 
{
    AboveAddress,
    BelowAddress,
    Suppress,
}
