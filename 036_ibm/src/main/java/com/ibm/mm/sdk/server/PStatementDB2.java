/*
 * Holds the state of one DB2 statement (query and count-query text, call status fields,
 * column-description fields and options read from the datastore) and builds one DKDDO per result
 * row from values that a caller pushes in. A row is built by calling newDDO, then addData for each
 * column to get its data id, then the set*Data or setNull methods, then setDDO, after which ddo
 * returns a copy of the row. The set*Data methods share _strPrimaryId: each primary-key column
 * value is appended to it, and setDDO writes the finished predicate into the row's pid and into
 * the pid of each large-object value. The query expression from setCQExpr decides which columns
 * become data items and under which mapped names.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKBlobDB2;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKClobDB2;
import com.ibm.mm.sdk.common.DKConstantDB2;
import com.ibm.mm.sdk.common.DKDBClobDB2;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreDefDB2;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDB2;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDO;
import com.ibm.mm.sdk.common.DKPidXDODB2;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKTime;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

/**
 * Each instance is tied to one datastore and one query string given at construction; newDDO resets
 * the per-row state, but the primary-key column list is kept for the life of the instance.
 */
public class PStatementDB2 implements DKConstantDB2 ,DKMessageIdDB2
{
	public int getFunc()
	{
		return _func;
	}

	public void setFunc(int value)
	{
		_func = value;
	}

	public int getRC()
	{
		return _rc;
	}

	public void setRC(int value)
	{
		_rc = value;
	}

	public int getCode()
	{
		return _code;
	}

	public void setCode(int value)
	{
		_code = value;
	}

	public String getState()
	{
		return _state;
	}

	public void setState(String value)
	{
		_state = value;
	}

	public String getBuffer()
	{
		return _buffer;
	}

	public void setBuffer(String value)
	{
		_buffer = value;
	}

	public String getCFunc()
	{
		return _cfunc;
	}

	public void setCFunc(String value)
	{
		_cfunc = value;
	}

	public int getHandle()
	{
		return _handle;
	}

	public void setHandle(int value)
	{
		_handle = value;
	}

	/**
	 * Unboxes the connection handle; the cast throws ClassCastException if the handle object is
	 * not an Integer, and unboxing a null handle throws NullPointerException.
	 */
	public int getConnHandle() throws Exception
	{
		int i = 0;
		i = (Integer)_ds.connection().handle();
		return i;
	}

	public int getEnvHandle() throws Exception
	{
		int i = 0;
		i = (Integer)_ds.environment().handle();
		return i;
	}

	public String getQry()
	{
		return _strQry;
	}

	public String getCntQry()
	{
		return _strCntQry;
	}

	public void setCntQry(String value)
	{
		_strCntQry = value;
	}

	public dkCollection getTableList()
	{
		return _tableList;
	}

	public void setTableList(dkCollection value)
	{
		_tableList = value;
	}

	public int getNumRows()
	{
		return _numRows;
	}

	public void setNumRows(int value)
	{
		_numRows = value;
	}

	public int getNumCols()
	{
		return _numCols;
	}

	public void setNumCols(int value)
	{
		_numCols = value;
	}

