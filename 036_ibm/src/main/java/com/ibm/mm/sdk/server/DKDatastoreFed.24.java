package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import java.io.Serializable;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class DKDatastoreFed extends dkAbstractDatastore
	implements DKConstantFed, DKConstant, DKMessageIdFed, DKMessageId,
	dkFederation, Serializable {
	
	private void _clearConnectionPool() {
		dkDatastore		ds = null;
		Vector			svrConnections = null;
		Vector			svrList = null;
		int			dsCnt = 0;
		Enumeration		svrs = _dsConnection.elements();

		while (svrs.hasMoreElements()) {
			svrConnections = (Vector)svrs.nextElement();
			svrList = svrConnections;
			if (svrConnections != null) {
				dsCnt = svrList.size();
				while (--dsCnt >= 0) {
					ds = (dkDatastore)svrList.elementAt(dsCnt);
					try {
						if (ds.isConnected()) {
							if (_loggerDebug) {
								try {
									_logger.debug("DKDatastoreFed::_clearConnPool() serverPool Before BE ds.disconnect() " + ds + " dsName: " + ds.datastoreName() + " dsType: " + ds.datastoreType() + " " + this);
								}
								catch (Exception ex1) {
								}
							}
							ds.disconnect();
							if (_loggerDebug) {
								_logger.debug("DKDatastoreFed::_clearConnPool() serverPool After BE ds.disconnect() " + ds + " " + this);
							}
						}
						if (_loggerDebug) {
							_logger.debug("DKDatastoreFed::_clearConnPool() serverPool Before BE ds.destroy() " + ds + " " + this);
						}
						ds.destroy();
						if (_loggerDebug) {
							_logger.debug("DKDatastoreFed::_clearConnPool() serverPool After BE ds.destroy() " + ds + " " + this);
						}
					}
					catch (Exception exi) {
					}
					ds = null;
				} // end inner while
				svrList.removeAllElements();
				svrList = null;
			}
		} // end outer while
		_dsConnection.clear();
		svrConnections = null;

		svrs = _cursorDsTable.elements();
		Hashtable	cursDs = null;
		Enumeration	elems = null;

		while (svrs.hasMoreElements()) {
			cursDs = (Hashtable)svrs.nextElement();
			if (cursDs == null) {
				continue;
			}
			elems = cursDs.elements();
			while (elems.hasMoreElements()) {
				svrConnections = (Vector)elems.nextElement();
				svrList = svrConnections;
				dsCnt = 0;
				if (svrConnections != null) {
					dsCnt = svrList.size();					
					while (--dsCnt >= 0) {
						ds = (dkDatastore)svrList.elementAt(dsCnt);
						if (ds == null) {
							continue;
						}
						try {
							if (ds.isConnected()) {
								if (_loggerDebug) {
									try {
										_logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse Before BE ds.disconnect() " + ds + " dsName: " + ds.datastoreName() + " dsType: " + ds.datastoreType() + " " + this);
									}
									catch (Exception exd) {
									}
								}
								ds.disconnect();
								if (_loggerDebug) {
									_logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse After BE ds.disconnect() " + ds + " " + this);
								}
							}
							if (_loggerDebug) {
								_logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse Before BE ds.destroy() " + ds+ " " + this);
							}
							ds.destroy();
							if (_loggerDebug) {
								_logger.debug("DKDatastoreFed::_clearConnPool() dsConnInUse After BE ds.destroy() " + ds+ " " + this);
							}
						}
						catch (Exception exd) {
						}
						ds = null;
					}
				}
			}
			cursDs.clear();
			cursDs = null;
			elems = null;
		} // end outer while
		_cursorDsTable.clear();
	}

	/**
	 * Load information about servers into memory table _svrTable.
	 */
	private void _loadServerTable()
		throws Exception {

		if (dsAdmin == null) {
			dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
		}
		String[] svrs = dsAdmin.listServerNames();

		_svrTable.clear();

		int		l = svrs.length;
		for (int i=0; i<l; i++) {
			DKServerMapDefFed	server = dsAdmin.getServer(svrs[i]);
			_svrTable.put(server.getName(),server);
		}
	}

	private String _lookUpServerType(String serverName)
		throws Exception {

		if (serverName == null) {
			return("");
		}
		DKServerMapDefFed	ds = null;
		if (isCached()) {
			ds = (DKServerMapDefFed)_svrTable.get(serverName);
		}
		if (ds == null) {
			_loadServerTable();
			ds = (DKServerMapDefFed)_svrTable.get(serverName);
			if (ds == null) {
				return("");
			}
		}
		return(ds.getServerType());
	}

	private String _lookUpConnectString(String serverName)
		throws Exception {

		return(_lookUpConString(serverName, 0));
	}

	private String _lookUpConfigString(String serverName)
		throws Exception {

		return(_lookUpConString(serverName, 1));
	}

	private String _lookUpConString(String serverName, int iRequested)
		throws Exception {

		if (serverName == null) {
			return("");
		}

		DKServerMapDefFed	ds = (DKServerMapDefFed)_svrTable.get(serverName);
		if (ds == null) {
			_loadServerTable();
			ds = (DKServerMapDefFed)_svrTable.get(serverName);
			if (ds == null) {
				return("");
			}
		}
		String		conString = "";
		if (iRequested == 0) {
			conString = ds.getConnectString();
		}
		else {
			conString = ds.getInitializationString();
		}
		return(conString);
	}

	void	clearUserMapping()
		throws DKException, Exception {

		if (_nativeUserids.size() > 0) {
			_nativeUserids.clear();
		}
	}

	/**
	 * Load information about server users into memory table _nativeUserids.
	 */
	private void _loadNativeUserids()
		throws DKException, Exception {

		if (dsAdmin == null) {
			dsAdmin = (DKDatastoreAdminFed)_dsDefFed.datastoreAdmin();
			userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
		}
		else {
			if (userMgmt == null) {
				userMgmt = (DKUserMgmtFed)dsAdmin.userManagement();
			}
		}
		if (_nativeUserids.size() > 0) {
			_nativeUserids.clear();
		}

		dkIterator  iter = userMgmt.listMapUsers().createIterator();
		DKUserMapDataFed	userIds = null;
		while (iter.more()) {
			userIds = (DKUserMapDataFed)iter.next();

			_nativeUserids.put(userIds.getMapServerName(), userIds);
			userIds = null;
		}
		iter = null;
		userIds = null;
	}

		private DKUserMapDataFed   _getNativeUserData(String serverName)
		throws DKException, Exception {

		if (serverName == null) {
			return(null);
		}
		if (serverName.equals("")) {
			return(null);
		}

		if (_nativeUserids.size() == 0) {
			_loadNativeUserids();
		}

		DKUserMapDataFed	userIds = (DKUserMapDataFed)_nativeUserids.get(serverName);
		if (userIds == null) {
			_loadNativeUserids();

			userIds = (DKUserMapDataFed)_nativeUserids.get(serverName);
		}
		return(userIds);
	}

	private void _getINIFileName()
		throws DKException {

		String	os = null;
		boolean	bStatus = false;

		return;
	}

	private void logCQExpr(String pre, DKCQExpr expr)
		throws DKException {

		String[]	mappingNames = null;
		int[]		mappingTypes = null;
		String[]	entityNames = null;

		DKQExpr		dkqexpr = null;
		if (expr != null) {
			if (_loggerDebug) {
				_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) " + pre + " - dsName: " + expr.getDatastoreName() + "  dsType: " + expr.getDatastoreType() + " qlType: " + expr.getQLType() + " srchTemplateName: " + expr.getSearchTemplateName() + " " + this);
				mappingNames = expr.getMappingNames();
				if (mappingNames != null) {
					_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of mappingNames: " + mappingNames.length + " " + this);
					for (int i = 0; i < mappingNames.length; i++) {
						_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) mappingName: " + mappingNames[i] + " " + this);
					}
				}

				mappingTypes = expr.getMappingTypes();
				if (mappingTypes != null) {
					_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of mappingTypes: " + mappingTypes.length + " " + this);
					for (int i = 0; i < mappingTypes.length; i++) {
						_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) mappingType: " + mappingTypes[i] + " " + this);
					}
				}

				entityNames = expr.getEntityNames();
				if (entityNames != null) {
					_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of entityNames: " + entityNames.length + " " + this);
					for (int i = 0; i < entityNames.length; i++) {
						_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) entityName: " + entityNames[i] + " " + this);
					}
				}
			}

			dkqexpr = expr.getQueryExpr();
			logQExpr(dkqexpr);
		}
	}

	private void logQExpr(DKQExpr expr)
		throws DKException {

		int				i = 0;
		int				size = 0;
		DKNVPair[]		ol = null;
		DKNVPair[]		pl = null;
		DKQSubExpr		iSubExpr = null;

		if (expr != null) {
			if (_loggerDebug) {

				_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) dsName: " + expr.getDatastoreName() + "  dsType: " + expr.getDatastoreType() + " qlType: " + expr.getQLType() + " assocMapping: " + expr.getAssociatedMapping() + " assocEntityName: " + expr.getAssociatedEntityName() + " " + this);

				ol = expr.getOptionList();
				if (ol != null) {
					_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of optionList: " + ol.length + " " + this);
					for (int j = 0; j < ol.length; j++) {
						_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) option Name: " + ol[j].getName() + " option Value: " + ol[j].getValue() + " " + this);
					}
				}

				pl = expr.getParameterList();
				if (pl != null) {
					_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of parmList: " + pl.length + " " + this);
					for (int j = 0; j < pl.length; j++) {
						_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) parm Name: " + pl[j].getName() + " parm Value: " + pl[j].getValue() + " " + this);
					}
				}

				size = expr.subQueryCount();
				_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of subQueries: " + size + " " + this);
				for (i = 0; i < size; i++) {
					iSubExpr = expr.getSubQuery(i);
					logQSubExpr(iSubExpr);
				}
			}
		}
	}

	private void logQSubExpr(DKQSubExpr subExpr)
		throws DKException {

		int			i = 0;
		int			j = 0;
		String[]		dl = null;
        DKNVPair[]	ol = null;
        DKNVPair[]	pl = null;
        DKQTerm		subTerm = null;

        if (subExpr != null) {
			if (_loggerDebug) {
				_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) entityName: " + subExpr.getEntityName() + "  getAssocEntityName: " + subExpr.getAssociatedEntityName() + " mappingName: " + subExpr.getMappingName() + " mappingType: " + subExpr.getMappingType() + " " + this);

	            dl = subExpr.getDisplayList();
                if (dl != null) {
                    _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of displayList: " + dl.length + " " + this);
                    for (int k=0; k < dl.length; k++) {
                    	_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) displayList Item: " + dl[k] + " " + this);
                    }
                }

                ol = subExpr.getOptionList();
                if (ol != null) {
                    _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of optionList: " + ol.length + " " + this);
                    for (int k=0; k < ol.length; k++) {
                    	_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) option Name: " + ol[k].getName() + " option Value: " + ol[k].getValue() + " " + this);
                    }
                }

                pl = subExpr.getParameterList();
                if (pl != null) {
                    _logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of parmList: " + pl.length + " " + this);
                    for (int k=0; k < pl.length; k++) {
                    	_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) parm Name: " + pl[k].getName() + " parm Value: " + pl[k].getValue() + " " + this);
                    }
                }

                subTerm = subExpr.getQueryTerm();
                logQTerm(subTerm);
            }
        }
	}

	private void logQTerm(DKQTerm subTerm)
		throws DKException {

		DKQTerm	left = null;
		DKQTerm	right = null;
		DKNVPair[]	qlOpts = null;
		short		op = -1;

		if (subTerm != null) {
			if (_loggerDebug) {
				left = subTerm.getLeft();
				right = subTerm.getRight();
				op = subTerm.getOpCode();
	            if (subTerm.isLeaf()) {
					_logger.debug("DKDatastoreFed::logQTerm(DKQTerm) DKQTerm : " + subTerm.toString() + " : MultiValues: " + subTerm.hasMultiValues() + " " + this);
					qlOpts = subTerm.getOptions();
					if (qlOpts != null) {
						_logger.debug("DKDatastoreFed::logQTerm(DKQTerm) number of optionList: " + qlOpts.length + " " + this);
						for (int k=0; k < qlOpts.length; k++) {
							_logger.debug("DKDatastoreFed::logQTerm(DKQTerm) option Name: " + qlOpts[k].getName() + " option Value: " + qlOpts[k].getValue() + " " + this);
						}
					}

				}
				else {
					if (left != null) {
						logQTerm(left);
					}
                    _logger.debug("DKDatastoreFed::logQTerm(DKQTerm) DKQTerm op Code: " + op + " " + this);
					if (right != null) {
						logQTerm(right);
					}
				}
			}
		}
	}

	public Connection getConnection()
		throws DKException, Exception {

		return(((PDSImpFed)_fedImp).getConnection());
	}

	public void returnConnection(boolean doit)
		throws DKException, Exception {

		((PDSImpFed)_fedImp).returnConnection(doit);
	}


	private	boolean	validQE(DKQTerm expr) {

		short	opCode = -1;
		boolean	valid = true;

		DKQTerm		left = null;
		DKQTerm		right = null;

		if (expr != null) {
			opCode = expr.getOpCode();
			left = expr.getLeft();
			right = expr.getRight();
			if (left != null) {
				valid = validQE(left);
			}
			if (valid) {
				if (right != null) {
					valid = validQE(right);
				}
				if (valid) {
					// op codes 16 and 17 make the term invalid
					if (opCode == 16) {
						valid = false;
					}
					else if (opCode == 17) {
						valid = false;
					}
				}
			}
		}
		else {
			valid = false;
		}
		return(valid);
	}

	private String buildSQL(DKQTerm expr) {

		StringBuffer	sql = new StringBuffer();

		DKQTerm		left = null;
		DKQTerm		right = null;
		short		opCode = -1;
		String[]	values = null;
		int			i = 0;
		String		name = "";
		String		val = null;
		String		s = "";

		if (expr == null) {
			return("");
		}
		String			lit = expr.getStringTerm();
		name = expr.getName();
		values = expr.getValues();
		opCode = expr.getOpCode();
		left = expr.getLeft();
		right = expr.getRight();
		// a term given as a literal string adds nothing to the SQL
		if (lit == null) {
			if (left != null) {
				sql.append('(').append(buildSQL(left)).append(')');
			}
			else {
				if (opCode != 8) {
					if (name != null) {
						sql.append("B.");
						sql.append(name);
					}
				}
			}

			if (opCode == 1 && values[0].equals("NULL")) {
				sql.append(" IS NULL ");
			}
			else if (opCode == 2 && values[0].equals("NULL")) {
					sql.append(" IS NOT NULL ");
			}
			else {
				if (opCode == 9) {
	    			sql.append(" NOT LIKE ");
				}
				else if (opCode == 12) {
	    				 sql.append(" NOT IN ");
				}
				else if (opCode == 15) {
						sql.append(" NOT BETWEEN ");
				}
				else {
					sql.append(opCode == 1 ? " = " : DKOpCode.toString(opCode));
				}

				if (right != null) {
					sql.append('(').append(buildSQL(right)).append(')');
				}
				else {
					if (opCode == 10 || opCode == 15) {
						sql.append(values[0]);
						sql.append(" AND ");
						sql.append(values[1]);
					}
					else {
						if (opCode == 11 || opCode == 12) {
							int len = values.length;
							sql.append('(');
							for (i = 0; i < len; i++) {
								if (i > 0) sql.append(',');
								sql.append(values[i]);
							}
							sql.append(')');
						}
						else {
	    					sql.append(values[0]);
						}
					}
				}
			}
		}
		return(sql.toString());
	}

	private String						_user_name = "";
	private String						_dsName = "";
	private String						_cmbroot = "";
	private String						_iniFileName = "";

	private DKDatastoreDefFed			_dsDefFed;

	private PDSImpExtFed				_fedImp;
	private PDSAdminImpFed				_fedAdm = null;
	private dkServiceMgr				_srvMgr = null;
	private PKeyStringCollection		_cursorList = new PKeyStringCollection();
	private PKeyStringCollection		_callbackList = new PKeyStringCollection();

	private Hashtable				_smap = new Hashtable();
	private Hashtable				_dsConnection = new Hashtable();
	private static Hashtable			_beSMap = new Hashtable();
	private static Hashtable			_smNames = new Hashtable();
	private PSchemaMappingCacheFed		_schemaCach = null;
	private Hashtable				_cursorDsTable = new Hashtable();
	private String					_memorizedPw = "";
	private Hashtable				_svrTable = new Hashtable();
	private Hashtable				_excludeServers = new Hashtable();
	private PKeyStringCollection		_extensionList = new PKeyStringCollection();
	private String					_configuration = "";
	private boolean					_destroy = false;
	private Hashtable				_nativeUserids = new Hashtable();
	private Hashtable				_tempNativeUserids = new Hashtable();
	private boolean					_chkDBPoolIni = true;
	private String					_strServersURL="";
	private String					_strServersFile="";
	private String					_strFedEnvURL="";
	private String					_strFedEnvFile="";
	private boolean					_fLDAPEnabled=false;
	private boolean					_fLDAPDataSourcesEnabled=false;
	private String					_strLDAPType="";
	private String					_org = "";
	private int					_RSCCnt = 0;
	private int					_CallbkCnt = 0;
	boolean alwaysPrompt = true;
	private boolean					_serverAuth = true;
	DKDatastoreAdminFed	dsAdmin = null;
	DKUserMgmtFed		userMgmt = null;
	boolean                                  promptCheck = false;
	private boolean					_requestMulConn = false;
	private boolean					_queryOnly = false;
	
	private static dkLog		_logger = DKLogAccessor.getInstance();
	private boolean			_loggerDebug = false;
	private boolean			_loggerEntryExit = false;
}
