/*
 * Wraps a native access-control library so Java callers can create, change and delete access
 * control lists, bind them to items, and list privileges, users and groups. The constructor takes
 * the session handle from the datastore's connection and stores it in one connect record, which is
 * then passed to every native call. The public methods share one pattern: check that the datastore
 * is connected, build a PListACV4 carrier, call the matching native routine, then read the return
 * code back from that connect record. Results come back either in a collection the method created
 * or in fields read from the carrier or the record once the code is zero.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAccessControlListV4;
import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PAccessControlExtV4;
import com.ibm.mm.sdk.internal.PCollACV4;
import com.ibm.mm.sdk.internal.PConnectRecordACV4;
import com.ibm.mm.sdk.internal.PListACV4;

/**
 * Java front end for access-control operations that run in native code. Every public method that
 * calls native code keeps the same contract: when the datastore is not connected it
 * throws DKUsageError with message 307. Otherwise it calls the native routine and reads the return
 * code from the connect record. A nonzero code makes it throw DKDatastoreAccessError with message
 * 307 and that code.
 */
public class PAccessControlImpV4 implements PAccessControlExtV4, DKConstantV4, DKMessageIdV4
{
   /**
    * Datastore whose connection supplies the session and whose connected state is checked before
    * any native call; retrieveIndexClassPrivileges also casts it to DKDatastoreV4 to read its
    * schema.
    */
   private dkDatastore _ds;
   /**
    * Extension name returned by getName; it starts as the class name and is changed only through
    * setName.
    */
   private String _extName;
   /**
    * Single connect record reused by every native call on this object. It carries the session in,
    * and the return code, an extended code and a name back out. Each method reads the code right
    * after its own native call, before any other call on this object can overwrite it.
    */
   private PConnectRecordACV4 _conStruct;
   private static final String copyright=
    "\n\nLicensed Materials - Property of Acme\n"+ "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)"
    + "\n(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";


	/**
	 * Runs once when the class is initialised, so the native methods below are bound before any
	 * instance exists.
	 */
	static
	{
		// If the library cannot be found on the library path, class initialisation fails, and no
		// constructor or native method can be used.
		System.loadLibrary("cmbdsv481");
	}


	/**
	 * The session is copied once, at construction. Calls made later reuse this handle and do not
	 * read the datastore's connection again.
	 */
	public PAccessControlImpV4(dkDatastore aDatastore)
    throws DKException
           ,Exception
	{
        _ds       = aDatastore;
        _extName  = "PAccessControlImpV4";
        _conStruct = new PConnectRecordACV4();
        // Casts the connection handle to Integer. A handle of any other type makes the constructor
        // fail with ClassCastException, so the datastore must already have a connection whose
        // handle is an Integer.
        _conStruct.setSession((Integer)_ds.connection().handle());
	} // end Constructor


    /**
     * Each native routine returns nothing directly. It reports success or failure through the
     * return code in the connector, and returns data through the PListACV4 it is given, the
     * collection wrapped inside that list, or the connector itself.
     */
    public native void deleteAccessControlListNative(PListACV4 listAC,PConnectRecordACV4 connector);   //native method
    public native void addAccessControlListNative(PListACV4 listAC,PConnectRecordACV4 connector);      //native method
    public native void updateAccessControlListNative(PListACV4 listAC,PConnectRecordACV4 connector);   //native method
    public native void listAccessControlListsNative(PCollACV4 collACV4, PListACV4 listAC,PConnectRecordACV4 connector);  //native method
    public native void getItemACLNative(String sItemId,PConnectRecordACV4 connector);  //native method
    public native void setItemACLNative(String sItemId, String acl,PConnectRecordACV4 connector);  //native method
    public native void listPrivilegesNative(PListACV4 acvList,PConnectRecordACV4 connector);  //native method
    public native void listPrivilegeNative(String userPriv,PListACV4 acvList,PConnectRecordACV4 connector);  //native method
    public native void listUsersNative(PListACV4 acvList,PConnectRecordACV4 connector);  //native method
    public native void listUsersInGroupNative(String groupName,PListACV4 acvList,PConnectRecordACV4 connector);    //native method
    public native void listGroupsNative(PListACV4 acvList,PConnectRecordACV4 connector);    //native method
    public native void listGroupsUserPartOfNative(String userId,PListACV4 acvList,PConnectRecordACV4 connector);    //native method
    public native void listPrivilegeStringNative(String userPriv,PListACV4 acvList,PConnectRecordACV4 connector); //native method
    public native void isAuthorizedNative(String userPriv,int type,PListACV4 acvList,PConnectRecordACV4 connector); //native method
    public native void retrieveACLNative(String userPriv,PListACV4 acvList,PConnectRecordACV4 connector);  //native method
    public native void retrieveIndexClassPrivNative(int indexClassId,int baseIndexFlag,PListACV4 acvList,PConnectRecordACV4 connector); //native method


