/*
 * Receives remote calls for the LOB extension object on the server side. The RMI runtime passes in
 * an operation number, and dispatch then reads that operation's arguments from the call, runs the
 * matching method on the PRemoteLobImpOD instance and writes any return value back. The operation
 * array and interface hash here must mirror the stub in this package, which numbers its calls 0 to
 * 9 in the same order and sends the same hash. Each case reads every argument and releases the
 * input stream before invoking the target, and only then opens the result stream.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.internal.PLobDataOD;

import java.util.Hashtable;

/**
 *  This object is a "skeleton" used by the Java RMI (Remote
 * Method Invocation) runtime. When a remote method invocation is
 * made, Java RMI loads and instantiates this object by appending
 * "_Skel" to the classname of the remote implementation class.
 * The 'skeleton' is responsible for making the call
 * on the target object by invoking a method on the actual
 * remote implementation of the LOB extension.
 */
public final class PRemoteLobImpOD_Skel implements java.rmi.server.Skeleton
{
    
    /**
     * Contains an array of operation objects, each of
     * which describes an operation implemented by the remote
     * LOB extension object that this skeleton represents.
     * An array of all operations is necessary in order to implement
     * the getOperations() method.
     */
    private static final java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation("java.util.Hashtable add(com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD)"),
        new java.rmi.server.Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD, com.ibm.mm.sdk.common.DKBlobOD)"),
        new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
        new java.rmi.server.Operation("java.lang.String getName()"),
        new java.rmi.server.Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD)"),
        new java.rmi.server.Operation("java.lang.String mimeType()"),
        new java.rmi.server.Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD, com.ibm.mm.sdk.common.DKBlobOD)"),
        new java.rmi.server.Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
        new java.rmi.server.Operation("void setName(java.lang.String)"),
        new java.rmi.server.Operation("void update(com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD)"),
    };
    
    /**
     * Contains a hash that defines a serial version number
     * of the interface implemented by the remote object that the
     * associated 'stub' instance belongs to.
     */
    private static final long interfaceHash = -9001116345591915651L;
    
    /**
     * Return an array of all operations implemented by the
     * remote object associated with this skeleton.
     * @return the returned operations array
     */
    public java.rmi.server.Operation[] getOperations()
    {
        // Hands back a copy, so a caller that changes the returned array cannot alter the shared
        // static table that the operation numbers index.
        return (java.rmi.server.Operation[]) operations.clone();
    }
    
    /**
     * Process a remote method invocation. Upon the arrival
     * of a remote method call, the Java RMI runtime calls the
     * associated skeleton's dispatch method by passing the remote
     * object instance (which is of a type that extends
     * java.rmi.Remote) that this skeleton belongs to,
     * the RemoteCall (which handles
     * parameter deserialization and return value serialization),
     * the method number, and a 64-bit hash used to detect interface
     * mismatches.
     * @param rmi The PRemoteLobImpOD instance whose method is invoked
     * @param cnxn A RemoteCall corresponds to a remote method
     * invocation
     * @param methodNum method number identifies a method to
     * a skeleton
     * @param hash Hash code assigned to an interface to verify
     * both client and server are using the same
     * version of the interface
     * @exception Exception is thrown by the remote object generally
     * in the case when unmarshalling the arguments from a
     * remote call fails.
     */
    public void dispatch(java.rmi.Remote rmi, java.rmi.server.RemoteCall cnxn, int methodNum, long hash) throws Exception
    {        
        // The stub sends its own interface hash with every call. A mismatch means client and
        // server were built from different interface versions, so the call is refused before any
        // argument is read.
        if (hash != interfaceHash)
        {
            throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
        }
        // methodNum is the position of the operation in the operations array, so case n must
        // handle the same method as entry n. For example, the stub's getSize sends 4, which
        // reaches case 4 below.
        switch (methodNum) 
        {
            // add: reads the pid and the LOB data in the order the stub wrote them, then sends
            // back the Hashtable produced by the implementation.
            case 0: 
            {
                
                // Declared outside the try so that they are still in scope and assigned after the
                // finally block, for the call below.
                java.io.ObjectInput in;    
                DKPidXDOOD xdo;
                PLobDataOD data;
                
                try 
                {
                    in   = cnxn.getInputStream();
                    // The casts follow the declared parameter types. A different object on the
                    // stream raises ClassCastException here, which the unmarshalling handlers
                    // below do not catch.
                    xdo  = (DKPidXDOOD)in.readObject();
                    data = (PLobDataOD)in.readObject();
                } 
                catch (java.io.IOException e)   
                { 
                    // I/O failures while reading arguments are rewrapped as UnmarshalException, so
                    // the caller sees an RMI error with the cause attached.
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                } 
                catch (java.lang.ClassNotFoundException e)
                {
                    // Raised when the class of an argument cannot be loaded on the server side.
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                }   
                finally
                {
                    // Runs whether or not reading succeeded, so the input stream is given back
                    // before the method runs or the exception leaves.
                    cnxn.releaseInputStream();
                }
                
                PRemoteLobImpOD e404 = (PRemoteLobImpOD)rmi;
                // An exception from the implementation is not caught here; it leaves dispatch
                // before any result stream is opened.
                Hashtable result = e404.add(xdo, data);
                try
                {
                    // Passing true marks the reply as a normal return. The value written after it
                    // is what the stub reads back with readObject.
                    java.io.ObjectOutput out = cnxn.getResultStream(true);
                    out.writeObject(result);
                }
                catch (java.io.IOException e)
                {
                    // Failure to write the return value becomes a MarshalException; the
                    // implementation method has already run by this point.
                    throw new java.rmi.MarshalException("error marshalling return", e);    
                }
                break; 
            }
            
            // del: the stub writes the first argument as a primitive with writeBoolean. It
            // therefore has to be read with readBoolean before the three objects, or the stream
            // positions would not line up.
            case 1: 
            {
                
                Boolean    versionParam;
                java.io.ObjectInput  input;    
                DKPidXDOOD           xdo;
                PLobDataOD           data;
                DKBlobOD             blob;
                
                try 
                {
                    input        = cnxn.getInputStream();
                    versionParam = new Boolean(input.readBoolean());
                    xdo          = (DKPidXDOOD)input.readObject();
                    data         = (PLobDataOD)input.readObject();
                    blob         = (DKBlobOD)input.readObject();
                } 
                catch (java.io.IOException e)   
                { 
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                } 
                catch (java.lang.ClassNotFoundException e)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                }   
                finally
                {
                    cnxn.releaseInputStream();
                }
                
                PRemoteLobImpOD e404 = (PRemoteLobImpOD)rmi;
                // The Boolean wrapper is turned back into a primitive for the call; the
                // conditional yields the same value it holds.
                e404.del((versionParam.booleanValue() ? true : false), xdo, data, blob);
                try
                {
                    // del returns nothing, so opening the result stream sends only the
                    // normal-return header, and no value is written.
                    java.io.ObjectOutput out = cnxn.getResultStream(true);
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);    
                }
                break; 
            }
            
            case 2: 
            {
                
                // getDatastore takes no arguments, so the input stream is released at once without
                // being read.
                cnxn.releaseInputStream();
                
                PRemoteLobImpOD c404 = (PRemoteLobImpOD)rmi;
                // The datastore returned by the implementation is written as the single result
                // object.
                dkRemoteDatastore result = c404.getDatastore();
                try
                {
                    java.io.ObjectOutput output = cnxn.getResultStream(true);
                    output.writeObject(result);
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);    
                }
                break; 
            }
            
            // getName: takes no arguments. The name string returned by the implementation, which
            // may be null, is written back as the result.
            case 3:
            {
                cnxn.releaseInputStream();
                
                PRemoteLobImpOD nvp = (PRemoteLobImpOD)rmi;
                String nvp_name      = nvp.getName();
        
                try
                {
                    java.io.ObjectOutput output = cnxn.getResultStream(true);
                    output.writeObject(nvp_name);
                }
                catch (java.io.IOException e)
                {
                        throw new java.rmi.MarshalException("error marshalling return", e);    
                }
                break;
            }
            
            // getSize: same argument layout as add (pid, then LOB data), but it invokes getSize
            // and returns that Hashtable.
            case 4: 
            {
                
                java.io.ObjectInput in;    
                DKPidXDOOD xdo;
                PLobDataOD data;
                
                try 
                {
                    in   = cnxn.getInputStream();
                    xdo  = (DKPidXDOOD)in.readObject();
                    data = (PLobDataOD)in.readObject();
                } 
                catch (java.io.IOException e)   
                { 
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                } 
                catch (java.lang.ClassNotFoundException e)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                }   
                finally
                {
                    cnxn.releaseInputStream();
                }
                
                PRemoteLobImpOD e404 = (PRemoteLobImpOD)rmi;
                Hashtable result = e404.getSize(xdo, data);
                try
                {
                    java.io.ObjectOutput out = cnxn.getResultStream(true);
                    out.writeObject(result);
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);    
                }
                break; 
            }
            
            // mimeType: takes no arguments, and the returned string is the whole result.
            case 5: 
            {
                
                cnxn.releaseInputStream();
                
                PRemoteLobImpOD c404 = (PRemoteLobImpOD)rmi;
                String result = c404.mimeType();
                try
                {
                    java.io.ObjectOutput output = cnxn.getResultStream(true);
                    output.writeObject(result);
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);    
                }
                break; 
            }
            
            // retrieve: reads the pid, LOB data and blob in that order, matching the stub's three
            // writeObject calls, and returns the Hashtable from retrieve.
            case 6: 
            {
                
                java.io.ObjectInput in;    
                DKPidXDOOD xdo;
                PLobDataOD data;
                DKBlobOD blob;
                
                try 
                {
                    in   = cnxn.getInputStream();
                    xdo  = (DKPidXDOOD)in.readObject();
                    data = (PLobDataOD)in.readObject();
                    blob = (DKBlobOD)in.readObject();
                } 
                catch (java.io.IOException e)   
                { 
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                } 
                catch (java.lang.ClassNotFoundException e)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                }   
                finally
                {
                    cnxn.releaseInputStream();
                }
                
                PRemoteLobImpOD e404 = (PRemoteLobImpOD)rmi;
                Hashtable result = e404.retrieve(xdo, data, blob);
                try
                {
                    java.io.ObjectOutput out = cnxn.getResultStream(true);
                    out.writeObject(result);
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);    
                }
                break; 
            }
            
            // setDatastore: reads one dkRemoteDatastore argument. After the call, only the
            // normal-return header is sent.
            case 7: 
            {
                
                java.io.ObjectInput in;    
                dkRemoteDatastore remote;
                
                try 
                {
                    in     = cnxn.getInputStream();
                    // The cast requires the object read to implement dkRemoteDatastore.
                    remote = (dkRemoteDatastore)in.readObject();
                } 
                catch (java.io.IOException e)   
                { 
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                } 
                catch (java.lang.ClassNotFoundException e)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                }   
                finally
                {
                    cnxn.releaseInputStream();
                }
                
                PRemoteLobImpOD c404 = (PRemoteLobImpOD)rmi;
                c404.setDatastore(remote);
                try
                {
                    java.io.ObjectOutput output = cnxn.getResultStream(true);
                 }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);    
                }
                break; 
            }
            
            // setName: the single String argument is read with readObject, so a null name sent by
            // the caller arrives here as null.
            case 8: 
            {
                
                java.io.ObjectInput in;    
                String name;
                
                try 
                {
                    in   = cnxn.getInputStream();
                    name = (String)in.readObject();
                } 
                catch (java.io.IOException e)   
                { 
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                } 
                catch (java.lang.ClassNotFoundException e)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                }   
                finally
                {
                    cnxn.releaseInputStream();
                }
                
                PRemoteLobImpOD e404 = (PRemoteLobImpOD)rmi;
                e404.setName(name);
                try
                {
                    java.io.ObjectOutput out = cnxn.getResultStream(true);
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);    
                }
                break; 
            }
            
            // update: reads the pid and LOB data like add, but the method returns nothing, so the
            // reply carries no value.
            case 9: 
            {
                
                java.io.ObjectInput in;    
                DKPidXDOOD xdo;
                PLobDataOD data;
                
                try 
                {
                    in   = cnxn.getInputStream();
                    xdo  = (DKPidXDOOD)in.readObject();
                    data = (PLobDataOD)in.readObject();
                } 
                catch (java.io.IOException e)   
                { 
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                } 
                catch (java.lang.ClassNotFoundException e)
                {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e); 
                }   
                finally
                {
                    cnxn.releaseInputStream();
                }
                
                PRemoteLobImpOD e404 = (PRemoteLobImpOD)rmi;
                // Runs after the input stream is released. Its exceptions propagate the same way
                // as in the other cases.
                e404.update(xdo, data);
                try
                {
                    java.io.ObjectOutput out = cnxn.getResultStream(true);
                }
                catch (java.io.IOException e)
                {
                    throw new java.rmi.MarshalException("error marshalling return", e);    
                }
                break; 
            }
            
            
            // Any number outside 0 to 9 has no entry in the operations array and is rejected
            // without reading the call.
            default:
                throw new java.rmi.UnmarshalException("invalid method number");
        }
    }
}
