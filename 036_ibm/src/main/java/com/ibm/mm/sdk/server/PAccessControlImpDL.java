package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAccessControlListDL;
import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PAccessControlExtDL;
import com.ibm.mm.sdk.internal.PCollACDL;
import com.ibm.mm.sdk.internal.PConnectRecordACDL;
import com.ibm.mm.sdk.internal.PListACDL;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * PAccessControlImpDL implements the PAccessControlExtDL interface for the current
 * datastore (which is DL specific).  It provides the methods necessary to add
 * or delete access control lists and to control the access to these lists.
 * <br>
 */

public class PAccessControlImpDL implements PAccessControlExtDL, DKConstantDL, DKMessageIdDL
{
    private DKDatastoreDL _ds;
    private String _extName;
    /**
     * One connect record is shared by every call on this instance. Each method stores a session in
     * it, the native call writes RC, ExtRC, reason and output fields back into it, and the method
     * reads them straight after. Another call on the same instance between those steps overwrites
     * them.
     */
    private PConnectRecordACDL _conStruct;

    private static dkLog logger;

    static {
        // the native methods below are provided by this library
        System.loadLibrary("cmbdsdl81");
        // Runs only if loadLibrary above returned. An UnsatisfiedLinkError there fails class
        // initialization, so every later use of this class fails as well.
        logger = DKLogAccessor.getInstance(PAccessControlImpDL.class.getName());
    }

private static final String copyright =
  "\n\n"
+ "Licensed Materials - Property of Example Corp\n"
+ "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
+ "US Government Users Restricted Rights - Use, duplication or\n"
+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n"
+ "\n";

    //*********************************************************************
    // Constructor
    //*********************************************************************

    /**
     * Constructor of the PAccessControlImpDL.
     *
     * @param ds dkDatastores created object.
     */

    public PAccessControlImpDL(dkDatastore ds) throws DKException, Exception
    {
        // Only a DKDatastoreDL is accepted; any other dkDatastore throws ClassCastException here.
        this._ds = (DKDatastoreDL) ds;
        // Default name until setName replaces it; getName returns it unchanged.
        this._extName = "PAccessControlImpDL";
        _conStruct = new PConnectRecordACDL();
        // connection() must return a handle holding an Integer, or this cast fails. Every method
        // replaces this session before its native call.
        _conStruct.setSession((Integer)_ds.connection().handle());
    }

    /**
     * Returns the name of this access control list object.
     *
     * @return A String containing the current object name.
     */

    public java.lang.String getName() throws Exception
    {
        return _extName;
    }

    /**
     * Alters the current object's name to that passed into the method.
     *
     * @param extName The String containing the new name of the current object.
     */

    public void setName(java.lang.String extName) throws Exception
    {
        this._extName = extName;
    }

    /**
     * Allows the user to add an access control list (to be used when controlling
     * access to a document or folder in the datastore) to the default system.
     * <br>
     * DL specific.
     *
     * @param name The String containing the name of the new access control list
     *             to be added.
     * @param description The String containing the description of the new
     *                    access control list to be added.
     * @param accessData The dkCollection object containing the access control
     *                   information for the list in PAccessDataDL objects.
     */

    public void addAccessControlList(String name, String description, dkCollection accessData)throws DKException, Exception
    {

        // Every public method that calls native code starts with this check and
        // throws DKUsageError 307 before any native work.
        if(!_ds.isConnected()) {
            String errString = DKMessage.getMessage(307);
            throw new DKUsageError(errString, 307);
        }

        // accessData must be a DKSequentialCollection; any other dkCollection throws
        // ClassCastException.
        PListACDL list = new PListACDL((DKSequentialCollection)accessData);
        list.setName(name);
        list.setDescription(description);

        DKHandle hRef;
        int session;

        /* get current handle for datastore session */
        if ((hRef = _ds.transactionConnection()) != null) {
            // An open transaction connection is preferred, so the native call runs on the same
            // session as that transaction; otherwise the plain connection's session is used.
            // Either handle must hold an Integer.
            session = ((Integer)hRef.handle()).intValue();
        } else {
            session = ((Integer)_ds.connection().handle()).intValue();
        }

        _conStruct.setSession(session);

        // The outcome comes back through _conStruct's RC, ExtRC and reason fields, which are read
        // right after.
        addAccessControlListNative(list, _conStruct);

        int RC = _conStruct.getRC();
        int ExtRC = _conStruct.getExtRC();
        int ReasonCode = _conStruct.getReason();

        // throw exception if RC returned is <> 0
        if(RC != 0) {
            // Any nonzero RC becomes DKDatastoreAccessError 394 carrying RC. For RC 5, ExtRC 0 and
            // reason 12, the text is message 394 followed by " :AccessControl
            // [FRN=5,ExtRC=0,ReasonCode=12]".
            String errString = DKMessage.getMessage(394);
            String errorText = errString +
                    " :AccessControl [FRN=" + RC + ",ExtRC=" + ExtRC +
                    ",ReasonCode=" + ReasonCode + "]";
            throw new DKDatastoreAccessError(errorText, 394, RC);
        }
    }

