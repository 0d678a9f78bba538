package com.ibm.mm.beans;
import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFixedViewDataOD;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKRetrieveOptionsICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKStorageManageInfoICM;
import com.ibm.mm.sdk.common.DKStreamICM;
import com.ibm.mm.sdk.common.DKViewDataDefOD;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreICM;
import com.ibm.mm.sdk.xml.DKXMLDataInstanceService;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Vector;

/**
 * Bean that fills a CMBItem with its content parts, annotations, note logs, fixed view and view
 * data, reindexes items to another entity type, and sends data reply events to registered
 * listeners.
 */
public class CMBDataManagement
	implements Serializable, PropertyChangeListener, CMBConnectionReplyListener, CMBDataRequestListener, CMBBaseConstant {

	private CMBTraceSupport		_logSupport = null;			// CMB Trace Log Support
	private CMBExceptionSupport	_errSupport = null;			// CMB Exception Support
	private boolean		_traceEnabled = false;				// CMB Trace Log Enabled
    private boolean     _disableBaseTextPart = false;       // checks if BASETEXT part is removed when BASE is present

    private transient Vector 				_listenerVector = null;
    private transient CMBConnection         _connBean = null;   // The connection object
    private transient CMBObjectManagement   _objBean = null;    // The object management object
    private transient CMBItem               _item = null;
	private transient CMBDataReplyEvent		_dataReplyEvent = null;

    /**
     * When false, nothing is fetched from the server. Objects are built from what the DDO already
     * holds and are marked retrieved with block-retrieve set.
     */
    boolean _retrieve = true;
    
    /**
     * Returns the item's DDO, or builds one from its pid string and marks the item as needing
     * retrieval. Returns null when the item has neither a DDO nor a pid string.
     */
    private DKDDO _getItemDDO() throws CMBException, DKException, Exception
    {        
        DKDDO ddo = _item.getDDO();                 // check if _item has a DDO already use that one
        if (ddo==null)
        {
            String pidString = _item.getPidString(); // if _item has a pid then make a ddo from it
            if (pidString == null)
            { 
                return null;
            }
            ddo = PBaseUtil.makeDDOForPid(pidString, _connBean);
            _item.setDDO(ddo,CMBItem.CMB_ITEM_STATE_NEED_RETRIEVE);
        }
        return ddo;
    }

	private void _retrieveAndSortParts() throws CMBItemNotExistException, CMBException
	{
		// Retrieves the item at its own version.
		_retrieveAndSortParts(_item.getVersion());
	}

	private void _retrieveAndSortParts(String version) throws CMBItemNotExistException, CMBException
	{							
		try
		{
			DKDDO ddo = this._getItemDDO();
			
			if ( ddo == null )
			{
				CMBItemNotExistException exc =
					new CMBItemNotExistException(CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST"));
				_errSupport.fireCMBException(exc);
				throw exc;
			}
            
			// The datastore is read before the fallback assignment below. The parts batch retrieve
			// tests this value.
			dkDatastore ds = ddo.getDatastore();            	
            
            DKPid p = ddo.getPidObject();
            String dsType = p.getDatastoreType();
            String dsName = p.getDatastoreName();
            // Connection datastore matching the pid's type and name. Part XDOs that have no
            // datastore are bound to it before they are retrieved.
            dkDatastore connDS = _connBean.getDatastore( dsName, dsType );

			if (ddo.getDatastore() == null)
			{
				ddo.setDatastore(this._getDatastore());
			}
			
            if (_retrieve)
            {
                if(this._getDatastoreType().equals("ICM"))
                {
                    // Base option value is 32. An empty version adds 0x100 instead of pinning the
                    // pid's version number, so 32 | 0x100 = 288. With both link flags added below
                    // it becomes 288 | 0x1000 | 0x800 = 6432. With a version set and both flags it
                    // is 6176.
                    int options = 32;
                    
                    if (version.equals(""))
                        options |= 0x100;
                    else
                    ((DKPidICM)p).setVersionNumber(version);
                    
                    // optionally get the inbound links and the links too
                    
                    if (isRetrieveInBoundLinks())
                    {
                        options = options | 0x1000;
                    }
    
                    if (isRetrieveLinks())
                    {
                        options = options | 0x800;
                    }
                    ddo.getDatastore().retrieveObject(ddo, options);
                    
                    if (isRetrieveLinks())
                    {
                        _item.setICMFolderContentsRetrieved( true );
                    }

                }
                else
                {
                    ddo.retrieve();
                }
                
                // An item already in UPDATED state keeps that state, so a retrieve does not hide
                // pending local changes.
                if ( _item.getItemState() != CMBItem.CMB_ITEM_STATE_UPDATED )
                {
                        _item.setDDO(ddo,CMBItem.CMB_ITEM_STATE_RETRIEVED);
                }
			}
										
			Vector parts = new Vector();
			Vector notes = new Vector();
			Vector logs = new Vector();
			Vector viewList = new Vector();
							
			// Data items are indexed from 1 through dataCount inclusive.
			for (int i=1; i<=ddo.dataCount(); i++)
			{
				Object part = ddo.getData((short)i);
								
				if ( part != null )
				{
					String dataTypeStr = ddo.getDataName((short)i);
					if (dataTypeStr.equals("DKResource"))
					{
						dkDataObjectBase dkbase = (dkDataObjectBase)part;
						if (dkbase.protocol() == 12) // only support DKXDOs
						{
							dkXDO xdo = (dkXDO)dkbase;

							if ( xdo.getDatastore() == null )
							{
									xdo.setDatastore(connDS);
							}

                            if (_retrieve)
                            {
                                xdo.retrieve();
                            }
                            
							CMBResources resources = new CMBResources();
							resources.setXDO(xdo);
							resources.setRequired(true);
							_item.setResourceGroup(resources);
						}
					}
					else if (dataTypeStr.equals("DKFixedView"))
					{
						dkDataObjectBase objV = (dkDataObjectBase)part;
						if (objV.protocol() == 12)
						{
							dkXDO xdoV = (dkXDO)objV;
                            if ( xdoV.getDatastore() == null )
                            {
                                    xdoV.setDatastore(connDS);
                            }

                            if (_retrieve)
                            {
                                xdoV.retrieve();
                            }
							DKFixedViewDataOD fvObj =
									(DKFixedViewDataOD)((DKBlobOD) xdoV).getExtension("DKFixedViewDataOD");
							CMBFixedViewData fixedViewData = new CMBFixedViewData(fvObj);
							fixedViewData.setXDO(xdoV);
							_item.setFixedViewData(fixedViewData);
						}
					}
					else if (dataTypeStr.equals("DKViews"))
					{
						dkCollection collVD = (dkCollection)part;
						dkIterator it = collVD.createIterator();
						while (it.more())
						{
							dkDataObjectBase objBase = (dkDataObjectBase)it.next();
							if (objBase.protocol() == 12) // only support DKXDOs
							{
								dkXDO xdoVD = (dkXDO)objBase;
								if ( xdoVD.getDatastore() == null )
								{
									xdoVD.setDatastore(connDS);
								}

                                if (_retrieve)
                                {
                                    xdoVD.retrieve();
                                }
								DKViewDataDefOD vdObj =
										(DKViewDataDefOD)((DKBlobOD) xdoVD).getExtension("DKViewDataDefOD");
								CMBViewData viewData = new CMBViewData(vdObj);
								viewData.setXDO(xdoVD);
								viewList.addElement(viewData);

							}
						}
						
					}
					else if ( dataTypeStr.equals("DKAnnotations") )
					{
						dkCollection collAnno = (dkCollection)part;
						dkIterator it = collAnno.createIterator();
						while (it.more())
						{
							CMBObject obj = _objBean.createObject();
                            obj.setXDO( (dkXDO) it.next() );
							notes.addElement( new CMBAnnotation( obj ) );
						}
					}
					else if ( dataTypeStr.equals("DKLargeObject") )
					{
						CMBObject obj = _objBean.createObject();
						obj.setXDO((dkXDO)part);
                                                // With _retrieve off, the part is marked retrieved
                                                // with block-retrieve set. Every part branch below
                                                // repeats this.
                                                if (!_retrieve)
                                                {
                                                    obj.setRetrieved(true);
                                                    obj.setBlockRetrieve(true);
                                                }
						parts.addElement( obj );
					}					
					else if (!(part instanceof DKParts) && !(part instanceof DKDDO) && (part instanceof dkXDO))
					{
						CMBObject obj = _objBean.createObject();
						obj.setXDO((dkXDO)part);
                                                if (!_retrieve)
                                                {
                                                    obj.setRetrieved(true);
                                                    obj.setBlockRetrieve(true);
                                                }
						parts.addElement( obj );
					}

				}				
			}
			
					
			//
			// process DataOD
			//
			short pId = ddo.dataId("DKParts");
			// A data id of 0 is taken as no DKParts attribute.
			if (pId != 0)
			{
				DKParts partsObj = (DKParts)ddo.getData(pId);
				
				if ( partsObj != null )
				{
					// Retrieve the Parts
                    
                    if ( partsObj.cardinality() != 0 && _retrieve )
                    {
                        // All parts are fetched in one call, but only for an ICM datastore and a
                        // non-empty collection.
                        if ( ds instanceof DKDatastoreICM )
                        {
                                ds.retrieveObjects(partsObj, 1);
                        }
                    }
                    
					dkIterator it = partsObj.createIterator();
					while (it.more())
					{
						dkXDO pXDO = (dkXDO)it.next();

						if (pXDO.getDatastore() == null)
						{
							pXDO.setDatastore(connDS);
						}
						int parttype = pXDO.getAffiliatedType();

						// A LOB part with affiliated type 0 gets its base attributes fetched once,
						// with none-found errors ignored. Its type is then read again so the
						// classification below uses the server's value.
						if (parttype == 0 && pXDO instanceof DKLobICM && _retrieve)
						{
							DKRetrieveOptionsICM retOpt = DKRetrieveOptionsICM.createInstance((dkDatastoreIntICM)ds);
							retOpt.behaviorIgnoreNoneFoundError(true);
			                retOpt.baseAttributes(true);
							((DKDatastoreICM)pXDO.getDatastore()).retrieveObject((dkDataObject) pXDO, retOpt.dkNVPair());
                            parttype = pXDO.getAffiliatedType();
                            if (_traceEnabled)
                            {
                                _logSupport.fireCMBTrace("@@@@@@ retrieve XDO and getAffiliatedType @@@@@@");			
                            }
							
						}
						// Affiliated type 8 goes to the annotation list and 64 to the note log
						// list. Every other value, including 0 that stayed 0, becomes an ordinary
						// content part.
						if (parttype == 8)
						{
							CMBObject  obj = _objBean.createObject();
                            obj.setXDO( pXDO );
							if (!_retrieve)
                            {
                                obj.setRetrieved(true);
                                obj.setBlockRetrieve(true);
                            }
							notes.addElement( new CMBAnnotation(obj) );
						}
						else if (parttype == 64)
						{
							CMBObject obj = _objBean.createObject();
                            obj.setXDO( pXDO );
							if (!_retrieve)
                            {
                                obj.setRetrieved(true);
                                obj.setBlockRetrieve(true);
                            }
							logs.addElement( obj );
						}

						else
						{
							// NEW OBJECT
							CMBObject obj = _objBean.createObject();
								
							obj.setXDO( pXDO );
                            
                            // For a non-DES datastore while retrieving, the part is explicitly
                            // marked not yet retrieved. On DES with retrieving on, the flag stays
                            // as createObject set it.
                            if(!dsType.equals("DES") && _retrieve)
                            {
                                obj.setRetrieved(false);
                            }
                            else if (!_retrieve)
                            {
                                obj.setRetrieved(true);
                                obj.setBlockRetrieve(true);
                            }
								
							parts.addElement( obj );
								
						}

					}		
				}
			}
			
			// When the item itself is an XDO, it is also added as a content part.
			if (ddo instanceof dkXDO)
			{
				CMBObject obj = _objBean.createObject();
                if ( _connBean.getDsType().equals("ICM") == true && _getItemDDO() instanceof DKStreamICM )
                {
                    if (_retrieve)
                    {
                        obj.setRetrieved(false);
                    }
                    else
                    {
                        obj.setBlockRetrieve(true);
                    }
                }
                else if (!_retrieve)
                {
                    obj.setBlockRetrieve(true);
                }

                obj.setXDO((dkXDO)ddo);
				
				parts.addElement( obj );
			}
			
			// set the props
			_item.setContents(parts);		
			_item.setAnnoList(notes);
			_item.setNoteLogList(logs);
			_item.setViewDataList(viewList);
            _item._partsRetrieved = true;
			
            // The BASETEXT filtering runs only when _disableBaseTextPart is set. Otherwise the
            // lists stay as built.
            if (!_disableBaseTextPart)
            {
                return;
            }

            // remove doc model BASETEXT part if BASE part is present
            boolean hasBasePart = false;
            boolean hasBaseTextPart = false;

            for(CMBObject object : (Vector<CMBObject>) parts)
            {
                String type = object.getPartType();
                if(type.equals("ICMBASE"))
                {
                    hasBasePart = true;
                }
                if(type.equals("ICMBASETEXT"))
                {
                    hasBaseTextPart = true;
                }
            }
 
            // ICMBASETEXT parts are dropped only when an ICMBASE part is also present.
            if(hasBasePart && hasBaseTextPart)
            {
                for (int i=0; i<parts.size(); i++)
                {
                    CMBObject object = (CMBObject) parts.elementAt(i);
                    if(object.getPartType().equals("ICMBASETEXT"))
                    {
                        parts.removeElementAt(i);
                    }
                }
            }

		}
		catch (DKLogonFailure dklo)
		{
			String exc = dklo.getMessage();
			// The wrapped exception carries the server name and user id from the logon failure,
			// with code 1.
			CMBConnectFailedException ex =
				new CMBConnectFailedException(
					CMBResourceCenter.getMessageString("MID_INVALID_USERID_PASSWORD"),
					1,
					dklo.getServerName(),
					dklo.getUserId());
			ex.setErrorData(dklo);
			_errSupport.fireCMBException(dklo);
			if (_traceEnabled)
			{
				_logSupport.fireCMBTrace(dklo);
				_logSupport.fireCMBTrace(ex);
			}
			throw ex;
		}
		catch (DKDatastoreAccessError dkdae)
		{
			// Error code 6238 becomes CMBItemNotExistException and is thrown without being fired
			// to the exception support.
			if (dkdae.errorCode() == 6238)
			{
				CMBItemNotExistException exc = new CMBItemNotExistException( dkdae.getMessage() );
				exc.setErrorData(dkdae);
				throw exc;
			}
			else
			{
				String exc = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + " : " + dkdae.getMessage();
				_errSupport.fireCMBException(dkdae);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(dkdae);
					_logSupport.fireCMBTrace(
						6003,
						"\nCMBDataManagement:"
							+ "retrieveItem()... - "
							+ CMBResourceCenter.getMessageString("MID_FAILED"));
				}

				CMBServerAccessErrorException ee = new CMBServerAccessErrorException(exc);
				ee.setErrorData(dkdae);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(dkdae);
					_logSupport.fireCMBTrace(ee);
				}
				throw ee;
			}
		}
		catch (DKException dke)
		{
			String exc = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
			int rc = 12;
            
            // The error state is compared ignoring case. On a match the message becomes the
            // not-exist text and rc drops from 12 to 11.
            if ("DGL2688A".equalsIgnoreCase(dke.errorState()))
            {
				exc = CMBResourceCenter.getMessageString("MID_DATA_ITEM_NOT_EXIST");
                rc =   11;
            }
            
            exc += ": " + dke.getMessage();
			
			CMBException e = new CMBException(exc, rc, dke);
			_errSupport.fireCMBException(e);
			if (_traceEnabled)
				_logSupport.fireCMBTrace(dke);
			throw e;
		}
		catch (CMBException cmbe)
		{ // Just Rethrow so we don't have wrapped ...
			if (_traceEnabled)
				_logSupport.fireCMBTrace(cmbe);
			throw cmbe;
		}
		catch (Exception ee)
		{
			String exc = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				exc += ": "	+ ee.getMessage();
			CMBException ex = new CMBException(
				exc,
				12,
				ee);
			
			if (_traceEnabled)
			{
				_logSupport.fireCMBTrace(ee);
				_logSupport.fireCMBTrace(ex);
			}
			throw ex;
		}
	}

								
	/**
	 * The last event is kept in _dataReplyEvent before the listeners are notified.
	 */
	private void _fireCMBDataReply(CMBDataReplyEvent ev)
	{
		// Save the last event
		_dataReplyEvent = ev;
		Vector targets;
		synchronized (this)
		{
			// The listener list is copied under the lock and listeners are called outside it. A
			// listener can then add or remove listeners during dispatch without disturbing this
			// loop.
			targets = (Vector) _listenerVector.clone();
		}

		// notify each listener
		int cnt = targets.size();
		Object dmHandler = null;
		for (int i = 0; i < cnt; i++)
		{
			((CMBDataReplyListener) targets.elementAt(i)).onCMBDataReply(ev);
            
		}
	}
	
	private void _fireCMBDataReply(int dataId, int rc)
	{
		_fireCMBDataReply(new CMBDataReplyEvent(this, dataId, rc));
	}	
	
	private void _fireCMBDataReply(int dataId, int rc, Object data)
	{
		_fireCMBDataReply(new CMBDataReplyEvent(this, dataId, rc, data));
	}

	private void _fireCMBDataReply(int dataId, int rc, Object data, Object data2)
	{
		_fireCMBDataReply(new CMBDataReplyEvent(this, dataId, rc, data, data2));
	}

	
	void _reindexItemXML(String entityName, PXMLItem xmlItem)
		throws CMBItemNotSetException, CMBNoConnectionException, CMBException, Exception
	{
		// Reindexes by ingesting the XML item as a new DDO and moving the current DDO onto it. The
		// item then holds the ingested DDO in RETRIEVED state.
		_trace("reindexItem"+ "(" + entityName + ")", true);
		Object reindex = null;
		DKDDO ddo = _item.getDDO();

		// serialize access to the datastore
		synchronized (_connBean)
		{					
			try
			{
                DKDatastoreICM icmDS = (DKDatastoreICM)_connBean.getDatastore();
				DKXMLDataInstanceService diService = new DKXMLDataInstanceService(icmDS);
				_item.setEntityName(entityName);
				// A null result from ingest is reported as CMBXMLException 1006.
				DKDDO dkDDO = (DKDDO)diService.ingest(xmlItem.getXMLItem(), 0, "");

				if ( dkDDO != null)
				{
					dkDDO.setDatastore(_getDatastore());
					// reindex this item with the new entity type
					_getDatastoreExt().moveObject(ddo,dkDDO,0);				
					_item.setDDO(dkDDO,CMBItem.CMB_ITEM_STATE_RETRIEVED);
				}
				else
				{
					throw new CMBXMLException(
						CMBResourceCenter.getMessageString("MID_ERROR_REINDEXING", new String[]{entityName}),
						1006);
				}
					
			}
			catch (DKXMLException e)
			{
				// XML ingest errors keep their error id inside a CMBXMLException.
				throw new CMBXMLException(e.getLocalizedMessage(), e.getErrorId(), e);	
			}
			catch (DKException e)
			{
				throw new CMBException(e.getLocalizedMessage(), e.getErrorId(), e);
			}
		} // end synchronized
		

		// Success is traced only after the connection lock is released.
		if (_traceEnabled)
			_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:"
					+ "reindexItem(String)... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
		_trace("reindexItem" + "(" + entityName + ")", false);
	}

	/**
     * @param functionName - public function that made the call
	 * @param entityName - the new entity name
	 */	
	private void _reIndexItem(String functionName, String entityName)
		throws CMBException, CMBNoConnectionException, CMBItemNotSetException
	{
		// The item must be set before reindexing, and a null entity name fails with code 6.
		_validateItem();

		if ( entityName == null ) 
		{
			// if entity name not set/specified, throw exception
			CMBException exc =
			new CMBException(CMBResourceCenter.getMessageString("MID_DATA_ENTITY_NOT_SET"), 6 );
			_errSupport.fireCMBException(exc);
			throw exc;
		}	
		
		// The old object type is captured before the move so that trace messages can name both
		// types.
		String objectType = _item.getDDO().getObjectType();
		int opt = 0;
		if ( isReindexMaintainAutoFolder() )
		{ 
			// Option 65536 is passed only when isReindexMaintainAutoFolder is true.
			opt = 65536; 
		} 

		try
		{
			DKDDO oldDDO = this._getItemDDO();
			DKDDO newDDO = _createDDOForItem(_item, false, entityName);
			newDDO.setDatastore(_getDatastore());
			dkDatastoreExt dsExt = _getDatastoreExt();
			try
			{
			    // The DDO-to-DDO move is tried first. If it throws a DKException, the move is
			    // retried by entity name using the old pid.
			    dsExt.moveObject(oldDDO, newDDO, opt);
			}
			catch (DKException dke)
			{	
                // Use pid string from old ddo to construct new dkPid and set it in the new ddo.
                newDDO.setPidObject(PBaseUtil.makeDKPid(oldDDO.getPidObject().pidString()));
                // The by-name move needs the internal entity name. Because entityName is
                // reassigned here, the storage-collection lookup below also uses the converted
                // name on this path only.
                if(_connBean.isDisplayNamesEnabled() == true)
                {
                    entityName = 
                    	PBaseUtil._getEntityNonDisplayName(entityName, _getDatastore(),
                        	_connBean.getLanguageCode());
                }
                dsExt.moveObject(newDDO, entityName);
                
            }
			// After either move path, the item holds the new DDO in RETRIEVED state.
			_item.setDDO(newDDO,CMBItem.CMB_ITEM_STATE_RETRIEVED);

			// Storage collections are updated only for ICM connections, and only for
			// classification 1 (the item DDO as a LOB) or 2 (per part).
			if (this.isReindexUpdateStorageCollection() == true)
			{
                String dsType = _connBean.getDsType();
                if (dsType.equals("ICM")) {
                    DKItemTypeDefICM objEntity = null;
                    objEntity = (DKItemTypeDefICM)_connBean.getSchemaManagement().getEntity(entityName)._entityDef;
                    int cls = objEntity.getClassification();
                    if (cls==1) {
                        DKLobICM obj = (DKLobICM) _item.getDDO();
                        obj.retrieve();
                        // The collection is only changed when the item sits on the entity's
                        // default resource manager. Otherwise it is only traced.
                        if (objEntity.getDefaultRMCode() == obj.getRMCode())
                        {
                            short oldColCode = (short) obj.getCollCode();
                            short newColCode = (short) objEntity.getDefaultCollCode();
                            // The codes are compared as shorts after narrowing. Equal codes mean
                            // nothing is moved.
                            if(oldColCode != newColCode)
                            {
                                short rmCode = (short) objEntity.getDefaultRMCode();
                                _changeSMSCollection(obj, newColCode, rmCode);
                            }
                            else
                            {
                                _logSupport.fireCMBTrace("CMBDataManagement._reindexItem: reindexUpdateStorageCollection property is set to true, "
                                    + "but the storage collections are the same, therefore, no change of the storage collections will be attempted "
                                    + "for the item reindex from " + objectType + " to " + entityName);
                            }
                        }
                        else
                        {
                            _logSupport.fireCMBTrace("CMBDataManagement._reindexItem: reindexUpdateStorageCollection property is set to true, "
                                + "but the storage collections are on different resource managers, therefore, no change of the storage collections "
                                + "will be attempted for the item reindex from " + objectType + " to " + entityName);
                        }
                    }
                    else if (cls==2) {
                        _changeSMSCollectionParts(objEntity);
                    }
                    else {
                        _logSupport.fireCMBTrace("CMBDataManagement._reindexItem: reindexUpdateStorageCollection property is set to true, "
                            + "but the item is neither a resource item nor a doc model item, therefore, no change of the storage collections "
                            + "will be attempted for the item reindex from " + objectType + " to " + entityName);
                    }
                }
			}
			
		}
		catch (CMBException ee)
		{
			String msg = ee.getMessage();
			_errSupport.fireCMBException(ee);
			if (_traceEnabled)
				_logSupport.fireCMBTrace(
					6003,
					"\nCMBDataManagement:" + functionName + "()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
			throw ee;
		}
		catch (Exception e)
		{
			// Any other exception goes to the shared connector exception handler.
			PBaseUtil.handleConnectorException(e, _item.getServerType(), "CMBDataManagement", "reindexItem", 
				_traceEnabled, _logSupport, _errSupport);

		}
	}
    
    /**
     * Looks up the SMS collections of resource manager rmCode and moves the object to the
     * collection with code newColCode.
     */
    private void _changeSMSCollection (DKLobICM obj, short newColCode, short rmCode)
        throws Exception
    {
        DKDatastoreICM dsc = (DKDatastoreICM) _connBean.getDatastore();
        DKConfigurationMgmtICM cm = (DKConfigurationMgmtICM) dsc.datastoreDef().
            datastoreAdmin().
                configurationManagement();
        dkCollection colls = cm.rmConfigurationMgmt().listSMSCollections(rmCode );
        boolean foundChange = false;
        dkIterator iterSMS = colls.createIterator();
        // The loop stops at the first collection on that resource manager whose code matches. If
        // none matches, it only traces and throws nothing.
        while ((!foundChange) && iterSMS.more()) {
            DKSMSCollectionDefICM coll = (DKSMSCollectionDefICM) iterSMS.next();
            short collCode = coll.getSMSCollectionCode();
            if(collCode == newColCode)
            {
                foundChange = true;
                String name = coll.getName();
                // The object is retrieved again before its storage info is changed. The collection
                // name and code are both set before changeStorage.
                obj.retrieve();
                ((DKStorageManageInfoICM) obj.getExtension("DKStorageManageInfoICM")).setCollectionName(name);
                obj.setCollCode( newColCode );
                obj.changeStorage();
            }
        }
        if(!foundChange)
        {
            _logSupport.fireCMBTrace("CMBDataManagement._changeSMSCollection"
                + "No storage collection with the code, " + newColCode 
                + " on resource manager with code " + rmCode 
                + "could be found; therefore, no change of the storage collections "
                + "will be attempted for the item reindex.");
        }
    }

}
