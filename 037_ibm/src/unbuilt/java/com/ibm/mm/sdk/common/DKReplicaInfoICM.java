package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.PTxManagerICM;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Indexes resource manager details three ways: by rm code, by rm or replica name, and by an
 * "rmcode;collectionId" string. The same DKRMInfoICM object can sit in several tables, so a change
 * made through one lookup is seen through the others.
 */
public class DKReplicaInfoICM implements Serializable
{
    private Hashtable rmByCode = new Hashtable();
    private Hashtable rmByName = new Hashtable();
    private Hashtable rmByRMSMPair = new Hashtable();
    private PTxManagerICM txMgr = null;
    private dkDatastore _ds = null;
    private DKRMConfigurationMgmtICM rmCfg = null;
    /**
     * Separator for rmByRMSMPair keys. For example, rm code 5 and collection 7 give "5;7". Add and
     * get must build the key the same way.
     */
    private String rmSMSSep = ";";
    
    protected static dkLog logger = DKLogAccessor.getInstance(DKReplicaInfoICM.class.getName());


    /*********   Constructors Start *********/
    
    /**
     * Default constructor
     */
    public DKReplicaInfoICM()
    {
    }
    
    /**
     * Constructs a DKReplicaInfoICM with the DKRMInfoICM data that contains  
     * all necessary information needed to store/retrieve content to/from a 
     * remote or a non-local resource manager.
     * 
     * @param code
     * @param RMinformation
     *         	
     */
    public DKReplicaInfoICM( int code, DKRMInfoICM RMinformation ) throws DKException
    {
        // The code argument becomes the rmByCode key and need not equal the info's own rm code.
        String rmName = RMinformation.getRMname();
        if (rmName == null && rmName.length() == 0)
        {
        	// Error case
        } 
        // store now by both code and name
        rmByCode.put( new Integer( code ), RMinformation );
        rmByName.put( rmName, RMinformation );
    }
    
    public void setDatastore(dkDatastore ds)
    {
		this._ds = ds;	
	}
    
    public dkDatastore getDatastore()
    {
		return this._ds;	
	}

    /**
     * constructs a DKReplicaInfoICM from DKRMInfoICM, with the user specified replica name 
      * that will be used to retrieve other replica information from the object, rather than the 
     * rm name "normally" associated with the DKRMInfo object.
     * 
     * @param replicaName  the replica name to store the information under.
     * @param RMinformation the resource manager information.
     */
    public DKReplicaInfoICM( String replicaName, DKRMInfoICM RMinformation ) throws DKException
    {
        // The entry is keyed by the given replica name, but its code key comes from the info
        // itself, which is -1 if never set.
        int rmCode = RMinformation.getRMCode();
        
        // store now by both name and code
        rmByName.put( replicaName, RMinformation );
        rmByCode.put( new Integer( rmCode ), RMinformation );
    }

    /*********   Constructors End *********/
    
    public void copyData(DKReplicaInfoICM rli)
            throws NullPointerException, MalformedURLException
    {
        // Not implemented yet.
    }

    /**
     * used to determine if this replica contains anything.
     * 
     * @return		true if it contains replica information, false otherwise.
     */
    public boolean isSet()
    {
        return false;
    }

    /**
     * retrieve the collection for the replica
     * 
     * @return the collection for the replica
     */
    public String getCollection()
    {
        return null;
    }

    /**
     * set the replica's collection
     * 
     * @param col the collection
     */
    public void setCollection( String col )
    {
    }

    /**
     * retreive the collection ID for the replica
     * 
     * @return the collection ID for the replica
     */
    public int getCollectionID()
    {
        return 0;
    }

    /**
     * set the replica's collection ID
     * 
     * @param id the collection ID
     */
    public void setCollectionID( short id )
    {
    }

    /**
     * retreive the replica's host information
     * 
     * @return the replica's host
     */
    public String getHost()
    {
        return null;
    }

    /**
     * set the host for the replica
     * 
     * @param host the host for the replica
     */
    public void setHost( String host )
    {
    }

    /**
     * retreive the replica's protocol information
     * 
     * @return the replica's protocol
     */
    public String getProtocol()
    {
        return null;
    }

    /**
     * set the protocol for the replica
     * 
     * @param protocol the protocol for the replica
     */
    public void setProtocol( String protocol )
    {
    }

