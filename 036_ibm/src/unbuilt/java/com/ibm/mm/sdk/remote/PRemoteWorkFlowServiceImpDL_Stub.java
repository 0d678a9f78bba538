/*
 * Client-side proxy that forwards each workflow and workbasket request across Java RMI to a remote
 * implementation of PRemoteWorkFlowServiceDL. Each method asks the inherited ref for a new
 * RemoteCall tagged with its own index into operations and with interfaceHash. It writes its
 * arguments to the call's output stream in parameter order and then invokes the call. Methods with
 * a result read exactly one object or int back before releasing the call with done; void methods
 * release it right after invoke. The receiving side decodes calls by index, hash and argument
 * order, so these three must only ever change together.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKWorkBasketDL;
import com.ibm.mm.sdk.common.DKWorkManagementInfoDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PIndexListWFSDL;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Final, so no subclass can alter the call layout. Every method routes through the inherited ref
 * field, which must be set before any method is used.
 */
public final class PRemoteWorkFlowServiceImpDL_Stub extends RemoteStub
	implements PRemoteWorkFlowServiceDL, Remote
{
	/**
	 * Leaves the inherited ref null, so any method called on a stub built this way fails with
	 * NullPointerException at ref.newCall until a reference is in place.
	 */
	public PRemoteWorkFlowServiceImpDL_Stub() {
		super();
	}

	/**
	 * Binds the stub to a live remote reference, which then carries every call made through the
	 * methods below.
	 */
	public PRemoteWorkFlowServiceImpDL_Stub(RemoteRef ref) {
		super(ref);
	}

	/**
	 * Void call at operation 0; both ids go as objects and the two primitives follow them, four
	 * values in total.
	 */
	public void addItem(String item_id, String wb_id, int wb_offset, boolean skip)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		// The index 0 selects operations[0], "void addItem(...)"; a wrong index would make the
		// receiving side run a different method and read these bytes with a different layout.
		RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(item_id);
			objectoutput.writeObject(wb_id);
			// Primitives are written with writeInt and writeBoolean rather than writeObject, so
			// the receiver must read them with the matching primitive reads at the same position.
			objectoutput.writeInt(wb_offset);
			objectoutput.writeBoolean(skip);
		} catch (IOException e) {
			// A failure while writing becomes MarshalException, a RemoteException, raised before
			// invoke, so the remote method is never run.
			throw new MarshalException("error marshalling arguments", e);
		}
		// invoke sends the call and blocks for the reply; an exception thrown by the remote
		// method, such as DKException, is rethrown from here, and because invoke is declared to
		// throw Exception every method here declares it too.
		ref.invoke(call);
		// With no return value nothing is read from the input stream; done releases the call's
		// resources.
		ref.done(call);
	}

	/**
	 * Operation 1; seven values are written: grp_access, wb_id, primitive_type as int, prompt and
	 * skip as booleans, then the two callback strings, and one String comes back.
	 */
	public String addWB(String grp_access, String wb_id, int primitive_type, boolean prompt, boolean skip, 
						String wklCallback, String wfCallback)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
		RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(grp_access);
			objectoutput.writeObject(wb_id);
			objectoutput.writeInt(primitive_type);
			objectoutput.writeBoolean(prompt);
			objectoutput.writeBoolean(skip);
			objectoutput.writeObject(wklCallback);
			objectoutput.writeObject(wfCallback);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		String s;
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			// A single object is read and cast to String; if the server sent another type the
			// ClassCastException is not caught here, but the finally block still releases the
			// call.
			s = (String) objectinput.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
			// ClassNotFoundException arises when the class of the returned object cannot be loaded
			// locally, and is reported the same way as a stream failure.
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			// done sits in finally so the call is released after a successful read and after any
			// unmarshalling failure alike.
			ref.done(call);
		}
		return s;
	}

	/**
	 * Operation 2; item_ids travels as one serialized array object, so a null array arrives as
	 * null rather than as an empty array.
	 */
	public String addWF(String[] item_ids, String wf_id, String documentMgrLink, int objectPartId, int evalOption)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(item_ids);
			objectoutput.writeObject(wf_id);
			objectoutput.writeObject(documentMgrLink);
			objectoutput.writeInt(objectPartId);
			objectoutput.writeInt(evalOption);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		String s;
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			s = (String) objectinput.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			ref.done(call);
		}
		return s;
	}

	/**
	 * Operation 3; both arguments are Strings, so swapping their write order would not fail at
	 * runtime but would hand each id to the other parameter on the receiving side.
	 */
	public void changeWorkFlowItem(String new_wf_id, String item_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(new_wf_id);
			objectoutput.writeObject(item_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	}

	/**
	 * Operation 4, a single item id and no result.
	 */
	public void completeWorkFlowItem(String item_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(item_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	}

	/**
	 * Operation 5, a single workbasket id and no result.
	 */
	public void delWB(String wb_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(wb_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	}

	/**
	 * Operation 6, a single workflow id and no result.
	 */
	public void delWF(String wf_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(wf_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	}

	/**
	 * Operation 7 takes no arguments, so the output stream is never opened and invoke is called
	 * straight away.
	 */
	public com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception
	{
		RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
		// The returned datastore arrives as a deserialized object; what the receiving side sends
		// for it decides whether the caller gets a copy or a remote reference.
		dkRemoteDatastore datastore;
		ref.invoke(call);
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			datastore = (dkRemoteDatastore) objectinput.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			ref.done(call);
		}
		return datastore;
	}

	/**
	 * Operation 8; unlike most methods it declares no DKException, matching operations[8],
	 * "java.lang.String getName()".
	 */
	public String getName()
			throws java.rmi.RemoteException, java.lang.Exception
	{
		RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
		String s;
		ref.invoke(call);
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			s = (String) objectinput.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			ref.done(call);
		}
		return s;
	}

	/**
	 * Operation 9; sends one workbasket id and reads one String back.
	 */
	public String getNextHighPriorityItem(String wb_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(wb_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		String s;
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			s = (String) objectinput.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			ref.done(call);
		}
		return s;
	}

	/**
	 * Operation 10; wfs is written with writeObject, so it must be serializable by the call stream
	 * or the resulting IOException surfaces as MarshalException.
	 */
	public com.ibm.mm.sdk.common.DKWorkBasketDL getNextWorkBasket(
			com.ibm.mm.sdk.common.DKWorkFlowServiceDL wfs, String user_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(wfs);
			objectoutput.writeObject(user_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		com.ibm.mm.sdk.common.DKWorkBasketDL workbasket;
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			workbasket = (DKWorkBasketDL) objectinput.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			ref.done(call);
		}
		return workbasket;
	}

	/**
	 * Operation 11; sends a user id and reads back a String id.
	 */
	public String getNextWorkBasketID(String user_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(user_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		String s;
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			s = (String) objectinput.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			ref.done(call);
		}
		return s;
	}

	/**
	 * Operation 12; the result is a primitive int read with readInt, so no class has to be loaded
	 * and only IOException is caught.
	 */
	public int getWorkBasketItemPriority(String item_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(item_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		int i;
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			i = objectinput.readInt();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			ref.done(call);
		}
		return i;
	}

	/**
	 * Operation 13; same int-result pattern as operation 12, taking one id string.
	 */
	public int itemIDType(String ival_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(ival_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		int i;
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			i = objectinput.readInt();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			ref.done(call);
		}
		return i;
	}

	/**
	 * Operation 14; the int is written before the String, the reverse of the usual order here, and
	 * operations[14] lists them as "(int, java.lang.String)".
	 */
	public com.ibm.mm.sdk.common.dkCollection listItemIDs(int wip_data_sec, String wb_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeInt(wip_data_sec);
			objectoutput.writeObject(wb_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkCollection collection;
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			collection = (dkCollection) objectinput.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			ref.done(call);
		}
		return collection;
	}

	/**
	 * Operation 15; sends a workflow id and reads back a dkCollection.
	 */
	public com.ibm.mm.sdk.common.dkCollection listItemIDsWF(String wf_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(wf_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		dkCollection collection;
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			collection = (dkCollection) objectinput.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			ref.done(call);
		}
		return collection;
	}

	/**
	 * Operation 16, no arguments; like operation 7 it goes straight from newCall to invoke and
	 * reads one dkCollection.
	 */
	public com.ibm.mm.sdk.common.dkCollection listWorkBasketIDs()
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
		dkCollection collection;
		ref.invoke(call);
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			collection = (dkCollection) objectinput.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			ref.done(call);
		}
		return collection;
	}

	/**
	 * Operation 17, the no-argument workflow counterpart of operation 16.
	 */
	public com.ibm.mm.sdk.common.dkCollection listWorkFlowIDs()
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
		dkCollection collection;
		ref.invoke(call);
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			collection = (dkCollection) objectinput.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			ref.done(call);
		}
		return collection;
	}

	/**
	 * Operation 18; item id first, workbasket id second, no result.
	 */
	public void removeItem(String item_id, String wb_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 18, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(item_id);
			objectoutput.writeObject(wb_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	}

	/**
	 * Operation 19; one id string, no result.
	 */
	public void removeWorkFlowItem(String ival_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 19, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(ival_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	}

	/**
	 * Operation 20; the result variable is declared before the arguments are written, which does
	 * not change what is sent.
	 */
	public PIndexListWFSDL retrieveWB(String wb_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 20, interfaceHash);
		PIndexListWFSDL indexlistwfsdl;
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(wb_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			indexlistwfsdl = (PIndexListWFSDL) objectinput.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			ref.done(call);
		}
		return indexlistwfsdl;
	}

	/**
	 * Operation 21; same layout as operation 20 with an item id as the single argument.
	 */
	public PIndexListWFSDL retrieveWF(String item_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 21, interfaceHash);
		PIndexListWFSDL indexlistwfsdl;
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(item_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			indexlistwfsdl = (PIndexListWFSDL) objectinput.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			ref.done(call);
		}
		return indexlistwfsdl;
	}

	/**
	 * Operation 22; four values in the order new_wf_id, item_id, restart as boolean, new_status as
	 * int.
	 */
	public void routeWipItem(
			String new_wf_id, String item_id, boolean restart, int new_status)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
		RemoteCall call = ref.newCall(this, operations, 22, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(new_wf_id);
			objectoutput.writeObject(item_id);
			objectoutput.writeBoolean(restart);
			objectoutput.writeInt(new_status);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	}

	/**
	 * Operation 23; the datastore object is written with writeObject, so it is subject to the same
	 * serialization rules as any other object argument.
	 */
	public void setDatastore(dkRemoteDatastore dkrds)
			throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception
	{
		RemoteCall call = ref.newCall(this, operations, 23, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(dkrds);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	}

	/**
	 * Operation 24; like operation 8 it declares no DKException.
	 */
	public void setName(String ival)
			throws java.rmi.RemoteException, java.lang.Exception
	{
		RemoteCall call = ref.newCall(this, operations, 24, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(ival);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	}

	/**
	 * Operation 25; writes the item id then the priority int, the inverse of operation 12, which
	 * reads that int back.
	 */
	public void setWorkBasketItemPriority(String item_id, int priority)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException{
		RemoteCall call = ref.newCall(this, operations, 25, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(item_id);
			objectoutput.writeInt(priority);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	}

	/**
	 * Operation 26; five values: three Strings, then docInDocManager as boolean, then evalOption
	 * as int.
	 */
	public void startWorkFlowItem(
			String wf_id, String item_id, String documentMgrLink, 
			boolean docInDocManager, int evalOption)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
		RemoteCall call = ref.newCall(this, operations, 26, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(wf_id);
			objectoutput.writeObject(item_id);
			objectoutput.writeObject(documentMgrLink);
			objectoutput.writeBoolean(docInDocManager);
			objectoutput.writeInt(evalOption);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	}

	/**
	 * Operation 27; eight values, with new_wb_id written before old_wb_id, so callers and receiver
	 * must agree on which of the two adjacent Strings is which.
	 */
	public void updateWB(
			String grp_access, String new_wb_id, String old_wb_id, int primitive_type,
			boolean prompt, boolean skip, String wklCallback, String wfCallback)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
		RemoteCall call = ref.newCall(this, operations, 27, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(grp_access);
			objectoutput.writeObject(new_wb_id);
			objectoutput.writeObject(old_wb_id);
			objectoutput.writeInt(primitive_type);
			objectoutput.writeBoolean(prompt);
			objectoutput.writeBoolean(skip);
			objectoutput.writeObject(wklCallback);
			objectoutput.writeObject(wfCallback);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	}

	/**
	 * Operation 28; six values: old_wf_id, the item_ids array, wf_id, documentMgrLink, then two
	 * ints, objectPartId before evalOption.
	 */
	public void updateWF(
			String old_wf_id, String item_ids[], String wf_id, 
			String documentMgrLink, int objectPartId, int evalOption)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException
	{
		RemoteCall call = ref.newCall(this, operations, 28, interfaceHash);
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(old_wf_id);
			objectoutput.writeObject(item_ids);
			objectoutput.writeObject(wf_id);
			objectoutput.writeObject(documentMgrLink);
			objectoutput.writeInt(objectPartId);
			objectoutput.writeInt(evalOption);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	}

	/**
	 * Operation 29, the last entry in operations; sends one item id and reads back a
	 * DKWorkManagementInfoDL object.
	 */
	public com.ibm.mm.sdk.common.DKWorkManagementInfoDL workManagementInfo(String item_id)
			throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
		RemoteCall call = ref.newCall(this, operations, 29, interfaceHash);
		com.ibm.mm.sdk.common.DKWorkManagementInfoDL workmanagementinfodl;
		try {
			ObjectOutput objectoutput = call.getOutputStream();
			objectoutput.writeObject(item_id);
		} catch (IOException e) {
			throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		try {
			java.io.ObjectInput objectinput = call.getInputStream();
			workmanagementinfodl = (DKWorkManagementInfoDL) objectinput.readObject();
		} catch (IOException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} catch (ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling return", e);
		} finally {
			ref.done(call);
		}
		return workmanagementinfodl;
	}

	/**
	 * Sent with every call from newCall; the receiving side compares it to identify the method
	 * layout it expects, so it belongs to operations and the argument orders above and must be
	 * replaced along with them.
	 */
	private static final long interfaceHash = -4820186686989291118L;
	/**
	 * Array position is the operation number passed to newCall: 30 entries, indices 0 to 29,
	 * sorted alphabetically by method name. For example getName passes 8, and operations[8] is
	 * "java.lang.String getName()". Inserting a method shifts every later index.
	 */
	private static final java.rmi.server.Operation operations[] = {
		new java.rmi.server.Operation("void addItem(java.lang.String, java.lang.String, int, boolean)"),
		new java.rmi.server.Operation("java.lang.String addWB(java.lang.String, java.lang.String, int, boolean, boolean, java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("java.lang.String addWF(java.lang.String[], java.lang.String, java.lang.String, int, int)"),
		new java.rmi.server.Operation("void changeWorkFlowItem(java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("void completeWorkFlowItem(java.lang.String)"),
		new java.rmi.server.Operation("void delWB(java.lang.String)"),
		new java.rmi.server.Operation("void delWF(java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
		new java.rmi.server.Operation("java.lang.String getName()"),
		new java.rmi.server.Operation("java.lang.String getNextHighPriorityItem(java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKWorkBasketDL getNextWorkBasket(com.ibm.mm.sdk.common.DKWorkFlowServiceDL, java.lang.String)"),
		new java.rmi.server.Operation("java.lang.String getNextWorkBasketID(java.lang.String)"),
		new java.rmi.server.Operation("int getWorkBasketItemPriority(java.lang.String)"),
		new java.rmi.server.Operation("int itemIDType(java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listItemIDs(int, java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listItemIDsWF(java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listWorkBasketIDs()"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlowIDs()"),
		new java.rmi.server.Operation("void removeItem(java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("void removeWorkFlowItem(java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.internal.PIndexListWFSDL retrieveWB(java.lang.String)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.internal.PIndexListWFSDL retrieveWF(java.lang.String)"),
		new java.rmi.server.Operation("void routeWipItem(java.lang.String, java.lang.String, boolean, int)"),
		new java.rmi.server.Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
		new java.rmi.server.Operation("void setName(java.lang.String)"),
		new java.rmi.server.Operation("void setWorkBasketItemPriority(java.lang.String, int)"),
		new java.rmi.server.Operation("void startWorkFlowItem(java.lang.String, java.lang.String, java.lang.String, boolean, int)"),
		new java.rmi.server.Operation("void updateWB(java.lang.String, java.lang.String, java.lang.String, int, boolean, boolean, java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("void updateWF(java.lang.String, java.lang.String[], java.lang.String, java.lang.String, int, int)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKWorkManagementInfoDL workManagementInfo(java.lang.String)")
	};
}
