/*
 * Serves Java RMI calls on a remote scrollable result-set cursor by turning each incoming call
 * into one direct method call on the local implementation object. dispatch first works out which
 * of the 38 operations is meant, either from a per-method hash or from an index checked against
 * the interface hash. It then reads that operation's arguments from the call's input stream,
 * releases the stream, invokes the method and writes any return value to the result stream. The
 * static operations table and the switch cases share one order, so table entry n describes the
 * method that case n calls. The only shared state is that table, which is filled once when the
 * class loads and is handed out only as copies.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;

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
 * Keeps no per-call fields: each dispatch works only on its own parameters and the static table,
 * which nothing writes after class loading, so one instance can serve calls on any number of
 * remote objects.
 */
public final class dkRemoteAbstractResultSetCursorScrollable_Skel implements Skeleton
{
    /**
     * One descriptor per dispatchable method, indexed by operation number; index 0 is addObject
     * and index 37 is updateObject, matching the switch in dispatch. Filled in the static block at
     * the end of the class.
     */
    private static final Operation[] operations;
    /**
     * Identifies the whole remote interface; a call that arrives with a non-negative operation
     * number must carry this value, otherwise dispatch rejects it as built against a different
     * interface.
     */
    private static final long interfaceHash = -8829169907609215573L;
    
    public dkRemoteAbstractResultSetCursorScrollable_Skel() {
        super();
    }
    
    /**
     * Returns a fresh copy of the table, so a caller that overwrites or reorders slots in its
     * array cannot change what later calls see.
     */
    public Operation[] getOperations() {
        try {
            return (Operation[])dkRemoteAbstractResultSetCursorScrollable_Skel.operations.clone();
        }
        catch (Throwable t) {
            // Passes any throwable on unchanged rather than wrapping it; the throw keyword here
            // makes the catch block end without needing a return.
            throw rethrow(t);
        }
    }
    
