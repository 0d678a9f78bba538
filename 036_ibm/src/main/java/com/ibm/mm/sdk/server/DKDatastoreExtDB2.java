/*
 * Datastore extension for the DB2 datastore that records which server functions it offers and
 * hands out a fresh common privilege object. Both constructors call _addFunctions, which puts the
 * single name getCommonPrivilege into _functions; isSupported and listFunctions only read that
 * table. setDatastore accepts only a DKDatastoreDB2, while the one-argument constructor stores any
 * datastore, null included.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;

import java.util.Enumeration;
import java.util.Hashtable;

public class DKDatastoreExtDB2
 extends dkAbstractDatastoreExt
 implements DKConstantDB2, DKMessageIdDB2
{
/*** 
 *** java class of the extended datastore object 
 ***/
  dkDatastore  _ds = null;

  /*********
   ********* constructors
   *********/

  public DKDatastoreExtDB2() throws DKException, Exception {
    super();
    // Instance field initializers run after super() and before this line, so _functions already
    // exists although it is declared at the bottom of the class.
    _addFunctions();
  }

  public DKDatastoreExtDB2(dkDatastore ds)
  throws DKException, Exception {
    _ds = ds;
    _addFunctions();
  }

  /*********
   ********* public functions
   *********/

  public dkDatastore getDatastore()
  throws Exception {
    return _ds;
  }

  /* datastore must be an instance of DKDatastoreDB2 */
  public void setDatastore(dkDatastore ds)
  throws DKUsageError, Exception {
    // instanceof is false for null, so setDatastore(null) also throws the 303 usage error.
    if (ds instanceof DKDatastoreDB2) {
      _ds = ds;
    } else {
      throw new DKUsageError(DKMessage.getMessage(
          303), 
          303);
    }
  }

  /**
   * return the extension name
   */
  public String getName()  throws Exception {
    return "DATASTORE_EXTENSION";
  }

  /**
   * the extension name cannot be modified
   */
  public void setName(String name)  throws Exception {
    // Throws the unchecked IllegalArgumentException rather than a DKUsageError; the message ends
    // in "setName(<name>).".
    throw new IllegalArgumentException(DKMessage.getMessage(
                                       341) +
                                       "setName(" + name + ").");
  }

  /**
   * is a server function ?
   */
  public boolean isSupported(String functionName)  throws Exception {
    // After construction the table always has one entry, so this returns false only for unknown
    // names; a null name makes Hashtable.get throw a NullPointerException.
    if (_functions.isEmpty())
      return false;
    Object obj = _functions.get(functionName);
    return (obj!=null);
  }

  /**
   * return a list of methods supported
   */
  public String[] listFunctions()  throws Exception {
    if (_functions.isEmpty())
      return null;
    // Sized from the table so every key fills one slot; key order follows the Hashtable and is
    // unspecified, and with the one registered name the result is {"getCommonPrivilege"}.
    String[] list = new String[_functions.size()];
    Enumeration e = _functions.keys();
    int i = 0;
    while (e.hasMoreElements()) 
      list[i++] = (String)e.nextElement();
    return list;
  }

   /**
    * get the DKCommonPrivilege
    * @exception DKException 
    */
   public DKCommonPrivilege getCommonPrivilege()
   throws Exception, DKException, DKUsageError, DKDatastoreAccessError {
      // Does not consult _ds, so it works even when no datastore is set.
      return new DKCommonPrivilege();
   }


   /**
    * add function to the hashtable _functions
    */
    private void _addFunctions() {
      // One shared marker value serves every entry; only the presence of a key matters to
      // isSupported.
      Object obj = new Object();
      _functions.put("getCommonPrivilege",obj);
    }

   /* function list */
   private Hashtable _functions = new Hashtable();

   /* extension name */
   private String _extName;

    private static final String copyright =
            "\n\nLicensed Materials - Property of Example\n" +
            "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
            "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
