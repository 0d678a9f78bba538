package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.DKReplicaInfoICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PResItemICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class drives resource item create, update, SMS change and replica retrieval, each through
 * one stored procedure call. Flags, in-structs and the trace buffer live in fields between a
 * prepare call and its matching create or update, so an instance serves one operation sequence at
 * a time.
 */
public class PResItemImpICM implements PResItemICM
{
	// Instance variables

	private DKDatastoreICM dsICM = null;
	protected dkLog logger = new PLogAccessorICM(dsICM, PResItemImpICM.class.getName()).getLogger();
	String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;
	/**
	 * This one buffer is shared by all methods. Each user clears it with setLength(0) after
	 * logging, or leftover text ends up in the next message.
	 */
	protected StringBuffer trcBuf = new StringBuffer();
	private PLSUtilICM lsUtil = null;
	private DKDatastoreDefICM dsDefICM = null;
	private PConnectHandleICM icmHandle = null;
	private PCreateResItemInStructICM createInStruct = null;
	private PUpdateItemInStructICM updateInStruct = null;
	private PLinkCRUDICM linkCRUD = null;

	DKSequentialCollection attrColl = null;
	private Vector vAddedDDOs = null;
	private Vector vDeletedPids = null;
	private Vector vUpdatedDDOs = null;
	private Vector vChildColl = null;

	private static final String copyright = "\n\nLicensed Materials - Property of Example Corp\n"
			+ "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private String _extName = "PResItemImpICM";

	private Connection con = null;
	/**
	 * These flags are set by the version and state transition handlers and by prepareForChangeSMS.
	 * They are read when parameter 106 is stored and through the getters, and
	 * clearStateAfterUpdate resets them.
	 */
	private boolean updateOnLSToCreateNewVersion = false;
	private boolean updateOnRMWithReplaceOrder = false;
	private boolean updateOnRMWithStoreOrder = false;

	// Stored Procedure Parameter offset constants

	private int STMT_PARAM_TX_ID = 16;

	/**
	 * Both offsets are 1-based JDBC parameter indexes of stored procedure outputs, read after the
	 * call.
	 */
	private int STMT_PARAM_TX_TOKEN = 17;

	// Item type version control values
	public static final short ITEMTYPE_VERSION_DISABLED = 0;
	/**
	 * These values are matched against the item type view's version control. The value 2 defers to
	 * bit 2 of the request option.
	 */
	public static final short ITEMTYPE_VERSION_ALWAYS_ENABLED = 1;
	public static final short ITEMTYPE_VERSION_APP_CONTROL = 2;

	// Content management flags
	private static final int CONTENT_TO_MEM = 1;
	private static final int CONTENT_TO_FILE = 2;
	private static final int CONTENT_TO_STREAM = 3;
	private static final int CONTENT_FROM_MEM = 4;
	private static final int CONTENT_FROM_FILE = 5;
	private static final int CONTENT_FROM_STREAM = 6;
	private static final int CONTENT_HEADERSONLY = 7;

	/**
	 * Constructor passing the associated DKDatastoreICM
	 * 
	 * @param datastore
	 *                the connected datastore.
	 */
	public PResItemImpICM(dkDatastore datastore) throws Exception
	{
		// get handle to connected datastore

		dsICM = (DKDatastoreICM) datastore;

		// The logger is built again because the field initializer ran while dsICM was still null.
		logger = new PLogAccessorICM(dsICM, PResItemImpICM.class.getName()).getLogger();

		// Get handle to datastore definition

		dsDefICM = (DKDatastoreDefICM) dsICM.datastoreDef();

		// Control utilities

		lsUtil = new PLSUtilICM(dsICM);

		try
		{
			// A failure here is logged and rethrown unchanged, so the constructor fails without a
			// handle or link helper.
			icmHandle = (PConnectHandleICM) (dsICM.handle("DSICM")).handle();
			linkCRUD = new PLinkCRUDICM(dsICM, false);
		}
		catch (Exception exc)
		{
			logger.error(exc.toString());
			throw exc;
		}

		_extName = "PResItemImpICM";
	}

	public String getName() throws Exception
	{
		return _extName;
	}

	public void setName(String name) throws Exception
	{
		_extName = name;
	}

	/**
	 * Prepares a new resource item for creation.
	 * 
	 * @exception DKException
	 */
	public void prepareCreateResItem(DKLobICM lob, int option, boolean returnObjectToken)
			throws DKException, Exception
	{
		if (logger.isEnabled_perf())
		{
			logger
					.perf("+ PResItemImpICM::prepareCreateResItem(DKLobICM,int,boolean)");
		}

		CallableStatement cStmt = null;
		PSpParmICM spParm;
		String txId;
		String txToken;

		try
		{
			cStmt = lsUtil.prepareCallableStatement(
					"ICMPREPCRTRSITEM", dsICM.txManager());

			// connect the CallableStatement to the handle
			spParm = new PSpParmICM(cStmt, icmHandle, true);

			// createInStruct is kept in a field because createResItem reuses it.
			// prepareCreateResItem must therefore run first on this instance.
			createInStruct = new PCreateResItemInStructICM(dsICM, lsUtil);

			// Bit 8 of option is checked here. For example, option 9 gives true (9 & 8 = 8). In
			// this method the value is only traced.
			boolean checkOutItem = ((option & 8) > 0 ? true
					: false);

			if (logger.isEnabled_debug())
			{
				trcBuf
						.append(
								"PResItemImpICM::prepareCreateResItem()-->")
						.append("option             = ")
						.append(option)
						.append(lineSep)
						.append(
								"checkOutItem       = ")
						.append(checkOutItem)
						.append(lineSep)
						.append(
								"returnObjectOtken  = ")
						.append(returnObjectToken)
						.append(lineSep);

				logger.debug(trcBuf.toString());
				trcBuf.setLength(0);

			}

			// Prepare the input structure
			createInStruct.store(spParm, lob, option, returnObjectToken, null, null,
					null, null, 0, 1);

			if (logger.isEnabled_trace())
			{
				logger
						.trace(new StringBuffer()
								.append(
										"PResItemImpICM::prepareCreateResItem()-->CallcreateItemInStruct.store(..) returned SUCCESS")
								.append(lineSep).toString());
			}

			// Prepare LOB parameters for output, as needed:

			spParm.setLobParametersForOutput(12);

			// Call the prepCreateResourceItem stored procedure
			executeAndValidateReturnCode(spParm);

			// Extract any LOB parameters the stored
			// procedure returned
			spParm.extractLobParameters();

			// Get transaction ID just in case

			txId = cStmt.getString(STMT_PARAM_TX_ID);
			// The transaction id and token are read only after a successful call, since a failing
			// call throws before reaching this.
			dsICM.txManager().setTxInfo(txId);

			// Get transaction Token
			txToken = cStmt.getString(STMT_PARAM_TX_TOKEN);
			dsICM.txManager().setTxToken(txToken);

			if (logger.isEnabled_debug())
			{
				trcBuf.append("PResItemImpICM::prepareCreateResItem()" + "-->TxId    : ")
						.append(txId).append(lineSep).append(
								"PResItemImpICM::prepareCreateResItem()"
										+ "-->TxToken    : ").append(txToken).append(
								lineSep);

				logger.debug(trcBuf.toString());
				trcBuf.setLength(0);
			}

			// Perform extract of reserve item out struct.
			createInStruct.extract(lob, spParm, 0);

			if (logger.isEnabled_trace())
			{
				logger
						.trace(new StringBuffer()
								.append(
										"PResItemImpICM::prepareCreateResItem()-->CallcreateItemInStruct.extract(..) returned SUCCESS")
								.append(lineSep).toString());
			}

		}
		catch (DKException dke)
		{
			// A DKException is rethrown unchanged. Any other exception is logged and wrapped, and
			// only its message is carried over.
			throw dke;
		}
		catch (Exception exc)
		{
			logger.error(PDKLogUtil.format_msg_exception(exc));
			throw new DKException(exc.getMessage());
		}
		finally
		{
			if (logger.isEnabled_debug())
			{
				logger.debug(new StringBuffer().append(dsICM).append(
						"PResItemImpICM::prepareCreateResItem()-->closing callable"
								+ " statement").toString());
			}

			// close statement to avoid memory leak

			if (cStmt != null)
			{
				cStmt.close();
			}

		}

		if (logger.isEnabled_perf())
		{
			logger.perf("- PResItemImpICM::prepareCreateResItem(DKLobICM,int,boolean)");
		}
	}

