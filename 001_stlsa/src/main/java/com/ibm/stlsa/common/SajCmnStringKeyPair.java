/*
 * Holds a display string paired with an int key code, both as public mutable fields. getName and
 * getString both return the same string field.
 */
package com.ibm.stlsa.common;

public class SajCmnStringKeyPair
 {
  private static final String copyright = "Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Example Vendor 1998, 1999.\nExample Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Example Vendor 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor";
  public String string;

  public static String IBM_Copyright()
  {
    return "Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Example Vendor 1998, 1999.\nExample Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Example Vendor 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor";
  }

  /**
   * -1 only until the constructor runs, which always overwrites it with the given key code.
   */
  public int key = -1;

public SajCmnStringKeyPair(String name, int keyCode) 
{
  super();
  string = name;
  key = keyCode;
}
/**
 * Same value as getString; both read the single string field.
 */
public String getName() { return string; }
public String getString() { return string; }
public int getKeyCode() { return key; }
}
