/*
 * Forwards every datastore call made on this object to a remote server over Java RMI, by
 * serializing the arguments and deserializing the result, so callers can use the
 * dkRemoteDatastoreIP and dkRemoteDatastore interfaces as if the object were local. Each public
 * method picks one of two transports through the static flag useNewInvoke. One is the reflective
 * RemoteRef.invoke, which takes a cached java.lang.reflect.Method, a boxed argument array and a
 * per-method long. The other is the older RemoteCall protocol, which picks an entry of the
 * operations table by index and writes the arguments to the call's stream by hand. The static
 * initializer sets the flag once, at class load, by probing RemoteRef and resolving all 93 Method
 * objects. Legacy indices, table order and argument write order must stay in step, or the remote
 * side would run the wrong method or misread the stream.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;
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
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Holds no instance fields of its own: all per-call state lives in the inherited ref and in a
 * RemoteCall made fresh for each invocation, and the Method objects and operations table are
 * static, shared by every stub instance.
 */
public  final class DKRemoteDatastoreImpIP_Stub extends RemoteStub implements dkRemoteDatastoreIP, dkRemoteDatastore, Remote {
 // constructors
 public  DKRemoteDatastoreImpIP_Stub() {}
 /**
  * The RemoteRef passed here is the only route to the server; every method below sends its call
  * through this inherited ref, so a stub built with the no-argument constructor depends on the
  * superclass to supply it, as when it is deserialized.
  */
 public  DKRemoteDatastoreImpIP_Stub(RemoteRef ref) { super(ref); }

