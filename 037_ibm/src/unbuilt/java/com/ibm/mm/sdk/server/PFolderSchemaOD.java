package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKMessageOD;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Caches the folder definitions of one datastore. They are loaded once through a native call and
 * reloaded only on request.
 */
public class PFolderSchemaOD implements DKConstantOD, DKMessageIdOD
{
  private boolean          _hasAll;

  // private/cache
  private DKHandle         _handle;      
  private dkDatastore      _ds;      
  private Vector           _nameIdCache; 

  // private/cache
  private Vector           _fldDefVector;


 // native method that fills the given vector with the folder defs
 private native int cNativeListFolders(int datastore, Object vFolders);

 static
 {
    // The native list call comes from this library; if it cannot be loaded, class initialization
    // fails with UnsatisfiedLinkError.
    System.loadLibrary( "cmbdsod81" );
 }

 public PFolderSchemaOD( DKHandle handle , dkDatastore ds )
 {
   if( PUtilOD.traceOn )PUtilOD.traceEntry("**constructor for server.PFolderSchemaOD(handle,ds)");
   if( PUtilOD.traceOn )PUtilOD.traceln("ds="+ds+", handle="+handle);
   _hasAll = false;
   _handle = handle;
   _ds = ds;
   _nameIdCache = new Vector();
   _fldDefVector = new Vector(20);       // initial capacity
   if( PUtilOD.traceOn )PUtilOD.traceExit("**constructor for server.PFolderSchemaOD(handle,ds)..");
 }

 public void getAllFolders( boolean bRefresh ) throws DKDatastoreAccessError
 { int rc = 0;
   if( PUtilOD.traceOn )PUtilOD.traceEntry("server.PFolderSchemaOD.getAllFolders(refresh)..refresh=" +bRefresh);
   // Goes to the native layer only when a refresh is asked for or nothing has loaded yet;
   // otherwise the cached vector stands.
   if( bRefresh || _hasAll == false)
   {
     if( PUtilOD.traceOn )PUtilOD.traceln(" calling cNativeListFolders...");
     // Locking the handle object keeps this native call from running alongside other code that
     // locks the same handle.
     synchronized( _handle )
     {
       _fldDefVector.removeAllElements();
       _nameIdCache.removeAllElements();
       _hasAll = false;
       // The native call fills _fldDefVector in place. handle() must return an Integer here, or
       // the cast throws ClassCastException.
       rc = cNativeListFolders( (Integer)_handle.handle(), _fldDefVector );
     }
     if( PUtilOD.traceOn )PUtilOD.traceln(" after calling cNativeListFolders RC="+rc);
     if( PUtilOD.traceOn )PUtilOD.traceln(" Num of Folders="+_fldDefVector.size());
     if (rc != 0)
     { int msgCode;
       String addMsg = "";
       String msgFromMsgClass;
       String errMsg;
       // Maps the native code to a message code: -15 and -14 keep the code itself, -9 becomes 375,
       // and anything else becomes 384.
       switch(rc)
       {
         case -15:
           msgCode = rc;
           msgFromMsgClass = DKMessageOD.getMessage( msgCode );
           break;
         case -14:
           msgCode = -14;
           msgFromMsgClass = DKMessage.getMessage( 427 );
           break;
         case -9:
           msgCode = 375;
           msgFromMsgClass = DKMessage.getMessage( msgCode );
           break;
         default:
           msgCode = 384;
           msgFromMsgClass = DKMessage.getMessage( msgCode );
           break;
       }
       errMsg = msgFromMsgClass + ":cNativeListFolders, rc = " + rc;
       DKDatastoreAccessError ex;
       ex = new DKDatastoreAccessError( errMsg, msgCode );
       if( PUtilOD.traceOn )PUtilOD.traceException( ex );
       throw ex;
     }

     // Set only after a zero return code, so a failed load leaves _hasAll false and the next
     // lookup tries again.
     _hasAll = true;

       // update the datastore object in the 
       // existing folder defs
       for (Enumeration e = _fldDefVector.elements(); e.hasMoreElements();)
       {        
           // Runs on every load, including refreshes, so each definition gets this schema's
           // datastore.
           PFolderOD fldDef = (PFolderOD)e.nextElement();
           // set the datastore for this folder
           fldDef.setDatastore(_ds);
       }
     if( PUtilOD.traceOn )PUtilOD.traceExit("server.PFolderSchemaOD.getAllFolders(refresh)..");
   }
 }

 public boolean hasAll()
 {
   if( PUtilOD.traceOn )PUtilOD.traceln("In server.PFolderSchemaOD.hasAll().._hasAll="+_hasAll);
   return _hasAll;
 }