    /***********************************************************************************************************
                                        Implementation of PAccessControlExtV4  start
    ***********************************************************************************************************/

    public String getName() throws Exception
    {
        return _extName;
    }
    /**
     * Changes only the value getName returns; no native call in this class reads it.
     */
    public void setName(String aName) throws Exception
    {
        _extName = aName;
    }


    /**
     * Sends a new list named name, with its description and privileges, to the native add routine.
     * It returns normally only when the return code is zero.
     */
    public void addAccessControlList(String name, String description, dkCollection privileges)
    throws DKException
           ,Exception
    {
        String msg;
        int nativeRC;

        if (_ds.isConnected()==false)
        {
            msg  = DKMessage.getMessage(307);
            DKUsageError dke = new DKUsageError(msg, 307);
            throw dke;
        }
        else
        {
            // The cast requires privileges to be a DKSequentialCollection; any other dkCollection
            // implementation throws ClassCastException before the native call is made.
            PListACV4 listAC = new PListACV4((DKSequentialCollection)privileges);
            listAC.setName(name);
            listAC.setDescription(description);
            addAccessControlListNative(listAC,_conStruct);
            nativeRC = _conStruct.getRC();
        }

        // The error message ends with the native code. For example, a code of 5 gives the text for
        // message 307 followed by " [AccessControl=5]".
        if (nativeRC != 0)
        {
            msg  = DKMessage.getMessage(307);
            msg += " [AccessControl=" + nativeRC + "]";
            DKDatastoreAccessError dke = new DKDatastoreAccessError(msg, 307,nativeRC);
            throw dke;
        }

    } // addAccessControlList method

    /**
     * Same sequence as addAccessControlList, but it calls the native update routine. The whole
     * privilege collection is sent, not a set of changes.
     */
    public void updateAccessControlList(String name, String description, dkCollection privileges)
    throws DKException
           ,Exception
    {
        String msg;
        int    nativeRC;

        if (_ds.isConnected()==false)
        {
            msg  = DKMessage.getMessage(307);
            DKUsageError dke = new DKUsageError(msg, 307);
            throw dke;
        }
        else
        {
            PListACV4 listAC = new PListACV4((DKSequentialCollection)privileges);
            listAC.setName(name);
            listAC.setDescription(description);
            updateAccessControlListNative(listAC,_conStruct);
            nativeRC = _conStruct.getRC();
        }

        if (nativeRC != 0)
        {
            msg  = DKMessage.getMessage(307);
            msg += " [AccessControl=" + nativeRC + "]";
            DKDatastoreAccessError dke = new DKDatastoreAccessError(msg, 307,nativeRC);
            throw dke;
        }

    } // updateAccessControlList method

    /**
     * Deleting takes only a name, but the native routine expects a fully filled list. So the
     * stored list is first read through DKAccessControlListV4, and its description and access data
     * are sent along with the name.
     */
    public void deleteAccessControlList(String name)
    throws DKException
           ,Exception
    {
        String msg;
        int    nativeRC;

        if (_ds.isConnected()==false)
        {
            msg  = DKMessage.getMessage(307);
            DKUsageError dke = new DKUsageError(msg, 307);
            throw dke;
        }
        else
        {
            DKAccessControlListV4 acv = new DKAccessControlListV4();
            acv.setName(name);
            // The retrieve step runs before the native delete. Any exception it throws, such as
            // for an unknown name, leaves this method before anything is deleted.
            acv.retrieve();
            String description=null;
            dkCollection coll=null;
            if(acv!=null){
                description = acv.getDescription();
                coll = acv.getAccessData();
            }

            // The access data read back is cast to DKSequentialCollection in the same way the add
            // and update paths cast their privileges.
            PListACV4 listAC = new PListACV4((DKSequentialCollection)coll);
            listAC.setName(name);
            listAC.setDescription(description);
            deleteAccessControlListNative(listAC,_conStruct);
            nativeRC = _conStruct.getRC();
        }

        if (nativeRC != 0)
        {
            msg  = DKMessage.getMessage(307);
            msg += " [AccessControl=" + nativeRC + "]";
            DKDatastoreAccessError dke = new DKDatastoreAccessError(msg, 307,nativeRC);
            throw dke;
        }

    } // deleteAccessControlList method


