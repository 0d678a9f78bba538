/*
 * Receives remote calls aimed at a PRemoteDSImpFed server object and turns each one into a direct
 * method call on that object. dispatch first works out which of the 83 operations is meant. A
 * nonnegative operation number is checked against a single interface hash. A negative number is
 * replaced by the index found for the per-method hash in a fixed chain of comparisons. It then
 * reads the arguments from the call's input stream in parameter order, releases that stream,
 * invokes the server method, and writes any return value to a result stream opened as a normal
 * return. Index n of the operations table names the method that switch case n invokes.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;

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
import java.util.Vector;

/**
 * This class keeps no mutable state of its own: its only fields are two static constants. Each
 * dispatch works only with locals and the call object it is given, so nothing here is carried from
 * one call to the next.
 */
public final class PRemoteDSImpFed_Skel
	implements Skeleton
{
	/**
	 * Entry n describes the method that case n of dispatch invokes; for example, entry 0 is
	 * addCriteria and entry 82 is updateTextCriteria. Inserting, removing or reordering an entry
	 * shifts every later index, so the switch cases and the opnum values assigned in the hash
	 * chain would have to shift with it.
	 */
	private static final Operation operations[] = {
		new Operation("java.util.Vector addCriteria(com.ibm.mm.sdk.common.DKSearchTemplateFed, com.ibm.mm.sdk.common.DKSearchCriteria)"),
		new Operation("int addEntity(com.ibm.mm.sdk.common.DKEntityDefFed)"),
		new Operation("java.util.Vector addEntityAttr(int, com.ibm.mm.sdk.common.DKAttrDefFed)"),
		new Operation("void addObject(com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("java.util.Vector addParametricCriteria(int, com.ibm.mm.sdk.common.DKSearchCriteria)"),
		new Operation("int addTemplate(com.ibm.mm.sdk.common.DKSearchTemplateFed)"),
		new Operation("int addTemplate(com.ibm.mm.sdk.common.DKSearchTemplateFed, java.util.Vector)"),
		new Operation("void addTemplateGrp(int, java.lang.String, short)"),
		new Operation("void addTemplateUsr(int, java.lang.String, short)"),
		new Operation("int addTextCriteria(int, com.ibm.mm.sdk.common.DKSearchCriteria)"),
		new Operation("void commit()"),
		new Operation("void connect(java.lang.String, java.lang.String, java.lang.String, java.lang.String)"),
		new Operation("com.ibm.mm.sdk.common.DKHandle connection()"),
		new Operation("void deleteObject(com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("void destroy()"),
		new Operation("void disconnect()"),
		new Operation("void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr, com.ibm.mm.sdk.common.dkCallback)"),
		new Operation("void executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)"),
		new Operation("void executeWithCallback(java.lang.String, short, com.ibm.mm.sdk.common.DKNVPair[], com.ibm.mm.sdk.common.dkCallback)"),
		new Operation("java.lang.String getAssocFedEntity(java.lang.String)"),
		new Operation("java.lang.String getAssocFedTextEntity(java.lang.String)"),
		new Operation("com.ibm.mm.sdk.common.DKServerMapDefFed getDataSource(java.lang.String)"),
		new Operation("com.ibm.mm.sdk.remote.dkRemoteDatastore getDatastore()"),
		new Operation("java.lang.String getName()"),
		new Operation("void getUserGroupIds(java.lang.String, java.lang.String)"),
		new Operation("com.ibm.mm.sdk.common.DKHandle handle(java.lang.String)"),
		new Operation("boolean isMoreItem()"),
		new Operation("java.util.Vector listDataSourceNames(java.lang.String, int)"),
		new Operation("java.util.Vector listDisplayNames(int)"),
		new Operation("com.ibm.mm.sdk.common.dkCollection listEntities()"),
		new Operation("com.ibm.mm.sdk.common.dkCollection listEntities(int, boolean)"),
		new Operation("com.ibm.mm.sdk.common.dkCollection listEntities(java.lang.String)"),
		new Operation("java.util.Vector listEntityAttrNames(java.lang.String)"),
		new Operation("java.util.Vector listEntityNames()"),
		new Operation("java.util.Vector listEntityNames(java.lang.String)"),
		new Operation("java.util.Vector listNativeEntityNames(java.lang.String, java.lang.String)"),
		new Operation("java.util.Vector listParmCriteriaNames(int)"),
		new Operation("java.util.Vector listParmEntityNames()"),
		new Operation("java.util.Vector listParmEntityNames(java.lang.String)"),
		new Operation("java.util.Vector listQBICCriteriaNames(int)"),
		new Operation("java.util.Vector listSchemaMappingNames(java.lang.String)"),
		new Operation("java.util.Vector listSchemaMappingNamesByServer(java.lang.String)"),
		new Operation("java.util.Vector listSchemaMappingNamesByServer(java.lang.String, java.lang.String)"),
		new Operation("java.util.Vector listSearchTemplateNames()"),
		new Operation("java.util.Vector listSearchTemplateNames(java.lang.String)"),
		new Operation("java.util.Vector listSearchableParmCriteriaNames(int)"),
		new Operation("java.util.Vector listTemplateGrps(int)"),
		new Operation("java.util.Vector listTemplateUsrs(int)"),
		new Operation("java.util.Vector listTextCriteriaNames(int)"),
		new Operation("java.util.Vector listTextEntityNames()"),
		new Operation("java.util.Vector listTextSchemaMappingNames(java.lang.String)"),
		new Operation("java.util.Vector listTextSchemaMappingNamesByServer(java.lang.String, java.lang.String)"),
		new Operation("void removeCriteria(int, java.lang.String)"),
		new Operation("void removeDataSource(java.lang.String)"),
		new Operation("void removeEntity(java.lang.String)"),
		new Operation("void removeEntityAttr(int, java.lang.String)"),
		new Operation("void removeTemplate(int)"),
		new Operation("void removeTemplate(java.lang.String, int)"),
		new Operation("void removeTemplateGrp(int, java.lang.String)"),
		new Operation("void removeTemplateUsr(int, java.lang.String)"),
		new Operation("java.util.Vector retrieveAttrDisplayNames(int)"),
		new Operation("java.util.Vector retrieveAttrDisplayNamesAll(int)"),
		new Operation("com.ibm.mm.sdk.common.DKEntityDefFed retrieveEntity(java.lang.String)"),
		new Operation("com.ibm.mm.sdk.common.DKAttrDefFed retrieveEntityAttr(int, java.lang.String)"),
		new Operation("int retrieveEntityAttrId(int, java.lang.String)"),
		new Operation("int retrieveEntityId(java.lang.String)"),
		new Operation("short retrieveEntityType(java.lang.String)"),
		new Operation("void retrieveObject(com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("com.ibm.mm.sdk.common.DKSearchCriteria retrieveParmCriteria(com.ibm.mm.sdk.common.DKSearchTemplateFed, java.lang.String)"),
		new Operation("int retrieveSTId(java.lang.String)"),
		new Operation("com.ibm.mm.sdk.common.DKSearchTemplateFed retrieveTemplate(java.lang.String)"),
		new Operation("com.ibm.mm.sdk.common.DKSearchTemplateFed retrieveTemplate2(java.lang.String)"),
		new Operation("com.ibm.mm.sdk.common.DKSearchCriteria retrieveTextCriteria(com.ibm.mm.sdk.common.DKSearchTemplateFed, java.lang.String)"),
		new Operation("void setDatastore(com.ibm.mm.sdk.remote.dkRemoteDatastore)"),
		new Operation("void setName(java.lang.String)"),
		new Operation("com.ibm.mm.sdk.common.DKResults toFedResults(com.ibm.mm.sdk.common.dkResultSetCursor)"),
		new Operation("java.util.Vector updateCriteria(int, com.ibm.mm.sdk.common.DKSearchCriteria)"),
		new Operation("void updateEntity(com.ibm.mm.sdk.common.DKEntityDefFed)"),
		new Operation("void updateEntityAttr(int, com.ibm.mm.sdk.common.DKAttrDefFed)"),
		new Operation("void updateObject(com.ibm.mm.sdk.common.dkDataObject)"),
		new Operation("java.util.Vector updateParmCriteria(int, com.ibm.mm.sdk.common.DKSearchCriteria)"),
		new Operation("void updateTemplate(com.ibm.mm.sdk.common.DKSearchTemplateFed)"),
		new Operation("java.util.Vector updateTextCriteria(int, com.ibm.mm.sdk.common.DKSearchCriteria)")
	};
	
	/**
	 * Compared with the hash sent alongside every call that carries a nonnegative operation
	 * number. Any other value makes dispatch throw SkeletonMismatchException before any argument
	 * is read or any server method runs.
	 */
	private static final long interfaceHash = -1387486045688439335L;
	
	public Operation[] getOperations()
	{
		// The array is cloned, so a caller that overwrites an element of the returned array cannot
		// alter the static table. The Operation objects inside are the same instances in both
		// arrays.
		return (Operation[]) operations.clone();
	}
	
	/**
	 * Handles one incoming call from start to finish on the calling thread: resolve opnum, cast
	 * the target, unmarshal the arguments, invoke the method, marshal the result. Exceptions
	 * thrown by the server method are not caught anywhere in this method, so they leave dispatch
	 * unchanged through its throws Exception clause.
	 */
	public void dispatch(Remote remote, RemoteCall call, int opnum, long hash)
		throws Exception
	{
		// A negative opnum means the caller named the method by a per-method hash rather than by
		// index. A nonnegative opnum is used directly as an index once the interface hash below
		// matches.
		if (opnum < 0)
		{
			if (hash == 1167916980349439335L)
			{
				// Example: opnum -1 with hash 1167916980349439335L matches this first test and
				// becomes 0. Case 0 then reads a DKSearchTemplateFed and a DKSearchCriteria and
				// calls addCriteria.
				opnum = 0;
			}
			else if (hash == -5666493870269687013L)
			{
				opnum = 1;
			}
			else if (hash == -7324156769608922335L)
			{
				opnum = 2;
			}
			else if (hash == 7680892864313473960L)
			{
				opnum = 3;
			}
			else if (hash == 7966635702422640702L)
			{
				opnum = 4;
			}
			else if (hash == 5722799249430355345L)
			{
				opnum = 5;
			}
			else if (hash == 7094593047696091575L)
			{
				// Overloads get separate hashes. This value selects index 6, the two-argument
				// addTemplate that also takes a Vector, while the one-argument addTemplate is
				// reached through index 5.
				opnum = 6;
			}
			else if (hash == -869314698253446111L)
			{
				opnum = 7;
			}
			else if (hash == 3622079778386579761L)
			{
				opnum = 8;
			}
			else if (hash == -2407889309512170654L)
			{
				opnum = 9;
			}
			else if (hash == 8461082169793485964L)
			{
				opnum = 10;
			}
			else if (hash == -3884117110797671062L)
			{
				opnum = 11;
			}
			else if (hash == 7654325122654606254L)
			{
				opnum = 12;
			}
			else if (hash == -4897349919443472508L)
			{
				opnum = 13;
			}
			else if (hash == 6818594404755407126L)
			{
				opnum = 14;
			}
			else if (hash == 306233591116227310L)
			{
				opnum = 15;
			}
			else if (hash == 7547717533975100110L)
			{
				// Indices 16, 17 and 18 are the three executeWithCallback overloads. Only the hash
				// tells them apart on this branch, because all three share the same method name.
				opnum = 16;
			}
			else if (hash == -6133320382099828962L)
			{
				opnum = 17;
			}
			else if (hash == 7671138173994978221L)
			{
				opnum = 18;
			}
			else if (hash == -4683279576102638525L)
			{
				opnum = 19;
			}
			else if (hash == 3767605838276125242L)
			{
				opnum = 20;
			}
			else if (hash == 5882336811149468774L)
			{
				opnum = 21;
			}
			else if (hash == 7091307979028327643L)
			{
				opnum = 22;
			}
			else if (hash == 6317137956467216454L)
			{
				opnum = 23;
			}
			else if (hash == -2236711881706360434L)
			{
				opnum = 24;
			}
			else if (hash == -340116417601111574L)
			{
				opnum = 25;
			}
			else if (hash == 2906670162929418940L)
			{
				opnum = 26;
			}
			else if (hash == -63618649389957049L)
			{
				opnum = 27;
			}
			else if (hash == 6049574286915337981L)
			{
				opnum = 28;
			}
			else if (hash == 2204266883336753659L)
			{
				opnum = 29;
			}
			else if (hash == 4317366608419053193L)
			{
				// Index 30 is the listEntities(int, boolean) overload, the only case whose
				// arguments are all primitives read through a plain DataInput.
				opnum = 30;
			}
			else if (hash == -6204543883355903350L)
			{
				opnum = 31;
			}
			else if (hash == 8986891388006087672L)
			{
				opnum = 32;
			}
			else if (hash == -6817598317580542209L)
			{
				opnum = 33;
			}
			else if (hash == -5644044133159327783L)
			{
				opnum = 34;
			}
			else if (hash == -6764046955978607672L)
			{
				opnum = 35;
			}
			else if (hash == -3416568525159606204L)
			{
				opnum = 36;
			}
			else if (hash == -5466969724364390993L)
			{
				opnum = 37;
			}
			else if (hash == -5313618037113936120L)
			{
				opnum = 38;
			}
			else if (hash == -6634634576270711843L)
			{
				opnum = 39;
			}
			else if (hash == -518186298764332958L)
			{
				opnum = 40;
			}
			else if (hash == -3880542057047976687L)
			{
				opnum = 41;
			}
			else if (hash == -5737464741210655381L)
			{
				opnum = 42;
			}
			else if (hash == 7863969028191598989L)
			{
				opnum = 43;
			}
			else if (hash == 7269613659962294737L)
			{
				opnum = 44;
			}
			else if (hash == -420224464501506617L)
			{
				opnum = 45;
			}
			else if (hash == -8931362512192910556L)
			{
				opnum = 46;
			}
			else if (hash == 3068779936272235938L)
			{
				opnum = 47;
			}
			else if (hash == 7963565806656824808L)
			{
				opnum = 48;
			}
			else if (hash == 8282771162397485313L)
			{
				opnum = 49;
			}
			else if (hash == 258024757733625524L)
			{
				opnum = 50;
			}
			else if (hash == 861107168083255542L)
			{
				opnum = 51;
			}
			else if (hash == 8280183994247360482L)
			{
				opnum = 52;
			}
			else if (hash == -9187640138330664448L)
			{
				opnum = 53;
			}
			else if (hash == 2070697433215087664L)
			{
				opnum = 54;
			}
			else if (hash == 8297726104242747748L)
			{
				opnum = 55;
			}
			else if (hash == 3547471646919479450L)
			{
				opnum = 56;
			}
			else if (hash == -6790478675137419167L)
			{
				opnum = 57;
			}
			else if (hash == -8348714817730086627L)
			{
				opnum = 58;
			}
			else if (hash == 4049985363637216417L)
			{
				opnum = 59;
			}
			else if (hash == 5936250291203500924L)
			{
				opnum = 60;
			}
			else if (hash == -2347448926075550690L)
			{
				opnum = 61;
			}
			else if (hash == -9149690519220649119L)
			{
				opnum = 62;
			}
			else if (hash == 3131802319784994825L)
			{
				opnum = 63;
			}
			else if (hash == -1320462759976665644L)
			{
				opnum = 64;
			}
			else if (hash == -3512743527333119053L)
			{
				opnum = 65;
			}
			else if (hash == -211867276357146210L)
			{
				opnum = 66;
			}
			else if (hash == 5018194010404853567L)
			{
				opnum = 67;
			}
			else if (hash == -3563603051130397877L)
			{
				opnum = 68;
			}
			else if (hash == 6442736218504376497L)
			{
				opnum = 69;
			}
			else if (hash == -8652381845804912671L)
			{
				opnum = 70;
			}
			else if (hash == 401236829891759614L)
			{
				opnum = 71;
			}
			else if (hash == -9161876701010781726L)
			{
				opnum = 72;
			}
			else if (hash == 393784201024616964L)
			{
				opnum = 73;
			}
			else if (hash == 1344297395548290975L)
			{
				opnum = 74;
			}
			else if (hash == 4527611833181869194L)
			{
				opnum = 75;
			}
			else if (hash == 5853714773688196360L)
			{
				opnum = 76;
			}
			else if (hash == 149487317016703078L)
			{
				opnum = 77;
			}
			else if (hash == 1559253702147756686L)
			{
				opnum = 78;
			}
			else if (hash == 8167188795919223715L)
			{
				opnum = 79;
			}
			else if (hash == 5776042503943908009L)
			{
				opnum = 80;
			}
			else if (hash == -9049750064894987837L)
			{
				opnum = 81;
			}
			else if (hash == 3548216973355998332L)
			{
				// This is the last entry, index 82. The chain assigns every index from 0 to 82
				// exactly once, so any opnum produced by this branch lands on a real case and
				// never reaches the default.
				opnum = 82;
			}
			else
			{
				// An unrecognised hash fails here, before the input stream is read and before the
				// server object is even cast.
				throw new UnmarshalException("invalid method hash");
			}
		}
		else
		{
			// The interface hash is checked only on this branch. The hash-lookup branch above
			// relies on the per-method values alone and never compares against interfaceHash.
			if (hash != interfaceHash)
			{
				// A mismatch here stops the call before any bytes are read, so a caller built
				// against a different method set cannot reach a case by index alone.
				throw new SkeletonMismatchException("interface hash mismatch");
			}
		}
		
		// The cast happens after opnum has been resolved. A remote object of any other class makes
		// this throw ClassCastException, which propagates out of dispatch without being wrapped.
		PRemoteDSImpFed server = (PRemoteDSImpFed) remote;
		// Every case follows one order: read the arguments, release the input stream, call the
		// server, then open the result stream. Because the release comes before the call, the
		// request is fully consumed before the server method runs.
		switch (opnum)
		{
			// addCriteria takes two objects and returns a Vector. Both reads share one try block,
			// so a failure on either read aborts the whole call before the server is touched.
			case 0:
			{
				DKSearchTemplateFed _arg1;
				DKSearchCriteria _arg2;
				try
				{
					// The arguments must be read in exactly the order the caller wrote them.
					// Swapping these two reads would hand each value to the wrong cast and throw
					// ClassCastException, which is not caught by the handlers below.
					ObjectInput in = call.getInputStream();
					_arg1 = (DKSearchTemplateFed) in.readObject();
					_arg2 = (DKSearchCriteria) in.readObject();
				}
				catch (IOException exception)
				{
					// A broken stream is wrapped in UnmarshalException with the original exception
					// kept as its cause, so the cause stays visible to whoever handles the
					// failure.
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					// A class that cannot be resolved on this side while deserialising is reported
					// the same way as a stream error. The caller cannot tell the two apart except
					// through the attached cause.
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					// The finally block runs on success and on failure alike, so the input stream
					// is released even when a read throws. The server method is therefore never
					// invoked with the request stream still held.
					call.releaseInputStream();
				}
				java.util.Vector _result = server.addCriteria(_arg1, _arg2);
				try
				{
					// Passing true opens the result stream as a normal return. The Vector is
					// written as a single object, so a null result travels as null.
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					// This is reached only after the server method has already run. Any changes it
					// made stay in place even though the caller receives a MarshalException.
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			// addEntity returns an int, which is written with writeInt rather than as a boxed
			// object. The caller must therefore read a raw four-byte int back.
			case 1:
			{
				DKEntityDefFed _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (DKEntityDefFed) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				int _result = server.addEntity(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeInt(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			// The int argument is read first with readInt and takes four bytes. The attribute
			// definition object follows, in the same order as the parameters of addEntityAttr.
			case 2:
			{
				int _arg1;
				DKAttrDefFed _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
					_arg2 = (DKAttrDefFed) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				java.util.Vector _result = server.addEntityAttr(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			// addObject receives a deserialised copy of the data object. Because its return type
			// is void, nothing the server does to that copy is written back to the caller.
			case 3:
			{
				dkDataObject _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (dkDataObject) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				server.addObject(_arg1);
				try
				{
					// The result stream is opened even though nothing is written to it. Asking for
					// it with true is what signals to the caller that the void method finished
					// normally.
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			// Same layout as case 2, an int followed by an object, but the object is cast to
			// DKSearchCriteria and handed to addParametricCriteria.
			case 4:
			{
				int _arg1;
				DKSearchCriteria _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
					_arg2 = (DKSearchCriteria) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				java.util.Vector _result = server.addParametricCriteria(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			// Example: opnum 5 with a matching interface hash skips the chain and lands here. One
			// DKSearchTemplateFed is read, addTemplate returns an int, and that int goes back
			// through writeInt.
			case 5:
			{
				DKSearchTemplateFed _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (DKSearchTemplateFed) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				int _result = server.addTemplate(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeInt(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 6:
			{
				DKSearchTemplateFed _arg1;
				java.util.Vector _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (DKSearchTemplateFed) in.readObject();
					// The raw Vector cast checks only the container type. The element types are
					// not checked here, so they reach addTemplate exactly as they were sent.
					_arg2 = (java.util.Vector) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				int _result = server.addTemplate(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeInt(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 7:
			{
				int _arg1;
				String _arg2;
				short _arg3;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
					// A null String written by the caller comes back as null, because casting null
					// succeeds. The server method then receives the null as it stands.
					_arg2 = (String) in.readObject();
					// readShort consumes two bytes, so it has to come after the string object.
					// This matches the int, String, short order in the parameter list of
					// addTemplateGrp.
					_arg3 = in.readShort();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				server.addTemplateGrp(_arg1, _arg2, _arg3);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			// addTemplateUsr uses the same int, String, short layout as case 7. Only the server
			// method called at the end differs.
			case 8:
			{
				int _arg1;
				String _arg2;
				short _arg3;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
					_arg2 = (String) in.readObject();
					_arg3 = in.readShort();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				server.addTemplateUsr(_arg1, _arg2, _arg3);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			// Reads an int and a criteria object, then writes the int returned by addTextCriteria.
			// Unlike cases 4, 76, 80 and 82, this criteria call returns an int rather than a
			// Vector.
			case 9:
			{
				int _arg1;
				DKSearchCriteria _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
					_arg2 = (DKSearchCriteria) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				int _result = server.addTextCriteria(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeInt(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 10:
			{
				// commit takes no arguments, so no input stream is requested. The release still
				// runs, before the server call, just as in the cases that do read arguments.
				call.releaseInputStream();
				server.commit();
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 11:
			{
				String _arg1;
				String _arg2;
				String _arg3;
				String _arg4;
				try
				{
					// The four Strings are read in parameter order and passed positionally to
					// connect. Swapping any two of them here would silently change their meaning,
					// since all four share the same type.
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
					_arg2 = (String) in.readObject();
					_arg3 = (String) in.readObject();
					_arg4 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				server.connect(_arg1, _arg2, _arg3, _arg4);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 12:
			{
				// With no arguments to read, the stream is released at once. The DKHandle returned
				// by connection is then serialised as one object.
				call.releaseInputStream();
				DKHandle _result = server.connection();
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 13:
			{
				dkDataObject _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (dkDataObject) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// Deletion receives the deserialised data object. No result is written, so the
				// caller learns only that the call returned normally or that an exception was
				// thrown.
				server.deleteObject(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 14:
			{
				call.releaseInputStream();
				// destroy is invoked with no arguments. Its result stream is still opened with
				// true so the caller receives a normal-return marker.
				server.destroy();
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 15:
			{
				call.releaseInputStream();
				// disconnect follows the same no-argument, void pattern as commit and destroy.
				server.disconnect();
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 16:
			{
				DKCQExpr _arg1;
				dkCallback _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					// Both the expression and the callback come in through readObject. The
					// callback is therefore whatever object deserialisation yields for it, cast to
					// dkCallback.
					_arg1 = (DKCQExpr) in.readObject();
					_arg2 = (dkCallback) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				server.executeWithCallback(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 17:
			{
				dkQuery _arg1;
				dkCallback _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					// The second executeWithCallback overload differs from case 16 only in the
					// first cast, dkQuery instead of DKCQExpr. The hash or the index is what
					// selects between them.
					_arg1 = (dkQuery) in.readObject();
					_arg2 = (dkCallback) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				server.executeWithCallback(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 18:
			{
				String _arg1;
				short _arg2;
				DKNVPair _arg3[];
				dkCallback _arg4;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
					_arg2 = in.readShort();
					// The whole DKNVPair array arrives as a single serialised object and is cast
					// to the array type. A null array is passed to the server as null.
					_arg3 = (DKNVPair[]) in.readObject();
					_arg4 = (dkCallback) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// Four arguments, read as String, short, array and callback, are passed in that
				// same order. The method returns nothing, so only the normal-return marker is sent
				// back.
				server.executeWithCallback(_arg1, _arg2, _arg3, _arg4);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 19:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// Takes one name and returns a String produced by getAssocFedEntity. A null result
				// is written as a null object.
				String _result = server.getAssocFedEntity(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 20:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// getAssocFedTextEntity has the same single String in, String out shape as case
				// 19.
				String _result = server.getAssocFedTextEntity(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 21:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// The DKServerMapDefFed returned for the given name is serialised whole into the
				// result stream.
				DKServerMapDefFed _result = server.getDataSource(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 22:
			{
				call.releaseInputStream();
				// getDatastore takes no arguments. Its dkRemoteDatastore result is written with
				// writeObject like any other object return.
				dkRemoteDatastore _result = server.getDatastore();
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 23:
			{
				call.releaseInputStream();
				// getName returns a String that is written as an object, so null survives the trip
				// as null.
				String _result = server.getName();
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 24:
			{
				String _arg1;
				String _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
					_arg2 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// Two Strings are read and passed on, but the declared return type is void, so the
				// caller receives no value from this call.
				server.getUserGroupIds(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 25:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// handle takes one String and returns a DKHandle, which is serialised into the
				// result stream.
				DKHandle _result = server.handle(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 26:
			{
				call.releaseInputStream();
				// There are no arguments, so the stream is released straight away.
				boolean _result = server.isMoreItem();
				try
				{
					ObjectOutput out = call.getResultStream(true);
					// The boolean is written as a single byte with writeBoolean, so the caller
					// must read a primitive boolean back, not a Boolean object.
					out.writeBoolean(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 27:
			{
				String _arg1;
				int _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
					// The String comes first and the int second, the reverse of cases such as 52
					// and 63. Keeping the reads in this order matches the parameter order of
					// listDataSourceNames.
					_arg2 = in.readInt();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				java.util.Vector _result = server.listDataSourceNames(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 28:
			{
				int _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
				}
				catch (IOException exception)
				{
					// Only readInt runs in this block, and it cannot raise ClassNotFoundException.
					// That is why only IOException is caught here.
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				java.util.Vector _result = server.listDisplayNames(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 29:
			{
				call.releaseInputStream();
				// The first listEntities overload takes no arguments and returns a dkCollection,
				// which is written as one object.
				dkCollection _result = server.listEntities();
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 30:
			{
				int _arg1;
				boolean _arg2;
				try
				{
					// DataInput is enough here because only primitives are read. No object
					// deserialisation happens, so no ClassNotFoundException can arise.
					DataInput in = call.getInputStream();
					_arg1 = in.readInt();
					// The boolean follows the int in the stream, giving five bytes of arguments in
					// total, four for the int and one for the boolean.
					_arg2 = in.readBoolean();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				dkCollection _result = server.listEntities(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 31:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// The third listEntities overload takes a String. All three overloads return a
				// dkCollection and write it the same way.
				dkCollection _result = server.listEntities(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 32:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// Looks up attribute names for one String argument and returns them as a Vector.
				java.util.Vector _result = server.listEntityAttrNames(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 33:
			{
				call.releaseInputStream();
				// This listEntityNames overload takes no arguments. It releases the stream first
				// and then writes the Vector it gets back.
				java.util.Vector _result = server.listEntityNames();
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 34:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// The String overload of listEntityNames is selected by index 34 or by its own
				// hash, never by matching argument types at run time.
				java.util.Vector _result = server.listEntityNames(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 35:
			{
				String _arg1;
				String _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
					_arg2 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// Two Strings go to listNativeEntityNames in the order they were read.
				java.util.Vector _result = server.listNativeEntityNames(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 36:
			{
				int _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// A single int is read, so only IOException is caught. The resulting Vector is
				// written back as one object.
				java.util.Vector _result = server.listParmCriteriaNames(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 37:
			{
				call.releaseInputStream();
				// The no-argument listParmEntityNames follows the same release-then-call pattern
				// as the other parameterless cases.
				java.util.Vector _result = server.listParmEntityNames();
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 38:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// The String form of listParmEntityNames uses index 38, one above its no-argument
				// overload at 37.
				java.util.Vector _result = server.listParmEntityNames(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 39:
			{
				int _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// A single int in and a Vector out, with the same exception handling as case 36.
				java.util.Vector _result = server.listQBICCriteriaNames(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 40:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// One String is read and passed to listSchemaMappingNames, whose Vector result is
				// then written.
				java.util.Vector _result = server.listSchemaMappingNames(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 41:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// The one-String overload of listSchemaMappingNamesByServer. The two-String form
				// is case 42.
				java.util.Vector _result = server.listSchemaMappingNamesByServer(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 42:
			{
				String _arg1;
				String _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
					_arg2 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// Both Strings are read before the stream is released. A failure on the second
				// read still releases the stream, through the finally block, before the exception
				// propagates.
				java.util.Vector _result = server.listSchemaMappingNamesByServer(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 43:
			{
				call.releaseInputStream();
				// listSearchTemplateNames takes no arguments. Its Vector is written with
				// writeObject.
				java.util.Vector _result = server.listSearchTemplateNames();
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 44:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// The String overload of listSearchTemplateNames, index 44.
				java.util.Vector _result = server.listSearchTemplateNames(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 45:
			{
				int _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// An int selects the set whose searchable names are returned as a Vector. As with
				// the other int-only cases, ClassNotFoundException is not caught.
				java.util.Vector _result = server.listSearchableParmCriteriaNames(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 46:
			{
				int _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// listTemplateGrps and listTemplateUsrs in case 47 share this int-in, Vector-out
				// shape.
				java.util.Vector _result = server.listTemplateGrps(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 47:
			{
				int _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// Mirrors case 46 but calls listTemplateUsrs.
				java.util.Vector _result = server.listTemplateUsrs(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 48:
			{
				int _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// Another int-only read, so the catch list again holds only IOException.
				java.util.Vector _result = server.listTextCriteriaNames(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 49:
			{
				call.releaseInputStream();
				// No arguments are read. listTextEntityNames returns a Vector that is written
				// whole.
				java.util.Vector _result = server.listTextEntityNames();
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 50:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// One String in and a Vector out, passed to listTextSchemaMappingNames.
				java.util.Vector _result = server.listTextSchemaMappingNames(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 51:
			{
				String _arg1;
				String _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
					_arg2 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// Two Strings are read in order and passed to listTextSchemaMappingNamesByServer.
				java.util.Vector _result = server.listTextSchemaMappingNamesByServer(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 52:
			{
				int _arg1;
				String _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
					_arg2 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// The int is read before the String, matching removeCriteria's parameters. Nothing
				// is returned beyond the normal-return marker.
				server.removeCriteria(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 53:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// removeDataSource receives a single String. A void return means the caller sees
				// success only as the absence of an exception.
				server.removeDataSource(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 54:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// removeEntity follows the same single-String, void pattern as case 53.
				server.removeEntity(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 55:
			{
				int _arg1;
				String _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
					_arg2 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// An int followed by a String is passed to removeEntityAttr, with no value
				// returned.
				server.removeEntityAttr(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 56:
			{
				int _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// This removeTemplate overload takes only an int, so only IOException can arise
				// while reading.
				server.removeTemplate(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 57:
			{
				String _arg1;
				int _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
					_arg2 = in.readInt();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// The other removeTemplate overload reads its String before its int, the opposite
				// order to most int-and-String cases here. The reads must follow this order.
				server.removeTemplate(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 58:
			{
				int _arg1;
				String _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
					_arg2 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// removeTemplateGrp takes an int and a String. Its add counterpart, case 7, also
				// reads a trailing short.
				server.removeTemplateGrp(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 59:
			{
				int _arg1;
				String _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
					_arg2 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// removeTemplateUsr mirrors case 58 for the user list.
				server.removeTemplateUsr(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 60:
			{
				int _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// An int is read and the Vector from retrieveAttrDisplayNames is written back.
				java.util.Vector _result = server.retrieveAttrDisplayNames(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 61:
			{
				int _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// Same shape as case 60 but calls retrieveAttrDisplayNamesAll.
				java.util.Vector _result = server.retrieveAttrDisplayNamesAll(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 62:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// The DKEntityDefFed returned for the name is serialised whole into the result
				// stream.
				DKEntityDefFed _result = server.retrieveEntity(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 63:
			{
				int _arg1;
				String _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
					_arg2 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// Reads an int and a String and returns the matching DKAttrDefFed as an object.
				DKAttrDefFed _result = server.retrieveEntityAttr(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 64:
			{
				int _arg1;
				String _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
					_arg2 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// The same int-and-String arguments as case 63, but the result here is a primitive
				// int written with writeInt.
				int _result = server.retrieveEntityAttrId(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeInt(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 65:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// One String in and a primitive int out through writeInt.
				int _result = server.retrieveEntityId(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeInt(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 66:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				short _result = server.retrieveEntityType(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					// The short result takes two bytes through writeShort. Reading it back as an
					// int on the caller's side would consume two bytes too many.
					out.writeShort(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 67:
			{
				dkDataObject _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (dkDataObject) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// The data object arrives as a deserialised copy. Because the method is void, any
				// changes retrieveObject makes to that copy are not written back to the caller.
				server.retrieveObject(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 68:
			{
				DKSearchTemplateFed _arg1;
				String _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (DKSearchTemplateFed) in.readObject();
					_arg2 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// The template object comes first and the criteria name second. The
				// DKSearchCriteria found is written back, or null if null is returned.
				DKSearchCriteria _result = server.retrieveParmCriteria(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 69:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// One String in and an int out through writeInt.
				int _result = server.retrieveSTId(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeInt(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 70:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// retrieveTemplate and retrieveTemplate2 in case 71 both take a String and return
				// a DKSearchTemplateFed. They are told apart only by index or by hash.
				DKSearchTemplateFed _result = server.retrieveTemplate(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 71:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// Same argument and result handling as case 70, routed to retrieveTemplate2.
				DKSearchTemplateFed _result = server.retrieveTemplate2(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 72:
			{
				DKSearchTemplateFed _arg1;
				String _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (DKSearchTemplateFed) in.readObject();
					_arg2 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// Mirrors case 68, but calls retrieveTextCriteria.
				DKSearchCriteria _result = server.retrieveTextCriteria(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 73:
			{
				dkRemoteDatastore _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (dkRemoteDatastore) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// The dkRemoteDatastore is obtained through readObject like any other argument and
				// passed on. Nothing is returned.
				server.setDatastore(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 74:
			{
				String _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (String) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// setName receives one String, which may be null if null was sent.
				server.setName(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 75:
			{
				dkResultSetCursor _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (dkResultSetCursor) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// The cursor comes in through readObject. The DKResults produced by toFedResults
				// is serialised back as one object.
				DKResults _result = server.toFedResults(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 76:
			{
				int _arg1;
				DKSearchCriteria _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
					_arg2 = (DKSearchCriteria) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// An int and a criteria object go in, and the Vector result is written. This is
				// the same wire shape as cases 4, 80 and 82.
				java.util.Vector _result = server.updateCriteria(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 77:
			{
				DKEntityDefFed _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (DKEntityDefFed) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// updateEntity takes the entity definition and returns nothing, so only the
				// normal-return marker is sent.
				server.updateEntity(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 78:
			{
				int _arg1;
				DKAttrDefFed _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
					_arg2 = (DKAttrDefFed) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// An int followed by an attribute definition, the same layout as case 2, but with
				// a void return.
				server.updateEntityAttr(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 79:
			{
				dkDataObject _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (dkDataObject) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// updateObject uses the same single data object argument as cases 3, 13 and 67.
				server.updateObject(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 80:
			{
				int _arg1;
				DKSearchCriteria _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
					_arg2 = (DKSearchCriteria) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// Same argument and result handling as case 76, routed to updateParmCriteria.
				java.util.Vector _result = server.updateParmCriteria(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 81:
			{
				DKSearchTemplateFed _arg1;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = (DKSearchTemplateFed) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// A single template object goes in, with a void return.
				server.updateTemplate(_arg1);
				try
				{
					ObjectOutput out = call.getResultStream(true);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			case 82:
			{
				int _arg1;
				DKSearchCriteria _arg2;
				try
				{
					ObjectInput in = call.getInputStream();
					_arg1 = in.readInt();
					_arg2 = (DKSearchCriteria) in.readObject();
				}
				catch (IOException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				catch (ClassNotFoundException exception)
				{
					throw new UnmarshalException("error unmarshalling arguments", exception);
				}
				finally
				{
					call.releaseInputStream();
				}
				// This is the last case, index 82, matching the last entry in the operations table
				// and the last value in the hash chain.
				java.util.Vector _result = server.updateTextCriteria(_arg1, _arg2);
				try
				{
					ObjectOutput out = call.getResultStream(true);
					out.writeObject(_result);
				}
				catch (IOException exception)
				{
					throw new MarshalException("error marshalling return", exception);
				}
			}
			break;
			
			default:
				// Reached only by a nonnegative opnum of 83 or more that passed the interface hash
				// check. Hash-resolved numbers always fall within 0 to 82.
				throw new UnmarshalException("invalid method number");
		}
	}
}
