package com.ibm.mm.beans;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKProjectionListICM;
import com.ibm.mm.sdk.common.DKRetrieveOptionsICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * CMBDataManagement is the class managing persistent data.
 *
 *  This class is serializable.
 *
 * @see CMBSchemaManagement
 * @see CMBConnection
 * @see CMBItem
 *
 */
public class CMBDataManagement
implements Serializable, PropertyChangeListener, CMBConnectionReplyListener,
CMBDataRequestListener, CMBBaseConstant {

	// when true, retrieveItem resets the item's retrieved flag first
	boolean _retrieve = true;

	private CMBTraceSupport     _logSupport = null;
	private CMBExceptionSupport _errSupport = null;
	private boolean _traceEnabled = false;
	/**
	 * These fields are transient, so after deserialization they are null. They must be set again
	 * before any method that synchronizes on _connBean.
	 */
	private transient CMBConnection  _connBean = null;
	private transient CMBItem        _item = null;

	private String                   _entityName = null;

	/**
	 * Turn off indexing for item.  The item is moved to the NOINDEX entity
	 * and re-indexed with its attributes set to "ContentC", the user id and
	 * the current timestamp.
	 *
	 * @exception	com.ibm.mm.beans.CMBItemNotSetException    Data item has not been set
	 * @exception	com.ibm.mm.beans.CMBNoConnectionException   The connection is not set or disconnected
	 * @exception	com.ibm.mm.beans.CMBException   A general exception if data management fails
	 */
	public void unindexItem()
	throws CMBItemNotSetException, CMBNoConnectionException, CMBException {
	    _trace("unindexItem", true);
	    // The internal name is replaced by its display name only when the connection has display
	    // names enabled.
	    String entityName = "NOINDEX";

	    _validateConnection();

	    // use the connection lock
	    synchronized (_connBean) {
	        if (_connBean.isDisplayNamesEnabled()) {
	            // A RuntimeException passes through unchanged. Any checked failure is wrapped as a
	            // CMBException with code 12, traced when tracing is on, and always fired to the
	            // exception listeners before being thrown.
	            try {
	                entityName = PBaseUtil._getEntityDisplayName(entityName,
	                        _getDatastore(),
	                        _connBean.getLanguageCode());
	            } catch (RuntimeException re) {
	                throw re;
	            } catch (Exception e) {
	                String msg = null;

	                msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ": " + e.getMessage();
	                CMBException cmbEx = new CMBException(msg, 12, e);
	                if (_traceEnabled) {
	                    _logSupport.fireCMBTrace(cmbEx);
	                    _logSupport.fireCMBTraceExitAbnormal(
	                            "CMBDataManagement.unindexItem() - ", cmbEx.getMessage());
	                }
	                _errSupport.fireCMBException(cmbEx);
	                throw cmbEx;
	            }
	        }
	        // The same entity name, internal or display form, is set on the item, used for the
	        // schema lookups and passed to _reIndexItem, so all three must agree.
	        _item.setEntityName(entityName);

	        CMBSchemaManagement sm = _connBean.getSchemaManagement();
	        // The schema bean is pointed at the item's own server so the entity and attribute
	        // lookups below resolve there. It is pointed back at the connection's server only
	        // after _reIndexItem returns, so an exception leaves it on the item's server.
	        sm.setCurrentServer(_item.getServerName(), _item.getServerType());

	        // find current template
	        CMBEntity content = sm.getEntity(entityName);
	        // Attributes are filled by position, not by name: the first gets "ContentC", the
	        // second the connection's user id, the third a timestamp. Attributes past the third
	        // are left alone, and an entity with fewer than three attributes gets fewer values.
	        String[] attrs = content.getAttributeNames();
	        for (int j=0; j<attrs.length; j++) {
	            sm.getEntityAttrType(entityName, attrs[j]);
	            if (j == 0) {
	                _item.addAttr(attrs[j], "ContentC", (short) 1);
	            } else if (j == 1) {
	                _item.addAttr(attrs[j], _connBean.getUserid(), (short) 1);
	            } else if (j == 2) {
	                Date d = new Date();
	                Timestamp t = new Timestamp(d.getTime());
	                // Clearing the nanoseconds makes Timestamp.toString end in ".0", as in
	                // "yyyy-mm-dd hh:mm:ss.0". Appending "00000" then gives six fractional digits,
	                // ".000000".
	                t.setNanos(0);
	                _item.addAttr(attrs[j], t.toString()+"00000", (short) 9);
	            }
	        }

	        // set to non-indexed;
	        _reIndexItem("unindexItem", entityName);

	        // restore the connection's server as the current server
	        sm.setCurrentServer(_connBean.getServerName(), _connBean.getDsType());
	        if (_traceEnabled)
	            _logSupport.fireCMBTrace(6002,
	                    "\nCMBDataManagement:unindexItem()... - "+
	                    CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
	    }
	    _trace("unindexItem", false);
	}

	/**
	 * Deletes a item from database.  The item is no longer valid and its state will
	 * be set to CMB_ITEM_STATE_DELETED.
	 *
	 * @exception	com.ibm.mm.beans.CMBItemNotSetException    Data item has not been set
	 * @exception	com.ibm.mm.beans.CMBItemNotExistException   Data item does not exist
	 * @exception	com.ibm.mm.beans.CMBNoConnectionException   The connection is not set or disconnected
	 * @exception	com.ibm.mm.beans.CMBException   A general exception if data management fails
	 */
	public void deleteItem()
	throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException {
	    _trace("deleteItem", true);

	    // Both checks run before the synchronized block, which locks on _connBean.
	    _validateConnection();
	    _validateItem();
	    // use the connection lock
	    synchronized (_connBean) {
	        try {
	            // A null DDO makes no datastore call, yet the item is still marked deleted below.
	            DKDDO ddo = _getItemDDO();
	            if (ddo != null) {
	                // For a "Fed" connection, the item is first removed as a member from every
	                // folder that contains it, before the item itself is deleted.
	                if(_connBean.getDsType().equals("Fed")) {
	                    dkDatastoreExt ext = (dkDatastoreExt)_connBean.getDatastore().getExtension("DATASTORE_EXTENSION");
	                    dkCollection folders = (dkCollection)ext.getFoldersContainingDDO(ddo);
	                    dkIterator itFolder = folders.createIterator();
	                    while ( itFolder.more() )
	                    {
	                        DKDDO folder = (DKDDO)itFolder.next();
	                        // Each folder is retrieved before its DKFolder data is read. A folder
	                        // without "DKFolder" data (dataId 0) is skipped.
	                        folder.retrieve();
	                        short  dataId = folder.dataId("DKFolder");
	                        if (dataId!=0) {
	                            DKFolder fol = (DKFolder)folder.getData(dataId);
	                            fol.removeMember(folder, ddo);
	                        }
	                    }
	                }
	                // Mapped DDOs are deleted through the datastore. Otherwise ICM datastores use
	                // del(-1) and every other type uses plain del().
	                if (PBaseUtil._isMapped(ddo))   {
	                    _connBean.getDatastore().deleteObject(ddo);
	                }
	                else if (_getDatastoreType().equals("ICM"))
	                    ddo.del(-1);
	                else
	                    ddo.del();
	            }
	            // Yes, deleted
	            _item.setItemState(CMBItem.CMB_ITEM_STATE_DELETED);

	            if (_traceEnabled)
	                _logSupport.fireCMBTrace(6002,
	                        "\nCMBDataManagement:deleteItem()... - "+
	                        CMBResourceCenter.getMessageString("MID_SUCCEEDED"));

	        } catch  (DKDatastoreAccessError dkda) {
	            // Error code 6238 is reported as CMBItemNotExistException. Unlike the other
	            // failures, this path fires no exception event and writes no trace.
	            if (dkda.errorCode() == 6238) {
	                throw new CMBItemNotExistException(dkda.getMessage());
	            } else {
	                String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	                msg = msg + ":" + dkda.getMessage();
	                // Always log exception when it occurs
	                _errSupport.fireCMBException(dkda);

	                if (_traceEnabled) {
	                    _logSupport.fireCMBTrace(dkda);
	                    _logSupport.fireCMBTrace(6003,
	                            "\nCMBDataManagement:deleteItem()... - "+
	                            CMBResourceCenter.getMessageString("MID_FAILED"));
	                }
	                throw new CMBException(msg, 12,dkda);

	            }
	        } catch  (Exception dke) {
	            // Any other exception, including a CMBException raised inside the try, is fired to
	            // the listeners and wrapped in a new CMBException with code 12.
	            String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	            _errSupport.fireCMBException(msg, dke);

	            if (_traceEnabled) {
	                _logSupport.fireCMBTrace(dke);
	                _logSupport.fireCMBTrace(6003,
	                        "\nCMBDataManagement:deleteItem()... - "+
	                        CMBResourceCenter.getMessageString("MID_FAILED"));
	            }
	            throw new CMBException(msg, 12,dke);
	        }
	    }
	}

	/**
	 * Deletes a item from database.  The item is no longer valid and its state will
	 * be set to CMB_ITEM_STATE_DELETED.
	 *
	 * @param	icmDelete	if true, items of an ICM datastore are deleted with del(-1)
	 * @exception	com.ibm.mm.beans.CMBItemNotSetException    Data item has not been set
	 * @exception	com.ibm.mm.beans.CMBItemNotExistException   Data item does not exist
	 * @exception	com.ibm.mm.beans.CMBNoConnectionException   The connection is not set or disconnected
	 * @exception	com.ibm.mm.beans.CMBException   A general exception if data management fails
	 */
	void _deleteItemICM(boolean icmDelete)
	throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException {
	    // Traces under the name "deleteItem", so its trace output looks the same as deleteItem's.
	    _trace("deleteItem", true);

	    _validateItem();
	    // use the connection lock
	    synchronized (_connBean) {
	        try {
	            DKDDO ddo = _getItemDDO();
	            if (ddo != null) {
	                // Same order as deleteItem, except that del(-1) is used only when icmDelete is
	                // true, so an ICM item goes through del() otherwise. "Fed" folder membership
	                // is not touched here.
	                if (PBaseUtil._isMapped(ddo))   {
	                    _connBean.getDatastore().deleteObject(ddo);
	                }
	                else if (_getDatastoreType().equals("ICM")
	                        && icmDelete)
	                    ddo.del(-1);
	                else
	                    ddo.del();
	            }
	            // Yes, deleted
	            _item.setItemState(CMBItem.CMB_ITEM_STATE_DELETED);

	            if (_traceEnabled)
	                _logSupport.fireCMBTrace(6002,
	                        "\nCMBDataManagement:deleteItem()... - "+
	                        CMBResourceCenter.getMessageString("MID_SUCCEEDED"));

	        } catch  (DKDatastoreAccessError dkda) {
	            if (dkda.errorCode() == 6238) {
	                throw new CMBItemNotExistException(dkda.getMessage());
	            } else {
	                String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	                msg = msg + ":" + dkda.getMessage();
	                // Always log exception when it occurs
	                _errSupport.fireCMBException(dkda);

	                if (_traceEnabled) {
	                    _logSupport.fireCMBTrace(dkda);
	                    _logSupport.fireCMBTrace(6003,
	                            "\nCMBDataManagement:deleteItem()... - "+
	                            CMBResourceCenter.getMessageString("MID_FAILED"));
	                }
	                throw new CMBException(msg, 12,dkda);

	            }
	        } catch  (Exception dke) {
	            String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	            _errSupport.fireCMBException(msg, dke);

	            if (_traceEnabled) {
	                _logSupport.fireCMBTrace(dke);
	                _logSupport.fireCMBTrace(6003,
	                        "\nCMBDataManagement:deleteItem()... - "+
	                        CMBResourceCenter.getMessageString("MID_FAILED"));
	            }
	            throw new CMBException(msg, 12,dke);
	        }
	    }
	}

	/**
	 * Retrieves an item.
	 *
	 * @exception	com.ibm.mm.beans.CMBItemNotSetException    Data item has not been set
	 * @exception	com.ibm.mm.beans.CMBItemNotExistException   Data item does not exist
	 * @exception	com.ibm.mm.beans.CMBNoConnectionException   The connection is not set or disconnected
	 * @exception	com.ibm.mm.beans.CMBServerAccessErrorException The Server access error
	 * @exception	com.ibm.mm.beans.CMBConnectFailedException Connection failed
	 * @exception	com.ibm.mm.beans.CMBException   A general exception if data management fails
	 */
	public void retrieveItem()
	throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
	CMBServerAccessErrorException, CMBConnectFailedException, CMBException {
	    retrieveItem("");
	}

	/**
	 * Retrieves the item, passing partStr through to _retrieveAndSortParts. A CMBException or
	 * RuntimeException propagates unchanged; any other exception is fired to the listeners and
	 * wrapped in a CMBException with code 12.
	 */
	public void retrieveItem(String partStr)
	throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
	CMBServerAccessErrorException, CMBConnectFailedException, CMBException {
	    _trace("retrieveItem", true);
	    _validateItem();

	    // use the connection lock
	    synchronized (_connBean) {
	        try {
                // reset the retrieved flag unless turned off
                if (_retrieve)
                    _item.setRetrieved(false);

	            _retrieveAndSortParts(partStr);

	            if (_traceEnabled)
	                _logSupport.fireCMBTrace(6002,
	                        "\nCMBDataManagement:retrieveItem()... - "+
	                        CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
	        } catch (CMBException cme) {

	            // Be sure to throw it out
	            throw cme;
	        } catch (RuntimeException re) {
	            throw re;
	        } catch  (Exception dke) {
	            String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	            _errSupport.fireCMBException(msg, dke);

	            if (_traceEnabled) {
	                _logSupport.fireCMBTrace(dke);
	                _logSupport.fireCMBTrace(6003,
	                        "\nCMBDataManagement:retrieveItem()... - "+
	                        CMBResourceCenter.getMessageString("MID_FAILED"));
	            }
	            throw new CMBException(msg, 12,dke);
	        }
	    }
	    _trace("retrieveItem", false);
	}

	/**
	 * Retrieves a group of items passed into the API.
	 * <P>
	 * The connection must use an ICM datastore.  Items whose entity
	 * classification is 1 or 3 are retrieved apart from the other items.
	 *
	 */
	void retrieveItemGroup(CMBItem[] items)
	throws CMBItemNotSetException, CMBException {
	    // Check for null array
	    if (items == null || items.length < 1)  {
	        String msg = CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_SET");
	        CMBItemNotSetException e = new CMBItemNotSetException(msg);
	        _errSupport.fireCMBException(e);
	        throw e;
	    }

	    // Need the connection
	    _validateConnection();

	    // First item needs to be set
	    CMBItem item = items[0];
	    // Only the first item goes through _validateItem; the rest are only checked for null in
	    // the loop. A null or empty array is fired to the listeners before being thrown, but a
	    // null element is thrown without firing.
	    if (item == null) {
	        throw new CMBItemNotSetException(null);
	    } else
	        _validateItem(item);

	    // Sort by classification: 1 and 3 vs. all others
	    ArrayList cm = new ArrayList();
	    ArrayList cm8 = new ArrayList();
	    // Checked before sorting, so a non-ICM connection fails before any item is examined.
	    if (!(_connBean.getDatastore() instanceof DKDatastoreICM)) {
	        CMBException cmb = new CMBException(
	                CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
	        _errSupport.fireCMBException(cmb);
	        throw cmb;
	    }


	    for(int i=0; i<items.length; i++) {
	        item = items[i];
	        if (item == null) {
	            throw new CMBItemNotSetException(null);
	        }
	        // _getClassification returns -1 when the item has no PID object or the entity lookup
	        // fails. Such items fall into the second group instead of raising an error.
	        short classification = _getClassification(item);
	        if (classification == 1 ||
	                classification == 3) {
	            cm.add(item);
	        } else
	            cm8.add(item);
	    }
	    try {
	        // Items with classification 1 or 3 are retrieved first as type 1, then all others as
	        // type 2. If the first call throws, the second group is never retrieved. With content
	        // retrieval on, type 1 turns on base attributes in _setupDKRetrieveOptions and type 2
	        // does not.
	        _retrieveGroup(cm, (short) 1);
	        // then all other items
	        _retrieveGroup(cm8, (short) 2);
	    } catch (RuntimeException re) {
	        _errSupport.fireCMBException(re);
	        if (_traceEnabled) {
	            _logSupport.fireCMBTrace(6003,
	                    "\nCMBDataManagement:retrieveItemGroup()... - "+
	                    CMBResourceCenter.getMessageString("MID_FAILED"));
	        }
	        throw re;
	    } catch (CMBException cme) {
	        _errSupport.fireCMBException(cme);
	        if (_traceEnabled) {
	            _logSupport.fireCMBTrace(6003,
	                    "\nCMBDataManagement:retrieveItemGroup()... - "+
	                    CMBResourceCenter.getMessageString("MID_FAILED"));
	        }
	        throw cme;
	    } catch (Exception e)
	    {
	        _errSupport.fireCMBException(e);
	        if (_traceEnabled) {
	            _logSupport.fireCMBTrace(6003,
	                    "\nCMBDataManagement:retrieveItemGroup()... - "+
	                    CMBResourceCenter.getMessageString("MID_FAILED"));
	        }
	        String msg = "";
	        msg = msg + CMBResourceCenter.getMessageString("MID_SERVER_ERROR") +":"+ e.getMessage();
	        throw new CMBException(msg, 12,e);
	    }
	}

	/*
	* Used by retrieveItemGroup()
	*/
	private void _retrieveGroup(ArrayList itemAry, short type)
	throws DKException,CMBException,Exception {
	    // An empty list makes no datastore call.
	    if (itemAry.size() > 0) {
	        DKRetrieveOptionsICM icmOpt = null;
	        // Setup options based on item type
	        icmOpt = _setupDKRetrieveOptions(type);

	        // Call ItemGroupRetrieve
	        CMBItem[] items = (CMBItem[])itemAry.toArray(new CMBItem[0]);
	        // Attributes for the whole group are fetched in one call with the options for this
	        // type. Content is then fetched item by item.
	        CMBItem.retrieveItemGroup(items, icmOpt);

            if (isRetrieveContent()) {

                DKDatastoreICM dsICM = (DKDatastoreICM)_connBean.getDatastore();
                // Content uses its own options: resource content only, without the existence check
                // or resource attribute refresh, since the group retrieve above has just loaded
                // these items.
                DKRetrieveOptionsICM contentOpt = DKRetrieveOptionsICM.createInstance(
                        (dkDatastoreIntICM)_connBean.getDatastore());
                contentOpt.resourceContent(true);
                contentOpt.behaviorSkipExistenceCheck(true);
                contentOpt.behaviorSkipResourceAttrRefresh(true);
                contentOpt.behaviorRecordLastRetrieveOption(true);
                // retrieve the content of each item
                for (CMBItem thisItem : (ArrayList<CMBItem>)itemAry) {
                    try {
                        if (thisItem.getDDO() != null) {
                            // An item whose last recorded operation is a failed RETRIEVE is marked
                            // with an invalid PID, and its content is not fetched. The
                            // "last_operation" property is available because isRetrieveContent()
                            // is true here, so _setupDKRetrieveOptions always turned on
                            // behaviorRecordLastRetrieveOption for the group call.
                            DKNVPair pair = (DKNVPair)thisItem.getDDO().getPropertyByName("last_operation");
                            if (pair.getName().equals("RETRIEVE") && pair.getValue().equals("FAIL"))
                                thisItem.setInvalidPid(true);
                            else
                                dsICM.retrieveObject(thisItem.getDDO(), contentOpt.dkNVPair());

                        }
                        // Set the state after to retrieve so that the data is sync up correctly
                        thisItem.setDDO(thisItem.getDDO(), CMBItem.CMB_ITEM_STATE_RETRIEVED);

                    }
                    catch (Throwable t) {
                        // a failed content retrieve is reported but not thrown
                        _errSupport.fireCMBException("CMBDataManagement.retrieveItemGroup:Ignoring failed content retrieve");
                        // Any Throwable for one item, including an Error, is fired to the
                        // listeners and the loop moves on to the next item. If the failure happens
                        // before setDDO, that item does not get the RETRIEVED state.
                        _errSupport.fireCMBException(t);
                    }
                } // end for
            } // end if (isRetrieveContent())
	    } // end if (itemAry.size() > 0)
	}

	/* *
	* Used by retrieveItemGroup()
	*/
	private short _getClassification(CMBItem item) {
	    // Any exception from the entity lookup is swallowed and -1 is returned.
	    short validItem = -1;
	    if (item.getPidObject() != null) {
	        Object pid = null;
	        try {
	            CMBEntity content =  item.getConnection().getSchemaManagement().getEntity(
	                    item.getEntityName());
	            if (content != null)
	                validItem = content.getClassification();
	        } catch (Exception e) {}
	    }
	    return validItem;
	}

	private DKRetrieveOptionsICM _setupDKRetrieveOptions(short type)
	throws DKException,Exception {
	    DKRetrieveOptionsICM ret = DKRetrieveOptionsICM.createInstance(
	            (dkDatastoreIntICM)_connBean.getDatastore());
	    // Base attributes are fetched when base attributes or links are requested, or when content
	    // is requested for type 1 or 3.
	    if (isRetrieveBaseAttributes() ||
	            isRetrieveLinks() ||
	            (isRetrieveContent() && (type == 3 ||
	            type == 1))) {
	        ret.baseAttributes(true);
	    }

	    if (isRetrieveChildComponents()) {
	        ret.childListOneLevel(true);
	        ret.childListAllLevels(true);
	        ret.childAttributes(true);
	    }

	    // The combination will get the parts and there attributes
	    if (isRetrieveContent() ||
	            isRetrievePartsAttributes()) {
	        // Content needs the parts list and part attributes, so either flag turns on both.
	        ret.partsAttributes(true);
	        ret.partsList(true);
	    }

	    if (isRetrieveLinks())
	        ret.linksOutbound(true);

	    if (isRetrieveInBoundLinks())
	        ret.linksInbound(true);

	    if (isRetrieveLatestVersion())
	        ret.functionVersionLatest(true);

	    if (isRetrieveBehaviorIgnoreNoneFound())
	        ret.behaviorIgnoreNoneFoundError(true);

	    // If any retrieval flag is set, ACL name, checked-out details and last-retrieve recording
	    // are added. Otherwise only the system attributes are projected, so every call fetches at
	    // least those.
	    if (isRetrieveBaseAttributes() ||
	        isRetrieveChildComponents() ||
	        isRetrieveContent() ||
	        isRetrieveInBoundLinks() ||
	        isRetrieveLatestVersion() ||
	        isRetrieveLinks() ||
	        isRetrievePartsAttributes()) {
	        ret.basePropertyAclName(true);
	        ret.basePropertyCheckedOutDetails(true);
	        if (isRetrievePartsAttributes())
	            ret.partsPropertyAclName(true);
	        ret.behaviorRecordLastRetrieveOption(true);
	    } else {
	        // nothing requested: only the system attributes
	        ret.baseAttributes(true);
	        DKProjectionListICM pl = DKProjectionListICM.createInstance(
	                (DKDatastoreICM)_connBean.getDatastore());
	        // The "*" projection limits base attributes to "DK_ICM_SYSTEM_ATTRS" for every item
	        // type.
	        pl.addProjection("*",
	                "DK_ICM_SYSTEM_ATTRS");
	        ret.attributeFilters(pl);
	    }
	    return ret;
	}

	/**
	 * Set the entity name.
	 * @param	entityName	The entity name
	 */
	public synchronized void setEntityName(String entityName) {
	    _entityName = entityName;
	}

	/**
	 * Gets the mime type of a item. The mime type is calculated base on the mime type or
	 * play mime type of all the content.
	 * <P>
	 * Rules used in calculation:
	 * <UL>
	 * <li>If the item has a document MIME type property return it.
	 * <li>If there is no contents return a empty MIME type
	 * <li>If there is one content return the main content's MIME type.
	 * <li>If there is one content and it is playable return the play content's MIME type.
	 * <li>If the first content has the OnDemand TOC type return the second content's MIME type.
	 * <li>If all the contents have the same MIME type return the main content's MIME type.
	 * <li>If none of the above reurn multipart/mixed.
	 * </UL>
	 *
	 * @exception	com.ibm.mm.beans.CMBItemNotSetException    Data item has not been set
	 * @exception	com.ibm.mm.beans.CMBItemNotExistException   The MIME type of the content could not be retrieved
	 * @exception	com.ibm.mm.beans.CMBNoConnectionException   The connection is not set or disconnected
	 * @exception	com.ibm.mm.beans.CMBException   General CMBException if item retrieval fails.
	 */
	public String getItemMimeType()
	throws CMBItemNotSetException, CMBItemNotExistException,
	CMBNoConnectionException, CMBException
	{
	    try {
	        // first check MIME type of the item itself
	        DKDDO ddo = _getItemDDO();
	        if (ddo != null) {
	            // A propertyId of 0 means the DDO has no "document mimetype" property. In that
	            // case, or with a null DDO, the type is derived from the contents.
	            short propertyId = ddo.propertyId("document mimetype");
	            if (propertyId != 0)
	                return (String)ddo.getProperty(propertyId);
	        }
	    } catch (Exception e) {
	        throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR") +
	                ": " + e.getMessage(), 12, e);
	    }
	    // if item-based check does not work, do the old way
	    int cCount = getContentCount();
	    // With no contents the result is an empty string, not null.
	    if (cCount == 0)
	        return "";
	    else {
	        try {
	            String firstMimeType = null;

	            // Default retrieve for play MIME type
	            if (getContent(0).isPlayable()) {
	                // For a playable first content the play MIME type is used, and every later
	                // content is compared against it.
	                firstMimeType = getContent(0).getPlayMimeType(getContent(0).getPlayData());
	            } else {
	                firstMimeType = getContent(0).getMimeType();
	            }

	            if (_traceEnabled) _logSupport.fireCMBTrace(
	            "@@@@@@ Content(0) MimeType = " + firstMimeType + " @@@@@@");

	            if (cCount == 1)
	                return firstMimeType;
	            else { // more than one content
	                // When the first content is "application/ondemand toc", the second content's
	                // type is returned and the rest are not checked.
	                if (firstMimeType.equalsIgnoreCase(
	                "application/ondemand toc")) {
	                    if (_traceEnabled) _logSupport.fireCMBTrace(
	                    "@@@@@@ Content(1) MimeType = " + getContent(1).getXDO().getMimeType() + " @@@@@@");
	                    return getContent(1).getMimeType();
	                } else {
	                    // prefetch part mime types, only for ICM datastores
	                    try
	                    {
	                        // Contents 1 to cCount-1 whose MIME type is still null are fetched in
	                        // one retrieveObjects call. A failure here is only traced, and the
	                        // comparison loop then uses whatever types are loaded.
	                        if (_getDatastoreType().equals("ICM")) {
	                            DKSequentialCollection col = new DKSequentialCollection();
	                            // collect only the parts whose MIME type is not known yet
	                            for (int i=1; i<cCount; i++) {
	                                CMBObject thisObj = getContent(i);
	                                dkXDO xdo = thisObj.getXDO();
	                                if (xdo.getMimeType() == null)
	                                    col.addElement(xdo);
	                            }
	                            if (0 != col.cardinality()) {
	                                DKRetrieveOptionsICM opt = DKRetrieveOptionsICM.createInstance(
	                                        (dkDatastoreIntICM)_getDatastore());
	                                // A missing part does not fail the batch.
	                                opt.behaviorIgnoreNoneFoundError(true);
	                                opt.baseAttributes(true);
	                                DKNVPair[] opts = opt.dkNVPair();
	                                ((DKDatastoreICM)_getDatastore()).retrieveObjects(col, opts);
	                            }
	                        }
	                    } catch (Exception e) {
	                        // gobble it since this is just a prefetch which does not result to failure
	                        if (_traceEnabled) {
	                            _logSupport.fireCMBTrace(6003,
	                                    "\nCMBDataManagement:getItemMimeType() exception... - "+
	                                    CMBResourceCenter.getMessageString("MID_FAILED"));
	                            _logSupport.fireCMBTrace(e);
	                        }
	                    }

	                    for (int i=1; i<cCount; i++) {

	                        // The comparison ignores case. "image/TIFF" and "image/tiff" match,
	                        // but one "text/plain" among them gives "multipart/mixed".
	                        if (!firstMimeType.equalsIgnoreCase(
	                                getContent(i).getXDO().getMimeType())) {

	                            if (_traceEnabled) _logSupport.fireCMBTrace(
	                            "@@@@@@ Content(" + i + ") MimeType = multipart/mixed @@@@@@");
	                            return "multipart/mixed";
	                        }
	                    }
	                } // first one not OD
	            }
	            return firstMimeType;
	        } catch (DKException dke) {
	            // DKException and any other exception are handled the same way: fired, traced, and
	            // wrapped with code 12.
	            String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	            // Always log exception when it occurs
	            _errSupport.fireCMBException(msg, dke);

	            if (_traceEnabled) {
	                _logSupport.fireCMBTrace(6003,
	                        "\nCMBDataManagement:getItemMimeType()... - "+
	                        CMBResourceCenter.getMessageString("MID_FAILED"));
	            }
	            throw new CMBException(msg, 12,dke);
	        } catch  (Exception dke) {
	            String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
	            // Always log exception when it occurs
	            _errSupport.fireCMBException(msg, dke);

	            if (_traceEnabled) {
	                _logSupport.fireCMBTrace(6003,
	                        "\nCMBDataManagement:getItemMimeType()... - "+
	                        CMBResourceCenter.getMessageString("MID_FAILED"));
	            }
	            throw new CMBException(msg, 12,dke);
	        }
	    } // more than one parts, old way
	}

	/**
	 * Gets the contained contents of the item.
	 *
	 * @return	array of com.ibm.mm.beans.CMBObjects
	 * @exception	com.ibm.mm.beans.CMBItemNotSetException    Data item has not been set
	 * @exception	com.ibm.mm.beans.CMBItemNotExistException   The MIME type of the content could not be retrieved
	 * @exception	com.ibm.mm.beans.CMBNoConnectionException   The connection is not set or disconnected
	 * @exception	com.ibm.mm.beans.CMBException   General CMBException if item retrieval fails.
	 */

	public CMBObject[] getContent()
	throws CMBItemNotSetException, CMBItemNotExistException,
	CMBNoConnectionException, CMBException {
	    _trace("getContent", true);
	    _validateItem();

	    int i;
	    // An item with no contents yields an empty array, never null.
	    CMBObject[] obj = new CMBObject[0];
	    // use the connection lock
	    synchronized (_connBean) {
	        try {
	            // When _partsRetrieved is already set, the stored contents are returned without a
	            // datastore call.
	            if (!_item._partsRetrieved) {
	                _retrieveAndSortParts();
	            }
	            Vector v = _item.getContents();
	            // The array is new, but its elements are the same CMBObject instances held in the
	            // item's vector.
	            obj = new CMBObject[v.size()];
	            for (i=0; i<v.size(); i++)
	                obj[i] = (CMBObject)v.elementAt(i);

	            if (_traceEnabled)
	                _logSupport.fireCMBTrace(6002,
	                        "\nCMBDataManagement:getContent()... - "+
	                        CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
	        }
	        catch (CMBException cme2)
	        {
	            // The CMBException is rethrown unchanged; only a trace is written, and no
	            // exception event is fired.
	            String msg = "";
	            msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + cme2.getMessage();
	            if (_traceEnabled) {
	                _logSupport.fireCMBTrace(6003,
	                        "\nCMBDataManagement:getContent()... - "+
	                        CMBResourceCenter.getMessageString("MID_FAILED"));
	            }
	            throw cme2;
	        }
	    }
	    _trace("getContent", false);
	    return obj;
	}

} // CMBDataManagement
