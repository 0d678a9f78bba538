/*
 * Wraps a native datastore search as a read-only, non-scrollable result set cursor of DDOs. A
 * constructor gathers the request settings from parameter arrays and an optional query expression:
 * application group, result limit, content mode and segment dates. It then builds a
 * PCriteriaListOD, runs the native search in open(), and registers the cursor with its
 * DKDatastoreOD. Reads move a position counter and call the native fetch for one DDO at a time,
 * keeping the last DDO for reuse. Each native call holds the monitor of the connection handle.
 * close() resets the reading state, and destroy() releases the criteria list and deregisters the
 * cursor.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKMessageOD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOAccessError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PFieldStructOD;
import com.ibm.mm.sdk.internal.PParseSeparatedParen;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.internal.PUtilOD;

import java.util.Vector;

/**
 * Extends <strong>dkAbstractResultSetCursor</strong> to retrieve or search items
 * from a Content Manager OnDemand datasource.
 * <p>
 * The following methods are not supported by OnDemand, because the cursor is never updatable:
 * <ul>
 *  <li>addObject()
 *  <li>updateObject()
 *  <li>deleteObject()
 * </ul>
 * The application must not call any of the above methods when accessing an OnDemand datastore.
 */
public class DKResultSetCursorOD extends dkAbstractResultSetCursor implements DKConstantOD,
                                                                              DKMessageIdOD
{
    /**
     * Callback thread handed to the native search. When it is non-null, open() also passes a new
     * PObjectFactoryOD; otherwise the factory argument is null.
     */
    private PCallbackThreadOD _cbThread = null;
    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n" +
          "Example Content Server Enterprise Edition V8  (program number 5724-B19)\n" +
          "(C) Copyright Example Corp 1998, 2004. All Rights Reserved.\n" +
          "US Government Users Restricted Rights - Use, duplication or\n" +
          "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Owning datastore. It supplies the connection handle, which serves both as the integer
     * session and as the lock around every native call. destroy() and destroyByDS() set it to
     * null.
     */
    private DKDatastoreOD _ds;
    /**
     * Query text given to PCriteriaListOD by prepare(). The folder constructor sets it to null.
     */
    private String _sqlStr;
    private boolean _opened;
    /**
     * Segment date range and its format, empty by default. Only the application-group branch of
     * open() passes them to searchNativeOD. In common() each of the five setting sources may
     * overwrite them in turn.
     */
    private String _segStartDate = "";
    private String _segStopDate = "";
    private String _segDateFmt = "";
    /**
     * Query text built up by processParenStr, processToken and processAToken; each of them appends
     * to whatever the field already holds.
     */
    private String _qry;
    /**
     * Application group name that prepare() looks up in _agSchema. It can come from APPL_GROUP in
     * parms, the query expression or its first subquery, and the last source read wins.
     */
    private String _agName;
    /**
     * Integer value of the connection handle, read once during construction and handed to
     * PCriteriaListOD.
     */
    private int _session;
    private PAppGrpSchemaOD _agSchema;
    private PFolderSchemaOD _fldSchema;
    /**
     * This declaration is the field's only assignment. So isUpdatable() returns false, and
     * addObject, updateObject and deleteObject stop at their updatable check with a usage error.
     */
    private boolean _updatable = false;
    /**
     * Set when the position reaches _nItems+1, either by stepping or by fetchNext running past the
     * last hit. Cleared by close() and by a relative move that lands before the end.
     */
    private boolean _end;
    /**
     * Set by a successful open(). Cleared by close(), by moving to _nItems+2, and by calling
     * fetchNext after the end. While it is false, every method guarded by isValid() throws a usage
     * error.
     */
    private boolean _valid;
    /**
     * 0 means before the first hit, 1 to _nItems means on a hit, _nItems+1 means at the end and
     * _nItems+2 means invalid. With 2 hits the sequence is 0, 1, 2, 3 (end), 4 (invalid).
     */
    private int _position;
    /**
     * Hit count read from the criteria list after a successful open(). It is 0 before that and
     * again after close().
     */
    private int _nItems;
    /**
     * DDO most recently built by getDDO. It is handed out again while the requested position
     * equals _lastFetched.
     */
    private DKDDO _ddo;
    /**
     * Native search state. It is built with the request settings, holds the hits and the index to
     * fetch, and reports rc, extended rc and failing function after each native call.
     */
    private PCriteriaListOD _critList;
    /**
     * Cached connection state. isConnected() refreshes it, but close() and destroy() test the
     * cached value directly.
     */
    private boolean _connected;
    /**
     * Name the datastore returns when this cursor is registered through addRemoveCursor(this, 0).
     */
    private String _cursorName;
    /**
     * Makes destroy() and destroyByDS() run their release steps at most once. finalize() also
     * checks it.
     */
    private boolean _destroyed;
    /**
     * Optional query expression. common() reads further settings from it, and both kinds of
     * PCriteriaListOD receive it.
     */
    private DKQExpr _qe;
    /**
     * -1 unless some source supplies MAX_RESULTS. An Integer is used as is, a String is parsed,
     * and any other value, including null, becomes 0.
     */
    private int _maxResults;
    /**
     * Together with _attrOnly this encodes CONTENT: YES gives true/true, NO gives false/false and
     * ATTRONLY gives false/true. Without any CONTENT entry the pair starts as false/true.
     */
    private boolean _content;
    private boolean _attrOnly;
    /**
     * 1-based position of the DDO held in _ddo, or 0 when there is none. getDDO skips the native
     * fetch when asked for this position again.
     */
    private int _lastFetched;
    /**
     * Folder name for a folder cursor; null for an application-group cursor.
     */
    private String _fldName;

    // use to synchronize destroy() method
    private java.lang.Object dlock = new java.lang.Object();

    /**
     * Builds an application-group cursor with no options and no query expression. _qe and
     * _cbThread are set before common() because common() reads _qe and open() passes _cbThread to
     * the native search.
     */
    DKResultSetCursorOD( DKDatastoreOD ds,
                         DKNVPair[] parms,
                         String sqlStr,
                         PAppGrpSchemaOD schema,
                         PCallbackThreadOD cbThread )
        throws DKException, Exception
    {
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***constructor #1 server.DKResultSetCursorOD(ds,parms[],sqlStr,schema,cbThread)***");
        }

        _qe = null;
        _cbThread = cbThread;
        common(ds,parms,null,sqlStr,schema);

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***constructor #1 server.DKResultSetCursorOD(ds,parms[],sqlStr,schema,cbThread)***");
        }
    }

    /**
     * Like the first constructor, but also takes an options array and a query expression. Inside
     * common(), the expression's parameters and options can override what parms and options set.
     */
    DKResultSetCursorOD( DKDatastoreOD ds,
                         DKNVPair[] parms,
                         DKNVPair[] options,
                         String sqlStr,
                         PAppGrpSchemaOD schema,
                         DKQExpr qe,
                         PCallbackThreadOD cbThread )
        throws DKException, Exception
    {
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***constructor #2 server.DKResultSetCursorOD(ds,parms[],options,sqlStr,schema,qe)***");
        }

        _qe = qe;
        _cbThread = cbThread;
        common(ds,parms,options,sqlStr,schema);

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***constructor #2 server.DKResultSetCursorOD(ds,parms[],options,sqlStr,schema,qe)***");
        }
    }

    /**
     * Builds a folder cursor. It repeats common()'s field setup inline and reads only APPL_GROUP,
     * MAX_RESULTS and CONTENT from parms, and MAX_RESULTS and CONTENT from options, with options
     * applied last. It then creates the criteria list from the folder and opens without calling
     * prepare().
     */
    DKResultSetCursorOD( DKDatastoreOD ds,
                         DKNVPair[] parms,
                         DKNVPair[] options,
                         PFolderOD folder,
                         PFolderSchemaOD schema,
                         DKQExpr qe,
                         PCallbackThreadOD cbThread )
        throws DKException, Exception
    {
        int ii;
        String strTmp;
        // The trace flag is read once into a local, so changing PUtilOD.traceOn during this call
        // does not change which trace lines the call writes.
        boolean traceon = PUtilOD.traceOn;

        if ( traceon )
        {
            PUtilOD.traceEntry("***constructor #3 server.DKResultSetCursorOD(ds,parms[],options[],folder,schema,qe,cbThread)***");
            PUtilOD.traceln( "  ds=" +ds+ ", parms[]=" +parms+ ", options[]=" +options+ ", folder=" +folder+ ", schema=" +schema+
                             ", qe=" +qe+ ", cbThread=" +cbThread );
        }

        _qe = qe;
        _content = false;
        _attrOnly = true;
        _maxResults = -1;
        _fldSchema = schema;
        // folder must not be null. Its name is the only thing read from it here, although the
        // whole object goes on to PCriteriaListOD.
        _fldName = folder.getName();
        _sqlStr = null;

        _ds = ds;
        _opened = false;
        // The connection handle must wrap an Integer; any other type fails here with
        // ClassCastException. Its int value becomes the session passed to the criteria list.
        _session = ((Integer)_ds.connection().handle()).intValue();
        _end = false;
        _valid = false;
        _position = 0;
        _lastFetched = 0;
        _ddo = null;
        _nItems = 0;
        _critList = null;
        _destroyed = false;

        _connected = _ds.isConnected();
        _cbThread = cbThread;

        strTmp = "";
        ii = 0;

        if ( parms != null )
        {
            if ( traceon )
            {
                PUtilOD.traceln( "  (parms!=null) -- Process parms..." + "parms.length=" +parms.length );
            }
            for (ii=0; ii<parms.length; ii++)
            {
                strTmp = parms[ii].getName();
                if ( traceon )
                {
                    PUtilOD.traceln( "  " +(ii+1)+ ". " + "strTmp=>" +strTmp+ "<=" );
                }
                // Keys are matched case-sensitively with equals. Unrecognized keys, including the
                // SEG_ date keys that common() accepts, are ignored here.
                if ( strTmp.equals("APPL_GROUP") )
                {
                    _agName = (String)parms[ii].getValue();
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (1a)" +"_agName=>" +_agName+ "<=" );
                    }
                }
                else
                if ( strTmp.equals("MAX_RESULTS") )
                {
                    Object value = parms[ii].getValue();
                    if (value instanceof Integer)
                    {
                        _maxResults = ((Integer)value).intValue();
                    }
                    else
                    if (value instanceof String)
                    {
                        // A String value must parse as a decimal int. Otherwise
                        // NumberFormatException leaves the constructor before any search runs.
                        _maxResults = new Integer((String)value).intValue();
                    }
                    else
                    {
                        // Any other value type, null included, yields 0.
                        _maxResults = 0;
                    }
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (1b)" +"_maxResults=" +_maxResults );
                    }
                }
                else
                if ( strTmp.equals("CONTENT") )
                {
                    String strContent = (String)parms[ii].getValue();
                    // A null CONTENT value throws NullPointerException here. An unknown value
                    // throws a usage error whose bracketed text is the key name CONTENT rather
                    // than the rejected value.
                    if ( strContent.equals("YES") )
                    {
                        _content = true;
                        _attrOnly = true;
                    }
                    else
                    if ( strContent.equals("NO") )
                    {
                        _content = false;
                        _attrOnly = false;
                    }
                    else
                    if ( strContent.equals("ATTRONLY") )
                    {
                        _content = false;
                        _attrOnly = true;
                    }
                    else
                    {
                        String strTmpW = DKMessage.getMessage(408);
                        String strTmpX = strTmpW + " [" + strTmp;
                        String strTmpY = strTmpX + "]";
                        throw new DKUsageError(strTmpY, 408);
                    }
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (1c)" +"_content=" +_content+ ", " +
                                         "_attrOnly=" +_attrOnly );
                    }
                }
            }
        }

        if ( options != null )
        {
            if ( traceon )
            {
                PUtilOD.traceln( "  (options!=null) -- Process options..." + "options.length=" +options.length );
            }
            for (ii=0; ii<options.length; ii++)
            {
                strTmp = options[ii].getName();
                if ( traceon )
                {
                    PUtilOD.traceln( "  " +(ii+1)+ ". " + "strTmp=>" +strTmp+ "<=" );
                }
                // Options are processed after parms, so a MAX_RESULTS or CONTENT given in both
                // ends with the option's value. For example, parms MAX_RESULTS 100 and option 20
                // leave 20.
                if ( strTmp.equals("MAX_RESULTS") )
                {
                    Object value = options[ii].getValue();
                    if (value instanceof Integer)
                    {
                        _maxResults = ((Integer)value).intValue();
                    }
                    else
                    if (value instanceof String)
                    {
                        _maxResults = new Integer((String)value).intValue();
                    }
                    else
                    {
                        _maxResults = 0;
                    }
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (2a)" +"_maxResults=" +_maxResults );
                    }
                }
                else
                if ( strTmp.equals("CONTENT") )
                {
                    String strContent = (String)options[ii].getValue();
                    if ( strContent.equals("YES") )
                    {
                        _content = true;
                        _attrOnly = true;
                    }
                    else
                    if ( strContent.equals("NO") )
                    {
                        _content = false;
                        _attrOnly = false;
                    }
                    else
                    if ( strContent.equals("ATTRONLY") )
                    {
                        _content = false;
                        _attrOnly = true;
                    }
                    else
                    {
                        String strTmpW = DKMessage.getMessage(408);
                        String strTmpX = strTmpW + " [" + strTmp;
                        String strTmpY = strTmpX + "]";
                        throw new DKUsageError(strTmpY, 408);
                    }
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (2b)" +"_content=" +_content+ ", " +
                                         "_attrOnly=" +_attrOnly );
                    }
                }
            }
        }

        // No application-group lookup happens on this path. The folder and its schema go straight
        // to the criteria list, and _sqlStr stays null.
        _critList = new PCriteriaListOD(_session, _content, _attrOnly, _maxResults, _ds, _fldSchema, _qe, folder);

        // open() runs before registration, so if the search throws, no cursor has been registered
        // with the datastore.
        open();
        // register this cursor with the datastore
        _cursorName = _ds.addRemoveCursor(this, 0);

        if ( traceon )
        {
            PUtilOD.traceExit("***constructor #3 server.DKResultSetCursorOD(ds,parms[],options[],folder,schema,qe,cbThread)***");
        }
    }

    /**
     * Shared setup for the application-group constructors. Settings are read in a fixed order:
     * parms, options, _qe parameters, _qe options, then the first subquery, and a later source
     * overwrites an earlier one. For example, MAX_RESULTS 50 in parms followed by "10" as a _qe
     * option ends as 10. After that come prepare(), open() and registration.
     */
    public void common( DKDatastoreOD ds,
                        DKNVPair[] parms,
                        DKNVPair[] options,
                        String sqlStr,
                        PAppGrpSchemaOD schema )
        throws DKException, Exception
    {
        int ii;
        String strTmp;
        // As in the folder constructor, the trace flag is sampled once for the whole call.
        boolean traceon = PUtilOD.traceOn;

        if ( traceon )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.common(ds,parms[],options,sqlStr,schema)***");
        }

        if ( traceon )
        {
            PUtilOD.traceln( "  ds=" +ds );
        }
        if ( traceon )
        {
            PUtilOD.traceln( "  parms=" +parms+ ", options=" +options );
        }
        if ( traceon )
        {
            PUtilOD.traceln( "  sqlStr=>" +sqlStr+ "<=, " +
                             "schema=" +schema );
        }

        // Starting values before any source is read: no content, attributes only, no result limit,
        // no SQL-independent folder name.
        _content = false;
        _attrOnly = true;
        _maxResults = -1;
        _sqlStr = sqlStr;
        _agSchema = schema;
        _fldName = null;

        _ds = ds;
        _opened = false;
        _session = ((Integer)_ds.connection().handle()).intValue();
        _end = false;
        _valid = false;
        _position = 0;
        _lastFetched = 0;
        _ddo = null;
        _nItems = 0;
        _critList = null;
        _destroyed = false;

        _connected = _ds.isConnected();

        strTmp = "";
        ii = 0;

        // The segment fields are cleared explicitly so a cursor built by this path never carries
        // dates from an earlier setting.
        _segStartDate = "";
        _segStopDate = "";
        _segDateFmt = "";

        if ( parms != null )
        {
            if ( traceon )
            {
                PUtilOD.traceln( "  (parms != null) -- Process parms..." );
            }
            for (ii=0; ii<parms.length; ii++)
            {
                strTmp = parms[ii].getName();
                if ( strTmp.equals("APPL_GROUP") )
                {
                    _agName = (String)parms[ii].getValue();
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (1a)" +"_agName=" +_agName );
                    }
                }
                else
                if ( strTmp.equals("SEG_START_DATE") )
                {
                    // Segment values are taken as given. A non-String value throws
                    // ClassCastException, and the format is not checked here.
                    _segStartDate = (String)parms[ii].getValue();
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (1aa)" +"_segStartDate=>" +_segStartDate+ "<=" );
                    }
                }
                else
                if ( strTmp.equals("SEG_STOP_DATE") )
                {
                    _segStopDate = (String)parms[ii].getValue();
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (1ab)" +"_segStopDate=>" +_segStopDate+ "<=" );
                    }
                }
                else
                if ( strTmp.equals("SEG_DATE_FMT") )
                {
                    _segDateFmt = (String)parms[ii].getValue();
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (1ac)" +"_segDateFmt=>" +_segDateFmt+ "<=" );
                    }
                }
                else
                if ( strTmp.equals("MAX_RESULTS") )
                {
                    Object value = parms[ii].getValue();
                    if (value instanceof Integer)
                    {
                        _maxResults = ((Integer)value).intValue();
                    }
                    else
                    if (value instanceof String)
                    {
                        // Same parsing rules as in the folder constructor: a non-numeric String
                        // throws NumberFormatException.
                        _maxResults = new Integer((String)value).intValue();
                    }
                    else
                    {
                        _maxResults = 0;
                    }
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (1b)" +"_maxResults=" +_maxResults );
                    }
                }
                else
                if ( strTmp.equals("CONTENT") )
                {
                    String strContent = (String)parms[ii].getValue();
                    if ( strContent.equals("YES") )
                    {
                        _content = true;
                        _attrOnly = true;
                    }
                    else
                    if ( strContent.equals("NO") )
                    {
                        _content = false;
                        _attrOnly = false;
                    }
                    else
                    if ( strContent.equals("ATTRONLY") )
                    {
                        _content = false;
                        _attrOnly = true;
                    }
                    else
                    {
                        // As with parms elsewhere, the bracket shows the key name CONTENT, not the
                        // rejected value.
                        String strTmpW = DKMessage.getMessage(408);
                        String strTmpX = strTmpW + " [" + strTmp;
                        String strTmpY = strTmpX + "]";
                        throw new DKUsageError(strTmpY, 408);
                    }
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (1c)" +"_content=" +_content+ ", " +
                                         "_attrOnly=" +_attrOnly );
                    }
                }
            }
        }

        if ( options != null )
        {
            if ( traceon )
            {
                PUtilOD.traceln( "  (options != null) -- Process options..." );
            }
            for (ii=0; ii<options.length; ii++)
            {
                strTmp = options[ii].getName();
                if ( strTmp.equals("MAX_RESULTS") )
                {
                    Object value = options[ii].getValue();
                    if (value instanceof Integer)
                    {
                        _maxResults = ((Integer)value).intValue();
                    }
                    else
                    if (value instanceof String)
                    {
                        _maxResults = new Integer((String)value).intValue();
                    }
                    else
                    {
                        _maxResults = 0;
                    }
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (2a)" +"_maxResults=" +_maxResults );
                    }
                }
                else
                if ( strTmp.equals("SEG_START_DATE") )
                {
                    _segStartDate = (String)options[ii].getValue();
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (2aa)" +"_segStartDate=>" +_segStartDate+ "<=" );
                    }
                }
                else
                if ( strTmp.equals("SEG_STOP_DATE") )
                {
                    _segStopDate = (String)options[ii].getValue();
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (2ab)" +"_segStopDate=>" +_segStopDate+ "<=" );
                    }
                }
                else
                if ( strTmp.equals("SEG_DATE_FMT") )
                {
                    _segDateFmt = (String)options[ii].getValue();
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (2ac)" +"_segDateFmt=>" +_segDateFmt+ "<=" );
                    }
                }
                else
                if ( strTmp.equals("CONTENT") )
                {
                    String strContent = (String)options[ii].getValue();
                    if ( strContent.equals("YES") )
                    {
                        _content = true;
                        _attrOnly = true;
                    }
                    else
                    if ( strContent.equals("NO") )
                    {
                        _content = false;
                        _attrOnly = false;
                    }
                    else
                    if ( strContent.equals("ATTRONLY") )
                    {
                        _content = false;
                        _attrOnly = true;
                    }
                    else
                    {
                        String strTmpW = DKMessage.getMessage(408);
                        String strTmpX = strTmpW + " [" + strTmp;
                        String strTmpY = strTmpX + "]";
                        throw new DKUsageError(strTmpY, 408);
                    }
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (2b)" +"_content=" +_content+ ", " +
                                         "_attrOnly=" +_attrOnly );
                    }
                }
            }
        }

        Short sValue = null;
        String strValue = null;
        DKNVPair handleOption = null;

        // _qe is assigned by the calling constructor before common() runs; the first constructor
        // leaves it null, which skips this whole block.
        if (_qe != null)
        {
            if ( traceon )
            {
                PUtilOD.traceln( "  (_qe != null) -- Process query expressions..." );
            }

            // The parameter block runs only when the expression carries at least one parameter.
            // Without parameters, none of the resets below apply.
            if (_qe.parameterCount() > 0)
            {
                DKNVPair nvp;

                if ((nvp = _qe.getParameter("APPL_GROUP")) != null)
                {
                    _agName = (String)nvp.getValue();
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (3a)" +"_agName=" +_agName );
                    }
                }
                if ((nvp = _qe.getParameter("SEG_START_DATE")) != null)
                {
                    _segStartDate = (String)nvp.getValue();
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (3aa)" +"_segStartDate=>" +_segStartDate+ "<=" );
                    }
                }
                if ((nvp = _qe.getParameter("SEG_STOP_DATE")) != null)
                {
                    _segStopDate = (String)nvp.getValue();
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (3ab)" +"_segStopDate=>" +_segStopDate+ "<=" );
                    }
                }
                if ((nvp = _qe.getParameter("SEG_DATE_FMT")) != null)
                {
                    _segDateFmt = (String)nvp.getValue();
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (3ac)" +"_segDateFmt=>" +_segDateFmt+ "<=" );
                    }
                }
                if ((nvp = _qe.getParameter("MAX_RESULTS")) != null)
                {
                    Object value = nvp.getValue();
                    if (value instanceof Integer)
                    {
                        _maxResults = ((Integer)value).intValue();
                    }
                    else
                    if (value instanceof String)
                    {
                        _maxResults = new Integer((String)value).intValue();
                    }
                    else
                    {
                        _maxResults = 0;
                    }
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (3b)" +"_maxResults=" +_maxResults );
                    }
                }
                // A _qe with any parameter but no CONTENT parameter forces YES, meaning content
                // and attributes, and overrides any CONTENT given in parms or options. For
                // example, parms CONTENT=NO plus a _qe holding only APPL_GROUP ends with _content
                // true.
                if ((nvp = _qe.getParameter("CONTENT")) == null)
                {
                    _content = true;
                    _attrOnly = true;
                }
                else
                {
                    String strContent = (String)nvp.getValue();
                    if ( strContent.equals("YES") )
                    {
                        _content = true;
                        _attrOnly = true;
                    }
                    else
                    if ( strContent.equals("NO") )
                    {
                        _content = false;
                        _attrOnly = false;
                    }
                    else
                    if ( strContent.equals("ATTRONLY") )
                    {
                        _content = false;
                        _attrOnly = true;
                    }
                    else
                    {
                        String strTmpW = DKMessage.getMessage(408);
                        // Here, unlike the parms and options branches, the bracketed text is the
                        // rejected value itself.
                        String strTmpX = strTmpW + " [" + strContent;
                        String strTmpY = strTmpX + "]";
                        throw new DKUsageError(strTmpY, 408);
                    }
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (3c)" +"_content=" +_content+ ", " +
                                         "_attrOnly=" +_attrOnly );
                    }
                }
            }

            if (_qe.optionCount() > 0)
            {
                DKNVPair nvp;

                if ((nvp = _qe.getOption("MAX_RESULTS")) != null)
                {
                    Object value = nvp.getValue();
                    if (value instanceof Integer)
                    {
                        _maxResults = ((Integer)value).intValue();
                    }
                    else
                    if (value instanceof String)
                    {
                        _maxResults = new Integer((String)value).intValue();
                    }
                    else
                    {
                        _maxResults = 0;
                    }
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (4a)" +"_maxResults=" +_maxResults );
                    }
                }
                if ((nvp = _qe.getOption("SEG_START_DATE")) != null)
                {
                    _segStartDate = (String)nvp.getValue();
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (4aa)" +"_segStartDate=>" +_segStartDate+ "<=" );
                    }
                }
                if ((nvp = _qe.getOption("SEG_STOP_DATE")) != null)
                {
                    _segStopDate = (String)nvp.getValue();
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (4ab)" +"_segStopDate=>" +_segStopDate+ "<=" );
                    }
                }
                if ((nvp = _qe.getOption("SEG_DATE_FMT")) != null)
                {
                    _segDateFmt = (String)nvp.getValue();
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (4ac)" +"_segDateFmt=>" +_segDateFmt+ "<=" );
                    }
                }
                // Same rule as for parameters: if any option is present but none is CONTENT, the
                // mode becomes YES, even if the parameter block just set it otherwise.
                if ((nvp = _qe.getOption("CONTENT")) == null)
                {
                    _content = true;
                    _attrOnly = true;
                }
                else
                {
                    String strContent = (String)nvp.getValue();
                    if ( strContent.equals("YES") )
                    {
                        _content = true;
                        _attrOnly = true;
                    }
                    else
                    if ( strContent.equals("NO") )
                    {
                        _content = false;
                        _attrOnly = false;
                    }
                    else
                    if ( strContent.equals("ATTRONLY") )
                    {
                        _content = false;
                        _attrOnly = true;
                    }
                    else
                    {
                        String strTmpW = DKMessage.getMessage(408);
                        String strTmpX = strTmpW + " [" + strContent;
                        String strTmpY = strTmpX + "]";
                        throw new DKUsageError(strTmpY, 408);
                    }
                    if ( traceon )
                    {
                        PUtilOD.traceln( "  (4b)" +"_content=" +_content+ ", " +
                                         "_attrOnly=" +_attrOnly );
                    }
                }
            }

            // Only the first subquery is consulted, and only for an APPL_GROUP parameter and a
            // MAX_RESULTS option.
            if (_qe.subQueryCount() > 0)
            {
                DKQSubExpr subQuery = _qe.getSubQuery(0);
                if (subQuery != null)
                {
                    DKNVPair nvp;

                    if (subQuery.parameterCount() > 0)
                    {
                        if ((nvp = subQuery.getParameter("APPL_GROUP")) != null)
                        {
                            _agName = (String)nvp.getValue();
                            if ( traceon )
                            {
                                PUtilOD.traceln( "  (5a)" +"_agName=" +_agName );
                            }
                        }
                    }

                    if (subQuery.optionCount() > 0)
                    {
                        if ((nvp = subQuery.getOption("MAX_RESULTS")) != null)
                        {
                            Object value = nvp.getValue();
                            if (value instanceof Integer)
                            {
                                _maxResults = ((Integer)value).intValue();
                            }
                            else
                            if (value instanceof String)
                            {
                                _maxResults = new Integer((String)value).intValue();
                            }
                            else
                            {
                                _maxResults = 0;
                            }
                            if ( traceon )
                            {
                                PUtilOD.traceln( "  (5b)" +"_maxResults=" +_maxResults );
                            }
                        }
                    }
                }
            }
        }

        // prepare() must come first. It needs _agName and _agSchema set above, and it builds the
        // _critList that open() searches with. Registration follows open() so a failed search
        // leaves nothing registered.
        prepare();
        open();
        // register this cursor with the datastore
        _cursorName = _ds.addRemoveCursor(this, 0);

        if ( traceon )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.common(ds,parms[],options,sqlStr,schema)***");
        }
    }

