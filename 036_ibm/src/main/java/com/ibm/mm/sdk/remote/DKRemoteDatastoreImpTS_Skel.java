/*
 * Serves the receiving side of Java RMI calls on a DKRemoteDatastoreImpTS. dispatch first works
 * out which operation a call names, then reads that operation's arguments from the call's input
 * stream, invokes the matching method on the target and writes any return value to the result
 * stream. A caller can name an operation in two ways: by a non-negative index that is checked
 * against one interface hash, or by a negative index plus a per-method hash that the code turns
 * into the same index. Three things must stay aligned: the operations table, the hash chain and
 * the switch. Position n in the table, the hash mapped to n and case n all stand for one method,
 * and getOperations hands out a copy of that table.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexInfoTS;
import com.ibm.mm.sdk.common.DKMatchesInfoTS;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;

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
 * Implements java.rmi.server.Skeleton for DKRemoteDatastoreImpTS. It has no instance fields.
 * Everything a call needs comes from the Remote target and the RemoteCall passed into dispatch,
 * plus the two static constants below.
 */
public final class DKRemoteDatastoreImpTS_Skel implements Skeleton
{
    /**
     * Identifies the whole remote interface. When the operation number is non-negative, dispatch
     * compares the incoming hash against this same value, written there as a literal. Any other
     * hash makes dispatch throw SkeletonMismatchException before the target is cast or any
     * argument is read.
     */
    private static final long interfaceHash = 4743787904380610429L;
    
