/*
 * Client-side RMI proxy for a remote federated user-management object: each interface method
 * forwards its arguments to the server through the inherited RemoteRef and hands back whatever the
 * server returns. Once, when the class initializes, the static block checks whether RemoteRef
 * offers the reflective invoke(Remote, Method, Object[], long) and looks up a Method for each
 * interface method; if every lookup succeeds, useNewInvoke is true and calls go through that
 * single invoke with a per-method hash. Otherwise each call opens a RemoteCall with its index into
 * the operations table, writes the arguments in parameter order, invokes, reads any return value
 * and then calls done. The four group-mapping methods have no operations entry and always take the
 * reflective path.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkPrivilegeSet;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

public final class PRemoteUserMgmtImpFed_Stub extends RemoteStub implements Remote, PRemoteUserMgmtExtFed {
    /**
     * Signatures addressed by the operation-number protocol, in the order the legacy branches
     * index them. Each stub method passes its own position here to newCall, so index 0 is
     * addMapUser, 6 is the three-argument changeMapPassword and 57, the last of the 58 entries, is
     * the three-argument updateUserGroupDef. Inserting, removing or reordering an entry shifts
     * every later index, so each newCall index would have to move with it. The group-mapping
     * methods have no entry, which is why they have no legacy branch.
     */
    private static final Operation[] operations = new Operation[]{new Operation("void addMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed)"), new Operation("void addOwnMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed)"), new Operation("void addUserDef(com.ibm.mm.sdk.common.DKUserDataFed)"), new Operation("void addUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDataFed)"), new Operation("void callByClient()"), new Operation("void changeMapPassword(java.lang.String, java.lang.String)"), new Operation("void changeMapPassword(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void changePassword(java.lang.String, java.lang.String)"), new Operation("void delUserDef(java.lang.String)"), new Operation("void delUserGroupDef(java.lang.String)"), new Operation("int getControlFlag()"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getUserName()"), new Operation("boolean isGroupMappingEnabled()"), new Operation("boolean isMoreUData()"), new Operation("boolean isMoreUGData()"), new Operation("boolean isUserMappingEnabled()"), new Operation("boolean isWFAdmin(com.ibm.mm.sdk.common.DKUserDataFed)"), new Operation("java.lang.String listGroupNamesForUser(java.lang.String)[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listGroupsForUser(java.lang.String, boolean)"), new Operation("com.ibm.mm.sdk.common.dkCollection listMapUsers()"), new Operation("com.ibm.mm.sdk.common.dkCollection listMapUsers(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listUserDefs()"), new Operation("com.ibm.mm.sdk.common.dkCollection listUserDefs(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listUserGroupDefs()"), new Operation("com.ibm.mm.sdk.common.dkCollection listUserGroupDefs(java.lang.String)"), new Operation("java.lang.String listUserGroupIds()[]"), new Operation("java.lang.String listUserGroupIds(int, boolean)[]"), new Operation("java.lang.String listUserGroupIds(java.lang.String)[]"), new Operation("java.util.Vector listUserIdDomainDesc()"), new Operation("java.util.Vector listUserIdDomainDesc(java.lang.String)"), new Operation("java.lang.String listUserIds()[]"), new Operation("java.lang.String listUserIds(int, boolean)[]"), new Operation("java.lang.String listUserIds(java.lang.String)[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listUsersInGroup(java.lang.String)"), new Operation("java.util.Vector listUsrGrpIdDomain()"), new Operation("java.util.Vector listUsrGrpIdDomain(java.lang.String)"), new Operation("void remoteCommit()"), new Operation("void remoteRollback()"), new Operation("void removeMapUser(java.lang.String)"), new Operation("void removeMapUser(java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkPrivilegeSet retrievePrivSet(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKUserDataFed retrieveUserDef(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKUserDataFed retrieveUserFromDB(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKUserGroupDataFed retrieveUserGroupDef(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKUserGroupDataFed retrieveUserGroupFromDB(java.lang.String)"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setGroupMappingEnabled(boolean)"), new Operation("void setName(java.lang.String)"), new Operation("void setUserMappingEnabled(boolean)"), new Operation("void setUserName(java.lang.String)"), new Operation("void updateControlFlag(int)"), new Operation("void updateMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed)"), new Operation("void updateOwnMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed)"), new Operation("void updateUserDef(com.ibm.mm.sdk.common.DKUserDataFed)"), new Operation("void updateUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDataFed)"), new Operation("void updateUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDataFed, java.util.Vector, int)")};
    /**
     * Interface-level hash of the operation-number protocol. Each newCall below passes the same
     * value as a literal beside the operation index, so a change here has to be made at every call
     * site too.
     */
    private static final long interfaceHash = 5230746956255486275L;
    /**
     * Serialization version of the stub itself. RemoteStub is Serializable, so a stub instance can
     * travel between JVMs, and both sides must agree on this value to read it back.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Written only in the static initializer, so the branch each method takes is fixed for the
     * lifetime of the class. It is true only after the probe for the reflective RemoteRef.invoke
     * and every interface Method lookup have succeeded; the catch resets it to false.
     */
    private static boolean useNewInvoke;
    /**
     * Method objects that the reflective invoke sends in place of an operation index. Overloads
     * get separate fields that differ by arity, for example changeMapPasswordTwoArgsMethod and
     * changeMapPasswordThreeArgsMethod. All stay null when the RemoteRef probe fails, and the
     * legacy branches never read them.
     */
    private static Method addMapUserMethod;
    private static Method addOwnMapUserMethod;
    private static Method addUserDefMethod;
    private static Method addUserGroupDefMethod;
    private static Method callByClientMethod;
    private static Method changeMapPasswordTwoArgsMethod;
    private static Method changeMapPasswordThreeArgsMethod;
    private static Method changePasswordMethod;
    private static Method delUserDefMethod;
    private static Method delUserGroupDefMethod;
    private static Method getControlFlagMethod;
    private static Method getDatastoreMethod;
    private static Method getNameMethod;
    private static Method getUserNameMethod;
    private static Method isGroupMappingEnabledMethod;
    private static Method isMoreUDataMethod;
    private static Method isMoreUGDataMethod;
    private static Method isUserMappingEnabledMethod;
    private static Method isWFAdminMethod;
    private static Method listGroupNamesForUserMethod;
    private static Method listGroupsForUserMethod;
    private static Method listMapUsersNoArgsMethod;
    private static Method listMapUsersOneArgMethod;
    private static Method listUserDefsNoArgsMethod;
    private static Method listUserDefsOneArgMethod;
    private static Method listUserGroupDefsNoArgsMethod;
    private static Method listUserGroupDefsOneArgMethod;
    private static Method listUserGroupIdsNoArgsMethod;
    private static Method listUserGroupIdsTwoArgsMethod;
    private static Method listUserGroupIdsOneArgMethod;
    private static Method listUserIdDomainDescNoArgsMethod;
    private static Method listUserIdDomainDescOneArgMethod;
    private static Method listUserIdsNoArgsMethod;
    private static Method listUserIdsTwoArgsMethod;
    private static Method listUserIdsOneArgMethod;
    private static Method listUsersInGroupMethod;
    private static Method listUsrGrpIdDomainNoArgsMethod;
    private static Method listUsrGrpIdDomainOneArgMethod;
    private static Method remoteCommitMethod;
    private static Method remoteRollbackMethod;
    private static Method removeMapUserOneArgMethod;
    private static Method removeMapUserTwoArgsMethod;
    private static Method retrievePrivSetMethod;
    private static Method retrieveUserDefMethod;
    private static Method retrieveUserFromDBMethod;
    private static Method retrieveUserGroupDefMethod;
    private static Method retrieveUserGroupFromDBMethod;
    private static Method setDatastoreMethod;
    private static Method setGroupMappingEnabledMethod;
    private static Method setNameMethod;
    private static Method setUserMappingEnabledMethod;
    private static Method setUserNameMethod;
    private static Method updateControlFlagMethod;
    private static Method updateMapUserMethod;
    private static Method updateOwnMapUserMethod;
    private static Method updateUserDefMethod;
    private static Method updateUserGroupDefOneArgMethod;
    private static Method updateUserGroupDefThreeArgsMethod;
    /**
     * Method objects for the group-mapping calls, resolved in the same static block right after
     * removeMapUserTwoArgsMethod. Unlike the fields above, their stub methods read them no matter
     * what useNewInvoke holds, because those methods have no operation-number branch.
     */
    private static Method listGroupMappingMethod;
    private static Method addGroupMappingMethod;
    private static Method updateGroupMappingMethod;
    private static Method removeGroupMappingMethod;
    /**
     * Class cache used while the static initializer builds parameter arrays. Each lookup checks
     * the field first and calls classForName only when it is still null, storing the result in the
     * same expression. A type such as String, which appears in many signatures, is therefore
     * loaded once and reused.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class remoteUserMgmtExtFedClass;
    static Class userMapDataFedClass;
    static Class userDataFedClass;
    static Class userGroupDataFedClass;
    static Class stringClass;
    static Class remoteDSExtensionClass;
    static Class remoteExtensionClass;
    static Class remoteDatastoreClass;
    static Class vectorClass;

    /**
     * Creates a stub with no RemoteRef. Nothing can be forwarded until ref is set, for example
     * when RemoteObject restores it while the stub is deserialized.
     */
    public PRemoteUserMgmtImpFed_Stub() {
    }

    /**
     * Binds the stub to the reference that carries every call. RemoteStub stores it in the
     * inherited ref field that all methods below dereference.
     */
    public PRemoteUserMgmtImpFed_Stub(RemoteRef remoteRef) {
        super(remoteRef);
    }

    /**
     * Sends a DKUserMapDataFed to the server and returns nothing. The same shape repeats in each
     * void method: the reflective branch is a single invoke carrying an argument array and a
     * method hash; the legacy branch opens operation 0, marshals the argument, invokes, then
     * releases the call.
     */
    public void addMapUser(DKUserMapDataFed userMapData) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            // The long literal is the per-method hash that RemoteRef.invoke uses to identify
            // addMapUser on the wire. It is tied to this exact signature and is distinct from the
            // interface hash used by newCall.
            this.ref.invoke(this, addMapUserMethod, new Object[]{userMapData}, 6227125210384000233L);
        } else {
            // Index 0 selects the addMapUser entry of operations. The last argument is the
            // interface hash shared by every legacy call in this class.
            RemoteCall call = this.ref.newCall(this, operations, 0, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                // Writing can fail with an IOException, which is rewrapped as MarshalException, a
                // RemoteException, before ref.invoke runs. The caller therefore sees a remote
                // failure, not a raw stream error.
                out.writeObject(userMapData);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            // invoke sends the marshalled call and blocks until the server answers; declared
            // exceptions thrown remotely come back out of this call to the caller.
            this.ref.invoke(call);
            // A void method has no return value to read, so done follows invoke directly, with no
            // finally block.
            this.ref.done(call);
        }
    }

    /**
     * Forwards a DKUserMapDataFed to addOwnMapUser as operation 1, or through the reflective
     * invoke with addOwnMapUserMethod. The marshalling matches addMapUser; only the index, the
     * Method and the hash differ, so a mistake in any of the three routes the data to the other
     * method.
     */
    public void addOwnMapUser(DKUserMapDataFed userMapData) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, addOwnMapUserMethod, new Object[]{userMapData}, 6261545749740438751L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 1, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userMapData);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Sends a user definition as operation 2. The declared DKAlreadyExistException is not created
     * by the stub; it can only reach the caller by being rethrown out of ref.invoke after the
     * server raises it.
     */
    public void addUserDef(DKUserDataFed userData) throws DKAlreadyExistException, DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, addUserDefMethod, new Object[]{userData}, 4744083203241500269L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 2, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userData);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Sends a user group definition as operation 3. It works like addUserDef, with a
     * DKUserGroupDataFed argument and its own Method and hash.
     */
    public void addUserGroupDef(DKUserGroupDataFed userGroupData) throws DKAlreadyExistException, DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, addUserGroupDefMethod, new Object[]{userGroupData}, -2924457132879912629L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 3, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userGroupData);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 4 with no arguments. The reflective branch passes null instead of an empty Object
     * array, and the legacy branch never opens the output stream, going straight from newCall to
     * invoke and done.
     */
    public void callByClient() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, callByClientMethod, null, -5508686752974454475L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 4, 5230746956255486275L);
            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Two-argument overload, operation 5. The strings go out userName first, then password, and
     * the remote side reads them back in that order. For ("alice", "pw"), "alice" is written
     * first; swapping the two writeObject lines would silently exchange the values on the server.
     */
    public void changeMapPassword(String userName, String password) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, changeMapPasswordTwoArgsMethod, new Object[]{userName, password}, 2135323018948090854L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 5, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userName);
                out.writeObject(password);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Three-argument overload, operation 6, sent as userName, serverName, password. The shared
     * method name is told apart by arity both in operations, where this signature follows the
     * two-String one, and in the Method field chosen on the reflective branch.
     */
    public void changeMapPassword(String userName, String serverName, String password) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, changeMapPasswordThreeArgsMethod, new Object[]{userName, serverName, password}, 3755452023052919479L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 6, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userName);
                out.writeObject(serverName);
                out.writeObject(password);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 7. It sends oldPassword, then newPassword, with the same ordering rule as
     * changeMapPassword: the array order on the reflective branch and the write order on the
     * legacy branch must both follow the parameter order.
     */
    public void changePassword(String oldPassword, String newPassword) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, changePasswordMethod, new Object[]{oldPassword, newPassword}, 3371408562921172722L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 7, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(oldPassword);
                out.writeObject(newPassword);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Loads a class by name for the static initializer and turns ClassNotFoundException into
     * NoClassDefFoundError. Being an Error, it is not caught by the initializer's
     * NoSuchMethodException handler. A missing class therefore fails initialization of the stub
     * class with ExceptionInInitializerError instead of falling back to the legacy protocol.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Deletes a user by id through operation 8. Like the other stub methods, it adds no checks on
     * null or empty ids; whatever is passed is serialized and the server decides, with
     * DKNotExistException declared for an id the server does not hold.
     */
    public void delUserDef(String userId) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, delUserDefMethod, new Object[]{userId}, -7133678216017375026L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 8, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userId);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Deletes a user group by id as operation 9. The marshalling and error handling are the same
     * as delUserDef.
     */
    public void delUserGroupDef(String groupId) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, delUserGroupDefMethod, new Object[]{groupId}, -6186121600276967509L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 9, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(groupId);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 10, returning an int. On the reflective branch the result arrives boxed, so it is
     * cast to Integer and unwrapped; the legacy branch reads a raw four-byte int with readInt,
     * matching how the server writes a primitive return.
     */
    public int getControlFlag() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, getControlFlagMethod, null, 2530585555982341350L);
            return ((Integer) returned).intValue();
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 10, 5230746956255486275L);
            // With no arguments, invoke follows newCall directly; the output stream is never
            // requested.
            this.ref.invoke(call);

            int result;
            try {
                ObjectInput in = call.getInputStream();
                // readInt cannot raise ClassNotFoundException, so only the IOException is
                // translated, into UnmarshalException.
                result = in.readInt();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                // done sits in finally so the call is released whether readInt succeeds or throws.
                // Every value-returning method repeats this, because the return value is read
                // after invoke and may fail there.
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 11, returning the remote datastore. Its Method is looked up on
     * dkRemoteDSExtension, not PRemoteUserMgmtExtFed, so the reflective branch identifies the
     * method through that interface.
     */
    public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, getDatastoreMethod, null, 7091307979028327643L);
            return (dkRemoteDatastore) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 11, 5230746956255486275L);
            this.ref.invoke(call);

            dkRemoteDatastore result;
            try {
                ObjectInput in = call.getInputStream();
                // readObject can also fail with ClassNotFoundException when the client cannot load
                // the class of the returned object. Both failures become UnmarshalException, so
                // the caller only has to handle RemoteException subtypes for transport problems.
                result = (dkRemoteDatastore) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 12, a String result read with readObject and cast. Its Method comes from
     * dkRemoteExtension, as does setName's; a null returned by the server passes through the cast
     * unchanged.
     */
    public String getName() throws RemoteException, Exception {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, getNameMethod, null, 6317137956467216454L);
            return (String) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 12, 5230746956255486275L);
            this.ref.invoke(call);

            String result;
            try {
                ObjectInput in = call.getInputStream();
                result = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 13, returning a String from the server. The unmarshalling matches getName, but the
     * Method is resolved on PRemoteUserMgmtExtFed.
     */
    public String getUserName() throws Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, getUserNameMethod, null, 483502017080265922L);
            return (String) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 13, 5230746956255486275L);
            this.ref.invoke(call);

            String result;
            try {
                ObjectInput in = call.getInputStream();
                result = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 14, returning a boolean. The reflective result is a Boolean that is unwrapped; the
     * legacy branch reads a single primitive byte with readBoolean, so no class loading is
     * involved and only IOException is caught.
     */
    public boolean isGroupMappingEnabled() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, isGroupMappingEnabledMethod, null, 5046047255104997418L);
            return ((Boolean) returned).booleanValue();
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 14, 5230746956255486275L);
            this.ref.invoke(call);

            boolean result;
            try {
                ObjectInput in = call.getInputStream();
                result = in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 15, another boolean getter with no arguments. The read, finally and error
     * translation are as in isGroupMappingEnabled.
     */
    public boolean isMoreUData() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, isMoreUDataMethod, null, 4717807021283238287L);
            return ((Boolean) returned).booleanValue();
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 15, 5230746956255486275L);
            this.ref.invoke(call);

            boolean result;
            try {
                ObjectInput in = call.getInputStream();
                result = in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 16, boolean return, no arguments. It differs from isMoreUData only in index,
     * Method and hash.
     */
    public boolean isMoreUGData() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, isMoreUGDataMethod, null, 1322893257133890021L);
            return ((Boolean) returned).booleanValue();
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 16, 5230746956255486275L);
            this.ref.invoke(call);

            boolean result;
            try {
                ObjectInput in = call.getInputStream();
                result = in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 17, returning a boolean. A wrong index here would silently return one of the other
     * no-argument boolean results, since all four read a value of the same type.
     */
    public boolean isUserMappingEnabled() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, isUserMappingEnabledMethod, null, 1613428424517241319L);
            return ((Boolean) returned).booleanValue();
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 17, 5230746956255486275L);
            this.ref.invoke(call);

            boolean result;
            try {
                ObjectInput in = call.getInputStream();
                result = in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 18, the first method here that both sends and receives. The legacy branch has two
     * separate try blocks: the marshalling one runs before invoke and has no finally, while the
     * unmarshalling one after invoke releases the call in its finally.
     */
    public boolean isWFAdmin(DKUserDataFed userData) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, isWFAdminMethod, new Object[]{userData}, 2802867120291527209L);
            return ((Boolean) returned).booleanValue();
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 18, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userData);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            boolean result;
            try {
                ObjectInput in = call.getInputStream();
                result = in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 19, sending a user id and reading back a String array. The array is deserialized
     * as one object, so an empty result is a zero-length array, not an error.
     */
    public String[] listGroupNamesForUser(String userId) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listGroupNamesForUserMethod, new Object[]{userId}, 6770224228633927728L);
            return (String[]) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 19, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userId);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            String[] result;
            try {
                ObjectInput in = call.getInputStream();
                result = (String[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 20, with a String and a primitive boolean. On the reflective branch the boolean is
     * boxed as Boolean.TRUE or Boolean.FALSE in the argument array; on the legacy branch it is
     * written raw with writeBoolean after the id.
     */
    public dkCollection listGroupsForUser(String userId, boolean flag) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listGroupsForUserMethod, new Object[]{userId, flag ? Boolean.TRUE : Boolean.FALSE}, 6449491945488651972L);
            return (dkCollection) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 20, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userId);
                // The boolean goes out as a primitive, not as an object, because the remote
                // signature takes a primitive boolean. For ("u1", true), the id is written as an
                // object and then one byte follows.
                out.writeBoolean(flag);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            dkCollection result;
            try {
                ObjectInput in = call.getInputStream();
                result = (dkCollection) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 21, no arguments, returning a dkCollection. It is the no-argument overload; the
     * one-argument listMapUsers is operation 22, and the two are kept apart by
     * listMapUsersNoArgsMethod and listMapUsersOneArgMethod.
     */
    public dkCollection listMapUsers() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listMapUsersNoArgsMethod, null, -776541245333799315L);
            return (dkCollection) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 21, 5230746956255486275L);
            this.ref.invoke(call);

            dkCollection result;
            try {
                ObjectInput in = call.getInputStream();
                result = (dkCollection) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 22, sending a user id and returning a dkCollection. Which overload the server runs
     * depends entirely on this index or Method, not on the argument count sent.
     */
    public dkCollection listMapUsers(String userId) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listMapUsersOneArgMethod, new Object[]{userId}, -2527607760351448884L);
            return (dkCollection) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 22, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userId);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            dkCollection result;
            try {
                ObjectInput in = call.getInputStream();
                result = (dkCollection) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 23, the no-argument listing that returns a dkCollection. It mirrors listMapUsers()
     * apart from index, Method and hash.
     */
    public dkCollection listUserDefs() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listUserDefsNoArgsMethod, null, 4817995055699410791L);
            return (dkCollection) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 23, 5230746956255486275L);
            this.ref.invoke(call);

            dkCollection result;
            try {
                ObjectInput in = call.getInputStream();
                result = (dkCollection) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 24, sending one String and receiving a dkCollection. In the operations table this
     * String overload directly follows the no-argument one, which is why their indexes are
     * consecutive.
     */
    public dkCollection listUserDefs(String pattern) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listUserDefsOneArgMethod, new Object[]{pattern}, 602441288789499156L);
            return (dkCollection) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 24, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(pattern);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            dkCollection result;
            try {
                ObjectInput in = call.getInputStream();
                result = (dkCollection) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 25, no arguments, returning a dkCollection of group definitions from the server.
     */
    public dkCollection listUserGroupDefs() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listUserGroupDefsNoArgsMethod, null, -1420340754038649589L);
            return (dkCollection) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 25, 5230746956255486275L);
            this.ref.invoke(call);

            dkCollection result;
            try {
                ObjectInput in = call.getInputStream();
                result = (dkCollection) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 26, the one-String overload of listUserGroupDefs, with the same send-invoke-read
     * sequence and the done in finally.
     */
    public dkCollection listUserGroupDefs(String pattern) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listUserGroupDefsOneArgMethod, new Object[]{pattern}, -1738207740275556744L);
            return (dkCollection) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 26, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(pattern);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            dkCollection result;
            try {
                ObjectInput in = call.getInputStream();
                result = (dkCollection) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 27, no arguments, returning a String array. The listUserGroupIds overloads take
     * three consecutive indexes, 27 to 29, in the order they appear in operations.
     */
    public String[] listUserGroupIds() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listUserGroupIdsNoArgsMethod, null, -2291119884152804019L);
            return (String[]) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 27, 5230746956255486275L);
            this.ref.invoke(call);

            String[] result;
            try {
                ObjectInput in = call.getInputStream();
                result = (String[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 28, taking an int and a boolean. The reflective branch boxes them into an Integer
     * and a Boolean; the legacy branch writes them raw. For (50, true) that is four bytes for the
     * int followed by one for the boolean, and the order must match the remote parameter order.
     */
    public String[] listUserGroupIds(int count, boolean flag) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listUserGroupIdsTwoArgsMethod, new Object[]{new Integer(count), flag ? Boolean.TRUE : Boolean.FALSE}, -8346157315021345385L);
            return (String[]) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 28, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeInt(count);
                out.writeBoolean(flag);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            String[] result;
            try {
                ObjectInput in = call.getInputStream();
                result = (String[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 29, the String overload. It comes after the (int, boolean) overload because
     * operations lists that signature first; the index follows the table, not the position of the
     * method in this class.
     */
    public String[] listUserGroupIds(String pattern) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listUserGroupIdsOneArgMethod, new Object[]{pattern}, 3361427307410157272L);
            return (String[]) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 29, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(pattern);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            String[] result;
            try {
                ObjectInput in = call.getInputStream();
                result = (String[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 30, no arguments, reading a Vector back with readObject. The cast assumes the
     * server returns a Vector or null; anything else fails here with ClassCastException after done
     * has run.
     */
    public Vector listUserIdDomainDesc() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listUserIdDomainDescNoArgsMethod, null, 7948714043697588696L);
            return (Vector) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 30, 5230746956255486275L);
            this.ref.invoke(call);

            Vector result;
            try {
                ObjectInput in = call.getInputStream();
                result = (Vector) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 31, sending one String and receiving a Vector, otherwise the same as the
     * no-argument listUserIdDomainDesc.
     */
    public Vector listUserIdDomainDesc(String pattern) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listUserIdDomainDescOneArgMethod, new Object[]{pattern}, 5424517397558660811L);
            return (Vector) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 31, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(pattern);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            Vector result;
            try {
                ObjectInput in = call.getInputStream();
                result = (Vector) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 32, the no-argument overload of listUserIds, returning a String array. Its three
     * overloads use 32, 33 and 34, following the same arrangement as listUserGroupIds.
     */
    public String[] listUserIds() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listUserIdsNoArgsMethod, null, 1987623496827108434L);
            return (String[]) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 32, 5230746956255486275L);
            this.ref.invoke(call);

            String[] result;
            try {
                ObjectInput in = call.getInputStream();
                result = (String[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 33: an int then a boolean, boxed on the reflective branch and written as
     * primitives on the legacy one. The parameter array of the matching Method lookup uses
     * Integer.TYPE and Boolean.TYPE so that it resolves this overload.
     */
    public String[] listUserIds(int count, boolean flag) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listUserIdsTwoArgsMethod, new Object[]{new Integer(count), flag ? Boolean.TRUE : Boolean.FALSE}, 4546168898716799132L);
            return (String[]) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 33, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeInt(count);
                out.writeBoolean(flag);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            String[] result;
            try {
                ObjectInput in = call.getInputStream();
                result = (String[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 34, the String overload returning a String array, with both failure translations
     * and done in finally.
     */
    public String[] listUserIds(String pattern) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listUserIdsOneArgMethod, new Object[]{pattern}, 2863413583990675775L);
            return (String[]) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 34, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(pattern);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            String[] result;
            try {
                ObjectInput in = call.getInputStream();
                result = (String[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 35, sending a group id and returning a dkCollection. Marshalling failures and
     * unmarshalling failures are reported through different exception types, MarshalException and
     * UnmarshalException, so the caller can tell in which phase the call broke.
     */
    public dkCollection listUsersInGroup(String groupId) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listUsersInGroupMethod, new Object[]{groupId}, -306861729235272499L);
            return (dkCollection) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 35, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(groupId);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            dkCollection result;
            try {
                ObjectInput in = call.getInputStream();
                result = (dkCollection) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 36, no arguments, reading back a Vector.
     */
    public Vector listUsrGrpIdDomain() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listUsrGrpIdDomainNoArgsMethod, null, 5271348554645348320L);
            return (Vector) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 36, 5230746956255486275L);
            this.ref.invoke(call);

            Vector result;
            try {
                ObjectInput in = call.getInputStream();
                result = (Vector) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 37, the one-String overload, also returning a Vector. This is the last of the list
     * methods in operations order.
     */
    public Vector listUsrGrpIdDomain(String pattern) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, listUsrGrpIdDomainOneArgMethod, new Object[]{pattern}, -618201501129181408L);
            return (Vector) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 37, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(pattern);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            Vector result;
            try {
                ObjectInput in = call.getInputStream();
                result = (Vector) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 38 with no arguments and no result. Any effect exists only on the server; the stub
     * neither tracks nor checks any transaction state on the client.
     */
    public void remoteCommit() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, remoteCommitMethod, null, 3459061369808508700L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 38, 5230746956255486275L);
            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 39, the no-argument counterpart of remoteCommit, forwarded the same way.
     */
    public void remoteRollback() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, remoteRollbackMethod, null, 6269404308176971378L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 39, 5230746956255486275L);
            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 40, sending one user id. The two-argument overload is operation 41 and has its own
     * Method field, so each overload resolves independently.
     */
    public void removeMapUser(String userId) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, removeMapUserOneArgMethod, new Object[]{userId}, 5361004228336893893L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 40, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userId);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * The group mapping calls have no index in the operations table, so they always go by
     * method hash.
     */
    public dkCollection listGroupMapping(String groupName) throws DKException, Exception, RemoteException {
        // There is no useNewInvoke check, so this runs the reflective invoke even when the static
        // block fell back to the legacy protocol. The Object returned is cast directly to
        // dkCollection.
        return (dkCollection) this.ref.invoke(this, listGroupMappingMethod, new Object[]{groupName}, 6932650437254754766L);
    }

    /**
     * Sends a DKGroupMapDataFed through the reflective invoke only. The Method was resolved with a
     * parameter array built from classForName("com.ibm.mm.sdk.common.DKGroupMapDataFed"), and
     * updateGroupMapping shares that array.
     */
    public void addGroupMapping(com.ibm.mm.sdk.common.DKGroupMapDataFed groupMap) throws DKException, Exception, RemoteException {
        this.ref.invoke(this, addGroupMappingMethod, new Object[]{groupMap}, 6923037922035289951L);
    }

    /**
     * Same argument type and same single-invoke form as addGroupMapping; only the Method and its
     * hash tell the two apart on the wire.
     */
    public void updateGroupMapping(com.ibm.mm.sdk.common.DKGroupMapDataFed groupMap) throws DKException, Exception, RemoteException {
        this.ref.invoke(this, updateGroupMappingMethod, new Object[]{groupMap}, -3752116817920429525L);
    }

    /**
     * The arguments go in the order groupName, serverName, matching the two-String parameter array
     * that this Method was looked up with, the same array used for the two-argument removeMapUser.
     */
    public void removeGroupMapping(String groupName, String serverName) throws DKException, Exception, RemoteException {
        this.ref.invoke(this, removeGroupMappingMethod, new Object[]{groupName, serverName}, -798415993035095285L);
    }

    /**
     * Operation 41, sending userId and then serverName. It is the last index among the remove
     * calls and must stay one past the one-argument overload's 40 while operations keeps its
     * order.
     */
    public void removeMapUser(String userId, String serverName) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, removeMapUserTwoArgsMethod, new Object[]{userId, serverName}, -9185771577384829154L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 41, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userId);
                out.writeObject(serverName);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 42, sending a name and receiving a dkPrivilegeSet. The result is read as a whole
     * object and cast; no partial object is returned on failure, since any exception leaves result
     * unassigned and propagates.
     */
    public dkPrivilegeSet retrievePrivSet(String privSetName) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, retrievePrivSetMethod, new Object[]{privSetName}, 1556021964714535663L);
            return (dkPrivilegeSet) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 42, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(privSetName);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            dkPrivilegeSet result;
            try {
                ObjectInput in = call.getInputStream();
                result = (dkPrivilegeSet) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 43, looking up a user definition by id. It declares DKNotExistException, which can
     * only come from the server through ref.invoke; the stub itself returns whatever object, or
     * null, was deserialized.
     */
    public DKUserDataFed retrieveUserDef(String userId) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, retrieveUserDefMethod, new Object[]{userId}, -446023551751819457L);
            return (DKUserDataFed) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 43, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userId);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            DKUserDataFed result;
            try {
                ObjectInput in = call.getInputStream();
                result = (DKUserDataFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 44, the same argument and return types as retrieveUserDef, so the index, Method
     * and hash are the only things selecting this method instead of that one.
     */
    public DKUserDataFed retrieveUserFromDB(String userId) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, retrieveUserFromDBMethod, new Object[]{userId}, -2319263705424547077L);
            return (DKUserDataFed) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 44, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userId);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            DKUserDataFed result;
            try {
                ObjectInput in = call.getInputStream();
                result = (DKUserDataFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 45, sending a group id and reading back a DKUserGroupDataFed.
     */
    public DKUserGroupDataFed retrieveUserGroupDef(String groupId) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, retrieveUserGroupDefMethod, new Object[]{groupId}, -6848503073810900668L);
            return (DKUserGroupDataFed) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 45, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(groupId);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            DKUserGroupDataFed result;
            try {
                ObjectInput in = call.getInputStream();
                result = (DKUserGroupDataFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 46, with the same types as retrieveUserGroupDef. Swapping the two indexes would
     * compile and run but call the other remote method.
     */
    public DKUserGroupDataFed retrieveUserGroupFromDB(String groupId) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object returned = this.ref.invoke(this, retrieveUserGroupFromDBMethod, new Object[]{groupId}, -6813041313450058617L);
            return (DKUserGroupDataFed) returned;
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 46, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(groupId);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);

            DKUserGroupDataFed result;
            try {
                ObjectInput in = call.getInputStream();
                result = (DKUserGroupDataFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                this.ref.done(call);
            }

            return result;
        }
    }

    /**
     * Operation 47, sending a dkRemoteDatastore with writeObject like any other object argument.
     * The Method is looked up on dkRemoteDSExtension, which is also where getDatastore comes from.
     */
    public void setDatastore(dkRemoteDatastore datastore) throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            this.ref.invoke(this, setDatastoreMethod, new Object[]{datastore}, 393784201024616964L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 47, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(datastore);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 48, sending one boolean. The reflective branch boxes it as Boolean.TRUE or
     * Boolean.FALSE; the legacy branch writes a single primitive byte.
     */
    public void setGroupMappingEnabled(boolean enabled) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, setGroupMappingEnabledMethod, new Object[]{enabled ? Boolean.TRUE : Boolean.FALSE}, -8725107156101364140L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 48, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeBoolean(enabled);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 49, sending a String. Together with getName, it is the only method here declared
     * without DKException, and its Method is resolved on dkRemoteExtension.
     */
    public void setName(String name) throws RemoteException, Exception {
        if (useNewInvoke) {
            this.ref.invoke(this, setNameMethod, new Object[]{name}, 1344297395548290975L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 49, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(name);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 50, the counterpart of setGroupMappingEnabled for user mapping, marshalled the
     * same way.
     */
    public void setUserMappingEnabled(boolean enabled) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, setUserMappingEnabledMethod, new Object[]{enabled ? Boolean.TRUE : Boolean.FALSE}, -33568321898661169L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 50, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeBoolean(enabled);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 51, sending one String. It is a remote call, so the value is stored only wherever
     * the server keeps it, not in this stub.
     */
    public void setUserName(String userName) throws Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, setUserNameMethod, new Object[]{userName}, 6853646668362379295L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 51, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userName);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 52, sending a primitive int. The reflective branch wraps it in new Integer(flag);
     * the legacy branch writes four bytes with writeInt, so flag = 3 travels as the int 3, not as
     * a serialized Integer object.
     */
    public void updateControlFlag(int flag) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, updateControlFlagMethod, new Object[]{new Integer(flag)}, -7349246193455276093L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 52, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeInt(flag);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 53, sending one DKUserMapDataFed for update.
     */
    public void updateMapUser(DKUserMapDataFed userMapData) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, updateMapUserMethod, new Object[]{userMapData}, 7384287419597963098L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 53, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userMapData);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 54, the update counterpart of addOwnMapUser, with the same argument type as
     * updateMapUser.
     */
    public void updateOwnMapUser(DKUserMapDataFed userMapData) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, updateOwnMapUserMethod, new Object[]{userMapData}, -7523998462976641322L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 54, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userMapData);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 55, sending a DKUserDataFed; DKAlreadyExistException is declared and can only come
     * back from the server.
     */
    public void updateUserDef(DKUserDataFed userData) throws DKAlreadyExistException, DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, updateUserDefMethod, new Object[]{userData}, 7031568298640195980L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 55, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userData);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 56, the one-argument overload. The three-argument overload follows as operation
     * 57, the final entry of operations.
     */
    public void updateUserGroupDef(DKUserGroupDataFed userGroupData) throws DKAlreadyExistException, DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, updateUserGroupDefOneArgMethod, new Object[]{userGroupData}, 4311564404819132627L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 56, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userGroupData);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    /**
     * Operation 57: the group data and the member Vector go out as objects, then mode as a raw
     * int. On the reflective branch the int is boxed as an Integer in third position, matching the
     * (DKUserGroupDataFed, Vector, int) lookup in the static block.
     */
    public void updateUserGroupDef(DKUserGroupDataFed userGroupData, Vector members, int mode) throws DKAlreadyExistException, DKException, Exception, RemoteException {
        if (useNewInvoke) {
            this.ref.invoke(this, updateUserGroupDefThreeArgsMethod, new Object[]{userGroupData, members, new Integer(mode)}, 8281451262669480824L);
        } else {
            RemoteCall call = this.ref.newCall(this, operations, 57, 5230746956255486275L);

            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(userGroupData);
                out.writeObject(members);
                out.writeInt(mode);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }

            this.ref.invoke(call);
            this.ref.done(call);
        }
    }

    // Uses the method-based RemoteRef.invoke when it is available, otherwise the operation-based protocol.
    static {
        // Runs once, while the class initializes and before any stub method can execute, so
        // useNewInvoke and the Method fields are settled before the first remote call.
        try {
            // Each Class field is read before classForName is called, and the assignment inside
            // the conditional fills the cache on first use; later lookups of the same type reuse
            // it.
            Class remoteRefType = remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"));
            Class remoteType = remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote"));
            Class methodType = methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method"));
            Class objectArrayType = objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"));
            // Parameter list of the reflective RemoteRef.invoke: the stub as Remote, the Method,
            // the Object argument array and the long hash, with Long.TYPE standing for the
            // primitive long.
            Class[] invokeParamTypes = new Class[]{remoteType, methodType, objectArrayType, Long.TYPE};
            // Only the lookup matters; the returned Method is discarded. A RemoteRef without this
            // overload throws NoSuchMethodException here, which jumps to the catch while
            // useNewInvoke is still false and every Method field is still null.
            remoteRefType.getMethod("invoke", invokeParamTypes);
            // Set before the interface lookups, so a NoSuchMethodException from any of them
            // reaches the catch and resets it. A single missing method switches the whole stub to
            // the legacy protocol; there is no fallback per method.
            useNewInvoke = true;
            // Most methods resolve against PRemoteUserMgmtExtFed. The declaring class is fetched
            // from its cache before each lookup, so each pair of lines stands alone and can be
            // moved without depending on the one before.
            Class declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            Class[] paramTypes = new Class[]{userMapDataFedClass != null ? userMapDataFedClass : (userMapDataFedClass = classForName("com.ibm.mm.sdk.common.DKUserMapDataFed"))};
            addMapUserMethod = declaringClass.getMethod("addMapUser", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{userMapDataFedClass != null ? userMapDataFedClass : (userMapDataFedClass = classForName("com.ibm.mm.sdk.common.DKUserMapDataFed"))};
            addOwnMapUserMethod = declaringClass.getMethod("addOwnMapUser", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{userDataFedClass != null ? userDataFedClass : (userDataFedClass = classForName("com.ibm.mm.sdk.common.DKUserDataFed"))};
            addUserDefMethod = declaringClass.getMethod("addUserDef", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{userGroupDataFedClass != null ? userGroupDataFedClass : (userGroupDataFedClass = classForName("com.ibm.mm.sdk.common.DKUserGroupDataFed"))};
            addUserGroupDefMethod = declaringClass.getMethod("addUserGroupDef", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            // A zero-length Class array matches a method with no parameters, which is how the
            // no-argument overloads are chosen.
            paramTypes = new Class[0];
            callByClientMethod = declaringClass.getMethod("callByClient", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            // Two String entries select the two-argument changeMapPassword; the three-entry array
            // that follows selects the other overload, so each lands in its own field.
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            changeMapPasswordTwoArgsMethod = declaringClass.getMethod("changeMapPassword", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            changeMapPasswordThreeArgsMethod = declaringClass.getMethod("changeMapPassword", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            changePasswordMethod = declaringClass.getMethod("changePassword", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            delUserDefMethod = declaringClass.getMethod("delUserDef", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            delUserGroupDefMethod = declaringClass.getMethod("delUserGroupDef", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[0];
            getControlFlagMethod = declaringClass.getMethod("getControlFlag", paramTypes);
            // getDatastore is resolved on dkRemoteDSExtension and getName, just below, on
            // dkRemoteExtension, so those two Method objects belong to those interfaces rather
            // than to the user-management one.
            declaringClass = remoteDSExtensionClass != null ? remoteDSExtensionClass : (remoteDSExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension"));
            paramTypes = new Class[0];
            getDatastoreMethod = declaringClass.getMethod("getDatastore", paramTypes);
            declaringClass = remoteExtensionClass != null ? remoteExtensionClass : (remoteExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension"));
            paramTypes = new Class[0];
            getNameMethod = declaringClass.getMethod("getName", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[0];
            getUserNameMethod = declaringClass.getMethod("getUserName", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[0];
            isGroupMappingEnabledMethod = declaringClass.getMethod("isGroupMappingEnabled", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[0];
            isMoreUDataMethod = declaringClass.getMethod("isMoreUData", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[0];
            isMoreUGDataMethod = declaringClass.getMethod("isMoreUGData", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[0];
            isUserMappingEnabledMethod = declaringClass.getMethod("isUserMappingEnabled", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{userDataFedClass != null ? userDataFedClass : (userDataFedClass = classForName("com.ibm.mm.sdk.common.DKUserDataFed"))};
            isWFAdminMethod = declaringClass.getMethod("isWFAdmin", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            listGroupNamesForUserMethod = declaringClass.getMethod("listGroupNamesForUser", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            // Boolean.TYPE is the class of the primitive boolean, matching the boolean parameter;
            // the wrapper class Boolean would describe a different signature.
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Boolean.TYPE};
            listGroupsForUserMethod = declaringClass.getMethod("listGroupsForUser", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[0];
            listMapUsersNoArgsMethod = declaringClass.getMethod("listMapUsers", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            listMapUsersOneArgMethod = declaringClass.getMethod("listMapUsers", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[0];
            listUserDefsNoArgsMethod = declaringClass.getMethod("listUserDefs", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            listUserDefsOneArgMethod = declaringClass.getMethod("listUserDefs", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[0];
            listUserGroupDefsNoArgsMethod = declaringClass.getMethod("listUserGroupDefs", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            listUserGroupDefsOneArgMethod = declaringClass.getMethod("listUserGroupDefs", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[0];
            listUserGroupIdsNoArgsMethod = declaringClass.getMethod("listUserGroupIds", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            // Integer.TYPE and Boolean.TYPE pick the (int, boolean) overload. Using the wrapper
            // classes would look up a signature the interface does not list in operations.
            paramTypes = new Class[]{Integer.TYPE, Boolean.TYPE};
            listUserGroupIdsTwoArgsMethod = declaringClass.getMethod("listUserGroupIds", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            listUserGroupIdsOneArgMethod = declaringClass.getMethod("listUserGroupIds", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[0];
            listUserIdDomainDescNoArgsMethod = declaringClass.getMethod("listUserIdDomainDesc", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            listUserIdDomainDescOneArgMethod = declaringClass.getMethod("listUserIdDomainDesc", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[0];
            listUserIdsNoArgsMethod = declaringClass.getMethod("listUserIds", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{Integer.TYPE, Boolean.TYPE};
            listUserIdsTwoArgsMethod = declaringClass.getMethod("listUserIds", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            listUserIdsOneArgMethod = declaringClass.getMethod("listUserIds", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            listUsersInGroupMethod = declaringClass.getMethod("listUsersInGroup", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[0];
            listUsrGrpIdDomainNoArgsMethod = declaringClass.getMethod("listUsrGrpIdDomain", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            listUsrGrpIdDomainOneArgMethod = declaringClass.getMethod("listUsrGrpIdDomain", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[0];
            remoteCommitMethod = declaringClass.getMethod("remoteCommit", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[0];
            remoteRollbackMethod = declaringClass.getMethod("remoteRollback", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            removeMapUserOneArgMethod = declaringClass.getMethod("removeMapUser", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            removeMapUserTwoArgsMethod = declaringClass.getMethod("removeMapUser", paramTypes);
            // Reuses both the two-String parameter array and the declaring class still held from
            // the removeMapUser lookup just above.
            removeGroupMappingMethod = declaringClass.getMethod("removeGroupMapping", paramTypes);
            // stringClass is read directly without the null check; the earlier String lookups in
            // this block have already filled it.
            paramTypes = new Class[]{stringClass};
            listGroupMappingMethod = declaringClass.getMethod("listGroupMapping", paramTypes);
            // DKGroupMapDataFed has no cache field and is loaded directly. The resulting array
            // serves both addGroupMapping and updateGroupMapping, with the declaring class still
            // PRemoteUserMgmtExtFed.
            paramTypes = new Class[]{classForName("com.ibm.mm.sdk.common.DKGroupMapDataFed")};
            addGroupMappingMethod = declaringClass.getMethod("addGroupMapping", paramTypes);
            updateGroupMappingMethod = declaringClass.getMethod("updateGroupMapping", paramTypes);
            // The declaring class is fetched again here, so the following lookups no longer depend
            // on the variable having been left unchanged by the group-mapping lookups.
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            retrievePrivSetMethod = declaringClass.getMethod("retrievePrivSet", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            retrieveUserDefMethod = declaringClass.getMethod("retrieveUserDef", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            retrieveUserFromDBMethod = declaringClass.getMethod("retrieveUserFromDB", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            retrieveUserGroupDefMethod = declaringClass.getMethod("retrieveUserGroupDef", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            retrieveUserGroupFromDBMethod = declaringClass.getMethod("retrieveUserGroupFromDB", paramTypes);
            declaringClass = remoteDSExtensionClass != null ? remoteDSExtensionClass : (remoteDSExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension"));
            // setDatastore takes a dkRemoteDatastore and is resolved on dkRemoteDSExtension, like
            // getDatastore.
            paramTypes = new Class[]{remoteDatastoreClass != null ? remoteDatastoreClass : (remoteDatastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore"))};
            setDatastoreMethod = declaringClass.getMethod("setDatastore", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{Boolean.TYPE};
            setGroupMappingEnabledMethod = declaringClass.getMethod("setGroupMappingEnabled", paramTypes);
            // setName, like getName, is resolved on dkRemoteExtension.
            declaringClass = remoteExtensionClass != null ? remoteExtensionClass : (remoteExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            setNameMethod = declaringClass.getMethod("setName", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{Boolean.TYPE};
            setUserMappingEnabledMethod = declaringClass.getMethod("setUserMappingEnabled", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))};
            setUserNameMethod = declaringClass.getMethod("setUserName", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            // Integer.TYPE matches the primitive int parameter of updateControlFlag.
            paramTypes = new Class[]{Integer.TYPE};
            updateControlFlagMethod = declaringClass.getMethod("updateControlFlag", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{userMapDataFedClass != null ? userMapDataFedClass : (userMapDataFedClass = classForName("com.ibm.mm.sdk.common.DKUserMapDataFed"))};
            updateMapUserMethod = declaringClass.getMethod("updateMapUser", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{userMapDataFedClass != null ? userMapDataFedClass : (userMapDataFedClass = classForName("com.ibm.mm.sdk.common.DKUserMapDataFed"))};
            updateOwnMapUserMethod = declaringClass.getMethod("updateOwnMapUser", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{userDataFedClass != null ? userDataFedClass : (userDataFedClass = classForName("com.ibm.mm.sdk.common.DKUserDataFed"))};
            updateUserDefMethod = declaringClass.getMethod("updateUserDef", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            paramTypes = new Class[]{userGroupDataFedClass != null ? userGroupDataFedClass : (userGroupDataFedClass = classForName("com.ibm.mm.sdk.common.DKUserGroupDataFed"))};
            updateUserGroupDefOneArgMethod = declaringClass.getMethod("updateUserGroupDef", paramTypes);
            declaringClass = remoteUserMgmtExtFedClass != null ? remoteUserMgmtExtFedClass : (remoteUserMgmtExtFedClass = classForName("com.ibm.mm.sdk.remote.PRemoteUserMgmtExtFed"));
            // The group data, a Vector and a primitive int, in that order, select the
            // three-argument updateUserGroupDef, the last lookup before useNewInvoke counts as
            // confirmed.
            paramTypes = new Class[]{userGroupDataFedClass != null ? userGroupDataFedClass : (userGroupDataFedClass = classForName("com.ibm.mm.sdk.common.DKUserGroupDataFed")), vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector")), Integer.TYPE};
            updateUserGroupDefThreeArgsMethod = declaringClass.getMethod("updateUserGroupDef", paramTypes);
        } catch (NoSuchMethodException e) {
            // Reached when the RemoteRef probe or any interface lookup fails. Method fields
            // assigned before the failure keep their values, but every method with a legacy branch
            // now routes through operations and newCall.
            useNewInvoke = false;
        }

    }
}
