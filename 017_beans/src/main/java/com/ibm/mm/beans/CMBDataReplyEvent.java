package com.ibm.mm.beans;

/**
 * CM beans data reply events.
 */
public class CMBDataReplyEvent
  extends CMBEventBase
{
  /* <!-- CMB public constants --> */
  
    /**
   * Item is retrieved.
   */
  static public final int CMB_REPLY_ITEM_RETRIEVE = 4211;

    /**
   * Item is created.
   */
  static public final int CMB_REPLY_ITEM_CREATE   = 4213;

    /**
   * Item is updated.
   */
  static public final int CMB_REPLY_ITEM_UPDATE   = 4214;

    /**
   * Item is deleted.
   */
  static public final int CMB_REPLY_ITEM_DELETE   = 4215;

    /**
   * Item is unindexed.
   */
  static public final int CMB_REPLY_ITEM_UNINDEX  = 4216;

    /**
   * Item is reindexed.
   */
  static public final int CMB_REPLY_ITEM_REINDEX  = 4217;

    /**
   * Part is retrieved.
   */
  static public final int CMB_REPLY_PART_RETRIEVE = 4241;

    /**
   * All parts are retrieved.
   */
  static public final int CMB_REPLY_PART_RETRIEVE_ALL = 4242;

    /**
   * Part is created.
   */
  static public final int CMB_REPLY_PART_CREATE   = 4243;

    /**
   * Part is updated.
   */
  static public final int CMB_REPLY_PART_UPDATE   = 4244;

    /**
   * Part is deleted.
   */
  static public final int CMB_REPLY_PART_DELETE   = 4245;

    /**
   * Part is unindexed.
   */
  static public final int CMB_REPLY_PART_UNINDEX  = 4246;

    /**
   * Part is indexed.
   */
  static public final int CMB_REPLY_PART_INDEX    = 4247;


    /**
   * Annotation is retrieved.
   */
  static public final int CMB_REPLY_ANNOTATION_RETRIEVE = 4271;

    /**
   * All annotations are retrieved.
   */
  static public final int CMB_REPLY_ANNOTATION_RETRIEVE_ALL = 4272;

    /**
   * Annotation is created.
   */
  static public final int CMB_REPLY_ANNOTATION_CREATE = 4273;

    /**
   * Annotation is updated.
   */
  static public final int CMB_REPLY_ANNOTATION_UPDATE = 4274;

    /**
   * Annotation is deleted.
   */
  static public final int CMB_REPLY_ANNOTATION_DELETE = 4275;


    /**
   * View data is retrieved.
   */
  static public final int CMB_REPLY_VIEWDATA_RETRIEVE = 4281;

    /**
   * All view data is retrieved.
   */
  static public final int CMB_REPLY_VIEWDATA_RETRIEVE_ALL = 4282;

    /**
   * View data is created.
   */
  static public final int CMB_REPLY_VIEWDATA_CREATE = 4283;

    /**
   * View data is updated.
   */
  static public final int CMB_REPLY_VIEWDATA_UPDATE = 4284;

    /**
   * View data is deleted.
   */
  static public final int CMB_REPLY_VIEWDATA_DELETE = 4285;

    /**
   * Fixed view data is retrieved.
   */
  static public final int CMB_REPLY_FIXEDVIEWDATA_RETRIEVE = 4261;

    /**
   * Resources data is retrieved.
   */
  static public final int CMB_REPLY_RESOURCES_RETRIEVE = 4251;



    /**
   * Acces control data is retrieved.
   */
  static public final int CMB_REPLY_PRIVILEGE_RETRIEVE = 4221;

  /**
   * File is checked in.
   */
  static public final int CMB_REPLY_CHECK_IN = 4231;

  /**
   * File is checked out.
   */
  static public final int CMB_REPLY_CHECK_OUT = 4232;

  /**
   * File is unlocked.
   */
  static public final int CMB_REPLY_UNLOCK = 4233;

  /******************************************************************************
   * Constructors.
   *
   */
    public CMBDataReplyEvent(Object sourceObj, int replyType, int status)
  {
    // Most reply codes are their request code plus 100 (CMB_REQUEST_PART_RETRIEVE 4141 gives
    // 4241). Item create through reindex are off by 101 instead (4112 gives 4213), so don't
    // compute one code from the other. This form carries only a type and a status, with no
    // returned data.
    super(sourceObj, replyType, status);
  }

    /**
     * Carries one returned object alongside the reply type and status.
     */
    public CMBDataReplyEvent(Object sourceObj, int replyType, int status, Object retData)
  {
    super(sourceObj, replyType, status, retData);
  }

    /**
     * Carries two returned objects alongside the reply type and status.
     */
    public CMBDataReplyEvent(Object sourceObj, int replyType, int status, Object retData1, Object retData2)
  {
    super(sourceObj, replyType, status, retData1, retData2);
  }


  private static final String copyright =
    "Northwind Confidential" + '\n' +
    "OCO Source Materials" + '\n' + '\n' +
    "Northwind DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" + '\n' +
    "(c ) Copyright Northwind Ltd. 1998,2004." + '\n' + '\n' +
    "The source code for this program is not published or otherwise divested of its trade secrets, " + '\n' +
    "irrespective of what has been deposited with the U.S. Copyright Office." + '\n';
}
