/*
 * Server-side RMI dispatcher for a remote object of type dkRemoteAbstractRSCursorScrollable. It
 * receives one RemoteCall, works out which of the 41 listed operations the client invoked, reads
 * that operation's arguments from the call's input stream, runs the matching method on the target
 * object and writes any return value back. The operations table, the hash-to-number chain and the
 * switch cases share one index order, so table entry N, hash branch N and case N all name the same
 * method. Every case runs the same sequence: read arguments in the order the client wrote them,
 * release the input stream, call the implementation, then open the result stream and write the
 * reply. Read failures become UnmarshalException, write failures become MarshalException, and
 * exceptions from the implementation leave dispatch unwrapped.
 */
package com.ibm.mm.sdk.remote;

import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Has no instance fields. All per-call state lives in locals of dispatch, and the only shared data
 * is the static operations table and interface hash.
 */
public final class dkRemoteAbstractRSCursorScrollable_Skel
    implements Skeleton {

    /**
     * Operation descriptors as signature strings. A descriptor's array index is the operation
     * number that dispatch switches on, so inserting, removing or reordering an entry would shift
     * every later method unless the hash chain and the case labels are shifted with it.
     */
    private static final Operation[] operations = {
        new Operation("void addObject(int, com.ibm.mm.sdk.common.DKDDO)"),
        new Operation("void addRemoveCursor(int, com.ibm.mm.sdk.common.dkResultSetCursor, int)"),
        new Operation("int cardinality(int)"),
        new Operation("void close(int)"),
        new Operation("java.lang.String datastoreName(int)"),
        new Operation("java.lang.String datastoreType(int)"),
        new Operation("void deleteObject(int)"),
        new Operation("void destroy()"),
        new Operation("void destroy(int)"),
        new Operation("com.ibm.mm.sdk.common.DKDDO fetchFirst(int)"),
        new Operation("com.ibm.mm.sdk.common.DKDDO fetchLast(int)"),
        new Operation("com.ibm.mm.sdk.common.DKDDO fetchNext(int)"),
        new Operation("java.lang.Object fetchNextByName(int, java.lang.String)"),
        new Operation("java.lang.Object fetchNextN(int, int, com.ibm.mm.sdk.common.dkCollection)"),
        new Operation("java.lang.Object fetchNextNByName(int, java.lang.String, int, java.lang.Object[])"),
        new Operation("com.ibm.mm.sdk.common.DKDDO fetchObject(int)"),
        new Operation("java.lang.Object fetchObjectByName(int, java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKDDO fetchPrevious(int)"),
        new Operation("java.lang.Object fetchPreviousByName(int, java.lang.String)"),
        new Operation("java.lang.Object fetchPreviousN(int, int, com.ibm.mm.sdk.common.dkCollection)"),
        new Operation("java.lang.Object fetchPreviousNByName(int, java.lang.String, int, java.lang.Object[])"),
        new Operation("com.ibm.mm.sdk.common.DKDDO findObject(int, int, java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.dkResultSetCursor getCursor(int)"),
        new Operation("int getPosition(int)"),
        new Operation("com.ibm.mm.sdk.common.DKHandle handle(int, int)"),
        new Operation("com.ibm.mm.sdk.common.DKHandle handle(int, java.lang.String)"),
        new Operation("boolean isBegin(int)"),
        new Operation("boolean isEnd(int)"),
        new Operation("boolean isInBetween(int)"),
        new Operation("boolean isOpen(int)"),
        new Operation("boolean isScrollable(int)"),
        new Operation("boolean isUpdatable(int)"),
        new Operation("boolean isValid(int)"),
        new Operation("com.ibm.mm.sdk.common.DKDDO newObject(int)"),
        new Operation("java.lang.String objectType(int)"),
        new Operation("void open(int)"),
        new Operation("void open(int, com.ibm.mm.sdk.common.DKNVPair[])"),
        new Operation("void setPosition(int, int, java.lang.Object)"),
        new Operation("void setToNext(int)"),
        new Operation("void setToPrevious(int)"),
        new Operation("void updateObject(int, com.ibm.mm.sdk.common.DKDDO)")
    };
    
    /**
     * Single hash for the whole remote interface. It is checked only when a client supplies a
     * non-negative operation number, and it must equal the value that client sent or the call is
     * rejected before any argument is read.
     */
    private static final long interfaceHash = -4949412478267049782L;
    
    /**
     * Entry point the RMI runtime calls for each incoming invocation on this object. A negative
     * opnum means the method is named by its own hash. A non-negative opnum is taken as a direct
     * index into the table and is paired with the interface hash. Declared to throw Exception so
     * that whatever the implementation throws passes through to the caller unchanged.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // Per-method hash mode: the chain below turns the 64-bit hash into the table index.
        // Because it either assigns a value from 0 to 40 or throws, a negative opnum can never
        // reach the default case of the switch.
        if (opnum < 0) {
            if (hash == -4052201009533300261L) {
                // Example trace: a hash equal to this first constant sets opnum to 0, so the
                // switch runs case 0 and invokes addObject, matching the first table entry.
                opnum = 0;
            } else if (hash == -3047337923914574735L) {
                opnum = 1;
            } else if (hash == 4500032197001421078L) {
                opnum = 2;
            } else if (hash == -8813479922535946172L) {
                opnum = 3;
            } else if (hash == 4897606225646126703L) {
                opnum = 4;
            } else if (hash == 583967636128998683L) {
                opnum = 5;
            } else if (hash == -7642183598432563142L) {
                opnum = 6;
            } else if (hash == 6818594404755407126L) {
                // The two destroy overloads carry different hashes, so destroy() lands on 7 and
                // destroy(int) on 8. Overloads are told apart only by hash in this mode.
                opnum = 7;
            } else if (hash == 1428000412425093218L) {
                opnum = 8;
            } else if (hash == 296547563745698388L) {
                opnum = 9;
            } else if (hash == 8563857667321963576L) {
                opnum = 10;
            } else if (hash == 3111877745879768288L) {
                opnum = 11;
            } else if (hash == 6017420544319889829L) {
                opnum = 12;
            } else if (hash == 6960688726860785788L) {
                opnum = 13;
            } else if (hash == 4489383390395815114L) {
                opnum = 14;
            } else if (hash == -3739444999327223432L) {
                opnum = 15;
            } else if (hash == 7571797864062218563L) {
                opnum = 16;
            } else if (hash == 4389370497208130061L) {
                opnum = 17;
            } else if (hash == 3969367350958332829L) {
                opnum = 18;
            } else if (hash == -580836804190663732L) {
                opnum = 19;
            } else if (hash == -4721454107512486945L) {
                opnum = 20;
            } else if (hash == 1359111723227052842L) {
                opnum = 21;
            } else if (hash == 3328171905742291871L) {
                opnum = 22;
            } else if (hash == 6165136416263891087L) {
                opnum = 23;
            } else if (hash == 2082231369101677659L) {
                // handle(int, int) and handle(int, String) share a name but resolve to 24 and 25
                // here, because each signature has its own hash.
                opnum = 24;
            } else if (hash == 1116957844590849499L) {
                opnum = 25;
            } else if (hash == -9115316255869228210L) {
                opnum = 26;
            } else if (hash == -5826110328665087138L) {
                opnum = 27;
            } else if (hash == 1770499998813186990L) {
                opnum = 28;
            } else if (hash == -3979303070814101606L) {
                opnum = 29;
            } else if (hash == -8815808388687513147L) {
                opnum = 30;
            } else if (hash == 6403598936724813030L) {
                opnum = 31;
            } else if (hash == 5331367642451940879L) {
                opnum = 32;
            } else if (hash == -2462052759128158332L) {
                opnum = 33;
            } else if (hash == 1114453738250557847L) {
                opnum = 34;
            } else if (hash == -3109760846282802569L) {
                opnum = 35;
            } else if (hash == 1672672829438335000L) {
                // open(int) is 35 and open(int, DKNVPair[]) is 36. Mixing up these two branches
                // would make one overload read the other's argument layout.
                opnum = 36;
            } else if (hash == -6925787998611763702L) {
                opnum = 37;
            } else if (hash == 3281349694991624417L) {
                opnum = 38;
            } else if (hash == -1792362649060084017L) {
                opnum = 39;
            } else if (hash == -2971338674356128899L) {
                opnum = 40;
            } else {
                // A hash that matches none of the 41 branches ends the call here, before the
                // target is cast or any argument is read.
                throw new UnmarshalException("invalid method hash");
            }
        }  else {
            // Operation-number mode: opnum is used as given. This check only confirms that the
            // client and this dispatcher agree on the interface; it does not bound opnum, so an
            // out-of-range number passes here and is caught by the default case.
            if (hash != interfaceHash)
                throw new SkeletonMismatchException("interface hash mismatch");
        }
        
        // Happens after opnum is resolved, so a bad hash is reported as UnmarshalException even
        // when the target is of the wrong type. A target that is not a
        // dkRemoteAbstractRSCursorScrollable fails here with ClassCastException.
        dkRemoteAbstractRSCursorScrollable impl =
            (dkRemoteAbstractRSCursorScrollable) remote;
        // Each case is a self-contained block with its own locals, so a name such as ref can be
        // redeclared in every case without clashing.
        switch (opnum) {
            case 0: // addObject(int, com.ibm.mm.sdk.common.DKDDO)
            {
                // read arguments
                int ref; 
                // Declared outside the try so the values assigned inside it are still in scope for
                // the implementation call after the finally block.
                com.ibm.mm.sdk.common.DKDDO arg1;
                
                try {
                    // One ObjectInput serves both reads, so the int and then the DKDDO are
                    // consumed in exactly the order the client wrote them. Swapping the two reads
                    // would misparse the stream.
                    ObjectInput in = call.getInputStream();
                    ref = in.readInt();
                    // readObject deserialises the DKDDO, and a null sent by the client arrives as
                    // null and is handed on unchanged. A ClassCastException from this cast is not
                    // among the caught types, so it leaves dispatch as is rather than as
                    // UnmarshalException.
                    arg1 = (com.ibm.mm.sdk.common.DKDDO)
                        in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    // Raised when the class of a received object cannot be loaded on this side. It
                    // is wrapped like an I/O failure, so the client sees one exception type for
                    // any bad argument data.
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    // Runs whether reading succeeded or threw, so argument input is finished
                    // before the implementation runs or any reply is started.
                    call.releaseInputStream();
                }
                
                // call target implementation method
                impl.addObject(ref, arg1);
                
                // marshal return values, if any
                try {
                    // Reached only when addObject returned normally. Nothing is written for a void
                    // method, but requesting the result stream with true still marks the call as a
                    // normal return for the client. The result stream is requested once per call.
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                // Without the break, control would fall into case 1 and try to read more arguments
                // from a stream that has already been released.
                break;
            }
            case 1: // addRemoveCursor(int, com.ibm.mm.sdk.common.dkResultSetCursor, int)
            {
                // read arguments
                int arg1; 
                // addRemoveCursor takes an int, an object and another int, so this case needs both
                // readInt and readObject, and therefore both catch clauses.
                com.ibm.mm.sdk.common.dkResultSetCursor arg2;
                int arg3;
                try {
                    // Stream order is int, serialised dkResultSetCursor, int. The trailing int
                    // sits after the whole serialised object, so it can only be read once
                    // readObject has consumed that object.
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (com.ibm.mm.sdk.common.dkResultSetCursor)
                        in.readObject();
                    // Reads the last four bytes of the arguments. If the client stub wrote the
                    // values in a different order, these reads would pick up the wrong bytes as
                    // the int.
                    arg3 = in.readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                impl.addRemoveCursor(arg1, arg2, arg3);
                
                // marshal return values, if any
                try {
                    // addRemoveCursor returns void, so opening the result stream with true is the
                    // whole reply.
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 2: // cardinality(int)
            {
                // read arguments
                int ref; 
                try {
                    // A single int argument is read straight off the stream without keeping a
                    // named ObjectInput. No object is read, so ClassNotFoundException cannot occur
                    // and only IOException is caught.
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                int ret = impl.cardinality(ref);
                
                // marshal return values, if any
                try {
                    // A primitive result is written with writeInt, so the client must read it with
                    // readInt, not readObject. For example, a cardinality of 12 goes out as four
                    // bytes holding 12.
                    call.getResultStream(true).writeInt(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 3: // close(int)
            {
                // read arguments
                int ref; 
                try {
                    // close takes one int argument. The sequence is the same as in cardinality,
                    // but there is no value to return.
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                impl.close(ref);
                
                // marshal return values, if any
                try {
                    // Void result: a failure here happens after close has already run on the
                    // target, so the client sees a MarshalException even though the close itself
                    // completed.
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 4: // datastoreName(int)
            {
                // read arguments
                int ref; 
                try {
                    // Reads the single int argument for datastoreName.
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                String ret = impl.datastoreName(ref);
                
                // marshal return values, if any
                try {
                    // A String result goes through writeObject rather than a primitive writer, so
                    // a null return reaches the client as null instead of failing.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 5: // datastoreType(int)
            {
                // read arguments
                int ref; 
                try {
                    // Same single-int layout as datastoreName; only the method invoked differs.
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                String ret = impl.datastoreType(ref);
                
                // marshal return values, if any
                try {
                    // Returns the String from datastoreType as a serialised object; null passes
                    // through as null.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 6: // deleteObject(int)
            {
                // read arguments
                int ref; 
                try {
                    // deleteObject takes only the int. Any exception it throws propagates before
                    // the result stream is opened, so no normal-return reply is written.
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                impl.deleteObject(ref);
                
                // marshal return values, if any
                try {
                    // Signals a normal return for the void deleteObject.
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            // destroy() has no parameters, so the input stream is released at once without being
            // opened for reading. This keeps the release-before-reply order used by every other
            // case.
            case 7: // destroy()
            {
                // read arguments (none)
                call.releaseInputStream();
                
                // call target implementation method
                impl.destroy();
                
                // marshal return values, if any
                try {
                    // Unlike the other void cases there is no read step, so an UnmarshalException
                    // can never come from this case; only this marshal step can fail.
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 8: // destroy(int)
            {
                // read arguments
                int ref; 
                try {
                    // This overload of destroy reads one int, which is what sets it apart from
                    // case 7 on the wire.
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                impl.destroy(ref);
                
                // marshal return values, if any
                try {
                    // Void reply for destroy(int).
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 9: // fetchFirst(int)
            {
                // read arguments
                int ref; 
                try {
                    // fetchFirst takes one int. Its DKDDO result is serialised only after the
                    // implementation returns.
                    ref = call.getInputStream().readInt();
                }  catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                com.ibm.mm.sdk.common.DKDDO ret = impl.fetchFirst(ref);
                
                // marshal return values, if any
                try {
                    // writeObject serialises the returned DKDDO and everything reachable from it.
                    // A DKDDO graph that cannot be serialised raises an IOException here, which
                    // becomes MarshalException after fetchFirst has already run.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 10: // fetchLast(int)
            {
                // read arguments
                int ref; 
                try {
                    // fetchLast has the same one-int layout as fetchFirst.
                    ref = call.getInputStream().readInt();
                }  catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                com.ibm.mm.sdk.common.DKDDO ret = impl.fetchLast(ref);
                
                // marshal return values, if any
                try {
                    // Serialises the DKDDO returned by fetchLast; a null return is written as a
                    // null reference.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 11: // fetchNext(int)
            {
                // read arguments
                int ref; 
                try {
                    // Reads the int argument for fetchNext.
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                com.ibm.mm.sdk.common.DKDDO ret = impl.fetchNext(ref);
                
                // marshal return values, if any
                try {
                    // Sends the DKDDO from fetchNext the same way as the other DKDDO-returning
                    // cases.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 12: // fetchNextByName(int, java.lang.String)
            {
                // read arguments
                int ref; 
                java.lang.String name;
                try {
                    // Order is int then String. The String is read as an object, which is why
                    // ClassNotFoundException must also be caught here.
                    ObjectInput in = call.getInputStream();
                    ref = in.readInt();
                    // A String cast on whatever readObject produced. Any other type leaves
                    // dispatch as ClassCastException rather than UnmarshalException.
                    name = (java.lang.String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                java.lang.Object ret = impl.fetchNextByName(ref, name);
                
                // marshal return values, if any
                try {
                    // The declared return type is Object, so whatever fetchNextByName returns is
                    // serialised as is, and the client must cast it back itself.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 13: // fetchNextN(int, int, com.ibm.mm.sdk.common.dkCollection)
            {
                // read arguments
                int arg1; 
                int arg2;
                com.ibm.mm.sdk.common.dkCollection arg3;
                try {
                    // Two ints are read before the dkCollection, so the collection's serialised
                    // bytes start only after the first eight bytes of the arguments.
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = in.readInt();
                    // The dkCollection arrives as a deserialised object. A null sent by the client
                    // is passed to fetchNextN as null.
                    arg3 = (com.ibm.mm.sdk.common.dkCollection)
                        in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                java.lang.Object ret = impl.fetchNextN(arg1, arg2, arg3);
                
                // marshal return values, if any
                try {
                    // Object-typed result of fetchNextN written with writeObject.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 14: // fetchNextNByName(int, java.lang.String, int, java.lang.Object[])
            {
                // read arguments
                int ref; 
                java.lang.String name;
                int arg1;

                java.lang.Object[] objs;
                try {
                    // fetchNextNByName reads four values in a fixed order: int, String, int,
                    // Object array. Each primitive read sits exactly between the object reads the
                    // client wrote around it.
                    ObjectInput in = call.getInputStream();
                    ref = in.readInt();
                    name = (java.lang.String) in.readObject();
                    // The second int comes after the serialised String, so it cannot be read until
                    // that String has been consumed.
                    arg1 = in.readInt();

                    // The array is deserialised as one object, elements included. Its runtime type
                    // must be Object[] or a subtype for the cast to pass.
                    objs = (java.lang.Object[]) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                java.lang.Object ret = impl.fetchNextNByName(ref, name, arg1, objs);
                
                // marshal return values, if any
                try {
                    // Writes the Object result of fetchNextNByName.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 15: // fetchObject(int)
            {
                // read arguments
                int ref; 
                try {
                    // fetchObject takes one int and returns a DKDDO.
                    ref = call.getInputStream().readInt();
                }  catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                com.ibm.mm.sdk.common.DKDDO ret = impl.fetchObject(ref);
                
                // marshal return values, if any
                try {
                    // Serialises the DKDDO from fetchObject for the client.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 16: // fetchObjectByName(int, java.lang.String)
            {
                // read arguments
                int ref; 
                java.lang.String name;
                try {
                    // Same int-then-String layout as fetchNextByName, here feeding
                    // fetchObjectByName.
                    ObjectInput in = call.getInputStream();
                    ref = in.readInt();
                    name = (java.lang.String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                java.lang.Object ret = impl.fetchObjectByName(ref, name);
                
                // marshal return values, if any
                try {
                    // Object result of fetchObjectByName sent with writeObject.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 17: // fetchPrevious(int)
            {
                // read arguments
                int ref; 
                try {
                    // Single int argument for fetchPrevious.
                    ref = call.getInputStream().readInt();
                }  catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                com.ibm.mm.sdk.common.DKDDO ret = impl.fetchPrevious(ref);
                
                // marshal return values, if any
                try {
                    // Serialises the DKDDO from fetchPrevious.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 18: // fetchPreviousByName(int, java.lang.String)
            {
                // read arguments
                int ref; 
                java.lang.String name;
                try {
                    // int-then-String layout, the backward counterpart of case 12.
                    ObjectInput in = call.getInputStream();
                    ref = in.readInt();
                    name = (java.lang.String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                java.lang.Object ret = impl.fetchPreviousByName(ref, name);
                
                // marshal return values, if any
                try {
                    // Writes the Object returned by fetchPreviousByName.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 19: // fetchPreviousN(int, int, com.ibm.mm.sdk.common.dkCollection)
            {
                // read arguments
                int arg1; 
                int arg2;
                com.ibm.mm.sdk.common.dkCollection arg3;
                try {
                    // Same int, int, dkCollection layout as fetchNextN in case 13.
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = in.readInt();
                    arg3 = (com.ibm.mm.sdk.common.dkCollection)
                        in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // Invoked only after the finally block has released the input stream, so the
                // target method never shares the call's input side.
                java.lang.Object ret = impl.fetchPreviousN(arg1, arg2, arg3);
                
                // marshal return values, if any
                try {
                    // Object result of fetchPreviousN written back to the client.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 20: // fetchPreviousNByName(int, java.lang.String, int, java.lang.Object[])
            {
                // read arguments
                int ref; 
                java.lang.String name;
                int arg1;

                java.lang.Object[] objs;
                try {
                    // Same four-value layout as case 14: int, String, int, Object array.
                    ObjectInput in = call.getInputStream();
                    ref = in.readInt();
                    name = (java.lang.String) in.readObject();
                    arg1 = in.readInt();

                    objs = (java.lang.Object[]) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException(
                        "error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException(
                        "error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                java.lang.Object ret = impl.fetchPreviousNByName(
                                                ref, name, arg1, objs);
                
                // marshal return values, if any
                try {
                    // Writes the Object returned by fetchPreviousNByName.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException(
                        "error marshalling return", e);
                }
                break;
            }
            case 21: // findObject(int, int, java.lang.String)
            {
                // read arguments
                int arg1; 
                int arg2;
                java.lang.String arg3;
                try {
                    // findObject reads two ints and then a String. The String is the only object
                    // read and the only source of ClassNotFoundException in this case.
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = in.readInt();
                    // A null String from the client is passed to findObject as null.
                    arg3 = (java.lang.String)
                        in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                com.ibm.mm.sdk.common.DKDDO ret =
                    impl.findObject(arg1, arg2, arg3);
                
                // marshal return values, if any
                try {
                    // Serialises the DKDDO found by findObject; a null result reaches the client
                    // as null.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 22: // getCursor(int)
            {
                // read arguments
                int ref; 
                try {
                    // getCursor takes one int.
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                com.ibm.mm.sdk.common.dkResultSetCursor ret =
                    impl.getCursor(ref);
                
                // marshal return values, if any
                try {
                    // The dkResultSetCursor goes back through writeObject, so its class must be
                    // serialisable, or the client must be able to receive it as a remote
                    // reference, for this write to succeed.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 23: // getPosition(int)
            {
                // read arguments
                int ref; 
                try {
                    // Single int argument for getPosition.
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                int ret = impl.getPosition(ref);
                
                // marshal return values, if any
                try {
                    // Primitive int reply written with writeInt, like cardinality.
                    call.getResultStream(true).writeInt(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 24: // handle(int, int)
            {
                // read arguments
                int arg1; 
                int arg2;
                try {
                    // Only primitives are read here, so the DataInput view of the stream is
                    // enough. Since no object is read, ClassNotFoundException cannot arise and
                    // only IOException is caught.
                    java.io.DataInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = in.readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                com.ibm.mm.sdk.common.DKHandle ret =
                    impl.handle(arg1, arg2);
                
                // marshal return values, if any
                try {
                    // Serialises the DKHandle returned by handle(int, int).
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            // The second handle overload reads a String where case 24 reads an int, so each
            // overload's read sequence must stay tied to its own case number.
            case 25: // handle(int, java.lang.String)
            {
                // read arguments
                int ref; 
                java.lang.String name;
                try {
                    // int then String for handle(int, String).
                    ObjectInput in = call.getInputStream();
                    ref = in.readInt();
                    name = (java.lang.String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                com.ibm.mm.sdk.common.DKHandle ret =
                    impl.handle(ref, name);
                
                // marshal return values, if any
                try {
                    // DKHandle result of the String overload, written the same way as in case 24.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 26: // isBegin(int)
            {
                // read arguments
                int ref; 
                try {
                    // Single int argument for isBegin.
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                boolean ret = impl.isBegin(ref);
                
                // marshal return values, if any
                try {
                    // A boolean result goes out with writeBoolean as one byte, so the client must
                    // read it with readBoolean.
                    call.getResultStream(true).writeBoolean(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 27: // isEnd(int)
            {
                // read arguments
                int ref; 
                try {
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                boolean ret = impl.isEnd(ref);
                
                // marshal return values, if any
                try {
                    // Boolean reply for isEnd, written as a single byte.
                    call.getResultStream(true).writeBoolean(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 28: // isInBetween(int)
            {
                // read arguments
                int ref; 
                try {
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                boolean ret = impl.isInBetween(ref);
                
                // marshal return values, if any
                try {
                    // Boolean reply for isInBetween.
                    call.getResultStream(true).writeBoolean(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 29: // isOpen(int)
            {
                // read arguments
                int ref; 
                try {
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                boolean ret = impl.isOpen(ref);
                
                // marshal return values, if any
                try {
                    // Boolean reply for isOpen.
                    call.getResultStream(true).writeBoolean(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 30: // isScrollable(int)
            {
                // read arguments
                int ref; 
                try {
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                boolean ret = impl.isScrollable(ref);
                
                // marshal return values, if any
                try {
                    // Boolean reply for isScrollable.
                    call.getResultStream(true).writeBoolean(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 31: // isUpdatable(int)
            {
                // read arguments
                int ref; 
                try {
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                boolean ret = impl.isUpdatable(ref);
                
                // marshal return values, if any
                try {
                    // Boolean reply for isUpdatable.
                    call.getResultStream(true).writeBoolean(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 32: // isValid(int)
            {
                // read arguments
                int ref; 
                try {
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                boolean ret = impl.isValid(ref);
                
                // marshal return values, if any
                try {
                    // Boolean reply for isValid.
                    call.getResultStream(true).writeBoolean(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 33: // newObject(int)
            {
                // read arguments
                int ref; 
                try {
                    // newObject takes one int and returns a DKDDO.
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                com.ibm.mm.sdk.common.DKDDO ret = impl.newObject(ref);
                
                // marshal return values, if any
                try {
                    // Serialises the DKDDO created by newObject.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 34: // objectType(int)
            {
                // read arguments
                int ref; 
                try {
                    // Single int argument for objectType.
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                String ret = impl.objectType(ref);
                
                // marshal return values, if any
                try {
                    // String result of objectType sent with writeObject, so a null return is
                    // allowed.
                    call.getResultStream(true).writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            // open(int): the overload with only an int argument.
            case 35: // open(int)
            {
                // read arguments
                int ref; 
                try {
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                impl.open(ref);
                
                // marshal return values, if any
                try {
                    // Void reply for open(int).
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            // open with a DKNVPair array. It reads one more object than case 35, so the two
            // overloads are not interchangeable on the wire.
            case 36: // open(int, com.ibm.mm.sdk.common.DKNVPair[])
            {
                // read arguments
                int ref;
                com.ibm.mm.sdk.common.DKNVPair[] arg2;
                try {
                    // int first, then the whole DKNVPair array as a single serialised object.
                    ObjectInput in = call.getInputStream();
                    ref = in.readInt();
                    // A null array sent by the client reaches open as null. An array of another
                    // component type fails this cast with ClassCastException.
                    arg2 = (com.ibm.mm.sdk.common.DKNVPair[])
                    in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                impl.open(ref, arg2);
                
                // marshal return values, if any
                try {
                    // Void reply for open(int, DKNVPair[]).
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 37: // setPosition(int, int, java.lang.Object)
            {
                // read arguments
                int arg1; 
                int arg2;
                java.lang.Object arg3;
                try {
                    // setPosition reads two ints and then an arbitrary object.
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = in.readInt();
                    // A cast to Object cannot fail, so whatever readObject produces, including
                    // null, is passed to setPosition unchecked.
                    arg3 = (java.lang.Object)
                        in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                impl.setPosition(arg1, arg2, arg3);
                
                // marshal return values, if any
                try {
                    // Void reply for setPosition.
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 38: // setToNext(int)
            {
                // read arguments
                int ref; 
                try {
                    // Single int argument for setToNext.
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                impl.setToNext(ref);
                
                // marshal return values, if any
                try {
                    // Void reply for setToNext.
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 39: // setToPrevious(int)
            {
                // read arguments
                int ref; 
                try {
                    // Single int argument for setToPrevious.
                    ref = call.getInputStream().readInt();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                impl.setToPrevious(ref);
                
                // marshal return values, if any
                try {
                    // Void reply for setToPrevious.
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                break;
            }
            case 40: // updateObject(int, com.ibm.mm.sdk.common.DKDDO)
            {
                // read arguments
                int arg1; 
                com.ibm.mm.sdk.common.DKDDO arg2;
                try {
                    // int then DKDDO, the same layout as addObject in case 0.
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (com.ibm.mm.sdk.common.DKDDO)
                        in.readObject();
                } catch (java.io.IOException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new UnmarshalException
                        ("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                
                // call target implementation method
                impl.updateObject(arg1, arg2);
                
                // marshal return values, if any
                try {
                    // Void reply for updateObject, sent only after updateObject has returned
                    // normally.
                    call.getResultStream(true);
                } catch (java.io.IOException e) {
                    throw new MarshalException
                        ("error marshalling return", e);
                }
                // Last case. Any opnum not matched above goes to default.
                break;
            }
            // Reached only in operation-number mode, by a non-negative opnum above 40 that passed
            // the interface-hash check. For example, opnum 41 with the matching interface hash
            // ends here without any arguments being read.
            default:
                throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Gives callers the operation descriptors in table order.
     */
    public Operation[] getOperations() {
        try {
            // Array clone gives each caller its own array, so reordering or replacing entries in
            // the result cannot disturb the index order that dispatch relies on. The clone is
            // shallow, so the Operation objects themselves are shared.
            return (Operation[]) operations.clone();
        } catch (Throwable e) {
            // The leading throw lets the method end abruptly under Java's definite-return rules,
            // while sneakyThrow itself rethrows the original throwable unchanged rather than a
            // wrapper.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so no type check happens and the
        // throwable propagates as is, even a checked one the calling method does not declare.
        throw (T) thrown;
    }
}