    /**
     * Holds the signature strings of the 68 operations, at indices 0 through 67. Each index equals
     * the case label in dispatch that reads that method's arguments and calls it. Overloads such
     * as the two connect forms, the four evaluate forms and the seven execute forms get separate
     * indices because their argument lists, and so their wire formats, differ. Inserting or
     * reordering an entry shifts every later index, so the hash chain and the switch labels would
     * have to move with it.
     */
    private static final Operation operations[] = {
	new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("void clearIndex(java.lang.String)"),
	new Operation("void commit()"),
	new Operation("void connect(java.lang.String, java.lang.String, char)"),
	new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"),
	new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
	new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"),
	new Operation("void createIndex(com.ibm.mm.sdk.common.DKIndexInfoTS)"),
	new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"),
	new Operation("java.lang.String datastoreName()"),
	new Operation("java.lang.String datastoreType()"),
	new Operation("void deleteIndex(java.lang.String)"),
	new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void destroy()"),
	new Operation("void disconnect()"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"),
	new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)"),
	new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.DKCQExpr, int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkQuery, int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearchTemplate, int)"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"),
	new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], int)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"),
	new Operation("int getClientId()"),
	new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKIndexFuncStatusTS getIndexFunctionStatus(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKIndexInfoTS getIndexInformation(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.DKMatchesInfoTS getMatches(com.ibm.mm.sdk.remote.dkRemoteRSCursor, java.lang.String, java.lang.String, boolean, int)"),
	new Operation("java.lang.Object getOption(int)"),
	new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
	new Operation("boolean isConnected()"),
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
	new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"),
	new Operation("java.lang.String listSearchableEntityNames()[]"),
	new Operation("java.lang.Object listServers()"),
	new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"),
	new Operation("void removeExtension(java.lang.String)"),
	new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("void rollback()"),
	new Operation("void setIndexFunctionStatus(java.lang.String, int)"),
	new Operation("void setOption(int, java.lang.Object)"),
	new Operation("void startUpdateIndex(java.lang.String)"),
	new Operation("void unRegisterMapping(java.lang.String)"),
	new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
	new Operation("java.lang.String userName()")
    };
    
    /**
     * Runs one remote call against remote. The hash parameter means two different things: a
     * per-method hash when opnum is negative, and the interface hash otherwise. After opnum is
     * settled, the selected case reads the arguments in signature order and always releases the
     * input stream. It then calls the datastore and opens the result stream with
     * getResultStream(true), which reports a normal return, before writing any value. Read
     * failures surface as UnmarshalException and write failures as MarshalException. Exceptions
     * thrown by the datastore method itself leave through the throws Exception clause unwrapped.
     */
    public void dispatch(Remote remote, RemoteCall remotecall, int opnum, long hash)
	throws Exception
    {
	// A negative operation number means the caller sent a method hash instead
	if(opnum < 0)
	{
	    // Each per-method hash maps to exactly one index into operations. For example, a call with
	    // opnum -1 and hash 5582564590696435996L becomes opnum 3, so case 3 reads one String and
	    // calls clearIndex. A hash that matches none of the 68 constants ends the chain with
	    // UnmarshalException("invalid method hash"). This happens before the target is cast and
	    // before the input stream is opened.
	    if(hash == 1628064864906356638L)
		opnum = 0;
	    else
	    if(hash == 8823308749457537151L)
		opnum = 1;
	    else
	    if(hash == -8413394035692197015L)
		opnum = 2;
	    else
	    if(hash == 5582564590696435996L)
		opnum = 3;
	    else
	    if(hash == 8461082169793485964L)
		opnum = 4;
	    else
	    if(hash == 8951778424350916095L)
		opnum = 5;
	    else
	    if(hash == -3884117110797671062L)
		opnum = 6;
	    else
	    if(hash == -7576016364425271154L)
		opnum = 7;
	    else
	    if(hash == -2368753447868518916L)
		opnum = 8;
	    else
	    if(hash == 7654325122654606254L)
		opnum = 9;
	    else
	    if(hash == -4443337233316546506L)
		opnum = 10;
	    else
	    if(hash == 5059303203347676448L)
		opnum = 11;
	    else
	    if(hash == -7668177686710226311L)
		opnum = 12;
	    else
	    if(hash == -3226812685792682254L)
		opnum = 13;
	    else
	    if(hash == -6809741981394435736L)
		opnum = 14;
	    else
	    if(hash == 6580713408917705078L)
		opnum = 15;
	    else
	    if(hash == -432215258384019030L)
		opnum = 16;
	    else
	    if(hash == 1510367580216856896L)
		opnum = 17;
	    else
	    if(hash == -4897349919443472508L)
		opnum = 18;
	    else
	    if(hash == 6818594404755407126L)
		opnum = 19;
	    else
	    if(hash == 306233591116227310L)
		opnum = 20;
	    else
	    if(hash == -4901538783593599555L)
		opnum = 21;
	    else
	    if(hash == 3192171081531551237L)
		opnum = 22;
	    else
	    if(hash == -5034074103371764952L)
		opnum = 23;
	    else
	    if(hash == -6986839210583505971L)
		opnum = 24;
	    else
	    if(hash == 5863679754955943341L)
		opnum = 25;
	    else
	    if(hash == -6305371228731611792L)
		opnum = 26;
	    else
	    if(hash == 1775306064858119762L)
		opnum = 27;
	    else
	    if(hash == 1745938496414088308L)
		opnum = 28;
	    else
	    if(hash == -160737874052562587L)
		opnum = 29;
	    else
	    if(hash == 6500746228662190406L)
		opnum = 30;
	    else
	    if(hash == -4078169147429399314L)
		opnum = 31;
	    else
	    if(hash == 7547717533975100110L)
		opnum = 32;
	    else
	    if(hash == -6133320382099828962L)
		opnum = 33;
	    else
	    if(hash == 7816368286532135724L)
		opnum = 34;
	    else
	    if(hash == 7671138173994978221L)
		opnum = 35;
	    else
	    if(hash == -4039637491932189335L)
		opnum = 36;
	    else
	    if(hash == -1202369462260886465L)
		opnum = 37;
	    else
	    if(hash == -3083196363085106388L)
		opnum = 38;
	    else
	    if(hash == 9068654504624948647L)
		opnum = 39;
	    else
	    if(hash == -493920700691296658L)
		opnum = 40;
	    else
	    if(hash == -4947007130223362510L)
		opnum = 41;
	    else
	    if(hash == 7518448976781376532L)
		opnum = 42;
	    else
	    if(hash == -340116417601111574L)
		opnum = 43;
	    else
	    if(hash == -6715212809260116089L)
		opnum = 44;
	    else
	    if(hash == -1884200969057569290L)
		opnum = 45;
	    else
	    if(hash == 214140621412041776L)
		opnum = 46;
	    else
	    if(hash == 2204266883336753659L)
		opnum = 47;
	    else
	    if(hash == -5885240798136887466L)
		opnum = 48;
	    else
	    if(hash == -5748299266843041163L)
		opnum = 49;
	    else
	    if(hash == -4808309470302790461L)
		opnum = 50;
	    else
	    if(hash == -1687122459112218537L)
		opnum = 51;
	    else
	    if(hash == -5978640827947243438L)
		opnum = 52;
	    else
	    if(hash == -3101341464165937253L)
		opnum = 53;
	    else
	    if(hash == -4736182412896458274L)
		opnum = 54;
	    else
	    if(hash == -5672096548828673490L)
		opnum = 55;
	    else
	    if(hash == -35418676746941602L)
		opnum = 56;
	    else
	    if(hash == -7203008526544544644L)
		opnum = 57;
	    else
	    if(hash == 5128619204957764184L)
		opnum = 58;
	    else
	    if(hash == -2243322018182452874L)
		opnum = 59;
	    else
	    if(hash == 7936705979453410986L)
		opnum = 60;
	    else
	    if(hash == -2202008398766919932L)
		opnum = 61;
	    else
	    if(hash == -5760019445472369506L)
		opnum = 62;
	    else
	    if(hash == -1434431034421719390L)
		opnum = 63;
	    else
	    if(hash == 8946349346047169582L)
		opnum = 64;
	    else
	    if(hash == -1504635005178164843L)
		opnum = 65;
	    else
	    if(hash == 8167188795919223715L)
		opnum = 66;
	    else
	    if(hash == -6055393106459378575L)
		opnum = 67;
	    else
		throw new UnmarshalException("invalid method hash");
	} else
	if(hash != 4743787904380610429L)
	    throw new SkeletonMismatchException("interface hash mismatch");
	// The cast runs only after the operation is resolved, so a hash problem is reported even when
	// the target has the wrong type. If remote is not a DKRemoteDatastoreImpTS, a
	// ClassCastException leaves dispatch and no argument is read.
	DKRemoteDatastoreImpTS datastore = (DKRemoteDatastoreImpTS)remote;
	// Declared once for the whole switch and assigned inside the cases that return a value. Cases
	// whose method returns void call getResultStream without keeping the stream, so they never
	// assign it.
	java.io.ObjectOutput objectoutput;
	// Assigned only in cases that take arguments. The no-argument cases call releaseInputStream
	// without ever opening the input stream.
	java.io.ObjectInput objectinput;
	// Cases written without braces, such as 4, 14 and 36, declare their locals in the scope of the
	// whole switch. A name like datastoreName or clientId therefore cannot be declared again in
	// any later case, braced or not, without a compile error. Braced cases keep their locals to
	// themselves, which is why several of them can each declare indexName or query. An index past
	// 67 whose interface hash matched, such as 68, falls through to the default branch.
	switch(opnum)
	{
	// Reads the extension name and then the dkExtension, in the order the signature at index 0
	// lists them. A ClassNotFoundException means the stream named an extension class that cannot
	// be loaded here. It is reported the same way as a broken stream, as UnmarshalException with
	// the cause attached.
	case 0:
	{
	    String extensionName;
	    dkExtension extension;
	    try
	    {
		objectinput = remotecall.getInputStream();
		extensionName = (String)objectinput.readObject();
		extension = (dkExtension)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		// Sits in finally so the input stream is released whether the reads succeed or throw. This
		// includes a ClassCastException from a mismatched argument type, which neither catch
		// clause handles and which therefore leaves dispatch after the release.
		remotecall.releaseInputStream();
	    }
	    // Runs only once every argument has been read. If it throws, getResultStream(true) is
	    // never reached, so no normal-return reply is started for a failed call.
	    datastore.addExtension(extensionName, extension);
	    try
	    {
		// A void method still opens the result stream with true. Without this call the caller
		// would not be told that the method returned normally, even though no value follows.
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Writes back the dkDataObject that addObject returns, not the argument that was read. If
	// addObject returns null, writeObject sends a null reference and the caller receives null.
	case 1:
	{
	    dkDataObject dataObject;
	    try
	    {
		objectinput = remotecall.getInputStream();
		dataObject = (dkDataObject)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    dkDataObject addedObject = datastore.addObject(dataObject);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(addedObject);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads three Strings in the order user id, old password, new password. All three have the
	// same type, so the casts cannot detect values in the wrong order; only the caller's write
	// order keeps them straight. The call goes through a cast to dkRemoteAbstractDatastore, which
	// throws ClassCastException if the target does not extend that type.
	case 2:
	{
	    String userId;
	    String oldPassword;
	    String newPassword;
	    try
	    {
		objectinput = remotecall.getInputStream();
		userId = (String)objectinput.readObject();
		oldPassword = (String)objectinput.readObject();
		newPassword = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    ((dkRemoteAbstractDatastore)datastore).changePassword(userId, oldPassword, newPassword);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Takes one String, the index name, and passes it to clearIndex. A null sent by the caller
	// reaches clearIndex unchanged, since readObject returns null and the String cast accepts it.
	case 3:
	{
	    String indexName;
	    try
	    {
		objectinput = remotecall.getInputStream();
		indexName = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    datastore.clearIndex(indexName);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Has no arguments, so the input stream is released without being opened and commit runs at
	// once. The case needs no braces because it declares no locals.
	case 4:
	    remotecall.releaseInputStream();
	    datastore.commit();
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Mixes object and primitive reads: two Strings through readObject, then readChar for the char
	// parameter. The caller must have written the char as a primitive. readObject cannot read
	// primitive data, and readChar cannot read a serialized Character object.
	case 5:
	{
	    String datastoreId;
	    String userId;
	    char separator;
	    try
	    {
		objectinput = remotecall.getInputStream();
		datastoreId = (String)objectinput.readObject();
		userId = (String)objectinput.readObject();
		separator = objectinput.readChar();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    datastore.connect(datastoreId, userId, separator);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Differs from case 5 only by its index. The stream carries no argument count, so these four
	// String reads depend entirely on the caller having encoded the four-String form of connect.
	case 6:
	{
	    String datastoreId;
	    String userId;
	    String password;
	    String connectString;
	    try
	    {
		objectinput = remotecall.getInputStream();
		datastoreId = (String)objectinput.readObject();
		userId = (String)objectinput.readObject();
		password = (String)objectinput.readObject();
		connectString = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    datastore.connect(datastoreId, userId, password, connectString);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads a DKAuthenticationData between two Strings and calls connectWithCredential through
	// dkRemoteAbstractDatastore. If the second object in the stream is of another class, the cast
	// throws ClassCastException, which passes through both catch clauses and out of dispatch.
	case 7:
	{
	    String datastoreId;
	    DKAuthenticationData authData;
	    String connectString;
	    try
	    {
		objectinput = remotecall.getInputStream();
		datastoreId = (String)objectinput.readObject();
		authData = (DKAuthenticationData)objectinput.readObject();
		connectString = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    ((dkRemoteAbstractDatastore)datastore).connectWithCredential(datastoreId, authData, connectString);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads five arguments in this order: datastore id, authentication data, user id, password,
	// connect string. The three Strings after the authentication data can only be told apart by
	// their position.
	case 8:
	{
	    String datastoreId;
	    DKAuthenticationData authData;
	    String userId;
	    String password;
	    String connectString;
	    try
	    {
		objectinput = remotecall.getInputStream();
		datastoreId = (String)objectinput.readObject();
		authData = (DKAuthenticationData)objectinput.readObject();
		userId = (String)objectinput.readObject();
		password = (String)objectinput.readObject();
		connectString = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    ((dkRemoteAbstractDatastore)datastore).connectWithCredential(datastoreId, authData, userId, password, connectString);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Takes no arguments. The DKHandle returned by connection() is written with writeObject, so a
	// null handle reaches the caller as null. A handle whose class is not serializable fails with
	// MarshalException after connection() has already run.
	case 9:
	{
	    remotecall.releaseInputStream();
	    DKHandle handle = datastore.connection();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(handle);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads the type name as an object and then flags with readInt, so the caller must have
	// written the int as a primitive. The cached int is passed straight to createDDO, with no
	// range check here.
	case 10:
	{
	    String objectType;
	    int flags;
	    try
	    {
		objectinput = remotecall.getInputStream();
		objectType = (String)objectinput.readObject();
		flags = objectinput.readInt();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    DKDDO ddo = datastore.createDDO(objectType, flags);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(ddo);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads one DKIndexInfoTS and calls createIndex. The reply carries no value; the caller learns
	// only whether createIndex returned or threw.
	case 11:
	{
	    DKIndexInfoTS indexInfo;
	    try
	    {
		objectinput = remotecall.getInputStream();
		indexInfo = (DKIndexInfoTS)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    datastore.createIndex(indexInfo);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Builds a dkQuery from a DKCQExpr and serializes it back. The caller receives a copy of the
	// query object, not a reference to the one created here, unless the object is itself exported
	// for remote use.
	case 12:
	{
	    DKCQExpr queryExpr;
	    try
	    {
		objectinput = remotecall.getInputStream();
		queryExpr = (DKCQExpr)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    dkQuery query = datastore.createQuery(queryExpr);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(query);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads the command String, then the query type with readShort, then the DKNVPair array as a
	// single object. A null array, or null elements inside it, is passed on to createQuery
	// unchanged.
	case 13:
	{
	    String command;
	    short queryType;
	    DKNVPair params[];
	    try
	    {
		objectinput = remotecall.getInputStream();
		command = (String)objectinput.readObject();
		queryType = objectinput.readShort();
		params = (DKNVPair[])objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    dkQuery query = datastore.createQuery(command, queryType, params);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(query);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Declares datastoreDef without braces, so the name stays in scope for the rest of the switch
	// and cannot be reused by any later case.
	case 14:
	    remotecall.releaseInputStream();
	    dkDatastoreDef datastoreDef = datastore.datastoreDef();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(datastoreDef);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Takes no arguments. The name String is written as an object, so a null name arrives as null
	// rather than as an empty string.
	case 15:
	    remotecall.releaseInputStream();
	    String datastoreName = datastore.datastoreName();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(datastoreName);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Declares datastoreType in the switch scope, just as case 15 does with datastoreName, so
	// neither name can be redeclared further down.
	case 16:
	    remotecall.releaseInputStream();
	    String datastoreType = datastore.datastoreType();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(datastoreType);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Takes one index name and calls deleteIndex. It reads exactly as cases 3 and 64 do, so only
	// the index or method hash distinguishes these three operations.
	case 17:
	{
	    String indexName;
	    try
	    {
		objectinput = remotecall.getInputStream();
		indexName = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    datastore.deleteIndex(indexName);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads the dkDataObject to delete and calls deleteObject. Nothing is returned, so any change
	// deleteObject makes to its argument stays on this side.
	case 18:
	{
	    dkDataObject dataObject;
	    try
	    {
		objectinput = remotecall.getInputStream();
		dataObject = (dkDataObject)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    datastore.deleteObject(dataObject);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Releases the unopened input stream and then calls destroy. The reply is still opened with
	// true, so a destroy that returns counts as a normal completion for the caller.
	case 19:
	    remotecall.releaseInputStream();
	    datastore.destroy();
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Takes no arguments. It differs from case 19 only in the method it calls on the target.
	case 20:
	    remotecall.releaseInputStream();
	    datastore.disconnect();
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// evaluate returns a plain Object, and writeObject sends it as is. If its runtime class is not
	// serializable, writeObject throws an IOException that becomes MarshalException, after the
	// evaluation has already run.
	case 21:
	{
	    DKCQExpr queryExpr;
	    try
	    {
		objectinput = remotecall.getInputStream();
		queryExpr = (DKCQExpr)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    Object result = datastore.evaluate(queryExpr);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(result);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Calls the evaluate(dkQuery) overload. The compiler picks it from the declared type of query,
	// so changing that local's type would silently route the call to a different method.
	case 22:
	{
	    dkQuery query;
	    try
	    {
		objectinput = remotecall.getInputStream();
		query = (dkQuery)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    Object result = datastore.evaluate(query);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(result);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// The search template form of evaluate is called through dkRemoteAbstractDatastore, and its
	// Object result is written back the same way as in cases 21 and 22.
	case 23:
	{
	    dkSearchTemplate template;
	    try
	    {
		objectinput = remotecall.getInputStream();
		template = (dkSearchTemplate)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    Object result = ((dkRemoteAbstractDatastore)datastore).evaluate(template);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(result);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Has the same three-part argument layout as case 13: String, then a short read with
	// readShort, then a DKNVPair array. It returns the evaluate result instead of a query.
	case 24:
	{
	    String command;
	    short queryType;
	    DKNVPair params[];
	    try
	    {
		objectinput = remotecall.getInputStream();
		command = (String)objectinput.readObject();
		queryType = objectinput.readShort();
		params = (DKNVPair[])objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    Object result = datastore.evaluate(command, queryType, params);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(result);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// This execute overload returns a dkRemoteResultSetCursor and is called through
	// dkRemoteAbstractDatastore. The cursor is written with writeObject like any other return
	// value.
	case 25:
	{
	    DKCQExpr queryExpr;
	    try
	    {
		objectinput = remotecall.getInputStream();
		queryExpr = (DKCQExpr)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    dkRemoteResultSetCursor cursor = ((dkRemoteAbstractDatastore)datastore).execute(queryExpr);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(cursor);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads the expression first and the int option second. The option distinguishes this overload
	// from case 25, and here the result is a dkRemoteRSCursor.
	case 26:
	{
	    DKCQExpr queryExpr;
	    int option;
	    try
	    {
		objectinput = remotecall.getInputStream();
		queryExpr = (DKCQExpr)objectinput.readObject();
		option = objectinput.readInt();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    dkRemoteRSCursor cursor = datastore.execute(queryExpr, option);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(cursor);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Takes a dkQuery instead of a DKCQExpr. Otherwise it matches case 25: the cast to
	// dkRemoteAbstractDatastore and a dkRemoteResultSetCursor result.
	case 27:
	{
	    dkQuery query;
	    try
	    {
		objectinput = remotecall.getInputStream();
		query = (dkQuery)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    dkRemoteResultSetCursor cursor = ((dkRemoteAbstractDatastore)datastore).execute(query);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(cursor);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads a query followed by a primitive int option and returns a dkRemoteRSCursor from the
	// target's own execute.
	case 28:
	{
	    dkQuery query;
	    int option;
	    try
	    {
		objectinput = remotecall.getInputStream();
		query = (dkQuery)objectinput.readObject();
		option = objectinput.readInt();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    dkRemoteRSCursor cursor = datastore.execute(query, option);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(cursor);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads a search template and then an int. The call goes through dkRemoteAbstractDatastore,
	// and the returned dkRemoteRSCursor is sent back.
	case 29:
	{
	    dkSearchTemplate template;
	    int option;
	    try
	    {
		objectinput = remotecall.getInputStream();
		template = (dkSearchTemplate)objectinput.readObject();
		option = objectinput.readInt();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    dkRemoteRSCursor cursor = ((dkRemoteAbstractDatastore)datastore).execute(template, option);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(cursor);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads the String, short and DKNVPair array form without an option. It returns a
	// dkRemoteResultSetCursor through the dkRemoteAbstractDatastore cast.
	case 30:
	{
	    String command;
	    short queryType;
	    DKNVPair params[];
	    try
	    {
		objectinput = remotecall.getInputStream();
		command = (String)objectinput.readObject();
		queryType = objectinput.readShort();
		params = (DKNVPair[])objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    dkRemoteResultSetCursor cursor = ((dkRemoteAbstractDatastore)datastore).execute(command, queryType, params);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(cursor);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Like case 30 but with a fourth, int argument read after the array. The order of the four
	// reads must match the order the caller wrote them.
	case 31:
	{
	    String command;
	    short queryType;
	    DKNVPair params[];
	    int option;
	    try
	    {
		objectinput = remotecall.getInputStream();
		command = (String)objectinput.readObject();
		queryType = objectinput.readShort();
		params = (DKNVPair[])objectinput.readObject();
		option = objectinput.readInt();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    dkRemoteRSCursor cursor = datastore.execute(command, queryType, params, option);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(cursor);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads an expression and a dkCallback and passes both to executeWithCallback. The callback
	// arrives through readObject, so the datastore receives whatever object the stream produced
	// for that position.
	case 32:
	{
	    DKCQExpr queryExpr;
	    dkCallback callback;
	    try
	    {
		objectinput = remotecall.getInputStream();
		queryExpr = (DKCQExpr)objectinput.readObject();
		callback = (dkCallback)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    datastore.executeWithCallback(queryExpr, callback);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Uses the dkQuery and callback form. The reply carries no value, so results can reach the
	// caller only through the callback or later calls.
	case 33:
	{
	    dkQuery query;
	    dkCallback callback;
	    try
	    {
		objectinput = remotecall.getInputStream();
		query = (dkQuery)objectinput.readObject();
		callback = (dkCallback)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    datastore.executeWithCallback(query, callback);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// The search template and callback form is invoked through dkRemoteAbstractDatastore. Its
	// reply, like those of cases 32 and 33, carries no value.
	case 34:
	{
	    dkSearchTemplate template;
	    dkCallback callback;
	    try
	    {
		objectinput = remotecall.getInputStream();
		template = (dkSearchTemplate)objectinput.readObject();
		callback = (dkCallback)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    ((dkRemoteAbstractDatastore)datastore).executeWithCallback(template, callback);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads four arguments: command String, short, DKNVPair array and callback. The callback is
	// last in the stream, so it is read after the array even though all four are object reads
	// apart from the short.
	case 35:
	{
	    String command;
	    short queryType;
	    DKNVPair params[];
	    dkCallback callback;
	    try
	    {
		objectinput = remotecall.getInputStream();
		command = (String)objectinput.readObject();
		queryType = objectinput.readShort();
		params = (DKNVPair[])objectinput.readObject();
		callback = (dkCallback)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    datastore.executeWithCallback(command, queryType, params, callback);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// getClientId returns an int, so the reply uses writeInt rather than writeObject. The caller
	// must read it back with readInt.
	case 36:
	    remotecall.releaseInputStream();
	    int clientId = ((dkRemoteAbstractDatastore)datastore).getClientId();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeInt(clientId);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Looks up an extension by name and serializes what getExtension returns. A null return is
	// sent as null.
	case 37:
	{
	    String extensionName;
	    try
	    {
		objectinput = remotecall.getInputStream();
		extensionName = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    dkExtension extension = datastore.getExtension(extensionName);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(extension);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Takes an index name and returns the DKIndexFuncStatusTS from getIndexFunctionStatus as a
	// serialized object.
	case 38:
	{
	    String indexName;
	    try
	    {
		objectinput = remotecall.getInputStream();
		indexName = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    DKIndexFuncStatusTS functionStatus = datastore.getIndexFunctionStatus(indexName);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(functionStatus);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Has the same argument layout as case 38, but returns the DKIndexInfoTS that
	// getIndexInformation produces for the named index.
	case 39:
	{
	    String indexName;
	    try
	    {
		objectinput = remotecall.getInputStream();
		indexName = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    DKIndexInfoTS indexInfo = datastore.getIndexInformation(indexName);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(indexInfo);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads one mapping name and writes back the dkSchemaMapping that getMapping returns.
	case 40:
	{
	    String mappingName;
	    try
	    {
		objectinput = remotecall.getInputStream();
		mappingName = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    dkSchemaMapping mapping = datastore.getMapping(mappingName);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(mapping);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads five arguments in this order: a cursor object, two Strings, a boolean via readBoolean
	// and an int via readInt. The last two are primitives, so a caller that wrote them as objects
	// would cause an IOException here, which is reported as UnmarshalException.
	case 41:
	{
	    dkRemoteRSCursor cursor;
	    String itemId;
	    String queryString;
	    boolean matchFlag;
	    int maxCount;
	    try
	    {
		objectinput = remotecall.getInputStream();
		cursor = (dkRemoteRSCursor)objectinput.readObject();
		itemId = (String)objectinput.readObject();
		queryString = (String)objectinput.readObject();
		matchFlag = objectinput.readBoolean();
		maxCount = objectinput.readInt();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    DKMatchesInfoTS matchesInfo = datastore.getMatches(cursor, itemId, queryString, matchFlag, maxCount);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(matchesInfo);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Catches only IOException, because the one read here is readInt, which cannot throw
	// ClassNotFoundException. Java rejects a catch of a checked exception that the try block
	// cannot throw, so that catch must stay absent unless an object read is added.
	case 42:
	{
	    int option;
	    try
	    {
		objectinput = remotecall.getInputStream();
		option = objectinput.readInt();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    Object value = datastore.getOption(option);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(value);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads the handle type String and returns the DKHandle from handle(String). This differs from
	// case 9, where connection() takes no argument.
	case 43:
	{
	    String handleType;
	    try
	    {
		objectinput = remotecall.getInputStream();
		handleType = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    DKHandle handle = datastore.handle(handleType);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(handle);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// The boolean from isConnected is written with writeBoolean. The caller receives a primitive,
	// not a serialized Boolean.
	case 44:
	    remotecall.releaseInputStream();
	    boolean connected = datastore.isConnected();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeBoolean(connected);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Takes no arguments. The String array is written as one object, so an empty array and a null
	// array reach the caller as different values.
	case 45:
	    remotecall.releaseInputStream();
	    String dataSourceNames[] = datastore.listDataSourceNames();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(dataSourceNames);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Declares dataSources in the switch scope and writes the returned dkCollection as a single
	// serialized object.
	case 46:
	    remotecall.releaseInputStream();
	    dkCollection dataSources = datastore.listDataSources();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(dataSources);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// The entities collection is written as one object. Its elements therefore have to be
	// serializable for the write to succeed; otherwise the result is MarshalException.
	case 47:
	    remotecall.releaseInputStream();
	    dkCollection entities = datastore.listEntities();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(entities);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Reads an entity name and returns the array of attribute names. entityName is declared inside
	// braces, so case 49 can declare the same name.
	case 48:
	{
	    String entityName;
	    try
	    {
		objectinput = remotecall.getInputStream();
		entityName = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    String attrNames[] = datastore.listEntityAttrNames(entityName);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(attrNames);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Has the same argument as case 48, but returns the attributes as a dkCollection instead of a
	// String array.
	case 49:
	{
	    String entityName;
	    try
	    {
		objectinput = remotecall.getInputStream();
		entityName = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    dkCollection attrs = datastore.listEntityAttrs(entityName);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(attrs);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Declares entityNames in the switch scope, so later cases cannot redeclare it.
	case 50:
	    remotecall.releaseInputStream();
	    String entityNames[] = datastore.listEntityNames();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(entityNames);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Takes no arguments and returns the extension name array. The array is serialized whole, so
	// the caller gets a copy.
	case 51:
	    remotecall.releaseInputStream();
	    String extensionNames[] = datastore.listExtensionNames();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(extensionNames);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Returns the mapping name array. Like cases 45 and 51, it declares its local without braces.
	case 52:
	    remotecall.releaseInputStream();
	    String mappingNames[] = datastore.listMappingNames();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(mappingNames);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// listSchema returns a plain Object, so its runtime type decides whether the write succeeds or
	// ends in MarshalException.
	case 53:
	    remotecall.releaseInputStream();
	    Object schema = datastore.listSchema();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(schema);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Reads one String and writes back whatever Object listSchemaAttributes returns for it.
	case 54:
	{
	    String schemaEntry;
	    try
	    {
		objectinput = remotecall.getInputStream();
		schemaEntry = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    Object schemaAttributes = datastore.listSchemaAttributes(schemaEntry);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(schemaAttributes);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Calls listSearchableEntities through dkRemoteAbstractDatastore. If the target does not
	// extend that type, the cast fails after the input stream has already been released.
	case 55:
	    remotecall.releaseInputStream();
	    dkCollection searchableEntities = ((dkRemoteAbstractDatastore)datastore).listSearchableEntities();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(searchableEntities);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Also goes through the dkRemoteAbstractDatastore cast. It returns the searchable entity names
	// as a String array.
	case 56:
	    remotecall.releaseInputStream();
	    String searchableEntityNames[] = ((dkRemoteAbstractDatastore)datastore).listSearchableEntityNames();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(searchableEntityNames);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Takes no arguments. The Object from listServers is serialized as is.
	case 57:
	    remotecall.releaseInputStream();
	    Object servers = datastore.listServers();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(servers);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Reads a single DKNVPair, not an array, and writes back the String that registerMapping
	// returns. Case 65 takes that same kind of name for unRegisterMapping.
	case 58:
	{
	    DKNVPair mappingSource;
	    try
	    {
		objectinput = remotecall.getInputStream();
		mappingSource = (DKNVPair)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    String mappingName = datastore.registerMapping(mappingSource);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(mappingName);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads an extension name and calls removeExtension. Together with cases 0 and 37 it gives
	// callers add, get and remove on extensions.
	case 59:
	{
	    String extensionName;
	    try
	    {
		objectinput = remotecall.getInputStream();
		extensionName = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    datastore.removeExtension(extensionName);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Sends back the dkDataObject returned by retrieveObject, not the object that was read. The
	// caller must use the returned value to see the retrieved data.
	case 60:
	{
	    dkDataObject dataObject;
	    try
	    {
		objectinput = remotecall.getInputStream();
		dataObject = (dkDataObject)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    dkDataObject retrievedObject = datastore.retrieveObject(dataObject);
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(retrievedObject);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Takes no arguments and calls rollback. It mirrors case 4, with the same release-then-invoke
	// order.
	case 61:
	    remotecall.releaseInputStream();
	    datastore.rollback();
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Reads the index name and then a primitive int action. Both go to setIndexFunctionStatus
	// without any check in this method.
	case 62:
	{
	    String indexName;
	    int action;
	    try
	    {
		objectinput = remotecall.getInputStream();
		indexName = (String)objectinput.readObject();
		action = objectinput.readInt();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    datastore.setIndexFunctionStatus(indexName, action);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// The option number is read as a primitive and the value with readObject and no cast. Whatever
	// object the stream produces, including null, is passed to setOption.
	case 63:
	{
	    int option;
	    Object value;
	    try
	    {
		objectinput = remotecall.getInputStream();
		option = objectinput.readInt();
		value = objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    datastore.setOption(option, value);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Takes one index name and starts an index update through startUpdateIndex. The reply carries
	// no value.
	case 64:
	{
	    String indexName;
	    try
	    {
		objectinput = remotecall.getInputStream();
		indexName = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    datastore.startUpdateIndex(indexName);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads a mapping name and calls unRegisterMapping. Its layout is the same as that of cases 40
	// and 59.
	case 65:
	{
	    String mappingName;
	    try
	    {
		objectinput = remotecall.getInputStream();
		mappingName = (String)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    datastore.unRegisterMapping(mappingName);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// Reads the dkDataObject and calls updateObject. Unlike cases 1 and 60, nothing is written
	// back, so the caller keeps its own copy.
	case 66:
	{
	    dkDataObject dataObject;
	    try
	    {
		objectinput = remotecall.getInputStream();
		dataObject = (dkDataObject)objectinput.readObject();
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", ioexception);
	    }
	    catch(ClassNotFoundException classnotfoundexception)
	    {
		throw new UnmarshalException("error unmarshalling arguments", classnotfoundexception);
	    }
	    finally
	    {
		remotecall.releaseInputStream();
	    }
	    datastore.updateObject(dataObject);
	    try
	    {
		remotecall.getResultStream(true);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;
	}

	// The last operation, index 67. It returns userName as a serialized String.
	case 67:
	    remotecall.releaseInputStream();
	    String userName = datastore.userName();
	    try
	    {
		objectoutput = remotecall.getResultStream(true);
		objectoutput.writeObject(userName);
	    }
	    catch(java.io.IOException ioexception)
	    {
		throw new MarshalException("error marshalling return", ioexception);
	    }
	    break;

	// Reached when opnum passed the interface hash check but has no case. The UnmarshalException
	// is thrown before the input stream is released, because no case ran.
	default:
	    throw new UnmarshalException("invalid method number");
	}
    }

    /**
     * Returns a copy of the operations array, so callers cannot replace the entries in the shared
     * static table. The Operation objects themselves are shared, because array clone copies only
     * the references.
     */
    public Operation[] getOperations()
    {
	return (Operation[])operations.clone();
    }
}
