/*
 * Pairs a resource manager with an SMS collection, either by name or by short code. Each
 * constructor fills only one of the two forms, so the other keeps its default of an empty string
 * or 0 until its setter is called.
 */
package com.ibm.mm.sdk.common;

public class DKRMSMSPairDefICM {

  public DKRMSMSPairDefICM() {
  }

  public DKRMSMSPairDefICM(String rmName, String smsName) {
    _rmName = rmName;
    _smsName = smsName;
  }

  public DKRMSMSPairDefICM(short rmCode, short smsCode) {
    _rmCode = rmCode;
    _smsCode = smsCode;
  }

  public String getRMName() {
    return _rmName;
  }

  public void setRMName(String name) {
    _rmName = name;
  }

  public short getRMCode() {
    return _rmCode;
  }

  public void setRMCode(short code) {
    _rmCode = code;
  }

  public String getSMSName() {
    return _smsName;
  }

  public void setSMSName(String name) {
    _smsName = name;
  }

  public short getSMSCode() {
    return _smsCode;
  }

  public void setSMSCode(short code) {
    _smsCode = code;
  }

  /**
   * Names default to empty strings, so the getters return null only if null was passed to a
   * constructor or setter.
   */
  private String _smsName = "";

  private String _rmName = "";

  private short _smsCode = 0;

  private short _rmCode = 0;

  private static final String copyright = ("\n\n" + "Licensed Materials - Property of Examplecorp\n" + "Examplecorp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Examplecorp Corp. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Examplecorp Corp.\n\n");
}
