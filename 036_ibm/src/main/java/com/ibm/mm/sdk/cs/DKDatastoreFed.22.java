package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKOpCode;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PKeyIntCollection;
import com.ibm.mm.sdk.internal.PKeyStringCollection;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import java.util.Hashtable;

public class DKDatastoreFed extends dkAbstractDatastore implements DKConstantFed, DKMessageIdFed, dkFederation
{

	private dkDatastore _server = null; // backend datastore server
	private com.ibm.mm.sdk.client.DKDatastoreFed _client = null;
	private PKeyIntCollection _optionList;
	private boolean _isConnected;
	private String _user_name = "";
	private String _dsName = "";
	private DKDatastoreDefFed _dsDefFed;
	private PDSImpExtFed _fedImp;
	private dkServiceMgr _srvMgr = null;

	private PKeyStringCollection _cursorList = new PKeyStringCollection();
	private PKeyStringCollection _callbackList = new PKeyStringCollection();
	private Hashtable _smap = new Hashtable();
	private Hashtable _dsConnection = new Hashtable();
	private static Hashtable _beSMap = new Hashtable();
	private static Hashtable _smNames = new Hashtable();
	private PSchemaMappingCacheFed _schemaCach = null;
	private Hashtable _cursorDsTable = new Hashtable();
	private String _memorizedPw = "";
	private Hashtable _svrTable = new Hashtable();
	private Hashtable _excludeServers = new Hashtable();
	private PKeyStringCollection _extensionList = new PKeyStringCollection();
	private String _configuration = "";
	private boolean _destroy = false;
	private Hashtable _nativeUserids = new Hashtable();
	private Hashtable _tempNativeUserids = new Hashtable();
	private int _RSCCnt = 0;
	private int _CallbkCnt = 0;

	DKDatastoreAdminFed dsAdmin = null;
	DKUserMgmtFed userMgmt = null;
	boolean alwaysPrompt = true;
	boolean promptCheck = false;

	private boolean _requestMulConn = false;
	private boolean _queryOnly = false;

	// logging tool properties
	private static dkLog _logger = DKLogAccessor.getInstance();
	private boolean _loggerDebug = false;
	private boolean _loggerEntryExit = false;

