/*
 * Receives remote calls on the server side of Java RMI and routes each one to the matching method
 * of a PRemoteLobImpDL object. The RMI runtime hands dispatch the target object, the open call, an
 * operation number and an interface hash. dispatch turns away a hash that differs from
 * interfaceHash, picks a branch by operation number, reads that method's arguments from the call's
 * input stream in declared order, releases the stream, invokes the method, and then opens the
 * result stream to send back a normal return. Operation numbers are positions in the operations
 * table, so the table order, the case labels and the numbering the calling side uses must all
 * agree. The class keeps no per-call state; the only shared data are its two static constants.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSearchEngineInfoDL;
import com.ibm.mm.sdk.internal.PApiParmDL;
import com.ibm.mm.sdk.internal.PLobDataDL;

import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Hashtable;

/**
 * Declares no instance fields, so one skeleton can serve any number of calls to any
 * PRemoteLobImpDL at once; all per-call data lives in locals of dispatch.
 */
public final class PRemoteLobImpDL_Skel implements Skeleton
{
	/**
	 * Index i of this table is operation number i in dispatch: 0 is add and 18 is update, 19
	 * entries in all, sorted by method name. Each string is the full Java signature. Inserting,
	 * removing or reordering an entry shifts the number of every later entry, so the case labels
	 * and the caller's numbering must move with it.
	 */
	private static final Operation[] operations = {
		new Operation("java.util.Hashtable add(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
		new Operation("void changeStorage(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL)"),
		new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)"),
		new Operation("java.lang.String getCreatedTimestamp(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
		new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
		new Operation("java.util.Hashtable getItemAffiliatedTOC(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
		new Operation("java.lang.String getName()"),
		new Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
		new Operation("java.lang.String getUpdatedTimestamp(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
		new Operation("java.util.Hashtable isIndexedObject(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)"),
		new Operation("java.lang.String mimeType(com.ibm.mm.sdk.internal.PApiParmDL)"),
		new Operation("java.util.Hashtable queryMediaObject(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
		new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
		new Operation("java.util.Hashtable retrieveIndexedState(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)"),
		new Operation("java.util.Hashtable retrieveMediaState(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
		new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
		new Operation("void setName(java.lang.String)"),
		new Operation("void setToBeIndexed(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)"),
		new Operation("void update(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)")
	};
	
	/**
	 * Stands for the exact remote interface the caller was built against. dispatch compares the
	 * incoming hash with it before anything else, so a caller built against a different method set
	 * is refused rather than having its operation numbers land on the wrong methods.
	 */
	private static final long interfaceHash = -2518405937083500148L;
	
	public Operation[] getOperations()
	{
		// Returns a copy so that a caller writing into the array cannot change the shared static
		// table that the numbering depends on; clone copies only the array, so the Operation
		// objects themselves are still shared.
		return (Operation[]) operations.clone();
	}
	
	/**
	 * Handles one incoming call from start to finish. An exception thrown by the target method
	 * passes out unchanged, before any result stream is opened, and the RMI runtime reports it to
	 * the caller. Stream failures become UnmarshalException while reading and MarshalException
	 * while writing.
	 */
	public void dispatch(Remote obj, RemoteCall theCall, int opnum, long hash)
		throws Exception
	{
		// Checked before the input stream is touched, so a mismatched caller's arguments are never
		// read. A matching hash with an opnum outside 0 to 18 still fails, but only at the default
		// branch.
		if (hash != interfaceHash)
			throw new SkeletonMismatchException("interface hash mismatch");
		
		// obj must be a PRemoteLobImpDL; any other Remote throws ClassCastException here, before
		// any argument is read or the stream is released.
		PRemoteLobImpDL server = (PRemoteLobImpDL) obj;
		switch (opnum)
		{
			case 0:	// add(DKPidXDODL, PApiParmDL, DKSearchEngineInfoDL, PLobDataDL)
			{
				DKPidXDODL $param_DKPidXDODL_1;
				PApiParmDL $param_PApiParmDL_2;
				DKSearchEngineInfoDL $param_DKSearchEngineInfoDL_3;
				PLobDataDL $param_PLobDataDL_4;
				try {
					// The stream holds the arguments back to back with no names, so they must be
					// read in exactly the order the signature lists them. For add that is
					// DKPidXDODL, PApiParmDL, DKSearchEngineInfoDL, then PLobDataDL.
					ObjectInput in = theCall.getInputStream();
					// A wrong type in the stream gives ClassCastException, which neither catch
					// below handles. It therefore propagates as is, after finally has released the
					// stream.
					$param_DKPidXDODL_1 = (DKPidXDODL) in.readObject();
					$param_PApiParmDL_2 = (PApiParmDL) in.readObject();
					$param_DKSearchEngineInfoDL_3 = (DKSearchEngineInfoDL) in.readObject();
					$param_PLobDataDL_4 = (PLobDataDL) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					// Runs on success and failure alike, so the input side is always released
					// before the target method runs and before any exception leaves this branch.
					theCall.releaseInputStream();
				}
				// If this throws, the result stream below is never opened, and the exception
				// travels back to the caller instead of a value.
				Hashtable $result = server.add($param_DKPidXDODL_1, $param_PApiParmDL_2, $param_DKSearchEngineInfoDL_3, $param_PLobDataDL_4);
				try {
					// Passing true marks a normal return; the object written next is what the
					// caller receives as the method's result.
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException writeEx) {
					// Raised after the server method has already run, so its effects remain even
					// though the caller sees a failure. For example, a Hashtable holding a value
					// that is not Serializable fails here with NotSerializableException, which is
					// an IOException.
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 1:	// changeStorage(DKPidXDODL, PApiParmDL)
			{
				DKPidXDODL $param_DKPidXDODL_1;
				PApiParmDL $param_PApiParmDL_2;
				try {
					ObjectInput in = theCall.getInputStream();
					// Two arguments only, DKPidXDODL then PApiParmDL; changeStorage takes no
					// PLobDataDL.
					$param_DKPidXDODL_1 = (DKPidXDODL) in.readObject();
					$param_PApiParmDL_2 = (PApiParmDL) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				server.changeStorage($param_DKPidXDODL_1, $param_PApiParmDL_2);
				// For a void operation the result stream is still opened with true. That alone
				// signals a normal return, and no value is written after it.
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 2:	// del(boolean, DKPidXDODL, PApiParmDL, PLobDataDL, DKSearchEngineInfoDL)
			{
				boolean $param_boolean_1;
				DKPidXDODL $param_DKPidXDODL_2;
				PApiParmDL $param_PApiParmDL_3;
				PLobDataDL $param_PLobDataDL_4;
				DKSearchEngineInfoDL $param_DKSearchEngineInfoDL_5;
				try {
					ObjectInput in = theCall.getInputStream();
					// The primitive is read with readBoolean rather than readObject, so it travels
					// as raw data, not a serialized Boolean. It comes first because it is first in
					// the signature, ahead of the four objects.
					$param_boolean_1 = (boolean) in.readBoolean();
					$param_DKPidXDODL_2 = (DKPidXDODL) in.readObject();
					$param_PApiParmDL_3 = (PApiParmDL) in.readObject();
					$param_PLobDataDL_4 = (PLobDataDL) in.readObject();
					// del's object order is DKPidXDODL, PApiParmDL, PLobDataDL,
					// DKSearchEngineInfoDL, so PLobDataDL comes before DKSearchEngineInfoDL, the
					// reverse of add.
					$param_DKSearchEngineInfoDL_5 = (DKSearchEngineInfoDL) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				server.del($param_boolean_1, $param_DKPidXDODL_2, $param_PApiParmDL_3, $param_PLobDataDL_4, $param_DKSearchEngineInfoDL_5);
				// del returns nothing, so only the normal-return marker goes back.
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 3:	// getCreatedTimestamp(DKPidXDODL, PApiParmDL, PLobDataDL)
			{
				DKPidXDODL $param_DKPidXDODL_1;
				PApiParmDL $param_PApiParmDL_2;
				PLobDataDL $param_PLobDataDL_3;
				try {
					ObjectInput in = theCall.getInputStream();
					$param_DKPidXDODL_1 = (DKPidXDODL) in.readObject();
					$param_PApiParmDL_2 = (PApiParmDL) in.readObject();
					$param_PLobDataDL_3 = (PLobDataDL) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				String $result = server.getCreatedTimestamp($param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3);
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 4:	// getDatastore()
			{
				// With no arguments there is nothing to read. The input stream is still released
				// before the call, just as the branches with arguments do in their finally blocks.
				theCall.releaseInputStream();
				// The value returned here has the same type that setDatastore accepts in case 15.
				dkRemoteDatastore $result = server.getDatastore();
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 5:	// getItemAffiliatedTOC(DKPidXDODL, PApiParmDL, PLobDataDL)
			{
				DKPidXDODL $param_DKPidXDODL_1;
				PApiParmDL $param_PApiParmDL_2;
				PLobDataDL $param_PLobDataDL_3;
				try {
					ObjectInput in = theCall.getInputStream();
					$param_DKPidXDODL_1 = (DKPidXDODL) in.readObject();
					$param_PApiParmDL_2 = (PApiParmDL) in.readObject();
					$param_PLobDataDL_3 = (PLobDataDL) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				Hashtable $result = server.getItemAffiliatedTOC($param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3);
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 6:	// getName()
			{
				// Same shape as getDatastore: release first, call, then write the String result.
				theCall.releaseInputStream();
				String $result = server.getName();
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 7:	// getSize(DKPidXDODL, PApiParmDL, PLobDataDL)
			{
				DKPidXDODL $param_DKPidXDODL_1;
				PApiParmDL $param_PApiParmDL_2;
				PLobDataDL $param_PLobDataDL_3;
				try {
					ObjectInput in = theCall.getInputStream();
					$param_DKPidXDODL_1 = (DKPidXDODL) in.readObject();
					$param_PApiParmDL_2 = (PApiParmDL) in.readObject();
					$param_PLobDataDL_3 = (PLobDataDL) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				Hashtable $result = server.getSize($param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3);
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 8:	// getUpdatedTimestamp(DKPidXDODL, PApiParmDL, PLobDataDL)
			{
				DKPidXDODL $param_DKPidXDODL_1;
				PApiParmDL $param_PApiParmDL_2;
				PLobDataDL $param_PLobDataDL_3;
				try {
					ObjectInput in = theCall.getInputStream();
					$param_DKPidXDODL_1 = (DKPidXDODL) in.readObject();
					$param_PApiParmDL_2 = (PApiParmDL) in.readObject();
					$param_PLobDataDL_3 = (PLobDataDL) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				String $result = server.getUpdatedTimestamp($param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3);
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 9:	// isIndexedObject(DKPidXDODL, PApiParmDL, PLobDataDL, DKSearchEngineInfoDL)
			{
				DKPidXDODL $param_DKPidXDODL_1;
				PApiParmDL $param_PApiParmDL_2;
				PLobDataDL $param_PLobDataDL_3;
				DKSearchEngineInfoDL $param_DKSearchEngineInfoDL_4;
				try {
					ObjectInput in = theCall.getInputStream();
					// Reads DKPidXDODL, PApiParmDL, PLobDataDL, DKSearchEngineInfoDL, which swaps
					// add's last two. Copying the read sequence from case 0 would swap them here
					// and fail the casts.
					$param_DKPidXDODL_1 = (DKPidXDODL) in.readObject();
					$param_PApiParmDL_2 = (PApiParmDL) in.readObject();
					$param_PLobDataDL_3 = (PLobDataDL) in.readObject();
					$param_DKSearchEngineInfoDL_4 = (DKSearchEngineInfoDL) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				Hashtable $result = server.isIndexedObject($param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3, $param_DKSearchEngineInfoDL_4);
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 10:	// mimeType(PApiParmDL)
			{
				PApiParmDL $param_PApiParmDL_1;
				try {
					ObjectInput in = theCall.getInputStream();
					// mimeType takes only a PApiParmDL, so a single object is read; there is no
					// DKPidXDODL first as in the other branches.
					$param_PApiParmDL_1 = (PApiParmDL) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				String $result = server.mimeType($param_PApiParmDL_1);
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 11:	// queryMediaObject(DKPidXDODL, PApiParmDL, PLobDataDL)
			{
				DKPidXDODL $param_DKPidXDODL_1;
				PApiParmDL $param_PApiParmDL_2;
				PLobDataDL $param_PLobDataDL_3;
				try {
					ObjectInput in = theCall.getInputStream();
					// queryMediaObject, retrieve and retrieveMediaState read the same three types
					// in the same order as getSize, and all return a Hashtable.
					$param_DKPidXDODL_1 = (DKPidXDODL) in.readObject();
					$param_PApiParmDL_2 = (PApiParmDL) in.readObject();
					$param_PLobDataDL_3 = (PLobDataDL) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				Hashtable $result = server.queryMediaObject($param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3);
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 12:	// retrieve(DKPidXDODL, PApiParmDL, PLobDataDL)
			{
				DKPidXDODL $param_DKPidXDODL_1;
				PApiParmDL $param_PApiParmDL_2;
				PLobDataDL $param_PLobDataDL_3;
				try {
					ObjectInput in = theCall.getInputStream();
					$param_DKPidXDODL_1 = (DKPidXDODL) in.readObject();
					$param_PApiParmDL_2 = (PApiParmDL) in.readObject();
					$param_PLobDataDL_3 = (PLobDataDL) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				Hashtable $result = server.retrieve($param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3);
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 13:	// retrieveIndexedState(DKPidXDODL, PApiParmDL, PLobDataDL, DKSearchEngineInfoDL)
			{
				DKPidXDODL $param_DKPidXDODL_1;
				PApiParmDL $param_PApiParmDL_2;
				PLobDataDL $param_PLobDataDL_3;
				DKSearchEngineInfoDL $param_DKSearchEngineInfoDL_4;
				try {
					// Four objects in the same order as isIndexedObject; only the target method
					// differs.
					ObjectInput in = theCall.getInputStream();
					$param_DKPidXDODL_1 = (DKPidXDODL) in.readObject();
					$param_PApiParmDL_2 = (PApiParmDL) in.readObject();
					$param_PLobDataDL_3 = (PLobDataDL) in.readObject();
					$param_DKSearchEngineInfoDL_4 = (DKSearchEngineInfoDL) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				Hashtable $result = server.retrieveIndexedState($param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3, $param_DKSearchEngineInfoDL_4);
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 14:	// retrieveMediaState(DKPidXDODL, PApiParmDL, PLobDataDL)
			{
				DKPidXDODL $param_DKPidXDODL_1;
				PApiParmDL $param_PApiParmDL_2;
				PLobDataDL $param_PLobDataDL_3;
				try {
					ObjectInput in = theCall.getInputStream();
					$param_DKPidXDODL_1 = (DKPidXDODL) in.readObject();
					$param_PApiParmDL_2 = (PApiParmDL) in.readObject();
					$param_PLobDataDL_3 = (PLobDataDL) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				Hashtable $result = server.retrieveMediaState($param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3);
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
					out.writeObject($result);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 15:	// setDatastore(dkRemoteDatastore)
			{
				dkRemoteDatastore $param_dkRemoteDatastore_1;
				try {
					ObjectInput in = theCall.getInputStream();
					// The argument has the type that getDatastore returns in case 4, and it is
					// read with readObject like any other object.
					$param_dkRemoteDatastore_1 = (dkRemoteDatastore) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				server.setDatastore($param_dkRemoteDatastore_1);
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 16:	// setName(String)
			{
				String $param_String_1;
				try {
					ObjectInput in = theCall.getInputStream();
					// Even a String goes through readObject. If the stream holds another type, the
					// cast fails with ClassCastException, which neither catch below handles.
					$param_String_1 = (String) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				server.setName($param_String_1);
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 17:	// setToBeIndexed(DKPidXDODL, PApiParmDL, DKSearchEngineInfoDL)
			{
				DKPidXDODL $param_DKPidXDODL_1;
				PApiParmDL $param_PApiParmDL_2;
				DKSearchEngineInfoDL $param_DKSearchEngineInfoDL_3;
				try {
					ObjectInput in = theCall.getInputStream();
					// setToBeIndexed reads no PLobDataDL. Its DKSearchEngineInfoDL comes third,
					// right after PApiParmDL.
					$param_DKPidXDODL_1 = (DKPidXDODL) in.readObject();
					$param_PApiParmDL_2 = (PApiParmDL) in.readObject();
					$param_DKSearchEngineInfoDL_3 = (DKSearchEngineInfoDL) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				server.setToBeIndexed($param_DKPidXDODL_1, $param_PApiParmDL_2, $param_DKSearchEngineInfoDL_3);
				try {
					java.io.ObjectOutput out = theCall.getResultStream(true);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			case 18:	// update(DKPidXDODL, PApiParmDL, PLobDataDL, DKSearchEngineInfoDL)
			{
				DKPidXDODL $param_DKPidXDODL_1;
				PApiParmDL $param_PApiParmDL_2;
				PLobDataDL $param_PLobDataDL_3;
				DKSearchEngineInfoDL $param_DKSearchEngineInfoDL_4;
				try {
					ObjectInput in = theCall.getInputStream();
					$param_DKPidXDODL_1 = (DKPidXDODL) in.readObject();
					$param_PApiParmDL_2 = (PApiParmDL) in.readObject();
					$param_PLobDataDL_3 = (PLobDataDL) in.readObject();					
					// update reads the same four types as add, but with PLobDataDL before
					// DKSearchEngineInfoDL, and it returns nothing instead of a Hashtable.
					$param_DKSearchEngineInfoDL_4 = (DKSearchEngineInfoDL) in.readObject();					
				} catch (java.io.IOException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} catch (ClassNotFoundException readEx) {
					throw new UnmarshalException("error unmarshalling arguments", readEx);
				} finally {
					theCall.releaseInputStream();
				}
				server.update($param_DKPidXDODL_1, $param_PApiParmDL_2, $param_PLobDataDL_3, $param_DKSearchEngineInfoDL_4);
				try {
					// No value follows this normal-return marker, because update is void.
					java.io.ObjectOutput out = theCall.getResultStream(true);
				} catch (java.io.IOException writeEx) {
					throw new MarshalException("error marshalling return", writeEx);
				}
				break;
			}
			
			default:
				// Reached for any opnum outside 0 to 18, for example 19 or -1, after the hash has
				// already matched. No argument has been read and the target method is not called.
				throw new UnmarshalException("invalid method number");
		}
	}
}
