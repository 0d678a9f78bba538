/*
 * An unchecked exception whose message the NLS base class builds from a fixed message key, with
 * the given text as that message's single argument.
 */
package com.ibm.gcs.util.filepool;

import com.ibm.gcs.component.NLSRuntimeException;

public class AlreadyInFilePoolException extends NLSRuntimeException
{
   static final private String copyright =
"Licensed Materials - Property of Acme\n" + 
"Acme Enterprise Information Portal  for Multiplatforms V8.1  " + 
"(program number 5724-B43)\n" + 
"(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" + 
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
"Contract with Acme Corporation";

   public AlreadyInFilePoolException()
   {
      // The no-argument form passes an empty string as that argument.
      this("");
   }

   public AlreadyInFilePoolException(String msg)
   {
      super("util.filepool.AlreadyInFilePoolException:MSG", new Object[]
      {msg});
   }
}
