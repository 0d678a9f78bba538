package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.Serializable;

/**
 * Exception type for XDO errors. Every constructor passes its arguments unchanged to the matching
 * DKException constructor and adds no checks of its own.
 */
public class DKXDOError
   extends DKException
   implements Serializable {
   private final static String copyright =
      "\n\nLicensed Materials - Property of IBM\n"
         + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
         + "IBM DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"
         + "IBM DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"
         + "Copyright IBM Corp. 1994, 2007.  All Rights Reserved.\n"
         + "IBM DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"
         + "Copyright IBM Corp. 1998, 2007.  All Rights Reserved.\n"
         + "US Government Users Restricted Rights - Use, duplication or\n"
         + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * The default constructor, general purpose error
    *
    */
   public DKXDOError() {}

   /**
    * The constructor containing a specific error message
    *
    * @param errMsg String containing a detailed error message.
    */
   public DKXDOError(String errMsg) {
      // No null check is made here; the message is handed on as given.
      super(errMsg);
   }

   /**
    * The constructor for a specific error message and type.
    *
    * @param errMsg String containing a detailed error message.
    * @param errType int denotig the type of error.
    */
   public DKXDOError(String errMsg, int errType) {
      super(errMsg, errType);
   }

   /**
    * The constructor for a specific error message, type and sub error.
    *
    * @param errMsg String containing a detailed error message.
    * @param errType int denotig the type of error.
    * @param subErr int denotig a sub error type.
    */
   public DKXDOError(String errMsg, int errType, int subErr) {
      // errType and subErr are both int, so swapping them still compiles; keep type before
      // sub-error.
      super(errMsg, errType, subErr);
   }

   /**
    * The constructor for a specific error message, type, detail and sub error.
    *
    * @param errMsg String containing a detailed error message.
    * @param errType int denotig the type of error.
    * @param detl a descriptive string that details on the error.
    * @param subErr int denotig a sub error type.
    */
   public DKXDOError(String errMsg, int errType, String detl, int subErr) {
      // Argument order is message, type, detail, sub-error, the same as the overload that also
      // takes inserts.
      super(errMsg, errType, detl, subErr);
   }

   /**
    * Returns the name of the exception.
    * @return The name of the exception.
    */
   @Override
   public String name() {
      // A literal rather than the runtime class name, so a subclass reports this text unless it
      // overrides name().
      return "DKXDOError";
   }

   /**
    * Returns the ID of this Exception.
    * @return The ID of this exception.
    */
   @Override
   public short exceptionId() {
      // Fixed for this class and the same for every instance. DKXMLException returns 4, so the two
      // classes differ by this value.
      return 5;
   }

   /**
    * Constructs a <code>DKXDOError</code> with a description of the error.
    *
    * @param errMsg Description of the error to display
    * @param inserts List of substitution parameters for the error message
    *
    */
   public DKXDOError(String errMsg, DKLogMessageInserts inserts) {
      // Like the message-only constructor, but also carries the substitution parameters for the
      // message.
      super(errMsg, inserts);
   }

   /**
    * Constructs a <code>DKXDOError</code> with a description and an error type.
    *
    * @param errMsg Description of the error to display
    * @param errType Error type
    * @param inserts List of substitution parameters for the error message
    *
    */

   public DKXDOError(String errMsg, int errType, DKLogMessageInserts inserts) {
      super(errMsg, errType, inserts);
   }

   /**
    * Constructs a <code>DKXDOError</code> with a description, an error type
    * and a sub-error code.
    *
    * @param errMsg Description of the error to display
    * @param errType Error type
    * @param subErr Error subtype
    * @param inserts List of substitution parameters for the error message
    *
    */
   public DKXDOError(
      String errMsg,
      int errType,
      int subErr,
      DKLogMessageInserts inserts) {
      super(errMsg, errType, subErr, inserts);
   }

   /**
    * Constructs a <code>DKXDOError</code> with a description, an error type,
    * a detail and a sub-error code.
    *
    * @param errMsg Description of the error to display
    * @param errType Error type
    * @param detl Additional description
    * @param subErr Error subtype
    * @param inserts List of substitution parameters for the error message
    *
    */
   public DKXDOError(
      String errMsg, int errType, String detl, int subErr,
      DKLogMessageInserts inserts
      ) {
      // Takes the full set of arguments. errType and subErr are both int, so their order is not
      // checked by the compiler.
      super(errMsg, errType, detl, subErr, inserts);
   }

}
