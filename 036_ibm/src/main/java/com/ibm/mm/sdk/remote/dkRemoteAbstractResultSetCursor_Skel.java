/*
 * Unpacks remote calls on a dkRemoteAbstractResultSetCursor and runs them through the standard
 * Java RMI skeleton protocol. The RMI runtime calls dispatch with the target object, the open
 * RemoteCall, an operation number and a hash. Dispatch first settles which of the 31 cursor
 * methods is meant, then reads that method's arguments from the call's input stream and releases
 * it. It then invokes the method on the server object and writes any return value to the result
 * stream. The operations table and the switch cases share one index space, so position N in the
 * table and case N must name the same method.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;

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
 * Stateless apart from two static constants, so one instance can serve any number of calls, and
 * the target object comes in with each call. Each case reads the arguments in the order the caller
 * wrote them, calls exactly one server method, and writes at most one return value. Exceptions
 * thrown by the server method are not caught here; they leave dispatch unchanged for the RMI
 * runtime to handle.
 */
public final class dkRemoteAbstractResultSetCursor_Skel implements Skeleton {

    /**
     * The index of each entry is the operation number that dispatch switches on. For example,
     * entry 7 is fetchNext() and case 7 calls server.fetchNext(). Inserting or reordering an entry
     * without changing the matching hash branch and switch case would route calls to the wrong
     * method.
     */
    private static final Operation[] operations = new Operation[] {
            new Operation("void addObject(com.ibm.mm.sdk.common.DKDDO)"),
            new Operation("int cardinality()"), new Operation("void close()"),
            new Operation("java.lang.String datastoreName()"),
            new Operation("java.lang.String datastoreType()"),
            new Operation("void deleteObject()"),
            new Operation("void destroy()"),
            new Operation("com.ibm.mm.sdk.common.DKDDO fetchNext()"),
            new Operation("java.lang.Object fetchNextByName(java.lang.String)"),
            new Operation("java.lang.Object fetchNextN(int, com.ibm.mm.sdk.common.dkCollection)"),
            new Operation("java.lang.Object fetchNextNByName(java.lang.String, int, java.lang.Object[])"),
            new Operation("com.ibm.mm.sdk.common.DKDDO fetchObject()"),
            new Operation("java.lang.Object fetchObjectByName(java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.DKDDO findObject(int, java.lang.String)"),
            new Operation("int getPosition()"),
            new Operation("com.ibm.mm.sdk.common.DKHandle handle(int)"),
            new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
            new Operation("boolean isBegin()"),
            new Operation("boolean isEnd()"),
            new Operation("boolean isInBetween()"),
            new Operation("boolean isOpen()"),
            new Operation("boolean isScrollable()"),
            new Operation("boolean isUpdatable()"),
            new Operation("boolean isValid()"),
            new Operation("com.ibm.mm.sdk.common.DKDDO newObject()"),
            new Operation("java.lang.String objectType()"),
            new Operation("void open()"),
            new Operation("void open(com.ibm.mm.sdk.common.DKNVPair[])"),
            new Operation("void setPosition(int, java.lang.Object)"),
            new Operation("void setToNext()"),
            new Operation("void updateObject(com.ibm.mm.sdk.common.DKDDO)") };

    /**
     * Only checked when the caller sends a non-negative operation number. A caller built against a
     * different method list sends a different value and is rejected before any arguments are read.
     */
    private static final long interfaceHash = 7729566835988418817L;

    /**
     * Returns a copy of the array so that callers cannot reorder or replace entries in the shared
     * static table. The copy is shallow, so the Operation objects themselves are the same ones.
     */
    public Operation[] getOperations() {
        return (Operation[]) operations.clone();
    }

