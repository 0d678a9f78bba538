/*
 * Client-side RMI proxy for the admin-domain management extension: each interface method sends its
 * arguments to a remote object through the RemoteRef kept by RemoteStub and returns the
 * deserialized result. The static initializer picks one of two call protocols once for the whole
 * class. If RemoteRef offers invoke(Remote, Method, Object[], long), a call passes a reflected
 * Method, its arguments boxed in an array and the method hash, and primitive results come back
 * boxed. Otherwise a call opens a RemoteCall by operation index and interface hash, writes the
 * arguments, invokes, reads any return value and then releases the call with done. Write failures
 * become MarshalException and read failures become UnmarshalException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class PRemoteAdminDomainsMgmtImpFed_Stub
    extends RemoteStub
    implements Remote, PRemoteAdminDomainsMgmtExt {

    /**
     * A stub built this way has no ref until one is assigned, for example when the stub is
     * deserialized; calling a method before that cannot reach the server.
     */
    public PRemoteAdminDomainsMgmtImpFed_Stub(){ }
    /**
     * Every method of this stub routes through the reference given here.
     */
    public PRemoteAdminDomainsMgmtImpFed_Stub(RemoteRef r)
    {
        super(r);
    }

    public void add(dkAdminDomainDef arg0)
        throws DKAlreadyExistException, DKException, Exception, RemoteException
    {
        // The flag is static, so all instances use whichever protocol the static initializer
        // detected.
        if(useNewInvoke)
        {
            // The long is the method hash the server matches against its own methods; it must
            // change together with the method's signature, or the server will not find the method.
            ref.invoke(this, addMethod, new Object[]{ arg0 }, -5618178263686346032L);
        }
        else
        {
            // Operation index 0 must stay the position of add in the operations table, and
            // interfaceHash lets the server reject a stub whose interface differs from its own.
            RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
            try
            {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(arg0);
            }
            catch(IOException e)
            {
                // An IOException while writing is rethrown as a RemoteException subclass, and
                // ref.invoke is then never reached.
                throw new MarshalException("error marshalling arguments", e);
            }
            // This sends the call and waits for the reply; an exception thrown by the server
            // method propagates from this line to the caller.
            ref.invoke(call);
            // Releases the call once it has completed; add returns nothing, so there is no input
            // stream to read first.
            ref.done(call);
        }
    }

    /**
     * Resolves a class by name for the static initializer and its lazily filled Class cache
     * fields.
     */
    static Class loadClass(String className)
    {
        Class clazz = null;
        try
        {
            clazz = Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            // The checked exception becomes an Error. The static initializer only catches
            // NoSuchMethodException, so a missing type makes class initialization fail instead of
            // silently choosing a protocol.
            throw new NoClassDefFoundError(e.getMessage());
        }
        return clazz;
    }

    /**
     * Same shape as add, but it uses operation index 1 and sends the name string.
     */
    public void del(String arg0)
        throws DKException, DKNotExistException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            ref.invoke(this, delMethod, new Object[]{ arg0 }, -5053020803567172880L);
        }
        else
        {
            RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
            try
            {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(arg0);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * There are no arguments, so the old path calls invoke directly, without opening the output
     * stream.
     */
    public dkRemoteDatastore getDatastore()
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj1 = ref.invoke(this, getDatastoreMethod, null, 7091307979028327643L);
            // The cast throws ClassCastException if the server returns an object of another type.
            return (dkRemoteDatastore)obj1;
        }
        RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
        Object obj;
        // Invoke must come before getInputStream, because the return value only exists after the
        // server has replied.
        ref.invoke(call);
        try
        {
            java.io.ObjectInput in = call.getInputStream();
            obj = in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
            // The finally block runs done on every outcome, including a failed read, so the call
            // is always released.
            ref.done(call);
        }
        return (dkRemoteDatastore)obj;
    }

    /**
     * The result is an int: the new path receives it boxed as an Integer and unboxes it, while the
     * old path reads the raw int from the stream.
     */
    public int getIDfromName(String arg0)
        throws DKException, DKNotExistException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object obj1 = ref.invoke(this, getIDfromNameMethod, new Object[]{ arg0 }, 2486708283525038568L);
            // For example, a server result of 42 arrives here as Integer 42 and is returned as 42.
            return ((Integer)obj1).intValue();
        }
        RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
        try
        {
            java.io.ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        int i;
        try
        {
            java.io.ObjectInput in = call.getInputStream();
            // readInt matches the primitive return type; no object is read, so
            // ClassNotFoundException cannot occur and is not caught.
            i = in.readInt();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
            ref.done(call);
        }
        return i;
    }

    /**
     * This uses operation index 4. The method is declared on dkRemoteExtension, so the initializer
     * looks up its handle there.
     */
    public String getName()
        throws RemoteException, Exception
    {
        if(useNewInvoke)
        {
            Object obj1 = ref.invoke(this, getNameMethod, null, 6317137956467216454L);
            return (String)obj1;
        }
        RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
        Object obj;
        ref.invoke(call);
        try
        {
            java.io.ObjectInput in = call.getInputStream();
            obj = in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
            ref.done(call);
        }
        return (String)obj;
    }

    /**
     * This uses operation index 5; the operations entry writes the array return type with the
     * brackets after the parameter list.
     */
    public String[] listAdminDomainNames()
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object obj1 = ref.invoke(this, listAdminDomainNamesMethod, null, 7647687770381228436L);
            return (String[])obj1;
        }
        RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
        Object obj;
        ref.invoke(call);
        try
        {
            java.io.ObjectInput in = call.getInputStream();
            obj = in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
            ref.done(call);
        }
        return (String[])obj;
    }

    /**
     * This uses operation index 6 and returns the server's collection after deserializing it.
     */
    public dkCollection listAdminDomains()
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object obj1 = ref.invoke(this, listAdminDomainsMethod, null, 1222521311442740159L);
            return (dkCollection)obj1;
        }
        RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
        Object obj;
        ref.invoke(call);
        try
        {
            java.io.ObjectInput in = call.getInputStream();
            obj = in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
            ref.done(call);
        }
        return (dkCollection)obj;
    }

    /**
     * This is the only object-returning call that both writes an argument and reads a result on
     * the old path: write, invoke, read, then done in finally.
     */
    public dkAdminDomainDef retrieve(String arg0)
        throws DKException, DKNotExistException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            Object obj1 = ref.invoke(this, retrieveMethod, new Object[]{ arg0 }, 8622846272545697122L);
            return (dkAdminDomainDef)obj1;
        }
        RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
        try
        {
            java.io.ObjectOutput out = call.getOutputStream();
            out.writeObject(arg0);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        Object obj;
        try
        {
            java.io.ObjectInput in = call.getInputStream();
            obj = in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
            ref.done(call);
        }
        return (dkAdminDomainDef)obj;
    }

    /**
     * The int argument has to be sent differently on each path: boxed for reflective invoke, or
     * written raw on the old path.
     */
    public String retrieveName(int arg0)
        throws DKException, Exception
    {
        if(useNewInvoke)
        {
            // The new-style invoke takes Object[], so the primitive is boxed; the server unboxes
            // it to match retrieveName(int).
            Object obj1 = ref.invoke(this, retrieveNameMethod, new Object[]{ new Integer(arg0) }, -7898038911327750854L);
            return (String)obj1;
        }
        RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
        try
        {
            java.io.ObjectOutput out = call.getOutputStream();
            // writeInt keeps the primitive form that the old protocol expects for an int
            // parameter.
            out.writeInt(arg0);
        }
        catch(IOException e)
        {
            throw new MarshalException("error marshalling arguments", e);
        }
        ref.invoke(call);
        Object obj;
        try
        {
            java.io.ObjectInput in = call.getInputStream();
            obj = in.readObject();
        }
        catch(IOException e)
        {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        catch(ClassNotFoundException e)
        {
            throw new UnmarshalException("error unmarshalling return", e);
        }
        finally
        {
            ref.done(call);
        }
        return (String)obj;
    }

    /**
     * This uses operation index 9. Its Method handle comes from dkRemoteDSExtension rather than
     * PRemoteAdminDomainsMgmtExt.
     */
    public void setDatastore(dkRemoteDatastore arg0)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            ref.invoke(this, setDatastoreMethod, new Object[]{ arg0 }, 393784201024616964L);
        }
        else
        {
            RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
            try
            {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(arg0);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * This uses operation index 10 and sends only the new name string; the server holds the name.
     */
    public void setName(String arg0)
        throws RemoteException, Exception
    {
        if(useNewInvoke)
        {
            ref.invoke(this, setNameMethod, new Object[]{ arg0 }, 1344297395548290975L);
        }
        else
        {
            RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
            try
            {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(arg0);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * This is the last operation, at index 11, and it marshals like add.
     */
    public void update(dkAdminDomainDef arg0)
        throws DKAlreadyExistException, DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            ref.invoke(this, updateMethod, new Object[]{ arg0 }, 408619870689826996L);
        }
        else
        {
            RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
            try
            {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(arg0);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Each entry's position is the operation number that a method passes to newCall, from add at 0
     * to update at 11. Reordering, inserting or removing an entry sends old-protocol calls to the
     * wrong server method.
     */
    private static final Operation[] operations = {
        new Operation("void add(com.ibm.mm.sdk.common.dkAdminDomainDef)"),
        new Operation("void del(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
        new Operation("int getIDfromName(java.lang.String)"),
        new Operation("java.lang.String getName()"),
        new Operation("java.lang.String listAdminDomainNames()[]"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listAdminDomains()"),
        new Operation("com.ibm.mm.sdk.common.dkAdminDomainDef retrieve(java.lang.String)"),
        new Operation("java.lang.String retrieveName(int)"),
        new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
        new Operation("void setName(java.lang.String)"),
        new Operation("void update(com.ibm.mm.sdk.common.dkAdminDomainDef)")
    };

    /**
     * This hash is sent with every old-protocol call so that server and stub can check that they
     * agree on the interface; it is a fixed constant.
     */
    private static final long interfaceHash = 5158434864947181404L;
    private static final long serialVersionUID = 2L;
    /**
     * The default is false. It is set true only after the invoke probe succeeds, and it is reset
     * if any later method lookup fails.
     */
    private static boolean useNewInvoke;
    /**
     * These are reflected interface methods used only on the new path; they are null whenever
     * useNewInvoke is false.
     */
    private static java.lang.reflect.Method addMethod;
    private static java.lang.reflect.Method delMethod;
    private static java.lang.reflect.Method getDatastoreMethod;
    private static java.lang.reflect.Method getIDfromNameMethod;
    private static java.lang.reflect.Method getNameMethod;
    private static java.lang.reflect.Method listAdminDomainNamesMethod;
    private static java.lang.reflect.Method listAdminDomainsMethod;
    private static java.lang.reflect.Method retrieveMethod;
    private static java.lang.reflect.Method retrieveNameMethod;
    private static java.lang.reflect.Method setDatastoreMethod;
    private static java.lang.reflect.Method setNameMethod;
    private static java.lang.reflect.Method updateMethod;
    /**
     * These are lazily filled Class caches; each null check makes a class load at most once, even
     * though several lookups reuse the same type.
     */
    static java.lang.Class remoteRefClass;
    static java.lang.Class remoteClass;
    static java.lang.Class methodClass;
    static java.lang.Class objectArrayClass;
    static java.lang.Class adminDomainsMgmtExtClass;
    static java.lang.Class adminDomainDefClass;
    static java.lang.Class stringClass;
    static java.lang.Class dkRemoteDSExtensionClass;
    static java.lang.Class dkRemoteExtensionClass;
    static java.lang.Class dkRemoteDatastoreClass;

    /**
     * The initializer probes RemoteRef for the new invoke signature, then resolves one Method
     * handle per remote operation. Any NoSuchMethodException, from the probe or from a lookup,
     * leaves the class on the index-based protocol.
     */
    static 
    {
        try
        {
            java.lang.Class clazz;
            if((clazz = remoteRefClass) == null)
                clazz = remoteRefClass = loadClass("java.rmi.server.RemoteRef");
            java.lang.Class params[] = new java.lang.Class[4];
            java.lang.Class class1;
            if((class1 = remoteClass) == null)
                class1 = remoteClass = loadClass("java.rmi.Remote");
            params[0] = class1;
            java.lang.Class class2;
            if((class2 = methodClass) == null)
                class2 = methodClass = loadClass("java.lang.reflect.Method");
            params[1] = class2;
            java.lang.Class class3;
            if((class3 = objectArrayClass) == null)
                class3 = objectArrayClass = loadClass("[Ljava.lang.Object;");
            params[2] = class3;
            params[3] = Long.TYPE;
            // This throws NoSuchMethodException on a runtime whose RemoteRef lacks invoke(Remote,
            // Method, Object[], long), which jumps straight to the catch.
            clazz.getMethod("invoke", params);
            // The flag is set before the handle lookups. A later lookup failure is caught below
            // and the flag goes back to false, so the new path never runs with null handles.
            useNewInvoke = true;
            java.lang.Class params1[] = new java.lang.Class[1];
            java.lang.Class class4;
            if((class4 = adminDomainDefClass) == null)
                class4 = adminDomainDefClass = loadClass("com.ibm.mm.sdk.common.dkAdminDomainDef");
            params1[0] = class4;
            java.lang.Class class5;
            if((class5 = adminDomainsMgmtExtClass) == null)
                class5 = adminDomainsMgmtExtClass = loadClass("com.ibm.mm.sdk.remote.PRemoteAdminDomainsMgmtExt");
            addMethod = class5.getMethod("add", params1);
            java.lang.Class params2[] = new java.lang.Class[1];
            java.lang.Class class6;
            if((class6 = stringClass) == null)
                class6 = stringClass = loadClass("java.lang.String");
            params2[0] = class6;
            java.lang.Class class7;
            if((class7 = adminDomainsMgmtExtClass) == null)
                class7 = adminDomainsMgmtExtClass = loadClass("com.ibm.mm.sdk.remote.PRemoteAdminDomainsMgmtExt");
            delMethod = class7.getMethod("del", params2);
            java.lang.Class class8;
            if((class8 = dkRemoteDSExtensionClass) == null)
                class8 = dkRemoteDSExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension");
            // getDatastore and setDatastore are looked up on dkRemoteDSExtension, the interface
            // whose declaration determines the method hash.
            getDatastoreMethod = class8.getMethod("getDatastore", new java.lang.Class[0]);
            java.lang.Class params3[] = new java.lang.Class[1];
            java.lang.Class class9;
            if((class9 = stringClass) == null)
                class9 = stringClass = loadClass("java.lang.String");
            params3[0] = class9;
            java.lang.Class class10;
            if((class10 = adminDomainsMgmtExtClass) == null)
                class10 = adminDomainsMgmtExtClass = loadClass("com.ibm.mm.sdk.remote.PRemoteAdminDomainsMgmtExt");
            getIDfromNameMethod = class10.getMethod("getIDfromName", params3);
            java.lang.Class class11;
            if((class11 = dkRemoteExtensionClass) == null)
                class11 = dkRemoteExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension");
            getNameMethod = class11.getMethod("getName", new java.lang.Class[0]);
            java.lang.Class class12;
            if((class12 = adminDomainsMgmtExtClass) == null)
                class12 = adminDomainsMgmtExtClass = loadClass("com.ibm.mm.sdk.remote.PRemoteAdminDomainsMgmtExt");
            listAdminDomainNamesMethod = class12.getMethod("listAdminDomainNames", new java.lang.Class[0]);
            java.lang.Class class13;
            if((class13 = adminDomainsMgmtExtClass) == null)
                class13 = adminDomainsMgmtExtClass = loadClass("com.ibm.mm.sdk.remote.PRemoteAdminDomainsMgmtExt");
            listAdminDomainsMethod = class13.getMethod("listAdminDomains", new java.lang.Class[0]);
            java.lang.Class params4[] = new java.lang.Class[1];
            java.lang.Class class14;
            if((class14 = stringClass) == null)
                class14 = stringClass = loadClass("java.lang.String");
            params4[0] = class14;
            java.lang.Class class15;
            if((class15 = adminDomainsMgmtExtClass) == null)
                class15 = adminDomainsMgmtExtClass = loadClass("com.ibm.mm.sdk.remote.PRemoteAdminDomainsMgmtExt");
            retrieveMethod = class15.getMethod("retrieve", params4);
            java.lang.Class params5[] = new java.lang.Class[1];
            // Integer.TYPE is the int primitive class, which matches retrieveName(int) rather than
            // retrieveName(Integer).
            params5[0] = Integer.TYPE;
            java.lang.Class class16;
            if((class16 = adminDomainsMgmtExtClass) == null)
                class16 = adminDomainsMgmtExtClass = loadClass("com.ibm.mm.sdk.remote.PRemoteAdminDomainsMgmtExt");
            retrieveNameMethod = class16.getMethod("retrieveName", params5);
            java.lang.Class params6[] = new java.lang.Class[1];
            java.lang.Class class17;
            if((class17 = dkRemoteDatastoreClass) == null)
                class17 = dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore");
            params6[0] = class17;
            java.lang.Class class18;
            if((class18 = dkRemoteDSExtensionClass) == null)
                class18 = dkRemoteDSExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension");
            setDatastoreMethod = class18.getMethod("setDatastore", params6);
            java.lang.Class params7[] = new java.lang.Class[1];
            java.lang.Class class19;
            if((class19 = stringClass) == null)
                class19 = stringClass = loadClass("java.lang.String");
            params7[0] = class19;
            java.lang.Class class20;
            if((class20 = dkRemoteExtensionClass) == null)
                class20 = dkRemoteExtensionClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension");
            setNameMethod = class20.getMethod("setName", params7);
            java.lang.Class params8[] = new java.lang.Class[1];
            java.lang.Class class21;
            if((class21 = adminDomainDefClass) == null)
                class21 = adminDomainDefClass = loadClass("com.ibm.mm.sdk.common.dkAdminDomainDef");
            params8[0] = class21;
            java.lang.Class class22;
            if((class22 = adminDomainsMgmtExtClass) == null)
                class22 = adminDomainsMgmtExtClass = loadClass("com.ibm.mm.sdk.remote.PRemoteAdminDomainsMgmtExt");
            updateMethod = class22.getMethod("update", params8);
        }
        catch(NoSuchMethodException e)
        {
            // This fallback makes every method use the operations table, its operation indices and
            // interfaceHash.
            useNewInvoke = false;
        }
    }
}
