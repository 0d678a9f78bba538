package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * DD datastore extension that advertises only getCommonPrivilege. checkOut, checkIn and the other
 * check-out methods all throw usage error 341.
 */
public class DKDatastoreExtDD
 extends dkAbstractDatastoreExt
 implements DKConstantDD, DKMessageIdDD
{
/*** 
 *** java class of the extended datastore object 
 ***/
  dkDatastore  _ds = null;

  /*********
   ********* constructors
   *********/

  public DKDatastoreExtDD() throws DKException, Exception {
    super();
    // _functions is created by its field initializer before this body runs, even though it is
    // declared later in the class.
    _addFunctions();
  }

  public DKDatastoreExtDD(dkDatastore ds)
  throws DKException, Exception {
    // Unlike setDatastore, this constructor does not require a DKDatastoreDD. Any value, including
    // null, is stored.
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

  /* datastore must be an instance of DKDatastoreDD */
  public void setDatastore(dkDatastore ds)
  throws DKUsageError, Exception {
    // null fails instanceof and is rejected with usage error 303. An earlier datastore is kept.
    if (ds instanceof DKDatastoreDD) {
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
    // Always throws IllegalArgumentException rather than DKUsageError, so a handler for
    // DKException alone does not catch it.
    throw new IllegalArgumentException(DKMessage.getMessage(
                                       341) +
                                       "setName(" + name + ").");
  }

  /**
   * is a server function ?
   */
  public boolean isSupported(String functionName)  throws Exception {
    // Only the presence of the key counts, and the stored value is a placeholder. A null
    // functionName makes Hashtable.get throw NullPointerException.
    Object obj = _functions.get(functionName);
    return (obj!=null);
  }

  /**
   * return a list of methods supported
   */
  public String[] listFunctions()  throws Exception {
    // null, not an empty array, means that no functions are registered.
    if (_functions.isEmpty())
      return null;
    String[] list = new String[_functions.size()];
    Enumeration e = _functions.keys();
    int i = 0;
    // The element order follows Hashtable enumeration, not insertion order.
    while (e.hasMoreElements()) 
      list[i++] = (String)e.nextElement();
    return list;
  }

   /**
    * checkOut of the ddo is not supported; always throws.
    * @exception DKException 
    */
   public void checkOut(dkDataObject ddo)
   throws DKException, Exception {
     // Throws before ddo or _ds is touched, so a null ddo or an unset datastore gives the same
     // error.
     throw new DKUsageError(DKMessage.getMessage(
                             341)+ this.getClass().getName() + ".listDataSourceNames ", 
                            341);
   }

   /**
    * checkIn of the ddo is not supported; always throws.
    * @exception DKException 
    */
   public void checkIn(dkDataObject ddo)
   throws DKException, Exception {
     throw new DKUsageError(DKMessage.getMessage(
                             341)+ this.getClass().getName() + ".listDataSourceNames ", 
                            341);
   }

   /**
    * get the DKCommonPrivilege
    * @exception DKException 
    */
   public DKCommonPrivilege getCommonPrivilege()
   throws Exception, DKException, DKUsageError, DKDatastoreAccessError {
      // Returns a new object on every call without consulting _ds, so it works even when no
      // datastore is set.
      return new DKCommonPrivilege();
   }

   /**
    * checking whether the ddo is checked out is not supported; always throws.
    * @exception DKException 
    */
   public boolean isCheckedOut(dkDataObject ddo)
   throws DKException, Exception {
	 throw new DKUsageError(DKMessage.getMessage(
                             341)+ this.getClass().getName() + ".listDataSourceNames ", 
                            341);
   }

   /**
    * getting the owner of the checked out ddo is not supported; always throws.
    * @exception DKException 
    */
   public String checkedOutUserid(dkDataObject ddo)
   throws DKException, Exception {
	 throw new DKUsageError(DKMessage.getMessage(
                             341)+ this.getClass().getName() + ".listDataSourceNames ", 
                            341);
	}

   /**
    * undoing the checkOut of the ddo is not supported; always throws.
    * @exception DKException
    */
   public void unlockCheckedOut(dkDataObject ddo)
   throws DKException, Exception {
	 throw new DKUsageError(DKMessage.getMessage(
                             341)+ this.getClass().getName() + ".listDataSourceNames ", 
                            341);
   }
  /**
   * add function to the hashtable _functions
   */
  private void _addFunctions() {
    Object obj = new Object(); 
    // The registered names are all that isSupported and listFunctions report. The check-out
    // methods are not among them.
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
