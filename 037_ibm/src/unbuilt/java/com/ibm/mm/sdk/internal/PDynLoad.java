/*
 * Keeps a return code, a library name and three int values behind plain getters and setters with
 * no checks; being Serializable, an instance carries all five fields when serialized.
 */
package com.ibm.mm.sdk.internal;

import java.io.Serializable;

public class PDynLoad implements Serializable {

  /**
   * Starts at zero and returns exactly what setRC last stored.
   */
  private int _rc = 0;
  private int _apiEntry = 0;
  private int _apiEntryStruct = 0;
  private String _libName = "";
  private int _loadStruct = 0;

  public PDynLoad() {
  }

  public int getRC() {
    return _rc;
  }

  public void setRC(int rc) {
    _rc = rc;
  }

  public String getLibName() {
    return _libName;
  }

  /**
   * Stores its argument as given, so passing null replaces the non-null default.
   */
  public void setLibName(String libname) {
    _libName = libname;
  }

  public int getApiEntry() {
    return _apiEntry;
  }

  public void setApiEntry(int entry) {
    _apiEntry = entry;
  }

  public int getApiEntryStruct() {
    return _apiEntryStruct;
  }

  public void setApiEntryStruct(int entry) {
    _apiEntryStruct = entry;
  }

  public int getLoadStruct() {
    return _loadStruct;
  }

  public void setLoadStruct(int address) {
    _loadStruct = address;
  }
}
