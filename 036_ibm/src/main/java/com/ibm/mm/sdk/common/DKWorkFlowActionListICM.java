package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PWFMgmtICM;

import java.io.Serializable;
import java.util.Vector;

/**
 * <html>
 * <b>Description:</b><br>
 * Represents a Workflow Action List object. The methods defined in this class allow you to add,
 * update, delete, or retrieve a list of recoverable workflow Actions.
 * 
 * </html>
 */
public class DKWorkFlowActionListICM implements dkWorkFlowActionList, Serializable
{
   /**
    * <html>No-arg constructor.</html>
    */
   public DKWorkFlowActionListICM()
   {
      super();
   }

   /**
    * <html>Constructs a dkWorkFlowActionList object.</html>
    * 
    * @param ds
    *           dkDatastore object.
    */
   public DKWorkFlowActionListICM(dkDatastore ds)
   {
      super();
      // Going through setDatastore rather than assigning _ds also looks up the workflow extension
      // that add, del, update and retrieve call into.
      this.setDatastore(ds);
   }

   /**
    * <html>Constructs a dkWorkFlowActionList object with the specified parameters.</html>
    * 
    * @param ds
    *           dkDatastore object.
    * @param name
    *           Name of the Action List.
    * @param desc
    *           Description of the Action List.
    */
   public DKWorkFlowActionListICM(dkDatastore ds, String name, String desc)
   {
      super();
      this.setDatastore(ds);
      // Name and description are stored as given here; unlike setName and setDescription they are
      // not trimmed.
      this._name = name;
      this._description = desc;
   }

   /**
    * <html>
    * Gets the datastore associated with this object.
    * 
    * @return dkDatastore object.
    *         </html>
    */
   public com.ibm.mm.sdk.common.dkDatastore getDatastore()
   {
      return _ds;
   }

   /**
    * <html>Sets the datastore to be associated with this object.</html>
    * 
    * @param dsICM
    *           dkDatastore object.
    */
   public void setDatastore(dkDatastore dsICM)
   {
      this._ds = dsICM;
      try {
         // The cast needs the extension registered as "PWFMgmtICM" on this datastore. A
         // DKException from the lookup is logged and leaves _wfMgmt as it was.
         // Any other failure is likewise only logged, including the NullPointerException a null
         // datastore causes.
         this._wfMgmt = (PWFMgmtICM) _ds.getExtension("PWFMgmtICM");
      } catch (com.ibm.mm.sdk.common.DKException dke) {
         com.ibm.mm.sdk.logtool.DKLogAccessor.getInstance().error(
               com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(dke));
      } catch (Exception e) {
         com.ibm.mm.sdk.logtool.DKLogAccessor.getInstance().error(
               com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(e));
      }
   }

   /**
    * <html>
    * Gets the identifier of the Action List.
    * 
    * @return long ID.
    *         </html>
    */
   public long getID()
   {
      return _id;
   }

   /**
    * <html>Sets the ID of an Action List.</html>
    * 
    * @param id
    *           Action List ID.
    */
   public void setID(long id)
   {
      this._id = id;
   }

   /**
    * <html>
    * Gets a vector of Actions.
    * 
    * @return A vector containing the Actions.
    *         </html>
    */
   public Vector getActions()
   {
      return this._actionVector;
   }

   /**
    * <html>
    * Sets a vector of Actions in an Action List.
    * 
    * @param ActionVector
    *           A vector of Actions.
    *           </html>
    */
   public void setActions(Vector ActionVector)
   {
      this._actionVector = ActionVector;
   }

   /**
    * <html>
    * Returns <i>true</i> if the workflow Action List has been retrieved.
    * 
    * @return A Boolean value <i>true</i> or <i>false</i>.
    *         </html>
    */
   public boolean isRetrieved()
   {
      return this._isRetrieved;
   }

   /**
    * <html>Sets whether the workflow Action List has been retrieved.</html>
    * 
    * @param retrievedFlag
    *           Boolean flag that can be used to set whether or not Action IDs have been retrieved.
    */
   public void setRetrieved(boolean retrievedFlag)
   {
      this._isRetrieved = retrievedFlag;
   }

   /**
    * <html>
    * Gets the unique identifier of a workflow Action List.
    * 
    * @return String item ID.
    *         </html>
    */
   public String getItemId()
   {
      return this._item_id;
   }

   /**
    * <html>
    * Sets the unique identifier of a workflow Action List.
    * 
    * @param itemId
    *           -An Item ID.
    *           </html>
    */
   public void setItemId(String itemId)
   {
      this._item_id = itemId;
   }