        public native void addAccessControlListNative(PListACDL pListAcl, PConnectRecordACDL pConnect);

    /**
     * Updates an access control list which already exists on the default system.
     * <br>
     * DL specific.
     *
     * @param name The String containing the name of the updated access control
     *             list to be added.
     * @param description The String containing the description of the updated
     *                    access control list to be added.
     * @param accessData The new dkCollection object containing the access
     *                   control information for the list in PAccessDataDL objects.
     */

    public void updateAccessControlList(String name, String description, dkCollection accessData)throws DKException, Exception
    {
        /* Check whether DKDatastore is connected and if not throw
        an exception */
        if(!_ds.isConnected()) {
            String errString = DKMessage.getMessage(307);
            throw new DKUsageError(errString, 307);
        }

        // As in addAccessControlList, accessData must be a DKSequentialCollection.
        PListACDL list = new PListACDL((DKSequentialCollection)accessData);
        list.setName(name);
        list.setDescription(description);

        DKHandle hRef;
        int session;

        /* get current handle for datastore session */
        if ((hRef = _ds.transactionConnection()) != null) {
            session = ((Integer)hRef.handle()).intValue();
        } else {
            session = ((Integer)_ds.connection().handle()).intValue();
        }

        _conStruct.setSession(session);

        updateAccessControlListNative(list, _conStruct);

        int RC = _conStruct.getRC();
        int ExtRC = _conStruct.getExtRC();
        int ReasonCode = _conStruct.getReason();

        // throw exception if RC returned is <> 0
        if(RC != 0) {
            String errString = DKMessage.getMessage(394);
            String errorText = errString + " :AccessControl [FRN=" + RC +
                    ",ExtRC=" + ExtRC + ",ReasonCode=" + ReasonCode + "]";
            throw new DKDatastoreAccessError(errorText, 394, RC);
        }
    }

        public native void updateAccessControlListNative(PListACDL pListAcl, PConnectRecordACDL pConnect);

    /**
     * Removes the access control list specified from the default system.
     * <br>
     * DL specific.
     *
     * @param name A String containing the name of the access control list to be
     *             deleted.
     */

    public void deleteAccessControlList(String name)throws DKException, Exception
    {
        /* Check whether DKDatastore is connected and if not throw
        an exception */
        if(!_ds.isConnected()) {
            String errString = DKMessage.getMessage(307);
            throw new DKUsageError(errString, 307);
        }

        // Empty DKAccessControlListDL object is allocated.
        DKAccessControlListDL ac = new DKAccessControlListDL();
        // The native delete takes a full list, so the stored description and access data are
        // fetched first. This retrieval happens before the session below is chosen.
        ac.setName ( name );
        ac.setDatastore ( _ds ); 
        ac.retrieve();

        // Just for calling a JNI function later.
        String description = null;
        DKSequentialCollection info = null;

        // Take description and access data from the retrieved list.
        if(ac != null)
        {
            description = ac.getDescription();
            info = (DKSequentialCollection) ac.getAccessData  ();
        }

        PListACDL list = new PListACDL(info);
        list.setName(name);
        list.setDescription(description);

        DKHandle hRef;
        int session;

        /* get current handle for datastore session */
        if ((hRef = _ds.transactionConnection()) != null) {
            session = ((Integer)hRef.handle()).intValue();
        } else {
            session = ((Integer)_ds.connection().handle()).intValue();
        }

        _conStruct.setSession(session);

        deleteAccessControlListNative(list, _conStruct);

        int RC = _conStruct.getRC();
        int ExtRC = _conStruct.getExtRC();
        int ReasonCode = _conStruct.getReason();

        // throw exception if RC returned is <> 0
        if(RC != 0) {
            String errString = DKMessage.getMessage(394);
            String errorText = errString + " :AccessControl [FRN=" + RC +
                    ",ExtRC=" + ExtRC + ",ReasonCode=" + ReasonCode + "]";
            throw new DKDatastoreAccessError(errorText, 394, RC);
        }
    }

