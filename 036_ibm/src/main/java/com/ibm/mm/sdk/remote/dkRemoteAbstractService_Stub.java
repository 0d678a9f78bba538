/*
 * Client-side proxy for a remote service: each interface method packs its arguments into an Object
 * array (or passes null when there are none) and hands them to the inherited RemoteRef together
 * with a reflected Method and a fixed long key, then casts the returned Object to the declared
 * return type. A static initializer resolves all sixteen Method objects once, when the class is
 * loaded, by looking them up on the dkRemoteService interface. It caches the interface and
 * parameter Class objects in three static fields. If any lookup fails, class initialization
 * aborts, so a signature mismatch surfaces the first time the class is used rather than on an
 * individual call.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.dkExtension;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class dkRemoteAbstractService_Stub extends RemoteStub implements
    dkRemoteService, Remote {

   /**
    * Passes ref to RemoteStub, which keeps it in the protected field ref that every method below
    * calls invoke on.
    */
   public dkRemoteAbstractService_Stub(RemoteRef ref) {
      super(ref);
   }

   public void addExtension(String str, dkExtension ext) throws DKException,
         Exception, RemoteException {
      // The array order must match the parameter order of the Method resolved in the static block,
      // String then dkExtension. The long identifies the method to the server side, so it must
      // stay paired with this Method.
      ref.invoke(this, addExtensionMethod, new Object[] { str, ext },
            1628064864906356638L);
   }

   public void connect(String dbPath, String srvName, String usrName,
         String password) throws DKException, Exception, RemoteException {
      // The four Strings are sent in declaration order: dbPath, srvName, usrName, password. This
      // matches the four String parameter types looked up for connect.
      ref.invoke(this, connectMethod, new Object[] { dbPath, srvName,
            usrName, password }, -3884117110797671062L);
   }

   public DKHandle connection() throws Exception, RemoteException {
      // A no-argument method passes null instead of an empty array. If the server returns an
      // object that is not a DKHandle, the cast throws ClassCastException here on the client.
      return (DKHandle) ref.invoke(this, connectionMethod, null,
            7654325122654606254L);
   }

   public void destroy() throws DKException, Exception, RemoteException {
      ref.invoke(this, destroyMethod, null, 6818594404755407126L);
   }

   public void disconnect() throws DKException, Exception, RemoteException {
      ref.invoke(this, disconnectMethod, null, 306233591116227310L);
   }

   public dkExtension getExtension(String extName) throws DKException,
         Exception, RemoteException {
      return (dkExtension) ref.invoke(this, getExtensionMethod,
            new Object[] { extName }, -1202369462260886465L);
   }

   public boolean isConnected() throws Exception, RemoteException {
      // The primitive result arrives boxed as a Boolean and is unwrapped with booleanValue. A null
      // result from invoke would throw NullPointerException at this point.
      return ((Boolean) ref.invoke(this, isConnectedMethod, null,
            -6715212809260116089L)).booleanValue();
   }

   public String[] listExtensionNames() throws DKException, Exception,
         RemoteException {
      return (String[]) ref.invoke(this, listExtensionNamesMethod, null,
            -1687122459112218537L);
   }

   public void removeExtension(String str) throws DKException, Exception,
         RemoteException {
      ref.invoke(this, removeExtensionMethod, new Object[] { str },
            -2243322018182452874L);
   }

   public String serviceCategory() throws Exception, RemoteException {
      return (String) ref.invoke(this, serviceCategoryMethod, null,
            -6469565445904144803L);
   }

   public String serviceId() throws Exception, RemoteException {
      return (String) ref.invoke(this, serviceIdMethod, null,
            -1019447493986582724L);
   }

   public String serviceName() throws Exception, RemoteException {
      return (String) ref.invoke(this, serviceNameMethod, null,
            -606565862306963894L);
   }

   public String serviceType() throws Exception, RemoteException {
      return (String) ref.invoke(this, serviceTypeMethod, null,
            -2015349406355096811L);
   }

   public void setServiceName(String str) throws Exception, RemoteException {
      ref.invoke(this, setServiceNameMethod, new Object[] { str },
            6835555414155148494L);
   }

   public void setUserName(String str) throws Exception, RemoteException {
      ref.invoke(this, setUserNameMethod, new Object[] { str },
            6853646668362379295L);
   }

   public String userName() throws Exception, RemoteException {
      return (String) ref.invoke(this, userNameMethod, null,
            -6055393106459378575L);
   }

   /**
    * Fixed so that serialized copies of this class keep the same stream identity across builds.
    */
   private static final long serialVersionUID = 2;
   /**
    * Each Method field is written once by the static block and only read afterwards. It is the
    * Method argument passed to ref.invoke in the matching wrapper.
    */
   private static Method addExtensionMethod;
   private static Method connectMethod;
   private static Method connectionMethod;
   private static Method destroyMethod;
   private static Method disconnectMethod;
   private static Method getExtensionMethod;
   private static Method isConnectedMethod;
   private static Method listExtensionNamesMethod;
   private static Method removeExtensionMethod;
   private static Method serviceCategoryMethod;
   private static Method serviceIdMethod;
   private static Method serviceNameMethod;
   private static Method serviceTypeMethod;
   private static Method setServiceNameMethod;
   private static Method setUserNameMethod;
   private static Method userNameMethod;

   /**
    * Cached by the pattern field != null ? field : (field = loadClass(...)), so each class name is
    * looked up at most once during initialization.
    */
   static Class remoteServiceClass;

   static Class stringClass;

   static Class extensionClass;

   /**
    * Wraps Class.forName so the checked ClassNotFoundException becomes an unchecked
    * NoClassDefFoundError. This lets it be used inside the field initializer expressions without a
    * try block of its own.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (java.lang.ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   static {
      // Each lookup goes through the dkRemoteService interface rather than this class, so the
      // resulting Method describes the remote signature that invoke sends. On the first statement
      // remoteServiceClass is still null, so it is loaded here and reused by every later
      // statement.
      try {
         addExtensionMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "addExtension", new Class[] {
                     (stringClass != null ? stringClass
                           : (stringClass = loadClass("java.lang.String"))),
                     (extensionClass != null ? extensionClass
                           : (extensionClass = loadClass("com.ibm.mm.sdk.common.dkExtension"))) });
         // connect takes four String parameters. stringClass was already set by the addExtension
         // lookup, so these four expressions just reuse it.
         connectMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "connect", new Class[] {
                     (stringClass != null ? stringClass
                           : (stringClass = loadClass("java.lang.String"))),
                     (stringClass != null ? stringClass
                           : (stringClass = loadClass("java.lang.String"))),
                     (stringClass != null ? stringClass
                           : (stringClass = loadClass("java.lang.String"))),
                     (stringClass != null ? stringClass
                           : (stringClass = loadClass("java.lang.String"))) });
         // Methods without parameters are matched with an empty Class array. getMethod treats an
         // empty array as "no parameters".
         connectionMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "connection", new Class[0]);
         destroyMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "destroy", new Class[0]);
         disconnectMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "disconnect", new Class[0]);
         // getExtension is matched by its single String parameter. A different parameter type on
         // the interface would make getMethod throw NoSuchMethodException.
         getExtensionMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "getExtension",
               new Class[] { (stringClass != null ? stringClass
                     : (stringClass = loadClass("java.lang.String"))) });
         isConnectedMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "isConnected", new Class[0]);
         listExtensionNamesMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "listExtensionNames", new Class[0]);
         removeExtensionMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "removeExtension",
               new Class[] { (stringClass != null ? stringClass
                     : (stringClass = loadClass("java.lang.String"))) });
         serviceCategoryMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "serviceCategory", new Class[0]);
         serviceIdMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "serviceId", new Class[0]);
         serviceNameMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "serviceName", new Class[0]);
         serviceTypeMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "serviceType", new Class[0]);
         setServiceNameMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "setServiceName",
               new Class[] { (stringClass != null ? stringClass
                     : (stringClass = loadClass("java.lang.String"))) });
         setUserNameMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "setUserName",
               new Class[] { (stringClass != null ? stringClass
                     : (stringClass = loadClass("java.lang.String"))) });
         // This is the last lookup. If any of the sixteen lookups before it fails, control jumps
         // straight to the catch, leaving the remaining Method fields null.
         userNameMethod = (remoteServiceClass != null ? remoteServiceClass
               : (remoteServiceClass = loadClass("com.ibm.mm.sdk.remote.dkRemoteService"))).getMethod(
               "userName", new Class[0]);
      } catch (java.lang.NoSuchMethodException e) {
         // Because NoSuchMethodError is an Error, it leaves the static initializer as is instead
         // of being wrapped in ExceptionInInitializerError. The class is then marked unusable, and
         // later attempts to use it throw NoClassDefFoundError. The original exception message is
         // not carried over.
         throw new java.lang.NoSuchMethodError(
               "stub class initialization failed");
      }
   }
}