	public void createResItem(DKLobICM lob, int option) throws DKException, Exception
	{
		if (logger.isEnabled_perf())
		{
			logger.perf("+ PResItemImpICM::createResItem(DKLobICM, int)");
		}

		CallableStatement cStmt = null;
		PSpParmICM spParm;

		try
		{
			cStmt = lsUtil.prepareCallableStatement(
					"ICMCREATEITEMS", dsICM.txManager());

			// connect the CallableStatement to the handle
			spParm = new PSpParmICM(cStmt, icmHandle, true);

			if (logger.isEnabled_debug())
			{
				trcBuf.append("PResItemImpICM::createResItem()-->").append(
						"option             = ").append(option).append(lineSep);

				logger.debug(trcBuf.toString());
				trcBuf.setLength(0);

			}

			// DDOs added during the create
			if (vAddedDDOs == null)
			{
				vAddedDDOs = new Vector();
			}

			// Child Collection for the PID's linked
			if (vChildColl == null)
			{
				vChildColl = new Vector();
			}

			// Prepare the input structure

			createInStruct.store(spParm, lob, option, false, vChildColl, vAddedDDOs,
					null, null, 1, 1);

			if (logger.isEnabled_trace())
			{
				logger
						.trace(new StringBuffer()
								.append(
										"PResItemImpICM::createResItem()-->CallcreateItemInStruct.store(..) returned SUCCESS")
								.append(lineSep).toString());
			}

			// Prepare LOB parameters for output, as needed:

			spParm.setLobParametersForOutput(12);

			executeAndValidateReturnCode(spParm);
			// Extract any LOB parameters the stored
			// procedure returned
			spParm.extractLobParameters();

			// Get PID from the stored procedure output
			DKPidICM pid = lsUtil.extractPid(spParm);
			if (logger.isEnabled_debug())
			{
				logger.debug(new StringBuffer("PResItemImpICM::createResItem()" + "-->Pid : ").append(pid.getIdString()).toString());
			}

			// Set the PID into the DKDDO
			lsUtil.setPidInDDO(lob, pid, 1);

			lsUtil.extractCommonItemStruct(lob, spParm, vAddedDDOs,
					1);

			if (logger.isEnabled_trace())
			{
				logger
						.trace(new StringBuffer()
								.append(
										"PResItemImpICM::prepareCreateResItem()-->CallextractCommonItemStruct.extract(..) returned SUCCESS")
								.append(lineSep).toString());
			}

			lsUtil.createICMFolderRelationships(lob, option, linkCRUD);

			lsUtil.createLinks(lob, option, linkCRUD);

			// Reset the data changed flag, the resource item
			// is now created and the flag is not recognized

			resetDataChangedFieldInDDOs(vAddedDDOs);

			// Clear the child collections and turn tracking back on

			clearAndSetChildCollectionTracking(true, vChildColl);

			// The change flags are reset only after everything succeeded. On failure the exception
			// skips this, so the lob still reports its changes.
			lob.resetDataChanged();
			lob.resetPropertyChanged();
		}
		catch (DKException dke)
		{
			throw dke;
		}
		catch (Exception exc)
		{
			logger.error(PDKLogUtil.format_msg_exception(exc));
			throw new DKException(exc.getMessage());
		}
		finally
		{
			// The vectors are emptied but kept, so the next create reuses them empty.
			if (vChildColl != null)
			{
				vChildColl.clear();
			}
			if (vAddedDDOs != null)
			{
				vAddedDDOs.clear();
			}

			if (logger.isEnabled_debug())
			{
				logger.debug(new StringBuffer().append(dsICM).append(
						"PResItemImpICM::createResItem()-->closing callable statement")
						.toString());
			}

			// Close the statement to avoid memory leaks

			if (cStmt != null)
			{
				cStmt.close();
			}
		}

		if (logger.isEnabled_perf())
		{
			logger.perf("- PResItemImpICM::createResItem(DKLobICM, int)");
		}
	}

	public boolean isAttrsChanged(DKLobICM lob) throws Exception
	{
		return lsUtil.isAttrsChanged(lob);
	}

	public int prepareUpdateResItem(DKLobICM lob, int option,
			boolean returnObjectToken, boolean isThirdParty, boolean attrChangedDone)
			throws DKException, Exception
	{
		if (logger.isEnabled_perf())
		{
			logger.perf("+ PResItemImpICM::prepareUpdateResItem()");
		}

		CallableStatement cStmt = null;
		PSpParmICM spParm;
		String txId;
		String txToken;

		// Unlike the four-argument overload, the caller supplies whether attributes changed, the
		// state transition always runs, and -1 is passed where the other overload passes 0.
		int upOrder;
		try
		{
		cStmt = lsUtil.prepareCallableStatement(
				"ICMPREPUPDRSITEM", dsICM.txManager());

		// connect the CallableStatement to the handle
		spParm = new PSpParmICM(cStmt, icmHandle, true);

		if (logger.isEnabled_debug())
		{
			trcBuf.append("PResItemImpICM::prepareUpdateResItem()-->").append(
					"option             = ").append(option).append(lineSep).append(
					"isThirdParty       = ").append(isThirdParty).append(lineSep).append(
					"returnObjectOtken  = ").append(returnObjectToken).append(lineSep);

			logger.debug(trcBuf.toString());
			trcBuf.setLength(0);

		}
		updateInStruct = new PUpdateItemInStructICM(dsICM, dsDefICM, lsUtil);

		// Prepare the input structure
		updateInStruct.store(spParm, lob, option, returnObjectToken, null, null, null,
				null, 3, attrColl, -1);

		if (logger.isEnabled_trace())
		{
			logger
					.trace(new StringBuffer()
							.append(
									"PResItemImpICM::prepareCreateResItem()-->CallupdateItemInStruct.store(..) returned SUCCESS")
							.append(lineSep).toString());
		}

		if (logger.isEnabled_trace())
		{
			logger.trace(new StringBuffer().append(
					"PResItemImpICM::prepareUpdateResItem()-->attrsChanged : ").append(
					attrChangedDone).append(lineSep).toString());
		}

		defaultVersionHandler(option, 0, lob,
				attrChangedDone, spParm);

		stateTransitionHandler((lob.getSize() > 0), lob.getResourceMeta().isNoContent());

		// Prepare LOB parameters for output, as needed:

		spParm.setLobParametersForOutput(12);

		// Execute the stored procedure
		executeAndValidateReturnCode(spParm);

		// Extract any LOB parameters the stored
		// procedure returned

		spParm.extractLobParameters();

		// Get transaction ID just in case

		txId = cStmt.getString(STMT_PARAM_TX_ID);
		dsICM.txManager().setTxInfo(txId);

		// Get transaction Token

		txToken = cStmt.getString(STMT_PARAM_TX_TOKEN);
		dsICM.txManager().setTxToken(txToken);

		if (logger.isEnabled_debug())
		{
			trcBuf.append("PResItemImpICM::prepareUpdateResItem()" + "-->TxId    : ")
					.append(txId).append(lineSep).append(
							"PResItemImpICM::prepareUpdateResItem()" + "-->TxToken    : ")
					.append(txToken).append(lineSep);

			logger.debug(trcBuf.toString());
			trcBuf.setLength(0);
		}

		// Perform extract of reserve item out struct.

		upOrder = lsUtil.extractRSItemOutStruct(lob, spParm,
				3);

		if (logger.isEnabled_trace())
		{
			logger
					.trace(new StringBuffer()
							.append(
									"PResItemImpICM::prepareCreateResItem()-->CallextractRSItemOutStruct.extract(..) returned SUCCESS")
							.append(lineSep).toString());
		}

		if (logger.isEnabled_debug())
		{
			logger.debug(new StringBuffer().append(dsICM).append(
					"PResItemImpICM::prepareCreateResItem()-->closing callable"
							+ " statement").toString());
		}

		}
		finally
		{
			// close statement to avoid memory leak
			if (cStmt != null)
			{
				cStmt.close();
			}
		}

		if (logger.isEnabled_perf())
		{
			logger.perf("- PResItemImpICM::prepareUpdateResItem()");
		}

		return upOrder;
	}

