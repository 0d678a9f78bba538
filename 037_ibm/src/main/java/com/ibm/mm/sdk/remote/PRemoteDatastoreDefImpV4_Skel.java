/*
 * Receives remote calls on the server side for a PRemoteDatastoreDefImpV4 object and turns each
 * one into a local method call on it. dispatch first settles which of the fifteen operations is
 * wanted, either from an operation number checked against one interface-wide hash or from a
 * per-method hash. It then reads any argument from the call's input stream, releases that stream,
 * invokes the matching server method, and opens the result stream to write the return value, if
 * there is one. In each case the input is released before the result stream is requested.
 * getOperations hands out the signature table in the same index order that the switch uses.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;

public final class PRemoteDatastoreDefImpV4_Skel implements Skeleton {

    /**
     * Signature table whose positions are the operation numbers: entry 0 is add, entry 14 is
     * setName, and each case label in dispatch must refer to the same position. Reordering,
     * inserting or removing an entry shifts every later number, so callers that send numbers would
     * reach the wrong method.
     */
    private static final Operation[] operations = {
        new Operation("void add(com.ibm.mm.sdk.common.dkEntityDef)"),
        new Operation("void addAttr(com.ibm.mm.sdk.common.dkAttrDef)"),
        new Operation("void del(com.ibm.mm.sdk.common.dkEntityDef)"),
        new Operation("void delAttr(com.ibm.mm.sdk.common.dkAttrDef)"),
        new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
        new Operation("com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String)"),
        new Operation("java.lang.String getName()"),
        new Operation("java.lang.String listAttrNames()[]"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listAttrs()"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
        new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
        new Operation("java.lang.String listEntityNames()[]"),
        new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
        new Operation("void setName(java.lang.String)")
    };
    
    /**
     * Accepted only together with a non-negative operation number; any other value makes dispatch
     * throw SkeletonMismatchException before the server object is touched. Calls identified by a
     * per-method hash never look at this value.
     */
    private static final long interfaceHash = 61563739061144688L;

    /**
     * Runs one remote call to completion on the given server object. param_obj must be a
     * PRemoteDatastoreDefImpV4 or the cast below throws ClassCastException. Exceptions thrown by
     * the server methods are not caught here, so they leave this method unchanged. Unmarshalling
     * failures become UnmarshalException, and failures while opening or writing the result become
     * MarshalException.
     */
    public void dispatch(Remote param_obj, RemoteCall param_call, int param_opnum, long param_hash)
          throws Exception
    {
        // A negative operation number means the caller identified the method by its hash
        if (param_opnum < 0) {
            // Each hash maps to exactly one table index, for example the hash tested here selects
            // 0 (add) and the last one selects 14 (setName). From then on the call is handled
            // exactly like a numbered call. A hash not in this chain ends the call with
            // UnmarshalException and nothing is read from the stream.
            if (param_hash == -4344207877960232274L)
                param_opnum = 0;
            else if (param_hash == 5236662760985387000L)
                param_opnum = 1;
            else if (param_hash == -3088143551697632616L)
                param_opnum = 2;
            else if (param_hash == 5599002193201093728L)
                param_opnum = 3;
            else if (param_hash == 7091307979028327643L)
                param_opnum = 4;
            else if (param_hash == 3443453392355754604L)
                param_opnum = 5;
            else if (param_hash == 6317137956467216454L)
                param_opnum = 6;
            else if (param_hash == -5565412980873613770L)
                param_opnum = 7;
            else if (param_hash == -4804825734869537153L)
                param_opnum = 8;
            else if (param_hash == 2204266883336753659L)
                param_opnum = 9;
            else if (param_hash == -5885240798136887466L)
                param_opnum = 10;
            else if (param_hash == -5748299266843041163L)
                param_opnum = 11;
            else if (param_hash == -4808309470302790461L)
                param_opnum = 12;
            else if (param_hash == 393784201024616964L)
                param_opnum = 13;
            else if (param_hash == 1344297395548290975L)
                param_opnum = 14;
            else
                throw new java.rmi.UnmarshalException("invalid method hash");
        } else if (param_hash != interfaceHash)
            throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

        // The cast happens after the operation is resolved, so an unknown hash or number is
        // reported before a wrong server type would be.
        PRemoteDatastoreDefImpV4 server = (PRemoteDatastoreDefImpV4) param_obj;
        // Every case follows the same pattern: read the argument if the method takes one, release
        // the input, call the server, and then open the result stream, writing the return value
        // when the method is not void.
        switch (param_opnum) {
            case 0: {
                com.ibm.mm.sdk.common.dkEntityDef resEnt;
                try {
                    // Only the first object in the stream is read because add takes one argument.
                    // An object of another class passes readObject but then fails the cast with
                    // ClassCastException, not UnmarshalException.
                    java.io.ObjectInput in = param_call.getInputStream();
                    resEnt = (dkEntityDef) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // The finally block releases the input even when reading fails, so the stream
                    // is never left held while an exception leaves this method.
                    param_call.releaseInputStream();
                }
                // If add throws, the result stream below is never opened, and the exception itself
                // goes back to the caller instead of a normal return.
                server.add(resEnt);
                try {
                    // Passing true marks a normal return. Nothing is written because add is void,
                    // but the result stream must still be opened so the caller receives the return
                    // header.
                    param_call.getResultStream(true);
                    
                }
                catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 1: {
                com.ibm.mm.sdk.common.dkAttrDef resAttr;
                try {
                    java.io.ObjectInput in = param_call.getInputStream();
                    resAttr = (dkAttrDef) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    param_call.releaseInputStream();
                }
                // Called only after the input has been released, in the same order as add.
                server.addAttr(resAttr);
                try {
                    param_call.getResultStream(true);
                }
                catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 2: {
                com.ibm.mm.sdk.common.dkEntityDef resEnt;
                try {
                    java.io.ObjectInput in = param_call.getInputStream();
                    resEnt = (dkEntityDef) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    param_call.releaseInputStream();
                }
                // Removal uses the same read, release and call order as add. Only the method
                // invoked differs.
                server.del(resEnt);
                try {
                    param_call.getResultStream(true);
                }
                catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 3: {
                com.ibm.mm.sdk.common.dkAttrDef resAttr;
                try {
                    java.io.ObjectInput in = param_call.getInputStream();
                    resAttr = (dkAttrDef) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    param_call.releaseInputStream();
                }
                // delAttr gets the argument read as dkAttrDef, the same type addAttr uses.
                server.delAttr(resAttr);
                try {
                    param_call.getResultStream(true);
                }
                catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 4: {
                // getDatastore has no arguments, but the input still has to be released before
                // getResultStream is called.
                param_call.releaseInputStream();
                com.ibm.mm.sdk.remote.dkRemoteDatastore $result = server.getDatastore();
                try {
                    java.io.ObjectOutput out = param_call.getResultStream(true);
                    // The return value is serialized as is. A null result is written as null and
                    // reaches the caller as null.
                    out.writeObject($result);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 5: {
                String resName;
                try {
                    java.io.ObjectInput in = param_call.getInputStream();
                    // The name is read as an object and cast to String. A null sent by the caller
                    // arrives here as null and is passed unchanged to getEntity.
                    resName = (String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    param_call.releaseInputStream();
                }
                // The entity definition is looked up only after the input has been released, and
                // whatever getEntity returns is written back below.
                com.ibm.mm.sdk.common.dkEntityDef $result = server.getEntity(resName);
                try {
                    java.io.ObjectOutput out = param_call.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 6: {
                param_call.releaseInputStream();
                // As with getDatastore, there is nothing to read, so the input is released at
                // once.
                String $result = server.getName();
                try {
                    java.io.ObjectOutput out = param_call.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 7: {
                param_call.releaseInputStream();
                // The whole String array is written as one object, so the caller receives every
                // element in one reply, or null if the server returns null.
                String $result[] = server.listAttrNames();
                try {
                    java.io.ObjectOutput out = param_call.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 8: {
                param_call.releaseInputStream();
                // The collection goes through writeObject like any other result, so its contents
                // must be serializable or the write fails with MarshalException.
                com.ibm.mm.sdk.common.dkCollection $result = server.listAttrs();
                try {
                    java.io.ObjectOutput out = param_call.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 9: {
                param_call.releaseInputStream();
                // listEntities follows the same pattern as listAttrs: release, call and write,
                // with no argument.
                com.ibm.mm.sdk.common.dkCollection $result = server.listEntities();
                try {
                    java.io.ObjectOutput out = param_call.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 10: {
                String resAttr;
                try {
                    java.io.ObjectInput in = param_call.getInputStream();
                    // The variable is named resAttr, but it holds the single String argument
                    // passed to listEntityAttrNames.
                    resAttr = (String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    param_call.releaseInputStream();
                }
                // The lookup uses the String just read. The array it returns is written back
                // exactly as in case 7.
                String $result[] = server.listEntityAttrNames(resAttr);
                try {
                    java.io.ObjectOutput out = param_call.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 11: {
                String resAttr;
                try {
                    java.io.ObjectInput in = param_call.getInputStream();
                    resAttr = (String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    param_call.releaseInputStream();
                }
                // The same argument handling as case 10 precedes the call. Only the server method
                // and the result type differ.
                com.ibm.mm.sdk.common.dkCollection $result = server.listEntityAttrs(resAttr);
                try {
                    java.io.ObjectOutput out = param_call.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 12: {
                param_call.releaseInputStream();
                // The entity names are returned as one String array, written after the input has
                // been released.
                String $result[] = server.listEntityNames();
                try {
                    java.io.ObjectOutput out = param_call.getResultStream(true);
                    out.writeObject($result);
                } catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 13: {
                com.ibm.mm.sdk.remote.dkRemoteDatastore resDSi;
                try {
                    java.io.ObjectInput in = param_call.getInputStream();
                    // The argument is read and cast to dkRemoteDatastore. An object of another
                    // class fails with ClassCastException after the input has already been
                    // released by the finally block.
                    resDSi = (dkRemoteDatastore) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    param_call.releaseInputStream();
                }
                // setDatastore runs only after a successful read. If it throws, no normal-return
                // header is sent.
                server.setDatastore(resDSi);
                try {
                    param_call.getResultStream(true);
                }
                catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }
            case 14: {
                String resName;
                try {
                    java.io.ObjectInput in = param_call.getInputStream();
                    // The name argument is read the same way as in case 5, and null passes through
                    // unchanged.
                    resName = (String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    param_call.releaseInputStream();
                }
                server.setName(resName);
                try {
                    // The result stream is opened only to signal that the void setName returned
                    // normally.
                    param_call.getResultStream(true);
                }
                catch (java.io.IOException ex) {
                    throw new MarshalException("error marshalling return", ex);
                }
                break;
            }
            default:
                // Reached when a non-negative number passed the interface-hash check but is 15 or
                // higher, since only indexes 0 to 14 have a case.
                throw new java.rmi.UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations() {
        // A copy of the array is returned, so callers who replace its entries cannot change the
        // static table that the operation numbers refer to. The Operation objects themselves are
        // shared with the table.
        return ((Operation[]) operations.clone());
    }

}
