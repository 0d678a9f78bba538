package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastoreIntOD;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.internal.PFieldStructOD;
import com.ibm.mm.sdk.internal.PUtilOD;

public class DKDatastoreOD
    extends dkAbstractDatastore
    implements dkDatastoreIntOD, DKConstantOD, DKMessageIdOD
{

    /**
     * Allowed only when the entity type is 1. Any other type fails with usage error 303. Every
     * non-null object from the cursor is collected into a DKResults, and the cursor is destroyed
     * afterward. If no cursor comes back, the result is null rather than an empty DKResults.
     */
    public Object evaluate(dkSearchTemplate st, DKNVPair params[])
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry("**server.DKDatastoreOD.evaluate(st,params)...");
        if(PUtilOD.traceOn)
            PUtilOD.traceln((new StringBuffer("st=")).append(st).append(", params=").append(params).toString());
        DKException de = null;
        DKResults results = null;
        dkResultSetCursor rsc = null;
        Object ret = null;
        // entity type 1: folder templates
        if(_entityType != 1)
        {
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  _entityType is not DK_OD_TEMPLATES, DK_CM_MSG_INVPARM exception");
            String msg = DKMessage.getMessage(303);
            de = new DKUsageError(msg, 303);
            throw de;
        }
        results = new DKResults(this);
        rsc = execute(st, params, null);
        if(rsc != null)
        {
            while(rsc.isValid()) 
            {
                DKDDO dkObject = rsc.fetchNext();
                if(dkObject != null)
                    results.addElement(dkObject);
            }
            rsc.destroy();
            ret = results;
        }
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.evaluate(st,params)...ret=")).append(ret).toString());
        return ret;
    }

    public dkResultSetCursor execute(String command, short commandLangType, DKNVPair params[])
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(command, commandLangType, params[])...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(command, commandLangType, params, null);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(command, commandLangType, params[])...rsc=")).append(result).toString());
        return result;
    }

    public dkResultSetCursor execute(String command, short commandLangType, DKNVPair params[], PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(command, commandLangType, params[], callbackThread)...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(command, commandLangType, params, callbackThread);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(command, commandLangType, params[], callbackThread)...rsc=")).append(result).toString());
        return result;
    }

    /**
     * Shared by both string execute forms. A null command fails with 303 even when disconnected. A
     * connected call with any language type other than 4 also fails with 303. A disconnected call
     * with a non-null command fails with 310 as a DKDatastoreError.
     */
    private dkResultSetCursor exeCommon(String command, short commandLangType, DKNVPair params[], PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.exeCommon(command, commandLangType, params[], callbackThread)...this=")).append(this).toString());
        if(PUtilOD.traceOn)
            PUtilOD.traceln((new StringBuffer("  command=>")).append(command).append("<=").toString());
        if(PUtilOD.traceOn)
            PUtilOD.traceln((new StringBuffer("  commandLangType=")).append(commandLangType).toString());
        if(PUtilOD.traceOn)
            PUtilOD.traceln((new StringBuffer("  params[]=")).append(params).append(", callbackThread=").append(callbackThread).toString());
        DKException de = null;
        dkResultSetCursor result = null;
        if(command == null)
        {
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  command is null, DK_CM_MSG_INVPARM exception");
            String msg = DKMessage.getMessage(303);
            de = new DKUsageError(msg, 303);
            throw de;
        }
        if(_connected)
        {
            // language type 4: SQL
            if(commandLangType == 4)
            {
                // SQL commands are run against the application group schema, not the folder
                // schema.
                result = new DKResultSetCursorOD(this, params, command, _agSchema, callbackThread);
                if(PUtilOD.traceOn)
                    PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.exeCommon(command, commandLangType, params[], callbackThread)...result=")).append(result).toString());
                return result;
            }
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  commandLangType is not DK_CM_SQL_QL_TYPE, DK_CM_MSG_INVPARM exception");
            String msg = DKMessage.getMessage(303);
            de = new DKUsageError(msg, 303);
            throw de;
        }
        if(PUtilOD.traceOn)
            PUtilOD.traceln("  _connected is false, DK_CM_MSG_CONNECTNOTFOUND exception");
        String msg = DKMessage.getMessage(310);
        de = new DKDatastoreError(msg, 310);
        throw de;
    }

    /**
     * Builds a folder cursor straight from the template. Unlike the four-argument form, it does no
     * connection check, no date or time conversion and no IN-value combining. It also expects the
     * template to list searchable criteria, since a null list is not guarded here.
     */
    public dkResultSetCursor execute(dkSearchTemplate st)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(st)...this=")).append(this).toString());
        dkResultSetCursor result = null;
        PFolderOD fldDef = null;
        String fldName = st.getEntityName();
        String critList[] = st.listSearchableCriteriaNames();
        fldDef = _fldSchema.fldDef(fldName);
        for(int i = 0; i < critList.length; i++)
        {
            DKSearchCriteria critListSC = st.getCriteria(critList[i]);
            String critName = critListSC.getName();
            for(int j = 0; j < fldDef.getNumCrit(); j++)
            {
                DKSearchCriteria fldInfo = fldDef.getCriteria(critName);
                if(fldInfo != null && critName.equals(fldInfo.getName()))
                {
                    fldInfo.setOperator(critListSC.getOperator());
                    String listValues[] = critListSC.getValues();
                    if(listValues != null)
                        fldInfo.setValues(listValues);
                    switch(st.getParametricOp())
                    {
                    default:
                        break;

                    // As in exeCommon, only parametric operators 1 and 2 are copied to the folder
                    // definition.
                    case 1: // '\001'
                    case 2: // '\002'
                        fldDef.setParametricOp(st.getParametricOp());
                        break;
                    }
                }
            }

        }

        result = new DKResultSetCursorOD(this, null, null, fldDef, _fldSchema, null, null);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(st)...ret=")).append(result).toString());
        return result;
    }

    public dkResultSetCursor execute(dkSearchTemplate st, DKNVPair params[], DKNVPair options[])
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(st,params[])...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(st, params, options, null);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(st,params[])...rsc=")).append(result).toString());
        return result;
    }

    public dkResultSetCursor execute(dkSearchTemplate st, DKNVPair params[], DKNVPair options[], PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(st,params[],options[],callbackThread)...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(st, params, options, callbackThread);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(st,params[],options[],callbackThread)...rsc=")).append(result).toString());
        return result;
    }

    /**
     * Takes the search criteria from a template, copies them onto the folder definition, and
     * converts date and time values to the folder's field formats. It then combines IN-operator
     * values and opens a folder cursor. A null template fails with 303 before the connection is
     * checked. A template with no searchable criteria still runs with the folder's existing
     * criteria.
     */
    private dkResultSetCursor exeCommon(dkSearchTemplate st, DKNVPair params[], DKNVPair options[], PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.exeCommon(st,params[],options[],callbackThread)...this=")).append(this).toString());
        if(PUtilOD.traceOn)
            PUtilOD.traceln((new StringBuffer("  st=")).append(st).append(", params[]=").append(params).append(", ").append("options[]=").append(options).append(", ").append("callbackThread=").append(callbackThread).toString());
        DKException de = null;
        dkResultSetCursor result = null;
        if(st == null)
        {
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  st is null, DK_CM_MSG_INVPARM exception");
            String msg = DKMessage.getMessage(303);
            de = new DKUsageError(msg, 303);
            throw de;
        }
        if(_connected)
        {
            PFolderOD fldDef = null;
            String fldName = st.getEntityName();
            String critList[] = st.listSearchableCriteriaNames();
            fldDef = _fldSchema.fldDef(fldName);
            // Criteria are matched by name. Operator and values are written into the criterion
            // objects held by fldDef, so they change in place rather than in a copy. A template
            // criterion with null values keeps whatever values the folder criterion already had.
            for(int i = 0; critList != null && i < critList.length; i++)
            {
                DKSearchCriteria critListSC = st.getCriteria(critList[i]);
                String critName = critListSC.getName();
                for(int j = 0; j < fldDef.getNumCrit(); j++)
                {
                    DKSearchCriteria fldInfo = fldDef.getCriteria(critName);
                    if(fldInfo != null && critName.equals(fldInfo.getName()))
                    {
                        fldInfo.setOperator(critListSC.getOperator());
                        String listValues[] = critListSC.getValues();
                        if(listValues != null)
                            fldInfo.setValues(listValues);
                        switch(st.getParametricOp())
                        {
                        default:
                            break;

                        // Only parametric operators 1 and 2 are copied to the folder definition.
                        // Any other value leaves its current operator untouched.
                        case 1: // '\001'
                        case 2: // '\002'
                            fldDef.setParametricOp(st.getParametricOp());
                            break;
                        }
                    }
                }

            }

            DKSearchCriteria critList1[] = fldDef.getCritInfo();
            PFieldStructOD fields[] = fldDef.getFieldInfo();
            if(PUtilOD.traceOn)
                PUtilOD.traceln((new StringBuffer("fields.length=")).append(fields.length).toString());
            if(fields != null && fields.length != 0)
            {
                // convert date/time criteria values into the folder field formats
                for(int i = 0; critList1 != null && i < critList1.length; i++)
                {
                    DKSearchCriteria odCrit = critList1[i];
                    if(odCrit != null)
                    {
                        String odCritName = odCrit.getName();
                        // Fields with qualifier 66 are never converted; every other field whose
                        // name matches the criterion gets one of the conversions below.
                        for(int j = 0; j < fields.length; j++)
                            if(fields[j].szName.equals(odCritName) && fields[j].usQual != 66)
                            {
                                String values[] = odCrit.getValues();
                                if(values != null)
                                {
                                    // Assumes a non-null values array holds at least one element;
                                    // an empty array fails with an index error here.
                                    String value0 = values[0];
                                    value0 = DKQTerm.formatWithoutSingleQuotes(value0);
                                    switch(fields[j].usQual)
                                    {
                                    case 67: // 'C'
                                    case 90: // 'Z'
                                    {
                                        String odfmt = fields[j].defaultFormat;  
                                        // Only values longer than 19 characters are converted, and
                                        // only their first 19 characters are passed on; a
                                        // 26-character value loses its last 7. Shorter values, and
                                        // values not converted anywhere in this switch, keep their
                                        // original text, quotes included, because the unquoted
                                        // copy is never written back.
                                        if(value0.length() > 19)
                                        {
                                            String st1 = value0.substring(0, 19);
                                            // A default format of "%x" is swapped for "%m/%d/%y
                                            // %H:%M:%S" only for timestamps; the time and date
                                            // branches pass defaultFormat through unchanged.
                                            if(odfmt.equals("%x"))
                                                odfmt = "%m/%d/%y %H:%M:%S";  
                                            values[0] = convertFolderTimeStamp(st1, odfmt, fields[j].defaultFmtQual);
                                        }
                                    }
                                    break;

                                    case 84: // 'T'
                                        // A time value is converted only when it has a '.' after
                                        // its first character; a value that starts with '.' or has
                                        // none is left as given.
                                        if(value0.indexOf('.') > 0)
                                            values[0] = convertFolderTime(value0, fields[j].defaultFormat, fields[j].defaultFmtQual);
                                        break;

                                    default:
                                        // Every qualifier not handled above, apart from 66, is
                                        // treated as a date and always converted.
                                        values[0] = convertFolderDate(value0, fields[j].defaultFormat, fields[j].defaultFmtQual);
                                        break;
                                    }
                                    // Only the first two values are converted, as the bounds of a
                                    // range. Elements past index 1 keep their raw text.
                                    if(values.length > 1)
                                    {
                                        String value1 = values[1];
                                        value1 = DKQTerm.formatWithoutSingleQuotes(value1);
                                        switch(fields[j].usQual)
                                        {
                                        case 67: // 'C'
                                        case 90: // 'Z'
                                        {
                                            String odfmt = fields[j].defaultFormat;  
                                            if(value1.length() > 19)
                                            {
                                                String st2 = value1.substring(0, 19);
                                                if(odfmt.equals("%x"))
                                                    odfmt = "%m/%d/%y %H:%M:%S";  
                                                values[1] = convertFolderTimeStamp(st2, odfmt, fields[j].defaultFmtQual);
                                            }
                                        }
                                        break;

                                        case 84: // 'T'
                                            if(value1.indexOf('.') > 0)
                                                values[1] = convertFolderTime(value1, fields[j].defaultFormat, fields[j].defaultFmtQual);
                                            break;

                                        default:
                                            values[1] = convertFolderDate(value1, fields[j].defaultFormat, fields[j].defaultFmtQual);
                                            break;
                                        }
                                    }
                                    // The same array is written back after the conversion, so the
                                    // criterion holds the converted values.
                                    odCrit.setValues(values);
                                }
                            }

                    }
                }

            }
            // The criteria are read again after the date conversion, so combining IN values works
            // on the converted strings.
            DKSearchCriteria critList2[] = fldDef.getCritInfo();
            combineINoperatorValues(critList2);
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  After converting criteria...");
            if(PUtilOD.traceOn)
                PUtilOD.traceCriteria(fldDef.getCritInfo());
            result = new DKResultSetCursorOD(this, params, options, fldDef, _fldSchema, null, callbackThread);
            if(PUtilOD.traceOn)
                PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.exeCommon(folder,params[],options[],callbackThread)...result=")).append(result).toString());
            return result;
        }
        if(PUtilOD.traceOn)
            PUtilOD.traceln("  _connected is false, DK_CM_MSG_CONNECTNOTFOUND exception");
        String msg = DKMessage.getMessage(310);
        de = new DKDatastoreError(msg, 310);
        throw de;
    }

    public dkResultSetCursor execute(dkQuery query)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(query)...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(query, null);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(query)...rsc=")).append(result).toString());
        return result;
    }

    public dkResultSetCursor execute(dkQuery query, PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(query,callbackThread)...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(query, callbackThread);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(query,callbackThread)...rsc=")).append(result).toString());
        return result;
    }

    /**
     * A query is accepted only when it is non-null, its language type is 4 and the entity type is
     * not 1. Template datastores must search through search templates or DKCQExpr instead.
     */
    private dkResultSetCursor exeCommon(dkQuery query, PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.exeCommon(query,callbackThread)...this=")).append(this).toString());
        if(PUtilOD.traceOn)
            PUtilOD.traceln((new StringBuffer("  query=")).append(query).append(", callbackThread=").append(callbackThread).toString());
        DKException de = null;
        dkResultSetCursor result = null;
        DKNVPair parameterList[] = null;
        if(query == null || query.qlType() != 4 || _entityType == 1)
        {
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  query is null or query.qlType()!=DK_CM_SQL_QL_TYPE or entityType is TEMPLATE DK_CM_MSG_INVPARM exception");
            String msg = DKMessage.getMessage(303);
            de = new DKUsageError(msg, 303);
            throw de;
        } else
        {
            // parameterList is never assigned, so the SQL cursor is always built without
            // parameters here.
            result = execute(query.queryString(), query.qlType(), parameterList);
            if(PUtilOD.traceOn)
                PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.exeCommon(query,callbackThread)...ret=")).append(result).toString());
            return result;
        }
    }

    public dkResultSetCursor execute(DKCQExpr cqe)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(cqe)...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(cqe, null);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(cqe)...rsc=")).append(result).toString());
        return result;
    }

    public dkResultSetCursor execute(DKCQExpr cqe, PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.execute(cqe,callbackThread)...this=")).append(this).toString());
        dkResultSetCursor result = exeCommon(cqe, callbackThread);
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("**server.DKDatastoreOD.execute(cqe,callbackThread)...rsc=")).append(result).toString());
        return result;
    }

    /**
     * Expressions flagged for translation are translated first. Entity type 1 builds a folder
     * cursor from the folder definition named by the sub-query, and any other type builds an SQL
     * cursor over the application group schema. A null expression fails with 303, and so does a
     * null SQL translation in either branch.
     */
    private dkResultSetCursor exeCommon(DKCQExpr cqe, PCallbackThreadOD callbackThread)
        throws DKException, Exception
    {
        if(PUtilOD.traceOn)
            PUtilOD.traceEntry((new StringBuffer("**server.DKDatastoreOD.exeCommon(cqe,callbackThread)...this=")).append(this).toString());
        if(PUtilOD.traceOn)
            PUtilOD.traceln((new StringBuffer("  cqe=")).append(cqe).append(", callbackThread=").append(callbackThread).toString());
        DKException de = null;
        dkResultSetCursor result = null;
        String fldName = null;
        if(cqe == null)
        {
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  cqe is null, DK_CM_MSG_INVPARM exception");
            String msg = DKMessage.getMessage(303);
            de = new DKUsageError(msg, 303);
            throw de;
        }
        PFolderOD fldDef = null;
        DKCQExpr tcqe = null;
        if(cqe.isTranslation())
            tcqe = translate(cqe);
        else
            tcqe = cqe;
        // When translation yields null, the method returns null instead of throwing. Callers of
        // execute(cqe) must handle a null cursor.
        if(tcqe == null)
        {
            if(PUtilOD.traceOn)
                PUtilOD.traceExit("(A)**server.DKDatastoreOD.exeCommon(cqe,callbackThread)...return null");
            return null;
        }
        DKQExpr queryExpr = tcqe.getQueryExpr();
        // Only the first sub-query is read. Its entity name, parameters and options drive the
        // whole search.
        DKQSubExpr subQuery = queryExpr.getSubQuery(0);
        if(_entityType == 1)
        {
            fldName = subQuery.getEntityName();
            fldDef = _fldSchema.fldDef(fldName);
            if(PUtilOD.traceOn)
                PUtilOD.traceln((new StringBuffer("  fldName=>")).append(fldName).append("<=, fldDef=").append(fldDef).toString());
            DKSearchCriteria odCrits[] = fldDef.getCritInfo();
            if(PUtilOD.traceOn)
                PUtilOD.traceln((new StringBuffer("odCrits.length=")).append(odCrits.length).toString());
            for(int i = 0; i < odCrits.length; i++)
            {
                DKSearchCriteria odCrit = odCrits[i];
                // Search data is cleared on every folder criterion before toSQL runs. Values from
                // an earlier search on the same folder definition are therefore not carried into
                // this one.
                if(odCrit != null)
                    odCrit.clearSearchData();
            }

            if(PUtilOD.traceOn)
                PUtilOD.traceln("  Before calling toSQL()...");
            String cqeSQL;
            // In the folder branch the SQL text is used only to reject a null result. The cursor
            // is built from fldDef and queryExpr, not from cqeSQL.
            if((cqeSQL = toSQL(tcqe, fldDef)) == null)
            {
                if(PUtilOD.traceOn)
                    PUtilOD.traceln("  toSQL(tcqe) is null, DK_CM_MSG_INVPARM exception");
                String msg = DKMessage.getMessage(303);
                de = new DKUsageError(msg, 303);
                throw de;
            }
            DKSearchCriteria critList[] = fldDef.getCritInfo();
            // IN-operator values are combined only after toSQL, so the combining sees the criteria
            // as toSQL left them.
            combineINoperatorValues(critList);
            if(PUtilOD.traceOn)
                PUtilOD.traceln("  After calling toSQL()...");
            if(PUtilOD.traceOn)
                PUtilOD.traceCriteria(fldDef.getCritInfo());
            result = new DKResultSetCursorOD(this, subQuery.getParameterList(), subQuery.getOptionList(), fldDef, _fldSchema, queryExpr, callbackThread);
        } else
        {
            String cqeSQL;
            if((cqeSQL = toSQL(tcqe, null)) == null)
            {
                if(PUtilOD.traceOn)
                    PUtilOD.traceln("  toSQL(tcqe) is null, DK_CM_MSG_INVPARM exception");
                String msg = DKMessage.getMessage(303);
                de = new DKUsageError(msg, 303);
                throw de;
            }
            // APPL_GROUP is set to the entity name before the parameter list is read for the
            // cursor below. Moving this line after the constructor would leave the parameter out.
            subQuery.setParameter("APPL_GROUP", subQuery.getEntityName());
            result = new DKResultSetCursorOD(this, subQuery.getParameterList(), subQuery.getOptionList(), cqeSQL, _agSchema, queryExpr, callbackThread);
        }
        if(PUtilOD.traceOn)
            PUtilOD.traceExit((new StringBuffer("(B)**server.DKDatastoreOD.exeCommon(cqe,callbackThread)...ret=")).append(result).toString());
        return result;
    }

    /**
     * Checked by the string, template and query execute paths before any cursor is opened. When
     * false they throw 310.
     */
    private boolean _connected;
    /**
     * Starts at 0, which is not the template type, so template-only operations such as evaluate
     * fail until it is set to 1.
     */
    private int _entityType = 0;
    private PAppGrpSchemaOD _agSchema;
    private PFolderSchemaOD _fldSchema;
}
