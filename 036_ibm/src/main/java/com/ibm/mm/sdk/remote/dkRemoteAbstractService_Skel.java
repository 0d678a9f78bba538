/*
 * Receives incoming remote calls for a dkRemoteAbstractService object and turns each one into a
 * local method call on it. dispatch first settles which of sixteen operations is wanted, either by
 * matching a per-method hash when the operation number is negative or by checking the interface
 * hash otherwise. It then reads that operation's arguments from the call's input stream, releases
 * the stream, invokes the matching method on the target, and writes any return value to the result
 * stream. The static operations table lists the sixteen signatures in the same order as the switch
 * cases, and getOperations hands out a copy of it.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.dkExtension;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Has no instance fields; each dispatch works only on its own locals, the call object and the
 * static tables.
 */
public final class dkRemoteAbstractService_Skel implements Skeleton {
    /**
     * Signature table indexed by operation number: position k describes the method run by case k
     * of dispatch, so index 1 is connect with four String parameters and index 6 is isConnected
     * returning a boolean.
     */
    private static final Operation operations[];

    /**
     * Checked only when the caller sends a non-negative operation number; a mismatch means the
     * caller expects a different interface, and the call is rejected before any argument is read
     * or the target is touched.
     */
    private static final long interfaceHash = -6299684340109004831L;

