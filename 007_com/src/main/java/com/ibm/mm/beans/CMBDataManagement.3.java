package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKBlobV4;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.common.dkAnnotationExt;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkXDO;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Hashtable;
import java.util.Vector;

/**
 * CMBDataManagement class.
 * Through this class, the users can get/add/delete/update the contents and annotations of an item.
 */
public class CMBDataManagement
    implements	Serializable,
				PropertyChangeListener,
				CMBConnectionReplyListener,
				CMBDataRequestListener,
				CMBBaseConstant
{
    private 		CMBTraceSupport 		_logSupport = null;
    private 		CMBExceptionSupport 	_errSupport = null;
	private 		boolean		   			_traceEnabled = false;
    private transient CMBConnection         _connBean = null;
    private transient CMBObjectManagement 	_objBean = null;
    private transient CMBItem 				_item = null;
    /**
     * Holds the form overlays found by getContentByUniqueName, keyed
     * "serverName:serverType:uniqueName". Being transient, it is not written out when the bean is
     * serialized.
     */
    private transient Hashtable 			_overlayList = new Hashtable();

/**
  * Retrieve a subpart from the current resource item
  * through the index
  * @param	index		Sequence number of the part
  * @return	CMBObject	Object of the subpart
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception  ArrayIndexOutOfBoundException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public CMBObject
	getContent(
		int		index
	)
		throws CMBItemNotSetException, CMBItemNotExistException, ArrayIndexOutOfBoundsException,
			CMBNoConnectionException, CMBException
	{
		final String __method = "getContent";
		_trace(__method + "(" + index + ")", true);
		_validateItem();
		CMBObject retObj = null;

		// All access to one connection is serialized on the connection bean. That bean must be
		// non-null, or the synchronized block throws NullPointerException. The item is validated
		// before the lock is taken.
		synchronized (_connBean)
		{
			try
			{
				// Parts and annotations are fetched from the server once per item. After that the
				// item's flag is set and the cached lists are used.
				if(!_item._partsRetrieved)
				{
					_retrieveAndSortParts();
				}

				Vector vector = _item.getContents();
				// A valid index runs from 0 to size-1. For example, with 3 parts, index 3 or -1
				// fails, as does any index when the list is empty.
				if((vector.size() != 0) && (index >= 0) && (index < vector.size()))
				{
					retObj = (CMBObject) vector.elementAt(index);
				}
				else
				{
					ArrayIndexOutOfBoundsException aioobe =
						new ArrayIndexOutOfBoundsException(index);
					_errSupport.fireCMBException (aioobe);
					throw aioobe;
				}
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getContent(int)... - " +
					CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) 
			{
				throw arrayIndexOutOfBoundsException;
			}
			catch (CMBException cmbException)
			{
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport
					.fireCMBException (msg, cmbException);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getContent(int)... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw cmbException;
			}
		}
		_trace(__method + "(" + index + ")", false);
		return retObj;
	}

/**
  * get the content ID of the child object
  * @param	index		Sequence number of the part
  * @return	String		ID of the subpart
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	ArrayIndexOutOfBoundsException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public String
	getContentID(
		int		index
	)
		throws CMBItemNotSetException, CMBItemNotExistException, ArrayIndexOutOfBoundsException,
			CMBNoConnectionException, CMBException
	{
		// We'll let the getContent throw the appropriate exception
		// if one occurs - to hide the implementation.
		String id = (String) getContent(index).getId();
		// The id returned by the part is cast to String. An id of another type throws
		// ClassCastException.
		return id;
	}

/**
  * get the subobject through its content id
  * @param	id		the ID of the object
  * @return	CMBObject
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public CMBObject
	getContentById(
		String	id
	)
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			CMBException
	{
		final String __method = "getContentById";
		_trace(__method + "(" + id + ")", true);
		_validateItem();
		synchronized (_connBean)
		{
			try
			{
				if(!_item._partsRetrieved)
				{
					_retrieveAndSortParts();
				}

				Vector vector = _item.getContents();
				if((vector == null) ||(vector.size() == 0))
				{
					String msg = CMBResourceCenter.getMessageString("MID_DATA_NO_CONTENTS");
					CMBException excep = new CMBException(msg);
					_errSupport
						.fireCMBException (msg, excep);
					throw excep;
				}
				int sz = vector.size();
				for(int i=0; i<sz; i++)
				{
					CMBObject cmbobj = (CMBObject) vector.elementAt(i);
					// The first part whose id matches wins. A null id throws NullPointerException
					// here.
					if(id.equals(cmbobj.getId()))
					{
						if (_traceEnabled)
						{
							_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getContentById(String)... - " +
							CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
						}
						return cmbobj;
					}
				}
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getContentById(String)... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw cmbException;
			}
		}
		_trace(__method + "(" + id + ")", false);
		// No matching id returns null instead of throwing. Only an empty or null contents list
		// raises an error.
		return null;
	}

/**
  * get the number of subparts
  * @return	int the number of subparts
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public int
	getContentCount()
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
	{
		final String __method = "getContentCount";
		_trace(__method, true);
		_validateItem();
		if (_traceEnabled)
		{
			_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getContentCount()... ");
		}
		synchronized (_connBean)
		{
			try
			{
				if(!_item._partsRetrieved)
				{
					_retrieveAndSortParts();
				}
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				throw cmbException;
			}
			Vector vector = _item.getContents();
			_trace(__method, false);

			// A null contents list counts as zero parts.
			return (vector != null) ? vector.size() : 0;
		}
	}

/**
  * get the subobject through its UniqueName
  * @param	uniqueName
  * @return	CMBObject
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public CMBObject
	getContentByUniqueName(
		String	uniqueName
	)
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
	{
		final String __method = "getContentByUniqueName(" + uniqueName + ")";
		_trace(__method, true);
		_validateItem();
		CMBObject obj;
		synchronized (_connBean)
		{
			try
			{
				String serverType = _item.getServerType();
				String serverName = _item.getServerName();
				String key = serverName + ":" + serverType + ":" + uniqueName;
				// Overlays are cached per server and form name. For example, server "S1", type
				// "ICM" and name "form1" give the key "S1:ICM:form1". A cache hit returns at once,
				// with no server call and no exit trace.
				CMBObject zero = (CMBObject) _overlayList.get(key);
				if (zero != null) return zero;

				dkDatastoreExt dkDsExt = (dkDatastoreExt) _getDatastoreExt();
				// Overlays need datastore support for retrieveFormOverlay. Without it,
				// CMBMethodNotSupportedException is thrown, and the catch below rethrows it
				// unchanged as a CMBException.
				if (dkDsExt == null || !dkDsExt.isSupported("retrieveFormOverlay"))
				{
					String msg = CMBResourceCenter.getMessageString("MID_METHOD_NOT_SUPPORTED") + "- getContentByUniqueName";
					_errSupport.fireCMBException (msg);
					if (_traceEnabled)
					{
						_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getContentByUniqueName()... - " + msg);
					}
					throw new CMBMethodNotSupportedException(msg, serverType, "getContenByUniqueName");
				}
				dkXDO xdo = dkDsExt.retrieveFormOverlay(uniqueName);
				// Here zero is always null, so a missing overlay returns null. Nothing is cached
				// for it, so the next call asks the server again.
				if (xdo == null) return zero;
				obj = _objBean.createObject();
				obj.setXDO(xdo);
				_overlayList.put(key, obj);   // save this obj
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getContentByUniqueName()... - " + CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getContentByUniqueName(String)... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw cmbException;
			}
			catch (Exception reusable_Exception)
			{
				// Any non-CMB failure is reported as a server error and rethrown as a CMBException
				// with code 12, with the cause attached.
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException (msg, reusable_Exception);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getPrivilege()... - " + CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw new CMBException(msg, 12, reusable_Exception);
			}
		}
		_trace(__method, false);
		return obj;
	}

/**
  * Delete a subpart from the current Document
  *
  * The part to be removed can be specified through the index.
  * @param	index		Sequence of the part to be deleted
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	ArrayIndexOutOfBoundsException
  * @exception	CMBException
  */
	public void
	deleteContent(
		int		index
	)
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			ArrayIndexOutOfBoundsException, CMBException
	{
		final String __method = "deleteContent(" + index + ")";
		_trace(__method, true);
		_validateItem();
		synchronized (_connBean)
		{
			try
			{
				if(!_item._partsRetrieved)
				{
					_retrieveAndSortParts();
				}

				Vector contentVector =_item.getContents();
				// An empty contents list is reported as a missing part (code 21) before the index
				// is checked, so deleting from an empty list never raises
				// ArrayIndexOutOfBoundsException.
				if(contentVector.size() == 0)
					throw new CMBException(CMBResourceCenter.getMessageString("MID_DATA_PART_NOT_EXIST"),
						21);
		 
				if((index < 0) || (contentVector == null) || (index >= contentVector.size()))
				{
					ArrayIndexOutOfBoundsException aioobe =
						new ArrayIndexOutOfBoundsException(index);
					_errSupport.fireCMBException (aioobe);
					throw aioobe;
				}

				dkXDO partDDO = null;
				CMBObject part = (CMBObject)contentVector.elementAt(index);

				partDDO = part.getXDO();

				short	docType = _item.getItemType();
				String  dsType = _item.getServerType();
				// ICM documents of item type 1 are deleted through their pid. All other parts are
				// deleted through their own XDO.
				if (dsType.equals("ICM") && docType == 1)
				{
					_deleteICMPart(partDDO.getPidObject());
				}
				else
				{
					partDDO.del();
				}

                // The part leaves the local list only after the server delete returns. If that
                // delete throws, the list still holds the part.
                contentVector.removeElementAt(index);
				_item.setContents(contentVector);
				contentVector = null;

				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:deleteContent()... - " +
					CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException)
			{
				throw arrayIndexOutOfBoundsException;
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				throw cmbException;
			}
			catch (Exception reusable_Exception)
			{
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException (msg, reusable_Exception);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:deleteContent()... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw new CMBException(msg, 12, reusable_Exception);
			}
		}
		_trace(__method, false);
	}

/**
  * Update a subpart of the current item.
  * @param	index		sequence number of the part to be updated
  * @param	object		new CMBObject
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public void
	updateContent(
		int			index,
		CMBObject	object
	)
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			CMBException
	{
		// Same as the three-argument form, with the parent update turned off.
		updateContent(index, object, false);
	}

/**
  * Update a subpart of the current item.
  * @param	index		sequence number of the part to be updated
  * @param	object		new CMBObject
  * @param	isParent	if user want to update the parent content obj
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public void
	updateContent(
		int			index,
		CMBObject	object,
		boolean		isParent
	)
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			CMBException
	{
		final String __method = "updateContent";
		_trace(__method, true);
		_validateItem();		
		synchronized (_connBean)
		{
			try
			{
				if(!_item._partsRetrieved)
				{
					_retrieveAndSortParts();
				}
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				throw cmbException;
			}
			Vector vector = _item.getContents();
			// The range check sits outside the try below on purpose, so the index error reaches
			// the caller as is and is not wrapped as a server error.
			if ((index < 0) || (vector == null) || (index >= vector.size()))
			{
				ArrayIndexOutOfBoundsException arrayIndexOutOfBoundException = new ArrayIndexOutOfBoundsException(index);
				_errSupport.fireCMBException (arrayIndexOutOfBoundException);
				throw arrayIndexOutOfBoundException;
			}

			try
			{
				// get the content at the given index location
				// get the XDO from the CMBObject
				dkXDO xdo = ((CMBObject) vector.elementAt(index)).getXDO();
				// Any part other than the item's own DDO is marked with affiliated type 128, the
				// same value addContent uses for new parts.
				if(xdo != (_item.getDDO()))
				{
					xdo.setAffiliatedType(128);
				}
				// DKBlobV4 parts keep their existing mime type; every other XDO takes the mime
				// type of the new object.
				if(xdo instanceof DKBlobV4 == false)
				{
					xdo.setMimeType(object.getMimeType());
				}

				short docType = _item.getItemType();
				String dsType = _item.getServerType();
				if (dsType.equals("ICM") && docType == 1)
				{
					_updateICMPart(xdo.getPidObject(), object, isParent);
				}
				else
				{
					xdo.setContent(object.getData());
					// The item's own ICM DDO is updated with option 2 only when the caller asks
					// for the parent. Every other case uses the plain update.
					if (dsType.equals("ICM") && xdo == _item.getDDO() && isParent)
					{
						((DKLobICM)xdo).update(2);
					}
					else
					{
						xdo.update();
					}
				}
				// set the new object to index
				object.setXDO(xdo);
				vector.setElementAt(object, index);
				_item.setContents(vector);
				vector = null;

				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:updateContent()... - " +
					CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (Exception excep)
			{
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException (msg, excep);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:updateContent()... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw new CMBException(msg, 12, excep);
			}
		}
		_trace(__method, false);
	}

/**
  * Add a subpart to the current item-
  * @param	object		CMBObject to add
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public void
	addContent(
		CMBObject	object
	)
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			CMBException
	{
		final String __method = "addContent";
		_trace(__method, true);
		_validateItem();
		synchronized (_connBean)
		{
			try
			{
				if(!_item._partsRetrieved)
				{
					_retrieveAndSortParts();
				}
				Vector vector = _item.getContents();
				if(vector == null)
				{
					vector = new Vector ();
				}
                vector.addElement(object);					   
				_item.setContents(vector);

				// A new item only gets the part appended to its contents list; no server call is
				// made here. For existing items the list is changed before the server add runs.
				if(_item.getItemState() != CMBItem.CMB_ITEM_STATE_NEW)
				{
					short itemtype = _item.getItemType();
					String dsType = _item.getServerType();
					if (dsType.equals("ICM"))
					{
						_addICMContent(object);
					}
					else
					{
						_createXDOForObject(_getItemDDO(), object, 128);
						dkXDO xdo = object.getXDO();
						xdo.add();
					}
				}
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:addContent()... - " +
					CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				throw cmbException;
			}
			catch (Exception reusable_Exception)
			{
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException (msg, reusable_Exception);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:addContent()... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw new CMBException(msg, 12, reusable_Exception);
			}
		}
		_trace(__method, false);
	}

/**
  * Retrieve all the annotations from the current CMBItem
  * @return	CMBAnnotation[] the array of the annotation
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public CMBAnnotation[]
	getAnnotation()
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			CMBException
	{
		// Same as getAnnotations.
		return getAnnotations();
	}

/**
  * Retrieve all the annotations from the current CMBItem
  * @return	CMBAnnotation[] the array of the annotation
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public CMBAnnotation[]
	getAnnotations()
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			CMBException
	{
		final String __method = "getAnnotation";
		_trace(__method, true);
		_validateItem();

		// With no annotations this empty array is returned, never null.
		CMBAnnotation[] cmbAnnotations = new CMBAnnotation[0];

		synchronized (_connBean)
		{
			try
			{
				if(!(_item._partsRetrieved))
				{
					_retrieveAndSortParts();
				}

				Vector vector = _item.getAnnoList();
				int elementCount = vector.size();
				if(elementCount > 0)
				{
					// The array is sized to the list, so copyInto fills it exactly.
					cmbAnnotations = new CMBAnnotation[elementCount];
					vector.copyInto(cmbAnnotations);
				}
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getAnnotation()... - " +
					CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (CMBException cmbException)
			{
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + cmbException.getMessage();
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getAnnotation()... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw cmbException;
			}
		}
		_trace(__method, false);
		return cmbAnnotations;
	}


/**
  * Retrieve an annotation from the current CMBItem through the index
  * @return	CMBAnnotation
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	ArrayIndexOutOfBoundsException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public CMBAnnotation
	getAnnotation(
		int 	index
	)
		throws CMBItemNotSetException, CMBItemNotExistException, ArrayIndexOutOfBoundsException,
			CMBNoConnectionException, CMBException
	{
		final String __method = "getAnnotation(" + index + ")";
		_trace(__method, true);
		_validateItem();

		CMBAnnotation cmbAnnotation = null;
		synchronized (_connBean)
		{
			try
			{
				if(!(_item._partsRetrieved))
				{
					_retrieveAndSortParts();
				}

				//get annotation vector
				Vector vector = _item.getAnnoList();
				// A valid annotation index runs from 0 to size-1, so any index fails on an empty
				// list.
				if(index < 0 || index >= vector.size())
				{
					ArrayIndexOutOfBoundsException aioobe =
						new ArrayIndexOutOfBoundsException(index);
					_errSupport.fireCMBException (aioobe);
					throw aioobe;
				}

				cmbAnnotation = (CMBAnnotation) vector.elementAt(index);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getAnnotation(int)... - " +
					CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) 
			{
				throw arrayIndexOutOfBoundsException;
			}
			catch (CMBException cmbException)
			{
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR") + ":" + cmbException.getMessage();
				_errSupport.fireCMBException (cmbException);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:getAnnotation(int)... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw cmbException;
			}
		}
		_trace(__method, false);
		return cmbAnnotation;
	}

/**
  * Get the number of the annotations from the current CMBItem
  * @return	int the count of the annotaions
  * @exception	CMBItemNotSetException
  * @exception	CMBItemNotExistException
  * @exception	CMBNoConnectionException
  * @exception	CMBException
  */
	public int
	getAnnotationCount()
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException, CMBException
	{
		final String __method = "getAnnotationCount";
		_trace(__method, true);
		_validateItem();
		if (_traceEnabled)
		{
			_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:getAnnotationCount()... ");
		}
		synchronized (_connBean)
		{
			try
			{
				if(!_item._partsRetrieved)
				{
					_retrieveAndSortParts();
				}
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				throw cmbException;
			}
			Vector vector = _item.getAnnoList();
			_trace(__method, false);
			// A null annotation list counts as zero.
			return (vector != null) ? vector.size() : 0;
		}
	}

/**
  * add the annotation to the item
  * @param annonObj
  * @exception		CMBItemNotSetException
  * @exception		CMBItemNotExistException
  * @exception		CMBNoConnectionException
  * @exception		CMBException
  */
	public void
	addAnnotation(
		CMBAnnotation	annonObj
	)
		throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
			CMBException
	{
		final String __method = "addAnnotation";
		_trace(__method, true);
		_validateItem();

		synchronized (_connBean)
		{
			try
			{
				// first, lets check if the anno list is retrieved for this item.
				if(!(_item._partsRetrieved))
				{
					_retrieveAndSortParts();
				}
				Vector vector = _item.getAnnoList();

				String dsType = _item.getServerType();
				short docType = _item.getItemType();
				
				// Add Annotation only if the document is not a new document.
				if(_item.getItemState() != CMBItem.CMB_ITEM_STATE_NEW)
				{
					if (dsType.equals("ICM"))
					{
						_addICMAnnotation(annonObj);
					}
					else
					{
						dkXDO anBlob = null;
						byte[] anContent = annonObj.getByteArrayData();
						Class[] parm = new Class[1];
						Object[] initargs = new Object[1];
						
						if (dsType == null || dsType.equals("")) 
						{
							if (_traceEnabled)
							{
								_logSupport.fireCMBTraceDebug("CMBDataManagement.addAnnotation()", "dsType is not set.");
							}
							String msg = CMBResourceCenter.getMessageString("MID_INVALID_SERVER_TYPE");
							throw new CMBException(msg, 12);
						}
						else 
						{
							parm[0] = dkDatastore.class;
							// the blob class is chosen by the server type
							Constructor ctor = Class.forName("com.ibm.mm.sdk.common.DKBlob" + dsType).getConstructor(parm);
							initargs[0] = _getDatastore();
							anBlob = (dkXDO) ctor.newInstance(initargs);
						}
						dkAnnotationExt dkAn = annonObj.getAnnoObj();
						if (dkAn != null) 
						{
							anBlob.addExtension("dkAnnotationExt", dkAn);
						}
						// A null byte array leaves the blob content unset, and the blob is still
						// added.
						if(anContent != null)
							anBlob.setContent(anContent);
						// Annotations are stored with affiliated type 8, while added or updated
						// parts use 128. Code that lists the item's parts relies on these values
						// staying apart.
						anBlob.setAffiliatedType(8);
						DKPid pid = anBlob.getPidObject();
						// The annotation pid takes the primary id of the item's DDO, which ties
						// the new blob to this item on the server.
						pid.setPrimaryId(_getItemDDO().getPidObject().getPrimaryId());
						if (pid instanceof DKPidXDOOD)
						{
							((DKPidXDOOD)pid).setType(8);
						}
						anBlob.setPidObject(pid);
						anBlob.add();
						CMBObject cmbObj = _objBean.createObject();
						cmbObj.setXDO(anBlob);
						annonObj.setComplexData(cmbObj);
					}
					if(vector == null)
					{
						vector = new Vector();
					}

					// On OD the new annotation goes to the front, so index 0 is the latest one
					// added. Other servers append it at the end.
					if(dsType.equals("OD"))
						vector.insertElementAt(annonObj,0);
					else
						vector.addElement(annonObj);								

					_item.setAnnoList(vector);	
				}	

				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6002, "\nCMBDataManagement:addAnnotation()... - " +
					CMBResourceCenter.getMessageString("MID_SUCCEEDED"));
				}
			}
			catch (CMBException cmbException)
			{
				_errSupport.fireCMBException (cmbException);
				throw cmbException;
			}
			catch (Exception excep)
			{
				String msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
				_errSupport.fireCMBException (msg, excep);
				if (_traceEnabled)
				{
					_logSupport.fireCMBTrace(6003, "\nCMBDataManagement:addAnnotation()... - " +
					CMBResourceCenter.getMessageString("MID_FAILED"));
				}
				throw new CMBException(msg, 12, excep);
			}
		}
		_trace(__method, false);
	}

/**
  * update the CMBAnnotation 
  * @param index
  * @param cmbAnnotation
  * @exception		CMBItemNotSetException
  * @exception		CMBItemNotExistException
  * @exception		CMBNoConnectionException
  * @exception		CMBException  
  **/
 public void updateAnnotation(int index,CMBAnnotation cmbAnnotation)
  throws CMBItemNotSetException, CMBItemNotExistException, CMBNoConnectionException,
 CMBException
 {
	// Same as the three-argument form, with the last flag false.
	updateAnnotation(index,cmbAnnotation,false);
 }

}
