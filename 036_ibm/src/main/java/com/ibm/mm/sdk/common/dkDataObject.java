package com.ibm.mm.sdk.common;

/**
 * Abstract base class for data objects that carry a DKPid.
 */

abstract public class dkDataObject extends dkAbstractDataObjectBase implements DKMessageId,
    java.io.Serializable {
  private static final String copyright = "\n\n"
      + "Licensed Materials - Property of Example Corp\n"
      + "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /** PID of this data object. */
  protected DKPid _pid;

  /**
   * Constructor for dkDataObject.  Creates a new DKPid object.
   */
  public dkDataObject() {
    // Gives every default-constructed object its own non-null DKPid, which dkPersistentObject
    // reads for the object type.
    _pid = new DKPid();
  }

  /**
   * Constructor for dkDataObject with DKPid object.
   *
   * @param pid DKPid object to be used.
   */
  public dkDataObject(DKPid pid) {
    // Stores the given reference as is. null is accepted here, unlike in setPidObject.
    _pid = pid;
  }

  /**
   * This method retrieves object's DKPid object.
   *
   * @return DKPid object.
 * @see com.ibm.mm.sdk.common.dkDataObject#getPidObject()
   */
  public DKPid getPid() {
    return _pid;
  }

  /**
   * This method sets pid for the Data Object.
   *
   * @param pid the DKPid object to be set
 * @see com.ibm.mm.sdk.common.dkDataObject#setPidObject(DKPid)
   */
  public void setPid(DKPid pid) {
    // No null check: setPid(null) succeeds, whereas setPidObject(null) throws.
    _pid = pid;
  }

  /**
   * This method retrieves pid as a DKPid object.
   * 
   * @return the DKPid object
 * @see com.ibm.mm.sdk.common.dkDataObject#getPid()
   */
  public DKPid getPidObject() {
    return _pid;
  }

  /**
   * This method sets pid as a DKPid object.
   *
   * @param pid the DKPid object to be set
   * @see com.ibm.mm.sdk.common.dkDataObject#setPid(DKPid)
   * @throws DKException if pid is null
   */
  public void setPidObject(DKPid pid)
      throws DKException {
    // null is rejected with DKUsageError code 303, and the current pid is left unchanged.
    if (pid != null) {
      _pid = pid;
    } else {
      throw new DKUsageError(DKMessage.getMessage(303),
          303);
    }
  }
}
