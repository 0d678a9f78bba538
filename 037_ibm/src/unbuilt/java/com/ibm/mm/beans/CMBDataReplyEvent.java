/*
 * Carries the result of a data management request, tagged with one of the reply codes below. All
 * three constructors pass their arguments unchanged to CMBEventBase. They differ only in how many
 * payload objects they carry: none, one, or two.
 */
package com.ibm.mm.beans;

public class CMBDataReplyEvent extends CMBEventBase 
{
  /**
   * <BR>Possible values for the dataType of a CMBDataReplyEvent.
   */
  public static final int CMB_REPLY_ITEM_RETRIEVE              = 4211;
  public static final int CMB_REPLY_ITEM_CREATE                = 4213;
  public static final int CMB_REPLY_ITEM_UPDATE                = 4214;
  public static final int CMB_REPLY_ITEM_DELETE                = 4215;
  public static final int CMB_REPLY_ITEM_UNINDEX               = 4216;
  public static final int CMB_REPLY_ITEM_REINDEX               = 4217;

  /**
   * Codes are grouped by their tens digit, the same grouping CMBDataRequestEvent uses with 41 in
   * place of the leading 42. For example, the part replies 4241–4247 pair with the part requests
   * 4141–4147.
   */
  public static final int CMB_REPLY_PART_RETRIEVE              = 4241;
  public static final int CMB_REPLY_PART_RETRIEVE_ALL          = 4242;
  public static final int CMB_REPLY_PART_CREATE                = 4243;
  public static final int CMB_REPLY_PART_UPDATE                = 4244;
  public static final int CMB_REPLY_PART_DELETE                = 4245;
  public static final int CMB_REPLY_PART_UNINDEX               = 4246;
  public static final int CMB_REPLY_PART_INDEX                 = 4247;
  
  public static final int CMB_REPLY_ANNOTATION_RETRIEVE        = 4271;
  public static final int CMB_REPLY_ANNOTATION_RETRIEVE_ALL    = 4272;
  public static final int CMB_REPLY_ANNOTATION_CREATE          = 4273;
  public static final int CMB_REPLY_ANNOTATION_UPDATE          = 4274;
  public static final int CMB_REPLY_ANNOTATION_DELETE          = 4275;
  
  /**
   * View data replies sit in 428x and annotation replies in 427x, matching 418x and 417x on the
   * request side.
   */
  public static final int CMB_REPLY_VIEWDATA_RETRIEVE          = 4281;
  public static final int CMB_REPLY_VIEWDATA_RETRIEVE_ALL      = 4282;
  public static final int CMB_REPLY_VIEWDATA_CREATE            = 4283;
  public static final int CMB_REPLY_VIEWDATA_UPDATE            = 4284;
  public static final int CMB_REPLY_VIEWDATA_DELETE            = 4285;

  public static final int CMB_REPLY_FIXEDVIEWDATA_RETRIEVE     = 4261;
  
  public static final int CMB_REPLY_RESOURCES_RETRIEVE         = 4251;

  /**
   * Privilege replies sit in 422x and the lock operations (check-in, check-out, unlock) in 423x.
   * These match 4121 and 4131–4133 among the request codes.
   */
  public static final int CMB_REPLY_PRIVILEGE_RETRIEVE         = 4221;
  public static final int CMB_REPLY_CHECK_IN                   = 4231;
  public static final int CMB_REPLY_CHECK_OUT                  = 4232;
  public static final int CMB_REPLY_UNLOCK                     = 4233;

  private static final String copyright = "Example Corp Confidential\n"+"OCO Source Materials\n\n"+"Example Corp Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"+"(c ) Copyright Example Corp. 1998,2002.\n\n"+"The source code for this program is not published or otherwise divested of its "+"trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

  /**
   * Class to represent a Reply to a DataManagement.
   */
  public CMBDataReplyEvent(Object source, int replyType, int dataType) 
  {
    // Use this form when the reply carries no objects; the base class receives only the two codes.
    super(source, replyType, dataType);
  }

  public CMBDataReplyEvent(Object source, int replyType, int dataType, Object data) 
  {
    super(source, replyType, dataType, data);
  }

  /**
   * Two-payload form: data and moreData reach the base class in the order given.
   */
  public CMBDataReplyEvent(Object source, int replyType, int dataType, Object data, Object moreData) 
  {
    super(source, replyType, dataType, data, moreData);
  }


}
