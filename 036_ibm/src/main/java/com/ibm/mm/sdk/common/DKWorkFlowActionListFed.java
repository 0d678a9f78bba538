package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PWFMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class provides the implemention for dkWorkFlowActionList interface for ICM/VE Server.
 */
public class DKWorkFlowActionListFed implements dkWorkFlowActionList, Serializable
{
    public DKWorkFlowActionListFed()
    {
    }

    public DKWorkFlowActionListFed(dkDatastore ds)
    {
        setDatastore(ds);
    }

    public DKWorkFlowActionListFed(dkDatastore ds, String fname, String fdesc)
    {
        setDatastore(ds);
        _name = fname;
        _description = fdesc;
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
     * This method sets a dkDatastore object
     * @param ds a dkDatastore object
     */
    public void setDatastore(dkDatastore ds)
    {
        // The datastore is stored first. A failed lookup leaves _wfMgmt unchanged, and a null
        // datastore ends up in the general catch, which only logs.
        _ds = ds;
        try {
            _wfMgmt = (PWFMgmtFed)_ds.getExtension("PWFMgmtFed");
        }
        catch(DKException e){
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
        catch(Exception ex){
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
        }
    }

    /**
     * This method returns workFlowListId of this workflow action list
     * @return workFlowListId of this workflow action list
     */
    public long getID()
    {
        return _id;
    }

    /**
     * This method sets the workFlowListId of this workflow action list to the
     * new value of workFlowListId.
     * @param newValue the new value of workFlowListId
     *
     */
    public void setID(long newValue)
    {
        _id = newValue;
    }

    /**
     * This method returns the vector of workflow actions held by this list
     * @return the vector of workflow actions
     */
    public Vector getActions()
    {
        // Returns the vector held by this list itself. Changes made through it alter this list
        // directly and do not adjust _numAction.
        return _actionVector;
    }

    /**
     * This method sets the vector of workflow actions held by this list
     * @param actions the vector of workflow actions
     */
    public void setActions(Vector actions)
    {
        // The given vector is kept by reference and becomes the target of later adds and removes.
        // _numAction keeps its former value.
        _actionVector = actions;
    }

    /**
     * This method tells whether the workflow actions have been read from the datastore
     * @return true if the workflow actions have been read
     */
    public boolean isRetrieved()
    {
        return _isRetrieved;
    }

    /**
     * This method sets whether the workflow actions have been read from the datastore
     * @param retrieved true if the workflow actions have been read
     */
    public void setRetrieved(boolean retrieved)
    {
        _isRetrieved = retrieved;
    }

    /**
     * This method returns an item id of this workflow action list
     * @return an item id of this workflow action list
     */
    public String getItemId()
    {
        return _item_id;
    }

    /**
     * This method sets an item id of this workflow action list
     * @param anId an item id of this workflow action list
     */
    public void setItemId(String anId)
    {
        _item_id = anId;
    }

    /**
     * This method returns a component id of this workflow action list
     * @return a component id of this workflow action list
     */
    public String getCompId()
    {
        return _comp_id;
    }

    /**
     * This method sets a component id of this workflow action list
     * @param anId a component id of this workflow action list
     */
    public void setCompId(String anId)
    {
        _comp_id = anId;
    }

    /**
     * This method returns the name of this workflow action list
     * @return the name of this workflow action list
     *
     */
    public String getName()
    {
        return _name;
    }

    /**
     * This method sets the name of this workflow action list
     * @param Name the name of this workflow action list
     *
     */
    public void setName(String Name)
    {
        // Stored as given, without trimming, unlike the setters in DKWorkFlowActionICM.
        _name = Name;
    }

    /**
     * This method returns the description of this workflow action list
     * @return the description of this workflow action list
     *
     */
    public String getDescription()
    {
        return _description;
    }

    /**
     * This method sets the description of this workflow action list
     * @param Description the description  of this workflow action list
     *
     */
    public void setDescription(String Description)
    {
        _description = Description;
    }

    /**
     * This method adds the workflow action list to the current datastore. If the value of the
     * workflow action list name is null or an empty string,
     * then the method returns an error.<br>
     *Note the value of the workflow action list ID cannot be user specified.
     */
    public void add() throws DKAlreadyExistException,DKException
    {

        // A missing datastore (458) is reported before a missing name (2511).
        if (_ds == null) {
            throw new DKException(DKMessage.getMessage(458), 458);
        }

        if ((_name == null) || (_name.length() == 0)) {
            throw new DKException(DKMessageFed.getMessage(2511), 2511);
        }

        Object bool = null;
        try{
            // _id is replaced only when the call returns normally.
            _id = _wfMgmt.addWorkFlowActionList(this);
        }
        catch(DKAlreadyExistException e){
            throw e;
        }
        catch(DKException e){
            throw e;
        }
        catch(Exception ex){
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw new DKException(ex.getMessage());
        }
    }

    /**
     * This method deletes the workflow action list from the current datastore in the workflow
     * corresponding to the name that was used to retrieve or create in the workflow action
     * list.
     */
    public void del()
        throws DKNotExistException, DKNotCheckedOutException, DKException
    {
        if (_ds == null) {
            throw new DKException(DKMessage.getMessage(458), 458);
        }

        if ((_name == null) || (_name.length() == 0)) {
            throw new DKException(DKMessageFed.getMessage(2511), 2511);
        }

        try{
            // The list is deleted by name only. _id and the actions held by this object are left
            // as they were.
            _wfMgmt.delWorkFlowActionList(_name);
        }
        catch(DKNotExistException e){
            throw e;
        }
        catch(DKException e){
            throw e;
        }
        catch(Exception ex){
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw new DKException(ex.getMessage());
        }
    }

    /**
     * This method updates the workflow action list in the workflow to mirror the current
     * contents of this workflow action list object.  The workflow action list is located
     * by name and the name cannot be changed.
     */
    public void update()
        throws DKNotExistException, DKNotCheckedOutException, DKException
    {
        if (_ds == null) {
            throw new DKException(DKMessage.getMessage(458), 458);
        }

        if ((_name == null) || (_name.length() == 0)) {
            throw new DKException(DKMessageFed.getMessage(2511), 2511);
        }

        try{
            // Unlike the action class, update also replaces _id with the value the manager
            // returns.
            _id = _wfMgmt.updateWorkFlowActionList(this);
        }
        catch(DKNotExistException e){
            throw e;
        }
        catch(DKException e){
            throw e;
        }
        catch(Exception ex){
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw new DKException(ex.getMessage());
        }

    }

    /**
     * This method creates a workflow action list object and populates the attributes of the
     * workflow action list with data from the workflow action list in the workflow.
     * The workflow action list attributes that are retrieved include the name, description,
     * and so on.  The workflow action list name is stored for subsequent use in the
     * {@link com.ibm.mm.sdk.common.DKWorkFlowActionListFed#del del} and
     * {@link com.ibm.mm.sdk.common.DKWorkFlowActionListFed#update update} methods's.
     */
    public void retrieve() throws DKNotExistException, DKException
    {
        if (_ds == null) {
            throw new DKException(DKMessage.getMessage(458), 458);
        }

        if ((_name == null) || (_name.length() == 0)) {
            throw new DKException(DKMessageFed.getMessage(2511), 2511);
        }

        DKWorkFlowActionListFed _tempact = null;
        try{
            _tempact = _wfMgmt.retrieveWorkFlowActionList(_name);
            // A null result becomes DKNotExistException 2512, which the DKException catch rethrows
            // unchanged.
            if (_tempact == null) {
                String msg = DKMessageFed.getMessage(2512);
                throw new DKNotExistException(msg, 2512);
            }

            _copyWorkFlowActionListData(_tempact);
        }
        catch(DKException e){
            throw e;
        }
        catch(Exception ex){
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw new DKException(ex.getMessage());
        }
    }

    /**
     * It is used internally by retrieve() method.
     * It is declared private so that it will not be a public method for class user.
     */
    private void _copyWorkFlowActionListData(DKWorkFlowActionListFed acl)
    {
        // The null and self-copy cases return without change. _isRetrieved is not copied.
        if ((acl == null) || (this == acl))
            return;

        _name = acl._name;
        _id = acl._id;
        _item_id = acl._item_id;
        _comp_id = acl._comp_id;
        _description = acl._description;
        // The action vector is shared with the retrieved object, so a later change through either
        // one shows in both.
        _actionVector = acl._actionVector;
        _numAction = acl._numAction;
    }

    /**
     * This method returns a collection of workflow actions contained in this workflow action
     * list object. See {@link #listWorkFlowActions listWorkFlowActions}.
     *
     * @return A collection of workflow actions.
     */
    public dkCollection getWorkFlowActions() throws DKException, Exception
    {
        return listWorkFlowActions();
    }

    /**
     * This method sets the collection of workflow actions in this workflow action list object.
     * The current contents of the workflow actions collection are replaced by the contents
     * of the new workflow action collection you specify.
     * @param rtcl collection of DKWorkFlowActionFed type.
     * @exception DKException
     */
    public void setWorkFlowActions(dkCollection rtcl) throws DKException
    {
        // The list is emptied before the new collection is read. If an element is not a
        // DKWorkFlowActionFed, the cast fails and only the elements added so far remain.
        _actionVector.removeAllElements();
        _numAction = 0;
        dkIterator iter = rtcl.createIterator();
        while (iter.more()) {
            DKWorkFlowActionFed actobj = (DKWorkFlowActionFed)iter.next();
            _actionVector.addElement(actobj);
            _numAction++;
        }
    }

    /**
     * This method returns the names of the workflow actions contained in this
     * workflow action list object, as given by {@link #listWorkFlowActions listWorkFlowActions}.
     */
    public String[] listWorkFlowActionNames() throws DKException, Exception
    {
        dkCollection coll = listWorkFlowActions();
        dkIterator iter = coll.createIterator();
        // The array is sized from cardinality(), and each element the iterator returns fills the
        // next slot.
        String[] outval = new String[coll.cardinality()];
        int cnt = 0;
        while (iter.more()) {
            DKWorkFlowActionFed obj = (DKWorkFlowActionFed)iter.next();
            outval[cnt] = obj.getName();
            cnt++;
        }
        return outval;
    }

    /**
     * This method returns a collection of workflow actions contained in this workflow action
     * list object. The content of the collection is controlled by the dkDatastore option 71,
     * which must be an Integer of value 0 or 1.
     * When the option is 0, the collection is read from the datastore on every call.<br>
     * When the option is 1, the collection is read from the datastore on the first call and
     * kept in this object; later calls return the actions held by this object.
     *
     * @return A collection of workflow actions.
     */
    public dkCollection listWorkFlowActions() throws DKException, Exception
    {
        // Option 71 must be an Integer. Anything else, including null, gives usage error 313, and
        // values other than 0 and 1 give 314. These checks come before any datastore call.
        Object oo = getDatastore().getOption(71);
        if (!(oo instanceof Integer)) {
            throw new DKUsageError(DKMessage.getMessage(313), 313);
        }
        int _dsOption = ((Integer)oo).intValue();

        if ((_dsOption != 1) && (_dsOption != 0))
            throw new DKUsageError(DKMessage.getMessage(314), 314);

        // The manager is looked up again only when the datastore type is "Fed". Otherwise _wfMgmt
        // stays as it was.
        if (_wfMgmt == null) {
            dkDatastore ds = getDatastore();
            if (ds.datastoreType().equals("Fed"))
                _wfMgmt = (PWFMgmtFed)ds.getExtension("PWFMgmtFed");
        }

        dkCollection acctorl=null;

        // Option 0 reads from the datastore on every call and never touches _actionVector or
        // _isRetrieved.
        if (_dsOption == 0)
            acctorl = _wfMgmt.listActionInList(getName());
        else if ((_dsOption == 1) && (!_isRetrieved))
        {
            // The first read under option 1 appends to _actionVector without clearing it, so
            // actions added locally before this call stay. _numAction is not raised, and the
            // fetched collection itself is returned.
            acctorl = _wfMgmt.listActionInList(getName());
            dkIterator iter = acctorl.createIterator();
            while (iter.more()) {
                DKWorkFlowActionFed obj = (DKWorkFlowActionFed)iter.next();
                _actionVector.addElement(obj);
            }
            _isRetrieved = true;
        }
        else if ((_dsOption == 1) && (_isRetrieved))
        {
            // Later calls return a new collection holding the same action objects. Adding to it or
            // removing from it does not change this list.
            acctorl = new DKSequentialCollection();//create a default collection impl.
            int numact = _actionVector.size();
            for (int i = 0; i<numact; i++)
                acctorl.addElement((DKWorkFlowActionFed)_actionVector.elementAt(i));
        }
        return acctorl;
    }

    /**
     * Add a WorkFlowAction to the WorkFlowActionList
     *<br><br>
     */
    public void addWorkFlowAction(dkWorkFlowAction act) throws DKException
    {
        // The cast runs outside the try block, so an action of another type raises
        // ClassCastException rather than DKException.
        DKWorkFlowActionFed actobj = (DKWorkFlowActionFed)act;
        try{
            String name = actobj.getName();

            int numact = _actionVector.size();

            // Only the first entry with a matching name is replaced, in place, keeping its
            // position and the count. For example, with [A, B], adding a new B gives [A, B'] and
            // the count stays 2. An argument whose name is null matches nothing and is appended.
            for (int i = 0; i< numact; i++) {
                DKWorkFlowActionFed _action = (DKWorkFlowActionFed)_actionVector.elementAt(i);
                if (_action.getName().equals(name)) {
                    //replace this action.
                    _actionVector.setElementAt(actobj, i);
                    return;
                }
            }
            _numAction++;
            _actionVector.addElement(actobj);
        }
        catch(Exception ex){
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw new DKException(ex.toString());
        }
    }

    /**
     * Removes workflow action by name
     */
    public void removeWorkFlowAction(String name) throws DKException
    {
        try{
            for (int i = 0; i< _actionVector.size(); i++) {
                DKWorkFlowActionFed _action = (DKWorkFlowActionFed)_actionVector.elementAt(i);
                if (_action.getName().equals(name)) {
                    _actionVector.removeElementAt(i);
                    _numAction--;
                    // Stepping back makes the element that shifted into slot i get checked too, so
                    // every entry with that name is removed. For example, removing A from [A, A,
                    // B] checks index 0 twice and leaves [B].
                    i--;
                }
            }
        }
        catch(Exception ex){
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw new DKException(ex.toString());
        }
    }

    /**
     * Removes all workflow actions associated with this workflow action list
     */
    public void removeAllWorkFlowActions() throws DKException
    {
        // Only the local vector and count are cleared; the datastore is not changed.
        _actionVector.removeAllElements();
        _numAction = 0;
    }

    /**
     * Check-in and checkout do nothing for action lists. These methods never throw, and
     * getCheckedOutUserid always returns null.
     */
    public void checkin() throws DKNotCheckedOutException, DKException
    {
        return;
    }

    public void checkout() throws DKAlreadyCheckedOutException, DKException
    {
        return;
    }

    public void unlockCheckedOut() throws DKNotCheckedOutException, DKException
    {
        return;
    }
    
    public String getCheckedOutUserid()
        throws DKNotCheckedOutException, DKException
    {
        return null;
    }

    /**
     * Unlike the action class, the item and component ids start as "" rather than null.
     */
    private String _item_id = "";
    private String _comp_id = "";
    private long _id = -1;
    private String _name = "";
    private String _description = "";

    /**
     * Transient, so both are null after deserialization. listWorkFlowActions looks the manager up
     * again when it is null.
     */
    private transient dkDatastore _ds = null;
    private transient PWFMgmtFed _wfMgmt = null;

    /**
     * _numAction is kept next to the vector by addWorkFlowAction, removeWorkFlowAction,
     * setWorkFlowActions and removeAllWorkFlowActions.
     */
    private Vector _actionVector = new Vector();
    private int _numAction = 0;
    private boolean _isRetrieved = false; // true after the actions were read from the datastore

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n"
        + "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
        + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
