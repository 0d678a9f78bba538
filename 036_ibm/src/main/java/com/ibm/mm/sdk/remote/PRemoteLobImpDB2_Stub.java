/*
 * Client-side Java RMI stub that forwards each call on the remote large-object interface to a
 * server object through the inherited RemoteRef. The static initializer picks the protocol once
 * per class load. When RemoteRef offers the four-argument invoke and all reflective method lookups
 * succeed, every method passes its Method handle, boxed arguments and a per-method long to that
 * invoke. Otherwise each method opens a RemoteCall with its index into operations and the
 * interface hash, writes its arguments in parameter order, invokes, reads any return value, then
 * calls done. Write failures surface as MarshalException and read failures as UnmarshalException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDODB2;
import com.ibm.mm.sdk.internal.PLobDataDB2;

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
 * Every public method below follows one of two paths chosen by useNewInvoke. In both, the
 * operation index, the argument write order and the return type are fixed per method and must stay
 * in step with the remote side.
 */
public final class PRemoteLobImpDB2_Stub extends RemoteStub
    implements PRemoteLobExtDB2, Remote
{

    /**
     * Leaves the inherited ref unset, so the methods below, which all go through ref, need it set
     * before any call.
     */
    public PRemoteLobImpDB2_Stub()
    {
    }

    /**
     * Usual constructor: every call below dispatches through the given reference to the remote
     * endpoint.
     */
    public PRemoteLobImpDB2_Stub(RemoteRef ref)
    {
        super(ref);
    }

    /**
     * Sends the identifier and the large-object data to the remote add. Nothing is returned, so
     * success is signalled only by the absence of a thrown exception.
     */
    public void add(DKPidXDODB2 dkPidXDODB2, PLobDataDB2 plobDataDB2)
        throws DKException, Exception, RemoteException
    {
        // The flag is fixed once in the static initializer, so every call on every stub instance
        // takes the same branch.
        if(useNewInvoke)
        {
            // Arguments go as an Object array in the parameter order of addMethod. The long passed
            // last identifies this method to the remote side and differs per method.
            ref.invoke(this, addMethod, new Object[] {
                dkPidXDODB2, plobDataDB2
            }, 5307014391703259213L);
            return;
        }
        // Older path: index 0 selects the add entry in operations, and the long is the same
        // interface hash that every method here passes.
        RemoteCall remotecall = ref.newCall(this, operations, 0, -6618023463731431128L);
        try
        {
            // Arguments are written in declaration order, and the remote side must read them back
            // in that same order.
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(dkPidXDODB2);
            objectoutput.writeObject(plobDataDB2);
        }
        catch(IOException ioexception)
        {
            // Wraps a write failure as a RemoteException subtype, raised before the request is
            // invoked.
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        // Sends the request and waits for the reply. An exception thrown by the remote
        // implementation surfaces from here.
        ref.invoke(remotecall);
        // Releases the call after the reply; a void method has no return value to read first.
        ref.done(remotecall);
        return;
    }

    // Resolves a class by name, rethrowing a missing class as an error
    static Class loadClass(String s)
    {
        try
        {
            // Resolves the name through the class loader that defined this stub class.
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            // Converting the checked exception into an error lets the field expressions in the
            // static initializer call this without catching ClassNotFoundException. Only the
            // message is carried over, not the cause.
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Remote delete. In both paths the boolean is sent ahead of the identifier and the data.
     */
    public void del(boolean flag, DKPidXDODB2 dkPidXDODB2, PLobDataDB2 plobDataDB2)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            // The primitive flag is boxed because the reflective path takes an Object array; for
            // example, false travels as a Boolean holding false.
            ref.invoke(this, delMethod, new Object[] {
                new Boolean(flag), dkPidXDODB2, plobDataDB2
            }, 6312739775007629999L);
            return;
        }
        // Index 1 is the del entry in operations, so this index must track that array's order.
        RemoteCall remotecall = ref.newCall(this, operations, 1, -6618023463731431128L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            // Written as a raw boolean rather than as an object, matching the boolean in the del
            // signature string in operations.
            objectoutput.writeBoolean(flag);
            objectoutput.writeObject(dkPidXDODB2);
            objectoutput.writeObject(plobDataDB2);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        ref.done(remotecall);
        return;
    }

    /**
     * Sends only the data object to the remote freeLocator; no identifier goes with it.
     */
    public void freeLocator(PLobDataDB2 plobDataDB2)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            ref.invoke(this, freeLocatorMethod, new Object[] {
                plobDataDB2
            }, -4204356912071398464L);
            return;
        }
        RemoteCall remotecall = ref.newCall(this, operations, 2, -6618023463731431128L);
        try
        {
            remotecall.getOutputStream().writeObject(plobDataDB2);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        ref.done(remotecall);
        return;
    }

    /**
     * Fetches the remote datastore reference. No arguments are sent, so the older path skips the
     * write step.
     */
    public dkRemoteDatastore getDatastore()
        throws DKException, RemoteException, Exception
    {
        // A null argument array stands for no parameters. The result is cast to dkRemoteDatastore,
        // so a reply of another type throws ClassCastException.
        if(useNewInvoke)
            return (dkRemoteDatastore)ref.invoke(this, getDatastoreMethod, null, 7091307979028327643L);
        // Index 3 matches the getDatastore entry in operations.
        RemoteCall remotecall = ref.newCall(this, operations, 3, -6618023463731431128L);
        // Invoked at once because there is nothing to marshal; the reply is then read from the
        // call's input stream.
        ref.invoke(remotecall);
        dkRemoteDatastore result;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            // A broken stream, or a class the local loader cannot resolve, is turned into
            // UnmarshalException by the catches below.
            result = (dkRemoteDatastore)objectinput.readObject();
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
            // Runs whether or not reading succeeded, so the call is released even when
            // unmarshalling throws.
            ref.done(remotecall);
        }
        return result;
    }

    /**
     * Returns the MIME type string for the given identifier and data. Both arguments are written
     * before invoke, and the String is read after it.
     */
    public String getMimeType(DKPidXDODB2 dkPidXDODB2, PLobDataDB2 plobDataDB2)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
            return (String)ref.invoke(this, getMimeTypeMethod, new Object[] {
                dkPidXDODB2, plobDataDB2
            }, 806283560142322021L);
        // Index 4 selects getMimeType in operations.
        RemoteCall remotecall = ref.newCall(this, operations, 4, -6618023463731431128L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(dkPidXDODB2);
            objectoutput.writeObject(plobDataDB2);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        // Reading begins only after invoke returns. For methods with a result, done moves into a
        // finally block.
        ref.invoke(remotecall);
        String result;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            // The cast relies on the remote side writing a String; a null reply passes through as
            // null.
            result = (String)objectinput.readObject();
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
        return result;
    }

    /**
     * Same shape as getDatastore but yields a String. getNameMethod is looked up on
     * dkRemoteExtension, not on the large-object interface.
     */
    public String getName()
        throws RemoteException, Exception
    {
        if(useNewInvoke)
            return (String)ref.invoke(this, getNameMethod, null, 6317137956467216454L);
        // Index 5 selects getName in operations.
        RemoteCall remotecall = ref.newCall(this, operations, 5, -6618023463731431128L);
        ref.invoke(remotecall);
        String result;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            result = (String)objectinput.readObject();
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
        return result;
    }

    /**
     * Returns a Hashtable from the remote getSize. The stub does not look inside it, so its keys
     * and values are whatever the remote implementation puts there.
     */
    public Hashtable getSize(DKPidXDODB2 dkPidXDODB2, PLobDataDB2 plobDataDB2)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
            return (Hashtable)ref.invoke(this, getSizeMethod, new Object[] {
                dkPidXDODB2, plobDataDB2
            }, 299169878642019121L);
        // Index 6 selects getSize.
        RemoteCall remotecall = ref.newCall(this, operations, 6, -6618023463731431128L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(dkPidXDODB2);
            objectoutput.writeObject(plobDataDB2);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Hashtable result;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            // Raw Hashtable cast; the types of the table's elements are not checked here.
            result = (Hashtable)objectinput.readObject();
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
        return result;
    }

    /**
     * Same marshalling as getSize, but it calls retrieve, and the returned Hashtable likewise
     * comes straight from the stream.
     */
    public Hashtable retrieve(DKPidXDODB2 dkPidXDODB2, PLobDataDB2 plobDataDB2)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
            return (Hashtable)ref.invoke(this, retrieveMethod, new Object[] {
                dkPidXDODB2, plobDataDB2
            }, -8729897278026817492L);
        // Index 7 selects retrieve in operations.
        RemoteCall remotecall = ref.newCall(this, operations, 7, -6618023463731431128L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(dkPidXDODB2);
            objectoutput.writeObject(plobDataDB2);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        Hashtable result;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            result = (Hashtable)objectinput.readObject();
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
        return result;
    }

    /**
     * Passes a datastore reference to the remote setDatastore; setDatastoreMethod is looked up on
     * dkRemoteDSExtension.
     */
    public void setDatastore(dkRemoteDatastore dkremotedatastore)
        throws DKException, RemoteException, Exception
    {
        if(useNewInvoke)
        {
            ref.invoke(this, setDatastoreMethod, new Object[] {
                dkremotedatastore
            }, 393784201024616964L);
            return;
        }
        // Index 8 selects setDatastore.
        RemoteCall remotecall = ref.newCall(this, operations, 8, -6618023463731431128L);
        try
        {
            remotecall.getOutputStream().writeObject(dkremotedatastore);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        ref.done(remotecall);
        return;
    }

    /**
     * Sends the name string to the remote setName; a null name is written as a null object.
     */
    public void setName(String name)
        throws RemoteException, Exception
    {
        if(useNewInvoke)
        {
            ref.invoke(this, setNameMethod, new Object[] {
                name
            }, 1344297395548290975L);
            return;
        }
        // Index 9 selects setName.
        RemoteCall remotecall = ref.newCall(this, operations, 9, -6618023463731431128L);
        try
        {
            remotecall.getOutputStream().writeObject(name);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        ref.done(remotecall);
        return;
    }

    /**
     * Remote update with the same two arguments and write order as add.
     */
    public void update(DKPidXDODB2 dkPidXDODB2, PLobDataDB2 plobDataDB2)
        throws DKException, Exception, RemoteException
    {
        if(useNewInvoke)
        {
            ref.invoke(this, updateMethod, new Object[] {
                dkPidXDODB2, plobDataDB2
            }, 4331284602168623798L);
            return;
        }
        // Index 10, the last entry in operations.
        RemoteCall remotecall = ref.newCall(this, operations, 10, -6618023463731431128L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(dkPidXDODB2);
            objectoutput.writeObject(plobDataDB2);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        ref.done(remotecall);
        return;
    }

    /**
     * Matches the long passed to every ref.newCall above, which identifies the whole interface in
     * the older protocol.
     */
    private static final long interfaceHash = -6618023463731431128L;
    /**
     * Signature strings in the fixed order the older path indexes, from add at 0 to update at 10.
     * Inserting or reordering an entry would shift every index used above.
     */
    private static final Operation operations[] = {
        new Operation("void add(com.ibm.mm.sdk.common.DKPidXDODB2, com.ibm.mm.sdk.internal.PLobDataDB2)"), new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDODB2, com.ibm.mm.sdk.internal.PLobDataDB2)"), new Operation("void freeLocator(com.ibm.mm.sdk.internal.PLobDataDB2)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("java.lang.String getMimeType(com.ibm.mm.sdk.common.DKPidXDODB2, com.ibm.mm.sdk.internal.PLobDataDB2)"), new Operation("java.lang.String getName()"), new Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDODB2, com.ibm.mm.sdk.internal.PLobDataDB2)"), new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDODB2, com.ibm.mm.sdk.internal.PLobDataDB2)"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)"), new Operation("void update(com.ibm.mm.sdk.common.DKPidXDODB2, com.ibm.mm.sdk.internal.PLobDataDB2)")
    };
    /**
     * Fixed serial version for this stub class, which is serializable through RemoteStub.
     */
    private static final long serialVersionUID = 2L;
    /**
     * True only when the static initializer finds the four-argument RemoteRef.invoke and all
     * eleven method lookups succeed.
     */
    private static boolean useNewInvoke;
    /**
     * Reflective handles passed to the newer invoke, one per remote method. They are read only
     * when useNewInvoke is true.
     */
    private static Method addMethod;
    private static Method delMethod;
    private static Method freeLocatorMethod;
    private static Method getDatastoreMethod;
    private static Method getMimeTypeMethod;
    private static Method getNameMethod;
    private static Method getSizeMethod;
    private static Method retrieveMethod;
    private static Method setDatastoreMethod;
    private static Method setNameMethod;
    private static Method updateMethod;
    /**
     * Class references filled on first need by the conditional expressions in the static
     * initializer, so each name is resolved at most once.
     */
    static Class class$java$rmi$server$RemoteRef;
    static Class class$java$rmi$Remote;
    static Class class$java$lang$reflect$Method;
    static Class class$Ljava$lang$Object;
    static Class class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2;
    static Class class$com$ibm$mm$sdk$common$DKPidXDODB2;
    static Class class$com$ibm$mm$sdk$internal$PLobDataDB2;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteExtension;
    static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
    static Class class$java$lang$String;

    /**
     * Runs once when the class is initialized, before any stub method can run.
     */
    static 
    {
        try
        {
            // The reflective invoke is only used when RemoteRef supports it
            (class$java$rmi$server$RemoteRef != null ? class$java$rmi$server$RemoteRef : (class$java$rmi$server$RemoteRef = loadClass("java.rmi.server.RemoteRef"))).getMethod("invoke", new Class[] {
                (class$java$rmi$Remote != null ? class$java$rmi$Remote : (class$java$rmi$Remote = loadClass("java.rmi.Remote"))), (class$java$lang$reflect$Method != null ? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = loadClass("java.lang.reflect.Method"))), (class$Ljava$lang$Object != null ? class$Ljava$lang$Object : (class$Ljava$lang$Object = loadClass("[Ljava.lang.Object;"))), Long.TYPE
            });
            // Set before the method lookups, so that a failed lookup below turns it back off.
            useNewInvoke = true;
            // Each lookup names the declaring interface and the exact parameter types; any
            // mismatch throws NoSuchMethodException.
            addMethod = (class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 : (class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtDB2"))).getMethod("add", new Class[] {
                class$com$ibm$mm$sdk$common$DKPidXDODB2 != null ? class$com$ibm$mm$sdk$common$DKPidXDODB2 : (class$com$ibm$mm$sdk$common$DKPidXDODB2 = loadClass("com.ibm.mm.sdk.common.DKPidXDODB2")), class$com$ibm$mm$sdk$internal$PLobDataDB2 != null ? class$com$ibm$mm$sdk$internal$PLobDataDB2 : (class$com$ibm$mm$sdk$internal$PLobDataDB2 = loadClass("com.ibm.mm.sdk.internal.PLobDataDB2"))
            });
            // The boolean parameter is matched with Boolean.TYPE, the primitive class, not with
            // Boolean.
            delMethod = (class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 : (class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtDB2"))).getMethod("del", new Class[] {
                Boolean.TYPE, class$com$ibm$mm$sdk$common$DKPidXDODB2 != null ? class$com$ibm$mm$sdk$common$DKPidXDODB2 : (class$com$ibm$mm$sdk$common$DKPidXDODB2 = loadClass("com.ibm.mm.sdk.common.DKPidXDODB2")), class$com$ibm$mm$sdk$internal$PLobDataDB2 != null ? class$com$ibm$mm$sdk$internal$PLobDataDB2 : (class$com$ibm$mm$sdk$internal$PLobDataDB2 = loadClass("com.ibm.mm.sdk.internal.PLobDataDB2"))
            });
            freeLocatorMethod = (class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 : (class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtDB2"))).getMethod("freeLocator", new Class[] {
                class$com$ibm$mm$sdk$internal$PLobDataDB2 != null ? class$com$ibm$mm$sdk$internal$PLobDataDB2 : (class$com$ibm$mm$sdk$internal$PLobDataDB2 = loadClass("com.ibm.mm.sdk.internal.PLobDataDB2"))
            });
            // Unlike the rest, getDatastore and setDatastore are looked up on dkRemoteDSExtension,
            // and getName and setName on dkRemoteExtension.
            getDatastoreMethod = (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension : (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore", new Class[0]);
            getMimeTypeMethod = (class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 : (class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtDB2"))).getMethod("getMimeType", new Class[] {
                class$com$ibm$mm$sdk$common$DKPidXDODB2 != null ? class$com$ibm$mm$sdk$common$DKPidXDODB2 : (class$com$ibm$mm$sdk$common$DKPidXDODB2 = loadClass("com.ibm.mm.sdk.common.DKPidXDODB2")), class$com$ibm$mm$sdk$internal$PLobDataDB2 != null ? class$com$ibm$mm$sdk$internal$PLobDataDB2 : (class$com$ibm$mm$sdk$internal$PLobDataDB2 = loadClass("com.ibm.mm.sdk.internal.PLobDataDB2"))
            });
            getNameMethod = (class$com$ibm$mm$sdk$remote$dkRemoteExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteExtension : (class$com$ibm$mm$sdk$remote$dkRemoteExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName", new Class[0]);
            getSizeMethod = (class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 : (class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtDB2"))).getMethod("getSize", new Class[] {
                class$com$ibm$mm$sdk$common$DKPidXDODB2 != null ? class$com$ibm$mm$sdk$common$DKPidXDODB2 : (class$com$ibm$mm$sdk$common$DKPidXDODB2 = loadClass("com.ibm.mm.sdk.common.DKPidXDODB2")), class$com$ibm$mm$sdk$internal$PLobDataDB2 != null ? class$com$ibm$mm$sdk$internal$PLobDataDB2 : (class$com$ibm$mm$sdk$internal$PLobDataDB2 = loadClass("com.ibm.mm.sdk.internal.PLobDataDB2"))
            });
            retrieveMethod = (class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 : (class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtDB2"))).getMethod("retrieve", new Class[] {
                class$com$ibm$mm$sdk$common$DKPidXDODB2 != null ? class$com$ibm$mm$sdk$common$DKPidXDODB2 : (class$com$ibm$mm$sdk$common$DKPidXDODB2 = loadClass("com.ibm.mm.sdk.common.DKPidXDODB2")), class$com$ibm$mm$sdk$internal$PLobDataDB2 != null ? class$com$ibm$mm$sdk$internal$PLobDataDB2 : (class$com$ibm$mm$sdk$internal$PLobDataDB2 = loadClass("com.ibm.mm.sdk.internal.PLobDataDB2"))
            });
            setDatastoreMethod = (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension : (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore", new Class[] {
                class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))
            });
            setNameMethod = (class$com$ibm$mm$sdk$remote$dkRemoteExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteExtension : (class$com$ibm$mm$sdk$remote$dkRemoteExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName", new Class[] {
                class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String"))
            });
            updateMethod = (class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 : (class$com$ibm$mm$sdk$remote$PRemoteLobExtDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteLobExtDB2"))).getMethod("update", new Class[] {
                class$com$ibm$mm$sdk$common$DKPidXDODB2 != null ? class$com$ibm$mm$sdk$common$DKPidXDODB2 : (class$com$ibm$mm$sdk$common$DKPidXDODB2 = loadClass("com.ibm.mm.sdk.common.DKPidXDODB2")), class$com$ibm$mm$sdk$internal$PLobDataDB2 != null ? class$com$ibm$mm$sdk$internal$PLobDataDB2 : (class$com$ibm$mm$sdk$internal$PLobDataDB2 = loadClass("com.ibm.mm.sdk.internal.PLobDataDB2"))
            });
        }
        catch(NoSuchMethodException nosuchmethodexception)
        {
            // Any missing method, including RemoteRef.invoke itself, sends every call down the
            // older operations path. A missing class is not caught here; its NoClassDefFoundError
            // instead fails class initialization.
            useNewInvoke = false;
        }
    }
}
