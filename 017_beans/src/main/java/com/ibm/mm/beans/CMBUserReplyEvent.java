package com.ibm.mm.beans;

/**
 *
 * The event wrapper that returns the results of a user request. If the status is
 * CMB_REPLY_OK, then another invocation of method of getEventType() will
 * provide a Vector instance. If the status is CMB_REPLY_ERROR, then another
 * invocation of method getEventType() will give a CMBException instance.
 *
 *
 */
public class CMBUserReplyEvent extends CMBEventBase
{
   // //////////////////////////////////////////////////////////////////////////
   // Copyright
   // //////////////////////////////////////////////////////////////////////////
   private static final String __copyright = "Example Corp Confidential\nOCO Source Materials\n\nExample Archive Suite V8  (program number 5724-B19)\n(c ) Copyright Example Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

   /**
    * Reply for access to user native id.
    *
    */
   public static final int CMB_REPLY_USER_NATIVE_ID = 9201;

   /**
    * Reply for access to user defined servers.
    *
    */
   public static final int CMB_REPLY_USER_SERVERS = 9202;

   /**
    * Reply for access for user to add a map to its namespace for a server.
    *
    */
   public static final int CMB_REPLY_USER_ADD_MAP = 9203;

   /**
    * Reply for access for user to delete a map to its namespace for a server.
    *
    */
   public static final int CMB_REPLY_USER_DEL_MAP = 9204;

   /**
    * Reply for access for user to change an existing map to its namespace for a
    * server.
    *
    */
   public static final int CMB_REPLY_USER_UPDATE_MAP = 9205;

   /**
    * Reply for access for user to change password for a server or user
    * namespace.
    *
    */
   public static final int CMB_REPLY_USER_CHANGE_PW = 9206;

   /**
    * Constructor.
    *
    *
    *
    * @param source
    *            An instance of Object that is the invoker of the super
    *            constructor of java.util.EventObject.
    *
    * @param type
    *            The reply type.
    * @param subType
    *            The subtype for the reply type.
    *
    */
   public CMBUserReplyEvent(Object source, int type, int subType)
   {
      // No payload object is attached here. Use the four-argument form when the reply carries
      // data. Subtype 2 is what the exception constructor uses to mark an exception reply, so a
      // normal reply should pick another subtype.
      super(source, type, subType);
   }

   /**
    * Constructor.
    *
    *
    * @param source
    *            An instance of Object that is the invoker of the super
    *            constructor of java.util.EventObject.
    * @param type
    *            The reply type.
    * @param subType
    *            The subtype for a reply type.
    * @param obj
    *            An instance of Object to encapsulate the data for the reply.
    *            Two possible data instances are valid for this wrapper :
    *            instance of Vector or instance of CMBException.
    *
    */
   public CMBUserReplyEvent(Object source, int type, int subType, Object obj)
   {
      // obj is stored as given, without a type check. Per the class comment, listeners expect
      // either a Vector or a CMBException. Reply types mirror the request types plus 100, e.g.
      // request CMB_REQUEST_USER_ADD_MAP 9103 pairs with reply CMB_REPLY_USER_ADD_MAP 9203.
      super(source, type, subType, obj);
   }

   /**
    * Constructor.
    *
    *
    * @param source
    *            An instance of Object that is the invoker of the super
    *            constructor of java.util.EventObject.
    * @param type
    *            The general reply type.
    * @param excp
    *            The CMBException instance that has been thrown.
    *
    */
   public CMBUserReplyEvent(Object source, int type, Exception excp)
   {
      // subtype 2 marks an exception reply
      super(source, type, 2, excp);
   }

}
