/*
 * Client-side schema mapping extension for a federated datastore that forwards lifecycle and
 * attribute operations to a remote extension reached through RMI. Only the datastore constructor
 * performs the lookup. The no-argument and server-name constructors do no lookup and set every
 * reference to null. Mapping state moves between a local DKSchemaMappingFed and the remote side
 * through setVariables and getVariables. getVariables copies the remote result into the caller's
 * object by way of copySM.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PSchemaMappingExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteSchemaMappingExtFed;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class PSchemaMappingExtImpFed implements PSchemaMappingExtFed, DKConstantFed,
    DKMessageIdFed, Remote {

  private dkDatastore _ds;
  private dkRemoteMain _main;
  private PRemoteSchemaMappingExtFed _smExt;
  private DKSchemaMappingFed _sm;

  private static final String copyright = "\n\nLicensed Materials - Property of Acme\n"
      + "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      + "(C) Copyright Acme Ltd. 1998, 2004. All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

  public PSchemaMappingExtImpFed() throws DKException, RemoteException, Exception {
    super();
    _smExt = null;
    _ds = null;
    _sm = null;
  }

  public PSchemaMappingExtImpFed(String serverName) throws DKException, RemoteException, Exception {
    super();
    _smExt = null;
    _ds = null;
    _sm = null;
  }

  public PSchemaMappingExtImpFed(dkDatastore ds) throws DKException, RemoteException, Exception {
    super();

    // ds must be a DKDatastoreFed; these casts run before the try, so a wrong type throws without
    // the two error log entries.
    int dsType = ((DKDatastoreFed) ds).get_datastoreId();
    PClientUtil util = (PClientUtil) ((DKDatastoreFed) ds).get_clientUtil();

    try {
      // The URL has the form "//host:port/DKPortalMain"; for example, host "srv" with port 1099
      // gives "//srv:1099/DKPortalMain".
      _main = (dkRemoteMain) Naming.lookup("//" + util.getRemoteHostName() + ":"
          + util.getRemotePort() + "/DKPortalMain");

      // The remote object is created by class name, the "Fed" string and this datastore's id, then
      // cast to the remote schema-mapping interface.
      _smExt = (PRemoteSchemaMappingExtFed) _main.createDSExtension(
          "com.ibm.mm.sdk.remote.PRemoteSchemaMappingExtImpFed", "Fed", dsType);

    } catch (Exception ex) {
      // Creation errors are logged and passed on.
      DKLogAccessor.getInstance().error("PSchemaMappingExtFed creation error: " + ex.getMessage());
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
      throw ex;
    }

    _ds = ds;
    // _sm starts out null and is set only by setVariables or getVariables.
    _sm = null;
  }

  public java.lang.String getName() throws DKException, java.rmi.RemoteException, java.lang.Exception {
    return _smExt.getName();
  }

  public void setName(String name) throws DKException, java.rmi.RemoteException, java.lang.Exception {
    _smExt.setName(name);
  }

  public void retrieve() throws DKException, java.rmi.RemoteException, java.lang.Exception {
    _smExt.retrieve();
  }

  public void add() throws DKException, java.rmi.RemoteException, java.lang.Exception {
    _smExt.add();
  }

  public void update() throws DKException, java.rmi.RemoteException, java.lang.Exception {
    _smExt.update();
  }

  public void del() throws DKException, java.rmi.RemoteException, java.lang.Exception {
    _smExt.del();
  }

  /**
   * Keeps a local reference to the caller's mapping and also sends it to the remote extension; the
   * parameter shadows the field, hence the this prefix.
   */
  public void setVariables(DKSchemaMappingFed _sm) throws DKException, java.rmi.RemoteException {
    this._sm = _sm; // set the vars into extension implementation variable
    _smExt.setVariables(_sm); // set the variables into remote
  }

  public void getVariables(DKSchemaMappingFed _sm) throws DKException, java.rmi.RemoteException {
    this._sm = _sm; // set the vars into extension imp variable
    // The remote call returns a mapping object, and copySM then moves its fields into the caller's
    // object. For example, a returned mapping with three attribute mappings leaves the caller
    // holding those three, while the returned object's list ends up empty.
    DKSchemaMappingFed tempSM = _smExt.getVariables(_sm);
    copySM(tempSM, this._sm); // copy temp to this._sm

  }

  public void setAttrVariables(DKAttrMappingFed _attr) throws DKException, java.rmi.RemoteException {
    // set the vars into the remote extension; no local copy is kept
    _smExt.setAttrVariables(_attr);
  }

  public void getAttrVariables(DKAttrMappingFed _attr) throws DKException, java.rmi.RemoteException {
    // We get the vars from the remote extension
    _smExt.getAttrVariables(_attr);
  }

  /**
   * Only the local datastore reference is replaced; the remote extension made by the constructor
   * stays in use.
   */
  public void setDatastore(dkDatastore ds) {
    _ds = ds;
  }

  public void retrieveAttr() throws DKException, java.rmi.RemoteException, java.lang.Exception {
    _smExt.retrieveAttr();
  }

  public void addAttr() throws DKException, java.rmi.RemoteException, java.lang.Exception {
    _smExt.addAttr();
  }

  public void mergeMnMapping() throws DKException, java.lang.Exception, java.rmi.RemoteException {
    _smExt.mergeMnMapping();
  }

  /**
   * Copies the scalar fields by assignment and moves the attribute mappings. dest's vector is
   * emptied and refilled with source's elements in order, and then source's vector is cleared. If
   * source and dest are the same object, the first removeAllElements empties the shared list and
   * it stays empty.
   */
  public void copySM(DKSchemaMappingFed source, DKSchemaMappingFed dest) {
    dest._name = source._name;
    dest._serverName = source._serverName;
    dest._serverType = source._serverType;
    dest._entityName = source._entityName;
    dest._mappedEntityName = source._mappedEntityName;
    dest._mappedEntityDesc = source._mappedEntityDesc;
    dest._mappedEntityType = source._mappedEntityType;
    dest._assocMappedEntityName = source._assocMappedEntityName;
    dest._assocEntityName = source._assocEntityName;
    dest._assocServerName = source._assocServerName;
    dest._mapping.removeAllElements();
    for (int i = 0; i < source._mapping.size(); i++) {
      dest._mapping.addElement((DKAttrMappingFed) source._mapping.elementAt(i));
    }
    source._mapping.removeAllElements();
  }

}
