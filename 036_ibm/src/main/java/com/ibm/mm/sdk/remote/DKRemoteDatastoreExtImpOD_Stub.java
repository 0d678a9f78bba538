/*
 * Client-side proxy that forwards each datastore-extension call over Java RMI to a remote server
 * object and returns whatever the server sends back. Every method follows the same sequence on the
 * inherited remote reference: open a call with newCall using its index into the operations table
 * and the interface hash, write the arguments to the call's output stream, invoke, read any return
 * value from the input stream, then release the call with done. The stub keeps no state of its own
 * beyond the shared static table and hash.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Each method body is a fixed protocol step list; a new interface method needs a matching table
 * entry and a method that follows the same marshal, invoke, unmarshal and done order.
 */
public final class DKRemoteDatastoreExtImpOD_Stub extends RemoteStub implements dkRemoteDatastoreExt, Remote {

   
	/**
	 * The array position of each signature is the operation number sent to the server, so the
	 * server side must hold the same signatures in the same order; inserting or reordering entries
	 * changes which remote method every later index reaches.
	 */
	private static final Operation[] operations = {
		new Operation("void addToFolder(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("void checkIn(com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("void checkOut(com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("java.lang.String checkedOutUserid(com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege()"),
		new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
		new Operation("java.lang.String getName()"),
		new Operation("boolean isCheckedOut(com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("boolean isSupported(java.lang.String)"),
		new Operation("java.lang.String listFunctions()[]"),
		new Operation("com.ibm.mm.sdk.common.dkDataObject moveObject(com.ibm.mm.sdk.common.dkDataObject, java.lang.String)"),
		new Operation("void removeFromFolder(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("com.ibm.mm.sdk.common.dkXDO retrieveFormOverlay(java.lang.String)"),
		new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
		new Operation("void setName(java.lang.String)"),
		new Operation("void unlockCheckedOut(com.ibm.mm.sdk.common.dkDataObject)")
	};
	
	
	
	/**
	 * Sent with every call alongside the operation number so the server can check that both ends
	 * were built against the same interface; it must change whenever the operations list does.
	 */
	private static final long interfaceHash = 9199439669881457212L;
	
	
	
	public DKRemoteDatastoreExtImpOD_Stub() {
	
		super();
	
	}
	
	/**
	 * Stores the reference that every method uses through the inherited ref field to open, invoke
	 * and finish calls.
	 */
	public DKRemoteDatastoreExtImpOD_Stub(RemoteRef ref) {
	
		super(ref);
	
	}
	
	/**
	 * Operation 0; folder is written before member, and the server reads them back in that same
	 * order.
	 */
	public void addToFolder(dkDataObject folder, dkDataObject member) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 0, interfaceHash);
	
		try {
	
			ObjectOutput objectoutput;
	
			objectoutput = call.getOutputStream();
	
			objectoutput.writeObject(folder);
	
			objectoutput.writeObject(member);
	
		}catch(IOException e) {
	
			// Any stream failure while writing arguments is wrapped so callers only see RMI
			// exception types for transport problems.
			throw new MarshalException("error marshalling arguments", e);
	
		}
	
		// Sends the marshalled request and blocks for the reply; an exception raised by the server
		// method is rethrown here to the caller.
		ref.invoke(call);
	
		// In the void methods done is reached only after invoke returns normally, since it is not
		// in a finally block.
		ref.done(call);
	
	}
	
	/**
	 * Operation 1; the three strings go out as objects in argument order, so a null argument is
	 * sent as null rather than failing on the client.
	 */
	public void changePassword(java.lang.String dsname, java.lang.String currentPassword, java.lang.String newPassword) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 1, interfaceHash);
	
		try {
	
			ObjectOutput objectoutput;
	
			objectoutput = call.getOutputStream();
	
			objectoutput.writeObject(dsname);
	
			objectoutput.writeObject(currentPassword);
	
			objectoutput.writeObject(newPassword);
	
		}catch(IOException e) {
	
			throw new MarshalException("error marshalling arguments", e);
	
		}
	
		ref.invoke(call);
	
		ref.done(call);
	
	}
	
	public void checkIn(dkDataObject dataObject) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 2, interfaceHash);
	
		try {
	
			ObjectOutput objectoutput;
	
			objectoutput = call.getOutputStream();
	
			objectoutput.writeObject(dataObject);
	
		}catch(IOException e) {
	
			throw new MarshalException("error marshalling arguments", e);
	
		}
	
		ref.invoke(call);
	
		ref.done(call);
	
	}
	