   /**
    * <html>
    * Gets a string identifying the type of workflow Action List object.
    * 
    * @return String component ID.
    *         </html>
    */
   public String getCompId()
   {
      return this._comp_id;
   }

   /**
    * <html>Sets a string identifying the type of workflow Action List object.</html>
    * 
    * @param compId
    *           -A component ID.
    */
   public void setCompId(String compId)
   {
      this._comp_id = compId;
   }

   /**
    * <html>
    * Gets the name of a workflow Action List.
    * 
    * @return A String name.
    *         </html>
    */
   public String getName()
   {
      return this._name;
   }

   /**
    * <html>Sets the name of a workflow Action List.</html>
    * 
    * @param name
    *           The name of a workflow Action List.
    */
   public void setName(String name)
   {
      // Trimming means "  A " and "A" name the same list. A blank name becomes "" and then fails
      // the empty-name check in add, del, update and retrieve.
      _name = (name == null) ? null : name.trim();
   }

   /**
    * <html>
    * Gets the description of a workflow Action List.
    * 
    * @return A String description.
    *         </html>
    */
   public String getDescription()
   {
      return this._description;
   }

   /**
    * <html>
    * Sets the description of a workflow Action List.
    * 
    * @param description
    *           The description of the Action List.
    *           </html>
    */
   public void setDescription(String description)
   {
      this._description = (description == null) ? null : description.trim();
   }

   /**
    * <html>
    * Adds a workflow Action List to the database.
    * 
    * @throws DKAlreadyExistException
    *            if the name of the Action List has already been assigned to an existing workflow
    *            Action List on the database.
    * @throws DKException
    * </html>
    */
   public void add() throws DKAlreadyExistException, DKException
   {
      // add, del, update and retrieve all check the same two preconditions in this order: a
      // datastore (message 458), then a non-empty name (message 7208).
      if (_ds == null)
      {
         DKException dke = new DKException(DKMessage.getMessage(458), 458);
         throw dke;
      }

      if (_name == null || _name.length() == 0)
      {
         DKException dke = new DKException(DKMessageICM.getMessage(7208), 7208);
         throw dke;

      }

      try
      {
         // The ID returned by the server replaces the local _id.
         _id = _wfMgmt.addWorkFlowActionList(this);
      }
      catch (DKAlreadyExistException dkee)
      {
         throw dkee;

      }
      catch (DKException dke)
      {
         throw dke;
      }
      catch (Exception e)
      {
         com.ibm.mm.sdk.logtool.DKLogAccessor.getInstance().error(
               com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(e));
         // Other failures are logged and rewrapped, so the caller receives a DKException carrying
         // the original message.
         DKException dke = new DKException(e.getMessage());
         throw dke;

      }
   }

   /**
    * <html>
    * Deletes a workflow Action List from the database.
    * 
    * @throws DKNotCheckedOutException
    * @throws DKNotExistException
    *            if the Action List could not be found in the database.
    * @throws DKException
    * </html>
    */
   public void del() throws DKNotExistException, DKNotCheckedOutException, DKException
   {
      if (_ds == null)
      {
         DKException dke = new DKException(DKMessage.getMessage(458), 458);
         throw dke;

      }

      if (_name == null || _name.length() == 0)
      {
         DKException dke = new DKException(DKMessageICM.getMessage(7208), 7208);
         throw dke;

      }

      try
      {
         // Deletion is by name only; _id and the local action list are neither consulted nor
         // cleared.
         _wfMgmt.delWorkFlowActionList(this._name);
      }
      catch (DKNotExistException dkee)
      {
         throw dkee;
      }
      catch (DKException dke)
      {
         throw dke;
      }
      catch (Exception e)
      {
         com.ibm.mm.sdk.logtool.DKLogAccessor.getInstance().error(
               com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(e));
         DKException dke = new DKException(e.getMessage());
         throw dke;

      }
   }

