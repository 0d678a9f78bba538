package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PWFMgmtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;

/**
 * This class provides the implemention for dkWorkFlowAction interface for ICM Server.
 */
public class DKWorkFlowActionICM implements dkWorkFlowAction, Serializable 
{
    /**
     * Item and component ids start as null here. They change only through their setters, and
     * retrieve() does not copy them from the stored action.
     */
    private String _item_id             = null;    
    private String _comp_id             = null;    
    /**
     * -1 marks an action that has not been added yet or has just been deleted. add() replaces it
     * with the id returned by the workflow manager.
     */
    private long  _id                 = -1;
    private String _name        = "";
    private String _description        = "";
    private byte[]  _iconData = null;
    /**
     * Both handles are transient, so a deserialized action has no datastore and no manager until
     * setDatastore is called again.
     */
    private transient dkDatastore    _ds        = null; 
    private transient PWFMgmtICM     _wfMgmt    = null;

    private int     _flag = 0;
    private boolean _predefined = false;
    private String _className = "";
    private String _function = "";
    private String _dllName = "";
    private String _command = "";
    private String _auditComment = "";
    private String _prompt = "";
    private String _shortcut = "";
    private String _url = "";

    public DKWorkFlowActionICM()
    { 
    }

    public DKWorkFlowActionICM(dkDatastore ds)
    {
        setDatastore(ds);
    }
    
    public DKWorkFlowActionICM(dkDatastore ds, String fname, String fdesc)
    {
        setDatastore(ds);
        _name = fname;
        _description = fdesc;
    }

    /**
     * This method finds out if the workflow action is system defined,
     * that is, if its action id is below 1000.
     * @return true if the action id is in the system defined range.
     */
    public boolean isSystemDefined()
    {
        // Every id below 1000 counts, including the initial -1. For example, -1 < 1000, so an
        // action that was never added, or was deleted, reports true.
        return _id < 1000L;
    }
    
    /**
     * This method returns actionId of this workflow action
     * @return actionId of this workflow action
     */
    public long getID()
    {
        return _id;
    }

    /**
     * set the action id. This method should not be used. It is reserved
     * for internal use only.
     * 
     * @param anId  an action id.
     */
    public void setID(long anId)
    {
        _id = anId;
    }
    
    /**
     * This method returns an item id of this workflow action
     * @return an item id of this workflow action
     */
    public String getItemId()
    {
        return _item_id;
    }
    
    /**
     * This method sets an item id of this workflow action
     * @param anId an item id of this workflow action
     */
    public void setItemId(String anId)
    {
        _item_id = anId;
    }
        
    /**
     * This method returns a component id of this workflow action
     * @return a component id of this workflow action
     */
    public String getCompId()
    {
        return _comp_id;
    }
    
    /**
     * This method sets a component id of this workflow action
     * @param anId a component id of this workflow action
     */
    public void setCompId(String anId)
    {
        _comp_id = anId;
    }
    
    /**
     * This method sets a dkDatastore object
     * @param aDs a dkDatastore object
     */
    public void setDatastore(dkDatastore aDs)
    {
        // The datastore is stored before the lookup, so getDatastore returns it even when the
        // manager lookup fails.
        _ds = aDs;
        // A DKException from the lookup is ignored and any other exception is only logged. In both
        // cases _wfMgmt keeps its previous value. A null datastore also ends up in the general
        // catch.
        try {
            _wfMgmt = (PWFMgmtICM)_ds.getExtension("PWFMgmtICM");
        }
        catch(DKException e){
            //do nothing here.
        }
        catch(Exception ex){
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
        }
    }
    
    /**
     * This method returns a dkDatastore object
     * @return a dkDatastore object
     */
    public dkDatastore getDatastore()
    {
        return _ds;
    }

    /**
     * <i><b>ICM:</b></i>
     * This method returns the name of this workflow action.
     * @return the name of this workflow action.
     * 
     */
    public String getName()
    {
        return _name;
    }

    /**
     * <i><b>ICM:</b></i>
     * This method sets the name of this workflow action.
     * @param Name the name of this workflow action.
     * 
     */
    public void setName(String Name)
    {
        // A null name stays null. A name of only blanks becomes "", for example "  " gives "".
        // Both are rejected with 7202 by add, del, update and retrieve.
        _name = (Name == null ? null : Name.trim());
    }

