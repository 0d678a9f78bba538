/*
 * Describes one replica rule: a resource manager code and an SMS collection code, plus the
 * DKRMSMSPairDefICM they pair with. The code passed as collCode is kept in _smsCode and read back
 * through the SMSCollCode accessors.
 */
package com.ibm.mm.sdk.common;

public class DKReplicaRuleDefICM {
  public DKReplicaRuleDefICM() {
  }

  public DKReplicaRuleDefICM(short rmCode, short collCode, DKRMSMSPairDefICM pairDef) {
    _rmCode = rmCode;
    _smsCode = collCode;
    _pair = pairDef;
  }

  public void setRMCode(short rmCode) {
    _rmCode = rmCode;
  }

  public short getRMCode() {
    return _rmCode;
  }

  public void setSMSCollCode(short collCode) {
    _smsCode = collCode;
  }

  public short getSMSCollCode() {
    return _smsCode;
  }

  public void setRMSMSPair(DKRMSMSPairDefICM pairDef) {
    _pair = pairDef;
  }

  public DKRMSMSPairDefICM getRMSMSPair() {
    return _pair;
  }

  /**
   * Both codes default to -1 and the pair to null until the three-argument constructor or the
   * setters assign them.
   */
  private short _rmCode = -1;

  private short _smsCode = -1;

  private DKRMSMSPairDefICM _pair = null;

  private static final String copyright = ("\n\n" + "Licensed Materials - Property of Examplecorp\n" + "Examplecorp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Examplecorp Corp. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Examplecorp Corp.\n\n");
}