        public native void deleteAccessControlListNative(PListACDL pListAcl, PConnectRecordACDL pConnect);

    /**
     * Returns a collection of PListACDL objects for each access control list
     * existing on the default system.
     * <br>
     * DL specific.
     *
     * @return A dkCollection object containing the list of access control
     *         information objects.
     */

    public dkCollection listAccessControlLists() throws DKException, Exception
    {
        dkCollection resultCollection = null;
        PCollACDL collAcl = null;
        DKSequentialCollection list = null;
        int RC;
        int ExtRC;
        int ReasonCode;
        PListACDL initList = null;


        /* Check whether DKDatastore is connected and if not throw
        an exception */
        if(!_ds.isConnected()) {
            String errString = DKMessage.getMessage(307);
            throw new DKUsageError(errString, 307);
        }


        // list is an empty working collection for initList. Results land in resultCollection,
        // which collAcl carries to the native side and which is returned as is.
        list = new DKSequentialCollection();
        resultCollection = new DKSequentialCollection();
        initList = new PListACDL(list);
        collAcl = new PCollACDL(_ds,(DKSequentialCollection)resultCollection, initList);

        DKHandle hRef;
        int session;

        /* get current handle for datastore session */
        if ((hRef = _ds.transactionConnection()) != null) {
            session = ((Integer)hRef.handle()).intValue();
        } else {
            session = ((Integer)_ds.connection().handle()).intValue();
        }

        _conStruct.setSession(session);

        listAccessControlListsNative(collAcl, initList, _conStruct);

        RC = _conStruct.getRC();
        ExtRC = _conStruct.getExtRC();
        ReasonCode = _conStruct.getReason();

        // throw exception if RC returned is <> 0
        if(RC != 0) {
            String errString = DKMessage.getMessage(394);
            String errorText = errString + " :AccessControl [FRN=" + RC +
                    ",ExtRC=" + ExtRC + ",ReasonCode=" + ReasonCode + "]";
            throw new DKDatastoreAccessError(errorText, 394, RC);
        }

        // Never null: it is always the collection created above, filled or left empty by the
        // native call.
        return resultCollection;
    }

        public native void listAccessControlListsNative(PCollACDL pCollAcl, PListACDL pListAcl, PConnectRecordACDL pConnect);

    /**
     * Retrieves the name of the access control list that is associated with
     * the specified document in the default system.
     * <br>
     * DL specific.
     *
     * @param itemId A String containing the identifier of the document
     *               to be examined.
     * @return A String containing the name of the associated access control
     *         list.
     */

    public java.lang.String getItemACL(String itemId) throws DKException, Exception
    {
        String acl = null;
        int RC;
        int ExtRC;
        int ReasonCode;

        /* Check whether DKDatastore is connected and if not throw
        an exception */
        if(!_ds.isConnected()) {
            String errString = DKMessage.getMessage(307);
            throw new DKUsageError(errString, 307);
        }

        DKHandle hRef;
        int session;

        /* get current handle for datastore session */
        if ((hRef = _ds.transactionConnection()) != null) {
            session = ((Integer)hRef.handle()).intValue();
        } else {
            session = ((Integer)_ds.connection().handle()).intValue();
        }

        _conStruct.setSession(session);

        getItemACLNative(itemId, _conStruct);

        RC = _conStruct.getRC();
        ExtRC = _conStruct.getExtRC();
        ReasonCode = _conStruct.getReason();

        // throw exception if RC returned is <> 0
        if(RC == 0) {
            // The ACL name is an output field of the shared connect record and is read only when
            // RC is 0.
            acl = _conStruct.getName();
        }
        else {
            String errString = DKMessage.getMessage(394);
            String errorText = errString + " :AccessControl [FRN=" + RC +
                    ",ExtRC=" + ExtRC + ",ReasonCode=" + ReasonCode + "]";
            throw new DKDatastoreAccessError(errorText, 394, RC);
        }

        return acl;
    }

        public native void getItemACLNative(String itemId, PConnectRecordACDL pConnect);

    /**
     * Assigns an item in the default system to a particular access control list.
     * <br>
     * DL specific.
     *
     * @param itemId A String containing the item identifier of the object in the
     *               default system which is to be associated with the acl.
     * @param acl A String containing the name of the access control list that is
     *            to be associated with the item.
     */