    /**
     * Builds an empty privilege carrier and an empty result collection and ties them together
     * through PCollACV4 with the datastore. The caller gets back whatever the native routine put
     * into resultSet.
     */
    public dkCollection listAccessControlLists() throws DKException,Exception
    {
        PListACV4  listAC = null;
        String msg;
        DKSequentialCollection resultSet = null;
        int nativeRC;

        if (_ds.isConnected()==false)
        {
            msg  = DKMessage.getMessage(307);
            DKUsageError dke = new DKUsageError(msg, 307);
            throw dke;
        }
        else
        {
            DKSequentialCollection dkPrivileges = new DKSequentialCollection();
            resultSet = new DKSequentialCollection();

            listAC  = new PListACV4(dkPrivileges);
            // The PCollACV4 holds resultSet and listAC, so the native routine can reach both the
            // result collection and the carrier through this one object.
            PCollACV4 collACV4 = new PCollACV4(_ds,resultSet,listAC);
            listAccessControlListsNative(collACV4,listAC,_conStruct);
            nativeRC = _conStruct.getRC();
        }

        if (nativeRC != 0)
        {
            msg  = DKMessage.getMessage(307);
            msg += " [AccessControl=" + nativeRC + "]";
            DKDatastoreAccessError dke = new DKDatastoreAccessError(msg, 307,nativeRC);
            throw dke;
        }

        // The same collection object created above, with nothing copied. On a nonzero code the
        // exception is thrown first and the collection is never returned.
        return resultSet;

    }  //listAccessControlLists method


    /**
     * Gets the name of the list bound to an item. The native routine writes that name into the
     * connect record, not into a list carrier.
     */
    public String getItemACL(String objectId) throws DKException,Exception
    {
        PListACV4  listAC = null;
        String msg;
        String itemACL = null;
        int nativeRC;

        if (_ds.isConnected()==false)
        {
            msg  = DKMessage.getMessage(307);
            DKUsageError dke = new DKUsageError(msg, 307);
            throw dke;
        }
        else
        {
            getItemACLNative(objectId,_conStruct);
            nativeRC = _conStruct.getRC();
            // The name is read only on success. A failure throws below, so null is never returned
            // for a failed lookup.
            if(nativeRC==0){
               itemACL  = _conStruct.getName();
            }
        }

        if (nativeRC != 0)
        {
            msg  = DKMessage.getMessage(307);
            msg += " [AccessControl=" + nativeRC + "]";
            DKDatastoreAccessError dke = new DKDatastoreAccessError(msg, 307,nativeRC);
            throw dke;
        }

        return itemACL;
    } //getItemACL method


    /**
     * Binds the named list to the item. There is no result; success is shown only by a zero return
     * code.
     */
    public void setItemACL(String objectId, String aclName) throws DKException,Exception
    {
        String msg;
        int    nativeRC;

        if (_ds.isConnected()==false)
        {
            msg  = DKMessage.getMessage(307);
            DKUsageError dke = new DKUsageError(msg, 307);
            throw dke;
        }
        else
        {
            setItemACLNative(objectId,aclName,_conStruct);
            nativeRC = _conStruct.getRC();
        }

        if (nativeRC != 0)
        {
            msg  = DKMessage.getMessage(307);
            msg += " [AccessControl=" + nativeRC + "]";
            DKDatastoreAccessError dke = new DKDatastoreAccessError(msg, 307,nativeRC);
            throw dke;
        }

    }  //setItemACL method


