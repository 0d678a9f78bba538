package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PWFMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;

/**
 * Implements the dkWorkFlowAction class in federated mode.
 * 
 * @see dkWorkFlowAction
 */
public class DKWorkFlowActionFed
    implements
        dkWorkFlowAction,
        Serializable {

    /** Creates a new instance of DKWorkFlowActionFed */
    public DKWorkFlowActionFed() {
    }

    /**
     * Constructs a workflow actions object.
     * 
     * @param ds
     *            datastore to set for exceptional usage
     */
    public DKWorkFlowActionFed(dkDatastore ds) {
        // Resolves the management extension at once; see setDatastore for what happens when that
        // lookup fails.
        setDatastore(ds);
    }

    /**
     * Constructs a workflow actions object.
     * 
     * @param ds
     *            datastore to set for exceptional usage
     * @param name
     *            workflow action name
     * @param description
     *            workflow action description
     */
    public DKWorkFlowActionFed(dkDatastore ds, String name, String description) {
        setDatastore(ds);
        this._name = name;
        this._description = description;
    }

    /**
     * @return true or false if the workflow action is system defined.
     */
    public boolean isSystemDefined() {
        // An action never stored keeps _id -1, so it counts as system defined until add assigns an
        // id. It counts as system defined again after del.
        return _id < 1000;
    }

    /**
     * Retrieves the action id.
     * 
     * @return the action id.
     */
    public long getID() {
        return _id;
    }

    /**
     * Sets the action id.
     * 
     * @param id
     *            action id
     */
    public void setID(long id) {
        this._id = id;
    }

    /** Retrieves the itemid of the workflow action. */
    public String getItemId() {
        return this._item_id;
    }

    /**
     * Sets the itemid of the workflow action.
     * 
     * @param itemid
     *            of the workflow action.
     */
    public void setItemId(String itemid) {
        this._item_id = itemid;
    }

    /** Retrieves the component id of the workflow action. */
    public String getCompId() {
        return this._comp_id;
    }

    /**
     * Sets the component id of the workflow action.
     * 
     * @param compid
     *            of the workflow action.
     */
    public void setCompId(String compid) {
        this._comp_id = compid;
    }

    /**
     * Retrieves the datastore.
     * 
     * @return The datastore connected with.
     * 
     */
    public dkDatastore getDatastore() {
        return _ds;
    }

    /**
     * Sets the datastore the action is in.
     * 
     * @param ds
     *            datastore to set for exceptional usage.
     */
    public void setDatastore(dkDatastore ds) {
        // The datastore is stored before the extension lookup, so _ds is set even when the lookup
        // fails. A DKException is swallowed without logging, and any other exception is only
        // logged. In both cases _wfMgmt keeps its previous value. A null ds ends up in the logging
        // branch as well, and the later operations then stop at the datastore check.
        this._ds = ds;
        try {
            _wfMgmt = (PWFMgmtFed) _ds.getExtension("PWFMgmtFed");
        }
        catch (DKException de) {
        }
        catch (Exception ex) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
        }
    }

    /**
     * Retrieves the action name.
     * 
     * @return the action name.
     */
    public String getName() {
        return _name;
    }

    /**
     * Sets the action name.
     * 
     * @param name
     *            action name.
     */
    public void setName(String name) {
        this._name = name;
    }

    /**
     * Retrieves the action description.
     * 
     * @return String the action description.
     */
    public String getDescription() {
        return _description;
    }

    /**
     * Sets the action description.
     * 
     * @param description
     *            description of the action.
     */
    public void setDescription(String description) {
        this._description = description;
    }

    /**
     * @exclude
     * 
     * @param predefined
     *            true or false to set predefined action.
     */
    public void setPredefined(boolean predefined) {
        this._predefined = predefined;
    }

    /** @return true or false if the action is a predefined action. */
    public boolean isPredefined() {
        return _predefined;
    }

    /**
     * Reads in an icon file to set the object's icon data.
     * 
     * @param filename
     *            filename to be set to the object.
     * @exception Exception
     *                - if file does not exist or cannot be read, an exception
     *                is thrown.
     * 
     */
    public void setIconDataFromFile(String filename) throws Exception {
        File iconFile = new File(filename);
        // A missing file gives length 0 here, after which FileInputStream throws.
        int fileLength = (int) iconFile.length();
        byte[] iconByte = new byte[fileLength];
        DataInputStream dis = new DataInputStream(new FileInputStream(filename));
        try {
            dis.readFully(iconByte);
        } finally {
            dis.close();
        }
        // Replaces any earlier icon data.
        this._iconData = iconByte;
    }

    /**
     * Writes out the icon data to an icon file.
     * 
     * @param filename
     *            filename to be created with the icon data.
     * @exception Exception
     *                - if file name is not valid, an exception is thrown.
     * 
     */
    public void getIconDataToFile(String filename) throws Exception {
        DataOutputStream dos = new DataOutputStream(new FileOutputStream(
                filename));
        // Requires icon data to be set first. An existing file of that name is overwritten.
        try {
            dos.write(_iconData, 0, _iconData.length);
        } finally {
            dos.close();
        }
    }

    /**
     * Sets the byte array of icon data.
     * 
     * @param data
     *            byte array of icon data.
     */
    public void setIconData(byte[] data) {
        // Stores the caller's array as is, so later changes to it show through.
        this._iconData = data;
    }

    /**
     * Retrieves the byte array of icon data.
     * 
     * @return byte array of icon data.
     */
    public byte[] getIconData() {
        return _iconData;
    }

    /**
     * Retrieves the flag indicator for which workflow user exit to execute.
     * 
     * @return int the user exit flag
     */
    public int getWFUserExitFlag() {
        return _flag;
    }

    /**
     * Sets the flag indicator for which workflow user exit to execute.
     * 
     * @param flag
     *            the user exit flag
     */
    public void setWFUserExitFlag(int flag) {
        _flag = flag;
    }

    /**
     * Retrieves the class name.
     * 
     * @return the class name
     */
    public String getWFUserExitClassName() {
        return _className;
    }

    /**
     * Sets the class name to to execute.
     * 
     * @param name
     *            of the class.
     */
    public void setWFUserExitClassName(String name) {
        _className = name;
    }

    /**
     * Retrieves the function name to execute.
     * 
     * @return the function name
     */
    public String getWFUserExitFunction() {
        return _function;
    }

    /**
     * Sets the function name to execute.
     * 
     * @param name
     *            of the function.
     */
    public void setWFUserExitFunction(String name) {
        _function = name;
    }

    /**
     * Retrieves the dll name to execute.
     * 
     * @return the dll name
     */
    public String getWFUserExitDLL() {
        return _dllName;
    }

    /**
     * Sets the dll name to execute.
     * 
     * @param name
     *            of the dll.
     */
    public void setWFUserExitDLL(String name) {
        _dllName = name;
    }

    /**
     * Retrieves the program name to execute.
     * 
     * @return the program name
     */
    public String getCommand() {
        return _command;
    }

    /**
     * Sets the program name to execute.
     * 
     * @param programName
     *            of the program to execute.
     */
    public void setCommand(String programName) {
        _command = programName;
    }

    /**
     * Retrieves the url name to execute.
     * 
     * @return the url name
     */
    public String getWFUserExitURL() {
        return _url;
    }

    /**
     * Sets the url name to execute.
     * 
     * @param name
     *            of the url.
     */
    public void setWFUserExitURL(String name) {
        _url = name;
    }

    /** @return action audit comment. */
    public String getAuditComment() {
        return _auditComment;
    }

    /**
     * Sets the audit comment for action data to use in the audit trail.
     * 
     * @param name
     *            of the audit comment.
     */
    public void setAuditComment(String name) {
        _auditComment = name;
    }

    /** @return action audit. */
    public String getAction() {
        // Alias of the audit comment: getAction/setAction and get/setAuditComment read and write
        // the same field.
        return getAuditComment();
    }

    /**
     * Sets the audit comment for action data to use in the audit trail.
     * 
     * @param action
     *            of the linked action
     */
    public void setAction(String action) {
        setAuditComment(action);
    }

    /** @return action prompt. */
    public String getPrompt() {
        return _prompt;
    }

    /**
     * Sets the text action data to show up as a short description in clients.
     * 
     * @param name
     *            of the prompt.
     */
    public void setPrompt(String name) {
        _prompt = name;
    }

    /** @return action shortcut. */
    public String getShortcut() {
        return _shortcut;
    }

    /**
     * Sets the shortcut id for an action to use in clients.
     * 
     * @param name
     *            of the shortcut.
     */
    public void setShortcut(String name) {
        _shortcut = name;
    }

    /**
     * Adds an action definition to the system.
     * 
     * @exception DKAlreadyExistException -
     *                Thrown if the action already exists in the system.
     * @exception DKException
     */
    public void add() throws DKAlreadyExistException, DKException {
        // Checks the datastore first, then the name. add, del, update and retrieve all apply these
        // same two checks with the same message ids.
        if (null == _ds) {
            throw new DKException(DKMessage.getMessage(458),
                    458);
        }
        if (null == _name || _name.length() == 0) {
            throw new DKException(DKMessageFed
                    .getMessage(2505),
                    2505);
        }

        try {
            // The server returns the new id, which replaces the local _id.
            this._id = _wfMgmt.addWorkFlowAction(this);
        }
        catch (DKAlreadyExistException ae) {
            throw ae;
        }
        catch (DKException fe) {
            throw fe;
        }
        catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }

    /**
     * Deletes an action definition from the system.
     * 
     * @exception DKNotExistException -
     *                Thrown if the action does not exist in the system.
     * @exception DKException
     */
    public void del() throws DKNotExistException, DKException {
        if (null == _ds) {
            throw new DKException(DKMessage.getMessage(458),
                    458);
        }
        if (null == _name || _name.length() == 0) {
            throw new DKException(DKMessageFed
                    .getMessage(2505),
                    2505);
        }
        
        try {
            // Deletion is by name, not by id.
            _wfMgmt.delWorkFlowAction(_name);
            // Reached only when the delete succeeded. The other fields keep their values.
            _id = -1;
        }
        catch (DKNotCheckedOutException ce) {
            throw ce;
        }
        catch (DKNotExistException ae) {
            throw ae;
        }
        catch (DKException fe) {
            throw fe;
        }
        catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }

    /**
     * Persists the changes on an action object to the system.
     * 
     * @exception DKNotExistException - Thrown if the object does not exist in
     *                the system.
     * @exception DKException
     */
    public void update() throws DKNotExistException, DKException {
        if (null == _ds) {
            throw new DKException(DKMessage.getMessage(458),
                    458);
        }
        if (null == _name || _name.length() == 0) {
            throw new DKException(DKMessageFed
                    .getMessage(2505),
                    2505);
        }

        try {
            // Sends this whole object, and the stored action is located by its name.
            _wfMgmt.updateWorkFlowAction(this);
        }
        catch (DKNotExistException ae) {
            throw ae;
        }
        catch (DKException fe) {
            throw fe;
        }
        catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }

    /**
     * Refreshes the action object with data from the system.
     * 
     * @exception DKNotExistException -
     *                Thrown if the object does not exist in the system.
     * @exception DKException
     */
    public void retrieve() throws DKNotExistException, DKException {
        if (null == _ds) {
            throw new DKException(DKMessage.getMessage(458),
                    458);
        }
        if (null == _name || _name.length() == 0) {
            throw new DKException(DKMessageFed
                    .getMessage(2505),
                    2505);
        }
        try {
            // Looks up by name, so the name must be set before retrieve even when _id is known.
            DKWorkFlowActionFed wfact = _wfMgmt.retrieveWorkFlowAction(_name);
            // An empty lookup is reported as DKNotExistException with message id 2506.
            if (null == wfact) {
                String msg = DKMessageFed.getMessage(2506);
                throw new DKNotExistException(msg, 2506);
            }
            // _item_id and _comp_id are not copied and keep their local values.
            _copyWorkFlowActionData(wfact);
        }
        catch (DKException fe) {
            throw fe;
        }
        catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }
    
    /**
     * Check-in and check-out have no effect for this class, and getCheckedOutUserid always returns
     * null.
     */
    public void checkin() throws DKNotCheckedOutException, DKException 
    {
    	// do nothing
    }

    public void checkout() throws DKAlreadyCheckedOutException, DKException 
    {
    	// do nothing
    }

    public String getCheckedOutUserid() throws DKNotCheckedOutException, DKException 
    {
    	return null;
    }

    public void unlockCheckedOut() throws DKNotCheckedOutException, DKException 
    {
    	// do nothing
    }

    /*
     * Copies workflow action data from a DKWorkFlowActionFed object.
     * @param src DKWorkFlowActionFed to retrieve data from.
     */
    private void _copyWorkFlowActionData(DKWorkFlowActionFed src) {
        // The icon array is shared with src, not copied.
        if (null == src || this == src) {
            return;// self-assignment or nothing to copy
        }

        this._name = src._name;
        this._description = src._description;
        this._id = src._id;
        this._iconData = src._iconData;
        this._flag = src._flag;
        this._className = src._className;
        this._function = src._function;
        this._dllName = src._dllName;
        this._command = src._command;
        this._auditComment = src._auditComment;
        this._prompt = src._prompt;
        this._shortcut = src._shortcut;
        this._url = src._url;
        this._predefined = src._predefined;
    }

    // Datamembers
    private String _item_id = null;
    private String _comp_id = null;
    private long _id = -1; // ids below 1000 are system defined
    private String _name = null;
    private String _description = null;
    private byte[] _iconData = null;
    /**
     * Both are transient, so after deserialization setDatastore must be called again. Until then
     * every operation fails the datastore check.
     */
    private transient dkDatastore _ds = null;
    private transient PWFMgmtFed _wfMgmt = null;

    private int _flag = 0;
    /**
     * Defaults to true, and none of add, update or del changes it locally.
     */
    private boolean _predefined = true;
    private String _className = null;
    private String _function = null;
    private String _dllName = null;
    private String _command = null;
    private String _auditComment = null;
    private String _prompt = null; // short description
    private String _shortcut = null;
    private String _url = null;
    
    private static final String copyright = "\n\nLicensed Materials - Property of Example Corp.\nContent Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