    /**
     * Resolves the operation, unmarshals arguments, runs the method on remote and marshals the
     * result; exceptions thrown by the invoked cursor method are not caught here and propagate out
     * of dispatch unchanged.
     */
    public void dispatch(final Remote remote, final RemoteCall remoteCall, int opnum, final long hash) throws Exception {
        // a negative operation number means the method is identified by its hash
        if (opnum < 0) {
            // Each known method hash maps to the table index of its method; for example a call
            // with opnum -1 and the hash on this line becomes opnum 0 and runs addObject.
            if (hash == -5494499257489960248L) {
                opnum = 0;
            }
            else if (hash == 1200263102480081639L) {
                opnum = 1;
            }
            else if (hash == -4742752445160157748L) {
                opnum = 2;
            }
            else if (hash == 6580713408917705078L) {
                opnum = 3;
            }
            else if (hash == -432215258384019030L) {
                opnum = 4;
            }
            else if (hash == -43349147218130002L) {
                opnum = 5;
            }
            else if (hash == 6818594404755407126L) {
                opnum = 6;
            }
            else if (hash == 5004768969225658950L) {
                opnum = 7;
            }
            else if (hash == -7718637041235070969L) {
                opnum = 8;
            }
            else if (hash == -1882719535237918522L) {
                opnum = 9;
            }
            else if (hash == -5310708314771864959L) {
                opnum = 10;
            }
            else if (hash == -2950947701203581632L) {
                opnum = 11;
            }
            else if (hash == 1057416880669289599L) {
                opnum = 12;
            }
            else if (hash == -8775245482206671806L) {
                opnum = 13;
            }
            else if (hash == -8867829129082423931L) {
                opnum = 14;
            }
            else if (hash == -2863533922524159209L) {
                opnum = 15;
            }
            else if (hash == 5330514842236595525L) {
                opnum = 16;
            }
            else if (hash == 7617265553223632839L) {
                opnum = 17;
            }
            else if (hash == 7342072131860181470L) {
                opnum = 18;
            }
            else if (hash == -5872284313192054700L) {
                opnum = 19;
            }
            else if (hash == -394527602873946101L) {
                opnum = 20;
            }
            else if (hash == -8718753573315535765L) {
                opnum = 21;
            }
            else if (hash == -340116417601111574L) {
                opnum = 22;
            }
            else if (hash == 7015716087151376839L) {
                opnum = 23;
            }
            else if (hash == -2853459819997386883L) {
                opnum = 24;
            }
            else if (hash == 4482181103963974524L) {
                opnum = 25;
            }
            else if (hash == 2284995025696174221L) {
                opnum = 26;
            }
            else if (hash == 7158415508941888793L) {
                opnum = 27;
            }
            else if (hash == -6832617660102925855L) {
                opnum = 28;
            }
            else if (hash == -2493096053798336955L) {
                opnum = 29;
            }
            else if (hash == -6913856729441573878L) {
                opnum = 30;
            }
            else if (hash == -3282576355076069874L) {
                opnum = 31;
            }
            else if (hash == 2108930122558793662L) {
                opnum = 32;
            }
            else if (hash == 2459146609135493176L) {
                opnum = 33;
            }
            else if (hash == -5593210282903407189L) {
                opnum = 34;
            }
            else if (hash == 9191121637553356097L) {
                opnum = 35;
            }
            else if (hash == -8350284869251103484L) {
                opnum = 36;
            }
            else {
                // The last hash in the chain; any hash that matched none of the 38 ends here with
                // UnmarshalException, so on this path the switch only ever sees 0 through 37.
                if (hash != 8146430720391464824L) {
                    throw new UnmarshalException("invalid method hash");
                }
                opnum = 37;
            }
        }
        else if (hash != -8829169907609215573L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The cast happens before any argument is read, so a remote object of another type fails
        // with ClassCastException while the input stream is still unread.
        final dkRemoteAbstractResultSetCursorScrollable remoteAbstractResultSetCursorScrollable = (dkRemoteAbstractResultSetCursorScrollable)remote;
        // Every case keeps the same order: read all arguments, release the input stream, invoke
        // the method, then open the result stream and write the return value, if any.
        switch (opnum) {
            case 0: {
                DKDDO dkddo;
                try {
                    // Only IOException and ClassNotFoundException are translated; a stream that
                    // holds an object of another type fails the DKDDO cast with ClassCastException
                    // instead.
                    dkddo = (DKDDO)remoteCall.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    // Runs whether or not reading succeeded, so the input stream is always
                    // released before the method is invoked or an unmarshalling error leaves
                    // dispatch.
                    remoteCall.releaseInputStream();
                }
                // Runs only after the argument is fully read; a null DKDDO sent by the caller
                // reaches addObject as null.
                remoteAbstractResultSetCursorScrollable.addObject(dkddo);
                try {
                    // Nothing is written for a void method, but the result stream must still be
                    // opened with true so the call is answered as a normal return.
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    // By this point addObject has already run, so a failure while opening the
                    // result stream reports an error to the caller even though the object was
                    // added.
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 1: {
                // Operations without arguments read nothing and release the input stream at once.
                remoteCall.releaseInputStream();
                final int cardinality = remoteAbstractResultSetCursorScrollable.cardinality();
                try {
                    // Written as a primitive int, so the caller must read it with readInt rather
                    // than readObject.
                    remoteCall.getResultStream(true).writeInt(cardinality);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 2: {
                remoteCall.releaseInputStream();
                // close takes no argument and returns nothing, so only the empty normal return
                // follows it.
                remoteAbstractResultSetCursorScrollable.close();
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 3: {
                remoteCall.releaseInputStream();
                final String datastoreName = remoteAbstractResultSetCursorScrollable.datastoreName();
                try {
                    // Strings go out through writeObject, so a null name is sent as null.
                    remoteCall.getResultStream(true).writeObject(datastoreName);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 4: {
                remoteCall.releaseInputStream();
                final String datastoreType = remoteAbstractResultSetCursorScrollable.datastoreType();
                try {
                    // Same pattern as datastoreName, with the type string in place of the name.
                    remoteCall.getResultStream(true).writeObject(datastoreType);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 5: {
                remoteCall.releaseInputStream();
                // deleteObject receives no argument here; whatever it acts on is chosen by the
                // remote object's own state, not by this call.
                remoteAbstractResultSetCursorScrollable.deleteObject();
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 6: {
                remoteCall.releaseInputStream();
                // Like close, destroy is answered only with an empty normal return once it
                // finishes.
                remoteAbstractResultSetCursorScrollable.destroy();
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 7: {
                remoteCall.releaseInputStream();
                // The fetched DKDDO is serialized whole; a null result is sent as null.
                final DKDDO fetchFirst = remoteAbstractResultSetCursorScrollable.fetchFirst();
                try {
                    remoteCall.getResultStream(true).writeObject(fetchFirst);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 8: {
                remoteCall.releaseInputStream();
                // Same as fetchFirst, with fetchLast as the invoked method.
                final DKDDO fetchLast = remoteAbstractResultSetCursorScrollable.fetchLast();
                try {
                    remoteCall.getResultStream(true).writeObject(fetchLast);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 9: {
                remoteCall.releaseInputStream();
                // fetchNext is invoked with no argument, so which object it returns depends only
                // on the remote object's own state.
                final DKDDO fetchNext = remoteAbstractResultSetCursorScrollable.fetchNext();
                try {
                    remoteCall.getResultStream(true).writeObject(fetchNext);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 10: {
                String typeName;
                try {
                    // The single argument is read as a String; a null sent by the caller is passed
                    // on as null.
                    typeName = (String)remoteCall.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // Declared as Object, so whatever runtime type is returned is serialized; a value
                // that cannot be serialized fails in writeObject and becomes MarshalException.
                final Object fetchNextByName = remoteAbstractResultSetCursorScrollable.fetchNextByName(typeName);
                try {
                    remoteCall.getResultStream(true).writeObject(fetchNextByName);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 11: {
                int count;
                dkCollection collection;
                try {
                    final ObjectInput inputStream = remoteCall.getInputStream();
                    // Reads the int before the collection; this order must match the order in
                    // which the caller wrote its arguments, or the reads fail or misread.
                    count = inputStream.readInt();
                    collection = (dkCollection)inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // The same two values, in the same order, are forwarded to fetchNextN.
                final Object fetchNextN = remoteAbstractResultSetCursorScrollable.fetchNextN(count, collection);
                try {
                    remoteCall.getResultStream(true).writeObject(fetchNextN);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 12: {
                String typeName;
                int count;
                Object[] objects;
                try {
                    final ObjectInput inputStream = remoteCall.getInputStream();
                    // Three arguments in a fixed order: the String, then the int, then the Object
                    // array; both objects may arrive as null.
                    typeName = (String)inputStream.readObject();
                    count = inputStream.readInt();
                    objects = (Object[])inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // The three values are passed to fetchNextNByName in the same order they were
                // read.
                final Object fetchNextNByName = remoteAbstractResultSetCursorScrollable.fetchNextNByName(typeName, count, objects);
                try {
                    remoteCall.getResultStream(true).writeObject(fetchNextNByName);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 13: {
                remoteCall.releaseInputStream();
                // Takes no argument; the returned DKDDO, or null, is written as an object.
                final DKDDO fetchObject = remoteAbstractResultSetCursorScrollable.fetchObject();
                try {
                    remoteCall.getResultStream(true).writeObject(fetchObject);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 14: {
                String typeName;
                try {
                    typeName = (String)remoteCall.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // The String read above is the only argument; the Object result is written as
                // whatever type it has.
                final Object fetchObjectByName = remoteAbstractResultSetCursorScrollable.fetchObjectByName(typeName);
                try {
                    remoteCall.getResultStream(true).writeObject(fetchObjectByName);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 15: {
                remoteCall.releaseInputStream();
                // Same shape as fetchNext, with fetchPrevious as the invoked method.
                final DKDDO fetchPrevious = remoteAbstractResultSetCursorScrollable.fetchPrevious();
                try {
                    remoteCall.getResultStream(true).writeObject(fetchPrevious);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 16: {
                String typeName;
                try {
                    typeName = (String)remoteCall.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // Mirrors fetchNextByName, with fetchPreviousByName as the invoked method.
                final Object fetchPreviousByName = remoteAbstractResultSetCursorScrollable.fetchPreviousByName(typeName);
                try {
                    remoteCall.getResultStream(true).writeObject(fetchPreviousByName);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 17: {
                int count;
                dkCollection collection;
                try {
                    final ObjectInput inputStream = remoteCall.getInputStream();
                    // Same order as fetchNextN: the int first, then the collection.
                    count = inputStream.readInt();
                    collection = (dkCollection)inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // The count and collection are forwarded to fetchPreviousN unchanged.
                final Object fetchPreviousN = remoteAbstractResultSetCursorScrollable.fetchPreviousN(count, collection);
                try {
                    remoteCall.getResultStream(true).writeObject(fetchPreviousN);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 18: {
                String typeName;
                int count;
                Object[] objects;
                try {
                    final ObjectInput inputStream = remoteCall.getInputStream();
                    // Same three-part order as fetchNextNByName: String, int, then Object array.
                    typeName = (String)inputStream.readObject();
                    count = inputStream.readInt();
                    objects = (Object[])inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // The three values are passed to fetchPreviousNByName in the order they were read.
                final Object fetchPreviousNByName = remoteAbstractResultSetCursorScrollable.fetchPreviousNByName(typeName, count, objects);
                try {
                    remoteCall.getResultStream(true).writeObject(fetchPreviousNByName);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 19: {
                int option;
                String typeName;
                try {
                    final ObjectInput inputStream = remoteCall.getInputStream();
                    // The int option comes first, then the String; the caller must send them in
                    // that order.
                    option = inputStream.readInt();
                    typeName = (String)inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // findObject gets both arguments; the DKDDO it returns, or null, is written as an
                // object.
                final DKDDO found = remoteAbstractResultSetCursorScrollable.findObject(option, typeName);
                try {
                    remoteCall.getResultStream(true).writeObject(found);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 20: {
                remoteCall.releaseInputStream();
                final int position = remoteAbstractResultSetCursorScrollable.getPosition();
                try {
                    // Like cardinality, the position is written as a primitive int.
                    remoteCall.getResultStream(true).writeInt(position);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 21: {
                int index;
                try {
                    // readInt cannot raise ClassNotFoundException, so this case catches only
                    // IOException.
                    index = remoteCall.getInputStream().readInt();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // The int overload of handle is reached only as operation 21; the String overload
                // is operation 22.
                final DKHandle handle = remoteAbstractResultSetCursorScrollable.handle(index);
                try {
                    remoteCall.getResultStream(true).writeObject(handle);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 22: {
                String propName;
                try {
                    // The property name for the String overload of handle arrives as an object and
                    // may be null.
                    propName = (String)remoteCall.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // Calls the String overload of handle; the returned DKHandle is written as an
                // object.
                final DKHandle handle = remoteAbstractResultSetCursorScrollable.handle(propName);
                try {
                    remoteCall.getResultStream(true).writeObject(handle);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 23: {
                remoteCall.releaseInputStream();
                final boolean begin = remoteAbstractResultSetCursorScrollable.isBegin();
                try {
                    // Boolean results go out as primitives through writeBoolean; the same holds
                    // for the other yes-or-no queries that follow.
                    remoteCall.getResultStream(true).writeBoolean(begin);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 24: {
                remoteCall.releaseInputStream();
                // The isEnd result is sent as a primitive boolean, like isBegin above.
                final boolean end = remoteAbstractResultSetCursorScrollable.isEnd();
                try {
                    remoteCall.getResultStream(true).writeBoolean(end);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 25: {
                remoteCall.releaseInputStream();
                // The isInBetween result is sent as a primitive boolean, like isBegin above.
                final boolean inBetween = remoteAbstractResultSetCursorScrollable.isInBetween();
                try {
                    remoteCall.getResultStream(true).writeBoolean(inBetween);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 26: {
                remoteCall.releaseInputStream();
                // The isOpen result is sent as a primitive boolean, like isBegin above.
                final boolean open = remoteAbstractResultSetCursorScrollable.isOpen();
                try {
                    remoteCall.getResultStream(true).writeBoolean(open);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 27: {
                remoteCall.releaseInputStream();
                // The isScrollable result is sent as a primitive boolean, like isBegin above.
                final boolean scrollable = remoteAbstractResultSetCursorScrollable.isScrollable();
                try {
                    remoteCall.getResultStream(true).writeBoolean(scrollable);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 28: {
                remoteCall.releaseInputStream();
                // The isUpdatable result is sent as a primitive boolean, like isBegin above.
                final boolean updatable = remoteAbstractResultSetCursorScrollable.isUpdatable();
                try {
                    remoteCall.getResultStream(true).writeBoolean(updatable);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 29: {
                remoteCall.releaseInputStream();
                // The isValid result is sent as a primitive boolean, like isBegin above.
                final boolean valid = remoteAbstractResultSetCursorScrollable.isValid();
                try {
                    remoteCall.getResultStream(true).writeBoolean(valid);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 30: {
                remoteCall.releaseInputStream();
                // newObject takes no argument; the DKDDO it returns is serialized back to the
                // caller.
                final DKDDO newObject = remoteAbstractResultSetCursorScrollable.newObject();
                try {
                    remoteCall.getResultStream(true).writeObject(newObject);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 31: {
                remoteCall.releaseInputStream();
                // Written through writeObject, so a null type string is sent as null.
                final String objectType = remoteAbstractResultSetCursorScrollable.objectType();
                try {
                    remoteCall.getResultStream(true).writeObject(objectType);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 32: {
                remoteCall.releaseInputStream();
                // The no-argument overload of open is operation 32; the overload that takes
                // options is operation 33.
                remoteAbstractResultSetCursorScrollable.open();
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 33: {
                DKNVPair[] options;
                try {
                    // The options arrive as one serialized DKNVPair array; a null array is passed
                    // on as null.
                    options = (DKNVPair[])remoteCall.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // Calls the open overload that takes the options array; it returns nothing, so
                // only an empty normal return follows.
                remoteAbstractResultSetCursorScrollable.open(options);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 34: {
                int cursorType;
                Object rowId;
                try {
                    final ObjectInput inputStream = remoteCall.getInputStream();
                    cursorType = inputStream.readInt();
                    // The int comes first, then the row value, which is read as a plain Object
                    // with no cast, so any serializable type is accepted.
                    rowId = inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // The int and the Object are forwarded in the order read; setPosition returns
                // nothing.
                remoteAbstractResultSetCursorScrollable.setPosition(cursorType, rowId);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 35: {
                remoteCall.releaseInputStream();
                // setToNext takes no argument and returns nothing.
                remoteAbstractResultSetCursorScrollable.setToNext();
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 36: {
                remoteCall.releaseInputStream();
                // setToPrevious takes no argument and returns nothing.
                remoteAbstractResultSetCursorScrollable.setToPrevious();
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 37: {
                DKDDO dkddo;
                try {
                    // Read and checked exactly like the argument of addObject in case 0.
                    dkddo = (DKDDO)remoteCall.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    remoteCall.releaseInputStream();
                }
                // updateObject runs before the result stream is opened, so a later marshalling
                // failure leaves the update in place.
                remoteAbstractResultSetCursorScrollable.updateObject(dkddo);
                try {
                    remoteCall.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            default: {
                // Reached only through the interface-hash path, when a non-negative opnum is 38 or
                // more.
                throw new UnmarshalException("invalid method number");
            }
        }
    }
    
    /**
     * Throws any throwable, checked or not, without declaring it, so a method with no throws
     * clause can pass a checked exception through unchanged.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        // Because of type erasure the cast checks nothing at run time, so the original throwable
        // is thrown as it is, with its own type and stack trace.
        throw (T)t;
    }
    
    static {
        // The order of this array must stay identical to the case numbers in dispatch and to the
        // opnum values assigned in the hash chain; inserting a method means updating all three in
        // step.
        operations = new Operation[] { new Operation("void addObject(com.ibm.mm.sdk.common.DKDDO)"), new Operation("int cardinality()"), new Operation("void close()"), new Operation("java.lang.String datastoreName()"), new Operation("java.lang.String datastoreType()"), new Operation("void deleteObject()"), new Operation("void destroy()"), new Operation("com.ibm.mm.sdk.common.DKDDO fetchFirst()"), new Operation("com.ibm.mm.sdk.common.DKDDO fetchLast()"), new Operation("com.ibm.mm.sdk.common.DKDDO fetchNext()"), new Operation("java.lang.Object fetchNextByName(java.lang.String)"), new Operation("java.lang.Object fetchNextN(int, com.ibm.mm.sdk.common.dkCollection)"), new Operation("java.lang.Object fetchNextNByName(java.lang.String, int, java.lang.Object[])"), new Operation("com.ibm.mm.sdk.common.DKDDO fetchObject()"), new Operation("java.lang.Object fetchObjectByName(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKDDO fetchPrevious()"), new Operation("java.lang.Object fetchPreviousByName(java.lang.String)"), new Operation("java.lang.Object fetchPreviousN(int, com.ibm.mm.sdk.common.dkCollection)"), new Operation("java.lang.Object fetchPreviousNByName(java.lang.String, int, java.lang.Object[])"), new Operation("com.ibm.mm.sdk.common.DKDDO findObject(int, java.lang.String)"), new Operation("int getPosition()"), new Operation("com.ibm.mm.sdk.common.DKHandle handle(int)"), new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"), new Operation("boolean isBegin()"), new Operation("boolean isEnd()"), new Operation("boolean isInBetween()"), new Operation("boolean isOpen()"), new Operation("boolean isScrollable()"), new Operation("boolean isUpdatable()"), new Operation("boolean isValid()"), new Operation("com.ibm.mm.sdk.common.DKDDO newObject()"), new Operation("java.lang.String objectType()"), new Operation("void open()"), new Operation("void open(com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("void setPosition(int, java.lang.Object)"), new Operation("void setToNext()"), new Operation("void setToPrevious()"), new Operation("void updateObject(com.ibm.mm.sdk.common.DKDDO)") };
    }
}
