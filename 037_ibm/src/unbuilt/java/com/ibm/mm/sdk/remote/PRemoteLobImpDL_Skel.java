/*
 * Receives incoming RMI calls for the remote large-object service and turns each one into a direct
 * call on a PRemoteLobImpDL instance. The RMI runtime passes dispatch a call together with either
 * an operation index and the interface hash, or a negative index and a per-method hash. Both forms
 * resolve to one of 23 case numbers, which line up with the entries of the operations table. Each
 * case reads its arguments from the call's input stream in parameter order, releases that stream,
 * invokes the server object, then opens the result stream and writes the return value if there is
 * one. The class keeps no instance fields, and its two static constants are shared by every call.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSearchEngineInfoDL;
import com.ibm.mm.sdk.internal.PApiParmDL;
import com.ibm.mm.sdk.internal.PLobDataDL;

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
 * Implements java.rmi.server.Skeleton, the server-side dispatcher that the RMI runtime pairs with
 * exported PRemoteLobImpDL objects; every piece of per-call data lives in locals of dispatch.
 */
public final class PRemoteLobImpDL_Skel implements Skeleton {

	/**
	 * Compared against the hash sent with index-based calls; a different value means the caller
	 * was built against a remote interface whose method set differs from this one, and the call is
	 * refused with SkeletonMismatchException.
	 */
	private static final long interfaceHash = 6256982375623806833L;
	/**
	 * Method descriptors indexed by operation number: entry n must describe the method handled by
	 * case n in dispatch, e.g. entry 3 is del and case 3 reads its boolean and four objects.
	 * Entries are in alphabetical order of method name, so adding a method means renumbering this
	 * table and the switch together.
	 */
	private static final Operation[] operations = {
			new Operation("java.util.Hashtable add(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
			new Operation("void changeStorage(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL)"),
			new Operation("java.lang.String contentType(com.ibm.mm.sdk.internal.PApiParmDL)"),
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
			new Operation("java.util.Hashtable retrieveAsync(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
			new Operation("void retrieveAsyncEnd(com.ibm.mm.sdk.internal.PLobDataDL)"),
			new Operation("java.util.Hashtable retrieveAsyncNext(com.ibm.mm.sdk.internal.PLobDataDL, int)"),
			new Operation("java.util.Hashtable retrieveIndexedState(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)"),
			new Operation("java.util.Hashtable retrieveMediaState(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)"),
			new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
			new Operation("void setName(java.lang.String)"),
			new Operation("void setToBeIndexed(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)"),
			new Operation("void update(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)") };

	/**
	 * Decodes one remote invocation: obj is the exported server object, call carries the
	 * marshalled arguments and receives the result, and opnum plus hash identify the method.
	 * Exceptions thrown by the server method are not caught here and propagate out of dispatch to
	 * the RMI runtime.
	 */
	public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
			throws Exception {
		// Working copy of the operation index, replaced below when the caller identified the
		// method by hash instead of by position.
		int Opnum = opnum;
		// A negative index means the caller named the method by its individual method hash, so the
		// hash alone picks the case and the interface hash is not checked.
		if (Opnum < 0) {
			// Each constant maps to exactly one case number; for example a hash equal to the
			// constant on this line selects case 0, add. An unknown hash fails with
			// UnmarshalException before any argument is read.
			if (hash == -1103423316690383161L)
				Opnum = 0;
			else if (hash == 7396471114074879066L)
				Opnum = 1;
			else if (hash == 4046702126064649630L)
				Opnum = 2;
			else if (hash == -8566541834415828911L)
				Opnum = 3;
			else if (hash == -1717252731253278847L)
				Opnum = 4;
			else if (hash == 7091307979028327643L)
				Opnum = 5;
			else if (hash == -9168710713711290737L)
				Opnum = 6;
			else if (hash == 6317137956467216454L)
				Opnum = 7;
			else if (hash == -2435599299925003831L)
				Opnum = 8;
			else if (hash == -8310450190077489512L)
				Opnum = 9;
			else if (hash == -1062317825710393126L)
				Opnum = 10;
			else if (hash == 9190662493978391074L)
				Opnum = 11;
			else if (hash == 2916433301222044843L)
				Opnum = 12;
			else if (hash == 3786334579683047786L)
				Opnum = 13;
			else if (hash == -6440147882482426931L)
				Opnum = 14;
			else if (hash == -5767422996466384066L)
				Opnum = 15;
			else if (hash == 41418600678708884L)
				Opnum = 16;
			else if (hash == 8864106922503109900L)
				Opnum = 17;
			else if (hash == -159409485715944950L)
				Opnum = 18;
			else if (hash == 393784201024616964L)
				Opnum = 19;
			else if (hash == 1344297395548290975L)
				Opnum = 20;
			else if (hash == 6751398326119713050L)
				Opnum = 21;
			else if (hash == 1721058212563812200L)
				Opnum = 22;
			else
				throw new UnmarshalException("invalid method hash");
		} else {
			// The index-based form carries the whole-interface hash instead; only a match lets
			// opnum through, and even then an index above 22 or below 0 cannot occur here except
			// above 22, which falls to the default case.
			if (hash != interfaceHash)
				throw new SkeletonMismatchException("interface hash mismatch");
		}
		// Throws ClassCastException if the runtime pairs this skeleton with an object of another
		// class; every case calls its method through this reference.
		PRemoteLobImpDL server = (PRemoteLobImpDL) obj;
		// Locals shared by all cases; each case assigns only the ones its method takes.
		ObjectInput in;
		DKPidXDODL id;
		PApiParmDL pp;
		java.lang.String s;
		DKSearchEngineInfoDL si;
		PLobDataDL ld;
		dkRemoteDatastore ds;
		// Every case follows the same three steps: unmarshal arguments, call the server, marshal
		// the outcome. A failure in the first step becomes UnmarshalException and in the last
		// MarshalException, each wrapping the cause, so the caller can tell a transport failure
		// from an error raised by the server method itself.
		switch (Opnum) {
		case 0: // add(DKPidXDODL, PApiParmDL, DKSearchEngineInfoDL, PLobDataDL)
		{
			try {
				in = call.getInputStream();
				// Arguments must be read in exactly the order the client stub wrote them, which is
				// the parameter order given in the descriptor.
				id = (DKPidXDODL) in.readObject();
				pp = (PApiParmDL) in.readObject();
				// add takes the search engine info before the lob data, the reverse of update and
				// isIndexedObject, so this read order must not be aligned with theirs.
				si = (DKSearchEngineInfoDL) in.readObject();
				ld = (PLobDataDL) in.readObject();
			} catch (java.io.IOException e) {
				// IOException covers a broken or truncated input stream.
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				// ClassNotFoundException arises when the class of a serialized argument cannot be
				// loaded on this side.
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				// Released in finally so the input side is freed whether unmarshalling succeeds or
				// throws, and always before the server method runs.
				call.releaseInputStream();
			}
			// The server method runs outside any try, so its own exceptions are not wrapped and
			// reach the runtime unchanged.
			java.util.Hashtable $result = server.add(id, pp, si, ld);
			try {
				// The argument true asks for a normal-return result stream; exceptional returns
				// are produced by the runtime from exceptions thrown out of dispatch.
				ObjectOutput out = call.getResultStream(true);
				// The Hashtable is serialized whole, so its keys and values must themselves be
				// serializable or writeObject throws an IOException, which becomes
				// MarshalException.
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 1: // changeStorage(DKPidXDODL, PApiParmDL)
		{
			try {
				in = call.getInputStream();
				id = (DKPidXDODL) in.readObject();
				pp = (PApiParmDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// changeStorage returns nothing, so no value follows on the result stream.
			server.changeStorage(id, pp);
			try {
				// Opening the result stream matters for void methods too: it marks the call as
				// returned normally even though no value is written after it.
				ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 2: // contentType(PApiParmDL)
		{
			try {
				in = call.getInputStream();
				// Even a single-argument case keeps the try/finally so the stream is released when
				// reading fails.
				pp = (PApiParmDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			java.lang.String $result = server.contentType(pp);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// del is the only method here that takes a boolean, and it comes first on the stream.
		case 3: // del(boolean, DKPidXDODL, PApiParmDL, PLobDataDL, DKSearchEngineInfoDL)
		{
			boolean ic;

			try {
				in = call.getInputStream();
				// Primitives are read with the typed readBoolean to match the client's
				// writeBoolean; the object reads that follow depend on this position in the
				// stream.
				ic = (boolean) in.readBoolean();
				id = (DKPidXDODL) in.readObject();
				pp = (PApiParmDL) in.readObject();
				ld = (PLobDataDL) in.readObject();
				// Here lob data precedes search engine info, the opposite of add.
				si = (DKSearchEngineInfoDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.del(ic, id, pp, ld, si);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 4: // getCreatedTimestamp(DKPidXDODL, PApiParmDL, PLobDataDL)
		{
			try {
				in = call.getInputStream();
				id = (DKPidXDODL) in.readObject();
				pp = (PApiParmDL) in.readObject();
				ld = (PLobDataDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			java.lang.String $result = server.getCreatedTimestamp(id, pp, ld);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 5: // getDatastore()
		{
			// getDatastore takes no arguments, so the input stream is released without being read.
			call.releaseInputStream();
			dkRemoteDatastore $result = server.getDatastore();
			try {
				ObjectOutput out = call.getResultStream(true);
				// If the returned object is an exported remote object, RMI serialization sends a
				// stub in its place; otherwise it travels by value.
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 6: // getItemAffiliatedTOC(DKPidXDODL, PApiParmDL, PLobDataDL)
		{
			try {
				in = call.getInputStream();
				id = (DKPidXDODL) in.readObject();
				pp = (PApiParmDL) in.readObject();
				ld = (PLobDataDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			java.util.Hashtable $result = server.getItemAffiliatedTOC(id, pp,
					ld);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 7: // getName()
		{
			// Same no-argument pattern as getDatastore: release the input, call, write the string.
			call.releaseInputStream();
			java.lang.String $result = server.getName();
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 8: // getSize(DKPidXDODL, PApiParmDL, PLobDataDL)
		{
			try {
				in = call.getInputStream();
				id = (DKPidXDODL) in.readObject();
				pp = (PApiParmDL) in.readObject();
				ld = (PLobDataDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			java.util.Hashtable $result = server.getSize(id, pp, ld);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 9: // getUpdatedTimestamp(DKPidXDODL, PApiParmDL, PLobDataDL)
		{
			try {
				in = call.getInputStream();
				id = (DKPidXDODL) in.readObject();
				pp = (PApiParmDL) in.readObject();
				ld = (PLobDataDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			java.lang.String $result = server.getUpdatedTimestamp(id, pp, ld);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 10: // isIndexedObject(DKPidXDODL, PApiParmDL, PLobDataDL, DKSearchEngineInfoDL)
		{
			try {
				in = call.getInputStream();
				id = (DKPidXDODL) in.readObject();
				pp = (PApiParmDL) in.readObject();
				ld = (PLobDataDL) in.readObject();
				// isIndexedObject reads lob data before search engine info, like
				// retrieveIndexedState and update.
				si = (DKSearchEngineInfoDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			java.util.Hashtable $result = server.isIndexedObject(id, pp, ld, si);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 11: // mimeType(PApiParmDL)
		{
			try {
				in = call.getInputStream();
				pp = (PApiParmDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			java.lang.String $result = server.mimeType(pp);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 12: // queryMediaObject(DKPidXDODL, PApiParmDL, PLobDataDL)
		{
			try {
				in = call.getInputStream();
				id = (DKPidXDODL) in.readObject();
				pp = (PApiParmDL) in.readObject();
				ld = (PLobDataDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			java.util.Hashtable $result = server.queryMediaObject(id, pp, ld);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 13: // retrieve(DKPidXDODL, PApiParmDL, PLobDataDL)
		{
			try {
				in = call.getInputStream();
				id = (DKPidXDODL) in.readObject();
				pp = (PApiParmDL) in.readObject();
				ld = (PLobDataDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			java.util.Hashtable $result = server.retrieve(id, pp, ld);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// This skeleton keeps nothing between calls, so any link between retrieveAsync,
		// retrieveAsyncNext and retrieveAsyncEnd must be carried by the server object or by the
		// arguments each call sends.
		case 14: // retrieveAsync(DKPidXDODL, PApiParmDL, PLobDataDL)
		{
			try {
				in = call.getInputStream();
				id = (DKPidXDODL) in.readObject();
				pp = (PApiParmDL) in.readObject();
				ld = (PLobDataDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			java.util.Hashtable $result = server.retrieveAsync(id, pp, ld);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 15: // retrieveAsyncEnd(PLobDataDL)
		{
			try {
				in = call.getInputStream();
				ld = (PLobDataDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// retrieveAsyncEnd returns nothing; the empty normal return is the only signal that it
			// completed.
			server.retrieveAsyncEnd(ld);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 16: // retrieveAsyncNext(PLobDataDL, int)
		{
			int num;

			try {
				in = call.getInputStream();
				ld = (PLobDataDL) in.readObject();
				// The count travels as a raw int after the object, so the client must write the
				// object first and the int second.
				num = (int) in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			java.util.Hashtable $result = server.retrieveAsyncNext(ld, num);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 17: // retrieveIndexedState(DKPidXDODL, PApiParmDL, PLobDataDL, DKSearchEngineInfoDL)
		{
			try {
				in = call.getInputStream();
				id = (DKPidXDODL) in.readObject();
				pp = (PApiParmDL) in.readObject();
				ld = (PLobDataDL) in.readObject();
				si = (DKSearchEngineInfoDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			java.util.Hashtable $result = server.retrieveIndexedState(id, pp,
					ld, si);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 18: // retrieveMediaState(DKPidXDODL, PApiParmDL, PLobDataDL)
		{
			try {
				in = call.getInputStream();
				id = (DKPidXDODL) in.readObject();
				pp = (PApiParmDL) in.readObject();
				ld = (PLobDataDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			java.util.Hashtable $result = server.retrieveMediaState(id, pp, ld);
			try {
				ObjectOutput out = call.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 19: // setDatastore(dkRemoteDatastore)
		{
			try {
				in = call.getInputStream();
				// A datastore argument that arrives as a stub deserializes as that stub, so the
				// server then holds a remote reference rather than a local copy.
				ds = (dkRemoteDatastore) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setDatastore(ds);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 20: // setName(java.lang.String)
		{
			try {
				in = call.getInputStream();
				// A null name written by the client arrives here as null; the skeleton passes it
				// on to setName unchecked.
				s = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			server.setName(s);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 21: // setToBeIndexed(DKPidXDODL, PApiParmDL, DKSearchEngineInfoDL)
		{
			try {
				in = call.getInputStream();
				id = (DKPidXDODL) in.readObject();
				pp = (PApiParmDL) in.readObject();
				si = (DKSearchEngineInfoDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// setToBeIndexed takes no lob data, only the identifier, parameters and search engine
			// info.
			server.setToBeIndexed(id, pp, si);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		case 22: // update(DKPidXDODL, PApiParmDL, PLobDataDL, DKSearchEngineInfoDL)
		{
			try {
				in = call.getInputStream();
				id = (DKPidXDODL) in.readObject();
				pp = (PApiParmDL) in.readObject();
				ld = (PLobDataDL) in.readObject();
				si = (DKSearchEngineInfoDL) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				call.releaseInputStream();
			}
			// update returns nothing; completion is signalled only by the empty normal return
			// below.
			server.update(id, pp, ld, si);
			try {
				ObjectOutput out = call.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}

		// Reached when an index-based call with a matching interface hash carries an opnum outside
		// 0 to 22; the hash path only ever produces numbers inside that range.
		default:
			throw new UnmarshalException("invalid method number");
		}

	}

	/**
	 * Describes the supported methods to the RMI runtime, in operation-number order.
	 */
	public Operation[] getOperations() {
		// Returns a copy of the array so callers cannot reorder or replace entries of the shared
		// static table; the Operation objects inside are shared, not copied.
		return (Operation[]) operations.clone();
	}

}
