/*
 * Pairs any object with a type string; the copy constructor shares the wrapped object's reference
 * instead of copying it.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKHandle implements Serializable {
  public DKHandle(Object handle, String type) {
    _value = handle;
    _type = type;
    return;
  }

    /*  copy constructor */
    public DKHandle(DKHandle h) {
        _value = h._value;
        _type = h._type;
        return;
    }

  	/*  members */
	public Object handle() {
    	return _value;
  	}
	public String type() {
    	return _type;
  	}
	/**
	 * Only the type can change after construction; the wrapped object stays fixed.
	 */
	public void setType(String type) {
         _type = type;
	}

	private Object _value;
	private String _type;
}