    /**
     * retreive the replica's port information
     * 
     * @return the replica's port
     */
    public int getPort()
    {
        return 0;
    }

    /**
     * set the port for the replica
     * 
     * @param port the port for the replica
     */
    public void setPort( int port )
    {
    }

    /**
     * retreive the replica's file information
     * 
     * @return the replica's file
     */
    public String getFile()
    {
        return null;
    }

    /**
     * set the file for the replica
     * 
     * @param file the file for the replica
     */
    public void setFile( String file )
    {
    }

    /**
     * retreive the replica's token information
     * 
     * @return the replica's token
     */
    public String getToken()
    {
        return null;
    }

    /**
     * set the token for the replica
     * 
     * @param token The token for the replica
     */
    public void setToken( String token )
    {
    }

    /**
     * Adds replica information into the Hashtables keyed by ( Integer ) "rmcode"
     * and, if known, by the resource manager name.
     *
     * @param rmcode	Resource Manager code
     * @param rminfo  A DKRMInfoICM object to represent a Resource Manager.
     */
    public void addRMInfo( int rmcode, DKRMInfoICM rminfo ) 
			throws DKException, java.lang.Exception
    {
        String rmName = rminfo.getRMname(); 
        // store now by both code and name
        
        if( rmName == null )
        {
            //  so go find the RM name by its code itself.
        	if (rmCfg == null)
        		_initRMConfig();
			DKResourceMgrDefICM rmDef;
			// The code is narrowed to short, so values outside -32768..32767 wrap; for example,
			// 65541 becomes 5.
			rmDef = rmCfg.retrieveResourceMgrByID((short) rmcode );
			if (rmDef != null) {
			rmName = rmDef.getName();
			rminfo.setRMUserId(rmDef.getRMUserid());
			rminfo.setRMPassword((String)rmDef.getRMPasswd());
			rminfo.setRMPlatform((short)rmDef.getPlatform());
			}
        }
        rmByCode.put( new Integer( rmcode ), rminfo );
        // The name is still null here only if configuration has no resource manager for the code
        // or returned no name. The info can then be found by code alone.
        if (rmName != null)
       	rmByName.put(  rmName, rminfo );
    }
    
    /**
     * Adds replica information into the Hashtables keyed by the resource manager
     * name and by ( Integer ) "rmcode".
     *
     * @param rmName	ResourceManager name
     * @param RMinformation		A DKRMInfoICM object to represent a Resource Manager.
     */
    public void addRMInfo( String rmName, DKRMInfoICM RMinformation ) throws DKException, java.lang.Exception
    {
        int rmCode;
        rmCode = RMinformation.getRMCode();
        // -1 is the unset marker from DKRMInfoICM, so the code is taken from configuration by
        // name. When the name is also null, the entry is stored under -1.
        if (rmCode == -1) {	//noRMCode specified
  			if (rmCfg == null)
  				_initRMConfig();
			if (rmName != null ) {
				rmCode = rmCfg.retrieveResourceMgr(rmName).getRMCode();
        	}
        }
		if (rmName != null)
			rmByName.put( rmName, RMinformation );
        // The entry is keyed by the looked-up code, but the info object itself still holds -1 as
        // its rm code.
        rmByCode.put( new Integer(rmCode), RMinformation);
    }
    
    /**
     * Adds replica information into the Hashtable keyed by the
     * "rmcode;collectionid" pair.
     *
     * @param rmCode		ResourceManager code
     * @param collectionID		Collectionid
     * @param RMinformation		A DKRMInfoICM object to represent a Resource Manager.
     */
    public void addRMInfo(int rmCode, int collectionID, DKRMInfoICM RMinformation) throws DKException, java.lang.Exception
    {
    	// Negative codes, including the -1 unset marker, are ignored and nothing is stored.
    	if ((rmCode < 0) || (collectionID < 0))
    		return;
        String key = rmCode + rmSMSSep + collectionID;
        if (RMinformation != null) {
        	//repopulate the RMInfo per the collectionId.
        	if (RMinformation.getRMname() == null)
        		populateRMInfo(RMinformation);
        	rmByRMSMPair.put(key, RMinformation);
        }
    }
    
    /**
     * Retrieves replica information from the Hashtable, in which the key
     * is ( Integer ) "rmcode".
	 *
     * @param rmcode       the resource manager code whose replica information is to be retrieved.        
     * @return A DKRMInfoICM object.
     */
    public DKRMInfoICM getRMInfo( int rmcode )
    {
        return (DKRMInfoICM) rmByCode.get( new Integer( rmcode ) );
    }