	public void checkOut(dkDataObject dataObject) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 3, interfaceHash);
	
		try {
	
			ObjectOutput objectoutput;
	
			objectoutput = call.getOutputStream();
	
			objectoutput.writeObject(dataObject);
	
		}catch(IOException e) {
	
			throw new MarshalException("error marshalling arguments", e);
	
		}
	
		ref.invoke(call);
	
		ref.done(call);
	
	}
	
	/**
	 * Operation 4 and the first method that reads a reply; value-returning methods read the result
	 * before releasing the call.
	 */
	public String checkedOutUserid(dkDataObject dataObject) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 4, interfaceHash);
	
		try {
	
			ObjectOutput objectoutput;
	
			objectoutput = call.getOutputStream();
	
			objectoutput.writeObject(dataObject);
	
		}catch(IOException e) {
	
			throw new MarshalException("error marshalling arguments", e);
	
		}
	
		ref.invoke(call);
	
		try {
	
			ObjectInput objectinput;
			java.lang.String $result0;
	
			objectinput = call.getInputStream();
	
			// The cast trusts the server to send a String; a different type would raise
			// ClassCastException here, which is not wrapped.
			$result0 = (java.lang.String)objectinput.readObject();
	
			return $result0;
	
		}catch(IOException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}catch(ClassNotFoundException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}finally {
	
			// Placed in finally so the call is released both after a successful read and after an
			// unmarshalling failure.
			ref.done(call);
	
		}
	
	}
	
	/**
	 * Operation 5 takes no arguments, so no output stream is opened and the call goes straight to
	 * invoke.
	 */
	public com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege() throws com.ibm.mm.sdk.common.DKDatastoreAccessError, com.ibm.mm.sdk.common.DKException, com.ibm.mm.sdk.common.DKUsageError, Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 5, interfaceHash);
	
	
		ref.invoke(call);
	
		try {
	
			ObjectInput objectinput;
			com.ibm.mm.sdk.common.DKCommonPrivilege $result0;
	
			objectinput = call.getInputStream();
	
			$result0 = (com.ibm.mm.sdk.common.DKCommonPrivilege)objectinput.readObject();
	
			return $result0;
	
		}catch(IOException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}catch(ClassNotFoundException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}finally {
	
			ref.done(call);
	
		}
	
	}
	
	/**
	 * Operation 6; the returned datastore is whatever object the input stream reconstructs from
	 * the server's reply.
	 */
	public dkRemoteDatastore getDatastore() throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 6, interfaceHash);
	
	
		ref.invoke(call);
	
		try {
	
			ObjectInput objectinput;
			com.ibm.mm.sdk.remote.dkRemoteDatastore $result0;
	
			objectinput = call.getInputStream();
	
			$result0 = (com.ibm.mm.sdk.remote.dkRemoteDatastore)objectinput.readObject();
	
			return $result0;
	
		}catch(IOException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}catch(ClassNotFoundException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}finally {
	
			ref.done(call);
	
		}
	
	}
	
	/**
	 * Operation 7, another no-argument call returning a String read with readObject.
	 */
	public String getName() throws Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 7, interfaceHash);
	
	
		ref.invoke(call);
	
		try {
	
			ObjectInput objectinput;
			java.lang.String $result0;
	
			objectinput = call.getInputStream();
	
			$result0 = (java.lang.String)objectinput.readObject();
	
			return $result0;
	
		}catch(IOException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}catch(ClassNotFoundException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}finally {
	
			ref.done(call);
	
		}
	
	}
	
	/**
	 * Operation 8; the reply is a primitive, so readBoolean is used instead of readObject.
	 */
	public boolean isCheckedOut(dkDataObject dataObject) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 8, interfaceHash);
	
		try {
	
			ObjectOutput objectoutput;
	
			objectoutput = call.getOutputStream();
	
			objectoutput.writeObject(dataObject);
	
		}catch(IOException e) {
	
			throw new MarshalException("error marshalling arguments", e);
	
		}
	
		ref.invoke(call);
	
		// Only IOException is caught because readBoolean, unlike readObject, cannot throw
		// ClassNotFoundException.
		try {
	
			ObjectInput objectinput;
			boolean $result0;
	
			objectinput = call.getInputStream();
	
			$result0 = objectinput.readBoolean();
	
			return $result0;
	
		}catch(IOException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}finally {
	
			ref.done(call);
	
		}
	
	}
	
	/**
	 * Operation 9; the function name is marshalled as an object and the answer comes back as a
	 * primitive boolean.
	 */
	public boolean isSupported(java.lang.String functionName) throws Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 9, interfaceHash);
	
		try {
	
			ObjectOutput objectoutput;
	
			objectoutput = call.getOutputStream();
	
			objectoutput.writeObject(functionName);
	
		}catch(IOException e) {
	
			throw new MarshalException("error marshalling arguments", e);
	
		}
	
		ref.invoke(call);
	
		try {
	
			ObjectInput objectinput;
			boolean $result0;
	
			objectinput = call.getInputStream();
	
			$result0 = objectinput.readBoolean();
	
			return $result0;
	
		}catch(IOException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}finally {
	
			ref.done(call);
	
		}
	
	}
	
	/**
	 * Operation 10; the whole array arrives as one serialized object, and a null sent by the
	 * server comes back as null.
	 */
	public java.lang.String[] listFunctions() throws Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 10, interfaceHash);
	
	
		ref.invoke(call);
	
		try {
	
			ObjectInput objectinput;
			java.lang.String $result0[];
	
			objectinput = call.getInputStream();
	
			$result0 = (java.lang.String[])objectinput.readObject();
	
			return $result0;
	
		}catch(IOException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}catch(ClassNotFoundException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}finally {
	
			ref.done(call);
	
		}
	
	}
	
	/**
	 * Operation 11; the data object is written first and the entity name second, and the returned
	 * data object is read from the reply stream rather than taken from the argument.
	 */
	public dkDataObject moveObject(dkDataObject dataObject, java.lang.String entityName) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 11, interfaceHash);
	
		try {
	
			ObjectOutput objectoutput;
	
			objectoutput = call.getOutputStream();
	
			objectoutput.writeObject(dataObject);
	
			objectoutput.writeObject(entityName);
	
		}catch(IOException e) {
	
			throw new MarshalException("error marshalling arguments", e);
	
		}
	
		ref.invoke(call);
	
		try {
	
			ObjectInput objectinput;
			com.ibm.mm.sdk.common.dkDataObject $result0;
	
			objectinput = call.getInputStream();
	
			$result0 = (com.ibm.mm.sdk.common.dkDataObject)objectinput.readObject();
	
			return $result0;
	
		}catch(IOException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}catch(ClassNotFoundException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}finally {
	
			ref.done(call);
	
		}
	
	}
	
	/**
	 * Operation 12, marshalled exactly like addToFolder with folder first and member second.
	 */
	public void removeFromFolder(dkDataObject folder, dkDataObject member) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 12, interfaceHash);
	
		try {
	
			ObjectOutput objectoutput;
	
			objectoutput = call.getOutputStream();
	
			objectoutput.writeObject(folder);
	
			objectoutput.writeObject(member);
	
		}catch(IOException e) {
	
			throw new MarshalException("error marshalling arguments", e);
	
		}
	
		ref.invoke(call);
	
		ref.done(call);
	
	}
	
	/**
	 * Operation 13; the overlay identifier is the only argument and the result is read back as a
	 * dkXDO.
	 */
	public dkXDO retrieveFormOverlay(java.lang.String overlayId) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 13, interfaceHash);
	
		try {
	
			ObjectOutput objectoutput;
	
			objectoutput = call.getOutputStream();
	
			objectoutput.writeObject(overlayId);
	
		}catch(IOException e) {
	
			throw new MarshalException("error marshalling arguments", e);
	
		}
	
		ref.invoke(call);
	
		try {
	
			ObjectInput objectinput;
			com.ibm.mm.sdk.common.dkXDO $result0;
	
			objectinput = call.getInputStream();
	
			$result0 = (com.ibm.mm.sdk.common.dkXDO)objectinput.readObject();
	
			return $result0;
	
		}catch(IOException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}catch(ClassNotFoundException e) {
	
			throw new UnmarshalException("error unmarshalling return", e);
	
		}finally {
	
			ref.done(call);
	
		}
	
	}
	
	/**
	 * Operation 14; the datastore argument is marshalled through the call's output stream like any
	 * other object argument.
	 */
	public void setDatastore(dkRemoteDatastore datastore) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 14, interfaceHash);
	
		try {
	
			ObjectOutput objectoutput;
	
			objectoutput = call.getOutputStream();
	
			objectoutput.writeObject(datastore);
	
		}catch(IOException e) {
	
			throw new MarshalException("error marshalling arguments", e);
	
		}
	
		ref.invoke(call);
	
		ref.done(call);
	
	}
	
	/**
	 * Operation 15; a single String argument and no reply to read.
	 */
	public void setName(java.lang.String name) throws Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 15, interfaceHash);
	
		try {
	
			ObjectOutput objectoutput;
	
			objectoutput = call.getOutputStream();
	
			objectoutput.writeObject(name);
	
		}catch(IOException e) {
	
			throw new MarshalException("error marshalling arguments", e);
	
		}
	
		ref.invoke(call);
	
		ref.done(call);
	
	}
	
	/**
	 * Operation 16, the last table entry; it is marshalled the same way as checkIn and checkOut
	 * and differs from them only in its operation number.
	 */
	public void unlockCheckedOut(dkDataObject dataObject) throws com.ibm.mm.sdk.common.DKException, Exception, RemoteException {
	
		RemoteCall call;
	
		call = ref.newCall((RemoteObject)this, operations, 16, interfaceHash);
	
		try {
	
			ObjectOutput objectoutput;
	
			objectoutput = call.getOutputStream();
	
			objectoutput.writeObject(dataObject);
	
		}catch(IOException e) {
	
			throw new MarshalException("error marshalling arguments", e);
	
		}
	
		ref.invoke(call);
	
		ref.done(call);
	
	}
}
