/*
 * Receives remote calls for a DKRemoteDatastoreExtImpDL object, works out which of its eighteen
 * methods each call names, reads the arguments from the call stream, invokes that method on the
 * server object and writes any return value back. The static operations table fixes the numbering:
 * index i of the array, the i-th hash branch and case i of the switch all refer to the same method
 * signature. A caller names the method either by a per-method hash (negative operation number) or
 * by an index plus the interface hash. In every case the input stream is released before the
 * server method runs, and the result stream is opened only after it returns normally.
 */
package com.ibm.mm.sdk.remote;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Implements the java.rmi.server.Skeleton contract, so it is stateless apart from the two static
 * tables below and can serve any number of calls on the same server object.
 */
public final class DKRemoteDatastoreExtImpDL_Skel implements Skeleton {
    /**
     * Order is significant: an entry's position is the operation number dispatch uses, so
     * inserting or reordering an entry without renumbering the hash branches and the switch cases
     * would route calls to the wrong method.
     */
    private static final Operation[] operations = new Operation[] {
	new Operation("void addToFolder(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("void checkIn(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void checkOut(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("java.lang.String checkedOutUserid(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege()"),
	new Operation("com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege(com.ibm.mm.sdk.common.dkDataObject)"),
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
     * Compared only when the caller supplies a non-negative operation number; a caller built
     * against a different method set sends a different value and is rejected before any argument
     * is read.
     */
    private static final long interfaceHash = 7865032513473014327L;
    
    /**
     * Returns a copy of the array so a caller cannot reorder or overwrite entries in the shared
     * static table; the Operation elements themselves are not copied.
     */
    public Operation[] getOperations() {
	return (Operation[]) operations.clone();
    }
    
    /**
     * Resolves opnum, casts obj, then runs exactly one switch case: unmarshal the arguments,
     * release the input, call the server, open the result stream and write the return value if
     * there is one. Any exception thrown by the server method is not caught here and leaves
     * dispatch before a result stream is opened.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// A negative number means the method was identified by its hash, which is turned into the
	// table index here; for example, a hash equal to the second constant sets opnum to 1 and the
	// switch then runs changePassword.
	if (opnum < 0) {
	    if (hash == -659083376461995068L) {
		opnum = 0;
	    } else if (hash == -8413394035692197015L) {
		opnum = 1;
	    } else if (hash == -4811168081467964466L) {
		opnum = 2;
	    } else if (hash == -9172284310138602212L) {
		opnum = 3;
	    } else if (hash == -1919450904583076821L) {
		opnum = 4;
	    } else if (hash == -9000270434734196312L) {
		opnum = 5;
	    } else if (hash == 5917150702834529049L) {
		opnum = 6;
	    } else if (hash == 7091307979028327643L) {
		opnum = 7;
	    } else if (hash == 6317137956467216454L) {
		opnum = 8;
	    } else if (hash == 350697529171383530L) {
		opnum = 9;
	    } else if (hash == 8477688199554344530L) {
		opnum = 10;
	    } else if (hash == -2715314396461157127L) {
		opnum = 11;
	    } else if (hash == 1283301656844205812L) {
		opnum = 12;
	    } else if (hash == -340328746082880041L) {
		opnum = 13;
	    } else if (hash == -4300681763343801155L) {
		opnum = 14;
	    } else if (hash == 393784201024616964L) {
		opnum = 15;
	    } else if (hash == 1344297395548290975L) {
		opnum = 16;
	    } else if (hash == -1079451184225352005L) {
		opnum = 17;
	    } else {
		// A hash matching none of the eighteen constants is rejected before any argument is read.
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    // With an explicit index, only the interface hash is checked; the index itself is
	    // range-checked later by the switch default.
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}
	
	// Throws ClassCastException if the registered object is not a DKRemoteDatastoreExtImpDL,
	// before any argument is read.
	DKRemoteDatastoreExtImpDL server = (DKRemoteDatastoreExtImpDL) obj;
	switch (opnum) {
	// addToFolder takes two data objects, read in the same order the caller wrote them; swapping
	// the two reads would swap the arguments.
	case 0:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_2;
		try {
		    // The stream yields arguments strictly in declaration order, so every readObject must
		    // match the parameter list positionally.
		    ObjectInput in = call.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		    $param_dkDataObject_2 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} finally {
		    // Placed in finally so the input is released whether unmarshalling succeeds or fails,
		    // and before the server method runs.
		    call.releaseInputStream();
		}
		// If this throws, the exception leaves dispatch and the result stream below is never
		// opened.
		server.addToFolder($param_dkDataObject_1, $param_dkDataObject_2);
		try {
		    // For a void method, opening the result stream with true marks a normal return;
		    // nothing else is written.
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	// changePassword receives three strings, read one after another in the order of its signature.
	case 1:
	    {
		java.lang.String $param_String_1;
		java.lang.String $param_String_2;
		java.lang.String $param_String_3;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_String_2 = (java.lang.String) in.readObject();
		    $param_String_3 = (java.lang.String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} finally {
		    call.releaseInputStream();
		}
		// The three strings are passed on exactly as read; a null written by the caller arrives
		// here as null.
		server.changePassword($param_String_1, $param_String_2, 
				      $param_String_3);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 2:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} finally {
		    call.releaseInputStream();
		}
		// checkIn, checkOut and unlockCheckedOut share this shape: one data object in, no return
		// value.
		server.checkIn($param_dkDataObject_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 3:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} finally {
		    call.releaseInputStream();
		}
		server.checkOut($param_dkDataObject_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 4:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} finally {
		    call.releaseInputStream();
		}
		// The returned String is written with writeObject, so a null result is sent back as null
		// rather than failing.
		java.lang.String $result
		    = server.checkedOutUserid($param_dkDataObject_1);
		try {
		    call.getResultStream(true)
			.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 5:
	    {
		// No arguments to read, but the input is still released before the server call, matching
		// the cases that do read arguments.
		call.releaseInputStream();
		com.ibm.mm.sdk.common.DKCommonPrivilege $result
		    = server.getCommonPrivilege();
		try {
		    call.getResultStream(true)
			.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 6:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} finally {
		    call.releaseInputStream();
		}
		// Overload of case 5 that takes a data object; the two are told apart only by their table
		// position and hash.
		com.ibm.mm.sdk.common.DKCommonPrivilege $result
		    = server.getCommonPrivilege($param_dkDataObject_1);
		try {
		    call.getResultStream(true)
			.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 7:
	    {
		call.releaseInputStream();
		// getDatastore returns a dkRemoteDatastore, which is written back as a single object.
		com.ibm.mm.sdk.remote.dkRemoteDatastore $result
		    = server.getDatastore();
		try {
		    call.getResultStream(true)
			.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 8:
	    {
		call.releaseInputStream();
		java.lang.String $result = server.getName();
		try {
		    call.getResultStream(true)
			.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 9:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} finally {
		    call.releaseInputStream();
		}
		// A primitive boolean result is written with writeBoolean rather than boxed with
		// writeObject; the caller must read it the same way.
		boolean $result = server.isCheckedOut($param_dkDataObject_1);
		try {
		    call.getResultStream(true)
			.writeBoolean($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 10:
	    {
		java.lang.String $param_String_1;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} finally {
		    call.releaseInputStream();
		}
		boolean $result = server.isSupported($param_String_1);
		try {
		    call.getResultStream(true)
			.writeBoolean($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 11:
	    {
		call.releaseInputStream();
		// The whole String array is written as a single object, so its length and elements travel
		// together.
		java.lang.String[] $result = server.listFunctions();
		try {
		    call.getResultStream(true)
			.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 12:
	    {
		// moveObject reads a data object followed by a string, in that order, and returns a data
		// object.
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		java.lang.String $param_String_2;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		    $param_String_2 = (java.lang.String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} finally {
		    call.releaseInputStream();
		}
		// The returned data object is written back as a single object, so a null result is sent as
		// null.
		com.ibm.mm.sdk.common.dkDataObject $result
		    = server.moveObject($param_dkDataObject_1, $param_String_2);
		try {
		    call.getResultStream(true)
			.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 13:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_2;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		    $param_dkDataObject_2 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} finally {
		    call.releaseInputStream();
		}
		// Mirror of case 0 with the same argument order; only the server method differs.
		server.removeFromFolder($param_dkDataObject_1, 
					$param_dkDataObject_2);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 14:
	    {
		java.lang.String $param_String_1;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} finally {
		    call.releaseInputStream();
		}
		// The dkXDO returned for the given string is written back as a single object.
		com.ibm.mm.sdk.common.dkXDO $result
		    = server.retrieveFormOverlay($param_String_1);
		try {
		    call.getResultStream(true)
			.writeObject($result);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 15:
	    {
		com.ibm.mm.sdk.remote.dkRemoteDatastore $param_dkRemoteDatastore_1;
		try {
		    ObjectInput in = call.getInputStream();
		    // The datastore argument arrives through the same object stream as the other arguments
		    // and is cast to dkRemoteDatastore after reading.
		    $param_dkRemoteDatastore_1
			= (com.ibm.mm.sdk.remote.dkRemoteDatastore) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} finally {
		    call.releaseInputStream();
		}
		server.setDatastore($param_dkRemoteDatastore_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 16:
	    {
		java.lang.String $param_String_1;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} finally {
		    call.releaseInputStream();
		}
		// setName takes one string and returns nothing, so only the normal-return marker is sent.
		server.setName($param_String_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 17:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		try {
		    ObjectInput in = call.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} catch (ClassNotFoundException e) {
		    throw new UnmarshalException("error unmarshalling arguments", 
						 e);
		} finally {
		    call.releaseInputStream();
		}
		server.unlockCheckedOut($param_dkDataObject_1);
		try {
		    call.getResultStream(true);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	// Reached when a non-negative index passed the interface hash check but is 18 or more; the
	// hash path cannot get here because it only assigns 0 to 17.
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }
}
