/*
 * Client-side proxy for resource manager and SMS collection configuration on an ICM datastore. The
 * constructor resolves the remote main object through the RMI registry at the host and port kept
 * by the datastore's client utility and asks it for an "ICM" extension tied to the datastore id.
 * Each method after that is a single forwarding call to that extension, and no argument is checked
 * or changed here. Remote exceptions, including DKAlreadyExistException and DKNotExistException,
 * reach the caller unchanged because nothing here catches them.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PRMCfgMgmtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtExtICM;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;

public class PRMCfgMgmtImpICM implements PRMCfgMgmtICM, DKConstantICM, DKMessageIdICM
{
   private dkDatastore _ds = null;
   private PRemoteRMCfgMgmtExtICM _remoteRMCfgMgmt = null;
   private dkRemoteMain _main= null;

   public PRMCfgMgmtImpICM( dkDatastore datastore )
   throws java.rmi.RemoteException, Exception
   {
      // Both casts run before the try, so a non-ICM datastore raises a ClassCastException that
      // bypasses the logging below.
      int dsid=((DKDatastoreICM)datastore).get_datastoreId();
      PClientUtil clu=  (PClientUtil)((DKDatastoreICM)datastore).get_clientUtil();

      // Any lookup or creation failure is logged and passed on.
      try
      {
         // For host h and port p the lookup name is "//h:p/DKPortalMain"; the lookup throws if the
         // registry cannot be reached or the name is not bound.
         _main= (dkRemoteMain)Naming.lookup("//" +clu.getRemoteHostName()+ ":" +clu.getRemotePort()+ "/DKPortalMain");
         // The extension is chosen by a class name string and the "ICM" tag, so a mismatch only
         // shows at run time. It surfaces as a failure in this call or as a ClassCastException on
         // the cast, and both reach the catch below.
         _remoteRMCfgMgmt= (PRemoteRMCfgMgmtExtICM)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteRMCfgMgmtImpICM", "ICM", dsid);
      }
      catch( Exception e )
      {
         //Error occurred - log error
         DKLogAccessor.getInstance().error("PRemoteRMCfgMgmtImpICM creation error: " + e.getMessage());
         //print out more info to help determine what's wrong
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         // Rethrowing e rather than a wrapper keeps its runtime type, so a caller can still tell a
         // RemoteException from a NotBoundException.
         throw e;
      }

      // Assigned only after the remote extension exists.
      _ds = datastore;
   }

   public String getName()
   throws java.rmi.RemoteException, Exception
   {
      return _remoteRMCfgMgmt.getName();
   }

   public void setName(String name)
   throws java.rmi.RemoteException, Exception
   {
      _remoteRMCfgMgmt.setName(name);
   }

   public dkCollection listSMSCollections() throws
      DKException,java.rmi.RemoteException, Exception
   {
      return _remoteRMCfgMgmt.listSMSCollections();
   }

   /**
    * smsCollectionOrder and maxRMs are passed through as given, with no range or value check on
    * this side.
    */
   public dkCollection listSMSCollections( int smsCollectionOrder      ) throws
      DKException,java.rmi.RemoteException, Exception
   {
      return _remoteRMCfgMgmt.listSMSCollections( smsCollectionOrder );
   }

   public dkCollection listSMSCollections( int smsCollectionOrder, short maxRMs )  throws
      DKException,java.rmi.RemoteException, Exception
   {
      return _remoteRMCfgMgmt.listSMSCollections( smsCollectionOrder, maxRMs );
   }

   /**
    * The name listings mirror the three listSMSCollections overloads but return plain String
    * arrays.
    */
   public String [] listSMSCollectionNames() throws
      DKException,java.rmi.RemoteException, Exception
   {
      return _remoteRMCfgMgmt.listSMSCollectionNames();
   }

   public String [] listSMSCollectionNames( int smsCollectionOrder ) throws
      DKException,java.rmi.RemoteException, Exception
   {
      return _remoteRMCfgMgmt.listSMSCollectionNames(smsCollectionOrder);
   }

   public String [] listSMSCollectionNames( int smsCollectionOrder, short maxRMs ) throws
      DKException,java.rmi.RemoteException, Exception
   {
      return _remoteRMCfgMgmt.listSMSCollectionNames(smsCollectionOrder, maxRMs);
   }

   /**
    * The short result of the remote add is handed back unchanged.
    */
   public short addSMSCollection( DKSMSCollectionDefICM smsColl ) throws
      DKAlreadyExistException, java.rmi.RemoteException, DKException, Exception
   {
      return _remoteRMCfgMgmt.addSMSCollection( smsColl );
   }

   public void updateSMSCollection( DKSMSCollectionDefICM smsColl ) throws
      DKNotExistException, DKException, java.rmi.RemoteException, Exception
   {
      _remoteRMCfgMgmt.updateSMSCollection( smsColl );
   }

   public void delSMSCollection( String smsCollName ) throws
      DKNotExistException, DKException, java.rmi.RemoteException, Exception
   {
      _remoteRMCfgMgmt.delSMSCollection( smsCollName );
   }

   /**
    * Both name and id are forwarded; this side does not check that they refer to the same
    * collection.
    */
   public void delSMSCollection( String smsCollName, short smsCollId )  throws
      DKNotExistException, DKException, java.rmi.RemoteException, Exception
   {
      _remoteRMCfgMgmt.delSMSCollection( smsCollName, smsCollId );
   }

    public DKSMSCollectionDefICM retrieveSMSCollection( String smsCollName, short smsCollId ) throws
        DKNotExistException,DKException,java.rmi.RemoteException, Exception
    {
      return _remoteRMCfgMgmt.retrieveSMSCollection( smsCollName, smsCollId );
    }

  /**
   * Unlike the name-and-id form above, which returns one DKSMSCollectionDefICM, the name-only
   * lookup returns a dkCollection.
   */
  public dkCollection retrieveSMSCollection( String smsCollName ) throws
        DKNotExistException,DKException,java.rmi.RemoteException, Exception
  {
      return _remoteRMCfgMgmt.retrieveSMSCollection( smsCollName );
    }

  public DKSMSCollectionDefICM retrieveSMSCollectionByID( short smsCollId )  throws
        DKNotExistException,DKException,java.rmi.RemoteException, Exception
  {
        return _remoteRMCfgMgmt.retrieveSMSCollectionByID(smsCollId);
    }

  /**
   * maxRMs is forwarded as given, as in the listing overloads.
   */
  public DKSMSCollectionDefICM retrieveSMSCollectionByID( short smsCollId, short maxRMs )  throws
        DKNotExistException,DKException,java.rmi.RemoteException, Exception
  {
        return _remoteRMCfgMgmt.retrieveSMSCollectionByID(smsCollId,maxRMs);
    }

  public void updateReplicaRulesForSMSCollection( DKSMSCollectionDefICM smsCollectionDef ) throws
        DKNotExistException,DKException,java.rmi.RemoteException, Exception
  {
    _remoteRMCfgMgmt.updateReplicaRulesForSMSCollection(smsCollectionDef);
  }

  public String [] listResourceMgrNames() throws
        DKException,java.rmi.RemoteException, Exception
  {
    return _remoteRMCfgMgmt.listResourceMgrNames();
  }

  /**
   * rmType is forwarded unchanged.
   */
  public String [] listResourceMgrNames( int rmType ) throws
        DKException,java.rmi.RemoteException, Exception
  {
   return _remoteRMCfgMgmt.listResourceMgrNames(rmType);
  }

  public dkCollection listResourceMgrs() throws
        DKException,java.rmi.RemoteException, Exception
  {
      return _remoteRMCfgMgmt.listResourceMgrs();
  }

  public dkCollection listResourceMgrs( int rmType ) throws
        DKException,java.rmi.RemoteException, Exception
  {
        return _remoteRMCfgMgmt.listResourceMgrs(rmType);
  }

  /**
   * As with addSMSCollection, the short result comes straight from the remote call.
   */
  public short addResourceMgr( DKResourceMgrDefICM rmDef ) throws
        DKAlreadyExistException, DKException,java.rmi.RemoteException, Exception
  {
       return _remoteRMCfgMgmt.addResourceMgr(rmDef);
    }

  public void delResourceMgr( String rmName ) throws
          DKNotExistException, DKException,java.rmi.RemoteException, Exception
  {
          _remoteRMCfgMgmt.delResourceMgr(rmName);
    }

  public void updateResourceMgr( DKResourceMgrDefICM rmDef ) throws
         DKNotExistException, DKException,java.rmi.RemoteException, Exception
  {
    _remoteRMCfgMgmt.updateResourceMgr(rmDef);
  }

 public DKResourceMgrDefICM retrieveResourceMgr( String rmName )  throws
         DKNotExistException, DKException,java.rmi.RemoteException, Exception
  {
    return _remoteRMCfgMgmt.retrieveResourceMgr(rmName);
  }

/**
 * Resource managers can be looked up by name or by short id, and both forms forward directly.
 */
public DKResourceMgrDefICM retrieveResourceMgrByID( short rmId )  throws
        DKNotExistException, DKException,java.rmi.RemoteException, Exception
  {
    return _remoteRMCfgMgmt.retrieveResourceMgrByID(rmId);
  }
}
