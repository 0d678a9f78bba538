/*
 * Resolves numeric object-type codes into name lists and definition objects for system
 * administration, by sending each code to the matching management service of the datastore.
 * listObjectNames and retrieveObjectDef are the two switch-based entry points. They reach user,
 * authorization, domain, MIME type, configuration and document-routing managers through lazy
 * getters that create each manager on first use and keep it in a field for the life of the
 * instance. Routing lookups turn datastore option 71 on around the call and back off afterwards. A
 * resource manager name remembered by one retrieve call feeds a later SMS collection retrieve, and
 * admin domain names and IDs are cached in two tables that are filled together on the first
 * lookup.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKDocRoutingServiceMgmtICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.DKMimeTypeMgmtICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKRMConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKWorkNodeICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkAdminDomainsMgmt;
import com.ibm.mm.sdk.common.dkAuthorizationMgmt;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkUserManagement;
import com.ibm.mm.sdk.internal.PAdminDomainsMgmt;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This utility calls dkDatastoreAdmin and others and get the object.
 */

public class PXMLSysAdminCommonUtilICM extends PXMLCommonUtilICM
{
		/**
		 * One logger for the class, used here only for debug traces of the requested type and for
		 * failed cache resets.
		 */
		private static dkLog logger = DKLogAccessor.getInstance(PXMLSysAdminCommonUtilICM.class.getName());
		/**
		 * The manager handles below start null and are filled on demand, by the getters or inline
		 * in listObjectNames, then reused for every later call on this instance.
		 */
		private dkUserManagement _userMgmt = null;
		private dkAuthorizationMgmt _authorizationMgmt = null;
		private dkAdminDomainsMgmt _domainMgmt = null;
		private DKMimeTypeMgmtICM _mimeTypeMgmt = null;
		private DKConfigurationMgmtICM _cfgMgmt = null;
		/**
		 * Public, unlike the other handles, so outside code may set it; getRMCfgMgmt creates one
		 * only while it is still null.
		 */
		public DKRMConfigurationMgmtICM _rmCfgMgmt = null;
		private DKLSConfigurationMgmtICM _lsCfgMgmt = null;
		private DKDocRoutingServiceMgmtICM _docMgmt = null;
		private DKResourceMgrDefICM _rmObj = null;
		/**
		 * Set by retrieveObjectDef for type 594 and passed along for type 558, so a 558 lookup
		 * depends on which resource manager was retrieved last; it stays null until a 594 retrieve
		 * runs.
		 */
		private String _rmName = null;
		/**
		 * Filled together by listAdminDomains; once non-null they are never rebuilt, so domains
		 * added later are found only through the per-call fallback in getDomainName and
		 * getDomainId.
		 */
		private Hashtable _domainNameToIDTable = null;
		private Hashtable _domainIDToNameTable= null;

/*
 * Constructor
 */

	public PXMLSysAdminCommonUtilICM(dkDatastore ds) throws DKException, DKXMLException {
		// No manager is created here; each one is built on first use.
		super(ds);
	}

