/*
 * Adds extension operations to a datastore: folder membership, check-out and lock queries,
 * password change, object move, form overlay retrieval, adding and removing parts, and turning
 * privilege strings into a common privilege object. Most operations forward to the DKDatastoreV4
 * held in _ds. The item-based calls take _ds from the item's own datastore when none was set, and
 * return without acting when _ds is some other datastore type. Errors caught around those
 * forwarded calls are rethrown as DKException carrying only the original's text. Both privilege
 * methods apply the same fixed table of authorization checks, and a name table filled at
 * construction backs isSupported and listFunctions.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAccessControlV4;
import com.ibm.mm.sdk.common.DKBlobV4;
import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminV4;
import com.ibm.mm.sdk.common.DKDatastoreDefV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PConnectRecordV4;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Enumeration;
import java.util.Hashtable;

/*
Classes to extend the functionality of the dkDatastore
*/

public class DKDatastoreExtV4 extends dkAbstractDatastoreExt implements DKConstantV4, DKMessageIdV4
{
  
  //
  // Constructors
  //
  public DKDatastoreExtV4() throws DKException, Exception
    { _ds = null; _addFunctions(); }
   
  /**
   * Both constructors register the supported names. This one binds the datastore without the type
   * check that setDatastore applies, so a non-V4 datastore passed here makes the item calls do
   * nothing and makes changePassword, moveObject and getCommonPrivilege throw message 342.
   */
  public DKDatastoreExtV4(dkDatastore ds) throws DKException, Exception 
    { _ds = ds; _addFunctions(); } 
  
  //
  // Property methods
  // 
  public dkDatastore getDatastore() throws Exception
    { return _ds; }
  
  public void setDatastore(dkDatastore ds) throws DKUsageError, Exception
  {
    // Only a DKDatastoreV4 is accepted. Null also fails the instanceof test, so setDatastore(null)
    // throws message 303 and does not clear the current binding.
    if (ds instanceof com.ibm.mm.sdk.server.DKDatastoreV4)
      _ds = ds; 
    else
      throw new DKUsageError(DKMessage.getMessage(303), 303);
  }
  
  /**
   * The extension name is a constant; setName never changes it.
   */
  public String getName() throws Exception
    { return "DATASTORE_EXTENSION"; }
    
  public void setName(String name) throws Exception
  {
  	// The text is message 341 followed by the rejected call, for example "setName(abc)." when name
  	// is abc. The method throws on every call, whatever the argument.
  	String errStr = DKMessage.getMessage(341)
                    + "setName(" + name + ").";
  	throw new IllegalArgumentException(errStr);
  }

  //
  // methods
  //
  
