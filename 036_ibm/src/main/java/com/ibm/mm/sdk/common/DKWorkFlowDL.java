/*
 * Models one workflow record in memory and keeps it in step with the datastore through the
 * extension looked up under "PWorkFlowServiceImpDL". The constructors only set fields, and nothing
 * is read from the store until retrieve fills the name, access list, history disposition, counts,
 * work basket sequence and privilege string. add and update turn the work basket sequence into a
 * String array for the extension, then may call retrieve depending on a datastore option. del
 * removes the stored workflow and clears the fields. The listing methods build new collections,
 * either from the item IDs the extension returns or from the local sequence.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PIndexListWFSDL;
import com.ibm.mm.sdk.internal.PWorkFlowServiceExtDL;

/**
 * <code>DKWorkFlowDL</code> represents a DataLink workflow, holding its name,
 * access list, history disposition, item count and work basket sequence.
 * Persistence is done through the <code>PWorkFlowServiceExtDL</code>
 * extension of the datastore.
 *
 * @see		DKWorkFlowServiceDL
 * @see		DKWorkBasketDL
 *
 */
public class DKWorkFlowDL implements DKConstantDL, DKMessageIdDL
{
  /**
   * Marked transient, so Java serialization would leave it out; setDatastore can put it back, and
   * every persistence and listing call dereferences it.
   */
  private transient dkDatastore       _ds;
  private DKWorkFlowServiceDL         _ws;
  private String                      _itemIDWF;
  private String                      _workflow_name;
  private String                      _access_list;
  private int                         _history_disposition;
  private int                         _item_count;
  /**
   * setWorkBasketSequence keeps this equal to the sequence's cardinality, while retrieve takes it
   * from the stored count; add and update build the basket array only when it is above zero.
   */
  private int                         _workbasket_count;
  /**
   * Holds the caller's collection by reference, because setWorkBasketSequence stores it without
   * copying; every element is cast to String wherever the sequence is read.
   */
  private dkCollection                _workbasket_sequence;
  private String                      _privilege_string;

  /**
   * The datastore is taken from the service, so ws must not be null. Attributes stay at their
   * empty defaults until retrieve is called.
   */
  public DKWorkFlowDL( DKWorkFlowServiceDL ws, String itemIDWF ) throws DKException
   {
    _ws                    = ws;
    _ds                    = _ws.getDatastore();
    _itemIDWF              = itemIDWF;
    _workflow_name         = null;
    _access_list           = null;
    _history_disposition   = 0;
    _item_count            = 0;
    _workbasket_count      = 0;
    _workbasket_sequence   = null;
    _privilege_string      = null;
   }

  /**
   * Leaves the ID null; add later stores the ID the extension returns.
   */
  public DKWorkFlowDL( DKWorkFlowServiceDL ws ) throws DKException
   {
    _ws                    = ws;
    _ds                    = _ws.getDatastore();
    _itemIDWF              = null;
    _workflow_name         = null;
    _access_list           = null;
    _history_disposition   = 0;
    _item_count            = 0;
    _workbasket_count      = 0;
    _workbasket_sequence   = null;
    _privilege_string      = null;
   }

  public void setDatastore(dkDatastore datastore)
   {
    _ds = datastore;
   }
   
  public dkDatastore getDatastore()
   {
    return _ds;
   }

  /**
   * Returns whatever the extension gives for this workflow's ID, unchanged;
   * listWorkManagementInfos casts it to DKSequentialCollection.
   */
  public dkCollection listItemIDs() throws DKException, Exception {
    dkCollection list = null;

    PWorkFlowServiceExtDL wpExt =
      (PWorkFlowServiceExtDL) _ds.getExtension("PWorkFlowServiceImpDL");
    list = wpExt.listItemIDsWF(_itemIDWF);
    return list;
  }