    public void setItemACL(String itemId, String acl) throws DKException, Exception
    {
        int RC;
        int ExtRC;
        int ReasonCode;

        /* Check whether DKDatastore is connected and if not throw
        an exception */
        if(!_ds.isConnected()) {
            String errString = DKMessage.getMessage(307);
            throw new DKUsageError(errString, 307);
        }

        DKHandle hRef;
        int session;

        /* get current handle for datastore session */
        if ((hRef = _ds.transactionConnection()) != null) {
            session = ((Integer)hRef.handle()).intValue();
        } else {
            session = ((Integer)_ds.connection().handle()).intValue();
        }

        _conStruct.setSession(session);

        setItemACLNative(itemId, acl, _conStruct);

        RC = _conStruct.getRC();
        ExtRC = _conStruct.getExtRC();
        ReasonCode = _conStruct.getReason();

        // throw exception if RC returned is <> 0
        if(RC != 0) {
            String errString = DKMessage.getMessage(394);
            String errorText = errString + " :AccessControl [FRN=" + RC +
                    ",ExtRC=" + ExtRC + ",ReasonCode=" + ReasonCode + "]";
            throw new DKDatastoreAccessError(errorText, 394, RC);
        }
    }

        public native void setItemACLNative(String itemId,String acl, PConnectRecordACDL pConnect);

    /**
     * Returns a collection of PListACDL objects for each user privilege existing
     * on the default system.
     * <br>
     * DL specific.
     *
     * @return A dkCollection object containing the list of user privilege
     *         information objects.
     */

    public dkCollection listPrivileges() throws DKException, Exception
    {
        DKSequentialCollection resultCollection = null;
        int RC;
        int ExtRC;
        int ReasonCode;
        PListACDL initList = null;


        /* Check whether DKDatastore is connected and if not throw
        an exception */
        if(!_ds.isConnected()) {
            String errString = DKMessage.getMessage(307);
            throw new DKUsageError(errString, 307);
        }


        // The native call fills resultCollection through initList. The same object is returned, so
        // the result is never null, only possibly empty.
        resultCollection = new DKSequentialCollection();
        initList = new PListACDL(resultCollection );

        DKHandle hRef;
        int session;

        /* get current handle for datastore session */
        if ((hRef = _ds.transactionConnection()) != null) {
            session = ((Integer)hRef.handle()).intValue();
        } else {
            session = ((Integer)_ds.connection().handle()).intValue();
        }

        _conStruct.setSession(session);

        listPrivilegesNative(initList, _conStruct);

        RC = _conStruct.getRC();
        ExtRC = _conStruct.getExtRC();
        ReasonCode = _conStruct.getReason();

        // throw exception if RC returned is <> 0
        if(RC != 0) {
            String errString = DKMessage.getMessage(394);
            String errorText = errString + " :AccessControl [FRN=" + RC +
                    ",ExtRC=" + ExtRC + ",ReasonCode=" + ReasonCode + "]";
            throw new DKDatastoreAccessError(errorText, 394, RC);
        }

        return (dkCollection)resultCollection;
    }

        public native void listPrivilegesNative(PListACDL pListAcl, PConnectRecordACDL pConnect);

    /**
     * Returns the name of the user privilege specified by privilegeId.
     * <br>
     * DL specific.
     *
     * @param privilegeId A String containing the identifier of the user
     *                    privilege to be examined.
     * @return A String containing the name of the user privilege.
     */

    public java.lang.String listPrivilege(String privilegeId) throws DKException, Exception
    {
        String pri = null;
        PListACDL acl = null;
        int RC;
        int ExtRC;
        int ReasonCode;
        String sqlId;

        // Upper-cased before the connection check, so a null privilegeId throws
        // NullPointerException rather than DKUsageError. toUpperCase(Locale.ENGLISH) ignores the
        // JVM default locale, so "read" becomes "READ".
        sqlId = privilegeId.toUpperCase(java.util.Locale.ENGLISH);

        /* Check whether DKDatastore is connected and if not throw
        an exception */
        if(!_ds.isConnected()) {
            String errString = DKMessage.getMessage(307);
            throw new DKUsageError(errString, 307);
        }


        // Holds no collection; the privilege name is read back from it after the call.
        acl = new PListACDL(null);

        DKHandle hRef;
        int session;

        /* get current handle for datastore session */
        if ((hRef = _ds.transactionConnection()) != null) {
            session = ((Integer)hRef.handle()).intValue();
        } else {
            session = ((Integer)_ds.connection().handle()).intValue();
        }

        _conStruct.setSession(session);

        listPrivilegeNative(sqlId, acl, _conStruct);

        RC = _conStruct.getRC();
        ExtRC = _conStruct.getExtRC();
        ReasonCode = _conStruct.getReason();

        // throw exception if RC returned is <> 0
        if(RC == 0) {
            // Read only on a zero RC; any other RC has thrown below.
            pri = acl.getPrivilegeName();
        }
        else {
            String errString = DKMessage.getMessage(394);
            String errorText = errString + " :AccessControl [FRN=" + RC +
                    ",ExtRC=" + ExtRC + ",ReasonCode=" + ReasonCode + "]";
            throw new DKDatastoreAccessError(errorText, 394, RC);
        }

        return pri;
    }

