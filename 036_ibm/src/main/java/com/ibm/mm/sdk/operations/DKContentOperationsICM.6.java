package com.ibm.mm.sdk.operations;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolder;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import filenet.contentops.IContentOperations;
import filenet.vw.api.VWAttachment;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * CHN Plug-in Contents Extension Operations Implementation for Content Manager V8.<br>
 * 
 * <br>
 * Classname: DKContentOperationsICM<br>
 */
public class DKContentOperationsICM implements IContentOperations,
		DKConstantICM, DKMessageIdICM, Serializable {

	/**
	 * Tracing and other logging
	 */
	private static dkLog logger = DKLogAccessor
			.getInstance(DKContentOperationsICM.class.getName());

	/**
	 * Moves multiple object(s) from the same source location to a single
	 * target folder. Each source item is removed from the folders that
	 * currently contain it and then added to the target folder. An exception
	 * is thrown if a problem is encountered in moving the item(s). This method
	 * is synchronous.
	 * 
	 * @param target
	 *            Destination folder for the moved item(s)(VWAttachment).
	 * @param sources
	 *            The array of objects to be moved(VWAttachment[]).
	 * @exception java.lang.Exception
	 *                Generic exception thrown on any failure.
	 * @see VWAttachment
	 */
	public void moveMany(VWAttachment target, VWAttachment[] sources)
			throws Exception {

		DKDatastoreICM dk = null;
		DKDatastoreExtICM dkext = null;
		DKResults results = null;
		DKSequentialCollection ddocToBeAddedAsSequentialCollection = null;
		DKDDO[] ddoToBeAddedAsArray = null;
		DKDDO folderDdo = null;
		DKDDO ddo = null;
		String sourcePidStr = "";
		String sourceDsName = "";
		String myTargetId = "";
		String myTargetDsName = "";
		String myQuery = "";
		String key = "";
		String method = "DKContentOperationsICM::moveMany(VWAttachment,VWAttachment[]) ";
		int numSources = 0;
		int index = 0;
		int numDocs = 0;
		int numFolders = 0;
		DKSequentialCollection collFolders = null;
		dkIterator iterFolders = null;
		dkIterator iterDocs = null;
		DKFolder folder = null;
		int semanticType = 0;
		String targetPid = "";
		DKDatastoreICM folderDS = null;
		int folderSemanticType = 0;
		Hashtable sourceDsNameHashTable = null;
		short dataId = 0;
		dkIterator iterFolderDoc = null;
		DKDDO folderDoc = null;
		String sourcePidFromFolder = "";

		try {

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + method + this);

			String targetVerifiedForIsolationLevel = "";
			String targetStoreName = "";
			String myId = "";
			String schemaName = "";
			String compTypeClass = "";
			String attrName = "";
			String attrValue = "";
			String attrType = "";
			String attrMod = "";
			DKDatastoreICM foldersContainingDS = null;
			Object tmpData = null;
			int dataType = 0;
			long numFolderDocs = 0;
			int numFoldersContainingDoc = 0;
			DKDDO folderContainingDDO = null;
			Integer queryMaxRes = null;
			String queryMaxResStr = "";

			// check input params
			if (sources == null || sources.length == 0) {
				String msg = DKMessageICM.getMessage(7307);
				msg = method + msg + " VWAttachments: null ";
				throw new DKException(msg, 7307);
			}

			validateVWAttachment(target, method, true);

			numSources = sources.length;

			for (int i = 0; i < numSources; i++)
				validateVWAttachment(sources[i], method, true);

			if (logger.isEnabled_debug()) {
				logger.debug("  " + method
						+ "number of source doucments: " + numSources + " "
						+ this);
			}

			// unpack target
			ddoToBeAddedAsArray = new DKDDO[numSources];
			myTargetDsName = target.getLibraryName();
			myTargetId = target.getId();

			// are all documents in a single datastore
			sourceDsNameHashTable = changeVWArrayToDSNameDDOCollectionHashTable(
					sources, method, false);

			// if not, an error is thrown
			numDocs = sourceDsNameHashTable.size();

			// All sources must live in one datastore. The hash table has one key per distinct
			// library name, so sources in libraries A, A and B give two keys and fail with 7287
			// before any item is touched.
			if (numDocs != 1) {

				String msg = DKMessageICM
						.getMessage(7287);
				msg = msg + " Folder pid = " + myTargetId;
				msg = msg + " num doc dsNames: " + numDocs;

				throw new DKUsageError(msg, 7287);
			}

			if (sourceDsNameHashTable.size() > 0) {

				// After the check above, this loop body runs exactly once, for the single library
				// name shared by all sources.
				for (Enumeration e1 = sourceDsNameHashTable.keys(); e1
						.hasMoreElements();) {

					sourceDsName = (String) e1.nextElement();

					if (sourceDsName != null) {

						// if target connector is different from
						// source
						if (!sourceDsName.equalsIgnoreCase(myTargetDsName)) {

							String msg = DKMessageICM
									.getMessage(7287);
							msg = msg + " Folder pid = " + myTargetId;
							msg = msg + " doc dsName: " + sourceDsName;

							throw new DKUsageError(msg,
									7287);
						}

						// get connection to source
						dk = getConnection(sourceDsName, method);
						dkext = (DKDatastoreExtICM) dk
								.getExtension("DATASTORE_EXTENSION");

						// now create folder ddo and check the folder
						folderDdo = dk.createDDO(myTargetId);
						// The target is checked before any item is moved. It must have semantic
						// type 2 and carry a DKFolder attribute, otherwise 5047 is thrown.
						folderDdo
								.retrieve(2048);

						folderSemanticType = getSemanticTypeOfDDO(folderDdo);
						if (folderSemanticType != 2) {

							String msg = DKMessageICM
									.getMessage(5047);
							throw new DKUsageError(msg,
									5047);
						}

						dataId = folderDdo.dataId("ATTR", "DKFolder");
						if (dataId <= 0) {
							String msg = DKMessageICM
									.getMessage(5047);
							msg += "  "
									+ "This is the input folder object with pidString = "
									+ myTargetId + "";
							throw new DKUsageError(msg,
									5047);
						}

						folder = (DKFolder) folderDdo.getData(dataId);

						if (logger.isEnabled_debug()) {
							logger
									.debug("  "
											+ method
											+ "process ddo collection for dsName: "
											+ sourceDsName + " " + this);
						}

						sourcePidStr = "";

						ddocToBeAddedAsSequentialCollection = (DKSequentialCollection) sourceDsNameHashTable
								.get(sourceDsName);

						// numDocs is reused here as the write position in ddoToBeAddedAsArray,
						// which was sized to numSources. It must start again at 0.
						numDocs = 0;

						if (ddocToBeAddedAsSequentialCollection != null) {
							for (iterDocs = ddocToBeAddedAsSequentialCollection
									.createIterator(); iterDocs.more();) {
								ddo = (DKDDO) iterDocs.next();
								ddoToBeAddedAsArray[numDocs] = ddo;
								sourcePidStr = ((DKDDO) ddoToBeAddedAsArray[numDocs])
										.getPidObject().pidString();

								// retrieve from the source connector
								ddo.retrieve();

								// check if the document is already contained in
								// a folder
								collFolders = dkext.getFoldersContainingDDO(ddo);
								numFolders = collFolders.cardinality();

								logger
										.debug("  "
												+ method
												+ "process "
												+ numFolders
												+ " folders containing this source item : "
												+ sourcePidStr + " "
												+ this);

								if (numFolders > 0) {

									// The item is removed from every folder that holds it before
									// it is added at the end. If the target already contains the
									// item, it is taken out and put back rather than added a
									// second time.
									for (iterFolders = collFolders
											.createIterator(); iterFolders
											.more();) {

										folderContainingDDO = ((DKDDO) iterFolders
												.next());

										folderContainingDDO
												.retrieve(2048);

										folderSemanticType = getSemanticTypeOfDDO(folderContainingDDO);
										// A containing folder that fails these checks aborts the
										// whole call. Items handled earlier in the loop stay
										// moved; nothing here undoes them.
										if (folderSemanticType != 2) {
											String msg = DKMessageICM
													.getMessage(5047);
											throw new DKUsageError(msg,
													5047);
										}

										dataId = folderContainingDDO.dataId(
												"ATTR", "DKFolder");

										if (dataId <= 0) {
											String msg = DKMessageICM
													.getMessage(5047);
											msg += "  "
													+ "This is for the folder object with pidString = "
													+ folderContainingDDO
															.getPidObject()
															.pidString();
											throw new DKUsageError(msg,
													5047);
										}

										folder = (DKFolder) folderContainingDDO
												.getData(dataId);

										iterFolderDoc = folder.createIterator(); folderDocLoop:

										while (iterFolderDoc.more()

										) {

											folderDoc = (DKDDO) iterFolderDoc
													.next();

											sourcePidFromFolder = ((DKDDO) folderDoc)
													.getPidObject()

													.pidString();

											// Folder entries are matched to the source by exact,
											// case-sensitive equality of the pid strings.
											if (sourcePidFromFolder
													.equals(sourcePidStr))

											{
												if (logger
														.isEnabled_debug()) {
													logger
															.debug(method+"Found object: "+sourcePidFromFolder);

												}

												dkext.removeFromFolder(
														folderContainingDDO,
														folderDoc);

												// The labeled break stops after the first matching
												// entry. At most one entry per containing folder is
												// removed.
												break folderDocLoop;
											}

										} // folder ddo
									}
								}

								// The add always happens after all removals for this item are
								// done.
								dkext.addToFolder(folderDdo, ddoToBeAddedAsArray[numDocs]);

								numDocs++;
							}
						}

						if (logger.isEnabled_debug()) {
							logger.debug("  " + method
									+ "source items added to folder " + this);
						}

						sourceDsNameHashTable = null;
						ddoToBeAddedAsArray = null;
					}
				}
			}

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + method + this);

		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));

			String targetDsName = "";

			try {

				if (target != null) {
					targetDsName = target.getLibraryName();
					// The connection to the target library is validated after a failure. Errors
					// from that check are only logged, so the original failure is what propagates.
					if (targetDsName != null && !targetDsName.equals(""))
						validateConnection(targetDsName, method);
				}

			} catch (Exception e1) {
				logger.error(PDKLogUtil.format_msg_exception(e1));
			}

			// Only the message survives the rethrow. The DKException or DKUsageError type and its
			// code are not passed to the caller.
			throw new Exception(e.getMessage());
		}			
	} 


	/**
	 * Runs the query held in the id of the source attachment and returns all
	 * the matching objects, up to the configured maximum number of query
	 * results (50 if none is configured).
	 * 
	 * @param source
	 *            The attachment holding the query and library name(VWAttachment).
	 * @param fileName
	 *            Not used (String).
	 * @param partIds
	 *            Not used (int[]).
	 * @param filePropertyValuesToMatch
	 *            Not used (String[]).
	 * @return VWAttachment[] The matching objects.
	 * 
	 * @exception java.lang.Exception
	 *                Generic exception thrown on any failure.
	 * 
	 * @see VWAttachment
	 */
	public VWAttachment[] searchForMany(VWAttachment source, String fileName,
			int[] partIds, String[] filePropertyValuesToMatch) throws Exception {

		DKDatastoreICM dk = null;
		DKResults resColl = null;
		DKDDO ddo = null;
		dkIterator it = null;
		String query = "";
		String sourceId = "";
		DKNVPair options[] = null;
		int opt_cnt = 2;
		int noe = 0;
		String sourceDsName = "";
		String pid = "";
		int pLenth = 0;
		VWAttachment[] ret = new VWAttachment[0];
		String method = "DKContentOperationsICM::searchForMany(VWAttachment,String,int[],String[]) ";
		String queryMaxResStr = "";
		Integer queryMaxRes = null;

		try {

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + method + this);

			// check input
			validateVWAttachment(source, method, false);

			sourceId = source.getId();

			sourceDsName = source.getLibraryName();

			dk = getConnection(sourceDsName, method);

			queryMaxRes = getMaxQueryResults(sourceDsName, method);

			// If no maximum is configured for the library, the query is capped at 50 results.
			if (queryMaxRes != null)
				queryMaxResStr = queryMaxRes.toString();
			else
				queryMaxResStr = "50";

			if (logger.isEnabled_debug()) {
				logger.debug("  " + method +
						"query: " + sourceId +
						" dsName: " + sourceDsName +

						" queryMaxRes: " + queryMaxResStr +

						" " + this);
			}

			// The option list is closed by an "End" entry with a null value. The size opt_cnt + 1
			// leaves room for it, so adding an option means raising opt_cnt.
			options = new DKNVPair[opt_cnt + 1];
			options[0] = new DKNVPair("MAX_RESULTS", queryMaxResStr);
			options[1] = new DKNVPair("RETRIEVE_OPTION", new Integer(4));
			options[2] = new DKNVPair("End", null);

			// The attachment id is used as the query text itself, not as an item id.
			resColl = (DKResults) dk.evaluate(sourceId, (short) 7, options);

			options = null;

			// When evaluate returns no collection, ret stays the empty array set at its
			// declaration.
			if (resColl != null) {

				int resCollCard = resColl.cardinality();

				if (logger.isEnabled_debug()) {
					logger
							.debug("  "
									+ method
									+ "query: " + sourceId +

									" executed" +

									" - number of ddos returned: "
									+ resCollCard + " " + this);
				}

				// The array is sized to the result count, but noe only advances for non-null ddos.
				// Five results with one null give four filled entries and a null left at index 4.
				for (it = resColl.createIterator(), noe = 0, ret = new VWAttachment[resCollCard]; it
						.more();) {

					ddo = (DKDDO) it.next();

					if (ddo != null) {

						pid = ((DKPidICM) ddo.getPidObject()).pidString();

						ret[noe] = new VWAttachment();
						ret[noe].setLibraryType(4);

						ret[noe].setLibraryName(sourceDsName);

						ret[noe].setId(pid);

						ret[noe].setType(3);

						++noe;
					}
				}
			}

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + method + this);

		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));

			String targetDsName = "";

			try {

				if (source != null) {
					targetDsName = source.getLibraryName();
					if (targetDsName != null && !targetDsName.equals(""))
						validateConnection(targetDsName, method);
				}

			} catch (Exception e1) {
				logger.error(PDKLogUtil.format_msg_exception(e1));
			}

			// Only the message survives the rethrow, as in moveMany.
			throw new Exception(e.getMessage());
		}	
		
		if (ret == null)
			ret = new VWAttachment[0];

		return ret;
	} 

	/**
	 * Runs the query held in the id of the source attachment with a maximum
	 * of one result and returns the matching object.
	 * 
	 * @param source
	 *            The attachment holding the query and library name(VWAttachment).
	 * @param fileName
	 *            Not used (String).
	 * @param partIds
	 *            Not used (int[]).
	 * @param filePropertyValuesToMatch
	 *            Not used (String[]).
	 * @return VWAttachment The matching object, or an empty attachment if
	 *         nothing matched.
	 * 
	 * @exception java.lang.Exception
	 *                Generic exception thrown on any failure.
	 * 
	 * @see VWAttachment
	 */
	public VWAttachment searchForOne(VWAttachment source, String fileName,
			int[] partIds, String[] filePropertyValuesToMatch) throws Exception {

		DKDatastoreICM dk = null;
		DKResults resColl = null;
		DKDDO ddo = null;
		dkIterator it = null;
		String query = "";
		String sourceId = "";
		DKNVPair options[] = null;
		int opt_cnt = 2;
		int noe = 0;
		String sourceDsName = "";
		String pid = "";
		int pLenth = 0;
		VWAttachment ret = null;
		String method = "DKContentOperationsICM::searchForOne(VWAttachment,String,int[],String[]) ";

		try {

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + method + this);

			// check input
			validateVWAttachment(source, method, false);

			sourceId = source.getId();
			sourceDsName = source.getLibraryName();

			if (logger.isEnabled_debug()) {
				logger.debug("  " + method +
						"query: " + sourceId +
						" dsName: " + sourceDsName +
						" " + this);
			}

			dk = getConnection(sourceDsName, method);

			// Single-object searches always cap the query at one result.
			String queryMaxResStr = "1";

			if (logger.isEnabled_debug()) {
				logger.debug("  " + method +

						"query: " + sourceId +
						" dsName: " + sourceDsName +

						" queryMaxRes: " + queryMaxResStr +

						" " + this);
			}

			// maxes for single opbject searches should always be 1

			options = new DKNVPair[opt_cnt + 1];
			options[0] = new DKNVPair("MAX_RESULTS", queryMaxResStr);
			options[1] = new DKNVPair("RETRIEVE_OPTION", new Integer(4));
			options[2] = new DKNVPair("End", null);

			resColl = (DKResults) dk.evaluate(sourceId, (short) 7, options);

			options = null;

			if (resColl != null) {

				int resCollCard = resColl.cardinality();

				if (logger.isEnabled_debug()) {
					logger
							.debug("  "
									+ method
									+ "query: " + sourceId +
									" executed" +

									" - number of ddos returned: "
									+ resCollCard + " " + this);
				}

				// If more than one ddo came back, the last non-null one would win. The cap of 1
				// keeps it to at most one.
				for (it = resColl.createIterator(); it.more();) {

					ddo = (DKDDO) it.next();

					if (ddo != null) {

						pid = ((DKPidICM) ddo.getPidObject()).pidString();

						ret = new VWAttachment();
						ret.setLibraryType(4);

						ret.setLibraryName(sourceDsName);

						ret.setId(pid);

						ret.setType(3);

					}
				}
			}

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + method + this);

		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));

			String targetDsName = "";

			try {

				if (source != null) {
					targetDsName = source.getLibraryName();
					if (targetDsName != null && !targetDsName.equals(""))
						validateConnection(targetDsName, method);
				}

			} catch (Exception e1) {
				logger.error(PDKLogUtil.format_msg_exception(e1));
			}

			throw new Exception(e.getMessage());
		}			
		// Callers receive an empty attachment rather than null when nothing matched.
		if (ret == null)
			ret = new VWAttachment();

		return ret;
	} 


	/**
	 * Boolean values are not supported.
	 * 
	 * @param attachment
	 *            the attachment(VWAttachment).
	 * @param property
	 *            Name String.
	 * @param value
	 *            an array of boolean value.
	 */
	public void setMultiBooleanProperty(VWAttachment attachment,
			String property, Boolean[] value) throws Exception {

		String method = "DKContentOperationsICM.setMultiBooleanProperty(VWAttachment,String,boolean[])";

		try {

			// set exception
			String msg = DKMessage.getMessage(482);
			msg += " Content Manager [" + method + "]";
			// This always throws 482. The catch below rethrows it as a plain Exception carrying
			// only the message.
			throw new DKException(msg, 482);

		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));

			throw new Exception(e.getMessage());
		}

	} 

	/**
	 * Sets multiple date values, one per child component of the item.
	 * 
	 * @param attachment
	 *            the item to update(VWAttachment)
	 * @param property
	 *            the child component type and attribute name(String)
	 * @param value
	 *            the array of Date object(Date[])
	 */
	public void setMultiDateProperty(VWAttachment attachment, String property,
			Date[] value) throws Exception {

		DKDatastoreExtICM dkext = null;
		DKDDO ddo = null;
		DKChildCollection childcoll = null;
		dkIterator it = null;
		DKDatastoreICM dk = null;
		boolean doCheckin = false;

		String checkoutStatus = "";
		String sourceId = "";
		String sourceDsName = "";
		Date myDate[] = new Date[0];
		DKDate mydkDate = null;
		DKDDO dkChildDDO = null;
		String attrName = "";
		String childComponentTypeName = "";
		String chAttrName = "";
		int numChild = 0;
		int index = 0;
		short dataId = 0;
		String method = "DKContentOperationsICM::setMultiDateProperty(VWAttachment,String,Date[]) ";
		String schemaName = "";
		short chDataId = 0;
		short propertyType = 0;
		DKTimestamp myTimeStamp = null;
		String parentObjType = "";
		int numNewChild = 0;

		try {

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ " + method + this);

			if (logger.isEnabled_debug()) {

				logger.debug(method

						+ " attrName: " + property

						+ " " + this);
			}

			// names[0] is used as the child component type and names[1] as the attribute within
			// each child.
			String[] names = validateAttrNameForMultiFunctions(property,
					method);

			childComponentTypeName = names[0];
			chAttrName = names[1];

			// check inputs
			validateVWAttachment(attachment, method, true);

			sourceDsName = attachment.getLibraryName();

			sourceId = attachment.getId();

			// retrieve connection
			dk = getConnection(sourceDsName, method);

			dkext = (DKDatastoreExtICM) dk.getExtension(
					"DATASTORE_EXTENSION");

			ddo = dk.createDDO(sourceId);
			ddo.retrieve();

			// get the data id for the child component
			dataId = ddo.dataId("CHILD", childComponentTypeName);

			// A dataId of 0 means the parent item type has no child component of that name.
			if (dataId == 0) {
				String msg = DKMessageICM.getMessage(7317);
				msg = method + msg + " childCompTypeName: "
						+ childComponentTypeName + " ";
				throw new DKException(msg, 7317);
			}

			// get child collection
			childcoll = (DKChildCollection) ddo.getData(dataId);

			if (childcoll == null) {
				String msg = DKMessageICM.getMessage(7317);
				msg = method + msg + " childCompTypeName: "
						+ childComponentTypeName + ", no child collection in "
						+ "parent item type. ";
				throw new DKException(msg, 7317);
			}

			// throw an error if the array size is way too wrong
			if (childcoll.cardinality() > 0
					&& childcoll.cardinality() != value.length) {
				String msg = DKMessageICM.getMessage(7320);

				msg = method + msg
						+ " persistent number of child components: "
						+ childcoll.cardinality() + ", ";

				msg += "user specified number of attribute values: "
						+ value.length + " ";

				throw new DKException(msg, 7320);
			}

			// mark the insert intent
			index = 0;

			// insert all the date attributes into child components with the
			// same name

			for (it = childcoll.createIterator(); it.more();) {

				// Values are assigned in iteration order: the i-th child receives value[i].
				dkChildDDO = (DKDDO) it.next();

				dkChildDDO.retrieve();

				chDataId = dkChildDDO.dataId(chAttrName);

				if (chDataId <= 0) {
					String msg = DKMessageICM
							.getMessage(7302);
					msg = method + msg + " attrName: " + chAttrName + " ";
					throw new DKException(msg, 7302);
				}

				propertyType = ((Short) dkChildDDO.getDataPropertyByName(
						chDataId, "type")).shortValue();

				// Type 7 takes a DKDate and type 9 a DKTimestamp, both built from the Date's
				// milliseconds. A null entry clears the attribute. Any other type throws 7303,
				// possibly after earlier children were already changed in memory; update is never
				// reached in that case.
				if (propertyType == 7) {

					if (value[index] != null) {
						mydkDate = new DKDate(value[index].
								getTime());
						dkChildDDO.setData(chDataId, mydkDate);
					} else {
						// set null
						dkChildDDO.setNull(chDataId);
					}

				} else if (propertyType == 9) {

					if (value[index] != null) {
						myTimeStamp = new DKTimestamp(value[index].
								getTime());
						dkChildDDO.setData(chDataId, myTimeStamp);
					} else {
						// set null
						dkChildDDO.setNull(chDataId);
					}

				} else {

					String msg = DKMessageICM
							.getMessage(7303);
					msg = method + msg + " attrName: " + chAttrName
							+ " propertyType: " + propertyType + " ";
					throw new DKException(msg,
							7303);
				}

				index++;
			}

			// This branch runs only when the item had no children. It creates value.length new
			// children under the same type rules, so an empty value array adds none.
			if (childcoll.cardinality() <= 0) {

				// in this case we are guaranteed that there was no write
				// intent...

				parentObjType = ddo.getPidObject().getObjectType();

				// index is back to 0 again
				for (index = 0; index < value.length; index++) {

					// create a new child component
					dkChildDDO = dk.createChildDDO(parentObjType,
							childComponentTypeName);

					chDataId = dkChildDDO.dataId(chAttrName);

					if (chDataId <= 0) {

						String msg = DKMessageICM
								.getMessage(7302);
						msg = method + msg + " attrName: " + chAttrName + " ";
						throw new DKException(msg,
								7302);
					}

					propertyType = ((Short) dkChildDDO.getDataPropertyByName(
							chDataId, "type")).shortValue();

					if (propertyType == 7) {

						if (value[index] != null) {
							mydkDate = new DKDate(value[index].getTime());
							dkChildDDO.setData(chDataId, mydkDate);
						} else {
							// set null
							dkChildDDO.setNull(chDataId);
						}

					} else if (propertyType == 9) {

						if (value[index] != null) {
							myTimeStamp = new DKTimestamp(value[index].
									getTime());
							dkChildDDO.setData(chDataId, myTimeStamp);
						} else {
							// set null
							dkChildDDO.setNull(chDataId);
						}

					} else {

						String msg = DKMessageICM
								.getMessage(7303);
						msg = method + msg + " attrName: " + chAttrName
								+ " propertyType: " + propertyType + " ";
						throw new DKException(msg,
								7303);
					}

					childcoll.addElement(dkChildDDO);
				}
			}

			// checkout if checked in
			if (!dkext.isCheckedOut(ddo)) {
				dkext.checkOut(ddo);
				doCheckin = true;
			}

			ddo.update(8192);

			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- " + method + this);

		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));

			// checkin if checked out here
			try {
				// Only a checkout made by this call is undone. Check-in errors are swallowed so
				// the original failure is what propagates.
				if (doCheckin && dk != null && ddo != null) {
					dk.checkIn(ddo);
				}
			} catch (Exception e1) {
			}

			String targetDsName = "";

			try {

				if (attachment != null) {
					targetDsName = attachment.getLibraryName();
					if (targetDsName != null && !targetDsName.equals(""))
						validateConnection(targetDsName, method);
				}

			} catch (Exception e1) {
				logger.error(PDKLogUtil.format_msg_exception(e1));
			}

			throw new Exception(e.getMessage());
		}

	} // setMulti DateProperty

}