   /**
    * <html>
    * Updates a workflow Action List in the database.
    * 
    * @throws DKException
    * @throws DKNotCheckedOutException
    * @throws DKNotExistException
    *            if the Action List could not be found in the database.
    * </html>
    */
   public void update() throws DKNotExistException, DKNotCheckedOutException, DKException
   {
      if (_ds == null)
      {
         DKException dke = new DKException(DKMessage.getMessage(458), 458);
         throw dke;

      }

      if (_name == null || _name.length() == 0)
      {
         DKException dke = new DKException(DKMessageICM.getMessage(7208), 7208);
         throw dke;

      }

      try
      {
         // The update also refreshes _id from the value the server returns.
         _id = _wfMgmt.updateWorkFlowActionList(this);
      }
      catch (DKNotExistException dkee)
      {
         throw dkee;
      }
      catch (DKException dke)
      {
         throw dke;
      }
      catch (Exception e)
      {
         com.ibm.mm.sdk.logtool.DKLogAccessor.getInstance().error(
               com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(e));
         DKException dke = new DKException(e.getMessage());
         throw dke;

      }
   }

   /**
    * <html>Retrieves a workflow Action List from the database.</html>
    * 
    * @throws DKNotExistException
    *            if the Action List could not be found in the database.
    * @throws DKException
    */
   public void retrieve() throws DKNotExistException, DKException
   {
      if (_ds == null)
      {
         DKException dke = new DKException(DKMessage.getMessage(458), 458);
         throw dke;

      }

      if (_name == null || _name.length() == 0)
      {
         DKException dke = new DKException(DKMessageICM.getMessage(7208), 7208);
         throw dke;

      }

      try
      {
         DKWorkFlowActionListICM retrievedActionList = _wfMgmt.retrieveWorkFlowActionList(_name);
         // A null result means no list of that name exists and is reported as message 7209.
         if (retrievedActionList == null)
         {
            String msg = DKMessageICM.getMessage(7209);
            DKNotExistException dkne = new DKNotExistException(msg, 7209);
            throw dkne;

         }
         // The flag is set only after the copy, so a failed retrieve leaves _isRetrieved
         // unchanged.
         _copyWorkFlowActionListData(retrievedActionList);
         this._isRetrieved = true;
      }
      catch (DKException dke)
      {
         throw dke;
      }
      catch (Exception e)
      {
         com.ibm.mm.sdk.logtool.DKLogAccessor.getInstance().error(
               com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(e));
         DKException dke = new DKException(e.getMessage());
         throw dke;

      }

   }

   /**
    * <html>Copies the parameters of a retrieved action list into this object.
    * 
    * @param actionList
    *           An Action List.
    */
   private void _copyWorkFlowActionListData(DKWorkFlowActionListICM actionList)
   {
      // Null or self input leaves all fields as they are.
      if (actionList == null || this == actionList)
      {
         return;
      }
      this._name = actionList._name;
      this._id = actionList._id;
      this._item_id = actionList._item_id;
      this._comp_id = actionList._comp_id;
      this._description = actionList._description;
      // The action vector is shared with the retrieved object, not copied, so later edits through
      // either object are seen by both. _isRetrieved is not copied; retrieve sets it after this
      // call.
      this._actionVector = actionList._actionVector;
      this._numAction = actionList._numAction;
   }