  // isSupported
  public boolean isSupported(String method)
    throws Exception
    {
      boolean foundit = false;
      // Only the presence of the key is tested, because every stored value is the same placeholder
      // object. Matching is exact and case-sensitive, and a null method name makes Hashtable.get
      // throw NullPointerException.
      if (_functions.get(method) != null)
        foundit = true;
      return foundit;
    }
   //
   // list of functions
   //
   public String[] listFunctions() 
     throws Exception
     {
       String[] functions = null;
       // Returns null rather than an empty array when no names are registered. Both constructors
       // fill the table, so a constructed instance yields 14 names.
       if (!_functions.isEmpty())
       {
         functions = new String[_functions.size()];
         // Names come out in Hashtable enumeration order, which is not the order in which
         // _addFunctions inserted them.
         Enumeration enumVar = _functions.keys();
         int i = 0;
         while (enumVar.hasMoreElements())
         {
          // The array was sized from size() just above, and nothing in this class changes the
          // table afterwards, so i stays within bounds.
          functions[i++] = (String)enumVar.nextElement();
         }
       }
       return functions;
     }
   //
   // addToFolder
   //
  public void addToFolder(dkDataObject folder, dkDataObject item)
    throws DKException,
           Exception
  {
    // With no datastore bound, the folder's own datastore is taken and kept in _ds, and every
    // later call on this extension uses it. A folder that is not a DKDDO fails this cast with
    // ClassCastException before any message is built.
    if (_ds == null)
    {
      _ds = ((DKDDO)folder).getDatastore();
      if (_ds == null)
      {
        // Message 422 is raised when neither the extension nor the folder supplies a datastore. It
        // is thrown outside the try block, so it reaches the caller as a DKUsageError rather than
        // a wrapped DKException.
        throw new DKUsageError(DKMessage.getMessage(422), 422);
      }
    }
    
    // For any other datastore type the method returns without doing anything.
    if (_ds instanceof DKDatastoreV4)
    {
      // The datastore receives the raw pid ids of the folder and the item, not the objects. Any
      // failure, including a cast failure on either argument, is rethrown as DKException with only
      // the original's toString text, so the original exception type is lost.
      try { ((DKDatastoreV4)_ds).addFolderItem(((DKDDO)folder).getPid().getId(), 
                                               ((DKDDO)item).getPid().getId()); } 
      catch(Exception e) { throw new DKException(e.toString()); }
    }
  } 
  //
  // removeFromFolder
  //
  public void removeFromFolder(dkDataObject folder, dkDataObject item)
    throws DKException,
           Exception
  {
    // Uses the same lazy binding, the same 422 rule and the same wrapping as addToFolder, but
    // calls removeFolderItem.
    if (_ds == null)
    {
      _ds = ((DKDDO)folder).getDatastore();
      if (_ds == null)
      {
        throw new DKUsageError(DKMessage.getMessage(422), 422);
      }
    }
    
    if (_ds instanceof DKDatastoreV4)
    {
      try { ((DKDatastoreV4)_ds).removeFolderItem(((DKDDO)folder).getPid().getId(), ((DKDDO)item).getPid().getId()); } 
      catch(Exception e) { throw new DKException(e.toString()); }
    }  
  }
  //
  // checkOut
  //
  public void checkOut(dkDataObject item)
    throws DKException,
           Exception
  {
    // Takes _ds from the item when unbound, just as the folder calls do. The whole item is passed
    // on below, not its pid id.
    if (_ds == null)
    {
      _ds = ((DKDDO)item).getDatastore();
      if (_ds == null)
      {
        throw new DKUsageError(DKMessage.getMessage(422), 422);
      }
    }
    
    if (_ds instanceof DKDatastoreV4)
    {
      // Any error from the datastore's check-out becomes a DKException carrying only its text.
      try { ((DKDatastoreV4)_ds).checkOut(item); } 
      catch(Exception e) { throw new DKException(e.toString()); }
    }
  }
  //
  // checkIn
  //
  public void checkIn(dkDataObject item)
    throws DKException,
           Exception
  {
    // Mirrors checkOut: same binding, same 422 rule, and a silent return for a non-V4 datastore.
    if (_ds == null)
    {
      _ds = ((DKDDO)item).getDatastore();
      if (_ds == null)
        throw new DKUsageError(DKMessage.getMessage(422), 422);
    }
    if (_ds instanceof DKDatastoreV4)
    {
      try { ((DKDatastoreV4)_ds).checkIn(item); } 
      catch(Exception e) { throw new DKException(e.toString()); }
    }
  }
  //
  // getCommonPrivilege
  //
  public DKCommonPrivilege getCommonPrivilege()
    throws Exception,
           DKException,
           DKUsageError,
           DKDatastoreAccessError
  {
    // Builds the privileges of the connected session from the privilege string held in the V4
    // connection record, not from any item.
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreExtV4::getCommonPrivilege()  " + this);

    // This fresh object is returned with no ids set when the privilege string is null or empty.
    DKCommonPrivilege common = new DKCommonPrivilege();
    // The access-control helper is built on _ds before the type check below. It is only used to
    // test codes against the privilege string.
    DKAccessControlV4 ac = new DKAccessControlV4(_ds);
  
    PConnectRecordV4 connRec = null;
    
    // Any non-V4 datastore, and a null _ds, is rejected with message 342. A failure while reading
    // the connection record becomes a DKException.
    if (_ds instanceof com.ibm.mm.sdk.server.DKDatastoreV4) 
    	try { connRec = (PConnectRecordV4)((DKDatastoreV4)_ds).getConnRec(); }
      catch(Exception e) { throw new DKException(e.toString()); }
    else
      throw new DKUsageError(DKMessage.getMessage(342), 342);
    
    String privName = connRec.getPrivilegeString();

    // Each checked common id gets 2 when its V4 code is authorized and 1 otherwise. Ids 14, 21,
    // 24, 25, 36, 37, 40, 46, 51, 53, 55, 57, 58, 59, 61 and 68 are set to 0 without any check.
    // For example, a string authorized only for code 165 gives 2 to ids 6, 10 to 13, 15, 16, 50,
    // 52, 54, 56 and 60, and 1 to every other checked id.
    if ((privName != null) && (!privName.equals("")))
    {
      // map each common privilege from the V4 privilege string
      if (ac.isAuthorized(privName, 164) == true)
         common.setAuthorization(1, (short) 2);
      else
         common.setAuthorization(1, (short) 1);

      if (ac.isAuthorized(privName, 2) == true)
         common.setAuthorization(2, (short) 2);
      else
         common.setAuthorization(2, (short) 1);

      if (ac.isAuthorized(privName, 4) == true)
         common.setAuthorization(3, (short) 2);
      else
         common.setAuthorization(3, (short) 1);

      if (ac.isAuthorized(privName, 166) == true)
         common.setAuthorization(4, (short) 2);
      else
         common.setAuthorization(4, (short) 1);

      if (ac.isAuthorized(privName, 167) == true)
         common.setAuthorization(5, (short) 2);
      else
         common.setAuthorization(5, (short) 1);

      // Id 62 repeats the code 167 check used for id 5, so the two always hold the same value.
      if (ac.isAuthorized(privName, 167) == true)
         common.setAuthorization(62, (short) 2);
      else
         common.setAuthorization(62, (short) 1);

      if (ac.isAuthorized(privName, 165) == true)
         common.setAuthorization(6, (short) 2);
      else
         common.setAuthorization(6, (short) 1);

      // Code 164 decides ids 1, 7, 17 to 20, 22 and 23, so authorizing it sets all eight to 2
      // together.
      if (ac.isAuthorized(privName, 164) == true)
         common.setAuthorization(7, (short) 2);
      else
         common.setAuthorization(7, (short) 1);

      if (ac.isAuthorized(privName, 166) == true)
         common.setAuthorization(8, (short) 2);
      else
         common.setAuthorization(8, (short) 1);

      if (ac.isAuthorized(privName, 166) == true)
         common.setAuthorization(9, (short) 2);
      else
         common.setAuthorization(9, (short) 1);

      // This is an OR of two codes: authorization for either 166 or 165 gives 2. Ids 11 to 13, 15
      // and 16 follow the same rule.
      if ((ac.isAuthorized(privName, 166) == true) ||
          (ac.isAuthorized(privName, 165) == true))
         common.setAuthorization(10, (short) 2);
      else
         common.setAuthorization(10, (short) 1);

      if ((ac.isAuthorized(privName, 166) == true) ||
          (ac.isAuthorized(privName, 165) == true))
         common.setAuthorization(11, (short) 2);
      else
         common.setAuthorization(11, (short) 1);

      if ((ac.isAuthorized(privName, 166) == true) ||
          (ac.isAuthorized(privName, 165) == true))
         common.setAuthorization(12, (short) 2);
      else
         common.setAuthorization(12, (short) 1);

      if ((ac.isAuthorized(privName, 166) == true) ||
          (ac.isAuthorized(privName, 165) == true))
         common.setAuthorization(13, (short) 2);
      else
         common.setAuthorization(13, (short) 1);

      // Fixed at 0 without reading the privilege string. That value differs from the 1 given to a
      // checked id that is not authorized.
      common.setAuthorization(14, (short) 0);

      if ((ac.isAuthorized(privName, 166) == true) ||
          (ac.isAuthorized(privName, 165) == true))
         common.setAuthorization(15, (short) 2);
      else
         common.setAuthorization(15, (short) 1);

      if ((ac.isAuthorized(privName, 166) == true) ||
          (ac.isAuthorized(privName, 165) == true))
         common.setAuthorization(16, (short) 2);
      else
         common.setAuthorization(16, (short) 1);

      if (ac.isAuthorized(privName, 164) == true)
         common.setAuthorization(17, (short) 2);
      else
         common.setAuthorization(17, (short) 1);

      if (ac.isAuthorized(privName, 164) == true)
         common.setAuthorization(18, (short) 2);
      else
         common.setAuthorization(18, (short) 1);

      if (ac.isAuthorized(privName, 164) == true)
         common.setAuthorization(19, (short) 2);
      else
         common.setAuthorization(19, (short) 1);

      if (ac.isAuthorized(privName, 164) == true)
         common.setAuthorization(20, (short) 2);
      else
         common.setAuthorization(20, (short) 1);

      common.setAuthorization(21, (short) 0);

      if (ac.isAuthorized(privName, 164) == true)
         common.setAuthorization(22, (short) 2);
      else
         common.setAuthorization(22, (short) 1);

      if (ac.isAuthorized(privName, 164) == true)
         common.setAuthorization(23, (short) 2);
      else
         common.setAuthorization(23, (short) 1);

      common.setAuthorization(24, (short) 0);
      common.setAuthorization(25, (short) 0);

      // From here the ids follow the V4 codes rather than numeric order. Id 26 is set further down
      // from code 161, and ids 65 to 67 are set between ids 40 and 41.
      if (ac.isAuthorized(privName, 151) == true)
         common.setAuthorization(27, (short) 2);
      else
         common.setAuthorization(27, (short) 1);
        
      if (ac.isAuthorized(privName, 150) == true)
         common.setAuthorization(28, (short) 2);
      else
         common.setAuthorization(28, (short) 1);
        
      // Code 6 also decides id 63, and code 5 decides both ids 48 and 64, so each pair always
      // agrees.
      if (ac.isAuthorized(privName, 6) == true)
         common.setAuthorization(29, (short) 2);
      else
         common.setAuthorization(29, (short) 1);
        
      if (ac.isAuthorized(privName, 154) == true)
         common.setAuthorization(30, (short) 2);
      else
         common.setAuthorization(30, (short) 1);
        
      if (ac.isAuthorized(privName, 155) == true)
         common.setAuthorization(31, (short) 2);
      else
         common.setAuthorization(31, (short) 1);
        
      // Code 156 decides both id 32 and id 49.
      if (ac.isAuthorized(privName, 156) == true)
         common.setAuthorization(32, (short) 2);
      else
         common.setAuthorization(32, (short) 1);
        
      if (ac.isAuthorized(privName, 153) == true)
         common.setAuthorization(33, (short) 2);
      else
         common.setAuthorization(33, (short) 1);

      if (ac.isAuthorized(privName, 172) == true)
         common.setAuthorization(34, (short) 2);
      else
         common.setAuthorization(34, (short) 1);

      if (ac.isAuthorized(privName, 173) == true)
         common.setAuthorization(35, (short) 2);
      else
         common.setAuthorization(35, (short) 1);
          
      common.setAuthorization(36, (short) 0);
      common.setAuthorization(37, (short) 0);
        
      if (ac.isAuthorized(privName, 162) == true)
         common.setAuthorization(38, (short) 2);
      else
         common.setAuthorization(38, (short) 1);
        
      if (ac.isAuthorized(privName, 163) == true)
         common.setAuthorization(39, (short) 2);
      else
         common.setAuthorization(39, (short) 1);

      common.setAuthorization(40, (short) 0);
        
      // Ids 66, 65 and 67 are assigned here, out of numeric sequence, from codes 157, 158 and 159.
      if (ac.isAuthorized(privName, 157) == true)
         common.setAuthorization(66, (short) 2);
      else
         common.setAuthorization(66, (short) 1);
        
      if (ac.isAuthorized(privName, 158) == true)
         common.setAuthorization(65, (short) 2);
      else
         common.setAuthorization(65, (short) 1);
        
      if (ac.isAuthorized(privName, 159) == true)
         common.setAuthorization(67, (short) 2);
      else
         common.setAuthorization(67, (short) 1);

      if (ac.isAuthorized(privName, 160) == true)
         common.setAuthorization(41, (short) 2);
      else
         common.setAuthorization(41, (short) 1);
       
      if (ac.isAuthorized(privName, 169) == true)
         common.setAuthorization(42, (short) 2);
      else
         common.setAuthorization(42, (short) 1);
          
      if (ac.isAuthorized(privName, 170) == true)
         common.setAuthorization(43, (short) 2);
      else
         common.setAuthorization(43, (short) 1);

      if (ac.isAuthorized(privName, 168) == true)
         common.setAuthorization(44, (short) 2);
      else
         common.setAuthorization(44, (short) 1);

      if (ac.isAuthorized(privName, 105) == true)
         common.setAuthorization(45, (short) 2);
      else
         common.setAuthorization(45, (short) 1);

      common.setAuthorization(46, (short) 0);

      if (ac.isAuthorized(privName, 1) == true)
         common.setAuthorization(47, (short) 2);
      else
         common.setAuthorization(47, (short) 1);

      if (ac.isAuthorized(privName, 5) == true)
         common.setAuthorization(48, (short) 2);
      else
         common.setAuthorization(48, (short) 1);

      if (ac.isAuthorized(privName, 156) == true)
         common.setAuthorization(49, (short) 2);
      else
         common.setAuthorization(49, (short) 1);

      if (ac.isAuthorized(privName, 161) == true)
         common.setAuthorization(26, (short) 2);
      else
         common.setAuthorization(26, (short) 1);
          
      // Ids 50, 52, 54, 56 and 60 each mirror code 165, as id 6 does, and they alternate with the
      // fixed-0 ids 51, 53, 55, 57 to 59 and 61.
      if (ac.isAuthorized(privName, 165) == true)
         common.setAuthorization(50, (short) 2);
      else
         common.setAuthorization(50, (short) 1);
         
      common.setAuthorization(51, (short) 0);

      if (ac.isAuthorized(privName, 165) == true)
         common.setAuthorization(52, (short) 2);
      else
         common.setAuthorization(52, (short) 1);

      common.setAuthorization(53, (short) 0);

      if (ac.isAuthorized(privName, 165) == true)
         common.setAuthorization(54, (short) 2);
      else
         common.setAuthorization(54, (short) 1);
         
      common.setAuthorization(55, (short) 0);

      if (ac.isAuthorized(privName, 165) == true)
         common.setAuthorization(56, (short) 2);
      else
         common.setAuthorization(56, (short) 1);

      common.setAuthorization(57, (short) 0);
      common.setAuthorization(58, (short) 0);
      common.setAuthorization(59, (short) 0);

      if (ac.isAuthorized(privName, 165) == true)
         common.setAuthorization(60, (short) 2);
      else
         common.setAuthorization(60, (short) 1);
         
      common.setAuthorization(61, (short) 0);

      if (ac.isAuthorized(privName, 5) == true)
        common.setAuthorization(64, (short) 2);
      else
        common.setAuthorization(64, (short) 1);

      if (ac.isAuthorized(privName, 6) == true)
        common.setAuthorization(63, (short) 2);
      else
        common.setAuthorization(63, (short) 1);
      
      common.setAuthorization(68, (short) 0);
    }
    else
    {
      // On a missing privilege string the early return leaves every id unset on the returned
      // object.
      if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("- DKDatastoreExtV4::getCommonPrivilege() null privName " + this);
      return(common);
    }
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKDatastoreExtV4::getCommonPrivilege()  " + this);
    return(common);
  } 
  
