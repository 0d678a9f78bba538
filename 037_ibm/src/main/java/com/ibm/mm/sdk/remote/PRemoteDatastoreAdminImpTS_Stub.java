/*
 * Client-side RMI stub that forwards each call on the PRemoteDatastoreAdminTS remote interface to
 * a server object through the inherited RemoteRef. The calls cover admin tasks on collections,
 * indexes, document models and indexing rules. A static initializer decides once per class load
 * which wire protocol every method uses. If RemoteRef offers the reflective invoke(Remote, Method,
 * Object[], long) and every Method lookup succeeds, each call goes through that single invoke with
 * a per-method hash. Otherwise each method opens a RemoteCall by its index in the operations
 * table, writes its arguments in declaration order, invokes, reads any return value and releases
 * the call with done. No state is kept besides the static tables and the inherited reference.
 */
package com.ibm.mm.sdk.remote;

/**
 * Final class that implements the remote interface, so callers can hold it as
 * PRemoteDatastoreAdminTS. Every method body only marshals and forwards, with no local logic or
 * caching.
 */
public final class PRemoteDatastoreAdminImpTS_Stub extends java.rmi.server.RemoteStub implements com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS, java.rmi.Remote {
    /**
     * Signature table for the older protocol. The position of each entry is the operation number
     * passed to newCall, so getDocModel is index 6 and startUpdateIndex is index 17. The order
     * must match the table the server side expects, which here is alphabetical by method name.
     * Inserting or reordering entries would make the server run a different method than the one
     * called.
     */
    private static final java.rmi.server.Operation[] operations = { 
        new java.rmi.server.Operation("void clearIndex(java.lang.String)"), 
        new java.rmi.server.Operation("void clearScheduledDocuments(java.lang.String)"), 
        new java.rmi.server.Operation("void createDocModel(java.lang.String, com.ibm.mm.sdk.common.DKDocModelTS)"), 
        new java.rmi.server.Operation("void deleteDocModel(java.lang.String, int, java.lang.String)"), 
        new java.rmi.server.Operation("void deleteIndexingDocMessages(java.lang.String)"), 
        new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"), 
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDocModelTS getDocModel(java.lang.String, int, java.lang.String)"), 
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKIndexFuncStatusTS getIndexFunctionStatus(java.lang.String, int)"), 
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection getIndexingDocMessages(java.lang.String)"), 
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKIndexingRulesTS getIndexingRules(java.lang.String)"), 
        new java.rmi.server.Operation("java.lang.String getName()"), 
        new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listDocModels(java.lang.String)"), 
        new java.rmi.server.Operation("void reorgIndex(java.lang.String)"), 
        new java.rmi.server.Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"), 
        new java.rmi.server.Operation("void setIndexFunctionStatus(java.lang.String, int, int)"), 
        new java.rmi.server.Operation("void setIndexingRules(com.ibm.mm.sdk.common.DKIndexingRulesTS)"), 
        new java.rmi.server.Operation("void setName(java.lang.String)"), 
        new java.rmi.server.Operation("void startUpdateIndex(java.lang.String)") 
    };
    
    /**
     * Interface hash sent with every newCall in the older protocol. It must agree with the value
     * the server expects for this interface.
     */
    private static final long interfaceHash = -4359306909360900761L;
    
    /**
     * Serialization version of the stub class itself, which matters because stubs are passed
     * between JVMs as serialized objects.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Written only by the static initializer and read by every method to choose the protocol. It
     * is false when the runtime's RemoteRef lacks the reflective invoke or when any interface
     * method lookup fails.
     */
    private static boolean useNewInvoke;
    /**
     * Method handles for the reflective protocol, numbered in the same order as the operations
     * table. They stay null when useNewInvoke is false, and every method then takes the other
     * branch without reading them.
     */
    private static java.lang.reflect.Method $method_clearIndex_0;
    private static java.lang.reflect.Method $method_clearScheduledDocuments_1;
    private static java.lang.reflect.Method $method_createDocModel_2;
    private static java.lang.reflect.Method $method_deleteDocModel_3;
    private static java.lang.reflect.Method $method_deleteIndexingDocMessages_4;
    private static java.lang.reflect.Method $method_getDatastore_5;
    private static java.lang.reflect.Method $method_getDocModel_6;
    private static java.lang.reflect.Method $method_getIndexFunctionStatus_7;
    private static java.lang.reflect.Method $method_getIndexingDocMessages_8;
    private static java.lang.reflect.Method $method_getIndexingRules_9;
    private static java.lang.reflect.Method $method_getName_10;
    private static java.lang.reflect.Method $method_listDocModels_11;
    private static java.lang.reflect.Method $method_reorgIndex_12;
    private static java.lang.reflect.Method $method_setDatastore_13;
    private static java.lang.reflect.Method $method_setIndexFunctionStatus_14;
    private static java.lang.reflect.Method $method_setIndexingRules_15;
    private static java.lang.reflect.Method $method_setName_16;
    private static java.lang.reflect.Method $method_startUpdateIndex_17;
    
