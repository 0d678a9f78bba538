/*
 * Bridges content-class administration to native code through JNI, with one native call for each
 * of listing all classes, listing by MIME type, adding, updating and deleting. Each public method
 * first picks a session handle with transSessionHandle and passes it to the native call together
 * with a fresh PContentListDL. That PContentListDL carries back the error details and, for
 * listing, the collection of results. A nonzero native return code becomes a
 * DKDatastoreAccessError with message id 394, whose text embeds the return code, extended return
 * code and reason code.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKContentDefDL;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkContentDef;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PContentExtDL;

/* Invokes the native methods via JNI to process
 * Content Class messages.
 */

public class PContentImpDL implements PContentExtDL, DKConstantDL, DKMessageIdDL
{
    /**
     * _hSession is the handle used by the most recent call. _dsHSession keeps the connection
     * handle from construction as the fallback when no transaction connection exists.
     */
    private dkDatastore _ds;
    private String _extName;
    private int _hSession;
    private int _dsHSession;

    // Load the native library
    static {
      // Runs once when the class is initialized. If the library cannot be found, loading fails
      // with an UnsatisfiedLinkError before any instance can be made.
      System.loadLibrary("cmbdsdl81");
    }

    public PContentImpDL(dkDatastore ds)
        throws DKException, Exception
    {
  	  this._ds = ds;
      _extName = "PContentImpDL";
      // The connection handle must be an Integer, or the cast throws a ClassCastException. Both
      // handles start equal, and _hSession is later overwritten on every call.
      this._hSession = this._dsHSession = ((Integer) this._ds.connection().handle()).intValue();
    }    
    public String getName()
        throws Exception
    {
  	  return _extName;
    }	
    public void setName(String extName)
        throws Exception
    {
  	  _extName = extName;
    }
    // list all contentdef or content classes
    public synchronized dkCollection listContentDef()
        throws DKException, Exception
    {
    	// The handle is resolved again on each call so that a transaction connection opened after
    	// construction is picked up.
    	this._hSession = this.transSessionHandle();
      int id = 0;
      int len = 0;
      int len2 = 0;
      byte message_retrieve[] = null;
      byte message_save[] = null;
      DKSequentialCollection col = new DKSequentialCollection();
      // listsave wraps col, so entries added through listsave land in the collection returned
      // below. Nothing here empties col, so a failed call never returns a partial list; it throws
      // instead.
      PContentListDL listsave = new PContentListDL(col);
  	
      boolean rs = false;
      // A return code of 0 means success, and every other value is treated as an error.
      int rc = listContentClassesNi(this._hSession, listsave);
  	
      if(rc != 0)
      {
    	  String m = DKMessage.getMessage(394); 
    	  // Unlike the other methods, this one takes the API name from listsave instead of a fixed
    	  // string. The result reads like "<message 394><api> [FRN=5,ExtRC=12,ReasonCode=3]" for
    	  // rc 5, extended code 12 and reason 3.
    	  m += (listsave.getApi() + " [FRN=");
    	  m += rc;
    	  m += ",ExtRC=";
    	  id = listsave.getExtRC();
    	  String errId = new Integer(id).toString();
    	  m += errId;
    	  			
    	  m += ",ReasonCode=";
    	  len = listsave.getReason();
    	  m += len;	
    	  m += "]";

    	  // The extended return code, as a decimal string, goes in as the error id, and the native
    	  // return code is passed alongside it.
    	  throw new DKDatastoreAccessError(m, 394, errId, rc);
      }
      return col;
    }

    // list contentdef by mimetype
    public synchronized dkCollection listContentDef(String mimeType)
        throws DKException, Exception {
    	this._hSession = this.transSessionHandle();
        int id = 0;
        int len = 0;
        int len2 = 0;
        byte message_retrieve[] = null;
        byte message_save[] = null;
        DKSequentialCollection col = new DKSequentialCollection();
        PContentListDL listsave = new PContentListDL(col);
        boolean rs = false;
        // Same flow as the unfiltered listing, but the native call receives the MIME type to
        // filter on.
        int rc = listContentClassesMTypeNi(this._hSession, mimeType, listsave);

        if (rc != 0) {
        	String m = DKMessage.getMessage(394);
            m += ":Ip2ListContentClasses2 [FRN=";
            m += rc;
            m += ",ExtRC=";
            id = listsave.getExtRC();
            String errId = new Integer(id).toString();
            m += errId;
            m += ",ReasonCode=";
            len = listsave.getReason();
            m += len;
            m += "]";
            throw new DKDatastoreAccessError(m, 394, errId, rc);
        }
        return col;
    }

