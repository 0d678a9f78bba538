/*
 * Receives incoming Java RMI calls for a remote information-mining service and routes each one to
 * one of 74 methods on an exported DKRemoteIKFServiceFed object. A call names its method in one of
 * two ways: by a per-method hash with a negative opnum, which a long comparison chain turns into
 * an index, or by an index sent together with the interface hash. Once the index is known, every
 * branch works the same way: it reads the arguments from the call's input stream in declared
 * order, releases that stream, invokes the service method, then opens the result stream as a
 * normal return and writes any result. The static operations table and the switch cases share one
 * numbering, so both must stay aligned with the numbers and hashes the client side sends.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFRecord;
import com.ibm.mm.sdk.common.infomining.DKIKFSchema;
import com.ibm.mm.sdk.common.infomining.DKIKFSearchConfiguration;
import com.ibm.mm.sdk.common.infomining.DKIKFServerTask;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;
import com.ibm.mm.sdk.common.infomining.DKIKFTextDocument;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFCategorizationResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFInformationExtractionResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFLanguageIdentificationResult;
import com.ibm.mm.sdk.common.infomining.analysis.DKIKFSummarizationResult;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.sql.Timestamp;
import java.util.Map;

/**
 * Implements the java.rmi.server.Skeleton contract: the RMI runtime calls dispatch once per
 * incoming call and getOperations to list the methods. The class keeps no per-call fields. Its
 * only shared state is the static operations table, which dispatch never changes and getOperations
 * hands out only as a copy, so concurrent calls share nothing mutable through this class.
 */