    /**
     * remote is the target object, i the operation number and l either a method hash or the
     * interface hash. Unknown hashes or numbers raise UnmarshalException, a wrong interface hash
     * raises SkeletonMismatchException, and a target that is not a dkRemoteAbstractService fails
     * the cast with ClassCastException. Exceptions thrown by the service method itself are not
     * caught here and leave dispatch unchanged.
     */
    public void dispatch(Remote remote, RemoteCall remotecall, int i, long l)
            throws Exception {
        // A negative operation number means the method is identified by its hash
        if (i < 0) {
            // Each known hash is turned into a fixed index that must agree with both its switch
            // case and its position in operations; adding or reordering a method means changing
            // all three together.
            if (l == 1628064864906356638L) {
                i = 0;
            } else if (l == -3884117110797671062L) {
                i = 1;
            } else if (l == 7654325122654606254L) {
                i = 2;
            } else if (l == 6818594404755407126L) {
                i = 3;
            } else if (l == 306233591116227310L) {
                i = 4;
            } else if (l == -1202369462260886465L) {
                i = 5;
            } else if (l == -6715212809260116089L) {
                i = 6;
            } else if (l == -1687122459112218537L) {
                i = 7;
            } else if (l == -2243322018182452874L) {
                i = 8;
            } else if (l == -6469565445904144803L) {
                i = 9;
            } else if (l == -1019447493986582724L) {
                i = 10;
            } else if (l == -606565862306963894L) {
                i = 11;
            } else if (l == -2015349406355096811L) {
                i = 12;
            } else if (l == 6835555414155148494L) {
                i = 13;
            } else if (l == 6853646668362379295L) {
                i = 14;
            } else if (l == -6055393106459378575L) {
                i = 15;
            } else {
                // An unrecognised hash stops the call before the input stream is read or the
                // target is cast.
                throw new UnmarshalException("invalid method hash");
            }
        } else {
            // On this path i is kept as sent, so an out-of-range number still gets past this check
            // and is only rejected by the default case.
            if (l != interfaceHash) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }
        }
        dkRemoteAbstractService abstractService;
        String arg;
        DKHandle handle;
        // The cast happens after the operation is resolved, so a bad hash or number is reported
        // before a wrong target type would be.
        abstractService = (dkRemoteAbstractService) remote;
        switch (i) {
        case 0:
            dkExtension extension;
            try {
                // Arguments must be read in the same order the caller wrote them: the String
                // first, then the extension object.
                ObjectInput input = remotecall.getInputStream();
                arg = (String) input.readObject();
                extension = (dkExtension) input.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments",
                        e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments",
                        e);
            } finally {
                // Released in finally so the input stream is given back whether reading succeeded
                // or failed, and always before the service method runs.
                remotecall.releaseInputStream();
            }
            abstractService.addExtension(arg, extension);
            try {
                // Opening the result stream with true marks a normal return; for a void method
                // nothing is written, but the call is still needed so the caller receives a
                // completed reply.
                remotecall.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        case 1:
            String arg4;
            String arg3;
            String arg2;
            try {
                ObjectInput input = remotecall.getInputStream();
                arg = (String) input.readObject();
                arg2 = (String) input.readObject();
                arg3 = (String) input.readObject();
                // The four strings go to connect by position, so swapping two of these reads would
                // swap connect's parameters without any error.
                arg4 = (String) input.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments",
                        e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments",
                        e);
            } finally {
                remotecall.releaseInputStream();
            }
            abstractService.connect(arg, arg2, arg3, arg4);
            try {
                remotecall.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        case 2:
            // There are no arguments to read, but the input stream must still be released before
            // the method runs and the result stream is requested.
            remotecall.releaseInputStream();
            handle = abstractService.connection();
            try {
                // The handle is sent with writeObject, so it has to be serializable; a failure
                // while writing it surfaces as MarshalException after connection has already run.
                remotecall.getResultStream(true).writeObject(handle);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        case 3:
            remotecall.releaseInputStream();
            abstractService.destroy();
            try {
                remotecall.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        case 4:
            remotecall.releaseInputStream();
            abstractService.disconnect();
            try {
                remotecall.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        case 5:
            try {
                ObjectInput input = remotecall.getInputStream();
                arg = (String) input.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments",
                        e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments",
                        e);
            } finally {
                remotecall.releaseInputStream();
            }
            // The extension found for the name is written back as returned; a null result travels
            // as a null object reference.
            dkExtension requested = abstractService.getExtension(arg);
            try {
                remotecall.getResultStream(true).writeObject(requested);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        case 6:
            remotecall.releaseInputStream();
            boolean connected = abstractService.isConnected();
            try {
                // Written as a primitive with writeBoolean rather than as an object, matching the
                // boolean return in the signature table.
                remotecall.getResultStream(true).writeBoolean(connected);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        case 7:
            remotecall.releaseInputStream();
            String extensionNames[] = abstractService.listExtensionNames();
            try {
                // The whole String array is sent as a single object, so an empty or null array
                // reaches the caller as is.
                remotecall.getResultStream(true).writeObject(extensionNames);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        case 8:
            try {
                ObjectInput input = remotecall.getInputStream();
                arg = (String) input.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments",
                        e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments",
                        e);
            } finally {
                remotecall.releaseInputStream();
            }
            // As with the other void cases, any exception from the service call leaves dispatch
            // before the result stream is opened, so no normal reply is started.
            abstractService.removeExtension(arg);
            try {
                remotecall.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        case 9:
            remotecall.releaseInputStream();
            String category = abstractService.serviceCategory();
            try {
                remotecall.getResultStream(true).writeObject(category);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        case 10:
            remotecall.releaseInputStream();
            String id = abstractService.serviceId();
            try {
                remotecall.getResultStream(true).writeObject(id);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        case 11:
            remotecall.releaseInputStream();
            String name = abstractService.serviceName();
            try {
                remotecall.getResultStream(true).writeObject(name);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        case 12:
            remotecall.releaseInputStream();
            String type = abstractService.serviceType();
            try {
                remotecall.getResultStream(true).writeObject(type);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        case 13:
            try {
                ObjectInput input = remotecall.getInputStream();
                arg = (String) input.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments",
                        e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments",
                        e);
            } finally {
                remotecall.releaseInputStream();
            }
            // setServiceName and setUserName below follow the same one-String pattern: read,
            // release, call, then send an empty normal reply.
            abstractService.setServiceName(arg);
            try {
                remotecall.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        case 14:
            try {
                ObjectInput input = remotecall.getInputStream();
                arg = (String) input.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments",
                        e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments",
                        e);
            } finally {
                remotecall.releaseInputStream();
            }
            abstractService.setUserName(arg);
            try {
                remotecall.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        case 15:
            remotecall.releaseInputStream();
            String user = abstractService.userName();
            try {
                remotecall.getResultStream(true).writeObject(user);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return",
                        e);
            }
            break;

        default:
            // Reached only when a non-negative operation number passed the interface check but
            // lies outside 0 to 15.
            throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations() {
        // Returns a copy so callers can reorder or replace entries in the returned array without
        // changing the shared static table.
        return (Operation[]) operations.clone();
    }

    static {
        // Each entry is a return type, method name and parameter types in one string; the order
        // must match the switch cases in dispatch, since the position in this array is the
        // operation number.
        operations = (new Operation[] {
                new Operation(
                        "void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
                new Operation(
                        "void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
                new Operation(
                        "com.ibm.mm.sdk.common.DKHandle connection()"),
                new Operation("void destroy()"),
                new Operation("void disconnect()"),
                new Operation(
                        "com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
                new Operation("boolean isConnected()"),
                new Operation("java.lang.String listExtensionNames()[]"),
                new Operation("void removeExtension(java.lang.String)"),
                new Operation("java.lang.String serviceCategory()"),
                new Operation("java.lang.String serviceId()"),
                new Operation("java.lang.String serviceName()"),
                new Operation("java.lang.String serviceType()"),
                new Operation("void setServiceName(java.lang.String)"),
                new Operation("void setUserName(java.lang.String)"),
                new Operation("java.lang.String userName()")
                }
                );
    }
}
