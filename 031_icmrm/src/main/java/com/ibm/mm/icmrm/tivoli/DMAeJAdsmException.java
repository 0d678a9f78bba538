/*
 * Package-private subclass whose protected constructors pass straight to the matching
 * DMAeException constructors, so the message is still looked up in the shared catalog by error
 * code.
 */
package com.ibm.mm.icmrm.tivoli;

/**
 * Exceptions of the TIVOLI interface
 */

class DMAeJAdsmException extends DMAeException
   {

   final static String copyright =
     "Licensed Materials-Property of Example Corp \n" +
     "Example Corp Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
     "(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \n" +
     "US Government Users Restricted Rights - \n" +
     "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
     "Contract with Example Corp\n";

   protected DMAeJAdsmException(int error_code)
   {
     super(error_code);
   }

   protected DMAeJAdsmException(int error_code, String message)
   {
     // The argument called message becomes the first format parameter, not the text itself; param1
     // and param2 shift to the second and third.
     super(error_code, message);
   }

  protected DMAeJAdsmException(int error_code, String message, String param1)
  {
     super(error_code, message, param1);
  }

  protected DMAeJAdsmException(int error_code, String message, String param1, String param2)
  {
    super(error_code, message, param1, param2);
  }
}
