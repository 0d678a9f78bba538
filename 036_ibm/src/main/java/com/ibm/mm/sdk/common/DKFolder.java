package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PCollItemNode;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;

/**
 * A DKFolder is a collection of items referenced by a DKDDO for which the foldable declared service 
 * interface is performed. DKFolder is a class that contains a collection of information objects. The
 * DKFolder object represents the collection of members that are part of a folder. The DKFolder class
 * is a subclass of the DKSequentialCollection class and provides special methods for a DKDDO object to
 * add and remove members from the collection.
 *
 */
public class DKFolder extends DKSequentialCollection implements DKConstant, DKMessageId, Serializable {

  /**
   * Op code stored in each tracking node for a member that was added. A value of 1 also turns
   * tracking on in the DKFolder(short) constructor.
   */
  public static final short ADD_MEMBER =		1;   //Added
  /**
   * Op code stored in each tracking node for a member that was removed.
   */
  public static final short REMOVE_MEMBER =	2;  // Removed  
 /**
  * Constructor for creating a DKFolder object.
  */
  public DKFolder() {
    // Log levels are read once per instance, so changing the logger level later does not affect an
    // existing folder.
    _loggerDebug = _logger.isEnabled_debug();
    _loggerEntryExit = _logger.isEnabled_trace_entry_exit();
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("+ DKFolder::DKFolder()"+this);
    }
    setName("DKFolder");
    _trackList = new DKSequentialCollection();
    _trackIt = true;   
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("- DKFolder::DKFolder()"+this);
    }
    
  }
 /**
  * Constructor for creating a DKFolder object.
  * p<b>param:</b> type - if set to 1, it will automatically turn tracking on the newly created DKFolder.
  * Otherwise tracking is turned off.
  */
  public DKFolder(short type) {
    _loggerDebug = _logger.isEnabled_debug();
    _loggerEntryExit = _logger.isEnabled_trace_entry_exit();
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("+ DKFolder::DKFolder(short)"+this);
    }
    setName("DKFolder");
    _trackList = new DKSequentialCollection();
    // Only ADD_MEMBER (1) turns tracking on. Any other value, including REMOVE_MEMBER, leaves it
    // off.
    if (type == ADD_MEMBER) {	  	
      _trackIt = true;
    }
    else {
      _trackIt = false;
    } 
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("- DKFolder::DKFolder(short)"+this);
    }
  }


  /**
   * Constructor for creating a DKFolder object
   * @param <code>dkCollection</code>a list of dkDataObjectBase objects.
   * @exception <code>DKUsageError</code>.
   */
  public DKFolder(dkCollection dkObject) throws DKUsageError{
    _loggerDebug = _logger.isEnabled_debug();
    _loggerEntryExit = _logger.isEnabled_trace_entry_exit();
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("+ DKFolder::DKFolder(dkCollection)"+this);
    }
    setName("DKFolder");
    _trackList = new DKSequentialCollection();
    // Tracking is switched on before the initial elements go in, so every one of them is recorded
    // in the ADDED state.
    _trackIt = true;
    addAllElements(dkObject);

    if (_loggerEntryExit) {
      _logger.trace_entry_exit("- DKFolder::DKFolder(dkCollection)"+this);
    }
  }
  
 /**
  * Adds the specified dkDataObjectBase element to the collection.
  * <p>If tracking is turned on for this DKFolder, then this dkDataObjectBase
  * element will be tracked in the ADDED state.
  * @param <code>dkDataObjectBase</code>A dkDataObjectBase  element.
  * @exception <code>DKUsageError</code>
  */
  public void addElement(Object dkObject)  throws DKUsageError  {
    // The tracking step runs first. An element whose protocol is rejected there throws before it
    // reaches the collection.
    if (_trackIt) {
      _updateItemList(dkObject, ADD_MEMBER);
    }
    super.addElement(dkObject);
  }
 /**
  * This method adds another DKCollection to this collection.
  * <p>If tracking is turned on for this DKFolder, then the dkDataObjectBase
  * element from the collection given as a parameter, will be tracked in the ADDED state.
  * @param <code>dkCollection</code>A lits of dkDataObjectBase objects.
  * @exception <code>DKUsageError</code>
  */
  public void addAllElements(dkCollection dkObject)  throws DKUsageError  {
    // With tracking on, elements are added one at a time so each passes the protocol check. If one
    // is rejected partway, the earlier ones stay added.
    if  (_trackIt) {
      dkIterator iter = dkObject.createIterator();
      while (iter.more()) {
        Object dkDataObject = iter.next();
        _updateItemList(dkDataObject, ADD_MEMBER);
        super.addElement(dkDataObject);
      }
    }
    else {
      super.addAllElements(dkObject);
    }
  }
  /**
   * Inserts the specified dkDataObjectBase at the location referenced by the 
   * iterator parameter. The dkDataObjectBase element is inserted immediately 
   * before the referenced object.
   * <p>If tracking is turned on for this DKFolder, then this dkDataObjectBase
   * element will be tracked in the ADDED state.
   * @param dkObject a dkDataObjectBase object.
   * @param iter an iterator that specifies where to insert the
   *    dkDataObjectBase item. It will be advanced to the item.
   * @exception <code>DKUsageError</code>
   */
  public void insertElementAt(Object dkObject, dkIterator iter)  throws DKUsageError
 {
    if (_trackIt) {
      _updateItemList(dkObject, ADD_MEMBER);
    }
    super.insertElementAt(dkObject,iter);
  }
 /**
  *  Replaces the dkDataObjectBase element referenced by the iterator parameter
  *  with the DKDDO specified in the first parameter.  The iterator will then
  *  reference the dkDataObjectBase object.
  *  <p>If tracking is turned on for this DKFolder, then the dkDataObjectBase
  *  element to replace will be tracked in the REMOVED state and this dkDataObjectBase 
  *  will be tracked in the ADDED state.
  *  @param dkObject a dkDataObjectBase object
  *  @param iter an iterator that specifies where to insert the
  *    dkDataObjectBase element. It will be advanced to the element.
  *  @exception <code>DKUsageError</code>
  */
  public void replaceElementAt(Object dkObject, dkIterator iter)  throws DKUsageError  {
    if (_trackIt) {
      // The old element must be read before the base replace, because afterwards the iterator
      // references the new object.
      _updateItemList(retrieveElementAt(iter), REMOVE_MEMBER);
      _updateItemList(dkObject, ADD_MEMBER);
    }
    super.replaceElementAt(dkObject, iter);
  }
 /**
  * Removes the DKDDO element referenced by the specified iterator from the
  * collection.
  * <p>If tracking is turned on for this DKFolder, then this dkDataObjectBase element 
  * will be tracked in the REMOVED state.
  * <p><b>param:</b><code>dkIterator</code>an iterator referencing a dkDataObjectBase object in the collection.<p>
  * @exception <code>DKUsageError</code>
  */
  public void removeElementAt(dkIterator iter)  throws DKUsageError {
    if  (_trackIt) {
      // The element is read before removal, because the iterator no longer references it once it
      // has been removed.
      _updateItemList(retrieveElementAt(iter), REMOVE_MEMBER);
    }
    super.removeElementAt(iter);
  }
  
  /**
  * Removes all of the dkDataObjectBase elements in the collection.
  * <p>If tracking is turned on for this DKFolder, then all dkDataObjectBase
  * elements will be tracked in the REMOVED state.
  *  
  * @exception <code>DKUsageError</code>
  */
  public void removeAllElements() throws DKUsageError  {
    // Every member is recorded as REMOVED before the collection is cleared. Once cleared, there is
    // nothing left to iterate.
    if (_trackIt) {
      dkIterator iter = createIterator();
      while(iter.more()) {
        _updateItemList(iter.next(),REMOVE_MEMBER);
      }
    }
    super.removeAllElements();
  }

  /**
   * Adds a member to a folder
   * @param <code>DKDDO</code>folder DKDDO representing a folder.
   * @param <code>DKDDO</code>member DKDDO representing a folder member.
   *
   * @exception <code>DKUsageError</code>
   * @exception <code>DKException</code>
   */
  public void addMember (DKDDO folder, DKDDO member) 
    throws DKUsageError, DKException 
  {
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("+ DKFolder::addMember(DKDDO,DKDDO)"+this);
    }
    if (_loggerDebug) {
      _logger.debug("DKFolder::addMember(DKDDO,DKDDO) ddo: "+
      folder + " DKDDO: " + member + " "+this);
    }
	  // check 0.
    if ( folder == null ) {
      throw new DKUsageError(DKMessage.getMessage(303) + ": "
                       + DKMessage.getMessage(385)
                       ,303);
    }

    if ( member == null ) {
      throw new DKUsageError(DKMessage.getMessage(303) + ": "
                       + DKMessage.getMessage(385)
                       ,303);
    }

    // A return of 0 means the folder DDO has no "DKFolder" data item (560). The folder attached
    // there must be this very instance (561).
    short dataId = folder.dataId("DKFolder");
  
    // check 1.
    if (dataId == 0) {
      throw new DKUsageError(DKMessage.getMessage(560), 560);
    }
    if ((DKFolder) folder.getData(dataId) != this) {
      throw new DKUsageError(DKMessage.getMessage(561), 561);
    }

    // check 2.
    dkDatastore ds = folder.getDatastore();
    if (ds == null) {
      throw new DKUsageError(DKMessage.getMessage(422), 422);
    }
    try {
      dkDatastoreExt ext = (dkDatastoreExt)ds.getExtension("DATASTORE_EXTENSION");
      // The datastore extension is called first. The member is added locally only if that call
      // returns normally.
      if(ext.isSupported("addToFolder")) {
        // call the extension
        ext.addToFolder(folder,member);
        // This goes straight to the base collection, so members added through addMember are never
        // tracked.
        super.addElement(member);
      }
      else{
        throw new DKUsageError(DKMessage.getMessage(459)
               + "DATASTORE_EXTENSION"
               , 459);
      }
    }catch (DKException dkEx){
      throw dkEx;
    }
    catch (Exception ex){
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
      throw new DKException(ex.toString());
    }

    if (_loggerEntryExit) {
      _logger.trace_entry_exit("- DKFolder::addMember(DKDDO,DKDDO)"+this);
    }
    return;
  }

   /**
   * Removes a member from the folder.
   * @param <code>DKDDO</code>ddo  DKDDO representing the folder.
   * @param <code>DKDDO</code>member DKDDO representing the folder member.
   *
   * @exception <code>DKUsageError</code>
   * @exception <code>DKException</code>
   */
  public void removeMember (DKDDO ddo, DKDDO member) 
   throws DKUsageError, DKException
  {
    if (_loggerEntryExit) {
      _logger.trace_entry_exit("+ DKFolder::removeMember(DKDDO,DKDDO)"+this);
    }
    if (_loggerDebug) {
      _logger.debug("DKFolder::removeMember(DKDDO,DKDDO) ddo: "+
      ddo + " DKDDO: " + member + " "+this);
    }
    //check 0.
    if ( ddo == null ) {
      throw new DKUsageError(DKMessage.getMessage(303) + ": "
                       + DKMessage.getMessage(385) 
                       , 303);
    }
    if ( member == null ) {
      throw new DKUsageError(DKMessage.getMessage(303) + ": "
                       + DKMessage.getMessage(385)
                       , 303 );
    }

    short dataId = ddo.dataId("DKFolder");
    // check 1.
    if (dataId == 0) {
      throw new DKUsageError(DKMessage.getMessage(560), 560);
    }
    if ((DKFolder) ddo.getData(dataId) != this) {
      throw new DKUsageError(DKMessage.getMessage(561), 561);
    }
    // check 2.
    dkDatastore ds = ddo.getDatastore();
    if (ds == null) {
      throw new DKUsageError(DKMessage.getMessage(422), 422);
    }
    boolean success = false;
    DKSequentialIterator iter = null;
    String primary = "";
    // remove only the first member whose pid matches, without tracking
    String phrase = member.getPidObject().pidString();
    iter = (DKSequentialIterator) createIterator();
    while (iter.more()) {
      DKDDO obj = (DKDDO) iter.next();
      primary = obj.getPidObject().pidString();
      if (phrase.equals(primary)) {
        success = true;
        break;
      }
    } // end removeElement
    // No element with the member's pid gives usage error 419, and the datastore is not called.
    if (!success) {
      throw new DKUsageError(DKMessage.getMessage(419)
                , 419);
    }
    // now remove the member
    try {
      dkDatastoreExt ext = (dkDatastoreExt) ds.getExtension("DATASTORE_EXTENSION");
      if(ext.isSupported("removeFromFolder")) {
        // call the extension to remove the member
        ext.removeFromFolder(ddo,member);
        super.removeElementAt(iter);
      }
      else{
         throw new DKUsageError(DKMessage.getMessage(459)
               + "DATASTORE_EXTENSION"
               , 459);

      }
    }catch (DKException dkEx){
      throw dkEx;
    }
    catch (Exception ex){
      DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
      throw new DKException(ex.toString());
    }

    if (_loggerEntryExit) {
      _logger.trace_entry_exit("- DKFolder::removeMember(DKDDO,DKDDO)"+this);
    }
    return;
  }
  /**
   * This method will indicate if tracking is turned or not on a DKFolder.
   * @return Tracking value. Can be <b>true</b> or <b>false</b>.
   */
  public boolean isTracking () {return _trackIt;}

 /**
  * This method sets the tracking capability of this DKFolder.
  * @param <code>boolean</code>  Tracking value. Can be true or false.
  */
  public void setTracking (boolean newTrackingValue) {
      _trackIt = newTrackingValue;
  }

  private boolean _trackIt = true;
  /**
   * These counters must equal the number of ADD_MEMBER and REMOVE_MEMBER nodes in _trackList,
   * because the list methods size their arrays from them.
   */
  private int _addedTracks = 0;
  private int _removedTracks = 0;
  /**
   * This method deletes the tracking list
   * @exception <code>DKUsageError</code>
   */
  public void deleteItemList()  throws DKUsageError   {
    // Nodes and counters are cleared together to keep that equality.
    _trackList.removeAllElements();
    _removedTracks= 0;
    _addedTracks= 0;
  }

  /**
   * This method returns a collection of PCollItemNode objects containing information 
   * about the tracking of a DKFolder.
   * @return <code>dkCollection</code>Tracking list.
   */
  public dkCollection listTracking() {
    // This is the internal list itself, not a copy. Changing it directly breaks the counter
    // equality.
    return _trackList;
  }

  /**
   * This method returns a list of DKDDO/DKResource objects that have
   * been added to the DKFolder.
   * <p><b>Returns:</b> <code>Object[]</code>List of DKDDO/DKResource objects.
   * @exception <code>DKUsageError</code>
   */
  public Object[] listAddedTracks()  throws DKUsageError {
     Object  anItem = null;
     int i = 0;
     int opCode = -1;
     Object[] objects;
     // The array is sized from the counter and filled with only the ADD_MEMBER nodes, in
     // track-list order.
     if(_addedTracks > 0) {
        objects = new Object[_addedTracks];
        dkIterator iter = _trackList.createIterator();
        while(iter.more()) {
          anItem = iter.next();

          // Every node in _trackList is a PCollItemNode; _updateItemList adds nothing else.
          PCollItemNode node = (PCollItemNode) anItem;
          opCode = node.getOpCode();
          if( opCode == ADD_MEMBER ) {
            anItem = node.getMember();
            objects[i] =  anItem;
            i++;
          }
        }
     }
     else {
       objects = new Object[0];
     }
     return objects;
  }

  /**
   * This method returns a list of DKDDO objects that have been
   * removed from the DKFolder.
   * <p><b>Returns:</b><code>Object[]</code>List of DKDDO/DKResource objects.
   * @exception <code>DKUsageError</code>
   */
  public Object[] listRemovedTracks()  throws DKUsageError {
     Object  dkObject = null;
     int i = 0;
     int opCode = -1;
     Object[] objectList;
     if(_removedTracks > 0) {
        objectList = new Object[_removedTracks];
        dkIterator iter = _trackList.createIterator();
        while(iter.more()) {
          dkObject = iter.next();

          PCollItemNode aPermNode = (PCollItemNode) dkObject;
          opCode = aPermNode.getOpCode();
          if( opCode == REMOVE_MEMBER ) {
            dkObject = aPermNode.getMember();
            objectList[i] =  dkObject;
            i++;
          }
        }
     }
     else {
       objectList = new Object[0];
     }
     return objectList;
  }

  private dkCollection _trackList = null;
  private  static dkLog _logger = DKLogAccessor.getInstance();
  private boolean _loggerDebug = false;
  private boolean _loggerEntryExit = false;
  private final static String copyright =
          "\n\nLicensed Materials - Property of Example Corp\n"
         +"Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
         +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
         +"US Government Users Restricted Rights - Use, duplication or\n"
         +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Records one add or remove in _trackList and keeps the counters in step with it.
   */
  void _updateItemList(Object dkObject, short anOp) 
    throws DKUsageError 
  {
    DKDDOBase ddo = (DKDDOBase) dkObject;
    int opCode;
    boolean notFound = true;
    Object obj = null;
    Object clonedDDO = null;
    // Only protocols 5, 1 and 13 are accepted. Any other protocol gives usage error 400, naming
    // the class and the protocol.
    short protocol = ddo.protocol();

    if (protocol != 5 &&
      protocol != 1 && 
      protocol != 13) {
      throw new DKUsageError(DKMessage.getMessage(400)
                     + " :" + ddo.getClass().getName()
                     + ", protocol : " + protocol,
                      400);
    }

    if (anOp == REMOVE_MEMBER) {
      _removedTracks++; 
    }
    else if (anOp == ADD_MEMBER) {
      _addedTracks++; 
    }

    DKPid pid = ddo.getPidObject();
    // The pid string is stored as the node key. The node lookup below does not use it.
    String keyStr = pid.pidString();

    if (_trackList.cardinality() > 0) {
      dkIterator iter = _trackList.createIterator();
      while(notFound == true && iter.more()) {
        obj = iter.next();
        PCollItemNode aTrackNode = (PCollItemNode) obj;
        Object collObj = aTrackNode.getMember();
        // Identity, not pid equality. REMOVE nodes hold a newly built copy for protocols 5 and 1,
        // so only ADD nodes can match an object passed in later. An object removed and then
        // re-added therefore ends up with both nodes.
        if (collObj == dkObject) {
          notFound = false;

          // Already in the DKFolder's collection of members
          opCode = aTrackNode.getOpCode();
          // Not same op code, remove the old one and use the new one instead
          if (opCode != anOp) {
            _trackList.removeElementAt(iter);
            if (opCode == REMOVE_MEMBER) {
              _removedTracks--; 
            }
            else if (opCode == ADD_MEMBER) {
              _addedTracks--;
            }
          }

          if (anOp == REMOVE_MEMBER) {
            _removedTracks--; 
            continue;
          }
          else if (anOp == ADD_MEMBER) {
            _addedTracks--; 
          }
        } // if ddo == dkObject
      } // end of while loop
    }

    if (notFound) {
      // Not in the DKFolder's collection of members
      PCollItemNode itemNode;
      if (anOp == REMOVE_MEMBER) {
        // clone a ddo is only needed for the REMOVE_MEMBER case
        try {
          // A protocol 13 object is treated as a dkResource here.
          if (ddo.protocol() == 13) {
            clonedDDO = ((dkResource)ddo).cloneSkeleton();
          }
          else if (ddo.protocol() == 5) {
            // The copy carries the original pid, plus every property by name and value, as they
            // are at removal time.
            dkDatastore m_ds = ((DKDDO)ddo).getDatastore();
            clonedDDO = new DKDDO(m_ds, "");          
            ((DKDDO)clonedDDO).setPidObject(pid);
            short propertyCount = ((DKDDO)ddo).propertyCount();
            // Property indexes are 1-based and run through propertyCount inclusive.
            for (short i=1; i<=propertyCount; i++) {
              Object propertyValue = ((DKDDO)ddo).getProperty(i);
              String propertyName = ((DKDDO)ddo).getPropertyName(i);
              ((DKDDO)clonedDDO).addProperty(propertyName, propertyValue);
            }
          }
          else if (ddo.protocol() == 1) {
            clonedDDO = new DKDDOBase();   
            ((DKDDOBase)clonedDDO).setPidObject(pid);
            short propertyCount = ddo.propertyCount();
            for (short i=1; i<=propertyCount; i++) {
              Object propertyValue = ddo.getProperty(i);
              String propertyName = ddo.getPropertyName(i);
              ((DKDDOBase)clonedDDO).addProperty(propertyName, propertyValue);
            }
          }
            
          itemNode = new com.ibm.mm.sdk.internal.PCollItemNode(keyStr, 
                    anOp, clonedDDO);
        } catch (DKException e) {
          _removedTracks--;
          throw new DKUsageError(e.getMessage()
                          ,e.getErrorId());
        } catch (Exception e) {
          _removedTracks--;
          throw new DKUsageError(e.getMessage());
        }
      }
      else {
        // ADD nodes hold the live member object, not a copy.
        itemNode = new com.ibm.mm.sdk.internal.PCollItemNode(keyStr, 
                    anOp, dkObject);
      }
      _trackList.addElement(itemNode);
    }
  }
}
