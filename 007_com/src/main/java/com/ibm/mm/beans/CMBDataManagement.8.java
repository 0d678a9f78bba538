package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKBlobV4;
import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKRMConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKStorageManageInfoICM;
import com.ibm.mm.sdk.common.DKTextICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Vector;

/**
 * This object manipulates data in the back-end repository.
 */
public class CMBDataManagement implements Serializable, PropertyChangeListener, CMBConnectionReplyListener,
    CMBDataRequestListener, CMBBaseConstant {

    /**
     * Trace support.
     */
    private CMBTraceSupport _logSupport = null;

    /**
     * Exception support.
     */
    private CMBExceptionSupport _errSupport = null;

    /**
     * Whether debug tracing is enabled.
     */
    private boolean _traceEnabled = false;

    /**
     * Connection bean reference variable.
     */
    private transient CMBConnection _connBean = null;

    /**
     * Item reference variable.
     */
    private transient CMBItem _item = null;


    /**
     * Check if the document parts have to be moved to the default storage collection of their part type.
     * @param itemTypeDefICM the item type definition whose item type relations are checked
     * @exception Exception
     */
    private void _changeSMSCollectionParts (DKItemTypeDefICM itemTypeDefICM) throws Exception {
		/**
		 * Get the DKDDO associated with the current item
		 */
		CMBItem item = _item;
		DKDDO ddo = item.getDDO();
		/**
		 * Get the rmConfig extension to interact with DKRMConfigurationMgmtICM
		 */
		DKDatastoreICM dsDatastoreICM =  (DKDatastoreICM)_connBean.getDatastore();
		DKConfigurationMgmtICM cfgMgtDatastoreICM = (DKConfigurationMgmtICM)
													dsDatastoreICM.datastoreDef().datastoreAdmin()
													.configurationManagement();
		DKRMConfigurationMgmtICM rmConfigurationMgmtICM = cfgMgtDatastoreICM.rmConfigurationMgmt();
		/**
		 * Get item type relations to determine if a part has the correct storage collection according to the document model
		 */
		dkCollection itemTypeRelations = itemTypeDefICM.listItemTypeRelations();
		/**
		 * Retrieve the item and get the collection of parts, stored under ATTR / DKParts in the DKDDO.
		 */
		ddo.retrieve();
		// A data id of 0 means the item has no DKParts collection, which is reported by trace
		// only.
		short partsId = ddo.dataId("ATTR","DKParts");
		// The item is updated at most once, and only if at least one part was moved.
		boolean changed = false;
		if (partsId > 0) {
			DKParts parts = (DKParts)ddo.getData(partsId);
			dkIterator partsIter  = parts.createIterator();
			/**
			 * Cycle through all the parts checking if any of them needs to be moved from one storage collection to another
			 */
			while (partsIter.more()) {
				DKLobICM newLOB = (DKLobICM)partsIter.next();
				// Each part is retrieved so its current resource manager and collection codes are
				// read.
				newLOB.retrieve();
				int currRMCode = newLOB.getRMCode();
				int currCollCode = newLOB.getCollCode();
				String partName = newLOB.getObjectType();
				/**
				 * Check if the part is mentioned in the document model to determine if the storage collection has to be changed
				 */
				dkIterator itemTypeRelationsIter  = itemTypeRelations.createIterator();
				// The relation list is scanned again for every part; the first relation whose
				// target is the part type decides the result.
				while (itemTypeRelationsIter.more()) {
					DKItemTypeRelationDefICM itemTypeRelationDefICM = (DKItemTypeRelationDefICM) itemTypeRelationsIter.next();
					if (itemTypeRelationDefICM != null) {
						if (itemTypeRelationDefICM.getTargetItemTypeName().equals(partName)) {
							/*
							 * The part is mentioned in the Model, check if the storage collection needs to be changed.
							 */
							short defaultRMCode = itemTypeRelationDefICM.getDefaultRMCode();
							short defaultCollCode = itemTypeRelationDefICM.getDefaultCollCode();
							// A collection is changed only within the same resource manager; parts
							// on another manager are left where they are.
							if (currRMCode == defaultRMCode) {
								if (currCollCode != defaultCollCode) {
									/*
									 * The part belongs to the right Resource manager but to the wrong collection.
									 * Change the collection name and the collection index
									 */
									String defautCollectionName = _getCollectionName (rmConfigurationMgmtICM,defaultRMCode,defaultCollCode);
						 			DKStorageManageInfoICM infoICM = (DKStorageManageInfoICM)newLOB.getExtension("DKStorageManageInfoICM");
						 			infoICM.setCollectionName(defautCollectionName);
									newLOB.setCollCode(defaultCollCode);
									// This marks the part so the later ddo.update moves its
									// content to the new collection.
									newLOB.setChangeSMSRequested(true);
									changed = true;
									break;
								} else {
				 					_logSupport.fireCMBTrace("CMBDataManagement._changeSMSCollectionParts"+
				 					  		   "reindexUpdateStorageCollection property is set to true, but the storage collections are the same,"+
				 					  		   " therefore, no change of the storage collections will be attempted for the parts of type "+partName);
									break;
								}
							} else {
			 					_logSupport.fireCMBTrace("CMBDataManagement._changeSMSCollectionParts"+
			 					  		   "reindexUpdateStorageCollection property is set to true, but the storage collections are on different resource managers,"+
			 					  		   " therefore, no change of the storage collections will be attempted for the document parts in "+partName);
								break;
							}
						}
					}
				}
			}
			if (changed) {
				/*
				 * update the parts of the DKDDO
				 */
				ddo.update();
			}
		} else {
			_logSupport.fireCMBTrace("CMBDataManagement._changeSMSCollectionParts"+
					   "reindexUpdateStorageCollection property is set to true, but no DKParts collection was found, so no update of storage collections will be attempted for item "+
					   _item.getPidString());
		}
	}


	/**
	 * Returns the collection name given the collection code and resource manager code
	 * @param rmConfigurationMgmtICM
	 * @param rmCode
	 * @param collCode
	 * @return the collection name, or null if none matches
	 * @exception Exception
	 */
	private String _getCollectionName (DKRMConfigurationMgmtICM rmConfigurationMgmtICM, int rmCode, int collCode) throws Exception {
 		String collectionName = null;
 		dkCollection collections = rmConfigurationMgmtICM.listSMSCollections();
 		dkIterator iterator = collections.createIterator();
 		while (iterator.more()) {
 			DKSMSCollectionDefICM collectionDef = (DKSMSCollectionDefICM) iterator.next();
 			// Both the resource manager code and the collection code must match; the first match
 			// wins.
 			if (collectionDef.getRMCode() == rmCode) {
 				if (collectionDef.getSMSCollectionCode() == collCode) {
 					collectionName = collectionDef.getName();
 					break;
 				}
 			}
 		}
 		return collectionName;
	}


	/**
	 * Create the current item and its parts in the back-end repository.
	 *
	 * @param server		Not used.
	 * @param parms		Not used.
	 * @param attrs		Not used.
	 * @exception 		CMBNoConnectionException Thrown when there
	 *    is no connection to a datastore.
	 * @exception 		CMBServerAccessErrorException Thrown when
	 *			an error occurs in communicating with the remote server.
	 * @exception		CMBException thrown if there are any other types
	 * 		of errors during the operation execution.
	 *
	 */
	private void _createItemImp(String server, String parms, dkCollection attrs)
		throws
			CMBNoConnectionException,
			CMBServerAccessErrorException,
			CMBException {
		try {
			DKDDO ddo = _createDDOForItem(_item, false, _item.getEntityName());

			// A DDO that is itself an XDO adds itself. An ICM datastore gets option 0, and other
			// datastores are called without options.
			if (ddo instanceof dkXDO) {
				ddo.add();
			} else {
				if ((this._getDatastoreType()).equals("ICM"))
					this._getDatastore().addObject(ddo, 0);
				else
					this._connBean.getDatastore().addObject(ddo);
			}

			_item.setDDO(ddo, CMBItem.CMB_ITEM_STATE_RETRIEVED);

		} catch (DKDatastoreAccessError dae) {
			CMBServerAccessErrorException cmbException = new CMBServerAccessErrorException(dae.getMessage());
			cmbException.setErrorData(dae);
			throw cmbException;

		} catch (RuntimeException rte) {
			throw rte;

		} catch (Exception e) {
			throw new CMBException(e.getMessage(), 12, e);
		}
	}


	/**
	 * Create a DDO for an item and set its data.
	 *
	 * @param onlyChild	Whether this is a child DDO.
	 * @param parentName	The name of the parent entity.
	 * @exception 		Exception thrown if there is an error.
	 *
	 */
	private DKDDO _createDDOForItem(CMBItem item, boolean onlyChild, String parentName)
		throws Exception {

		String entityName = item.getEntityName();

		String serverName = item.getServerName();
		String serverType = item.getServerType();

		// check for object type mapping
		if(entityName.indexOf(';') != -1 && _connBean.getDsType().equals("Fed")) {
			String nickOTypeName = entityName;

			int idx = nickOTypeName.indexOf(';');
			int lidx = nickOTypeName.lastIndexOf(';');

			// At least two semicolons are needed. For "A;SRV;Nick" the server name is "SRV" and
			// the nickname is "Nick". With only one semicolon, MID_OBJTYPE_MAPPING_ERROR is
			// thrown.
			if(idx != -1 && lidx != -1 && idx != lidx) {
				String nickName = nickOTypeName.substring(lidx+1);
				serverName = nickOTypeName.substring(idx+1,lidx);

				String nickParentName = parentName;
				if(nickParentName != null) {
					idx = nickParentName.indexOf(';');
					lidx = nickParentName.lastIndexOf(';');

					if(idx != -1 && lidx != -1 && idx != lidx) {
						nickParentName = nickParentName.substring(lidx+1);
					}
				}

				CMBSchemaManagement schemaMgt = _connBean.getSchemaManagement();
				String[] serverNames = schemaMgt.getNativeServerNames();
				String[] serverTypes = schemaMgt.getNativeServerTypes();

				// If the server name is not among the native servers, the item's own server type
				// is kept.
				for(int j=0; j<serverNames.length; j++) {
					if(serverName.equals(serverNames[j])) {
						serverType = serverTypes[j];
						break;
					}
				}

				item.setServerName(serverName);
				item.setServerType(serverType);

				// Only an ICM native server switches to the nicknames; other types keep the full
				// mapped names.
				if(serverType.equals("ICM")) {
					entityName = nickName;
					parentName = nickParentName;
				}
			} else {
				throw new CMBException(CMBResourceCenter.getMessageString("MID_OBJTYPE_MAPPING_ERROR", new String[]{nickOTypeName}));
			}
		}

		DKDDO ddo = null;

		if (!onlyChild) {

			if (_connBean.isDisplayNamesEnabled()) {
				entityName = PBaseUtil._getEntityNonDisplayName(entityName, _getDatastore(), _connBean.getLanguageCode());
			}

			ddo = _getDatastore().createDDO(entityName, item.getItemType());

			ddo.getPidObject();

		} else {
			String p_id_name = parentName;

			if (_connBean.isDisplayNamesEnabled()) {
				p_id_name = PBaseUtil._getEntityNonDisplayName(parentName, _getDatastore(), _connBean.getLanguageCode());
				entityName = PBaseUtil._getEntityNonDisplayName(entityName, _getDatastore(), p_id_name, _connBean.getLanguageCode());
			}

			ddo = ((dkDatastoreIntICM)_getDatastore()).createChildDDO(p_id_name, entityName);
		}

		// The PID is built here only when the datastore returned a DDO without one.
		if (ddo.getPidObject() == null)
		{
			DKPid pid = new DKPid();
			pid.setDatastoreName(serverName);
			pid.setDatastoreType(serverType);
			pid.setObjectType(entityName);
			ddo.setPidObject(pid);
		}


		_setDDOData(item, onlyChild, ddo, parentName);
		return ddo;
	}


	/**
	 * Set the data for a DDO.
	 *
	 * @param onlyChild	Whether this is a child DDO.
	 * @exception 		Exception thrown if there is an error.
	 *
	 */
	void _setDDOData(CMBItem item, boolean onlyChild, DKDDO ddo, String parentName)
		throws Exception {

		if (!onlyChild) {
	        short type = item.getItemType();
	        short propId = ddo.propertyId("item-type");
	        // A property id of 0 means "item-type" is absent, so it is added rather than set. Item
	        // types other than 1 or 2 leave the property untouched.
	        if (propId == 0) {
		        if (type == 1)
			        ddo.addProperty("item-type", new Short((short) 1));
		        else if (type == 2)
			        ddo.addProperty("item-type", new Short((short) 2));
	        } else {
				if (type == 1)
			    	ddo.setProperty(propId, new Short((short) 1));
				else if (type == 2)
			    	ddo.setProperty(propId, new Short((short) 2));
	        }
		}

		// handle attributes
		_setDDOAttributes(item, ddo);

		// handle sub-objects
		short[] attrIds = ddo.dataIdsByNameSpace("CHILD");
		if (attrIds != null) {
			for (int m = 0; m < attrIds.length; m++) {
				short thisId = attrIds[m];
				String attrName = ddo.getDataName(thisId);

				// The parent's own name is never translated to a display name; only the other
				// child names are translated before isAttr is checked.
				if (_connBean.isDisplayNamesEnabled() && !parentName.equals(attrName)) {
					attrName = PBaseUtil._getAttrDisplayName(attrName, parentName, ddo.getDatastore(),
								_connBean.getLanguageCode());
				}

				if (item.isAttr(attrName)) {	// if have a sub-item
					DKSequentialCollection dataList = (DKSequentialCollection)ddo.getData(thisId);
					DKSequentialIterator iter = (DKSequentialIterator)dataList.createIterator();	// iterator over the existing child DDOs
					CMBItem[] attrItems = item.getAttrItems(attrName);	// get array of sub-items from the item

					// The body is entered when either side has entries. Reaching the
					// empty-collection branch therefore implies attrItems is non-null and
					// non-empty.
					if( (attrItems != null && attrItems.length != 0) || (dataList != null && dataList.cardinality() != 0)) {
						if (dataList.cardinality() == 0) { // If a collection is empty
							for (int n=0; n<attrItems.length; n++) {
								DKDDO childDDO = _createDDOForItem(attrItems[n], true, parentName);
								attrItems[n].setDDO(childDDO, CMBItem.CMB_ITEM_STATE_RETRIEVED);
								dataList.addElement(childDDO);
							}
						} else { // Need to update the collection.
							// compare existing attrs to the attrItems list
							HashSet attrHash = new HashSet();

							// cache the pids of the attrs being passed into this method
							for (int n=0; n<attrItems.length; n++) {
								// The pid set collapses duplicates. Two items with the same pid
								// keep just one existing child during the stale-entry pass.
								attrHash.add(attrItems[n].getPidString());
							}

							// clean up stale entries
							iter.reset();	// reset the iterator at the beginning
							// Now check that each existing entry also is in the attr array...
							while (iter.setToNext()) {
								String itemPid = ((DKDDO)iter.at()).getPidObject().pidString();
								if (!(attrHash.contains(itemPid))) {
									dataList.removeElementAt(iter);
									iter.setToPrevious();	// step back so the next element is not skipped
								}
							}

							// at this point, the dataList contains only items passed into us
							iter.reset();
							// Surviving children are paired with attrItems by position, not looked
							// up by pid. A missing child, or a pid that differs from the item at
							// the same index, makes a new child DDO that is appended to the end.
							for (int n = 0; n < attrItems.length; n++) {
								String tsrp1 = null;
								String tsrp2 = null;
								if (iter.setToNext()) {
									tsrp1 = attrItems[n].getPidString();
									tsrp2 = ((DKDDO)iter.at()).getPidObject().pidString();
								}
								if (tsrp1 == null || tsrp2 == null || !tsrp1.equals(tsrp2)) {
									DKDDO childDDO = _createDDOForItem(attrItems[n], true, parentName);
									attrItems[n].setDDO(childDDO, CMBItem.CMB_ITEM_STATE_RETRIEVED);
									dataList.addElement(childDDO);
								} else {

									boolean valueUpdated = false;
									String [] attrs =  attrItems[n].getAttrNames();
									for (int x =0; x< attrs.length; x++) {

				 						DKDDO  childDDO = (DKDDO)iter.at();

										String nonDisplayName = null;
										if (_connBean.isDisplayNamesEnabled() && childDDO != null) {
											nonDisplayName = PBaseUtil._getAttrNonDisplayName(
											attrs[x],attrItems[n].getEntityName(), childDDO.getDatastore(),
											_connBean.getLanguageCode());

										} else {
											nonDisplayName = attrs[x];
										}

										 if (nonDisplayName != null) {
                                             // a plain attribute is compared by value; anything else counts as updated
                                             if ((childDDO != null) && (childDDO.dataId("CHILD", nonDisplayName) == 0 ))
                                             {
                                                 String value1 = attrItems[n].getAttrValue(attrs[x]);
                                                 String value2 = null;

                                                if (childDDO != null) 
                                                {
								                   if ( childDDO.getDataByName(nonDisplayName) != null ) 
                                                   {
													  value2 = (childDDO.getDataByName(nonDisplayName)).toString();
												   }
                                                }

                                                // An empty item value against a missing DDO value
                                                // counts as unchanged; otherwise any difference,
                                                // including a value against a missing one, marks the
                                                // child for update.
                                                if ((!value1.equals("") || value2 != null) && !value1.equals(value2) ) {
													valueUpdated = true;
												}
                                             }
                                             else 
                                             {
											    valueUpdated = true;
										     }
									    }

									}

									// Only children whose attributes differ are rewritten,
									// recursing with onlyChild set so the item-type property and
									// the contents are skipped.
									if (valueUpdated) {
									_setDDOData(attrItems[n], true, (DKDDO)iter.at(), parentName);
								}
								}
							}

						}
					}
				}
			}
		}



		// handle item contents
        if (item.getItemState() == CMBItem.CMB_ITEM_STATE_NEW && !onlyChild) {
	        short type = item.getItemType();
			int last_rmcode = 0;

	        DKParts partsDO=null;	// DKParts object
	        // Item type 2 gets a fresh DKFolder, type 1 gets a DKParts collection of its contents,
	        // and type 4 uses only its first content object.
	        if (type == 2) {

				// has met the criterion to add a new folder
				short dkFolderId = ddo.dataId("DKFolder");
				if (dkFolderId == 0)
				{
					dkFolderId = ddo.addData("DKFolder");
					ddo.addDataProperty(dkFolderId,"type",new Short((short) 1072));
				}
				DKFolder dkFolder = new DKFolder();
				// Any folder data already in the DDO is replaced by a new empty DKFolder.
				ddo.setData(dkFolderId, dkFolder);

			} else if (type == 1) {

					short dkPartsId = ddo.dataId("DKParts");
					if (dkPartsId == 0)
					{
						dkPartsId = ddo.addData("DKParts");
						ddo.addDataProperty(dkPartsId, "type", new Short((short) 1073));
					}
					partsDO = (DKParts) ddo.getData(dkPartsId);
					// When the parts slot is empty, a new collection is used; setData below stores
					// it in the DDO.
					if (partsDO == null)
					{
						partsDO = new DKParts();
					}

					Vector v = item.getContents();

	                if (v != null){
	                    for (int i = 0; i < v.size(); i++) {
		                    CMBObject obj = (CMBObject) v.elementAt(i);

		                    dkXDO xdo = obj.getXDO();
		                    // Objects without an XDO get one created with affiliated type 128.
		                    if (xdo == null) {
			                    _createXDOForObject(ddo, obj, 128);
								xdo = obj.getXDO();
		                    }

		                    partsDO.addElement(xdo);
	                    }
	                }

					ddo.setData(dkPartsId, partsDO);


				} else if (type == 4) {

					Vector v = item.getContents();
	                if (v != null){
		                // For type 4 the contents vector must not be empty, or elementAt(0)
		                // throws.
		                CMBObject obj = (CMBObject) v.elementAt(0);
		                dkXDO xdo = obj.getXDO();
		                if (xdo == null) {
			                _createXDOForObject(ddo, obj, 128);
		                }


					}
				}
            }
        }


    private void _createXDOForObject(DKDDO ddo, CMBObject obj, int affiliatedType)
	    throws DKException, CMBException, Exception {

		byte[] data = obj.getData();

		dkXDO lob = null;

		// A DDO that is itself an XDO gets the content directly. Content and MIME type are set
		// only when byte data is present.
		if (ddo instanceof dkXDO) {
			lob = (dkXDO)ddo;
			if (data != null) {
				lob.setContent(data);
				lob.setMimeType(obj.getMimeType());
			}
		} else {


		String dstype = this._item.getServerType();
		dkDatastore d = _getDatastore();

		// in a federation, use the native datastore the DDO belongs to
		if (dstype.equals("Fed")) {
			DKPid pid = ddo.getPidObject();
			dstype = pid.getDatastoreType();
			d = ((dkFederation)(this._getDatastore())).datastoreByServerName(dstype,pid.getDatastoreName());
			if(d==null) {
				throw new Exception();
			}
		}

		if(dstype.equals("ICM")) {

			dkDatastoreIntICM d1 = (dkDatastoreIntICM) this._getDatastore();

	        String type = obj.getPartType();

			if(type == null)
				throw new CMBException("please set part type before creating item");

	        lob = _createLobICM(ddo, type, obj);

		} else {

			Class[] parmTypes = new Class[1];
			Object[] initargs = new Object[1];

		// An unset server type is rejected before any class lookup is attempted.
		if ((dstype == null) || dstype.equals("")) {
		    if (_traceEnabled)
		        _logSupport.fireCMBTraceDebug("CMBDataManagement._createXDOForObject()","dsType is not set.");
			String sMessage =
					CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE");
			throw new CMBException(sMessage, 12);
		}

		// The lob class is chosen by server type, so "V4" gives DKBlobV4. It must live in
		// com.ibm.mm.sdk.common and have a constructor taking a dkDatastore.
		String lobType = "DKBlob" + dstype;

            parmTypes[0] = dkDatastore.class;

	    Constructor constr = (Class.forName("com.ibm.mm.sdk.common."+lobType)).getConstructor(parmTypes);
		initargs[0] = d;
		lob = (dkXDO)(constr.newInstance (initargs));

			//check if we have to setup the bytearray or not
			if (data != null)
				lob.setContent(data);
            lob.setAffiliatedType(affiliatedType);

            // give the new object the primary id of its parent
            String pid = ddo.getPidObject().getPrimaryId();
            DKPid newPid = lob.getPidObject();

            newPid.setPrimaryId(pid);

            lob.setPidObject(newPid);
		}
			// DKBlobV4 objects do not get a MIME type here.
			if (!(lob instanceof DKBlobV4))
				lob.setMimeType(obj.getMimeType());

		}
		obj.setXDO(lob);

	}


	/**
	 * For internal use only
	 * @param obj The CMBObject
	 * @exception DKException
	 * @exception CMBException
	 * @exception Exception
	 */
	private void _addICMContent(CMBObject obj)
			throws DKException, CMBException, Exception {

			byte[] data = obj.getData();

			DKLobICM icm = _addICMPart(obj.getPartType(), obj);

			obj.setXDO(icm);
	}

	/**
	 * For internal use only
	 * @param anno The CMBAnnotation
	 * @exception DKException
	 * @exception CMBException
	 * @exception Exception
	 */
	private void _addICMAnnotation(CMBAnnotation anno)
			throws DKException, CMBException, Exception {

			// a CMBObject carries the annotation data and then holds the created part

			byte[] data = anno.getByteArrayData();

			String label = "";

			// The annotation data is carried by a new CMBObject that then holds the created
			// ICMANNOTATION part.
			String mimeType = anno.getMimeType();

			CMBObject note = new CMBObject();

			note._setData(data);

			note.setMimeType(mimeType);

			DKLobICM icm = _addICMPart("ICMANNOTATION", note);

			note.setXDO(icm);

			anno.setComplexData(note);
	}

	/**
	 * For internal use only
	 * @param obj The CMBObject
	 * @exception DKException
	 * @exception CMBException
	 * @exception Exception
	 */

	private void _addICMNoteLog(CMBObject obj)
			throws DKException, CMBException, Exception {

            DKLobICM icm = _addICMPart("ICMNOTELOG", obj);

			obj.setXDO(icm);
	}

    /**
     * When true, each added part is saved at once by updating the parent DDO. When false, the
     * caller must update the parent to store the part.
     */
    boolean _doImplicitUpdate = true;
    private final DKLobICM _addICMPart(String partType, CMBObject obj ) throws DKException, CMBException, Exception {

    	try {
			DKDDO ddo = _item.getDDO();

		// create new ICM lob
	        DKLobICM icm = _createLobICM(ddo, partType, obj);
			icm.setMimeType(obj.getMimeType());

			// This expects the DKParts collection to be present under ATTR. _createLobICM above
			// has already read its cardinality for the part number.
			DKParts parts = (DKParts)ddo.getData(ddo.dataId("ATTR","DKParts"));

			parts.addElement(icm);

			if (_doImplicitUpdate) ddo.getDatastore().updateObject(ddo, 0);

			return icm;

    	} catch(Exception ex) {

    		// Every failure, including a CMBException, is reported to the listeners first and then
    		// rethrown wrapped with code 12.
    		_errSupport.fireCMBException(ex.getMessage(), ex);
    		throw new CMBException(ex.getMessage(),12,ex);

    	}
    }


    private final DKLobICM _createLobICM(DKDDO ddo, String type, CMBObject obj) throws DKException, CMBException, Exception {

		//create a lob in the Content repository

	        DKLobICM icm = (DKLobICM) ((dkDatastoreIntICM)_getDatastore()).createDDO(type, 13);
			//get parts collection to get number of parts
			DKParts parts = _createPartsCollectionIfNotExists(ddo);
			// Part numbers follow the existing part count. With 2 parts already in the collection,
			// the new part gets number 3. The count is read before the part is added to the
			// collection.
			icm.setPartNumber(parts.cardinality() + 1);

			// A CCSID of -1 is never passed on, so the text part keeps its own setting.
			if( (icm instanceof DKTextICM) && obj.getCCSID() != -1) {
				((DKTextICM)icm).setCCSID(obj.getCCSID());
			}

			//define the name/value pairs that tell the add where the content comes from
			DKNVPair[] loc = null;

			InputStream is = obj._getDataStream();
			String path = obj._getDataFile();

			// The content source has a fixed precedence: file path, then stream, then byte array.
			// With none of them set, the part has no add location and no content.
			if(path != null) {

				loc = new DKNVPair[1];
				loc[0] = new DKNVPair("FILE", path);
				icm.setAddLocation(loc);

			} else if(is != null) {

				loc = new DKNVPair[2];
				loc[0] = new DKNVPair("STREAM", is);
				// A stream source must be given together with its length, taken from the object.
				loc[1] = new DKNVPair("LENGTH", new Long(obj._getStreamLength()));
				icm.setAddLocation(loc);
				String filename = obj.getOriginalFileName();
				if(filename != null)
					icm.setOrgFileName(filename);

			} else if(obj.getData() != null){

				String filename = obj.getOriginalFileName();
				if(filename != null)
					icm.setOrgFileName(filename);
				icm.setContent(obj.getData());
			}


			// affiliated type: annotation, note log or document content
			if(type.equals("ICMANNOTATION"))
				icm.setAffiliatedType(8);
			else if(type.equals("ICMNOTELOG"))
				icm.setAffiliatedType(64);
			else
				icm.setAffiliatedType(128);

            // give the new part the primary id of its parent
			    String pid = ddo.getPidObject().getPrimaryId();

			    DKPid newPid = icm.getPidObject();

			    newPid.setPrimaryId(pid);

			    icm.setPidObject(newPid);

			return icm;

	}

}