        public native void listPrivilegeNative(String privilegeId,
            PListACDL acl,PConnectRecordACDL pConnect);

    /**
     * Returns a collection of PListACDL objects for each user existing on the
     * default system.
     * <br>
     * DL specific.
     *
     * @return A dkCollection object containing the list of user information
     *         objects.
     */

    public dkCollection listUsers() throws DKException, Exception
    {
        DKSequentialCollection resultCollection = null;
        int RC;
        int ExtRC;
        int ReasonCode;
        PListACDL initList = null;

        /* Check whether DKDatastore is connected and if not throw
        an exception */
        if(!_ds.isConnected()) {
            String errString = DKMessage.getMessage(307);
            throw new DKUsageError(errString, 307);
        }


        // Same pattern as listPrivileges: the returned collection is never null.
        resultCollection = new DKSequentialCollection();
        initList = new PListACDL(resultCollection );

        DKHandle hRef;
        int session;

        /* get current handle for datastore session */
        if ((hRef = _ds.transactionConnection()) != null) {
            session = ((Integer)hRef.handle()).intValue();
        } else {
            session = ((Integer)_ds.connection().handle()).intValue();
        }

        _conStruct.setSession(session);

        listUsersNative(initList, _conStruct);

        RC = _conStruct.getRC();
        ExtRC = _conStruct.getExtRC();
        ReasonCode = _conStruct.getReason();

        // throw exception if RC returned is <> 0
        if(RC != 0) {
            String errString = DKMessage.getMessage(394);
            String errorText = errString + " :AccessControl [FRN=" + RC +
                    ",ExtRC=" + ExtRC + ",ReasonCode=" + ReasonCode + "]";
            throw new DKDatastoreAccessError(errorText, 394, RC);
        }

        return (dkCollection)resultCollection;
    }

        public native void listUsersNative(PListACDL pListAcl, PConnectRecordACDL pConnect);

    /**
     * Returns a collection of PListACDL objects for all the users in the specified
     * group existing on the default system.
     * <br>
     * DL specific.
     *
     * @param groupId A String containing the group id.
     * @return A dkCollection object containing the list of user information
     *         objects.
     */

    public dkCollection listUsers(String groupId) throws DKException, Exception
    {
        DKSequentialCollection resultCollection = null;
        int RC;
        int ExtRC;
        int ReasonCode;
        PListACDL initList = null;

        /* Check whether DKDatastore is connected and if not throw
        an exception */
        if(!_ds.isConnected()) {
            String errString = DKMessage.getMessage(307);
            throw new DKUsageError(errString, 307);
        }


        // Same pattern as listPrivileges; groupId goes to the native side unchanged.
        resultCollection = new DKSequentialCollection();
        initList = new PListACDL(resultCollection );

        DKHandle hRef;
        int session;

        /* get current handle for datastore session */
        if ((hRef = _ds.transactionConnection()) != null) {
            session = ((Integer)hRef.handle()).intValue();
        } else {
            session = ((Integer)_ds.connection().handle()).intValue();
        }

        _conStruct.setSession(session);

        listUsersInGroupNative(groupId, initList, _conStruct);

        RC = _conStruct.getRC();
        ExtRC = _conStruct.getExtRC();
        ReasonCode = _conStruct.getReason();

        // throw exception if RC returned is <> 0
        if(RC != 0) {
            String errString = DKMessage.getMessage(394);
            String errorText = errString + " :AccessControl [FRN=" + RC +
                    ",ExtRC=" + ExtRC + ",ReasonCode=" + ReasonCode + "]";
            throw new DKDatastoreAccessError(errorText, 394, RC);
        }

        return (dkCollection)resultCollection;
    }

        public native void listUsersInGroupNative(String groupId, PListACDL pListAcl, PConnectRecordACDL pConnect);

