/*
 * Receives remote calls for a DKRemoteDatastoreExtImpDB2 object on the server side under the
 * skeleton-based RMI call protocol and turns each one into a direct local call. The runtime passes
 * dispatch the target object, the open call, and either an operation index or a method hash.
 * Dispatch resolves that to one of 28 indices whose order matches the operations table. It then
 * reads the arguments from the call's input stream, invokes the matching method and writes any
 * result to the result stream. The interface hash and the operations table are static, shared by
 * every call, and never reassigned after class initialization.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkXDO;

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
 * Stateless apart from its static tables, so one instance can serve any number of calls on any
 * number of target objects.
 */
public final class DKRemoteDatastoreExtImpDB2_Skel
  implements Skeleton
{
  /**
   * Fingerprint of the remote interface that a caller must send when it selects a method by index.
   * Dispatch compares the hash against the same value written as a literal, so the two must be
   * kept equal.
   */
  private static final long interfaceHash;
  /**
   * Signatures indexed by operation number: entry n is the method that case n of dispatch invokes.
   * Inserting or reordering entries shifts every later index and breaks agreement with callers
   * that send numbers. The two getCommonPrivilege overloads take separate slots 9 and 10, and the
   * two moveObject overloads take slots 17 and 18.
   */
  private static final Operation[] operations;
  
  static
  {
    // If this value changes without the literal in the dispatch check, or the reverse, every
    // index-based call fails with SkeletonMismatchException.
    interfaceHash = 9059868880141342770L;
    
    // Each string gives the return type, the method name and the fully qualified parameter types.
    // For listFunctions the array marker follows the parameter list, as this signature format
    // places it.
    operations = new Operation[] { new Operation("void addChild(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void addLink(com.ibm.mm.sdk.common.DKLink)"), new Operation("void addPart(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkXDO)"), new Operation("void addToFolder(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void checkIn(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void checkOut(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("java.lang.String checkedOutUserid(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("com.ibm.mm.sdk.common.DKCommonPrivilege getCommonItemPrivilege(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege()"), new Operation("com.ibm.mm.sdk.common.DKCommonPrivilege getCommonPrivilege(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("com.ibm.mm.sdk.common.DKSequentialCollection getFoldersContainingDDO(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("java.lang.String getName()"), new Operation("boolean isCheckedOut(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("boolean isSupported(java.lang.String)"), new Operation("java.lang.String listFunctions()[]"), new Operation("com.ibm.mm.sdk.common.dkDataObject moveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject, int)"), new Operation("com.ibm.mm.sdk.common.dkDataObject moveObject(com.ibm.mm.sdk.common.dkDataObject, java.lang.String)"), new Operation("void removeChild(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void removeFromFolder(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void removeLink(com.ibm.mm.sdk.common.DKLink)"), new Operation("void removeLinks(com.ibm.mm.sdk.common.dkCollection)"), new Operation("void removePart(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.dkXDO)"), new Operation("com.ibm.mm.sdk.common.dkXDO retrieveFormOverlay(java.lang.String)"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)"), new Operation("void unlockCheckedOut(com.ibm.mm.sdk.common.dkDataObject)") };
  }
  
  /**
   * Returns a copy, so a caller that alters the returned array cannot change the shared table that
   * every dispatch relies on.
   */
  public Operation[] getOperations()
  {
    return (Operation[])operations.clone();
  }
  
  /**
   * Both paths leave opnum in 0..27 or throw before the target object is touched. The cast of
   * remote then throws ClassCastException if this skeleton receives some other kind of object.
   * Exceptions thrown by the invoked server method are not caught here and leave dispatch as they
   * are, after the input stream has already been released.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception
  {
    // A negative operation number means the caller identifies the method by its hash
    if (opnum < 0)
    {
      // Each method hash maps to the index of the same method in operations. For example, a call
      // with opnum -1 whose hash equals the fifth value tested resolves to 4, changePassword. This
      // path never checks the interface hash.
      if (hash == -5078721598710305329L) {
        opnum = 0;
      } else if (hash == -7253804832671647055L) {
        opnum = 1;
      } else if (hash == 2644066746018271543L) {
        opnum = 2;
      } else if (hash == -659083376461995068L) {
        opnum = 3;
      } else if (hash == -8413394035692197015L) {
        opnum = 4;
      } else if (hash == -4811168081467964466L) {
        opnum = 5;
      } else if (hash == -9172284310138602212L) {
        opnum = 6;
      } else if (hash == -1919450904583076821L) {
        opnum = 7;
      } else if (hash == -6872320527747290071L) {
        opnum = 8;
      } else if (hash == -9000270434734196312L) {
        opnum = 9;
      } else if (hash == 5917150702834529049L) {
        opnum = 10;
      } else if (hash == 7091307979028327643L) {
        opnum = 11;
      } else if (hash == -3377171045271759599L) {
        opnum = 12;
      } else if (hash == 6317137956467216454L) {
        opnum = 13;
      } else if (hash == 350697529171383530L) {
        opnum = 14;
      } else if (hash == 8477688199554344530L) {
        opnum = 15;
      } else if (hash == -2715314396461157127L) {
        opnum = 16;
      } else if (hash == -1199245795468563283L) {
        opnum = 17;
      } else if (hash == 1283301656844205812L) {
        opnum = 18;
      } else if (hash == 5940631044368741621L) {
        opnum = 19;
      } else if (hash == -340328746082880041L) {
        opnum = 20;
      } else if (hash == -7678363682140171325L) {
        opnum = 21;
      } else if (hash == 9038168251540386956L) {
        opnum = 22;
      } else if (hash == 6672833914585819944L) {
        opnum = 23;
      } else if (hash == -4300681763343801155L) {
        opnum = 24;
      } else if (hash == 393784201024616964L) {
        opnum = 25;
      } else if (hash == 1344297395548290975L) {
        opnum = 26;
      } else if (hash == -1079451184225352005L) {
        opnum = 27;
      } else {
        // An unknown hash is rejected before the target is cast or any argument is read.
        throw new UnmarshalException("invalid method hash");
      }
    }
    else if (hash != 9059868880141342770L)
    {
      throw new SkeletonMismatchException("interface hash mismatch");
    }
    // Every case from here on calls methods directly on this typed reference.
    DKRemoteDatastoreExtImpDB2 server = (DKRemoteDatastoreExtImpDB2)remote;
    // Every case follows the same order. It reads the arguments in parameter order and releases
    // the input stream in finally, so the stream is freed even when a read fails. It then calls
    // the server and opens the result stream with true to mark a normal return, writing the result
    // if the method has one.
    switch (opnum)
    {
    case 0: 
    {
      dkDataObject parent;
      dkDataObject child;
      try
      {
        // Arguments come off the stream in the order the caller wrote them, parent before child.
        // Both have the same declared type, so swapping the reads would silently swap the two
        // objects.
        ObjectInput in = call.getInputStream();
        parent = (dkDataObject)in.readObject();
        child = (dkDataObject)in.readObject();
      }
      catch (IOException e)
      {
        // IOException and ClassNotFoundException are both wrapped as UnmarshalException. A
        // ClassCastException from an argument of the wrong type is not caught and escapes
        // unchanged.
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        // Runs whether reading succeeded or failed, so the input side of the call is always given
        // back before the server method runs or the error propagates.
        call.releaseInputStream();
      }
      // If addChild throws, the result stream is never opened and the exception leaves dispatch.
      server.addChild(parent, child);
      try
      {
        // Opening the result stream with nothing written is the whole reply for a void method; it
        // marks a normal completion.
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        // Failures while sending the reply are wrapped as MarshalException, distinct from the
        // UnmarshalException used for argument reads.
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 1: 
    {
      DKLink link;
      try
      {
        // With a single argument there is no local stream variable; one read pulls the DKLink
        // straight off the call.
        link = (DKLink)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // Reached only when the argument was read and cast successfully.
      server.addLink(link);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 2: 
    {
      dkDataObject item;
      dkXDO part;
      try
      {
        // The item is written first and its dkXDO part second; the reads must follow that order.
        ObjectInput in = call.getInputStream();
        item = (dkDataObject)in.readObject();
        part = (dkXDO)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // A failure inside addPart propagates after the input stream has already been released.
      server.addPart(item, part);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 3: 
    {
      dkDataObject folder;
      dkDataObject member;
      try
      {
        // The folder comes first, then the object being placed in it; both are dkDataObject, so
        // order alone tells them apart.
        ObjectInput in = call.getInputStream();
        folder = (dkDataObject)in.readObject();
        member = (dkDataObject)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      server.addToFolder(folder, member);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 4: 
    {
      String userId;
      String oldPassword;
      String newPassword;
      try
      {
        // Three strings arrive in order: user id, old password, new password. All three share one
        // type, so swapping reads would pass the wrong values without any error.
        ObjectInput in = call.getInputStream();
        userId = (String)in.readObject();
        oldPassword = (String)in.readObject();
        newPassword = (String)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // Nothing is returned, so only the empty normal reply follows.
      server.changePassword(userId, oldPassword, newPassword);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 5: 
    {
      dkDataObject item;
      try
      {
        // Same single-object read as the other one-argument cases.
        item = (dkDataObject)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // The checked-in object is not sent back; the caller receives only the normal-return marker.
      server.checkIn(item);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 6: 
    {
      dkDataObject item;
      try
      {
        // Reads the object to check out.
        item = (dkDataObject)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // Any exception here leaves dispatch before a reply is opened.
      server.checkOut(item);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 7: 
    {
      dkDataObject item;
      try
      {
        item = (dkDataObject)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // Unlike the void cases, this result must be written after the stream is opened.
      String userid = server.checkedOutUserid(item);
      try
      {
        // Written with writeObject, so a null user id is sent back as null.
        call.getResultStream(true).writeObject(userid);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 8: 
    {
      dkDataObject item;
      try
      {
        item = (dkDataObject)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      DKCommonPrivilege itemPrivilege = server.getCommonItemPrivilege(item);
      try
      {
        // The privilege object is serialized as a whole into the reply.
        call.getResultStream(true).writeObject(itemPrivilege);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 9: 
    {
      // There are no arguments to read, but the input stream is still released before the server
      // call, as in every other case.
      call.releaseInputStream();
      
      DKCommonPrivilege privilege = server.getCommonPrivilege();
      try
      {
        // writeObject also carries a null privilege without error.
        call.getResultStream(true).writeObject(privilege);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 10: 
    {
      dkDataObject item;
      try
      {
        // This is the one-argument getCommonPrivilege; the index, not the name, decides which
        // overload runs.
        item = (dkDataObject)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      DKCommonPrivilege privilege = server.getCommonPrivilege(item);
      try
      {
        call.getResultStream(true).writeObject(privilege);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 11: 
    {
      // Has no arguments, so only the release is needed before the call.
      call.releaseInputStream();
      
      dkRemoteDatastore datastore = server.getDatastore();
      try
      {
        // The datastore reference is written as an object like any other result.
        call.getResultStream(true).writeObject(datastore);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 12: 
    {
      dkDataObject item;
      try
      {
        item = (dkDataObject)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // The collection is returned as one serialized object, with its contents included in the
      // same write.
      DKSequentialCollection folders = server.getFoldersContainingDDO(item);
      try
      {
        call.getResultStream(true).writeObject(folders);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 13: 
    {
      // This is a no-argument call, so the release comes straight first.
      call.releaseInputStream();
      
      String name = server.getName();
      try
      {
        call.getResultStream(true).writeObject(name);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 14: 
    {
      dkDataObject item;
      try
      {
        item = (dkDataObject)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      boolean checkedOut = server.isCheckedOut(item);
      try
      {
        // A boolean result is written with writeBoolean rather than as an object, so the caller
        // must read a primitive in that position.
        call.getResultStream(true).writeBoolean(checkedOut);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 15: 
    {
      String function;
      try
      {
        // The function name is read as a String object.
        function = (String)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      boolean supported = server.isSupported(function);
      try
      {
        // Written as a primitive, matching the boolean return in the signature.
        call.getResultStream(true).writeBoolean(supported);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 16: 
    {
      // No arguments to read before listing.
      call.releaseInputStream();
      
      String[] functions = server.listFunctions();
      try
      {
        // The whole String array goes out in one writeObject call, and a null array is sent as
        // null.
        call.getResultStream(true).writeObject(functions);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 17: 
    {
      dkDataObject item;
      dkDataObject target;
      int option;
      try
      {
        ObjectInput in = call.getInputStream();
        item = (dkDataObject)in.readObject();
        target = (dkDataObject)in.readObject();
        // The int option is read as a primitive with readInt, after both objects. A caller that
        // wrote it in another position or as an object would desynchronize the stream.
        option = in.readInt();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // The moved object returned by the server, not the argument, is what gets sent back.
      dkDataObject moved = server.moveObject(item, target, option);
      try
      {
        call.getResultStream(true).writeObject(moved);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 18: 
    {
      dkDataObject item;
      String target;
      try
      {
        // The second moveObject overload: its target is a String rather than a dkDataObject, which
        // is why it has its own index.
        ObjectInput in = call.getInputStream();
        item = (dkDataObject)in.readObject();
        target = (String)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // As in case 17, the server's returned object becomes the reply.
      dkDataObject moved = server.moveObject(item, target);
      try
      {
        call.getResultStream(true).writeObject(moved);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 19: 
    {
      dkDataObject parent;
      dkDataObject child;
      try
      {
        // Parent first, then child, mirroring addChild in case 0.
        ObjectInput in = call.getInputStream();
        parent = (dkDataObject)in.readObject();
        child = (dkDataObject)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // Runs after the release, like its add counterpart.
      server.removeChild(parent, child);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 20: 
    {
      dkDataObject folder;
      dkDataObject member;
      try
      {
        // Folder first, then the member to take out, mirroring addToFolder in case 3.
        ObjectInput in = call.getInputStream();
        folder = (dkDataObject)in.readObject();
        member = (dkDataObject)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      server.removeFromFolder(folder, member);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 21: 
    {
      DKLink link;
      try
      {
        // Reads one DKLink, like addLink in case 1.
        link = (DKLink)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      server.removeLink(link);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 22: 
    {
      dkCollection links;
      try
      {
        // Cast to the dkCollection interface, so any serialized collection type that implements it
        // is accepted.
        links = (dkCollection)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // The whole collection is passed in one call rather than one link at a time.
      server.removeLinks(links);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 23: 
    {
      dkDataObject item;
      dkXDO part;
      try
      {
        // Item then part, mirroring addPart in case 2.
        ObjectInput in = call.getInputStream();
        item = (dkDataObject)in.readObject();
        part = (dkXDO)in.readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      server.removePart(item, part);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 24: 
    {
      String overlayName;
      try
      {
        // The overlay name arrives as a String object.
        overlayName = (String)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      dkXDO overlay = server.retrieveFormOverlay(overlayName);
      try
      {
        // The returned dkXDO is serialized into the reply.
        call.getResultStream(true).writeObject(overlay);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 25: 
    {
      dkRemoteDatastore datastore;
      try
      {
        // The datastore argument is read as a serialized object and cast to dkRemoteDatastore.
        datastore = (dkRemoteDatastore)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // Replaces the datastore the server object holds; nothing is returned.
      server.setDatastore(datastore);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 26: 
    {
      String name;
      try
      {
        // Reads the new name as a String object.
        name = (String)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      server.setName(name);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    case 27: 
    {
      dkDataObject item;
      try
      {
        // Reads the object whose checked-out state is to be released.
        item = (dkDataObject)call.getInputStream().readObject();
      }
      catch (IOException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      finally
      {
        call.releaseInputStream();
      }
      // This is the last index; its position must stay aligned with the final entry of operations.
      server.unlockCheckedOut(item);
      try
      {
        call.getResultStream(true);
      }
      catch (IOException e)
      {
        throw new MarshalException("error marshalling return", e);
      }
      break;
    }
    default: 
      // Reached only by a non-negative index of 28 or more that passed the interface hash check;
      // the hash path always yields a value from 0 through 27.
      throw new UnmarshalException("invalid method number");
    }
  }
}
