package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSysAdminUtilFed;

import java.io.Serializable;

/**
 * A federator class for a server type meta data.
 **/
public class DKServerTypeDefFed implements Serializable
{

//member variables
  private int      _serverType;
  private String   _description;
  private String   _datasttype;
  private String   _javaClass;
  private String   _cppClass;
  private String   _axClass;
  private String   _guiClass;

  private DKDatastoreAdminFed _dsAdmin = null;
  /**
   * The datastore is transient, so a deserialized copy has _ds == null, and add() and del() throw
   * error 458 until setDatastore() is called again. _dsAdmin is not transient and is serialized
   * with the object.
   */
  protected  transient dkDatastore  _ds=null;

  private static final String copyright =
           "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Default constructor.
   *
   */
  public DKServerTypeDefFed()
  {
  }

  /**
   * Creates an instance of DKServerTypeDefFed with the given server type.
   *
   * @param serverType the DB2 Content Manager server type.
   *
   */
  public DKServerTypeDefFed(int serverType)
  {
    _serverType = serverType;
  }

  /**
   * Use the DB2 Content Manager datastore connection to create
   * instance of DKServerTypeDefFed.
   *
   * @param ds A DB2 Content Manager datastore to be used to communicate
   * with the underlying resource manager (server).
   *
   */

  public DKServerTypeDefFed(dkDatastore ds) throws Exception, DKException
  {
    setDatastore(ds);
    // The admin object is resolved now rather than on first add() or del(). The datastore's
    // definition must be a DKDatastoreDefFed and its admin a DKDatastoreAdminFed, or the casts
    // throw ClassCastException.
    _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)ds.datastoreDef()).datastoreAdmin();
  }

  /**
   * Sets this server type's datastore instance.
   *
   * @param ds - A DB2 Content Manager datastore to be used to communicate
   *	with the underlying resource manager (server).
   *
   */

  public void setDatastore(dkDatastore ds)
  {
    // An admin resolved from an earlier datastore is dropped when the datastore changes, so the
    // next add() or del() resolves it from the new one.
    if (ds != _ds)
      _dsAdmin = null;
    _ds = ds;
  }
  /**
   * Get this server type's datastore instance.
   *
   * @return the server type's datastore instance.
   */
  public dkDatastore getDatastore()
  {
    return _ds;
  }

  /**
   * Adds a server type.
   *
   * @exception DKException Indicates the severe error.
   * @exception Exception Indicates an internal error.
   */
  public void add() throws DKException, Exception
  {
    // The null check comes first because the lazy lookup below dereferences _ds.
    if (_ds == null)
      throw new DKException( DKMessage.getMessage(458), 458 );
    // The admin is resolved once and cached for later add() and del() calls.
    if (_dsAdmin == null)
      _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)_ds.datastoreDef()).datastoreAdmin();
    _dsAdmin.addServerType(this);
  }

  /**
   * Deletes a server type.
   *
   * @exception DKException Indicates the severe error.
   * @exception Exception Indicates an internal error.
   */
  public void del() throws DKException, Exception
  {
    if (_ds == null)
      throw new DKException( DKMessage.getMessage(458), 458 );
    if (_dsAdmin == null)
      _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)_ds.datastoreDef()).datastoreAdmin();
    // Removal is keyed by the datastore type string, not by _serverType. A null datasttype is
    // passed on as is.
    _dsAdmin.removeServerType(getDatasttype());
  }

  /**
   * Gets the description.
   *
   * @return The description.
   */
  public String getDescription()
  {
    return _description;
  }
  /**
   * Sets the description.
   *
   * @param description Description of the server type.
   */
  public void setDescription(String description)
  {
    _description = description;
  }


  /**
   * Gets the datastore type.
   *
   * @return The datastore type.
   */
  public String getDatasttype() {
    return _datasttype;
  }

  /**
   * Sets the datastore type .
   *
   * @param datasttype Server type.
   */
  public void setDatasttype(String datasttype) {
    _datasttype = datasttype;
  }

  /**
   * Gets the Java class of the server type.
   *
   * @return The Java class name.
   */
  public String getJavaClass() {
     return _javaClass;
  }
  /**
   * Sets the Java class of the server type.
   *
   * @param javaClass Java class name.
   */
  public void setJavaClass(String javaClass) {
   _javaClass = javaClass;
  }

  /**
   * Gets the C++ class of the server type.
   *
   * @return The C++ class name.
   */
  public String getCppClass() {
  	return _cppClass;
  }

  /**
   * Sets the C++ class of the server type.
   *
   * @param cppClass C++ class name.
   */
  public void setCppClass(String cppClass) {
  	_cppClass = cppClass;
  }

  /**
   * Gets the ActiveX class of the server type.
   *
   * @return The ActiveX class name.
   */
  public String getAXClass() {
    return _axClass;
  }

  /**
   * Sets the ActiveX class of the server type.
   *
   * @param axClass ActiveX class name.
   */
  public void setAXClass(String axClass) {
    _axClass = axClass;
  }

  /**
   * Gets the GUI class of the server type.
   *
   * @return The GUI class name.
   */
  public String getGuiClass() {
    return _guiClass;
  }

  /**
   * Sets the GUI class of the server type.
   *
   * @param guiClass GUI class name.
   */
  public void setGuiClass(String guiClass) {
    _guiClass = guiClass;
  }

  /**
   * Get DB2 Content Manager server type.
   *
   * @return The server type.
   */

  public int getServerType()
  {
    return _serverType;
  }

  /**
   * Sets the DB2 Content Manager server type.
   *
   * @param serverType - The server type.
   *
   */

  public void setServerType(int serverType)
  {
    _serverType = serverType;
  }

  /**
   * Prepares the string fields for use in SQL statements.
   */
  public void convertSQL()
  {
    // Each field is overwritten with the result of mq, so a second call feeds already converted
    // values through mq again.
    _description = PSysAdminUtilFed.mq(_description);
    _datasttype = PSysAdminUtilFed.mq(_datasttype);
    _javaClass = PSysAdminUtilFed.mq(_javaClass);
    _cppClass = PSysAdminUtilFed.mq(_cppClass);
    _axClass = PSysAdminUtilFed.mq(_axClass);
    _guiClass = PSysAdminUtilFed.mq(_guiClass);
  }

}