    /**
     * Returns a collection of PListACDL objects for each group existing on the
     * default system.
     * <br>
     * DL specific.
     *
     * @return A dkCollection object containing the list of group information
     *         objects.
     */

    public dkCollection listGroups() throws DKException, Exception
    {
        DKSequentialCollection resultCollection = null;
        int RC;
        int ExtRC;
        int ReasonCode;
        PListACDL initList = null;

        /* Check whether DKDatastore is connected and if not throw
        an exception */
        if(!_ds.isConnected()) {
            String errString = DKMessage.getMessage(307);
            throw new DKUsageError(errString, 307);
        }


        // Same pattern as listPrivileges: the returned collection is never null.
        resultCollection = new DKSequentialCollection();
        initList = new PListACDL(resultCollection );

        DKHandle hRef;
        int session;

        /* get current handle for datastore session */
        if ((hRef = _ds.transactionConnection()) != null) {
            session = ((Integer)hRef.handle()).intValue();
        } else {
            session = ((Integer)_ds.connection().handle()).intValue();
        }

        _conStruct.setSession(session);

        listGroupsNative(initList, _conStruct);

        RC = _conStruct.getRC();
        ExtRC = _conStruct.getExtRC();
        ReasonCode = _conStruct.getReason();

        // throw exception if RC returned is <> 0
        if(RC != 0) {
            String errString = DKMessage.getMessage(394);
            String errorText = errString + " :AccessControl [FRN=" + RC +
                    ",ExtRC=" + ExtRC + ",ReasonCode=" + ReasonCode + "]";
            throw new DKDatastoreAccessError(errorText, 394, RC);
        }

        return (dkCollection)resultCollection;
    }

        public native void listGroupsNative(PListACDL pListAcl, PConnectRecordACDL pConnect);

    /**
     * Returns a collection of PListACDL objects for all the groups that userId
     * is part of on the default system.
     * <br>
     * DL specific.
     *
     * @param userId A String containing the id of the user to be queried.
     * @return A dkCollection object containing the list of group information
     *         objects.
     */

    public dkCollection listGroups(String userId) throws DKException, Exception
    {
        DKSequentialCollection resultCollection = null;
        int RC;
        int ExtRC;
        int ReasonCode;
        PListACDL initList = null;

        /* Check whether DKDatastore is connected and if not throw
        an exception */
        if(!_ds.isConnected()) {
            String errString = DKMessage.getMessage(307);
            throw new DKUsageError(errString, 307);
        }


        // Same pattern as listPrivileges; userId goes to the native side unchanged.
        resultCollection = new DKSequentialCollection();
        initList = new PListACDL(resultCollection );

        DKHandle hRef;
        int session;

        /* get current handle for datastore session */
        if ((hRef = _ds.transactionConnection()) != null) {
            session = ((Integer)hRef.handle()).intValue();
        } else {
            session = ((Integer)_ds.connection().handle()).intValue();
        }

        _conStruct.setSession(session);

        listGroupsUserPartOfNative(userId, initList, _conStruct);

        RC = _conStruct.getRC();
        ExtRC = _conStruct.getExtRC();
        ReasonCode = _conStruct.getReason();

        // throw exception if RC returned is <> 0
        if(RC != 0) {
            String errString = DKMessage.getMessage(394);
            String errorText = errString + " :AccessControl [FRN=" + RC +
                    ",ExtRC=" + ExtRC + ",ReasonCode=" + ReasonCode + "]";
            throw new DKDatastoreAccessError(errorText, 394, RC);
        }

        return (dkCollection)resultCollection;
    }

        public native void listGroupsUserPartOfNative(String userId, PListACDL pListAcl, PConnectRecordACDL pConnect);

    /**
     * Returns a String representing the privileges which are included in the
     * given user privilege (by ID).
     * <br>
     * DL specific.
     *
     * @param privilegeId A String containing the ID of the user privilege to be
     *                    examined.
     * @return A String containing the privileges.
     */

