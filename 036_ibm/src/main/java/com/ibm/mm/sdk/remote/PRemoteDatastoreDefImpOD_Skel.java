/*
 * Server-side RMI skeleton that turns a call arriving for a PRemoteDatastoreDefImpOD into a local
 * method call and sends the outcome back. The RMI runtime calls dispatch with an operation number
 * and an interface hash. The hash is checked against the constant that
 * PRemoteDatastoreDefImpOD_Stub also sends, and the number picks one of fifteen cases, each
 * matching the index of a signature in operations. Every case keeps one order: read the argument
 * if there is one, release the input stream, call the target, then open the result stream and
 * write any return value. Exceptions thrown by the target propagate out of dispatch to the
 * runtime.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * The only fields are static constants, and dispatch keeps everything else in locals. So one
 * instance carries no per-call state and can dispatch for whichever target it is handed.
 */
public final class PRemoteDatastoreDefImpOD_Skel
    implements Skeleton
{

    /**
     * Returns a copy, so a caller that edits the returned array cannot reorder the shared static
     * table whose positions define the operation numbers.
     */
    public Operation[] getOperations()
    {
        try
        {
            return (Operation[])operations.clone();
        }
        catch(Throwable x)
        {
            // Cloning an array throws no checked exception, but any Throwable caught here is
            // passed through rethrow so it leaves unwrapped without a throws clause.
            throw rethrow(x);
        }
    }

    /**
     * Here i is the operation number and l is the interface hash from the caller. remote must be a
     * PRemoteDatastoreDefImpOD, or the cast below throws ClassCastException before any case runs.
     */
    public void dispatch(Remote remote, RemoteCall remotecall, int i, long l)
        throws Exception
    {
        // The check runs before anything is read. A caller built against a different method list
        // therefore fails with SkeletonMismatchException instead of having its arguments read as
        // the wrong types.
        if(l != 61563739061144688L)
            throw new SkeletonMismatchException("interface hash mismatch");
        PRemoteDatastoreDefImpOD pRDD = (PRemoteDatastoreDefImpOD)remote;
        // The case labels are not in numeric order, but each equals the index of its signature in
        // operations. For example, case 5 is entry 5, getEntity(java.lang.String), which the stub
        // sends as opnum 5.
        switch(i)
        {
        // Operation 0 takes one dkEntityDef argument and returns nothing.
        case 0:
            dkEntityDef entityToAdd;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                // Only IOException and ClassNotFoundException are converted below. An argument of
                // another type arrives as a ClassCastException instead of an UnmarshalException.
                entityToAdd = (dkEntityDef)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                // Running in finally, this releases the input stream even when reading fails, and
                // always before the target method is called.
                remotecall.releaseInputStream();
            }
            // If add throws, the code never reaches the result stream, and the exception leaves
            // dispatch as the call's failure.
            pRDD.add(entityToAdd);
            try
            {
                // A void method still opens the result stream with true to mark a normal return;
                // nothing is written to it.
                remotecall.getResultStream(true);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;

        // Operation 4 has no argument, so the input stream is released immediately without being
        // read.
        case 4:
            remotecall.releaseInputStream();
            dkRemoteDatastore datastore = pRDD.getDatastore();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                // The returned value is serialized whole, and a null return is written as null.
                objectoutput.writeObject(datastore);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;

        // Operation 6 has no argument and returns the target's name as a String.
        case 6:
            remotecall.releaseInputStream();
            String name = pRDD.getName();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(name);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;

        // Operation 8 has no argument and serializes the dkCollection that listAttrs returns.
        case 8:
            remotecall.releaseInputStream();
            dkCollection attrs = pRDD.listAttrs();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(attrs);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;

        // Operation 12 sends the whole String array as one serialized object.
        case 12:
            remotecall.releaseInputStream();
            String entityNames[] = pRDD.listEntityNames();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(entityNames);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;

        // Operation 14 reads one String and returns nothing. It uses the same read, release, call,
        // empty-result order as case 0.
        case 14:
            String newName;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                newName = (String)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            pRDD.setName(newName);
            try
            {
                remotecall.getResultStream(true);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;

        // Operation 5 both reads an argument and writes a result. The entity name is read and
        // released first, then the dkEntityDef from getEntity is serialized back.
        case 5:
            String entityName;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                entityName = (String)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            dkEntityDef entity = pRDD.getEntity(entityName);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(entity);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;

        // Operation 10 reads an entity name and returns that entity's attribute names as a String
        // array.
        case 10:
            String namesEntityName;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                namesEntityName = (String)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            String entityAttrNames[] = pRDD.listEntityAttrNames(namesEntityName);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(entityAttrNames);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;

        // Operation 2 reads a dkEntityDef and passes it to del; nothing is written back.
        case 2:
            dkEntityDef entityToDelete;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                entityToDelete = (dkEntityDef)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            pRDD.del(entityToDelete);
            try
            {
                remotecall.getResultStream(true);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;

        // Operation 7 has no argument and returns a String array from listAttrNames.
        case 7:
            remotecall.releaseInputStream();
            String attrNames[] = pRDD.listAttrNames();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(attrNames);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;

        // Operation 9 has no argument and returns the dkCollection from listEntities.
        case 9:
            remotecall.releaseInputStream();
            dkCollection entities = pRDD.listEntities();
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(entities);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;

        // Operation 1 reads a dkAttrDef for addAttr; the result stream is opened but left empty.
        case 1:
            dkAttrDef attrToAdd;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                attrToAdd = (dkAttrDef)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            pRDD.addAttr(attrToAdd);
            try
            {
                remotecall.getResultStream(true);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;

        // Operation 3 reads a dkAttrDef for delAttr; the result stream is opened but left empty.
        case 3:
            dkAttrDef attrToDelete;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                attrToDelete = (dkAttrDef)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            pRDD.delAttr(attrToDelete);
            try
            {
                remotecall.getResultStream(true);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;

        // Operation 11 reads an entity name and returns that entity's attributes as a
        // dkCollection.
        case 11:
            String attrsEntityName;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                attrsEntityName = (String)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            dkCollection entityAttrs = pRDD.listEntityAttrs(attrsEntityName);
            try
            {
                ObjectOutput objectoutput = remotecall.getResultStream(true);
                objectoutput.writeObject(entityAttrs);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;

        // Operation 13 reads the dkRemoteDatastore argument as a serialized object and hands it to
        // setDatastore.
        case 13:
            dkRemoteDatastore newDatastore;
            try
            {
                ObjectInput objectinput = remotecall.getInputStream();
                newDatastore = (dkRemoteDatastore)objectinput.readObject();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", ioexception);
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
            }
            finally
            {
                remotecall.releaseInputStream();
            }
            pRDD.setDatastore(newDatastore);
            try
            {
                remotecall.getResultStream(true);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling return", ioexception);
            }
            break;

        default:
            // Any number outside 0 to 14 falls through to here and is reported as an
            // UnmarshalException.
            throw new UnmarshalException("invalid method number");
        }
    }

    // Rethrows any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable x)
        throws T
    {
        // The cast to T is erased, so x is thrown unchanged at runtime. The RuntimeException
        // return type lets callers write throw rethrow(x), so the compiler sees that branch end.
        throw (T)x;
    }

    /**
     * Nothing to initialise, because dispatch receives its target object on every call.
     */
    public PRemoteDatastoreDefImpOD_Skel()
    {
    }

    /**
     * The position of each signature is its operation number. This array must match the one in
     * PRemoteDatastoreDefImpOD_Stub entry for entry, and the case labels in dispatch must follow
     * it.
     */
    private static final Operation operations[] = {
        new Operation("void add(com.ibm.mm.sdk.common.dkEntityDef)"), new Operation("void addAttr(com.ibm.mm.sdk.common.dkAttrDef)"), new Operation("void del(com.ibm.mm.sdk.common.dkEntityDef)"), new Operation("void delAttr(com.ibm.mm.sdk.common.dkAttrDef)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String)"), new Operation("java.lang.String getName()"), new Operation("java.lang.String listAttrNames()[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listAttrs()"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"), 
        new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"), new Operation("java.lang.String listEntityNames()[]"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)")
    };
    /**
     * dispatch compares against the same value written as a literal rather than reading this
     * field. Changing the hash means changing that literal and every literal in the stub.
     */
    private static final long interfaceHash = 61563739061144688L;

}