	public void updateLinks(DKLobICM lob) throws Exception
	{
		lsUtil.updateICMFolderRelationships(lob, linkCRUD);
		lsUtil.updateLinks(lob, linkCRUD);
	}

	/**
	 * Prepares a resource item for update.
	 * 
	 * @exception DKException
	 */
	public int prepareUpdateResItem(DKLobICM lob, int option, boolean returnObjectToken,
			boolean isThirdParty) throws DKException, Exception
	{
		if (logger.isEnabled_perf())
		{
			logger.perf("+ PResItemImpICM::prepareUpdateResItem()");
		}

		CallableStatement cStmt = null;
		PSpParmICM spParm;
		String txId;
		String txToken;
		int upOrder = -1;

		try
		{
			cStmt = lsUtil.prepareCallableStatement(
					"ICMPREPUPDRSITEM", dsICM.txManager());

			// connect the CallableStatement to the handle
			spParm = new PSpParmICM(cStmt, icmHandle, true);

			if (logger.isEnabled_debug())
			{
				trcBuf.append("PResItemImpICM::prepareUpdateResItem()-->").append(
						"option             = ").append(option).append(lineSep).append(
						"isThirdParty       = ").append(isThirdParty).append(lineSep)
						.append("returnObjectOtken  = ").append(returnObjectToken).append(
								lineSep);

				logger.debug(trcBuf.toString());
				trcBuf.setLength(0);

			}
			updateInStruct = new PUpdateItemInStructICM(dsICM, dsDefICM, lsUtil);

			// Prepare the input structure
			updateInStruct.store(spParm, lob, option, returnObjectToken, null, null, null,
					null, 3, attrColl, 0);

			if (logger.isEnabled_trace())
			{
				logger
						.trace(new StringBuffer()
								.append(
										"PResItemImpICM::prepareUpdateResItem()-->CallupdateItemInStruct.store(..) returned SUCCESS")
								.append(lineSep).toString());
			}

			// preparing version control information for
			// updates based on the versionControl of
			// ItemType
			boolean attrsChanged = lsUtil.isAttrsChanged(lob);
			if (logger.isEnabled_trace())
			{
				logger.trace(new StringBuffer().append(
						"PResItemImpICM::prepareUpdateResItem()-->attrsChanged : ")
						.append(attrsChanged).append(lineSep).toString());
			}

			defaultVersionHandler(option, 0, lob,
					attrsChanged, spParm);

			// Third-party items skip the state transition, so the RM order flags stay as
			// defaultVersionHandler set them.
			if (!isThirdParty)
			{
				// controlling state transitions
				// for external content storage
				stateTransitionHandler((lob.getSize() > 0), lob.getResourceMeta()
						.isNoContent());
			}

			// Prepare LOB parameters for output, as needed:

			spParm.setLobParametersForOutput(12);

			executeAndValidateReturnCode(spParm);

			// Extract any LOB parameters the stored
			// procedure returned

			spParm.extractLobParameters();

			// Get transaction ID just in case

			txId = cStmt.getString(STMT_PARAM_TX_ID);
			dsICM.txManager().setTxInfo(txId);

			// Get transaction Token

			txToken = cStmt.getString(STMT_PARAM_TX_TOKEN);
			dsICM.txManager().setTxToken(txToken);

			if (logger.isEnabled_debug())
			{
				trcBuf.append("PResItemImpICM::prepareUpdateResItem()" + "-->TxId    : ")
						.append(txId).append(lineSep).append(
								"PResItemImpICM::prepareUpdateResItem()"
										+ "-->TxToken    : ").append(txToken).append(
								lineSep);

				logger.debug(trcBuf.toString());
				trcBuf.setLength(0);
			}

			// Perform extract of reserve item out struct.

			upOrder = lsUtil.extractRSItemOutStruct(lob, spParm,
					3);

			if (logger.isEnabled_trace())
			{
				logger
						.trace(new StringBuffer()
								.append(
										"PResItemImpICM::prepareUpdateResItem()-->CallextractRSItemOutStruct.extract(..) returned SUCCESS")
								.append(lineSep).toString());
			}

		}
		catch (DKException dke)
		{
			throw dke;
		}
		catch (Exception exc)
		{
			logger.error(PDKLogUtil.format_msg_exception(exc));
			throw new DKException(exc.getMessage());
		}
		finally
		{
			if (logger.isEnabled_debug())
			{
				logger.debug(new StringBuffer().append(dsICM).append(
						"PResItemImpICM::prepareUpdateResItem()-->closing callable"
								+ " statement").toString());
			}

			// close statement to avoid memory leak

			if (cStmt != null)
			{
				cStmt.close();
			}
		}

		if (logger.isEnabled_perf())
		{
			logger.perf("- PResItemImpICM::prepareUpdateResItem()");
		}

		return upOrder;
	}

