package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKMime2AppFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PMimeMgmtFed;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * This class implements the PMimeMgmtFed interface to perform mime management
 * operations on federated datastores.
 */
public class PMimeMgmtImpFed implements PMimeMgmtFed, DKConstantFed,
    DKMessageIdFed
{

  /**
   * Create an instance of the <CODE>PMimeMgmtImpFed</CODE> interface with the
   * given datastore object.
   *  
   * @param ds
   *          A <code>dkDatastore</code> object associated with a federated
   *          datastore.
   * @exception RemoteException
   *              exception
   * @exception DKException
   *              generic exception
   */
  public PMimeMgmtImpFed(dkDatastore ds) throws java.rmi.RemoteException,
      DKException, Exception
  {
    // Both delegates start null and exactly one is assigned below. Before that, ds must be a
    // DKDatastoreFed, or the cast throws ClassCastException.
    _server = null;
    _client = null;

    /* Get the datastore interior */
    dkDatastore dsInterior = ((DKDatastoreFed) ds).get_interiorDatastore();

    // Both branches look up the extension under "PMimeMgmtFed", even though the client class is
    // named PMimeMgmtImpFed. The registered object must match the cast of the branch taken.
    if (dkUtil.topologyHost("FED", dsInterior.datastoreName()) == 0)
    {
      /*	server extension */
      _server = (PMimeMgmtFed) dsInterior.getExtension("PMimeMgmtFed");
    }
    else
    {
      /*	client extension */
      _client = (com.ibm.mm.sdk.client.PMimeMgmtImpFed) dsInterior
          .getExtension("PMimeMgmtFed");
    }

    // The outer datastore is kept, not dsInterior.
    _ds = ds;

  }

  /**
   * Get the variable name.
   * 
   * @return A string representing the variable name.
   * 
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public String getName() throws RemoteException, Exception
  {
    // Every method follows this same dispatch. A non-null _server wins; otherwise the call goes to
    // _client, which is not checked here.
    if (_server != null)
      return _server.getName();
    else
      return _client.getName();
  }

  /**
   * Set the variable name.
   * 
   * @param pName
   *          The variable name to be set.
   * 
   * @exception RemoteException
   *              exception
   * @exception Exception
   *              exception
   */
  public void setName(String pName) throws RemoteException, Exception
  {
    // The name lives in the chosen delegate, not in this object.
    if (_server != null)
      _server.setName(pName);
    else
      _client.setName(pName);
  }

  // retrieveMime2Apps()
  // Retrieves all mime2App rules in the datastore.
  // Returns a java.util.Vector of DKMime2AppFed objects.
  /**
   * Retrieves all mime2App rules in the datastore.
   * 
   * @return Return a <code>java.util.Vector</code> of
   *         <code>DKMime2AppFed</code> objects.
   *  
   * @exception DKException
   *              generic exception
   * @exception Exception
   *              exception
   */
  public Vector retrieveMime2Apps() throws com.ibm.mm.sdk.common.DKException,
      Exception
  {
    // The Vector is returned exactly as the delegate produced it. This method neither copies,
    // filters nor replaces a null or empty result.
    if (_server != null)
      return _server.retrieveMime2Apps();
    else
      return _client.retrieveMime2Apps();
  }

  // retrieveMime2App()
  // Retrieves a mime2App rule with given preference name from the datastore.
  // Returns a DKMime2AppFed object.
  /**
   * Retrieves a mime2App rule with the given preference name from the
   * datastore.
   *  
   * @param prefName
   *          A string value containing the preference name corresponding to
   *          the mime2App rule to be retrieved.
   * @return a <code>DKMime2AppFed</code> object.
   * @exception RemoteException
   *              exception
   * @exception DKException
   *              generic exception
   * @exception Exception
   *              exception
   */
  public DKMime2AppFed retrieveMime2App(String prefName)
      throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
      Exception
  {
    // prefName is passed unchanged. What happens for an unknown, null or empty name is decided by
    // the delegate.
    if (_server != null)
      return _server.retrieveMime2App(prefName);
    else
      return _client.retrieveMime2App(prefName);
  }

  // addMime2App()
  // Adds a mime2App rule to the datastore.
  /**
   * Add a mime2App rule to the datastore.
   * 
   * @param mime2App
   *          A mime2App rule stored in <code>DKMime2AppFed</code> object.
   *  
   * @exception DKException
   *              generic exception
   * @exception Exception
   *              exception
   */
  public void addMime2App(DKMime2AppFed mime2App)
      throws com.ibm.mm.sdk.common.DKException, Exception
  {
    // The rule object is forwarded as given. Any duplicate-preference handling belongs to the
    // delegate.
    if (_server != null)
      _server.addMime2App(mime2App);
    else
      _client.addMime2App(mime2App);
  }

  // removeMime2App()
  // Removes a mime2App rule from the datastore with given preference name.
  /**
   * Removes the mime2App rule from the datastore with the given preference
   * name.
   * 
   * @param prefName
   *          A string value with the preference name used to identify a
   *          mime2App rule to be removed.
   *  
   * @exception DKException
   *              generic exception
   * @exception Exception
   *              exception
   */
  public void removeMime2App(String prefName)
      throws com.ibm.mm.sdk.common.DKException, Exception
  {
    // The rule is identified by preference name only, the same key used by retrieveMime2App.
    if (_server != null)
      _server.removeMime2App(prefName);
    else
      _client.removeMime2App(prefName);
  }

  // removeAllMime2Apps()
  // Removes all mime2App rules in the datastore.
  /**
   * Removes all mime2App rules in the datastore.
   * 
   * @exception DKException
   *              generic exception
   * @exception Exception
   *              exception
   */

  public void removeAllMime2Apps() throws com.ibm.mm.sdk.common.DKException,
      Exception
  {
    // This acts on every mime2App rule in the datastore in one call. It takes no arguments to
    // narrow it.
    if (_server != null)
      _server.removeAllMime2Apps();
    else
      _client.removeAllMime2Apps();
  }

  // updateMime2App()
  // Will update the mime2App bound to the preference in the datastore.
  /**
   * Updates the mime2App bound to the preference in the datastore.
   * 
   * @param mime2App
   *          A mime2App rule stored in a <code>DKMime2AppFed</code> object.
   *  
   * @exception DKException
   *              generic exception
   * @exception Exception
   *              exception
   */
  public void updateMime2App(DKMime2AppFed mime2App)
      throws com.ibm.mm.sdk.common.DKException, Exception
  {
    // Unlike updateCC2Mime, this takes no separate preference name. The rule object alone
    // identifies what is updated.
    if (_server != null)
      _server.updateMime2App(mime2App);
    else
      _client.updateMime2App(mime2App);
  }

  // retrieveCC2Mimes()
  // Retrieves all CC2Mime rules in the datastore.
  // Returns a java.util.Vector of DKCC2MimeFed objects.
  /**
   * Retrieves all CC2Mime rules in the datastore.
   * 
   * @return Return a <code>java.util.Vector</code> of
   *         <code>DKCC2MimeFed</code> objects.
   *  
   * @exception DKException
   *              generic exception
   * @exception Exception
   *              exception
   */
  public Vector retrieveCC2Mimes() throws com.ibm.mm.sdk.common.DKException,
      Exception
  {
    // The Vector is the delegate's own result, with no copy or null replacement here.
    if (_server != null)
      return _server.retrieveCC2Mimes();
    else
      return _client.retrieveCC2Mimes();
  }

  // retrieveCC2Mime()
  // Retrieves a CC2Mime rule with given preference name from the datastore.
  /**
   * Retrieves a CC2Mime rule from the datastore with the specified preference
   * name.
   * 
   * @param prefName
   *          A string value with the preference name used to identify the
   *          CC2Mime type to be retrieved.
   *  
   * @return A <code>DKCC2MimeFed</code> object.
   * @exception DKException
   *              generic exception
   * @exception Exception
   *              exception
   */
  public DKCC2MimeFed retrieveCC2Mime(String prefName)
      throws java.rmi.RemoteException, com.ibm.mm.sdk.common.DKException,
      Exception
  {
    // The lookup is by preference name, the same key used by addCC2Mime, removeCC2Mime and
    // updateCC2Mime.
    if (_server != null)
      return _server.retrieveCC2Mime(prefName);
    else
      return _client.retrieveCC2Mime(prefName);
  }

  //  addCC2Mime()
  //  Adds a CC2Mime rule to the datastore.
  /**
   * Add a CC2Mime rule to the datastore.
   * 
   * @param prefName
   *          A string value containing the preference name to identify the
   *          CC2Mime rule.
   * @param cc2Mime
   *          A CC2Mime object to be added to the datastore.
   *  
   * @exception DKException
   *              generic exception
   * @exception Exception
   *              exception
   */
  public void addCC2Mime(String prefName, DKCC2MimeFed cc2Mime)
      throws com.ibm.mm.sdk.common.DKException, Exception
  {
    // The preference name is passed separately from the rule object, unlike addMime2App, which
    // takes only the rule.
    if (_server != null)
      _server.addCC2Mime(prefName, cc2Mime);
    else
      _client.addCC2Mime(prefName, cc2Mime);
  }

  // removeCC2Mime()
  // Removes a CC2Mime rule from the datastore with given preference name.
  /**
   * Removes the CC2Mime rule from the datastore with the given preference
   * name.
   * 
   * @param prefName
   *          A string value used to identify a CC2Mime rule to be removed.
   *  
   * @exception DKException
   *              generic exception
   * @exception Exception
   *              exception
   */
  public void removeCC2Mime(String prefName)
      throws com.ibm.mm.sdk.common.DKException, Exception
  {
    // prefName goes to the delegate unchanged. A missing name is handled there.
    if (_server != null)
      _server.removeCC2Mime(prefName);
    else
      _client.removeCC2Mime(prefName);
  }

  // removeAllCC2Mimes()
  // Removes all CC2Mime rules from the datastore.
  /**
   * Removes all CC2Mime rules from the datastore.
   * 
   * @exception DKException
   *              generic exception
   * @exception Exception
   *              exception
   */
  public void removeAllCC2Mimes() throws com.ibm.mm.sdk.common.DKException,
      Exception
  {
    // This acts on all CC2Mime rules at once. It has no effect on mime2App rules, which have their
    // own removeAll.
    if (_server != null)
      _server.removeAllCC2Mimes();
    else
      _client.removeAllCC2Mimes();

  }

  // updateCC2Mime()
  //	  Will update the CC2Mime bound to the preference in the datastore.
  /**
   * Updates the CC2Mime in the datastore specified by the given preference
   * name.
   * 
   * @param prefName
   *          A string value used to identify the CC2Mime to be updated.
   * @param cc2Mime
   *          A CC2Mime object used to replace the current CC2Mime with the
   *          same preference name.
   *  
   * @exception DKException
   *              generic exception
   * @exception Exception
   *              exception
   */

  public void updateCC2Mime(String prefName, DKCC2MimeFed cc2Mime)
      throws com.ibm.mm.sdk.common.DKException, Exception
  {
    // The rule stored under prefName is replaced by cc2Mime. Both arguments are forwarded without
    // checks.
    if (_server != null)
      _server.updateCC2Mime(prefName, cc2Mime);
    else
      _client.updateCC2Mime(prefName, cc2Mime);
  }

  /**
   * Retrieves all mime types in the datastore.
   * 
   * @return Return a <code>java.util.Vector</code> of MIME types.
   *  
   * @exception DKException
   *              generic exception
   * @exception Exception
   *              exception
   */
  public Vector getMimeTypes() throws com.ibm.mm.sdk.common.DKException,
      Exception
  {
    // The returned Vector comes straight from the delegate. No element type is enforced here.
    if (_server != null)
      return _server.getMimeTypes();
    else
      return _client.getMimeTypes();
  }

  /**
   * This holds the constructor's datastore argument, not the interior one.
   */
  private com.ibm.mm.sdk.common.dkDatastore _ds = null;

  /**
   * This is set only when topologyHost returns 0 for this datastore's name. Its non-null value
   * routes every call to the server side.
   */
  private PMimeMgmtFed _server = null;

  /**
   * This is set only when topologyHost returns nonzero. It is held as the concrete client class,
   * not the PMimeMgmtFed interface.
   */
  private com.ibm.mm.sdk.client.PMimeMgmtImpFed _client = null;

  private final static String copyright = "\n\nLicensed Materials - Property of Example Corp\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