  /**
   * Lists the work management information of every item in this
   * workflow.
   *
   * @return           the <dkCollection> containing the work
   *                   management information per item ID, or null
   *                   when there are no item IDs.
   */
  public dkCollection listWorkManagementInfos() throws DKException, Exception
   {
    DKSequentialCollection  result      = null;
    DKSequentialCollection  itemsIDs    = (DKSequentialCollection)listItemIDs();
    DKSequentialCollection  items       = new DKSequentialCollection();
    dkIterator              iterator    = null;
    String                  itemID      = null;
    DKWorkManagementInfoDL  wmi         = null;

    // A null list of IDs yields null rather than an empty collection, while an empty list yields
    // an empty collection.
    if(itemsIDs != null)
     {
      iterator = itemsIDs.createIterator();
      while(iterator.more())
       {
        itemID  = (String)(iterator.next());
        // Makes one service call per item ID and keeps the order of the IDs.
        wmi     = _ws.workManagementInfo(itemID);
        items.addElement(wmi);
       }
      result = items;
     }
    return result;
   }

  /**
   * Lists the <dkCollection> of the IDs of the
   * work baskets for this workflow.
   * 
   * @return                    a copy of the work basket sequence.
   */
  public dkCollection listWorkBasketIDs() throws DKException, Exception
   {
    // Because the result is a copy, changing it does not alter this workflow's sequence;
    // setWorkBasketSequence is needed for that.
    return getWorkBasketSequence();
   }

  /**
   * Lists the <DKWorkBasketDL> instances for the
   * work basket IDs in the work basket sequence.
   *
   * @return           the <dkCollection> containing the
   *                   instances of <DKWorkBasketDL>, or null when
   *                   there is no sequence.
   */
  public dkCollection listWorkBaskets() throws DKException, Exception
   {
    DKSequentialCollection  result             = null;
    DKSequentialCollection  WorkBasketSeq      = (DKSequentialCollection)getWorkBasketSequence();
    DKSequentialCollection  WorkBaskets        = new DKSequentialCollection();
    dkIterator              iterator           = null;
    String                  workbasket_id      = null;
    DKWorkBasketDL          workbasket         = null;

    if(WorkBasketSeq != null)
     {
      iterator = WorkBasketSeq.createIterator();
      while(iterator.more())
       {
        workbasket_id = (String)(iterator.next());
        // Each basket shares this workflow's service and gets this object's datastore. A datastore
        // changed through setDatastore therefore carries over to the baskets.
        workbasket = new DKWorkBasketDL(_ws,workbasket_id);
        workbasket.setDatastore(_ds);
        WorkBaskets.addElement(workbasket);
       }
      result = WorkBaskets;
     }
    return result;
   }

  public String getID()
   {
    return _itemIDWF;
   }

  public String getName()
   {
    return _workflow_name;
   }

  public String getAccessList()
   {
    return _access_list;
   }

  public int getHistoryDisposition()
   {
    return _history_disposition;
   }

  public int getItemCount()
   {
    return _item_count;
   }

  public int getWorkBasketCount()
   {
    return _workbasket_count;
   }

  /**
   * Returns a copy of the work basket sequence, or null when none is set.
   */
  public dkCollection getWorkBasketSequence() throws DKException, Exception
   {
    DKSequentialCollection  result             = null;
    DKSequentialCollection  sequence           = (DKSequentialCollection)_workbasket_sequence;
    DKSequentialCollection  new_sequence       = new DKSequentialCollection();
    dkIterator              iterator           = null;
    String                  workbasket_id      = null;
    String                  new_id             = null;

    if(sequence != null)
     {
       iterator = sequence.createIterator();
       while(iterator.more())
        {
          workbasket_id = (String)(iterator.next());
          // The copy holds new String objects, so it shares no element or collection with the
          // stored sequence; a non-String element throws ClassCastException.
          new_id = new String(workbasket_id);
          new_sequence.addElement(new_id);
        }
       result = new_sequence;
      }
    return result;
   }

  public String getPrivilegeString() throws DKException, Exception
   {
    return _privilege_string;
   }

  public void setID(String itemIDWF) throws DKException, Exception
   {
    _itemIDWF = itemIDWF;
   }

  public void setName(String name) throws DKException, Exception
   {
    _workflow_name = name;
   }

  public void setAccessList(String access_list) throws DKException, Exception
   {
    _access_list = access_list;
   }

  public void setHistoryDisposition(int history_disposition) throws DKException, Exception
   {
    _history_disposition = history_disposition;
   }

  /**
   * Stores the reference as given, then sets the count to match: null gives 0, and a two-element
   * collection gives 2.
   */
  public void setWorkBasketSequence(dkCollection workbasket_sequence) throws DKException, Exception
   {
    _workbasket_sequence = workbasket_sequence;
    if(workbasket_sequence == null)
     {
      _workbasket_count = 0;
     }
    else
     {
      _workbasket_count = _workbasket_sequence.cardinality();
     }
   }

