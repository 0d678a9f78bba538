/*
 * Acts as the server-side RMI skeleton for PRemoteWorkFlowServiceImpDL. The RMI runtime passes
 * each incoming call to dispatch, which resolves the call to one of thirty operations, reads that
 * operation's arguments from the call's input stream, invokes the matching method on the server
 * object and writes any result back. The operations table and the case numbers in dispatch share
 * one numbering, so position i in the array describes case i. Every case follows the same order:
 * read all arguments, release the input stream, call the server, then open the result stream and
 * write any return value. getOperations hands out a copy of the table.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKWorkBasketDL;
import com.ibm.mm.sdk.common.DKWorkFlowServiceDL;
import com.ibm.mm.sdk.common.DKWorkManagementInfoDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PIndexListWFSDL;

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
 * Has no instance fields; dispatch works only from its arguments and the two static constants.
 */
public final class PRemoteWorkFlowServiceImpDL_Skel implements Skeleton {
    /**
     * Each remote method appears by its full signature, in alphabetical order of method name. The
     * array index is the operation number a caller sends and the case number dispatch switches on,
     * so inserting or reordering an entry shifts every later number and breaks callers that send
     * numbers.
     */
    private static final Operation[] operations = {
	new Operation("void addItem(java.lang.String, java.lang.String, int, boolean)"),
	new Operation("java.lang.String addWB(java.lang.String, java.lang.String, int, boolean, boolean, java.lang.String, java.lang.String)"),
	new Operation("java.lang.String addWF(java.lang.String[], java.lang.String, java.lang.String, int, int)"),
	new Operation("void changeWorkFlowItem(java.lang.String, java.lang.String)"),
	new Operation("void completeWorkFlowItem(java.lang.String)"),
	new Operation("void delWB(java.lang.String)"),
	new Operation("void delWF(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
	new Operation("java.lang.String getName()"),
	new Operation("java.lang.String getNextHighPriorityItem(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKWorkBasketDL getNextWorkBasket(com.ibm.mm.sdk.common.DKWorkFlowServiceDL, java.lang.String)"),
	new Operation("java.lang.String getNextWorkBasketID(java.lang.String)"),
	new Operation("int getWorkBasketItemPriority(java.lang.String)"),
	new Operation("int itemIDType(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listItemIDs(int, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listItemIDsWF(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listWorkBasketIDs()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlowIDs()"),
	new Operation("void removeItem(java.lang.String, java.lang.String)"),
	new Operation("void removeWorkFlowItem(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.internal.PIndexListWFSDL retrieveWB(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.internal.PIndexListWFSDL retrieveWF(java.lang.String)"),
	new Operation("void routeWipItem(java.lang.String, java.lang.String, boolean, int)"),
	new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
	new Operation("void setName(java.lang.String)"),
	new Operation("void setWorkBasketItemPriority(java.lang.String, int)"),
	new Operation("void startWorkFlowItem(java.lang.String, java.lang.String, java.lang.String, boolean, int)"),
	new Operation("void updateWB(java.lang.String, java.lang.String, java.lang.String, int, boolean, boolean, java.lang.String, java.lang.String)"),
	new Operation("void updateWF(java.lang.String, java.lang.String[], java.lang.String, java.lang.String, int, int)"),
	new Operation("com.ibm.mm.sdk.common.DKWorkManagementInfoDL workManagementInfo(java.lang.String)")
    };
    /**
     * Identifies the remote interface as a whole; callers that send a non-negative operation
     * number must send this value as the hash, and dispatch rejects the call when it differs.
     */
    private static final long interfaceHash = -4820186686989291118L;

    /**
     * Handles one incoming call; obj is the exported server object, and opnum is either an index
     * into operations or negative, in which case hash names the method instead of the interface.
     * Exceptions thrown by the server method are not caught here and leave dispatch as they are.
     */
    public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash) throws Exception
    {
	// A negative opnum means the caller identified the method by a per-method hash instead of an
	// index, and this chain maps each known hash to its index. For example, a negative opnum
	// paired with the hash tested in the second branch becomes opnum 1 and is dispatched to addWB.
	if (opnum < 0) {
	    if (hash == -2791187719603261210L) {
		opnum = 0;
	    } else if (hash == 7144984827208221705L) {
		opnum = 1;
	    } else if (hash == 7777048210296605822L) {
		opnum = 2;
	    } else if (hash == 6734245989000123367L) {
		opnum = 3;
	    } else if (hash == -2405328108751055483L) {
		opnum = 4;
	    } else if (hash == -9117038388733438400L) {
		opnum = 5;
	    } else if (hash == -3637780839385911115L) {
		opnum = 6;
	    } else if (hash == 7091307979028327643L) {
		opnum = 7;
	    } else if (hash == 6317137956467216454L) {
		opnum = 8;
	    } else if (hash == 3675166520356033209L) {
		opnum = 9;
	    } else if (hash == 3989201360463519619L) {
		opnum = 10;
	    } else if (hash == -972919574179567563L) {
		opnum = 11;
	    } else if (hash == -5636711297639518543L) {
		opnum = 12;
	    } else if (hash == -187530037507152885L) {
		opnum = 13;
	    } else if (hash == -1415140297411587342L) {
		opnum = 14;
	    } else if (hash == -4535000927831516648L) {
		opnum = 15;
	    } else if (hash == -5882857318787103941L) {
		opnum = 16;
	    } else if (hash == -947940408650836594L) {
		opnum = 17;
	    } else if (hash == -3277710796135937673L) {
		opnum = 18;
	    } else if (hash == 8612126755263768320L) {
		opnum = 19;
	    } else if (hash == -8699691004054770529L) {
		opnum = 20;
	    } else if (hash == 7928791249388460255L) {
		opnum = 21;
	    } else if (hash == 7102639847056872440L) {
		opnum = 22;
	    } else if (hash == 393784201024616964L) {
		opnum = 23;
	    } else if (hash == 1344297395548290975L) {
		opnum = 24;
	    } else if (hash == -5500827080298535790L) {
		opnum = 25;
	    } else if (hash == -602802687365222433L) {
		opnum = 26;
	    } else if (hash == 4007869063414041296L) {
		opnum = 27;
	    } else if (hash == -8061203096308374864L) {
		opnum = 28;
	    } else if (hash == 956739343333652908L) {
		opnum = 29;
	    } else {
		// A hash that matches none of the thirty branches cannot be mapped, so the call is refused
		// before any argument is read.
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    // With a non-negative opnum the hash must be the interface hash; a mismatch means the
	    // caller was built against a different interface definition, whose operation numbers may
	    // not line up with this table.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}

	// Any other object type fails this cast with ClassCastException before any argument is read.
	PRemoteWorkFlowServiceImpDL server = (PRemoteWorkFlowServiceImpDL) obj;
	// Negative values were already remapped or rejected above, so only an opnum of 30 or more can
	// reach the default branch.
	switch (opnum) {
	case 0: // addItem(String, String, int, boolean)
	{
	    String id1;
	    String collection2;
	    int type3;
	    boolean priority4;
	    // Arguments must be read in exactly the order, and with the same primitive or object
	    // calls, that the caller used to write them. Here two strings come as objects, then the
	    // int and boolean as raw primitives, and swapping any read would misalign every later
	    // value.
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
		collection2 = (String) in.readObject();
		type3 = in.readInt();
		priority4 = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// Releasing in finally frees the input side even when reading fails, and it happens before
		// the server call, so the stream is not held while the method runs and is released before
		// the result stream is requested.
		theCall.releaseInputStream();
	    }
	    // Runs only after every argument was read; an exception thrown here skips the result
	    // stream and propagates out of dispatch.
	    server.addItem(id1, collection2, type3, priority4);
	    try {
		// Even a void method must open the result stream with true, which marks a normal return
		// for the caller; nothing else is written after it.
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Seven arguments are read: two strings, an int, two booleans, then two more strings.
	case 1: // addWB(String, String, int, boolean, boolean, String, String)
	{
	    String id1;
	    String collection2;
	    int type3;
	    boolean users4;
	    boolean groups5;
	    String str6;
	    String str7;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
		collection2 = (String) in.readObject();
		type3 = in.readInt();
		users4 = in.readBoolean();
		groups5 = in.readBoolean();
		str6 = (String) in.readObject();
		str7 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    String $result = server.addWB(id1, collection2, type3, users4, groups5, str6, str7);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		// writeObject also carries a null result, so a null id from the server reaches the caller
		// as null.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 2: // addWF(String[], String, String, int, int)
	{
	    String[] collections1;
	    String str2;
	    String str3;
	    int type4;
	    int type5;
	    try {
		ObjectInput in = theCall.getInputStream();
		// The string array arrives as one serialized object, so its length travels with it, and a
		// null array is passed to addWF as null.
		collections1 = (String[]) in.readObject();
		str2 = (String) in.readObject();
		str3 = (String) in.readObject();
		type4 = in.readInt();
		type5 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    String $result = server.addWF(collections1, str2, str3, type4, type5);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Reads the same two-string shape as removeItem; the two cases differ only in which server
	// method they call.
	case 3: // changeWorkFlowItem(String, String)
	{
	    String id1;
	    String collection2;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
		collection2 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.changeWorkFlowItem(id1, collection2);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	// Cases 4, 5, 6, 9, 11, 12, 13, 15, 19, 20, 21, 24 and 29 each read one string object; they
	// differ only in the server call and in how the result is returned.
	case 4: // completeWorkFlowItem(String)
	{
	    String collection1;
	    try {
		ObjectInput in = theCall.getInputStream();
		collection1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.completeWorkFlowItem(collection1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 5: // delWB(String)
	{
	    String id1;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // A failure inside delWB reaches the caller as the thrown exception rather than as a
	    // MarshalException, because the try around the result stream starts after this call.
	    server.delWB(id1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 6: // delWF(String)
	{
	    String id1;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.delWF(id1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 7: // getDatastore()
	{
	    // Methods without parameters still release the input stream before calling the server,
	    // even though nothing is read, keeping the same release-then-respond order as every other
	    // case.
	    theCall.releaseInputStream();
	    dkRemoteDatastore $result = server.getDatastore();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		// How the datastore travels depends on its class: an exported remote object is replaced by
		// its stub when marshalled, while a serializable one is sent as a copy.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 8: // getName()
	{
	    theCall.releaseInputStream();
	    String $result = server.getName();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 9: // getNextHighPriorityItem(String)
	{
	    String id1;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    String $result = server.getNextHighPriorityItem(id1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		// The String result is written as an object, so the caller reads it back with readObject.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 10: // getNextWorkBasket(DKWorkFlowServiceDL, String)
	{
	    DKWorkFlowServiceDL service1;
	    String str2;
	    try {
		ObjectInput in = theCall.getInputStream();
		// The first argument is a whole DKWorkFlowServiceDL object, so its class must be loadable
		// on this side; if it is not, readObject throws ClassNotFoundException, which becomes an
		// UnmarshalException.
		service1 = (DKWorkFlowServiceDL) in.readObject();
		str2 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    DKWorkBasketDL $result = server.getNextWorkBasket(service1, str2);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 11: // getNextWorkBasketID(String)
	{
	    String collection1;
	    try {
		ObjectInput in = theCall.getInputStream();
		collection1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    String $result = server.getNextWorkBasketID(collection1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 12: // getWorkBasketItemPriority(String)
	{
	    String id1;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    int $result = server.getWorkBasketItemPriority(id1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		// int results go out through writeInt, not writeObject, so the caller must read them as a
		// raw int; cases 12 and 13 are the only ones that return a primitive.
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 13: // itemIDType(String)
	{
	    String id1;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    int $result = server.itemIDType(id1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeInt($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 14: // listItemIDs(int, String)
	{
	    int eventType1;
	    String id2;
	    try {
		ObjectInput in = theCall.getInputStream();
		// Here the int comes first and the string second, the reverse of
		// setWorkBasketItemPriority; each case's read order follows its own parameter list.
		eventType1 = in.readInt();
		id2 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    dkCollection $result = server.listItemIDs(eventType1, id2);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 15: // listItemIDsWF(String)
	{
	    String str1;
	    try {
		ObjectInput in = theCall.getInputStream();
		str1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    dkCollection $result = server.listItemIDsWF(str1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		// The returned dkCollection is serialized as a whole object graph into the single reply.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 16: // listWorkBasketIDs()
	{
	    // listWorkBasketIDs and listWorkFlowIDs share this shape: no arguments, and one
	    // dkCollection written back.
	    theCall.releaseInputStream();
	    dkCollection $result = server.listWorkBasketIDs();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 17: // listWorkFlowIDs()
	{
	    theCall.releaseInputStream();
	    dkCollection $result = server.listWorkFlowIDs();
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 18: // removeItem(String, String)
	{
	    String id1;
	    String collection2;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
		collection2 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.removeItem(id1, collection2);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 19: // removeWorkFlowItem(String)
	{
	    String collection1;
	    try {
		ObjectInput in = theCall.getInputStream();
		collection1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.removeWorkFlowItem(collection1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 20: // retrieveWB(String)
	{
	    String id1;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    // retrieveWB and retrieveWF both answer with a PIndexListWFSDL object, which the caller
	    // receives through readObject.
	    PIndexListWFSDL $result = server.retrieveWB(id1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 21: // retrieveWF(String)
	{
	    String collection1;
	    try {
		ObjectInput in = theCall.getInputStream();
		collection1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    PIndexListWFSDL $result = server.retrieveWF(collection1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 22: // routeWipItem(String, String, boolean, int)
	{
	    String id1;
	    String str2;
	    boolean reserved3;
	    int status4;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
		str2 = (String) in.readObject();
		// The boolean precedes the int here, unlike addItem where the int comes first, so each
		// read must stay in step with this method's own signature.
		reserved3 = in.readBoolean();
		status4 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.routeWipItem(id1, str2, reserved3, status4);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 23: // setDatastore(dkRemoteDatastore)
	{
	    dkRemoteDatastore datastore1;
	    try {
		ObjectInput in = theCall.getInputStream();
		// The datastore argument is read like any other object; its class must be resolvable on
		// this side, or the call fails as an UnmarshalException.
		datastore1 = (dkRemoteDatastore) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setDatastore(datastore1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 24: // setName(String)
	{
	    String id1;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setName(id1);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 25: // setWorkBasketItemPriority(String, int)
	{
	    String id1;
	    int priority2;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
		priority2 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.setWorkBasketItemPriority(id1, priority2);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 26: // startWorkFlowItem(String, String, String, boolean, int)
	{
	    String id1;
	    String id2;
	    String collection3;
	    boolean flowfailed4;
	    int informationlevel5;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
		id2 = (String) in.readObject();
		collection3 = (String) in.readObject();
		// Three strings come first, then a boolean and an int, five values in all.
		flowfailed4 = in.readBoolean();
		informationlevel5 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.startWorkFlowItem(id1, id2, collection3, flowfailed4, informationlevel5);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 27: // updateWB(String, String, String, int, boolean, boolean, String, String)
	{
	    String id1;
	    String id2;
	    String str3;
	    int type4;
	    boolean users5;
	    boolean groups6;
	    String str7;
	    String business8;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
		id2 = (String) in.readObject();
		str3 = (String) in.readObject();
		// Eight values are read: three strings, an int, two booleans and two strings. Compared
		// with addWB, this layout carries one extra leading string and is otherwise the same.
		type4 = in.readInt();
		users5 = in.readBoolean();
		groups6 = in.readBoolean();
		str7 = (String) in.readObject();
		business8 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.updateWB(id1, id2, str3, type4, users5, groups6, str7, business8);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 28: // updateWF(String, String[], String, String, int, int)
	{
	    String id1;
	    String[] collections2;
	    String str3;
	    String str4;
	    int type5;
	    int type6;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
		// updateWF follows addWF's layout with one extra leading string before the string array.
		collections2 = (String[]) in.readObject();
		str3 = (String) in.readObject();
		str4 = (String) in.readObject();
		type5 = in.readInt();
		type6 = in.readInt();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    server.updateWF(id1, collections2, str3, str4, type5, type6);
	    try {
		theCall.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	case 29: // workManagementInfo(String)
	{
	    String id1;
	    try {
		ObjectInput in = theCall.getInputStream();
		id1 = (String) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		theCall.releaseInputStream();
	    }
	    DKWorkManagementInfoDL $result = server.workManagementInfo(id1);
	    try {
		ObjectOutput out = theCall.getResultStream(true);
		// The DKWorkManagementInfoDL result is written as one object for the caller to read back
		// with readObject.
		out.writeObject($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}

	default:
	    // Reached only by a non-negative operation number of 30 or more that passed the interface
	    // hash check, since hash-mapped calls always land on 0 to 29.
	    throw new UnmarshalException("invalid method number");
	}
    }

    public Operation[] getOperations() {
	// Returns a copy of the array, so a caller that replaces entries cannot change the table that
	// the dispatch numbering relies on; the Operation objects themselves are shared, not copied.
	return (Operation[]) operations.clone();
    }
}
