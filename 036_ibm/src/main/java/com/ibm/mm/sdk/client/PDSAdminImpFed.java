/*
 * Administers a federated datastore from the client side by delegating to a remote admin object
 * reached over RMI. The constructor takes the host and port from the datastore's client utility,
 * looks up the portal object, and asks it to create an admin extension bound to the datastore's
 * id. Nearly every method then forwards its arguments to that remote object and returns the result
 * unchanged. Methods that return inventory, log, server-type or server definitions first call
 * setDatastore with the local datastore on each object. A few methods log a failure, or print its
 * stack trace, before rethrowing it.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogDefFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.DKTextInventoryDefFed;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDSAdminFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteDSAdminExtFed;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The PDSAdminImpFed interface implementation of Federated Library Server datastore
 *
 */
public class PDSAdminImpFed implements PDSAdminFed, DKConstantFed, DKMessageIdFed
{
  /**
   * Set only after the remote extension has been created; every definition object handed back to
   * callers is pointed at this datastore.
   */
  private dkDatastore _ds = null;
  /**
   * Remote proxy that receives every call; it is assigned only in the constructor, so each method
   * depends on construction having succeeded.
   */
  private PRemoteDSAdminExtFed _remoteAdm = null;
  /**
   * Portal object found through the RMI registry; it is used only to create the admin extension.
   */
  private dkRemoteMain _main = null;
  private String _extName = "PDSAdminImpFed";
  private String _defLanguage = "ENU";
  private String _userName = "";

  private boolean fCallByCS = false; // check if it is called by C/S application
  private boolean eipContainerExists = false;
	private boolean eipCategoryExists = false;
	private boolean eipProgramExists = false;

