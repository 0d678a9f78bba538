/*
 * Serves remote calls for a DKRemoteDatastoreExtImpOD object on the server side. The RMI runtime
 * passes dispatch a target object, a RemoteCall, an operation number and an interface hash;
 * dispatch decodes the arguments, calls the matching server method and encodes its result. The
 * operations table and the switch in dispatch share one numbering, so table entry n describes case
 * n. Each case keeps the same order of steps: read the arguments from the call's input stream,
 * release that stream, call the method, then open the result stream and write any return value.
 * Stream failures become UnmarshalException while reading and MarshalException while writing, and
 * exceptions thrown by the server method pass out of dispatch unchanged.
 */
package com.ibm.mm.sdk.remote;

public final class DKRemoteDatastoreExtImpOD_Skel
	implements java.rmi.server.Skeleton
{
	/**
	 * Signatures of the 17 remote methods, in alphabetical order by method name. Each entry's
	 * position is the operation number that dispatch switches on, so inserting or reordering an
	 * entry shifts every later case. For example, entry 11 is moveObject and case 11 is the
	 * moveObject branch, while entry 16 is unlockCheckedOut and case 16 is the last branch before
	 * default.
	 */
	private static final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("void addToFolder(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)"),
		new java.rmi.server.Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
		new java.rmi.server.Operation("void checkIn(com.ibm.mm.sdk.common.dkDataObject)"),
		new java.rmi.server.Operation("void checkOut(com.ibm.mm.sdk.common.dkDataObject)"),
		new java.rmi.server.Operation("java.lang.String checkedOutUserid(com.ibm.mm.sdk.common.dkDataObject)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege()"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
		new java.rmi.server.Operation("java.lang.String getName()"),
		new java.rmi.server.Operation("boolean isCheckedOut(com.ibm.mm.sdk.common.dkDataObject)"),
		new java.rmi.server.Operation("boolean isSupported(java.lang.String)"),
		new java.rmi.server.Operation("java.lang.String listFunctions()[]"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject moveObject(com.ibm.mm.sdk.common.dkDataObject, java.lang.String)"),
		new java.rmi.server.Operation("void removeFromFolder(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)"),
		new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkXDO retrieveFormOverlay(java.lang.String)"),
		new java.rmi.server.Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
		new java.rmi.server.Operation("void setName(java.lang.String)"),
		new java.rmi.server.Operation("void unlockCheckedOut(com.ibm.mm.sdk.common.dkDataObject)"),
	};
	
	/**
	 * A call whose hash differs from this value is refused in dispatch before any argument is
	 * read. This constant and the operations table must therefore describe the same interface as
	 * the calling side expects.
	 */
	private static final long interfaceHash = 9199439669881457212L;
	
	/**
	 * Returns a copy of the table, so a caller that writes into the returned array cannot change
	 * the static array that the numbering depends on. The Operation objects themselves are shared,
	 * because clone copies only the array.
	 */
	public java.rmi.server.Operation[] getOperations() {
		return (java.rmi.server.Operation[]) operations.clone();
	}
	
	/**
	 * opnum must lie between 0 and 16 to reach a case. obj must be a DKRemoteDatastoreExtImpOD, or
	 * the cast below throws ClassCastException before any stream is touched.
	 */
	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
		throws java.lang.Exception
	{
		// Checked before anything else, so a mismatched call gets SkeletonMismatchException
		// without its input stream being read or released here.
		if (hash != interfaceHash)
			throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
			
		DKRemoteDatastoreExtImpOD server = (DKRemoteDatastoreExtImpOD) obj;
		switch (opnum) {
			// addToFolder, entry 0: two data objects in, nothing returned.
			case 0: // addToFolder(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)
				{
					com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
					com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_2;
					// Arguments are read in signature order, so the first object read becomes the
					// first parameter. A null sent by the caller arrives as null and is passed on
					// unchecked. A value of the wrong class fails the cast with
					// ClassCastException, which these catch blocks do not convert.
					try {
						java.io.ObjectInput in = theCall.getInputStream();
						$param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject( );
						$param_dkDataObject_2 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject( );
					} catch (java.io.IOException ioexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
					} catch (java.lang.ClassNotFoundException classnotfoundexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
					} finally {
						// Placed in finally so the input side is released whether reading
						// succeeded or threw, and always before the server method runs.
						theCall.releaseInputStream( );
					}
					// An exception thrown here leaves dispatch directly, and no result stream is
					// opened.
					server.addToFolder($param_dkDataObject_1, $param_dkDataObject_2);
					
					try {
						// Opening the result stream with true signals a normal return even though
						// a void method writes nothing after it.
						theCall.getResultStream(true);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// This call goes through dkRemoteAbstractDatastoreExt, so the target must also be of
			// that type or the cast throws ClassCastException. The same cast is used in cases 4,
			// 8, 11, 13 and 16.
			case 1:	// changePassword(java.lang.String, java.lang.String, java.lang.String)
				{
					java.lang.String $param_String_1;
					java.lang.String $param_String_2;
					java.lang.String $param_String_3;
					// Three Strings are read in parameter order. Swapping any two on the sending
					// side would hand the server method the wrong values without any error being
					// raised.
					try {
						java.io.ObjectInput in = theCall.getInputStream();
						$param_String_1 = (java.lang.String) in.readObject();
						$param_String_2 = (java.lang.String) in.readObject();
						$param_String_3 = (java.lang.String) in.readObject();
					} catch (java.io.IOException ioexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
					} catch (java.lang.ClassNotFoundException classnotfoundexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
					} finally {
						theCall.releaseInputStream();
					}
					((dkRemoteAbstractDatastoreExt)server).changePassword($param_String_1, $param_String_2, $param_String_3);
					
					try {
						theCall.getResultStream(true);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// checkIn, entry 2: one data object in, nothing returned, with the same read, release,
			// call and reply order as case 0.
			case 2: // checkIn(com.ibm.mm.sdk.common.dkDataObject)
				{
					com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
					try {
						java.io.ObjectInput in = theCall.getInputStream();
						$param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject( );
					} catch (java.io.IOException ioexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
					} catch (java.lang.ClassNotFoundException classnotfoundexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
					} finally {
						theCall.releaseInputStream( );
					}
					server.checkIn($param_dkDataObject_1);
					
					try {
						theCall.getResultStream(true);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// checkOut, entry 3: one data object in, nothing returned.
			case 3: // checkOut(com.ibm.mm.sdk.common.dkDataObject)
				{
					com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
					try {
						java.io.ObjectInput in = theCall.getInputStream();
						$param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject( );
					} catch (java.io.IOException ioexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
					} catch (java.lang.ClassNotFoundException classnotfoundexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
					} finally {
						theCall.releaseInputStream( );
					}
					server.checkOut($param_dkDataObject_1);
					
					try {
						theCall.getResultStream(true);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// checkedOutUserid, entry 4: one data object in and a String out, called through the
			// dkRemoteAbstractDatastoreExt cast.
			case 4:	// checkedOutUserid(com.ibm.mm.sdk.common.dkDataObject)
				{
					com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
					try {
						java.io.ObjectInput in = theCall.getInputStream();
						$param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
					} catch (java.io.IOException ioexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
					} catch (java.lang.ClassNotFoundException classnotfoundexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
					} finally {
						theCall.releaseInputStream();
					}
					java.lang.String $result =  ((dkRemoteAbstractDatastoreExt)server).checkedOutUserid($param_dkDataObject_1);
					
				
					try {
						// The String result is written with writeObject, so a null result goes
						// back as null.
						java.io.ObjectOutput out = theCall.getResultStream(true);
						out.writeObject($result);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// getCommonPrivilege, entry 5, takes no parameters.
			case 5: // getCommonPrivilege()
				{
					// Nothing is read, but the input stream is still released before the call,
					// which keeps the same order as the cases that read arguments.
					theCall.releaseInputStream();
					com.ibm.mm.sdk.common.DKCommonPrivilege $result = server.getCommonPrivilege();
					
					try {
						java.io.ObjectOutput out = theCall.getResultStream(true);
						out.writeObject($result);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// getDatastore, entry 6: no arguments, and the returned dkRemoteDatastore is written
			// as one object.
			case 6: // getDatastore()
				{
					theCall.releaseInputStream();
					dkRemoteDatastore $result = server.getDatastore();
					
					try {
						java.io.ObjectOutput out = theCall.getResultStream(true);
						out.writeObject($result);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// getName, entry 7: no arguments and a String result.
			case 7:	// getName()
				{
					theCall.releaseInputStream();
					java.lang.String $result = server.getName();
					
					try {
						java.io.ObjectOutput out = theCall.getResultStream(true);
						out.writeObject($result);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// isCheckedOut, entry 8: one data object in and a primitive boolean out.
			case 8:	// isCheckedOut(com.ibm.mm.sdk.common.dkDataObject)
				{
					com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
					try {
						java.io.ObjectInput in = theCall.getInputStream();
						$param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
					} catch (java.io.IOException ioexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
					} catch (java.lang.ClassNotFoundException classnotfoundexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
					} finally {
						theCall.releaseInputStream();
					}
					boolean $result =  ((dkRemoteAbstractDatastoreExt)server).isCheckedOut($param_dkDataObject_1);
					
					try {
						java.io.ObjectOutput out = theCall.getResultStream(true);
						// The boolean goes out with writeBoolean as a primitive, not as a Boolean
						// object, so the reading side has to read a primitive as well.
						out.writeBoolean($result);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// isSupported, entry 9: one String in and one primitive boolean out through
			// writeBoolean.
			case 9:
				{
					java.lang.String $param_String_1;
					try {
						java.io.ObjectInput in = theCall.getInputStream();
						$param_String_1 = (java.lang.String) in.readObject();
					} catch (java.io.IOException ioexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
					} catch (java.lang.ClassNotFoundException classnotfoundexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
					} finally {
						theCall.releaseInputStream();
					}
					boolean $result = server.isSupported($param_String_1);
					
					try {
						java.io.ObjectOutput out = theCall.getResultStream(true);
						out.writeBoolean($result);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// listFunctions, entry 10, takes no arguments.
			case 10:
				{
					theCall.releaseInputStream();
					java.lang.String $result[] = server.listFunctions();
					
					try {
						java.io.ObjectOutput out = theCall.getResultStream(true);
						// The whole String array is written as a single object, so an empty array
						// and a null result stay distinct for the caller.
						out.writeObject($result);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// moveObject, entry 11: a data object and then a String are read in that order, and
			// the data object returned by the server is sent back with writeObject.
			case 11:	// moveObject(com.ibm.mm.sdk.common.dkDataObject, java.lang.String)
				{
					com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
					java.lang.String $param_String_2;
					try {
						java.io.ObjectInput in = theCall.getInputStream();
						$param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
						$param_String_2 = (java.lang.String) in.readObject();
					} catch (java.io.IOException ioexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
					} catch (java.lang.ClassNotFoundException classnotfoundexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
					} finally {
						theCall.releaseInputStream();
					}
					com.ibm.mm.sdk.common.dkDataObject $result =  ((dkRemoteAbstractDatastoreExt)server).moveObject($param_dkDataObject_1, $param_String_2);
					try {
						java.io.ObjectOutput out = theCall.getResultStream(true);
						out.writeObject($result);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// removeFromFolder, entry 12, mirrors case 0: two data objects are read in order and
			// nothing is returned.
			case 12: // removeFromFolder(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)
				{
					com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
					com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_2;
					try {
						java.io.ObjectInput in = theCall.getInputStream();
						$param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
						$param_dkDataObject_2 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
					} catch (java.io.IOException ioexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
					} catch (java.lang.ClassNotFoundException classnotfoundexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
					} finally {
						theCall.releaseInputStream();
					}
					server.removeFromFolder($param_dkDataObject_1, $param_dkDataObject_2);
					
					try {
						theCall.getResultStream(true);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// retrieveFormOverlay, entry 13: one String in, and a dkXDO out through writeObject,
			// reached through the dkRemoteAbstractDatastoreExt cast.
			case 13: // retrieveFormOverlay(java.lang.String)
				{
					java.lang.String $param_String_1;
					try {
						java.io.ObjectInput in = theCall.getInputStream();
						$param_String_1 = (java.lang.String) in.readObject();
					} catch (java.io.IOException ioexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
					} catch (java.lang.ClassNotFoundException classnotfoundexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
					} finally {
						theCall.releaseInputStream();
					}
					com.ibm.mm.sdk.common.dkXDO $result =  ((dkRemoteAbstractDatastoreExt)server).retrieveFormOverlay($param_String_1);
					
					try {
						java.io.ObjectOutput out = theCall.getResultStream(true);
						out.writeObject($result);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// setDatastore, entry 14: the single argument is read as an object and cast to
			// dkRemoteDatastore before being passed to the server.
			case 14:
				{
					com.ibm.mm.sdk.remote.dkRemoteDatastore $param_dkRemoteDatastore_1;
					try {
						java.io.ObjectInput in = theCall.getInputStream();
						$param_dkRemoteDatastore_1 = (com.ibm.mm.sdk.remote.dkRemoteDatastore) in.readObject();
					} catch (java.io.IOException ioexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
					} catch (java.lang.ClassNotFoundException classnotfoundexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
					} finally {
						theCall.releaseInputStream();
					}
					// Only after this returns normally is the result stream opened, so a failure
					// inside setDatastore sends no normal reply from this case.
					server.setDatastore($param_dkRemoteDatastore_1);
					try {
						theCall.getResultStream(true);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// setName, entry 15: one String in, nothing returned.
			case 15:
				{
					java.lang.String $param_String_1;
					try {
						java.io.ObjectInput in = theCall.getInputStream();
						$param_String_1 = (java.lang.String) in.readObject();
					} catch (java.io.IOException ioexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
					} catch (java.lang.ClassNotFoundException classnotfoundexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
					} finally {
						theCall.releaseInputStream();
					}
					server.setName($param_String_1);
					try {
						theCall.getResultStream(true);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// unlockCheckedOut, entry 16: one data object in, nothing returned, called through the
			// dkRemoteAbstractDatastoreExt cast.
			case 16:
				{
					com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
					try {
						java.io.ObjectInput in = theCall.getInputStream();
						$param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
					} catch (java.io.IOException ioexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", ioexception);
					} catch (java.lang.ClassNotFoundException classnotfoundexception) {
						throw new java.rmi.UnmarshalException("error unmarshalling arguments", classnotfoundexception);
					} finally {
						theCall.releaseInputStream();
					}
					((dkRemoteAbstractDatastoreExt)server).unlockCheckedOut($param_dkDataObject_1);
					
					try {
						theCall.getResultStream(true);
					} catch (java.io.IOException ioexception1) {
						throw new java.rmi.MarshalException("error marshalling return", ioexception1);
					}
				}
				break;
				
			// Any opnum outside 0 to 16 lands here, for example 17 or -1. The input stream is
			// neither read nor released in this branch.
			default:
				throw new java.rmi.UnmarshalException("invalid method number");
		}
	}
}