/**
 * Tests to see whether this cursor is scrollable.  Cursor scrolling is currently not supported.  This cursor is always false.
 * @return boolean Whether this cursor is scrollable.
 */
    public boolean isScrollable()
        throws DKException, Exception
    {
        // Checks the connection and validity before answering, so even this fixed false answer
        // throws on a dropped connection or an invalid cursor.
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.isScrollable()***");
        }

        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        boolean scrollable = false;

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.isScrollable()***return false");
        }
        return scrollable;
    }

/**
 * Tests to see whether this cursor is updatable.  Cursor updates are currently not supported.  This cursor is always false.
 * @return boolean Whether this cursor is updatable.
 */
    public boolean isUpdatable()
        throws DKException, Exception
    {
        // Applies the same two guards as isScrollable and then returns _updatable, which never
        // changes from false.
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.isUpdatable()***");
        }

        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        boolean updatable = _updatable;

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.isUpdatable()***_updatable=" +_updatable);
        }
        return updatable;
    }

/**
 * Tests to see whether this result set cursor is valid.
 * @return boolean Whether this cursor is valid.
 */
    public boolean isValid()
        throws DKException, Exception
    {
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.isValid()***");
        }

        // Checks only the connection. It never throws on an invalid cursor, which lets the other
        // methods use it as their second guard.
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        boolean valid = _valid;

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.isValid()***_valid=" +_valid);
        }
        return valid;
    }


