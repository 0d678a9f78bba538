/*
 * Client-side RMI proxy for the PRemoteLobExtDD remote interface: each public method sends its
 * arguments to the server object and returns the decoded result. The path is chosen once, when the
 * class loads. If RemoteRef has the four-argument reflective invoke, the static initializer
 * resolves one Method per operation, and each method passes its arguments as an Object array.
 * Otherwise each method opens a call with newCall and an index into operations, writes its
 * arguments to the call stream, runs invoke, and reads the result back. Every method depends on
 * the inherited ref and on the static fields that the initializer fills.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.internal.PLobDataDD;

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
import java.util.Hashtable;

/**
 * Each public method writes its arguments in the order of its Operation signature, because on the
 * older path the server reads them back in that same order.
 */
public final class PRemoteLobImpDD_Stub extends RemoteStub
    implements PRemoteLobExtDD, Remote
{

    /**
     * Leaves the inherited ref unset, and every method below dereferences ref, so a RemoteRef must
     * be in place before any remote call is made.
     */
    public PRemoteLobImpDD_Stub()
    {
    }

    /**
     * Binds the stub to remoteref, and every call below is sent through that reference.
     */
    public PRemoteLobImpDD_Stub(RemoteRef remoteref)
    {
        super(remoteref);
    }

    public Hashtable add(DKPidXDO dkpidxdo, PLobDataDD plobdatadd)
        throws DKException, Exception, RemoteException
    {
        // useNewInvoke is fixed by the static initializer; it is true only when addMethod and
        // every other Method field resolved without NoSuchMethodException.
        if(useNewInvoke)
        {
            Object args[] = {
                dkpidxdo, plobdatadd
            };
            // The long is the per-method hash that the reflective invoke sends so the server can
            // select add; the value returned has already been unmarshalled.
            Object result = ref.invoke(this, addMethod, args, 8053062896426113998L);
            return (Hashtable)result;
        }
        // Older path: index 0 selects the add entry of operations, and the long equals
        // interfaceHash, so both must stay in step with the array and with the server.
        RemoteCall remotecall = ref.newCall(this, operations, 0, 3530349304321637411L);
        try
        {
            // Arguments are written pid first, then LOB data, matching the order in which the
            // server reads them.
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(dkpidxdo);
            objectoutput.writeObject(plobdatadd);
        }
        catch(IOException ioexception)
        {
            // A write failure becomes MarshalException, which is a RemoteException, so callers
            // handle it like any other remote failure.
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        // Sends the call and waits; an exception raised on the server is rethrown here, before any
        // result is read.
        ref.invoke(remotecall);
        Object result;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            // The return value is a single serialized object; the cast below throws
            // ClassCastException if the server sent any other type.
            result = objectinput.readObject();
        }
        catch(IOException ioexception1)
        {
            // Both read failures are reported as UnmarshalException, so callers see a single
            // RemoteException type for a bad reply.
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            // done sits in finally so the call is released whether the read succeeded or threw.
            ref.done(remotecall);
        }
        return (Hashtable)result;
    }

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so it can
     * be called inside the caching expressions of the static initializer; only the message of the
     * original exception is carried over, not the exception itself as a cause.
     */
    static Class loadClass(String s)
    {
        Class loaded;
        try
        {
            loaded = Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
        return loaded;
    }

    public void del(boolean flag, DKPidXDO dkpidxdo, PLobDataDD plobdatadd)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            // The reflective invoke takes only objects, so flag is boxed here; on the older path
            // it is written as a raw boolean instead.
            Object args[] = {
                new Boolean(flag), dkpidxdo, plobdatadd
            };
            // Nothing is returned, but invoke still throws any exception raised by the server
            // method.
            ref.invoke(this, delMethod, args, 8976921071122210384L);
        } else
        {
            // Index 1 is the del entry of operations.
            RemoteCall remotecall = ref.newCall(this, operations, 1, 3530349304321637411L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                // The boolean must be written first, before the two objects, because the server
                // reads a boolean at that position.
                objectoutput.writeBoolean(flag);
                objectoutput.writeObject(dkpidxdo);
                objectoutput.writeObject(plobdatadd);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            // Releases the call once the server has answered; a void method reads nothing from the
            // input stream.
            ref.done(remotecall);
        }
    }

    public dkRemoteDatastore getDatastore()
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            // The method takes no parameters, so null stands in for the argument array.
            Object result = ref.invoke(this, getDatastoreMethod, null, 7091307979028327643L);
            return (dkRemoteDatastore)result;
        }
        // Index 2 is getDatastore; with no arguments, no output stream is opened before invoke.
        RemoteCall remotecall = ref.newCall(this, operations, 2, 3530349304321637411L);
        ref.invoke(remotecall);
        Object result;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            result = objectinput.readObject();
        }
        catch(IOException ioexception)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        // If the server returns an exported remote object, RMI delivers its stub, which this cast
        // accepts as long as it implements dkRemoteDatastore.
        return (dkRemoteDatastore)result;
    }

    public String getName()
        throws RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object result = ref.invoke(this, getNameMethod, null, 6317137956467216454L);
            return (String)result;
        }
        // Index 3 is getName; like getDatastore, it sends no arguments.
        RemoteCall remotecall = ref.newCall(this, operations, 3, 3530349304321637411L);
        ref.invoke(remotecall);
        Object result;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            result = objectinput.readObject();
        }
        catch(IOException ioexception)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new UnmarshalException("error unmarshalling return", classnotfoundexception);
        }
        finally
        {
            ref.done(remotecall);
        }
        return (String)result;
    }

    public int getSize(DKPidXDO dkpidxdo, PLobDataDD plobdatadd)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object args[] = {
                dkpidxdo, plobdatadd
            };
            Object result = ref.invoke(this, getSizeMethod, args, 768713421290441319L);
            // The reflective invoke returns an int result as an Integer, which is unboxed here; a
            // null result would throw NullPointerException.
            return ((Integer)result).intValue();
        }
        // Index 4 is getSize.
        RemoteCall remotecall = ref.newCall(this, operations, 4, 3530349304321637411L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(dkpidxdo);
            objectoutput.writeObject(plobdatadd);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        int size;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            // The int is read as a primitive, so no class loading occurs and only IOException
            // needs to be caught.
            size = objectinput.readInt();
        }
        catch(IOException ioexception1)
        {
            throw new UnmarshalException("error unmarshalling return", ioexception1);
        }
        finally
        {
            ref.done(remotecall);
        }
        return size;
    }

    public String mimeType(DKPidXDO dkpidxdo, PLobDataDD plobdatadd)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object args[] = {
                dkpidxdo, plobdatadd
            };
            // The per-method hash may be negative; it is passed through unchanged.
            Object result = ref.invoke(this, mimeTypeMethod, args, -4647950321073767820L);
            return (String)result;
        }
        // Index 5 is mimeType.
        RemoteCall remotecall = ref.newCall(this, operations, 5, 3530349304321637411L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(dkpidxdo);
            objectoutput.writeObject(plobdatadd);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Object result;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            result = objectinput.readObject();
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
        return (String)result;
    }

    public Hashtable retrieve(DKPidXDO dkpidxdo, PLobDataDD plobdatadd)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object args[] = {
                dkpidxdo, plobdatadd
            };
            Object result = ref.invoke(this, retrieveMethod, args, -8982324306089658256L);
            return (Hashtable)result;
        }
        // Index 6 is the two-argument retrieve; the three-argument overload uses 7.
        RemoteCall remotecall = ref.newCall(this, operations, 6, 3530349304321637411L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(dkpidxdo);
            objectoutput.writeObject(plobdatadd);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Object result;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            result = objectinput.readObject();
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
        return (Hashtable)result;
    }

    /**
     * This overload is kept apart from the two-argument retrieve by its own Method field,
     * retrieveWithNameMethod, and by index 7; both return the server's Hashtable unchanged.
     */
    public Hashtable retrieve(String s, DKPidXDO dkpidxdo, PLobDataDD plobdatadd)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object args[] = {
                s, dkpidxdo, plobdatadd
            };
            Object result = ref.invoke(this, retrieveWithNameMethod, args, -880686574692856347L);
            return (Hashtable)result;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 7, 3530349304321637411L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            // The String goes first, before the pid and LOB data, matching its Operation
            // signature.
            objectoutput.writeObject(s);
            objectoutput.writeObject(dkpidxdo);
            objectoutput.writeObject(plobdatadd);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Object result;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            result = objectinput.readObject();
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
        return (Hashtable)result;
    }

    /**
     * The datastore travels like any other argument; if it is an exported remote object, RMI
     * marshals its stub rather than a copy.
     */
    public void setDatastore(dkRemoteDatastore dkremotedatastore)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object args[] = {
                dkremotedatastore
            };
            ref.invoke(this, setDatastoreMethod, args, 393784201024616964L);
        } else
        {
            // Index 8 is setDatastore.
            RemoteCall remotecall = ref.newCall(this, operations, 8, 3530349304321637411L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(dkremotedatastore);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    public void setName(String s)
        throws RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object args[] = {
                s
            };
            ref.invoke(this, setNameMethod, args, 1344297395548290975L);
        } else
        {
            // Index 9 is setName; a null s is written as a null reference.
            RemoteCall remotecall = ref.newCall(this, operations, 9, 3530349304321637411L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(s);
            }
            catch(IOException ioexception)
            {
                throw new MarshalException("error marshalling arguments", ioexception);
            }
            ref.invoke(remotecall);
            ref.done(remotecall);
        }
    }

    public void update(DKPidXDO dkpidxdo, PLobDataDD plobdatadd)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object args[] = {
                dkpidxdo, plobdatadd
            };
            ref.invoke(this, updateMethod, args, -475902385579641182L);
        } else
        {
            // Index 10 is update, the last entry of operations.
            RemoteCall remotecall = ref.newCall(this, operations, 10, 3530349304321637411L);
            try
            {
                ObjectOutput objectoutput = remotecall.getOutputStream();
                objectoutput.writeObject(dkpidxdo);
                objectoutput.writeObject(plobdatadd);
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
     * Position i in this array is the operation index passed to newCall: add 0, del 1,
     * getDatastore 2, getName 3, getSize 4, mimeType 5, retrieve 6, retrieve with String 7,
     * setDatastore 8, setName 9, update 10; inserting or reordering entries would route calls to
     * the wrong server operation.
     */
    private static final Operation operations[] = {
        new Operation("java.util.Hashtable add(com.ibm.mm.sdk.common.DKPidXDO, com.ibm.mm.sdk.internal.PLobDataDD)"), new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDO, com.ibm.mm.sdk.internal.PLobDataDD)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("java.lang.String getName()"), new Operation("int getSize(com.ibm.mm.sdk.common.DKPidXDO, com.ibm.mm.sdk.internal.PLobDataDD)"), new Operation("java.lang.String mimeType(com.ibm.mm.sdk.common.DKPidXDO, com.ibm.mm.sdk.internal.PLobDataDD)"), new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDO, com.ibm.mm.sdk.internal.PLobDataDD)"), new Operation("java.util.Hashtable retrieve(java.lang.String, com.ibm.mm.sdk.common.DKPidXDO, com.ibm.mm.sdk.internal.PLobDataDD)"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)"), new Operation("void update(com.ibm.mm.sdk.common.DKPidXDO, com.ibm.mm.sdk.internal.PLobDataDD)")
    };
    /**
     * Identifies the whole interface on the older path; each newCall passes this same value as a
     * literal, so the two must agree.
     */
    private static final long interfaceHash = 3530349304321637411L;
    /**
     * Stubs are serialized when they are passed between virtual machines, so this value has to
     * match on both sides for a stub to deserialize.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Defaults to false and is set only by the static initializer, so any failed lookup there
     * leaves every method on the newCall path.
     */
    private static boolean useNewInvoke;
    /**
     * These Method objects are read only when useNewInvoke is true; each one comes from a
     * getMethod lookup in the static initializer.
     */
    private static Method addMethod;
    private static Method delMethod;
    private static Method getDatastoreMethod;
    private static Method getNameMethod;
    private static Method getSizeMethod;
    private static Method mimeTypeMethod;
    private static Method retrieveMethod;
    private static Method retrieveWithNameMethod;
    private static Method setDatastoreMethod;
    private static Method setNameMethod;
    private static Method updateMethod;
    /**
     * Caches of Class objects that start null; the initializer loads each one by name at most once
     * through loadClass and reuses it for later lookups.
     */
    static Class class$java$rmi$server$RemoteRef;
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    static Class array$Ljava$lang$Object;
    static Class class$com$ibm$mm$sdk$remote$PRemoteLobExtDD;
    static Class class$com$ibm$mm$sdk$common$DKPidXDO;
    static Class class$com$ibm$mm$sdk$internal$PLobDataDD;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteExtension;
    static Class class$java$lang$String;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;

    // Uses the reflective RemoteRef.invoke when available, otherwise the older call protocol
    static 
    {
        try
        {
            // These are the parameter types of invoke(Remote, Method, Object[], long); the
            // getMethod call below only probes whether RemoteRef has that method.
            Class invokeParams[] = new Class[4];
            Class remoteRefClass;
            if(class$java$rmi$server$RemoteRef != null)
                remoteRefClass = class$java$rmi$server$RemoteRef;
            else
                remoteRefClass = class$java$rmi$server$RemoteRef = loadClass("java.rmi.server.RemoteRef");
            Class remoteClass;
            if(class$java$rmi$Remote != null)
                remoteClass = class$java$rmi$Remote;
            else
                remoteClass = class$java$rmi$Remote = loadClass("java.rmi.Remote");
            invokeParams[0] = remoteClass;
            Class methodClass;
            if(class$java$lang$reflect$Method != null)
                methodClass = class$java$lang$reflect$Method;
            else
                methodClass = class$java$lang$reflect$Method = loadClass("java.lang.reflect.Method");
            invokeParams[1] = methodClass;
            Class objectArrayClass;
            if(array$Ljava$lang$Object != null)
                objectArrayClass = array$Ljava$lang$Object;
            else
                objectArrayClass = array$Ljava$lang$Object = loadClass("[Ljava.lang.Object;");
            invokeParams[2] = objectArrayClass;
            invokeParams[3] = Long.TYPE;
            // If RemoteRef lacks the reflective invoke, this throws NoSuchMethodException, which
            // skips the rest of the block and leaves useNewInvoke false.
            remoteRefClass.getMethod("invoke", invokeParams);
            // Set before the per-method lookups; a NoSuchMethodException from any of them also
            // reaches the catch and resets the flag, so the reflective path runs only when all
            // eleven Method fields resolved.
            useNewInvoke = true;
            Class addParams[] = new Class[2];
            Class extClass;
            if(class$com$ibm$mm$sdk$remote$PRemoteLobExtDD != null)
                extClass = class$com$ibm$mm$sdk$remote$PRemoteLobExtDD;
            else
                extClass = class$com$ibm$mm$sdk$remote$PRemoteLobExtDD = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtDD");
            Class pidClass;
            if(class$com$ibm$mm$sdk$common$DKPidXDO != null)
                pidClass = class$com$ibm$mm$sdk$common$DKPidXDO;
            else
                pidClass = class$com$ibm$mm$sdk$common$DKPidXDO = loadClass("com.ibm.mm.sdk.common.DKPidXDO");
            addParams[0] = pidClass;
            Class lobDataClass;
            if(class$com$ibm$mm$sdk$internal$PLobDataDD != null)
                lobDataClass = class$com$ibm$mm$sdk$internal$PLobDataDD;
            else
                lobDataClass = class$com$ibm$mm$sdk$internal$PLobDataDD = loadClass("com.ibm.mm.sdk.internal.PLobDataDD");
            addParams[1] = lobDataClass;
            // getMethod matches the exact parameter types, here DKPidXDO then PLobDataDD, so a
            // change to a signature in the interface must be mirrored here.
            addMethod = extClass.getMethod("add", addParams);
            // Boolean.TYPE is the class of primitive boolean, matching the first parameter of del
            // rather than the Boolean wrapper.
            delMethod = ((class$com$ibm$mm$sdk$remote$PRemoteLobExtDD != null) ? class$com$ibm$mm$sdk$remote$PRemoteLobExtDD : (class$com$ibm$mm$sdk$remote$PRemoteLobExtDD = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtDD"))).getMethod("del", new Class[] {
                Boolean.TYPE, (class$com$ibm$mm$sdk$common$DKPidXDO != null) ? class$com$ibm$mm$sdk$common$DKPidXDO : (class$com$ibm$mm$sdk$common$DKPidXDO = loadClass("com.ibm.mm.sdk.common.DKPidXDO")), (class$com$ibm$mm$sdk$internal$PLobDataDD != null) ? class$com$ibm$mm$sdk$internal$PLobDataDD : (class$com$ibm$mm$sdk$internal$PLobDataDD = loadClass("com.ibm.mm.sdk.internal.PLobDataDD"))
            });
            // getDatastore and setDatastore are looked up on dkRemoteDSExtension, and getName and
            // setName on dkRemoteExtension, rather than on PRemoteLobExtDD.
            getDatastoreMethod = ((class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension : (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore", new Class[0]);
            getNameMethod = ((class$com$ibm$mm$sdk$remote$dkRemoteExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteExtension : (class$com$ibm$mm$sdk$remote$dkRemoteExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName", new Class[0]);
            getSizeMethod = ((class$com$ibm$mm$sdk$remote$PRemoteLobExtDD != null) ? class$com$ibm$mm$sdk$remote$PRemoteLobExtDD : (class$com$ibm$mm$sdk$remote$PRemoteLobExtDD = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtDD"))).getMethod("getSize", new Class[] {
                (class$com$ibm$mm$sdk$common$DKPidXDO != null) ? class$com$ibm$mm$sdk$common$DKPidXDO : (class$com$ibm$mm$sdk$common$DKPidXDO = loadClass("com.ibm.mm.sdk.common.DKPidXDO")), (class$com$ibm$mm$sdk$internal$PLobDataDD != null) ? class$com$ibm$mm$sdk$internal$PLobDataDD : (class$com$ibm$mm$sdk$internal$PLobDataDD = loadClass("com.ibm.mm.sdk.internal.PLobDataDD"))
            });
            mimeTypeMethod = ((class$com$ibm$mm$sdk$remote$PRemoteLobExtDD != null) ? class$com$ibm$mm$sdk$remote$PRemoteLobExtDD : (class$com$ibm$mm$sdk$remote$PRemoteLobExtDD = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtDD"))).getMethod("mimeType", new Class[] {
                (class$com$ibm$mm$sdk$common$DKPidXDO != null) ? class$com$ibm$mm$sdk$common$DKPidXDO : (class$com$ibm$mm$sdk$common$DKPidXDO = loadClass("com.ibm.mm.sdk.common.DKPidXDO")), (class$com$ibm$mm$sdk$internal$PLobDataDD != null) ? class$com$ibm$mm$sdk$internal$PLobDataDD : (class$com$ibm$mm$sdk$internal$PLobDataDD = loadClass("com.ibm.mm.sdk.internal.PLobDataDD"))
            });
            retrieveMethod = ((class$com$ibm$mm$sdk$remote$PRemoteLobExtDD != null) ? class$com$ibm$mm$sdk$remote$PRemoteLobExtDD : (class$com$ibm$mm$sdk$remote$PRemoteLobExtDD = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtDD"))).getMethod("retrieve", new Class[] {
                (class$com$ibm$mm$sdk$common$DKPidXDO != null) ? class$com$ibm$mm$sdk$common$DKPidXDO : (class$com$ibm$mm$sdk$common$DKPidXDO = loadClass("com.ibm.mm.sdk.common.DKPidXDO")), (class$com$ibm$mm$sdk$internal$PLobDataDD != null) ? class$com$ibm$mm$sdk$internal$PLobDataDD : (class$com$ibm$mm$sdk$internal$PLobDataDD = loadClass("com.ibm.mm.sdk.internal.PLobDataDD"))
            });
            // Same method name as retrieveMethod; the leading String parameter type selects the
            // three-argument overload.
            retrieveWithNameMethod = ((class$com$ibm$mm$sdk$remote$PRemoteLobExtDD != null) ? class$com$ibm$mm$sdk$remote$PRemoteLobExtDD : (class$com$ibm$mm$sdk$remote$PRemoteLobExtDD = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtDD"))).getMethod("retrieve", new Class[] {
                (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")), (class$com$ibm$mm$sdk$common$DKPidXDO != null) ? class$com$ibm$mm$sdk$common$DKPidXDO : (class$com$ibm$mm$sdk$common$DKPidXDO = loadClass("com.ibm.mm.sdk.common.DKPidXDO")), (class$com$ibm$mm$sdk$internal$PLobDataDD != null) ? class$com$ibm$mm$sdk$internal$PLobDataDD : (class$com$ibm$mm$sdk$internal$PLobDataDD = loadClass("com.ibm.mm.sdk.internal.PLobDataDD"))
            });
            setDatastoreMethod = ((class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension : (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore", new Class[] {
                (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null) ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
            });
            setNameMethod = ((class$com$ibm$mm$sdk$remote$dkRemoteExtension != null) ? class$com$ibm$mm$sdk$remote$dkRemoteExtension : (class$com$ibm$mm$sdk$remote$dkRemoteExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName", new Class[] {
                (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))
            });
            updateMethod = ((class$com$ibm$mm$sdk$remote$PRemoteLobExtDD != null) ? class$com$ibm$mm$sdk$remote$PRemoteLobExtDD : (class$com$ibm$mm$sdk$remote$PRemoteLobExtDD = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtDD"))).getMethod("update", new Class[] {
                (class$com$ibm$mm$sdk$common$DKPidXDO != null) ? class$com$ibm$mm$sdk$common$DKPidXDO : (class$com$ibm$mm$sdk$common$DKPidXDO = loadClass("com.ibm.mm.sdk.common.DKPidXDO")), (class$com$ibm$mm$sdk$internal$PLobDataDD != null) ? class$com$ibm$mm$sdk$internal$PLobDataDD : (class$com$ibm$mm$sdk$internal$PLobDataDD = loadClass("com.ibm.mm.sdk.internal.PLobDataDD"))
            });
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            // Any failed lookup falls back to the newCall path for every method; a
            // NoClassDefFoundError from loadClass is not caught here and makes class
            // initialization fail.
            useNewInvoke = false;
        }
    }
}