    /**
     * The opnum argument has two meanings. A negative opnum says the caller identified the method
     * by its own hash, and a non-negative one is a direct index into operations backed by the
     * interface hash. Argument unmarshalling failures become UnmarshalException, and return-value
     * failures become MarshalException.
     */
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
            throws Exception {
        // For a negative opnum, the hash alone picks the method and interfaceHash is not
        // consulted. Example: a hash of -1882719535237918522L sets opnum to 7, which then runs the
        // fetchNext() case.
        if (opnum < 0) {
            // Each constant maps to exactly one index from 0 to 30, so a negative opnum never
            // reaches the default case below. Any hash not listed fails here with "invalid method
            // hash", before the target object is cast or any argument is read.
            if (hash == -5494499257489960248L)
                opnum = 0;
            else if (hash == 1200263102480081639L)
                opnum = 1;
            else if (hash == -4742752445160157748L)
                opnum = 2;
            else if (hash == 6580713408917705078L)
                opnum = 3;
            else if (hash == -432215258384019030L)
                opnum = 4;
            else if (hash == -43349147218130002L)
                opnum = 5;
            else if (hash == 6818594404755407126L)
                opnum = 6;
            else if (hash == -1882719535237918522L)
                opnum = 7;
            else if (hash == -5310708314771864959L)
                opnum = 8;
            else if (hash == -2950947701203581632L)
                opnum = 9;
            else if (hash == 1057416880669289599L)
                opnum = 10;
            else if (hash == -8775245482206671806L)
                opnum = 11;
            else if (hash == -8867829129082423931L)
                opnum = 12;
            else if (hash == -5872284313192054700L)
                opnum = 13;
            else if (hash == -394527602873946101L)
                opnum = 14;
            else if (hash == -8718753573315535765L)
                opnum = 15;
            else if (hash == -340116417601111574L)
                opnum = 16;
            else if (hash == 7015716087151376839L)
                opnum = 17;
            else if (hash == -2853459819997386883L)
                opnum = 18;
            else if (hash == 4482181103963974524L)
                opnum = 19;
            else if (hash == 2284995025696174221L)
                opnum = 20;
            else if (hash == 7158415508941888793L)
                opnum = 21;
            else if (hash == -6832617660102925855L)
                opnum = 22;
            else if (hash == -2493096053798336955L)
                opnum = 23;
            else if (hash == -6913856729441573878L)
                opnum = 24;
            else if (hash == -3282576355076069874L)
                opnum = 25;
            else if (hash == 2108930122558793662L)
                opnum = 26;
            else if (hash == 2459146609135493176L)
                opnum = 27;
            else if (hash == -5593210282903407189L)
                opnum = 28;
            else if (hash == 9191121637553356097L)
                opnum = 29;
            else if (hash == 8146430720391464824L)
                opnum = 30;
            else
                throw new UnmarshalException("invalid method hash");
        } else {
            // On this path opnum is trusted as an index once the interface hash matches. An index
            // above 30 passes this check and is rejected only by the default case of the switch.
            if (hash != interfaceHash)
                throw new SkeletonMismatchException("interface hash mismatch");
        }

        // The cast comes after the operation is resolved. A bad hash therefore fails with an RMI
        // exception rather than a ClassCastException, even if obj is of another type.
        dkRemoteAbstractResultSetCursor server =
            (dkRemoteAbstractResultSetCursor) obj;
        // Every case must release the input stream before it asks for the result stream. Cases
        // with arguments do this in a finally block, so the stream is released even when reading
        // fails.
        switch (opnum) {
        case 0: // addObject(com.ibm.mm.sdk.common.DKDDO)
        {
            // Declared outside the try so that it is still in scope after the finally block, where
            // the server call uses it.
            DKDDO $param_DKDDO_1;
            try {
                ObjectInput in = theCall.getInputStream();
                // readObject can throw ClassNotFoundException when the receiving side cannot load
                // the class of the incoming DDO. Both that and IOException are wrapped with the
                // same message so the caller sees one exception type for bad arguments.
                $param_DKDDO_1 = (DKDDO) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                // Runs before the server call whether reading succeeded or not, which closes the
                // argument phase of the call.
                theCall.releaseInputStream();
            }
            // Runs only after all arguments are read. An exception here skips getResultStream and
            // propagates out of dispatch.
            server.addObject($param_DKDDO_1);
            try {
                // Passing true marks a normal return. For a void method, nothing is written after
                // the header, but the call is still needed so the caller receives a completed
                // reply.
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 1: // cardinality()
        {
            // A no-argument method has nothing to read, but the input stream still has to be
            // released before the result stream is opened.
            theCall.releaseInputStream();
            int $result = server.cardinality();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                // A primitive int result is written with writeInt rather than boxed into
                // writeObject. The caller must read it back with readInt in the same position.
                out.writeInt($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // Needs no braces because it declares no local variables. The same holds for the other
        // void, no-argument cases.
        case 2: // close()
            theCall.releaseInputStream();
            server.close();
            try {
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 3: // datastoreName()
        {
            theCall.releaseInputStream();
            String $result = server.datastoreName();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                // A null String is written as a null reference; writeObject does not reject it.
                out.writeObject($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 4: // datastoreType()
        {
            theCall.releaseInputStream();
            String $result = server.datastoreType();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // Follows the void, no-argument pattern: release input, call the server, then send an
        // empty normal-return header.
        case 5: // deleteObject()
            theCall.releaseInputStream();
            server.deleteObject();
            try {
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Follows the same pattern as close(). Any exception from server.destroy() leaves dispatch
        // before a result stream is opened.
        case 6: // destroy()
            theCall.releaseInputStream();
            server.destroy();
            try {
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 7: // fetchNext()
        {
            theCall.releaseInputStream();
            // The returned DKDDO is serialized by value into the reply, so the caller receives a
            // copy rather than a remote reference, unless DKDDO is itself exported.
            DKDDO $result = server.fetchNext();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 8: // fetchNextByName(java.lang.String)
        {
            String $param_String_1;
            try {
                ObjectInput in = theCall.getInputStream();
                // The cast to String is outside the catch list, so a non-String argument raises
                // ClassCastException. That exception is not wrapped as an UnmarshalException.
                $param_String_1 = (String) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            Object $result = server.fetchNextByName($param_String_1);
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 9: // fetchNextN(int, com.ibm.mm.sdk.common.dkCollection)
        {
            int $param_int_1;
            dkCollection $param_dkCollection_2;
            try {
                ObjectInput in = theCall.getInputStream();
                // The int was written first and the collection second, so they must be read in
                // that same order. Swapping these two reads would misinterpret the stream.
                $param_int_1 = in.readInt();
                $param_dkCollection_2 = (dkCollection) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            // The result is declared as Object and written with writeObject whatever its runtime
            // type.
            Object $result = server.fetchNextN($param_int_1,
                    $param_dkCollection_2);
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 10: // fetchNextNByName(java.lang.String, int, java.lang.Object[])
        {
            String $param_String_1;
            int $param_int_2;
            Object[] $param_arrayOf_Object_3;
            try {
                ObjectInput in = theCall.getInputStream();
                // Three arguments are read in signature order: a String object, a raw int, then an
                // Object array. Every element of the array must be deserializable on this side.
                $param_String_1 = (String) in.readObject();
                $param_int_2 = in.readInt();
                $param_arrayOf_Object_3 = (Object[]) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            Object $result = server.fetchNextNByName($param_String_1,
                    $param_int_2, $param_arrayOf_Object_3);
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // The same shape as fetchNext(): no arguments, and a DKDDO result written as an object.
        case 11: // fetchObject()
        {
            theCall.releaseInputStream();
            DKDDO $result = server.fetchObject();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 12: // fetchObjectByName(java.lang.String)
        {
            String $param_String_1;
            try {
                ObjectInput in = theCall.getInputStream();
                // Same argument handling as fetchNextByName, with one String read as an object and
                // cast.
                $param_String_1 = (String) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            Object $result = server.fetchObjectByName($param_String_1);
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 13: // findObject(int, java.lang.String)
        {
            int $param_int_1;
            String $param_String_2;
            try {
                ObjectInput in = theCall.getInputStream();
                // The int comes before the String on the wire, matching the order of parameters in
                // findObject(int, String).
                $param_int_1 = in.readInt();
                $param_String_2 = (String) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            DKDDO $result = server.findObject($param_int_1, $param_String_2);
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // Like cardinality(), the int position is written as a primitive with writeInt.
        case 14: // getPosition()
        {
            theCall.releaseInputStream();
            int $result = server.getPosition();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeInt($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 15: // handle(int)
        {
            int $param_int_1;
            try {
                ObjectInput in = theCall.getInputStream();
                $param_int_1 = in.readInt();
            } catch (java.io.IOException e) {
                // Only IOException is caught, because readInt cannot throw ClassNotFoundException.
                // Java rejects a catch clause for a checked exception the try block cannot throw.
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            // This is the handle(int) overload. The overloads have separate entries in operations
            // and separate hashes, so each call reaches the right one without checking argument
            // types.
            DKHandle $result = server.handle($param_int_1);
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // This is the String overload of handle, resolved to index 16 as distinct from index 15,
        // handle(int).
        case 16: // handle(java.lang.String)
        {
            String $param_String_1;
            try {
                ObjectInput in = theCall.getInputStream();
                $param_String_1 = (String) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            DKHandle $result = server.handle($param_String_1);
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 17: // isBegin()
        {
            theCall.releaseInputStream();
            boolean $result = server.isBegin();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                // A boolean result is written with writeBoolean and takes one byte in the reply.
                // The remaining boolean query cases through isValid() follow this same pattern.
                out.writeBoolean($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // A boolean query with no arguments; the result is written with writeBoolean.
        case 18: // isEnd()
        {
            theCall.releaseInputStream();
            boolean $result = server.isEnd();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeBoolean($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // A boolean query with no arguments, handled like isBegin().
        case 19: // isInBetween()
        {
            theCall.releaseInputStream();
            boolean $result = server.isInBetween();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeBoolean($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // A boolean query with no arguments, handled like isBegin().
        case 20: // isOpen()
        {
            theCall.releaseInputStream();
            boolean $result = server.isOpen();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeBoolean($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // A boolean query with no arguments, handled like isBegin().
        case 21: // isScrollable()
        {
            theCall.releaseInputStream();
            boolean $result = server.isScrollable();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeBoolean($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // A boolean query with no arguments, handled like isBegin().
        case 22: // isUpdatable()
        {
            theCall.releaseInputStream();
            boolean $result = server.isUpdatable();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeBoolean($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // The last of the boolean queries; the result is written with writeBoolean like the
        // others.
        case 23: // isValid()
        {
            theCall.releaseInputStream();
            boolean $result = server.isValid();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeBoolean($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // A DKDDO result, written by value like the fetchNext() result.
        case 24: // newObject()
        {
            theCall.releaseInputStream();
            DKDDO $result = server.newObject();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // A String result; null is passed through as a null reference.
        case 25: // objectType()
        {
            theCall.releaseInputStream();
            String $result = server.objectType();
            try {
                ObjectOutput out = theCall.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // The no-argument overload of open. It is index 26, while open(DKNVPair[]) is index 27.
        case 26: // open()
            theCall.releaseInputStream();
            server.open();
            try {
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 27: // open(com.ibm.mm.sdk.common.DKNVPair[])
        {
            DKNVPair[] $param_arrayOf_DKNVPair_1;
            try {
                ObjectInput in = theCall.getInputStream();
                // The whole DKNVPair array is read as one object, and its length travels inside
                // the serialized form. A null array from the caller arrives as null, and the cast
                // lets it through.
                $param_arrayOf_DKNVPair_1 = (DKNVPair[]) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            server.open($param_arrayOf_DKNVPair_1);
            try {
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 28: // setPosition(int, java.lang.Object)
        {
            int $param_int_1;
            Object $param_Object_2;
            try {
                ObjectInput in = theCall.getInputStream();
                $param_int_1 = in.readInt();
                // No cast is applied, so any deserializable value, including null, is passed on to
                // setPosition as it arrives.
                $param_Object_2 = in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            // Void result, so only the normal-return header follows.
            server.setPosition($param_int_1, $param_Object_2);
            try {
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // A void method with no arguments. It follows the same release, call and empty-header
        // sequence as close().
        case 29: // setToNext()
            theCall.releaseInputStream();
            server.setToNext();
            try {
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 30: // updateObject(com.ibm.mm.sdk.common.DKDDO)
        {
            DKDDO $param_DKDDO_1;
            try {
                ObjectInput in = theCall.getInputStream();
                // Same unmarshalling as addObject: one DKDDO read as an object and cast.
                $param_DKDDO_1 = (DKDDO) in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                theCall.releaseInputStream();
            }
            // The server receives a deserialized copy of the caller's DDO. Any changes the server
            // makes to that object are not sent back, because the reply carries no value.
            server.updateObject($param_DKDDO_1);
            try {
                theCall.getResultStream(true);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // Reached only on the non-negative opnum path, with an index outside 0 to 30 after the
        // interface hash has matched.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }
}
