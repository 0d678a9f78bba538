/*
 * Dispatches incoming Java RMI calls to a DKRemoteResultSetCursorImpDES object. dispatch first
 * settles the operation index, either from the caller's number or from a method hash. It then
 * reads that operation's arguments from the call's input stream in a fixed order and releases that
 * stream. Next it invokes the matching server method, opens the result stream and writes the
 * return value, if there is one. The static operations table lists the 41 method signatures in the
 * same order as the switch case numbers, and getOperations hands out a copy of that table.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.io.DataInput;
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
 * Has no instance fields; the only state is the two static final constants at the end, so every
 * call to dispatch works only from its own arguments and the server object it is given.
 */
public final class DKRemoteResultSetCursorImpDES_Skel
    implements Skeleton
{

    /**
     * Nothing to initialize, because the class keeps no per-instance state.
     */
    public DKRemoteResultSetCursorImpDES_Skel()
    {
    }

    /**
     * Runs one remote call from start to finish and returns nothing itself; results go back
     * through call's result stream. remote is the target object, op is the operation index, or
     * negative when hash names the method instead, and hash is either that method hash or the
     * interface hash. Exceptions thrown by the server method are not caught here, so they leave
     * dispatch unchanged for its caller to report.
     */
    public void dispatch(Remote remote, RemoteCall call, int op, long hash)
        throws Exception
    {
    	// A negative operation number means the call is identified by its method hash
    	if(op<0)
        {
            // Each constant in this chain maps to exactly one operation index, 0 through 40. For
            // example, a call with op = -1 and this first hash gets op = 0 and goes on to case 0,
            // addObject.
            if(hash==-4052201009533300261L)
            {
                op = 0;
            } else
            if(hash==-3047337923914574735L)
            {
                op = 1;
            } else
            if(hash==4500032197001421078L)
            {
                op = 2;
            } else
            if(hash==-8813479922535946172L)
            {
                op = 3;
            } else
            if(hash==4897606225646126703L)
            {
                op = 4;
            } else
            if(hash==583967636128998683L)
            {
                op = 5;
            } else
            if(hash==-7642183598432563142L)
            {
                op = 6;
            } else
            if(hash==6818594404755407126L)
            {
                // The two destroy overloads have separate hashes and indices (7 for the
                // no-argument form, 8 for the int form), so the choice between them is made here
                // and not by argument types.
                op = 7;
            } else
            if(hash==1428000412425093218L)
            {
                op = 8;
            } else
            if(hash==296547563745698388L)
            {
                op = 9;
            } else
            if(hash==8563857667321963576L)
            {
                op = 10;
            } else
            if(hash==3111877745879768288L)
            {
                op = 11;
            } else
            if(hash==6017420544319889829L)
            {
                op = 12;
            } else
            if(hash==6960688726860785788L)
            {
                op = 13;
            } else
            if(hash==4489383390395815114L)
            {
                op = 14;
            } else
            if(hash==-3739444999327223432L)
            {
                op = 15;
            } else
            if(hash==7571797864062218563L)
            {
                op = 16;
            } else
            if(hash==4389370497208130061L)
            {
                op = 17;
            } else
            if(hash==3969367350958332829L)
            {
                op = 18;
            } else
            if(hash==-580836804190663732L)
            {
                op = 19;
            } else
            if(hash==-4721454107512486945L)
            {
                op = 20;
            } else
            if(hash==1359111723227052842L)
            {
                op = 21;
            } else
            if(hash==3328171905742291871L)
            {
                // handle(int, int) gets index 24 and handle(int, String) gets 25, each through its
                // own hash.
                op = 22;
            } else
            if(hash==6165136416263891087L)
            {
                op = 23;
            } else
            if(hash==2082231369101677659L)
            {
                op = 24;
            } else
            if(hash==1116957844590849499L)
            {
                op = 25;
            } else
            if(hash==-9115316255869228210L)
            {
                op = 26;
            } else
            if(hash==-5826110328665087138L)
            {
                op = 27;
            } else
            if(hash==1770499998813186990L)
            {
                op = 28;
            } else
            if(hash==-3979303070814101606L)
            {
                op = 29;
            } else
            if(hash==-8815808388687513147L)
            {
                op = 30;
            } else
            if(hash==6403598936724813030L)
            {
                // The remaining branches follow the same one-hash-to-one-index pattern, and the
                // indices ascend in step with the operations table.
                op = 31;
            } else
            if(hash==5331367642451940879L)
            {
                op = 32;
            } else
            if(hash==-2462052759128158332L)
            {
                op = 33;
            } else
            if(hash==1114453738250557847L)
            {
                op = 34;
            } else
            if(hash==-3109760846282802569L)
            {
                op = 35;
            } else
            if(hash==1672672829438335000L)
            {
                op = 36;
            } else
            if(hash==-6925787998611763702L)
            {
                op = 37;
            } else
            if(hash==3281349694991624417L)
            {
                op = 38;
            } else
            if(hash==-1792362649060084017L)
            {
                op = 39;
            } else
            if(hash==-2971338674356128899L)
            {
                op = 40;

            } else
            {
                // An unknown hash is rejected before any argument is read or any server method
                // runs, so a failed lookup leaves the server untouched.
                throw new UnmarshalException("invalid method hash");
            }
        } else
        if(hash!=interfaceHash)
        {
            // A non-negative op is trusted as an index only when the caller's hash equals the
            // interface hash. Negative ops skip this check, because their hash was already matched
            // against a method above. The range of op itself is checked only by the switch's
            // default branch.
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The target must be a DKRemoteResultSetCursorImpDES; any other object raises
        // ClassCastException here, before any argument has been read.
        DKRemoteResultSetCursorImpDES server = (DKRemoteResultSetCursorImpDES)remote;
        // Case numbers equal positions in the operations array, so case n runs the method whose
        // signature is operations[n].
        switch(op)
        {
        // addObject(int, DKDDO): reads an int and then a serialized DKDDO, and sends back an empty
        // normal return.
        case 0:
        {
            int id = 0;
            DKDDO ddo = null;
            try
            {
                // Arguments must be read in exactly the order and with exactly the types the
                // sending side wrote them. Swapping the two reads would misread the stream and end
                // in an UnmarshalException.
                ObjectInput in = call.getInputStream();
                id = in.readInt();
                // The cast is outside the catch list, so a serialized object of another class
                // raises ClassCastException rather than an UnmarshalException.
                ddo = (DKDDO)in.readObject();
            }
            catch(IOException ex)
            {
                // An I/O failure while reading arguments becomes an UnmarshalException that keeps
                // the original exception as its cause.
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                // A class that cannot be loaded on this side while reading the object is reported
                // the same way as an I/O failure.
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                // The input stream is released in a finally block, so it is freed whether reading
                // succeeded or failed, and always before the server method runs or a result stream
                // is opened.
                call.releaseInputStream();
            }
            // The server call runs only after all arguments are read and the input is released; if
            // it throws, no result stream is opened here.
            server.addObject(id, ddo);
            try
            {
                // Even for a void method, getResultStream(true) must be called: it marks the call
                // as a normal return although nothing is written after it.
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                // A failure while opening or writing the reply becomes a MarshalException with the
                // cause attached; by then the server method has already run and its effects
                // remain.
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // addRemoveCursor(int, dkResultSetCursor, int): two ints with a serialized cursor object
        // between them, read in that order.
        case 1:
        {
            int id = 0;
            dkResultSetCursor cursor = null;
            int option = 0;
            try
            {
                ObjectInput in = call.getInputStream();
                id = in.readInt();
                cursor = (dkResultSetCursor)in.readObject();
                // The second int comes after the object in the stream, so it can only be read once
                // the cursor object has been fully deserialized.
                option = in.readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            // All three values pass to the server as read; any of them may still hold its default
            // of 0 or null only if reading threw, and in that case this line is never reached.
            server.addRemoveCursor(id, cursor, option);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // cardinality(int): reads only an int and returns an int.
        case 2:
        {
            int id = 0;
            try
            {
                // Only a primitive is read, so ClassNotFoundException cannot occur and there is no
                // catch for it.
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            int cardinality = 0;
            cardinality = server.cardinality(id);
            try
            {
                // The int result is written as a primitive, right after the normal-return header,
                // on the same stream.
                call.getResultStream(true).writeInt(cardinality);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // close(int): one int argument and a void return.
        case 3:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.close(id);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // datastoreName(int): one int in and a String out.
        case 4:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            String name = null;
            name = server.datastoreName(id);
            try
            {
                // The String goes out through writeObject, so a null result travels as a null
                // reference instead of failing.
                call.getResultStream(true).writeObject(name);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // datastoreType(int): same shape as case 4, with an int in and a String written as an
        // object.
        case 5:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            String type = null;
            type = server.datastoreType(id);
            try
            {
                call.getResultStream(true).writeObject(type);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // deleteObject(int): one int in and an empty normal return.
        case 6:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.deleteObject(id);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // destroy(): the only operation without arguments, and the only one that passes no leading
        // int to the server.
        case 7:
        {
            // Nothing is read, but the input stream is still released before the server call so
            // that the reply can be opened afterward.
            call.releaseInputStream();
            server.destroy();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // destroy(int): the overload with an int argument, reached only through index 8 or its own
        // hash.
        case 8:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.destroy(id);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // fetchFirst(int): one int in and a DKDDO out.
        case 9:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            DKDDO ddo = null;
            ddo = server.fetchFirst(id);
            try
            {
                // The DKDDO is serialized with writeObject, so its class must be serializable for
                // the reply to succeed. A null result is sent as null.
                call.getResultStream(true).writeObject(ddo);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // fetchLast(int): same shape as fetchFirst, with an int in and a DKDDO out.
        case 10:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            DKDDO ddo = null;
            ddo = server.fetchLast(id);
            try
            {
                call.getResultStream(true).writeObject(ddo);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // fetchNext(int): same shape as fetchFirst, with an int in and a DKDDO out.
        case 11:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            DKDDO ddo = null;
            ddo = server.fetchNext(id);
            try
            {
                call.getResultStream(true).writeObject(ddo);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // fetchNextByName(int, String): an int followed by a serialized String.
        case 12:
        {
            int id = 0;
            String name = null;
            try
            {
                ObjectInput in = call.getInputStream();
                id = in.readInt();
                name = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The declared result type is Object, so whatever runtime class the server returns is
            // serialized as is.
            Object result = null;
            result = server.fetchNextByName(id, name);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // fetchNextN(int, int, dkCollection): two ints and then a collection object.
        case 13:
        {
            int id = 0;
            int count = 0;
            dkCollection collection = null;
            try
            {
                ObjectInput in = call.getInputStream();
                id = in.readInt();
                // The second int is read before the collection because the stream carries the
                // arguments in signature order.
                count = in.readInt();
                collection = (dkCollection)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object result = null;
            // The collection read from the stream is a deserialized copy on this side, so changes
            // the server makes to it stay here unless they are part of the returned Object.
            result = server.fetchNextN(id, count, collection);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // fetchNextNByName(int, String, int, Object[]): four arguments read in signature order,
        // with a String and an array of Objects among them.
        case 14:
        {
            int id = 0;
            String name = null;
            int count = 0;
            Object values[] = null;
            try
            {
                ObjectInput in = call.getInputStream();
                id = in.readInt();
                name = (String)in.readObject();
                count = in.readInt();
                // The array arrives as one serialized object; its elements may be of any
                // serializable class, and only the array itself is cast.
                values = (Object[])in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object result = null;
            result = server.fetchNextNByName(id, name, count, values);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // fetchObject(int): one int in and a DKDDO out.
        case 15:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            DKDDO ddo = null;
            ddo = server.fetchObject(id);
            try
            {
                call.getResultStream(true).writeObject(ddo);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // fetchObjectByName(int, String): an int and a String in, and an Object out.
        case 16:
        {
            int id = 0;
            String name = null;
            try
            {
                ObjectInput in = call.getInputStream();
                id = in.readInt();
                name = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object result = null;
            result = server.fetchObjectByName(id, name);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // fetchPrevious(int): mirrors fetchNext, with an int in and a DKDDO out.
        case 17:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            DKDDO ddo = null;
            ddo = server.fetchPrevious(id);
            try
            {
                call.getResultStream(true).writeObject(ddo);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // fetchPreviousByName(int, String): mirrors case 12.
        case 18:
        {
            int id = 0;
            String name = null;
            try
            {
                ObjectInput in = call.getInputStream();
                id = in.readInt();
                name = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object result = null;
            result = server.fetchPreviousByName(id, name);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // fetchPreviousN(int, int, dkCollection): mirrors case 13, with the same order of two ints
        // and then the collection.
        case 19:
        {
            int id = 0;
            int count = 0;
            dkCollection collection = null;
            try
            {
                ObjectInput in = call.getInputStream();
                id = in.readInt();
                count = in.readInt();
                collection = (dkCollection)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object result = null;
            result = server.fetchPreviousN(id, count, collection);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // fetchPreviousNByName(int, String, int, Object[]): mirrors case 14, with the same four
        // reads in the same order.
        case 20:
        {
            int id = 0;
            String name = null;
            int count = 0;
            Object values[] = null;
            try
            {
                ObjectInput in = call.getInputStream();
                id = in.readInt();
                name = (String)in.readObject();
                count = in.readInt();
                values = (Object[])in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object result = null;
            result = server.fetchPreviousNByName(id, name, count, values);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // findObject(int, int, String): two ints and then a String, returning a DKDDO.
        case 21:
        {
            int id = 0;
            int position = 0;
            String predicate = null;
            try
            {
                ObjectInput in = call.getInputStream();
                id = in.readInt();
                position = in.readInt();
                // The String comes last, so a class-loading or I/O failure here happens after both
                // ints are already read. The stream is still released by the finally block.
                predicate = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            DKDDO ddo = null;
            ddo = server.findObject(id, position, predicate);
            try
            {
                call.getResultStream(true).writeObject(ddo);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // getCursor(int): one int in and a dkResultSetCursor out.
        case 22:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkResultSetCursor cursor = null;
            cursor = server.getCursor(id);
            try
            {
                // The cursor is sent by serialization, so the caller gets whatever writeObject
                // produces for the returned object's class; null is sent as null.
                call.getResultStream(true).writeObject(cursor);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // getPosition(int): one int in and a primitive int out.
        case 23:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            int position = 0;
            position = server.getPosition(id);
            try
            {
                call.getResultStream(true).writeInt(position);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // handle(int, int): both arguments are primitives, so the stream is read through its
        // DataInput view and no ClassNotFoundException handling is needed.
        case 24:
        {
            int id = 0;
            int handleType = 0;
            try
            {
                DataInput in = call.getInputStream();
                id = in.readInt();
                handleType = in.readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            DKHandle handle = null;
            handle = server.handle(id, handleType);
            try
            {
                // The DKHandle is written as an object, so it travels by serialization like the
                // other object results.
                call.getResultStream(true).writeObject(handle);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // handle(int, String): the overload with a String argument, told apart from case 24 only
        // by its index or hash.
        case 25:
        {
            int id = 0;
            String name = null;
            try
            {
                ObjectInput in = call.getInputStream();
                id = in.readInt();
                name = (String)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            DKHandle handle = null;
            handle = server.handle(id, name);
            try
            {
                call.getResultStream(true).writeObject(handle);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // isBegin(int): one int in and a boolean out.
        case 26:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean begin = false;
            begin = server.isBegin(id);
            try
            {
                // Boolean results are written as primitives with writeBoolean, right after the
                // normal-return header.
                call.getResultStream(true).writeBoolean(begin);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // isEnd(int): same shape as isBegin, with an int in and a boolean out.
        case 27:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean end = false;
            end = server.isEnd(id);
            try
            {
                call.getResultStream(true).writeBoolean(end);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // isInBetween(int): one int in and a boolean out.
        case 28:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean inBetween = false;
            inBetween = server.isInBetween(id);
            try
            {
                call.getResultStream(true).writeBoolean(inBetween);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // isOpen(int): one int in and a boolean out.
        case 29:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean open = false;
            open = server.isOpen(id);
            try
            {
                call.getResultStream(true).writeBoolean(open);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // isScrollable(int): one int in and a boolean out.
        case 30:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean scrollable = false;
            scrollable = server.isScrollable(id);
            try
            {
                call.getResultStream(true).writeBoolean(scrollable);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // isUpdatable(int): one int in and a boolean out.
        case 31:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean updatable = false;
            updatable = server.isUpdatable(id);
            try
            {
                call.getResultStream(true).writeBoolean(updatable);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // isValid(int): one int in and a boolean out.
        case 32:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            boolean valid = false;
            valid = server.isValid(id);
            try
            {
                call.getResultStream(true).writeBoolean(valid);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // newObject(int): one int in and a DKDDO out, serialized as an object.
        case 33:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            DKDDO ddo = null;
            ddo = server.newObject(id);
            try
            {
                call.getResultStream(true).writeObject(ddo);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // objectType(int): one int in and a String out, written as an object.
        case 34:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            String type = null;
            type = server.objectType(id);
            try
            {
                call.getResultStream(true).writeObject(type);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // open(int): the overload with only the int, using index 35.
        case 35:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.open(id);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // open(int, DKNVPair[]): the overload that also reads an array of DKNVPair; it uses index
        // 36, so it never collides with case 35.
        case 36:
        {
            int id = 0;
            DKNVPair params[] = null;
            try
            {
                ObjectInput in = call.getInputStream();
                id = in.readInt();
                // The whole array is deserialized as one object and cast once; a null array comes
                // through as null.
                params = (DKNVPair[])in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.open(id, params);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // setPosition(int, int, Object): two ints followed by a value of any serializable class.
        case 37:
        {
            int id = 0;
            int position = 0;
            Object value = null;
            try
            {
                ObjectInput in = call.getInputStream();
                id = in.readInt();
                position = in.readInt();
                // The value is not cast, so only I/O or class-loading problems can make this read
                // fail; any deserialized class is passed through to the server.
                value = in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setPosition(id, position, value);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // setToNext(int): one int in and an empty normal return.
        case 38:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setToNext(id);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // setToPrevious(int): one int in and an empty normal return.
        case 39:
        {
            int id = 0;
            try
            {
                id = call.getInputStream().readInt();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setToPrevious(id);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // updateObject(int, DKDDO): reads the same pair of arguments as addObject but calls a
        // different server method.
        case 40:
        {
            int id = 0;
            DKDDO ddo = null;
            try
            {
                ObjectInput in = call.getInputStream();
                id = in.readInt();
                ddo = (DKDDO)in.readObject();
            }
            catch(IOException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            catch(ClassNotFoundException ex)
            {
                throw new UnmarshalException("error unmarshalling arguments", ex);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The DKDDO passed here is the copy deserialized on this side; the empty reply carries
            // none of the server's changes back.
            server.updateObject(id, ddo);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException ex)
            {
                throw new MarshalException("error marshalling return", ex);
            }
            break;
        }

        // Reached when a non-negative op passed the interface-hash check but is outside 0 to 40;
        // for example, op = 41 ends here. Nothing is read from the stream before the throw.
        default:
        {
            throw new UnmarshalException("invalid method number");
        }
        }
    }

    /**
     * Returns a fresh copy of the array, so callers can reorder or replace its entries without
     * changing the shared table. The copy is shallow: the Operation objects themselves are shared.
     */
    public Operation[] getOperations()
    {
        return (Operation[])operations.clone();
    }

    /**
     * Position n holds the signature for case n. Inserting or reordering entries without
     * renumbering the cases and hash branches to match would make the table describe the wrong
     * methods.
     */
    private static final Operation operations[] = {
        new Operation("void addObject(int, com.ibm.mm.sdk.common.DKDDO)"), new Operation("void addRemoveCursor(int, com.ibm.mm.sdk.common.dkResultSetCursor, int)"), new Operation("int cardinality(int)"), new Operation("void close(int)"), new Operation("java.lang.String datastoreName(int)"), new Operation("java.lang.String datastoreType(int)"), new Operation("void deleteObject(int)"), new Operation("void destroy()"), new Operation("void destroy(int)"), new Operation("com.ibm.mm.sdk.common.DKDDO fetchFirst(int)"), 
        new Operation("com.ibm.mm.sdk.common.DKDDO fetchLast(int)"), new Operation("com.ibm.mm.sdk.common.DKDDO fetchNext(int)"), new Operation("java.lang.Object fetchNextByName(int, java.lang.String)"), new Operation("java.lang.Object fetchNextN(int, int, com.ibm.mm.sdk.common.dkCollection)"), new Operation("java.lang.Object fetchNextNByName(int, java.lang.String, int, java.lang.Object[])"), new Operation("com.ibm.mm.sdk.common.DKDDO fetchObject(int)"), new Operation("java.lang.Object fetchObjectByName(int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKDDO fetchPrevious(int)"), new Operation("java.lang.Object fetchPreviousByName(int, java.lang.String)"), 
        new Operation("java.lang.Object fetchPreviousN(int, int, com.ibm.mm.sdk.common.dkCollection)"), new Operation("java.lang.Object fetchPreviousNByName(int, java.lang.String, int, java.lang.Object[])"), new Operation("com.ibm.mm.sdk.common.DKDDO findObject(int, int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkResultSetCursor getCursor(int)"), new Operation("int getPosition(int)"), new Operation("com.ibm.mm.sdk.common.DKHandle handle(int, int)"), new Operation("com.ibm.mm.sdk.common.DKHandle handle(int, java.lang.String)"), new Operation("boolean isBegin(int)"), new Operation("boolean isEnd(int)"), 
        new Operation("boolean isInBetween(int)"), new Operation("boolean isOpen(int)"), new Operation("boolean isScrollable(int)"), new Operation("boolean isUpdatable(int)"), new Operation("boolean isValid(int)"), new Operation("com.ibm.mm.sdk.common.DKDDO newObject(int)"), new Operation("java.lang.String objectType(int)"), new Operation("void open(int)"), new Operation("void open(int, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("void setPosition(int, int, java.lang.Object)"), 
        new Operation("void setToNext(int)"), new Operation("void setToPrevious(int)"), new Operation("void updateObject(int, com.ibm.mm.sdk.common.DKDDO)")
    };

    /**
     * Checked only on the non-negative op path: a caller that sends an operation number must also
     * send this exact value, or dispatch throws SkeletonMismatchException before reading any
     * arguments.
     */
    private static final long interfaceHash = -4949412478267049782L;
}
