/*
 * Routes large-object content operations on an item part to native methods: add, retrieve, delete
 * and update. The item part is named by a DKPidXDOOD, and its content comes either from a
 * PLobDataOD byte buffer or from an extension object. Add, update and delete accept only pid types
 * 4 and 8 and turn the operation and type into a native operation code. Every native call runs
 * while holding the datastore connection's monitor. The session handle, entity id and return-code
 * fields are shared by all native calls, so the constructor or setDatastore must set the session
 * handle first. Negative native results become DKXDOAccessError through HandleJNIErrors.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKBlobOD;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKMessageOD;
import com.ibm.mm.sdk.common.DKPidXDOOD;
import com.ibm.mm.sdk.common.DKXDOAccessError;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLobDataOD;
import com.ibm.mm.sdk.internal.PLobExtOD;
import com.ibm.mm.sdk.internal.PUtilOD;

public class PLobImpOD implements PLobExtOD, DKConstantOD, DKMessageIdOD
{
	// Fields
	public static final short OVERWRITE = 1;
	public static final short NOOVERWRITE = 2;
	public static final short APPEND = 3;

	/**
	 * Supplies both the connection whose monitor serializes native calls and the session handle;
	 * setDatastore replaces it.
	 */
	private dkDatastore _ds;
	private String _extName;
	private String _mimeType = new String("");
	/**
	 * Passed unchanged to every add, update, delete and retrieve native call; it is 0 until
	 * setEntityId is called.
	 */
	private long _entityid = 0L;
	/**
	 * Together with _extrc, reset to 0 under the connection lock before each native call and
	 * appended to the message that HandleJNIErrors builds.
	 */
	private int _rc = 0;
	private int _extrc = 0;
	/**
	 * Integer session handle read from the connection whenever the datastore is set; every native
	 * call receives it, so it must stay in step with _ds.
	 */
	private int _hSession;


	/**
	 * The datastore's connection must already exist, because its handle is read at once.
	 */
	public PLobImpOD(dkDatastore ds) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**constructor for server.PLobImpOD(ds)..ds=" + ds);
		_ds = ds;
		_extName = "PLobImpOD";
		// The connection handle must be an Integer; any other type fails here with
		// ClassCastException.
		_hSession = ((Integer)_ds.connection().handle()).intValue();
		_entityid = 0L;
		if (PUtilOD.traceOn) PUtilOD.traceExit("**constructor for server.PLobImpOD(ds)..");
	}

	public String getName() throws Exception
	{
		return _extName;
	}

	public void setName(String name) throws Exception
	{
		_extName = name;
	}

	public void setEntityId(long entityid) throws Exception
	{
		_entityid = entityid;
	}

	public void setDatastore(dkDatastore ds) throws Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("**server.PLobImpOD.setDatastore(ds)..ds=" + ds);
		_ds = ds;
		// Re-reading the handle keeps _hSession matched to the new datastore; without it, native
		// calls would still use the old session.
		_hSession = ((Integer)_ds.connection().handle()).intValue();
		if (PUtilOD.traceOn) PUtilOD.traceExit("**server.PLobImpOD.setDatastore(ds)..");
	}

	// PLobExtOD interface methods
	public synchronized void add(DKPidXDOOD pidPV, PLobDataOD lobDataV) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PLobImpOD.add(pidPV,lobDataV)..");
		if (PUtilOD.traceOn) PUtilOD.traceln("pidPV=" + pidPV + ", lobDataV=" + lobDataV);
		// Throws for a null pid or an empty primary id before the id is read below; unlike update
		// and delete, the part id is not validated here.
		isItemIdSet(pidPV);
		String itemId = pidPV.getPrimaryId();
		int type = pidPV.getType();
		int partNo = pidPV.getPartId();
		int ret = 0;

		try
		{
			// Only pid types 4 and 8 pass; any other type fails with message 341 before any native
			// work.
			switch(type)
			{
				case 8:
				case 4:
					break;
				default:
					throw new DKXDOError(DKMessage.getMessage(341), 341);
			} // switch
			// An unset buffer is refused with message 350, so updateObjectFromBuffer is not called
			// without loaded content.
			if (!lobDataV.isSet())
			{
				throw new DKXDOError(DKMessage.getMessage(350), 350);
			}
			if (PUtilOD.traceOn) PUtilOD.traceln(" Calling native code updateObjectFromBuffer()...partId=" + partNo + ", type=" + type);
			if (PUtilOD.traceOn) PUtilOD.traceln(" itemId=>" + itemId + "<=");
			if (PUtilOD.traceOn) PUtilOD.traceln(" type=" + type);
			// Locking the connection serializes native calls from every PLobImpOD that shares it,
			// and the return codes are reset inside the same lock.
			synchronized (_ds.connection())
			{
				setRC(0);
				setExtRC(0);
				// The operation code is 5 for type 4 and 1 for type 8; the bytes come from
				// lobDataV.getContentV().
				ret = updateObjectFromBuffer(_hSession, ((type == 4) ? 5 : 1), itemId, partNo, lobDataV.getContentV(), _entityid);
			}
			if (PUtilOD.traceOn) PUtilOD.traceln(" updateObjectFromBuffer() returned ret=" + ret);
		} catch (OutOfMemoryError ex) {
			if (PUtilOD.traceOn) PUtilOD.traceln("  inside catch of OutOfMemmoryError");
			throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
		}
		// A negative ret throws here, with 367 as the fallback message id; a ret of 0 or more is
		// kept as the result.
		HandleJNIErrors(ret, 367);
		// When the caller passed part 0, the non-negative native result becomes the pid's part id;
		// for example, partNo 0 and ret 3 leave the pid with part 3.
		if (partNo == 0)
		{
			pidPV.setPartId(ret);
		}
		// Marks the buffer as matching what was stored, which lets del skip a re-read later.
		lobDataV.setContentChanged(false);
		if (PUtilOD.traceOn) PUtilOD.traceExit("server.PLobImpOD.add(pidPV,lobDataV)..");
	}

	/**
	 * Same flow as the buffer add, but the extension object goes to updateObjectFromObject, and a
	 * bad type reports message 303 instead of 341; no lobData flags are involved.
	 */
	public synchronized void add(DKPidXDOOD pidPV, Object extension) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PLobImpOD.add(pidPV,extension)..");
		if (PUtilOD.traceOn) PUtilOD.traceln("pidPV=" + pidPV + ", extension=" + extension);
		isItemIdSet(pidPV);
		String itemId = pidPV.getPrimaryId();
		int type = pidPV.getType();
		int partNo = pidPV.getPartId();
		int ret = 0;

		try
		{
			switch(type)
			{
				case 8:
				case 4:
					break;
				default:
					throw new DKXDOError(DKMessage.getMessage(303), 303);
			} // switch
			if (PUtilOD.traceOn) PUtilOD.traceln(" Calling native code updateObjectromObject()...partId=" + partNo + ", type=" + type);
			if (PUtilOD.traceOn) PUtilOD.traceln(" itemId=>" + itemId + "<=");
			if (PUtilOD.traceOn) PUtilOD.traceln(" type=" + type);
			synchronized (_ds.connection())
			{
				setRC(0);
				setExtRC(0);
				ret = updateObjectFromObject(_hSession, ((type == 4) ? 5 : 1), itemId, partNo, extension, _entityid);
			}
			if (PUtilOD.traceOn) PUtilOD.traceln(" updateObjectFromObject() returned ret=" + ret);
		} catch (OutOfMemoryError ex) {
			if (PUtilOD.traceOn) PUtilOD.traceln("  inside catch of OutOfMemmoryError");
			throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
		}
		HandleJNIErrors(ret, 367);
		if (partNo == 0)
		{
			pidPV.setPartId(ret);
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("server.PLobImpOD.add(pidPV,extension)..");
	}

	/**
	 * Adding from a file always throws message 341 and leaves the pid untouched.
	 */
	public synchronized void add(String aFileName, DKPidXDOOD pidPV, PLobDataOD lobDataV) throws DKException, Exception
	{
		throw new DKXDOError(DKMessage.getMessage(341), 341);
	}

	/**
	 * Reads a part by passing lobDataV and blobODV to retrieveObject with an empty file name, then
	 * flags the content as set and unchanged.
	 */
	public synchronized void retrieve(DKPidXDOOD pidPV, PLobDataOD lobDataV, DKBlobOD blobODV) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PLobImpOD.retrieve(pidPV,lobDataV,blobOD)..");
		if (PUtilOD.traceOn) PUtilOD.traceln("  pidPV=" + pidPV + ", lobDataV=" + lobDataV + ", blobOD=" + blobODV);
		String itemId = pidPV.getPrimaryId();
		int type = pidPV.getType();
		int partNo = pidPV.getPartId();
		int ret = 0;

		// Clearing first means that when validation throws, lobDataV no longer holds the content
		// it had before the call.
		if (!lobDataV.isNullV())
		{
			lobDataV.setNullV();
		}
		// Both checks throw instead of returning false, so the block runs whenever they return;
		// the part id must be 0 or more. No type filter applies here, and the raw pid type is
		// sent.
		if (isItemIdSet(pidPV) && isPartIdSet(pidPV))
		{
			try
			{
				if (PUtilOD.traceOn) PUtilOD.traceln(" Calling native code retrieveObject()...partId=" + partNo + ", type=" + type);
				if (PUtilOD.traceOn) PUtilOD.traceln("  object type is: " + pidPV.getObjectType());
				if (PUtilOD.traceOn) PUtilOD.traceln(" itemId=>" + itemId + "<=");
				if (PUtilOD.traceOn) PUtilOD.traceln(" type=" + type);
				if (PUtilOD.traceOn) PUtilOD.traceln(" entityid=" + _entityid);
				synchronized (_ds.connection())
				{
					setRC(0);
					setExtRC(0);
					// The datastore name goes with the request, and an empty file name is passed
					// where the file variant passes its own.
					ret = retrieveObject(_hSession, _ds.datastoreName(), itemId, "", partNo, type, lobDataV, blobODV, _entityid);
				}
				if (PUtilOD.traceOn) PUtilOD.traceln(" retrieveObject() returned ret=" + ret);
			} catch (OutOfMemoryError ex) {
				if (PUtilOD.traceOn) PUtilOD.traceln("  inside catch of OutOfMemmoryError");
				throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
			}
			// Failures fall back to message 368.
			HandleJNIErrors(ret, 368);
			// The content has just been read into lobDataV, so it is flagged as set and unchanged.
			lobDataV.setContentSet(true);
			lobDataV.setContentChanged(false);
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("server.PLobImpOD.retrieve(pidPV,lobDataV,blobOD)..");
	}

	/**
	 * Same as the plain retrieve, except that aFileName reaches the native call and afterwards the
	 * content is flagged as not set but unchanged.
	 */
	public synchronized void retrieve(String aFileName, DKPidXDOOD pidPV, PLobDataOD lobDataV, DKBlobOD blobODV) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PLobImpOD.retrieve(aFileName,pidPV,lobDataV,blobOD)..");
		if (PUtilOD.traceOn) PUtilOD.traceln("  aFileName=>" + aFileName + "<=, pidPV=" + pidPV + ", lobDataV=" + lobDataV + ", blobOD=" + blobODV);
		String itemId = pidPV.getPrimaryId();
		int type = pidPV.getType();
		int partNo = pidPV.getPartId();
		int ret = 0;

		if (!lobDataV.isNullV())
		{
			lobDataV.setNullV();
		}
		if (isItemIdSet(pidPV) && isPartIdSet(pidPV))
		{
			try
			{
				if (PUtilOD.traceOn) PUtilOD.traceln(" Calling native code retrieveObject()...partId=" + partNo + ", type=" + type);
				if (PUtilOD.traceOn) PUtilOD.traceln(" object type is: " + pidPV.getObjectType());
				if (PUtilOD.traceOn) PUtilOD.traceln(" itemId=>" + itemId + "<=");
				if (PUtilOD.traceOn) PUtilOD.traceln(" type=" + type);
				if (PUtilOD.traceOn) PUtilOD.traceln(" entityid=" + _entityid);
				synchronized (_ds.connection())
				{
					setRC(0);
					setExtRC(0);
					ret = retrieveObject(_hSession, _ds.datastoreName(), itemId, aFileName, partNo, type, lobDataV, blobODV, _entityid);
				}
				if (PUtilOD.traceOn) PUtilOD.traceln(" retrieveObject() returned ret=" + ret);
			} catch (OutOfMemoryError ex) {
				if (PUtilOD.traceOn) PUtilOD.traceln("  inside catch of OutOfMemmoryError");
				throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
			}
			HandleJNIErrors(ret, 368);
			lobDataV.setContentSet(false);
			lobDataV.setContentChanged(false);
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("server.PLobImpOD.retrieve(aFileName,pidPV,lobDataV,blobOD)..");
	}

	/**
	 * Removes a part through updateObjectFromBuffer, still sending the current buffer; del is the
	 * only caller.
	 */
	private synchronized void delete(DKPidXDOOD pidPV, PLobDataOD lobDataV) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PLobImpOD.delete(pidPV,lobDataV)..");
		if (PUtilOD.traceOn) PUtilOD.traceln("  pidPV=" + pidPV + ", lobDataV=" + lobDataV);
		isItemIdSet(pidPV);
		// Both id checks run first, so a negative part id fails with 424 before the type check.
		isPartIdSet(pidPV);
		String itemId = pidPV.getPrimaryId();
		int type = pidPV.getType();
		int partNo = pidPV.getPartId();
		int ret = 0;

		try
		{
			switch(type)
			{
				case 8:
				case 4:
					break;
				default:
					throw new DKXDOError(DKMessage.getMessage(341), 341);
			} // switch
			if (PUtilOD.traceOn) PUtilOD.traceln(" Calling native code updateObjectFromBuffer()...partId=" + partNo + ", type=" + type);
			if (PUtilOD.traceOn) PUtilOD.traceln(" itemId=>" + itemId + "<=");
			if (PUtilOD.traceOn) PUtilOD.traceln(" type=" + type);
			synchronized (_ds.connection())
			{
				setRC(0);
				setExtRC(0);
				// The operation code is 4 for type 4 and 2 for type 8, whereas add and update both
				// send 5 for type 4.
				ret = updateObjectFromBuffer(_hSession, ((type == 4) ? 4 : 2), itemId, partNo, lobDataV.getContentV(), _entityid);
			}
			if (PUtilOD.traceOn) PUtilOD.traceln(" updateObjectFromBuffer() returned ret=" + ret);
		} catch (OutOfMemoryError ex) {
			if (PUtilOD.traceOn) PUtilOD.traceln("  inside catch of OutOfMemmoryError");
			throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
		}
		// Failures fall back to message 349.
		HandleJNIErrors(ret, 349);
		lobDataV.setContentChanged(false);
		if (PUtilOD.traceOn) PUtilOD.traceExit("server.PLobImpOD.delete(pidPV,lobDataV)..");
	}

	/**
	 * Object form of delete: the same checks and operation codes, with the extension object in
	 * place of the buffer.
	 */
	private synchronized void delete(DKPidXDOOD pidPV, Object extension) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PLobImpOD.delete(pidPV,extension)..");
		if (PUtilOD.traceOn) PUtilOD.traceln("  pidPV=" + pidPV + ", extension=" + extension);
		isItemIdSet(pidPV);
		isPartIdSet(pidPV);
		String itemId = pidPV.getPrimaryId();
		int type = pidPV.getType();
		int partNo = pidPV.getPartId();
		int ret = 0;

		try
		{
			switch(type)
			{
				case 8:
				case 4:
					break;
				default:
					throw new DKXDOError(DKMessage.getMessage(341), 341);
			} // switch
			if (PUtilOD.traceOn) PUtilOD.traceln(" Calling native code updateObjectFromObject()...partId=" + partNo + ", type=" + type);
			if (PUtilOD.traceOn) PUtilOD.traceln(" itemId=>" + itemId + "<=");
			if (PUtilOD.traceOn) PUtilOD.traceln(" type=" + type);
			synchronized (_ds.connection())
			{
				setRC(0);
				setExtRC(0);
				ret = updateObjectFromObject(_hSession, ((type == 4) ? 4 : 2), itemId, partNo, extension, _entityid);
			}
			if (PUtilOD.traceOn) PUtilOD.traceln(" updateObjectFromObject() returned ret=" + ret);
		} catch (OutOfMemoryError ex) {
			if (PUtilOD.traceOn) PUtilOD.traceln("  inside catch of OutOfMemmoryError");
			throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
		}
		HandleJNIErrors(ret, 349);
		if (PUtilOD.traceOn) PUtilOD.traceExit("server.PLobImpOD.delete(pidPV,extension)..");
	}

	/**
	 * With flush, this deletes and then flushes lobDataV. Without flush, it first makes sure the
	 * buffer holds stored content, re-reading it when unset or changed, and then deletes; blobOD
	 * is used only by that re-read.
	 */
	public synchronized void del(boolean flush, DKPidXDOOD pidPV, PLobDataOD lobDataV, DKBlobOD blobOD) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PLobImpOD.del(flush,pidPV,lobDataV,blobOD)..");
		if (PUtilOD.traceOn) PUtilOD.traceln("  flush=" + flush + ", pidPV=" + pidPV + ", lobDataV=" + lobDataV + ", blobOD=" + blobOD);

		if (flush)
		{
			delete(pidPV, lobDataV);
			lobDataV.flush();
		}
		else
		{
			// retrieve leaves the content set and unchanged, so delete then receives freshly read
			// bytes; a buffer that is already set and unchanged is sent as it is.
			if (!lobDataV.isSet() || lobDataV.isContentChanged())
			{
				retrieve(pidPV, lobDataV, blobOD);
			}
			delete(pidPV, lobDataV);
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("server.PLobImpOD.del(flush,pidPV,lobDataV,blobOD)..");
	}

	/**
	 * The flush flag and blobOD play no part; the call always goes straight to the object delete.
	 */
	public synchronized void del(boolean flush, DKPidXDOOD pidPV, Object extension, DKBlobOD blobOD) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PLobImpOD.del(flush,pidPV,extension,blobOD)..");
		if (PUtilOD.traceOn) PUtilOD.traceln("  flush=" + flush + ", pidPV=" + pidPV + ", extension=" + extension + ", blobOD=" + blobOD);

		delete(pidPV, extension);
		if (PUtilOD.traceOn) PUtilOD.traceExit("server.PLobImpOD.del(flush,pidPV,extension,blobOD)..");
	}

	/**
	 * Rewrites an existing part from the buffer; unlike add, the part id must already be 0 or more
	 * and is never replaced by the native result.
	 */
	public synchronized void update(DKPidXDOOD pidPV, PLobDataOD lobDataV) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PLobImpOD.update(pidPV,lobDataV)..");
		if (PUtilOD.traceOn) PUtilOD.traceln("pidPV=" + pidPV + ", lobDataV=" + lobDataV);
		isItemIdSet(pidPV);
		isPartIdSet(pidPV);
		String itemId = pidPV.getPrimaryId();
		int type = pidPV.getType();
		int partNo = pidPV.getPartId();
		int ret = 0;

		try
		{
			switch(type)
			{
				case 8:
				case 4:
					break;
				default:
					throw new DKXDOError(DKMessage.getMessage(341), 341);
			} // switch
			if (!lobDataV.isSet())
			{
				throw new DKXDOError(DKMessage.getMessage(350), 350);
			}
			if (PUtilOD.traceOn) PUtilOD.traceln(" Calling native code updateObjectFromBuffer()...partId=" + partNo + ", type=" + type);
			if (PUtilOD.traceOn) PUtilOD.traceln(" itemId=>" + itemId + "<=");
			if (PUtilOD.traceOn) PUtilOD.traceln(" type=" + type);
			synchronized (_ds.connection())
			{
				setRC(0);
				setExtRC(0);
				// The operation code is 5 for type 4 and 3 for type 8.
				ret = updateObjectFromBuffer(_hSession, ((type == 4) ? 5 : 3), itemId, partNo, lobDataV.getContentV(), _entityid);
			}
			if (PUtilOD.traceOn) PUtilOD.traceln(" updateObjectFromBuffer() returned ret=" + ret);
		} catch (OutOfMemoryError ex) {
			if (PUtilOD.traceOn) PUtilOD.traceln("  inside catch of OutOfMemmoryError");
			throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
		}
		// Failures fall back to message 369.
		HandleJNIErrors(ret, 369);
		lobDataV.setContentChanged(false);
		if (PUtilOD.traceOn) PUtilOD.traceExit("server.PLobImpOD.update(pidPV,lobDataV)..");
	}

	/**
	 * Object form of update: the same checks and operation codes, with the extension object sent
	 * through updateObjectFromObject.
	 */
	public synchronized void update(DKPidXDOOD pidPV, Object extension) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PLobImpOD.update(pidPV,extension)..");
		if (PUtilOD.traceOn) PUtilOD.traceln("pidPV=" + pidPV + ", extension=" + extension);
		isItemIdSet(pidPV);
		isPartIdSet(pidPV);
		String itemId = pidPV.getPrimaryId();
		int type = pidPV.getType();
		int partNo = pidPV.getPartId();
		int ret = 0;

		try
		{
			switch(type)
			{
				case 8:
				case 4:
					break;
				default:
					throw new DKXDOError(DKMessage.getMessage(341), 341);
			} // switch
			if (PUtilOD.traceOn) PUtilOD.traceln(" Calling native code updateObjectFromObject()...partId=" + partNo + ", type=" + type);
			if (PUtilOD.traceOn) PUtilOD.traceln(" itemId=>" + itemId + "<=");
			if (PUtilOD.traceOn) PUtilOD.traceln(" type=" + type);
			synchronized (_ds.connection())
			{
				setRC(0);
				setExtRC(0);
				ret = updateObjectFromObject(_hSession, ((type == 4) ? 5 : 3), itemId, partNo, extension, _entityid);
			}
			if (PUtilOD.traceOn) PUtilOD.traceln(" updateObjectFromObject() returned ret=" + ret);
		} catch (OutOfMemoryError ex) {
			if (PUtilOD.traceOn) PUtilOD.traceln("  inside catch of OutOfMemmoryError");
			throw new DKXDOAccessError(DKMessage.getMessage(427), 427);
		}
		HandleJNIErrors(ret, 369);
		if (PUtilOD.traceOn) PUtilOD.traceExit("server.PLobImpOD.update(pidPV,extension)..");
	}

	/**
	 * Updating from a file always throws message 341.
	 */
	public synchronized void update(String aFileName, DKPidXDOOD pidPV, PLobDataOD lobDataV) throws DKException, Exception
	{
		throw new DKXDOError(DKMessage.getMessage(341), 341);
	}

	/**
	 * Throws 344 for a null pid and 390 for an empty primary id; otherwise it returns true, so the
	 * callers' if-tests never see false.
	 */
	private boolean isItemIdSet(DKPidXDOOD pidPV) throws DKException
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PLobImpOD.isItemIdSet(pidPV)..pidPV=" + pidPV);
		if (pidPV != null)
		{
			if (pidPV.getPrimaryId().equals(""))
			{
				throw new DKXDOError(DKMessage.getMessage(390), 390);
			}
		}
		else
		{
			throw new DKXDOError(DKMessage.getMessage(344), 344);
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("server.PLobImpOD.isItemIdSet(pidPV)..return true");
		return true;
	}

	/**
	 * Accepts part ids of 0 and above; a negative id throws 424, and a null pid throws 344.
	 */
	private boolean isPartIdSet(DKPidXDOOD pidPV) throws DKException
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PLobImpOD.isPartIdSet(pidPV)..pidPV=" + pidPV);
		if (pidPV != null)
		{
			if (pidPV.getPartId() < 0)
			{
				throw new DKXDOError(DKMessage.getMessage(424), 424);
			}
		}
		else
		{
			throw new DKXDOError(DKMessage.getMessage(344), 344);
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("server.PLobImpOD.isPartIdSet(pidPV)..");
		return true;
	}

	private void setRC(int rc)
	{
		_rc = rc;
	}

	private void setExtRC(int extrc)
	{
		_extrc = extrc;
	}

	/**
	 * Turns a native result into an exception. A ret of 0 or more returns silently, while a
	 * negative ret picks a message text and always throws DKXDOAccessError carrying msgID and ret.
	 */
	private void HandleJNIErrors(int ret, int infoMsgID) throws DKException
	{
		String msgStr = new String("");
		int msgID = infoMsgID;

		if (ret < 0)
		{
			// Codes -15 and -14 use catalog messages, -13 to -1 (except -11) use fixed labels, and
			// any other negative code uses the caller's infoMsgID; for example, ret -11 from add
			// yields message 367.
			switch(ret)
			{
				case -15:
					msgStr = DKMessageOD.getMessage(2017);
					break;
				case -14:
					msgStr = DKMessage.getMessage(427);
					break;
				case -13:
					msgStr = ":DK_OD_RC_WRITE_OUTFILE";
					break;
				case -12:
					msgStr = ":DK_OD_RC_OPEN_OUTFILE";
					break;
				case -10:
					msgStr = ":DK_OD_RC_INVALID_ID";
					break;
				case -9:
					msgStr = ":DK_OD_RC_APPLGRP_NOTFOUND";
					break;
				case -8:
					msgStr = ":DK_OD_RC_OPEN_FOLDER";
					break;
				case -7:
					msgStr = ":DK_OD_RC_RESTORE_HIT";
					break;
				case -6:
					msgStr = ":DK_OD_RC_OPEN_DOC";
					break;
				case -5:
					msgStr = ":DK_OD_RC_MODIFY_VIEW";
					break;
				case -4:
					msgStr = ":DK_OD_RC_INVALID_ID";
					break;
				case -3:
					msgStr = ":DK_OD_RC_DELETE_NOTE";
					break;
				case -2:
					msgStr = ":DK_OD_RC_ADD_NOTE";
					break;
				case -1:
					msgStr = ":DK_OD_RC_RETRIEVE_NOTES";
					break;
				default:
					msgStr = DKMessage.getMessage(msgID);
					break;
			}

			// Appends the values held in _rc and _extrc, with their text from PUtilOD, to
			// whichever message was picked.
			msgStr += " [RC=" + _rc + "(" + PUtilOD.RC2Str(_rc) + ")";
			msgStr += ", ExtRC=" + _extrc + "(" + PUtilOD.MsgID2Str(_extrc) + ")]";
			String Msg5 = String.valueOf(ret);
			// msgID stays the caller's infoMsgID even when the text came from the switch, and ret
			// travels both as text and as a number.
			DKXDOAccessError ex = new DKXDOAccessError(msgStr, msgID, Msg5, ret);

			if (PUtilOD.traceOn) PUtilOD.traceException(ex);
			throw ex;
		}
	}

	/**
	 * Returns the _mimeType field, which no method in this class assigns after initialization.
	 */
	public synchronized String mimeType() throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PLobImpOD.mimeType()..");
		int ret = 0;

		if (ret != 0)
		{
			// throw exception
			String msgStr = DKMessage.getMessage(394);
			String Temp1 = "ExtRC=";
			String Temp2 = String.valueOf(ret);
			Temp1 += Temp2;
			msgStr += " [RC=";
			msgStr += Temp2 + "," + Temp1 + "]";
			String Msg5 = String.valueOf(ret);
			throw new DKXDOAccessError(msgStr, 394, Msg5, ret);
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("server.PLobImpOD.mimeType().._mimeType=>" + _mimeType + "<=");
		return _mimeType;
	}

	/**
	 * The size comes straight from lobDataV with no native call, so it reflects whatever buffer is
	 * loaded; pidPV is ignored.
	 */
	public synchronized int getSize(DKPidXDOOD pidPV, PLobDataOD lobDataV) throws DKException, Exception
	{
		return lobDataV.getSize();
	}

	/**
	 * Opens a part through openObjectNi after the usual id checks. Any non-zero result, not only a
	 * negative one, becomes DKXDOAccessError 394 with ret repeated as both RC and ExtRC; for
	 * example, ret 7 appends " [RC=7,ExtRC=7]".
	 */
	private synchronized void openObject(DKPidXDOOD pidPV, PLobDataOD lobDataV) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PLobImpOD.openObject(pidPV,lobDataV)..");
		if (PUtilOD.traceOn) PUtilOD.traceln("pidPV=" + pidPV + ", lobDataV=" + lobDataV);
		String itemId = pidPV.getPrimaryId();
		int type = pidPV.getType();
		int partNo = pidPV.getPartId();
		int ret = 0;

		if (isItemIdSet(pidPV) && isPartIdSet(pidPV))
		{
			if (PUtilOD.traceOn) PUtilOD.traceln(" Calling native code openObjectNi()...partId=" + partNo + ", type=" + type);
			if (PUtilOD.traceOn) PUtilOD.traceln(" itemId=>" + itemId + "<=");
			if (PUtilOD.traceOn) PUtilOD.traceln(" type=" + type);
			synchronized (_ds.connection())
			{
				setRC(0);
				setExtRC(0);
				ret = openObjectNi(_hSession, itemId, partNo, type, lobDataV);
			}
			if (PUtilOD.traceOn) PUtilOD.traceln(" openObjectNi() returned ret=" + ret);
			if (ret != 0)
			{
				// throw exception
				String msgStr = DKMessage.getMessage(394);
				String Temp1 = "ExtRC=";
				String Temp2 = String.valueOf(ret);
				Temp1 += Temp2;
				msgStr += " [RC=";
				msgStr += Temp2 + "," + Temp1 + "]";
				String Msg5 = String.valueOf(ret);
				throw new DKXDOAccessError(msgStr, 394, Msg5, ret);
			}
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("server.PLobImpOD.openObject(pidPV,lobDataV)..");
	}

	/**
	 * Calls queryObjectNi without validating the pid first; any non-zero ret throws 423 in the
	 * same RC and ExtRC text format as openObject, and lobDataV is only traced.
	 */
	private synchronized void queryObject(DKPidXDOOD pidPV, PLobDataOD lobDataV) throws DKException, Exception
	{
		if (PUtilOD.traceOn) PUtilOD.traceEntry("server.PLobImpOD.queryObject(pidPV,lobDataV)..");
		if (PUtilOD.traceOn) PUtilOD.traceln("pidPV=" + pidPV + ", lobDataV=" + lobDataV);
		String itemId = pidPV.getPrimaryId();
		int type = pidPV.getType();
		int partNo = pidPV.getPartId();
		int ret = 0;

		if (PUtilOD.traceOn) PUtilOD.traceln(" Calling native code queryObjectNi()...partId=" + partNo + ", type=" + type);
		if (PUtilOD.traceOn) PUtilOD.traceln(" itemId=>" + itemId + "<=");
		if (PUtilOD.traceOn) PUtilOD.traceln(" type=" + type);
		synchronized (_ds.connection())
		{
			setRC(0);
			setExtRC(0);
			ret = queryObjectNi(_hSession, itemId, partNo, type);
		}
		if (PUtilOD.traceOn) PUtilOD.traceln(" queryObjectNi() returned ret=" + ret);
		if (ret != 0)
		{
			// throw exception
			String msgStr = DKMessage.getMessage(423);
			String Temp1 = "ExtRC=";
			String Temp2 = String.valueOf(ret);
			Temp1 += Temp2;
			msgStr += " [RC=";
			msgStr += Temp2 + "," + Temp1 + "]";
			String Msg5;
			Msg5 = String.valueOf(ret);
			throw new DKXDOAccessError(msgStr, 423, Msg5, ret);
		}
		if (PUtilOD.traceOn) PUtilOD.traceExit("server.PLobImpOD.queryObject(pidPV,lobDataV)..");
	}

	/**
	 * Drops the datastore reference before the superclass finalizer runs.
	 */
	protected void finalize() throws Throwable
	{
		_ds = null;
		super.finalize();
	}

	/**
	 * Each native method takes the session handle and returns an int; the int part number given
	 * here widens to long.
	 */
	private native int retrieveObject(int hSession, String dsName, String objectId, String fileName, long partNo, int type, PLobDataOD lobData, DKBlobOD blobOD, long entityid);

	/**
	 * Shared by add, update and delete, which differ only in the operation code: add sends 5 or 1,
	 * update 5 or 3 and delete 4 or 2, for pid types 4 and 8 respectively.
	 */
	private native int updateObjectFromBuffer(int hSession, int operation, String objectId, int partNo, byte[] buffer, long entityid);

	private native int updateObjectFromObject(int hSession, int operation, String objectId, int partNo, Object object, long entityid);

	private native int queryObjectNi(int hSession, String objectId, int partNo, int type);

	private native int mimeTypeNi(int hSession);

	private native int openObjectNi(int hSession, String objectId, int partNo, int type, PLobDataOD lobData);

	/**
	 * Loads the native library when the class initializes, before any native method can run; if
	 * the library cannot be loaded, class loading fails with UnsatisfiedLinkError.
	 */
	static
	{
		System.loadLibrary("cmbdsod81");
	}
}
