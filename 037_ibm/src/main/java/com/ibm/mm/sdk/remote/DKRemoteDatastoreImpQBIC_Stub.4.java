package com.ibm.mm.sdk.remote;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteStub;

/**
 * RMI client stub that forwards datastore calls to the remote server, either through
 * the reflective invoke or through the operation-number based remote call.
 */
public final class DKRemoteDatastoreImpQBIC_Stub extends RemoteStub implements dkRemoteDatastoreQBIC, dkRemoteDatastore,
        Remote {
    /**
     * This flag picks the call protocol for every method in the stub. When true, calls go through
     * the Method-based invoke with a per-method hash. When false, they go through newCall with an
     * operation number and the shared interface hash. Both paths must reach the same server method
     * for any given stub method.
     */
    private static boolean useNewInvoke;
    /**
     * These Method handles are read only on the useNewInvoke path. Each name's numeric suffix
     * equals the operation number the same method passes to newCall, which keeps the two paths
     * paired.
     */
    private static Method $method_getClientId_58;
    private static Method $method_getExtension_59;
    private static Method $method_getLibServerName_60;
    private static Method $method_getMapping_61;
    private static Method $method_getOption_62;
    private static Method $method_handle_63;
    private static Method $method_isConnected_64;
    private static Method $method_listAvailableServices_65;
    private static Method $method_listCatalogs_66;
    /**
     * listCatalogs is overloaded, so it has two handles. Suffix 66 is the no-argument form and 67
     * is the form taking a name; swapping them would route calls to the wrong overload.
     */
    private static Method $method_listCatalogs_67;
    private static Method $method_listColorImages_68;
    private static Method $method_listDataSourceNames_69;
    private static Method $method_listDataSources_70;
    private static Method $method_listDatabases_71;
    private static Method $method_listDrawImages_72;
    private static Method $method_listEntities_73;
    private static Method $method_listEntityAttrNames_74;
    private static Method $method_listEntityAttrs_75;
    private static Method $method_listEntityNames_76;
    private static Method $method_listExtensionNames_77;
    private static Method $method_listFeatures_78;
    private static Method $method_listHistogramImages_79;
    private static Method $method_listMappingNames_80;
    private static Method $method_listSchema_81;
    private static Method $method_listSchemaAttributes_82;
    private static Method $method_listSearchTemplateNames_83;
    private static Method $method_listSearchTemplates_84;
    private static Method $method_listSearchableEntities_85;
    private static Method $method_listSearchableEntityNames_86;
    private static Method $method_listServers_87;

    /**
     * Returns the client id the server holds for this connection. The id comes back as a primitive
     * int on both paths.
     */
    public int getClientId() throws RemoteException, Exception {
        if (useNewInvoke) {
            // The reflective invoke returns a boxed Integer, and the cast unboxes it into the int
            // result.
            return (Integer) ref.invoke(this, $method_getClientId_58, null, -4039637491932189335L);
        }
        // Operation number 58 must match the position the server expects for getClientId. The last
        // argument is the interface hash shared by every newCall in this stub, so changing the
        // remote interface means regenerating every number and hash together.
        RemoteCall call = ref.newCall(this, operations, 58, -6561429454546567144L);
        // There are no arguments to marshal, so the call is sent at once. The reply stream can be
        // read only after invoke returns.
        ref.invoke(call);

        int result;
        try {
            ObjectInput in = call.getInputStream();
            // The server must write the id with writeInt; a different encoding would misread this
            // primitive.
            result = in.readInt();
        } catch (IOException e) {
            // A read failure is wrapped as an UnmarshalException, a RemoteException, so callers
            // see one remote failure type for broken replies.
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            // done releases the call in finally, so the call is handed back whether reading the
            // reply succeeds or throws.
            ref.done(call);
        }

        return result;
    }

    /**
     * Looks up an extension on the server by name and returns the deserialized reply.
     */
    public dkExtension getExtension(String name) throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkExtension) ref.invoke(this, $method_getExtension_59, new Object[]{name}, -1202369462260886465L);
        }
        RemoteCall call = ref.newCall(this, operations, 59, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            // Arguments must be written before ref.invoke(call), in the order and types the server
            // reads them. A null name is written as a null reference and reaches the server as
            // null.
            out.writeObject(name);
        } catch (IOException e) {
            // A marshalling failure is thrown before ref.invoke, so the call is never sent to the
            // server.
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        dkExtension result;
        try {
            ObjectInput in = call.getInputStream();
            // The cast is not covered by the catches, so a reply of another type surfaces as a
            // ClassCastException rather than an UnmarshalException.
            result = (dkExtension) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns the server-side library server name as sent back by the server.
     */
    public String getLibServerName() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            return (String) ref.invoke(this, $method_getLibServerName_60, null, 1336236097048080740L);
        }
        RemoteCall call = ref.newCall(this, operations, 60, -6561429454546567144L);
        ref.invoke(call);

        String result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Looks up a schema mapping on the server by name. The reply is cast to dkSchemaMapping after
     * it is read.
     */
    public dkSchemaMapping getMapping(String name) throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkSchemaMapping) ref.invoke(this, $method_getMapping_61, new Object[]{name}, -493920700691296658L);
        }
        RemoteCall call = ref.newCall(this, operations, 61, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        dkSchemaMapping result;
        try {
            ObjectInput in = call.getInputStream();
            result = (dkSchemaMapping) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Fetches a server option by number. The result is returned uncast, so callers must check its
     * actual type.
     */
    public Object getOption(int option) throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The reflective invoke takes its arguments as an Object array, so the int is boxed
            // first.
            return ref.invoke(this, $method_getOption_62, new Object[]{new Integer(option)}, 7518448976781376532L);
        }
        RemoteCall call = ref.newCall(this, operations, 62, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            // The option travels as a raw int here but as a boxed Integer on the new path. The
            // server reads it with readInt on this path, so writing an object here would break the
            // exchange.
            out.writeInt(option);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Asks the server for a handle by name. The cast to DKHandle happens after deserialization.
     */
    public DKHandle handle(String name) throws RemoteException, Exception {
        if (useNewInvoke) {
            return (DKHandle) ref.invoke(this, $method_handle_63, new Object[]{name}, -340116417601111574L);
        }
        RemoteCall call = ref.newCall(this, operations, 63, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        DKHandle result;
        try {
            ObjectInput in = call.getInputStream();
            result = (DKHandle) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Reports the server's connection state as a primitive boolean on both paths.
     */
    public boolean isConnected() throws RemoteException, Exception {
        if (useNewInvoke) {
            // The boxed Boolean from the reflective invoke is unboxed by this cast.
            return (Boolean) ref.invoke(this, $method_isConnected_64, null, -6715212809260116089L);
        }
        RemoteCall call = ref.newCall(this, operations, 64, -6561429454546567144L);
        ref.invoke(call);

        boolean result;
        try {
            ObjectInput in = call.getInputStream();
            // The server must write this value with writeBoolean for the reply to be read back
            // correctly.
            result = in.readBoolean();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns the service names as a String array read from the reply.
     */
    public String[] listAvailableServices() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (String[]) ref.invoke(this, $method_listAvailableServices_65, null, -2734165739369276353L);
        }
        RemoteCall call = ref.newCall(this, operations, 65, -6561429454546567144L);
        ref.invoke(call);

        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns the catalog list uncast. Callers decide what type to expect.
     */
    public Object listCatalogs() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            return ref.invoke(this, $method_listCatalogs_66, null, -1996161971469471137L);
        }
        RemoteCall call = ref.newCall(this, operations, 66, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Lists catalogs for the given name. The name is the only argument sent.
     */
    public Object listCatalogs(String name) throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            return ref.invoke(this, $method_listCatalogs_67, new Object[]{name}, -7698604509960585311L);
        }
        // This overload uses 67, not 66, so the server can tell it apart from listCatalogs() even
        // though both share the interface hash.
        RemoteCall call = ref.newCall(this, operations, 67, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns the color image list as sent by the server, without a cast.
     */
    public Object listColorImages() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            return ref.invoke(this, $method_listColorImages_68, null, -5884371231100432437L);
        }
        RemoteCall call = ref.newCall(this, operations, 68, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns data source names. A reply that is not a String array fails at the cast.
     */
    public String[] listDataSourceNames() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (String[]) ref.invoke(this, $method_listDataSourceNames_69, null, -1884200969057569290L);
        }
        RemoteCall call = ref.newCall(this, operations, 69, -6561429454546567144L);
        ref.invoke(call);

        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns data sources as a dkCollection built from the reply stream.
     */
    public dkCollection listDataSources() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkCollection) ref.invoke(this, $method_listDataSources_70, null, 214140621412041776L);
        }
        RemoteCall call = ref.newCall(this, operations, 70, -6561429454546567144L);
        ref.invoke(call);

        dkCollection result;
        try {
            ObjectInput in = call.getInputStream();
            result = (dkCollection) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns the database list uncast.
     */
    public Object listDatabases() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            return ref.invoke(this, $method_listDatabases_71, null, -4213385776173080735L);
        }
        RemoteCall call = ref.newCall(this, operations, 71, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns the draw image list uncast.
     */
    public Object listDrawImages() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            return ref.invoke(this, $method_listDrawImages_72, null, -4428430839620653070L);
        }
        RemoteCall call = ref.newCall(this, operations, 72, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns entities as a dkCollection read from the reply.
     */
    public dkCollection listEntities() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkCollection) ref.invoke(this, $method_listEntities_73, null, 2204266883336753659L);
        }
        RemoteCall call = ref.newCall(this, operations, 73, -6561429454546567144L);
        ref.invoke(call);

        dkCollection result;
        try {
            ObjectInput in = call.getInputStream();
            result = (dkCollection) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Sends entityName and returns the attribute names the server reports for that entity.
     */
    public String[] listEntityAttrNames(String entityName) throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (String[]) ref.invoke(this, $method_listEntityAttrNames_74, new Object[]{entityName}, -5885240798136887466L);
        }
        RemoteCall call = ref.newCall(this, operations, 74, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(entityName);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Sends entityName and returns that entity's attributes as a dkCollection.
     */
    public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkCollection) ref.invoke(this, $method_listEntityAttrs_75, new Object[]{entityName}, -5748299266843041163L);
        }
        RemoteCall call = ref.newCall(this, operations, 75, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(entityName);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        dkCollection result;
        try {
            ObjectInput in = call.getInputStream();
            result = (dkCollection) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns entity names as a String array.
     */
    public String[] listEntityNames() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (String[]) ref.invoke(this, $method_listEntityNames_76, null, -4808309470302790461L);
        }
        RemoteCall call = ref.newCall(this, operations, 76, -6561429454546567144L);
        ref.invoke(call);

        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns extension names as a String array.
     */
    public String[] listExtensionNames() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (String[]) ref.invoke(this, $method_listExtensionNames_77, null, -1687122459112218537L);
        }
        RemoteCall call = ref.newCall(this, operations, 77, -6561429454546567144L);
        ref.invoke(call);

        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns the feature list uncast.
     */
    public Object listFeatures() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            return ref.invoke(this, $method_listFeatures_78, null, 5873158436126331896L);
        }
        RemoteCall call = ref.newCall(this, operations, 78, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns the histogram image list uncast.
     */
    public Object listHistogramImages() throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            return ref.invoke(this, $method_listHistogramImages_79, null, 644693620727405149L);
        }
        RemoteCall call = ref.newCall(this, operations, 79, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns mapping names as a String array.
     */
    public String[] listMappingNames() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (String[]) ref.invoke(this, $method_listMappingNames_80, null, -5978640827947243438L);
        }
        RemoteCall call = ref.newCall(this, operations, 80, -6561429454546567144L);
        ref.invoke(call);

        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns the schema as an uncast Object.
     */
    public Object listSchema() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return ref.invoke(this, $method_listSchema_81, null, -3101341464165937253L);
        }
        RemoteCall call = ref.newCall(this, operations, 81, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Sends a name and returns the schema attributes for it uncast.
     */
    public Object listSchemaAttributes(String name) throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return ref.invoke(this, $method_listSchemaAttributes_82, new Object[]{name}, -4736182412896458274L);
        }
        RemoteCall call = ref.newCall(this, operations, 82, -6561429454546567144L);

        try {
            ObjectOutput out = call.getOutputStream();
            out.writeObject(name);
        } catch (IOException e) {
            throw new MarshalException("error marshalling arguments", e);
        }

        ref.invoke(call);
        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns search template names as a String array.
     */
    public String[] listSearchTemplateNames() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (String[]) ref.invoke(this, $method_listSearchTemplateNames_83, null, -4934484204307462752L);
        }
        RemoteCall call = ref.newCall(this, operations, 83, -6561429454546567144L);
        ref.invoke(call);

        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns search templates as a dkCollection.
     */
    public dkCollection listSearchTemplates() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkCollection) ref.invoke(this, $method_listSearchTemplates_84, null, -4971974980967027254L);
        }
        RemoteCall call = ref.newCall(this, operations, 84, -6561429454546567144L);
        ref.invoke(call);

        dkCollection result;
        try {
            ObjectInput in = call.getInputStream();
            result = (dkCollection) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns searchable entities as a dkCollection.
     */
    public dkCollection listSearchableEntities() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return (dkCollection) ref.invoke(this, $method_listSearchableEntities_85, null, -5672096548828673490L);
        }
        RemoteCall call = ref.newCall(this, operations, 85, -6561429454546567144L);
        ref.invoke(call);

        dkCollection result;
        try {
            ObjectInput in = call.getInputStream();
            result = (dkCollection) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns searchable entity names as a String array.
     */
    public String[] listSearchableEntityNames() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The per-method hash on this line must match the server's hash for
            // listSearchableEntityNames, or the new-protocol call is rejected.
            return (String[]) ref.invoke(this, $method_listSearchableEntityNames_86, null,
                    -35418676746941602L);
        }
        RemoteCall call = ref.newCall(this, operations, 86, -6561429454546567144L);
        ref.invoke(call);

        String[] result;
        try {
            ObjectInput in = call.getInputStream();
            result = (String[]) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }

    /**
     * Returns the server list uncast. This is the last operation number, 87, in this stub.
     */
    public Object listServers() throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            return ref.invoke(this, $method_listServers_87, null, -7203008526544544644L);
        }
        RemoteCall call = ref.newCall(this, operations, 87, -6561429454546567144L);
        ref.invoke(call);

        Object result;
        try {
            ObjectInput in = call.getInputStream();
            result = in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            ref.done(call);
        }

        return result;
    }
}
