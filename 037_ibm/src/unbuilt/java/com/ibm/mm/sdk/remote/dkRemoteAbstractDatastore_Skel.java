/*
 * Receives remote calls aimed at a datastore on the server side and routes each one to the
 * matching method of dkRemoteAbstractDatastore. dispatch first settles which operation is meant.
 * When the caller sends a negative number, it looks up the method hash; otherwise it checks the
 * caller's interface hash and uses the number as given. It then casts the target, reads the
 * arguments from the call's input stream, releases that stream, invokes the datastore, and writes
 * the return value, or only a success header for void methods, to the result stream. The static
 * operations table, the hash chain and the switch cases share one index order, so position i in
 * each must describe the same method. getOperations hands out a copy of that table.
 */
package com.ibm.mm.sdk.remote;

public final class dkRemoteAbstractDatastore_Skel implements java.rmi.server.Skeleton
{
    /**
     * The index in this array is the operation number: entry 0 is addExtension and entry 85 is
     * validateConnection, and the hash chain and the switch in dispatch use the same numbering.
     * Overloads take separate consecutive slots; for example the three addObject forms sit at 1, 2
     * and 3. Inserting or reordering an entry therefore shifts every later number, and the change
     * must be mirrored in both places in dispatch. Array returns are written with the brackets
     * after the parameter list, as in listAvailableServices()[].
     */
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new java.rmi.server.Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("void clearCache()"),
	new java.rmi.server.Operation("void clearCache(int)"),
	new java.rmi.server.Operation("void commit()"),
	new java.rmi.server.Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"),
	new java.rmi.server.Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"),
	new java.rmi.server.Operation("java.lang.String datastoreName()"),
	new java.rmi.server.Operation("java.lang.String datastoreType()"),
	new java.rmi.server.Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new java.rmi.server.Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new java.rmi.server.Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new java.rmi.server.Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new java.rmi.server.Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new java.rmi.server.Operation("void deleteObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new java.rmi.server.Operation("void destroy()"),
	new java.rmi.server.Operation("void disconnect()"),
	new java.rmi.server.Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"),
	new java.rmi.server.Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"),
	new java.rmi.server.Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)"),
	new java.rmi.server.Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.DKCQExpr, int)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkQuery, int)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearchTemplate, int)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], int)"),
	new java.rmi.server.Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"),
	new java.rmi.server.Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"),
	new java.rmi.server.Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.dkCallback)"),
	new java.rmi.server.Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"),
	new java.rmi.server.Operation("int getClientId()"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"),
	new java.rmi.server.Operation("java.lang.Object getOption(int)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
	new java.rmi.server.Operation("boolean isConnected()"),
	new java.rmi.server.Operation("java.lang.String listAvailableServices()[]"),
	new java.rmi.server.Operation("java.lang.String listDataSourceNames()[]"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
	new java.rmi.server.Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"),
	new java.rmi.server.Operation("java.lang.String listEntityNames()[]"),
	new java.rmi.server.Operation("java.lang.String listExtensionNames()[]"),
	new java.rmi.server.Operation("java.lang.String listMappingNames()[]"),
	new java.rmi.server.Operation("java.lang.Object listSchema()"),
	new java.rmi.server.Operation("java.lang.Object listSchemaAttributes(java.lang.String)"),
	new java.rmi.server.Operation("java.lang.String listSearchTemplateNames()[]"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listSearchTemplates()"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"),
	new java.rmi.server.Operation("java.lang.String listSearchableEntityNames()[]"),
	new java.rmi.server.Operation("java.lang.Object listServers()"),
	new java.rmi.server.Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"),
	new java.rmi.server.Operation("void removeExtension(java.lang.String)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new java.rmi.server.Operation("com.ibm.mm.sdk.common.dkCollection retrieveObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new java.rmi.server.Operation("void rollback()"),
	new java.rmi.server.Operation("void setOption(int, java.lang.Object)"),
	new java.rmi.server.Operation("void startTransaction()"),
	new java.rmi.server.Operation("void unRegisterMapping(java.lang.String)"),
	new java.rmi.server.Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new java.rmi.server.Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, int)"),
	new java.rmi.server.Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])"),
	new java.rmi.server.Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection)"),
	new java.rmi.server.Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, int)"),
	new java.rmi.server.Operation("void updateObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])"),
	new java.rmi.server.Operation("java.lang.String userName()"),
	new java.rmi.server.Operation("short validateConnection()")
    };
    
    /**
     * A caller that sends a non-negative opnum must send this exact value as its hash, or dispatch
     * rejects the call. This keeps a caller built against a different method list from using
     * indexes that no longer line up with the operations table above.
     */
    private static final long interfaceHash = -4823214502427824215L;
    
    /**
     * Handles one incoming call. obj is the exported datastore, theCall carries the marshalled
     * arguments and receives the reply, and opnum selects the method when it is zero or more. hash
     * either picks the method, when opnum is negative, or must equal interfaceHash. Exceptions
     * thrown by the datastore method are not caught here and leave through the throws clause. Only
     * marshalling failures are converted: UnmarshalException for arguments, MarshalException for
     * return values.
     */
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
	throws java.lang.Exception
    {
	// a negative operation number means the method is identified by its hash
	if (opnum < 0) {
	    // Each branch compares the caller's hash with one constant and replaces opnum with the
	    // matching table index; this first one selects operations[0], addExtension. For example, a
	    // call with any negative opnum and hash 8823308749457537151L leaves this chain with opnum
	    // 1 and runs the single-argument addObject in case 1.
	    if (hash == 1628064864906356638L) {
		opnum = 0;
	    } else if (hash == 8823308749457537151L) {
		opnum = 1;
	    } else if (hash == 9026311532500015304L) {
		opnum = 2;
	    } else if (hash == -9051609397960448980L) {
		opnum = 3;
	    } else if (hash == 5601098087407414047L) {
		opnum = 4;
	    } else if (hash == -5443625030856726582L) {
		opnum = 5;
	    } else if (hash == 7234465231134047488L) {
		opnum = 6;
	    } else if (hash == -8413394035692197015L) {
		// changePassword maps to 7. The two clearCache overloads that follow have distinct hashes
		// and land on 8 and 9, so on this path overloads with the same name are told apart only by
		// their hash.
		opnum = 7;
	    } else if (hash == 8178369660667551995L) {
		opnum = 8;
	    } else if (hash == -4168827863999655139L) {
		opnum = 9;
	    } else if (hash == 8461082169793485964L) {
		opnum = 10;
	    } else if (hash == -3884117110797671062L) {
		// Slots 11 to 13 are the connect group: 11 for the four-string connect, and 12 and 13 for
		// the connectWithCredential overloads with three and five parameters.
		opnum = 11;
	    } else if (hash == -7576016364425271154L) {
		opnum = 12;
	    } else if (hash == -2368753447868518916L) {
		opnum = 13;
	    } else if (hash == 7654325122654606254L) {
		opnum = 14;
	    } else if (hash == -4443337233316546506L) {
		opnum = 15;
	    } else if (hash == -7668177686710226311L) {
		opnum = 16;
	    } else if (hash == -3226812685792682254L) {
		opnum = 17;
	    } else if (hash == -6809741981394435736L) {
		opnum = 18;
	    } else if (hash == 6580713408917705078L) {
		opnum = 19;
	    } else if (hash == -432215258384019030L) {
		opnum = 20;
	    } else if (hash == -4897349919443472508L) {
		opnum = 21;
	    } else if (hash == -4049670275465301404L) {
		opnum = 22;
	    } else if (hash == -8472202775001155342L) {
		opnum = 23;
	    } else if (hash == 5225747915283510399L) {
		opnum = 24;
	    } else if (hash == -6002769492855575219L) {
		opnum = 25;
	    } else if (hash == 6280345208693146257L) {
		opnum = 26;
	    } else if (hash == 6818594404755407126L) {
		opnum = 27;
	    } else if (hash == 306233591116227310L) {
		// From here to opnum 32 the chain covers disconnect and the four evaluate overloads. The
		// order follows the operations table row by row, not any grouping by return type.
		opnum = 28;
	    } else if (hash == -4901538783593599555L) {
		opnum = 29;
	    } else if (hash == 3192171081531551237L) {
		opnum = 30;
	    } else if (hash == -5034074103371764952L) {
		opnum = 31;
	    } else if (hash == -6986839210583505971L) {
		// Opnums 33 to 39 are the seven execute overloads and 40 to 43 the four
		// executeWithCallback overloads, in the same sequence as their table rows.
		opnum = 32;
	    } else if (hash == 5863679754955943341L) {
		opnum = 33;
	    } else if (hash == -6305371228731611792L) {
		opnum = 34;
	    } else if (hash == 1775306064858119762L) {
		opnum = 35;
	    } else if (hash == 1745938496414088308L) {
		opnum = 36;
	    } else if (hash == -160737874052562587L) {
		opnum = 37;
	    } else if (hash == 6500746228662190406L) {
		opnum = 38;
	    } else if (hash == -4078169147429399314L) {
		opnum = 39;
	    } else if (hash == 7547717533975100110L) {
		opnum = 40;
	    } else if (hash == -6133320382099828962L) {
		opnum = 41;
	    } else if (hash == 7816368286532135724L) {
		opnum = 42;
	    } else if (hash == 7671138173994978221L) {
		opnum = 43;
	    } else if (hash == -4039637491932189335L) {
		opnum = 44;
	    } else if (hash == -1202369462260886465L) {
		opnum = 45;
	    } else if (hash == -493920700691296658L) {
		opnum = 46;
	    } else if (hash == 7518448976781376532L) {
		opnum = 47;
	    } else if (hash == -340116417601111574L) {
		opnum = 48;
	    } else if (hash == -6715212809260116089L) {
		// Opnum 49 is isConnected, whose case writes a primitive boolean. Opnums 50 to 65 are the
		// listing methods, from listAvailableServices through listServers.
		opnum = 49;
	    } else if (hash == -2734165739369276353L) {
		opnum = 50;
	    } else if (hash == -1884200969057569290L) {
		opnum = 51;
	    } else if (hash == 214140621412041776L) {
		opnum = 52;
	    } else if (hash == 2204266883336753659L) {
		opnum = 53;
	    } else if (hash == -5885240798136887466L) {
		opnum = 54;
	    } else if (hash == -5748299266843041163L) {
		opnum = 55;
	    } else if (hash == -4808309470302790461L) {
		opnum = 56;
	    } else if (hash == -1687122459112218537L) {
		opnum = 57;
	    } else if (hash == -5978640827947243438L) {
		opnum = 58;
	    } else if (hash == -3101341464165937253L) {
		opnum = 59;
	    } else if (hash == -4736182412896458274L) {
		opnum = 60;
	    } else if (hash == -4934484204307462752L) {
		opnum = 61;
	    } else if (hash == -4971974980967027254L) {
		opnum = 62;
	    } else if (hash == -5672096548828673490L) {
		opnum = 63;
	    } else if (hash == -35418676746941602L) {
		opnum = 64;
	    } else if (hash == -7203008526544544644L) {
		opnum = 65;
	    } else if (hash == 5128619204957764184L) {
		opnum = 66;
	    } else if (hash == -2243322018182452874L) {
		opnum = 67;
	    } else if (hash == 7936705979453410986L) {
		opnum = 68;
	    } else if (hash == 2551109732022887951L) {
		// Opnums 68 to 70 are the three retrieveObject forms; 69 is the form taking an int and 70
		// the form taking a DKNVPair array.
		opnum = 69;
	    } else if (hash == -8634638120072081379L) {
		opnum = 70;
	    } else if (hash == 6622100160043050303L) {
		opnum = 71;
	    } else if (hash == -8305601308576340825L) {
		opnum = 72;
	    } else if (hash == -1207760462405807602L) {
		opnum = 73;
	    } else if (hash == -2202008398766919932L) {
		opnum = 74;
	    } else if (hash == -1434431034421719390L) {
		opnum = 75;
	    } else if (hash == 4139808456167499104L) {
		opnum = 76;
	    } else if (hash == -1504635005178164843L) {
		opnum = 77;
	    } else if (hash == 8167188795919223715L) {
		opnum = 78;
	    } else if (hash == -2173047490539352228L) {
		opnum = 79;
	    } else if (hash == 4613273546172382553L) {
		// From 78 to 83 the chain covers updateObject and updateObjects, each with no option, an
		// int option or a DKNVPair array, in the same order as the add, delete and retrieve
		// groups.
		opnum = 80;
	    } else if (hash == 2728308295424462561L) {
		opnum = 81;
	    } else if (hash == -4260641211632624088L) {
		opnum = 82;
	    } else if (hash == 1146890299664286796L) {
		opnum = 83;
	    } else if (hash == -6055393106459378575L) {
		opnum = 84;
	    } else if (hash == -7810095544839987513L) {
		// The last known hash selects 85, validateConnection, the final table entry. Any hash not
		// listed falls through to the else below.
		opnum = 85;
	    } else {
		// An unrecognised hash aborts before the cast and before any argument is read, so no
		// datastore method runs for that call.
		throw new java.rmi.UnmarshalException("invalid method hash");
	    }
	} else {
	    // With a non-negative opnum the number is taken at face value and only the hash for the
	    // whole interface is checked. A number above 85 passes this test and is rejected later by
	    // the switch default.
	    if (hash != interfaceHash)
		throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	}
	
	// The runtime passes the target as plain Remote, so a cast is needed before any datastore
	// method can be called. If obj is not a dkRemoteAbstractDatastore, the cast throws
	// ClassCastException before any argument stream is opened.
	dkRemoteAbstractDatastore server = (dkRemoteAbstractDatastore) obj;
	// Each numbered case follows one shape: read the arguments in declared order, release the
	// input stream, call the datastore, then open the result stream with true to mark a normal
	// return and write the value, if any. The read order must match the order in which the caller
	// wrote the arguments; otherwise values land in the wrong parameters or a cast fails with
	// ClassCastException.
	switch (opnum) {
	// addExtension(String, dkExtension): the name is read before the extension object, the same
	// order as the signature in operations[0]. The method is void, so the reply carries nothing
	// after the success header.
	case 0:
	    {
		java.lang.String $param_String_1;
		com.ibm.mm.sdk.common.dkExtension $param_dkExtension_2;
		try {
		    // readObject may return null, and casting null succeeds, so a null sent by the caller
		    // reaches the datastore method unchanged rather than being rejected here.
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_dkExtension_2 = (com.ibm.mm.sdk.common.dkExtension) in.readObject();
		} catch (java.io.IOException ex) {
		    // Stream errors during argument reading are reported as UnmarshalException with the
		    // original cause attached. This keeps bad input apart from failures raised inside the
		    // datastore, which are not wrapped.
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    // ClassNotFoundException arises when the incoming bytes name a class the server cannot
		    // load; it is folded into the same UnmarshalException message as a stream error.
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    // Releasing in finally frees the input side whether reading succeeded or threw, and it
		    // happens before the datastore call rather than after it.
		    theCall.releaseInputStream();
		}
		// If the datastore method throws, the exception propagates out of dispatch before any
		// result stream has been opened here.
		server.addExtension($param_String_1, $param_dkExtension_2);
		try {
		    // Passing true marks a normal completion. For a void method this header is the whole
		    // reply; the returned stream is not written to.
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    // By this point the datastore method has already run, so a failure to send the reply
		    // reaches the caller as MarshalException even though the operation's effects remain in
		    // place.
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Single-argument addObject: one dkDataObject comes in, and the dkDataObject the datastore
	// returns is sent back whole with writeObject. The reply carries the returned value, not the
	// argument that was received.
	case 1:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkDataObject $result = server.addObject($param_dkDataObject_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    // If the returned object, or anything it references, cannot be serialised, writeObject
		    // throws an IOException subclass, which the catch below turns into MarshalException.
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// addObject with an int option. The object is read first and the int second with readInt,
	// which consumes four raw bytes; reading them in the other order would misread the stream.
	case 2:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		int $param_int_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		    // A primitive is read directly rather than through readObject, so the caller must have
		    // written it with writeInt, not as a boxed Integer.
		    $param_int_2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkDataObject $result = server.addObject($param_dkDataObject_1, $param_int_2);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// addObject with a DKNVPair[] option list. The whole array arrives as one object, so a null
	// array or an array of any length is passed through exactly as sent.
	case 3:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		    $param_arrayOf_DKNVPair_2 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkDataObject $result = server.addObject($param_dkDataObject_1, $param_arrayOf_DKNVPair_2);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// addObjects for a whole dkCollection. The reply carries the collection the datastore returns,
	// serialised as one object graph.
	case 4:
	    {
		com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkCollection_1 = (com.ibm.mm.sdk.common.dkCollection) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkCollection $result = server.addObjects($param_dkCollection_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Collection form with an int option, read after the collection as in case 2.
	case 5:
	    {
		com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1;
		int $param_int_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkCollection_1 = (com.ibm.mm.sdk.common.dkCollection) in.readObject();
		    $param_int_2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkCollection $result = server.addObjects($param_dkCollection_1, $param_int_2);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Collection form with a DKNVPair array of options, the counterpart of case 3 for a
	// dkCollection.
	case 6:
	    {
		com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1;
		com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkCollection_1 = (com.ibm.mm.sdk.common.dkCollection) in.readObject();
		    $param_arrayOf_DKNVPair_2 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkCollection $result = server.addObjects($param_dkCollection_1, $param_arrayOf_DKNVPair_2);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// changePassword takes three strings, read in order. They are not checked here, so any
	// validation of their content is up to the datastore method.
	case 7:
	    {
		java.lang.String $param_String_1;
		java.lang.String $param_String_2;
		java.lang.String $param_String_3;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_String_2 = (java.lang.String) in.readObject();
		    $param_String_3 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.changePassword($param_String_1, $param_String_2, $param_String_3);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// clearCache with no arguments: there is nothing to read, so the input stream is released at
	// once. The case has no braces because it declares no local variables.
	case 8:
	    theCall.releaseInputStream();
	    server.clearCache();
	    try {
		theCall.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	    
	// clearCache(int) reads only a primitive. readInt cannot raise ClassNotFoundException, so
	// there is no catch for it here; Java rejects a catch for a checked exception that the try
	// block cannot throw.
	case 9:
	    {
		int $param_int_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_int_1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.clearCache($param_int_1);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// commit takes no arguments and returns nothing. Like the other void cases without arguments,
	// it releases input, calls through and sends only the success header.
	case 10:
	    theCall.releaseInputStream();
	    server.commit();
	    try {
		theCall.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	    
	// connect with four strings, read in declared order. A null for any of them arrives as null
	// and is handed on as is.
	case 11:
	    {
		java.lang.String $param_String_1;
		java.lang.String $param_String_2;
		java.lang.String $param_String_3;
		java.lang.String $param_String_4;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_String_2 = (java.lang.String) in.readObject();
		    $param_String_3 = (java.lang.String) in.readObject();
		    $param_String_4 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.connect($param_String_1, $param_String_2, $param_String_3, $param_String_4);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Three-parameter connectWithCredential. A DKAuthenticationData object sits between the two
	// strings, so the read sequence string, object, string must match the sender.
	case 12:
	    {
		java.lang.String $param_String_1;
		com.ibm.mm.sdk.common.DKAuthenticationData $param_DKAuthenticationData_2;
		java.lang.String $param_String_3;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_DKAuthenticationData_2 = (com.ibm.mm.sdk.common.DKAuthenticationData) in.readObject();
		    $param_String_3 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.connectWithCredential($param_String_1, $param_DKAuthenticationData_2, $param_String_3);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Five-parameter connectWithCredential: the same leading three values as case 12 plus two more
	// strings. The separate opnum keeps the two overloads apart.
	case 13:
	    {
		java.lang.String $param_String_1;
		com.ibm.mm.sdk.common.DKAuthenticationData $param_DKAuthenticationData_2;
		java.lang.String $param_String_3;
		java.lang.String $param_String_4;
		java.lang.String $param_String_5;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_DKAuthenticationData_2 = (com.ibm.mm.sdk.common.DKAuthenticationData) in.readObject();
		    $param_String_3 = (java.lang.String) in.readObject();
		    $param_String_4 = (java.lang.String) in.readObject();
		    $param_String_5 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.connectWithCredential($param_String_1, $param_DKAuthenticationData_2, $param_String_3, $param_String_4, $param_String_5);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// connection() needs no input; the DKHandle it returns is written with writeObject.
	case 14:
	    {
		theCall.releaseInputStream();
		com.ibm.mm.sdk.common.DKHandle $result = server.connection();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// createDDO reads a String and then an int, and the DKDDO it returns is serialised back as the
	// reply.
	case 15:
	    {
		java.lang.String $param_String_1;
		int $param_int_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_int_2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.DKDDO $result = server.createDDO($param_String_1, $param_int_2);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// createQuery from a DKCQExpr, returning the dkQuery the datastore builds.
	case 16:
	    {
		com.ibm.mm.sdk.common.DKCQExpr $param_DKCQExpr_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_DKCQExpr_1 = (com.ibm.mm.sdk.common.DKCQExpr) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkQuery $result = server.createQuery($param_DKCQExpr_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Second createQuery form: String, short, DKNVPair[]. The short is read with readShort between
	// two objects, so it takes exactly two bytes in the stream, and the sender must write it with
	// writeShort.
	case 17:
	    {
		java.lang.String $param_String_1;
		short $param_short_2;
		com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_3;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_short_2 = in.readShort();
		    $param_arrayOf_DKNVPair_3 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkQuery $result = server.createQuery($param_String_1, $param_short_2, $param_arrayOf_DKNVPair_3);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// datastoreDef takes no input; the returned definition object goes back through writeObject.
	case 18:
	    {
		theCall.releaseInputStream();
		com.ibm.mm.sdk.common.dkDatastoreDef $result = server.datastoreDef();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// datastoreName returns a String; a null name is written as a null reference, not as an error.
	case 19:
	    {
		theCall.releaseInputStream();
		java.lang.String $result = server.datastoreName();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// datastoreType, the same pattern as case 19 with a different accessor.
	case 20:
	    {
		theCall.releaseInputStream();
		java.lang.String $result = server.datastoreType();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Single-argument deleteObject. It is void, so the reply is only the success header, sent
	// after the deletion call returns.
	case 21:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.deleteObject($param_dkDataObject_1);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// deleteObject with an int option, read after the object.
	case 22:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		int $param_int_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		    $param_int_2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.deleteObject($param_dkDataObject_1, $param_int_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// deleteObject with a DKNVPair array of options, passed on as a single deserialised array.
	case 23:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		    $param_arrayOf_DKNVPair_2 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.deleteObject($param_dkDataObject_1, $param_arrayOf_DKNVPair_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// deleteObjects for a whole collection, with no return value.
	case 24:
	    {
		com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkCollection_1 = (com.ibm.mm.sdk.common.dkCollection) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.deleteObjects($param_dkCollection_1);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// deleteObjects with an int option. Cases 24 to 26 mirror 21 to 23, with a collection in place
	// of a single object.
	case 25:
	    {
		com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1;
		int $param_int_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkCollection_1 = (com.ibm.mm.sdk.common.dkCollection) in.readObject();
		    $param_int_2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.deleteObjects($param_dkCollection_1, $param_int_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// deleteObjects with a DKNVPair array of options, read after the collection.
	case 26:
	    {
		com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1;
		com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkCollection_1 = (com.ibm.mm.sdk.common.dkCollection) in.readObject();
		    $param_arrayOf_DKNVPair_2 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.deleteObjects($param_dkCollection_1, $param_arrayOf_DKNVPair_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// destroy takes and returns nothing, but the success header is still sent once the call
	// completes, so the caller learns that it finished.
	case 27:
	    theCall.releaseInputStream();
	    server.destroy();
	    try {
		theCall.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	    
	// disconnect follows the same pattern. If it throws, the exception leaves dispatch and the
	// header below is never requested.
	case 28:
	    theCall.releaseInputStream();
	    server.disconnect();
	    try {
		theCall.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	    
	// evaluate on a DKCQExpr. The declared return type is Object, so whatever the datastore
	// returns is written as is and must be serialisable to reach the caller.
	case 29:
	    {
		com.ibm.mm.sdk.common.DKCQExpr $param_DKCQExpr_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_DKCQExpr_1 = (com.ibm.mm.sdk.common.DKCQExpr) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		java.lang.Object $result = server.evaluate($param_DKCQExpr_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// evaluate on a prepared dkQuery, written back the same way as case 29.
	case 30:
	    {
		com.ibm.mm.sdk.common.dkQuery $param_dkQuery_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkQuery_1 = (com.ibm.mm.sdk.common.dkQuery) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		java.lang.Object $result = server.evaluate($param_dkQuery_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// evaluate on a dkSearchTemplate; only the argument type differs from cases 29 and 30.
	case 31:
	    {
		com.ibm.mm.sdk.common.dkSearchTemplate $param_dkSearchTemplate_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkSearchTemplate_1 = (com.ibm.mm.sdk.common.dkSearchTemplate) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		java.lang.Object $result = server.evaluate($param_dkSearchTemplate_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// evaluate from a String, short and DKNVPair[], read in that order as in case 17.
	case 32:
	    {
		java.lang.String $param_String_1;
		short $param_short_2;
		com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_3;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_short_2 = in.readShort();
		    $param_arrayOf_DKNVPair_3 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		java.lang.Object $result = server.evaluate($param_String_1, $param_short_2, $param_arrayOf_DKNVPair_3);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Single-argument execute on a DKCQExpr, returning a dkRemoteResultSetCursor.
	case 33:
	    {
		com.ibm.mm.sdk.common.DKCQExpr $param_DKCQExpr_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_DKCQExpr_1 = (com.ibm.mm.sdk.common.DKCQExpr) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.remote.dkRemoteResultSetCursor $result = server.execute($param_DKCQExpr_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// execute with an extra int. This overload's declared return type is dkRemoteRSCursor rather
	// than dkRemoteResultSetCursor, and $result is typed to match.
	case 34:
	    {
		com.ibm.mm.sdk.common.DKCQExpr $param_DKCQExpr_1;
		int $param_int_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_DKCQExpr_1 = (com.ibm.mm.sdk.common.DKCQExpr) in.readObject();
		    $param_int_2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.remote.dkRemoteRSCursor $result = server.execute($param_DKCQExpr_1, $param_int_2);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// execute on a dkQuery, returning dkRemoteResultSetCursor like case 33.
	case 35:
	    {
		com.ibm.mm.sdk.common.dkQuery $param_dkQuery_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkQuery_1 = (com.ibm.mm.sdk.common.dkQuery) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.remote.dkRemoteResultSetCursor $result = server.execute($param_dkQuery_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// execute on a dkQuery with an int, returning dkRemoteRSCursor like case 34.
	case 36:
	    {
		com.ibm.mm.sdk.common.dkQuery $param_dkQuery_1;
		int $param_int_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkQuery_1 = (com.ibm.mm.sdk.common.dkQuery) in.readObject();
		    $param_int_2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.remote.dkRemoteRSCursor $result = server.execute($param_dkQuery_1, $param_int_2);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// execute on a dkSearchTemplate with an int. The table has no one-argument search-template
	// execute, so this is the only template form.
	case 37:
	    {
		com.ibm.mm.sdk.common.dkSearchTemplate $param_dkSearchTemplate_1;
		int $param_int_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkSearchTemplate_1 = (com.ibm.mm.sdk.common.dkSearchTemplate) in.readObject();
		    $param_int_2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.remote.dkRemoteRSCursor $result = server.execute($param_dkSearchTemplate_1, $param_int_2);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// execute from a String, short and DKNVPair[], returning dkRemoteResultSetCursor.
	case 38:
	    {
		java.lang.String $param_String_1;
		short $param_short_2;
		com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_3;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_short_2 = in.readShort();
		    $param_arrayOf_DKNVPair_3 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.remote.dkRemoteResultSetCursor $result = server.execute($param_String_1, $param_short_2, $param_arrayOf_DKNVPair_3);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Four-argument execute. The int comes last, after the DKNVPair array, so the read sequence
	// object, short, object, int must be kept.
	case 39:
	    {
		java.lang.String $param_String_1;
		short $param_short_2;
		com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_3;
		int $param_int_4;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_short_2 = in.readShort();
		    $param_arrayOf_DKNVPair_3 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
		    $param_int_4 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.remote.dkRemoteRSCursor $result = server.execute($param_String_1, $param_short_2, $param_arrayOf_DKNVPair_3, $param_int_4);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// executeWithCallback on a DKCQExpr, with a dkCallback object read second. The call is void,
	// so only the success header goes back.
	case 40:
	    {
		com.ibm.mm.sdk.common.DKCQExpr $param_DKCQExpr_1;
		com.ibm.mm.sdk.common.dkCallback $param_dkCallback_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_DKCQExpr_1 = (com.ibm.mm.sdk.common.DKCQExpr) in.readObject();
		    // The callback arrives through the same readObject path as any other argument; the
		    // datastore method receives the deserialised object.
		    $param_dkCallback_2 = (com.ibm.mm.sdk.common.dkCallback) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.executeWithCallback($param_DKCQExpr_1, $param_dkCallback_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// executeWithCallback on a dkQuery, the callback again read after the query.
	case 41:
	    {
		com.ibm.mm.sdk.common.dkQuery $param_dkQuery_1;
		com.ibm.mm.sdk.common.dkCallback $param_dkCallback_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkQuery_1 = (com.ibm.mm.sdk.common.dkQuery) in.readObject();
		    $param_dkCallback_2 = (com.ibm.mm.sdk.common.dkCallback) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.executeWithCallback($param_dkQuery_1, $param_dkCallback_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// executeWithCallback on a dkSearchTemplate.
	case 42:
	    {
		com.ibm.mm.sdk.common.dkSearchTemplate $param_dkSearchTemplate_1;
		com.ibm.mm.sdk.common.dkCallback $param_dkCallback_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkSearchTemplate_1 = (com.ibm.mm.sdk.common.dkSearchTemplate) in.readObject();
		    $param_dkCallback_2 = (com.ibm.mm.sdk.common.dkCallback) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.executeWithCallback($param_dkSearchTemplate_1, $param_dkCallback_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Four-argument executeWithCallback: String, short, DKNVPair[], then the callback, in that
	// exact order.
	case 43:
	    {
		java.lang.String $param_String_1;
		short $param_short_2;
		com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_3;
		com.ibm.mm.sdk.common.dkCallback $param_dkCallback_4;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		    $param_short_2 = in.readShort();
		    $param_arrayOf_DKNVPair_3 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
		    $param_dkCallback_4 = (com.ibm.mm.sdk.common.dkCallback) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.executeWithCallback($param_String_1, $param_short_2, $param_arrayOf_DKNVPair_3, $param_dkCallback_4);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// getClientId returns a primitive int, so the value is written with writeInt and no object is
	// created for it.
	case 44:
	    {
		theCall.releaseInputStream();
		int $result = server.getClientId();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    // The receiving side must read this with readInt; writeObject is used only for
		    // reference results.
		    out.writeInt($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// getExtension looks an extension up by name. A null return is sent back as a null reference.
	case 45:
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkExtension $result = server.getExtension($param_String_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// getMapping by name, returning a dkSchemaMapping.
	case 46:
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkSchemaMapping $result = server.getMapping($param_String_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// getOption(int) reads only an int, so, as in case 9, only IOException is caught around the
	// read.
	case 47:
	    {
		int $param_int_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_int_1 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		java.lang.Object $result = server.getOption($param_int_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    // Option values are untyped. A returned value that cannot be serialised fails here and
		    // becomes MarshalException after getOption has already run.
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// handle(String) returns a DKHandle, serialised like the one from case 14.
	case 48:
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.DKHandle $result = server.handle($param_String_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// isConnected takes no input and returns a primitive boolean.
	case 49:
	    {
		theCall.releaseInputStream();
		boolean $result = server.isConnected();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    // writeBoolean sends a single byte rather than an object, so the reader must use
		    // readBoolean.
		    out.writeBoolean($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listAvailableServices returns String[], sent as a single array object; null or empty arrays
	// pass through unchanged.
	case 50:
	    {
		theCall.releaseInputStream();
		java.lang.String[] $result = server.listAvailableServices();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listDataSourceNames, another String[] result with no arguments.
	case 51:
	    {
		theCall.releaseInputStream();
		java.lang.String[] $result = server.listDataSourceNames();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listDataSources returns a dkCollection rather than names.
	case 52:
	    {
		theCall.releaseInputStream();
		com.ibm.mm.sdk.common.dkCollection $result = server.listDataSources();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listEntities returns a dkCollection, written whole.
	case 53:
	    {
		theCall.releaseInputStream();
		com.ibm.mm.sdk.common.dkCollection $result = server.listEntities();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listEntityAttrNames reads one String naming the entity and returns a String[].
	case 54:
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		java.lang.String[] $result = server.listEntityAttrNames($param_String_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listEntityAttrs reads an entity name and returns a dkCollection.
	case 55:
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkCollection $result = server.listEntityAttrs($param_String_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listEntityNames takes no arguments and returns String[].
	case 56:
	    {
		theCall.releaseInputStream();
		java.lang.String[] $result = server.listEntityNames();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listExtensionNames returns String[]; there are no arguments to read.
	case 57:
	    {
		theCall.releaseInputStream();
		java.lang.String[] $result = server.listExtensionNames();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listMappingNames returns String[]; the input is released without reading.
	case 58:
	    {
		theCall.releaseInputStream();
		java.lang.String[] $result = server.listMappingNames();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listSchema returns Object, written as is.
	case 59:
	    {
		theCall.releaseInputStream();
		java.lang.Object $result = server.listSchema();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listSchemaAttributes reads a single String and returns an untyped Object.
	case 60:
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		java.lang.Object $result = server.listSchemaAttributes($param_String_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listSearchTemplateNames returns String[].
	case 61:
	    {
		theCall.releaseInputStream();
		java.lang.String[] $result = server.listSearchTemplateNames();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listSearchTemplates returns a dkCollection.
	case 62:
	    {
		theCall.releaseInputStream();
		com.ibm.mm.sdk.common.dkCollection $result = server.listSearchTemplates();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listSearchableEntities returns a dkCollection.
	case 63:
	    {
		theCall.releaseInputStream();
		com.ibm.mm.sdk.common.dkCollection $result = server.listSearchableEntities();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listSearchableEntityNames returns String[].
	case 64:
	    {
		theCall.releaseInputStream();
		java.lang.String[] $result = server.listSearchableEntityNames();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// listServers returns an untyped Object, the last of the listing operations in table order.
	case 65:
	    {
		theCall.releaseInputStream();
		java.lang.Object $result = server.listServers();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// registerMapping takes a single DKNVPair, not an array as in the option overloads, and
	// returns a String.
	case 66:
	    {
		com.ibm.mm.sdk.common.DKNVPair $param_DKNVPair_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_DKNVPair_1 = (com.ibm.mm.sdk.common.DKNVPair) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		java.lang.String $result = server.registerMapping($param_DKNVPair_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// removeExtension reads the extension name and returns nothing.
	case 67:
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.removeExtension($param_String_1);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Single-argument retrieveObject. The reply is whatever dkDataObject the datastore returns,
	// serialised in full.
	case 68:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkDataObject $result = server.retrieveObject($param_dkDataObject_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// retrieveObject with an int option read after the object.
	case 69:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		int $param_int_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		    $param_int_2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkDataObject $result = server.retrieveObject($param_dkDataObject_1, $param_int_2);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// retrieveObject with a DKNVPair array of options.
	case 70:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		    $param_arrayOf_DKNVPair_2 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkDataObject $result = server.retrieveObject($param_dkDataObject_1, $param_arrayOf_DKNVPair_2);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// retrieveObjects for a collection, returning the collection the datastore produces.
	case 71:
	    {
		com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkCollection_1 = (com.ibm.mm.sdk.common.dkCollection) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkCollection $result = server.retrieveObjects($param_dkCollection_1);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// retrieveObjects with an int option.
	case 72:
	    {
		com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1;
		int $param_int_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkCollection_1 = (com.ibm.mm.sdk.common.dkCollection) in.readObject();
		    $param_int_2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkCollection $result = server.retrieveObjects($param_dkCollection_1, $param_int_2);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// retrieveObjects with a DKNVPair array of options.
	case 73:
	    {
		com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1;
		com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkCollection_1 = (com.ibm.mm.sdk.common.dkCollection) in.readObject();
		    $param_arrayOf_DKNVPair_2 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		com.ibm.mm.sdk.common.dkCollection $result = server.retrieveObjects($param_dkCollection_1, $param_arrayOf_DKNVPair_2);
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// rollback takes and returns nothing, following the same steps as commit in case 10.
	case 74:
	    theCall.releaseInputStream();
	    server.rollback();
	    try {
		theCall.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	    
	// setOption reads the int first and then the value object, the reverse of most cases, which
	// start with an object. The sender must follow the same order.
	case 75:
	    {
		int $param_int_1;
		java.lang.Object $param_Object_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_int_1 = in.readInt();
		    // The cast to Object cannot fail; it only restates the declared type.
		    $param_Object_2 = (java.lang.Object) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.setOption($param_int_1, $param_Object_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// startTransaction takes and returns nothing.
	case 76:
	    theCall.releaseInputStream();
	    server.startTransaction();
	    try {
		theCall.getResultStream(true);
	    } catch (java.io.IOException ex) {
		throw new java.rmi.MarshalException("error marshalling return", ex);
	    }
	    break;
	    
	// unRegisterMapping reads one String name; there is no return value.
	case 77:
	    {
		java.lang.String $param_String_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_String_1 = (java.lang.String) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.unRegisterMapping($param_String_1);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Single-argument updateObject, void, so only the success header follows.
	case 78:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.updateObject($param_dkDataObject_1);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// updateObject with an int option.
	case 79:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		int $param_int_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		    $param_int_2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.updateObject($param_dkDataObject_1, $param_int_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// updateObject with a DKNVPair array of options.
	case 80:
	    {
		com.ibm.mm.sdk.common.dkDataObject $param_dkDataObject_1;
		com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkDataObject_1 = (com.ibm.mm.sdk.common.dkDataObject) in.readObject();
		    $param_arrayOf_DKNVPair_2 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.updateObject($param_dkDataObject_1, $param_arrayOf_DKNVPair_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// updateObjects for a whole collection.
	case 81:
	    {
		com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkCollection_1 = (com.ibm.mm.sdk.common.dkCollection) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.updateObjects($param_dkCollection_1);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// updateObjects with an int option, read after the collection.
	case 82:
	    {
		com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1;
		int $param_int_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkCollection_1 = (com.ibm.mm.sdk.common.dkCollection) in.readObject();
		    $param_int_2 = in.readInt();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.updateObjects($param_dkCollection_1, $param_int_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// updateObjects with a DKNVPair array of options, the last of the collection overloads.
	case 83:
	    {
		com.ibm.mm.sdk.common.dkCollection $param_dkCollection_1;
		com.ibm.mm.sdk.common.DKNVPair[] $param_arrayOf_DKNVPair_2;
		try {
		    java.io.ObjectInput in = theCall.getInputStream();
		    $param_dkCollection_1 = (com.ibm.mm.sdk.common.dkCollection) in.readObject();
		    $param_arrayOf_DKNVPair_2 = (com.ibm.mm.sdk.common.DKNVPair[]) in.readObject();
		} catch (java.io.IOException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} catch (java.lang.ClassNotFoundException ex) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", ex);
		} finally {
		    theCall.releaseInputStream();
		}
		server.updateObjects($param_dkCollection_1, $param_arrayOf_DKNVPair_2);
		try {
		    theCall.getResultStream(true);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// userName takes no input and returns a String, possibly null.
	case 84:
	    {
		theCall.releaseInputStream();
		java.lang.String $result = server.userName();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// validateConnection returns a primitive short.
	case 85:
	    {
		theCall.releaseInputStream();
		short $result = server.validateConnection();
		try {
		    java.io.ObjectOutput out = theCall.getResultStream(true);
		    // writeShort sends two bytes, so the reader must use readShort.
		    out.writeShort($result);
		} catch (java.io.IOException ex) {
		    throw new java.rmi.MarshalException("error marshalling return", ex);
		}
		break;
	    }
	    
	// Reached only through the non-negative path, for numbers above 85, because the hash chain
	// assigns only 0 to 85 and throws for any other hash.
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
    
    /**
     * Returns a copy of the table, so a caller that replaces entries in the returned array does
     * not change the shared static one.
     */
    public java.rmi.server.Operation[] getOperations()
    {
	// Array clone is shallow: the new array holds the same Operation objects as the original.
	return (java.rmi.server.Operation[]) operations.clone();
    }
}