   /**
    * <html>
    * Generates a collection of the Actions in a workflow Action List.
    * <p>
    * Depending on the datastore's action retrieval option, the Actions are either fetched from the
    * server on every call, or fetched once and then served from the locally cached list.
    * 
    * @return a dkCollection object containing a collection of workflow Actions.
    * @throws DKUsageError
    *            an invalid option was used.
    * @throws DKException
    * @throws Exception
    * @see com.ibm.mm.sdk.common.dkCollection
    * @see com.ibm.mm.sdk.common.DKSequentialCollection
    * @see com.ibm.mm.sdk.common.DKWorkFlowActionICM
    * @see com.ibm.mm.sdk.common.dkDatastore
    * @see com.ibm.mm.sdk.common.dkIterator
    * @see com.ibm.mm.sdk.common.DKException
    * </html>
    * 
    */
   public dkCollection listWorkFlowActions() throws DKException, Exception
   {
      int workflowOption = 0;

      // Option 71 selects how actions are listed: 0 fetches from the server on every call, 1
      // fetches once and then serves the cached _actionVector. A value that is not an Integer is
      // message 313; any Integer other than 0 or 1 is message 314.
      Object optionObj = getDatastore().getOption(71);
      if (!(optionObj instanceof Integer))
      {
         throw new DKUsageError(DKMessage.getMessage(313), 313);
      }

      workflowOption = ((Integer) optionObj).intValue();

      if (workflowOption != 1
            && workflowOption != 0)
      {
         throw new DKUsageError(DKMessage.getMessage(314), 314);
      }

      // _wfMgmt is transient, so it is null after deserialization or if the lookup in setDatastore
      // failed. It is fetched again here only when the datastore type is "ICM".
      if (_wfMgmt == null)
      {
         dkDatastore ds = this.getDatastore();
         if (ds.datastoreType().equals("ICM"))
         {
            _wfMgmt = (PWFMgmtICM) ds.getExtension("PWFMgmtICM");
         }
      }

      if (workflowOption == 0)
      {
         // Option 0 leaves _actionVector and _isRetrieved untouched.
         return (_wfMgmt.listActionInList(this.getName()));
      }
      else if (workflowOption == 1 && _isRetrieved == false)
      {
         // Server results are appended to whatever _actionVector already holds. For example,
         // actions added with addWorkFlowAction before the first listing stay in front of the
         // fetched ones.
         dkCollection tmpListCollection = _wfMgmt.listActionInList(this.getName());
         dkIterator iter = tmpListCollection.createIterator();
         while (iter.more())
         {
            DKWorkFlowActionICM tempAction = (DKWorkFlowActionICM) iter.next();
            _actionVector.addElement(tempAction);
            _numAction = _numAction + 1;
         }
         _isRetrieved = true;
         return tmpListCollection;
      }
      else if (workflowOption == 1 && _isRetrieved == true)
      {
         // A fresh collection is built on each call, so callers cannot change the cache through
         // the returned object; the action objects themselves are shared.
         dkCollection tmpListCollection = new DKSequentialCollection();
         int numAction = _actionVector.size();
         for (int i = 0; i < numAction; i++)
         {
            DKWorkFlowActionICM actTemp = (DKWorkFlowActionICM) _actionVector.elementAt(i);
            tmpListCollection.addElement(actTemp);
         }
         return tmpListCollection;
      }
      return null;
   }

   /**
    * <html>Generates a list of Actions from a workflow Action List.
    * 
    * @throws DKUsageError
    *            an invalid option was used.
    * @throws DKException
    * @throws Exception
    * @return an array of Strings containing Action names.
    * </html>
    */
   public String[] listWorkFlowActionNames() throws DKException, Exception
   {
      dkCollection actCollection = this.listWorkFlowActions();
      dkIterator iter = actCollection.createIterator();
      // The array is sized by cardinality and filled in iterator order, so both must agree on the
      // element count.
      String[] actionNames = new String[actCollection.cardinality()];
      int i = 0;
      while (iter.more())
      {
         DKWorkFlowActionICM actTemp = (DKWorkFlowActionICM) iter.next();
         actionNames[i] = actTemp.getName();
         i++;
      }
      return actionNames;
   }

   /**
    * <html>Gets a dkCollection object containing a list of workflow actions.
    * 
    * @throws DKException
    * @throws Exception
    * @throws DKUsageError
    *            an invalid option was used.
    * @return a dkCollection object.
    * </html>
    */
   public dkCollection getWorkFlowActions() throws DKException, Exception
   {
      return this.listWorkFlowActions();
   }

   /**
    * <html>Sets a dkCollection object containing a list of workflow actions.
    * 
    * @param ActionList
    *           A dkCollection of Action objects.
    * @throws DKException
    * </html>
    */
   public void setWorkFlowActions(dkCollection ActionList) throws DKException
   {
      // The list is cleared before the argument is checked, so a null or empty collection leaves
      // it empty and throws message 303.
      this._actionVector.removeAllElements();
      this._numAction = 0;
      if (ActionList == null || ActionList.cardinality() <= 0)
      {
         DKException dke = new DKException(DKMessage.getMessage(303), 303);
         throw dke;
      }

      dkIterator iter = ActionList.createIterator();
      while (iter.more())
      {
         // Every element must be a DKWorkFlowActionICM. Any other type throws ClassCastException
         // partway through, leaving the elements read so far in the list.
         DKWorkFlowActionICM tempAction = (DKWorkFlowActionICM) iter.next();
         _actionVector.addElement(tempAction);
         _numAction = _numAction + 1;
      }
   }

