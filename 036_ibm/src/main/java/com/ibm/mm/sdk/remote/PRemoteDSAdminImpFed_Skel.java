/*
 * Receives incoming remote calls for a PRemoteDSAdminImpFed server object and turns each one into
 * a local method call. The runtime passes dispatch the target object, the call, an operation
 * number and a hash. Dispatch first works out which of the 65 entries in operations is wanted. It
 * then reads that entry's arguments from the call's input stream, releases the input, invokes the
 * matching server method, and writes a normal-return header plus any result to the result stream.
 * The operations array, the hash chain and the switch cases all use one numbering, so the three
 * must stay aligned when a method is added, removed or reordered.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAttrInventoryDefFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.DKTextInventoryDefFed;
import com.ibm.mm.sdk.common.dkCollection;

import java.io.DataInput;
import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Vector;

public final class PRemoteDSAdminImpFed_Skel implements Skeleton {

    /**
     * Signatures of the 65 remotely callable methods, in the same order as the switch in dispatch.
     * Entry 0 is the first addInventory overload, and case 0 reads its argument; the last entry,
     * 64, is updateTextInventory. Dispatch never reads this array; it routes calls only by number.
     * Editing a string here therefore changes what getOperations reports, but not which server
     * method a call reaches.
     */
    private static final Operation[] operations = {
        new Operation("void addInventory(com.ibm.mm.sdk.common.DKAttrInventoryDefFed)"),
        new Operation("void addInventory(com.ibm.mm.sdk.common.dkCollection, java.lang.String, int, java.lang.String)"),
        new Operation("void addInventory(java.util.Hashtable, int, java.lang.String, java.lang.String)"),
        new Operation("void addLog(com.ibm.mm.sdk.common.DKLogDefFed)"),
        new Operation("void addServer(com.ibm.mm.sdk.common.DKServerMapDefFed)"),
        new Operation("void addServerType(com.ibm.mm.sdk.common.DKServerTypeDefFed)"),
        new Operation("void addTextInventory(com.ibm.mm.sdk.common.DKTextInventoryDefFed)"),
        new Operation("void assocSearchServer(java.lang.String, java.lang.String)"),
        new Operation("boolean checkServerInventory()"),
        new Operation("boolean checkServerInventory(java.lang.String)"),
        new Operation("void disassocSearchServer(java.lang.String, java.lang.String)"),
        new Operation("java.lang.String getConnectionUserID()"),
        new Operation("int getControlFlag()"),
        new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
        new Operation("com.ibm.mm.sdk.common.DKAttrInventoryDefFed getInventory(java.lang.String, java.lang.String, java.lang.String)"),
        new Operation("int getMaxInventoryId()"),
        new Operation("java.lang.String getName()"),
        new Operation("int getNativeServerId(java.lang.String, java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKServerMapDefFed getServer(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKServerTypeDefFed getServerType(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.DKTextInventoryDefFed getTextInventory(java.lang.String, java.lang.String)"),
        new Operation("java.lang.String getUserName()"),
        new Operation("java.lang.String initLanguage(java.lang.String)"),
        new Operation("boolean isAdminDomainsAvailable()"),
        new Operation("boolean isMoreData()"),
        new Operation("java.util.Vector listAllAssocSearchServerNames()"),
        new Operation("java.util.Vector listAssocBackendServerNames(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listAssocSearchServers(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listInventory()"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listInventory(int, boolean)"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listInventory(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listInventory(java.lang.String, java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listInventory(java.lang.Object[], java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listLogs()"),
        new Operation("java.util.Vector listServerEntityNames(java.lang.String, short)"),
        new Operation("java.util.Vector listServerEntityNames(java.lang.String, short, int, boolean)"),
        new Operation("java.util.Vector listServerEntityNames(java.lang.String, short, java.lang.String, int)"),
        new Operation("java.util.Vector listServerTypes()"),
        new Operation("java.util.Vector listServers()"),
        new Operation("java.util.Vector listServersByType(java.lang.String)"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listTextInventory()"),
        new Operation("com.ibm.mm.sdk.common.dkCollection listTextInventory(java.lang.String)"),
        new Operation("void lockInventoryForUpdate()"),
        new Operation("void removeAllInventory()"),
        new Operation("void removeAllTextInventory()"),
        new Operation("void removeInventory(java.lang.String)"),
        new Operation("void removeInventory(java.lang.String, java.lang.String)"),
        new Operation("void removeInventory(java.lang.String, java.lang.String, java.lang.String)"),
        new Operation("void removeLog(com.ibm.mm.sdk.common.DKTimestamp)"),
        new Operation("void removeLogBefore(com.ibm.mm.sdk.common.DKTimestamp)"),
        new Operation("void removeServer(java.lang.String)"),
        new Operation("void removeServerType(java.lang.String)"),
        new Operation("void removeTextInventory(java.lang.String)"),
        new Operation("void removeTextInventory(java.lang.String, java.lang.String)"),
        new Operation("void setAdminDomainsAvailable()"),
        new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
        new Operation("void setName(java.lang.String)"),
        new Operation("void setServiceAvailable(int, boolean)"),
        new Operation("void setUserName(java.lang.String)"),
        new Operation("void unlockInventory()"),
        new Operation("void updateControlFlag(int)"),
        new Operation("void updateInventory(com.ibm.mm.sdk.common.DKAttrInventoryDefFed)"),
        new Operation("void updateServer(com.ibm.mm.sdk.common.DKServerMapDefFed)"),
        new Operation("void updateServerType(com.ibm.mm.sdk.common.DKServerTypeDefFed)"),
        new Operation("void updateTextInventory(com.ibm.mm.sdk.common.DKTextInventoryDefFed)")
    };
    
    /**
     * Checked only when dispatch receives a non-negative operation number. In that case the
     * caller's l must equal this value, or the call is refused before any argument is read. This
     * keeps a caller built against a different method list from having its index land on the wrong
     * case. Calls that name the method by its own hash (negative i) are never compared with this
     * field.
     */
    private static final long interfaceHash = 7050791382266934561L;


    /**
     * Serves one call on remote. When i is zero or above, it is an index into operations; when i
     * is negative, l identifies the method by hash. After a case is chosen, each case keeps the
     * same order: read all arguments, release the input stream in finally, call the server, then
     * open the result stream with true for a normal return and write the value if there is one.
     * Exceptions thrown by the server method are not caught here. They leave dispatch unchanged,
     * as do the UnmarshalException and MarshalException wrappers raised for stream failures.
     */
    public void dispatch(Remote remote, RemoteCall remoteCall, int i, long l) throws Exception {
        // A negative i means the caller sent a per-method hash instead of an index. In that case l
        // is compared against one constant per method, and i is rewritten to that method's index.
        // For example, i = -1 with l = 9028642890356915897L becomes i = 3 and ends in the addLog
        // case. The comparisons run top to bottom with no lookup table, so a call may cost up to
        // 65 long comparisons before it is routed.
        if (i < 0) {
            if (l == -7726717918096714034L) {
                i = 0;
            } else if (l == -4359363184014377430L) {
                i = 1;
            } else if (l == -754670880185714610L) {
                i = 2;
            } else if (l == 9028642890356915897L) {
                i = 3;
            } else if (l == -7691732329631803690L) {
                i = 4;
            } else if (l == 4553407584896301637L) {
                i = 5;
            } else if (l == 3250956801698675909L) {
                i = 6;
            } else if (l == 909646446834484544L) {
                i = 7;
            } else if (l == 2009742365590883608L) {
                i = 8;
            } else if (l == -871633975271013118L) {
                i = 9;
            } else if (l == 2253170702130598640L) {
                i = 10;
            } else if (l == 4452258304361286875L) {
                i = 11;
            } else if (l == 2530585555982341350L) {
                i = 12;
            } else if (l == 7091307979028327643L) {
                i = 13;
            } else if (l == -2780721053561715185L) {
                i = 14;
            } else if (l == 2667741406907497673L) {
                i = 15;
            } else if (l == 6317137956467216454L) {
                i = 16;
            } else if (l == 367891935510385969L) {
                i = 17;
            } else if (l == -2986376038985740722L) {
                i = 18;
            } else if (l == 6438110531660054237L) {
                i = 19;
            } else if (l == 3077834522872726404L) {
                i = 20;
            } else if (l == 483502017080265922L) {
                i = 21;
            } else if (l == 3737541771900799978L) {
                i = 22;
            } else if (l == -1240890452896466510L) {
                i = 23;
            } else if (l == 9101598046160316074L) {
                i = 24;
            } else if (l == 5655940178593701739L) {
                i = 25;
            } else if (l == -5344527292373535326L) {
                i = 26;
            } else if (l == 8290296546963864009L) {
                i = 27;
            } else if (l == -1259835021460320077L) {
                i = 28;
            } else if (l == 7511896108287009816L) {
                i = 29;
            } else if (l == -189508734098792795L) {
                i = 30;
            } else if (l == -1588295462559518481L) {
                i = 31;
            } else if (l == -6390548914916202132L) {
                i = 32;
            } else if (l == 5484906151846071005L) {
                i = 33;
            } else if (l == -776481401307740479L) {
                i = 34;
            } else if (l == 5868724904268322690L) {
                i = 35;
            } else if (l == 7158661744824073127L) {
                i = 36;
            } else if (l == 259984061247856474L) {
                i = 37;
            } else if (l == 2603694828501759609L) {
                i = 38;
            } else if (l == 5567063534318391834L) {
                i = 39;
            } else if (l == 5171820185394152068L) {
                i = 40;
            } else if (l == 3474476136111868110L) {
                i = 41;
            } else if (l == -3299896289230697678L) {
                i = 42;
            } else if (l == -183102481139729251L) {
                i = 43;
            } else if (l == -7963351417906431334L) {
                i = 44;
            } else if (l == 6190343568276662147L) {
                i = 45;
            } else if (l == 5984291209032544441L) {
                i = 46;
            } else if (l == 7068082272598695325L) {
                i = 47;
            } else if (l == 8542900608438420634L) {
                i = 48;
            } else if (l == 2518284356961589910L) {
                i = 49;
            } else if (l == -8080818615699779114L) {
                i = 50;
            } else if (l == 4692290712810677735L) {
                i = 51;
            } else if (l == 5596708994979115853L) {
                i = 52;
            } else if (l == -4222664409053554027L) {
                i = 53;
            } else if (l == 4034819912549473292L) {
                i = 54;
            } else if (l == 393784201024616964L) {
                i = 55;
            } else if (l == 1344297395548290975L) {
                i = 56;
            } else if (l == 7475166430114390858L) {
                i = 57;
            } else if (l == 6853646668362379295L) {
                i = 58;
            } else if (l == 7600208567378766354L) {
                i = 59;
            } else if (l == -7349246193455276093L) {
                i = 60;
            } else if (l == -2660357617439948246L) {
                i = 61;
            } else if (l == 2799689457051128708L) {
                i = 62;
            } else if (l == 1681947986287011393L) {
                i = 63;
            } else if (l == -668043782079097367L) {
                i = 64;
            } else {
                // Reached when i was negative and l matched none of the 65 constants. The call
                // fails here, before any argument is read, before the target is cast and before
                // the server is touched.
                throw new UnmarshalException("invalid method hash");
            }
        } else if (l != interfaceHash) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }

        // Happens after the method has been resolved and before any argument is read. A target of
        // another type fails here with a ClassCastException that no handler in this method
        // catches.
        PRemoteDSAdminImpFed server = (PRemoteDSAdminImpFed) remote;
        // Each case number equals an index into operations. Each case must read arguments in
        // exactly the order, and with exactly the primitive widths, that the caller wrote them.
        // Using the wrong read method, such as readInt where a short was written, shifts every
        // later read and corrupts the rest of that call's arguments.
        switch (i) {
            // The whole argument list is one serialized DKAttrInventoryDefFed. readObject may
            // yield null, which the cast accepts and which reaches addInventory unchanged; this
            // case does not check for it.
            case 0:
                {
//                        void addInventory(com.ibm.mm.sdk.common.DKAttrInventoryDefFed)
                    com.ibm.mm.sdk.common.DKAttrInventoryDefFed tmp0_inv = null;
                    try {
                        tmp0_inv = (com.ibm.mm.sdk.common.DKAttrInventoryDefFed) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        // An IOException while reading, for example from a truncated stream, is
                        // rewrapped as UnmarshalException. The caller can then tell an
                        // argument-reading failure apart from an exception thrown inside the
                        // server method itself.
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        // Raised when the serialized data names a class this side cannot load, and
                        // reported the same way as a stream error. A ClassCastException from the
                        // cast above is caught by neither handler: it passes out of dispatch as
                        // is, after the finally block runs.
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        // Runs whether reading succeeded or failed. The input side of the call is
                        // therefore finished before the result side is opened or an error is
                        // thrown, and the server method below never runs with argument data still
                        // pending.
                        remoteCall.releaseInputStream();
                    }
                    // If this call throws, the exception propagates out of dispatch and
                    // getResultStream below is never reached, so no normal-return header is
                    // written for this call.
                    server.addInventory(tmp0_inv);
                    try {
                        // The true argument marks a normal return. For a void method nothing
                        // follows the header, but this call is still needed: it is the only sign
                        // the caller receives that the server method finished without throwing.
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        // A failure here happens after addInventory has already run, so whatever
                        // that method changed stays changed even though the caller receives a
                        // MarshalException.
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Four arguments arrive in declaration order: the collection, the inventory name, a
            // raw int, then the attribute ID string. All four are read from one ObjectInput, so
            // object reads and primitive reads are interleaved on the same stream.
            case 1:
                {
//                        void addInventory(com.ibm.mm.sdk.common.dkCollection, java.lang.String, int, java.lang.String)
                    com.ibm.mm.sdk.common.dkCollection tmp0_coll = null;
                    String tmp1_inventoryName = null;
                    int tmp2_inventoryType = 0;
                    String tmp3_attrIDs = null;
                    try {
                        ObjectInput objectinput1 = remoteCall.getInputStream();
                        tmp0_coll = (com.ibm.mm.sdk.common.dkCollection) objectinput1.readObject();
                        tmp1_inventoryName = (String) objectinput1.readObject();
                        // The int sits between two serialized objects and is read as four raw
                        // bytes, not as a boxed Integer. The caller must have written it with
                        // writeInt at exactly this position, or the following readObject starts in
                        // the wrong place.
                        tmp2_inventoryType = objectinput1.readInt();
                        tmp3_attrIDs = (String) objectinput1.readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    // The overload called here is fixed by the local variable types (dkCollection,
                    // String, int, String), not by anything in the stream. The resolved case
                    // number is what decides that this overload, rather than cases 0 or 2,
                    // receives the call.
                    server.addInventory(tmp0_coll, tmp1_inventoryName, tmp2_inventoryType, tmp3_attrIDs);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Same method name as cases 0 and 1, but with a different argument layout. Here the
            // Hashtable comes first and the int second, whereas case 1 places its int third. Only
            // the resolved hash or index tells the two apart, never the bytes themselves.
            case 2:
                {
//                        void addInventory(java.util.Hashtable, int, java.lang.String, java.lang.String)
                    java.util.Hashtable tmp0_table = null;
                    int tmp1_numRows = 0;
                    String tmp2_inventoryName = null;
                    String tmp3_attrIDs = null;
                    try {
                        ObjectInput objectinput2 = remoteCall.getInputStream();
                        // The cast checks only the outer type. The Hashtable's keys and values
                        // arrive as whatever types were serialized and are not inspected before
                        // addInventory receives them.
                        tmp0_table = (java.util.Hashtable) objectinput2.readObject();
                        // Read as a raw four-byte int between two object reads, so its position in
                        // the read order must match the caller's write order exactly.
                        tmp1_numRows = objectinput2.readInt();
                        tmp2_inventoryName = (String) objectinput2.readObject();
                        tmp3_attrIDs = (String) objectinput2.readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.addInventory(tmp0_table, tmp1_numRows, tmp2_inventoryName, tmp3_attrIDs);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Reads one DKLogDefFed and hands it to addLog. A stream error, an unloadable class or
            // a wrong type stops the call before addLog is invoked, so this case never passes
            // addLog a partly read argument.
            case 3:
                {
//                        void addLog(com.ibm.mm.sdk.common.DKLogDefFed)
                    com.ibm.mm.sdk.common.DKLogDefFed tmp0_logEnt = null;
                    try {
                        tmp0_logEnt = (com.ibm.mm.sdk.common.DKLogDefFed) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.addLog(tmp0_logEnt);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }
            // Reads one DKServerMapDefFed for addServer. Case 62 (updateServer) reads the same
            // type with the same single-object layout, so only the resolved hash or index
            // separates adding a server from updating one.
            case 4:
                {
//                        void addServer(com.ibm.mm.sdk.common.DKServerMapDefFed)
                    com.ibm.mm.sdk.common.DKServerMapDefFed tmp0_srvMapEnt = null;
                    try {
                        tmp0_srvMapEnt = (com.ibm.mm.sdk.common.DKServerMapDefFed) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.addServer(tmp0_srvMapEnt);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }
            // Same single-object pattern for a DKServerTypeDefFed. Case 63 (updateServerType)
            // shares this layout exactly, and the routing number alone decides which of the two
            // methods receives the object.
            case 5:
                {
//                        void addServerType(com.ibm.mm.sdk.common.DKServerTypeDefFed)
                    com.ibm.mm.sdk.common.DKServerTypeDefFed tmp0_srvTypEnt = null;
                    try {
                        tmp0_srvTypEnt = (com.ibm.mm.sdk.common.DKServerTypeDefFed) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.addServerType(tmp0_srvTypEnt);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }
            // Reads one DKTextInventoryDefFed for addTextInventory. Case 64 uses the identical
            // layout for updateTextInventory.
            case 6:
                {
//                        void addTextInventory(com.ibm.mm.sdk.common.DKTextInventoryDefFed)
                    com.ibm.mm.sdk.common.DKTextInventoryDefFed tmp0_txtInv = null;
                    try {
                        tmp0_txtInv = (com.ibm.mm.sdk.common.DKTextInventoryDefFed) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.addTextInventory(tmp0_txtInv);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }
            // Two Strings are read in order: the search server name, then the back-end server
            // name. Both are plain readObject calls with the same type, so arguments swapped on
            // the sending side would not be noticed here and would reach the server reversed.
            case 7:
                {
//                        void assocSearchServer(java.lang.String, java.lang.String)
                    String tmp0_searchServerName = null;
                    String tmp1_backendServerName = null;
                    try {
                        ObjectInput objectinput7 = remoteCall.getInputStream();
                        tmp0_searchServerName = (String) objectinput7.readObject();
                        tmp1_backendServerName = (String) objectinput7.readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.assocSearchServer(tmp0_searchServerName, tmp1_backendServerName);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }
            // No arguments are sent, yet the input stream is still released before the server
            // method runs. This closes the input side of the call before the result stream is
            // opened, in the same order the argument-taking cases keep.
            case 8:
                {
//                        boolean checkServerInventory()
                    remoteCall.releaseInputStream();
                    boolean result0 = server.checkServerInventory();
                    try {
                        // The boolean is written as a raw primitive with writeBoolean, so the
                        // caller must read it with readBoolean rather than readObject.
                        remoteCall.getResultStream(true).writeBoolean(result0);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // One-String overload of case 8, routed by its own hash or index. It returns a boolean
            // written the same raw way.
            case 9:
                {
//                        boolean checkServerInventory(java.lang.String)
                    String tmp0_backendServerName = null;
                    try {
                        tmp0_backendServerName = (String) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    boolean result1 = server.checkServerInventory(tmp0_backendServerName);
                    try {
                        remoteCall.getResultStream(true).writeBoolean(result1);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Same two-String layout as case 7, in the same order (search server, then back-end
            // server), but routed to disassocSearchServer. The two cases differ only in which
            // server method they call.
            case 10:
                {
//                        void disassocSearchServer(java.lang.String, java.lang.String)
                    String tmp0_searchServerName = null;
                    String tmp1_backendServerName = null;
                    try {
                        ObjectInput objectinput9 = remoteCall.getInputStream();
                        tmp0_searchServerName = (String) objectinput9.readObject();
                        tmp1_backendServerName = (String) objectinput9.readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.disassocSearchServer(tmp0_searchServerName, tmp1_backendServerName);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // No arguments. The returned String is written with writeObject, so a null result is
            // sent as null rather than refused.
            case 11:
                {
//                        java.lang.String getConnectionUserID()
                    remoteCall.releaseInputStream();
                    String result2 = server.getConnectionUserID();
                    try {
                        remoteCall.getResultStream(true).writeObject(result2);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // No arguments. The int result is written with writeInt as four raw bytes. Case 60
            // (updateControlFlag) carries an int in the other direction, using readInt.
            case 12:
                {
//                        int getControlFlag()
                    remoteCall.releaseInputStream();
                    int result3 = server.getControlFlag();
                    try {
                        remoteCall.getResultStream(true).writeInt(result3);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // No arguments. The returned dkRemoteDatastore goes out through writeObject, so that
            // object's own serialization decides what the caller receives; case 55 (setDatastore)
            // carries the same type inward.
            case 13:
                {
//                        com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()
                    remoteCall.releaseInputStream();
                    dkRemoteDatastore result4 = server.getDatastore();
                    try {
                        remoteCall.getResultStream(true).writeObject(result4);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Three Strings are read in order: inventory name, server type, configuration string.
            // Case 47 (removeInventory with three Strings) reads the same sequence for a different
            // server method.
            case 14:
                {
//                        com.ibm.mm.sdk.common.DKAttrInventoryDefFed getInventory(java.lang.String, java.lang.String, java.lang.String)
                    String tmp0_inventoryName = null;
                    String tmp1_serverType = null;
                    String tmp2_configString = null;
                    try {
                        ObjectInput objectinput10 = remoteCall.getInputStream();
                        tmp0_inventoryName = (String) objectinput10.readObject();
                        tmp1_serverType = (String) objectinput10.readObject();
                        tmp2_configString = (String) objectinput10.readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    DKAttrInventoryDefFed result5 = server.getInventory(tmp0_inventoryName, tmp1_serverType, tmp2_configString);
                    try {
                        // The DKAttrInventoryDefFed result is serialized with writeObject, so a
                        // null result is sent as null. A failure while serializing reaches the
                        // caller as MarshalException after the lookup has already run.
                        remoteCall.getResultStream(true).writeObject(result5);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // No arguments; the int result is written raw with writeInt.
            case 15:
                {
//                        int getMaxInventoryId()
                    remoteCall.releaseInputStream();
                    int result6 = server.getMaxInventoryId();
                    try {
                        remoteCall.getResultStream(true).writeInt(result6);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }
            // No arguments; the name is returned through writeObject. Case 56 (setName) carries a
            // single String the other way.
            case 16:
                {
//                        java.lang.String getName()
                    remoteCall.releaseInputStream();
                    String result7 = server.getName();
                    try {
                        remoteCall.getResultStream(true).writeObject(result7);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Two Strings (server name, then server type) are read by object serialization. The
            // int result returns as a raw primitive, so each direction uses a different encoding.
            case 17:
                {
//                        int getNativeServerId(java.lang.String, java.lang.String)
                    String tmp0_serverName = null;
                    String tmp1_serverType = null;
                    try {
                        ObjectInput objectinput11 = remoteCall.getInputStream();
                        tmp0_serverName = (String) objectinput11.readObject();
                        tmp1_serverType = (String) objectinput11.readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    int result8 = server.getNativeServerId(tmp0_serverName, tmp1_serverType);
                    try {
                        remoteCall.getResultStream(true).writeInt(result8);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // One String names the server to look up. The DKServerMapDefFed result is serialized
            // whole with writeObject, and a null result passes through unchanged.
            case 18:
                {
//                        com.ibm.mm.sdk.common.DKServerMapDefFed getServer(java.lang.String)
                    String tmp0_serverName = null;
                    try {
                        tmp0_serverName = (String) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    DKServerMapDefFed result9 = server.getServer(tmp0_serverName);
                    try {
                        remoteCall.getResultStream(true).writeObject(result9);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // One String names the server type. The DKServerTypeDefFed result is written with
            // writeObject, the same as case 18.
            case 19:
                {
//                        com.ibm.mm.sdk.common.DKServerTypeDefFed getServerType(java.lang.String)
                    String tmp0_serverTypeName = null;
                    try {
                        tmp0_serverTypeName = (String) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    DKServerTypeDefFed result10 = server.getServerType(tmp0_serverTypeName);
                    try {
                        remoteCall.getResultStream(true).writeObject(result10);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }
            // Two Strings are read in order (inventory name, then server type), and the
            // DKTextInventoryDefFed result is serialized back. Case 53 reads the same two-String
            // layout for removeTextInventory.
            case 20:
                {
//                        com.ibm.mm.sdk.common.DKTextInventoryDefFed getTextInventory(java.lang.String, java.lang.String)
                    String tmp0_inventoryName = null;
                    String tmp1_serverType = null;
                    try {
                        ObjectInput objectinput14 = remoteCall.getInputStream();
                        tmp0_inventoryName = (String) objectinput14.readObject();
                        tmp1_serverType = (String) objectinput14.readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    DKTextInventoryDefFed result11 = server.getTextInventory(tmp0_inventoryName, tmp1_serverType);
                    try {
                        remoteCall.getResultStream(true).writeObject(result11);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }
            // No arguments; the String result is sent through writeObject. Case 58 (setUserName)
            // is the matching single-String call in the other direction.
            case 21:
                {
//                        java.lang.String getUserName()
                    remoteCall.releaseInputStream();
                    String result12 = server.getUserName();
                    try {
                        remoteCall.getResultStream(true).writeObject(result12);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }
            // One String goes in and one String comes back, both through object serialization, so
            // either may be null on the wire.
            case 22:
                {
//                        java.lang.String initLanguage(java.lang.String)
                    String tmp0_charset = null;
                    try {
                        tmp0_charset = (String) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    String result13 = server.initLanguage(tmp0_charset);
                    try {
                        remoteCall.getResultStream(true).writeObject(result13);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // No arguments; the result is written as a raw boolean. Case 54
            // (setAdminDomainsAvailable) takes no arguments and returns nothing.
            case 23:
                {
//                        boolean isAdminDomainsAvailable()
                    remoteCall.releaseInputStream();
                    boolean result14 = server.isAdminDomainsAvailable();
                    try {
                        remoteCall.getResultStream(true).writeBoolean(result14);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // No arguments; the result is a raw boolean written with writeBoolean, read by the
            // caller with readBoolean.
            case 24:
                {
//                        boolean isMoreData()
                    remoteCall.releaseInputStream();
                    boolean result15 = server.isMoreData();
                    try {
                        remoteCall.getResultStream(true).writeBoolean(result15);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // No arguments. The Vector is serialized whole, including every element. An element
            // that cannot be serialized makes writeObject throw an IOException, which reaches the
            // caller as MarshalException after the server method has run.
            case 25:
                {
//                        java.util.Vector listAllAssocSearchServerNames()
                    remoteCall.releaseInputStream();
                    Vector result16 = server.listAllAssocSearchServerNames();
                    try {
                        remoteCall.getResultStream(true).writeObject(result16);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // One String argument; the resulting Vector and all its elements are written in one
            // writeObject call.
            case 26:
                {
//                        java.util.Vector listAssocBackendServerNames(java.lang.String)
                    String tmp0_searchServerName = null;
                    try {
                        tmp0_searchServerName = (String) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    Vector result17 = server.listAssocBackendServerNames(tmp0_searchServerName);
                    try {
                        remoteCall.getResultStream(true).writeObject(result17);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // One String (the back-end server name) goes in, and a dkCollection comes back through
            // writeObject.
            case 27:
                {
//                        com.ibm.mm.sdk.common.dkCollection listAssocSearchServers(java.lang.String)
                    String tmp0_backendServerName = null;
                    try {
                        tmp0_backendServerName = (String) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    dkCollection result18 = server.listAssocSearchServers(tmp0_backendServerName);
                    try {
                        remoteCall.getResultStream(true).writeObject(result18);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // The no-argument listInventory. The four other listInventory overloads are separate
            // cases (29 to 32), each reached by its own hash or index.
            case 28:
                {
//                        com.ibm.mm.sdk.common.dkCollection listInventory()
                    remoteCall.releaseInputStream();
                    dkCollection result19 = server.listInventory();
                    try {
                        remoteCall.getResultStream(true).writeObject(result19);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Both arguments are primitives, so the input is read through its DataInput view and
            // only IOException can arise. A ClassNotFoundException handler would not compile here,
            // because nothing in this try block declares it.
            case 29:
                {
//                        com.ibm.mm.sdk.common.dkCollection listInventory(int, boolean)
                    int tmp0_entityType = 0;
                    boolean tmp1_asJavaBean = false;
                    try {
                        DataInput datainput1 = remoteCall.getInputStream();
                        // The int comes first and the boolean second; together they take five
                        // bytes, which must match the caller's writeInt then writeBoolean order.
                        tmp0_entityType = datainput1.readInt();
                        tmp1_asJavaBean = datainput1.readBoolean();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    dkCollection result20 = server.listInventory(tmp0_entityType, tmp1_asJavaBean);
                    try {
                        remoteCall.getResultStream(true).writeObject(result20);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }
            // One String (the server type) goes in; the dkCollection result is serialized back.
            case 30:
                {
//                        com.ibm.mm.sdk.common.dkCollection listInventory(java.lang.String)
                    String tmp0_serverType = null;
                    try {
                        tmp0_serverType = (String) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    dkCollection result21 = server.listInventory(tmp0_serverType);
                    try {
                        remoteCall.getResultStream(true).writeObject(result21);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Two Strings are read in order: inventory name, then attribute IDs. The layout
            // matches case 7's two-String shape but is routed to listInventory.
            case 31:
                {
//                        com.ibm.mm.sdk.common.dkCollection listInventory(java.lang.String, java.lang.String)
                    String tmp0_inventoryName = null;
                    String tmp1_attrIDs = null;
                    try {
                        ObjectInput objectinput19 = remoteCall.getInputStream();
                        tmp0_inventoryName = (String) objectinput19.readObject();
                        tmp1_attrIDs = (String) objectinput19.readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    dkCollection result22 = server.listInventory(tmp0_inventoryName, tmp1_attrIDs);
                    try {
                        remoteCall.getResultStream(true).writeObject(result22);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // The cast checks only that an Object[] arrived. Its length, including zero, and its
            // element types are not checked here before listInventory receives them.
            case 32:
                {
//                        com.ibm.mm.sdk.common.dkCollection listInventory(java.lang.Object[], java.lang.String)
                    Object[] tmp0_compNames = null;
                    String tmp1_attributeIDs = null;
                    try {
                        ObjectInput objectinput20 = remoteCall.getInputStream();
                        tmp0_compNames = (Object[]) objectinput20.readObject();
                        tmp1_attributeIDs = (String) objectinput20.readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    dkCollection result23 = server.listInventory(tmp0_compNames, tmp1_attributeIDs);
                    try {
                        remoteCall.getResultStream(true).writeObject(result23);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // No arguments; the collection of logs is returned through writeObject.
            case 33:
                {
//                        com.ibm.mm.sdk.common.dkCollection listLogs()
                    remoteCall.releaseInputStream();
                    dkCollection result24 = server.listLogs();
                    try {
                        remoteCall.getResultStream(true).writeObject(result24);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // A String then a short. readShort consumes exactly two bytes, so the caller must use
            // writeShort; an int written here would misalign the stream.
            case 34:
                {
//                        java.util.Vector listServerEntityNames(java.lang.String, short)
                    String tmp0_serverName = null;
                    short tmp1_entityType = 0;
                    try {
                        ObjectInput objectinput21 = remoteCall.getInputStream();
                        tmp0_serverName = (String) objectinput21.readObject();
                        tmp1_entityType = objectinput21.readShort();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    Vector result25 = server.listServerEntityNames(tmp0_serverName, tmp1_entityType);
                    try {
                        remoteCall.getResultStream(true).writeObject(result25);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // The argument order is String, short, int, boolean, with one object read followed by
            // three primitive reads of two, four and one bytes.
            case 35:
                {
//                        java.util.Vector listServerEntityNames(java.lang.String, short, int, boolean)
                    String tmp0_serverName = null;
                    short tmp1_entityType = 0;
                    int tmp2_rowsToRetrieve = 0;
                    boolean tmp3_retain = false;
                    try {
                        ObjectInput objectinput22 = remoteCall.getInputStream();
                        tmp0_serverName = (String) objectinput22.readObject();
                        tmp1_entityType = objectinput22.readShort();
                        tmp2_rowsToRetrieve = objectinput22.readInt();
                        tmp3_retain = objectinput22.readBoolean();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    Vector result26 = server.listServerEntityNames(tmp0_serverName, tmp1_entityType, tmp2_rowsToRetrieve, tmp3_retain);
                    try {
                        remoteCall.getResultStream(true).writeObject(result26);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Also four parameters starting with String and short, like case 35, but here the
            // third value is a serialized String and the fourth a raw int. The bytes alone cannot
            // tell the two overloads apart; the resolved hash or index does.
            case 36:
                {
//                        java.util.Vector listServerEntityNames(java.lang.String, short, java.lang.String, int)
                    String tmp0_serverName = null;
                    short tmp1_entityType = 0;
                    String tmp2_wildCard = null;
                    int tmp3_rowsToRetrieve = 0;
                    try {
                        ObjectInput objectinput23 = remoteCall.getInputStream();
                        tmp0_serverName = (String) objectinput23.readObject();
                        tmp1_entityType = objectinput23.readShort();
                        tmp2_wildCard = (String) objectinput23.readObject();
                        tmp3_rowsToRetrieve = objectinput23.readInt();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    Vector result27 = server.listServerEntityNames(tmp0_serverName, tmp1_entityType, tmp2_wildCard, tmp3_rowsToRetrieve);
                    try {
                        remoteCall.getResultStream(true).writeObject(result27);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // No arguments; the Vector of server types is serialized whole on return.
            case 37:
                {
//                        java.util.Vector listServerTypes()
                    remoteCall.releaseInputStream();
                    Vector result28 = server.listServerTypes();
                    try {
                        remoteCall.getResultStream(true).writeObject(result28);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // No arguments; the Vector result goes back through writeObject.
            case 38:
                {
//                        java.util.Vector listServers()
                    remoteCall.releaseInputStream();
                    Vector result29 = server.listServers();
                    try {
                        remoteCall.getResultStream(true).writeObject(result29);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // One String type filter goes in; a Vector comes back. A null filter is passed to the
            // server as is.
            case 39:
                {
//                        java.util.Vector listServersByType(java.lang.String)
                    String tmp0_type = null;
                    try {
                        tmp0_type = (String) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    Vector result30 = server.listServersByType(tmp0_type);
                    try {
                        remoteCall.getResultStream(true).writeObject(result30);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // The no-argument listTextInventory; case 41 is the overload that takes one
            // server-type String.
            case 40:
                {
//                        com.ibm.mm.sdk.common.dkCollection listTextInventory()
                    remoteCall.releaseInputStream();
                    dkCollection result31 = server.listTextInventory();
                    try {
                        remoteCall.getResultStream(true).writeObject(result31);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // One String (the server type) goes in; a dkCollection comes back through writeObject.
            case 41:
                {
//                        com.ibm.mm.sdk.common.dkCollection listTextInventory(java.lang.String)
                    String tmp0_serverType = null;
                    try {
                        tmp0_serverType = (String) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    dkCollection result32 = server.listTextInventory(tmp0_serverType);
                    try {
                        remoteCall.getResultStream(true).writeObject(result32);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // No arguments and no result. This class keeps no state between calls, so a lock taken
            // here is in no way tied by this code to the unlock in case 59; any pairing of the two
            // is left to the server object.
            case 42:
                {
//                        void lockInventoryForUpdate()
                    remoteCall.releaseInputStream();
                    server.lockInventoryForUpdate();
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // No arguments. The only reply is the normal-return header, which the caller receives
            // only if removeAllInventory returns without throwing.
            case 43:
                {
//                        void removeAllInventory()
                    remoteCall.releaseInputStream();
                    server.removeAllInventory();
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Same no-argument, void shape as case 43, routed to the text-inventory removal
            // instead.
            case 44:
                {
//                        void removeAllTextInventory()
                    remoteCall.releaseInputStream();
                    server.removeAllTextInventory();
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // The one-String removeInventory. Cases 46 and 47 add a server type and a
            // configuration string respectively, and each overload has its own routing number.
            case 45:
                {
//                        void removeInventory(java.lang.String)
                    String tmp0_inventoryName = null;
                    try {
                        tmp0_inventoryName = (String) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.removeInventory(tmp0_inventoryName);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Two Strings are read in order: inventory name, then server type.
            case 46:
                {
//                        void removeInventory(java.lang.String, java.lang.String)
                    String tmp0_inventoryName = null;
                    String tmp1_serverType = null;
                    try {
                        ObjectInput objectinput27 = remoteCall.getInputStream();
                        tmp0_inventoryName = (String) objectinput27.readObject();
                        tmp1_serverType = (String) objectinput27.readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.removeInventory(tmp0_inventoryName, tmp1_serverType);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Three Strings are read in order: inventory name, server type, configuration string.
            // This is the same layout case 14 reads for getInventory.
            case 47:
                {
//                        void removeInventory(java.lang.String, java.lang.String, java.lang.String)
                    String tmp0_inventoryName = null;
                    String tmp1_serverType = null;
                    String tmp2_configString = null;
                    try {
                        ObjectInput objectinput28 = remoteCall.getInputStream();
                        tmp0_inventoryName = (String) objectinput28.readObject();
                        tmp1_serverType = (String) objectinput28.readObject();
                        tmp2_configString = (String) objectinput28.readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.removeInventory(tmp0_inventoryName, tmp1_serverType, tmp2_configString);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // One DKTimestamp is read by object serialization and passed to removeLog. A stream or
            // class failure stops the call before removeLog is invoked.
            case 48:
                {
//                        void removeLog(com.ibm.mm.sdk.common.DKTimestamp)
                    com.ibm.mm.sdk.common.DKTimestamp tmp0_ts = null;
                    try {
                        tmp0_ts = (com.ibm.mm.sdk.common.DKTimestamp) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.removeLog(tmp0_ts);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Same single-DKTimestamp layout as case 48, routed to removeLogBefore. Only the
            // resolved number distinguishes the two.
            case 49:
                {
//                        void removeLogBefore(com.ibm.mm.sdk.common.DKTimestamp)
                    com.ibm.mm.sdk.common.DKTimestamp tmp0_ts = null;
                    try {
                        tmp0_ts = (com.ibm.mm.sdk.common.DKTimestamp) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.removeLogBefore(tmp0_ts);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // One String names the server for removeServer; nothing is returned beyond the
            // normal-return header.
            case 50:
                {
//                        void removeServer(java.lang.String)
                    String tmp0_serverName = null;
                    try {
                        tmp0_serverName = (String) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.removeServer(tmp0_serverName);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // One String names the server type for removeServerType; the reply carries no value.
            case 51:
                {
//                        void removeServerType(java.lang.String)
                    String tmp0_serverTypeName = null;
                    try {
                        tmp0_serverTypeName = (String) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.removeServerType(tmp0_serverTypeName);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }
            // One String (inventory name) for the single-argument removeTextInventory overload.
            case 52:
                {
//                        void removeTextInventory(java.lang.String)
                    String tmp0_inventoryName = null;
                    try {
                        tmp0_inventoryName = (String) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.removeTextInventory(tmp0_inventoryName);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Two Strings are read in order (inventory name, then server type), matching the
            // layout case 20 uses for getTextInventory.
            case 53:
                {
//                        void removeTextInventory(java.lang.String, java.lang.String)
                    String tmp0_inventoryName = null;
                    String tmp1_serverType = null;
                    try {
                        ObjectInput objectinput34 = remoteCall.getInputStream();
                        tmp0_inventoryName = (String) objectinput34.readObject();
                        tmp1_serverType = (String) objectinput34.readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.removeTextInventory(tmp0_inventoryName, tmp1_serverType);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // No arguments and no result. The input is released before the server call, as in
            // every case, even though nothing was read.
            case 54:
                {
//                        void setAdminDomainsAvailable()
                    remoteCall.releaseInputStream();
                    server.setAdminDomainsAvailable();
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // The dkRemoteDatastore arrives through readObject and is cast. Whatever that type's
            // deserialization produces is what setDatastore receives, and a null is passed
            // through.
            case 55:
                {
//                        void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)
                    dkRemoteDatastore tmp0_source = null;
                    try {
                        tmp0_source = (dkRemoteDatastore) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.setDatastore(tmp0_source);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // One String for setName; a null read from the stream reaches the server unchanged.
            case 56:
                {
//                        void setName(java.lang.String)
                    String tmp0_name = null;
                    try {
                        tmp0_name = (String) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.setName(tmp0_name);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Both arguments are primitives, read through the DataInput view, so only IOException
            // is handled, as in case 29. The int must precede the boolean on the wire.
            case 57:
                {
//                        void setServiceAvailable(int, boolean)
                    int tmp0_nServiceIndex = 0;
                    boolean tmp1_bAvailable = false;
                    try {
                        DataInput datainput2 = remoteCall.getInputStream();
                        tmp0_nServiceIndex = datainput2.readInt();
                        tmp1_bAvailable = datainput2.readBoolean();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.setServiceAvailable(tmp0_nServiceIndex, tmp1_bAvailable);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }
            // One String for setUserName; the reply is only the normal-return header.
            case 58:
                {
//                        void setUserName(java.lang.String)
                    String tmp0_userName = null;
                    try {
                        tmp0_userName = (String) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.setUserName(tmp0_userName);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // No arguments and no result. As with case 42, this class holds nothing between calls
            // that links the unlock to an earlier lock.
            case 59:
                {
//                        void unlockInventory()
                    remoteCall.releaseInputStream();
                    server.unlockInventory();
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }
            // A single raw int read straight from the input stream, with no object reads, so only
            // IOException can occur.
            case 60:
                {
//                        void updateControlFlag(int)
                    int tmp0_nControlFlag = 0;
                    try {
                        tmp0_nControlFlag = remoteCall.getInputStream().readInt();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.updateControlFlag(tmp0_nControlFlag);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Reads one DKAttrInventoryDefFed. This is the same layout as case 0 (addInventory),
            // so only the routing number decides update versus add.
            case 61:
                {
//                        void updateInventory(com.ibm.mm.sdk.common.DKAttrInventoryDefFed)
                    com.ibm.mm.sdk.common.DKAttrInventoryDefFed tmp0_attrInv = null;
                    try {
                        tmp0_attrInv = (com.ibm.mm.sdk.common.DKAttrInventoryDefFed) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.updateInventory(tmp0_attrInv);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Reads one DKServerMapDefFed with the same layout as case 4, routed to updateServer.
            case 62:
                {
//                        void updateServer(com.ibm.mm.sdk.common.DKServerMapDefFed)
                    com.ibm.mm.sdk.common.DKServerMapDefFed tmp0_serverMap = null;
                    try {
                        tmp0_serverMap = (com.ibm.mm.sdk.common.DKServerMapDefFed) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.updateServer(tmp0_serverMap);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Reads one DKServerTypeDefFed with the same layout as case 5, routed to
            // updateServerType.
            case 63:
                {
//                        void updateServerType(com.ibm.mm.sdk.common.DKServerTypeDefFed)
                    com.ibm.mm.sdk.common.DKServerTypeDefFed tmp0_serverType = null;
                    try {
                        tmp0_serverType = (com.ibm.mm.sdk.common.DKServerTypeDefFed) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.updateServerType(tmp0_serverType);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }

            // Reads one DKTextInventoryDefFed with the same layout as case 6, routed to
            // updateTextInventory.
            case 64:
                {
//                        void updateTextInventory(com.ibm.mm.sdk.common.DKTextInventoryDefFed)
                    com.ibm.mm.sdk.common.DKTextInventoryDefFed tmp0_txtInv = null;
                    try {
                        tmp0_txtInv = (com.ibm.mm.sdk.common.DKTextInventoryDefFed) remoteCall.getInputStream().readObject();
                    } catch (IOException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } catch (ClassNotFoundException ex) {
                        throw new UnmarshalException("error unmarshalling arguments", ex);
                    } finally {
                        remoteCall.releaseInputStream();
                    }
                    server.updateTextInventory(tmp0_txtInv);
                    try {
                        remoteCall.getResultStream(true);
                    } catch (IOException ex) {
                        throw new MarshalException("error marshalling return", ex);
                    }
                    return;
                }
            default:
                // Reached only by a non-negative i above 64 that passed the interfaceHash check,
                // because hash lookups always yield 0 to 64. No argument is read and the server is
                // not called.
                throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations() {
        // Returns a copy of the array so callers cannot replace or reorder entries in the shared
        // static array. The copy is shallow, so the Operation objects themselves are the same
        // instances.
        return (Operation[]) operations.clone();
    }
}
