package com.ibm.mm.sdk.common;

 /**
  *  This class is a queryable subclass of the DKSequentialCollection class.
  * */

public abstract class dkQueryableCollection extends DKSequentialCollection
implements dkQueryEvaluator, java.io.Serializable
{
  /**
   * Transient, so after deserialization _ds is null until setDatastore is called.
   */
  protected transient dkDatastore _ds;

  public dkQueryableCollection() {
    // No datastore until setDatastore is called.
    this._ds = null;
  }

  public dkQueryableCollection(dkDatastore ds) {
    this._ds = ds;
  }

  /**
   * Evaluates a query string.
   *
   * @param queryString a fully-qualified query string.
   * @param returnCode error code
   * @param kvRetrieve name value pairs
   * @return result of the evaluation
   * @exception DKException general exception with explanation
 * @throws Exception
   * @see com.ibm.mm.sdk.common.dkQueryEvaluator#evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])
   */
  public abstract Object evaluate(String queryString,
                                  short   returnCode,
                                  DKNVPair kvRetrieve [])
                                  throws DKException, Exception;

  /**
   * Gets the associated dkDatastore.
   *
   * @return the dkDatastore object
   * @see com.ibm.mm.sdk.common.dkQueryableCollection#setDatastore(com.ibm.mm.sdk.common.dkDatastore)
   * @see com.ibm.mm.sdk.common.dkQueryableCollection#dkQueryableCollection()
   */
  public dkDatastore datastore() {
    return this._ds;
  }
  /**
   * Gets the associated dkDatastore.
   *
   * @return the dkDatastore object
   * @see com.ibm.mm.sdk.common.dkQueryableCollection#setDatastore(com.ibm.mm.sdk.common.dkDatastore)
   * @see com.ibm.mm.sdk.common.dkQueryableCollection#dkQueryableCollection()
   */
  public dkDatastore getDatastore() {
    // Reads the same field as datastore(), so the two accessors are interchangeable.
    return this._ds;
  }

  /**
   * Sets the associated dkDatastore.
   *
   * @param ds the dkDatastore object.
   * @see com.ibm.mm.sdk.common.dkQueryableCollection#datastore()
   * @see com.ibm.mm.sdk.common.dkQueryableCollection#dkQueryableCollection()
   */
   public void setDatastore(dkDatastore ds) {
    // Accepts null, which detaches the collection from its datastore.
    this._ds = ds;
  }

 /**
  * Copy constructor for dkQueryableCollection.
  * @see com.ibm.mm.sdk.common.dkQueryableCollection#dkQueryableCollection(com.ibm.mm.sdk.common.dkDatastore)
  * @see com.ibm.mm.sdk.common.dkQueryableCollection#setDatastore(com.ibm.mm.sdk.common.dkDatastore)
  * @see com.ibm.mm.sdk.common.dkQueryableCollection#datastore()
  */

  public dkQueryableCollection(dkQueryableCollection qc)
    throws DKUsageError
  {
    // The superclass copy runs first, and only then is the datastore carried over.
    super(qc);
    // Copies the reference, so both collections share the same dkDatastore instance.
    _ds = qc._ds;
  }

  ////////////////////////////////////////////////////////////////////////
  private static final String copyright =
"\n\nLicensed Materials - Property of Example Corp\n"
+ "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
+ "US Government Users Restricted Rights - Use, duplication or\n"
+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
