package com.ibm.mm.sdk.internal;

import java.io.Serializable;

public class PAny implements Serializable {
  private Object _value;
  public PAny(Object obj) { // set _value to be obj
    _value = obj;
  }
  public PAny() { // _value is null
  }
  /**
   * Copies only the reference, so both wrappers share the same value object.
   */
  public PAny(PAny any) {
    _value = any._value; 
  }
  public Object getValue(){ // return _value
    return _value;
  }
  public void setValue(Object obj) { // set _value to be obj
    _value = obj;
  }
}
