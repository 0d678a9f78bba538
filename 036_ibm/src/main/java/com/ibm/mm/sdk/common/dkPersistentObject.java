package com.ibm.mm.sdk.common;

  /**
   * The dkPersistentObject class is the base class of Persistent Objects.
   * It provides the add(), del(), update() and retrieve() methods, which do
   * nothing by default.
   */
  public class dkPersistentObject extends dkDataObject implements DKConstant,
      DKMessageId, java.io.Serializable {
    /**
     * Standard Class Constructor for dkPersistentObject.
     */
    public dkPersistentObject() {
    }

    /**
     * Constructor with arguments.
     *
     * @param pid the DKPid of the object.
     */
    public dkPersistentObject(DKPid pid) {
      // The pid is stored as given. getObjectType and setObjectType read it, so they need a
      // non-null pid.
      super(pid);
    }

    /**
     * Constructor with arguments.
     *
     * @param ds a dkDatastore object reference.
     */
    public dkPersistentObject(dkDatastore ds) {
      // The implicit super() call runs first, so this object also gets a fresh DKPid. Only the
      // datastore comes from the caller.
      _ds = ds;
    }

    /**
     * This method returns the datastore object associated
     * with the dkPersistentObject.
     *
     * @return dkDatastore object
     */
    public dkDatastore getDatastore() {
      // Reads _ds, a field of this class. Unlike the datastore fields of dkAbstractXDO and
      // dkQueryableCollection, it is not transient.
      return _ds;
    }

    /**
     * This method associates the current dkPersistentObject with a dkDatastore.
     *
     * @param ds the dkDatastore object to be associated.
     *
     */
    public void setDatastore(dkDatastore ds) {
      _ds = ds;
    }

    /**
     * Adds the object; does nothing by default.
     *
       * @exception DKException base class
   * @throws Exception
     */
    public void add()
        throws DKAlreadyExistException,
        DKException,
        Exception {
    }

    /**
     * Deletes the object; does nothing by default.
     *
       * @exception DKException base class
   * @throws Exception
     */
    public void del()
        throws DKNotExistException,
        DKException,
        Exception {
    }

    /**
     * Updates the object; does nothing by default.
     *
       * @exception DKException base class
   * @throws Exception
     */
    public void update()
        throws DKNotExistException,
        DKException,
        Exception {
    }

    /**
     * Retrieves the object; does nothing by default.
     *
       * @exception DKException base class
   * @throws Exception
     */
    public void retrieve()
        throws DKNotExistException,
        DKException,
        Exception {
    }

    /** Returns the protocol value of persistent objects.
     * @return short protocol value
     */
    public short protocol() {
      // Fixed value for every persistent object that does not override it; dkAbstractXDO reports
      // 12.
      return 4;
    }

    /**
     * This method returns the object's type.
     *
     * @return the object type
     * @see com.ibm.mm.sdk.common.dkDataObjectBase#getObjectType()
     */
    public String getObjectType() {
      // The object type is held in the pid, not in this object. Replacing the pid with setPid or
      // setPidObject therefore also changes the type returned here.
      return _pid.getObjectType();
    }

    /**
     * This method sets the object's type.
     *
     * @param objectType the object type.
     * @see com.ibm.mm.sdk.common.dkDataObjectBase#setObjectType(java.lang.String)
     */
    public void setObjectType(String objectType) {
      // Writes through to the current pid. If that pid is shared with another object, that object
      // sees the new type too.
      _pid.setObjectType(objectType);
    }

    ////////////////////////////////////////////////////////////////////////
    protected dkDatastore _ds = null;

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n"
        +
        "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
        + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
        +
        "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  }
