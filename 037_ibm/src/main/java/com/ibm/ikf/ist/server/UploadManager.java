package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.util.UploadMapKey;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * An <code>UploadManager</code> maintains a collection of <code>Upload</code>
 * objects, grouped by catalog name and category path.
 *
 */
class UploadManager {
  /**
   * Maps UploadMapKey (catalog name, category path) to CategoryUploads. Keys are changed only
   * while they are out of the table.
   */
  private final Hashtable uploadStatus;

  private static final
  String sccsid =
           "com/ibm/ikf/ist/server/UploadManager.java, ikf_ist, ikf3, IkfR3Fp1-7 1.6 02/10/14 17:24:13 @(#)";

  private static final
  String copyright =
  "Licensed Materials - Property of Example Vendor\n" +
  "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1" +
  "(program number 5724-B43)\n" +
  "(c) Copyright Example Vendor Corp. 1998, 2002." +
  "  All Rights Reserved.\n" +
  "US Government Users Restricted Rights -\n" +
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
  "Contract with Example Vendor Corporation\n";

  UploadManager() {
    this.uploadStatus = new Hashtable();
  }

  /**
   * Cancels an upload.
   *
   */
  void cancelUpload(ISTSession theSession, String catalogName, String categoryPath, Date uploadKey) {
    // getUpload never returns null. If no upload has this start time, an empty one is created,
    // registered and then cancelled.
    Upload upload = getUpload(catalogName, categoryPath, uploadKey);
    upload.cancel(theSession, catalogName);
  }

  /**
   * Creates and registers on demand. A null uploadKey throws before anything is stored for a new
   * category.
   */
  synchronized Upload getUpload(String catalogName, String categoryPath, Date uploadKey) {
      UploadMapKey uploadMapKey = new UploadMapKey(catalogName, categoryPath);
      CategoryUploads uploadsForCategory = (CategoryUploads)uploadStatus.get(uploadMapKey);
      Upload upload = null;
      if (uploadsForCategory == null) {
        upload = new Upload(uploadKey);
        uploadsForCategory = new CategoryUploads(upload);
        uploadStatus.put(uploadMapKey, uploadsForCategory);
      }
      else {
        upload = uploadsForCategory.findUpload(uploadKey);
        if (upload == null) {
          upload = new Upload(uploadKey);
          uploadsForCategory.addUpload(upload);
        }
      }
      return upload;
  }
  
  /**
   * Lookup only. Returns null rather than creating an upload.
   */
  Upload findUpload(UploadMapKey uploadMapKey, Date uploadKey) {
      Upload upload = null;
      CategoryUploads uploadsForCategory = (CategoryUploads)uploadStatus.get(uploadMapKey);
      if (uploadsForCategory == null) {
    	  upload = null;
      }
      else {
    	  upload = uploadsForCategory.findUpload(uploadKey);
      }
      return upload;
   }  

  /**
   * Generates a string message for a category to show upload status
   *
   */
  String generateStatusMessage(ResourceBundle bundle, String catalogName, String categoryPath) {
      CategoryUploads uploadsForCategory = null;
      UploadMapKey uploadMapKey = null;
      uploadMapKey = new UploadMapKey(catalogName, categoryPath);
      uploadsForCategory = (CategoryUploads)uploadStatus.get(uploadMapKey);
      // Returns null, not an empty string, when the category has no uploads.
      if(uploadsForCategory == null)
        return null;
      else
        return uploadsForCategory.generateStatusMessage(bundle);
  }

  /**
   * Removes the uploads for a particular category from this manager.
   */
  synchronized void removeUploads(String catalogName, String categoryPath) {
      UploadMapKey uploadMapKey = null;
      uploadMapKey = new UploadMapKey(catalogName, categoryPath);
      uploadStatus.remove(uploadMapKey);
  }

  /*
  	Change the catalog name for all the categories in the hashtable.
  	Must be safe to call this even without categories
    In order to preserve the links to the corresponding "CategoryUploads" object, 
    the old key is first removed, then the record is re-inserted with its new key.
  */
  synchronized void renameCatalog(String oldCatalogName, String newCatalogName){
  
    UploadMapKey uploadMapKey = null;
    CategoryUploads uploadsForCategory;
    
	// first get the iterator for the keys and find the ones that match this catalog
	Iterator iter = uploadStatus.keySet().iterator();
		
	// Keys are collected first and changed afterwards. Changing the Hashtable while iterating its
	// key set would make the iterator throw ConcurrentModificationException.
	Vector keysToUpdate = new Vector();
	
	while (iter.hasNext()) {
	  uploadMapKey = (UploadMapKey) iter.next();
	  // check if the catalog name matches, if so, add it to the Vector of keys which need to be updated
	  if ( (uploadMapKey.getCatalogName()).equals(oldCatalogName) ) {
        keysToUpdate.add(uploadMapKey);
	  }
	} // end while
	
	// now we have all the keys that need to be updated
	// look-up the keys one-by-one, remove the entry and then re-add it under the new key name
	iter = keysToUpdate.iterator();
	while (iter.hasNext()) {
		uploadMapKey = (UploadMapKey) iter.next();
		// Removed before setCatalogName, so the entry is found under the key as it was stored. The
		// same key object is then re-inserted.
		uploadsForCategory = (CategoryUploads) uploadStatus.remove(uploadMapKey);
        uploadMapKey.setCatalogName(newCatalogName);
		uploadStatus.put(uploadMapKey, uploadsForCategory);
	}
	
  }
  