	/**
	 * This method retrieves all the objects of given type from database.
	 * returns the String array of object names if succeed ; otherwise exception.
	 */
	@Override
	public String[] listObjectNames(int objectType) throws DKException, DKXMLException 
	{
		
		Object objectDef = null;
		String[] returnedObjects = null;
		
		try 
		{
			PXMLLogUtility.debugLog(logger, "PXMLSysAdminCommonUtil - getObjectDef -- object type = "+ objectType);
			// Each code maps to one listing call, and codes that share a case (507 and 508, 505
			// and 510) give the same list; any other code falls to default and raises message 341.
			switch (objectType)
			{
				case 506:
						// Inline form of the lazy creation in getUserMgmt; both paths fill the
						// same field, so mixing them still creates only one manager.
						if (_userMgmt==null)
							_userMgmt = _dsAdmin.userManagement();
						returnedObjects = _userMgmt.listUsers();
						break;
					
				case 507:
					case 508:
						if (_userMgmt==null)
							_userMgmt = _dsAdmin.userManagement();
						returnedObjects = _userMgmt.listUserGroups();
						break;

					case 505:
					case 510:
						if (_authorizationMgmt==null)
							_authorizationMgmt = _dsAdmin.authorizationMgmt();
						returnedObjects = _authorizationMgmt.listAccessControlListNames();
						break;
					
				case 501:
						if (_domainMgmt==null)
							_domainMgmt = _dsAdmin.adminDomainsMgmt();
						returnedObjects = _domainMgmt.listAdminDomainNames();
						break;
					
				case 502:
						if (_authorizationMgmt==null)
							_authorizationMgmt = _dsAdmin.authorizationMgmt();
						returnedObjects = _authorizationMgmt.listPrivilegeNames();
						break;
					
					case 504:
						if (_authorizationMgmt==null)
							_authorizationMgmt = _dsAdmin.authorizationMgmt();
						returnedObjects = _authorizationMgmt.listPrivilegeSetNames();
						break;
					
				case 503:
						if (_authorizationMgmt==null)
							_authorizationMgmt = _dsAdmin.authorizationMgmt();
						returnedObjects = _authorizationMgmt.listPrivilegeGroupNames();
						break;
					
				case 511:
						HashMap langNamesCodesTable = new HashMap();
						langNamesCodesTable = getLanguageNamesAndCodesTable();
						// The array is sized from the map and filled with its keys in HashMap
						// iteration order, which is unspecified; for example, a table of 3 pairs
						// gives a 3-element array of the element-1 values of those pairs.
						returnedObjects = new String[langNamesCodesTable.size()];
						Iterator keys = langNamesCodesTable.keySet().iterator();
						int i = 0;
						while (keys.hasNext())
						{
							returnedObjects[i] = (String)keys.next();
							i++;
						}
						
						break;
				case 512:
						// The returned parameters are not used here; if the call fails, its
						// exception propagates, otherwise the result is the single fixed label.
						getLSCfgMgmt().retrieveConfigParameters();
						returnedObjects = new String[1];
						returnedObjects[0] =  "Library Server Configuration"; 
						break;
				case 594:
					returnedObjects = getRMCfgMgmt().listResourceMgrNames();
					break;
				case 521:
					// _dsDef is cast on each use; a definition of another class gives a
					// ClassCastException, which the generic catch wraps as a DKXMLException.
					returnedObjects = ((DKDatastoreDefICM)_dsDef).listSemanticTypeNames();
					break;
				case 534:
					returnedObjects = ((DKDatastoreDefICM)_dsDef).listEntityNames();
					break;
				case 531:
					returnedObjects = ((DKDatastoreDefICM)_dsDef).listAttrNames();
					break;
				case 519:
					returnedObjects = ((DKDatastoreDefICM)_dsDef).listLinkTypeNames();
					break;
				case 532:
					// Codes 532 and 533 both list attribute groups and differ only in the argument
					// passed to listAttrGroupNames.
					returnedObjects = ((DKDatastoreDefICM)_dsDef).listAttrGroupNames(104);
					break;
				case 533:
					returnedObjects = ((DKDatastoreDefICM)_dsDef).listAttrGroupNames(102);
					break;
				case 520:
					returnedObjects = getMimeTypeMgmt().listMimeTypeNames();
					break;
				case 522:
					returnedObjects = ((DKDatastoreDefICM)_dsDef).listXdoClassificationNames();
					break;
				case 535:
					setCache(true);
					returnedObjects = getDocMgmt().listWorkFlowActionNames();
					setCache(false);
					break;
				case 536:
					setCache(true);
					returnedObjects = getDocMgmt().listWorkFlowActionListNames();
					setCache(false);
					break;
				case 537:
					setCache(true);
					// Unlike the other routing cases, this one uses the local merge of several
					// node lists rather than a single routing-service call.
					returnedObjects = listAllWorkNodeNames();
					setCache(false);
					break;
				case 538:
					setCache(true);
					// Codes 538 to 544 pass a fixed node type straight to listWorkNodeNames, in
					// the order 0, 1, 6, 2, 3, 4, 5.
					returnedObjects = getDocMgmt().listWorkNodeNames(0);
					setCache(false);
					break;
				case 539:
					setCache(true);
					returnedObjects = getDocMgmt().listWorkNodeNames(1);
					setCache(false);
					break;
				case 540:
					setCache(true);
					returnedObjects = getDocMgmt().listWorkNodeNames(6);
					setCache(false);
					break;
				case 541:
					setCache(true);
					returnedObjects = getDocMgmt().listWorkNodeNames(2);
					setCache(false);
					break;
				case 542:
					setCache(true);
					returnedObjects = getDocMgmt().listWorkNodeNames(3);
					setCache(false);
					break;
				case 543:
					setCache(true);
					returnedObjects = getDocMgmt().listWorkNodeNames(4);
					setCache(false);
					break;
				case 544:
					setCache(true);
					returnedObjects = getDocMgmt().listWorkNodeNames(5);
					setCache(false);
					break;
				case 545:
					setCache(true);
					returnedObjects = getDocMgmt().listProcessNames();
					setCache(false);
					break;
				case 546:
					setCache(true);
					returnedObjects = getDocMgmt().listWorkListNames();
					setCache(false);
					break;
				default:
					//invalid id format passed in
					throw new DKXMLException(
						DKMessage.getMessage(341),
						341);
			}
		}
		catch (DKException dke) {
			// Datastore errors pass through unchanged; every other exception, runtime ones
			// included, is wrapped below with its message and original cause.
			throw dke;
		}
		catch (Exception ex) {
			DKXMLException e = new DKXMLException(ex.getMessage());
			e.initCause(ex);
			throw e;
		}
		finally {
			// workflow types turn the cache on, so make sure it is off again on every path
			if (objectType >= 535 && objectType <= 546) {
				try {
					// A failure here is only logged, so it cannot replace an exception that is
					// already propagating from the try block.
					setCache(false);
				}
				catch (Exception cex) {
					PXMLLogUtility.debugLog(logger, "PXMLSysAdminCommonUtil - listObjectNames -- cache reset failed: " + cex.getMessage());
				}
			}
		}

		// Every non-default case assigns this, so it is null only when the listing call itself
		// returned null.
		return returnedObjects;
	}


