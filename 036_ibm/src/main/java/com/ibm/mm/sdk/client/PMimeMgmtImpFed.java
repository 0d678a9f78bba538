package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKMime2AppFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PMimeMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteMimeMgmtExtFed;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.util.Vector;

/**
 * Client stub for MimeMgmt.
 *
 * A PMimeMgmtFed class is returned to user who can use it to access Mime 
 * related information, like to retrieve, add, delete, or update the Mime 
 * to Application and CC to Mime mappings.
 *
 * This class will not make access to real data retrieval and returning,
 * instead, it simply forwards the call to the remote MimeMgmt, and returns
 * the results. The remote MimeMgmt object
 * ("com.ibm.mm.sdk.remote.PRemoteMimeMgmtImpFed", type "Fed") is obtained
 * by calling dkRemoteMain's createDSExtension() method. After this object
 * is available, _remoteMimeMgmt will act as entry point of real MimeMgmt
 * function implementation.
 */
public class PMimeMgmtImpFed implements PMimeMgmtFed, DKConstantFed, DKMessageIdFed
{
  private dkDatastore _ds= null;

  /** the remote instance object by createDSExtension() with data store id as parm */
  private PRemoteMimeMgmtExtFed _remoteMimeMgmt= null;
  /** point to the rmiregistry / remote method server */
  private dkRemoteMain _main= null;

  /**
  * Constructor which will do some initialization work, such as
  * create the remote MimeMgmt object by calling createDSExtension().
  * Errors while creating the remote object are logged and passed on.
  *
  *@param datastore dkDatastore The data store which will be acted for this MimeMgmt object
  *@exception DKException for data store error generic
  *@exception RemoteException if any remote operations caused error.
  *@exception Exception Any other exceptions resulted.
  */
  public PMimeMgmtImpFed( dkDatastore datastore )
        throws java.rmi.RemoteException, DKException, Exception
  {
    // The casts require a DKDatastoreFed. A ClassCastException is thrown before the try, so unlike
    // remote errors it propagates out of the constructor.
    int dsid=((DKDatastoreFed)datastore).get_datastoreId();
    PClientUtil clu=  (PClientUtil)((DKDatastoreFed)datastore).get_clientUtil();

    try
    {
      // The registry URL is built from the client util's host and port plus the fixed name
      // "DKPortalMain". For example, host srv and port 1099 give "//srv:1099/DKPortalMain".
      _main= (dkRemoteMain)Naming.lookup("//" +clu.getRemoteHostName()+ ":" +clu.getRemotePort()+ "/DKPortalMain");
      // The class name and the type tag "Fed" are passed as plain strings, so a rename on the
      // remote side is not caught at compile time. If the cast of the returned object fails, the
      // ClassCastException is logged and passed on, like a lookup failure.
      _remoteMimeMgmt= (PRemoteMimeMgmtExtFed) _main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteMimeMgmtImpFed", "Fed", dsid);
    }
    catch( Exception e )
    {
      //Error occurred - log error
      DKLogAccessor.getInstance().error("PRemoteMimeMgmtImpFed creation error: " + e.getMessage());
      //print out more info to help determine what's wrong
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw e;
    }

    _ds = datastore;
  }

  /**
  * get the logical name of the object
  *
  *@exception RemoteException if any remote operations caused error.
  *@exception Exception Any other exceptions resulted.
  */
  public String getName()
              throws java.rmi.RemoteException, Exception
  {
      // Every method below dereferences _remoteMimeMgmt.
      return _remoteMimeMgmt.getName();
  }

  /**
  * set the logical name of the object
  *
  *@param name String The name of the object
  *@exception RemoteException if any remote operations caused error.
  *@exception Exception Any other exceptions resulted.
  */
  public void setName(String name)
              throws java.rmi.RemoteException, Exception
  {
      _remoteMimeMgmt.setName(name);
  }

  /**
  * Retrieve all mime type to application mappings.
  *
  *@return Vector - Return the list.
  *@exception RemoteException if any remote operations caused error.
  *@exception DKException for data store error generic
  *@exception Exception Any other exceptions resulted.
  */
  public Vector retrieveMime2Apps() throws
         java.rmi.RemoteException, DKException, Exception
  {
    // Each retrieval is a fresh remote call. Nothing is cached in this class, so results reflect
    // server state at the time of the call.
    return _remoteMimeMgmt.retrieveMime2Apps();
  }

  /**
  * Retrieve one mime type to application mappings.
  *
  *@param mimeType String -- Indicate which one will be returned back.
  *@return DKMime2AppFed Return the object in DKMime2AppFed structure.
  *@exception RemoteException if any remote operations caused error.
  *@exception DKException for data store error generic
  *@exception Exception Any other exceptions resulted.
  */
  public DKMime2AppFed retrieveMime2App(String mimeType) throws
         java.rmi.RemoteException, DKException, Exception
  {
    return _remoteMimeMgmt.retrieveMime2App(mimeType);
  }

  /**
  * Add one mime type to application mappings to data store server.
  *
  *@param mime2App DKMime2AppFed mime type to application information
  *@exception RemoteException if any remote operations caused error.
  *@exception DKException for data store error generic
  *@exception Exception Any other exceptions resulted.
  */
   public void addMime2App( DKMime2AppFed mime2App ) throws
         java.rmi.RemoteException, DKException, Exception
   {
     // The mapping object is forwarded unchanged, with no local validation. Duplicate or invalid
     // entries are reported only by whatever the remote side throws.
     _remoteMimeMgmt.addMime2App(mime2App);
   }


