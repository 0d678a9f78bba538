package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKUsageError;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class CMBObjectManagement implements Serializable 
{
	////////////////////////////////////////////////////////////////////////////
	// Variable declatations
	////////////////////////////////////////////////////////////////////////////
	
	// Enabled Management
	private boolean _managementEnabled = false;

	// Size of pool
	private int _objectPoolSize = 100;
	/**
	 * Caps how many released items are kept. Defaults to 100, the same as the initial Vector
	 * capacity.
	 */
	private int _itemPoolSize = 100;
	
	// The pool of CMBObjects
	private transient Vector _objectPool = new Vector(100,100);
	/**
	 * Must always equal _objectPool.size(). Every add and remove updates both.
	 */
	private transient int _objectCount = 0;
	
	// The pool of CMBItems
	private transient Vector _itemPool = new Vector(100,100);
	/**
	 * Must always equal _itemPool.size().
	 */
	private transient int _itemCount = 0;
	/**
	 * Maps pid strings to the items handed out while management is enabled.
	 */
	private transient Hashtable _pidToItem = new Hashtable();

	private final static String copyright =
	  "Acme Confidential\n" +
	  "OCO Source Materials\n\n" +
	  "Acme DB2 Content Manager Enterprise Edition V8  " +
	  "(program number 5724-B19)\n" +
	  "(c ) Copyright Acme Corp. 1998,2004.\n\n" +
	  "The source code for this program is not published or otherwise " +
	  "divested of its trade secrets, \n" +
	  "irrespective of what has been deposited with the U.S. Copyright " +
	  "Office.\n";
	
	CMBObjectManagement() { }

////////////////////////////////////////////////////////////////////////////////////////////////
// isEnabled()
// 	returns TRUE if object pool management enabled for the Item/Object
//  user can set it by calling setEnabled method
////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean isEnabled() {
		return _managementEnabled;
	}

////////////////////////////////////////////////////////////////////////////////////////////////
// setEnabled(boolean enable)
// 	a boolean parameter is passed.
////////////////////////////////////////////////////////////////////////////////////////////////
	public void setEnabled(boolean enable) { _managementEnabled = enable; }

////////////////////////////////////////////////////////////////////////////////////////////////
// getItemPoolSize()
//  user can get the pool size of the items currently in CMBObjectManagement class
////////////////////////////////////////////////////////////////////////////////////////////////
	public int getItemPoolSize() { return _itemPoolSize; }

////////////////////////////////////////////////////////////////////////////////////////////////
// setItemPoolSize(int iSize)
//  passes an integer which is the size of the item pool
////////////////////////////////////////////////////////////////////////////////////////////////
	public void setItemPoolSize(int iSize) {

		// check if the size is valid
		if (iSize < 0)
			throw new IllegalArgumentException();
		
		// set the new size of the pool
		_itemPoolSize = iSize;
				
		// if there are more items in the pool then the new size, remove the extras
		while (_itemCount > _itemPoolSize) {
			// Extras are dropped from the front, where the oldest released entries sit. A size of
			// 0 empties the pool.
			_itemPool.removeElementAt(0);
			_itemCount--;
		}
		
	}

////////////////////////////////////////////////////////////////////////////////////////////////
// getObjectPoolSize()
//  user can get the pool size of the objects currently in CMBObjectManagement class
////////////////////////////////////////////////////////////////////////////////////////////////
	public int getObjectPoolSize() { return _objectPoolSize; }

////////////////////////////////////////////////////////////////////////////////////////////////
// setObjectPoolSize(int iSize)
//  passes an integer which is the size of the object pool
////////////////////////////////////////////////////////////////////////////////////////////////
	public void setObjectPoolSize(int iSize) {
		
		// check if the size is valid
		if (iSize < 0)
			throw new IllegalArgumentException();

		// set the new size of the pool
		_objectPoolSize = iSize;
				
		// if there are more objects in the pool then the new size, remove the extras
		while (_objectCount > _objectPoolSize)
		{
			// Same trimming as the item pool, oldest first.
			_objectPool.removeElementAt(0);
			_objectCount--;
		}

	}


////////////////////////////////////////////////////////////////////////////////////////////////
// this method is used to get a CMBObject out of the pool.  if the pool is enabled
// and there is a CMBObject, the one at the top of the pool is returned
////////////////////////////////////////////////////////////////////////////////////////////////
	public CMBObject createObject() {
		CMBObject temp = null;
		if (!_managementEnabled) {
			temp = new CMBObject();
		}
		else
		{
			// instantiate a CMBObject if one doesn't exist
			if (_objectCount > 0) {
				// remove the one on top of the pool
				temp = (CMBObject)_objectPool.elementAt(0);
				_objectPool.removeElementAt(0);
				_objectCount--;
			}
			else
				temp = new CMBObject();
		}
		return temp;
	}

