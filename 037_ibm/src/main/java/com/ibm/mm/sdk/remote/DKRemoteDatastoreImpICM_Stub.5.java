package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;

import java.io.DataInput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteStub;

/**
 * Client-side proxy for the remote datastore. Each call is forwarded over RMI through the
 * inherited ref, using one of two wire protocols chosen by useNewInvoke. The server matches calls
 * by number and hash, not by Java name, so those constants must stay paired with the same methods.
 */
public final class DKRemoteDatastoreImpICM_Stub
        extends RemoteStub
        implements dkRemoteDatastoreICM, dkRemoteDatastore, Remote {

    /**
     * Reflective handles for the method-based protocol, used only when useNewInvoke is true. The
     * numeric suffix equals the operation number the same method uses in the legacy path, e.g.
     * listServers is 76 in both.
     */
    private static Method $method_listServers_76;
    private static Method $method_moveObject_77;
    private static Method $method_moveObject_78;
    private static Method $method_platform_79;
    private static Method $method_registerMapping_80;
    private static Method $method_removeExtension_81;
    private static Method $method_retrieveObject_82;
    private static Method $method_retrieveObject_83;
    private static Method $method_retrieveObject_84;
    private static Method $method_retrieveObjects_85;
    private static Method $method_retrieveObjects_86;
    private static Method $method_retrieveObjects_87;
    private static Method $method_rollback_88;
    private static Method $method_schemaName_89;
    private static Method $method_setOption_90;
    private static Method $method_startTransaction_91;
    private static Method $method_textSearchEnabled_92;
    private static Method $method_turnOffPool_93;
    private static Method $method_unRegisterMapping_94;
    private static Method $method_updateObject_95;
    private static Method $method_updateObject_96;
    private static Method $method_updateObject_97;
    private static Method $method_updateObjects_98;
    private static Method $method_updateObjects_99;
    private static Method $method_updateObjects_100;
    private static Method $method_userName_101;
    private static Method $method_validateConnection_102;
    private static Method $method_workflowEnabled_103;

    /**
     * When true, every call goes through ref.invoke with a Method and a per-method hash. When
     * false, it goes through newCall with an index into operations and the shared interface hash
     * -1457622989463542374L.
     */
    private static boolean useNewInvoke;

    /**
     * Takes no arguments, so the method-based path passes null as the parameter array and the
     * legacy path writes nothing before invoking.
     */
    public Object listServers()
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return ref.invoke(this, $method_listServers_76, null, -7203008526544544644L);
        }
        Object $result;
        // Operation 76 and the interface hash must match what the server expects for listServers.
        // A wrong index dispatches to a different remote method.
        RemoteCall call = ref.newCall(this, operations, 76, -1457622989463542374L);
        // Sends the request and waits for the reply. An exception raised by the server method is
        // thrown from here, before any result is read.
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            // readObject can fail with ClassNotFoundException when the returned class cannot be
            // loaded locally. Both that and IOException are rethrown as UnmarshalException, a
            // RemoteException.
            $result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            // Runs in finally so the call is released even when unmarshalling fails.
            ref.done(call);
        }
        return $result;
    }

    /**
     * Overload selected on the server by operation 77 and its own hash. The two-argument
     * moveObject uses 78, so swapping them would run the wrong overload.
     */
    public dkDataObject moveObject(dkDataObject dataObject, dkDataObject targetObject, int option)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            // The int option is boxed as Integer because the parameter array holds only objects.
            return (dkDataObject) ref
                    .invoke(this, $method_moveObject_77, new Object[] {dataObject, targetObject, new Integer(option)},
                            -1199245795468563283L);
        }
        dkDataObject $result;
        // No bytes are written before this, so an IOException while marshalling surfaces as
        // MarshalException and the request is never sent.
        RemoteCall call = ref.newCall(this, operations, 77, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            // Arguments are written in declaration order, two objects then a raw int. The
            // receiving side reads in this same order, so reordering these writes corrupts the
            // call.
            out.writeObject(dataObject);
            out.writeObject(targetObject);
            out.writeInt(option);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((dkDataObject) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    public dkDataObject moveObject(dkDataObject dataObject, String targetName)
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            return (dkDataObject) ref
                    .invoke(this, $method_moveObject_78, new Object[] {dataObject, targetName}, 1283301656844205812L);
        }
        dkDataObject $result;
        RemoteCall call = ref.newCall(this, operations, 78, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeObject(targetName);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((dkDataObject) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * Returns a primitive short. In the method-based path the result arrives boxed as a Short and
     * is unboxed. In the legacy path it is read as raw bytes.
     */
    public short platform()
            throws Exception, RemoteException {
        if (useNewInvoke) {
            return ((Short) ref.invoke(this, $method_platform_79, null, -7532927363934639290L)).shortValue();
        }
        short $result;
        RemoteCall call = ref.newCall(this, operations, 79, -1457622989463542374L);
        ref.invoke(call);
        try {
            // A primitive is read through DataInput, so no class lookup happens and only
            // IOException needs wrapping.
            DataInput in = call.getInputStream();
            $result = in.readShort();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * The DKNVPair is written as a whole object, so its class must be serializable on both ends.
     */
    public String registerMapping(DKNVPair pair)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (String) ref.invoke(this, $method_registerMapping_80, new Object[] {pair}, 5128619204957764184L);
        }
        String $result;
        RemoteCall call = ref.newCall(this, operations, 80, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(pair);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((String) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * A void call reads no reply, so done follows invoke directly rather than sitting in a finally
     * block.
     */
    public void removeExtension(String extensionName)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_removeExtension_81, new Object[] {extensionName}, -2243322018182452874L);
            return;
        }
        RemoteCall call = ref.newCall(this, operations, 81, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(extensionName);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * Single-argument form of the retrieveObject overloads 82, 83 and 84, which differ only by
     * their trailing parameter.
     */
    public dkDataObject retrieveObject(dkDataObject dataObject)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkDataObject) ref
                    .invoke(this, $method_retrieveObject_82, new Object[] {dataObject}, 7936705979453410986L);
        }
        dkDataObject $result;
        RemoteCall call = ref.newCall(this, operations, 82, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((dkDataObject) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * The option is written with writeInt after the object, giving four raw bytes rather than a
     * serialized Integer.
     */
    public dkDataObject retrieveObject(dkDataObject dataObject, int option)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkDataObject) ref
                    .invoke(this, $method_retrieveObject_83, new Object[] {dataObject, new Integer(option)},
                            2551109732022887951L);
        }
        dkDataObject $result;
        RemoteCall call = ref.newCall(this, operations, 83, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeInt(option);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((dkDataObject) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * The DKNVPair array is written as one object. A null array is written as null and reaches the
     * server as null.
     */
    public dkDataObject retrieveObject(dkDataObject dataObject, DKNVPair[] pairs)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkDataObject) ref
                    .invoke(this, $method_retrieveObject_84, new Object[] {dataObject, pairs}, -8634638120072081379L);
        }
        dkDataObject $result;
        RemoteCall call = ref.newCall(this, operations, 84, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeObject(pairs);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((dkDataObject) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * Collection counterpart of retrieveObject, using operations 85 to 87. The returned collection
     * is a new deserialized object, distinct from the argument.
     */
    public dkCollection retrieveObjects(dkCollection collection)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkCollection) ref
                    .invoke(this, $method_retrieveObjects_85, new Object[] {collection}, 6622100160043050303L);
        }
        dkCollection $result;
        RemoteCall call = ref.newCall(this, operations, 85, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((dkCollection) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    public dkCollection retrieveObjects(dkCollection collection, int option)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkCollection) ref
                    .invoke(this, $method_retrieveObjects_86, new Object[] {collection, new Integer(option)},
                            -8305601308576340825L);
        }
        dkCollection $result;
        RemoteCall call = ref.newCall(this, operations, 86, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            out.writeInt(option);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((dkCollection) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    public dkCollection retrieveObjects(dkCollection collection, DKNVPair[] pairs)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkCollection) ref.invoke(this, $method_retrieveObjects_87, new Object[] {collection, pairs},
                    -1207760462405807602L);
        }
        dkCollection $result;
        RemoteCall call = ref.newCall(this, operations, 87, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            out.writeObject(pairs);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((dkCollection) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * No arguments and no result; only the operation number 88 and the hash identify the call.
     */
    public void rollback()
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_rollback_88, null, -2202008398766919932L);
            return;
        }
        // Nothing is read after invoke, so done is the only cleanup needed.
        RemoteCall call = ref.newCall(this, operations, 88, -1457622989463542374L);
        ref.invoke(call);
        ref.done(call);
    }

    public String schemaName()
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            return (String) ref.invoke(this, $method_schemaName_89, null, -3108653749610144978L);
        }
        String $result;
        RemoteCall call = ref.newCall(this, operations, 89, -1457622989463542374L);
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((String) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * Writes the int first and then the value object. The value must be serializable, or
     * marshalling fails before the call is sent.
     */
    public void setOption(int option, Object value)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_setOption_90, new Object[] {new Integer(option), value}, -1434431034421719390L);
            return;
        }
        RemoteCall call = ref.newCall(this, operations, 90, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            // The option goes out as a raw int, matching the order of the method parameters.
            out.writeInt(option);
            out.writeObject(value);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * Carries no payload. Whether a transaction is open is decided on the server side of this
     * connection.
     */
    public void startTransaction()
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_startTransaction_91, null, 4139808456167499104L);
            return;
        }
        RemoteCall call = ref.newCall(this, operations, 91, -1457622989463542374L);
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * The boolean comes back boxed in the method-based path and as a single raw byte in the legacy
     * path.
     */
    public boolean textSearchEnabled()
            throws Exception, RemoteException {
        if (useNewInvoke) {
            return ((Boolean) ref.invoke(this, $method_textSearchEnabled_92, null, 1532684750459408845L)).booleanValue();
        }
        boolean $result;
        RemoteCall call = ref.newCall(this, operations, 92, -1457622989463542374L);
        ref.invoke(call);
        try {
            DataInput in = call.getInputStream();
            $result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * Same shape as rollback and startTransaction, differing only in operation 93 and its hash.
     */
    public void turnOffPool()
            throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_turnOffPool_93, null, 7561071301420146811L);
            return;
        }
        RemoteCall call = ref.newCall(this, operations, 93, -1457622989463542374L);
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * The mapping name is sent as a serialized String, and a null name is passed through as null.
     */
    public void unRegisterMapping(String mappingName)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_unRegisterMapping_94, new Object[] {mappingName}, -1504635005178164843L);
            return;
        }
        RemoteCall call = ref.newCall(this, operations, 94, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(mappingName);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * The argument is copied to the server by serialization. Changes the server makes to it are
     * not reflected in the caller's object, since nothing is read back.
     */
    public void updateObject(dkDataObject dataObject)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObject_95, new Object[] {dataObject}, 8167188795919223715L);
            return;
        }
        RemoteCall call = ref.newCall(this, operations, 95, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * Operation 96 carries the extra int option written after the object.
     */
    public void updateObject(dkDataObject dataObject, int option)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObject_96, new Object[] {dataObject, new Integer(option)},
                    -2173047490539352228L);
            return;
        }
        RemoteCall call = ref.newCall(this, operations, 96, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeInt(option);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * Operation 97 carries a DKNVPair array instead of an int. It is told apart from 95 and 96
     * only by its number and hash.
     */
    public void updateObject(dkDataObject dataObject, DKNVPair[] pairs)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObject_97, new Object[] {dataObject, pairs}, 4613273546172382553L);
            return;
        }
        RemoteCall call = ref.newCall(this, operations, 97, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeObject(pairs);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * The whole collection is serialized into a single call, so its size directly sets the request
     * size.
     */
    public void updateObjects(dkCollection collection)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObjects_98, new Object[] {collection}, 2728308295424462561L);
            return;
        }
        RemoteCall call = ref.newCall(this, operations, 98, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    public void updateObjects(dkCollection collection, int option)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObjects_99, new Object[] {collection, new Integer(option)},
                    -4260641211632624088L);
            return;
        }
        RemoteCall call = ref.newCall(this, operations, 99, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            out.writeInt(option);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    public void updateObjects(dkCollection collection, DKNVPair[] pairs)
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObjects_100, new Object[] {collection, pairs}, 1146890299664286796L);
            return;
        }
        RemoteCall call = ref.newCall(this, operations, 100, -1457622989463542374L);
        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            out.writeObject(pairs);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        ref.done(call);
    }

    /**
     * Returns a String read with readObject, so a class-loading failure is also mapped to
     * UnmarshalException.
     */
    public String userName()
            throws RemoteException, Exception {
        if (useNewInvoke) {
            return (String) ref.invoke(this, $method_userName_101, null, -6055393106459378575L);
        }
        String $result;
        RemoteCall call = ref.newCall(this, operations, 101, -1457622989463542374L);
        ref.invoke(call);
        try {
            ObjectInput in = call.getInputStream();
            $result = ((String) in.readObject());
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * The short status is passed back as is. Its meaning is set by the server.
     */
    public short validateConnection()
            throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return ((Short) ref.invoke(this, $method_validateConnection_102, null, -7810095544839987513L)).shortValue();
        }
        short $result;
        RemoteCall call = ref.newCall(this, operations, 102, -1457622989463542374L);
        ref.invoke(call);
        try {
            DataInput in = call.getInputStream();
            $result = in.readShort();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

    /**
     * Mirrors textSearchEnabled with operation 103. The boolean is unboxed from a Boolean in the
     * method-based path.
     */
    public boolean workflowEnabled()
            throws Exception, RemoteException {
        if (useNewInvoke) {
            return ((Boolean) ref.invoke(this, $method_workflowEnabled_103, null, -1794401143375938724L))
                    .booleanValue();
        }
        boolean $result;
        RemoteCall call = ref.newCall(this, operations, 103, -1457622989463542374L);
        ref.invoke(call);
        try {
            DataInput in = call.getInputStream();
            $result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }
        return $result;
    }

}
