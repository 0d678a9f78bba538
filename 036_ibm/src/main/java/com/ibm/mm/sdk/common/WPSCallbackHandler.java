package com.ibm.mm.sdk.common;

import java.io.IOException;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * JAAS CallbackHandler that leaves all callbacks untouched.
 * 
 * @see javax.security.auth.callback.CallbackHandler
 */
public class WPSCallbackHandler implements CallbackHandler
{
   private static final String copyright = "\n\n" 
   + "Licensed Materials - Property of IBM\n" 
   + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" 
   + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
   + "US Government Users Restricted Rights - Use, duplication or\n"
   + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  
   /**
    * The config argument is ignored. The handler keeps no state, so every instance behaves the
    * same.
    */
   public WPSCallbackHandler(Object config)
   {
     
   }
   
   /**
    * Does nothing; the callbacks are not filled in.
    * 
    * @param callbacks the callbacks to handle
    * @exception java.io.IOException
    * @exception javax.security.auth.callback.UnsupportedCallbackException
   */
   public void handle(Callback[] callbacks) throws IOException,
                                                   UnsupportedCallbackException
   {
      
   }
   
}
