/*
 * Forwards each call on a remote result-set cursor over Java RMI to the remote object behind the
 * inherited ref, then returns whatever that object sends back. Each public method picks one of two
 * call paths from the static flag useNewInvoke. The first is the reflective RemoteRef.invoke,
 * which takes a cached Method and a boxed argument array. The second is the RemoteCall path, which
 * names the operation by its index in the operations table and writes arguments and reads results
 * by hand. The static initializer runs once at class load and sets the flag and the Method fields,
 * so every instance shares that state and differs only in its ref.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Implements both cursor interfaces, so one stub serves plain and scrollable callers alike. No
 * method keeps cursor state locally. Every query, even isEnd or getPosition, costs a full round
 * trip through ref, and its answer reflects only the remote side at that moment.
 */
public final class DKRemoteResultSetCursorImpDES_Stub extends RemoteStub
    implements Remote, dkRemoteRSCursorScrollable, dkRemoteRSCursor
{

    /**
     * RemoteStub is Serializable, so stubs are written into streams. This value fixes the
     * serialized form; changing it makes stubs written by one build fail to deserialize in
     * another.
     */
    private static final long serialVersionUID = 2L;
    /**
     * True only when the static initializer found the four-argument RemoteRef.invoke and every one
     * of the Method lookups after it also succeeded. False sends every method down the RemoteCall
     * path. It is written only during class initialization and read on each call.
     */
    private static boolean useNewInvoke;
    /**
     * The Method fields from here down name the interface method that each reflective invoke
     * stands for. They are read only inside the useNewInvoke branch. If a lookup fails partway,
     * the fields already assigned stay set but go unread because the flag is false.
     */
    private static Method addObjectMethod;
    private static Method addRemoveCursorMethod;
    private static Method cardinalityMethod;
    private static Method closeMethod;
    private static Method datastoreNameMethod;
    private static Method datastoreTypeMethod;
    private static Method deleteObjectMethod;
    /**
     * destroy is overloaded, so it has two fields. destroyMethod is the no-argument form
     * (operation 7) and destroyByIndexMethod takes an int (operation 8).
     */
    private static Method destroyMethod;
    private static Method destroyByIndexMethod;
    private static Method fetchFirstMethod;
    private static Method fetchLastMethod;
    private static Method fetchNextMethod;
    private static Method fetchNextByNameMethod;
    private static Method fetchNextNMethod;
    private static Method fetchNextNByNameMethod;
    private static Method fetchObjectMethod;
    private static Method fetchObjectByNameMethod;
    private static Method fetchPreviousMethod;
    private static Method fetchPreviousByNameMethod;
    private static Method fetchPreviousNMethod;
    private static Method fetchPreviousNByNameMethod;
    private static Method findObjectMethod;
    private static Method getCursorMethod;
    private static Method getPositionMethod;
    /**
     * handle is overloaded. handleByKeyMethod takes two ints (operation 24) and handleByNameMethod
     * takes an int and a String (operation 25).
     */
    private static Method handleByKeyMethod;
    private static Method handleByNameMethod;
    private static Method isBeginMethod;
    private static Method isEndMethod;
    private static Method isInBetweenMethod;
    private static Method isOpenMethod;
    private static Method isScrollableMethod;
    private static Method isUpdatableMethod;
    private static Method isValidMethod;
    private static Method newObjectMethod;
    private static Method objectTypeMethod;
    /**
     * open is overloaded. openMethod takes only the int (operation 35) and openWithPairsMethod
     * adds a DKNVPair array (operation 36).
     */
    private static Method openMethod;
    private static Method openWithPairsMethod;
    private static Method setPositionMethod;
    private static Method setToNextMethod;
    private static Method setToPreviousMethod;
    private static Method updateObjectMethod;
    /**
     * Interface hash for the operations table. Every RemoteCall path passes this same value to
     * newCall, so both ends can confirm they agree on the operation list before an index is read
     * as a method.
     */
    private static final long interfaceHash = -4949412478267049782L;
    /**
     * Operation table for the RemoteCall path. A method's position here is the index it passes to
     * newCall: cardinality is 2 and updateObject is 40. The 41 entries are in signature-text
     * order. Inserting or reordering one shifts every later index, and each newCall below would
     * then name the wrong method.
     */
    private static final Operation operations[] = {
        new Operation("void addObject(int, com.ibm.mm.sdk.common.DKDDO)"), new Operation("void addRemoveCursor(int, com.ibm.mm.sdk.common.dkResultSetCursor, int)"), new Operation("int cardinality(int)"), new Operation("void close(int)"), new Operation("java.lang.String datastoreName(int)"), new Operation("java.lang.String datastoreType(int)"), new Operation("void deleteObject(int)"), new Operation("void destroy()"), new Operation("void destroy(int)"), new Operation("com.ibm.mm.sdk.common.DKDDO fetchFirst(int)"), 
        new Operation("com.ibm.mm.sdk.common.DKDDO fetchLast(int)"), new Operation("com.ibm.mm.sdk.common.DKDDO fetchNext(int)"), new Operation("java.lang.Object fetchNextByName(int, java.lang.String)"), new Operation("java.lang.Object fetchNextN(int, int, com.ibm.mm.sdk.common.dkCollection)"), new Operation("java.lang.Object fetchNextNByName(int, java.lang.String, int, java.lang.Object[])"), new Operation("com.ibm.mm.sdk.common.DKDDO fetchObject(int)"), new Operation("java.lang.Object fetchObjectByName(int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKDDO fetchPrevious(int)"), new Operation("java.lang.Object fetchPreviousByName(int, java.lang.String)"), 
        new Operation("java.lang.Object fetchPreviousN(int, int, com.ibm.mm.sdk.common.dkCollection)"), new Operation("java.lang.Object fetchPreviousNByName(int, java.lang.String, int, java.lang.Object[])"), new Operation("com.ibm.mm.sdk.common.DKDDO findObject(int, int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkResultSetCursor getCursor(int)"), new Operation("int getPosition(int)"), new Operation("com.ibm.mm.sdk.common.DKHandle handle(int, int)"), new Operation("com.ibm.mm.sdk.common.DKHandle handle(int, java.lang.String)"), new Operation("boolean isBegin(int)"), new Operation("boolean isEnd(int)"), new Operation("boolean isInBetween(int)"), 
        new Operation("boolean isOpen(int)"), new Operation("boolean isScrollable(int)"), new Operation("boolean isUpdatable(int)"), new Operation("boolean isValid(int)"), new Operation("com.ibm.mm.sdk.common.DKDDO newObject(int)"), new Operation("java.lang.String objectType(int)"), new Operation("void open(int)"), new Operation("void open(int, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("void setPosition(int, int, java.lang.Object)"), new Operation("void setToNext(int)"), new Operation("void setToPrevious(int)"), new Operation("void updateObject(int, com.ibm.mm.sdk.common.DKDDO)")
    };
    /**
     * Class caches filled by the static initializer. Each lookup there stores the class the first
     * time it is needed and reuses it after that. A class named dozens of times, such as
     * dkRemoteRSCursor, is therefore resolved through classForName only once.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class remoteRSCursorClass;
    static Class ddoClass;
    static Class resultSetCursorClass;
    static Class remoteRSCursorScrollableClass;
    static Class stringClass;
    static Class collectionClass;
    static Class nvPairArrayClass;
    static Class objectClass;

    /**
     * Leaves the inherited ref unset. RemoteObject's deserialization fills it in. Every method
     * below dereferences ref, so a reference must be in place before any remote call is made.
     */
    public DKRemoteResultSetCursorImpDES_Stub()
    {
    }

    /**
     * Wraps an existing remote reference. Every call on this stub, on either path, goes through
     * it.
     */
    public DKRemoteResultSetCursorImpDES_Stub(RemoteRef remoteref)
    {
        super(remoteref);
    }

    /**
     * Sends an int and a DKDDO and returns nothing. The reflective path boxes the int into an
     * Integer inside the argument array. The stream path writes the int with writeInt and then the
     * object with writeObject, and that order must match what the receiving end reads.
     */
    public void addObject(int i, DKDDO dkddo)
        throws DKException, RemoteException, Exception
    {
        // The branch is taken per call from the class-wide flag. Both branches carry the same
        // arguments in the same order, so callers see the same outcome whichever transport is in
        // use.
        if(useNewInvoke)
        {
            // RemoteRef.invoke marshals the array itself. The trailing long is the per-method hash
            // it sends so the remote end can identify addObject; it belongs to this exact
            // signature.
            ref.invoke(this, addObjectMethod, new Object[] {
                new Integer(i), dkddo
            }, -4052201009533300261L);
        } else
        {
            // Opens a call for operation 0, which is addObject's slot in operations. The call is
            // tagged with the same value as interfaceHash.
            RemoteCall remotecall = ref.newCall(this, operations, 0, -4949412478267049782L);
            try
            {
                // Arguments go out in declaration order. Swapping these two writes would make the
                // receiver read the DKDDO's bytes where it expects the int.
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
                objectoutput.writeObject(dkddo);
            }
            catch(IOException ioexception)
            {
                // Any stream failure while writing arguments becomes a MarshalException, which is
                // a RemoteException. Callers can then tell a transport failure from a DKException
                // raised by the cursor itself.
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            // Sends the call and blocks until the reply arrives. An exception thrown by the remote
            // method, DKException included, is rethrown from this call.
            ref.invoke(remotecall);
            // Releases the call after a normal return. Nothing is read back because the method is
            // void.
            ref.done(remotecall);
        }
    }

    /**
     * Writes int, cursor object, int, matching operation 1, "void addRemoveCursor(int,
     * dkResultSetCursor, int)". For example, addRemoveCursor(4, c, 1) writes 4, then c through
     * writeObject, then 1. The reflective path boxes both ints into Integers in that same order.
     */
    public void addRemoveCursor(int i, dkResultSetCursor dkresultsetcursor, int j)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            // The per-method hash here differs from every other method's, so the remote end can
            // tell this three-argument call apart.
            ref.invoke(this, addRemoveCursorMethod, new Object[] {
                new Integer(i), dkresultsetcursor, new Integer(j)
            }, -3047337923914574735L);
        } else
        {
            // Operation 1, tagged with the shared interface hash.
            RemoteCall remotecall = ref.newCall(this, operations, 1, -4949412478267049782L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
                objectoutput.writeObject(dkresultsetcursor);
                objectoutput.writeInt(j);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Returns an int. The reflective path gets back a boxed Integer and unboxes it. The stream
     * path reads a raw int with readInt, so no class has to be loaded and only IOException is
     * caught on the read.
     */
    public int cardinality(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            // The single int goes in a one-element array. The Object returned is the boxed result
            // that the next line unboxes.
            Object obj = ref.invoke(this, cardinalityMethod, new Object[] {
                new Integer(i)
            }, 4500032197001421078L);
            return ((Integer)obj).intValue();
        }
        // Stream path for operation 2, "int cardinality(int)".
        RemoteCall remotecall = ref.newCall(this, operations, 2, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        // The argument stream is complete at this point. invoke sends it, and only after it
        // returns can the result be read from the call's input stream.
        ref.invoke(remotecall);
        int j;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            // Reads the primitive the remote end wrote for the int result. For example, a
            // cardinality of 12 arrives as four bytes and is returned as 12.
            j = objectinput.readInt();
        }
        catch(IOException ioexception1)
        {
            // A failed read of the result becomes an UnmarshalException, which keeps it apart from
            // failures while writing arguments.
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally
        {
            // done sits in finally so the call is released whether the read succeeds or throws
            // UnmarshalException.
            ref.done(remotecall);
        }
        return j;
    }

    /**
     * Resolves a class by name for the static initializer. ClassNotFoundException becomes
     * NoClassDefFoundError, an Error. The catch for NoSuchMethodException does not catch it, so a
     * missing class fails class initialization instead of quietly switching to the RemoteCall
     * path.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Sends one int and returns nothing: operation 3 on the stream path, closeMethod on the
     * reflective one.
     */
    public void close(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            ref.invoke(this, closeMethod, new Object[] {
                new Integer(i)
            }, -8813479922535946172L);
        } else
        {
            RemoteCall remotecall = ref.newCall(this, operations, 3, -4949412478267049782L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Returns a String. Unlike most methods here, it declares no DKException, though the broader
     * Exception in its throws clause still lets any checked exception through. The reflective
     * result is cast directly. A non-String result would raise ClassCastException, which is not
     * wrapped.
     */
    public String datastoreName(int i)
        throws RemoteException, Exception
    {
        if(useNewInvoke)
        {
            // Reflective call with the int boxed. The returned Object is the String result, or
            // whatever invoke unmarshalled.
            Object obj = ref.invoke(this, datastoreNameMethod, new Object[] {
                new Integer(i)
            }, 4897606225646126703L);
            return (String)obj;
        }
        // Operation 4, "java.lang.String datastoreName(int)".
        RemoteCall remotecall = ref.newCall(this, operations, 4, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        String s;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            // readObject may need to load the result's class. A class that is not available here
            // raises ClassNotFoundException, which the second catch below handles.
            s = (String)objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            // Stream failure while reading the result.
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Both read failures end up as UnmarshalException, so callers see one exception type
            // for a result that cannot be read.
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return s;
    }

    /**
     * Same shape as datastoreName: one int out and a String back. It uses operation 5 on the
     * stream path and datastoreTypeMethod on the reflective path.
     */
    public String datastoreType(int i)
        throws RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, datastoreTypeMethod, new Object[] {
                new Integer(i)
            }, 583967636128998683L);
            return (String)obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 5, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        String s;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            s = (String)objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return s;
    }

    /**
     * Sends one int and returns nothing. It uses operation 6 and deleteObjectMethod.
     */
    public void deleteObject(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            ref.invoke(this, deleteObjectMethod, new Object[] {
                new Integer(i)
            }, -7642183598432563142L);
        } else
        {
            RemoteCall remotecall = ref.newCall(this, operations, 6, -4949412478267049782L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * The only method here without a leading int. It sends no arguments at all and returns
     * nothing.
     */
    public void destroy()
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            // A null argument array is passed, since the method takes no parameters. The hash
            // picks the no-argument destroy rather than the int overload.
            ref.invoke(this, destroyMethod, null, 6818594404755407126L);
        } else
        {
            // Operation 7. Nothing is written, so there is no marshalling step and invoke follows
            // newCall directly.
            RemoteCall remotecall = ref.newCall(this, operations, 7, -4949412478267049782L);
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * The int overload of destroy. It uses destroyByIndexMethod and operation 8; mixing these up
     * with the no-argument form at 7 would call the wrong overload remotely.
     */
    public void destroy(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            ref.invoke(this, destroyByIndexMethod, new Object[] {
                new Integer(i)
            }, 1428000412425093218L);
        } else
        {
            RemoteCall remotecall = ref.newCall(this, operations, 8, -4949412478267049782L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Returns a DKDDO. Its Method comes from dkRemoteRSCursorScrollable, as do those for
     * fetchLast, the fetchPrevious family and setToPrevious. On the stream path it is operation 9.
     */
    public DKDDO fetchFirst(int i)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, fetchFirstMethod, new Object[] {
                new Integer(i)
            }, 296547563745698388L);
            return (DKDDO)obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 9, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKDDO dkddo;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            // The object read from the stream is cast to DKDDO. A result of another class would
            // raise ClassCastException, which is not wrapped.
            dkddo = (DKDDO)objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            // Releases the call whether the read succeeds or fails.
            ref.done(remotecall);
        }
        return dkddo;
    }

    /**
     * Same shape as fetchFirst: one int out and a DKDDO back. Operation 10, with the Method from
     * the scrollable interface.
     */
    public DKDDO fetchLast(int i)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, fetchLastMethod, new Object[] {
                new Integer(i)
            }, 8563857667321963576L);
            return (DKDDO)obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 10, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKDDO dkddo;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            dkddo = (DKDDO)objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return dkddo;
    }

    /**
     * One int out and a DKDDO back. Operation 11, with the Method from dkRemoteRSCursor rather
     * than the scrollable interface.
     */
    public DKDDO fetchNext(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, fetchNextMethod, new Object[] {
                new Integer(i)
            }, 3111877745879768288L);
            return (DKDDO)obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 11, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKDDO dkddo;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            dkddo = (DKDDO)objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return dkddo;
    }

    /**
     * Sends an int and a String and returns the result as a plain Object, without a cast. The
     * String goes through writeObject after the int. Operation 12.
     */
    public Object fetchNextByName(int i, String s)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, fetchNextByNameMethod, new Object[] {
                new Integer(i), s
            }, 6017420544319889829L);
            return obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 12, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
            // The String is written as a serialized object, not as raw characters, so the reader
            // must read it back with readObject in this position.
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Object obj1;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            obj1 = objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return obj1;
    }

    /**
     * Writes the two ints and then the collection, matching operation 13, "java.lang.Object
     * fetchNextN(int, int, dkCollection)". For example, fetchNextN(2, 5, c) writes 2, then 5, then
     * c. The result comes back as an uncast Object.
     */
    public Object fetchNextN(int i, int j, dkCollection dkcollection)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, fetchNextNMethod, new Object[] {
                new Integer(i), new Integer(j), dkcollection
            }, 6960688726860785788L);
            return obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 13, -4949412478267049782L);
        try
        {
            // The order on the wire is int, int, object. Exchanging the two ints would make the
            // receiver read the second int as the first.
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
            objectoutput.writeInt(j);
            objectoutput.writeObject(dkcollection);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Object obj1;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            obj1 = objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return obj1;
    }

    /**
     * Four arguments, written int, String, int, Object[], matching operation 14. The whole array
     * goes out as a single serialized object after the second int. The reply is returned as an
     * uncast Object.
     */
    public Object fetchNextNByName(int i, String s, int j, Object aobj[])
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            // The four values fill a four-element array in declaration order, with both ints
            // boxed.
            Object obj = ref.invoke(this, fetchNextNByNameMethod, new Object[] {
                new Integer(i), s, new Integer(j), aobj
            }, 4489383390395815114L);
            return obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 14, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
            objectoutput.writeObject(s);
            objectoutput.writeInt(j);
            objectoutput.writeObject(aobj);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Object obj1;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            obj1 = objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return obj1;
    }

    /**
     * One int out and a DKDDO back. Operation 15, fetchObjectMethod.
     */
    public DKDDO fetchObject(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, fetchObjectMethod, new Object[] {
                new Integer(i)
            }, -3739444999327223432L);
            return (DKDDO)obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 15, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKDDO dkddo;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            dkddo = (DKDDO)objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return dkddo;
    }

    /**
     * Sends an int and a String and returns an uncast Object. Operation 16,
     * fetchObjectByNameMethod.
     */
    public Object fetchObjectByName(int i, String s)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, fetchObjectByNameMethod, new Object[] {
                new Integer(i), s
            }, 7571797864062218563L);
            return obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 16, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Object obj1;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            obj1 = objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return obj1;
    }

    /**
     * One int out and a DKDDO back. The Method comes from the scrollable interface. Operation 17.
     */
    public DKDDO fetchPrevious(int i)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, fetchPreviousMethod, new Object[] {
                new Integer(i)
            }, 4389370497208130061L);
            return (DKDDO)obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 17, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKDDO dkddo;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            dkddo = (DKDDO)objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return dkddo;
    }

    /**
     * Sends an int and a String and returns an uncast Object. The Method comes from the scrollable
     * interface. Operation 18.
     */
    public Object fetchPreviousByName(int i, String s)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, fetchPreviousByNameMethod, new Object[] {
                new Integer(i), s
            }, 3969367350958332829L);
            return obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 18, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Object obj1;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            obj1 = objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return obj1;
    }

    /**
     * Writes int, int, collection and returns an uncast Object, mirroring fetchNextN. The Method
     * comes from the scrollable interface. Operation 19.
     */
    public Object fetchPreviousN(int i, int j, dkCollection dkcollection)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, fetchPreviousNMethod, new Object[] {
                new Integer(i), new Integer(j), dkcollection
            }, -580836804190663732L);
            return obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 19, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
            objectoutput.writeInt(j);
            objectoutput.writeObject(dkcollection);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Object obj1;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            obj1 = objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return obj1;
    }

    /**
     * Writes int, String, int, Object[] and returns an uncast Object, mirroring fetchNextNByName.
     * The Method comes from the scrollable interface. Operation 20.
     */
    public Object fetchPreviousNByName(int i, String s, int j, Object aobj[])
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, fetchPreviousNByNameMethod, new Object[] {
                new Integer(i), s, new Integer(j), aobj
            }, -4721454107512486945L);
            return obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 20, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
            objectoutput.writeObject(s);
            objectoutput.writeInt(j);
            objectoutput.writeObject(aobj);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Object obj1;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            obj1 = objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return obj1;
    }

    /**
     * Sends two ints followed by a String and returns a DKDDO. It uses operation 21,
     * "com.ibm.mm.sdk.common.DKDDO findObject(int, int, java.lang.String)".
     */
    public DKDDO findObject(int i, int j, String s)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, findObjectMethod, new Object[] {
                new Integer(i), new Integer(j), s
            }, 1359111723227052842L);
            return (DKDDO)obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 21, -4949412478267049782L);
        try
        {
            // Both ints are written with writeInt before the String. For example, findObject(1, 3,
            // s) writes 1, then 3, then s.
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
            objectoutput.writeInt(j);
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKDDO dkddo;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            dkddo = (DKDDO)objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return dkddo;
    }

    /**
     * One int out and a dkResultSetCursor back, cast from the Object read or from the reflective
     * result. Operation 22.
     */
    public dkResultSetCursor getCursor(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, getCursorMethod, new Object[] {
                new Integer(i)
            }, 3328171905742291871L);
            return (dkResultSetCursor)obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 22, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        dkResultSetCursor dkresultsetcursor;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            dkresultsetcursor = (dkResultSetCursor)objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return dkresultsetcursor;
    }

    /**
     * One int out and an int back. It follows cardinality's pattern, with readInt on the stream
     * path and Integer unboxing on the reflective path. Operation 23.
     */
    public int getPosition(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, getPositionMethod, new Object[] {
                new Integer(i)
            }, 6165136416263891087L);
            return ((Integer)obj).intValue();
        }
        RemoteCall remotecall = ref.newCall(this, operations, 23, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        int j;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            j = objectinput.readInt();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally
        {
            ref.done(remotecall);
        }
        return j;
    }

    /**
     * The two-int overload of handle. It returns a DKHandle and declares no DKException. It uses
     * handleByKeyMethod and operation 24.
     */
    public DKHandle handle(int i, int j)
        throws RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, handleByKeyMethod, new Object[] {
                new Integer(i), new Integer(j)
            }, 2082231369101677659L);
            return (DKHandle)obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 24, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            // Both ints go out as raw ints, with no object written for this overload.
            objectoutput.writeInt(i);
            objectoutput.writeInt(j);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKHandle dkhandle;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            dkhandle = (DKHandle)objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return dkhandle;
    }

    /**
     * The String overload of handle. It writes the int and then the String with writeObject. It
     * uses handleByNameMethod and operation 25, so the two overloads never share an index or a
     * hash.
     */
    public DKHandle handle(int i, String s)
        throws RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, handleByNameMethod, new Object[] {
                new Integer(i), s
            }, 1116957844590849499L);
            return (DKHandle)obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 25, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
            objectoutput.writeObject(s);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKHandle dkhandle;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            dkhandle = (DKHandle)objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return dkhandle;
    }

    /**
     * Returns a boolean. The reflective path unboxes a Boolean. The stream path reads a raw
     * boolean, so only IOException is caught on the read. Operation 26.
     */
    public boolean isBegin(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, isBeginMethod, new Object[] {
                new Integer(i)
            }, -9115316255869228210L);
            return ((Boolean)obj).booleanValue();
        }
        RemoteCall remotecall = ref.newCall(this, operations, 26, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        boolean flag;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            // A single byte carries the flag. readBoolean treats any nonzero byte as true.
            flag = objectinput.readBoolean();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally
        {
            ref.done(remotecall);
        }
        return flag;
    }

    /**
     * Boolean query with the same shape as isBegin. Operation 27, isEndMethod.
     */
    public boolean isEnd(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, isEndMethod, new Object[] {
                new Integer(i)
            }, -5826110328665087138L);
            return ((Boolean)obj).booleanValue();
        }
        RemoteCall remotecall = ref.newCall(this, operations, 27, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        boolean flag;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            flag = objectinput.readBoolean();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally
        {
            ref.done(remotecall);
        }
        return flag;
    }

    /**
     * Boolean query with the same shape as isBegin. Operation 28, isInBetweenMethod.
     */
    public boolean isInBetween(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, isInBetweenMethod, new Object[] {
                new Integer(i)
            }, 1770499998813186990L);
            return ((Boolean)obj).booleanValue();
        }
        RemoteCall remotecall = ref.newCall(this, operations, 28, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        boolean flag;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            flag = objectinput.readBoolean();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally
        {
            ref.done(remotecall);
        }
        return flag;
    }

    /**
     * Boolean query with the same shape as isBegin. Operation 29, isOpenMethod.
     */
    public boolean isOpen(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, isOpenMethod, new Object[] {
                new Integer(i)
            }, -3979303070814101606L);
            return ((Boolean)obj).booleanValue();
        }
        RemoteCall remotecall = ref.newCall(this, operations, 29, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        boolean flag;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            flag = objectinput.readBoolean();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally
        {
            ref.done(remotecall);
        }
        return flag;
    }

    /**
     * Boolean query with the same shape as isBegin. The Method is taken from dkRemoteRSCursor even
     * though the flag concerns scrolling. Operation 30.
     */
    public boolean isScrollable(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, isScrollableMethod, new Object[] {
                new Integer(i)
            }, -8815808388687513147L);
            return ((Boolean)obj).booleanValue();
        }
        RemoteCall remotecall = ref.newCall(this, operations, 30, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        boolean flag;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            flag = objectinput.readBoolean();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally
        {
            ref.done(remotecall);
        }
        return flag;
    }

    /**
     * Boolean query with the same shape as isBegin. Operation 31, isUpdatableMethod.
     */
    public boolean isUpdatable(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, isUpdatableMethod, new Object[] {
                new Integer(i)
            }, 6403598936724813030L);
            return ((Boolean)obj).booleanValue();
        }
        RemoteCall remotecall = ref.newCall(this, operations, 31, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        boolean flag;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            flag = objectinput.readBoolean();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally
        {
            ref.done(remotecall);
        }
        return flag;
    }

    /**
     * Boolean query with the same shape as isBegin. Operation 32, isValidMethod.
     */
    public boolean isValid(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, isValidMethod, new Object[] {
                new Integer(i)
            }, 5331367642451940879L);
            return ((Boolean)obj).booleanValue();
        }
        RemoteCall remotecall = ref.newCall(this, operations, 32, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        boolean flag;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            flag = objectinput.readBoolean();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally
        {
            ref.done(remotecall);
        }
        return flag;
    }

    /**
     * One int out and a DKDDO back, read and cast like the fetch methods. Operation 33,
     * newObjectMethod.
     */
    public DKDDO newObject(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, newObjectMethod, new Object[] {
                new Integer(i)
            }, -2462052759128158332L);
            return (DKDDO)obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 33, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        DKDDO dkddo;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            dkddo = (DKDDO)objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return dkddo;
    }

    /**
     * One int out and a String back. It declares no DKException. Operation 34, objectTypeMethod.
     */
    public String objectType(int i)
        throws RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj = ref.invoke(this, objectTypeMethod, new Object[] {
                new Integer(i)
            }, 1114453738250557847L);
            return (String)obj;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 34, -4949412478267049782L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeInt(i);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        String s;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            s = (String)objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return s;
    }

    /**
     * The single-int overload of open. It is void, and uses openMethod and operation 35.
     */
    public void open(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            ref.invoke(this, openMethod, new Object[] {
                new Integer(i)
            }, -3109760846282802569L);
        } else
        {
            RemoteCall remotecall = ref.newCall(this, operations, 35, -4949412478267049782L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * The overload of open that also sends a DKNVPair array. The array is written as one object
     * after the int. It uses openWithPairsMethod and operation 36.
     */
    public void open(int i, DKNVPair dknvpair[])
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            ref.invoke(this, openWithPairsMethod, new Object[] {
                new Integer(i), dknvpair
            }, 1672672829438335000L);
        } else
        {
            RemoteCall remotecall = ref.newCall(this, operations, 36, -4949412478267049782L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
                objectoutput.writeObject(dknvpair);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Writes int, int, then an arbitrary Object and returns nothing. It uses operation 37, "void
     * setPosition(int, int, java.lang.Object)". For example, setPosition(1, 2, v) writes 1, then
     * 2, then v.
     */
    public void setPosition(int i, int j, Object obj)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            ref.invoke(this, setPositionMethod, new Object[] {
                new Integer(i), new Integer(j), obj
            }, -6925787998611763702L);
        } else
        {
            RemoteCall remotecall = ref.newCall(this, operations, 37, -4949412478267049782L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
                objectoutput.writeInt(j);
                // The last argument is typed only as Object, so any value passed must be
                // serializable by the call's stream or marshalling fails with MarshalException.
                objectoutput.writeObject(obj);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Sends one int and returns nothing. Operation 38, setToNextMethod from dkRemoteRSCursor.
     */
    public void setToNext(int i)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            ref.invoke(this, setToNextMethod, new Object[] {
                new Integer(i)
            }, 3281349694991624417L);
        } else
        {
            RemoteCall remotecall = ref.newCall(this, operations, 38, -4949412478267049782L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Sends one int and returns nothing. The Method comes from the scrollable interface. Operation
     * 39, the last index but one.
     */
    public void setToPrevious(int i)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            ref.invoke(this, setToPreviousMethod, new Object[] {
                new Integer(i)
            }, -1792362649060084017L);
        } else
        {
            RemoteCall remotecall = ref.newCall(this, operations, 39, -4949412478267049782L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Sends an int and a DKDDO and returns nothing, mirroring addObject. It uses the final
     * operation index, 40.
     */
    public void updateObject(int i, DKDDO dkddo)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            ref.invoke(this, updateObjectMethod, new Object[] {
                new Integer(i), dkddo
            }, -2971338674356128899L);
        } else
        {
            RemoteCall remotecall = ref.newCall(this, operations, 40, -4949412478267049782L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeInt(i);
                objectoutput.writeObject(dkddo);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    /**
     * Runs once when the class loads, before any stub method can run. The first step probes for
     * the four-argument RemoteRef.invoke; its result is discarded, and only whether it throws
     * matters. Each later step looks up one interface method by exact parameter types. Class
     * lookups go through the caches so each class is resolved once.
     */
    static 
    {
        try
        {
            // Use the reflective RemoteRef.invoke when the runtime provides it; otherwise fall back to RemoteCall.
            (remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] {
                remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote")), methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method")), objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")), Long.TYPE
            });
            // The flag is set before the lookups. A NoSuchMethodException from any of the 41
            // getMethod calls below reaches the catch and clears it again, so the reflective path
            // is used only when every lookup succeeded.
            useNewInvoke = true;
            // int parameters are given as Integer.TYPE. The type list must equal the interface
            // declaration exactly, or NoSuchMethodException moves every call in the class to the
            // stream path.
            addObjectMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("addObject", new Class[] {
                Integer.TYPE, ddoClass != null ? ddoClass : (ddoClass = classForName("com.ibm.mm.sdk.common.DKDDO"))
            });
            addRemoveCursorMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("addRemoveCursor", new Class[] {
                Integer.TYPE, resultSetCursorClass != null ? resultSetCursorClass : (resultSetCursorClass = classForName("com.ibm.mm.sdk.common.dkResultSetCursor")), Integer.TYPE
            });
            cardinalityMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("cardinality", new Class[] {
                Integer.TYPE
            });
            closeMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("close", new Class[] {
                Integer.TYPE
            });
            datastoreNameMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("datastoreName", new Class[] {
                Integer.TYPE
            });
            datastoreTypeMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("datastoreType", new Class[] {
                Integer.TYPE
            });
            deleteObjectMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("deleteObject", new Class[] {
                Integer.TYPE
            });
            // An empty type array selects the no-argument destroy. The next lookup passes
            // Integer.TYPE to select the int overload.
            destroyMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("destroy", new Class[0]);
            destroyByIndexMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("destroy", new Class[] {
                Integer.TYPE
            });
            // Looked up on dkRemoteRSCursorScrollable, which the stub also implements. The
            // remaining scrolling methods use the same interface.
            fetchFirstMethod = (remoteRSCursorScrollableClass != null ? remoteRSCursorScrollableClass : (remoteRSCursorScrollableClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable"))).getMethod("fetchFirst", new Class[] {
                Integer.TYPE
            });
            fetchLastMethod = (remoteRSCursorScrollableClass != null ? remoteRSCursorScrollableClass : (remoteRSCursorScrollableClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable"))).getMethod("fetchLast", new Class[] {
                Integer.TYPE
            });
            fetchNextMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("fetchNext", new Class[] {
                Integer.TYPE
            });
            fetchNextByNameMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("fetchNextByName", new Class[] {
                Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))
            });
            fetchNextNMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("fetchNextN", new Class[] {
                Integer.TYPE, Integer.TYPE, collectionClass != null ? collectionClass : (collectionClass = classForName("com.ibm.mm.sdk.common.dkCollection"))
            });
            // The Object[] parameter is named by its array class, which the cache shared with the
            // probe above already holds.
            fetchNextNByNameMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("fetchNextNByName", new Class[] {
                Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"))
            });
            fetchObjectMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("fetchObject", new Class[] {
                Integer.TYPE
            });
            fetchObjectByNameMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("fetchObjectByName", new Class[] {
                Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))
            });
            fetchPreviousMethod = (remoteRSCursorScrollableClass != null ? remoteRSCursorScrollableClass : (remoteRSCursorScrollableClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable"))).getMethod("fetchPrevious", new Class[] {
                Integer.TYPE
            });
            fetchPreviousByNameMethod = (remoteRSCursorScrollableClass != null ? remoteRSCursorScrollableClass : (remoteRSCursorScrollableClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable"))).getMethod("fetchPreviousByName", new Class[] {
                Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))
            });
            fetchPreviousNMethod = (remoteRSCursorScrollableClass != null ? remoteRSCursorScrollableClass : (remoteRSCursorScrollableClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable"))).getMethod("fetchPreviousN", new Class[] {
                Integer.TYPE, Integer.TYPE, collectionClass != null ? collectionClass : (collectionClass = classForName("com.ibm.mm.sdk.common.dkCollection"))
            });
            fetchPreviousNByNameMethod = (remoteRSCursorScrollableClass != null ? remoteRSCursorScrollableClass : (remoteRSCursorScrollableClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable"))).getMethod("fetchPreviousNByName", new Class[] {
                Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), Integer.TYPE, objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;"))
            });
            findObjectMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("findObject", new Class[] {
                Integer.TYPE, Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))
            });
            getCursorMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("getCursor", new Class[] {
                Integer.TYPE
            });
            getPositionMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("getPosition", new Class[] {
                Integer.TYPE
            });
            handleByKeyMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("handle", new Class[] {
                Integer.TYPE, Integer.TYPE
            });
            handleByNameMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("handle", new Class[] {
                Integer.TYPE, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))
            });
            isBeginMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("isBegin", new Class[] {
                Integer.TYPE
            });
            isEndMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("isEnd", new Class[] {
                Integer.TYPE
            });
            isInBetweenMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("isInBetween", new Class[] {
                Integer.TYPE
            });
            isOpenMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("isOpen", new Class[] {
                Integer.TYPE
            });
            isScrollableMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("isScrollable", new Class[] {
                Integer.TYPE
            });
            isUpdatableMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("isUpdatable", new Class[] {
                Integer.TYPE
            });
            isValidMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("isValid", new Class[] {
                Integer.TYPE
            });
            newObjectMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("newObject", new Class[] {
                Integer.TYPE
            });
            objectTypeMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("objectType", new Class[] {
                Integer.TYPE
            });
            openMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("open", new Class[] {
                Integer.TYPE
            });
            // The array class is named in the bracketed form that Class.forName accepts for
            // arrays, matching the DKNVPair[] parameter of the overload.
            openWithPairsMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("open", new Class[] {
                Integer.TYPE, nvPairArrayClass != null ? nvPairArrayClass : (nvPairArrayClass = classForName("[Lcom.ibm.mm.sdk.common.DKNVPair;"))
            });
            // The last parameter is java.lang.Object, resolved through its own cache entry.
            setPositionMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("setPosition", new Class[] {
                Integer.TYPE, Integer.TYPE, objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"))
            });
            setToNextMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("setToNext", new Class[] {
                Integer.TYPE
            });
            setToPreviousMethod = (remoteRSCursorScrollableClass != null ? remoteRSCursorScrollableClass : (remoteRSCursorScrollableClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursorScrollable"))).getMethod("setToPrevious", new Class[] {
                Integer.TYPE
            });
            updateObjectMethod = (remoteRSCursorClass != null ? remoteRSCursorClass : (remoteRSCursorClass = classForName("com.ibm.mm.sdk.remote.dkRemoteRSCursor"))).getMethod("updateObject", new Class[] {
                Integer.TYPE, ddoClass != null ? ddoClass : (ddoClass = classForName("com.ibm.mm.sdk.common.DKDDO"))
            });
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            // Reached when the four-argument invoke is absent or any method lookup fails. Every
            // call then uses newCall with the operations table. Method fields set before the
            // failure stay assigned but are never read.
            useNewInvoke = false;
        }
    }
}
