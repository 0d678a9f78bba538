/*
 * Client-side RMI proxy that forwards each call on the PRemoteDSImpExtFed interface to a remote
 * object through the RemoteRef held by RemoteStub. It also forwards the name and datastore
 * accessors, which the static initializer looks up on dkRemoteExtension and dkRemoteDSExtension.
 * That initializer decides once per class load which of two transport paths every method takes.
 * One path is the reflective RemoteRef.invoke with a cached Method and a per-method hash; the
 * other opens a RemoteCall by operation index, writes the arguments into it and reads the result
 * back. The operations table, the $method_ fields and the index hard-coded in each method share
 * one numbering, so a signature's position is part of the call contract. Failures while writing
 * arguments become MarshalException, failures while reading a result become UnmarshalException,
 * and exceptions thrown remotely surface from ref.invoke.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

/**
 * Final, and holds no instance state of its own: the only per-instance value is the ref inherited
 * from RemoteStub, so one stub object stands for one remote reference and every method below goes
 * through it. The throws clauses include Exception because both RemoteRef.invoke(Remote, Method,
 * Object[], long) and RemoteRef.invoke(RemoteCall) are declared to throw Exception, and neither
 * path catches what they raise.
 */
public final class PRemoteDSImpFed_Stub
    extends RemoteStub
    implements Remote, PRemoteDSImpExtFed
{
    /**
     * Signature table for the legacy path: newCall receives this array together with an index, and
     * the index hard-coded in each method must point at the entry with that method's exact
     * signature. For example, listEntities(int, boolean) passes 30, and entry 30 reads
     * "com.ibm.mm.sdk.common.dkCollection listEntities(int, boolean)". Reordering, inserting or
     * removing an entry shifts every later index, so the numbers in the methods, the $method_
     * field suffixes and the receiving side's decoding by index would all have to move together.
     */
    private static final Operation operations[] = {
        new Operation("java.util.Vector addCriteria(com.ibm.mm.sdk.common.DKSearchTemplateFed, com.ibm.mm.sdk.common.DKSearchCriteria)"),
        new Operation("int addEntity(com.ibm.mm.sdk.common.DKEntityDefFed)"),
        new Operation("java.util.Vector addEntityAttr(int, com.ibm.mm.sdk.common.DKAttrDefFed)"),
        new Operation("void addObject(com.ibm.mm.sdk.common.dkDataObject)"),
        new Operation("java.util.Vector addParametricCriteria(int, com.ibm.mm.sdk.common.DKSearchCriteria)"),
        new Operation("int addTemplate(com.ibm.mm.sdk.common.DKSearchTemplateFed)"),
        new Operation("int addTemplate(com.ibm.mm.sdk.common.DKSearchTemplateFed, java.util.Vector)"),
        new Operation("void addTemplateGrp(int, java.lang.String, short)"),
        new Operation("void addTemplateUsr(int, java.lang.String, short)"),
        new Operation("int addTextCriteria(int, com.ibm.mm.sdk.common.DKSearchCriteria)"),
        new Operation("void commit()"),
        new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
        new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
        new Operation("void destroy()"),
        new Operation("void disconnect()"),
        new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"),
        new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"),
        new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"),
        new Operation("java.lang.String getAssocFedEntity(java.lang.String)"),
        new Operation("java.lang.String getAssocFedTextEntity(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKServerMapDefFed getDataSource(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
        new Operation("java.lang.String getName()"),
        new Operation("void getUserGroupIds(java.lang.String, java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
        new Operation("boolean isMoreItem()"),
        new Operation("java.util.Vector listDataSourceNames(java.lang.String, int)"),
        new Operation("java.util.Vector listDisplayNames(int)"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listEntities(int, boolean)"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listEntities(java.lang.String)"),
        new Operation("java.util.Vector listEntityAttrNames(java.lang.String)"),
        new Operation("java.util.Vector listEntityNames()"),
        new Operation("java.util.Vector listEntityNames(java.lang.String)"),
        new Operation("java.util.Vector listNativeEntityNames(java.lang.String, java.lang.String)"),
        new Operation("java.util.Vector listParmCriteriaNames(int)"),
        new Operation("java.util.Vector listParmEntityNames()"),
        new Operation("java.util.Vector listParmEntityNames(java.lang.String)"),
        new Operation("java.util.Vector listQBICCriteriaNames(int)"),
        new Operation("java.util.Vector listSchemaMappingNames(java.lang.String)"),
        new Operation("java.util.Vector listSchemaMappingNamesByServer(java.lang.String)"),
        new Operation("java.util.Vector listSchemaMappingNamesByServer(java.lang.String, java.lang.String)"),
        new Operation("java.util.Vector listSearchTemplateNames()"),
        new Operation("java.util.Vector listSearchTemplateNames(java.lang.String)"),
        new Operation("java.util.Vector listSearchableParmCriteriaNames(int)"),
        new Operation("java.util.Vector listTemplateGrps(int)"),
        new Operation("java.util.Vector listTemplateUsrs(int)"),
        new Operation("java.util.Vector listTextCriteriaNames(int)"),
        new Operation("java.util.Vector listTextEntityNames()"),
        new Operation("java.util.Vector listTextSchemaMappingNames(java.lang.String)"),
        new Operation("java.util.Vector listTextSchemaMappingNamesByServer(java.lang.String, java.lang.String)"),
        new Operation("void removeCriteria(int, java.lang.String)"),
        new Operation("void removeDataSource(java.lang.String)"),
        new Operation("void removeEntity(java.lang.String)"),
        new Operation("void removeEntityAttr(int, java.lang.String)"),
        new Operation("void removeTemplate(int)"),
        new Operation("void removeTemplate(java.lang.String, int)"),
        new Operation("void removeTemplateGrp(int, java.lang.String)"),
        new Operation("void removeTemplateUsr(int, java.lang.String)"),
        new Operation("java.util.Vector retrieveAttrDisplayNames(int)"),
        new Operation("java.util.Vector retrieveAttrDisplayNamesAll(int)"),
        new Operation("com.ibm.mm.sdk.common.DKEntityDefFed retrieveEntity(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKAttrDefFed retrieveEntityAttr(int, java.lang.String)"),
        new Operation("int retrieveEntityAttrId(int, java.lang.String)"),
        new Operation("int retrieveEntityId(java.lang.String)"),
        new Operation("short retrieveEntityType(java.lang.String)"),
        new Operation("void retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
        new Operation("com.ibm.mm.sdk.common.DKSearchCriteria retrieveParmCriteria(com.ibm.mm.sdk.common.DKSearchTemplateFed, java.lang.String)"),
        new Operation("int retrieveSTId(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKSearchTemplateFed retrieveTemplate(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKSearchTemplateFed retrieveTemplate2(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKSearchCriteria retrieveTextCriteria(com.ibm.mm.sdk.common.DKSearchTemplateFed, java.lang.String)"),
        new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
        new Operation("void setName(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKResults toFedResults(com.ibm.mm.sdk.common.dkResultSetCursor)"),
        new Operation("java.util.Vector updateCriteria(int, com.ibm.mm.sdk.common.DKSearchCriteria)"),
        new Operation("void updateEntity(com.ibm.mm.sdk.common.DKEntityDefFed)"),
        new Operation("void updateEntityAttr(int, com.ibm.mm.sdk.common.DKAttrDefFed)"),
        new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
        new Operation("java.util.Vector updateParmCriteria(int, com.ibm.mm.sdk.common.DKSearchCriteria)"),
        new Operation("void updateTemplate(com.ibm.mm.sdk.common.DKSearchTemplateFed)"),
        new Operation("java.util.Vector updateTextCriteria(int, com.ibm.mm.sdk.common.DKSearchCriteria)")
    };
    /**
     * Sent with every legacy newCall alongside the operation index, so the receiving side can
     * check that both ends were built against the same list of signatures. It therefore belongs
     * with the operations table and has to change whenever that table does. The reflective path
     * never reads it; it sends a per-method hash instead.
     */
    private static final long interfaceHash = -1387486045688439335L;
    /**
     * Fixed at 2 so that a stub serialized on one JVM can be read back as this class on another.
     * RMI stubs themselves travel between processes as serialized objects.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Decided once by the static initializer and tested at the top of every remote method. It is
     * true only if RemoteRef offers invoke(Remote, Method, Object[], long) and every interface
     * lookup in the initializer also succeeds. Otherwise it is false, and all calls take the
     * newCall path with operations and interfaceHash.
     */
    private static boolean useNewInvoke;
    /**
     * Reflective handles used only while useNewInvoke is true, one per entry of operations, with
     * the same trailing number; for example, $method_connect_11 pairs with index 11. Any of them
     * may be null when useNewInvoke is false, which does no harm because the legacy path never
     * reads them.
     */
    private static java.lang.reflect.Method $method_addCriteria_0;
    private static java.lang.reflect.Method $method_addEntity_1;
    private static java.lang.reflect.Method $method_addEntityAttr_2;
    private static java.lang.reflect.Method $method_addObject_3;
    private static java.lang.reflect.Method $method_addParametricCriteria_4;
    private static java.lang.reflect.Method $method_addTemplate_5;
    private static java.lang.reflect.Method $method_addTemplate_6;
    private static java.lang.reflect.Method $method_addTemplateGrp_7;
    private static java.lang.reflect.Method $method_addTemplateUsr_8;
    private static java.lang.reflect.Method $method_addTextCriteria_9;
    private static java.lang.reflect.Method $method_commit_10;
    private static java.lang.reflect.Method $method_connect_11;
    private static java.lang.reflect.Method $method_connection_12;
    private static java.lang.reflect.Method $method_deleteObject_13;
    private static java.lang.reflect.Method $method_destroy_14;
    private static java.lang.reflect.Method $method_disconnect_15;
    private static java.lang.reflect.Method $method_executeWithCallback_16;
    private static java.lang.reflect.Method $method_executeWithCallback_17;
    private static java.lang.reflect.Method $method_executeWithCallback_18;
    private static java.lang.reflect.Method $method_getAssocFedEntity_19;
    private static java.lang.reflect.Method $method_getAssocFedTextEntity_20;
    private static java.lang.reflect.Method $method_getDataSource_21;
    /**
     * Unlike its neighbours, this handle and the one for setDatastore are resolved against
     * dkRemoteDSExtension rather than PRemoteDSImpExtFed. The handles for getName and setName are
     * taken from dkRemoteExtension.
     */
    private static java.lang.reflect.Method $method_getDatastore_22;
    private static java.lang.reflect.Method $method_getName_23;
    private static java.lang.reflect.Method $method_getUserGroupIds_24;
    private static java.lang.reflect.Method $method_handle_25;
    private static java.lang.reflect.Method $method_isMoreItem_26;
    private static java.lang.reflect.Method $method_listDataSourceNames_27;
    private static java.lang.reflect.Method $method_listDisplayNames_28;
    private static java.lang.reflect.Method $method_listEntities_29;
    private static java.lang.reflect.Method $method_listEntities_30;
    private static java.lang.reflect.Method $method_listEntities_31;
    private static java.lang.reflect.Method $method_listEntityAttrNames_32;
    private static java.lang.reflect.Method $method_listEntityNames_33;
    private static java.lang.reflect.Method $method_listEntityNames_34;
    private static java.lang.reflect.Method $method_listNativeEntityNames_35;
    private static java.lang.reflect.Method $method_listParmCriteriaNames_36;
    private static java.lang.reflect.Method $method_listParmEntityNames_37;
    private static java.lang.reflect.Method $method_listParmEntityNames_38;
    private static java.lang.reflect.Method $method_listQBICCriteriaNames_39;
    private static java.lang.reflect.Method $method_listSchemaMappingNames_40;
    private static java.lang.reflect.Method $method_listSchemaMappingNamesByServer_41;
    private static java.lang.reflect.Method $method_listSchemaMappingNamesByServer_42;
    private static java.lang.reflect.Method $method_listSearchTemplateNames_43;
    private static java.lang.reflect.Method $method_listSearchTemplateNames_44;
    private static java.lang.reflect.Method $method_listSearchableParmCriteriaNames_45;
    private static java.lang.reflect.Method $method_listTemplateGrps_46;
    private static java.lang.reflect.Method $method_listTemplateUsrs_47;
    private static java.lang.reflect.Method $method_listTextCriteriaNames_48;
    private static java.lang.reflect.Method $method_listTextEntityNames_49;
    private static java.lang.reflect.Method $method_listTextSchemaMappingNames_50;
    private static java.lang.reflect.Method $method_listTextSchemaMappingNamesByServer_51;
    private static java.lang.reflect.Method $method_removeCriteria_52;
    private static java.lang.reflect.Method $method_removeDataSource_53;
    private static java.lang.reflect.Method $method_removeEntity_54;
    private static java.lang.reflect.Method $method_removeEntityAttr_55;
    private static java.lang.reflect.Method $method_removeTemplate_56;
    private static java.lang.reflect.Method $method_removeTemplate_57;
    private static java.lang.reflect.Method $method_removeTemplateGrp_58;
    private static java.lang.reflect.Method $method_removeTemplateUsr_59;
    private static java.lang.reflect.Method $method_retrieveAttrDisplayNames_60;
    private static java.lang.reflect.Method $method_retrieveAttrDisplayNamesAll_61;
    private static java.lang.reflect.Method $method_retrieveEntity_62;
    private static java.lang.reflect.Method $method_retrieveEntityAttr_63;
    private static java.lang.reflect.Method $method_retrieveEntityAttrId_64;
    private static java.lang.reflect.Method $method_retrieveEntityId_65;
    private static java.lang.reflect.Method $method_retrieveEntityType_66;
    private static java.lang.reflect.Method $method_retrieveObject_67;
    private static java.lang.reflect.Method $method_retrieveParmCriteria_68;
    private static java.lang.reflect.Method $method_retrieveSTId_69;
    private static java.lang.reflect.Method $method_retrieveTemplate_70;
    private static java.lang.reflect.Method $method_retrieveTemplate2_71;
    private static java.lang.reflect.Method $method_retrieveTextCriteria_72;
    private static java.lang.reflect.Method $method_setDatastore_73;
    private static java.lang.reflect.Method $method_setName_74;
    private static java.lang.reflect.Method $method_toFedResults_75;
    private static java.lang.reflect.Method $method_updateCriteria_76;
    private static java.lang.reflect.Method $method_updateEntity_77;
    private static java.lang.reflect.Method $method_updateEntityAttr_78;
    private static java.lang.reflect.Method $method_updateObject_79;
    private static java.lang.reflect.Method $method_updateParmCriteria_80;
    private static java.lang.reflect.Method $method_updateTemplate_81;
    private static java.lang.reflect.Method $method_updateTextCriteria_82;
    /**
     * Lazily filled Class cache used by the static initializer. Each use tests for null, loads the
     * class through class$ once and stores it, so a type that appears in many signatures, such as
     * java.lang.String, is resolved only at its first occurrence.
     */
    static Class $class$java$rmi$server$RemoteRef;
    static Class $class$java$rmi$Remote;
    static Class $class$java$lang$reflect$Method;
    /**
     * Holds the Object[] array class, loaded by its binary name, which describes the third
     * parameter of the RemoteRef.invoke overload that the initializer probes for.
     */
    static Class $class$$Ljava$lang$Object;
    static Class $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed;
    static Class $class$com$ibm$mm$sdk$common$DKSearchTemplateFed;
    static Class $class$com$ibm$mm$sdk$common$DKSearchCriteria;
    static Class $class$com$ibm$mm$sdk$common$DKEntityDefFed;
    static Class $class$com$ibm$mm$sdk$common$DKAttrDefFed;
    static Class $class$com$ibm$mm$sdk$common$dkDataObject;
    static Class $class$java$util$Vector;
    static Class $class$java$lang$String;
    static Class $class$com$ibm$mm$sdk$common$DKCQExpr;
    static Class $class$com$ibm$mm$sdk$common$dkCallback;
    static Class $class$com$ibm$mm$sdk$common$dkQuery;
    /**
     * Array class of DKNVPair, which describes the third parameter of the four-argument
     * executeWithCallback.
     */
    static Class $class$$Lcom$ibm$mm$sdk$common$DKNVPair;
    static Class $class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;
    static Class $class$com$ibm$mm$sdk$remote$dkRemoteExtension;
    static Class $class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
    static Class $class$com$ibm$mm$sdk$common$dkResultSetCursor;
    
    /**
     * Operation 0: sends a search template and then one criteria object, and returns the Vector
     * the remote method produces. This first method shows the pattern every remote method here
     * follows: try the reflective invoke, otherwise marshal by hand into a RemoteCall. The order
     * in which the arguments are written is the order the receiving side reads them, so swapping
     * the two writes would hand each value to the wrong parameter.
     */
    public Vector addCriteria(DKSearchTemplateFed dksearchtemplatefed, DKSearchCriteria dksearchcriteria)
        throws DKException, Exception, RemoteException 
    {
        // Reflective path: ref.invoke marshals the arguments, makes the call and unmarshals the
        // result itself, so this branch has no streams to open and no done to call.
        if(useNewInvoke) {
            // Arguments go in declaration order, because the reflective invoke matches them by
            // position against the parameter types of $method_addCriteria_0.
            Object args[] = {
                dksearchtemplatefed, dksearchcriteria
            };
            // The long is the method hash that the receiving side uses to pick the implementation
            // on this path. It replaces the operation index and interfaceHash that the legacy
            // branch passes to newCall, so it has to stay paired with this exact signature.
            Object result = ref.invoke(this, $method_addCriteria_0, args, 1167916980349439335L);
            // The cast relies on the declared Vector return type; a null remote result passes
            // through the cast as null.
            return (Vector)result;
        }
        // Legacy path: opens a call for entry 0 of operations, which must be the
        // addCriteria(DKSearchTemplateFed, DKSearchCriteria) signature.
        RemoteCall remotecall = ref.newCall(this, operations, 0, interfaceHash);
        try {
            // All arguments must be written before ref.invoke(remotecall) sends the call, and in
            // parameter order.
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(dksearchtemplatefed);
            objectoutput.writeObject(dksearchcriteria);
        }
        catch(IOException ioexception) {
            // Any stream failure while writing, including an argument that cannot be serialized,
            // is reported as MarshalException, which is a RemoteException, with the IOException
            // kept as its cause.
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        // Sends the call and waits for the reply. An exception thrown by the remote method is
        // rethrown from here, before any result is read.
        ref.invoke(remotecall);
        Vector vector;
        try {
            // The result stream can be read only after invoke has returned normally.
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            // A failed read and a result class that cannot be loaded locally both end up as
            // UnmarshalException, with the original exception attached.
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            // Runs whether or not the read succeeds, so the remote reference can clean up or reuse
            // the connection behind this call.
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 1: sends one entity definition and gets back an int. The int arrives as a raw
     * four-byte value on the legacy path and as a boxed Integer on the reflective path.
     */
    public int addEntity(DKEntityDefFed dkentitydeffed)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                dkentitydeffed
            };
            Object result = ref.invoke(this, $method_addEntity_1, args, -5666493870269687013L);
            // Unboxes the Integer that the reflective invoke returns for the primitive int result.
            return ((Integer)result).intValue();
        }
        // Index 1 must stay aligned with "int addEntity(com.ibm.mm.sdk.common.DKEntityDefFed)" in
        // operations.
        RemoteCall remotecall = ref.newCall(this, operations, 1, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(dkentitydeffed);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        int i;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            // readInt takes the four bytes of a primitive result. Because no object is read,
            // ClassNotFoundException cannot arise, and only IOException is caught below.
            i = objectinput.readInt();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally {
            ref.done(remotecall);
        }
        return i;
    }
    
    /**
     * Operation 2: passes an int followed by an attribute definition and returns a Vector.
     */
    public Vector addEntityAttr(int i, DKAttrDefFed dkattrdeffed)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), dkattrdeffed
            };
            Object result = ref.invoke(this, $method_addEntityAttr_2, args, -7324156769608922335L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 2, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            // On this path the int goes out as four raw bytes through writeInt, not as an Integer
            // object. For i = 5 the stream holds 00 00 00 05, followed by the serialized attribute
            // definition.
            objectoutput.writeInt(i);
            objectoutput.writeObject(dkattrdeffed);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 3, with no result: sends one serialized data object and returns once the remote
     * call has completed.
     */
    public void addObject(dkDataObject dkdataobject)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                dkdataobject
            };
            // The reflective invoke returns nothing useful for a void method, so its value is not
            // kept.
            ref.invoke(this, $method_addObject_3, args, 7680892864313473960L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 3, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(dkdataobject);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            // With no return value to read, done follows invoke immediately to release the call.
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 4: an int, then a criteria object, returning a Vector. It has the same wire layout
     * as updateCriteria, updateParmCriteria and updateTextCriteria, so only the index on this path
     * and the hash on the other select which remote method runs.
     */
    public Vector addParametricCriteria(int i, DKSearchCriteria dksearchcriteria)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), dksearchcriteria
            };
            // The method hash here identifies addParametricCriteria among the several
            // int-plus-criteria methods that share one parameter list.
            Object result = ref.invoke(this, $method_addParametricCriteria_4, args, 7966635702422640702L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 4, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            // The int comes first on the wire, as in the declared parameter list, followed by the
            // serialized criteria object.
            objectoutput.writeInt(i);
            objectoutput.writeObject(dksearchcriteria);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 5, the one-argument addTemplate overload; its int result is read with readInt on
     * the legacy path.
     */
    public int addTemplate(DKSearchTemplateFed dksearchtemplatefed)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                dksearchtemplatefed
            };
            Object result = ref.invoke(this, $method_addTemplate_5, args, 5722799249430355345L);
            return ((Integer)result).intValue();
        }
        // Index 5 separates this overload from addTemplate(DKSearchTemplateFed, Vector) at index
        // 6. Because the overloads share a name, only the index here, or the method hash on the
        // other path, tells them apart.
        RemoteCall remotecall = ref.newCall(this, operations, 5, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(dksearchtemplatefed);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        int i;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            i = objectinput.readInt();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally {
            ref.done(remotecall);
        }
        return i;
    }
    
    /**
     * Operation 6: a template and a Vector, both written as serialized objects, returning an int.
     */
    public int addTemplate(DKSearchTemplateFed dksearchtemplatefed, Vector vector)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                dksearchtemplatefed, vector
            };
            // This hash differs from the one in the one-argument overload, which is how the
            // receiving side tells the two addTemplate methods apart on the reflective path.
            Object result = ref.invoke(this, $method_addTemplate_6, args, 7094593047696091575L);
            return ((Integer)result).intValue();
        }
        RemoteCall remotecall = ref.newCall(this, operations, 6, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(dksearchtemplatefed);
            // The Vector and its elements go through object serialization. If any element cannot
            // be serialized, writeObject throws and the call fails with MarshalException before
            // anything is sent.
            objectoutput.writeObject(vector);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        int i;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            i = objectinput.readInt();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally {
            ref.done(remotecall);
        }
        return i;
    }
    
    /**
     * Operation 7, with no result: sends an int, a String and a short, in that order.
     */
    public void addTemplateGrp(int i, String s, short value)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), s, new Short(value)
            };
            ref.invoke(this, $method_addTemplateGrp_7, args, -869314698253446111L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 7, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                // The encoding is mixed on this path: the int and the short are raw primitives
                // while the String is a serialized object. The receiver must therefore read an
                // int, an object and a short in exactly this order.
                objectoutput.writeInt(i);
                objectoutput.writeObject(s);
                // writeShort sends two bytes, so the value keeps its full range from -32768 to
                // 32767.
                objectoutput.writeShort(value);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 8, laid out exactly like addTemplateGrp (int, String, short), with no result. The
     * two differ only in index and method hash, so their argument types alone cannot tell them
     * apart.
     */
    public void addTemplateUsr(int i, String s, short value)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), s, new Short(value)
            };
            ref.invoke(this, $method_addTemplateUsr_8, args, 3622079778386579761L);
        } else {
            // Index 8 is the only thing that separates this call from index 7 on the legacy path,
            // since both write the same sequence of values.
            RemoteCall remotecall = ref.newCall(this, operations, 8, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
                objectoutput.writeObject(s);
                objectoutput.writeShort(value);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 9: an int and a criteria object in, an int out. The result is held in j because i
     * already names the argument.
     */
    public int addTextCriteria(int i, DKSearchCriteria dksearchcriteria)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), dksearchcriteria
            };
            Object result = ref.invoke(this, $method_addTextCriteria_9, args, -2407889309512170654L);
            // As with the other int results, the reflective path returns an Integer that is
            // unboxed here.
            return ((Integer)result).intValue();
        }
        RemoteCall remotecall = ref.newCall(this, operations, 9, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
            objectoutput.writeObject(dksearchcriteria);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        int j;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            // The remote int comes back as four raw bytes, read after invoke has returned.
            j = objectinput.readInt();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally {
            ref.done(remotecall);
        }
        return j;
    }
    
    /**
     * Loads a class by name for the lazy $class$ cache. Names such as "[Ljava.lang.Object;" use
     * the binary array form that Class.forName accepts. A missing class becomes
     * NoClassDefFoundError, which the static initializer does not catch, so a missing type fails
     * class initialization outright instead of only switching to the legacy path.
     */
    static Class class$(String s) {
        try {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    
    /**
     * Operation 10, with no arguments and no result. The reflective call passes null as its
     * argument array, and the legacy call opens and sends without touching the output stream.
     */
    public void commit()
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            // null stands for an empty argument list, matching the zero-parameter Method that was
            // looked up with new Class[0].
            ref.invoke(this, $method_commit_10, null, 8461082169793485964L);
        } else {
            // Nothing is marshalled, so the call moves straight from newCall to invoke and then
            // done.
            RemoteCall remotecall = ref.newCall(this, operations, 10, interfaceHash);
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 11: four Strings written in parameter order, with no result.
     */
    public void connect(String s, String s1, String s2, String s3)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s, s1, s2, s3
            };
            ref.invoke(this, $method_connect_11, args, -3884117110797671062L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 11, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                // Each String is serialized on its own. A null argument is written as a null
                // reference and is not rejected on this side.
                objectoutput.writeObject(s);
                objectoutput.writeObject(s1);
                objectoutput.writeObject(s2);
                objectoutput.writeObject(s3);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 12, with no arguments, returning a DKHandle that is read back as a serialized
     * object.
     */
    public DKHandle connection()
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object result = ref.invoke(this, $method_connection_12, null, 7654325122654606254L);
            return (DKHandle)result;
        }
        // No output stream is requested because there are no arguments to write.
        RemoteCall remotecall = ref.newCall(this, operations, 12, interfaceHash);
        ref.invoke(remotecall);
        DKHandle dkhandle;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            // The handle's class must be loadable in this JVM; if it is not, the
            // ClassNotFoundException is turned into UnmarshalException below.
            dkhandle = (DKHandle)objectinput.readObject();
        }
        catch(IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return", ioexception);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return dkhandle;
    }
    
    /**
     * Operation 13, with no result. It has the same shape as addObject, retrieveObject and
     * updateObject (one serialized data object, nothing back), and is distinguished only by its
     * index and hash.
     */
    public void deleteObject(dkDataObject dkdataobject)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                dkdataobject
            };
            ref.invoke(this, $method_deleteObject_13, args, -4897349919443472508L);
        } else {
            // Index 13 must match "void deleteObject(com.ibm.mm.sdk.common.dkDataObject)" in
            // operations.
            RemoteCall remotecall = ref.newCall(this, operations, 13, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(dkdataobject);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 14, with no arguments and no result.
     */
    public void destroy()
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            // A null argument array again stands for the empty parameter list of destroy.
            ref.invoke(this, $method_destroy_14, null, 6818594404755407126L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 14, interfaceHash);
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 15, with no arguments and no result; like commit and destroy, it only opens a
     * call, sends it and releases it.
     */
    public void disconnect()
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            ref.invoke(this, $method_disconnect_15, null, 306233591116227310L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 15, interfaceHash);
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 16: serializes a DKCQExpr and then a dkCallback, with no result. The callback is
     * handed to RMI marshalling through writeObject like any other argument; nothing here treats
     * it specially.
     */
    public void executeWithCallback(DKCQExpr dkcqexpr, dkCallback dkcallback)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                dkcqexpr, dkcallback
            };
            ref.invoke(this, $method_executeWithCallback_16, args, 7547717533975100110L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 16, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                // The expression comes before the callback, matching the parameter order that the
                // receiving side reads.
                objectoutput.writeObject(dkcqexpr);
                objectoutput.writeObject(dkcallback);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 17, the dkQuery overload, with the same layout as operation 16 but a query object
     * in first position.
     */
    public void executeWithCallback(dkQuery dkquery, dkCallback dkcallback)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                dkquery, dkcallback
            };
            // The hash separates this overload from the DKCQExpr one, since both take two objects
            // and return nothing.
            ref.invoke(this, $method_executeWithCallback_17, args, -6133320382099828962L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 17, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(dkquery);
                objectoutput.writeObject(dkcallback);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 18: a String, a short, a DKNVPair array and a callback, in that order on both
     * paths.
     */
    public void executeWithCallback(String s, short value, DKNVPair adknvpair[], dkCallback dkcallback)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            // The array goes in as a single element of args rather than being spread out, matching
            // the DKNVPair[] parameter type.
            Object args[] = {
                s, new Short(value), adknvpair, dkcallback
            };
            ref.invoke(this, $method_executeWithCallback_18, args, 7671138173994978221L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 18, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
                // The short is written as two raw bytes between the two object writes, so the
                // receiver reads object, short, object, object.
                objectoutput.writeShort(value);
                // The whole array, whether null, empty or full, is written as one object, and its
                // elements are serialized along with it.
                objectoutput.writeObject(adknvpair);
                objectoutput.writeObject(dkcallback);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 19: one String in, one String out.
     */
    public String getAssocFedEntity(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_getAssocFedEntity_19, args, -4683279576102638525L);
            return (String)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 19, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        String s1;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            // readObject declares ClassNotFoundException even when the result is only a String, so
            // both kinds of failure are mapped to UnmarshalException.
            s1 = (String)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return s1;
    }
    
    /**
     * Operation 20, with the same String-to-String shape as operation 19; only the index or hash
     * selects which of the two runs remotely.
     */
    public String getAssocFedTextEntity(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_getAssocFedTextEntity_20, args, 3767605838276125242L);
            return (String)result;
        }
        // Index 20 must match "java.lang.String getAssocFedTextEntity(java.lang.String)" in
        // operations.
        RemoteCall remotecall = ref.newCall(this, operations, 20, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        String s1;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            s1 = (String)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return s1;
    }
    
    /**
     * Operation 21: a String in, a DKServerMapDefFed out.
     */
    public DKServerMapDefFed getDataSource(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_getDataSource_21, args, 5882336811149468774L);
            return (DKServerMapDefFed)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 21, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKServerMapDefFed dkservermapdeffed;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            // The class of the result must be loadable on this side; if it is not, the
            // ClassNotFoundException becomes UnmarshalException.
            dkservermapdeffed = (DKServerMapDefFed)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return dkservermapdeffed;
    }
    
    /**
     * Operation 22, with no arguments, returning a dkRemoteDatastore. Its reflective Method comes
     * from dkRemoteDSExtension. The throws clause lists RemoteException before Exception, which
     * makes no difference to behaviour.
     */
    public dkRemoteDatastore getDatastore()
        throws DKException, RemoteException, Exception 
    {
        if(useNewInvoke) {
            Object result = ref.invoke(this, $method_getDatastore_22, null, 7091307979028327643L);
            return (dkRemoteDatastore)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 22, interfaceHash);
        ref.invoke(remotecall);
        dkRemoteDatastore dkremotedatastore;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            // The returned datastore is unmarshalled like any other object result and cast to
            // dkRemoteDatastore.
            dkremotedatastore = (dkRemoteDatastore)objectinput.readObject();
        }
        catch(IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return", ioexception);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return dkremotedatastore;
    }
    
    /**
     * Operation 23, with no arguments, returning a String. Unlike most methods here it does not
     * declare DKException, and its Method is taken from dkRemoteExtension.
     */
    public String getName()
        throws RemoteException, Exception 
    {
        if(useNewInvoke) {
            Object result = ref.invoke(this, $method_getName_23, null, 6317137956467216454L);
            return (String)result;
        }
        // Index 23 must match "java.lang.String getName()" in operations.
        RemoteCall remotecall = ref.newCall(this, operations, 23, interfaceHash);
        ref.invoke(remotecall);
        String s;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            s = (String)objectinput.readObject();
        }
        catch(IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return", ioexception);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return s;
    }
    
    /**
     * Operation 24: two Strings are sent and nothing is returned to the caller.
     */
    public void getUserGroupIds(String s, String s1)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s, s1
            };
            ref.invoke(this, $method_getUserGroupIds_24, args, -2236711881706360434L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 24, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                // The first String is written first, matching the parameter order.
                objectoutput.writeObject(s);
                objectoutput.writeObject(s1);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 25: a String in, a DKHandle out, read as a serialized object.
     */
    public DKHandle handle(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_handle_25, args, -340116417601111574L);
            return (DKHandle)result;
        }
        // Index 25 must match "com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)" in
        // operations.
        RemoteCall remotecall = ref.newCall(this, operations, 25, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKHandle dkhandle;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            dkhandle = (DKHandle)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return dkhandle;
    }
    
    /**
     * Operation 26, with no arguments, returning a boolean.
     */
    public boolean isMoreItem()
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object result = ref.invoke(this, $method_isMoreItem_26, null, 2906670162929418940L);
            // The reflective path yields a Boolean, which is unboxed here.
            return ((Boolean)result).booleanValue();
        }
        RemoteCall remotecall = ref.newCall(this, operations, 26, interfaceHash);
        ref.invoke(remotecall);
        boolean flag;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            // readBoolean reads a single byte. As with the other primitive results, only
            // IOException can occur, so there is no ClassNotFoundException handler.
            flag = objectinput.readBoolean();
        }
        catch(IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return", ioexception);
        }
        finally {
            ref.done(remotecall);
        }
        return flag;
    }
    
    /**
     * Operation 27: a String, then an int, returning a Vector. Here the String comes first, the
     * reverse of the int-first methods such as removeCriteria.
     */
    public Vector listDataSourceNames(String s, int i)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s, new Integer(i)
            };
            Object result = ref.invoke(this, $method_listDataSourceNames_27, args, -63618649389957049L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 27, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
            // For a call with s = "x" and i = 3, the serialized String is followed by 00 00 00 03.
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 28: a single int, returning a Vector.
     */
    public Vector listDisplayNames(int i)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i)
            };
            Object result = ref.invoke(this, $method_listDisplayNames_28, args, 6049574286915337981L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 28, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            // The only argument is written as four raw bytes.
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 29, the no-argument listEntities overload, returning a dkCollection.
     */
    public dkCollection listEntities()
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object result = ref.invoke(this, $method_listEntities_29, null, 2204266883336753659L);
            return (dkCollection)result;
        }
        // No arguments, so the call goes straight from newCall to invoke.
        RemoteCall remotecall = ref.newCall(this, operations, 29, interfaceHash);
        ref.invoke(remotecall);
        dkCollection dkcollection;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            dkcollection = (dkCollection)objectinput.readObject();
        }
        catch(IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return", ioexception);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return dkcollection;
    }
    
    /**
     * Operation 30: an int and a boolean, both primitives, returning a dkCollection.
     */
    public dkCollection listEntities(int i, boolean flag)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), new Boolean(flag)
            };
            Object result = ref.invoke(this, $method_listEntities_30, args, 4317366608419053193L);
            return (dkCollection)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 30, interfaceHash);
        try {
            // The stream is held as DataOutput because only primitive writes follow. ObjectOutput
            // extends DataOutput, so this is the same stream the other methods use and the bytes
            // are the same.
            DataOutput dataoutput = remotecall.getOutputStream();
            dataoutput.writeInt(i);
            // writeBoolean sends one byte after the four bytes of the int; for (7, true) that is
            // 00 00 00 07 followed by 01.
            dataoutput.writeBoolean(flag);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        dkCollection dkcollection;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            dkcollection = (dkCollection)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return dkcollection;
    }
    
    /**
     * Operation 31, the String overload of listEntities, returning a dkCollection.
     */
    public dkCollection listEntities(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_listEntities_31, args, -6204543883355903350L);
            return (dkCollection)result;
        }
        // Index 31 keeps this overload apart from indices 29 and 30, which share its name.
        RemoteCall remotecall = ref.newCall(this, operations, 31, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        dkCollection dkcollection;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            dkcollection = (dkCollection)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return dkcollection;
    }
    
    /**
     * Operation 32: a String in, a Vector out.
     */
    public Vector listEntityAttrNames(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_listEntityAttrNames_32, args, 8986891388006087672L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 32, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 33, the no-argument listEntityNames, returning a Vector.
     */
    public Vector listEntityNames()
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object result = ref.invoke(this, $method_listEntityNames_33, null, -6817598317580542209L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 33, interfaceHash);
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return", ioexception);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 34, the String overload of listEntityNames; it is separated from operation 33 by
     * its index and hash.
     */
    public Vector listEntityNames(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_listEntityNames_34, args, -5644044133159327783L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 34, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 35: two Strings written in parameter order, returning a Vector.
     */
    public Vector listNativeEntityNames(String s, String s1)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s, s1
            };
            Object result = ref.invoke(this, $method_listNativeEntityNames_35, args, -6764046955978607672L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 35, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            // The first String is serialized before the second; the receiving side relies on this
            // order to tell them apart.
            objectoutput.writeObject(s);
            objectoutput.writeObject(s1);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 36: an int in, a Vector out.
     */
    public Vector listParmCriteriaNames(int i)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i)
            };
            Object result = ref.invoke(this, $method_listParmCriteriaNames_36, args, -3416568525159606204L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 36, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 37, the no-argument listParmEntityNames.
     */
    public Vector listParmEntityNames()
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object result = ref.invoke(this, $method_listParmEntityNames_37, null, -5466969724364390993L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 37, interfaceHash);
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return", ioexception);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 38, the String overload of listParmEntityNames.
     */
    public Vector listParmEntityNames(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_listParmEntityNames_38, args, -5313618037113936120L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 38, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 39: an int in, a Vector out.
     */
    public Vector listQBICCriteriaNames(int i)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i)
            };
            Object result = ref.invoke(this, $method_listQBICCriteriaNames_39, args, -6634634576270711843L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 39, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 40: a String in, a Vector out.
     */
    public Vector listSchemaMappingNames(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_listSchemaMappingNames_40, args, -518186298764332958L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 40, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 41, the one-String overload of listSchemaMappingNamesByServer.
     */
    public Vector listSchemaMappingNamesByServer(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_listSchemaMappingNamesByServer_41, args, -3880542057047976687L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 41, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 42, the two-String overload. It differs from operation 41 only in argument count,
     * which the index and hash carry to the receiving side.
     */
    public Vector listSchemaMappingNamesByServer(String s, String s1)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s, s1
            };
            Object result = ref.invoke(this, $method_listSchemaMappingNamesByServer_42, args, -5737464741210655381L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 42, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
            // The second String follows the first; if either write fails, the call is abandoned
            // with MarshalException before anything is sent.
            objectoutput.writeObject(s1);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 43, the no-argument listSearchTemplateNames.
     */
    public Vector listSearchTemplateNames()
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object result = ref.invoke(this, $method_listSearchTemplateNames_43, null, 7863969028191598989L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 43, interfaceHash);
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return", ioexception);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 44, the String overload of listSearchTemplateNames.
     */
    public Vector listSearchTemplateNames(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_listSearchTemplateNames_44, args, 7269613659962294737L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 44, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 45: an int in, a Vector out.
     */
    public Vector listSearchableParmCriteriaNames(int i)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i)
            };
            Object result = ref.invoke(this, $method_listSearchableParmCriteriaNames_45, args, -420224464501506617L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 45, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 46: an int in, a Vector out.
     */
    public Vector listTemplateGrps(int i)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i)
            };
            Object result = ref.invoke(this, $method_listTemplateGrps_46, args, -8931362512192910556L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 46, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 47: an int in, a Vector out; it is the counterpart of operation 46 and differs
     * only in index and hash.
     */
    public Vector listTemplateUsrs(int i)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i)
            };
            Object result = ref.invoke(this, $method_listTemplateUsrs_47, args, 3068779936272235938L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 47, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 48: an int in, a Vector out.
     */
    public Vector listTextCriteriaNames(int i)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i)
            };
            Object result = ref.invoke(this, $method_listTextCriteriaNames_48, args, 7963565806656824808L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 48, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 49, with no arguments, returning a Vector.
     */
    public Vector listTextEntityNames()
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object result = ref.invoke(this, $method_listTextEntityNames_49, null, 8282771162397485313L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 49, interfaceHash);
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception) {
            throw new UnmarshalException("error unmarshalling return", ioexception);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 50: a String in, a Vector out.
     */
    public Vector listTextSchemaMappingNames(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_listTextSchemaMappingNames_50, args, 258024757733625524L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 50, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 51: two Strings in parameter order, returning a Vector.
     */
    public Vector listTextSchemaMappingNamesByServer(String s, String s1)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s, s1
            };
            Object result = ref.invoke(this, $method_listTextSchemaMappingNamesByServer_51, args, 861107168083255542L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 51, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
            objectoutput.writeObject(s1);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 52, with no result: an int, then a String.
     */
    public void removeCriteria(int i, String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), s
            };
            ref.invoke(this, $method_removeCriteria_52, args, 8280183994247360482L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 52, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                // The raw int goes first, then the serialized String.
                objectoutput.writeInt(i);
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 53, with no result: one String.
     */
    public void removeDataSource(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            ref.invoke(this, $method_removeDataSource_53, args, -9187640138330664448L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 53, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 54, with no result: one String; it has the same layout as removeDataSource at
     * index 53.
     */
    public void removeEntity(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            ref.invoke(this, $method_removeEntity_54, args, 2070697433215087664L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 54, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 55, with no result: an int, then a String.
     */
    public void removeEntityAttr(int i, String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), s
            };
            ref.invoke(this, $method_removeEntityAttr_55, args, 8297726104242747748L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 55, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 56, the int-only removeTemplate overload, with no result.
     */
    public void removeTemplate(int i)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i)
            };
            ref.invoke(this, $method_removeTemplate_56, args, 3547471646919479450L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 56, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 57, the (String, int) removeTemplate overload, with no result; here the String is
     * written before the int.
     */
    public void removeTemplate(String s, int i)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s, new Integer(i)
            };
            ref.invoke(this, $method_removeTemplate_57, args, -6790478675137419167L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 57, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
                // The int follows the serialized String, the reverse of the order in
                // removeCriteria.
                objectoutput.writeInt(i);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 58, with no result: an int, then a String.
     */
    public void removeTemplateGrp(int i, String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), s
            };
            ref.invoke(this, $method_removeTemplateGrp_58, args, -8348714817730086627L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 58, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 59, with no result: an int, then a String; it is the counterpart of operation 58.
     */
    public void removeTemplateUsr(int i, String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), s
            };
            ref.invoke(this, $method_removeTemplateUsr_59, args, 4049985363637216417L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 59, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 60: an int in, a Vector out.
     */
    public Vector retrieveAttrDisplayNames(int i)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i)
            };
            Object result = ref.invoke(this, $method_retrieveAttrDisplayNames_60, args, 5936250291203500924L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 60, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 61: an int in, a Vector out; it is separated from operation 60 only by index and
     * hash.
     */
    public Vector retrieveAttrDisplayNamesAll(int i)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i)
            };
            Object result = ref.invoke(this, $method_retrieveAttrDisplayNamesAll_61, args, -2347448926075550690L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 61, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 62: a String in, a DKEntityDefFed out.
     */
    public DKEntityDefFed retrieveEntity(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_retrieveEntity_62, args, -9149690519220649119L);
            return (DKEntityDefFed)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 62, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKEntityDefFed dkentitydeffed;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            // The entity definition's class must be loadable locally, or the read ends in
            // UnmarshalException.
            dkentitydeffed = (DKEntityDefFed)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return dkentitydeffed;
    }
    
    /**
     * Operation 63: an int and a String in, a DKAttrDefFed out.
     */
    public DKAttrDefFed retrieveEntityAttr(int i, String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), s
            };
            Object result = ref.invoke(this, $method_retrieveEntityAttr_63, args, 3131802319784994825L);
            return (DKAttrDefFed)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 63, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKAttrDefFed dkattrdeffed;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            dkattrdeffed = (DKAttrDefFed)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return dkattrdeffed;
    }
    
    /**
     * Operation 64: an int and a String in, an int out; the result is held in j because i is the
     * argument.
     */
    public int retrieveEntityAttrId(int i, String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), s
            };
            Object result = ref.invoke(this, $method_retrieveEntityAttrId_64, args, -1320462759976665644L);
            return ((Integer)result).intValue();
        }
        RemoteCall remotecall = ref.newCall(this, operations, 64, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        int j;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            // The int result comes back as four raw bytes, so only IOException is caught.
            j = objectinput.readInt();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally {
            ref.done(remotecall);
        }
        return j;
    }
    
    /**
     * Operation 65: a String in, an int out.
     */
    public int retrieveEntityId(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_retrieveEntityId_65, args, -3512743527333119053L);
            return ((Integer)result).intValue();
        }
        RemoteCall remotecall = ref.newCall(this, operations, 65, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        int i;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            i = objectinput.readInt();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally {
            ref.done(remotecall);
        }
        return i;
    }
    
    /**
     * Operation 66: a String in, a short out.
     */
    public short retrieveEntityType(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_retrieveEntityType_66, args, -211867276357146210L);
            // The boxed result must be a Short, matching the declared short return, before it is
            // unboxed.
            return ((Short)result).shortValue();
        }
        RemoteCall remotecall = ref.newCall(this, operations, 66, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        short entityType;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            // readShort takes two bytes, so the value spans -32768 to 32767.
            entityType = objectinput.readShort();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally {
            ref.done(remotecall);
        }
        return entityType;
    }
    
    /**
     * Operation 67, with no result: sends one data object.
     */
    public void retrieveObject(dkDataObject dkdataobject)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                dkdataobject
            };
            ref.invoke(this, $method_retrieveObject_67, args, 5018194010404853567L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 67, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(dkdataobject);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 68: a template and a String in, a DKSearchCriteria out.
     */
    public DKSearchCriteria retrieveParmCriteria(DKSearchTemplateFed dksearchtemplatefed, String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                dksearchtemplatefed, s
            };
            Object result = ref.invoke(this, $method_retrieveParmCriteria_68, args, -3563603051130397877L);
            return (DKSearchCriteria)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 68, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            // The template is serialized before the name String, in parameter order.
            objectoutput.writeObject(dksearchtemplatefed);
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKSearchCriteria dksearchcriteria;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            dksearchcriteria = (DKSearchCriteria)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return dksearchcriteria;
    }
    
    /**
     * Operation 69: a String in, an int out.
     */
    public int retrieveSTId(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_retrieveSTId_69, args, 6442736218504376497L);
            return ((Integer)result).intValue();
        }
        RemoteCall remotecall = ref.newCall(this, operations, 69, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        int i;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            i = objectinput.readInt();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally {
            ref.done(remotecall);
        }
        return i;
    }
    
    /**
     * Operation 70: a String in, a DKSearchTemplateFed out.
     */
    public DKSearchTemplateFed retrieveTemplate(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_retrieveTemplate_70, args, -8652381845804912671L);
            return (DKSearchTemplateFed)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 70, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKSearchTemplateFed dksearchtemplatefed;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            dksearchtemplatefed = (DKSearchTemplateFed)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return dksearchtemplatefed;
    }
    
    /**
     * Operation 71, with the same String-in, template-out shape as operation 70; only the index or
     * hash selects which remote method runs.
     */
    public DKSearchTemplateFed retrieveTemplate2(String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            Object result = ref.invoke(this, $method_retrieveTemplate2_71, args, 401236829891759614L);
            return (DKSearchTemplateFed)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 71, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKSearchTemplateFed dksearchtemplatefed;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            dksearchtemplatefed = (DKSearchTemplateFed)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return dksearchtemplatefed;
    }
    
    /**
     * Operation 72: a template and a String in, a DKSearchCriteria out; it has the same layout as
     * operation 68.
     */
    public DKSearchCriteria retrieveTextCriteria(DKSearchTemplateFed dksearchtemplatefed, String s)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                dksearchtemplatefed, s
            };
            Object result = ref.invoke(this, $method_retrieveTextCriteria_72, args, -9161876701010781726L);
            return (DKSearchCriteria)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 72, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(dksearchtemplatefed);
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKSearchCriteria dksearchcriteria;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            dksearchcriteria = (DKSearchCriteria)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return dksearchcriteria;
    }
    
    /**
     * Operation 73, with no result: sends a dkRemoteDatastore. Its Method is taken from
     * dkRemoteDSExtension, and it is the setter matching getDatastore at index 22.
     */
    public void setDatastore(dkRemoteDatastore dkremotedatastore)
        throws DKException, RemoteException, Exception 
    {
        if(useNewInvoke) {
            Object args[] = {
                dkremotedatastore
            };
            ref.invoke(this, $method_setDatastore_73, args, 393784201024616964L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 73, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                // The datastore goes through writeObject like any other argument.
                objectoutput.writeObject(dkremotedatastore);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 74, with no result: sends a String. Like getName it does not declare DKException,
     * and its Method comes from dkRemoteExtension.
     */
    public void setName(String s)
        throws RemoteException, Exception 
    {
        if(useNewInvoke) {
            Object args[] = {
                s
            };
            ref.invoke(this, $method_setName_74, args, 1344297395548290975L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 74, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 75: a result-set cursor in, a DKResults out.
     */
    public DKResults toFedResults(dkResultSetCursor dkresultsetcursor)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                dkresultsetcursor
            };
            Object result = ref.invoke(this, $method_toFedResults_75, args, 4527611833181869194L);
            return (DKResults)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 75, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            // The cursor is marshalled as an ordinary object argument through writeObject.
            objectoutput.writeObject(dkresultsetcursor);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKResults dkresults;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            dkresults = (DKResults)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return dkresults;
    }
    
    /**
     * Operation 76: an int and a criteria object in, a Vector out.
     */
    public Vector updateCriteria(int i, DKSearchCriteria dksearchcriteria)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), dksearchcriteria
            };
            Object result = ref.invoke(this, $method_updateCriteria_76, args, 5853714773688196360L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 76, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
            objectoutput.writeObject(dksearchcriteria);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 77, with no result: sends one entity definition.
     */
    public void updateEntity(DKEntityDefFed dkentitydeffed)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                dkentitydeffed
            };
            ref.invoke(this, $method_updateEntity_77, args, 149487317016703078L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 77, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(dkentitydeffed);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 78, with no result: an int, then an attribute definition.
     */
    public void updateEntityAttr(int i, DKAttrDefFed dkattrdeffed)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), dkattrdeffed
            };
            ref.invoke(this, $method_updateEntityAttr_78, args, 1559253702147756686L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 78, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
                objectoutput.writeObject(dkattrdeffed);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 79, with no result: sends one data object.
     */
    public void updateObject(dkDataObject dkdataobject)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                dkdataobject
            };
            ref.invoke(this, $method_updateObject_79, args, 8167188795919223715L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 79, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(dkdataobject);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 80: an int and a criteria object in, a Vector out.
     */
    public Vector updateParmCriteria(int i, DKSearchCriteria dksearchcriteria)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), dksearchcriteria
            };
            Object result = ref.invoke(this, $method_updateParmCriteria_80, args, 5776042503943908009L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 80, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
            objectoutput.writeObject(dksearchcriteria);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Operation 81, with no result: sends one template.
     */
    public void updateTemplate(DKSearchTemplateFed dksearchtemplatefed)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                dksearchtemplatefed
            };
            ref.invoke(this, $method_updateTemplate_81, args, -9049750064894987837L);
        } else {
            RemoteCall remotecall = ref.newCall(this, operations, 81, interfaceHash);
            try {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(dksearchtemplatefed);
            }
            catch(IOException ioexception) {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }
    
    /**
     * Operation 82, the last entry of operations, so the table holds 83 signatures, indexed 0 to
     * 82. It takes an int and a criteria object and returns a Vector.
     */
    public Vector updateTextCriteria(int i, DKSearchCriteria dksearchcriteria)
        throws DKException, Exception, RemoteException 
    {
        if(useNewInvoke) {
            Object args[] = {
                new Integer(i), dksearchcriteria
            };
            Object result = ref.invoke(this, $method_updateTextCriteria_82, args, 3548216973355998332L);
            return (Vector)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 82, interfaceHash);
        try {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
            objectoutput.writeObject(dksearchcriteria);
        }
        catch(IOException ioexception) {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Vector vector;
        try {
            ObjectInput objectinput = remotecall.getInputStream();
            vector = (Vector)objectinput.readObject();
        }
        catch(IOException ioexception1) {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception) {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally {
            ref.done(remotecall);
        }
        return vector;
    }
    
    /**
     * Used when the stub is restored from a serialized stream, where RemoteObject reads the
     * reference back into ref. A stub built this way and used directly has a null ref.
     */
    public PRemoteDSImpFed_Stub() {
    }
    
    /**
     * Binds the stub to one remote reference; every remote method above sends its calls through
     * it.
     */
    public PRemoteDSImpFed_Stub(RemoteRef remoteref) {
        // RemoteStub stores the reference in the inherited ref field, which every method here
        // reads.
        super(remoteref);
    }
    
    static {
        // Runs once, when the class initializes and before any stub method can run, so
        // useNewInvoke and the $method_ handles are settled before their first use.
        try {
            // Probe for the reflective RemoteRef.invoke; its absence selects the legacy call path
            ($class$java$rmi$server$RemoteRef == null ? ($class$java$rmi$server$RemoteRef = class$("java.rmi.server.RemoteRef")) : $class$java$rmi$server$RemoteRef).getMethod("invoke", new Class[] {
                $class$java$rmi$Remote == null ? ($class$java$rmi$Remote = class$("java.rmi.Remote")) : $class$java$rmi$Remote, $class$java$lang$reflect$Method == null ? ($class$java$lang$reflect$Method = class$("java.lang.reflect.Method")) : $class$java$lang$reflect$Method, $class$$Ljava$lang$Object == null ? ($class$$Ljava$lang$Object = class$("[Ljava.lang.Object;")) : $class$$Ljava$lang$Object, Long.TYPE
            });
            // Set as soon as the probe succeeds, but the remaining lookups share this try block. A
            // NoSuchMethodException from any of them falls to the catch and sets the flag back to
            // false, leaving some $method_ fields filled and others null.
            useNewInvoke = true;
            // Looks up addCriteria by name and parameter classes on PRemoteDSImpExtFed. The
            // parameter list must match the interface's declared types exactly, or getMethod
            // throws NoSuchMethodException.
            $method_addCriteria_0 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("addCriteria", new Class[] {
                $class$com$ibm$mm$sdk$common$DKSearchTemplateFed == null ? ($class$com$ibm$mm$sdk$common$DKSearchTemplateFed = class$("com.ibm.mm.sdk.common.DKSearchTemplateFed")) : $class$com$ibm$mm$sdk$common$DKSearchTemplateFed,
                $class$com$ibm$mm$sdk$common$DKSearchCriteria == null ? ($class$com$ibm$mm$sdk$common$DKSearchCriteria = class$("com.ibm.mm.sdk.common.DKSearchCriteria")) : $class$com$ibm$mm$sdk$common$DKSearchCriteria
            });
            // A single-parameter lookup; the DKEntityDefFed class is loaded here on its first use
            // and reused by updateEntity later.
            $method_addEntity_1 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("addEntity", new Class[] {
                $class$com$ibm$mm$sdk$common$DKEntityDefFed == null ? ($class$com$ibm$mm$sdk$common$DKEntityDefFed = class$("com.ibm.mm.sdk.common.DKEntityDefFed")) : $class$com$ibm$mm$sdk$common$DKEntityDefFed
            });
            // Primitive parameters are described with Integer.TYPE rather than Integer.class,
            // because getMethod must match the int in the declared signature.
            $method_addEntityAttr_2 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("addEntityAttr", new Class[] {
                Integer.TYPE,
                $class$com$ibm$mm$sdk$common$DKAttrDefFed == null ? ($class$com$ibm$mm$sdk$common$DKAttrDefFed = class$("com.ibm.mm.sdk.common.DKAttrDefFed")) : $class$com$ibm$mm$sdk$common$DKAttrDefFed
            });
            $method_addObject_3 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("addObject", new Class[] {
                $class$com$ibm$mm$sdk$common$dkDataObject == null ? ($class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : $class$com$ibm$mm$sdk$common$dkDataObject
            });
            $method_addParametricCriteria_4 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("addParametricCriteria", new Class[] {
                Integer.TYPE,
                $class$com$ibm$mm$sdk$common$DKSearchCriteria == null ? ($class$com$ibm$mm$sdk$common$DKSearchCriteria = class$("com.ibm.mm.sdk.common.DKSearchCriteria")) : $class$com$ibm$mm$sdk$common$DKSearchCriteria
            });
            $method_addTemplate_5 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("addTemplate", new Class[] {
                $class$com$ibm$mm$sdk$common$DKSearchTemplateFed == null ? ($class$com$ibm$mm$sdk$common$DKSearchTemplateFed = class$("com.ibm.mm.sdk.common.DKSearchTemplateFed")) : $class$com$ibm$mm$sdk$common$DKSearchTemplateFed
            });
            // The second addTemplate overload is picked out by its extra Vector parameter.
            $method_addTemplate_6 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("addTemplate", new Class[] {
                $class$com$ibm$mm$sdk$common$DKSearchTemplateFed == null ? ($class$com$ibm$mm$sdk$common$DKSearchTemplateFed = class$("com.ibm.mm.sdk.common.DKSearchTemplateFed")) : $class$com$ibm$mm$sdk$common$DKSearchTemplateFed,
                $class$java$util$Vector == null ? ($class$java$util$Vector = class$("java.util.Vector")) : $class$java$util$Vector
            });
            // Mixing Integer.TYPE, String and Short.TYPE reproduces the (int, String, short)
            // signature.
            $method_addTemplateGrp_7 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("addTemplateGrp", new Class[] {
                Integer.TYPE,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String,
                Short.TYPE
            });
            $method_addTemplateUsr_8 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("addTemplateUsr", new Class[] {
                Integer.TYPE,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String,
                Short.TYPE
            });
            $method_addTextCriteria_9 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("addTextCriteria", new Class[] {
                Integer.TYPE,
                $class$com$ibm$mm$sdk$common$DKSearchCriteria == null ? ($class$com$ibm$mm$sdk$common$DKSearchCriteria = class$("com.ibm.mm.sdk.common.DKSearchCriteria")) : $class$com$ibm$mm$sdk$common$DKSearchCriteria
            });
            // Zero-parameter methods are looked up with an empty Class array.
            $method_commit_10 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("commit", new Class[0]);
            // Four String entries, because connect takes four Strings; a different count would not
            // find the method.
            $method_connect_11 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("connect", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_connection_12 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("connection", new Class[0]);
            $method_deleteObject_13 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("deleteObject", new Class[] {
                $class$com$ibm$mm$sdk$common$dkDataObject == null ? ($class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : $class$com$ibm$mm$sdk$common$dkDataObject
            });
            $method_destroy_14 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("destroy", new Class[0]);
            $method_disconnect_15 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("disconnect", new Class[0]);
            // The two executeWithCallback overloads with two parameters are distinguished here by
            // their first parameter class.
            $method_executeWithCallback_16 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("executeWithCallback", new Class[] {
                $class$com$ibm$mm$sdk$common$DKCQExpr == null ? ($class$com$ibm$mm$sdk$common$DKCQExpr = class$("com.ibm.mm.sdk.common.DKCQExpr")) : $class$com$ibm$mm$sdk$common$DKCQExpr,
                $class$com$ibm$mm$sdk$common$dkCallback == null ? ($class$com$ibm$mm$sdk$common$dkCallback = class$("com.ibm.mm.sdk.common.dkCallback")) : $class$com$ibm$mm$sdk$common$dkCallback
            });
            $method_executeWithCallback_17 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("executeWithCallback", new Class[] {
                $class$com$ibm$mm$sdk$common$dkQuery == null ? ($class$com$ibm$mm$sdk$common$dkQuery = class$("com.ibm.mm.sdk.common.dkQuery")) : $class$com$ibm$mm$sdk$common$dkQuery,
                $class$com$ibm$mm$sdk$common$dkCallback == null ? ($class$com$ibm$mm$sdk$common$dkCallback = class$("com.ibm.mm.sdk.common.dkCallback")) : $class$com$ibm$mm$sdk$common$dkCallback
            });
            // The array parameter is described by the DKNVPair[] class, loaded through its binary
            // name.
            $method_executeWithCallback_18 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("executeWithCallback", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String,
                Short.TYPE,
                $class$$Lcom$ibm$mm$sdk$common$DKNVPair == null ? ($class$$Lcom$ibm$mm$sdk$common$DKNVPair = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) : $class$$Lcom$ibm$mm$sdk$common$DKNVPair,
                $class$com$ibm$mm$sdk$common$dkCallback == null ? ($class$com$ibm$mm$sdk$common$dkCallback = class$("com.ibm.mm.sdk.common.dkCallback")) : $class$com$ibm$mm$sdk$common$dkCallback
            });
            $method_getAssocFedEntity_19 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("getAssocFedEntity", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_getAssocFedTextEntity_20 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("getAssocFedTextEntity", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_getDataSource_21 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("getDataSource", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            // getDatastore is looked up on dkRemoteDSExtension instead of PRemoteDSImpExtFed.
            $method_getDatastore_22 = ($class$com$ibm$mm$sdk$remote$dkRemoteDSExtension == null ? ($class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension")) : $class$com$ibm$mm$sdk$remote$dkRemoteDSExtension).getMethod("getDatastore", new Class[0]);
            // getName is looked up on dkRemoteExtension.
            $method_getName_23 = ($class$com$ibm$mm$sdk$remote$dkRemoteExtension == null ? ($class$com$ibm$mm$sdk$remote$dkRemoteExtension = class$("com.ibm.mm.sdk.remote.dkRemoteExtension")) : $class$com$ibm$mm$sdk$remote$dkRemoteExtension).getMethod("getName", new Class[0]);
            $method_getUserGroupIds_24 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("getUserGroupIds", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_handle_25 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("handle", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_isMoreItem_26 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("isMoreItem", new Class[0]);
            $method_listDataSourceNames_27 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listDataSourceNames", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String,
                Integer.TYPE
            });
            $method_listDisplayNames_28 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listDisplayNames", new Class[] {
                Integer.TYPE
            });
            $method_listEntities_29 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listEntities", new Class[0]);
            // Boolean.TYPE matches the primitive boolean parameter of this overload.
            $method_listEntities_30 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listEntities", new Class[] {
                Integer.TYPE,
                Boolean.TYPE
            });
            $method_listEntities_31 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listEntities", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_listEntityAttrNames_32 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listEntityAttrNames", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_listEntityNames_33 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listEntityNames", new Class[0]);
            $method_listEntityNames_34 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listEntityNames", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_listNativeEntityNames_35 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listNativeEntityNames", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_listParmCriteriaNames_36 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listParmCriteriaNames", new Class[] {
                Integer.TYPE
            });
            $method_listParmEntityNames_37 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listParmEntityNames", new Class[0]);
            $method_listParmEntityNames_38 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listParmEntityNames", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_listQBICCriteriaNames_39 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listQBICCriteriaNames", new Class[] {
                Integer.TYPE
            });
            $method_listSchemaMappingNames_40 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listSchemaMappingNames", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_listSchemaMappingNamesByServer_41 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listSchemaMappingNamesByServer", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_listSchemaMappingNamesByServer_42 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listSchemaMappingNamesByServer", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_listSearchTemplateNames_43 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listSearchTemplateNames", new Class[0]);
            $method_listSearchTemplateNames_44 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listSearchTemplateNames", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_listSearchableParmCriteriaNames_45 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listSearchableParmCriteriaNames", new Class[] {
                Integer.TYPE
            });
            $method_listTemplateGrps_46 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listTemplateGrps", new Class[] {
                Integer.TYPE
            });
            $method_listTemplateUsrs_47 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listTemplateUsrs", new Class[] {
                Integer.TYPE
            });
            $method_listTextCriteriaNames_48 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listTextCriteriaNames", new Class[] {
                Integer.TYPE
            });
            $method_listTextEntityNames_49 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listTextEntityNames", new Class[0]);
            $method_listTextSchemaMappingNames_50 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listTextSchemaMappingNames", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_listTextSchemaMappingNamesByServer_51 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("listTextSchemaMappingNamesByServer", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_removeCriteria_52 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("removeCriteria", new Class[] {
                Integer.TYPE,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_removeDataSource_53 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("removeDataSource", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_removeEntity_54 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("removeEntity", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_removeEntityAttr_55 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("removeEntityAttr", new Class[] {
                Integer.TYPE,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_removeTemplate_56 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("removeTemplate", new Class[] {
                Integer.TYPE
            });
            // This removeTemplate overload lists String before Integer.TYPE, matching its (String,
            // int) signature.
            $method_removeTemplate_57 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("removeTemplate", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String,
                Integer.TYPE
            });
            $method_removeTemplateGrp_58 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("removeTemplateGrp", new Class[] {
                Integer.TYPE,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_removeTemplateUsr_59 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("removeTemplateUsr", new Class[] {
                Integer.TYPE,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_retrieveAttrDisplayNames_60 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("retrieveAttrDisplayNames", new Class[] {
                Integer.TYPE
            });
            $method_retrieveAttrDisplayNamesAll_61 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("retrieveAttrDisplayNamesAll", new Class[] {
                Integer.TYPE
            });
            $method_retrieveEntity_62 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("retrieveEntity", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_retrieveEntityAttr_63 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("retrieveEntityAttr", new Class[] {
                Integer.TYPE,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_retrieveEntityAttrId_64 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("retrieveEntityAttrId", new Class[] {
                Integer.TYPE,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_retrieveEntityId_65 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("retrieveEntityId", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_retrieveEntityType_66 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("retrieveEntityType", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_retrieveObject_67 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("retrieveObject", new Class[] {
                $class$com$ibm$mm$sdk$common$dkDataObject == null ? ($class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : $class$com$ibm$mm$sdk$common$dkDataObject
            });
            $method_retrieveParmCriteria_68 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("retrieveParmCriteria", new Class[] {
                $class$com$ibm$mm$sdk$common$DKSearchTemplateFed == null ? ($class$com$ibm$mm$sdk$common$DKSearchTemplateFed = class$("com.ibm.mm.sdk.common.DKSearchTemplateFed")) : $class$com$ibm$mm$sdk$common$DKSearchTemplateFed,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_retrieveSTId_69 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("retrieveSTId", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_retrieveTemplate_70 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("retrieveTemplate", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_retrieveTemplate2_71 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("retrieveTemplate2", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_retrieveTextCriteria_72 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("retrieveTextCriteria", new Class[] {
                $class$com$ibm$mm$sdk$common$DKSearchTemplateFed == null ? ($class$com$ibm$mm$sdk$common$DKSearchTemplateFed = class$("com.ibm.mm.sdk.common.DKSearchTemplateFed")) : $class$com$ibm$mm$sdk$common$DKSearchTemplateFed,
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            // setDatastore is looked up on dkRemoteDSExtension, the same interface as
            // getDatastore.
            $method_setDatastore_73 = ($class$com$ibm$mm$sdk$remote$dkRemoteDSExtension == null ? ($class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = class$("com.ibm.mm.sdk.remote.dkRemoteDSExtension")) : $class$com$ibm$mm$sdk$remote$dkRemoteDSExtension).getMethod("setDatastore", new Class[] {
                $class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? ($class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : $class$com$ibm$mm$sdk$remote$dkRemoteDatastore
            });
            // setName is looked up on dkRemoteExtension, the same interface as getName.
            $method_setName_74 = ($class$com$ibm$mm$sdk$remote$dkRemoteExtension == null ? ($class$com$ibm$mm$sdk$remote$dkRemoteExtension = class$("com.ibm.mm.sdk.remote.dkRemoteExtension")) : $class$com$ibm$mm$sdk$remote$dkRemoteExtension).getMethod("setName", new Class[] {
                $class$java$lang$String == null ? ($class$java$lang$String = class$("java.lang.String")) : $class$java$lang$String
            });
            $method_toFedResults_75 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("toFedResults", new Class[] {
                $class$com$ibm$mm$sdk$common$dkResultSetCursor == null ? ($class$com$ibm$mm$sdk$common$dkResultSetCursor = class$("com.ibm.mm.sdk.common.dkResultSetCursor")) : $class$com$ibm$mm$sdk$common$dkResultSetCursor
            });
            $method_updateCriteria_76 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("updateCriteria", new Class[] {
                Integer.TYPE,
                $class$com$ibm$mm$sdk$common$DKSearchCriteria == null ? ($class$com$ibm$mm$sdk$common$DKSearchCriteria = class$("com.ibm.mm.sdk.common.DKSearchCriteria")) : $class$com$ibm$mm$sdk$common$DKSearchCriteria
            });
            $method_updateEntity_77 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("updateEntity", new Class[] {
                $class$com$ibm$mm$sdk$common$DKEntityDefFed == null ? ($class$com$ibm$mm$sdk$common$DKEntityDefFed = class$("com.ibm.mm.sdk.common.DKEntityDefFed")) : $class$com$ibm$mm$sdk$common$DKEntityDefFed
            });
            $method_updateEntityAttr_78 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("updateEntityAttr", new Class[] {
                Integer.TYPE,
                $class$com$ibm$mm$sdk$common$DKAttrDefFed == null ? ($class$com$ibm$mm$sdk$common$DKAttrDefFed = class$("com.ibm.mm.sdk.common.DKAttrDefFed")) : $class$com$ibm$mm$sdk$common$DKAttrDefFed
            });
            $method_updateObject_79 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("updateObject", new Class[] {
                $class$com$ibm$mm$sdk$common$dkDataObject == null ? ($class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : $class$com$ibm$mm$sdk$common$dkDataObject
            });
            $method_updateParmCriteria_80 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("updateParmCriteria", new Class[] {
                Integer.TYPE,
                $class$com$ibm$mm$sdk$common$DKSearchCriteria == null ? ($class$com$ibm$mm$sdk$common$DKSearchCriteria = class$("com.ibm.mm.sdk.common.DKSearchCriteria")) : $class$com$ibm$mm$sdk$common$DKSearchCriteria
            });
            $method_updateTemplate_81 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("updateTemplate", new Class[] {
                $class$com$ibm$mm$sdk$common$DKSearchTemplateFed == null ? ($class$com$ibm$mm$sdk$common$DKSearchTemplateFed = class$("com.ibm.mm.sdk.common.DKSearchTemplateFed")) : $class$com$ibm$mm$sdk$common$DKSearchTemplateFed
            });
            // This is the last lookup; reaching the end of the try leaves useNewInvoke true with
            // all 83 $method_ fields set.
            $method_updateTextCriteria_82 = ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed == null ? ($class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed = class$("com.ibm.mm.sdk.remote.PRemoteDSImpExtFed")) : $class$com$ibm$mm$sdk$remote$PRemoteDSImpExtFed).getMethod("updateTextCriteria", new Class[] {
                Integer.TYPE,
                $class$com$ibm$mm$sdk$common$DKSearchCriteria == null ? ($class$com$ibm$mm$sdk$common$DKSearchCriteria = class$("com.ibm.mm.sdk.common.DKSearchCriteria")) : $class$com$ibm$mm$sdk$common$DKSearchCriteria
            });
        }
        catch(NoSuchMethodException nosuchmethodexception) {
            // Either the RemoteRef probe or one of the lookups failed. Every method now uses
            // newCall with operations and interfaceHash, which need none of the $method_ fields.
            useNewInvoke = false;
        }
    }
}
