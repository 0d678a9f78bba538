package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PCollItemNode;

import java.io.Serializable;

/**
* Provides collections of children (of specific parent dkDataObject).
*/
public class DKChildCollection extends DKSequentialCollection
  implements DKConstant, DKMessageId, Serializable
{
   /**
    * Operation codes stored in each tracking node. listAddedTracks() and listRemovedTracks()
    * filter on them.
    */
   public static final short ADD_MEMBER = 1;
   public static final short REMOVE_MEMBER = 2;

   /**
   * Constructs a DKChildCollection. This object is used for tracking
   * collection operations on items.
   */
   public DKChildCollection()
   {
      super();

      this.setName("DKChildCollection");

      // Tracking starts on, so every membership change is recorded until setTracking(false) is
      // called.
      _trackList = new DKSequentialCollection();
      _trackIt = true;

   }

   /**
   * Overload the super class's addElement() method to "intercept"
   * changes to the membership of the set.
   * @param element
   *    object to be added to the collection.
   * @exception DKUsageError
   */
   public void addElement(Object element) throws DKUsageError
   {
      if (_trackIt == true)
      {
         _updateItemList(element, ADD_MEMBER);
      }

      super.addElement(element);

   }


   /**
   * Overload the super class's addAllElements() method to "intercept"
   * changes to the membership of the set.
   *
   * @param c
   *    the collection of objects to be added.
   * @exception DKUsageError
   */
   public void addAllElements(dkCollection c) throws DKUsageError
   {
      if (_trackIt == true)
      {
      	// Elements are added one at a time so each is tracked. super.addElement() is used so the
      	// overridden addElement() does not record them twice.
      	dkIterator iter = c.createIterator();
         while (iter.more())
         {
            Object element = iter.next();
            _updateItemList(element, ADD_MEMBER);
            super.addElement(element);
         }
      }
      else
         super.addAllElements(c);
   }


   /**
   * Overload the super class's insertElementAt() method to "intercept"
   * changes to the membership of the set.
   *
   * @param element
   *    the object to be inserted.
   * @param i
   *    the position before which to insert.
   * @exception DKUsageError
   */
   public void insertElementAt(Object element, dkIterator i)
      throws DKUsageError
   {
      if (_trackIt == true)
      {
         _updateItemList(element, ADD_MEMBER);
      }

      super.insertElementAt(element, i);

   }

   /**
   * Overload the super class's replaceElementAt() method to "intercept"
   * changes to the membership of the set.
   *
   * @param element
   *    the object to replace the current.
   * @param i
   *    the position of the object to replace.
   * @exception DKUsageError
   */
   public void replaceElementAt(Object element, dkIterator i)
      throws DKUsageError
   {
      if (_trackIt == true)
      {
         Object toAdd, toRemove;

         // The old element must be read before the super call replaces it, and it is recorded as
         // removed before the new one is recorded as added.
         toRemove = retrieveElementAt(i);

         _updateItemList(toRemove, REMOVE_MEMBER);

         toAdd = element;

         _updateItemList(toAdd, ADD_MEMBER);
      }

      super.replaceElementAt(element, i);

   }


   /**
   * Overload the super class's removeElementAt() method to "intercept"
   * changes to the membership of the set.
   *
   * @param i
   *    the iterator of the object to remove.
   * @exception DKUsageError
   */
   public void removeElementAt(dkIterator i)
      throws DKUsageError
   {
      Object toRemove;

      if (_trackIt == true)
      {
         // The element is fetched before removal because the iterator no longer reaches it
         // afterwards.
         toRemove = retrieveElementAt(i);
         _updateItemList(toRemove, REMOVE_MEMBER);

      }
      super.removeElementAt(i);

   }


   /**
   * Overload the super class's removeAllElements() method to "intercept"
   * changes to the membership of the set.
   *
   * @exception DKUsageError
   */
   public void removeAllElements()
      throws DKUsageError
   {
      if (_trackIt == true)
      {
         dkIterator i = createIterator();

         while (i.more())
         {
            // Every current member is recorded as removed before the collection is emptied.
            _updateItemList(i.next(), REMOVE_MEMBER);
         }

      }

      super.removeAllElements();

   }

   /**
   * Used to add an item to children.
   *
   * @param   ddo
   *    item to be addded.
   * @exception DKUsageError
   */
   public void addMember(DKDDO ddo)
      throws DKException, Exception
   {
      if (ddo == null)
         throw new DKUsageError(DKMessage.getMessage(303), 303);

      /* cal addChild of datastore ext */
      dkDatastore ds = ddo.getDatastore();
      if (ds == null)
         throw new DKUsageError(DKMessage.getMessage(422),
                                422);

      dkDatastoreExt dsx = (dkDatastoreExt)ds.getExtension(
                                   "DATASTORE_EXTENSION");
      // The datastore is updated first. The local add goes through super.addElement(), so it is
      // not tracked.
      if (dsx.isSupported("addChild"))
      {
         dsx.addChild((dkDataObject)_owner, ddo);

         super.addElement(ddo);
      }
      else
      {
         throw new DKUsageError(DKMessage.getMessage(459) +
                                "DATASTORE_EXTENSION",
                                459);
      }

   }


   /**
   * Allows you to remove a child DDO.
   *
   * @param   ddo
   *    item to be deleted
   * @exception DKUsageError
   */
   public void removeMember(DKDDO ddo)
      throws DKException, Exception
   {
      if (ddo == null)
      {
         throw new DKUsageError(DKMessage.getMessage(303), 303);
      }

      dkDatastore ds = ddo.getDatastore();
      if (ds == null)
      {
         throw new DKUsageError(DKMessage.getMessage(422),
                                422);
      }

      String pidChild = "", pidCurrent = "";
      boolean found = false;
      DKDDO curr = null;

      // Children are matched by pid string, not by object identity, and only the first match is
      // removed.
      pidChild = ddo.getPidObject().pidString();

      DKSequentialIterator i = (DKSequentialIterator)createIterator();

      while (i.more())
      {
         curr = (DKDDO)i.next();

         pidCurrent = curr.getPidObject().pidString();

         if (pidChild.equals(pidCurrent))
         {
            // The local removal bypasses tracking, like the local add in addMember().
            super.removeElementAt(i);
            found = true;
            break;
         }
      }

      if (found == false)
      {
         throw new DKUsageError(DKMessage.getMessage(419),
                                419);
      }

      // call datastore removeChild extension
      dkDatastoreExt dsx = (dkDatastoreExt)ds.getExtension(
                                   "DATASTORE_EXTENSION");
      if (dsx.isSupported("removeChild"))
      {
         dsx.removeChild((dkDataObject)_owner, ddo);
      }
      else
      {
         throw new DKUsageError(DKMessage.getMessage(459) +
                        "DATASTORE_EXTENSION",
                        459);
      }

   }


   /**
   * Tells whether list item tracking is on.
   *
   * @return flag indicating if tracking is currently on (true) or not
   */
   public boolean isTracking()
   {
      return (_trackIt);
   }

   /**
   * Turns list item tracking on or off.
   *
   * @param flag
   *    set to turn on (true) or off (false) tracking
   */
   public void setTracking(boolean flag)
   {
      _trackIt = flag;
      return;
   }

   private boolean _trackIt = true;

   private int     _addedTracks = 0;
   private int     _removedTracks = 0;

   /**
   * Removes all entries from the tracking list.
   *
   * @exception DKUsageError
   */
   public void deleteItemList() throws DKUsageError
   {
      // Counters are reset together with the list so they keep matching the number of nodes.
      _trackList.removeAllElements();

      _removedTracks = 0;
      _addedTracks = 0;

   }


   /**
   * Returns a handle to the internal list of items.
   *
   * @return collection of the items being tracked
   */
   public dkCollection listTracking()
   {
      // This is the live internal list, not a copy.
      return _trackList;

   }


   /**
   * Retrieves an array of the addeded collection members.
   *
   * @return array of items added to the collection
   * @exception DKUsageError
   */
   public Object [] listAddedTracks() throws DKUsageError
   {
      Object tracks[] = new Object[0];

      int i = 0;
      PCollItemNode node = null;

      // With no recorded additions, an empty array is returned rather than null.
      if (_addedTracks > 0)
      {
         tracks = new Object [_addedTracks];

         dkIterator iter = _trackList.createIterator();
         while (iter.more())
         {
            node = (PCollItemNode)iter.next();
            if (node.getOpCode() == ADD_MEMBER)
            {
            	tracks[i] = node.getMember();
             	i++;
           	}
        }
      }

      return tracks;

   }


   /**
   * Retrieves an array of the removed collection members.
   *
   * @return array of items removed from the collection
   * @exception DKUsageError
   */
   public Object [] listRemovedTracks() throws DKUsageError
   {
      Object tracks[] = new Object[0];

      int i = 0;
      PCollItemNode node = null;

      if (_removedTracks > 0)
      {
         tracks = new Object [_removedTracks];

         dkIterator iter = _trackList.createIterator();
         while (iter.more())
         {
            node = (PCollItemNode)iter.next();

            if (node.getOpCode() == REMOVE_MEMBER)
            {
            	tracks[i] = node.getMember();
            	i++;
            }
         }
      }

      return tracks;

   }


   private dkCollection _trackList = null;
   private static final String copyright = "\n\nLicensed Materials - Property of IBM\n"
      + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Records one membership change. Adding and then removing the same object cancels out. For
    * example, add X gives added 1 and an ADD node. Remove X then counts removed 1, finds the ADD
    * node, drops it and gives added 0, then undoes its own count to removed 0, leaving the list
    * empty. A repeated operation of the same kind is not counted twice.
    */
   void _updateItemList(Object member, short opcode) throws DKUsageError
   {

      PCollItemNode node = null;
      boolean process = true;
      int protocol;
      String pid = "";
      dkDataObjectBase ddo = null;


      ddo = (dkDataObjectBase)member;

      protocol = ddo.protocol();

      // Only protocols 5, 1 and 13 are accepted. Anything else raises message 400, naming the
      // class and the protocol.
      if (!((protocol == 5) ||
            (protocol == 1) ||
            (protocol == 13)))
      {
         throw new DKUsageError(DKMessage.getMessage(400) + " :" +
                                ddo.getClass().getName() +
                                ", protocol : " + protocol,
                                400);
      }

      pid = ((DKDDOBase)ddo).getPidObject().pidString();

      /**
      * Check actions that must occur.
      */
      if (opcode == REMOVE_MEMBER)
         _removedTracks++;
      else if (opcode == ADD_MEMBER)
      _addedTracks++;

      /**
      * Check tracking list.
      */
      if (_trackList.cardinality() > 0)
      {
         dkIterator iter = _trackList.createIterator();
         while (process == true && iter.more())
         {
            node = (PCollItemNode)iter.next();

            // The match is by object identity, not by pid.
            if (node.getMember() == member)
            {
               process = false;

               short op = node.getOpCode();
               if (op != opcode)
               {
                  _trackList.removeElementAt(iter);

                  if (op == REMOVE_MEMBER)
                  {
                     _removedTracks--;
                  }
                  else if (op == ADD_MEMBER)
                  {
                     _addedTracks--;
                  }
               }

               if (opcode == REMOVE_MEMBER)
               {
                  _removedTracks--;
               }
               else if (opcode == ADD_MEMBER)
               {
                  _addedTracks--;
               }
            }
         }
      }

      /**
      * Add to tracking list.
      */
      if (process == true)
      {
         // A removed member is kept as a skeleton copy. Clone failures become DKUsageError, which
         // keeps the error id when the cause is a DKException.
         if (opcode == REMOVE_MEMBER)
         {
            try
            {
               DKDDOBase clone = _cloneSkeleton((DKDDOBase)ddo);
               node = new PCollItemNode(pid, opcode, clone);
            }
            catch (DKException ex)
            {
               throw new DKUsageError(ex.getMessage(), ex.getErrorId());
            }
            catch (Exception ex)
            {
               throw new DKUsageError(ex.getMessage());
            }
         }
         else
         {    node = new PCollItemNode(pid, opcode, member);

         }

         _trackList.addElement(node);
      }

   }


   /**
   * Copies the pid, the properties and the child collections of an item,
   * so that a removed member can still be tracked.
   */
   DKDDOBase _cloneSkeleton(DKDDOBase src)
      throws DKException, Exception
   {
      DKDDOBase cloned = null;
      DKDDOBase curChild = null;
      short i, j, k;
      String parent = "", child = "";
      Object value = null;
      Object chd = null;
      dkIterator i_chd = null;


      // A null source gives a null copy.
      if (src == null)
      {
         return cloned;
      }

      // first, setup parent stuff
      if (src.protocol() == 13)
      {
         // Resources copy themselves. The other protocols are rebuilt here with the same pid
         // object and properties.
         dkResource prd = (dkResource)src;
         cloned = (DKDDOBase)prd.cloneSkeleton();
      }
      else if (src.protocol() == 5)
      {
         DKDDO pddo = (DKDDO)src;
         dkDatastore patr_ds = pddo.getDatastore();
         DKPid pid = src.getPidObject();

         DKDDO neo = new DKDDO(patr_ds, "");
         neo.setPidObject(pid);

         short total = src.propertyCount();
         // Property indices start at 1 and run up to propertyCount().
         for (i = 1; i <= total; i++)
         {
            value = src.getProperty(i);
            neo.addProperty(src.getPropertyName(i), value);
         }

         cloned = neo;
      }
      else if (src.protocol() == 1)
      {
         DKPid pid = src.getPidObject();

         DKDDOBase neo = null;
         neo = new DKDDOBase();
         neo.setPidObject(pid);

         short total = src.propertyCount();
         for (i = 1; i <= total; i++)
         {
            value = src.getProperty(i);
            neo.addProperty(src.getPropertyName(i), value);
         }

         cloned = neo;
      }

      // second, clone the child collections
      k = src.dataCount();
      for (i = 1; i <= k; i++)
      {
         parent = src.getDataNameSpace(i);
         child = src.getDataName(i);

         // Only data in the "CHILD" namespace is copied, and only when it holds a collection.
         if (parent.equals("CHILD"))
         {
            chd = src.getData(i);
            if (!(chd instanceof dkCollection))
               continue;

            // The copy is a new child collection with tracking on, so its adds are recorded in its
            // own tracking list.
            DKChildCollection chd2 = new DKChildCollection();
            i_chd = ((dkCollection)chd).createIterator();

            j = cloned.addData("CHILD", child);
            cloned.addDataProperty(j,
                                   "type",
                                   new Short ( (short) 1072));

            while (i_chd.more())
            {
               dkDataObjectBase ddo1 = (dkDataObjectBase)i_chd.next();
               // Only protocol-5 children are copied, each one recursively. Other children are
               // left out of the copy.
               if (ddo1.protocol() == 5)
               {
                  curChild = _cloneSkeleton((DKDDOBase)ddo1);

                  chd2.addElement((Object)curChild);
               }
            }

            cloned.setData(j, (Object)chd2);
         }

      }

      return cloned;
   }

}
