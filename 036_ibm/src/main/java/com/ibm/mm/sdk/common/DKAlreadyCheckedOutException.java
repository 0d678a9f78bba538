package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

/**
 * The DKAlreadyCheckedOutException class is thrown when trying to check out
 * an object that is currently checked out.
 * <br>
 */

public class DKAlreadyCheckedOutException extends DKDatastoreAccessError
                                          implements Serializable
{

   /**
    * Create exception without diagnostic information.
    */
   public DKAlreadyCheckedOutException()
   {
      super();
   }

   /**
    * Create exception with specified message to help diagnose the problem.
    * @param  aMsg the message to help diagnose the problem
    */
   public DKAlreadyCheckedOutException(String aMsg)
   {
      super(aMsg);
   }

   /**
    * Create exception with specified message and message id.  This
    * constructor should only be used by the product.
    * @param  aMsg the message to help diagnose the problem
    * @param  aId  the message id
    */
   public DKAlreadyCheckedOutException(String aMsg, int aId)
   {

        super(aMsg, aId);
   }


     public DKAlreadyCheckedOutException(String aMsg,
                                   int anId,
                                   int anAmId)

   {
      super(aMsg, anId, anAmId);
   }


   /**
    * ulErrorID, aServerInfo and anMsgID are passed through unchanged and in this order. This class
    * adds no state of its own.
    */
   public DKAlreadyCheckedOutException(String aMsg,
                                   int ulErrorID,
                                   String aServerInfo,
                                   int anMsgID)
   {
      super(aMsg, ulErrorID, aServerInfo, anMsgID);
   }

   /**
    * This method returns the exception's name.
    * @return exception's name
    */
   public String name()
   {
      // The literal must match the class name; renaming the class does not update it.
      return "DKAlreadyCheckedOutException";
   }

   /**
    * This method returns the exception's identifier, which is a short.
    * @return exception's id
    */
   public short exceptionId()
   {
      // This returns 12, the same id DKAlreadyExistException returns. The id alone cannot tell the
      // two apart; use the class or name() instead.
      return 12;
   }

   /**
    * The variants taking DKLogMessageInserts pass the inserts to DKDatastoreAccessError, together
    * with the same message and id arguments as the matching constructors above.
    */
   public DKAlreadyCheckedOutException(String aMsg,
                                   DKLogMessageInserts inserts)
   {
      super(aMsg, inserts);
   }


     public DKAlreadyCheckedOutException(String aMsg,
                                   int anId,
                                   DKLogMessageInserts inserts)

   {
      super(aMsg, anId, inserts);
   }


     public DKAlreadyCheckedOutException(String aMsg,
                                   int anId,
                                   int anAmId, DKLogMessageInserts inserts)

   {
      super(aMsg, anId, anAmId, inserts);
   }


   public DKAlreadyCheckedOutException(String aMsg,
                                   int ulErrorID,
                                   String aServerInfo,
                                   int anMsgID, DKLogMessageInserts inserts)
   {
      super(aMsg, ulErrorID, aServerInfo, anMsgID, inserts);
   }

   private static final String copyright =
         "\n\nLicensed Materials - Property of IBM\n" +
                    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
