/*
 * Turns each incoming remote call for a DKRemoteWorkFlowServiceImpFed into a local method call on
 * that object. dispatch first works out which of the 74 operations is meant. It either matches a
 * per-method hash to an operation number, or checks the interface hash when the caller gives the
 * number directly. It then reads that operation's arguments from the call's input stream in a
 * fixed order, releases the input, invokes the service method and writes any result to the result
 * stream. The operations table, the hash chain and the switch cases all share one numbering, and
 * getOperations hands out a copy of the table.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.PListWFSFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.internal.PConnectRecordWFSFed;

import java.io.DataInput;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Keeps no per-call fields; everything a call needs arrives in the RemoteCall and the remote
 * object passed to dispatch, and the only state is the static operations table and hash constant.
 */
public final class DKRemoteWorkFlowServiceImpFed_Skel
        implements Skeleton {
    /**
     * Signatures of the 74 remote methods, sorted by name, so "delWF" sorts before "deleteWT"
     * because an upper-case W orders before a lower-case e. The array index of each entry is the
     * operation number that dispatch's switch handles for it: entry 0 (addExtension) is case 0 and
     * entry 73 (userName) is case 73. The two listWorkFlows overloads sit at 40 and 41 with
     * separate numbers. Inserting or reordering an entry without renumbering the switch and the
     * hash chain would send calls to the wrong method.
     */
    private static final Operation[] operations = {
            new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed addWF(java.lang.String, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed addWL(java.lang.String, java.lang.String, int, java.lang.String, java.lang.String, java.lang.String, int)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed cancelWI(int, java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed cancelWN(int, java.lang.String, java.lang.String, int, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed checkInWI(int, int, java.lang.String, java.lang.String, java.lang.String, com.ibm.mm.sdk.common.PListWFSFed)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed checkOutWI(int, java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed delWF(int, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed delWL(int, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed deleteWT(java.lang.String)"),
            new Operation("void destroy()"),
            new Operation("void disconnect()"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed exportFDL(java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed exportFDLDirect(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed finishWI(int, java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("void freeWF(int, int)"),
            new Operation("void freeWI(int, int)"),
            new Operation("void freeWL(int, int)"),
            new Operation("void freeWN(int, int, int)"),
            new Operation("com.ibm.mm.sdk.internal.PConnectRecordWFSFed getConnectRecord()"),
            new Operation("com.ibm.mm.sdk.common.dkDatastore getDatastore()"),
            new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed importFDL(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed importFDLDirect(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed inConWF(int)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed inConWI(int)"),
            new Operation("boolean isAuthorized(java.lang.String, int)"),
            new Operation("boolean isCMBWFACLOFF()"),
            new Operation("boolean isConnected()"),
            new Operation("boolean isWorkFlow(java.lang.String)"),
            new Operation("boolean isWorkFlowTemplate(java.lang.String)"),
            new Operation("boolean isWorkList(java.lang.String)"),
            new Operation("java.lang.String listExtensionNames()[]"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed listWF(java.lang.String, java.lang.String, int)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed listWI(java.lang.String, java.lang.String, int)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed listWL()"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed listWT()"),
            new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlowTemplates()"),
            new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlows()"),
            new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlows(java.lang.String, java.lang.String, int)"),
            new Operation("com.ibm.mm.sdk.common.dkCollection listWorkItems(java.lang.String, java.lang.String, int)"),
            new Operation("com.ibm.mm.sdk.common.dkCollection listWorkLists()"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed outConWI(int)"),
            new Operation("void removeExtension(java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed resumeWF(int, int, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWC(com.ibm.mm.sdk.common.DKHandle, java.lang.String, java.lang.String, int, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWF(java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWI(java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWL(java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWLAN(int, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWLPN(int, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWLWI(int, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWN(java.lang.String, java.lang.String, int, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWT(java.lang.String)"),
            new Operation("java.lang.String serviceCategory()"),
            new Operation("java.lang.String serviceId()"),
            new Operation("java.lang.String serviceName()"),
            new Operation("java.lang.String serviceType()"),
            new Operation("void setDatastore(com.ibm.mm.sdk.common.dkDatastore)"),
            new Operation("void setServiceName(java.lang.String)"),
            new Operation("void setUserName(java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed startWF(int, int, java.lang.String, com.ibm.mm.sdk.common.PListWFSFed)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed startWI(int, int, java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed suspendUntilWF(int, com.ibm.mm.sdk.common.DKTimestamp, int, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed suspendWF(int, int, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed terminateWF(int, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed transferWI(int, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed transferWN(int, java.lang.String, java.lang.String, java.lang.String, int, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed updateWC(com.ibm.mm.sdk.common.DKHandle, com.ibm.mm.sdk.common.PListWFSFed, java.lang.String, java.lang.String, int, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed updateWF(int, java.lang.String, java.lang.String)"),
            new Operation("com.ibm.mm.sdk.common.PListWFSFed updateWL(int, java.lang.String, int, java.lang.String, java.lang.String, java.lang.String, int, java.lang.String)"),
            new Operation("java.lang.String userName()")};
    /**
     * Identifies the remote interface as a whole. It holds the same value that dispatch compares
     * the incoming hash against when the caller supplies a non-negative operation number. A caller
     * built against a different interface is therefore refused with SkeletonMismatchException
     * before any argument is read.
     */
    private static final long interfaceHash = 2270051712615146966L;

    /**
     * Handles one remote call end to end: resolve opnum, cast remote to the service type,
     * unmarshal arguments, invoke the method and marshal the return. Failures reading arguments
     * become UnmarshalException and failures writing the result become MarshalException, each
     * keeping the IOException or ClassNotFoundException as its cause. Exceptions thrown by the
     * service method are not caught and leave dispatch unchanged, before the result stream is
     * opened.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
            throws Exception {
        // A negative operation number means the method is identified by its hash
        if (opnum < 0) {
            // Each known method hash yields exactly one operation number, matching the index in
            // operations. For example, a hash of 1628064864906356638L gives opnum 0, which case 0
            // serves as addExtension, while 4594060825270711718L gives 1 and is served as addWF. A
            // hash found nowhere in this chain ends the call with UnmarshalException before any
            // argument is read.
            if (hash == 1628064864906356638L)
                opnum = 0;
            else if (hash == 4594060825270711718L)
                opnum = 1;
            else if (hash == -7774925961375983624L)
                opnum = 2;
            else if (hash == 6540954285265471118L)
                opnum = 3;
            else if (hash == -3346711674119670677L)
                opnum = 4;
            else if (hash == 6245940222767917679L)
                opnum = 5;
            else if (hash == 1799187372769013659L)
                opnum = 6;
            else if (hash == -3884117110797671062L)
                opnum = 7;
            else if (hash == 7654325122654606254L)
                opnum = 8;
            else if (hash == 7135441760771958530L)
                opnum = 9;
            else if (hash == 7668729712997089497L)
                opnum = 10;
            else if (hash == -731905176211899679L)
                opnum = 11;
            else if (hash == 6818594404755407126L)
                opnum = 12;
            else if (hash == 306233591116227310L)
                opnum = 13;
            else if (hash == -831701538306272151L)
                opnum = 14;
            else if (hash == 4479009919076627526L)
                opnum = 15;
            else if (hash == 5246883627103364189L)
                opnum = 16;
            else if (hash == 597210394092169896L)
                opnum = 17;
            else if (hash == -5735512354815546725L)
                opnum = 18;
            else if (hash == 2692714650025147637L)
                opnum = 19;
            else if (hash == -2781292262211844230L)
                opnum = 20;
            else if (hash == 4377170089740825655L)
                opnum = 21;
            else if (hash == 3008074997166046156L)
                opnum = 22;
            else if (hash == -1202369462260886465L)
                opnum = 23;
            else if (hash == -5741376139554870953L)
                opnum = 24;
            else if (hash == -3301324004791812550L)
                opnum = 25;
            else if (hash == -6789064830649144635L)
                opnum = 26;
            else if (hash == -4081163017465968113L)
                opnum = 27;
            else if (hash == 3542941363341073877L)
                opnum = 28;
            else if (hash == 1816689659897984199L)
                opnum = 29;
            else if (hash == -6715212809260116089L)
                opnum = 30;
            else if (hash == -3906916303278179630L)
                opnum = 31;
            else if (hash == 1754660850642401798L)
                opnum = 32;
            else if (hash == -1942996120480041917L)
                opnum = 33;
            else if (hash == -1687122459112218537L)
                opnum = 34;
            else if (hash == 3717357610412551962L)
                opnum = 35;
            else if (hash == -680807549095299743L)
                opnum = 36;
            else if (hash == 1855182294077485592L)
                opnum = 37;
            else if (hash == 4923467085971870601L)
                opnum = 38;
            else if (hash == -8536349039986849011L)
                opnum = 39;
            else if (hash == -7849392431263444898L)
                opnum = 40;
            else if (hash == -7563965037699093726L)
                opnum = 41;
            else if (hash == 2417080104134235106L)
                opnum = 42;
            else if (hash == -148816592358804746L)
                opnum = 43;
            else if (hash == 2505594539659951474L)
                opnum = 44;
            else if (hash == -2243322018182452874L)
                opnum = 45;
            else if (hash == 6338847261615223455L)
                opnum = 46;
            else if (hash == 405622934292750929L)
                opnum = 47;
            else if (hash == -4585589859215229187L)
                opnum = 48;
            else if (hash == 6125072668956536249L)
                opnum = 49;
            else if (hash == -2782776925510195583L)
                opnum = 50;
            else if (hash == 2335142042545556332L)
                opnum = 51;
            else if (hash == -2775508305307411682L)
                opnum = 52;
            else if (hash == 7375549694532245989L)
                opnum = 53;
            else if (hash == 826172440692607014L)
                opnum = 54;
            else if (hash == 6906743489824954908L)
                opnum = 55;
            else if (hash == -6469565445904144803L)
                opnum = 56;
            else if (hash == -1019447493986582724L)
                opnum = 57;
            else if (hash == -606565862306963894L)
                opnum = 58;
            else if (hash == -2015349406355096811L)
                opnum = 59;
            else if (hash == 5028451806872886232L)
                opnum = 60;
            else if (hash == 6835555414155148494L)
                opnum = 61;
            else if (hash == 6853646668362379295L)
                opnum = 62;
            else if (hash == -8092238457474849426L)
                opnum = 63;
            else if (hash == 3972461422398273078L)
                opnum = 64;
            else if (hash == -6749630473856909159L)
                opnum = 65;
            else if (hash == 6547401227618880360L)
                opnum = 66;
            else if (hash == -2389720711257738527L)
                opnum = 67;
            else if (hash == -383372337709416297L)
                opnum = 68;
            else if (hash == 2436868053132073547L)
                opnum = 69;
            else if (hash == 3061754671918171088L)
                opnum = 70;
            else if (hash == -2449673014943584422L)
                opnum = 71;
            else if (hash == 4079938826343854154L)
                opnum = 72;
            else if (hash == -6055393106459378575L)
                opnum = 73;
            else
                throw new UnmarshalException("invalid method hash");
        } else if (hash != 2270051712615146966L) {
            // Reached only when opnum was given directly as zero or more; the hash must then equal
            // the interface hash or the call stops here. When opnum came from the method-hash
            // chain above, this check is skipped entirely.
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The cast throws ClassCastException if remote is some other type, and it happens before
        // any argument is read.
        DKRemoteWorkFlowServiceImpFed service = (DKRemoteWorkFlowServiceImpFed) remote;
        // Each case keeps one order: read the arguments, release the input stream, call the
        // service, then open the result stream, so reading has finished before writing starts. Any
        // opnum outside 0 to 73, for example 74, falls to default.
        switch (opnum) {
            // addExtension: the name String comes first and the dkExtension second, so they are
            // read in that order. Both come through readObject and are cast, so an object of the
            // wrong class on the wire raises ClassCastException rather than UnmarshalException.
            case 0: {
                String name;
                dkExtension extension;
                try {
                    ObjectInput in = call.getInputStream();
                    name = (String) in.readObject();
                    extension = (dkExtension) in.readObject();
                } catch (IOException e) {
                    // An IOException while reading, such as a stream that ends before both values
                    // arrive, is wrapped so the caller sees UnmarshalException with the original
                    // as cause.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    // Thrown when the class of a serialized argument cannot be loaded on this
                    // side; it is reported the same way as a read failure.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // Runs whether reading succeeded or threw, so the input side of the call is
                    // released before dispatch either continues or exits with the wrapped
                    // exception.
                    call.releaseInputStream();
                }
                // Runs only after both arguments were read in full. Anything it throws skips the
                // result stream below and propagates out of dispatch.
                service.addExtension(name, extension);
                try {
                    // addExtension returns void, so the result stream is opened with true to mark
                    // a normal return and nothing is written to it. The caller then receives an
                    // empty normal return.
                    call.getResultStream(true);
                } catch (IOException e) {
                    // Opening the result stream is the only step that can fail here, and that
                    // failure is reported as MarshalException.
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // addWF: two Strings in order; the PListWFSFed it returns goes back as one serialized
            // object.
            case 1: {
                String arg1;
                String arg2;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                    arg2 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Invoked with the arguments in the same order they were read.
                PListWFSFed result = service.addWF(arg1, arg2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // The whole PListWFSFed is serialized here. If any part of it cannot be
                    // serialized, the IOException surfaces as MarshalException; a null result is
                    // written as a null reference.
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // addWL takes seven arguments in wire order String, String, int, String, String,
            // String, int. The two ints are read with readInt as raw values, not objects, so
            // swapping a readInt and a readObject would misread every value after it.
            case 2: {
                String arg1;
                String arg2;
                int arg3;
                String arg4;
                String arg5;
                String arg6;
                int arg7;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                    arg2 = (String) in.readObject();
                    // The third argument is a primitive int, read as four bytes straight from the
                    // stream rather than as a boxed object.
                    arg3 = in.readInt();
                    arg4 = (String) in.readObject();
                    arg5 = (String) in.readObject();
                    arg6 = (String) in.readObject();
                    // The last argument is the second int; after it nothing more is read for this
                    // call.
                    arg7 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.addWL(arg1, arg2, arg3, arg4, arg5, arg6, arg7);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // cancelWI: one int followed by three Strings. checkOutWI (case 6) and finishWI (case
            // 16) use the same layout and differ only in the service method they call.
            case 3: {
                int arg1;
                String arg2;
                String arg3;
                String arg4;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (String) in.readObject();
                    arg3 = (String) in.readObject();
                    arg4 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.cancelWI(arg1, arg2, arg3, arg4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // cancelWN: int, String, String, int, String; the second int sits fourth in the
            // stream, between the Strings.
            case 4: {
                int arg1;
                String arg2;
                String arg3;
                int arg4;
                String arg5;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (String) in.readObject();
                    arg3 = (String) in.readObject();
                    arg4 = in.readInt();
                    arg5 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The two ints are passed positionally, first and fourth, as they were read.
                PListWFSFed result = service.cancelWN(arg1, arg2, arg3, arg4, arg5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // checkInWI reads two ints, three Strings and a PListWFSFed. For example, opnum 5 with
            // the interface hash lands here and pulls exactly six values before the input is
            // released.
            case 5: {
                int arg1;
                int arg2;
                String arg3;
                String arg4;
                String arg5;
                PListWFSFed list;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = in.readInt();
                    arg3 = (String) in.readObject();
                    arg4 = (String) in.readObject();
                    arg5 = (String) in.readObject();
                    // The list is the only argument here that is neither a String nor an int. Its
                    // class has to be loadable on this side, otherwise ClassNotFoundException is
                    // turned into UnmarshalException.
                    list = (PListWFSFed) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.checkInWI(arg1, arg2, arg3, arg4, arg5, list);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // checkOutWI: an int then three Strings; the PListWFSFed result is returned as a
            // single serialized object.
            case 6: {
                int arg1;
                String arg2;
                String arg3;
                String arg4;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (String) in.readObject();
                    arg3 = (String) in.readObject();
                    arg4 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.checkOutWI(arg1, arg2, arg3, arg4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // connect takes four Strings and returns nothing, so after the call only an empty
            // normal return is sent. An exception from connect leaves dispatch before the result
            // stream is opened.
            case 7: {
                String arg1;
                String arg2;
                String arg3;
                String arg4;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                    arg2 = (String) in.readObject();
                    arg3 = (String) in.readObject();
                    arg4 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The four Strings are handed over in wire order; no value is checked or
                // transformed here.
                service.connect(arg1, arg2, arg3, arg4);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // connection takes no arguments, so the input stream is released at once without being
            // opened. The DKHandle it returns is written as one object.
            case 8: {
                call.releaseInputStream();
                DKHandle handle = service.connection();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(handle);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // delWF: an int then a String. The int uses readInt on the ObjectInput and the String
            // uses readObject, which is why ClassNotFoundException is still caught.
            case 9: {
                int arg1;
                String arg2;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.delWF(arg1, arg2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // delWL: the same int-then-String layout as delWF, dispatched to delWL instead.
            case 10: {
                int arg1;
                String arg2;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.delWL(arg1, arg2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // deleteWT: a single String argument, returning a PListWFSFed.
            case 11: {
                String arg1;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.deleteWT(arg1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // destroy: no locals are needed, so this case has no braces. It releases the input,
            // calls the service, then sends an empty normal return.
            case 12:
                call.releaseInputStream();
                service.destroy();
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            // disconnect has no arguments and no result, like destroy, so only the normal-return
            // marker is sent.
            case 13:
                call.releaseInputStream();
                service.disconnect();
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            // exportFDL: three Strings, read in order and passed positionally.
            case 14: {
                String arg1;
                String arg2;
                String arg3;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                    arg2 = (String) in.readObject();
                    arg3 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.exportFDL(arg1, arg2, arg3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // exportFDLDirect: five Strings. Dropping or adding a read would shift every later
            // value and fail the call or mismatch arguments.
            case 15: {
                String arg1;
                String arg2;
                String arg3;
                String arg4;
                String arg5;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                    arg2 = (String) in.readObject();
                    arg3 = (String) in.readObject();
                    arg4 = (String) in.readObject();
                    arg5 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.exportFDLDirect(arg1, arg2, arg3, arg4, arg5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // finishWI: an int then three Strings, with the result returned as one object.
            case 16: {
                int arg1;
                String arg2;
                String arg3;
                String arg4;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (String) in.readObject();
                    arg3 = (String) in.readObject();
                    arg4 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.finishWI(arg1, arg2, arg3, arg4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // freeWF reads two ints. Nothing here uses readObject, so the stream is held as
            // DataInput and only IOException can occur, which is why there is no
            // ClassNotFoundException handler.
            case 17: {
                int arg1;
                int arg2;
                try {
                    DataInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Returns nothing, so the case ends with an empty normal return after this call.
                service.freeWF(arg1, arg2);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // freeWI: the same two-int layout and void return as freeWF.
            case 18: {
                int arg1;
                int arg2;
                try {
                    DataInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                service.freeWI(arg1, arg2);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // freeWL: two ints again, read through DataInput with only IOException handled.
            case 19: {
                int arg1;
                int arg2;
                try {
                    DataInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                service.freeWL(arg1, arg2);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // freeWN reads three ints in order. For example, values 1, 2 and 3 arrive as twelve
            // bytes, and the first four bytes always become arg1.
            case 20: {
                int arg1;
                int arg2;
                int arg3;
                try {
                    DataInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = in.readInt();
                    arg3 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                service.freeWN(arg1, arg2, arg3);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // getConnectRecord takes no arguments. The PConnectRecordWFSFed from the internal
            // package is sent back as a serialized object, so its class has to be available where
            // the result is read.
            case 21: {
                call.releaseInputStream();
                PConnectRecordWFSFed connectRecord = service.getConnectRecord();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(connectRecord);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // getDatastore takes no arguments and returns the dkDatastore through writeObject.
            case 22: {
                call.releaseInputStream();
                dkDatastore datastore = service.getDatastore();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(datastore);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // getExtension: the name String in, the matching dkExtension out. It pairs with
            // addExtension (case 0) and removeExtension (case 45), which take the same kind of
            // name.
            case 23: {
                String name;
                try {
                    ObjectInput in = call.getInputStream();
                    name = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                dkExtension extension = service.getExtension(name);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(extension);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // importFDL: four Strings in wire order, with a PListWFSFed returned.
            case 24: {
                String arg1;
                String arg2;
                String arg3;
                String arg4;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                    arg2 = (String) in.readObject();
                    arg3 = (String) in.readObject();
                    arg4 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.importFDL(arg1, arg2, arg3, arg4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // importFDLDirect: six Strings, the longest all-String argument list in this switch.
            case 25: {
                String arg1;
                String arg2;
                String arg3;
                String arg4;
                String arg5;
                String arg6;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                    arg2 = (String) in.readObject();
                    arg3 = (String) in.readObject();
                    arg4 = (String) in.readObject();
                    arg5 = (String) in.readObject();
                    arg6 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.importFDLDirect(arg1, arg2, arg3, arg4, arg5, arg6);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // inConWF reads a single int. Although the stream is held as ObjectInput, only readInt
            // is used, so only IOException is caught.
            case 26: {
                int arg1;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.inConWF(arg1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // inConWI: the same single-int layout as inConWF, so again only IOException is
            // handled.
            case 27: {
                int arg1;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.inConWI(arg1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // isAuthorized: a String then an int. Its boolean answer is written as a primitive
            // rather than as an object.
            case 28: {
                String arg1;
                int arg2;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                    arg2 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                boolean authorized = service.isAuthorized(arg1, arg2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // writeBoolean writes a single byte, so the caller has to read the result with
                    // readBoolean; reading it as an object would misread the stream.
                    out.writeBoolean(authorized);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // isCMBWFACLOFF has no arguments; its boolean is written with writeBoolean.
            case 29: {
                call.releaseInputStream();
                boolean aclOff = service.isCMBWFACLOFF();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(aclOff);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // isConnected has no arguments and returns a primitive boolean.
            case 30: {
                call.releaseInputStream();
                boolean connected = service.isConnected();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(connected);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // isWorkFlow takes one String and returns a boolean.
            case 31: {
                String arg1;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                boolean workFlow = service.isWorkFlow(arg1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(workFlow);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // isWorkFlowTemplate takes one String and returns a boolean, laid out the same as
            // isWorkFlow.
            case 32: {
                String arg1;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                boolean workFlowTemplate = service.isWorkFlowTemplate(arg1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(workFlowTemplate);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // isWorkList takes one String and returns a boolean, laid out the same as the two
            // cases before it.
            case 33: {
                String arg1;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                boolean workList = service.isWorkList(arg1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean(workList);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // listExtensionNames takes no arguments. The String array is written as one serialized
            // array object, so its length and elements, null or not, go back as they stand.
            case 34: {
                call.releaseInputStream();
                String[] extensionNames = service.listExtensionNames();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(extensionNames);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // listWF: two Strings then an int, returning a PListWFSFed.
            case 35: {
                String arg1;
                String arg2;
                int arg3;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                    arg2 = (String) in.readObject();
                    arg3 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.listWF(arg1, arg2, arg3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // listWI uses the same String, String, int layout as listWF.
            case 36: {
                String arg1;
                String arg2;
                int arg3;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                    arg2 = (String) in.readObject();
                    arg3 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.listWI(arg1, arg2, arg3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // listWL takes no arguments and returns a PListWFSFed.
            case 37: {
                call.releaseInputStream();
                PListWFSFed result = service.listWL();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // listWT takes no arguments and returns a PListWFSFed.
            case 38: {
                call.releaseInputStream();
                PListWFSFed result = service.listWT();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // listWorkFlowTemplates takes no arguments and returns a dkCollection written as one
            // object.
            case 39: {
                call.releaseInputStream();
                dkCollection collection = service.listWorkFlowTemplates();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(collection);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // The no-argument listWorkFlows overload; the three-argument form is case 41. Each
            // overload has its own hash and operation number, so they never share a case.
            case 40: {
                call.releaseInputStream();
                dkCollection collection = service.listWorkFlows();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(collection);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // The three-argument listWorkFlows overload: String, String, int, returning a
            // dkCollection rather than the PListWFSFed that listWF returns.
            case 41: {
                String arg1;
                String arg2;
                int arg3;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                    arg2 = (String) in.readObject();
                    arg3 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                dkCollection collection = service.listWorkFlows(arg1, arg2, arg3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(collection);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // listWorkItems: String, String, int, returning a dkCollection.
            case 42: {
                String arg1;
                String arg2;
                int arg3;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                    arg2 = (String) in.readObject();
                    arg3 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                dkCollection collection = service.listWorkItems(arg1, arg2, arg3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(collection);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // listWorkLists takes no arguments and returns a dkCollection.
            case 43: {
                call.releaseInputStream();
                dkCollection collection = service.listWorkLists();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(collection);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // outConWI reads a single int; like inConWF and inConWI, only IOException can occur
            // while reading.
            case 44: {
                int arg1;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.outConWI(arg1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // removeExtension takes one name String and returns nothing, so an empty normal return
            // follows the call.
            case 45: {
                String name;
                try {
                    ObjectInput in = call.getInputStream();
                    name = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                service.removeExtension(name);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // resumeWF: two ints then a String, returning a PListWFSFed.
            case 46: {
                int arg1;
                int arg2;
                String arg3;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = in.readInt();
                    arg3 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.resumeWF(arg1, arg2, arg3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // retrieveWC starts with a DKHandle read as an object, followed by String, String,
            // int, String. The handle's class has to be loadable here.
            case 47: {
                DKHandle handle;
                String arg2;
                String arg3;
                int arg4;
                String arg5;
                try {
                    ObjectInput in = call.getInputStream();
                    handle = (DKHandle) in.readObject();
                    arg2 = (String) in.readObject();
                    arg3 = (String) in.readObject();
                    arg4 = in.readInt();
                    arg5 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.retrieveWC(handle, arg2, arg3, arg4, arg5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // retrieveWF takes a single String.
            case 48: {
                String arg1;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.retrieveWF(arg1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // retrieveWI takes three Strings.
            case 49: {
                String arg1;
                String arg2;
                String arg3;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                    arg2 = (String) in.readObject();
                    arg3 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.retrieveWI(arg1, arg2, arg3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // retrieveWL takes a single String.
            case 50: {
                String arg1;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.retrieveWL(arg1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // retrieveWLAN: an int then a String. retrieveWLPN and retrieveWLWI, the next two
            // cases, share this layout.
            case 51: {
                int arg1;
                String arg2;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.retrieveWLAN(arg1, arg2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // retrieveWLPN: an int then a String, returning a PListWFSFed.
            case 52: {
                int arg1;
                String arg2;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.retrieveWLPN(arg1, arg2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // retrieveWLWI: an int then a String, returning a PListWFSFed.
            case 53: {
                int arg1;
                String arg2;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.retrieveWLWI(arg1, arg2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // retrieveWN: String, String, int, String; the int is third and read with readInt.
            case 54: {
                String arg1;
                String arg2;
                int arg3;
                String arg4;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                    arg2 = (String) in.readObject();
                    arg3 = in.readInt();
                    arg4 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.retrieveWN(arg1, arg2, arg3, arg4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // retrieveWT takes a single String.
            case 55: {
                String arg1;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.retrieveWT(arg1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // serviceCategory takes no arguments. The String result is written with writeObject,
            // so a null value goes back as null.
            case 56: {
                call.releaseInputStream();
                String value = service.serviceCategory();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(value);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // serviceId takes no arguments and returns its String through writeObject.
            case 57: {
                call.releaseInputStream();
                String value = service.serviceId();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(value);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // serviceName takes no arguments; setServiceName (case 61) is its setter.
            case 58: {
                call.releaseInputStream();
                String value = service.serviceName();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(value);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // serviceType takes no arguments and returns its String through writeObject.
            case 59: {
                call.releaseInputStream();
                String value = service.serviceType();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(value);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // setDatastore takes one dkDatastore, read and cast from the stream, and returns
            // nothing. It is the counterpart of getDatastore (case 22).
            case 60: {
                dkDatastore datastore;
                try {
                    ObjectInput in = call.getInputStream();
                    datastore = (dkDatastore) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                service.setDatastore(datastore);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // setServiceName takes one String and returns nothing.
            case 61: {
                String name;
                try {
                    ObjectInput in = call.getInputStream();
                    name = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                service.setServiceName(name);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // setUserName takes one String; userName (case 73) reads the value back.
            case 62: {
                String name;
                try {
                    ObjectInput in = call.getInputStream();
                    name = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                service.setUserName(name);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // startWF: two ints, a String and a PListWFSFed, with the list last in the stream.
            case 63: {
                int arg1;
                int arg2;
                String arg3;
                PListWFSFed list;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = in.readInt();
                    arg3 = (String) in.readObject();
                    list = (PListWFSFed) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.startWF(arg1, arg2, arg3, list);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // startWI: two ints then three Strings.
            case 64: {
                int arg1;
                int arg2;
                String arg3;
                String arg4;
                String arg5;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = in.readInt();
                    arg3 = (String) in.readObject();
                    arg4 = (String) in.readObject();
                    arg5 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.startWI(arg1, arg2, arg3, arg4, arg5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // suspendUntilWF: an int, a DKTimestamp object, another int, then a String. The
            // timestamp is the second value read, so the two ints are not adjacent on the wire.
            case 65: {
                int arg1;
                DKTimestamp timestamp;
                int arg3;
                String arg4;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    timestamp = (DKTimestamp) in.readObject();
                    arg3 = in.readInt();
                    arg4 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.suspendUntilWF(arg1, timestamp, arg3, arg4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // suspendWF: two ints then a String, laid out the same as resumeWF (case 46).
            case 66: {
                int arg1;
                int arg2;
                String arg3;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = in.readInt();
                    arg3 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.suspendWF(arg1, arg2, arg3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // terminateWF: an int then a String.
            case 67: {
                int arg1;
                String arg2;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.terminateWF(arg1, arg2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // transferWI: an int then four Strings.
            case 68: {
                int arg1;
                String arg2;
                String arg3;
                String arg4;
                String arg5;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (String) in.readObject();
                    arg3 = (String) in.readObject();
                    arg4 = (String) in.readObject();
                    arg5 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.transferWI(arg1, arg2, arg3, arg4, arg5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // transferWN: int, three Strings, another int, then a String; six values in all.
            case 69: {
                int arg1;
                String arg2;
                String arg3;
                String arg4;
                int arg5;
                String arg6;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (String) in.readObject();
                    arg3 = (String) in.readObject();
                    arg4 = (String) in.readObject();
                    arg5 = in.readInt();
                    arg6 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.transferWN(arg1, arg2, arg3, arg4, arg5, arg6);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // updateWC takes a DKHandle, then a PListWFSFed, then String, String, int, String.
            // Both leading arguments are serialized objects whose classes must load on this side.
            case 70: {
                DKHandle handle;
                PListWFSFed list;
                String arg3;
                String arg4;
                int arg5;
                String arg6;
                try {
                    ObjectInput in = call.getInputStream();
                    handle = (DKHandle) in.readObject();
                    list = (PListWFSFed) in.readObject();
                    arg3 = (String) in.readObject();
                    arg4 = (String) in.readObject();
                    arg5 = in.readInt();
                    arg6 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.updateWC(handle, list, arg3, arg4, arg5, arg6);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // updateWF: an int then two Strings.
            case 71: {
                int arg1;
                String arg2;
                String arg3;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (String) in.readObject();
                    arg3 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.updateWF(arg1, arg2, arg3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // updateWL takes eight arguments in wire order int, String, int, String, String,
            // String, int, String, the longest list here. Each int uses readInt and each String
            // uses readObject, in exactly this sequence.
            case 72: {
                int arg1;
                String arg2;
                int arg3;
                String arg4;
                String arg5;
                String arg6;
                int arg7;
                String arg8;
                try {
                    ObjectInput in = call.getInputStream();
                    arg1 = in.readInt();
                    arg2 = (String) in.readObject();
                    arg3 = in.readInt();
                    arg4 = (String) in.readObject();
                    arg5 = (String) in.readObject();
                    arg6 = (String) in.readObject();
                    arg7 = in.readInt();
                    arg8 = (String) in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                PListWFSFed result = service.updateWL(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // userName takes no arguments and returns the String set through setUserName.
            case 73: {
                call.releaseInputStream();
                String value = service.userName();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject(value);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }
            // Reached when opnum was given directly and is 74 or more; negative values never get
            // here because the hash chain either assigns 0 to 73 or throws.
            default:
                throw new UnmarshalException("invalid method number");
        }
    }

    /**
     * Gives callers the operation table in the same order dispatch numbers its cases.
     */
    public Operation[] getOperations() {
        try {
            // Cloning the array means a caller that replaces entries in the returned array cannot
            // change the shared static table; the Operation objects themselves are shared.
            return (Operation[]) operations.clone();
        } catch (Throwable thrown) {
            // Any Throwable from the clone is thrown on unchanged through rethrow, so it needs
            // neither wrapping nor a throws clause here.
            throw rethrow(thrown);
        }
    }

    /**
     * Throws its argument without a checked-exception declaration at the call site. T is not fixed
     * by any argument, so at the call in getOperations it is taken as RuntimeException, and the
     * unchecked cast is erased at run time. The declared RuntimeException return type lets callers
     * write throw rethrow(...) so the method visibly ends there, although rethrow never actually
     * returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
            throws T {
        // The cast does not convert or wrap anything, so the exact Throwable passed in, checked or
        // not, is what propagates.
        throw (T) thrown;
    }
}