    /**
     * <i><b>ICM:</b></i>
     * This method returns the description of this workflow action.
     * @return the description of this workflow action.
     * 
     */
    public String getDescription()
    {
        return _description;
    }

    /**
     * <i><b>ICM:</b></i>
     * This method sets the description of this workflow action.
     * @param Description the description  of this workflow action.
     * 
     */
    public void setDescription(String Description)
    {
        _description = (Description == null ? null : Description.trim());
    }
    
    /**
     * <i><b>ICM:</b></i>
     * This method sets predefined of this workflow action.
     * @param Type True means it is predefined action in the system.
     * Otherwise, it is a user defined action.
     * 
     */
    public void setPredefined(boolean Type)
    {
        _predefined = Type;
    }

    /**
     * This method find out if the workflow action is predefined.
     * @return True means it is predefind action in the system.
     * Otherwise, it is a user defined action.
     * 
     */
    public boolean isPredefined()
    {
        return _predefined;
    }
    
    /**
     * <i><b>ICM:</b></i>
     * This method set the icon data based on the given file name.
     * @param FileName  a file name of the icon to use.
     * 
     */
    public void setIconDataFromFile(String FileName) throws Exception
    {
        // For a missing file the length is 0 and the stream constructor then throws. _iconData is
        // replaced only after the read and close succeed, so any exception leaves the previous
        // icon in place.
        File iconFile = new File(FileName);
        long length = iconFile.length();
        byte [] iconData = new byte[(int)length];
        
        DataInputStream strm = new DataInputStream(
            new FileInputStream(FileName));
        try {
            strm.readFully(iconData);
        } finally {
            strm.close();
        }
        _iconData = iconData;
    }
    
    /**
     * <i><b>ICM:</b></i>
     * This method get icon data to a file 
     * @param FileName  a file name of the icon to save.
     * 
     */
    public void getIconDataToFile(String FileName) throws Exception
    {
        // Icon data must have been set before this call. The output file is opened, and created or
        // truncated, before the array is read.
        DataOutputStream strm = new DataOutputStream(
            new FileOutputStream(FileName));
        try {
            strm.write(_iconData, 0, _iconData.length);
        } finally {
            strm.close();
        }
    }

    /**
     * <i><b>ICM:</b></i>
     * This method sets the icon data of this workflow action.
     * @param data data is a byte array which specifies the icon data.
     * 
     */
    public void setIconData(byte[] data) 
    {
        // The array is kept by reference, so later changes the caller makes to it show up in this
        // action.
        _iconData = data;
    }

    /**
     * <i><b>ICM:</b></i>
     * This method returns the icon data of this workflow action .
     * @return a byte array which specifies the icon data.
     * 
     */
    public byte[] getIconData() 
    {
        return _iconData;
    }
    
    /**
     * <i><b>ICM:</b></i>
     * This method returns the work flow user exit flag.
     * @return The user exit flag.
     * 
     */
    public int getWFUserExitFlag()
    {
        return _flag;
    }

    /**
     * <i><b>ICM:</b></i>
     * This method sets the work flow user exit flag.
     * @param flag The user exit flag.
     * 
     */
    public void setWFUserExitFlag(int flag)
    {
        _flag = flag;
    }

    /**
     * <i><b>ICM:</b></i>
     * This method returns the work flow user exit class name.
     * @return The user exit class name.
     * 
     */
    public String getWFUserExitClassName()
    {
        return _className;
    }

    /**
     * <i><b>ICM:</b></i>
     * This method sets the work flow user exit class name.
     * @param className The user exit class name.
     * 
     */
    public void setWFUserExitClassName(String className)
    {
        _className = (className == null ? null : className.trim());
    }

    /**
     * <i><b>ICM:</b></i>
     * This method returns the work flow user exit function.
     * @return The user exit function.
     * 
     */
    public String getWFUserExitFunction()
    {
        return _function;
    }

    /**
     * <i><b>ICM:</b></i>
     * This method sets the work flow user exit function.
     * @param function The user exit function.
     * 
     */
    public void setWFUserExitFunction(String function)
    {
        _function = (function == null ? null : function.trim());
    }

