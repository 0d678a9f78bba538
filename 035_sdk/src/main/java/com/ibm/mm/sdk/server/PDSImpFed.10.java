package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPredefinedValues;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchEngineInfoFed;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class PDSImpFed implements PDSImpExtFed, DKConstantFed,DKMessageIdFed
{
	private boolean _loggerDebug = false;

	private dkDatastore _dsJDBC = null;     // the actual connection to db
	private PConnectHandleICM _fedHandle = null;
	private String _schemaName = "";
	private String _poolUID = "";
	private String _poolPWD = "";
	private boolean _jdbcAutoCommit = false;
	private String _poolType = "";
	private boolean _poolDefined = false;
	private DKPoolManagerJDBC _poolMgr = null;
	private boolean _dbconnected = false;   // use to track connection from pool
	private Connection _poolCon = null;
	private short _usageCount = 0;
	private String _pool_dsName = "";

	private PEnDeCrypt enDecrypt = null;

	/**
	 * Returns the id of the text field with this name in the template, or 0 when there is none.
	 */
	private int _checkTextCritName (int templateId, String name) throws DKException,Exception
	{
		name = PSysAdminUtilFed.mq(name); 

		String sql = "select fieldid from FATEXTFIELD where templateid = " + templateId + 
			" and namenlsid in (select nlsid from fanlsword where type = " + 6 + " and name = '" + name + "') ";


		int fldId = 0;
		Object[] row = _retrieveRow(sql);
		if ( row != null && row[0] != null )
		{
			fldId = ( (Integer) row[0]).intValue();
		}

		return fldId;
	}

	/**
	 * Same lookup as _checkTextCritName but over parametric fields; 0 means no field has that
	 * name.
	 */
	private int _checkParmCritName (int templateId, String name) throws DKException,Exception
	{
		name = PSysAdminUtilFed.mq(name); 
		String sql = "select fieldid from faparametricfield where templateid = " + templateId + 
			" and namenlsid in (select nlsid from fanlsword where type = " + 6 + " and name = '" + name + "') ";

		int fldId = 0;
		Object[] row = _retrieveRow(sql);
		if ( row != null && row[0] != null )
			fldId = ( (Integer) row[0]).intValue();

		return fldId;
	}

	/**
	 * Returns 0 when no row matches. One row must meet all four conditions: mapped to the field,
	 * the entity name, the attribute name and the server. Only the first row read is used.
	 */
	private int _getEntityAttrId (int fldid, String entityName, String attrname, int serverId) throws DKException,Exception
	{
		entityName = PSysAdminUtilFed.mq(entityName);
		attrname = PSysAdminUtilFed.mq(attrname);

		String sql = "select entityattrid from fanativeentityattr " +
			"where entityattrid in (select entityattrid from fafedattrmap "; 
		sql += "where fattrid = " + fldid + ") ";

		sql += "and entitynlsid in (select nlsid from fanlsword where type = " + 3 + " and name = '" + entityName + "') ";
		sql += "and attrnlsid in (select nlsid from fanlsword where type = " + 4 + " and name = '" + attrname + "') ";
		sql += "and serverid = " + serverId;

		int entityAttrId = 0;
		Object[] row = _retrieveRow(sql);
		if ( row != null && row[0] != null )
			entityAttrId = ( (Integer) row[0]).intValue();

		return entityAttrId;
	}


	/**
	* adds predefined values of a criteria
	* @param templateId id of template
	* @param criteria value of the parametric criteria
	* @exception DKException 
	* @exception Exception 
	*/
	private void _addPredefinedValues(int templateId, DKSearchCriteria criteria) throws DKException,Exception
	{
		Vector retVector = null;

		int NLS_TYPE = 11;  // label for predef values

		String langCode = getLanguageCode();

		Vector predefVals = criteria.getPredefinedValuesI();
		int size = predefVals.size();
		// Nothing is read or inserted when the criteria has no predefined values.
		if ( size == 0) return;

		DKPredefinedValues dkPredefVal = null;
		String serverName = null;
		int serverId = 0;
		String entityName = null;
		String attrName = null;
		int entityAttrId = 0;

		for ( int i=0; i < size;i++)
		{
			// Retrieve all the predefined values stored in the DKPredefinedValues object
			dkPredefVal = (DKPredefinedValues) predefVals.elementAt(i);
			serverName = dkPredefVal.getServerName();
			serverId = dkPredefVal.getServerId();
			// A server id of 0 means none was set, so it is looked up by name. _retrieveServerId
			// throws error 2406 when no server has that name.
			if ( serverId == 0 )
				serverId = _retrieveServerId(serverName);

			entityName = dkPredefVal.getEntityName();
			attrName = dkPredefVal.getAttrName();
			entityAttrId = _getEntityAttrId(criteria.getAttrIntId(), entityName, attrName, serverId);
			// 0 means no native entity attribute matched the field, entity, attribute and server
			// together. The whole add stops with error 2412.
			if ( entityAttrId == 0 )
			{
				throw new DKException(DKMessageFed.getMessage(2412), 2412);	
			}

			Vector predefValPairs = dkPredefVal.getValuePairsI();
			String predefVal = "";
			String predefList = "";
			int nlsId = 0;

			int size2 = predefValPairs.size();
			for ( int j = 0; j < size2; j++)
			{
				// Retrieve the name-value pair stored in the predefined value
				DKNVPair nvPair = (DKNVPair) predefValPairs.elementAt(j);
				predefList = nvPair.getName();
				predefVal = (String) nvPair.getValue();

				predefVal = PSysAdminUtilFed.mq(predefVal);

				// insert into fanlsword this word (predefList)
				nlsId = _addNLSWord(NLS_TYPE, predefList, langCode);

				// insert into FAPREDEFINEDVALUES the linking to nlswordid (nlsId)
				// and the predefined value for this linking (predefVal)
				String stmt = "insert into FAPREDEFINEDVALUES values ( "; 
				// Values follow the table's column order: template id, field id, entity attribute
				// id, label nlsid, value. For example, 5, 12, 40, 901 and A give insert into
				// FAPREDEFINEDVALUES values ( 5, 12, 40, 901, 'A') .
				stmt += templateId + ", ";	
				stmt += criteria.getIntId()+ ", ";
				stmt += entityAttrId+ ", ";
				stmt += nlsId+ ", ";
				stmt += "'" +predefVal+ "') ";

				_updateDB(stmt);
			}
		}
	}
	/**
	* retrieves predefined values 
	* @param templateId the id of the search template that contains the criteria
	* @param criteria the criteria that contains the list of predefined values
	* @exception DKException 
	* @exception Exception 
	*/
	private void _retrievePredefinedValues(int templateId, DKSearchCriteria criteria) throws DKException,Exception
	{
		Vector retVector = null;

		int NLS_TYPE = 11;  // label for predef values

		String langCode = getLanguageCode();

		Vector predefVals = criteria.getPredefinedValuesI();

		Vector entityIds = null;

		String sql = "select DISTINCT FAPREDEFINEDVALUES.entityattrid " +
			"from FAPREDEFINEDVALUES where templateid = " + templateId;

		sql += " and fieldid = " + criteria.getIntId();

		entityIds = _listObjs(sql);
		if ( entityIds == null || entityIds.size() <= 0 )
			return;

		DKPredefinedValues dkPredefVal = null;
		String predefVal = null;
		String serverName = "";
		int serverId = 0;
		String entityName = "";
		String attrName = "";
		int entityAttrId = 0;
		int predefListNlsId = 0;

		// One DKPredefinedValues is built for each distinct entity attribute id stored for this
		// template and field. Any missing lookup row below skips that id without an error.
		int k = 0, kSize = entityIds.size();
		for ( ; k < kSize; k++)
		{
			entityAttrId = ((Integer) entityIds.elementAt(k)).intValue();

			sql = "select entitynlsid, attrnlsid, serverid from FANATIVEENTITYATTR where entityattrid = ";		
			sql += entityAttrId;
			Object[] nativeEntityAttr = _retrieveRow(sql);
			if ( nativeEntityAttr == null )
				continue;

			int entityNLSId = ((Integer) nativeEntityAttr[0]).intValue();
			int attrNLSId = ((Integer) nativeEntityAttr[1]).intValue();
			serverId = ((Integer) nativeEntityAttr[2]).intValue();

			sql = "select name from fanlsword where nlsid = " + entityNLSId;
			Object[] entityRow = _retrieveRow(sql);
			if ( entityRow == null )
				continue;

			entityName = (String) entityRow[0];

			sql = "select name from fanlsword where nlsid = " + attrNLSId;
			Object[] attRow = _retrieveRow(sql);
			if ( attRow == null )
				continue;

			attrName = (String) attRow[0];

			sql = "select servername from faservers where serverid = " + serverId;
			Object[] serverRow = _retrieveRow(sql);
			if ( serverRow == null )
				continue;

			serverName = (String) serverRow[0];

			dkPredefVal = new DKPredefinedValues(entityName, attrName);
			dkPredefVal.setServerName(serverName);
			dkPredefVal.setServerId(serverId);

			sql = "select predeflistnlsid, predefval from FAPREDEFINEDVALUES where templateid = " + templateId;
			sql += " and fieldid = " + criteria.getIntId() + " and entityattrid = " + entityAttrId;

			Vector predRows = _retrieveRows(sql);
			int j = 0, jSize = predRows.size();
			// An id with no value rows adds nothing.
			if ( jSize == 0 )
				continue;

			for ( ; j < jSize; j++)
			{
				Object[] predefRow = (Object[]) predRows.elementAt(j);

				predefListNlsId = ((Integer) predefRow[0]).intValue();                    
				predefVal = (String) predefRow[1];

				String predefName = null;
				sql = "select name from fanlsword where nlsid = " + predefListNlsId;
				Object [] predefName_row = _retrieveRow(sql);
				// A label missing from fanlsword ends the pair loop for this id. The object is
				// still added with the pairs read so far.
				if ( predefName_row == null )
					break;

				predefName = (String) predefName_row[0];
				dkPredefVal.addValuePair(predefName, predefVal);
			}
			predefVals.addElement(dkPredefVal);
		}
	}
	/**
	* updates predefined values in the database
	* @param templateId id of the template which holds criteria with predefined values
	* @param criteria this has the latest predefined values
	* @exception DKException
	* @exception Exception
	*/
	private void _updatePredefinedValues(int templateId, DKSearchCriteria criteria) throws DKException,Exception
	{

		Vector retVector = null;

		int NLS_TYPE = 11;  // label for predef values

		String langCode = getLanguageCode();

		Vector predefVals = criteria.getPredefinedValuesI();


		// delete all the predefined values for the criteria being updated
		String sql = "delete from fapredefinedvalues where templateid = "+templateId;
		sql += " and fieldid = " + criteria.getIntId();
		// Stored values are always deleted first and then rebuilt from the criteria, so an empty
		// list clears every predefined value of this criteria.
		_updateDB(sql);

		int size = predefVals.size();
		if ( size == 0 ) return;

		DKPredefinedValues dkPredefVal = null;
		String entityName = null;
		String attrName = null;
		String serverName = null;
		int serverId = 0;
		int entityAttrId = 0;

		for ( int i=0; i < size;i++)
		{
			// Retrieve all the predefined values stored in the DKPredefinedValues object

			dkPredefVal = (DKPredefinedValues) predefVals.elementAt(i);
			serverName = dkPredefVal.getServerName();
			serverId = dkPredefVal.getServerId();
			if (serverId == 0)
				serverId = _retrieveServerId(serverName);

			entityName = dkPredefVal.getEntityName();
			attrName = dkPredefVal.getAttrName();
			entityAttrId = _getEntityAttrId(criteria.getAttrIntId(), entityName, attrName, serverId);

			if ( entityAttrId == 0 )
				throw new DKException(DKMessageFed.getMessage(2412), 2412);	

			Vector predefValPairs = dkPredefVal.getValuePairsI();
			String predefVal = "";
			String predefList = "";
			int nlsId = 0;


			int size2 = predefValPairs.size();
			for ( int j = 0; j < size2; j++)
			{
				// Retrieve the name-value pair stored in the predefined value

				DKNVPair nvPair = (DKNVPair) predefValPairs.elementAt(j);

				predefList = nvPair.getName();
				predefVal = (String) nvPair.getValue();

				predefVal = PSysAdminUtilFed.mq(predefVal); 
				nlsId = _addNLSWord(NLS_TYPE, predefList, langCode);
				// insert into FAPREDEFINEDVALUES the linking to nlswordid (nlsId)
				// and the predefined value for this linking (predefVal)

				String stmt = "insert into FAPREDEFINEDVALUES values ( "; 
				stmt += templateId + ", ";	
				stmt += criteria.getId()+ ", ";
				stmt += entityAttrId+ ", ";
				stmt += nlsId+ ", ";
				stmt += "'" +predefVal+ "') ";

				_updateDB(stmt);
			}
		}
	}


	/**
	* Returns the name of the federated entity mapped to the given text entity id,
	* or null if there is none
	* @exception DKException 
	* @exception Exception 
	*/
	private String _getAssocFedEntityFromTextEntId(int txtId) throws DKException,Exception
	{
		String sql = "select name from FANLSWORD where NLSID in (";
		sql+= "select NAMENLSID from FAFEDENTITY where FENTITYID in (";
		sql+= "select FENTITYID from FATEXTMAP where TXTFEDENTID = ";
		sql+= txtId + "))";

		// Null when there is no mapping. With several mapped entities, only the first row read is
		// returned.
		String retEntity = null;
		Object[] row = _retrieveRow(sql);
		if ( row != null )
			retEntity = (String) row[0];

		return retEntity;
	}
	/**
	* retrieves the server id of a federated server
	* @param serverName name of the server
	* @exception DKException 
	* @exception Exception 
	*/
	private int _retrieveServerId(String serverName)
	throws DKException,Exception
	{
		int serverId = 0;

		String quotedName = serverName != null ? PSysAdminUtilFed.mq(serverName) : serverName;
		String sql = "select serverid from faservers where servername = '" + quotedName + "'";

		Object[] row = _retrieveRow(sql);
		if ( row == null )
		{
			throw new DKUsageError
			(DKMessageFed.getMessage(2406), 
				2406);
		}
		serverId=((Integer)row[0]).intValue();

		return serverId;
	}

	/**
	 * These flags all delegate to _fedHandle, which must be set before any of them is called.
	 */
	public boolean textSearchEnabled()
	{
		return _fedHandle.textSearchEnabled();
	}

	public boolean workflowEnabled()
	{
		return _fedHandle.workflowEnabled();
	}

	public boolean informationMiningEnabled()
	{
		return _fedHandle.informationMiningEnabled();
	}

	public boolean LDAPEnabled()
	{
		return _fedHandle.LDAPEnabled();
	}

	public boolean adminDomainEnabled()
	{
		return _fedHandle.adminDomainEnabled();
	}

	public short platform()
	{
		return _fedHandle.platform();
	}

	public String schemaName()
	{
		return _schemaName;
	}

	/**
	 * Always ENU, so every NLS word written here is stored under that language code.
	 */
	private String getLanguageCode()
	{
		return "ENU";
	}

	void setPoolMgr()
	{
		// decide whether to use the pool connection surface
		_poolMgr = DKPoolManagerJDBC.getInstance();

		_poolType = _poolMgr.poolType();
		_poolDefined = _poolMgr.isPoolDefined();
	}

	private Connection getConnectionFromPool() throws DKException,Exception
	{
		Connection retCon = null;

		// request a named connection from the pool using the correct
		// dbUID and dbPasswd
		DKHandle handle;
		// _poolPWD holds the encrypted form; only the value passed to the pool is decrypted.
		handle = _poolMgr.getConnection(_pool_dsName, _poolUID, enDecrypt.decrypt(_poolPWD));
		handle.setType("Fed"); // typeFed
		Connection retConfed = (Connection) handle.handle();

		// set auto commit
		retConfed.setAutoCommit(_jdbcAutoCommit);

		// set the function path to the schema name
		String schemax = schemaName();
		if ( !schemax.equals("") )
		{
			// Unqualified function names then resolve in SYSIBM, then SYSFUN, then the schema. For
			// example, schema FED gives SET PATH = SYSIBM, SYSFUN, 'FED'. An empty schema name
			// leaves the path as the pool set it.
			String  path = "SET PATH = SYSIBM, SYSFUN, '" + schemax+ "'";
			Statement sStmt = retConfed.createStatement();
			sStmt.executeUpdate(path);
			// Committed at once so the path survives the rollback that returnConnection issues
			// before handing the connection back.
			retConfed.commit();
		}
		return retConfed;
	}

	private void returnConnectionToPool() throws DKException,Exception
	{
		// Only the DKPoolWAS and DKPoolJDBC types give the connection back; for any other type
		// _poolCon is kept. Both throw error 391 when no connection is held.
		if (_poolType.equals("DKPoolWAS"))
		{
			if (_poolCon == null)
			{
				throw new DKUsageError(DKMessage.getMessage(391), 391); 
			}
			DKHandle retHandle = new DKHandle(_poolCon,"Fed");
			_poolMgr.returnConnection(retHandle, _pool_dsName);
			_poolCon = null;
		}
		if (_poolType.equals("DKPoolJDBC"))
		{
			if (_poolCon == null)
			{
				throw new DKUsageError(DKMessage.getMessage(391), 391); 
			}
			DKHandle retHandle = new DKHandle(_poolCon,"Fed");
			_poolMgr.returnConnection(retHandle, _pool_dsName);
			_dbconnected = false;
			_poolCon = null;
		}
	}

	/**
	 * With a pool, nested callers share one pooled connection. Only the first call borrows it,
	 * every call adds one to _usageCount, and each call must be matched by returnConnection.
	 * Without a pool the datastore's own connection is returned and nothing is counted.
	 */
	Connection getConnection() throws DKException,Exception
	{
		Connection con = null;

		if (_poolDefined)
		{
			if ( _poolCon == null)
			{
				_poolCon = getConnectionFromPool();
				connection(); // call connection to set db connection for other ds to used when pool enabled
			}
			_usageCount++;
			con = _poolCon;
		}
		else
		{   // not using pool, so just return datastore connection.
			connection();
			con = (Connection) _dsJDBC.connection().handle();  
		}
		return con;
	}

	/**
	 * Pairs with getConnection. Each call lowers the shared count by one, and only the call that
	 * brings it to zero rolls back and gives the connection back to the pool. Without a pool this
	 * does nothing.
	 */
	void returnConnection() throws DKException,Exception
	{
		if (_poolDefined)
		{
			_usageCount--;
			try
			{
				if ( _usageCount == 0)
				{   
					if ( _poolCon != null)
					{
						// The rollback discards any work the borrowers did not commit before the
						// connection goes back to the pool. If it throws, the catch below skips
						// returnConnectionToPool, so _poolCon stays held and the next
						// getConnection reuses it.
						_poolCon.rollback();

						if (_loggerDebug)
							logger.debug("PDSImpFed - returnConnection rollback connection ");
					}

					returnConnectionToPool();
				}
			}
			catch(Exception e)
			{
				// Failures here are logged and not rethrown, so callers never see an error from
				// returning a connection.
				logger.error(PDKLogUtil.format_msg_exception (e));
			}

			// An unmatched extra call would otherwise leave the count negative. The next get and
			// return pair would then never reach zero, and the connection would never be returned.
			if ( _usageCount < 0) 
				_usageCount = 0;
		}
	}

	/**
	* Turns off the pool from a federated datastore object.
	*/
	void turnOffPool()
	{
		// Only the flags change. A connection already held in _poolCon is not returned. Afterwards
		// getConnection uses the datastore connection and returnConnection does nothing.
		_poolDefined = false;
		_poolType = "";
	}

	/**
	 * Caches a search template and its criteria
	**/
	class TemplateCache
	{
		/**
		 * Lists are cloned on the way in and out, so callers cannot add or remove entries in the
		 * cache. The clones are shallow and share their elements.
		 */
		private DKSearchTemplateFed temp = null;
		private Hashtable _criList = null;
		private Hashtable _txtList = null;
		private Vector _textNameList = null;
		private Vector _parmNameList = null;
		private Vector _displayName = null;
		private Vector _searchParNames = null;
		private Vector _attDisplayName = null;

		Vector getParmCritNames()
		{
			Vector list = null;
			if (_parmNameList != null)
				list = (Vector)_parmNameList.clone();
			return list;
		}
		Vector getTextCritNames()
		{
			Vector list = null;
			if (_textNameList != null)
				list = (Vector)_textNameList.clone();
			return list;
		}
		void setParmCriteriaList(Hashtable critList)
		{
			// critList must not be null; the cache keeps its own copy of the table.
			_criList = (Hashtable)critList.clone();
		}

		void setTextCriteriaList(Hashtable critList)
		{
			_txtList = (Hashtable)critList.clone();
		}
		void setTextCritNames(Vector list)
		{
			// A null or empty list is ignored and any earlier list stays in place, so these
			// setters cannot clear a cached list.
			if (list == null || list.size() == 0)
				return; //keep a null Vector as null
			_textNameList = (Vector)list.clone();
		}


		void setParmCritNames(Vector list)
		{
			if (list == null || list.size() == 0)
				return; //keep a null Vector as null.
			_parmNameList = (Vector)list.clone();
		}
		void setDisplayNames(Vector list)
		{
			if (list == null || list.size() == 0)
				return;
			_displayName = (Vector)list.clone();
		}
		void setSearchParmNames(Vector list)
		{
			if (list == null || list.size() == 0)
				return;
			_searchParNames = (Vector)list.clone();
		}
		void setAttDisplayNames(Vector list)
		{
			if (list == null || list.size() == 0)
				return;
			_attDisplayName = (Vector)list.clone();
		}

		void setTemplate(DKSearchTemplateFed someTemplate)
		{
			temp = someTemplate;
		}
		void addParmCriteria(DKSearchCriteria cri)
		{
			if (_criList == null)
				_criList = new Hashtable();
			if (_criList != null)
				_criList.put(cri.getName(),cri);
		}
		void addTextCriteria(DKSearchCriteria cri)
		{
			if (_txtList == null)
				_txtList = new Hashtable();
			if (_txtList != null)
				_txtList.put(cri.getName(),cri);
		}

		DKSearchTemplateFed getTemplate()
		{
			return temp;
		}

		/**
		 * Builds a separate criteria so callers can change the result without touching the cached
		 * one. Valid operators, default values and predefined values with their pairs are copied
		 * element by element.
		 */
		DKSearchCriteria copyCriteria(DKSearchCriteria src)
		{
			DKSearchCriteria copy = new DKSearchCriteria();
			copy.setName(src.getName());
			copy.setId(src.getId());
			copy.setDefaultOperator(src.getDefaultOperator());
			copy.setCriteriaPosition(src.getCriteriaPosition());
			copy.setDisplayPosition(src.getDisplayPosition());
			copy.setDisplayWidth(src.getDisplayWidth());
			copy.setDataType(src.getDataType());
			copy.setDisplayable(src.isDisplayable());
			copy.setQueryable(src.isQueryable());
			copy.setType(src.getType());
			copy.setAttrName(src.getAttrName());
			copy.setAttrId(src.getAttrId());
			// A DKException from any call in this block is dropped, so the copy may come back with
			// only the fields set before the failure.
			try
			{
				copy.setDisplayName(src.getDisplayName());
				copy.setEntityName(src.getEntityName());

				short[] validOps = src.getValidOperators();
				short[] newValidOps = new short[validOps.length];
				for (int i=0; i<newValidOps.length; i++)
					newValidOps[i] = validOps[i];
				copy.setValidOperators(newValidOps);

				String[] defaultValues = src.getDefaultValues(); // get the default values
				String[] newDefaultValues = null;
				if(defaultValues != null) { // if default values exist...
					newDefaultValues = new String[defaultValues.length];
					for (int i=0; i<newDefaultValues.length; i++) { // copy each default value
						newDefaultValues[i] = defaultValues[i];
					}
				}
				copy.setDefaultValues(newDefaultValues); // set the default values
	
				Vector predVals = src.getPredefinedValuesI();
				DKPredefinedValues dkPreValNew = null;
				DKPredefinedValues dkPreValOld = null;
				for (int i=0; i<predVals.size(); i++) // for each predefinedValues
				{
					dkPreValOld = (DKPredefinedValues) predVals.elementAt(i); // get the old one
					dkPreValNew = new DKPredefinedValues(dkPreValOld.getEntityName(), 
													dkPreValOld.getAttrName(), dkPreValOld.getServerName());
					dkPreValNew.setServerId(dkPreValOld.getServerId());

					Vector nvPairs = dkPreValOld.getValuePairsI();
					DKNVPair nvp = null;
					for (int j=0; j<nvPairs.size(); j++) // for each name-value pair
					{
						nvp = (DKNVPair) nvPairs.elementAt(j);
						dkPreValNew.addValuePair(nvp.getName(), (String) nvp.getValue()); // copy it
					}

					copy.addPredefinedValues(dkPreValNew); // add the new predefined values
				}

			}
			catch (DKException e) { }

			return copy;
		}

		DKSearchCriteria getParmCriteria(String name)
		{
			DKSearchCriteria cri = null;
			DKSearchCriteria returnCri = null;
			// The table is created on first lookup, so an empty cache returns null instead of
			// failing.
			if (_criList == null)
				_criList = new Hashtable();
			if (_criList != null)
			{
				cri = (DKSearchCriteria)_criList.get(name);
				if (cri != null)
				{
					returnCri = copyCriteria(cri);
				}
			}
			return returnCri;
		}

		DKSearchCriteria getTextCriteria(String name)
		{
			DKSearchCriteria cri = null;
			DKSearchCriteria returnCri = null;
			if (_txtList == null)
				_txtList = new Hashtable();
			if (_txtList != null)
			{
				cri = (DKSearchCriteria)_txtList.get(name);
				if (cri != null)
				{
					returnCri = copyTextCriteria(cri);
				}
			}
			return returnCri;
		}

		DKSearchCriteria copyTextCriteria(DKSearchCriteria src)
		{
			DKSearchCriteria returnCri = new DKSearchCriteria();
			returnCri.setName(src.getName());
			returnCri.setId(src.getId());
			try
			{
				returnCri.setValue(src.getValue());
				returnCri.setEntityId(src.getEntityId());
				// The copy is always given type 2 whatever the source type. Search engines are
				// copied through the DKSearchEngineInfoFed copy constructor.
				returnCri.setType((short) 2);
				returnCri.setEntityName(src.getEntityName());
				DKSearchEngineInfoFed se = null;
				DKSearchEngineInfoFed seNew = null;
				for(int i=0; i<src.getSearchEngineCount(); i++)
				{
					seNew = (DKSearchEngineInfoFed) src.getSearchEngine(i);
					se = new DKSearchEngineInfoFed(seNew);
					returnCri.addSearchEngine(se);
				}

				return returnCri;
			}
			catch (DKException e)
			{
				// On DKException the trace is printed and the partly filled copy is still
				// returned.
				e.printStackTrace();
			}
			return returnCri;
		}

		Vector getDisplayNames()
		{
			Vector list = null;
			if (_displayName != null)
				list = (Vector)_displayName.clone();
			return list;
		}

		Vector getSearchparmNames()
		{
			Vector list = null;
			if (_searchParNames != null)
				list = (Vector)_searchParNames.clone();
			return list;
		}
		Vector getAttDisplayNames()
		{
			Vector list = null;
			if (_attDisplayName != null)
				list = (Vector)_attDisplayName.clone();
			return list;
		}
	} //end class TemplateCache
}
