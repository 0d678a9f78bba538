package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PWFMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * A federated work packet holding a list of item pids. Every item operation first checks the
 * current user's privileges through the federated user management.
 */
public class DKWorkPacketFed implements dkWorkPacket, DKConstantFed, DKMessageIdFed, Serializable {
  private static final String copyright =
	"\n" +
	"\n" +
	"Licensed Materials - Property of Acme\n" +
	"Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + 
	"(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n" + 
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n" +
	"\n";

  /**
   * Constructor for DKWorkPacketFed objects.  Sets timestamp to current time.   
   */
  public DKWorkPacketFed()
  {
    // The timestamp is the creation time in milliseconds since the epoch.
    Date today = new Date();
    _ts = new DKTimestamp(today.getTime());
  }
   
  /**
   * Constructor for DKWorkPacketFed objects.  Sets
   * <br/> 1) the object's datastore to the value passed in
   * <br/> 2) timestamp to current time
   */
  public DKWorkPacketFed(dkDatastore theDs)
  {
    // setDatastore absorbs all of its own failures, including a null datastore, so this
    // constructor never throws.
    setDatastore(theDs);

    Date today = new Date();
    _ts = new DKTimestamp(today.getTime());
  }
   
  /**
   * Constructor for DKWorkPacketFed objects.  Sets
   * <br/> 1) the object's datastore to the value passed in
   * <br/> 2) item ID to value passed in
   * <br/> 3) timestamp to current time
   */
  public DKWorkPacketFed(dkDatastore theDs, String item_id)
  {
    setDatastore(theDs);
    // The item id is stored without any lookup or check.
    _item_id = item_id;

    Date today = new Date();
    _ts = new DKTimestamp(today.getTime());
  }
   
  /**
   * Constructor for DKWorkPacketFed objects.  Sets
   * <br/> 1) the object's datastore to the value passed in
   * <br/> 2) name to name passed in
   * <br/> 3) description to description parameter
   * <br/> 4) timestamp to current time
   */
  public DKWorkPacketFed(dkDatastore theDs, String name, String description)
  {
    setDatastore(theDs);
    _name = name;
    _description = description;

    Date today = new Date();
    _ts = new DKTimestamp(today.getTime());
  }

  /**
   * Returns the datastore that this work packet object is
   * associated with.  
   *
   * @sdk.return Returns the datastore.
   */
  public dkDatastore getDatastore()
  {
    return _ds;
  }
 
