/*
 * Client-side RMI stub that forwards every call on the PRemoteDatastoreDefDB2 interface to a
 * remote object through the RemoteRef held in the inherited ref field. The static initializer
 * chooses, once per class load, which of two call protocols all sixteen methods use. If RemoteRef
 * offers invoke(Remote, Method, Object[], long), a method makes one call with a cached Method
 * object, its arguments and its own hash. Otherwise it opens a call with newCall, using its index
 * into the operations table and the interface hash, writes its argument, runs the call, reads any
 * result and releases the call with done. The Method fields, the Class caches and useNewInvoke are
 * static state shared by every instance and written only during class initialization.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * All state is static apart from the inherited ref, so one stub instance differs from another only
 * in the remote reference it was built with.
 */
public final class PRemoteDatastoreDefImpDB2_Stub extends RemoteStub
  implements PRemoteDatastoreDefDB2, Remote
{
  /**
   * Signature table for the old protocol, where each method passes its position here to newCall.
   * Entry 0 must stay add, 1 del, and so on up to 15 for setSchemaName; reordering, inserting or
   * removing an entry would make the remote side run a different method. On this path the index is
   * what tells the overloads apart: listEntities() uses 6 and listEntities(String) uses 7.
   */
  private static final Operation[] operations = { new Operation("void add(com.ibm.mm.sdk.common.dkEntityDef)"), new Operation("void del(com.ibm.mm.sdk.common.dkEntityDef)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("com.ibm.mm.sdk.common.dkEntityDef getEntity(java.lang.String)"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getSchemaName()"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntities(java.lang.String)"), new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"), new Operation("java.lang.String listEntityNames()[]"), new Operation("java.lang.String listForeignKeyNames(java.lang.String)[]"), new Operation("java.lang.String listPrimaryKeyNames(java.lang.String)[]"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)"), new Operation("void setSchemaName(java.lang.String)") };

  /**
   * Holds the same value that each of the sixteen newCall sites below passes as a literal, so a
   * change to the interface hash has to be made there as well as here.
   */
  private static final long interfaceHash = -145644366156420685L;
  /**
   * Stubs are serializable through RemoteStub; this pins the stream version of serialized stub
   * instances.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Set in the static initializer: true only when RemoteRef has the four-argument invoke and all
   * sixteen Method lookups succeed. When it is false, every method goes through newCall and the
   * operations table.
   */
  private static boolean useNewInvoke;
  /**
   * One Method per interface method for the new protocol, filled in declaration order by the
   * static initializer. If a lookup fails part way, the later fields stay null, but useNewInvoke
   * is then false, so none of them is read.
   */
  private static Method $method_add_0;
  private static Method $method_del_1;
  private static Method $method_getDatastore_2;
  private static Method $method_getEntity_3;
  private static Method $method_getName_4;
  private static Method $method_getSchemaName_5;
  private static Method $method_listEntities_6;
  private static Method $method_listEntities_7;
  private static Method $method_listEntityAttrNames_8;
  private static Method $method_listEntityAttrs_9;
  private static Method $method_listEntityNames_10;
  private static Method $method_listForeignKeyNames_11;
  private static Method $method_listPrimaryKeyNames_12;
  private static Method $method_setDatastore_13;
  private static Method $method_setName_14;
  private static Method $method_setSchemaName_15;
  /**
   * Caches of loaded Class objects. Each name is resolved by loadClass at most once, however many
   * lookups repeat it. class$$Ljava$lang$Object holds the Object[] array class.
   */
  static Class class$java$rmi$server$RemoteRef;
  static Class class$java$rmi$Remote;
  static Class class$java$lang$reflect$Method;
  static Class class$$Ljava$lang$Object;
  static Class class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2;
  static Class class$com$ibm$mm$sdk$common$dkEntityDef;
  static Class class$com$ibm$mm$sdk$remote$dkRemoteDSExtension;
  static Class class$java$lang$String;
  static Class class$com$ibm$mm$sdk$remote$dkRemoteExtension;
  static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;

  /**
   * This constructor passes no RemoteRef to the superclass, so ref is not set here; the forwarding
   * methods need a stub built with the other constructor.
   */
  public PRemoteDatastoreDefImpDB2_Stub()
  {
  }

  /**
   * Binds the stub to the reference that every method below calls through.
   */
  public PRemoteDatastoreDefImpDB2_Stub(RemoteRef remoteRef)
  {
    super(remoteRef);
  }

  /**
   * Sends def to the remote add and returns nothing. An exception thrown by the remote method,
   * such as DKException, comes back out of ref.invoke as thrown.
   */
  public void add(dkEntityDef def)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      // On the new protocol the per-method hash identifies the remote method, in place of the
      // operations index.
      this.ref.invoke(this, $method_add_0, new Object[] { def }, -4344207877960232274L);
    }
    else
    {
      // Index 0 selects operations[0], the add signature, and the interface hash is sent with it.
      RemoteCall localRemoteCall = this.ref.newCall(this, operations, 0, -145644366156420685L);
      try {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        // The argument is serialized into the call stream. An IOException here means the request
        // was never run, so it becomes a MarshalException before invoke is reached.
        localObjectOutput.writeObject(def);
      }
      catch (IOException localIOException) {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      // With no return value there is nothing to read, so the call is released as soon as invoke
      // returns.
      this.ref.invoke(localRemoteCall);
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Resolves a class by name for the static caches and turns a missing class into
   * NoClassDefFoundError. That is an Error, which the static initializer's catch does not
   * intercept, so class initialization fails rather than falling back to the old protocol.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }

  /**
   * Mirrors add, but with index 1 and its own method hash; the dkEntityDef is again the only
   * serialized argument.
   */
  public void del(dkEntityDef def)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_del_1, new Object[] { def }, -3088143551697632616L);
    }
    else
    {
      // Index 1 is the del entry of the operations table.
      RemoteCall localRemoteCall = this.ref.newCall(this, operations, 1, -145644366156420685L);
      try {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(def);
      }
      catch (IOException localIOException) {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      this.ref.invoke(localRemoteCall);
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Takes no arguments, so on the old protocol it goes straight from newCall to invoke and then
   * reads the result.
   */
  public dkRemoteDatastore getDatastore()
    throws DKException, RemoteException, Exception
  {
    if (useNewInvoke) {
      // The new protocol returns the deserialized result directly; a null argument array stands
      // for no parameters.
      return (dkRemoteDatastore)this.ref.invoke(this, $method_getDatastore_2, null, 7091307979028327643L);
    }
    // Index 2 is the getDatastore entry.
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 2, -145644366156420685L);
    this.ref.invoke(localRemoteCall);
    try {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      // readObject can fail with IOException, or with ClassNotFoundException when the returned
      // class cannot be loaded on this side; the catches below wrap both in UnmarshalException.
      Object localObject = localObjectInput.readObject();
      return (dkRemoteDatastore)localObject;
    } catch (IOException localIOException) {
      throw new UnmarshalException("error unmarshalling return", localIOException);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      // done runs in finally, so the call is released whether reading the result succeeds or
      // throws.
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Sends entityName and returns the dkEntityDef read back. Traced on the old protocol with the
   * name ORDERS: newCall with index 3 picks the getEntity(java.lang.String) entry, "ORDERS" is
   * written, invoke runs the remote method, and the reply object is read and cast, with done in
   * finally.
   */
  public dkEntityDef getEntity(String entityName)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (dkEntityDef)this.ref.invoke(this, $method_getEntity_3, new Object[] { entityName }, 3443453392355754604L);
    }
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 3, -145644366156420685L);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(entityName);
    }
    catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    // invoke sits between the two try blocks, so exceptions it throws are neither wrapped as
    // marshalling nor as unmarshalling errors.
    this.ref.invoke(localRemoteCall);
    try {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Object localObject = localObjectInput.readObject();
      // A reply of some other type would fail this cast with ClassCastException, which is not one
      // of the exceptions caught here.
      return (dkEntityDef)localObject;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Returns the remote name. Its Method is looked up on dkRemoteExtension rather than on
   * PRemoteDatastoreDefDB2, while its old-protocol index 4 comes from this stub's own table.
   */
  public String getName()
    throws RemoteException, Exception
  {
    if (useNewInvoke) {
      return (String)this.ref.invoke(this, $method_getName_4, null, 6317137956467216454L);
    }
    // Index 4 is the getName entry.
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 4, -145644366156420685L);
    this.ref.invoke(localRemoteCall);
    try {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Object localObject = localObjectInput.readObject();
      return (String)localObject;
    } catch (IOException localIOException) {
      throw new UnmarshalException("error unmarshalling return", localIOException);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Index 5. A null string sent back by the remote side passes through the cast and is returned as
   * null.
   */
  public String getSchemaName()
    throws Exception, RemoteException
  {
    if (useNewInvoke) {
      return (String)this.ref.invoke(this, $method_getSchemaName_5, null, -8879770003183545508L);
    }
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 5, -145644366156420685L);
    this.ref.invoke(localRemoteCall);
    try {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Object localObject = localObjectInput.readObject();
      return (String)localObject;
    } catch (IOException localIOException) {
      throw new UnmarshalException("error unmarshalling return", localIOException);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * No-argument overload at index 6; the whole collection arrives as one serialized object and is
   * cast back to dkCollection.
   */
  public dkCollection listEntities()
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (dkCollection)this.ref.invoke(this, $method_listEntities_6, null, 2204266883336753659L);
    }
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 6, -145644366156420685L);
    this.ref.invoke(localRemoteCall);
    try {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Object localObject = localObjectInput.readObject();
      return (dkCollection)localObject;
    } catch (IOException localIOException) {
      throw new UnmarshalException("error unmarshalling return", localIOException);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Overload at index 7. Its Method is looked up with a single String parameter type, which keeps
   * it apart from the no-argument listEntities on the new protocol.
   */
  public dkCollection listEntities(String pattern)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (dkCollection)this.ref.invoke(this, $method_listEntities_7, new Object[] { pattern }, -6204543883355903350L);
    }
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 7, -145644366156420685L);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      // The pattern is written as a serialized object, so a null pattern is sent as null rather
      // than rejected here.
      localObjectOutput.writeObject(pattern);
    }
    catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    this.ref.invoke(localRemoteCall);
    try {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Object localObject = localObjectInput.readObject();
      return (dkCollection)localObject;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Index 8. The String[] result comes back as a single serialized array and is cast back, so a
   * null array from the remote side is returned as null.
   */
  public String[] listEntityAttrNames(String entityName)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (String[])this.ref.invoke(this, $method_listEntityAttrNames_8, new Object[] { entityName }, -5885240798136887466L);
    }
    // Index 8 matches the listEntityAttrNames(java.lang.String)[] entry, written in the
    // array-return form the table uses.
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 8, -145644366156420685L);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(entityName);
    }
    catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    this.ref.invoke(localRemoteCall);
    try {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Object localObject = localObjectInput.readObject();
      return (String[])localObject;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Index 9. It takes the same entityName argument as listEntityAttrNames, but the reply is cast
   * to dkCollection instead of String[].
   */
  public dkCollection listEntityAttrs(String entityName)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (dkCollection)this.ref.invoke(this, $method_listEntityAttrs_9, new Object[] { entityName }, -5748299266843041163L);
    }
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 9, -145644366156420685L);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(entityName);
    }
    catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    this.ref.invoke(localRemoteCall);
    try {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Object localObject = localObjectInput.readObject();
      return (dkCollection)localObject;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Index 10. It takes no arguments, so nothing is written before invoke.
   */
  public String[] listEntityNames()
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (String[])this.ref.invoke(this, $method_listEntityNames_10, null, -4808309470302790461L);
    }
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 10, -145644366156420685L);
    this.ref.invoke(localRemoteCall);
    try {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Object localObject = localObjectInput.readObject();
      return (String[])localObject;
    } catch (IOException localIOException) {
      throw new UnmarshalException("error unmarshalling return", localIOException);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Index 11. It sends one entity name and reads back a String[].
   */
  public String[] listForeignKeyNames(String entityName)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (String[])this.ref.invoke(this, $method_listForeignKeyNames_11, new Object[] { entityName }, -5620198447583848295L);
    }
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 11, -145644366156420685L);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(entityName);
    }
    catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    this.ref.invoke(localRemoteCall);
    try {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Object localObject = localObjectInput.readObject();
      return (String[])localObject;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Index 12. It has the same shape as listForeignKeyNames and differs only in index and hash.
   */
  public String[] listPrimaryKeyNames(String entityName)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (String[])this.ref.invoke(this, $method_listPrimaryKeyNames_12, new Object[] { entityName }, -9014040063215502290L);
    }
    RemoteCall localRemoteCall = this.ref.newCall(this, operations, 12, -145644366156420685L);
    try {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(entityName);
    }
    catch (IOException localIOException1) {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    this.ref.invoke(localRemoteCall);
    try {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      Object localObject = localObjectInput.readObject();
      return (String[])localObject;
    } catch (IOException localIOException2) {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    } catch (ClassNotFoundException localClassNotFoundException) {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    } finally {
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Index 13. Its Method is looked up on dkRemoteDSExtension, and the datastore argument is
   * serialized into the call like any other object.
   */
  public void setDatastore(dkRemoteDatastore datastore)
    throws DKException, RemoteException, Exception
  {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_setDatastore_13, new Object[] { datastore }, 393784201024616964L);
    }
    else
    {
      RemoteCall localRemoteCall = this.ref.newCall(this, operations, 13, -145644366156420685L);
      try {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(datastore);
      }
      catch (IOException localIOException) {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      this.ref.invoke(localRemoteCall);
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Index 14. Its Method is looked up on dkRemoteExtension, as for getName.
   */
  public void setName(String name)
    throws RemoteException, Exception
  {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_setName_14, new Object[] { name }, 1344297395548290975L);
    }
    else
    {
      RemoteCall localRemoteCall = this.ref.newCall(this, operations, 14, -145644366156420685L);
      try {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(name);
      }
      catch (IOException localIOException) {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      this.ref.invoke(localRemoteCall);
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Index 15, the last entry of the operations table. On the old protocol it writes schemaName and
   * releases the call after invoke returns.
   */
  public void setSchemaName(String schemaName)
    throws Exception, RemoteException
  {
    if (useNewInvoke) {
      this.ref.invoke(this, $method_setSchemaName_15, new Object[] { schemaName }, -5145555648620635516L);
    }
    else
    {
      RemoteCall localRemoteCall = this.ref.newCall(this, operations, 15, -145644366156420685L);
      try {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(schemaName);
      }
      catch (IOException localIOException) {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      this.ref.invoke(localRemoteCall);
      this.ref.done(localRemoteCall);
    }
  }

  /**
   * Runs once, when the class is initialized, so useNewInvoke and the Method fields are settled
   * before any stub method can run.
   */
  static
  {
    try
    {
      // Probe for RemoteRef.invoke(Remote, Method, Object[], long); if absent, fall back to the old call protocol
      Class localClass1 = class$java$rmi$server$RemoteRef != null ? class$java$rmi$server$RemoteRef : (class$java$rmi$server$RemoteRef = loadClass("java.rmi.server.RemoteRef"));
      // These are the parameter types of the probed invoke: Remote, Method, Object[] and the
      // primitive long.
      Class[] arrayOfClass = new Class[4];
      arrayOfClass[0] = (class$java$rmi$Remote != null ? class$java$rmi$Remote : (class$java$rmi$Remote = loadClass("java.rmi.Remote")));
      arrayOfClass[1] = (class$java$lang$reflect$Method != null ? class$java$lang$reflect$Method : (class$java$lang$reflect$Method = loadClass("java.lang.reflect.Method")));
      arrayOfClass[2] = (class$$Ljava$lang$Object != null ? class$$Ljava$lang$Object : (class$$Ljava$lang$Object = loadClass("[Ljava.lang.Object;")));
      arrayOfClass[3] = Long.TYPE;
      // If the method is absent, getMethod throws NoSuchMethodException and control jumps to the
      // catch, so none of the assignments below run.
      localClass1.getMethod("invoke", arrayOfClass);
      // The flag is set before the interface lookups, so a failure in any of them has to reset it
      // in the catch.
      useNewInvoke = true;

      // Each block that follows looks up one interface method by name and exact parameter types on
      // the type it names. The resulting Method is what the new protocol passes to ref.invoke.
      Class localClass2 = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 : (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDB2"));
      Class[] arrayOfClass1 = new Class[1];
      arrayOfClass1[0] = (class$com$ibm$mm$sdk$common$dkEntityDef != null ? class$com$ibm$mm$sdk$common$dkEntityDef : (class$com$ibm$mm$sdk$common$dkEntityDef = loadClass("com.ibm.mm.sdk.common.dkEntityDef")));
      $method_add_0 = localClass2.getMethod("add", arrayOfClass1);

      Class localClass3 = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 : (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDB2"));
      Class[] arrayOfClass2 = new Class[1];
      arrayOfClass2[0] = (class$com$ibm$mm$sdk$common$dkEntityDef != null ? class$com$ibm$mm$sdk$common$dkEntityDef : (class$com$ibm$mm$sdk$common$dkEntityDef = loadClass("com.ibm.mm.sdk.common.dkEntityDef")));
      $method_del_1 = localClass3.getMethod("del", arrayOfClass2);

      // getDatastore is looked up on dkRemoteDSExtension. If that type has no public
      // getDatastore(), the lookup throws and the whole class drops to the old protocol.
      Class localClass4 = class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension : (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"));
      Class[] arrayOfClass3 = new Class[0];
      $method_getDatastore_2 = localClass4.getMethod("getDatastore", arrayOfClass3);

      Class localClass5 = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 : (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDB2"));
      Class[] arrayOfClass4 = new Class[1];
      arrayOfClass4[0] = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
      $method_getEntity_3 = localClass5.getMethod("getEntity", arrayOfClass4);

      // getName is resolved on dkRemoteExtension with no parameter types.
      Class localClass6 = class$com$ibm$mm$sdk$remote$dkRemoteExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteExtension : (class$com$ibm$mm$sdk$remote$dkRemoteExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"));
      Class[] arrayOfClass5 = new Class[0];
      $method_getName_4 = localClass6.getMethod("getName", arrayOfClass5);

      Class localClass7 = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 : (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDB2"));
      Class[] arrayOfClass6 = new Class[0];
      $method_getSchemaName_5 = localClass7.getMethod("getSchemaName", arrayOfClass6);

      Class localClass8 = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 : (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDB2"));
      Class[] arrayOfClass7 = new Class[0];
      $method_listEntities_6 = localClass8.getMethod("listEntities", arrayOfClass7);

      Class localClass9 = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 : (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDB2"));
      Class[] arrayOfClass8 = new Class[1];
      arrayOfClass8[0] = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
      // The String parameter array is what separates this Method from the no-argument listEntities
      // found just above.
      $method_listEntities_7 = localClass9.getMethod("listEntities", arrayOfClass8);

      Class localClass10 = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 : (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDB2"));
      Class[] arrayOfClass9 = new Class[1];
      arrayOfClass9[0] = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
      $method_listEntityAttrNames_8 = localClass10.getMethod("listEntityAttrNames", arrayOfClass9);

      Class localClass11 = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 : (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDB2"));
      Class[] arrayOfClass10 = new Class[1];
      arrayOfClass10[0] = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
      $method_listEntityAttrs_9 = localClass11.getMethod("listEntityAttrs", arrayOfClass10);

      Class localClass12 = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 : (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDB2"));
      Class[] arrayOfClass11 = new Class[0];
      $method_listEntityNames_10 = localClass12.getMethod("listEntityNames", arrayOfClass11);

      Class localClass13 = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 : (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDB2"));
      Class[] arrayOfClass12 = new Class[1];
      arrayOfClass12[0] = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
      $method_listForeignKeyNames_11 = localClass13.getMethod("listForeignKeyNames", arrayOfClass12);

      Class localClass14 = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 : (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDB2"));
      Class[] arrayOfClass13 = new Class[1];
      arrayOfClass13[0] = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
      $method_listPrimaryKeyNames_12 = localClass14.getMethod("listPrimaryKeyNames", arrayOfClass13);

      // setDatastore is resolved on dkRemoteDSExtension with a dkRemoteDatastore parameter, the
      // same type its stub method declares.
      Class localClass15 = class$com$ibm$mm$sdk$remote$dkRemoteDSExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteDSExtension : (class$com$ibm$mm$sdk$remote$dkRemoteDSExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension"));
      Class[] arrayOfClass14 = new Class[1];
      arrayOfClass14[0] = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore != null ? class$com$ibm$mm$sdk$remote$dkRemoteDatastore : (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore")));
      $method_setDatastore_13 = localClass15.getMethod("setDatastore", arrayOfClass14);

      // setName is resolved on dkRemoteExtension, like getName.
      Class localClass16 = class$com$ibm$mm$sdk$remote$dkRemoteExtension != null ? class$com$ibm$mm$sdk$remote$dkRemoteExtension : (class$com$ibm$mm$sdk$remote$dkRemoteExtension = loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension"));
      Class[] arrayOfClass15 = new Class[1];
      arrayOfClass15[0] = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
      $method_setName_14 = localClass16.getMethod("setName", arrayOfClass15);

      Class localClass17 = class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 != null ? class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 : (class$com$ibm$mm$sdk$remote$PRemoteDatastoreDefDB2 = loadClass("com.ibm.mm.sdk.remote.PRemoteDatastoreDefDB2"));
      Class[] arrayOfClass16 = new Class[1];
      arrayOfClass16[0] = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = loadClass("java.lang.String")));
      $method_setSchemaName_15 = localClass17.getMethod("setSchemaName", arrayOfClass16);
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
      // This covers both a missing four-argument invoke and any failed interface lookup. In the
      // second case it overrides the true set earlier, so every stub method uses newCall.
      useNewInvoke = false;
    }
  }
}