    /**
     * <i><b>ICM:</b></i>
     * This method returns the work flow user exit library name.
     * @return The user exit library name.
     * 
     */
    public String getWFUserExitDLL()
    {
        return _dllName;
    }

    /**
     * <i><b>ICM:</b></i>
     * This method sets the work flow user exit library name.
     * @param dllName The user exit library name.
     * 
     */
    public void setWFUserExitDLL(String dllName)
    {
        _dllName = (dllName == null ? null : dllName.trim());
    }

    /**
     * <i><b>ICM:</b></i>
     * This method returns the work flow command.
     * @return The work flow command.
     * 
     */
    public String getCommand()
    {
        return _command;
    }

    /**
     * <i><b>ICM:</b></i>
     * This method sets the work flow command.
     * @param command The work flow command.
     * 
     */
    public void setCommand(String command)
    {
        _command = (command == null ? null : command.trim());
    }

    /**
     * <i><b>ICM:</b></i>
     * This method returns the work flow user exit URL.
     * @return The user exit URL.
     * 
     */
    public String getWFUserExitURL()
    {
        return _url;
    }

    /**
     * <i><b>ICM:</b></i>
     * This method sets the work flow user exit URL.
     * @param url The user exit URL.
     * 
     */
    public void setWFUserExitURL(String url)
    {
        _url = (url == null ? null : url.trim());
    }

    /**
     * <i><b>ICM:</b></i>
     * This method returns the audit comment.
     * @return The audit comment.
     * 
     */
    public String getAuditComment()
    {
        return _auditComment;
    }

    /**
     * <i><b>ICM:</b></i>
     * This method sets the audit comment.
     * @param cmmt The audit comment.
     * 
     */
    public void setAuditComment(String cmmt)
    {
        _auditComment = (cmmt == null ? null : cmmt.trim());
    }

    /**
     * <i><b>ICM:</b></i>
     * This method is the same as getAuditComment().
     *
     * @return The audit comment.
     * 
     */
    public String getAction()
    {
        // getAction and setAction work on the audit comment field, so setting either one
        // overwrites the other.
        return getAuditComment();
    }
    
    /**
     * <i><b>ICM:</b></i>
     * This method is the same as setAuditComment().
     * 
     * @param action The audit comment.
     */
    public void setAction(String action)
    {
        setAuditComment(action);
    }
    
    public String getPrompt()
    {
        return _prompt;
    }

    /**
     * <i><b>ICM:</b></i>
     * This method sets the prompt string.
     * @param promptStr The prompt string.
     * 
     */
    public void setPrompt(String promptStr)
    {
        _prompt = (promptStr == null ? null : promptStr.trim());
    }

    /**
     * <i><b>ICM:</b></i>
     * This method returns the quick key.
     * @return The quick key.
     * 
     */
    public String getShortcut()
    {
        return _shortcut;
    }

    /**
     * <i><b>ICM:</b></i>
     * This method sets the quick key.
     * @param keystr The quick key.
     * 
     */
    public void setShortcut(String keystr)
    {
        // Unlike the other string setters, the shortcut is stored as given, without trimming.
        _shortcut = keystr;
    }
    
    public void add() throws DKAlreadyExistException,DKException
    {
        // The checks run in a fixed order: a missing datastore (458) is reported before a missing
        // name (7202).
        if (_ds == null) {
            throw new DKException(DKMessage.getMessage(458), 458);
        }

        if ((_name == null) || (_name.length() == 0)) {
            throw new DKException(DKMessageICM.getMessage(7202), 7202);
        }
        
        try{
            // _id is replaced only when the call returns normally. If it throws, _id keeps its
            // earlier value.
            _id = _wfMgmt.addWorkFlowAction(this);
        }catch(DKAlreadyExistException e){
            // DKException and its subtypes are rethrown unchanged so the caller sees the specific
            // type.
            throw e;
        }
        catch(DKException e){
            throw e;
        }
        catch(Exception ex){
            // Any other exception is logged and rewrapped as a DKException that keeps only the
            // message.
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw new DKException(ex.getMessage());
        }
    }

