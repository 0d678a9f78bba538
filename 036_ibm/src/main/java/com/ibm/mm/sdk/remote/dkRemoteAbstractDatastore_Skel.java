/*
 * Receives Java RMI calls for a remote datastore object and forwards each one to a
 * dkRemoteAbstractDatastore implementation. dispatch first settles on an operation number. When
 * the client sends a nonnegative number, dispatch checks the interface hash. When it sends a
 * negative number, dispatch looks up the method hash instead. That number indexes both the
 * operations table and the switch. Each case reads any arguments from the call's input stream in
 * parameter order, releases that stream, invokes the target method, then opens the result stream
 * and writes any return value. Stream failures become UnmarshalException or MarshalException,
 * while exceptions from the target method leave dispatch unwrapped.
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

// Referenced classes of package com.ibm.mm.sdk.remote:
//            dkRemoteResultSetCursor, dkRemoteAbstractDatastore, dkRemoteRSCursor

public final class dkRemoteAbstractDatastore_Skel
    implements Skeleton
{

    /**
     * Table of remote method signatures in the order the switch uses: the entry at index n
     * describes the method that case n of dispatch invokes. Inserting or reordering an entry
     * therefore shifts every number after it. The entries are sorted by method name in
     * character-code order, so connectWithCredential precedes connection and unRegisterMapping
     * precedes updateObject. Overloads are sorted by parameter list, so evaluate(DKCQExpr) comes
     * before evaluate(dkQuery), which comes before the java.lang.String form.
     */
    private static final Operation operations[] = {
        new Operation("void addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)"), new Operation("com.ibm.mm.sdk.common.dkDataObject addObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void changePassword(java.lang.String, java.lang.String, java.lang.String)"), new Operation("void commit()"), new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)"), new Operation("void connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)"), new Operation("com.ibm.mm.sdk.common.DKHandle connection()"), new Operation("com.ibm.mm.sdk.common.DKDDO createDDO(java.lang.String, int)"), new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("com.ibm.mm.sdk.common.dkQuery createQuery(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("com.ibm.mm.sdk.common.dkDatastoreDef datastoreDef()"), new Operation("java.lang.String datastoreName()"), new Operation("java.lang.String datastoreType()"), new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void destroy()"), new Operation("void disconnect()"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkQuery)"), new Operation("java.lang.Object evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)"), new Operation("java.lang.Object evaluate(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.DKCQExpr)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.DKCQExpr, int)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(com.ibm.mm.sdk.common.dkQuery)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkQuery, int)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(com.ibm.mm.sdk.common.dkSearchTemplate, int)"), new Operation("com.ibm.mm.sdk.remote.dkRemoteResultSetCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[])"), new Operation("com.ibm.mm.sdk.remote.dkRemoteRSCursor execute(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], int)"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"), new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate, com.ibm.mm.sdk.common.dkCallback)"), new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"), new Operation("int getClientId()"), new Operation("com.ibm.mm.sdk.common.dkExtension getExtension(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String)"), new Operation("java.lang.Object getOption(int)"), new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"), new Operation("boolean isConnected()"), new Operation("java.lang.String listDataSourceNames()[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listDataSources()"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"), new Operation("java.lang.String listEntityAttrNames(java.lang.String)[]"), new Operation("com.ibm.mm.sdk.common.dkCollection listEntityAttrs(java.lang.String)"), new Operation("java.lang.String listEntityNames()[]"), new Operation("java.lang.String listExtensionNames()[]"), new Operation("java.lang.String listMappingNames()[]"), new Operation("java.lang.Object listSchema()"), new Operation("java.lang.Object listSchemaAttributes(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkCollection listSearchableEntities()"), new Operation("java.lang.String listSearchableEntityNames()[]"), new Operation("java.lang.Object listServers()"), new Operation("java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair)"), new Operation("void removeExtension(java.lang.String)"), new Operation("com.ibm.mm.sdk.common.dkDataObject retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("void rollback()"), new Operation("void setOption(int, java.lang.Object)"), new Operation("void unRegisterMapping(java.lang.String)"), new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"), new Operation("java.lang.String userName()")
    };
    /**
     * Hash of the whole remote interface, compared with the value a client sends alongside a
     * nonnegative operation number. A mismatch means the client's method numbering may not match
     * this table, so the call is rejected before any argument is read.
     */
    private static final long interfaceHash = -1385129535921997674L;

    /**
     * Holds no per-instance state; everything dispatch needs is in the two static fields, so one
     * instance can serve any number of calls.
     */
    public dkRemoteAbstractDatastore_Skel()
    {
    }

    /**
     * The operations table is shared and static, and dispatch's numbering depends on its order, so
     * callers get a shallow copy of the array; writing into the returned array cannot disturb it.
     */
    public Operation[] getOperations()
    {
        return (Operation[])operations.clone();
    }

    /**
     * Entry point the RMI runtime calls for each incoming request on the exported object: remote
     * is the target implementation, call carries the marshalled arguments and receives the reply,
     * and opnum together with hash names the method. Every case that completes normally obtains
     * the result stream exactly once and writes at most one value to it.
     */
    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A negative operation number means the method is identified by its hash
        if (opnum < 0)
        {
            // Looks the method hash up in a fixed chain. Each match sets opnum to the index of the
            // same method in operations, so the switch handles both numbering schemes alike. For
            // example, a call arriving with opnum -1 and hash 8461082169793485964L leaves this
            // chain with opnum 3 and reaches commit. On this path the interface hash is never
            // compared, and a hash not in the chain ends the call with UnmarshalException before
            // the target is touched.
            if (hash == 1628064864906356638L)
                opnum = 0;
            else
            if (hash == 8823308749457537151L)
                opnum = 1;
            else
            if (hash == -8413394035692197015L)
                opnum = 2;
            else
            if (hash == 8461082169793485964L)
                opnum = 3;
            else
            if (hash == -3884117110797671062L)
                opnum = 4;
            else
            if (hash == -7576016364425271154L)
                opnum = 5;
            else
            if (hash == -2368753447868518916L)
                opnum = 6;
            else
            if (hash == 7654325122654606254L)
                opnum = 7;
            else
            if (hash == -4443337233316546506L)
                opnum = 8;
            else
            if (hash == -7668177686710226311L)
                opnum = 9;
            else
            if (hash == -3226812685792682254L)
                opnum = 10;
            else
            if (hash == -6809741981394435736L)
                opnum = 11;
            else
            if (hash == 6580713408917705078L)
                opnum = 12;
            else
            if (hash == -432215258384019030L)
                opnum = 13;
            else
            if (hash == -4897349919443472508L)
                opnum = 14;
            else
            if (hash == 6818594404755407126L)
                opnum = 15;
            else
            if (hash == 306233591116227310L)
                opnum = 16;
            else
            if (hash == -4901538783593599555L)
                opnum = 17;
            else
            if (hash == 3192171081531551237L)
                opnum = 18;
            else
            if (hash == -5034074103371764952L)
                opnum = 19;
            else
            if (hash == -6986839210583505971L)
                opnum = 20;
            else
            if (hash == 5863679754955943341L)
                opnum = 21;
            else
            if (hash == -6305371228731611792L)
                opnum = 22;
            else
            if (hash == 1775306064858119762L)
                opnum = 23;
            else
            if (hash == 1745938496414088308L)
                opnum = 24;
            else
            if (hash == -160737874052562587L)
                opnum = 25;
            else
            if (hash == 6500746228662190406L)
                opnum = 26;
            else
            if (hash == -4078169147429399314L)
                opnum = 27;
            else
            if (hash == 7547717533975100110L)
                opnum = 28;
            else
            if (hash == -6133320382099828962L)
                opnum = 29;
            else
            if (hash == 7816368286532135724L)
                opnum = 30;
            else
            if (hash == 7671138173994978221L)
                opnum = 31;
            else
            if (hash == -4039637491932189335L)
                opnum = 32;
            else
            if (hash == -1202369462260886465L)
                opnum = 33;
            else
            if (hash == -493920700691296658L)
                opnum = 34;
            else
            if (hash == 7518448976781376532L)
                opnum = 35;
            else
            if (hash == -340116417601111574L)
                opnum = 36;
            else
            if (hash == -6715212809260116089L)
                opnum = 37;
            else
            if (hash == -1884200969057569290L)
                opnum = 38;
            else
            if (hash == 214140621412041776L)
                opnum = 39;
            else
            if (hash == 2204266883336753659L)
                opnum = 40;
            else
            if (hash == -5885240798136887466L)
                opnum = 41;
            else
            if (hash == -5748299266843041163L)
                opnum = 42;
            else
            if (hash == -4808309470302790461L)
                opnum = 43;
            else
            if (hash == -1687122459112218537L)
                opnum = 44;
            else
            if (hash == -5978640827947243438L)
                opnum = 45;
            else
            if (hash == -3101341464165937253L)
                opnum = 46;
            else
            if (hash == -4736182412896458274L)
                opnum = 47;
            else
            if (hash == -5672096548828673490L)
                opnum = 48;
            else
            if (hash == -35418676746941602L)
                opnum = 49;
            else
            if (hash == -7203008526544544644L)
                opnum = 50;
            else
            if (hash == 5128619204957764184L)
                opnum = 51;
            else
            if (hash == -2243322018182452874L)
                opnum = 52;
            else
            if (hash == 7936705979453410986L)
                opnum = 53;
            else
            if (hash == -2202008398766919932L)
                opnum = 54;
            else
            if (hash == -1434431034421719390L)
                opnum = 55;
            else
            if (hash == -1504635005178164843L)
                opnum = 56;
            else
            if (hash == 8167188795919223715L)
                opnum = 57;
            else
            if (hash == -6055393106459378575L)
                opnum = 58;
            else
                throw new UnmarshalException("invalid method hash");
        } else
        if (hash != interfaceHash)
            throw new SkeletonMismatchException("interface hash mismatch");
        // The cast runs only after the method has been resolved, so an unknown hash or interface
        // mismatch is reported first. A remote object of another type raises ClassCastException
        // here, outside any wrapping try block.
        dkRemoteAbstractDatastore datastore = (dkRemoteAbstractDatastore)remote;
        // Every case follows one pattern: unmarshal the arguments, release the input stream in a
        // finally block, call the target, then request a normal-return result stream and write the
        // value. The target call sits outside both try blocks, so any exception it throws, checked
        // or not, propagates out of dispatch as is instead of being turned into a marshalling
        // error.
        switch (opnum)
        {
        // addExtension takes a String and then a dkExtension. They must be read in this order
        // because the stream holds them in the order the client wrote the parameters. A null on
        // the wire passes the cast and reaches addExtension as null.
        case 0:
        {
            String name;
            dkExtension extension;
            try
            {
                // One ObjectInput is fetched and reused for both reads, so the second readObject
                // continues where the first stopped.
                ObjectInput in = call.getInputStream();
                name = (String)in.readObject();
                extension = (dkExtension)in.readObject();
            }
            catch (IOException e)
            {
                // An IOException from a truncated or corrupt argument stream is wrapped with its
                // cause kept, so the client sees an UnmarshalException naming the argument phase.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                // ClassNotFoundException arises when the class of a serialized argument cannot be
                // loaded on this side; it is reported the same way as an I/O failure.
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                // The finally block releases the input stream whether reading succeeded or threw.
                // That puts the release ahead of the getResultStream call below on every path that
                // reaches the target.
                call.releaseInputStream();
            }
            // At this point both arguments are fully read and the input stream is already
            // released; the extension object is the one just deserialized here.
            datastore.addExtension(name, extension);
            try
            {
                // For a void method the result stream is still requested, with true marking a
                // normal return, so the client gets a success reply that carries no value.
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                // A failure while writing the reply becomes MarshalException. By then addExtension
                // has already run, so its effects stand even though the client sees an error.
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // addObject sends one dkDataObject in and one back. The argument is the object
        // deserialized from this call, and whatever addObject returns, including null, is
        // serialized back with writeObject.
        case 1:
        {
            dkDataObject dataObject;
            try
            {
                // With a single argument the stream is read inline. A value of another class fails
                // the cast with ClassCastException. That exception is not caught here, so it is
                // not converted to UnmarshalException, though the finally block still releases the
                // stream.
                dataObject = (dkDataObject)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkDataObject result = datastore.addObject(dataObject);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(result);
            }
            catch (IOException e)
            {
                // The returned object must be serializable; otherwise writeObject throws an
                // IOException such as NotSerializableException and the client gets
                // MarshalException after addObject has already run.
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // changePassword reads three Strings in parameter order. All three have the same type, so
        // only their position tells them apart; reading them in a different order would still pass
        // the casts but hand the target the wrong values.
        case 2:
        {
            String arg1;
            String arg2;
            String arg3;
            try
            {
                ObjectInput in = call.getInputStream();
                arg1 = (String)in.readObject();
                arg2 = (String)in.readObject();
                arg3 = (String)in.readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.changePassword(arg1, arg2, arg3);
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // commit takes no arguments, so the input stream is released at once without any read, and
        // the reply carries only the normal-return marker.
        case 3:
        {
            call.releaseInputStream();
            datastore.commit();
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // connect reads four Strings purely by position, and the reply for this void method
        // carries no value. The reads happen before the call, so a stream that runs short fails as
        // UnmarshalException without connect being invoked.
        case 4:
        {
            String arg1;
            String arg2;
            String arg3;
            String arg4;
            try
            {
                ObjectInput in = call.getInputStream();
                arg1 = (String)in.readObject();
                arg2 = (String)in.readObject();
                arg3 = (String)in.readObject();
                arg4 = (String)in.readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.connect(arg1, arg2, arg3, arg4);
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // This connectWithCredential overload takes a String, a DKAuthenticationData and a String,
        // with the credential object in the middle. That object's class must be loadable here:
        // otherwise the read fails with ClassNotFoundException, and if the stream holds a
        // different type the cast throws ClassCastException.
        case 5:
        {
            String arg1;
            DKAuthenticationData authData;
            String arg3;
            try
            {
                ObjectInput in = call.getInputStream();
                arg1 = (String)in.readObject();
                authData = (DKAuthenticationData)in.readObject();
                arg3 = (String)in.readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.connectWithCredential(arg1, authData, arg3);
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // This five-parameter connectWithCredential overload is chosen only by its number or hash.
        // dispatch checks no type tags in the stream against the signature, so the number alone
        // decides which reads happen, here five in total with the credential second.
        case 6:
        {
            String arg1;
            DKAuthenticationData authData;
            String arg3;
            String arg4;
            String arg5;
            try
            {
                ObjectInput in = call.getInputStream();
                arg1 = (String)in.readObject();
                authData = (DKAuthenticationData)in.readObject();
                arg3 = (String)in.readObject();
                arg4 = (String)in.readObject();
                arg5 = (String)in.readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.connectWithCredential(arg1, authData, arg3, arg4, arg5);
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // connection takes no arguments and returns a DKHandle, written with writeObject. A null
        // handle is sent as null; a handle that cannot be serialized turns into MarshalException
        // after the call.
        case 7:
        {
            call.releaseInputStream();
            DKHandle handle = datastore.connection();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(handle);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // createDDO takes a String object followed by a primitive int.
        case 8:
        {
            String entityName;
            int intArg;
            try
            {
                ObjectInput in = call.getInputStream();
                entityName = (String)in.readObject();
                // The int is read with readInt to match a primitive writeInt on the client side.
                // Reading it with readObject would misread the stream.
                intArg = in.readInt();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            DKDDO ddo = datastore.createDDO(entityName, intArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(ddo);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // createQuery(DKCQExpr) sends one expression in and returns a dkQuery. The query is
        // serialized back, so the client holds a copy of the value createQuery produced.
        case 9:
        {
            DKCQExpr expr;
            try
            {
                expr = (DKCQExpr)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkQuery query = datastore.createQuery(expr);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(query);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // This createQuery overload reads a String, a short and a DKNVPair[]. The short travels as
        // a primitive between two object reads, and the array is read as a single object.
        case 10:
        {
            String queryString;
            short queryType;
            DKNVPair params[];
            try
            {
                ObjectInput in = call.getInputStream();
                queryString = (String)in.readObject();
                // readShort must sit between the two readObject calls to match the client's write
                // order. The same String, short, array layout recurs in cases 20, 26, 27 and 31.
                queryType = in.readShort();
                params = (DKNVPair[])in.readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkQuery query = datastore.createQuery(queryString, queryType, params);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(query);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // datastoreDef takes no arguments; the dkDatastoreDef it returns is written as one object,
        // null included.
        case 11:
        {
            call.releaseInputStream();
            dkDatastoreDef datastoreDef = datastore.datastoreDef();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(datastoreDef);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // datastoreName returns a String that is written with writeObject, so a null name reaches
        // the client as null instead of failing.
        case 12:
        {
            call.releaseInputStream();
            String name = datastore.datastoreName();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(name);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // datastoreType has the same shape as datastoreName: no arguments and a String result
        // written as an object.
        case 13:
        {
            call.releaseInputStream();
            String type = datastore.datastoreType();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(type);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // deleteObject takes one dkDataObject and returns nothing. The target acts on the copy
        // deserialized here, which holds the state the client serialized when it made the call.
        case 14:
        {
            dkDataObject dataObject;
            try
            {
                dataObject = (dkDataObject)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.deleteObject(dataObject);
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // destroy takes no arguments and returns nothing. The reply is only sent after destroy
        // returns, so the client's synchronous RMI call does not complete until then.
        case 15:
        {
            call.releaseInputStream();
            datastore.destroy();
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // disconnect has the same flow as destroy: release the input, make the call, then send an
        // empty normal reply.
        case 16:
        {
            call.releaseInputStream();
            datastore.disconnect();
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // evaluate(DKCQExpr) returns a value declared as Object, so any serializable value can
        // come back. The client must be able to load that value's runtime class to read the reply.
        case 17:
        {
            DKCQExpr expr;
            try
            {
                expr = (DKCQExpr)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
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
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(result);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // evaluate(dkQuery) follows the same flow as case 17 but takes a query object, which has
        // the same type that createQuery returns in cases 9 and 10.
        case 18:
        {
            dkQuery query;
            try
            {
                query = (dkQuery)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object result = datastore.evaluate(query);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(result);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // evaluate(dkSearchTemplate) reads a single template object and writes back an Object
        // result in the same way as the other evaluate overloads.
        case 19:
        {
            dkSearchTemplate searchTemplate;
            try
            {
                searchTemplate = (dkSearchTemplate)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object result = datastore.evaluate(searchTemplate);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(result);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // This evaluate overload takes a String, a short and a DKNVPair[], read in the same order
        // as in case 10. Its result is an untyped Object.
        case 20:
        {
            String queryString;
            short queryType;
            DKNVPair params[];
            try
            {
                ObjectInput in = call.getInputStream();
                queryString = (String)in.readObject();
                queryType = in.readShort();
                params = (DKNVPair[])in.readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object result = datastore.evaluate(queryString, queryType, params);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(result);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // execute(DKCQExpr) returns a dkRemoteResultSetCursor, written like any other result. The
        // RMI output stream decides from the object's own type whether it travels as a serialized
        // copy or as a remote reference.
        case 21:
        {
            DKCQExpr expr;
            try
            {
                expr = (DKCQExpr)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkRemoteResultSetCursor cursor = datastore.execute(expr);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(cursor);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // execute(DKCQExpr, int) reads an object and then a primitive int. Unlike case 21, this
        // overload returns a dkRemoteRSCursor.
        case 22:
        {
            DKCQExpr expr;
            int intArg;
            try
            {
                ObjectInput in = call.getInputStream();
                expr = (DKCQExpr)in.readObject();
                // The trailing int is read with readInt after the expression, matching the
                // parameter order on the client side.
                intArg = in.readInt();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkRemoteRSCursor cursor = datastore.execute(expr, intArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(cursor);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // execute(dkQuery) returns a dkRemoteResultSetCursor, the same pairing of argument and
        // result as execute(DKCQExpr) in case 21.
        case 23:
        {
            dkQuery query;
            try
            {
                query = (dkQuery)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkRemoteResultSetCursor cursor = datastore.execute(query);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(cursor);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // execute(dkQuery, int) reads the query object and then readInt, and returns a
        // dkRemoteRSCursor as case 22 does.
        case 24:
        {
            dkQuery query;
            int intArg;
            try
            {
                ObjectInput in = call.getInputStream();
                query = (dkQuery)in.readObject();
                intArg = in.readInt();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkRemoteRSCursor cursor = datastore.execute(query, intArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(cursor);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // execute(dkSearchTemplate, int) reads the template and then an int. The operations table
        // lists no one-argument execute for templates, so this is the only execute form that
        // accepts one.
        case 25:
        {
            dkSearchTemplate searchTemplate;
            int intArg;
            try
            {
                ObjectInput in = call.getInputStream();
                searchTemplate = (dkSearchTemplate)in.readObject();
                intArg = in.readInt();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkRemoteRSCursor cursor = datastore.execute(searchTemplate, intArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(cursor);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // This execute overload reads a String, a short and a DKNVPair[] in the order shared with
        // cases 10 and 20, and returns a dkRemoteResultSetCursor.
        case 26:
        {
            String queryString;
            short queryType;
            DKNVPair params[];
            try
            {
                ObjectInput in = call.getInputStream();
                queryString = (String)in.readObject();
                queryType = in.readShort();
                params = (DKNVPair[])in.readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkRemoteResultSetCursor cursor = datastore.execute(queryString, queryType, params);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(cursor);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // This four-argument execute form makes the same three reads as case 26 and then a
        // readInt, and returns a dkRemoteRSCursor.
        case 27:
        {
            String queryString;
            short queryType;
            DKNVPair params[];
            int intArg;
            try
            {
                ObjectInput in = call.getInputStream();
                queryString = (String)in.readObject();
                queryType = in.readShort();
                params = (DKNVPair[])in.readObject();
                // The int comes last because the client writes it after the array. Moving this
                // read earlier would make readInt consume the start of the serialized array.
                intArg = in.readInt();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkRemoteRSCursor cursor = datastore.execute(queryString, queryType, params, intArg);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(cursor);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // executeWithCallback(DKCQExpr, dkCallback) reads two objects. The callback is whatever
        // object the stream holds in the second position, cast to dkCallback, and only a
        // normal-return marker is written back.
        case 28:
        {
            DKCQExpr expr;
            dkCallback callback;
            try
            {
                ObjectInput in = call.getInputStream();
                expr = (DKCQExpr)in.readObject();
                callback = (dkCallback)in.readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.executeWithCallback(expr, callback);
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // executeWithCallback(dkQuery, dkCallback) reads a query and then a callback, and replies
        // with no value, like case 28.
        case 29:
        {
            dkQuery query;
            dkCallback callback;
            try
            {
                ObjectInput in = call.getInputStream();
                query = (dkQuery)in.readObject();
                callback = (dkCallback)in.readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.executeWithCallback(query, callback);
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // executeWithCallback(dkSearchTemplate, dkCallback) reads a template and then a callback.
        // It is the template counterpart of cases 28 and 29.
        case 30:
        {
            dkSearchTemplate searchTemplate;
            dkCallback callback;
            try
            {
                ObjectInput in = call.getInputStream();
                searchTemplate = (dkSearchTemplate)in.readObject();
                callback = (dkCallback)in.readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.executeWithCallback(searchTemplate, callback);
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // This executeWithCallback overload reads the callback last, after the String, short,
        // DKNVPair[] layout shared with cases 10, 20, 26 and 27.
        case 31:
        {
            String queryString;
            short queryType;
            DKNVPair params[];
            dkCallback callback;
            try
            {
                ObjectInput in = call.getInputStream();
                queryString = (String)in.readObject();
                queryType = in.readShort();
                params = (DKNVPair[])in.readObject();
                callback = (dkCallback)in.readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.executeWithCallback(queryString, queryType, params, callback);
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // getClientId takes no arguments and returns a primitive int.
        case 32:
        {
            call.releaseInputStream();
            int clientId = datastore.getClientId();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                // writeInt puts the value on the wire as a primitive that the client reads with
                // readInt; writeObject would send a boxed Integer in a different format.
                out.writeInt(clientId);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // getExtension takes a String name and returns a dkExtension. Whatever getExtension
        // returns for that name, null included, is serialized back as is.
        case 33:
        {
            String name;
            try
            {
                name = (String)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkExtension extension = datastore.getExtension(name);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(extension);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // getMapping takes a String name and returns a dkSchemaMapping, written back as one
        // object.
        case 34:
        {
            String name;
            try
            {
                name = (String)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkSchemaMapping mapping = datastore.getMapping(name);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(mapping);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // getOption takes one primitive int and returns an Object.
        case 35:
        {
            int option;
            try
            {
                // readInt cannot throw ClassNotFoundException, so this case catches only
                // IOException. The Java compiler rejects a catch for a checked exception that the
                // try block cannot throw.
                option = call.getInputStream().readInt();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object value = datastore.getOption(option);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(value);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // handle takes a String and returns a DKHandle. This differs from case 7, which returns a
        // DKHandle from connection without any argument.
        case 36:
        {
            String type;
            try
            {
                type = (String)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            DKHandle handle = datastore.handle(type);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(handle);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // isConnected takes no arguments and returns a boolean.
        case 37:
        {
            call.releaseInputStream();
            boolean connected = datastore.isConnected();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                // The boolean is written with writeBoolean as a primitive, so the client reads it
                // with readBoolean rather than as an object.
                out.writeBoolean(connected);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // listDataSourceNames returns a String[] that is written as a single object, so a null or
        // empty array reaches the client unchanged.
        case 38:
        {
            call.releaseInputStream();
            String names[] = datastore.listDataSourceNames();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(names);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // listDataSources takes no arguments and returns a dkCollection, written back as one
        // object.
        case 39:
        {
            call.releaseInputStream();
            dkCollection collection = datastore.listDataSources();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(collection);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // listEntities takes no arguments and returns a dkCollection.
        case 40:
        {
            call.releaseInputStream();
            dkCollection collection = datastore.listEntities();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(collection);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // listEntityAttrNames takes a String and returns a String[], written as one array object.
        case 41:
        {
            String entityName;
            try
            {
                entityName = (String)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            String names[] = datastore.listEntityAttrNames(entityName);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(names);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // listEntityAttrs takes the same single String argument as case 41 but returns a
        // dkCollection instead of a name array.
        case 42:
        {
            String entityName;
            try
            {
                entityName = (String)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkCollection collection = datastore.listEntityAttrs(entityName);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(collection);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // listEntityNames takes no arguments and returns a String[].
        case 43:
        {
            call.releaseInputStream();
            String names[] = datastore.listEntityNames();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(names);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // listExtensionNames takes no arguments and returns a String[], written as one object.
        case 44:
        {
            call.releaseInputStream();
            String names[] = datastore.listExtensionNames();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(names);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // listMappingNames takes no arguments and returns a String[].
        case 45:
        {
            call.releaseInputStream();
            String names[] = datastore.listMappingNames();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(names);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // listSchema takes no arguments and returns a value typed only as Object, so the client
        // must cast what it reads.
        case 46:
        {
            call.releaseInputStream();
            Object schema = datastore.listSchema();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(schema);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // listSchemaAttributes takes one String and returns an untyped Object.
        case 47:
        {
            String schemaEntry;
            try
            {
                schemaEntry = (String)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            Object attributes = datastore.listSchemaAttributes(schemaEntry);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(attributes);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // listSearchableEntities takes no arguments and returns a dkCollection.
        case 48:
        {
            call.releaseInputStream();
            dkCollection collection = datastore.listSearchableEntities();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(collection);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // listSearchableEntityNames takes no arguments and returns a String[].
        case 49:
        {
            call.releaseInputStream();
            String names[] = datastore.listSearchableEntityNames();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(names);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // listServers takes no arguments and returns an untyped Object.
        case 50:
        {
            call.releaseInputStream();
            Object servers = datastore.listServers();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(servers);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // registerMapping takes a single DKNVPair, not an array as in case 10, and returns a
        // String, written with writeObject.
        case 51:
        {
            DKNVPair pair;
            try
            {
                pair = (DKNVPair)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            String mappingName = datastore.registerMapping(pair);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(mappingName);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // removeExtension takes a String name and replies with no value.
        case 52:
        {
            String name;
            try
            {
                name = (String)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.removeExtension(name);
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // retrieveObject sends one dkDataObject in and one back. The result is a separate
        // serialized value, so the client gets a new copy rather than having its argument updated
        // in place.
        case 53:
        {
            dkDataObject dataObject;
            try
            {
                dataObject = (dkDataObject)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            dkDataObject result = datastore.retrieveObject(dataObject);
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(result);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // rollback takes no arguments and replies with no value. Its flow is the same as commit in
        // case 3.
        case 54:
        {
            call.releaseInputStream();
            datastore.rollback();
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // setOption reads a primitive int and then an Object.
        case 55:
        {
            int option;
            Object value;
            try
            {
                ObjectInput in = call.getInputStream();
                option = in.readInt();
                // The value is read without a cast, so any deserializable class is accepted here
                // and type checking is left to setOption.
                value = in.readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.setOption(option, value);
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // unRegisterMapping takes a String and replies with no value. Its argument has the same
        // type as the result of registerMapping in case 51.
        case 56:
        {
            String mappingName;
            try
            {
                mappingName = (String)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.unRegisterMapping(mappingName);
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // updateObject takes one dkDataObject and replies with no value. The target receives the
        // copy deserialized from this call.
        case 57:
        {
            dkDataObject dataObject;
            try
            {
                dataObject = (dkDataObject)call.getInputStream().readObject();
            }
            catch (IOException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            catch (ClassNotFoundException e)
            {
                throw new UnmarshalException("error unmarshalling arguments", e);
            }
            finally
            {
                call.releaseInputStream();
            }
            datastore.updateObject(dataObject);
            try
            {
                call.getResultStream(true);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // userName takes no arguments and returns a String, written with writeObject so a null
        // value reaches the client as null.
        case 58:
        {
            call.releaseInputStream();
            String userName = datastore.userName();
            try
            {
                ObjectOutput out = call.getResultStream(true);
                out.writeObject(userName);
            }
            catch (IOException e)
            {
                throw new MarshalException("error marshalling return", e);
            }
            break;
        }
        // This branch is reached only for a nonnegative opnum above 58 sent with a matching
        // interface hash, because the hash chain yields only 0 through 58. Nothing has been read
        // from the call at this point.
        default:
            throw new UnmarshalException("invalid method number");
        }
    }

}