   /**
    * <html>Adds an Action to your currently loaded list of workflow Actions.
    * <p>
    * If an Action with the same name exists as an Action object in your list, the parameters
    * defined in this Action will replace those defined in the older version of the Action.
    * 
    * @param Action
    *           The workflow Action object.
    * @throws DKException
    *           </html>
    */
   public void addWorkFlowAction(dkWorkFlowAction Action) throws DKException
   {

      // The cast is outside the try block, so a wrong type surfaces as ClassCastException rather
      // than DKException. A null action passes the cast and fails on getName inside the try, where
      // it is wrapped.
      DKWorkFlowActionICM tempAction = (DKWorkFlowActionICM) Action;

      try
      {
         String actName = tempAction.getName();
         boolean actFound = false;
         for (int i = 0; i < _actionVector.size(); i++)
         {
            DKWorkFlowActionICM actTemp = (DKWorkFlowActionICM) _actionVector.elementAt(i);
            // Names match exactly and case-sensitively. Only the first match is replaced, and the
            // count stays the same.
            if (actTemp.getName().equals(actName))
            {
               _actionVector.setElementAt(tempAction, i);
               actFound = true;
               break;
            }
         }
         if (actFound)
         {
            return;
         }
         _numAction = _numAction + 1;
         _actionVector.addElement(tempAction);
      }
      catch (Exception e)
      {
         com.ibm.mm.sdk.logtool.DKLogAccessor.getInstance().error(
               com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(e));
         DKException dke = new DKException(e.toString());
         throw dke;
      }
   }

   /**
    * <html>Deletes an Action from your currently retrieved list of workflow Actions.
    * 
    * @param actionName
    *           The name of the Action.
    * @throws DKException
    *           </html>
    */
   public void removeWorkFlowAction(String actionName) throws DKException
   {

      try
      {
         for (int i = 0; i < _actionVector.size(); i++)
         {
            DKWorkFlowActionICM actTemp = (DKWorkFlowActionICM) _actionVector.elementAt(i);
            // Matching is exact and case-sensitive; each removal lowers _numAction by one to keep
            // it in step with the vector.
            if (actTemp.getName().equals(actionName))
            {
               _actionVector.removeElementAt(i);
               _numAction = _numAction - 1;
               i--;
            }
         }
      }
      catch (Exception e)
      {
         com.ibm.mm.sdk.logtool.DKLogAccessor.getInstance().error(
               com.ibm.mm.sdk.logtool.PDKLogUtil.format_msg_exception(e));
         DKException dke = new DKException(e.toString());
         throw dke;
      }

   }

   /**
    * <html>Deletes all Actions from your currently retrieved list of workflow Actions.
    * 
    * @throws DKException
    *           </html>
    */
   public void removeAllWorkFlowActions() throws DKException
   {
      this._actionVector.removeAllElements();
      this._numAction = 0;
   }

   /**
    * <html>
    * Not applicable for workflow Action List objects.
    * 
    * @throws DKNotCheckedOutException
    * @throws DKException
    *           </html>
    */
   public void checkin() throws DKNotCheckedOutException, DKException
   {

   }

   /**
    * <html>
    * Not applicable for workflow Action List objects.
    * 
    * @throws DKAlreadyCheckedOutException
    * @throws DKException
    *           </html>
    */
   public void checkout() throws DKAlreadyCheckedOutException, DKException
   {

   }

   /**
    * <html>
    * Not applicable for workflow Action List objects.
    * 
    * @throws DKNotCheckedOutException
    * @throws DKException
    *           </html>
    */
   public void unlockCheckedOut() throws DKNotCheckedOutException, DKException
   {
   }

   /**
    * <html>
    * Not applicable for workflow Action List objects.
    * 
    * @throws DKNotCheckedOutException
    * @throws DKException
    *           </html>
    */
   public String getCheckedOutUserid() throws DKNotCheckedOutException, DKException
   {
      // Always null, since these lists are never checked out.
      return null;
   }

   // attributes of an Action List
   private String _item_id = "";
   private String _comp_id = "";
   /**
    * -1 marks a list not yet added, updated or retrieved in this object.
    */
   private long _id = -1;
   private String _name = "";
   private String _description = "";
   /**
    * Both transient fields are null after deserialization, so add, del, update and retrieve then
    * fail with message 458 until setDatastore is called again.
    */
   private transient dkDatastore _ds = null;
   private transient PWFMgmtICM _wfMgmt = null; // Java extension to handle WF APIs
   private Vector _actionVector = new Vector();
   /**
    * Incremented and decremented alongside _actionVector by the list methods above.
    */
   private int _numAction = 0;
   /**
    * Matters only for option 1 of listWorkFlowActions: once true, actions come from _actionVector
    * instead of the server.
    */
   private boolean _isRetrieved = false;

   private static final String copyright = "\n\nLicensed Materials - Property of IBM\n"
         + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
         + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
         + "US Government Users Restricted Rights - Use, duplication or\n"
         + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

} // end of class
