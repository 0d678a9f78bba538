/*
 * Receives remote calls on the server side and runs them against a PRemoteAdminDomainsMgmtImpICM
 * object. dispatch first settles which of twelve operations is meant, either by mapping a method
 * hash to an operation number or by checking the interface hash when a number is given. It then
 * reads the arguments from the call's input stream, releases that stream, invokes the matching
 * method, and asks for the result stream to write any return value. The static operation table and
 * the switch cases share one numbering, so entry 3 in the table and case 3 both mean
 * getIDfromName.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.dkAdminDomainDef;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class PRemoteAdminDomainsMgmtImpICM_Skel implements Skeleton {
    /**
     * Built once in the static block; index i describes the method that case i of dispatch runs,
     * so the two must be kept in the same order.
     */
    private static final Operation[] operations;
    /**
     * Holds the same value that dispatch compares against when an operation number, not a method
     * hash, is supplied.
     */
    private static final long interfaceHash = 5158434864947181404L;

    
    /**
     * Any exception thrown by the target method leaves this method unchanged; only stream failures
     * are wrapped, as UnmarshalException while reading arguments and MarshalException while
     * writing results.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A negative opnum means the operation is identified by its method hash
        if (opnum < 0) {
            // Each known hash maps to one operation number; for example, a call with a negative
            // opnum and hash -5053020803567172880L becomes opnum 1 and runs del, while an unknown
            // hash fails before obj is touched.
            if (hash == -5618178263686346032L)
                opnum = 0;
            else if (hash == -5053020803567172880L)
                opnum = 1;
            else if (hash == 7091307979028327643L)
                opnum = 2;
            else if (hash == 2486708283525038568L)
                opnum = 3;
            else if (hash == 6317137956467216454L)
                opnum = 4;
            else if (hash == 7647687770381228436L)
                opnum = 5;
            else if (hash == 1222521311442740159L)
                opnum = 6;
            else if (hash == 8622846272545697122L)
                opnum = 7;
            else if (hash == -7898038911327750854L)
                opnum = 8;
            else if (hash == 393784201024616964L)
                opnum = 9;
            else if (hash == 1344297395548290975L)
                opnum = 10;
            else if (hash == 408619870689826996L)
                opnum = 11;
            else
                throw new UnmarshalException("invalid method hash");
        } else {
            // A non-negative opnum is trusted only if the caller's interface hash matches, so a
            // caller built against a different method list is rejected instead of running the
            // wrong case.
            if (hash != 5158434864947181404L)
                throw new SkeletonMismatchException("interface hash mismatch");
        }
        
        // The cast comes after opnum is settled, so a bad hash or interface mismatch is reported
        // before any ClassCastException from an object of the wrong type.
        PRemoteAdminDomainsMgmtImpICM impl = (PRemoteAdminDomainsMgmtImpICM) obj;
        // Numbers 0 to 11 are handled below; anything else that got past the checks above reaches
        // the default branch.
        switch (opnum) {
        case 0:
            // add
        {
            // ...get arguments
            dkAdminDomainDef ref$0;
            // Both IOException and ClassNotFoundException from reading the argument become
            // UnmarshalException, so the caller sees one failure type for a bad request.
            try {
                ObjectInput in = call.getInputStream();
                ref$0 = (dkAdminDomainDef) in.readObject();
            } catch (java.io.IOException _ex) {
                throw new UnmarshalException("error unmarshalling arguments", _ex);
            } catch (java.lang.ClassNotFoundException _ex) {
                throw new UnmarshalException("error unmarshalling arguments", _ex);
            } finally {
                // Releasing in finally frees the input stream whether or not the argument was
                // read, and always before the result stream is requested.
                call.releaseInputStream();
            }
            // If add throws, the exception propagates and getResultStream below is never reached.
            impl.add(ref$0);
            // ...get return value
            try {
                // Passing true marks a normal return; add returns nothing, so nothing follows on
                // the stream.
                ObjectOutput out = call.getResultStream(true);
            } catch (java.io.IOException _ex) {
                throw new MarshalException("error marshalling return", _ex);
            }
        }
            break;
            
        case 1:
            // del
        {
            // ...get arguments
            String ref$0;
            try {
                ObjectInput in = call.getInputStream();
                ref$0 = (java.lang.String) in.readObject();
            } catch (java.io.IOException _ex) {
                throw new UnmarshalException("error unmarshalling arguments", _ex);
            } catch (java.lang.ClassNotFoundException _ex) {
                throw new UnmarshalException("error unmarshalling arguments", _ex);
            } finally {
                call.releaseInputStream();
            }
            impl.del(ref$0);
            // ...get return value
            try {
                ObjectOutput out = call.getResultStream(true);
            } catch (java.io.IOException _ex) {
                throw new MarshalException("error marshalling return", _ex);
            }
        }
            break;
            
        case 2:
            // getDatastore
        {
            // ...get arguments
            call.releaseInputStream();
            // ...get return value
            dkRemoteDatastore ref$0 = impl.getDatastore();
            try {
                ObjectOutput out = call.getResultStream(true);
                // The returned datastore is written as a single object, so the caller gets
                // whatever writeObject produces for it.
                out.writeObject(ref$0);
            } catch (java.io.IOException _ex) {
                throw new MarshalException("error marshalling return", _ex);
            }
        }
            break;
            
        case 3:
            // getIDfromName
        {
            // ...get arguments
            String ref$0;
            try {
                ObjectInput in = call.getInputStream();
                ref$0 = (java.lang.String) in.readObject();
            } catch (java.io.IOException _ex) {
                throw new UnmarshalException("error unmarshalling arguments", _ex);
            } catch (java.lang.ClassNotFoundException _ex) {
                throw new UnmarshalException("error unmarshalling arguments", _ex);
            } finally {
                call.releaseInputStream();
            }
            // ...get return value
            int ref$1 = impl.getIDfromName(ref$0);
            try {
                ObjectOutput out = call.getResultStream(true);
                // The int result is written as a primitive with writeInt, not as a boxed object,
                // so the reading side must use the matching primitive read.
                out.writeInt(ref$1);
            } catch (java.io.IOException _ex) {
                throw new MarshalException("error marshalling return", _ex);
            }
        }
            break;
            
        case 4:
            // getName
        {
            // ...get arguments
            call.releaseInputStream();
            // ...get return value
            String ref$0 = impl.getName();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(ref$0);
            } catch (java.io.IOException _ex) {
                throw new MarshalException("error marshalling return", _ex);
            }
        }
            break;
            
        case 5:
            // listAdminDomainNames
        {
            // ...get arguments
            call.releaseInputStream();
            // ...get return value
            String[] ref$0 = impl.listAdminDomainNames();
            try {
                ObjectOutput out = call.getResultStream(true);
                // The whole String array is written as one object; an empty array or null is
                // passed on as is.
                out.writeObject(ref$0);
            } catch (java.io.IOException _ex) {
                throw new MarshalException("error marshalling return", _ex);
            }
        }
            break;
            
        case 6:
            // listAdminDomains
        {
            // ...get arguments
            call.releaseInputStream();
            // ...get return value
            com.ibm.mm.sdk.common.dkCollection ref$0 = impl.listAdminDomains();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(ref$0);
            } catch (java.io.IOException _ex) {
                throw new MarshalException("error marshalling return", _ex);
            }
        }
            break;
            
        case 7:
            // retrieve
        {
            // ...get arguments
            String ref$0;
            try {
                ObjectInput in = call.getInputStream();
                ref$0 = (java.lang.String) in.readObject();
            } catch (java.io.IOException _ex) {
                throw new UnmarshalException("error unmarshalling arguments", _ex);
            } catch (java.lang.ClassNotFoundException _ex) {
                throw new UnmarshalException("error unmarshalling arguments", _ex);
            } finally {
                call.releaseInputStream();
            }
            // ...get return value
            dkAdminDomainDef ref$1 = impl.retrieve(ref$0);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(ref$1);
            } catch (java.io.IOException _ex) {
                throw new MarshalException("error marshalling return", _ex);
            }
        }
            break;
            
        case 8:
            // retrieveName
        {
            // ...get arguments
            int ref$0;
            try {
                ObjectInput in = call.getInputStream();
                // The id arrives as a primitive read with readInt, which throws no
                // ClassNotFoundException, so only IOException needs handling here.
                ref$0 = in.readInt();
            } catch (java.io.IOException _ex) {
                throw new UnmarshalException("error unmarshalling arguments", _ex);
            } finally {
                call.releaseInputStream();
            }
            // ...get return value
            String ref$1 = impl.retrieveName(ref$0);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(ref$1);
            } catch (java.io.IOException _ex) {
                throw new MarshalException("error marshalling return", _ex);
            }
        }
            break;
            
        case 9:
            // setDatastore
        {
            // ...get arguments
            dkRemoteDatastore ref$0;
            try {
                ObjectInput in = call.getInputStream();
                ref$0 = (dkRemoteDatastore) in.readObject();
            } catch (java.io.IOException _ex) {
                throw new UnmarshalException("error unmarshalling arguments", _ex);
            } catch (java.lang.ClassNotFoundException _ex) {
                throw new UnmarshalException("error unmarshalling arguments", _ex);
            } finally {
                call.releaseInputStream();
            }
            // The datastore argument was rebuilt from the stream, so setDatastore receives that
            // deserialized object.
            impl.setDatastore(ref$0);
            // ...get return value
            try {
                ObjectOutput out = call.getResultStream(true);
            } catch (java.io.IOException _ex) {
                throw new MarshalException("error marshalling return", _ex);
            }
        }
            break;
            
        case 10:
            // setName
        {
            // ...get arguments
            String ref$0;
            try {
                ObjectInput in = call.getInputStream();
                ref$0 = (java.lang.String) in.readObject();
            } catch (java.io.IOException _ex) {
                throw new UnmarshalException("error unmarshalling arguments", _ex);
            } catch (java.lang.ClassNotFoundException _ex) {
                throw new UnmarshalException("error unmarshalling arguments", _ex);
            } finally {
                call.releaseInputStream();
            }
            impl.setName(ref$0);
            // ...get return value
            try {
                ObjectOutput out = call.getResultStream(true);
            } catch (java.io.IOException _ex) {
                throw new MarshalException("error marshalling return", _ex);
            }
        }
            break;
            
        case 11:
            // update
        {
            // ...get arguments
            dkAdminDomainDef ref$0;
            try {
                ObjectInput in = call.getInputStream();
                ref$0 = (dkAdminDomainDef) in.readObject();
            } catch (java.io.IOException _ex) {
                throw new UnmarshalException("error unmarshalling arguments", _ex);
            } catch (java.lang.ClassNotFoundException _ex) {
                throw new UnmarshalException("error unmarshalling arguments", _ex);
            } finally {
                call.releaseInputStream();
            }
            // As with add, update's own exceptions propagate out of dispatch; the normal-return
            // marker below is sent only after it completes.
            impl.update(ref$0);
            // ...get return value
            try {
                ObjectOutput out = call.getResultStream(true);
            } catch (java.io.IOException _ex) {
                throw new MarshalException("error marshalling return", _ex);
            }
        }
            break;
            
        default:
            // Reached when a non-negative opnum passed the interface check but is 12 or more.
            throw new UnmarshalException("invalid method number");
        }
    }
    
    public Operation[] getOperations() {
        // Callers receive a new array, so replacing its slots leaves the shared table used by
        // every call unchanged.
        return (Operation[]) operations.clone();
    }
    
    
    static {
        // Twelve entries, one per switch case; adding a method means adding both a table entry and
        // a case with the same number.
        Operation[] _ops = new Operation[12];
        _ops[0] = new Operation("void add(com.ibm.mm.sdk.common.dkAdminDomainDef)");
        _ops[1] = new Operation("void del(java.lang.String)");
        _ops[2] = new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()");
        _ops[3] = new Operation("int getIDfromName(java.lang.String)");
        _ops[4] = new Operation("java.lang.String getName()");
        // The trailing brackets denote a String array return type, matching the writeObject of a
        // String array in case 5.
        _ops[5] = new Operation("java.lang.String listAdminDomainNames()[]");
        _ops[6] = new Operation("com.ibm.mm.sdk.common.dkCollection listAdminDomains()");
        _ops[7] = new Operation("com.ibm.mm.sdk.common.dkAdminDomainDef retrieve(java.lang.String)");
        _ops[8] = new Operation("java.lang.String retrieveName(int)");
        _ops[9] = new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)");
        _ops[10] = new Operation("void setName(java.lang.String)");
        _ops[11] = new Operation("void update(com.ibm.mm.sdk.common.dkAdminDomainDef)");
        operations = _ops;
    }
}
