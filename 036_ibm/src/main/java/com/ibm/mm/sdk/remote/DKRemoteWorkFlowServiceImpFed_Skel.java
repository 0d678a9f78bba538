/*
 * Server-side RMI skeleton that turns each incoming remote call into a method call on a
 * DKRemoteWorkFlowServiceImpFed and writes the outcome back to the caller. dispatch first decides
 * which of the 75 operations is wanted. A negative operation number is resolved by matching the
 * method hash against fixed values. A non-negative number is used as an index only when the
 * interface hash matches. The chosen case reads the arguments from the call's input stream in
 * signature order, releases that stream, invokes the server and opens a normal-result stream for
 * the return value, if there is one. The operations table, the hash chain and the switch all share
 * one numbering, and getOperations hands out a copy of that table.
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
import java.io.DataOutput;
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
 * Implements the java.rmi.server.Skeleton contract. The RMI runtime calls dispatch once for each
 * incoming call and calls getOperations to obtain the method descriptions. The class has no
 * instance fields, so concurrent calls share only the two static constants and whatever state
 * lives in the server object passed to dispatch.
 */
public final class DKRemoteWorkFlowServiceImpFed_Skel
implements Skeleton {
    /**
     * Method descriptions indexed by operation number: entry n names the method that case n of
     * dispatch invokes, and the hash chain maps that method's hash to the same n. Entries are
     * ordered by method name in character order, with uppercase before lowercase, so delWF and
     * delWL come before deleteWT. The two listWorkFlows overloads sit next to each other at 41 and
     * 42. Inserting or removing an entry shifts every later index, and the hash chain and the
     * switch must shift in step.
     */
    private static final Operation[] operations = new Operation[]{new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed addWF(java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed addWL(java.lang.String, java.lang.String, int, java.lang.String, java.lang.String, java.lang.String, int)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed cancelCheckOutWI(int, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed cancelWI(int, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed cancelWN(int, java.lang.String, java.lang.String, int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed checkInWI(int, int, java.lang.String, java.lang.String, java.lang.String, com.ibm.mm.sdk.common.PListWFSFed)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed checkOutWI(int, java.lang.String, java.lang.String, java.lang.String)"), new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKHandle connection()"), new Operation("com.ibm.mm.sdk.common.PListWFSFed delWF(int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed delWL(int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed deleteWT(java.lang.String)"), new Operation("void destroy()"), new Operation("void disconnect()"), new Operation("com.ibm.mm.sdk.common.PListWFSFed exportFDL(java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed exportFDLDirect(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed finishWI(int, java.lang.String, java.lang.String, java.lang.String)"), new Operation("void freeWF(int, int)"), new Operation("void freeWI(int, int)"), new Operation("void freeWL(int, int)"), new Operation("void freeWN(int, int, int)"), new Operation("com.ibm.mm.sdk.internal.PConnectRecordWFSFed getConnectRecord()"), new Operation("com.ibm.mm.sdk.common.dkDatastore getDatastore()"), new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed importFDL(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed importFDLDirect(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed inConWF(int)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed inConWI(int)"), new Operation("boolean isAuthorized(java.lang.String, int)"), new Operation("boolean isCMBWFACLOFF()"), new Operation("boolean isConnected()"), new Operation("boolean isWorkFlow(java.lang.String)"), new Operation("boolean isWorkFlowTemplate(java.lang.String)"), new Operation("boolean isWorkList(java.lang.String)"), new Operation("java.lang.String listExtensionNames()[]"), new Operation("com.ibm.mm.sdk.common.PListWFSFed listWF(java.lang.String, java.lang.String, int)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed listWI(java.lang.String, java.lang.String, int)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed listWL()"), new Operation("com.ibm.mm.sdk.common.PListWFSFed listWT()"), new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlowTemplates()"), new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlows()"), new Operation("com.ibm.mm.sdk.common.dkCollection listWorkFlows(java.lang.String, java.lang.String, int)"), new Operation("com.ibm.mm.sdk.common.dkCollection listWorkItems(java.lang.String, java.lang.String, int)"), new Operation("com.ibm.mm.sdk.common.dkCollection listWorkLists()"), new Operation("com.ibm.mm.sdk.common.PListWFSFed outConWI(int)"), new Operation("void removeExtension(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed resumeWF(int, int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWC(com.ibm.mm.sdk.common.DKHandle, java.lang.String, java.lang.String, int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWF(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWI(java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWL(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWLAN(int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWLPN(int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWLWI(int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWN(java.lang.String, java.lang.String, int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed retrieveWT(java.lang.String)"), new Operation("java.lang.String serviceCategory()"), new Operation("java.lang.String serviceId()"), new Operation("java.lang.String serviceName()"), new Operation("java.lang.String serviceType()"), new Operation("void setDatastore(com.ibm.mm.sdk.common.dkDatastore)"), new Operation("void setServiceName(java.lang.String)"), new Operation("void setUserName(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed startWF(int, int, java.lang.String, com.ibm.mm.sdk.common.PListWFSFed)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed startWI(int, int, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed suspendUntilWF(int, com.ibm.mm.sdk.common.DKTimestamp, int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed suspendWF(int, int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed terminateWF(int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed transferWI(int, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed transferWN(int, java.lang.String, java.lang.String, java.lang.String, int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed updateWC(com.ibm.mm.sdk.common.DKHandle, com.ibm.mm.sdk.common.PListWFSFed, java.lang.String, java.lang.String, int, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed updateWF(int, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.PListWFSFed updateWL(int, java.lang.String, int, java.lang.String, java.lang.String, java.lang.String, int, java.lang.String)"), new Operation("java.lang.String userName()")};
    /**
     * Hash of the whole remote interface. When the operation number is non-negative, dispatch
     * compares the incoming hash with this same value before it trusts the number as a switch
     * index.
     */
    private static final long interfaceHash = 8268914155149980293L;

    /**
     * Resolves the operation, unmarshals its arguments, invokes the server and marshals the
     * result. Only IOException and ClassNotFoundException raised while reading arguments become
     * UnmarshalException. Only IOException raised while opening or writing the result becomes
     * MarshalException. Anything the server method throws leaves dispatch unchanged, because every
     * invocation sits outside the try blocks. Example: opnum -1 with hash 4594060825270711718L
     * becomes opnum 1, reads two Strings, calls addWF and writes its PListWFSFed back.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
    throws Exception {
        // a negative operation number means the call identifies the method by its hash
        if (opnum < 0) {
            // Each branch maps one method hash to that method's index in operations. The chain is
            // tested top to bottom, so resolving the last method, userName, takes 75 comparisons.
            // The values are opaque here: each must equal the hash the calling stub sends for the
            // same method signature, and no two branches may share a value.
            if (hash == 1628064864906356638L) {
                opnum = 0;
            } else if (hash == 4594060825270711718L) {
                opnum = 1;
            } else if (hash == -7774925961375983624L) {
                opnum = 2;
            } else if (hash == -8370075739612429487L) {
                opnum = 3;
            } else if (hash == 6540954285265471118L) {
                opnum = 4;
            } else if (hash == -3346711674119670677L) {
                opnum = 5;
            } else if (hash == 6245940222767917679L) {
                opnum = 6;
            } else if (hash == 1799187372769013659L) {
                opnum = 7;
            } else if (hash == -3884117110797671062L) {
                opnum = 8;
            } else if (hash == 7654325122654606254L) {
                opnum = 9;
            } else if (hash == 7135441760771958530L) {
                opnum = 10;
            } else if (hash == 7668729712997089497L) {
                opnum = 11;
            } else if (hash == -731905176211899679L) {
                opnum = 12;
            } else if (hash == 6818594404755407126L) {
                opnum = 13;
            } else if (hash == 306233591116227310L) {
                opnum = 14;
            } else if (hash == -831701538306272151L) {
                opnum = 15;
            } else if (hash == 4479009919076627526L) {
                opnum = 16;
            } else if (hash == 5246883627103364189L) {
                opnum = 17;
            } else if (hash == 597210394092169896L) {
                opnum = 18;
            } else if (hash == -5735512354815546725L) {
                opnum = 19;
            } else if (hash == 2692714650025147637L) {
                opnum = 20;
            } else if (hash == -2781292262211844230L) {
                opnum = 21;
            } else if (hash == 4377170089740825655L) {
                opnum = 22;
            } else if (hash == 3008074997166046156L) {
                opnum = 23;
            } else if (hash == -1202369462260886465L) {
                opnum = 24;
            } else if (hash == -5741376139554870953L) {
                opnum = 25;
            } else if (hash == -3301324004791812550L) {
                opnum = 26;
            } else if (hash == -6789064830649144635L) {
                opnum = 27;
            } else if (hash == -4081163017465968113L) {
                opnum = 28;
            } else if (hash == 3542941363341073877L) {
                opnum = 29;
            } else if (hash == 1816689659897984199L) {
                opnum = 30;
            } else if (hash == -6715212809260116089L) {
                opnum = 31;
            } else if (hash == -3906916303278179630L) {
                opnum = 32;
            } else if (hash == 1754660850642401798L) {
                opnum = 33;
            } else if (hash == -1942996120480041917L) {
                opnum = 34;
            } else if (hash == -1687122459112218537L) {
                opnum = 35;
            } else if (hash == 3717357610412551962L) {
                opnum = 36;
            } else if (hash == -680807549095299743L) {
                opnum = 37;
            } else if (hash == 1855182294077485592L) {
                opnum = 38;
            } else if (hash == 4923467085971870601L) {
                opnum = 39;
            } else if (hash == -8536349039986849011L) {
                opnum = 40;
            } else if (hash == -7849392431263444898L) {
                opnum = 41;
            } else if (hash == -7563965037699093726L) {
                opnum = 42;
            } else if (hash == 2417080104134235106L) {
                opnum = 43;
            } else if (hash == -148816592358804746L) {
                opnum = 44;
            } else if (hash == 2505594539659951474L) {
                opnum = 45;
            } else if (hash == -2243322018182452874L) {
                opnum = 46;
            } else if (hash == 6338847261615223455L) {
                opnum = 47;
            } else if (hash == 405622934292750929L) {
                opnum = 48;
            } else if (hash == -4585589859215229187L) {
                opnum = 49;
            } else if (hash == 6125072668956536249L) {
                opnum = 50;
            } else if (hash == -2782776925510195583L) {
                opnum = 51;
            } else if (hash == 2335142042545556332L) {
                opnum = 52;
            } else if (hash == -2775508305307411682L) {
                opnum = 53;
            } else if (hash == 7375549694532245989L) {
                opnum = 54;
            } else if (hash == 826172440692607014L) {
                opnum = 55;
            } else if (hash == 6906743489824954908L) {
                opnum = 56;
            } else if (hash == -6469565445904144803L) {
                opnum = 57;
            } else if (hash == -1019447493986582724L) {
                opnum = 58;
            } else if (hash == -606565862306963894L) {
                opnum = 59;
            } else if (hash == -2015349406355096811L) {
                opnum = 60;
            } else if (hash == 5028451806872886232L) {
                opnum = 61;
            } else if (hash == 6835555414155148494L) {
                opnum = 62;
            } else if (hash == 6853646668362379295L) {
                opnum = 63;
            } else if (hash == -8092238457474849426L) {
                opnum = 64;
            } else if (hash == 3972461422398273078L) {
                opnum = 65;
            } else if (hash == -6749630473856909159L) {
                opnum = 66;
            } else if (hash == 6547401227618880360L) {
                opnum = 67;
            } else if (hash == -2389720711257738527L) {
                opnum = 68;
            } else if (hash == -383372337709416297L) {
                opnum = 69;
            } else if (hash == 2436868053132073547L) {
                opnum = 70;
            } else if (hash == 3061754671918171088L) {
                opnum = 71;
            } else if (hash == -2449673014943584422L) {
                opnum = 72;
            } else if (hash == 4079938826343854154L) {
                opnum = 73;
            } else if (hash == -6055393106459378575L) {
                opnum = 74;
            } else {
                // A negative operation number whose hash matches none of the 75 branches names no
                // known method. The call is rejected before the server object is cast or touched,
                // and no argument bytes are consumed.
                throw new UnmarshalException("invalid method hash");
            }
        } else if (hash != 8268914155149980293L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The runtime passes in the exported object as a plain Remote. It must be a
        // DKRemoteWorkFlowServiceImpFed, otherwise this cast throws ClassCastException before any
        // argument is read.
        DKRemoteWorkFlowServiceImpFed server = (DKRemoteWorkFlowServiceImpFed)remote;
        // Every case follows one pattern: read the arguments in the exact order and types of the
        // signature, release the input stream in finally, call the server, then request a
        // normal-result stream and write any return value. Reading out of order, or using readInt
        // where readObject is needed, misparses every later argument.
        switch (opnum) {
            // addExtension(String, dkExtension) reads the extension name and then the extension
            // object. The method is void, so the result stream is opened only to report normal
            // completion, with no payload.
            case 0: {
                String $param_String_1;
                dkExtension $param_dkExtension_3;
                try {
                    // The stream is taken as an ObjectInput because this case deserializes
                    // objects. readObject can fail on the bytes (IOException) or on a class that
                    // cannot be loaded locally (ClassNotFoundException), and both are reported as
                    // UnmarshalException.
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_dkExtension_3 = (dkExtension)in.readObject();
                }
                catch (IOException e) {
                    // Stream failures are wrapped so the caller sees an UnmarshalException that
                    // keeps the original exception as its cause. By this point the server method
                    // has not run, so no side effect has happened.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    // Raised when a serialized argument, such as the dkExtension, names a class
                    // that cannot be loaded on this side.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    // This runs on success and on failure alike. The input side is therefore
                    // released before the server method is invoked, and also before an
                    // unmarshalling error propagates. The result stream is requested only after
                    // this release.
                    call.releaseInputStream();
                }
                // The call is placed outside the try blocks so that exceptions thrown by
                // addExtension are not mistaken for unmarshalling or marshalling errors and leave
                // dispatch unchanged.
                server.addExtension($param_String_1, $param_dkExtension_3);
                try {
                    // The argument true marks a normal return. For a void method nothing is
                    // written after the header, and break leaves the switch once the stream is
                    // open.
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    // Failing to open the result stream is reported as MarshalException.
                    // addExtension has already run by then, so its effect on the server stands
                    // even though the caller sees an error.
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // addWF(String, String) reads two objects in signature order. The PListWFSFed result
            // is written with writeObject, which sends a null result as a null reference.
            case 1: {
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    // Releasing here, before addWF runs, frees the input side whether the two
                    // reads succeeded or threw.
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.addWF($param_String_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // Serializing the returned list is where a non-serializable member would
                    // surface. It would appear as an IOException, which the catch below turns into
                    // MarshalException after addWF has already completed.
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // addWL takes seven arguments that mix objects and primitives: String, String, int,
            // String, String, String, int. Each int is read with readInt and each String with
            // readObject, in exactly this sequence.
            case 2: {
                String $param_String_1;
                String $param_String_2;
                int $param_int_3;
                String $param_String_4;
                String $param_String_5;
                String $param_String_6;
                int $param_int_7;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_int_3 = in.readInt();
                    $param_String_4 = (String)in.readObject();
                    $param_String_5 = (String)in.readObject();
                    $param_String_6 = (String)in.readObject();
                    // The final int is read last because it is the seventh parameter. Reading it
                    // earlier would take the bytes of a serialized String as an int.
                    $param_int_7 = in.readInt();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // The seven values are passed positionally in the order they were read, so the
                // read order and this argument order must both follow the signature.
                PListWFSFed $result = server.addWL($param_String_1, $param_String_2, $param_int_3, $param_String_4, $param_String_5, $param_String_6, $param_int_7);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // cancelCheckOutWI(int, String, String, String) reads the int first with readInt and
            // then three Strings. Cases 4, 7 and 17 share this exact argument shape.
            case 3: {
                int $param_int_1;
                String $param_String_2;
                String $param_String_3;
                String $param_String_4;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    $param_String_4 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // The returned PListWFSFed is written to the caller unchanged, and so is a null
                // result.
                PListWFSFed $result = server.cancelCheckOutWI($param_int_1, $param_String_2, $param_String_3, $param_String_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // cancelWI has the same argument shape as case 3 but invokes a different server
            // method. The two are told apart only by opnum or method hash, never by their
            // arguments.
            case 4: {
                int $param_int_1;
                String $param_String_2;
                String $param_String_3;
                String $param_String_4;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    $param_String_4 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.cancelWI($param_int_1, $param_String_2, $param_String_3, $param_String_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // cancelWN(int, String, String, int, String) reads the second int fourth, between the
            // second String and the last one, to match the declared order.
            case 5: {
                int $param_int_1;
                String $param_String_2;
                String $param_String_3;
                int $param_int_4;
                String $param_String_5;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    // This readInt must sit between the two String reads, because the caller
                    // writes the int at that position in the stream.
                    $param_int_4 = in.readInt();
                    $param_String_5 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.cancelWN($param_int_1, $param_String_2, $param_String_3, $param_int_4, $param_String_5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // checkInWI(int, int, String, String, String, PListWFSFed) reads two ints, then three
            // Strings, then the PListWFSFed object last, matching the parameter order.
            case 6: {
                int $param_int_1;
                int $param_int_2;
                String $param_String_3;
                String $param_String_4;
                String $param_String_5;
                PListWFSFed $param_PListWFSFed_6;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_int_2 = in.readInt();
                    $param_String_3 = (String)in.readObject();
                    $param_String_4 = (String)in.readObject();
                    $param_String_5 = (String)in.readObject();
                    // The list argument is deserialized and cast. A missing class fails here as
                    // ClassNotFoundException and becomes UnmarshalException below.
                    $param_PListWFSFed_6 = (PListWFSFed)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // The list passed in is the one deserialized above. The list returned is a
                // separate value that is marshalled back on its own.
                PListWFSFed $result = server.checkInWI($param_int_1, $param_int_2, $param_String_3, $param_String_4, $param_String_5, $param_PListWFSFed_6);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // checkOutWI(int, String, String, String) uses the same read sequence as cases 3, 4
            // and 17 and returns a PListWFSFed.
            case 7: {
                int $param_int_1;
                String $param_String_2;
                String $param_String_3;
                String $param_String_4;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    $param_String_4 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.checkOutWI($param_int_1, $param_String_2, $param_String_3, $param_String_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // connect(String, String, String, String) reads four Strings in order. Because the
            // method is void, only the normal-return marker is written. A failure inside connect
            // propagates out of dispatch before any result stream is opened.
            case 8: {
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                String $param_String_4;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    $param_String_4 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // The connection attempt runs after the input stream has been released, so a slow
                // connect does not hold the argument stream open.
                server.connect($param_String_1, $param_String_2, $param_String_3, $param_String_4);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // connection() takes no arguments, so the input stream is released at once, without
            // reading, before the server is called. The DKHandle result is then serialized.
            case 9: {
                // Even with nothing to read, the input stream must be released before
                // getResultStream is requested, so this call is not skipped.
                call.releaseInputStream();
                DKHandle $result = server.connection();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // delWF(int, String) calls readInt and then readObject. Cases 11, 52, 53, 54 and 68
            // read the same int-then-String pair.
            case 10: {
                int $param_int_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_String_2 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.delWF($param_int_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // delWL has the same int-then-String arguments as delWF. Only the invoked server
            // method differs.
            case 11: {
                int $param_int_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_String_2 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.delWL($param_int_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // deleteWT(String) takes a single String argument. It is placed at index 12, after
            // delWL, because uppercase W sorts before lowercase e.
            case 12: {
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.deleteWT($param_String_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // destroy() takes no arguments and returns nothing: the stream is released, the method
            // invoked, and the result stream opened only to acknowledge completion.
            case 13: {
                call.releaseInputStream();
                server.destroy();
                try {
                    // The result stream is opened even though nothing is written, because opening
                    // it with true is what signals a normal return to the caller.
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // disconnect() follows the same no-argument, void pattern as destroy. If the server
            // method throws, the result stream is never opened in this case.
            case 14: {
                call.releaseInputStream();
                server.disconnect();
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // exportFDL(String, String, String) reads three Strings in order and returns a
            // PListWFSFed.
            case 15: {
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.exportFDL($param_String_1, $param_String_2, $param_String_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // exportFDLDirect reads five Strings. It directly follows exportFDL because the names
            // match up to that point and the longer name sorts after.
            case 16: {
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                String $param_String_4;
                String $param_String_5;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    $param_String_4 = (String)in.readObject();
                    $param_String_5 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.exportFDLDirect($param_String_1, $param_String_2, $param_String_3, $param_String_4, $param_String_5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // finishWI(int, String, String, String) uses the same read sequence as checkOutWI and
            // cancelWI.
            case 17: {
                int $param_int_1;
                String $param_String_2;
                String $param_String_3;
                String $param_String_4;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    $param_String_4 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.finishWI($param_int_1, $param_String_2, $param_String_3, $param_String_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // freeWF(int, int) has only primitive arguments, so the stream is used as a plain
            // DataInput. No class loading occurs, which is why no ClassNotFoundException handler
            // appears. The result is void.
            case 18: {
                int $param_int_1;
                int $param_int_2;
                try {
                    // DataInput is enough because readInt is the only read performed; the object
                    // stream returned by getInputStream also implements DataInput.
                    DataInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_int_2 = in.readInt();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                server.freeWF($param_int_1, $param_int_2);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // freeWI(int, int) is identical to freeWF apart from the server method invoked.
            case 19: {
                int $param_int_1;
                int $param_int_2;
                try {
                    DataInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_int_2 = in.readInt();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                server.freeWI($param_int_1, $param_int_2);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // freeWL(int, int) uses the same two-int, void pattern as cases 18 and 19.
            case 20: {
                int $param_int_1;
                int $param_int_2;
                try {
                    DataInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_int_2 = in.readInt();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                server.freeWL($param_int_1, $param_int_2);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // freeWN(int, int, int) reads three ints with readInt. The number of reads must equal
            // the number of ints the caller wrote, or the remaining bytes are misread.
            case 21: {
                int $param_int_1;
                int $param_int_2;
                int $param_int_3;
                try {
                    DataInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_int_2 = in.readInt();
                    $param_int_3 = in.readInt();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                server.freeWN($param_int_1, $param_int_2, $param_int_3);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // getConnectRecord() takes no arguments and returns a PConnectRecordWFSFed from the
            // internal package, which is serialized like any other object result.
            case 22: {
                call.releaseInputStream();
                PConnectRecordWFSFed $result = server.getConnectRecord();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // getDatastore() takes no arguments. If the returned dkDatastore cannot be serialized,
            // the resulting IOException becomes MarshalException after getDatastore has already
            // returned.
            case 23: {
                call.releaseInputStream();
                dkDatastore $result = server.getDatastore();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // getExtension(String) reads the name and writes back the dkExtension returned, or
            // null if that is what the server returns.
            case 24: {
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                dkExtension $result = server.getExtension($param_String_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // importFDL reads four Strings in order and returns a PListWFSFed.
            case 25: {
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                String $param_String_4;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    $param_String_4 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.importFDL($param_String_1, $param_String_2, $param_String_3, $param_String_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // importFDLDirect reads six Strings, the longest all-String argument list in this
            // switch. The six reads must stay in this order.
            case 26: {
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                String $param_String_4;
                String $param_String_5;
                String $param_String_6;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    $param_String_4 = (String)in.readObject();
                    $param_String_5 = (String)in.readObject();
                    $param_String_6 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.importFDLDirect($param_String_1, $param_String_2, $param_String_3, $param_String_4, $param_String_5, $param_String_6);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // inConWF(int) takes the stream as an ObjectInput, but calls only readInt. So only
            // IOException can occur and no ClassNotFoundException handler is needed. Cases 28 and
            // 45 do the same.
            case 27: {
                int $param_int_1;
                try {
                    ObjectInput in = call.getInputStream();
                    // A single int is the whole payload for this call.
                    $param_int_1 = in.readInt();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.inConWF($param_int_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // inConWI(int) takes a single int argument and follows the same pattern as inConWF.
            case 28: {
                int $param_int_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.inConWI($param_int_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // isAuthorized(String, int) reads the String before the int. The boolean result is
            // written with writeBoolean as a primitive, not as a Boolean object, so the reading
            // side must read it with the matching primitive call.
            case 29: {
                String $param_String_1;
                int $param_int_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_int_2 = in.readInt();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                boolean $result = server.isAuthorized($param_String_1, $param_int_2);
                try {
                    DataOutput out = call.getResultStream(true);
                    // The answer is written as one primitive boolean. Nothing else follows it on
                    // the result stream.
                    out.writeBoolean($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // isCMBWFACLOFF() takes no arguments. The boolean result is written as a primitive
            // through DataOutput.
            case 30: {
                call.releaseInputStream();
                boolean $result = server.isCMBWFACLOFF();
                try {
                    // Only primitive output is needed here, so the result stream is held as a
                    // DataOutput rather than an ObjectOutput.
                    DataOutput out = call.getResultStream(true);
                    out.writeBoolean($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // isConnected() uses the same no-argument, boolean-result pattern as case 30.
            case 31: {
                call.releaseInputStream();
                boolean $result = server.isConnected();
                try {
                    DataOutput out = call.getResultStream(true);
                    out.writeBoolean($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // isWorkFlow(String) takes one String and returns a primitive boolean. Cases 33 and 34
            // differ only in the server method they call.
            case 32: {
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                boolean $result = server.isWorkFlow($param_String_1);
                try {
                    DataOutput out = call.getResultStream(true);
                    out.writeBoolean($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // isWorkFlowTemplate(String) has the same shape as isWorkFlow.
            case 33: {
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                boolean $result = server.isWorkFlowTemplate($param_String_1);
                try {
                    DataOutput out = call.getResultStream(true);
                    out.writeBoolean($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // isWorkList(String) has the same one-String, boolean-result shape.
            case 34: {
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                boolean $result = server.isWorkList($param_String_1);
                try {
                    DataOutput out = call.getResultStream(true);
                    out.writeBoolean($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // listExtensionNames() takes no arguments. The String[] result is written as one
            // serialized array object, and this holds for a null array or null elements too.
            case 35: {
                call.releaseInputStream();
                // The array's class name in the operations table is written as java.lang.String
                // listExtensionNames()[], which is the same return type written in an older array
                // syntax.
                String[] $result = server.listExtensionNames();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // listWF(String, String, int) reads two Strings and then an int. Cases 37, 42 and 43
            // read the same three-argument sequence.
            case 36: {
                String $param_String_1;
                String $param_String_2;
                int $param_int_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_int_3 = in.readInt();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.listWF($param_String_1, $param_String_2, $param_int_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // listWI(String, String, int) uses the same reads as listWF and returns a PListWFSFed.
            case 37: {
                String $param_String_1;
                String $param_String_2;
                int $param_int_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_int_3 = in.readInt();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.listWI($param_String_1, $param_String_2, $param_int_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // listWL() takes no arguments. The input stream is released at once and the
            // PListWFSFed result is written.
            case 38: {
                call.releaseInputStream();
                PListWFSFed $result = server.listWL();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // listWT() follows the same no-argument pattern as listWL.
            case 39: {
                call.releaseInputStream();
                PListWFSFed $result = server.listWT();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // listWorkFlowTemplates() takes no arguments. It returns a dkCollection rather than a
            // PListWFSFed, but the result is marshalled the same way, with writeObject.
            case 40: {
                call.releaseInputStream();
                dkCollection $result = server.listWorkFlowTemplates();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // This listWorkFlows() overload takes no arguments. The overload at 42 takes three
            // arguments, and hash-based callers reach each overload through its own hash branch.
            case 41: {
                call.releaseInputStream();
                dkCollection $result = server.listWorkFlows();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // listWorkFlows(String, String, int) is the overload with arguments. It is dispatched
            // as its own operation with its own index and hash.
            case 42: {
                String $param_String_1;
                String $param_String_2;
                int $param_int_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_int_3 = in.readInt();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                dkCollection $result = server.listWorkFlows($param_String_1, $param_String_2, $param_int_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // listWorkItems(String, String, int) uses the same argument sequence as listWF and
            // returns a dkCollection.
            case 43: {
                String $param_String_1;
                String $param_String_2;
                int $param_int_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_int_3 = in.readInt();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                dkCollection $result = server.listWorkItems($param_String_1, $param_String_2, $param_int_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // listWorkLists() takes no arguments and returns a dkCollection.
            case 44: {
                call.releaseInputStream();
                dkCollection $result = server.listWorkLists();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // outConWI(int) reads one int through an ObjectInput, so, as in cases 27 and 28, only
            // IOException is caught.
            case 45: {
                int $param_int_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.outConWI($param_int_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // removeExtension(String) takes one String and returns nothing. The normal-return
            // marker is written only after the removal call returns.
            case 46: {
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                server.removeExtension($param_String_1);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // resumeWF(int, int, String) reads two ints and then a String. Case 67, suspendWF,
            // reads the same sequence.
            case 47: {
                int $param_int_1;
                int $param_int_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_int_2 = in.readInt();
                    $param_String_3 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.resumeWF($param_int_1, $param_int_2, $param_String_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // retrieveWC(DKHandle, String, String, int, String) deserializes the handle first, as
            // an object. If the handle's class cannot be loaded here, the read fails with
            // ClassNotFoundException, which is reported as UnmarshalException.
            case 48: {
                DKHandle $param_DKHandle_1;
                String $param_String_2;
                String $param_String_3;
                int $param_int_4;
                String $param_String_5;
                try {
                    ObjectInput in = call.getInputStream();
                    // The handle must be read before the Strings because it is the first
                    // parameter. It is cast to DKHandle as soon as it is read.
                    $param_DKHandle_1 = (DKHandle)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    $param_int_4 = in.readInt();
                    $param_String_5 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.retrieveWC($param_DKHandle_1, $param_String_2, $param_String_3, $param_int_4, $param_String_5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // retrieveWF(String) takes one String and returns a PListWFSFed. Cases 12, 51 and 56
            // share this shape.
            case 49: {
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.retrieveWF($param_String_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // retrieveWI(String, String, String) reads three Strings in order.
            case 50: {
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.retrieveWI($param_String_1, $param_String_2, $param_String_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // retrieveWL(String) has the same one-String shape as retrieveWF.
            case 51: {
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.retrieveWL($param_String_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // retrieveWLAN(int, String) reads an int and then a String, as in delWF.
            case 52: {
                int $param_int_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_String_2 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.retrieveWLAN($param_int_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // retrieveWLPN(int, String) uses the same reads as retrieveWLAN. It comes after WLAN
            // because of the character order of the names.
            case 53: {
                int $param_int_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_String_2 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.retrieveWLPN($param_int_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // retrieveWLWI(int, String) is the third of the retrieve operations that take an int
            // followed by a String.
            case 54: {
                int $param_int_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_String_2 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.retrieveWLWI($param_int_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // retrieveWN(String, String, int, String) has the int in third place. The reads
            // therefore go object, object, primitive, object.
            case 55: {
                String $param_String_1;
                String $param_String_2;
                int $param_int_3;
                String $param_String_4;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_int_3 = in.readInt();
                    $param_String_4 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.retrieveWN($param_String_1, $param_String_2, $param_int_3, $param_String_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // retrieveWT(String) takes a single String argument and returns a PListWFSFed.
            case 56: {
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.retrieveWT($param_String_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // serviceCategory() takes no arguments. The String result is serialized as an object,
            // so a null result reaches the caller as null.
            case 57: {
                call.releaseInputStream();
                String $result = server.serviceCategory();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // serviceId() follows the same no-argument, String-result pattern. Cases 59, 60 and 74
            // match it.
            case 58: {
                call.releaseInputStream();
                String $result = server.serviceId();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // serviceName() takes no arguments and returns a String. Its setter is case 62.
            case 59: {
                call.releaseInputStream();
                String $result = server.serviceName();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // serviceType() takes no arguments and returns a String.
            case 60: {
                call.releaseInputStream();
                String $result = server.serviceType();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // setDatastore(dkDatastore) receives the datastore as a serialized object and
            // deserializes it here before passing it on. The result is void.
            case 61: {
                dkDatastore $param_dkDatastore_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_dkDatastore_1 = (dkDatastore)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // The deserialized datastore is handed to the server only after the input stream
                // has been released.
                server.setDatastore($param_dkDatastore_1);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // setServiceName(String) takes one String and returns nothing. Only the normal-return
            // marker is written.
            case 62: {
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                server.setServiceName($param_String_1);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // setUserName(String) takes one String and returns nothing. The matching getter,
            // userName, is case 74.
            case 63: {
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                server.setUserName($param_String_1);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // startWF(int, int, String, PListWFSFed) reads two ints, then a String, then the list
            // object last.
            case 64: {
                int $param_int_1;
                int $param_int_2;
                String $param_String_3;
                PListWFSFed $param_PListWFSFed_4;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_int_2 = in.readInt();
                    $param_String_3 = (String)in.readObject();
                    // The list is the final parameter, so it is the last value read from the
                    // stream.
                    $param_PListWFSFed_4 = (PListWFSFed)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.startWF($param_int_1, $param_int_2, $param_String_3, $param_PListWFSFed_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // startWI(int, int, String, String, String) reads two ints followed by three Strings.
            case 65: {
                int $param_int_1;
                int $param_int_2;
                String $param_String_3;
                String $param_String_4;
                String $param_String_5;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_int_2 = in.readInt();
                    $param_String_3 = (String)in.readObject();
                    $param_String_4 = (String)in.readObject();
                    $param_String_5 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.startWI($param_int_1, $param_int_2, $param_String_3, $param_String_4, $param_String_5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // suspendUntilWF(int, DKTimestamp, int, String) has an object between the two ints, so
            // the reads must go readInt, readObject, readInt, readObject.
            case 66: {
                int $param_int_1;
                DKTimestamp $param_DKTimestamp_2;
                int $param_int_3;
                String $param_String_4;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    // The timestamp is deserialized and cast here. Its class must be loadable on
                    // this side, or the call fails as UnmarshalException.
                    $param_DKTimestamp_2 = (DKTimestamp)in.readObject();
                    $param_int_3 = in.readInt();
                    $param_String_4 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.suspendUntilWF($param_int_1, $param_DKTimestamp_2, $param_int_3, $param_String_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // suspendWF(int, int, String) uses the same reads as resumeWF.
            case 67: {
                int $param_int_1;
                int $param_int_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_int_2 = in.readInt();
                    $param_String_3 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.suspendWF($param_int_1, $param_int_2, $param_String_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // terminateWF(int, String) reads an int and then a String, and returns a PListWFSFed.
            case 68: {
                int $param_int_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_String_2 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.terminateWF($param_int_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // transferWI(int, String, String, String, String) reads one int and then four Strings.
            case 69: {
                int $param_int_1;
                String $param_String_2;
                String $param_String_3;
                String $param_String_4;
                String $param_String_5;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    $param_String_4 = (String)in.readObject();
                    $param_String_5 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.transferWI($param_int_1, $param_String_2, $param_String_3, $param_String_4, $param_String_5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // transferWN(int, String, String, String, int, String) has its second int in fifth
            // place, so readInt is called again after the three Strings.
            case 70: {
                int $param_int_1;
                String $param_String_2;
                String $param_String_3;
                String $param_String_4;
                int $param_int_5;
                String $param_String_6;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    $param_String_4 = (String)in.readObject();
                    $param_int_5 = in.readInt();
                    $param_String_6 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.transferWN($param_int_1, $param_String_2, $param_String_3, $param_String_4, $param_int_5, $param_String_6);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // updateWC(DKHandle, PListWFSFed, String, String, int, String) starts with two object
            // arguments, then two Strings, an int and a final String. Without the list its
            // arguments are the same as retrieveWC's.
            case 71: {
                DKHandle $param_DKHandle_1;
                PListWFSFed $param_PListWFSFed_2;
                String $param_String_3;
                String $param_String_4;
                int $param_int_5;
                String $param_String_6;
                try {
                    ObjectInput in = call.getInputStream();
                    // The handle comes first and the list second. Both are objects, so swapping
                    // them would fail the cast rather than silently misread.
                    $param_DKHandle_1 = (DKHandle)in.readObject();
                    $param_PListWFSFed_2 = (PListWFSFed)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    $param_String_4 = (String)in.readObject();
                    $param_int_5 = in.readInt();
                    $param_String_6 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.updateWC($param_DKHandle_1, $param_PListWFSFed_2, $param_String_3, $param_String_4, $param_int_5, $param_String_6);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // updateWF(int, String, String) reads an int and then two Strings, and returns a
            // PListWFSFed.
            case 72: {
                int $param_int_1;
                String $param_String_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                PListWFSFed $result = server.updateWF($param_int_1, $param_String_2, $param_String_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // updateWL(int, String, int, String, String, String, int, String) takes eight
            // arguments, the longest list in this switch. The ints are first, third and seventh,
            // and each is read with readInt at exactly that position.
            case 73: {
                int $param_int_1;
                String $param_String_2;
                int $param_int_3;
                String $param_String_4;
                String $param_String_5;
                String $param_String_6;
                int $param_int_7;
                String $param_String_8;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_String_2 = (String)in.readObject();
                    $param_int_3 = in.readInt();
                    $param_String_4 = (String)in.readObject();
                    $param_String_5 = (String)in.readObject();
                    $param_String_6 = (String)in.readObject();
                    $param_int_7 = in.readInt();
                    $param_String_8 = (String)in.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // All eight values are passed in the order they were read, so the read sequence
                // above and this argument order must both follow the signature.
                PListWFSFed $result = server.updateWL($param_int_1, $param_String_2, $param_int_3, $param_String_4, $param_String_5, $param_String_6, $param_int_7, $param_String_8);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            // userName() takes no arguments and returns a String. It is the last index, so any
            // non-negative opnum above 74 falls through to the default.
            case 74: {
                call.releaseInputStream();
                String $result = server.userName();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            default:
                // Reached only with a non-negative opnum outside 0 to 74 that has passed the
                // interface hash check. Numbers resolved from a method hash always land on a real
                // case.
                throw new UnmarshalException("invalid method number");
        }
    }

    @Override
    public Operation[] getOperations() {
        // Returns a copy of the array so that callers cannot replace or reorder entries in the
        // shared static table. The copy is shallow, so the Operation objects inside it are the
        // same instances.
        return (Operation[])operations.clone();
    }
}
