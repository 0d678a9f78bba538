/*
 * Sends each lob operation to a remote server object over Java RMI and returns whatever the server
 * sends back. Every public method follows the same sequence: open a call on the shared remote
 * reference with a fixed operation index and the interface hash, serialize its arguments in
 * declaration order, invoke, read and cast the single result if there is one, then release the
 * call. The static table of operation signatures is filled once at class load, and each method's
 * index points into it. The index, the argument order and the written types must all match what
 * the receiving side expects, or the call fails.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSearchEngineInfoDL;
import com.ibm.mm.sdk.internal.PApiParmDL;
import com.ibm.mm.sdk.internal.PLobDataDL;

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
import java.util.Hashtable;

/**
 * Each interface method is forwarded to the remote object and does no work locally; the class is
 * final, so the wire behaviour cannot be changed through subclassing.
 */
public final class PRemoteLobImpDL_Stub extends RemoteStub implements PRemoteLobExtDL, Remote
{
  /**
   * Holds the signature of every remote method, one slot per method, in the same order as the
   * indices passed to newCall. It is shared by all instances and filled by the static initializer.
   */
  private static final Operation[] operations;
  /**
   * Sent with every call alongside the operation index so the receiving side can reject calls from
   * a stub whose interface differs from its own. It must not be edited on its own, apart from the
   * operation table and the server side.
   */
  private static final long interfaceHash = -2518405937083500148L;

  /**
   * Leaves the inherited remote reference unset; every method dereferences this.ref, so a stub
   * built this way needs its reference restored, as RemoteObject deserialization does, before any
   * call is made.
   */
  public PRemoteLobImpDL_Stub()
  {
  }

  /**
   * Stores the reference that every method below uses to open, invoke and close calls.
   */
  public PRemoteLobImpDL_Stub(RemoteRef paramRemoteRef)
  {
    super(paramRemoteRef);
  }

  /**
   * Operation 0. The four arguments are written in the order of the signature in the table, the
   * call is executed, and the returned object is read back as a Hashtable; the call is released in
   * finally whether reading succeeds or fails.
   */
  public Hashtable add(DKPidXDODL paramDKPidXDODL, PApiParmDL paramPApiParmDL, DKSearchEngineInfoDL paramDKSearchEngineInfoDL, PLobDataDL paramPLobDataDL) throws DKException, Exception, RemoteException { RemoteCall localRemoteCall = this.ref.newCall(this, operations, 0, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      // The server reads the arguments back in this exact order, so reordering these writes would
      // hand it the wrong objects.
      localObjectOutput.writeObject(paramDKPidXDODL);
      localObjectOutput.writeObject(paramPApiParmDL);
      localObjectOutput.writeObject(paramDKSearchEngineInfoDL);
      localObjectOutput.writeObject(paramPLobDataDL);
    } catch (IOException localIOException1) {
      // Any I/O failure while serializing arguments is reported as a MarshalException, before
      // anything is invoked.
      throw new MarshalException("error marshalling arguments", localIOException1);
    }

    // Sends the call and waits for the reply; an exception raised by the remote method is rethrown
    // from here, so the result is read only after a normal return.
    this.ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      // A reply of any other type fails this cast with a ClassCastException, which is not wrapped
      // by the catches below.
      Hashtable result = (Hashtable)localObjectInput.readObject();
      return result;
    } catch (IOException localIOException2) {
      // I/O failures while reading the reply become UnmarshalException with the same message used
      // for the class-lookup case below.
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      // Raised when the reply names a class that cannot be loaded locally, for example a class
      // present only on the server.
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      // Runs on every exit path of the read, including exceptions, so the call's resources are
      // always handed back.
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Operation 1. This method returns nothing, so no input stream is opened.
   */
  public void changeStorage(DKPidXDODL paramDKPidXDODL, PApiParmDL paramPApiParmDL) throws DKException, Exception, RemoteException
  {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 1, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramDKPidXDODL);
      localObjectOutput.writeObject(paramPApiParmDL);
    } catch (IOException localIOException) {
      throw new MarshalException("error marshalling arguments", localIOException);
    }