    public java.lang.String listPrivilegeString(String privilegeId) throws DKException, Exception
    {

        // Trace strings are built only when entry/exit tracing is enabled, here and at each later
        // trace point.
        if(logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit( "+ PAccessControlImpDL::listPrivilegeString() " + 
                    "privilegeName=" + privilegeId +
                   " " + this);
        }

        String str = null;
        PListACDL acl = null;
        int RC;
        int ExtRC;
        int ReasonCode;

        /* Check whether DKDatastore is connected and if not throw
        an exception */
        if(!_ds.isConnected()) {
            String errString = DKMessage.getMessage(307);
            throw new DKUsageError(errString, 307);
        }


        acl = new PListACDL(null);

        DKHandle hRef;
        int session;

        /* get current handle for datastore session */
        if ((hRef = _ds.transactionConnection()) != null) {
            session = ((Integer)hRef.handle()).intValue();
        } else {
            session = ((Integer)_ds.connection().handle()).intValue();
        }

        _conStruct.setSession(session);

        if(logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit( "  PAccessControlImpDL-listPrivilegeString() " + 
                   "before listPrivilegeStringNative " +
                   this);
        }

        // Unlike listPrivilege, the id is passed without upper-casing.
        listPrivilegeStringNative(privilegeId, acl, _conStruct);

        RC = _conStruct.getRC();
        ExtRC = _conStruct.getExtRC();
        ReasonCode = _conStruct.getReason();

        if(logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit( "  PAccessControlImpDL-listPrivilegeString() " + 
                   "after listPrivilegeStringNative rc=" + RC + 
                   " " + this);
        }

        // throw exception if RC returned is <> 0
        if(RC == 0) {
            // The privilege string is read from acl only on a zero RC.
            str = acl.getPrivilegeString();
        }
        else {
            String errString = DKMessage.getMessage(394);
            String errorText = errString + " :AccessControl [FRN=" + RC +
                    ",ExtRC=" + ExtRC + ",ReasonCode=" + ReasonCode + "]";
            throw new DKDatastoreAccessError(errorText, 394, RC);
        }

        if(logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit( "- PAccessControlImpDL::listPrivilegeString() " + 
                   this);
        }

        return str;
    }

        public native void listPrivilegeStringNative(String privilegeId, PListACDL pListAcl, PConnectRecordACDL pConnect);

    /**
     * Returns an boolean representing whether or not a user has a specified
     * privilege.
     * <br>
     * DL specific.
     *
     * @param privilege A String containing the name/ID of the user privilege to be
     *                    examined.
     * @param authority   An int containing bitmask representing the specified
     *                    authority
     * @return A boolean indicating whether or not the current user has the
     *                    privilege specified.
     */

    public boolean isAuthorized(String privilege, int authority) throws DKException, Exception
    {
        boolean auth = false;
        PListACDL acl = null;
        int RC;
        int ExtRC;
        int ReasonCode;

        /* Check whether DKDatastore is connected and if not throw
        an exception */
        if(!_ds.isConnected()) {
            String errString = DKMessage.getMessage(307);
            throw new DKUsageError(errString, 307);
        }


        acl = new PListACDL(null);

        DKHandle hRef;
        int session;

        /* get current handle for datastore session */
        if ((hRef = _ds.transactionConnection()) != null) {
            session = ((Integer)hRef.handle()).intValue();
        } else {
            session = ((Integer)_ds.connection().handle()).intValue();
        }

        _conStruct.setSession(session);

        // authority is passed unchanged as a bitmask. The answer comes back in acl and is read
        // only when RC is 0, so false is returned only on a successful check.
        isAuthorizedNative(privilege, authority, acl, _conStruct);

        RC = _conStruct.getRC();
        ExtRC = _conStruct.getExtRC();
        ReasonCode = _conStruct.getReason();

        // throw exception if RC returned is <> 0
        if(RC == 0) {
            auth = acl.getAuthority();
        }
        else {
            String errString = DKMessage.getMessage(394);
            String errorText = errString + " :AccessControl [FRN=" + RC +
                    ",ExtRC=" + ExtRC + ",ReasonCode=" + ReasonCode + "]";
            throw new DKDatastoreAccessError(errorText, 394, RC);
        }

        return auth;
    }

        public native void isAuthorizedNative(String privilege, int authority, PListACDL pListAcl, PConnectRecordACDL pConnect);

    /**
     * Retrieves access control list
     * <br>
     * DL specific.
     *
     * @param accessControlListName A String containing the name of the access
     *             control list to be retrieved.
     * @return A PListACDL object containing the access control list information.
     */

