package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKBlobIP;
import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkXDO;

import java.util.Hashtable;

/**
 * Datastore extension that forwards check-out, check-in, lock and form overlay requests to a
 * DKDatastoreIP. Most methods act only when the bound datastore is a DKDatastoreIP. For any other
 * datastore they do nothing and return false, "" or null. addPart and removePart never use the
 * bound datastore.
 */
public class DKDatastoreExtIP
   extends dkAbstractDatastoreExt 
   implements DKConstantIP, DKMessageIdIP {

   /**
    * Set by the constructor or by setDatastore, or else taken from the first data object passed to
    * checkOut, checkIn, isCheckedOut, checkedOutUserid or unlockCheckedOut. Those calls never
    * replace it once it is set, so later objects are still sent to that first datastore.
    */
   dkDatastore _ds = null;  // reference to the datastore object 

   /**
    * DKDatastoreExtIP constructor.
    */
   public DKDatastoreExtIP() throws DKException, Exception { 
      super();
      // Registration must run in every constructor, or isSupported and listFunctions report
      // nothing.
      _addFunctions();
   }

   /**
    * DKDatastoreExtIP constructor.
    *
    * @param ds DKDatastoreIP object
    */
   public DKDatastoreExtIP(dkDatastore ds) throws DKException, Exception { 
      super();
      // No type check here, unlike setDatastore. A datastore that is not DKDatastoreIP turns the
      // forwarding methods into no-ops, and null leaves the lazy binding in place.
      _ds = ds;
      _addFunctions();
   }

   /**
    * Gets the datastore object associated with this datastore extension.
    *
    * @return The datastore object associated with this datastore extension.
    */
   public dkDatastore getDatastore() throws Exception { 
      return _ds;
   }

   /**
    * Associates this datastore extension with a datastore object.
    *
    * @param ds DKDatastore object as a dkDatastore.
    */
   public void setDatastore(dkDatastore ds) throws DKUsageError, Exception { 
      // Only a DKDatastoreIP is accepted. Anything else, null included, raises usage error 303 and
      // keeps the previous datastore.
      if (ds instanceof DKDatastoreIP)
         _ds = ds;
      else {
         DKUsageError dku = new DKUsageError( DKMessage.getMessage(303), 303 );
         throw dku;
      }
   }

   /**
    * Gets the extension name of this datastore extension.
    *
    * @return The extension name of this datastore extension.
    */
   public String getName() throws Exception { 
      return "DATASTORE_EXTENSION";
   }

   /**
    * Sets the name of this datastore extension.
    * The extension name is read-only. An exception is thrown.
    * 
    * @param name The extension name of this datastore extension.
    */
   public void setName(String name) throws Exception { 
      // The name is fixed, so this always throws. The text is message 341 followed by the call,
      // for example "setName(abc).".
      StringBuffer temp = new StringBuffer();
      temp.append(DKMessage.getMessage(341))
         .append("setName(")
         .append(name)
          .append(").");
      throw new IllegalArgumentException(temp.toString());
   }

   /**
    * Indicates whether the specified function is supported by this 
    * datastore extension and its datastore.
    *
    * @param function The name of a function.
    *
    * @return Whether the specified function is supported (true) or not (false)
    * by this datastore extension and its datastore.
    */
   public boolean isSupported(String function) throws Exception { 
      // Only the key matters; the stored value is a shared placeholder. A null name makes
      // Hashtable throw NullPointerException.
      return _functions.get(function) != null;
   }

   /**
    * Gets a list of functions supported by this datastore extension and 
    * its datastore.
    *
    * @return A list of functions supported by this datastore extension and its datastore.
    */
   public String[ ] listFunctions() throws Exception { 
      String[ ] val = null;
      // Returns null rather than an empty array when nothing is registered. The order follows
      // Hashtable enumeration, not registration order.
      if (!_functions.isEmpty()) {
         val = new String[_functions.size()];
         int index = 0;
         java.util.Enumeration e = _functions.keys();
         while (e.hasMoreElements()) {
            String n = (String)e.nextElement();
            val[index++] = n;
         }
      }
      return val;
   }

   /**
    * Checks out a dkDataObject.
    *
    * @param dobj A dkDataObject to check out as a dkDataObject.
    */
   public void checkOut(dkDataObject dobj) throws DKException, Exception { 
      // Lazy binding takes the datastore from dobj. dobj must be a DKDDO, or the cast fails. If it
      // has no datastore, usage error 422 is raised.
      if (_ds == null) {
         _ds = ((DKDDO)dobj).getDatastore();
         if ( _ds == null ) {
            DKUsageError dku = new DKUsageError(
               DKMessage.getMessage(422), 
               422);
            throw dku;
         }
      }
      if (_ds instanceof DKDatastoreIP) {
         try {
            ((DKDatastoreIP)_ds).checkOut(dobj);
         } catch (Exception e) {
            // The rewrap keeps only the text of the original exception, so its type and stack
            // trace are lost.
            throw new DKException(e.toString());                           
         }
      }
   }

   /**
    * Checks in a dkDataObject.
    *
    * @param dobj A dkDataObject to check in as a dkDataObject.
    */
   public void checkIn(dkDataObject dobj) throws DKException, Exception { 
      if (_ds == null) {
         _ds = ((DKDDO)dobj).getDatastore();
         if ( _ds == null ) {
            DKUsageError dku = new DKUsageError(
               DKMessage.getMessage(422), 
               422);
            throw dku;
         }
      }
      if (_ds instanceof DKDatastoreIP) {
         try {
            ((DKDatastoreIP)_ds).checkIn(dobj);
         } catch (Exception e) {
            throw new DKException(e.toString());                           
         }
      }
   }

   /**
    * Returns a DKCommonPrivilege object for this implementation.
    *
    * @return A DKCommonPrivilege object for this implementation.
    */
   public DKCommonPrivilege getCommonPrivilege()
      throws Exception,DKException,DKUsageError,DKDatastoreAccessError {

      // A new object is built on every call, so a caller changing it affects no one else. Codes 63
      // to 68 are never set.
      DKCommonPrivilege privilege  = new DKCommonPrivilege();

      // Fixed set of authorizations reported by this extension
      privilege.setAuthorization( 1  , (short)2 );
      privilege.setAuthorization( 2  , (short)2 );
      privilege.setAuthorization( 3  , (short)2 );
      privilege.setAuthorization( 4  , (short)2 );
      privilege.setAuthorization( 5  , (short)2 );
      privilege.setAuthorization( 62 , (short)2 );
      privilege.setAuthorization( 6  , (short)1 );
      privilege.setAuthorization( 7  , (short)2 );
      privilege.setAuthorization( 8  , (short)2 );
      privilege.setAuthorization( 9  , (short)1 );
      privilege.setAuthorization( 10 , (short)2 );
      privilege.setAuthorization( 11 , (short)2 );
      privilege.setAuthorization( 12 , (short)2 );
      privilege.setAuthorization( 13 , (short)2 );
      privilege.setAuthorization( 14 , (short)1 );
      privilege.setAuthorization( 15 , (short)2 );
      privilege.setAuthorization( 16 , (short)2 );
      privilege.setAuthorization( 17 , (short)2 );
      privilege.setAuthorization( 18 , (short)2 );
      privilege.setAuthorization( 19 , (short)2 );
      privilege.setAuthorization( 20 , (short)2 );
      privilege.setAuthorization( 21 , (short)2 );
      privilege.setAuthorization( 22 , (short)2 );
      privilege.setAuthorization( 23 , (short)2 );
      privilege.setAuthorization( 24 , (short)1 );
      privilege.setAuthorization( 25 , (short)1 );
      privilege.setAuthorization( 26 , (short)2 );
      privilege.setAuthorization( 27 , (short)2 );
      privilege.setAuthorization( 28 , (short)2 );
      privilege.setAuthorization( 29 , (short)2 );
      privilege.setAuthorization( 30 , (short)2 );
      privilege.setAuthorization( 31 , (short)2 );
      privilege.setAuthorization( 32 , (short)1 );
      privilege.setAuthorization( 33 , (short)2 );
      privilege.setAuthorization( 34 , (short)1 );
      privilege.setAuthorization( 35 , (short)1 );
      privilege.setAuthorization( 36 , (short)1 );
      privilege.setAuthorization( 37 , (short)1 );
      privilege.setAuthorization( 38 , (short)1 );
      privilege.setAuthorization( 39 , (short)1 );
      privilege.setAuthorization( 40 , (short)2 );
      privilege.setAuthorization( 41 , (short)2 );
      privilege.setAuthorization( 42 , (short)1 );
      privilege.setAuthorization( 43 , (short)1 );
      privilege.setAuthorization( 44 , (short)1 );
      privilege.setAuthorization( 45 , (short)1 );
      privilege.setAuthorization( 46 , (short)1 );
      privilege.setAuthorization( 47 , (short)2 );
      privilege.setAuthorization( 48 , (short)2 );
      privilege.setAuthorization( 49 , (short)1 );
      privilege.setAuthorization( 50 , (short)2 );
      privilege.setAuthorization( 51 , (short)2 );
      privilege.setAuthorization( 52 , (short)1 );
      privilege.setAuthorization( 53 , (short)1 );
      privilege.setAuthorization( 54 , (short)1 );
      privilege.setAuthorization( 55 , (short)1 );
      privilege.setAuthorization( 56 , (short)1 );
      privilege.setAuthorization( 57 , (short)1 );
      privilege.setAuthorization( 58 , (short)1 );
      privilege.setAuthorization( 59 , (short)1 );
      privilege.setAuthorization( 60 , (short)1 );
      privilege.setAuthorization( 61 , (short)1 );
      privilege.setAuthorization( 69 , (short)2 );
      privilege.setAuthorization( 70 , (short)2 );
      privilege.setAuthorization( 71 , (short)2 );
      privilege.setAuthorization( 72 , (short)2 );
      privilege.setAuthorization( 73 , (short)2 );
      privilege.setAuthorization( 74 , (short)2 );
      privilege.setAuthorization( 75 , (short)2 );
      privilege.setAuthorization( 76 , (short)2 );
      privilege.setAuthorization( 77 , (short)2 );

      return privilege;
   }

   /**
    * Indicates whether a dkDataObject object is checked out.
    *
    * @param dobj A dkDataObject to check as a dkDataObject.
    *
    * @return Whether a dkDataObject object is checked out (true) or not (false).
    */
   public boolean isCheckedOut(dkDataObject dobj) throws DKException, Exception { 
      if (_ds == null) {
         _ds = ((DKDDO)dobj).getDatastore();
         if ( _ds == null ) {
            DKUsageError dku = new DKUsageError(
               DKMessage.getMessage(422), 
               422);
            throw dku;
         }
      }
      // Unlike checkOut, errors from the datastore propagate unwrapped here.
      boolean val = false;
      if (_ds instanceof DKDatastoreIP)
         val = ((DKDatastoreIP)_ds).isCheckedOut(dobj);
      return val;
   }

   /**
    * Gets the login user ID of the custodian of a checked out dkDataObject.
    *
    * @param dobj A checked out dkDataObject as a dkDataObject.
    *
    * @return The login user ID of the custodian of a checked out dkDataObject.
    */
   public String checkedOutUserid(dkDataObject dobj) throws DKException, Exception { 
      if (_ds == null) {
         _ds = ((DKDDO)dobj).getDatastore();
         if ( _ds == null ) {
            DKUsageError dku = new DKUsageError(
               DKMessage.getMessage(422), 
               422);
            throw dku;
         }
      }
      // Empty string, not null, when the datastore is not a DKDatastoreIP.
      String val = "";
      if (_ds instanceof DKDatastoreIP) {
         try {
            val = ((DKDatastoreIP)_ds).checkedOutUserid(dobj);
         } catch (Exception e) {
            throw new DKException(e.toString());                           
         }
      }
      return val;
   }

   /**
    * Unlocks a checked out dkDataObject.
    *
    * @param dobj A checked out dkDataObject as a dkDataObject.
    */
   public void unlockCheckedOut(dkDataObject dobj) throws DKException, Exception { 
      if (_ds == null) {
         _ds = ((DKDDO)dobj).getDatastore();
         if ( _ds == null ) {
            DKUsageError dku = new DKUsageError(
               DKMessage.getMessage(422), 
               422);
            throw dku;
         }
      }
      // Errors propagate unwrapped, as in isCheckedOut.
      if (_ds instanceof DKDatastoreIP) {
         ((DKDatastoreIP)_ds).unlockCheckedOut(dobj);
      }
   }

   /**
    * Retrieves the content of the specified form overlay.
    *
    * @param path Name of a form overlay.
    *
    * @return The retrieved form overlay content.
    */
   public dkXDO retrieveFormOverlay(String path) throws DKException, Exception {
      // There is no data object to bind from, so a datastore must already be set. Otherwise usage
      // error 422 is raised.
      if( _ds == null ){
         DKUsageError dku = new DKUsageError(
         DKMessage.getMessage( 422 ),
         422 );
         throw dku;
      }
      DKBlobIP val = null;
      if( _ds instanceof DKDatastoreIP ){
         // The overlay returned must be a DKBlobIP, or the cast throws ClassCastException.
         val = (DKBlobIP)((DKDatastoreIP)_ds).retrieveFormOverlay(path);
      }
      return val;
   }

   /**
    * Adds a dkXDO object as a part of a dkDataObject object.
    *
    * @param dobj A dkDataObject object that is a parent of the part.
    * @param xdo A dkXDO object to be added as a part of the specified dkDataObject.
    */
   public void addPart(dkDataObject dobj, dkXDO xdo) 
      throws DKException, Exception {
      // Works without a bound datastore. The part's pid takes the parent's primary id before add,
      // so the part is stored under that parent. The xdo pid must be a DKPidXDO.
      String ddoPid = dobj.getPidObject().getPrimaryId();
      DKPidXDO pid = (DKPidXDO)xdo.getPidObject();
      pid.setPrimaryId(ddoPid);
      xdo.setPid(pid);
      xdo.add();
   }

   /**
    * Removes a dkXDO object from the dkDataObject object.
    *
    * @param dobj A dkDataObject object that is a parent of the part.
    * @param xdo A dkXDO object to be removed from the specified dkDataObject
    * as its part.
    */
   public void removePart(dkDataObject dobj, dkXDO xdo)  
      throws DKException, Exception {
      // Same re-parenting as addPart, but through setPidObject, before the part is deleted.
      DKPidXDO pid = (DKPidXDO)xdo.getPidObject();
      pid.setPrimaryId(dobj.getPidObject().getPrimaryId());
      xdo.setPidObject(pid);
      xdo.del();
   }


   /**
    * These names are all that isSupported and listFunctions report. A new public method stays
    * unreported until its name is added here.
    */
   private void _addFunctions() {
      Object val = new Object();
      _functions.put("checkOut", val);
      _functions.put("checkIn", val);
      _functions.put("getCommonPrivilege", val);
      _functions.put("isCheckedOut", val);
      _functions.put("checkedOutUserid", val);
      _functions.put("unlockCheckedOut", val);
      _functions.put("retrieveFormOverlay", val);
      _functions.put("addPart", val);
      _functions.put("removePart", val);
   }

   private Hashtable _functions = new Hashtable();
   private String _extName = null;

   private static final String copyright = "\n\nLicensed Materials - Property of Example\nExample DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