	/**
	 * Updates the resource item.
	 * 
	 * @exception DKException
	 */
	public void updateResItem(DKLobICM lob, int option, boolean returnObjectToken)
			throws DKException, Exception
	{
		if (logger.isEnabled_perf())
		{
			logger
					.perf("+ PResItemImpICM::updateResItem(DKLobICM,int,boolean)");
		}

		CallableStatement cStmt = null;
		PSpParmICM spParm;

		try
		{

			// allocate vectors for update

			if (vAddedDDOs == null)
			{
				vAddedDDOs = new Vector();

			}

			if (vUpdatedDDOs == null)
			{
				vUpdatedDDOs = new Vector();

			}

			if (vChildColl == null)
			{
				vChildColl = new Vector();
			}

			if (vDeletedPids == null)
			{
				vDeletedPids = new Vector();
			}

			cStmt = lsUtil.prepareCallableStatement(
					"ICMUPDATEITEMS", dsICM.txManager());

			// connect the CallableStatement to the handle
			spParm = new PSpParmICM(cStmt, icmHandle, true);

			// The old version id must be a decimal integer string. Otherwise the
			// NumberFormatException is wrapped in a DKException by the catch below.
			int oldVersion = Integer.parseInt(lob.getResourceMeta().getOldVersionId());

			if (logger.isEnabled_debug())
			{
				trcBuf.append("PResItemImpICM::updateResItem()-->").append(
						"option             = ").append(option).append(lineSep).append(
						"oldVersionId       = ").append(oldVersion).append(lineSep)
						.append("returnObjectOtken  = ").append(returnObjectToken).append(
								lineSep);

				logger.debug(trcBuf.toString());
				trcBuf.setLength(0);

			}

			// Prepare the input structure

			updateInStruct.store(spParm, lob, option, returnObjectToken, vChildColl,
					vAddedDDOs, vUpdatedDDOs, vDeletedPids, 4, attrColl, oldVersion);
			if (logger.isEnabled_trace())
			{
				logger
						.trace(new StringBuffer()
								.append(
										"PResItemImpICM::prepareCreateResItem()-->CallupdateItemInStruct.store(..) returned SUCCESS")
								.append(lineSep).toString());
			}

			// The version flag comes from updateOnLSToCreateNewVersion, which
			// defaultVersionHandler or prepareForChangeSMS set during the prepare step. It is read
			// from this instance's fields, so prepare and update must run on the same instance
			// with no clearStateAfterUpdate in between.
			if (updateOnLSToCreateNewVersion)
			{
				spParm.store((short) 106, (short) 1);

				if (logger.isEnabled_debug())
					logger.debug("PResItemImpICM::updateResItem()-->ID_VERSION_FLAG  : 1");
			}
			else
			{
				spParm.store((short) 106, (short) 0);
				if (logger.isEnabled_debug())
					logger.debug("PResItemImpICM::updateResItem()-->ID_VERSION_FLAG  : 0");
			}

			// Prepare LOB parameters for output, as needed:

			spParm.setLobParametersForOutput(12);

			executeAndValidateReturnCode(spParm);

			// Extract any LOB parameters the stored
			// procedure returned

			spParm.extractLobParameters();

			// Get PID from the stored procedure output

			DKPidICM pid = lsUtil.extractPid(spParm);
			if (logger.isEnabled_debug())
			{
				logger.debug(new StringBuffer("PResItemImpICM::updateResItem()" + "-->Pid : ").append(pid.getIdString()).toString());
			}

			lsUtil.setPidInDDO(lob, pid, 4);

			lsUtil.extractCommonItemStruct(lob, spParm, vAddedDDOs,
					4);

			if (logger.isEnabled_trace())
			{
				logger
						.trace(new StringBuffer()
								.append(
										"PResItemImpICM::updateResItem()-->CallcreateCommonItemStruct.extract(..) returned SUCCESS")
								.append(lineSep).toString());
			}

			if (logger.isEnabled_debug())
			{
				logger
						.debug("PResItemImpICM::updateResItem()-->Calling PLSUtilICM.updateICMFolderRelationships() and "
								+ " PLSUtilICM.updateLinks");
			}

			lsUtil.updateICMFolderRelationships(lob, linkCRUD);
			lsUtil.updateLinks(lob, linkCRUD);

			resetDataChangedFieldInDDOs(vUpdatedDDOs);

			clearAndSetChildCollectionTracking(true, vChildColl);

			lob.resetDataChanged();
			lob.resetPropertyChanged();

		}
		catch (DKException dke)
		{
			throw dke;
		}
		catch (Exception exc)
		{
			logger.error(PDKLogUtil.format_msg_exception(exc));
			throw new DKException(exc.getMessage());
		}
		finally
		{
			if (logger.isEnabled_debug())
			{
				logger.debug(new StringBuffer().append(dsICM).append(
						"PResItemImpICM::updateResItem()-->closing callable statement")
						.toString());
			}

			// Close the statement to avoid memory leaks

			if (cStmt != null)
			{
				cStmt.close();
			}

			// The vectors are dropped so the next update allocates fresh ones.
			vUpdatedDDOs = null;
			vAddedDDOs = null;
			vChildColl = null;
			vDeletedPids = null;

		}

		if (logger.isEnabled_perf())
		{
			logger
					.perf("- PResItemImpICM::updateResItem(DKLobICM,int,boolean)");
		}
	}

	public int prepareForChangeSMS(DKLobICM lob, boolean returnObjectToken)
			throws DKException, Exception
	{

		CallableStatement cStmt = null;
		PSpParmICM spParm;
		String txId;
		String txToken;
		int upOrder = 1;

		try
		{
		cStmt = lsUtil.prepareCallableStatement(
				"ICMPREPSMSTOKEN", dsICM.txManager());

		spParm = new PSpParmICM(cStmt, icmHandle, true);

		PUpdateItemInStructICM updateStruct = new PUpdateItemInStructICM(dsICM,
				dsDefICM, lsUtil);
		updateStruct.store(spParm, lob, 0, returnObjectToken, null, null, null, null, 3,
				attrColl, -1);

		// Set versionControl flags:
		// no new version, always REPLACE

		updateOnLSToCreateNewVersion = false;

		updateOnRMWithReplaceOrder = true;

		updateOnRMWithStoreOrder = false;

		spParm.store((short) 106, (short) 0);

		// Prepare LOB parameters for output, as needed:

		spParm.setLobParametersForOutput(12);

		// Content counts as present only when the lob size is above zero, so a zero-size lob is
		// treated as empty.
		stateTransitionHandler((lob.getSize() > 0), lob.getResourceMeta().isNoContent());

		// Execute the stored procedure
		executeAndValidateReturnCode(spParm);

		// Extract any LOB parameters the stored procedure returned

		spParm.extractLobParameters();

		txId = cStmt.getString(STMT_PARAM_TX_ID);
		dsICM.txManager().setTxInfo(txId);

		// Get transaction Token
		txToken = cStmt.getString(STMT_PARAM_TX_TOKEN);
		dsICM.txManager().setTxToken(txToken);

		upOrder = lsUtil.extractRSItemOutStruct(lob, spParm,
				3);
		}
		finally
		{
			if (cStmt != null)
			{
				cStmt.close();
			}
		}

		return upOrder;
	}

	public void updateObjectData(DKLobICM lob, int command, boolean replaceData)
			throws DKException, Exception
	{

		CallableStatement cStmt = null;
		PSpParmICM spParm;

		cStmt = lsUtil.prepareCallableStatement(
				"ICMUPDATEOBJDATA", dsICM.txManager());
		spParm = new PSpParmICM(cStmt, icmHandle, true);

		// true is passed to the stored procedure as 1 and false as 0.
		int replaceObjData = replaceData ? 1 : 0;
		lsUtil.storeUpdateObjectDataStruct(lob, spParm, (short) replaceObjData);

		// Prepare LOB parameters for output, as needed:

		spParm.setLobParametersForOutput(12);

		// Execute the stored procedure
		executeAndValidateReturnCode(spParm);

		cStmt.close();
	}

