package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKSystemError;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Types;
import java.util.Vector;

/**
 * Moves an existing root item to another item type or view. Attributes are merged into a
 * destination DDO, and ICMREINDEXITEM runs in an implicit transaction.
 */
class PMoveObjectICM extends PCreateItemICM {

	private static dkLog log =
		DKLogAccessor.getInstance(
			"com.ibm.mm.sdk.server.PMoveObjectICM");
			
	private final static String thisClassName = "PMoveObjectICM::";



	// stored procedure parameter positions
	private final static int CS_LIBRARYID_PH = 10;
	/**
	 * Parameter positions are 1-based JDBC indexes into ICMREINDEXITEM, and they must match the
	 * procedure's signature.
	 */
	private final static int CS_CLOB_PH = 11;
	private final static int CS_BLOB_PH = 12;
	private final static int CS_TXFLAG_PH = 13;
	private final static int CS_TXID_PH = 14;
	private final static int CS_TXTOKEN_PH = 15;




	/**
	* Constructor for PMoveObjectICM Object.
	* This class allows for moving an existing item to another item type
	*/
	PMoveObjectICM(
		DKDatastoreICM dsICM,
		PTxManagerICM txMgr)
		throws DKUsageError, DKException, Exception
	{
		super(dsICM, txMgr);
		// The datastore definition is cached here for the type and XDO lookups in moveObject.
		_dsDefICM = (DKDatastoreDefICM) dsICM.datastoreDef();

	}


