/*
 * Receives remote calls for a datastore object, works out which of 86 operations each call names,
 * reads that operation's arguments from the call, invokes the matching method on a
 * DKRemoteDatastoreImpDD, and writes any return value back. dispatch first turns the caller's
 * identifier into an index: a per-method hash when opNum is negative, or an index checked against
 * the interface hash otherwise. A switch on that index then does the same steps in every case:
 * unmarshal the arguments, release the input stream, invoke the server, open the result stream and
 * marshal the result. The order of the operations table, the hash chain and the case numbers must
 * stay aligned. Each case must read and write values in the exact order, and with the same object
 * or primitive methods, that the calling side uses. getOperations hands out a copy of the
 * descriptor table.
 */
package com.ibm.mm.sdk.remote;

import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

/**
 * Implements the java.rmi.server.Skeleton contract and keeps no instance fields. All per-call data
 * lives in locals of dispatch, and the only shared state is the two static final tables below.
 */
public final class DKRemoteDatastoreImpDD_Skel implements Skeleton {

	/**
	 * Compared with the hash sent by a caller that names methods by index (non-negative opNum). If
	 * they differ, the caller's idea of the method list does not match this table, so dispatch
	 * refuses the call before reading any argument.
	 */
	private static final long interfaceHash = -4823214502427824215L;