/**
 * Tests to see whether this result set cursor is open.
 * @return boolean Whether this cursor is open.
 */
    public boolean isOpen()
        throws DKException, Exception
    {
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.isOpen()***");
        }

        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        // Reflects the _opened flag, set by a successful open() and cleared by close().
        boolean opened = _opened;

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.isOpen()***_opened=" +_opened);
        }
        return opened;
    }


/**
 * Tests to see whether this result set cursor is at the start position.
 * @return boolean Whether the cursor is at the start position.
 */
    public boolean isBegin()
        throws DKException, Exception
    {
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.isBegin()***");
        }

        boolean begin = false;

        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

            // True only at position 0: before the first fetch, after close() and reopen, or after
            // a relative move back to 0.
            begin = _position == 0;

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.isBegin()***_begin=" +begin);
        }
        return begin;
    }


/**
 * Tests to see whether this result set cursor is at the end position.
 * @return boolean Whether the cursor is at the end position.
 */
    public boolean isEnd()
        throws DKException, Exception
    {
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.isEnd()***");
        }

        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        // Reports the flag rather than comparing the position, so it is true from the moment
        // fetchNext detects the last hit has been passed.
        boolean end = _end;

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.isEnd()***_end=" +_end);
        }
        return end;
    }


/**
 * Tests to see whether this result set cursor is between the start and end positions.
 * @return boolean Whether the cursor is between the start and end positions.
 */
    public boolean isInBetween()
        throws DKException, Exception
    {
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.isInBetween()***");
        }

        boolean ret = false;

        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

            // True only when no DDO has been built yet (_ddo null) and the position is neither 0
            // nor at the end. For example, it is true after setToNext() with no fetch, and false
            // after any successful fetch.
            ret = _ddo == null && !isBegin() && !isEnd();

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.isInBetween()***ret=" +ret);
        }
        return ret;
    }