    /**
     * <i><b>ICM:</b></i>
     * This method deletes the workflow action from the current datastore in the workflow corresponding 
     * to the name that was used to retrieve or create in the workflow action.
     */
    public void del() throws DKNotExistException,DKException
    {
        if (_ds == null) {
            throw new DKException(DKMessage.getMessage(458), 458);
        }
        if ((_name == null) || (_name.length() == 0)) {
            throw new DKException(DKMessageICM.getMessage(7202), 7202);
        }
        
        try{
            // The stored action is located only by name; the id is not passed.
            _wfMgmt.delWorkFlowAction(_name);
        }catch(DKNotCheckedOutException ee){
            throw ee;
        }catch(DKNotExistException e){
            throw e;
        }
        catch(DKException e){
            throw e;
        }
        catch(Exception ex){
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw new DKException(ex.getMessage());
        }

        // Reached only when the delete returned normally, so a failed delete leaves the id as it
        // was.
        _id = -1; //just setting it to invalid value
    }

    /**
     * <i><b>ICM:</b></i>
     * This method updates the workflow action in the workflow to mirror the current contents of this 
     * workflow object.  The workflow action is located by name and the name cannot be changed.
     * 
     */
    public void update() throws DKNotExistException,DKException
    {
        if (_ds == null) {
            throw new DKException(DKMessage.getMessage(458), 458);
        }
        if ((_name == null) || (_name.length() == 0)) {
            throw new DKException(DKMessageICM.getMessage(7202), 7202);
        }

        try{
            // The whole object is passed, so all of its current fields go to the manager. _id is
            // not changed here.
            _wfMgmt.updateWorkFlowAction(this);
        }catch(DKNotExistException e){
            throw e;
        }catch(DKException e){
            throw e;
        }
        catch(Exception ex){
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw new DKException(ex.getMessage());
        }
    }

    /**
     * <i><b>ICM:</b></i>
     * This method creates a workflow action object and populates the attributes of the workflow action 
     * from the workflow.  The workflow action attributes that are retrieved include the name, description, 
     * and so on.  The workflow action name is stored for  use in the del and update methods's.
     * 
     */
    public void retrieve() throws DKNotExistException, DKException
    {
        if (_ds == null) {
            throw new DKException(DKMessage.getMessage(458), 458);
        }

        if ((_name == null) || (_name.length() == 0)) {
            throw new DKException(DKMessageICM.getMessage(7202), 7202);
        }

        DKWorkFlowActionICM _tempact = null;
        try{
            _tempact = _wfMgmt.retrieveWorkFlowAction(_name);
            // A null result becomes DKNotExistException 7203. Since that is a DKException, the
            // catch below rethrows it unchanged.
            if (_tempact == null) {
                String msg = DKMessageICM.getMessage(7203);
                throw new DKNotExistException(msg , 7203);
            }
            _copyWorkFlowActionData(_tempact);
        }catch(DKException e){
            throw e;
        }
        catch(Exception ex){
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw new DKException(ex.getMessage());
        }
    }

    /**
     * It is used internally by retrieve() method.  
     * 
     */
    private void _copyWorkFlowActionData(DKWorkFlowActionICM act)
    {
        // The null and self-copy cases return without change. Every data field is overwritten,
        // including the name, but the item id, component id, datastore and manager are left alone.
        if ((act == null) || (this == act))
            return;

        _name = act._name;
        _description = act._description;
        _id = act._id;
        // The icon array is shared with the retrieved object, not copied.
        _iconData = act._iconData;
        _flag = act._flag;
        _className = act._className;
        _function = act._function;
        _dllName = act._dllName;
        _command = act._command;
        _auditComment = act._auditComment;
        _prompt = act._prompt;
        _shortcut = act._shortcut;
        _url = act._url;
        _predefined = act._predefined;
    }

    /**
     * Check-in and checkout do nothing for workflow actions. These methods never throw, and
     * getCheckedOutUserid always returns null.
     */
    public void checkin()
        throws DKNotCheckedOutException, DKException
    {
        return;
    }

    public void checkout()
        throws DKAlreadyCheckedOutException, DKException
    {
        return;
    }

    public void unlockCheckedOut()
        throws DKNotCheckedOutException, DKException
    {
        return;
    }
    
    public String getCheckedOutUserid()
        throws DKNotCheckedOutException, DKException
    {
        return null;
    }

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n"
        + "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
        + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
}
