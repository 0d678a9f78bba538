package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Manages entries for the Converts DB2 content classes to MIME type.
 * and vice versa for the document search index engine. <p>
 * 
 * This class is for internal use only. It is shipped in this toolkit to support
 * the document search index engine but does not support any private or customer
 * use. This class is not a public API and is subject to change.
 */

public class DKCC2MimeMgr implements DKMessageId, DKConstant, Serializable
  {
    /**
     * One table shared by every DKCC2Mime; each instance copies it when it loads.
     */
    private static Hashtable cc2MimeList = new Hashtable();
    private static final String copyright = "\n\nLicensed Materials - Property of Examplesoft\n" + "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" + "(C) Copyright Examplesoft Inc. 1998, 2004. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n";

    public static void setCC2Mimes(Hashtable param)
    {
      // Stores the caller's table itself, not a copy, so later changes by the caller are seen
      // here. A null table makes getKeys and isEmpty throw.
      cc2MimeList = param;
    }

    public static Hashtable getCC2Mimes()
    {
      return cc2MimeList;
    }

    public static Vector getKeys()
    {
      // Returns a fresh Vector of the current keys in Hashtable enumeration order, not insertion
      // order.
      Enumeration e = cc2MimeList.keys();
      Vector v = new Vector();
      while (e.hasMoreElements()) {
        try {
	  v.addElement((String)e.nextElement());
	} catch (NoSuchElementException ns) {
	}
      }
      return v;
    }

    public static boolean isEmpty()
    {
      if (cc2MimeList.size() == 0)
	return true;
      return false;
    }

  }
//end class DKCC2MimeMgr