	@Override
	public Object retrieveObjectDef(int objectType, String objectName) throws DKException, DKXMLException 
	{

		Object objectDef = null;
		dkCollection mimetypesColl = null;
		dkIterator mimeitr = null;

		try 
		{
			PXMLLogUtility.debugLog(logger, "PXMLSysAdminCommonUtil - getObjectDef -- object type = "+ objectType + " object name= " + objectName);
			// Cases are shared more widely than in listObjectNames: 534 and 550 both return an
			// item type view, 532 and 533 use the same attribute group lookup, and 537 through 544
			// all retrieve a work node by name whatever node type the code lists.
			switch (objectType)
			{
				case 506:
					objectDef =	getUserMgmt().retrieveUserDef(objectName);
					break;
		
				case 507:

					case 508:
						objectDef =	getUserMgmt().retrieveUserGroupDef(objectName);
						break;
					case 505:
					case 510:
						objectDef =	getAuthorizationMgmt().retrieveAccessControlList(objectName);
						break;
		
					case 501:
						objectDef =	getAdminDomainsMgmt().retrieve(objectName);
						break;
		
					case 502:
						objectDef =	getAuthorizationMgmt().retrievePrivilege(objectName);
						break;
		
					case 504:
						objectDef =	getAuthorizationMgmt().retrievePrivilegeSet(objectName);
						break;
		
					case 503:
						objectDef =	getAuthorizationMgmt().retrievePrivilegeGroup(objectName);
						break;
					
					case 512:
						objectDef =	getLSCfgMgmt().retrieveConfigParameters();
						break;
					case 594:
						// Stored before the retrieve, so it is set even if the retrieve fails; a
						// later 558 call uses it as the resource manager name.
						_rmName = objectName;
						objectDef =	getRMCfgMgmt().retrieveResourceMgr(objectName);
						break;
					case 521:
						objectDef =	getDSDef().retrieveSemanticType(objectName);
						break;
					case 534:
					case 550:
						objectDef =	getDSDef().retrieveItemTypeView(objectName);
						break;
					case 531:
						objectDef =	getDSDef().retrieveAttr(objectName);
						break;
					case 519:
					objectDef =	getDSDef().retrieveLinkType(objectName);
					break;
					case 522:
						objectDef =	getDSDef().retrieveXdoClassification(objectName);
					break;	
					case 532:
					case 533:
						objectDef =	getDSDef().retrieveAttrGroup(objectName);
						break;
						case 520:
						// MIME types are fetched as a full collection and scanned for an exact,
						// case-sensitive name match; the inner break leaves only the while loop,
						// and objectDef stays null when nothing matches.
						mimetypesColl = getMimeTypeMgmt().listMimeTypes();
						mimeitr = mimetypesColl.createIterator();
						
						while(mimeitr.more()) 
						{
							DKMimeTypeDefICM mimeObj = (DKMimeTypeDefICM)mimeitr.next();
							if (mimeObj.getName().equals(objectName))
							{
								objectDef = mimeObj;
								break;
							}
						}
						
						break;
						case 535:
						setCache(true);
						objectDef =	getDocMgmt().retrieveWorkFlowAction(objectName);
						setCache(false);
						break;
					case 536:
						setCache(true);
						objectDef =	getDocMgmt().retrieveWorkFlowActionList(objectName);
						setCache(false);
						break;
					case 537:
					case 538:
					case 539:
					case 540:
					case 541:
					case 542:
					case 543:
					case 544:
						setCache(true);
						objectDef =	getDocMgmt().retrieveWorkNode(objectName);
						setCache(false);
						break;
					case 545:
						setCache(true);
						objectDef =	getDocMgmt().retrieveProcess(objectName);
						setCache(false);
						break;
					case 546:
						setCache(true);
						objectDef =	getDocMgmt().retrieveWorkList(objectName);
						setCache(false);
						break;
					case 511:
							HashMap langNamesCodesTable = new HashMap();
							langNamesCodesTable = getLanguageNamesAndCodesTable();
							// Looks up by map key, which is element 1 of a language pair, and
							// returns element 0; a name not in the map gives null.
							if (langNamesCodesTable != null && langNamesCodesTable.containsKey(objectName))
								objectDef = (String) langNamesCodesTable.get(objectName);
							else
								objectDef = null;
							break;
				case 558:
							// _rmName comes from the most recent 594 retrieve on this instance and
							// is null if none has run.
							objectDef =	getRMCfgMgmt().retrieveSMSCollection(objectName, _rmName);
							break;
				default:
					//invalid id format passed in
					throw new DKXMLException(
						DKMessage.getMessage(341),
						341);
			}
		}
		catch (DKNotExistException dke) {
			//just return null if object not found
			objectDef = null;
		}
		catch (DKException dke) {
			//a missing connection (error 303) is ignored and the current result is returned
			if (dke.getErrorId() != 303)
				throw dke;
		}
		catch (Exception ex) {
			// The order of the catches matters: DKNotExistException is handled before DKException,
			// which is handled before Exception, so a missing object returns null, error 303
			// returns the current result, and anything else is rethrown or wrapped here.
			DKXMLException e = new DKXMLException(ex.getMessage());
			e.initCause(ex);
			throw e;
		}
		finally {
			// workflow types turn the cache on, so make sure it is off again on every path
			if (objectType >= 535 && objectType <= 546) {
				try {
					setCache(false);
				}
				catch (Exception cex) {
					PXMLLogUtility.debugLog(logger, "PXMLSysAdminCommonUtil - retrieveObjectDef -- cache reset failed: " + cex.getMessage());
				}
			}
		}

		// Null means the object was not found, was absent from a scanned list, or error 303 cut
		// the lookup short.
		return objectDef;
	}

