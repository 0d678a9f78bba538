/*
 * Wraps one named resource manager of a content datastore and serves name lists and definition
 * objects for it, keyed by integer object-type codes. The constructor requires a name and calls
 * connectRM. connectRM walks datastore definition, admin, configuration management and
 * resource-manager configuration management, fetches the manager's definition, connects a
 * DKRMStoreSMS and caches its store definition. Most accessors and switch branches call connectRM
 * again only when their cached field is still null. listObjectNames and retrieveObjectDef dispatch
 * on the same codes, and getSystemVolumeType maps a volume back to one of those codes. Admin
 * domain names and IDs are cached in two mirrored tables.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKRMConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkDatastoreAdmin;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PAdminDomainsMgmt;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.rm.DKRMStoreDefSMS;
import com.ibm.mm.sdk.rm.DKRMStoreSMS;
import com.ibm.mm.sdk.rm.DKRMVolumeDefSMS;

import java.util.HashMap;
import java.util.Hashtable;

public class PXMLRMCommonUtilICM extends PXMLCommonUtilICM
{
	/**
	 * Caches the Class whose name the logger uses; the initializer below fills it on first use.
	 */
	static Class                        pxmlUtilClass;

	/**
	 * The logger takes PXMLUtil's name, not this class's; if that class is missing, classForName
	 * throws NoClassDefFoundError while this class initializes.
	 */
	private static dkLog            	logger = DKLogAccessor.getInstance(
		(pxmlUtilClass == null
		? (pxmlUtilClass = classForName("com.ibm.mm.sdk.xml.PXMLUtil"))
		: pxmlUtilClass)
		.getName());


	/**
	 * Set by retrieveRMCfgMgmt, and also by getRMCfgMgmt or retrieveObjectDef case 590 when
	 * _rmCfgMgmt is null.
	 */
	private DKConfigurationMgmtICM 		_cfgMgmt = null;

	private DKRMConfigurationMgmtICM 	_rmCfgMgmt = null;
	/**
	 * Definition of the bound resource manager, set by connectRM, which also copies its RM code
	 * into _rmCode.
	 */
	private DKResourceMgrDefICM 		_rmObj = null;

	/**
	 * connectRM creates the store connection and its store definition together; throughout the
	 * class, a null _rmStoreDefSMS is the trigger for reconnecting.
	 */
	private DKRMStoreSMS                _rmStoreSMS = null;
	private DKRMStoreDefSMS             _rmStoreDefSMS = null;

	private String 				    	_rmName = null;

	// store admin domain info
	private Hashtable                   _domainNameToIDTable = null;
	/**
	 * Mirror of _domainNameToIDTable (Integer ID to name); listAdminDomains creates and fills both
	 * tables together.
	 */
	private Hashtable                   _domainIDToNameTable = null;
	/**
	 * Holds -1 until connectRM succeeds; because the constructor connects, a built instance holds
	 * the definition's code.
	 */
	private short						_rmCode = -1;


		/**
		 * constructor -- stores the resource manager name and connects to it
		 */
		public PXMLRMCommonUtilICM(dkDatastoreIntICM pds, String resourceMgrName)
			throws DKException, DKXMLException {
			super(pds);
			_rmName = resourceMgrName;

			// A null name is rejected with message 820 before any connection attempt.
			if(_rmName == null) {
				throw new DKXMLException(DKMessage.getMessage(820), 820);
			}
			// Connecting here means a failed lookup or store connection makes construction itself
			// throw.
			connectRM(_rmName);
		}


		/**
		* listObjectNames -- given an object type, return all object names of that type.
		*/
		public String[] listObjectNames(int objectType)
			throws DKException, DKXMLException {

			Object objectDef = null;

			try {

				// Only the type code is logged, since this method takes no name.
				PXMLLogUtility.debugLog(logger, "PXMLRMCommonUtil - getObjectDef -- " +
					"object type = " + objectType);

				// get object def
				switch(objectType) {

					case 590: // resource manager
						// Builds configuration management on demand; the result is always a
						// one-element array holding _rmName.
						if(_rmCfgMgmt == null) {
							getRMCfgMgmt();
						}
						objectDef = _rmCfgMgmt.retrieveResourceMgr(_rmName);
						objectDef = new String[]{_rmName};
				   	break;

					case 592: // store definition

						// The constructor has already connected, so this guard only reconnects
						// when the store definition is still null; every store-based branch
						// repeats it.
						if(_rmStoreDefSMS == null) {
							connectRM(_rmName);
						}
						// The store-definition type also reports just the bound resource manager's
						// name.
						objectDef = new String[]{_rmName};
					  	break;

					case 593: // configuration
						if(_rmStoreDefSMS == null) {
							connectRM(_rmName);
						}
						objectDef = _rmStoreDefSMS.listConfigurationNames();
				   	break;

				   	case 594: // server definition
						if(_rmStoreDefSMS == null) {
							connectRM(_rmName);
						}
						objectDef = _rmStoreDefSMS.listServerDefNames();
					  	break;

					case 595: // device manager
						if(_rmStoreDefSMS == null) {
							connectRM(_rmName);
						}
						objectDef = _rmStoreDefSMS.listDeviceMgrNames();
				   	break;

				   	case 596: // storage class
				   		if(_rmStoreDefSMS == null) {
				   			connectRM(_rmName);
				   		}
				   		objectDef = _rmStoreDefSMS.listStorageClassNames();
				   	break;

				   // Codes 597 and 605 share this branch, so both return the same storage group
				   // names.
				   case 597: // storage group
				   case 605: // storage system
				    	if(_rmStoreDefSMS == null) {
				    		connectRM(_rmName);
				    	}
						objectDef = _rmStoreDefSMS.listStorageGroupNames();
						break;

				    case 598: // migration policy
				 	   if(_rmStoreDefSMS == null) {
				    		connectRM(_rmName);
				 	   }
				 	   objectDef = _rmStoreDefSMS.listMigratePolicyNames();
				 	   break;


				   case 599: // collection
					    if(_rmStoreDefSMS == null) {
					    	connectRM(_rmName);
					    }
					    objectDef = _rmStoreDefSMS.listCollectionNames();
					break;

				   case 600: // local volume
  					    if(_rmStoreDefSMS == null) {
   						   connectRM(_rmName);
   					   }
   					   // Volume codes 600 to 603 filter listVolumeNames by a media type string;
   					   // 606 below lists all volumes unfiltered.
   					   objectDef = _rmStoreDefSMS.listVolumeNames("LOCAL");
   					  	break;

				   case 601: // VC volume
     					if(_rmStoreDefSMS == null) {
     						connectRM(_rmName);
     					}
     					objectDef = _rmStoreDefSMS.listVolumeNames("VC");
     					break;

				   case 602: // MA volume
     					if(_rmStoreDefSMS == null) {
     						connectRM(_rmName);
     					}
     					objectDef = _rmStoreDefSMS.listVolumeNames("MA");
     					break;

				   case 603: // TSM volume
      					if(_rmStoreDefSMS == null) {
      						connectRM(_rmName);
      					}
      					objectDef = _rmStoreDefSMS.listVolumeNames("TSM");
      					break;

				   case 604: // BLOBS volume
       					if(_rmStoreDefSMS == null) {
       						connectRM(_rmName);
       					}
       					// Code 604 returns the fixed name "BLOBS" without querying the store.
       					objectDef = new String[] {"BLOBS"};
       					break;

				   case 606: // any volume
				   			    if(_rmStoreDefSMS == null) {
				   				   	connectRM(_rmName);
				   			    }
				   			    objectDef = _rmStoreDefSMS.listVolumeNames();
				   				break;

					default:
						// Any unrecognised code fails with message 341.
						throw new DKXMLException(DKMessage.getMessage(341), 341);
				}
				// The cast assumes each branch produced a String[]; any ClassCastException is
				// wrapped by the generic catch below.
				return (String[])objectDef;
			}
			catch (DKException e)
			{
				// DKException passes through unchanged; any other exception, runtime ones
				// included, becomes a DKXMLException carrying the original message and cause.
				throw e;
			}
			catch(Exception e) {
				throw (DKXMLException)new DKXMLException(e.getMessage()).initCause(e);
			}
		}





	   /**
	   	* retrieveObjectDef -- given an object type and an object name
	   	* return an object DD instance.
	   */
	   public Object retrieveObjectDef(int objectType, String objectName)
		   throws DKException, DKXMLException {

		   Object objectDef = null;

		   try {

	   			PXMLLogUtility.debugLog(logger, "PXMLRMCommonUtil - getObjectDef -- " +
	   				"object type = " + objectType + " object name= " + objectName);

	   			// get object def
	   			switch(objectType) {

	   				// Unlike the other branches, this one looks up objectName rather than _rmName,
	   				// so it can return the definition of any resource manager.
	   				case 590:
	   				    if(_rmCfgMgmt == null) {
	   						_cfgMgmt = (DKConfigurationMgmtICM)_dsAdmin.configurationManagement();
	   						_rmCfgMgmt = _cfgMgmt.rmConfigurationMgmt();
	   					}
	   			   		objectDef = _rmCfgMgmt.retrieveResourceMgr(objectName);
	   			   		break;

	   				case 592:

	   					if(_rmStoreDefSMS == null) {
	   						connectRM(_rmName);
	   					}
	   					// The store-definition type ignores objectName and returns the staging
	   					// area.
	   					objectDef = _rmStoreDefSMS.retrieveStagingArea();
						break;

	   				case 593:
	   					if(_rmStoreDefSMS == null) {
	   						connectRM(_rmName);
	   					}
	   					objectDef = _rmStoreDefSMS.retrieveRMConfiguration(objectName);
	   			   		break;

	   			   	case 594:
	   			   		if(_rmStoreDefSMS == null) {
	   			   			connectRM(_rmName);
	   			   		}
	   			   		objectDef = _rmStoreDefSMS.retrieveRMServerDef(objectName);
	   					break;

	   				case 595:
	   					if(_rmStoreDefSMS == null) {
	   						connectRM(_rmName);
	   					}
	   					objectDef = _rmStoreDefSMS.retrieveRMDeviceMgr(objectName);
 			   			break;

	   				case 596:
	  					if(_rmStoreDefSMS == null) {
			  				connectRM(_rmName);
			  			}
			  			objectDef = _rmStoreDefSMS.retrieveRMStorageClass(objectName);
			  			break;


	   			   case 597:
			       // As in listObjectNames, codes 597 and 605 both resolve to a storage group.
			       case 605:
			    	    if(_rmStoreDefSMS == null) {
			    			connectRM(_rmName);
			    		}
			    		objectDef = _rmStoreDefSMS.retrieveRMStorageGroup(objectName);
						break;

	   			   case 598:
	   				   if(_rmStoreDefSMS == null) {
	  					    connectRM(_rmName);
	  				    }
	  			    	objectDef = _rmStoreDefSMS.retrieveRMMigratePolicy(objectName);
   			    		break;

	   			    case 599:
					     if(_rmStoreDefSMS == null) {
					    	 connectRM(_rmName);
					     }
					     objectDef = _rmStoreDefSMS.retrieveRMCollection(objectName);
					     break;

	   			   // All volume codes, 604 included, resolve by name through retrieveRMVolume; the
	   			   // code does not filter by media type here.
	   			   case 600:
	  			   case 601:
	     		   case 602:
	      		   case 603:
	       		   case 604:
	  		       case 606:
	  		   			    if(_rmStoreDefSMS == null) {
	  		   				   	connectRM(_rmName);
	  		   			    }
	  		   			    objectDef = _rmStoreDefSMS.retrieveRMVolume(objectName);
	  		   				break;

	   				default:
	   					throw new DKXMLException(DKMessage.getMessage(341), 341);
	   			}
	   			// This may be null when the store call returns null, and getSystemVolumeType
	   			// checks for that.
	   			return objectDef;
		   }
		   catch (DKException e)
		   {
		   	throw e;
		   }
		   catch(Exception e) {
		   		throw (DKXMLException)new DKXMLException(e.getMessage()).initCause(e);
		   }

	   }// retrieveObjectDef



	   /**
	   	* getCfgMgmt -- get DKConfigurationMgmtICM instance
	   	*/
		 public DKConfigurationMgmtICM getCfgMgmt()
			throws DKXMLException, DKException {
		    try {
				// _cfgMgmt is set inside connectRM through retrieveRMCfgMgmt, so a null field here
				// triggers a full reconnect, store included.
				if(_cfgMgmt == null)
					connectRM(_rmName);
				return _cfgMgmt;
			}
			catch (DKException e)
			{
				throw e;
			}
			catch(Exception e) {
				throw (DKXMLException)new DKXMLException(e.getMessage()).initCause(e);
			}
		}

		/**
	   	* getRMCfgMgmt -- get DKRMConfigurationMgmtICM instance
	   	*/
		 public DKRMConfigurationMgmtICM getRMCfgMgmt()
			throws DKXMLException, DKException {
			try {
				// Reuses the inherited _dsAdmin, which retrieveRMCfgMgmt sets during construction,
				// and rebuilds only the configuration chain without touching the store.
				if(_rmCfgMgmt == null) {
					_cfgMgmt = (DKConfigurationMgmtICM)_dsAdmin.configurationManagement();
					_rmCfgMgmt = _cfgMgmt.rmConfigurationMgmt();
				}
				return _rmCfgMgmt;
			}
			catch (DKException e)
			{
			  throw e;
		    }
		    catch(Exception e) {
				throw (DKXMLException)new DKXMLException(e.getMessage()).initCause(e);
			}

		}



	   /**
	   	* getRMDef
	   	*/
		 public DKResourceMgrDefICM getRMDef()
			throws DKXMLException, DKException {
		   try	{
			// Lazily reconnects so a non-null definition is returned whenever connectRM succeeds.
			if(_rmObj == null)
				connectRM(_rmName);
		    return (_rmObj);
		  }
		  catch (DKException e)
		  {
		  	throw e;
		  }
		  catch(Exception e) {
		   	throw (DKXMLException)new DKXMLException(e.getMessage()).initCause(e);
		  }

		}

		/**
		   getRMStoreDefSMS
		   return instance of DKRMStoreDefSMS
		*/
		 public DKRMStoreDefSMS getRMStoreDefSMS() throws DKXMLException, DKException
		 {
		     try {
		     	// Same lazy reconnect; connectRM replaces _rmStoreSMS as well as the store
		     	// definition.
		     	if(_rmStoreDefSMS == null)
		     		connectRM(_rmName);
		     	return (_rmStoreDefSMS);
		     }
		     catch (DKException e)
			 {
				throw e;
			  }
		 	 catch(Exception e) {
			    throw (DKXMLException)new DKXMLException(e.getMessage()).initCause(e);
			  }
		}

		/**
		   getRMStoreSMS
		   return instance of DKRMStoreSMS
		*/
		public DKRMStoreSMS getRMStoreSMS() throws DKXMLException, DKException
		{
		     try {
		     	// Same lazy reconnect as getRMStoreDefSMS.
		     	if(_rmStoreSMS == null)
		     		connectRM(_rmName);
		     	return (_rmStoreSMS);
		     }
		     catch (DKException e)
			 {
				throw e;
			 }
		 	 catch(Exception e) {
			    throw (DKXMLException)new DKXMLException(e.getMessage()).initCause(e);
			 }
		}

		  /**
		   getRMName
		   return resource mgr name
		  */
		  public String getRMName()
		  {
			   return _rmName;
		  }

		 /**
		   getRMCode
		   return resource mgr code
		  */
		  public short getRMCode()
		  {
			   return _rmCode;
		  }

	    /**
		   connectRM
		*/
		public void connectRM(String pRmName)
		  throws DKXMLException, DKException{

		   try {
		   		// The order matters: configuration management must exist before the manager can be
		   		// retrieved, the definition is needed to connect the store, and the store
		   		// definition comes from the connected store. If a step fails, fields set by
		   		// earlier steps keep their new values.
		   		retrieveRMCfgMgmt();
		   		_rmObj = _rmCfgMgmt.retrieveResourceMgr(pRmName);
				_rmCode = _rmObj.getRMCode();
				_rmStoreSMS = new DKRMStoreSMS();
				_rmStoreSMS.connect(_rmObj,"");
				_rmStoreDefSMS = (DKRMStoreDefSMS)_rmStoreSMS.rmStoreDef();
		   }
		   catch (DKXMLException e)
		   {
		   	// Both DKXMLException and DKException are rethrown as they are; anything else is
		   	// wrapped with its cause.
		   	throw e;
		   }
		   catch (DKException e)
			{
			 	throw e;
			}
		   catch(Exception e) {
		       throw (DKXMLException)new DKXMLException(e.getMessage()).initCause(e);
		   }

		 }

	   /**
		* getDomainName -- give a domain ID, return domain name
		*/
	    public String getDomainName(int pDomainID)
	    {
	      String domainName = null;
		  // The first lookup fills both tables. Afterwards they stay non-null even if listing
		  // failed, so the listing is not retried.
		  if (_domainIDToNameTable == null)
			  listAdminDomains();

		  try {
			  // On a cache miss the extension is queried directly, and the result is not added to
			  // the table. Any exception is printed and null is returned.
			  if (_domainIDToNameTable != null &&
				_domainIDToNameTable.containsKey(Integer.valueOf(pDomainID)))
			  {
				  domainName = (String) _domainIDToNameTable.get(Integer.valueOf(pDomainID));
			  }
			  else {
				  PAdminDomainsMgmt pAdmDomMgmt = (PAdminDomainsMgmt) _ds.getExtension("PAdminDomainsMgmt");
				  domainName = pAdmDomMgmt.retrieveName(pDomainID);
			  }
		  }
		  catch (Exception e) { e.printStackTrace(); }
		  return domainName;
	    }

	    /**
		* getDomainId -- give a  domain name, return domain ID
		*/
		public int getDomainId(String pDomainName)  {
			// Stays -1 when the name is not found or the lookup throws.
			int domainId = -1;

			if (_domainNameToIDTable == null)
				listAdminDomains();

			try {
				if (_domainNameToIDTable != null &&
						_domainNameToIDTable.containsKey(pDomainName))
				{
					// The table stores Integer values, so it is unboxed here.
					domainId = ((Integer)_domainNameToIDTable.get(pDomainName)).intValue();
				}
				else {
					PAdminDomainsMgmt pAdmDomMgmt = (PAdminDomainsMgmt) _ds.getExtension("PAdminDomainsMgmt");
					DKAdminDomainDefICM objectDef = (DKAdminDomainDefICM)pAdmDomMgmt.retrieve(pDomainName);
					domainId = objectDef.getID();
				}
			}
			catch (Exception e) { e.printStackTrace(); }
			return domainId;
	    }		  


		
		  /**
		   * Refreshes the inherited _dsDef and returns the datastore admin; any non-DKException
		   * failure, such as a bad cast, is wrapped as DKXMLException.
		   */
		  private dkDatastoreAdmin getAdminMgmt() throws DKException, DKXMLException {
			   Object objectDef = null;

			   try {
				  _dsDef = _ds.datastoreDef();
				  objectDef = (DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin();
			   }
			   catch (DKException e) {
				   throw e;
			   }
			   catch(Exception e) {
				   throw (DKXMLException)new DKXMLException(e.getMessage()).initCause(e);
			   }
			   return (dkDatastoreAdmin)objectDef;
		  }


		  private void retrieveRMCfgMgmt()
				throws DKException, DKXMLException {
					try {

						// Sets the inherited _dsDef and _dsAdmin, which getRMCfgMgmt and
						// retrieveObjectDef reuse later.
						_dsDef = _ds.datastoreDef();
						_dsAdmin = (DKDatastoreAdminICM)_ds.datastoreDef().datastoreAdmin();
						_cfgMgmt = (DKConfigurationMgmtICM)_dsAdmin.configurationManagement();
						_rmCfgMgmt = _cfgMgmt.rmConfigurationMgmt();
					}
					catch (DKException e)
					{
					  throw e;
				    }
				 	catch(Exception e) {
					    throw (DKXMLException)new DKXMLException(e.getMessage()).initCause(e);
					}
				}

		private void listAdminDomains()
		{
			try {
				// Both tables are created before the query, so they remain non-null even when the
				// listing throws.
				if (_domainIDToNameTable == null) {
					_domainIDToNameTable  = new Hashtable();
				}
				if (_domainNameToIDTable == null) {
					_domainNameToIDTable  = new Hashtable();
				}
				PAdminDomainsMgmt pAdmDomMgmt = (PAdminDomainsMgmt) _ds.getExtension("PAdminDomainsMgmt");
				dkIterator domIter = pAdmDomMgmt.listAdminDomains().createIterator();

				while (domIter.more())
				{
					dkAdminDomainDef pDomainDef = (dkAdminDomainDef)domIter.next();
					String pAdmDomName = pDomainDef.getName();
					int pAdmDomID = pDomainDef.getID();
					// If a name or ID repeats, the later entry overwrites the earlier one in that
					// table.
					_domainNameToIDTable.put(pAdmDomName, Integer.valueOf(pAdmDomID));
					_domainIDToNameTable.put(Integer.valueOf(pAdmDomID), pAdmDomName);
				}
			} catch (Exception e) { e.printStackTrace();}
			return;
		}

		public void loadDoNotExportListRM() {
			// Replaces the inherited exclusion map with an empty one, so nothing is marked to skip
			// on export.
			hmDoNotExportObject = new HashMap();
		}

		  /**
		   getSystemVolumeType
		   return volume type
		  */
		public int getSystemVolumeType(String volumen) throws DKException
		{
		    int volumeType = -1;
		    // Code 606 resolves any volume by name. A null definition raises message 695, with the
		    // volume name and that type's name as inserts.
		    Object objectDef = retrieveObjectDef(606, volumen);
		    if (objectDef == null)
    		 {
   			      DKLogMessageInserts inserts = new DKLogMessageInserts();
   	   	      	       inserts.insert(volumen);
   	 	      	       inserts.insert(getObjectTypeName(606));
  			      	throw new DKXMLException(DKMessage.getMessage(695), 695, inserts);
   		  }
		    String volName = ((DKRMVolumeDefSMS)objectDef).getName();
		    String volMediaType = ((DKRMVolumeDefSMS)objectDef).getMediaType();

		    // For example, a volume named "blobs" maps to 604 whatever its media type, media type
		    // "vc" maps to 601, and a media type matching none of the checks leaves -1.
		    if (!volName.equalsIgnoreCase("BLOBS")) {
		    	if (volMediaType.equalsIgnoreCase("LOCAL") ||
		    		volMediaType.equalsIgnoreCase("LOCAL") ||
		    		volMediaType.equalsIgnoreCase("LOCAL")||
		    		volMediaType.equalsIgnoreCase("LOCAL"))
		    	{
				    volumeType = 600;
		    	}
		    	if (volMediaType.equalsIgnoreCase("VC")) {
				     volumeType = 601;
		    	}
		    	if (volMediaType.equalsIgnoreCase("MA")) {
				     volumeType = 602;
		    	}
		        if (volMediaType.equalsIgnoreCase("TSM")) {
				     volumeType = 603;
		    	}
		    }
		    else {
		    	volumeType = 604;
		    }
		    return volumeType;
		}

		/**
		 * Turns the checked ClassNotFoundException into an error so the static logger initializer
		 * can call it.
		 */
		static Class classForName(String pClass)
		{
			try {
				return Class.forName(pClass);
			}
			catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
}