/**
 * Gets the current position of the cursor.
 * 0 = at start; 1 = at 1st ddo (consider as first pos if begin from the start);
 * cardinality = last ddo; cardinality+1 = at end
 * @return int The current position of the cursor.
 */
    public int getPosition()
        throws DKException, Exception
    {
        // Returns the raw counter whose range is described on _position, after the same connection
        // and validity guards as the other readers.
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.getPosition()***");
        }

        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.getPosition()***_position=" +_position);
        }
        return _position;
    }


/**
 * Sets the cursor's current position.
 * @param position the place in the cursor to move to.  Valid values are:
 * <br>
 * 2 - DK_CM_ACCESS_RELATIVE - move the cursor position relative to the current position.
 * <br>
 * 7 - DK_CM_ACCESS_NEXT - move the current cursor position to the next position.
 * @param value the value used to move the cursor position to.  The type of value depends on
 * the position to be set.  See table below.
 * <br>
 * <br>
 * <TABLE BORDER>
 * <TR>
 * <TH>Position</TH><TH>Type/Value</TH>
 * </TR>
 * <TR>
 * <TD>DK_CM_ACCESS_NEXT</TD><TD>ignored - move the current position up by one.
 * </TR>
 * <TR>
 * <TD>DK_CM_ACCESS_RELATIVE</TD><TD>Integer - move the current position up by the amount specified.
 * </TR>
 * </TABLE>
 */
    public void setPosition( int position,
                             Object value )
        throws DKException, Exception
    {
        // Accepts two modes. Mode 2 adds an Integer delta, which may be negative; mode 7 steps
        // forward by one; any other mode is a usage error. Only the counter and flags change and
        // nothing is fetched, so a following fetchObject() reads the new position.
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.setPosition(position,value)***");
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceln( "  position=" +position+ ", value=" +value );
        }

        int delta = 0;

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid()) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        switch (position) {
          case 2: // DK_CM_ACCESS_RELATIVE
            // A missing or non-Integer value for a relative move is rejected before the position
            // is touched.
            if (!(value instanceof Integer)) {
                throw new DKUsageError(DKMessage.getMessage(303), 303);
            }

            delta = ((Integer)value).intValue();
            // The target must lie in 0 to _nItems+2. With 3 hits at position 1, a delta of 5 gives
            // 6, which exceeds 5 and is rejected, and a delta of -2 gives -1, which is also
            // rejected.
            if ((_position + delta < 0) || (_position + delta > _nItems+2)) {
                throw new DKUsageError(DKMessage.getMessage(337), 337);
            }
            _position += delta;

            // Landing on _nItems+1 marks the end, landing on _nItems+2 invalidates the cursor, and
            // any other target clears the end flag. So a move back from the end allows reading
            // again.
            if (_position == _nItems+1) {
                _end = true;
            }
            else
            if (_position == _nItems+2) {
                _valid = false;
            }
            else {
                _end = false;
            }
            break;
          case 7: // DK_CM_ACCESS_NEXT
            // Stepping forward never clears the end flag, because the position can only grow on
            // this path.
            _position++;
            if (_position > _nItems+2) {
                throw new DKUsageError(DKMessage.getMessage(337), 337);
            }
            if (_position == _nItems+1) {
                _end = true;
            }
            else
            if (_position == _nItems+2) {
                _valid = false;
            }
            break;
          default:
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.setPosition(position,value)***");
        }
    }


/**
 * Advances the cursor to the next position.
 */
    public void setToNext()
        throws DKException, Exception
    {
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.setToNext()***");
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceln( "  _end=" +_end+ ", " +
                             "_position=" +_position+ ", " +
                             "_valid=" +_valid );
        }

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid()) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        // Same stepping as setPosition mode 7. With 2 hits the position moves 0, 1, 2, 3 (end), 4
        // (invalid), and a further call fails the validity guard.
        _position++;
        if (_position > _nItems+2) {
            throw new DKUsageError(DKMessage.getMessage(337), 337);
        }
        if (_position == _nItems+1) {
            _end = true;
        }
        else
        if (_position == _nItems+2) {
            _valid = false;
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceln( "  _end=" +_end+ ", " +
                             "_position=" +_position+ ", " +
                             "_valid=" +_valid );
        }
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.setToNext()***");
        }
    }


/**
 * Fetches the <strong>DKDDO</strong> object at the current position of the cursor.
 *
 * @return DKDDO The DDO at the current position, or null if the cursor is at its start or end.
 * @exception DKXDOAccessError Document access error.
 * @exception DKUsageError Invalid parameter error.
 * @exception DKDatastoreError Datastore connection error.
 * @exception Exception Unexpected error.
 * @see com.ibm.mm.sdk.common.DKDDO
 */
    public DKDDO fetchObject()
        throws DKException, Exception {
        if (PUtilOD.traceOn) {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.fetchObject()***");
        }

        if (PUtilOD.traceOn) {
            PUtilOD.traceln("  _end=" + _end + ", " +
                            "_position=" + _position + ", " +
                            "_valid=" + _valid);
        }

        DKDDO p = null;
        Runtime rt = Runtime.getRuntime();
        long memFree = 0;

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid()) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        // Nothing is fetched at position 0 or once the end flag is set, so null is returned there.
        // Otherwise the DDO at the current position is returned, and the cached instance is reused
        // when it was the last one fetched.
        if (!_end && (_position > 0)) {
            memFree = rt.freeMemory();
            // The threshold is in bytes as reported by Runtime.freeMemory(), which counts only the
            // currently allocated heap. So this can trigger even while the heap could still grow.
            if (memFree < 75000L) { // reclaim memory before building another DDO
                System.gc();
                System.runFinalization();
            }

            p = getDDO(_position);
        }

        if (PUtilOD.traceOn) {
            PUtilOD.traceln("  _end=" + _end + ", " +
                            "_position=" + _position + ", " +
                            "_valid=" + _valid);
        }

        if (PUtilOD.traceOn) {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.fetchObject()***p=" + p);
        }

        return p;
    }

/**
 * Fetches a DDO at the next position in the cursor.
 *
 * @return DKDDO The DDO at the next position.
 * @exception DKXDOAccessError Document access error.
 * @exception DKUsageError Invalid parameter error.
 * @exception DKDatastoreError Datastore connection error.
 * @exception Exception Unexpected error.
 * @see com.ibm.mm.sdk.common.DKDDO
 */
    public DKDDO fetchNext()
        throws DKException, Exception
    {
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.fetchNext()***");
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceln( "  _end=" +_end+ ", " +
                             "_position=" +_position+ ", " +
                             "_valid=" +_valid );
        }

        DKDDO p = null;
        Runtime rt = Runtime.getRuntime();
        long memFree = 0;

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid()) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        // Advances and then fetches. With 2 hits starting at 0, calls return hit 1, hit 2, then
        // null with _end set, then null with _valid cleared, and the next call throws the usage
        // error.
        if (!_end) {
            memFree = rt.freeMemory();
            if (memFree < 75000L) { // reclaim memory before building another DDO
                System.gc();
                System.runFinalization();
            }

            if (_position < _nItems) {
                _position++;
                p = getDDO(_position);
            }
            else {
                // The end is detected lazily: the call that finds no further hit returns null and
                // sets the end flag without moving the position past _nItems.
                _ddo = null;
                _end = true;
            }
        }
        else {
            // A fetch after the end invalidates the cursor. Reading again requires close()
            // followed by open().
            _valid = false;
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceln( "  _end=" +_end+ ", " +
                             "_position=" +_position+ ", " +
                             "_valid=" +_valid );
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.fetchNext()***p=" + p);
        }
        return p;
    }

/**
 * Fetches the next n number of ddos into the specified collection.  This may cause the cursor to advance to its end position.
 *
 * @param how_many Specifies the number ddos to return.  If the value of this parameter is zero, all the ddos remaining after the current position is returned.
 * @param collection The collection to add the return ddos into.
 * @return boolean Whether at least one ddo was added to the collection.
 * @exception DKXDOAccessError Document access error.
 * @exception DKUsageError Invalid parameter error.
 * @exception DKDatastoreError Datastore connection error.
 * @exception Exception Unexpected error.
 * @see com.ibm.mm.sdk.common.DKDDO
 */
    public boolean fetchNextN( int how_many,
                               dkCollection collection )
        throws DKException, Exception
    {
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.fetchNextN(how_many,collection)***");
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceln( "  how_many=" +how_many+ ", " +
                             "collection=" +collection );
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceln( "  _end=" +_end+ ", " +
                             "_position=" +_position+ ", " +
                             "_valid=" +_valid );
        }

        boolean fRet = false;
        boolean done = false;
        DKDDO p = null;

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid()) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        // A null collection is rejected before any fetch, so the position stays where it was.
        if (collection == null) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

            // Both branches stop at the first null from fetchNext, which marks the end but keeps
            // the cursor valid. how_many 0 reads until that null, and a negative how_many reads
            // nothing and returns false. Example: 5 hits at position 3 with how_many 10 adds hits
            // 4 and 5 and returns true.
            if (how_many == 0) {
                while (!done) {
                    p = fetchNext();
                    if (p != null) {
                        collection.addElement(p);
                        fRet = true;
                    }
                    else {
                        done = true;
                    }
                }
            }
            else {
                for (int ii=0; ii<how_many && !done; ii++) {
                    p = fetchNext();
                    if (p != null) {
                        collection.addElement(p);
                        fRet = true;
                    }
                    else {
                        done = true;
                    }
                }
            }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceln( "  _end=" +_end+ ", " +
                             "_position=" +_position+ ", " +
                             "_valid=" +_valid );
        }
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.fetchNextN(how_many,collection)***fRet=" +fRet);
        }
        return fRet;
    }