	/**
	 * defaultVersionHandler This method sets update flags based on the version
	 * control of the item type, the request option and whether attributes and
	 * content have changed, and stores the version flag.
	 * 
	 * @param option
	 *                the requestOption value passed to PrepareUpdate/Update
	 *                calls
	 * @param command
	 *                the command code, used for tracing only
	 * @param lob
	 *                the resource item being updated
	 * @param attrsChanged
	 *                whether attributes have changed
	 * @param spParm
	 *                the stored procedure parameters
	 * @exception DKException
	 */
	public void defaultVersionHandler(int option, int command, DKLobICM lob,
			boolean attrsChanged, PSpParmICM spParm) throws DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("Enter defaultVersionHandler(option,command):");

		if (logger.isEnabled_debug())
			logger
					.trace(new StringBuffer().append(
							"PResItemImpICM.defaultVersionHandler(option,command):"
									+ "Values(").append(option).append(",").append(
							command).append(")").toString());

		// This runs first because it sets updateOnLSToCreateNewVersion, which the next step writes
		// into parameter 106.
		validateContentChangedAndAttrChangesWithITVersionControl(option, attrsChanged,
				lob);

		if (updateOnLSToCreateNewVersion)
		{
			spParm.store((short) 106, (short) 1);

			if (logger.isEnabled_debug())
				logger.debug("PResItemImpICM::defaultVersionHandler()-->ID_VERSION_FLAG  : 1");
		}
		else
		{
			spParm.store((short) 106, (short) 0);
			if (logger.isEnabled_debug())
				logger.debug("PResItemImpICM::defaultVersionHandler()-->ID_VERSION_FLAG  : 0");
		}

		if (logger.isEnabled_debug())
		{
			trcBuf.append("PResItemImpICM::defaultVersionHandler()-->").append(
					"updateOnLSToCreateNewVersion = ").append(updateOnLSToCreateNewVersion)
					.append(lineSep).append("updateOnRMWithReplaceOrder= ").append(
							updateOnRMWithReplaceOrder).append(lineSep).append(
							"updateOnRMWithStoreOrder  = ").append(updateOnRMWithStoreOrder)
					.append(lineSep);

			logger.debug(trcBuf.toString());
			trcBuf.setLength(0);

		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("Exit defaultVersionHandler(option,command)..");
	}

	private void validateContentChangedAndAttrChangesWithITVersionControl(int option,
			boolean attrsChanged, DKLobICM lob) throws DKException, Exception
	{
		boolean contentChanged = lob.isContentChanged();

		if (logger.isEnabled_debug())
		{
			logger.debug(new StringBuffer().append(
					"PLSUtilICM::defaultVersionHandler()-->contentChanged=").append(
					contentChanged).toString());
		}

		String objectType = lob.getPidObject().getObjectType();
		DKComponentTypeViewDefICM ctvd = (DKComponentTypeViewDefICM) dsDefICM
				.retrieveComponentTypeView(objectType);
		// A null, non-root or id-less view is rejected here, before getVersionControl is called on
		// it.
		checkEntityTypeDef(ctvd, objectType);

		short itVersionControl = ((DKItemTypeViewDefICM) ctvd).getVersionControl();

		if (logger.isEnabled_debug())
			logger.trace(new StringBuffer().append(
					"PResItemImpICM.defaultVersionHandler():versionControl=").append(
					itVersionControl).toString());

		// A version control value other than 0, 1 or 2 changes no flag, so the flags keep whatever
		// earlier calls left in them.
		switch (itVersionControl)
		{
		case ITEMTYPE_VERSION_DISABLED:
			versionDisabledHandler(attrsChanged, contentChanged);
			break;
		case ITEMTYPE_VERSION_ALWAYS_ENABLED:
			versionAlwaysEnabledHandler(attrsChanged, contentChanged);
			break;
		case ITEMTYPE_VERSION_APP_CONTROL:
			boolean invokedWithNewVersionOption = parseNewVersionOption(option);

			if (invokedWithNewVersionOption)
			{
				versionAlwaysEnabledHandler(attrsChanged, contentChanged);

			}
			else
			{
				versionDisabledHandler(attrsChanged, contentChanged);

			}
		}
	}

	private void versionDisabledHandler(boolean attrsChanged, boolean contentChanged)
	{
		if (logger.isEnabled_trace_entry_exit())
			logger.trace("Enter versionDisabledHandler():ITEMTYPE_VERSION_DISABLED");

		updateOnLSToCreateNewVersion = false;

		// This handler never touches updateOnRMWithStoreOrder. When neither attributes nor content
		// changed, updateOnRMWithReplaceOrder is left as it was.
		if (attrsChanged && contentChanged)
		{
			updateOnRMWithReplaceOrder = true;

		}
		else
		{
			if (!attrsChanged && contentChanged)
			{
				updateOnRMWithReplaceOrder = true;
			}
			else
			{
				if (attrsChanged && !contentChanged)
				{
					updateOnRMWithReplaceOrder = false;
				}
			}
		}

		if (logger.isEnabled_debug())
		{
			printVersionHandlerState();
		}
	}

