/*
 * Dispatches incoming Java RMI calls to a DKRemoteServiceConnectionImp object using the same
 * scheme as the main skeleton: a method hash or an operation number selects one of nine
 * operations, the arguments are read and the input stream released, the server method runs, and
 * any result is written. The operations consist of a destroy call plus accessors for host name,
 * port, service object and service id. Read failures become UnmarshalException, and write failures
 * become MarshalException.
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

public final class DKRemoteServiceConnectionImp_Skel
    implements Skeleton
{
    /**
     * Array position equals operation number. For example, index 7 is setService, which case 7
     * handles, so the order must match the switch below.
     */
    private static final Operation operations[] = {
        new Operation("void destroy()"), 
        new Operation("java.lang.String getHostName()"), 
        new Operation("java.lang.String getPort()"), 
        new Operation("com.ibm.mm.sdk.remote.dkRemoteService getService()"), 
        new Operation("int getServiceId()"), 
        new Operation("void setHostName(java.lang.String)"), 
        new Operation("void setPort(java.lang.String)"), 
        new Operation("void setService(com.ibm.mm.sdk.remote.dkRemoteService)"), 
        new Operation("void setServiceId(int)")
    };

    /**
     * When opnum is non-negative, dispatch checks the incoming hash against this value to reject
     * callers built for a different interface.
     */
    private static final long interfaceHash = -1456084304485333845L;

    public DKRemoteServiceConnectionImp_Skel()
    {
    }

    public Operation[] getOperations()
    {
        // Hands out a copy so the shared table that fixes operation numbers cannot be reordered by
        // a caller.
        return (Operation[])operations.clone();
    }

    /**
     * Resolves the operation, casts obj to the implementation class, then runs one case.
     * Exceptions from the server methods propagate unchanged.
     */
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
        throws Exception
    {
        // A negative operation number means the call is identified by its method hash
        if(opnum < 0)
        {
            // A method hash depends on the method name and signature, so identical signatures
            // share values across interfaces. destroy, getHostName and getPort carry the same
            // hashes here as in the main skeleton, yet map to indices 0, 1 and 2 instead of 3, 4
            // and 9.
            if(hash == 6818594404755407126L)
                opnum = 0;
            else
            if(hash == -8858142821358724604L)
                opnum = 1;
            else
            if(hash == -1891576059082829435L)
                opnum = 2;
            else
            if(hash == 8931513536715772252L)
                opnum = 3;
            else
            if(hash == 4475037327134833951L)
                opnum = 4;
            else
            if(hash == -549863856871912858L)
                opnum = 5;
            else
            if(hash == -2870761531924588811L)
                opnum = 6;
            else
            if(hash == 5429507619919799551L)
                opnum = 7;
            else
            if(hash == 7534047339947501448L)
                opnum = 8;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if(hash != -1456084304485333845L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // Any object that is not a DKRemoteServiceConnectionImp fails this cast with
        // ClassCastException.
        DKRemoteServiceConnectionImp server = (DKRemoteServiceConnectionImp)obj;
        switch(opnum)
        {
        // A void, argument-free call: the input stream is released first, and the result stream is
        // opened only to signal success.
        case 0:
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

        case 1:
            theCall.releaseInputStream();
            String $result = server.getHostName();
            try
            {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 2:
            theCall.releaseInputStream();
            String $result2 = server.getPort();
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

        // The service reference is written with writeObject, so it is serialised for the caller.
        case 3:
            theCall.releaseInputStream();
            dkRemoteService $result3 = server.getService();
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

        case 4:
            theCall.releaseInputStream();
            int $result4 = server.getServiceId();
            try
            {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeInt($result4);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The string is read, the stream is released in finally even on failure, and only then is
        // the setter called.
        case 5:
            String hostName;
            try
            {
                ObjectInput in = theCall.getInputStream();
                hostName = (String)in.readObject();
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
            server.setHostName(hostName);
            try
            {
                theCall.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 6:
            String port;
            try
            {
                ObjectInput in = theCall.getInputStream();
                port = (String)in.readObject();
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
            server.setPort(port);
            try
            {
                theCall.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The argument is deserialised as a dkRemoteService. An unknown class on this side ends
        // the call with UnmarshalException before setService runs.
        case 7:
            dkRemoteService _ds;
            try
            {
                ObjectInput in = theCall.getInputStream();
                _ds = (dkRemoteService)in.readObject();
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
            server.setService(_ds);
            try
            {
                theCall.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // readInt cannot throw ClassNotFoundException, so IOException is the only read failure
        // handled.
        case 8:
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
            server.setServiceId(id);
            try
            {
                theCall.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Reached only by an opnum above 8, because the hash path assigns 0 to 8.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }
}
