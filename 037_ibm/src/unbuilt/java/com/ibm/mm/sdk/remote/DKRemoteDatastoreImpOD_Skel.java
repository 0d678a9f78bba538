/*
 * Serves incoming RMI calls for a DKRemoteDatastoreImpOD object by turning each request into a
 * direct call on that object. dispatch first settles which of the 102 entries in the operations
 * table is wanted. It uses a per-method hash when the operation number is negative; otherwise it
 * checks the interface hash and takes the number as given. It then casts the target, and the
 * matching switch case reads the arguments from the call's input stream in a fixed order, releases
 * that stream, invokes the server method and opens the result stream to write back any return
 * value. getOperations hands out a copy of the table, whose index order is the same as the case
 * numbers.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;

import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class DKRemoteDatastoreImpOD_Skel implements Skeleton
{
    /**
     * Describes each remote method by its signature text, one entry per operation number: entry n
     * is the method that switch case n invokes. Inserting or reordering entries would shift the
     * numbering for callers that send an explicit opnum, so any such change must be matched in
     * both the hash chain and the cases. The array is static, shared by every instance, and given
     * out only as a copy through getOperations.
     */
    private static final Operation[] operations = {
	new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
	new Operation("void addFolderItem(java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void callbackIsReady(boolean)"),
	new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),	
	new Operation("void checkIn(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void checkOut(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void clearCache()"),
	new Operation("void clearCache(int)"),
	new Operation("void commit()"),
	new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"),	
	new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
	new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"),
	new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"),
	new Operation("java.lang.String datastoreName()"),
	new Operation("java.lang.String datastoreType()"),
	new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void destroy()"),
	new Operation("void disconnect()"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.DKCQExpr, int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkQuery, int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearchTemplate, int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.DKNVPair[], int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], int)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, int)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, int)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.DKNVPair[], int)"),
	new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], int)"),
	new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection getCallbackData(boolean)"),
	new Operation("int getClientId()"),
	new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"),
	new Operation("java.lang.Object getOption(int)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
	new Operation("void invokeSearchEngine(java.lang.String, java.lang.String)"),
	new Operation("boolean isCallbackDone()"),
	new Operation("boolean isConnected()"),
	new Operation("java.lang.String listAvailableServices()[]"),
	new Operation("java.lang.String listDataSourceNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
	new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
	new Operation("java.lang.String listEntityNames()[]"),
	new Operation("java.lang.String listExtensionNames()[]"),
	new Operation("java.lang.String listMappingNames()[]"),
	new Operation("java.lang.Object listSchema()"),
	new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"),
	new Operation("java.lang.String listSearchTemplateNames()[]"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSearchTemplates()"),
	new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"),
	new Operation("java.lang.String listSearchableEntityNames()[]"),
	new Operation("java.lang.Object listServers()"),
	new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"),
	new Operation("void removeExtension(java.lang.String)"),
	new Operation("void removeFolderItem(java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void rollback()"),	
	new Operation("void setOption(int, java.lang.Object)"),
	new Operation("void startTransaction()"),
	new Operation("com.ibm.mm.sdk.common.DKHandle transactionConnection()"),
	new Operation("void unRegisterMapping(java.lang.String)"),
	new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("java.lang.String userName()"),
	new Operation("short validateConnection()"),	
	new Operation("void wakeUpService(java.lang.String)")		
    };
    
    /**
     * Compared with the hash sent by the caller only when the caller supplies a non-negative
     * operation number. A differing value is refused with SkeletonMismatchException, before the
     * target is cast or any argument is read.
     */
    private static final long interfaceHash = 2460824687245746013L;
    
    /**
     * Runs one remote call to completion: it resolves opnum, casts obj, unmarshals the arguments
     * in the order the operation defines, invokes the server method and marshals the result.
     * Failures on the argument stream become UnmarshalException and failures on the result stream
     * become MarshalException. Anything the server method throws leaves dispatch unchanged,
     * because every invocation sits outside the try blocks.
     */
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash) throws Exception
    {
	    // A negative opnum means the method is named by a per-method hash rather than by a table
	    // index, and the chain below turns that hash into the index the switch uses. For example,
	    // opnum -1 with hash 1628064864906356638L leaves this block with opnum 0 and reaches the
	    // addExtension case.
	    if (opnum < 0) {
		    // The comparisons are tried in sequence until one matches, so lookup cost grows with
		    // the method's position in the chain. If two branches ever carried the same value,
		    // only the earlier index could be reached.
		    if (hash == 1628064864906356638L) {
			// Index 0 pairs with the first operations entry and with case 0 below; every later
			// branch keeps this same pairing of position, table entry and case.
			opnum = 0;
		    } else
		    if (hash == -1460722178585068765L) {
			opnum = 1;
		    } else
		    if (hash == 8823308749457537151L) {
			opnum = 2;
		    } else
		    if (hash == 9026311532500015304L) {
			opnum = 3;
		    } else
		    if (hash == -9051609397960448980L) {
			opnum = 4;
		    } else
		    if (hash == 5601098087407414047L) {
			opnum = 5;
		    } else
		    if (hash ==  -5443625030856726582L) {
			opnum = 6;
		    } else
		    if (hash == 7234465231134047488L) {
			opnum = 7;
		    } else
		    if (hash == 3917783763850356495L) {
			opnum = 8;
		    } else 
		    if (hash == -8413394035692197015L) {
			opnum = 9;	
		    } else
		    if (hash == -4811168081467964466L) {
			opnum = 10;
		    } else
		    if (hash == -9172284310138602212L) {
			opnum = 11;
		    } else
		    if (hash == 8178369660667551995L) {
			opnum = 12;
		    } else	    		    	    
		    if (hash == -4168827863999655139L) {
			opnum = 13;
		    } else
		    if (hash == 8461082169793485964L) {
			opnum = 14;
		    } else
		    if (hash == -3884117110797671062L) {
			opnum = 15;
		    } else
		    if (hash == -7576016364425271154L) {
			opnum = 16;
		    } else
		    if (hash == -2368753447868518916L) {
			opnum = 17;
		    } else
		    if (hash == 7654325122654606254L) {
			opnum = 18;
		    } else
		    if (hash == -4443337233316546506L) {
			opnum = 19;
		    } else
		    if (hash == -7668177686710226311L) {
			opnum = 20;
		    } else	    
		    if (hash == -3226812685792682254L) {
			opnum = 21;
		    } else
		    if (hash == -6809741981394435736L) {
			opnum = 22;
		    } else
		    if (hash == 6580713408917705078L) {
			opnum = 23;
		    } else
		    if (hash == -432215258384019030L) {
			opnum = 24;
		    } else
		    if (hash == -4897349919443472508L) {
			opnum = 25;
		    } else
		    if (hash == -4049670275465301404L) {
			opnum = 26;
		    } else
		    if (hash == -8472202775001155342L) {
			opnum = 27;
		    } else 
		    if (hash == 5225747915283510399L) {
			opnum = 28;
		    } else
		    if (hash == -6002769492855575219L) {
			opnum = 29;
		    } else
		    if (hash == 6280345208693146257L) {
			opnum = 30;
		    } else
		    if (hash == 6818594404755407126L) {
			opnum = 31;
		    } else
		    if (hash == 306233591116227310L) {
			opnum = 32;
		    } else
		    if (hash == -4901538783593599555L) {
			opnum = 33;
		    } else 
		    if (hash == 3192171081531551237L) {
			opnum = 34;
		    } else
		    if (hash == -5034074103371764952L) {
			opnum = 35;
		    } else
		    if (hash == -4845406938068850375L) {
			opnum = 36;
		    } else
		    if (hash == -6986839210583505971L) {
			opnum = 37;
		    } else
		    if (hash == 5863679754955943341L) {
			opnum = 38;
		    } else    	    	    	    	    	    	            	
		    if (hash == -6305371228731611792L) {
			opnum = 39;
		    } else
		    if (hash == 1775306064858119762L) {
			opnum = 40;
		    } else
		    if (hash == 1745938496414088308L) {
			opnum = 41;
		    } else
		    if (hash == -160737874052562587L) {
			opnum = 42;
		    } else
		    if (hash == 4192608608115508529L) {
			opnum = 43;
		    } else
		    if (hash == 6500746228662190406L) {
			opnum = 44;
		    } else	    	    
		    if (hash == -4078169147429399314L) {
			opnum = 45;
		    } else
		    if (hash == 8507610944389093510L) {
			opnum = 46;
		    } else
		    if (hash == 7547717533975100110L) {
			opnum = 47;
		    } else
		    if (hash == 1308654193117653862L) {
			opnum = 48;
		    } else
		    if (hash == -6133320382099828962L) {
			opnum = 49;
		    } else
		    if (hash == 7816368286532135724L) {
			opnum = 50;
		    } else
		    if (hash == -7916261114063719749L) {
			opnum = 51;
		    } else
		    if (hash == -3526559809402790124L) {
			opnum = 52;
		    } else
		    if (hash == 7671138173994978221L) {
			opnum = 53;
		    } else 	    	    	    
		    if (hash == 6404256460225688491L) {
			opnum = 54;
		    } else
		    if (hash == -4039637491932189335L) {
			opnum = 55;
		    } else
		    if (hash == -1202369462260886465L) {
			opnum = 56;
		    } else 
		    if (hash == -493920700691296658L) {
			opnum = 57;
		    } else
		    if (hash == 7518448976781376532L) {
			opnum = 58;
		    } else
		    if (hash == -340116417601111574L) {
			opnum = 59;
		    } else 
		    if (hash == 6266640770088283273L) {
			opnum = 60;
		    } else
		    if (hash == -7657601299397749679L) {
			opnum = 61;
		    } else
		    if (hash == -6715212809260116089L) {
			opnum = 62;
		    } else
		    if (hash == -2734165739369276353L) {
			opnum = 63;
		    } else
		    if (hash == -1884200969057569290L) {
			opnum = 64;
		    } else
		    if (hash == 214140621412041776L) {
			opnum = 65;
		    } else
		    if (hash == 2204266883336753659L) {
			opnum = 66;
		    } else	    	       
		    if (hash == -5885240798136887466L) {
			opnum = 67;
		    } else
		    if (hash == -5748299266843041163L) {
			opnum = 68;
		    } else
		    if (hash == -4808309470302790461L) {
			opnum = 69;
		    } else
		    if (hash == -1687122459112218537L) {
			opnum = 70;
		    } else
		    if (hash == -5978640827947243438L) {
			opnum = 71;
		    } else
		    if (hash == -3101341464165937253L) {
			opnum = 72;
		    } else
		    if (hash == -4736182412896458274L) {
			opnum = 73;
		    } else
		    if (hash == -4934484204307462752L) {
			opnum = 74;
		    } else 
		    if (hash == -4971974980967027254L) {
			opnum = 75;
		    } else
		    if (hash == -5672096548828673490L) {
			opnum = 76;
		    } else
		    if (hash == -35418676746941602L) {
			opnum = 77;
		    } else
		    if (hash == -7203008526544544644L) {
			opnum = 78;
		    } else
		    if (hash == 5128619204957764184L) {
			opnum = 79;
		    } else
		    if (hash == -2243322018182452874L) {
			opnum = 80;
		    } else
		    if (hash == -1888196085125272850L) {
			opnum = 81;
		    } else	    	    	          	    	    	    	 
		    if (hash == 7936705979453410986L) {
			opnum = 82;
		    } else
		    if (hash == 2551109732022887951L) {
			opnum = 83;
		    } else
		    if (hash == -8634638120072081379L) {
			opnum = 84;
		    } else
		    if (hash == 6622100160043050303L) {
			opnum = 85;
		    } else
		    if (hash == -8305601308576340825L) {
			opnum = 86;
		    } else
		    if (hash == -1207760462405807602L) {
			opnum = 87;
		    } else
		    if (hash == -2202008398766919932L) {
			opnum = 88;
		    } else
		    if (hash == -1434431034421719390L) {
			opnum = 89;
		    } else
		    if (hash == 4139808456167499104L) {
			opnum = 90;
		    } else
		    if (hash == -8559372874157294660L) {
			opnum = 91;
		    } else	    	               
		    if (hash == -1504635005178164843L) {
			opnum = 92;
		    } else
		    if (hash == 8167188795919223715L) {
			opnum = 93;
		    } else
		    if (hash == -2173047490539352228L) {
			opnum = 94;
		    } else
		    if (hash == 4613273546172382553L) {
			opnum = 95;
		    } else
		    if (hash == 2728308295424462561L) {
			opnum = 96;
		    } else
		    if (hash == -4260641211632624088L) {
			opnum = 97;
		    } else
		    if (hash == 1146890299664286796L) {
			opnum = 98;
		    } else
		    if (hash == -6055393106459378575L) {
			opnum = 99;
		    } else	    	    	    
		    if (hash == -7810095544839987513L) {
			opnum = 100;
		    } else 
		    if (hash == 8648489572780683570L) {
			opnum = 101;
		    } else {
			// No branch matched, so the method is unknown here. The call fails before the target
			// is cast and before the argument stream is touched, and nothing reaches the server
			// object.
			throw new UnmarshalException("invalid method hash");
		    }
            } else {
    	        // With an explicit opnum the per-method hash is not consulted. Only the
    	        // whole-interface hash must match, and the opnum is then trusted as an index;
    	        // out-of-range values fall through to the default case.
    	        if (hash != interfaceHash) {
		    // This is thrown before the cast and before any argument read, so a mismatched caller
		    // never reaches a server method.
		    throw new SkeletonMismatchException("interface hash mismatch");
		}
            }

            // The cast comes only after opnum is settled, so every case below can call
            // DKRemoteDatastoreImpOD methods directly. A target of any other class fails here with
            // ClassCastException.
            DKRemoteDatastoreImpOD server = (DKRemoteDatastoreImpOD) obj;

            // The cases share one shape: read the arguments in declaration order, release the
            // input stream in finally, invoke, then open the result stream with true and write the
            // return value if there is one. Zero-argument cases skip the reads and release the
            // stream straight away.
            switch (opnum)
            {
		// Reads a String and then a dkExtension as serialized objects, in that order. Swapping the
		// two reads would hand each cast the other argument's object and fail with
		// ClassCastException, which the catches below do not handle. Nothing is written back
		// because the method is void.
		case 0: // addExtension(String, dkExtension)
		{
	            // Declared outside the try so the values stay in scope for the invocation after
	            // the stream is released. Java's definite-assignment rules accept this because
	            // every catch exits by throwing.
	            java.lang.String $param_String_1;
		    dkExtension $param_dkExtension_2;
		    try {
		        // The input stream is fetched inside each case, so the argument layout is defined
		        // entirely by that case's read calls.
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		        $param_dkExtension_2 = (dkExtension)in.readObject();
		    } catch (java.io.IOException e) {
			// IOException and ClassNotFoundException are both wrapped with the same message. The
			// original exception is kept as the cause, so the exact failure stays visible to
			// whoever handles the UnmarshalException.
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        // Releasing in finally lets go of the input side on both the success and the
		        // failure path, before the server method runs.
		        call.releaseInputStream();
		    }
		    // Invoked outside every try, so an exception from addExtension is neither wrapped nor
		    // turned into a marshal error. It leaves dispatch as thrown, and no result stream is
		    // opened.
		    server.addExtension(($param_String_1), ($param_dkExtension_2));
		    try {
		    	// Passing true opens the result stream as a normal return. For a void method
		    	// nothing further is written; opening the stream is what records that the call
		    	// returned normally.
		    	java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			// Only failures while opening or writing the result land here. They are reported as
			// MarshalException with the cause attached.
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Two Strings are read in the order the caller wrote them and handed on unchanged.
		// readObject can return null and no check is made, so a null reaches addFolderItem as is;
		// the reply carries no value.
		case 1: // addFolderItem(String, String)
		{
	            java.lang.String $param_String_1, $param_String_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		        $param_String_2 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.addFolderItem(($param_String_1), ($param_String_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}		
		// Reads one dkDataObject, passes it to addObject and writes whatever object comes back,
		// null included, as the single value of the reply.
		case 2: // addObject(dkDataObject)
		{
	            dkDataObject $param_dkDataObject_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkDataObject_1 = (dkDataObject)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    // The result is captured before the result stream is opened. If addObject throws, no
		    // reply stream is requested here at all.
		    dkDataObject $result = server.addObject(($param_dkDataObject_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// The object is read with readObject and the int with readInt, so the caller must send the
		// int as a raw primitive after the object. A mismatch shifts the byte positions and shows
		// up as an UnmarshalException or as a wrong value.
		case 3: // addObject(dkDataObject, int)
		{
	            dkDataObject $param_dkDataObject_1;
                    int $param_int_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkDataObject_1 = (dkDataObject)in.readObject();
			    // readInt consumes exactly four bytes of primitive data; for example, the value 2
			    // arrives as the bytes 00 00 00 02.
			    $param_int_2 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkDataObject $result = server.addObject(($param_dkDataObject_1), ($param_int_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Same as the int variant, except that the second argument is a DKNVPair array read as one
		// serialized object. A null array, or an array with null entries, is passed to addObject
		// exactly as received.
		case 4: // addObject(dkDataObject, DKNVPair[])
		{
	            dkDataObject $param_dkDataObject_1;
        	    DKNVPair $param_arrayOf_DKNVPair_2 [];
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkDataObject_1 = (dkDataObject)in.readObject();
			    // The cast checks the array's runtime class. An array declared with another
			    // element type fails here with ClassCastException even if every element is a
			    // DKNVPair.
			    $param_arrayOf_DKNVPair_2 = (DKNVPair [])in.readObject();
		    } catch (java.io.IOException e) {
    		        throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkDataObject $result = server.addObject(($param_dkDataObject_1), ($param_arrayOf_DKNVPair_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// The collection form of addObject: one dkCollection in, and one dkCollection out,
		// serialized whole into the reply.
		case 5: // addObjects(dkCollection)
		{
	            dkCollection $param_dkCollection_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkCollection_1 = (dkCollection)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkCollection $result = server.addObjects(($param_dkCollection_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Reads the collection first and then an int primitive. The collection that addObjects
		// returns is written back with writeObject.
		case 6: // addObjects(dkCollection, int)
		{
	            dkCollection $param_dkCollection_1;
		    int $param_int_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkCollection_1 = (dkCollection)in.readObject();
			$param_int_2 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkCollection $result = server.addObjects(($param_dkCollection_1), ($param_int_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}		
		// Reads the collection and then a DKNVPair array, both as objects, and writes back the
		// collection that addObjects returns.
		case 7: // addObjects(dkCollection, DKNVPair[])
		{
	            dkCollection $param_dkCollection_1;
		    DKNVPair $param_arrayOf_DKNVPair_2 [];
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkCollection_1 = (dkCollection)in.readObject();
			    $param_arrayOf_DKNVPair_2 = (DKNVPair [])in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkCollection $result = server.addObjects(($param_dkCollection_1), ($param_arrayOf_DKNVPair_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Only a primitive is read here, so ClassNotFoundException cannot arise and only
		// IOException is caught. readBoolean takes one byte, and a nonzero byte means true.
		case 8: // callbackIsReady(boolean)
		{
		    boolean $param_boolean_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_boolean_1 = in.readBoolean();
	            } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
			call.releaseInputStream();
		    }
		    server.callbackIsReady($param_boolean_1);
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }		    
		    break;			    
		}
		// Three Strings are read strictly in sequence. Their meaning is fixed only by position, so
		// the caller's write order decides which value lands in which parameter of changePassword.
		case 9: // changePassword(String, String, String)
		{
	            java.lang.String $param_String_1, $param_String_2, $param_String_3;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		        $param_String_2 = (java.lang.String)in.readObject();
		        $param_String_3 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
		    	throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.changePassword(($param_String_1), ($param_String_2), ($param_String_3));
		    try {
		    	java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Reads one dkDataObject for checkIn. The reply is empty, so any change checkIn makes to
		// the received object does not come back through this call.
		case 10: // checkIn(dkDataObject)
		{
	            dkDataObject $param_dkDataObject_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkDataObject_1 = (dkDataObject)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.checkIn(($param_dkDataObject_1));
		    try {
		    	java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Same layout as checkIn: one object in and nothing written out, so the caller learns only
		// whether checkOut returned normally.
		case 11: // checkOut(dkDataObject)
		{
	            dkDataObject $param_dkDataObject_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkDataObject_1 = (dkDataObject)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.checkOut(($param_dkDataObject_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;

		}
		// With no arguments the input stream is released without being read; clearCache then runs
		// and an empty normal reply is opened.
		case 12: // clearCache()
		{
		    call.releaseInputStream();
		    server.clearCache();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// This overload is chosen by opnum 13, not by argument count. It reads a single int and,
		// like the other primitive-only readers, has no ClassNotFoundException branch.
		case 13: // clearCache(int)
		{
		    int $param_int_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_int_1 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.clearCache($param_int_1);
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// No arguments and no value. The input is released first, so it is not held while commit
		// runs.
		case 14: // commit()
		{
		    call.releaseInputStream();
		    server.commit();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Four Strings are read in order and passed by position to connect. Any of them may arrive
		// as null and is handed over unchecked.
		case 15: // connect(String, String, String, String)
		{
	            java.lang.String $param_String_1, $param_String_2, $param_String_3, $param_String_4;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
			$param_String_2 = (java.lang.String)in.readObject();
			$param_String_3 = (java.lang.String)in.readObject();
			$param_String_4 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.connect(($param_String_1), ($param_String_2), ($param_String_3), ($param_String_4));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}		
		// The read order is String, DKAuthenticationData, String. The local names number the
		// Strings 1 and 2 and the authentication data 1, and the call passes them back in read
		// order, which keeps the positions aligned.
		case 16: // connectWithCredential(String, DKAuthenticationData, String)
		{
	            java.lang.String $param_String_1, $param_String_2;
		    DKAuthenticationData $param_DKAuthenticationData_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
			$param_String_1 = (java.lang.String)in.readObject();
			$param_DKAuthenticationData_1 = (DKAuthenticationData)in.readObject();
			$param_String_2 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.connectWithCredential(($param_String_1), ($param_DKAuthenticationData_1), ($param_String_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Reads a String, a DKAuthenticationData and three more Strings. The two trailing Strings
		// are the only layout difference from case 16; which of the two cases runs is decided by
		// opnum alone, not by how much data follows.
		case 17: // connectWithCredential(String, DKAuthenticationData, String, String, String)
		{
	            java.lang.String $param_String_1, $param_String_2, $param_String_3, $param_String_4;
		    DKAuthenticationData $param_DKAuthenticationData_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		        $param_DKAuthenticationData_1 = (DKAuthenticationData)in.readObject();
			$param_String_2 = (java.lang.String)in.readObject();
			$param_String_3 = (java.lang.String)in.readObject();
			$param_String_4 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.connectWithCredential(($param_String_1), ($param_DKAuthenticationData_1), ($param_String_2), ($param_String_3), ($param_String_4));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}		
		// Nothing is read from the request. The DKHandle from connection is written as a
		// serialized object.
		case 18: // connection()
		{
		    call.releaseInputStream();
		    DKHandle $result = server.connection();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Reads a String and then an int primitive, and writes the DKDDO that createDDO returns as
		// the reply value.
		case 19: // createDDO(String, int)
		{
	            java.lang.String $param_String_1;
        	    int $param_int_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
			$param_int_2 = in.readInt();
		    } catch (java.io.IOException e) {
		    	throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		    	call.releaseInputStream();
		    }
		    DKDDO $result = server.createDDO(($param_String_1), ($param_int_2));
		    try {
		    	java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Reads a DKCQExpr, passes it to createQuery, and serializes the dkQuery that comes back
		// as the reply.
		case 20: // createQuery(DKCQExpr)
		{
	            DKCQExpr $param_DKCQExpr_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_DKCQExpr_1 = (DKCQExpr)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkQuery $result = server.createQuery(($param_DKCQExpr_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Reads a String, then a short via readShort, then a DKNVPair array. The short sits as
		// primitive data between two objects, so the caller must write it the same way.
		case 21: // createQuery(String, short, DKNVPair[])
		{
	            java.lang.String $param_String_1;
		    short $param_short_2;
		    DKNVPair $param_arrayOf_DKNVPair_3 [];
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
			// readShort takes two bytes; for example, 00 05 gives 5. A caller that sent an int
			// here would leave two stray bytes ahead of the array and break the next read.
			$param_short_2 = in.readShort();
			$param_arrayOf_DKNVPair_3 = (DKNVPair [])in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkQuery $result = server.createQuery(($param_String_1), ($param_short_2), ($param_arrayOf_DKNVPair_3));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Takes no arguments and writes the dkDatastoreDef result as an object.
		case 22: // datastoreDef()
		{
		    call.releaseInputStream();
		    dkDatastoreDef $result = server.datastoreDef();
		    try {
		    	java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
		    	throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Returns the String from datastoreName. A null result is written as a null object, not
		// treated as an error.
		case 23: // datastoreName()
		{
		    call.releaseInputStream();
		    java.lang.String $result = server.datastoreName();
		    try {
		    	java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
		    	throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Same pattern as datastoreName, writing the String that datastoreType returns.
		case 24: // datastoreType()
		{
		    call.releaseInputStream();
		    java.lang.String $result = server.datastoreType();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}	
		// Reads one dkDataObject and calls deleteObject. The reply has no value.
		case 25: // deleteObject(dkDataObject)
		{
	            dkDataObject $param_dkDataObject_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkDataObject_1 = (dkDataObject)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.deleteObject(($param_dkDataObject_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// An object followed by an int primitive, the same layout as addObject at case 3. The int
		// is passed on without any range check.
		case 26: // deleteObject(dkDataObject, int)
		{
	            dkDataObject $param_dkDataObject_1;
		    int $param_int_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkDataObject_1 = (dkDataObject)in.readObject();
			$param_int_2 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.deleteObject(($param_dkDataObject_1), ($param_int_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}		
		// An object followed by a DKNVPair array, both read through readObject. No value comes
		// back.
		case 27: // deleteObject(dkDataObject, DKNVPair[])
		{
	            dkDataObject $param_dkDataObject_1;
		    DKNVPair $param_arrayOf_DKNVPair_2 [];
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkDataObject_1 = (dkDataObject)in.readObject();
		        $param_arrayOf_DKNVPair_2 = (DKNVPair [])in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.deleteObject(($param_dkDataObject_1), ($param_arrayOf_DKNVPair_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// The collection form of deleteObject: one dkCollection read, no value returned.
		case 28: // deleteObjects(dkCollection)
		{
	            dkCollection $param_dkCollection_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkCollection_1 = (dkCollection)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.deleteObjects(($param_dkCollection_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// A collection followed by an int primitive. As elsewhere, any int, negatives included,
		// goes to deleteObjects unchanged.
		case 29: // deleteObjects(dkCollection, int)
		{
	            dkCollection $param_dkCollection_1;
		    int $param_int_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkCollection_1 = (dkCollection)in.readObject();
			$param_int_2 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.deleteObjects(($param_dkCollection_1), ($param_int_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// A collection followed by a DKNVPair array read as an object. The reply is empty.
		case 30: // deleteObjects(dkCollection, DKNVPair[])
		{
		    dkCollection $param_dkCollection_1;
		    DKNVPair $param_arrayOf_DKNVPair_2 [];
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkCollection_1 = (dkCollection)in.readObject();
		       	$param_arrayOf_DKNVPair_2 = (DKNVPair [])in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.deleteObjects(($param_dkCollection_1), ($param_arrayOf_DKNVPair_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
		    	throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// No arguments. destroy runs after the input is released, and the empty reply is opened
		// only if destroy returns normally.
		case 31: // destroy()
		{
		    call.releaseInputStream();
		    server.destroy();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Same zero-argument, void shape as destroy.
		case 32: // disconnect()
		{
		    call.releaseInputStream();
		    server.disconnect();
		    try {
		    	java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}		
		// Evaluates a DKCQExpr and writes a result typed only as Object. The runtime class of
		// whatever evaluate returns must be serializable; otherwise writeObject fails with an
		// IOException, which surfaces as a MarshalException.
		case 33: // evaluate(DKCQExpr)
		{
	            DKCQExpr $param_DKCQExpr_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_DKCQExpr_1 = (DKCQExpr)in.readObject();
		    } catch (java.io.IOException e) {
    			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    // The static type here is Object, so nothing constrains the class written back; the
		    // caller has to cast it after reading.
		    Object $result = server.evaluate(($param_DKCQExpr_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}	
		// Same as case 33 but with a dkQuery argument; the Object result is written as is.
		case 34: // evaluate(dkQuery)
		{
	            dkQuery $param_dkQuery_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkQuery_1 = (dkQuery)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    Object $result = server.evaluate(($param_dkQuery_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Reads a dkSearchTemplate and writes the Object that evaluate returns.
		case 35: // evaluate(dkSearchTemplate)
		{
	            dkSearchTemplate $param_dkSearchTemplate_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkSearchTemplate_1 = (dkSearchTemplate)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    Object $result = server.evaluate(($param_dkSearchTemplate_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;		    	
		}
		// The template is read first, then a DKNVPair array. Both are objects, so no primitive
		// alignment is involved.
		case 36: // evaluate(dkSearchTemplate, DKNVPair[])
		{
		    dkSearchTemplate $param_dkSearchTemplate_1;
		    DKNVPair $param_arrayOf_DKNVPair_2 [];
		    try {
		        java.io.ObjectInput in = call.getInputStream();
       	        	$param_dkSearchTemplate_1 = (dkSearchTemplate)in.readObject();
        	        $param_arrayOf_DKNVPair_2 = (DKNVPair [])in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    Object $result = server.evaluate(($param_dkSearchTemplate_1), ($param_arrayOf_DKNVPair_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// String, short, DKNVPair array: the same layout as createQuery at case 21, but returning
		// an Object.
		case 37: // evaluate(String, short, DKNVPair[])
		{
		    java.lang.String $param_String_1;
		    short $param_short_2;
		    DKNVPair $param_arrayOf_DKNVPair_3 [];
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		        $param_short_2 = in.readShort();
		        $param_arrayOf_DKNVPair_3 = (DKNVPair [])in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    Object $result = server.evaluate(($param_String_1), ($param_short_2), ($param_arrayOf_DKNVPair_3));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}	   		    	       	    	    	    	    	     
		// Runs execute on a DKCQExpr and writes back a dkRemoteResultSetCursor. The execute
		// overloads that take an int return dkRemoteRSCursor instead, so the reply type depends on
		// which case is chosen.
		case 38: // execute(DKCQExpr)
		{
	            DKCQExpr $param_DKCQExpr_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_DKCQExpr_1 = (DKCQExpr)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    // The cursor is serialized into the reply with writeObject like any other result.
		    dkRemoteResultSetCursor $result = server.execute(($param_DKCQExpr_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// The added int argument switches the return type to dkRemoteRSCursor. The int is read as
		// a primitive after the expression.
		case 39: // execute(DKCQExpr, int)
		{
	            DKCQExpr $param_DKCQExpr_1;
		    int $param_int_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_DKCQExpr_1 = (DKCQExpr)in.readObject();
			$param_int_2 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkRemoteRSCursor $result = server.execute(($param_DKCQExpr_1), ($param_int_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// The dkQuery form of case 38, returning a dkRemoteResultSetCursor.
		case 40: // execute(dkQuery)
		{
	            dkQuery $param_dkQuery_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkQuery_1 = (dkQuery)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkRemoteResultSetCursor $result = server.execute(($param_dkQuery_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// A dkQuery plus an int, returning a dkRemoteRSCursor like case 39.
		case 41: // execute(dkQuery, int)
		{
	            dkQuery $param_dkQuery_1;
		    int $param_int_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkQuery_1 = (dkQuery)in.readObject();
		        $param_int_2 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkRemoteRSCursor $result = server.execute(($param_dkQuery_1), ($param_int_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }		    
		    break;
		}
		// No switch case reads a template on its own for execute. Here the template is followed by
		// an int primitive, and the reply is a dkRemoteRSCursor.
		case 42: // execute(dkSearchTemplate, int)
		{
	            dkSearchTemplate $param_dkSearchTemplate_1;
		    int $param_int_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		       	$param_dkSearchTemplate_1 = (dkSearchTemplate)in.readObject();
			$param_int_2 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkRemoteRSCursor $result = server.execute(($param_dkSearchTemplate_1), ($param_int_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		        out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// The longest read sequence in the switch: a template, two DKNVPair arrays and finally an
		// int. The int must come last, after both arrays, for the byte positions to line up.
		case 43: // execute(dkSearchTemplate, DKNVPair[], DKNVPair[], int)
		{
		    dkSearchTemplate $param_dkSearchTemplate_1;
		    DKNVPair $param_arrayOf_DKNVPair_2 [];
		    DKNVPair $param_arrayOf_DKNVPair_3 [];
		    int $param_int_4;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
       	        	$param_dkSearchTemplate_1 = (dkSearchTemplate)in.readObject();
        	        $param_arrayOf_DKNVPair_2 = (DKNVPair [])in.readObject();
			$param_arrayOf_DKNVPair_3 = (DKNVPair [])in.readObject();
			// Reading the int before the second array would interpret the start of that array's
			// serialized form as four bytes of integer.
			$param_int_4 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    // The two arrays are passed in read order, so the first array read becomes the second
		    // parameter and the second array read becomes the third.
		    dkRemoteRSCursor $result = server.execute(($param_dkSearchTemplate_1), ($param_arrayOf_DKNVPair_2), ($param_arrayOf_DKNVPair_3), ($param_int_4));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// String, short, DKNVPair array, like case 37, but returning a dkRemoteResultSetCursor.
		case 44: // execute(String, short, DKNVPair[])
		{
		    java.lang.String $param_String_1;
		    short $param_short_2;
		    DKNVPair $param_arrayOf_DKNVPair_3 [];
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		        $param_short_2 = in.readShort();
		        $param_arrayOf_DKNVPair_3 = (DKNVPair [])in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkRemoteResultSetCursor $result = server.execute(($param_String_1), ($param_short_2), ($param_arrayOf_DKNVPair_3));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Adds a trailing int to the layout of case 44 and therefore returns a dkRemoteRSCursor.
		case 45: // execute(String, short, DKNVPair[], int)
		{
		    java.lang.String $param_String_1;
		    short $param_short_2;
		    DKNVPair $param_arrayOf_DKNVPair_3 [];
		    int $param_int_4;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		        $param_short_2 = in.readShort();
		        $param_arrayOf_DKNVPair_3 = (DKNVPair [])in.readObject();
		        $param_int_4 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkRemoteRSCursor $result = server.execute(($param_String_1), ($param_short_2), ($param_arrayOf_DKNVPair_3), ($param_int_4));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;		    
		}
		// An expression followed by an int. executeWithCallback is void, so this call itself
		// returns no data, only a normal or exceptional completion.
		case 46: // executeWithCallback(DKCQExpr, int)
		{
       		    DKCQExpr $param_DKCQExpr_1;
		    int $param_int_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_DKCQExpr_1 = (DKCQExpr)in.readObject();
			$param_int_2 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.executeWithCallback(($param_DKCQExpr_1), ($param_int_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}		
		// Here the callback arrives as a dkCallback object after the expression, and the received
		// instance is passed straight through.
		case 47: // executeWithCallback(DKCQExpr, dkCallback)
		{
	    	    DKCQExpr $param_DKCQExpr_1;
		    dkCallback $param_dkCallback_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_DKCQExpr_1 = (DKCQExpr)in.readObject();
			$param_dkCallback_2 = (dkCallback)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.executeWithCallback(($param_DKCQExpr_1), ($param_dkCallback_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// A dkQuery followed by an int primitive; no value is returned.
		case 48: // executeWithCallback(dkQuery, int)
		{
	            dkQuery $param_dkQuery_1;
		    int $param_int_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkQuery_1 = (dkQuery)in.readObject();
			$param_int_2 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.executeWithCallback(($param_dkQuery_1), ($param_int_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}		
		// A dkQuery followed by a dkCallback object, both read through readObject.
		case 49: // executeWithCallback(dkQuery, dkCallback)
		{
	            dkQuery $param_dkQuery_1;
		    dkCallback $param_dkCallback_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkQuery_1 = (dkQuery)in.readObject();
			$param_dkCallback_2 = (dkCallback)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.executeWithCallback(($param_dkQuery_1), ($param_dkCallback_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}		
		// A template followed by a dkCallback. The template form that takes an int, at case 51,
		// also takes a DKNVPair array.
		case 50: // executeWithCallback(dkSearchTemplate, dkCallback)
		{
	            dkSearchTemplate $param_dkSearchTemplate_1;
		    dkCallback $param_dkCallback_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkSearchTemplate_1 = (dkSearchTemplate)in.readObject();
			$param_dkCallback_2 = (dkCallback)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.executeWithCallback(($param_dkSearchTemplate_1), ($param_dkCallback_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;		    
		}
		// Template, DKNVPair array, then an int primitive last. The reply is empty.
		case 51: // executeWithCallback(dkSearchTemplate, DKNVPair[], int)
		{
		    dkSearchTemplate $param_dkSearchTemplate_1;
		    DKNVPair $param_arrayOf_DKNVPair_2 [];
		    int $param_int_3;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
       	        	$param_dkSearchTemplate_1 = (dkSearchTemplate)in.readObject();
        	        $param_arrayOf_DKNVPair_2 = (DKNVPair [])in.readObject();
			$param_int_3 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.executeWithCallback(($param_dkSearchTemplate_1), ($param_arrayOf_DKNVPair_2), ($param_int_3));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// String, short, DKNVPair array, int: two primitives interleaved with objects, each read
		// with the method that matches its type.
		case 52: // executeWithCallback(String, short, DKNVPair[], int)
		{
	    	    java.lang.String $param_String_1;
		    short $param_short_2;
		    DKNVPair $param_arrayOf_DKNVPair_3 [];
		    int $param_int_4;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		        $param_short_2 = in.readShort();
		        $param_arrayOf_DKNVPair_3 = (DKNVPair [])in.readObject();
		        $param_int_4 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.executeWithCallback(($param_String_1), ($param_short_2), ($param_arrayOf_DKNVPair_3), ($param_int_4));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Same first three reads as case 52, but the last argument is a dkCallback object rather
		// than an int, so the final read is readObject.
		case 53: // executeWithCallback(String, short, DKNVPair[], dkCallback)
		{
		    java.lang.String $param_String_1;
		    short $param_short_2;
		    DKNVPair $param_arrayOf_DKNVPair_3 [];
		    dkCallback $param_dkCallback_4;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		        $param_short_2 = in.readShort();
		        $param_arrayOf_DKNVPair_3 = (DKNVPair [])in.readObject();
		        $param_dkCallback_4 = (dkCallback)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.executeWithCallback(($param_String_1), ($param_short_2), ($param_arrayOf_DKNVPair_3), ($param_dkCallback_4));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// A boolean argument read as a primitive, so only IOException is handled. The dkCollection
		// result is written as an object.
		case 54: // getCallbackData(boolean)
		{
		    boolean $param_boolean_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_boolean_1 = in.readBoolean();
	            } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
			call.releaseInputStream();
		    }
		    dkCollection $result = server.getCallbackData($param_boolean_1);
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }		    
		    break;			    
		}
		// The int result is written with writeInt rather than writeObject. It travels as four raw
		// bytes, and the caller must read it back with readInt.
		case 55: // getClientId()
		{
		    call.releaseInputStream();
		    int $result = server.getClientId();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			// For example, a client id of 7 is sent as the bytes 00 00 00 07.
			out.writeInt($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }		    		    
		    break;
		}
		// Looks up by a String read as an object and writes the dkExtension found, null included,
		// as the reply.
		case 56: // getExtension(String)
		{
	            java.lang.String $param_String_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
	    		throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkExtension $result = server.getExtension(($param_String_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }		    
		    break;
		}
		// Same lookup shape as getExtension, returning a dkSchemaMapping.
		case 57: // getMapping(String)
		{
	            java.lang.String $param_String_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkSchemaMapping $result = server.getMapping(($param_String_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }		    
		    break;
		}		
		// The key is read as an int primitive, while the value goes back typed as Object, so the
		// returned option must be serializable to be written.
		case 58: // getOption(int)
		{
	            int $param_int_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_int_1 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    Object $result = server.getOption(($param_int_1));
		    try {
		    	java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Reads a String and writes the DKHandle result as an object.
		case 59: // handle(String)
		{
	            java.lang.String $param_String_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    DKHandle $result = server.handle(($param_String_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Two Strings in, nothing out.
		case 60: // invokeSearchEngine(String, String)
		{
	            java.lang.String $param_String_1, $param_String_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		        $param_String_2 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
		    	throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.invokeSearchEngine(($param_String_1), ($param_String_2));
		    try {
		    	java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// No arguments. The boolean result goes out with writeBoolean as a single byte.
		case 61: // isCallbackDone()
		{
		    call.releaseInputStream();
		    boolean $result = server.isCallbackDone();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			// A primitive write, so the caller must read it with readBoolean, not readObject.
			out.writeBoolean($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Same shape as isCallbackDone: no arguments and a primitive boolean reply.
		case 62: // isConnected()
		{
		    call.releaseInputStream();
		    boolean $result = server.isConnected();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeBoolean($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// The String array is written as one serialized object, so an empty array and null are
		// both sent as they are and stay distinct for the caller.
		case 63: // listAvailableServices()
		{
		    call.releaseInputStream();
		    java.lang.String $result [] = server.listAvailableServices();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
	    		throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// A String array result written as a single object, as in case 63.
		case 64: // listDataSourceNames()
		{
		    call.releaseInputStream();
		    java.lang.String $result [] = server.listDataSourceNames();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Returns a dkCollection, serialized whole into the reply.
		case 65: // listDataSources()
		{
		    call.releaseInputStream();
		    dkCollection $result = server.listDataSources();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// No arguments; the dkCollection result is written as an object.
		case 66: // listEntities()
		{
		    call.releaseInputStream();
		    dkCollection $result = server.listEntities();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }		    
		    break;
		}
		// Takes a String and returns a String array written as one object.
		case 67: // listEntityAttrNames(String)
		{
	            java.lang.String $param_String_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    java.lang.String $result [] = server.listEntityAttrNames(($param_String_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Takes the same kind of String argument as case 67 but returns a dkCollection.
		case 68: // listEntityAttrs(String)
		{
	            java.lang.String $param_String_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkCollection $result = server.listEntityAttrs(($param_String_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// No arguments; writes a String array.
		case 69: // listEntityNames()
		{
		    call.releaseInputStream();
		    java.lang.String $result [] = server.listEntityNames();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// No arguments; writes the String array that listExtensionNames returns.
		case 70: // listExtensionNames()
		{
		    call.releaseInputStream();
		    java.lang.String $result [] = server.listExtensionNames();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Handled exactly like case 70, differing only in the server method called.
		case 71: // listMappingNames()
		{
		    call.releaseInputStream();
		    java.lang.String $result [] = server.listMappingNames();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// The schema comes back typed as Object and is written as such, so its runtime class
		// decides whether serialization succeeds.
		case 72: // listSchema()
		{
		    call.releaseInputStream();
		    Object $result = server.listSchema();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// A String argument and an Object result written unchanged.
		case 73: // listSchemaAttributes(String)
		{
	            java.lang.String $param_String_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
		    	throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    Object $result = server.listSchemaAttributes(($param_String_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// No arguments; the reply is a String array.
		case 74: // listSearchTemplateNames()
		{
		    call.releaseInputStream();
		    java.lang.String $result [] = server.listSearchTemplateNames();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// No arguments; the reply is a dkCollection.
		case 75: // listSearchTemplates()
		{
		    call.releaseInputStream();
		    dkCollection $result = server.listSearchTemplates();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);		    }
		    break;
		}
		// No arguments; the dkCollection result is serialized into the reply.
		case 76: // listSearchableEntities()
		{
		    call.releaseInputStream();
		    dkCollection $result = server.listSearchableEntities();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }		    
		    break;
		}
		// No arguments; the reply is a String array written as one object.
		case 77: // listSearchableEntityNames()
		{
		    call.releaseInputStream();
		    java.lang.String $result [] = server.listSearchableEntityNames();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;

		}
		// An Object result, as with listSchema; its runtime class must be serializable.
		case 78: // listServers()
		{
		    call.releaseInputStream();
		    Object $result = server.listServers();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// The argument is a single DKNVPair rather than an array, and the String that
		// registerMapping returns is the reply value.
		case 79: // registerMapping(DKNVPair)
		{
	            DKNVPair $param_DKNVPair_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_DKNVPair_1 = (DKNVPair)in.readObject();
		    } catch (java.io.IOException e) {
		    	throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
		    	throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    // A null String from registerMapping is written as a null object, not as an error.
		    String $result = server.registerMapping(($param_DKNVPair_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);		    }
		    break;
		}
		// One String in, nothing out.
		case 80: // removeExtension(String)
		{
	            java.lang.String $param_String_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.removeExtension(($param_String_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Two Strings, the same layout as addFolderItem at case 1.
		case 81: // removeFolderItem(String, String)
		{
	            java.lang.String $param_String_1, $param_String_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		        $param_String_2 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
		    	throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.removeFolderItem(($param_String_1), ($param_String_2));
		    try {
			java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Reads a dkDataObject and writes back the object that retrieveObject returns, not the
		// received argument, so the caller sees only what the method returns.
		case 82: // retrieveObject(dkDataObject)
		{
	            dkDataObject $param_dkDataObject_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkDataObject_1 = (dkDataObject)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkDataObject $result = server.retrieveObject(($param_dkDataObject_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
         	    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// An object then an int primitive; the reply is the returned dkDataObject.
		case 83: // retrieveObject(dkDataObject, int)
		{
	            dkDataObject $param_dkDataObject_1;
		    int $param_int_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		       	$param_dkDataObject_1 = (dkDataObject)in.readObject();
			$param_int_2 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkDataObject $result = server.retrieveObject(($param_dkDataObject_1), ($param_int_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// An object then a DKNVPair array; the reply is the returned dkDataObject.
		case 84: // retrieveObject(dkDataObject, DKNVPair[])
		{
	            dkDataObject $param_dkDataObject_1;
		    DKNVPair $param_arrayOf_DKNVPair_2 [];
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkDataObject_1 = (dkDataObject)in.readObject();
		       	$param_arrayOf_DKNVPair_2 = (DKNVPair [])in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkDataObject $result = server.retrieveObject(($param_dkDataObject_1), ($param_arrayOf_DKNVPair_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// A collection in, and the returned collection out.
		case 85: // retrieveObjects(dkCollection)
		{
		    dkCollection $param_dkCollection_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkCollection_1 = (dkCollection)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkCollection $result = server.retrieveObjects(($param_dkCollection_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// A collection then an int; the returned collection is written.
		case 86: // retrieveObjects(dkCollection, int)
		{
	            dkCollection $param_dkCollection_1;
		    int $param_int_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkCollection_1 = (dkCollection)in.readObject();
		        $param_int_2 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkCollection $result = server.retrieveObjects(($param_dkCollection_1), ($param_int_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
	 	    } catch (java.io.IOException e) {
		    	throw new MarshalException("error marshalling return", e);
     		    }
		    break;
		}
		// A collection then a DKNVPair array; the returned collection is written.
		case 87: // retrieveObjects(dkCollection, DKNVPair[])
		{
	            dkCollection $param_dkCollection_1;
		    DKNVPair $param_arrayOf_DKNVPair_2 [];
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkCollection_1 = (dkCollection)in.readObject();
		        $param_arrayOf_DKNVPair_2 = (DKNVPair [])in.readObject();
		    } catch (java.io.IOException e) {
       			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    dkCollection $result = server.retrieveObjects(($param_dkCollection_1), ($param_arrayOf_DKNVPair_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// No arguments and no value. The input is released before rollback runs.
		case 88: // rollback()
		{
		    call.releaseInputStream();
		    server.rollback();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }		    		    
		    break;
		}
		// The only case that reads a primitive before an object: the int key comes first, then the
		// value through readObject. The value needs no cast because the parameter type is Object,
		// and because an object read follows, ClassNotFoundException is handled here too.
		case 89: // setOption(int, Object)
		{
	            int $param_int_1;
		    Object $param_Object_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_int_1 = in.readInt();
		        // Reading these two in the opposite order would treat the start of the serialized
		        // value as the int, so the order must match the caller's writes.
		        $param_Object_2 = in.readObject();
		    } catch (java.io.IOException e) {
       			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e); 
		    } finally {
		        call.releaseInputStream();
		    }
		    server.setOption(($param_int_1), ($param_Object_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// No arguments and an empty reply.
		case 90: // startTransaction()
		{
			call.releaseInputStream();
			server.startTransaction();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }		    
		    break;
		}
		// No arguments; the DKHandle result is written as an object.
		case 91: // transactionConnection()
		{
		    call.releaseInputStream();
		    DKHandle $result = server.transactionConnection();
		    try {
		    	java.io.ObjectOutput out = call.getResultStream(true);
		    	out.writeObject($result);
		    } catch (java.io.IOException e) {
		    	throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// A String in, nothing out.
		case 92: // unRegisterMapping(String)
		{
	            java.lang.String $param_String_1;
		    try {
		    	java.io.ObjectInput in = call.getInputStream();
			$param_String_1 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.unRegisterMapping(($param_String_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }			    
		    break;
		}		
		// Reads one dkDataObject for updateObject. No value is returned, so the caller gets back
		// no copy of the updated object.
		case 93: // updateObject(dkDataObject)
		{
	            dkDataObject $param_dkDataObject_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkDataObject_1 = (dkDataObject)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.updateObject(($param_dkDataObject_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }		    
		    break;
		}
		// An object then an int primitive, the same layout as the other object-plus-int overloads.
		case 94: // updateObject(dkDataObject, int)
		{
	            dkDataObject $param_dkDataObject_1;
		    int $param_int_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkDataObject_1 = (dkDataObject)in.readObject();
		       	$param_int_2 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.updateObject(($param_dkDataObject_1), ($param_int_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// An object then a DKNVPair array, both read as objects; the reply is empty.
		case 95: // updateObject(dkDataObject, DKNVPair[])
		{
	            dkDataObject $param_dkDataObject_1;
		    DKNVPair $param_arrayOf_DKNVPair_2 [];
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkDataObject_1 = (dkDataObject)in.readObject();
		        $param_arrayOf_DKNVPair_2 = (DKNVPair [])in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.updateObject(($param_dkDataObject_1), ($param_arrayOf_DKNVPair_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
	    	    }
		    break;
		}
		// The collection form of updateObject: one dkCollection read, no value returned.
		case 96: // updateObjects(dkCollection)
		{
	            dkCollection $param_dkCollection_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkCollection_1 = (dkCollection)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
        		throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.updateObjects(($param_dkCollection_1));		    
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// A collection followed by an int primitive; the reply is empty.
		case 97: // updateObjects(dkCollection, int)
		{
	            dkCollection $param_dkCollection_1;
		    int $param_int_2;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkCollection_1 = (dkCollection)in.readObject();
		        $param_int_2 = in.readInt();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.updateObjects(($param_dkCollection_1), ($param_int_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// A collection followed by a DKNVPair array; the reply is empty.
		case 98: // updateObjects(dkCollection, DKNVPair[])
		{
	            dkCollection $param_dkCollection_1;
		    DKNVPair $param_arrayOf_DKNVPair_2 [];
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_dkCollection_1 = (dkCollection)in.readObject();
		    	$param_arrayOf_DKNVPair_2 = (DKNVPair [])in.readObject();
		    } catch (java.io.IOException e) {
       			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
	    		throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.updateObjects(($param_dkCollection_1), ($param_arrayOf_DKNVPair_2));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// No arguments; the String result is written as an object, null included.
		case 99: // userName()
		{
		    call.releaseInputStream();
		    java.lang.String $result = server.userName();
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
			out.writeObject($result);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// The short result uses writeShort, two raw bytes, so the caller must read it with
		// readShort; for example, a value of 1 goes out as 00 01.
		case 100: // validateConnection()
		{
			call.releaseInputStream();
			short $result = server.validateConnection();
			try {
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeShort($result);
			} catch (java.io.IOException e) {
				throw new MarshalException("error marshalling return", e);
			}		    
			break;
		}
		// One String in, nothing out. This is the last index, so the operations table and the hash
		// chain also end at 101.
		case 101: // wakeUpService(String)
		{
	            java.lang.String $param_String_1;
		    try {
		        java.io.ObjectInput in = call.getInputStream();
		        $param_String_1 = (java.lang.String)in.readObject();
		    } catch (java.io.IOException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } catch (java.lang.ClassNotFoundException e) {
			throw new UnmarshalException("error unmarshalling arguments", e);
		    } finally {
		        call.releaseInputStream();
		    }
		    server.wakeUpService(($param_String_1));
		    try {
		        java.io.ObjectOutput out = call.getResultStream(true);
		    } catch (java.io.IOException e) {
			throw new MarshalException("error marshalling return", e);
		    }
		    break;
		}
		// Reached only with an explicit opnum above 101 that passed the interface hash check,
		// because the hash lookup yields only 0 to 101 or throws. At this point the target has
		// been cast but no arguments have been read.
		default:
		    throw new UnmarshalException("invalid method number");
            }
        }
        
        /**
         * Returns a copy so callers cannot replace entries in the shared static table. The copy is
         * shallow, so the Operation objects themselves are shared.
         */
        public Operation[] getOperations()
        {
            return (Operation[]) operations.clone();
        }
}
