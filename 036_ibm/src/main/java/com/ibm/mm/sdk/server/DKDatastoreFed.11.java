package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Federated data store.
 */

public class DKDatastoreFed extends dkAbstractDatastore
                          implements DKConstantFed, DKConstant, DKMessageIdFed, DKMessageId, dkFederation, Serializable
{
    /**
     * User name of the federated session; a back-end connect uses it unless a user mapping exists
     * for that server.
     */
    private String _user_name = "";
	/**
	 * Free pool of back-end datastores, keyed by server type followed by server name, e.g. "T1" +
	 * "SRV1" gives "T1SRV1".
	 */
	private Hashtable _dsConnection = new Hashtable();
	/**
	 * Password of the federated session; a back-end connect uses it unless a user mapping supplies
	 * its own.
	 */
	private String _memorizedPw = "";

	/************************************************************
	 * Global logger reference and trace settings.              *
	 ************************************************************/
 	private static dkLog _logger = DKLogAccessor.getInstance();
 	/**
 	 * Both trace flags start false, so debug and entry/exit messages are built only when they are
 	 * switched on.
 	 */
 	private boolean _loggerDebug = false;
 	private boolean _loggerEntryExit = false;

    /**
     * Deletes a data object from this data store.
     *
     * @param ddo The data object.
     */
    public void deleteObject(final dkDataObject ddo) throws DKException, Exception
    {
        // Routes a delete to the back-end datastore named in the object's PID. Folders owned by
        // the federation go to the folder manager instead.
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject) " + this);

        if (ddo == null)
        {
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }
        // Only protocol 1 objects clear this flag. All other accepted objects are attached to the
        // back-end datastore once the delete succeeds.
        boolean attachDatastore = true;
        DKDDO fedDDO = null;
        short p = ddo.protocol();
        // If the object is already bound to a datastore that is not the federation, it deletes
        // itself through that datastore and this method returns. With no datastore, or a federated
        // one, the object is detached and routing continues by PID.
        if ((p == 5) && (ddo instanceof DKDDO))
        {
            fedDDO = (DKDDO)ddo;
            dkDatastore ds = fedDDO.getDatastore();
            String dsType = "";
            if (ds != null)
                dsType = ds.datastoreType();
            if ((ds == null) || (dsType == "Fed"))
            {
                fedDDO.setDatastore(null);
            }
            else
            { // Delegate to the object's own datastore.
                fedDDO.del();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
                return;
            }
        }
        else if ((p == 1) && (ddo instanceof DKDDOBase))
        {
            attachDatastore = false;
        }
        else if ((p == 13) && (ddo instanceof dkResource ))
        {
            fedDDO = (DKDDO)ddo;
            dkDatastore ds = fedDDO.getDatastore();
            String dsType = "";
            if (ds != null)
                dsType = ds.datastoreType();
            if ((ds == null) || (dsType == "Fed"))
            {
                fedDDO.setDatastore(null);
            }
            else
            { // Delegate to the object's own datastore.
                fedDDO.del();
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
                return;
            }
        }
        else
        {
            // Any other protocol, or a protocol whose object has the wrong type, is rejected with
            // message 386 plus the protocol number.
            throw new DKUsageError(DKMessage.getMessage(386) +
                ": " + p, 386);
        }

        DKDDOBase baseDDO = (DKDDOBase)ddo;

        DKPid pObj = baseDDO.getPidObject();
        String serverType = pObj.getDatastoreType();
        String serverName = pObj.getDatastoreName();
        String pid = pObj.getObjectType();

        // Server name and object type must both be non-empty. Each empty value has its own
        // message, 474 or 389.
        if (serverName.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        if (pid.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

        if (serverType.equalsIgnoreCase("Fed")) // sub folder
        {
            // The object is attached to this store before the folder manager removes it.
            PFolderMgmtFed fmgr = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
            fedDDO.setDatastore(this);
            fmgr.removeFolder(fedDDO);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
            return;
        }

        // Retrieve the correct data store from the named data store in PID.
        final String fed_token = String.valueOf(';');
        // The object type must hold at least three ';'-separated parts: extension type, datastore
        // name, owner. For example, "X;SRV1;OWN" gives X, SRV1 and OWN. Empty parts are skipped,
        // so "X;;OWN" yields only two tokens and fails the check below. Tokens after the third are
        // ignored.
        final StringTokenizer st = new StringTokenizer(pid, fed_token);
        String extType = "";
        String dsName = "";
        String aowner = "";

        if (st.hasMoreTokens())
            extType = (String)st.nextToken();
        if (st.hasMoreTokens())
            dsName = (String)st.nextToken();
        if (st.hasMoreTokens())
            aowner = (String)st.nextToken();

        // The datastore name inside the object type must match the PID's server name exactly, case
        // included. Otherwise message 388 is thrown, naming both values.
        if (extType.equals("") || dsName.equals("") || aowner.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(400) +
                pid, 400);
        }
        else if (!serverName.equals(dsName))
        {
            throw new DKUsageError(DKMessage.getMessage(388) +
                ":" + serverName + "<->" + dsName, 388);
        }

        boolean fromPool = false;
        // An empty server type is resolved from the server name before any lookup or allocation.
        if (serverType.equals(""))
        {
           serverType = _lookUpServerType(serverName);
        }
        // An existing datastore for this server is reused. Otherwise a new one is allocated, and
        // fromPool marks that this call owns it. An owned datastore is destroyed if connect fails
        // and pooled if it succeeds.
        dkDatastore dataStoreObject = datastoreByServerName(serverType, serverName);
        if (dataStoreObject == null)
        {
           dataStoreObject = _allocateDatastore(serverType, serverName);
           fromPool = true;
        }

        // A datastore that is already connected skips logon completely.
        if (!dataStoreObject.isConnected())
        {
           String pwd = null;
           String beUserName = "";
           String beConnStr = "";
           DKUserMapDataFed userMap = null;

           try
           {
              //Set Back-End Server (BE) userName and password from Federation Server (FS)session.
              beUserName = _user_name;
              // A user mapping for the server replaces the session user and password together,
              // never just one of them.
              pwd = _memorizedPw;
              userMap = _getNativeUserData( serverName );
              if (userMap != null)
              {
                 beUserName = userMap.getMapUserName();
                 pwd        = userMap.getMapPassword();
              }
              // A missing connect string is passed to connect as an empty string.
              beConnStr = _lookUpConnectString(serverName);
			  if ( beConnStr == null )
				  beConnStr = "";				                 
              // The password is not included in this trace.
              if (_loggerDebug) _logger.debug("DKDatastoreFed::deleteObject" +
          	     " - Before BE connect()" +
  				 "  dsname: " + serverName + 
  				 " beUID: " + beUserName + " beConnStr: " + beConnStr +
  				 " beds: " + dataStoreObject + " userMap: " + userMap +
  				 " " + this);           	   
              dataStoreObject.connect(serverName, beUserName, pwd, beConnStr);
              if (_loggerDebug) _logger.debug("DKDatastoreFed::deleteObject" +
            	     " - After BE connect()" +
    				 "  dsname: " + serverName + 
    				 " beds: " + dataStoreObject + " " + this);           	   
           }
           catch (DKLogonFailure  e)
           {
              // Only a datastore allocated in this call is destroyed. A reused one is left as it
              // is.
              if (fromPool)
              {
                 dataStoreObject.destroy();
                 dataStoreObject = null;
              }
              String errMsg = e.getMessage();;
              // The server and user tag is appended only when the message does not already carry
              // one. For example, "logon failed" becomes "logon failed[SERVER=SRV1:USERID=u1]".
              // The new failure keeps the original error id and code.
              if (errMsg.indexOf("[SERVER=")<0)
              {
                 errMsg = errMsg + "[SERVER=" + serverName + ":USERID=" + beUserName +
                     "]";
              }   
              throw new DKLogonFailure(errMsg, e.getErrorId(), serverName, e.errorCode(), 
            		  serverName, beUserName);
          }
           catch (Exception e)
           {
              // Any other failure is logged and rethrown unchanged, after an owned datastore has
              // been destroyed.
              if (fromPool)
              {
                 dataStoreObject.destroy();
                 dataStoreObject = null;
              }
              DKLogAccessor.getInstance().error
              ( PDKLogUtil.format_msg_exception( e ) );
              throw e;
           }
        }

        // A new datastore is pooled only after a successful connect. Its mappings are registered
        // first.
        if (fromPool)
        {
           _registerAllMappingsForServer(dataStoreObject);
           putDSToFreePool(_dsConnection, serverType + serverName, dataStoreObject);
        }


        // If this delete throws, the object stays detached, because its datastore was cleared
        // above.
        dataStoreObject.deleteObject(baseDDO);

        // Reattaching to the back-end datastore lets later operations on the object go straight to
        // that store.
        if (attachDatastore == true)
            fedDDO.setDatastore(dataStoreObject);

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject) " + this);
        return;
    }


    /**
     * Deletes a data object from this data store.
     *
     *
     * @param ddo The data object.
     *
     * @param options The delete options.
     */
    public void deleteObject(final dkDataObject ddo, final int options) throws DKException, Exception
    {
        // Same routing as deleteObject(dkDataObject). The int options are passed to both the
        // object's own del and the back-end delete.
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject,int) " + this);

        if (ddo == null)
        {
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }
        boolean attachDatastore = true;
        DKDDO fedDDO = null;
        short p = ddo.protocol();
        // Objects bound to a non-federated datastore delete themselves with the same options and
        // return.
        if ((p == 5) && (ddo instanceof DKDDO))
        {
            fedDDO = (DKDDO)ddo;
            dkDatastore ds = fedDDO.getDatastore();
            String dsType = "";
            if (ds != null)
                dsType = ds.datastoreType();
            if ((ds == null) || (dsType == "Fed"))
            {
                fedDDO.setDatastore(null);
            }
            else
            { // Delegate to the object's own datastore.
                fedDDO.del(options);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
                return;
            }
        }
        else if ((p == 1) && (ddo instanceof DKDDOBase))
        {
            attachDatastore = false;
        }
        else if ((p == 13) && (ddo instanceof dkResource ))
        {
            fedDDO = (DKDDO)ddo;
            dkDatastore ds = fedDDO.getDatastore();
            String dsType = "";
            if (ds != null)
                dsType = ds.datastoreType();
            if ((ds == null) || (dsType == "Fed"))
            {
                fedDDO.setDatastore(null);
            }
            else
            { // Delegate to the object's own datastore.
                fedDDO.del(options);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
                return;
            }
        }
        else
        {
            throw new DKUsageError(DKMessage.getMessage(386) +
                ": " + p, 386);
        }

        DKDDOBase baseDDO = (DKDDOBase)ddo;

        DKPid pObj = baseDDO.getPidObject();
        String serverType =  pObj.getDatastoreType();
        String serverName = pObj.getDatastoreName();
        String pid = pObj.getObjectType();

        if (serverName.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        if (pid.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

        // Folder removal through the folder manager does not pass the options on.
        if (serverType.equalsIgnoreCase("Fed")) // sub folder
        {
            PFolderMgmtFed fmgr = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
            fedDDO.setDatastore(this);
            fmgr.removeFolder(fedDDO);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
            return;
        }

        // Retrieve the correct data store from the named data store in PID.
        final String fed_token = String.valueOf(';');
        // Object type format is "extType;dsName;owner", as in the single-argument overload.
        final StringTokenizer st = new StringTokenizer(pid, fed_token);
        String extType = "";
        String dsName = "";
        String aowner = "";

        if (st.hasMoreTokens())
            extType = (String)st.nextToken();
        if (st.hasMoreTokens())
            dsName = (String)st.nextToken();
        if (st.hasMoreTokens())
            aowner = (String)st.nextToken();

        if (extType.equals("") || dsName.equals("") || aowner.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(400) +
                pid, 400);
        }
        else if (!serverName.equals(dsName))
        {
            throw new DKUsageError(DKMessage.getMessage(388) +
                ":" + serverName + "<->" + dsName, 388);
        }

        boolean fromPool = false;
        if (serverType.equals(""))
        {
           serverType = _lookUpServerType(serverName);
        }
        // Reuse or allocation, connect, cleanup and pooling follow the same rules as the
        // single-argument overload.
        dkDatastore dataStoreObject = datastoreByServerName(serverType, serverName);
        if (dataStoreObject == null)
        {
           dataStoreObject = _allocateDatastore(serverType, serverName);
           fromPool = true;
        }

        if (!dataStoreObject.isConnected())
        {
           String pwd = null;
           String beUserName = "";
           String beConnStr = "";
           DKUserMapDataFed userMap = null;

           try
           {
              //Set Back-End Server (BE) userName and password from Federation Server (FS)session.
              beUserName = _user_name;
              pwd = _memorizedPw;
              userMap = _getNativeUserData( serverName );
              if (userMap != null)
              {
                 beUserName = userMap.getMapUserName();
                 pwd        = userMap.getMapPassword();
              }
              beConnStr = _lookUpConnectString(serverName);
			  if ( beConnStr == null )
				  beConnStr = "";				                 
              if (_loggerDebug) _logger.debug("DKDatastoreFed::deleteObject" +
          	     " - Before BE connect()" +
  				 "  dsname: " + serverName + 
  				 " beUID: " + beUserName + " beConnStr: " + beConnStr +
  				 " beds: " + dataStoreObject + " userMap: " + userMap +
  				 " " + this);           	   
              dataStoreObject.connect(serverName, beUserName, pwd, beConnStr);
              if (_loggerDebug) _logger.debug("DKDatastoreFed::deleteObject" +
            	     " - After BE connect()" +
    				 "  dsname: " + serverName + 
    				 " beds: " + dataStoreObject + " " + this);           	   
           }
           catch (DKLogonFailure  e)
           {
              if (fromPool)
              {
                 dataStoreObject.destroy();
                 dataStoreObject = null;
              }
              String errMsg = e.getMessage();;
              if (errMsg.indexOf("[SERVER=")<0)
              {
                 errMsg = errMsg + "[SERVER=" + serverName + ":USERID=" + beUserName +
                    "]";
              }
              throw new DKLogonFailure(errMsg, e.getErrorId(), serverName, e.errorCode(), 
            		  serverName, beUserName);
           }
           catch (Exception e)
           {
              if (fromPool)
              {
                 dataStoreObject.destroy();
                 dataStoreObject = null;
              }
              DKLogAccessor.getInstance().error
              ( PDKLogUtil.format_msg_exception( e ) );
              throw e;
           }
        }

        // Pooling happens only after a successful connect.
        if (fromPool)
        {
           _registerAllMappingsForServer(dataStoreObject);
           putDSToFreePool(_dsConnection, serverType + serverName, dataStoreObject);
        }

        // On failure the object stays detached.
        dataStoreObject.deleteObject(baseDDO, options);
        if (attachDatastore == true)
            fedDDO.setDatastore(dataStoreObject);

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,int) " + this);
        return;
    }

    /**
     * Deletes a data object from this data store.
     *
     * @param ddo The data object.
     * @param options The delete options.
     */
    public void deleteObject(final dkDataObject ddo, final DKNVPair options[]) throws DKException, Exception
    {
        // Same routing as deleteObject(dkDataObject). The name/value options are passed to both
        // the object's own del and the back-end delete.
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);

        if (ddo == null)
        {
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }
        boolean attachDatastore = true;
        DKDDO fedDDO = null;
        short p = ddo.protocol();
        // Objects bound to a non-federated datastore delete themselves with these options and
        // return.
        if ((p == 5) && (ddo instanceof DKDDO))
        {
            fedDDO = (DKDDO)ddo;
            dkDatastore ds = fedDDO.getDatastore();
            String dsType = "";
            if (ds != null)
                dsType = ds.datastoreType();
            if ((ds == null) || (dsType == "Fed"))
            {
                fedDDO.setDatastore(null);
            }
            else
            { // Delegate to the object's own datastore.
                fedDDO.del(options);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
                return;
            }
        }
        else if ((p == 1) && (ddo instanceof DKDDOBase))
        {
            attachDatastore = false;
        }
        else if ((p == 13) && (ddo instanceof dkResource ))
        {
            fedDDO = (DKDDO)ddo;
            dkDatastore ds = fedDDO.getDatastore();
            String dsType = "";
            if (ds != null)
                dsType = ds.datastoreType();
            if ((ds == null) || (dsType == "Fed"))
            {
                fedDDO.setDatastore(null);
            }
            else
            { // Delegate to the object's own datastore.
                fedDDO.del(options);
                if (_loggerEntryExit)
                    _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
                return;
            }
        }
        else
        {
            throw new DKUsageError(DKMessage.getMessage(386) +
                ": " + p, 386);
        }

        DKDDOBase baseDDO = (DKDDOBase)ddo;

        DKPid pObj = baseDDO.getPidObject();
        String serverType =  pObj.getDatastoreType();
        String serverName = pObj.getDatastoreName();
        String pid = pObj.getObjectType();

        if (serverName.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(474), 474);
        }
        if (pid.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

        // Folder removal through the folder manager does not pass the options on.
        if (serverType.equalsIgnoreCase("Fed")) // sub folder
        {
            PFolderMgmtFed fmgr = (PFolderMgmtFed)getExtension("PFolderMgmtFed");
            fedDDO.setDatastore(this);
            fmgr.removeFolder(fedDDO);
            if (_loggerEntryExit)
                _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);
            return;
        }

        // Retrieve the correct data store from the named data store in PID.
        final String fed_token = String.valueOf(';');
        // Object type format is "extType;dsName;owner", as in the single-argument overload.
        final StringTokenizer st = new StringTokenizer(pid, fed_token);
        String extType = "";
        String dsName = "";
        String aowner = "";

        if (st.hasMoreTokens())
            extType = (String)st.nextToken();
        if (st.hasMoreTokens())
            dsName = (String)st.nextToken();
        if (st.hasMoreTokens())
            aowner = (String)st.nextToken();

        if (extType.equals("") || dsName.equals("") || aowner.equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(400) +
                pid, 400);
        }
        else if (!serverName.equals(dsName))
        {
            throw new DKUsageError(DKMessage.getMessage(388) +
                ":" + serverName + "<->" + dsName, 388);
        }

        boolean fromPool = false;
        if (serverType.equals(""))
        {
           serverType = _lookUpServerType(serverName);
        }
        // Reuse or allocation, connect, cleanup and pooling follow the same rules as the
        // single-argument overload.
        dkDatastore dataStoreObject = datastoreByServerName(serverType, serverName);
        if (dataStoreObject == null)
        {
           dataStoreObject = _allocateDatastore(serverType, serverName);
           fromPool = true;
        }

        if (!dataStoreObject.isConnected())
        {
           String pwd = null;
           String beUserName = "";
           String beConnStr = "";
           DKUserMapDataFed userMap = null;

           try
           {
              //Set Back-End Server (BE) userName and password from Federation Server (FS)session.
              beUserName = _user_name;
              pwd = _memorizedPw;
              userMap = _getNativeUserData( serverName );
              if (userMap != null)
              {
                 beUserName = userMap.getMapUserName();
                 pwd        = userMap.getMapPassword();
              }
              beConnStr = _lookUpConnectString(serverName);
			  if ( beConnStr == null )
				  beConnStr = "";				                 
              if (_loggerDebug) _logger.debug("DKDatastoreFed::deleteObject" +
          	     " - Before BE connect()" +
  				 "  dsname: " + serverName + 
  				 " beUID: " + beUserName + " beConnStr: " + beConnStr +
  				 " beds: " + dataStoreObject + " userMap: " + userMap +
  				 " " + this);           	   
              dataStoreObject.connect(serverName, beUserName, pwd, beConnStr);
              if (_loggerDebug) _logger.debug("DKDatastoreFed::deleteObject" +
            	     " - After BE connect()" +
    				 "  dsname: " + serverName + 
    				 " beds: " + dataStoreObject + " " + this);           	   
           }
           catch (DKLogonFailure  e)
           {
              if (fromPool)
              {
                 dataStoreObject.destroy();
                 dataStoreObject = null;
              }
              String errMsg = e.getMessage();;
              if (errMsg.indexOf("[SERVER=")<0)
              {
                 errMsg = errMsg + "[SERVER=" + serverName + ":USERID=" + beUserName +
                    "]";
              }
              throw new DKLogonFailure(errMsg, e.getErrorId(), serverName, e.errorCode(), 
            		  serverName, beUserName);
           }
           catch (Exception e)
           {
              if (fromPool)
              {
                 dataStoreObject.destroy();
                 dataStoreObject = null;
              }
              DKLogAccessor.getInstance().error
              ( PDKLogUtil.format_msg_exception( e ) );
              throw e;
           }
        }

        // Pooling happens only after a successful connect.
        if (fromPool)
        {
           _registerAllMappingsForServer(dataStoreObject);
           putDSToFreePool(_dsConnection, serverType + serverName, dataStoreObject);
        }


        // On failure the object stays detached.
        dataStoreObject.deleteObject(baseDDO, options);
        if (attachDatastore == true)
            fedDDO.setDatastore(dataStoreObject);

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::deleteObject(dkDataObject,DKNVPair) " + this);

        return;
    }

} /* DKDatastoreFed */