    /**
     * Returns a new collection for each call, holding whatever the native routine put into it
     * through listAC.
     */
    public dkCollection listPrivileges() throws DKException,Exception
    {
        PListACV4  listAC = null;
        String msg;
        DKSequentialCollection dkPrivileges = null;
        int  nativeRC;

        if (_ds.isConnected()==false)
        {
            msg  = DKMessage.getMessage(307);
            DKUsageError dke = new DKUsageError(msg, 307);
            throw dke;
        }
        else
        {
            dkPrivileges = new DKSequentialCollection();
            listAC     = new PListACV4(dkPrivileges);
            listPrivilegesNative(listAC,_conStruct);
            nativeRC   = _conStruct.getRC();
        }

        if (nativeRC != 0)
        {
            msg  = DKMessage.getMessage(307);
            msg += " [AccessControl=" + nativeRC + "]";
            DKDatastoreAccessError dke = new DKDatastoreAccessError(msg, 307,nativeRC);
            throw dke;
        }

        return dkPrivileges;
    }  //listPrivileges method


    /**
     * Looks up one privilege by its uppercased name and returns the privilege name the native
     * routine stores in the carrier.
     */
    public String listPrivilege(String priv) throws DKException,Exception
    {
        PListACV4  listAC = null;
        String msg;
        String privilege = null;
        int nativeRC;

        // Uppercased in English before the connection check, so a null priv raises
        // NullPointerException even when the datastore is disconnected.
        priv=priv.toUpperCase(java.util.Locale.ENGLISH);

        if (_ds.isConnected()==false)
        {
            msg  = DKMessage.getMessage(307);
            DKUsageError dke = new DKUsageError(msg, 307);
            throw dke;
        }
        else
        {
           // No collection is needed here because the answer is a single field in the carrier, so
           // the carrier is built with null.
           listAC = new PListACV4(null);
           listPrivilegeNative(priv,listAC,_conStruct);
           nativeRC = _conStruct.getRC();
           if(nativeRC==0){
              privilege =listAC.getPrivilegeName();
           }
        }

        if (nativeRC != 0)
        {
            msg  = DKMessage.getMessage(307);
            msg += " [AccessControl=" + nativeRC + "]";
            DKDatastoreAccessError dke = new DKDatastoreAccessError(msg, 307,nativeRC);
            throw dke;
        }

        return privilege;
    }  //listPrivilege method


    /**
     * Lists every user; like listPrivileges, it returns the collection it wrapped in the carrier.
     */
    public dkCollection listUsers() throws DKException,Exception
    {
        PListACV4  listAC = null;
        String msg;
        DKSequentialCollection dkUsers = null;
        int  nativeRC;

        if (_ds.isConnected()==false)
        {
            msg  = DKMessage.getMessage(307);
            DKUsageError dke = new DKUsageError(msg, 307);
            throw dke;
        }
        else
        {
            dkUsers = new DKSequentialCollection();
            listAC     = new PListACV4(dkUsers);
            listUsersNative(listAC,_conStruct);
            nativeRC   = _conStruct.getRC();
        }

        if (nativeRC != 0)
        {
            msg  = DKMessage.getMessage(307);
            msg += " [AccessControl=" + nativeRC + "]";
            DKDatastoreAccessError dke = new DKDatastoreAccessError(msg, 307,nativeRC);
            throw dke;
        }

        return dkUsers;
    }  //listUsers method


    /**
     * Overload that lists only the users in group. The group string is passed to native code as
     * given, with no case change or null check.
     */
    public dkCollection listUsers(String group) throws DKException,Exception
    {
        PListACV4  listAC = null;
        String msg;
        DKSequentialCollection dkUsers = null;
        int  nativeRC;

        if (_ds.isConnected()==false)
        {
            msg  = DKMessage.getMessage(307);
            DKUsageError dke = new DKUsageError(msg, 307);
            throw dke;
        }
        else
        {
            dkUsers = new DKSequentialCollection();
            listAC     = new PListACV4(dkUsers);
            listUsersInGroupNative(group,listAC,_conStruct);
            nativeRC   = _conStruct.getRC();
        }

        if (nativeRC != 0)
        {
            msg  = DKMessage.getMessage(307);
            msg += " [AccessControl=" + nativeRC + "]";
            DKDatastoreAccessError dke = new DKDatastoreAccessError(msg, 307,nativeRC);
            throw dke;
        }

        return dkUsers;
    }  //listUsers(group) method


