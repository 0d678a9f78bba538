package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

/**
 *  This class provides exception handling when query terms present problems.
 *  For a list API that takes a query, this exception states there
 *  are problems with one or more query terms, but the exception
 *  content does not address if the error was from a specific query term.
 */
public class DKQueryException extends DKException
{

   /**
    * Positions of the error in the query string. They stay 0 unless a constructor or a setter
    * supplies them.
    */
   private int left = 0;
   private int right = 0;
   /**
    * Reason code, one of the DK_ICM_MSG_QL_REASON constants. It is 0 when none was given, since
    * the constants start at 1.
    */
   private int reason = 0;
   /**
    * Null until setQueryString is called, because no constructor sets it.
    */
   private java.lang.String queryString = null;

   /**
    * Query string contains an empty FROM clause.
    */
   public final static int DK_ICM_MSG_QL_REASON_EMPTY_FROM = 1;

   /**
    * Function invocation of data objects not currently supported.
    */
   public final static int DK_ICM_MSG_QL_REASON_FUNC_INVOC = 2;

   /**
    * An attribute of a multiple component type is invoked in query (not currently supported).
    */
   public final static int DK_ICM_MSG_QL_REASON_MULT_COMP = 3;

   /**
    * An attribute that has no component type assigned appears in the FROM clause.
    */
   public final static int DK_ICM_MSG_QL_REASON_NO_COMP = 4;

   /**
    * Query string contains an operator that is not recognized by the system.
    */
   public final static int DK_ICM_MSG_QL_REASON_UNKNOWN_OP = 5;

   /**
    * An attribute of an invalid component type is invoked.
    */
   public final static int DK_ICM_MSG_QL_REASON_INVALID_COMP = 6;

   /**
    * A component type that the system does not know about appears in the FROM clause.
    */
   public final static int DK_ICM_MSG_QL_REASON_UNKNOWN_COMP = 7;

   /**
    * An attribute that the system does not know about is invoked in query term.
    */
   public final static int DK_ICM_MSG_QL_REASON_UNKNOWN_ATTR = 8;

   /**
    * Trying to join two tables over attributes that do not exists in both
    */
   public final static int DK_ICM_MSG_QL_REASON_UNKNOWN_JOIN = 9;

   /**
    * Constructs a DKQueryException with a given error message number
    *
    * @param error Error message number
    */
   public DKQueryException(int error)
   {
      // The text is looked up from the message number. Reason and positions stay 0.
      super(DKMessage.getMessage(error), error);
   }

   /**
    * Constructs a DKQueryException with a message number and message inserts.
    *
    * @param error Message number
    * @param msgInserts  Messages inserts
    */
   public DKQueryException(int error, DKLogMessageInserts msgInserts)
   {
      super(DKMessage.getMessage(error), error, msgInserts);
   }

   /**
    * Constructs a DKQueryException with a reason code as well as the text message
    */
   public DKQueryException(int error, int reason)
   {
      super(DKMessage.getMessage(error), error);
      this.reason = reason;
   }

   /**
    * Constructs a DKQueryException with a reason code as well as the text message
    */
   public DKQueryException(int error, int reason, DKLogMessageInserts msgInserts)
   {
      super(DKMessage.getMessage(error), error, msgInserts);
      this.reason = reason;
   }

   /**
    * Constructs a DKQueryException with a nested DKException
    *
    * @param ex DKException
    * @param l  Left position of the error in the query string
    * @param r  Right position of the error in the query string
    */
   public DKQueryException(DKException ex, int l, int r)
   {
      // Wraps another exception. Reason stays 0 and only the positions are set.
      super(ex);
      left = l;
      right = r;
   }

   /**
    * Constructs a DKQueryException with a specific message and message number.
    *
    * @param msg  Message describing the problem
    * @param error Message number
    * @param l  Left position of the error in the query string
    * @param r  Right position of the error in the query string
    */
   public DKQueryException(String msg, int error, int l, int r)
   {
      // The text is the message looked up by number, a colon, then msg.
      super(DKMessage.getMessage(error) + ":" + msg, error);
      left = l;
      right = r;
   }

   /**
    * Constructs a DKQueryException with a specific message, message number and message inserts.
    *
    * @param msg  Message describing the problem
    * @param error Message number
    * @param msgInserts  Messages inserts
    * @param l  Left position of the error in the query string
    * @param r  Right position of the error in the query string
    */
   public DKQueryException(String msg, int error, DKLogMessageInserts msgInserts, int l, int r)
   {
      super(DKMessage.getMessage(error) + ":" + msg, error, msgInserts);
      left = l;
      right = r;
   }

