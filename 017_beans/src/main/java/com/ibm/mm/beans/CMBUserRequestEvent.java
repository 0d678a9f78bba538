package com.ibm.mm.beans;

/**
 *
 * An event wrapper identifying a request for user information.
 *
 *
 */
public class CMBUserRequestEvent extends CMBEventBase
{
   // //////////////////////////////////////////////////////////////////////////
   // Copyright
   // //////////////////////////////////////////////////////////////////////////
   private static final String __copyright = "Example Corp Confidential\nOCO Source Materials\n\nExample Archive Suite V8  (program number 5724-B19)\n(c ) Copyright Example Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

   /**
    * Access to user native id.
    *
    */
   public static final int CMB_REQUEST_USER_NATIVE_ID = 9101;

   /**
    * Access to user defined servers.
    *
    */
   public static final int CMB_REQUEST_USER_SERVERS = 9102;

   /**
    * Access for user to add a map to its namespace for a server.
    *
    */
   public static final int CMB_REQUEST_USER_ADD_MAP = 9103;

   /**
    * Access for user to delete a map to its namespace for a server.
    *
    */
   public static final int CMB_REQUEST_USER_DEL_MAP = 9104;

   /**
    * Access for user to change an existing map to its namespace for a server.
    *
    */
   public static final int CMB_REQUEST_USER_UPDATE_MAP = 9105;

   /**
    * Access for user to change password for a server or user namespace.
    *
    */
   public static final int CMB_REQUEST_USER_CHANGE_PW = 9106;

   /**
    * Constructor.
    *
    *
    * @param source
    *            An instance of Object that is the invoker of the super
    *            constructor of java.util.EventObject.
    *
    * @param type
    *            The request type.
    *
    */
   public CMBUserRequestEvent(Object source, int type)
   {
      // The server name is stored as the base-class data object, and this form passes none.
      // getServer then returns whatever CMBEventBase holds by default.
      super(source, type);
   }

   /**
    * Constructor.
    *
    *
    * @param source
    *            An instance of Object that is the invoker of the super
    *            constructor of java.util.EventObject.
    * @param type
    *            The request type.
    * @param server
    *            The name of the server to use.
    *
    */
   public CMBUserRequestEvent(Object source, int type, String server)
   {
      // The server string becomes the event's data object, which getServer reads back.
      super(source, type, server);
   }

   /**
    * Constructor.
    *
    *
    * @param source
    *            An instance of Object that is the invoker of the super
    *            constructor of java.util.EventObject.
    * @param type
    *            The request type.
    * @param server
    *            The name of the server to use.
    * @param userid
    *            A String identifying the user id.
    * @param password
    *            The String to identify the password of the user.
    * @param newPW
    *            The String to identify a new password for the user.
    */
   public CMBUserRequestEvent(Object source, int type, String server,
         String userid, String password, String newPW)
   {
      // This is the only constructor that sets the new password. All other forms leave
      // getNewPassword returning "".
      super(source, type, server);
      _userid = userid;
      _passwd = password;
      _newPasswd = newPW;
   }

   /**
    * Constructor.
    *
    *
    * @param source
    *            An instance of Object that is the invoker of the super
    *            constructor of java.util.EventObject.
    * @param type
    *            The request type.
    * @param server
    *            The name of the server to use.
    * @param userid
    *            A String identifying the user id.
    * @param password
    *            The String to identify the password of the user.
    */
   public CMBUserRequestEvent(Object source, int type, String server,
         String userid, String password)
   {
      // _newPasswd keeps its "" initializer.
      super(source, type, server);
      _userid = userid;
      _passwd = password;
   }

   /**
    * Returns the name of the connected server.
    *
    *
    * @return String A String identifying the server from which query to return
    *         information.
    *
    */
   public String getServer()
   {
      // The cast requires the data object to be a String. Every constructor here stores the server
      // name there.
      return (String) getData();
   }

   /**
    * Returns the user id.
    *
    *
    * @return String A String identifying the user id.
    *
    */
   public String getUserid()
   {
      return _userid;
   }

   /**
    * Returns the new password to change from for the user.
    *
    *
    * @return String A String identifying the new password.
    *
    */
   public String getNewPassword()
   {
      return _newPasswd;
   }

   /**
    * Returns the password for the user.
    *
    *
    * @return String A String identifying the password.
    *
    */
   public String getPassword()
   {
      return _passwd;
   }

   // //////////////////////////////////////////////////////////////////////////
   // Data
   // //////////////////////////////////////////////////////////////////////////
   private String _userid = "";

   /**
    * Field initializers run after super(...) returns and before the constructor body. The ""
    * defaults therefore survive only for fields a constructor does not assign. A null argument
    * replaces them with null.
    */
   private String _passwd = "";

   private String _newPasswd = "";

}
