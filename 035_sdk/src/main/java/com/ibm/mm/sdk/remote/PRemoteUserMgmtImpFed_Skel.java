/*
 * Receives remote calls for a user-management server object and turns each one into a local method
 * call on that object. The RMI runtime passes dispatch the target, the call, an operation number
 * and a hash. Dispatch works out which operation is meant, reads that operation's arguments from
 * the call's input stream and releases the stream. It then invokes the matching method on the
 * target and writes any return value to the result stream. The static operations table lists one
 * signature per operation in the same order as the switch cases, so a hash's position in the
 * lookup chain, its case label and its table entry must stay aligned; the table is the only state
 * and is never written after initialisation.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKGroupMapDataFed;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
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

/**
 * Implements the java.rmi.server.Skeleton contract for PRemoteUserMgmtImpFed, covering 55
 * operations numbered 0 to 54. It has no instance fields; its only fields are the two static
 * finals at the end.
 */
public final class PRemoteUserMgmtImpFed_Skel
    implements Skeleton
{

    /**
     * Every case runs the same steps in the same order: read the arguments, release the input
     * stream in a finally block, call the server method, then open the result stream with true and
     * write any return value. Only stream failures are wrapped: UnmarshalException while reading
     * and MarshalException while writing. Exceptions thrown by the server method, and
     * ClassCastExceptions from the argument casts, are not caught and leave dispatch as they are.
     * With a negative opnum, a hash outside the 55 listed method hashes throws UnmarshalException
     * before anything is read. With a non-negative opnum, the hash must equal the interface hash
     * or SkeletonMismatchException is thrown.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A negative operation number means the caller identified the method by its hash
        if(opnum < 0)
            if(hash == 6923037922035289951L)
                opnum = 0;
            else
            if(hash == 6227125210384000233L)
                opnum = 1;
            else
            if(hash == 6261545749740438751L)
                opnum = 2;
            else
            if(hash == 4744083203241500269L)
                opnum = 3;
            else
            if(hash == -2924457132879912629L)
                opnum = 4;
            else
            if(hash == -5508686752974454475L)
                opnum = 5;
            else
            if(hash == 2135323018948090854L)
                opnum = 6;
            else
            if(hash == 3755452023052919479L)
                opnum = 7;
            else
            if(hash == 3371408562921172722L)
                opnum = 8;
            else
            if(hash == -7133678216017375026L)
                opnum = 9;
            else
            if(hash == -6186121600276967509L)
                opnum = 10;
            else
            if(hash == 2530585555982341350L)
                opnum = 11;
            else
            if(hash == 7091307979028327643L)
                opnum = 12;
            else
            if(hash == 6317137956467216454L)
                opnum = 13;
            else
            if(hash == 483502017080265922L)
                opnum = 14;
            else
            if(hash == 5046047255104997418L)
                opnum = 15;
            else
            if(hash == 4717807021283238287L)
                opnum = 16;
            else
            if(hash == 1322893257133890021L)
                opnum = 17;
            else
            if(hash == 1613428424517241319L)
                opnum = 18;
            else
            if(hash == 2802867120291527209L)
                opnum = 19;
            else
            if(hash == 6932650437254754766L)
                opnum = 20;
            else
            if(hash == 6770224228633927728L)
                opnum = 21;
            else
            if(hash == 6449491945488651972L)
                opnum = 22;
            else
            if(hash == -776541245333799315L)
                opnum = 23;
            else
            if(hash == -2527607760351448884L)
                opnum = 24;
            else
            if(hash == 4817995055699410791L)
                opnum = 25;
            else
            if(hash == 602441288789499156L)
                opnum = 26;
            else
            if(hash == -1420340754038649589L)
                opnum = 27;
            else
            if(hash == -1738207740275556744L)
                opnum = 28;
            else
            if(hash == -2291119884152804019L)
                opnum = 29;
            else
            if(hash == -8346157315021345385L)
                opnum = 30;
            else
            if(hash == 3361427307410157272L)
                opnum = 31;
            else
            if(hash == 1987623496827108434L)
                opnum = 32;
            else
            if(hash == 4546168898716799132L)
                opnum = 33;
            else
            if(hash == 2863413583990675775L)
                opnum = 34;
            else
            if(hash == -306861729235272499L)
                opnum = 35;
            else
            if(hash == 3459061369808508700L)
                opnum = 36;
            else
            if(hash == 6269404308176971378L)
                opnum = 37;
            else
            if(hash == -798415993035095285L)
                opnum = 38;
            else
            if(hash == 5361004228336893893L)
                opnum = 39;
            else
            if(hash == -9185771577384829154L)
                opnum = 40;
            else
            if(hash == 1556021964714535663L)
                opnum = 41;
            else
            if(hash == -446023551751819457L)
                opnum = 42;
            else
            if(hash == -6848503073810900668L)
                opnum = 43;
            else
            if(hash == 393784201024616964L)
                opnum = 44;
            else
            if(hash == -8725107156101364140L)
                opnum = 45;
            else
            if(hash == 1344297395548290975L)
                opnum = 46;
            else
            if(hash == -33568321898661169L)
                opnum = 47;
            else
            if(hash == 6853646668362379295L)
                opnum = 48;
            else
            if(hash == -7349246193455276093L)
                opnum = 49;
            else
            if(hash == -3752116817920429525L)
                opnum = 50;
            else
            if(hash == 7384287419597963098L)
                opnum = 51;
            else
            if(hash == -7523998462976641322L)
                opnum = 52;
            else
            if(hash == 7031568298640195980L)
                opnum = 53;
            else
            if(hash == 4311564404819132627L)
                opnum = 54;
            else
                throw new UnmarshalException("invalid method hash");
        else
        if(hash != -5583004082959358302L)
            throw new SkeletonMismatchException("interface hash mismatch");
        // The cast runs only after both hash checks have passed, so a bad hash is reported as a
        // hash error rather than a cast error. A target that is not a PRemoteUserMgmtImpFed fails
        // here with ClassCastException before any argument is read or the input stream is
        // released.
        PRemoteUserMgmtImpFed server = (PRemoteUserMgmtImpFed)remote;
        // Case labels equal positions in the operations table. For example, a method hash that the
        // chain above resolves to 9, or an opnum of 9 sent directly with the interface hash, both
        // reach delUserDef(String), the tenth table entry. Adding or reordering an operation means
        // changing the hash chain, the case numbers and the table together, or calls land on the
        // wrong method.
        switch(opnum)
        {
        // addGroupMapping takes one DKGroupMapDataFed and returns nothing. This case is the
        // pattern that every later object-argument void case repeats with its own argument type
        // and server method.
        case 0:
            DKGroupMapDataFed addGroupMappingArg;
            try
            {
                // The input stream is opened inside the try so that a failure to obtain it is also
                // reported as an unmarshalling error.
                ObjectInput in = call.getInputStream();
                // readObject rebuilds whatever object the caller serialized, and the cast rejects
                // any other type with a ClassCastException that the catches below do not handle. A
                // null written by the caller passes the cast and reaches the server method as
                // null.
                addGroupMappingArg = (DKGroupMapDataFed)in.readObject();
            }
            catch(IOException e)
            {
                // An I/O failure while reading is returned to the caller as UnmarshalException,
                // with the original exception kept as its cause.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                // An argument whose class cannot be loaded on this side is reported the same way
                // as an I/O failure, so the caller sees a single exception type for every
                // argument-reading problem.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // Releasing the stream in finally frees the input side whether reading succeeded
                // or threw. It also happens before the server method runs, so nothing more may be
                // read from this call after this point.
                call.releaseInputStream();
            }
            // Reached only when the argument was read in full. If this method throws, the
            // exception leaves dispatch before getResultStream is called, so no normal-return
            // result is started here.
            server.addGroupMapping(addGroupMappingArg);
            try
            {
                // Passing true marks the call as a normal return. A void method writes nothing
                // after this, but the result stream is still requested so that the successful
                // return is recorded on the call.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                // By the time this can fail, the server method has already completed, so its
                // effects stand even though the caller receives a MarshalException.
                throw new MarshalException("error marshalling return", e);
            }
            // Without the break, control would fall into case 1 and try to read a second argument
            // from a stream that has already been released.
            break;

        // addMapUser takes one DKUserMapDataFed and returns nothing; apart from the type, it
        // follows the same read, release, call and acknowledge steps as case 0.
        case 1:
            DKUserMapDataFed addMapUserArg;
            try
            {
                ObjectInput in = call.getInputStream();
                // A stream carrying a DKGroupMapDataFed or any other type fails the cast here. The
                // finally block still releases the stream before the ClassCastException
                // propagates.
                addMapUserArg = (DKUserMapDataFed)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.addMapUser(addMapUserArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // addOwnMapUser takes the same DKUserMapDataFed type as case 1 but is a separate
        // operation, with its own index and hash, and it calls a different server method.
        case 2:
            DKUserMapDataFed addOwnMapUserArg;
            try
            {
                ObjectInput in = call.getInputStream();
                addOwnMapUserArg = (DKUserMapDataFed)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Because cases 1 and 2 read identical argument types, only the operation number or
            // hash decides whether addMapUser or addOwnMapUser runs; a wrong entry in the hash
            // chain would silently switch them.
            server.addOwnMapUser(addOwnMapUserArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // addUserDef takes one DKUserDataFed and returns nothing.
        case 3:
            DKUserDataFed addUserDefArg;
            try
            {
                ObjectInput in = call.getInputStream();
                addUserDefArg = (DKUserDataFed)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Any exception from addUserDef propagates unchanged to the RMI runtime. The stream
            // wrapping applies only to reading the argument and opening the result stream.
            server.addUserDef(addUserDefArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // addUserGroupDef takes one DKUserGroupDataFed and returns nothing.
        case 4:
            DKUserGroupDataFed addUserGroupDefArg;
            try
            {
                ObjectInput in = call.getInputStream();
                addUserGroupDefArg = (DKUserGroupDataFed)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.addUserGroupDef(addUserGroupDefArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // callByClient takes no arguments, so the input stream is released without ever being
        // opened, and the void return needs only the result stream.
        case 5:
            // Released before the server call, as in every no-argument case, which keeps the same
            // read-then-call order used by cases that read arguments.
            call.releaseInputStream();
            server.callByClient();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // changeMapPassword with two Strings. The two-argument and three-argument overloads are
        // distinguished only by operation index (6 versus 7) or by their separate method hashes.
        case 6:
            String changeMapPasswordArg1;
            String changeMapPasswordArg2;
            try
            {
                ObjectInput in = call.getInputStream();
                // The reads must follow the order in which the caller wrote the values: the first
                // String becomes the first parameter. Since both parameters are Strings, swapping
                // these lines would swap the values silently, with no cast error.
                changeMapPasswordArg1 = (String)in.readObject();
                changeMapPasswordArg2 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Both Strings are passed exactly as read, so either may be null if the caller sent
            // null.
            server.changeMapPassword(changeMapPasswordArg1, changeMapPasswordArg2);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // The three-String overload of changeMapPassword reads three objects in parameter order.
        // Sending only two would make the third readObject fail, which is reported as
        // UnmarshalException.
        case 7:
            String changeMapPassword3Arg1;
            String changeMapPassword3Arg2;
            String changeMapPassword3Arg3;
            try
            {
                ObjectInput in = call.getInputStream();
                changeMapPassword3Arg1 = (String)in.readObject();
                changeMapPassword3Arg2 = (String)in.readObject();
                // Every read must succeed before the server is called, so a partial read never
                // reaches changeMapPassword.
                changeMapPassword3Arg3 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.changeMapPassword(changeMapPassword3Arg1, changeMapPassword3Arg2, changeMapPassword3Arg3);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // changePassword reads two Strings in parameter order and returns nothing. It has the same
        // wire shape as case 6, so only the operation number or hash separates it from
        // changeMapPassword.
        case 8:
            String changePasswordArg1;
            String changePasswordArg2;
            try
            {
                ObjectInput in = call.getInputStream();
                changePasswordArg1 = (String)in.readObject();
                changePasswordArg2 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.changePassword(changePasswordArg1, changePasswordArg2);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // delUserDef takes a single String and returns nothing.
        case 9:
            String delUserDefArg;
            try
            {
                ObjectInput in = call.getInputStream();
                delUserDefArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.delUserDef(delUserDefArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // delUserGroupDef takes a single String and returns nothing; it mirrors case 9 for groups.
        case 10:
            String delUserGroupDefArg;
            try
            {
                ObjectInput in = call.getInputStream();
                delUserGroupDefArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.delUserGroupDef(delUserGroupDefArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // getControlFlag takes no arguments and returns an int.
        case 11:
            call.releaseInputStream();
            int controlFlag = server.getControlFlag();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                // The int is written as a primitive with writeInt (four bytes), not as a boxed
                // object, so the caller's side has to read it back with readInt.
                out.writeInt(controlFlag);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // getDatastore takes no arguments and returns a dkRemoteDatastore, which is written after
        // the result stream is opened.
        case 12:
            call.releaseInputStream();
            dkRemoteDatastore datastore = server.getDatastore();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                // writeObject serializes the returned reference as it is; a null return is written
                // as a null reference and arrives at the caller as null.
                out.writeObject(datastore);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // getName takes no arguments and returns a String.
        case 13:
            call.releaseInputStream();
            String name = server.getName();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(name);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // getUserName takes no arguments and returns a String; it is the read side of case 48.
        case 14:
            call.releaseInputStream();
            String userName = server.getUserName();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(userName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // isGroupMappingEnabled takes no arguments; its result is written with writeBoolean as a
        // single primitive value.
        case 15:
            call.releaseInputStream();
            boolean groupMappingEnabled = server.isGroupMappingEnabled();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(groupMappingEnabled);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // isMoreUData takes no arguments and returns a boolean, which is written as a primitive.
        case 16:
            call.releaseInputStream();
            boolean moreUData = server.isMoreUData();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(moreUData);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // isMoreUGData has the same shape as case 16 and returns its own boolean.
        case 17:
            call.releaseInputStream();
            boolean moreUGData = server.isMoreUGData();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(moreUGData);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // isUserMappingEnabled takes no arguments and returns a boolean; it is the read side of
        // case 47.
        case 18:
            call.releaseInputStream();
            boolean userMappingEnabled = server.isUserMappingEnabled();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(userMappingEnabled);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // isWFAdmin reads a DKUserDataFed argument and returns a boolean, so it combines the
        // object-argument path with a primitive result.
        case 19:
            DKUserDataFed isWFAdminArg;
            try
            {
                ObjectInput in = call.getInputStream();
                isWFAdminArg = (DKUserDataFed)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The boolean is held in a local variable so that the server call finishes before the
            // result stream is opened. An exception from isWFAdmin therefore leaves no result
            // started.
            boolean wfAdmin = server.isWFAdmin(isWFAdminArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeBoolean(wfAdmin);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // listGroupMapping takes a String and returns a dkCollection, written with writeObject.
        case 20:
            String listGroupMappingArg;
            try
            {
                ObjectInput in = call.getInputStream();
                listGroupMappingArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkCollection groupMappings = server.listGroupMapping(listGroupMappingArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(groupMappings);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // listGroupNamesForUser returns a String array, which writeObject sends as a single
        // object. Its table entry writes the array marker after the parameter list, as in
        // java.lang.String listGroupNamesForUser(java.lang.String)[].
        case 21:
            String listGroupNamesForUserArg;
            try
            {
                ObjectInput in = call.getInputStream();
                listGroupNamesForUserArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            String groupNames[] = server.listGroupNamesForUser(listGroupNamesForUserArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(groupNames);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // listGroupsForUser mixes an object and a primitive: the String comes from readObject and
        // the boolean from readBoolean, both on the same ObjectInput, in parameter order.
        case 22:
            String listGroupsForUserArg1;
            boolean listGroupsForUserArg2;
            try
            {
                ObjectInput in = call.getInputStream();
                listGroupsForUserArg1 = (String)in.readObject();
                // readBoolean reads the next primitive value directly, without object framing.
                // Reading these two values in another order than the caller wrote them would
                // throw, and the error would be reported as UnmarshalException.
                listGroupsForUserArg2 = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkCollection groupsForUser = server.listGroupsForUser(listGroupsForUserArg1, listGroupsForUserArg2);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(groupsForUser);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // listMapUsers with no argument is opnum 23, and the String-argument overload is opnum 24.
        // The no-argument form skips reading and releases the stream at once.
        case 23:
            call.releaseInputStream();
            dkCollection mapUsers = server.listMapUsers();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(mapUsers);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // listMapUsers(String) reads one String and returns a dkCollection.
        case 24:
            String listMapUsersArg;
            try
            {
                ObjectInput in = call.getInputStream();
                listMapUsersArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkCollection mapUsersForArg = server.listMapUsers(listMapUsersArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(mapUsersForArg);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // listUserDefs with no argument is opnum 25, and the String overload is opnum 26.
        case 25:
            call.releaseInputStream();
            dkCollection userDefs = server.listUserDefs();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(userDefs);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // listUserDefs(String) reads one String and returns a dkCollection.
        case 26:
            String listUserDefsArg;
            try
            {
                ObjectInput in = call.getInputStream();
                listUserDefsArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkCollection userDefsForArg = server.listUserDefs(listUserDefsArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(userDefsForArg);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // listUserGroupDefs with no argument is opnum 27, and the String overload is opnum 28.
        case 27:
            call.releaseInputStream();
            dkCollection userGroupDefs = server.listUserGroupDefs();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(userGroupDefs);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // listUserGroupDefs(String) reads one String and returns a dkCollection.
        case 28:
            String listUserGroupDefsArg;
            try
            {
                ObjectInput in = call.getInputStream();
                listUserGroupDefsArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkCollection userGroupDefsForArg = server.listUserGroupDefs(listUserGroupDefsArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(userGroupDefsForArg);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // listUserGroupIds has three overloads: no argument (29), int and boolean (30), and String
        // (31). All three return a String array.
        case 29:
            call.releaseInputStream();
            String userGroupIds[] = server.listUserGroupIds();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(userGroupIds);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // listUserGroupIds(int, boolean) takes only primitives, so the stream is read through
        // DataInput, and no ClassNotFoundException can arise or needs catching.
        case 30:
            int listUserGroupIdsArg1;
            boolean listUserGroupIdsArg2;
            try
            {
                // ObjectInput extends DataInput, so the same stream is simply used through the
                // narrower interface. readInt must come before readBoolean to match parameter
                // order.
                DataInput in = call.getInputStream();
                listUserGroupIdsArg1 = in.readInt();
                listUserGroupIdsArg2 = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The int is passed as read, with no range check here; any value the caller sends,
            // including negative ones, reaches the server unchanged.
            String userGroupIdsForArgs[] = server.listUserGroupIds(listUserGroupIdsArg1, listUserGroupIdsArg2);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(userGroupIdsForArgs);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // listUserGroupIds(String) reads one String and returns a String array.
        case 31:
            String listUserGroupIdsArg;
            try
            {
                ObjectInput in = call.getInputStream();
                listUserGroupIdsArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            String userGroupIdsForArg[] = server.listUserGroupIds(listUserGroupIdsArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(userGroupIdsForArg);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // listUserIds has three overloads that mirror listUserGroupIds: no argument (32), int and
        // boolean (33), and String (34).
        case 32:
            call.releaseInputStream();
            String userIds[] = server.listUserIds();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(userIds);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // This case has the same primitive-only shape as case 30: DataInput, readInt then
        // readBoolean, and only IOException to catch.
        case 33:
            int listUserIdsArg1;
            boolean listUserIdsArg2;
            try
            {
                DataInput in = call.getInputStream();
                listUserIdsArg1 = in.readInt();
                listUserIdsArg2 = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            String userIdsForArgs[] = server.listUserIds(listUserIdsArg1, listUserIdsArg2);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(userIdsForArgs);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // listUserIds(String) reads one String and returns a String array.
        case 34:
            String listUserIdsArg;
            try
            {
                ObjectInput in = call.getInputStream();
                listUserIdsArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            String userIdsForArg[] = server.listUserIds(listUserIdsArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(userIdsForArg);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // listUsersInGroup takes a String and returns a dkCollection.
        case 35:
            String listUsersInGroupArg;
            try
            {
                ObjectInput in = call.getInputStream();
                listUsersInGroupArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkCollection usersInGroup = server.listUsersInGroup(listUsersInGroupArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(usersInGroup);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // remoteCommit takes no arguments and returns nothing. If it throws, the exception reaches
        // the caller, and no normal return is started here.
        case 36:
            call.releaseInputStream();
            server.remoteCommit();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // remoteRollback has the same no-argument void shape as case 36.
        case 37:
            call.releaseInputStream();
            server.remoteRollback();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // removeGroupMapping reads two Strings in parameter order and returns nothing. Because
        // both parameters are Strings, the read order alone decides which value becomes which
        // parameter.
        case 38:
            String removeGroupMappingArg1;
            String removeGroupMappingArg2;
            try
            {
                ObjectInput in = call.getInputStream();
                removeGroupMappingArg1 = (String)in.readObject();
                removeGroupMappingArg2 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.removeGroupMapping(removeGroupMappingArg1, removeGroupMappingArg2);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // removeMapUser(String) is opnum 39, and the two-String overload is opnum 40.
        case 39:
            String removeMapUserArg;
            try
            {
                ObjectInput in = call.getInputStream();
                removeMapUserArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.removeMapUser(removeMapUserArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // removeMapUser with two Strings, read in parameter order.
        case 40:
            String removeMapUser2Arg1;
            String removeMapUser2Arg2;
            try
            {
                ObjectInput in = call.getInputStream();
                removeMapUser2Arg1 = (String)in.readObject();
                removeMapUser2Arg2 = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.removeMapUser(removeMapUser2Arg1, removeMapUser2Arg2);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // retrievePrivSet takes a String and returns a dkPrivilegeSet, written with writeObject.
        case 41:
            String retrievePrivSetArg;
            try
            {
                ObjectInput in = call.getInputStream();
                retrievePrivSetArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkPrivilegeSet privSet = server.retrievePrivSet(retrievePrivSetArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(privSet);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // retrieveUserDef takes a String and returns a DKUserDataFed. A null result is sent as
        // null.
        case 42:
            String retrieveUserDefArg;
            try
            {
                ObjectInput in = call.getInputStream();
                retrieveUserDefArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            DKUserDataFed userDef = server.retrieveUserDef(retrieveUserDefArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(userDef);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // retrieveUserGroupDef takes a String and returns a DKUserGroupDataFed.
        case 43:
            String retrieveUserGroupDefArg;
            try
            {
                ObjectInput in = call.getInputStream();
                retrieveUserGroupDefArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            DKUserGroupDataFed userGroupDef = server.retrieveUserGroupDef(retrieveUserGroupDefArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(userGroupDef);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // setDatastore reads a dkRemoteDatastore and is the write side of case 12. The cast
        // rejects any other type in the same way as the other object arguments.
        case 44:
            dkRemoteDatastore setDatastoreArg;
            try
            {
                ObjectInput in = call.getInputStream();
                setDatastoreArg = (dkRemoteDatastore)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setDatastore(setDatastoreArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // setGroupMappingEnabled reads a single boolean through DataInput and is the write side of
        // case 15.
        case 45:
            boolean setGroupMappingEnabledArg;
            try
            {
                DataInput in = call.getInputStream();
                setGroupMappingEnabledArg = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setGroupMappingEnabled(setGroupMappingEnabledArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // setName reads one String and is the write side of case 13.
        case 46:
            String setNameArg;
            try
            {
                ObjectInput in = call.getInputStream();
                setNameArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setName(setNameArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // setUserMappingEnabled reads a single boolean through DataInput and is the write side of
        // case 18.
        case 47:
            boolean setUserMappingEnabledArg;
            try
            {
                DataInput in = call.getInputStream();
                setUserMappingEnabledArg = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setUserMappingEnabled(setUserMappingEnabledArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // setUserName reads one String and is the write side of case 14.
        case 48:
            String setUserNameArg;
            try
            {
                ObjectInput in = call.getInputStream();
                setUserNameArg = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.setUserName(setUserNameArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // updateControlFlag reads a single int through DataInput and is the write side of case
        // 11's getControlFlag.
        case 49:
            int updateControlFlagArg;
            try
            {
                DataInput in = call.getInputStream();
                updateControlFlagArg = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.updateControlFlag(updateControlFlagArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // updateGroupMapping reads a DKGroupMapDataFed, the same type that case 0 adds.
        case 50:
            DKGroupMapDataFed updateGroupMappingArg;
            try
            {
                ObjectInput in = call.getInputStream();
                updateGroupMappingArg = (DKGroupMapDataFed)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.updateGroupMapping(updateGroupMappingArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // updateMapUser reads a DKUserMapDataFed, the same type as cases 1 and 2.
        case 51:
            DKUserMapDataFed updateMapUserArg;
            try
            {
                ObjectInput in = call.getInputStream();
                updateMapUserArg = (DKUserMapDataFed)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.updateMapUser(updateMapUserArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // updateOwnMapUser reads a DKUserMapDataFed. Like the pair formed by cases 1 and 2, it
        // differs from case 51 only in which server method is called.
        case 52:
            DKUserMapDataFed updateOwnMapUserArg;
            try
            {
                ObjectInput in = call.getInputStream();
                updateOwnMapUserArg = (DKUserMapDataFed)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.updateOwnMapUser(updateOwnMapUserArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // updateUserDef reads a DKUserDataFed, the same type that case 3 adds.
        case 53:
            DKUserDataFed updateUserDefArg;
            try
            {
                ObjectInput in = call.getInputStream();
                updateUserDefArg = (DKUserDataFed)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.updateUserDef(updateUserDefArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // updateUserGroupDef is the last operation, at index 54, and matches the final table
        // entry. It reads a DKUserGroupDataFed.
        case 54:
            DKUserGroupDataFed updateUserGroupDefArg;
            try
            {
                ObjectInput in = call.getInputStream();
                updateUserGroupDefArg = (DKUserGroupDataFed)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            server.updateUserGroupDef(updateUserGroupDefArg);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;

        // Reached only when a non-negative opnum passed the interface-hash check but lies outside
        // 0 to 54, for example 55. The hash path can only produce values from 0 to 54.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Returns a copy of the array so that a caller who changes the returned array cannot alter the
     * shared static table. Array clone is shallow, so the Operation objects themselves are shared.
     */
    public Operation[] getOperations()
    {
        return (Operation[])operations.clone();
    }

    /**
     * One Operation per method, holding its signature as text. Entry i describes the method
     * handled by case i, in the same order that getOperations returns.
     */
    private static final Operation operations[] = {
        new Operation("void addGroupMapping(com.ibm.mm.sdk.common.DKGroupMapDataFed)"), new Operation("void addMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed)"), new Operation("void addOwnMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed)"), new Operation("void addUserDef(com.ibm.mm.sdk.common.DKUserDataFed)"), new Operation("void addUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDataFed)"), new Operation("void callByClient()"), new Operation("void changeMapPassword(java.lang.String, java.lang.String)"), new Operation("void changeMapPassword(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void changePassword(java.lang.String, java.lang.String)"), new Operation("void delUserDef(java.lang.String)"), 
        new Operation("void delUserGroupDef(java.lang.String)"), new Operation("int getControlFlag()"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getUserName()"), new Operation("boolean isGroupMappingEnabled()"), new Operation("boolean isMoreUData()"), new Operation("boolean isMoreUGData()"), new Operation("boolean isUserMappingEnabled()"), new Operation("boolean isWFAdmin(com.ibm.mm.sdk.common.DKUserDataFed)"), 
        new Operation("com.ibm.mm.sdk.common.dkCollection listGroupMapping(java.lang.String)"), new Operation("java.lang.String listGroupNamesForUser(java.lang.String)[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listGroupsForUser(java.lang.String, boolean)"), new Operation("com.ibm.mm.sdk.common.dkCollection listMapUsers()"), new Operation("com.ibm.mm.sdk.common.dkCollection listMapUsers(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listUserDefs()"), new Operation("com.ibm.mm.sdk.common.dkCollection listUserDefs(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listUserGroupDefs()"), 
        new Operation("com.ibm.mm.sdk.common.dkCollection listUserGroupDefs(java.lang.String)"), new Operation("java.lang.String listUserGroupIds()[]"), new Operation("java.lang.String listUserGroupIds(int, boolean)[]"), new Operation("java.lang.String listUserGroupIds(java.lang.String)[]"), new Operation("java.lang.String listUserIds()[]"), new Operation("java.lang.String listUserIds(int, boolean)[]"), new Operation("java.lang.String listUserIds(java.lang.String)[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listUsersInGroup(java.lang.String)"), new Operation("void remoteCommit()"), 
        new Operation("void remoteRollback()"), new Operation("void removeGroupMapping(java.lang.String, java.lang.String)"), new Operation("void removeMapUser(java.lang.String)"), new Operation("void removeMapUser(java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkPrivilegeSet retrievePrivSet(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKUserDataFed retrieveUserDef(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKUserGroupDataFed retrieveUserGroupDef(java.lang.String)"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setGroupMappingEnabled(boolean)"), new Operation("void setName(java.lang.String)"), 
        new Operation("void setUserMappingEnabled(boolean)"), new Operation("void setUserName(java.lang.String)"), new Operation("void updateControlFlag(int)"), new Operation("void updateGroupMapping(com.ibm.mm.sdk.common.DKGroupMapDataFed)"), new Operation("void updateMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed)"), new Operation("void updateOwnMapUser(com.ibm.mm.sdk.common.DKUserMapDataFed)"), new Operation("void updateUserDef(com.ibm.mm.sdk.common.DKUserDataFed)"), new Operation("void updateUserGroupDef(com.ibm.mm.sdk.common.DKUserGroupDataFed)")
    };
    /**
     * Holds the same value that dispatch compares against when opnum is non-negative. Dispatch
     * compares against its own literal, so the two must be changed together.
     */
    private static final long interfaceHash = -5583004082959358302L;

}
