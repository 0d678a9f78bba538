/*
 * Routes incoming Java RMI calls to a PRemoteSchemaMappingExtImpFed server object under the
 * skeleton-based protocol. The runtime gives dispatch the target object, the call, and a method
 * number; when that number is negative it also gives a per-method hash, which is turned into the
 * same index. Each index reads any serialized argument from the call's input stream, releases that
 * stream, invokes the matching server method, and then opens the result stream to write the return
 * value, if there is one. The static operations table lists the fifteen method signatures in the
 * same index order the switch uses, and getOperations hands out copies of it.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;

import java.io.IOException;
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
 * The skeleton has no instance fields. Each dispatch therefore works only from its parameters and
 * the two static constants.
 */
public final class PRemoteSchemaMappingExtImpFed_Skel
        implements Skeleton
{
    /**
     * Signatures are indexed by method number, so entry i describes the method that case i of
     * dispatch invokes. For example, index 6 is getVariables, which takes and returns a
     * DKSchemaMappingFed, and index 12 is setName, which takes a String.
     */
    private static final Operation[] operations = {new Operation("void add()"), new Operation("void addAttr()"), new Operation("void del()"), new Operation("void getAttrVariables(com.ibm.mm.sdk.common.DKAttrMappingFed)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("java.lang.String getName()"), new Operation("com.ibm.mm.sdk.common.DKSchemaMappingFed getVariables(com.ibm.mm.sdk.common.DKSchemaMappingFed)"), new Operation("void mergeMnMapping()"), new Operation("void retrieve()"), new Operation("void retrieveAttr()"), new Operation("void setAttrVariables(com.ibm.mm.sdk.common.DKAttrMappingFed)"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)"), new Operation("void setVariables(com.ibm.mm.sdk.common.DKSchemaMappingFed)"), new Operation("void update()")};
    
    /**
     * Hash that identifies the whole remote interface. When a non-negative method number arrives,
     * dispatch compares the incoming hash with this same value, written there as a literal.
     */
    private static final long interfaceHash = -9198423528219067877L;
    
    public void dispatch(final Remote remote, final RemoteCall call, int methodNumber, final long hash)
        throws Exception
    {
        // A negative method number means the operation is identified by its method hash
        if (methodNumber < 0)
        {
            // Each known method hash maps to exactly one index in the operations table. For
            // example, the first hash selects 0, which is add(). The chain is tested in order and
            // stops at the first match.
            if (hash == 7442693827464960371L)
                methodNumber = 0;
            else if (hash == 48573450694707440L)
                methodNumber = 1;
            else if (hash == -2073034573736987592L)
                methodNumber = 2;
            else if (hash == 346836658838592317L)
                methodNumber = 3;
            else if (hash == 7091307979028327643L)
                methodNumber = 4;
            else if (hash == 6317137956467216454L)
                methodNumber = 5;
            else if (hash == 2953163316937212577L)
                methodNumber = 6;
            else if (hash == 494976372801047088L)
                methodNumber = 7;
            else if (hash == 7803088932329757108L)
                methodNumber = 8;
            else if (hash == 1748079342008408447L)
                methodNumber = 9;
            else if (hash == 6833880032652615261L)
                methodNumber = 10;
            else if (hash == 393784201024616964L)
                methodNumber = 11;
            else if (hash == 1344297395548290975L)
                methodNumber = 12;
            else if (hash == 3389860677944031519L)
                methodNumber = 13;
            else if (hash == 1280084423979775606L)
                methodNumber = 14;
            else {
                // A negative method number with an unrecognised hash cannot be routed, so the call
                // fails before any argument is read.
                throw new UnmarshalException("invalid method hash");
            }

        }
        else if (hash != -9198423528219067877L) {
            // When a method number is supplied, the hash must equal the interface hash. Any other
            // value means the caller's view of the interface does not match this skeleton, so the
            // call is refused.
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        
        // This cast throws ClassCastException if the runtime passes an object of another type.
        // Every case below calls the server through this reference.
        final PRemoteSchemaMappingExtImpFed server = (PRemoteSchemaMappingExtImpFed)remote;
        String name;
        DKSchemaMappingFed variables;
        dkRemoteDatastore datastore;
        // A null argument sent by the caller is passed straight through, because no case checks
        // for it. If reading an argument throws, dispatch exits before the server method runs.
        DKAttrMappingFed attrMapping = null;
        switch (methodNumber)
        {
            case 0:
                // No-argument methods still release the input stream before calling the server.
                // This signals that argument reading is finished before the server work starts.
                call.releaseInputStream();
                // Exceptions thrown by the server method are not caught here. They leave dispatch
                // through its throws clause, so this code never opens the result stream for that
                // call.
                server.add();
                try
                {
                    // Passing true marks a normal return. A void method writes nothing, but the
                    // stream must still be opened so the caller receives a success reply.
                    call.getResultStream(true);
                } catch (final IOException e) {
                    // Reply failures are wrapped as MarshalException, while argument failures
                    // become UnmarshalException. This lets callers tell a failed send apart from a
                    // failed read.
                    throw new MarshalException("error marshalling return", e);
                }
                break;
                
            case 1:
                call.releaseInputStream();
                server.addAttr();
                try
                {
                    call.getResultStream(true);
                } catch (final IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
                
            case 2:
                call.releaseInputStream();
                server.del();
                try
                {
                    call.getResultStream(true);
                } catch (final IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
                
            case 3:
                try
                {
                    // The single argument is read and then cast. An object of another class raises
                    // ClassCastException, which is not wrapped like the I/O and class-loading
                    // errors below.
                    final ObjectInput in = call.getInputStream();
                    attrMapping = (DKAttrMappingFed)in.readObject();
                } catch (final IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (final ClassNotFoundException e1) {
                    // A ClassNotFoundException means the argument's class cannot be loaded on this
                    // side. It is reported with the same message as an I/O failure.
                    throw new UnmarshalException("error unmarshalling arguments", e1);
                } finally {
                    // The finally block releases the input stream whether reading succeeds or
                    // fails, so the stream is never left held after this point.
                    call.releaseInputStream();
                }
                server.getAttrVariables(attrMapping);
                try
                {
                    call.getResultStream(true);
                } catch (final IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
                
            case 4:
                call.releaseInputStream();
                // The datastore reference is fetched before the result stream is opened. If
                // getDatastore throws, no reply header is written by this code.
                datastore = server.getDatastore();
                try
                {
                    ObjectOutput out = call.getResultStream(true);
                    // The returned datastore is serialized as the reply. Whatever writeObject does
                    // with it depends on its runtime class.
                    out.writeObject(datastore);
                } catch (final IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
                
            case 5:
                call.releaseInputStream();
                // A null name is written as a null object, because nothing here checks the value.
                name = server.getName();
                try
                {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(name);
                } catch (final IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
                
            case 6:
                // Unlike the method-wide holders, this holder is scoped to its case block. Its
                // null start value only matters to the compiler's definite-assignment check.
                DKSchemaMappingFed schemaMapping = null;
                try
                {
                    final ObjectInput in = call.getInputStream();
                    schemaMapping = (DKSchemaMappingFed)in.readObject();
                } catch (final IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (final ClassNotFoundException e1) {
                    throw new UnmarshalException("error unmarshalling arguments", e1);
                } finally {
                    call.releaseInputStream();
                }
                // getVariables is the only operation that both reads an argument and writes a
                // result. Its argument is fully read and released before the server runs, and its
                // return value is marshalled afterwards.
                variables = server.getVariables(schemaMapping);
                try
                {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(variables);
                } catch (final IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
                
            case 7:
                call.releaseInputStream();
                server.mergeMnMapping();
                try
                {
                    call.getResultStream(true);
                } catch (final IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
                
            case 8:
                call.releaseInputStream();
                server.retrieve();
                try
                {
                    call.getResultStream(true);
                } catch (final IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
                
            case 9:
                call.releaseInputStream();
                server.retrieveAttr();
                try
                {
                    call.getResultStream(true);
                } catch (final IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
                
            case 10:
                DKAttrMappingFed newAttrMapping = null;
                try
                {
                    final ObjectInput in = call.getInputStream();
                    // The attribute mapping to store is read the same way as in getAttrVariables.
                    // The only difference is which server method receives it.
                    newAttrMapping = (DKAttrMappingFed)in.readObject();
                } catch (final IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (final ClassNotFoundException e1) {
                    throw new UnmarshalException("error unmarshalling arguments", e1);
                } finally {
                    call.releaseInputStream();
                }
                server.setAttrVariables(newAttrMapping);
                try
                {
                    call.getResultStream(true);
                } catch (final IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
                
            case 11:
                dkRemoteDatastore newDatastore = null;
                try
                {
                    final ObjectInput in = call.getInputStream();
                    // The datastore argument arrives as a serialized object and is cast to
                    // dkRemoteDatastore. A mismatched type fails the cast before setDatastore is
                    // reached.
                    newDatastore = (dkRemoteDatastore)in.readObject();
                } catch (final IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (final ClassNotFoundException e1) {
                    throw new UnmarshalException("error unmarshalling arguments", e1);
                } finally {
                    call.releaseInputStream();
                }
                server.setDatastore(newDatastore);
                try
                {
                    call.getResultStream(true);
                } catch (final IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
                
            case 12:
                String newName = null;
                try
                {
                    final ObjectInput in = call.getInputStream();
                    // The new name must deserialize as a String. Any other class fails the cast.
                    newName = (String)in.readObject();
                } catch (final IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (final ClassNotFoundException e1) {
                    throw new UnmarshalException("error unmarshalling arguments", e1);
                } finally {
                    call.releaseInputStream();
                }
                server.setName(newName);
                try
                {
                    call.getResultStream(true);
                } catch (final IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
                
            case 13:
                DKSchemaMappingFed newSchemaMapping = null;
                try
                {
                    final ObjectInput in = call.getInputStream();
                    // The schema mapping to store uses the same read, cast and release sequence as
                    // the other setters.
                    newSchemaMapping = (DKSchemaMappingFed)in.readObject();
                } catch (final IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (final ClassNotFoundException e1) {
                    throw new UnmarshalException("error unmarshalling arguments", e1);
                } finally {
                    call.releaseInputStream();
                }
                server.setVariables(newSchemaMapping);
                try
                {
                    call.getResultStream(true);
                } catch (final IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
                
            case 14:
                call.releaseInputStream();
                // update follows the same no-argument, void pattern as add, del, retrieve and the
                // others.
                server.update();
                try
                {
                    call.getResultStream(true);
                } catch (final IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            default:
                // Indexes outside 0 to 14 have no operation. This can only happen for a
                // non-negative number, because the hash path always assigns a value in that range.
                throw new UnmarshalException("invalid method number");
        }
    }
    
    public Operation[] getOperations()
    {
        // A clone is returned so that callers who change the returned array cannot alter the
        // shared static table. The clone is shallow, so the Operation objects themselves are still
        // shared.
        return (Operation[])operations.clone();
    }
}
