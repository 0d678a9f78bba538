/*
 * Server-side RMI skeleton for PRemoteDatastoreDefImpTS that unpacks each remote call and invokes
 * the matching method on the target. dispatch resolves one of eight operations, either from a
 * method hash when opnum is negative or from the index after an interface-hash check. Each case
 * then reads its arguments, releases the input stream, calls the target and writes back any return
 * value. The operations array fixes the index order that both dispatch and getOperations share.
 */
package com.ibm.mm.sdk.remote;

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
 * Has no instance state; dispatch uses only its parameters and locals.
 */
public final class PRemoteDatastoreDefImpTS_Skel
    implements Skeleton
{

    /**
     * remote must be a PRemoteDatastoreDefImpTS or the cast below fails. Exceptions from the
     * target method pass through uncaught.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // Maps a known method hash to an index into operations; for example, the hash tested third
        // maps to 2, getDatastore. Any other hash throws UnmarshalException.
        if(opnum < 0)
        {
            if(hash == -4344207877960232274L)
                opnum = 0;
            else
            if(hash == -3088143551697632616L)
                opnum = 1;
            else
            if(hash == 7091307979028327643L)
                opnum = 2;
            else
            if(hash == 3443453392355754604L)
                opnum = 3;
            else
            if(hash == 6317137956467216454L)
                opnum = 4;
            else
            if(hash == 2204266883336753659L)
                opnum = 5;
            else
            if(hash == 393784201024616964L)
                opnum = 6;
            else
            if(hash == 1344297395548290975L)
                opnum = 7;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(hash != 5695027692577791395L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // Only reached with a valid mapped opnum, or with a direct index whose hash matched the
        // interface hash.
        PRemoteDatastoreDefImpTS remoteobj = (PRemoteDatastoreDefImpTS)remote;
        // Each case reads, releases the input stream, calls, then opens the result stream with
        // true to mark a normal return.
        switch(opnum)
        {
        // add reads one dkEntityDef; being void, it writes nothing after opening the result
        // stream.
        case 0:
        {
            dkEntityDef entity;
            try
            {
                ObjectInput in = call.getInputStream();
                entity = (dkEntityDef)in.readObject();
            }
            catch(IOException e)
            {
                // Read failures and unloadable classes both become UnmarshalException wrapping the
                // cause.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // Runs even when reading throws, so the input stream is released on every path.
                call.releaseInputStream();
            }
            // Called outside the try blocks, so failures from the target are not reported as
            // unmarshalling errors.
            remoteobj.add(entity);
            try
            {
                ObjectOutput out = call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // del has the same shape as add: one dkEntityDef in, no value back.
        case 1:
        {
            dkEntityDef entity;
            try
            {
                ObjectInput in = call.getInputStream();
                entity = (dkEntityDef)in.readObject();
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
            remoteobj.del(entity);
            try
            {
                ObjectOutput out = call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // No arguments, so the input stream is released without being read; the returned
        // dkRemoteDatastore is written as one object.
        case 2:
        {
            call.releaseInputStream();
            dkRemoteDatastore result = remoteobj.getDatastore();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // getEntity reads a String and returns the dkEntityDef found for it, which is written as a
        // single object.
        case 3:
        {
            dkEntityDef result;
            String name;
            try
            {
                ObjectInput in = call.getInputStream();
                name = (String)in.readObject();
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
            result = remoteobj.getEntity(name);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // getName needs no arguments and writes back the returned String.
        case 4:
        {
            call.releaseInputStream();
            String result = remoteobj.getName();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // listEntities needs no arguments and writes the whole dkCollection as one object.
        case 5:
        {
            call.releaseInputStream();
            dkCollection result = remoteobj.listEntities();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // A non-dkRemoteDatastore argument fails the cast with ClassCastException, which is not
        // wrapped because only IOException and ClassNotFoundException are caught.
        case 6:
        {
            dkRemoteDatastore datastore;
            try
            {
                ObjectInput in = call.getInputStream();
                datastore = (dkRemoteDatastore)in.readObject();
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
            remoteobj.setDatastore(datastore);
            try
            {
                ObjectOutput out = call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // setName reads one String and returns void.
        case 7:
        {
            String name;
            try
            {
                ObjectInput in = call.getInputStream();
                name = (String)in.readObject();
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
            remoteobj.setName(name);
            try
            {
                ObjectOutput out = call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // Only a caller-supplied index above 7 reaches here, since hash-mapped indices are 0 to 7.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Hands out a copy, so the shared array and its index order stay unchanged.
     */
    public Operation[] getOperations()
    {
        return (Operation[])operations.clone();
    }

    /**
     * Entry i is the signature for opnum i; for example, index 3 is getEntity. Reordering must be
     * matched in dispatch.
     */
    private static final Operation operations[] = {
        new Operation("void add(com.ibm.mm.sdk.common.dkEntityDef)"), new Operation("void del(com.ibm.mm.sdk.common.dkEntityDef)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String)"), new Operation("java.lang.String getName()"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)")
    };
    /**
     * Same value that dispatch checks when opnum is non-negative.
     */
    private static final long interfaceHash = 5695027692577791395L;
}
