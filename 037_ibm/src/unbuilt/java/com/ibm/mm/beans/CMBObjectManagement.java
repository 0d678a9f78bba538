package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKDDO;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This keeps pools of reusable parts and items plus a PID-to-item table, all active only when
 * enabled. When disabled, every create returns a new instance and every release does nothing.
 */
public class CMBObjectManagement implements Serializable
{
    /**
     * Create a CMBObjectManagement object
     */
    CMBObjectManagement()
    {
    }

    /**
     * Return management status
     */
    public boolean isEnabled()
    {
        return _managementEnabled;
    }

    /**
     * Set enabled/disabled state
     */
    public void setEnabled(boolean value)
    {
        _managementEnabled = value;
    }

    /**
     * Return size of item pool
     */
    public int getItemPoolSize()
    {
        return _itemPoolSize;
    }

    /**
     * Set size of item pool
     */
    public void setItemPoolSize(int value)
    {
        // Zero is allowed and empties the pool. For example, shrinking from 100 to 40 with 60
        // items pooled drops the 20 oldest.
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        _itemPoolSize = value;

        // remove excess stored items do not bother to check enabled flag

        while (_itemCount > _itemPoolSize) {
            // Index 0 holds the oldest entry, because releases append at the end.
            _itemPool.removeElementAt(0);
            _itemCount--;
        }
    }

    /**
     * Return size of object pool
     */
    public int getObjectPoolSize()
    {
        return _objectPoolSize;
    }

    /**
     * Set size of object pool
     */
    public void setObjectPoolSize(int value)
    {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        _objectPoolSize = value;

        // remove excess stored items do not bother to check enabled flag

        while (_objectCount > _objectPoolSize) {
            _objectPool.removeElementAt(0);
            _objectCount--;
        }
    }

    /**
     * Get instance of object from management, or create real/new object if not managed
     */
    public CMBObject createObject() {
        if (_managementEnabled == false) {
            return new CMBObject();
        }

        // take an object from the pool, or create one if the pool is empty
        CMBObject object = null;

        if (_objectCount > 0) {
            // The oldest released object is handed out first.
            object = (CMBObject)_objectPool.elementAt(0);
            _objectPool.removeElementAt(0);
            _objectCount--;
        }
        else {
            object = new CMBObject();
        }
        return object;
    }

    /**
     * Get instance of object from management, or create real/new object if not managed
     */
    public CMBItem createItem() {
        if (_managementEnabled == false) {
            return new CMBItem();
        }

        // take an item from the pool, or create one if the pool is empty
        CMBItem item = null;
        if (_itemCount > 0) {
            item = (CMBItem)_itemPool.elementAt(0);
            _itemPool.removeElementAt(0);
            _itemCount--;
        }
        else {
            item = new CMBItem();
        }
        return item;
    }

    /**
     * Get instance of object from management, or create real/new object
     * if not managed with the specified PID string
     */
    public CMBItem createItem(String pidStr)
    {
        if (_managementEnabled == false) {
            return new CMBItem(pidStr);
        }

        // While management is enabled there is one item per PID; repeated requests return the same
        // instance until it is released.
        CMBItem item = (CMBItem)_pidToItem.get(pidStr);
        if (item == null) {
            item = createItem();
            item.setPidString(pidStr);
            _pidToItem.put(pidStr, item);
        }
        return item;
    }

    /**
     * Get instance of object from management, or create real/new object
     * if not managed for the specified DDO
     */
    CMBItem createItem(DKDDO xdo, CMBConnection connection, String resName)
    {
        if (_managementEnabled == false) {
            return new CMBItem(xdo, connection, resName);
        }

        String pidStr = xdo.getPidObject().pidString();
        // This uses the same table as createItem(String), so both overloads share instances for a
        // PID.
        CMBItem item = (CMBItem)_pidToItem.get(pidStr);
        if (item == null) {
            item = createItem();
            // An existing item is returned unchanged, so the DDO, connection and resource name of
            // later calls are ignored.
            item.setItem(xdo, connection, resName);
            _pidToItem.put(pidStr, item);
        }
        return item;
    }

    /**
     * Return object, release for reuse
     */
    public void releaseObject(CMBObject object) {
        if (_managementEnabled == false) {
            return;
        }

        // only put back object if real
        if (object == null) {
            return;
        }

        // fix up object to cleared state and make available for reuse
        object.clearForReUse();

        // make available for reuse
        if (_objectCount < _objectPoolSize) {
            // When the pool is full, the cleared object is simply not kept.
            _objectPool.addElement(object);
            _objectCount++;
        }
    }

    /**
     * Return item for reuse
     */
    public void releaseItem(CMBItem item) {
        if (_managementEnabled == false) {
            return;
        }

        // only put back object if real
        if (item == null) {
            return;
        }

        // remove from PID mapping table
        String pidStr = item.getPidString();
        // The mapping is removed before clearForReUse, so the item's current PID is the one used
        // as the key.
        if (_pidToItem.containsKey(pidStr) == true) {
            _pidToItem.remove(pidStr);
        }

        // fix up object to cleared state and make available for reuse
        item.clearForReUse();

        // make available for reuse
        if (_itemCount < _itemPoolSize) {
            _itemPool.addElement(item);
            _itemCount++;
        }
    }

    private void readObject(ObjectInputStream in) throws Exception
    {
      // Pools, counts and the map are transient, so only the settings are restored here. Without
      // this rebuild they would be null after deserialization.
      in.defaultReadObject();

      // reset instance data
      _objectPool = new Vector(100,100);
      _objectCount = 0;
      _itemPool = new Vector(100,100);
      _itemCount = 0;
      _pidToItem = new Hashtable();
    }

    // server config data

    private boolean _managementEnabled = false;

    /**
     * Both capacities default to 100, matching the initial Vector capacity; the Vectors grow by
     * 100 at a time.
     */
    private int _objectPoolSize = 100;

    private int _itemPoolSize = 100;

    // runtime instance data

    private transient Vector _objectPool = new Vector(100,100);

    private transient int _objectCount = 0;

    private transient Vector _itemPool = new Vector(100,100);

    private transient int _itemCount = 0;

    private transient Hashtable _pidToItem = new Hashtable();

        private static final String copyright =
            "IBM Confidential\n" +
            "OCO Source Materials\n\n" +
            "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
            "(c ) Copyright IBM Corp. 1998,2002.\n\n" +
            "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
            "irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
