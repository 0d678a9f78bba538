package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;

/**
 * This class defines CM attribute data.
 */

public class DKAttrInventoryDefFed extends dkAbstractAttrDef
implements DKConstantFed, Serializable {

    /**
     * The inventory ID, control bits, status and server ID keep their defaults until set; add()
     * passes this object as is.
     */
    private int _invID;
    private short _control = 0;
    private short _status;
    private int _serverID;
    private String _serverName = "";

    /**
     * Transient, so these are null after deserialization or the no-argument constructor; add() and
     * del() rebuild them from _ds before use.
     */
    transient private DKDatastoreAdminFed _dsAdmin = null;
    transient private DKServerInventoryMgmtFed _dsInv = null;
    
    /**
     * Constructor
     */
    public DKAttrInventoryDefFed() {}

    /**
     *  Constructor.
     * 
     * @param dataStore A dkDataStore object.
     * @exception DKException
     */
    public DKAttrInventoryDefFed(dkDatastore dataStore) 
    throws Exception, DKException {
        super(dataStore);
        // The casts require the datastore definition and its admin to be the federated classes;
        // otherwise a ClassCastException leaves the constructor.
        _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)dataStore.datastoreDef()).datastoreAdmin();
        _dsInv = _dsAdmin.inventoryManagement();
    }

    /**
     *  Set the datastore
     * 
     * @param datastore A dkDatastore object
     * @return void
     */
    public void setDatastore(dkDatastore datastore) {
        // A failed lookup is only logged, and the two handles are cleared.
        try {
            _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)datastore.datastoreDef()).datastoreAdmin();
            _dsInv = _dsAdmin.inventoryManagement();
        } catch(Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            _dsAdmin = null;
            _dsInv = null;
        }
        // The datastore is recorded even when the lookup failed, so add() and del() can still
        // retry it if _dsInv is null.
        _ds = datastore;
    }

    /**
     * Get the datastore
     * 
     * @return A dkDatastore object.
     */
    public dkDatastore getDatastore() {
        return _ds;
    }
    
    /**
     * Add this attribute inventory definition into the system
     * 
     * @return void
     * @throws Exception
     * @throws DKException
     */
    public void add() throws DKException, Exception {

        // Without a datastore there is nothing to add to; error 458 is thrown before any lookup.
        if (_ds == null) {
            DKException ex = new DKException
            (DKMessage.getMessage(458), 458);
            throw ex;
        }
        // Resolved lazily, because the handles may be null after deserialization or when only the
        // default constructor ran.
        if (_dsInv == null) {
            _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)_ds.datastoreDef()).datastoreAdmin();
            _dsInv = _dsAdmin.inventoryManagement();
        }
        _dsInv.addInventory(this);
    }
    
    /**
     * Delete this attribute inventory definition from the system
     * 
     * @return void
     * @throws Exception
     * @throws DKException
     */
    public void del() throws DKException, Exception {
        if (_ds == null) {
            DKException ex = new DKException( DKMessage.getMessage(458), 458);
            throw ex;
        }
        if (_dsInv == null) {
            _dsAdmin = (DKDatastoreAdminFed)((DKDatastoreDefFed)_ds.datastoreDef()).datastoreAdmin();
            _dsInv = _dsAdmin.inventoryManagement();
        }
        // Removal is keyed by server, entity and attribute names; the inventory and server IDs are
        // not used.
        _dsInv.removeInventory(getServerName(),getEntityName(),getName());
    }

    /**
     * Returns corresponding entity definition
     * 
     * @return A dkEntityDef object.
     */
    public dkEntityDef getEntity() {
        try {
            // Returns null when no datastore is set or when building the entity fails; failures
            // are logged, not thrown. Each call builds a new entity definition.
            if (_ds == null) return null;
            DKEntityInventoryDefFed ed = new DKEntityInventoryDefFed(_ds);
            ed.setServerName(getServerName());
            ed.setName(getEntityName());
            return ed;
        } catch(Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            return null;
        }
    }
   
    /**
     * Sets the corresponding entity definition
     * 
     * @return void
     */
    public void setEntity(dkEntityDef entityDef) {
        // Only the entity name is kept; a null entityDef throws NullPointerException.
        setEntityName(entityDef.getName());
    }

    /**
     * Returns the data store name.
     * 
     * @return A String containing the name of data store.
     * @exception Exception
     * 
     */
    public String datastoreName() throws Exception {
        // The server name serves as the datastore name.
        return getServerName();
    }
    
    /**
     * Get the control field for this attribute. 
     * 
     * @return A short representing control field
     */
    public short getControl() {
        return _control;
    }

    /**
     * Change the control attributes. The control field is composed of 
     * multiple values.
     * 
     * @param control short representing the control field
     * @return void
     */
    public void setControl(short control) {
        // Bits are 1 nullable, 2 updatable, 4 queryable, 8 text searchable and 16 entity text
        // searchable. For example, 6 sets queryable and updatable and clears the other three
        // flags. The setters set or clear only their own bit, so _control ends equal to the
        // argument, other bits included.
        _control = control;
        if ((_control & 4) > 0) 
            setQueryable(true);
        else setQueryable(false);
        if ((_control & 2) > 0) 
            setUpdatable(true);
        else setUpdatable(false);
        if ((_control & 1) > 0) 
            setNullable(true);
        else setNullable(false);
        if ((_control & 8) > 0)
            setTextSearchable(true);
        else setTextSearchable(false);
        if ((_control & 16) > 0) 
            setEntityTextSearchable(true);        
        else setEntityTextSearchable(false);
    }

    /**
     * Indicate if the attribute is queryable.
     * @param queryable boolean indicating if the attribute is queryable
     */
    public void setQueryable(boolean queryable) {
        // Passing false clears the flag and bit 4 of _control. The other four setters behave the
        // same for their bits.
        _queryable = queryable;
        if (queryable)
            _control |= 4; 
        else
            _control &= ~4;
    } 

    /**
     * Indicate if the attribute is updatable.
     * @param updatable boolean indicating if the attribute is updatable
     */
    public void setUpdatable(boolean updatable) {
        _updatable = updatable;
        if (updatable)
            _control |= 2; 
        else
            _control &= ~2;
    }

    /**
     * Indicate if the attribute is nullable.
     * @param nullable boolean indicating if the attribute is nullable
     */
    public void setNullable(boolean nullable) {
        _nullable = nullable;
        if (nullable)
            _control |= 1;     
        else
            _control &= ~1;
    }

    /**
     * Indicate if the attribute is text searchable.
     * @param textSearchable boolean indicating if the attribute is text searchable
     */
    public void setTextSearchable(boolean textSearchable) {
        _textSearchable = textSearchable;
        if (textSearchable)
            _control |= 8;   
        else
            _control &= ~8;
    }

    /**
     * Indicate if the attribute is entity text searchable.
     * @param entityTextSearchable indicating if the attribute is text searchable
     */
    public void setEntityTextSearchable(boolean entityTextSearchable) {
        _entityTextSearchable = entityTextSearchable;
        if (entityTextSearchable)
            _control |= 16; 
        else
            _control &= ~16;
    }

    /**
     * Get the status for this attribute
     * @return status of the attribute
     */
    public short getStatus() {
        return _status;
    }

    /**
     * Change the status for this attribute
     * @param status status of the attribute
     */
    public void setStatus(short status) {
        _status = status;
    }

    /**
     * Get the server name for this attribute
     * @return server name of the attribute
     */
    public String getServerName() {
        return _serverName;
    }

    /**
     * Change the server name for this attribute
     * @param serverName server name of the attribute
     */
    public void setServerName(String serverName) {
        _serverName = serverName;
    }

    /**
     * Get the inventory id for this attribute
     * @return inventory id of this attribute
     */
    public int getInventoryID() {
        return _invID;
    }

    /**
     * Change the inventory id for this attribute
     * @param inventoryID inventory id of the attribute
     */
    public void setInventoryID(int inventoryID) {
        _invID = inventoryID;
    }

    /**
     * Get the server id for this attribute
     * @return server id of this attribute
     */
    public int getServerID() {
        return _serverID;
    }

    /**
     * Change the server id for this attribute
     * @param serverID server id of the attribute
     */
    public void setServerID(int serverID) {
        _serverID = serverID;
    }

    /**
     * Rewrites the entity, attribute and server names in place with PSysAdminUtilFed.mq, so a
     * second call applies mq again.
     */
    public void convertSQL() {
        _entityName = PSysAdminUtilFed.mq(_entityName);
        _name = PSysAdminUtilFed.mq(_name);
        _serverName = PSysAdminUtilFed.mq(_serverName);
    }

    /**
     * All three names must be non-null and non-empty; the IDs, control and status are not checked.
     */
    public boolean checkRequiredFields() {
        if (_serverName == null || _serverName.length() == 0) return false;
        if (_entityName == null || _entityName.length() == 0) return false;
        if (_name == null || _name.length() == 0) return false;
        return true;
    }
}