/**
 * OnDemand application should not use this method.
 */
    public Object fetchObjectByName( String name )
        throws DKException, Exception
    {
        // Named fetches are not implemented. This one and fetchNextByName return null, and
        // fetchNextNByName returns false, all without checking connection or state.
        return null;
    }


/**
 * OnDemand application should not use this method.
 */
    public Object fetchNextByName( String name )
        throws DKException, Exception
    {
        return null;
    }


/**
 * OnDemand application should not use this method.
 */
    public boolean fetchNextNByName( String name,
                                     int how_many,
                                     Object[] cardinality )
        throws DKException, Exception
    {
        return false;
    }


/**
 * Searches forward from the current position for an object that satisfies the predicate.
 * <br>
 * The position and predicate must be specified.  The position value must be DK_CM_ACCESS_NEXT.
 * The predicate must specify an element type and value to search along with comparison operator.
 * The first object encountered that satisfies this expression is returned.
 * Also, the cursor must be opened.
 * <br>
 * <B>Syntax:</B><br>
 *
 * ELEMENT OPERATOR VALUE (*VALUE is as above)<br>
 *
 * 'VALUE'<br>
 *
 * <B>where:</B><br>
 *
 * ELEMENT  = element type (literal)<br>
 * OPERATOR = [==, =, <>, <, <=, >, >=]<br>
 * VALUE    = element type value, enclosed in single quotes<br>
 * <br>
 * <B>Example:</B><br>
 *
 * Description == 'Hello World'<br>
 * Integer > '12345'<br>
 * ImageDate = '01/01/2000'<br>
 * <br>
 * <b>The returned object will be the first object whose
 * description attribute = Hello World.  The cursor stays at the returned object.
 * The next fetch call, ie. fetchNext() will return the first object after it.</b>
 * <br>
 *
 * @param position The position in the list to begin search.  It must be DK_CM_ACCESS_NEXT for forward search.
 * @param predicate The predicate to search the list with.  See syntax above.
 * @return DKDDO The DDO at the requested position.  Returns null if the search was not successful.
 * @exception DKXDOAccessError Document access error.
 * @exception DKUsageError Invalid parameter error.
 * @exception DKDatastoreError Datastore connection error.
 * @exception Exception Unexpected error.
 * @see com.ibm.mm.sdk.common.DKDDO
 */
    @SuppressWarnings("unused")
    public DKDDO findObject( int position,
                             String predicate )
        throws DKException, Exception
    {
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.findObject(position,predicate)***");
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceln( "  position=" +position+ ", " +
                             "predicate=>" +predicate+ "<=" );
        }

        DKDDO p = null;
        String name = "";
        String op = "";
        String value = "";
        PParseTokenString tok;
        boolean done = false;
        boolean ok = false;
        short dataId = 0;
        Integer iData = new Integer(dataId);
        short sData = dataId;
        Short sData2 = new Short(sData);

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid()) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        // PParseTokenString splits the predicate into field name, operator and value before the
        // mode is checked. So a malformed predicate fails the same way whatever the mode.
        tok = new PParseTokenString();
        tok.setString(predicate);
        name = tok.name();
        op = tok.op();
        value = tok.value();

        // Only mode 7 is accepted; any other mode is a usage error raised after parsing.
        switch (position) {
          case 7: // DK_CM_ACCESS_NEXT
            while (!done) {
                // The search consumes the cursor through fetchNext. A miss leaves it at the end; a
                // hit leaves it on the matching item, so the next fetchNext continues after it.
                p = fetchNext();
                if (p == null) {
                    done = true;
                    continue;
                }

                // The attribute id is resolved once, from the first DDO, and reused for every
                // later DDO. A name that DDO does not know gives id 0 and a usage error.
                if (!ok) {
                    dataId = p.dataId(name);
                    if (dataId == 0) {
                        throw new DKUsageError(DKMessage.getMessage(338), 338);
                    }
                    ok = true;
                }

                if (ok) {
                    // Items whose attribute is null never match. Attributes that are neither
                    // String, Integer nor Short are passed over without comparison.
                    if (!p.isNull(dataId)) {
                        Object data = p.getData(dataId);
                        if (data instanceof String) {
                           String xx = (String)data;
                           // String comparison is lexicographic via equals and compareTo, so "100"
                           // > "99" is false. "==" and "=" perform the same test, and an operator
                           // outside the seven listed never matches.
                           if (op.equals("==")) {
                               if (value.equals(xx)) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals("=")) {
                               if (value.equals(xx)) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals("<>")) {
                               if (!value.equals(xx)) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals(">=")) {
                               if (value.equals(xx)) {
                                   done = true;
                               }
                               else
                               if (xx.compareTo(value) > 0) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals("<=")) {
                               if (value.equals(xx)) {
                                   done = true;
                               }
                               else
                               if (xx.compareTo(value) < 0) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals(">")) {
                               if (xx.compareTo(value) > 0) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals("<")) {
                               if (xx.compareTo(value) < 0) {
                                   done = true;
                               }
                           }
                        }
                        else if (data instanceof Integer) {
                           int xx = ((Integer)data).intValue();
                           // The value is parsed again for each item, so a non-numeric value
                           // throws NumberFormatException at the first item with an Integer
                           // attribute.
                           int yy = new Integer(value).intValue();
                           if (op.equals("==")) {
                               if (xx == yy) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals("=")) {
                               if (xx == yy) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals("<>")) {
                               if (!(xx == yy)) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals(">=")) {
                               if (xx == yy) {
                                   done = true;
                               }
                               else
                               if (xx > yy) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals("<=")) {
                               if (xx == yy) {
                                   done = true;
                               }
                               else
                               if (xx < yy) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals(">")) {
                               if (xx > yy) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals("<")) {
                               if (xx < yy) {
                                   done = true;
                               }
                           }
                        }
                        else if (data instanceof Short) {
                           short xx = ((Short)data).shortValue();
                           // Short parsing also rejects values outside -32768 to 32767 with
                           // NumberFormatException.
                           short yy = new Short(value).shortValue();
                           if (op.equals("==")) {
                               if (xx == yy) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals("=")) {
                               if (xx == yy) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals("<>")) {
                               if (!(xx == yy)) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals(">=")) {
                               if (xx == yy) {
                                   done = true;
                               }
                               else
                               if (xx > yy) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals("<=")) {
                               if (xx == yy) {
                                   done = true;
                               }
                               else
                               if (xx < yy) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals(">")) {
                               if (xx > yy) {
                                   done = true;
                               }
                           }
                           else
                           if (op.equals("<")) {
                               if (xx < yy) {
                                   done = true;
                               }
                           }
                        }
                    }
                }
            }
            break;

          default:
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.findObject(position,predicate)***p=" +p);
        }
        // p holds the matching DDO, or null when the loop ended because fetchNext returned null.
        return p;
    }


/**
 * Deletes the DDO at the current position.  The cursor must be opened, valid and updatable.
 * @see com.ibm.mm.sdk.common.DKDDO#del() DKDDO::del()
 */
    public void deleteObject()
        throws DKException, Exception
    {
        // Because isUpdatable() is always false, this method throws at the updatable check and the
        // steps after it are never reached.
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        if (!isUpdatable())
        {
            throw new DKUsageError(DKMessage.getMessage(340), 340);
        }

        if (_ddo == null && !isEnd() && !isBegin())
        {
            throw new DKUsageError(DKMessage.getMessage(441), 441);
        }

        _ddo.del();
        _ddo = null;
    }

/**
 * Updates DDO at the current position with the specified ddo.  The cursor must be opened, valid and updatable.
 * @param p The DDO to update at its current position.
 * @see com.ibm.mm.sdk.common.DKDDO#update() DKDDO::update()
 * @see com.ibm.mm.sdk.common.DKDDO DKDDO
 */
    public void updateObject( DKDDO p )
        throws DKException, Exception
    {
        // Guarded like deleteObject, so the updatable check throws before p is examined.
        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid())
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        if (!isUpdatable())
        {
            throw new DKUsageError(DKMessage.getMessage(340), 340);
        }
        if (p == null)
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        p.update();
    }

/**
 * Creates a new DDO object.
 * 
 * @return DKDDO A new DDO.
 * @see com.ibm.mm.sdk.common.DKDDO DKDDO
 */
    public DKDDO newObject()
        throws DKException, Exception 
    {
        DKDDO p = null;
        DKPid pid = new DKPid();
        // Datastore type and name are read before the connection guard. The DDO is then built
        // locally with empty object type and primary id, and nothing here sends it to the
        // datastore.
        String datastoreType = _ds.datastoreType();
        String datastoreName = _ds.datastoreName();

        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid()) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        pid.setDatastoreType(datastoreType);
        pid.setDatastoreName(datastoreName);
        pid.setObjectType("");
        pid.setPrimaryId("");

        p = new DKDDO(_ds, pid);
        p.setObjectType("");

        return p;
    }

/**
 * Adds DDO object to the list. The cursor must be opened, valid and updatable.
 * 
 * @param p The DDO object to be added.
 * @see com.ibm.mm.sdk.common.DKDDO DKDDO
 */
    public void addObject( DKDDO p )
        throws DKException, Exception
    {
        // Same guard order as updateObject; the updatable check throws before p.add() can run.
        if (!isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!isValid()) {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }
        if (!isUpdatable()) {
            throw new DKUsageError(DKMessage.getMessage(340), 340);
        }
        if (p == null) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        p.add();
    }


