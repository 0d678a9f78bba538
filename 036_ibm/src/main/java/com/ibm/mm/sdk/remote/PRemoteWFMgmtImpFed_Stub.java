/*
 * Client-side proxy for a remote workflow-administration object. It forwards each call on
 * PRemoteWFMgmtExtFed, plus the name and datastore accessors, through the RemoteRef held in the
 * inherited ref field. A static initializer decides once per class load whether that reference
 * offers the reflective invoke(Remote, Method, Object[], long) form. If it does, every method
 * hands a cached Method object, its boxed arguments and a per-method hash to that single call and
 * casts the object it gets back. If not, each method opens a RemoteCall with newCall at its fixed
 * index in the operations table, writes its arguments to the call's output stream and runs
 * invoke(call), then reads any result from the input stream and releases the call with done.
 * Stream failures are wrapped as MarshalException on the way out and UnmarshalException on the way
 * back.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAlreadyCheckedOutException;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNotCheckedOutException;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKWorkFlowActionFed;
import com.ibm.mm.sdk.common.DKWorkFlowActionListFed;
import com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed;
import com.ibm.mm.sdk.common.DKWorkFlowDiagramFed;
import com.ibm.mm.sdk.common.DKWorkFlowEventFed;
import com.ibm.mm.sdk.common.DKWorkListAdminFed;
import com.ibm.mm.sdk.common.dkCollection;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Callers hold this object as PRemoteWFMgmtExtFed and never see which of the two protocols carries
 * a call. The class is final, so the fixed operation indices and cached Method objects below
 * cannot be disturbed by a subclass overriding one method.
 */
public final class PRemoteWFMgmtImpFed_Stub extends RemoteStub implements Remote, PRemoteWFMgmtExtFed {

