/*
 * Receives one Java RMI call aimed at a PRemoteWFMgmtImpFed object and works out which of its 50
 * remote methods is wanted. It then reads that method's argument from the call, invokes the method
 * on the object and writes any return value back. The method is found in one of two ways. A
 * negative operation number is resolved through a per-method hash. A non-negative operation number
 * is used directly, once the interface hash has been checked. The resolved index, the switch case
 * that runs, and the entry in the operations table all share one numbering, so entry n of the
 * table describes what case n does. Every case keeps the same order: read the argument, release
 * the input stream, call the object, then open the result stream. Reading failures become
 * UnmarshalException and writing failures become MarshalException.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKWorkFlowActionFed;
import com.ibm.mm.sdk.common.DKWorkFlowActionListFed;
import com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed;
import com.ibm.mm.sdk.common.DKWorkFlowDiagramFed;
import com.ibm.mm.sdk.common.DKWorkFlowEventFed;
import com.ibm.mm.sdk.common.DKWorkListAdminFed;
import com.ibm.mm.sdk.common.dkCollection;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.SkeletonMismatchException;

/**
 * Implements the java.rmi.server.Skeleton contract. The RMI runtime calls dispatch once per
 * incoming call and calls getOperations to list the methods served. The class keeps no instance
 * state; everything a call needs comes in through the RemoteCall and the target object passed to
 * dispatch.
 */