    /**
     * Lists every group, using the same collection-in-carrier pattern as listUsers.
     */
    public dkCollection listGroups() throws DKException,Exception
    {
        PListACV4  listAC = null;
        String msg;
        DKSequentialCollection dkGroups = null;
        int  nativeRC;

        if (_ds.isConnected()==false)
        {
            msg  = DKMessage.getMessage(307);
            DKUsageError dke = new DKUsageError(msg, 307);
            throw dke;
        }
        else
        {
            dkGroups = new DKSequentialCollection();
            listAC     = new PListACV4(dkGroups);
            listGroupsNative(listAC,_conStruct);
            nativeRC   = _conStruct.getRC();
        }

        if (nativeRC != 0)
        {
            msg  = DKMessage.getMessage(307);
            msg += " [AccessControl=" + nativeRC + "]";
            DKDatastoreAccessError dke = new DKDatastoreAccessError(msg, 307,nativeRC);
            throw dke;
        }

        return dkGroups;
    }  //listGroups method


    /**
     * Lists the groups that user belongs to. The argument is passed straight to the native
     * routine.
     */
    public dkCollection listGroups(String user) throws DKException,Exception
    {
        PListACV4  listAC = null;
        String msg;
        DKSequentialCollection groupsUserPartOf = null;
        int  nativeRC;

        if (_ds.isConnected()==false)
        {
            msg  = DKMessage.getMessage(307);
            DKUsageError dke = new DKUsageError(msg, 307);
            throw dke;
        }
        else
        {
            groupsUserPartOf = new DKSequentialCollection();
            listAC     = new PListACV4(groupsUserPartOf);
            listGroupsUserPartOfNative(user,listAC,_conStruct);
            nativeRC   = _conStruct.getRC();
        }

        if (nativeRC != 0)
        {
            msg  = DKMessage.getMessage(307);
            msg += " [AccessControl=" + nativeRC + "]";
            DKDatastoreAccessError dke = new DKDatastoreAccessError(msg, 307,nativeRC);
            throw dke;
        }

        return groupsUserPartOf;
    }  //listGroups(user) method


    /**
     * Returns the privilege string the native routine stores in the carrier for userName; it is
     * read only when the code is zero.
     */
    public String listPrivilegeString(String userName) throws DKException,Exception
    {
        PListACV4  listAC = null;
        String msg;
        String privilegeString = null;
        int nativeRC;

        if (_ds.isConnected()==false)
        {
            msg  = DKMessage.getMessage(307);
            DKUsageError dke = new DKUsageError(msg, 307);
            throw dke;
        }
        else
        {
           listAC = new PListACV4(null);
           listPrivilegeStringNative(userName,listAC,_conStruct);
           nativeRC = _conStruct.getRC();
           if(nativeRC==0){
              privilegeString = listAC.getPrivilegeString();
           }
        }

        if(nativeRC!=0)
        {
            msg  = DKMessage.getMessage(307);
            msg += " [AccessControl=" + nativeRC + "]";
            DKDatastoreAccessError dke = new DKDatastoreAccessError(msg, 307,nativeRC);
            throw dke;
        }

        return privilegeString;
    }  //listPrivilegeString method


    /**
     * Asks the native routine whether access of the given type is allowed for the given object
     * type. The answer is read from the carrier.
     */
    public boolean isAuthorized(String accessType, int objectType) throws DKException,Exception
    {
        PListACV4  listAC = null;
        String msg;
        // Stays false unless the native call succeeds and the carrier reports authority. A failed
        // call throws instead of returning this default.
        boolean authorized = false;
        int nativeRC;

        if (_ds.isConnected()==false)
        {
            msg  = DKMessage.getMessage(307);
            DKUsageError dke = new DKUsageError(msg, 307);
            throw dke;
        }
        else
        {
           listAC = new PListACV4(null);
           isAuthorizedNative(accessType,objectType,listAC,_conStruct);
           nativeRC = _conStruct.getRC();
           if(nativeRC==0){
              authorized =listAC.getAuthority();
           }
        }

        if(nativeRC!=0)
        {
            msg  = DKMessage.getMessage(307);
            msg += " [AccessControl=" + nativeRC + "]";
            DKDatastoreAccessError dke = new DKDatastoreAccessError(msg, 307,nativeRC);
            throw dke;
        }

        return authorized;
    }  //isAuthorized method



