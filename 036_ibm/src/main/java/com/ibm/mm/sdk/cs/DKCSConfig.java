package com.ibm.mm.sdk.cs;

import java.net.URL;
import java.util.Hashtable;

/**
 * All state is static, so one table and one URL are shared by every caller of this class. Base
 * keys and server keys share the same Hashtable.
 */
public class DKCSConfig {
   protected static Hashtable _hash = new Hashtable();
   protected static URL  _url = null;
   
   // Call this method to get config values set on this client.
   // Returns -1 if not set.
   public static int getConfig(String iKey)
   {
      // Keys are upper-cased, so "timeout" and "TIMEOUT" are the same entry. A null key throws
      // NullPointerException.
      Object obj = _hash.get( iKey.toUpperCase() );
      // A stored value of -1 cannot be told apart from a missing key.
      if (obj == null) return(-1);
      
      // Only Integer values are ever put into the table, so this cast holds.
      return( ((Integer)obj).intValue() );
   }
 
   // Call this method to get config values set for the target
   //  server.
   // This value overrides and "base config" values set.
   // Returns -1 if not set.
   public static int getServerConfig(String iNodeName, String iKey)
   {
      // The key is "node;key" upper-cased, for example ("nodeA","timeout") becomes
      // "NODEA;TIMEOUT". There is no fallback to the base value; the caller must do that.
      String s_key = iNodeName + ";" + iKey;
      Object obj   = _hash.get( s_key.toUpperCase() );
      
      if (obj == null) return(-1);
      
      return( ((Integer)obj).intValue() );
   }

   
   // Returns the URL that was set, or null if none was set.
   public static URL getURL(){ return(_url); }
  
   
   // Resets a null value for the given key in base config.
   // No effect if it not set before.
   public static void removeConfig(String iKey)
   {
      _hash.remove( iKey.toUpperCase() );
      return;
   }

   
   // Resets a null value for the given key on the given target node.
   // This does not affect base config values.
   // No effect if it not set before.
   public static void removeServerConfig(String iNodeName
                                         ,String iKey)
   {
      String s_key = iNodeName + ";" + iKey;
      _hash.remove( s_key.toUpperCase() );
      return;
   }

   
   // Call this method to set config values on this object.
   public static void setConfig(String iKey, int value)
   {
      Integer val = new Integer(value);
      _hash.put( iKey.toUpperCase(), val);
      return;
   }
   
   
   // Calls this method to set config values for the given target node
   //  on this object.
   // This value overrides and "base config" values set.
   public static void setServerConfig(String iNodeName, String iKey, int value)
   {
      Integer val = new Integer(value);
      String s_key = iNodeName + ";" + iKey;
      _hash.put( s_key.toUpperCase(), val);
      return;      
   }

   
   // Parses and sets the URL; on a malformed URL the stack trace is
   //  printed and the previous URL is kept.
   public static void setURL(String iURL)
   {
      try {
	// On any exception _url keeps its previous value and the trace goes to standard error.
	_url = new URL(iURL);
      } catch( Exception iExc) {iExc.printStackTrace();}    
   }

   
   // Sets the URL to the given URL object.
   public static void setURL(URL iURL)
   {
      _url = iURL;
   }
}
