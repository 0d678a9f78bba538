package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PCollItemNode;

import java.io.Serializable;

/**
 * <code>DKLinkCollection</code> is used to manage a collection of links.
 * Use the <code>DKLinkCollection</code> to access links as follows:
 * <p>
 * <ul>
 * <li>The <code>createOutboundIterator</code> method returns a
 *     <code>dkIterator</code> object that traverses the outbound links
 *     of the owner of this collection.
 * <li>The <code>createInboundIterator</code> method returns a
 *     <code>dkIterator</code> object that traverses the inbound links
 *     of the owner of this collection.
 * </ul>
 * <p>
 * Add and remove operations on the collection can be tracked; see
 * <code>setTracking</code>.
 *
 * @see dkCollection
 **/
public class DKLinkCollection extends DKSequentialCollection implements
    DKConstant, DKMessageId, Serializable
{
   /**
    * These op codes are stored in each tracking node; listAddedTracks and listRemovedTracks filter
    * on them.
    */
   public static final short ADD_MEMBER = 1;
   public static final short REMOVE_MEMBER = 2;

   /**
    * Tracking starts enabled with an empty tracking list, so every add and remove through the
    * overridden methods is recorded until setTracking(false) is called.
    */
   public DKLinkCollection()
   {
      super();
      setName("DKLinkCollection");
      _trackList = new DKSequentialCollection();
      _trackIt = true;
   }

   public void addElement(Object o) throws DKUsageError
   {
      if (_trackIt) { _updateItemList(o, ADD_MEMBER); }
      super.addElement(o);
   }

   public void addAllElements(dkCollection c1) throws DKUsageError
   {
      // With tracking on, elements are added one at a time so each gets its own tracking entry;
      // the bulk superclass call would record nothing.
      if (_trackIt) {
        dkIterator iter = c1.createIterator();
        while( iter.more())
        {
          Object o = iter.next();
          _updateItemList(o, ADD_MEMBER);
          super.addElement(o);
        }
      }
      else { super.addAllElements(c1); }
   }

   public void insertElementAt(Object o, dkIterator i) throws DKUsageError
   {
      if (_trackIt) { _updateItemList(o, ADD_MEMBER); }
      super.insertElementAt(o,i);
   }

   public void replaceElementAt(Object o, dkIterator i) throws DKUsageError
   {
      // remove the old item, and then make sure that the new one is added
      if (_trackIt) { _updateItemList(retrieveElementAt(i), REMOVE_MEMBER);
                      _updateItemList(o,                    ADD_MEMBER);
      }
      // The tracking calls above must run before the replace, while the iterator still yields the
      // old element.
      super.replaceElementAt(o,i);
   }

   public void removeElementAt(dkIterator i) throws DKUsageError { 
      // The element is recorded before it is removed, because afterwards the iterator no longer
      // yields it.
      if (_trackIt) { _updateItemList(retrieveElementAt(i), REMOVE_MEMBER); }
      super.removeElementAt(i);
   }

   public void removeAllElements() throws DKUsageError
   {
      // Every current element is recorded as removed before the superclass clears the collection.
      if (_trackIt) {
        dkIterator i = createIterator();
        while (i.more()) { _updateItemList(i.next(), REMOVE_MEMBER);
        }
      }
      super.removeAllElements();
   }

   /**
    * Adds a link to this collection and to the datastore of the link's source. It calls
    * super.addElement directly, so the add is never tracked. The source must be a DKDDO whose
    * datastore's DATASTORE_EXTENSION supports addLink, or a DKUsageError is thrown and nothing is
    * added.
    */
   public void addMember(DKLink link) throws DKException,Exception
   {
      if ( link == null )
         throw new DKUsageError( DKMessage.getMessage(303) + ": " + 385, 303 );

      DKDDO targetDDO = (DKDDO) link.getSource();
      if ( targetDDO == null )
         throw new DKUsageError( DKMessage.getMessage(563), 563 );
      dkDatastore ds = targetDDO.getDatastore();
      if ( ds == null )
         throw new DKUsageError( DKMessage.getMessage(422), 422 );
      dkDatastoreExt dsExt = (dkDatastoreExt) ds.getExtension("DATASTORE_EXTENSION");
      // Support is checked before anything changes, so an unsupported datastore leaves the
      // collection as it was.
      if ( dsExt.isSupported( "addLink" ) ){
         // append link to linked collection
         super.addElement(link);
         dsExt.addLink( link );
      }
      else
         throw new DKUsageError( DKMessage.getMessage(459) + "DATASTORE_EXTENSION", 459 );
   }

   /**
    * Removes the first element whose source and target pid strings equal those of the given link,
    * then removes the link in the datastore. Matching is by pid, not by object identity, and the
    * removal bypasses tracking.
    */
   public void removeMember(DKLink link) throws DKException,Exception
   {
      if ( link == null )
         throw new DKUsageError( DKMessage.getMessage(303) + ": " + 385, 303 );

      DKDDO  targetDDO = (DKDDO) link.getSource();
      if ( targetDDO == null )
         throw new DKUsageError( DKMessage.getMessage(563), 563 );
      dkDatastore ds = targetDDO.getDatastore();
      if ( ds == null )
         throw new DKUsageError( DKMessage.getMessage(422), 422 );

      boolean linkFound = false;
      // remove link from linked collection
      dkIterator i = (DKSequentialIterator) createIterator();
      while (i.more()) {
        DKLink currItem = (DKLink) i.next();
        // Every element, and the given link, must have a source and a target that carry a pid.
        String src1 = (currItem.getSource()).getPidObject().pidString();
        String trg1 = (currItem.getTarget()).getPidObject().pidString();
        String src2 = (link.getSource()).getPidObject().pidString();
        String trg2 = (link.getTarget()).getPidObject().pidString();
        if ( src1.compareTo(src2) == 0 && trg1.compareTo(trg2) == 0 )
        {
            super.removeElementAt(i);
            linkFound = true;
            break;
        }
      }
      // Error 419 means no element matched both pids.
      if (!linkFound)
         throw new DKUsageError( DKMessage.getMessage(419), 419 );
      dkDatastoreExt dsExt = (dkDatastoreExt) ds.getExtension("DATASTORE_EXTENSION");
      if ( dsExt.isSupported ( "removeLink" ) )
         dsExt.removeLink ( link );
      else
         throw new DKUsageError( DKMessage.getMessage(459) + "DATASTORE_EXTENSION", 459 );
   }


   /**
    * Removes every link from the datastore and then from this collection, without tracking. An
    * empty collection is left untouched and the datastore is not contacted.
    */
   public void removeAllMembers() throws DKException,Exception
   {
      DKLink currItem = null;
      dkIterator i = (DKSequentialIterator) createIterator();
      // The datastore is taken from the first link's source only, and the whole collection is
      // handed to removeLinks.
      if (i.more()) { currItem = (DKLink) i.next(); }
      if (currItem != null)
      {
	      DKDDO  targetDDO = (DKDDO) currItem.getSource();
	      if ( targetDDO == null )
	         throw new DKUsageError( DKMessage.getMessage(563), 563 );
	      dkDatastore ds = targetDDO.getDatastore();
	      if (ds == null)
	         throw new DKUsageError(DKMessage.getMessage(422), 422);
	      // remove all of the links
	      dkDatastoreExt dsExt = (dkDatastoreExt) ds.getExtension("DATASTORE_EXTENSION");
	      if (!dsExt.isSupported ("removeLinks"))
	        throw new DKUsageError(DKMessage.getMessage(459) + "DATASTORE_EXTENSION", 459 );

	      dsExt.removeLinks(this);
	      // The collection is cleared only after removeLinks returns, so a failure there leaves it
	      // intact.
	      super.removeAllElements();
		 }
   }

   /**
    * Returns an iterator over the shared element vector that yields only links whose source pid
    * equals the owner's pid. With no owner, more() is always false.
    */
   public dkIterator createOutboundIterator()
   {
      return new DKLinkIteratorImp(_v, (short) 0, _owner);
   }

   /**
    * Same as the outbound iterator, but yields links whose target pid equals the owner's pid.
    */
   public dkIterator createInboundIterator()
   {
      return new DKLinkIteratorImp(_v, (short) 1, _owner);
   }

   /**
    * The two counts must equal the number of ADD_MEMBER and REMOVE_MEMBER nodes in _trackList,
    * because listAddedTracks and listRemovedTracks size their arrays from them.
    */
   private boolean _trackIt = true;
   private int _addedTracks = 0;
   private int _removedTracks = 0;

/**
* A convenience method to obtain the status of the tracking feature.
* 
* @return a boolean saying whether or not tracking add/remove operations is enabled for this collection.
*/

   public boolean isTracking()
   {
      return _trackIt;
   }

/**
* A method to set the tracking state for this DKLinkCollection.
* @param set a boolean that determines whether or not we track member changes.
*/

   public void setTracking(boolean set)
   {
      _trackIt = set;
   }

/**
* This method removes the list of tracked add/remove operations from this DKLinkCollection
* and resets the counts of added and removed members.
*/

  public void deleteItemList() throws DKUsageError
  {
     // The counts are reset together with the list so they stay equal to the node counts.
     _trackList.removeAllElements();
     _removedTracks = 0;
     _addedTracks = 0;
  }

/**
* This convenience method returns a reference to this DKLinkCollection's ItemList,
* held in sequential collection form.
* 
* @return a dkCollection instance containing the list of tracked add/remove operations performed on this DKLinkCollection.
*/

  public dkCollection listTracking()
  {
     // This is the tracking list itself, not a copy; changes made through it do not update the
     // counts.
     return _trackList;
  }

/**
* This convenience method lists all the items that have been ADDED to this DKLinkCollection
* while tracking was enabled.
* 
* @return an array of java.lang.Objects that correspond to the members that were added.
*/

  public Object[] listAddedTracks() throws DKUsageError
  {
     Object[] list = null;
     Object o = null;
     int j = 0;
     Object moi = null;
     int i = 0;

     // The array length comes from _addedTracks, so it relies on the count matching the ADD_MEMBER
     // nodes. Entries are the original link objects that were added.
     if (_addedTracks > 0)
     {
         list = new Object [_addedTracks];
         dkIterator iter = _trackList.createIterator();
         while (iter.more())
         {
            moi = iter.next();
            if ( ((PCollItemNode) moi).getOpCode() == ADD_MEMBER )
            {
               list[i] = ((PCollItemNode) moi).getMember();
               i++;
            }
         }
     }
     else
     {
         // return an empty array
         list = new Object[0];
     }
     return list;
  }

/**
* This convenience method lists all of the items that have been REMOVED from this DKLinkCollection
* while tracking was enabled.
* 
* @return an array of java.lang.Objects that correspond to the members that were removed.
*/

  public Object[] listRemovedTracks() throws DKUsageError
  {
     Object[] list = null;
     Object o = null;
     int j = 0;
     Object moi = null;
     int i = 0;

     // Entries are the detached copies built in _updateItemList, not the link objects that were
     // removed.
     if (_removedTracks > 0)
     {
         list = new Object [_removedTracks];
         dkIterator iter = _trackList.createIterator();
         while (iter.more())
         {
            moi = iter.next();
            if ( ((PCollItemNode) moi).getOpCode() == REMOVE_MEMBER )
            {
               list[i] = ((PCollItemNode) moi).getMember();
               i++;
            }
         }
     }
     else
     {
         // return an empty array
         list = new Object[0];
     }
     return list;
  }

  private dkCollection _trackList = null;


  // Records an add or remove of a link; an earlier opposite operation on the
  // same link cancels out. Removed links are stored as detached copies.
  void _updateItemList(Object item, short op) throws DKUsageError
  {
    dkDataObjectBase owner = null;

    DKLink dLink = (DKLink) item;
    dkDataObjectBase src = dLink.getSource();
    dkDataObjectBase trg = dLink.getTarget();
    String ownerStr = "";
    String which = "";

    dkDataObjectBase cacheDDO = null, newCacheDDO = null;
    dkDataObject ddoSrc = null, ddoTrg = null, ddoLink = null;
    dkDataObjectBase linkItem = dLink.getLinkItem();
    Object savedObj = null;
    short j = 0, k = 0;
    String prop1 = "";
    Object propVal, propVal1 = null, propVal2 = null;

    PCollItemNode node = null;
    boolean processIt = true;

    // With an owner, which becomes the pid string of the link end that is not the owner: the
    // source unless its pid equals the owner's, otherwise the target. Without an owner, which
    // keeps its initial value and no protocol check is made.
    if (_owner != null)
    {
      owner = _owner;
      ownerStr = ((DKDDOBase) owner).getPidObject().pidString();

      if (src != null)
      {
        cacheDDO = src;
        which = ((DKDDOBase) cacheDDO).getPidObject().pidString();
        if (ownerStr.equals(which))
          cacheDDO = null;
      }
      if ( (cacheDDO == null) && (trg != null) )
      {
        cacheDDO = trg;
        which = ((DKDDOBase) cacheDDO).getPidObject().pidString();
      }
      short protocol = 0;
      protocol = cacheDDO.protocol();

      // Only protocols 5, 1 and 13 are accepted for that end; any other value raises error 400.
      if ( (protocol != 5) && (protocol != 1) && (protocol != 13) )
      {
        throw new DKUsageError (DKMessage.getMessage(400) + " :" + cacheDDO.getClass().getName() + ", protocol : " + protocol, 400);
      }
    }

    // The count is raised once the link is accepted and lowered again if an entry for the same
    // object is found below, or if copying a removed link fails.
    // Example: adding L gives added 1; removing L then gives removed 1, drops the ADD entry, and
    // ends with added 0 and removed 0. Adding L twice goes 1, 2, then back to 1, with one entry.
    if (op == REMOVE_MEMBER)
      _removedTracks++;
    else if (op == ADD_MEMBER)
      _addedTracks++;

    dkIterator iter = null;
    PCollItemNode itn = null;
    Object o = null;

    if ( _trackList.cardinality() > 0 )
    {
       short oop = 0;
       iter = _trackList.createIterator();
       while (processIt && iter.more())
       {
           o = iter.next();
           // Matching is by object identity. REMOVE entries hold copies, so only ADD entries can
           // be found here. Adding a link after removing it records a new ADD entry beside the
           // REMOVE entry.
           if ( ((PCollItemNode)o).getMember() == item )
           {
              processIt = false;
              oop = ((PCollItemNode)o).getOpCode();
              // An opposite operation cancels: the earlier entry is dropped and neither operation
              // stays recorded. A repeated operation leaves the existing entry alone.
              if (oop != op) { _trackList.removeElementAt(iter);   // delete because of opposite IUD
                         if (oop == REMOVE_MEMBER)
                           _removedTracks--;
                         else if (oop == ADD_MEMBER)
                           _addedTracks--;
               }
               if (op == REMOVE_MEMBER)
                 _removedTracks--;
               else if (op == ADD_MEMBER)
                 _addedTracks--;
            }
        }
    }

    if (processIt)
    {
       // A removed link is recorded as a copy with its own source, target and link item, so the
       // entry keeps their pids and properties even if the originals change later. An end whose
       // protocol is not 13, 5 or 1 is left unset on the copy.
       if (op == REMOVE_MEMBER)
       {
          // Any failure while copying is rethrown as a DKUsageError; a DKException keeps its error
          // id.
          try {           
              DKLink dLinkNew = new DKLink();
              DKPid orgPid = null;
              short protocol1 = 0;
              short protocol2 = 0;
              short protocolLink = 0;
              dLinkNew.setTypeName( dLink.getTypeName() );

              // cacheDDO is reused here, while which keeps the pid chosen above.
              if (src != null) { cacheDDO = src;
                                 orgPid = ((DKDDOBase) cacheDDO).getPidObject();
                                 protocol1 = cacheDDO.protocol();
                                 if (protocol1 == 13) {
                                     dLinkNew.setSource( (dkDataObject) (((dkResource)cacheDDO).cloneSkeleton()) );
                                 }
                                 else if (protocol1 == 5) {
                                     //copy ddo so that we don't attach new foldered item to SM ddo
                                     ddoSrc = new DKDDO(((DKDDO)cacheDDO).getDatastore(), "");
                                     ddoSrc.setPidObject(orgPid);

                                     // Properties are numbered from 1 to propertyCount inclusive.
                                     for (j=1; j<=((DKDDO)cacheDDO).propertyCount(); j++) {
                                         prop1 = ((DKDDO)cacheDDO).getPropertyName(j);
                                         propVal = ((DKDDO)cacheDDO).getProperty(j);
                                         ((DKDDO)ddoSrc).addProperty(prop1, propVal);
                                     }
                                     dLinkNew.setSource(ddoSrc);
                                 }
                                 else if (protocol1 == 1) {
                                     //copy ddo so that we don't attach new foldered item to SM ddo
                                    ddoSrc= new DKDDOBase( );
                                    ddoSrc.setPidObject(orgPid);
                                    for (j=1; j<=((DKDDOBase)cacheDDO).propertyCount(); j++) {
                                         prop1 = ((DKDDOBase)cacheDDO).getPropertyName(j);
                                         propVal = ((DKDDOBase)cacheDDO).getProperty(j);
                                         ((DKDDOBase)ddoSrc).addProperty(prop1, propVal);
                                     }
                                     dLinkNew.setSource(ddoSrc);
                                 }
              }
              if (trg != null) { cacheDDO = trg;
                                 orgPid = ((DKDDOBase) cacheDDO).getPidObject();
                                 protocol2 = cacheDDO.protocol();
                                 if (protocol2 == 13) {
                                     dLinkNew.setTarget( (dkDataObject) (((dkResource)cacheDDO).cloneSkeleton()) );
                                 }
                                 else if (protocol2 == 5) {
                                     //copy ddo so that we don't attach new foldered item to SM ddo
                                     ddoTrg = new DKDDO( ((DKDDO)cacheDDO).getDatastore(), "");
                                     ddoTrg.setPidObject(orgPid);
                                     for (j=1; j<=((DKDDO)cacheDDO).propertyCount(); j++) {
                                         prop1 = ((DKDDO)cacheDDO).getPropertyName(j);
                                         propVal = ((DKDDO)cacheDDO).getProperty(j);
                                         ((DKDDO)ddoTrg).addProperty(prop1, propVal);
                                     }
                                     dLinkNew.setTarget(ddoTrg);
                                 }
                                 else if (protocol2 == 1) {
                                     //copy ddo so that we don't attach new foldered item to SM ddo
                                    ddoTrg = new DKDDOBase( );
                                    ddoTrg.setPidObject(orgPid);
                                    for (j=1; j<=((DKDDOBase)cacheDDO).propertyCount(); j++) {
                                         prop1 = ((DKDDOBase)cacheDDO).getPropertyName(j);
                                         propVal = ((DKDDOBase)cacheDDO).getProperty(j);
                                         ((DKDDOBase)ddoTrg).addProperty(prop1, propVal);
                                     }
                                     dLinkNew.setTarget(ddoTrg);
                                 }
              }
              if (linkItem != null) { cacheDDO = linkItem;
                                 orgPid = ((DKDDOBase) cacheDDO).getPidObject();
                                 protocolLink = cacheDDO.protocol();
                                 if (protocolLink == 13) {
                                     dLinkNew.setLinkItem( (dkDataObject) (((dkResource)cacheDDO).cloneSkeleton()) );
                                 }
                                 else if (protocolLink == 5) {
                                     //copy ddo so that we don't attach new foldered item to SM ddo
                                     ddoLink = new DKDDO( ((DKDDO)cacheDDO).getDatastore(), "");
                                     ddoLink.setPidObject(orgPid);
                                     for (j=1; j<=((DKDDO)cacheDDO).propertyCount(); j++) {
                                         prop1 = ((DKDDO)cacheDDO).getPropertyName(j);
                                         propVal = ((DKDDO)cacheDDO).getProperty(j);
                                         ((DKDDO)ddoLink).addProperty(prop1, propVal);
                                     }
                                     dLinkNew.setLinkItem(ddoLink);
                                 }
                                 else if (protocolLink == 1) {
                                     //copy ddo so that we don't attach new foldered item to SM ddo
                                    ddoLink = new DKDDOBase( );
                                    ddoLink.setPidObject(orgPid);
                                    for (j=1; j<=((DKDDOBase)cacheDDO).propertyCount(); j++) {
                                         prop1 = ((DKDDOBase)cacheDDO).getPropertyName(j);
                                         propVal = ((DKDDOBase)cacheDDO).getProperty(j);
                                         ((DKDDOBase)ddoLink).addProperty(prop1, propVal);
                                     }
                                     dLinkNew.setLinkItem(ddoLink);
                                 }
              }
              node = new PCollItemNode(which, op, dLinkNew);
          }
          catch (DKException e) { _removedTracks--; throw new DKUsageError ( e.getMessage(), e.getErrorId() ); }
          catch (Exception ex)  { _removedTracks--; throw new DKUsageError ( ex.getMessage() ); }
        }
        else {
              // Added links are stored as the original object, which is what lets a later remove
              // of the same object find and cancel this entry.
              node = new PCollItemNode(which, op, item);
        }
        // Entries are appended, so the list keeps operations in the order they happened.
        _trackList.addElement(node);
    }
 }

}
