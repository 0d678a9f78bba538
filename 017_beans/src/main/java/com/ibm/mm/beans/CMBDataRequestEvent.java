package com.ibm.mm.beans;

/**
 * CM beans data request events.
 */
public class CMBDataRequestEvent
  extends CMBEventBase
{
	   /* <!-- CMB private variables --> */
    private int _index = 0;                 //-- Index for reusable parts. . . . . .

  /* <!-- CMB public constants --> */

    /**
   * Retrieve item attributes.
   */
  static public final int CMB_REQUEST_ITEM_RETRIEVE        = 4111;

    /**
   * Create item.
   */
  static public final int CMB_REQUEST_ITEM_CREATE          = 4112;

    /**
   * Update item attributes.
   */
  static public final int CMB_REQUEST_ITEM_UPDATE          = 4113;

    /**
   * Delete item.
   */
  static public final int CMB_REQUEST_ITEM_DELETE          = 4114;

    /**
   * Unindex an item.
   */
  static public final int CMB_REQUEST_ITEM_UNINDEX         = 4115;

    /**
   * Reindex an item.
   */
  static public final int CMB_REQUEST_ITEM_REINDEX         = 4116;

    /**
   * Retrieve a part.
   */
  static public final int CMB_REQUEST_PART_RETRIEVE        = 4141;

    /**
   * Retrieve all parts.
   */
  static public final int CMB_REQUEST_PART_RETRIEVE_ALL    = 4142;

    /**
   * Create a part.
   */
  static public final int CMB_REQUEST_PART_CREATE          = 4143;

    /**
   * Update a part.
   */
  static public final int CMB_REQUEST_PART_UPDATE          = 4144;

    /**
   * Delete a part.
   */
  static public final int CMB_REQUEST_PART_DELETE          = 4145;

    /**
   * Unindex a part.
   */
  static public final int CMB_REQUEST_PART_UNINDEX         = 4146;

    /**
   * Index an part.
   */
  static public final int CMB_REQUEST_PART_INDEX           = 4147;

    /**
   * Retrieve an annotation.
   */
  public static final int CMB_REQUEST_ANNOTATION_RETRIEVE  = 4171;

    /**
   * Retrieve all annotations.
   */
  public static final int CMB_REQUEST_ANNOTATION_RETRIEVE_ALL = 4172;

    /**
   * Create an annotation.
   */
  public static final int CMB_REQUEST_ANNOTATION_CREATE    = 4173;

    /**
   * Update an annotation.
   */
  public static final int CMB_REQUEST_ANNOTATION_UPDATE    = 4174;

    /**
   * Delete an annotation.
   */
  public static final int CMB_REQUEST_ANNOTATION_DELETE    = 4175;

    /**
   * Retrieve view data of an item or part.
   */
  static public final int CMB_REQUEST_VIEWDATA_RETRIEVE    = 4181;

    /**
   * Retrieve all view data.
   */
  static public final int CMB_REQUEST_VIEWDATA_RETRIEVE_ALL = 4182;

    /**
   * Create view data for an item or part.
   */
  static public final int CMB_REQUEST_VIEWDATA_CREATE      = 4183;

    /**
   * Update view data for an item or part.
   */
  static public final int CMB_REQUEST_VIEWDATA_UPDATE      = 4184;

    /**
   * Delete view data for an item or part.
   */
  static public final int CMB_REQUEST_VIEWDATA_DELETE      = 4185;



    /**
   * Retrieve fixed view data.
   */
  static public final int CMB_REQUEST_FIXEDVIEWDATA_RETRIEVE = 4161;

    /**
   * Retrieve resources data.
   */
  static public final int CMB_REQUEST_RESOURCES_RETRIEVE   = 4151;



    /**
   * Retrieve an item's access control data.
   */
  static public final int CMB_REQUEST_PRIVILEGE_RETRIEVE   = 4121;

  /**
   * Check in (save and unlock) item data.
   */
  static public final int CMB_REQUEST_CHECK_IN             = 4131;

  /**
   * Check out (lock and retrieve part) item data.
   */
  static public final int CMB_REQUEST_CHECK_OUT            = 4132;

  /**
   * Unlock item without saving updated data.
   */
  static public final int CMB_REQUEST_UNLOCK               = 4133;

  /******************************************************************************
   * Constructors.
   *
   */
    public CMBDataRequestEvent(Object sourceObj, int requestType, CMBItem item)
  {
    // _index keeps its initial value of 0 in this form.
    super(sourceObj, requestType, item);
  }

    /**
     * index picks out a reusable part; no extra data is attached.
     */
    public CMBDataRequestEvent(Object sourceObj, int requestType, CMBItem item,int index)
  {
    super(sourceObj, requestType, item);
    _index = index;
  }

    public CMBDataRequestEvent(Object sourceObj, int requestType, CMBItem item,
      Object extraData)
  {
    super(sourceObj, requestType, item, extraData);

    // Set to the same 0 as the field's initial value, so every form without an index reports 0.
    _index = 0;
  }

    /**
     * Takes both extra data and a part index, for requests that need both.
     */
    public CMBDataRequestEvent(Object sourceObj, int requestType, CMBItem item,
      Object extraData, int index)
  {
    super(sourceObj, requestType, item, extraData);

    _index = index;
  }


  /**
   * Get the request item.
   *
   * @return The CMBItem object.
   */
  public CMBItem getItem()
  {
    // The item given to the constructor is read back here. A ClassCastException is thrown if the
    // stored data is not a CMBItem.
    return (CMBItem) getData();
  }

  /**
   * Get the request part.
   *
   * @return The CMBObject object.
   */
  public CMBObject getPart()
  {
    // getPart, getAnnotation, getViewData, getFixedViewData, getResources and getEntityName all
    // cast the same extraData value. Only the getter matching the type passed at construction
    // works; the others throw ClassCastException unless the value is null.
    return (CMBObject) getExtraData();
  }

  /**
   * Get the index of reusable part.
   *
   * @return The index.
   */
  public int getIndex()
  {
    // Returns 0 unless one of the constructors taking an index was used.
    return _index;
  }

  /**
   * Get the request annotation.
   *
   * @return The CMBAnnotation object.
   */
  public CMBAnnotation getAnnotation()
  {
    return (CMBAnnotation) getExtraData();
  }

  /**
   * Get the request view data.
   *
   * @return The CMBViewData object.
   */
  public CMBViewData getViewData()
  {
    return (CMBViewData) getExtraData();
  }

  /**
   * Get the request fixed view data.
   *
   * @return The CMBFixedViewData object.
   */
  public CMBFixedViewData getFixedViewData()
  {
    return (CMBFixedViewData) getExtraData();
  }

  /**
   * Get the request resources data.
   *
   * @return The CMBResources object.
   */
  public CMBResources getResources()
  {
    return (CMBResources) getExtraData();
  }

  /**
   * Get the request entity name.
   *
   * @return The name of the entity.
   */
  public String getEntityName()
  {
    // The entity name is passed as a String in the extraData slot.
    return (String) getExtraData();
  }


  private static final String copyright =
    "Northwind Confidential" + '\n' +
    "OCO Source Materials" + '\n' + '\n' +
    "Northwind DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" + '\n' +
    "(c ) Copyright Northwind Ltd. 1998,2004." + '\n' + '\n' +
    "The source code for this program is not published or otherwise divested of its trade secrets, " + '\n' +
    "irrespective of what has been deposited with the U.S. Copyright Office." + '\n';
}