/**
 * Opens this result set cursor object.  The cursor must be OnDemand result set cursor.
 * This method must be called before accessing the objects in the cursor.
 */
    public void  open()
        throws DKException, Exception
    {
        // Runs the native search and records the hit count. A second open while already open is
        // refused, but after close() it can run again with the same criteria list. The native code
        // leaves rc, extended rc and function code in _critList, and these are checked afterwards.
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.open()");
        }

        int crit=0;
        String acid = "";
        String qry = "";
        int side = 0;

        if (!isConnected())
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (_opened)
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        DKHandle handle = _ds.connection();

        // Entity type 1 selects the folder search, which receives the getOD390v2FolderFlag()
        // value. Any other type runs the application-group search with the segment dates.
        if (_ds.getEntityType() == 1)
        {
            // folder search
            if ( PUtilOD.traceOn )
            {
                PUtilOD.traceln("^^^waiting for _handle...");
            }

            long timer = PUtilOD.startTimer();
            // The handle's monitor is held for the whole native call, so other code synchronizing
            // on this connection handle waits. The time spent waiting for it is logged only when
            // perf tracing is on.
            synchronized(handle)
            {
              if (PUtilOD.tracePerf)
              {
                long elapsedTimer = PUtilOD.getElapsedTime(timer);
                if (elapsedTimer > 0)
                    PUtilOD.perf_traceln(" waited "+elapsedTimer+"ms for _handle");
              }

              if ( PUtilOD.traceOn )
              {
                PUtilOD.traceln("  calling searchFolderNativeOD(ds,_critList,_cbThread,.)");
              }

              long timer1 = PUtilOD.startTimer();
              // A PObjectFactoryOD is created and passed only when a callback thread exists.
              searchFolderNativeOD(_ds, _critList, _cbThread, _cbThread != null ? new PObjectFactoryOD() : null, _ds.getOD390v2FolderFlag());
              if (PUtilOD.tracePerf)
              {
                long elapsedTimer = PUtilOD.getElapsedTime(timer1);
                if (elapsedTimer > 0)
                    PUtilOD.perf_traceln("searchFolderNativeOD(): "+elapsedTimer+"ms");
              }

              if ( PUtilOD.traceOn )
              {
                PUtilOD.traceln("  after calling searchFolderNativeOD(ds,_critList,_cbThread,.)");
              }
            }

        }
        else
        {
            if ( PUtilOD.traceOn )
            {
                PUtilOD.traceln("^^^waiting for _handle...");
            }

            long timer = PUtilOD.startTimer();
            synchronized(handle)
            {
                if (PUtilOD.tracePerf)
                {
                    long elapsedTimer = PUtilOD.getElapsedTime(timer);
                    if (elapsedTimer > 0)
                        PUtilOD.perf_traceln(" waited "+elapsedTimer+"ms for _handle");
                }

                if ( PUtilOD.traceOn )
                {
                    PUtilOD.traceln(" calling searchNativeOD(ds,_critList,_cbThread,.)");
                }

                long timer1 = PUtilOD.startTimer();
                searchNativeOD(_ds, _critList, _cbThread, _cbThread != null ? new PObjectFactoryOD() : null, _segStartDate, _segStopDate, _segDateFmt);
                if (PUtilOD.tracePerf)
                {
                    long elapsedTimer = PUtilOD.getElapsedTime(timer1);
                    if (elapsedTimer > 0)
                        PUtilOD.perf_traceln("searchNativeOD(): "+elapsedTimer+"ms");
                }

                if ( PUtilOD.traceOn )
                {
                    PUtilOD.traceln("  after calling searchNativeOD(ds,_critList,_cbThread,.)");
                }
            }
        }

        int rc = _critList.getRC();
        int extRC = _critList.getExtRC();
        int func = _critList.getFunc();

        // A non-zero rc selects the message text by the failing function code. For -9, -8 and -7,
        // a missing or empty specific message falls back to message 2014, and every unlisted code
        // uses 2014 directly.
        if (rc != 0)
        {
            String strTmpRc;
            switch (func)
            {
                case -9: // DK_OD_RC_APPLGRP_NOTFOUND
                    strTmpRc = DKMessageOD.getMessage(2026);
                    if ( (strTmpRc == null) || (strTmpRc.length() == 0) )
                        strTmpRc = DKMessageOD.getMessage(2014);
                    if ( PUtilOD.traceOn )
                    {
                        PUtilOD.traceln("Error: func=DK_OD_RC_APPLGRP_NOTFOUND - AG not found");
                    }
                    break;
                case -8: // DK_OD_RC_OPEN_FOLDER
                    strTmpRc = DKMessageOD.getMessage(2025);
                    if ( (strTmpRc == null) || (strTmpRc.length() == 0) )
                        strTmpRc = DKMessageOD.getMessage(2014);
                    if ( PUtilOD.traceOn )
                    {
                        PUtilOD.traceln("Error: func=DK_OD_RC_OPEN_FOLDER - CsvOpenSpecialFolder");
                    }
                    break;
                case -7: // DK_OD_RC_RESTORE_HIT
                    strTmpRc = DKMessageOD.getMessage(2024);
                    if ( (strTmpRc == null) || (strTmpRc.length() == 0) )
                        strTmpRc = DKMessageOD.getMessage(2014);
                    if ( PUtilOD.traceOn )
                    {
                        PUtilOD.traceln("Error: func=DK_OD_RC_RESTORE_HIT - CsvRestoreHitFromBuffer");
                    }
                    break;
                case -15: // DK_OD_RC_SERVER_TIMEOUT
                    strTmpRc = DKMessageOD.getMessage(2017);
                    if ( PUtilOD.traceOn )
                    {
                        PUtilOD.traceln("Error: func=DK_OD_RC_SERVER_TIMEOUT - server timeout");
                    }
                    break;
                case -14:
                    strTmpRc = DKMessage.getMessage(427);
                    break;
                case -11: // DK_OD_RC_INVALID_SEARCH
                    strTmpRc = DKMessageOD.getMessage(2013);
                    // For function -11 the text is extended with the cause: the criteria SQL in
                    // quotes for an application-group search, or the invalid-search info for a
                    // folder.
                    if (_ds.getEntityType() != 1)
                    {
                        strTmpRc = strTmpRc + " \"" + _critList.getSQL() + "\"";
                    }
                    else
                    {
                        strTmpRc = strTmpRc + " " + _critList.getInvSeachInfo();
                    }
                    if ( PUtilOD.traceOn )
                    {
                        PUtilOD.traceln("Error: func=DK_OD_RC_INVALID_SEARCH - " + strTmpRc);
                    }
                    break;
                default:
                    strTmpRc = DKMessageOD.getMessage(2014);
                    if ( PUtilOD.traceOn )
                    {
                        PUtilOD.traceln("Error: Un-supported API");
                    }
                    break;
            }

            // The final text has the form message [RC=rc(name),ExtRC=ext], and the ext name is
            // added only when ext is non-zero. For example, rc 5 and ext 0 give "...
            // [RC=5(name),ExtRC=0]".
            String strTmp = strTmpRc;
            String strTmp2 = strTmp + " [RC=";
            strTmp2 = strTmp2 + rc + "(" + PUtilOD.RC2Str(rc) + ")";
            strTmp2 = strTmp2 + ",ExtRC=";
            int extRC2 = extRC;
            String sss = Integer.toString(extRC2);
            if (extRC == 0)
                strTmp2 = strTmp2 + sss;
            else
                strTmp2 = strTmp2 + sss + "(" + PUtilOD.MsgID2Str(extRC) + ")";
            strTmp2 = strTmp2 + "]";

            // Only function -11 becomes a usage error (408). Every other failure is a
            // DKDatastoreAccessError with id 394, carrying the extended code as text and rc.
            if (func == -11) {
                DKUsageError ex = new DKUsageError(strTmp2, 408);
                if ( PUtilOD.traceOn )
                {
                    PUtilOD.traceException(ex);
                }
                throw ex;
            } else {
                DKDatastoreAccessError ex =
                    new DKDatastoreAccessError(strTmp2,
                                               394,
                                               sss,
                                               rc);
                if ( PUtilOD.traceOn )
                {
                    PUtilOD.traceException(ex);
                }
                throw ex;
            }
        }

        // Position and end flag are not reset here. A fresh cursor already starts at 0, and
        // close() resets them before any reopen.
        _nItems = _critList.getNItems();
        _opened = true;
        _valid = true;

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.open()");
        }
    }

/**
 * Closes cursor and releases the underlying resources.
 */
    public void  close()
        throws DKException, Exception
    {
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.close()");
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceln( "  _connected=" +_connected+ ", " +
                             "_opened=" +_opened );
        }

        // Tests the cached _connected flag instead of refreshing it, then refuses to close a
        // cursor that is not open.
        if (!_connected)
        {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }
        if (!_opened)
        {
            throw new DKUsageError(DKMessage.getMessage(336), 336);
        }

        DKHandle handle = _ds.connection();
            if ( PUtilOD.traceOn )
            {
                PUtilOD.traceln("^^^waiting for _handle...");
            }
            long timer = PUtilOD.startTimer();
            synchronized(handle)
            {
                if (PUtilOD.tracePerf)
                {
                  long elapsedTimer = PUtilOD.getElapsedTime(timer);
                  if (elapsedTimer > 0)
                      PUtilOD.perf_traceln(" waited "+elapsedTimer+"ms for _handle");
                }

                if ( PUtilOD.traceOn )
                {
                    PUtilOD.traceln("calling closeNativeOD...");
                }
                // The native close runs under the handle's monitor, like the search and fetch
                // calls.
                closeNativeOD(_critList);
            }

        // All reading state returns to its starting values. _valid false makes fetches throw until
        // open() runs again, and _lastFetched 0 forces a real fetch afterwards.
        _opened = false;
        _position = 0;
        _end = false;
        _ddo = null;
        _nItems = 0;
        _valid = false;
        _lastFetched = 0;

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.close()..._opened=" +_opened);
        }
    }


