package com.ibm.mm.sdk.client;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResource;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.rmi.Remote;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Federated datastore that routes deletes to the backend datastores named in each object's Pid.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation, Remote
{
    private String _user_name;
    private Hashtable _dsConnection = new Hashtable();
    private static Hashtable _beSMap = new Hashtable();
    /**
     * Used as the backend password when no user mapping exists for a datastore.
     */
    private String _memorizedPw = "";
    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    /*****************************************************************************
    Deletes the objects of the given collection. The objects are grouped by
    their backend datastore and each group is deleted on that datastore;
    folders of the federated datastore are removed through PFolderMgmtFed.

    @param p_datafed    collection of the objects to delete.
	******************************************************************************/
    public void deleteObjects(dkCollection p_datafed)
        throws DKException, Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "Entry DKDatastoreFed::deleteObjects(dkCollection) " + this);
			
        /************************************************************************
          Exception Handling
        ************************************************************************/
        if ( p_datafed == null )
        {
            /*************************************************************
              User has passed null for object collection.
            *************************************************************/
            throw new DKUsageError( DKMessage.getMessage(303), 303 );
        }

        /************************************************************************
          Build a collection of objects by datastore classification (Fed, Content).
        ************************************************************************/
        int grp_cnt = 0;
		int grpcnt0 = 0;
        int card = p_datafed.cardinality();
        // Each object adds at most one group, so grpcnt0 never exceeds card. An empty collection
        // allocates zero-length arrays and deletes nothing.
        dkCollection[] grp_collection = new dkCollection[card];
		dkDatastore[] ds = new dkDatastore[card];
        dkIterator iter = null;
        Object nxtobj = null;
        short protocol = 0;
		DKDDOBase bobj = null;
		DKDDO obj = null;
		DKPid pid = null;
		String objtype = "";
		String server = "";
		dkDatastore dobj = null;
		String errmsg = "";
		String dstype = "";
		String dsname = "";
		int dsNewAlloc = 0;
		boolean indserver;
		int addelement = 0;
		String type = "";

        /************************************************************************
          Iterate through the dkCollection of objects.
		  Classify objects into groups by datastore name.
        ************************************************************************/
        iter = p_datafed.createIterator();
        while ( iter.more() ) 
        {
           	addelement = 1;
			nxtobj = iter.next();
            // Every element must be a DKDDOBase and a dkDataObject. Anything else fails here with
            // a ClassCastException before the protocol check.
            bobj = (DKDDOBase) nxtobj;
            dobj = null;

            // Only protocols 5, 1 and 13 are accepted; any other value throws 386 with the
            // protocol appended. Protocol 1 objects keep dobj null and are always resolved from
            // their Pid.
            protocol = ((dkDataObject)nxtobj).protocol();
            if ( (protocol == 5) && (nxtobj instanceof com.ibm.mm.sdk.common.DKDDO) )
            {
                obj = (DKDDO)nxtobj;
                dstype = "";
                dobj = obj.getDatastore();
                if (dobj != null)
                    dstype = dobj.datastoreType();
                if ( (dobj == null) || (dstype == "Fed") )
                    obj.setDatastore(null);
            }
            else if ( (protocol == 1) && (nxtobj instanceof DKDDOBase))
                ;
            else if ( (protocol == 13) && 
                (nxtobj instanceof dkResource) )
            {
                obj = (DKDDO)nxtobj;
                dstype = "";
                dobj = obj.getDatastore();
                if (dobj != null)
                    dstype = dobj.datastoreType();
                if ( (dobj == null) || (dstype == "Fed") )
                    obj.setDatastore(null);
            }
            else
                throw new DKUsageError( DKMessage.getMessage(386) + ": " + protocol, 386 );

            /*************************************************************
                Get Pid information.
            *************************************************************/
            pid = bobj.getPidObject();
			type = pid.getDatastoreType();
            dsname = pid.getDatastoreName();
            objtype = pid.getObjectType();

			/*************************************************************
                Objects of the federated datastore are always resolved
                from their Pid.
			*************************************************************/
			if ( type.equalsIgnoreCase("Fed") )
				dobj = null;

			if ( dobj == null )
			{
	            /*************************************************************
                No datastore assigned: find it from the Pid information.
			*************************************************************/
			
				if ( dsname.equals("") )
				{ 
					/* no datastore name */
					throw new DKUsageError(DKMessage.getMessage(474), 474);
				}
            
				if ( objtype.equals("") ) 
				{
					/* no objtype, bail out */
					throw new DKUsageError(DKMessage.getMessage(389), 389);
        	    }


				// Folders are removed at once, during the scan. They stay removed even if a later
				// object fails or a group delete throws.
				if ( type.equalsIgnoreCase("Fed") )
				{
					PFolderMgmtFed mgmt=(PFolderMgmtFed )getExtension("PFolderMgmtFed");
					obj.setDatastore(this);
					mgmt.removeFolder(obj);
					/* removed as a folder, not added to any group */
					addelement = 0;
				}
				else
				{
					dkSchemaMapping smo = null;
					String mappedentityname;
					String servernamePid;
					String entityname;
					// The object type holds three parts split on ';'. For "M;DS1;E" the mapped
					// entity is "M", the server is "DS1" and the entity is "E". The tokenizer
					// skips empty parts, so "M;;E" yields only two parts and fails the check
					// below. Parts past the third are ignored.
					StringTokenizer st = new StringTokenizer(objtype, String.valueOf(';'));
					if (st.hasMoreTokens())
						mappedentityname = st.nextToken();
					else
						mappedentityname = "";
					if (st.hasMoreTokens())
						servernamePid = st.nextToken();
					else
						servernamePid = "";
					if (st.hasMoreTokens())
						entityname = st.nextToken();
					else
						entityname = "";

					/*************************************************************
						Object type must hold all three parts
					*************************************************************/
					if ( mappedentityname.equals("") || 
						servernamePid.equals("") || 
						entityname.equals("") ) 
					{
						throw new DKUsageError( DKMessage.getMessage(
							400) + objtype,
								400);

					} 

					/*************************************************************
						DatastoreName should equal the specified server name
					*************************************************************/
					if ( ! dsname.equals(servernamePid) )
					{
						throw new DKUsageError( DKMessage.getMessage(
							388) + 
						":"	+ dsname + "<->" + servernamePid, 
							388);
					} 
					boolean schemaCacheBool = true;
					// _beSMap is static and shared by every instance. Per datastore name, it maps
					// the full object type string to its schema mapping.
					Hashtable mapcache = (Hashtable)_beSMap.get(dsname);
					if (mapcache == null)
					{
						mapcache = new Hashtable();
						schemaCacheBool = false;
					}
					/*****************************************************************************
					// test to see whether SCHEMA of objtype is in mapcache (cache of schemas for the 
					// looked up datastore (dtstore).  If not, go ahead and build DKSchemaMappingFed,
					// place in cache. 
					*****************************************************************************/
					if (mapcache.isEmpty() == false)
					{
						if (mapcache.containsKey(objtype))
						{
							smo = (dkSchemaMapping) mapcache.get(objtype);
						}
					}

					if ( smo == null )
					{
						smo = new DKSchemaMappingFed(this);
						smo.setMappedEntityName(mappedentityname);
						smo.setServerName(servernamePid);
						smo.setEntityName(entityname);
						smo.retrieve();
						mapcache.put(objtype, smo);
					}
					// only bother knowing if caching is switched on when cache not found for type
					if (isCached() && (schemaCacheBool == false))
					{
						synchronized(_beSMap)
						{
							_beSMap.put(dsname, mapcache);
						}
					}
					dsNewAlloc = 0;
					// An empty Pid type is looked up by datastore name. The resulting type is also
					// part of the pool key below.
					if (type.equals("")) 
						type = _lookUpServerType (dsname);
			
					// Reuse a datastore already known for this type and name. Only a freshly
					// allocated one is marked for pooling and cleanup.
					dobj = datastoreByServerName(type, dsname);
					if (dobj == null)
					{
						dobj = _allocateDatastore(type, dsname);
						dsNewAlloc = 1;
					}
			
					// The schema mapping is registered for every object, whether the datastore is
					// new or reused.
					dobj.registerMapping(new DKNVPair("SCHEMA",smo));
					// Credentials default to the federated user and the memorized password. A user
					// mapping for dsname replaces both. A missing connect string is passed as "".
					if (! dobj.isConnected() ) 
					{
						String bebeUserid = "";
						String bebePassword = "";
						DKUserMapDataFed osobj = null;
						String connstr = null;
						try
						{
							bebeUserid = _user_name;
							bebePassword = _memorizedPw;
							osobj = _getNativeUserData(dsname);
							if (osobj != null)
							{
								bebeUserid = osobj.getMapUserName();
								bebePassword = osobj.getMapPassword();
							}
							connstr = _lookUpConnectString(dsname);
							if (connstr == null)
							{
								connstr = "";
							}
							if (_loggerDebug)
							{
								_logger.debug("DKDatastoreFed::deleteObjects - " +
									"Before BE connect()  dsname: " + dsname +
									" beUID: " + bebeUserid +
									" beConnStr: " + connstr + 
									" beds: " + dobj +
									" userMap: " + osobj + " " + this);
							}
							// Connect to the heterogeneous Datastore
							dobj.connect( dsname, bebeUserid, bebePassword, connstr );
							if (_loggerDebug)
							{
								_logger.debug("DKDatastoreFed::deleteObjects - " +
									"After BE connect()  dsname: " + dsname + 
									" beds: " + dobj +
									" " + this);
							}
						}
						catch( DKLogonFailure logex )
						{
							// Only a datastore allocated in this call is destroyed on failure. One
							// found through datastoreByServerName is left as it was.
							if ( dsNewAlloc != 0 )
							{
								dobj.destroy();
							}
							errmsg = logex.getMessage();
							// Server and user id are appended once. With DS1 and u1, "logon
							// failed" becomes "logon failed[SERVER=DS1:USERID=u1]". A message
							// already carrying "[SERVER=" is kept unchanged.
							if (errmsg.indexOf("[SERVER=") < 0)
							{
								errmsg = errmsg + "[SERVER=" + dsname + ":USERID=" + bebeUserid + "]";
							}
							throw new DKLogonFailure(errmsg, logex.getErrorId(), dsname, logex.errorCode(), dsname, bebeUserid );
						}
						catch (Exception e)
						{
							if ( dsNewAlloc != 0 )
							{
								dobj.destroy();
							}
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
							throw e;
						}
					}	
					// Reached only after a successful connect or with an already connected
					// datastore. The pool key is the type followed by the name, e.g. "T" and "DS1"
					// give "TDS1".
					if ( dsNewAlloc != 0 )
					{
						_registerAllMappingsForServer(dobj);
						putDSToFreePool(_dsConnection, type + dsname, dobj );
					}
				}
			}

			if ( (addelement == 1) && (dobj != null) )
			{
				/*************************************************************
					Add the object to the group of its datastore, or
					start a new group for a datastore not seen yet.
				*************************************************************/
				if (grpcnt0 == 0)
				{
					grpcnt0++;
					grp_collection[grpcnt0-1] = new DKSequentialCollection();
					grp_collection[grpcnt0-1].addElement(bobj);
					ds[grpcnt0-1] = dobj;
				}
				else
				{
					indserver = false;
					int i = 0;
					while ( (indserver == false) && (i < grpcnt0) )
					{
						// Groups are keyed by datastore identity, so objects share a group only
						// when they resolved to the same instance.
						if ( dobj == ds[i] )
						{
							indserver = true;
							grp_collection[i].addElement(bobj);
						}
						i++;
					}
					if (indserver == false)
					{
						grpcnt0++;
						grp_collection[grpcnt0-1] = new DKSequentialCollection();
						grp_collection[grpcnt0-1].addElement(bobj);
						ds[grpcnt0-1] = dobj;
					}
				}
			}
        } /* end of while */

        /************************************************************************
          Delete each group on its own datastore.
        ************************************************************************/
		for (int z=0; z < grpcnt0; z++)
		{
			// Groups are deleted in order of first appearance. An exception stops the remaining
			// groups, and groups already deleted stay deleted. Clearing the slots drops the
			// references.
			ds[z].deleteObjects(grp_collection[z]); 
			grp_collection[z] = null;
			ds[z] = null;
		}
		
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "Exit DKDatastoreFed::deleteObjects(dkCollection) " + this);
        return;
    }

    /*****************************************************************************
    Deletes the objects of the given collection. The objects are grouped by
    their backend datastore and each group is deleted on that datastore with
    the given option; folders of the federated datastore are removed through
    PFolderMgmtFed.

    @param p_datafed    collection of the objects to delete.
    @param p_dmToggle   option passed on to each backend datastore.
	******************************************************************************/
    public void deleteObjects(dkCollection p_datafed, int p_dmToggle)
        throws DKException, Exception
    {
        // Same flow as deleteObjects(dkCollection). Only the final backend call differs, passing
        // p_dmToggle.
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "Entry DKDatastoreFed::deleteObjects(dkCollection,int) " + this);
			
        /************************************************************************
          Exception Handling
        ************************************************************************/
        if ( p_datafed == null )
        {
            /*************************************************************
              User has passed null for object collection.
            *************************************************************/
            throw new DKUsageError( DKMessage.getMessage(303), 303 );
        }

        /************************************************************************
          Build a collection of objects by datastore classification (Fed, Content).
        ************************************************************************/
        int grp_cnt = 0;
		int grpcnt0 = 0;
        int card = p_datafed.cardinality();
        dkCollection[] grp_collection = new dkCollection[card];
		dkDatastore[] ds = new dkDatastore[card];
        dkIterator iter = null;
        Object nxtobj = null;
        short protocol = 0;
		DKDDOBase bobj = null;
		DKDDO obj = null;
		DKPid pid = null;
		String objtype = "";
		String server = "";
		dkDatastore dobj = null;
		String errmsg = "";
		String dstype = "";
		String dsname = "";
		int dsNewAlloc = 0;
		boolean indserver;
		int addelement = 0;
		String type = "";

        /************************************************************************
          Iterate through the dkCollection of objects.
		  Classify objects into groups by datastore name.
        ************************************************************************/
        iter = p_datafed.createIterator();
        while ( iter.more() ) 
        {
           	addelement = 1;
			nxtobj = iter.next();
            bobj = (DKDDOBase) nxtobj;
            dobj = null;

            protocol = ((dkDataObject)nxtobj).protocol();
            if ( (protocol == 5) && (nxtobj instanceof com.ibm.mm.sdk.common.DKDDO) )
            {
                obj = (DKDDO)nxtobj;
                dstype = "";
                dobj = obj.getDatastore();
                if (dobj != null)
                    dstype = dobj.datastoreType();
                if ( (dobj == null) || (dstype == "Fed") )
                    obj.setDatastore(null);
            }
            else if ( (protocol == 1) && (nxtobj instanceof DKDDOBase))
                ;
            else if ( (protocol == 13) && 
                (nxtobj instanceof dkResource) )
            {
                obj = (DKDDO)nxtobj;
                dstype = "";
                dobj = obj.getDatastore();
                if (dobj != null)
                    dstype = dobj.datastoreType();
                if ( (dobj == null) || (dstype == "Fed") )
                    obj.setDatastore(null);
            }
            else
                throw new DKUsageError( DKMessage.getMessage(386) + ": " + protocol, 386 );

            /*************************************************************
                Get Pid information.
            *************************************************************/
            pid = bobj.getPidObject();
			type = pid.getDatastoreType();
            dsname = pid.getDatastoreName();
            objtype = pid.getObjectType();

			/*************************************************************
                Objects of the federated datastore are always resolved
                from their Pid.
			*************************************************************/
			if ( type.equalsIgnoreCase("Fed") )
				dobj = null;

			if ( dobj == null )
			{
	            /*************************************************************
                No datastore assigned: find it from the Pid information.
			*************************************************************/
			
				if ( dsname.equals("") )
				{ 
					/* no datastore name */
					throw new DKUsageError(DKMessage.getMessage(474), 474);
				}
            
				if ( objtype.equals("") ) 
				{
					/* no objtype, bail out */
					throw new DKUsageError(DKMessage.getMessage(389), 389);
        	    }


				// Folders are removed during the scan and are not restored if later work fails.
				if ( type.equalsIgnoreCase("Fed") )
				{
					PFolderMgmtFed mgmt=(PFolderMgmtFed )getExtension("PFolderMgmtFed");
					obj.setDatastore(this);
					mgmt.removeFolder(obj);
					/* removed as a folder, not added to any group */
					addelement = 0;
				}
				else
				{
					dkSchemaMapping smo = null;
					String mappedentityname;
					String servernamePid;
					String entityname;
					// Same three-part split as in deleteObjects(dkCollection): "M;DS1;E" gives
					// "M", "DS1" and "E". Empty parts are skipped, so "M;;E" fails the check
					// below.
					StringTokenizer st = new StringTokenizer(objtype, String.valueOf(';'));
					if (st.hasMoreTokens())
						mappedentityname = st.nextToken();
					else
						mappedentityname = "";
					if (st.hasMoreTokens())
						servernamePid = st.nextToken();
					else
						servernamePid = "";
					if (st.hasMoreTokens())
						entityname = st.nextToken();
					else
						entityname = "";

					/*************************************************************
						Object type must hold all three parts
					*************************************************************/
					if ( mappedentityname.equals("") || 
						servernamePid.equals("") || 
						entityname.equals("") ) 
					{
						throw new DKUsageError( DKMessage.getMessage(
							400) + objtype,
								400);

					} 

					/*************************************************************
						DatastoreName should equal the specified server name
					*************************************************************/
					if ( ! dsname.equals(servernamePid) )
					{
						throw new DKUsageError( DKMessage.getMessage(
							388) + 
						":"	+ dsname + "<->" + servernamePid, 
							388);
					} 
					boolean schemaCacheBool = true;
					Hashtable mapcache = (Hashtable)_beSMap.get(dsname);
					if (mapcache == null)
					{
						mapcache = new Hashtable();
						schemaCacheBool = false;
					}
					/*****************************************************************************
					// test to see whether SCHEMA of objtype is in mapcache (cache of schemas for the 
					// looked up datastore (dtstore).  If not, go ahead and build DKSchemaMappingFed,
					// place in cache. 
					*****************************************************************************/
					if (mapcache.isEmpty() == false)
					{
						if (mapcache.containsKey(objtype))
						{
							smo = (dkSchemaMapping) mapcache.get(objtype);
						}
					}

					if ( smo == null )
					{
						smo = new DKSchemaMappingFed(this);
						smo.setMappedEntityName(mappedentityname);
						smo.setServerName(servernamePid);
						smo.setEntityName(entityname);
						smo.retrieve();
						mapcache.put(objtype, smo);
					}
					// only bother knowing if caching is switched on when cache not found for type
					if (isCached() && (schemaCacheBool == false))
					{
						// Stored only for a newly built map while caching is on. An existing map
						// already holds the new entry.
						synchronized(_beSMap)
						{
							_beSMap.put(dsname, mapcache);
						}
					}
					dsNewAlloc = 0;
					if (type.equals("")) 
						type = _lookUpServerType (dsname);
			
					dobj = datastoreByServerName(type, dsname);
					if (dobj == null)
					{
						dobj = _allocateDatastore(type, dsname);
						dsNewAlloc = 1;
					}
			
					dobj.registerMapping(new DKNVPair("SCHEMA",smo));
					if (! dobj.isConnected() ) 
					{
						String bebeUserid = "";
						String bebePassword = "";
						DKUserMapDataFed osobj = null;
						String connstr = null;
						try
						{
							bebeUserid = _user_name;
							bebePassword = _memorizedPw;
							osobj = _getNativeUserData(dsname);
							if (osobj != null)
							{
								bebeUserid = osobj.getMapUserName();
								bebePassword = osobj.getMapPassword();
							}
							connstr = _lookUpConnectString(dsname);
							if (connstr == null)
							{
								connstr = "";
							}
							if (_loggerDebug)
							{
								_logger.debug("DKDatastoreFed::deleteObjects - " +
									"Before BE connect()  dsname: " + dsname +
									" beUID: " + bebeUserid +
									" beConnStr: " + connstr + 
									" beds: " + dobj +
									" userMap: " + osobj + " " + this);
							}
							// Connect to the heterogeneous Datastore
							dobj.connect( dsname, bebeUserid, bebePassword, connstr );
							if (_loggerDebug)
							{
								_logger.debug("DKDatastoreFed::deleteObjects - " +
									"After BE connect()  dsname: " + dsname + 
									" beds: " + dobj +
									" " + this);
							}
						}
						catch( DKLogonFailure logex )
						{
							// As in deleteObjects(dkCollection), only a datastore allocated in
							// this call is destroyed.
							if ( dsNewAlloc != 0 )
							{
								dobj.destroy();
							}
							errmsg = logex.getMessage();
							// Server and user id are appended once, as in
							// deleteObjects(dkCollection).
							if (errmsg.indexOf("[SERVER=") < 0)
							{
								errmsg = errmsg + "[SERVER=" + dsname + ":USERID=" + bebeUserid + "]";
							}
							throw new DKLogonFailure(errmsg, logex.getErrorId(), dsname, logex.errorCode(), dsname, bebeUserid );
						}
						catch (Exception e)
						{
							if ( dsNewAlloc != 0 )
							{
								dobj.destroy();
							}
							DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
							throw e;
						}
					}	
					// The pool key is type followed by dsname, e.g. "TDS1".
					if ( dsNewAlloc != 0 )
					{
						_registerAllMappingsForServer(dobj);
						putDSToFreePool(_dsConnection, type + dsname, dobj );
					}
				}
			}

			if ( (addelement == 1) && (dobj != null) )
			{
				/*************************************************************
					Add the object to the group of its datastore, or
					start a new group for a datastore not seen yet.
				*************************************************************/
				if (grpcnt0 == 0)
				{
					grpcnt0++;
					grp_collection[grpcnt0-1] = new DKSequentialCollection();
					grp_collection[grpcnt0-1].addElement(bobj);
					ds[grpcnt0-1] = dobj;
				}
				else
				{
					indserver = false;
					int i = 0;
					while ( (indserver == false) && (i < grpcnt0) )
					{
						// Grouping is by datastore identity, not by name.
						if ( dobj == ds[i] )
						{
							indserver = true;
							grp_collection[i].addElement(bobj);
						}
						i++;
					}
					if (indserver == false)
					{
						grpcnt0++;
						grp_collection[grpcnt0-1] = new DKSequentialCollection();
						grp_collection[grpcnt0-1].addElement(bobj);
						ds[grpcnt0-1] = dobj;
					}
				}
			}
        } /* end of while */

        /************************************************************************
          Delete each group on its own datastore.
        ************************************************************************/
		for (int z=0; z < grpcnt0; z++)
		{
			// Each group gets the same p_dmToggle. An exception stops the remaining groups.
			ds[z].deleteObjects(grp_collection[z], p_dmToggle); 
			grp_collection[z] = null;
			ds[z] = null;
		}
		
        if (_loggerEntryExit)
            _logger.trace_entry_exit( "Exit DKDatastoreFed::deleteObjects(dkCollection,int) " + this);
        return;
    }
}
