package com.ibm.mm.beans;
import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.common.DKViewDataDefOD;
import com.ibm.mm.sdk.common.DKViewDataOD;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Bean that runs view data, privilege, version and check-in/check-out operations on the current
 * item. Every operation locks the shared connection bean, so calls from beans that share one
 * connection run one at a time.
 */
public class CMBDataManagement implements java.io.Serializable, PropertyChangeListener, CMBConnectionReplyListener, CMBDataRequestListener,
                                          CMBBaseConstant
{
    /**
     * Transient, so the item and connection are not serialized and are null after deserialization
     * until they are set again.
     */
    private transient CMBItem _item = null;
    private transient CMBConnection _connBean = null;

    /**
     *  Trace
     */
    private CMBTraceSupport _logSupport = null;
    private CMBExceptionSupport _errSupport = null;
    private boolean _traceEnabled = false;

    /*
     *******************************************************************************
     *******************************************************************************
     *******************************************************************************
     *     ViewData Operations
     *******************************************************************************
     *******************************************************************************
     *******************************************************************************
     * */

    public CMBViewData getViewData(int index)
                       throws CMBItemNotSetException, CMBMethodNotSupportedException,
                              CMBNoConnectionException, ArrayIndexOutOfBoundsException,
                              CMBException
    {
        CMBViewData rsltData = null;
        _trace("getViewData(" + index + ")", true);
        // Check the data source type
        _validateDSType("getViewData");

        // Locks the connection bean so that part retrieval and the list read cannot interleave
        // with another operation on the same connection.
        synchronized (_connBean)
	{
	    try
	    {
		// Parts are fetched lazily on first access. Every view data operation needs the sorted
		// view data list, so this check comes before the list is read.
		if (!(_item._partsRetrieved))
		{
		    _retrieveAndSortParts();
		}

		Vector itemVDList = _item.getViewDataList();
		int size = itemVDList.size();

		// Valid indexes are 0 to size-1. With an empty list every index fails. Listeners are told
		// about the exception before it reaches the caller.
		if (index < 0 || index >= size)
		{
		    ArrayIndexOutOfBoundsException ex =
					new ArrayIndexOutOfBoundsException(index);
		    _errSupport.fireCMBException(ex);
		    throw ex;
		}

		rsltData = (CMBViewData) itemVDList.elementAt(index);

		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getViewData(int)... - " +
					   CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
	    }
	    catch (CMBException ex)
	    {
		String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") +
			    ":" + ex.getMessage();
		_errSupport.fireCMBException(ex);
		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getViewData(int)... - " +
					   CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		throw ex;
	    }
	}

	// The exit trace runs only on a normal return; it is skipped when an exception propagates.
	_trace("getViewData(" + index + ")", false);

        return rsltData;
    }

    public void addViewData(CMBViewData vd)
                throws CMBItemNotSetException, CMBItemNotExistException,
                       CMBMethodNotSupportedException, CMBNoConnectionException,
                       CMBException
    {
        _trace("addViewData", true);

        // Check the data source type
        _validateDSType("addViewData");

	 synchronized (_connBean)
	 {
	    if (!(_item._partsRetrieved))
	    {
		_retrieveAndSortParts();
	    }

	    try
	    {
		Vector itemVDList = _item.getViewDataList();

		byte[] vdData = vd.getByteArrayData();
		DKViewDataDefOD def = vd.getViewDataDef();
		// The view data bytes become a new blob, and its definition is attached as an extension
		// under the name "DKViewDataDefOD".
		DKBlobOD newBlob = new DKBlobOD(_getDatastore(), vdData);
		newBlob.addExtension("DKViewDataDefOD", def);
		// The blob's PID borrows the server type, server name and primary id of this item's DDO,
		// which ties the new part to this item. Type 4 is passed as given.
		DKPidXDOOD xdoPid = new DKPidXDOOD();
		xdoPid.setDatastoreType(_item.getServerType());
		xdoPid.setDatastoreName(_item.getServerName());
		xdoPid.setObjectType(newBlob.getObjectType());
		xdoPid.setPrimaryId(
		    _getItemDDO().getPidObject().getPrimaryId());
		xdoPid.setType(4);
		newBlob.setPidObject(xdoPid);
		newBlob.setSize(vdData.length);

		new DKViewDataOD();
		// The blob is stored on the server before the local list changes. If the add fails, the
		// list keeps its old contents.
		newBlob.add();

		itemVDList.addElement(vd);
		_item.setViewDataList(itemVDList);

		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:addViewData()... - " +
					   CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
	    }
	    catch (Exception ex)
	    {
		String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		_errSupport.fireCMBException(msg, ex);
		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:addViewData()... - " +
					   CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		// Every failure, including a runtime one, is reported to listeners and rethrown wrapped in
		// a CMBException with code 12.
		throw new CMBException(msg, 12, ex);
	    }
	 }

	 _trace("addViewData", false);
    }

    public void updateViewData(int index, CMBViewData vd)
                throws CMBItemNotSetException, CMBItemNotExistException,
                       CMBMethodNotSupportedException, CMBNoConnectionException,
                       CMBException, ArrayIndexOutOfBoundsException
    {
        _trace("updateViewData", true);

        // Check the data source type
        _validateDSType("updateViewData");

	 synchronized (_connBean)
	 {
	    if (!(_item._partsRetrieved))
	    {
		_retrieveAndSortParts();
	    }

	    try
	    {
		Vector itemVDList = _item.getViewDataList();
		byte[] vdData = vd.getByteArrayData();
		DKViewDataDefOD def = vd.getViewDataDef();

		// Get the blob for this viewData
		DKBlobOD blob = (DKBlobOD) vd.getXDO();
		blob.setContent(vdData);
		blob.setSize(vdData.length);
		blob.update();

		// update the data in the vector
		itemVDList.setElementAt(vd, index);
		_item.setViewDataList(itemVDList);

		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:updateViewData()... - " +
					   CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
	    }
	    catch (ArrayIndexOutOfBoundsException ex)
	    {
	       _errSupport.fireCMBException(ex);
	       if (_traceEnabled)
	       {
		 _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:updateViewData()... - " +
					  CMBResourceCenter.getMessageString("MID_FAILED"));
	       }
	       throw ex;
	    }
	    catch (Exception ex)
	    {
		String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		_errSupport.fireCMBException(msg, ex);
		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:updateViewData()... - " +
					   CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		throw new CMBException(msg, 12, ex);
	    }
	 }

	 _trace("updateViewData", false);
    }

    public void deleteViewData(int index)
                throws CMBItemNotSetException, CMBItemNotExistException,
                       CMBMethodNotSupportedException, CMBNoConnectionException,
                       CMBException, ArrayIndexOutOfBoundsException
    {
        _trace("deleteViewData(" + index + ")", true);

        // Check the data source type
        _validateDSType("deleteViewData");

	 synchronized (_connBean)
	 {
	    if (!(_item._partsRetrieved))
	    {
		_retrieveAndSortParts();
	    }

	    try
	    {
		Vector itemVDList = _item.getViewDataList();
		// Bounds checking is left to getViewData. It locks the same connection bean again, which
		// is allowed because Java monitors are reentrant.
		CMBViewData vData = getViewData(index);
		DKViewDataDefOD def = vData.getViewDataDef();

		// Delete the viewdata from the database
		new DKViewDataOD().removeViewData(def);

		// update the data in the vector
		itemVDList.removeElementAt(index);
		_item.setViewDataList(itemVDList);

		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6002, "\nCMBDataManagement:deleteViewData()... - " +
					   CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
	    }
	    catch (ArrayIndexOutOfBoundsException ex)
	    {
		_errSupport.fireCMBException(ex);
		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:deleteViewData()... - " +
					  CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		throw ex;
	    }
	    catch (Exception ex)
	    {
		String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		_errSupport.fireCMBException(msg, ex);
		if (_traceEnabled)
		{
		  _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:deleteViewData()... - " +
					   CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		throw new CMBException(msg, 12, ex);
	    }
	 }

	_trace("deleteViewData(" + index + ")", false);
    }

    /*
     *******************************************************************************
     *******************************************************************************
     *******************************************************************************
     *     Other Operations
     *******************************************************************************
     *******************************************************************************
     *******************************************************************************
     * */

    private DKDDO _getDDOForItemPrivilege(CMBItem item)
                throws CMBException
    {
        try
        {
            if ( item.getDDO() != null )
            {
                return null;
            }

	    String entityName = item.getInternalEntityName();

	    if ( entityName == null || entityName.length() == 0 )
            {
                return null;
            }

            // With display names enabled, the entity name is a display name and must be mapped to
            // its internal name before a DDO is created from it.
            if (_connBean.isDisplayNamesEnabled())
	    {
		entityName = PBaseUtil._getEntityNonDisplayName(
					entityName,
					_getDatastore(),
					_connBean.getLanguageCode());
	    }

	    // Now try to create a DDO using the given entity name
	    // that is same this item.
            return _getDatastore().createDDO(entityName, item.getItemType());
        }
        catch (Exception ex)
        {
            throw new CMBException(ex.getMessage(), 12, ex);
        }
    }

    // This DDO is to be used for accesssing ICM item type privileges
    // works for only ICM.  For V4 item type privileges use _getDDOForItemPrivilege
    private DKDDO _getDDO4ICMItemTypePrivilege(CMBItem item)
                throws CMBException
    {
	DKDDO privDDO = null;
        try
        {
            if ( item.getDDO() != null )
            {
                return privDDO;
            }

	    String entityName = item.getInternalEntityName();

	    if ( entityName == null || entityName.length() == 0 )
            {
                return privDDO;
            }

            if (_connBean.isDisplayNamesEnabled())
	    {
		entityName = PBaseUtil._getEntityNonDisplayName(
					entityName,
					_getDatastore(),
					_connBean.getLanguageCode());
	    }

	    // Now create a DDO using the entity name
	    // that is same as the item type of this item.
	    CMBEntity ent = _connBean.getSchemaManagement().getEntity(entityName);
	    String aclname = ent.getAclNameICM();
	    privDDO = new DKDDO();
	    privDDO.setObjectType(entityName);
	    privDDO.addProperty("SYSROOTATTRS.ACLCODE", aclname);
	    return privDDO;
        }
        catch (Exception ex)
        {
            throw new CMBException(ex.getMessage(), 12, ex);
        }
    }

    // This find all the item privileges for this item
    // It's combination of item type privileges and item level privileges
    public CMBPrivilege getPrivilege()
                throws CMBItemNotSetException, CMBItemNotExistException,
                       CMBNoConnectionException, CMBServerAccessErrorException,
                       CMBException
    {
        _trace("getPrivilege", true);
        _validateItem();

        synchronized (_connBean)
	{
	    try
	    {
		dkDatastoreExt ds = (dkDatastoreExt)_getDatastoreExt();
		DKCommonPrivilege pv = null;

		if (ds != null)
		{
		    if (_item != null && _getItemDDO() != null &&
			ds.isSupported("getCommonItemPrivilege"))
		    {
			// The item is retrieved first so its DDO is complete before item level privileges are
			// asked for.
			if (_item.isRetrieved() == false)
			{
			    retrieveItem();
			}

			pv = (DKCommonPrivilege)
			    (ds.getCommonItemPrivilege(_getItemDDO()));
		    }

		    // If common item privileges are not returned back, try to get the
		    // appropriate item type privileges for V4
		    if (pv == null && _item != null &&
			ds.isSupported("getCommonItemPrivilege") &&
			_getDatastoreType().equals("V4"))
		    {
			DKDDO privDDO = _getDDOForItemPrivilege(_item);

			if (privDDO != null)
			{
			    pv = (DKCommonPrivilege)(ds.getCommonItemPrivilege(privDDO));
			}
		    }

		    // If common item privileges are not returned back, try to get the
		    // appropriate item type privileges for ICM
		    if (pv == null && _item != null &&
			ds.isSupported("getCommonItemPrivilege") &&
			_getDatastoreType().equals("ICM"))
		    {
			DKDDO privDDO = _getDDO4ICMItemTypePrivilege(_item);

			if (privDDO != null)
			{
			    pv = (DKCommonPrivilege)(ds.getCommonItemPrivilege(privDDO));
			}
		    }

		    // If common item privileges are not returned back, try to get the
		    // common privileges
		    if ( pv == null )
		    {
			if (ds.isSupported("getCommonPrivilege"))
			{
			    pv = (DKCommonPrivilege)(ds.getCommonPrivilege());
			}
		    }

		    // If pv is still null, create a blank DKCommonPrivilege object
		    if ( pv == null )
		    {
			pv = new DKCommonPrivilege();
		    }

		    CMBPrivilege privilege = new CMBPrivilege(pv);

		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getPrivilege()... - " +
						 CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		    }

		    _trace("getPrivilege", false);
		    return privilege;
		}
		else
		{
		    pv = new DKCommonPrivilege();
		    CMBPrivilege privilege = new CMBPrivilege(pv);
		    _trace("getPrivilege", false);
		    return privilege;
		}
	    }
	    catch (DKDatastoreAccessError ex)
	    {
		if (ex.errorCode() == 6238)
		{
		    CMBItemNotExistException exception =
			new CMBItemNotExistException(ex.getMessage());
		    exception.setErrorData(ex);
		    _errSupport.fireCMBException(exception);
		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(exception);
			_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getPrivilege()... - " +
				    CMBResourceCenter.getMessageString("MID_FAILED"));
		    }
		    throw exception;
		}
		else
		{
		    CMBServerAccessErrorException exception = new
			CMBServerAccessErrorException(ex.getMessage());
		    exception.setErrorData(ex);
		    _errSupport.fireCMBException(exception);
		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(ex);
			_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getPrivilege()... - " +
				    CMBResourceCenter.getMessageString("MID_FAILED"));
		    }
		    throw exception;
		}
	    }
	    catch (Exception ex)
	    {
		String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		_errSupport.fireCMBException(msg, ex);
		if (_traceEnabled)
		{
		    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getPrivilege()... - " +
				CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		throw new CMBException(msg, 12, ex);
	    }
        }
    }


    public CMBItem[] getAllVersions()
                     throws CMBConnectFailedException, CMBItemNotSetException,
                            CMBItemNotExistException, CMBMethodNotSupportedException,
                            CMBNoConnectionException, CMBException
    {
        // Check the item is valid
        _validateItem();
	CMBItem[] allVersions = null;
	CMBEntity rEnt = null;
	synchronized (_connBean) 
	{
	   // Only ICM datastores support versions. Any other type fails before the schema is read.
	   if (!_getDatastoreType().equals("ICM"))
	   {
	      String msg = CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED") +
	                 "- getAllVersions";
	      _errSupport.fireCMBException(msg);
	      if (_traceEnabled)
	      {
		  _logSupport.fireCMBTrace(6003,
					    "\nCMBDataManagement:getAllVersions()... - " + msg);
	      }
	      throw new CMBMethodNotSupportedException(msg, _connBean.getDsType(), "getAllVersions");
	   }
	   // First validate if the entityName is actually a root entity
	   // Get the root entity for this item
	   try
	   {
	      rEnt = _connBean.getSchemaManagement().getEntity(_item.getEntityName());
	   } catch (CMBException ex) {} // ignored this exception
	   // Versions exist only for root entities, so a child entity is rejected.
	   if (!rEnt.isRoot())
 	   {
              String msg = CMBResourceCenter.getMessageString("MID_DATA_ENTITY_NOT_ROOT",
                       new String[] { _item.getEntityName(), "CMBDataManagement:getAllVersions()" });
              _errSupport.fireCMBException(msg);
              if (_traceEnabled)
              {
                  _logSupport.fireCMBTrace(6003,
                             "\nCMBDataManagement:getAllVersions()... - " + msg );
              }
              throw new CMBException(msg);
 	   }
	   try
	   {
	       // Retrieve all the versions of this item
	       String firstLinkId = PBaseUtil.makeDKPid(_item.getPidString()).getIdString(0);
	       String entName = _item.getEntityName();
	       // The query must name the internal entity, so a display name is mapped back first.
	       if (_connBean.isDisplayNamesEnabled())
	       {
		   entName = PBaseUtil._getEntityNonDisplayName(
				       entName,
				       _getDatastore(),
				       _connBean.getLanguageCode());
	       }
	       String queryStr = "/" + entName + "[@ITEMID=\"" + firstLinkId + "\"]";
	       CMBQueryService queryService = new CMBQueryService();
	       queryService.setConnection(_connBean);
	       queryService.setAsynchSearch(false);
	       // The query runs synchronously, so the results can be read right after runQuery
	       // returns.
	       queryService.setQueryString(queryStr, (short) 7);
	       queryService.runQuery();
	       CMBSearchResults results = new CMBSearchResults();
	       results.setConnection(_connBean);
	       results.newResults(queryService.getResults());

	       allVersions = results.getItems();
	   }
	   catch (RuntimeException run)
	   {
	      // Runtime exceptions pass through without notifying listeners.
	      throw run;
	   }
	   catch (Exception ex)
	   {
	       // There could be some problem in doing search
	       String msg = ex.getMessage();
	       _errSupport.fireCMBException(msg, ex);
	       if (_traceEnabled)
	       {
		   _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getAllVersions()... - " + msg);
	       }
	   }
	}
	return (allVersions);
	
    }

   /**
     * Checks this version of this item identified through 
     * the current PID. If this currency was not set or this PID
     * did not exist, a <tt>CMBItemNotSetException</tt> or <tt>
     * CMBItemNotExistException</tt> will be thrown. If
     * a server side error is encountered, a <tt>CMBException</tt>
     * will be thrown.
     */
    public void checkIn()
                throws CMBItemNotSetException, CMBItemNotExistException,
		       CMBMethodNotSupportedException, CMBNoConnectionException,
		       CMBException
    {
	_trace("checkIn", true);

        // Check the item is valid
        _validateItem();

        synchronized(_connBean)
	{
	    try
	    {
		dkDatastoreExt ds = (dkDatastoreExt)_getDatastoreExt();

		if (ds != null && ds.isSupported("checkIn"))
		{
		    ds.checkIn((DKDDO)_getItemDDO());

		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:checkIn()... - " +
						 CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		    }
		}
		else
		{
		    String msg = CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED");
		    _errSupport.fireCMBException(msg);
		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:checkIn()... - " + msg);
		    }
		    throw new CMBMethodNotSupportedException(msg, _item.getServerType(), "checkIn");
		}
	    }
	    catch (CMBException ex)
	    {
		throw ex;
	    }
	    catch(DKException ex)
	    {
		// Error 6238 becomes CMBItemNotExistException. It is thrown without notifying listeners or
		// tracing.
		if (ex.errorCode() == 6238)
		{
		    throw new CMBItemNotExistException(ex.getMessage());
		}
		else
		{
		    String msg =  CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		    _errSupport.fireCMBException(msg, ex);
		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:checkIn()... - " +
						 CMBResourceCenter.getMessageString("MID_FAILED"));
		    }
		    throw new CMBException(msg, 12, ex);
		}
	    }
	    catch(Exception ex)
	    {
		String msg =  CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		_errSupport.fireCMBException(msg, ex);
		if (_traceEnabled)
		{
		    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:checkIn()... - " +
					     CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		throw new CMBException(msg, 12, ex);
	    }
	}

	_trace("checkIn", false);
    }

    /**
     * check-outs this version of this item identified through 
     * the current PID. If this currency was not set or this PID
     * did not exist, a <tt>CMBItemNotSetException</tt> or <tt>
     * CMBItemNotExistException</tt> will be thrown. If
     * a server side error is encountered, a <tt>CMBException</tt>
     * will be thrown.
     */
    public void checkOut()
                throws CMBItemNotSetException, CMBItemNotExistException,
		       CMBMethodNotSupportedException, CMBNoConnectionException,
		       CMBException
    {
	_trace("checkOut", true);

        // Check the item is valid
        _validateItem();

        synchronized(_connBean)
	{
	    try
	    {
		dkDatastoreExt ds = (dkDatastoreExt)_getDatastoreExt();

		if (ds != null && ds.isSupported("checkOut"))
		{
		    ds.checkOut((DKDDO)_getItemDDO());

		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:checkOut()... - " +
						 CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		    }
		}
		else
		{
		    String msg = CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED");
		    _errSupport.fireCMBException(msg);
		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:checkOut()... - " + msg);
		    }
		    throw new CMBMethodNotSupportedException(msg, _item.getServerType(), "checkOut");
		}
	    }
	    catch (CMBException ex)
	    {
		throw ex;
	    }
	    catch(DKException ex)
	    {
		// Error 6238 becomes CMBItemNotExistException. It is thrown without notifying listeners or
		// tracing.
		if (ex.errorCode() == 6238)
		{
		    throw new CMBItemNotExistException(ex.getMessage());
		}
		else
		{
		    String msg =  CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		    _errSupport.fireCMBException(msg, ex);
		    if (_traceEnabled)
		    {
			_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:checkOut()... - " +
						 CMBResourceCenter.getMessageString("MID_FAILED"));
		    }
		    throw new CMBException(msg, 12, ex);
		}
	    }
	    catch(Exception ex)
	    {
		String msg =  CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		_errSupport.fireCMBException(msg, ex);
		if (_traceEnabled)
		{
		    _logSupport.fireCMBTrace(6003, "\nCMBDataManagement:checkOut()... - " +
					     CMBResourceCenter.getMessageString("MID_FAILED"));
		}
		throw new CMBException(msg, 12, ex);
	    }
	}

	_trace("checkOut", false);
    }

}
