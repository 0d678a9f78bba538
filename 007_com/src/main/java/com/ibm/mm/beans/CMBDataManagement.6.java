package com.ibm.mm.beans;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class CMBDataManagement implements  Serializable, PropertyChangeListener, CMBConnectionReplyListener, CMBDataRequestListener, CMBBaseConstant {

   // support classes
   private CMBTraceSupport _logSupport = null;
   private CMBExceptionSupport _errSupport  = null;

   private boolean     _traceEnabled = false;

   // Connection
   private transient CMBConnection _connBean = null;

   // data object to work with
   private transient CMBItem _item = null;

   // table for mapping CMBDataManaement method name to dkDatastoreExt function name
   private Hashtable _funcTable = null;

   // event object
   private transient CMBDataReplyEvent _dataReplyEvent = null;
   private transient CMBDataExitEvent _dataExitEvent = null;

/********************************************************************************************/
/* checkout and lock methods 														        */
/********************************************************************************************/
public boolean isCheckedOut() throws CMBItemNotSetException, CMBItemNotExistException, CMBMethodNotSupportedException, CMBNoConnectionException, CMBException
{
	_trace("isCheckedOut", true);

	_validateItem();

	int retryCount = 0;
	boolean isCheckedOut = false;

	// Every datastore call in this class runs while holding the connection bean's monitor, so
	// calls from different threads through one connection never interleave.
	synchronized(_connBean)
	{
		try
		{						
			dkDatastoreExt extn = _getDatastoreExt();
			if (extn == null || !extn.isSupported("isCheckedOut"))
			{							
				String errMsg = CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED");
				_errSupport.fireCMBException(errMsg);				
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
						 		"\nCMBDataManagement:isCheckedOut()... - " + errMsg);							
				throw new CMBMethodNotSupportedException(errMsg, _item.getServerType(), "isCheckedOut");					
			}
			isCheckedOut = extn.isCheckedOut(_getItemDDO());
									
			if(_traceEnabled)
			  _logSupport.fireCMBTrace(6002, 
			  	  	 "\nCMBDataManagement:isCheckedOut()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		}
		catch (CMBException cmbe)
		{
			// CMBException subclasses thrown inside the try, such as the not-supported exception
			// above, are caught here first and rethrown unchanged; otherwise the generic Exception
			// handler below would wrap them as a plain server error.
			throw cmbe;
		}
		catch (DKException dke)
		{
			// server error code 6238: item does not exist
			if (dke.errorCode() == 6238)		
			{
				throw new CMBItemNotExistException(dke.getMessage());
			}
			else
			{					
				String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException(errMsg, dke);
						
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
							 "\nCMBDataManagement:isCheckedOut()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
				// Every server failure in this class is rethrown as CMBException with code 12 and
				// the original exception as its cause.
				throw new CMBException(errMsg, 12, dke);
			}
		}
		catch (Exception e)
		{
			String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
			_errSupport.fireCMBException(errMsg, e);
								
			if(_traceEnabled)
				_logSupport.fireCMBTrace(6003, 
						 	 "\nCMBDataManagement:isCheckedOut()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
			throw new CMBException(errMsg, 12, e);
		} //end of 'try'
	} // end of synchronized statement

	
	_trace("isCheckedOut", false);
		
	return isCheckedOut;
}

public void unlock() throws CMBItemNotSetException, CMBItemNotExistException, CMBMethodNotSupportedException, CMBNoConnectionException, CMBException
{
	_trace("unlock", true);

	_validateItem();

	synchronized(_connBean)
	{
		try
		{						
			dkDatastoreExt extn = _getDatastoreExt();
			// The extension function checked is unlockCheckedOut, but the not-supported exception
			// reports the bean method name "unlock".
			if (extn == null || !extn.isSupported("unlockCheckedOut"))
			{							
				String errMsg = CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED");
				_errSupport.fireCMBException(errMsg);				
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
						 		"\nCMBDataManagement:unlock()... - " + errMsg);							
				throw new CMBMethodNotSupportedException(errMsg, _item.getServerType(), "unlock");					
			}
			extn.unlockCheckedOut(_getItemDDO());
									
			if(_traceEnabled)
			  _logSupport.fireCMBTrace(6002, 
			  	  	 "\nCMBDataManagement:unlock()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));						
		} //end of 'try'
		catch (CMBException cmbe)
		{
			throw cmbe;
		}
		catch (DKException dke)
		{
			// server error code 6238: item does not exist
			if (dke.errorCode() == 6238)		
			{
				throw new CMBItemNotExistException(dke.getMessage());
			}
			else
			{					
				String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException(errMsg, dke);
						
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
							 "\nCMBDataManagement:unlock()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
				throw new CMBException(errMsg, 12, dke);
			}
		}
		catch (Exception e)
		{
			String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
			_errSupport.fireCMBException(errMsg, e);
								
			if(_traceEnabled)
				_logSupport.fireCMBTrace(6003, 
							 	 "\nCMBDataManagement:unlock()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
			throw new CMBException(errMsg, 12, e);
		} // end of 'try' statement
	} // end of synchronized statement

	_trace("unlock", false);	
}

public String getLockedBy() throws CMBItemNotSetException, CMBItemNotExistException, CMBMethodNotSupportedException, CMBNoConnectionException, CMBException
{
	_trace("getLockedBy", true);	

	_validateItem();
	String userid = null;
	CMBMethodNotSupportedException noMethodException = null;
	
	synchronized(_connBean)
	{
		try
		{						
			dkDatastoreExt extn = _getDatastoreExt();
			if (extn == null || !extn.isSupported("checkedOutUserid"))
			{							
				String errMsg = CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED");
				// The exception is built before the event is fired, so listeners get the same
				// object that is then thrown.
				noMethodException = new CMBMethodNotSupportedException(errMsg, _item.getServerType(), "getLockedBy");
				_errSupport.fireCMBException(errMsg, noMethodException);					
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
						 		"\nCMBDataManagement:getLockedBy()... - " + errMsg);							
				throw noMethodException;
			}
			userid = extn.checkedOutUserid(_getItemDDO());
									
			if(_traceEnabled)
			  _logSupport.fireCMBTrace(6002, 
			  	  	 "\nCMBDataManagement:getLockedBy()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));						
		} //end of 'try'
		catch (CMBException cmbe)
		{
			throw cmbe;
		}
		catch (DKDatastoreAccessError dke)
		{
			// server error code 6238: item does not exist
			if (dke.errorCode() == 6238)		
			{
				throw new CMBItemNotExistException(dke.getMessage());
			}
			else
			{					
				String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException(errMsg, dke);
						
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
							 "\nCMBDataManagement:getLockedBy()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
				throw new CMBException(errMsg, 12, dke);
			}
		}
		catch (Exception e)
		{
			String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
			_errSupport.fireCMBException(errMsg, e);
								
			if(_traceEnabled)
				_logSupport.fireCMBTrace(6003, 
							 	 "\nCMBDataManagement:getLockedBy()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
			throw new CMBException(errMsg, 12, e);
		} // end of 'try' statement
	} // end of synchronized statement

	_trace("getLockedBy", false);
	
	return userid;
}

/********************************************************************************************/
/* unmapped item lookup 														            */
/********************************************************************************************/
public CMBItem getUnMappedItem(CMBItem item) throws CMBNoConnectionException, CMBException 
{
	_trace("getUnMappedItem", true);
	_validateConnection();

	CMBItem unMapped = null;
	synchronized (_connBean){
		// First, try to get unmapped item from the setting in CMBItem
		unMapped = item.getUnMapped(); 
		if (unMapped != null){
			return unMapped;
		}
		DKDDO ddo = item.getDDO();  
		DKPid pid = null;  
		DKDDO unmappedDDO = null;  
		
		if (ddo != null){
			pid = ddo.getPidObject();
		} else { 
			try{
				pid = PBaseUtil.makeDKPid(item.getPidString());
				// When the item has only a pid string, a DDO is rebuilt from it. If createDDO
				// rejects the name with DKUsageError, an unnamed DDO is used and given the same
				// pid.
				try{  // try to create ddo with name
					ddo = (DKDDO)_getDatastore().createDDO(pid.getObjectType(), item.getItemType());
				} catch (DKUsageError de){ // no name specified, then create the ddo with nonName constructor
					ddo = new DKDDO();
				}
				ddo.setPidObject(pid);
				dkDatastore fetchDatastore = _connBean.getDatastore(pid.getDatastoreName(), pid.getDatastoreType());
				// When a datastore matches the pid's name and type, it is attached and the item is
				// marked as needing a retrieve. Otherwise the DDO is fetched at once through the
				// connection's default datastore.
				if(fetchDatastore != null){
				   ddo.setDatastore(fetchDatastore);				
				   item.setDDO(ddo, CMBItem.CMB_ITEM_STATE_NEED_RETRIEVE);				   
				} else {
				   _connBean.getDatastore().retrieveObject(ddo);
				}
			} catch(Exception e)  {	
				String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException(errMsg, e);
						
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
							 "\nCMBDataManagement:getUnMappedItem()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
				throw new CMBException(errMsg, 12, e);
			}
		}

		unmappedDDO = null;
		boolean isMapped = PBaseUtil._isMapped(ddo);
		// An item that is not mapped is its own unmapped form. It is returned as is and is not
		// cached on the item.
		if (!isMapped) {
			unMapped = item;
			return unMapped;
		} else {
			String mappedType = pid.getObjectType();
			String entity = PBaseUtil._getNativeEntity(mappedType);
			try{
				// The native pid is a copy of the mapped pid with only the object type replaced by
				// the native entity, so the mapped item's pid is left unchanged.
				DKPid nativePid = PBaseUtil.makeDKPid(pid);
				nativePid.setObjectType(entity);
				dkDatastore dkDS = ddo.getDatastore();
				// A DDO with no datastore attached falls back to the connection's datastore for
				// the pid's name and type.
				if (dkDS == null){
					dkDS = _connBean.getDatastore(pid.getDatastoreName(), pid.getDatastoreType());
				}
				unmappedDDO = (DKDDO)dkDS.createDDO(entity, item.getItemType());
				unmappedDDO.setPidObject(nativePid);
				unmappedDDO.retrieve();
			} 
			catch(Exception e){
				String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException(errMsg, e);
						
				if(_traceEnabled)
					_logSupport.fireCMBTrace(6003, 
							 "\nCMBDataManagement:getUnMappedItem()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
				throw new CMBException(errMsg, 12, e);
			}
		}

		unMapped = new CMBItem(unmappedDDO , _connBean, "");
		unMapped.setName(item.getName());			
		// The result is cached on the source item, so the next call returns early at the top of
		// this method.
		item.setUnMapped(unMapped);
		_trace("getUnMappedItem", false);
	}
	return unMapped;
}

/********************************************************************************************/
/* support methods 														                    */
/********************************************************************************************/
public boolean isSupported(String sMethodName) throws CMBNoConnectionException, CMBException
{
   return isSupported(sMethodName, _item.getServerName(), _item.getServerType());
}
public boolean isSupported(String  sMethodName, String dbName, String dsType) 
	throws CMBNoConnectionException, CMBException
{   	   			
	try
	{
		// _funcTable maps a bean method name to a datastore extension function name. A mapped name
		// is supported only if an extension exists and reports that function as supported.
		String dkdeMethodName = (String)_funcTable.get(sMethodName);
		if (dkdeMethodName != null) // method maps to a datastore extension function
		{
			dkDatastoreExt eds = _getDatastoreExt();
			if (eds != null)
				return eds.isSupported(dkdeMethodName);
			else
				return false;
		}
		else // view data methods are only supported on OD
		{
			// Names not in the table are always reported as supported, except the view data
			// methods and getResources, which are supported only when the server type is "OD".
			if (sMethodName.equals("getFixedViewData") ||
				sMethodName.equals("getViewData") ||
				sMethodName.equals("updateViewData") ||
				sMethodName.equals("deleteViewData") ||
				sMethodName.equals("addViewData") ||
				sMethodName.equals("getResources"))
				{
					if (!dsType.equals("OD"))
						return false;
					else
						return true;					
				}
			else
				return true;
		}		
	}
	catch (Exception e)
	{		
		if(_traceEnabled)
			_logSupport.fireCMBTrace(6003, 
					 				"\nCMBDataManagement:isSupported()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
		// Failures are rethrown with only the message. No exception event is fired, and the cause
		// is not attached.
		throw new CMBException(e.getMessage());
	}
}

/********************************************************************************************/
/*	event getters																			*/
/********************************************************************************************/
public CMBTraceEvent getTraceEvent()
{
	return _logSupport.getEvent();	
}

public CMBExceptionEvent getExceptionEvent()
{
	return _errSupport.getEvent();
}
				
public CMBDataReplyEvent getDataReplyEvent()
{
	return _dataReplyEvent;
}

public CMBDataExitEvent getDataExitEvent()
{
	return _dataExitEvent;
}


/********************************************************************************************/
/*	link support																			*/
/********************************************************************************************/
public CMBItem[] getInboundLinks(String linkName) 
    throws CMBException
{
	// only support ICM
    if (!_getDatastoreType().equals("ICM")){
        throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
    }

    Vector v = new Vector();

	_validateConnection();

	synchronized(_connBean){
		// The item's parts are retrieved first so that its link attributes are loaded before they
		// are read.
		if (!_item._partsRetrieved)
			_retrieveAndSortParts(); //force a retrieve of parts

		try {
			DKDDO ddo = _getItemDDO();
			DKDDO targetDDO = null;
			short nId = ddo.dataId("LINK", linkName);

			// A zero data id means the item has no LINK attribute with this name, so the result is
			// an empty array rather than an error.
			if (nId==0)
				return new CMBItem[0];			
			DKLinkCollection dkCol = (DKLinkCollection)ddo.getData(nId);

			if (dkCol.cardinality() > 0)
			{
				DKSequentialIterator iter =
					(DKSequentialIterator)dkCol.createIterator();				

				int i = 0;
				while (iter.more()) {
					DKLink link = (DKLink) iter.next();
					// Inbound links are those whose target is this item. The source of each one is
					// retrieved from the server, one call per link.
					if (((DKDDO)link.getTarget()).equals(ddo)) {
						targetDDO = (DKDDO)link.getSource();
						targetDDO.retrieve();
						CMBItem linkItem = new CMBItem();
						linkItem.setConnection(getConnection());
						linkItem.setDDO(targetDDO, CMBItem.CMB_ITEM_STATE_NEED_RETRIEVE);
						v.add(linkItem);
					}
					i++;
				}
			}
		} catch (Exception e){        	
			throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 12, e);
		}
	}
	CMBItem[] links = new CMBItem[v.size()];
	v.toArray(links);
	return links;
}

public CMBItem[] getLinks(String linkName) 
    throws CMBException
{
	// only support ICM
    if (!_getDatastoreType().equals("ICM")){
        throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
    }

    Vector v = new Vector();

	_validateConnection();

	synchronized(_connBean){
		if (!_item._partsRetrieved)
			_retrieveAndSortParts(); //force a retrieve of parts

		try {
			DKDDO ddo = _getItemDDO();
			DKDDO targetDDO = null;
			short nId = ddo.dataId("LINK", linkName);

			if (nId==0)
				return new CMBItem[0];			
			DKLinkCollection dkCol = (DKLinkCollection)ddo.getData(nId);

			if (dkCol.cardinality() > 0)
			{
				DKSequentialIterator iter =
					(DKSequentialIterator)dkCol.createIterator();				

				int i = 0;
				while (iter.more()) {
					DKLink link = (DKLink) iter.next();
					// Outbound links are those whose source is this item. The target of each one
					// is retrieved and returned.
					if (((DKDDO)link.getSource()).equals(ddo)) {
						targetDDO = (DKDDO)link.getTarget();
						targetDDO.retrieve();
						CMBItem linkItem = new CMBItem();
						linkItem.setConnection(getConnection());
						linkItem.setDDO(targetDDO, CMBItem.CMB_ITEM_STATE_NEED_RETRIEVE);
						v.add(linkItem);
					}
					i++;
				}
			}
		} catch (Exception e){        	
			throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 12, e);
		}
	}
	CMBItem[] links = new CMBItem[v.size()];
	v.toArray(links);
	return links;
}


/******************************************************************
 * Add a link between the item and item1
 ******************************************************************/
public void addLink(CMBItem item1, String linkName)
    throws CMBException
{
    CMBConnection conn = _connBean;

    String dsType = conn.getDsType();
	// only support ICM
    if (!_getDatastoreType().equals("ICM")){
        throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
    }

	_validateConnection();

	synchronized(_connBean){
		if (!_item._partsRetrieved)
			_retrieveAndSortParts(); //force a retrieve of parts

        // retrieve the parts of item1 while it is temporarily the current data object
        if (!item1.isRetrieved()) 
        {
            CMBItem item = _item;
            setDataObject(item1);
            _retrieveAndSortParts();
            setDataObject(item);
        }

		try{
            DKDDO ddo = _getItemDDO();
            DKDDO ddo1 = item1.getDDO(); 

            // The new link runs from the current item (source) to item1 (target). It is added to
            // the current item's DDO, and ddo.update() persists it.
            DKLink link = new DKLink(linkName, ddo, ddo1);
			_addLinkToDDO(ddo, link);
            ddo.update();
          }
        catch (Exception e){
        	throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 12, e);
        }
	}
}

/******************************************************************
 * Remove the link between the item and item1
 ******************************************************************/
public void removeLink(CMBItem item1, String linkName)
    throws CMBException
{
	boolean linkRemoved = false;
	// only support ICM
    if (!_getDatastoreType().equals("ICM")){
        throw new CMBException(CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE"));
    }

	_validateConnection();
	synchronized(_connBean){
		if (!_item._partsRetrieved)
			_retrieveAndSortParts(); //force a retrieve of parts

        // retrieve the parts of item1 while it is temporarily the current data object
        if (!item1.isRetrieved()) 
        {
            CMBItem item = _item;
            setDataObject(item1);
            _retrieveAndSortParts();
            setDataObject(item);
        }

		try{
            DKDDO ddo = _getItemDDO();
            DKDDO targetDDO = null;

            short nId = ddo.dataId("LINK", linkName);
            // When no LINK attribute with this name exists, the method returns without error and
            // without throwing CMBLinkNotFoundException.
            if (nId==0)
                return;

			DKLinkCollection dkCol = (DKLinkCollection)ddo.getData(nId);

			if (dkCol.cardinality() > 0)
			{
				DKSequentialIterator iter =
					(DKSequentialIterator)dkCol.createIterator();  

				int i = 0;
				while (iter.more()) {
					DKLink link = (DKLink) iter.next();
					// Every link's target is retrieved and compared to item1 with
					// equalsIgnoreCase. Only the first match is removed, and the loop then stops.
					targetDDO = (DKDDO)link.getTarget();
					targetDDO.retrieve();
					CMBItem linkItem = new CMBItem();
					linkItem.setConnection(getConnection());
					linkItem.setDDO(targetDDO, CMBItem.CMB_ITEM_STATE_NEED_RETRIEVE);
					if (linkItem.equalsIgnoreCase(item1))
					{
						linkRemoved = true;
						// The extension class must come from the same package as the datastore for
						// the connection type: 0 selects server, 1 selects client, and 2 selects
						// cs.
						if (_connBean.getConnectionType() == 0)
							new DKDatastoreExtICM((DKDatastoreICM)_getDatastore()).removeLink(link);
			   			else if (_connBean.getConnectionType() == 1)
			   				new com.ibm.mm.sdk.client.DKDatastoreExtICM((com.ibm.mm.sdk.client.DKDatastoreICM)_getDatastore()).removeLink(link);
			   			else if (_connBean.getConnectionType() == 2)
			   				new com.ibm.mm.sdk.cs.DKDatastoreExtICM((com.ibm.mm.sdk.cs.DKDatastoreICM)_getDatastore()).removeLink(link);		
						break;
					}
					i++;
				}
			}
		}
        catch (Exception e){
        	throw new CMBException(CMBResourceCenter.getMessageString("MID_SERVER_ERROR"), 12, e);
        }
	}

	// CMBLinkNotFoundException is thrown outside the lock, and only when the attribute existed but
	// none of its links pointed at item1.
	if (!linkRemoved)
		throw new CMBLinkNotFoundException(CMBResourceCenter.getMessageString("MID_FAILED"), _item, item1, linkName);
}

/********************************************************************************************/
/*	local data																				*/
/********************************************************************************************/
    boolean _retrieve = true;
    boolean _doImplicitUpdate = true;

    void setRetrieve(boolean v) { _retrieve = v; }
    boolean getRetrieve() { return _retrieve; }
    void setImplicitUpdate(boolean v) { _doImplicitUpdate=v; }
    boolean isImplicitUpdate() { return _doImplicitUpdate; }



/********************************************************************************************/
/*	utility methods 																		*/
/********************************************************************************************/
private final void _trace(String sMessage, boolean bEnter)
{
	// Enter and exit traces are fired only when tracing is enabled.
	if (!_traceEnabled) return;
	
	if(bEnter)
		_logSupport.fireCMBTraceEnter("CMBDataManagement." + sMessage);
	else
		_logSupport.fireCMBTraceExit("CMBDataManagement." + sMessage);		
}

/**
 * Allows the call only when the current item's datastore type is "OD". The not-supported exception
 * passes through unwrapped because of the CMBException catch.
 */
private void _validateDSType(String methodName) throws CMBItemNotSetException, CMBNoConnectionException, CMBMethodNotSupportedException, CMBException
{		
	_validateItem();

	try
	{
		if (!_getItemDDO().getDatastore().datastoreType().equals("OD"))	
			throw new CMBMethodNotSupportedException(CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED"), _item.getServerType(), methodName);						
	}
	catch (CMBException cmbe)
	{
		throw cmbe;								
	}
	catch (Exception e)
	{	
		String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
		_errSupport.fireCMBException(errMsg, e);		
		
		throw new CMBException(errMsg, 12, e);
	}		
}

private void _validateItem() throws CMBItemNotSetException, CMBNoConnectionException
{
	_validateItem(_item);
}

private void _validateItem(CMBItem item) throws CMBItemNotSetException, CMBNoConnectionException
{	
	// A null item fires an exception event before throwing, so listeners see the failure too. A
	// non-null item still has its own connection validated.
	if (item == null)
	{
		String errMsg = CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_SET");		
		CMBItemNotSetException e = new CMBItemNotSetException(errMsg);
		_errSupport.fireCMBException(e);		
		throw e;		
	}
	
	_validateConnection(item.getConnection());
}

/**
 * Returns null when the datastore has no extension, and callers treat that as "not supported".
 */
private dkDatastoreExt _getDatastoreExt() throws Exception
{
	dkDatastoreExt ds = (dkDatastoreExt)_getDatastore().getExtension("DATASTORE_EXTENSION");
	return ds;
}
//-----------------------------------------------------------------------------------------------------
}