	/**
	 * Creates the user manager once from _dsAdmin and wraps any failure, with its cause, in a
	 * DKXMLException; later calls return the stored instance.
	 */
	public dkUserManagement getUserMgmt() throws DKXMLException
	{
		try {
				if (_userMgmt==null)
					_userMgmt = _dsAdmin.userManagement();
			}
			catch (Exception ex) {
				DKXMLException einner = new DKXMLException(ex.getMessage());
				einner.initCause(ex);
				throw einner;
			}
			return _userMgmt;
		
	}
	/**
	 * Same create-once pattern for the authorization manager, shared with the inline creation in
	 * listObjectNames.
	 */
	public dkAuthorizationMgmt getAuthorizationMgmt() throws DKXMLException
	{
		try {
				if (_authorizationMgmt==null)
					_authorizationMgmt = _dsAdmin.authorizationMgmt();
			}
			catch (Exception ex) {
				DKXMLException einner = new DKXMLException(ex.getMessage());
				einner.initCause(ex);
				throw einner;
			}
			return _authorizationMgmt;
	}
	/**
	 * Same create-once pattern for the admin domains manager obtained from _dsAdmin.
	 */
	public dkAdminDomainsMgmt getAdminDomainsMgmt() throws DKXMLException
	{
		try {
				if (_domainMgmt==null)
					_domainMgmt = _dsAdmin.adminDomainsMgmt();
			}
			catch (Exception ex) {
				DKXMLException einner = new DKXMLException(ex.getMessage());
				einner.initCause(ex);
				throw einner;
			}
			return _domainMgmt;
		}
		