  private static final String copyright = 
    "\n\nLicensed Materials - Property of IBM\n" + 
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * The constructor: create a PDSAdminImpFed instance
   * 
   * @param ds Federated Library Server datastore object
   * @exception RemoteException error occurred from remote side
   * @exception DKException error occurred from server side 
   * @exception Exception
   */
  public PDSAdminImpFed(dkDatastore ds) 
    throws RemoteException, DKException, Exception 
  {
    // The cast requires a DKDatastoreFed and throws ClassCastException before any remote work
    // otherwise; the datastore id read here is later passed as orgId to createDSExtension, which
    // binds the remote extension to this datastore.
    int orgId = ((DKDatastoreFed)ds).get_datastoreId(); //get user orgId
    PClientUtil _clientUtil = (PClientUtil)((DKDatastoreFed)ds).get_clientUtil();

    try {
      // Builds an RMI name of the form //host:port/DKPortalMain; for example, host srv1 and port
      // 1099 give //srv1:1099/DKPortalMain, which Naming.lookup resolves.
      String portalName = "//" + _clientUtil.getRemoteHostName() + ":" +
      _clientUtil.getRemotePort() + "/DKPortalMain";
      _main = (dkRemoteMain)Naming.lookup(portalName);
      // The class name and the "Fed" string passed to the portal choose the server-side
      // implementation; the returned object is cast to the federated extension interface, and a
      // mismatch surfaces as a ClassCastException caught below.
      _remoteAdm = (PRemoteDSAdminExtFed)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteDSAdminImpFed","Fed",orgId);
    }
    catch (Exception ex) {
      // Logs the short message and then the formatted exception, and rethrows the same exception
      // object so callers see its original type; lookup and extension failures both take this
      // path.
      DKLogAccessor.getInstance().error("PDSAdminImpFed creation error: " + ex.getMessage());
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));      
      throw ex;
    }	
    _ds = ds;
  }

  public String getName() throws RemoteException,
                                 Exception 
  {
    return _remoteAdm.getName();
  }

  public void setName(String name) throws RemoteException,
                                          Exception 
  {
    _remoteAdm.setName(name);
  }

  public void setUserName(String name) throws RemoteException,
                                              Exception 
  {
    _remoteAdm.setUserName(name);  	
  }

  public String getUserName() throws RemoteException,
                                     Exception 
  {
    return _remoteAdm.getUserName();
  }

  public Vector listServerEntityNames(String srvTypeName, 
    short entityType) throws RemoteException, 
                             DKException,
                             Exception
  {
    // Arguments go to the remote side unchanged; no local filtering or caching is done.
    return _remoteAdm.listServerEntityNames(srvTypeName,entityType);
  } 

  public int getMaxInventoryId ()  throws RemoteException,
										  DKException,
                                          Exception
  {
    // Unlike most methods here, a failure is printed to standard error rather than sent to
    // DKLogAccessor, and is then rethrown unchanged.
    try {
      return(  _remoteAdm.getMaxInventoryId() );
    } catch( Exception e )   {
      e.printStackTrace();
      throw( e );
    }
  } //getMaxInventoryId

  public boolean isMoreData() throws RemoteException,
                                     DKException, 
                                     Exception
  {
    return _remoteAdm.isMoreData();
  }

  /**
   * The paging values inventoryId and moreFlag pass straight through; this class keeps no paging
   * state, so isMoreData asks the remote object each time it is called.
   */
  public Vector listServerEntityNames(
       String serverType, 
       short serverEntityType,
       int inventoryId,
       boolean moreFlag
       )  throws RemoteException, 
                 DKException,
                 Exception 
  {
    return _remoteAdm.listServerEntityNames(
      serverType,serverEntityType,inventoryId,moreFlag);
  }

  public Vector listServerEntityNames(
      String serverType,
      short serverEntityType,
      String partName,
      int mode)  throws RemoteException, 
                        DKException,
                        Exception 
  {
    return _remoteAdm.listServerEntityNames(
      serverType, serverEntityType, partName,mode);
  } //listServerEntityNames(String,short,String,int)

  public dkCollection listInventory(
    int inventoryType,
    boolean sTypeFlag)  throws RemoteException,
 								   DKException,
  								   Exception
  {
	// The loop calls setDatastore(_ds) on each element and returns the same collection rather than
	// a copy. Every element must be a DKAttrInventoryDefFed or the cast throws; an empty
	// collection skips the loop, and a null result fails at createIterator.
	dkCollection attrInvCol = _remoteAdm.listInventory(inventoryType,sTypeFlag);
    dkCollection rtnCol = null;

    //reset datastore for all attributes info
    dkIterator invColIter = attrInvCol.createIterator();
    DKAttrInventoryDefFed attrInv = null;
    while (invColIter.more() == true) {
      attrInv = (DKAttrInventoryDefFed)invColIter.next();
      attrInv.setDatastore(_ds);
    }

    rtnCol = attrInvCol;
    return rtnCol;

  }

  public dkCollection listInventory(Object[] criteria, 
    String sortInfo) throws RemoteException, 
                                  DKException,
                                  Exception 
  {
	// The criteria array and sort string are passed unchanged; the result gets the same
	// datastore-attaching pass as the other listInventory overloads.
	dkCollection attrInvCol = _remoteAdm.listInventory(criteria, sortInfo);
    //reset datastore for all attributes info
    dkCollection rtnCol = null;
    
    dkIterator invColIter = attrInvCol.createIterator();
    DKAttrInventoryDefFed attrInv = null;
    while (invColIter.more() == true) {
      attrInv = (DKAttrInventoryDefFed)invColIter.next();
      attrInv.setDatastore(_ds);
    }

    rtnCol = attrInvCol;
    return rtnCol; 
  }

  public dkCollection listInventory() 
    throws RemoteException,
           DKException, 
           Exception
  {
  	// No-argument form; its result receives the same per-element setDatastore pass.
  	dkCollection attrInvCol = _remoteAdm.listInventory();
    dkCollection rtnCol = null;
    
    //reset datastore for all attributes info
    dkIterator invColIter = attrInvCol.createIterator();
    DKAttrInventoryDefFed attrInv = null;
    while (invColIter.more() == true) {
      attrInv = (DKAttrInventoryDefFed)invColIter.next();
      attrInv.setDatastore(_ds);
    }
    rtnCol = attrInvCol;
    return rtnCol;
  }

  public dkCollection listInventory(
    String sortInfo) 
    throws RemoteException,
           DKException, 
           Exception
  {
    // The sort string passes through unchanged; only the datastore link on each returned
    // definition is changed locally.
    dkCollection attrInvCol = _remoteAdm.listInventory(sortInfo);
    dkCollection rtnCol = null;
    
    //reset datastore for all attributes info
    dkIterator invColIter = attrInvCol.createIterator();
    DKAttrInventoryDefFed attrInv = null;
    while (invColIter.more() == true) {
      attrInv = (DKAttrInventoryDefFed)invColIter.next();
      attrInv.setDatastore(_ds);
    }
    rtnCol = attrInvCol;
    return rtnCol;
  }

  public dkCollection listInventory(String sortInfo, String serverType) 
    throws RemoteException, 
           DKException,
           Exception 
  {
	// The sort string and server type both go to the remote side; the returned definitions are
	// then attached to _ds.
	dkCollection attrInvCol = _remoteAdm.listInventory(sortInfo, serverType);
    dkCollection rtnCol = null;

    //reset datastore for all attributes info
    dkIterator invColIter = attrInvCol.createIterator();
    DKAttrInventoryDefFed attrInv = null;
    while (invColIter.more() == true) {
      attrInv = (DKAttrInventoryDefFed)invColIter.next();
      attrInv.setDatastore(_ds);
    }

    rtnCol = attrInvCol;
    return rtnCol;
  }

  public void removeInventory(String attrName)
    throws RemoteException,
           DKException, 
           Exception
  {
    // Removal happens entirely on the remote side and nothing is cached locally, so no local state
    // needs clearing.
    _remoteAdm.removeInventory(attrName);
  }

  public void removeAllInventory()
    throws RemoteException,DKException, Exception
  {
    _remoteAdm.removeAllInventory();
  }

  public void removeInventory(
    String attrName, 
    String serverType)
    throws RemoteException, 
           DKException,
           Exception 
  {
    _remoteAdm.removeInventory(attrName,serverType);
  }

  public void removeInventory(
    String attrName, 
    String serverType,
    String serverItem) 
    throws RemoteException, 
           DKException,
           Exception 
  {
    _remoteAdm.removeInventory(attrName,serverType,serverItem);
  }

  public DKAttrInventoryDefFed getInventory(
    String attrName, 
    String serverType,
    String serverItem) 
    throws RemoteException, 
           DKException,
           Exception 
  {
	// The single definition is attached to _ds before it is returned; a null result from the
	// remote side would throw NullPointerException here.
	DKAttrInventoryDefFed attrIn = _remoteAdm.getInventory(attrName, serverType, serverItem);
    attrIn.setDatastore(this._ds );
    return (attrIn);
  }

  public int getNativeServerId(
    String acsServerName,
    String acsServerType)
    throws RemoteException,
           DKException,
           Exception
  {
    try {
      // Failures are written to the log in formatted form and then rethrown, so the caller still
      // receives the original exception.
      return( _remoteAdm.getNativeServerId(acsServerName, acsServerType ) );
    } catch( Exception e ) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw( e );
    }
  }

  public void lockInventoryForUpdate() 
    throws RemoteException,
           DKException,
           Exception
  {
    try {
      // This class tracks no lock state; pairing this call with unlockInventory, including after
      // an error, is up to the caller.
      _remoteAdm.lockInventoryForUpdate();
    } catch( Exception e ) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw( e );
    }
  }

  public void unlockInventory()
    throws RemoteException,
           DKException,
           Exception
  {
    try {
      // Unlock errors are logged and rethrown like lock errors, so a failed unlock is not silently
      // ignored.
      _remoteAdm.unlockInventory();
    } catch( Exception e ) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw( e );
    }
  }

  public void addInventory(
    Hashtable map, 
    int inventoryDataType, 
    String attributeName, 
    String serverType) 
    throws RemoteException, 
           DKException,
           Exception 
  {
    try {
      // This overload prints the stack trace to standard error instead of logging it, unlike the
      // collection and single-definition overloads.
      _remoteAdm.addInventory(map, inventoryDataType, attributeName, serverType );
    } catch( Exception e ) {
      e.printStackTrace();
      throw( e );
    }
  }

  public void addInventory(
    dkCollection invCollection, 
    String sTypeName, 
    int type, 
    String sItemName)
    throws RemoteException, 
           DKException,
           Exception 
  {
    try {
      // The whole collection is sent in one remote call, together with the server type name, type
      // code and item name.
      _remoteAdm.addInventory(invCollection,sTypeName,type,sItemName);
    } catch( Exception e ) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw( e );
    }
  }  
  
  public void addInventory(DKAttrInventoryDefFed attrIn) 
    throws RemoteException,
           DKException, 
           Exception
  {
    try {
      _remoteAdm.addInventory(attrIn);
    } catch( Exception e ) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw( e );
    }
  }

  public void updateInventory(DKAttrInventoryDefFed attrIn) 
    throws RemoteException, 
           DKException,
           Exception 
  {
    // Updates are not wrapped in logging; any exception reaches the caller directly.
    _remoteAdm.updateInventory(attrIn);
  }

  public dkCollection listTextInventory()
    throws RemoteException, 
           DKException,
           Exception
  {
	// Text inventory elements are cast to DKTextInventoryDefFed and attached to _ds, then the same
	// collection is returned.
	dkCollection textCol = _remoteAdm.listTextInventory();
    dkCollection rtnCol = null;
	
    //reset datastore for all attributes info
    dkIterator invColIter = textCol.createIterator();
	DKTextInventoryDefFed textIn = null;
    while (invColIter.more() == true) {
	  textIn = (DKTextInventoryDefFed)invColIter.next();
      textIn.setDatastore(_ds);
    }
    rtnCol = textCol;
    return rtnCol;
  }
  
  public void addTextInventory(DKTextInventoryDefFed textIn) 
    throws RemoteException, 
           DKException,
           Exception 
  {
    _remoteAdm.addTextInventory(textIn);
  }

  public void removeAllTextInventory()
    throws RemoteException,
           DKException,
           Exception
  {
    _remoteAdm.removeAllTextInventory();
  }

  public dkCollection listTextInventory(String serverTypeName)
    throws RemoteException, 
           DKException, 
           Exception 
  {
    // Filtered by server type name on the remote side; the elements get the same setDatastore pass
    // as listTextInventory().
    dkCollection textCol = _remoteAdm.listTextInventory(serverTypeName);
    dkCollection rtnCol = null;

    //reset datastore for all attributes info
    dkIterator invColIter = textCol.createIterator();
	DKTextInventoryDefFed textIn = null;
    while (invColIter.more() == true) {
	  textIn = (DKTextInventoryDefFed)invColIter.next();
      textIn.setDatastore(_ds);
    }

    rtnCol = textCol;
    return rtnCol;
  }
  
  public void removeTextInventory(String serverTypeName)
    throws RemoteException, 
           DKException,
           Exception 
  {
    _remoteAdm.removeTextInventory(serverTypeName);
  }

  public void removeTextInventory(
    String serverTypeName, 
    String serverItemName)
    throws RemoteException, 
           DKException, 
           Exception 
  {
    _remoteAdm.removeTextInventory(serverTypeName,serverItemName);
  }
   
  public DKTextInventoryDefFed getTextInventory(
    String serverTypeName, 
    String serverItemName)
    throws RemoteException, 
           DKException, 
           Exception 
  {
	// The returned text definition is attached to _ds before return; a null result would fail on
	// this call.
	DKTextInventoryDefFed textInv = _remoteAdm.getTextInventory(serverTypeName, serverItemName);
    textInv.setDatastore(this._ds );
    return (textInv);
  }
  
  public void updateTextInventory(DKTextInventoryDefFed textIn)
    throws RemoteException, 
           DKException, 
           Exception 
  {
    _remoteAdm.updateTextInventory(textIn);
  }
  
  public boolean checkServerInventory()
    throws RemoteException, 
           DKException, 
           Exception 
  {
    // The boolean is computed entirely by the remote object; this method adds no checks of its
    // own.
    boolean result = _remoteAdm.checkServerInventory();
    return result;
  }
   
  public boolean checkServerInventory(String serverType)
    throws RemoteException, 
           DKException, 
           Exception 
  {
    boolean result = _remoteAdm.checkServerInventory(serverType);
    return result;
  }

  public dkCollection listLogs()
    throws RemoteException, 
           DKException, 
           Exception 
  {
    // Each element must be a DKLogDefFed; every log is attached to _ds, and the collection is
    // returned as received.
    dkCollection logCol = _remoteAdm.listLogs();
    dkCollection rtnCol = null;
    //reset datastore for all attributes info
    dkIterator invColIter = logCol.createIterator();
	DKLogDefFed log = null;
    while (invColIter.more() == true) {
      log = (DKLogDefFed)invColIter.next();
      log.setDatastore(_ds);
    }

    rtnCol = logCol;
    return rtnCol;
  }

  public void addLog(DKLogDefFed log)
    throws RemoteException,DKException,Exception 
  {
    _remoteAdm.addLog(log);
  }

  public void removeLog(DKTimestamp date)
    throws RemoteException, 
           DKException, 
           Exception 
  {
    // Passes the timestamp on unchanged; how it matches log entries is decided by the remote side.
    _remoteAdm.removeLog(date);
  }
   
  public void removeLogBefore(DKTimestamp date)
    throws RemoteException, 
           DKException, 
           Exception 
  {
    // Takes the same timestamp argument as removeLog but calls the remote removeLogBefore, so
    // which entries are removed is decided remotely.
    _remoteAdm.removeLogBefore(date);
  }

  public Vector listServerTypes()
    throws RemoteException, 
           DKException,
           Exception
  {
    // Returned without any datastore pass, unlike the inventory and log listings, so its elements
    // keep whatever state they arrived with.
    return _remoteAdm.listServerTypes();
  }

  public void addServerType(DKServerTypeDefFed serverType)
    throws RemoteException,
           DKException, 
           Exception 
  {
    _remoteAdm.addServerType(serverType);
  }
  
  public void updateServerType(DKServerTypeDefFed serverType)
    throws RemoteException,DKException,Exception 
  {
    _remoteAdm.updateServerType(serverType);
  }
   
  public DKServerTypeDefFed getServerType(String name)
    throws RemoteException, 
           DKException, 
           Exception 
  {
	// The server type definition is attached to _ds before return, like the other single-object
	// getters.
	DKServerTypeDefFed sTypeIn = _remoteAdm.getServerType(name);
    sTypeIn.setDatastore(this._ds );
    return (sTypeIn);
  }
   
  public void removeServerType(String name)
    throws RemoteException,DKException, Exception 
  {
    _remoteAdm.removeServerType(name);
  }

  public Vector listServers()
    throws RemoteException,
           DKException,
           Exception
  {
    // Server names or definitions in this Vector are returned as received; no setDatastore is
    // applied to them.
    return _remoteAdm.listServers();
  }

  public Vector listServersByType(String serverType)
    throws RemoteException, 
           DKException, 
           Exception 
  {
    return _remoteAdm.listServersByType(serverType);
  }

  public void addServer(DKServerMapDefFed server)
    throws RemoteException, 
           DKException,
           Exception 
  {
    _remoteAdm.addServer(server);
  }

  public DKServerMapDefFed getServer(String name)
    throws RemoteException, 
           DKException, 
           Exception 
  {
	// Attaches the server map definition to _ds, so callers can use it with this datastore right
	// away.
	DKServerMapDefFed server = _remoteAdm.getServer(name);
    server.setDatastore(_ds);
    return server;
  }

  public void updateServer(DKServerMapDefFed server)
    throws RemoteException,DKException,Exception 
  {
    _remoteAdm.updateServer(server);
  }
   
  public void removeServer(String name)
    throws RemoteException,DKException,Exception 
  {
    _remoteAdm.removeServer(name);
  }

  public dkCollection listAssocSearchServers(String name)
    throws RemoteException, 
           DKException, 
           Exception 
  {
    // This collection is returned without attaching _ds to its elements.
    return _remoteAdm.listAssocSearchServers(name);
  }

  public Vector listAssocBackendServerNames(String name)
    throws RemoteException, 
           DKException, 
           Exception 
  {
    return _remoteAdm.listAssocBackendServerNames(name);
  }

  public Vector listAllAssocSearchServerNames()
    throws RemoteException,
           DKException,
           Exception
  {
    return _remoteAdm.listAllAssocSearchServerNames();	
  }

  public void assocSearchServer(String name,String name1)
    throws RemoteException, 
           DKException, 
           Exception 
  {
    // Both names are passed to the remote side in the order given; disassocSearchServer takes the
    // same pair.
    _remoteAdm.assocSearchServer(name,name1);
  }

  public void disassocSearchServer(String name,String name1)
    throws RemoteException, 
           DKException, 
           Exception 
  {
    _remoteAdm.disassocSearchServer(name,name1);
  }

  public int getControlFlag() 
    throws RemoteException, 
           DKException,
           Exception 
  {
    // The flag value is read remotely each time; nothing is cached, so updateControlFlag takes
    // effect for later reads.
    return _remoteAdm.getControlFlag();
  }

  public void updateControlFlag(int flag)
    throws RemoteException, 
           DKException,
           Exception 
  {
    _remoteAdm.updateControlFlag(flag);
  }

  public boolean isAdminDomainsAvailable() 
    throws RemoteException, 
           DKException,
           Exception 
  {
    return _remoteAdm.isAdminDomainsAvailable();
  }

  public void setServiceAvailable(int service,boolean flag) 
    throws RemoteException, 
           DKException,
           Exception 
  {
    // The service code and flag are forwarded as given; their meaning is decided remotely.
    _remoteAdm.setServiceAvailable(service,flag);
  }

  public void setAdminDomainsAvailable() 
    throws RemoteException, 
           DKException,
           Exception 
  {
    _remoteAdm.setAdminDomainsAvailable();
  }

  public String getConnectionUserID()
  	throws DKException,
		   Exception
  {
	  // Declares no RemoteException, but any exception thrown by the remote call still reaches the
	  // caller through the Exception clause.
	  return _remoteAdm.getConnectionUserID();
  }
		
  public String initLanguage(String language) 
	throws RemoteException,
		   DKException, 
		   Exception 
  {
	String result = "";

	try{
	  // The remote result is returned directly; on failure the exception is logged in formatted
	  // form and rethrown.
	  return _remoteAdm.initLanguage(language);
	}catch( Exception e )
	  {
		DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		throw( e );
	  }
		
  }
}