   /**
    * Constructs a DKQueryException with a message number and message inserts.
    *
    * @param error Message number
    * @param msgInserts  Messages inserts
    * @param l  Left position of the error in the query string
    * @param r  Right position of the error in the query string
    */
   public DKQueryException(int error, DKLogMessageInserts msgInserts, int l, int r)
   {
      super(DKMessage.getMessage(error), error, msgInserts);
      left = l;
      right = r;
   }

   /**
    * Constructs a DKQueryException with a message number.
    *
    * @param error Message number
    * @param l  Left position of the error in the query string
    * @param r  Right position of the error in the query string
    */
   public DKQueryException(int error, int l, int r)
   {
      super(DKMessage.getMessage(error), error);
      left = l;
      right = r;
   }

   /**
    * Constructs a DKQueryException with a specific message and message number.
    *
    * @param error Message number
    * @param msg  Message describing the problem
    */
   public DKQueryException(int error, String msg)
   {
      // msg is used as the whole text. The message number is kept but not looked up.
      super(msg, error);
   }

   /**
    * Constructs a DKQueryException with a specific message and message number.
    *
    * @param error Message number
    * @param msgInserts  Messages inserts
    * @param msg  Message describing the problem
    */
   public DKQueryException(int error, DKLogMessageInserts msgInserts, String msg)
   {
      super(msg, error, msgInserts);
   }

   /**
    * Constructs a DKQueryException with a reason code as well as the text message
    */
   public DKQueryException(int error, int reason, String msg)
   {
      super(msg, error);
      this.reason = reason;
   }

   /**
    * Constructs a DKQueryException with a reason code as well as the text message
    */
   public DKQueryException(int error, int reason, DKLogMessageInserts msgInserts, String msg)
   {
      super(msg, error, msgInserts);
      this.reason = reason;
   }

   /**
    * Constructs a DKQueryException with a specific message and message number.
    *
    * @param msg  Message describing the problem
    * @param error Message number
    * @param l  Left position of the error in the query string
    * @param r  Right position of the error in the query string
    * @param category Text put before the message
    */
   public DKQueryException(String msg, int error, int l, int r, String category)
   {
      // category takes the place of the looked-up message as the prefix, so the message number is
      // kept but its text is not looked up.
      super(category + ":" + msg, error);
      left = l;
      right = r;
   }

   /**
    * Constructs a DKQueryException with a specific message, message number and message inserts.
    *
    * @param msg  Message describing the problem
    * @param error Message number
    * @param msgInserts  Messages inserts
    * @param l  Left position of the error in the query string
    * @param r  Right position of the error in the query string
    * @param category Text put before the message
    */
   public DKQueryException(String msg, int error, DKLogMessageInserts msgInserts, int l, int r, String category)
   {
      super(category + ":" + msg, error, msgInserts);
      left = l;
      right = r;
   }

   /**
    * Constructs a DKQueryException with a specific message, message number and message inserts.
    *
    * @param error Message number
    * @param msgInserts  Messages inserts
    * @param l  Left position of the error in the query string
    * @param r  Right position of the error in the query string
    * @param msg  Message describing the problem
    */
   public DKQueryException(int error, DKLogMessageInserts msgInserts, int l, int r, String msg)
   {
      super(msg, error, msgInserts);
      left = l;
      right = r;
   }

   /**
    * Constructs a DKQueryException with a specific message and message number.
    *
    * @param error Message number
    * @param l  Left position of the error in the query string
    * @param r  Right position of the error in the query string
    * @param msg  Message describing the problem
    */
   public DKQueryException(int error, int l, int r, String msg)
   {
      super(msg, error);
      left = l;
      right = r;
   }

   /**
    * Sets the query string associated with this exception.
    */
   public void setQueryString(String qs)
   {
      queryString = qs;
   }

   /**
    * Obtains the query string associated with this exception.
    *
    * @return query string
    */
   public String queryString()
   {
      return queryString;
   }

   /**
    * Sets the left position of error in query string.
    *
    * @param l Left position
    */
   public void setLeftPosition(int l)
   {
      // Replaces any left position given to a constructor.
      left = l;
   }

   /**
    * Obtains the left position of the error in the query string.
    *
    * @return Left position
    */
   public int leftPosition()
   {
      return left;
   }

   /**
    * Sets the right position of error in query string.
    *
    * @param r  Right position
    */
   public void setRightPosition(int r)
   {
      // Replaces any right position given to a constructor.
      right = r;
   }

   /**
    * Obtains the right position of the error in the query string.
    *
    * @return Right position
    */
   public int rightPosition()
   {
      return right;
   }

   /**
    * Get the reason code
    */
   public int reason()
   {
      // Returns 0 when the exception was built without a reason code.
      return reason;
   }
}