  //
  // getCommonItemPrivilege
  //
    
  public DKCommonPrivilege getCommonItemPrivilege(dkDataObject item)
    throws DKException,
           Exception
  {
    
    // This prefix is put into the usage errors below so that the message names this method.
    final String M_METHOD = "DKDatastoreExtV4.getCommonItemPrivilege";
    final String M_METHOD_MSG = M_METHOD + " : ";
    
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("+ DKDatastoreExtV4::getCommonItemPrivilege(dkDataObject item)  " + this);
  
    // Only a DKDDOBase whose protocol is 5 or 1 is accepted. A null item or another type throws
    // message 385, and any other protocol throws message 386.
    if ((item != null) && (item instanceof DKDDOBase)) 
    {
      short pr = item.protocol();
      if ((pr != 5) && (pr != 1)) 
        throw new DKUsageError(M_METHOD_MSG + DKMessage.getMessage(386), 386);
    } 
    else 
      throw new DKUsageError(M_METHOD_MSG + DKMessage.getMessage(385), 385);

    // This cast cannot fail, because of the check above.
    DKDDOBase itemDDO = (DKDDOBase)item;  

    // The pid's object type chooses which index class's privileges are read.
    DKPid pid = itemDDO.getPidObject();
       
    String userObjType = pid.getObjectType();
    String physObjType = userObjType;

    // A non-null list of mapping names, even an empty array, is enough to mark the datastore as
    // having mappings.
    String[] mapNames = _ds.listMappingNames();
    boolean CMoverSDOflag = false;
    
    if (logger.isEnabled_debug())
      logger.debug(" DKDatastoreExtV4::getCommonItemPrivilege(dkDataObject item)"
        		  + " pidString: "
        		  + pid.pidString()
                  + " "
                  + this);    
        
    // An empty object type is refused with message 389 before any lookup is made.
    if (!userObjType.equals("")) 
        {
 
            if (mapNames != null) 
            {
              CMoverSDOflag = true;
            }
                  
            // The type goes through a mapping only when mappings exist and the type contains a
            // semicolon; otherwise it is used unchanged. For example, with mappings present, "abc"
            // stays "abc", while "abc;x" is looked up with getMapping.
            if ((CMoverSDOflag != true) || (userObjType.indexOf(';') < 0)) 
            {
              
              CMoverSDOflag = false;
              physObjType = userObjType;
                  
            } 
            else 
            {
                
              dkSchemaMapping ulm = _ds.getMapping(userObjType);
              // A missing mapping leaves physObjType equal to the user type. A mapping whose
              // entity name is empty throws message 470.
              if (ulm != null) 
              {
                 physObjType = ulm.getEntityName();
                 
                 if (physObjType.equals("")) 
                 {
                    throw new DKUsageError(DKMessage.getMessage(470), 470);
                 }
              }
               
            }
        
        }
        else
        {
            throw new DKUsageError(M_METHOD + ": "
                          + DKMessage.getMessage(389), 389);
         }
            
        // Unlike getCommonPrivilege, the privilege string here comes from the index class of the
        // resolved type, read through the datastore's admin object, and not from the connection
        // record.
        String privName = "";

        DKCommonPrivilege cp = new DKCommonPrivilege();

        // Both casts require the definition to be a DKDatastoreDefV4 and its admin a
        // DKDatastoreAdminV4. A ClassCastException from either is not rewrapped in this method.
        DKDatastoreAdminV4 dsAdm4 = (DKDatastoreAdminV4) ((DKDatastoreDefV4) _ds
                    .datastoreDef()).datastoreAdmin();
        DKAccessControlV4 ac = (DKAccessControlV4) dsAdm4.accessControl();
        
        //
        // retrieves the privileges of the index class associated with the
        // object type
        //
       
        privName = ac.retrieveIndexClassPrivileges(physObjType);
  
        // This is the same table as in getCommonPrivilege, id for id and code for code, applied to
        // the index-class string. A change to one table has to be repeated in the other, or
        // session and item privileges will disagree.
        if ((privName != null) && (!privName.equals("")))    
        {

              // map each common privilege from the V4 privilege string
              
              if (ac.isAuthorized(privName, 164) == true)
                cp.setAuthorization(1, (short) 2);
              else
                cp.setAuthorization(1, (short) 1);
              
              if (ac.isAuthorized(privName, 2) == true)
                cp.setAuthorization(2, (short) 2);
              else
                cp.setAuthorization(2, (short) 1);
              
              if (ac.isAuthorized(privName, 4) == true)
                cp.setAuthorization(3, (short) 2);
              else
                cp.setAuthorization(3, (short) 1);
              
              if (ac.isAuthorized(privName, 166) == true)
                cp.setAuthorization(4, (short) 2);
              else
                cp.setAuthorization(4, (short) 1);

              if (ac.isAuthorized(privName, 167) == true)
                cp.setAuthorization(5, (short) 2);
              else
                cp.setAuthorization(5, (short) 1);

              // As in the session table, id 62 repeats the code 167 check used for id 5.
              if (ac.isAuthorized(privName, 167) == true)
                cp.setAuthorization(62, (short) 2);
              else
                cp.setAuthorization(62, (short) 1);

              if (ac.isAuthorized(privName, 165) == true)
                cp.setAuthorization(6, (short) 2);
              else
                cp.setAuthorization(6, (short) 1);

              if (ac.isAuthorized(privName, 164) == true)
                cp.setAuthorization(7, (short) 2);
              else
                cp.setAuthorization(7, (short) 1);

              if (ac.isAuthorized(privName, 166) == true)
                cp.setAuthorization(8, (short) 2);
              else
                cp.setAuthorization(8, (short) 1);
              
              if (ac.isAuthorized(privName, 166) == true)
                cp.setAuthorization(9, (short) 2);
              else
                cp.setAuthorization(9, (short) 1);

              // Either code 166 or code 165 gives 2, just as in the session table.
              if ((ac.isAuthorized(privName, 166) == true) ||
                  (ac.isAuthorized(privName, 165) == true))
                cp.setAuthorization(10, (short) 2);
              else
                cp.setAuthorization(10, (short) 1);

              if ((ac.isAuthorized(privName, 166) == true) ||
                  (ac.isAuthorized(privName, 165) == true))
                cp.setAuthorization(11, (short) 2);
              else
                cp.setAuthorization(11, (short) 1);

              if ((ac.isAuthorized(privName, 166) == true) ||
                  (ac.isAuthorized(privName, 165) == true))
                cp.setAuthorization(12, (short) 2);
              else
                cp.setAuthorization(12, (short) 1);

              if ((ac.isAuthorized(privName, 166) == true) ||
                  (ac.isAuthorized(privName, 165) == true))
                cp.setAuthorization(13, (short) 2);
              else
                cp.setAuthorization(13, (short) 1);
              
              // The fixed-0 ids are the same as in the session table: 14, 21, 24, 25, 36, 37, 40,
              // 46, 51, 53, 55, 57 to 59, 61 and 68.
              cp.setAuthorization(14, (short) 0);

              if ((ac.isAuthorized(privName, 166) == true) ||
                  (ac.isAuthorized(privName, 165) == true))
                cp.setAuthorization(15, (short) 2);
              else
                cp.setAuthorization(15, (short) 1);

              if ((ac.isAuthorized(privName, 166) == true) ||
                  (ac.isAuthorized(privName, 165) == true))
                cp.setAuthorization(16, (short) 2);
              else
                cp.setAuthorization(16, (short) 1);

              if (ac.isAuthorized(privName, 164) == true)
                cp.setAuthorization(17, (short) 2);
              else
                cp.setAuthorization(17, (short) 1);

              if (ac.isAuthorized(privName, 164) == true)
                cp.setAuthorization(18, (short) 2);
              else
                cp.setAuthorization(18, (short) 1);

              if (ac.isAuthorized(privName, 164) == true)
                cp.setAuthorization(19, (short) 2);
              else
                cp.setAuthorization(19, (short) 1);

              if (ac.isAuthorized(privName, 164) == true)
                cp.setAuthorization(20, (short) 2);
              else
                cp.setAuthorization(20, (short) 1);

              cp.setAuthorization(21, (short) 0);

              if (ac.isAuthorized(privName, 164) == true)
                cp.setAuthorization(22, (short) 2);
              else
                cp.setAuthorization(22, (short) 1);

              if (ac.isAuthorized(privName, 164) == true)
                cp.setAuthorization(23, (short) 2);
              else
                cp.setAuthorization(23, (short) 1);

              cp.setAuthorization(24, (short) 0);
              cp.setAuthorization(25, (short) 0);

              if (ac.isAuthorized(privName, 151) == true)
                 cp.setAuthorization(27, (short) 2);
              else
                 cp.setAuthorization(27, (short) 1);
                
              if (ac.isAuthorized(privName, 150) == true)
                 cp.setAuthorization(28, (short) 2);
              else
                 cp.setAuthorization(28, (short) 1);
                
              if (ac.isAuthorized(privName, 6) == true) 
                 cp.setAuthorization(29, (short) 2);
              else
                 cp.setAuthorization(29, (short) 1);
                
              if (ac.isAuthorized(privName, 154) == true)  
                 cp.setAuthorization(30, (short) 2);
              else
                 cp.setAuthorization(30, (short) 1);
                
              if (ac.isAuthorized(privName, 155) == true)
                 cp.setAuthorization(31, (short) 2);
              else
                 cp.setAuthorization(31, (short) 1);
                
              if (ac.isAuthorized(privName, 156) == true)
                 cp.setAuthorization(32, (short) 2);
              else
                 cp.setAuthorization(32, (short) 1);
                
              if (ac.isAuthorized(privName, 153) == true)
                 cp.setAuthorization(33, (short) 2);
              else
                 cp.setAuthorization(33, (short) 1);

              if (ac.isAuthorized(privName, 172) == true)
                 cp.setAuthorization(34, (short) 2);
              else
                 cp.setAuthorization(34, (short) 1);

              if (ac.isAuthorized(privName, 173) == true)
                 cp.setAuthorization(35, (short) 2);
              else
                 cp.setAuthorization(35, (short) 1);
                 
              cp.setAuthorization(36, (short) 0); 
              cp.setAuthorization(37, (short) 0);
                
              if (ac.isAuthorized(privName, 162) == true)
                 cp.setAuthorization(38, (short) 2);
              else
                 cp.setAuthorization(38, (short) 1);
                
              if (ac.isAuthorized(privName, 163) == true)
                 cp.setAuthorization(39, (short) 2);
              else
                 cp.setAuthorization(39, (short) 1);

              cp.setAuthorization(40, (short) 0);
                 
              // Ids 66, 65 and 67 come again out of numeric order, from codes 157 to 159.
              if (ac.isAuthorized(privName, 157) == true)
                 cp.setAuthorization(66, (short) 2);
              else
                 cp.setAuthorization(66, (short) 1);
                 
              if (ac.isAuthorized(privName, 158) == true)
                 cp.setAuthorization(65, (short) 2);
              else
                 cp.setAuthorization(65, (short) 1);
                 
              if (ac.isAuthorized(privName, 159) == true)
                 cp.setAuthorization(67, (short) 2);
              else
                 cp.setAuthorization(67, (short) 1);

              if (ac.isAuthorized(privName, 160) == true)
                 cp.setAuthorization(41, (short) 2);
              else
                 cp.setAuthorization(41, (short) 1);
                
              if (ac.isAuthorized(privName, 169) == true)
                 cp.setAuthorization(42, (short) 2);
              else
                 cp.setAuthorization(42, (short) 1);
                 
              if (ac.isAuthorized(privName, 170) == true)
                 cp.setAuthorization(43, (short) 2);
              else
                 cp.setAuthorization(43, (short) 1);

              if (ac.isAuthorized(privName, 168) == true)
                 cp.setAuthorization(44, (short) 2);
              else
                 cp.setAuthorization(44, (short) 1);

              if (ac.isAuthorized(privName, 105) == true)
                 cp.setAuthorization(45, (short) 2);
              else
                 cp.setAuthorization(45, (short) 1);

              cp.setAuthorization(46, (short) 0);

              if (ac.isAuthorized(privName, 1) == true)
                 cp.setAuthorization(47, (short) 2);
              else
                 cp.setAuthorization(47, (short) 1);

              if (ac.isAuthorized(privName, 5) == true)
                 cp.setAuthorization(48, (short) 2);
              else
                 cp.setAuthorization(48, (short) 1);

              if (ac.isAuthorized(privName, 156) == true)
                 cp.setAuthorization(49, (short) 2);
              else
                 cp.setAuthorization(49, (short) 1);

              if (ac.isAuthorized(privName, 161) == true)
                 cp.setAuthorization(26, (short) 2);
              else
                 cp.setAuthorization(26, (short) 1);
                
              if (ac.isAuthorized(privName, 165) == true)
                 cp.setAuthorization(50, (short) 2);
              else
                 cp.setAuthorization(50, (short) 1);
                
              cp.setAuthorization(51, (short) 0);
                 
              if (ac.isAuthorized(privName, 165) == true)
                 cp.setAuthorization(52, (short) 2);
              else
                 cp.setAuthorization(52, (short) 1);
                 
              cp.setAuthorization(53, (short) 0);
                 
              if (ac.isAuthorized(privName, 165) == true)
                 cp.setAuthorization(54, (short) 2);
              else
                 cp.setAuthorization(54, (short) 1);
                 
              cp.setAuthorization(55, (short) 0);
                
              if (ac.isAuthorized(privName, 165) == true)
                 cp.setAuthorization(56, (short) 2);
              else
                 cp.setAuthorization(56, (short) 1);

              cp.setAuthorization(57, (short) 0);
              cp.setAuthorization(58, (short) 0);
              cp.setAuthorization(59, (short) 0);
                
              if (ac.isAuthorized(privName, 165) == true)
                 cp.setAuthorization(60, (short) 2);
              else
                 cp.setAuthorization(60, (short) 1);
                 
              cp.setAuthorization(61, (short) 0);

              if (ac.isAuthorized(privName, 5) == true)
                cp.setAuthorization(64, (short) 2);
              else
                cp.setAuthorization(64, (short) 1);

              if (ac.isAuthorized(privName, 6) == true)
                cp.setAuthorization(63, (short) 2);
              else
                cp.setAuthorization(63, (short) 1);
                
              cp.setAuthorization(68, (short) 0);
        }
        else
        {
            // Null or empty index-class privileges return the object with no ids set, the same
            // result the session method gives.
            if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("- DKDatastoreExtV4::getCommonItemPrivilege(dkDataObject item) null privName " + this);
            return(cp);
        } 
      
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit("- DKDatastoreExtV4::getCommonItemPrivilege(dkDataObject item)  " + this);
    return(cp);
  } 
  
