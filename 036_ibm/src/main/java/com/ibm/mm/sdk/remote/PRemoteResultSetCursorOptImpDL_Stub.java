/*
 * Client-side proxy that forwards each PRemoteResultSetCursorOptDL method to a remote object over
 * Java RMI's stream-based call protocol. Each method opens a call on the held RemoteRef, naming
 * its operation by index into the static operations table together with a fixed interface hash. It
 * then writes its arguments in declaration order, invokes the call, and reads back the return
 * value. A failure while writing becomes MarshalException and a failure while reading becomes
 * UnmarshalException. The receiving side must read the arguments in exactly the order and types
 * written here.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;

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

public final class PRemoteResultSetCursorOptImpDL_Stub extends RemoteStub implements PRemoteResultSetCursorOptDL, Remote {
   /**
    * Operation signatures looked up by position; the number each method passes to newCall selects
    * its entry, so the order in the static block must match the indices 0 to 5 used below.
    */
   private static final Operation[] operations;
   /**
    * The same value is passed literally to every newCall, so the receiving side must expect this
    * exact hash.
    */
   private static final long interfaceHash = -7724631325947367506L;

   /**
    * Needed so the stub can be rebuilt from its serialized form, where the remote reference is
    * restored separately.
    */
   public PRemoteResultSetCursorOptImpDL_Stub() {
   }

   /**
    * Every method's call is routed through this reference.
    */
   public PRemoteResultSetCursorOptImpDL_Stub(RemoteRef ref) {
      super(ref);
   }

   /**
    * Operation 0. Strings and arrays go through writeObject and primitives through writeBoolean
    * and writeInt, so the receiver must read two objects, a boolean, three ints, then two objects,
    * in that sequence.
    */
   public dkRemoteResultSetCursor createResultSetCursor(String s, String s1, boolean z, int i, int i1, int i2, String[] ss, int[] is) throws DKException, Exception, RemoteException {
      RemoteCall call = this.ref.newCall(this, operations, 0, -7724631325947367506L);

      try {
         ObjectOutput outputStream = call.getOutputStream();
         outputStream.writeObject(s);
         outputStream.writeObject(s1);
         outputStream.writeBoolean(z);
         outputStream.writeInt(i);
         outputStream.writeInt(i1);
         outputStream.writeInt(i2);
         outputStream.writeObject(ss);
         outputStream.writeObject(is);
      } catch (IOException e) {
         throw new MarshalException("error marshalling arguments", e);
      }

      // Sends the call and waits for the reply; an exception raised remotely surfaces here, before
      // any result is read.
      this.ref.invoke(call);

      dkRemoteResultSetCursor result;
      try {
         ObjectInput inputStream = call.getInputStream();
         result = (dkRemoteResultSetCursor)inputStream.readObject();
      } catch (IOException e) {
         throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
         throw new UnmarshalException("error unmarshalling return", e);
      } finally {
         // Runs whether or not reading the return value succeeded, so the call is always released
         // after invoke returns normally.
         this.ref.done(call);
      }

      return result;
   }

   /**
    * Operation 1: with no arguments the output stream is never opened, and invoke follows newCall
    * directly.
    */
   public dkRemoteResultSetCursor createResultSetCursorEmpty() throws DKException, Exception, RemoteException {
      RemoteCall call = this.ref.newCall(this, operations, 1, -7724631325947367506L);
      this.ref.invoke(call);

      dkRemoteResultSetCursor result;
      try {
         ObjectInput inputStream = call.getInputStream();
         result = (dkRemoteResultSetCursor)inputStream.readObject();
      } catch (IOException e) {
         throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
         throw new UnmarshalException("error unmarshalling return", e);
      } finally {
         this.ref.done(call);
      }

      return result;
   }

   /**
    * Operation 2: the returned datastore arrives through readObject and is cast to
    * dkRemoteDatastore.
    */
   public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
      RemoteCall call = this.ref.newCall(this, operations, 2, -7724631325947367506L);
      this.ref.invoke(call);

      dkRemoteDatastore result;
      try {
         ObjectInput inputStream = call.getInputStream();
         result = (dkRemoteDatastore)inputStream.readObject();
      } catch (IOException e) {
         throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
         throw new UnmarshalException("error unmarshalling return", e);
      } finally {
         this.ref.done(call);
      }

      return result;
   }

   /**
    * Operation 3: the name arrives through readObject and is cast to String.
    */
   public String getName() throws RemoteException, Exception {
      RemoteCall call = this.ref.newCall(this, operations, 3, -7724631325947367506L);
      this.ref.invoke(call);

      String result;
      try {
         ObjectInput inputStream = call.getInputStream();
         result = (String)inputStream.readObject();
      } catch (IOException e) {
         throw new UnmarshalException("error unmarshalling return", e);
      } catch (ClassNotFoundException e) {
         throw new UnmarshalException("error unmarshalling return", e);
      } finally {
         this.ref.done(call);
      }

      return result;
   }

   /**
    * Operation 4: the return type is void, so nothing is read back and done follows invoke
    * directly.
    */
   public void setDatastore(dkRemoteDatastore datastore) throws DKException, RemoteException, Exception {
      RemoteCall call = this.ref.newCall(this, operations, 4, -7724631325947367506L);

      try {
         ObjectOutput outputStream = call.getOutputStream();
         outputStream.writeObject(datastore);
      } catch (IOException e) {
         throw new MarshalException("error marshalling arguments", e);
      }

      this.ref.invoke(call);
      this.ref.done(call);
   }

   /**
    * Operation 5: sends the single string argument with writeObject, then releases the call after
    * invoke.
    */
   public void setName(String s) throws RemoteException, Exception {
      RemoteCall call = this.ref.newCall(this, operations, 5, -7724631325947367506L);

      try {
         ObjectOutput outputStream = call.getOutputStream();
         outputStream.writeObject(s);
      } catch (IOException e) {
         throw new MarshalException("error marshalling arguments", e);
      }

      this.ref.invoke(call);
      this.ref.done(call);
   }

   static {
      // The position of each entry fixes its operation number, from createResultSetCursor at 0 to
      // setName at 5; reordering the entries would route calls to the wrong remote method.
      operations = new Operation[]{new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor createResultSetCursor(java.lang.String, java.lang.String, boolean, int, int, int, java.lang.String[], int[])"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor createResultSetCursorEmpty()"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("java.lang.String getName()"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)")};
   }
}
