/*
 * Dispatches incoming Java RMI calls to a DKRemoteMainImp object on the server side. dispatch
 * works out which of the nineteen operations is meant, reads that operation's arguments from the
 * call's input stream, runs the matching method on the server object, and writes any return value
 * to the call's result stream. An operation number is a position in the operations table, so the
 * table order, the hash-to-number chain and the switch cases must all stay in step. Every case
 * runs in the same order: read arguments, release the input stream, invoke, then open the result
 * stream.
 */
package com.ibm.mm.sdk.remote;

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
 * Holds no per-call state, since only static constants and local variables are used, so one
 * instance can serve many calls.
 */
public final class DKRemoteMainImp_Skel
    implements Skeleton
{
    /**
     * A position in this array is the operation number used by dispatch. For example, index 3 is
     * "void destroy()", and case 3 calls server.destroy(). Inserting or reordering an entry shifts
     * every later number out of line with both the hash chain and the switch.
     */
    private static final Operation operations[] = {
        new Operation("com.ibm.mm.sdk.remote.dkRemoteDSExtension createDSExtension(java.lang.String, java.lang.String, int)"), 
        new Operation("com.ibm.mm.sdk.remote.dkRemoteConnection createDatastore(java.lang.String, java.lang.String)"), 
        new Operation("com.ibm.mm.sdk.remote.dkRemoteConnection createDatastore(java.lang.String, java.lang.String, java.lang.String)"), 
        new Operation("void destroy()"), 
        new Operation("java.lang.String getHostName()"), 
        new Operation("int getId()"), 
        new Operation("int getInternalPercentage()"), 
        new Operation("int getMaxConnections()"), 
        new Operation("int getPercentage()"), 
        new Operation("java.lang.String getPort()"), 
        new Operation("int getTotalConnections()"), 
        new Operation("void incInternalPercentage()"), 
        new Operation("boolean isTypeSupported(java.lang.String)"), 
        new Operation("boolean isTypeSupportedByServerPool(java.lang.String)"), 
        new Operation("int register(com.ibm.mm.sdk.remote.dkRemoteMain)"), 
        new Operation("void removeDatastore(java.lang.String, java.lang.String, java.lang.String, int)"), 
        new Operation("void setId(int)"), 
        new Operation("void setMaxConnections(int)"), 
        new Operation("void unRegister(int)")
    };

    /**
     * Identifies the whole remote interface. When a caller sends a non-negative operation number,
     * dispatch requires the incoming hash to equal this same value, so a client built against a
     * different interface is rejected.
     */
    private static final long interfaceHash = 3010717820363406922L;

    public DKRemoteMainImp_Skel()
    {
    }

    public Operation[] getOperations()
    {
        // Returns a copy so callers cannot reorder the shared static array that the operation
        // numbers depend on.
        return (Operation[])operations.clone();
    }

    /**
     * opnum and hash together name the operation. With a negative opnum, hash is a method hash
     * that is turned into an index. Otherwise opnum is taken as the index and hash must be the
     * interface hash. Exceptions thrown by the server methods are not caught here and leave
     * dispatch unchanged.
     */
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
        throws Exception
    {
        // A negative operation number means the call is identified by its method hash
        if(opnum < 0)
        {
            // Each method hash maps to the index of its signature in operations. A hash that is
            // not listed ends the call with UnmarshalException before any argument is read.
            if(hash == 2030609675345120719L)
                opnum = 0;
            else
            if(hash == 7413520821236829763L)
                opnum = 1;
            else
            if(hash == 4469616174208712568L)
                opnum = 2;
            else
            if(hash == 6818594404755407126L)
                opnum = 3;
            else
            if(hash == -8858142821358724604L)
                opnum = 4;
            else
            if(hash == -5755782352518317201L)
                opnum = 5;
            else
            if(hash == -163180270007361120L)
                opnum = 6;
            else
            if(hash == -6614033420789451520L)
                opnum = 7;
            else
            if(hash == 7846611002567872706L)
                opnum = 8;
            else
            if(hash == -1891576059082829435L)
                opnum = 9;
            else
            if(hash == 7183547117401439157L)
                opnum = 10;
            else
            if(hash == 7218508720156646462L)
                opnum = 11;
            else
            if(hash == 6151694098503242192L)
                opnum = 12;
            else
            if(hash == 2011816046911130352L)
                opnum = 13;
            else
            if(hash == 1188754117821262606L)
                opnum = 14;
            else
            if(hash == 5671938365457863963L)
                opnum = 15;
            else
            if(hash == 3383135689147019544L)
                opnum = 16;
            else
            if(hash == -3216999682298717359L)
                opnum = 17;
            else
            if(hash == -2659470253776003303L)
                opnum = 18;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(hash != 3010717820363406922L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // Casts only after the operation is resolved. An object of any other class fails here with
        // ClassCastException.
        DKRemoteMainImp server = (DKRemoteMainImp)obj;
        // A non-negative opnum is not range-checked before this point. Values above 18 fall
        // through to the default case.
        switch(opnum)
        {
        // Arguments are read in declaration order: two strings, then an int. The order must match
        // the order in which the caller wrote them, or the values land in the wrong variables or
        // the reads fail.
        case 0:
            String connectStr;
            String config;
            int timeout;
            try
            {
                ObjectInput in = theCall.getInputStream();
                connectStr = (String)in.readObject();
                config = (String)in.readObject();
                timeout = in.readInt();
            }
            catch(IOException e)
            {
                // An I/O failure and a missing class are both wrapped in the same
                // UnmarshalException, so the caller sees one error type for bad arguments.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // Runs in finally so the input stream is released whether or not reading
                // succeeded, and always before the server method is invoked.
                theCall.releaseInputStream();
            }
            // Runs only after every argument has been read. An exception thrown here skips the
            // result stream entirely and propagates to the RMI runtime.
            dkRemoteDSExtension $result = server.createDSExtension(connectStr, config, timeout);
            try
            {
                // Passing true to getResultStream marks a normal return. The return value must be
                // written after this call, not before.
                ObjectOutput out = theCall.getResultStream(true);
                // Reference results go through writeObject, which serialises the returned object
                // for the caller.
                out.writeObject($result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 1:
            String connectStr2;
            String config2;
            try
            {
                ObjectInput in = theCall.getInputStream();
                connectStr2 = (String)in.readObject();
                config2 = (String)in.readObject();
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
                theCall.releaseInputStream();
            }
            dkRemoteConnection $result2 = server.createDatastore(connectStr2, config2);
            try
            {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result2);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Differs from case 1 only by a third string argument. The two createDatastore overloads
        // are told apart solely by operation number or method hash.
        case 2:
            String connectStr3;
            String user2;
            String pwd2;
            try
            {
                ObjectInput in = theCall.getInputStream();
                connectStr3 = (String)in.readObject();
                user2 = (String)in.readObject();
                pwd2 = (String)in.readObject();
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
                theCall.releaseInputStream();
            }
            dkRemoteConnection $result3 = server.createDatastore(connectStr3, user2, pwd2);
            try
            {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result3);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // destroy takes no arguments, so the input stream is released at once. The result stream
        // is still opened with nothing written, which tells the caller a void call completed.
        case 3:
            theCall.releaseInputStream();
            server.destroy();
            try
            {
                theCall.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 4:
            theCall.releaseInputStream();
            String $result4 = server.getHostName();
            try
            {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result4);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Primitive results use writeInt instead of writeObject, so the caller must read them back
        // with readInt.
        case 5:
            theCall.releaseInputStream();
            int $result5 = server.getId();
            try
            {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeInt($result5);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 6:
            theCall.releaseInputStream();
            int $result6 = server.getInternalPercentage();
            try
            {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeInt($result6);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 7:
            theCall.releaseInputStream();
            int $result7 = server.getMaxConnections();
            try
            {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeInt($result7);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 8:
            theCall.releaseInputStream();
            int $result8 = server.getPercentage();
            try
            {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeInt($result8);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 9:
            theCall.releaseInputStream();
            String $result9 = server.getPort();
            try
            {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result9);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 10:
            theCall.releaseInputStream();
            int $result10 = server.getTotalConnections();
            try
            {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeInt($result10);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 11:
            theCall.releaseInputStream();
            // Like destroy, this is a void call that writes nothing after opening the result
            // stream.
            server.incInternalPercentage();
            try
            {
                theCall.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The single string argument is read and released before the lookup. The boolean answer is
        // sent with writeBoolean.
        case 12:
            String type;
            try
            {
                ObjectInput in = theCall.getInputStream();
                type = (String)in.readObject();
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
                theCall.releaseInputStream();
            }
            boolean $result11 = server.isTypeSupported(type);
            try
            {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeBoolean($result11);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 13:
            String type2;
            try
            {
                ObjectInput in = theCall.getInputStream();
                type2 = (String)in.readObject();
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
                theCall.releaseInputStream();
            }
            boolean $result12 = server.isTypeSupportedByServerPool(type2);
            try
            {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeBoolean($result12);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The argument arrives as a serialised dkRemoteMain. If its class cannot be resolved on
        // this side, ClassNotFoundException becomes UnmarshalException.
        case 14:
            dkRemoteMain _mainServer;
            try
            {
                ObjectInput in = theCall.getInputStream();
                _mainServer = (dkRemoteMain)in.readObject();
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
                theCall.releaseInputStream();
            }
            int $result13 = server.register(_mainServer);
            try
            {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeInt($result13);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Four arguments are read in this fixed order: three strings, then an int.
        case 15:
            String datastore;
            String user3;
            String pwd3;
            int timeout2;
            try
            {
                ObjectInput in = theCall.getInputStream();
                datastore = (String)in.readObject();
                user3 = (String)in.readObject();
                pwd3 = (String)in.readObject();
                timeout2 = in.readInt();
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
                theCall.releaseInputStream();
            }
            server.removeDatastore(datastore, user3, pwd3, timeout2);
            try
            {
                theCall.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Only an int is read, and readInt cannot raise ClassNotFoundException, so IOException is
        // the only case caught.
        case 16:
            int id;
            try
            {
                ObjectInput in = theCall.getInputStream();
                id = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                theCall.releaseInputStream();
            }
            server.setId(id);
            try
            {
                theCall.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 17:
            int max;
            try
            {
                ObjectInput in = theCall.getInputStream();
                max = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                theCall.releaseInputStream();
            }
            server.setMaxConnections(max);
            try
            {
                theCall.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 18:
            int id2;
            try
            {
                ObjectInput in = theCall.getInputStream();
                id2 = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                theCall.releaseInputStream();
            }
            server.unRegister(id2);
            try
            {
                theCall.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Reached by a non-negative opnum greater than 18. The hash path can only produce 0 to 18.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }
}
