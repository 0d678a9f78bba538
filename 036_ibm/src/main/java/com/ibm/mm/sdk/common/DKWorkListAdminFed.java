/*
 * Holds one worklist definition: its name, ACL name and code, item and component ids, and numeric
 * id. It forwards add, delete, update and retrieve to a PWFMgmtFed extension taken from the
 * datastore. The datastore and the extension are transient, so a deserialized object needs
 * setDatastore() again before those calls. add, del, update and retrieve each require a datastore
 * and a non-empty name. They rethrow DK exceptions unchanged and log any other exception before
 * wrapping it in a DKException.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PWFMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;

public class DKWorkListAdminFed implements dkWorkListAdmin, Serializable {

    private String _name = new String("");

    private String _aclName = new String("");

    /**
     * Stays -1 until setACLCode() is called; retrieve() does not copy it.
     */
    private long _aclCode = -1;

    /**
     * Not serialized, so it is null after deserialization until setDatastore() runs.
     */
    private transient dkDatastore _ds = null;

    private transient PWFMgmtFed _wfMgmt = null;

    private String _item_id = "";

    private String _comp_id = "";
    
    /**
     * Stays -1 until add() stores the id the management extension returns, or setID() sets it.
     */
    private long _id = -1;

    private static final String copyright = "\n\n" + "Licensed Materials - Property of Example Corp\n"
            + "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp." + "\n\n";

    public DKWorkListAdminFed() {
    }

    public DKWorkListAdminFed(dkDatastore ds) {
        setDatastore(ds);
    }

    /**
     * The name and ACL name are stored as given, with no null check. A null name is caught later
     * by the name checks in add, del, update and retrieve.
     */
    public DKWorkListAdminFed(dkDatastore ds, String name, String aclName) {
        setDatastore(ds);

        _name = name;
        _aclName = aclName;
    }

    public dkDatastore getDatastore() {
        return _ds;
    }

    /**
     * A DKException from the lookup is ignored, and any other exception, including one from a null
     * datastore, is only logged. In both cases _wfMgmt keeps its previous value.
     */
    public void setDatastore(dkDatastore ds) {
        _ds = ds;
        
        // get WFS extension object
        try {
            _wfMgmt = (PWFMgmtFed) _ds.getExtension("PWFMgmtFed");
        }

        catch (DKException dke) {
        }
        catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }

    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public void setID(long id) {
        _id = id;
    }

    public long getID() {
        return _id;
    }

    public String getACLName() {
        return _aclName;
    }

    public void setACLName(String aclName) {
        _aclName = aclName;
    }

    public String getItemId() {
        return _item_id;
    }

    public void setItemId(String item_id) {
        _item_id = item_id;
    }

    public String getCompId() {
        return _comp_id;
    }

    public void setCompId(String comp_id) {
        _comp_id = comp_id;
    }

    public long getACLCode() {
        return _aclCode;
    }

    public void setACLCode(long aclCode) {
        _aclCode = aclCode;
    }

    /**
     * On success the worklist's new id replaces _id.
     */
    public void add() throws DKAlreadyExistException, DKException {
        if (_ds == null)
            throw new DKException(DKMessage.getMessage(458),
                    458);

        if (_name == null || _name.length() == 0)
            throw new DKException(DKMessageFed.getMessage(2517), 2517);

        try {
            _id = _wfMgmt.addWorkList(this);
        }
        catch (DKAlreadyExistException e) {
            // Typed exceptions pass through unchanged so callers can tell an existing worklist
            // apart from other failures.
            throw e;
        }
        catch (DKException e) {
            throw e;
        }
        catch (Exception e) {
            // Other exceptions are logged, then rethrown as a DKException built from the message
            // text alone.
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }

    public void del() throws DKNotExistException, DKNotCheckedOutException, DKException {
        if (_ds == null)
            throw new DKException(DKMessage.getMessage(458),
                    458);

        if (_name == null || _name.length() == 0)
            throw new DKException(DKMessageFed.getMessage(2517), 2517);

        try {
            // After the server delete, the item and component ids become null rather than "".
            _wfMgmt.delWorkList(_name);
            setItemId(null);
            setCompId(null);
        }
        catch (DKNotCheckedOutException e) {
            throw e;
        }
        catch (DKNotExistException e) {
            throw e;
        }
        catch (DKException e) {
            throw e;
        }
        catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }

    public void update() throws DKNotExistException, DKNotCheckedOutException, DKException {
        if (_ds == null)
            throw new DKException(DKMessage.getMessage(458),
                    458);

        if (_name == null || _name.length() == 0)
            throw new DKException(DKMessageFed.getMessage(2517), 2517);

        try {
            // Sends this whole object, so every field set on it reaches the management extension.
            _wfMgmt.updateWorkList(this);
        }
        catch (DKNotCheckedOutException e) {
            throw e;
        }
        catch (DKNotExistException e) {
            throw e;
        }
        catch (DKException e) {
            throw e;
        }
        catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }

    public void retrieve() throws DKNotExistException, DKException {
        if (_ds == null)
            throw new DKException(DKMessage.getMessage(458),
                    458);

        if (_name == null || _name.length() == 0)
            throw new DKException(DKMessageFed.getMessage(2517), 2517);

        try {
            DKWorkListAdminFed retrieved = null;
            // Looks up the worklist by name. A null result becomes DKNotExistException 2518;
            // otherwise the result's fields are copied into this object.
            retrieved = _wfMgmt.retrieveWorkList(_name);

            if (retrieved != null) {
                _copyWorkListData(retrieved);
            }
            else {
                throw new DKNotExistException(DKMessageFed.getMessage(2518),
                        2518);
            }

        }
        catch (DKNotExistException e) {
            throw e;
        }
        catch (DKException e) {
            throw e;
        }
        catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }

    /**
     * Null or self arguments are no-ops. Only the name, ACL name, item id and component id are
     * copied, so _aclCode and _id keep their current values.
     */
    private void _copyWorkListData(DKWorkListAdminFed wklObj) throws DKException {
        if (wklObj == null)
            return;

        if (this == wklObj)
            return;

        _name = wklObj._name;
        _aclName = wklObj._aclName;
    	_item_id = wklObj._item_id;
    	_comp_id = wklObj._comp_id;
    }

    public void checkin() throws DKNotCheckedOutException, DKException {
    }

    public void checkout() throws DKNotExistException, DKAlreadyCheckedOutException, DKException {
    }

    public void unlockCheckedOut() throws DKNotCheckedOutException, DKException {
    }

    public String getCheckedOutUserid() throws DKNotCheckedOutException, DKException {
        return null;
    }

}
