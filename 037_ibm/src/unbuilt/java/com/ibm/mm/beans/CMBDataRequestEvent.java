/*
 * Asks a data management component to act on an item, tagged with one of the request codes below.
 * Every constructor hands the item to CMBEventBase, and an optional object rides along as extra
 * data. An optional index is kept in this class. The typed getters only cast what the base class
 * returns, so a receiver must pick the getter matching what the sender passed for that request
 * code.
 */
package com.ibm.mm.beans;

public class CMBDataRequestEvent extends CMBEventBase  {
  /**
   * <BR>Possible values for the dataType of a CMBDataRequestEvent.
   */
  public static final int CMB_REQUEST_ITEM_RETRIEVE            = 4111;
  public static final int CMB_REQUEST_ITEM_CREATE              = 4112;
  public static final int CMB_REQUEST_ITEM_UPDATE              = 4113;
  public static final int CMB_REQUEST_ITEM_DELETE              = 4114;
  public static final int CMB_REQUEST_ITEM_UNINDEX             = 4115;
  public static final int CMB_REQUEST_ITEM_REINDEX             = 4116;
  
  /**
   * Part requests use 414x, the same tens digit that part replies use in the 424x range.
   */
  public static final int CMB_REQUEST_PART_RETRIEVE            = 4141;
  public static final int CMB_REQUEST_PART_RETRIEVE_ALL        = 4142;
  public static final int CMB_REQUEST_PART_CREATE              = 4143;
  public static final int CMB_REQUEST_PART_UPDATE              = 4144;
  public static final int CMB_REQUEST_PART_DELETE              = 4145;
  public static final int CMB_REQUEST_PART_UNINDEX             = 4146;
  public static final int CMB_REQUEST_PART_INDEX               = 4147;
  
  public static final int CMB_REQUEST_ANNOTATION_RETRIEVE      = 4171;
  public static final int CMB_REQUEST_ANNOTATION_RETRIEVE_ALL  = 4172;
  public static final int CMB_REQUEST_ANNOTATION_CREATE        = 4173;
  public static final int CMB_REQUEST_ANNOTATION_UPDATE        = 4174;
  public static final int CMB_REQUEST_ANNOTATION_DELETE        = 4175;
  
  public static final int CMB_REQUEST_VIEWDATA_RETRIEVE        = 4181;
  public static final int CMB_REQUEST_VIEWDATA_RETRIEVE_ALL    = 4182;
  public static final int CMB_REQUEST_VIEWDATA_CREATE          = 4183;
  public static final int CMB_REQUEST_VIEWDATA_UPDATE          = 4184;
  public static final int CMB_REQUEST_VIEWDATA_DELETE          = 4185;

  /**
   * Fixed view data, resources and privilege requests each take a category of their own (416x,
   * 415x, 412x) with a single code.
   */
  public static final int CMB_REQUEST_FIXEDVIEWDATA_RETRIEVE   = 4161;

  public static final int CMB_REQUEST_RESOURCES_RETRIEVE       = 4151;

  public static final int CMB_REQUEST_PRIVILEGE_RETRIEVE       = 4121;
  public static final int CMB_REQUEST_CHECK_IN                 = 4131;
  public static final int CMB_REQUEST_CHECK_OUT                = 4132;
  public static final int CMB_REQUEST_UNLOCK                   = 4133;

  /**
   * Class to represent a Request for a DataManagement.
   */
  public CMBDataRequestEvent(Object source, int dataType, CMBItem item) 
  {
    // The index stays at its field default of 0.
    super(source, dataType, item);
  }

  public CMBDataRequestEvent(Object source, int dataType, CMBItem item, int index) 
  {
    // The index is assigned after super and is kept, because the field initializer has already run
    // by the time this body executes.
    super(source, dataType, item);
    _index = index;
  }

  public CMBDataRequestEvent(Object source, int dataType, CMBItem item, Object data) 
  {
    super(source, dataType, item, data);
    _index = 0;
  }
  public CMBDataRequestEvent(Object source, int dataType, CMBItem item, Object data, int index) 
  {
    super(source, dataType, item, data);
    _index = index;
  }

  /**
   * getItem casts the base data, while every other getter casts the extra data. A getter that does
   * not match the stored type throws ClassCastException, and a null value comes back as null.
   */
  public CMBItem getItem()                { return (CMBItem)getData(); }
  /**
   * getPart, getAnnotation, getViewData, getFixedViewData, getResources and getEntityName all read
   * the same extra-data slot, so only one of them fits a given event.
   */
  public CMBObject getPart()              { return (CMBObject)getExtraData();  }
  public int getIndex()                   { return _index; }
  public CMBAnnotation getAnnotation()    { return (CMBAnnotation)getExtraData(); }
  public CMBViewData getViewData()        { return (CMBViewData)getExtraData(); }
  public CMBFixedViewData getFixedViewData() {return (CMBFixedViewData)getExtraData(); }
  public CMBResources getResources()      { return (CMBResources)getExtraData(); }
  public String getEntityName()           { return (String)getExtraData(); }
  
  /**
   * Its initializer runs after the super call and before each constructor body, so whatever the
   * index constructors assign is the final value.
   */
  private int _index = 0;

    private static final String copyright = "Example Corp Confidential\n"+"OCO Source Materials\n\n"+"Example Corp Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+"(c ) Copyright Example Corp. 1998,2002.\n\n"+"The source code for this program is not published or otherwise divested of its "+"trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

}
