/*
 * Server-side RMI skeleton that turns an incoming remote call into a local call on a
 * PRemoteLobImpDD object and sends the outcome back. dispatch first settles which operation is
 * wanted. When the caller sends a method hash, dispatch maps it to an index. When the caller sends
 * an index, dispatch checks the interface hash instead. It then reads that operation's arguments
 * from the call's input stream in a fixed order, releases the stream, invokes the matching
 * implementation method and writes any return value to the result stream. The operations table
 * lists the eleven method signatures in the same index order that dispatch uses, and getOperations
 * hands out a copy of it.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.internal.PLobDataDD;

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
import java.util.Hashtable;

/**
 * Has no instance fields, only the static operations table, so a single instance can serve any
 * number of calls; the target object is passed in on each dispatch.
 */
public final class PRemoteLobImpDD_Skel
    implements Skeleton
{

    public PRemoteLobImpDD_Skel()
    {
    }

    /**
     * The index opnum selects one of eleven cases, 0 to 10. Only IOException and
     * ClassNotFoundException from stream handling are caught and wrapped, so any exception thrown
     * by the implementation method passes out of dispatch unchanged.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A negative operation number means the caller identifies the method by its hash
        if(opnum < 0)
        {
            // Each known hash maps to the index of its signature in the operations table; for
            // example, the hash that yields 7 selects the keyed retrieve case. A hash not in this
            // list fails with UnmarshalException before the target is touched.
            if(hash == 8053062896426113998L)
                opnum = 0;
            else
            if(hash == 8976921071122210384L)
                opnum = 1;
            else
            if(hash == 7091307979028327643L)
                opnum = 2;
            else
            if(hash == 6317137956467216454L)
                opnum = 3;
            else
            if(hash == 768713421290441319L)
                opnum = 4;
            else
            if(hash == -4647950321073767820L)
                opnum = 5;
            else
            if(hash == -8982324306089658256L)
                opnum = 6;
            else
            if(hash == -880686574692856347L)
                opnum = 7;
            else
            if(hash == 393784201024616964L)
                opnum = 8;
            else
            if(hash == 1344297395548290975L)
                opnum = 9;
            else
            if(hash == -475902385579641182L)
                opnum = 10;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(hash != 3530349304321637411L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // The cast happens once for all cases, so a target of any other type fails here with
        // ClassCastException before any argument is read.
        PRemoteLobImpDD impl = (PRemoteLobImpDD)remote;
        switch(opnum)
        {
        // Arguments are read in the order the caller wrote them, here the pid and then the LOB
        // data; reading them in another order would fail the casts or swap the values.
        case 0:
            DKPidXDO addPid;
            PLobDataDD addLob;
            try
            {
                ObjectInput in = call.getInputStream();
                addPid = (DKPidXDO)in.readObject();
                addLob = (PLobDataDD)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // Released in finally so the input side is freed whether or not unmarshalling
                // succeeds, and always before the implementation method runs.
                call.releaseInputStream();
            }
            // Runs only after every argument has been read; an exception from add leaves dispatch
            // before any result stream is opened here.
            Hashtable addResult = impl.add(addPid, addLob);
            try
            {
                // Passing true marks a normal return, so the caller reads the Hashtable as the
                // method's value rather than as a thrown exception.
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(addResult);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The boolean comes first and is read as a primitive with readBoolean, matching its place
        // in the del signature; the two objects follow it.
        case 1:
            boolean deleteFlag;
            DKPidXDO delPid;
            PLobDataDD delLob;
            try
            {
                ObjectInput in = call.getInputStream();
                deleteFlag = in.readBoolean();
                delPid = (DKPidXDO)in.readObject();
                delLob = (PLobDataDD)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            impl.del(deleteFlag, delPid, delLob);
            try
            {
                // Opened with nothing written so that the caller still receives a
                // successful-return reply for this void method.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 2:
            // There are no arguments to read, so the input stream is released straight away before
            // getDatastore is called.
            call.releaseInputStream();
            dkRemoteDatastore datastore = impl.getDatastore();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(datastore);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 3:
            call.releaseInputStream();
            String name = impl.getName();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(name);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Same argument layout as add: pid first, then LOB data.
        case 4:
            DKPidXDO sizePid;
            PLobDataDD sizeLob;
            try
            {
                ObjectInput in = call.getInputStream();
                sizePid = (DKPidXDO)in.readObject();
                sizeLob = (PLobDataDD)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            int size = impl.getSize(sizePid, sizeLob);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                // The size travels as a primitive int via writeInt, not as a boxed object, so the
                // reading side must use readInt.
                out.writeInt(size);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 5:
            DKPidXDO mimePid;
            PLobDataDD mimeLob;
            try
            {
                ObjectInput in = call.getInputStream();
                mimePid = (DKPidXDO)in.readObject();
                mimeLob = (PLobDataDD)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            String mimeType = impl.mimeType(mimePid, mimeLob);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(mimeType);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Same argument layout as add; the resulting Hashtable is serialized whole by one
        // writeObject call.
        case 6:
            DKPidXDO retrievePid;
            PLobDataDD retrieveLob;
            try
            {
                ObjectInput in = call.getInputStream();
                retrievePid = (DKPidXDO)in.readObject();
                retrieveLob = (PLobDataDD)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            Hashtable retrieved = impl.retrieve(retrievePid, retrieveLob);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(retrieved);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The String key is read before the pid and LOB data, matching the overloaded retrieve
        // whose signature puts it first. A key written as null arrives as null, since readObject
        // returns null for a serialized null reference.
        case 7:
            String retrieveKey;
            DKPidXDO keyedPid;
            PLobDataDD keyedLob;
            try
            {
                ObjectInput in = call.getInputStream();
                retrieveKey = (String)in.readObject();
                keyedPid = (DKPidXDO)in.readObject();
                keyedLob = (PLobDataDD)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            Hashtable keyedRetrieved = impl.retrieve(retrieveKey, keyedPid, keyedLob);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(keyedRetrieved);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The datastore object arrives by serialization and is handed to setDatastore. An object
        // of another class fails the cast with ClassCastException, which is not wrapped in
        // UnmarshalException.
        case 8:
            dkRemoteDatastore newDatastore;
            try
            {
                ObjectInput in = call.getInputStream();
                newDatastore = (dkRemoteDatastore)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            impl.setDatastore(newDatastore);
            try
            {
                // As with del, an empty successful reply is sent for the void setter.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 9:
            String newName;
            try
            {
                ObjectInput in = call.getInputStream();
                // A value of another class fails the String cast with ClassCastException rather
                // than UnmarshalException.
                newName = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            impl.setName(newName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Same two-argument layout as add and retrieve; update returns nothing, so only the
        // success reply is sent afterward.
        case 10:
            DKPidXDO updatePid;
            PLobDataDD updateLob;
            try
            {
                ObjectInput in = call.getInputStream();
                updatePid = (DKPidXDO)in.readObject();
                updateLob = (PLobDataDD)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            impl.update(updatePid, updateLob);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Reached only for a nonnegative index above 10, since every negative index was either
        // mapped to 0 through 10 or rejected above.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Returns a clone so a caller that changes the returned array cannot alter the shared static
     * table. The Operation objects themselves are still shared, because array clone is shallow.
     */
    public Operation[] getOperations()
    {
        return (Operation[])operations.clone();
    }

    /**
     * Signature strings in dispatch index order: entry i describes case i. Adding or moving an
     * operation means changing this table and the switch together.
     */
    private static final Operation operations[] = {
        new Operation("java.util.Hashtable add(com.ibm.mm.sdk.common.DKPidXDO, com.ibm.mm.sdk.internal.PLobDataDD)"), new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDO, com.ibm.mm.sdk.internal.PLobDataDD)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("java.lang.String getName()"), new Operation("int getSize(com.ibm.mm.sdk.common.DKPidXDO, com.ibm.mm.sdk.internal.PLobDataDD)"), new Operation("java.lang.String mimeType(com.ibm.mm.sdk.common.DKPidXDO, com.ibm.mm.sdk.internal.PLobDataDD)"), new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDO, com.ibm.mm.sdk.internal.PLobDataDD)"), new Operation("java.util.Hashtable retrieve(java.lang.String, com.ibm.mm.sdk.common.DKPidXDO, com.ibm.mm.sdk.internal.PLobDataDD)"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)"), new Operation("void update(com.ibm.mm.sdk.common.DKPidXDO, com.ibm.mm.sdk.internal.PLobDataDD)")
    };
    /**
     * Holds the same value that dispatch checks when a caller supplies an operation index instead
     * of a method hash.
     */
    private static final long interfaceHash = 3530349304321637411L;
}
