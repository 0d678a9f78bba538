/*
 * Server-side RMI skeleton that turns incoming calls for a PRemoteDatastoreDefImpQBIC object into
 * direct Java calls on it. dispatch first settles which of fifteen operations is meant. A negative
 * opnum is looked up by method hash; otherwise the given index is used after the interface hash is
 * checked. It then casts the target, reads the arguments in declared order, releases the input
 * stream, invokes the method and writes any return value to the result stream. The operations
 * array lists the same fifteen signatures in opnum order, and getOperations hands out a copy of
 * it.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PConnectRecordQBIC;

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
 * Holds no instance fields, only two static constants, so dispatch works purely on its arguments
 * and locals and nothing carries over from one call to the next.
 */
public final class PRemoteDatastoreDefImpQBIC_Skel
    implements Skeleton
{

    /**
     * remote must be a PRemoteDatastoreDefImpQBIC or the cast below throws ClassCastException.
     * call supplies both the argument stream and the result stream. Exceptions thrown by the
     * target method are not caught here and propagate to whoever called dispatch.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A negative opnum means the caller named the method by its 64-bit hash. The chain maps
        // each known hash to its index in operations; for example, the first hash tested maps to
        // 0, addCatalog. An unknown hash ends in UnmarshalException before the target is touched.
        if(opnum < 0)
        {
            if(hash == 4263859195769462839L)
                opnum = 0;
            else
            if(hash == -5208580262115112186L)
                opnum = 1;
            else
            if(hash == -8444617553785349960L)
                opnum = 2;
            else
            if(hash == -2362387836770570481L)
                opnum = 3;
            else
            if(hash == 5903142084325338844L)
                opnum = 4;
            else
            if(hash == -8961897231608943752L)
                opnum = 5;
            else
            if(hash == -3119134055670176366L)
                opnum = 6;
            else
            if(hash == 7091307979028327643L)
                opnum = 7;
            else
            if(hash == 6317137956467216454L)
                opnum = 8;
            else
            if(hash == -8257688786045393891L)
                opnum = 9;
            else
            if(hash == 6462285973629462526L)
                opnum = 10;
            else
            if(hash == 4108081458084164324L)
                opnum = 11;
            else
            if(hash == -9096357325498300598L)
                opnum = 12;
            else
            if(hash == 393784201024616964L)
                opnum = 13;
            else
            if(hash == 1344297395548290975L)
                opnum = 14;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(hash != 8431863842741700153L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // Reached only with opnum set from a known method hash, or with a caller-supplied index
        // whose accompanying hash equalled the interface hash; any other combination has already
        // thrown.
        PRemoteDatastoreDefImpQBIC remoteobj = (PRemoteDatastoreDefImpQBIC)remote;
        // Every case keeps the same order: read all arguments, release the input stream, call the
        // target, then open the result stream and write the value unless the method is void. All
        // reads must finish before the release, since the stream is not touched after it.
        switch(opnum)
        {
        // addCatalog expects a PConnectRecordQBIC followed by two Strings, read in exactly the
        // order the caller wrote them, and sends back the record it returns.
        case 0:
        {
            PConnectRecordQBIC result;
            PConnectRecordQBIC record;
            String firstArg;
            String secondArg;
            try
            {
                ObjectInput in = call.getInputStream();
                record = (PConnectRecordQBIC)in.readObject();
                firstArg = (String)in.readObject();
                secondArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                // Both stream failures and argument classes that cannot be loaded are reported as
                // UnmarshalException wrapping the cause.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // Placed in finally so the input stream is released whether reading succeeded or
                // threw.
                call.releaseInputStream();
            }
            // The target runs outside the try blocks, so its own exceptions are not mislabelled as
            // marshalling errors.
            result = remoteobj.addCatalog(record, firstArg, secondArg);
            try
            {
                // Passing true marks the reply as a normal return; the result may only be written
                // after this stream is obtained.
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // addDatabase takes one String and returns void, so the result stream is opened only to
        // signal a normal return and nothing is written to it.
        case 1:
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
            remoteobj.addDatabase(name);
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

        // addFeature reads the record and the String with readObject, but reads the boolean with
        // readBoolean, because primitives travel as raw values rather than as objects.
        case 2:
        {
            PConnectRecordQBIC record;
            String name;
            boolean flag;
            try
            {
                ObjectInput in = call.getInputStream();
                record = (PConnectRecordQBIC)in.readObject();
                name = (String)in.readObject();
                flag = in.readBoolean();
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
            remoteobj.addFeature(record, name, flag);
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

        // closeCatalog reads a single record and sends back the record it returns.
        case 3:
        {
            PConnectRecordQBIC result;
            PConnectRecordQBIC record;
            try
            {
                ObjectInput in = call.getInputStream();
                record = (PConnectRecordQBIC)in.readObject();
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
            result = remoteobj.closeCatalog(record);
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

        // delCatalog uses the same layout as addCatalog and openCatalog: a record and two Strings
        // in, a record out.
        case 4:
        {
            PConnectRecordQBIC result;
            PConnectRecordQBIC record;
            String firstArg;
            String secondArg;
            try
            {
                ObjectInput in = call.getInputStream();
                record = (PConnectRecordQBIC)in.readObject();
                firstArg = (String)in.readObject();
                secondArg = (String)in.readObject();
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
            result = remoteobj.delCatalog(record, firstArg, secondArg);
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

        // delDatabase mirrors addDatabase, with one String in and nothing written back.
        case 5:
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
            remoteobj.delDatabase(name);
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

        // delFeature reads a record then a String, with no trailing boolean as in addFeature, and
        // returns void.
        case 6:
        {
            PConnectRecordQBIC record;
            String name;
            try
            {
                ObjectInput in = call.getInputStream();
                record = (PConnectRecordQBIC)in.readObject();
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
            remoteobj.delFeature(record, name);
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

        // getDatastore has no parameters, so the input stream is released without being opened.
        // Its hash equals the getDatastore hash in PRemoteDatastoreDefImpTS_Skel, as do those of
        // getName, setDatastore and setName, since the signatures match.
        case 7:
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

        // getName takes no arguments; the returned String, which may be null, is written as one
        // object.
        case 8:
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

        // listCatalogs takes a String and returns a dkCollection, which is written as a single
        // serialized object.
        case 9:
        {
            dkCollection result;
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
            result = remoteobj.listCatalogs(name);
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

        // listDatabases takes no arguments; only the returned collection crosses the wire.
        case 10:
        {
            call.releaseInputStream();
            dkCollection result = remoteobj.listDatabases();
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

        // listFeatures takes the record alone and returns a dkCollection.
        case 11:
        {
            dkCollection result;
            PConnectRecordQBIC record;
            try
            {
                ObjectInput in = call.getInputStream();
                record = (PConnectRecordQBIC)in.readObject();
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
            result = remoteobj.listFeatures(record);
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

        // openCatalog shares addCatalog's layout: a record and two Strings in, a record out.
        case 12:
        {
            PConnectRecordQBIC result;
            PConnectRecordQBIC record;
            String firstArg;
            String secondArg;
            try
            {
                ObjectInput in = call.getInputStream();
                record = (PConnectRecordQBIC)in.readObject();
                firstArg = (String)in.readObject();
                secondArg = (String)in.readObject();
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
            result = remoteobj.openCatalog(record, firstArg, secondArg);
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

        // The incoming object must be a dkRemoteDatastore. If another type arrives,
        // ClassCastException escapes unwrapped, because only IOException and
        // ClassNotFoundException are caught; the finally block still releases the stream.
        case 13:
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
        case 14:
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

        // A hash-mapped opnum is always between 0 and 14, so only a caller-supplied index above 14
        // can land here.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Returns a copy of the array, so callers cannot alter the index-to-signature order that
     * dispatch relies on; the Operation objects themselves are shared.
     */
    public Operation[] getOperations()
    {
        return (Operation[])operations.clone();
    }

    /**
     * Entry i describes opnum i in dispatch; for example, index 7 is getDatastore and index 14 is
     * setName. Any change to the order must be matched in the hash chain and the switch.
     */
    private static final Operation operations[] = {
        new Operation("com.ibm.mm.sdk.internal.PConnectRecordQBIC addCatalog(com.ibm.mm.sdk.internal.PConnectRecordQBIC, java.lang.String, java.lang.String)"), new Operation("void addDatabase(java.lang.String)"), new Operation("void addFeature(com.ibm.mm.sdk.internal.PConnectRecordQBIC, java.lang.String, boolean)"), new Operation("com.ibm.mm.sdk.internal.PConnectRecordQBIC closeCatalog(com.ibm.mm.sdk.internal.PConnectRecordQBIC)"), new Operation("com.ibm.mm.sdk.internal.PConnectRecordQBIC delCatalog(com.ibm.mm.sdk.internal.PConnectRecordQBIC, java.lang.String, java.lang.String)"), new Operation("void delDatabase(java.lang.String)"), new Operation("void delFeature(com.ibm.mm.sdk.internal.PConnectRecordQBIC, java.lang.String)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("java.lang.String getName()"), new Operation("com.ibm.mm.sdk.common.dkCollection listCatalogs(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listDatabases()"), new Operation("com.ibm.mm.sdk.common.dkCollection listFeatures(com.ibm.mm.sdk.internal.PConnectRecordQBIC)"), new Operation("com.ibm.mm.sdk.internal.PConnectRecordQBIC openCatalog(com.ibm.mm.sdk.internal.PConnectRecordQBIC, java.lang.String, java.lang.String)"), 
        new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)")
    };
    /**
     * Holds the same value that dispatch compares the hash against when opnum is non-negative.
     */
    private static final long interfaceHash = 8431863842741700153L;
}
