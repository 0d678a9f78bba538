/*
 * Forwards each datastore call made on this client-side RMI stub to a remote object through the
 * RemoteRef held in the inherited ref field. Every method branches on the static useNewInvoke
 * flag, which only the static initializer sets. One branch is the reflective RemoteRef.invoke,
 * which takes a java.lang.reflect.Method, a boxed argument array and a per-method hash. The other
 * is the older newCall, invoke, done sequence, which names the method by its position in
 * operations plus interfaceHash, writes arguments in parameter order and reads any result back
 * before releasing the call. Stream failures become MarshalException or UnmarshalException; other
 * exceptions pass through unchanged.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;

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
 * Operation numbers in the methods below are positions in operations, from 0 for addExtension up
 * to 85 for validateConnection. Inserting, removing or reordering a table entry shifts every later
 * number, so the table and the numbers passed to newCall must be edited together.
 */
public final class DKRemoteDatastoreImpJDBC_Stub extends RemoteStub implements dkRemoteDatastoreJDBC, dkRemoteDatastore, Remote {

	/**
	 * Sends an extension name and object, and nothing comes back. The reflective branch packs both
	 * into an Object array in parameter order, together with the long hash tied to this exact
	 * signature. The older branch writes them to the call stream as operation 0. The hash literals
	 * in every method belong to their signatures, so a changed parameter list needs a matching
	 * hash and table entry.
	 */
	@Override
	public void addExtension(String name, dkExtension ext) throws DKException, RemoteException, Exception {
		try {
			// The branch is fixed per JVM by the static initializer rather than chosen per call,
			// so one process never mixes the two protocols.
			if (useNewInvoke)
				ref.invoke(this, addExtensionMethod, new Object[] { name, ext }, 1628064864906356638L);
			else {
				// newCall opens a call for operation 0 and stamps it with interfaceHash, which
				// identifies the interface as a whole rather than this single method.
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 0, interfaceHash);
				try {
					// The order of the writes is part of the wire layout of operation 0: name
					// first, then ext.
					ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
					out.writeObject(ext);
				} catch (java.io.IOException e) {
					// An IOException while writing is wrapped in MarshalException, a
					// RemoteException subclass. It therefore fits the declared throws list and
					// stays distinct from failures raised by the remote method itself.
					throw new MarshalException("error marshalling arguments", e);
				}
				// invoke sends the request and blocks for the reply; an exception thrown on the
				// remote side is rethrown from this call.
				ref.invoke(call);
				// done lets the reference layer clean up or reuse the connection once the void
				// reply has arrived.
				ref.done(call);
			}

		} catch (DKException e) {
			// Each clause rethrows the same exception object without wrapping, so DKException,
			// RemoteException and any other Exception reach the caller exactly as raised. A chain
			// of this shape ends every method in the class.
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Sends one data object as operation 1 and returns the dkDataObject carried in the reply. The
	 * caller gets whatever the reply deserializes to, not the dObj reference it passed in.
	 */
	@Override
	public dkDataObject addObject(dkDataObject dObj) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				// The reflective invoke hands back a plain Object; the cast throws
				// ClassCastException if the reply holds some other type.
				Object $result = ref.invoke(this, addObjectMethod, new Object[] { dObj }, 8823308749457537151L);
				return ((dkDataObject) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 1, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(dObj);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				ref.invoke(call);

				// The result can only be read after invoke has returned, because only then does
				// getInputStream expose the serialized return value.
				dkDataObject $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkDataObject) in.readObject();
				} catch (java.io.IOException e) {
					// I/O errors here, and a reply class that cannot be loaded on this side, both
					// surface as UnmarshalException.
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					// done sits in finally, so the call is released even when reading or casting
					// the result fails.
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Variant of addObject that carries an int options value, operation 2. For options 3, the
	 * reflective branch passes new Integer(3) in a two-element array that stands for the int
	 * parameter of the reflected method. The older branch never boxes the value; it writes the
	 * four bytes of the int directly after dObj.
	 */
	@Override
	public dkDataObject addObject(dkDataObject dObj, int options) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, addObjectWithFlagsMethod,
						new Object[] { dObj, new Integer(options) }, 9026311532500015304L);
				return ((dkDataObject) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 2, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(dObj);
					// writeInt puts a raw primitive on the stream, not a serialized Integer, so
					// this position has to be read back as an int.
					out.writeInt(options);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				ref.invoke(call);

				dkDataObject $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkDataObject) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Variant of addObject with a DKNVPair array, operation 3. The array travels as one serialized
	 * object. A null array is written as null and a zero-length array as a zero-length array, so
	 * the two stay distinct on the wire.
	 */
	@Override
	public dkDataObject addObject(dkDataObject dObj, DKNVPair pairs[]) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				// The pairs array is a single element of the argument array, not spread into it,
				// so the Object array has exactly two entries.
				Object $result = ref.invoke(this, addObjectWithPairsMethod, new Object[] { dObj, pairs },
						-9051609397960448980L);
				return ((dkDataObject) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 3, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(dObj);
					out.writeObject(pairs);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				ref.invoke(call);

				dkDataObject $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkDataObject) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Batch form for a dkCollection, operation 4. The whole collection is serialized as one object
	 * graph in a single round trip, and the reply is read as one dkCollection.
	 */
	@Override
	public dkCollection addObjects(dkCollection objects) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, addObjectsMethod, new Object[] { objects }, 5601098087407414047L);
				return ((dkCollection) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 4, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(objects);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				ref.invoke(call);

				dkCollection $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkCollection) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Batch add with an int options value, operation 5. The collection is written first and the
	 * int second, which matches the Class array registered for addObjectsWithFlagsMethod.
	 */
	@Override
	public dkCollection addObjects(dkCollection objects, int options) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, addObjectsWithFlagsMethod,
						new Object[] { objects, new Integer(options) }, -5443625030856726582L);
				return ((dkCollection) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 5, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(objects);
					out.writeInt(options);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				ref.invoke(call);

				dkCollection $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkCollection) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Batch add with a DKNVPair array, operation 6. The collection and the array are each written
	 * as one object, in that order.
	 */
	@Override
	public dkCollection addObjects(dkCollection objects, DKNVPair pairs[]) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, addObjectsWithPairsMethod, new Object[] { objects, pairs },
						7234465231134047488L);
				return ((dkCollection) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 6, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(objects);
					out.writeObject(pairs);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				ref.invoke(call);

				dkCollection $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkCollection) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Sends user id, old password and new password in that order as operation 7. All three are
	 * Strings, so the write order alone tells them apart. Nothing is returned, so a rejected
	 * change can only show up as a thrown exception.
	 */
	@Override
	public void changePassword(String useridP, String oldPasswordP, String newPasswordP)
			throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, changePasswordMethod, new Object[] { useridP, oldPasswordP, newPasswordP },
						-8413394035692197015L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 7, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(useridP);
					out.writeObject(oldPasswordP);
					out.writeObject(newPasswordP);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}

		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Parameterless cache clear, operation 8. Because there are no arguments, the reflective
	 * branch passes a null argument array, and the older branch goes straight from newCall to
	 * invoke without opening the output stream.
	 */
	@Override
	public void clearCache() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, clearCacheMethod, (Object[]) null, 8178369660667551995L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 8, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}

		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Cache clear with an int flags value, operation 9. For flags 2, the reflective branch sends
	 * new Integer(2). The older branch writes the same value with writeInt, so its stream holds
	 * four bytes rather than a serialized Integer.
	 */
	@Override
	public void clearCache(int flags) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, clearCacheWithFlagsMethod, new Object[] { new Integer(flags) },
						-4168827863999655139L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 9, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeInt(flags);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Commit with no arguments and no result, operation 10. Success is signalled only by returning
	 * normally.
	 */
	@Override
	public void commit() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, commitMethod, (Object[]) null, 8461082169793485964L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 10, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}

		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Opens the remote connection as operation 11 with four strings in the fixed order name, user
	 * id, password, type. All four share the String type, so reordering the writes or the array
	 * entries would silently swap values rather than fail.
	 */
	@Override
	public void connect(String dsName, String dsUid, String pwd, String dsType)
			throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, connectMethod, new Object[] { dsName, dsUid, pwd, dsType }, -3884117110797671062L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 11, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(dsName);
					out.writeObject(dsUid);
					out.writeObject(pwd);
					out.writeObject(dsType);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Credential-based connect, operation 12, sending name, authentication data and type in that
	 * order. DKLogonFailure has its own clause ahead of DKException, but every clause rethrows
	 * unchanged, so the caller sees the same exception either way.
	 */
	@Override
	public void connectWithCredential(String dsName, DKAuthenticationData authData, String dsType)
			throws DKLogonFailure, DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, connectWithCredentialMethod, new Object[] { dsName, authData, dsType },
						-7576016364425271154L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 12, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(dsName);
					out.writeObject(authData);
					out.writeObject(dsType);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKLogonFailure e) {
			throw e;
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Credential-based connect that also carries user id and password, operation 13. Five
	 * arguments go out in the order name, authentication data, user id, password, type, which must
	 * match both the reflected Class array and the table entry.
	 */
	@Override
	public void connectWithCredential(String dsName, DKAuthenticationData authData, String dsUid, String pwd,
			String dsType) throws DKLogonFailure, DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, connectWithCredentialAndOptionsMethod,
						new Object[] { dsName, authData, dsUid, pwd, dsType }, -2368753447868518916L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 13, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(dsName);
					out.writeObject(authData);
					out.writeObject(dsUid);
					out.writeObject(pwd);
					out.writeObject(dsType);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKLogonFailure e) {
			throw e;
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Fetches a DKHandle with no arguments, operation 14. On the older branch nothing is written
	 * before invoke; the only data crossing the wire is the reply.
	 */
	@Override
	public DKHandle connection() throws RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, connectionMethod, (Object[]) null, 7654325122654606254L);
				return ((DKHandle) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 14, interfaceHash);
				ref.invoke(call);

				DKHandle $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (DKHandle) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Asks for a new DKDDO from a string and an int, operation 15. On the older path the stream
	 * holds a serialized String followed by the four big-endian bytes of the int; for ddoType 1
	 * those bytes are 00 00 00 01.
	 */
	@Override
	public DKDDO createDDO(String idcMimeTypeP, int ddoType) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, createDDOMethod,
						new Object[] { idcMimeTypeP, new Integer(ddoType) }, -4443337233316546506L);
				return ((DKDDO) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 15, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(idcMimeTypeP);
					out.writeInt(ddoType);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				DKDDO $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (DKDDO) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Builds a dkQuery from a DKCQExpr, operation 16. The expression is serialized whole, and the
	 * reply is cast to dkQuery.
	 */
	@Override
	public dkQuery createQuery(DKCQExpr cqNode) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, createQueryMethod, new Object[] { cqNode }, -7668177686710226311L);
				return ((dkQuery) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 16, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(cqNode);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				ref.invoke(call);

				dkQuery $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkQuery) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Builds a dkQuery from a query string, a short language code and a DKNVPair array, operation
	 * 17. The short is boxed as Short on the reflective branch and written with writeShort, as two
	 * bytes, on the older one. Its reflected Method is looked up on dkRemoteQueryManager, not on
	 * dkRemoteDatastore.
	 */
	@Override
	public dkQuery createQuery(String queryString, short language, DKNVPair parameters[])
			throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, createQueryWithPairsMethod,
						new Object[] { queryString, new Short(language), parameters }, -3226812685792682254L);
				return ((dkQuery) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 17, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(queryString);
					out.writeShort(language);
					out.writeObject(parameters);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkQuery $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkQuery) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Reads the dkDatastoreDef with no arguments, operation 18. The reply is cast to
	 * dkDatastoreDef after invoke.
	 */
	@Override
	public dkDatastoreDef datastoreDef() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, datastoreDefMethod, (Object[]) null, -6809741981394435736L);
				return ((dkDatastoreDef) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 18, interfaceHash);
				ref.invoke(call);

				dkDatastoreDef $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkDatastoreDef) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns the datastore name string, operation 19. Neither the throws list nor the catch chain
	 * names DKException, so only RemoteException and other Exception types pass through.
	 */
	@Override
	public String datastoreName() throws RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, datastoreNameMethod, (Object[]) null, 6580713408917705078L);
				return ((String) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 19, interfaceHash);
				ref.invoke(call);

				String $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (String) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns the datastore type string, operation 20. A null reply passes the String cast and
	 * reaches the caller as null.
	 */
	@Override
	public String datastoreType() throws RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, datastoreTypeMethod, (Object[]) null, -432215258384019030L);
				return ((String) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 20, interfaceHash);
				ref.invoke(call);

				String $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (String) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Deletes one data object, operation 21. The reply is void, so the caller learns of a failure
	 * only through an exception.
	 */
	@Override
	public void deleteObject(dkDataObject dObj) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, deleteObjectMethod, new Object[] { dObj }, -4897349919443472508L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 21, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(dObj);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Delete with an int options value, operation 22. dObj is written first and the int second,
	 * the same layout as the other variants that take options.
	 */
	@Override
	public void deleteObject(dkDataObject dObj, int options) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, deleteObjectWithFlagsMethod, new Object[] { dObj, new Integer(options) },
						-4049670275465301404L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 22, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(dObj);
					out.writeInt(options);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Delete with a DKNVPair array, operation 23. dObj and pairs are written as two separate
	 * objects.
	 */
	@Override
	public void deleteObject(dkDataObject dObj, DKNVPair pairs[]) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, deleteObjectWithPairsMethod, new Object[] { dObj, pairs }, -8472202775001155342L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 23, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(dObj);
					out.writeObject(pairs);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Batch delete for a dkCollection, operation 24. The whole collection is sent as one object
	 * and no result is read back, so done follows invoke directly.
	 */
	@Override
	public void deleteObjects(dkCollection objects) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, deleteObjectsMethod, new Object[] { objects }, 5225747915283510399L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 24, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(objects);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Batch delete with options, operation 25. For example, options 4 goes out as Integer 4 in a
	 * two-element argument array, or as writeInt(4) after the collection.
	 */
	@Override
	public void deleteObjects(dkCollection objects, int options) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, deleteObjectsWithFlagsMethod, new Object[] { objects, new Integer(options) },
						-6002769492855575219L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 25, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(objects);
					out.writeInt(options);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Batch delete with a DKNVPair array, operation 26. The collection and the array are written
	 * as objects in parameter order.
	 */
	@Override
	public void deleteObjects(dkCollection objects, DKNVPair pairs[]) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, deleteObjectsWithPairsMethod, new Object[] { objects, pairs }, 6280345208693146257L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 26, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(objects);
					out.writeObject(pairs);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * destroy, operation 27, takes and returns nothing. It reports failure only by exception.
	 */
	@Override
	public void destroy() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, destroyMethod, (Object[]) null, 6818594404755407126L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 27, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}

		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * disconnect, operation 28, sends no arguments and reads no reply, so the older branch is just
	 * newCall, invoke, done.
	 */
	@Override
	public void disconnect() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, disconnectMethod, (Object[]) null, 306233591116227310L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 28, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Evaluates a DKCQExpr, operation 29, and returns the reply as a plain Object with no cast.
	 * Any type the reply deserializes to, or null, reaches the caller, so callers must test the
	 * type themselves.
	 */
	@Override
	public Object evaluate(DKCQExpr cqNode) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, evaluateExprMethod, new Object[] { cqNode }, -4901538783593599555L);
				return ($result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 29, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(cqNode);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				Object $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Evaluates a dkQuery, operation 30. Like the other evaluate forms, it returns the reply as an
	 * uncast Object.
	 */
	@Override
	public Object evaluate(dkQuery query) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, evaluateQueryMethod, new Object[] { query }, 3192171081531551237L);
				return ($result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 30, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(query);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				ref.invoke(call);

				Object $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Evaluates a dkSearchTemplate, operation 31, and hands back the raw Object from the reply.
	 */
	@Override
	public Object evaluate(dkSearchTemplate tmpl) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, evaluateTemplateMethod, new Object[] { tmpl }, -5034074103371764952L);
				return ($result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 31, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(tmpl);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				ref.invoke(call);

				Object $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Evaluates a query string with a short language code and a DKNVPair array, operation 32. On
	 * the older path the stream holds the String object, two bytes for the short, then the array
	 * object. The reflected Method comes from dkRemoteQueryEvaluator rather than
	 * dkRemoteDatastore.
	 */
	@Override
	public Object evaluate(String queryString, short language, DKNVPair parameters[]) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, evaluateStringMethod,
						new Object[] { queryString, new Short(language), parameters }, -6986839210583505971L);
				return ($result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 32, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(queryString);
					out.writeShort(language);
					out.writeObject(parameters);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				Object $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Executes a DKCQExpr, operation 33, and returns a dkRemoteResultSetCursor. The overload that
	 * also takes a cursorType returns dkRemoteRSCursor instead, so callers cannot swap the two
	 * forms freely.
	 */
	@Override
	public dkRemoteResultSetCursor execute(DKCQExpr cqExpr) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, executeExprMethod, new Object[] { cqExpr }, 5863679754955943341L);
				return ((dkRemoteResultSetCursor) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 33, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(cqExpr);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkRemoteResultSetCursor $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkRemoteResultSetCursor) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Executes a DKCQExpr with an int cursorType, operation 34, and casts the reply to
	 * dkRemoteRSCursor. For cursorType 1, the older stream holds the expression object followed by
	 * writeInt(1).
	 */
	@Override
	public dkRemoteRSCursor execute(DKCQExpr cqExpr, int cursorType) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, executeExprWithFlagsMethod,
						new Object[] { cqExpr, new Integer(cursorType) }, -6305371228731611792L);
				return ((dkRemoteRSCursor) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 34, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(cqExpr);
					out.writeInt(cursorType);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkRemoteRSCursor $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkRemoteRSCursor) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Executes a dkQuery, operation 35, and casts the reply to dkRemoteResultSetCursor.
	 */
	@Override
	public dkRemoteResultSetCursor execute(dkQuery query) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, executeQueryMethod, new Object[] { query }, 1775306064858119762L);
				return ((dkRemoteResultSetCursor) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 35, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(query);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkRemoteResultSetCursor $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkRemoteResultSetCursor) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Executes a dkQuery with a cursorType, operation 36. The query object goes out before the
	 * int, and the reply is cast to dkRemoteRSCursor.
	 */
	@Override
	public dkRemoteRSCursor execute(dkQuery query, int cursorType) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, executeQueryWithFlagsMethod,
						new Object[] { query, new Integer(cursorType) }, 1745938496414088308L);
				return ((dkRemoteRSCursor) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 36, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(query);
					out.writeInt(cursorType);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkRemoteRSCursor $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkRemoteRSCursor) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Executes a dkSearchTemplate with a cursorType, operation 37. This stub has no template form
	 * of execute without cursorType, so this is the only execute entry for templates.
	 */
	@Override
	public dkRemoteRSCursor execute(dkSearchTemplate tmpl, int cursorType) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, executeTemplateWithFlagsMethod,
						new Object[] { tmpl, new Integer(cursorType) }, -160737874052562587L);
				return ((dkRemoteRSCursor) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 37, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(tmpl);
					out.writeInt(cursorType);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkRemoteRSCursor $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkRemoteRSCursor) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Executes a query string with a short language code and a DKNVPair array, operation 38, and
	 * returns a dkRemoteResultSetCursor. Unlike evaluate and createQuery with the same parameters,
	 * its reflected Method is taken from dkRemoteDatastore.
	 */
	@Override
	public dkRemoteResultSetCursor execute(String queryString, short language, DKNVPair parameters[])
			throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, executeStringMethod,
						new Object[] { queryString, new Short(language), parameters }, 6500746228662190406L);
				return ((dkRemoteResultSetCursor) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 38, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(queryString);
					out.writeShort(language);
					out.writeObject(parameters);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkRemoteResultSetCursor $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkRemoteResultSetCursor) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Executes a query string with language, parameters and cursorType, operation 39. On the older
	 * path the values go out as a String object, writeShort, the array object, then writeInt. For
	 * language 2 and cursorType 5, the reflective argument array is {queryString, Short 2,
	 * parameters, Integer 5}.
	 */
	@Override
	public dkRemoteRSCursor execute(String queryString, short language, DKNVPair parameters[], int cursorType)
			throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, executeStringWithFlagsMethod,
						new Object[] { queryString, new Short(language), parameters, new Integer(cursorType) },
						-4078169147429399314L);
				return ((dkRemoteRSCursor) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 39, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(queryString);
					out.writeShort(language);
					out.writeObject(parameters);
					out.writeInt(cursorType);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkRemoteRSCursor $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkRemoteRSCursor) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Runs a DKCQExpr and hands results to a dkCallback, operation 40. The callback is written
	 * with writeObject after the expression, and the stub itself reads no reply.
	 */
	@Override
	public void executeWithCallback(DKCQExpr cqExpr, dkCallback callback) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, executeWithCallbackExprMethod, new Object[] { cqExpr, callback }, 7547717533975100110L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 40, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(cqExpr);
					out.writeObject(callback);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Callback form for a dkQuery, operation 41. The query and the callback are marshalled as two
	 * objects in that order, and nothing is returned.
	 */
	@Override
	public void executeWithCallback(dkQuery query, dkCallback callback) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, executeWithCallbackQueryMethod, new Object[] { query, callback }, -6133320382099828962L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 41, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(query);
					out.writeObject(callback);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Callback form for a dkSearchTemplate, operation 42. It follows the same two-object layout as
	 * the other callback forms.
	 */
	@Override
	public void executeWithCallback(dkSearchTemplate tmpl, dkCallback callback) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, executeWithCallbackTemplateMethod, new Object[] { tmpl, callback }, 7816368286532135724L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 42, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(tmpl);
					out.writeObject(callback);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Callback form for a query string, operation 43. The stream holds queryString, a two-byte
	 * language, the parameters array and finally the callback.
	 */
	@Override
	public void executeWithCallback(String queryString, short language, DKNVPair parameters[], dkCallback callback)
			throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, executeWithCallbackStringMethod,
						new Object[] { queryString, new Short(language), parameters, callback }, 7671138173994978221L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 43, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(queryString);
					out.writeShort(language);
					out.writeObject(parameters);
					out.writeObject(callback);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns the client id, operation 44. The branches read it differently: the reflective invoke
	 * returns an Integer that is unboxed, while the older branch reads a raw int with readInt.
	 */
	@Override
	public int getClientId() throws RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, getClientIdMethod, (Object[]) null, -4039637491932189335L);
				// Unboxing expects a non-null Integer. A reply of another type fails the cast, and
				// a null reply throws NullPointerException here.
				return (((Integer) $result).intValue());
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 44, interfaceHash);
				ref.invoke(call);

				int $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = in.readInt();
				} catch (java.io.IOException e) {
					// readInt cannot raise ClassNotFoundException, so only IOException needs
					// mapping to UnmarshalException.
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Looks up an extension by name, operation 45, and casts the reply to dkExtension. A null
	 * reply passes through as null.
	 */
	@Override
	public dkExtension getExtension(String name) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, getExtensionMethod, new Object[] { name }, -1202369462260886465L);
				return ((dkExtension) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 45, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkExtension $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkExtension) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Looks up a dkSchemaMapping by name, operation 46. The name is written as one object, and the
	 * reply is cast after invoke.
	 */
	@Override
	public dkSchemaMapping getMapping(String mapName) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, getMappingMethod, new Object[] { mapName }, -493920700691296658L);
				return ((dkSchemaMapping) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 46, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(mapName);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkSchemaMapping $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkSchemaMapping) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Reads the value of an int option, operation 47. The value comes back as an uncast Object
	 * whose type depends entirely on the reply. For example, getOption(7) sends Integer 7 or
	 * writeInt(7) and returns whatever object follows in the reply.
	 */
	@Override
	public Object getOption(int option) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, getOptionMethod, new Object[] { new Integer(option) },
						7518448976781376532L);
				return ($result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 47, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeInt(option);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				Object $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns a DKHandle for a DDO id string, operation 48. Neither the throws list nor the catch
	 * chain names DKException.
	 */
	@Override
	public DKHandle handle(String ddoId) throws RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, handleMethod, new Object[] { ddoId }, -340116417601111574L);
				return ((DKHandle) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 48, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(ddoId);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				DKHandle $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (DKHandle) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Reports connection state as a boolean, operation 49. The reflective branch receives a
	 * Boolean and unboxes it. The older branch reads one raw boolean with readBoolean, so only
	 * IOException is mapped.
	 */
	@Override
	public boolean isConnected() throws RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, isConnectedMethod, (Object[]) null, -6715212809260116089L);
				return (((Boolean) $result).booleanValue());
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 49, interfaceHash);
				ref.invoke(call);
				boolean $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = in.readBoolean();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns a String array of service names, operation 50. The table entry for this operation
	 * spells the array return with [] after the parameter list.
	 */
	@Override
	public String[] listAvailableServices() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listAvailableServicesMethod, (Object[]) null, -2734165739369276353L);
				return ((String[]) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 50, interfaceHash);
				ref.invoke(call);
				String $result[];
				try {
					ObjectInput in = call.getInputStream();
					// The reply is cast to String[]; a null reply stays null and an empty array
					// stays empty.
					$result = (java.lang.String[]) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns data source names as a String array, operation 51. Nothing is written before invoke.
	 */
	@Override
	public String[] listDataSourceNames() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listDataSourceNamesMethod, (Object[]) null, -1884200969057569290L);
				return ((String[]) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 51, interfaceHash);
				ref.invoke(call);
				String $result[];
				try {
					ObjectInput in = call.getInputStream();
					$result = (java.lang.String[]) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns data sources as a dkCollection, operation 52. The whole collection arrives as one
	 * deserialized object.
	 */
	@Override
	public dkCollection listDataSources() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listDataSourcesMethod, (Object[]) null, 214140621412041776L);
				return ((dkCollection) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 52, interfaceHash);
				ref.invoke(call);

				dkCollection $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkCollection) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns entities as a dkCollection, operation 53, with no arguments sent.
	 */
	@Override
	public dkCollection listEntities() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listEntitiesMethod, (Object[]) null, 2204266883336753659L);
				return ((dkCollection) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 53, interfaceHash);
				ref.invoke(call);

				dkCollection $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkCollection) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns the attribute names of one entity, operation 54. entityName is the only argument
	 * written, and the reply is cast to String[].
	 */
	@Override
	public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listEntityAttrNamesMethod, new Object[] { entityName },
						-5885240798136887466L);
				return ((String[]) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 54, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(entityName);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				ref.invoke(call);

				String $result[];
				try {
					ObjectInput in = call.getInputStream();
					$result = (java.lang.String[]) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}

				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns the attributes of one entity as a dkCollection, operation 55. It takes the same
	 * single String argument as the name-only form, but the reply has a different type.
	 */
	@Override
	public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listEntityAttrsMethod, new Object[] { entityName },
						-5748299266843041163L);
				return ((dkCollection) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 55, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(entityName);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}

				ref.invoke(call);

				dkCollection $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkCollection) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns entity names as a String array, operation 56.
	 */
	@Override
	public String[] listEntityNames() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listEntityNamesMethod, (Object[]) null, -4808309470302790461L);
				return ((String[]) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 56, interfaceHash);
				ref.invoke(call);
				String $result[];
				try {
					ObjectInput in = call.getInputStream();
					$result = (java.lang.String[]) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns extension names as a String array, operation 57. These names are the ones
	 * getExtension and removeExtension take.
	 */
	@Override
	public String[] listExtensionNames() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listExtensionNamesMethod, (Object[]) null, -1687122459112218537L);
				return ((String[]) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 57, interfaceHash);
				ref.invoke(call);
				String $result[];
				try {
					ObjectInput in = call.getInputStream();
					$result = (java.lang.String[]) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns mapping names as a String array, operation 58. These are the names getMapping and
	 * unRegisterMapping take.
	 */
	@Override
	public String[] listMappingNames() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listMappingNamesMethod, (Object[]) null, -5978640827947243438L);
				return ((String[]) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 58, interfaceHash);
				ref.invoke(call);
				String $result[];
				try {
					ObjectInput in = call.getInputStream();
					$result = (java.lang.String[]) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns the schema as an uncast Object, operation 59, so its concrete type is whatever the
	 * reply deserializes to.
	 */
	@Override
	public Object listSchema() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listSchemaMethod, (Object[]) null, -3101341464165937253L);
				return ($result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 59, interfaceHash);
				ref.invoke(call);

				Object $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns the attributes of a named schema as an uncast Object, operation 60. schemaName is
	 * written as the only argument.
	 */
	@Override
	public Object listSchemaAttributes(String schemaName) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listSchemaAttributesMethod, new Object[] { schemaName },
						-4736182412896458274L);
				return ($result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 60, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(schemaName);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				Object $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns search template names as a String array, operation 61.
	 */
	@Override
	public String[] listSearchTemplateNames() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listSearchTemplateNamesMethod, (Object[]) null, -4934484204307462752L);
				return ((String[]) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 61, interfaceHash);
				ref.invoke(call);
				String $result[];
				try {
					ObjectInput in = call.getInputStream();
					$result = (java.lang.String[]) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns search templates as a dkCollection, operation 62.
	 */
	@Override
	public dkCollection listSearchTemplates() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listSearchTemplatesMethod, (Object[]) null, -4971974980967027254L);
				return ((dkCollection) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 62, interfaceHash);
				ref.invoke(call);

				dkCollection $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkCollection) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns searchable entities as a dkCollection, operation 63.
	 */
	@Override
	public dkCollection listSearchableEntities() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listSearchableEntitiesMethod, (Object[]) null, -5672096548828673490L);
				return ((dkCollection) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 63, interfaceHash);
				ref.invoke(call);

				dkCollection $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkCollection) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns searchable entity names as a String array, operation 64.
	 */
	@Override
	public String[] listSearchableEntityNames() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listSearchableEntityNamesMethod, (Object[]) null, -35418676746941602L);
				return ((String[]) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 64, interfaceHash);
				ref.invoke(call);
				String $result[];
				try {
					ObjectInput in = call.getInputStream();
					$result = (java.lang.String[]) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns servers as an uncast Object, operation 65. The caller must test the concrete type.
	 */
	@Override
	public Object listServers() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, listServersMethod, (Object[]) null, -7203008526544544644L);
				return ($result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 65, interfaceHash);
				ref.invoke(call);

				Object $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Registers a mapping from a single DKNVPair, not an array, operation 66, and returns the
	 * String from the reply. On the reflective branch that String comes from a plain cast.
	 */
	@Override
	public String registerMapping(DKNVPair mappingDef) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, registerMappingMethod, new Object[] { mappingDef }, 5128619204957764184L);
				return ((String) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 66, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(mappingDef);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				String $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (String) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Removes an extension by name, operation 67. Nothing comes back, so a missing name can only
	 * show up as an exception.
	 */
	@Override
	public void removeExtension(String name) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, removeExtensionMethod, new Object[] { name }, -2243322018182452874L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 67, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(name);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Retrieves one data object, operation 68. dObj is sent and a dkDataObject is read back; the
	 * returned object, not the argument, holds the reply.
	 */
	@Override
	public dkDataObject retrieveObject(dkDataObject dObj) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, retrieveObjectMethod, new Object[] { dObj }, 7936705979453410986L);
				return ((dkDataObject) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 68, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(dObj);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkDataObject $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkDataObject) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Retrieve with an int options value, operation 69. The layout is dObj as an object followed
	 * by a raw int.
	 */
	@Override
	public dkDataObject retrieveObject(dkDataObject dObj, int options) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, retrieveObjectWithFlagsMethod,
						new Object[] { dObj, new Integer(options) }, 2551109732022887951L);
				return ((dkDataObject) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 69, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(dObj);
					out.writeInt(options);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkDataObject $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkDataObject) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Retrieve with a DKNVPair array, operation 70. dObj and pairs are written as two objects.
	 */
	@Override
	public dkDataObject retrieveObject(dkDataObject dObj, DKNVPair pairs[]) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, retrieveObjectWithPairsMethod, new Object[] { dObj, pairs },
						-8634638120072081379L);
				return ((dkDataObject) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 70, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(dObj);
					out.writeObject(pairs);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkDataObject $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkDataObject) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Batch retrieve for a dkCollection, operation 71. One collection is sent, and one collection
	 * is read back.
	 */
	@Override
	public dkCollection retrieveObjects(dkCollection objects) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, retrieveObjectsMethod, new Object[] { objects }, 6622100160043050303L);
				return ((dkCollection) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 71, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(objects);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkCollection $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkCollection) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Batch retrieve with options, operation 72. For options 1, the reflective array is {objects,
	 * Integer 1}, and the older stream ends with writeInt(1).
	 */
	@Override
	public dkCollection retrieveObjects(dkCollection objects, int options) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, retrieveObjectsWithFlagsMethod,
						new Object[] { objects, new Integer(options) }, -8305601308576340825L);
				return ((dkCollection) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 72, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(objects);
					out.writeInt(options);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkCollection $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkCollection) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Batch retrieve with a DKNVPair array, operation 73. The reply is cast to dkCollection.
	 */
	@Override
	public dkCollection retrieveObjects(dkCollection objects, DKNVPair pairs[]) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, retrieveObjectsWithPairsMethod, new Object[] { objects, pairs },
						-1207760462405807602L);
				return ((dkCollection) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 73, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(objects);
					out.writeObject(pairs);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				dkCollection $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (dkCollection) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Rollback with no arguments and no result, operation 74. It completes normally or throws.
	 */
	@Override
	public void rollback() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, rollbackMethod, (Object[]) null, -2202008398766919932L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 74, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Sets an int option to an arbitrary value, operation 75. On the reflective branch the option
	 * is boxed as Integer and placed ahead of value.
	 */
	@Override
	public void setOption(int option, Object value) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, setOptionMethod, new Object[] { new Integer(option), value }, -1434431034421719390L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 75, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					// The int goes first as a primitive, then value as an object. value must be
					// serializable; otherwise the IOException from writeObject becomes
					// MarshalException.
					out.writeInt(option);
					out.writeObject(value);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * startTransaction, operation 76, sends nothing and reads nothing.
	 */
	@Override
	public void startTransaction() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, startTransactionMethod, (Object[]) null, 4139808456167499104L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 76, interfaceHash);
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Unregisters a mapping by name, operation 77. The name is the only argument, and the reply is
	 * void.
	 */
	@Override
	public void unRegisterMapping(String mapName) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, unRegisterMappingMethod, new Object[] { mapName }, -1504635005178164843L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 77, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(mapName);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Updates one data object, operation 78. Unlike retrieveObject, nothing is read back, so local
	 * copies keep their state.
	 */
	@Override
	public void updateObject(dkDataObject dObj) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, updateObjectMethod, new Object[] { dObj }, 8167188795919223715L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 78, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(dObj);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Update with an int options value, operation 79. dObj is written first and the int second.
	 */
	@Override
	public void updateObject(dkDataObject dObj, int options) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, updateObjectWithFlagsMethod, new Object[] { dObj, new Integer(options) },
						-2173047490539352228L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 79, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(dObj);
					out.writeInt(options);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Update with a DKNVPair array, operation 80. It writes two objects and reads no reply.
	 */
	@Override
	public void updateObject(dkDataObject dObj, DKNVPair pairs[]) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, updateObjectWithPairsMethod, new Object[] { dObj, pairs }, 4613273546172382553L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 80, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(dObj);
					out.writeObject(pairs);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Batch update for a dkCollection, operation 81. The whole collection is sent as one object.
	 */
	@Override
	public void updateObjects(dkCollection objects) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, updateObjectsMethod, new Object[] { objects }, 2728308295424462561L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 81, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(objects);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Batch update with options, operation 82. The int follows the collection on the older stream.
	 */
	@Override
	public void updateObjects(dkCollection objects, int options) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, updateObjectsWithFlagsMethod, new Object[] { objects, new Integer(options) },
						-4260641211632624088L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 82, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(objects);
					out.writeInt(options);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Batch update with a DKNVPair array, operation 83, the last of the void update forms.
	 */
	@Override
	public void updateObjects(dkCollection objects, DKNVPair pairs[]) throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke)
				ref.invoke(this, updateObjectsWithPairsMethod, new Object[] { objects, pairs }, 1146890299664286796L);
			else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 83, interfaceHash);
				try {
					ObjectOutput out = call.getOutputStream();
					out.writeObject(objects);
					out.writeObject(pairs);
				} catch (java.io.IOException e) {
					throw new MarshalException("error marshalling arguments", e);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns the user name string, operation 84. Like datastoreName, it has no DKException
	 * clause, and a null reply reaches the caller as null.
	 */
	@Override
	public String userName() throws RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, userNameMethod, (Object[]) null, -6055393106459378575L);
				return ((String) $result);
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 84, interfaceHash);
				ref.invoke(call);

				String $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = (String) in.readObject();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} catch (ClassNotFoundException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Returns a short status, operation 85. The reflective branch unboxes a Short, and the older
	 * branch reads two raw bytes with readShort.
	 */
	@Override
	public short validateConnection() throws DKException, RemoteException, Exception {
		try {
			if (useNewInvoke) {
				Object $result = ref.invoke(this, validateConnectionMethod, (Object[]) null, -7810095544839987513L);
				// A null reply throws NullPointerException on unboxing, and any type other than
				// Short fails the cast.
				return (((Short) $result).shortValue());
			} else {
				RemoteCall call = ref.newCall((RemoteObject) this, operations, 85, interfaceHash);
				ref.invoke(call);

				short $result;
				try {
					ObjectInput in = call.getInputStream();
					$result = in.readShort();
				} catch (java.io.IOException e) {
					throw new UnmarshalException("error unmarshalling return", e);
				} finally {
					ref.done(call);
				}
				return $result;
			}
		} catch (DKException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	// constructors
	public DKRemoteDatastoreImpJDBC_Stub() {
		// Supplies no RemoteRef to the superclass, so the ref field that every call method relies
		// on is not set by this constructor.
		super();
	}

	/**
	 * Passes the given RemoteRef up to RemoteStub; it becomes the inherited ref through which
	 * every method below sends its calls.
	 */
	public DKRemoteDatastoreImpJDBC_Stub(RemoteRef ref) {
		super(ref);
	}

	// class variables
	private static final Operation[] operations = { new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
			new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
			new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
			new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection)"),
			new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
			new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void clearCache()"),
			new Operation("void clearCache(int)"), new Operation("void commit()"),
			new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
			new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"),
			new Operation(
					"void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"),
			new Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
			new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"),
			new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"),
			new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"), new Operation("java.lang.String datastoreName()"),
			new Operation("java.lang.String datastoreType()"), new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
			new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
			new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection)"),
			new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
			new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("void destroy()"), new Operation("void disconnect()"),
			new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"),
			new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"),
			new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)"),
			new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"),
			new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.DKCQExpr, int)"),
			new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"),
			new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkQuery, int)"),
			new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearchTemplate, int)"),
			new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], int)"),
			new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"),
			new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"),
			new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.dkCallback)"),
			new Operation(
					"void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"),
			new Operation("int getClientId()"),
			new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
			new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"),
			new Operation("java.lang.Object getOption(int)"), new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
			new Operation("boolean isConnected()"), new Operation("java.lang.String listAvailableServices()[]"),
			new Operation("java.lang.String listDataSourceNames()[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"),
			new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
			new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
			new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
			new Operation("java.lang.String listEntityNames()[]"), new Operation("java.lang.String listExtensionNames()[]"),
			new Operation("java.lang.String listMappingNames()[]"), new Operation("java.lang.Object listSchema()"),
			new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"),
			new Operation("java.lang.String listSearchTemplateNames()[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listSearchTemplates()"),
			new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"),
			new Operation("java.lang.String listSearchableEntityNames()[]"), new Operation("java.lang.Object listServers()"),
			new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"),
			new Operation("void removeExtension(java.lang.String)"),
			new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
			new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
			new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection)"),
			new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
			new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("void rollback()"), new Operation("void setOption(int, java.lang.Object)"),
			new Operation("void startTransaction()"), new Operation("void unRegisterMapping(java.lang.String)"),
			new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
			new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
			new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection)"),
			new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
			new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("java.lang.String userName()"), new Operation("short validateConnection()") };

	/**
	 * Accompanies every newCall on the older path and identifies the remote interface as a whole.
	 * The per-method longs passed to the reflective invoke identify single methods instead.
	 */
	private static final long interfaceHash = -4823214502427824215L;

	/**
	 * Pins the serialized form of the stub, which is Serializable through RemoteObject, so stubs
	 * serialized and read with the same value stay compatible.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * Starts false, and only the static initializer changes it. It ends up false whenever any
	 * reflective lookup there fails.
	 */
	private static boolean useNewInvoke;

	/**
	 * Each Method field from here on holds the reflected interface method that one stub method
	 * passes to the reflective invoke. They are read only when useNewInvoke is true, so they may
	 * stay null, or be partly filled, while the older path is in use.
	 */
	private static java.lang.reflect.Method addExtensionMethod;

	private static java.lang.reflect.Method addObjectMethod;

	private static java.lang.reflect.Method addObjectWithFlagsMethod;

	private static java.lang.reflect.Method addObjectWithPairsMethod;

	private static java.lang.reflect.Method addObjectsMethod;

	private static java.lang.reflect.Method addObjectsWithFlagsMethod;

	private static java.lang.reflect.Method addObjectsWithPairsMethod;

	private static java.lang.reflect.Method changePasswordMethod;

	private static java.lang.reflect.Method clearCacheMethod;

	private static java.lang.reflect.Method clearCacheWithFlagsMethod;

	private static java.lang.reflect.Method commitMethod;

	private static java.lang.reflect.Method connectMethod;

	private static java.lang.reflect.Method connectWithCredentialMethod;

	private static java.lang.reflect.Method connectWithCredentialAndOptionsMethod;

	private static java.lang.reflect.Method connectionMethod;

	private static java.lang.reflect.Method createDDOMethod;

	private static java.lang.reflect.Method createQueryMethod;

	private static java.lang.reflect.Method createQueryWithPairsMethod;

	private static java.lang.reflect.Method datastoreDefMethod;

	private static java.lang.reflect.Method datastoreNameMethod;

	private static java.lang.reflect.Method datastoreTypeMethod;

	private static java.lang.reflect.Method deleteObjectMethod;

	private static java.lang.reflect.Method deleteObjectWithFlagsMethod;

	private static java.lang.reflect.Method deleteObjectWithPairsMethod;

	private static java.lang.reflect.Method deleteObjectsMethod;

	private static java.lang.reflect.Method deleteObjectsWithFlagsMethod;

	private static java.lang.reflect.Method deleteObjectsWithPairsMethod;

	private static java.lang.reflect.Method destroyMethod;

	private static java.lang.reflect.Method disconnectMethod;

	private static java.lang.reflect.Method evaluateExprMethod;

	private static java.lang.reflect.Method evaluateQueryMethod;

	private static java.lang.reflect.Method evaluateTemplateMethod;

	private static java.lang.reflect.Method evaluateStringMethod;

	private static java.lang.reflect.Method executeExprMethod;

	private static java.lang.reflect.Method executeExprWithFlagsMethod;

	private static java.lang.reflect.Method executeQueryMethod;

	private static java.lang.reflect.Method executeQueryWithFlagsMethod;

	private static java.lang.reflect.Method executeTemplateWithFlagsMethod;

	private static java.lang.reflect.Method executeStringMethod;

	private static java.lang.reflect.Method executeStringWithFlagsMethod;

	private static java.lang.reflect.Method executeWithCallbackExprMethod;

	private static java.lang.reflect.Method executeWithCallbackQueryMethod;

	private static java.lang.reflect.Method executeWithCallbackTemplateMethod;

	private static java.lang.reflect.Method executeWithCallbackStringMethod;

	private static java.lang.reflect.Method getClientIdMethod;

	private static java.lang.reflect.Method getExtensionMethod;

	private static java.lang.reflect.Method getMappingMethod;

	private static java.lang.reflect.Method getOptionMethod;

	private static java.lang.reflect.Method handleMethod;

	private static java.lang.reflect.Method isConnectedMethod;

	private static java.lang.reflect.Method listAvailableServicesMethod;

	private static java.lang.reflect.Method listDataSourceNamesMethod;

	private static java.lang.reflect.Method listDataSourcesMethod;

	private static java.lang.reflect.Method listEntitiesMethod;

	private static java.lang.reflect.Method listEntityAttrNamesMethod;

	private static java.lang.reflect.Method listEntityAttrsMethod;

	private static java.lang.reflect.Method listEntityNamesMethod;

	private static java.lang.reflect.Method listExtensionNamesMethod;

	private static java.lang.reflect.Method listMappingNamesMethod;

	private static java.lang.reflect.Method listSchemaMethod;

	private static java.lang.reflect.Method listSchemaAttributesMethod;

	private static java.lang.reflect.Method listSearchTemplateNamesMethod;

	private static java.lang.reflect.Method listSearchTemplatesMethod;

	private static java.lang.reflect.Method listSearchableEntitiesMethod;

	private static java.lang.reflect.Method listSearchableEntityNamesMethod;

	private static java.lang.reflect.Method listServersMethod;

	private static java.lang.reflect.Method registerMappingMethod;

	private static java.lang.reflect.Method removeExtensionMethod;

	private static java.lang.reflect.Method retrieveObjectMethod;

	private static java.lang.reflect.Method retrieveObjectWithFlagsMethod;

	private static java.lang.reflect.Method retrieveObjectWithPairsMethod;

	private static java.lang.reflect.Method retrieveObjectsMethod;

	private static java.lang.reflect.Method retrieveObjectsWithFlagsMethod;

	private static java.lang.reflect.Method retrieveObjectsWithPairsMethod;

	private static java.lang.reflect.Method rollbackMethod;

	private static java.lang.reflect.Method setOptionMethod;

	private static java.lang.reflect.Method startTransactionMethod;

	private static java.lang.reflect.Method unRegisterMappingMethod;

	private static java.lang.reflect.Method updateObjectMethod;

	private static java.lang.reflect.Method updateObjectWithFlagsMethod;

	private static java.lang.reflect.Method updateObjectWithPairsMethod;

	private static java.lang.reflect.Method updateObjectsMethod;

	private static java.lang.reflect.Method updateObjectsWithFlagsMethod;

	private static java.lang.reflect.Method updateObjectsWithPairsMethod;

	private static java.lang.reflect.Method userNameMethod;

	private static java.lang.reflect.Method validateConnectionMethod;

	// Uses the reflective RemoteRef.invoke when available, otherwise falls back to the operation-number protocol
	static {
		// The first lookup only probes whether RemoteRef has the four-argument invoke; the Method
		// it finds is not kept.
		try {
			java.lang.reflect.Method $method = (java.rmi.server.RemoteRef.class).getMethod("invoke",
					new java.lang.Class[] { java.rmi.Remote.class, java.lang.reflect.Method.class, java.lang.Object[].class, long.class });
			// The flag is set before the interface lookups, so a NoSuchMethodException from any of
			// them still reaches the catch below and turns it back to false.
			useNewInvoke = true;
			// Each lookup uses the exact parameter Class array, with int.class and short.class for
			// primitives and DKNVPair[].class for arrays. A mismatch with the interface raises
			// NoSuchMethodException.
			addExtensionMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("addExtension",
					new java.lang.Class[] { java.lang.String.class, com.ibm.mm.sdk.common.dkExtension.class });
			addObjectMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("addObject",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkDataObject.class });
			addObjectWithFlagsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("addObject",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkDataObject.class, int.class });
			addObjectWithPairsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("addObject",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkDataObject.class, com.ibm.mm.sdk.common.DKNVPair[].class });
			addObjectsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("addObjects",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkCollection.class });
			addObjectsWithFlagsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("addObjects",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkCollection.class, int.class });
			addObjectsWithPairsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("addObjects",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkCollection.class, com.ibm.mm.sdk.common.DKNVPair[].class });
			changePasswordMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("changePassword",
					new java.lang.Class[] { java.lang.String.class, java.lang.String.class, java.lang.String.class });
			clearCacheMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("clearCache", new java.lang.Class[0]);
			clearCacheWithFlagsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("clearCache", new java.lang.Class[] { int.class });
			commitMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("commit", new java.lang.Class[0]);
			connectMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("connect", new java.lang.Class[] { java.lang.String.class,
					java.lang.String.class, java.lang.String.class, java.lang.String.class });
			connectWithCredentialMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("connectWithCredential",
					new java.lang.Class[] { java.lang.String.class, com.ibm.mm.sdk.common.DKAuthenticationData.class, java.lang.String.class });
			connectWithCredentialAndOptionsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("connectWithCredential",
					new java.lang.Class[] { java.lang.String.class, com.ibm.mm.sdk.common.DKAuthenticationData.class, java.lang.String.class,
							java.lang.String.class, java.lang.String.class });
			connectionMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("connection", new java.lang.Class[0]);
			createDDOMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("createDDO",
					new java.lang.Class[] { java.lang.String.class, int.class });
			createQueryMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("createQuery",
					new java.lang.Class[] { com.ibm.mm.sdk.common.DKCQExpr.class });
			// This overload is looked up on dkRemoteQueryManager rather than on dkRemoteDatastore.
			createQueryWithPairsMethod = (com.ibm.mm.sdk.remote.dkRemoteQueryManager.class).getMethod("createQuery",
					new java.lang.Class[] { java.lang.String.class, short.class, com.ibm.mm.sdk.common.DKNVPair[].class });
			datastoreDefMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("datastoreDef", new java.lang.Class[0]);
			datastoreNameMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("datastoreName", new java.lang.Class[0]);
			datastoreTypeMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("datastoreType", new java.lang.Class[0]);
			deleteObjectMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("deleteObject",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkDataObject.class });
			deleteObjectWithFlagsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("deleteObject",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkDataObject.class, int.class });
			deleteObjectWithPairsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("deleteObject",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkDataObject.class, com.ibm.mm.sdk.common.DKNVPair[].class });
			deleteObjectsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("deleteObjects",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkCollection.class });
			deleteObjectsWithFlagsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("deleteObjects",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkCollection.class, int.class });
			deleteObjectsWithPairsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("deleteObjects",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkCollection.class, com.ibm.mm.sdk.common.DKNVPair[].class });
			destroyMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("destroy", new java.lang.Class[0]);
			disconnectMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("disconnect", new java.lang.Class[0]);
			evaluateExprMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("evaluate",
					new java.lang.Class[] { com.ibm.mm.sdk.common.DKCQExpr.class });
			evaluateQueryMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("evaluate",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkQuery.class });
			evaluateTemplateMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("evaluate",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkSearchTemplate.class });
			// This overload is looked up on dkRemoteQueryEvaluator.
			evaluateStringMethod = (com.ibm.mm.sdk.remote.dkRemoteQueryEvaluator.class).getMethod("evaluate",
					new java.lang.Class[] { java.lang.String.class, short.class, com.ibm.mm.sdk.common.DKNVPair[].class });
			executeExprMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("execute",
					new java.lang.Class[] { com.ibm.mm.sdk.common.DKCQExpr.class });
			executeExprWithFlagsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("execute",
					new java.lang.Class[] { com.ibm.mm.sdk.common.DKCQExpr.class, int.class });
			executeQueryMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("execute",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkQuery.class });
			executeQueryWithFlagsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("execute",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkQuery.class, int.class });
			executeTemplateWithFlagsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("execute",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkSearchTemplate.class, int.class });
			// The execute form with the same three parameters is looked up on dkRemoteDatastore.
			executeStringMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("execute",
					new java.lang.Class[] { java.lang.String.class, short.class, com.ibm.mm.sdk.common.DKNVPair[].class });
			executeStringWithFlagsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("execute",
					new java.lang.Class[] { java.lang.String.class, short.class, com.ibm.mm.sdk.common.DKNVPair[].class, int.class });
			executeWithCallbackExprMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("executeWithCallback",
					new java.lang.Class[] { com.ibm.mm.sdk.common.DKCQExpr.class, com.ibm.mm.sdk.common.dkCallback.class });
			executeWithCallbackQueryMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("executeWithCallback",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkQuery.class, com.ibm.mm.sdk.common.dkCallback.class });
			executeWithCallbackTemplateMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("executeWithCallback",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkSearchTemplate.class, com.ibm.mm.sdk.common.dkCallback.class });
			executeWithCallbackStringMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("executeWithCallback",
					new java.lang.Class[] { java.lang.String.class, short.class, com.ibm.mm.sdk.common.DKNVPair[].class, com.ibm.mm.sdk.common.dkCallback.class });
			getClientIdMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("getClientId", new java.lang.Class[0]);
			getExtensionMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("getExtension",
					new java.lang.Class[] { java.lang.String.class });
			getMappingMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("getMapping",
					new java.lang.Class[] { java.lang.String.class });
			getOptionMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("getOption", new java.lang.Class[] { int.class });
			handleMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("handle", new java.lang.Class[] { java.lang.String.class });
			isConnectedMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("isConnected", new java.lang.Class[0]);
			listAvailableServicesMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listAvailableServices", new java.lang.Class[0]);
			listDataSourceNamesMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listDataSourceNames", new java.lang.Class[0]);
			listDataSourcesMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listDataSources", new java.lang.Class[0]);
			listEntitiesMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listEntities", new java.lang.Class[0]);
			listEntityAttrNamesMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listEntityAttrNames",
					new java.lang.Class[] { java.lang.String.class });
			listEntityAttrsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listEntityAttrs",
					new java.lang.Class[] { java.lang.String.class });
			listEntityNamesMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listEntityNames", new java.lang.Class[0]);
			listExtensionNamesMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listExtensionNames", new java.lang.Class[0]);
			listMappingNamesMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listMappingNames", new java.lang.Class[0]);
			listSchemaMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listSchema", new java.lang.Class[0]);
			listSchemaAttributesMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listSchemaAttributes",
					new java.lang.Class[] { java.lang.String.class });
			listSearchTemplateNamesMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listSearchTemplateNames", new java.lang.Class[0]);
			listSearchTemplatesMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listSearchTemplates", new java.lang.Class[0]);
			listSearchableEntitiesMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listSearchableEntities", new java.lang.Class[0]);
			listSearchableEntityNamesMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listSearchableEntityNames", new java.lang.Class[0]);
			listServersMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("listServers", new java.lang.Class[0]);
			registerMappingMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("registerMapping",
					new java.lang.Class[] { com.ibm.mm.sdk.common.DKNVPair.class });
			removeExtensionMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("removeExtension",
					new java.lang.Class[] { java.lang.String.class });
			retrieveObjectMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("retrieveObject",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkDataObject.class });
			retrieveObjectWithFlagsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("retrieveObject",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkDataObject.class, int.class });
			retrieveObjectWithPairsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("retrieveObject",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkDataObject.class, com.ibm.mm.sdk.common.DKNVPair[].class });
			retrieveObjectsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("retrieveObjects",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkCollection.class });
			retrieveObjectsWithFlagsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("retrieveObjects",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkCollection.class, int.class });
			retrieveObjectsWithPairsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("retrieveObjects",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkCollection.class, com.ibm.mm.sdk.common.DKNVPair[].class });
			rollbackMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("rollback", new java.lang.Class[0]);
			setOptionMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("setOption",
					new java.lang.Class[] { int.class, java.lang.Object.class });
			startTransactionMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("startTransaction", new java.lang.Class[0]);
			unRegisterMappingMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("unRegisterMapping",
					new java.lang.Class[] { java.lang.String.class });
			updateObjectMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("updateObject",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkDataObject.class });
			updateObjectWithFlagsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("updateObject",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkDataObject.class, int.class });
			updateObjectWithPairsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("updateObject",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkDataObject.class, com.ibm.mm.sdk.common.DKNVPair[].class });
			updateObjectsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("updateObjects",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkCollection.class });
			updateObjectsWithFlagsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("updateObjects",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkCollection.class, int.class });
			updateObjectsWithPairsMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("updateObjects",
					new java.lang.Class[] { com.ibm.mm.sdk.common.dkCollection.class, com.ibm.mm.sdk.common.DKNVPair[].class });
			userNameMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("userName", new java.lang.Class[0]);
			validateConnectionMethod = (com.ibm.mm.sdk.remote.dkRemoteDatastore.class).getMethod("validateConnection", new java.lang.Class[0]);
		} catch (NoSuchMethodException e) {
			// With the flag false, every method uses newCall with operation numbers and
			// interfaceHash, and the Method fields set so far are ignored.
			useNewInvoke = false;
		}
	}
}