  /**
   * Sets the datastore that you want this work packet to
   * be associated with.  Before calling any other methods on
   * this work packet, you must call this method and associate
   * the work packet with a datastore.  Failure to associate
   * the work packet with a datastore may result in an exception
   * being returned when you call other methods.
   *
   * @sdk.parm theDs The datastore to associate with this work packet.
   */
  public void setDatastore(dkDatastore theDs)
  {
    // The datastore is assigned before the type check. It is therefore kept even when it is not
    // federated or when the lookups below fail.
    _ds = theDs;
    try {
      // Only a datastore of type "Fed" gets the workflow, admin and user management handles.
      // Otherwise _userMgmt stays null, and every privilege check then fails with DKException.
      if(theDs.datastoreType().equals("Fed")) {
                  _wfMgmt = (PWFMgmtFed)_ds.getExtension("PWFMgmtFed");
                          // Each cast assumes the federated implementation. A mismatch raises
                          // ClassCastException, which is logged below and leaves the later handles
                          // unset.
                          _dsAdmin = (DKDatastoreAdminFed)(_ds.datastoreDef().datastoreAdmin());
                          _userMgmt = (DKUserMgmtFed)_dsAdmin.userManagement();
                  try {
            // The user id is taken from the datastore's user name and replaces any earlier value.
            setUserid(theDs.userName());
                  }
                  catch (Exception ee)
                  {
                          DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ee));
                          // Failing to get the user name is logged and rethrown as DKException.
                          // The catch below logs and absorbs it, so setDatastore still returns
                          // normally.
                          throw new DKException(ee.getMessage());
                  }
      }
    }
    catch(DKException ee) {
    	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ee));
    }
    catch(Exception e) {
    	// Other failures, such as NullPointerException for a null datastore, are logged and
    	// absorbed. The caller gets no error.
    	DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
    }
  }

  /**
   * Gets the name of this work packet.
   *
   * @sdk.return Returns the name of this work packet.
   */
  public String getName()
  {
    return _name;
  }

  /**
   * Sets the name of this work packet. 
   *
   * @sdk.parm name The name of this work packet.
   */
  public void setName(String name)
  {
    _name = name;
  }

  /**
   * Gets the description of this work packet. 
   *
   * @sdk.return Returns the description of this work packet.
   */
  public String getDescription()
  {
    return _description;
  }
  
  /**
   * Sets the description of this work packet. 
   *
   * @sdk.parm description The description of this work packet.
   */
  public void setDescription(String description)
  {
    _description = description;
  }
  
  /**
   * Gets the unique ID of this work packet that is stored in the database.
   * Same as <em>getItemId</em>.
   *
   * @sdk.return Returns the ID of this work packet.
   */
  public String getID()
  {
    return _item_id;
  }
  
  /**
   * Sets the ID of this work packet.
   * Same as <em>setItemId</em>.
   *
   * @sdk.parm id The unique ID of this work packet that is stored in the database.
   */
  public void setID(String id)
  {
    _item_id = id;
  }
  
  /**
   * Gets the unique ID of this work packet that is stored in the database. 
   *
   * @sdk.return Returns the ID of this work packet.
   */
  public String getItemId()
  {
    return _item_id;
  }
  
  /**
   * Sets the ID of this work packet. 
   *
   * @sdk.parm id The unique ID of this work packet that is stored in the database.
   */
  public void setItemId(String id)
  {
    _item_id = id;
  }
  
  /**
   * Gets the collection ID of this work packet that is stored in the database. 
   *
   * @sdk.return Returns the collection ID of this work packet.
   */
  public String getCompId()
  {
    return _comp_id;
  }
  
  /**
   * Sets the collection ID of this work packet. 
   *
   * @sdk.parm compId The collection ID of this work packet that is stored in the database.
   */
  public void setCompId(String compId)
  {
    _comp_id = compId;
  }
  
  /**
   * Gets the userid of the user that last modified this record. 
   *
   * @sdk.return Returns the user ID of the user that last modified this record.
   */
  public String getUserid()
  {
    return _uid;
  }
  
  /**
   * Sets the userid of this work packet. 
   *
   * @sdk.parm userid The userid to set this work packet to.
   */
  public void setUserid(String userid)
  {
    _uid = userid;
  }
  
  /**
   * Gets the timestamp of this work packet. 
   *
   * @sdk.return Returns the timestamp of this work packet.
   */
  public DKTimestamp getTimestamp()
  {
    return _ts;
  }
  
  /**
   * Sets the timestamp of this work packet. 
   *
   * @sdk.parm ts The timestamp to set this work packet to.
   */
  public void setTimestamp(DKTimestamp ts)
  {
    // The given timestamp is stored by reference without a copy, and null is accepted.
    _ts = ts;
  }
  
  /**
   * Gets the priority of this work packet.
   *
   * @sdk.return Returns the priority of this work packet.   
   * <br>999 is lowest, 0 is highest    
   */
  public int getPriority()
  {
    return _priority;
  }
  
  /**
   * Sets the rank of this work packet.
   * Values above 999 are stored as 999.
   *
   * @sdk.parm rank The rank to set this work packet's rank to.   
   * <br>999 is lowest, 0 is highest    
   */
  public void setPriority(int rank)
  {
    // Values above 999 are stored as 999, so 1500 becomes 999. Values below 0 are not raised and
    // are stored unchanged.
    if (rank > 999) _priority = 999;
    else _priority = rank; 
  }
  
  /**
   * Gets the workflow template name of this work packet.
   *
   * @sdk.return Returns the workflow template name.   
   */

  public String getWFTemplateName()
  {
        return _wfTemplateName;
  }

  /**
   * Sets the workflow template name to be associated with this work packet.
   *
   * @sdk.parm name The name of a workflow template to associate with this work packet.   
   */
  public void setWFTemplateName(String name)
  {
        _wfTemplateName=name;
  }
  
  /**
   * Not implemented; this method does nothing.
   */
  public void add() throws DKAlreadyExistException, DKException
  {
  }

  /**
   * Not implemented; this method does nothing.
   */
  public void del() throws DKNotExistException, DKNotCheckedOutException, DKException
  {
  }
  
  /**
   * Not implemented; this method does nothing.
   */
  public void update() throws DKNotExistException, DKNotCheckedOutException, DKException
  {
  }

  /**
   * Not implemented; this method does nothing.
   */
  public void retrieve() throws DKNotExistException, DKException
  {
  }

  /*
   * Utility to copy the all content from the input WorkPacket.
   */
  private void _copyWorkPacketData(DKWorkPacketFed wp) throws DKException
  {
  	 	// A null source, or copying a packet onto itself, does nothing. The self check matters
  	 	// because the item vector is cleared before it is read.
  	 	if((wp==null) || (this==wp)) return; 
   		_name = wp._name;
   		_description = wp._description;

   		_item_id = wp._item_id;
   		_comp_id = wp._comp_id;
   		_uid = wp._uid ;
   		_priority = wp._priority;

   		_wfTemplateName = wp._wfTemplateName;
   		// The timestamp object is shared with the source packet rather than copied.
   		_ts = wp._ts;

   		// Items are re-added through addItem, so the current user needs privilege 110, 80 or 81.
   		// Without it, DKUsageError is thrown after the items have already been cleared.
   		_itemVector.removeAllElements();
   		for(int i=0;i<wp._itemVector.size();i++){
   			addItem((DKPid) wp._itemVector.elementAt(i));
    		}
  }
  
  /**
   * Adds an item to this work packet.  An item with the same pid string
   * is replaced.
  *
   * @sdk.parm dPid the DKPid of the item you want to add to this work packet.
   * @sdk.throws DKUsageError thrown when the user is not authorized 
   * to perform this operation. To perform this operation user needs one of the 
   * privileges 110, 80 or 81.
   *
  * @sdk.throws DKException  the catch all exception thrown if some other error occurs.  
  * Use the <em>returnCode</em> method to determine the exact error that occurred.  
  */
  public void addItem(DKPid dPid)  throws DKException
  {

    // Any one of privileges 110, 80 or 81 is enough. Each isAuthorized call asks user management
    // again, so there are up to three lookups.
    if(( this.isAuthorized(110)==false)&&( this.isAuthorized(80)==false)&&( this.isAuthorized(81)==false)) {
        String msg = DKMessageFed.getMessage(2483);
        throw new DKUsageError(msg, 2483);
    }
    // Any failure in the loop, such as NullPointerException for a null dPid, is logged and
    // rethrown as a plain DKException carrying the exception text.
    try {  
           String thisPid = dPid.pidString();
           // Items are matched by pid string with a linear scan. A match is replaced in place, so
           // it keeps its position and the count is unchanged.
           for (int i=0; i<_itemVector.size(); i++){
                if(( (DKPid) _itemVector.elementAt(i)).pidString().equals(thisPid)){
                		_itemVector.setElementAt(dPid, i);
		    		return;
                }
           }
           // The counter is raised only when a new pid is appended.
           _numItem++;
           _itemVector.addElement(dPid);
    }
   catch(Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.toString());
   }
  }
  
  /**
   * Adds an item to this work packet.  Nothing is added if an item with
   * the same pid string is already present.
   *
   * @sdk.parm pidStr A string representation of a pid of the item you want to add to this work packet.
   * @sdk.throws DKUsageError thrown when the user is not authorized 
   * to perform this operation. To perform this operation user needs one of the 
   * privileges 110, 80 or 81.
   *
  * @sdk.throws DKException  the catch all exception thrown if some other error occurs.  
  * Use the <em>returnCode</em> method to determine the exact error that occurred.  
  */
  public void addItem(String pidStr) throws DKException
  {

    if(( this.isAuthorized(110)==false)&&( this.isAuthorized(80)==false)&&( this.isAuthorized(81)==false)) {
        String msg = DKMessageFed.getMessage(2483);
        throw new DKUsageError(msg, 2483);
    }
    try {
           // Unlike the DKPid overload, a duplicate is kept as it is rather than replaced.
           for (int i=0; i<_itemVector.size(); i++)
                if(( (DKPid) _itemVector.elementAt(i)).pidString().equals(pidStr))
		    		return;
           _numItem++;
           DKPid dPid = new DKPid(pidStr);
           _itemVector.addElement(dPid);
    }
   catch(Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.toString());
   }
  }
  
  /**
   * Removes an item from this work packet.  
   *
   * @sdk.parm pidInput the DKPid object of the item you want to remove from this work packet.
   * @sdk.throws DKUsageError thrown when the user is not authorized 
   * to perform this operation. To perform this operation user needs one of the 
   * privileges 110, 80 or 82.
   *
  * @sdk.throws DKException  the catch all exception thrown if some other error occurs.  
  * Use the <em>returnCode</em> method to determine the exact error that occurred.  
  */
  public void removeItem(DKPid pidInput) throws DKException
  {

    // Removing needs privilege 110, 80 or 82. Privilege 82 replaces the 81 that adding accepts.
    if(( this.isAuthorized(110)==false)&&( this.isAuthorized(80)==false)&&( this.isAuthorized(82)==false)) {
        String msg = DKMessageFed.getMessage(2483);
        throw new DKUsageError(msg, 2483);
    }
    try {
	   for (int i=0; i<_itemVector.size(); i++)
	   { 
           // Items are matched by pid string, not by object identity. A null argument ends in
           // DKException through the catch below.
           if((((DKPid) _itemVector.elementAt(i)).pidString()).equals((pidInput.pidString())))
           { 
		   _itemVector.removeElementAt(i);
           _numItem--;
           }
	   } 
    }
   catch(Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.toString());
   }
  }
  
  /**
   * Removes an item from this work packet.  
   *
   * @sdk.parm pidStr the pid string of the item you want to remove from this work packet.
   * @sdk.throws DKUsageError thrown when the user is not authorized 
   * to perform this operation. To perform this operation user needs one of the 
   * privileges 110, 80 or 82.
   *
  * @sdk.throws DKException  the catch all exception thrown if some other error occurs.  
  * Use the <em>returnCode</em> method to determine the exact error that occurred.  
  */
  public void removeItem(String pidStr) throws DKException
  {

    if(( this.isAuthorized(110)==false)&&( this.isAuthorized(80)==false)&&( this.isAuthorized(82)==false)) {
        String msg = DKMessageFed.getMessage(2483);
        throw new DKUsageError(msg, 2483);
    }
    try {
	   for (int i=0; i<_itemVector.size(); i++)
	   { 
           // The pid string is compared with equals. A null pidStr matches nothing and removes
           // nothing.
           if((((DKPid) _itemVector.elementAt(i)).pidString()).equals((pidStr)))
           { 
		   _itemVector.removeElementAt(i);
           _numItem--;
           }
	   } 
    }
   catch(Exception e) {
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.toString());
   }
  }
   
  /**
   * Retrieves all of the ID's of the items that are associated with this
   * work packet. 
   *
   * @sdk.return Returns a String array of all the ID's of the items associated with this
   * work packet.  An empty array indicates that no items exist.  
   *
   * @sdk.throws DKUsageError thrown when the user is not authorized 
   * to perform this operation. To perform this operation user needs one of the 
   * privileges 110 or 77.
   */
  public String[] getItemIDs() throws DKException, Exception
  {
    // Reading the items needs privilege 110 or 77.
    if(( this.isAuthorized(110)==false)&&( this.isAuthorized(77)==false)) {
        String msg = DKMessageFed.getMessage(2483);
        throw new DKUsageError(msg, 2483);
    }
    // With no items, a new zero-length array is returned and never null.
    String[] tmpArray = new String[0];
    if(_itemVector.size()==0) return tmpArray;

    int numItem = _itemVector.size();
    String[] tmpIdArray = new String[numItem];

    // The array is a snapshot of the pid strings in insertion order. Later changes to the packet
    // do not affect it.
    for (int i=0;i<numItem;i++) tmpIdArray[i] = ((DKPid) _itemVector.elementAt(i)).pidString();
    return tmpIdArray;
  }
  
  /**
   * Retrieves all of the items that are associated with this
   * work packet. 
   *
   * @sdk.return Returns a a collection of DKPid objects that contain the ID's for 
   * all of the items associated with this work packet.  An empty collection
   * indicates that no items exist.
   *
   * @sdk.throws DKUsageError thrown when the user is not authorized 
   * to perform this operation. To perform this operation user needs one of the 
   * privileges 110 or 77.
   */
  public dkCollection getItems() throws DKException, Exception
  {
    if(( this.isAuthorized(110)==false)&&( this.isAuthorized(77)==false)) {
        String msg = DKMessageFed.getMessage(2483);
        throw new DKUsageError(msg, 2483);
    }
    // The collection is new each call but holds the same DKPid objects as this packet.
    dkCollection tmpItemColl = new DKSequentialCollection();
    if(_itemVector.size()==0)  return tmpItemColl;
    
    for (int i=0;i<_itemVector.size();i++) tmpItemColl.addElement((DKPid)_itemVector.elementAt(i));
     
    return tmpItemColl;
  }
  
  /**
   * Retrieves a count of the number of items that are in this work packet.
   *
   * @sdk.return Returns an integer representing the number of items in this work packet.
   *
   * @sdk.throws DKUsageError thrown when the user is not authorized 
   * to perform this operation. To perform this operation user needs one of the 
   * privileges 110 or 77.
   */
  public int itemsCount() throws DKException, Exception
  {
    if(( this.isAuthorized(110)==false)&&( this.isAuthorized(77)==false)) {
        String msg = DKMessageFed.getMessage(2483);
        throw new DKUsageError(msg, 2483);
    }
    // The count is taken from the vector itself, not from _numItem.
    return _itemVector.size();
  }
  
  /**
   * Not implemented; this method does nothing.
   */
  public void checkin() throws DKNotCheckedOutException, DKException
  {
  }
  
  /**
   * Not implemented; this method does nothing.
   */
  public void checkout() throws DKNotExistException, DKAlreadyCheckedOutException, 
  	DKException
  {
  }
  
  /**
   * Not implemented; this method does nothing.
   */
  public void unlockCheckedOut() throws DKNotCheckedOutException, DKException
  {
  }
 
  /**
   * Not implemented; always returns null.
   */
  public String getCheckedOutUserid() throws DKNotCheckedOutException, DKException
  {
    return null;
  }

  /**
   * Returns a <em>true</em> if the user has authority to perform
   * the operation with the given privilege ID. 
   *
   * @sdk.parm privilegeId the privilege ID to check.
   *
   * @sdk.throws DKException thrown if some other error occurs.  
   * Use the <em>returnCode</em> method to determine the exact error that occurred.  
   */
   public boolean isAuthorized(int privilegeId) throws DKException
   {
      // Access is denied unless checkAuthorization returns 2. Every other code counts as not
      // granted.
      boolean authorized = false;
      try {
                 // The privileges are looked up for the datastore's current user name, not for
                 // _uid. With no federated datastore, or after deserialization when the transient
                 // fields are null, this fails and ends in DKException.
                 DKPrivilegeSetFed pset = (DKPrivilegeSetFed)_userMgmt.getUserPrivilege(_ds.userName());
                 // 2 means the privilege is granted
                 switch(pset.getPrivilege().checkAuthorization(privilegeId)){
                        case 2:
                                authorized = true;
                                break;
                        default:
                                break;
                 }
      }
         catch(DKException e) {
                // DKException passes through unchanged. Any other exception is logged and wrapped
                // with its message only.
                throw e;
      }
         catch(Exception d) {
           DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(d));
           throw new DKException(d.getMessage());
      }
      return authorized;
   }

  private String _name="";
  private String _description="";
  private String _uid="";
  private DKTimestamp _ts=null;
  private String _wfTemplateName="";
  private int _priority=0;
  /**
   * The transient fields are null after deserialization. setDatastore must be called again before
   * any item operation, while the item vector itself is serialized.
   */
  private transient dkDatastore _ds=null;
  private transient PWFMgmtFed _wfMgmt=null;
  private Vector _itemVector = new Vector();
  private int _numItem = 0;  
  private String _item_id="";
  private String _comp_id="";
  private transient DKDatastoreAdminFed _dsAdmin=null;
  private transient DKUserMgmtFed _userMgmt=null;
}
