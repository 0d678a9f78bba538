/*
 * Reports parse failures through message keys or text; constructors pick a fixed key, a key with a
 * cause's message, or given text.
 */
package com.ibm.gcs.parsetools;

import com.ibm.gcs.component.NLSException;

/**
 * ParsingException<br>
 * indicates trouble while parsing a document.
 */
public class ParsingException extends NLSException {
 
   public ParsingException() {
       
    super("parsetools.ParsingException:MSG");
   }

   public ParsingException(Exception e) {

       // Passes only the cause's message as the key's argument, so a null e throws
       // NullPointerException.
       super("parsetools.ParsingException:EXC", new Object[] {e.getMessage()});
   }
 
   public ParsingException(String errmsg) {
    
       super(errmsg);
   }
}
