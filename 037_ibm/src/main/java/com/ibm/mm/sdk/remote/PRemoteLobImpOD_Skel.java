/*
 * Receives remote calls for a PRemoteLobImpOD server object, decodes each call's arguments,
 * invokes the matching server method and sends the result back. The RMI runtime calls dispatch
 * with an operation number or a method hash. The number picks a branch of the switch, and each
 * branch mirrors one entry of the operations table in the same order. Every branch follows the
 * same sequence: read the arguments from the call's input stream, release that stream, make the
 * upcall, then open the result stream and write any return value. The skeleton keeps no state
 * between calls apart from its static tables, so one instance can serve any number of calls.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.internal.PLobDataOD;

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

public final class PRemoteLobImpOD_Skel implements Skeleton {
  /**
   * The position of each entry is its operation number: entry i is handled by case i in dispatch.
   * Reordering or inserting entries without changing the switch to match would send calls to the
   * wrong server method.
   */
  private static final Operation[] operations = {
      new Operation("java.util.Hashtable add"
          + "(com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD)"),
      new Operation("java.util.Hashtable add(com.ibm.mm.sdk.common.DKPidXDOOD, java.lang.Object)"),
      new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDOOD, "
          + "com.ibm.mm.sdk.internal.PLobDataOD, com.ibm.mm.sdk.common.DKBlobOD)"),
      new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDOOD, "
          + "java.lang.Object, com.ibm.mm.sdk.common.DKBlobOD)"),
      new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
      new Operation("java.lang.String getName()"),
      new Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD)"),
      new Operation("java.lang.String mimeType()"),
      new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDOOD, "
          + "com.ibm.mm.sdk.internal.PLobDataOD, com.ibm.mm.sdk.common.DKBlobOD)"),
      new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
      new Operation("void setEntityId(long)"),
      new Operation("void setName(java.lang.String)"),
      new Operation("void update("
          + "com.ibm.mm.sdk.common.DKPidXDOOD, com.ibm.mm.sdk.internal.PLobDataOD)"),
      new Operation("void update(com.ibm.mm.sdk.common.DKPidXDOOD, java.lang.Object)") };

  /**
   * Checked only when the caller supplies a non-negative operation number. In that case the caller
   * must have been built against this same method table, and any other value is rejected before
   * any argument is read.
   */
  private static final long interfaceHash = -3569739061368017463L;

  /**
   * Returns a copy of the array, so a caller that stores into the returned array cannot change the
   * shared static table that every dispatch relies on.
   */
  public Operation[] getOperations() {
    return (Operation[]) operations.clone();
  }

  /**
   * Runs one remote call to completion on obj, which must be a PRemoteLobImpOD. Exceptions from
   * decoding, from the server method or from encoding all propagate out of this method.
   */
  @SuppressWarnings("resource")
  public void dispatch(Remote obj, RemoteCall call, int opnum, long hash) throws Exception {
    // A negative opnum means the caller identified the method by hash, and the chain below turns
    // that hash into a table index. For example, hash -8203928887866780208L sets opnum to 0, which
    // reaches case 0 and calls add(DKPidXDOOD, PLobDataOD).
    if (opnum < 0) {
      if (hash == -8203928887866780208L) {
        opnum = 0;
      } else if (hash == -2319079927452315442L) {
        opnum = 1;
      } else if (hash == -5560366759527046675L) {
        opnum = 2;
      } else if (hash == 1483544053492066455L) {
        opnum = 3;
      } else if (hash == 7091307979028327643L) {
        opnum = 4;
      } else if (hash == 6317137956467216454L) {
        opnum = 5;
      } else if (hash == 6252634846388081909L) {
        opnum = 6;
      } else if (hash == -4490524247728530400L) {
        opnum = 7;
      } else if (hash == -6664387441023871326L) {
        opnum = 8;
      } else if (hash == 393784201024616964L) {
        opnum = 9;
      } else if (hash == -8988811727869455939L) {
        opnum = 10;
      } else if (hash == 1344297395548290975L) {
        opnum = 11;
      } else if (hash == -202758353979234546L) {
        opnum = 12;
      } else if (hash == 893399173315464660L) {
        opnum = 13;
      } else {
        throw new UnmarshalException("invalid method hash");
      }
    } else {
      // When a number is given directly, it is trusted only if the caller's interface hash equals
      // this class's interfaceHash.
      if (hash != interfaceHash) {
        throw new SkeletonMismatchException("interface hash mismatch");
      }
    }

    // If obj is some other remote class, this cast throws ClassCastException and no branch runs.
    PRemoteLobImpOD server = (PRemoteLobImpOD) obj;
    switch (opnum) {
    case 0: { // add(DKPidXDOOD, PLobDataOD)

      // decode arguments
      DKPidXDOOD arg1;
      PLobDataOD arg2;
      try {
        ObjectInput in = call.getInputStream();
        // The arguments must be read in the same order and with the same types as the caller wrote
        // them. A wrong-typed object fails the cast here with ClassCastException, which neither
        // catch clause handles.
        arg1 = (DKPidXDOOD) in.readObject();
        arg2 = (PLobDataOD) in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } finally {
        // The finally block releases the input stream whether decoding succeeded or failed, and it
        // does so before the upcall, so the server method never runs while the request stream is
        // still held.
        call.releaseInputStream();
      }

      // make upcall
      Hashtable result = server.add(arg1, arg2);

      // encode return
      try {
        // Passing true marks the reply as a normal return. Only after that is the Hashtable
        // written as the single return value.
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 1: { // add(DKPidXDOOD, Object)

      // decode arguments
      DKPidXDOOD arg1;
      Object arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (DKPidXDOOD) in.readObject();
        // The cast to Object cannot fail, so any serializable value the caller sends reaches the
        // add(DKPidXDOOD, Object) overload.
        arg2 = (Object) in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // make upcall
      Hashtable result = server.add(arg1, arg2);

      // encode return
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 2: { // del(boolean, DKPidXDOOD, PLobDataOD, DKBlobOD)

      // decode arguments
      boolean arg1;
      DKPidXDOOD arg2;
      PLobDataOD arg3;
      DKBlobOD arg4;
      try {
        ObjectInput in = call.getInputStream();
        // The flag travels as a primitive boolean rather than as an object. It must therefore be
        // read with readBoolean, before the three objects, to stay in step with the stream.
        arg1 = in.readBoolean();
        arg2 = (DKPidXDOOD) in.readObject();
        arg3 = (PLobDataOD) in.readObject();
        arg4 = (DKBlobOD) in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // make upcall
      server.del(arg1, arg2, arg3, arg4);

      // encode return
      try {
        // A void method still opens the result stream. The reply then carries the normal-return
        // mark and no value, which tells the caller the call succeeded.
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 3: { // del(boolean, DKPidXDOOD, Object, DKBlobOD)

      // decode arguments
      boolean arg1;
      DKPidXDOOD arg2;
      Object arg3;
      DKBlobOD arg4;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = in.readBoolean();
        arg2 = (DKPidXDOOD) in.readObject();
        arg3 = (Object) in.readObject();
        arg4 = (DKBlobOD) in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // make upcall
      server.del(arg1, arg2, arg3, arg4);

      // encode return
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 4: { // getDatastore()
      // This method takes no arguments, so there is nothing to decode, and the input stream is
      // released immediately before the upcall.
      call.releaseInputStream();
      dkRemoteDatastore result = server.getDatastore();
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 5: { // getName()
      call.releaseInputStream();
      String result = server.getName();
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 6: { // getSize(DKPidXDOOD, PLobDataOD)

      // decode arguments
      DKPidXDOOD arg1;
      PLobDataOD arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (DKPidXDOOD) in.readObject();
        arg2 = (PLobDataOD) in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // make upcall
      Hashtable result = server.getSize(arg1, arg2);

      // encode return
      try {
        // The server returns a Hashtable holding both the size and the data object, and the whole
        // table is written as one object.
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 7: { // mimeType()
      call.releaseInputStream();
      String result = server.mimeType();
      try {
        ObjectOutput out = call.getResultStream(true);
        out.writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 8: { // retrieve(DKPidXDOOD, PLobDataOD, DKBlobOD)

      // decode arguments
      DKPidXDOOD arg1;
      PLobDataOD arg2;
      DKBlobOD arg3;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (DKPidXDOOD) in.readObject();
        arg2 = (PLobDataOD) in.readObject();
        // The third argument is read last, after the two objects that come before it in the
        // retrieve signature, matching the order in the operations table.
        arg3 = (DKBlobOD) in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // make upcall
      Hashtable result = server.retrieve(arg1, arg2, arg3);

      // encode return
      try {
        call.getResultStream(true).writeObject(result);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 9: { // setDatastore(dkRemoteDatastore)

      // decode arguments
      dkRemoteDatastore arg1;
      try {
        ObjectInput in = call.getInputStream();
        // The cast requires the incoming value to be a dkRemoteDatastore. The server then casts it
        // further to DKRemoteDatastoreImpOD.
        arg1 = (dkRemoteDatastore) in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // make upcall
      server.setDatastore(arg1);

      // encode return
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 10: { // setEntityId(long)

      // decode arguments
      long arg1;
      try {
        ObjectInput in = call.getInputStream();
        // readLong reads a primitive and cannot throw ClassNotFoundException, so this branch
        // catches IOException only.
        arg1 = in.readLong();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // make upcall
      server.setEntityId(arg1);

      // encode return
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 11: { // setName(String)

      // decode arguments
      String arg1;
      try {
        ObjectInput in = call.getInputStream();
        // A null string arrives as null and is passed on unchanged. setName stores it without
        // checking it.
        arg1 = (String) in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // make upcall
      server.setName(arg1);

      // encode return
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 12: { // update(DKPidXDOOD, PLobDataOD)

      // decode arguments
      DKPidXDOOD arg1;
      PLobDataOD arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (DKPidXDOOD) in.readObject();
        arg2 = (PLobDataOD) in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // make upcall
      server.update(arg1, arg2);

      // encode return
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    case 13: { // update(DKPidXDOOD, Object)

      // decode arguments
      DKPidXDOOD arg1;
      Object arg2;
      try {
        ObjectInput in = call.getInputStream();
        arg1 = (DKPidXDOOD) in.readObject();
        // As in case 1, this branch accepts any object type and relies on the server overload to
        // handle it.
        arg2 = (Object) in.readObject();
      } catch (IOException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } catch (ClassNotFoundException e) {
        throw new UnmarshalException("error unmarshalling " + "arguments", e);
      } finally {
        call.releaseInputStream();
      }

      // make upcall
      server.update(arg1, arg2);

      // encode return
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }

    // This is reached only for a non-negative opnum above 13 that passed the interface hash check.
    // A negative opnum has already been mapped to 0–13 or rejected.
    default:
      throw new UnmarshalException("invalid method number");
    }

  }
}