	private void versionAlwaysEnabledHandler(boolean attrsChanged, boolean contentChanged)
			throws Exception
	{
		if (logger.isEnabled_trace())
			logger.trace("Enter versionEnabledHandler():ITEMTYPE_VERSION_ALWAYS_ENABLED");

		// Any content change requests a new version with a store order on the RM. When nothing
		// changed, the flags stay as they were.
		if (attrsChanged && contentChanged)
		{
			updateOnLSToCreateNewVersion = true;
			updateOnRMWithStoreOrder = true;
		}
		else
		{
			if (!attrsChanged && contentChanged)
			{
				updateOnLSToCreateNewVersion = true;
				updateOnRMWithStoreOrder = true;

			}
			else
			{
				// An attribute-only change is rejected with 5251 because this version control only
				// allows a new version when the content changes.
				if (attrsChanged && !contentChanged)
				{
					// The text goes into trcBuf so printVersionHandlerState logs it in the same
					// debug line as the flag state before the exception is thrown.
					trcBuf.append("if the resource object is not updated then ").append(
							"you are restricted from creating a new version of this resource")
							.append("of resource item.").append(lineSep);
					printVersionHandlerState();
					throw new DKException(DKMessageICM.getMessage(5251),
							5251);
				}
			}
		}
		if (logger.isEnabled_debug())
		{
			printVersionHandlerState();
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace("Exit versionAlwaysEnabledHandler()..");
	}

	private boolean parseNewVersionOption(int option)
	{
		// Only bit 2 of option counts. For example, option 3 gives true (3 & 2 = 2) and option 4
		// gives false (4 & 2 = 0).
		boolean retValue = (((option & 2) > 0)) ? true : false;

		if (logger.isEnabled_debug())
			logger.trace(new StringBuffer().append(
					"parseNewVersionOption() returned with :").append(retValue)
					.toString());

		return retValue;
	}

	private void printVersionHandlerState()
	{
		trcBuf.append("updateOnLSToCreateNewVersion=").append(updateOnLSToCreateNewVersion)
				.append(lineSep).append("updateOnRMWithReplaceOrder=").append(
						updateOnRMWithReplaceOrder).append(lineSep).append(
						"updateOnRMWithStoreOrder=").append(updateOnRMWithStoreOrder)
				.append(lineSep);

		logger.debug(trcBuf.toString());
		trcBuf.setLength(0);
	}

	/**
	 * stateTransitionHandler This method compares the incoming resource data
	 * with the library server's interpretation (isNoContent) of the resource
	 * state and sets the resource manager update order flags accordingly.
	 * 
	 * @param isContentSetInLob
	 *                true if the lob holds non-empty content
	 * @param isNoContentSetInLS
	 *                true if the library server marks the resource as having no
	 *                content
	 */

	private void stateTransitionHandler(boolean isContentSetInLob, boolean isNoContentSetInLS)
	{
		if (logger.isEnabled_debug())
		{
			logger
					.debug(new StringBuffer().append(
							"PLSUtilICM::stateTransitionHandler()" + "-->isContentSetInLob=")
							.append(isContentSetInLob).toString());
			logger
					.debug(new StringBuffer().append(
							"PLSUtilICM::stateTransitionHandler()" + "-->isNoContentSetInLS=")
							.append(isNoContentSetInLS).toString());
		}

		// A non-empty lob against a resource the library server marks as non-empty matches no
		// branch. In that case the RM order flags keep the values the version handler set.
		if (isNoContentSetInLS && isContentSetInLob)
		{
			// Transition empty->non-empty RsrcMeta/LobAttr
			// Wipe out current LobAttr and replace with new
			// values from store
			updateOnRMWithStoreOrder = true;
			updateOnRMWithReplaceOrder = false;

		}
		else if (!isNoContentSetInLS && !isContentSetInLob)
		{
			// -valid state - no change in resource state
			updateOnRMWithStoreOrder = false;
			updateOnRMWithReplaceOrder = false;

		}
		else if (isNoContentSetInLS && !isContentSetInLob)
		{
			// -valid state - no change in resource state
			updateOnRMWithStoreOrder = false;
			updateOnRMWithReplaceOrder = false;

		}

		if (logger.isEnabled_debug())
		{
			printVersionHandlerState();
		}
	}

	private void executeAndValidateReturnCode(PSpParmICM spParm) throws DKException,
			Exception
	{
		dsICM.callSP(spParm);

		spParm.setReturnCodes();

		// Any nonzero return code counts as failure and is turned into an exception from the
		// return, reason and extended codes.
		if (spParm.returnCode() != 0)
		{
			// The statement is closed before the mapped exception is thrown. A later close in a
			// caller's finally block has no effect, since JDBC ignores close on a closed
			// statement.
			spParm.statement().close();

			dkAbstractItemCRUDICM.throwException(spParm.returnCode(), spParm
					.reasonCode(), spParm.extReturnCode(), spParm.extReasonCode());
		}

	}

	/**
	 * These accessors expose the RM order and versioning decisions made during the prepare step to
	 * the caller.
	 */
	public boolean getUpdateOnLSToCreateNewVersion()
	{
		return updateOnLSToCreateNewVersion;
	}

	public boolean getUpdateOnRMWithReplaceOrder()
	{
		return updateOnRMWithReplaceOrder;
	}

	public boolean getUpdateOnRMWithStoreOrder()
	{
		return updateOnRMWithStoreOrder;
	}

	public void setUpdateOnLSToCreateNewVersion(boolean updateOnLSToCreateNewVersion)
	{
		this.updateOnLSToCreateNewVersion = updateOnLSToCreateNewVersion;
	}

	public void setUpdateOnRMWithReplaceOrder(boolean updateOnRMWithReplaceOrder)
	{
		this.updateOnRMWithReplaceOrder = updateOnRMWithReplaceOrder;
	}

	public void setUpdateOnRMWithStoreOrder(boolean updateOnRMWithStoreOrder)
	{
		this.updateOnRMWithStoreOrder = updateOnRMWithStoreOrder;
	}

	/**
	 * Create ICM folder relationships.
	 * 
	 * @param dkddo
	 *                the DDO.
	 */
	protected void createICMFolderRelationships(DKDDO dkddo) throws DKUsageError,
			DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit(new StringBuffer().append(dsICM).append(
					" + PCreateItemICM::createICMFolderRelationships").toString());
		}

		if (logger.isEnabled_trace())
		{
			trcBuf.append("--DDO : ").append(dkddo.toString());

			logger.trace(trcBuf.toString());
			trcBuf.setLength(0);
		}

