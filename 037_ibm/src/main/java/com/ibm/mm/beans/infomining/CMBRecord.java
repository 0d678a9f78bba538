package com.ibm.mm.beans.infomining;

import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchKeyException;
import com.ibm.mm.sdk.common.infomining.DKIKFRecord;

import java.util.Set;

/**
 * Record for Information Mining services.
 */
public class CMBRecord {
  /**
   * Package-visible, so classes in this package can reach the wrapped IKF record directly.
   */
  DKIKFRecord ikfRecord;
  private final static String sccsid = 
      "com/ibm/mm/beans/infomining/CMBRecord.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.4 02/03/01 10:02:00 @(#)";

  private final static String copyright = 
      "Licensed Materials - Property of IBM\n" +
      "IBM Enterprise Information Portal "+
      " for Multiplatforms V8.1"+
      "(program number 5724-B43)\n"+
      "(c) Copyright IBM Corp. 1998, 2002."+
      "  All Rights Reserved.\n"+
      "US Government Users Restricted Rights -\n"+
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
      "Contract with IBM Corporation\n";

  /**
   * Constructs a CMBRecord wrapping the given IKF record.
   */
  CMBRecord(DKIKFRecord record) {
    this.ikfRecord = record;
  }

  /**
   * Constructs a CMBRecord that is attached to a document via its persistence identifier (pid). 
   */
  public CMBRecord(String pid, CMBSchema schema) {
    // Takes the IKF schema from the given CMBSchema. A null schema fails here with
    // NullPointerException.
    this.ikfRecord = DKIKFRecord.create(pid, schema.ikfSchema);
  }

  /**
   * Get the pid (persistence identifier) for the referenced document
   */
  public String getPID() {
    return this.ikfRecord.getPID();
  }

  /**
   * Get the keys for the values in the CMBRecord
   */
  public Set keySet() {
    return ikfRecord.keySet();
  }

  /**
   * Set a value for a key in the CMBRecord
   */
  public void setValue(String key, Object value)
  throws CMBNoSuchKeyException
  {
    try {
      this.ikfRecord.setValue(key, value);
    } catch (DKIKFNoSuchKeyException e) {
      // Only the IKF message is kept. The original exception is not chained as a cause.
      throw new CMBNoSuchKeyException(e.getMessage());
    }
  }

  /**
   * Get the current value for a key in  CMBRecord 
   */
  public Object getValue(String key)
  throws CMBNoSuchKeyException
  {
    try {
      return this.ikfRecord.getValue(key);
    } catch (DKIKFNoSuchKeyException e) {
      // The lookup failure is converted the same way as in setValue, keeping only the message.
      throw new CMBNoSuchKeyException(e.getMessage());
    }
  }
}