  //
  // isCheckedOut
  //
  public boolean isCheckedOut(dkDataObject item)
    throws DKException,
           Exception
  {
    // Defaults to false, and that value is returned unchanged when _ds is not a DKDatastoreV4.
    boolean rc = false;
    // Lazy binding from the item, with message 422 when the item has no datastore either.
    if (_ds == null)
    {
      _ds = ((DKDDO)item).getDatastore();
      if (_ds == null)
      {
        throw new DKUsageError(DKMessage.getMessage(422), 422);
      }
    }
    
    if (_ds instanceof DKDatastoreV4)
    {
      try { rc = ((DKDatastoreV4)_ds).isCheckedOut(item); } 
      catch(Exception e) { throw new DKException(e.toString()); }
    }
    
    return rc;
  }
  //
  // checkedOutUserid
  //
  public String checkedOutUserid(dkDataObject item)
       throws DKException,
              Exception
  {
    // Defaults to the empty string, returned as is for a non-V4 datastore. Otherwise the
    // datastore's answer is passed straight through.
    String id = "";
    if (_ds == null)
    {
      _ds = ((DKDDO)item).getDatastore();
      if (_ds == null)
      {
        throw new DKUsageError(DKMessage.getMessage(422), 422);
      }
    }
    
    if (_ds instanceof DKDatastoreV4)
    {
      try { id = ((DKDatastoreV4)_ds).checkedOutUserid(item); } 
      catch(Exception e) { throw new DKException(e.toString()); }
    }
  
    return id;
  }
  //
  // unlockCheckedOut
  //
  public void unlockCheckedOut(dkDataObject item)
    throws DKException,
           Exception
  {
    // Binds _ds from the item when needed. Message 422 is thrown unwrapped, and datastore errors
    // are wrapped below.
    if (_ds == null)
    {
      _ds = ((DKDDO)item).getDatastore();
      if (_ds == null)
      {
        throw new DKUsageError(DKMessage.getMessage(422), 422);
      }
    }
    if (_ds instanceof DKDatastoreV4)
    {
      try { ((DKDatastoreV4)_ds).unlockCheckedOut(item); } 
      catch(Exception e) { throw new DKException(e.toString()); }
    }
  }
  //
  // changePassword
  //
  public void changePassword(String name, String oldPassword, String newPassword)
    throws DKException,
           Exception
  {
    // There is no item to bind from here, so an unset datastore throws message 458 and a non-V4
    // one throws message 342. Exceptions from the datastore pass through without being rewrapped.
    if (_ds == null)
      throw new DKUsageError(DKMessage.getMessage(458), 458);
    if (_ds instanceof DKDatastoreV4)
      ((DKDatastoreV4)_ds).changePassword(name, oldPassword, newPassword);
    else
      throw new DKUsageError(DKMessage.getMessage(342), 342);
  }
  //
  // moveObject
  //
  public void moveObject(dkDataObject absDDO, String newSmsAccess)
    throws DKException,
           Exception
  {
    if (_ds == null)
      throw new DKUsageError(DKMessage.getMessage(458), 458);
    // The object and newSmsAccess go straight to the datastore. The 458 and 342 rules and the
    // unwrapped exceptions are the same as in changePassword.
    if (_ds instanceof DKDatastoreV4)
      ((DKDatastoreV4)_ds).moveObject(absDDO,newSmsAccess);
    else
      throw new DKUsageError(DKMessage.getMessage(342), 342);
  }
  //
  // retrieveFormOverlay
  // 
  public dkXDO retrieveFormOverlay(String id)
    throws DKException,
           Exception
  {
    DKBlobV4 blob = null;
    // An unset datastore throws message 422 here, not 458 as in changePassword. A non-V4 datastore
    // leaves blob null, so null is returned.
    if (_ds == null)
      throw new DKUsageError(DKMessage.getMessage(422), 422);
    if (_ds instanceof DKDatastoreV4)
    {
      // The overlay must be a DKBlobV4. Any other type fails the cast and, like datastore errors,
      // reaches the caller as a DKException.
      try { blob = (DKBlobV4)((DKDatastoreV4)_ds).retrieveFormOverlay(id); } 
      catch(Exception e) { throw new DKException(e.toString()); }
    }
    return ((dkXDO)blob);
  } 
 
