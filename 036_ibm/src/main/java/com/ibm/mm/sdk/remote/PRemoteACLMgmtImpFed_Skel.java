/*
 * Serves remote access-control management calls over Java RMI by turning each incoming call into a
 * method call on the server-side object. The RMI runtime hands dispatch a call, an operation
 * number and a hash. Dispatch first settles which of the 59 operations is meant, either by looking
 * the hash up or by checking it against one interface-wide value. A switch then unmarshals that
 * operation's arguments, invokes the matching method and marshals its result. The operation table,
 * the hash lookup and the switch cases share one numbering, 0 through 58, so all three must change
 * together.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAccessControlListFed;
import com.ibm.mm.sdk.common.DKPrivilegeFed;
import com.ibm.mm.sdk.common.DKPrivilegeGroupFed;
import com.ibm.mm.sdk.common.DKPrivilegeSetFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkPrivilegeSet;

import java.io.DataInput;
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
import java.util.Hashtable;
import java.util.Vector;

/**
 * Skeleton for the object that dispatch casts its target to. It has no instance fields and reads
 * only the two static constants, so nothing carries over from one call to the next.
 */
public final class PRemoteACLMgmtImpFed_Skel implements Skeleton {
   /**
    * Signatures of every remotely callable method, indexed by operation number. Entry i describes
    * the method that switch case i invokes and that the hash chain maps to i. Entries run in name
    * order, with long overloads ahead of String ones; for example, listACLData(long) is 13 and
    * listACLData(String) is 14. Inserting or reordering an entry shifts every later number, so a
    * client that sends the former numbers would reach the wrong case.
    */
   private static final Operation[] operations = { 
       new Operation("long addACL(com.ibm.mm.sdk.common.DKAccessControlListFed)"), 
       new Operation("void addDomainACL(java.lang.String, java.lang.String[])"), 
       new Operation("void addDomainPrivilegeSet(java.lang.String, java.lang.String[])"), 
       new Operation("long addPrivilege(com.ibm.mm.sdk.common.DKPrivilegeFed)"), 
       new Operation("long addPrivilegeGroup(com.ibm.mm.sdk.common.DKPrivilegeGroupFed)"), 
       new Operation("long addPrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetFed)"), 
       new Operation("void callByClient()"), 
       new Operation("void delACL(com.ibm.mm.sdk.common.DKAccessControlListFed)"), 
       new Operation("void delPrivilege(com.ibm.mm.sdk.common.DKPrivilegeFed)"), 
       new Operation("void delPrivilegeGroup(com.ibm.mm.sdk.common.DKPrivilegeGroupFed)"), 
       new Operation("void delPrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetFed)"), 
       new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), 
       new Operation("java.lang.String getName()"), 
       new Operation("com.ibm.mm.sdk.common.dkCollection listACLData(long)"), 
       new Operation("com.ibm.mm.sdk.common.dkCollection listACLData(java.lang.String)"), 
       new Operation("java.lang.String listACLNames()[]"), 
       new Operation("java.lang.String listACLNames(java.lang.String)[]"), 
       new Operation("com.ibm.mm.sdk.common.dkCollection listACLs()"), 
       new Operation("com.ibm.mm.sdk.common.dkCollection listACLs(java.lang.String)"), 
       new Operation("java.util.Hashtable listCompiledACL(java.lang.String)"), 
       new Operation("com.ibm.mm.sdk.common.dkCollection listPrivInGroup(long)"), 
       new Operation("com.ibm.mm.sdk.common.dkCollection listPrivInGroup(java.lang.String)"), 
       new Operation("com.ibm.mm.sdk.common.dkCollection listPrivInSet(long)"), 
       new Operation("com.ibm.mm.sdk.common.dkCollection listPrivInSet(java.lang.String)"), 
       new Operation("java.lang.String listPrivilegeGroupNames()[]"), 
       new Operation("com.ibm.mm.sdk.common.dkCollection listPrivilegeGroups()"), 
       new Operation("java.lang.String listPrivilegeNames()[]"), 
       new Operation("java.lang.String listPrivilegeSetNames()[]"), 
       new Operation("java.lang.String listPrivilegeSetNames(java.lang.String)[]"), 
       new Operation("com.ibm.mm.sdk.common.dkCollection listPrivilegeSets()"), 
       new Operation("com.ibm.mm.sdk.common.dkCollection listPrivilegeSets(java.lang.String)"), 
       new Operation("com.ibm.mm.sdk.common.dkCollection listPrivileges()"), 
       new Operation("java.util.Vector listSuperUsersInACL(java.lang.String)"), 
       new Operation("java.lang.String listUserACLNames(short, java.lang.String)[]"), 
       new Operation("com.ibm.mm.sdk.common.dkCollection listUserACLs(short, java.lang.String)"), 
       new Operation("void remoteCommit()"), 
       new Operation("void remoteRollback()"), 
       new Operation("void removeDomainACL(java.lang.String, java.lang.String[])"), 
       new Operation("void removeDomainPrivilegeSet(java.lang.String, java.lang.String[])"), 
       new Operation("com.ibm.mm.sdk.common.DKAccessControlListFed retrieveACL(long)"), 
       new Operation("com.ibm.mm.sdk.common.DKAccessControlListFed retrieveACL(java.lang.String)"), 
       new Operation("long retrieveID(short, java.lang.String)"), 
       new Operation("java.lang.String retrieveName(short, long)"), 
       new Operation("com.ibm.mm.sdk.common.dkPrivilegeSet retrievePrivSet(java.lang.String)"), 
       new Operation("com.ibm.mm.sdk.common.DKPrivilegeFed retrievePrivilege(long)"), 
       new Operation("com.ibm.mm.sdk.common.DKPrivilegeFed retrievePrivilege(java.lang.String)"), 
       new Operation("com.ibm.mm.sdk.common.DKPrivilegeGroupFed retrievePrivilegeGroup(long)"), 
       new Operation("com.ibm.mm.sdk.common.DKPrivilegeGroupFed retrievePrivilegeGroup(java.lang.String)"), 
       new Operation("com.ibm.mm.sdk.common.DKPrivilegeSetFed retrievePrivilegeSet(long)"), 
       new Operation("com.ibm.mm.sdk.common.DKPrivilegeSetFed retrievePrivilegeSet(java.lang.String)"), 
       new Operation("java.lang.String searchUserACLHash(com.ibm.mm.sdk.common.DKAccessControlListFed, int)[]"), 
       new Operation("void setACL(long, java.lang.String, short, long, short)"), 
       new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), 
       new Operation("void setName(java.lang.String)"), 
       new Operation("long updateACL(com.ibm.mm.sdk.common.DKAccessControlListFed)"), 
       new Operation("void updatePrivilege(com.ibm.mm.sdk.common.DKPrivilegeFed)"), 
       new Operation("long updatePrivilegeGroup(com.ibm.mm.sdk.common.DKPrivilegeGroupFed)"), 
       new Operation("long updatePrivilegeSet(com.ibm.mm.sdk.common.DKPrivilegeSetFed)"), 
       new Operation("void updateUserACLHash(com.ibm.mm.sdk.common.DKAccessControlListFed)")
    };

    /**
     * Value a client must send as the hash when it calls by a non-negative operation number.
     * Dispatch rejects any such call whose hash differs from this value, so client and server have
     * to hold the same number.
     */
    private static final long interfaceHash = 622633389192946489L;

    /**
     * Returns a copy of the operation table, so a caller that writes into the returned array
     * cannot change the numbering that dispatch relies on. The clone is shallow, so the Operation
     * objects themselves are shared with the static table.
     */
    public Operation[] getOperations() { 
        return ((Operation[]) operations.clone());
    }

    /**
     * Runs one remote call end to end: it resolves the operation number, reads the arguments from
     * the call's input stream, invokes the target and writes the result. Stream failures are
     * wrapped as UnmarshalException while arguments are read and as MarshalException while the
     * result is written, so the two phases stay distinguishable. Exceptions thrown by the invoked
     * method are not caught and leave dispatch as thrown.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
        // a negative operation number means the client identifies the method by its hash
        if (opnum < 0) {
            // Maps each known method hash to its index in the operation table. For example, a call
            // arriving with a negative opnum and hash -1236886142828962819 becomes opnum 0 and is
            // handled by the addACL case. The tests run in table order and stop at the first
            // match. A hash missing from the chain reaches the final else and fails with "invalid
            // method hash" before any argument is read.
            if (hash == -1236886142828962819L) opnum = 0;
             else  if (hash == -9026577369436700668L) opnum = 1;
             else  if (hash == 4612102803757489270L) opnum = 2;
             else  if (hash == 4226028023775001695L) opnum = 3;
             else  if (hash == -6072282569625219634L) opnum = 4;
             else  if (hash == -2886680196095787334L) opnum = 5;
             else  if (hash == -5508686752974454475L) opnum = 6;
             else  if (hash == -4021166787043060596L) opnum = 7;
             else  if (hash == -4623913533322640782L) opnum = 8;
             else  if (hash == -2917151246122110522L) opnum = 9;
             else  if (hash == -6514907623269909191L) opnum = 10;
             else  if (hash == 7091307979028327643L) opnum = 11;
             else  if (hash == 6317137956467216454L) opnum = 12;
             else  if (hash == 5634911011534422634L) opnum = 13;
             else  if (hash == -2577499801589545125L) opnum = 14;
             else  if (hash == 5811937831398007072L) opnum = 15;
             else  if (hash == -8391913176051696214L) opnum = 16;
             else  if (hash == -6834168630369486375L) opnum = 17;
             else  if (hash == -29771363410056268L) opnum = 18;
             else  if (hash == 7637302572344439995L) opnum = 19;
             else  if (hash == 2684431215744863529L) opnum = 20;
             else  if (hash == 4172689131306773886L) opnum = 21;
             else  if (hash == -6926272345333140844L) opnum = 22;
             else  if (hash == -947082795040847871L) opnum = 23;
             else  if (hash == 1328799988516221466L) opnum = 24;
             else  if (hash == 420771134325918789L) opnum = 25;
             else  if (hash == 2373115794992086074L) opnum = 26;
             else  if (hash == 1751581528230209107L) opnum = 27;
             else  if (hash == 6098976141005512787L) opnum = 28;
             else  if (hash == 4083968251252631906L) opnum = 29;
             else  if (hash == 6368712133308849231L) opnum = 30;
             else  if (hash == 2639048548330135057L) opnum = 31;
             else  if (hash == -2500727015028755950L) opnum = 32;
             else  if (hash == 244718726724976079L) opnum = 33;
             else  if (hash == 5023909933936186574L) opnum = 34;
             else  if (hash == 3459061369808508700L) opnum = 35;
             else  if (hash == 6269404308176971378L) opnum = 36;
             else  if (hash == 5454534752770589495L) opnum = 37;
             else  if (hash == -1837442940627706392L) opnum = 38;
             else  if (hash == -5769756934419420848L) opnum = 39;
             else  if (hash == -3242246515882229680L) opnum = 40;
             else  if (hash == 4560357173037158873L) opnum = 41;
             else  if (hash == 4629374498685742153L) opnum = 42;
             else  if (hash == 1556021964714535663L) opnum = 43;
             else  if (hash == 1774338677155205L) opnum = 44;
             else  if (hash == 4337213378619954895L) opnum = 45;
             else  if (hash == 5400357605818490807L) opnum = 46;
             else  if (hash == 5289410938266799393L) opnum = 47;
             else  if (hash == -7928275075873866897L) opnum = 48;
             else  if (hash == 8013830521136546044L) opnum = 49;
             else  if (hash == -8275665829338118541L) opnum = 50;
             else  if (hash == 286485460159351372L) opnum = 51;
             else  if (hash == 393784201024616964L) opnum = 52;
             else  if (hash == 1344297395548290975L) opnum = 53;
             else  if (hash == 3421629198959629189L) opnum = 54;
             else  if (hash == 5059039745550643163L) opnum = 55;
             else  if (hash == 8856558382342480299L) opnum = 56;
             else  if (hash == -2096533144648285086L) opnum = 57;
             else  if (hash == -1398781586336554893L) opnum = 58;
             else 
            throw new UnmarshalException("invalid method hash");
        } else {
            // A non-negative opnum is used as the index directly, but only if the call carries the
            // interface hash. For instance, opnum 12 with any other hash fails here with
            // SkeletonMismatchException before any argument is read. This branch does not check
            // the opnum's range: a value such as 59 passes here and is rejected later by the
            // default case.
            if (hash != interfaceHash) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }
        }

        // The target is narrowed only after the opnum is settled, so hash and interface errors are
        // reported first. A target of any other class makes this cast throw ClassCastException.
        PRemoteACLMgmtImpFed impl = (PRemoteACLMgmtImpFed) remote;
        // Every case follows one order. It reads the arguments in the exact order the client wrote
        // them and releases the input stream in a finally block. It calls the target outside any
        // try, so the target's own exceptions propagate unwrapped. Then it opens the result stream
        // and writes the return value, if there is one.
        switch (opnum) {
        case 0: { // addACL(DKAccessControlListFed)
            DKAccessControlListFed acl;
            // Reading sits in its own try so that both I/O failures and unloadable argument
            // classes are reported as unmarshalling errors, not as errors of the invoked method.
            try {
                ObjectInput in = call.getInputStream();
                // The object is deserialized and then cast. An object of another class makes the
                // cast throw ClassCastException, which neither catch below handles, although the
                // finally still releases the stream. A null written by the client arrives as null
                // and is handed to addACL unchanged.
                acl = (DKAccessControlListFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                // Raised when the stream names a class the server cannot load. It gets the same
                // message as an I/O error, and the cause is kept on the wrapper.
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                // Running in finally means the input side is released whether reading succeeded or
                // failed, and always before the result stream is opened below.
                call.releaseInputStream();
            }

            // This call sits outside any try. An exception from addACL leaves dispatch unwrapped,
            // and no result header is written for it.
            long returnValue = impl.addACL(acl);
            try {
                // Passing true requests a normal-return header. The long that follows is written
                // as a primitive, so the client has to read it back with readLong.
                ObjectOutput out = call.getResultStream(true);
                out.writeLong(returnValue);
            } catch (IOException e) {
                // A failure here happens after addACL has already returned. Whatever that call
                // changed is not undone by this code, even though the client receives a
                // marshalling error.
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 1: { // addDomainACL(String, String[])
            String domain;
            String[] names;
            // The two objects are read domain first, then names. If a client wrote the array
            // first, the String cast on the first read would throw ClassCastException.
            try {
                ObjectInput in = call.getInputStream();
                domain = (String) in.readObject();
                names = (String[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // addDomainACL returns nothing, so once it completes only the normal-return header is
            // sent.
            impl.addDomainACL(domain, names);
            try {
                // No value follows the header. Opening the result stream is still what tells the
                // client the call ended normally.
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 2: { // addDomainPrivilegeSet(String, String[])
            String domain;
            String[] names;
            // Same argument layout as addDomainACL: a String followed by a String array, read in
            // that order.
            try {
                ObjectInput in = call.getInputStream();
                domain = (String) in.readObject();
                names = (String[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Like case 1, the method's effects happen before the result stream is requested. A
            // failure to open that stream therefore reports a marshalling error after the work is
            // done.
            impl.addDomainPrivilegeSet(domain, names);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 3: { // addPrivilege(DKPrivilegeFed)
            DKPrivilegeFed privilege;
            try {
                // The privilege travels as one whole serialized object, so its full state arrives
                // in a single readObject.
                ObjectInput in = call.getInputStream();
                privilege = (DKPrivilegeFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // The long result is sent with writeLong below, matching the primitive return type in
            // the operation table.
            long returnValue = impl.addPrivilege(privilege);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeLong(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 4: { // addPrivilegeGroup(DKPrivilegeGroupFed)
            DKPrivilegeGroupFed group;
            try {
                ObjectInput in = call.getInputStream();
                // A group that fails the cast to DKPrivilegeGroupFed raises ClassCastException,
                // which passes the IOException and ClassNotFoundException catches untouched.
                group = (DKPrivilegeGroupFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Same long-returning pattern as addPrivilege, with a privilege group as the only
            // argument.
            long returnValue = impl.addPrivilegeGroup(group);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeLong(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 5: { // addPrivilegeSet(DKPrivilegeSetFed)
            DKPrivilegeSetFed privilegeSet;
            try {
                ObjectInput in = call.getInputStream();
                // One serialized privilege set is the only argument, read and cast in a single
                // step.
                privilegeSet = (DKPrivilegeSetFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // The returned long goes back as eight bytes through writeLong, not as a boxed object.
            long returnValue = impl.addPrivilegeSet(privilegeSet);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeLong(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // No braces are needed here because this case declares no locals.
        case 6: // callByClient()
            // callByClient takes no arguments, so the input stream is released straight away
            // without being opened. No try is needed because nothing is read.
            call.releaseInputStream();
            // The input has already been released and the result stream does not exist yet. If
            // this call throws, no return header is written.
            impl.callByClient();
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 7: { // delACL(DKAccessControlListFed)
            DKAccessControlListFed acl;
            try {
                ObjectInput in = call.getInputStream();
                // Deletion receives the whole ACL object, not an id or a name, so the client
                // serializes the complete object for a delete.
                acl = (DKAccessControlListFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Nothing is returned; after delACL completes, the success header alone is the reply.
            impl.delACL(acl);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 8: { // delPrivilege(DKPrivilegeFed)
            DKPrivilegeFed privilege;
            try {
                ObjectInput in = call.getInputStream();
                // As in addPrivilege, the argument is a full DKPrivilegeFed object, read and cast
                // in one step.
                privilege = (DKPrivilegeFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Void result: only the success header is sent once delPrivilege returns without
            // throwing.
            impl.delPrivilege(privilege);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 9: { // delPrivilegeGroup(DKPrivilegeGroupFed)
            DKPrivilegeGroupFed group;
            try {
                ObjectInput in = call.getInputStream();
                // A null group arrives as null and is passed to delPrivilegeGroup unchanged;
                // nothing here checks it.
                group = (DKPrivilegeGroupFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Same void pattern as the other delete cases.
            impl.delPrivilegeGroup(group);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 10: { // delPrivilegeSet(DKPrivilegeSetFed)
            DKPrivilegeSetFed privilegeSet;
            try {
                ObjectInput in = call.getInputStream();
                // The privilege set to delete is deserialized in full before the method is called.
                privilegeSet = (DKPrivilegeSetFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Last of the four delete cases; each sends only the success header.
            impl.delPrivilegeSet(privilegeSet);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 11: { // getDatastore()
            // There are no arguments to read, so the input is released before the target is
            // called.
            call.releaseInputStream();
            // The datastore is written with writeObject. What reaches the client depends on the
            // runtime class of the returned value.
            dkRemoteDatastore returnValue = impl.getDatastore();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 12: { // getName()
            call.releaseInputStream();
            // A null name from the target is written as a null reference, which the client reads
            // back as null.
            String returnValue = impl.getName();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 13: { // listACLData(long)
            long id;
            try {
                ObjectInput in = call.getInputStream();
                // The id is read with readLong, a primitive read that cannot raise
                // ClassNotFoundException. That is why this case catches only IOException.
                id = in.readLong();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // The collection is serialized as a single object with writeObject. Its elements must
            // be serializable, or the write fails and a MarshalException is reported after
            // listACLData has run.
            dkCollection returnValue = impl.listACLData(id);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 14: { // listACLData(String)
            String name;
            try {
                ObjectInput in = call.getInputStream();
                // The method name is the same as in case 13, but the argument is a String. The
                // opnum, not the argument type, chooses between the two overloads.
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // The String overload returns the same dkCollection type as the long overload and is
            // marshalled the same way.
            dkCollection returnValue = impl.listACLData(name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 15: { // listACLNames()
            call.releaseInputStream();
            // The whole String array is written as one serialized object, so both an empty array
            // and null reach the client unchanged.
            String[] returnValue = impl.listACLNames();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 16: { // listACLNames(String)
            String name;
            try {
                ObjectInput in = call.getInputStream();
                // The single String argument selects which ACL names are listed. It is read as an
                // object, so this case also has to handle ClassNotFoundException.
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // The overload with one String argument is opnum 16, one after the no-argument form at
            // 15.
            String[] returnValue = impl.listACLNames(name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 17: { // listACLs()
            call.releaseInputStream();
            // No-argument overload of listACLs; its input stream is released without being opened.
            dkCollection returnValue = impl.listACLs();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 18: { // listACLs(String)
            String name;
            try {
                ObjectInput in = call.getInputStream();
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // The argument-taking overload of listACLs, marshalled identically to case 17 apart
            // from the one String read.
            dkCollection returnValue = impl.listACLs(name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 19: { // listCompiledACL(String)
            String name;
            try {
                ObjectInput in = call.getInputStream();
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // The Hashtable is serialized together with its entries. Every key and value must be
            // serializable, or writeObject throws an IOException that is reported as a
            // MarshalException after the method has already run.
            Hashtable returnValue = impl.listCompiledACL(name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 20: { // listPrivInGroup(long)
            long id;
            try {
                ObjectInput in = call.getInputStream();
                // A long id is read as eight bytes with readLong; only an I/O failure can occur
                // here.
                id = in.readLong();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Lists the privileges of the group picked by numeric id; case 21 does the same lookup
            // by name.
            dkCollection returnValue = impl.listPrivInGroup(id);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 21: { // listPrivInGroup(String)
            String name;
            try {
                ObjectInput in = call.getInputStream();
                // The name overload of listPrivInGroup is read with readObject, so both
                // IOException and ClassNotFoundException are caught.
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            dkCollection returnValue = impl.listPrivInGroup(name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 22: { // listPrivInSet(long)
            long id;
            try {
                ObjectInput in = call.getInputStream();
                // Same long-argument layout as case 20, applied to privilege sets instead of
                // groups.
                id = in.readLong();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            dkCollection returnValue = impl.listPrivInSet(id);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 23: { // listPrivInSet(String)
            String name;
            try {
                ObjectInput in = call.getInputStream();
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // The name form of listPrivInSet; the returned collection is serialized with
            // writeObject just like the id form.
            dkCollection returnValue = impl.listPrivInSet(name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 24: { // listPrivilegeGroupNames()
            // Cases 24 through 27 take no arguments and differ only in the method called and the
            // declared result type.
            call.releaseInputStream();
            String[] returnValue = impl.listPrivilegeGroupNames();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 25: { // listPrivilegeGroups()
            call.releaseInputStream();
            // Returns a collection, not names; compare case 24, which returns a String array for
            // the same kind of entity.
            dkCollection returnValue = impl.listPrivilegeGroups();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 26: { // listPrivilegeNames()
            call.releaseInputStream();
            // The array of privilege names is sent as one object; its length travels with it.
            String[] returnValue = impl.listPrivilegeNames();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 27: { // listPrivilegeSetNames()
            call.releaseInputStream();
            // The no-argument form of listPrivilegeSetNames; case 28 is the overload that takes
            // one String.
            String[] returnValue = impl.listPrivilegeSetNames();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 28: { // listPrivilegeSetNames(String)
            String name;
            try {
                ObjectInput in = call.getInputStream();
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // One String argument narrows the set names that are returned; the result is
            // marshalled as a String array.
            String[] returnValue = impl.listPrivilegeSetNames(name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 29: { // listPrivilegeSets()
            call.releaseInputStream();
            // No arguments: the input stream is released without being opened, then the target is
            // called.
            dkCollection returnValue = impl.listPrivilegeSets();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 30: { // listPrivilegeSets(String)
            String name;
            try {
                ObjectInput in = call.getInputStream();
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Argument-taking overload of listPrivilegeSets, opnum 30, placed right after the
            // no-argument form at 29.
            dkCollection returnValue = impl.listPrivilegeSets(name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 31: { // listPrivileges()
            call.releaseInputStream();
            // Last of the no-argument list methods; the result goes out as a single serialized
            // collection.
            dkCollection returnValue = impl.listPrivileges();
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 32: { // listSuperUsersInACL(String)
            String name;
            try {
                ObjectInput in = call.getInputStream();
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Like the Hashtable in case 19, the Vector and every element in it must be
            // serializable for the reply to be written.
            Vector returnValue = impl.listSuperUsersInACL(name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 33: { // listUserACLNames(short, String)
            short type;
            String name;
            try {
                ObjectInput in = call.getInputStream();
                // The short is read first and the String second, matching the parameter order.
                // Primitive and object reads share one stream, so they must follow the client's
                // write order exactly.
                type = in.readShort();
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Both arguments are handed to the target exactly as read; no range or null check
            // happens here.
            String[] returnValue = impl.listUserACLNames(type, name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 34: { // listUserACLs(short, String)
            short type;
            String name;
            try {
                ObjectInput in = call.getInputStream();
                // Same short-then-String layout as case 33, but the result is a dkCollection
                // rather than a String array.
                type = in.readShort();
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            dkCollection returnValue = impl.listUserACLs(type, name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 35: // remoteCommit()
            call.releaseInputStream();
            // No arguments and no result. The input is released first, then the target runs, and
            // the success header alone is the reply. An exception from remoteCommit reaches the
            // caller of dispatch unwrapped.
            impl.remoteCommit();
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 36: // remoteRollback()
            call.releaseInputStream();
            // Same shape as remoteCommit: nothing is read, and nothing follows the header.
            impl.remoteRollback();
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        case 37: { // removeDomainACL(String, String[])
            String domain;
            String[] names;
            try {
                ObjectInput in = call.getInputStream();
                // The domain String comes first and the array of names second, the same layout as
                // addDomainACL.
                domain = (String) in.readObject();
                names = (String[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Counterpart of case 1 with the same argument layout; only the header is written
            // back.
            impl.removeDomainACL(domain, names);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 38: { // removeDomainPrivilegeSet(String, String[])
            String domain;
            String[] names;
            try {
                ObjectInput in = call.getInputStream();
                // Same two-object layout as removeDomainACL, applied to privilege sets.
                domain = (String) in.readObject();
                names = (String[]) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Void result: a successful return produces only the result header.
            impl.removeDomainPrivilegeSet(domain, names);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 39: { // retrieveACL(long)
            long id;
            try {
                ObjectInput in = call.getInputStream();
                // A numeric id is read with readLong; the name overload is case 40.
                id = in.readLong();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // The retrieved ACL is serialized whole. A null result is written as a null reference.
            DKAccessControlListFed returnValue = impl.retrieveACL(id);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 40: { // retrieveACL(String)
            String name;
            try {
                ObjectInput in = call.getInputStream();
                // The name overload of retrieveACL reads one object and so also catches
                // ClassNotFoundException.
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Returns the same type as case 39; only the lookup key differs.
            DKAccessControlListFed returnValue = impl.retrieveACL(name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 41: { // retrieveID(short, String)
            short type;
            String name;
            try {
                ObjectInput in = call.getInputStream();
                // A short followed by a String, the same layout as the listUserACL cases, but this
                // one returns a primitive long.
                type = in.readShort();
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            long returnValue = impl.retrieveID(type, name);
            try {
                ObjectOutput out = call.getResultStream(true);
                // The id is sent with writeLong, so it crosses the wire as a primitive, not as an
                // object.
                out.writeLong(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 42: { // retrieveName(short, long)
            short type;
            long id;
            try {
                // Only primitives are read here, so the stream is used through its DataInput view.
                // With no readObject call there is no ClassNotFoundException to catch.
                DataInput in = call.getInputStream();
                // The short is read before the long, two bytes and then eight, mirroring the
                // reverse lookup in case 41.
                type = in.readShort();
                id = in.readLong();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            String returnValue = impl.retrieveName(type, id);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 43: { // retrievePrivSet(String)
            String name;
            try {
                ObjectInput in = call.getInputStream();
                // The privilege set is looked up by name only; there is no long overload of this
                // method in the table.
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // The declared result type is dkPrivilegeSet, not DKPrivilegeSetFed as in cases 48 and
            // 49. Whatever concrete class the target returns is what gets serialized.
            dkPrivilegeSet returnValue = impl.retrievePrivSet(name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 44: { // retrievePrivilege(long)
            long id;
            try {
                ObjectInput in = call.getInputStream();
                // Numeric lookup key, read as eight bytes; it pairs with the name form in case 45.
                id = in.readLong();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // The retrieved privilege is written as a serialized object; its class must be
            // loadable on the client for the reply to be read there.
            DKPrivilegeFed returnValue = impl.retrievePrivilege(id);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 45: { // retrievePrivilege(String)
            String name;
            try {
                ObjectInput in = call.getInputStream();
                // The name key is deserialized and cast to String; any other class fails the cast.
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Result handling is identical to case 44.
            DKPrivilegeFed returnValue = impl.retrievePrivilege(name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 46: { // retrievePrivilegeGroup(long)
            long id;
            try {
                ObjectInput in = call.getInputStream();
                // Group lookup by numeric id; case 47 is the name-keyed twin.
                id = in.readLong();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // The whole group object is serialized into the reply.
            DKPrivilegeGroupFed returnValue = impl.retrievePrivilegeGroup(id);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 47: { // retrievePrivilegeGroup(String)
            String name;
            try {
                ObjectInput in = call.getInputStream();
                // The name is read as an object, so both exception types are caught.
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Returns the same type as the id overload and is marshalled the same way.
            DKPrivilegeGroupFed returnValue = impl.retrievePrivilegeGroup(name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 48: { // retrievePrivilegeSet(long)
            long id;
            try {
                ObjectInput in = call.getInputStream();
                // Privilege set lookup by numeric id, read with readLong.
                id = in.readLong();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Unlike retrievePrivSet in case 43, this declares DKPrivilegeSetFed as its result
            // type.
            DKPrivilegeSetFed returnValue = impl.retrievePrivilegeSet(id);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 49: { // retrievePrivilegeSet(String)
            String name;
            try {
                ObjectInput in = call.getInputStream();
                // Name-keyed twin of case 48.
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Last of the retrieve cases; the result is written with writeObject.
            DKPrivilegeSetFed returnValue = impl.retrievePrivilegeSet(name);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 50: { // searchUserACLHash(DKAccessControlListFed, int)
            DKAccessControlListFed acl;
            int intArg;
            try {
                ObjectInput in = call.getInputStream();
                // The ACL object is read first and the int second with readInt, four bytes. A
                // client writing the int first would break both reads.
                acl = (DKAccessControlListFed) in.readObject();
                intArg = in.readInt();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Both arguments reach the target as read. The String array result is sent as one
            // serialized object.
            String[] returnValue = impl.searchUserACLHash(acl, intArg);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 51: { // setACL(long, String, short, long, short)
            long id;
            String name;
            short type;
            long secondId;
            short secondType;
            try {
                ObjectInput in = call.getInputStream();
                // Five values are read in parameter order: long, String, short, long, short. The
                // primitive reads consume fixed widths of 8, 2, 8 and 2 bytes, so any difference
                // from the client's write order corrupts every later read.
                id = in.readLong();
                name = (String) in.readObject();
                type = in.readShort();
                secondId = in.readLong();
                secondType = in.readShort();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // All five arguments are passed through without validation. Only the success header
            // follows, since setACL returns nothing.
            impl.setACL(id, name, type, secondId, secondType);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 52: { // setDatastore(dkRemoteDatastore)
            dkRemoteDatastore datastore;
            try {
                ObjectInput in = call.getInputStream();
                // The deserialized value is cast to dkRemoteDatastore; an object of any other
                // class fails the cast with ClassCastException.
                datastore = (dkRemoteDatastore) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // setDatastore returns nothing; its effect on the target object is not visible from
            // this code.
            impl.setDatastore(datastore);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 53: { // setName(String)
            String name;
            try {
                ObjectInput in = call.getInputStream();
                // The new name is read as a String; null passes through unchanged.
                name = (String) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Void setter: the reply is the success header alone.
            impl.setName(name);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 54: { // updateACL(DKAccessControlListFed)
            DKAccessControlListFed acl;
            try {
                ObjectInput in = call.getInputStream();
                // As in addACL, the ACL is deserialized in full and then cast.
                acl = (DKAccessControlListFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Returns a long that is written with writeLong, like the add cases.
            long returnValue = impl.updateACL(acl);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeLong(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 55: { // updatePrivilege(DKPrivilegeFed)
            DKPrivilegeFed privilege;
            try {
                ObjectInput in = call.getInputStream();
                // The updated privilege arrives whole as one serialized object.
                privilege = (DKPrivilegeFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Unlike the group and set updates in cases 56 and 57, which return a long,
            // updatePrivilege returns nothing, so only the header is written.
            impl.updatePrivilege(privilege);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 56: { // updatePrivilegeGroup(DKPrivilegeGroupFed)
            DKPrivilegeGroupFed group;
            try {
                ObjectInput in = call.getInputStream();
                // The privilege group is deserialized and cast before the target is called.
                group = (DKPrivilegeGroupFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // The long result is marshalled as a primitive.
            long returnValue = impl.updatePrivilegeGroup(group);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeLong(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 57: { // updatePrivilegeSet(DKPrivilegeSetFed)
            DKPrivilegeSetFed privilegeSet;
            try {
                ObjectInput in = call.getInputStream();
                // The privilege set argument is read with readObject and cast to
                // DKPrivilegeSetFed.
                privilegeSet = (DKPrivilegeSetFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Same long-returning pattern as updatePrivilegeGroup.
            long returnValue = impl.updatePrivilegeSet(privilegeSet);
            try {
                ObjectOutput out = call.getResultStream(true);
                out.writeLong(returnValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        case 58: { // updateUserACLHash(DKAccessControlListFed)
            DKAccessControlListFed acl;
            try {
                ObjectInput in = call.getInputStream();
                // Takes the same single-ACL argument as addACL, delACL and updateACL.
                acl = (DKAccessControlListFed) in.readObject();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling arguments", e);
            } finally {
                call.releaseInputStream();
            }

            // Void result: after the call, only the normal-return header is sent.
            impl.updateUserACLHash(acl);
            try {
                call.getResultStream(true);
            } catch (IOException e) {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }

        // Reached only by a non-negative opnum above 58 that carries a valid interface hash,
        // because every hash in the lookup chain yields 0 through 58. For example, opnum 59 lands
        // here, and no argument is read.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }
}
