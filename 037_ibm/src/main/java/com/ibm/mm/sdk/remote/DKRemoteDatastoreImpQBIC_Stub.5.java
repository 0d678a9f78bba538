package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKImageRecordQBIC;
import java.rmi.Remote;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteStub;

// Remote stub methods that forward catalog, image, object, collection, mapping and connection
// calls to the server.
public final class DKRemoteDatastoreImpQBIC_Stub
extends RemoteStub
implements dkRemoteDatastoreQBIC, dkRemoteDatastore, Remote
{
    /**
     * Chooses the call protocol for every method in this stub. When true, each call goes through
     * ref.invoke with a reflected Method and that method's own hash. When false, the stub opens a
     * RemoteCall by operation number and the shared interface hash, and marshals the arguments
     * itself. Both paths of a method must reach the same server method.
     */
    private static boolean useNewInvoke;
    /**
     * Reflected handles, one per remote method, used only when useNewInvoke is set. The numeric
     * suffix equals the operation number the same method uses on the other path; for example,
     * listTextureImages is 88 in both. Overloads such as the three retrieveObject handles differ
     * only by parameter types, so each handle must resolve to the matching signature.
     */
    private static java.lang.reflect.Method $method_listTextureImages_88;
    private static java.lang.reflect.Method $method_listUsers_89;
    private static java.lang.reflect.Method $method_openCatalog_90;
    private static java.lang.reflect.Method $method_processImageQueue_91;
    private static java.lang.reflect.Method $method_processImages_92;
    private static java.lang.reflect.Method $method_queueImages_93;
    private static java.lang.reflect.Method $method_reCatalogImages_94;
    private static java.lang.reflect.Method $method_registerMapping_95;
    private static java.lang.reflect.Method $method_removeColorFeature_96;
    private static java.lang.reflect.Method $method_removeColorHistogramFeature_97;
    private static java.lang.reflect.Method $method_removeDrawFeature_98;
    private static java.lang.reflect.Method $method_removeExtension_99;
    private static java.lang.reflect.Method $method_removeTextureFeature_100;
    private static java.lang.reflect.Method $method_retrieveObject_101;
    private static java.lang.reflect.Method $method_retrieveObject_102;
    private static java.lang.reflect.Method $method_retrieveObject_103;
    private static java.lang.reflect.Method $method_retrieveObjects_104;
    private static java.lang.reflect.Method $method_retrieveObjects_105;
    private static java.lang.reflect.Method $method_retrieveObjects_106;
    private static java.lang.reflect.Method $method_rollback_107;
    private static java.lang.reflect.Method $method_setOption_108;
    private static java.lang.reflect.Method $method_startTransaction_109;
    private static java.lang.reflect.Method $method_unRegisterMapping_110;
    private static java.lang.reflect.Method $method_updateObject_111;
    private static java.lang.reflect.Method $method_updateObject_112;
    private static java.lang.reflect.Method $method_updateObject_113;
    private static java.lang.reflect.Method $method_updateObjects_114;
    private static java.lang.reflect.Method $method_updateObjects_115;
    private static java.lang.reflect.Method $method_updateObjects_116;
    private static java.lang.reflect.Method $method_updateServer_117;
    private static java.lang.reflect.Method $method_updateUser_118;
    private static java.lang.reflect.Method $method_userName_119;
    private static java.lang.reflect.Method $method_validateConnection_120;
    
    public Object listTextureImages() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // The argument array is null because the method takes no parameters. The long is the
            // method hash for this exact signature, and the server must know the same hash for the
            // call to be dispatched.
            Object $result = ref.invoke(this, $method_listTextureImages_88,
                    null, 7156708528161822828L);
            return $result;
        } else {
            // Operation 88 indexes the operations table and must match the server's numbering. The
            // second long is the interface hash, and it is the same for every operation in this
            // class. Renumbering or reordering methods shifts every operation after the change.
            RemoteCall call = ref.newCall(this, operations, 88, -6561429454546567144L);
            // Sends the request and waits for the reply. A remote failure is raised here, before
            // any return value is read.
            ref.invoke(call);
            // The outer finally releases the call whether reading the result succeeds or throws.
            try {
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    Object $result = (Object) in.readObject();
                    return ($result);
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                }
            } finally {
                ref.done(call);
            }
        }
    }
    
    public Object listUsers() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listUsers_89,
                    null, 4330783691087816945L);
            return $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 89, -6561429454546567144L);
            ref.invoke(call);
            try {
                try {
                    java.io.ObjectInput in = call.getInputStream();
                    Object $result = (Object) in.readObject();
                    return ($result);
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
                }
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Two strings are passed; nothing is returned.
     */
    public void openCatalog(java.lang.String s1, java.lang.String s2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_openCatalog_90,
                    new java.lang.Object[] {s1, s2}, 814913016850682264L);
        } else {
            // Arguments are written in declaration order, s1 then s2, and the server reads them
            // back in that order. Swapping the writes would swap the values it receives. A null
            // string is written as a null reference.
            RemoteCall call = ref.newCall(this, operations, 90, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(s1);
                out.writeObject(s2);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            // A void method has no reply to read, so done follows invoke directly.
            ref.done(call);
        }
    }
    
    /**
     * Takes no arguments; operation 91 alone selects the server method.
     */
    public void processImageQueue() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_processImageQueue_91,
                    null, 742780529876398789L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 91, -6561429454546567144L);
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void processImages(DKImageRecordQBIC[] images, int value) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // On this path the int is boxed to Integer. The other path writes it as a raw int with
            // writeInt, so the server expects a primitive int in that position.
            ref.invoke(this, $method_processImages_92,
                    new java.lang.Object[] {images, new Integer(value)}, 8910104893856722587L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 92, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // The array is serialized as one object, element records included, and a null
                // array goes as a null reference. If an element cannot be serialized, writeObject
                // throws an IOException, which surfaces as MarshalException.
                out.writeObject(images);
                // The int must follow the array, matching the order in which the parameters are
                // declared.
                out.writeInt(value);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Same wire layout as processImages, an image array then an int. Only operation 93 and the
     * method hash tell the two apart.
     */
    public void queueImages(com.ibm.mm.sdk.common.DKImageRecordQBIC[] images, int value) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_queueImages_93,
                    new java.lang.Object[] {images, new Integer(value)}, -3515213530731216039L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 93, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(images);
                out.writeInt(value);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * The only argument is a primitive int, written with writeInt.
     */
    public void reCatalogImages(int value) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_reCatalogImages_94,
                    new java.lang.Object[] {new Integer(value)}, 7565348341987837627L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 94, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeInt(value);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair pair) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_registerMapping_95,
                    new java.lang.Object[] {pair}, 5128619204957764184L);
            // A result that is not a String raises ClassCastException here; a null result passes
            // the cast.
            return ((java.lang.String) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 95, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(pair);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            // A single try is used here: its finally releases the call after the reply is read,
            // and also when unmarshalling fails.
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                return ((java.lang.String) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    public void removeColorFeature() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_removeColorFeature_96,
                    null, 3740611566854789746L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 96, -6561429454546567144L);
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void removeColorHistogramFeature() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_removeColorHistogramFeature_97,
                    null, 8383375849926398657L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 97, -6561429454546567144L);
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void removeDrawFeature() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_removeDrawFeature_98,
                    null, 1673354782238206810L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 98, -6561429454546567144L);
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * The name is sent as one serialized object, and nothing is returned.
     */
    public void removeExtension(java.lang.String name) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_removeExtension_99,
                    new java.lang.Object[] {name}, -2243322018182452874L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 99, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(name);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void removeTextureFeature() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_removeTextureFeature_100,
                    null, 6483023975374480114L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 100, -6561429454546567144L);
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * The three retrieveObject overloads use operations 101, 102 and 103, each with its own method
     * hash. The second argument decides which server method runs: none here, an int option, or a
     * DKNVPair array.
     */
    public com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject dataObject) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_retrieveObject_101,
                    new java.lang.Object[] {dataObject}, 7936705979453410986L);
            return ((com.ibm.mm.sdk.common.dkDataObject) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 101, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // The data object is sent by serialization, so the server works on its own copy.
                // The caller gets the server's result through the return value, not through this
                // argument.
                out.writeObject(dataObject);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                // The reply is cast to dkDataObject. Any other type raises ClassCastException
                // after done has released the call.
                return ((com.ibm.mm.sdk.common.dkDataObject) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    public com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject dataObject, int option) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_retrieveObject_102,
                    new java.lang.Object[] {dataObject, new Integer(option)}, 2551109732022887951L);
            return ((com.ibm.mm.sdk.common.dkDataObject) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 102, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(dataObject);
                // The option is written as a raw int after the object. Writing it first would
                // break the order the server reads in.
                out.writeInt(option);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                return ((com.ibm.mm.sdk.common.dkDataObject) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    public com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject dataObject, com.ibm.mm.sdk.common.DKNVPair[] pairs) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_retrieveObject_103,
                    new java.lang.Object[] {dataObject, pairs}, -8634638120072081379L);
            return ((com.ibm.mm.sdk.common.dkDataObject) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 103, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(dataObject);
                // The pairs array follows the data object, and a null array is sent as null.
                out.writeObject(pairs);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                return ((com.ibm.mm.sdk.common.dkDataObject) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * The retrieveObjects overloads mirror retrieveObject, taking a collection as the first
     * argument. They use operations 104 to 106.
     */
    public com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection collection) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_retrieveObjects_104,
                    new java.lang.Object[] {collection}, 6622100160043050303L);
            return ((com.ibm.mm.sdk.common.dkCollection) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 104, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collection);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                return ((com.ibm.mm.sdk.common.dkCollection) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    public com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection collection, int option) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_retrieveObjects_105,
                    new java.lang.Object[] {collection, new Integer(option)}, -8305601308576340825L);
            return ((com.ibm.mm.sdk.common.dkCollection) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 105, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collection);
                out.writeInt(option);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                return ((com.ibm.mm.sdk.common.dkCollection) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    public com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection collection, com.ibm.mm.sdk.common.DKNVPair[] pairs) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_retrieveObjects_106,
                    new java.lang.Object[] {collection, pairs}, -1207760462405807602L);
            return ((com.ibm.mm.sdk.common.dkCollection) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 106, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collection);
                out.writeObject(pairs);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                return ((com.ibm.mm.sdk.common.dkCollection) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Takes no arguments; operation 107 alone selects the server method.
     */
    public void rollback() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_rollback_107,
                    null, -2202008398766919932L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 107, -6561429454546567144L);
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * The option goes first as a raw int, then the value as an object. This matches the parameter
     * order, and the two types must stay in these positions.
     */
    public void setOption(int option, java.lang.Object value) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_setOption_108,
                    new java.lang.Object[] {new Integer(option), value}, -1434431034421719390L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 108, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeInt(option);
                out.writeObject(value);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Takes no arguments; operation 109 alone selects the server method.
     */
    public void startTransaction() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_startTransaction_109,
                    null, 4139808456167499104L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 109, -6561429454546567144L);
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * The name is the only argument, and nothing is returned.
     */
    public void unRegisterMapping(java.lang.String name) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_unRegisterMapping_110,
                    new java.lang.Object[] {name}, -1504635005178164843L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 110, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(name);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * The updateObject overloads use operations 111 to 113, and the second argument selects among
     * them. Since nothing is returned, changes the server makes to its copy of the object are not
     * sent back.
     */
    public void updateObject(com.ibm.mm.sdk.common.dkDataObject dataObject) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObject_111,
                    new java.lang.Object[] {dataObject}, 8167188795919223715L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 111, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(dataObject);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void updateObject(com.ibm.mm.sdk.common.dkDataObject dataObject, int option) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObject_112,
                    new java.lang.Object[] {dataObject, new Integer(option)}, -2173047490539352228L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 112, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(dataObject);
                out.writeInt(option);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void updateObject(com.ibm.mm.sdk.common.dkDataObject dataObject, com.ibm.mm.sdk.common.DKNVPair[] pairs) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObject_113,
                    new java.lang.Object[] {dataObject, pairs}, 4613273546172382553L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 113, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(dataObject);
                out.writeObject(pairs);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * The updateObjects overloads use operations 114 to 116, laid out like the updateObject
     * overloads but with a collection first.
     */
    public void updateObjects(com.ibm.mm.sdk.common.dkCollection collection) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObjects_114,
                    new java.lang.Object[] {collection}, 2728308295424462561L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 114, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collection);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void updateObjects(com.ibm.mm.sdk.common.dkCollection collection, int option) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObjects_115,
                    new java.lang.Object[] {collection, new Integer(option)}, -4260641211632624088L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 115, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collection);
                out.writeInt(option);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    public void updateObjects(com.ibm.mm.sdk.common.dkCollection collection, com.ibm.mm.sdk.common.DKNVPair[] pairs) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateObjects_116,
                    new java.lang.Object[] {collection, pairs}, 1146890299664286796L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 116, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collection);
                out.writeObject(pairs);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Written as s1, s2, then value as a raw int, matching the parameter order.
     */
    public void updateServer(java.lang.String s1, java.lang.String s2, int value) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateServer_117,
                    new java.lang.Object[] {s1, s2, new Integer(value)}, 8300893906942981875L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 117, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(s1);
                out.writeObject(s2);
                out.writeInt(value);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Two strings are written in parameter order, and nothing is returned.
     */
    public void updateUser(java.lang.String s1, java.lang.String s2) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_updateUser_118,
                    new java.lang.Object[] {s1, s2}, -8740576231608784538L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 118, -6561429454546567144L);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(s1);
                out.writeObject(s2);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Declares no DKException, unlike the other methods here, but still throws RemoteException and
     * Exception.
     */
    public java.lang.String userName() throws java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_userName_119,
                    null, -6055393106459378575L);
            return ((java.lang.String) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 119, -6561429454546567144L);
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result = (Object) in.readObject();
                return ((java.lang.String) $result);
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * On the reflective path invoke returns a Short wrapper, which is unwrapped. On the other path
     * the reply is a primitive short on the wire.
     */
    public short validateConnection() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_validateConnection_120,
                    null, -7810095544839987513L);
            return ((java.lang.Short) $result).shortValue();
        } else {
            RemoteCall call = ref.newCall(this, operations, 120, -6561429454546567144L);
            // A remote failure is raised here, before the reply is read.
            ref.invoke(call);
            try {
                java.io.ObjectInput in = call.getInputStream();
                // The short read from the stream is boxed to Short and unwrapped again on the next
                // line. readShort reads no class data, so only IOException needs handling.
                Object $result = (Object) in.readShort();
                return ((java.lang.Short) $result).shortValue();
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
}
