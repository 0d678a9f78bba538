/*
 * Receives incoming RMI calls for the remote admin-domain manager and routes each to the matching
 * method of a PRemoteAdminDomainsMgmtImpFed object. dispatch first settles which of twelve
 * operations is wanted, either from a method hash or from an operation number checked against the
 * interface hash. It then reads any argument from the call's input stream and releases that
 * stream. Next it invokes the server method and finally writes the result, if any, to the result
 * stream. The operations table and the switch cases share one numbering, so reordering either
 * breaks the mapping.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;

import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * The class keeps no per-call state: everything beyond the two static final constants lives in
 * dispatch's locals, so one instance can serve many calls.
 */
public final class PRemoteAdminDomainsMgmtImpFed_Skel
  implements Skeleton
{
  /**
   * An entry's position is its operation number, which is the case label in dispatch's switch. For
   * example, "void del(java.lang.String)" is at index 1 and is handled by case 1.
   */
  private static final Operation[] operations = { new Operation("void add(com.ibm.mm.sdk.common.dkAdminDomainDef)"), new Operation("void del(java.lang.String)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("int getIDfromName(java.lang.String)"), new Operation("java.lang.String getName()"), new Operation("java.lang.String listAdminDomainNames()[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listAdminDomains()"), new Operation("com.ibm.mm.sdk.common.dkAdminDomainDef retrieve(java.lang.String)"), new Operation("java.lang.String retrieveName(int)"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)"), new Operation("void update(com.ibm.mm.sdk.common.dkAdminDomainDef)") };
  /**
   * The same value appears as the literal that dispatch compares against when the operation number
   * is non-negative, so the two must be kept equal.
   */
  private static final long interfaceHash = 5158434864947181404L;

  /**
   * Any exception thrown by the server method escapes unchanged, and it does so before a result
   * stream is requested for that call.
   */
  public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception
  {
    // A negative operation number means the operation is identified by its method hash
    if (opnum < 0) {
      // Each recognised hash is turned into the index of its entry in the operations table. An
      // unknown hash fails with UnmarshalException before the server object is touched.
      if (hash == -5618178263686346032L)
        opnum = 0;
      else if (hash == -5053020803567172880L)
        opnum = 1;
      else if (hash == 7091307979028327643L)
        opnum = 2;
      else if (hash == 2486708283525038568L)
        opnum = 3;
      else if (hash == 6317137956467216454L)
        opnum = 4;
      else if (hash == 7647687770381228436L)
        opnum = 5;
      else if (hash == 1222521311442740159L)
        opnum = 6;
      else if (hash == 8622846272545697122L)
        opnum = 7;
      else if (hash == -7898038911327750854L)
        opnum = 8;
      else if (hash == 393784201024616964L)
        opnum = 9;
      else if (hash == 1344297395548290975L)
        opnum = 10;
      else if (hash == 408619870689826996L)
        opnum = 11;
      else
        throw new UnmarshalException("invalid method hash");
    }
    else if (hash != 5158434864947181404L)
      throw new SkeletonMismatchException("interface hash mismatch");
    // The cast throws ClassCastException if the call reached this skeleton with a different kind
    // of remote object.
    PRemoteAdminDomainsMgmtImpFed server = (PRemoteAdminDomainsMgmtImpFed)remote;

    // Cases that take an argument read it, release the input stream, call the server, and then
    // open the result stream; the no-argument cases skip the read.
    switch (opnum) {
    case 0:
      dkAdminDomainDef addDef;
      try {
        addDef = (dkAdminDomainDef)call.getInputStream().readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        // Releasing in finally frees the input stream even when reading or casting the argument
        // fails, and it happens before the server method runs.
        call.releaseInputStream();
      }
      // If add throws, control leaves dispatch here, so getResultStream is never called for this
      // call.
      server.add(addDef);
      try {
        // The void operation still opens the result stream with true to mark a normal return, but
        // it writes nothing to it.
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 1:
      String delName;
      try {
        delName = (String)call.getInputStream().readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.del(delName);
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 2:
      // With no argument to read, the input stream is released straight away, before the server is
      // called.
      call.releaseInputStream();
      dkRemoteDatastore datastore = server.getDatastore();
      try {
        call.getResultStream(true).writeObject(datastore);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 3:
      String idName;
      try {
        idName = (String)call.getInputStream().readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      int id = server.getIDfromName(idName);
      try {
        // The int result is written as a primitive with writeInt rather than as an object.
        call.getResultStream(true).writeInt(id);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 4:
      call.releaseInputStream();
      String name = server.getName();
      try {
        call.getResultStream(true).writeObject(name);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 5:
      call.releaseInputStream();
      String[] domainNames = server.listAdminDomainNames();
      try {
        // The whole String array goes out as one serialized object, and a null array is written as
        // a null reference.
        call.getResultStream(true).writeObject(domainNames);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 6:
      call.releaseInputStream();
      dkCollection domains = server.listAdminDomains();
      try {
        call.getResultStream(true).writeObject(domains);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 7:
      String retrieveName;
      try {
        retrieveName = (String)call.getInputStream().readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      dkAdminDomainDef retrievedDef = server.retrieve(retrieveName);
      try {
        call.getResultStream(true).writeObject(retrievedDef);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 8:
      int domainId;
      try {
        // The int argument is read as a primitive with readInt, so only IOException needs
        // catching; no class has to be resolved.
        domainId = call.getInputStream().readInt();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      String domainName = server.retrieveName(domainId);
      try {
        call.getResultStream(true).writeObject(domainName);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 9:
      dkRemoteDatastore newDatastore;
      try {
        newDatastore = (dkRemoteDatastore)call.getInputStream().readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      // The deserialized datastore is handed to the server as read, and the reply stream is opened
      // only after setDatastore returns.
      server.setDatastore(newDatastore);
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 10:
      String newName;
      try {
        newName = (String)call.getInputStream().readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.setName(newName);
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    case 11:
      dkAdminDomainDef updateDef;
      try {
        updateDef = (dkAdminDomainDef)call.getInputStream().readObject();
      }
      catch (IOException e) {
        throw new UnmarshalException("error unmarshalling arguments", e);
      }
      catch (ClassNotFoundException e)
      {
        throw new UnmarshalException("error unmarshalling arguments", e);
      } finally {
        call.releaseInputStream();
      }
      server.update(updateDef);
      try {
        call.getResultStream(true);
      } catch (IOException e) {
        throw new MarshalException("error marshalling return", e);
      }break;
    default:
      // The hash branch only ever yields 0 to 11, so this case is reached only by a non-negative
      // operation number outside that range, such as 12.
      throw new UnmarshalException("invalid method number");
    }
  }

  public Operation[] getOperations()
  {
    // Returning a clone stops callers from replacing entries in the shared static table; the
    // Operation objects themselves are still shared, because the copy is shallow.
    return (Operation[])operations.clone();
  }
}