  public void add() throws DKException, Exception
   {
    PWorkFlowServiceExtDL  wpExt              = null;
    dkIterator             iterator           = null;
    int                    i                  = 0;
    String[]               workbasket_array   = null;
    int                    errorLevel         = 0;

    // For a sequence of "A" and "B" with a count of 2, the array becomes {"A", "B"}; with a count
    // of 0, the extension receives null instead.
    if(_workbasket_count > 0)
     {
      workbasket_array = new String[_workbasket_sequence.cardinality()];
      iterator  = _workbasket_sequence.createIterator();
      i = 0;
      while(iterator.more())
       {
        workbasket_array[i++] = (String)(iterator.next());
       }
     }
    else
     {
      workbasket_array = null;
     }

    wpExt =
     (PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL");
    // The ID is replaced by the value addWF returns, so a fresh object from the one-argument
    // constructor gets its ID here.
    _itemIDWF =
     wpExt.addWF(workbasket_array,_workflow_name,_access_list,_history_disposition,_workbasket_count);
    // re-read the stored attributes when datastore option 1001 is 51
    errorLevel = ((Integer)_ds.getOption(1001)).intValue();
    // The option value is cast to Integer. retrieve overwrites every attribute with the stored
    // values, including the item count and privilege string, which add itself never sets.
    if(errorLevel == 51)
     {
      retrieve();
     }
   }

  public void update() throws DKException, Exception
   {
    PWorkFlowServiceExtDL  wpExt              = null;
    dkIterator             iterator           = null;
    int                    i                  = 0;
    String[]               workbasket_array   = null;
    int                    errorLevel         = 0;

    // Builds the array the same way add does; the existing _itemIDWF identifies which stored
    // workflow to change.
    if(_workbasket_count > 0)
     {
      workbasket_array = new String[_workbasket_sequence.cardinality()];
      iterator  = _workbasket_sequence.createIterator();
      i = 0;
      while(iterator.more())
       {
        workbasket_array[i++] = (String)(iterator.next());
       }
     }
    else
     {
      workbasket_array = null;
     }

    wpExt =
     (PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL");
    wpExt.updateWF(_itemIDWF,workbasket_array,_workflow_name,_access_list,_history_disposition,_workbasket_count);

    // re-read the stored attributes when datastore option 1001 is 51
    errorLevel = ((Integer)_ds.getOption(1001)).intValue();
    if(errorLevel == 51)
     {
      retrieve();
     }
   }

  public void del() throws DKException, Exception
   {
    PWorkFlowServiceExtDL wpExt =
      (PWorkFlowServiceExtDL) _ds.getExtension("PWorkFlowServiceImpDL");
    // The fields are cleared only after delWF returns normally, so an exception from the extension
    // leaves this object unchanged.
    wpExt.delWF(_itemIDWF);
    _itemIDWF              = null;
    _workflow_name         = null;
    _access_list           = null;
    _history_disposition   = 0;
    _item_count            = 0;
    _workbasket_count      = 0;
    _workbasket_sequence   = null;
    _privilege_string      = null;
   }

  public void retrieve() throws DKException, Exception
   {
    PWorkFlowServiceExtDL  wpExt       = null;
    PIndexListWFSDL        list             = null;

    wpExt =
     (PWorkFlowServiceExtDL)_ds.getExtension("PWorkFlowServiceImpDL");
    // Uses the current ID, so it must be set first, either by the two-argument constructor, setID
    // or add.
    list = wpExt.retrieveWF(_itemIDWF);

    _workflow_name        = list.getWorkflowName();
    _access_list          = list.getAccessList();
    _history_disposition  = list.getHistoryDisposition();
    _item_count           = list.getItemCount();
    // The count comes from the store rather than from the returned collection's cardinality, so
    // the two are not reconciled here.
    _workbasket_count     = list.getWorkBasketCount();
    // Replaces the sequence with the extension's collection, dropping any local sequence that was
    // set but not yet saved by add or update.
    _workbasket_sequence  = list.getColl();
    _privilege_string     = list.getPrivilegeString();
   }
}
