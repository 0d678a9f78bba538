/*
 * Serves incoming remote calls for a folder-management server object by turning each call into a
 * direct method call on that object. dispatch first resolves which of eighteen operations is
 * meant, either from a method hash or from an operation number checked against an interface hash.
 * For each operation it reads the arguments from the call's input stream, releases that stream,
 * invokes the server method, and writes any return value to the result stream. The static
 * operations table is the only shared state, and its positions match the operation numbers used in
 * the switch.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKBlobFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOFed;
import com.ibm.mm.sdk.common.dkCollection;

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

/**
 * Skeleton class for remote object com.ibm.mm.sdk.remote.PRemoteFolderMgmtImpFed.
 */
public final class PRemoteFolderMgmtImpFed_Skel implements Skeleton {
  /**
   * Position in this array is the operation number: entry 0 (addFolder) is handled by case 0 and
   * entry 17 (updateXDO) by case 17, so reordering entries without renumbering the cases would
   * route calls to the wrong methods.
   */
  private static final Operation[] operations = {
    new Operation("com.ibm.mm.sdk.common.DKPid addFolder(com.ibm.mm.sdk.common.DKDDO)"),
    new Operation("void addToFolder(com.ibm.mm.sdk.common.DKDDO, com.ibm.mm.sdk.common.DKDDO)"),
    new Operation("void addXDO(com.ibm.mm.sdk.common.DKPidXDOFed, com.ibm.mm.sdk.common.DKBlobFed)"),
    new Operation("void deleteXDO(com.ibm.mm.sdk.common.DKPidXDOFed)"),
    new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
    new Operation("com.ibm.mm.sdk.common.dkCollection getFolders()"),
    new Operation("com.ibm.mm.sdk.common.dkCollection getFolders(java.lang.String)"),
    new Operation("java.lang.String getName()"),
    new Operation("com.ibm.mm.sdk.common.dkCollection listRefFolders(java.lang.String)"),
    new Operation("void removeFolder(com.ibm.mm.sdk.common.DKDDO)"),
    new Operation("void removeFromFolder(com.ibm.mm.sdk.common.DKDDO, com.ibm.mm.sdk.common.DKDDO)"),
    new Operation("com.ibm.mm.sdk.common.DKDDO retrieveFolder(com.ibm.mm.sdk.common.DKDDO)"),
    new Operation("com.ibm.mm.sdk.common.DKFolder retrieveFolderContent(com.ibm.mm.sdk.common.DKDDO)"),
    new Operation("com.ibm.mm.sdk.common.DKBlobFed retrieveXDO(com.ibm.mm.sdk.common.DKPidXDOFed)"),
    new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
    new Operation("void setName(java.lang.String)"),
    new Operation("void updateFolder(com.ibm.mm.sdk.common.DKDDO)"),
    new Operation("void updateXDO(com.ibm.mm.sdk.common.DKPidXDOFed, com.ibm.mm.sdk.common.DKBlobFed)")
  };

  /**
   * The same value is the one dispatch requires as the hash when a call arrives with a
   * non-negative operation number, tying that numbering scheme to this exact set of operations.
   */
  private static final long interfaceHash = 7043063640854679966L;

  // A negative operation number means the call is identified by its method hash instead.
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
    // With a negative opnum the hash argument is a per-method hash, and this chain converts it to
    // the matching index into operations; for example, the hash compared at the retrieveXDO branch
    // sets opnum to 13, which later reads one DKPidXDOFed and writes back a DKBlobFed.
    if (opnum < 0) {
      if (hash == -3302512304327542962L) {
        opnum = 0;
      } else if (hash == 7249366133000031556L) {
        opnum = 1;
      } else if (hash == -6087981936855482841L) {
        opnum = 2;
      } else if (hash == 2066954133417663461L) {
        opnum = 3;
      } else if (hash == 7091307979028327643L) {
        opnum = 4;
      } else if (hash == 8355213324436062802L) {
        opnum = 5;
      } else if (hash == -8879312723430716761L) {
        opnum = 6;
      } else if (hash == 6317137956467216454L) {
        opnum = 7;
      } else if (hash == -7193635153210134382L) {
        opnum = 8;
      } else if (hash == 1618182106854370202L) {
        opnum = 9;
      } else if (hash == -3792879274642350954L) {
        opnum = 10;
      } else if (hash == -823255568453217411L) {
        opnum = 11;
      } else if (hash == -920168001280251553L) {
        opnum = 12;
      } else if (hash == -3925042894580116265L) {
        opnum = 13;
      } else if (hash == 393784201024616964L) {
        opnum = 14;
      } else if (hash == 1344297395548290975L) {
        opnum = 15;
      } else if (hash == 2807507770966079850L) {
        opnum = 16;
      } else if (hash == -3014883801807454951L) {
        opnum = 17;
      } else {
        // A hash that matches none of the eighteen known methods is rejected before any argument
        // is read from the call.
        throw new UnmarshalException("invalid method hash");
      }
    } else {
      // When opnum is non-negative it is trusted as an index only if the caller's hash equals the
      // interface hash, so a caller built against a different operation list fails here rather
      // than invoking an unrelated method.
      if (hash != 7043063640854679966L) {
        throw new SkeletonMismatchException("interface hash mismatch");
      }
    }