    /**
     * Unlike the other lookups, this returns the carrier itself. The caller can then read both the
     * fields set by the native routine and the wrapped collection.
     */
    public PListACV4 retrieveACL(String aclName) throws DKException,Exception
    {
        PListACV4  listAC = null;
        String msg;
        DKSequentialCollection collection = null;
        DKSequentialCollection collSeq = null;
        int nativeRC;

        if (_ds.isConnected()==false)
        {
            msg  = DKMessage.getMessage(307);
            DKUsageError dke = new DKUsageError(msg, 307);
            throw dke;
        }
        else
        {
           collection = new DKSequentialCollection();
           collSeq = new DKSequentialCollection();
           listAC = new PListACV4(collection);
           retrieveACLNative(aclName,listAC,_conStruct);
           nativeRC = _conStruct.getRC();
        }

        if(nativeRC!=0)
        {
            msg  = DKMessage.getMessage(307);
            msg += " [AccessControl=" + nativeRC + "]";
            DKDatastoreAccessError dke = new DKDatastoreAccessError(msg, 307,nativeRC);
            throw dke;
        }

        return listAC;
    }

    /**
     * Finds privileges for an index class by its short name. Unlike the other methods, it reports
     * native failure with message 394 and includes the extended code. The connection check throws
     * DKUsageError 307 before the schema is touched.
     */
    public String retrieveIndexClassPrivileges(String indexClassShortName)
    throws DKException,Exception
    {

        PListACV4 listAC = new PListACV4(null);
        DKSequentialCollection collection = null;
        DKSequentialCollection collSeq = null;
        String errorMsg = null;
        int nativeRC = 0;
        int extRC = 0;
        int baseIndexClass = 0;
        int baseIndexFlag = 0;

        if (_ds.isConnected()==false)
        {
            throw new DKUsageError(DKMessage.getMessage(307), 307);
        }

        // Both casts require the datastore to be a DKDatastoreV4 whose schema is a
        // PIndexClassSchemaV4; otherwise ClassCastException is thrown here.
        PIndexClassSchemaV4 schema = (PIndexClassSchemaV4)((DKDatastoreV4)_ds).getSchema();
        int indexClassId = schema.classID(indexClassShortName);

        // The id is narrowed to short for the definition lookup, but the full int is still what
        // gets passed to the native routine.
        PIndexClassDefV4 classDef = schema.classDef((short)indexClassId);
        int classBase = classDef.type();
        // A type of 1 makes the class its own base. Any other type uses the base id recorded in
        // the definition.
        if (classBase == 1){
            baseIndexClass = indexClassId;
        }else{
            baseIndexClass = classDef.baseIndexClassID();
        }
        // flag tells the native call whether the class has a different base class
        if (indexClassId != baseIndexClass) {
           baseIndexFlag = 1;
        }

        retrieveIndexClassPrivNative(indexClassId, baseIndexFlag, listAC, _conStruct);
        nativeRC = _conStruct.getRC();
        // The extended code is read only so it can be added to the error message; it does not
        // affect whether an exception is thrown.
        extRC    = _conStruct.getExtRC();

        if (nativeRC != 0)
        {
            errorMsg = DKMessage.getMessage(394);
            // For rc 4 and ExtRC 7, the text for message 394 is followed by this method's name and
            // " [rc=4 ExtRC=7]".
            errorMsg += " PAccessControlImpV4.retrieveIndexClassPrivileges Ip2QueryClassPriv [rc=" + nativeRC + " ExtRC=" + extRC + "]";
            throw new DKDatastoreAccessError(errorMsg, 394, nativeRC);
        }

        // The carrier was built with null, so the answer comes only from its privilege string
        // field, which the native routine set on success.
        return listAC.getPrivilegeString();

    } // end retrieveIndexClassPrivileges()


}
