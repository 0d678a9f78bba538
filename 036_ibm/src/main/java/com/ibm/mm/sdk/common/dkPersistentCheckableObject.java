package com.ibm.mm.sdk.common;

  /**
   *  This is the base class of the Checkable Persistent Objects.
   */
  public class dkPersistentCheckableObject extends dkPersistentObject implements
      dkCheckableObject, DKConstant, DKMessageId, java.io.Serializable {

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n"
        +
        "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
        + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
        +
        "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * The default constructor for the dkPersistentCheckableObject class.
     */
    public dkPersistentCheckableObject() {
    }

    /**
     * The constructor for the dkPersistentCheckableObject class that initializes
     * the pid.
     */
    public dkPersistentCheckableObject(DKPid pid) {
      // The pid is stored as given, so a null pid leaves getObjectType with no pid to read.
      super(pid);
    }

    public dkPersistentCheckableObject(dkDatastore ds) {
      // Goes through dkPersistentObject(ds). That keeps the fresh DKPid created by dkDataObject()
      // and stores ds.
      super(ds);
    }

    /** Checks the object in; does nothing by default. */
    public void checkin()
        throws DKException {
    }

    /** Checks the object out; does nothing by default. */
    public void checkout()
        throws DKAlreadyCheckedOutException,
        DKException {
    }

    /**
     * Unlocks a checked-out object; does nothing by default.
     */
    public void unlockCheckedOut()
        throws DKNotCheckedOutException,
        DKException {
    }

    /**
     * Gets the Userid of the user that checked out the object;
     * returns an empty string by default.
     */
    public String getCheckedOutUserid()
        throws DKNotCheckedOutException,
        DKException {
      // Returns an empty string, not null, even when nothing is checked out.
      return "";
    }
  }
