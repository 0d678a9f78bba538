package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;

import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Client-side RMI stub for the QBIC remote datastore. Each remote method has two paths: a
 * reflective call that names the method by a Method object and its 64-bit method hash, and a
 * stream call that names it by an operation index plus one interface hash shared by every
 * operation. The server must agree on both numbering schemes, so indices, hashes and argument
 * order must not change unless the server side changes with them.
 */
public final class DKRemoteDatastoreImpQBIC_Stub extends RemoteStub implements dkRemoteDatastoreQBIC, dkRemoteDatastore,
        Remote {
        /**
         * Chooses the call path for every method in this class. When true, the reflective invoke
         * is used and the $method_ fields must be set. When false, the operations table and the
         * numeric operation indices are used instead.
         */
        private static boolean useNewInvoke;
        /**
         * The numeric suffix of each $method_ field equals the operation index that the same
         * method passes to newCall on the stream path, e.g. addColorFeature uses field _0 and
         * index 0.
         */
        private static Method $method_addColorFeature_0;
        private static Method $method_addColorHistogramFeature_1;
        private static Method $method_addDrawFeature_2;
        private static Method $method_addExtension_3;
        private static Method $method_addFeature_4;
        private static Method $method_addObject_5;
        private static Method $method_addObject_6;
        private static Method $method_addObject_7;
        private static Method $method_addObjects_8;
        private static Method $method_addObjects_9;
        private static Method $method_addObjects_10;
        private static Method $method_addTextureFeature_11;
        private static Method $method_catalogName_12;
        private static Method $method_changePassword_13;
        private static Method $method_clearCache_14;
        private static Method $method_clearCache_15;
        private static Method $method_closeCatalog_16;
        private static Method $method_commit_17;
        private static Method $method_connect_18;
        private static Method $method_connectWithCredential_19;
        private static Method $method_connectWithCredential_20;
        private static Method $method_connection_21;
        private static Method $method_createCatalog_22;
        private static Method $method_createDDO_23;
        private static Method $method_createDatabase_24;
        private static Method $method_createQuery_25;
        private static Method $method_createQuery_26;
        private static Method $method_databaseName_27;
        private static Method $method_datastoreDef_28;
        private static Method $method_datastoreName_29;

        /**
         * No-argument constructor; the stub has no RemoteRef until one is supplied, so remote
         * calls made before then have nothing to go through.
         */
        public DKRemoteDatastoreImpQBIC_Stub() {
        }

        /**
         * The RemoteRef carries the connection to the exported server object; every method below
         * sends its call through it.
         */
        public DKRemoteDatastoreImpQBIC_Stub(RemoteRef remoteRef) {
                super(remoteRef);
        }

        /**
         * No arguments and no return value. On the stream path the call is only sent, then
         * released.
         */
        public void addColorFeature()
                throws DKException, Exception, RemoteException {
                if (useNewInvoke) {
                        ref.invoke(this, $method_addColorFeature_0, null, -7934098723278546178L);
                }
                else {
                        // Index 0 is the position of addColorFeature in the operations table, and
                        // the long is the interface hash shared by all operations in this stub. A
                        // different index would dispatch to a different server method.
                        RemoteCall call = ref.newCall(this, operations, 0, -6561429454546567144L);
                        ref.invoke(call);
                        // done releases the call's connection. It runs only if invoke returns
                        // normally; an exception from invoke skips it.
                        ref.done(call);
                }
        }

        public void addColorHistogramFeature()
                throws DKException, Exception, RemoteException {

                if (useNewInvoke) {
                        ref.invoke(this, $method_addColorHistogramFeature_1, null, 6458201095698148055L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 1, -6561429454546567144L);
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        public void addDrawFeature()
                throws DKException, Exception, RemoteException {

                if (useNewInvoke) {
                        ref.invoke(this, $method_addDrawFeature_2, null, 4845117642591951790L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 2, -6561429454546567144L);
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        /**
         * Sends an extension name and the extension object in that order.
         */
        public void addExtension(String extensionName, dkExtension extension)
                throws DKException, RemoteException, Exception {

                if (useNewInvoke) {
                    // The reflective path takes arguments as an Object[] whose order must match
                    // the parameter list of the Method object.
                    Object[] args = new Object[2];
                    args[0] = extensionName;
                    args[1] = extension;
	        	    // The long is the method hash that identifies addExtension to the server; it
	        	    // differs from the interface hash used on the stream path.
	        	    ref.invoke(this, $method_addExtension_3, args, 1628064864906356638L);
                    // Returning here keeps the stream path below from running after a reflective
                    // call.
                    return;
                }
                // Operation index 3 must match addExtension's slot in the operations table.
                RemoteCall call  = ref.newCall(this, operations, 3, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        // Arguments are written in declaration order, and the server reads them
                        // back in the same order. A null name or extension is sent as a null
                        // reference.
                        output.writeObject(extensionName);
                        output.writeObject(extension);
                }
                catch (IOException e) {
                        // Any I/O failure while writing arguments becomes a MarshalException, a
                        // RemoteException, so callers see one failure type for transport problems.
                        throw new MarshalException("error marshalling arguments", e);
                }

                ref.invoke(call);
                ref.done(call);
               
        }

        /**
         * Both arguments are primitives. The reflective path boxes them, while the stream path
         * writes them as raw int and boolean values.
         */
        public void addFeature(int featureType, boolean flag)
                throws DKException, Exception, RemoteException {
                if (useNewInvoke) {
                        // Primitives must be boxed into Integer and Boolean to fit the Object[]
                        // that reflective invoke expects.
                        ref.invoke(this, $method_addFeature_4, new Object[] { new Integer(featureType), new Boolean(flag) }, 1535467239910438935L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 4, -6561429454546567144L);
                        try {
                                // Only primitives are written here, so the DataOutput view of the
                                // call's ObjectOutput is enough.
                                DataOutput output = call.getOutputStream();
                                // The int must come before the boolean to match the server's read
                                // order. Writing them with writeObject instead would change the
                                // wire format.
                                output.writeInt(featureType);
                                output.writeBoolean(flag);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        /**
         * Sends one data object and returns the object the server sends back. Overloads 5, 6 and 7
         * differ only in their extra option argument, and each has its own index and hash.
         */
        public dkDataObject addObject(dkDataObject dataObject)
                throws DKException, RemoteException, Exception {

                if (useNewInvoke) {
                        // The reflective invoke returns the deserialized result directly. The cast
                        // throws ClassCastException if the server returns a different type.
                        return (dkDataObject)ref.invoke(this, $method_addObject_5, new Object[] { dataObject }, 8823308749457537151L);
                }
                // Index 5 selects the single-argument addObject; using 6 or 7 would send this call
                // to an overload that expects more arguments.
                RemoteCall call = ref.newCall(this, operations, 5, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(dataObject);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                // invoke must run before getInputStream, because the result stream only exists
                // once the server has replied.
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        // A null result is read as null and returned as null. Any other object
                        // must be a dkDataObject, or the cast below throws ClassCastException,
                        // which is not wrapped.
                        Object result = input.readObject();
                        return (dkDataObject)result;
                }
                catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                catch (ClassNotFoundException e) {
                        // ClassNotFoundException means the client lacks the class of the returned
                        // object. It is wrapped the same way as an I/O failure.
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        // done in finally releases the connection whether reading succeeds, fails
                        // or the cast throws.
                        ref.done(call);
                }
        }

        /**
         * The option int is written after the data object; the server reads it in that order.
         */
        public dkDataObject addObject(dkDataObject dataObject, int option)
                throws DKException, RemoteException, Exception {

                if (useNewInvoke) {
                        return (dkDataObject)ref.invoke(this, $method_addObject_6, new Object[] { dataObject, new Integer(option) }, 9026311532500015304L);
                }
                RemoteCall call = ref.newCall(this, operations, 6, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(dataObject);
                        // Written as a raw int, matching the Integer boxed on the reflective path.
                        output.writeInt(option);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (dkDataObject)result;
                }
                catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        ref.done(call);
                }
        }

        /**
         * Options travel as one serialized array. A null or empty array is sent as it is and given
         * no special handling here.
         */
        public dkDataObject addObject(dkDataObject dataObject, DKNVPair[] options)
                throws DKException, RemoteException, Exception {

                if (useNewInvoke) {
                        return (dkDataObject)ref.invoke(this, $method_addObject_7, new Object[] { dataObject, options }, -9051609397960448980L);
                }
                RemoteCall call = ref.newCall(this, operations, 7, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(dataObject);
                        output.writeObject(options);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (dkDataObject)result;
                }
                catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        ref.done(call);
                }
        }

        /**
         * Collection variants mirror the addObject overloads and use indices 8, 9 and 10.
         */
        public dkCollection addObjects(dkCollection collection)
                throws DKException, RemoteException, Exception {

                if (useNewInvoke) {
                        return (dkCollection)ref.invoke(this, $method_addObjects_8, new Object[] { collection }, 5601098087407414047L);
                }
                RemoteCall call = ref.newCall(this, operations, 8, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(collection);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (dkCollection)result;
                }
                catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        ref.done(call);
                }
        }

        /**
         * Same layout as addObject with an int option: the collection is written first, then the
         * raw int.
         */
        public dkCollection addObjects(dkCollection collection, int option)
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        return (dkCollection)ref.invoke(this, $method_addObjects_9, new Object[] { collection, new Integer(option) }, -5443625030856726582L);
                }
                RemoteCall call = ref.newCall(this, operations, 9, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(collection);
                        output.writeInt(option);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (dkCollection)result;
                }
                catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        ref.done(call);
                }
        }

        /**
         * The collection and the options array are written as two objects in this order.
         */
        public dkCollection addObjects(dkCollection collection, DKNVPair[] options)
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        return (dkCollection)ref.invoke(this, $method_addObjects_10, new Object[] { collection, options }, 7234465231134047488L);
                }
                RemoteCall call = ref.newCall(this, operations, 10, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(collection);
                        output.writeObject(options);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (dkCollection)result;
                }
                catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        ref.done(call);
                }
        }

        public void addTextureFeature()
                throws DKException, Exception, RemoteException {

                if (useNewInvoke) {
                        ref.invoke(this, $method_addTextureFeature_11, null, -6509011985676552722L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 11, -6561429454546567144L);
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        /**
         * No arguments. The server's String reply is read back, and a null name comes back as
         * null.
         */
        public String catalogName()
                throws DKException, Exception, RemoteException {

                if (useNewInvoke) {
                        return (String)ref.invoke(this, $method_catalogName_12, null, -6083959435268423701L);
                }
                RemoteCall call = ref.newCall(this, operations, 12, -6561429454546567144L);
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (String)result;
                }
                catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        ref.done(call);
                }
        }

        /**
         * The three strings are sent in this order: user id, old password, new password. Swapping
         * them on either side would change which value the server treats as which.
         */
        public void changePassword(String userId, String oldPassword, String newPassword)
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        ref.invoke(this, $method_changePassword_13, new Object[] { userId, oldPassword, newPassword }, -8413394035692197015L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 13, -6561429454546567144L);
                        try {
                                ObjectOutput output = call.getOutputStream();
                                output.writeObject(userId);
                                output.writeObject(oldPassword);
                                output.writeObject(newPassword);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        /**
         * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError. That
         * error is unchecked, so static initialisation code that calls this needs no catch block.
         */
        static Class class$(String className)
        {
                try {
                        return Class.forName(className);
                } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                }
        }

        /**
         * This no-argument clearCache is index 14; the int overload below is index 15.
         */
        public void clearCache()
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        ref.invoke(this, $method_clearCache_14, null, 8178369660667551995L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 14, -6561429454546567144L);
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        /**
         * The option is written as a raw int on the stream path and boxed on the reflective path.
         */
        public void clearCache(int option)
                throws DKException, RemoteException, Exception {

                if (useNewInvoke) {
                        ref.invoke(this, $method_clearCache_15, new Object[] { new Integer(option) }, -4168827863999655139L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 15, -6561429454546567144L);
                        try {
                                ObjectOutput output = call.getOutputStream();
                                output.writeInt(option);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        /**
         * No arguments and no result. On the stream path done runs only after invoke returns
         * normally.
         */
        public void closeCatalog()
                throws DKException, Exception, RemoteException {
                if (useNewInvoke) {
                        ref.invoke(this, $method_closeCatalog_16, null, -974240142642170319L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 16, -6561429454546567144L);
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        /**
         * The call completes once invoke returns, because no result is read.
         */
        public void commit()
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        ref.invoke(this, $method_commit_17, null, 8461082169793485964L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 17, -6561429454546567144L);
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        /**
         * Four strings are sent in declaration order. A null in any position is sent as a null
         * reference.
         */
        public void connect(String datastoreName, String userName, String password, String connectString)
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        ref.invoke(this, $method_connect_18, new Object[] { datastoreName, userName, password, connectString }, -3884117110797671062L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 18, -6561429454546567144L);
                        try {
                                ObjectOutput output = call.getOutputStream();
                                output.writeObject(datastoreName);
                                output.writeObject(userName);
                                output.writeObject(password);
                                output.writeObject(connectString);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        /**
         * The credential object is serialized between the datastore name and the connect string,
         * so its class must be serializable and loadable on the server.
         */
        public void connectWithCredential(String datastoreName, DKAuthenticationData authData, String connectString)
                throws DKLogonFailure, DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        ref.invoke(this, $method_connectWithCredential_19, new Object[] { datastoreName, authData, connectString }, -7576016364425271154L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 19, -6561429454546567144L);
                        try {
                                ObjectOutput output = call.getOutputStream();
                                output.writeObject(datastoreName);
                                output.writeObject(authData);
                                output.writeObject(connectString);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        /**
         * This five-argument overload is index 20 and has its own hash. The order is: name,
         * credential, user, password, connect string.
         */
        public void connectWithCredential(String datastoreName, DKAuthenticationData authData, String userName, String password, String connectString)
                throws DKLogonFailure, DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        ref.invoke(this, $method_connectWithCredential_20, new Object[] { datastoreName, authData, userName, password, connectString }, -2368753447868518916L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 20, -6561429454546567144L);
                        try {
                                ObjectOutput output = call.getOutputStream();
                                output.writeObject(datastoreName);
                                output.writeObject(authData);
                                output.writeObject(userName);
                                output.writeObject(password);
                                output.writeObject(connectString);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        /**
         * Declares no DKException, unlike most methods here. Failures surface as RemoteException
         * or, through the Exception clause, any other checked exception.
         */
        public DKHandle connection()
                throws RemoteException, Exception {

                if (useNewInvoke) {
                        return (DKHandle)ref.invoke(this, $method_connection_21, null, 7654325122654606254L);
                }
                RemoteCall call = ref.newCall(this, operations, 21, -6561429454546567144L);
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (DKHandle)result;
                }
                catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        ref.done(call);
                }
        }

        public void createCatalog(String catalogName, String databaseName)
                throws DKException, Exception, RemoteException {
                if (useNewInvoke) {
                        ref.invoke(this, $method_createCatalog_22, new Object[] { catalogName, databaseName }, 8067992780355700844L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 22, -6561429454546567144L);
                        try {
                                ObjectOutput output = call.getOutputStream();
                                output.writeObject(catalogName);
                                output.writeObject(databaseName);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        /**
         * objectType is written as an object and flags as a raw int, in that order.
         */
        public DKDDO createDDO(String objectType, int flags)
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        return (DKDDO)ref.invoke(this, $method_createDDO_23, new Object[] { objectType, new Integer(flags) }, -4443337233316546506L);
                }
                RemoteCall call = ref.newCall(this, operations, 23, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(objectType);
                        output.writeInt(flags);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (DKDDO)result;
                }
                catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        ref.done(call);
                }
        }

        public void createDatabase(String databaseName)
                throws DKException, Exception, RemoteException {
                if (useNewInvoke) {
                        ref.invoke(this, $method_createDatabase_24, new Object[] { databaseName }, 7587198923130072304L);
                }
                else {
                        RemoteCall call = ref.newCall(this, operations, 24, -6561429454546567144L);
                        try {
                                ObjectOutput output = call.getOutputStream();
                                output.writeObject(databaseName);
                        }
                        catch (IOException e) {
                                throw new MarshalException("error marshalling arguments", e);
                        }
                        ref.invoke(call);
                        ref.done(call);
                }
        }

        /**
         * Index 25 takes only a query expression; index 26 takes a command string, a language type
         * and parameters.
         */
        public dkQuery createQuery(DKCQExpr queryExpr)
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        return (dkQuery)ref.invoke(this, $method_createQuery_25, new Object[] { queryExpr }, -7668177686710226311L);
                }
                RemoteCall call = ref.newCall(this, operations, 25, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(queryExpr);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (dkQuery)result;
                }
                catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        ref.done(call);
                }
        }

        /**
         * commandLangType is a short. It is boxed as Short on the reflective path and written with
         * writeShort on the stream path; an int write would change the wire format.
         */
        public dkQuery createQuery(String command, short commandLangType, DKNVPair[] params)
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        return (dkQuery)ref.invoke(this, $method_createQuery_26, new Object[] { command, new Short(commandLangType), params }, -3226812685792682254L);
                }
                RemoteCall call = ref.newCall(this, operations, 26, -6561429454546567144L);
                try {
                        ObjectOutput output = call.getOutputStream();
                        output.writeObject(command);
                        // The short sits between the two object writes, and the server must read
                        // it at that position.
                        output.writeShort(commandLangType);
                        output.writeObject(params);
                }
                catch (IOException e) {
                        throw new MarshalException("error marshalling arguments", e);
                }
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (dkQuery)result;
                }
                catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        ref.done(call);
                }
        }

        /**
         * Read-only query with no arguments. The result is read as an object and cast to String.
         */
        public String databaseName()
                throws DKException, Exception, RemoteException {

                if (useNewInvoke) {
                        return (String)ref.invoke(this, $method_databaseName_27, null, 3392971316429291976L);
                }
                RemoteCall call = ref.newCall(this, operations, 27, -6561429454546567144L);
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (String)result; } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        ref.done(call);
                }
        }

        /**
         * The returned definition is deserialized on the client, so its class must be available
         * locally or an UnmarshalException results.
         */
        public dkDatastoreDef datastoreDef()
                throws DKException, RemoteException, Exception {
                if (useNewInvoke) {
                        return (dkDatastoreDef)ref.invoke(this, $method_datastoreDef_28, null, -6809741981394435736L);
                }
                RemoteCall call = ref.newCall(this, operations, 28, -6561429454546567144L);
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (dkDatastoreDef)result; } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                        ref.done(call);
                }
        }

        /**
         * Index 29 is the last operation here, matching the highest-numbered $method_ field.
         */
        public String datastoreName()
                throws RemoteException, Exception {

                if (useNewInvoke) {
                        return (String)ref.invoke(this, $method_datastoreName_29, null, 6580713408917705078L);
                }
                RemoteCall call = ref.newCall(this, operations, 29, -6561429454546567144L);
                ref.invoke(call);
                try {
                        ObjectInput input = call.getInputStream();
                        Object result = input.readObject();
                        return (String)result; } catch (IOException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                        throw new UnmarshalException("error unmarshalling return", e);
                }
                finally {
                        ref.done(call);
                }
        }
}