  /**
  * Remove one mime type to application mapping from server.
  *
  *@param mime2App String mime type to application information
  *@exception RemoteException if any remote operations caused error.
  *@exception DKException for data store error generic
  *@exception Exception Any other exceptions resulted.
  */
   public void removeMime2App( String mime2App ) throws
         java.rmi.RemoteException, DKException, Exception
   {
     // The parameter is a String, not a DKMime2AppFed, so the mapping is identified by that string
     // alone.
     _remoteMimeMgmt.removeMime2App(mime2App);
   }

  /**
  * Update one mime type to application mapping to server.
  *
  *@param mime2App DKMime2AppFed mime type to application information
  *@exception RemoteException if any remote operations caused error.
  *@exception DKException for data store error generic
  *@exception Exception Any other exceptions resulted.
  */
   public void updateMime2App( DKMime2AppFed mime2App ) throws
         java.rmi.RemoteException, DKException, Exception
   {
     _remoteMimeMgmt.updateMime2App(mime2App);
   }

  /**
  * Remove all mime type to application mappings to server.
  *
  *@exception RemoteException if any remote operations caused error.
  *@exception DKException for data store error generic
  *@exception Exception Any other exceptions resulted.
  */
  public void removeAllMime2Apps() throws
         java.rmi.RemoteException, DKException, Exception
  {
     // This is a single remote call that clears all mappings; no local copy exists to restore
     // them.
     _remoteMimeMgmt.removeAllMime2Apps();
  }

  /**
  * Retrieve all the CC mime type to mime type mappings from data store server.
  *
  *@return Vector of all CC mime information
  *@exception RemoteException if any remote operations caused error.
  *@exception DKException for data store error generic
  *@exception Exception Any other exceptions resulted.
  */
  public Vector retrieveCC2Mimes() throws
         java.rmi.RemoteException, DKException, Exception
  {
    return _remoteMimeMgmt.retrieveCC2Mimes();
  }

  /**
  * Retrieve a given mime type to mime type mapping from data store server.
  *
  *@param mimeType String The mime type which need to access its CC mapping
  *@return DKCC2MimeFed The CC mime information
  *@exception RemoteException if any remote operations caused error.
  *@exception DKException for data store error generic
  *@exception Exception Any other exceptions resulted.
  */
  public DKCC2MimeFed retrieveCC2Mime(String mimeType) throws
          java.rmi.RemoteException, DKException, Exception
  {
    return _remoteMimeMgmt.retrieveCC2Mime(mimeType);
  }

  /**
  * Add a given mime type to mime type mapping to data store server.
  *
  *@param mimeType String The mime type which need to access its CC mapping
  *@param cc2Mime DKCC2MimeFed The CC mime information
  *@exception RemoteException if any remote operations caused error.
  *@exception DKException for data store error generic
  *@exception Exception Any other exceptions resulted.
  */
  public void addCC2Mime(String mimeType, DKCC2MimeFed cc2Mime) throws
          java.rmi.RemoteException, DKException, Exception
  {
    // The mime type and the mapping object are sent as separate arguments. This class does not
    // check that they agree.
    _remoteMimeMgmt.addCC2Mime(mimeType, cc2Mime);
  }

  /**
  * Remove a given mime type to mime type mapping to data store server.
  *
  *@param mimeType String The mime type which need to access its CC mapping
  *@exception RemoteException if any remote operations caused error.
  *@exception DKException for data store error generic
  *@exception Exception Any other exceptions resulted.
  */
  public void removeCC2Mime(String mimeType) throws
          java.rmi.RemoteException, DKException, Exception
  {
    _remoteMimeMgmt.removeCC2Mime(mimeType);
  }

  /**
  * Remove all the mime type to mime type mappings to data store server.
  *
  *@exception RemoteException if any remote operations caused error.
  *@exception DKException for data store error generic
  *@exception Exception Any other exceptions resulted.
  */
  public void removeAllCC2Mimes() throws
          java.rmi.RemoteException, DKException, Exception
  {
    _remoteMimeMgmt.removeAllCC2Mimes();
  }
  
  /**
  * Update a given cc mime type to mime type mapping to data store server.
  *
  *@param mimeType String The mime type which need to access its CC mapping
  *@param cc2Mime DKCC2MimeFed The CC mime information
  *@exception RemoteException if any remote operations caused error.
  *@exception DKException for data store error generic
  *@exception Exception Any other exceptions resulted.
  */
  public void updateCC2Mime(String mimeType, DKCC2MimeFed cc2Mime) throws
          java.rmi.RemoteException, DKException, Exception
  {
    _remoteMimeMgmt.updateCC2Mime(mimeType, cc2Mime);
  }
  
  /**
   * Get a list of mime types with depth of the default types showing the hierarchy
   *
   * @return mime types
   * @throws DKException for data store error generic
   * @throws Exception Any other exceptions resulted.
   */
  public Vector getMimeTypes() throws DKException,
          Exception
  {
    // RemoteException is not declared here, but it still reaches the caller through the declared
    // Exception.
    return _remoteMimeMgmt.getMimeTypes();
  }
}
