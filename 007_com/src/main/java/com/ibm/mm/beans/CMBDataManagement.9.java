package com.ibm.mm.beans;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLinkCollection;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKSequentialIterator;
import com.ibm.mm.sdk.common.DKTextICM;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

public class CMBDataManagement implements java.io.Serializable, PropertyChangeListener,
						        	CMBConnectionReplyListener, CMBDataRequestListener,
						        	CMBBaseConstant
{
	//  Whether the data management methods call update() on the
	//  item DDO themselves after changing it.
	boolean _doImplicitUpdate = true;

	/**
	 *  _createPartsCollectionIfNotExists
	 *
	 *  Check if DKParts collection exists in ddo.  If
	 *  it does not exist, create and add it.  If it does
	 *  exist, get it.
	 */	
	private DKParts _createPartsCollectionIfNotExists(DKDDO d) throws DKUsageError
	{
	    DKParts prts = null;
    	
	    // A data id of 0 means no DKParts entry exists yet. The type 1073 stored with it is also
	    // one of the values the attribute switch skips.
	    short dataId = d.dataId("ATTR","DKParts");

	    //  Check if it exists, if not create.
	    if( dataId == 0 )
	    {
	        dataId = d.addData("ATTR","DKParts");
	        d.addDataProperty(dataId,"type",new Short((short)1073));
    	    	
	        prts = new DKParts();
	        d.setData(dataId,prts);		    	
	    }
	    else //  Else it does exist, get the collection.
	    {
	    	prts = (DKParts)d.getData(dataId);
	    	// The entry can exist with no data, so a new collection is stored in that case too.
	    	// The caller always gets the instance held by the DDO.
	    	if( prts == null )
	    	{
		        prts = new DKParts();
		        d.setData(dataId,prts);
	    	}	    	
	    }
    	
	    return prts;
	}

	/**
	 *  _updateICMPart
	 *
	 *  Update a part with the given CMBObject content,
	 *  taken from its file path, data stream or data.
	 */
	private void _updateICMPart(DKPid pid,CMBObject cmbObject,boolean isNewVersion) throws CMBException
	{
	    try
	    {
			//	Retrieve the item DDO
			DKDDO iDdo = _item.getDDO();
	    	
			//  Retrieve the DKParts collection
			DKParts prts = (DKParts)iDdo.getData(iDdo.dataId("DKParts"));

			DKLobICM lobIcm = null;
		
			DKSequentialIterator it = (DKSequentialIterator)prts.createIterator();
	    	
			while( it.more() )
			{
				lobIcm = (DKLobICM)it.next();
			
				// Only the first part with a matching pid is changed. The loop stops there, so
				// lobIcm below refers to that part.
				if( lobIcm.getPidObject().equals(pid) == true )
				{
					InputStream inputStream = cmbObject._getDataStream();

					String filePath = cmbObject._getDataFile();
					
					DKNVPair nv[] = null;
					
					//  Set the update location.
					if( filePath != null )
					{
						nv = new DKNVPair[1];
						nv[0] = new DKNVPair("FILE",filePath);								
						lobIcm.setUpdateLocation(nv);
					}
					else if( inputStream != null )
					{
						nv = new DKNVPair[2];
						nv[0] = new DKNVPair("STREAM",inputStream);
						nv[1] = new DKNVPair("LENGTH", new Long(cmbObject._getStreamLength()));
						lobIcm.setUpdateLocation(nv);
					}
					else if( cmbObject.getData() != null )
					{
						lobIcm.setContent(cmbObject.getData());
					}
					//  Set the MIME type
					lobIcm.setMimeType(cmbObject.getMimeType());
				
					//  If text object set the CCSID now
					if( lobIcm instanceof DKTextICM )
					{
						DKTextICM textIcm = (DKTextICM)lobIcm;
						if( textIcm.getCCSID() != cmbObject.getCCSID() )
						{
							textIcm.setCCSID(cmbObject.getCCSID());
						}
					}
	
					lobIcm.setContentChanged(true);						
					break;
				}
			}

			// A new version is flagged on the part and saved with update(2). Otherwise the plain
			// update() is used. Neither call runs when implicit update is off.
			if( isNewVersion == true )
			{
				lobIcm.setNewVersion(isNewVersion);

				if( this.isImplicitUpdate() == true )
				{
					iDdo.update(2);
				}
			}
			else
			{
				if( this.isImplicitUpdate() == true )
				{
					iDdo.update();
				}
			}
		}
	    catch( Exception e )
		{
	    	String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
			_errSupport.fireCMBException(errMsg,e);
			throw new CMBException(errMsg,12,e);
		}
	}

	/**
	 *  _deleteICMPart
	 *
	 *  Remove the part from the item
	 */
	private void _deleteICMPart(DKPid pid) throws CMBException
	{
	    try
	    {
			//	Retrieve the item DDO
			DKDDO iDdo = _item.getDDO();
			
			//  Retrieve the DKParts collection
			DKParts prts = (DKParts)iDdo.getData(iDdo.dataId("DKParts"));
				
			DKSequentialIterator it = (DKSequentialIterator)prts.createIterator();
			DKLobICM lobIcm = null;
	    	
			// Only the first part with a matching pid is removed. When none matches, the DDO is
			// still updated if implicit update is on.
			while( it.more() )
			{
				lobIcm = (DKLobICM)it.next();
		    	if( lobIcm.getPidObject().equals(pid) == true )
		    	{
		    		//  Remove the element
		    		prts.removeElementAt(it);
		    		break;
		    	}
		    }

			if( this._doImplicitUpdate == true )
			{
				//  Update the DDO
				iDdo.update();
			}
		}
	    catch( Exception e )
		{
	    	String errMsg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
			_errSupport.fireCMBException(errMsg,e);
			throw new CMBException(errMsg,12,e);
		}
	}
	
	/**
	 *  _setDDOAttributes
	 *
	 *  Adds all attributes not of type parts within an Item to a DDO
	 */
	void _setDDOAttributes(CMBItem item, DKDDO ddo) throws CMBException, DKUsageError
	{	
		// On a version-controlled entity an existing part is always marked as changed. Its content
		// is retrieved first if the resource is not loaded, so that the update has real content to
		// send.
		if( ddo instanceof DKLobICM && item.getItemState() != CMBItem.CMB_ITEM_STATE_NEW )
		{
			DKLobICM lobIcm = (DKLobICM)ddo;
			
			String eName = _entityName != null ? _entityName : ddo.getPidObject().getObjectType();
			
			short vc = _connBean.getSchemaManagement().getEntity(eName).getVersionControl();
			
			//  The entity is under version control
			if( vc == 1 || vc == 2 )
			{
				try
				{
					if( lobIcm.isContentChanged() == false )
					{
						if( lobIcm.getResourceObject().isNull() == true )
						{
							lobIcm.retrieve();
						}
						
						//  Mark the content as changed even if it was not modified.
						lobIcm.setContentChanged(true);
					}
				}
				catch( RuntimeException re )
				{
					throw re;
				}
				catch( Exception e )
				{
					CMBException cmbe = new CMBException(CMBResourceCenter.getMessageString(
									"MID_SERVER_ERROR")+": "+e.getMessage(),
									12,e);
					
					if(_traceEnabled == true)
					{
						_logSupport.fireCMBTrace(cmbe);
						_logSupport.fireCMBTraceExitAbnormal(
								"CMBDataManagement._setDDOAttributes - ",cmbe.getMessage());
					}	
					_errSupport.fireCMBException(cmbe);
					throw cmbe;
				}
			}
		}
		
		short ids[] = ddo.dataIdsByNameSpace("ATTR");

		//  Check if the DKDDO contains no ATTR data.
		if( ids == null || ids.length == 0 )
		{
			//  Add each attribute of the item to the DDO by name.
			String names[] = item.getAttrValues();
			String attrs[] = item.getAttrNames();
			short  types[] = item.getAttrTypes();

			int sz = names.length;
			short currentAttrId = 0;
			
			for( int i = 0; i < sz; i++ )
			{
				currentAttrId = ddo.dataId(attrs[i]);
				// A data id of 0 means the name is not present in the DDO.
				if( currentAttrId == 0 )
				{
					//  The DDO does not have this data item yet, add it.
					currentAttrId = ddo.addData(attrs[i]);
					ddo.addDataProperty(currentAttrId,"type",new Short(types[i])); 
					ddo.addDataProperty(currentAttrId,"nullable",new Boolean(true));
					ddo.addDataProperty(currentAttrId,"access-right",new Integer(6));
				}
				ddo.setData(currentAttrId, names[i]);
			}

		}
		else
		{
			boolean icmServer = item.getServerType().equals("ICM");
	    	    
			//  Cycle through all data ids in the ATTR namespace.
			short dataId;
			int attrsLength = ids.length;
					
			for( int i = 0; i < attrsLength; i++ )
			{
				dataId = ids[i];
						
				//  Method throws DKUsageError.
				String attrName = ddo.getDataName(dataId);
						
				//  Skip links, parts and other data that are not plain attributes.
				if( (ddo.getDataNameSpace(dataId).equals("LINK") == true)
				|| (attrName.equals("DKResource") == true)
				|| (attrName.equals("DKViews") == true)
				|| (attrName.equals("DKFixedView") == true)
				|| (attrName.equals("DKParts") == true)
				|| (attrName.equals("DKFolder") == true) )
				{
					continue;
				}
						
				short attrTypeValue = 0;
				//  Method throws DKUsageError.
				short pIndex = ddo.dataPropertyId(dataId,"type");
						
				if( pIndex > 0 )
				{
					attrTypeValue = ((Short)ddo.getDataProperty(dataId,pIndex)).shortValue();
				}
						
				// When display names are on for an ICM item, the name is replaced before the
				// isAttr check, so the item is looked up by display name. Error messages below
				// also show the display name.
				if( _connBean.isDisplayNamesEnabled() == true && icmServer )
				{	
					//
					//  Apply logic to manage attribute display names
					//
					try
					{
						//  Retrieve the attribute display name.
						attrName = PBaseUtil._getAttrDisplayName(attrName,
								PBaseUtil._getICMEntity(item.getEntityName(),
										ddo.getDatastore(),true,_connBean.getLanguageCode()),
								_connBean.getLanguageCode());
					}
					catch( RuntimeException re )
					{
						throw re;
					}
					catch( Exception e )
					{
						CMBException cmbe = new CMBException(CMBResourceCenter.getMessageString(
										"MID_SERVER_ERROR")+": "+e.getMessage(),
										12,e);
				    	
						if( _traceEnabled == true )
						{
				        	_logSupport.fireCMBTrace(cmbe);
							_logSupport.fireCMBTraceExitAbnormal(
				        			"CMBDataManagement.setDDOAttributes - ",cmbe.getMessage());
						}
				    	
						_errSupport.fireCMBException(cmbe);
				    	
						throw cmbe;
					}
				}
				
				//  Verify the attribute name exists in item.
				if( item.isAttr(attrName) == true )
				{
					try
					{
						Object objectToSet = null;
						boolean requiresSet = true;

						String attrValue = null;

						//  Attribute holding items
						if( attrTypeValue == 48 )
						{
							//  Retrieve the attribute items.
							CMBItem[] items = item.getAttrItems(attrName);

							// Only the first item is stored. When the array is empty the attribute
							// is set to null.
							if( items.length > 0 )
							{
								objectToSet = items[0].getDDO();
							}
						}
						//  Attribute holding objects
						else if( attrTypeValue == 49 )
						{
							//  Retrieve the attribute objects.
							CMBObject[] objects = item.getAttrObjects(attrName);

							if( objects.length > 0 )
							{
								objectToSet = objects[0].getXDO();
							}
						}
						//  Binary attribute on ICM: use the object data if there is any
						else if( _connBean.getDsType().equals("ICM") == true
						&& attrTypeValue == 11 )
						{
							CMBObject[] objects = null;
							try
							{
								objects = item.getAttrObjects(attrName);
							}
							catch( CMBException cmbe )
							{
							}
				    	    
							if( objects != null )
							{
								if( objects.length > 0 )
								{		    	    	
									objectToSet = objects[0].getData();
								}
							}
						}
						else
						{
							//  Retrieve the attribute value.
							attrValue = item.getAttrValue(attrName);

							if( attrValue != null )
							{
								//  Treat an empty value as no value.
								if( attrValue.length() == 0 )
								{
									attrValue = null;
								}
							}

							if( attrValue != null )
							{
								switch( attrTypeValue )
								{	  
									case 0:
										objectToSet = attrValue;
										break;
									case 1:
										objectToSet = attrValue;

										if( _updateItemFlag == true )
										{
											String oldValue = (String)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue) )
											{
												requiresSet = false;
											}
										}
										break;
									case 3:
										objectToSet = Short.valueOf(attrValue);

										if( _updateItemFlag == true )
										{
											Short oldValue = (Short)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 4:
										objectToSet = Integer.valueOf(attrValue);

										if( _updateItemFlag == true )
										{
											Integer oldValue = (Integer)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 5:
										objectToSet = Float.valueOf(attrValue);
										if( _updateItemFlag == true )
										{
											Float oldValue = (Float)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 6:
										objectToSet = new BigDecimal(attrValue);
										
										if( _updateItemFlag == true )
										{
											BigDecimal oldValue = (BigDecimal)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 7:
										objectToSet = PBaseUtil.getDKDateFromString(attrValue,_connBean.getDateFormat());

										if( _updateItemFlag == true )
										{
											DKDate oldValue = (DKDate)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 8:
										objectToSet = DKTime.valueOf(attrValue);

										if( _updateItemFlag == true )
										{
											DKTime oldValue = (DKTime)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 9:
										// A value containing ':' is parsed by
										// java.sql.Timestamp.valueOf, which expects the yyyy-mm-dd
										// hh:mm:ss[.f...] form. Any other value goes to
										// DKTimestamp.valueOf.
										if( attrValue.indexOf(':') != -1 )
										{
											objectToSet = new DKTimestamp(Timestamp.valueOf(attrValue));
										}
										else
										{
											objectToSet = DKTimestamp.valueOf(attrValue);
										}

										if( _updateItemFlag == true )
										{
											DKTimestamp oldValue = (DKTimestamp)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 10:
										objectToSet = Double.valueOf(attrValue);

										if( _updateItemFlag == true )
										{
											Double oldValue = (Double)ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									case 11:
										objectToSet = attrValue.getBytes();

										if( _updateItemFlag == true )
										{
											byte[] oldValue = (byte[])ddo.getData(dataId);

											if( null != oldValue && attrValue.equals(oldValue.toString()) )
											{
												requiresSet = false;
											}
										}
										break;
									// These types leave objectToSet null, so the setData below
									// writes null for them.
									case 50:
									case 1024:
									case 1071:
									case 1072:
									case 1073:
									case 2048:
										break;
									default:
										objectToSet = attrValue;
										break;
								}
							}
						}
	    		
						// In update mode a value is written only when it differs from the stored
						// one. The two are compared as strings, so "5" against a stored Short 5 is
						// skipped, while "05" against 5, or "1.50" against a stored Float 1.5, is
						// written again.
						if( _updateItemFlag == true )
						{
							if( requiresSet == true )
							{
								ddo.setData(dataId,objectToSet);
							}
						}
						else
						{
							//  Set the attributes value.
							ddo.setData(dataId,objectToSet);
						}
					}	//  end try

					catch( Exception e )
					{
						// Any conversion failure, such as a NumberFormatException from valueOf, is
						// reported with code 17 together with the attribute name.
						String message = CMBResourceCenter.getMessageString(
										"MID_DATA_ATTR_INVALID_VALUE")+": "+attrName+": "+e.getMessage();
	    		    	
						_errSupport.fireCMBException(e);
	    		    	
						if( _traceEnabled == true )
						{
							_logSupport.fireCMBTrace(6003,
								        "\nCMBDataManagement:updateItem()... - "+
								        CMBResourceCenter.getMessageString("MID_FAILED"));
						}	    		    	
						throw new CMBException(	message,
							        	17,e);
					}
				}	// end if attr name is contained within item
			}	// end for() through datadefs
		}	// end else
	}

	/**
	 * _addLinkToDDO
	 *
	 * Adds the supplied link to a DKDDO, creating the link
	 * collection for the link type first if it does not exist.
	 */
	private void _addLinkToDDO(DKDDO ddo, DKLink linkValue)
		throws DKException, Exception
	{
		//  Check if the identity data id exists.
		short dId = ddo.dataId("LINK",linkValue.getTypeName());

		// The collection for this link type is created only when it is absent, so earlier links of
		// the same type are kept.
		if( dId == 0 )
		{
			dId = this._createNewLinkCollection(ddo,linkValue.getTypeName());
		}
	    	
		DKLinkCollection links = (DKLinkCollection)ddo.getData(dId);
		links.addElement(linkValue);
	    	
		ddo.setData(dId,links);
	}

	/**
	  * Sets an empty link collection as the data of the given link name,
	  * adding the data item if needed, and returns its data id.
	  */
	private short _createNewLinkCollection(DKDDO srcDdo,String linkName)
				throws DKException, Exception, DKUsageError
	{
		//  Check for the islinked property and create it if it doesn't exist.
		short propertyId = srcDdo.propertyId("islinked");
	    	
	    if( propertyId == 0 )
		{
			srcDdo.addProperty("islinked",new Boolean(true));
	    }

	    //  Does the key data id of the collection exist.  This is the
	    //  linkName.
		short lId = srcDdo.dataId("LINK",linkName);

	    if( lId == 0 )
	    {
		    lId = srcDdo.addData("LINK",linkName);
	    }
	
	    //  Get the property id for the type data property.
	    propertyId = srcDdo.dataPropertyId(lId,"type");

	    //  Verify that it exists, if not create it.  If it does
	    //  then make sure it is set to the link collection type.
	    if( propertyId == 0 )
	    {
	    	srcDdo.addDataProperty(lId,"type",new Short((short)1071));
	    }	
	    else
	    {
	    	srcDdo.setDataProperty(lId,propertyId,new Short((short)1071));	
	    }
	    	
	    //  Create the grouping collection object.
	    srcDdo.setData(lId,new DKLinkCollection());
	    	
	    return lId;
	}

	private void _initFunctions()
	{
		_funcTable = new Hashtable();

		// reindexItem and unindexItem map to the same name, moveObject.
		_funcTable.put("reindexItem",new String("moveObject"));
		_funcTable.put("unindexItem", new String("moveObject"));
		_funcTable.put("getLockedBy",new String("checkedOutUserid"));
		_funcTable.put("checkIn",new String("checkIn"));
		_funcTable.put("isCheckedOut",new String("isCheckedOut"));
		_funcTable.put("checkOut",new String("checkOut"));
		_funcTable.put("unlock",new String("unlockCheckedOut"));
		_funcTable.put("getPrivilege",new String("getCommonPrivilege"));
	}
	
	private dkDatastore _getDatastore() throws CMBException
	{
		dkDatastore ds = null;
		// For "Fed" the datastore that holds the item's DDO is used first. If there is none, it is
		// looked up by the item's server name and type, and a missing connection fails with that
		// server name.
		if( _connBean.getDsType().equals("Fed") == true )
		{
			DKDDO ddo = _item.getDDO();
			if( ddo != null )
			{
				ds = ddo.getDatastore();
			}
						
			if( ds == null )
			{
				String serverName = _item.getServerName();
				String serverType = _item.getServerType();
				ds = _connBean.getDatastore(serverName,serverType);
				if( ds == null )
				{
					throw new CMBNoConnectionException(
						CMBResourceCenter.getMessageString("MID_NO_CONNECTION")+serverName);
				}
			}
		}
		else
		{
			ds = _connBean.getDatastore();
		}

		return ds;
	}
	
	private String _getDatastoreType() throws CMBException
	{
		dkDatastore ds = null;
		try
		{
			ds = _getDatastore();
			return ds.datastoreType();
		}
		catch( CMBException cmbe )
		{
			throw cmbe;
		}
		catch( Exception e )
		{
			throw new CMBException(e.getMessage());
		}
	}
	
	/**
	 * Stream layout after the default fields: the connection bean, an Integer flag (1 or 0)
	 * followed by the item only when the flag is 1, an Integer count followed by exactly that many
	 * data exit listeners, and then reply listeners ending with a null. readObject reads in this
	 * same order, so both methods must change together.
	 */
	private void writeObject(ObjectOutputStream p)
        throws java.io.IOException
    {
        // write the normal stuff
        p.defaultWriteObject();

		// write the connection bean
        p.writeObject(_connBean);

		Vector clone = null;

		if( _item != null )
		{
	        p.writeObject(new Integer(1));
	        p.writeObject(_item);
	   	}
    	else
    	{
        	p.writeObject(new Integer(0));	    	
	   	}

		// The listener list is copied under the lock and then written without holding it, so a
		// slow stream never blocks threads that add or remove listeners.
		synchronized( this )
        {
        	if( _dataExitLstnrVector != null && _dataExitLstnrVector.size() > 0 )
            {
            	clone = (Vector)_dataExitLstnrVector.clone();
            }
    	}
		//  Clone collection and iterate without synchronization.
		if( clone != null )
		{
			int size = clone.size();
			//  Only serializable listeners are written, so count them first.
			int count = 0;
			for( int idx = 0; idx < size; idx++ )
			{
				if( clone.elementAt(idx) instanceof java.io.Serializable )
				{
					count++;
				}
			}
			p.writeObject(new Integer(count));
			CMBDataExitListener listener = null;
			for( int idx = 0; idx < size; idx++ )
			{
				listener = (CMBDataExitListener)clone.elementAt(idx);
     			if( listener instanceof java.io.Serializable )
				{
					p.writeObject(listener);
            	}
			}
		}
		else
		{
			p.writeObject(new Integer(0));
		}

		clone = null;
		synchronized( this )
        {
        	if( _listenerVector != null && _listenerVector.size() > 0 )
            {
            	clone = (Vector)_listenerVector.clone();
            }
    	}

		//  Clone collection and iterate without synchronization.
		if( clone != null )
		{
			int size = clone.size();
			CMBDataReplyListener listener = null;
			for( int i = 0; i < size; i++ )
			{
				listener = (CMBDataReplyListener)clone.elementAt(i);
     			if( listener instanceof java.io.Serializable )
				{
					p.writeObject(listener);
            	}
			}
		}
		// The null marks the end of the reply listeners, because no count is written for them.
		// Every reply listener written must therefore be non-null.
		p.writeObject(null);
	}

	/**
	 * Transient fields come back as null after deserialization and their initializers do not run,
	 * so the three transient collections are rebuilt here before any listener is added to them.
	 */
	private void readObject(ObjectInputStream p)
        throws java.io.IOException, CMBException, ClassNotFoundException
    {
		_listenerVector = new Vector();
		_dataExitLstnrVector = new Vector();
		_overlayList = new Hashtable();

        // read the normal stuff
        p.defaultReadObject();

		_connBean = (CMBConnection)p.readObject();

        int count = ((Integer)p.readObject()).intValue();

		Object object = null;
		if( count == 1 )
		{
			if( (object = p.readObject()) != null )
			{
				_item = (CMBItem)object;			
			}
			else
			{
				throw new CMBException(
						CMBResourceCenter.getMessageString("MID_IO_EXCEPTION"));
			}
		}

		CMBDataExitListener listener = null;		
    	count = ((Integer)p.readObject()).intValue();

        if( count > 0 )
        {
			for( int idx = 0; idx < count; ++idx )
			{
				if( (object = p.readObject()) != null )
				{
					listener = (CMBDataExitListener)object;
					_dataExitLstnrVector.addElement(listener);
				}
				else
				{
					throw new CMBException(
							CMBResourceCenter.getMessageString("MID_IO_EXCEPTION"));
				}
			}        
        }

		CMBDataReplyListener l = null;
        // Reads until the null written last by writeObject. Any non-null object here must be a
        // CMBDataReplyListener or the cast fails.
        while( (object = p.readObject()) != null )
        {
        	l = (CMBDataReplyListener)object;
            _listenerVector.addElement(l);
        }
	}
	
	private CMBTraceSupport _logSupport = null;
	private CMBExceptionSupport _errSupport = null;	

	private boolean _traceEnabled = false;

	private boolean _retrieveInLinks = false;
	private boolean _retrieveOutLinks = false;
	private boolean _retrieveBaseAttributes = true;
	private boolean _retrieveBehaviorIgnoreNoneFound = true;
	private boolean _retrieveChildComponents = true;
	private boolean _retrieveContent = true;
	private boolean _retrievePartsAttributes = true;
	private boolean _retrieveLatestVersion = true;
	
	private boolean _reindexMaintainAutoFolder = false;
	private boolean _reindexUpdateStorageCollection = false;
	private boolean _disableBaseTextPart = false;

	private boolean _updateItemFlag = false;
	
	private transient Vector _listenerVector = null;
	private transient Vector _dataExitLstnrVector = new Vector();
	private transient CMBConnection _connBean = null;
	private transient CMBObjectManagement _objBean = null;
	private transient CMBItem _item = null;
	private String _entityName = null;
	private Hashtable _funcTable = null;
	private transient Hashtable _overlayList = new Hashtable();
	private transient CMBDataReplyEvent _dataReplyEvent = null;
	private transient CMBDataExitEvent _dataExitEvent = null;

	private static final String COPYRIGHT =
        "Acme Software Confidential\n" +
		"OCO Source Materials\n" + "\n" +
		"Acme Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(c ) Copyright Acme Software Inc. 1998,2004.\n\n" +
		"The source code for this program is not published or otherwise " +
		"divested of its trade secrets, \n" +
		"irrespective of what has been deposited with the U.S. Copyright Office.\n";
		
	private static final String CLASS_NAME = "CMBDataManagement";
}