    // A remote object of any other class fails this cast with a ClassCastException that propagates
    // out of dispatch.
    PRemoteFolderMgmtImpFed server = (PRemoteFolderMgmtImpFed) remote;
    // These locals are shared by all cases, and each case assigns the ones it uses before reading
    // them.
    DKPid pid;
    DKDDO ddo;
    DKDDO firstDdo;
    DKDDO secondDdo;
    DKPidXDOFed pidXdo;
    DKBlobFed blob;
    dkCollection refFolders;
    String name;
    dkCollection folders;
    DKFolder folder;
    dkRemoteDatastore datastore;
    // Every case follows the same order: read arguments, release the input stream, call the
    // server, then open the result stream; the input must be released before the result stream is
    // requested, and an exception thrown by the server method propagates out of dispatch without
    // any result being written.
    switch (opnum) {
      case 0:
          try {
              // Arguments are read in the declared parameter order of the operation; an object of
              // the wrong type causes a ClassCastException, which is not converted to
              // UnmarshalException.
              ObjectInput in = call.getInputStream();
              ddo = (DKDDO) in.readObject();
          } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } finally {
              // Releasing in finally frees the input stream even when reading or casting fails.
              call.releaseInputStream();
          }
          pid = server.addFolder(ddo);
          try {
              // Passing true marks the result as a normal return, as opposed to an exception
              // result.
              ObjectOutput out = call.getResultStream(true);
              out.writeObject(pid);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 1:
          try {
              ObjectInput in = call.getInputStream();
              // The two DKDDO arguments are read in signature order, so the first object read
              // becomes the first parameter of addToFolder.
              firstDdo = (DKDDO) in.readObject();
              secondDdo = (DKDDO) in.readObject();
          } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } finally {
              call.releaseInputStream();
          }
          server.addToFolder(firstDdo, secondDdo);
          try {
              // For a void method the result stream is opened but nothing is written to it;
              // opening it is what signals normal completion to the caller.
              call.getResultStream(true);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 2:
          try {
              ObjectInput in = call.getInputStream();
              // The identifier is read before the blob, matching the parameter order of addXDO.
              pidXdo = (DKPidXDOFed) in.readObject();
              blob = (DKBlobFed) in.readObject();
          } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } finally {
              call.releaseInputStream();
          }
          server.addXDO(pidXdo, blob);
          try {
              call.getResultStream(true);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 3:
          try {
              ObjectInput in = call.getInputStream();
              // Only the identifier is read for deletion; no blob follows in the stream.
              pidXdo = (DKPidXDOFed) in.readObject();
          } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } finally {
              call.releaseInputStream();
          }
          server.deleteXDO(pidXdo);
          try {
              call.getResultStream(true);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 4:
          // getDatastore takes no arguments, so the input stream is released without being read.
          call.releaseInputStream();
          datastore = server.getDatastore();
          try {
              ObjectOutput out = call.getResultStream(true);
              // The datastore returned by the server is written to the result stream as a single
              // object, which may be null.
              out.writeObject(datastore);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 5:
          // The no-argument getFolders overload is resolved by its own operation number; it
          // releases the input stream without reading it.
          call.releaseInputStream();
          folders = server.getFolders();
          try {
              ObjectOutput out = call.getResultStream(true);
              out.writeObject(folders);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 6:
          try {
              ObjectInput in = call.getInputStream();
              // This case is the getFolders overload taking a String, which is read from the
              // stream and passed through, including null.
              name = (String) in.readObject();
          } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } finally {
              call.releaseInputStream();
          }
          folders = server.getFolders(name);
          try {
              ObjectOutput out = call.getResultStream(true);
              out.writeObject(folders);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 7:
          // Like the other accessors, getName has no arguments, so the input stream is released
          // unread.
          call.releaseInputStream();
          name = server.getName();
          try {
              ObjectOutput out = call.getResultStream(true);
              out.writeObject(name);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 8:
          try {
              ObjectInput in = call.getInputStream();
              // The single String argument for listRefFolders is read and passed straight to the
              // server.
              name = (String) in.readObject();
          } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } finally {
              call.releaseInputStream();
          }
          refFolders = server.listRefFolders(name);
          try {
              ObjectOutput out = call.getResultStream(true);
              out.writeObject(refFolders);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 9:
          try {
              ObjectInput in = call.getInputStream();
              // removeFolder takes one DKDDO and produces no return value, so only an empty normal
              // result follows.
              ddo = (DKDDO) in.readObject();
          } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } finally {
              call.releaseInputStream();
          }
          server.removeFolder(ddo);
          try {
              call.getResultStream(true);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 10:
          try {
              ObjectInput in = call.getInputStream();
              // As in addToFolder, the first DKDDO read is the first parameter of
              // removeFromFolder.
              firstDdo = (DKDDO) in.readObject();
              secondDdo = (DKDDO) in.readObject();
          } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } finally {
              call.releaseInputStream();
          }
          server.removeFromFolder(firstDdo, secondDdo);
          try {
              call.getResultStream(true);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 11:
          try {
              ObjectInput in = call.getInputStream();
              ddo = (DKDDO) in.readObject();
          } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } finally {
              call.releaseInputStream();
          }
          // A block-local variable holds the retrieved DKDDO, which is written back as the call's
          // single return object.
          DKDDO retrieved = server.retrieveFolder(ddo);
          try {
              ObjectOutput out = call.getResultStream(true);
              out.writeObject(retrieved);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 12:
          try {
              ObjectInput in = call.getInputStream();
              // retrieveFolderContent receives one DKDDO and returns a DKFolder rather than
              // another DKDDO.
              ddo = (DKDDO) in.readObject();
          } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } finally {
              call.releaseInputStream();
          }
          folder = server.retrieveFolderContent(ddo);
          try {
              ObjectOutput out = call.getResultStream(true);
              out.writeObject(folder);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 13:
          try {
              ObjectInput in = call.getInputStream();
              // The identifier read here is the only argument; the blob travels the other way, as
              // the return value.
              pidXdo = (DKPidXDOFed) in.readObject();
          } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } finally {
              call.releaseInputStream();
          }
          blob = server.retrieveXDO(pidXdo);
          try {
              ObjectOutput out = call.getResultStream(true);
              out.writeObject(blob);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 14:
          try {
              ObjectInput in = call.getInputStream();
              // The argument is cast to dkRemoteDatastore; a different type fails with a
              // ClassCastException rather than an UnmarshalException.
              datastore = (dkRemoteDatastore) in.readObject();
          } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } finally {
              call.releaseInputStream();
          }
          server.setDatastore(datastore);
          try {
              call.getResultStream(true);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 15:
          try {
              ObjectInput in = call.getInputStream();
              // The new name is read as a String and handed to setName as is.
              name = (String) in.readObject();
          } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } finally {
              call.releaseInputStream();
          }
          server.setName(name);
          try {
              call.getResultStream(true);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 16:
          try {
              ObjectInput in = call.getInputStream();
              // updateFolder takes one DKDDO and returns nothing to the caller beyond a normal
              // result.
              ddo = (DKDDO) in.readObject();
          } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } finally {
              call.releaseInputStream();
          }
          server.updateFolder(ddo);
          try {
              call.getResultStream(true);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      case 17:
          try {
              ObjectInput in = call.getInputStream();
              // The identifier is read before the blob, matching the parameter order of updateXDO,
              // as in case 2.
              pidXdo = (DKPidXDOFed) in.readObject();
              blob = (DKBlobFed) in.readObject();
          } catch (IOException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } catch (ClassNotFoundException e) {
              throw new UnmarshalException("error unmarshalling arguments", e);
          } finally {
              call.releaseInputStream();
          }
          server.updateXDO(pidXdo, blob);
          try {
              call.getResultStream(true);
          } catch (IOException e) {
              throw new MarshalException("error marshalling return", e);
          }
          break;
      // Reached only by a non-negative opnum that passed the interface hash check but is outside 0
      // to 17, since the hash branch assigns only values in that range.
      default:
          throw new UnmarshalException("invalid method number");
    }
  }

  /**
   * Returns a copy of the operations table, so callers cannot reorder or replace the shared array
   * that the operation numbers depend on.
   */
  public Operation[] getOperations() {
    try {
      return operations.clone();
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * The unchecked cast to T is erased at runtime, letting any Throwable, checked or not, be thrown
   * without declaring it; the RuntimeException return type only lets callers write throw
   * rethrow(t) so the compiler sees the statement as terminating.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
  }
}