public final class PRemoteWFMgmtImpFed_Skel
    implements java.rmi.server.Skeleton
{

    /**
     * Needs no setup, because the skeleton holds no per-instance fields. The object to invoke is
     * supplied afresh on every dispatch, so the skeleton itself is not tied to any one exported
     * object.
     */
    public PRemoteWFMgmtImpFed_Skel()
    {
    }

    /**
     * Handles one remote invocation from start to finish. remoteobj is the target and call carries
     * the argument and result streams. opnum is either a method index or negative. hash is the
     * method hash or the interface hash, depending on opnum's sign. This method catches none of
     * the exceptions thrown by the target method, nor the Unmarshal or Marshal exceptions it
     * raises itself, so they all leave dispatch and are left to the RMI runtime.
     */
    public void dispatch(Remote remoteobj, RemoteCall call, int opnum, long hash)
        throws Exception
    {
      // a negative operation number means the method is identified by its hash
      if(opnum < 0){
          // Maps each known method hash to its index in the operations table. For example, a hash
          // equal to the first constant tested resolves to 0, addWorkFlowAction, and one equal to
          // the last resolves to 49, updateWorkList. A hash matching none of the 50 constants ends
          // the call with UnmarshalException before any argument is read. Adding a remote method
          // therefore needs a new hash test, a new case and a new table entry, all at the same
          // index.
          if(hash == -2511978268856054048L)
              opnum = 0;

          else if(hash == 6461088188682495956L)
              opnum = 1;

          else if(hash == 514371219786651857L)
              opnum = 2;

          else if(hash == 4923189008832600060L)
              opnum = 3;

          else if(hash == -2127284311009536962L)
              opnum = 4;

          else if(hash == 8935179517123097056L)
              opnum = 5;

          else if(hash == -4094355955866722405L)
              opnum = 6;

          else if(hash == -2960366483213334843L)
              opnum = 7;

          else if(hash == -1943115007325277754L)
              opnum = 8;

          else if(hash == 3182245095393591570L)
              opnum = 9;

          else if(hash == -7536634781382812903L)
              opnum = 10;

          else if(hash == 1164719667229863138L)
              opnum = 11;

          else if(hash == -2566075823184238187L)
              opnum = 12;

          else if(hash == -9010037506820938836L)
              opnum = 13;

          else if(hash == 7006046416100393315L)
              opnum = 14;

          else if(hash == 7091307979028327643L)
              opnum = 15;

          else if(hash == 6317137956467216454L)
              opnum = 16;

          else if(hash == 9093267328383243214L)
              opnum = 17;

          else if(hash == 2772264183962213334L)
              opnum = 18;

          else if(hash == -4982139830653062661L)
              opnum = 19;

          else if(hash == 7293043324291792691L)
              opnum = 20;

          else if(hash == 7213445211557298538L)
              opnum = 21;

          else if(hash == 4633726040632769615L)
              opnum = 22;

          else if(hash == 1607324750433504636L)
              opnum = 23;

          else if(hash == 9117690335151443339L)
              opnum = 24;

          else if(hash == 2835258333875080769L)
              opnum = 25;

          else if(hash == -5134697320090577036L)
              opnum = 26;

          else if(hash == 6927557295595067772L)
              opnum = 27;

          else if(hash == -1365462145181101915L)
              opnum = 28;

          else if(hash == 6034212072820494724L)
              opnum = 29;

          else if(hash == -148816592358804746L)
              opnum = 30;

          else if(hash == -7309448131006750763L)
              opnum = 31;

          else if(hash == 5359582470981636140L)
              opnum = 32;

          else if(hash == 3852280828294078493L)
              opnum = 33;

          else if(hash == -129484541755574638L)
              opnum = 34;

          else if(hash == -3592533274826643693L)
              opnum = 35;

          else if(hash == -2159169311016782638L)
              opnum = 36;

          else if(hash == 6707690158325356709L)
              opnum = 37;

          else if(hash == -7262422544127693989L)
              opnum = 38;

          else if(hash == 8136315033044726239L)
              opnum = 39;

          else if(hash == 1687790323998600851L)
              opnum = 40;

          else if(hash == 393784201024616964L)
              opnum = 41;

          else if(hash == 1344297395548290975L)
              opnum = 42;

          else if(hash == 5482779965527366538L)
              opnum = 43;

          else if(hash == 1095183198236923802L)
              opnum = 44;

          else if(hash == 3381209877668930199L)
              opnum = 45;

          else if(hash == 3031400022224899751L)
              opnum = 46;

          else if(hash == 941267118256286357L)
              opnum = 47;

          else if(hash == -4767840887092916860L)
              opnum = 48;

          else if(hash == 4846362246032800350L)
              opnum = 49;

          else
              throw new UnmarshalException("invalid method hash");
      } else {
          // With a non-negative operation number the caller names the method by index, so only the
          // interface as a whole is checked. The hash must equal the value also held in
          // interfaceHash, or no method runs. After this check opnum is used unchanged, so a
          // matching hash paired with an index outside 0 to 49 still reaches the default case.
          if(hash != -1206920359431188137L){
              throw new SkeletonMismatchException("interface hash mismatch");
          }
      }

// The cast assumes the exported object is a PRemoteWFMgmtImpFed. Any other Remote fails here with
// ClassCastException before any argument is touched.
PRemoteWFMgmtImpFed remoteObject = (PRemoteWFMgmtImpFed) remoteobj;
// Has one case per operation index. Each case reads exactly the single argument its method takes,
// or none. Overloaded methods get separate indexes: for example, listActionInList(long) is 18 and
// listActionInList(String) is 19.
switch(opnum) {
// addWorkFlowAction. Its argument arrives serialized and is cast to DKWorkFlowActionFed. The long
// it returns is sent with writeLong, so it reaches the caller as a primitive long rather than a
// boxed object.
case 0: {
    {
        DKWorkFlowActionFed obj;
        try{
            // An IOException or an unknown class while reading both become UnmarshalException,
            // carrying the original as the cause. A stream object of some other type instead fails
            // the cast with a ClassCastException, which this handler does not wrap.
            obj = (DKWorkFlowActionFed) call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            // Releasing in finally frees the argument stream whether or not reading succeeded. The
            // release comes before the method runs, so the result stream can be opened once the
            // method returns.
            call.releaseInputStream();
        }
        // Does the actual work. If the method throws, dispatch exits here and no result stream is
        // opened by this code, leaving the exception to the runtime.
        long addWorkFlowAction = remoteObject.addWorkFlowAction(obj);
        try {
            // Passing true marks the reply as a normal return rather than an exception reply.
            final ObjectOutput out = call.getResultStream(true);
            out.writeLong(addWorkFlowAction);
        } catch(IOException e){
            // A failure while writing the reply is wrapped as MarshalException. By this point the
            // method has already run, so its effects remain even though the caller sees an error.
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// addWorkFlowActionList. Same shape as case 0, but the argument is a DKWorkFlowActionListFed; the
// long result again goes out as a primitive.
case 1:{
    {
        DKWorkFlowActionListFed obj;
        try {
            obj = (DKWorkFlowActionListFed)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        long addWorkFlowActionList = remoteObject.addWorkFlowActionList(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeLong(addWorkFlowActionList);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// addWorkFlowCollectionPoint. Takes a DKWorkFlowCollectionPointFed and returns a long written with
// writeLong.
case 2:
{
    {
        DKWorkFlowCollectionPointFed obj;
        try {
            obj = (DKWorkFlowCollectionPointFed)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        long addWorkFlowCollectionPoint = remoteObject.addWorkFlowCollectionPoint(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeLong(addWorkFlowCollectionPoint);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// addWorkFlowDiagram. Takes a DKWorkFlowDiagramFed, the same type that checkin and
// updateWorkFlowDiagram receive, and returns a long.
case 3:
{
    {
        DKWorkFlowDiagramFed obj;
        try {
            obj = (DKWorkFlowDiagramFed)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        long addWorkFlowDiagram = remoteObject.addWorkFlowDiagram(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeLong(addWorkFlowDiagram);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// addWorkFlowEvent. Takes a DKWorkFlowEventFed and returns a long.
case 4:
{
    {
        DKWorkFlowEventFed obj;
        try {
            obj = (DKWorkFlowEventFed)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        long addWorkFlowEvent = remoteObject.addWorkFlowEvent(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeLong(addWorkFlowEvent);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// addWorkList. This is the last of the six add operations at indexes 0 to 5, each of which takes
// one object and returns a long. Here the object is a DKWorkListAdminFed.
case 5:
{
    {
        DKWorkListAdminFed obj;
        try {
            obj = (DKWorkListAdminFed)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        long addWorkList = remoteObject.addWorkList(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeLong(addWorkList);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// checkin. Takes a DKWorkFlowDiagramFed, the type that checkout at index 7 returns, and has no
// return value.
case 6:
{
    {
        DKWorkFlowDiagramFed obj;
        try {
            obj = (DKWorkFlowDiagramFed)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        remoteObject.checkin(obj);
        try {
            // For a void method the result stream is still opened with true, and nothing is
            // written to it. Opening the stream is what reports to the caller that the call
            // finished normally.
            final ObjectOutput out = call.getResultStream(true);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// checkout. Takes a String and returns a DKWorkFlowDiagramFed, which is written with writeObject;
// a null result is sent as a null reference.
case 7:
{
    {
        String obj;
        try {
            // The String is read as an object, so a null sent by the caller arrives as null and is
            // passed to checkout unchecked.
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        DKWorkFlowDiagramFed checkout = remoteObject.checkout(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(checkout);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// delWorkFlowAction. Takes a String and returns nothing, so after the call only an empty
// normal-return reply is opened.
case 8:
{
    {
        String obj;
        try {
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        remoteObject.delWorkFlowAction(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// delWorkFlowActionList. Takes a String and is void, like case 8.
case 9:
{
    {
        String obj;
        try {
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        remoteObject.delWorkFlowActionList(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// delWorkFlowCollectionPoint. Unlike the other delete operations, it takes a whole
// DKWorkFlowCollectionPointFed object rather than a String, so the full object is deserialized
// here.
case 10:
{
    {
        DKWorkFlowCollectionPointFed obj;
        try {
            obj = (DKWorkFlowCollectionPointFed)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        remoteObject.delWorkFlowCollectionPoint(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// delWorkFlowDiagram. Takes a String and returns nothing.
case 11:
{
    {
        String obj;
        try {
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        remoteObject.delWorkFlowDiagram(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// delWorkFlowEvent. Takes a String and returns nothing.
case 12:
{
    {
        String obj;
        try {
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        remoteObject.delWorkFlowEvent(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// delWorkList. Takes a String and is the last of the six delete operations at indexes 8 to 13.
case 13:
{
    {
        String obj;
        try {
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        remoteObject.delWorkList(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// getCheckedOutUserid. Takes a String and returns a String, both passed as serialized objects.
case 14:
{
    {
        String obj;
        try {
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        String checkedOutUserid = remoteObject.getCheckedOutUserid(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(checkedOutUserid);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// getDatastore. Takes no arguments, yet the input stream is still released before the call so the
// result stream can be opened afterwards.
case 15:
{
    {
        call.releaseInputStream();
        // The returned dkRemoteDatastore goes back through writeObject, which means the
        // implementation's return value travels to the caller in serialized form.
        dkRemoteDatastore datastore = remoteObject.getDatastore();
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(datastore);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// getName. Has no arguments and returns a String; it is the counterpart of setName at index 42.
case 16:
{
    {
        call.releaseInputStream();
        String name = remoteObject.getName();
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(name);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// getWorkListNames. Takes a String and returns a String array.
case 17:
{
    {
        String obj;
        try {
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        String[] workListNames = remoteObject.getWorkListNames(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            // The whole array is written as a single object, so the caller receives it in one
            // piece, and an empty array or null arrives as it was returned.
            out.writeObject(workListNames);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// listActionInList with a long argument.
case 18:
{
    {
        long obj;
        try {
            // A primitive is read with readLong, so only IOException can occur here, which is why
            // there is no ClassNotFoundException handler. The caller must have written a long for
            // index 18.
            obj = call.getInputStream().readLong();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        // Returns a dkCollection, written with writeObject like every other collection result in
        // this switch.
        dkCollection listActionInList = remoteObject.listActionInList(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(listActionInList);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// listActionInList with a String argument. It shares its name and dkCollection result with case
// 18, and the two overloads are told apart only by index or method hash.
case 19:
{
    {
        String obj;
        try {
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        dkCollection listActionInList = remoteObject.listActionInList(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(listActionInList);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// listWorkFlowActionListNames. Takes no arguments and returns names as a String array; case 21
// returns the same lists as a dkCollection.
case 20:
{
    {
        call.releaseInputStream();
        String[] workFlowActionList = remoteObject.listWorkFlowActionListNames();
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowActionList);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// listWorkFlowActionLists. Takes no arguments and returns a dkCollection.
case 21:
{
    {
        call.releaseInputStream();
        dkCollection workFlowActionList = remoteObject.listWorkFlowActionLists();
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowActionList);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// listWorkFlowActionNames. Takes no arguments and returns a String array, paired with the
// collection form at index 23.
case 22:
{
    {
        call.releaseInputStream();
        String[] workFlowAction = remoteObject.listWorkFlowActionNames();
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowAction);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// listWorkFlowActions. Takes no arguments and returns a dkCollection.
case 23:
{
    {
        call.releaseInputStream();
        dkCollection workFlowAction = remoteObject.listWorkFlowActions();
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowAction);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// listWorkFlowCollectionPoints. Takes no arguments and returns a dkCollection. Collection points
// have no names-only listing among these operations.
case 24:
{
    {
        call.releaseInputStream();
        dkCollection workFlowCollectionPoints = remoteObject.listWorkFlowCollectionPoints();
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowCollectionPoints);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// listWorkFlowDiagramNames. Takes no arguments and returns a String array.
case 25:
{
    {
        call.releaseInputStream();
        String[] workFlowDiagram = remoteObject.listWorkFlowDiagramNames();
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowDiagram);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// listWorkFlowDiagrams. Takes no arguments and returns a dkCollection.
case 26:
{
    {
        call.releaseInputStream();
        dkCollection workFlowDiagram = remoteObject.listWorkFlowDiagrams();
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowDiagram);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// listWorkFlowEventActivityNames. Takes no arguments and returns a String array; its
// collection-valued neighbour at index 28 is listWorkFlowEvents.
case 27:
{
    {
        call.releaseInputStream();
        String[] workFlowEventActivity = remoteObject.listWorkFlowEventActivityNames();
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowEventActivity);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// listWorkFlowEvents. Takes no arguments and returns a dkCollection.
case 28:
{
    {
        call.releaseInputStream();
        dkCollection workFlowEvent = remoteObject.listWorkFlowEvents();
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowEvent);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// listWorkListNames. Takes no arguments and returns a String array. This differs from
// getWorkListNames at index 17, which takes a String argument.
case 29:
{
    {
        call.releaseInputStream();
        String[] workLists = remoteObject.listWorkListNames();
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workLists);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// listWorkLists. Takes no arguments and returns a dkCollection, closing the run of listing
// operations at indexes 20 to 30.
case 30:
{
    {
        call.releaseInputStream();
        dkCollection workLists = remoteObject.listWorkLists();
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workLists);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// retrieveWorkFlowAction with a long key. Indexes 31 to 40 are five retrieve pairs, with the long
// overload at each odd index and the String overload at the following even index.
case 31:
{
    {
        long obj;
        try {
            obj = call.getInputStream().readLong();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        DKWorkFlowActionFed workFlowAction = remoteObject.retrieveWorkFlowAction(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowAction);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// retrieveWorkFlowAction with a String key. Returns the same DKWorkFlowActionFed type as case 31.
case 32:
{
    {
        String obj;
        try {
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        DKWorkFlowActionFed workFlowAction = remoteObject.retrieveWorkFlowAction(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowAction);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// retrieveWorkFlowActionList with a long key, read with readLong and so free of class loading.
case 33:
{
    {
        long obj;
        try {
            obj = call.getInputStream().readLong();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        DKWorkFlowActionListFed workFlowActionList = remoteObject.retrieveWorkFlowActionList(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowActionList);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// retrieveWorkFlowActionList with a String key.
case 34:
{
    {
        String obj;
        try {
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        DKWorkFlowActionListFed workFlowActionList = remoteObject.retrieveWorkFlowActionList(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowActionList);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// retrieveWorkFlowDiagram with a long key; the diagram is returned through writeObject.
case 35:
{
    {
        long obj;
        try {
            obj = call.getInputStream().readLong();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        DKWorkFlowDiagramFed workFlowDiagram = remoteObject.retrieveWorkFlowDiagram(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowDiagram);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// retrieveWorkFlowDiagram with a String key.
case 36:
{
    {
        String obj;
        try {
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        DKWorkFlowDiagramFed workFlowDiagram = remoteObject.retrieveWorkFlowDiagram(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowDiagram);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// retrieveWorkFlowEvent with a long key.
case 37:
{
    {
        long obj;
        try {
            obj = call.getInputStream().readLong();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        DKWorkFlowEventFed workFlowEvent = remoteObject.retrieveWorkFlowEvent(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowEvent);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// retrieveWorkFlowEvent with a String key.
case 38:
{
    {
        String obj;
        try {
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        DKWorkFlowEventFed workFlowEvent = remoteObject.retrieveWorkFlowEvent(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workFlowEvent);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// retrieveWorkList with a long key. It returns a DKWorkListAdminFed, the type that addWorkList and
// updateWorkList accept.
case 39:
{
    {
        long obj;
        try {
            obj = call.getInputStream().readLong();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        DKWorkListAdminFed workList = remoteObject.retrieveWorkList(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workList);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// retrieveWorkList with a String key; this is the last of the retrieve pairs.
case 40:
{
    {
        String obj;
        try {
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        DKWorkListAdminFed workList = remoteObject.retrieveWorkList(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeObject(workList);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// setDatastore. Its dkRemoteDatastore argument is deserialized as an object; it is the counterpart
// of getDatastore at index 15.
case 41:
{
    {
        dkRemoteDatastore obj;
        try {
            obj = (dkRemoteDatastore)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        // Hands the deserialized datastore to the object. Nothing is returned except the
        // normal-return marker.
        remoteObject.setDatastore(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// setName. Takes a String and is void; it pairs with getName at index 16.
case 42:
{
    {
        String obj;
        try {
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        remoteObject.setName(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// unlockCheckedout. Takes a String and returns nothing.
case 43:
{
    {
        String obj;
        try {
            obj = (String)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        remoteObject.unlockCheckedout(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// updateWorkFlowAction. Takes a DKWorkFlowActionFed and is void.
case 44:
{
    {
        DKWorkFlowActionFed obj;
        try {
            obj = (DKWorkFlowActionFed)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        remoteObject.updateWorkFlowAction(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// updateWorkFlowActionList. It is the only update operation that returns a value.
case 45:
{
    {
        DKWorkFlowActionListFed obj;
        try {
            obj = (DKWorkFlowActionListFed)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        // The long result is written with writeLong. Cases 44 and 46 to 49 instead open an empty
        // reply.
        long updateWorkFlowActionList = remoteObject.updateWorkFlowActionList(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
            out.writeLong(updateWorkFlowActionList);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// updateWorkFlowCollectionPoint. Takes a DKWorkFlowCollectionPointFed and is void.
case 46:
{
    {
        DKWorkFlowCollectionPointFed obj;
        try {
            obj = (DKWorkFlowCollectionPointFed)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        remoteObject.updateWorkFlowCollectionPoint(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// updateWorkFlowDiagram. Takes a DKWorkFlowDiagramFed and is void.
case 47:
{
    {
        DKWorkFlowDiagramFed obj;
        try {
            obj = (DKWorkFlowDiagramFed)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        remoteObject.updateWorkFlowDiagram(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// updateWorkFlowEvent. Takes a DKWorkFlowEventFed and is void.
case 48:
{
    {
        DKWorkFlowEventFed obj;
        try {
            obj = (DKWorkFlowEventFed)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        remoteObject.updateWorkFlowEvent(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// updateWorkList. This is index 49, the highest index, matched by the last hash in the lookup
// chain.
case 49:
{
    {
        DKWorkListAdminFed obj;
        try {
            obj = (DKWorkListAdminFed)call.getInputStream().readObject();
        } catch(IOException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } catch(ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling arguments", e);
        } finally {
            call.releaseInputStream();
        }
        remoteObject.updateWorkList(obj);
        try {
            final ObjectOutput out = call.getResultStream(true);
        } catch(IOException e) {
            throw new MarshalException("error marshalling return", e);
        }
    }
}
break;
// Reached only when a non-negative opnum passes the interface check but lies outside 0 to 49. A
// hash-resolved call always yields an index from 0 to 49 and so never arrives here.
default:{
        throw new UnmarshalException("invalid method number");
    }
}
    }

    /**
     * Returns a copy of the array, so a caller that changes the returned array cannot reorder or
     * replace the entries shared across calls. The Operation objects inside are the same
     * instances, not copies.
     */
    public java.rmi.server.Operation[] getOperations()
    {
        return (Operation[])operations.clone();
    }

    /**
     * Indexed by operation number: entry n names the method that case n of dispatch invokes. Each
     * entry is written as return type, method name and parameter types, with an array return shown
     * by a trailing []. Inserting or reordering an entry without changing the switch and the hash
     * chain the same way would make these descriptions disagree with what dispatch runs.
     */
    private static final java.rmi.server.Operation operations[] = {
        new Operation("long addWorkFlowAction(com.ibm.mm.sdk.common.DKWorkFlowActionFed)"),
        new Operation("long addWorkFlowActionList(com.ibm.mm.sdk.common.DKWorkFlowActionListFed)"),
        new Operation("long addWorkFlowCollectionPoint(com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed)"),
        new Operation("long addWorkFlowDiagram(com.ibm.mm.sdk.common.DKWorkFlowDiagramFed)"),
        new Operation("long addWorkFlowEvent(com.ibm.mm.sdk.common.DKWorkFlowEventFed)"),
        new Operation("long addWorkList(com.ibm.mm.sdk.common.DKWorkListAdminFed)"),
        new Operation("void checkin(com.ibm.mm.sdk.common.DKWorkFlowDiagramFed)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowDiagramFed checkout(java.lang.String)"),
        new Operation("void delWorkFlowAction(java.lang.String)"),
        new Operation("void delWorkFlowActionList(java.lang.String)"),
        new Operation("void delWorkFlowCollectionPoint(com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed)"),
        new Operation("void delWorkFlowDiagram(java.lang.String)"),
        new Operation("void delWorkFlowEvent(java.lang.String)"),
        new Operation("void delWorkList(java.lang.String)"),
        new Operation("java.lang.String getCheckedOutUserid(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
        new Operation("java.lang.String getName()"),
        new Operation("java.lang.String getWorkListNames(java.lang.String)[]"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listActionInList(long)"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listActionInList(java.lang.String)"),
        new Operation("java.lang.String listWorkFlowActionListNames()[]"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlowActionLists()"),
        new Operation("java.lang.String listWorkFlowActionNames()[]"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlowActions()"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlowCollectionPoints()"),
        new Operation("java.lang.String listWorkFlowDiagramNames()[]"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlowDiagrams()"),
        new Operation("java.lang.String listWorkFlowEventActivityNames()[]"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlowEvents()"),
        new Operation("java.lang.String listWorkListNames()[]"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listWorkLists()"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowActionFed retrieveWorkFlowAction(long)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowActionFed retrieveWorkFlowAction(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowActionListFed retrieveWorkFlowActionList(long)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowActionListFed retrieveWorkFlowActionList(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowDiagramFed retrieveWorkFlowDiagram(long)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowDiagramFed retrieveWorkFlowDiagram(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowEventFed retrieveWorkFlowEvent(long)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowEventFed retrieveWorkFlowEvent(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkListAdminFed retrieveWorkList(long)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkListAdminFed retrieveWorkList(java.lang.String)"),
        new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
        new Operation("void setName(java.lang.String)"),
        new Operation("void unlockCheckedout(java.lang.String)"),
        new Operation("void updateWorkFlowAction(com.ibm.mm.sdk.common.DKWorkFlowActionFed)"),
        new Operation("long updateWorkFlowActionList(com.ibm.mm.sdk.common.DKWorkFlowActionListFed)"),
        new Operation("void updateWorkFlowCollectionPoint(com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed)"),
        new Operation("void updateWorkFlowDiagram(com.ibm.mm.sdk.common.DKWorkFlowDiagramFed)"),
        new Operation("void updateWorkFlowEvent(com.ibm.mm.sdk.common.DKWorkFlowEventFed)"),
        new Operation("void updateWorkList(com.ibm.mm.sdk.common.DKWorkListAdminFed)")
    };
    /**
     * Holds the same value that dispatch compares against when the operation number is
     * non-negative. Changing one of the two without the other would reject every index-based call
     * with SkeletonMismatchException.
     */
    private static final long interfaceHash = -1206920359431188137L;
}