    public PListACDL retrieveACL(String accessControlListName) throws DKException, Exception
    {
        dkCollection col;
        PListACDL acl;
        int RC;
        int ExtRC;
        int ReasonCode;

        /* Check whether DKDatastore is connected and if not throw
        an exception */
        if(!_ds.isConnected()) {
            String errString = DKMessage.getMessage(307);
            throw new DKUsageError(errString, 307);
        }

        col = new DKSequentialCollection();
        col = new DKSequentialCollection();
        // The native call fills this collection with the list's access data through acl, which is
        // returned whole.
        acl = new PListACDL((DKSequentialCollection)col);

        DKHandle hRef;
        int session;

        /* get current handle for datastore session */
        if ((hRef = _ds.transactionConnection()) != null) {
            session = ((Integer)hRef.handle()).intValue();
        } else {
            session = ((Integer)_ds.connection().handle()).intValue();
        }

        _conStruct.setSession(session);

        retrieveACLNative(accessControlListName, acl, _conStruct);

        RC = _conStruct.getRC();
        ExtRC = _conStruct.getExtRC();
        ReasonCode = _conStruct.getReason();

        // throw exception if RC returned is <> 0
        if(RC != 0) {
            String errString = DKMessage.getMessage(394);
            String errorText = errString + " :AccessControl [FRN=" + RC +
                    ",ExtRC=" + ExtRC + ",ReasonCode=" + ReasonCode + "]";
            throw new DKDatastoreAccessError(errorText, 394, RC);
        }

        return acl;
    }

        public native void retrieveACLNative(String accessControlListName, PListACDL accessControlList, PConnectRecordACDL pConnect);



	 /**
	  * Returns the string that represents the privileges on an index class.  <br>
	  * @param indexClassId The index class name
	  * @return The retrieved privileges for an index class
      */
   public String retrieveIndexClassPrivileges(String indexClassId) throws DKException, Exception
   {

      PListACDL acl = null;
      boolean fchild;
      int RC;
      int ExtRC;
      int ReasonCode;
      PIndexClassSchemaDL schema = null;
      PIndexClassDefDL indxClass = null;
      short inClass = 0;
      short retInClass = 0;

      /* Check whether DKDatastore is connected and if not throw
      an exception */
      if(!_ds.isConnected()) {
          String errString = DKMessage.getMessage(307);
          throw new DKUsageError(errString, 307);
      }

      acl = new PListACDL(null);


      // Throws ClassCastException if the datastore's schema is not a PIndexClassSchemaDL.
      schema = (PIndexClassSchemaDL) _ds.getSchema();

      inClass = schema.classID(indexClassId);

      // Find base index class
      indxClass = schema.classDef(inClass);
      // A class of type 1 counts as its own base; any other type is mapped to the base id its
      // definition names.
      if (indxClass.type() == 1)
      {
         retInClass = inClass;
      }
      else {
         retInClass = indxClass.baseIndexClassID();
      }
      
      // If parent child class set flag.
      if (inClass != retInClass) {
    	  // fchild is true exactly when the resolved base differs from the requested class.
    	  fchild = true;
      }
      else  {
    	  fchild = false;
      }

      DKHandle hRef;
      int session;

      /* get current handle for datastore session */
      if ((hRef = _ds.transactionConnection()) != null) {
          session = ((Integer)hRef.handle()).intValue();
      } else {
          session = ((Integer)_ds.connection().handle()).intValue();
      }

      _conStruct.setSession(session);

      // The native call runs on the current session set just above. The id sent is inClass itself, not retInClass; fchild
      // only tells the native side that the class is a child. For example, class 7 whose base is 3
      // is sent as (7, 1), while a base class 5 is sent as (5, 0).
      retrieveIndexClassPrivNative(inClass, fchild?1:0, acl, _conStruct); 

      RC = _conStruct.getRC();
      ExtRC = _conStruct.getExtRC();
      ReasonCode = _conStruct.getReason();

      // throw exception if RC returned is <> 0
      if(RC != 0)
      {
         String errString = DKMessage.getMessage(394);
         // This text differs from the rest of the class. It names the query routine and has a
         // space, not a comma, before ExtRC, e.g. "... Ip2QueryClassPriv [FRN=4
         // ExtRC=0,ReasonCode=9]".
         String errorText = errString
                        + " PAccessControlImpDL.retrieveIndexClassPrivileges Ip2QueryClassPriv"
                        + " [FRN="
                        + RC
                        + " ExtRC="
                        + ExtRC
                        + ",ReasonCode="
                        + ReasonCode
                        + "]";
         throw new DKDatastoreAccessError(errorText, 394, RC);
      }

      // Read only after a zero RC; any failure has already thrown.
      return acl.getPrivilegeString();

   }
   	    public native void retrieveIndexClassPrivNative(int inClassId, int fChild, PListACDL accessList, PConnectRecordACDL pConnect);

}
// end of class PAccessControlImpDL