/**
 * Destroys and releases all the associated resources.  The cursor will be invalid.
 */
    public void  destroy()
        throws DKException, Exception
    {
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.destroy()");
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceln("  _destroyed=" +_destroyed);
        }

        // dlock lets a single thread carry out the release. _destroyed is set first, so a second
        // call, or finalize(), skips the block.
        synchronized( dlock )
        {
            if (!_destroyed)
            {
                _destroyed = true;

                // remove this cursor from the datastore
                int mode = 1;

                if (!_connected)
                {
                   throw new DKDatastoreError(DKMessage.getMessage(310), 310);
                }
                if (_opened)
                {
                   // An open cursor is closed first, so the native results are released before the
                   // criteria list is destroyed.
                   close();
                }
                // Mode 1 removes the cursor from the datastore's registry; the constructors
                // registered it with mode 0.
                _ds.addRemoveCursor(this, mode);
                _ds = null;
                _critList.destroy();
                _critList = null;
                _agSchema = null;
                _fldSchema = null;
                _ddo = null;
                _connected = false;
            }
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.destroy()..._destroyed=" +_destroyed);
        }
    }

    void destroyByDS()
        throws DKException, Exception
    {
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.destroyByDS()");
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceln("  _destroyed=" +_destroyed);
        }

        // Performs the same release as destroy() but does not deregister from the datastore and
        // does not take dlock.
        if (!_destroyed)
        {
            _destroyed = true;

            if (_opened)
            {
                close();
            }
            _ds = null;
            _critList.destroy();
            _critList = null;
            _agSchema = null;
            _fldSchema = null;
            _ddo = null;
            _connected = false;
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.destroyByDS()..._destroyed=" +_destroyed);
        }
    }

