/*
 * Receives remote calls on the server side and routes each one to the matching method of a
 * PRemoteLobImpIP object. dispatch first settles on an index from 0 to 12 that follows the order
 * of the operations table. It then reads the arguments from the call's input stream in declared
 * order, releases that stream, invokes the target and writes any return value to the result
 * stream. getOperations hands out a copy of that table, so callers never alter the shared static
 * array.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.internal.PApiParmIP;
import com.ibm.mm.sdk.internal.PLobDataIP;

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

public final class PRemoteLobImpIP_Skel implements Skeleton
{

	public PRemoteLobImpIP_Skel()
	{
	}

	/**
	 * Accepts two ways to name the method. A negative i means l is a per-method hash, which is
	 * mapped to an index here. Otherwise i is used as the index directly, but only after l matches
	 * interfaceHash, so a caller built against a different interface is refused before any
	 * argument is read.
	 */
	public void dispatch(Remote remote, RemoteCall remotecall, int i, long l)
		throws Exception
	{
		// A negative operation number means the call identifies the method by its hash
		if(i < 0)
		{
			// Each known hash selects the index of the same method in operations; for example, the
			// first hash gives 0, which is add. Any hash not listed ends in UnmarshalException,
			// and the target object is never touched.
			if(l == 2209950913191579709L)
				i = 0;
			else
			if(l == -857377242530497651L)
				i = 1;
			else
			if(l == 5897819033677852836L)
				i = 2;
			else
			if(l == 7091307979028327643L)
				i = 3;
			else
			if(l == -3562127883438163244L)
				i = 4;
			else
			if(l == 6317137956467216454L)
				i = 5;
			else
			if(l == 1234960895854664308L)
				i = 6;
			else
			if(l == -7924283846671987821L)
				i = 7;
			else
			if(l == 6157586223266270762L)
				i = 8;
			else
			if(l == -988807662234174215L)
				i = 9;
			else
			if(l == 393784201024616964L)
				i = 10;
			else
			if(l == 1344297395548290975L)
				i = 11;
			else
			if(l == -8480484611886530805L)
				i = 12;
			else
				throw new UnmarshalException("invalid method hash");
		} else
		if(l != interfaceHash)
			throw new SkeletonMismatchException("interface hash mismatch");
		// Every case calls through this cast, so a remote object that is not a PRemoteLobImpIP
		// fails here with ClassCastException whatever method was asked for.
		PRemoteLobImpIP premotelobimpip = (PRemoteLobImpIP)remote;
		switch(i)
		{
		case 0:
			// Locals start as Object and null so they are definitely assigned after the try, and
			// they are cast back to their declared types at the call.
			Object addPid = null;
			Object addParm = null;
			Object addLob = null;
			try
			{
				// Arguments must be read in the exact order the caller wrote them: pid, then
				// parameters, then lob data. Swapping two reads would fail the casts or hand the
				// wrong object to add.
				ObjectInput in = remotecall.getInputStream();
				addPid = (DKPidXDOIP)in.readObject();
				addParm = (PApiParmIP)in.readObject();
				addLob = (PLobDataIP)in.readObject();
			}
			catch(IOException e)
			{
				// I/O and missing-class failures while reading are both reported as
				// UnmarshalException, so the target method is not run with partial arguments.
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			catch(ClassNotFoundException e)
			{
				throw new UnmarshalException("error unmarshalling arguments", e);
			}
			finally
			{
				// Releasing in finally frees the input stream on success and on failure alike, and
				// it is done before the target method runs.
				remotecall.releaseInputStream();
			}
			// Exceptions thrown by add are not caught here; they leave dispatch before any result
			// stream is opened.
			Hashtable addResult = premotelobimpip.add(((DKPidXDOIP) (addPid)), ((PApiParmIP) (addParm)), ((PLobDataIP) (addLob)));
			try
			{
				// Passing true opens the result stream as a normal return; the Hashtable is then
				// written as the single return value.
				ObjectOutput out = remotecall.getResultStream(true);
				out.writeObject(addResult);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 1:
			boolean delFlag = false;
			Object delPid = null;
			Object delParm = null;
			Object delLob = null;
			try
			{
				ObjectInput in = remotecall.getInputStream();
				// The boolean is sent as a primitive, so it is read with readBoolean and must come
				// before the three objects.
				delFlag = in.readBoolean();
				delPid = (DKPidXDOIP)in.readObject();
				delParm = (PApiParmIP)in.readObject();
				delLob = (PLobDataIP)in.readObject();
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
				remotecall.releaseInputStream();
			}
			premotelobimpip.del(delFlag, ((DKPidXDOIP) (delPid)), ((PApiParmIP) (delParm)), ((PLobDataIP) (delLob)));
			try
			{
				// del returns nothing, but the result stream is still opened so the caller
				// receives a normal, empty reply.
				remotecall.getResultStream(true);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 2:
			Object createdPid = null;
			Object createdParm = null;
			Object createdLob = null;
			try
			{
				ObjectInput in = remotecall.getInputStream();
				createdPid = (DKPidXDOIP)in.readObject();
				createdParm = (PApiParmIP)in.readObject();
				createdLob = (PLobDataIP)in.readObject();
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
				remotecall.releaseInputStream();
			}
			String createdTimestamp = premotelobimpip.getCreatedTimestamp(((DKPidXDOIP) (createdPid)), ((PApiParmIP) (createdParm)), ((PLobDataIP) (createdLob)));
			try
			{
				ObjectOutput out = remotecall.getResultStream(true);
				out.writeObject(createdTimestamp);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 3:
			// Methods with no parameters have nothing to read, so the input stream is released at
			// once.
			remotecall.releaseInputStream();
			Object datastore = premotelobimpip.getDatastore();
			try
			{
				ObjectOutput out = remotecall.getResultStream(true);
				out.writeObject(datastore);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 4:
			remotecall.releaseInputStream();
			String fafSite = premotelobimpip.getFAFSite();
			try
			{
				ObjectOutput out = remotecall.getResultStream(true);
				out.writeObject(fafSite);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 5:
			remotecall.releaseInputStream();
			String name = premotelobimpip.getName();
			try
			{
				ObjectOutput out = remotecall.getResultStream(true);
				out.writeObject(name);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 6:
			Object sizePid = null;
			Object sizeParm = null;
			Object sizeLob = null;
			try
			{
				ObjectInput in = remotecall.getInputStream();
				sizePid = (DKPidXDOIP)in.readObject();
				sizeParm = (PApiParmIP)in.readObject();
				sizeLob = (PLobDataIP)in.readObject();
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
				remotecall.releaseInputStream();
			}
			Hashtable sizeResult = premotelobimpip.getSize(((DKPidXDOIP) (sizePid)), ((PApiParmIP) (sizeParm)), ((PLobDataIP) (sizeLob)));
			try
			{
				ObjectOutput out = remotecall.getResultStream(true);
				out.writeObject(sizeResult);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 7:
			Object updatedPid = null;
			Object updatedParm = null;
			Object updatedLob = null;
			try
			{
				ObjectInput in = remotecall.getInputStream();
				updatedPid = (DKPidXDOIP)in.readObject();
				updatedParm = (PApiParmIP)in.readObject();
				updatedLob = (PLobDataIP)in.readObject();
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
				remotecall.releaseInputStream();
			}
			String updatedTimestamp = premotelobimpip.getUpdatedTimestamp(((DKPidXDOIP) (updatedPid)), ((PApiParmIP) (updatedParm)), ((PLobDataIP) (updatedLob)));
			try
			{
				ObjectOutput out = remotecall.getResultStream(true);
				out.writeObject(updatedTimestamp);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 8:
			Object mimeParm = null;
			try
			{
				ObjectInput in = remotecall.getInputStream();
				mimeParm = (PApiParmIP)in.readObject();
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
				remotecall.releaseInputStream();
			}
			String mimeType = premotelobimpip.mimeType(((PApiParmIP) (mimeParm)));
			try
			{
				ObjectOutput out = remotecall.getResultStream(true);
				out.writeObject(mimeType);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 9:
			Object retrievePid = null;
			Object retrieveParm = null;
			Object retrieveLob = null;
			try
			{
				ObjectInput in = remotecall.getInputStream();
				retrievePid = (DKPidXDOIP)in.readObject();
				retrieveParm = (PApiParmIP)in.readObject();
				retrieveLob = (PLobDataIP)in.readObject();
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
				remotecall.releaseInputStream();
			}
			Hashtable retrieveResult = premotelobimpip.retrieve(((DKPidXDOIP) (retrievePid)), ((PApiParmIP) (retrieveParm)), ((PLobDataIP) (retrieveLob)));
			try
			{
				ObjectOutput out = remotecall.getResultStream(true);
				out.writeObject(retrieveResult);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 10:
			Object newDatastore = null;
			try
			{
				ObjectInput in = remotecall.getInputStream();
				// The new datastore arrives as a serialized dkRemoteDatastore; a class the server
				// cannot load ends in the ClassNotFoundException branch.
				newDatastore = (dkRemoteDatastore)in.readObject();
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
				remotecall.releaseInputStream();
			}
			premotelobimpip.setDatastore(((dkRemoteDatastore) (newDatastore)));
			try
			{
				remotecall.getResultStream(true);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;

		case 11:
			Object newName = null;
			try
			{
				ObjectInput in = remotecall.getInputStream();
				newName = (String)in.readObject();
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
				remotecall.releaseInputStream();
			}
			// The name is read as a String, and a null sent by the caller is passed through
			// unchanged.
			premotelobimpip.setName(((String) (newName)));
			try
			{
				remotecall.getResultStream(true);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;

		// The position of default does not matter in a switch: any index outside 0 to 12 lands
		// here, which can only happen when a non-negative i passed the interface hash check.
		default:
			throw new UnmarshalException("invalid method number");
		case 12:
			Object updatePid = null;
			Object updateParm = null;
			Object updateLob = null;
			try
			{
				ObjectInput in = remotecall.getInputStream();
				updatePid = (DKPidXDOIP)in.readObject();
				updateParm = (PApiParmIP)in.readObject();
				updateLob = (PLobDataIP)in.readObject();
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
				remotecall.releaseInputStream();
			}
			Hashtable updateResult = premotelobimpip.update(((DKPidXDOIP) (updatePid)), ((PApiParmIP) (updateParm)), ((PLobDataIP) (updateLob)));
			try
			{
				ObjectOutput out = remotecall.getResultStream(true);
				out.writeObject(updateResult);
			}
			catch(IOException e)
			{
				throw new MarshalException("error marshalling return", e);
			}
			break;
		}
	}

	public Operation[] getOperations()
	{
		// Returns a copy, so changes made by a caller to the returned array leave the shared table
		// intact.
		return (Operation[])operations.clone();
	}

	/**
	 * Compared with l only when dispatch is given a non-negative operation number.
	 */
	private static final long interfaceHash = -1677959197056125258L;
	/**
	 * The position of each entry must match the case number in dispatch; for example, entry 0 is
	 * add and entry 12 is update.
	 */
	private static final Operation operations[] = {
		new Operation("java.util.Hashtable add(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"), new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"), new Operation("java.lang.String getCreatedTimestamp(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("java.lang.String getFAFSite()"), new Operation("java.lang.String getName()"), new Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"), new Operation("java.lang.String getUpdatedTimestamp(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"), new Operation("java.lang.String mimeType(com.ibm.mm.sdk.internal.PApiParmIP)"), new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)"), new Operation("java.util.Hashtable update(com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)")
	};

}