public final class DKRemoteIKFServiceFed_Skel implements Skeleton {
    /**
     * Signatures of the 74 remote methods, sorted by method name, with each overload of
     * updateRecord and updateTrainingDocument as its own entry. Each entry's index equals the
     * opnum of the case that serves it: entry 3 is cluster(int, int, int), and case 3 reads three
     * ints. A trailing [] after the parameter list marks an array return type; for example, case 2
     * (categorize) writes back a DKIKFCategorizationResult[]. Adding or removing an entry shifts
     * every later index and must be matched in dispatch.
     */
    private static final Operation[] operations = {new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"), new Operation("boolean catalogExists(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.infomining.analysis.DKIKFCategorizationResult categorize(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.infomining.DKIKFTextDocument, int, float)[]"), new Operation("com.ibm.mm.sdk.common.infomining.analysis.DKIKFClusterResult cluster(int, int, int)"), new Operation("void clustererAnalyze(com.ibm.mm.sdk.common.infomining.DKIKFTextDocument)"), new Operation("void clustererCreate()"), new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKHandle connection()"), new Operation("java.lang.String createCatalog(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.infomining.DKIKFSchema, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.infomining.DKIKFCategory createCategory(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("void createRecord(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.infomining.DKIKFRecord, java.lang.String[], java.lang.String[])"), new Operation("void createTrainingDocument(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.infomining.DKIKFTextDocument, java.lang.String[], java.lang.String[])"), new Operation("void deleteCatalog(java.lang.String)"), new Operation("void deleteCategory(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("void deleteRecord(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void deleteTrainingDocument(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void destroy()"), new Operation("void disconnect()"), new Operation("com.ibm.mm.sdk.common.infomining.analysis.DKIKFInformationExtractionResult extractInformation(com.ibm.mm.sdk.common.infomining.DKIKFTextDocument, int, boolean, boolean)"), new Operation("java.util.Map filterDocument(byte[], java.lang.String)"), new Operation("java.lang.String getCatalogDescription(java.lang.String, java.lang.String)"), new Operation("java.lang.String getCatalogID(java.lang.String)"), new Operation("java.lang.String getCatalogName(java.lang.String, java.lang.String)"), new Operation("java.lang.String getCatalogNames()[]"), new Operation("com.ibm.mm.sdk.common.infomining.DKIKFCategory getCategoriesForRecord(java.lang.String, java.lang.String, java.lang.String)[]"), new Operation("com.ibm.mm.sdk.common.infomining.DKIKFCategory getCategoriesForTrainingDocument(java.lang.String, java.lang.String, java.lang.String)[]"), new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"), new Operation("java.sql.Timestamp getLastTrained(java.lang.String, java.lang.String)"), new Operation("java.lang.Object getNextSearchResultBuffer(int)[]"), new Operation("com.ibm.mm.sdk.common.infomining.DKIKFRecord getRecord(java.lang.String, java.lang.String, java.lang.String, java.lang.String[])"), new Operation("com.ibm.mm.sdk.common.infomining.DKIKFSchema getSchema(java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.infomining.DKIKFServerTask getServerTask()"), new Operation("com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy getTaxonomy(java.lang.String, java.lang.String)"), new Operation("java.sql.Timestamp getTaxonomyLastModified(java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.infomining.DKIKFTextDocument getTrainingDocument(java.lang.String, java.lang.String, java.lang.String)"), new Operation("java.lang.String getTrainingDocumentNames(java.lang.String, java.lang.String, java.lang.String, java.lang.String)[]"), new Operation("java.sql.Timestamp getTrainingDocumentsLastModified(java.lang.String, java.lang.String)"), new Operation("java.io.Serializable getTrainingSetEvaluationResult(java.lang.String, java.lang.String)"), new Operation("int getTrainingSetEvaluationStatus(java.lang.String, java.lang.String)"), new Operation("int getTrainingStatus(java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.infomining.analysis.DKIKFLanguageIdentificationResult identifyLanguage(com.ibm.mm.sdk.common.infomining.DKIKFTextDocument, int, float)[]"), new Operation("boolean isCleanupRunning()"), new Operation("boolean isConnected()"), new Operation("boolean isTrainingRequired(java.lang.String, java.lang.String)"), new Operation("java.lang.String listExtensionNames()[]"), new Operation("boolean recordExists(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void removeExtension(java.lang.String)"), new Operation("void renameCategory(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("java.io.Serializable runServerTask(java.io.Serializable)"), new Operation("void searchRecords(java.lang.String, java.lang.String, java.lang.String, com.ibm.mm.sdk.common.infomining.DKIKFSearchConfiguration)"), new Operation("java.lang.String serviceCategory()"), new Operation("java.lang.String serviceId()"), new Operation("java.lang.String serviceName()"), new Operation("java.lang.String serviceType()"), new Operation("void setCatalogDescription(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void setCatalogName(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void setServerTask(com.ibm.mm.sdk.common.infomining.DKIKFServerTask)"), new Operation("void setServiceName(java.lang.String)"), new Operation("void setUserName(java.lang.String)"), new Operation("void startCleanup()"), new Operation("void startTraining(java.lang.String, java.lang.String)"), new Operation("void startTrainingSetEvaluation(java.lang.String, java.lang.String, int, int, float)"), new Operation("void stopCleanup()"), new Operation("void stopTraining(java.lang.String, java.lang.String)"), new Operation("void stopTrainingSetEvaluation(java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.infomining.analysis.DKIKFSummarizationResult summarize(com.ibm.mm.sdk.common.infomining.DKIKFTextDocument, int, float, int)"), new Operation("boolean trainingDocumentExists(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void updateRecord(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.infomining.DKIKFRecord)"), new Operation("void updateRecord(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.infomining.DKIKFRecord, java.lang.String[], java.lang.String[])"), new Operation("void updateRecord(java.lang.String, java.lang.String, java.lang.String, java.lang.String[], java.lang.String[])"), new Operation("void updateTrainingDocument(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.infomining.DKIKFTextDocument)"), new Operation("void updateTrainingDocument(java.lang.String, java.lang.String, com.ibm.mm.sdk.common.infomining.DKIKFTextDocument, java.lang.String[], java.lang.String[])"), new Operation("void updateTrainingDocument(java.lang.String, java.lang.String, java.lang.String, java.lang.String[], java.lang.String[])"), new Operation("java.lang.String userName()")};
    /**
     * Interface hash expected with index-based calls. The check in dispatch compares against the
     * same literal instead of reading this field, so changing one value means changing the other
     * to the same number.
     */
    private static final long interfaceHash = -4014557507245301294L;

    /**
     * Serves one remote call end to end. remote must be a DKRemoteIKFServiceFed; otherwise the
     * cast after the opnum check throws ClassCastException before any argument is read.
     * Unmarshalling failures surface as UnmarshalException and failures writing the reply as
     * MarshalException. Whatever the service method throws passes out of dispatch unchanged for
     * the RMI runtime to report to the caller, and no result stream is opened in that case.
     */
    @Override
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
        // A negative opnum means the caller named the method by its own hash instead of an index.
        // This chain translates each known hash into the switch index. A call carrying the first
        // hash tested here leaves with opnum 0 and is served by the addExtension branch; the hash
        // tested last becomes 73, userName. The interface hash is not consulted on this path.
        if (opnum < 0) {
            if (hash == 1628064864906356638L) {
                // Index 0 is operations[0], addExtension. Every assignment in this chain uses the
                // same correspondence between the assigned number and a table entry and case
                // label.
                opnum = 0;
            } else if (hash == -2736598283244374498L) {
                opnum = 1;
            } else if (hash == 2986416000463054085L) {
                opnum = 2;
            } else if (hash == 5487865923085858176L) {
                opnum = 3;
            } else if (hash == 8483706670022969718L) {
                opnum = 4;
            } else if (hash == 74442365605192765L) {
                opnum = 5;
            } else if (hash == -3884117110797671062L) {
                opnum = 6;
            } else if (hash == 7654325122654606254L) {
                opnum = 7;
            } else if (hash == -1047534544964109050L) {
                opnum = 8;
            } else if (hash == 9191439029656889998L) {
                opnum = 9;
            } else if (hash == -45238763410970830L) {
                opnum = 10;
            } else if (hash == -3754753416925810160L) {
                opnum = 11;
            } else if (hash == -8613527682438429398L) {
                opnum = 12;
            } else if (hash == -9061955200591818002L) {
                opnum = 13;
            } else if (hash == 1691413938462304906L) {
                opnum = 14;
            } else if (hash == 1574083107190380676L) {
                opnum = 15;
            } else if (hash == 6818594404755407126L) {
                opnum = 16;
            } else if (hash == 306233591116227310L) {
                opnum = 17;
            } else if (hash == -7959731036804353265L) {
                opnum = 18;
            } else if (hash == 5109615588535508927L) {
                opnum = 19;
            } else if (hash == -7062854096519815579L) {
                opnum = 20;
            } else if (hash == -3642011688481603469L) {
                opnum = 21;
            } else if (hash == -2160823991425809051L) {
                opnum = 22;
            } else if (hash == -842071456140414677L) {
                opnum = 23;
            } else if (hash == -6207018443459715533L) {
                opnum = 24;
            } else if (hash == -2942763801673016892L) {
                opnum = 25;
            } else if (hash == -1202369462260886465L) {
                opnum = 26;
            } else if (hash == -8286479862188747506L) {
                opnum = 27;
            } else if (hash == -7202604800847271944L) {
                opnum = 28;
            } else if (hash == -8331531773581221515L) {
                opnum = 29;
            } else if (hash == -9130477705590820563L) {
                opnum = 30;
            } else if (hash == -6339779987613974170L) {
                opnum = 31;
            } else if (hash == -6355163558166802646L) {
                opnum = 32;
            } else if (hash == 1091261799222951230L) {
                opnum = 33;
            } else if (hash == 5686866805084775987L) {
                opnum = 34;
            } else if (hash == -932982197032684022L) {
                opnum = 35;
            } else if (hash == 5525389617263560502L) {
                opnum = 36;
            } else if (hash == -8382272241620831184L) {
                opnum = 37;
            } else if (hash == -3199109333247019062L) {
                opnum = 38;
            } else if (hash == 612517226476880258L) {
                opnum = 39;
            } else if (hash == -6073863871972810398L) {
                opnum = 40;
            } else if (hash == -7345470108943787638L) {
                opnum = 41;
            } else if (hash == -6715212809260116089L) {
                opnum = 42;
            } else if (hash == -3791451915133740239L) {
                opnum = 43;
            } else if (hash == -1687122459112218537L) {
                opnum = 44;
            } else if (hash == 2341646125504619463L) {
                opnum = 45;
            } else if (hash == -2243322018182452874L) {
                opnum = 46;
            } else if (hash == 8678073889437997451L) {
                opnum = 47;
            } else if (hash == -7570434086170984462L) {
                opnum = 48;
            } else if (hash == 1713347548683670529L) {
                opnum = 49;
            } else if (hash == -6469565445904144803L) {
                opnum = 50;
            } else if (hash == -1019447493986582724L) {
                opnum = 51;
            } else if (hash == -606565862306963894L) {
                opnum = 52;
            } else if (hash == -2015349406355096811L) {
                opnum = 53;
            } else if (hash == -3687823776868494140L) {
                opnum = 54;
            } else if (hash == -7708306719121555031L) {
                opnum = 55;
            } else if (hash == -1985840549134237476L) {
                opnum = 56;
            } else if (hash == 6835555414155148494L) {
                opnum = 57;
            } else if (hash == 6853646668362379295L) {
                opnum = 58;
            } else if (hash == -8269157578395537942L) {
                opnum = 59;
            } else if (hash == -8848326470495019565L) {
                opnum = 60;
            } else if (hash == 7352545122853000892L) {
                opnum = 61;
            } else if (hash == 6867690833835132427L) {
                opnum = 62;
            } else if (hash == -8992478444295692378L) {
                opnum = 63;
            } else if (hash == -2076791285078756133L) {
                opnum = 64;
            } else if (hash == -2802254071747015734L) {
                opnum = 65;
            } else if (hash == -5913509566113934246L) {
                opnum = 66;
            } else if (hash == -7954920553600441412L) {
                opnum = 67;
            } else if (hash == 4432257362668775432L) {
                opnum = 68;
            } else if (hash == 4499161331316148463L) {
                opnum = 69;
            } else if (hash == -8210354478896328963L) {
                opnum = 70;
            } else if (hash == 8600557195176828013L) {
                opnum = 71;
            } else if (hash == -4172792477743568100L) {
                opnum = 72;
            } else if (hash == -6055393106459378575L) {
                opnum = 73;
            } else {
                // Reached when the method hash matches none of the 74 known values. No argument is
                // read and no service method runs.
                throw new UnmarshalException("invalid method hash");
            }
        } else if (hash != -4014557507245301294L) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }

        // Cast once for all branches. Thirteen branches also cast this reference to
        // dkRemoteAbstractService to call methods declared there; each of those throws
        // ClassCastException when taken if the object is not also of that type.
        DKRemoteIKFServiceFed server = (DKRemoteIKFServiceFed)remote;
        // Every branch keeps one order. It reads the arguments in declared order and releases the
        // input stream in a finally block, so the stream is freed even when reading fails. It then
        // invokes the target and calls getResultStream(true), where true announces a normal
        // return, and finally writes the result if the method has one.
        switch (opnum) {
            // addExtension: reads a String, then a dkExtension, and calls the method through the
            // dkRemoteAbstractService type. A null in either position is forwarded as null, since
            // casting null always succeeds. The method is void, so the reply carries only the
            // normal-return indication.
            case 0:
            { // addExtension(String, dkExtension)
                String $param_String_1;
                dkExtension $param_dkExtension_2;
                try {
                    ObjectInput in = call.getInputStream();
                    // Objects must be read in the order the caller wrote them. Swapping these
                    // reads would cast the extension to String, and the resulting
                    // ClassCastException is not wrapped by the catch clauses below.
                    $param_String_1 = (String)in.readObject();
                    $param_dkExtension_2 = (dkExtension)in.readObject();
                } catch (IOException e) {
                    // An I/O failure or truncated stream while reading arguments becomes
                    // UnmarshalException with the original exception as its cause. The caller can
                    // therefore tell that decoding failed before the service method ran.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    // Thrown when the stream names a class that cannot be loaded on this side, for
                    // example an extension implementation unknown to the server's class path.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // Runs on success and on failure alike, so the input side is always released
                    // before control moves on or the exception leaves dispatch.
                    call.releaseInputStream();
                }
                ((dkRemoteAbstractService)server).addExtension($param_String_1, $param_dkExtension_2);
                try {
                    // A void method sends no value. Obtaining the result stream with true is what
                    // tells the caller the call completed normally.
                    call.getResultStream(true);
                } catch (IOException e) {
                    // A failure at this point happens after the service method has already run, so
                    // its effects remain even though the caller sees MarshalException.
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // catalogExists: one String in, one boolean out. The result is written as a primitive
            // rather than as a Boolean object, so it can never be null on the wire.
            case 1:
            { // catalogExists(String)
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Any exception thrown by catalogExists leaves dispatch here, before a result
                // stream is requested, so the caller never receives a partial normal reply.
                boolean $result = server.catalogExists($param_String_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // writeBoolean puts a single byte in the reply: 1 for true, 0 for false.
                    out.writeBoolean($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // categorize: two Strings and a DKIKFTextDocument are read as objects, then an int and
            // a float as primitives. The stream carries no parameter names, so these five reads
            // must follow the declared order exactly. The result array, which may be null or
            // empty, is written back as one object.
            case 2:
            { // categorize(String, String, DKIKFTextDocument, int, float)
                String $param_String_1;
                String $param_String_2;
                DKIKFTextDocument $param_DKIKFTextDocument_3;
                int $param_int_4;
                float $param_float_5;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_DKIKFTextDocument_3 = (DKIKFTextDocument)in.readObject();
                    // readInt and readFloat each consume four bytes. A change in their order would
                    // reinterpret the same bytes silently instead of failing a cast.
                    $param_int_4 = in.readInt();
                    $param_float_5 = in.readFloat();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // The int and float are forwarded unchanged. No range check happens here, so any
                // limits on them are enforced by categorize itself.
                DKIKFCategorizationResult[] $result = server.categorize($param_String_1, $param_String_2, $param_DKIKFTextDocument_3, $param_int_4, $param_float_5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // writeObject on an array writes its length and then each element. A null
                    // element is sent as null, and the caller receives an array of the same
                    // length.
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // cluster: every parameter is a primitive int, so no class is resolved while reading.
            // That is why this branch catches only IOException. The three ints reach cluster in
            // the order read, and the DKIKFClusterResult goes back as an object.
            case 3:
            { // cluster(int, int, int)
                int $param_int_1;
                int $param_int_2;
                int $param_int_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                    $param_int_2 = in.readInt();
                    $param_int_3 = in.readInt();
                } catch (IOException e) {
                    // An EOFException from a stream that ends early is an IOException and is
                    // wrapped the same way as any other read error.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                DKIKFClusterResult $result = server.cluster($param_int_1, $param_int_2, $param_int_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // clustererAnalyze: takes a single DKIKFTextDocument and returns nothing. If the
            // document's class cannot be resolved here, the call ends with UnmarshalException and
            // clustererAnalyze is never invoked.
            case 4:
            { // clustererAnalyze(DKIKFTextDocument)
                DKIKFTextDocument $param_DKIKFTextDocument_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_DKIKFTextDocument_1 = (DKIKFTextDocument)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.clustererAnalyze($param_DKIKFTextDocument_1);
                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // clustererCreate: has no arguments, so the input stream is released without being
            // opened. The reply carries only the normal-return indication, sent once
            // clustererCreate returns.
            case 5:
            { // clustererCreate()
                // Released even though nothing is read, so the input side is freed before the
                // service method starts work.
                call.releaseInputStream();
                server.clustererCreate();
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // connect: four Strings are read in order and passed positionally, so the first value
            // read becomes the first argument. A null in any slot is forwarded unchanged, and
            // nothing is returned.
            case 6:
            { // connect(String, String, String, String)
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
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // connect runs only after all four strings have been decoded. If any read fails,
                // the service method is never invoked with partial arguments.
                server.connect($param_String_1, $param_String_2, $param_String_3, $param_String_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // connection: takes no arguments and returns a DKHandle, called through the
            // dkRemoteAbstractService type. The handle is serialised with writeObject, so it
            // reaches the caller by value unless it is an exported remote object.
            case 7:
            { // connection()
                call.releaseInputStream();
                DKHandle $result = ((dkRemoteAbstractService)server).connection();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // createCatalog: reads a String, a String, a DKIKFSchema and a final String. The
            // schema sits third, so the fourth readObject must again yield a String. The String
            // returned by the service, possibly null, goes back as an object.
            case 8:
            { // createCatalog(String, String, DKIKFSchema, String)
                String $param_String_1;
                String $param_String_2;
                DKIKFSchema $param_DKIKFSchema_3;
                String $param_String_4;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    // The schema is deserialised between the strings. A class-resolution failure
                    // for it aborts the whole call with UnmarshalException, even if both earlier
                    // strings were read successfully.
                    $param_DKIKFSchema_3 = (DKIKFSchema)in.readObject();
                    $param_String_4 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                String $result = server.createCatalog($param_String_1, $param_String_2, $param_DKIKFSchema_3, $param_String_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // createCategory: five Strings are read and forwarded by position. The DKIKFCategory
            // built by the service is serialised into the reply, together with every object
            // reachable from it.
            case 9:
            { // createCategory(String, String, String, String, String)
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
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                DKIKFCategory $result = server.createCategory($param_String_1, $param_String_2, $param_String_3, $param_String_4, $param_String_5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // createRecord: takes two Strings, a DKIKFRecord and two String arrays. Each array
            // arrives as a single object cast to String[]. Any relation between the two arrays'
            // lengths is left for createRecord to enforce. The method returns nothing.
            case 10:
            { // createRecord(String, String, DKIKFRecord, String[], String[])
                String $param_String_1;
                String $param_String_2;
                DKIKFRecord $param_DKIKFRecord_3;
                String[] $param_arrayOf_String_4;
                String[] $param_arrayOf_String_5;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_DKIKFRecord_3 = (DKIKFRecord)in.readObject();
                    // The String[] cast succeeds for null or any String[] instance. An Object[]
                    // that merely holds strings fails it, because array casts check the runtime
                    // array type.
                    $param_arrayOf_String_4 = (String[])in.readObject();
                    $param_arrayOf_String_5 = (String[])in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.createRecord($param_String_1, $param_String_2, $param_DKIKFRecord_3, $param_arrayOf_String_4, $param_arrayOf_String_5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // createTrainingDocument: same argument layout as createRecord, except that the third
            // object must be a DKIKFTextDocument. A record sent in that position fails the cast
            // with ClassCastException, not UnmarshalException.
            case 11:
            { // createTrainingDocument(String, String, DKIKFTextDocument, String[], String[])
                String $param_String_1;
                String $param_String_2;
                DKIKFTextDocument $param_DKIKFTextDocument_3;
                String[] $param_arrayOf_String_4;
                String[] $param_arrayOf_String_5;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_DKIKFTextDocument_3 = (DKIKFTextDocument)in.readObject();
                    $param_arrayOf_String_4 = (String[])in.readObject();
                    $param_arrayOf_String_5 = (String[])in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.createTrainingDocument($param_String_1, $param_String_2, $param_DKIKFTextDocument_3, $param_arrayOf_String_4, $param_arrayOf_String_5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // deleteCatalog: one String and no result. The service call starts only after the
            // input stream has been released, so an exception inside deleteCatalog cannot leave
            // the input side held.
            case 12:
            { // deleteCatalog(String)
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.deleteCatalog($param_String_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // deleteCategory: four Strings are forwarded in order. The normal-return indication is
            // sent only after deleteCategory returns without throwing, so any exception from it
            // reaches the caller instead.
            case 13:
            { // deleteCategory(String, String, String, String)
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
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.deleteCategory($param_String_1, $param_String_2, $param_String_3, $param_String_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // deleteRecord: three Strings and no result. All arguments are decoded before the
            // call, so a stream truncated after the second string raises UnmarshalException and
            // deleteRecord never runs.
            case 14:
            { // deleteRecord(String, String, String)
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.deleteRecord($param_String_1, $param_String_2, $param_String_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // deleteTrainingDocument: same shape as deleteRecord, three Strings and no result. The
            // two branches differ only in the service method they invoke.
            case 15:
            { // deleteTrainingDocument(String, String, String)
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.deleteTrainingDocument($param_String_1, $param_String_2, $param_String_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // destroy: takes no arguments and is invoked through the dkRemoteAbstractService type.
            // The reply is sent only after destroy returns, so the caller sees completion only
            // once that method has finished.
            case 16:
            { // destroy()
                call.releaseInputStream();
                ((dkRemoteAbstractService)server).destroy();
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // disconnect: no arguments and no result. The input stream is released first because
            // nothing has to be read from it.
            case 17:
            { // disconnect()
                call.releaseInputStream();
                server.disconnect();
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // extractInformation: reads a DKIKFTextDocument as an object, then an int and two
            // booleans as primitives. The booleans are read by position: the first readBoolean
            // always feeds the third parameter and the second feeds the fourth. The
            // DKIKFInformationExtractionResult goes back as an object.
            case 18:
            { // extractInformation(DKIKFTextDocument, int, boolean, boolean)
                DKIKFTextDocument $param_DKIKFTextDocument_1;
                int $param_int_2;
                boolean $param_boolean_3;
                boolean $param_boolean_4;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_DKIKFTextDocument_1 = (DKIKFTextDocument)in.readObject();
                    $param_int_2 = in.readInt();
                    $param_boolean_3 = in.readBoolean();
                    $param_boolean_4 = in.readBoolean();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                DKIKFInformationExtractionResult $result = server.extractInformation($param_DKIKFTextDocument_1, $param_int_2, $param_boolean_3, $param_boolean_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // filterDocument: the byte array arrives as one serialised object, so all of its
            // content is in memory before filterDocument is called; the String follows it in the
            // stream. The returned Map is serialised as a whole.
            case 19:
            { // filterDocument(byte[], String)
                byte[] $param_arrayOf_byte_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    // The array length comes from the stream, so the array built here is exactly
                    // as large as the one the caller sent. A null is forwarded as null.
                    $param_arrayOf_byte_1 = (byte[])in.readObject();
                    $param_String_2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                Map $result = server.filterDocument($param_arrayOf_byte_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // Every key and value in the Map must be serialisable. Otherwise writeObject
                    // throws an IOException, which reaches the caller as MarshalException after
                    // filterDocument has already run.
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getCatalogDescription: two Strings in and a String out. The result is written with
            // writeObject, so a null result is sent as null rather than causing an error.
            case 20:
            { // getCatalogDescription(String, String)
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                String $result = server.getCatalogDescription($param_String_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getCatalogID: one String in, one String out; both travel as objects.
            case 21:
            { // getCatalogID(String)
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                String $result = server.getCatalogID($param_String_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getCatalogName: two Strings in and a String out. It has the same layout as
            // getCatalogDescription but is routed to a different service method.
            case 22:
            { // getCatalogName(String, String)
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                String $result = server.getCatalogName($param_String_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getCatalogNames: no arguments. The String[] result is written as one object, so an
            // empty array and null are each sent exactly as returned.
            case 23:
            { // getCatalogNames()
                call.releaseInputStream();
                String[] $result = server.getCatalogNames();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getCategoriesForRecord: three Strings in and a DKIKFCategory[] out. Each element is
            // serialised as part of the single array object.
            case 24:
            { // getCategoriesForRecord(String, String, String)
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                DKIKFCategory[] $result = server.getCategoriesForRecord($param_String_1, $param_String_2, $param_String_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getCategoriesForTrainingDocument: same argument and result layout as
            // getCategoriesForRecord; only the service method called differs.
            case 25:
            { // getCategoriesForTrainingDocument(String, String, String)
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                DKIKFCategory[] $result = server.getCategoriesForTrainingDocument($param_String_1, $param_String_2, $param_String_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getExtension: one String in, called through the dkRemoteAbstractService type. The
            // dkExtension returned is serialised into the reply, and a null result is sent as
            // null.
            case 26:
            { // getExtension(String)
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                dkExtension $result = ((dkRemoteAbstractService)server).getExtension($param_String_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getLastTrained: two Strings in and a java.sql.Timestamp out. Written as an object,
            // the Timestamp keeps its nanosecond part on the way to the caller.
            case 27:
            { // getLastTrained(String, String)
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                Timestamp $result = server.getLastTrained($param_String_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getNextSearchResultBuffer: a single primitive int, so only IOException needs
            // handling while reading.
            case 28:
            { // getNextSearchResultBuffer(int)
                int $param_int_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_int_1 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                Object[] $result = server.getNextSearchResultBuffer($param_int_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // The Object[] is written whole, so every element must be serialisable.
                    // Otherwise the reply fails with MarshalException after the service method has
                    // already run.
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getRecord: three Strings, then a String[], in; a DKIKFRecord out. The array is the
            // fourth object in the stream and may be null or empty; either is forwarded unchanged.
            case 29:
            { // getRecord(String, String, String, String[])
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                String[] $param_arrayOf_String_4;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    $param_arrayOf_String_4 = (String[])in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                DKIKFRecord $result = server.getRecord($param_String_1, $param_String_2, $param_String_3, $param_arrayOf_String_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getSchema: two Strings in, and the DKIKFSchema returned by the service out.
            case 30:
            { // getSchema(String, String)
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                DKIKFSchema $result = server.getSchema($param_String_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getServerTask: no arguments. The DKIKFServerTask the service returns is serialised
            // into the reply, and a null result is sent as null.
            case 31:
            { // getServerTask()
                call.releaseInputStream();
                DKIKFServerTask $result = server.getServerTask();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getTaxonomy: two Strings in and a DKIKFTaxonomy out. Serialisation writes the whole
            // object graph reachable from the taxonomy, so the reply grows with its size.
            case 32:
            { // getTaxonomy(String, String)
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                DKIKFTaxonomy $result = server.getTaxonomy($param_String_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getTaxonomyLastModified: two Strings in and a Timestamp out, written as an object.
            case 33:
            { // getTaxonomyLastModified(String, String)
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                Timestamp $result = server.getTaxonomyLastModified($param_String_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getTrainingDocument: three Strings in and a DKIKFTextDocument out, serialised with
            // everything it references.
            case 34:
            { // getTrainingDocument(String, String, String)
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                DKIKFTextDocument $result = server.getTrainingDocument($param_String_1, $param_String_2, $param_String_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getTrainingDocumentNames: four Strings in, forwarded by position, and a String[] out
            // written as one object.
            case 35:
            { // getTrainingDocumentNames(String, String, String, String)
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
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                String[] $result = server.getTrainingDocumentNames($param_String_1, $param_String_2, $param_String_3, $param_String_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getTrainingDocumentsLastModified: two Strings in and a Timestamp out.
            case 36:
            { // getTrainingDocumentsLastModified(String, String)
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                Timestamp $result = server.getTrainingDocumentsLastModified($param_String_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getTrainingSetEvaluationResult: two Strings in. The result is typed only as
            // Serializable, so its concrete class is whatever the service returns, and the caller
            // must be able to load that class to read the reply.
            case 37:
            { // getTrainingSetEvaluationResult(String, String)
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                Serializable $result = server.getTrainingSetEvaluationResult($param_String_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getTrainingSetEvaluationStatus: two Strings in and an int out. The int is written as
            // a primitive rather than as an Integer object, so it is never null.
            case 38:
            { // getTrainingSetEvaluationStatus(String, String)
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                int $result = server.getTrainingSetEvaluationStatus($param_String_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    // writeInt sends four bytes, high byte first; for example, a status of 2 goes
                    // out as the bytes 00 00 00 02.
                    out.writeInt($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // getTrainingStatus: same layout as getTrainingSetEvaluationStatus, two Strings in and
            // a primitive int out.
            case 39:
            { // getTrainingStatus(String, String)
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                int $result = server.getTrainingStatus($param_String_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeInt($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // identifyLanguage: a DKIKFTextDocument object, then an int and a float read as
            // primitives. The DKIKFLanguageIdentificationResult array comes back as a single
            // object.
            case 40:
            { // identifyLanguage(DKIKFTextDocument, int, float)
                DKIKFTextDocument $param_DKIKFTextDocument_1;
                int $param_int_2;
                float $param_float_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_DKIKFTextDocument_1 = (DKIKFTextDocument)in.readObject();
                    $param_int_2 = in.readInt();
                    $param_float_3 = in.readFloat();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                DKIKFLanguageIdentificationResult[] $result = server.identifyLanguage($param_DKIKFTextDocument_1, $param_int_2, $param_float_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // isCleanupRunning: no arguments. The answer is written with writeBoolean as a single
            // byte.
            case 41:
            { // isCleanupRunning()
                call.releaseInputStream();
                boolean $result = server.isCleanupRunning();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // isConnected: no arguments and a primitive boolean out, encoded the same way as
            // isCleanupRunning.
            case 42:
            { // isConnected()
                call.releaseInputStream();
                boolean $result = server.isConnected();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // isTrainingRequired: two Strings in and a primitive boolean out.
            case 43:
            { // isTrainingRequired(String, String)
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                boolean $result = server.isTrainingRequired($param_String_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // listExtensionNames: no arguments, called through the dkRemoteAbstractService type.
            // The String[] result is written as one object.
            case 44:
            { // listExtensionNames()
                call.releaseInputStream();
                String[] $result = ((dkRemoteAbstractService)server).listExtensionNames();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // recordExists: three Strings in, forwarded in the order read, and a primitive boolean
            // out.
            case 45:
            { // recordExists(String, String, String)
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                boolean $result = server.recordExists($param_String_1, $param_String_2, $param_String_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // removeExtension: one String, invoked through the dkRemoteAbstractService type, with
            // no result.
            case 46:
            { // removeExtension(String)
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((dkRemoteAbstractService)server).removeExtension($param_String_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // renameCategory: five Strings read and forwarded by position. All five share one
            // type, so a caller that writes them in another order is not detected here, and the
            // values land in different parameters.
            case 47:
            { // renameCategory(String, String, String, String, String)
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
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.renameCategory($param_String_1, $param_String_2, $param_String_3, $param_String_4, $param_String_5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // runServerTask: both the argument and the result are typed only as Serializable, so
            // the concrete classes are chosen by the caller and the service. A class that cannot
            // be resolved on this side raises ClassNotFoundException, reported as
            // UnmarshalException.
            case 48:
            { // runServerTask(Serializable)
                Serializable $param_Serializable_1;
                try {
                    ObjectInput in = call.getInputStream();
                    // The Serializable cast passes null and any object whose class implements
                    // Serializable.
                    $param_Serializable_1 = (Serializable)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                Serializable $result = server.runServerTask($param_Serializable_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // searchRecords: three Strings and a DKIKFSearchConfiguration, read in that order. The
            // method returns nothing, so the reply holds only the normal-return indication.
            case 49:
            { // searchRecords(String, String, String, DKIKFSearchConfiguration)
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                DKIKFSearchConfiguration $param_DKIKFSearchConfiguration_4;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    // The search configuration is the last object read; nothing after it in the
                    // stream is consumed.
                    $param_DKIKFSearchConfiguration_4 = (DKIKFSearchConfiguration)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.searchRecords($param_String_1, $param_String_2, $param_String_3, $param_DKIKFSearchConfiguration_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // serviceCategory: no arguments. The String result is obtained through the
            // dkRemoteAbstractService type and written as an object, so null is sent as null.
            case 50:
            { // serviceCategory()
                call.releaseInputStream();
                String $result = ((dkRemoteAbstractService)server).serviceCategory();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // serviceId: same layout as serviceCategory, no arguments and a String result through
            // dkRemoteAbstractService.
            case 51:
            { // serviceId()
                call.releaseInputStream();
                String $result = ((dkRemoteAbstractService)server).serviceId();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // serviceName: no arguments and a String result through dkRemoteAbstractService.
            // Compare the setServiceName branch, which takes one String and returns nothing.
            case 52:
            { // serviceName()
                call.releaseInputStream();
                String $result = ((dkRemoteAbstractService)server).serviceName();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // serviceType: no arguments and a String result through dkRemoteAbstractService,
            // written with writeObject.
            case 53:
            { // serviceType()
                call.releaseInputStream();
                String $result = ((dkRemoteAbstractService)server).serviceType();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // setCatalogDescription: three Strings forwarded in order. Success is reported only
            // after the setter returns.
            case 54:
            { // setCatalogDescription(String, String, String)
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.setCatalogDescription($param_String_1, $param_String_2, $param_String_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // setCatalogName: same three-String layout as setCatalogDescription, routed to
            // setCatalogName.
            case 55:
            { // setCatalogName(String, String, String)
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.setCatalogName($param_String_1, $param_String_2, $param_String_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // setServerTask: one DKIKFServerTask. The service receives the instance deserialised
            // from the stream, and a null is forwarded as null.
            case 56:
            { // setServerTask(DKIKFServerTask)
                DKIKFServerTask $param_DKIKFServerTask_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_DKIKFServerTask_1 = (DKIKFServerTask)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.setServerTask($param_DKIKFServerTask_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // setServiceName: one String, invoked through the dkRemoteAbstractService type, with
            // no result.
            case 57:
            { // setServiceName(String)
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((dkRemoteAbstractService)server).setServiceName($param_String_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // setUserName: one String, invoked through dkRemoteAbstractService, with no result.
            case 58:
            { // setUserName(String)
                String $param_String_1;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                ((dkRemoteAbstractService)server).setUserName($param_String_1);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // startCleanup: no arguments. The reply is sent when startCleanup returns, so the
            // caller waits only as long as that method blocks.
            case 59:
            { // startCleanup()
                call.releaseInputStream();
                server.startCleanup();
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // startTraining: two Strings and no result. Completion is signalled once startTraining
            // returns.
            case 60:
            { // startTraining(String, String)
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.startTraining($param_String_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // startTrainingSetEvaluation: two Strings as objects, then two ints and a float as
            // primitives. With arguments (a, b, 3, 10, 0.2f), the first readInt yields 3 for the
            // third parameter, the second yields 10 for the fourth, and readFloat yields 0.2f.
            case 61:
            { // startTrainingSetEvaluation(String, String, int, int, float)
                String $param_String_1;
                String $param_String_2;
                int $param_int_3;
                int $param_int_4;
                float $param_float_5;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_int_3 = in.readInt();
                    $param_int_4 = in.readInt();
                    $param_float_5 = in.readFloat();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.startTrainingSetEvaluation($param_String_1, $param_String_2, $param_int_3, $param_int_4, $param_float_5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // stopCleanup: no arguments and no result; same layout as startCleanup.
            case 62:
            { // stopCleanup()
                call.releaseInputStream();
                server.stopCleanup();
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // stopTraining: two Strings and no result; same layout as startTraining.
            case 63:
            { // stopTraining(String, String)
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.stopTraining($param_String_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // stopTrainingSetEvaluation: two Strings and no result. Unlike
            // startTrainingSetEvaluation, it reads no primitives.
            case 64:
            { // stopTrainingSetEvaluation(String, String)
                String $param_String_1;
                String $param_String_2;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.stopTrainingSetEvaluation($param_String_1, $param_String_2);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // summarize: a DKIKFTextDocument object, then an int, a float and another int as
            // primitives. The DKIKFSummarizationResult goes back as an object.
            case 65:
            { // summarize(DKIKFTextDocument, int, float, int)
                DKIKFTextDocument $param_DKIKFTextDocument_1;
                int $param_int_2;
                float $param_float_3;
                int $param_int_4;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_DKIKFTextDocument_1 = (DKIKFTextDocument)in.readObject();
                    $param_int_2 = in.readInt();
                    // The float lies between the two ints. Reading two ints in a row would take
                    // the float's four bytes as an int without any error.
                    $param_float_3 = in.readFloat();
                    $param_int_4 = in.readInt();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                DKIKFSummarizationResult $result = server.summarize($param_DKIKFTextDocument_1, $param_int_2, $param_float_3, $param_int_4);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // trainingDocumentExists: three Strings in and a primitive boolean out.
            case 66:
            { // trainingDocumentExists(String, String, String)
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                boolean $result = server.trainingDocumentExists($param_String_1, $param_String_2, $param_String_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeBoolean($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // First updateRecord overload: two Strings and a DKIKFRecord, with no arrays. The
            // three updateRecord overloads share a name, so each has its own opnum and hash, and
            // the switch, not the argument types, decides which one runs.
            case 67:
            { // updateRecord(String, String, DKIKFRecord)
                String $param_String_1;
                String $param_String_2;
                DKIKFRecord $param_DKIKFRecord_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_DKIKFRecord_3 = (DKIKFRecord)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.updateRecord($param_String_1, $param_String_2, $param_DKIKFRecord_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // Second updateRecord overload: the first overload's arguments followed by two String
            // arrays, the same layout as createRecord.
            case 68:
            { // updateRecord(String, String, DKIKFRecord, String[], String[])
                String $param_String_1;
                String $param_String_2;
                DKIKFRecord $param_DKIKFRecord_3;
                String[] $param_arrayOf_String_4;
                String[] $param_arrayOf_String_5;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_DKIKFRecord_3 = (DKIKFRecord)in.readObject();
                    $param_arrayOf_String_4 = (String[])in.readObject();
                    $param_arrayOf_String_5 = (String[])in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Resolves at compile time to the five-parameter overload taking a DKIKFRecord,
                // based on the declared types of the local variables.
                server.updateRecord($param_String_1, $param_String_2, $param_DKIKFRecord_3, $param_arrayOf_String_4, $param_arrayOf_String_5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // Third updateRecord overload: the third argument is a String instead of a
            // DKIKFRecord, followed by two String arrays.
            case 69:
            { // updateRecord(String, String, String, String[], String[])
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                String[] $param_arrayOf_String_4;
                String[] $param_arrayOf_String_5;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    $param_arrayOf_String_4 = (String[])in.readObject();
                    $param_arrayOf_String_5 = (String[])in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                // Resolves to the overload with a String third parameter, because that local is
                // declared String.
                server.updateRecord($param_String_1, $param_String_2, $param_String_3, $param_arrayOf_String_4, $param_arrayOf_String_5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // First updateTrainingDocument overload: two Strings and a DKIKFTextDocument, with no
            // arrays. Like updateRecord, each overload has its own opnum.
            case 70:
            { // updateTrainingDocument(String, String, DKIKFTextDocument)
                String $param_String_1;
                String $param_String_2;
                DKIKFTextDocument $param_DKIKFTextDocument_3;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_DKIKFTextDocument_3 = (DKIKFTextDocument)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.updateTrainingDocument($param_String_1, $param_String_2, $param_DKIKFTextDocument_3);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // Second updateTrainingDocument overload: the first overload's arguments followed by
            // two String arrays, the same layout as createTrainingDocument.
            case 71:
            { // updateTrainingDocument(String, String, DKIKFTextDocument, String[], String[])
                String $param_String_1;
                String $param_String_2;
                DKIKFTextDocument $param_DKIKFTextDocument_3;
                String[] $param_arrayOf_String_4;
                String[] $param_arrayOf_String_5;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_DKIKFTextDocument_3 = (DKIKFTextDocument)in.readObject();
                    $param_arrayOf_String_4 = (String[])in.readObject();
                    $param_arrayOf_String_5 = (String[])in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.updateTrainingDocument($param_String_1, $param_String_2, $param_DKIKFTextDocument_3, $param_arrayOf_String_4, $param_arrayOf_String_5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // Third updateTrainingDocument overload: a String takes the document's place as the
            // third argument, followed by two String arrays.
            case 72:
            { // updateTrainingDocument(String, String, String, String[], String[])
                String $param_String_1;
                String $param_String_2;
                String $param_String_3;
                String[] $param_arrayOf_String_4;
                String[] $param_arrayOf_String_5;
                try {
                    ObjectInput in = call.getInputStream();
                    $param_String_1 = (String)in.readObject();
                    $param_String_2 = (String)in.readObject();
                    $param_String_3 = (String)in.readObject();
                    $param_arrayOf_String_4 = (String[])in.readObject();
                    $param_arrayOf_String_5 = (String[])in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }
                server.updateTrainingDocument($param_String_1, $param_String_2, $param_String_3, $param_arrayOf_String_4, $param_arrayOf_String_5);
                try {
                    ObjectOutput out = call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // userName: no arguments. The String result is obtained through
            // dkRemoteAbstractService and written as an object.
            case 73:
            { // userName()
                call.releaseInputStream();
                String $result = ((dkRemoteAbstractService)server).userName();
                try {
                    ObjectOutput out = call.getResultStream(true);
                    out.writeObject($result);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            }

            // Reached only on the index path, when the interface hash matched but opnum is above
            // 73. Hash-based calls always land on a defined case, since the chain assigns only 0
            // to 73.
            default:
                throw new UnmarshalException("invalid method number");
        }

    }

    /**
     * Returns a copy of the table, so a caller that reorders or overwrites entries cannot change
     * the indexing dispatch relies on. The copy is shallow, so the Operation objects themselves
     * are shared.
     */
    @Override
    public Operation[] getOperations() {
        return operations.clone();
    }
}
