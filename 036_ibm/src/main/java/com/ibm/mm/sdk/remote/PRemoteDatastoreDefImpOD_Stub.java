/*
 * Client-side RMI stub that implements PRemoteDatastoreDefOD by forwarding each method to a remote
 * PRemoteDatastoreDefImpOD through the inherited ref. Each method makes a new call carrying its
 * operation number and the interface hash the skeleton checks, serializes its argument if it has
 * one, invokes, and reads back the return value if there is one. Finally it calls done to release
 * the call. Operation numbers are positions in operations, which lists the same signatures in the
 * same order as the skeleton's table. Failures reported by the server come out of ref.invoke, and
 * local serialization failures become MarshalException or UnmarshalException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class PRemoteDatastoreDefImpOD_Stub extends RemoteStub
    implements PRemoteDatastoreDefOD, Remote
{

    /**
     * This form sets no ref, while every method below calls through ref.
     */
    public PRemoteDatastoreDefImpOD_Stub()
    {
    }

    /**
     * ref carries the link to the server object; every method below starts its call through it.
     */
    public PRemoteDatastoreDefImpOD_Stub(RemoteRef ref)
    {
        super(ref);
    }

    /**
     * Sends pdef as operation 0. A pdef that cannot be serialized makes writeObject throw an
     * IOException, which surfaces as MarshalException before anything is invoked.
     */
    public void add(dkEntityDef pdef)
        throws DKException, Exception, RemoteException
    {
        // The arguments are this stub, the signature table, the operation number (the index of add
        // in operations) and the interface hash the skeleton verifies.
        RemoteCall remotecall = ref.newCall(this, operations, 0, 61563739061144688L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(pdef);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        // invoke sends the request and waits for the reply. For this void operation the skeleton
        // writes no value, so nothing is read afterwards.
        ref.invoke(remotecall);
        // done releases the call. In the void methods it is not in a finally, so it runs only when
        // invoke returns normally.
        ref.done(remotecall);
    }

    public void addAttr(dkAttrDef pdef)
        throws DKException, Exception, RemoteException
    {
        // addAttr is operation 1, so case 1 in the skeleton reads pdef back as a dkAttrDef.
        RemoteCall remotecall = ref.newCall(this, operations, 1, 61563739061144688L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(pdef);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        ref.done(remotecall);
    }

    public void del(dkEntityDef pdef)
        throws DKException, Exception, RemoteException
    {
        // del is operation 2, the deleting counterpart of add, with the same dkEntityDef argument.
        RemoteCall remotecall = ref.newCall(this, operations, 2, 61563739061144688L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(pdef);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        ref.done(remotecall);
    }

    public void delAttr(dkAttrDef pdef)
        throws DKException, Exception, RemoteException
    {
        // delAttr is operation 3 and sends its dkAttrDef the same way addAttr does.
        RemoteCall remotecall = ref.newCall(this, operations, 3, 61563739061144688L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(pdef);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        ref.done(remotecall);
    }

    /**
     * Operation 4 has no argument, so invoke follows newCall directly without opening an output
     * stream.
     */
    public dkRemoteDatastore getDatastore()
        throws DKException, RemoteException, Exception
    {
        RemoteCall remotecall = ref.newCall(this, operations, 4, 61563739061144688L);
        ref.invoke(remotecall);
        dkRemoteDatastore datastore;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            // The reply is read only after invoke has returned, which means the server finished
            // without throwing.
            datastore = (dkRemoteDatastore)objectinput.readObject();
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
            // Inside finally, done releases the call even when reading or casting the reply fails.
            ref.done(remotecall);
        }
        return datastore;
    }

    /**
     * getEntity is operation 5 and both writes and reads. The name goes out first, then the
     * dkEntityDef returned by the server's getEntity is read back.
     */
    public dkEntityDef getEntity(String entityName)
        throws DKException, Exception, RemoteException
    {
        RemoteCall remotecall = ref.newCall(this, operations, 5, 61563739061144688L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(entityName);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        dkEntityDef entity;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            entity = (dkEntityDef)objectinput.readObject();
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
        return entity;
    }

    /**
     * Operation 6 returns the server object's name; the reply is read like getDatastore's.
     */
    public String getName()
        throws RemoteException, Exception
    {
        RemoteCall remotecall = ref.newCall(this, operations, 6, 61563739061144688L);
        ref.invoke(remotecall);
        String name;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            name = (String)objectinput.readObject();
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
        return name;
    }

    /**
     * Operation 7 returns a whole String array deserialized as one object.
     */
    public String[] listAttrNames()
        throws DKException, Exception, RemoteException
    {
        RemoteCall remotecall = ref.newCall(this, operations, 7, 61563739061144688L);
        ref.invoke(remotecall);
        String names[];
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            names = (String[])objectinput.readObject();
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
        return names;
    }

    /**
     * Operation 8 returns the attribute collection as a single deserialized dkCollection.
     */
    public dkCollection listAttrs()
        throws DKException, Exception, RemoteException
    {
        RemoteCall remotecall = ref.newCall(this, operations, 8, 61563739061144688L);
        ref.invoke(remotecall);
        dkCollection collection;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            collection = (dkCollection)objectinput.readObject();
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
        return collection;
    }

    /**
     * Operation 9 returns the entity collection as a single deserialized dkCollection.
     */
    public dkCollection listEntities()
        throws DKException, Exception, RemoteException
    {
        RemoteCall remotecall = ref.newCall(this, operations, 9, 61563739061144688L);
        ref.invoke(remotecall);
        dkCollection collection;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            collection = (dkCollection)objectinput.readObject();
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
        return collection;
    }

    /**
     * Operation 10 sends entityName and reads back the attribute names of that entity as a String
     * array.
     */
    public String[] listEntityAttrNames(String entityName)
        throws DKException, Exception, RemoteException
    {
        RemoteCall remotecall = ref.newCall(this, operations, 10, 61563739061144688L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(entityName);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        String names[];
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            names = (String[])objectinput.readObject();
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
        return names;
    }

    /**
     * Operation 11 sends entityName and reads back that entity's attributes as a dkCollection.
     */
    public dkCollection listEntityAttrs(String entityName)
        throws DKException, Exception, RemoteException
    {
        RemoteCall remotecall = ref.newCall(this, operations, 11, 61563739061144688L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(entityName);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        dkCollection collection;
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            collection = (dkCollection)objectinput.readObject();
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
        return collection;
    }

    /**
     * Operation 12 takes no argument and returns entity names as a String array.
     */
    public String[] listEntityNames()
        throws DKException, Exception, RemoteException
    {
        RemoteCall remotecall = ref.newCall(this, operations, 12, 61563739061144688L);
        ref.invoke(remotecall);
        String names[];
        try
        {
            ObjectInput objectinput = remotecall.getInputStream();
            names = (String[])objectinput.readObject();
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
        return names;
    }

    /**
     * Operation 13 serializes premoteds as the argument; the skeleton passes it to setDatastore
     * and writes nothing back.
     */
    public void setDatastore(dkRemoteDatastore premoteds)
        throws DKException, RemoteException, Exception
    {
        RemoteCall remotecall = ref.newCall(this, operations, 13, 61563739061144688L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(premoteds);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        ref.done(remotecall);
    }

    /**
     * Operation 14 sends the new name; like the other void methods, it reads no reply before done.
     */
    public void setName(String name)
        throws RemoteException, Exception
    {
        RemoteCall remotecall = ref.newCall(this, operations, 14, 61563739061144688L);
        try
        {
            ObjectOutput objectoutput = remotecall.getOutputStream();
            objectoutput.writeObject(name);
        }
        catch(IOException ioexception)
        {
            throw new MarshalException("error marshalling arguments", ioexception);
        }
        ref.invoke(remotecall);
        ref.done(remotecall);
    }

    /**
     * This table has the same fifteen signatures, in the same order, as the skeleton's table, so
     * index n here and case n there name the same method.
     */
    private static final Operation operations[] = {
        new Operation("void add(com.ibm.mm.sdk.common.dkEntityDef)"), new Operation("void addAttr(com.ibm.mm.sdk.common.dkAttrDef)"), new Operation("void del(com.ibm.mm.sdk.common.dkEntityDef)"), new Operation("void delAttr(com.ibm.mm.sdk.common.dkAttrDef)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String)"), new Operation("java.lang.String getName()"), new Operation("java.lang.String listAttrNames()[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listAttrs()"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"), 
        new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"), new Operation("java.lang.String listEntityNames()[]"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)")
    };
    /**
     * The methods pass this value as a literal to newCall; it must equal the value the skeleton's
     * dispatch checks.
     */
    private static final long interfaceHash = 61563739061144688L;

}