////////////////////////////////////////////////////////////////////////////////////////////////
// this method is used to get a CMBItem out of the pool.  if the pool is enabled
// and there is a CMBItem, the one at the top of the pool is returned
////////////////////////////////////////////////////////////////////////////////////////////////
	public CMBItem createItem() {
		CMBItem temp = null;
		if (!_managementEnabled) {
			temp = new CMBItem();
		}
		else
		{
			// instantiate a CMBItem if one doesn't exist
			if (_itemCount > 0) {
				// Same front-removal order as createObject.
				temp = (CMBItem)_itemPool.elementAt(0); // remove the one on top of the pool
				_itemPool.removeElementAt(0);
				_itemCount--;
			}
			else
				temp = new CMBItem();
		}
		return temp;
	}

////////////////////////////////////////////////////////////////////////////////////////////////
// this method is used to create a CMBItem given a pid.  if the pool is enabled,
// check if one with the same PID is already known and return it, otherwise
// take one from the pool and register it under the PID
////////////////////////////////////////////////////////////////////////////////////////////////
        public CMBItem createItem(String pidStr) {
                CMBItem temp = null;
                if (!_managementEnabled) {
                        // While disabled, a new item is built on every call, and nothing is
                        // registered.
                        temp = new CMBItem(pidStr);
                }
                else
                {
							// While enabled, the same pid string returns the same instance until
							// releaseItem drops it from the map.
							temp = (CMBItem)_pidToItem.get(pidStr);
							if (temp == null) {
								temp = createItem();
								temp.setPidString(pidStr);
								_pidToItem.put(pidStr,temp);
							}
                }
                return temp;
        }

////////////////////////////////////////////////////////////////////////////////////////////
// this method is used to get a CMBItem from the CMBObjectManagement given a DKDDO
// object and CMBConnection.
////////////////////////////////////////////////////////////////////////////////////////////
	CMBItem createItem(DKDDO obj, CMBConnection conn, String type) {
		CMBItem temp = null;
		
		if (!_managementEnabled) {
			// While disabled, a new item is built on every call, with no map lookup.
			temp = new CMBItem(obj,conn,type);
		}
		else
		{	
			// Get the PID String of the object
			String str = obj.getPidObject().pidString();

			// Lookup item in the pid map... if found, return that item
			temp = (CMBItem)_pidToItem.get(str);

			// If nothing in the map, create a new item and update the map
			if (temp == null) {
				temp = createItem();
				temp.setItem(obj,conn,type);
				_pidToItem.put(str,temp);				
			}
		}
		// the item counts as retrieved if data item 1 is set and not in the "CHILD" namespace
		if (obj != null && obj.dataCount() > 0) {
			try {
			if (obj.isDataSet((short)1) &&
				!"CHILD".equals(obj.getDataNameSpace((short)1))) {
				temp.setRetrieved(true);
			} else {
				temp.setRetrieved(false);
			}
			} catch (DKUsageError use) {
				temp.setRetrieved(false);				
			}
		} else
			temp.setRetrieved(false);				
		return temp;

		
	}

////////////////////////////////////////////////////////////////////////////////////////////
// this method is used to release a CMBObject back into the CMBObjectManagement pool.  One
// must ensure that this object was created through createObject()
////////////////////////////////////////////////////////////////////////////////////////////
	public void releaseObject(CMBObject obj) {
		// While disabled, released objects are neither cleared nor pooled.
		if (!_managementEnabled) 
			return;
		
		// if no object, return
		if (obj == null)
			return;
			
		// clear the contents of the CMBObject for re-use
		obj.clearForReUse();

		// if the pool is not full, add the object to the pool
		if (_objectCount < _objectPoolSize) {
			_objectPool.addElement(obj);
			_objectCount++;
		}
	}

////////////////////////////////////////////////////////////////////////////////////////////
// this method is used to release a CMBItem back into the CMBObjectManagement pool.  One
// must ensure that this object was created through createItem()
////////////////////////////////////////////////////////////////////////////////////////////
	public void releaseItem(CMBItem item) {
		// While disabled, released items are neither unmapped, cleared nor pooled.
		if (!_managementEnabled) 
			return;
		
		// if no item, return
		if (item == null)
			return;
			
		// The map entry is removed under the pid the item holds before clearForReUse runs.
		String id = item.getPidString();
		if (_pidToItem.containsKey(id))
			_pidToItem.remove(id);
			
		// clear the contents of the CMBItem for re-use
		item.clearForReUse();

		// if the pool is not full, add the item to the pool
		if (_itemCount < _itemPoolSize) {
			_itemPool.addElement(item);
			_itemCount++;
		}
	}

	/**
	 * Pools and the pid map are transient, so a deserialized manager starts with empty pools and
	 * zero counts.
	 */
	private void readObject(ObjectInputStream ois) throws Exception {
		ois.defaultReadObject();
		_objectPool = new Vector(100,100);
		_objectCount = 0;
		_itemPool = new Vector(100,100);
		_itemCount = 0;
		_pidToItem = new Hashtable();
	}

}
