/*
 * Integer ids for the bindable variable names, with _all as 0.
 */
package com.garlaria.stix;

public class BR {
  public static final int _all = 0;

  public static final int index = 1;

  public static final int itemClickListener = 2;

  public static final int model = 3;
}