    /**
     * Retrieves replica information for the "rmcode;collectionid" pair,
     * creating it from the resource manager configuration if not stored yet.
	 *
     * @param rmcode       the resource manager code whose replica information is to be retrieved.        
     * @param collectionId the collection id.
     * @return A DKRMInfoICM object.
     */
    public DKRMInfoICM getRMInfo( int rmcode, int collectionId ) throws DKException, Exception
    {
		// Same key format as addRMInfo, so entries stored there are found here.
		String key = rmcode + rmSMSSep + collectionId;
		DKRMInfoICM rminfo = (DKRMInfoICM) rmByRMSMPair.get(key);
		if (rminfo == null) {
			// not stored yet, build it from the configuration
			rminfo = getORCreateRMInfo((short) rmcode, (short) collectionId);
			if (rminfo!= null)
				rmByRMSMPair.put(key, rminfo);
		}
		return rminfo;
    }
        
    /**
     * Builds a new info from configuration. When no resource manager has the code, an info with
     * all defaults is returned, not null. Throws DKException when the collection is not defined
     * for that resource manager.
     */
    private DKRMInfoICM getORCreateRMInfo(short rmCode, short collectionCode)
    										throws DKException, Exception {
    	DKRMInfoICM rminfo = new DKRMInfoICM();
    	
		if (rmCfg == null)
			_initRMConfig();
	
    	DKResourceMgrDefICM rmDef = rmCfg.retrieveResourceMgrByID(rmCode);
  		if (rmDef != null) {
     		rminfo.setRMCode(rmCode);
 			rminfo.setRMName(rmDef.getName());
         	rminfo.setCollectionId(collectionCode);
         
         	// The collection lookup is scoped to this resource manager. The same collection code
         	// under another resource manager is not found.
         	DKSMSCollectionDefICM colDef = rmCfg.retrieveSMSCollectionByID(collectionCode, rmCode);
     		if (colDef == null )
     		{
     			logger.error("DKReplicaInfoICM::getORCreateRMInfo=>not a valid collectioncode");
                logger.error("DKReplicaInfoICM::getORCreateRMInfo=>couldnot retrieve the collectiondefinition with rmcode=" + rmCode + " collectioncode=" + collectionCode);
     			throw new DKException(DKMessage.getMessage(3854));
     		}
     
         	rminfo.setCollection(colDef.getName());
         	DKAccessTypeDef accessDef = getHttpAccessType(rmDef);
         	rminfo.setHost(rmDef.getINETAddress());
         	if (accessDef != null) {
         	rminfo.setProtocol(accessDef.getName());
         	rminfo.setPort(accessDef.getPortNumber());
         	rminfo.setServlet(accessDef.getAccessData());
         	}
			rminfo.setRMUserId((String)rmDef.getRMUserid());
			rminfo.setRMPassword((String)rmDef.getRMPasswd());
			rminfo.setRMPlatform((short)rmDef.getPlatform());
     	}
     		
  		return rminfo;

    }
    
