/*
 * Declares an empty public class with no fields or methods.
 */
package com.garlaria.stix;

public class DataBindingTriggerClass {
}