	/**
	 * get MimeType manager
	 */
	public DKMimeTypeMgmtICM getMimeTypeMgmt() throws DKXMLException
	{
		// mimeTypeMgmt is reached through a cast to DKDatastoreAdminICM, so _dsAdmin must be that
		// class; otherwise the cast failure is wrapped as a DKXMLException.
		try 
		{
			if (_mimeTypeMgmt==null)
				_mimeTypeMgmt = ((DKDatastoreAdminICM)_dsAdmin).mimeTypeMgmt();
		}
		catch (Exception ex) 
		{
			DKXMLException einner = new DKXMLException(ex.getMessage());
			einner.initCause(ex);
			throw einner;
		}
		return _mimeTypeMgmt;
	}
		
	/**
	 * The resource manager and LS configuration managers are both derived from this one object, so
	 * all three rest on a single configuration-management instance.
	 */
	public DKConfigurationMgmtICM getCfgMgmt() throws DKXMLException
	{
		
			try 
			{
				if (_cfgMgmt==null)
					_cfgMgmt = (DKConfigurationMgmtICM)(_dsAdmin.configurationManagement());
			}
			catch (Exception ex) 
			{
				DKXMLException einner = new DKXMLException(ex.getMessage());
				einner.initCause(ex);
				throw einner;
			}
			return _cfgMgmt;
	}
	public DKRMConfigurationMgmtICM getRMCfgMgmt() throws DKXMLException
	{

			try 
			{
				// Created through getCfgMgmt, so a failure there is wrapped twice: the inner
				// DKXMLException becomes the cause of the outer one.
				if (_rmCfgMgmt==null)
					_rmCfgMgmt = getCfgMgmt().rmConfigurationMgmt();
			}
			catch (Exception ex) 
			{
				DKXMLException einner = new DKXMLException(ex.getMessage());
				einner.initCause(ex);
				throw einner;
			}
			return _rmCfgMgmt;
	}
	public DKLSConfigurationMgmtICM getLSCfgMgmt() throws DKXMLException
	{

			try 
			{
				// Like getRMCfgMgmt, this goes through getCfgMgmt, and a failure there arrives
				// double-wrapped.
				if (_lsCfgMgmt==null)
					_lsCfgMgmt = getCfgMgmt().lsConfigurationMgmt();
			}
			catch (Exception ex) 
			{
				DKXMLException einner = new DKXMLException(ex.getMessage());
				einner.initCause(ex);
				throw einner;
			}
			return _lsCfgMgmt;
	}
	