  //
  // addPart
  //
  
  public void addPart(dkDataObject ddo, dkXDO xdo)
  throws DKException,
         Exception
  {
    // Ties the part to its parent: the xdo's pid takes the ddo's primary id before add() runs.
    // This method works only through the two objects and never reads _ds.
    String primId = ddo.getPidObject().getPrimaryId();
    // The xdo's pid must be a DKPidXDO, or the cast throws. The pid is changed and then handed
    // back through setPid before add(), so add() sees the parent's primary id.
    DKPidXDO pid = (DKPidXDO)xdo.getPidObject();
    pid.setPrimaryId(primId);
    xdo.setPid(pid);
    xdo.add();
  }
  
  //
  // removePart
  //
  
  public void removePart(dkDataObject ddo, dkXDO xdo)
  throws DKException,
         Exception
  {
    // The reverse of addPart: the part's pid takes the parent's primary id before del(). Here it
    // is handed back with setPidObject, where addPart uses setPid.
    DKPidXDO pid = (DKPidXDO)xdo.getPidObject();
    pid.setPrimaryId(ddo.getPidObject().getPrimaryId());
    xdo.setPidObject(pid);
    xdo.del();
  }
  
  //
  // Private methods
  //
  private void _addFunctions()
  {
    // One shared placeholder value serves every key, because isSupported reads only whether a key
    // is present.
    Object obj = new Object();
    // Keys are the public method names exactly as spelled. A new public operation must have its
    // name added here to be reported by isSupported and listFunctions.
    _functions.put("addToFolder", obj);
    _functions.put("removeFromFolder", obj);
    _functions.put("checkOut", obj);
    _functions.put("checkIn", obj);
    _functions.put("getCommonPrivilege", obj);
    _functions.put("isCheckedOut", obj);
    _functions.put("checkedOutUserid", obj);
    _functions.put("unlockCheckedOut", obj);
    _functions.put("changePassword", obj);
    _functions.put("moveObject", obj);
    _functions.put("retrieveFormOverlay", obj);
    _functions.put("addPart", obj);
    _functions.put("removePart", obj);
    _functions.put("getCommonItemPrivilege", obj);
  }

  //
  //  member variables
  //
  private Hashtable _functions = new Hashtable();
  private String _extName;
  /**
   * Package-visible. It is set by a constructor, by setDatastore, or by lazy binding from an item,
   * and nothing in this class sets it back to null once it holds a datastore.
   */
  dkDatastore _ds;  

  /**
   * One logger per class, shared by all instances. Only the two privilege methods write to it, and
   * only for entry, exit and pid debug lines.
   */
  private static dkLog logger = DKLogAccessor.getInstance(com.ibm.mm.sdk.server.DKDatastoreExtV4.class.getName());

  /**
   * The license notice is kept as a string constant in the class.
   */
  private static final String copyright =
                                                                                                                                                          "\n\nLicensed Materials - Property of Example Corp\nExample Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


}