	private static final String copyright =
		"\n\nLicensed Materials - Property of IBM\n"
			+ "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Log an instance of a DKCQExpr to the DKLogger instance at "DEBUG" level. 
	 * @param label - used to mark log locations
	 * @param cqScope - instance of DKCQExpr 
	 * @throws com.ibm.mm.sdk.common.DKException  
	 */
	private void logCQExpr(String label, DKCQExpr cqScope)
		throws com.ibm.mm.sdk.common.DKException
	{
		if (cqScope != null)
		{
			if (_loggerDebug)
			{
				_logger.debug(
					"DKDatastoreFed::logCQExpr(DKCQExpr) "
						+ label
						+ " - dsName: "
						+ cqScope.getDatastoreName()
						+ "  dsType: "
						+ cqScope.getDatastoreType()
						+ " qlType: "
						+ cqScope.getQLType()
						+ " srchTemplateName: "
						+ cqScope.getSearchTemplateName()
						+ " "
						+ this);

				String[] maps = cqScope.getMappingNames();
				if (maps != null)
				{
					_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of mappingNames: " + maps.length + " " + this);

					for (int i = 0; i < maps.length; i++)
					{
						_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) mappingName: " + maps[i] + " " + this);
					}
				}
				int[] mapTypes = cqScope.getMappingTypes();
				if (mapTypes != null)
				{
					_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of mappingTypes: " + mapTypes.length + " " + this);

					for (int i = 0; i < mapTypes.length; i++)
					{
						_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) mappingType: " + mapTypes[i] + " " + this);
					}
				}

				String[] entNames = cqScope.getEntityNames();
				if (entNames != null)
				{
					_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) number of entityNames: " + entNames.length + " " + this);

					for (int i = 0; i < entNames.length; i++)
					{
						_logger.debug("DKDatastoreFed::logCQExpr(DKCQExpr) entityName: " + entNames[i] + " " + this);
					}
				}
			}

			logQExpr(cqScope.getQueryExpr());
		}
	}

	/**
	 * Log an instance of a DKQExpr to the DKLogger instance at "DEBUG" level. 
	 * @param qExpr - instance of DKQExpr 
	 * @throws com.ibm.mm.sdk.common.DKException  
	 */
	private void logQExpr(DKQExpr qExpr)
		throws com.ibm.mm.sdk.common.DKException
	{
		int numSubQueries = 0;
		DKNVPair[] opList = null;
		if (qExpr != null && _loggerDebug)
		{
			_logger.debug(
				"DKDatastoreFed::logQExpr(DKQExpr) dsName: "
					+ qExpr.getDatastoreName()
					+ "  dsType: "
					+ qExpr.getDatastoreType()
					+ " qlType: "
					+ qExpr.getQLType()
					+ " assocMapping: "
					+ qExpr.getAssociatedMapping()
					+ " assocEntityName: "
					+ qExpr.getAssociatedEntityName()
					+ " "
					+ this);

			opList = qExpr.getOptionList();
			if (opList != null)
			{
				_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of optionList: " + opList.length + " " + this);

				for (int i = 0; i < opList.length; i++)
				{
					_logger.debug(
						"DKDatastoreFed::logQExpr(DKQExpr) option Name: "
							+ opList[i].getName()
							+ " option Value: "
							+ opList[i].getValue()
							+ " "
							+ this);
				}
			}
			DKNVPair[] parmList = qExpr.getParameterList();
			if (parmList != null)
			{
				_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of parmList: " + parmList.length + " " + this);

				for (int i = 0; i < parmList.length; i++)
				{
					_logger.debug(
						"DKDatastoreFed::logQExpr(DKQExpr) parm Name: "
							+ parmList[i].getName()
							+ " parm Value: "
							+ parmList[i].getValue()
							+ " "
							+ this);
				}
			}
			numSubQueries = qExpr.subQueryCount();
			_logger.debug("DKDatastoreFed::logQExpr(DKQExpr) number of subQueries: " + numSubQueries + " " + this);

			for (int i = 0; i < numSubQueries; i++)
			{
				logQSubExpr(qExpr.getSubQuery(i));
			}
		}
	}

	/**
	 * Log an instance of a DKQSubExpr to the DKLogger instance at "DEBUG" level. 
	 * @param qSubExpr - instance of DKQSubExpr 
	 * @throws com.ibm.mm.sdk.common.DKException  
	 */
	private void logQSubExpr(DKQSubExpr qSubExpr)
		throws com.ibm.mm.sdk.common.DKException
	{
		DKNVPair[] opList;
		if (qSubExpr != null && _loggerDebug)
		{
			_logger.debug(
				"DKDatastoreFed::logQSubExpr(DKQSubExpr) entityName: "
					+ qSubExpr.getEntityName()
					+ "  getAssocEntityName: "
					+ qSubExpr.getAssociatedEntityName()
					+ " mappingName: "
					+ qSubExpr.getMappingName()
					+ " mappingType: "
					+ qSubExpr.getMappingType()
					+ " "
					+ this);

			String[] dList = qSubExpr.getDisplayList();
			if (dList != null)
			{
				_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of displayList: " + dList.length + " " + this);

				for (int i = 0; i < dList.length; i++)
				{
					_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) displayList Item: " + dList[i] + " " + this);
				}
			}
			opList = qSubExpr.getOptionList();
			if (opList != null)
			{
				_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of optionList: " + opList.length + " " + this);

				for (int i = 0; i < opList.length; i++)
				{
					_logger.debug(
						"DKDatastoreFed::logQSubExpr(DKQSubExpr) option Name: "
							+ opList[i].getName()
							+ " option Value: "
							+ opList[i].getValue()
							+ " "
							+ this);
				}
			}
			DKNVPair[] parmList = qSubExpr.getParameterList();
			if (parmList != null)
			{
				_logger.debug("DKDatastoreFed::logQSubExpr(DKQSubExpr) number of parmList: " + parmList.length + " " + this);

				for (int i = 0; i < parmList.length; i++)
				{
					_logger.debug(
						"DKDatastoreFed::logQSubExpr(DKQSubExpr) parm Name: "
							+ parmList[i].getName()
							+ " parm Value: "
							+ parmList[i].getValue()
							+ " "
							+ this);
				}
			}

			logQTerm(qSubExpr.getQueryTerm());
		}
	}

	/**
	 * Log an instance of a DKQTerm to the DKLogger instance at "DEBUG" level. 
	 * @param qTerm - instance of DKQTerm 
	 * @throws com.ibm.mm.sdk.common.DKException  
	 */
	private void logQTerm(DKQTerm qTerm) throws com.ibm.mm.sdk.common.DKException
	{
		DKQTerm qtl = null;
		DKQTerm qtr = null;
		short opCode = 0;
		if (qTerm != null && _loggerDebug)
		{
			qtl = qTerm.getLeft();
			qtr = qTerm.getRight();
			opCode = qTerm.getOpCode();
			if (qTerm.isLeaf())
			{
				_logger.debug("DKDatastoreFed::logQTerm(DKQTerm) DKQTerm : " + qTerm.toString() + " : MultiValues: "+qTerm.hasMultiValues()+" " + this);
				DKNVPair[] qpList = qTerm.getOptions();
				if (qpList != null)
				{
					_logger.debug("DKDatastoreFed::logQTerm(DKQTerm) number of optionList: " + qpList.length + " " + this);

					for (int k = 0; k < qpList.length; k++)
					{
						_logger.debug(
							"DKDatastoreFed::logQTerm(DKQTerm) option Name: "
								+ qpList[k].getName()
								+ " option Value: "
								+ qpList[k].getValue()
								+ " "
								+ this);
					}
				}
			}
			else
			{
				if (qtl != null)
				{
					logQTerm(qtl);
				}
				_logger.debug("DKDatastoreFed::logQTerm(DKQTerm) DKQTerm op Code: " + opCode + " " + this);
				if (qtr != null)
				{
					logQTerm(qtr);
				}
			}
		}
	}

	/**
	 * Replaces blanks and single quotes in the given string with underscores.
	 */
	private String makeSQLName(String sourceName)
	{
		String s = sourceName;

		// replace blanks and single quotes with underscores
		char[] carray = sourceName.toCharArray();
		for (int i = 0; i < carray.length; i++)
		{
			if (carray[i] == ' ')
			{
				carray[i] = '_';
			}
			else
				if (carray[i] == '\'')
				{
					carray[i] = '_';
				}
		}
		s = new String(carray);

		return s;
	}

	/*
	 * Checks if a query simple expression is valid according to SQL syntax.
	 */
	private boolean validQE(DKQTerm qe)
	{
		boolean isValid = true;
		DKQTerm tmpl, tmpr;
		short opr = -1;

		if (qe != null)
		{
			opr = qe.getOpCode();
			tmpl = qe.getLeft();
			tmpr = qe.getRight();

			if (tmpl != null)
			{
				isValid = validQE(tmpl);
			}
			if (isValid)
			{
				if (tmpr != null)
				{
					isValid = validQE(tmpr);
				}
				if (isValid)
				{
					// terms with op code 16 or 17 are rejected
					if (opr == 16)
					{
						isValid = false;
					}
					else
						if (opr == 17)
						{
							isValid = false;
						}
				}
			}
		}
		else
		{
			isValid = false;
		}

		return isValid;
	}

	/*
	 * Builds an SQL statement correctly parenthesized from a DKQTerm instance.
	 */
	private String buildSQL(DKQTerm qe)
	{
		StringBuffer sql = new StringBuffer();
		String stringTerm = "";
		DKQTerm tmpLeft = null, tmpRight = null;
		String columnName = null;
		String[] valueArray = null;
		short opCode = -1;

		if (qe == null)
		{
			return "";
		}

		stringTerm = qe.getStringTerm();
		columnName = qe.getName();
		valueArray = qe.getValues();
		opCode = qe.getOpCode();
		tmpLeft = qe.getLeft();
		tmpRight = qe.getRight();

		if (stringTerm == null) {
			//Add parentheses at the beginning whenever the left operand
			//in this query expression is one.
			if (tmpLeft != null)
			{
				sql.append('(');
				String tempLeftStr = buildSQL(tmpLeft);
				sql.append(tempLeftStr);
				sql.append(')');
			}
			else
			{ // left operand is not a predicate
				if (opCode != 8 && columnName != null)
				{
					sql.append("B.");
					sql.append(columnName);
				}
			}

			// IS NULL or IS NOT NULL
			if (opCode == 1 && valueArray[0].equals("NULL"))
			{
				sql.append(" IS NULL ");
			}
			else if (opCode == 2 && valueArray[0].equals("NULL"))
			{
				sql.append(" IS NOT NULL ");
			}
			else
			{ // opCode is not ISNULL and ISNOTNULL

				// append the operator
				if (opCode == 9)
				{
					sql.append(" ");
					sql.append("NOT LIKE");
					sql.append(" ");
				}
				else if (opCode == 12)
				{
					sql.append(" ");
					sql.append("NOT IN");
					sql.append(" ");
				}
				else if (opCode == 15)
				{
					sql.append(" ");
					sql.append("NOT BETWEEN");
					sql.append(" ");
				}
				else
				{
					String tmpOpCode =
						(opCode == 1 ? " = " : DKOpCode.toString(opCode));
					sql.append(tmpOpCode);
				}

				//Add parentheses at the end if the right operand is a query expression.
				if (tmpRight != null)
				{
					sql.append('(');
					String tempRightStr = buildSQL(tmpRight);
					sql.append(tempRightStr);
					sql.append(')');
				}
				else if (opCode == 10 || opCode == 15)
				{ // two values joined by AND
					sql.append(valueArray[0]);
					sql.append(" AND ");
					sql.append(valueArray[1]);
				}
				else if (opCode == 11 || opCode == 12)
				{
					int size = valueArray.length;
					sql.append('(');
					for (int i = 0; i < size; i++)
					{
						if (i > 0)
							sql.append(',');
						sql.append(valueArray[i]);
					}
					sql.append(')');
				}
				else
				{
					sql.append(valueArray[0]);
				}
			}

		}
		return sql.toString();
	}
}