 // implementation of addExtension(String, dkExtension)
 public  void addExtension(String extensionName, dkExtension extension)
   throws DKException, RemoteException, Exception {
  // useNewInvoke is assigned only in the static initializer, so every call on every instance takes
  // the same branch; both branches send extensionName then extension and differ only in how they
  // are framed.
  if (useNewInvoke) {
   // Arguments travel as a new Object array in declaration order, and the long literal goes with
   // methodAddExtension0 as this method's identifier for the reference; both have to change
   // together if the signature changes.
   ref.invoke(this, methodAddExtension0, new Object[] {extensionName, extension}, 1628064864906356638L);
  } else {
   // Index 0 selects operations[0], the addExtension signature; the second long is the
   // interface-wide value that every legacy newCall in this class passes unchanged.
   RemoteCall call = ref.newCall(this, operations, 0, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    // extensionName is written before extension; the call stream is read back in order, so
    // swapping these two writes would hand each value to the wrong parameter.
    out.writeObject(extensionName);
    out.writeObject(extension);
   }  catch (IOException e) {
    // Any I/O failure while writing is wrapped as MarshalException, a RemoteException subtype, and
    // the call is never sent to invoke.
    throw new MarshalException("error marshalling arguments", e);
   }
   // Nothing is returned, so there is no input stream to read and done follows invoke at once to
   // let the reference clean up or reuse the connection.
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of addObject(dkDataObject)
 public  dkDataObject addObject(dkDataObject dataObject)
   throws DKException, RemoteException, Exception {
  // Same two-branch shape as addExtension, but this overload returns the data object produced on
  // the server.
  if (useNewInvoke) {
   // The reflective invoke returns Object; the cast to dkDataObject throws ClassCastException if
   // the reply has any other type.
   return (dkDataObject) ref.invoke(this, methodAddObject1, new Object[] {dataObject}, 8823308749457537151L);
  } else {
   // Index 1 selects operations[1]; on the legacy path the three addObject overloads are told
   // apart only by indices 1, 2 and 3.
   RemoteCall call = ref.newCall(this, operations, 1, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   // invoke sends the marshalled call and waits for the reply; the input stream can only be read
   // after it returns.
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    // The result is a newly deserialized object, not the dataObject argument, so callers must use
    // the return value to see server-side changes.
    return (dkDataObject) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    // ClassNotFoundException means the reply names a class this JVM cannot load; it is wrapped
    // like a stream failure so callers see a single UnmarshalException type.
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    // In finally so done runs whether reading the result succeeds or throws, once invoke has
    // returned.
    ref.done(call);
   }
  }
 }

 // implementation of addObject(dkDataObject, int)
 public  dkDataObject addObject(dkDataObject dataObject, int replace)
   throws DKException, RemoteException, Exception {
  // The int overload of addObject; replace has to be boxed for one transport and written raw for
  // the other.
  if (useNewInvoke) {
   // replace is boxed into an Integer because the reflective path carries every argument in an
   // Object array; methodAddObject2 was resolved with int.class in that position to match.
   return (dkDataObject) ref.invoke(this, methodAddObject2, new Object[] {dataObject, new Integer(replace)}, 9026311532500015304L);
  } else {
   // Index 2 selects operations[2], whose signature ends in int, matching the writeInt below.
   RemoteCall call = ref.newCall(this, operations, 2, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
    // Written as four raw bytes through writeInt rather than as an object, after dataObject, in
    // the order of the operations[2] signature.
    out.writeInt(replace);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkDataObject) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of addObject(dkDataObject, DKNVPair[])
 public  dkDataObject addObject(dkDataObject dataObject, DKNVPair[] options)
   throws DKException, RemoteException, Exception {
  // The options-array overload of addObject; the array goes over as one serialized object.
  if (useNewInvoke) {
   // options sits directly in the Object array; unlike a primitive it needs no boxing, and
   // methodAddObject3 was resolved with the DKNVPair array class.
   return (dkDataObject) ref.invoke(this, methodAddObject3, new Object[] {dataObject, options}, -9051609397960448980L);
  } else {
   // Index 3 selects operations[3], the DKNVPair[] overload.
   RemoteCall call = ref.newCall(this, operations, 3, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
    // The whole array is serialized with one writeObject call, after dataObject.
    out.writeObject(options);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkDataObject) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of addObjects(dkCollection)
 public  dkCollection addObjects(dkCollection objCollection)
   throws DKException, RemoteException, Exception {
  // The collection form of addObject: a dkCollection goes in and the server's dkCollection comes
  // back.
  if (useNewInvoke) {
   // The cast fails with ClassCastException if the server returns something other than a
   // dkCollection.
   return (dkCollection) ref.invoke(this, methodAddObjects4, new Object[] {objCollection}, 5601098087407414047L);
  } else {
   // Index 4 selects operations[4], the one-argument addObjects overload.
   RemoteCall call = ref.newCall(this, operations, 4, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(objCollection);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    // The returned collection is deserialized separately from the objCollection argument.
    return (dkCollection) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of addObjects(dkCollection, int)
 public  dkCollection addObjects(dkCollection objCollection, int replace)
   throws DKException, RemoteException, Exception {
  // addObjects with an int replace flag.
  if (useNewInvoke) {
   // Integer boxing matches the int.class parameter that methodAddObjects5 was resolved with.
   return (dkCollection) ref.invoke(this, methodAddObjects5, new Object[] {objCollection, new Integer(replace)}, -5443625030856726582L);
  } else {
   // Index 5 selects operations[5].
   RemoteCall call = ref.newCall(this, operations, 5, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(objCollection);
    // writeInt follows the collection, matching the (dkCollection, int) order of operations[5].
    out.writeInt(replace);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkCollection) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of addObjects(dkCollection, DKNVPair[])
 public  dkCollection addObjects(dkCollection objCollection, DKNVPair[] options)
   throws DKException, RemoteException, Exception {
  // addObjects with a DKNVPair array of options.
  if (useNewInvoke) {
   // The collection and the options array are both passed as is, since neither is a primitive.
   return (dkCollection) ref.invoke(this, methodAddObjects6, new Object[] {objCollection, options}, 7234465231134047488L);
  } else {
   // Index 6 selects operations[6], the last addObjects overload.
   RemoteCall call = ref.newCall(this, operations, 6, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(objCollection);
    // The array is serialized whole, after the collection.
    out.writeObject(options);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkCollection) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of changePassword(String, String, String)
 public  void changePassword(String userid, String oldPassword, String newPassword)
   throws DKException, Exception, RemoteException {
  // Sends three strings and expects no return value.
  if (useNewInvoke) {
   // The three strings go in declaration order: userid, oldPassword, newPassword.
   ref.invoke(this, methodChangePassword7, new Object[] {userid, oldPassword, newPassword}, -8413394035692197015L);
  } else {
   // Index 7 selects operations[7], the three-String changePassword signature.
   RemoteCall call = ref.newCall(this, operations, 7, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    // Write order has to stay userid, oldPassword, newPassword; all three are Strings, so a swap
    // would not fail to unmarshal and would just pass the wrong values.
    out.writeObject(userid);
    out.writeObject(oldPassword);
    out.writeObject(newPassword);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of checkIn(dkDataObject)
 public  void checkIn(dkDataObject dataObject)
   throws DKDatastoreAccessError, DKUsageError, Exception, RemoteException {
  // One of the methods resolved on dkRemoteDatastoreIP rather than dkRemoteDatastore.
  if (useNewInvoke) {
   // methodCheckIn8 comes from dkRemoteDatastoreIP; the reflective path needs the Method from the
   // interface that declares it.
   ref.invoke(this, methodCheckIn8, new Object[] {dataObject}, -4811168081467964466L);
  } else {
   // Index 8 selects operations[8]; the legacy table covers both interfaces in a single sequence.
   RemoteCall call = ref.newCall(this, operations, 8, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of checkOut(dkDataObject)
 public  void checkOut(dkDataObject dataObject)
   throws DKDatastoreAccessError, DKUsageError, Exception, RemoteException {
  // Mirrors checkIn, with its own index and Method.
  if (useNewInvoke) {
   // methodCheckOut9 is also resolved on dkRemoteDatastoreIP.
   ref.invoke(this, methodCheckOut9, new Object[] {dataObject}, -9172284310138602212L);
  } else {
   // Index 9 selects operations[9], which sits before checkedOutUserid because the table follows
   // character-code order, in which 'O' sorts before 'e'.
   RemoteCall call = ref.newCall(this, operations, 9, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of checkedOutUserid(dkDataObject)
 public  String checkedOutUserid(dkDataObject dataObject)
   throws DKDatastoreAccessError, DKUsageError, Exception, RemoteException {
  // Returns the String the server reports for the given data object.
  if (useNewInvoke) {
   // The reflective result is cast to String; a null reply passes the cast and reaches the caller
   // as null.
   return (String) ref.invoke(this, methodCheckedOutUserid10, new Object[] {dataObject}, -1919450904583076821L);
  } else {
   // Index 10 selects operations[10].
   RemoteCall call = ref.newCall(this, operations, 10, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    // Read with readObject and cast, because a String is serialized as an object.
    return (String) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 /**
  * Lets class lookups sit inline in the static initializer's expressions: the checked
  * ClassNotFoundException becomes the unchecked NoClassDefFoundError, keeping only the message.
  */
 static  Class loadClass(String className)  {
  try {
   return Class.forName(className);
  } catch (ClassNotFoundException e) {
   throw new NoClassDefFoundError(e.getMessage());
  }
 }

 // implementation of clearCache()
 public  void clearCache()
   throws DKException, RemoteException, Exception {
  // clearCache with no arguments.
  if (useNewInvoke) {
   // Passes null instead of an empty array for the no-argument case; methodClearCache11 was
   // resolved with an empty parameter list.
   ref.invoke(this, methodClearCache11, null, 8178369660667551995L);
  } else {
   // Index 11 selects operations[11]; there are no arguments, so no output stream is opened before
   // invoke.
   RemoteCall call = ref.newCall(this, operations, 11, -9211000708561388689L);
   // Without arguments the call goes straight to invoke, and then done, because nothing is
   // returned.
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of clearCache(int)
 public  void clearCache(int option)
   throws DKException, RemoteException, Exception {
  // clearCache overload taking an int option.
  if (useNewInvoke) {
   // option is boxed to an Integer for the Object array; methodClearCache12 has int.class as its
   // only parameter.
   ref.invoke(this, methodClearCache12, new Object[] {new Integer(option)}, -4168827863999655139L);
  } else {
   // Index 12 selects operations[12].
   RemoteCall call = ref.newCall(this, operations, 12, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    // The single int is the whole argument payload, written raw.
    out.writeInt(option);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of commit()
 public  void commit()
   throws DKException, RemoteException, Exception {
  // commit takes nothing and returns nothing, so both branches only send the call.
  if (useNewInvoke) {
   // null arguments stand for the empty parameter list of methodCommit13.
   ref.invoke(this, methodCommit13, null, 8461082169793485964L);
  } else {
   // Index 13 selects operations[13].
   RemoteCall call = ref.newCall(this, operations, 13, -9211000708561388689L);
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of connect(String, String, String, String)
 public  void connect(String datasourceName, String userid, String password, String datasourceType)
   throws DKException, RemoteException, Exception {
  // Sends four strings to connect; the remote connection state that follows lives on the server,
  // not in this stub.
  if (useNewInvoke) {
   // The order datasourceName, userid, password, datasourceType matches the four String parameters
   // methodConnect14 was resolved with.
   ref.invoke(this, methodConnect14, new Object[] {datasourceName, userid, password, datasourceType}, -3884117110797671062L);
  } else {
   // Index 14 selects operations[14].
   RemoteCall call = ref.newCall(this, operations, 14, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    // All four are Strings written in declaration order; reordering these writes would still
    // unmarshal but would swap the values on the server.
    out.writeObject(datasourceName);
    out.writeObject(userid);
    out.writeObject(password);
    out.writeObject(datasourceType);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of connectWithCredential(String, DKAuthenticationData, String)
 public  void connectWithCredential(String userid, DKAuthenticationData authData, String datasourceType)
   throws DKLogonFailure, DKException, RemoteException, Exception {
  // Three-argument credential connect.
  if (useNewInvoke) {
   // userid, authData and datasourceType go in that order; methodConnectWithCredential15 was
   // resolved with String, DKAuthenticationData, String.
   ref.invoke(this, methodConnectWithCredential15, new Object[] {userid, authData, datasourceType}, -7576016364425271154L);
  } else {
   // Index 15 selects operations[15], the three-argument connectWithCredential.
   RemoteCall call = ref.newCall(this, operations, 15, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    // authData is serialized as an object between the two Strings; its class must be serializable
    // or writeObject throws an IOException, which becomes a MarshalException.
    out.writeObject(userid);
    out.writeObject(authData);
    out.writeObject(datasourceType);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of connectWithCredential(String, DKAuthenticationData, String, String, String)
 public  void connectWithCredential(String userid, DKAuthenticationData authData, String datasourceName, String datasourceUserid, String datasourceType)
   throws DKLogonFailure, DKException, RemoteException, Exception {
  // Five-argument credential connect, which also carries a data source name and a data source
  // userid.
  if (useNewInvoke) {
   // Five arguments, in declaration order, matching the five parameter types of
   // methodConnectWithCredential16.
   ref.invoke(this, methodConnectWithCredential16, new Object[] {userid, authData, datasourceName, datasourceUserid, datasourceType}, -2368753447868518916L);
  } else {
   // Index 16 selects operations[16]; 15 and 16 differ only in arity.
   RemoteCall call = ref.newCall(this, operations, 16, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    // Write order userid, authData, datasourceName, datasourceUserid, datasourceType follows the
    // operations[16] signature.
    out.writeObject(userid);
    out.writeObject(authData);
    out.writeObject(datasourceName);
    out.writeObject(datasourceUserid);
    out.writeObject(datasourceType);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of connection()
 public  DKHandle connection()
   throws RemoteException, Exception {
  // Takes no arguments and returns a DKHandle.
  if (useNewInvoke) {
   // The Object result is cast to DKHandle.
   return (DKHandle) ref.invoke(this, methodConnection17, null, 7654325122654606254L);
  } else {
   // Index 17 selects operations[17], which follows the two connectWithCredential entries because
   // 'W' sorts before 'i'.
   RemoteCall call = ref.newCall(this, operations, 17, -9211000708561388689L);
   // No arguments, so invoke runs straight after newCall.
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    // The handle arrives as a deserialized object.
    return (DKHandle) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of createDDO(String, int)
 public  DKDDO createDDO(String schema, int contentType)
   throws DKException, RemoteException, Exception {
  // Builds a DKDDO on the server from a schema String and an int content type.
  if (useNewInvoke) {
   // contentType is boxed to match the int.class parameter of methodCreateDDO18.
   return (DKDDO) ref.invoke(this, methodCreateDDO18, new Object[] {schema, new Integer(contentType)}, -4443337233316546506L);
  } else {
   // Index 18 selects operations[18].
   RemoteCall call = ref.newCall(this, operations, 18, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(schema);
    // contentType goes raw through writeInt after the schema String.
    out.writeInt(contentType);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (DKDDO) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of createQuery(DKCQExpr)
 public  dkQuery createQuery(DKCQExpr dkObject)
   throws DKException, RemoteException, Exception {
  // createQuery from a DKCQExpr, returning a dkQuery.
  if (useNewInvoke) {
   // The result is cast to dkQuery.
   return (dkQuery) ref.invoke(this, methodCreateQuery19, new Object[] {dkObject}, -7668177686710226311L);
  } else {
   // Index 19 selects operations[19].
   RemoteCall call = ref.newCall(this, operations, 19, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dkObject);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkQuery) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of createQuery(String, short, DKNVPair[])
 public  dkQuery createQuery(String expr, short type, DKNVPair[] options)
   throws DKException, RemoteException, Exception {
  // createQuery overload taking a String expression, a short type and options.
  if (useNewInvoke) {
   // type is boxed as a Short, not an Integer, because methodCreateQuery20 was resolved with
   // short.class; that Method comes from dkRemoteQueryManager.
   return (dkQuery) ref.invoke(this, methodCreateQuery20, new Object[] {expr, new Short(type), options}, -3226812685792682254L);
  } else {
   // Index 20 selects operations[20].
   RemoteCall call = ref.newCall(this, operations, 20, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(expr);
    // writeShort writes two raw bytes, between the expression String and the options array.
    out.writeShort(type);
    out.writeObject(options);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkQuery) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of datastoreDef()
 public  dkDatastoreDef datastoreDef()
   throws DKException, RemoteException, Exception {
  // No arguments; returns the datastore definition object.
  if (useNewInvoke) {
   // The cast to dkDatastoreDef applies to the reflective result.
   return (dkDatastoreDef) ref.invoke(this, methodDatastoreDef21, null, -6809741981394435736L);
  } else {
   // Index 21 selects operations[21].
   RemoteCall call = ref.newCall(this, operations, 21, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkDatastoreDef) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of datastoreName()
 public  String datastoreName()
   throws RemoteException, Exception {
  // No-argument String getter carried over RMI.
  if (useNewInvoke) {
   // The cast to String allows a null reply.
   return (String) ref.invoke(this, methodDatastoreName22, null, 6580713408917705078L);
  } else {
   // Index 22 selects operations[22].
   RemoteCall call = ref.newCall(this, operations, 22, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (String) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of datastoreType()
 public  String datastoreType()
   throws RemoteException, Exception {
  // Same shape as datastoreName, with its own index and Method.
  if (useNewInvoke) {
   // methodDatastoreType23 and its long identify this method.
   return (String) ref.invoke(this, methodDatastoreType23, null, -432215258384019030L);
  } else {
   // Index 23 selects operations[23].
   RemoteCall call = ref.newCall(this, operations, 23, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (String) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of deleteObject(dkDataObject)
 public  void deleteObject(dkDataObject dataObject)
   throws DKException, RemoteException, Exception {
  // deleteObject with only the data object.
  if (useNewInvoke) {
   // Void result: the reflective invoke's return value is ignored.
   ref.invoke(this, methodDeleteObject24, new Object[] {dataObject}, -4897349919443472508L);
  } else {
   // Index 24 selects operations[24].
   RemoteCall call = ref.newCall(this, operations, 24, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of deleteObject(dkDataObject, int)
 public  void deleteObject(dkDataObject dataObject, int linkage)
   throws DKException, RemoteException, Exception {
  // deleteObject with an int linkage.
  if (useNewInvoke) {
   // linkage is boxed to Integer for the int parameter of methodDeleteObject25.
   ref.invoke(this, methodDeleteObject25, new Object[] {dataObject, new Integer(linkage)}, -4049670275465301404L);
  } else {
   // Index 25 selects operations[25].
   RemoteCall call = ref.newCall(this, operations, 25, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
    // linkage follows dataObject as a raw int.
    out.writeInt(linkage);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of deleteObject(dkDataObject, DKNVPair[])
 public  void deleteObject(dkDataObject dataObject, DKNVPair[] options)
   throws DKException, RemoteException, Exception {
  // deleteObject with DKNVPair options.
  if (useNewInvoke) {
   // The array is passed as is.
   ref.invoke(this, methodDeleteObject26, new Object[] {dataObject, options}, -8472202775001155342L);
  } else {
   // Index 26 selects operations[26].
   RemoteCall call = ref.newCall(this, operations, 26, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
    out.writeObject(options);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of deleteObjects(dkCollection)
 public  void deleteObjects(dkCollection dataObjects)
   throws DKException, RemoteException, Exception {
  // Deletes a whole collection in one remote call.
  if (useNewInvoke) {
   // One round trip carries the whole collection, whatever its size.
   ref.invoke(this, methodDeleteObjects27, new Object[] {dataObjects}, 5225747915283510399L);
  } else {
   // Index 27 selects operations[27].
   RemoteCall call = ref.newCall(this, operations, 27, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObjects);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of deleteObjects(dkCollection, int)
 public  void deleteObjects(dkCollection dataObjects, int linkage)
   throws DKException, RemoteException, Exception {
  // deleteObjects with an int linkage.
  if (useNewInvoke) {
   // Integer boxing matches methodDeleteObjects28's int parameter.
   ref.invoke(this, methodDeleteObjects28, new Object[] {dataObjects, new Integer(linkage)}, -6002769492855575219L);
  } else {
   // Index 28 selects operations[28].
   RemoteCall call = ref.newCall(this, operations, 28, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObjects);
    out.writeInt(linkage);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of deleteObjects(dkCollection, DKNVPair[])
 public  void deleteObjects(dkCollection dataObjects, DKNVPair[] options)
   throws DKException, RemoteException, Exception {
  // deleteObjects with DKNVPair options.
  if (useNewInvoke) {
   // Collection and options array are passed unboxed.
   ref.invoke(this, methodDeleteObjects29, new Object[] {dataObjects, options}, 6280345208693146257L);
  } else {
   // Index 29 selects operations[29].
   RemoteCall call = ref.newCall(this, operations, 29, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObjects);
    out.writeObject(options);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of destroy()
 public  void destroy()
   throws DKException, RemoteException, Exception {
  // No arguments and no result.
  if (useNewInvoke) {
   // null marks the empty argument list for methodDestroy30.
   ref.invoke(this, methodDestroy30, null, 6818594404755407126L);
  } else {
   // Index 30 selects operations[30].
   RemoteCall call = ref.newCall(this, operations, 30, -9211000708561388689L);
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of disconnect()
 public  void disconnect()
   throws DKException, RemoteException, Exception {
  // Ends the remote session state on the server side of this reference.
  if (useNewInvoke) {
   // null arguments match the empty parameter list of methodDisconnect31.
   ref.invoke(this, methodDisconnect31, null, 306233591116227310L);
  } else {
   // Index 31 selects operations[31].
   RemoteCall call = ref.newCall(this, operations, 31, -9211000708561388689L);
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of evaluate(DKCQExpr)
 public  Object evaluate(DKCQExpr expr)
   throws DKException, RemoteException, Exception {
  // evaluate returns a plain Object, so neither branch casts the result.
  if (useNewInvoke) {
   // The reflective result is returned as is, with no cast.
   return ref.invoke(this, methodEvaluate32, new Object[] {expr}, -4901538783593599555L);
  } else {
   // Index 32 selects operations[32], the DKCQExpr overload; 33, 34 and 35 are the other evaluate
   // forms.
   RemoteCall call = ref.newCall(this, operations, 32, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(expr);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    // Returns whatever object the reply holds; callers must check its type themselves.
    return in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of evaluate(dkQuery)
 public  Object evaluate(dkQuery query)
   throws DKException, RemoteException, Exception {
  // evaluate overload for a dkQuery.
  if (useNewInvoke) {
   // methodEvaluate33 was resolved with dkQuery as its parameter type.
   return ref.invoke(this, methodEvaluate33, new Object[] {query}, 3192171081531551237L);
  } else {
   // Index 33 selects operations[33].
   RemoteCall call = ref.newCall(this, operations, 33, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(query);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of evaluate(dkSearchTemplate)
 public  Object evaluate(dkSearchTemplate searchTemplate)
   throws DKException, RemoteException, Exception {
  // evaluate overload for a search template.
  if (useNewInvoke) {
   // The result is again an uncast Object.
   return ref.invoke(this, methodEvaluate34, new Object[] {searchTemplate}, -5034074103371764952L);
  } else {
   // Index 34 selects operations[34].
   RemoteCall call = ref.newCall(this, operations, 34, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(searchTemplate);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of evaluate(String, short, DKNVPair[])
 public  Object evaluate(String name, short behavior, DKNVPair[] options)
   throws DKException, RemoteException, Exception {
  // evaluate by name, short behavior and options.
  if (useNewInvoke) {
   // behavior is boxed as a Short; methodEvaluate35 is resolved on dkRemoteQueryEvaluator with
   // short.class.
   return ref.invoke(this, methodEvaluate35, new Object[] {name, new Short(behavior), options}, -6986839210583505971L);
  } else {
   // Index 35 selects operations[35].
   RemoteCall call = ref.newCall(this, operations, 35, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(name);
    // writeShort sits between name and options, following the signature order.
    out.writeShort(behavior);
    out.writeObject(options);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of execute(DKCQExpr)
 public  dkRemoteResultSetCursor execute(DKCQExpr expr)
   throws DKException, RemoteException, Exception {
  // execute returns a cursor; the single-argument form uses dkRemoteResultSetCursor.
  if (useNewInvoke) {
   // Cast to dkRemoteResultSetCursor; the overloads with an int scrollType use dkRemoteRSCursor
   // instead.
   return (dkRemoteResultSetCursor) ref.invoke(this, methodExecute36, new Object[] {expr}, 5863679754955943341L);
  } else {
   // Index 36 selects operations[36].
   RemoteCall call = ref.newCall(this, operations, 36, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(expr);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkRemoteResultSetCursor) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of execute(DKCQExpr, int)
 public  dkRemoteRSCursor execute(DKCQExpr expr, int scrollType)
   throws DKException, RemoteException, Exception {
  // execute with scrollType returns a dkRemoteRSCursor.
  if (useNewInvoke) {
   // scrollType is boxed to Integer for methodExecute37.
   return (dkRemoteRSCursor) ref.invoke(this, methodExecute37, new Object[] {expr, new Integer(scrollType)}, -6305371228731611792L);
  } else {
   // Index 37 selects operations[37].
   RemoteCall call = ref.newCall(this, operations, 37, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(expr);
    // scrollType is written raw after the expression.
    out.writeInt(scrollType);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkRemoteRSCursor) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of execute(dkQuery)
 public  dkRemoteResultSetCursor execute(dkQuery query)
   throws DKException, RemoteException, Exception {
  // execute from a dkQuery.
  if (useNewInvoke) {
   // The result is cast to dkRemoteResultSetCursor.
   return (dkRemoteResultSetCursor) ref.invoke(this, methodExecute38, new Object[] {query}, 1775306064858119762L);
  } else {
   // Index 38 selects operations[38].
   RemoteCall call = ref.newCall(this, operations, 38, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(query);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkRemoteResultSetCursor) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of execute(dkQuery, int)
 public  dkRemoteRSCursor execute(dkQuery query, int scrollType)
   throws DKException, RemoteException, Exception {
  // execute from a dkQuery with scrollType.
  if (useNewInvoke) {
   // The two arguments are the query and a boxed Integer.
   return (dkRemoteRSCursor) ref.invoke(this, methodExecute39, new Object[] {query, new Integer(scrollType)}, 1745938496414088308L);
  } else {
   // Index 39 selects operations[39].
   RemoteCall call = ref.newCall(this, operations, 39, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(query);
    out.writeInt(scrollType);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkRemoteRSCursor) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of execute(dkSearchTemplate, int)
 public  dkRemoteRSCursor execute(dkSearchTemplate searchTemplate, int scrollType)
   throws DKException, RemoteException, Exception {
  // Search-template execute; no overload without scrollType exists for templates.
  if (useNewInvoke) {
   // scrollType is boxed to Integer for methodExecute40.
   return (dkRemoteRSCursor) ref.invoke(this, methodExecute40, new Object[] {searchTemplate, new Integer(scrollType)}, -160737874052562587L);
  } else {
   // Index 40 selects operations[40].
   RemoteCall call = ref.newCall(this, operations, 40, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(searchTemplate);
    out.writeInt(scrollType);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkRemoteRSCursor) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of execute(String, short, DKNVPair[])
 public  dkRemoteResultSetCursor execute(String name, short behavior, DKNVPair[] options)
   throws DKException, RemoteException, Exception {
  // execute by name, behavior and options.
  if (useNewInvoke) {
   // behavior goes as a Short, matching short.class in methodExecute41.
   return (dkRemoteResultSetCursor) ref.invoke(this, methodExecute41, new Object[] {name, new Short(behavior), options}, 6500746228662190406L);
  } else {
   // Index 41 selects operations[41].
   RemoteCall call = ref.newCall(this, operations, 41, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(name);
    out.writeShort(behavior);
    out.writeObject(options);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkRemoteResultSetCursor) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of execute(String, short, DKNVPair[], int)
 public  dkRemoteRSCursor execute(String name, short behavior, DKNVPair[] options, int scrollType)
   throws DKException, RemoteException, Exception {
  // Four-argument execute by name that adds a scrollType.
  if (useNewInvoke) {
   // Two primitives here: behavior is boxed as Short and scrollType as Integer, each matching its
   // primitive class in methodExecute42.
   return (dkRemoteRSCursor) ref.invoke(this, methodExecute42, new Object[] {name, new Short(behavior), options, new Integer(scrollType)}, -4078169147429399314L);
  } else {
   // Index 42 selects operations[42].
   RemoteCall call = ref.newCall(this, operations, 42, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(name);
    out.writeShort(behavior);
    out.writeObject(options);
    // scrollType is written last, after options, in signature order.
    out.writeInt(scrollType);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkRemoteRSCursor) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of executeWithCallback(DKCQExpr, dkCallback)
 public  void executeWithCallback(DKCQExpr query, dkCallback aCallback)
   throws DKException, RemoteException, Exception {
  // Sends a query together with a callback and returns nothing.
  if (useNewInvoke) {
   // aCallback goes in the argument array like any other object.
   ref.invoke(this, methodExecuteWithCallback43, new Object[] {query, aCallback}, 7547717533975100110L);
  } else {
   // Index 43 selects operations[43].
   RemoteCall call = ref.newCall(this, operations, 43, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(query);
    // The callback is serialized into the stream after the query, so it must be something
    // writeObject can handle, or the call fails with MarshalException.
    out.writeObject(aCallback);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of executeWithCallback(dkQuery, dkCallback)
 public  void executeWithCallback(dkQuery query, dkCallback aCallback)
   throws DKException, RemoteException, Exception {
  // Callback variant for dkQuery.
  if (useNewInvoke) {
   // methodExecuteWithCallback44 and its long identify this overload.
   ref.invoke(this, methodExecuteWithCallback44, new Object[] {query, aCallback}, -6133320382099828962L);
  } else {
   // Index 44 selects operations[44].
   RemoteCall call = ref.newCall(this, operations, 44, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(query);
    out.writeObject(aCallback);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of executeWithCallback(dkSearchTemplate, dkCallback)
 public  void executeWithCallback(dkSearchTemplate searchTemplate, dkCallback aCallback)
   throws DKException, RemoteException, Exception {
  // Callback variant for dkSearchTemplate.
  if (useNewInvoke) {
   // methodExecuteWithCallback45 takes dkSearchTemplate and dkCallback.
   ref.invoke(this, methodExecuteWithCallback45, new Object[] {searchTemplate, aCallback}, 7816368286532135724L);
  } else {
   // Index 45 selects operations[45].
   RemoteCall call = ref.newCall(this, operations, 45, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(searchTemplate);
    out.writeObject(aCallback);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of executeWithCallback(String, short, DKNVPair[], dkCallback)
 public  void executeWithCallback(String name, short behavior, DKNVPair[] options, dkCallback aCallback)
   throws DKException, RemoteException, Exception {
  // Callback variant by name, behavior and options.
  if (useNewInvoke) {
   // behavior is boxed as Short; the callback comes last.
   ref.invoke(this, methodExecuteWithCallback46, new Object[] {name, new Short(behavior), options, aCallback}, 7671138173994978221L);
  } else {
   // Index 46 selects operations[46].
   RemoteCall call = ref.newCall(this, operations, 46, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(name);
    out.writeShort(behavior);
    out.writeObject(options);
    // The callback is the fourth write, after the options array.
    out.writeObject(aCallback);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of getClientId()
 public  int getClientId()
   throws RemoteException, Exception {
  // Returns a primitive int, which changes how each branch reads the result.
  if (useNewInvoke) {
   // The reflective path hands back a boxed Integer, unboxed here with intValue.
   return ((Integer) ref.invoke(this, methodGetClientId47, null, -4039637491932189335L)).intValue();
  } else {
   // Index 47 selects operations[47].
   RemoteCall call = ref.newCall(this, operations, 47, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    // readInt reads four raw bytes, with no object deserialization.
    return in.readInt();
   }  catch (IOException e) {
    // Only IOException is caught, because reading a primitive loads no class and cannot throw
    // ClassNotFoundException.
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of getExtension(String)
 public  dkExtension getExtension(String datastoreProductName)
   throws DKException, RemoteException, Exception {
  // Looks up an extension by a String name.
  if (useNewInvoke) {
   // The result is cast to dkExtension.
   return (dkExtension) ref.invoke(this, methodGetExtension48, new Object[] {datastoreProductName}, -1202369462260886465L);
  } else {
   // Index 48 selects operations[48].
   RemoteCall call = ref.newCall(this, operations, 48, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(datastoreProductName);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkExtension) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of getMapping(String)
 public  dkSchemaMapping getMapping(String mappingName)
   throws DKException, RemoteException, Exception {
  // Returns a dkSchemaMapping for the given name.
  if (useNewInvoke) {
   // The cast to dkSchemaMapping allows a null reply.
   return (dkSchemaMapping) ref.invoke(this, methodGetMapping49, new Object[] {mappingName}, -493920700691296658L);
  } else {
   // Index 49 selects operations[49].
   RemoteCall call = ref.newCall(this, operations, 49, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(mappingName);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkSchemaMapping) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of getOption(int)
 public  Object getOption(int optionId)
   throws DKException, RemoteException, Exception {
  // Takes an int option id and returns an uncast Object.
  if (useNewInvoke) {
   // optionId is boxed to Integer.
   return ref.invoke(this, methodGetOption50, new Object[] {new Integer(optionId)}, 7518448976781376532L);
  } else {
   // Index 50 selects operations[50].
   RemoteCall call = ref.newCall(this, operations, 50, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    // The id is written raw with writeInt.
    out.writeInt(optionId);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    // The option value comes back as whatever object the reply contains.
    return in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of handle(String)
 public  DKHandle handle(String lsType)
   throws RemoteException, Exception {
  // Returns a DKHandle chosen by a String.
  if (useNewInvoke) {
   // The result is cast to DKHandle.
   return (DKHandle) ref.invoke(this, methodHandle51, new Object[] {lsType}, -340116417601111574L);
  } else {
   // Index 51 selects operations[51].
   RemoteCall call = ref.newCall(this, operations, 51, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(lsType);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (DKHandle) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of isCheckedOut(dkDataObject)
 public  boolean isCheckedOut(dkDataObject dataObject)
   throws DKDatastoreAccessError, DKUsageError, Exception, RemoteException {
  // Returns a boolean; the method is declared on dkRemoteDatastoreIP.
  if (useNewInvoke) {
   // The reflective result is a boxed Boolean, unboxed here; a null reply would throw
   // NullPointerException at booleanValue.
   return ((Boolean) ref.invoke(this, methodIsCheckedOut52, new Object[] {dataObject}, 350697529171383530L)).booleanValue();
  } else {
   // Index 52 selects operations[52].
   RemoteCall call = ref.newCall(this, operations, 52, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    // readBoolean reads one raw byte, so only IOException can occur while reading.
    return in.readBoolean();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of isConnected()
 public  boolean isConnected()
   throws RemoteException, Exception {
  // No-argument boolean query.
  if (useNewInvoke) {
   // The Boolean result is unboxed directly.
   return ((Boolean) ref.invoke(this, methodIsConnected53, null, -6715212809260116089L)).booleanValue();
  } else {
   // Index 53 selects operations[53].
   RemoteCall call = ref.newCall(this, operations, 53, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    // Reads a primitive boolean, so no class is loaded.
    return in.readBoolean();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listAvailableServices()[]
 public  String listAvailableServices()[]
   throws DKException, RemoteException, Exception {
  // Returns a String array, written here with the old trailing-brackets declarator.
  if (useNewInvoke) {
   // The cast to String[] applies to the reflective result.
   return (String[]) ref.invoke(this, methodListAvailableServices54, null, -2734165739369276353L);
  } else {
   // Index 54 selects operations[54]; its table entry also uses the trailing-bracket form.
   RemoteCall call = ref.newCall(this, operations, 54, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    // The array is deserialized as one object and cast.
    return (String[]) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listDataSourceNames()[]
 public  String listDataSourceNames()[]
   throws DKException, RemoteException, Exception {
  // No-argument String array listing.
  if (useNewInvoke) {
   // Cast to String[].
   return (String[]) ref.invoke(this, methodListDataSourceNames55, null, -1884200969057569290L);
  } else {
   // Index 55 selects operations[55].
   RemoteCall call = ref.newCall(this, operations, 55, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (String[]) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listDataSources()
 public  dkCollection listDataSources()
   throws DKException, RemoteException, Exception {
  // Returns data sources as a dkCollection rather than names.
  if (useNewInvoke) {
   // Cast to dkCollection.
   return (dkCollection) ref.invoke(this, methodListDataSources56, null, 214140621412041776L);
  } else {
   // Index 56 selects operations[56].
   RemoteCall call = ref.newCall(this, operations, 56, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkCollection) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listEntities()
 public  dkCollection listEntities()
   throws DKException, RemoteException, Exception {
  // Collection counterpart of listEntityNames.
  if (useNewInvoke) {
   // Cast to dkCollection.
   return (dkCollection) ref.invoke(this, methodListEntities57, null, 2204266883336753659L);
  } else {
   // Index 57 selects operations[57].
   RemoteCall call = ref.newCall(this, operations, 57, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkCollection) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listEntityAttrNames(String)[]
 public  String listEntityAttrNames(String entityName)[]
   throws DKException, RemoteException, Exception {
  // Attribute names for one entity, as a String array.
  if (useNewInvoke) {
   // entityName is the only argument.
   return (String[]) ref.invoke(this, methodListEntityAttrNames58, new Object[] {entityName}, -5885240798136887466L);
  } else {
   // Index 58 selects operations[58].
   RemoteCall call = ref.newCall(this, operations, 58, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(entityName);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (String[]) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listEntityAttrs(String)
 public  dkCollection listEntityAttrs(String entityName)
   throws DKException, RemoteException, Exception {
  // Attribute objects for one entity, as a dkCollection.
  if (useNewInvoke) {
   // Cast to dkCollection.
   return (dkCollection) ref.invoke(this, methodListEntityAttrs59, new Object[] {entityName}, -5748299266843041163L);
  } else {
   // Index 59 selects operations[59].
   RemoteCall call = ref.newCall(this, operations, 59, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(entityName);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkCollection) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listEntityNames()[]
 public  String listEntityNames()[]
   throws DKException, RemoteException, Exception {
  // Entity names as a String array.
  if (useNewInvoke) {
   // Cast to String[].
   return (String[]) ref.invoke(this, methodListEntityNames60, null, -4808309470302790461L);
  } else {
   // Index 60 selects operations[60].
   RemoteCall call = ref.newCall(this, operations, 60, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (String[]) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listExtensionNames()[]
 public  String listExtensionNames()[]
   throws DKException, RemoteException, Exception {
  // Extension names as a String array.
  if (useNewInvoke) {
   // Cast to String[].
   return (String[]) ref.invoke(this, methodListExtensionNames61, null, -1687122459112218537L);
  } else {
   // Index 61 selects operations[61].
   RemoteCall call = ref.newCall(this, operations, 61, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (String[]) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listMappingNames()[]
 public  String listMappingNames()[]
   throws DKException, RemoteException, Exception {
  // Mapping names as a String array.
  if (useNewInvoke) {
   // Cast to String[].
   return (String[]) ref.invoke(this, methodListMappingNames62, null, -5978640827947243438L);
  } else {
   // Index 62 selects operations[62].
   RemoteCall call = ref.newCall(this, operations, 62, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (String[]) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listSchema()
 public  Object listSchema()
   throws DKException, RemoteException, Exception {
  // Returns an uncast Object with no arguments.
  if (useNewInvoke) {
   // No cast is applied.
   return ref.invoke(this, methodListSchema63, null, -3101341464165937253L);
  } else {
   // Index 63 selects operations[63].
   RemoteCall call = ref.newCall(this, operations, 63, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listSchemaAttributes(String)
 public  Object listSchemaAttributes(String schemaName)
   throws DKException, RemoteException, Exception {
  // Takes a schema name and returns an uncast Object.
  if (useNewInvoke) {
   // schemaName is the only element in the argument array.
   return ref.invoke(this, methodListSchemaAttributes64, new Object[] {schemaName}, -4736182412896458274L);
  } else {
   // Index 64 selects operations[64].
   RemoteCall call = ref.newCall(this, operations, 64, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(schemaName);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listSearchTemplateNames()[]
 public  String listSearchTemplateNames()[]
   throws DKException, RemoteException, Exception {
  // Search template names as a String array.
  if (useNewInvoke) {
   // Cast to String[].
   return (String[]) ref.invoke(this, methodListSearchTemplateNames65, null, -4934484204307462752L);
  } else {
   // Index 65 selects operations[65].
   RemoteCall call = ref.newCall(this, operations, 65, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (String[]) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listSearchTemplates()
 public  dkCollection listSearchTemplates()
   throws DKException, RemoteException, Exception {
  // Search templates as a dkCollection.
  if (useNewInvoke) {
   // Cast to dkCollection.
   return (dkCollection) ref.invoke(this, methodListSearchTemplates66, null, -4971974980967027254L);
  } else {
   // Index 66 selects operations[66].
   RemoteCall call = ref.newCall(this, operations, 66, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkCollection) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listSearchableEntities()
 public  dkCollection listSearchableEntities()
   throws DKException, RemoteException, Exception {
  // Searchable entities as a dkCollection.
  if (useNewInvoke) {
   // Cast to dkCollection.
   return (dkCollection) ref.invoke(this, methodListSearchableEntities67, null, -5672096548828673490L);
  } else {
   // Index 67 selects operations[67], which precedes the names variant in the table.
   RemoteCall call = ref.newCall(this, operations, 67, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkCollection) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listSearchableEntityNames()[]
 public  String listSearchableEntityNames()[]
   throws DKException, RemoteException, Exception {
  // Searchable entity names as a String array.
  if (useNewInvoke) {
   // Cast to String[].
   return (String[]) ref.invoke(this, methodListSearchableEntityNames68, null, -35418676746941602L);
  } else {
   // Index 68 selects operations[68].
   RemoteCall call = ref.newCall(this, operations, 68, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (String[]) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of listServers()
 public  Object listServers()
   throws DKException, RemoteException, Exception {
  // Returns an uncast Object listing servers.
  if (useNewInvoke) {
   // The result is returned without a cast.
   return ref.invoke(this, methodListServers69, null, -7203008526544544644L);
  } else {
   // Index 69 selects operations[69].
   RemoteCall call = ref.newCall(this, operations, 69, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of registerMapping(DKNVPair)
 public  String registerMapping(DKNVPair option)
   throws DKException, RemoteException, Exception {
  // Sends a single DKNVPair, not an array, and returns a String.
  if (useNewInvoke) {
   // The single pair matches methodRegisterMapping70, which was resolved with the DKNVPair class
   // rather than the array class.
   return (String) ref.invoke(this, methodRegisterMapping70, new Object[] {option}, 5128619204957764184L);
  } else {
   // Index 70 selects operations[70].
   RemoteCall call = ref.newCall(this, operations, 70, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(option);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (String) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of removeExtension(String)
 public  void removeExtension(String extensionName)
   throws DKException, RemoteException, Exception {
  // Void call carrying an extension name.
  if (useNewInvoke) {
   // extensionName is the only argument.
   ref.invoke(this, methodRemoveExtension71, new Object[] {extensionName}, -2243322018182452874L);
  } else {
   // Index 71 selects operations[71].
   RemoteCall call = ref.newCall(this, operations, 71, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(extensionName);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of retrieveFormOverlay(String)
 public  dkXDO retrieveFormOverlay(String formName)
   throws DKException, Exception, RemoteException {
  // Returns a dkXDO for a form name; declared on dkRemoteDatastoreIP.
  if (useNewInvoke) {
   // Cast to dkXDO.
   return (dkXDO) ref.invoke(this, methodRetrieveFormOverlay72, new Object[] {formName}, -4300681763343801155L);
  } else {
   // Index 72 selects operations[72].
   RemoteCall call = ref.newCall(this, operations, 72, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(formName);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkXDO) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of retrieveObject(dkDataObject)
 public  dkDataObject retrieveObject(dkDataObject dataObject)
   throws DKException, RemoteException, Exception {
  // retrieveObject with only the data object; the populated object comes back as the return value.
  if (useNewInvoke) {
   // Cast to dkDataObject.
   return (dkDataObject) ref.invoke(this, methodRetrieveObject73, new Object[] {dataObject}, 7936705979453410986L);
  } else {
   // Index 73 selects operations[73].
   RemoteCall call = ref.newCall(this, operations, 73, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkDataObject) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of retrieveObject(dkDataObject, int)
 public  dkDataObject retrieveObject(dkDataObject dataObject, int loadType)
   throws DKException, RemoteException, Exception {
  // retrieveObject with an int loadType.
  if (useNewInvoke) {
   // loadType is boxed to Integer for methodRetrieveObject74.
   return (dkDataObject) ref.invoke(this, methodRetrieveObject74, new Object[] {dataObject, new Integer(loadType)}, 2551109732022887951L);
  } else {
   // Index 74 selects operations[74].
   RemoteCall call = ref.newCall(this, operations, 74, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
    out.writeInt(loadType);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkDataObject) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of retrieveObject(dkDataObject, DKNVPair[])
 public  dkDataObject retrieveObject(dkDataObject dataObject, DKNVPair[] options)
   throws DKException, RemoteException, Exception {
  // retrieveObject with DKNVPair options.
  if (useNewInvoke) {
   // dataObject and options are passed as is.
   return (dkDataObject) ref.invoke(this, methodRetrieveObject75, new Object[] {dataObject, options}, -8634638120072081379L);
  } else {
   // Index 75 selects operations[75].
   RemoteCall call = ref.newCall(this, operations, 75, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
    out.writeObject(options);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkDataObject) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of retrieveObjects(dkCollection)
 public  dkCollection retrieveObjects(dkCollection dataObjects)
   throws DKException, RemoteException, Exception {
  // Collection form of retrieveObject.
  if (useNewInvoke) {
   // Cast to dkCollection.
   return (dkCollection) ref.invoke(this, methodRetrieveObjects76, new Object[] {dataObjects}, 6622100160043050303L);
  } else {
   // Index 76 selects operations[76].
   RemoteCall call = ref.newCall(this, operations, 76, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObjects);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkCollection) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of retrieveObjects(dkCollection, int)
 public  dkCollection retrieveObjects(dkCollection dataObjects, int loadType)
   throws DKException, RemoteException, Exception {
  // retrieveObjects with an int loadType.
  if (useNewInvoke) {
   // loadType is boxed to Integer.
   return (dkCollection) ref.invoke(this, methodRetrieveObjects77, new Object[] {dataObjects, new Integer(loadType)}, -8305601308576340825L);
  } else {
   // Index 77 selects operations[77].
   RemoteCall call = ref.newCall(this, operations, 77, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObjects);
    out.writeInt(loadType);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkCollection) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of retrieveObjects(dkCollection, DKNVPair[])
 public  dkCollection retrieveObjects(dkCollection dataObjects, DKNVPair[] options)
   throws DKException, RemoteException, Exception {
  // retrieveObjects with DKNVPair options.
  if (useNewInvoke) {
   // The collection and options array are not boxed.
   return (dkCollection) ref.invoke(this, methodRetrieveObjects78, new Object[] {dataObjects, options}, -1207760462405807602L);
  } else {
   // Index 78 selects operations[78].
   RemoteCall call = ref.newCall(this, operations, 78, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObjects);
    out.writeObject(options);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (dkCollection) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of rollback()
 public  void rollback()
   throws DKException, RemoteException, Exception {
  // No arguments and no result, like commit.
  if (useNewInvoke) {
   // null arguments for methodRollback79.
   ref.invoke(this, methodRollback79, null, -2202008398766919932L);
  } else {
   // Index 79 selects operations[79].
   RemoteCall call = ref.newCall(this, operations, 79, -9211000708561388689L);
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of setOption(int, Object)
 public  void setOption(int key, Object value)
   throws DKException, RemoteException, Exception {
  // Takes an int key and an Object value, in that order.
  if (useNewInvoke) {
   // key is boxed to Integer; value is already an Object.
   ref.invoke(this, methodSetOption80, new Object[] {new Integer(key), value}, -1434431034421719390L);
  } else {
   // Index 80 selects operations[80].
   RemoteCall call = ref.newCall(this, operations, 80, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    // key is written raw first and value serialized second, so value must be serializable or the
    // call fails with MarshalException.
    out.writeInt(key);
    out.writeObject(value);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of startTransaction()
 public  void startTransaction()
   throws DKException, RemoteException, Exception {
  // No arguments and no result.
  if (useNewInvoke) {
   // null arguments for methodStartTransaction81.
   ref.invoke(this, methodStartTransaction81, null, 4139808456167499104L);
  } else {
   // Index 81 selects operations[81].
   RemoteCall call = ref.newCall(this, operations, 81, -9211000708561388689L);
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of unRegisterMapping(String)
 public  void unRegisterMapping(String mappingName)
   throws DKException, RemoteException, Exception {
  // Void call carrying a mapping name.
  if (useNewInvoke) {
   // mappingName is the only argument.
   ref.invoke(this, methodUnRegisterMapping82, new Object[] {mappingName}, -1504635005178164843L);
  } else {
   // Index 82 selects operations[82], ahead of unlockCheckedOut because 'R' sorts before 'l'.
   RemoteCall call = ref.newCall(this, operations, 82, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(mappingName);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of unlockCheckedOut(dkDataObject)
 public  void unlockCheckedOut(dkDataObject dataObject)
   throws DKDatastoreAccessError, DKUsageError, Exception, RemoteException {
  // Void call declared on dkRemoteDatastoreIP.
  if (useNewInvoke) {
   // methodUnlockCheckedOut83 is resolved on dkRemoteDatastoreIP.
   ref.invoke(this, methodUnlockCheckedOut83, new Object[] {dataObject}, -1079451184225352005L);
  } else {
   // Index 83 selects operations[83].
   RemoteCall call = ref.newCall(this, operations, 83, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of updateObject(dkDataObject)
 public  void updateObject(dkDataObject dataObject)
   throws DKException, RemoteException, Exception {
  // Void update of one data object; unlike updateObjectIP it returns nothing.
  if (useNewInvoke) {
   // The data object is the only argument.
   ref.invoke(this, methodUpdateObject84, new Object[] {dataObject}, 8167188795919223715L);
  } else {
   // Index 84 selects operations[84].
   RemoteCall call = ref.newCall(this, operations, 84, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of updateObject(dkDataObject, int)
 public  void updateObject(dkDataObject dataObject, int linkage)
   throws DKException, RemoteException, Exception {
  // updateObject with an int linkage.
  if (useNewInvoke) {
   // linkage is boxed to Integer.
   ref.invoke(this, methodUpdateObject85, new Object[] {dataObject, new Integer(linkage)}, -2173047490539352228L);
  } else {
   // Index 85 selects operations[85].
   RemoteCall call = ref.newCall(this, operations, 85, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
    out.writeInt(linkage);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of updateObject(dkDataObject, DKNVPair[])
 public  void updateObject(dkDataObject dataObject, DKNVPair[] options)
   throws DKException, RemoteException, Exception {
  // updateObject with DKNVPair options.
  if (useNewInvoke) {
   // Both arguments are passed as is.
   ref.invoke(this, methodUpdateObject86, new Object[] {dataObject, options}, 4613273546172382553L);
  } else {
   // Index 86 selects operations[86].
   RemoteCall call = ref.newCall(this, operations, 86, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
    out.writeObject(options);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of updateObjectIP(dkDataObject)
 public  DKPid updateObjectIP(dkDataObject dataObject)
   throws DKException, Exception, RemoteException {
  // Declared on dkRemoteDatastoreIP; returns a DKPid, unlike the void updateObject overloads.
  if (useNewInvoke) {
   // Cast to DKPid.
   return (DKPid) ref.invoke(this, methodUpdateObjectIP87, new Object[] {dataObject}, 597798974826463607L);
  } else {
   // Index 87 selects operations[87], which sits between updateObject and updateObjects because
   // 'I' sorts before 's'.
   RemoteCall call = ref.newCall(this, operations, 87, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObject);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (DKPid) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of updateObjects(dkCollection)
 public  void updateObjects(dkCollection dataObjects)
   throws DKException, RemoteException, Exception {
  // Collection form of updateObject.
  if (useNewInvoke) {
   // The collection is the only argument.
   ref.invoke(this, methodUpdateObjects88, new Object[] {dataObjects}, 2728308295424462561L);
  } else {
   // Index 88 selects operations[88].
   RemoteCall call = ref.newCall(this, operations, 88, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObjects);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of updateObjects(dkCollection, int)
 public  void updateObjects(dkCollection dataObjects, int linkage)
   throws DKException, RemoteException, Exception {
  // updateObjects with an int linkage.
  if (useNewInvoke) {
   // linkage is boxed to Integer.
   ref.invoke(this, methodUpdateObjects89, new Object[] {dataObjects, new Integer(linkage)}, -4260641211632624088L);
  } else {
   // Index 89 selects operations[89].
   RemoteCall call = ref.newCall(this, operations, 89, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObjects);
    out.writeInt(linkage);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of updateObjects(dkCollection, DKNVPair[])
 public  void updateObjects(dkCollection dataObjects, DKNVPair[] options)
   throws DKException, RemoteException, Exception {
  // updateObjects with DKNVPair options.
  if (useNewInvoke) {
   // Both arguments are passed as is.
   ref.invoke(this, methodUpdateObjects90, new Object[] {dataObjects, options}, 1146890299664286796L);
  } else {
   // Index 90 selects operations[90].
   RemoteCall call = ref.newCall(this, operations, 90, -9211000708561388689L);
   try {
    ObjectOutput out = call.getOutputStream();
    out.writeObject(dataObjects);
    out.writeObject(options);
   }  catch (IOException e) {
    throw new MarshalException("error marshalling arguments", e);
   }
   ref.invoke(call);
   ref.done(call);
  }
 }

 // implementation of userName()
 public  String userName()
   throws RemoteException, Exception {
  // No-argument String getter.
  if (useNewInvoke) {
   // Cast to String.
   return (String) ref.invoke(this, methodUserName91, null, -6055393106459378575L);
  } else {
   // Index 91 selects operations[91].
   RemoteCall call = ref.newCall(this, operations, 91, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    return (String) in.readObject();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   }  catch (ClassNotFoundException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 // implementation of validateConnection()
 public  short validateConnection()
   throws DKException, RemoteException, Exception {
  // Returns a primitive short, the last entry in the table.
  if (useNewInvoke) {
   // The reflective result is a boxed Short, unboxed with shortValue; a null reply would throw
   // NullPointerException.
   return ((Short) ref.invoke(this, methodValidateConnection92, null, -7810095544839987513L)).shortValue();
  } else {
   // Index 92 selects operations[92], the last valid position.
   RemoteCall call = ref.newCall(this, operations, 92, -9211000708561388689L);
   ref.invoke(call);
   try {
    ObjectInput in = call.getInputStream();
    // readShort reads two raw bytes; only IOException is possible.
    return in.readShort();
   }  catch (IOException e) {
    throw new UnmarshalException("error unmarshalling return", e);
   } finally {
    ref.done(call);
   }
  }
 }

 /**
  * Indexed by the number each legacy method passes to newCall, from addExtension at 0 to
  * validateConnection at 92. Entries follow method names in character-code order, so checkOut
  * comes before checkedOutUserid. Inserting an entry shifts every later index, and each literal
  * index in the methods has to move with it.
  */
 private static  final Operation[] operations = new Operation[] {
  new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
  new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
  new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
  new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
  new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection)"),
  new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
  new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
  new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
  new Operation("void checkIn(com.ibm.mm.sdk.common.dkDataObject)"),
  new Operation("void checkOut(com.ibm.mm.sdk.common.dkDataObject)"),
  new Operation("java.lang.String checkedOutUserid(com.ibm.mm.sdk.common.dkDataObject)"),
  new Operation("void clearCache()"),
  new Operation("void clearCache(int)"),
  new Operation("void commit()"),
  new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
  new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"),
  new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"),
  new Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
  new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"),
  new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"),
  new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
  new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"),
  new Operation("java.lang.String datastoreName()"),
  new Operation("java.lang.String datastoreType()"),
  new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
  new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
  new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
  new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection)"),
  new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
  new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
  new Operation("void destroy()"),
  new Operation("void disconnect()"),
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
  new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"),
  new Operation("int getClientId()"),
  new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
  new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"),
  new Operation("java.lang.Object getOption(int)"),
  new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
  new Operation("boolean isCheckedOut(com.ibm.mm.sdk.common.dkDataObject)"),
  new Operation("boolean isConnected()"),
  new Operation("java.lang.String listAvailableServices()[]"),
  new Operation("java.lang.String listDataSourceNames()[]"),
  new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"),
  new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
  new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
  new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
  new Operation("java.lang.String listEntityNames()[]"),
  new Operation("java.lang.String listExtensionNames()[]"),
  new Operation("java.lang.String listMappingNames()[]"),
  new Operation("java.lang.Object listSchema()"),
  new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"),
  new Operation("java.lang.String listSearchTemplateNames()[]"),
  new Operation("com.ibm.mm.sdk.common.dkCollection listSearchTemplates()"),
  new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"),
  new Operation("java.lang.String listSearchableEntityNames()[]"),
  new Operation("java.lang.Object listServers()"),
  new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"),
  new Operation("void removeExtension(java.lang.String)"),
  new Operation("com.ibm.mm.sdk.common.dkXDO retrieveFormOverlay(java.lang.String)"),
  new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
  new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
  new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
  new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection)"),
  new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
  new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
  new Operation("void rollback()"),
  new Operation("void setOption(int, java.lang.Object)"),
  new Operation("void startTransaction()"),
  new Operation("void unRegisterMapping(java.lang.String)"),
  new Operation("void unlockCheckedOut(com.ibm.mm.sdk.common.dkDataObject)"),
  new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
  new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
  new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
  new Operation("com.ibm.mm.sdk.common.DKPid updateObjectIP(com.ibm.mm.sdk.common.dkDataObject)"),
  new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection)"),
  new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
  new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
  new Operation("java.lang.String userName()"),
  new Operation("short validateConnection()")
 };

 private static  final long interfaceHash = -9211000708561388689L;

 /**
  * Fixes the serialized-form version of this stub class, so a stub serialized by one build of the
  * class can be deserialized by another that keeps the same value.
  */
 private static  final long serialVersionUID = 2;

 /**
  * Written only in the static initializer and read at the start of every public method; it ends
  * true only if the probe and every Method lookup succeeded.
  */
 private static  boolean useNewInvoke;
 /**
  * Each Method field is set once in the static initializer and used only on the reflective path;
  * its numeric suffix equals the method's index in operations.
  */
 private static  java.lang.reflect.Method methodAddExtension0;
 private static  java.lang.reflect.Method methodAddObject1;
 private static  java.lang.reflect.Method methodAddObject2;
 private static  java.lang.reflect.Method methodAddObject3;
 private static  java.lang.reflect.Method methodAddObjects4;
 private static  java.lang.reflect.Method methodAddObjects5;
 private static  java.lang.reflect.Method methodAddObjects6;
 private static  java.lang.reflect.Method methodChangePassword7;
 private static  java.lang.reflect.Method methodCheckIn8;
 private static  java.lang.reflect.Method methodCheckOut9;
 private static  java.lang.reflect.Method methodCheckedOutUserid10;
 private static  java.lang.reflect.Method methodClearCache11;
 private static  java.lang.reflect.Method methodClearCache12;
 private static  java.lang.reflect.Method methodCommit13;
 private static  java.lang.reflect.Method methodConnect14;
 private static  java.lang.reflect.Method methodConnectWithCredential15;
 private static  java.lang.reflect.Method methodConnectWithCredential16;
 private static  java.lang.reflect.Method methodConnection17;
 private static  java.lang.reflect.Method methodCreateDDO18;
 private static  java.lang.reflect.Method methodCreateQuery19;
 private static  java.lang.reflect.Method methodCreateQuery20;
 private static  java.lang.reflect.Method methodDatastoreDef21;
 private static  java.lang.reflect.Method methodDatastoreName22;
 private static  java.lang.reflect.Method methodDatastoreType23;
 private static  java.lang.reflect.Method methodDeleteObject24;
 private static  java.lang.reflect.Method methodDeleteObject25;
 private static  java.lang.reflect.Method methodDeleteObject26;
 private static  java.lang.reflect.Method methodDeleteObjects27;
 private static  java.lang.reflect.Method methodDeleteObjects28;
 private static  java.lang.reflect.Method methodDeleteObjects29;
 private static  java.lang.reflect.Method methodDestroy30;
 private static  java.lang.reflect.Method methodDisconnect31;
 private static  java.lang.reflect.Method methodEvaluate32;
 private static  java.lang.reflect.Method methodEvaluate33;
 private static  java.lang.reflect.Method methodEvaluate34;
 private static  java.lang.reflect.Method methodEvaluate35;
 private static  java.lang.reflect.Method methodExecute36;
 private static  java.lang.reflect.Method methodExecute37;
 private static  java.lang.reflect.Method methodExecute38;
 private static  java.lang.reflect.Method methodExecute39;
 private static  java.lang.reflect.Method methodExecute40;
 private static  java.lang.reflect.Method methodExecute41;
 private static  java.lang.reflect.Method methodExecute42;
 private static  java.lang.reflect.Method methodExecuteWithCallback43;
 private static  java.lang.reflect.Method methodExecuteWithCallback44;
 private static  java.lang.reflect.Method methodExecuteWithCallback45;
 private static  java.lang.reflect.Method methodExecuteWithCallback46;
 private static  java.lang.reflect.Method methodGetClientId47;
 private static  java.lang.reflect.Method methodGetExtension48;
 private static  java.lang.reflect.Method methodGetMapping49;
 private static  java.lang.reflect.Method methodGetOption50;
 private static  java.lang.reflect.Method methodHandle51;
 private static  java.lang.reflect.Method methodIsCheckedOut52;
 private static  java.lang.reflect.Method methodIsConnected53;
 private static  java.lang.reflect.Method methodListAvailableServices54;
 private static  java.lang.reflect.Method methodListDataSourceNames55;
 private static  java.lang.reflect.Method methodListDataSources56;
 private static  java.lang.reflect.Method methodListEntities57;
 private static  java.lang.reflect.Method methodListEntityAttrNames58;
 private static  java.lang.reflect.Method methodListEntityAttrs59;
 private static  java.lang.reflect.Method methodListEntityNames60;
 private static  java.lang.reflect.Method methodListExtensionNames61;
 private static  java.lang.reflect.Method methodListMappingNames62;
 private static  java.lang.reflect.Method methodListSchema63;
 private static  java.lang.reflect.Method methodListSchemaAttributes64;
 private static  java.lang.reflect.Method methodListSearchTemplateNames65;
 private static  java.lang.reflect.Method methodListSearchTemplates66;
 private static  java.lang.reflect.Method methodListSearchableEntities67;
 private static  java.lang.reflect.Method methodListSearchableEntityNames68;
 private static  java.lang.reflect.Method methodListServers69;
 private static  java.lang.reflect.Method methodRegisterMapping70;
 private static  java.lang.reflect.Method methodRemoveExtension71;
 private static  java.lang.reflect.Method methodRetrieveFormOverlay72;
 private static  java.lang.reflect.Method methodRetrieveObject73;
 private static  java.lang.reflect.Method methodRetrieveObject74;
 private static  java.lang.reflect.Method methodRetrieveObject75;
 private static  java.lang.reflect.Method methodRetrieveObjects76;
 private static  java.lang.reflect.Method methodRetrieveObjects77;
 private static  java.lang.reflect.Method methodRetrieveObjects78;
 private static  java.lang.reflect.Method methodRollback79;
 private static  java.lang.reflect.Method methodSetOption80;
 private static  java.lang.reflect.Method methodStartTransaction81;
 private static  java.lang.reflect.Method methodUnRegisterMapping82;
 private static  java.lang.reflect.Method methodUnlockCheckedOut83;
 private static  java.lang.reflect.Method methodUpdateObject84;
 private static  java.lang.reflect.Method methodUpdateObject85;
 private static  java.lang.reflect.Method methodUpdateObject86;
 private static  java.lang.reflect.Method methodUpdateObjectIP87;
 private static  java.lang.reflect.Method methodUpdateObjects88;
 private static  java.lang.reflect.Method methodUpdateObjects89;
 private static  java.lang.reflect.Method methodUpdateObjects90;
 private static  java.lang.reflect.Method methodUserName91;
 private static  java.lang.reflect.Method methodValidateConnection92;

 /**
  * Class references filled lazily by the initializer's null-check-and-assign expressions, so each
  * name is loaded once even though it is named many times.
  */
 static  Class remoteRefClass;
 static  Class remoteClass;
 static  Class methodClass;
 static  Class objectArrayClass;
 static  Class dkRemoteDatastoreClass;
 static  Class stringClass;
 static  Class dkExtensionClass;
 static  Class dkDataObjectClass;
 static  Class dkNVPairArrayClass;
 static  Class dkCollectionClass;
 static  Class dkRemoteDatastoreIPClass;
 static  Class dkAuthenticationDataClass;
 static  Class dkCQExprClass;
 static  Class dkRemoteQueryManagerClass;
 static  Class dkQueryClass;
 static  Class dkSearchTemplateClass;
 static  Class dkRemoteQueryEvaluatorClass;
 static  Class dkCallbackClass;
 static  Class dkNVPairClass;
 static  Class objectClass;
 // Uses the reflective RemoteRef.invoke path when available, otherwise falls back to the operation-number protocol.
 static {
  // The probe and all 93 lookups share this one try, so a NoSuchMethodException from any of them
  // jumps to the catch and skips every later assignment.
  try {
   // loadClass turns a missing class into NoClassDefFoundError, which the catch below does not
   // handle, so a missing class makes class initialization fail instead of falling back.
   remoteRefClass = (remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef")));
   // Probes for invoke(Remote, Method, Object[], long) and discards the Method it finds, since
   // only its existence matters; the array type is named by its JVM binary name, which
   // Class.forName accepts.
   remoteRefClass.getMethod("invoke", new Class[] { (remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote"))), (methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method"))), (objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;"))), long.class });
   // Set before the per-method lookups; if any of them throws, the catch resets it, so a true
   // value implies that every Method field was assigned.
   useNewInvoke = true;
   // The parameter classes given to each getMethod must match what the public method puts in its
   // Object array, for example int.class for the boxed Integer in addObject(dkDataObject, int).
   methodAddExtension0 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addExtension", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (dkExtensionClass != null ? dkExtensionClass : (dkExtensionClass = loadClass("com.ibm.mm.sdk.common.dkExtension")))
   });
   methodAddObject1 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObject", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")))
   });
   methodAddObject2 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObject", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), int.class
   });
   methodAddObject3 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObject", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), (dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
   });
   methodAddObjects4 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObjects", new Class[] {
    (dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection")))
   });
   methodAddObjects5 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObjects", new Class[] {
    (dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection"))), int.class
   });
   methodAddObjects6 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("addObjects", new Class[] {
    (dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection"))), (dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
   });
   methodChangePassword7 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("changePassword", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))
   });
   // This one, together with checkOut, checkedOutUserid, isCheckedOut, retrieveFormOverlay,
   // unlockCheckedOut and updateObjectIP, is looked up on dkRemoteDatastoreIP; the rest come from
   // dkRemoteDatastore, except the two named below.
   methodCheckIn8 = (dkRemoteDatastoreIPClass != null ? dkRemoteDatastoreIPClass : (dkRemoteDatastoreIPClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreIP"))).getMethod("checkIn", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")))
   });
   methodCheckOut9 = (dkRemoteDatastoreIPClass != null ? dkRemoteDatastoreIPClass : (dkRemoteDatastoreIPClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreIP"))).getMethod("checkOut", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")))
   });
   methodCheckedOutUserid10 = (dkRemoteDatastoreIPClass != null ? dkRemoteDatastoreIPClass : (dkRemoteDatastoreIPClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreIP"))).getMethod("checkedOutUserid", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")))
   });
   // An empty Class array resolves the no-argument overload of clearCache, kept apart from the int
   // overload at 2388.
   methodClearCache11 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("clearCache", new Class[] {
   });
   methodClearCache12 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("clearCache", new Class[] {
    int.class
   });
   methodCommit13 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("commit", new Class[] {
   });
   methodConnect14 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connect", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))
   });
   methodConnectWithCredential15 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connectWithCredential", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (dkAuthenticationDataClass != null ? dkAuthenticationDataClass : (dkAuthenticationDataClass = loadClass("com.ibm.mm.sdk.common.DKAuthenticationData"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))
   });
   methodConnectWithCredential16 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connectWithCredential", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (dkAuthenticationDataClass != null ? dkAuthenticationDataClass : (dkAuthenticationDataClass = loadClass("com.ibm.mm.sdk.common.DKAuthenticationData"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))
   });
   methodConnection17 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("connection", new Class[] {
   });
   methodCreateDDO18 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("createDDO", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), int.class
   });
   methodCreateQuery19 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("createQuery", new Class[] {
    (dkCQExprClass != null ? dkCQExprClass : (dkCQExprClass = loadClass("com.ibm.mm.sdk.common.DKCQExpr")))
   });
   // Resolved on dkRemoteQueryManager, not dkRemoteDatastore; short.class here is why the public
   // method boxes type as a Short.
   methodCreateQuery20 = (dkRemoteQueryManagerClass != null ? dkRemoteQueryManagerClass : (dkRemoteQueryManagerClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteQueryManager"))).getMethod("createQuery", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), short.class, (dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
   });
   methodDatastoreDef21 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreDef", new Class[] {
   });
   methodDatastoreName22 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreName", new Class[] {
   });
   methodDatastoreType23 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("datastoreType", new Class[] {
   });
   methodDeleteObject24 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObject", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")))
   });
   methodDeleteObject25 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObject", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), int.class
   });
   methodDeleteObject26 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObject", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), (dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
   });
   methodDeleteObjects27 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObjects", new Class[] {
    (dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection")))
   });
   methodDeleteObjects28 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObjects", new Class[] {
    (dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection"))), int.class
   });
   methodDeleteObjects29 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("deleteObjects", new Class[] {
    (dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection"))), (dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
   });
   methodDestroy30 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("destroy", new Class[] {
   });
   methodDisconnect31 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("disconnect", new Class[] {
   });
   methodEvaluate32 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("evaluate", new Class[] {
    (dkCQExprClass != null ? dkCQExprClass : (dkCQExprClass = loadClass("com.ibm.mm.sdk.common.DKCQExpr")))
   });
   methodEvaluate33 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("evaluate", new Class[] {
    (dkQueryClass != null ? dkQueryClass : (dkQueryClass = loadClass("com.ibm.mm.sdk.common.dkQuery")))
   });
   methodEvaluate34 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("evaluate", new Class[] {
    (dkSearchTemplateClass != null ? dkSearchTemplateClass : (dkSearchTemplateClass = loadClass("com.ibm.mm.sdk.common.dkSearchTemplate")))
   });
   // Resolved on dkRemoteQueryEvaluator; short.class again matches the Short the public method
   // builds.
   methodEvaluate35 = (dkRemoteQueryEvaluatorClass != null ? dkRemoteQueryEvaluatorClass : (dkRemoteQueryEvaluatorClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteQueryEvaluator"))).getMethod("evaluate", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), short.class, (dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
   });
   methodExecute36 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {
    (dkCQExprClass != null ? dkCQExprClass : (dkCQExprClass = loadClass("com.ibm.mm.sdk.common.DKCQExpr")))
   });
   methodExecute37 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {
    (dkCQExprClass != null ? dkCQExprClass : (dkCQExprClass = loadClass("com.ibm.mm.sdk.common.DKCQExpr"))), int.class
   });
   methodExecute38 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {
    (dkQueryClass != null ? dkQueryClass : (dkQueryClass = loadClass("com.ibm.mm.sdk.common.dkQuery")))
   });
   methodExecute39 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {
    (dkQueryClass != null ? dkQueryClass : (dkQueryClass = loadClass("com.ibm.mm.sdk.common.dkQuery"))), int.class
   });
   methodExecute40 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {
    (dkSearchTemplateClass != null ? dkSearchTemplateClass : (dkSearchTemplateClass = loadClass("com.ibm.mm.sdk.common.dkSearchTemplate"))), int.class
   });
   methodExecute41 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), short.class, (dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
   });
   // Mixes short.class and int.class, matching the Short and the Integer built in execute(String,
   // short, DKNVPair[], int).
   methodExecute42 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("execute", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), short.class, (dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;"))), int.class
   });
   methodExecuteWithCallback43 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] {
    (dkCQExprClass != null ? dkCQExprClass : (dkCQExprClass = loadClass("com.ibm.mm.sdk.common.DKCQExpr"))), (dkCallbackClass != null ? dkCallbackClass : (dkCallbackClass = loadClass("com.ibm.mm.sdk.common.dkCallback")))
   });
   methodExecuteWithCallback44 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] {
    (dkQueryClass != null ? dkQueryClass : (dkQueryClass = loadClass("com.ibm.mm.sdk.common.dkQuery"))), (dkCallbackClass != null ? dkCallbackClass : (dkCallbackClass = loadClass("com.ibm.mm.sdk.common.dkCallback")))
   });
   methodExecuteWithCallback45 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] {
    (dkSearchTemplateClass != null ? dkSearchTemplateClass : (dkSearchTemplateClass = loadClass("com.ibm.mm.sdk.common.dkSearchTemplate"))), (dkCallbackClass != null ? dkCallbackClass : (dkCallbackClass = loadClass("com.ibm.mm.sdk.common.dkCallback")))
   });
   methodExecuteWithCallback46 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("executeWithCallback", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), short.class, (dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;"))), (dkCallbackClass != null ? dkCallbackClass : (dkCallbackClass = loadClass("com.ibm.mm.sdk.common.dkCallback")))
   });
   methodGetClientId47 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getClientId", new Class[] {
   });
   methodGetExtension48 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getExtension", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))
   });
   methodGetMapping49 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getMapping", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))
   });
   methodGetOption50 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("getOption", new Class[] {
    int.class
   });
   methodHandle51 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("handle", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))
   });
   methodIsCheckedOut52 = (dkRemoteDatastoreIPClass != null ? dkRemoteDatastoreIPClass : (dkRemoteDatastoreIPClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreIP"))).getMethod("isCheckedOut", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")))
   });
   methodIsConnected53 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("isConnected", new Class[] {
   });
   methodListAvailableServices54 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listAvailableServices", new Class[] {
   });
   methodListDataSourceNames55 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listDataSourceNames", new Class[] {
   });
   methodListDataSources56 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listDataSources", new Class[] {
   });
   methodListEntities57 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntities", new Class[] {
   });
   methodListEntityAttrNames58 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntityAttrNames", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))
   });
   methodListEntityAttrs59 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntityAttrs", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))
   });
   methodListEntityNames60 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listEntityNames", new Class[] {
   });
   methodListExtensionNames61 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listExtensionNames", new Class[] {
   });
   methodListMappingNames62 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listMappingNames", new Class[] {
   });
   methodListSchema63 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSchema", new Class[] {
   });
   methodListSchemaAttributes64 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSchemaAttributes", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))
   });
   methodListSearchTemplateNames65 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchTemplateNames", new Class[] {
   });
   methodListSearchTemplates66 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchTemplates", new Class[] {
   });
   methodListSearchableEntities67 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchableEntities", new Class[] {
   });
   methodListSearchableEntityNames68 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listSearchableEntityNames", new Class[] {
   });
   methodListServers69 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("listServers", new Class[] {
   });
   // Uses the single DKNVPair class, not the array class used by the options overloads.
   methodRegisterMapping70 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("registerMapping", new Class[] {
    (dkNVPairClass != null ? dkNVPairClass : (dkNVPairClass = loadClass("com.ibm.mm.sdk.common.DKNVPair")))
   });
   methodRemoveExtension71 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("removeExtension", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))
   });
   methodRetrieveFormOverlay72 = (dkRemoteDatastoreIPClass != null ? dkRemoteDatastoreIPClass : (dkRemoteDatastoreIPClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreIP"))).getMethod("retrieveFormOverlay", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))
   });
   methodRetrieveObject73 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObject", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")))
   });
   methodRetrieveObject74 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObject", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), int.class
   });
   methodRetrieveObject75 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObject", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), (dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
   });
   methodRetrieveObjects76 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObjects", new Class[] {
    (dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection")))
   });
   methodRetrieveObjects77 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObjects", new Class[] {
    (dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection"))), int.class
   });
   methodRetrieveObjects78 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("retrieveObjects", new Class[] {
    (dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection"))), (dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
   });
   methodRollback79 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("rollback", new Class[] {
   });
   // int.class followed by Object.class matches setOption's boxed key and its value as passed.
   methodSetOption80 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("setOption", new Class[] {
    int.class, (objectClass != null ? objectClass : (objectClass = loadClass("java.lang.Object")))
   });
   methodStartTransaction81 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("startTransaction", new Class[] {
   });
   methodUnRegisterMapping82 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("unRegisterMapping", new Class[] {
    (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")))
   });
   methodUnlockCheckedOut83 = (dkRemoteDatastoreIPClass != null ? dkRemoteDatastoreIPClass : (dkRemoteDatastoreIPClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreIP"))).getMethod("unlockCheckedOut", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")))
   });
   methodUpdateObject84 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObject", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")))
   });
   methodUpdateObject85 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObject", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), int.class
   });
   methodUpdateObject86 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObject", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject"))), (dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
   });
   methodUpdateObjectIP87 = (dkRemoteDatastoreIPClass != null ? dkRemoteDatastoreIPClass : (dkRemoteDatastoreIPClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastoreIP"))).getMethod("updateObjectIP", new Class[] {
    (dkDataObjectClass != null ? dkDataObjectClass : (dkDataObjectClass = loadClass("com.ibm.mm.sdk.common.dkDataObject")))
   });
   methodUpdateObjects88 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObjects", new Class[] {
    (dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection")))
   });
   methodUpdateObjects89 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObjects", new Class[] {
    (dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection"))), int.class
   });
   methodUpdateObjects90 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("updateObjects", new Class[] {
    (dkCollectionClass != null ? dkCollectionClass : (dkCollectionClass = loadClass("com.ibm.mm.sdk.common.dkCollection"))), (dkNVPairArrayClass != null ? dkNVPairArrayClass : (dkNVPairArrayClass = loadClass("[Lcom.ibm.mm.sdk.common.DKNVPair;")))
   });
   methodUserName91 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("userName", new Class[] {
   });
   methodValidateConnection92 = (dkRemoteDatastoreClass != null ? dkRemoteDatastoreClass : (dkRemoteDatastoreClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore"))).getMethod("validateConnection", new Class[] {
   });
  } catch (NoSuchMethodException e) {
   // Reached when RemoteRef lacks the reflective invoke or a looked-up method is missing; every
   // public method then uses the operations-table path.
   useNewInvoke = false;
  }
 }
}