/**
 * Open the cursor with delay-open parameters.
 * @param parms[] = { new DKNVPair(CSV_INTERNAL_USE_ONLY, null),
 *                      . . .
 *                    new DKNVPair("End", null) };
 */
    public void open( DKNVPair[] parms )
        throws DKException, Exception
    {
        int ii;
        String strTmp;

        // The entries are scanned only for the one named End, and no value is used. The cursor
        // then opens exactly as open() does.
        if ( parms != null )
        {
            ii = 0;
            while (true)
            {
               strTmp = parms[ii].getName();
               if ( strTmp.equals("End") )
                   break;
               ii++;
            }
        }
        open();
    }

    boolean isConnected()
        throws Exception
    {
        // Refreshes the cached flag from the datastore on each call. Most public methods call this
        // first and throw a datastore error when it returns false.
        _connected = _ds.isConnected();
        return _connected;
    }

    String cursorName()
        throws Exception
    {
           return _cursorName;
    }

    public String datastoreName()
        throws Exception
    {
            return _ds.datastoreName();
    }

    public String datastoreType()
        throws Exception
    {
            return _ds.datastoreType();
    }

    public DKHandle handle( int handleID )
        throws Exception
    {
        // This cursor exposes no handles; both overloads return null whatever ID is asked for.
        return null;
    }

    public DKHandle handle( String handleID )
        throws Exception
    {
        return null;
    }

    public int cardinality()
        throws Exception
    {
        // Number of hits from the last successful open(): 0 before that and after close().
        return _nItems;
    }

    @Override
    protected void finalize( )
        throws Throwable
    {
        // Releases the cursor during finalization if the application never called destroy().
        if ( !_destroyed )
            destroy();

        super.finalize( );
    }

    // Prepares the query: builds the criteria list for the application group.
    private void prepare( )
        throws DKException, Exception
    {
       if ( PUtilOD.traceOn )
       {
           PUtilOD.traceEntry("***server.DKResultSetCursorOD.prepare()");
       }

        // Get the schema info for the provided application group
        long agID = _agSchema.agID(_agName);

        // An id of 0 is treated as an unknown group: a usage error naming _agName is thrown and no
        // criteria list is built.
        if (agID == 0)
        {
            String strTmpW = DKMessage.getMessage(409);
            String strTmpX = strTmpW + " [" + _agName;
            String strTmpY = strTmpX + "]";
            throw new DKUsageError(strTmpY, 409);
        }

           // The criteria list receives every setting gathered by common(), and open() then
           // searches with it.
           _critList = new PCriteriaListOD( _session,
                                            _content,
                                            _attrOnly,
                                            _maxResults,
                                            _ds,
                                            agID,
                                            _sqlStr,
                                            _qe,
                                            _agSchema );

       if ( PUtilOD.traceOn )
       {
           PUtilOD.traceExit("***server.DKResultSetCursorOD.prepare()");
       }
    }

    // Fetches the DDO at the given 1-based position; the last fetched DDO is reused.
    private DKDDO getDDO(int position) throws DKException, Exception 
    {
        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceEntry("***server.DKResultSetCursorOD.getDDO(pos)" + "..." + "pos=" + position);
        }

        int i = 0;
        int skipCount = 0;
        int propId = 0;
        String tmp = "";
        int rc = 0;
        int extRC = 0;
        int func = 0;
        // The cursor counts from 1 but the criteria list counts from 0, so position 3 fetches hit
        // index 2.
        int index = position - 1;

        // Only a position different from the last one fetched triggers a native call. Repeated
        // fetchObject() calls at one position return the same DDO instance.
        if (position != _lastFetched) {
            // A new empty DDO is created first for the native code to fill. If the fetch fails,
            // _ddo already holds this new object while _lastFetched keeps its old value, so the
            // next call at this position fetches again.
            _ddo = _critList.newDDO();
            _critList.setPosition(index);
            DKHandle handle = _ds.connection();

            if (PUtilOD.traceOn)
            {
               PUtilOD.traceln("^^^waiting for _handle...");
            }
            long timer = PUtilOD.startTimer();
            synchronized(handle)
            {
               if (PUtilOD.tracePerf)
               {
                 long elapsedTimer = PUtilOD.getElapsedTime(timer);
                 if (elapsedTimer > 0L)
                   PUtilOD.perf_traceln(" waited "+elapsedTimer+"ms for _handle");
               }

               if (PUtilOD.traceOn)
               {
                 PUtilOD.traceln("calling fetch...");
               }

               long timer1 = PUtilOD.startTimer();
               fetch(_ds, _critList, _ddo,  new PObjectFactoryOD(), _ds.getOD390v2FolderFlag());
               if (PUtilOD.tracePerf)
               {
                 long elapsedTimer = PUtilOD.getElapsedTime(timer1);
                 if (elapsedTimer > 0L)
                    PUtilOD.perf_traceln("fetch(): " +elapsedTimer+ "ms");
               }

               if (PUtilOD.traceOn)
               {
                 PUtilOD.traceln("after calling fetch...");
               }
            }

            rc = _critList.getRC();
            extRC = _critList.getExtRC();
            func = _critList.getFunc();

            if (rc != 0) {
               String strTmpRc;
               switch (func)
               {
                   // Function -14 is reported as an XDO access error without return codes in its
                   // text, whereas open() wraps the same code in a datastore access error.
                   case -14:
                   {
                       DKXDOAccessError ex = new DKXDOAccessError(DKMessage.getMessage(427), 427);
                       if ( PUtilOD.traceOn )
                       {
                           PUtilOD.traceException(ex);
                       }
                       throw ex;
                   }
                   case -9: // DK_OD_RC_APPLGRP_NOTFOUND
                       strTmpRc = DKMessageOD.getMessage(2026);
                       if ( (strTmpRc == null) || (strTmpRc.length() == 0) )
                           strTmpRc = DKMessageOD.getMessage(2014);
                       if ( PUtilOD.traceOn )
                       {
                           PUtilOD.traceln("Error: func=DK_OD_RC_APPLGRP_NOTFOUND - AG not found");
                       }
                       break;
                   case -8: // DK_OD_RC_OPEN_FOLDER
                       strTmpRc = DKMessageOD.getMessage(2025);
                       if ( (strTmpRc == null) || (strTmpRc.length() == 0) )
                           strTmpRc = DKMessageOD.getMessage(2014);
                       if ( PUtilOD.traceOn )
                       {
                           PUtilOD.traceln("Error: func=DK_OD_RC_OPEN_FOLDER - CsvOpenSpecialFolder");
                       }
                       break;
                   case -7: // DK_OD_RC_RESTORE_HIT
                       strTmpRc = DKMessageOD.getMessage(2024);
                       if ( (strTmpRc == null) || (strTmpRc.length() == 0) )
                           strTmpRc = DKMessageOD.getMessage(2014);
                       if ( PUtilOD.traceOn )
                       {
                           PUtilOD.traceln("Error: func=DK_OD_RC_RESTORE_HIT - CsvRestoreHitFromBuffer");
                       }
                       break;
                   default:
                       // server side error or server timeout
                       if ( (rc == 7) || (extRC == 6) )
                       {
                           strTmpRc = DKMessageOD.getMessage(2017);
                           if ( PUtilOD.traceOn )
                           {
                               PUtilOD.traceln("Error: func=DK_OD_RC_SERVER_TIMEOUT - server timeout");
                           }
                       }
                       else
                       {
                           strTmpRc = DKMessageOD.getMessage(2014);
                           if ( PUtilOD.traceOn )
                           {
                               PUtilOD.traceln("Error: Un-supported API");
                           }
                       }
                       break;
               }

               String strTmp = strTmpRc;
               String strTmp2 = strTmp + " [RC=";
               strTmp2 = strTmp2 + rc + "(" + PUtilOD.RC2Str(rc) + ")";
               strTmp2 = strTmp2 + ",ExtRC=";
               int extRC2 = extRC;
               String sss = Integer.toString(extRC2);
               if (extRC == 0)
                   strTmp2 = strTmp2 + sss;
               else
                   strTmp2 = strTmp2 + sss + "(" + PUtilOD.MsgID2Str(extRC) + ")";
               strTmp2 = strTmp2 + "]";

               // Apart from -14, fetch failures are always DKDatastoreAccessError 394 with the
               // extended code as text. Unlike open(), there is no usage-error case.
               DKDatastoreAccessError ex =
                       new DKDatastoreAccessError(strTmp2,
                                                  394,
                                                  Integer.toString(extRC),
                                                  rc);
               if ( PUtilOD.traceOn )
               {
                   PUtilOD.traceException(ex);
               }
               throw ex;
            }

            // Recorded only after a fetch that returned rc 0.
            _lastFetched = position;
        }

        if ( PUtilOD.traceOn )
        {
            PUtilOD.traceExit("***server.DKResultSetCursorOD.getDDO(pos)" + "..." + "_ddo=" + _ddo);
        }

        return _ddo;
    }

    /*
    * Processes a query string whose clauses are separated with ().
    * The input string is in the following format:
    *       NAME OPERATOR VALUE
    *       NAME is the application group field name
    *       OPERATOR can be one of the following:
    *           ==, =, <>, <, >, <=, >=
    */
    private void processQry( String qry,
                              String agName)
        throws DKException, Exception
    {
       if ( PUtilOD.traceOn )
       {
           PUtilOD.traceEntry("***server.DKResultSetCursorOD.processQry(qry,agName)" + "...");
       }
       if ( PUtilOD.traceOn )
       {
           PUtilOD.traceln("  _qry=>" +_qry+ "<=, " +
                           "agName=>" +agName+ "<=");
       }

       // Input that is empty after trimming is rejected. Otherwise the trimmed text goes to
       // processParenStr, which appends to _qry.
       String buf = qry.trim( );

       if ( (buf.equals("")) || (buf.length() == 0) )
       {
          throw new DKUsageError(DKMessage.getMessage(331), 331);
       }
       else
          processParenStr(buf, agName);

       if ( PUtilOD.traceOn )
       {
           PUtilOD.traceExit("***server.DKResultSetCursorOD.processQry(qry,agName)" + "...");
       }
    }

    // Appends the parenthesised structure of the query string to _qry.
    private void processParenStr( String qry,
                                  String agName)
        throws DKException, Exception
    {
       if ( PUtilOD.traceOn )
       {
           PUtilOD.traceEntry("***server.DKResultSetCursorOD.processParenStr(qry,agName)" + "...");
       }
       if ( PUtilOD.traceOn )
       {
           PUtilOD.traceln("  _qry=>" +_qry+ "<=, " +
                           "agName=>" +agName+ "<=");
       }

       String tmp = "";
       int ii = 0;
       int num;
       int len;
       PParseSeparatedParen spTokPt = null;
       PParseTokenString tok = null;
       int parenCnt = 0;
       boolean parenOut;

       // PParseSeparatedParen splits the text into its pieces and reports whether the whole text
       // is enclosed in parentheses.
       spTokPt = new PParseSeparatedParen( qry );

       parenOut = spTokPt.isEnclosedInParen( );

       num = spTokPt.numberOfStrings( );

       // Outer parentheses are written to _qry around whatever the pieces produce, so the nesting
       // of the input is kept.
       if (parenOut)
          _qry += '(';
       // With several pieces, each piece enclosed in parentheses is processed recursively, and
       // every other piece is copied with a space on each side. A single piece is parsed as one
       // NAME OPERATOR VALUE clause.
       if (num > 1) {
          for (ii=1; ii<=num; ii++) {
             tmp = spTokPt.string( ii );
             len = tmp.length( );
             if (tmp.charAt(0)=='(' && tmp.charAt(len-1)==')') {
                processParenStr(tmp, agName);
             }else{
                _qry += ' ';
                _qry += tmp;
                _qry += ' ';
             }
          }
       }else{
          tok = new PParseTokenString( );
          tmp = spTokPt.string( 1 );
          len = tmp.length();
          tok.setString(tmp);
          processToken(tok, agName);
       }
       if (parenOut)
          _qry += ')';

       if ( PUtilOD.traceOn )
       {
           PUtilOD.traceln("_qry=>" +_qry+ "<=");
       }
       if ( PUtilOD.traceOn )
       {
           PUtilOD.traceExit("***server.DKResultSetCursorOD.processParenStr(qry,agName)" + "...");
       }
    }

    /*
    * Appends a NAME OPERATOR VALUE token to _qry, resolving NAME against the
    * fields of the application group (or of all application groups when agName is "0").
    * Throws a usage error if the field name is not found.
    */
    private void processToken( PParseTokenString tok,
                               String agName)
        throws DKException, Exception
    {
       if ( PUtilOD.traceOn )
       {
           PUtilOD.traceEntry("***server.DKResultSetCursorOD.processToken(tok,agName)" + "...");
       }
       if ( PUtilOD.traceOn )
       {
           PUtilOD.traceln("  tok=" +tok+ ", " +
                           "agName=>" +agName+ "<=");
       }

       String tmp = "";
       String name = "";
       String op = "";
       String value = "";
       PFieldStructOD[] vec = null;
       boolean nameFound = false;
       Vector vecll = null;
       int numDef = 0;
       int def = 0;
       int numFields = 0;
       int fieldNdx = 0;
       String szName = "";
       short usId = 0;
       PAppGrpDefOD agDef = null;
       PFieldStructOD[] fieldInfo = null;

       name = tok.name();

       int len = name.length();
       // A name wrapped in single quotes has them removed. A leading quote without a trailing one
       // is a usage error naming the field; for example 'Amount' becomes Amount.
       if ((name.equals("") == false) && (name.charAt(0)=='\'')) {
          if (name.charAt(len-1)!='\'') {
             String strTmpW = DKMessage.getMessage(410);
             String strTmpX = strTmpW + " [" + name;
             String strTmpY = strTmpX + "]";
             throw new DKUsageError(strTmpY, 410);
          }
          name = name.substring(1, len-1);
       }

       // With a real group name, the field is resolved in that group and written by name. With
       // "0", every group is searched in schema order and the first match is written as A plus its
       // numeric id; for example id 12 gives A12.
       if (agName.equals("0") == false) {
          agDef = _agSchema.agDef(agName);
          if (agDef == null)
          {
              String strTmpW = DKMessage.getMessage(409);
              String strTmpX = strTmpW + " [" + agName;
              String strTmpY = strTmpX + "]";
              throw new DKUsageError(strTmpY, 409);
          }

          // An empty name appends nothing and raises no error.
          if (name.equals("") == false) {
             fieldInfo = agDef.getFieldInfo();
             numFields = agDef.getNumFields();
             fieldNdx = 0;
             szName = "";

             while ((fieldNdx<numFields) && (nameFound==false)) {
                szName = fieldInfo[fieldNdx].szName;
                if ( szName.equals(name) ) {
                   usId = fieldInfo[fieldNdx].usId;
                   nameFound = true;
                   _qry += szName;
                   _qry += ' ';
                   op = tok.op();
                   _qry += op;
                   _qry += ' ';
                   value = tok.value();
                   // The value part is appended by processAToken, which can itself expand into a
                   // further NAME OPERATOR VALUE chain.
                   processAToken(new PParseTokenString(value));
                }
                fieldNdx++;
             }
             // A name not found among the group's fields is a usage error with the name in
             // brackets.
             if ( nameFound == false) {
                String strTmpW = DKMessage.getMessage(410);
                String strTmpX = strTmpW + " [" + name;
                String strTmpY = strTmpX + "]";
                throw new DKUsageError(strTmpY, 410);
             }
          }// if name
       }else{
          vecll = _agSchema.agDefVector();

          if (name.equals("") == false) {
             numDef = vecll.size( );
             def = 0;
             // The search stops at the first group containing the name, so a field name shared by
             // several groups resolves to the earliest group's id.
             while ((def<numDef) && (nameFound==false)) {
                agDef = (PAppGrpDefOD)vecll.elementAt(def);
                fieldInfo = agDef.getFieldInfo();
                numFields = agDef.getNumFields();
                fieldNdx = 0;
                while ((fieldNdx<numFields) && (nameFound==false)) {
                   szName = fieldInfo[fieldNdx].szName;
                   if ( szName.equals(name) ) {
                      usId = fieldInfo[fieldNdx].usId;
                      nameFound = true;
                      _qry += 'A';
                      tmp = Short.toString(usId);
                      _qry += tmp;
                      _qry += ' ';
                      op = tok.op();
                      _qry += op;
                      _qry += ' ';
                      tmp = tok.value();
                      processAToken(new PParseTokenString(tmp));
                   }
                   fieldNdx++;
                }
                def++;
             }
             if ( nameFound == false) {
                String strTmpW = DKMessage.getMessage(410);
                String strTmpX = strTmpW + " [" + name;
                String strTmpY = strTmpX + "]";
                throw new DKUsageError(strTmpY, 410);
             }
          }// if name
       }// if agName

       if ( PUtilOD.traceOn )
       {
           PUtilOD.traceExit("***server.DKResultSetCursorOD.processToken(tok,agName)" + "...");
       }
    }

    /*
    * Appends a chain of tokens to _qry.
    * The input string is in the following format:
    *       TOKEN OPERATOR VALUE
    */
    private void processAToken( PParseTokenString tok)
        throws DKException, Exception
    {
       if ( PUtilOD.traceOn )
       {
           PUtilOD.traceEntry("***server.DKResultSetCursorOD.processAToken(tok)" + "..." +
                        "tok=" +tok);
       }

       String name = "";
       String op = "";
       String value = "";

       name = tok.name();
       op = tok.op();
       value = tok.value();

       // Appends the name and operator, then recurses on the value. The recursion ends when the
       // parsed name is empty, which appends nothing, or when there is no operator, which appends
       // the name alone.
       if (name.equals("")==false) {
          _qry += name;
          _qry += ' ';
          if (op.equals("") == false) {
             _qry += op;
             _qry += ' ';
             processAToken(new PParseTokenString(value));
          }
       }

       if ( PUtilOD.traceOn )
       {
           PUtilOD.traceExit("***server.DKResultSetCursorOD.processToken(tok,agName)" + "...");
       }
    }

    /**
     * Runs the application-group search described by critList. Its only caller, open(), calls it
     * under the handle lock and then reads the hit count and return codes from critList.
     */
    private native void searchNativeOD( DKDatastoreOD ds,
                                        PCriteriaListOD critList,
                                        PCallbackThreadOD cbThread,
                                        PObjectFactoryOD factory,
                                        String segStartDate, String segStopDate, String segDateFmt );

    /**
     * Runs the folder search described by critList. open() calls it under the handle lock and
     * reads the hit count and return codes from critList the same way.
     */
    private native void searchFolderNativeOD( DKDatastoreOD ds,
                                              PCriteriaListOD critList,
                                              PCallbackThreadOD cbThread,
                                              PObjectFactoryOD factory,
                                              boolean od390v2folder );

    /**
     * Fills objectAccessor with the hit at critList's current index. getDDO sets that index first
     * and reads rc, extended rc and function code afterwards.
     */
    private native void fetch( DKDatastoreOD ds,
                               PCriteriaListOD critList,
                               DKDDO objectAccessor,
                               PObjectFactoryOD factory,
                               boolean od390v2folder );

    /**
     * Releases the native search results held for critList. It is called only from close(), under
     * the handle lock.
     */
    private native void closeNativeOD( PCriteriaListOD critList );

    static
    {
        // Loads the native library when the class is initialized. If it cannot be found,
        // UnsatisfiedLinkError is raised and the class cannot be used.
        System.loadLibrary("cmbdsod81");
    }
}
