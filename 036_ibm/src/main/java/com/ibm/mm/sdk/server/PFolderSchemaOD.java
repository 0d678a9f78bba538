/*
 * Keeps a per-connection list of folder definitions fetched through a native library call, with a
 * side cache of name, id and index entries for faster lookups. getAllFolders replaces the whole
 * list under a lock on the shared handle and marks it complete, while getFoldersbyName asks the
 * server only for folders matching one name and adds them to the same list. The fldDef and fldID
 * lookups try the cache, then scan the list, and for names fall back to getFoldersbyName. After
 * each successful native listing, every folder in the list is given this schema's datastore.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKMessageOD;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PNameIdOD;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.util.Enumeration;
import java.util.Vector;

public class PFolderSchemaOD implements DKConstantOD, DKMessageIdOD
{
   /**
    * True only after a full listing succeeded; getFoldersbyName returns at once while it is set,
    * and getAllFolders skips its fetch unless refresh is asked.
    */
   private boolean _hasAll;
   private DKHandle _handle;
   private dkDatastore _ds;
   /**
    * Each entry's index points into _fldDefVector, so getAllFolders clears the two vectors
    * together.
    */
   private Vector _nameIdCache;  // cached name/id/index entries for _fldDefVector
   /**
    * Holds PFolderOD entries filled by cNativeListFolders; size, elementAt and fldDefVector expose
    * it directly, so callers share this very vector.
    */
   private Vector _fldDefVector;

	static {
		// Loads the native library once when the class loads, before any cNativeListFolders call
		// can run.
		System.loadLibrary("cmbdsod81");
	}

   public PFolderSchemaOD(DKHandle handle, dkDatastore ds)
   {
   	  if (PUtilOD.traceOn) {PUtilOD.traceEntry("**constructor for "+"server."+"PFolderSchemaOD(handle,ds)");}
   	  if (PUtilOD.traceOn) {PUtilOD.traceln("ds="+ds+", handle="+handle);}

   	  _hasAll = false;
      _handle = handle;
      _ds = ds;

      _nameIdCache = new Vector();
      _fldDefVector = new Vector(20);
   	  if (PUtilOD.traceOn) {PUtilOD.traceExit("**constructor for "+"server."+"PFolderSchemaOD(handle,ds)..");}
   }


   /**
    * Lists every folder with the pattern "%" and replaces the held list; with refresh false and a
    * complete list already held, it returns without touching the server. On a nonzero native code
    * it throws DKDatastoreAccessError and leaves the list marked incomplete.
    */
   public void getAllFolders(boolean refresh) throws DKDatastoreAccessError
   {
   	  if (PUtilOD.traceOn) {PUtilOD.traceEntry("server."+"PFolderSchemaOD.getAllFolders(refresh).."+"refresh="+refresh);}

      int nativeRC=0;
      if ((!refresh) && _hasAll)
         return;

      nativeRC = 0;
      int pollCount = 0;

     /*************************************************************************
      ***    lock the handle
      *************************************************************************/

      if (PUtilOD.traceOn) {PUtilOD.traceln("^^^waiting for _handle...");}

      long perfClock = PUtilOD.startTimer();
      // Locking the shared handle keeps other users of the same connection from issuing native
      // calls on it at the same time.
      synchronized (_handle)
      {
         if (PUtilOD.tracePerf) {
           long waitTime=0;
           if ((waitTime=PUtilOD.getElapsedTime(perfClock))>0)
            PUtilOD.perf_traceln(" waited "+waitTime+"ms for _handle");
         }

         if (PUtilOD.traceOn) {PUtilOD.traceln(" calling cNativeListFolders...");}

         // handle() yields an Integer holding the native connection value, which is unboxed for
         // the native call.
         int handleContent = ((Integer) (_handle.handle()));
         perfClock = PUtilOD.startTimer();
         // Both vectors are emptied together so no cache entry keeps an index into an old list;
         // clearing _hasAll before the call means a failed call leaves the schema marked
         // incomplete.
         _fldDefVector.removeAllElements();
         _nameIdCache.removeAllElements();
         _hasAll = false;
         // The native side is handed _fldDefVector to fill; "%" matches every folder name.
         nativeRC = cNativeListFolders(handleContent, _fldDefVector, "%");
         if (PUtilOD.tracePerf) {
           long duration=0;
           if ((duration=PUtilOD.getElapsedTime(perfClock))>0)
            PUtilOD.perf_traceln("cNativeListFolders: "+duration+"ms");
         }
         if (PUtilOD.traceOn) {PUtilOD.traceln(" after calling cNativeListFolders "+"RC="+nativeRC);}
      } // end synchronized (_handle)
      if (PUtilOD.traceOn) {PUtilOD.traceln(" Num of "+"Folders="+_fldDefVector.size());}

      if (nativeRC != 0)
      {
         String msgText = "";
         int errCode = 0;
         // Maps the native code to an error code and message: -15 keeps its own code with a text
         // from DKMessageOD, -14 keeps -14 but uses message 427, -9 becomes 375, and any other
         // code becomes 384. For example rc -3 yields code 384 and a text ending
         // ":cNativeListFolders, rc = -3".
         switch (nativeRC)
         {
           case -15:
            errCode = nativeRC;
            msgText = DKMessageOD.getMessage(errCode);
            break;
           case -14:
            errCode = -14;
            msgText = DKMessage.getMessage(427);
            break;
           case -9:
            errCode = 375;
            msgText = DKMessage.getMessage(errCode);
            break;
           default:
            errCode = 384;
            msgText = DKMessage.getMessage(errCode);
         
         }
         DKDatastoreAccessError e = new DKDatastoreAccessError(msgText +
                                                     ":" +
                                                     "cNativeListFolders" +
                                                     ", rc = " +
                                                     nativeRC, errCode);
   	     if (PUtilOD.traceOn) {PUtilOD.traceException(e);}
         throw e;
      }

      // Set only after the native call succeeded, so a thrown error never marks the list complete.
      _hasAll = true;
      // Every entry gets this schema's datastore.
      Enumeration elements = _fldDefVector.elements();
      while (elements.hasMoreElements())
      {
         PFolderOD fd = (PFolderOD) elements.nextElement();
         fd.setDatastore(_ds);
      }
   	  if (PUtilOD.traceOn) {PUtilOD.traceExit("server."+"PFolderSchemaOD.getAllFolders(refresh)..");}
   }



   /**
    * Asks the server for folders matching folderName and adds them to _fldDefVector without
    * clearing it or the cache, so existing cache indexes stay valid. It does nothing when a full
    * listing is already held, since that list already has every folder.
    */
   public void getFoldersbyName(String folderName) throws DKDatastoreAccessError
   {
   	  if (PUtilOD.traceOn)
 	  	PUtilOD.traceEntry("server."+"PFolderSchemaOD.getFoldersbyName(folderName).."+"folderName=>"+folderName+"<=");


   	  int nativeRC=0;
      if (PUtilOD.traceOn) {PUtilOD.traceln("  _hasAll="+_hasAll);}

      if (_hasAll) return;

      nativeRC = 0;
      int pollCount = 0;

     /* lock the handle */
      if (PUtilOD.traceOn) {PUtilOD.traceln("^^^waiting for _handle...");}


      long perfClock = PUtilOD.startTimer();
      synchronized (_handle)
      {
         if (PUtilOD.tracePerf) {
           long waitTime=0;
           if ((waitTime=PUtilOD.getElapsedTime(perfClock))>0)
            PUtilOD.perf_traceln(" waited "+waitTime+"ms for _handle");
         }

         if (PUtilOD.traceOn) {PUtilOD.traceln(" calling cNativeListFolders...");}

         int handleContent = ((Integer) (_handle.handle()));
         perfClock = PUtilOD.startTimer();
         // Unlike getAllFolders, the vector is not emptied first, so results go after any entries
         // already present.
         nativeRC = cNativeListFolders(handleContent, _fldDefVector, folderName);
         if (PUtilOD.tracePerf) {
           long duration=0;
           if ((duration=PUtilOD.getElapsedTime(perfClock))>0)
            PUtilOD.perf_traceln("cNativeListFolders: "+duration+"ms");
         }

         if (PUtilOD.traceOn) {PUtilOD.traceln(" after calling cNativeListFolders "+"RC="+nativeRC);}
      } // end synchronized (_handle)

      if (PUtilOD.traceOn) {PUtilOD.traceln(" Num of "+"Folders="+_fldDefVector.size());}

      if (nativeRC != 0)
      {
        String msgText = "";
        int errCode = 0;
        // Same code mapping as getAllFolders: -15 and -14 keep their codes, -9 becomes 375,
        // anything else 384.
        switch (nativeRC)
        {
           case -15:
              errCode = nativeRC;
              msgText = DKMessageOD.getMessage(errCode);
              break;
           case -14:
              errCode = -14;
              msgText = DKMessage.getMessage(427);
              break;
           case -9:
              errCode = 375;
              msgText = DKMessage.getMessage(errCode);
              break;
           default:
              errCode = 384;
              msgText = DKMessage.getMessage(errCode);
         }

         DKDatastoreAccessError e = new DKDatastoreAccessError(msgText +
                                                     ":" +
                                                     "cNativeListFolders" +
                                                     ", rc = " +
                                                     nativeRC, errCode);
         if (PUtilOD.traceOn) {PUtilOD.traceException(e);}
         throw e;
      }

      // Sets the datastore on every entry in the vector, including ones from earlier listings.
      Enumeration elements = _fldDefVector.elements();
      while (elements.hasMoreElements())
      {
         PFolderOD fd = (PFolderOD) elements.nextElement();
         fd.setDatastore(_ds);
      }
      if (PUtilOD.traceOn) {PUtilOD.traceExit("server."+"PFolderSchemaOD.getFoldersbyName(folderName)..");}
   }



   public boolean hasAll()
   {
   	  if (PUtilOD.traceOn) {PUtilOD.traceln("In server."+"PFolderSchemaOD.hasAll().."+"_hasAll="+_hasAll);}
      return _hasAll;
   }


   /**
    * Looks up by name in three steps: the cache, then a scan of _fldDefVector that adds a cache
    * entry, then a server fetch by that name and a final scan. A failed fetch's access error is
    * passed on unchecked; any other exception gives null.
    */
   public PFolderOD fldDef(String fldName)
   {
   	  if (PUtilOD.traceOn) {PUtilOD.traceEntry("server."+"PFolderSchemaOD.fldDef(fldName).."+"fldName=>"+fldName+"<=");}

      if (PUtilOD.traceOn) {PUtilOD.traceln("_nameIdCache.size()="+_nameIdCache.size());}

      /* look in the cache vector for the name */
      for (short i = 0; i < _nameIdCache.size(); i++)
      {
         PNameIdOD nid = (PNameIdOD) _nameIdCache.elementAt(i);
         if (fldName.equals(nid.name))
         {
            // The cached index is a position in _fldDefVector; it stays right because only
            // getAllFolders removes entries, and it clears the cache at the same time.
            PFolderOD retDef = (PFolderOD) _fldDefVector.elementAt(nid.index);
   	  		if (PUtilOD.traceOn) {PUtilOD.traceExit("(A)"+"server."+"PFolderSchemaOD.fldDef(fldName).."+"ret="+retDef);}
            return retDef;
         }
      }

      if (PUtilOD.traceOn) {PUtilOD.traceln("  _fldDefVector.size()="+_fldDefVector.size());}

      // see if folder name is already in _fldDefVector
      for (short i = 0; i < _fldDefVector.size(); i++)
      {
         PFolderOD flddef = (PFolderOD) _fldDefVector.elementAt(i);
         if (fldName.equals(flddef.name()))
         {
            // Records position i so the next lookup of this name, or of its id through
            // fldDef(int), skips the scan.
            _nameIdCache.addElement(new PNameIdOD(fldName, flddef.getFolderId(), i));
   	  		if (PUtilOD.traceOn) {PUtilOD.traceExit("(B)"+"server."+"PFolderSchemaOD.fldDef(fldName).."+"flddef="+flddef);}
            return flddef;
         }
      }

      // otherwise, fetch the matching folders from the server and search again
      try
      {
         // If _hasAll is set this call returns at once, so the rescan below sees the same list and
         // a missing name still gives null.
         getFoldersbyName(fldName);
         Enumeration elements = _fldDefVector.elements();
         while (elements.hasMoreElements())
         {
            PFolderOD fd = (PFolderOD) elements.nextElement();
            if (fldName.equals(fd.getName()))
            {
   	  		   if (PUtilOD.traceOn) {PUtilOD.traceExit("(C)"+"server."+"PFolderSchemaOD.fldDef(fldName).."+"ret="+fd);}
               return fd;
            }
         }
      } catch (DKDatastoreAccessError e){ throw new RuntimeException(e);
      } catch (Exception e){ /* fall thru, return null */}
      /* couldn't find fldName */
   	  if (PUtilOD.traceOn) {PUtilOD.traceExit("(D)"+"server."+"PFolderSchemaOD.fldDef(fldName).."+"return null");}
      return null;
   }


   /**
    * Finds a folder by id from the cache or by a scan of _fldDefVector, caching the hit; it never
    * asks the server, so an id absent from the list gives null until a listing has loaded it.
    */
   public PFolderOD fldDef(int fldID)
   {
   	  if (PUtilOD.traceOn) {PUtilOD.traceEntry("server."+"PFolderSchemaOD.fldDef(id).."+"id="+ fldID);}

      if (PUtilOD.traceOn) {PUtilOD.traceln("_nameIdCache.size()="+_nameIdCache.size());}

      /* look in the cache vector for the id */
      for (short i = 0; i < _nameIdCache.size(); i++)
      {
         PNameIdOD nid = (PNameIdOD) _nameIdCache.elementAt(i);
         if (nid.id == fldID)
         {
            PFolderOD retDef = (PFolderOD) _fldDefVector.elementAt(nid.index);
   	  		if (PUtilOD.traceOn) {PUtilOD.traceExit("(A)"+"server."+"PFolderSchemaOD.fldDef(fldID).."+"ret="+retDef);}
            return retDef;
         }
      }

      if (PUtilOD.traceOn) {PUtilOD.traceln("  _fldDefVector.size()="+_fldDefVector.size());}

      // see if folder id is already in _fldDefVector
      for (short i = 0; i < _fldDefVector.size(); i++)
      {
         PFolderOD flddef = (PFolderOD) _fldDefVector.elementAt(i);
         if (flddef.getFolderId() == fldID)
         {
            // The cache entry also stores the folder's name, so later lookups by name hit it too.
            _nameIdCache.addElement(new PNameIdOD(flddef.name(), fldID, i));
   	  		if (PUtilOD.traceOn) {PUtilOD.traceExit("(B)"+"server."+"PFolderSchemaOD.fldDef(id).."+"flddef="+flddef);}
            return flddef;
         }
      }

      // otherwise, search the folder vector once more
      try
      {
        Enumeration elements = _fldDefVector.elements();
        while (elements.hasMoreElements())
        {
           PFolderOD fd = (PFolderOD) elements.nextElement();
           if (fldID == fd.getFolderId())
           {
   	  		  if (PUtilOD.traceOn) {PUtilOD.traceExit("(C)"+"server."+"PFolderSchemaOD.fldDef(id).."+"rc="+fd);}
              return fd;
           }
        }
      } catch (Exception e)
      {
         System.out.println("Exception: folder not "+
                            "found.");
      }

      /* couldn't find fldID */
   	  if (PUtilOD.traceOn) {PUtilOD.traceExit("(D)"+"server."+"PFolderSchemaOD.fldDef(id).."+"return null");}
      return null;
   }


   /**
    * Uses the same lookup order as fldDef(String) but returns the id. A return of 0 means not
    * found; a failed fetch's access error is passed on unchecked.
    */
   public long fldID(String fldName)
   {
   	  if (PUtilOD.traceOn) {PUtilOD.traceEntry("server."+"PFolderSchemaOD.fldID(fldName).."+"fldName=>"+fldName+"<=");}
      if (PUtilOD.traceOn) {PUtilOD.traceln("  _nameIdCache.size()="+_nameIdCache.size());}

      /* look in the cache vector for the name */
      for (short i = 0; i < _nameIdCache.size(); i++)
      {
         PNameIdOD nid = (PNameIdOD) _nameIdCache.elementAt(i);
         if (fldName.equals(nid.name))
         {
   	  		if (PUtilOD.traceOn) {PUtilOD.traceExit("(A)"+"server."+"PFolderSchemaOD.fldID(fldName).."+"nid.id="+ nid.id);}
            return nid.id;
         }
      }

      if (PUtilOD.traceOn) {PUtilOD.traceln("  _fldDefVector.size()="+_fldDefVector.size());}

      // see if folder name is already in _fldDefVector
      for (short i = 0; i < _fldDefVector.size(); i++)
      {
         PFolderOD flddef = (PFolderOD) _fldDefVector.elementAt(i);
         if (fldName.equals(flddef.name()))
         {
            // The id is cached with the index so a later fldID or fldDef(int) call for the same
            // folder returns from the cache.
            long id = flddef.getFolderId();
            _nameIdCache.addElement(new PNameIdOD(fldName, id, i));
   	  		if (PUtilOD.traceOn) {PUtilOD.traceExit("(B)"+"server."+"PFolderSchemaOD.fldID(fldName).."+"id="+ id);}
            return id;
         }
      }

      // otherwise, fetch the matching folders from the server and search again
      try
      {
         // Same fallback as fldDef(String): a fetch error is rethrown wrapped in RuntimeException,
         // and a name still absent afterwards ends in 0.
         getFoldersbyName(fldName);
         Enumeration elements = _fldDefVector.elements();
         while (elements.hasMoreElements())
         {
            PFolderOD fd = (PFolderOD) elements.nextElement();
            if (fldName.equals(fd.getName()))
            {
               long id = fd.getFolderId();
   	  		   if (PUtilOD.traceOn) {PUtilOD.traceExit("(C)"+"server."+"PFolderSchemaOD.fldID(fldName).."+"id="+ id);}
               return id;
            }
         }
      } catch (DKDatastoreAccessError e){ throw new RuntimeException(e);
      } catch (Exception e){ /* fall thru, return 0 */}

      /* couldn't find fldName */
   	  if (PUtilOD.traceOn) {PUtilOD.traceExit("(D)"+"server."+"PFolderSchemaOD.fldID(fldName).."+"return 0");}
      return 0;
   }

   public int size(){
       return _fldDefVector.size();
   }
   public Object elementAt(int i){
      return _fldDefVector.elementAt(i);
   }
   /**
    * Returns the field itself, so changes a caller makes to this vector also change what the
    * lookups and cached indexes see.
    */
   public Vector fldDefVector(){
      return _fldDefVector;
   }

   private native int cNativeListFolders(int handleContent,
                                         Object folderDefs,
                                         String pattern);

} // end class PFolderSchemaOD