    // add contentdef class
    public void addContentDef(dkContentDef contentClass)
        throws DKException, Exception {
    	this._hSession = this.transSessionHandle();
        int id = 0;
        int len = 0;
        int len2 = 0;
        byte message_retrieve[] = null;
        byte message_save[] = null;
        // No collection is needed for add, update or delete, so listsave carries only error
        // details; calling addContentDef on it would fail on the null collection.
        PContentListDL listsave = new PContentListDL(null);
        boolean rs = false;
        // Every descriptive field of the content class is sent to the native add call, together
        // with its current id.
        int rc = addContentClassNi(this._hSession, contentClass.getId(), contentClass.getType(), contentClass.getDescription(), contentClass.getMimeType(), contentClass.getFileExtension(), listsave);

        // Only after success does the caller's object have its id replaced with _cclsId. The
        // caller's object must be a DKContentDefDL, or the cast throws.
        if (rc != 0) {
        	String m = DKMessage.getMessage(394);
            m += ":Ip2AddContentClass2 [FRN=";
            m += rc;
            m += ",ExtRC=";
            id = listsave.getExtRC();
            String errId = new Integer(id).toString();
            m += errId;
            m += ",ReasonCode=";
            len = listsave.getReason();
            m += len;
            m += "]";
            throw new DKDatastoreAccessError(m, 394, errId, rc);
        }
        ((DKContentDefDL) contentClass).setId(this._cclsId);
    }
    
    // update contentdef class
    public void updateContentDef(dkContentDef contentClass)
        throws DKException, Exception
    {
    	this._hSession = this.transSessionHandle();
      int id = 0;
      int len = 0;
      int len2 = 0;
      byte message_retrieve[] = null;
      byte message_save[] = null;
      PContentListDL listsave = new PContentListDL(null);
      boolean rs = false;
      // The class to change is identified by contentClass.getId(), and the other fields supply the
      // new values.
      int rc = updateContentClassNi(this._hSession, contentClass.getId(), contentClass.getType(), contentClass.getDescription(), contentClass.getMimeType(), contentClass.getFileExtension(), listsave);
  
      if(rc != 0)
      {
    	  String m = DKMessage.getMessage(394); 
          m += (":Ip2ModifyContentClass2 [FRN=");
          m += rc;
          m += ",ExtRC=";
          id = listsave.getExtRC();
          String errId = new Integer(id).toString();
          m += errId;
           
          m += ",ReasonCode=";
          len = listsave.getReason();
          m += len;
              
          m += "]";

          throw new DKDatastoreAccessError(m, 394, errId, rc);
      }
    }
    
    // delete contentdef class
    public void deleteContentDef(dkContentDef contentClass)
        throws DKException, Exception
    {
    	this._hSession = this.transSessionHandle();
      int id = 0;
      int len = 0;
      int len2 = 0;
      byte message_retrieve[] = null;
      byte message_save[] = null;
      PContentListDL listsave = new PContentListDL(null);
      boolean rs = false;
      // Deleting needs only the id; the other fields of contentClass are ignored.
      int rc = deleteContentClassNi(this._hSession, contentClass.getId(), listsave);
  
      if(rc != 0)
      {
    	  String m = DKMessage.getMessage(394);
          m += (":Ip2DeleteContentClass [FRN=");
          m += rc;
          m += ",ExtRC=";
          id = listsave.getExtRC();
          String errId = new Integer(id).toString();
          m += errId;

    	  m += ",ReasonCode=";
          len = listsave.getReason();
          m += len;
  
    	  m += "]";

    	  throw new DKDatastoreAccessError(m, 394, errId, rc);
      }
    }

    // helper method to get the Handle of the transaction
    private int transSessionHandle()
        throws DKException, Exception
    {
      int hd = 0;
      // The cast requires the datastore to be a DKDatastoreDL. A non-null transaction connection
      // must wrap an Integer handle.
      DKHandle tns = ((DKDatastoreDL) this._ds).transactionConnection();
      if (tns != null)
    	  hd = ((Integer) tns.handle()).intValue(); 
      else
    	  hd = this._dsHSession; 
  	
      return hd;
    }

    // override finalize
    protected void finalize()
        throws Throwable
    {
  	  // The datastore reference is dropped before the superclass finalizer runs.
  	  this._ds = null;
  	  super.finalize();
    }  
    
    // through JNI call Ip2ListContentClasses2
    private native int listContentClassesNi(int hSession, PContentListDL contentClass);
    // through JNI call Ip2ListContentClasses2 with mimetype
    private native int listContentClassesMTypeNi(int hSession, String mimeType, PContentListDL contentClass);
    // through JNI call Ip2AddContentClass2
    private native int addContentClassNi(int hSession, int id, String type, String description, String mimeType, String fileExtension, PContentListDL contentClass);
    // through JNI call Ip2ModifyContentClass2
    private native int updateContentClassNi(int hSession, int id, String type, String description, String mimeType, String fileExtension, PContentListDL contentClass);
    // through JNI call Ip2DeleteContentClass
    private native int deleteContentClassNi(int hSession, int id, PContentListDL contentClass);
    
    /**
     * This value is written into the content class after a successful add. It starts at 0.
     */
    private int _cclsId = 0;
}
