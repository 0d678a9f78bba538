/*
 * Administers text indexes and their document models on a text-search datastore by forwarding each
 * request to a native library. Every index operation first checks that the owning datastore is
 * connected, then makes one private native call that receives the shared PIndexDataStreamTS stream
 * object. None of the native calls returns a value; the return code, diagnosis info, failing-step
 * code and reset flag are read back from the stream afterwards. A nonzero return code can reset
 * the datastore and raise DKDatastoreAccessError, with a message naming the failing step. Results
 * reach the caller through objects that are filled in place, either passed to the native call or
 * attached to the stream beforehand.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKDocModelTS;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKIndexFuncStatusTS;
import com.ibm.mm.sdk.common.DKIndexingRulesTS;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreAdminExtTS;
import com.ibm.mm.sdk.internal.PDynLoad;

/**
 * Implements the datastore administration extension interface and takes its constants from the two
 * constant interfaces.
 */
public class PDatastoreAdminImpTS implements PDatastoreAdminExtTS, DKConstantDL,
		DKMessageIdDL {

	/**
	 * Loader handle taken from the owning datastore in the constructor and dropped again in
	 * finalize.
	 */
	private PDynLoad _dynLoad;
	/**
	 * Owning datastore, used for the connection check, for option 1101 and for reset() after a
	 * failed native call that raised the reset flag.
	 */
	private dkDatastore _ds;
	/**
	 * Stream object obtained from the datastore; native calls write their outcome into it, and the
	 * status read after a call reflects whichever native call last wrote there.
	 */
	private PIndexDataStreamTS _dsObj;
	/**
	 * Name reported by getName; it starts as the class name and can be replaced through setName.
	 */
	private String _extName;

	private static final String copyright = "\n\nLicensed Materials - Property of Examplesoft\n"
			+ "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Examplesoft Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";

	/**
	 * Constructor
	 * 
	 * @param ds
	 *            dkDatastore object
	 */
	public PDatastoreAdminImpTS(dkDatastore ds) {
		// Both casts below require ds to be a DKDatastoreTS; any other dkDatastore implementation
		// fails here with ClassCastException.
		_ds = ds;
		_dynLoad = ((DKDatastoreTS) _ds).getDynLoad();
		_dsObj = ((DKDatastoreTS) _ds).getDSObj();
		// Default extension name, equal to the class's simple name.
		_extName = "PDatastoreAdminImpTS";
	}

	/**
	 * Retrieve the name of the extension object.
	 * 
	 * @return name of extension object
	 * @exception Exception
	 */
	public String getName() throws Exception {
		// Returns whatever setName last stored, or the default set in the constructor.
		return _extName;
	}

	/**
	 * Set the name of the extension object.
	 * 
	 * @param name
	 *            a name to assign to the extension object
	 * @exception Exception
	 */
	public void setName(String name) throws Exception {
		// No validation; null is stored as given and returned by getName.
		_extName = name;
	}

	/**
	 * Start update index for a text index.
	 * 
	 * @param indexName
	 *            The name of the text index to update.
	 * @exception DKException
	 */
	public void startUpdateIndex(String indexName) throws DKException, Exception {
		int reason = 0;
		Object excep = null;
		Object func = null;
		int status = 0;
		int ait_idx = 0;
		int doc_idx = 0;

		// When the datastore is not connected, nothing reaches native code and the else branch
		// throws DKDatastoreError with message 310.
		if (_ds.isConnected()) {
			// The index name is recorded on the stream before the native call, as well as being
			// passed as an argument.
			_dsObj.addIndex(indexName);
			updateIndexNativeTS(_dsObj, indexName);

			// The native call itself returns nothing, so its outcome is read from the stream: 0
			// means success and any other value enters the error path.
			int rc = _dsObj.getRC();
			if (rc != 0) {
				// When the native layer flagged a reset, the datastore is reset and the flag
				// cleared before any exception is built, so a later failure does not reset again
				// for the same flag.
				if (_dsObj.getReset() == 1) {
					((DKDatastoreTS) _ds).reset();
					_dsObj.setReset(0);
				}

				// The func code selects which step the message blames: 1 the index open, 2 the
				// update itself; for any other func value nothing is thrown and the method returns
				// normally even though rc is nonzero.
				if (_dsObj.getFunc() == 1) {
					// Worked example: with rc 8 and diagnosis info 12, the text is message 394
					// followed by ":EhwOpenIndex [IML=8,DiagnosisInfo=12]".
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwOpenIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";
					// The diagnosis info is passed again as a separate string, and rc as the last
					// argument, so callers can read both without parsing the message text.
					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				} else if (_dsObj.getFunc() == 2) {
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwUpdateIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";

					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				}
			}

		} else {
			// Raised only when the connection check fails.
			throw new DKDatastoreError(
					DKMessage.getMessage(310),
					310);
		}
	}

	/**
	 * Clear an index.
	 * 
	 * @param indexName
	 *            The name of the text index to clear.
	 * @exception DKException
	 */
	public void clearIndex(String indexName) throws DKException, Exception {
		int reason = 0;
		Object excep = null;
		Object func = null;
		int status = 0;
		int ait_idx = 0;
		int doc_idx = 0;

		// Same flow as startUpdateIndex, but the native call clears the index and func 2 is
		// reported as the clear step.
		if (_ds.isConnected()) {
			_dsObj.addIndex(indexName);
			clearIndexNativeTS(_dsObj, indexName);

			int rc = _dsObj.getRC();
			if (rc != 0) {
				if (_dsObj.getReset() == 1) {
					((DKDatastoreTS) _ds).reset();
					_dsObj.setReset(0);
				}

				if (_dsObj.getFunc() == 1) {
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwOpenIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";
					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				} else if (_dsObj.getFunc() == 2) {
					String msgStr = DKMessage.getMessage(394);
					// Example: rc 4 with diagnosis info 0 gives ":EhwClearIndex
					// [IML=4,DiagnosisInfo=0]" after message 394.
					msgStr += ":EhwClearIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";

					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				}
			}

		} else {
			throw new DKDatastoreError(
					DKMessage.getMessage(310),
					310);
		}
	}

	/**
	 * Get the current function status for the index.
	 * 
	 * @param indexName
	 *            The name of the text index.
	 * @exception DKException
	 */
	public DKIndexFuncStatusTS getIndexFunctionStatus(String indexName,
			int statusType) throws DKException, Exception {
		int reason = 0;
		Object excep = null;
		Object func = null;
		int status = 0;
		int ait_idx = 0;
		int doc_idx = 0;

		// The result object is created and named before the connection check; the native call
		// fills its status fields in place.
		DKIndexFuncStatusTS indexStatus = new DKIndexFuncStatusTS();
		indexStatus.setIndexName(indexName);

		if (_ds.isConnected()) {
			// Unlike most operations, this one does not call addIndex; the index name reaches
			// native code only inside indexStatus.
			getIndexFuncStatusNativeTS(_dsObj, indexStatus, statusType);

			int rc = _dsObj.getRC();
			if (rc != 0) {
				if (_dsObj.getReset() == 1) {
					((DKDatastoreTS) _ds).reset();
					_dsObj.setReset(0);
				}

				// This operation has three failure labels: func 1 for the index open, 2 for the
				// function-status query, 3 for the index-status query.
				if (_dsObj.getFunc() == 1) {
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwOpenIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";
					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				} else if (_dsObj.getFunc() == 2) {
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwGetIndexFunctionStatus [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";

					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				} else if (_dsObj.getFunc() == 3) {
					// Func 3 is specific to this method; the other operations map only 1 and 2.
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwGetIndexStatus [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";

					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				}
			}

		} else {
			throw new DKDatastoreError(
					DKMessage.getMessage(310),
					310);
		}

		// Also reached when rc is nonzero but func is not 1, 2 or 3, in which case the status
		// fields hold whatever the native call left.
		return indexStatus;
	}

	/**
	 * Set the function status for an index.
	 * 
	 * @param indexName
	 *            The name of the text index.
	 * @exception DKException
	 */
	public void setIndexFunctionStatus(String indexName, int statusType,
			int statusValue) throws DKException, Exception {
		int reason = 0;
		Object excep = null;
		Object func = null;
		int status = 0;
		int ait_idx = 0;
		int doc_idx = 0;

		if (_ds.isConnected()) {
			// statusType and statusValue go to native code unchecked, and, as with the getter,
			// addIndex is not called first.
			setIndexFuncStatusNativeTS(_dsObj, indexName, statusType,
					statusValue);

			int rc = _dsObj.getRC();
			if (rc != 0) {
				if (_dsObj.getReset() == 1) {
					((DKDatastoreTS) _ds).reset();
					_dsObj.setReset(0);
				}

				if (_dsObj.getFunc() == 1) {
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwOpenIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";
					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				} else if (_dsObj.getFunc() == 2) {
					String msgStr = DKMessage.getMessage(394);
					// Example: rc 12 with diagnosis info 3 yields ":EhwSetIndexFunctionStatus
					// [IML=12,DiagnosisInfo=3]".
					msgStr += ":EhwSetIndexFunctionStatus [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";

					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				}
			}

		} else {
			throw new DKDatastoreError(
					DKMessage.getMessage(310),
					310);
		}
	}

	/**
	 * Reorganize an existing index.
	 * 
	 * @param indexName
	 *            The name of the text index to reorganize.
	 * @exception DKException
	 */
	public void reorgIndex(String indexName) throws DKException, Exception {
		int reason = 0;
		Object excep = null;
		Object func = null;
		int status = 0;
		int ait_idx = 0;
		int doc_idx = 0;

		// Follows the common pattern: register the name, make the native reorganize call, then
		// check rc.
		if (_ds.isConnected()) {
			_dsObj.addIndex(indexName);
			reorgIndexNativeTS(_dsObj, indexName);

			int rc = _dsObj.getRC();
			if (rc != 0) {
				if (_dsObj.getReset() == 1) {
					((DKDatastoreTS) _ds).reset();
					_dsObj.setReset(0);
				}

				if (_dsObj.getFunc() == 1) {
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwOpenIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";
					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				} else if (_dsObj.getFunc() == 2) {
					String msgStr = DKMessage.getMessage(394);
					// Func 2 here means the reorganize step failed after the index was opened.
					msgStr += ":EhwReorgIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";

					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				}
			}

		} else {
			throw new DKDatastoreError(
					DKMessage.getMessage(310),
					310);
		}
	}

	/**
	 * Clear scheduled docs inserted in an index.
	 * 
	 * @param indexName
	 *            The name of the text index to clear.
	 * @exception DKException
	 */
	public void clearScheduledDocuments(String indexName) throws DKException,
			Exception {
		int reason = 0;
		Object excep = null;
		Object func = null;
		int status = 0;
		int ait_idx = 0;
		int doc_idx = 0;

		if (_ds.isConnected()) {
			_dsObj.addIndex(indexName);

			// The native call receives the same stream the name was just registered on.
			clearScheduledDocumentsNativeTS(_dsObj, indexName);

			int rc = _dsObj.getRC();
			if (rc != 0) {
				if (_dsObj.getReset() == 1) {
					((DKDatastoreTS) _ds).reset();
					_dsObj.setReset(0);
				}

				if (_dsObj.getFunc() == 1) {
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwOpenIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";
					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				} else if (_dsObj.getFunc() == 2) {
					String msgStr = DKMessage.getMessage(394);
					// The label names the clear-scheduled-documents step; func 1 still blames the
					// index open.
					msgStr += ":EhwClearScheduledDocuments [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";

					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				}
			}

		} else {
			throw new DKDatastoreError(
					DKMessage.getMessage(310),
					310);
		}
	}

	/**
	 * Retrieve the indexing rules for an index.
	 * 
	 * @param indexName
	 *            The name of the text index.
	 * @exception DKException
	 */
	public DKIndexingRulesTS getIndexingRules(String indexName)
			throws DKException, Exception {
		int reason = 0;
		Object excep = null;
		Object func = null;
		int status = 0;
		int ait_idx = 0;
		int doc_idx = 0;
		String msgStr;

		// The rules object is named and attached to the stream before the connection check, so it
		// stays attached even when the call is rejected as disconnected.
		DKIndexingRulesTS rules = new DKIndexingRulesTS();
		rules.setIndexName(indexName);
		_dsObj.setIndexRules(rules);

		if (_ds.isConnected()) {
			_dsObj.addIndex(indexName);
			// The native side fills the rules object in place, the same instance that is returned.
			getIndexingRulesNativeTS(_dsObj, rules);

			int rc = _dsObj.getRC();
			if (rc != 0) {
				if (_dsObj.getReset() == 1) {
					((DKDatastoreTS) _ds).reset();
					_dsObj.setReset(0);
				}

				if (_dsObj.getFunc() == 1) {
					msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwOpenIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";
					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				} else if (_dsObj.getFunc() == 2) {
					msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwGetIndexingRules [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";

					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				}
			}

		} else {
			throw new DKDatastoreError(
					DKMessage.getMessage(310),
					310);
		}

		// Returned even when rc was nonzero with a func other than 1 or 2, possibly only partly
		// filled.
		return rules;
	}

	/**
	 * Set the indexing rules for an existing index.
	 * 
	 * @param rules
	 *            The indexing rules, including the name of the text index.
	 * @exception DKException
	 */
	public void setIndexingRules(DKIndexingRulesTS rules) throws DKException,
			Exception {
		int reason = 0;
		Object excep = null;
		Object func = null;
		int status = 0;
		int ait_idx = 0;
		int doc_idx = 0;
		int ccsid = 0;
		Object rp = null;
		String textCol = "";
		String rpPath = "";
		String msgStr;

		// A null rules object is rejected with DKUsageError 303 before the connection is checked.
		if (rules == null) {
			msgStr = DKMessage.getMessage(303);
			throw new DKUsageError(msgStr,
					303);
		}

		if (_ds.isConnected()) {
			// The target index name comes from the rules object itself, not from a separate
			// parameter.
			String schemaName = rules.getIndexName();
			_dsObj.addIndex(schemaName);

			// Without a default document model, ccsid stays 0 and textCol stays "", and those
			// initial values are what the native call receives.
			DKDocModelTS dm = rules.getDefaultDocModel();
			if (dm != null) {
				ccsid = dm.getCCSID();
				textCol = dm.getName();
			}

			// The ccsid and text column travel as separate arguments next to the full rules
			// object.
			setIndexingRulesNativeTS(_dsObj, rules, ccsid, textCol);

			int rc = _dsObj.getRC();
			if (rc != 0) {
				if (_dsObj.getReset() == 1) {
					((DKDatastoreTS) _ds).reset();
					_dsObj.setReset(0);
				}

				if (_dsObj.getFunc() == 1) {
					msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwOpenIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";
					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				} else if (_dsObj.getFunc() == 2) {
					msgStr = DKMessage.getMessage(394);
					// Example: rc 8 with diagnosis info 5 gives ":EhwSetIndexingRules
					// [IML=8,DiagnosisInfo=5]".
					msgStr += ":EhwSetIndexingRules [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";

					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				}
			}

		} else {
			throw new DKDatastoreError(
					DKMessage.getMessage(310),
					310);
		}
	}

	/**
	 * Get the indexing document messages of an index.
	 * 
	 * @param indexName
	 *            The name of the text index
	 * @exception DKException
	 */
	public dkCollection getIndexingDocMessages(String indexName)
			throws DKException, Exception {
		int reason = 0;
		Object excep = null;
		Object func = null;
		int status = 0;
		int ait_idx = 0;
		int doc_idx = 0;
		String msgStr;
		Object oldCol = null;

		if (_ds.isConnected()) {
			// A fresh collection is attached to the stream for the native call to fill with
			// message entries.
			DKSequentialCollection col = new DKSequentialCollection();
			_dsObj.setDocMsgCol(col);
			_dsObj.addIndex(indexName);
			getIndexingDocMessagesNativeTS(_dsObj, indexName);
			// The collection is detached right after the call and before rc is checked, so
			// detaching also happens when the call failed.
			_dsObj.clearDocMsgCol();
			int rc = _dsObj.getRC();
			if (rc != 0) {
				if (_dsObj.getReset() == 1) {
					((DKDatastoreTS) _ds).reset();
					_dsObj.setReset(0);
				}

				if (_dsObj.getFunc() == 1) {
					msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwOpenIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";
					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				} else if (_dsObj.getFunc() == 2) {
					msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwGetIndexingMsgs [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";

					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				}
			}

			// Returns the collection the native call filled; it is also returned when rc is
			// nonzero but func is neither 1 nor 2.
			return col;

		} else {
			throw new DKDatastoreError(
					DKMessage.getMessage(310),
					310);
		}
	}

	/**
	 * Delete the indexing document messages of an index.
	 * 
	 * @param indexName
	 *            The name of the text index.
	 * @exception DKException
	 */
	public void deleteIndexingDocMessages(String indexName)
			throws DKException, Exception {
		int reason = 0;
		Object excep = null;
		Object func = null;
		int status = 0;
		int ait_idx = 0;
		int doc_idx = 0;

		if (_ds.isConnected()) {
			_dsObj.addIndex(indexName);

			// No collection is attached here, since deletion returns nothing to the caller.
			delIndexingDocMessagesNativeTS(_dsObj, indexName);

			int rc = _dsObj.getRC();
			if (rc != 0) {
				if (_dsObj.getReset() == 1) {
					((DKDatastoreTS) _ds).reset();
					_dsObj.setReset(0);
				}

				if (_dsObj.getFunc() == 1) {
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwOpenIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";
					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				} else if (_dsObj.getFunc() == 2) {
					String msgStr = DKMessage.getMessage(394);
					// The failing-step label for the delete is EhwDelIndexingMsgs.
					msgStr += ":EhwDelIndexingMsgs [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";

					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				}
			}

		} else {
			throw new DKDatastoreError(
					DKMessage.getMessage(310),
					310);
		}
	}

	/**
	 * Create a document model.
	 * 
	 * @param indexName
	 *            The name of the text index.
	 * @param docModel
	 *            The document model definition.
	 * @exception DKException
	 */
	public void createDocModel(String indexName, DKDocModelTS docModel)
			throws DKException, Exception {
		int reason = 0;
		Object excep = null;
		Object func = null;
		int status = 0;
		int ait_idx = 0;
		int doc_idx = 0;
		String msgStr;
		int hyper = 0;
		String str = "";

		// A null model is rejected with DKUsageError 303 before the connection is checked.
		if (docModel == null) {
			throw new DKUsageError(DKMessage.getMessage(303), 
					303);
		}
		if (_ds.isConnected()) {

			// option 1101: whether the server document model is used
			int useSrvDM = ((Integer) _ds
					.getOption(1101))
					.intValue();
			// The index name, the model and the server-model option are all placed on the stream
			// before the native call reads them.
			_dsObj.addIndex(indexName);
			_dsObj.setDocModelCreate(docModel);
			_dsObj.setUseSrvDocModel(useSrvDM);

			// The model's ccsid and name are also passed directly as native arguments.
			int ccsid = docModel.getCCSID();
			String modelName = docModel.getName();

			createDocModelNativeTS(_dsObj, indexName, ccsid, modelName);

			// The model is detached from the stream before rc is checked, so it is cleared on
			// failure as well as on success.
			_dsObj.clearDocModelCreate();

			int rc = _dsObj.getRC();
			if (rc != 0) {
				if (_dsObj.getReset() == 1) {
					((DKDatastoreTS) _ds).reset();
					_dsObj.setReset(0);
				}

				if (_dsObj.getFunc() == 1) {
					msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwOpenIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";
					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				} else if (_dsObj.getFunc() == 2) {
					msgStr = DKMessage.getMessage(394);
					// Example: rc 8 with diagnosis info 2 gives message 394 plus
					// ":EhwCreateDocumentModel [IML=8,DiagnosisInfo=2]".
					msgStr += ":EhwCreateDocumentModel [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";

					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				}
			}

		} else {
			throw new DKDatastoreError(
					DKMessage.getMessage(310), 
					310);
		}
	}

	/**
	 * Delete an existing document model.
	 * 
	 * @param indexName
	 *            The name of the text index.
	 * @param ccsid
	 *            The CCSID of the document model to delete.
	 * @param docModelName
	 *            The name of the document model to delete.
	 * @exception DKException
	 */
	public void deleteDocModel(String indexName, int ccsid, String docModelName)
			throws DKException, Exception {
		int reason = 0;
		Object excep = null;
		Object func = null;
		int status = 0;
		int ait_idx = 0;
		int doc_idx = 0;

		if (_ds.isConnected()) {
			// The same option 1101 read as in createDocModel; a value that is not an Integer fails
			// the cast with ClassCastException.
			int useSrvDM = ((Integer) _ds
					.getOption(1101))
					.intValue();
			_dsObj.setUseSrvDocModel(useSrvDM);

			_dsObj.addIndex(indexName);
			// The model is identified only by ccsid and name; no DKDocModelTS object is involved.
			deleteDocModelNativeTS(_dsObj, indexName, ccsid, docModelName);

			int rc = _dsObj.getRC();
			if (rc != 0) {
				if (_dsObj.getReset() == 1) {
					((DKDatastoreTS) _ds).reset();
					_dsObj.setReset(0);
				}

				if (_dsObj.getFunc() == 1) {
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwOpenIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";
					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				} else if (_dsObj.getFunc() == 2) {
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwDeleteDocumentModel [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";

					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				}
			}

		} else {
			throw new DKDatastoreError(
					DKMessage.getMessage(310),
					310);
		}
	}

	/**
	 * Get an existing document model.
	 * 
	 * @param indexName
	 *            The name of the text index.
	 * @param ccsid
	 *            The CCSID of the document model to get.
	 * @param docModelName
	 *            The name of the document model to get.
	 * @return The document model specified.
	 * @exception DKException
	 */
	public DKDocModelTS getDocModel(String indexName, int ccsid,
			String docModelName) throws DKException, Exception {
		Object colObj = null;
		int reason = 0;
		Object excep = null;
		Object func = null;
		int status = 0;
		int ait_idx = 0;
		int doc_idx = 0;

		if (_ds.isConnected()) {
			int useSrvDM = ((Integer) _ds
					.getOption(1101))
					.intValue();
			_dsObj.setUseSrvDocModel(useSrvDM);

			_dsObj.addIndex(indexName);
			// The native call stores the found model on the stream instead of returning it.
			getDocModelNativeTS(_dsObj, indexName, ccsid, docModelName);

			int rc = _dsObj.getRC();
			if (rc != 0) {
				if (_dsObj.getReset() == 1) {
					((DKDatastoreTS) _ds).reset();
					_dsObj.setReset(0);
				}

				if (_dsObj.getFunc() == 1) {
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwOpenIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";
					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				} else if (_dsObj.getFunc() == 2) {
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwGetDocumentModel [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";

					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				}
			}
		
		} else {
			throw new DKDatastoreError(
					DKMessage.getMessage(310),
					310);
		}

		// The result is read from the stream, so it is whatever model the stream holds after the
		// call, including when rc was nonzero with a func other than 1 or 2.
		return _dsObj.getDocModel();
	}

	/**
	 * Get a list of all the document models on the index.
	 * 
	 * @param indexName
	 *            The name of the index to get document models from.
	 * @exception DKException
	 */
	public dkCollection listDocModels(String indexName) throws DKException,
			Exception {
		int reason = 0;
		Object excep = null;
		Object func = null;
		int status = 0;
		int ait_idx = 0;
		int doc_idx = 0;
		DKSequentialCollection col = null;
		Object dmCol = null;
		Object msgCol = null;
		Object idCol = null;
		int rpIdx = 0;
		Object idxRules = null;

		if (_ds.isConnected()) {
			int useSrvDM = ((Integer) _ds
					.getOption(1101))
					.intValue();
			_dsObj.setUseSrvDocModel(useSrvDM);

			// The native listing fills this collection through the stream; it is detached right
			// after the call, before rc is checked.
			DKSequentialCollection dmCol1 = new DKSequentialCollection();
			_dsObj.setDocModelCol(dmCol1);

			_dsObj.addIndex(indexName);
			listDocModelsNativeTS(_dsObj, indexName);
			_dsObj.clearDocModelCol();

			int rc = _dsObj.getRC();
			// The listed entries supply only the name and ccsid used to look up each model again.
			if (rc == 0) {
				// fetch the full definition of each listed model
				col = new DKSequentialCollection();
				// Each iteration makes one more native call through getDocModel; for example, two
				// listed models mean three native calls in total, and a failure in any lookup
				// throws and discards the models already gathered.
				for (dkIterator iter = dmCol1.createIterator(); iter.more();) {
					DKDocModelTS dm = (DKDocModelTS) iter.next();
					String modelName = dm.getName();
					int ccsid = dm.getCCSID();
					// getDocModel rewrites the stream's doc model and return code, which is why
					// the listing's rc was read before this loop.
					DKDocModelTS model = getDocModel(indexName, ccsid,
							modelName);
					col.addElement(model);
				}
			} 
			else {
				if (_dsObj.getReset() == 1) {
					((DKDatastoreTS) _ds).reset();
					_dsObj.setReset(0);
				}

				if (_dsObj.getFunc() == 1) {
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwOpenIndex [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";
					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				} else if (_dsObj.getFunc() == 2) {
					String msgStr = DKMessage.getMessage(394);
					msgStr += ":EhwListDocumentModel [IML=";
					msgStr += rc;
					msgStr += ",DiagnosisInfo=";
					int diagInfo = _dsObj.getDiagnosisInfo();
					msgStr += new Integer(diagInfo).toString();
					msgStr += "]";

					throw new DKDatastoreAccessError(msgStr,
							394, new Integer(diagInfo)
									.toString(), rc);
				}
			}

		} else {
			throw new DKDatastoreError(
					DKMessage.getMessage(310),
					310);
		}

		// Stays null when rc was nonzero but func was neither 1 nor 2, so callers can get null
		// instead of a collection.
		return col;
	}

	/**
	 * Class finalizer. Here we null out our references to the parent datastore and to the DLL.
	 */
	protected void finalize() throws Throwable {
		// Drops the references to the datastore, loader and stream, then defers to Object's
		// finalizer.
		_ds = null;
		_dynLoad = null;
		_dsObj = null;
		super.finalize();
	}

	/**
	 * Each native method below reports only through the dsObj stream and returns nothing; callers
	 * must read getRC, getFunc, getReset and getDiagnosisInfo afterwards.
	 */
	private native void updateIndexNativeTS(PIndexDataStreamTS dsObj,
			String indexName);

	private native void clearIndexNativeTS(PIndexDataStreamTS dsObj,
			String indexName);

	/**
	 * Writes its results into the passed status object, which already carries the index name.
	 */
	private native void getIndexFuncStatusNativeTS(PIndexDataStreamTS dsObj,
			DKIndexFuncStatusTS status, int statusType);

	private native void setIndexFuncStatusNativeTS(PIndexDataStreamTS dsObj,
			String indexName, int statusType, int statusValue);

	private native void reorgIndexNativeTS(PIndexDataStreamTS dsObj,
			String indexName);

	private native void clearScheduledDocumentsNativeTS(
			PIndexDataStreamTS dsObj, String indexName);

	private native void getIndexingRulesNativeTS(PIndexDataStreamTS dsObj,
			DKIndexingRulesTS rules);

	/**
	 * ccsid and textColumn are taken from the rules' default document model by setIndexingRules,
	 * or are 0 and "" when it has none.
	 */
	private native void setIndexingRulesNativeTS(PIndexDataStreamTS dsObj,
			DKIndexingRulesTS rules, int ccsid, String textColumn);

	/**
	 * Appends message entries to the collection attached to the stream through setDocMsgCol.
	 */
	private native void getIndexingDocMessagesNativeTS(
			PIndexDataStreamTS dsObj, String indexName);

	private native void delIndexingDocMessagesNativeTS(PIndexDataStreamTS dsObj,
			String indexName);

	/**
	 * Reads the model to create from the stream, where createDocModel placed it, alongside the
	 * ccsid and name arguments.
	 */
	private native void createDocModelNativeTS(PIndexDataStreamTS dsObj,
			String indexName, int ccsid, String docModelName);

	private native void deleteDocModelNativeTS(PIndexDataStreamTS dsObj,
			String indexName, int ccsid, String docModelName);

	/**
	 * Leaves the found model on the stream, where getDocModel reads it back.
	 */
	private native void getDocModelNativeTS(PIndexDataStreamTS dsObj,
			String indexName, int ccsid, String docModelName);

	/**
	 * Appends the listed models to the collection attached through setDocModelCol.
	 */
	private native void listDocModelsNativeTS(PIndexDataStreamTS dsObj,
			String indexName);

	private static native void fixFloat();

	static {
		// Runs once when the class is initialized, binding the native methods above; if the
		// library cannot be found, the class fails to load with UnsatisfiedLinkError.
		System.loadLibrary("cmbdsdl81");
	}

}
