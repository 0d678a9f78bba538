/*
 * Acts as the client-side proxy for a remote datastore, turning each interface method into one RMI
 * call over the RemoteRef inherited from RemoteStub. Every method runs the same sequence. It calls
 * ref.newCall with its own operation index and the shared hash, then serializes the arguments into
 * the call's output stream in parameter order and runs ref.invoke. It then reads and casts any
 * result from the input stream and releases the call with ref.done. The operations table and the
 * index each method passes are the only shared state, and both ends of the connection must agree
 * on that numbering. Write failures become MarshalException, read failures become
 * UnmarshalException, and exceptions raised by the remote implementation come out of invoke as
 * thrown.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;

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

public final class DKRemoteDatastoreImpJDBC_Stub extends RemoteStub
  implements dkRemoteDatastoreJDBC, dkRemoteDatastore, Remote
{
  /**
   * Signature table indexed by the operation numbers the methods pass to newCall, sorted by method
   * name, so the three evaluate overloads sit at indexes 15, 16 and 17. The index selects the
   * operation on the remote side, so inserting or removing an entry shifts every later number.
   * Each literal index in the methods below, and the numbering the remote side expects, would then
   * have to move in step.
   */
  private static final Operation[] operations = { new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"), new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void commit()"), new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKHandle connection()"), new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"), new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"), new Operation("java.lang.String datastoreName()"), new Operation("java.lang.String datastoreType()"), new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void destroy()"), new Operation("void disconnect()"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"), new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"), new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"), new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"), new Operation("java.lang.Object getOption(int)"), new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"), new Operation("boolean isConnected()"), new Operation("java.lang.String listDataSourceNames()[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"), new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"), new Operation("java.lang.String listEntityNames()[]"), new Operation("java.lang.String listExtensionNames()[]"), new Operation("java.lang.String listMappingNames()[]"), new Operation("java.lang.Object listSchema()"), new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"), new Operation("java.lang.String listSearchableEntityNames()[]"), new Operation("java.lang.Object listServers()"), new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"), new Operation("void removeExtension(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void rollback()"), new Operation("void setOption(int, java.lang.Object)"), new Operation("void unRegisterMapping(java.lang.String)"), new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("java.lang.String userName()") };
  /**
   * Same value that every method passes as the hash argument of newCall, tying each call to this
   * exact interface shape. The methods repeat it as a literal, so a new value has to be written at
   * every call site as well as here.
   */
  private static final long interfaceHash = 6187234618838071426L;

  /**
   * Leaves the inherited ref null, so the stub is only usable once ref is supplied, as
   * RemoteObject deserialization does; calling any method before that fails with
   * NullPointerException on this.ref.
   */
  public DKRemoteDatastoreImpJDBC_Stub()
  {
  }

  /**
   * Binds the stub to the given reference; every method below routes its call through it, so this
   * is the constructor that yields a working stub directly.
   */
  public DKRemoteDatastoreImpJDBC_Stub(RemoteRef remoteRef)
  {
    super(remoteRef);
  }

  /**
   * Operation 0 writes the extension name, then the extension object. Nothing is read back, so
   * success is known only because invoke returned without throwing.
   */
  public void addExtension(String extensionName, dkExtension extension)
    throws DKException, RemoteException, Exception
  {
    // newCall can itself throw RemoteException, in which case no argument is written and no call
    // exists to release.
    RemoteCall call = this.ref.newCall(this, operations, 0, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(extensionName);
      // The extension is serialized whole; if it or anything it references is not serializable,
      // writeObject throws an IOException subclass that is rethrown as MarshalException before
      // invoke runs.
      out.writeObject(extension);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    // With no result to read, the call is released right after invoke; a DKException raised by the
    // remote datastore surfaces from invoke itself.
    this.ref.invoke(call);
    this.ref.done(call);
  }

  /**
   * Operation 1 ships the data object and returns the object the remote side sends back. That
   * result is a newly deserialized instance, so changes made remotely appear only in the returned
   * value, never in the argument the caller still holds.
   */
  public dkDataObject addObject(dkDataObject dataObject)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 1, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(dataObject);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    // invoke runs only after all arguments are written; the remote side reads them in the same
    // order they were written.
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      // A reply of any other class makes this cast throw ClassCastException, which is not one of
      // the caught types and so is not wrapped as UnmarshalException.
      return ((dkDataObject)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      // done sits in finally so the call is released whether reading succeeds, fails with an I/O
      // or class error, or the cast throws.
      this.ref.done(call);
    }
  }

  /**
   * Operation 2 writes user id, old password and new password in that order. All three are String,
   * so swapping two writes would still marshal without error, but the remote side would read the
   * values into the wrong roles.
   */
  public void changePassword(String userId, String oldPassword, String newPassword)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 2, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(userId);
      out.writeObject(oldPassword);
      out.writeObject(newPassword);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    this.ref.done(call);
  }

  /**
   * Operation 3 takes no arguments, so no output stream is opened and the call goes straight from
   * newCall to invoke and done.
   */
  public void commit()
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 3, 6187234618838071426L);
    this.ref.invoke(call);
    this.ref.done(call);
  }

  /**
   * Operation 4 marshals datastore name, user name, password and connect string in parameter
   * order. Nothing is returned, so a failed connect can only reach the caller as an exception from
   * invoke.
   */
  public void connect(String datastoreName, String userName, String password, String connectString)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 4, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(datastoreName);
      out.writeObject(userName);
      out.writeObject(password);
      out.writeObject(connectString);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    this.ref.done(call);
  }

  /**
   * Operation 5 has no arguments; the reply is read as one serialized object and must deserialize
   * as a DKHandle.
   */
  public DKHandle connection()
    throws RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 5, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((DKHandle)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 6 sends the type name as an object and flags as a raw int. The remote side must read
   * an int at that position, so changing the flags type would change the wire layout for both
   * ends.
   */
  public DKDDO createDDO(String objectType, int flags)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 6, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(objectType);
      // writeInt emits the four bytes of the primitive without an object header, which is why this
      // argument cannot be null.
      out.writeInt(flags);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((DKDDO)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 7 serializes the whole expression and returns the dkQuery built remotely from it.
   */
  public dkQuery createQuery(DKCQExpr queryExpr)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 7, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(queryExpr);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((dkQuery)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 8 differs from the expression overload only by its index. It writes the command
   * string, the language code as a short and then the entire DKNVPair array as one object;
   * writeObject accepts a null array and writes a null marker.
   */
  public dkQuery createQuery(String command, short commandLangType, DKNVPair[] params)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 8, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(command);
      // Primitive short, two bytes on the wire; evaluate and execute with this argument list use
      // the same layout at operations 17 and 20.
      out.writeShort(commandLangType);
      out.writeObject(params);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((dkQuery)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 9 fetches the datastore definition as one deserialized dkDatastoreDef; nothing is
   * sent.
   */
  public dkDatastoreDef datastoreDef()
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 9, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((dkDatastoreDef)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 10 returns the name as a String read from the reply; a null written remotely comes
   * back as null.
   */
  public String datastoreName()
    throws RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 10, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((String)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 11 is the same shape as datastoreName, differing only by index.
   */
  public String datastoreType()
    throws RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 11, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((String)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 12 sends the object to delete and reads nothing back.
   */
  public void deleteObject(dkDataObject dataObject)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 12, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(dataObject);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    this.ref.done(call);
  }

  /**
   * Operation 13 carries no arguments and no result; whatever it does happens entirely on the
   * remote side.
   */
  public void destroy()
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 13, 6187234618838071426L);
    this.ref.invoke(call);
    this.ref.done(call);
  }

  /**
   * Operation 14 has the same no-argument, no-result shape as destroy, differing only by index.
   */
  public void disconnect()
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 14, 6187234618838071426L);
    this.ref.invoke(call);
    this.ref.done(call);
  }

  /**
   * Operation 15 returns the reply as a plain Object with no cast, so any serializable result type
   * reaches the caller unchanged, and a null reply comes back as null.
   */
  public Object evaluate(DKCQExpr queryExpr)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 15, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(queryExpr);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return in.readObject();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 16 is the dkQuery overload; the query object is serialized whole and the result is
   * returned uncast.
   */
  public Object evaluate(dkQuery query)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 16, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(query);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return in.readObject();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 17 uses the same string, short and parameter-array layout as createQuery at
   * operation 8.
   */
  public Object evaluate(String command, short commandLangType, DKNVPair[] params)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 17, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(command);
      out.writeShort(commandLangType);
      out.writeObject(params);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return in.readObject();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 18 sends the expression and casts the reply to dkRemoteResultSetCursor; a reply of
   * another type throws ClassCastException after the call has been released.
   */
  public dkRemoteResultSetCursor execute(DKCQExpr queryExpr)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 18, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(queryExpr);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((dkRemoteResultSetCursor)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 19 is the dkQuery form of execute and handles its reply the same way as operation
   * 18.
   */
  public dkRemoteResultSetCursor execute(dkQuery query)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 19, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(query);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((dkRemoteResultSetCursor)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 20 writes command, language code and parameter array in the same order as operations
   * 8 and 17.
   */
  public dkRemoteResultSetCursor execute(String command, short commandLangType, DKNVPair[] params)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 20, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(command);
      out.writeShort(commandLangType);
      out.writeObject(params);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((dkRemoteResultSetCursor)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 21 writes the expression, then the callback; like every argument, the callback
   * travels through writeObject. Nothing is returned to this caller.
   */
  public void executeWithCallback(DKCQExpr queryExpr, dkCallback callback)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 21, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(queryExpr);
      out.writeObject(callback);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    this.ref.done(call);
  }

  /**
   * Operation 22 sends the query object before the callback; the order must match what the remote
   * side reads.
   */
  public void executeWithCallback(dkQuery query, dkCallback callback)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 22, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(query);
      out.writeObject(callback);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    this.ref.done(call);
  }

  /**
   * Operation 23 writes four values: command, short language code, parameter array and callback,
   * with the callback last.
   */
  public void executeWithCallback(String command, short commandLangType, DKNVPair[] params, dkCallback callback)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 23, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(command);
      out.writeShort(commandLangType);
      out.writeObject(params);
      out.writeObject(callback);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    this.ref.done(call);
  }

  /**
   * Operation 24 looks up an extension by name and returns the deserialized dkExtension.
   */
  public dkExtension getExtension(String extensionName)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 24, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(extensionName);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((dkExtension)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 25 sends the mapping name and casts the reply to dkSchemaMapping.
   */
  public dkSchemaMapping getMapping(String mappingName)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 25, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(mappingName);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((dkSchemaMapping)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 26 sends the option code as a raw int and returns the option value uncast, so the
   * caller must know its type.
   */
  public Object getOption(int option)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 26, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeInt(option);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return in.readObject();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 27 writes the type string and reads back a DKHandle, like connection but with an
   * argument.
   */
  public DKHandle handle(String type)
    throws RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 27, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(type);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((DKHandle)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 28 reads its reply with readBoolean, a primitive read that cannot raise
   * ClassNotFoundException, so only IOException needs converting here.
   */
  public boolean isConnected()
    throws RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 28, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return in.readBoolean();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 29: the cast to String[] requires the reply's runtime class to be a String array; an
   * Object[] holding strings would still fail the cast.
   */
  public String[] listDataSourceNames()
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 29, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((String[])in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 30 takes no arguments and returns a dkCollection read from the reply.
   */
  public dkCollection listDataSources()
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 30, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((dkCollection)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 31 is the same shape as listDataSources, differing only by index.
   */
  public dkCollection listEntities()
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 31, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((dkCollection)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 32 sends the entity name and returns attribute names as a String array.
   */
  public String[] listEntityAttrNames(String entityName)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 32, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(entityName);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((String[])in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 33 is the collection form for the same entity name as operation 32.
   */
  public dkCollection listEntityAttrs(String entityName)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 33, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(entityName);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((dkCollection)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 34 returns entity names as a String array, with no arguments.
   */
  public String[] listEntityNames()
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 34, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((String[])in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 35 lists extension names; the remote side decides what an empty set looks like,
   * whether an empty array or null.
   */
  public String[] listExtensionNames()
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 35, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((String[])in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 36 returns mapping names in the same String array form.
   */
  public String[] listMappingNames()
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 36, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((String[])in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 37 returns the schema as an uncast Object.
   */
  public Object listSchema()
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 37, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return in.readObject();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 38 sends one schema entry string and returns an uncast Object.
   */
  public Object listSchemaAttributes(String schemaEntry)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 38, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(schemaEntry);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return in.readObject();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 39 takes no arguments and returns a dkCollection.
   */
  public dkCollection listSearchableEntities()
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 39, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((dkCollection)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 40 is the name-array counterpart of operation 39.
   */
  public String[] listSearchableEntityNames()
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 40, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((String[])in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 41 returns an uncast Object read from the reply.
   */
  public Object listServers()
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 41, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return in.readObject();
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 42 sends a single DKNVPair and reads back a String.
   */
  public String registerMapping(DKNVPair sourceMap)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 42, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(sourceMap);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((String)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 43 sends the extension name and releases the call once invoke returns.
   */
  public void removeExtension(String extensionName)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 43, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(extensionName);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    this.ref.done(call);
  }

  /**
   * Operation 44 works like addObject. The argument is serialized out and a different deserialized
   * dkDataObject comes back, so retrieved data is only in the return value.
   */
  public dkDataObject retrieveObject(dkDataObject dataObject)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 44, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(dataObject);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((dkDataObject)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }

  /**
   * Operation 45 has no arguments and no result, like commit at index 3.
   */
  public void rollback()
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 45, 6187234618838071426L);
    this.ref.invoke(call);
    this.ref.done(call);
  }

  /**
   * Operation 46 writes the option code as a raw int, then the value as an object. The order and
   * the int-then-object layout must match getOption's code position and the remote reader.
   */
  public void setOption(int option, Object value)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 46, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeInt(option);
      out.writeObject(value);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    this.ref.done(call);
  }

  /**
   * Operation 47 sends the mapping name and returns nothing.
   */
  public void unRegisterMapping(String mappingName)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 47, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(mappingName);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    this.ref.done(call);
  }

  /**
   * Operation 48 sends the object to update; updates made remotely are not copied back into the
   * caller's instance, since nothing is read.
   */
  public void updateObject(dkDataObject dataObject)
    throws DKException, RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 48, 6187234618838071426L);
    try
    {
      ObjectOutput out = call.getOutputStream();
      out.writeObject(dataObject);
    }
    catch (IOException e)
    {
      throw new MarshalException("error marshalling arguments", e);
    }
    this.ref.invoke(call);
    this.ref.done(call);
  }

  /**
   * Operation 49 is the last index in the 50-entry table and returns the user name as a String.
   */
  public String userName()
    throws RemoteException, Exception
  {
    RemoteCall call = this.ref.newCall(this, operations, 49, 6187234618838071426L);
    this.ref.invoke(call);
    try
    {
      ObjectInput in = call.getInputStream();
      return ((String)in.readObject());
    }
    catch (IOException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    catch (ClassNotFoundException e)
    {
      throw new UnmarshalException("error unmarshalling return", e);
    }
    finally
    {
      this.ref.done(call);
    }
  }
}