	/**
	* This method moves an item to specified item type/view
	*
	* @param	srcDDO dkDataObject refers to the existing item
	* @param	targetDDO dkDataObject refers to the moved item
	* @param	destItemTypeName specifies the name of destination item type
	* @param	options indicates what operations used during the move. 
	* @param	isSecond indicates this is second interface used or not.
	*/
	void moveObject(
		dkDataObject srcDDO, 
		dkDataObject targetDDO,
		String destItemTypeName, 
		int options, 
		boolean isSecond)
		throws DKException, Exception {

		// The log flags are read again on every call, because the fields are shared by the helper
		// methods below.
		_debug = log.isEnabled_debug();
		_entryExit = log.isEnabled_trace_entry_exit();
		if (_entryExit)
			log.trace_entry_exit("+ " + thisClassName + "moveObject(srcDDO, targetDDO, destItemTypeName, options, isSecond)");

		_trace = log.isEnabled_trace();
		if (_trace)
		{
			log.trace(thisClassName + " <internal steps> \t <verify input parameters>");
			_traceBuff = new StringBuffer(thisClassName);
		}
		
		if (srcDDO == null)
			throw new DKUsageError(DKMessage.getMessage(303), 303);

		if (isSecond) {
			if (targetDDO == null)
				throw new DKUsageError(DKMessage.getMessage(303), 303);
		} else { // move item to a different item (type)/view
			// The first interface needs a non-empty destination name. The second takes the name
			// from the target DDO instead.
			if (destItemTypeName == null || destItemTypeName.equals(""))
				throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		// option flags
		boolean is_DK_CM_CHECKIN_on = ((options & 0x2000) > 0);
		// Bit 0x2000 and bit 2 of options are tested independently, so any other bits do not
		// affect these flags.
		boolean is_DK_CM_VERSION_NEW_on = ((options & 2) > 0);
		
		DKComponentTypeDefICM srcItemTypeDef = null;
		DKComponentTypeDefICM destItemTypeDef = null;
		String xdoAttrGroupName = "";

		String sourceItemTypeName = srcDDO.getPidObject().getObjectType();

		try
		{
			srcItemTypeDef =
			(DKComponentTypeDefICM) this._dsDefICM.retrieveEntity(sourceItemTypeName);

			if (isSecond) {
				// For the second interface, the destination type comes from the target DDO's pid
				// and replaces any destItemTypeName passed in.
				destItemTypeName = targetDDO.getPidObject().getObjectType();
				destItemTypeDef =
				(DKComponentTypeDefICM) this._dsDefICM.retrieveEntity(destItemTypeName);
			} else {
				destItemTypeDef =
				(DKComponentTypeDefICM) this._dsDefICM.retrieveEntity(destItemTypeName);
			}

		} catch (ClassCastException e)
		{
			// A definition that is not a component type is reported as usage error 4021.
			throw new DKUsageError(
				DKMessageICM.getMessage(4021),
				4021);
		}

		if (srcItemTypeDef == null)
		{
			DKLogMessageInserts ins = new DKLogMessageInserts();
			ins.insert(sourceItemTypeName);
			throw new DKUsageError(
				DKMessageICM.getMessage(3721),
				3721, ins);
		}

		if (destItemTypeDef == null)
		{
			DKLogMessageInserts ins = new DKLogMessageInserts();
			ins.insert(destItemTypeName);
			throw new DKUsageError(
				DKMessageICM.getMessage(3721),
				3721, ins);
		}

		// Validation successful

		// Assumption: What we are passing in as the destItemTypeName might be a view name

		if (!srcItemTypeDef.isRoot())
		{
				// Both source and destination must be root component types, and the source is
				// checked first.
				throw new DKUsageError(
					DKMessageICM.getMessage(4021)
						+ " : "
						+ srcItemTypeDef.getName(),
					4021);
		}
		else if (!destItemTypeDef.isRoot())
		{
				throw new DKUsageError(
					DKMessageICM.getMessage(4021)
						+ " : "
						+ destItemTypeDef.getName(),
					4021);
		}

		// Both component type ids must be positive; 0 or a negative id fails with 3898.
		if (destItemTypeDef.getComponentTypeId() <= 0 || srcItemTypeDef.getComponentTypeId() <= 0)
		{
			throw new DKUsageError(DKMessageICM.getMessage(3898),
									3898);
		} else {
			int srcClassification = 0;
			int destClassification = 0;
			short srcVersionControl = 0;
			int srcXDOClassID = 0;
			try
			{
				// Views and item types are read through their own definition classes. A definition
				// that is neither causes ClassCastException, reported as 4021. Version control and
				// XDO class id are taken from the source only.
				if (srcItemTypeDef.isView()) {
					srcClassification = ((DKItemTypeViewDefICM)srcItemTypeDef).getClassification();
					srcVersionControl = ((DKItemTypeViewDefICM)srcItemTypeDef).getVersionControl();
					srcXDOClassID = ((DKItemTypeViewDefICM)srcItemTypeDef).getXDOClassID();
				} else {
					srcClassification = ((DKItemTypeDefICM)srcItemTypeDef).getClassification();
					srcVersionControl = ((DKItemTypeDefICM)srcItemTypeDef).getVersionControl();
					srcXDOClassID = ((DKItemTypeDefICM)srcItemTypeDef).getXDOClassID();
				}
		
				if (destItemTypeDef.isView()) {
					destClassification = ((DKItemTypeViewDefICM)destItemTypeDef).getClassification();
				} else {
					destClassification = ((DKItemTypeDefICM)destItemTypeDef).getClassification();
				}
		
			} catch (ClassCastException e)
			{
				throw new DKUsageError(
					DKMessageICM.getMessage(4021),
					4021);
			}
			// Source and destination must have the same classification, otherwise 4026.
			if (srcClassification != destClassification)
				throw new DKUsageError(
					DKMessageICM.getMessage(4026),
					4026);
				
			else { 
				// The following block of code checks for destination Item Type equal the source Item Type; if yes, failed.
				
				// Check not to move a component to the same component Type   (WARNING_ITEMTYPE_SAME)
				if (sourceItemTypeName.equalsIgnoreCase(destItemTypeName))
				{
					throw new DKUsageError(
						DKMessageICM.getMessage(4031),
						4031);
				}


				// The following block of code checks for a common base item type
				String srcItemBaseName = srcItemTypeDef.getItemTypeName();
				String destItemBaseName = destItemTypeDef.getItemTypeName();
				// Types that share a base item type are rejected with 4031 too, so a move between
				// views of one item type fails like a move to the same type.
				if (srcItemBaseName.equalsIgnoreCase(destItemBaseName))
				{

					if (_debug)
					{
						_traceBuff.append("Source item type or view = ");
						_traceBuff.append(sourceItemTypeName);
						_traceBuff.append("; ");
						_traceBuff.append("Dest item type or view = ");
						_traceBuff.append(destItemTypeName);
						_traceBuff.append("; ");
						_traceBuff.append("Source base item type = ");
						_traceBuff.append(srcItemBaseName);
						_traceBuff.append("; ");
						_traceBuff.append("Dest base item type = ");
						_traceBuff.append(destItemBaseName);
						log.debug(_traceBuff.toString());
						_traceBuff = new StringBuffer(thisClassName);
					}
					
					throw new DKUsageError(
						DKMessageICM.getMessage(4031),
						4031);
				}

		
			if (_debug)
			{
				_traceBuff.append("Source Version Control = ");
				_traceBuff.append(srcVersionControl);
				_traceBuff.append("; ");
				_traceBuff.append("Options: DK_CM_CHECKIN = ");
				_traceBuff.append(is_DK_CM_CHECKIN_on);
				_traceBuff.append("; ");
				_traceBuff.append("DK_CM_VERSION_NEW = ");
				_traceBuff.append(is_DK_CM_VERSION_NEW_on);
				log.debug(_traceBuff.toString());
				_traceBuff = new StringBuffer(thisClassName);
			}

			// XDO classified destination needs the XDO attribute group name
			if (destClassification == 1) {

				// An XDO-classified destination (classification 1) cannot be combined with the
				// new-version option bit 2.
				if (is_DK_CM_VERSION_NEW_on)
				{
					throw new DKUsageError(
						DKMessageICM.getMessage(4027),
						4027);
				}
				
				// The XDO classification is looked up by the source's XDO class id. A missing
				// classification, or one with a null or empty attribute group name, is a system
				// error 303.
				DKXDOClassificationDefICM xdoc =
					_dsDefICM.retrieveXdoClassification(srcXDOClassID);

				if (xdoc == null) {
					throw new DKSystemError(
						DKMessage.getMessage(303)
							+ ": XDO Classification Id = ["
							+ srcXDOClassID
							+ "]",
						303);
				} else {
					xdoAttrGroupName = xdoc.getAttrGroupName();
					if (xdoAttrGroupName == null || xdoAttrGroupName.length() == 0)  {
						throw new DKSystemError(
							DKMessage.getMessage(303)
								+ ": XDO Classification Id = ["
								+ srcXDOClassID
								+ "]",
							303);
					} else {
						if (_debug)
							log.debug(thisClassName + " *** XDO Resource Attribute Group Name is ["
								+ xdoAttrGroupName
								+ "]");
					}
				}
			}

			if ( _debug)
			{
				_traceBuff.append(" <internal steps> \t <merge data object> \n");
				_traceBuff.append("<From> \t <");
				_traceBuff.append(srcItemTypeDef.getName());
				_traceBuff.append("> \t");
				_traceBuff.append("<To> \t <");
				_traceBuff.append(destItemTypeName);
				_traceBuff.append(">");
				log.debug(_traceBuff.toString());
				_traceBuff = new StringBuffer(thisClassName);
			}
			
			DKDDO dkddo = null;
			
			if (!isSecond)
			{
				// First we have to create the target DDO
				int semanticType = 0;
				// The semantic type is read from "semantic-type" (an Integer) if present,
				// otherwise from "item-type" (a Short), otherwise it stays 0.
				short semanticTypePropId = ((DKDDO)srcDDO).propertyId("semantic-type");
				
				if (semanticTypePropId > 0)
				{
					semanticType = ((Integer)((DKDDO)srcDDO).getProperty(semanticTypePropId)).intValue();
				}
				else
				{
					semanticTypePropId = ((DKDDO)srcDDO).propertyId("item-type");
					if (semanticTypePropId > 0)
					{
						semanticType = ((Short)((DKDDO)srcDDO).getProperty(semanticTypePropId)).intValue();
					}
				}

				// check if semantic type is valid.
				DKItemTypeViewDefICM dv = (DKItemTypeViewDefICM)_dsDefICM.retrieveComponentTypeView(destItemTypeName);
				// Destinations with classification 2 accept only semantic types 1 or 2. A source
				// with neither property keeps semantic type 0 and is rejected here.
				if (dv.getClassification() == 2 &&
					semanticType != 1 &&
					semanticType != 2)
				{
					throw new DKUsageError(
						DKMessage.getMessage(377) +
						"'" + " Item Type Property " + " '",
						377);
				}

				// Make a call to datastore createDDO
				dkddo = dsICM.createDDO(destItemTypeName, semanticType);
				// A new DDO of the destination type is filled from the source before the reindex
				// call.
				mergeDDO((DKDDO)srcDDO, dkddo, xdoAttrGroupName, destItemTypeDef);
				if (_debug)
					log.debug(thisClassName + " *** moveObject first method, pidString = ["
						+ dkddo.getPidObject().pidString() + "]");
				
			} else	// use the passed in target DDO
			{
				// The caller's target DDO is filled in place and then used for the reindex call.
				mergeDDO((DKDDO)srcDDO, (DKDDO)targetDDO, xdoAttrGroupName, destItemTypeDef);
				dkddo = (DKDDO) targetDDO;
				if (_debug)
					log.debug(thisClassName + " *** moveObject second method, dest. pidString = ["
						+ dkddo.getPidObject().pidString() + "]");
				
			}
			
			// Runs the stored procedure on the merged DDO inside an implicit transaction.
			moveObject(dkddo, srcItemTypeDef, srcClassification, destItemTypeDef, 
						options, isSecond, xdoAttrGroupName);

			if (_debug) {
				log.debug(thisClassName + " *** after moveObject, dest. pidString = ["
					+ dkddo.getPidObject().pidString() + "]");
			}

			}
		}

		if (_entryExit)
			log.trace_entry_exit("- " + thisClassName + "moveObject(srcDDO, targetDDO, destItemTypeName, options, isSecond)");
	}


	/**
	* This method moves an item to specified item type/view
	*
	* This method is called by the internal move method only
	*
	* @param	dkddo refers to the new DDO that is resized to accommodate for this move
	* @param	sourceItemTypeDef DKComponentTypeDefICM item type or view definition for source
	* @param	sourceClassification int s source component classification
	* @param	destItemTypeDef dkComponentTypeDef item type or view definition of destination
	* @param	options indicates what operations used during the move. 
	* @param	isSecond indicates this is second object interface used or not.
	* @param	xdoAttrGroupName name of the xdo
	*/
	void moveObject(
		DKDDO dkddo, 
		DKComponentTypeDefICM sourceItemTypeDef,
		int sourceClassification,
		DKComponentTypeDefICM destItemTypeDef,
		int options,
		boolean isSecond,
		String xdoAttrGroupName)
		throws DKException, Exception {

		if (_entryExit)
			log.trace_entry_exit("+ " + thisClassName + "moveObject(srcDDO, targetDDO, destItemTypeName, options, isSecond, XDOAttrGrp)");



		CallableStatement sproc = null;
		int implicitTxState = 0;

		if (_debug)
		{
			_traceBuff.append("==> before starting implicit TX,  Tx State = ");
			_traceBuff.append(String.valueOf(txMgr.getTxState()));
			log.debug(_traceBuff.toString());
			_traceBuff = new StringBuffer(thisClassName);
		}

		try
		{

			// The transaction state is captured right after the start and compared in the catch
			// block.
			Connection conn = startImplicitTransaction();
			implicitTxState = txMgr.getTxState();
			PConnectHandleICM connHdl = (PConnectHandleICM) dsICM.handle("DSICM").handle();

			if (_debug)
			{
				_traceBuff.append("==> after starting implicit TX,  Tx State = ");
				_traceBuff.append(String.valueOf(txMgr.getTxState()));
				log.debug(_traceBuff.toString());
				_traceBuff = new StringBuffer(thisClassName);
			}

			// The transaction flag comes from the source classification only. Earlier checks
			// guarantee the destination classification is the same.
			sproc = 
					prepareReIndexCallableStatement(
						"ICMREINDEXITEM",
						conn,
						sourceClassification);	// we know only source classification

			Vector vctLOBParms = new Vector();
			Vector vctBindOutParmsForXDODoc = new Vector();
			PSpParmICM pSpParms = prepareReIndexSPParms(
				dkddo,
				sproc,
				connHdl,
				options,
				vctLOBParms,
				vctBindOutParmsForXDODoc);





			if (_trace)
				log.trace(thisClassName + " ==>> before SQL execute ");
			executeCallableStatement(
				pSpParms);
			if (_trace)
				log.trace(thisClassName + " ==>> after SQL execute ");

			parseCreateReturnParameters(
				pSpParms,
				dkddo,
				sproc, 
				CS_TXID_PH,
				vctBindOutParmsForXDODoc);
			if (_trace)
				log.trace(thisClassName + " ==>> after parse return param ");



			// Folder relationships and links are created only for the second interface. They run
			// inside the implicit transaction before the commit, so a failure here also rolls back
			// the reindex.
			if (isSecond) {	// for move()
				// Make links and folder relationships to the DDO 
				lsUtil.createICMFolderRelationships(dkddo, options, linkCRUD);
				lsUtil.createLinks(dkddo, options, linkCRUD);
			}



			// Commit implicit TX
			
			if (_debug) {
				_traceBuff.append("==> before commit implicit Tx,  Tx State = ");
				_traceBuff.append(String.valueOf(txMgr.getTxState()));
				log.debug(_traceBuff.toString());
				_traceBuff = new StringBuffer(thisClassName);
			}					
		
			commitImplicitTransaction();

			// Child collection tracking is reset only after a successful commit.
			clearAndSetChildCollectionTracking(true);

		} // ends try...
		catch (Exception e)
		{
			if (_trace) {
				_traceBuff.append("==> before rollback implicit Tx,  Tx State = ");
				_traceBuff.append(String.valueOf(txMgr.getTxState()));
				log.debug(_traceBuff.toString());
				_traceBuff = new StringBuffer(thisClassName);
			}			
			// Roll back only if the transaction state is unchanged since the implicit transaction
			// started. A different state means the transaction was already rolled back, so it is
			// not rolled back twice. If startImplicitTransaction throws, implicitTxState is still
			// 0.
			if (implicitTxState == txMgr.getTxState()) {
				// Yes, rollback the transaction
				if (_trace)
					log.trace(thisClassName + " ==> transaction rollback ");
				rollbackImplicitTransaction();
			} else {
				if (_trace)
					log.trace(thisClassName + " ==> Tx already rolled back ");
			}
			// DKException passes through unchanged. Any other exception is logged and wrapped,
			// keeping only its message.
			if (e instanceof DKException)
				throw e;
			else {
				log.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally
		{
			if (_trace)
				log.trace(thisClassName + " ==> exitting PMoveObjectICM ");
			// The statement is closed on both the success path and the failure path.
			if (sproc != null)
				sproc.close();
		}

		if (_entryExit)
			log.trace_entry_exit("- "
				+ thisClassName
				+ "moveObject(srcDDO, targetDDO, destItemTypeName, options, isSecond, XDOAttrGrp)");
	}


	/**
	* This method copies the source item's attributes into the destination DDO
	*
	* @param	srcDDO dkDataObject refers to the existing item
	* @param	destDDO dkDataObject refers to the moved item
	* @param	xdoAttrGroupName String
	* @param	destItemTypeDef item type or view definition to destination
	*/
	private void mergeDDO(
		DKDDO srcDDO, DKDDO destDDO, 
		String xdoAttrGroupName,
		DKComponentTypeDefICM destItemTypeDef)
		throws DKException, Exception
	{
		if (_entryExit)
			log.trace_entry_exit("+ " + thisClassName + "mergeDDO ");


		short attrId;
		short srcDDOAttrCount = 0;
		String srcAttrName = null;
		short destAttrId = -1;
		Object srcAttrValue = null;
		int mergedAttrCount = 0;
		int isDestAttrDefaultVal = 0;
		boolean isResource = true;
		// Only DKLobICM sources count as resources. That is what lets them pass the empty-merge
		// check.
		isResource = (srcDDO instanceof DKLobICM) ? true : false;
		if (isResource && _debug)
		log.debug(thisClassName + "mergeDDO: this is a resource item ");
		
		DKAttrDefICM destAttrDef = null;

		// Source attribute values are copied into destination attributes that are
		// unset or still hold their default value.

		short[] attrIDs = srcDDO.dataIdsByNameSpace("ATTR");
		srcDDOAttrCount = (short) attrIDs.length;
		if (_debug)
			log.debug(" source DDO attribute count = "+srcDDOAttrCount);
		String srcAttrType = null;
		String destAttrType = null;
		for (int j = 0; j < srcDDOAttrCount; j++) {
			attrId = attrIDs[j];
			srcAttrName = srcDDO.getDataName(attrId);
			isDestAttrDefaultVal = 0;
			destAttrId = destDDO.dataId(srcAttrName);
			// A dataId of 0 or below means the destination has no attribute with this name.
			if (destAttrId > 0) {
				if (!destDDO.isDataSet(destAttrId)) {
					isDestAttrDefaultVal = 1;
				} else { // check whether default value was assigned to destDDO attribute
					destAttrDef = (DKAttrDefICM) destItemTypeDef.retrieveAttr(srcAttrName);
					if (destAttrDef == null) {
						// The destination value is set but the type definition has no such
						// attribute, so this attribute is skipped and not counted.
						continue;
					} else {

					
						int destAttrDefaultType = destAttrDef.getDefaultType();
						// A default type of 0 means the attribute has no default, so a value
						// already set on the destination is never overwritten.
						if (destAttrDefaultType != 0) {
							String destAttrDefaultValue = destAttrDef.getDefaultValue();
							Object destCurrentAttrValue = destDDO.getData(destAttrId);
							// A set destination value counts as a default only when its toString()
							// equals the definition's default value string. Any other value is
							// kept and the source value is dropped.
							if (destCurrentAttrValue != null
								&& destCurrentAttrValue.toString().equals(destAttrDefaultValue)) {
								// default value has been assigned to destDDO attribute, replace it with source attribute value
								isDestAttrDefaultVal = 1;
							}
						}

					}
				}

				// now either destDDO attribute has no value set or destDDO attribute is set but it is default value
				if (isDestAttrDefaultVal == 1) {
					// Types are compared through the Short "type" data property. On a mismatch the
					// attribute is skipped silently and does not count as merged.
					srcAttrType = ((Short) srcDDO.getDataPropertyByName(attrId, "type")).toString();
					destAttrType = ((Short) destDDO.getDataPropertyByName(destAttrId, "type")).toString();
					// make sure attribute data types are the same
					if (srcAttrType.compareTo(destAttrType)==0) {
						srcAttrValue = srcDDO.getData(attrId);
						
						if (srcAttrValue != null) {
							
								if (_debug) {
									_traceBuff.append(" copy attr [");
									_traceBuff.append(srcAttrName);
									_traceBuff.append("], value = [");
									_traceBuff.append(srcAttrValue.toString());
									_traceBuff.append("] ");
									log.debug(_traceBuff.toString());
									_traceBuff = new StringBuffer(thisClassName);
								}
								destDDO.setData(destAttrId, srcAttrValue);
								
						} else {
							if ( _debug)
								log.debug(thisClassName + " copy attr : " + srcAttrName + ", value = null");
						}
						// A null source value is not written to the destination but still counts
						// as merged, so it prevents the 4022 error below.
						mergedAttrCount++;
					} 
				} else {
					if ( _debug)
						log.debug(thisClassName + " dest DDO id [" + destAttrId + "] not set");
				}
			} else {
				if ( _debug)
					log.debug(thisClassName + " dest DDO [" + srcAttrName + "] does not exist");
			}
		} // ends for (int j = 0; j < srcDDOAttrCount; j++) 

		// if no attributes merged and not LOB
		if (mergedAttrCount == 0) {
			// Nothing was merged. Data ids 1..dataCount are checked for any value already set. A
			// non-resource item with no set attribute at all fails with 4022; a resource item may
			// move with no attributes.
			boolean attrsetd = false;
			short attrCount = destDDO.dataCount();
			for (short k = 1; k <= attrCount; k++) {
				if (destDDO.isDataSet(k)) {
					attrsetd = true;
					break;
				}
			}
			if (attrsetd==false && !isResource) { // no source attrs merged and not resource
					if ( _debug)
						log.debug(" There is no attribute to be moved to destination item type ");

					throw new DKUsageError(
						DKMessageICM.getMessage(4022),
						4022);
			}
		}
		
		short propId;
		// check ACLCode
		if ((propId = srcDDO.propertyId("SYSROOTATTRS.ACLCODE")) != 0)
		{
			String srcAclcode = (String)srcDDO.getProperty(propId);
			if (srcAclcode != null)
			{
				if ((propId = destDDO.propertyId("SYSROOTATTRS.ACLCODE")) != 0)
				{
					String destAclcode = (String)destDDO.getProperty(propId);
					if (!srcAclcode.equals(destAclcode))
					{
						// The source ACL replaces the destination's only when the destination has
						// none or has "defaultACL". An explicitly different ACL is kept.
						if (destAclcode == null || destAclcode.equals("defaultACL")) { // means not specified
							destDDO.setProperty(propId, srcAclcode);
						}
					} 
	
				}
				else
				{
					// The destination has no ACL property yet, so it is added with the source
					// value.
					destDDO.addProperty("SYSROOTATTRS.ACLCODE", srcAclcode);
				}
			}
		}

		// set DKPid
		DKPid destPid = null;
		DKPid srcPid = srcDDO.getPidObject();
		destPid = destDDO.getPidObject();
		int srcPidStringCount = srcPid.getIdStringCount();
		int dstPidStringCount = destPid.getIdStringCount();
		// Id string 2 is copied only when the source pid has more than 3 id strings and both pids
		// have the same count. For example, 5 and 5 copies it, but 5 and 4 leaves it alone.
		if (srcPidStringCount > 3)	{
			if (srcPidStringCount == dstPidStringCount)	{ // same pid layout, copy id string 2
				destPid.setIdString(2, srcPid.getIdString(2));
			}
		}

		// The destination takes the source item's primary id, so the reindex call acts on the
		// existing item rather than a new one.
		destPid.setPrimaryId(srcPid.getPrimaryId());
		destDDO.setPidObject(destPid);

		if (_entryExit)
			log.trace_entry_exit("- " + thisClassName + "mergeDDO ");

	}

	/**
	* This method prepares the reindex stored procedure call. That involves binding input parameters
	* as well as registering output parameters.
	*
	* @param	procName the name of the stored procedure
	* @param	conn database connection
	* @param	sourceClassification int identifier of the source object classification
	*/
	private CallableStatement prepareReIndexCallableStatement(
		String procName,
		Connection conn,
		int sourceClassification)
		throws Exception
	{
		if (_entryExit)
			log.trace_entry_exit(
				"+ " + thisClassName + "prepareReIndexCallableStatement");

		CallableStatement pSProc =
			((PConnectionICM) conn).prepareCallByName(procName, PDBCallSpecICM.callSpec);


		
		// LIBRARYID 
		pSProc.setShort(CS_LIBRARYID_PH, (short) 1);
		
		// TXFLAG
		pSProc.setShort(CS_TXFLAG_PH, txMgr.getTxFlag(sourceClassification));
		// TXID
		pSProc.setString(CS_TXID_PH, txMgr.getTxId());
		// TXID is bound as input with the current transaction id and also registered as output;
		// the returned value is read back in parseCreateReturnParameters.
		pSProc.registerOutParameter(CS_TXID_PH, Types.CHAR);

		//TXTOKEN
		pSProc.registerOutParameter(CS_TXTOKEN_PH, Types.CHAR);


		if ( _debug )
		{
			_traceBuff.append(" <LIBRARYID> \t <");
			_traceBuff.append(String.valueOf(1));
			_traceBuff.append("> \n");
			_traceBuff.append("<CS_TXFLAG_PH> \t <");
			_traceBuff.append(String.valueOf(txMgr.getTxFlag(sourceClassification)));
			_traceBuff.append("> \n");
			_traceBuff.append("<CS_TXID_PH> \t <");
			_traceBuff.append(String.valueOf(txMgr.getTxId()));
			_traceBuff.append("> ");
			log.debug(_traceBuff.toString());
			_traceBuff = new StringBuffer(thisClassName);
		}
	
		if (_entryExit)
			log.trace_entry_exit(
				"- " + thisClassName + "prepareReIndexCallableStatement");

		return pSProc;
	} // end prepareReIndexCallableStatement


	/**
	* This method binds all the input/inout parameters prior to making the
	* actual call to the stored procedure.
	*
	* @param	destDDO dkDataObject refers to the new DDO
	* @param	sproc CallableStatement
	* @param	connHdl PConnectHandleICM
	* @param	options 
	* @param	vctLOBParms Vector
	* @param	vctBindOutParmsForXDODoc Vector
	*/
	private PSpParmICM prepareReIndexSPParms(
		DKDDO destDDO,
		CallableStatement sproc,
		PConnectHandleICM connHdl,
		int options,
		Vector vctLOBParms,
		Vector vctBindOutParmsForXDODoc)
		throws DKException, Exception
	{
		if (_entryExit)
			log.trace_entry_exit("+ " + thisClassName + "prepareReIndexSPParms");

		//Set those parameters used for all item types
		PSpParmICM pSpParms = new PSpParmICM(sproc, connHdl, true);
		
		PBaseItemInStructICM bisStruct = new PBaseItemInStructICM(dsICM);
		// Data Object has been merged. So passing destDDO
		
		bisStruct.store(
			pSpParms,
			destDDO,
			options,
			false,
			vctLOBParms,	
			vctBindOutParmsForXDODoc, 
			null,
			null,
			CS_LIBRARYID_PH, 
			1);

		// For resource (DKLobICM) items, these resource parameter ids are all bound to 0.
		boolean isResource = (destDDO instanceof DKLobICM) ? true : false;
		if (isResource) { 
			pSpParms.store((short) 173, (short)0);	// DK_ICM_ID_RET_OBJTOKEN
			pSpParms.store((short) 174, (short)0);	// DK_ICM_ID_INITIAL_RMCODE
			pSpParms.store((short) 175, (short)0);	// DK_ICM_ID_INITIAL_SMSCOLLCODE
			pSpParms.store((short) 181, (short)0);	// DK_ICM_ID_NUM_OF_REPLICAS
			pSpParms.store((short) 100, (short)0);	// DK_ICM_ID_TIEREFFLAG

			if (_debug)	{
				_traceBuff.append("\n\t");
				_traceBuff.append("DK_ICM_ID_RET_OBJTOKEN : ");
				_traceBuff.append("0");
				_traceBuff.append("\n\t");
				_traceBuff.append("DK_ICM_ID_INITIAL_RMCODE : ");
				_traceBuff.append("0");
				_traceBuff.append("\n\t");
				_traceBuff.append("DK_ICM_ID_INITIAL_SMSCOLLCODE : ");
				_traceBuff.append("0");
				_traceBuff.append("\n\t");
				_traceBuff.append("DK_ICM_ID_NUM_OF_REPLICAS : ");
				_traceBuff.append("0");
				_traceBuff.append("\n\t");
				_traceBuff.append("DK_ICM_ID_TIEREFFLAG : ");
				_traceBuff.append("0");
				log.debug(_traceBuff.toString());
				_traceBuff = new StringBuffer(thisClassName);
			}
		}

		// VersionFlag
		short mVersionFlag = (short)(((options & 2) > 0) ? 1:0);

		// removeFromAutoFolderFlag

		short mRemoveFromAutoFolderFlag =
			(short) (((options & 0x10000) > 0) ?
							0 : 1);
							

		// linkOption is always 0
		int linkOption = 0;
			
		// Version flag is 1 when option bit 2 is set. The remove-from-auto-folder flag is
		// inverted: it is 1 unless bit 0x10000 is set. For example, options 0x10002 gives version
		// flag 1 and remove flag 0.
		pSpParms.store((short) 106, mVersionFlag);	// DK_ICM_ID_VERSION_FLAG
		pSpParms.store((short) 147, mRemoveFromAutoFolderFlag);	// DK_ICM_ID_REMOVEFROMAUTOFLDR_ID
		pSpParms.store((short) 62, (short) linkOption);	// DK_ICM_ID_LINK_OPTION

		if ( _debug )
		{
			_traceBuff.append("\n\t");
			_traceBuff.append("DK_ICM_ID_VERSION_FLAG : ");
			_traceBuff.append(mVersionFlag);
			_traceBuff.append("\n\t");
			_traceBuff.append("DK_ICM_ID_REMOVEFROMAUTOFLDR_ID : ");
			_traceBuff.append(mRemoveFromAutoFolderFlag);
			_traceBuff.append("\n\t");
			_traceBuff.append("DK_ICM_ID_LINK_OPTION : ");
			_traceBuff.append(linkOption);
			_traceBuff.append("\n\t");
			_traceBuff.append("setLobParametersForOutputs : ");
			_traceBuff.append(String.valueOf(CS_CLOB_PH));
			log.debug(_traceBuff.toString());
			_traceBuff = new StringBuffer(thisClassName);
		}
		

		// LOB output parameters are set up starting at the CLOB position.
		pSpParms.setLobParametersForOutput(CS_CLOB_PH);

		if (_entryExit)
			log.trace_entry_exit("- " + thisClassName + "prepareReIndexSPParms");

		return pSpParms;
	} // end prepareReIndexSPParms


	private transient DKDatastoreDefICM _dsDefICM = null;
	

	/**
	 * After each log call the buffer is replaced with a new one that starts with the class name
	 * prefix.
	 */
	private StringBuffer _traceBuff = null;
	private boolean _trace = false;
	private boolean _entryExit = false;
	private boolean _debug = false;
}
