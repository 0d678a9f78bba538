/*
 * Receives remote calls on the server side of Java RMI and routes each one to a PRemoteLobImpJDBC
 * object. dispatch turns the call into an operation index and reads that operation's arguments
 * from the call's input stream. It then invokes the matching server method and writes any return
 * value to the result stream. Each branch keeps a fixed order: read arguments, release the input
 * stream, run the server method, then open the result stream. The operations table lists the
 * eleven method signatures in the same order as the switch cases, so entry n describes case n.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKPidXDOJDBC;
import com.ibm.mm.sdk.internal.PLobDataJDBC;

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
 * Holds no per-instance state, so a single instance can serve calls for any PRemoteLobImpJDBC
 * object handed to dispatch.
 */
public final class PRemoteLobImpJDBC_Skel
    implements Skeleton
{

    /**
     * Stream failures become UnmarshalException while reading arguments and MarshalException while
     * writing the result; any exception thrown by the server method itself passes out of dispatch
     * unchanged, since the method is declared to throw Exception.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A negative operation number means the method is identified by its hash
        if (opnum < 0)
        {
            // Each known method hash is mapped to the index of its entry in the operations table;
            // for example, a call carrying 148405434384256894L gets opnum 7 and reaches the
            // retrieve branch.
            if (hash == -6123524442151911343L)
            {
                opnum = 0;
            } else
            if (hash == 7447184017869017976L)
            {
                opnum = 1;
            } else
            if (hash == -7873897014989681136L)
            {
                opnum = 2;
            } else
            if (hash == 7091307979028327643L)
            {
                opnum = 3;
            } else
            if (hash == -4298634697959653546L)
            {
                opnum = 4;
            } else
            if (hash == 6317137956467216454L)
            {
                opnum = 5;
            } else
            if (hash == 6328954170504856399L)
            {
                opnum = 6;
            } else
            if (hash == 148405434384256894L)
            {
                opnum = 7;
            } else
            if (hash == 393784201024616964L)
            {
                opnum = 8;
            } else
            if (hash == 1344297395548290975L)
            {
                opnum = 9;
            } else
            if (hash == -3939210262243402106L)
            {
                opnum = 10;
            } else
            {
                // An unknown hash is rejected before the remote object is cast or any argument is
                // read.
                throw new UnmarshalException("invalid method hash");
            }
        } else
        if (hash != 7784949539240380314L)
        {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // Fails with ClassCastException if the remote object is of any other type, before any
        // arguments are consumed.
        PRemoteLobImpJDBC server = (PRemoteLobImpJDBC)remote;
        switch (opnum)
        {
        case 0:
            DKPidXDOJDBC addPid;
            PLobDataJDBC addLob;
            try
            {
                // Arguments must be read in the same order and with the same types that the caller
                // wrote them: identifier first, then the LOB data.
                ObjectInput in = call.getInputStream();
                addPid = (DKPidXDOJDBC)in.readObject();
                addLob = (PLobDataJDBC)in.readObject();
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
                // The finally block releases the input side whether unmarshalling succeeded or
                // failed, and it always does so before the server method runs.
                call.releaseInputStream();
            }
            // If add throws, no result stream is opened and the exception propagates to the RMI
            // runtime.
            server.add(addPid, addLob);
            try
            {
                // A void method still opens the result stream with true to signal a normal return,
                // even though nothing is written to it.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 1:
            boolean delFlag;
            DKPidXDOJDBC delPid;
            PLobDataJDBC delLob;
            try
            {
                ObjectInput in = call.getInputStream();
                // The primitive flag comes first, matching the parameter order of del; reading the
                // objects first would misalign the stream.
                delFlag = in.readBoolean();
                delPid = (DKPidXDOJDBC)in.readObject();
                delLob = (PLobDataJDBC)in.readObject();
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
            server.del(delFlag, delPid, delLob);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 2:
            PLobDataJDBC freeLob;
            try
            {
                ObjectInput in = call.getInputStream();
                freeLob = (PLobDataJDBC)in.readObject();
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
            // Takes only the LOB data, unlike the other LOB operations, which also take an
            // identifier.
            server.freeLocator(freeLob);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 3:
            // A method with no parameters still releases the input stream before the server is
            // called, keeping the same step order as the other branches.
            call.releaseInputStream();
            dkRemoteDatastore datastore = server.getDatastore();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                // The returned datastore is serialized whole into the result; a null return is
                // written as null.
                out.writeObject(datastore);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 4:
            DKPidXDOJDBC mimePid;
            PLobDataJDBC mimeLob;
            try
            {
                ObjectInput in = call.getInputStream();
                mimePid = (DKPidXDOJDBC)in.readObject();
                mimeLob = (PLobDataJDBC)in.readObject();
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
            // The server's answer is computed before the result stream is opened, so a failure
            // inside getMimeType leaves no partial reply.
            String mimeType = server.getMimeType(mimePid, mimeLob);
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

        case 5:
            call.releaseInputStream();
            // Like getDatastore, this reads nothing and writes a single object back.
            String name = server.getName();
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

        case 6:
            DKPidXDOJDBC sizePid;
            PLobDataJDBC sizeLob;
            try
            {
                ObjectInput in = call.getInputStream();
                sizePid = (DKPidXDOJDBC)in.readObject();
                sizeLob = (PLobDataJDBC)in.readObject();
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
            // The Hashtable is written as one object, so every key and value in it must be
            // serializable; otherwise writeObject throws an IOException, which surfaces as
            // MarshalException.
            Hashtable size = server.getSize(sizePid, sizeLob);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(size);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 7:
            DKPidXDOJDBC retrievePid;
            PLobDataJDBC retrieveLob;
            try
            {
                ObjectInput in = call.getInputStream();
                retrievePid = (DKPidXDOJDBC)in.readObject();
                retrieveLob = (PLobDataJDBC)in.readObject();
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
            // Same read-call-write sequence as getSize, and the same serializability requirement
            // applies to the returned table.
            Hashtable retrieved = server.retrieve(retrievePid, retrieveLob);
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

        case 8:
            dkRemoteDatastore newDatastore;
            try
            {
                ObjectInput in = call.getInputStream();
                // A received object of the wrong class fails this cast with ClassCastException
                // rather than UnmarshalException, because only IOException and
                // ClassNotFoundException are caught.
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
            // Runs only after the argument has been fully read and the input stream has been
            // released.
            server.setDatastore(newDatastore);
            try
            {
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
                // A null sent by the caller arrives as null and is passed to setName unchanged.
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
            server.setName(newName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 10:
            DKPidXDOJDBC updatePid;
            PLobDataJDBC updateLob;
            try
            {
                ObjectInput in = call.getInputStream();
                updatePid = (DKPidXDOJDBC)in.readObject();
                updateLob = (PLobDataJDBC)in.readObject();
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
            // Follows the same two-argument pattern as add, with the identifier first and the LOB
            // data second.
            server.update(updatePid, updateLob);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        default:
            // Reached when a non-negative opnum above 10 arrives with a matching interface hash.
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Returns a copy, so callers cannot replace entries in the shared static table; the copy is
     * shallow, so the Operation objects themselves are shared.
     */
    public Operation[] getOperations()
    {
        return (Operation[])operations.clone();
    }

    /**
     * Needs no setup, since all dispatch state arrives with each call.
     */
    public PRemoteLobImpJDBC_Skel()
    {
    }

    /**
     * Entry order must stay aligned with the switch cases and the hash-to-index mapping; adding a
     * method therefore needs a new entry here, a new case, and a new hash branch.
     */
    private static final Operation operations[] = {
        new Operation("void add(com.ibm.mm.sdk.common.DKPidXDOJDBC, com.ibm.mm.sdk.internal.PLobDataJDBC)"), new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDOJDBC, com.ibm.mm.sdk.internal.PLobDataJDBC)"), new Operation("void freeLocator(com.ibm.mm.sdk.internal.PLobDataJDBC)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("java.lang.String getMimeType(com.ibm.mm.sdk.common.DKPidXDOJDBC, com.ibm.mm.sdk.internal.PLobDataJDBC)"), new Operation("java.lang.String getName()"), new Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDOJDBC, com.ibm.mm.sdk.internal.PLobDataJDBC)"), new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDOJDBC, com.ibm.mm.sdk.internal.PLobDataJDBC)"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)"), new Operation("void update(com.ibm.mm.sdk.common.DKPidXDOJDBC, com.ibm.mm.sdk.internal.PLobDataJDBC)")
    };
    private static final long interfaceHash = 7784949539240380314L;

}
