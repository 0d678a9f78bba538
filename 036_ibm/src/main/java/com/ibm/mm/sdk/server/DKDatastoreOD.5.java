package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkDatastoreIntOD;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.internal.PFieldStructOD;
import com.ibm.mm.sdk.internal.PUtilOD;

public class DKDatastoreOD extends dkAbstractDatastore implements
		dkDatastoreIntOD, DKConstantOD, DKMessageIdOD
{

	private boolean _callbackDone = true;
	private PAppGrpSchemaOD _agSchema;
	private PFolderSchemaOD _fldSchema;
	private boolean _od390v2Folder = false;
	// 0 = application group (item type), 1 = folder
	private int _entityType = 0;
	private Object flock = new Object();	

	/**
	 * Used internally to generate a valid SQL clause from the given parsed
	 * query in DKCQExpr format based on the field definition supplied. 
	 * 
	 * @param cqe The parsed query in DKCQExpr format.
	 * @param def The field definition object for the item type or folder.
	 *            
	 * @return A SQL clause representation of the given query.
	 *          
	 * @reserved
	 */
	public String toSQL(DKCQExpr cqe, PFolderOD def)
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry(("==server.DKDatastoreOD.toSQL(cqe,fldDef)..."));
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  cqe=" + cqe + ", fldDef=" + def);
		// An empty query expression gives "" with no trailing space, unlike _generateSQL.
		if ( cqe.getQueryExpr() == null)
		{
			if (PUtilOD.traceOn)
				PUtilOD.traceExit("(A)==server.DKDatastoreOD.toSQL(cqe,fldDef)...return \"\"");
			return "";
		}		
		String retStr = _generateSQL(cqe.getQueryExpr(), def).toString();
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("(B)==server.DKDatastoreOD.toSQL(cqe)...retStr=>"+retStr+"<=");
		return retStr;
	}

	/**
	 * Builds the SQL clause from the first sub-expression that yields text, depth first and left
	 * before right. Every path appends a trailing space, so the returned buffer is never empty and
	 * a non-null left side is always returned.
	 */
	public StringBuffer _generateSQL(DKQExpr qe, PFolderOD def)
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry(("==server.DKDatastoreOD._generateSQL(qe,fldDef)..."));
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  qe=" + qe + ", fldDef=" + def);
		DKQExpr le = null;
		DKQExpr re = null;
		if (qe != null)
		{
			le = qe.left();
			re = qe.right();

			if (PUtilOD.traceOn)
				PUtilOD.traceln("  (1) le=" + le + " re=" + re);

		}

		if (le != null)
		{
			StringBuffer sql = _generateSQL(le, def);
			if (PUtilOD.traceOn)
				PUtilOD.traceln("  (2) sql=>" + sql + "<=");
			if (sql.length() > 0)
			{
				if (PUtilOD.traceOn)
					PUtilOD.traceExit("(A)server.DKDatastoreOD._generateSQL(qe,fldDef), sql=>"+ sql+"<=");
				return sql;
			}
		}

		if (re != null)
		{
			StringBuffer sql = _generateSQL(re, def);
			if (PUtilOD.traceOn)
				PUtilOD.traceln("  (3) sql=>" + sql + "<=");
			if (sql.length() > 0)
			{
				if (PUtilOD.traceOn)
					PUtilOD.traceExit("(B)server.DKDatastoreOD._generateSQL(qe,fldDef), sql=>"+ sql+"<=");
				return sql;
			}
		}

		StringBuffer sql = new StringBuffer();
		if (le == null && re == null)
		{
			// 3 = sub-expression query language type
			if (qe.getQLType() == 3)
			{
				// Only the first sub-query is used.
				DKQSubExpr subQE = qe.getSubQuery(0);

				if (PUtilOD.traceOn)
					PUtilOD.traceln("  (4) subQE=" + subQE + ", sql=>" + sql + "<=");

				if (subQE != null)
				{
					// "WHERE " is added once a sub-expression exists, before the term is checked.
					sql.append("WHERE ");
					DKQTerm qt = subQE.getQueryTerm();
					if (PUtilOD.traceOn)
						PUtilOD.traceln("  (5) qt=" + qt + ", sql=>" + sql
								+ "<=");
					if (qt != null)
					{
						String qtName = qt.getName();
						if (PUtilOD.traceOn)
							PUtilOD.traceln("  (6) qtName=>" + qtName + "<=");

						if (qtName != null)
						{

							if (PUtilOD.traceOn)
								PUtilOD.traceln("  (7) sql=>" + sql + "<=");

							// Term values are rewritten in place here, so this must run before
							// qt.toSQL() below reads them.
							_generateSQL(subQE, qt);
						} else
						{

							if (PUtilOD.traceOn)
								PUtilOD.traceln("  (8) sql=>" + sql + "<=");

							_generateSQL(subQE, qt.getLeft());
							_generateSQL(subQE, qt.getRight());
						}
						sql.append(qt.toSQL());
					}
				}
			}
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  (9) sql=>" + sql + "<=");
		sql.append(" ");
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("(C)server.DKDatastoreOD._generateSQL(qe,fldDef), sql=>"+ sql+"<=");
		return sql;
	}

	/**
	 * Rewrites a term's values into the field's stored format before SQL is generated. A term
	 * without a name is compound and is handled by recursing into its left and right parts. The
	 * definition comes from the folder schema when _entityType is 1, otherwise from the
	 * application group schema. If no definition or no field matches, the values stay as given.
	 */
	public void _generateSQL(DKQSubExpr subQE, DKQTerm qt)
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry(("server.DKDatastoreOD._generateSQL(subQE,qt)"));
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  subQE=" + subQE + ", qt=" + qt);
		PAppGrpDefOD appGrpDef = null;
		PFolderOD     fldDef = null;

		if ((subQE != null) && (qt != null))
		{
			if (qt.getName() == null)
			{
				_generateSQL(subQE, qt.getLeft());
				_generateSQL(subQE, qt.getRight());
			} else
			{
				if (_entityType == 1 )
					fldDef = _fldSchema.fldDef(subQE.getEntityName());
				else
				    appGrpDef = _agSchema.agDef(subQE.getEntityName());

                if( (_entityType == 1  && fldDef != null )  ||
                		(_entityType == 0 && appGrpDef != null ) )
                {
				try
				{
					PFieldStructOD fieldDefs[] = null;
					String opValue;
					if (_entityType == 1 )
						fieldDefs = fldDef.getFieldInfo();
					else
					    fieldDefs = appGrpDef.getFieldInfo();

					if (fieldDefs != null && fieldDefs.length != 0)
					{
					String qtName = qt.getName();

					// qualifiers: 66 = string, 67/90 = date-time/timestamp, 84 = time
					for (int i = 0; i < fieldDefs.length; i++)
					{
						// The loop does not stop at the first match, so every definition with this
						// name is applied in turn. String fields (66) skip conversion and are
						// handled by the case branch below.
						if (fieldDefs[i].szName.equals(qtName) && fieldDefs[i].usQual != 66 )
						{
							String values[] = qt.getValues();
							if(_entityType != 1)
							{
							switch (fieldDefs[i].usQual)
							{
								case 67 :
								case 90 :
									{
										String opVal = DKQTerm
												.formatWithoutSingleQuotes(values[0]);
										// Characters past the 19th are dropped before conversion.
										if (opVal.length() > 19) 
											opVal = opVal.substring(0, 19);
										values[0] = convertTimeStamp(opVal,
												fieldDefs[i].defaultFormat,
												fieldDefs[i].defaultFmtQual);
									}
									break;
								case 84 :
									values[0] = convertTime(
											DKQTerm.formatWithoutSingleQuotes(values[0]),
											fieldDefs[i].defaultFormat,
											fieldDefs[i].defaultFmtQual);
									break;
								// Every qualifier other than 66, 67, 90 and 84 is converted as a
								// date.
								default :
									values[0] = convertDate(
											DKQTerm.formatWithoutSingleQuotes(values[0]),
											fieldDefs[i].defaultFormat,
											fieldDefs[i].defaultFmtQual);
									break;
							}
							}
							else // folder pre-processing

							{
								switch (fieldDefs[i].usQual)
								{
									case 67 :
									case 90 :
										{
											String opVal = DKQTerm
													.formatWithoutSingleQuotes(values[0]);
											if (opVal.length() > 19) 
												opVal = opVal.substring(0, 19);
											String dataFormat = fieldDefs[i].defaultFormat ;
											// A 19-character value under the "%x" format is read
											// with an explicit date-and-time pattern instead.
											if ( dataFormat.equals("%x") && (opVal.length() == 19) )
											{
											    dataFormat = "%m/%d/%y %H:%M:%S";	
											}
											values[0] = convertFolderTimeStamp(opVal,
													dataFormat,
													fieldDefs[i].defaultFmtQual);
										}
										break;
									case 84 :
										values[0] = convertFolderTime(
												DKQTerm.formatWithoutSingleQuotes(values[0]),
												fieldDefs[i].defaultFormat,
												fieldDefs[i].defaultFmtQual);
										break;
									default :
										values[0] = convertFolderDate(
												DKQTerm.formatWithoutSingleQuotes(values[0]),
												fieldDefs[i].defaultFormat,
												fieldDefs[i].defaultFmtQual);
										break;
								}	
							}							
							// values[0] is always converted; values[1] only when the term has two
							// values. Two values go back through setValues, one through setValue.
							if (values.length > 1)
							{
								if(_entityType != 1)
								{
							    switch (fieldDefs[i].usQual)
								{
									case 67 :
									case 90 :
										{
											String opVal = DKQTerm
													.formatWithoutSingleQuotes(values[1]);
											if (opVal.length() > 19) 
												opVal = opVal.substring(0, 19);
											values[1] = convertTimeStamp(opVal,
													fieldDefs[i].defaultFormat,
													fieldDefs[i].defaultFmtQual);
										}
										break;
									case 84 :
										values[1] = convertTime(
												DKQTerm.formatWithoutSingleQuotes(values[1]),
												fieldDefs[i].defaultFormat,
												fieldDefs[i].defaultFmtQual);
										break;
									default :
										values[1] = convertDate(
												DKQTerm.formatWithoutSingleQuotes(values[1]),
												fieldDefs[i].defaultFormat,
												fieldDefs[i].defaultFmtQual);
										break;
								}
							}
							else
							{
							    switch (fieldDefs[i].usQual)
							{
								case 67 :
								case 90 :
									{
										String opVal = DKQTerm
												.formatWithoutSingleQuotes(values[1]);
										if (opVal.length() > 19) 
											opVal = opVal.substring(0, 19);
										String dataFormat = fieldDefs[i].defaultFormat ;
										if ( dataFormat.equals("%x") && (opVal.length() == 19) )
										{
											dataFormat = "%m/%d/%y %H:%M:%S";	
										}
										values[1] = convertFolderTimeStamp(opVal,
												dataFormat,
												fieldDefs[i].defaultFmtQual);
									}
									break;
								case 84 :
									values[1] = convertFolderTime(
											DKQTerm.formatWithoutSingleQuotes(values[1]),
											fieldDefs[i].defaultFormat,
											fieldDefs[i].defaultFmtQual);
									break;
								default :
									values[1] = convertFolderDate(
											DKQTerm.formatWithoutSingleQuotes(values[1]),
											fieldDefs[i].defaultFormat,
											fieldDefs[i].defaultFmtQual);
									break;
							} 
							}
							qt.setValues(values);
							}
							else
							{
								opValue = values[0];
								qt.setValue(opValue);
							}
						}
						// string field of type 83: apply the field's case rule (85 = upper, 76 = lower)
						else if (fieldDefs[i].szName.equals(qtName)
								&& (fieldDefs[i].usQual == 66)
								&& (fieldDefs[i].usType == 83))
						{
							String values[] = qt.getValues();
							if ( fieldDefs[i].usStringCase == 85 )
							{
							    values[0] = values[0].toUpperCase();					    
							}
							else
							   if ( fieldDefs[i].usStringCase == 76 )
							      {
								      values[0] = values[0].toLowerCase();					    
							      }
							if (values.length > 1)
							{
							    if ( fieldDefs[i].usStringCase == 85 )
								{
									values[1] = values[1].toUpperCase();					    
								}
								else
									if ( fieldDefs[i].usStringCase == 76 )
								{
									values[1] = values[1].toLowerCase();					    
								}
								qt.setValues(values);
							}
							else
							{
								opValue = values[0];
								qt.setValue(opValue);
							}

						}
					}
					
					// for folders, copy the term's operator and values
					// into the matching search criteria
					if ( _entityType == 1 )
					{
					    int     loopCnt = fldDef.getNumCrit();
					    DKSearchCriteria searchCrit = null;
					    
					    for (int j=0; j<loopCnt; j++)
					    {
							try
							{
								searchCrit = fldDef.getCriteria(qtName);
								if ( searchCrit != null )
								{
									// The criterion is looked up by term name and gets the term's
									// operator and values with single quotes stripped.
									searchCrit.setOperator(qt.getOpCode());
									String values[] = qt.getValues();
									for (int x=0; x<values.length; x++)
										 values[x] = DKQTerm.formatWithoutSingleQuotes(values[x]);
									searchCrit.setValues(values);
								}
							}
							catch(Exception e)
							{
							}
						}
					}
					}
				}
				catch (DKDatastoreAccessError e)
				{

				}
			}
			}
			// This runs whether or not a field matched. Only "NULL" and "null" are quoted; other
			// casings are left as is.
			if( qt.getValue() != null )
			{
				if (qt.getValue().equals("NULL") || qt.getValue().equals("null")) // quote literal NULL values
				   qt.setValue("'"+qt.getValue()+"'");
			}
			if (PUtilOD.traceOn)
				PUtilOD.traceExit("(B)server.DKDatastoreOD._generateSQL(subQE,qt)");
			return;
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("(A)server.DKDatastoreOD._generateSQL(subQE,qt)");
	}

	/**
	 * Joins the values of IN (11) and NOT IN (12) criteria into one space-separated value. For
	 * example, ["A","B","C"] becomes "A B C". Criteria with one value, null entries and a null
	 * array are left unchanged.
	 */
	public void combineINoperatorValues(DKSearchCriteria odCrits[]) throws DKException, Exception
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**server.DKDatastoreOD.combineINoperatorValues(odCrits)...odCrits="+odCrits);
		DKSearchCriteria odCriteria = null;
		String critValue = null;
		for (int i=0; odCrits != null && i < odCrits.length; i++)
		{
			odCriteria = odCrits[i];
			if ( odCriteria != null )
			{
				String critName = odCriteria.getName();
				int critOP = odCriteria.getOperator();
				switch (critOP)
				{
					// IN / NOT IN operators
					case 11:
					case 12:
						{
							String values[] = odCriteria.getValues();
							if (values != null && values.length > 1)
							{
								if (PUtilOD.traceOn)
									PUtilOD.traceln(critName+" had "+values.length+" values");
								for (int x=0; (values != null) && (x < values.length); x++)
								{
									if (PUtilOD.traceOn)
										PUtilOD.traceln(" values["+x+"]=>"+values[x]+"<=");
									// critValue is reset at the first value, so nothing carries
									// over from an earlier criterion.
									if ( x == 0)
										critValue = new String(values[x]);
									else
									    critValue = critValue + " " + values[x];
								}
								if (PUtilOD.traceOn)
									PUtilOD.traceln("combined value=>"+critValue+"<=");
								odCriteria.setValue(critValue);
							}
						}
					// Falls through to here from the IN cases, which only breaks.
					default:
						break;
				}
			}
		}
		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**server.DKDatastoreOD.combineINoperatorValues(odCrits)");
	}
	/**
	 * Start a JAVA/JNI trace on OnDemand DK client class files and "C"/"C++" 
	 * JNI layers of the module.
	 * 
	 * @param traceFile the trace file name and directory path (e.g. /tmp/tracefile.log).
	 *
	 * @param traceScope the trace scope to start a trace or perform a performance trace 
	 *        on the OnDemand client DK program.
	 *              
	 * @reserved
	 */
   public void startTrace(String traceFile, String traceScope) throws DKException, Exception	
   {
	   PUtilOD.startJavaTrace(traceFile, traceScope);

	   // Must follow startJavaTrace, since the JNI layer is given the file name, scope and
	   // performance flag that call stored in PUtilOD.
	   startJNITrace(PUtilOD.getTraceFileName(), 
		             PUtilOD.getTraceScopeFlag(),
	    		     PUtilOD.getPerfTraceOnly());
   }
   
	/**
	 * This method is used to set the trace scope options on the OnDemand client DK 
	 * JAVA cient class files and JNI "C"/"C++" layer of the module.
	 * 
	 * @param traceScope the trace scope levels to set the trace scope for the 
	 *        OnDemand client DK. 
	 *              
	 * @reserved
	 */
   public void setTraceScope(String traceScope) throws DKException, Exception	
   {
   	PUtilOD.setTraceScope( traceScope);
	   
   	// Passes the flags that setTraceScope just stored, so the Java and JNI layers stay in step.
   	setJNITraceScope( PUtilOD.getTraceScopeFlag(), 
                   PUtilOD.getPerfTraceOnly());
   }

   
	/**
	 * Stop any started trace on the OnDemand client DK program.
	 * 
	 * @reserved
	 */
   public void stopTrace() throws DKException, Exception	
   {
	   PUtilOD.stopJavaTrace();
	   // The Java trace is stopped first, then the JNI trace.
	   stopJNITrace();
   }

   
   /**
    * The folder flag is read and written only under flock.
    */
   public void resetOD390v2FolderFlag()
   {
       synchronized(flock)
       {   	   
   	       _od390v2Folder = false;
       }
   }

   public void setOD390v2FolderFlag()
   {
       synchronized(flock)
       {   	   
   	       _od390v2Folder = true;
       }
   }

   public boolean getOD390v2FolderFlag()
   {
       synchronized(flock)
       {   	   
           return _od390v2Folder;
       }
   }
   
	/**
	 * The executeWithCallback method submits an OnDemand query on a daemon
	 * thread and presents the results through the callback interface.
	 * 
	 * @param objQuery The dkQuery object to be executed.
	 * @param callbackObj A object that implements the dkCallback interface.
	 * 
	 * @see dkCallback
	 * @reserved
	 */

	public void executeWithCallback(
		dkQuery objQuery,
		dkCallback callbackObj)
		throws DKException, Exception
	{

		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**server.DKDatastoreOD.executeWithCallback(query, callbackObj)...this="+this);	

		PCallbackThreadOD aPCallbackThread = null;

		aPCallbackThread = new PCallbackThreadOD(this, objQuery, callbackObj);
		// Cleared before start(), so this assignment cannot overwrite any update the new thread
		// makes to it.
		_callbackDone = false;
		// A daemon thread does not keep the JVM alive. This method returns without waiting for
		// results, which arrive through callbackObj.
		aPCallbackThread.setDaemon(true);
		aPCallbackThread.start();

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**server.DKDatastoreOD.executeWithCallback(query, callbackObj)...");	

		return;
	}

	/**
	 * The executeWithCallback method submits a statement or command on a
	 * daemon thread and presents the results through the callback interface.
	 * 
	 * @param command The statement or command you want to execute.
	 * @param commandLangType The language in which the statement is expressed. 
	 * @param params The parameters in the statement or command. 
	 * @param callbackObj A object that implements the dkCallback interface.
	 * 
	 * @see dkCallback
	 * @reserved
	 */

	public void executeWithCallback(
		String command,
		short commandLangType,
		DKNVPair[] params,
		dkCallback callbackObj)
		throws DKException, Exception
	{

		if (PUtilOD.traceOn)
			PUtilOD.traceEntry(
				"**server.DKDatastoreOD.executeWithCallback(command, commandLangType, params[], callbackObj)...this="+ this);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  command=>" + command + "<=");
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  commandLangType="
				+ commandLangType);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  params[]="
				+ params
				+ ", callbackObj="
				+ callbackObj);

		PCallbackThreadOD aPCallbackThread = null;

		aPCallbackThread =
			new PCallbackThreadOD(this, command, commandLangType, params, callbackObj);
		_callbackDone = false;
		aPCallbackThread.setDaemon(true);
		aPCallbackThread.start();

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**server.DKDatastoreOD.executeWithCallback(command, commandLangType, params[], callbackObj)...");

		return;
	}

	/**
	* The executeWithCallback method submits a parsed query expression
	* (DKCQExpr) on a daemon thread and presents the results through the
	* callback interface.
	* 
	* @param cqe The parsed query expression.
	* @param callbackObj A object that implements the dkCallback interface.
	* 
	* @see dkCallback
	* @reserved
	*/

	public void executeWithCallback(DKCQExpr cqe, dkCallback callbackObj)
		throws DKException, Exception
	{

		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("**server.DKDatastoreOD.executeWithCallback(qe, callbackObj)...this="+ this);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  qe=" + cqe + ", callbackObj=" + callbackObj);
		PCallbackThreadOD aPCallbackThread = null;

		aPCallbackThread = new PCallbackThreadOD(this, cqe, callbackObj);
		_callbackDone = false;
		aPCallbackThread.setDaemon(true);
		aPCallbackThread.start();

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**server.DKDatastoreOD.executeWithCallback(qe, callbackObj)...");

		return;
	}

	/**
	 * The executeWithCallback method submits a search template without
	 * parameters and presents the results through the callback interface.
	 * 
	 * @param st The search template.
	 * @param callbackObj A object that implements the dkCallback interface.
	 * 
	 * @see dkCallback
	 * @reserved
	 */

	public void executeWithCallback(
		dkSearchTemplate st,
		dkCallback callbackObj)
		throws DKException, Exception
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry(
				"**server.DKDatastoreOD.executeWithCallback(st, callbackObj)...this="+ this);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  st=" + st + ", callbackObj=" + callbackObj);

		// Delegates with an empty parameter array rather than null.
		executeWithCallback(st, new DKNVPair[] {}, callbackObj);

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**server.DKDatastoreOD.executeWithCallback(st, callbackObj)...this="+ this);

		return;
	}
	
	/**
	 * The executeWithCallback method submits a search template on a daemon
	 * thread and presents the results through the callback interface.
	 * 
	 * @param st The search template.
     * @param params The search template parameters.
	 * @param callbackObj A object that implements the dkCallback interface.
	 * 
	 * @see dkCallback
	 * @reserved
	 */

	public void executeWithCallback(
		dkSearchTemplate st,
		DKNVPair[] params,
		dkCallback callbackObj)
		throws DKException, Exception
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry(
				"**server.DKDatastoreOD.executeWithCallback(st, params[], callbackObj)...this="
					+ this);
		if (PUtilOD.traceOn)
			PUtilOD.traceln("  st="	+ st	+ ", params[]=" + params	+ ", callbackObj=" + callbackObj);

		PCallbackThreadOD aPCallbackThread = null;

		aPCallbackThread = new PCallbackThreadOD(this, st, params, callbackObj);
		_callbackDone = false;
		aPCallbackThread.setDaemon(true);
		aPCallbackThread.start();

		if (PUtilOD.traceOn)
			PUtilOD.traceExit("**server.DKDatastoreOD.executeWithCallback(st, params[], callbackObj)...");

		return;		
	}

	/**
	 * Translates the query expression of the given DKCQExpr when it is
	 * marked for translation; otherwise the given DKCQExpr is returned as is.
	 *  
	 * @param cqe A DKCQExpr to be translated.
	 * 
	 * @return The translated DKCQExpr, or null if the query expression
	 *         could not be translated.
	 * 
	 * @see DKCQExpr
	 * @reserved
	 */
	public DKCQExpr translate( DKCQExpr cqe) throws DKException, Exception
	{
		if (PUtilOD.traceOn)
			PUtilOD.traceEntry("==server.DKDatastoreOD.translate(cqe)...cqe="+cqe);		
		// A query not marked for translation is returned as the same instance.
		if ( !cqe.isTranslation())
		{
		    if (PUtilOD.traceOn)
			    PUtilOD.traceExit("(A)==server.DKDatastoreOD.translate(cqe)..cqe="+cqe);
		    return cqe;
		}
		DKQExpr tran_qe = _translateQExpr(cqe.getQueryExpr());
		if ( tran_qe == null)
		{
		    if (PUtilOD.traceOn)
	           PUtilOD.traceExit("(B)==server.DKDatastoreOD.translate(cqe)...return null");	
		    // A query expression that cannot be translated gives null instead of a DKCQExpr.
		    return null;
		}
		DKCQExpr ret_cqe = new DKCQExpr( tran_qe);
		// The new expression keeps the query language type of the original.
		ret_cqe.setQLType( cqe.getQLType());
		if (PUtilOD.traceOn)
		    PUtilOD.traceExit("(C)==server.DKDatastoreOD.translate(cqe)");				
		return ret_cqe;
	}
}