	public DKDocRoutingServiceMgmtICM getDocMgmt() throws DKXMLException
	{
		
			try 
			{
				// Built directly from _ds rather than _dsAdmin; listAllWorkNodeNames and
				// listWorkNodeNames create the same field the same way, so whichever runs first
				// supplies the instance for all of them.
				if (_docMgmt==null)
					_docMgmt = new DKDocRoutingServiceMgmtICM(_ds);
			}
			catch (Exception ex) 
			{
				DKXMLException einner = new DKXMLException(ex.getMessage());
				einner.initCause(ex);
				throw einner;
			}
			return _docMgmt;
			
	}
	/**
	 * Concatenates the no-argument node list with the lists for node types 2, 3, 4 and 5, in that
	 * order, without removing duplicates; for example, lists of sizes 3, 1, 0, 2 and 1 give a
	 * 7-element array. Failures are rethrown as DKXMLException carrying only the toString text,
	 * with no cause attached.
	 */
	public String[] listAllWorkNodeNames() throws DKXMLException
	{
	
		try 
		{
			if (_docMgmt==null)
					_docMgmt = new DKDocRoutingServiceMgmtICM(_ds);
		
			String[] wfprocesses = null;
			String[] nodes = _docMgmt.listWorkNodeNames();
			Vector vResults = new Vector();
			for (int i=0; i < nodes.length; i++)
			{
					vResults.addElement(nodes[i]);
			}
			nodes = _docMgmt.listWorkNodeNames(2);
			for (int i=0; i < nodes.length; i++)
			{
					vResults.addElement(nodes[i]);
			}
			nodes = _docMgmt.listWorkNodeNames(3);
			for (int i=0; i < nodes.length; i++)
			{
					vResults.addElement(nodes[i]);
			}
			nodes = _docMgmt.listWorkNodeNames(4);
			for (int i=0; i < nodes.length; i++)
			{
					vResults.addElement(nodes[i]);
			}
			nodes = _docMgmt.listWorkNodeNames(5);
			for (int i=0; i < nodes.length; i++)
			{
					vResults.addElement(nodes[i]);
			}
			// Copied into an array sized to the collected count, with a cast on each element
			// because the Vector is untyped.
			String[] results = new String[vResults.size()];
			for (int i=0; i<vResults.size(); i++)
			{
					results[i] = (String) vResults.elementAt(i);
			}
			return results;
		} 
		catch (Exception e) 
		{
			throw new DKXMLException(e.toString());
		}
		
	
	}
	
	/**
	 * Filters the full node collection by getType, and nodeType -1 keeps every node; a null
	 * collection yields an empty array rather than null.
	 */
	public String[] listWorkNodeNames(int nodeType) throws DKXMLException
	{
			try 
			{
				if (_docMgmt==null)
					_docMgmt = new DKDocRoutingServiceMgmtICM(_ds);
			
				String [] mynodes = null;
				dkCollection coll = _docMgmt.listWorkNodes();
		
				dkCollection collnew = new DKSequentialCollection();

				if (coll!=null)
				{
						dkIterator iter = coll.createIterator();
						DKWorkNodeICM nextnode = null;
						while(iter.more())
						{
								nextnode = (DKWorkNodeICM)(iter.next());
								if(nodeType == -1)
								{
									collnew.addElement(nextnode);
								}
								else if(nextnode.getType()== nodeType)	
								{
									collnew.addElement(nextnode);	
								}
						}
				}
		
				// A second pass is needed because the array size comes from the cardinality of the
				// filtered collection; names are copied in its iteration order.
				mynodes = new String[collnew.cardinality()];
		
				dkIterator iterator2 = collnew.createIterator();
		
				int i =0;
			
				while(iterator2.more())
				{
								 
						mynodes[i] = ((DKWorkNodeICM)(iterator2.next())).getName();
						i = i+1;
				}

				return mynodes;
			} 
			catch (Exception ex) 
			{
				DKXMLException einner = new DKXMLException(ex.getMessage());
				einner.initCause(ex);
				throw einner;
			}
	}

	/**
	 * Unchecked cast on each call; a definition of another class fails here with a
	 * ClassCastException that is not wrapped.
	 */
	public DKDatastoreDefICM getDSDef()
 	{
 		return (DKDatastoreDefICM)_dsDef;
 	}

	/**
	 * Each element of listNLSLanguages is read as a String[] whose element 1 becomes the key and
	 * element 0 the value, and a repeated key keeps the last pair. Failures, including a wrong
	 * element type or a pair shorter than two, are wrapped as DKXMLException.
	 */
	public HashMap getLanguageNamesAndCodesTable() throws DKXMLException
	{
		HashMap nameCodeMap = new HashMap();
		try
		{
			dkCollection langNames = ((DKDatastoreAdminICM)_dsAdmin).listNLSLanguages();
			dkIterator iter = langNames.createIterator();
			String[] langNameCodePair = null;
			while(iter.more())
			{
				langNameCodePair = (String[])iter.next();
				nameCodeMap.put(new String(langNameCodePair[1]), new String(langNameCodePair[0]));
			}
		}
		catch (Exception ex) 
		{
			DKXMLException einner = new DKXMLException(ex.getMessage());
			einner.initCause(ex);
			throw einner;
		}
		return nameCodeMap;
		
	}

