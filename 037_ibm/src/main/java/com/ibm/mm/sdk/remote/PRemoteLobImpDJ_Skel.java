/*
 * Receives incoming remote calls for a PRemoteLobImpDJ object, turns each one into a direct call
 * on that object, and sends back its result. dispatch first settles which operation is meant. It
 * uses a per-method hash when opnum is negative, or opnum itself once the interface hash matches,
 * and the resulting number is also the index into operations. Each case then reads the arguments
 * from the call's input stream in the order they were written, releases that stream, makes the
 * upcall, and opens the result stream, writing the return value when the method has one.
 * getOperations exposes the same operation list, indexed the same way.
 */
package com.ibm.mm.sdk.remote;

/**
 * Skeleton class for remote object com.ibm.mm.sdk.remote.PRemoteLobImpDJ
 * Implements dispatch method so that incoming remote method calls
 * can be processed. There is a skeleton for each remote object.
 */
public final class PRemoteLobImpDJ_Skel implements java.rmi.server.Skeleton
{
   /** array of remote object operations (element indices match method indices used as marshalled operation numbers) */
   private static final java.rmi.server.Operation[] operations = {
      new java.rmi.server.Operation("void add(com.ibm.mm.sdk.common.DKPidXDODJ, com.ibm.mm.sdk.internal.PLobDataDJ)"), 
      new java.rmi.server.Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDODJ, com.ibm.mm.sdk.internal.PLobDataDJ)"), 
      new java.rmi.server.Operation("void freeLocator(com.ibm.mm.sdk.internal.PLobDataDJ)"), 
      new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), 
      new java.rmi.server.Operation("java.lang.String getMimeType(com.ibm.mm.sdk.common.DKPidXDODJ, com.ibm.mm.sdk.internal.PLobDataDJ)"), 
      new java.rmi.server.Operation("java.lang.String getName()"), 
      new java.rmi.server.Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDODJ, com.ibm.mm.sdk.internal.PLobDataDJ)"), 
      new java.rmi.server.Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDODJ, com.ibm.mm.sdk.internal.PLobDataDJ)"), 
      new java.rmi.server.Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), 
      new java.rmi.server.Operation("void setName(java.lang.String)"), 
      new java.rmi.server.Operation("void update(com.ibm.mm.sdk.common.DKPidXDODJ, com.ibm.mm.sdk.internal.PLobDataDJ)"), 
   };
    
   /** interface hash (stub/skeleton constant) */
   private static final long interfaceHash = -2049678461340410923L;

   /**
    * Dispatch incoming remote method call to specified remote object.
    * @param remote remote object to dispatch call to
    * @param call remote call object
    * @param opnum operation number
    * @param hash stub/skeleton interface hash (used to match stubs with skeletons at runtime)
    */
   public void dispatch(java.rmi.Remote remote, java.rmi.server.RemoteCall call, int opnum, long hash)
      throws java.lang.Exception
   {
      // if opnum is negative, stub has given us the operation hash,
      // not the operation number; in this case, the operation hash
      // must be used to calculate and use the correct operation number.
      if (opnum < 0) {
         // Each known per-method hash maps to the position of its signature in operations, so a
         // hash that selects opnum 7 is served by the retrieve case. A new method needs both a
         // hash branch here and a case in the switch, at the same index.
         if (hash == -2504117345595315887L) {
            opnum = 0;
         } else if (hash == -4460154866739038211L) {
            opnum = 1;
         } else if (hash == -5718684773805929189L) {
            opnum = 2;
         } else if (hash == 7091307979028327643L) {
            opnum = 3;
         } else if (hash == 5880795620289893161L) {
            opnum = 4;
         } else if (hash == 6317137956467216454L) {
            opnum = 5;
         } else if (hash == 8842194099966956973L) {
            opnum = 6;
         } else if (hash == 5507999643783067214L) {
            opnum = 7;
         } else if (hash == 393784201024616964L) {
            opnum = 8;
         } else if (hash == 1344297395548290975L) {
            opnum = 9;
         } else if (hash == -6193143002532307362L) {
            opnum = 10;
         } else {
            // A hash matching none of the branches is rejected before the remote object is cast or
            // any argument is read.
            throw new java.rmi.UnmarshalException("invalid method hash");
         }
      } else {
         // if opnum is not negative, stub has given us the operation number,
         // so check to avoid ClassCastException below
         if (hash != interfaceHash)
            throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
      }
        
      // cast remote to actual remote object type
      PRemoteLobImpDJ server = (PRemoteLobImpDJ) remote;

      // invoke appropriate method on remote object
      switch (opnum) {
      // Both arguments are read with readObject in signature order. Swapping the two reads would
      // cast each object to the wrong type and raise ClassCastException, which the catch clauses
      // below do not convert.
      case 0: // add(DKPidXDODJ, PLobDataDJ)
      {
         // unmarshal arguments
         com.ibm.mm.sdk.common.DKPidXDODJ $param_DKPidXDODJ_1;
         com.ibm.mm.sdk.internal.PLobDataDJ $param_PLobDataDJ_2;
         try {
            java.io.ObjectInput in = call.getInputStream();
            $param_DKPidXDODJ_1 = (com.ibm.mm.sdk.common.DKPidXDODJ) in.readObject();
            $param_PLobDataDJ_2 = (com.ibm.mm.sdk.internal.PLobDataDJ) in.readObject();
         } catch (java.io.IOException e) {
            // Stream failures and argument classes that cannot be loaded on this side both surface
            // as UnmarshalException, with the original cause attached.
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } finally {
            // Releasing in finally gives the input stream back whether the reads succeed or throw,
            // and always before the upcall.
            call.releaseInputStream();
         }
	       
         // make upcall
         server.add($param_DKPidXDODJ_1, $param_PLobDataDJ_2);

         // release input stream acquired above, and get output stream
         try {
            // A void method writes nothing, but getResultStream(true) must still be called because
            // it marks the call as a normal return. If the upcall above throws, this step is
            // skipped and the exception leaves dispatch instead.
            java.io.ObjectOutput out = call.getResultStream(true);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
         break;
      }
        
      // This is the only operation with a primitive argument. The flag is read with readBoolean
      // rather than readObject, so it must come first, exactly as the caller wrote it, ahead of
      // the two object arguments.
      case 1: // del(boolean, DKPidXDODJ, PLobDataDJ)
      {
         // unmarshal arguments
         boolean $param_boolean_1;
         com.ibm.mm.sdk.common.DKPidXDODJ $param_DKPidXDODJ_2;
         com.ibm.mm.sdk.internal.PLobDataDJ $param_PLobDataDJ_3;
         try {
            java.io.ObjectInput in = call.getInputStream();
            $param_boolean_1 = in.readBoolean();
            $param_DKPidXDODJ_2 = (com.ibm.mm.sdk.common.DKPidXDODJ) in.readObject();
            $param_PLobDataDJ_3 = (com.ibm.mm.sdk.internal.PLobDataDJ) in.readObject();
         } catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }
	       
         // make upcall
         server.del($param_boolean_1, $param_DKPidXDODJ_2, $param_PLobDataDJ_3);

         // release input stream acquired above, and get output stream
         try {
            java.io.ObjectOutput out = call.getResultStream(true);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
         break;
      }
        
      // This single-argument case follows the same read, release, upcall and void-reply sequence
      // as add.
      case 2: // freeLocator(PLobDataDJ)
      {
         // unmarshal arguments
         com.ibm.mm.sdk.internal.PLobDataDJ $param_PLobDataDJ_1;
         try {
            java.io.ObjectInput in = call.getInputStream();
            $param_PLobDataDJ_1 = (com.ibm.mm.sdk.internal.PLobDataDJ) in.readObject();
         } catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }
	       
         // make upcall
         server.freeLocator($param_PLobDataDJ_1);

         // release input stream acquired above, and get output stream
         try {
            java.io.ObjectOutput out = call.getResultStream(true);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
         break;
      }
        
      // With no arguments there is nothing to read, yet the input stream is still released before
      // the upcall, keeping the same order as the cases that do read.
      case 3: // getDatastore()
      {
         // get arguments
         call.releaseInputStream();

         // make upcall
         com.ibm.mm.sdk.remote.dkRemoteDatastore $result = server.getDatastore();

         // marshal return
         try {
            java.io.ObjectOutput out = call.getResultStream(true);
            // The returned datastore reference is written with writeObject as the single object of
            // the reply.
            out.writeObject($result);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
         break;
      }
        
      // This case takes the same two arguments as add but, unlike it, writes the String result
      // after opening the result stream.
      case 4: // getMimeType(DKPidXDODJ, PLobDataDJ)
      {
         // unmarshal arguments
         com.ibm.mm.sdk.common.DKPidXDODJ $param_DKPidXDODJ_1;
         com.ibm.mm.sdk.internal.PLobDataDJ $param_PLobDataDJ_2;
         try {
            java.io.ObjectInput in = call.getInputStream();
            $param_DKPidXDODJ_1 = (com.ibm.mm.sdk.common.DKPidXDODJ) in.readObject();
            $param_PLobDataDJ_2 = (com.ibm.mm.sdk.internal.PLobDataDJ) in.readObject();
         } catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }
	       
         // make upcall
         java.lang.String $result = server.getMimeType($param_DKPidXDODJ_1, $param_PLobDataDJ_2);

         // marshal return
         try {
            java.io.ObjectOutput out = call.getResultStream(true);
            out.writeObject($result);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
         break;
      }
        
      // Like getDatastore, getName has no arguments and replies with one object.
      case 5: // getName()
      {
         // get arguments
         call.releaseInputStream();

         // make upcall
         java.lang.String $result = server.getName();

         // marshal return
         try {
            java.io.ObjectOutput out = call.getResultStream(true);
            out.writeObject($result);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
         break;
      }
        
      // The Hashtable produced by the upcall is sent whole with one writeObject, so every key and
      // value in it must be serializable, or marshalling fails with MarshalException.
      case 6: // getSize(DKPidXDODJ, PLobDataDJ)
      {
         // unmarshal arguments
         com.ibm.mm.sdk.common.DKPidXDODJ $param_DKPidXDODJ_1;
         com.ibm.mm.sdk.internal.PLobDataDJ $param_PLobDataDJ_2;
         try {
            java.io.ObjectInput in = call.getInputStream();
            $param_DKPidXDODJ_1 = (com.ibm.mm.sdk.common.DKPidXDODJ) in.readObject();
            $param_PLobDataDJ_2 = (com.ibm.mm.sdk.internal.PLobDataDJ) in.readObject();
         } catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }
	       
         // make upcall
         java.util.Hashtable $result = server.getSize($param_DKPidXDODJ_1, $param_PLobDataDJ_2);

         // marshal return
         try {
            java.io.ObjectOutput out = call.getResultStream(true);
            out.writeObject($result);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
         break;
      }
        
      // retrieve has the same wire shape as getSize: two object arguments in, one Hashtable out.
      case 7: // retrieve(DKPidXDODJ, PLobDataDJ)
      {
         // unmarshal arguments
         com.ibm.mm.sdk.common.DKPidXDODJ $param_DKPidXDODJ_1;
         com.ibm.mm.sdk.internal.PLobDataDJ $param_PLobDataDJ_2;
         try {
            java.io.ObjectInput in = call.getInputStream();
            $param_DKPidXDODJ_1 = (com.ibm.mm.sdk.common.DKPidXDODJ) in.readObject();
            $param_PLobDataDJ_2 = (com.ibm.mm.sdk.internal.PLobDataDJ) in.readObject();
         } catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }
	       
         // make upcall
         java.util.Hashtable $result = server.retrieve($param_DKPidXDODJ_1, $param_PLobDataDJ_2);

         // marshal return
         try {
            java.io.ObjectOutput out = call.getResultStream(true);
            out.writeObject($result);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
         break;
      }
        
      // The datastore argument is read as a plain object and cast, so an object of another class
      // fails here with ClassCastException rather than inside the upcall.
      case 8: // setDatastore(dkRemoteDatastore)
      {
         // unmarshal arguments
         com.ibm.mm.sdk.remote.dkRemoteDatastore $param_dkRemoteDatastore_1;
         try {
            java.io.ObjectInput in = call.getInputStream();
            $param_dkRemoteDatastore_1 = (com.ibm.mm.sdk.remote.dkRemoteDatastore) in.readObject();
         } catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }
	       
         // make upcall
         server.setDatastore($param_dkRemoteDatastore_1);

         // release input stream acquired above, and get output stream
         try {
            java.io.ObjectOutput out = call.getResultStream(true);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
         break;
      }
        
      // The name is read with readObject and cast to String, not read as a primitive UTF string,
      // so the caller must have written it as an object.
      case 9: // setName(String)
      {
         // unmarshal arguments
         java.lang.String $param_String_1;
         try {
            java.io.ObjectInput in = call.getInputStream();
            $param_String_1 = (java.lang.String) in.readObject();
         } catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }
	       
         // make upcall
         server.setName($param_String_1);

         // release input stream acquired above, and get output stream
         try {
            java.io.ObjectOutput out = call.getResultStream(true);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
         break;
      }
        
      // This is the last index in operations; its reply carries no value, only the normal-return
      // marker.
      case 10: // update(DKPidXDODJ, PLobDataDJ)
      {
         // unmarshal arguments
         com.ibm.mm.sdk.common.DKPidXDODJ $param_DKPidXDODJ_1;
         com.ibm.mm.sdk.internal.PLobDataDJ $param_PLobDataDJ_2;
         try {
            java.io.ObjectInput in = call.getInputStream();
            $param_DKPidXDODJ_1 = (com.ibm.mm.sdk.common.DKPidXDODJ) in.readObject();
            $param_PLobDataDJ_2 = (com.ibm.mm.sdk.internal.PLobDataDJ) in.readObject();
         } catch (java.io.IOException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } catch (java.lang.ClassNotFoundException e) {
            throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
         } finally {
            call.releaseInputStream();
         }
	       
         // make upcall
         server.update($param_DKPidXDODJ_1, $param_PLobDataDJ_2);

         // release input stream acquired above, and get output stream
         try {
            java.io.ObjectOutput out = call.getResultStream(true);
         } catch (java.io.IOException e) {
            throw new java.rmi.MarshalException("error marshalling return", e);
         }
         break;
      }
        
      // Reached when opnum arrived directly but lies outside 0 to 10, for example 11, because a
      // matching interface hash alone does not guarantee a valid number.
      default:
         throw new java.rmi.UnmarshalException("invalid method number");
      }
   }

   public java.rmi.server.Operation[] getOperations() {
      // Returns a copy of the array so callers cannot reorder or replace the static entries that
      // give each opnum its meaning. The copy is shallow, so the Operation objects themselves are
      // shared.
      return (java.rmi.server.Operation[]) operations.clone();
   }

}