		// only for DDOs set up like an ICM folder
		if (dsICM.isSetupLikeICMFolder(dkddo))
		{
			lsUtil.createICMFolderRelationships(dkddo, linkCRUD);
		}

		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit(new StringBuffer().append(dsICM).append(
					" - PCreateItemICM::createICMFolderRelationships").toString());
		}
	}

	/**
	 * Create Links.
	 * 
	 * @param dkddo
	 *                the DDO.
	 */
	protected void createLinks(DKDDO dkddo) throws DKUsageError, DKException, Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit(new StringBuffer().append(dsICM).append(
					" + PCreateItemICM::createLinks").toString());
		}

		// punt if the DDO has no links with other objects
		if (ddoHasLinks(dkddo))
		{
			lsUtil.createLinks(dkddo, linkCRUD);
		}

		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit(new StringBuffer().append(dsICM).append(
					" - PCreateItemICM::createLinks").toString());
		}
	}

	/**
	 * Tells whether the DDO is linked to other objects.
	 * 
	 * @param dkddo
	 *                the DDO.
	 */
	protected boolean ddoHasLinks(DKDDO dkddo)
	{
		// The item counts as linked only when an "islinked" property exists and holds true. A
		// property id of 0 means the property is absent. Any exception while reading, including a
		// non-Boolean value, yields false.
		Boolean val = new Boolean(false);
		int propId = 0;
		try
		{
			short propId1 = dkddo.propertyId("islinked");
			if (propId1 != 0)
				val = (Boolean) dkddo.getProperty(propId1);
		}
		catch (Exception ex)
		{
			return false;
		}
		return (val.booleanValue());
	}

	/**
	 * These are the flags the prepare step computes and updateResItem reads. Resetting them keeps
	 * one update's decisions out of the next.
	 */
	public void clearStateAfterUpdate()
	{
		// clear all update state variables
		updateOnLSToCreateNewVersion = false;
		updateOnRMWithReplaceOrder = false;
		updateOnRMWithStoreOrder = false;
		attrColl = null; // update attrs list

	}

	/**
	 * Both the data and the property change flags are reset on every DDO in the vector. An empty
	 * vector does nothing.
	 */
	protected void resetDataChangedFieldInDDOs(Vector vDDOs) throws DKUsageError
	{
		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit(new StringBuffer().append(dsICM).append(
					" + PResItemImpICM::resetDataChangedFieldInDDOs").toString());
		}

		// For each DKDDO added:

		for (int i = 0; i < vDDOs.size(); i++)
		{
			// Reset the data changed flag.

			DKDDO dkddo = (DKDDO) vDDOs.get(i);
			dkddo.resetDataChanged();

			// Need to reset properties also.
			dkddo.resetPropertyChanged();
		}

		if (logger.isEnabled_trace_entry_exit())
		{
			logger.trace_entry_exit(new StringBuffer().append(dsICM).append(
					" - PResItemImpICM::resetDataChangedFieldInDDOs").toString());
		}
	}

	/**
	 * Every collection in the vector is emptied first, and its tracking is then set to val.
	 */
	private void clearAndSetChildCollectionTracking(boolean val, Vector vChildColls)
			throws DKUsageError
	{
		DKChildCollection dkccChildColl = null;

		for (int i = 0; i < vChildColls.size(); i++)
		{
			dkccChildColl = (DKChildCollection) vChildColls.get(i);

			// Wipe out all items in collection

			dkccChildColl.deleteItemList();

			dkccChildColl.setTracking(val);

		}
	}

	private void checkEntityTypeDef(DKComponentTypeViewDefICM ctvd, String extnName)
			throws DKUsageError
	{
		// The checks run in a fixed order: missing view (400), non-root view (5233), unset
		// internal id (3654), then unset component type id (3642). The first failing check decides
		// the error.
		if (ctvd == null)
		{
			throw new DKUsageError(DKMessage.getMessage(400)
					+ extnName, 400);
		}

		if (!ctvd.isRoot())
		{
			String sError = DKMessageICM.getMessage(5233);
			DKLogMessageInserts logI = new DKLogMessageInserts();
			logI.insert(extnName);
			throw new DKUsageError(sError, 5233, logI);
		}

		if (ctvd.getIntId() == -1)
		{
			throw new DKUsageError(DKMessageICM.getMessage(3654)
					+ extnName, 3654);
		}

		if (ctvd.getComponentTypeId() == -1)
		{
			throw new DKUsageError(DKMessageICM
					.getMessage(3642)
					+ extnName, 3642);
		}
	}

	/**
	 * Retrieves the replicas of the given item:version tuples of the resource
	 * item and adds them to its replica info.
	 */
	public void retrieveReplicasOfResItem(DKLobICM lob, String[] itemVersionTuples,
			short count, short retOption) throws DKException, Exception
	{

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(new StringBuffer().append(
					"Enter#PResItemImpICM::getReplicasOfResItem()-->").append(lineSep)
					.toString());

		CallableStatement cStmt = null;
		PSpParmICM spParm;

		// get replicaInfo object from lob
		// if the lob was from a good getResItem, there
		// should be at least one entry
	
		DKReplicaInfoICM replicaInfo = lob.getReplicaInfo();
		if (replicaInfo == null)
		{
			replicaInfo = new DKReplicaInfoICM();
			if (logger.isEnabled_trace())
			{
				trcBuf.append("PResItemImpICM::getReplicasOfResItem(): ").append(
						"Replicas null - item not retrieved ?");
				logger.trace(trcBuf.toString());
				trcBuf.setLength(0);
			}

		}

		try
		{
			// Prepare the statement
			cStmt = lsUtil.prepareCallableStatement(
					"ICMGETREPLICAS", retOption, count);

			// connect the CallableStatement to the handle
			spParm = new PSpParmICM(cStmt, icmHandle, true);

			int itemTypeViewID = -1;
			int componentTypeID = -1;

			// Entity type and component def checking
			// get itemTypeViewID and compTypeID
			String entityTypeName = lob.getPidObject().getObjectType();

			DKComponentTypeViewDefICM ctvd = (DKComponentTypeViewDefICM) dsDefICM
					.retrieveComponentTypeView(entityTypeName);

			checkEntityTypeDef(ctvd, entityTypeName);

			DKItemTypeViewDefICM itvd = (DKItemTypeViewDefICM) ctvd;
			itemTypeViewID = itvd.getItemTypeViewId();
			componentTypeID = itvd.getComponentTypeId();

			String tuple = "";
			int idx = 0;
			String itemId = "";
			String versionId = "";

			// The loop runs count times regardless of the array length, so count must not exceed
			// itemVersionTuples.length.
			for (int i = 0; i < count; i++)
			{
				tuple = itemVersionTuples[i];

				// Each tuple is split at its first colon. For example, " A1 : 3" gives item id
				// "A1" and version 3 after trimming. A tuple without a colon fails with messages
				// 5212 and 3657.
				idx = tuple.indexOf(":");

				if (idx == -1)
				{
					// invalid tuple
					if (logger.isEnabled_trace())
					{
						trcBuf.append("PResItemImpICM::getReplicasOfResItem(): ").append(
								"itemID:versionID tuple invalid");
						logger.trace(trcBuf.toString());
						trcBuf.setLength(0);
					}
					StringBuffer strb = new StringBuffer();
					throw new DKException(strb.append(DKMessageICM
							.getMessage(5212))
							.append(DKMessageICM.getMessage(3657))
							.toString());
				}

				int len = tuple.length();

				itemId = tuple.substring(0, idx);
				versionId = tuple.substring(idx + 1, len);

				// The version is parsed as an int and then narrowed to short. For example, 70000
				// becomes 4464 (70000 − 65536). A non-numeric version throws
				// NumberFormatException, which the catch below wraps in a DKException.
				createReplicaInStruct(spParm, itemId.trim(), (short) new Integer(versionId
						.trim()).intValue(), itemTypeViewID, componentTypeID, lob);

			}

			if (logger.isEnabled_trace())
			{
				logger
						.trace(new StringBuffer()
								.append(
										"PResItemImpICM::getReplicasOfResItem()-->Call"
												+ "createReplicaInStruct(..) returned SUCCESS")
								.append(lineSep).toString());
			}

			// Prepare LOB parameters for output, as needed:

			spParm.setLobParametersForOutput(12);

			if (dsICM == null)
			{
				// datastore not set yet, take it from the lob
				dsICM = (DKDatastoreICM) lob.getDatastore();
			}

			executeAndValidateReturnCode(spParm);

			spParm.extractLobParameters();

			// extract pertinent info from outStruct

			Hashtable htToken = null;

			// Object tokens are extracted only when retOption is positive. Otherwise htToken stays
			// null and no replica gets a token.
			if (retOption > 0)
			{
				/*
				 * Retrieve Token
				 */
				htToken = lsUtil.extractObjectTokenOutStruct(spParm, count);

			}

			// Every column of every row is appended in column order into one flat vector.
			// createReplicaAndAddToList reads it back ten values at a time, so each row must hold
			// exactly those ten columns in that order. An empty result set adds no replica.
			ResultSet rs = cStmt.getResultSet();

			Vector v = new Vector();

			while (rs.next())
			{

				ResultSetMetaData rsmd = rs.getMetaData();
				int cnt = rsmd.getColumnCount();

				String value = "*::*";

				for (int j = 1; j <= cnt; j++)
				{

					String col = rsmd.getColumnName(j);
					value = rs.getString(col);

					// Column values of all replicas in order; read back
					// in groups by createReplicaAndAddToList

					v.addElement(value);

				}

			}

			createReplicaAndAddToList(v, lob, htToken, replicaInfo);
			v.removeAllElements();
			v = null;

			if (logger.isEnabled_trace())
			{
				logger
						.trace(new StringBuffer()
								.append(
										"PResItemImpICM::prepareCreateResItem()-->CallcreateItemInStruct.extract(..) returned SUCCESS")
								.append(lineSep).toString());
			}

		}
		catch (DKException dke)
		{
			throw dke;
		}
		catch (Exception exc)
		{
			logger.error(PDKLogUtil.format_msg_exception(exc));
			throw new DKException(exc.getMessage());
		}
		finally
		{
			if (logger.isEnabled_debug())
			{
				logger
						.debug("PResItemImpICM::prepareCreateResItem()-->closing callable"
								+ " statement");
			}

			// close statement to avoid memory leak

			if (cStmt != null)
			{
				cStmt.close();
			}

		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(new StringBuffer().append(
					"Exit#PResItemImpICM::prepareCreateResItem()-->").append(lineSep)
					.toString());
	}

	/**
	 * Stores the replica input structure for one item version.
	 */
	private void createReplicaInStruct(PSpParmICM spParm, String itemId, short versionID,
			int itemTypeViewID, int componentTypeID, DKLobICM lob) throws DKException,
			Exception
	{
		if (logger.isEnabled_trace_entry_exit())
		{
			trcBuf.append(
					new StringBuffer().append("createReplicaInStruct::store").append(
							lineSep).toString()).append(
					new StringBuffer().append("Parameters ::").append(lineSep).toString())
					.append(
							new StringBuffer().append("versionID = ").append(versionID)
									.append(lineSep).toString()).append(
							new StringBuffer().append("itemID = ").append(itemId).append(
									lineSep).toString()).append(
							new StringBuffer().append("itemTypeViewID = ").append(
									itemTypeViewID).append(lineSep).toString()).append(
							new StringBuffer().append("componentTypeID = ").append(
									componentTypeID).append(lineSep).toString());

			logger.trace(trcBuf.toString());
			trcBuf.setLength(0);
		}

		// the client level is only passed to LS version 8.3 FP1 and above
		PConnectHandleICM connHndl = dsICM.getConnectHandle();

		if (connHndl.isLSVersionEqualOrAbove83FP1())
		{
			// for version 8.3FP1 and beyond set client version to 8.3
			spParm.store((short) 180, "8.3.0.300");
		}

		spParm.store((short) 53, itemId);
		spParm.store((short) 107, versionID);
		spParm.store((short) 138, new Integer(itemTypeViewID));
		spParm.store((short) 129, new Integer(componentTypeID));

		// determine the item type of the object
		DKItemTypeDefICM itd = null;
		String objectType = null;
		// A part is looked up under its document's item type name, and any other item under its
		// own object type.
		if (!lsUtil.isPart(lob))
		{
			objectType = lob.getPidObject().getObjectType();
			itd = (DKItemTypeDefICM) dsDefICM.retrieveEntity(objectType);
		}
		else
		{
			objectType = lob.getResourceMeta().getDocumentItemTypeName();
			itd = (DKItemTypeDefICM) dsDefICM.retrieveEntity(objectType);
		}

		if (connHndl.isLSVersionEqualOrAbove83FP1())
		{
			// 8.3 FP1 and beyond
			short token = 1;

			// When no item type definition is found, the token stays 1.
			if (itd != null)
			{
				// Bit 0x20 of the item event flag adds 12 to the token. For example, 1 | 12 gives
				// 13, and without the bit the token stays 1.
				if ((itd.getItemEventFlag() & 0x20) > 0)
				{
					// this is a very large item type
					// need to set the token to return
					// the very large item parts table names
					// or'ed with the default retrieval type

					// select default table to query
					token |= 12;
				}
			}

			// finally store the token as a short
			spParm.store((short) 155, token);

			if (logger.isEnabled_debug())
			{
				logger.debug(new StringBuffer().append(
						"PResItemImpICM::createReplicaInStruct()-->token ").append(token)
						.toString());
			}
		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(new StringBuffer().append(
					"Exit#PResItemImpICM::createReplicaInStruct()-->").append(lineSep)
					.toString());

	}

	/**
	 * Builds DKRMInfoICM objects from the replica column values and adds them
	 * to the replica info.
	 * 
	 * @param v
	 *                Vector containing the replica column values, ten per
	 *                replica
	 * @param lob
	 *                the resource item
	 * @param htToken
	 *                object tokens keyed by itemId:versionId, or null
	 * @param replicaInfo
	 *                the replica info to add to
	 */
	private void createReplicaAndAddToList(Vector v, DKLobICM lob, Hashtable htToken,
			DKReplicaInfoICM replicaInfo) throws DKException, Exception
	{

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(new StringBuffer().append(
					"Enter#PResItemImpICM::createReplicaAndAddToList()-->").append(
					lineSep).toString());

		// set the fields of replicaInfoICM from the vector
		String itemId = "";
		String versionId = "";
		int repl_code = -1;
		int collectionId = -1;

		String tempString = "";

		if (logger.isEnabled_debug())
		{
			logger
					.debug(new StringBuffer()
							.append(
									"PResItemImpICM::createReplicaAndAddToList()-->Got total replica parameters (set of 10 parms per replica): ")
							.append(v.size()).toString());
		}

		// Each replica takes ten consecutive values, and the loop body advances i nine more times,
		// so the loop's own i++ lands on the next group. The order is item id, version id,
		// replication code, collection id, resource flag, document size, create time, update time,
		// priority and RM flag. For example, 20 values give two replicas, read from indexes 0 to 9
		// and 10 to 19. A trailing group of fewer than ten values makes elementAt throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < v.size(); i++)
		{
			DKRMInfoICM rmInfo = new DKRMInfoICM();

			// fill in DKRMInfoICM object with data from vector v
			tempString = v.elementAt(i).toString(); // inscoll
			itemId = tempString;
			tempString = v.elementAt(++i).toString(); // versionid
			versionId = tempString;
			// These values must be decimal integer strings and the document size must parse as a
			// Double. A null column value fails at toString.
			repl_code = new Integer(v.elementAt(++i).toString()).intValue(); // replcode
			collectionId = new Integer(v.elementAt(++i).toString()).intValue(); // rcoll

			rmInfo.setItemId(itemId);
			rmInfo.setVersionId(versionId);
			rmInfo.setRMCode(repl_code);
			rmInfo.setCollectionId(collectionId);

			// fifth element is rflag
			rmInfo.setResourceFlag(new Integer(v.elementAt(++i).toString()));
			rmInfo.setResourceLength(new Double(v.elementAt(++i).toString())); // docsize

			// create_ts
			i++;
			rmInfo.setCreateDate(v.elementAt(i).toString());

			rmInfo.setUpdateDate(v.elementAt(++i).toString()); // last_ts;

			// priority

			rmInfo.setPriority(new Integer(v.elementAt(++i).toString()));

			rmInfo.setRMFlag((short) new Integer(v.elementAt(++i).toString()).intValue()); // rmflag

			if (htToken != null)
			{
				// The lookup key is the trimmed item id, a colon and the version id, with the
				// whole string trimmed again. For example, "X " and "2" give "X:2". A missing key
				// sets a null token.
				rmInfo
						.setToken((String) htToken.get((itemId.trim() + ":" + versionId)
								.trim()));
			}

			// add the created DKRMInfoICM object to the
			// DKReplicaInfoICM list containing replicaInfo from the LOB
			replicaInfo.addRMInfo(rmInfo);
		}

		if (logger.isEnabled_debug())
		{
			logger
					.debug(new StringBuffer()
							.append(
									"PResItemImpICM::createReplicaAndAddToList()-->Replica cardinality is now : ")
							.append(replicaInfo.cardinality()).toString());
		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit(new StringBuffer().append(
					"Exit#PResItemImpICM::createReplicaAndAddToList()-->").append(
					lineSep).toString());

	}
}