    /**
     * Fills an existing info in place, using its own rm code and collection id. Returns unchanged
     * when either is -1 or the resource manager is unknown, and throws on an unknown collection.
     */
    private void populateRMInfo(DKRMInfoICM rminfo) throws DKException, Exception {
    	if (rminfo == null)
    		return;
    	int rmCode = rminfo.getRMCode();
    	int collectionCode = rminfo.getCollectionId();
    	if ((rmCode == -1) || (collectionCode == -1))
    	return;
	
    	if (rmCfg == null)
    		_initRMConfig();
    
    	DKResourceMgrDefICM rmDef = rmCfg.retrieveResourceMgrByID((short)rmCode);
    	if (rmDef != null) {
    		rminfo.setRMName(rmDef.getName());
    		rminfo.setCollectionId(collectionCode);
        
    		DKSMSCollectionDefICM colDef = rmCfg.retrieveSMSCollectionByID((short)collectionCode, (short)rmCode);
    		if (colDef == null )
    		{
    			logger.error("DKReplicaInfoICM::populateRMInfo=>not a valid collectioncode");
                logger.error("DKReplicaInfoICM::populateRMInfo=>couldnot retrieve the collectiondefinition with rmcode=" + rmCode + " collectioncode=" + collectionCode);
    			throw new DKException(DKMessage.getMessage(3854));
    		}
    
    		rminfo.setCollection(colDef.getName());
    		DKAccessTypeDef accessDef = getHttpAccessType(rmDef);
    		rminfo.setHost(rmDef.getINETAddress());
    		if (accessDef != null) {
    		rminfo.setProtocol(accessDef.getName());
    		rminfo.setPort(accessDef.getPortNumber());
    		rminfo.setServlet(accessDef.getAccessData());
    		}
			rminfo.setRMUserId((String)rmDef.getRMUserid());
			rminfo.setRMPassword((String)rmDef.getRMPasswd());
			rminfo.setRMPlatform((short)rmDef.getPlatform());
    	}
    	
    }
    /**
     * Returns null when the resource manager has no access types. getAccessType follows Hashtable
     * order, so when several access types lack an http entry, the one returned is not predictable.
     */
    private DKAccessTypeDef getHttpAccessType( DKResourceMgrDefICM  rmDef ) throws DKException, Exception {
        dkCollection ic = rmDef.getAccessType();
        dkIterator iter = ic.createIterator();
		DKAccessTypeDef accessTypeDef = null;
		
		// if no http entry exists, the last access type is returned
		while(iter.more()) {
			accessTypeDef = (DKAccessTypeDef) iter.next();
        	if(accessTypeDef != null) {
				if (accessTypeDef.getName().equalsIgnoreCase("http"))
					break;
        	}
		}
		return accessTypeDef;
    }

    /**
     * Retrieves replica information from the Hashtable, in which the key( String ) is 
     * either the user specified replica identifier or the rm name.
	 *
     * @param rmName  name of the rm whose replica information is to be retrieved.  
     * @return A DKRMInfoICM object.
     */
    public DKRMInfoICM getRMInfo(String rmName)
    {
		//if the name has not been set, this returns null
        return (DKRMInfoICM) rmByName.get( rmName );
    }

    /**
     * retrieves a single replica.
     * 
     * @return the replica
     */
    public DKRMInfoICM getRMInfo()
    {
        // Hashtable enumeration order is unspecified, so with several stored replicas, which one
        // is returned is not defined. Returns null when none are stored.
        DKRMInfoICM rminfo = null;
        Enumeration elems = getRMInfos();
		//pick the first one stored by rm code
        if( elems.hasMoreElements() )
            rminfo = ( DKRMInfoICM ) elems.nextElement();
        return rminfo;
    }

    /**
     * retrieves the replicas stored by rm code.   this should be used
     * if multiple replicas are to be retrieved.
     * 
     * @return an Enumeration of replica objects.
     */
    public Enumeration getRMInfos()
    {
        // Covers only rmByCode. Entries added only under an "rmcode;collectionId" key are not
        // included.
        return rmByCode.elements();
    }
    
    	/**
     * sets the URL information.
     * 
     * @param host		the host the replica is located on
     * @param protocol	the protocol that is used to access the host
     * @param port		the port
     * @param file		the file the replica is saved as on the host
     */
    public void setURLInfo( String host, String protocol, int port, String file )
    {
    	// NOT IMPLEMENTED YET
    }
    
    /**
     * sets the URL information.
     * 
     * @param host        the hosts the replicas are located on
     * @param protocol    the protocols
     * @param port        the ports
     * @param file        the files
     */
    public void setURLInfo( Vector host, Vector protocol, Vector port,Vector file )
    {
    	// NOT IMPLEMENTED YET
    }
    
    /**
     * sets the URL information with port 0.
     * 
     * @param host		the host the replica is located on
     * @param protocol		the protocol that is used to access the host
     * @param file		the file the replica is saved as on the host
     */
    public void setURLInfo( String host, String protocol, String file )
    {
        setURLInfo( host, protocol, 0, file );
    }
    
    /**
     * Walks from the datastore to the resource manager configuration. It needs setDatastore first,
     * and the casts require an ICM datastore.
     */
    private void _initRMConfig() throws DKException, Exception{
    	DKDatastoreDefICM defICM = null;
		if (defICM == null)
			defICM = (DKDatastoreDefICM)_ds.datastoreDef();
		rmCfg = ((DKConfigurationMgmtICM)((DKDatastoreAdminICM)defICM.datastoreAdmin()).configurationManagement()).rmConfigurationMgmt();
    }
}