 // search for a folder def given its name
 public PFolderOD fldDef(String fldName)
 {   
   PFolderOD ret=null;
   if( PUtilOD.traceOn )PUtilOD.traceEntry("server.PFolderSchemaOD.fldDef(fldName)..fldName=>"
                           +fldName+"<=");
   // check whether all folder defs of this datastore are already loaded
   try
   {
     // A null fldName ends in the empty catch below, so the caller just gets null.
     if( _hasAll!=true)
     {   getAllFolders(false);
     }

     // find a matching folder def
     PFolderOD fDef;
     for(Enumeration e=_fldDefVector.elements();e.hasMoreElements();)
     {
       fDef=(PFolderOD)e.nextElement();
       // Exact, case-sensitive match; the first matching definition wins.
       if(fldName.equals(fDef.getName())==true)
       {
           ret=fDef;
           break;
       }
     }
   }
   catch(DKDatastoreAccessError ex) { throw new RuntimeException(ex); }
   catch(Exception ex) {}

   if (ret == null)
   { 
if( PUtilOD.traceOn )PUtilOD.traceExit("(B)server.PFolderSchemaOD.fldDef(fldName)..return null");
   }
   else
   { 
if( PUtilOD.traceOn )PUtilOD.traceExit("(A)server.PFolderSchemaOD.fldDef(fldName)..ret="+ret);
   }

   return ret;
 }
    
 // search for a folder def given its ID
 public PFolderOD fldDef(int fldID)
 {
   PFolderOD ret=null;
   if( PUtilOD.traceOn )PUtilOD.traceEntry("server.PFolderSchemaOD.fldDef(id)..id="+fldID);
   // check whether all folder defs of this datastore are already loaded
   try
   {
     if( _hasAll!=true)
     {   getAllFolders(false);
     }

       // find a matching folder def
        for (Enumeration e=_fldDefVector.elements(); e.hasMoreElements(); ) 
         {
            PFolderOD fDef = (PFolderOD)e.nextElement();
            // The first definition whose id equals fldID wins.
            if(fldID==fDef.getId())
            {
                ret=fDef;
                break;
            }
        }
   }
   catch(Exception ex) 
   {  
      if (ex instanceof DKDatastoreAccessError) throw new RuntimeException(ex);
      // Other errors print this message and the method returns null.
      System.out.println( "Exception: folder not found.");
   }
   if (ret == null)
   {
if( PUtilOD.traceOn )PUtilOD.traceExit("(B)server.PFolderSchemaOD.fldDef(id)..return null");
   }
   else
   {  
if( PUtilOD.traceOn )PUtilOD.traceExit("(A)server.PFolderSchemaOD.fldDef(id)..rc="+ret);
   }
   return ret;
 }  

 /**
  * Searches the list of all folder defs
  * for the folder with the given name.
  *
  * @param fldName the specified folder name
  * @return its ID, or 0 if not found
  */
 public long fldID(String fldName)
 {  
    // 0 is returned for not found, so callers cannot tell it from a real id of 0; found only
    // selects the trace line.
    long ret=0;
    boolean found=false;
   if( PUtilOD.traceOn )PUtilOD.traceEntry("server.PFolderSchemaOD.fldID(fldName)..fldName=>"+fldName+"<=");
   // check whether all folder defs of this datastore are already loaded
   try
   {
     if( _hasAll!=true)
     {   getAllFolders(false);
     }

     for(Enumeration e=_fldDefVector.elements();e.hasMoreElements();)
   {
       PFolderOD fDef=(PFolderOD)e.nextElement();
    
       if(fldName.equals(fDef.getName())==true)
       {
           ret=fDef.getId();
           found=true;
           break;
       }
   }
   }
   catch(DKDatastoreAccessError ex) { throw new RuntimeException(ex); }
   catch(Exception ex){}
   if (!found)
   {
if( PUtilOD.traceOn )PUtilOD.traceExit("(B)server.PFolderSchemaOD.fldID(fldName)..return 0");
   }
   else
   {
if( PUtilOD.traceOn )PUtilOD.traceExit("(A)server.PFolderSchemaOD.fldID(fldName)..id="+ret);
   }
   return ret;

 }

 /* Returns the number of components in this vector. */ 
 public int size()
 {
   // check whether all folder defs of this datastore are already loaded
   try
   {
     // Load errors are passed on unchecked; otherwise the size is whatever the vector holds.
     if( _hasAll!=true)
     {   getAllFolders(false);
     }
   }
   catch(DKDatastoreAccessError ex) { throw new RuntimeException(ex); }
   catch(Exception ex){}
   return _fldDefVector.size();
 }

 /* Returns the component at the specified index 
    Throws: ArrayIndexOutOfBoundsException - 
    if an invalid index was given
 */
public Object elementAt(int index)
 {
   // check whether all folder defs of this datastore are already loaded
   try
   {
     if( _hasAll!=true)
     {   getAllFolders(false);
     }
   }
   catch(Exception ex){}
 // An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException.
 return _fldDefVector.elementAt(index);
 }

 // returns the vector of folder defs
 public Vector fldDefVector()
 {
   // check whether all folder defs of this datastore are already loaded
   try
   {
     if( _hasAll!=true)
     {   getAllFolders(false);
     }
   }
   catch(Exception ex){}
   // Returns the cached vector itself, so caller changes affect later lookups, and a refresh fills
   // this same vector.
   return _fldDefVector;
 }

}