	/**
	 * Checks the cached ID table first and falls back to asking the PAdminDomainsMgmt extension
	 * for that one ID. Errors are printed, not thrown, so the result is null when neither source
	 * gives a name.
	 */
	public String getDomainName(int id)
	{
		String domainName = null;
		
		// Loads both tables on the first call; getDomainId triggers the same load, so either
		// method fills the cache for the other.
		if (_domainIDToNameTable == null)
			listAdminDomains();
		try
		{
			// new Integer(id) works as a key because Integer equality is by value, matching the
			// Integer keys stored by listAdminDomains.
			if (_domainIDToNameTable != null && _domainIDToNameTable.containsKey(new Integer(id)))
			{
				domainName = (String) _domainIDToNameTable.get(new Integer(id));
			}
			else
				domainName = ((PAdminDomainsMgmt)_ds.getExtension("PAdminDomainsMgmt")).retrieveName(id);
				
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return domainName;
	}

	/**
	 * Returns -1 when the name is unknown to both the cache and the extension, or when any step
	 * throws; a retrieve that returns null fails on getID and also ends in -1.
	 */
	public int getDomainId(String domainName)
	{
		int domainId = -1;
		
		if (_domainNameToIDTable == null)
			listAdminDomains();
		try
		{
			if (_domainNameToIDTable != null && _domainNameToIDTable.containsKey(domainName))
			{
				domainId = ((Integer) _domainNameToIDTable.get(domainName)).intValue();
			}
			else
			{
				DKAdminDomainDefICM domain =  (DKAdminDomainDefICM)((PAdminDomainsMgmt)_ds.getExtension("PAdminDomainsMgmt")).retrieve(domainName);
				domainId = domain.getID();
			}
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return domainId;
	}

	/**
	 * The tables are created before the listing call, so if that call throws they stay non-null
	 * but partly or wholly empty, the callers' null checks never trigger a reload, and lookups
	 * then rely on the fallback.
	 */
	private void listAdminDomains()
	{
		try
		{
			if(_domainIDToNameTable == null)
				_domainIDToNameTable = new Hashtable();
			if(_domainNameToIDTable == null)
				_domainNameToIDTable = new Hashtable();

			dkCollection col = ((PAdminDomainsMgmt)_ds.getExtension("PAdminDomainsMgmt")).listAdminDomains();
			dkIterator iterator = col.createIterator();
	
			dkAdminDomainDef domainDef = null;
			int id = 0;
			String name = null;
			while (iterator.more())
			{
				domainDef = (dkAdminDomainDef)iterator.next();
				name = domainDef.getName();
				id = domainDef.getID();
				// Both directions are written for each domain; if two domains share a name or an
				// ID, the later one wins in that table.
				_domainNameToIDTable.put(name, new Integer(id));
				_domainIDToNameTable.put(new Integer(id), name);
			}
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}
	
	// datastore option 71 is the cache mode: 1 turns caching on, 0 turns it off
	protected void setCache(boolean cache) throws DKException, Exception
	{
		if (cache)
			_ds.setOption(71, new Integer(1));
		else
			_ds.setOption(71, new Integer(0));
	}
	
	/**
	 * Returns false without any connection check when _ds is null; otherwise asks the connection
	 * handle whether the version is at or above 8.4.0.0.
	 */
	protected boolean isLS84() throws DKException, Exception
	{
		 PConnectHandleICM cnnHandle =null;
		 boolean isLS84 = false;
		 if( _ds != null)
		 {
		 	cnnHandle =(PConnectHandleICM) _ds.handle("DSICM").handle();
		 	isLS84 = cnnHandle.isLSVersionEqualtoOrAbove(8,4,0,0);
		 }
		return isLS84;
	}
	protected boolean isLS842() throws DKException, Exception
	{
		 PConnectHandleICM cnnHandle =null;
		 boolean isLS842 = false;
		 if( _ds != null)
		 {
		 	cnnHandle =(PConnectHandleICM) _ds.handle("DSICM").handle();
		 	isLS842 = cnnHandle.isLSVersionEqualtoOrAbove(8,4,2,0);
		 }
		return isLS842;
	}

}
