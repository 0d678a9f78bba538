/*
 * Client-side RMI proxy that forwards each work-flow, work-basket and item call to a remote object
 * through the inherited ref field, and hands back that object's result or exception. The static
 * initializer picks one call protocol per class load. One is the reflective RemoteRef.invoke,
 * which takes a Method and a per-method hash. The other is the stream sequence newCall, write
 * arguments, invoke, read result, done, which names the method by its index in the operations
 * table. Every public method branches on that shared flag and in both paths passes its arguments
 * in declared parameter order.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKWorkBasketDL;
import com.ibm.mm.sdk.common.DKWorkFlowServiceDL;
import com.ibm.mm.sdk.common.DKWorkManagementInfoDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PIndexListWFSDL;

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
 * Stands in for the remote work-flow service wherever PRemoteWorkFlowServiceDL is expected. Its
 * only per-instance state is the inherited ref; the Operation table, hash, flag, Method handles
 * and Class caches are static and shared by every stub instance.
 */
public final class PRemoteWorkFlowServiceImpDL_Stub
  extends RemoteStub
  implements PRemoteWorkFlowServiceDL, Remote
{
  /**
   * Signatures for the stream protocol, 30 in all. An entry's position is the opnum its stub
   * method passes to newCall, from 0 for addItem to 29 for workManagementInfo. Reordering,
   * inserting or removing an entry shifts every later opnum, so the table, the newCall arguments
   * and the receiving side must stay in step.
   */
  private static final Operation[] operations = { new Operation("void addItem(java.lang.String, java.lang.String, int, boolean)"), new Operation("java.lang.String addWB(java.lang.String, java.lang.String, int, boolean, boolean, java.lang.String, java.lang.String)"), new Operation("java.lang.String addWF(java.lang.String[], java.lang.String, java.lang.String, int, int)"), new Operation("void changeWorkFlowItem(java.lang.String, java.lang.String)"), new Operation("void completeWorkFlowItem(java.lang.String)"), new Operation("void delWB(java.lang.String)"), new Operation("void delWF(java.lang.String)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), new Operation("java.lang.String getName()"), new Operation("java.lang.String getNextHighPriorityItem(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKWorkBasketDL getNextWorkBasket(com.ibm.mm.sdk.common.DKWorkFlowServiceDL, java.lang.String)"), new Operation("java.lang.String getNextWorkBasketID(java.lang.String)"), new Operation("int getWorkBasketItemPriority(java.lang.String)"), new Operation("int itemIDType(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listItemIDs(int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listItemIDsWF(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listWorkBasketIDs()"), new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlowIDs()"), new Operation("void removeItem(java.lang.String, java.lang.String)"), new Operation("void removeWorkFlowItem(java.lang.String)"), new Operation("com.ibm.mm.sdk.internal.PIndexListWFSDL retrieveWB(java.lang.String)"), new Operation("com.ibm.mm.sdk.internal.PIndexListWFSDL retrieveWF(java.lang.String)"), new Operation("void routeWipItem(java.lang.String, java.lang.String, boolean, int)"), new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), new Operation("void setName(java.lang.String)"), new Operation("void setWorkBasketItemPriority(java.lang.String, int)"), new Operation("void startWorkFlowItem(java.lang.String, java.lang.String, java.lang.String, boolean, int)"), new Operation("void updateWB(java.lang.String, java.lang.String, java.lang.String, int, boolean, boolean, java.lang.String, java.lang.String)"), new Operation("void updateWF(java.lang.String, java.lang.String[], java.lang.String, java.lang.String, int, int)"), new Operation("com.ibm.mm.sdk.common.DKWorkManagementInfoDL workManagementInfo(java.lang.String)") };
  
  /**
   * Interface hash for the stream protocol. Each newCall passes the same value as a literal rather
   * than reading this field, so editing the field alone changes nothing that is sent.
   */
  private static final long interfaceHash = -4820186686989291118L;
  /**
   * Fixed version for the serialized form of the stub. RMI serializes stubs when they are passed
   * or returned, so changing this makes copies written under the old value unreadable.
   */
  private static final long serialVersionUID = 2L;
  /**
   * Written only by the static initializer and read at the top of every remote method. It ends
   * true only if the four-argument RemoteRef.invoke probe succeeded and all 30 getMethod lookups
   * after it also succeeded.
   */
  private static boolean useNewInvoke;
  /**
   * Reflective handles passed to RemoteRef.invoke in the new protocol, one per remote method and
   * numbered like the operations table. They are read only while useNewInvoke is true, so a handle
   * left null by a failed lookup is never used.
   */
  private static Method $method_addItem_0;
  private static Method $method_addWB_1;
  private static Method $method_addWF_2;
  private static Method $method_changeWorkFlowItem_3;
  private static Method $method_completeWorkFlowItem_4;
  private static Method $method_delWB_5;
  private static Method $method_delWF_6;
  /**
   * getDatastore and setDatastore are resolved on dkRemoteDSExtension, and getName and setName on
   * dkRemoteExtension, while the other 26 methods are resolved on PRemoteWorkFlowServiceDL.
   */
  private static Method $method_getDatastore_7;
  private static Method $method_getName_8;
  private static Method $method_getNextHighPriorityItem_9;
  private static Method $method_getNextWorkBasket_10;
  private static Method $method_getNextWorkBasketID_11;
  private static Method $method_getWorkBasketItemPriority_12;
  private static Method $method_itemIDType_13;
  private static Method $method_listItemIDs_14;
  private static Method $method_listItemIDsWF_15;
  private static Method $method_listWorkBasketIDs_16;
  private static Method $method_listWorkFlowIDs_17;
  private static Method $method_removeItem_18;
  private static Method $method_removeWorkFlowItem_19;
  private static Method $method_retrieveWB_20;
  private static Method $method_retrieveWF_21;
  private static Method $method_routeWipItem_22;
  private static Method $method_setDatastore_23;
  private static Method $method_setName_24;
  private static Method $method_setWorkBasketItemPriority_25;
  private static Method $method_startWorkFlowItem_26;
  private static Method $method_updateWB_27;
  private static Method $method_updateWF_28;
  private static Method $method_workManagementInfo_29;
  /**
   * Lazily filled Class caches shared by the initializer expressions. Each expression reuses the
   * field if it is already set, and otherwise loads the class once through classForName and stores
   * it. For example, java.lang.String is named dozens of times below but loaded only on its first
   * use.
   */
  static Class remoteRefClass;
  static Class remoteClass;
  static Class methodClass;
  static Class objectArrayClass;
  static Class pRemoteWorkFlowServiceClass;
  static Class stringClass;
  static Class stringArrayClass;
  static Class dsExtensionClass;
  static Class extensionClass;
  static Class workFlowServiceClass;
  static Class datastoreClass;
  
  static
  {
    // useNewInvoke is set true before any interface method is looked up. So a
    // NoSuchMethodException from the probe, or from any of the 30 getMethod calls, lands in the
    // one catch below and reverts the whole stub to the stream protocol.
    try
    {
      // Probe for the JDK 1.2 invoke signature; fall back to the 1.1 protocol if it is absent
      (remoteRefClass != null ? remoteRefClass : (remoteRefClass = classForName("java.rmi.server.RemoteRef"))).getMethod("invoke", remoteClass != null ? remoteClass : (remoteClass = classForName("java.rmi.Remote")), methodClass != null ? methodClass : (methodClass = classForName("java.lang.reflect.Method")), objectArrayClass != null ? objectArrayClass : (objectArrayClass = classForName("[Ljava.lang.Object;")), long.class);
      
      useNewInvoke = true;
      // getMethod matches parameter types exactly, so primitives are given as int.class and
      // boolean.class. Passing Integer.class here would not fail loudly: it would throw
      // NoSuchMethodException and quietly switch every method to the stream protocol. A missing
      // class instead raises NoClassDefFoundError from classForName, which this try does not
      // catch, so class initialization fails.
      $method_addItem_0 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("addItem", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), int.class, boolean.class);
      
      // The seven parameter types must follow the declaration order of addWB exactly: two Strings,
      // int, two booleans, then two Strings.
      $method_addWB_1 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("addWB", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), int.class, boolean.class, boolean.class, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      // The String array parameter is named in the JVM descriptor form, which Class.forName
      // accepts for array types and resolves to String[].
      $method_addWF_2 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("addWF", stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), int.class, int.class);
      
      $method_changeWorkFlowItem_3 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("changeWorkFlowItem", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      $method_completeWorkFlowItem_4 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("completeWorkFlowItem", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      $method_delWB_5 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("delWB", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      $method_delWF_6 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("delWF", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      // Methods that take no parameters are looked up with an empty Class array.
      $method_getDatastore_7 = (dsExtensionClass != null ? dsExtensionClass : (dsExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("getDatastore", new Class[0]);
      
      $method_getName_8 = (extensionClass != null ? extensionClass : (extensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("getName", new Class[0]);
      
      $method_getNextHighPriorityItem_9 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("getNextHighPriorityItem", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      // The first parameter type is the common-package DKWorkFlowServiceDL interface, which is
      // loaded into its own cache field, not a remote-package type.
      $method_getNextWorkBasket_10 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("getNextWorkBasket", workFlowServiceClass != null ? workFlowServiceClass : (workFlowServiceClass = classForName("com.ibm.mm.sdk.common.DKWorkFlowServiceDL")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      $method_getNextWorkBasketID_11 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("getNextWorkBasketID", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      $method_getWorkBasketItemPriority_12 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("getWorkBasketItemPriority", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      $method_itemIDType_13 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("itemIDType", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      // The int comes before the String here, the reverse of most other lookups. The order given
      // must mirror the method's own parameter order for getMethod to find it.
      $method_listItemIDs_14 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("listItemIDs", int.class, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      $method_listItemIDsWF_15 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("listItemIDsWF", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      $method_listWorkBasketIDs_16 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("listWorkBasketIDs", new Class[0]);
      
      $method_listWorkFlowIDs_17 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("listWorkFlowIDs", new Class[0]);
      
      $method_removeItem_18 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("removeItem", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      $method_removeWorkFlowItem_19 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("removeWorkFlowItem", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      $method_retrieveWB_20 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("retrieveWB", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      $method_retrieveWF_21 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("retrieveWF", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      $method_routeWipItem_22 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("routeWipItem", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), boolean.class, int.class);
      
      // The single parameter type is wrapped in an explicit Class array. The other lookups pass
      // their types as varargs, which builds an equivalent array.
      $method_setDatastore_23 = (dsExtensionClass != null ? dsExtensionClass : (dsExtensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDSExtension"))).getMethod("setDatastore", new Class[] { datastoreClass != null ? datastoreClass : (datastoreClass = classForName("com.ibm.mm.sdk.remote.dkRemoteDatastore")) });
      
      $method_setName_24 = (extensionClass != null ? extensionClass : (extensionClass = classForName("com.ibm.mm.sdk.remote.dkRemoteExtension"))).getMethod("setName", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      $method_setWorkBasketItemPriority_25 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("setWorkBasketItemPriority", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), int.class);
      
      $method_startWorkFlowItem_26 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("startWorkFlowItem", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), boolean.class, int.class);
      
      $method_updateWB_27 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("updateWB", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), int.class, boolean.class, boolean.class, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
      
      // updateWF is looked up with a leading String in front of the same five types used for
      // addWF.
      $method_updateWF_28 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("updateWF", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), int.class, int.class);
      
      $method_workManagementInfo_29 = (pRemoteWorkFlowServiceClass != null ? pRemoteWorkFlowServiceClass : (pRemoteWorkFlowServiceClass = classForName("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL"))).getMethod("workManagementInfo", stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    }
    catch (NoSuchMethodException localNoSuchMethodException)
    {
      // Reached when the probe or any lookup fails. From then on every call takes the newCall
      // path, and any Method fields assigned before the failure are ignored.
      useNewInvoke = false;
    }
  }
  
  /**
   * Sets no reference. RemoteObject's deserialization restores ref when a stub arrives in
   * serialized form.
   */
  public PRemoteWorkFlowServiceImpDL_Stub() {}
  
  /**
   * Binds this stub to the remote reference through which every call below is sent.
   */
  public PRemoteWorkFlowServiceImpDL_Stub(RemoteRef paramRemoteRef)
  {
    super(paramRemoteRef);
  }
  
  /**
   * Sends an item addition with two Strings, an int and a boolean. There is no return value, so
   * neither path reads anything back.
   */
  public void addItem(String paramString1, String paramString2, int paramInt, boolean paramBoolean)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke)
    {
      // The new protocol needs Objects, so the int and boolean are boxed as Integer and Boolean.
      // The long literal is the method hash argument of RemoteRef.invoke and is distinct for each
      // remote method.
      ref.invoke(this, $method_addItem_0, new Object[] { paramString1, paramString2, new Integer(paramInt), new Boolean(paramBoolean) }, -2791187719603261210L);
    }
    else
    {
      // Opnum 0 selects the addItem entry of operations, and the literal is the same value as
      // interfaceHash.
      RemoteCall localRemoteCall = ref.newCall(this, operations, 0, -4820186686989291118L);
      try
      {
        // Arguments go out in parameter order, with primitives written raw by writeInt and
        // writeBoolean rather than as objects. For addItem("a", "b", 3, true) the stream holds the
        // object "a", the object "b", the int 3 and the boolean true, and the remote side must
        // read them in exactly that order and form.
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(paramString1);
        localObjectOutput.writeObject(paramString2);
        localObjectOutput.writeInt(paramInt);
        localObjectOutput.writeBoolean(paramBoolean);
      }
      catch (IOException localIOException1)
      {
        // A write failure is raised as MarshalException with the IOException as cause, and
        // ref.invoke is never reached.
        throw new MarshalException("error marshalling arguments", localIOException1);
      }
      // invoke sends the marshalled call and waits for its outcome. done then releases the call
      // back to the reference layer.
      ref.invoke(localRemoteCall);
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Adds a work basket and returns the String produced remotely. Both paths carry the seven
   * arguments in declared order.
   */
  public String addWB(String paramString1, String paramString2, int paramInt, boolean paramBoolean1, boolean paramBoolean2, String paramString3, String paramString4)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      // RemoteRef.invoke returns Object, so the result is cast to String. A result of another type
      // would raise ClassCastException here.
      return (String)ref.invoke(this, $method_addWB_1, new Object[] { paramString1, paramString2, new Integer(paramInt), new Boolean(paramBoolean1), new Boolean(paramBoolean2), paramString3, paramString4 }, 7144984827208221705L);
    }
    // Opnum 1 selects the addWB entry of operations.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 1, -4820186686989291118L);
    try
    {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramString1);
      localObjectOutput.writeObject(paramString2);
      localObjectOutput.writeInt(paramInt);
      // The two booleans sit between the int and the last two Strings. Swapping any pair of write
      // calls would leave the remote reader taking values of the wrong type from the stream.
      localObjectOutput.writeBoolean(paramBoolean1);
      localObjectOutput.writeBoolean(paramBoolean2);
      localObjectOutput.writeObject(paramString3);
      localObjectOutput.writeObject(paramString4);
    }
    catch (IOException localIOException1)
    {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    // Arguments are complete before invoke. The result can only be read after invoke returns, from
    // the same call's input stream.
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput objectInput = localRemoteCall.getInputStream();
      return (String)objectInput.readObject();
    }
    catch (IOException localIOException2)
    {
      // Both a stream failure and a result class that cannot be found locally surface as
      // UnmarshalException, with the original exception as cause.
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    }
    finally
    {
      // done is in finally, so the call is released whether the read returns normally or throws.
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Adds a work flow and returns its String result. Its first parameter is a String array, and the
   * two trailing ints are sent last.
   */
  public String addWF(String[] paramArrayOfString, String paramString1, String paramString2, int paramInt1, int paramInt2)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      // The String array is placed in the argument array as one element, not spread into separate
      // arguments.
      return (String)ref.invoke(this, $method_addWF_2, new Object[] { paramArrayOfString, paramString1, paramString2, new Integer(paramInt1), new Integer(paramInt2) }, 7777048210296605822L);
    }
    // Opnum 2 selects the addWF entry of operations.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 2, -4820186686989291118L);
    try
    {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      // The array is written as a single object, so its length and elements travel together, and a
      // null array is written as null.
      localObjectOutput.writeObject(paramArrayOfString);
      localObjectOutput.writeObject(paramString1);
      localObjectOutput.writeObject(paramString2);
      localObjectOutput.writeInt(paramInt1);
      localObjectOutput.writeInt(paramInt2);
    }
    catch (IOException localIOException1)
    {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    // Same pattern as addWB: invoke, read one object, cast to String, and release the call in
    // finally.
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput objectInput = localRemoteCall.getInputStream();
      return (String)objectInput.readObject();
    }
    catch (IOException localIOException2)
    {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    }
    finally
    {
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Changes a work-flow item given two Strings. No value comes back.
   */
  public void changeWorkFlowItem(String paramString1, String paramString2)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      // Both Strings go straight into the argument array because no boxing is needed.
      ref.invoke(this, $method_changeWorkFlowItem_3, new Object[] { paramString1, paramString2 }, 6734245989000123367L);
    } else {
      // Opnum 3 selects the changeWorkFlowItem entry.
      RemoteCall localRemoteCall = ref.newCall(this, operations, 3, -4820186686989291118L);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        // The two Strings are written in parameter order, so the first written is the first the
        // remote side reads.
        localObjectOutput.writeObject(paramString1);
        localObjectOutput.writeObject(paramString2);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      ref.invoke(localRemoteCall);
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the caching expressions
   * can call this inline inside the initializer. The message is carried over, but the original
   * exception is not attached as cause.
   */
  static Class classForName(String paramString)
  {
    try
    {
      return Class.forName(paramString);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
    }
  }
  
  /**
   * Completes a work-flow item named by one String and returns nothing.
   */
  public void completeWorkFlowItem(String paramString)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      ref.invoke(this, $method_completeWorkFlowItem_4, new Object[] { paramString }, -2405328108751055483L);
    } else {
      // Opnum 4 selects the completeWorkFlowItem entry.
      RemoteCall localRemoteCall = ref.newCall(this, operations, 4, -4820186686989291118L);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(paramString);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      ref.invoke(localRemoteCall);
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Deletes a work basket named by one String. Only its opnum and hash differ from delWF.
   */
  public void delWB(String paramString)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      ref.invoke(this, $method_delWB_5, new Object[] { paramString }, -9117038388733438400L);
    } else {
      // Opnum 5 selects the delWB entry.
      RemoteCall localRemoteCall = ref.newCall(this, operations, 5, -4820186686989291118L);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(paramString);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      ref.invoke(localRemoteCall);
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Deletes a work flow named by one String.
   */
  public void delWF(String paramString)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      ref.invoke(this, $method_delWF_6, new Object[] { paramString }, -3637780839385911115L);
    } else {
      // Opnum 6 selects the delWF entry.
      RemoteCall localRemoteCall = ref.newCall(this, operations, 6, -4820186686989291118L);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(paramString);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      ref.invoke(localRemoteCall);
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Reads back the remote side's datastore. This and setDatastore are the two methods resolved on
   * dkRemoteDSExtension.
   */
  public dkRemoteDatastore getDatastore()
    throws DKException, RemoteException, Exception
  {
    if (useNewInvoke) {
      // A no-argument call passes null rather than an empty array as the argument list.
      return (dkRemoteDatastore)ref.invoke(this, $method_getDatastore_7, null, 7091307979028327643L);
    }
    // With nothing to marshal, the stream path goes from newCall straight to invoke without
    // opening the output stream.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 7, -4820186686989291118L);
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      // The returned object is cast to dkRemoteDatastore after deserialization. An unknown class
      // is reported as UnmarshalException by the catch below.
      return (dkRemoteDatastore)localObjectInput.readObject();
    }
    catch (IOException localIOException)
    {
      throw new UnmarshalException("error unmarshalling return", localIOException);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    }
    finally
    {
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Declares only RemoteException and Exception, not DKException, matching the other
   * dkRemoteExtension member, setName.
   */
  public String getName()
    throws RemoteException, Exception
  {
    if (useNewInvoke) {
      return (String)ref.invoke(this, $method_getName_8, null, 6317137956467216454L);
    }
    // Opnum 8 selects the getName entry. As in getDatastore, there is no argument stream.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 8, -4820186686989291118L);
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      return (String)localObjectInput.readObject();
    }
    catch (IOException localIOException)
    {
      throw new UnmarshalException("error unmarshalling return", localIOException);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    }
    finally
    {
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Sends one String and returns the String the remote side picks as the next high-priority item.
   */
  public String getNextHighPriorityItem(String paramString)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (String)ref.invoke(this, $method_getNextHighPriorityItem_9, new Object[] { paramString }, 3675166520356033209L);
    }
    // Opnum 9 selects the getNextHighPriorityItem entry.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 9, -4820186686989291118L);
    try
    {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramString);
    }
    catch (IOException localIOException1)
    {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      return (String)localObjectInput.readObject();
    }
    catch (IOException localIOException2)
    {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    }
    finally
    {
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * The only method that sends a non-String object argument, a DKWorkFlowServiceDL, and it returns
   * a deserialized DKWorkBasketDL.
   */
  public DKWorkBasketDL getNextWorkBasket(DKWorkFlowServiceDL paramDKWorkFlowServiceDL, String paramString)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (DKWorkBasketDL)ref.invoke(this, $method_getNextWorkBasket_10, new Object[] { paramDKWorkFlowServiceDL, paramString }, 3989201360463519619L);
    }
    // Opnum 10 selects the getNextWorkBasket entry.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 10, -4820186686989291118L);
    try
    {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      // The service object is written through the call's object stream. If it cannot be written,
      // the IOException is reported as MarshalException and no call is invoked.
      localObjectOutput.writeObject(paramDKWorkFlowServiceDL);
      localObjectOutput.writeObject(paramString);
    }
    catch (IOException localIOException1)
    {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      return (DKWorkBasketDL)localObjectInput.readObject();
    }
    catch (IOException localIOException2)
    {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    }
    finally
    {
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Like getNextWorkBasket, but sends only a String and returns a String identifier instead of a
   * whole work-basket object.
   */
  public String getNextWorkBasketID(String paramString)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (String)ref.invoke(this, $method_getNextWorkBasketID_11, new Object[] { paramString }, -972919574179567563L);
    }
    // Opnum 11 selects the getNextWorkBasketID entry.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 11, -4820186686989291118L);
    try
    {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramString);
    }
    catch (IOException localIOException1)
    {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      return (String)localObjectInput.readObject();
    }
    catch (IOException localIOException2)
    {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    }
    finally
    {
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Returns an int. The new path receives a boxed Integer and unboxes it with intValue. The stream
   * path reads a raw int, so the remote side must write it with writeInt, not as an Integer
   * object.
   */
  public int getWorkBasketItemPriority(String paramString)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return ((Integer)ref.invoke(this, $method_getWorkBasketItemPriority_12, new Object[] { paramString }, -5636711297639518543L)).intValue();
    }
    // Opnum 12 selects the getWorkBasketItemPriority entry.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 12, -4820186686989291118L);
    try
    {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramString);
    }
    catch (IOException localIOException1)
    {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      // readInt cannot raise ClassNotFoundException, so only IOException is caught before finally
      // calls done.
      return localObjectInput.readInt();
    }
    catch (IOException localIOException2)
    {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    finally
    {
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Same int-return shape as getWorkBasketItemPriority: one String out, one raw int back in the
   * stream path.
   */
  public int itemIDType(String paramString)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return ((Integer)ref.invoke(this, $method_itemIDType_13, new Object[] { paramString }, -187530037507152885L)).intValue();
    }
    // Opnum 13 selects the itemIDType entry.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 13, -4820186686989291118L);
    try
    {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramString);
    }
    catch (IOException localIOException1)
    {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      return localObjectInput.readInt();
    }
    catch (IOException localIOException2)
    {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    finally
    {
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Takes an int before a String and returns a dkCollection, so the int is boxed in the new path
   * and written first in the stream path.
   */
  public dkCollection listItemIDs(int paramInt, String paramString)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (dkCollection)ref.invoke(this, $method_listItemIDs_14, new Object[] { new Integer(paramInt), paramString }, -1415140297411587342L);
    }
    // Opnum 14 selects the listItemIDs entry.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 14, -4820186686989291118L);
    try
    {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      // writeInt precedes writeObject here. For listItemIDs(2, "x") the stream holds the raw int 2
      // and then the object "x".
      localObjectOutput.writeInt(paramInt);
      localObjectOutput.writeObject(paramString);
    }
    catch (IOException localIOException1)
    {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      return (dkCollection)localObjectInput.readObject();
    }
    catch (IOException localIOException2)
    {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    }
    finally
    {
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Sends one String and returns a dkCollection read back as a single object.
   */
  public dkCollection listItemIDsWF(String paramString)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (dkCollection)ref.invoke(this, $method_listItemIDsWF_15, new Object[] { paramString }, -4535000927831516648L);
    }
    // Opnum 15 selects the listItemIDsWF entry.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 15, -4820186686989291118L);
    try
    {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramString);
    }
    catch (IOException localIOException1)
    {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      return (dkCollection)localObjectInput.readObject();
    }
    catch (IOException localIOException2)
    {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    }
    finally
    {
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Takes no arguments and returns a dkCollection: null arguments in the new path, no output
   * stream in the stream path.
   */
  public dkCollection listWorkBasketIDs()
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (dkCollection)ref.invoke(this, $method_listWorkBasketIDs_16, null, -5882857318787103941L);
    }
    // Opnum 16 selects the listWorkBasketIDs entry.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 16, -4820186686989291118L);
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      return (dkCollection)localObjectInput.readObject();
    }
    catch (IOException localIOException)
    {
      throw new UnmarshalException("error unmarshalling return", localIOException);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    }
    finally
    {
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Same no-argument collection shape as listWorkBasketIDs, with its own hash and opnum.
   */
  public dkCollection listWorkFlowIDs()
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (dkCollection)ref.invoke(this, $method_listWorkFlowIDs_17, null, -947940408650836594L);
    }
    // Opnum 17 selects the listWorkFlowIDs entry.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 17, -4820186686989291118L);
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      return (dkCollection)localObjectInput.readObject();
    }
    catch (IOException localIOException)
    {
      throw new UnmarshalException("error unmarshalling return", localIOException);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    }
    finally
    {
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Removes an item given two Strings and returns nothing.
   */
  public void removeItem(String paramString1, String paramString2)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      ref.invoke(this, $method_removeItem_18, new Object[] { paramString1, paramString2 }, -3277710796135937673L);
    } else {
      // Opnum 18 selects the removeItem entry.
      RemoteCall localRemoteCall = ref.newCall(this, operations, 18, -4820186686989291118L);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(paramString1);
        localObjectOutput.writeObject(paramString2);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      ref.invoke(localRemoteCall);
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Removes a work-flow item named by one String. The long literal is its method hash for the new
   * protocol.
   */
  public void removeWorkFlowItem(String paramString)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      ref.invoke(this, $method_removeWorkFlowItem_19, new Object[] { paramString }, 8612126755263768320L);
    } else {
      // Opnum 19 selects the removeWorkFlowItem entry.
      RemoteCall localRemoteCall = ref.newCall(this, operations, 19, -4820186686989291118L);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(paramString);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      ref.invoke(localRemoteCall);
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Returns a PIndexListWFSDL from the internal package, so that class must be loadable on this
   * side or the read fails as UnmarshalException.
   */
  public PIndexListWFSDL retrieveWB(String paramString)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (PIndexListWFSDL)ref.invoke(this, $method_retrieveWB_20, new Object[] { paramString }, -8699691004054770529L);
    }
    // Opnum 20 selects the retrieveWB entry.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 20, -4820186686989291118L);
    try
    {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramString);
    }
    catch (IOException localIOException1)
    {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      return (PIndexListWFSDL)localObjectInput.readObject();
    }
    catch (IOException localIOException2)
    {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    }
    finally
    {
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Same shape and return type as retrieveWB, but for a work flow.
   */
  public PIndexListWFSDL retrieveWF(String paramString)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (PIndexListWFSDL)ref.invoke(this, $method_retrieveWF_21, new Object[] { paramString }, 7928791249388460255L);
    }
    // Opnum 21 selects the retrieveWF entry.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 21, -4820186686989291118L);
    try
    {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramString);
    }
    catch (IOException localIOException1)
    {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      return (PIndexListWFSDL)localObjectInput.readObject();
    }
    catch (IOException localIOException2)
    {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    }
    finally
    {
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Routes an item with two Strings, a boolean and an int. Here the boolean precedes the int, the
   * reverse of addItem, so the write order differs between the two.
   */
  public void routeWipItem(String paramString1, String paramString2, boolean paramBoolean, int paramInt)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      ref.invoke(this, $method_routeWipItem_22, new Object[] { paramString1, paramString2, new Boolean(paramBoolean), new Integer(paramInt) }, 7102639847056872440L);
    } else {
      // Opnum 22 selects the routeWipItem entry.
      RemoteCall localRemoteCall = ref.newCall(this, operations, 22, -4820186686989291118L);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(paramString1);
        localObjectOutput.writeObject(paramString2);
        // For routeWipItem("i", "b", false, 5) the stream holds "i", "b", the boolean false, then
        // the int 5.
        localObjectOutput.writeBoolean(paramBoolean);
        localObjectOutput.writeInt(paramInt);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      ref.invoke(localRemoteCall);
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Sends a dkRemoteDatastore object to the remote side. It pairs with getDatastore and is
   * likewise resolved on dkRemoteDSExtension.
   */
  public void setDatastore(dkRemoteDatastore paramdkRemoteDatastore)
    throws DKException, RemoteException, Exception
  {
    if (useNewInvoke) {
      ref.invoke(this, $method_setDatastore_23, new Object[] { paramdkRemoteDatastore }, 393784201024616964L);
    } else {
      // Opnum 23 selects the setDatastore entry.
      RemoteCall localRemoteCall = ref.newCall(this, operations, 23, -4820186686989291118L);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        // The datastore travels as one serialized object, and a write failure is reported as
        // MarshalException.
        localObjectOutput.writeObject(paramdkRemoteDatastore);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      ref.invoke(localRemoteCall);
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Sets the remote side's name. Like getName, it declares no DKException.
   */
  public void setName(String paramString)
    throws RemoteException, Exception
  {
    if (useNewInvoke) {
      ref.invoke(this, $method_setName_24, new Object[] { paramString }, 1344297395548290975L);
    } else {
      // Opnum 24 selects the setName entry.
      RemoteCall localRemoteCall = ref.newCall(this, operations, 24, -4820186686989291118L);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(paramString);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      ref.invoke(localRemoteCall);
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Sets an item's priority as a String followed by an int, the counterpart of
   * getWorkBasketItemPriority.
   */
  public void setWorkBasketItemPriority(String paramString, int paramInt)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      ref.invoke(this, $method_setWorkBasketItemPriority_25, new Object[] { paramString, new Integer(paramInt) }, -5500827080298535790L);
    } else {
      // Opnum 25 selects the setWorkBasketItemPriority entry.
      RemoteCall localRemoteCall = ref.newCall(this, operations, 25, -4820186686989291118L);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(paramString);
        // The priority goes out as a raw int after the String object.
        localObjectOutput.writeInt(paramInt);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      ref.invoke(localRemoteCall);
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Starts a work-flow item with three Strings, a boolean and an int, in that order in both paths.
   */
  public void startWorkFlowItem(String paramString1, String paramString2, String paramString3, boolean paramBoolean, int paramInt)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      ref.invoke(this, $method_startWorkFlowItem_26, new Object[] { paramString1, paramString2, paramString3, new Boolean(paramBoolean), new Integer(paramInt) }, -602802687365222433L);
    } else {
      // Opnum 26 selects the startWorkFlowItem entry.
      RemoteCall localRemoteCall = ref.newCall(this, operations, 26, -4820186686989291118L);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(paramString1);
        localObjectOutput.writeObject(paramString2);
        localObjectOutput.writeObject(paramString3);
        localObjectOutput.writeBoolean(paramBoolean);
        localObjectOutput.writeInt(paramInt);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      ref.invoke(localRemoteCall);
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Updates a work basket: a leading String, then the same seven-value shape as addWB. Eight
   * values are sent in all, and nothing is returned.
   */
  public void updateWB(String paramString1, String paramString2, String paramString3, int paramInt, boolean paramBoolean1, boolean paramBoolean2, String paramString4, String paramString5)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      ref.invoke(this, $method_updateWB_27, new Object[] { paramString1, paramString2, paramString3, new Integer(paramInt), new Boolean(paramBoolean1), new Boolean(paramBoolean2), paramString4, paramString5 }, 4007869063414041296L);
    } else {
      // Opnum 27 selects the updateWB entry.
      RemoteCall localRemoteCall = ref.newCall(this, operations, 27, -4820186686989291118L);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(paramString1);
        localObjectOutput.writeObject(paramString2);
        localObjectOutput.writeObject(paramString3);
        // The single int and the two booleans sit between the third String and the final two
        // Strings.
        localObjectOutput.writeInt(paramInt);
        localObjectOutput.writeBoolean(paramBoolean1);
        localObjectOutput.writeBoolean(paramBoolean2);
        localObjectOutput.writeObject(paramString4);
        localObjectOutput.writeObject(paramString5);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      ref.invoke(localRemoteCall);
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Updates a work flow: a leading String, then the same five-value shape as addWF, including the
   * String array written as one object.
   */
  public void updateWF(String paramString1, String[] paramArrayOfString, String paramString2, String paramString3, int paramInt1, int paramInt2)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      ref.invoke(this, $method_updateWF_28, new Object[] { paramString1, paramArrayOfString, paramString2, paramString3, new Integer(paramInt1), new Integer(paramInt2) }, -8061203096308374864L);
    } else {
      // Opnum 28 selects the updateWF entry.
      RemoteCall localRemoteCall = ref.newCall(this, operations, 28, -4820186686989291118L);
      try
      {
        ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
        localObjectOutput.writeObject(paramString1);
        localObjectOutput.writeObject(paramArrayOfString);
        localObjectOutput.writeObject(paramString2);
        localObjectOutput.writeObject(paramString3);
        localObjectOutput.writeInt(paramInt1);
        localObjectOutput.writeInt(paramInt2);
      }
      catch (IOException localIOException)
      {
        throw new MarshalException("error marshalling arguments", localIOException);
      }
      ref.invoke(localRemoteCall);
      ref.done(localRemoteCall);
    }
  }
  
  /**
   * Sends one String and returns a DKWorkManagementInfoDL deserialized from the remote result.
   */
  public DKWorkManagementInfoDL workManagementInfo(String paramString)
    throws DKException, Exception, RemoteException
  {
    if (useNewInvoke) {
      return (DKWorkManagementInfoDL)ref.invoke(this, $method_workManagementInfo_29, new Object[] { paramString }, 956739343333652908L);
    }
    // Opnum 29 selects workManagementInfo, the last entry of operations.
    RemoteCall localRemoteCall = ref.newCall(this, operations, 29, -4820186686989291118L);
    try
    {
      ObjectOutput localObjectOutput = localRemoteCall.getOutputStream();
      localObjectOutput.writeObject(paramString);
    }
    catch (IOException localIOException1)
    {
      throw new MarshalException("error marshalling arguments", localIOException1);
    }
    ref.invoke(localRemoteCall);
    try
    {
      ObjectInput localObjectInput = localRemoteCall.getInputStream();
      // The result is cast after readObject. Unmarshal failures are wrapped, and finally releases
      // the call in every case.
      return (DKWorkManagementInfoDL)localObjectInput.readObject();
    }
    catch (IOException localIOException2)
    {
      throw new UnmarshalException("error unmarshalling return", localIOException2);
    }
    catch (ClassNotFoundException localClassNotFoundException)
    {
      throw new UnmarshalException("error unmarshalling return", localClassNotFoundException);
    }
    finally
    {
      ref.done(localRemoteCall);
    }
  }
  
}
