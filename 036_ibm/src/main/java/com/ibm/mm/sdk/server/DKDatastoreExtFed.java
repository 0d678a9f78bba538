package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Federated datastore extension. Folder operations are delegated to the datastore's PFolderMgmtFed
 * extension.
 */
public class DKDatastoreExtFed
 extends dkAbstractDatastoreExt
 implements DKConstantFed, DKMessageIdFed
{
/*** 
 *** java class of the extended datastore object 
 ***/
  dkDatastore  _ds = null;

  /*********
   ********* constructors
   *********/

  public DKDatastoreExtFed() throws DKException, Exception {
    super();
    _addFunctions();
  }

  public DKDatastoreExtFed(dkDatastore ds)
  throws DKException, Exception {
    // There is no type check here, unlike in setDatastore. The four-argument changePassword later
    // casts _ds to DKDatastoreFed.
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

  /* datastore must be an instance of DKDatastoreFed */
  public void setDatastore(dkDatastore ds)
  throws DKUsageError, Exception {
    if (ds instanceof DKDatastoreFed) {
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
    throw new IllegalArgumentException(DKMessage.getMessage(
                                       341) +
                                       "setName(" + name + ").");
  }

  /**
   * is a server function ?
   */
  public boolean isSupported(String functionName)  throws Exception {
    Object obj = _functions.get(functionName);
    return (obj!=null);
  }

  /**
   * return a list of methods supported
   */
  public String[] listFunctions()  throws Exception {
    if (_functions.isEmpty())
      return null;
    String[] list = new String[_functions.size()];
    Enumeration e = _functions.keys();
    int i = 0;
    while (e.hasMoreElements()) 
      list[i++] = (String)e.nextElement();
    return list;
  }

   /**
    * addToFolder the current ddo to the Folder targetFolder.
    * @param ddo the current ddo to be added to the Folder
    * @param targetFolder the Folder to be referenced by the current ddo
    */
   public void addToFolder(dkDataObject ddo, dkDataObject targetFolder)
   throws DKException, Exception {
	// When no datastore is set, this adopts the datastore of ddo and keeps it for later calls. ddo
	// must be a DKDDO, or the cast throws ClassCastException outside the try.
	if (_ds == null) {
	    _ds = ((DKDDO) ddo).getDatastore();
	    if (_ds == null) {
        // Reached when neither this extension nor the ddo supplies a datastore.
        throw new DKUsageError(DKMessage.getMessage(
                               422), 
                               422);
	      }
	  }
	// If the datastore is not a DKDatastoreFed, the method returns without doing anything and
	// without reporting it.
	if (_ds instanceof DKDatastoreFed) {
	  try {
    	  ((PFolderMgmtFed)_ds.getExtension("PFolderMgmtFed")).addToFolder(
    	  (DKDDO)ddo, (DKDDO)targetFolder);
      }
	  catch(Exception e) {
        // Every failure is logged and rethrown as a plain DKException that carries only
        // e.toString(). This includes DKException subtypes, so the caller loses the original type
        // and stack trace.
        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		throw new DKException(e.toString());
	  }
	}
  }

   /**
    * removeFromFolder the current ddo from the Folder targetFolder.
    * @param ddo the current ddo
    * @param targetFolder the targetFolder from which the current ddo is removed
    */
   public void removeFromFolder(dkDataObject ddo, dkDataObject targetFolder)
   throws DKException, Exception {
	if (_ds == null) {
	    _ds = ((DKDDO) ddo).getDatastore();
	    if (_ds == null) {
        throw new DKUsageError(DKMessage.getMessage(
                               422), 
                               422);
	      }	  }
	if (_ds instanceof DKDatastoreFed) {
	  try {
		((PFolderMgmtFed)_ds.getExtension("PFolderMgmtFed")).removeFromFolder(
	    (DKDDO)ddo, (DKDDO)targetFolder);
	  }
	  catch(Exception e) {
        DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
		throw new DKException(e.toString());
	  }
	}
  }

   /**
    * return the folderList that this DDO belongs to
    * @param ddo the current ddo
    */
   public DKSequentialCollection getFoldersContainingDDO(dkDataObject ddo)
   throws DKException, Exception {
     DKSequentialCollection entList = null;
     if (_ds == null) {
         dkDatastore ds = ((DKDDO) ddo).getDatastore();
         if (ds == null) {
           throw new DKUsageError(DKMessage.getMessage(
                                  422), 
                                  422);
         }
         setDatastore(ds);
     }
     // This call is outside the try, so a failure while getting the pid reaches the caller
     // unlogged and unwrapped.
     String currentPidStr = ddo.getPidObject().pidString();
     try {
       // When no datastore was set, the federated datastore of ddo is adopted above (another is 303).
       entList = (DKSequentialCollection)(((PFolderMgmtFed)_ds.getExtension("PFolderMgmtFed")).listRefFolders(
                   currentPidStr));
     } catch (Exception e) {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(e.toString());
     }
     return entList;
   }

   /**
    * checkOut of the ddo is not supported; always throws.
    * @exception DKException 
    */
   public void checkOut(dkDataObject ddo)
   throws DKException, Exception {
     // Throws IllegalArgumentException, not DKUsageError, so catching DKException alone does not
     // handle it.
     throw new IllegalArgumentException(DKMessage.getMessage(
                                        341) +
                                        " checkOut(" + ddo + ").");
   }

   /**
    * checkIn of the ddo is not supported; always throws.
    * @exception DKException 
    */
   public void checkIn(dkDataObject ddo)
   throws DKException, Exception {
     throw new IllegalArgumentException(DKMessage.getMessage(
                                        341) +
                                        " checkIn(" + ddo + ").");
   }

   /**
    * changePassword.
    * @exception DKException 
    */
   public void changePassword(String userId, String oldPassword, String newPassword, String server)
   throws DKException, Exception {
     if (_ds == null) {
           // This check runs before the cast. A _ds that is not a DKDatastoreFed still fails with
           // ClassCastException on the next line.
           throw new DKUsageError(DKMessage.getMessage(458),
                                  458);
       }
     ((DKDatastoreFed)_ds).changePassword(userId, oldPassword, newPassword, server);
   }
   /**
    * Goes through the user management of the datastore definition rather than the datastore
    * itself. It takes no server argument.
    */
   public void changePassword(String userId, String oldPassword, String newPassword)
   throws DKException, Exception {
     if (_ds == null) {
           throw new DKUsageError(DKMessage.getMessage(458),
                                  458);
       }
   	((DKDatastoreDefFed) _ds.datastoreDef()).datastoreAdmin().userManagement().changePassword(userId,
                                                                               oldPassword,
                                                                               newPassword);
   }

   /**
    * add function to the hashtable _functions
    */
   private void _addFunctions() {
     Object obj = new Object(); 
     // All entries share one placeholder object because only key presence matters. The single
     // changePassword key covers both overloads.
     _functions.put("addToFolder",obj);
     _functions.put("removeFromFolder",obj);
     _functions.put("changePassword",obj);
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
