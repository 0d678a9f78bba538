/*
 * Client-side RMI proxy for dkRemoteDatastore. Each remote method here forwards its call through
 * the RemoteRef inherited from RemoteStub and returns whatever result comes back. A static
 * initializer runs once and checks whether RemoteRef offers invoke(Remote, Method, Object[],
 * long). If it does, useNewInvoke is set and every method makes one reflective call, passing a
 * cached Method, its boxed arguments and a per-method hash. Otherwise each method opens a
 * RemoteCall by its index into the operations table, writes its arguments, invokes, reads any
 * result and releases the call with done. The operations table, the index literals and the $method
 * fields must stay aligned, because they are what select the remote operation.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;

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
 * Final RemoteStub subclass. Every method forwards through the protected ref field that
 * RemoteObject declares, which the one-argument constructor sets.
 */
public final class DKRemoteDatastoreImpDD_Stub
   extends RemoteStub
   implements dkRemoteDatastore, Remote
{
   /**
    * Signature table for the operation-index path. The position of each entry is the number a
    * method passes to ref.newCall. Entries run alphabetically by name and then by parameter list,
    * from 0 (addExtension) to 85 (validateConnection). Inserting or reordering an entry shifts
    * every later position, so each newCall literal after it would then name a different signature.
    */
   private static final Operation[] operations = {
      new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
      new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
      new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
      new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
      new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection)"),
      new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
      new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
      new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
      new Operation("void clearCache()"),
      new Operation("void clearCache(int)"),
      new Operation("void commit()"),
      new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
      new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"),
      new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"),
      new Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
      new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"),
      new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"),
      new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
      new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"),
      new Operation("java.lang.String datastoreName()"),
      new Operation("java.lang.String datastoreType()"),
      new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
      new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
      new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
      new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection)"),
      new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
      new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
      new Operation("void destroy()"),
      new Operation("void disconnect()"),
      new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"),
      new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"),
      new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)"),
      new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
      new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"),
      new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.DKCQExpr, int)"),
      new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"),
      new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkQuery, int)"),
      new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearchTemplate, int)"),
      new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
      new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], int)"),
      new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"),
      new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"),
      new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.dkCallback)"),
      new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"),
      new Operation("int getClientId()"),
      new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
      new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"),
      new Operation("java.lang.Object getOption(int)"),
      new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
      new Operation("boolean isConnected()"),
      new Operation("java.lang.String listAvailableServices()[]"),
      new Operation("java.lang.String listDataSourceNames()[]"),
      new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"),
      new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
      new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
      new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
      new Operation("java.lang.String listEntityNames()[]"),
      new Operation("java.lang.String listExtensionNames()[]"),
      new Operation("java.lang.String listMappingNames()[]"),
      new Operation("java.lang.Object listSchema()"),
      new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"),
      new Operation("java.lang.String listSearchTemplateNames()[]"),
      new Operation("com.ibm.mm.sdk.common.dkCollection listSearchTemplates()"),
      new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"),
      new Operation("java.lang.String listSearchableEntityNames()[]"),
      new Operation("java.lang.Object listServers()"),
      new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"),
      new Operation("void removeExtension(java.lang.String)"),
      new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
      new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
      new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
      new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection)"),
      new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
      new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
      new Operation("void rollback()"),
      new Operation("void setOption(int, java.lang.Object)"),
      new Operation("void startTransaction()"),
      new Operation("void unRegisterMapping(java.lang.String)"),
      new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
      new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
      new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
      new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection)"),
      new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
      new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
      new Operation("java.lang.String userName()"),
      new Operation("short validateConnection()")
   };
   
   /**
    * The long passed as the last argument of every newCall call below is this same value, written
    * there as a literal.
    */
   private static final long interfaceHash = -4823214502427824215L;
   /**
    * RemoteObject is Serializable, so the stub carries a fixed serialization version. A stub
    * written by one peer can then be read by another peer holding this class.
    */
   private static final long serialVersionUID = 2;
   
   // true when RemoteRef offers the method-based invoke, otherwise the operation-index protocol is used
   private static boolean useNewInvoke;
   /**
    * Reflected interface methods, read only on the useNewInvoke path. Each numeric suffix equals
    * the index of the matching operations entry: for example, _44 pairs with getClientId at
    * position 44. They stay null when the RemoteRef probe in the static block fails.
    */
   private static Method $method_addExtension_0;
   private static Method $method_addObject_1;
   private static Method $method_addObject_2;
   private static Method $method_addObject_3;
   private static Method $method_addObjects_4;
   private static Method $method_addObjects_5;
   private static Method $method_addObjects_6;
   private static Method $method_changePassword_7;
   private static Method $method_clearCache_8;
   private static Method $method_clearCache_9;
   private static Method $method_commit_10;
   private static Method $method_connect_11;
   private static Method $method_connectWithCredential_12;
   private static Method $method_connectWithCredential_13;
   private static Method $method_connection_14;
   private static Method $method_createDDO_15;
   private static Method $method_createQuery_16;
   private static Method $method_createQuery_17;
   private static Method $method_datastoreDef_18;
   private static Method $method_datastoreName_19;
   private static Method $method_datastoreType_20;
   private static Method $method_deleteObject_21;
   private static Method $method_deleteObject_22;
   private static Method $method_deleteObject_23;
   private static Method $method_deleteObjects_24;
   private static Method $method_deleteObjects_25;
   private static Method $method_deleteObjects_26;
   private static Method $method_destroy_27;
   private static Method $method_disconnect_28;
   private static Method $method_evaluate_29;
   private static Method $method_evaluate_30;
   private static Method $method_evaluate_31;
   private static Method $method_evaluate_32;
   private static Method $method_execute_33;
   private static Method $method_execute_34;
   private static Method $method_execute_35;
   private static Method $method_execute_36;
   private static Method $method_execute_37;
   private static Method $method_execute_38;
   private static Method $method_execute_39;
   private static Method $method_executeWithCallback_40;
   private static Method $method_executeWithCallback_41;
   private static Method $method_executeWithCallback_42;
   private static Method $method_executeWithCallback_43;
   private static Method $method_getClientId_44;
   private static Method $method_getExtension_45;
   private static Method $method_getMapping_46;
   private static Method $method_getOption_47;
   private static Method $method_handle_48;
   private static Method $method_isConnected_49;
   private static Method $method_listAvailableServices_50;
   private static Method $method_listDataSourceNames_51;
   private static Method $method_listDataSources_52;
   private static Method $method_listEntities_53;
   private static Method $method_listEntityAttrNames_54;
   private static Method $method_listEntityAttrs_55;
   private static Method $method_listEntityNames_56;
   private static Method $method_listExtensionNames_57;
   private static Method $method_listMappingNames_58;
   private static Method $method_listSchema_59;
   private static Method $method_listSchemaAttributes_60;
   private static Method $method_listSearchTemplateNames_61;
   private static Method $method_listSearchTemplates_62;
   private static Method $method_listSearchableEntities_63;
   private static Method $method_listSearchableEntityNames_64;
   private static Method $method_listServers_65;
   private static Method $method_registerMapping_66;
   private static Method $method_removeExtension_67;
   private static Method $method_retrieveObject_68;
   private static Method $method_retrieveObject_69;
   private static Method $method_retrieveObject_70;
   private static Method $method_retrieveObjects_71;
   private static Method $method_retrieveObjects_72;
   private static Method $method_retrieveObjects_73;
   private static Method $method_rollback_74;
   private static Method $method_setOption_75;
   private static Method $method_startTransaction_76;
   private static Method $method_unRegisterMapping_77;
   private static Method $method_updateObject_78;
   private static Method $method_updateObject_79;
   private static Method $method_updateObject_80;
   private static Method $method_updateObjects_81;
   private static Method $method_updateObjects_82;
   private static Method $method_updateObjects_83;
   private static Method $method_userName_84;
   private static Method $method_validateConnection_85;
   /**
    * Cached Class objects for the static block. Each one is filled through class$ the first time
    * its ternary finds it null, and is reused by every later lookup that needs the same type.
    */
   static Class class$java$rmi$server$RemoteRef;
   static Class class$java$rmi$Remote;
   static Class class$java$lang$reflect$Method;
   static Class class$$Ljava$lang$Object;
   static Class class$com$ibm$mm$sdk$remote$dkRemoteDatastore;
   static Class class$java$lang$String;
   static Class class$com$ibm$mm$sdk$common$dkExtension;
   static Class class$com$ibm$mm$sdk$common$dkDataObject;
   static Class class$$Lcom$ibm$mm$sdk$common$DKNVPair;
   static Class class$com$ibm$mm$sdk$common$dkCollection;
   static Class class$com$ibm$mm$sdk$common$DKAuthenticationData;
   static Class class$com$ibm$mm$sdk$common$DKCQExpr;
   static Class class$com$ibm$mm$sdk$remote$dkRemoteQueryManager;
   static Class class$com$ibm$mm$sdk$common$dkQuery;
   static Class class$com$ibm$mm$sdk$common$dkSearchTemplate;
   static Class class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator;
   static Class class$com$ibm$mm$sdk$common$dkCallback;
   static Class class$com$ibm$mm$sdk$common$DKNVPair;
   static Class class$java$lang$Object;
   
   /**
    * Forwards addExtension with a name and an extension object and expects no result. Because
    * nothing is read back, the stream path calls done straight after invoke.
    */
   public void addExtension(String name, dkExtension extension)
      throws DKException, Exception, RemoteException
   {
      // Reflective path: the arguments travel as an Object array in parameter order. The long is
      // the per-method hash that RemoteRef.invoke takes to identify the operation.
      if (useNewInvoke) {
         ref.invoke(this, $method_addExtension_0, (new Object[] {name, extension}
        ), 1628064864906356638L);
      } else {
         // Position 0 in operations is addExtension(String, dkExtension). The index must match
         // that entry or the call is dispatched as a different signature.
         RemoteCall call = ref.newCall(this, operations, 0, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            // Arguments are written in parameter order, name then extension. The remote end reads
            // them back in the same sequence, so this order must follow the signature in
            // operations.
            out.writeObject(name);
            out.writeObject(extension);
         } catch (IOException e) {
            // Any IOException while serializing arguments, such as a non-serializable extension,
            // is wrapped in MarshalException. MarshalException is a RemoteException, so callers
            // see a remote failure rather than a raw IOException.
            throw new MarshalException("error marshalling arguments", e);
         }
         // Sends the request and blocks until the reply arrives. Application exceptions raised
         // remotely are rethrown from here to the caller.
         ref.invoke(call);
         // Releases the call once the void operation has completed; there is no return value to
         // read before it.
         ref.done(call);
      }
   }
   
   /**
    * Forwards the single-argument addObject and returns the dkDataObject that the remote call
    * produces.
    */
   public dkDataObject addObject(dkDataObject dataObject)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // On the reflective path the result arrives already unmarshalled, so the cast on the next
         // line is all that remains.
         Object $result = ref.invoke(this, $method_addObject_1, (new Object[] {dataObject}), 
                                     8823308749457537151L);
         return ((dkDataObject) $result);
      } else {
         // Position 1 is addObject(dkDataObject), the one-argument overload; positions 2 and 3 are
         // the int and DKNVPair[] forms.
         RemoteCall call = ref.newCall(this, operations, 1, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         // The reply is awaited here, before the input stream is opened; the result can only be
         // read after invoke returns normally.
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // Reads the single return object. A stream or class-loading failure becomes
            // UnmarshalException, so the interface's declared exceptions stay the only non-remote
            // ones.
            return ((dkDataObject) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            // Runs after the return value is read or after an unmarshalling failure, so the call
            // is released on every path that follows a successful invoke.
            ref.done(call);
         }
      }
   }
   
   /**
    * Overload of addObject carrying an int option alongside the data object.
    */
   public dkDataObject addObject(dkDataObject dataObject, int option)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The primitive int is boxed into an Integer because the reflective call takes an Object
         // array. Example: option 3 travels as Integer 3 and is unboxed remotely to the int
         // parameter named in the signature.
         Object $result = ref.invoke(this, $method_addObject_2, (new Object[] {
         dataObject, new Integer(option)}), 9026311532500015304L);
         return ((dkDataObject) $result);
      } else {
         // Position 2 is addObject(dkDataObject, int); the index and the writes below must agree
         // with that entry.
         RemoteCall call = ref.newCall(this, operations, 2, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            // The stream path writes the raw int as four bytes rather than an object, matching the
            // primitive parameter type in the signature.
            out.writeInt(option);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // The return object is read and cast exactly as in the one-argument overload.
            return ((dkDataObject) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            // done runs in finally so the call is released even when reading the returned object
            // fails.
            ref.done(call);
         }
      }
   }
   
   /**
    * Overload of addObject carrying an array of name/value pairs as options.
    */
   public dkDataObject addObject(dkDataObject dataObject, DKNVPair[] options)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The options array is passed as one element of the argument array, not spread into it. A
         // null or empty options array therefore travels as a single value.
         Object $result = ref.invoke(this, $method_addObject_3, (new Object[] {
         dataObject, options}), -9051609397960448980L);
         return ((dkDataObject) $result);
      } else {
         // Position 3 is addObject(dkDataObject, DKNVPair[]).
         RemoteCall call = ref.newCall(this, operations, 3, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            // The whole DKNVPair array is serialized with one writeObject call; a null array is
            // written as a null reference.
            out.writeObject(options);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // Result handling is shared by all three addObject overloads: one object read and cast
            // to dkDataObject.
            return ((dkDataObject) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            // Releases the call after the result is read or an unmarshalling error is raised.
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards addObjects for a whole collection and returns the dkCollection produced remotely.
    */
   public dkCollection addObjects(dkCollection collection)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Reflective path with one argument, wrapped in a one-element Object array.
         Object $result = ref.invoke(this, $method_addObjects_4, (new Object[] {collection}
        ), 5601098087407414047L);
         return ((dkCollection) $result);
      } else {
         // Position 4 is addObjects(dkCollection).
         RemoteCall call = ref.newCall(this, operations, 4, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            // The collection is serialized as a single object graph.
            out.writeObject(collection);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // Reads back a dkCollection; a ClassNotFoundException during this read is reported as
            // UnmarshalException.
            return ((dkCollection) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            // Releases the call once the returned collection has been read or has failed to read.
            ref.done(call);
         }
      }
   }
   
   /**
    * Collection form of addObjects with an int option.
    */
   public dkCollection addObjects(dkCollection collection, int option)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The int option is boxed to Integer for the reflective call.
         Object $result = ref.invoke(this, $method_addObjects_5, (new Object[] {
         collection, new Integer(option)}), -5443625030856726582L);
         return ((dkCollection) $result);
      } else {
         // Position 5 is addObjects(dkCollection, int).
         RemoteCall call = ref.newCall(this, operations, 5, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            // The option follows the collection on the stream, in parameter order.
            out.writeInt(option);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // The returned collection is read and cast as in the other addObjects overloads.
            return ((dkCollection) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Collection form of addObjects with name/value options.
    */
   public dkCollection addObjects(dkCollection collection, DKNVPair[] options)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The collection and options array go as two elements of the argument array.
         Object $result = ref.invoke(this, $method_addObjects_6, (new Object[] {
         collection, options}), 7234465231134047488L);
         return ((dkCollection) $result);
      } else {
         // Position 6 is addObjects(dkCollection, DKNVPair[]), the last addObjects entry before
         // changePassword.
         RemoteCall call = ref.newCall(this, operations, 6, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            // The options array is written as one object after the collection.
            out.writeObject(options);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // Reads back the dkCollection the remote operation returns.
            return ((dkCollection) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards changePassword with three strings and expects no result.
    */
   public void changePassword(String userId, String oldPassword, String newPassword)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The three strings are passed in declaration order: user id, old password, new password.
         // The remote method receives them positionally, so swapping two here would swap them
         // remotely.
         ref.invoke(this, $method_changePassword_7, (new Object[] {userId, 
                                                                   oldPassword, newPassword}), 
                                                                   -8413394035692197015L);
      } else {
         // Position 7 is changePassword(String, String, String).
         RemoteCall call = ref.newCall(this, operations, 7, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            // Each string is written as a separate object, in the same order as the reflective
            // argument array.
            out.writeObject(userId);
            out.writeObject(oldPassword);
            out.writeObject(newPassword);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         // Blocks until the remote operation finishes; a failure raised remotely comes back as an
         // exception from this call.
         ref.invoke(call);
         // No result is read because the operation is void.
         ref.done(call);
      }
   }
   
   /**
    * Resolves a class by binary name for the static block's cached Class fields. A missing class
    * is rethrown as NoClassDefFoundError, which is an Error. The static block catches only
    * NoSuchMethodException, so this error escapes and stops the stub class from initializing.
    */
   static Class class$(String cname) {
      try {
         // Binary names are used, so array types appear as "[Lpackage.Name;" and
         // java.lang.Object[] is "[Ljava.lang.Object;".
         return Class.forName(cname);
      } catch (ClassNotFoundException e) {
         // Only the message of the ClassNotFoundException is kept; its stack trace is not attached
         // as a cause.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   
   /**
    * Forwards the no-argument clearCache; the request carries no arguments and no result comes
    * back.
    */
   public void clearCache()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // null stands for an empty argument list on the reflective path.
         ref.invoke(this, $method_clearCache_8, null, 8178369660667551995L);
      } else {
         // Position 8 is clearCache(), with no parameters. No output stream is opened because
         // there is nothing to write.
         RemoteCall call = ref.newCall(this, operations, 8, -4823214502427824215L);
         // The call is sent with an empty argument section and then released.
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards clearCache with an int option.
    */
   public void clearCache(int option)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The option is boxed into an Integer as the sole reflective argument.
         ref.invoke(this, $method_clearCache_9, (new Object[] {new Integer(option)
        }), -4168827863999655139L);
      } else {
         // Position 9 is clearCache(int), the overload directly after the no-argument one.
         RemoteCall call = ref.newCall(this, operations, 9, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            // The option is written as a raw four-byte int.
            out.writeInt(option);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards commit with no arguments and no result.
    */
   public void commit()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // A single reflective call, with null arguments.
         ref.invoke(this, $method_commit_10, null, 8461082169793485964L);
      } else {
         // Position 10 is commit(). As with the other no-argument void methods, the call is
         // created, invoked and released with nothing written or read.
         RemoteCall call = ref.newCall(this, operations, 10, -4823214502427824215L);
         // Errors from the remote commit are raised here, before done is reached.
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards connect with four strings and expects no result.
    */
   public void connect(String datastoreName, String userId, String password, String connectString)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Datastore name, user id, password and connect string travel in this order as the four
         // reflective arguments.
         ref.invoke(this, $method_connect_11, (new Object[] {datastoreName, userId, 
                                                             password, connectString}), 
                                                             -3884117110797671062L);
      } else {
         // Position 11 is connect(String, String, String, String).
         RemoteCall call = ref.newCall(this, operations, 11, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            // Four string writes follow in parameter order, matching the reflective array. A null
            // string is written as a null reference.
            out.writeObject(datastoreName);
            out.writeObject(userId);
            out.writeObject(password);
            out.writeObject(connectString);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         // Completes the remote connect; remote failures surface from this call.
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards connectWithCredential with a datastore name, an authentication data object and a
    * connect string. DKLogonFailure is declared in addition to DKException.
    */
   public void connectWithCredential(String datastoreName, DKAuthenticationData authData, String connectString)
throws DKException, DKLogonFailure, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Three reflective arguments, with the authentication data object in the middle position.
         ref.invoke(this, $method_connectWithCredential_12, (new Object[] {
         datastoreName, authData, connectString}), -7576016364425271154L);
      } else {
         // Position 12 is the three-argument connectWithCredential; position 13 is the
         // five-argument form.
         RemoteCall call = ref.newCall(this, operations, 12, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(datastoreName);
            // The DKAuthenticationData object is serialized between the two strings, following the
            // parameter order.
            out.writeObject(authData);
            out.writeObject(connectString);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         // A logon failure raised remotely propagates from here as the declared exception type.
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Five-argument connectWithCredential, adding a user id and a password between the
    * authentication data and the connect string.
    */
   public void connectWithCredential(String datastoreName, DKAuthenticationData authData, String userId, String password, String connectString)
throws DKException, DKLogonFailure, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The arguments are ordered as datastore name, auth data, user id, password, connect
         // string; the reflective array must keep that order.
         ref.invoke(this, $method_connectWithCredential_13, (new Object[] {datastoreName, 
                                                                           authData, userId, password, connectString}), 
                                                                           -2368753447868518916L);
      } else {
         // Position 13 is connectWithCredential(String, DKAuthenticationData, String, String,
         // String).
         RemoteCall call = ref.newCall(this, operations, 13, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            // Five writes follow, in the same order as the reflective argument array.
            out.writeObject(datastoreName);
            out.writeObject(authData);
            out.writeObject(userId);
            out.writeObject(password);
            out.writeObject(connectString);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards connection with no arguments and returns the DKHandle produced remotely. Only
    * Exception and RemoteException are declared, not DKException.
    */
   public DKHandle connection()
      throws Exception, RemoteException
   {
      if (useNewInvoke) {
         // The reflective call passes null for the empty argument list and returns the handle as
         // an Object.
         Object $result = ref.invoke(this, $method_connection_14, null, 7654325122654606254L);
         return ((DKHandle) $result);
      } else {
         // Position 14 is connection(); nothing is written before invoking.
         RemoteCall call = ref.newCall(this, operations, 14, -4823214502427824215L);
         // No output stream is opened; invoke sends the bare request and waits for the reply.
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // The only payload of the reply is the DKHandle object.
            return ((DKHandle) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            // Releases the call after the handle is read or the read fails.
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards createDDO with a type name and int flags, and returns the DKDDO produced remotely.
    */
   public DKDDO createDDO(String objectType, int flags)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The flags are boxed into an Integer next to the object type string.
         Object $result = ref.invoke(this, $method_createDDO_15, (new Object[] {
         objectType, new Integer(flags)}), -4443337233316546506L);
         return ((DKDDO) $result);
      } else {
         // Position 15 is createDDO(String, int).
         RemoteCall call = ref.newCall(this, operations, 15, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(objectType);
            // The flags are written as a raw int after the type string.
            out.writeInt(flags);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // Reads back a DKDDO; the cast fails with ClassCastException if the reply holds
            // another type.
            return ((DKDDO) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards createQuery for a DKCQExpr and returns the dkQuery produced remotely.
    */
   public dkQuery createQuery(DKCQExpr expr)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // One-argument reflective call carrying the expression object.
         Object $result = ref.invoke(this, $method_createQuery_16, (new Object[] {expr}
        ), -7668177686710226311L);
         return ((dkQuery) $result);
      } else {
         // Position 16 is createQuery(DKCQExpr); position 17 is the string/short/options form.
         RemoteCall call = ref.newCall(this, operations, 16, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(expr);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // The returned dkQuery is read as one object and cast.
            return ((dkQuery) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards createQuery built from a command string, a short language code and parameters.
    */
   public dkQuery createQuery(String command, short language, DKNVPair[] params)
throws DKException, RemoteException, Exception
   {
      if (useNewInvoke) {
         // The Method used here comes from dkRemoteQueryManager, not dkRemoteDatastore, as
         // resolved in the static block. The language short is boxed into a Short.
         Object $result = ref.invoke(this, $method_createQuery_17, (new Object[] {
         command, new Short(language), params}), -3226812685792682254L);
         return ((dkQuery) $result);
      } else {
         // Position 17 is createQuery(String, short, DKNVPair[]).
         RemoteCall call = ref.newCall(this, operations, 17, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(command);
            // The language code is written as a two-byte short, between the command string and the
            // parameter array.
            out.writeShort(language);
            // The parameter array is written last, as one object.
            out.writeObject(params);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkQuery) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards datastoreDef with no arguments and returns the dkDatastoreDef produced remotely.
    */
   public dkDatastoreDef datastoreDef()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Reflective call with no arguments; the result is cast to dkDatastoreDef.
         Object $result = ref.invoke(this, $method_datastoreDef_18, null, -6809741981394435736L);
         return ((dkDatastoreDef) $result);
      } else {
         // Position 18 is datastoreDef(); the request has no argument section.
         RemoteCall call = ref.newCall(this, operations, 18, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // The definition object is the whole reply payload.
            return ((dkDatastoreDef) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards datastoreName with no arguments and returns a String. Only Exception and
    * RemoteException are declared.
    */
   public String datastoreName()
      throws Exception, RemoteException
   {
      if (useNewInvoke) {
         // The result is cast from Object to String; a null reply passes the cast as null.
         Object $result = ref.invoke(this, $method_datastoreName_19, null, 6580713408917705078L);
         return ((String) $result);
      } else {
         // Position 19 is datastoreName().
         RemoteCall call = ref.newCall(this, operations, 19, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // The returned String is read with readObject, which also covers a null return.
            return ((String) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards datastoreType with no arguments and returns a String.
    */
   public String datastoreType()
      throws Exception, RemoteException
   {
      if (useNewInvoke) {
         // Reflective call with null arguments; the result is cast to String.
         Object $result = ref.invoke(this, $method_datastoreType_20, null, -432215258384019030L);
         return ((String) $result);
      } else {
         // Position 20 is datastoreType(), the last entry before the deleteObject group.
         RemoteCall call = ref.newCall(this, operations, 20, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((String) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards the single-argument deleteObject and expects no result.
    */
   public void deleteObject(dkDataObject dataObject)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The data object is the only reflective argument; nothing is returned.
         ref.invoke(this, $method_deleteObject_21, (new Object[] {dataObject}), -4897349919443472508L);
      } else {
         // Position 21 is deleteObject(dkDataObject).
         RemoteCall call = ref.newCall(this, operations, 21, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         // Waits for the remote delete to finish; remote errors are raised from here.
         ref.invoke(call);
         // Released immediately, since a void operation has nothing to read.
         ref.done(call);
      }
   }
   
   /**
    * deleteObject with an int option.
    */
   public void deleteObject(dkDataObject dataObject, int option)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The option is boxed into an Integer after the data object.
         ref.invoke(this, $method_deleteObject_22, (new Object[] {dataObject, new Integer(option)
        }), -4049670275465301404L);
      } else {
         // Position 22 is deleteObject(dkDataObject, int). The data object is written first, then
         // the option with writeInt.
         RemoteCall call = ref.newCall(this, operations, 22, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeInt(option);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * deleteObject with name/value options.
    */
   public void deleteObject(dkDataObject dataObject, DKNVPair[] options)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The options array travels as the second reflective argument, unspread.
         ref.invoke(this, $method_deleteObject_23, (new Object[] {dataObject, options}
        ), -8472202775001155342L);
      } else {
         // Position 23 is deleteObject(dkDataObject, DKNVPair[]). Both arguments are written with
         // writeObject.
         RemoteCall call = ref.newCall(this, operations, 23, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeObject(options);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards deleteObjects for a whole collection, with no result.
    */
   public void deleteObjects(dkCollection collection)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // One reflective argument, the collection.
         ref.invoke(this, $method_deleteObjects_24, (new Object[] {collection}), 5225747915283510399L);
      } else {
         // Position 24 is deleteObjects(dkCollection).
         RemoteCall call = ref.newCall(this, operations, 24, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * deleteObjects with an int option.
    */
   public void deleteObjects(dkCollection collection, int option)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The collection and a boxed Integer option make up the argument array.
         ref.invoke(this, $method_deleteObjects_25, (new Object[] {collection, new Integer(option)
        }), -6002769492855575219L);
      } else {
         // Position 25 is deleteObjects(dkCollection, int). The option follows the collection as a
         // raw int.
         RemoteCall call = ref.newCall(this, operations, 25, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            out.writeInt(option);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * deleteObjects with name/value options.
    */
   public void deleteObjects(dkCollection collection, DKNVPair[] options)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The collection and options array are passed as two reflective arguments.
         ref.invoke(this, $method_deleteObjects_26, (new Object[] {collection, options}
        ), 6280345208693146257L);
      } else {
         // Position 26 is deleteObjects(dkCollection, DKNVPair[]).
         RemoteCall call = ref.newCall(this, operations, 26, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            out.writeObject(options);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards destroy with no arguments and no result.
    */
   public void destroy()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Reflective call with an empty argument list.
         ref.invoke(this, $method_destroy_27, null, 6818594404755407126L);
      } else {
         // Position 27 is destroy(). The call is created, invoked and released without any stream
         // access.
         RemoteCall call = ref.newCall(this, operations, 27, -4823214502427824215L);
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards disconnect with no arguments and no result.
    */
   public void disconnect()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // null arguments; the per-method hash alone identifies disconnect to the remote side.
         ref.invoke(this, $method_disconnect_28, null, 306233591116227310L);
      } else {
         // Position 28 is disconnect().
         RemoteCall call = ref.newCall(this, operations, 28, -4823214502427824215L);
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards evaluate for a DKCQExpr and returns whatever Object the remote side produces.
    */
   public Object evaluate(DKCQExpr expr)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Single reflective argument, the expression.
         Object $result = ref.invoke(this, $method_evaluate_29, (new Object[] {expr}
        ), -4901538783593599555L);
         // The cast to Object only restates the type; any result, including null, is returned as
         // is.
         return ((Object) $result);
      } else {
         // Position 29 is evaluate(DKCQExpr), the first of four evaluate overloads.
         RemoteCall call = ref.newCall(this, operations, 29, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(expr);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // The reply object is returned without any type check.
            return ((Object) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * evaluate for a dkQuery object; the result is an untyped Object.
    */
   public Object evaluate(dkQuery query)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The query object is the sole reflective argument.
         Object $result = ref.invoke(this, $method_evaluate_30, (new Object[] {query}
        ), 3192171081531551237L);
         return ((Object) $result);
      } else {
         // Position 30 is evaluate(dkQuery).
         RemoteCall call = ref.newCall(this, operations, 30, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(query);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((Object) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * evaluate for a dkSearchTemplate; the result is an untyped Object.
    */
   public Object evaluate(dkSearchTemplate template)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The template is the sole reflective argument.
         Object $result = ref.invoke(this, $method_evaluate_31, (new Object[] {template}
        ), -5034074103371764952L);
         return ((Object) $result);
      } else {
         // Position 31 is evaluate(dkSearchTemplate).
         RemoteCall call = ref.newCall(this, operations, 31, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(template);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((Object) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * evaluate taking a command string, a short language code and parameters.
    */
   public Object evaluate(String command, short language, DKNVPair[] params)
throws DKException, RemoteException, Exception
   {
      if (useNewInvoke) {
         // This Method comes from dkRemoteQueryEvaluator, per the static block. The short is boxed
         // into a Short.
         Object $result = ref.invoke(this, $method_evaluate_32, (new Object[] {
         command, new Short(language), params}), -6986839210583505971L);
         return ((Object) $result);
      } else {
         // Position 32 is evaluate(String, short, DKNVPair[]), the last evaluate entry.
         RemoteCall call = ref.newCall(this, operations, 32, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(command);
            // The language code is written as a two-byte short between the string and the array.
            out.writeShort(language);
            out.writeObject(params);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((Object) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards execute for a DKCQExpr and returns a dkRemoteResultSetCursor.
    */
   public dkRemoteResultSetCursor execute(DKCQExpr expr)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // One reflective argument; the result is cast to the cursor type named in this overload's
         // signature.
         Object $result = ref.invoke(this, $method_execute_33, (new Object[] {expr}
        ), 5863679754955943341L);
         return ((dkRemoteResultSetCursor) $result);
      } else {
         // Position 33 is execute(DKCQExpr), which returns dkRemoteResultSetCursor. The int-taking
         // overloads return dkRemoteRSCursor instead.
         RemoteCall call = ref.newCall(this, operations, 33, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(expr);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // The reply is cast to dkRemoteResultSetCursor; a reply of another type fails with
            // ClassCastException.
            return ((dkRemoteResultSetCursor) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * execute for a DKCQExpr plus an int option; the return type is dkRemoteRSCursor.
    */
   public dkRemoteRSCursor execute(DKCQExpr expr, int option)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The expression and a boxed Integer option form the argument array.
         Object $result = ref.invoke(this, $method_execute_34, (new Object[] {
         expr, new Integer(option)}), -6305371228731611792L);
         return ((dkRemoteRSCursor) $result);
      } else {
         // Position 34 is execute(DKCQExpr, int).
         RemoteCall call = ref.newCall(this, operations, 34, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(expr);
            out.writeInt(option);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // The reply is cast to dkRemoteRSCursor, the type recorded in the position 34
            // signature.
            return ((dkRemoteRSCursor) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * execute for a dkQuery; returns dkRemoteResultSetCursor.
    */
   public dkRemoteResultSetCursor execute(dkQuery query)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The query object is the sole reflective argument.
         Object $result = ref.invoke(this, $method_execute_35, (new Object[] {query}
        ), 1775306064858119762L);
         return ((dkRemoteResultSetCursor) $result);
      } else {
         // Position 35 is execute(dkQuery).
         RemoteCall call = ref.newCall(this, operations, 35, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(query);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkRemoteResultSetCursor) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * execute for a dkQuery with an int option; returns dkRemoteRSCursor.
    */
   public dkRemoteRSCursor execute(dkQuery query, int option)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The query and a boxed Integer option are passed.
         Object $result = ref.invoke(this, $method_execute_36, (new Object[] {
         query, new Integer(option)}), 1745938496414088308L);
         return ((dkRemoteRSCursor) $result);
      } else {
         // Position 36 is execute(dkQuery, int). The option is written after the query with
         // writeInt.
         RemoteCall call = ref.newCall(this, operations, 36, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(query);
            out.writeInt(option);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkRemoteRSCursor) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * execute for a search template with an int option. There is no one-argument template overload
    * in the table.
    */
   public dkRemoteRSCursor execute(dkSearchTemplate template, int option)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The template and a boxed Integer option are passed reflectively.
         Object $result = ref.invoke(this, $method_execute_37, (new Object[] {
         template, new Integer(option)}), -160737874052562587L);
         return ((dkRemoteRSCursor) $result);
      } else {
         // Position 37 is execute(dkSearchTemplate, int).
         RemoteCall call = ref.newCall(this, operations, 37, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(template);
            out.writeInt(option);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkRemoteRSCursor) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * execute from a command string, a short language code and parameters; returns
    * dkRemoteResultSetCursor.
    */
   public dkRemoteResultSetCursor execute(String command, short language, DKNVPair[] params)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Three reflective arguments, with the short boxed into a Short.
         Object $result = ref.invoke(this, $method_execute_38, (new Object[] {
         command, new Short(language), params}), 6500746228662190406L);
         return ((dkRemoteResultSetCursor) $result);
      } else {
         // Position 38 is execute(String, short, DKNVPair[]).
         RemoteCall call = ref.newCall(this, operations, 38, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(command);
            // The short is written as two bytes, between the command and the params array.
            out.writeShort(language);
            out.writeObject(params);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkRemoteResultSetCursor) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * execute with command, language, parameters and an int option; returns dkRemoteRSCursor.
    */
   public dkRemoteRSCursor execute(String command, short language, DKNVPair[] params, int option)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Four reflective arguments: string, boxed Short, array, boxed Integer, in that order.
         Object $result = ref.invoke(this, $method_execute_39, (new Object[] {command, 
                                                                              new Short(language), params, new Integer(option)}), 
                                                                              -4078169147429399314L);
         return ((dkRemoteRSCursor) $result);
      } else {
         // Position 39 is execute(String, short, DKNVPair[], int), the last execute entry.
         RemoteCall call = ref.newCall(this, operations, 39, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(command);
            out.writeShort(language);
            out.writeObject(params);
            // The int option is written last, after the params array, as four bytes.
            out.writeInt(option);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkRemoteRSCursor) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards executeWithCallback for a DKCQExpr together with a dkCallback, and expects no
    * result.
    */
   public void executeWithCallback(DKCQExpr expr, dkCallback callback)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The expression and the callback object are passed as two reflective arguments.
         ref.invoke(this, $method_executeWithCallback_40, (new Object[] {expr, 
                                                                         callback}), 7547717533975100110L);
      } else {
         // Position 40 is executeWithCallback(DKCQExpr, dkCallback).
         RemoteCall call = ref.newCall(this, operations, 40, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(expr);
            // The callback is written with writeObject like any other argument. How it reaches the
            // remote side depends on its own serialization.
            out.writeObject(callback);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         // Returns once the remote call completes. Any results are not read here, since the
         // operation is void.
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * executeWithCallback for a dkQuery and a dkCallback.
    */
   public void executeWithCallback(dkQuery query, dkCallback callback)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The query and callback are passed reflectively in parameter order.
         ref.invoke(this, $method_executeWithCallback_41, (new Object[] {query, 
                                                                         callback}), -6133320382099828962L);
      } else {
         // Position 41 is executeWithCallback(dkQuery, dkCallback).
         RemoteCall call = ref.newCall(this, operations, 41, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(query);
            out.writeObject(callback);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * executeWithCallback for a dkSearchTemplate and a dkCallback.
    */
   public void executeWithCallback(dkSearchTemplate template, dkCallback callback)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The template and callback are passed as two reflective arguments.
         ref.invoke(this, $method_executeWithCallback_42, (new Object[] {template, 
                                                                         callback}), 7816368286532135724L);
      } else {
         // Position 42 is executeWithCallback(dkSearchTemplate, dkCallback).
         RemoteCall call = ref.newCall(this, operations, 42, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(template);
            out.writeObject(callback);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * executeWithCallback from a command string, a short language code, parameters and a callback.
    */
   public void executeWithCallback(String command, short language, DKNVPair[] params, dkCallback callback)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Four reflective arguments, with the short boxed into a Short.
         ref.invoke(this, $method_executeWithCallback_43, (new Object[] {command, 
                                                                         new Short(language), params, callback}), 7671138173994978221L);
      } else {
         // Position 43 is executeWithCallback(String, short, DKNVPair[], dkCallback).
         RemoteCall call = ref.newCall(this, operations, 43, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(command);
            out.writeShort(language);
            out.writeObject(params);
            // The callback is written last, after the short and the params array.
            out.writeObject(callback);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards getClientId and returns a primitive int.
    */
   public int getClientId()
      throws Exception, RemoteException
   {
      if (useNewInvoke) {
         // The reflective path returns the primitive result boxed as an Integer.
         Object $result = ref.invoke(this, $method_getClientId_44, null, -4039637491932189335L);
         // Unboxes the Integer to produce the int result.
         return ((Integer) $result).intValue();
      } else {
         // Position 44 is getClientId().
         RemoteCall call = ref.newCall(this, operations, 44, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // The stream path reads a raw four-byte int. No object is deserialized, so only
            // IOException needs a catch.
            return in.readInt();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            // Releases the call after the int is read or the read fails.
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards getExtension by name and returns a dkExtension.
    */
   public dkExtension getExtension(String name)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The extension name is the sole reflective argument.
         Object $result = ref.invoke(this, $method_getExtension_45, (new Object[] {name}
        ), -1202369462260886465L);
         return ((dkExtension) $result);
      } else {
         // Position 45 is getExtension(String).
         RemoteCall call = ref.newCall(this, operations, 45, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // The reply is cast to dkExtension; a null reply stays null.
            return ((dkExtension) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards getMapping by mapping name and returns a dkSchemaMapping.
    */
   public dkSchemaMapping getMapping(String mappingName)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // One reflective argument, the mapping name.
         Object $result = ref.invoke(this, $method_getMapping_46, (new Object[] {mappingName}
        ), -493920700691296658L);
         return ((dkSchemaMapping) $result);
      } else {
         // Position 46 is getMapping(String). The name is written, the call invoked and the
         // mapping read back.
         RemoteCall call = ref.newCall(this, operations, 46, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(mappingName);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkSchemaMapping) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards getOption for an int key and returns an untyped Object.
    */
   public Object getOption(int option)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The option key is boxed into an Integer as the only argument.
         Object $result = ref.invoke(this, $method_getOption_47, (new Object[] {new Integer(option)
        }), 7518448976781376532L);
         return ((Object) $result);
      } else {
         // Position 47 is getOption(int).
         RemoteCall call = ref.newCall(this, operations, 47, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            // The key is written as a raw int.
            out.writeInt(option);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // The option value is returned as whatever object was sent back.
            return ((Object) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards handle for a type string and returns a DKHandle. DKException is not declared.
    */
   public DKHandle handle(String type)
      throws Exception, RemoteException
   {
      if (useNewInvoke) {
         // The type string is the sole reflective argument.
         Object $result = ref.invoke(this, $method_handle_48, (new Object[] {type}
        ), -340116417601111574L);
         return ((DKHandle) $result);
      } else {
         // Position 48 is handle(String).
         RemoteCall call = ref.newCall(this, operations, 48, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(type);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((DKHandle) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards isConnected and returns a primitive boolean.
    */
   public boolean isConnected()
      throws Exception, RemoteException
   {
      if (useNewInvoke) {
         // The reflective result arrives as a Boolean wrapper.
         Object $result = ref.invoke(this, $method_isConnected_49, null, -6715212809260116089L);
         // Unwraps the Boolean to produce the boolean result.
         return ((Boolean) $result).booleanValue();
      } else {
         // Position 49 is isConnected().
         RemoteCall call = ref.newCall(this, operations, 49, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // A single boolean byte is read from the reply; only IOException is possible.
            return in.readBoolean();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listAvailableServices and returns a String array.
    */
   public String[] listAvailableServices()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // No arguments; the result is cast to String[].
         Object $result = ref.invoke(this, $method_listAvailableServices_50, null, 
                                     -2734165739369276353L);
         return ((String[]) $result);
      } else {
         // Position 50 is listAvailableServices(); in operations the return type is written as
         // String with the array brackets after the parameter list.
         RemoteCall call = ref.newCall(this, operations, 50, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // The whole String array is read as one object, so a null or empty array both come
            // back unchanged.
            return ((String[]) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listDataSourceNames and returns a String array.
    */
   public String[] listDataSourceNames()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Reflective call with null arguments.
         Object $result = ref.invoke(this, $method_listDataSourceNames_51, null, -1884200969057569290L);
         return ((String[]) $result);
      } else {
         // Position 51 is listDataSourceNames().
         RemoteCall call = ref.newCall(this, operations, 51, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((String[]) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listDataSources and returns a dkCollection.
    */
   public dkCollection listDataSources()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The result is cast to dkCollection.
         Object $result = ref.invoke(this, $method_listDataSources_52, null, 214140621412041776L);
         return ((dkCollection) $result);
      } else {
         // Position 52 is listDataSources(). Nothing is written; the collection is read back.
         RemoteCall call = ref.newCall(this, operations, 52, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkCollection) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listEntities and returns a dkCollection.
    */
   public dkCollection listEntities()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // No arguments are sent; the returned collection is cast.
         Object $result = ref.invoke(this, $method_listEntities_53, null, 2204266883336753659L);
         return ((dkCollection) $result);
      } else {
         // Position 53 is listEntities().
         RemoteCall call = ref.newCall(this, operations, 53, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkCollection) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listEntityAttrNames for one entity name and returns a String array.
    */
   public String[] listEntityAttrNames(String entityName)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The entity name is the sole reflective argument.
         Object $result = ref.invoke(this, $method_listEntityAttrNames_54, (new Object[] {entityName}
        ), -5885240798136887466L);
         return ((String[]) $result);
      } else {
         // Position 54 is listEntityAttrNames(String).
         RemoteCall call = ref.newCall(this, operations, 54, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(entityName);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((String[]) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listEntityAttrs for one entity name and returns a dkCollection.
    */
   public dkCollection listEntityAttrs(String entityName)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The entity name is passed as a one-element argument array.
         Object $result = ref.invoke(this, $method_listEntityAttrs_55, (new Object[] {
         entityName}), -5748299266843041163L);
         return ((dkCollection) $result);
      } else {
         // Position 55 is listEntityAttrs(String).
         RemoteCall call = ref.newCall(this, operations, 55, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(entityName);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkCollection) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listEntityNames and returns a String array.
    */
   public String[] listEntityNames()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // null arguments; the result is cast to String[].
         Object $result = ref.invoke(this, $method_listEntityNames_56, null, -4808309470302790461L);
         return ((String[]) $result);
      } else {
         // Position 56 is listEntityNames().
         RemoteCall call = ref.newCall(this, operations, 56, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((String[]) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listExtensionNames and returns a String array.
    */
   public String[] listExtensionNames()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Reflective call with an empty argument list.
         Object $result = ref.invoke(this, $method_listExtensionNames_57, null, -1687122459112218537L);
         return ((String[]) $result);
      } else {
         // Position 57 is listExtensionNames().
         RemoteCall call = ref.newCall(this, operations, 57, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((String[]) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listMappingNames and returns a String array.
    */
   public String[] listMappingNames()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The result is cast to String[].
         Object $result = ref.invoke(this, $method_listMappingNames_58, null, -5978640827947243438L);
         return ((String[]) $result);
      } else {
         // Position 58 is listMappingNames().
         RemoteCall call = ref.newCall(this, operations, 58, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((String[]) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listSchema and returns an untyped Object.
    */
   public Object listSchema()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Any object returned remotely is passed through uncast.
         Object $result = ref.invoke(this, $method_listSchema_59, null, -3101341464165937253L);
         return ((Object) $result);
      } else {
         // Position 59 is listSchema().
         RemoteCall call = ref.newCall(this, operations, 59, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((Object) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listSchemaAttributes for one schema entry name and returns an untyped Object.
    */
   public Object listSchemaAttributes(String schemaEntry)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The schema entry string is the sole argument.
         Object $result = ref.invoke(this, $method_listSchemaAttributes_60, (new Object[] {schemaEntry}
        ), -4736182412896458274L);
         return ((Object) $result);
      } else {
         // Position 60 is listSchemaAttributes(String).
         RemoteCall call = ref.newCall(this, operations, 60, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(schemaEntry);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((Object) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listSearchTemplateNames and returns a String array.
    */
   public String[] listSearchTemplateNames()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // No arguments; the result is cast to String[].
         Object $result = ref.invoke(this, $method_listSearchTemplateNames_61, null, 
                                     -4934484204307462752L);
         return ((String[]) $result);
      } else {
         // Position 61 is listSearchTemplateNames(). It sorts before listSearchTemplates because
         // the table is in alphabetical order.
         RemoteCall call = ref.newCall(this, operations, 61, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((String[]) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listSearchTemplates and returns a dkCollection.
    */
   public dkCollection listSearchTemplates()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Reflective call with null arguments.
         Object $result = ref.invoke(this, $method_listSearchTemplates_62, null, -4971974980967027254L);
         return ((dkCollection) $result);
      } else {
         // Position 62 is listSearchTemplates().
         RemoteCall call = ref.newCall(this, operations, 62, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkCollection) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listSearchableEntities and returns a dkCollection.
    */
   public dkCollection listSearchableEntities()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // No arguments; the result is cast to dkCollection.
         Object $result = ref.invoke(this, $method_listSearchableEntities_63, null, 
                                     -5672096548828673490L);
         return ((dkCollection) $result);
      } else {
         // Position 63 is listSearchableEntities().
         RemoteCall call = ref.newCall(this, operations, 63, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkCollection) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listSearchableEntityNames and returns a String array.
    */
   public String[] listSearchableEntityNames()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Reflective call with an empty argument list.
         Object $result = ref.invoke(this, $method_listSearchableEntityNames_64, null, 
                                     -35418676746941602L);
         return ((String[]) $result);
      } else {
         // Position 64 is listSearchableEntityNames().
         RemoteCall call = ref.newCall(this, operations, 64, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((String[]) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards listServers and returns an untyped Object.
    */
   public Object listServers()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The result is returned without narrowing its type.
         Object $result = ref.invoke(this, $method_listServers_65, null, -7203008526544544644L);
         return ((Object) $result);
      } else {
         // Position 65 is listServers().
         RemoteCall call = ref.newCall(this, operations, 65, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((Object) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards registerMapping with a single DKNVPair and returns a String.
    */
   public String registerMapping(DKNVPair mapping)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // One DKNVPair, not an array, is the sole argument.
         Object $result = ref.invoke(this, $method_registerMapping_66, (new Object[] {mapping}
        ), 5128619204957764184L);
         return ((String) $result);
      } else {
         // Position 66 is registerMapping(DKNVPair).
         RemoteCall call = ref.newCall(this, operations, 66, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            // The pair is written as one object.
            out.writeObject(mapping);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // Reads back the String that the remote registration returns.
            return ((String) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards removeExtension by name, with no result.
    */
   public void removeExtension(String name)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The name is the only reflective argument.
         ref.invoke(this, $method_removeExtension_67, (new Object[] {name}), 
                                                      -2243322018182452874L);
      } else {
         // Position 67 is removeExtension(String). The name is written, the call invoked and then
         // released.
         RemoteCall call = ref.newCall(this, operations, 67, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards the single-argument retrieveObject and returns a dkDataObject.
    */
   public dkDataObject retrieveObject(dkDataObject dataObject)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The data object is the sole reflective argument; the reply is cast back to
         // dkDataObject.
         Object $result = ref.invoke(this, $method_retrieveObject_68, (new Object[] {dataObject}
        ), 7936705979453410986L);
         return ((dkDataObject) $result);
      } else {
         // Position 68 is retrieveObject(dkDataObject).
         RemoteCall call = ref.newCall(this, operations, 68, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkDataObject) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * retrieveObject with an int option.
    */
   public dkDataObject retrieveObject(dkDataObject dataObject, int option)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The data object and a boxed Integer option are passed.
         Object $result = ref.invoke(this, $method_retrieveObject_69, (new Object[] {
         dataObject, new Integer(option)}), 2551109732022887951L);
         return ((dkDataObject) $result);
      } else {
         // Position 69 is retrieveObject(dkDataObject, int). The option follows the object as a
         // raw int.
         RemoteCall call = ref.newCall(this, operations, 69, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeInt(option);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkDataObject) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * retrieveObject with name/value options.
    */
   public dkDataObject retrieveObject(dkDataObject dataObject, DKNVPair[] options)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The data object and options array are two reflective arguments.
         Object $result = ref.invoke(this, $method_retrieveObject_70, (new Object[] {
         dataObject, options}), -8634638120072081379L);
         return ((dkDataObject) $result);
      } else {
         // Position 70 is retrieveObject(dkDataObject, DKNVPair[]).
         RemoteCall call = ref.newCall(this, operations, 70, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeObject(options);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkDataObject) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards retrieveObjects for a whole collection and returns a dkCollection.
    */
   public dkCollection retrieveObjects(dkCollection collection)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // One reflective argument, the collection.
         Object $result = ref.invoke(this, $method_retrieveObjects_71, (new Object[] {collection}
        ), 6622100160043050303L);
         return ((dkCollection) $result);
      } else {
         // Position 71 is retrieveObjects(dkCollection).
         RemoteCall call = ref.newCall(this, operations, 71, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkCollection) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * retrieveObjects with an int option.
    */
   public dkCollection retrieveObjects(dkCollection collection, int option)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The collection and a boxed Integer option are passed reflectively.
         Object $result = ref.invoke(this, $method_retrieveObjects_72, (new Object[] {
         collection, new Integer(option)}), -8305601308576340825L);
         return ((dkCollection) $result);
      } else {
         // Position 72 is retrieveObjects(dkCollection, int).
         RemoteCall call = ref.newCall(this, operations, 72, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            out.writeInt(option);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkCollection) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * retrieveObjects with name/value options.
    */
   public dkCollection retrieveObjects(dkCollection collection, DKNVPair[] options)
throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The collection and options array form the argument array.
         Object $result = ref.invoke(this, $method_retrieveObjects_73, (new Object[] {
         collection, options}), -1207760462405807602L);
         return ((dkCollection) $result);
      } else {
         // Position 73 is retrieveObjects(dkCollection, DKNVPair[]).
         RemoteCall call = ref.newCall(this, operations, 73, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            out.writeObject(options);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((dkCollection) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards rollback with no arguments and no result.
    */
   public void rollback()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Reflective call with null arguments.
         ref.invoke(this, $method_rollback_74, null, -2202008398766919932L);
      } else {
         // Position 74 is rollback(). The call is created, invoked and released with no stream
         // access.
         RemoteCall call = ref.newCall(this, operations, 74, -4823214502427824215L);
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards setOption with an int key and an Object value, and expects no result.
    */
   public void setOption(int option, Object value)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The key is boxed into an Integer; the value is passed as is, including null.
         ref.invoke(this, $method_setOption_75, (new Object[] {new Integer(option), 
                                                               value}), -1434431034421719390L);
      } else {
         // Position 75 is setOption(int, Object).
         RemoteCall call = ref.newCall(this, operations, 75, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            // The key is written as a raw int, before the value.
            out.writeInt(option);
            // The value is serialized with writeObject, so it must be serializable for the stream
            // path to succeed; otherwise MarshalException is raised.
            out.writeObject(value);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards startTransaction with no arguments and no result.
    */
   public void startTransaction()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // Reflective call with an empty argument list.
         ref.invoke(this, $method_startTransaction_76, null, 4139808456167499104L);
      } else {
         // Position 76 is startTransaction().
         RemoteCall call = ref.newCall(this, operations, 76, -4823214502427824215L);
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards unRegisterMapping by mapping name, with no result.
    */
   public void unRegisterMapping(String mappingName)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The mapping name is the only argument.
         ref.invoke(this, $method_unRegisterMapping_77, (new Object[] {mappingName}), 
                                                        -1504635005178164843L);
      } else {
         // Position 77 is unRegisterMapping(String).
         RemoteCall call = ref.newCall(this, operations, 77, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(mappingName);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards the single-argument updateObject and expects no result.
    */
   public void updateObject(dkDataObject dataObject)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The data object is the sole reflective argument.
         ref.invoke(this, $method_updateObject_78, (new Object[] {dataObject}), 8167188795919223715L);
      } else {
         // Position 78 is updateObject(dkDataObject). The object is written, the call invoked and
         // then released.
         RemoteCall call = ref.newCall(this, operations, 78, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * updateObject with an int option.
    */
   public void updateObject(dkDataObject dataObject, int option)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The data object and a boxed Integer option are passed.
         ref.invoke(this, $method_updateObject_79, (new Object[] {dataObject, new Integer(option)
        }), -2173047490539352228L);
      } else {
         // Position 79 is updateObject(dkDataObject, int).
         RemoteCall call = ref.newCall(this, operations, 79, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeInt(option);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * updateObject with name/value options.
    */
   public void updateObject(dkDataObject dataObject, DKNVPair[] options)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The data object and options array are passed as two elements.
         ref.invoke(this, $method_updateObject_80, (new Object[] {dataObject, options}), 
                                                   4613273546172382553L);
      } else {
         // Position 80 is updateObject(dkDataObject, DKNVPair[]).
         RemoteCall call = ref.newCall(this, operations, 80, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(dataObject);
            out.writeObject(options);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards updateObjects for a whole collection, with no result.
    */
   public void updateObjects(dkCollection collection)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // One reflective argument, the collection.
         ref.invoke(this, $method_updateObjects_81, (new Object[] {collection}), 2728308295424462561L);
      } else {
         // Position 81 is updateObjects(dkCollection).
         RemoteCall call = ref.newCall(this, operations, 81, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * updateObjects with an int option.
    */
   public void updateObjects(dkCollection collection, int option)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The collection and a boxed Integer option are passed.
         ref.invoke(this, $method_updateObjects_82, (new Object[] {collection, new Integer(option)
        }), -4260641211632624088L);
      } else {
         // Position 82 is updateObjects(dkCollection, int).
         RemoteCall call = ref.newCall(this, operations, 82, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            out.writeInt(option);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * updateObjects with name/value options.
    */
   public void updateObjects(dkCollection collection, DKNVPair[] options)
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The collection and options array are passed reflectively.
         ref.invoke(this, $method_updateObjects_83, (new Object[] {collection, options}), 
                                                    1146890299664286796L);
      } else {
         // Position 83 is updateObjects(dkCollection, DKNVPair[]), the last of the update entries.
         RemoteCall call = ref.newCall(this, operations, 83, -4823214502427824215L);
         try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(collection);
            out.writeObject(options);
         } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
         }
         ref.invoke(call);
         ref.done(call);
      }
   }
   
   /**
    * Forwards userName and returns a String. Only Exception and RemoteException are declared.
    */
   public String userName()
      throws Exception, RemoteException
   {
      if (useNewInvoke) {
         // Reflective call with null arguments; the result is cast to String.
         Object $result = ref.invoke(this, $method_userName_84, null, -6055393106459378575L);
         return ((String) $result);
      } else {
         // Position 84 is userName().
         RemoteCall call = ref.newCall(this, operations, 84, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            return ((String) in.readObject());
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * Forwards validateConnection and returns a primitive short.
    */
   public short validateConnection()
      throws DKException, Exception, RemoteException
   {
      if (useNewInvoke) {
         // The reflective result arrives boxed as a Short.
         Object $result = ref.invoke(this, $method_validateConnection_85, null, 
                                     -7810095544839987513L);
         // Unwraps the Short to produce the short result.
         return ((Short) $result).shortValue();
      } else {
         // Position 85 is validateConnection(), the final entry of operations.
         RemoteCall call = ref.newCall(this, operations, 85, -4823214502427824215L);
         ref.invoke(call);
         try {
            ObjectInput in = call.getInputStream();
            // A raw two-byte short is read; with no object to deserialize, only IOException is
            // caught.
            return in.readShort();
         } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
         } finally {
            ref.done(call);
         }
      }
   }
   
   /**
    * No-argument constructor; it leaves the ref that RemoteStub's own no-argument constructor
    * sets. RemoteObject deserialization restores ref when a stub is read from a stream.
    */
   public DKRemoteDatastoreImpDD_Stub()
   {
   }
   
   /**
    * Binds the stub to the given RemoteRef, through which every remote method is forwarded.
    */
   public DKRemoteDatastoreImpDD_Stub(RemoteRef ref)
   {
      super(ref);
   }
   
   static {
      // Runs once when the class initializes and fixes useNewInvoke and the $method fields for all
      // instances. All instances share these statics.
      try {
         // probe for RemoteRef.invoke(Remote, Method, Object[], long); without it the old protocol is used
         Class cl = (class$java$rmi$server$RemoteRef == null ? 
                    (class$java$rmi$server$RemoteRef = class$("java.rmi.server.RemoteRef")) : class$java$rmi$server$RemoteRef);
         // getMethod throws NoSuchMethodException when RemoteRef lacks the four-argument invoke.
         // Control then jumps to the catch before any $method field is assigned.
         cl.getMethod("invoke", new Class[] {class$java$rmi$Remote == null ? 
                 (class$java$rmi$Remote = class$("java.rmi.Remote")) : class$java$rmi$Remote, class$java$lang$reflect$Method == null ? 
                 (class$java$lang$reflect$Method = class$("java.lang.reflect.Method")) : class$java$lang$reflect$Method, class$$Ljava$lang$Object == null ? 
                 (class$$Ljava$lang$Object = class$("[Ljava.lang.Object;")) : class$$Ljava$lang$Object, Long.TYPE});
         // The flag is set before the method lookups below. If any lookup throws
         // NoSuchMethodException, the catch clears it again and every method uses the index path.
         useNewInvoke = true;
         // Each lookup names the interface method and its exact parameter types: primitives as
         // Integer.TYPE or Short.TYPE, arrays by binary name. If a type differs from the declared
         // signature, getMethod throws and the flag is cleared.
         $method_addExtension_0 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("addExtension", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$com$ibm$mm$sdk$common$dkExtension == null ? 
                 (class$com$ibm$mm$sdk$common$dkExtension = class$("com.ibm.mm.sdk.common.dkExtension")) : class$com$ibm$mm$sdk$common$dkExtension});
         // The one-argument addObject is found by its single dkDataObject parameter, which
         // distinguishes it from the two overloads that follow.
         $method_addObject_1 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("addObject", new Class[] {class$com$ibm$mm$sdk$common$dkDataObject == null ? 
                 (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : class$com$ibm$mm$sdk$common$dkDataObject});
         // Integer.TYPE denotes the primitive int parameter, not java.lang.Integer, so this finds
         // addObject(dkDataObject, int).
         $method_addObject_2 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("addObject", new Class[] {class$com$ibm$mm$sdk$common$dkDataObject == null ? 
                 (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : class$com$ibm$mm$sdk$common$dkDataObject, Integer.TYPE});
         // The DKNVPair array type is resolved through its binary array name and cached for every
         // later options overload.
         $method_addObject_3 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("addObject", new Class[] {class$com$ibm$mm$sdk$common$dkDataObject == null ? 
                 (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : class$com$ibm$mm$sdk$common$dkDataObject, class$$Lcom$ibm$mm$sdk$common$DKNVPair == null ? 
                 (class$$Lcom$ibm$mm$sdk$common$DKNVPair = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) : class$$Lcom$ibm$mm$sdk$common$DKNVPair});
         $method_addObjects_4 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("addObjects", new Class[] {class$com$ibm$mm$sdk$common$dkCollection == null ? 
                 (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection});
         $method_addObjects_5 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("addObjects", new Class[] {class$com$ibm$mm$sdk$common$dkCollection == null ? 
                 (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection, Integer.TYPE});
         $method_addObjects_6 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("addObjects", new Class[] {class$com$ibm$mm$sdk$common$dkCollection == null ? 
                 (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection, class$$Lcom$ibm$mm$sdk$common$DKNVPair == null ? 
                 (class$$Lcom$ibm$mm$sdk$common$DKNVPair = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) : class$$Lcom$ibm$mm$sdk$common$DKNVPair});
         // Three entries of the same cached String class describe the three String parameters of
         // changePassword.
         $method_changePassword_7 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("changePassword", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String});
         // An empty Class array selects the no-argument clearCache, keeping it distinct from
         // clearCache(int) on the next line.
         $method_clearCache_8 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("clearCache", new Class[] {});
         // Resolves clearCache(int) through Integer.TYPE.
         $method_clearCache_9 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("clearCache", new Class[] {Integer.TYPE});
         $method_commit_10 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("commit", new Class[] {});
         $method_connect_11 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("connect", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String});
         // The three-parameter connectWithCredential: String, DKAuthenticationData, String.
         $method_connectWithCredential_12 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("connectWithCredential", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$com$ibm$mm$sdk$common$DKAuthenticationData == null ? 
                 (class$com$ibm$mm$sdk$common$DKAuthenticationData = class$("com.ibm.mm.sdk.common.DKAuthenticationData")) : class$com$ibm$mm$sdk$common$DKAuthenticationData, class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String});
         // The five-parameter connectWithCredential; the parameter order here must match the order
         // in which the stub method builds its argument array.
         $method_connectWithCredential_13 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("connectWithCredential", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$com$ibm$mm$sdk$common$DKAuthenticationData == null ? 
                 (class$com$ibm$mm$sdk$common$DKAuthenticationData = class$("com.ibm.mm.sdk.common.DKAuthenticationData")) : class$com$ibm$mm$sdk$common$DKAuthenticationData, class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String});
         // connection() has no parameters, so it is looked up with an empty Class array.
         $method_connection_14 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("connection", new Class[] {});
         $method_createDDO_15 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("createDDO", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, Integer.TYPE});
         $method_createQuery_16 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("createQuery", new Class[] {class$com$ibm$mm$sdk$common$DKCQExpr == null ? 
                 (class$com$ibm$mm$sdk$common$DKCQExpr = class$("com.ibm.mm.sdk.common.DKCQExpr")) : class$com$ibm$mm$sdk$common$DKCQExpr});
         // Resolved on dkRemoteQueryManager rather than dkRemoteDatastore, so the Method passed by
         // createQuery(String, short, DKNVPair[]) belongs to that type. Short.TYPE matches the
         // primitive short parameter.
         $method_createQuery_17 = (class$com$ibm$mm$sdk$remote$dkRemoteQueryManager == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteQueryManager = class$("com.ibm.mm.sdk.remote.dkRemoteQueryManager")) : class$com$ibm$mm$sdk$remote$dkRemoteQueryManager).getMethod("createQuery", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, Short.TYPE, class$$Lcom$ibm$mm$sdk$common$DKNVPair == null ? 
                 (class$$Lcom$ibm$mm$sdk$common$DKNVPair = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) : class$$Lcom$ibm$mm$sdk$common$DKNVPair});
         $method_datastoreDef_18 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("datastoreDef", new Class[] {});
         $method_datastoreName_19 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("datastoreName", new Class[] {});
         $method_datastoreType_20 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("datastoreType", new Class[] {});
         $method_deleteObject_21 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("deleteObject", new Class[] {class$com$ibm$mm$sdk$common$dkDataObject == null ? 
                 (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : class$com$ibm$mm$sdk$common$dkDataObject});
         $method_deleteObject_22 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("deleteObject", new Class[] {class$com$ibm$mm$sdk$common$dkDataObject == null ? 
                 (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : class$com$ibm$mm$sdk$common$dkDataObject, Integer.TYPE});
         $method_deleteObject_23 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("deleteObject", new Class[] {class$com$ibm$mm$sdk$common$dkDataObject == null ? 
                 (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : class$com$ibm$mm$sdk$common$dkDataObject, class$$Lcom$ibm$mm$sdk$common$DKNVPair == null ? 
                 (class$$Lcom$ibm$mm$sdk$common$DKNVPair = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) : class$$Lcom$ibm$mm$sdk$common$DKNVPair});
         $method_deleteObjects_24 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("deleteObjects", new Class[] {class$com$ibm$mm$sdk$common$dkCollection == null ? 
                 (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection});
         $method_deleteObjects_25 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("deleteObjects", new Class[] {class$com$ibm$mm$sdk$common$dkCollection == null ? 
                 (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection, Integer.TYPE});
         $method_deleteObjects_26 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("deleteObjects", new Class[] {class$com$ibm$mm$sdk$common$dkCollection == null ? 
                 (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection, class$$Lcom$ibm$mm$sdk$common$DKNVPair == null ? 
                 (class$$Lcom$ibm$mm$sdk$common$DKNVPair = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) : class$$Lcom$ibm$mm$sdk$common$DKNVPair});
         $method_destroy_27 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("destroy", new Class[] {});
         $method_disconnect_28 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("disconnect", new Class[] {});
         // The first of the evaluate lookups; the four overloads differ only in parameter types.
         $method_evaluate_29 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("evaluate", new Class[] {class$com$ibm$mm$sdk$common$DKCQExpr == null ? 
                 (class$com$ibm$mm$sdk$common$DKCQExpr = class$("com.ibm.mm.sdk.common.DKCQExpr")) : class$com$ibm$mm$sdk$common$DKCQExpr});
         $method_evaluate_30 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("evaluate", new Class[] {class$com$ibm$mm$sdk$common$dkQuery == null ? 
                 (class$com$ibm$mm$sdk$common$dkQuery = class$("com.ibm.mm.sdk.common.dkQuery")) : class$com$ibm$mm$sdk$common$dkQuery});
         $method_evaluate_31 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("evaluate", new Class[] {class$com$ibm$mm$sdk$common$dkSearchTemplate == null ? 
                 (class$com$ibm$mm$sdk$common$dkSearchTemplate = class$("com.ibm.mm.sdk.common.dkSearchTemplate")) : class$com$ibm$mm$sdk$common$dkSearchTemplate});
         // Resolved on dkRemoteQueryEvaluator rather than dkRemoteDatastore. The evaluate(String,
         // short, DKNVPair[]) stub passes this Method.
         $method_evaluate_32 = (class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator = class$("com.ibm.mm.sdk.remote.dkRemoteQueryEvaluator")) : class$com$ibm$mm$sdk$remote$dkRemoteQueryEvaluator).getMethod("evaluate", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, Short.TYPE, class$$Lcom$ibm$mm$sdk$common$DKNVPair == null ? 
                 (class$$Lcom$ibm$mm$sdk$common$DKNVPair = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) : class$$Lcom$ibm$mm$sdk$common$DKNVPair});
         // execute lookups follow the operations order from 33 to 39, one per overload.
         $method_execute_33 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("execute", new Class[] {class$com$ibm$mm$sdk$common$DKCQExpr == null ? 
                 (class$com$ibm$mm$sdk$common$DKCQExpr = class$("com.ibm.mm.sdk.common.DKCQExpr")) : class$com$ibm$mm$sdk$common$DKCQExpr});
         $method_execute_34 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("execute", new Class[] {class$com$ibm$mm$sdk$common$DKCQExpr == null ? 
                 (class$com$ibm$mm$sdk$common$DKCQExpr = class$("com.ibm.mm.sdk.common.DKCQExpr")) : class$com$ibm$mm$sdk$common$DKCQExpr, Integer.TYPE});
         $method_execute_35 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("execute", new Class[] {class$com$ibm$mm$sdk$common$dkQuery == null ? 
                 (class$com$ibm$mm$sdk$common$dkQuery = class$("com.ibm.mm.sdk.common.dkQuery")) : class$com$ibm$mm$sdk$common$dkQuery});
         $method_execute_36 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("execute", new Class[] {class$com$ibm$mm$sdk$common$dkQuery == null ? 
                 (class$com$ibm$mm$sdk$common$dkQuery = class$("com.ibm.mm.sdk.common.dkQuery")) : class$com$ibm$mm$sdk$common$dkQuery, Integer.TYPE});
         $method_execute_37 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("execute", new Class[] {class$com$ibm$mm$sdk$common$dkSearchTemplate == null ? 
                 (class$com$ibm$mm$sdk$common$dkSearchTemplate = class$("com.ibm.mm.sdk.common.dkSearchTemplate")) : class$com$ibm$mm$sdk$common$dkSearchTemplate, Integer.TYPE});
         $method_execute_38 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("execute", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, Short.TYPE, class$$Lcom$ibm$mm$sdk$common$DKNVPair == null ? 
                 (class$$Lcom$ibm$mm$sdk$common$DKNVPair = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) : class$$Lcom$ibm$mm$sdk$common$DKNVPair});
         $method_execute_39 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("execute", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, Short.TYPE, class$$Lcom$ibm$mm$sdk$common$DKNVPair == null ? 
                 (class$$Lcom$ibm$mm$sdk$common$DKNVPair = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) : class$$Lcom$ibm$mm$sdk$common$DKNVPair, Integer.TYPE});
         // The callback overloads each end with the dkCallback type, cached in its own class
         // field.
         $method_executeWithCallback_40 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("executeWithCallback", new Class[] {class$com$ibm$mm$sdk$common$DKCQExpr == null ? 
                 (class$com$ibm$mm$sdk$common$DKCQExpr = class$("com.ibm.mm.sdk.common.DKCQExpr")) : class$com$ibm$mm$sdk$common$DKCQExpr, class$com$ibm$mm$sdk$common$dkCallback == null ? 
                 (class$com$ibm$mm$sdk$common$dkCallback = class$("com.ibm.mm.sdk.common.dkCallback")) : class$com$ibm$mm$sdk$common$dkCallback});
         $method_executeWithCallback_41 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("executeWithCallback", new Class[] {class$com$ibm$mm$sdk$common$dkQuery == null ? 
                 (class$com$ibm$mm$sdk$common$dkQuery = class$("com.ibm.mm.sdk.common.dkQuery")) : class$com$ibm$mm$sdk$common$dkQuery, class$com$ibm$mm$sdk$common$dkCallback == null ? 
                 (class$com$ibm$mm$sdk$common$dkCallback = class$("com.ibm.mm.sdk.common.dkCallback")) : class$com$ibm$mm$sdk$common$dkCallback});
         $method_executeWithCallback_42 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("executeWithCallback", new Class[] {class$com$ibm$mm$sdk$common$dkSearchTemplate == null ? 
                 (class$com$ibm$mm$sdk$common$dkSearchTemplate = class$("com.ibm.mm.sdk.common.dkSearchTemplate")) : class$com$ibm$mm$sdk$common$dkSearchTemplate, class$com$ibm$mm$sdk$common$dkCallback == null ? 
                 (class$com$ibm$mm$sdk$common$dkCallback = class$("com.ibm.mm.sdk.common.dkCallback")) : class$com$ibm$mm$sdk$common$dkCallback});
         // The four-parameter executeWithCallback: String, short, DKNVPair[], dkCallback.
         $method_executeWithCallback_43 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("executeWithCallback", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String, Short.TYPE, class$$Lcom$ibm$mm$sdk$common$DKNVPair == null ? 
                 (class$$Lcom$ibm$mm$sdk$common$DKNVPair = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) : class$$Lcom$ibm$mm$sdk$common$DKNVPair, class$com$ibm$mm$sdk$common$dkCallback == null ? 
                 (class$com$ibm$mm$sdk$common$dkCallback = class$("com.ibm.mm.sdk.common.dkCallback")) : class$com$ibm$mm$sdk$common$dkCallback});
         // getClientId takes no parameters; its int return type plays no part in the lookup.
         $method_getClientId_44 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("getClientId", new Class[] {});
         $method_getExtension_45 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("getExtension", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String});
         $method_getMapping_46 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("getMapping", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String});
         $method_getOption_47 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("getOption", new Class[] {Integer.TYPE});
         $method_handle_48 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("handle", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String});
         $method_isConnected_49 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("isConnected", new Class[] {});
         $method_listAvailableServices_50 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listAvailableServices", new Class[] {});
         $method_listDataSourceNames_51 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listDataSourceNames", new Class[] {});
         $method_listDataSources_52 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listDataSources", new Class[] {});
         $method_listEntities_53 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listEntities", new Class[] {});
         $method_listEntityAttrNames_54 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listEntityAttrNames", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String});
         $method_listEntityAttrs_55 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listEntityAttrs", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String});
         $method_listEntityNames_56 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listEntityNames", new Class[] {});
         $method_listExtensionNames_57 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listExtensionNames", new Class[] {});
         $method_listMappingNames_58 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listMappingNames", new Class[] {});
         $method_listSchema_59 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listSchema", new Class[] {});
         $method_listSchemaAttributes_60 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listSchemaAttributes", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String});
         $method_listSearchTemplateNames_61 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listSearchTemplateNames", new Class[] {});
         $method_listSearchTemplates_62 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listSearchTemplates", new Class[] {});
         $method_listSearchableEntities_63 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listSearchableEntities", new Class[] {});
         $method_listSearchableEntityNames_64 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listSearchableEntityNames", new Class[] {});
         $method_listServers_65 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("listServers", new Class[] {});
         // The plain DKNVPair class, not the array type used by the options overloads, because
         // registerMapping takes a single pair.
         $method_registerMapping_66 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("registerMapping", new Class[] {class$com$ibm$mm$sdk$common$DKNVPair == null ? 
                 (class$com$ibm$mm$sdk$common$DKNVPair = class$("com.ibm.mm.sdk.common.DKNVPair")) : class$com$ibm$mm$sdk$common$DKNVPair});
         $method_removeExtension_67 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("removeExtension", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String});
         $method_retrieveObject_68 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("retrieveObject", new Class[] {class$com$ibm$mm$sdk$common$dkDataObject == null ? 
                 (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : class$com$ibm$mm$sdk$common$dkDataObject});
         $method_retrieveObject_69 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("retrieveObject", new Class[] {class$com$ibm$mm$sdk$common$dkDataObject == null ? 
                 (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : class$com$ibm$mm$sdk$common$dkDataObject, Integer.TYPE});
         $method_retrieveObject_70 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("retrieveObject", new Class[] {class$com$ibm$mm$sdk$common$dkDataObject == null ? 
                 (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : class$com$ibm$mm$sdk$common$dkDataObject, class$$Lcom$ibm$mm$sdk$common$DKNVPair == null ? 
                 (class$$Lcom$ibm$mm$sdk$common$DKNVPair = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) : class$$Lcom$ibm$mm$sdk$common$DKNVPair});
         $method_retrieveObjects_71 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("retrieveObjects", new Class[] {class$com$ibm$mm$sdk$common$dkCollection == null ? 
                 (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection});
         $method_retrieveObjects_72 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("retrieveObjects", new Class[] {class$com$ibm$mm$sdk$common$dkCollection == null ? 
                 (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection, Integer.TYPE});
         $method_retrieveObjects_73 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("retrieveObjects", new Class[] {class$com$ibm$mm$sdk$common$dkCollection == null ? 
                 (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection, class$$Lcom$ibm$mm$sdk$common$DKNVPair == null ? 
                 (class$$Lcom$ibm$mm$sdk$common$DKNVPair = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) : class$$Lcom$ibm$mm$sdk$common$DKNVPair});
         $method_rollback_74 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("rollback", new Class[] {});
         // setOption's value parameter is Object, so java.lang.Object is resolved here alongside
         // Integer.TYPE.
         $method_setOption_75 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("setOption", new Class[] {Integer.TYPE, class$java$lang$Object == null ? 
                 (class$java$lang$Object = class$("java.lang.Object")) : class$java$lang$Object});
         $method_startTransaction_76 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("startTransaction", new Class[] {});
         $method_unRegisterMapping_77 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("unRegisterMapping", new Class[] {class$java$lang$String == null ? 
                 (class$java$lang$String = class$("java.lang.String")) : class$java$lang$String});
         $method_updateObject_78 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("updateObject", new Class[] {class$com$ibm$mm$sdk$common$dkDataObject == null ? 
                 (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : class$com$ibm$mm$sdk$common$dkDataObject});
         $method_updateObject_79 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("updateObject", new Class[] {class$com$ibm$mm$sdk$common$dkDataObject == null ? 
                 (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : class$com$ibm$mm$sdk$common$dkDataObject, Integer.TYPE});
         $method_updateObject_80 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("updateObject", new Class[] {class$com$ibm$mm$sdk$common$dkDataObject == null ? 
                 (class$com$ibm$mm$sdk$common$dkDataObject = class$("com.ibm.mm.sdk.common.dkDataObject")) : class$com$ibm$mm$sdk$common$dkDataObject, class$$Lcom$ibm$mm$sdk$common$DKNVPair == null ? 
                 (class$$Lcom$ibm$mm$sdk$common$DKNVPair = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) : class$$Lcom$ibm$mm$sdk$common$DKNVPair});
         $method_updateObjects_81 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("updateObjects", new Class[] {class$com$ibm$mm$sdk$common$dkCollection == null ? 
                 (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection});
         $method_updateObjects_82 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("updateObjects", new Class[] {class$com$ibm$mm$sdk$common$dkCollection == null ? 
                 (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection, Integer.TYPE});
         $method_updateObjects_83 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("updateObjects", new Class[] {class$com$ibm$mm$sdk$common$dkCollection == null ? 
                 (class$com$ibm$mm$sdk$common$dkCollection = class$("com.ibm.mm.sdk.common.dkCollection")) : class$com$ibm$mm$sdk$common$dkCollection, class$$Lcom$ibm$mm$sdk$common$DKNVPair == null ? 
                 (class$$Lcom$ibm$mm$sdk$common$DKNVPair = class$("[Lcom.ibm.mm.sdk.common.DKNVPair;")) : class$$Lcom$ibm$mm$sdk$common$DKNVPair});
         $method_userName_84 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("userName", new Class[] {});
         // The last lookup. Reaching the end of the try leaves useNewInvoke true with all 86
         // Method fields set.
         $method_validateConnection_85 = (class$com$ibm$mm$sdk$remote$dkRemoteDatastore == null ? 
         (class$com$ibm$mm$sdk$remote$dkRemoteDatastore = class$("com.ibm.mm.sdk.remote.dkRemoteDatastore")) : class$com$ibm$mm$sdk$remote$dkRemoteDatastore).getMethod("validateConnection", new Class[] {});
      } catch (NoSuchMethodException e) {
         // Falls back to the operation-index protocol for every method. Fields assigned before a
         // failing lookup keep their values, but no method reads them while the flag is false.
         useNewInvoke = false;
      }
   }
}
