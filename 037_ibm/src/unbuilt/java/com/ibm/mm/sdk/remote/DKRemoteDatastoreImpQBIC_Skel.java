/*
 * Receives remote invocations for a DKRemoteDatastoreImpQBIC object and turns each one into a
 * local method call. dispatch first settles which of the 121 operations is meant, either by
 * matching a per-method hash when the operation number is negative or by checking the interface
 * hash when it is not. It then casts the target and switches on that number. Each case reads its
 * arguments from the call's input stream, releases that stream, invokes the datastore method, and
 * opens the result stream marked as a normal return, writing the return value when there is one.
 * The operations table lists the signatures in the same index order as the switch cases, and
 * getOperations hands out a copy of it.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKImageRecordQBIC;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;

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

/**
 * Every field is static and final, so each dispatch call works only on its own arguments and the
 * two shared constants; the instance carries nothing from one call to the next.
 */
public final class DKRemoteDatastoreImpQBIC_Skel
    implements Skeleton
{

    /**
     * Holds 121 signature descriptors whose array index equals the case number in dispatch; entry
     * 0 is addColorFeature and case 0 calls addColorFeature, and so on up to entry 120,
     * validateConnection. Inserting or reordering an entry without renumbering both the hash chain
     * and the switch would make calls reach the wrong method.
     */
    private static final Operation operations[] = {
        new Operation("void addColorFeature()"), new Operation("void addColorHistogramFeature()"), new Operation("void addDrawFeature()"), new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"
), new Operation("void addFeature(int, boolean)"), new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, int)"), new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkData"
+ "Object, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection)"), new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, int"
+ ")"), new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("void addTextureFeature()"), new Operation("java.lang.String catalogName()"), new Operation("void changePassword(java.lang.String, java.lang.String, ja"
+ "va.lang.String)"), new Operation("void clearCache()"), new Operation("void clearCache(int)"), new Operation("void closeCatalog()"), new Operation("void commit()"), new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java."
+ "lang.String)"), new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthe"
+ "nticationData, java.lang.String)"), new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthe"
+ "nticationData, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKHandle connection()"), new Operation("void createCatalog(java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"), new Operation("void createDatabase(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"
), new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm."
+ "sdk.common.DKNVPair[])"), new Operation("java.lang.String databaseName()"), new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"), new Operation("java.lang.String datastoreName()"), new Operation("java.lang.String datastoreType()"), new Operation("void deleteCatalog(java.lang.String, java.lang.String)"), new Operation("void deleteDatabase(java.lang.String)"), new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, int)"), new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[]"
+ ")"), new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection)"), new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, int)"), new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DK"
+ "NVPair[])"), new Operation("void deleteServer(java.lang.String)"), new Operation("void deleteUser(java.lang.String)"), new Operation("void destroy()"), new Operation("void disconnect()"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)"), new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair"
+ "[])"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.D"
+ "KCQExpr)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.DKCQExpr"
+ ", int)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.d"
+ "kQuery)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkQuery"
+ ", int)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearc"
+ "hTemplate, int)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, s"
+ "hort, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.String, shor"
+ "t, com.ibm.mm.sdk.common.DKNVPair[], int)"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk"
+ ".common.dkCallback)"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.c"
+ "ommon.dkCallback)"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm."
+ "sdk.common.dkCallback)"), new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPai"
+ "r[], com.ibm.mm.sdk.common.dkCallback)"), new Operation("int getClientId()"), new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"), new Operation("java.lang.String getLibServerName()"), new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"), new Operation("java.lang.Object getOption(int)"), new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"), new Operation("boolean isConnected()"), new Operation("java.lang.String listAvailableServices()[]"), new Operation("java.lang.Object listCatalogs()"), new Operation("java.lang.Object listCatalogs(java.lang.String)"), new Operation("java.lang.Object listColorImages()"), new Operation("java.lang.String listDataSourceNames()[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"), new Operation("java.lang.Object listDatabases()"), new Operation("java.lang.Object listDrawImages()"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"), new Operation("java.lang.String listEntityAttrNames(java.lang.Stri"
+ "ng)[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"
), new Operation("java.lang.String listEntityNames()[]"), new Operation("java.lang.String listExtensionNames()[]"), new Operation("java.lang.Object listFeatures()"), new Operation("java.lang.Object listHistogramImages()"), new Operation("java.lang.String listMappingNames()[]"), new Operation("java.lang.Object listSchema()"), new Operation("java.lang.Object listSchemaAttributes(java.lang.Strin"
+ "g)"), new Operation("java.lang.String listSearchTemplateNames()[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listSearchTemplates()"), new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"), new Operation("java.lang.String listSearchableEntityNames()[]"), new Operation("java.lang.Object listServers()"), new Operation("java.lang.Object listTextureImages()"), new Operation("java.lang.Object listUsers()"), new Operation("void openCatalog(java.lang.String, java.lang.String)"), new Operation("void processImageQueue()"), new Operation("void processImages(com.ibm.mm.sdk.common.DKImageRecordQBIC[], int"
+ ")"), new Operation("void queueImages(com.ibm.mm.sdk.common.DKImageRecordQBIC[], int)"), new Operation("void reCatalogImages(int)"), new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"), new Operation("void removeColorFeature()"), new Operation("void removeColorHistogramFeature()"), new Operation("void removeDrawFeature()"), new Operation("void removeExtension(java.lang.String)"), new Operation("void removeTextureFeature()"), new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk."
+ "common.dkDataObject)"), new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk."
+ "common.dkDataObject, int)"), new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk."
+ "common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk"
+ ".common.dkCollection)"), new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk"
+ ".common.dkCollection, int)"), new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk"
+ ".common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("void rollback()"), new Operation("void setOption(int, java.lang.Object)"), new Operation("void startTransaction()"), new Operation("void unRegisterMapping(java.lang.String)"), new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, int)"), new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm"
+ ".mm.sdk.common.DKNVPair[])"), new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection)"), new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, int)"), new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, com.ib"
+ "m.mm.sdk.common.DKNVPair[])"), new Operation("void updateServer(java.lang.String, java.lang.String, int)"), new Operation("void updateUser(java.lang.String, java.lang.String)"), new Operation("java.lang.String userName()"), new Operation("short validateConnection()")
    };
    /**
     * dispatch compares this value with the incoming hash only when the operation number is zero
     * or more; any other value throws SkeletonMismatchException before the remote object is cast
     * or any argument is read.
     */
    private static final long interfaceHash = -6561429454546567144L;

    /**
     * Returns a copy of the operation table, so a caller that rearranges or overwrites slots in
     * the returned array cannot change the shared static table that the case numbers depend on.
     */
    public Operation[] getOperations()
    {
        try
        {
            // Cloning an array gives a new array with the same element references, so the
            // Operation objects themselves are shared with the static table while the array slots
            // are not.
            return (Operation[])operations.clone();
        }
        catch(Throwable t)
        {
            // The rethrow helper always throws, so this throw statement is never reached as such;
            // writing it this way satisfies the compiler that the method does not fall off the end
            // of the catch block.
            throw rethrow(t);
        }
    }

    /**
     * Throws any Throwable, checked or not, without the caller having to declare it: the unchecked
     * cast to the type variable is erased at run time, so the original exception object leaves
     * unchanged. The RuntimeException return type exists only so callers can write throw
     * rethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t)
        throws T
    {
        // The cast is not checked at run time because T is erased, so a checked exception passes
        // through this line as itself rather than failing with ClassCastException.
        throw (T)t;
    }

    /**
     * Completes one remote call: resolves the operation number, runs the matching datastore
     * method, and marshals its outcome. Exceptions thrown by the datastore method are not caught
     * anywhere here and leave dispatch as they are; stream failures are wrapped as
     * UnmarshalException while reading arguments and as MarshalException while writing the result.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A negative operation number means the method is identified by its hash
        if(opnum < 0)
        {
            // Linear chain of 121 comparisons, one per operation, each assigning the index of the
            // operation the hash belongs to; a hash equal to the first constant yields 0, which
            // case 0 dispatches to addColorFeature. An unmatched hash throws UnmarshalException
            // without reading arguments. On this path the interface hash is never checked.
            if(hash == -7934098723278546178L)
                opnum = 0;
            else if(hash == 6458201095698148055L)
                opnum = 1;
            else if(hash == 4845117642591951790L)
                opnum = 2;
            else if(hash == 1628064864906356638L)
                opnum = 3;
            else if(hash == 1535467239910438935L)
                opnum = 4;
            else if(hash == 8823308749457537151L)
                opnum = 5;
            else if(hash == 9026311532500015304L)
                opnum = 6;
            else if(hash == -9051609397960448980L)
                opnum = 7;
            else if(hash == 5601098087407414047L)
                opnum = 8;
            else if(hash == -5443625030856726582L)
                opnum = 9;
            else if(hash == 7234465231134047488L)
                opnum = 10;
            else if(hash == -6509011985676552722L)
                opnum = 11;
            else if(hash == -6083959435268423701L)
                opnum = 12;
            else if(hash == -8413394035692197015L)
                opnum = 13;
            else if(hash == 8178369660667551995L)
                opnum = 14;
            else if(hash == -4168827863999655139L)
                opnum = 15;
            else if(hash == -974240142642170319L)
                opnum = 16;
            else if(hash == 8461082169793485964L)
                opnum = 17;
            else if(hash == -3884117110797671062L)
                opnum = 18;
            else if(hash == -7576016364425271154L)
                opnum = 19;
            else if(hash == -2368753447868518916L)
                opnum = 20;
            else if(hash == 7654325122654606254L)
                opnum = 21;
            else if(hash == 8067992780355700844L)
                opnum = 22;
            else if(hash == -4443337233316546506L)
                opnum = 23;
            else if(hash == 7587198923130072304L)
                opnum = 24;
            else if(hash == -7668177686710226311L)
                opnum = 25;
            else if(hash == -3226812685792682254L)
                opnum = 26;
            else if(hash == 3392971316429291976L)
                opnum = 27;
            else if(hash == -6809741981394435736L)
                opnum = 28;
            else if(hash == 6580713408917705078L)
                opnum = 29;
            else if(hash == -432215258384019030L)
                opnum = 30;
            else if(hash == 6753290746908350362L)
                opnum = 31;
            else if(hash == 6283020836341593001L)
                opnum = 32;
            else if(hash == -4897349919443472508L)
                opnum = 33;
            else if(hash == -4049670275465301404L)
                opnum = 34;
            else if(hash == -8472202775001155342L)
                opnum = 35;
            else if(hash == 5225747915283510399L)
                opnum = 36;
            else if(hash == -6002769492855575219L)
                opnum = 37;
            else if(hash == 6280345208693146257L)
                opnum = 38;
            else if(hash == -4336452955960171779L)
                opnum = 39;
            else if(hash == -5740162346944931429L)
                opnum = 40;
            else if(hash == 6818594404755407126L)
                opnum = 41;
            else if(hash == 306233591116227310L)
                opnum = 42;
            else if(hash == -4901538783593599555L)
                opnum = 43;
            else if(hash == 3192171081531551237L)
                opnum = 44;
            else if(hash == -5034074103371764952L)
                opnum = 45;
            else if(hash == -6986839210583505971L)
                opnum = 46;
            else if(hash == 5863679754955943341L)
                opnum = 47;
            else if(hash == -6305371228731611792L)
                opnum = 48;
            else if(hash == 1775306064858119762L)
                opnum = 49;
            else if(hash == 1745938496414088308L)
                opnum = 50;
            else if(hash == -160737874052562587L)
                opnum = 51;
            else if(hash == 6500746228662190406L)
                opnum = 52;
            else if(hash == -4078169147429399314L)
                opnum = 53;
            else if(hash == 7547717533975100110L)
                opnum = 54;
            else if(hash == -6133320382099828962L)
                opnum = 55;
            else if(hash == 7816368286532135724L)
                opnum = 56;
            else if(hash == 7671138173994978221L)
                opnum = 57;
            else if(hash == -4039637491932189335L)
                opnum = 58;
            else if(hash == -1202369462260886465L)
                opnum = 59;
            else if(hash == 1336236097048080740L)
                opnum = 60;
            else if(hash == -493920700691296658L)
                opnum = 61;
            else if(hash == 7518448976781376532L)
                opnum = 62;
            else if(hash == -340116417601111574L)
                opnum = 63;
            else if(hash == -6715212809260116089L)
                opnum = 64;
            else if(hash == -2734165739369276353L)
                opnum = 65;
            else if(hash == -1996161971469471137L)
                opnum = 66;
            else if(hash == -7698604509960585311L)
                opnum = 67;
            else if(hash == -5884371231100432437L)
                opnum = 68;
            else if(hash == -1884200969057569290L)
                opnum = 69;
            else if(hash == 214140621412041776L)
                opnum = 70;
            else if(hash == -4213385776173080735L)
                opnum = 71;
            else if(hash == -4428430839620653070L)
                opnum = 72;
            else if(hash == 2204266883336753659L)
                opnum = 73;
            else if(hash == -5885240798136887466L)
                opnum = 74;
            else if(hash == -5748299266843041163L)
                opnum = 75;
            else if(hash == -4808309470302790461L)
                opnum = 76;
            else if(hash == -1687122459112218537L)
                opnum = 77;
            else if(hash == 5873158436126331896L)
                opnum = 78;
            else if(hash == 644693620727405149L)
                opnum = 79;
            else if(hash == -5978640827947243438L)
                opnum = 80;
            else if(hash == -3101341464165937253L)
                opnum = 81;
            else if(hash == -4736182412896458274L)
                opnum = 82;
            else if(hash == -4934484204307462752L)
                opnum = 83;
            else if(hash == -4971974980967027254L)
                opnum = 84;
            else if(hash == -5672096548828673490L)
                opnum = 85;
            else if(hash == -35418676746941602L)
                opnum = 86;
            else if(hash == -7203008526544544644L)
                opnum = 87;
            else if(hash == 7156708528161822828L)
                opnum = 88;
            else if(hash == 4330783691087816945L)
                opnum = 89;
            else if(hash == 814913016850682264L)
                opnum = 90;
            else if(hash == 742780529876398789L)
                opnum = 91;
            else if(hash == 8910104893856722587L)
                opnum = 92;
            else if(hash == -3515213530731216039L)
                opnum = 93;
            else if(hash == 7565348341987837627L)
                opnum = 94;
            else if(hash == 5128619204957764184L)
                opnum = 95;
            else if(hash == 3740611566854789746L)
                opnum = 96;
            else if(hash == 8383375849926398657L)
                opnum = 97;
            else if(hash == 1673354782238206810L)
                opnum = 98;
            else if(hash == -2243322018182452874L)
                opnum = 99;
            else if(hash == 6483023975374480114L)
                opnum = 100;
            else if(hash == 7936705979453410986L)
                opnum = 101;
            else if(hash == 2551109732022887951L)
                opnum = 102;
            else if(hash == -8634638120072081379L)
                opnum = 103;
            else if(hash == 6622100160043050303L)
                opnum = 104;
            else if(hash == -8305601308576340825L)
                opnum = 105;
            else if(hash == -1207760462405807602L)
                opnum = 106;
            else if(hash == -2202008398766919932L)
                opnum = 107;
            else if(hash == -1434431034421719390L)
                opnum = 108;
            else if(hash == 4139808456167499104L)
                opnum = 109;
            else if(hash == -1504635005178164843L)
                opnum = 110;
            else if(hash == 8167188795919223715L)
                opnum = 111;
            else if(hash == -2173047490539352228L)
                opnum = 112;
            else if(hash == 4613273546172382553L)
                opnum = 113;
            else if(hash == 2728308295424462561L)
                opnum = 114;
            else if(hash == -4260641211632624088L)
                opnum = 115;
            else if(hash == 1146890299664286796L)
                opnum = 116;
            else if(hash == 8300893906942981875L)
                opnum = 117;
            else if(hash == -8740576231608784538L)
                opnum = 118;
            else if(hash == -6055393106459378575L)
                opnum = 119;
            else if(hash == -7810095544839987513L)
                opnum = 120;
            else
                throw new UnmarshalException("invalid method hash");
        }
        else if(hash != interfaceHash)
        {
            // A non-negative operation number is trusted only when the caller's interface hash
            // equals the stored one; the number itself is then used directly, and a value outside
            // 0 to 120 reaches the default case below.
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The cast happens after the hash checks and before any argument is read; a remote object
        // of another class raises ClassCastException here, out of dispatch.
        DKRemoteDatastoreImpQBIC datastore = (DKRemoteDatastoreImpQBIC)remote;
        // Every case returns on its own, so no case falls through into the next; only the default
        // throws instead of returning.
        switch(opnum)
        {
        // addColorFeature takes no arguments, so the input stream is released at once with nothing
        // read; after the call, opening the result stream with true signals a normal return even
        // though no value follows.
        case 0:
        {
            call.releaseInputStream();
            datastore.addColorFeature();
            try
            {
                // If the result stream cannot be opened, addColorFeature has already run, so its
                // effect on the datastore stands while the caller receives a MarshalException.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            // Returning here ends the call; the result stream stays with the call object, which
            // sends it after dispatch returns.
            return;
        }
        // Same no-argument, no-result shape as case 0; an exception from addColorHistogramFeature
        // leaves dispatch before the result stream is opened, so no normal-return marker is
        // written for it.
        case 1:
        {
            call.releaseInputStream();
            datastore.addColorHistogramFeature();
            try
            {
                // Opening the result stream with true is what tells the caller the void method
                // finished normally; skipping it would leave the reply without that marker.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // addDrawFeature follows the no-argument pattern: release, invoke, mark a normal return.
        case 2:
        {
            call.releaseInputStream();
            datastore.addDrawFeature();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads the extension name and then the extension object, in the parameter order of the
        // addExtension signature; reading them the other way round would cast the extension data
        // to String and fail.
        case 3:
        {
            String extensionName;
            dkExtension extension;
            try
            {
                ObjectInput in = call.getInputStream();
                // A value of the wrong class makes this cast throw ClassCastException, which
                // neither catch clause handles, so it leaves dispatch directly; the finally block
                // still releases the input stream first.
                extensionName = (String)in.readObject();
                extension = (dkExtension)in.readObject();
            }
            catch(IOException e)
            {
                // Both read failures are wrapped with the same message, so the caller cannot tell
                // from the message whether the stream broke or a class was missing; the cause
                // carries the difference.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // Runs whether the reads succeed or throw, so the input stream is always released
                // before dispatch either continues or leaves with an exception.
                call.releaseInputStream();
            }
            // The name and extension are passed on exactly as read, including null if the caller
            // sent null; this layer does no checking.
            datastore.addExtension(extensionName, extension);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Both arguments are primitives, so only IOException can arise from the reads; that is why
        // this case, unlike object-reading cases, has no ClassNotFoundException handler.
        case 4:
        {
            int feature;
            boolean enabled;
            try
            {
                // The ObjectInput returned by the call also serves as a DataInput; the narrower
                // type suffices because only readInt and readBoolean are used.
                DataInput in = call.getInputStream();
                // The int must be read before the boolean, matching the order of the addFeature
                // parameters; swapping them would consume the wrong bytes.
                feature = in.readInt();
                enabled = in.readBoolean();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.addFeature(feature, enabled);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads a single dkDataObject in one chained expression; a missing class or a broken
        // stream both become UnmarshalException, and the stream is released either way.
        case 5:
        {
            dkDataObject dataObject;
            try
            {
                dataObject = (dkDataObject)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The returned object is written with writeObject, so a null result reaches the caller
            // as a null reference rather than as an error.
            dkDataObject result = datastore.addObject(dataObject);
            try
            {
                // The value written here is whatever addObject returned, which need not be the
                // object that was read in.
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads the data object first and then an int, matching addObject(dkDataObject, int); the
        // int is read with readInt, not as an object.
        case 6:
        {
            dkDataObject dataObject;
            int option;
            try
            {
                ObjectInput in = call.getInputStream();
                dataObject = (dkDataObject)in.readObject();
                option = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The int is passed through unchanged; no range check is made on it here.
            dkDataObject result = datastore.addObject(dataObject, option);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // The name-value pairs arrive as one serialized DKNVPair array read by a single
        // readObject, so an empty array and a null array are both possible and both reach
        // addObject as sent.
        case 7:
        {
            dkDataObject dataObject;
            DKNVPair parameters[];
            try
            {
                ObjectInput in = call.getInputStream();
                dataObject = (dkDataObject)in.readObject();
                parameters = (DKNVPair[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // This overload and the two before it all return a dkDataObject, which is written back
            // the same way in each case.
            dkDataObject result = datastore.addObject(dataObject, parameters);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads one dkCollection and passes it to addObjects; the collection returned by
        // addObjects, not the one received, is written back.
        case 8:
        {
            dkCollection collection;
            try
            {
                collection = (dkCollection)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkCollection result = datastore.addObjects(collection);
            try
            {
                // A null collection from addObjects is written as a null reference.
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Collection first, then the int option, in the parameter order of
        // addObjects(dkCollection, int).
        case 9:
        {
            dkCollection collection;
            int option;
            try
            {
                ObjectInput in = call.getInputStream();
                collection = (dkCollection)in.readObject();
                option = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The option value is passed straight through to addObjects.
            dkCollection result = datastore.addObjects(collection, option);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads the collection and then the DKNVPair array as two separate objects from the same
        // stream.
        case 10:
        {
            dkCollection collection;
            DKNVPair parameters[];
            try
            {
                ObjectInput in = call.getInputStream();
                collection = (dkCollection)in.readObject();
                parameters = (DKNVPair[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Either argument may be null if the caller sent null; addObjects receives them
            // unchanged.
            dkCollection result = datastore.addObjects(collection, parameters);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // addTextureFeature follows the no-argument, void pattern of cases 0 to 2.
        case 11:
        {
            call.releaseInputStream();
            datastore.addTextureFeature();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments are read; the catalog name returned by catalogName is written back as a
        // serialized String, or as null if the method returns null.
        case 12:
        {
            call.releaseInputStream();
            String catalogName = datastore.catalogName();
            try
            {
                // Writing happens only after catalogName returns; if it throws, nothing is written
                // and the exception leaves dispatch.
                call.getResultStream(true).writeObject(catalogName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Three strings are read in a fixed order, passed to changePassword as its first, second
        // and third arguments; a caller that writes them in another order would swap the meanings
        // without any error here.
        case 13:
        {
            String userId;
            String oldPassword;
            String newPassword;
            try
            {
                ObjectInput in = call.getInputStream();
                userId = (String)in.readObject();
                oldPassword = (String)in.readObject();
                newPassword = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // changePassword returns nothing, so after it runs only the normal-return marker is
            // sent.
            datastore.changePassword(userId, oldPassword, newPassword);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // The no-argument clearCache overload; case 15 is the overload that takes an int.
        case 14:
        {
            call.releaseInputStream();
            datastore.clearCache();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // The only argument is an int, so this case catches only IOException while reading.
        case 15:
        {
            int option;
            try
            {
                // readInt consumes exactly four bytes; a stream holding an object here instead
                // would be misread rather than rejected by type.
                option = call.getInputStream().readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The int read above is handed to clearCache(int) unchanged.
            datastore.clearCache(option);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // closeCatalog takes no arguments; the input stream is released before the call.
        case 16:
        {
            call.releaseInputStream();
            datastore.closeCatalog();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // commit takes no arguments and returns nothing.
        case 17:
        {
            call.releaseInputStream();
            datastore.commit();
            try
            {
                // If this fails after commit has run, the commit has already taken effect while
                // the caller sees a MarshalException.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Four strings are read in the parameter order of connect; each cast to String throws
        // ClassCastException, uncaught here, if the caller sent another type.
        case 18:
        {
            String datastoreName;
            String userName;
            String password;
            String connectString;
            try
            {
                ObjectInput in = call.getInputStream();
                datastoreName = (String)in.readObject();
                userName = (String)in.readObject();
                password = (String)in.readObject();
                connectString = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // connect receives the four strings as read; null entries are passed on unchanged.
            datastore.connect(datastoreName, userName, password, connectString);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads a string, an authentication object and another string, in the order of the
        // three-argument connectWithCredential; the middle read must produce a
        // DKAuthenticationData or the cast fails.
        case 19:
        {
            String datastoreName;
            DKAuthenticationData authData;
            String connectString;
            try
            {
                ObjectInput in = call.getInputStream();
                datastoreName = (String)in.readObject();
                authData = (DKAuthenticationData)in.readObject();
                connectString = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // This three-argument call and case 20's five-argument call are different overloads,
            // picked by the case number rather than by the argument values.
            datastore.connectWithCredential(datastoreName, authData, connectString);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads five values: the datastore name, the authentication object, then user name,
        // password and connect string, exactly in the signature's order.
        case 20:
        {
            String datastoreName;
            DKAuthenticationData authData;
            String userName;
            String password;
            String connectString;
            try
            {
                ObjectInput in = call.getInputStream();
                datastoreName = (String)in.readObject();
                authData = (DKAuthenticationData)in.readObject();
                userName = (String)in.readObject();
                password = (String)in.readObject();
                connectString = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // All five values reach connectWithCredential unchanged, including any that arrived as
            // null.
            datastore.connectWithCredential(datastoreName, authData, userName, password, connectString);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // connection takes no arguments; its DKHandle result is serialized back with writeObject.
        case 21:
        {
            call.releaseInputStream();
            DKHandle handle = datastore.connection();
            try
            {
                // A null handle is sent as a null reference.
                call.getResultStream(true).writeObject(handle);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads the catalog name before the database name, matching createCatalog(String, String).
        case 22:
        {
            String catalogName;
            String databaseName;
            try
            {
                ObjectInput in = call.getInputStream();
                catalogName = (String)in.readObject();
                databaseName = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // createCatalog returns nothing, so only the normal-return marker follows.
            datastore.createCatalog(catalogName, databaseName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads a string and then an int; the int is read with readInt, so the order
        // object-then-int must match the sender's.
        case 23:
        {
            String entityName;
            int flags;
            try
            {
                ObjectInput in = call.getInputStream();
                entityName = (String)in.readObject();
                flags = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The DKDDO built by createDDO is written back as a serialized object.
            DKDDO ddo = datastore.createDDO(entityName, flags);
            try
            {
                call.getResultStream(true).writeObject(ddo);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // A single string argument is read and passed to createDatabase.
        case 24:
        {
            String databaseName;
            try
            {
                databaseName = (String)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // createDatabase returns nothing to marshal.
            datastore.createDatabase(databaseName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads a DKCQExpr and returns the dkQuery that createQuery builds from it, serialized
        // with writeObject.
        case 25:
        {
            DKCQExpr expr;
            try
            {
                expr = (DKCQExpr)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The resulting dkQuery is serialized to the caller, not left on the server as a
            // reference.
            dkQuery query = datastore.createQuery(expr);
            try
            {
                call.getResultStream(true).writeObject(query);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads a string, then a short with readShort, then a DKNVPair array; the short must be
        // read with the matching width, since readInt here would consume two bytes of the
        // following object.
        case 26:
        {
            String command;
            short commandLangType;
            DKNVPair parameters[];
            try
            {
                ObjectInput in = call.getInputStream();
                command = (String)in.readObject();
                commandLangType = in.readShort();
                parameters = (DKNVPair[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // This overload is selected by case number 26, separate from the DKCQExpr overload in
            // case 25.
            dkQuery query = datastore.createQuery(command, commandLangType, parameters);
            try
            {
                call.getResultStream(true).writeObject(query);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the database name string is written back.
        case 27:
        {
            call.releaseInputStream();
            String databaseName = datastore.databaseName();
            try
            {
                call.getResultStream(true).writeObject(databaseName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the dkDatastoreDef returned by datastoreDef is serialized back.
        case 28:
        {
            call.releaseInputStream();
            dkDatastoreDef datastoreDef = datastore.datastoreDef();
            try
            {
                // Writing a dkDatastoreDef serializes its object graph into the reply; a
                // non-serializable part would surface here as an IOException, wrapped as
                // MarshalException.
                call.getResultStream(true).writeObject(datastoreDef);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; datastoreName returns a String that is written back.
        case 29:
        {
            call.releaseInputStream();
            String datastoreName = datastore.datastoreName();
            try
            {
                call.getResultStream(true).writeObject(datastoreName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the datastore type string is written back.
        case 30:
        {
            call.releaseInputStream();
            String datastoreType = datastore.datastoreType();
            try
            {
                call.getResultStream(true).writeObject(datastoreType);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads catalog name and then database name, the same argument layout as createCatalog in
        // case 22.
        case 31:
        {
            String catalogName;
            String databaseName;
            try
            {
                ObjectInput in = call.getInputStream();
                catalogName = (String)in.readObject();
                databaseName = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // deleteCatalog is void, so nothing but the normal-return marker is sent.
            datastore.deleteCatalog(catalogName, databaseName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads one string and passes it to deleteDatabase.
        case 32:
        {
            String databaseName;
            try
            {
                databaseName = (String)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // If deleteDatabase throws, the exception leaves dispatch and the result stream is
            // never opened.
            datastore.deleteDatabase(databaseName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads one dkDataObject for deleteObject; there is no return value to write.
        case 33:
        {
            dkDataObject dataObject;
            try
            {
                dataObject = (dkDataObject)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The object is passed as received, which may be null.
            datastore.deleteObject(dataObject);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Object then int, as in the other int-option overloads.
        case 34:
        {
            dkDataObject dataObject;
            int option;
            try
            {
                ObjectInput in = call.getInputStream();
                dataObject = (dkDataObject)in.readObject();
                option = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // deleteObject with an int option returns nothing, so only the marker is sent.
            datastore.deleteObject(dataObject, option);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads the data object followed by the DKNVPair array.
        case 35:
        {
            dkDataObject dataObject;
            DKNVPair parameters[];
            try
            {
                ObjectInput in = call.getInputStream();
                dataObject = (dkDataObject)in.readObject();
                parameters = (DKNVPair[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Both values go to deleteObject as read.
            datastore.deleteObject(dataObject, parameters);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads one dkCollection for deleteObjects.
        case 36:
        {
            dkCollection collection;
            try
            {
                collection = (dkCollection)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // deleteObjects is void; nothing is written after it.
            datastore.deleteObjects(collection);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Collection then int, matching deleteObjects(dkCollection, int).
        case 37:
        {
            dkCollection collection;
            int option;
            try
            {
                ObjectInput in = call.getInputStream();
                collection = (dkCollection)in.readObject();
                option = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The option reaches deleteObjects unchanged.
            datastore.deleteObjects(collection, option);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Collection then DKNVPair array.
        case 38:
        {
            dkCollection collection;
            DKNVPair parameters[];
            try
            {
                ObjectInput in = call.getInputStream();
                collection = (dkCollection)in.readObject();
                parameters = (DKNVPair[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Both arguments pass through to deleteObjects as received.
            datastore.deleteObjects(collection, parameters);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads one string, the server name, for deleteServer.
        case 39:
        {
            String serverName;
            try
            {
                serverName = (String)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // deleteServer returns nothing.
            datastore.deleteServer(serverName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads one string for deleteUser.
        case 40:
        {
            String userName;
            try
            {
                userName = (String)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // deleteUser returns nothing.
            datastore.deleteUser(userName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // destroy takes no arguments and returns nothing.
        case 41:
        {
            call.releaseInputStream();
            datastore.destroy();
            try
            {
                // The reply is produced after destroy returns, using the call object, so it does
                // not depend on the datastore remaining usable afterwards.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // disconnect takes no arguments and returns nothing.
        case 42:
        {
            call.releaseInputStream();
            datastore.disconnect();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads a DKCQExpr; evaluate returns a plain Object, which is written with writeObject
        // whatever its runtime class.
        case 43:
        {
            DKCQExpr expr;
            try
            {
                expr = (DKCQExpr)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object result = datastore.evaluate(expr);
            try
            {
                // If the returned object cannot be serialized, writeObject throws an IOException
                // that becomes a MarshalException, after evaluate has already run.
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads a dkQuery and evaluates it; same Object return handling as case 43.
        case 44:
        {
            dkQuery query;
            try
            {
                query = (dkQuery)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The Object overload of evaluate chosen here is the dkQuery one, fixed by case number
            // 44.
            Object result = datastore.evaluate(query);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads a dkSearchTemplate and evaluates it.
        case 45:
        {
            dkSearchTemplate template;
            try
            {
                template = (dkSearchTemplate)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The result is whatever Object evaluate returns, including null.
            Object result = datastore.evaluate(template);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads string, short, DKNVPair array in that order, the same layout as createQuery in
        // case 26.
        case 46:
        {
            String command;
            short commandLangType;
            DKNVPair parameters[];
            try
            {
                ObjectInput in = call.getInputStream();
                command = (String)in.readObject();
                commandLangType = in.readShort();
                parameters = (DKNVPair[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The short command language type is passed as a short; it is never widened or checked
            // here.
            Object result = datastore.evaluate(command, commandLangType, parameters);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads a DKCQExpr and returns a dkRemoteResultSetCursor, the cursor type used by the
        // overloads without an int option.
        case 47:
        {
            DKCQExpr expr;
            try
            {
                expr = (DKCQExpr)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The cursor is written with writeObject like any other return value.
            dkRemoteResultSetCursor cursor = datastore.execute(expr);
            try
            {
                call.getResultStream(true).writeObject(cursor);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads the expression and then an int; with the extra int, execute returns a
        // dkRemoteRSCursor instead of a dkRemoteResultSetCursor.
        case 48:
        {
            DKCQExpr expr;
            int option;
            try
            {
                ObjectInput in = call.getInputStream();
                expr = (DKCQExpr)in.readObject();
                option = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The declared type of the result differs from case 47 because a different execute
            // overload is called.
            dkRemoteRSCursor cursor = datastore.execute(expr, option);
            try
            {
                call.getResultStream(true).writeObject(cursor);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads a dkQuery and executes it, returning a dkRemoteResultSetCursor.
        case 49:
        {
            dkQuery query;
            try
            {
                query = (dkQuery)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The returned cursor is marshalled exactly like the one in case 47.
            dkRemoteResultSetCursor cursor = datastore.execute(query);
            try
            {
                call.getResultStream(true).writeObject(cursor);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // dkQuery then int; returns a dkRemoteRSCursor as case 48 does.
        case 50:
        {
            dkQuery query;
            int option;
            try
            {
                ObjectInput in = call.getInputStream();
                query = (dkQuery)in.readObject();
                option = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The option is passed straight to execute.
            dkRemoteRSCursor cursor = datastore.execute(query, option);
            try
            {
                call.getResultStream(true).writeObject(cursor);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // dkSearchTemplate then int. The search-template execute appears only in this int form;
        // there is no template-only execute case.
        case 51:
        {
            dkSearchTemplate template;
            int option;
            try
            {
                ObjectInput in = call.getInputStream();
                template = (dkSearchTemplate)in.readObject();
                option = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Returns a dkRemoteRSCursor like the other int-option execute cases.
            dkRemoteRSCursor cursor = datastore.execute(template, option);
            try
            {
                call.getResultStream(true).writeObject(cursor);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads string, short and DKNVPair array, then returns a dkRemoteResultSetCursor.
        case 52:
        {
            String command;
            short commandLangType;
            DKNVPair parameters[];
            try
            {
                ObjectInput in = call.getInputStream();
                command = (String)in.readObject();
                commandLangType = in.readShort();
                parameters = (DKNVPair[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The three values pass to execute in the order read.
            dkRemoteResultSetCursor cursor = datastore.execute(command, commandLangType, parameters);
            try
            {
                call.getResultStream(true).writeObject(cursor);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads four values: string, short, DKNVPair array, then an int; the trailing int is read
        // last because it is the last parameter of the signature.
        case 53:
        {
            String command;
            short commandLangType;
            DKNVPair parameters[];
            int option;
            try
            {
                ObjectInput in = call.getInputStream();
                command = (String)in.readObject();
                commandLangType = in.readShort();
                parameters = (DKNVPair[])in.readObject();
                option = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // This overload returns a dkRemoteRSCursor, the type shared by all int-option execute
            // cases.
            dkRemoteRSCursor cursor = datastore.execute(command, commandLangType, parameters, option);
            try
            {
                call.getResultStream(true).writeObject(cursor);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads a DKCQExpr and then a dkCallback object; both come from the same stream in that
        // order.
        case 54:
        {
            DKCQExpr expr;
            dkCallback callback;
            try
            {
                ObjectInput in = call.getInputStream();
                expr = (DKCQExpr)in.readObject();
                // The callback arrives as a deserialized object, so executeWithCallback receives
                // whatever object the stream produced for it, or null.
                callback = (dkCallback)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // executeWithCallback is void, so only the normal-return marker is sent once it
            // returns.
            datastore.executeWithCallback(expr, callback);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Same layout as case 54 with a dkQuery in place of the expression.
        case 55:
        {
            dkQuery query;
            dkCallback callback;
            try
            {
                ObjectInput in = call.getInputStream();
                query = (dkQuery)in.readObject();
                callback = (dkCallback)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The callback read above is passed on unchanged.
            datastore.executeWithCallback(query, callback);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // dkSearchTemplate followed by dkCallback.
        case 56:
        {
            dkSearchTemplate template;
            dkCallback callback;
            try
            {
                ObjectInput in = call.getInputStream();
                template = (dkSearchTemplate)in.readObject();
                callback = (dkCallback)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // No result is written; the call returns normally once executeWithCallback completes.
            datastore.executeWithCallback(template, callback);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads four values: string, short, DKNVPair array and dkCallback, the longest argument
        // list among the callback cases.
        case 57:
        {
            String command;
            short commandLangType;
            DKNVPair parameters[];
            dkCallback callback;
            try
            {
                ObjectInput in = call.getInputStream();
                command = (String)in.readObject();
                commandLangType = in.readShort();
                parameters = (DKNVPair[])in.readObject();
                callback = (dkCallback)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // All four arguments are passed on in the order they were read.
            datastore.executeWithCallback(command, commandLangType, parameters, callback);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the int client id is written with writeInt, as four raw bytes rather than
        // a boxed Integer.
        case 58:
        {
            call.releaseInputStream();
            int clientId = datastore.getClientId();
            try
            {
                // The caller must read this back with readInt; a readObject on the other side
                // would misinterpret the bytes.
                call.getResultStream(true).writeInt(clientId);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads the extension name and returns the dkExtension found for it.
        case 59:
        {
            String extensionName;
            try
            {
                extensionName = (String)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // A null result from getExtension is written as a null reference, not as an error.
            dkExtension extension = datastore.getExtension(extensionName);
            try
            {
                call.getResultStream(true).writeObject(extension);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the library server name string is written back.
        case 60:
        {
            call.releaseInputStream();
            String libServerName = datastore.getLibServerName();
            try
            {
                call.getResultStream(true).writeObject(libServerName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads a mapping name and returns the dkSchemaMapping for it.
        case 61:
        {
            String mappingName;
            try
            {
                mappingName = (String)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The mapping is serialized into the reply, so the caller gets its own copy of the
            // object graph.
            dkSchemaMapping mapping = datastore.getMapping(mappingName);
            try
            {
                call.getResultStream(true).writeObject(mapping);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // The only argument is an int, so only IOException is caught while reading; the Object
        // result goes back through writeObject.
        case 62:
        {
            int option;
            try
            {
                option = call.getInputStream().readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // getOption returns Object, so whatever type is stored for the option is serialized as
            // is.
            Object value = datastore.getOption(option);
            try
            {
                call.getResultStream(true).writeObject(value);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads a string, passes it to handle, and writes back the resulting DKHandle.
        case 63:
        {
            String type;
            try
            {
                type = (String)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // This is the one-argument handle method, distinct from connection in case 21, though
            // both return a DKHandle.
            DKHandle handle = datastore.handle(type);
            try
            {
                call.getResultStream(true).writeObject(handle);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the boolean is written with writeBoolean as a single primitive, not as an
        // object.
        case 64:
        {
            call.releaseInputStream();
            boolean connected = datastore.isConnected();
            try
            {
                // The receiving side must read exactly one boolean here.
                call.getResultStream(true).writeBoolean(connected);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // The String array is written as one object, so its length and elements travel together; a
        // null array is written as null.
        case 65:
        {
            call.releaseInputStream();
            String services[] = datastore.listAvailableServices();
            try
            {
                call.getResultStream(true).writeObject(services);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No-argument listCatalogs; case 67 is the overload taking a database name.
        case 66:
        {
            call.releaseInputStream();
            Object catalogs = datastore.listCatalogs();
            try
            {
                // The Object result is serialized whatever its concrete type.
                call.getResultStream(true).writeObject(catalogs);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads one string and passes it to the listCatalogs(String) overload.
        case 67:
        {
            String databaseName;
            try
            {
                databaseName = (String)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The result goes back as an Object, the same way as in case 66.
            Object catalogs = datastore.listCatalogs(databaseName);
            try
            {
                call.getResultStream(true).writeObject(catalogs);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the Object result of listColorImages is written back.
        case 68:
        {
            call.releaseInputStream();
            Object images = datastore.listColorImages();
            try
            {
                call.getResultStream(true).writeObject(images);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; a String array is written back as a single object.
        case 69:
        {
            call.releaseInputStream();
            String names[] = datastore.listDataSourceNames();
            try
            {
                call.getResultStream(true).writeObject(names);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the dkCollection of data sources is serialized back.
        case 70:
        {
            call.releaseInputStream();
            dkCollection dataSources = datastore.listDataSources();
            try
            {
                call.getResultStream(true).writeObject(dataSources);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; listDatabases returns an Object that is written back unchanged.
        case 71:
        {
            call.releaseInputStream();
            Object databases = datastore.listDatabases();
            try
            {
                call.getResultStream(true).writeObject(databases);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the draw image listing is written back as an Object.
        case 72:
        {
            call.releaseInputStream();
            Object images = datastore.listDrawImages();
            try
            {
                call.getResultStream(true).writeObject(images);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the dkCollection of entities is serialized back.
        case 73:
        {
            call.releaseInputStream();
            dkCollection entities = datastore.listEntities();
            try
            {
                call.getResultStream(true).writeObject(entities);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads an entity name and returns its attribute names as a String array.
        case 74:
        {
            String entityName;
            try
            {
                entityName = (String)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The array is written as one object, so an empty array and a null array stay
            // distinguishable to the caller.
            String names[] = datastore.listEntityAttrNames(entityName);
            try
            {
                call.getResultStream(true).writeObject(names);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads an entity name and returns its attributes as a dkCollection, the collection form
        // of case 74.
        case 75:
        {
            String entityName;
            try
            {
                entityName = (String)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The collection is passed straight to writeObject.
            dkCollection attrs = datastore.listEntityAttrs(entityName);
            try
            {
                call.getResultStream(true).writeObject(attrs);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; entity names are written back as one String array.
        case 76:
        {
            call.releaseInputStream();
            String names[] = datastore.listEntityNames();
            try
            {
                call.getResultStream(true).writeObject(names);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; extension names are written back as one String array.
        case 77:
        {
            call.releaseInputStream();
            String names[] = datastore.listExtensionNames();
            try
            {
                call.getResultStream(true).writeObject(names);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; listFeatures returns an Object written back unchanged.
        case 78:
        {
            call.releaseInputStream();
            Object features = datastore.listFeatures();
            try
            {
                call.getResultStream(true).writeObject(features);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the histogram image listing is returned as an Object.
        case 79:
        {
            call.releaseInputStream();
            Object images = datastore.listHistogramImages();
            try
            {
                call.getResultStream(true).writeObject(images);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; mapping names are written back as a String array.
        case 80:
        {
            call.releaseInputStream();
            String names[] = datastore.listMappingNames();
            try
            {
                call.getResultStream(true).writeObject(names);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; listSchema returns an Object written back unchanged.
        case 81:
        {
            call.releaseInputStream();
            Object schema = datastore.listSchema();
            try
            {
                call.getResultStream(true).writeObject(schema);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads one string naming the schema entry and returns its attributes as an Object.
        case 82:
        {
            String schemaEntry;
            try
            {
                schemaEntry = (String)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The String is passed as read, null included.
            Object attributes = datastore.listSchemaAttributes(schemaEntry);
            try
            {
                call.getResultStream(true).writeObject(attributes);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; template names go back as a String array.
        case 83:
        {
            call.releaseInputStream();
            String names[] = datastore.listSearchTemplateNames();
            try
            {
                call.getResultStream(true).writeObject(names);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the dkCollection of search templates is serialized back.
        case 84:
        {
            call.releaseInputStream();
            dkCollection templates = datastore.listSearchTemplates();
            try
            {
                call.getResultStream(true).writeObject(templates);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the searchable entities go back as a dkCollection.
        case 85:
        {
            call.releaseInputStream();
            dkCollection entities = datastore.listSearchableEntities();
            try
            {
                call.getResultStream(true).writeObject(entities);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; searchable entity names go back as a String array.
        case 86:
        {
            call.releaseInputStream();
            String names[] = datastore.listSearchableEntityNames();
            try
            {
                call.getResultStream(true).writeObject(names);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; listServers returns an Object written back unchanged.
        case 87:
        {
            call.releaseInputStream();
            Object servers = datastore.listServers();
            try
            {
                call.getResultStream(true).writeObject(servers);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the texture image listing goes back as an Object.
        case 88:
        {
            call.releaseInputStream();
            Object images = datastore.listTextureImages();
            try
            {
                call.getResultStream(true).writeObject(images);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; listUsers returns an Object written back unchanged.
        case 89:
        {
            call.releaseInputStream();
            Object users = datastore.listUsers();
            try
            {
                call.getResultStream(true).writeObject(users);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads catalog name then database name, the same two-string layout as createCatalog and
        // deleteCatalog.
        case 90:
        {
            String catalogName;
            String databaseName;
            try
            {
                ObjectInput in = call.getInputStream();
                catalogName = (String)in.readObject();
                databaseName = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // openCatalog is void; only the normal-return marker follows.
            datastore.openCatalog(catalogName, databaseName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // processImageQueue takes no arguments and returns nothing.
        case 91:
        {
            call.releaseInputStream();
            datastore.processImageQueue();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads a DKImageRecordQBIC array as one object, then an int; the array may be empty or
        // null as sent.
        case 92:
        {
            DKImageRecordQBIC images[];
            int option;
            try
            {
                ObjectInput in = call.getInputStream();
                images = (DKImageRecordQBIC[])in.readObject();
                option = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // processImages is void, so no value is written after it.
            datastore.processImages(images, option);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Same argument layout as case 92, array then int, but the records go to queueImages.
        case 93:
        {
            DKImageRecordQBIC images[];
            int option;
            try
            {
                ObjectInput in = call.getInputStream();
                images = (DKImageRecordQBIC[])in.readObject();
                option = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // queueImages is void; only the marker is sent.
            datastore.queueImages(images, option);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // A single int argument, so only IOException is caught during the read.
        case 94:
        {
            int option;
            try
            {
                option = call.getInputStream().readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The option is handed to reCatalogImages without checks.
            datastore.reCatalogImages(option);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads one DKNVPair object, not an array, and returns the String that registerMapping
        // produces for it.
        case 95:
        {
            DKNVPair mappingPair;
            try
            {
                mappingPair = (DKNVPair)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The returned name is written as a serialized String; null is sent as null.
            String mappingName = datastore.registerMapping(mappingPair);
            try
            {
                call.getResultStream(true).writeObject(mappingName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // removeColorFeature takes no arguments and returns nothing.
        case 96:
        {
            call.releaseInputStream();
            datastore.removeColorFeature();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // removeColorHistogramFeature takes no arguments and returns nothing.
        case 97:
        {
            call.releaseInputStream();
            datastore.removeColorHistogramFeature();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // removeDrawFeature takes no arguments and returns nothing.
        case 98:
        {
            call.releaseInputStream();
            datastore.removeDrawFeature();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads the extension name for removeExtension.
        case 99:
        {
            String extensionName;
            try
            {
                extensionName = (String)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // removeExtension is void; nothing is written after it.
            datastore.removeExtension(extensionName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // removeTextureFeature takes no arguments and returns nothing.
        case 100:
        {
            call.releaseInputStream();
            datastore.removeTextureFeature();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads one dkDataObject and writes back the dkDataObject that retrieveObject returns.
        case 101:
        {
            dkDataObject dataObject;
            try
            {
                dataObject = (dkDataObject)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The returned object may differ from the one sent; only the returned one is
            // marshalled.
            dkDataObject result = datastore.retrieveObject(dataObject);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Data object then int, the same layout as the int forms of addObject and deleteObject.
        case 102:
        {
            dkDataObject dataObject;
            int option;
            try
            {
                ObjectInput in = call.getInputStream();
                dataObject = (dkDataObject)in.readObject();
                option = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The option passes through to retrieveObject unchanged.
            dkDataObject result = datastore.retrieveObject(dataObject, option);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Data object then DKNVPair array.
        case 103:
        {
            dkDataObject dataObject;
            DKNVPair parameters[];
            try
            {
                ObjectInput in = call.getInputStream();
                dataObject = (dkDataObject)in.readObject();
                parameters = (DKNVPair[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The result is written back the same way as in cases 101 and 102.
            dkDataObject result = datastore.retrieveObject(dataObject, parameters);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads one dkCollection and returns the collection retrieveObjects produces.
        case 104:
        {
            dkCollection collection;
            try
            {
                collection = (dkCollection)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Only the returned collection is sent back.
            dkCollection result = datastore.retrieveObjects(collection);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Collection then int.
        case 105:
        {
            dkCollection collection;
            int option;
            try
            {
                ObjectInput in = call.getInputStream();
                collection = (dkCollection)in.readObject();
                option = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The result goes back through writeObject.
            dkCollection result = datastore.retrieveObjects(collection, option);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Collection then DKNVPair array.
        case 106:
        {
            dkCollection collection;
            DKNVPair parameters[];
            try
            {
                ObjectInput in = call.getInputStream();
                collection = (dkCollection)in.readObject();
                parameters = (DKNVPair[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The returned collection, possibly null, is written back.
            dkCollection result = datastore.retrieveObjects(collection, parameters);
            try
            {
                call.getResultStream(true).writeObject(result);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // rollback takes no arguments and returns nothing.
        case 107:
        {
            call.releaseInputStream();
            datastore.rollback();
            try
            {
                // As with commit, a failure here comes after rollback has already taken effect.
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads the int before the object, the reverse of the object-then-int layout used
        // elsewhere, because setOption takes the int as its first parameter.
        case 108:
        {
            int option;
            Object value;
            try
            {
                ObjectInput in = call.getInputStream();
                option = in.readInt();
                // The value is read as a plain Object with no cast, so any deserializable class is
                // accepted here and passed on.
                value = in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // setOption returns nothing.
            datastore.setOption(option, value);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // startTransaction takes no arguments and returns nothing.
        case 109:
        {
            call.releaseInputStream();
            datastore.startTransaction();
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads one mapping name for unRegisterMapping.
        case 110:
        {
            String mappingName;
            try
            {
                mappingName = (String)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // unRegisterMapping is void; only the marker follows.
            datastore.unRegisterMapping(mappingName);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads one dkDataObject for updateObject, which returns nothing.
        case 111:
        {
            dkDataObject dataObject;
            try
            {
                dataObject = (dkDataObject)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The object is passed as received.
            datastore.updateObject(dataObject);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Data object then int.
        case 112:
        {
            dkDataObject dataObject;
            int option;
            try
            {
                ObjectInput in = call.getInputStream();
                dataObject = (dkDataObject)in.readObject();
                option = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // updateObject with an option returns nothing.
            datastore.updateObject(dataObject, option);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Data object then DKNVPair array.
        case 113:
        {
            dkDataObject dataObject;
            DKNVPair parameters[];
            try
            {
                ObjectInput in = call.getInputStream();
                dataObject = (dkDataObject)in.readObject();
                parameters = (DKNVPair[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // Both values pass to updateObject unchanged.
            datastore.updateObject(dataObject, parameters);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads one dkCollection for updateObjects.
        case 114:
        {
            dkCollection collection;
            try
            {
                collection = (dkCollection)call.getInputStream().readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // updateObjects returns nothing.
            datastore.updateObjects(collection);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Collection then int.
        case 115:
        {
            dkCollection collection;
            int option;
            try
            {
                ObjectInput in = call.getInputStream();
                collection = (dkCollection)in.readObject();
                option = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The option goes to updateObjects unchanged.
            datastore.updateObjects(collection, option);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Collection then DKNVPair array.
        case 116:
        {
            dkCollection collection;
            DKNVPair parameters[];
            try
            {
                ObjectInput in = call.getInputStream();
                collection = (dkCollection)in.readObject();
                parameters = (DKNVPair[])in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // updateObjects is void in all three of its overloads.
            datastore.updateObjects(collection, parameters);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads two strings and then an int, in the order of updateServer's parameters; the int
        // comes last and is read with readInt.
        case 117:
        {
            String serverName;
            String hostName;
            int port;
            try
            {
                ObjectInput in = call.getInputStream();
                serverName = (String)in.readObject();
                hostName = (String)in.readObject();
                port = in.readInt();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // The three values pass through unchecked; the int is not range-checked here.
            datastore.updateServer(serverName, hostName, port);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reads two strings, user name then password, for updateUser.
        case 118:
        {
            String userName;
            String password;
            try
            {
                ObjectInput in = call.getInputStream();
                userName = (String)in.readObject();
                password = (String)in.readObject();
            }
            catch(IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch(ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            // updateUser returns nothing.
            datastore.updateUser(userName, password);
            try
            {
                call.getResultStream(true);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the user name string is written back.
        case 119:
        {
            call.releaseInputStream();
            String userName = datastore.userName();
            try
            {
                call.getResultStream(true).writeObject(userName);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // No arguments; the short status is written with writeShort as two raw bytes.
        case 120:
        {
            call.releaseInputStream();
            short status = datastore.validateConnection();
            try
            {
                // The caller must read this with readShort to stay aligned with the reply stream.
                call.getResultStream(true).writeShort(status);
            }
            catch(IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            return;
        }
        // Reached when a non-negative operation number passed the interface hash check but is
        // outside 0 to 120; the hash path cannot get here, since it only assigns numbers in that
        // range.
        default:
            // Thrown after the cast but before the input stream is read or released, so no
            // arguments are consumed for an unknown operation number.
            throw new UnmarshalException("invalid method number");
        }
    }
}
