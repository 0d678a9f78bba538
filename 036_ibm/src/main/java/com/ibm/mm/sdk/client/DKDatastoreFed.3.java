package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKLogonPromptException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.DKServerNotAvailable;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.internal.PQueryMonitorFed;
import com.ibm.mm.sdk.internal.PQueryThreadFed;
import com.ibm.mm.sdk.internal.PSchemaMappingCacheExtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Federated datastore that fans a query out to its back-end datastores, one thread each, and
 * merges their cursors into a single federated cursor.
 */
public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation, Remote {

	private String _user_name;

	private boolean _isConnected;
	private DKDatastoreDefFed _dsDefFed;

	private java.util.Hashtable _dsConnection = new java.util.Hashtable();
	/**
	 * Per datastore name, a table from mapping key to schema mapping.
	 */
	private static java.util.Hashtable _beSMap = new java.util.Hashtable();
	/*** Schema mapping cache ***/
	private PSchemaMappingCacheExtFed _schemaCach = null;
	/**
	 * Federated cursor name to a table of type+name keys, each holding the in-use back-end
	 * datastores.
	 */
	private java.util.Hashtable _cursorDsTable = new java.util.Hashtable();

	private String _memorizedPw = "";
	/**
	 * Datastore name to the native user data supplied for prompting.
	 */
	private java.util.Hashtable _tempNativeUserids = new java.util.Hashtable();
	DKDatastoreAdminFed dsAdmin = null;
	DKUserMgmtFed userMgmt = null;
	boolean alwaysPrompt = true;
	boolean promptCheck = false;

	private static dkLog _logger = (dkLog) DKLogAccessor.getInstance();
	private boolean _loggerDebug = false;
	private boolean _loggerEntryExit = false;

	/**
	 * Runs federated folder subqueries as SQL, then each generated back-end query. Each back end
	 * is connected with the federated or a native user id as needed, and its schema mappings are
	 * registered before its query thread starts.
	 */
	public dkResultSetCursor execute(DKCQExpr cqExpr)
		throws DKException, RemoteException, Exception {

		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Entry DKDatastoreFed::execute(DKCQExpr) " + this);
		}

		//Throw invalid argument exception
		if (cqExpr == null) {
			throw new DKUsageError(DKMessage.getMessage(303), 303);
		}

		if (_loggerDebug) {
			logCQExpr("Federated DKCQExpr ", cqExpr);
		}

		//throws an error if datastore has not been connected.
		if (_isConnected == false) {
			throw new DKUsageError(DKMessage.getMessage(391), 391);
		}

		//federated cursor returned to the caller
		DKResultSetCursorFed rsCursor = new DKResultSetCursorFed(this, null);
		String cursorID = rsCursor.cursorName();
		DKResultSetCursorFolderFed folderRsCursor = null;
		DKEntityDefFed edf = null;
		StringBuffer sql = new StringBuffer();
		int i = 0, j = 0, entityType = 0, nb = 1;
		short dcType = 0, entityid = 0;
		DKQExpr qe = cqExpr.getQueryExpr();
		DKQExpr qe1 = qe.left();

		String dsName = "";

		// mapping names of the current back-end query
		String map[] = null;
		// number of attributes in the display list
		int fl = 0;

		//should the back ends be queried (default yes)
		boolean doQueryBe = true;

		//back-end datastores in use, keyed by datastore type and name
		Hashtable btVector = new Hashtable();

		//local variables for subqueries
		boolean foundOne = false;
		String beEntName = "";

		//check if sublevel exists
		if (qe1 != null) {
			dcType = qe1.getQLType();
			if (dcType == 3) {
				foundOne = true;
				qe = qe1;
			}
		}
		qe1 = qe.right();

		//check if sublevel exists
		if (qe1 != null) {
			dcType = qe1.getQLType();
			if (dcType == 3) {
				//found it
				qe = qe1;
				foundOne = true;
			}
		}
		//check to be sure there is no sub-select clause
		if (!foundOne) {
			dcType = qe.getQLType();
		}
		//check for folder display
		if (dcType == 3) {
			//subqueries present
			for (i = 0, nb = qe.subQueryCount(); i < nb; i++) {

				DKQSubExpr subQuery = qe.getSubQuery(i);
				beEntName = subQuery.getEntityName();
				edf = (DKEntityDefFed) _dsDefFed.getEntity(beEntName);
				if (edf == null) {
					throw new DKUsageError(DKMessage.getMessage(470) + beEntName, 470);
				}
				entityType = edf.getType();

				if (entityType == 5) {

					String schema = "";
					if (edf.listSchemaMappingNames().length == 0) {
						// A folder entity with no schema mapping names switches off back-end
						// querying for the whole call, even when its own query term is invalid.
						// The flag is never set back for later subqueries.
						doQueryBe = false;
					}
					boolean validqe = validQE(subQuery.getQueryTerm());
					if (validqe) {
						schema = schemaName();
						sql.append(" SELECT A.FedFolderID, A.DKFolder_name, A.security ");
						String[] fList = subQuery.getDisplayList();

						if (fList != null) {
							fl = fList.length;
						}
						entityid = edf.getId();
						//check for attribute selection, if none, select all attributes

						if (fl == 0) {
							for (dkIterator it = edf.listAttrs().createIterator(); it.more();) {
								sql.append(", B.").append(makeSQLName(((DKAttrDefFed) it.next()).getName()));
							}
						} else {
							for (int m = 0; m < fl; m++) {
								sql.append(", B.").append(makeSQLName(fList[m]));
							} //for m
						} //else
						sql.append(" FROM ").append(schema).append(".FAFedFolder A, ").append(schema).append(".FA_").append(makeSQLName(beEntName)).append(" B ");
						sql.append("WHERE A.FedFolderId = B.FedFolderId ");
						sql.append("AND A.FedEntityId = ").append(entityid);
						// The parentheses produce "and ((A.security = 0 OR A.userid = 'u') and
						// <term>)", so the term narrows rows by access and is not OR-ed with the
						// access test.
						sql.append(" and ((A.security = 0");
						// The user name goes inside a quoted literal, so embedded quotes are
						// doubled first.
						sql.append(" OR A.userid = '").append(quoteSQLLiteral(this.userName())).append("')");
						String subSQL = buildSQL(subQuery.getQueryTerm());
						if (subSQL.equals("")) {
							sql.append(")");
						} else {
							sql.append(" and ").append(subSQL).append(")");
						}

						if (_loggerDebug) {
							_logger.debug("DKDatastoreFed::execute - Fed Folder query " + sql.toString() + this);
						}
						folderRsCursor = (DKResultSetCursorFolderFed) this.getFolderRSC((DKQExpr) qe, sql.toString());
					} else {
						if (_loggerDebug) {
							_logger.debug("DKDatastoreFed::execute - Fed Folder empty RSC created " + this);
						}
						folderRsCursor = (DKResultSetCursorFolderFed) this.getFolderRSC();
					}
					// Folder cursors that are invalid or already at their end are not merged.
					if (folderRsCursor.isValid() && (! folderRsCursor.isEnd())) {
						rsCursor.addRSCursor(folderRsCursor);
					}

				}
			}
		}

		DKCQExpr[] cqArray = null;
		//count of sucessful creation of threads
		int threads = 0;
		//pool of processor threads
		PQueryThreadFed[] threadPool = null;
		//thread monitor
		PQueryMonitorFed watchDog = null;
		//onError action for back-end failures
		short maxOnError = 0;

		if (doQueryBe) {
			cqArray = _generateBackEndQueries(cqExpr);
			// With no back-end queries, the cursor is returned holding at most the folder results.
			if ((cqArray == null) || (cqArray.length == 0)) {
				return rsCursor;
			}
			int nc = cqArray.length;
			String cpd = "";
			String[] nameList = new String[nc];
			dkDatastore[] bedsList = new dkDatastore[nc];

			String beDsType = "";
			String searchTemplateName = cqExpr.getSearchTemplateName();
			// The search template name must not be null; an empty name means no server is
			// excluded.
			boolean hasSearchTemplate = !searchTemplateName.equals("") ? true : false;
			//monitor for number of processors that are excluded via templates
			int excluded = 0;
			boolean excludeThisDs = false;
			//user id used to connect to the back end
			String beUserName = "";
			dkDatastore be_ds = null;

			// Worker slots are numbered from 1, so the array has nc+1 entries and slot 0 stays
			// empty; back end i runs in slot i+1, the same id the monitor hands back from get().
			threadPool = new PQueryThreadFed[nc+1];
			watchDog = new PQueryMonitorFed(nc);

			// Admin and user management objects are fetched lazily and kept for later calls.
			if (dsAdmin == null) {
				dsAdmin = (DKDatastoreAdminFed) _dsDefFed.datastoreAdmin();
				userMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
			} else if (userMgmt == null) {
				userMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
			}

			// The user-mapping check runs once per instance. Prompting is needed whenever user
			// mapping is disabled.
			if (promptCheck == false) {
				alwaysPrompt = !userMgmt.isUserMappingEnabled();
				promptCheck = true;
			}

			//errormode used for back-ends
			maxOnError = ((Short) this.getOption(300)).shortValue();

			//send a query to each back end
			for (i = 0; i < nc; i++) {

				boolean nativeConnect = false;

				//set DS defs from bes query expression
				beDsType = cqArray[i].getDatastoreType();
				dsName = cqArray[i].getDatastoreName();
				nameList[i] = beDsType + dsName;

				map = cqArray[i].getMappingNames();
				int[] typeList = cqArray[i].getMappingTypes();
				int mapnull = map.length;

				//check to see if we are skipping this server -
				excludeThisDs = false;
				if (hasSearchTemplate) {

					if (isServerExcluded(dsName, searchTemplateName)) {
						excludeThisDs = true;
					}
				}

				if (excludeThisDs) {
					excluded++;
					// An excluded server keeps a null slot and gets neither a connection nor a
					// thread.
					bedsList[i] = null;
				}
				//for all those that weren't excluded, do the following
				else {

					//get connection from pool if available, otherwise create a connection
					be_ds = _allocateDatastore(beDsType, dsName);
					bedsList[i] = (dkDatastore) be_ds;

					//check newly allocated Server is connected or not.
					if (!be_ds.isConnected()) {
						//1. Check if it is supposed to prompt
						if (alwaysPrompt) {
							//verify exisance of user-id
							DKUserMapDataFed tmpUserData = (DKUserMapDataFed) _tempNativeUserids.get(dsName);
							// In prompt mode, a native user id must already be stored for this
							// server. Otherwise the caller gets a logon prompt exception that
							// names the server.
							if (tmpUserData == null) {
								throw (new DKLogonPromptException(DKMessageFed.getMessage(2672) + " : " + dsName, 483, dsName, 0, dsName, _user_name));
							}
							//create user ID string and password strings
							beUserName = tmpUserData.getMapUserName();
							String pw = tmpUserData.getMapPassword();
							//go get the connect string
							cpd = (String) _lookUpConnectString(dsName);
							if (cpd == null) {
								cpd = "";
							}
							be_ds = _requestConnection(dsName, beUserName, pw, cpd);
							bedsList[i] = (dkDatastore) be_ds;
							// A thread is started only if _requestConnection returned a datastore
							// that is connected.
							nativeConnect = (be_ds != null) && (be_ds.isConnected()) ? true : false;
						}
						//don't need to prompt
						else {
							try {
								//use the federated user id and password unless a native mapping exists
								beUserName = _user_name;
								String pw = _memorizedPw;
								DKUserMapDataFed tmpUserData = (DKUserMapDataFed) _getNativeUserData(dsName);
								if (tmpUserData != null) {
									beUserName = tmpUserData.getMapUserName();
									pw = tmpUserData.getMapPassword();
								}

								//go get the connect string
								cpd = (String) _lookUpConnectString(dsName);
								if (cpd == null) {
									cpd = "";
								}
								if (_loggerDebug) {
									_logger.debug("DKDatastoreFed::execute(DKCQExpr) - Before BE connect()  dsname: " + dsName + " beUID: " + beUserName + " beConnStr: " + cpd + " beds: " + be_ds + " userMap: " + tmpUserData + " " + this);
								}

								be_ds.connect(dsName, beUserName, pw, cpd);

								if (_loggerDebug) {
									_logger.debug("DKDatastoreFed::execute(DKCQExpr) - After BE connect()  dsname: " + dsName + " beds: " + be_ds + " " + this);
								}

								nativeConnect = true;
								_registerAllMappingsForServer(be_ds);
							}
							catch (DKLogonFailure lfex) {
								System.out.println(" *** connection failure, to = " + dsName + ", UserName = " + beUserName + "; --> continuing ");

								if (maxOnError == 8 || maxOnError == 32) {

									// The allocated list and the current index are handed back to
									// the pool before the exception propagates.
									returnDsArrayToPool(bedsList, i);
									String em = lfex.getMessage();
									// The server and user tag is appended only once. For example,
									// "Logon failed" becomes "Logon failed[SERVER=DS1:USERID=u1]",
									// and a message that already contains "[SERVER=" is left as
									// is.
									if (em.indexOf("[SERVER=") < 0) {
										em = em + "[SERVER=" + dsName + ":USERID=" + beUserName + "]";
									}
									throw new DKLogonFailure(em, lfex.getErrorId(), dsName, lfex.errorCode(), dsName, beUserName);
								}
								else {
									String em = " *** excluded server = " + dsName;
									DKLogAccessor.getInstance().error(em);
								}

							} catch (DKDatastoreAccessError exx) {
								System.out.println(" *** connection failure, to = " + dsName + ", UserName = " + beUserName + "; --> continuing ");

								if (maxOnError == 8 || maxOnError == 32) {

									returnDsArrayToPool(bedsList, i);
									String em = exx.getMessage();
									if (em.indexOf("[SERVER=") < 0) {
										em = em + "[SERVER=" + dsName + ":USERID=" + beUserName + "]";
									}
									throw new DKServerNotAvailable(em, exx.getErrorId(), dsName, exx.errorCode(), dsName);
								}
								else {
									String em = " *** excluded server = " + dsName;
									DKLogAccessor.getInstance().error(em);
								}

							} catch (DKException ex) {

								if (maxOnError != 16) {

									returnDsArrayToPool(bedsList, i);
									String em = ex.getMessage();
									if (em.indexOf("[SERVER=") < 0) {
										em = em + "[SERVER=" + dsName + ":USERID=" + beUserName + "]";
									}
									throw new DKException(em, ex.getErrorId(), dsName, ex.errorCode());
								}
								else {
									String em = " *** excluded server = " + dsName;
									DKLogAccessor.getInstance().error(em);
								}
							} catch (Exception e) {
								System.out.println(" *** connection failure, to = " + dsName + ", UserName = " + beUserName + "; --> continuing ");

								if (maxOnError != 16) {
									returnDsArrayToPool(bedsList, i);
									String em = e.getMessage();
									if (em.indexOf("[SERVER=") < 0) {
										em = em + "[SERVER=" + dsName + ":USERID=" + beUserName + "]";
									}
									throw new Exception(em);
								}
								else {
									String em = PDKLogUtil.format_msg_exception(e);
									DKLogAccessor.getInstance().error(em);
									em = " *** excluded server = " + dsName;
									DKLogAccessor.getInstance().error(em);
								}
							}

						} //connect and register schema mapping of incoming native ID
						//assume connect
					} else {
						nativeConnect = true;
					}

					//set mapping
					boolean newMapping = false;
					//get back-end specific schema map table

					java.util.Hashtable beSMapTable = (java.util.Hashtable) _beSMap.get(dsName);
					if (beSMapTable == null) {
						beSMapTable = new java.util.Hashtable();
					}

					for (j = 0; j < mapnull; j++) {
						dkSchemaMapping sMap = null;

						//mappings of type 1 are not registered
						int tempType = typeList[j];
						if (tempType == 1) {

							continue;
						}
						//get the mapping for the this mapped entity
						sMap = be_ds.getMapping(map[j]);
						if (sMap == null) {
							sMap = (dkSchemaMapping) beSMapTable.get(map[j]);

							if (sMap == null) {
								StringTokenizer st = new StringTokenizer(map[j], String.valueOf(';'));
								String mES = st.hasMoreTokens() ? st.nextToken() : "";
								String mS = st.hasMoreTokens() ? st.nextToken() : "";
								String mE = st.hasMoreTokens() ? st.nextToken() : "";

								if (mES.equals("") || mS.equals("") || mE.equals("")) {
									throw (new DKUsageError(DKMessage.getMessage(467) + map[j], 467));
								}
								//create a new mapping
								sMap = new DKSchemaMappingFed((dkDatastore) this);
								sMap.setMappedEntityName(mES);
								sMap.setServerName(mS);
								sMap.setEntityName(mE);
								sMap.setMappedEntityType((short) typeList[j]);

								// When caching is on, the cache builds the mapping and replaces
								// the object just set up, then stores it in the per-server table.
								// Without caching, the new mapping loads itself through
								// retrieve().
								if (isCached()) {
									sMap = this._schemaCach.createSchemaMapping(mS, mES, mE);
									beSMapTable.put(map[j], sMap);
								} else {
									sMap.retrieve();
								}
								newMapping = true;
							}
							be_ds.registerMapping(new DKNVPair("SCHEMA", sMap));
						} //end if
						// Association mappings are registered only for type-2 mappings in a
						// back-end query of QL type 1, and only when the mapping's own mapped
						// entity type is also 2. Their key uses the same three-part ';' form.
						if ((typeList[j] == 2) && (cqArray[i].getQLType() == 1)) {
							//check for second (assoc) mappings
							String amE = "";
							String amES = "";
							String amS = "";
							String assocMS = "";
							int amt = sMap.getMappedEntityType();
							if (amt == 2) {
								//get container name
								amES = sMap.getAssocMappedEntityName();
								amS = sMap.getAssocServerName();
								amE = sMap.getAssocEntityName();
								assocMS = amES + String.valueOf(';') + amS + String.valueOf(';') + amE;

								if (be_ds.getMapping(assocMS) == null) {

									dkSchemaMapping asMap = (dkSchemaMapping) beSMapTable.get(assocMS);
									//build it and register it
									if (asMap == null) {
										asMap = new DKSchemaMappingFed((dkDatastore) this);
										asMap.setMappedEntityName(amES);
										asMap.setServerName(amS);
										asMap.setEntityName(amE);
										if (isCached()) {
											asMap = this._schemaCach.createSchemaMapping(amS, amES, amE);
											beSMapTable.put(assocMS, asMap);
										} else {
											asMap.retrieve();
										}
									}
									//otherwise use pre-built mapping
									be_ds.registerMapping(new DKNVPair("SCHEMA", asMap));
									newMapping = true;

								}
							} //end if assoc mapping
						} //end relational outflow support
					} //end for each mapping
					if (isCached()) {
						if (newMapping) {
							synchronized (_beSMap) {
								//refresh the mapping for this ds
								_beSMap.put(dsName, beSMapTable);
							}
						}
					}

					if (nativeConnect) {
						try {

							if (_loggerDebug) {
								logCQExpr("Backend DKCQExpr ", cqArray[i]);
							}

							//run the back-end query in its own thread
							threadPool[i + 1] = new PQueryThreadFed(i + 1, be_ds, cqArray[i], null, watchDog);
							threadPool[i + 1].setDaemon(true);
							threadPool[i + 1].start();
							threads++;

						} catch (Exception ex) {
							// A worker that fails to start is marked with status 2 and queued to
							// the monitor, so its slot still shows up as finished.
							threadPool[i + 1].stop();
							watchDog.setQueryStatus(i + 1, 2);
							watchDog.put(i + 1);
							if (maxOnError == 8 || maxOnError == 32) {
								String em = ex.getMessage();
								if (em.indexOf("[SERVER=") < 0) {
									em = em + "[SERVER=" + dsName + ":USERID=" + beUserName + "]";
								}
								throw new DKDatastoreAccessError(em, 484, dsName, 0);
							} else {
								String em = PDKLogUtil.format_msg_exception(ex);
								DKLogAccessor.getInstance().error(em);
								//log the error and roll on
							}
						}
					}

				} //end else excluded handling

			}
		}
		DKException except = null;
		// At most one dequeue per started thread. A non-positive id from the monitor ends
		// collection early.
		for (i = 0; i < threads; i++) {

			if ((j = watchDog.get()) > 0) {

				int sts = watchDog.getQueryStatus(j);
				// Only status 4 leads to a merged cursor. Every other status goes through error
				// handling.
				if (sts != 4) {

					//get the trap from request array
					except = (DKException) threadPool[j].getException();

					if (except != null) {

						dkDatastore clientDs = threadPool[j].getDatastore();
						String dsn = clientDs.datastoreName();
						String uid = clientDs.userName();

						// Error 478 only frees that worker's cursor and datastore, then collection
						// continues.
						if (except.getErrorId() == 478) {

							//free the resources related to this aborted subquery
							dkResultSetCursor rsc = threadPool[j].resultSetCursor();
							if (rsc != null) {
								rsc.destroy();
								rsc = null;
							}
							//just clean up the datastore
							this.returnDsToPool(threadPool[j].getDatastore());
						} else {

							if (maxOnError == 8 || maxOnError == 32) {

								try {
									if (_loggerDebug) {
										_logger.debug("DKDatastoreFed::execute(DKCQExpr) Before BE ds.disconnect() " + clientDs + " " + this);
									}
									clientDs.disconnect();
									if (_loggerDebug) {
										_logger.debug("DKDatastoreFed::execute(DKCQExpr) After BE ds.disconnect() " + clientDs + " " + this);
									}
								} catch (Exception exx) {
									String em = PDKLogUtil.format_msg_exception(exx);
									DKLogAccessor.getInstance().error(em);
									DKLogAccessor.getInstance().error(" ... continuing");
								}
								try {
									if (_loggerDebug) {
										_logger.debug("DKDatastoreFed::execute(DKCQExpr) Before BE ds.destroy() " + clientDs + " " + this);
									}
									clientDs.destroy();
									if (_loggerDebug) {
										_logger.debug("DKDatastoreFed::execute(DKCQExpr) After BE ds.destroy() " + clientDs + " " + this);
									}
								} catch (Exception exx) {
									String em = PDKLogUtil.format_msg_exception(exx);
									DKLogAccessor.getInstance().error(em);
									DKLogAccessor.getInstance().error(" ... continuing");
								}

								//shut down all sub-threads & free cursors, if any
								for (j = threads; --j >= 0;) {
									if (threadPool[j + 1].isAlive()) {
										threadPool[j + 1].join();
									}

									dkResultSetCursor rsc = threadPool[j + 1].resultSetCursor();
									if (rsc != null) {
										rsc.destroy();
										rsc = null;
									}
									//clean up the datastore
									this.returnDsToPool(threadPool[j + 1].getDatastore());
								}
								rsCursor.done();
								//free any db resource
								rsCursor.destroy();
								rsCursor = null;

								String em;
								// The tagged message is only logged. The original exception is
								// rethrown unchanged.
								String tempmsg = except.getMessage();
								if (tempmsg != null && tempmsg.indexOf("[SERVER=") < 0) {
									em = tempmsg + "[SERVER=" + dsn + ":USERID=" + uid + "]";
								} else {
									em = "[SERVER=" + dsn + ":USERID=" + uid + "]";
								}

								DKLogAccessor.getInstance().error("DKDatastoreFed::execute(DKCQExpr) After BE error found: " + em + " " + this);
								throw except;
							}

						} //end wrap exception up for return on DSA error

					} //fi on exception thrown from processor
					else {

						//no exception reported: free the cursor and the datastore
						dkResultSetCursor worker = null;

						worker = threadPool[j].resultSetCursor();
						if (worker != null) {
							worker.destroy();
							worker = null;
						}

						this.returnDsToPool(threadPool[j].getDatastore());
					} //end else exceptions
				} //end if query not idle
				else {

					dkDatastore worker = null;
					dkResultSetCursor rsc = threadPool[j].resultSetCursor();
					if (rsc != null) {
						worker = threadPool[j].getDatastore();
						String key = worker.datastoreType() + worker.datastoreName();
						if (_loggerDebug) {
							_logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc to be added to Fed RSC if valid " + rsc + " dsType,dsName: " + key + " BeDS: " + worker + " " + this);
						}
						// Only valid cursors with rows are merged. Their datastore is recorded
						// under type+name so it stays out of the free pool while the federated
						// cursor uses it. Every other datastore goes straight back to the free
						// pool.
						if (rsc.isValid() && (! rsc.isEnd())) {
							rsCursor.addRSCursor(rsc);
							if (_loggerDebug) {
								_logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to Fed RSC and InUse Pool: " + rsc + " dsType,dsName: " + key + " BeDS: " + worker + " " + this);
							}

							Vector datastores = (Vector) btVector.get(key);
							if (datastores == null) {
								datastores = new Vector();
							}
							datastores.add(worker);
							btVector.put(key, datastores);
						} else {
							if (_loggerDebug) {
								_logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to freePool since invalid: " + rsc + " dsType,dsName: " + key + " BeDS: " + worker + " " + this);
							}
							rsc.destroy();
							rsc = null;
							putDSToFreePool(_dsConnection, key, worker);
						}
					} else {
						worker = threadPool[j].getDatastore();
						String key = worker.datastoreType() + worker.datastoreName();
						if (_loggerDebug) {
							_logger.debug("DKDatastoreFed::execute(DKCQExpr) BE rsc added to freePool since cursor is null: " + rsc + " dsType,dsName: " + key + " BeDS: " + worker + " " + this);
						}
						putDSToFreePool(_dsConnection, key, worker);
					}
				} //end else for completed threads
			} //end if for successful dequeue from thread manager
			else {
				break;
			}
		} //for each thread completed

		//add only if cursor table is not empty
		if (btVector != null && btVector.size() > 0) {
			if (_loggerDebug) {
				_logger.debug("DKDatastoreFed::execute(DKCQExpr) Fed cursor to cursor table with be ds - cursorName : " + cursorID + " " + this);
			}
			// Maps the federated cursor name to the back-end datastores its sub-cursors still
			// need. It is stored only when at least one back-end cursor was merged.
			_cursorDsTable.put(cursorID, btVector);
		}

		Hashtable cp = new Hashtable();

		//force done
		rsCursor.done();
		// Native user ids supplied for prompting serve this call only and are dropped on normal
		// completion.
		_tempNativeUserids.clear();
		if (_loggerEntryExit) {
			_logger.trace_entry_exit("Exit DKDatastoreFed::execute(DKCQExpr) " + this);
		}
		return rsCursor;
	}

	/**
	 * Doubles every single quote so the value cannot end a SQL string literal early, e.g. ab'c
	 * becomes ab''c. A null value returns null, and an empty value returns an empty string.
	 */
	private static String quoteSQLLiteral(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length() + 8);
		for (int k = 0; k < value.length(); k++) {
			char c = value.charAt(k);
			if (c == '\'') {
				sb.append('\'');
			}
			sb.append(c);
		}
		return sb.toString();
	}

}