	/**
	 * Method descriptors in index order: the position of each entry is the opNum that selects its
	 * case in dispatch. Entry 0 is addExtension and is handled by case 0; entry 85 is
	 * validateConnection and is handled by case 85. Inserting, removing or reordering an entry
	 * shifts every later index, and the switch and the hash chain would then have to change to
	 * match. Array-returning methods are written with a trailing [] after the parameter list.
	 */
	private static final Operation[] operations = new Operation[] {
			new Operation("void addExtension(java.lang.String,"
					+ " com.ibm.mm.sdk.common.dkExtension)"),
			new Operation("com.ibm.mm.sdk.common.dkDataObject addObject("
					+ "com.ibm.mm.sdk.common.dkDataObject)"),
			new Operation(
					"com.ibm.mm.sdk.common.dkDataObject addObject("
							+ "com.ibm.mm.sdk.common.dkDataObject, int)"),
			new Operation(
					"com.ibm.mm.sdk.common.dkDataObject addObject("
							+ "com.ibm.mm.sdk.common.dkDataObject,"
							+ " com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("com.ibm.mm.sdk.common.dkCollection addObjects("
					+ "com.ibm.mm.sdk.common.dkCollection)"),
			new Operation("com.ibm.mm.sdk.common.dkCollection addObjects("
					+ "com.ibm.mm.sdk.common.dkCollection, int)"),
			new Operation("com.ibm.mm.sdk.common.dkCollection addObjects("
					+ "com.ibm.mm.sdk.common.dkCollection,"
					+ " com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("void changePassword("
					+ "java.lang.String, java.lang.String, java.lang.String)"),
			new Operation("void clearCache()"),
			new Operation("void clearCache(int)"),
			new Operation("void commit()"),
			new Operation("void connect(java.lang.String, java.lang.String,"
					+ " java.lang.String, java.lang.String)"),
			new Operation("void connectWithCredential(java.lang.String,"
					+ " com.ibm.mm.sdk.common.DKAuthenticationData,"
					+ " java.lang.String)"),
			new Operation("void connectWithCredential(java.lang.String,"
					+ " com.ibm.mm.sdk.common.DKAuthenticationData,"
					+ " java.lang.String, java.lang.String, java.lang.String)"),
			new Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
			new Operation("com.ibm.mm.sdk.common.DKDDO createDDO("
					+ "java.lang.String, int)"),
			new Operation("com.ibm.mm.sdk.common.dkQuery createQuery("
					+ "com.ibm.mm.sdk.common.DKCQExpr)"),
			new Operation("com.ibm.mm.sdk.common.dkQuery createQuery("
					+ "java.lang.String, short,"
					+ " com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"),
			new Operation("java.lang.String datastoreName()"),
			new Operation("java.lang.String datastoreType()"),
			new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
			new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject,"
					+ " int)"),
			new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject,"
					+ " com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("void deleteObjects("
					+ "com.ibm.mm.sdk.common.dkCollection)"),
			new Operation("void deleteObjects("
					+ "com.ibm.mm.sdk.common.dkCollection, int)"),
			new Operation("void deleteObjects("
					+ "com.ibm.mm.sdk.common.dkCollection,"
					+ " com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("void destroy()"), new Operation("void disconnect()"),
			new Operation("java.lang.Object evaluate("
					+ "com.ibm.mm.sdk.common.DKCQExpr)"),
			new Operation("java.lang.Object evaluate("
					+ "com.ibm.mm.sdk.common.dkQuery)"),
			new Operation("java.lang.Object evaluate("
					+ "com.ibm.mm.sdk.common.dkSearchTemplate)"),
			new Operation("java.lang.Object evaluate(java.lang.String, short,"
					+ " com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation(
					"com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute("
							+ "com.ibm.mm.sdk.common.DKCQExpr)"),
			new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute("
					+ "com.ibm.mm.sdk.common.DKCQExpr, int)"),
			new Operation(
					"com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute("
							+ "com.ibm.mm.sdk.common.dkQuery)"),
			new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute("
					+ "com.ibm.mm.sdk.common.dkQuery, int)"),
			new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute("
					+ "com.ibm.mm.sdk.common.dkSearchTemplate, int)"),
			new Operation(
					"com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute("
							+ "java.lang.String, short,"
							+ " com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute("
					+ "java.lang.String, short,"
					+ " com.ibm.mm.sdk.common.DKNVPair[], int)"),
			new Operation("void executeWithCallback("
					+ "com.ibm.mm.sdk.common.DKCQExpr,"
					+ " com.ibm.mm.sdk.common.dkCallback)"),
			new Operation("void executeWithCallback("
					+ "com.ibm.mm.sdk.common.dkQuery,"
					+ " com.ibm.mm.sdk.common.dkCallback)"),
			new Operation("void executeWithCallback("
					+ "com.ibm.mm.sdk.common.dkSearchTemplate,"
					+ " com.ibm.mm.sdk.common.dkCallback)"),
			new Operation("void executeWithCallback("
					+ "java.lang.String, short, "
					+ "com.ibm.mm.sdk.common.DKNVPair[],"
					+ " com.ibm.mm.sdk.common.dkCallback)"),
			new Operation("int getClientId()"),
			new Operation("com.ibm.mm.sdk.common.dkExtension getExtension("
					+ "java.lang.String)"),
			new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping("
					+ "java.lang.String)"),
			new Operation("java.lang.Object getOption(int)"),
			new Operation("com.ibm.mm.sdk.common.DKHandle handle("
					+ "java.lang.String)"),
			new Operation("boolean isConnected()"),
			new Operation("java.lang.String listAvailableServices()[]"),
			new Operation("java.lang.String listDataSourceNames()[]"),
			new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"),
			new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
			new Operation("java.lang.String listEntityAttrNames("
					+ "java.lang.String)[]"),
			new Operation("com.ibm.mm.sdk.common.dkCollection "
					+ "listEntityAttrs(java.lang.String)"),
			new Operation("java.lang.String listEntityNames()[]"),
			new Operation("java.lang.String listExtensionNames()[]"),
			new Operation("java.lang.String listMappingNames()[]"),
			new Operation("java.lang.Object listSchema()"),
			new Operation("java.lang.Object listSchemaAttributes("
					+ "java.lang.String)"),
			new Operation("java.lang.String listSearchTemplateNames()[]"),
			new Operation(
					"com.ibm.mm.sdk.common.dkCollection listSearchTemplates()"),
			new Operation("com.ibm.mm.sdk.common.dkCollection "
					+ "listSearchableEntities()"),
			new Operation(
					"java.lang.String listSearchableEntityNames()[]"),
			new Operation("java.lang.Object listServers()"),
			new Operation("java.lang.String registerMapping("
					+ "com.ibm.mm.sdk.common.DKNVPair)"),
			new Operation("void removeExtension(java.lang.String)"),
			new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject("
					+ "com.ibm.mm.sdk.common.dkDataObject)"),
			new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject("
					+ "com.ibm.mm.sdk.common.dkDataObject, int)"),
			new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject("
					+ "com.ibm.mm.sdk.common.dkDataObject,"
					+ " com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects("
					+ "com.ibm.mm.sdk.common.dkCollection)"),
			new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects("
					+ "com.ibm.mm.sdk.common.dkCollection, int)"),
			new Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects("
					+ "com.ibm.mm.sdk.common.dkCollection,"
					+ " com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("void rollback()"),
			new Operation("void setOption(int, java.lang.Object)"),
			new Operation("void startTransaction()"),
			new Operation("void unRegisterMapping(java.lang.String)"),
			new Operation("void updateObject("
					+ "com.ibm.mm.sdk.common.dkDataObject)"),
			new Operation("void updateObject("
					+ "com.ibm.mm.sdk.common.dkDataObject, int)"),
			new Operation("void updateObject("
					+ "com.ibm.mm.sdk.common.dkDataObject,"
					+ " com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("void updateObjects("
					+ "com.ibm.mm.sdk.common.dkCollection)"),
			new Operation("void updateObjects("
					+ "com.ibm.mm.sdk.common.dkCollection, int)"),
			new Operation("void updateObjects("
					+ "com.ibm.mm.sdk.common.dkCollection,"
					+ " com.ibm.mm.sdk.common.DKNVPair[])"),
			new Operation("java.lang.String userName()"),
			new Operation("short validateConnection()") };

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.rmi.server.Skeleton#dispatch(java.rmi.Remote,
	 * java.rmi.server.RemoteCall, int, long)
	 */
	public void dispatch(Remote obj, RemoteCall theCall, int opNum, long hash)
			throws Exception {

		// A negative opNum means the caller named the method by its own 64-bit hash rather than by
		// position. The chain below rewrites opNum to the same index the switch uses, so both
		// calling styles run identical case bodies.
		if (opNum < 0) {
			// Each hash maps to exactly one index, in the same order as the operations table. For
			// example, a call whose hash matches this first test becomes opNum 0 and is handled as
			// addExtension. Tests run top to bottom, so a method near the end of the table passes
			// through up to 86 comparisons before it is matched.
			if (hash == 1628064864906356638L)
				opNum = 0;
			else if (hash == 8823308749457537151L)
				opNum = 1;
			else if (hash == 9026311532500015304L)
				opNum = 2;
			else if (hash == -9051609397960448980L)
				opNum = 3;
			else if (hash == 5601098087407414047L)
				opNum = 4;
			else if (hash == -5443625030856726582L)
				opNum = 5;
			else if (hash == 7234465231134047488L)
				opNum = 6;
			else if (hash == -8413394035692197015L)
				opNum = 7;
			else if (hash == 8178369660667551995L)
				opNum = 8;
			else if (hash == -4168827863999655139L)
				opNum = 9;
			else if (hash == 8461082169793485964L)
				opNum = 10;
			else if (hash == -3884117110797671062L)
				opNum = 11;
			else if (hash == -7576016364425271154L)
				opNum = 12;
			else if (hash == -2368753447868518916L)
				opNum = 13;
			else if (hash == 7654325122654606254L)
				opNum = 14;
			else if (hash == -4443337233316546506L)
				opNum = 15;
			else if (hash == -7668177686710226311L)
				opNum = 16;
			else if (hash == -3226812685792682254L)
				opNum = 17;
			else if (hash == -6809741981394435736L)
				opNum = 18;
			else if (hash == 6580713408917705078L)
				opNum = 19;
			else if (hash == -432215258384019030L)
				opNum = 20;
			else if (hash == -4897349919443472508L)
				opNum = 21;
			else if (hash == -4049670275465301404L)
				opNum = 22;
			else if (hash == -8472202775001155342L)
				opNum = 23;
			else if (hash == 5225747915283510399L)
				opNum = 24;
			else if (hash == -6002769492855575219L)
				opNum = 25;
			else if (hash == 6280345208693146257L)
				opNum = 26;
			else if (hash == 6818594404755407126L)
				opNum = 27;
			else if (hash == 306233591116227310L)
				opNum = 28;
			else if (hash == -4901538783593599555L)
				opNum = 29;
			else if (hash == 3192171081531551237L)
				opNum = 30;
			else if (hash == -5034074103371764952L)
				opNum = 31;
			else if (hash == -6986839210583505971L)
				opNum = 32;
			else if (hash == 5863679754955943341L)
				opNum = 33;
			else if (hash == -6305371228731611792L)
				opNum = 34;
			else if (hash == 1775306064858119762L)
				opNum = 35;
			else if (hash == 1745938496414088308L)
				opNum = 36;
			else if (hash == -160737874052562587L)
				opNum = 37;
			else if (hash == 6500746228662190406L)
				opNum = 38;
			else if (hash == -4078169147429399314L)
				opNum = 39;
			else if (hash == 7547717533975100110L)
				opNum = 40;
			else if (hash == -6133320382099828962L)
				opNum = 41;
			else if (hash == 7816368286532135724L)
				opNum = 42;
			else if (hash == 7671138173994978221L)
				opNum = 43;
			else if (hash == -4039637491932189335L)
				opNum = 44;
			else if (hash == -1202369462260886465L)
				opNum = 45;
			else if (hash == -493920700691296658L)
				opNum = 46;
			else if (hash == 7518448976781376532L)
				opNum = 47;
			else if (hash == -340116417601111574L)
				opNum = 48;
			else if (hash == -6715212809260116089L)
				opNum = 49;
			else if (hash == -2734165739369276353L)
				opNum = 50;
			else if (hash == -1884200969057569290L)
				opNum = 51;
			else if (hash == 214140621412041776L)
				opNum = 52;
			else if (hash == 2204266883336753659L)
				opNum = 53;
			else if (hash == -5885240798136887466L)
				opNum = 54;
			else if (hash == -5748299266843041163L)
				opNum = 55;
			else if (hash == -4808309470302790461L)
				opNum = 56;
			else if (hash == -1687122459112218537L)
				opNum = 57;
			else if (hash == -5978640827947243438L)
				opNum = 58;
			else if (hash == -3101341464165937253L)
				opNum = 59;
			else if (hash == -4736182412896458274L)
				opNum = 60;
			else if (hash == -4934484204307462752L)
				opNum = 61;
			else if (hash == -4971974980967027254L)
				opNum = 62;
			else if (hash == -5672096548828673490L)
				opNum = 63;
			else if (hash == -35418676746941602L)
				opNum = 64;
			else if (hash == -7203008526544544644L)
				opNum = 65;
			else if (hash == 5128619204957764184L)
				opNum = 66;
			else if (hash == -2243322018182452874L)
				opNum = 67;
			else if (hash == 7936705979453410986L)
				opNum = 68;
			else if (hash == 2551109732022887951L)
				opNum = 69;
			else if (hash == -8634638120072081379L)
				opNum = 70;
			else if (hash == 6622100160043050303L)
				opNum = 71;
			else if (hash == -8305601308576340825L)
				opNum = 72;
			else if (hash == -1207760462405807602L)
				opNum = 73;
			else if (hash == -2202008398766919932L)
				opNum = 74;
			else if (hash == -1434431034421719390L)
				opNum = 75;
			else if (hash == 4139808456167499104L)
				opNum = 76;
			else if (hash == -1504635005178164843L)
				opNum = 77;
			else if (hash == 8167188795919223715L)
				opNum = 78;
			else if (hash == -2173047490539352228L)
				opNum = 79;
			else if (hash == 4613273546172382553L)
				opNum = 80;
			else if (hash == 2728308295424462561L)
				opNum = 81;
			else if (hash == -4260641211632624088L)
				opNum = 82;
			else if (hash == 1146890299664286796L)
				opNum = 83;
			else if (hash == -6055393106459378575L)
				opNum = 84;
			else if (hash == -7810095544839987513L) {
				// Last entry of the chain, index 85, validateConnection. A hash not listed
				// anywhere falls to the UnmarshalException below, so an unknown method is rejected
				// before any argument is read or the server object is touched.
				opNum = 85;
			} else
				throw new UnmarshalException("invalid method hash");
		} else {
			// Index-style calls carry the interface hash instead of a method hash; matching it
			// ties the index to this table's layout. opNum is not range-checked on this path, so
			// an index of 86 or more with the right hash reaches the default branch. On either
			// path obj is then cast to DKRemoteDatastoreImpDD, so a skeleton handed any other
			// object fails with ClassCastException before any argument is read.
			if (hash != interfaceHash)
				throw new SkeletonMismatchException("interface hash mismatch");
		}

		/**
		 * get the remote object
		 */
		DKRemoteDatastoreImpDD server = (DKRemoteDatastoreImpDD) obj;

		/**
		 * next switch to the proper method
		 */
		switch (opNum) {
		// Reads the name String and then the dkExtension, in that order, because readObject
		// returns values in the sequence the caller wrote them. Swapping the two reads would make
		// both casts fail with ClassCastException, which is not one of the exceptions caught
		// below.
		case 0: // addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)
		{
			java.lang.String name14;
			com.ibm.mm.sdk.common.dkExtension ext2;
			// The argument-reading pattern used by every case with arguments: fetch the input
			// stream, read each argument, and turn read failures into UnmarshalException.
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				name14 = (java.lang.String) in.readObject();
				ext2 = (com.ibm.mm.sdk.common.dkExtension) in.readObject();
			} catch (java.io.IOException e) {
				// An IOException and a ClassNotFoundException are both wrapped as
				// UnmarshalException with the original as cause, so the server method is never
				// reached with a partial argument list.
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				// The finally block gives the input side back whether reading succeeded or threw,
				// and always before the server method runs.
				theCall.releaseInputStream();
			}
			// An exception thrown by the server method leaves dispatch unchanged, and in that case
			// no result stream is opened here.
			server.addExtension(name14, ext2);
			try {
				// A void method still requests the result stream with success set to true, which
				// marks the call as a normal return; nothing is written to it.
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Reads a single dkDataObject and writes back the dkDataObject the server returns.
		case 1: // addObject(com.ibm.mm.sdk.common.dkDataObject)
		{
			com.ibm.mm.sdk.common.dkDataObject dataObj2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				dataObj2 = (com.ibm.mm.sdk.common.dkDataObject) in
						.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			// The variable name $result is reused by several braced cases. Each braced block has
			// its own scope, so the names do not clash.
			com.ibm.mm.sdk.common.dkDataObject $result = server
					.addObject(dataObj2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				// The result is serialized after the server method has already finished. An
				// IOException here, including a non-serializable result, becomes MarshalException
				// even though the server's work is done.
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Wire order is the object first, then a raw int read with readInt, not readObject. The
		// caller must therefore write the flag as a primitive int after the object, or the read
		// fails or misreads the stream.
		case 2: // addObject(com.ibm.mm.sdk.common.dkDataObject, int)
		{
			com.ibm.mm.sdk.common.dkDataObject dataObj2;
			int flag3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				dataObj2 = (com.ibm.mm.sdk.common.dkDataObject) in
						.readObject();
				// readInt consumes exactly four bytes of primitive data. A caller that wrote an
				// Integer object instead would make this read fail with an IOException, which
				// surfaces as UnmarshalException.
				flag3 = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkDataObject $result = server.addObject(
					dataObj2, flag3);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// The options arrive as one serialized DKNVPair array, read with a single readObject after
		// the data object. A null or empty array is passed to the server as it was read.
		case 3: // addObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])
		{
			com.ibm.mm.sdk.common.dkDataObject dataObj2;
			com.ibm.mm.sdk.common.DKNVPair[] params3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				dataObj2 = (com.ibm.mm.sdk.common.dkDataObject) in
						.readObject();
				params3 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkDataObject $result = server.addObject(
					dataObj2, params3);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Collection form of case 1: one dkCollection is read and the dkCollection the server
		// returns is written back as an object.
		case 4: // addObjects(com.ibm.mm.sdk.common.dkCollection)
		{
			com.ibm.mm.sdk.common.dkCollection docList2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				docList2 = (com.ibm.mm.sdk.common.dkCollection) in
						.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkCollection $result = server
					.addObjects(docList2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Same wire layout as case 2 but with a collection: the collection object first, then a
		// primitive int.
		case 5: // addObjects(com.ibm.mm.sdk.common.dkCollection, int)
		{
			com.ibm.mm.sdk.common.dkCollection docList2;
			int flag3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				docList2 = (com.ibm.mm.sdk.common.dkCollection) in
						.readObject();
				flag3 = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkCollection $result = server.addObjects(
					docList2, flag3);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Reads the collection, then the DKNVPair array, both with readObject, and passes them to
		// the three-argument addObjects overload.
		case 6: // addObjects(com.ibm.mm.sdk.common.dkCollection,
				// com.ibm.mm.sdk.common.DKNVPair[])
		{
			com.ibm.mm.sdk.common.dkCollection docList2;
			com.ibm.mm.sdk.common.DKNVPair[] params3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				docList2 = (com.ibm.mm.sdk.common.dkCollection) in
						.readObject();
				params3 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkCollection $result = server.addObjects(
					docList2, params3);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Reads three Strings in the order user name, old password, new password, matching the
		// parameter order of server.changePassword. The method returns nothing, so only the
		// success header is produced.
		case 7: // changePassword(java.lang.String, java.lang.String, java.lang.String)
		{
			java.lang.String _user_name2;
			java.lang.String _old_passwd3;
			java.lang.String _new_passwd4;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				_user_name2 = (java.lang.String) in.readObject();
				_old_passwd3 = (java.lang.String) in.readObject();
				_new_passwd4 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.changePassword(_user_name2, _old_passwd3, _new_passwd4);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// No arguments, so the input stream is released without being read. This case has no
		// braces, so anything it declared would share the switch's scope; that is why the unbraced
		// cases that return values use distinct names such as $result2 and $result6.
		case 8: // clearCache()
			theCall.releaseInputStream();
			server.clearCache();
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// Only readInt is used here. It cannot throw ClassNotFoundException, so that catch clause
		// is absent, because the compiler rejects catching a checked exception that the try block
		// cannot throw.
		case 9: // clearCache(int)
		{
			int schemaType2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				schemaType2 = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.clearCache(schemaType2);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// A void call with no arguments: release the input, invoke the server, then open the
		// result stream to signal a normal return.
		case 10: // commit()
			theCall.releaseInputStream();
			server.commit();
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// Reads four Strings in the order service id, data source, user name, password. They are
		// passed to server.connect without any check in this class.
		case 11: // connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
		{
			java.lang.String serviceId2;
			java.lang.String dataSource3;
			java.lang.String userName4;
			java.lang.String passwd5;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				serviceId2 = (java.lang.String) in.readObject();
				dataSource3 = (java.lang.String) in.readObject();
				userName4 = (java.lang.String) in.readObject();
				passwd5 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.connect(serviceId2, dataSource3, userName4, passwd5);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Reads service id, then a DKAuthenticationData object, then data source. The middle
		// argument is a full object, so its class must be loadable on this side; otherwise the
		// resulting ClassNotFoundException is reported as UnmarshalException.
		case 12: // connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)
		{
			java.lang.String serviceId2;
			com.ibm.mm.sdk.common.DKAuthenticationData authData3;
			java.lang.String dataSource4;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				serviceId2 = (java.lang.String) in.readObject();
				authData3 = (com.ibm.mm.sdk.common.DKAuthenticationData) in
						.readObject();
				dataSource4 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.connectWithCredential(serviceId2, authData3, dataSource4);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Uses case 12's layout followed by two more Strings, preferred language id and preferred
		// form id, read last. The two overloads are told apart only by their separate index and
		// hash.
		case 13: // connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)
		{
			java.lang.String serviceId2;
			com.ibm.mm.sdk.common.DKAuthenticationData authData3;
			java.lang.String dataSource4;
			java.lang.String preferredLangId5;
			java.lang.String preferredFormId6;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				serviceId2 = (java.lang.String) in.readObject();
				authData3 = (com.ibm.mm.sdk.common.DKAuthenticationData) in
						.readObject();
				dataSource4 = (java.lang.String) in.readObject();
				preferredLangId5 = (java.lang.String) in.readObject();
				preferredFormId6 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.connectWithCredential(serviceId2, authData3, dataSource4,
					preferredLangId5, preferredFormId6);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Unbraced case with no arguments. The DKHandle from server.connection is serialized back
		// as an object.
		case 14: // connection()
			theCall.releaseInputStream();
			com.ibm.mm.sdk.common.DKHandle $result2 = server.connection();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result2);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// Reads a String and then a primitive int. The DKDDO the server creates is written back
		// with writeObject.
		case 15: // createDDO(java.lang.String, int)
		{
			java.lang.String ddo2;
			int action3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				ddo2 = (java.lang.String) in.readObject();
				action3 = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.DKDDO $result3 = server.createDDO(ddo2,
					action3);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result3);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// One DKCQExpr is read, and the dkQuery built by the server is serialized back, so its
		// class must be serializable or the return fails with MarshalException.
		case 16: // createQuery(com.ibm.mm.sdk.common.DKCQExpr)
		{
			com.ibm.mm.sdk.common.DKCQExpr expr2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				expr2 = (com.ibm.mm.sdk.common.DKCQExpr) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkQuery $result4 = server.createQuery(expr2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result4);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// The language selector is a short read with readShort between the two objects. The caller
		// must write String, then short, then the DKNVPair array, in that order.
		case 17: // createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])
		{
			java.lang.String xQuery2;
			short lang3;
			com.ibm.mm.sdk.common.DKNVPair[] params4;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				xQuery2 = (java.lang.String) in.readObject();
				// readShort consumes two bytes. Writing the selector as an int would misalign the
				// following readObject and corrupt the array read.
				lang3 = in.readShort();
				params4 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkQuery $result5 = server.createQuery(xQuery2,
					lang3, params4);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result5);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// No arguments. The returned dkDatastoreDef is written as an object under the unique name
		// $result6, because the case is unbraced.
		case 18: // datastoreDef()
			theCall.releaseInputStream();
			com.ibm.mm.sdk.common.dkDatastoreDef $result6 = server
					.datastoreDef();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result6);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// The name String is written with writeObject, not writeUTF, so the caller must read it
		// back as an object.
		case 19: // datastoreName()
			theCall.releaseInputStream();
			java.lang.String $result7 = server.datastoreName();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result7);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// Same pattern as case 19 for the type String, using its own unique variable name because
		// the case shares the switch scope.
		case 20: // datastoreType()
			theCall.releaseInputStream();
			java.lang.String $result8 = server.datastoreType();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result8);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// Reads one dkDataObject and deletes through the server. Being void, only the success
		// header follows.
		case 21: // deleteObject(com.ibm.mm.sdk.common.dkDataObject)
		{
			com.ibm.mm.sdk.common.dkDataObject dataObj2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				dataObj2 = (com.ibm.mm.sdk.common.dkDataObject) in
						.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.deleteObject(dataObj2);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Object then primitive int, as in the other flag-taking overloads; nothing is returned.
		case 22: // deleteObject(com.ibm.mm.sdk.common.dkDataObject, int)
		{
			com.ibm.mm.sdk.common.dkDataObject dataObj2;
			int flag3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				dataObj2 = (com.ibm.mm.sdk.common.dkDataObject) in
						.readObject();
				flag3 = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.deleteObject(dataObj2, flag3);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Object then DKNVPair array, both through readObject; nothing is returned.
		case 23: // deleteObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])
		{
			com.ibm.mm.sdk.common.dkDataObject dataObj2;
			com.ibm.mm.sdk.common.DKNVPair[] params3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				dataObj2 = (com.ibm.mm.sdk.common.dkDataObject) in
						.readObject();
				params3 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.deleteObject(dataObj2, params3);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Collection form of deleteObject: one dkCollection is read and nothing is returned.
		case 24: // deleteObjects(com.ibm.mm.sdk.common.dkCollection)
		{
			com.ibm.mm.sdk.common.dkCollection docList2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				docList2 = (com.ibm.mm.sdk.common.dkCollection) in
						.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.deleteObjects(docList2);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Collection object, then a primitive int flag read with readInt.
		case 25: // deleteObjects(com.ibm.mm.sdk.common.dkCollection, int)
		{
			com.ibm.mm.sdk.common.dkCollection docList2;
			int flag3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				docList2 = (com.ibm.mm.sdk.common.dkCollection) in
						.readObject();
				flag3 = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.deleteObjects(docList2, flag3);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Collection, then the DKNVPair array. Both are passed to the two-argument deleteObjects
		// overload.
		case 26: // deleteObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])
		{
			com.ibm.mm.sdk.common.dkCollection docList2;
			com.ibm.mm.sdk.common.DKNVPair[] params3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				docList2 = (com.ibm.mm.sdk.common.dkCollection) in
						.readObject();
				params3 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.deleteObjects(docList2, params3);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// No arguments and no result. If server.destroy throws, the exception leaves dispatch
		// before the result stream is opened.
		case 27: // destroy()
			theCall.releaseInputStream();
			server.destroy();
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// Same shape as case 27: release the unread input, invoke, then signal normal return.
		case 28: // disconnect()
			theCall.releaseInputStream();
			server.disconnect();
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// The result is declared as Object, so whatever the server returns is serialized as is. A
		// non-serializable value fails with MarshalException after evaluation has already run.
		case 29: // evaluate(com.ibm.mm.sdk.common.DKCQExpr)
		{
			com.ibm.mm.sdk.common.DKCQExpr expr2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				expr2 = (com.ibm.mm.sdk.common.DKCQExpr) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			java.lang.Object $result = server.evaluate(expr2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Same return handling as case 29, but the argument is a dkQuery object instead of an
		// expression.
		case 30: // evaluate(com.ibm.mm.sdk.common.dkQuery)
		{
			com.ibm.mm.sdk.common.dkQuery query2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				query2 = (com.ibm.mm.sdk.common.dkQuery) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			java.lang.Object $result = server.evaluate(query2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// The search template is held in a variable named query2; like the other evaluate
		// overloads, the Object result is serialized back.
		case 31: // evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)
		{
			com.ibm.mm.sdk.common.dkSearchTemplate query2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				query2 = (com.ibm.mm.sdk.common.dkSearchTemplate) in
						.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			java.lang.Object $result = server.evaluate(query2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Reads String, short, DKNVPair array with the same wire layout as case 17; the Object
		// result is written back with writeObject.
		case 32: // evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])
		{
			java.lang.String xQuery2;
			short lang3;
			com.ibm.mm.sdk.common.DKNVPair[] params4;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				xQuery2 = (java.lang.String) in.readObject();
				lang3 = in.readShort();
				params4 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			java.lang.Object $result = server.evaluate(xQuery2, lang3, params4);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Reads one DKCQExpr. The server's dkRemoteResultSetCursor is serialized into the result
		// stream.
		case 33: // execute(com.ibm.mm.sdk.common.DKCQExpr)
		{
			com.ibm.mm.sdk.common.DKCQExpr cqExpr2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				cqExpr2 = (com.ibm.mm.sdk.common.DKCQExpr) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.remote.dkRemoteResultSetCursor $result10 = server
					.execute(cqExpr2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result10);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// The trailing int is read with readInt after the expression. This overload returns the
		// dkRemoteRSCursor type rather than dkRemoteResultSetCursor.
		case 34: // execute(com.ibm.mm.sdk.common.DKCQExpr, int)
		{
			com.ibm.mm.sdk.common.DKCQExpr cqQuery2;
			int hint3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				cqQuery2 = (com.ibm.mm.sdk.common.DKCQExpr) in.readObject();
				hint3 = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.remote.dkRemoteRSCursor $result11 = server.execute(
					cqQuery2, hint3);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result11);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Query-object counterpart of case 33. It returns dkRemoteResultSetCursor and takes no
		// int.
		case 35: // execute(com.ibm.mm.sdk.common.dkQuery)
		{
			com.ibm.mm.sdk.common.dkQuery query2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				query2 = (com.ibm.mm.sdk.common.dkQuery) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.remote.dkRemoteResultSetCursor $result12 = server
					.execute(query2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result12);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Query object followed by a primitive int. It returns dkRemoteRSCursor, like every
		// execute overload that takes a trailing int.
		case 36: // execute(com.ibm.mm.sdk.common.dkQuery, int)
		{
			com.ibm.mm.sdk.common.dkQuery query2;
			int hint3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				query2 = (com.ibm.mm.sdk.common.dkQuery) in.readObject();
				hint3 = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.remote.dkRemoteRSCursor $result13 = server.execute(
					query2, hint3);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result13);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Search template then primitive int. It is the only search-template form of execute in
		// the table, and it returns dkRemoteRSCursor.
		case 37: // execute(com.ibm.mm.sdk.common.dkSearchTemplate, int)
		{
			com.ibm.mm.sdk.common.dkSearchTemplate query2;
			int hint3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				query2 = (com.ibm.mm.sdk.common.dkSearchTemplate) in
						.readObject();
				hint3 = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.remote.dkRemoteRSCursor $result14 = server.execute(
					query2, hint3);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result14);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Wire layout String, short, DKNVPair array, with no trailing int. It returns
		// dkRemoteResultSetCursor.
		case 38: // execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])
		{
			java.lang.String xQuery2;
			short lang3;
			com.ibm.mm.sdk.common.DKNVPair[] params4;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				xQuery2 = (java.lang.String) in.readObject();
				lang3 = in.readShort();
				params4 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.remote.dkRemoteResultSetCursor $result15 = server
					.execute(xQuery2, lang3, params4);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result15);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Same as case 38 with a primitive int read last. The four reads must stay in this order:
		// String, short, array, int.
		case 39: // execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], int)
		{
			java.lang.String xQuery2;
			short lang3;
			com.ibm.mm.sdk.common.DKNVPair[] params4;
			int hint5;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				xQuery2 = (java.lang.String) in.readObject();
				lang3 = in.readShort();
				params4 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
				hint5 = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.remote.dkRemoteRSCursor $result16 = server.execute(
					xQuery2, lang3, params4, hint5);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result16);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Reads the expression and then a dkCallback object. Both are passed to the server, and
		// nothing is written back beyond the success header.
		case 40: // executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)
		{
			com.ibm.mm.sdk.common.DKCQExpr cqQuery2;
			com.ibm.mm.sdk.common.dkCallback objPtr3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				cqQuery2 = (com.ibm.mm.sdk.common.DKCQExpr) in.readObject();
				objPtr3 = (com.ibm.mm.sdk.common.dkCallback) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.executeWithCallback(cqQuery2, objPtr3);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Query object then callback object; no result.
		case 41: // executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)
		{
			com.ibm.mm.sdk.common.dkQuery query2;
			com.ibm.mm.sdk.common.dkCallback objPtr3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				query2 = (com.ibm.mm.sdk.common.dkQuery) in.readObject();
				objPtr3 = (com.ibm.mm.sdk.common.dkCallback) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.executeWithCallback(query2, objPtr3);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Search template then callback object; no result. The template is held in a variable
		// named query2.
		case 42: // executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.dkCallback)
		{
			com.ibm.mm.sdk.common.dkSearchTemplate query2;
			com.ibm.mm.sdk.common.dkCallback objPtr3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				query2 = (com.ibm.mm.sdk.common.dkSearchTemplate) in
						.readObject();
				objPtr3 = (com.ibm.mm.sdk.common.dkCallback) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.executeWithCallback(query2, objPtr3);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Four reads in the order String, short, DKNVPair array, dkCallback. The short sits
		// between objects exactly as in cases 17, 32 and 38.
		case 43: // executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)
		{
			java.lang.String xQuery2;
			short lang3;
			com.ibm.mm.sdk.common.DKNVPair[] params4;
			com.ibm.mm.sdk.common.dkCallback objPtr5;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				xQuery2 = (java.lang.String) in.readObject();
				lang3 = in.readShort();
				params4 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
				objPtr5 = (com.ibm.mm.sdk.common.dkCallback) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.executeWithCallback(xQuery2, lang3, params4, objPtr5);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// The int result is written with writeInt, so the caller must read a raw int rather than
		// an Integer object.
		case 44: // getClientId()
			theCall.releaseInputStream();
			int $result17 = server.getClientId();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeInt($result17);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// Reads the extension name and writes back the dkExtension object the server returns.
		case 45: // getExtension(java.lang.String)
		{
			java.lang.String name2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				name2 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkExtension $result18 = server
					.getExtension(name2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result18);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Reads the mapping name and serializes the returned dkSchemaMapping.
		case 46: // getMapping(java.lang.String)
		{
			java.lang.String mappingName2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				mappingName2 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkSchemaMapping $result19 = server
					.getMapping(mappingName2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result19);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// The only argument is a primitive int, so only IOException needs catching. The returned
		// value is a plain Object and is serialized as is.
		case 47: // getOption(int)
		{
			int optionId2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				optionId2 = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			java.lang.Object $result = server.getOption(optionId2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Reads the service id String and writes back the DKHandle the server returns for it.
		case 48: // handle(java.lang.String)
		{
			java.lang.String serviceId2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				serviceId2 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.DKHandle $result20 = server.handle(serviceId2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result20);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// The boolean result is written with writeBoolean as a single primitive value.
		case 49: // isConnected()
			theCall.releaseInputStream();
			boolean $result21 = server.isConnected();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeBoolean($result21);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// The whole String[] is written with one writeObject call, so the caller reads it back as
		// a single array object.
		case 50: // listAvailableServices()
			theCall.releaseInputStream();
			java.lang.String[] $result22 = server.listAvailableServices();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result22);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// Same array-return pattern as case 50 for data source names.
		case 51: // listDataSourceNames()
			theCall.releaseInputStream();
			java.lang.String[] $result23 = server.listDataSourceNames();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result23);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// Returns a dkCollection, serialized as one object.
		case 52: // listDataSources()
			theCall.releaseInputStream();
			com.ibm.mm.sdk.common.dkCollection $result24 = server
					.listDataSources();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result24);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// No arguments; the dkCollection from listEntities is written as an object.
		case 53: // listEntities()
			theCall.releaseInputStream();
			com.ibm.mm.sdk.common.dkCollection $result25 = server
					.listEntities();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result25);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// Reads the entity name and writes the resulting String array as one object.
		case 54: // listEntityAttrNames(java.lang.String)
		{
			java.lang.String entName2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				entName2 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			java.lang.String[] $result26 = server.listEntityAttrNames(entName2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result26);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Same argument as case 54, but a dkCollection comes back instead of a String array.
		case 55: // listEntityAttrs(java.lang.String)
		{
			java.lang.String entName2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				entName2 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkCollection $result27 = server
					.listEntityAttrs(entName2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result27);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// String array result written with a single writeObject.
		case 56: // listEntityNames()
			theCall.releaseInputStream();
			java.lang.String[] $result28 = server.listEntityNames();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result28);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// String array result; the case is unbraced, so it uses the unique name $result29.
		case 57: // listExtensionNames()
			theCall.releaseInputStream();
			java.lang.String[] $result29 = server.listExtensionNames();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result29);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// String array result, marshalled the same way as the other name-listing cases.
		case 58: // listMappingNames()
			theCall.releaseInputStream();
			java.lang.String[] $result30 = server.listMappingNames();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result30);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// The return type is Object, so any serializable value the server returns is sent
		// unchanged.
		case 59: // listSchema()
			theCall.releaseInputStream();
			java.lang.Object $result31 = server.listSchema();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result31);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// Reads the schema name. The Object result is serialized as is, failing with
		// MarshalException if it cannot be serialized.
		case 60: // listSchemaAttributes(java.lang.String)
		{
			java.lang.String schemaName2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				schemaName2 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			java.lang.Object $result32 = server
					.listSchemaAttributes(schemaName2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result32);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// String array of template names, written as one object.
		case 61: // listSearchTemplateNames()
			theCall.releaseInputStream();
			java.lang.String[] $result33 = server.listSearchTemplateNames();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result33);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// dkCollection of templates, written as one object.
		case 62: // listSearchTemplates()
			theCall.releaseInputStream();
			com.ibm.mm.sdk.common.dkCollection $result34 = server
					.listSearchTemplates();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result34);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// dkCollection result with no arguments.
		case 63: // listSearchableEntities()
			theCall.releaseInputStream();
			com.ibm.mm.sdk.common.dkCollection $result35 = server
					.listSearchableEntities();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result35);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// String array result with no arguments.
		case 64: // listSearchableEntityNames()
			theCall.releaseInputStream();
			java.lang.String[] $result36 = server.listSearchableEntityNames();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result36);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// The Object result is written with writeObject.
		case 65: // listServers()
			theCall.releaseInputStream();
			java.lang.Object $result37 = server.listServers();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result37);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// Takes a single DKNVPair, not an array, unlike the option-taking overloads. The String
		// the server returns is written back.
		case 66: // registerMapping(com.ibm.mm.sdk.common.DKNVPair)
		{
			com.ibm.mm.sdk.common.DKNVPair nvPair2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				nvPair2 = (com.ibm.mm.sdk.common.DKNVPair) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			java.lang.String $result38 = server.registerMapping(nvPair2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result38);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Reads the extension name; void, so only the success header is produced.
		case 67: // removeExtension(java.lang.String)
		{
			java.lang.String name2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				name2 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.removeExtension(name2);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Reads one dkDataObject and writes back the dkDataObject the server returns.
		case 68: // retrieveObject(com.ibm.mm.sdk.common.dkDataObject)
		{
			com.ibm.mm.sdk.common.dkDataObject dataObj2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				dataObj2 = (com.ibm.mm.sdk.common.dkDataObject) in
						.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkDataObject $result39 = server
					.retrieveObject(dataObj2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result39);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Object then primitive int flag. The returned data object is serialized back.
		case 69: // retrieveObject(com.ibm.mm.sdk.common.dkDataObject, int)
		{
			com.ibm.mm.sdk.common.dkDataObject dataObj2;
			int flag3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				dataObj2 = (com.ibm.mm.sdk.common.dkDataObject) in
						.readObject();
				flag3 = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkDataObject $result40 = server
					.retrieveObject(dataObj2, flag3);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result40);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Object then DKNVPair array. The returned data object is serialized back.
		case 70: // retrieveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])
		{
			com.ibm.mm.sdk.common.dkDataObject dataObj2;
			com.ibm.mm.sdk.common.DKNVPair[] params3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				dataObj2 = (com.ibm.mm.sdk.common.dkDataObject) in
						.readObject();
				params3 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkDataObject $result41 = server
					.retrieveObject(dataObj2, params3);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result41);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Collection form: one dkCollection in, the server's dkCollection out.
		case 71: // retrieveObjects(com.ibm.mm.sdk.common.dkCollection)
		{
			com.ibm.mm.sdk.common.dkCollection docList2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				docList2 = (com.ibm.mm.sdk.common.dkCollection) in
						.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkCollection $result42 = server
					.retrieveObjects(docList2);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result42);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Collection then primitive int; collection returned.
		case 72: // retrieveObjects(com.ibm.mm.sdk.common.dkCollection, int)
		{
			com.ibm.mm.sdk.common.dkCollection docList2;
			int flag3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				docList2 = (com.ibm.mm.sdk.common.dkCollection) in
						.readObject();
				flag3 = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkCollection $result43 = server
					.retrieveObjects(docList2, flag3);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result43);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Collection then DKNVPair array, held here in opts3; collection returned.
		case 73: // retrieveObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])
		{
			com.ibm.mm.sdk.common.dkCollection docList2;
			com.ibm.mm.sdk.common.DKNVPair[] opts3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				docList2 = (com.ibm.mm.sdk.common.dkCollection) in
						.readObject();
				opts3 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			com.ibm.mm.sdk.common.dkCollection $result44 = server
					.retrieveObjects(docList2, opts3);
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result44);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// No arguments and no result; release, invoke, success header.
		case 74: // rollback()
			theCall.releaseInputStream();
			server.rollback();
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// The int comes first and the Object second, the reverse of the overloads that carry a
		// trailing int. The caller must write the primitive option id before the value object.
		case 75: // setOption(int, java.lang.Object)
		{
			int optionId2;
			java.lang.Object optionValue3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				optionId2 = in.readInt();
				optionValue3 = (java.lang.Object) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.setOption(optionId2, optionValue3);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// No arguments and no result, the same shape as commit and rollback.
		case 76: // startTransaction()
			theCall.releaseInputStream();
			server.startTransaction();
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// Reads the mapping name String; void.
		case 77: // unRegisterMapping(java.lang.String)
		{
			java.lang.String mappingName2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				mappingName2 = (java.lang.String) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.unRegisterMapping(mappingName2);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Reads one dkDataObject and updates through the server; nothing is written back.
		case 78: // updateObject(com.ibm.mm.sdk.common.dkDataObject)
		{
			com.ibm.mm.sdk.common.dkDataObject dataObj2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				dataObj2 = (com.ibm.mm.sdk.common.dkDataObject) in
						.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.updateObject(dataObj2);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Object then primitive int, as in the other flag-taking update, add, delete and retrieve
		// overloads.
		case 79: // updateObject(com.ibm.mm.sdk.common.dkDataObject, int)
		{
			com.ibm.mm.sdk.common.dkDataObject dataObj2;
			int flag3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				dataObj2 = (com.ibm.mm.sdk.common.dkDataObject) in
						.readObject();
				flag3 = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.updateObject(dataObj2, flag3);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Object then DKNVPair array; no result.
		case 80: // updateObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])
		{
			com.ibm.mm.sdk.common.dkDataObject dataObj2;
			com.ibm.mm.sdk.common.DKNVPair[] params3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				dataObj2 = (com.ibm.mm.sdk.common.dkDataObject) in
						.readObject();
				params3 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.updateObject(dataObj2, params3);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// One dkCollection in; void.
		case 81: // updateObjects(com.ibm.mm.sdk.common.dkCollection)
		{
			com.ibm.mm.sdk.common.dkCollection docList2;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				docList2 = (com.ibm.mm.sdk.common.dkCollection) in
						.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.updateObjects(docList2);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Collection then primitive int; void.
		case 82: // updateObjects(com.ibm.mm.sdk.common.dkCollection, int)
		{
			com.ibm.mm.sdk.common.dkCollection docList2;
			int flag3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				docList2 = (com.ibm.mm.sdk.common.dkCollection) in
						.readObject();
				flag3 = in.readInt();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.updateObjects(docList2, flag3);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// Collection then DKNVPair array; void.
		case 83: // updateObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])
		{
			com.ibm.mm.sdk.common.dkCollection docList2;
			com.ibm.mm.sdk.common.DKNVPair[] params3;
			try {
				java.io.ObjectInput in = theCall.getInputStream();
				docList2 = (com.ibm.mm.sdk.common.dkCollection) in
						.readObject();
				params3 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
			} catch (java.io.IOException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} catch (java.lang.ClassNotFoundException e) {
				throw new UnmarshalException("error unmarshalling arguments", e);
			} finally {
				theCall.releaseInputStream();
			}
			server.updateObjects(docList2, params3);
			try {
				theCall.getResultStream(true);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;
		}

		// The String result is written with writeObject under the unique name $result45.
		case 84: // userName()
			theCall.releaseInputStream();
			java.lang.String $result45 = server.userName();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeObject($result45);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// The short result is written with writeShort, so the caller must read exactly a two-byte
		// primitive.
		case 85: // validateConnection()
			theCall.releaseInputStream();
			short $result46 = server.validateConnection();
			try {
				java.io.ObjectOutput out = theCall.getResultStream(true);
				out.writeShort($result46);
			} catch (java.io.IOException e) {
				throw new java.rmi.MarshalException("error marshalling return",
						e);
			}
			break;

		// Reached only on the index path when opNum is 86 or more with a matching interface hash,
		// because the hash path yields only 0 to 85.
		default:
			throw new UnmarshalException("invalid method number");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.rmi.server.Skeleton#getOperations()
	 */
	public Operation[] getOperations() {
		// Returns a shallow copy, so a caller that replaces elements cannot change the shared
		// static table, although the Operation objects themselves are shared. Any Throwable is
		// passed through rethrow, which throws it unchanged.
		try {
			return (Operation[]) operations.clone();
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	// throws any exception from a method without a "throws" clause
	private static <T extends Throwable> RuntimeException rethrow(Throwable e)
			throws T {
		// The cast to the type parameter is erased at run time, so the original Throwable, checked
		// or not, is thrown without wrapping. The RuntimeException return type only lets callers
		// write throw rethrow(e) so the compiler sees the path end; the method never returns
		// normally.
		throw (T) e;
	}
}