    static {
        try {
            // Probe only: the returned Method is discarded. The lookup throws
            // NoSuchMethodException on a runtime without the four-argument invoke, and that
            // exception lands in the catch below.
            java.lang.Class.forName("java.rmi.server.RemoteRef").getMethod("invoke", new java.lang.Class[] {
                java.lang.Class.forName("java.rmi.Remote"),
                java.lang.Class.forName("java.lang.reflect.Method"),
                java.lang.Class.forName("[Ljava.lang.Object;"),
                Long.TYPE
            });
            // Set before the interface lookups, so a NoSuchMethodException from any of the lookups
            // below still resets it to false in the catch. The reflective protocol is used only
            // when every handle was found.
            useNewInvoke = true;
            // Each handle names the method by its parameter classes. Primitive int parameters use
            // Integer.TYPE, so a lookup such as the one for deleteDocModel finds the int
            // signature, not one taking Integer.
            $method_clearIndex_0 = java.lang.Class.forName("com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS").getMethod("clearIndex", new java.lang.Class[] {java.lang.Class.forName("java.lang.String")});
            $method_clearScheduledDocuments_1 = java.lang.Class.forName("com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS").getMethod("clearScheduledDocuments", new java.lang.Class[] {java.lang.Class.forName("java.lang.String")});
            $method_createDocModel_2 = java.lang.Class.forName("com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS").getMethod("createDocModel", new java.lang.Class[] {java.lang.Class.forName("java.lang.String"), java.lang.Class.forName("com.ibm.mm.sdk.common.DKDocModelTS")});
            $method_deleteDocModel_3 = java.lang.Class.forName("com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS").getMethod("deleteDocModel", new java.lang.Class[] {java.lang.Class.forName("java.lang.String"), Integer.TYPE, java.lang.Class.forName("java.lang.String")});
            $method_deleteIndexingDocMessages_4 = java.lang.Class.forName("com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS").getMethod("deleteIndexingDocMessages", new java.lang.Class[] {java.lang.Class.forName("java.lang.String")});
            // The handle for getDatastore is taken from dkRemoteDSExtension, as is setDatastore's
            // below, while getName and setName come from dkRemoteExtension. If the named interface
            // no longer has the method, the NoSuchMethodException switches the whole class to the
            // older protocol.
            $method_getDatastore_5 = java.lang.Class.forName("com.ibm.mm.sdk.remote.dkRemoteDSExtension").getMethod("getDatastore", new java.lang.Class[] {});
            $method_getDocModel_6 = java.lang.Class.forName("com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS").getMethod("getDocModel", new java.lang.Class[] {java.lang.Class.forName("java.lang.String"), Integer.TYPE, java.lang.Class.forName("java.lang.String")});
            $method_getIndexFunctionStatus_7 = java.lang.Class.forName("com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS").getMethod("getIndexFunctionStatus", new java.lang.Class[] {java.lang.Class.forName("java.lang.String"), Integer.TYPE});
            $method_getIndexingDocMessages_8 = java.lang.Class.forName("com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS").getMethod("getIndexingDocMessages", new java.lang.Class[] {java.lang.Class.forName("java.lang.String")});
            $method_getIndexingRules_9 = java.lang.Class.forName("com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS").getMethod("getIndexingRules", new java.lang.Class[] {java.lang.Class.forName("java.lang.String")});
            $method_getName_10 = java.lang.Class.forName("com.ibm.mm.sdk.remote.dkRemoteExtension").getMethod("getName", new java.lang.Class[] {});
            $method_listDocModels_11 = java.lang.Class.forName("com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS").getMethod("listDocModels", new java.lang.Class[] {java.lang.Class.forName("java.lang.String")});
            $method_reorgIndex_12 = java.lang.Class.forName("com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS").getMethod("reorgIndex", new java.lang.Class[] {java.lang.Class.forName("java.lang.String")});
            $method_setDatastore_13 = java.lang.Class.forName("com.ibm.mm.sdk.remote.dkRemoteDSExtension").getMethod("setDatastore", new java.lang.Class[] {java.lang.Class.forName("com.ibm.mm.sdk.remote.dkRemoteDatastore")});
            $method_setIndexFunctionStatus_14 = java.lang.Class.forName("com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS").getMethod("setIndexFunctionStatus", new java.lang.Class[] {java.lang.Class.forName("java.lang.String"), Integer.TYPE, Integer.TYPE});
            $method_setIndexingRules_15 = java.lang.Class.forName("com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS").getMethod("setIndexingRules", new java.lang.Class[] {java.lang.Class.forName("com.ibm.mm.sdk.common.DKIndexingRulesTS")});
            $method_setName_16 = java.lang.Class.forName("com.ibm.mm.sdk.remote.dkRemoteExtension").getMethod("setName", new java.lang.Class[] {java.lang.Class.forName("java.lang.String")});
            $method_startUpdateIndex_17 = java.lang.Class.forName("com.ibm.mm.sdk.remote.PRemoteDatastoreAdminTS").getMethod("startUpdateIndex", new java.lang.Class[] {java.lang.Class.forName("java.lang.String")});
        } catch (java.lang.NoSuchMethodException e) {
            // Fallback: every method then uses newCall with the operations table and
            // interfaceHash.
            useNewInvoke = false;
        } catch (java.lang.ClassNotFoundException e) {
            // A missing class, such as the remote interface or a parameter type, cannot be
            // recovered from here. Rethrowing it as NoClassDefFoundError makes class
            // initialization fail, so the stub cannot be used at all.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * The no-argument form leaves the inherited ref unset. RemoteObject's deserialization restores
     * ref when a stub is read from a stream, and every method call sends through ref.
     */
    public PRemoteDatastoreAdminImpTS_Stub() {
        super();
    }
    
    /** Creates a client stub from a remote reference. */
    public PRemoteDatastoreAdminImpTS_Stub(java.rmi.server.RemoteRef ref) {
        // The given reference is stored in the inherited ref field that every method below sends
        // its calls through.
        super(ref);
    }
    
    /**
     * Void pattern shared by the other void methods: send the arguments, wait for the server to
     * finish and return nothing. Exceptions raised on the server reach the caller through
     * ref.invoke.
     */
    public void clearIndex(java.lang.String collectionName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            // The argument array follows the parameter order of the Method handle. The long is the
            // per-method hash the reflective invoke takes, and it must match the server's hash for
            // clearIndex.
            ref.invoke(this, $method_clearIndex_0, new java.lang.Object[] {collectionName}, 5582564590696435996L);
        } else {
            // Operation 0 is the clearIndex entry in the operations table.
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // Arguments go on the stream in the order the server reads them, so adding a
                // parameter means changing both sides.
                out.writeObject(collectionName);
            } catch (java.io.IOException e) {
                // Any stream failure while writing arguments is reported as MarshalException, a
                // RemoteException, so the caller sees a communication error rather than a plain
                // IOException.
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            // Sends the call and waits for the reply. A void operation reads nothing back, so done
            // follows at once.
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Same flow as clearIndex, using operation 1 and its own hash.
     */
    public void clearScheduledDocuments(java.lang.String collectionName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_clearScheduledDocuments_1, new java.lang.Object[] {collectionName}, -1243897673185627238L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collectionName);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Takes two object arguments. The older protocol writes collectionName first and then
     * docModelTS, matching operation 2's signature.
     */
    public void createDocModel(java.lang.String collectionName, com.ibm.mm.sdk.common.DKDocModelTS docModelTS) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_createDocModel_2, new java.lang.Object[] {collectionName, docModelTS}, -6402123560982341727L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collectionName);
                out.writeObject(docModelTS);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Mixes objects and a primitive. The reflective path boxes dbAccessCtx into an Integer inside
     * the array, while the older path writes it with writeInt between the two strings.
     */
    public void deleteDocModel(java.lang.String collectionName, int dbAccessCtx, java.lang.String logon) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_deleteDocModel_3, new java.lang.Object[] {collectionName, new Integer(dbAccessCtx), logon}, -1666042544309975007L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collectionName);
                // Uses writeInt rather than writeObject because the operation signature declares
                // int. For example, a dbAccessCtx of 3 travels as four raw bytes, not as a
                // serialized Integer.
                out.writeInt(dbAccessCtx);
                out.writeObject(logon);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Single-string operation 4, with the same flow as clearIndex.
     */
    public void deleteIndexingDocMessages(java.lang.String collectionName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_deleteIndexingDocMessages_4, new java.lang.Object[] {collectionName}, -205669170066878189L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collectionName);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * No-argument call that returns a value: nothing is marshalled, and the server's reply is read
     * and cast to dkRemoteDatastore.
     */
    public com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore() throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            // A null array stands for an empty argument list in the reflective invoke. The
            // returned Object is cast, so a reply of another type throws ClassCastException here.
            java.lang.Object $result = ref.invoke(this, $method_getDatastore_5, null, 7091307979028327643L);
            return ((com.ibm.mm.sdk.remote.dkRemoteDatastore)$result);
        } else {
            // With no arguments, the older path skips getOutputStream and invokes straight after
            // newCall.
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 5, interfaceHash);
            ref.invoke(call);
            // Declared outside the try so it can be returned after finally has released the call.
            com.ibm.mm.sdk.remote.dkRemoteDatastore $result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                // The result is read as an object and then cast. The read comes after invoke so
                // that it sees the server's reply.
                Object $result_tmp = in.readObject();
                $result = (com.ibm.mm.sdk.remote.dkRemoteDatastore) $result_tmp;
            } catch (java.io.IOException e) {
                // Stream errors and unknown result classes during the read are both reported as
                // UnmarshalException.
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                // done sits in finally, so the call is released whether the result was read or
                // unmarshalling failed.
                ref.done(call);
            }
            return $result;
        }
    }
    
    /**
     * Combines the argument pattern of deleteDocModel with the result pattern of getDatastore;
     * operation 6 returns a DKDocModelTS.
     */
    public com.ibm.mm.sdk.common.DKDocModelTS getDocModel(java.lang.String collectionName, int dbAccessCtx, java.lang.String logon) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_getDocModel_6, new java.lang.Object[] {collectionName, new Integer(dbAccessCtx), logon}, 4923581807142087504L);
            return ((com.ibm.mm.sdk.common.DKDocModelTS)$result);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 6, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collectionName);
                out.writeInt(dbAccessCtx);
                out.writeObject(logon);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            com.ibm.mm.sdk.common.DKDocModelTS $result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result_tmp = in.readObject();
                $result = (com.ibm.mm.sdk.common.DKDocModelTS) $result_tmp;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return $result;
        }
    }
    
    /**
     * Takes a name and an int id. The reflective path boxes the id, while the older path writes it
     * with writeInt after the name and then reads a DKIndexFuncStatusTS back.
     */
    public com.ibm.mm.sdk.common.DKIndexFuncStatusTS getIndexFunctionStatus(java.lang.String indexFunctionName, int indexFunctionID) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_getIndexFunctionStatus_7, new java.lang.Object[] {indexFunctionName, new Integer(indexFunctionID)}, -4528571641782229598L);
            return ((com.ibm.mm.sdk.common.DKIndexFuncStatusTS)$result);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 7, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(indexFunctionName);
                out.writeInt(indexFunctionID);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            com.ibm.mm.sdk.common.DKIndexFuncStatusTS $result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result_tmp = in.readObject();
                $result = (com.ibm.mm.sdk.common.DKIndexFuncStatusTS) $result_tmp;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return $result;
        }
    }
    
    /**
     * Operation 8 sends one string and reads a dkCollection back, cast only to the collection
     * type.
     */
    public com.ibm.mm.sdk.common.dkCollection getIndexingDocMessages(java.lang.String collectionName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_getIndexingDocMessages_8, new java.lang.Object[] {collectionName}, 8889642965013908319L);
            return ((com.ibm.mm.sdk.common.dkCollection)$result);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 8, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collectionName);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            com.ibm.mm.sdk.common.dkCollection $result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result_tmp = in.readObject();
                $result = (com.ibm.mm.sdk.common.dkCollection) $result_tmp;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return $result;
        }
    }
    
    /**
     * Operation 9 sends one string and reads a DKIndexingRulesTS back, with the same
     * read-and-release steps as getDatastore.
     */
    public com.ibm.mm.sdk.common.DKIndexingRulesTS getIndexingRules(java.lang.String collectionName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_getIndexingRules_9, new java.lang.Object[] {collectionName}, -1563253567539047931L);
            return ((com.ibm.mm.sdk.common.DKIndexingRulesTS)$result);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 9, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collectionName);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            com.ibm.mm.sdk.common.DKIndexingRulesTS $result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result_tmp = in.readObject();
                $result = (com.ibm.mm.sdk.common.DKIndexingRulesTS) $result_tmp;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return $result;
        }
    }
    
    /**
     * Its handle comes from dkRemoteExtension. It uses the same no-argument read pattern as
     * getDatastore and returns the server's String.
     */
    public java.lang.String getName() throws java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_getName_10, null, 6317137956467216454L);
            return ((java.lang.String)$result);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 10, interfaceHash);
            ref.invoke(call);
            java.lang.String $result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result_tmp = in.readObject();
                $result = (java.lang.String) $result_tmp;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return $result;
        }
    }
    
    /**
     * Operation 11 sends the single String parameter email as its only argument and reads a
     * dkCollection back.
     */
    public com.ibm.mm.sdk.common.dkCollection listDocModels(java.lang.String email) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            java.lang.Object $result = ref.invoke(this, $method_listDocModels_11, new java.lang.Object[] {email}, 8039699424415416216L);
            return ((com.ibm.mm.sdk.common.dkCollection)$result);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 11, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(email);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            com.ibm.mm.sdk.common.dkCollection $result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                Object $result_tmp = in.readObject();
                $result = (com.ibm.mm.sdk.common.dkCollection) $result_tmp;
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return $result;
        }
    }
    
    /**
     * Operation 12 is void and follows the same flow as clearIndex.
     */
    public void reorgIndex(java.lang.String collectionName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_reorgIndex_12, new java.lang.Object[] {collectionName}, -819030981900826941L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 12, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collectionName);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Operation 13 sends the dkRemoteDatastore argument ds as an object and expects no result; its
     * handle comes from dkRemoteDSExtension.
     */
    public void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore ds) throws com.ibm.mm.sdk.common.DKException, java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_setDatastore_13, new java.lang.Object[] {ds}, 393784201024616964L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 13, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(ds);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Takes three arguments. Both ints are boxed in the reflective array and written with writeInt
     * in the older path, id before status, matching operation 14's signature.
     */
    public void setIndexFunctionStatus(java.lang.String indexFunctionName, int indexFunctionID, int statusForIndexFunction) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_setIndexFunctionStatus_14, new java.lang.Object[] {indexFunctionName, new Integer(indexFunctionID), new Integer(statusForIndexFunction)}, -918910567974326563L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 14, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(indexFunctionName);
                out.writeInt(indexFunctionID);
                // Order matters here: swapping these two writeInt calls would swap id and status
                // on the server with no error, since both are plain ints.
                out.writeInt(statusForIndexFunction);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Operation 15 sends only the rules object, with no separate collection name.
     */
    public void setIndexingRules(com.ibm.mm.sdk.common.DKIndexingRulesTS indexingRuleTS) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_setIndexingRules_15, new java.lang.Object[] {indexingRuleTS}, 7969250361430079115L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 15, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(indexingRuleTS);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }
    
    /**
     * Operation 16, with its handle taken from dkRemoteExtension. Unlike the admin operations, its
     * throws clause has no DKException.
     */
    public void setName(java.lang.String name) throws java.rmi.RemoteException, java.lang.Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_setName_16, new java.lang.Object[] {name}, 1344297395548290975L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 16, interfaceHash);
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
     * Operation 17, the last table entry, with the same void flow as clearIndex.
     */
    public void startUpdateIndex(java.lang.String collectionName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception, java.rmi.RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, $method_startUpdateIndex_17, new java.lang.Object[] {collectionName}, 8946349346047169582L);
        } else {
            java.rmi.server.RemoteCall call = ref.newCall(this, operations, 17, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(collectionName);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            // Releases the call after the invoke, which lets the remote reference clean up or
            // reuse the connection for later calls.
            ref.done(call);
        }
    }
    
}
