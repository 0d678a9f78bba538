package com.ibm.mm.sdk.remote;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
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
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteStub;

/**
 * Client-side proxy for the remote datastore. Each method sends its call to the server through ref
 * and returns the server's result, or rethrows the server's exception.
 */
public final class DKRemoteDatastoreImpICM_Stub
    extends RemoteStub
    implements dkRemoteDatastoreICM, dkRemoteDatastore, Remote
{
    /**
     * Selects the call form for every method. When true, a call names its target by a reflected
     * Method plus a per-method hash. When false, it names the target by an operation number plus
     * the shared interface hash.
     */
    private static boolean useNewInvoke;
    /**
     * Read only when useNewInvoke is true, and passed to ref.invoke to name the remote method. The
     * numeric suffix matches the operation number the same method uses in the other form.
     */
    private static Method $method_executeWithCallback_49;
    private static Method $method_executeWithCallback_50;
    private static Method $method_executeWithCallback_51;
    private static Method $method_executeWithCallback_52;
    private static Method $method_getClientId_53;
    private static Method $method_getCompViewName_54;
    private static Method $method_getExtension_55;
    private static Method $method_getMapping_56;
    private static Method $method_getOption_57;
    private static Method $method_handle_58;
    private static Method $method_informationMiningEnabled_59;
    private static Method $method_isConnected_60;
    private static Method $method_listAvailableServices_61;
    private static Method $method_listDataSourceNames_62;
    private static Method $method_listDataSources_63;
    private static Method $method_listEntities_64;
    private static Method $method_listEntityAttrNames_65;
    private static Method $method_listEntityAttrs_66;
    private static Method $method_listEntityNames_67;
    private static Method $method_listExtensionNames_68;
    private static Method $method_listMappingNames_69;
    private static Method $method_listSchema_70;
    private static Method $method_listSchemaAttributes_71;
    private static Method $method_listSearchTemplateNames_72;
    private static Method $method_listSearchTemplates_73;
    private static Method $method_listSearchableEntities_74;
    private static Method $method_listSearchableEntityNames_75;
    
    /**
     * Runs expr on the server and reports through callback. Nothing is returned, so no result
     * stream is read.
     */
    public  void executeWithCallback(DKCQExpr expr, dkCallback callback)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // The long is this overload's method hash. It is the only thing telling the server
            // which of the four executeWithCallback overloads is meant, so it must equal the
            // server's value.
            ref.invoke(this, $method_executeWithCallback_49, new Object[] {expr, callback}, 7547717533975100110L);
        } else {
            // The operation number tells this overload apart from 50, 51 and 52. The long is the
            // interface hash that every operation here shares. Both must match the server's
            // dispatch.
            RemoteCall call = ref.newCall(this, operations, 49, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                // Arguments are written in declaration order, and the server reads them back in
                // that same order, so reordering these writes breaks the call.
                out.writeObject(expr);
                out.writeObject(callback);
            } catch (IOException e) {
                // A failure while writing arguments happens before anything is sent and is
                // reported as MarshalException, not as a server-side error.
                throw new MarshalException("error marshalling arguments", e);
            }
        
            // Sends the call and waits for the reply. An exception thrown by the server method is
            // rethrown here.
            ref.invoke(call);
        
            // Releases the call once the void reply has been received.
            ref.done(call);
        }
    }
    
    /**
     * The same protocol as the DKCQExpr overload, but operation 50 and its own method hash select
     * the dkQuery variant on the server.
     */
    public  void executeWithCallback(dkQuery query, dkCallback callback)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_executeWithCallback_50, new Object[] {query, callback}, -6133320382099828962L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 50, -1457622989463542374L);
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
     * The dkSearchTemplate variant, selected by operation 51 and its own method hash.
     */
    public  void executeWithCallback(dkSearchTemplate searchTemplate, dkCallback callback)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            ref.invoke(this, $method_executeWithCallback_51, new Object[] {searchTemplate, callback}, 7816368286532135724L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 51, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(searchTemplate);
                out.writeObject(callback);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
        
            ref.done(call);
        }
    }
    
    /**
     * The only overload with a primitive argument. attrFilter travels as a Short in one form and
     * as two raw bytes in the other.
     */
    public  void executeWithCallback(java.lang.String entityName, short attrFilter, DKNVPair[] parms, dkCallback callback)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            // Object[] cannot hold a short, so attrFilter is boxed. For example, 3 is sent as
            // Short 3 and unboxed on the server.
            ref.invoke(this, $method_executeWithCallback_52, new Object[] {entityName, new java.lang.Short(attrFilter), parms, callback}, 7671138173994978221L);
        } else {
            RemoteCall call = ref.newCall(this, operations, 52, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(entityName);
                // Written as a raw short between two objects, so the server must read exactly a
                // short at this position, after entityName and before parms.
                out.writeShort(attrFilter);
                out.writeObject(parms);
                out.writeObject(callback);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
        
            ref.done(call);
        }
    }
    
    /**
     * The int result comes back boxed in one form and as a raw int in the other.
     */
    public  int getClientId()
        throws RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_getClientId_53, null, -4039637491932189335L);
            // The reflective form returns the int as an Integer and unboxes it here.
            return ((java.lang.Integer) $result).intValue();
        } else {
            RemoteCall call = ref.newCall(this, operations, 53, -1457622989463542374L);
        
            // No arguments, so the call is sent without opening an output stream.
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                // Reads exactly four bytes. The server must have written an int, not an Integer
                // object.
                return in.readInt();
            } catch (IOException e) {
                // A broken or short reply stream becomes UnmarshalException, which separates
                // transport failures from errors raised by the server method.
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                // done runs on success and on failure alike, so the call is always released after
                // the result stream has been opened.
                ref.done(call);
            }
        }
    }
    
    /**
     * Sends compView and returns the server's string as is. A null reply comes back as null.
     */
    public  java.lang.String getCompViewName(java.lang.String compView)
        throws DKException, Exception, RemoteException {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_getCompViewName_54, new Object[] {compView}, -4070714852733073510L);
            return ((java.lang.String) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 54, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(compView);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String) $result);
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
     * Returns the dkExtension deserialized from the reply. A reply of another type fails at the
     * cast with ClassCastException.
     */
    public  dkExtension getExtension(java.lang.String extName)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_getExtension_55, new Object[] {extName}, -1202369462260886465L);
            return ((dkExtension) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 55, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(extName);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((dkExtension) $result);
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
     * Same single-string request as getExtension, with the reply cast to dkSchemaMapping.
     */
    public  dkSchemaMapping getMapping(java.lang.String mappingName)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_getMapping_56, new Object[] {mappingName}, -493920700691296658L);
            return ((dkSchemaMapping) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 56, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(mappingName);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((dkSchemaMapping) $result);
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
     * type is boxed as an Integer in one form and written with writeInt in the other. The reply is
     * returned without a cast, so callers must check its type.
     */
    public  java.lang.Object getOption(int type)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_getOption_57, new Object[] {new java.lang.Integer(type)}, 7518448976781376532L);
            return $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 57, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                // Written raw, so the server must read an int at this position.
                out.writeInt(type);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return $result;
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
     * Only the string is sent. The DKHandle is built on the server and copied back by
     * serialization.
     */
    public  DKHandle handle(java.lang.String handleValue)
        throws RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_handle_58, new Object[] {handleValue}, -340116417601111574L);
            return ((DKHandle) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 58, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(handleValue);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((DKHandle) $result);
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
     * Takes no arguments. The boolean comes back as a Boolean in one form and as a single raw byte
     * in the other.
     */
    public  boolean informationMiningEnabled()
        throws Exception, RemoteException {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_informationMiningEnabled_59, null, 2532403460183511858L);
            return ((java.lang.Boolean) $result).booleanValue();
        } else {
            RemoteCall call = ref.newCall(this, operations, 59, -1457622989463542374L);
        
            ref.invoke(call);
            try {
                ObjectInput in = call.getInputStream();
                // The server must have written a raw boolean here, not a Boolean object.
                return in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Same reply handling as informationMiningEnabled. Any failure to reach the server surfaces as
     * an exception, never as a false result.
     */
    public  boolean isConnected()
        throws RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_isConnected_60, null, -6715212809260116089L);
            return ((java.lang.Boolean) $result).booleanValue();
        } else {
            RemoteCall call = ref.newCall(this, operations, 60, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                return in.readBoolean();
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
    /**
     * Takes no arguments and returns the deserialized array, which may be empty or null as the
     * server sends it.
     */
    public  java.lang.String[] listAvailableServices()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listAvailableServices_61, null, -2734165739369276353L);
            return ((java.lang.String[]) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 61, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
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
     * Same no-argument String[] pattern as listAvailableServices, using operation 62.
     */
    public  java.lang.String[] listDataSourceNames()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listDataSourceNames_62, null, -1884200969057569290L);
            return ((java.lang.String[]) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 62, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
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
     * Returns the server's collection, deserialized into a local copy.
     */
    public  dkCollection listDataSources()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listDataSources_63, null, 214140621412041776L);
            return ((dkCollection) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 63, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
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
     * Same as listDataSources, using operation 64.
     */
    public  dkCollection listEntities()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listEntities_64, null, 2204266883336753659L);
            return ((dkCollection) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 64, -1457622989463542374L);
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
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
     * Sends entityName and returns the names as a String[].
     */
    public  java.lang.String[] listEntityAttrNames(java.lang.String entityName)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listEntityAttrNames_65, new Object[] {entityName}, -5885240798136887466L);
            return ((java.lang.String[]) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 65, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(entityName);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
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
     * Sends entityName and returns a dkCollection, using operation 66.
     */
    public  dkCollection listEntityAttrs(java.lang.String entityName)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listEntityAttrs_66, new Object[] {entityName}, -5748299266843041163L);
            return ((dkCollection) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 66, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(entityName);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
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
     * A no-argument String[] request using operation 67.
     */
    public  java.lang.String[] listEntityNames()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listEntityNames_67, null, -4808309470302790461L);
            return ((java.lang.String[]) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 67, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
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
     * A no-argument String[] request using operation 68.
     */
    public  java.lang.String[] listExtensionNames()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listExtensionNames_68, null, -1687122459112218537L);
            return ((java.lang.String[]) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 68, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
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
     * A no-argument String[] request using operation 69.
     */
    public  java.lang.String[] listMappingNames()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listMappingNames_69, null, -5978640827947243438L);
            return ((java.lang.String[]) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 69, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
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
     * Returns the reply without a cast, so its type is set entirely by the server.
     */
    public  java.lang.Object listSchema()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listSchema_70, null, -3101341464165937253L);
            return $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 70, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return $result;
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
     * Sends schemaName and returns the reply without a cast.
     */
    public  java.lang.Object listSchemaAttributes(java.lang.String schemaName)
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listSchemaAttributes_71, new Object[] {schemaName}, -4736182412896458274L);
            return $result;
        } else {
            RemoteCall call = ref.newCall(this, operations, 71, -1457622989463542374L);
            try {
                ObjectOutput out = call.getOutputStream();
                out.writeObject(schemaName);
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return $result;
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
     * A no-argument String[] request using operation 72.
     */
    public  java.lang.String[] listSearchTemplateNames()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listSearchTemplateNames_72, null, -4934484204307462752L);
            return ((java.lang.String[]) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 72, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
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
     * A no-argument dkCollection request using operation 73.
     */
    public  dkCollection listSearchTemplates()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listSearchTemplates_73, null, -4971974980967027254L);
            return ((dkCollection) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 73, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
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
     * A no-argument dkCollection request using operation 74.
     */
    public  dkCollection listSearchableEntities()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listSearchableEntities_74, null, -5672096548828673490L);
            return ((dkCollection) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 74, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((dkCollection) $result);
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
     * A no-argument String[] request using operation 75, the highest operation number in use here.
     */
    public  java.lang.String[] listSearchableEntityNames()
        throws DKException, RemoteException, Exception {
        if (useNewInvoke) {
            Object $result = ref.invoke(this, $method_listSearchableEntityNames_75, null, -35418676746941602L);
            return ((java.lang.String[]) $result);
        } else {
            RemoteCall call = ref.newCall(this, operations, 75, -1457622989463542374L);
        
            ref.invoke(call);
        
            try {
                ObjectInput in = call.getInputStream();
                Object $result = in.readObject();
                return ((java.lang.String[]) $result);
            } catch (IOException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } catch (ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(call);
            }
        }
    }
    
}
