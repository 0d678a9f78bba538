package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
   A DK name-value pair that is used to pass name strings and corresponding values.
*/
public class DKNVPair implements DKMessageId,Serializable {

  /**
   * Name and value are held by reference; nothing is copied or checked, and null is accepted for
   * both. Pairs compare by identity, since equals is not overridden here.
   */
  private String _name;
  /**
   * Serializing a pair fails if the value it holds is not itself serializable.
   */
  private Object _value;

  /**
     Creates a DKNVPair object.
     @param name the name to be set
     @param value the corresponding value to be set
  */
  public DKNVPair(String name, Object value) {
    _name = name;
    _value = value;
  }

  /**
     Gets the name portion of the DKNVPair.
     @return a string representing the name
  */
  public String getName() {
    return _name;
  }

  /**
     Sets the name portion of the DKNVPair.
     @param name the name to be set
  */
  public void setName(String name) {
    _name = name;
  }

  /**
     Gets the value portion of the DKNVPair.
     @return an object representing the value
  */
  public Object getValue() {
    // Returns the stored reference, so changes to a mutable value are visible through this pair.
    return _value;
  }

  /**
     Sets the value portion of the DKNVPair.
     @param value the corresponding value to be set for the name.
  */
  public void setValue(Object value) {
    _value = value;
  }

  /**
     Sets the name and the value of the DKNVPair.
     @param name the name to be set.
     @param value the corresponding value to set for the name.
  */
  public void set(String name, Object value) {
    // Same effect as setName followed by setValue.
    _name = name;
    _value = value;
  }

  private static final String copyright =
  "\n\nLicensed Materials - Property of IBM\n" +
  "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
  "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
  "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
  "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n" +
  "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
  "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