  /*
    Get all the uploads that match this catalog name and remove them from the Hashtable
    Must be safe to call this even without categories
  */
  synchronized void removeCatalog(String catalogName) {
    boolean removeEntry = false;
    UploadMapKey uploadMapKey = null;
    
	Iterator iter = uploadStatus.keySet().iterator();
	while(iter.hasNext()) {
		removeEntry = false;
		
        uploadMapKey = (UploadMapKey) iter.next();		
	    // check if the catalog name matches, if so, the entry is removed
	    if ( (uploadMapKey.getCatalogName()).equals(catalogName) ) {
          removeEntry = true;
	    } // end if
		
        if (removeEntry) {
           // Removing through the iterator is the only change allowed during iteration.
           iter.remove();
		}
	} // end while	
  }

  /*
	  Call this with the before and after - oldMajCategoryName and new Name (the parent paths are the same)
  */ 
  synchronized void renameCategory(String catalogName, String majCatPathName, String oldSubCatName, String newSubCatName) {
    Vector keysToUpdate;
    UploadMapKey uploadMapKey = null;
    CategoryUploads uploadsForCategory;
    String oldPathName;
    String newPathName;

	// first get the iterator for the keys and find the ones that match this catalog
	Iterator iter = uploadStatus.keySet().iterator();

	keysToUpdate = new Vector();
	// Joined without a separator, so majCatPathName must end with one. Example: "A/" + "B" matches
	// "A/B" and "A/B/x", and with the new name "C", "A/B/x" becomes "A/C/x".
	oldPathName = new StringBuffer(majCatPathName).append(oldSubCatName).toString();
	// get all the keys that match this old name
	while (iter.hasNext()) {
	  uploadMapKey = (UploadMapKey) iter.next();
	  // check if the catalog name matches, if so, add it to the Vector of keys which need to be updated
	  if ( ((uploadMapKey.getCatalogName()).equals(catalogName)) && ((uploadMapKey.getCategoryPath()).equals(oldPathName) || (uploadMapKey.getCategoryPath()).startsWith(oldPathName + "/")) ) {
        keysToUpdate.add(uploadMapKey);
	  }
	} // end while

	// now we have all the keys that need to be updated
	// look-up the keys one-by-one, remove the entry and then re-add it under the new key name
	iter = keysToUpdate.iterator();
	while (iter.hasNext()) {
		uploadMapKey = (UploadMapKey) iter.next();
		uploadsForCategory = (CategoryUploads) uploadStatus.remove(uploadMapKey);

		// compute new path
		newPathName = new StringBuffer(majCatPathName).append(newSubCatName).append((uploadMapKey.getCategoryPath()).substring(oldPathName.length())).toString();
		
		uploadMapKey.setCategoryPath(newPathName);
		uploadStatus.put(uploadMapKey, uploadsForCategory);
	} // end while
   
  }
    
  /**
   * Remove the upload for the given path name. 
   * Must be safe to call this even without categories
   */
  synchronized void removeCategory(String catalogName, String subCatPathName) {
	boolean removeEntry = false;
	UploadMapKey uploadMapKey = null;

	Iterator iter = uploadStatus.keySet().iterator();
	while (iter.hasNext()) {
		removeEntry = false;
		
		uploadMapKey = (UploadMapKey) iter.next();
		// check if the name matches, if so, the entry is removed
		if ( ((uploadMapKey.getCatalogName()).equals(catalogName)) && ((uploadMapKey.getCategoryPath()).equals(subCatPathName) || (uploadMapKey.getCategoryPath()).startsWith(subCatPathName.endsWith("/") ? subCatPathName : subCatPathName + "/"))) {
			removeEntry = true;
		} // end if

		if (removeEntry) {
		   iter.remove();
		}
	} // end while
  }


  private static class CategoryUploads {
    private final Vector uploads;

    CategoryUploads() {
      this.uploads = new Vector();
    }

    CategoryUploads(Upload upload) {
      this();

      uploads.add(upload);
    }

    synchronized void addUpload(Upload upload) {
      uploads.add(upload);
    }

    /**
     * Returns the first upload whose start time equals startTime to the millisecond, or null.
     */
    synchronized Upload findUpload(Date startTime) {
      Upload upload = null;
      Iterator iter = uploads.iterator();

      while(iter.hasNext()) {
        upload = (Upload)iter.next();

        if(upload.startedAt(startTime))
          return upload;
      }

      return null;
    }

    synchronized String generateStatusMessage(ResourceBundle bundle) {
      Iterator iter = uploads.iterator();
      StringBuffer buf = new StringBuffer();

      while(iter.hasNext()) {
	buf.append(((Upload)iter.next()).generateStatusMessage(bundle));
      }

      return buf.toString();
    }
  }

  /**
   * Cancels an upload from a separate thread.
   *
   */
  private static class CancelUploadThread extends Thread {
    private final Upload upload;
    private final ISTSession aSession;
    private final String catalogName;
    
    CancelUploadThread(Upload theUpload, ISTSession theSession, String catalogName) {
      this.upload = theUpload;
      this.aSession = theSession;
      this.catalogName = catalogName;
    }

    /**
     * Runs cancel on its own thread, so the caller does not wait for the deletions.
     */
    public void run() {
      upload.cancel(aSession, catalogName);
    }
  }
}