    this.ref.invoke(localRemoteCall);
    // With no result to read, the call is released straight after a normal invoke.
    this.ref.done(localRemoteCall);
  }

  /**
   * Operation 2, the only method whose first argument is a primitive.
   */
  public void del(boolean paramBoolean, DKPidXDODL paramDKPidXDODL, PApiParmDL paramPApiParmDL, PLobDataDL paramPLobDataDL, DKSearchEngineInfoDL paramDKSearchEngineInfoDL) throws DKException, Exception, RemoteException {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 2, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      // The flag is written as a raw boolean rather than an object, so the reading side must read
      // it as a boolean before the four objects that follow.
      localObjectOutput.writeBoolean(paramBoolean);
      localObjectOutput.writeObject(paramDKPidXDODL);
      localObjectOutput.writeObject(paramPApiParmDL);
      localObjectOutput.writeObject(paramPLobDataDL);
      localObjectOutput.writeObject(paramDKSearchEngineInfoDL);
    } catch (IOException localIOException) {
      throw new MarshalException("error marshalling arguments", localIOException);
    }

    this.ref.invoke(localRemoteCall);
    this.ref.done(localRemoteCall);
  }

  /**
   * Operation 3. It sends the same three arguments as getItemAffiliatedTOC and getSize and returns
   * the server's String unchanged.
   */
  public String getCreatedTimestamp(DKPidXDODL paramDKPidXDODL, PApiParmDL paramPApiParmDL, PLobDataDL paramPLobDataDL) throws DKException, Exception, RemoteException {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 3, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramDKPidXDODL);
      localObjectOutput.writeObject(paramPApiParmDL);
      localObjectOutput.writeObject(paramPLobDataDL);
    } catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }

    this.ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      String result = (String)localObjectInput.readObject();
      return result;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Operation 4. It takes no arguments, so it never opens an output stream and cannot throw
   * MarshalException; it goes straight to invoke.
   */
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 4, interfaceHash);

    this.ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      dkRemoteDatastore result = (dkRemoteDatastore)localObjectInput.readObject();
      return result;
    } catch (IOException localIOException) {
      throw new UnmarshalException("error unmarshalling return", localIOException);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Operation 5. It follows the same argument order and Hashtable return as retrieve and
   * queryMediaObject, differing only in its index.
   */
  public Hashtable getItemAffiliatedTOC(DKPidXDODL paramDKPidXDODL, PApiParmDL paramPApiParmDL, PLobDataDL paramPLobDataDL) throws DKException, Exception, RemoteException {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 5, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramDKPidXDODL);
      localObjectOutput.writeObject(paramPApiParmDL);
      localObjectOutput.writeObject(paramPLobDataDL);
    } catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }

    this.ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Hashtable result = (Hashtable)localObjectInput.readObject();
      return result;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Operation 6. Like getDatastore it sends no arguments; its throws clause omits DKException,
   * though Exception still covers it.
   */
  public String getName() throws RemoteException, Exception {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 6, interfaceHash);

    this.ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      String result = (String)localObjectInput.readObject();
      return result;
    } catch (IOException localIOException) {
      throw new UnmarshalException("error unmarshalling return", localIOException);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Operation 7. The result comes back as a Hashtable, not a number, so callers pick the values
   * they need out of the table.
   */
  public Hashtable getSize(DKPidXDODL paramDKPidXDODL, PApiParmDL paramPApiParmDL, PLobDataDL paramPLobDataDL) throws DKException, Exception, RemoteException {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 7, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramDKPidXDODL);
      localObjectOutput.writeObject(paramPApiParmDL);
      localObjectOutput.writeObject(paramPLobDataDL);
    } catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }

    this.ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Hashtable result = (Hashtable)localObjectInput.readObject();
      return result;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Operation 8. This is the counterpart of getCreatedTimestamp, with identical marshalling and
   * only the index changed from 3 to 8.
   */
  public String getUpdatedTimestamp(DKPidXDODL paramDKPidXDODL, PApiParmDL paramPApiParmDL, PLobDataDL paramPLobDataDL) throws DKException, Exception, RemoteException {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 8, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramDKPidXDODL);
      localObjectOutput.writeObject(paramPApiParmDL);
      localObjectOutput.writeObject(paramPLobDataDL);
    } catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }

    this.ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      String result = (String)localObjectInput.readObject();
      return result;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Operation 9. Unlike add, the lob data is written before the search engine info here, matching
   * this method's own signature in the table.
   */
  public Hashtable isIndexedObject(DKPidXDODL paramDKPidXDODL, PApiParmDL paramPApiParmDL, PLobDataDL paramPLobDataDL, DKSearchEngineInfoDL paramDKSearchEngineInfoDL) throws DKException, Exception, RemoteException {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 9, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramDKPidXDODL);
      localObjectOutput.writeObject(paramPApiParmDL);
      localObjectOutput.writeObject(paramPLobDataDL);
      localObjectOutput.writeObject(paramDKSearchEngineInfoDL);
    } catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }

    this.ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Hashtable result = (Hashtable)localObjectInput.readObject();
      return result;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Operation 10. Its only argument is the parameter object; no pid or lob data is sent.
   */
  public String mimeType(PApiParmDL paramPApiParmDL) throws DKException, Exception, RemoteException {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 10, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramPApiParmDL);
    } catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }

    this.ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      String result = (String)localObjectInput.readObject();
      return result;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Operation 11. It is marshalled exactly like retrieve; the two are told apart on the server
   * only by their index.
   */
  public Hashtable queryMediaObject(DKPidXDODL paramDKPidXDODL, PApiParmDL paramPApiParmDL, PLobDataDL paramPLobDataDL) throws DKException, Exception, RemoteException {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 11, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramDKPidXDODL);
      localObjectOutput.writeObject(paramPApiParmDL);
      localObjectOutput.writeObject(paramPLobDataDL);
    } catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }

    this.ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Hashtable result = (Hashtable)localObjectInput.readObject();
      return result;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Operation 12. It sends pid, parameters and lob data and reads one Hashtable back.
   */
  public Hashtable retrieve(DKPidXDODL paramDKPidXDODL, PApiParmDL paramPApiParmDL, PLobDataDL paramPLobDataDL) throws DKException, Exception, RemoteException {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 12, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramDKPidXDODL);
      localObjectOutput.writeObject(paramPApiParmDL);
      localObjectOutput.writeObject(paramPLobDataDL);
    } catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }

    this.ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Hashtable result = (Hashtable)localObjectInput.readObject();
      return result;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Operation 13. It writes the same four arguments in the same order as isIndexedObject.
   */
  public Hashtable retrieveIndexedState(DKPidXDODL paramDKPidXDODL, PApiParmDL paramPApiParmDL, PLobDataDL paramPLobDataDL, DKSearchEngineInfoDL paramDKSearchEngineInfoDL) throws DKException, Exception, RemoteException {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 13, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramDKPidXDODL);
      localObjectOutput.writeObject(paramPApiParmDL);
      localObjectOutput.writeObject(paramPLobDataDL);
      localObjectOutput.writeObject(paramDKSearchEngineInfoDL);
    } catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }

    this.ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Hashtable result = (Hashtable)localObjectInput.readObject();
      return result;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Operation 14. It has the same three-argument shape as retrieve and queryMediaObject.
   */
  public Hashtable retrieveMediaState(DKPidXDODL paramDKPidXDODL, PApiParmDL paramPApiParmDL, PLobDataDL paramPLobDataDL) throws DKException, Exception, RemoteException {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 14, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramDKPidXDODL);
      localObjectOutput.writeObject(paramPApiParmDL);
      localObjectOutput.writeObject(paramPLobDataDL);
    } catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }

    this.ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Hashtable result = (Hashtable)localObjectInput.readObject();
      return result;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Operation 15. The datastore is serialized like any other argument, so it must be serializable,
   * or marshalling fails with MarshalException.
   */
  public void setDatastore(dkRemoteDatastore paramdkRemoteDatastore) throws DKException, RemoteException, Exception {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 15, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramdkRemoteDatastore);
    } catch (IOException localIOException) {
      throw new MarshalException("error marshalling arguments", localIOException);
    }

    this.ref.invoke(localRemoteCall);
    this.ref.done(localRemoteCall);
  }

  /**
   * Operation 16. A null name is written as a null reference; the server decides what that means.
   */
  public void setName(String paramString) throws RemoteException, Exception {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 16, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramString);
    } catch (IOException localIOException) {
      throw new MarshalException("error marshalling arguments", localIOException);
    }

    this.ref.invoke(localRemoteCall);
    this.ref.done(localRemoteCall);
  }

  /**
   * Operation 17. It sends no lob data, only the pid, the parameters and the search engine info.
   */
  public void setToBeIndexed(DKPidXDODL paramDKPidXDODL, PApiParmDL paramPApiParmDL, DKSearchEngineInfoDL paramDKSearchEngineInfoDL) throws DKException, Exception, RemoteException {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 17, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramDKPidXDODL);
      localObjectOutput.writeObject(paramPApiParmDL);
      localObjectOutput.writeObject(paramDKSearchEngineInfoDL);
    } catch (IOException localIOException) {
      throw new MarshalException("error marshalling arguments", localIOException);
    }

    this.ref.invoke(localRemoteCall);
    this.ref.done(localRemoteCall);
  }

  /**
   * Operation 18. It writes the same arguments as add but with lob data before the search engine
   * info, and it returns nothing.
   */
  public void update(DKPidXDODL paramDKPidXDODL, PApiParmDL paramPApiParmDL, PLobDataDL paramPLobDataDL, DKSearchEngineInfoDL paramDKSearchEngineInfoDL) throws DKException, Exception, RemoteException {
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 18, interfaceHash);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramDKPidXDODL);
      localObjectOutput.writeObject(paramPApiParmDL);
      localObjectOutput.writeObject(paramPLobDataDL);
      localObjectOutput.writeObject(paramDKSearchEngineInfoDL);
    } catch (IOException localIOException) {
      throw new MarshalException("error marshalling arguments", localIOException);
    }

    this.ref.invoke(localRemoteCall);
    this.ref.done(localRemoteCall);
  }

  /**
   * Builds the operation table once, when the class loads and before any stub method can run.
   */
  static
  {
    // The size must equal the number of remote methods; adding a method means growing this array
    // and shifting the indices that follow it.
    Operation[] arrayOfOperation = new Operation[19];
    // Slot 0 matches the index used by add, and the slots continue in alphabetical order of method
    // name up to update at 18.
    arrayOfOperation[0] = new Operation("java.util.Hashtable add(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL, com.ibm.mm.sdk.internal.PLobDataDL)");
    arrayOfOperation[1] = new Operation("void changeStorage(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL)");
    arrayOfOperation[2] = new Operation("void del(boolean, com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)");
    arrayOfOperation[3] = new Operation("java.lang.String getCreatedTimestamp(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)");
    arrayOfOperation[4] = new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()");
    arrayOfOperation[5] = new Operation("java.util.Hashtable getItemAffiliatedTOC(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)");
    arrayOfOperation[6] = new Operation("java.lang.String getName()");
    arrayOfOperation[7] = new Operation("java.util.Hashtable getSize(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)");
    arrayOfOperation[8] = new Operation("java.lang.String getUpdatedTimestamp(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)");
    arrayOfOperation[9] = new Operation("java.util.Hashtable isIndexedObject(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)");
    arrayOfOperation[10] = new Operation("java.lang.String mimeType(com.ibm.mm.sdk.internal.PApiParmDL)");
    arrayOfOperation[11] = new Operation("java.util.Hashtable queryMediaObject(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)");
    arrayOfOperation[12] = new Operation("java.util.Hashtable retrieve(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)");
    arrayOfOperation[13] = new Operation("java.util.Hashtable retrieveIndexedState(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)");
    arrayOfOperation[14] = new Operation("java.util.Hashtable retrieveMediaState(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)");
    arrayOfOperation[15] = new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)");
    arrayOfOperation[16] = new Operation("void setName(java.lang.String)");
    arrayOfOperation[17] = new Operation("void setToBeIndexed(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)");
    arrayOfOperation[18] = new Operation("void update(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)");

    // The table is published only after all 19 slots are filled.
    operations = arrayOfOperation;
  }
}
