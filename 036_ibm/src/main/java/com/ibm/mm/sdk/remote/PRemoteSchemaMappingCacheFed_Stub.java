/*
 * Client-side proxy for a remote schema-mapping cache: each public method forwards its arguments
 * over Java RMI through the inherited RemoteRef and returns whatever the server sends back, adding
 * no logic of its own. A static initializer decides, once per class load, which of two wire
 * protocols every call uses. One is the reflective invoke that takes a Method and a per-method
 * hash. The other is the older protocol, which opens a RemoteCall by operation index and interface
 * hash, marshals arguments by hand, then reads the result and releases the call with done. The
 * operations array, the cached Method fields and the numeric hashes must stay aligned with what
 * the server expects, so a method and its index or hash cannot be changed on their own.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Vector;

public final class PRemoteSchemaMappingCacheFed_Stub
   extends RemoteStub
   implements Remote, PRemoteSchemaMappingCacheExtFed
{
   /**
    * Signatures of the remote methods for the operation-number protocol. Each method passes its
    * own index into this array to newCall, so an entry's position (clearCache at 0 through
    * setSchemaMappingNamesByServer at 13) is part of the wire contract, and inserting or
    * reordering entries shifts the dispatch of every later method.
    */
   private static final Operation[] operations = new Operation[] {
      new Operation("void clearCache()"),
      new Operation("void clearEntityInfo()"),
      new Operation("com.ibm.mm.sdk.common.DKSchemaMappingFed createSchemaMapping(java.lang.String, java.lang.String, java.lang.String)"),
      new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
      new Operation("java.lang.String getName()"),
      new Operation("java.util.Vector getSchemaMappingNameByServer(java.lang.String)"),
      new Operation("java.util.Vector listEntityNames()"),
      new Operation("java.util.Vector listSchemaMappingName(java.lang.String)"),
      new Operation("java.util.Vector listTextSchemaMappingName(java.lang.String)"),
      new Operation("com.ibm.mm.sdk.common.DKEntityDefFed retrieveEntity(java.lang.String)"),
      new Operation("int retrieveEntityId(java.lang.String)"),
      new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
      new Operation("void setName(java.lang.String)"),
      new Operation("void setSchemaMappingNamesByServer(java.lang.String, java.util.Vector)"),
   };

   /**
    * Sent with every newCall in the fallback path so both ends can check they agree on the same
    * interface; the reflective path does not use it and carries a per-method hash instead.
    */
   private static final long interfaceHash = 181043940032623578L;

   /**
    * Version of the serialized stub form; stubs travel by serialization when passed between JVMs,
    * so changing this breaks exchange with peers that hold the old value.
    */
   private static final long serialVersionUID = 2L;

   /**
    * Set once in the static initializer and read by every method to pick the protocol; when false,
    * the Method fields below may be null and are never read.
    */
   private static boolean useNewInvoke;
  
   /**
    * Method objects resolved in the static initializer and handed to the reflective invoke, one
    * per entry in operations and in the same order.
    */
   private static java.lang.reflect.Method $method_clearCache_0;
   private static java.lang.reflect.Method $method_clearEntityInfo_1;
   private static java.lang.reflect.Method $method_createSchemaMapping_2;
   private static java.lang.reflect.Method $method_getDatastore_3;
   private static java.lang.reflect.Method $method_getName_4;
   private static java.lang.reflect.Method $method_getSchemaMappingNameByServer_5;
   private static java.lang.reflect.Method $method_listEntityNames_6;
   private static java.lang.reflect.Method $method_listSchemaMappingName_7;
   private static java.lang.reflect.Method $method_listTextSchemaMappingName_8;
   private static java.lang.reflect.Method $method_retrieveEntity_9;
   private static java.lang.reflect.Method $method_retrieveEntityId_10;
   private static java.lang.reflect.Method $method_setDatastore_11;
   private static java.lang.reflect.Method $method_setName_12;
   private static java.lang.reflect.Method $method_setSchemaMappingNamesByServer_13;

   // Use the reflective RemoteRef.invoke when available, otherwise fall back to the operation-number protocol
   static {
      try {
         Class<?> c = java.rmi.server.RemoteRef.class;
         // Probes for the four-argument invoke; if this RemoteRef lacks it, NoSuchMethodException
         // jumps straight to the catch and none of the lookups below run.
         c.getMethod("invoke", new Class[] {java.rmi.Remote.class,java.lang.reflect.Method.class,java.lang.Object[].class,long.class});
         
         // Set before the interface lookups, so a later missing method still reaches the catch and
         // resets it to false, and all fourteen methods fall back together rather than mixing
         // protocols.
         useNewInvoke = true;

         Class<?> cls0 = com.ibm.mm.sdk.remote.PRemoteSchemaMappingCacheExtFed.class;
         $method_clearCache_0 = cls0.getMethod("clearCache", new Class[] {});
         $method_clearEntityInfo_1 = cls0.getMethod("clearEntityInfo", new Class[] {});
         $method_createSchemaMapping_2 = cls0.getMethod("createSchemaMapping", new Class[] {java.lang.String.class,java.lang.String.class,java.lang.String.class});
         // getDatastore and setDatastore are resolved on dkRemoteDSExtension, and getName and
         // setName on dkRemoteExtension, rather than on PRemoteSchemaMappingCacheExtFed like the
         // rest.
         $method_getDatastore_3 = com.ibm.mm.sdk.remote.dkRemoteDSExtension.class.getMethod("getDatastore", new Class[] {});
         $method_getName_4 = com.ibm.mm.sdk.remote.dkRemoteExtension.class.getMethod("getName", new Class[] {});
         $method_getSchemaMappingNameByServer_5 = cls0.getMethod("getSchemaMappingNameByServer", new Class[] {java.lang.String.class});
         $method_listEntityNames_6 = cls0.getMethod("listEntityNames", new Class[] {});
         $method_listSchemaMappingName_7 = cls0.getMethod("listSchemaMappingName", new Class[] {java.lang.String.class});
         $method_listTextSchemaMappingName_8 = cls0.getMethod("listTextSchemaMappingName", new Class[] {java.lang.String.class});
         $method_retrieveEntity_9 = cls0.getMethod("retrieveEntity", new Class[] {java.lang.String.class});
         $method_retrieveEntityId_10 = cls0.getMethod("retrieveEntityId", new Class[] {java.lang.String.class});
         $method_setDatastore_11 = com.ibm.mm.sdk.remote.dkRemoteDSExtension.class.getMethod("setDatastore", new Class[] {com.ibm.mm.sdk.remote.dkRemoteDatastore.class});
         $method_setName_12 = com.ibm.mm.sdk.remote.dkRemoteExtension.class.getMethod("setName", new Class[] {java.lang.String.class});
         $method_setSchemaMappingNamesByServer_13 = cls0.getMethod("setSchemaMappingNamesByServer", new Class[] {java.lang.String.class,java.util.Vector.class});
      }
      catch (java.lang.NoSuchMethodException e) {
         useNewInvoke = false;
      }
   }

   /**
    * No-arg form used when the stub is rebuilt from a serialized stream, where RemoteObject's
    * readObject restores ref before any method is called.
    */
   public PRemoteSchemaMappingCacheFed_Stub() {
   }
  
   /**
    * Binds the stub to the live reference that carries every call below.
    */
   public PRemoteSchemaMappingCacheFed_Stub(final RemoteRef ref) {
      super(ref);
   }
  
   public void clearCache()
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
   {
      if (useNewInvoke) {
         // No arguments, so the argument array is null; the long is this method's hash, which the
         // server side uses to select the target method, and the void result is discarded.
         ref.invoke(this, $method_clearCache_0, null, 8178369660667551995L);
      }
      else {
         // Index 0 selects void clearCache() in operations; with no arguments nothing is written
         // before invoke, and no result is read before done releases the call.
         final RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
         ref.invoke(call);
         ref.done(call);
      }
   }

   public void clearEntityInfo()
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
   {
      if (useNewInvoke) {
         ref.invoke(this, $method_clearEntityInfo_1, null, 2108639831345439011L);
      }
      else {
         // Same shape as clearCache but with operation index 1; a RemoteException from invoke
         // passes through under the declared Exception.
         final RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
         ref.invoke(call);
         ref.done(call);
      }
   }

   public com.ibm.mm.sdk.common.DKSchemaMappingFed createSchemaMapping(final java.lang.String $param_String_1, final java.lang.String $param_String_2, final java.lang.String $param_String_3)
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
   {
      if (useNewInvoke) {
         // The three strings travel in an Object array in declared order, and the returned Object
         // is cast to DKSchemaMappingFed; a reply of another type surfaces here as
         // ClassCastException.
         return (DKSchemaMappingFed)ref.invoke(this, $method_createSchemaMapping_2, new Object[] {$param_String_1,$param_String_2,$param_String_3}, 946616760488021183L);
      }
      else {
         final RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
         try {
            // Arguments are written in the order the server reads them, first to third string; a
            // write failure becomes MarshalException before the call is sent.
            final java.io.ObjectOutput out = call.getOutputStream();
            out.writeObject($param_String_1);
            out.writeObject($param_String_2);
            out.writeObject($param_String_3);
         }
         catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling arguments", e);
         }
         // Sends the call and waits for the reply; an exception thrown by the server method is
         // rethrown from here, before any result is read.
         ref.invoke(call);
         com.ibm.mm.sdk.common.DKSchemaMappingFed $result;
         try {
            final java.io.ObjectInput in = call.getInputStream();
            // Deserializes the single return value; an I/O failure and a class missing on this
            // side are both wrapped as UnmarshalException.
            $result = (DKSchemaMappingFed) in.readObject();
         }
         catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         finally {
            // Runs after both a successful read and an unmarshal failure, so the call is released
            // whichever way the read ends.
            ref.done(call);
         }
         return $result;
      }
   }

   public com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception
   {
      if (useNewInvoke) {
         // Returns the remote datastore object the server sends back, cast to dkRemoteDatastore; a
         // null reply passes the cast unchanged.
         return (dkRemoteDatastore)ref.invoke(this, $method_getDatastore_3, null, 7091307979028327643L);
      }
      else {
         // Index 3; there are no arguments, so the output stream is never opened before invoke.
         final RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
         ref.invoke(call);
         com.ibm.mm.sdk.remote.dkRemoteDatastore $result;
         try {
            final java.io.ObjectInput in = call.getInputStream();
            $result = (dkRemoteDatastore) in.readObject();
         }
         catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         finally {
            ref.done(call);
         }
         return $result;
      }
   }

   public java.lang.String getName()
      throws java.rmi.RemoteException, java.lang.Exception
   {
      if (useNewInvoke) {
         // Uses the hash and the Method object looked up on dkRemoteExtension.
         return (String)ref.invoke(this, $method_getName_4, null, 6317137956467216454L);
      }
      else {
         final RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
         ref.invoke(call);
         java.lang.String $result;
         try {
            final java.io.ObjectInput in = call.getInputStream();
            $result = (String) in.readObject();
         }
         catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         finally {
            ref.done(call);
         }
         return $result;
      }
   }

   public java.util.Vector getSchemaMappingNameByServer(final java.lang.String $param_String_1)
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
   {
      if (useNewInvoke) {
         // Single-argument calls wrap the string in a one-element array; a null string is sent as
         // a null element.
         return (Vector)ref.invoke(this, $method_getSchemaMappingNameByServer_5, new Object[] {$param_String_1}, 1354728279843378528L);
      }
      else {
         final RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
         try {
            final java.io.ObjectOutput out = call.getOutputStream();
            out.writeObject($param_String_1);
         }
         catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         java.util.Vector $result;
         try {
            final java.io.ObjectInput in = call.getInputStream();
            $result = (Vector) in.readObject();
         }
         catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         finally {
            ref.done(call);
         }
         return $result;
      }
   }

   public java.util.Vector listEntityNames()
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
   {
      if (useNewInvoke) {
         // The Vector comes back as a deserialized copy, so changing it on this side does not
         // affect the server's list.
         return (Vector)ref.invoke(this, $method_listEntityNames_6, null, -6817598317580542209L);
      }
      else {
         final RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
         ref.invoke(call);
         java.util.Vector $result;
         try {
            final java.io.ObjectInput in = call.getInputStream();
            $result = (Vector) in.readObject();
         }
         catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         finally {
            ref.done(call);
         }
         return $result;
      }
   }

   public java.util.Vector listSchemaMappingName(final java.lang.String $param_String_1)
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
   {
      if (useNewInvoke) {
         return (Vector)ref.invoke(this, $method_listSchemaMappingName_7, new Object[] {$param_String_1}, 5617660584649029734L);
      }
      else {
         // Index 7 pairs with listSchemaMappingName(java.lang.String) in operations; writing the
         // argument and reading the Vector follow the same steps as getSchemaMappingNameByServer.
         final RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
         try {
            final java.io.ObjectOutput out = call.getOutputStream();
            out.writeObject($param_String_1);
         }
         catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         java.util.Vector $result;
         try {
            final java.io.ObjectInput in = call.getInputStream();
            $result = (Vector) in.readObject();
         }
         catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         finally {
            ref.done(call);
         }
         return $result;
      }
   }

   public java.util.Vector listTextSchemaMappingName(final java.lang.String $param_String_1)
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
   {
      if (useNewInvoke) {
         return (Vector)ref.invoke(this, $method_listTextSchemaMappingName_8, new Object[] {$param_String_1}, -2471332064163743931L);
      }
      else {
         // Index 8; only the index and the hash tell this call apart from listSchemaMappingName on
         // the wire, so swapping them would run the other method.
         final RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
         try {
            final java.io.ObjectOutput out = call.getOutputStream();
            out.writeObject($param_String_1);
         }
         catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         java.util.Vector $result;
         try {
            final java.io.ObjectInput in = call.getInputStream();
            $result = (Vector) in.readObject();
         }
         catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         finally {
            ref.done(call);
         }
         return $result;
      }
   }

   public com.ibm.mm.sdk.common.DKEntityDefFed retrieveEntity(final java.lang.String $param_String_1)
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
   {
      if (useNewInvoke) {
         // The entity definition is cast from the reflective result; on the fallback path it is
         // read with readObject after the name has been written.
         return (DKEntityDefFed)ref.invoke(this, $method_retrieveEntity_9, new Object[] {$param_String_1}, -9149690519220649119L);
      }
      else {
         final RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
         try {
            final java.io.ObjectOutput out = call.getOutputStream();
            out.writeObject($param_String_1);
         }
         catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         com.ibm.mm.sdk.common.DKEntityDefFed $result;
         try {
            final java.io.ObjectInput in = call.getInputStream();
            $result = (DKEntityDefFed) in.readObject();
         }
         catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         finally {
            ref.done(call);
         }
         return $result;
      }
   }

   public int retrieveEntityId(final java.lang.String $param_String_1)
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
   {
      if (useNewInvoke) {
         // The reflective invoke returns primitive results boxed, so the int arrives as an Integer
         // and is unboxed here.
         return ((Integer)ref.invoke(this, $method_retrieveEntityId_10, new Object[] {$param_String_1}, -3512743527333119053L)).intValue();
      }
      else {
         final RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
         try {
            final java.io.ObjectOutput out = call.getOutputStream();
            out.writeObject($param_String_1);
         }
         catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         int $result;
         try {
            final java.io.ObjectInput in = call.getInputStream();
            // In the fallback protocol the int is read as a raw primitive with readInt rather than
            // as an object, so ClassNotFoundException cannot occur and only IOException is caught.
            $result = in.readInt();
         }
         catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling return", e);
         }
         finally {
            ref.done(call);
         }
         return $result;
      }
   }

   public void setDatastore(final com.ibm.mm.sdk.remote.dkRemoteDatastore  $param_dkRemoteDatastore_1)
      throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception
   {
      if (useNewInvoke) {
         // The datastore is passed as an argument; if it is an exported remote object RMI sends
         // its stub, otherwise a serialized copy.
         ref.invoke(this, $method_setDatastore_11, new Object[] {$param_dkRemoteDatastore_1}, 393784201024616964L);
      }
      else {
         final RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
         try {
            final java.io.ObjectOutput out = call.getOutputStream();
            // Written with writeObject like any other argument; a value that cannot be serialized
            // fails here as MarshalException.
            out.writeObject($param_dkRemoteDatastore_1);
         }
         catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling arguments", e);
         }
         // For void methods done follows invoke directly, since there is no return value to read.
         ref.invoke(call);
         ref.done(call);
      }
   }

   public void setName(final java.lang.String $param_String_1)
      throws java.rmi.RemoteException, java.lang.Exception
   {
      if (useNewInvoke) {
         // Uses the Method resolved on dkRemoteExtension; the name is sent as the only argument.
         ref.invoke(this, $method_setName_12, new Object[] {$param_String_1}, 1344297395548290975L);
      }
      else {
         final RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
         try {
            final java.io.ObjectOutput out = call.getOutputStream();
            out.writeObject($param_String_1);
         }
         catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }

   public void setSchemaMappingNamesByServer(final java.lang.String $param_String_1, final java.util.Vector $param_Vector_2)
      throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, RemoteException
   {
      if (useNewInvoke) {
         // The server name and the Vector are sent together in one call, in this order.
         ref.invoke(this, $method_setSchemaMappingNamesByServer_13, new Object[] {$param_String_1,$param_Vector_2}, -3217815139922737834L);
      }
      else {
         final RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
         try {
            final java.io.ObjectOutput out = call.getOutputStream();
            // The two writes must match the parameter order of operation 13: the String first,
            // then the Vector, which is serialized with all its elements.
            out.writeObject($param_String_1);
            out.writeObject($param_Vector_2);
         }
         catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
}