	/**
	 * Starts a fresh row with a new empty DDO, an empty primary-key predicate and a new pid
	 * carrying the datastore type and name. It must run before addData and the set*Data methods of
	 * each row, and after setNumCols and setTableList, because it sizes _xdoLocList from _numCols
	 * and reads _tableList; a null table list throws NullPointerException.
	 */
	public void newDDO() throws DKException, Exception
	{
		String strSchemaName = "";

		dkIterator iter = null;
		String strMapping = "";
		String strTable = "";
		short i = 0;
		dkSchemaMapping map = null;
		String strDatastoreType;
		String strDatastoreName;
		short sType = 4;
		Short sTemp = null;

		_ddo = new DKDDO(_ds, "");
		_strPrimaryId = "";
		_pid = new DKPid();
		strDatastoreType = _ds.datastoreType();
		_pid.setDatastoreType(strDatastoreType);
		strDatastoreName = _ds.datastoreName();
		_pid.setDatastoreName(strDatastoreName);

		// One locator slot per column, indexed by data id minus one; zero means no locator was
		// recorded for that column in this row.
		_xdoLocList = new int[_numCols];
		for (i = 0; i < _numCols; i++)
			_xdoLocList[i] = 0;

		int cardinality = _tableList.cardinality();
		String strTemp = "";
		// Table name and key columns are resolved only for a single-table query; with zero or
		// several tables strTable stays empty, so the object type becomes the empty string and
		// only a subquery with an empty entity name can match below.
		if (cardinality == 1)
		{
			iter = _tableList.createIterator();
			for (i = 0; i < cardinality; i++)
			{
				_strTableName = (String)iter.next();

				PParseSeparatedString psst = new PParseSeparatedString(
					_strTableName, ' ');
				int nStr = psst.numberOfStrings();
				strTemp = "";
				// A table entry with more than one space-separated piece keeps only its first
				// piece, so "SALES.ORDERS O" becomes "SALES.ORDERS".
				if (nStr > 1)
					_strTableName = psst.string(1);
				strTable = _strTableName;
				psst = new PParseSeparatedString(_strTableName, '.');
				nStr = psst.numberOfStrings();
				strSchemaName = "";
				// For a qualified name the second-to-last dot piece is the schema and the last
				// piece is the table, so A.B.C gives schema B and table C, while strTable keeps
				// the full qualified text.
				if (nStr > 1)
				{
					strSchemaName = psst.string(nStr - 1); //schema
					_strTableName = psst.string(nStr); //tablename
				}

				// Primary-key names are fetched once per statement and reused for later rows,
				// because the list is loaded only while it is null.
				if (_primKeyList == null)
				{
					DKDatastoreDefDB2 ddef = (DKDatastoreDefDB2)_ds.datastoreDef();
					String strOldSchemaName = ddef.getSchemaName();
					// The datastore definition's schema is switched to the query's uppercased
					// schema just for the lookup, and the finally block restores it even if the
					// lookup throws.
					if (!strSchemaName.equals(""))
						ddef.setSchemaName(strSchemaName.toUpperCase());
					try
					{
						_primKeyList = ddef.listPrimaryKeyNames(_strTableName);
					}
					finally
					{
						ddef.setSchemaName(strOldSchemaName);
					}
				}
			}
		}

		// The pid object type uses the full text kept in strTable, uppercased, not the unqualified
		// name used for the key lookup; sales.orders gives SALES.ORDERS.
		_strTableName = strTable;
		_strTableName = _strTableName.toUpperCase();
		_pid.setObjectType(_strTableName);
		sTemp = new Short(sType);
		((DKDDOBase)_ddo).addProperty("item-type", sTemp);

		// With a query expression, the first subquery whose uppercased entity name equals that
		// table text decides which mapped data items are added to the DDO in advance.
		if (_qe != null)
		{
			boolean bFound = false;
			int qlType = _qe.getQLType();

			int cntSub = _qe.subQueryCount();
			for (i = 0; i < cntSub && !bFound; i++)
			{
				DKQSubExpr qse = _qe.getSubQuery(i);
				strTemp = qse.getEntityName();
				strTemp = strTemp.toUpperCase();
				if (strTemp.equals(_strTableName))
				{
					bFound = true;
					strMapping = qse.getMappingName();
					dkAttrMapping am = null;
					String strTemp2 = "";

					String[] pDispList = qse.getDisplayList();
					int dlLength;
					boolean bMapped = false;
					// With a display list and a mapping name, one item is added per displayed name
					// under its mapped attribute name, or under the empty name if the mapping or
					// that attribute is absent, and the pid takes the mapping name as object type;
					// addData later finds these items by name through dataId.
					if (pDispList != null && (!strMapping.equals("")))
					{
						dlLength = pDispList.length;
						map = _ds.getMapping(strMapping);
						if (map != null)
							bMapped = true;

						_pid.setObjectType(strMapping);

						for (int k = 0; k < dlLength; k++)
						{
							am = bMapped ? map.getAttrMappingByMapToName(pDispList[k]) : null;
							strTemp2 = "";
							if (am != null)
								strTemp2 = am.getMappedAttrName();

							if (_content == 1)
								((DKDDOBase)_ddo).addData(strTemp2);
						}
					}
					else if (pDispList == null && !strMapping.equals(""))
					{
						map = _ds.getMapping(strMapping);

						_pid.setObjectType(strMapping);

						dkCollection colAttrMaps = (map != null) ? map.listAttrMappings() : null;
						if (colAttrMaps != null)
						{
							dkIterator Iter = colAttrMaps.createIterator();
							while (Iter.more())
							{
								dkAttrMapping dkMaps = (dkAttrMapping)Iter.next();
								strTemp2 = dkMaps.getMappedAttrName();
								if (_content == 1)
									((DKDDOBase)_ddo).addData(strTemp2);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the data id for column strName, or 0 when the column is skipped: no matching
	 * subquery, the name is not in the display list, a mapped query has no mapping for the name,
	 * or _content is not 1. A mapped column returns the id of the item newDDO already added under
	 * the mapped name X (dataId(X)), while an unmapped column gets a new item under its own name.
	 */
	public short addData(String strName) throws DKException, Exception
	{
		boolean bFound = false;
		String strMapping;
		dkSchemaMapping map = null;
		dkAttrMapping am = null;
		boolean bMapped = false;
		String strTemp = "";
		String dataName = strName;
		short nData = 0;
		_colName = strName;

		if (_qe != null)
		{
			boolean bDLFound = false;
			int cntSub = _qe.subQueryCount();
			// The loop stops at the first subquery that matches the table, since bFound is then
			// set, whether or not the column was found in it.
			for (int i = 0; i < cntSub && !bFound && !bDLFound; i++)
			{
				DKQSubExpr qse = _qe.getSubQuery(i);
				strTemp = qse.getEntityName();
				strTemp = strTemp.toUpperCase();
				if (strTemp.equals(_strTableName))
				{
					bFound = true;
					String[] pDispList = qse.getDisplayList();

					if (pDispList != null)
					{
						int dlLength = pDispList.length;
						for (int j = 0; j < dlLength && !bDLFound; j++)
						{
							if (pDispList[j].equals(dataName))
								bDLFound = true;
						}
					}
					else
						bDLFound = true;

					if (bDLFound == true)
					{
						strMapping = qse.getMappingName();

						// An empty mapping name means no translation: the column keeps its own
						// name and bMapped stays false, so a new item is added for it.
						if (!strMapping.equals(""))
						{
							map = _ds.getMapping(strMapping);
							am = null;
							am = (map != null) ? map.getAttrMappingByMapToName(dataName) : null;
							if (am != null)
							{
								bMapped = true;
								strTemp = am.getMappedAttrName();
								dataName = strTemp;
							}
							else
								bDLFound = false;
						}
					}
				}
			}

			// A column rejected by the display list or the mapping is handled like no match, so
			// nothing is added and 0 is returned.
			if (bDLFound == false)
				bFound = false;
			if (bFound == true)
			{
				if (bMapped == true)
				{
					if (_content == 1)
						nData = ((DKDDOBase)_ddo).dataId(dataName);
				}
				else
				{
					if (_content == 1)
						nData = ((DKDDOBase)_ddo).addData(dataName);
				}
			}
		}
		else
		{
			// Without a query expression, every column becomes a new item under its own name.
			if (_content == 1)
				nData = ((DKDDOBase)_ddo).addData(dataName);
		}
		return nData;
	}

	public void addDataPropInt(short nData, String strName, int nValue) throws DKException
	{
		Object oProp = null;
		Integer nProp = new Integer(nValue);
		oProp = nProp;
		((DKDDOBase)_ddo).addDataProperty(nData, strName, oProp);
	}

	public void addDataPropShort(short nData, String strName, short nValue) throws DKException
	{
		Object oProp = null;
		Short sProp = new Short(nValue);
		oProp = sProp;
		((DKDDOBase)_ddo).addDataProperty(nData, strName, oProp);
	}

	/**
	 * Only 1 gives true; 0 and every other value give false.
	 */
	public void addDataPropBoolean(short nData, String strName, int nValue) throws DKException
	{
		Object oProp = null;
		Boolean oVal = null;
		boolean bVal = false;
		if (nValue == 1)
			bVal = true;
		oVal = new Boolean(bVal);
		oProp = oVal;
		((DKDDOBase)_ddo).addDataProperty(nData, strName, oProp);
	}

	/**
	 * Stores a character column value for data id nData with type property 1 and passes non-empty
	 * values to the primary-key predicate as quoted literals. An empty string is stored as null
	 * data and is not added to the key, and a null string changes nothing. Column type 1 is the
	 * only one accepted; 0 and every other value throw DKUsageError with message 396.
	 */
	public void setStringData(short nData, String strColName, String strString, short sColType)
		throws DKException, Exception
	{
		Short sTemp = null;
		int ntypeConv = (Integer)_ds.getOption(58);

		//if null value, set type as string and put a null to DDO
		if (strString != null)
		{
			if (strString.equals(""))
			{
				switch (sColType)
				{
					case 0:
						throw new DKUsageError(DKMessage.getMessage
							(396), 0);
					case 1:
						sTemp = new Short((short)1);
						((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
						((DKDDOBase)_ddo).setData(nData, null);
						break;
					default:
						throw new DKUsageError(DKMessage.getMessage
							(396), sColType);
				}
			}
			else
			{
				switch (sColType)
				{
					case 0:
						throw new DKUsageError(DKMessage.getMessage
							(396), 0);
					case 1:
						sTemp = new Short((short)1);
						((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
						setPrimaryKey(nData, strColName, strString, 1);
						((DKDDOBase)_ddo).setData(nData, strString);
						break;
					default:
						throw new DKUsageError(DKMessage.getMessage
							(396), sColType);
				}
			}
		}
	}

	/**
	 * Only adds the value, quoted, to the primary-key predicate, without touching the item's data
	 * or type.
	 */
	public void setStringDataKey(short nData, String strColName, String strString) throws DKException, Exception
	{
		if (strString != null)
			setPrimaryKey(nData, strColName, strString, 1);
	}

	/**
	 * Works like setStringData except that the key value is appended unquoted and without quote
	 * doubling, giving ID = 42 rather than ID = '42'.
	 */
	public void setStringDataNQ(short nData, String strColName, String strString, short sColType)
		throws DKException, Exception
	{
		Short sTemp = null;
		int ntypeConv = (Integer)_ds.getOption(58);

		//if null value, set type as string and put a null to DDO
		if (strString != null)
		{
			if (strString.equals(""))
			{
				switch (sColType)
				{
					case 0:
						throw new DKUsageError(DKMessage.getMessage
							(396), 0);
					case 1:
						sTemp = new Short((short)1);
						((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
						((DKDDOBase)_ddo).setData(nData, null);
						break;
					default:
						throw new DKUsageError(DKMessage.getMessage
							(396), sColType);
				}
			}
			else
			{
				switch (sColType)
				{
					case 0:
						throw new DKUsageError(DKMessage.getMessage
							(396), 0);
					case 1:
						sTemp = new Short((short)1);
						((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
						setPrimaryKey(nData, strColName, strString, 0);
						((DKDDOBase)_ddo).setData(nData, strString);
						break;
					default:
						throw new DKUsageError(DKMessage.getMessage
							(396), sColType);
				}
			}
		}
	}

	/**
	 * Adds the value to the key predicate unquoted, leaving the item's data alone.
	 */
	public void setStringDataKeyNQ(short nData, String strColName, String strString) throws DKException, Exception
	{
		if (strString != null)
			setPrimaryKey(nData, strColName, strString, 0);
	}

	/**
	 * Column type 49 is the only one accepted. Lob type 1, 2 or 3 wraps the string's bytes,
	 * encoded by getBytes with the platform default charset, in a blob, clob or dbclob object
	 * whose pid records datastore, table and column. Any other lob type sets only the type
	 * property and leaves the data as it was. The string is also appended, quoted, to the key
	 * predicate.
	 */
	public void setLobStringData(short nData, String strColName, String strString, short sColType, short sLobType)
		throws DKException, Exception
	{
		Short sTemp = null;
		DKPidXDODB2 pidObject = new DKPidXDODB2();
		DKBlobDB2 blb = null;
		DKClobDB2 clb = null;
		DKDBClobDB2 dbclb = null;
		int ntypeConv = (Integer)_ds.getOption(58);

		//if null value, set type as string and put a null to DDO
		if (strString != null)
		{
			if (strString.equals(""))
			{
				switch (sColType)
				{
					case 0:
						throw new DKUsageError(DKMessage.getMessage
							(396), 0);
					case 49:
						sTemp = new Short((short)49);
						((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
						((DKDDOBase)_ddo).setData(nData, null);
						break;
					default:
						throw new DKUsageError(DKMessage.getMessage
							(396), sColType);
				}
			}
			else
			{
				switch (sColType)
				{
					case 0:
						throw new DKUsageError(DKMessage.getMessage
							(396), 0);
					case 49:
						sTemp = new Short((short)49);
						((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
						if (sLobType == 1)
						{
							pidObject.setDatastoreType(_ds.datastoreType());
							pidObject.setDatastoreName(_ds.datastoreName());
							pidObject.setObjectType("DKBlobDB2");
							pidObject.setTable(_strTableName);
							pidObject.setColumn(strColName);

							setPrimaryKey(nData, strColName, strString, 1);

							blb = new DKBlobDB2(_ds, strString.getBytes());
							blb.setPidObject(pidObject);

							((DKDDOBase)_ddo).setData(nData, blb);
						}
						else if (sLobType == 2)
						{
							pidObject.setDatastoreType(_ds.datastoreType());
							pidObject.setDatastoreName(_ds.datastoreName());
							pidObject.setObjectType("DKClobDB2");
							pidObject.setTable(_strTableName);
							pidObject.setColumn(strColName);

							setPrimaryKey(nData, strColName, strString, 1);

							clb = new DKClobDB2(_ds, strString.getBytes());
							clb.setPidObject(pidObject);
							((DKDDOBase)_ddo).setData(nData, clb);
						}
						else if (sLobType == 3)
						{
							pidObject.setDatastoreType(_ds.datastoreType());
							pidObject.setDatastoreName(_ds.datastoreName());
							pidObject.setObjectType("DKDBClobDB2");
							pidObject.setTable(_strTableName);
							pidObject.setColumn(strColName);

							setPrimaryKey(nData, strColName, strString, 1);

							dbclb = new DKDBClobDB2(_ds, strString.getBytes());
							dbclb.setPidObject(pidObject);
							((DKDDOBase)_ddo).setData(nData, dbclb);
						}
						break;
					default:
						throw new DKUsageError(DKMessage.getMessage
							(396), sColType);
				}
			}
		}
	}

	/**
	 * How the value is stored depends on option 58, read on each call: 0 stores its decimal text
	 * with type 1, 1 stores a Short with type 3, and any other value leaves the item untouched and
	 * adds nothing to the key. In both stored cases the key gets the unquoted text, so -5 gives
	 * COL = -5.
	 */
	public void setShortData(short nData, String strColName, short sData) throws DKException, Exception
	{
		String strNewString = "";
		Short sTemp = null;
		int ntypeConv = (Integer)_ds.getOption(58);

		if (ntypeConv == 0)
		{
			Short s1 = new Short(sData);
			strNewString = s1.toString();
			sTemp = new Short((short)1);
			((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
			setPrimaryKey(nData, strColName, strNewString, 0);
			((DKDDOBase)_ddo).setData(nData, strNewString);
		}
		else if (ntypeConv == 1)
		{
			sTemp = new Short((short)3);
			((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
			Short s1 = new Short(sData);
			setPrimaryKey(nData, strColName, s1.toString(), 0);
			((DKDDOBase)_ddo).setData(nData, s1);
		}
	}

	public void setShortDataKey(short nData, String strColName, short sData) throws DKException, Exception
	{
		Short s1 = null;
		String strTemp = "";

		s1 = new Short(sData);
		strTemp = s1.toString();
		setPrimaryKey(nData, strColName, strTemp, 0);
	}

	/**
	 * Follows the setShortData scheme, storing an Integer with type 4 when option 58 is 1.
	 */
	public void setIntData(short nData, String strColName, int nData2) throws DKException, Exception
	{
		String strNewString = "";
		Short sTemp = null;
		int ntypeConv = (Integer)_ds.getOption(58);

		if (ntypeConv == 0)
		{
			Integer n1 = new Integer(nData2);
			strNewString = n1.toString();
			sTemp = new Short((short)1);
			((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
			setPrimaryKey(nData, strColName, strNewString, 0);
			((DKDDOBase)_ddo).setData(nData, strNewString);
		}
		else if (ntypeConv == 1)
		{
			sTemp = new Short((short)4);
			((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
			Integer n1 = new Integer(nData2);
			setPrimaryKey(nData, strColName, n1.toString(), 0);
			((DKDDOBase)_ddo).setData(nData, n1);
		}
	}

	public void setIntDataKey(short nData, String strColName, int sData) throws DKException, Exception
	{
		Integer s1 = null;
		String strTemp = "";

		s1 = new Integer(sData);
		strTemp = s1.toString();
		setPrimaryKey(nData, strColName, strTemp, 0);
	}

	/**
	 * Records LOB locator nData2 for a large-object column instead of its content. The locator
	 * goes into _xdoLocList at nData - 1, so nData must be a 1-based data id no larger than the
	 * column count set before newDDO, or ArrayIndexOutOfBoundsException results. The created XDO
	 * has a pid but no content, and for any lob type other than 1 to 3 only the type property is
	 * set.
	 */
	public void setLobLocData(short nData, String strColName, int nData2, short sColType, short sLobType)
	throws DKException, Exception
	{
		Short sTemp = null;
		String strTemp = "";
		DKPidXDODB2 pidObject = new DKPidXDODB2();
		DKBlobDB2 blb = null;
		DKClobDB2 clb = null;
		DKDBClobDB2 dbclb = null;

		// The locator's decimal text (1234 becomes "1234") is used only as a quoted key value when
		// the column is a primary key.
		strTemp = (new Integer(nData2)).toString();
		switch (sColType)
		{
			case 0:
				throw new DKUsageError(DKMessage.getMessage
					(396), 0);
			case 49:
				sTemp = new Short((short)49);
				((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
				if (sLobType == 1)
				{
					//blob
					_xdoLocList[nData - 1] = nData2;

					pidObject.setDatastoreType(_ds.datastoreType());
					pidObject.setDatastoreName(_ds.datastoreName());
					pidObject.setObjectType("DKBlobDB2");
					pidObject.setTable(_strTableName);
					pidObject.setColumn(strColName);

					setPrimaryKey(nData, strColName, strTemp, 1);

					blb = new DKBlobDB2(_ds);
					blb.setPidObject(pidObject);
					((DKDDOBase)_ddo).setData(nData, blb);
				}
				else if (sLobType == 2)
				{
					//clob
					_xdoLocList[nData - 1] = nData2;

					pidObject.setDatastoreType(_ds.datastoreType());
					pidObject.setDatastoreName(_ds.datastoreName());
					pidObject.setObjectType("DKClobDB2");
					pidObject.setTable(_strTableName);
					pidObject.setColumn(strColName);
					setPrimaryKey(nData, strColName, strTemp, 1);
					clb = new DKClobDB2(_ds);
					clb.setPidObject(pidObject);

					((DKDDOBase)_ddo).setData(nData, clb);
				}
				else if (sLobType == 3)
				{
					//dbclob
					_xdoLocList[nData - 1] = nData2;

					pidObject.setDatastoreType(_ds.datastoreType());
					pidObject.setDatastoreName(_ds.datastoreName());
					pidObject.setObjectType("DKDBClobDB2");
					pidObject.setTable(_strTableName);
					pidObject.setColumn(strColName);

					setPrimaryKey(nData, strColName, strTemp, 1);

					dbclb = new DKDBClobDB2(_ds);
					dbclb.setPidObject(pidObject);
					((DKDDOBase)_ddo).setData(nData, dbclb);
				}
				break;
			default:
				throw new DKUsageError(DKMessage.getMessage
					(396), sColType);
		}
		return;
	}

	/**
	 * Follows the same scheme, storing a Double with type 10 when option 58 is 1; the text comes
	 * from Double.toString, so 2 becomes 2.0 and 1e21 becomes 1.0E21.
	 */
	public void setDoubleData(short nData, String strColName, double nData2) throws DKException, Exception
	{
		String strNewString = "";
		Short sTemp = null;
		int ntypeConv = (Integer)_ds.getOption(58);

		if (ntypeConv == 0)
		{
			Double d = new Double(nData2);
			strNewString = d.toString();
			sTemp = new Short((short)1);
			((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
			setPrimaryKey(nData, strColName, strNewString, 0);
			((DKDDOBase)_ddo).setData(nData, strNewString);
		}
		else if (ntypeConv == 1)
		{
			sTemp = new Short((short)10);
			((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
			Double d = new Double(nData2);
			setPrimaryKey(nData, strColName, d.toString(), 0);
			((DKDDOBase)_ddo).setData(nData, d);
		}
	}

	public void setDoubleDataKey(short nData, String strColName, double sData) throws DKException, Exception
	{
		Double s1 = null;
		String strTemp = "";

		s1 = new Double(sData);
		strTemp = s1.toString();
		setPrimaryKey(nData, strColName, strTemp, 0);
	}

	/**
	 * Date values are keyed as quoted literals, unlike numbers. Text mode stores DKDate's string
	 * form with type 1, typed mode stores the DKDate itself with type 7, and the arguments reach
	 * the DKDate constructor as day, month, year.
	 */
	public void setDateData(short nData, String strColName, int d, int m, int y) throws DKException, Exception
	{
		String strNewString = "";
		Short sTemp = null;
		DKDate sqldate = null;
		int ntypeConv = (Integer)_ds.getOption(58);

		if (ntypeConv == 0)
		{
			sTemp = new Short((short)1);
			((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
			sqldate = new DKDate(d, m, y);
			strNewString = sqldate.toString();
			setPrimaryKey(nData, strColName, strNewString, 1);
			((DKDDOBase)_ddo).setData(nData, strNewString);
		}
		else if (ntypeConv == 1)
		{
			sTemp = new Short((short)7);
			((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
			DKDate newVal = new DKDate(d, m, y);
			setPrimaryKey(nData, strColName, newVal.toString(), 1);
			((DKDDOBase)_ddo).setData(nData, newVal);
		}
	}

	public void setDateDataKey(short nData, String strColName, int d, int m, int y) throws DKException, Exception
	{
		DKDate newVal = null;
		String strTemp = "";

		newVal = new DKDate(d, m, y);
		strTemp = newVal.toString();
		setPrimaryKey(nData, strColName, strTemp, 1);
	}

	/**
	 * Time values follow the date scheme, with type 8 in typed mode.
	 */
	public void setTimeData(short nData, String strColName, int h, int min, int s)
		throws DKException, Exception
	{
		String strNewString = "";
		Short sTemp = null;
		DKTime newVal = null;
		int ntypeConv = (Integer)_ds.getOption(58);

		if (ntypeConv == 0)
		{
			sTemp = new Short((short)1);
			((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
			newVal = new DKTime(h, min, s);
			strNewString = newVal.toString();
			setPrimaryKey(nData, strColName, strNewString, 1);
			((DKDDOBase)_ddo).setData(nData, strNewString);
		}
		else if (ntypeConv == 1)
		{
			sTemp = new Short((short)8);
			((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
			DKTime newVal2 = new DKTime(h, min, s);
			setPrimaryKey(nData, strColName, newVal2.toString(), 1);
			((DKDDOBase)_ddo).setData(nData, newVal2);
		}
	}

	public void setTimeDataKey(short nData, String strColName, int h, int min, int s) throws DKException, Exception
	{
		DKTime newVal = null;
		String strTemp = "";

		newVal = new DKTime(h, min, s);
		strTemp = newVal.toString();
		setPrimaryKey(nData, strColName, strTemp, 1);
	}

	/**
	 * Timestamps follow the date scheme, with type 9 in typed mode and nanoseconds passed as the
	 * last constructor argument.
	 */
	public void setTimestampData(short nData, String strColName, int dd, int mm, int yy, int h, int min, int s, int nnanoSec)
		throws DKException, Exception
	{
		Short sTemp = null;
		DKTimestamp newVal = null;
		String strNewString = "";
		int ntypeConv = (Integer)_ds.getOption(58);

		if (ntypeConv == 0)
		{
			sTemp = new Short((short)1);
			((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
			newVal = new DKTimestamp(dd, mm, yy, h, min, s, nnanoSec);
			strNewString = newVal.toString();
			setPrimaryKey(nData, strColName, strNewString, 1);
			((DKDDOBase)_ddo).setData(nData, strNewString);
		}
		else if (ntypeConv == 1)
		{
			sTemp = new Short((short)9);
			((DKDDOBase)_ddo).addDataProperty(nData, "type", sTemp);
			DKTimestamp newVal2 = new DKTimestamp(dd, mm, yy, h, min, s, nnanoSec);
			setPrimaryKey(nData, strColName, newVal2.toString(), 1);
			((DKDDOBase)_ddo).setData(nData, newVal2);
		}
	}

	public void setTimestampDataKey(short nData, String strColName, int dd, int mm, int yy, int h, int min, int s, int nnanoSec)
		throws DKException, Exception
	{
		DKTimestamp newVal = null;
		String strTemp = "";

		newVal = new DKTimestamp(dd, mm, yy, h, min, s, nnanoSec);
		strTemp = newVal.toString();
		setPrimaryKey(nData, strColName, strTemp, 1);
	}

	/**
	 * Marks item nData as null without changing the key predicate.
	 */
	public void setNull(short nData) throws DKException
	{
		((DKDDOBase)_ddo).setNull(nData);
	}

	/**
	 * Finishes a row once all values are set. Each large-object item gets a cloned pid whose data
	 * predicate is the row's accumulated key predicate, which leaves the pid object the value was
	 * built with unchanged, and the DDO's pid gets the same predicate as its primary id.
	 */
	public void setDDO() throws DKException, Exception
	{
		short nDataCnt = 0;
		short i = 0;
		Object oData = null;
		dkXDO xdoData = null;
		DKPidXDODB2 xdoPid = null;

		nDataCnt = ((DKDDOBase)_ddo).dataCount();
		// Data ids are 1-based, so locator slots are read at i - 1.
		for (i = 1; i <= nDataCnt; i++)
		{
			//get the data and Pid of the data
			oData = ((DKDDOBase)_ddo).getData(i);
			if (oData instanceof dkDataObjectBase == true)
			{
				dkDataObjectBase dooTemp = (dkDataObjectBase)oData;
				if (dooTemp.protocol() == 12)
				{
					xdoData = (dkXDO)dooTemp;
					xdoPid = (DKPidXDODB2)((DKPidXDODB2)xdoData.getPidObject()).clone();

					xdoPid.setDataPredicate(_strPrimaryId);
					xdoData.setPidObject(xdoPid);
					if (_xdoLocList[i - 1] != 0)
						xdoData.getObjectType();
				}
			}
		}

		_pid.setPrimaryId(_strPrimaryId);
		((dkDataObject)_ddo).setPidObject(_pid);
	}

	/**
	 * Returns a copy made by copyDDO, so callers can keep it after the next newDDO replaces the
	 * internal DDO; it returns null after setNoData(1) or before the first newDDO.
	 */
	public DKDDO ddo() throws DKException, Exception
	{
		java.lang.Object retVal = null;
		if (_ddo != null)
			retVal = copyDDO(_ddo);
		return ((DKDDO)retVal);
	}

	/**
	 * Returns the internal DDO itself, which the next newDDO replaces and later setters change.
	 */
	public DKDDO getIntDDO() throws DKException, Exception
	{
		return (_ddo);
	}

	/**
	 * Copies the object type, the properties, and every data item with its name and data
	 * properties into a new DKDDO on this datastore. The pid object and property values are shared
	 * by reference. Nested DDOs (protocol 5) are copied recursively, large objects (protocol 12)
	 * become new empty blob, clob or dbclob objects chosen by their pid's object type and sharing
	 * that pid, and DKTime, DKDate and DKTimestamp values are rebuilt through toString and
	 * valueOf. A null source gives null.
	 */
	public DKDDO copyDDO(DKDDO ddoSource) throws DKException, Exception
	{
		DKDDO ddoDest = null;
		Object oData = null, oSource = ddoSource;
		short nData = 0, nDataProperty = 0, nProperty = 0, i = 0, j = 0;
		short x = 0;
		String strDataProName = "";
		Object oProp = null;

		if (ddoSource != null)
		{
			ddoDest = new DKDDO(_ds, "");
			((dkDataObject)ddoDest).setPidObject(((dkDataObject)oSource).getPidObject());
			((DKDDOBase)ddoDest).setObjectType(((DKDDOBase)oSource).getObjectType());

			nProperty = ((DKDDOBase)oSource).propertyCount();
			for (j = 1; j <= nProperty; j++)
			{
				oProp = ((DKDDOBase)oSource).getProperty(j);
				((DKDDOBase)ddoDest).addProperty(((DKDDOBase)oSource).getPropertyName(j), oProp);
			}

			// The loop uses i as the data id in the copy for addDataProperty and setData, relying
			// on addData on the fresh copy handing out ids 1 to nData in the same order.
			nData = ((DKDDOBase)oSource).dataCount();
			for (i = 1; i <= nData; i++)
			{
				nDataProperty = ((DKDDOBase)oSource).dataPropertyCount(i);
				((DKDDOBase)ddoDest).addData(((DKDDOBase)oSource).getDataName(i));
				for (x = 1; x <= nDataProperty; x++)
				{
					strDataProName = ((DKDDOBase)oSource).getDataPropertyName(i, x);
					oProp = ((DKDDOBase)oSource).getDataProperty(i, x);
					((DKDDOBase)ddoDest).addDataProperty(i, strDataProName, oProp);
				}

				oData = ((DKDDOBase)oSource).getData(i);
				if (oData instanceof dkDataObjectBase == true)
				{
					dkDataObjectBase ooTemp = (dkDataObjectBase)oData;
					if (ooTemp.protocol() == 5)
					{
						oProp = copyDDO((DKDDO)ooTemp);
					}
					else if (ooTemp.protocol() == 12)
					{
						DKPidXDO pidObject = (DKPidXDO)((dkXDO)ooTemp).getPidObject();
						String objectType = pidObject.getObjectType();

						if (objectType.equals("DKBlobDB2"))
						{
							oProp = (dkXDO)new DKBlobDB2(_ds);
							((dkXDO)(oProp)).setPidObject(pidObject);
						}
						else if (objectType.equals("DKClobDB2"))
						{
							oProp = (dkXDO)new DKClobDB2(_ds);
							((dkXDO)(oProp)).setPidObject(pidObject);
						}
						else if (objectType.equals("DKDBClobDB2"))
						{
							oProp = (dkXDO)new DKDBClobDB2(_ds);
							((dkXDO)(oProp)).setPidObject(pidObject);
						}
					}
				}
				else
				{
					if (oData instanceof DKTime == true)
						oProp = (DKTime)DKTime.valueOf(((DKTime)oData).toString());
					else if (oData instanceof DKDate == true)
						oProp = (DKDate)DKDate.valueOf(((DKDate)oData).toString());
					else if (oData instanceof DKTimestamp == true)
						oProp = (DKTimestamp)DKTimestamp.valueOf(((DKTimestamp)oData).toString());
					else
						oProp = oData;
				}
				((DKDDOBase)ddoDest).setData(i, oProp);
			}
		}
		return (ddoDest);
	}

	public int getColName()
	{
		return _colname;
	}

	public void setColName(int value)
	{
		_colname = value;
	}

	public int getData()
	{
		return _data;
	}

	public void setData(int value)
	{
		_data = value;
	}

	public int getColType()
	{
		return _coltype;
	}

	public void setColType(int value)
	{
		_coltype = value;
	}

	public int getColNameLen()
	{
		return _colnamelen;
	}

	public void setColNameLen(int value)
	{
		_colnamelen = value;
	}

	public int getColPercision()
	{
		return _colpercision;
	}

	public void setColPercision(int value)
	{
		_colpercision = value;
	}

	public int getColLen()
	{
		return _collen;
	}

	public void setColLen(int value)
	{
		_collen = value;
	}

	public int getOutLen()
	{
		return _outlen;
	}

	public void setOutLen(int value)
	{
		_outlen = value;
	}

	public int getNullable()
	{
		return _nullable;
	}

	public void setNullable(int value)
	{
		_nullable = value;
	}

	public int getBind()
	{
		return _bind;
	}

	public void setBind(int value)
	{
		_bind = value;
	}

	public int getTypeConv()
	{
		return _typeConv;
	}

	public void setTypeConv(int value)
	{
		_typeConv = value;
	}

	public int getNoData()
	{
		return _noData;
	}

	/**
	 * Setting 1 drops the DDO, so ddo returns null until newDDO builds another; any other value
	 * only stores the flag.
	 */
	public void setNoData(int value)
	{
		_noData = value;
		if (_noData == 1)
			_ddo = null;
	}

	public int getContent()
	{
		return _content;
	}

	/**
	 * Any value other than 1 makes newDDO and addData add no data items, so addData then returns
	 * 0.
	 */
	public void setContent(int value)
	{
		_content = value;
	}

	public int getLobLoc()
	{
		return _fLobLoc;
	}

	public void setLobLoc(int value)
	{
		_fLobLoc = value;
	}

	/**
	 * The query expression taken from cqe drives column selection and mapping in newDDO and
	 * addData; a null cqe throws NullPointerException.
	 */
	public void setCQExpr(DKCQExpr cqe)
	{
		_cqe = cqe;
		_qe = cqe.getQueryExpr();
	}

	public String getDBCursorName()
	{
		return _dbCursorName;
	}

	public void setDBCursorName(String strCursorName)
	{
		_dbCursorName = strCursorName;
	}

	/**
	 * Zeroes the status and column-description fields and reads two datastore options: option 58
	 * into _typeConv, and option 1004, where only 1 turns on the LOB locator flag. Both are cast
	 * to Integer, so the datastore must return Integer values for them. The set*Data methods read
	 * option 58 again on each call rather than using _typeConv.
	 */
	public PStatementDB2(DKDatastoreDB2 ds, String strQry) throws DKException, Exception
	{
		_rc = 0;
		_code = 0;
		_cfunc = "";
		_state = "";
		_buffer = "";
		_func = 0;
		_ds = ds;
		_handle = 0;
		_strQry = strQry;
		_numCols = 0;
		_colname = 0;
		_data = 0;
		_coltype = 0;
		_colnamelen = 0;
		_colpercision = 0;
		_collen = 0;
		_outlen = 0;
		_noData = 0;
		_nullable = 0;
		_bind = 0;

		_ddo = null;
		_strCntQry = "";
		_numRows = 0;
		_typeConv = (Integer)_ds.getOption(58);

		int i = (Integer)_ds.getOption(1004);
		if (i == 1)
			_fLobLoc = 1;
	}

	// helper functions
	private boolean isPrimaryKeyColumn(String colName) throws DKException
	{
		// Exact, case-sensitive match against the cached key names; with no list loaded, as for a
		// multi-table query, no column counts as a key.
		boolean bRC = false;
		int cnt = 0, i = 0;
		String strTemp = "";

		if (_primKeyList != null)
		{
			cnt = _primKeyList.length;
			for (i = 0; i < cnt && !bRC; i++)
			{
				strTemp = colName;
				if (strTemp.equals(_primKeyList[i]))
					bRC = true;
			}
		}
		return (bRC);
	}

	private void setPrimaryKey(short nData, String strColName, String strNewString, int isString) throws DKException
	{
		// Appends a COL = value term for primary-key columns only and marks the item with a
		// "primary key" property of 1. Terms are joined with AND in call order, so keys ID (int 7)
		// then NAME (string O'Hara) give ID = 7 AND NAME = 'O''Hara'. String values are quoted
		// with each single quote doubled, and other values go in as given. Call after newDDO,
		// which empties the predicate, and before setDDO, which reads it.
		Integer nTemp = 0;

		if (isPrimaryKeyColumn(strColName))
		{
			// double single quotes so the value stays inside the quoted literal
			if (isString == 1 && strNewString != null)
				strNewString = strNewString.replace("'", "''");
			nTemp = new Integer(1);
			((DKDDOBase)_ddo).addDataProperty(nData, "primary key", nTemp);
			// The first key term gets no leading AND.
			if (!_strPrimaryId.equals(""))
			{
				_strPrimaryId = _strPrimaryId + " AND ";
				_strPrimaryId = _strPrimaryId + strColName;
				if (isString == 1)
					_strPrimaryId = _strPrimaryId + " = '";
				else
					_strPrimaryId = _strPrimaryId + " = ";
				_strPrimaryId = _strPrimaryId + strNewString;
				if (isString == 1)
					_strPrimaryId = _strPrimaryId + "'";
			}
			else
			{
				_strPrimaryId = strColName;
				if (isString == 1)
					_strPrimaryId = _strPrimaryId + " = '";
				else
					_strPrimaryId = _strPrimaryId + " = ";
				_strPrimaryId = _strPrimaryId + strNewString;
				if (isString == 1)
					_strPrimaryId = _strPrimaryId + "'";
			}
		}
	}

	//attributes
	private int _func;
	private int _code;
	private int _rc;
	private String _state;
	private String _buffer;
	private String _cfunc;
	private int _handle;
	private String _strQry;
	private String _strCntQry;
	private int _numRows;
	private int _numCols;
	/**
	 * _content starts at 1, so data items are added unless setContent changes it; most of the
	 * other int fields are only stored and returned, except _noData as described at setNoData.
	 */
	private int _colname, _data, _coltype, _colnamelen, _colpercision, _collen, _outlen, _noData, _nullable, _bind, _typeConv, _content = 1;
	private int _fLobLoc = 0;
	private DKDDO _ddo;
	private dkCollection _tableList = null;
	/**
	 * Key column names of the single table, loaded once by newDDO and kept for all rows.
	 */
	private String _primKeyList[] = null;
	private DKDatastoreDB2 _ds;
	/**
	 * The row's key predicate, built by setPrimaryKey and reset by newDDO.
	 */
	private String _strPrimaryId = "";
	private DKQExpr _qe = null;
	private DKCQExpr _cqe = null;
	/**
	 * After newDDO, the uppercased table text, schema-qualified if given, that subquery entity
	 * names are matched against and that large-object pids record.
	 */
	private String _strTableName = "";
	/**
	 * Row pid created by newDDO and completed by setDDO with the key predicate.
	 */
	private DKPid _pid = null;
	private String _colName = "";
	private short _dataId = 0;
	/**
	 * Locator per column at data id minus one, sized by newDDO from _numCols.
	 */
	private int[] _xdoLocList = null;
	private String _dbCursorName = "";
}