    /**
     * Operation descriptors for the stream protocol, one per remote method, ordered by method name
     * and then by parameter type. Each method passes its fixed position here to newCall, so entry
     * 0 is addWorkFlowAction and entry 49 is updateWorkList. Inserting, removing or reordering an
     * entry changes which operation every later index names. The overloads listActionInList(long)
     * at 18 and listActionInList(String) at 19 are told apart on the stream path only by that
     * index.
     */
    private static final Operation[] operations = new Operation[] {
        new Operation("long addWorkFlowAction(com.ibm.mm.sdk.common.DKWorkFlowActionFed)"),
        new Operation("long addWorkFlowActionList(com.ibm.mm.sdk.common.DKWorkFlowActionListFed)"),
        new Operation("long addWorkFlowCollectionPoint(com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed)"),
        new Operation("long addWorkFlowDiagram(com.ibm.mm.sdk.common.DKWorkFlowDiagramFed)"),
        new Operation("long addWorkFlowEvent(com.ibm.mm.sdk.common.DKWorkFlowEventFed)"),
        new Operation("long addWorkList(com.ibm.mm.sdk.common.DKWorkListAdminFed)"),
        new Operation("void checkin(com.ibm.mm.sdk.common.DKWorkFlowDiagramFed)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowDiagramFed checkout(java.lang.String)"),
        new Operation("void delWorkFlowAction(java.lang.String)"),
        new Operation("void delWorkFlowActionList(java.lang.String)"),
        new Operation("void delWorkFlowCollectionPoint(com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed)"),
        new Operation("void delWorkFlowDiagram(java.lang.String)"),
        new Operation("void delWorkFlowEvent(java.lang.String)"),
        new Operation("void delWorkList(java.lang.String)"),
        new Operation("java.lang.String getCheckedOutUserid(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
        new Operation("java.lang.String getName()"),
        new Operation("java.lang.String getWorkListNames(java.lang.String)[]"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listActionInList(long)"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listActionInList(java.lang.String)"),
        new Operation("java.lang.String listWorkFlowActionListNames()[]"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlowActionLists()"),
        new Operation("java.lang.String listWorkFlowActionNames()[]"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlowActions()"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlowCollectionPoints()"),
        new Operation("java.lang.String listWorkFlowDiagramNames()[]"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlowDiagrams()"),
        new Operation("java.lang.String listWorkFlowEventActivityNames()[]"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlowEvents()"),
        new Operation("java.lang.String listWorkListNames()[]"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listWorkLists()"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowActionFed retrieveWorkFlowAction(long)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowActionFed retrieveWorkFlowAction(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowActionListFed retrieveWorkFlowActionList(long)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowActionListFed retrieveWorkFlowActionList(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowDiagramFed retrieveWorkFlowDiagram(long)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowDiagramFed retrieveWorkFlowDiagram(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowEventFed retrieveWorkFlowEvent(long)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkFlowEventFed retrieveWorkFlowEvent(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkListAdminFed retrieveWorkList(long)"),
        new Operation("com.ibm.mm.sdk.common.DKWorkListAdminFed retrieveWorkList(java.lang.String)"),
        new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
        new Operation("void setName(java.lang.String)"),
        new Operation("void unlockCheckedout(java.lang.String)"),
        new Operation("void updateWorkFlowAction(com.ibm.mm.sdk.common.DKWorkFlowActionFed)"),
        new Operation("long updateWorkFlowActionList(com.ibm.mm.sdk.common.DKWorkFlowActionListFed)"),
        new Operation("void updateWorkFlowCollectionPoint(com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed)"),
        new Operation("void updateWorkFlowDiagram(com.ibm.mm.sdk.common.DKWorkFlowDiagramFed)"),
        new Operation("void updateWorkFlowEvent(com.ibm.mm.sdk.common.DKWorkFlowEventFed)"),
        new Operation("void updateWorkList(com.ibm.mm.sdk.common.DKWorkListAdminFed)")
    };
    
    /**
     * Hash of the whole remote interface, passed unchanged to every newCall on the stream path as
     * the stub/skeleton interface hash, so the receiving side can reject a stub built against a
     * different interface. The reflective path never reads it and sends a per-method hash with
     * each invoke instead.
     */
    private static final long interfaceHash = -1206920359431188137L;
    /**
     * Fixed serialization version for stub instances, which travel by Java serialization as
     * RemoteObject subclasses. Changing the value makes stubs serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Protocol switch read at the top of every remote method. It is assigned only in the static
     * initializer, so all calls made through this class use the same protocol for as long as the
     * class stays loaded.
     */
    private static boolean useNewInvoke;
    /**
     * Method objects cached once by the static initializer and handed to the reflective invoke.
     * Only the useNewInvoke branch reads them. Some or all may stay null when the switch ends up
     * false, and the stream branch never touches them.
     */
    private static java.lang.reflect.Method addWorkFlowActionMethod;
    private static java.lang.reflect.Method addWorkFlowActionListMethod;
    private static java.lang.reflect.Method addWorkFlowCollectionPointMethod;
    private static java.lang.reflect.Method addWorkFlowDiagramMethod;
    private static java.lang.reflect.Method addWorkFlowEventMethod;
    private static java.lang.reflect.Method addWorkListMethod;
    private static java.lang.reflect.Method checkinMethod;
    private static java.lang.reflect.Method checkoutMethod;
    private static java.lang.reflect.Method delWorkFlowActionMethod;
    private static java.lang.reflect.Method delWorkFlowActionListMethod;
    private static java.lang.reflect.Method delWorkFlowCollectionPointMethod;
    private static java.lang.reflect.Method delWorkFlowDiagramMethod;
    private static java.lang.reflect.Method delWorkFlowEventMethod;
    private static java.lang.reflect.Method delWorkListMethod;
    private static java.lang.reflect.Method getCheckedOutUseridMethod;
    /**
     * getDatastoreMethod, getNameMethod and their setters are looked up on dkRemoteDSExtension and
     * dkRemoteExtension rather than on PRemoteWFMgmtExtFed, as the static initializer shows.
     */
    private static java.lang.reflect.Method getDatastoreMethod;
    private static java.lang.reflect.Method getNameMethod;
    private static java.lang.reflect.Method getWorkListNamesMethod;
    /**
     * Each ById/ByName pair holds the two overloads sharing one remote name: one takes a long and
     * one takes a String. Each public overload must pass its own Method, or the reflective call
     * would name the other overload.
     */
    private static java.lang.reflect.Method listActionInListByIdMethod;
    private static java.lang.reflect.Method listActionInListByNameMethod;
    private static java.lang.reflect.Method listWorkFlowActionListNamesMethod;
    private static java.lang.reflect.Method listWorkFlowActionListsMethod;
    private static java.lang.reflect.Method listWorkFlowActionNamesMethod;
    private static java.lang.reflect.Method listWorkFlowActionsMethod;
    private static java.lang.reflect.Method listWorkFlowCollectionPointsMethod;
    private static java.lang.reflect.Method listWorkFlowDiagramNamesMethod;
    private static java.lang.reflect.Method listWorkFlowDiagramsMethod;
    private static java.lang.reflect.Method listWorkFlowEventActivityNamesMethod;
    private static java.lang.reflect.Method listWorkFlowEventsMethod;
    private static java.lang.reflect.Method listWorkListNamesMethod;
    private static java.lang.reflect.Method listWorkListsMethod;
    private static java.lang.reflect.Method retrieveWorkFlowActionByIdMethod;
    private static java.lang.reflect.Method retrieveWorkFlowActionByNameMethod;
    private static java.lang.reflect.Method retrieveWorkFlowActionListByIdMethod;
    private static java.lang.reflect.Method retrieveWorkFlowActionListByNameMethod;
    private static java.lang.reflect.Method retrieveWorkFlowDiagramByIdMethod;
    private static java.lang.reflect.Method retrieveWorkFlowDiagramByNameMethod;
    private static java.lang.reflect.Method retrieveWorkFlowEventByIdMethod;
    private static java.lang.reflect.Method retrieveWorkFlowEventByNameMethod;
    private static java.lang.reflect.Method retrieveWorkListByIdMethod;
    private static java.lang.reflect.Method retrieveWorkListByNameMethod;
    private static java.lang.reflect.Method setDatastoreMethod;
    private static java.lang.reflect.Method setNameMethod;
    private static java.lang.reflect.Method unlockCheckedoutMethod;
    private static java.lang.reflect.Method updateWorkFlowActionMethod;
    private static java.lang.reflect.Method updateWorkFlowActionListMethod;
    private static java.lang.reflect.Method updateWorkFlowCollectionPointMethod;
    private static java.lang.reflect.Method updateWorkFlowDiagramMethod;
    private static java.lang.reflect.Method updateWorkFlowEventMethod;
    private static java.lang.reflect.Method updateWorkListMethod;

    static {
        // Runs once during class initialization and must complete before any stub method can
        // execute. It fills either the whole reflective setup or leaves the class on the stream
        // protocol.
        try {
            // The method-based invoke protocol is used only when RemoteRef supports it
            Class remoteRefClass = loadClass("java.rmi.server.RemoteRef");
            // Probes for the four-argument invoke; only its existence matters, and the returned
            // Method is discarded. When it is absent, NoSuchMethodException skips every lookup
            // below and goes straight to the catch.
            remoteRefClass.getMethod("invoke",
                                            new Class[] {
            loadClass("java.rmi.Remote"),
                loadClass("java.lang.reflect.Method"),
                loadClass("[Ljava.lang.Object;"),
                long.class
            });
            // The flag is raised before the per-method lookups, so a NoSuchMethodException from
            // any later getMethod also lands in the catch and turns it off again. In that case
            // every call uses the stream path, even though some Method fields were already filled.
            useNewInvoke = true;
            // Most Method objects are resolved against this interface by exact name and parameter
            // types. A signature that does not match throws NoSuchMethodException rather than
            // picking a near match, which then disables the reflective protocol for every method.
            Class wfMgmtExtFedClass = loadClass("com.ibm.mm.sdk.remote.PRemoteWFMgmtExtFed");
            addWorkFlowActionMethod = 
                wfMgmtExtFedClass.getMethod("addWorkFlowAction", new Class[] {
                loadClass("com.ibm.mm.sdk.common.DKWorkFlowActionFed")
            });
            addWorkFlowActionListMethod = 
                wfMgmtExtFedClass.getMethod("addWorkFlowActionList", new Class[] {
                loadClass("com.ibm.mm.sdk.common.DKWorkFlowActionListFed")
            });
            addWorkFlowCollectionPointMethod = 
                wfMgmtExtFedClass.getMethod("addWorkFlowCollectionPoint", new Class[] {
                loadClass("com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed")
            });
            addWorkFlowDiagramMethod = 
                wfMgmtExtFedClass.getMethod("addWorkFlowDiagram", new Class[] {
                loadClass("com.ibm.mm.sdk.common.DKWorkFlowDiagramFed")
            });
            addWorkFlowEventMethod = 
                wfMgmtExtFedClass.getMethod("addWorkFlowEvent", new Class[] {
                loadClass("com.ibm.mm.sdk.common.DKWorkFlowEventFed")
            });
            addWorkListMethod = 
                wfMgmtExtFedClass.getMethod("addWorkList", new Class[] {
                loadClass("com.ibm.mm.sdk.common.DKWorkListAdminFed")
            });
            // checkin is resolved with a DKWorkFlowDiagramFed parameter while checkout takes a
            // String, mirroring the two public methods that use these fields.
            checkinMethod = 
                wfMgmtExtFedClass.getMethod("checkin", new Class[] {
                loadClass("com.ibm.mm.sdk.common.DKWorkFlowDiagramFed")
            });
            checkoutMethod = 
                wfMgmtExtFedClass.getMethod("checkout", new Class[] {
                loadClass("java.lang.String")
            });
            delWorkFlowActionMethod = 
                wfMgmtExtFedClass.getMethod("delWorkFlowAction", new Class[] {
                loadClass("java.lang.String")
            });
            delWorkFlowActionListMethod = 
                wfMgmtExtFedClass.getMethod("delWorkFlowActionList", new Class[] {
                loadClass("java.lang.String")
            });
            delWorkFlowCollectionPointMethod = 
                wfMgmtExtFedClass.getMethod("delWorkFlowCollectionPoint", new Class[] {
                loadClass("com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed")
            });
            delWorkFlowDiagramMethod = 
                wfMgmtExtFedClass.getMethod("delWorkFlowDiagram", new Class[] {
                loadClass("java.lang.String")
            });
            delWorkFlowEventMethod = 
                wfMgmtExtFedClass.getMethod("delWorkFlowEvent", new Class[] {
                loadClass("java.lang.String")
            });
            delWorkListMethod = 
                wfMgmtExtFedClass.getMethod("delWorkList", new Class[] {
                loadClass("java.lang.String")
            });
            getCheckedOutUseridMethod = 
                wfMgmtExtFedClass.getMethod("getCheckedOutUserid", new Class[] {
                loadClass("java.lang.String")
            });
            // getDatastore and getName take no parameters, so an empty Class array is passed.
            // These four accessor lookups go to the two extension types instead of
            // wfMgmtExtFedClass.
            getDatastoreMethod = 
                loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension").getMethod("getDatastore", new Class[] {});
            getNameMethod = 
                loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension").getMethod("getName", new Class[] {});
            getWorkListNamesMethod = 
                wfMgmtExtFedClass.getMethod("getWorkListNames", new Class[] {
                loadClass("java.lang.String")
            });
            // Primitive parameter types are given as long.class instead of through loadClass. This
            // makes the lookup resolve the long overload, distinct from the String overload
            // fetched on the next statement.
            listActionInListByIdMethod = wfMgmtExtFedClass.getMethod("listActionInList", new Class[] {long.class});
            listActionInListByNameMethod = 
                wfMgmtExtFedClass.getMethod("listActionInList", new Class[] {
                loadClass("java.lang.String")
            });
            listWorkFlowActionListNamesMethod = 
                wfMgmtExtFedClass.getMethod("listWorkFlowActionListNames", new Class[] {});
            listWorkFlowActionListsMethod = 
                wfMgmtExtFedClass.getMethod("listWorkFlowActionLists", new Class[] {});
            listWorkFlowActionNamesMethod = 
                wfMgmtExtFedClass.getMethod("listWorkFlowActionNames", new Class[] {});
            listWorkFlowActionsMethod = wfMgmtExtFedClass.getMethod("listWorkFlowActions", new Class[] {});
            listWorkFlowCollectionPointsMethod = 
                wfMgmtExtFedClass.getMethod("listWorkFlowCollectionPoints", new Class[] {});
            listWorkFlowDiagramNamesMethod = 
                wfMgmtExtFedClass.getMethod("listWorkFlowDiagramNames", new Class[] {});
            listWorkFlowDiagramsMethod = 
                wfMgmtExtFedClass.getMethod("listWorkFlowDiagrams", new Class[] {});
            listWorkFlowEventActivityNamesMethod = 
                wfMgmtExtFedClass.getMethod("listWorkFlowEventActivityNames", new Class[] {});
            listWorkFlowEventsMethod = wfMgmtExtFedClass.getMethod("listWorkFlowEvents", new Class[] {});
            listWorkListNamesMethod = wfMgmtExtFedClass.getMethod("listWorkListNames", new Class[] {});
            listWorkListsMethod = wfMgmtExtFedClass.getMethod("listWorkLists", new Class[] {});
            // The retrieve lookups follow the same pairing: long.class selects the by-id overload
            // and java.lang.String the by-name one. Swapping the two types would route id calls to
            // the name method and the reverse.
            retrieveWorkFlowActionByIdMethod = 
                wfMgmtExtFedClass.getMethod("retrieveWorkFlowAction", new Class[] {long.class});
            retrieveWorkFlowActionByNameMethod = 
                wfMgmtExtFedClass.getMethod("retrieveWorkFlowAction", new Class[] {
                loadClass("java.lang.String")
            });
            retrieveWorkFlowActionListByIdMethod = 
                wfMgmtExtFedClass.getMethod("retrieveWorkFlowActionList", new Class[] {long.class});
            retrieveWorkFlowActionListByNameMethod = 
                wfMgmtExtFedClass.getMethod("retrieveWorkFlowActionList", new Class[] {
                loadClass("java.lang.String")
            });
            retrieveWorkFlowDiagramByIdMethod = 
                wfMgmtExtFedClass.getMethod("retrieveWorkFlowDiagram", new Class[] {long.class});
            retrieveWorkFlowDiagramByNameMethod = 
                wfMgmtExtFedClass.getMethod("retrieveWorkFlowDiagram", new Class[] {
                loadClass("java.lang.String")
            });
            retrieveWorkFlowEventByIdMethod = 
                wfMgmtExtFedClass.getMethod("retrieveWorkFlowEvent", new Class[] {long.class});
            retrieveWorkFlowEventByNameMethod = 
                wfMgmtExtFedClass.getMethod("retrieveWorkFlowEvent", new Class[] {
                loadClass("java.lang.String")
            });
            retrieveWorkListByIdMethod = 
                wfMgmtExtFedClass.getMethod("retrieveWorkList", new Class[] {long.class});
            retrieveWorkListByNameMethod = 
                wfMgmtExtFedClass.getMethod("retrieveWorkList", new Class[] {
                loadClass("java.lang.String")
            });
            // setDatastore's parameter type is resolved as dkRemoteDatastore, the same type the
            // public setDatastore accepts and getDatastore returns.
            setDatastoreMethod = 
                loadClass("com.ibm.mm.sdk.remote.dkRemoteDSExtension").getMethod("setDatastore", new Class[] {
                loadClass("com.ibm.mm.sdk.remote.dkRemoteDatastore")
            });
            setNameMethod = 
                loadClass("com.ibm.mm.sdk.remote.dkRemoteExtension").getMethod("setName", new Class[] {
                loadClass("java.lang.String")
            });
            unlockCheckedoutMethod = 
                wfMgmtExtFedClass.getMethod("unlockCheckedout", new Class[] {
                loadClass("java.lang.String")
            });
            updateWorkFlowActionMethod = 
                wfMgmtExtFedClass.getMethod("updateWorkFlowAction", new Class[] {
                loadClass("com.ibm.mm.sdk.common.DKWorkFlowActionFed")
            });
            updateWorkFlowActionListMethod = 
                wfMgmtExtFedClass.getMethod("updateWorkFlowActionList", new Class[] {
                loadClass("com.ibm.mm.sdk.common.DKWorkFlowActionListFed")
            });
            updateWorkFlowCollectionPointMethod = 
                wfMgmtExtFedClass.getMethod("updateWorkFlowCollectionPoint", new Class[] {
                loadClass("com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed")
            });
            updateWorkFlowDiagramMethod = 
                wfMgmtExtFedClass.getMethod("updateWorkFlowDiagram", new Class[] {
                loadClass("com.ibm.mm.sdk.common.DKWorkFlowDiagramFed")
            });
            updateWorkFlowEventMethod = 
                wfMgmtExtFedClass.getMethod("updateWorkFlowEvent", new Class[] {
                loadClass("com.ibm.mm.sdk.common.DKWorkFlowEventFed")
            });
            updateWorkListMethod = 
                wfMgmtExtFedClass.getMethod("updateWorkList", new Class[] {
                loadClass("com.ibm.mm.sdk.common.DKWorkListAdminFed")
            });
        } catch (NoSuchMethodException e) {
            // Reached only on NoSuchMethodException. A missing class instead comes out of
            // loadClass as NoClassDefFoundError, which this catch does not handle, so class
            // initialization fails rather than falling back to the stream protocol.
            useNewInvoke = false;
        }
    }

    /**
     * Builds a stub with no remote reference. Every method dereferences ref, so an instance made
     * this way needs its reference supplied before use, for example by RemoteObject's
     * deserialization restoring the ref field.
     */
    public PRemoteWFMgmtImpFed_Stub() {
        
    }

    /**
     * Normal construction: the given reference is stored in the inherited ref field, and every
     * remote method routes through it.
     */
    public PRemoteWFMgmtImpFed_Stub(RemoteRef ref) {
        super(ref);
    }

    
    /**
     * Sends the action object to the remote side and returns the long the remote method produces.
     * On the reflective path the argument goes in a one-element array with this method's hash, and
     * the Long that comes back is unboxed. On the stream path operation 0 is opened and the object
     * written with writeObject; after invoke the result is read as a raw long.
     */
    public long addWorkFlowAction(DKWorkFlowActionFed wfActionFed) throws DKAlreadyExistException, DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, addWorkFlowActionMethod, new Object[] {
                            wfActionFed}, -2511978268856054048L);
            return ((Long)ret).longValue();
        } else {
            // Index 0 must stay equal to addWorkFlowAction's position in operations. The interface
            // hash lets the receiving side confirm the stub matches its interface before it
            // decodes the index.
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 0, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(wfActionFed);
            } catch (java.io.IOException e) {
                // Only argument-writing failures are wrapped here. The call has not been invoked
                // yet, so there is no result stream to release.
                throw new MarshalException("error marshalling arguments", e);
            }
            // Sends the marshalled call and waits for the reply. An exception thrown by the remote
            // method is rethrown from this call, before any result is read.
            ref.invoke(call);
            long result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                // readLong is used instead of readObject because the declared result is a
                // primitive long. No ClassNotFoundException can arise, so only IOException is
                // caught here.
                result = in.readLong();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                // done runs in finally so the call is released whether or not the long was read
                // successfully.
                ref.done(call);
            }
            return result;
        }
    }

    
    /**
     * Same shape as addWorkFlowAction, but for an action-list object, operation index 1 and its
     * own method hash. The returned long comes back as a boxed Long on the reflective path and as
     * raw stream bytes otherwise.
     */
    public long addWorkFlowActionList(DKWorkFlowActionListFed wfActionListFed) throws DKAlreadyExistException, DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, addWorkFlowActionListMethod, new Object[] {
                            wfActionListFed}, 6461088188682495956L);
            return ((Long)ret).longValue();
        } else {
            // Index 1 picks the addWorkFlowActionList descriptor; using a neighbouring index would
            // invoke a different remote method with this argument.
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 1, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(wfActionListFed);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            long result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = in.readLong();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    
    /**
     * Adds a collection-point object remotely and returns the long result. It uses operation index
     * 2 on the stream path and addWorkFlowCollectionPointMethod on the reflective path.
     */
    public long addWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed wfCollPointFed) throws DKAlreadyExistException, DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, addWorkFlowCollectionPointMethod, new Object[] {
                            wfCollPointFed}, 514371219786651857L);
            return ((Long)ret).longValue();
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 2, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(wfCollPointFed);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            long result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                // The remote side is expected to write a primitive long for this operation; if it
                // writes fewer than eight bytes, readLong fails with an IOException, which is
                // rewrapped as UnmarshalException.
                result = in.readLong();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    
    /**
     * Adds a diagram object remotely and returns the long result. It uses operation index 3, or
     * addWorkFlowDiagramMethod with its own hash on the reflective path.
     */
    public long addWorkFlowDiagram(DKWorkFlowDiagramFed wfDiagramFed) throws DKAlreadyExistException, DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, addWorkFlowDiagramMethod, new Object[] {
                            wfDiagramFed}, 4923189008832600060L);
            // A null or non-Long result would fail at this cast or unboxing. The reflective
            // protocol returns primitive results boxed, which is why the Long cast is required.
            return ((Long)ret).longValue();
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 3, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(wfDiagramFed);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            long result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = in.readLong();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    
    /**
     * Adds an event object remotely and returns the long result, using operation index 4 or
     * addWorkFlowEventMethod. The event is serialized whole, so its class and the classes it
     * references must be serializable.
     */
    public long addWorkFlowEvent(DKWorkFlowEventFed wfEventFed) throws DKAlreadyExistException, DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, addWorkFlowEventMethod, new Object[] {
                            wfEventFed}, -2127284311009536962L);
            return ((Long)ret).longValue();
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 4, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(wfEventFed);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            long result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = in.readLong();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    
    /**
     * Adds a work-list admin object remotely and returns the long result, using operation index 5
     * or addWorkListMethod.
     */
    public long addWorkList(DKWorkListAdminFed workListAdminFed) throws DKAlreadyExistException, DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, addWorkListMethod, new Object[] {
                            workListAdminFed}, 8935179517123097056L);
            return ((Long)ret).longValue();
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 5, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(workListAdminFed);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            long result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = in.readLong();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * Void remote call taking a diagram object. The value returned by the reflective invoke is
     * ignored. On the stream path operation 6 is opened and the diagram serialized, and done
     * follows invoke directly because no result has to be read.
     */
    public void checkin(DKWorkFlowDiagramFed diagramFed) throws DKException, DKNotCheckedOutException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, checkinMethod, new Object[] {
                            diagramFed}, -4094355955866722405L);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 6, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(diagramFed);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            // done releases the call once invoke returns; no input stream is opened since the
            // remote method returns nothing.
            ref.done(call);
        }
    }

    /**
     * Sends a String name and returns the diagram object the remote side produces. The reflective
     * branch simply casts the returned object. The stream branch uses operation 7 and readObject,
     * so DKWorkFlowDiagramFed must be loadable here or the call fails with UnmarshalException.
     */
    public DKWorkFlowDiagramFed checkout(String name) throws DKAlreadyCheckedOutException, DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, checkoutMethod, new Object[] {
                            name}, -2960366483213334843L);
            return ((DKWorkFlowDiagramFed)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 7, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // A String argument is written with writeObject like any object; a null name is
                // serialized as a null reference rather than rejected here.
                out.writeObject(name);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            DKWorkFlowDiagramFed result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                // A returned object of another type raises ClassCastException at this cast, which
                // is not wrapped. The finally still calls done.
                result = (DKWorkFlowDiagramFed)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * Resolves a class by name through Class.forName for the static initializer. It turns
     * ClassNotFoundException into NoClassDefFoundError so that a missing class stops
     * initialization instead of being mistaken for a missing method. Array classes are requested
     * by binary name, for example "[Ljava.lang.Object;" for Object[].
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Void call that sends an action name. It uses operation index 8 on the stream path or
     * delWorkFlowActionMethod on the reflective path, and reads nothing back.
     */
    public void delWorkFlowAction(String wfActionName) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, delWorkFlowActionMethod, new Object[] {
                            wfActionName}, -1943115007325277754L);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 8, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(wfActionName);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Void call that sends an action-list name, using operation index 9 or
     * delWorkFlowActionListMethod. Any remote failure arrives as the exception thrown from invoke.
     */
    public void delWorkFlowActionList(String actionListName) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, delWorkFlowActionListMethod, new Object[] {
                            actionListName}, 3182245095393591570L);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 9, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(actionListName);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Unlike the other deletes, this one sends the whole collection-point object rather than a
     * name. It uses operation index 10, so its descriptor in operations lists a
     * DKWorkFlowCollectionPointFed parameter.
     */
    public void delWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed wfCollPointFed) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, delWorkFlowCollectionPointMethod, new Object[] {
                            wfCollPointFed}, -7536634781382812903L);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 10, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(wfCollPointFed);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Void call that sends a diagram name, using operation index 11 or delWorkFlowDiagramMethod.
     */
    public void delWorkFlowDiagram(String diagramName) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, delWorkFlowDiagramMethod, new Object[] {
                            diagramName}, 1164719667229863138L);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 11, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(diagramName);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Void call that sends an event name, using operation index 12 or delWorkFlowEventMethod.
     */
    public void delWorkFlowEvent(String eventName) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, delWorkFlowEventMethod, new Object[] {
                            eventName}, -2566075823184238187L);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 12, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(eventName);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Void call that sends a work-list name, using operation index 13 or delWorkListMethod. As
     * with the other void calls, done comes right after invoke.
     */
    public void delWorkList(String worklistName) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, delWorkListMethod, new Object[] {
                            worklistName}, -9010037506820938836L);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 13, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(worklistName);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Sends a String and returns the String the remote side produces, using operation index 14 or
     * getCheckedOutUseridMethod. A null returned remotely reaches the caller as null, since
     * casting null to String succeeds.
     */
    public String getCheckedOutUserid(String workflowName) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, getCheckedOutUseridMethod, new Object[] {
                            workflowName}, 7006046416100393315L);
            return ((String)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 14, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(workflowName);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            String result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (String)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * Takes no arguments. The reflective path passes null rather than an empty array as the
     * parameter list. The stream path opens operation 15, writes nothing, and calls invoke at once
     * before reading the dkRemoteDatastore result with readObject.
     */
    public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, getDatastoreMethod, null, 7091307979028327643L);
            return ((dkRemoteDatastore)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 15, interfaceHash);
            // No output stream is requested because there is nothing to marshal; invoke sends the
            // bare call header for operation 15.
            ref.invoke(call);
            dkRemoteDatastore result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (dkRemoteDatastore)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * No-argument call returning a String, using operation index 16 or getNameMethod, which was
     * resolved on dkRemoteExtension. It declares no DK exceptions, only RemoteException and
     * Exception.
     */
    public String getName() throws RemoteException, Exception {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, getNameMethod, null, 6317137956467216454L);
            return ((String)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 16, interfaceHash);
            ref.invoke(call);
            String result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (String)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * Sends a String and receives a String array, using operation index 17 or
     * getWorkListNamesMethod. The array arrives as one serialized object and is cast to String[],
     * so an empty result comes back as a zero-length array or null, whichever the remote side
     * sent.
     */
    public String[] getWorkListNames(String actionId) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, getWorkListNamesMethod, new Object[] {
                            actionId}, 9093267328383243214L);
            return ((String[])ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 17, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(actionId);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            String[] result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (String[])in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * Primitive-argument overload. The reflective path boxes id into a Long because Object[]
     * cannot hold a long; the stream path writes it raw with writeLong under operation index 18.
     * For example, id 42 travels as a Long object in the array, or as eight bytes on the stream.
     */
    public dkCollection listActionInList(long id) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, listActionInListByIdMethod, new Object[] {
                            new Long(id)}, 2772264183962213334L);
            return ((dkCollection)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 18, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // writeLong must match the receiving side's readLong for operation 18; writing the
                // value with writeObject instead would change the bytes on the wire.
                out.writeLong(id);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            dkCollection result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (dkCollection)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * String overload of listActionInList. It uses operation index 19 and
     * listActionInListByNameMethod, so it stays distinct from the long overload on both paths.
     */
    public dkCollection listActionInList(String name) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, listActionInListByNameMethod, new Object[] {
                            name}, -4982139830653062661L);
            return ((dkCollection)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 19, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(name);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            dkCollection result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (dkCollection)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * No-argument call returning a String array, using operation index 20 or
     * listWorkFlowActionListNamesMethod. The reflective path passes null for the arguments.
     */
    public String[] listWorkFlowActionListNames() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, listWorkFlowActionListNamesMethod, null, 7293043324291792691L);
            return ((String[])ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 20, interfaceHash);
            ref.invoke(call);
            String[] result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (String[])in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * No-argument call returning a dkCollection, using operation index 21 or
     * listWorkFlowActionListsMethod. The collection's concrete class, and the classes of its
     * elements, must be deserializable on this side for readObject to succeed.
     */
    public dkCollection listWorkFlowActionLists() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, listWorkFlowActionListsMethod, null, 7213445211557298538L);
            return ((dkCollection)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 21, interfaceHash);
            ref.invoke(call);
            dkCollection result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                // The cast is to the dkCollection type; the concrete class is whatever the stream
                // names, and an unloadable one surfaces as ClassNotFoundException below.
                result = (dkCollection)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * No-argument call returning a String array, using operation index 22 or
     * listWorkFlowActionNamesMethod.
     */
    public String[] listWorkFlowActionNames() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, listWorkFlowActionNamesMethod, null, 4633726040632769615L);
            return ((String[])ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 22, interfaceHash);
            ref.invoke(call);
            String[] result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (String[])in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * No-argument call returning a dkCollection, using operation index 23 or
     * listWorkFlowActionsMethod.
     */
    public dkCollection listWorkFlowActions() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, listWorkFlowActionsMethod, null, 1607324750433504636L);
            return ((dkCollection)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 23, interfaceHash);
            ref.invoke(call);
            dkCollection result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (dkCollection)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * No-argument call returning a dkCollection, using operation index 24 or
     * listWorkFlowCollectionPointsMethod. There is no names-only counterpart for collection points
     * in this stub.
     */
    public dkCollection listWorkFlowCollectionPoints() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, listWorkFlowCollectionPointsMethod, null, 9117690335151443339L);
            return ((dkCollection)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 24, interfaceHash);
            ref.invoke(call);
            dkCollection result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (dkCollection)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * No-argument call returning a String array, using operation index 25 or
     * listWorkFlowDiagramNamesMethod.
     */
    public String[] listWorkFlowDiagramNames() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, listWorkFlowDiagramNamesMethod, null, 2835258333875080769L);
            return ((String[])ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 25, interfaceHash);
            ref.invoke(call);
            String[] result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (String[])in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * No-argument call returning a dkCollection, using operation index 26 or
     * listWorkFlowDiagramsMethod.
     */
    public dkCollection listWorkFlowDiagrams() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, listWorkFlowDiagramsMethod, null, -5134697320090577036L);
            return ((dkCollection)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 26, interfaceHash);
            ref.invoke(call);
            dkCollection result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (dkCollection)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * No-argument call returning a String array, using operation index 27 or
     * listWorkFlowEventActivityNamesMethod.
     */
    public String[] listWorkFlowEventActivityNames() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, listWorkFlowEventActivityNamesMethod, null, 6927557295595067772L);
            return ((String[])ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 27, interfaceHash);
            ref.invoke(call);
            String[] result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (String[])in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * No-argument call returning a dkCollection, using operation index 28 or
     * listWorkFlowEventsMethod.
     */
    public dkCollection listWorkFlowEvents() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, listWorkFlowEventsMethod, null, -1365462145181101915L);
            return ((dkCollection)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 28, interfaceHash);
            ref.invoke(call);
            dkCollection result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (dkCollection)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * No-argument call returning a String array, using operation index 29 or
     * listWorkListNamesMethod.
     */
    public String[] listWorkListNames() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, listWorkListNamesMethod, null, 6034212072820494724L);
            return ((String[])ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 29, interfaceHash);
            ref.invoke(call);
            String[] result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (String[])in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * No-argument call returning a dkCollection, using operation index 30 or listWorkListsMethod.
     */
    public dkCollection listWorkLists() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, listWorkListsMethod, null, -148816592358804746L);
            return ((dkCollection)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 30, interfaceHash);
            ref.invoke(call);
            dkCollection result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (dkCollection)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * By-id overload. id is boxed into a Long for the reflective invoke, or written raw with
     * writeLong under operation index 31, and the result is read back as a DKWorkFlowActionFed
     * object.
     */
    public DKWorkFlowActionFed retrieveWorkFlowAction(long id) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, retrieveWorkFlowActionByIdMethod, new Object[] {
                            new Long(id)}, -7309448131006750763L);
            return ((DKWorkFlowActionFed)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 31, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                // The id travels as a primitive here, while the by-name overload at index 32
                // writes an object. The index alone tells the receiving side which encoding to
                // expect.
                out.writeLong(id);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            DKWorkFlowActionFed result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (DKWorkFlowActionFed)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * By-name overload of retrieveWorkFlowAction. It writes the String with writeObject under
     * operation index 32, or passes it unboxed to retrieveWorkFlowActionByNameMethod.
     */
    public DKWorkFlowActionFed retrieveWorkFlowAction(String workflowName) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, retrieveWorkFlowActionByNameMethod, new Object[] {
                            workflowName}, 5359582470981636140L);
            return ((DKWorkFlowActionFed)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 32, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(workflowName);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            DKWorkFlowActionFed result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (DKWorkFlowActionFed)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * By-id overload for action lists. listId is boxed for the reflective path or written raw
     * under operation index 33, and the result is cast to DKWorkFlowActionListFed.
     */
    public DKWorkFlowActionListFed retrieveWorkFlowActionList(long listId) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, retrieveWorkFlowActionListByIdMethod, new Object[] {
                            new Long(listId)}, 3852280828294078493L);
            return ((DKWorkFlowActionListFed)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 33, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeLong(listId);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            DKWorkFlowActionListFed result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (DKWorkFlowActionListFed)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * By-name overload for action lists, using operation index 34 or
     * retrieveWorkFlowActionListByNameMethod.
     */
    public DKWorkFlowActionListFed retrieveWorkFlowActionList(String actionList) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, retrieveWorkFlowActionListByNameMethod, new Object[] {
                            actionList}, -129484541755574638L);
            return ((DKWorkFlowActionListFed)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 34, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(actionList);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            DKWorkFlowActionListFed result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (DKWorkFlowActionListFed)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * By-id overload for diagrams. id is boxed for the reflective path or written raw under
     * operation index 35, and the result is cast to DKWorkFlowDiagramFed.
     */
    public DKWorkFlowDiagramFed retrieveWorkFlowDiagram(long id) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, retrieveWorkFlowDiagramByIdMethod, new Object[] {
                            new Long(id)}, -3592533274826643693L);
            return ((DKWorkFlowDiagramFed)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 35, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeLong(id);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            DKWorkFlowDiagramFed result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (DKWorkFlowDiagramFed)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * By-name overload for diagrams, using operation index 36 or
     * retrieveWorkFlowDiagramByNameMethod. It returns the same type as checkout and goes through
     * the same readObject and cast steps.
     */
    public DKWorkFlowDiagramFed retrieveWorkFlowDiagram(String diagramName) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, retrieveWorkFlowDiagramByNameMethod, new Object[] {
                            diagramName}, -2159169311016782638L);
            return ((DKWorkFlowDiagramFed)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 36, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(diagramName);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            DKWorkFlowDiagramFed result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (DKWorkFlowDiagramFed)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * By-id overload for events. id is boxed for the reflective path or written raw under
     * operation index 37, and the result is cast to DKWorkFlowEventFed.
     */
    public DKWorkFlowEventFed retrieveWorkFlowEvent(long id) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, retrieveWorkFlowEventByIdMethod, new Object[] {
                            new Long(id)}, 6707690158325356709L);
            return ((DKWorkFlowEventFed)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 37, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeLong(id);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            DKWorkFlowEventFed result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (DKWorkFlowEventFed)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * By-name overload for events, using operation index 38 or retrieveWorkFlowEventByNameMethod.
     */
    public DKWorkFlowEventFed retrieveWorkFlowEvent(String eventName) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, retrieveWorkFlowEventByNameMethod, new Object[] {
                            eventName}, -7262422544127693989L);
            return ((DKWorkFlowEventFed)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 38, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(eventName);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            DKWorkFlowEventFed result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (DKWorkFlowEventFed)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * By-id overload for work lists. id is boxed for the reflective path or written raw under
     * operation index 39, and the result is cast to DKWorkListAdminFed.
     */
    public DKWorkListAdminFed retrieveWorkList(long id) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, retrieveWorkListByIdMethod, new Object[] {
                            new Long(id)}, 8136315033044726239L);
            return ((DKWorkListAdminFed)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 39, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeLong(id);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            DKWorkListAdminFed result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (DKWorkListAdminFed)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * By-name overload for work lists, using operation index 40 or retrieveWorkListByNameMethod.
     * This is the last retrieve entry in operations before the setters.
     */
    public DKWorkListAdminFed retrieveWorkList(String workListName) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, retrieveWorkListByNameMethod, new Object[] {
                            workListName}, 1687790323998600851L);
            return ((DKWorkListAdminFed)ret);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 40, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(workListName);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            DKWorkListAdminFed result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                result = (DKWorkListAdminFed)in.readObject();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * Void call that sends a dkRemoteDatastore object, using operation index 41 or
     * setDatastoreMethod, which was resolved on dkRemoteDSExtension. The argument is marshalled
     * with writeObject like any other object argument.
     */
    public void setDatastore(dkRemoteDatastore dsRemote) throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, setDatastoreMethod, new Object[] {
                            dsRemote}, 393784201024616964L);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 41, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(dsRemote);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Void call that sends a String name, using operation index 42 or setNameMethod from
     * dkRemoteExtension. Like getName, it declares only RemoteException and Exception.
     */
    public void setName(String name) throws RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, setNameMethod, new Object[] {
                            name}, 1344297395548290975L);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 42, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(name);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Void call that sends a String name, using operation index 43 or unlockCheckedoutMethod. The
     * declared DKNotCheckedOutException can only reach the caller as an exception rethrown by
     * invoke.
     */
    public void unlockCheckedout(String name) throws DKException, DKNotCheckedOutException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, unlockCheckedoutMethod, new Object[] {
                            name}, 5482779965527366538L);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 43, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(name);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Void update that sends a whole action object, using operation index 44 or
     * updateWorkFlowActionMethod.
     */
    public void updateWorkFlowAction(DKWorkFlowActionFed wfActionFed) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, updateWorkFlowActionMethod, new Object[] {
                            wfActionFed}, 1095183198236923802L);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 44, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(wfActionFed);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    
    /**
     * The one update that returns a value. The long comes back boxed on the reflective path and as
     * raw stream bytes under operation index 45, mirroring the add methods' result handling.
     */
    public long updateWorkFlowActionList(DKWorkFlowActionListFed wfActionListFed) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            Object ret = ref.invoke(this, updateWorkFlowActionListMethod, new Object[] {
                            wfActionListFed}, 3381209877668930199L);
            return ((Long)ret).longValue();
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 45, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(wfActionListFed);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            long result;
            try {
                java.io.ObjectInput in = call.getInputStream();
                // readLong here, and only IOException is caught, because the declared result is
                // primitive, as in the add methods.
                result = in.readLong();
            } catch (java.io.IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
            return result;
        }
    }

    /**
     * Void update that sends a collection-point object, using operation index 46 or
     * updateWorkFlowCollectionPointMethod.
     */
    public void updateWorkFlowCollectionPoint(DKWorkFlowCollectionPointFed wfCollPointFed) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, updateWorkFlowCollectionPointMethod, new Object[] {
                            wfCollPointFed}, 3031400022224899751L);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 46, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(wfCollPointFed);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Void update that sends a diagram object, using operation index 47 or
     * updateWorkFlowDiagramMethod.
     */
    public void updateWorkFlowDiagram(DKWorkFlowDiagramFed wfDiagramFed) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, updateWorkFlowDiagramMethod, new Object[] {
                            wfDiagramFed}, 941267118256286357L);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 47, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(wfDiagramFed);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Void update that sends an event object, using operation index 48 or
     * updateWorkFlowEventMethod.
     */
    public void updateWorkFlowEvent(DKWorkFlowEventFed wfEventFed) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, updateWorkFlowEventMethod, new Object[] {
                            wfEventFed}, -4767840887092916860L);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 48, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(wfEventFed);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            ref.done(call);
        }
    }

    /**
     * Void update that sends a work-list admin object, using operation index 49, the last entry in
     * operations, or updateWorkListMethod.
     */
    public void updateWorkList(DKWorkListAdminFed wfListAdminFed) throws DKException, DKNotExistException, Exception, RemoteException {
        if (useNewInvoke) {
            ref.invoke(this, updateWorkListMethod, new Object[] {
                            wfListAdminFed}, 4846362246032800350L);
        } else {
            RemoteCall call = ref.newCall((RemoteObject) this, operations, 49, interfaceHash);
            try {
                java.io.ObjectOutput out = call.getOutputStream();
                out.writeObject(wfListAdminFed);
            } catch (java.io.IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
            // As in every void stream call, done follows invoke directly with no input stream
            // opened, which ends the call for this final operation.
            ref.done(call);
        }
    }
}
