/*
 * Translates a query-language string into SQL for a content datastore and answers the catalog
 * questions raised along the way. sqlString runs the string through XqpeScanner and XqpeParser,
 * then asks the parsed expression for an SqlStatement tree. That tree receives this engine and can
 * call back into it for component and attribute IDs, table and column names, join columns and join
 * paths. The SQL is then rendered and split at embedded markers into QueryPart pieces. Catalog
 * answers come from the datastore definition taken at construction, while system components and
 * attributes are negative constants below -1 handled in code.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Vector;

import java_cup.runtime.Symbol;

/**
 * Holds one translation's state in plain fields that each parse overwrites without
 * synchronization, so an instance works on one query at a time; MarkerInfo and QueryPart carry
 * per-marker results out to callers.
 */
public final class
PQueryEngineICM
{
    /**
     * Caller-supplied options; this class only stores them and returns them through getOptions.
     */
    private PQueryOptionsICM _options = null;
    /**
     * Datastore supplying the catalog definition and the schema name used as a table prefix.
     */
    private DKDatastoreICM   _ds = null;
    /**
     * Fetched once in the constructor and reused for every ID, name and hierarchy lookup below.
     */
    private DKDatastoreDefICM _dsDef = null;
    private String           _qlString = null;
    private XqpeScanner      _scanner = null;
    private XqpeParser       _parser = null;
    /**
     * java_cup result of the last parse; its value is the top expression, and its left and right
     * positions locate error 5001.
     */
    private Symbol           _parseTree = null;
    /**
     * Statement tree of the last parse; getResultItemTypes reads it, so a successful sqlString
     * must come first.
     */
    private SqlStatement     _sqlTree = null;
    /**
     * SQL handed to callers: the raw SQL with each marker replaced by 1=1, built by parseRawQuery.
     */
    private String           _sqlString = null;
    /**
     * Rendered SQL with markers still in it; null means the current query still has to be parsed,
     * which is how process(String) and setQueryString make sqlString rebuild instead of returning
     * the cached result.
     */
    private String           _rawSqlString = null;
    private String           _orderByString = null;
    /**
     * One part per marker plus a trailing part, filled by parseRawQuery and handed out once by
     * getQueryParts.
     */
    private QueryPart[]      _queryParts = null;
    /**
     * Set through setSendAllItemTypes when a marker covers all item types; nothing in this class
     * clears it, so it stays set for later queries on the same engine.
     */
    private boolean          _sendAllItemTypeInfo = false;

    /**
     * -1 has every bit set, so until setOptimizationLevel runs, isOptimizationEnabled answers true
     * for any nonzero flag.
     */
    private long _lQueryOptimizationFlag = -1;

    /**
     * Marks a failed lookup and also bounds the system ranges: isSysComp and isSysAttr count only
     * values below -1 as system, so -1, 0 and positive IDs are treated as user IDs.
     */
    final static int NONEXISTENT = -1;
    // IDs for system attributes (columns).
    final static int COMP_ID = -102;
    final static int PARENT_COMP_ID = -103;
    final static int ITEM_ID = -104;
    final static int SOURCE_ITEM_ID = -105;
    /**
     * The REF constants share their value with the matching ITEM_ID constant, so an ID that
     * getAttrID resolves from SOURCEITEMREF renders through getSysAttrName as SOURCEITEMID, and a
     * switch can list only one name of each pair.
     */
    final static int SOURCE_ITEM_REF = -105;
    final static int TARGET_ITEM_ID = -106;
    final static int TARGET_ITEM_REF = -106;
    final static int LINK_ITEM_ID = -107;
    final static int LINK_ITEM_REF = -107;
    final static int VERSION_ID = -108;
    /**
     * LINKTYPE names the LINKTYPE column of the links table, while LINK_TYPE is what the query
     * name LINKTYPE resolves to and renders as KEYWORDNAME, the name column reached through the
     * keyword join.
     */
    final static int LINKTYPE = -109;
    final static int LINK_TYPE = -110;
    final static int KEYWORDCODE = -111;
    final static int KEYWORDCLASS = -112;
    final static int LANGUAGECODE = -113;
    final static int COMPONENT_TYPE_ID = -114;
    final static int ITEM_TYPE_ID = -115;
    /**
     * These three are positive and so not system attributes under isSysAttr, yet isPIDAttr accepts
     * them, together with COMP_ID, ITEM_ID and VERSION_ID, as identifier attributes that
     * containsAttr grants to every component.
     */
    final static int DATASTORE_COMPONENT_ID = 2;
    final static int DATASTORE_ITEM_ID = 3;
    final static int DATASTORE_VERSION_ID = 4;
    // System component IDs.
    final static int OUTBOUND_LINK = -202;
    final static int INBOUND_LINK = -203;
    final static int STAR = -208;
    final static int DOTDOT = -209;
    final static int ITEMVERS = -210;
    final static int ITEMS = -211;
    final static int NLS_KEYWORDS = -213;
    /**
     * Stands for every item type; getResultItemTypes expands a lone occurrence into real IDs, and
     * MarkerInfo stores it for STAR, ITEMS, ITEMVERS and REFERENCED_BY.
     */
    public final static int ALLITEMTYPES = -214;
    // for backward reference
    final static int REFERENCED_BY = -215;
    // for query by parts and text attributes
    final static int ICM_PARTS = -216;
    // fictitious component name
    final static int FICTITIOUS = -299;
    // Keyword class code that identifies link type keywords; used when a
    // link type search is joined against the NLS keywords table.
    final static int LINKTYPE_KEYWORDCLASS = 4;
    /**
     * A literal language value, not a column ID: getSysAttrID places it as the third left-side
     * entry of a link-to-keyword join, opposite LANGUAGECODE on the keyword side.
     */
    final static String ENGLISH_CODE = "ENU";
    // System attribute names
    final static int SOURCE_COMP_ID = -51;
    /**
     * Source and target columns of the reference table, used in joins that involve REFERENCED_BY.
     */
    final static int SOURCE_VERSION_ID = -52;
    final static int SOURCE_COMP_TYPE_ID = -53;
    final static int SOURCE_ITEM_TYPE_ID = -54;
    final static int TARGET_COMP_ID = -55;
    final static int TARGET_VERSION_ID = -56;
    final static int TARGET_COMP_TYPE_ID = -57;
    final static int TARGET_ITEM_TYPE_ID = -58;
    // reference target columns
	final static int R_TARGET_ITEM_ID = -61;
	/**
	 * RTARGET columns hold a reference attribute's target on the referencing row; getSysAttrID
	 * uses them on the left side after a REFERENCE step, and getJoinColumnForPIDAttr maps
	 * identifier attributes onto them.
	 */
	final static int R_TARGET_COMP_ID = -62;
	final static int R_TARGET_VERSION_ID = -63;
	final static int R_TARGET_COMP_TYPE_ID = -64;
	final static int R_TARGET_ITEM_TYPE_ID = -65;
	final static int R_RI_ID = -66;
    // system attribute for backward reference
    final static int REFERENCER = -72;
	
	// System Reference Attributes
	final static int SYS_REFERENCE_ATTRS_ID = 10;
	final static String SYS_REFERENCE_ATTRS_NAME = "SYSREFERENCEATTRS";
	
	/**
	 * refStatus values accepted by getSysAttrID, getIntermediate, attrGetIntermediate and
	 * getJoinColumnForPIDAttr; 0 means no REFERENCE step and is what the console helpers pass.
	 */
	final static int NO_REFERENCE_STATUS = 0;
    // refStatus is before a REFERENCE item
    final static int BEFORE_REFERENCE_STATUS = 1;
    // refStatus is after a REFERENCE item
    final static int AFTER_REFERENCE_STATUS = 2;
    // refStatus is after backward reference
    // this status is for 'references(someAttr)' 
    final static int AFTER_BACKWARD_REFERENCE_STATUS = 3;
    /**
     * parseRawQuery replaces each such marker with 1=1 in _sqlString and keeps the text between
     * markers as separate QueryPart entries.
     */
    final static char MARK = 0x0c;   // marker for query parts...

    /**
     * Reset to 0 before each parse; aliasNumber pre-increments it, so aliases within one query
     * start at 1.
     */
    private int currentAlias;
    /**
     * The index in this Vector is the marker number written into the raw SQL; parseRawQuery looks
     * markers up by that number.
     */
    private Vector _markers;      // Vector<MarkerInfo>

    static Class loggerClass; 
    /**
     * Resolves and caches loggerClass during static initialization; classForName turns a missing
     * class into NoClassDefFoundError, which fails initialization of this class.
     */
    private static dkLog logger = DKLogAccessor.getInstance(
                                   (loggerClass == null ? loggerClass =
                                   classForName("com.ibm.mm.sdk.internal.ql.PQueryEngineICM") : 
                                   loggerClass).getName());

    /**
     * Only stores the datastore and its definition; nothing is parsed until a query is supplied.
     * The definition must be a DKDatastoreDefICM, or the cast fails.
     */
    public
    PQueryEngineICM(
        DKDatastoreICM ds
    )
    throws DKException, 
           Exception
    {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " + PQueryEngineICM.PQueryEngineICM(DKDatastoreICM) " + ds);
        }
        _ds = ds;
        _dsDef = (DKDatastoreDefICM) ds.datastoreDef();
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " - PQueryEngineICM.PQueryEngineICM(DKDatastoreICM) " + ds);
        }
    }
    
    /**
     * Installs a new query and clears the raw SQL so sqlString parses again; _sqlString need not
     * be cleared, because parseRawQuery overwrites it.
     */
    public String
    process(
        String query
    )
    throws DKQueryException,
           Exception
    {
        _qlString = query;
        _rawSqlString = null;
        sqlString();
        return _sqlString;
    }
    
    /**
     * Returns the SQL for the current query, reusing the cached result unless process(String) or
     * setQueryString cleared it.
     */
    public String
    process()
    throws DKQueryException,
           Exception
    {
        sqlString();
        return _sqlString;
    }

    /**
     * Called from MarkerInfo.setItemTypeInfo; this class has no method that resets the flag.
     */
    public void
    setSendAllItemTypes()
    {
        _sendAllItemTypeInfo = true;
    }

    public boolean
    getSendAllItemTypes()
    {
        return _sendAllItemTypeInfo;
    }

    public String
    getQueryString()
    {
        return _qlString;
    }

    /**
     * Hands the parts over once: the field is cleared, so a second call returns null until the
     * next parse rebuilds them.
     */
    public QueryPart[]
    getQueryParts()
    {
        QueryPart[] tmp = _queryParts;
        _queryParts = null;
        return tmp;
    }

    /**
     * Unlike process(String), this only invalidates the cached SQL; parsing waits for the next
     * sqlString or process call.
     */
    public void
    setQueryString(
        String query
    )
    {
        _qlString = query;
        _sqlString = null;
        _rawSqlString = null;
    }
    
    /**
     * Parses and translates only while _rawSqlString is null; otherwise it returns the cached
     * marker-free SQL without touching the parser. A DKQueryException from scanning, parsing or
     * SQL building gets the query string attached before it is rethrown, while other exceptions
     * propagate unchanged.
     */
    public String
    sqlString()
    throws DKQueryException,
           Exception
    {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " + PQueryEngineICM.sqlString() " + _ds);
        }
        if (logger.isEnabled_info()) {
            StringBuffer msg = new StringBuffer(100);
            msg.append("    Query string: ")
               .append(_qlString);
            logger.trace(msg.toString());
        }
        if (_rawSqlString == null) {
            try {
                // Reset before parsing so alias numbers restart at 1 and marker numbers at 0 for
                // this query; parseRawQuery sizes _queryParts from the marker count.
                currentAlias = 0;
                _markers = new Vector();
                _scanner = new XqpeScanner(new StringReader(_qlString));
                _parser = new XqpeParser(_scanner, this);
                _parseTree = _parser.parse();
                // The parse value must be an ExpressionWithOptionalSortBy; getSql receives this
                // engine so the tree can resolve names, paths and join columns through it.
                _sqlTree = ((ExpressionWithOptionalSortBy) _parseTree.value).getSql(null, this);

                // After a SQL query is built, verify that the last component is
                // a valid component.
                if (!_sqlTree.componentResult(this))
                    // If the last component is bad, an exception will be thrown.
                    new PQExceptionHelperICM(5001, _parseTree.left, _parseTree.right);
                // The order-by text is rendered separately; this class keeps it apart from the SQL
                // and exposes it through getOrderByString.
                _rawSqlString = _sqlTree.toString(this);
                _orderByString = _sqlTree.orderByString(this);
            } 
            
            catch (DKQueryException e) {
                e.setQueryString(getQueryString());
                throw e;
            }
            
            int lengthQuery = 0;
            
            // Trimmed first, so SQL made only of whitespace counts as empty below.
            if (_rawSqlString != null){
                _rawSqlString = _rawSqlString.trim();
                lengthQuery = _rawSqlString.length();
            }
            if (logger.isEnabled_trace()) logger.trace(
                                          "PQUERYENGINEICM: Length of Sql String: " + lengthQuery);
            if (lengthQuery == 0) {
                // Empty SQL becomes a query over a dummy table whose WHERE 1 = 2 returns no rows
                // yet still names the five columns ITEMID, COMPONENTID, VERSIONID, COMPONENTTYPEID
                // and ITEMTYPEID. It holds no markers, so parseRawQuery yields a single part.
                _rawSqlString = "SELECT DISTINCT '' AS ITEMID, '' AS COMPONENTID, 0 AS VERSIONID, 0 AS COMPONENTTYPEID, 0 AS ITEMTYPEID FROM SYSIBM.SYSDUMMY1 WHERE 1 = 2";
            }
            
            // split the raw query into query parts at the markers
            parseRawQuery();
        }

        // Logs the marker-free SQL, which is the cached value when no parse happened on this call.
        if (logger.isEnabled_trace()) {
            StringBuffer msg = new StringBuffer(100);
            msg.append("\n    SQL string: ")
               .append(_sqlString);
            msg.append("  order string: ")
               .append(_orderByString);
            logger.trace(msg.toString());
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " - PQueryEngineICM.sqlString() " + _ds);
        }
        return _sqlString;
    }

    private dkCollection
    listActiveItemTypeViews()
    throws DKException,
           Exception
    {
        // Item type views, with option 2 forwarded as given; used where only item types are
        // wanted, such as direct-parent searches and the ALLITEMTYPES expansion.
        return _dsDef.listActiveItemTypeViews(2);
    }
    
    private dkCollection
    listActiveCompTypeViews()
    throws DKException,
           Exception
    {
        // All component type views, with option 112 forwarded as given; the non-direct counterpart
        // of listActiveItemTypeViews.
        return _dsDef.listActiveComponentTypeViews(112);
    }
    
    private dkIterator
    listChildren(
        DKComponentTypeDefICM ctDef
    )
    throws DKException,
           Exception
    {
        // Immediate children of a component type, consumed by the recursive path builders.
        return ctDef.listSubEntities(112).createIterator();
    }
    
    public String
    getOrderByString()
    {
        // Order-by clause of the last parse, or null before the first parse.
        return _orderByString;
    }

    /**
     * Requires a completed sqlString, since _sqlTree is null until then. A result holding only
     * ALLITEMTYPES is expanded into the item type IDs of all active item type views. Any other
     * result, including one that mixes ALLITEMTYPES with real IDs, is returned unchanged. Example:
     * [-214] becomes the list of every active item type ID.
     */
    public Vector
    getResultItemTypes()
    throws DKException,
           Exception
    {
        Vector res = _sqlTree.getResultItemTypes(this);
        if (res.size() == 1 && res.indexOf( new Integer(ALLITEMTYPES)) != -1) {
            Vector allItemTypes = new Vector();
            dkIterator itemTypes = listActiveItemTypeViews().createIterator();
            while (itemTypes.more()) {
                DKComponentTypeDefICM ctd = (DKComponentTypeDefICM) itemTypes.next();
                allItemTypes.add(new Integer(ctd.getItemTypeId()));
            }
            return allItemTypes;    
        } else {
            return res;
        }
    }
    
    void
    printParseTree()
    {
        // Debug output of the parse value to standard output.
        printTree(_parseTree.value, "value", "");
    }
    
    void
    printSqlTree()
    {
        printTree(_sqlTree, "---", "");
    }
    
    /**
     * Debug dump to standard output through reflection. Objects whose class is in this package are
     * expanded field by field, last declared field first, recursing with four more spaces of
     * indent. Null fields print as type:name: null, Vectors print their elements on one line, and
     * anything else prints its toString. Any exception is printed and ends that branch of the
     * dump.
     */
    void
    printTree(
        Object tree,
        String tag,
        String indent
    )
    {
        try {
            Class treeClass = tree.getClass();
            System.out.print(indent + treeClass.getName() + ":" + tag);            
            // The package-name test decides which objects are expanded as tree nodes; objects of
            // other classes stop the recursion.
            if (treeClass.getPackage().getName().equals("com.ibm.mm.sdk.internal.ql")) {
                System.out.println();
                Field[] fields = treeClass.getDeclaredFields();
                for (int i = fields.length - 1; i >= 0; i--) {
                    if (fields[i].get(tree) != null) {
                        printTree(fields[i].get(tree), fields[i].getName(), indent + "    ");
                    } else {
                        System.out.println(indent + "    " + fields[i].getType().getName() + ":" +
                                           fields[i].getName() + ": " + fields[i].get(tree));
                    }
                }
            } else if (treeClass.getName().equals("java.util.Vector")) {
                System.out.print(":[");
                Iterator jit = ((Vector) tree).iterator();
                while (jit.hasNext()) {
                    System.out.print(jit.next() + ", ");
                }
                System.out.println("]");                
            } else {
                System.out.println(": " + tree);
            }
        } 
        
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PQueryOptionsICM
    getOptions()
    {
        return _options;
    }

    public void
    setOptions(
        PQueryOptionsICM options
    )
    {
        // Stored as given, null included.
        _options = options;    
    }

    //****
    // query cache
    //****

    int
    getCompIdByName(
        String name,
        int lineNumber,
        int columnNumber
    )
    throws DKException,
           Exception
    {
        // A missing view reports 7087 with the name and query position; the trailing 0 is reached
        // only if that report returns.
        DKComponentTypeViewDefICM ctvd = (DKComponentTypeViewDefICM) 
            _dsDef.retrieveComponentTypeView(name);
        if (ctvd != null) {
            return ctvd.getComponentViewId();
        } else {
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(name);
            new PQExceptionHelperICM(7087, inserts, lineNumber, columnNumber);
        }
        return 0;
    }

    String
    getCompNameById(
        int compId
    )
    throws DKException, 
           Exception
    {
        // Returns null rather than an error when the catalog has no view with this ID;
        // getComponentName passes that null on.
        DKComponentTypeViewDefICM ctvd = (DKComponentTypeViewDefICM)
            _dsDef.retrieveComponentTypeView(compId);
        if (ctvd != null) {
            return ctvd.getName();    
        }
        return null;
    }

    /**
     * Maps a path step name to a component ID. The reserved names INBOUNDLINK, OUTBOUNDLINK, *,
     * .., REFERENCEDBY and ICMPARTS give system constants without a catalog lookup. Anything else
     * goes to getCompIdByName with the line and column for error reports. Matching is
     * case-sensitive. Example: "*" gives STAR (-208).
     */
    Integer
    getComponentID(
        String compName,
        int lineNumber,
        int columnNumber
    )
    throws DKException,
           Exception
    {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " + PQueryEngineICM.getComponentID(String,int,int) " + _ds);
        }  
        Integer value = null;
        if (compName.equals("INBOUNDLINK")) {
            value = new Integer(INBOUND_LINK);
        } else if (compName.equals("OUTBOUNDLINK")) {
            value = new Integer(OUTBOUND_LINK);
        } else if (compName.equals("*")) {
            value = new Integer(STAR);
        } else if (compName.equals("..")) {
            value = new Integer(DOTDOT);
        // REFERENCEDBY is a system ItemType
        } else if (compName.equals("REFERENCEDBY")) {
            value = new Integer(REFERENCED_BY);
        // ICMPARTS is a system phantom Component
        } else if (compName.equals("ICMPARTS")) {
            value = new Integer(ICM_PARTS);
        } else {
            value = new Integer(getCompIdByName(compName, lineNumber, columnNumber));
        }
        if (logger.isEnabled_trace()) {
            StringBuffer msg = new StringBuffer(100);
            msg.append("\n    Comp: ")
               .append(compName);
            msg.append(" id: ")
               .append(value);
            logger.trace(msg.toString());
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " - getComponentID.PQueryEngineICM(String,int,int) " + _ds);
        }
        return value;
    }

    String
    getComponentName(
        Integer compId
    )
    throws DKQueryException,
           Exception
    {
        return getComponentName(compId.intValue());
    }

    /**
     * Display name for a component ID. Negative IDs use fixed names, with both link directions
     * sharing Links; STAR, DOTDOT, ICM_PARTS and any other unlisted negative report 7088. Zero and
     * positive IDs go to the catalog: a lookup exception is turned into 7088, and a missing view
     * yields null.
     */
    String
    getComponentName(
        int compId
    )
    throws DKException,
           Exception
    {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " + PQueryEngineICM.getComponentName(int) " + _ds);
        }
        String name = null;
        // First check if it's a System Component.
        if (compId < 0) {
            if (compId == FICTITIOUS) {
            	name = "Fictitious";
            } else if (compId == ITEMVERS) {
            	name = "ItemVersions";
            } else if (compId == ITEMS) {
            	name = "Items";
            } else if (compId == OUTBOUND_LINK || compId == INBOUND_LINK) {
            	name = "Links";
            } else if (compId == NLS_KEYWORDS) {
            	name = "NLSKeywords";
            } else if (compId == REFERENCED_BY ) {
            	name = "References";
            } else {
            	DKLogMessageInserts inserts = new DKLogMessageInserts();
                inserts.insert(Integer.toString(compId));
                new PQExceptionHelperICM(7088, 7, inserts);
            }
        } else {
            try {
                name = getCompNameById(compId);
            } catch (Exception excp) {
                // report the component as unknown
                DKLogMessageInserts inserts = new DKLogMessageInserts();
                inserts.insert(Integer.toString(compId));
                new PQExceptionHelperICM(7088, 7, inserts);
            }
        }
        if (logger.isEnabled_trace()) {
            StringBuffer msg = new StringBuffer(100);
            msg.append("\n    Comp id: ")
               .append(compId);
            msg.append(" name: ")
               .append(name);
            logger.trace(msg.toString());
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " - PQueryEngineICM.getComponentName(int) " + _ds);
        }
        return name;
    }

    /**
     * Reverse of the reserved names in getComponentID, used when printing paths; returns null for
     * user IDs and for system IDs that have no query name, such as NLS_KEYWORDS and FICTITIOUS.
     */
    String
    getSysComponentName(
        int compId
    )
    throws DKException,
           Exception
    {
        switch (compId) {
            case ITEMS: {
                return(new String("ITEMS"));
            }
            case ITEMVERS : {
                return(new String("ITEMVERSIONS"));
            }
            case OUTBOUND_LINK : {
                return(new String("OUTBOUNDLINK"));
            }
            case INBOUND_LINK : {
                return(new String("INBOUNDLINK"));
            }
            case STAR : {
                return(new String("*"));
            }
            case DOTDOT : {
                return(new String(".."));
            }
            case REFERENCED_BY : {
                return(new String("REFERENCEDBY"));
            }
            // for query by parts and text attributes
            case ICM_PARTS : {
                return(new String("ICMPARTS"));
            }
        }
        // Not a system component.
        return null;
    }

    /**
     * Resolves an attribute name to an ID. The reserved names are matched before the catalog, so a
     * catalog attribute with one of those names cannot be reached this way. With isReference set,
     * getDereferenceAttrID runs first for its checks only; its value is dropped, and the ID below
     * still comes from the name chain. A result of -1 reports 7089 at the given query position.
     */
    Integer
    getAttrID(
        String attrName,
        boolean isReference,
        int lineNumber,
        int columnNumber
    )
    throws DKException,
           Exception
    {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " + PQueryEngineICM.getAttrID(String,boolean,int,int) " + _ds);
        }
        int attrId = NONEXISTENT;
        if (isReference) {
            // Check that the attribute is a dereference attribute
            getDereferenceAttrID(attrName).intValue();
        }
        // LINKTYPE resolves to LINK_TYPE (-110), the keyword-name attribute, not to the LINKTYPE
        // column constant.
        if (attrName.equals("LINKTYPE")) {
			attrId = LINK_TYPE;
		} else if (attrName.equals("SOURCEITEMREF")) {
			attrId = SOURCE_ITEM_REF;
		} else if (attrName.equals("TARGETITEMREF")) {
			attrId = TARGET_ITEM_REF;
		} else if (attrName.equals("LINKITEMREF")) {
			attrId = LINK_ITEM_REF;
		 } else if (attrName.equals("REFERENCER")){
		    attrId = REFERENCER;
		} else {
            // A regular attribute
            attrId = _dsDef.getAttrIdByName(attrName);
        }
        
        if (logger.isEnabled_trace()) {
            StringBuffer msg = new StringBuffer(100);
            msg.append("\n    Attr name: ").append(attrName);
            msg.append(" is reference: ").append(isReference);
            msg.append(" id: ").append(attrId);
            logger.trace(msg.toString());    
        }       
        if (attrId == NONEXISTENT) {
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(attrName);
            new PQExceptionHelperICM(7089, inserts, lineNumber, columnNumber);
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " - PQueryEngineICM.getAttrID(String,boolean,int,int) " + _ds);
        }    
        return new Integer(attrId);
    }

    /**
     * IDs for names that can be followed to another item. The three link reference names and
     * REFERENCER map to constants, and a reference attribute group name maps to its group ID. A
     * name outside these reports 5014, and a group lookup giving -1 reports 7090. The name test
     * scans the attribute groups through isReferenceAttr.
     */
    Integer
    getDereferenceAttrID(
        String attrName
    )
    throws DKException,
           Exception
    {
        int attrId = NONEXISTENT;
        if (isDereferenceAttr(attrName)) {
            if (attrName.equals("SOURCEITEMREF")) {
            	attrId = SOURCE_ITEM_REF;
            } else if (attrName.equals("TARGETITEMREF")) {
            	attrId = TARGET_ITEM_REF;
            } else if (attrName.equals("LINKITEMREF")) {
            	attrId = LINK_ITEM_REF;
            } else if (attrName.equals("REFERENCER")) {
            	attrId = REFERENCER;
            } else {
            	attrId = _dsDef.getAttrGroupIdByName(attrName);
            }
        } else {
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(attrName);
            new PQExceptionHelperICM(5014, inserts);
        }
        if (attrId == NONEXISTENT) {
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(attrName);
            new PQExceptionHelperICM(7090, inserts);
        }   
        return new Integer(attrId);
    }

    /**
     * For reference attributes the ID must belong to an attribute group, checked by a scan of all
     * groups, and the group's name is returned; otherwise 7091 is reported. Non-reference IDs go
     * straight to the catalog.
     */
    String
    getAttrName(
        Integer attrID,
        boolean attrIsReference
    )
    throws DKException,
           Exception
    {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " + PQueryEngineICM.getAttrName(Integer,boolean) " + _ds);
        }
        String attrName = null;
        if (attrIsReference) {
            if (isReferenceAttr(attrID.intValue())) {
                attrName = _dsDef.getAttrGroupNameById(attrID);
            } else {
                DKLogMessageInserts inserts = new DKLogMessageInserts();
                inserts.insert(attrID.toString());
                new PQExceptionHelperICM(7091, inserts);
            }
        } else   {
            attrName = _dsDef.getAttrNameByID(attrID);
        }
        if (logger.isEnabled_trace()) {
            StringBuffer msg = new StringBuffer(100);
            msg.append("\n    Attr name: ").append(attrName);
            msg.append(" is reference: ").append(attrIsReference);
            msg.append(" id: ").append(attrID);
            logger.trace(msg.toString());     
        }       

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " - PQueryEngineICM.getAttrName(Integer,boolean) " + _ds);
        }  
        return attrName;
    }

    Integer
    getLinkTypeID(
        String linkTypeName
    )
    throws DKException,
           Exception
    {
        // The named link type must exist, because getCode is called directly on the lookup result.
        int id = _dsDef.retrieveLinkType(linkTypeName).getCode();
        if (logger.isEnabled_trace()) {
            StringBuffer msg = new StringBuffer(100);
            msg.append("\n    Link type: ").append(linkTypeName);
            msg.append(" id: ").append(id);
            logger.trace(msg.toString());     
        }       
        return new Integer(id);
    }

    /**
     * Item type owning a component. ITEMS, ITEMVERS and STAR span every item type and give
     * ALLITEMTYPES; the other system components report 7088; a user component's view supplies its
     * item type ID.
     */
    Integer
    getItemTypeID(
        int compId
    )
    throws DKException,
           Exception
    {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " + PQueryEngineICM.getItemTypeID(int) " + _ds);
        }            
        Integer id = null;
        if (isSysComp(compId)) {
            if (compId == ITEMS || compId == ITEMVERS || compId == STAR) {
                id = new Integer(ALLITEMTYPES);
            } else {
               DKLogMessageInserts inserts = new DKLogMessageInserts();
               inserts.insert(Integer.toString(compId));
               new PQExceptionHelperICM(7088, 7, inserts);
            }
        } else {
            DKComponentTypeDefICM ctd = (DKComponentTypeDefICM) _dsDef.retrieveComponentTypeView(compId);
            id = new Integer(ctd.getItemTypeId());
        } 
        if (logger.isEnabled_trace()) {
            StringBuffer msg = new StringBuffer(100);
            msg.append("\n    comp type id: ").append(compId);
            msg.append(" item type id: ").append(id);
            logger.trace(msg.toString());     
        }     
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " - PQueryEngineICM.getItemTypeID(int) " + _ds);
        }     
        return id;
    }

    /**
     * Chooses the columns that join a left component to a right one. rightSide false returns the
     * left table's entries and true the right table's, in matching order, so entry i of one pairs
     * with entry i of the other. The cases are tried in this order: the three reference statuses,
     * user to user, user to system, system to user, and then the system to system pairs.
     */
    Vector
    getSysAttrID(
        int leftCompId,
        int rightCompId,
        boolean rightSide,
        int leftAttrId,
        int refStatus
    )
    throws DKException, 
           Exception
    {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " + PQueryEngineICM.getSysAttrID(int,int,boolean,int,int) " + _ds);
        }      
        if (logger.isEnabled_trace()) {
            StringBuffer msg = new StringBuffer(100);
            msg.append("    Get Join columns...\n")
               .append("    left comp: ")
               .append(getPrintableCompName(leftCompId));
            msg.append(" (").append(leftCompId);
            msg.append(") right comp: ")
               .append(getPrintableCompName(rightCompId));
            msg.append(" (").append(rightCompId);
            msg.append(") isRight: ").append(rightSide);
            msg.append(" left attr id: ").append(leftAttrId);
            msg.append(" left refStatus: ").append(refStatus);
            logger.trace(msg.toString());      
        }   
        
        // The return Vector contains Integers only unless the last column 
        // is for a keyword language, which may be an Integer or the String "ENU".
        Vector   joins = new Vector();  
        // 0 marks an unused slot; these slots are dropped at the end, so the result has at most
        // three entries.
        int      leftColumn = 0;
        int      rightColumn = 0;
        Object   lastColumn = null; 
        // Before a REFERENCE step both sides must be user components; otherwise 7093 is reported
        // with both IDs.
        if (refStatus == BEFORE_REFERENCE_STATUS) {
            // if leftRefStatus is before a REFERENCE item, then 
            // neither left nor right may be a system component
            if (!isSysComp(leftCompId) &&
                !isSysComp(rightCompId)) {
                // Here the right side gets the right component's ID itself, and the left side gets
                // the reference target's component type column; this case yields one entry.
                leftColumn = (rightSide)? rightCompId : R_TARGET_COMP_TYPE_ID;
            } else {
                DKLogMessageInserts inserts = new DKLogMessageInserts();
                inserts.insert(Integer.toString(leftCompId));
                inserts.insert(Integer.toString(rightCompId));
                new PQExceptionHelperICM(7093, inserts);
            }
        } else if (refStatus == AFTER_REFERENCE_STATUS) {
            // if leftRefStatus is after a REFERENCE item, then 
            // left can not be of system component type
            if (isSysComp(leftCompId)) {
                DKLogMessageInserts inserts = new DKLogMessageInserts();
                inserts.insert(Integer.toString(leftCompId));
                new PQExceptionHelperICM(7094, inserts);
            }
            // After a REFERENCE step the left side reads the RTARGET columns of the referencing
            // row. Example with a user right component: left [R_TARGET_ITEM_ID,
            // R_TARGET_VERSION_ID] pairs with right [ITEM_ID, VERSION_ID].
            if (isSysComp(rightCompId)) {
                switch (rightCompId) {
                    case REFERENCED_BY : {
                        // The right side reads the REFERENCED_BY table's target item and target
                        // version columns.
                        leftColumn = (rightSide)? TARGET_ITEM_ID : R_TARGET_ITEM_ID;
                        rightColumn = (rightSide)? TARGET_VERSION_ID : R_TARGET_VERSION_ID;
                        break;
                    }
                    case INBOUND_LINK : {
                        // Link joins use one column with no version pair: the item meets the
                        // link's target item for inbound links and its source item for outbound
                        // links.
                        leftColumn = (rightSide)? TARGET_ITEM_ID : R_TARGET_ITEM_ID;
                        break;
                    }
                    case OUTBOUND_LINK : {
                        leftColumn = (rightSide)? SOURCE_ITEM_ID : R_TARGET_ITEM_ID;
                        break;
                    }
                    default: {
                        DKLogMessageInserts inserts = new DKLogMessageInserts();
                        inserts.insert(Integer.toString(rightCompId));
                        new PQExceptionHelperICM(7095, inserts);
                    }
                }
            } else {
                leftColumn = (rightSide)? ITEM_ID : R_TARGET_ITEM_ID;                        
                rightColumn = (rightSide)? VERSION_ID : R_TARGET_VERSION_ID;
            }
        } else if (refStatus == AFTER_BACKWARD_REFERENCE_STATUS) {
            // BackReference leftComp must be REFERENCED_BY
            if (leftCompId != REFERENCED_BY)
            	new PQExceptionHelperICM(5270);
            // After a backward reference the left must be REFERENCED_BY and the right a user
            // component, each checked with 5270. The reference row's source component and version
            // then meet the user component's COMPONENTID and VERSIONID.
            if (isSysComp(rightCompId)) {
            	new PQExceptionHelperICM(5270);
            }
            else { 
                leftColumn = (rightSide)? COMP_ID : SOURCE_COMP_ID;                        
                rightColumn = (rightSide)? VERSION_ID : SOURCE_VERSION_ID;
            }
        } else if (!isSysComp(leftCompId) && !isSysComp(rightCompId)) {
            // both sides pointing to non-sys components
            DKComponentTypeDefICM ctd = (DKComponentTypeDefICM)
                _dsDef.retrieveComponentTypeView(rightCompId);
            // Example: when right is a child of left, left gives [COMP_ID, VERSION_ID] and right
            // gives [PARENT_COMP_ID, VERSION_ID], so child.PARENTCOMPID = parent.COMPONENTID with
            // equal versions. A root left that is not the parent joins on ITEMID and VERSIONID on
            // both sides, and anything else reports 7088.
            if (ctd.getParentId() == leftCompId) {
                leftColumn = (rightSide)?PARENT_COMP_ID : COMP_ID;
                rightColumn = VERSION_ID;
            } else if (isRootComp(leftCompId)) {
                leftColumn = ITEM_ID;
                rightColumn = VERSION_ID;
            } else {
                DKLogMessageInserts inserts = new DKLogMessageInserts();
                inserts.insert(Integer.toString(leftCompId));
                new PQExceptionHelperICM(7088, 7, inserts);
            }
        } else if (!isSysComp(leftCompId)) {
            // user component joined to a system component
            switch (rightCompId) {
                // A user component on the left joins a system table by item ID; for example, with
                // INBOUND_LINK the pair is item.ITEMID and link.TARGETITEMID. Only REFERENCED_BY
                // adds a version pair, and other system IDs report 7088.
                case REFERENCED_BY : {
                    leftColumn = (rightSide)? TARGET_ITEM_ID : ITEM_ID;
                    rightColumn = (rightSide)? TARGET_VERSION_ID : VERSION_ID;
                    break;
                }
                case INBOUND_LINK : {
                    leftColumn = (rightSide)? TARGET_ITEM_ID : ITEM_ID;
                    break;
                }
                case OUTBOUND_LINK : {
                    leftColumn = (rightSide)? SOURCE_ITEM_ID : ITEM_ID;
                    break;
                }
                default: {
                    DKLogMessageInserts inserts = new DKLogMessageInserts();
                    inserts.insert(Integer.toString(rightCompId));
                    new PQExceptionHelperICM(7088, 7, inserts);
                }
            }
        } else if (!isSysComp(rightCompId)) {
            // system component joined to a user component
            switch (leftCompId) {
                // With a user component on the right, REFERENCED_BY meets it through its source
                // component and version, and ITEMS and ITEMVERS through ITEMID and VERSIONID.
                case REFERENCED_BY : {
                    leftColumn = (rightSide)? COMP_ID : SOURCE_COMP_ID;
                    rightColumn = (rightSide)? VERSION_ID : SOURCE_VERSION_ID;
                    break;
                }
                case ITEMS :
                case ITEMVERS : {
                    leftColumn = ITEM_ID;
                    rightColumn = VERSION_ID;
                    break;
                }
                case INBOUND_LINK : {
                    // Following a link to an item: the link side uses LINKITEMID when the
                    // attribute followed was LINK_ITEM_ID, and otherwise the far end of the link,
                    // SOURCEITEMID for inbound and TARGETITEMID for outbound. The item side uses
                    // ITEMID.
                    leftColumn = (rightSide)? ITEM_ID :
                        (leftAttrId == LINK_ITEM_ID ? LINK_ITEM_ID : SOURCE_ITEM_ID);
                    break;
                }
                case OUTBOUND_LINK : {
                    leftColumn = (rightSide)? ITEM_ID :
                        (leftAttrId == LINK_ITEM_ID ? LINK_ITEM_ID : TARGET_ITEM_ID);
                    break;
                }
                default: {
                    DKLogMessageInserts inserts = new DKLogMessageInserts();
                    inserts.insert(Integer.toString(leftCompId));
                    new PQExceptionHelperICM(7088, 7, inserts);
                }
            }
        } else if ((leftCompId == ITEMVERS || leftCompId == ITEMS) && rightCompId == REFERENCED_BY) {
            // ITEMS or ITEMVERS to REFERENCED_BY joins on component ID and version, with left
            // COMPONENTID against right TARGETCOMPID, not on item ID as the user-component case
            // does.
            leftColumn = (rightSide)? TARGET_COMP_ID : COMP_ID;
            rightColumn = (rightSide)? TARGET_VERSION_ID : VERSION_ID;
        } else if ((leftCompId == ITEMVERS || leftCompId == ITEMS) &&
                   (rightCompId == INBOUND_LINK || rightCompId == OUTBOUND_LINK)) {
            // ITEMS or ITEMVERS to a link uses the same single-column item-to-link match as a user
            // component does.
            switch (rightCompId) {
                case INBOUND_LINK : {
                    leftColumn = (rightSide)? TARGET_ITEM_ID : ITEM_ID;
                    break;
                }
                case OUTBOUND_LINK : {
                    leftColumn = (rightSide)? SOURCE_ITEM_ID : ITEM_ID;
                    break;
                }
            }
        } else if (rightCompId == ITEMVERS || rightCompId == ITEMS) {
            // A link back to ITEMS or ITEMVERS chooses columns as a link to a user component does;
            // other left system IDs report 7088.
            switch (leftCompId) {
                case INBOUND_LINK : {
                    leftColumn = (rightSide)? ITEM_ID :
                        (leftAttrId == LINK_ITEM_ID ? LINK_ITEM_ID : SOURCE_ITEM_ID);
                    break;
                }
                case OUTBOUND_LINK : {
                    leftColumn = (rightSide)? ITEM_ID :
                        (leftAttrId == LINK_ITEM_ID ? LINK_ITEM_ID : TARGET_ITEM_ID);
                    break;
                }
                default: {
                    DKLogMessageInserts inserts = new DKLogMessageInserts();
                    inserts.insert(Integer.toString(leftCompId));
                    new PQExceptionHelperICM(7088, 7, inserts);
                }
            }
        } else if (rightCompId == NLS_KEYWORDS &&
                   (leftCompId == INBOUND_LINK || leftCompId == OUTBOUND_LINK)) {
            // links joined to the link type keywords
            leftColumn = (rightSide)? KEYWORDCODE : LINKTYPE;
            // Trace of the keyword join: left [LINKTYPE, 4, ENGLISH_CODE] pairs with right
            // [KEYWORDCODE, KEYWORDCLASS, LANGUAGECODE], so the link's type code is matched to a
            // keyword of the link-type class in the ENGLISH_CODE language. The last two left
            // entries are values, not column IDs.
            rightColumn = (rightSide)? KEYWORDCLASS : LINKTYPE_KEYWORDCLASS;
            if (rightSide) {
                lastColumn = new Integer(LANGUAGECODE);
            } else {
                lastColumn = ENGLISH_CODE;
            }
        } else {
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(Integer.toString(leftCompId));
            inserts.insert(Integer.toString(rightCompId));
            // Any other pairing, such as an inbound link joined to an outbound link, reports 7092
            // with both IDs.
            new PQExceptionHelperICM(7092, 7, inserts);
        }
        // Zero slots are skipped, so a single-column join yields a one-entry Vector.
        if (leftColumn != 0) {
            joins.add(new Integer(leftColumn));
        }
        if (rightColumn != 0) {
            joins.add(new Integer(rightColumn));
        }
        if (lastColumn != null) {
            joins.add(lastColumn);
        }
        if (logger.isEnabled_trace()) {
            traceJoinColumns(leftColumn, rightColumn, lastColumn, rightCompId, rightSide);
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " - PQueryEngineICM.getSysAttrID(int,int,boolean,int,int) " + _ds);
        }       
        return joins;
    }

    /**
     * Only IDs below -1 are system components: -214 is one, while -1 (a failed lookup) and 0 are
     * not.
     */
    boolean
    isSysComp(
        int compId
    )
    {
        return (compId < NONEXISTENT);
    }

    /**
     * ITEMS and ITEMVERS count as roots; links, REFERENCED_BY and ICM_PARTS do not. STAR, DOTDOT,
     * NLS_KEYWORDS and any other system ID report 7088.
     */
    boolean
    isSysRootComp(
        int compId
    )
    throws DKException,
           Exception
    {
        switch (compId) {
            case ITEMS :
            case ITEMVERS : {
                return true;
            }
            case OUTBOUND_LINK :
            case INBOUND_LINK :
            case REFERENCED_BY :
            case ICM_PARTS : {
                return false;
            }
        }
        // Not a known system component.
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert(Integer.toString(compId));
        new PQExceptionHelperICM(7088, 7, inserts);
        return(false);
    }

    /**
     * System IDs are answered by isSysRootComp, and user IDs by their catalog view, with 7088
     * reported when no view exists.
     */
    boolean
    isRootComp(
        int compId
    )
    throws DKException, 
           Exception
    {
        if (isSysComp(compId)) {
            return(isSysRootComp(compId));
        } else {
            DKComponentTypeDefICM ctd = (DKComponentTypeDefICM)
                _dsDef.retrieveComponentTypeView(compId);
            // null for an unknown component
            if (ctd == null) {
                DKLogMessageInserts inserts = new DKLogMessageInserts();
                inserts.insert(Integer.toString(compId));
                new PQExceptionHelperICM(7088, 7, inserts);
            }
            return(ctd.isRoot());
        }
    }

    /**
     * True only when the component has a parent and that parent is a root, so a root and a
     * grandchild of a root both give false; an unknown ID reports 7088.
     */
    boolean
    isFirstLevelChildComp(
        int compId
    )
    throws DKException,
           Exception
    {
        DKComponentTypeDefICM ctd = (DKComponentTypeDefICM)
            _dsDef.retrieveComponentTypeView(compId);
        if (ctd == null) {
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(Integer.toString(compId));
            new PQExceptionHelperICM(7088, 7, inserts);
        }
        DKComponentTypeDefICM pctd = (DKComponentTypeDefICM)
            ctd.retrieveParent();
        if ((pctd != null ) && pctd.isRoot()) {
            return true;
        }
        return false;
    }

    boolean
    isSysAttr(
        int attrId
    )
    {
        // Same range rule as isSysComp, only IDs below -1, so the positive identifier IDs 2, 3 and
        // 4 are not system attributes.
        return (attrId < NONEXISTENT);
    }

    /**
     * Reference attributes and IDs of 1000 or more are never mapped. Otherwise the component's
     * attributes are scanned for one whose group ID is below 1000 and whose group member ID equals
     * attrId. Example: attrId 17 is mapped when some attribute has group 5 and member 17, but not
     * when only group 1200 has member 17.
     */
    boolean 
    isMappedAttr(
        DKComponentTypeDefICM ctd,
        int attrId,
        boolean attrIsReference
    )
    throws DKException,
           Exception
    {
        // mapped attrs are not reference attrs
        if (attrIsReference) {
            return false;
        }

        // mapped attrs have groupID < 1000 and groupMemberID = attrID
        if (attrId >= 1000) {
            return false;
        }
        // if this attrID is for a mapped column set to true; otherwise (default) set to false
        dkIterator iter = ctd.listAllAttributes(90).createIterator();
        while (iter.more()) {
            DKAttrDefICM adef = (DKAttrDefICM)iter.next();
            if (adef.getGroupId() < 1000) {
                if (adef.getGroupMemberId() == attrId) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Builds the table name for a component. A positive ID becomes ICMUT, the component type ID
     * padded to five digits, and 001, after an optional schema prefix. System IDs map to fixed
     * system tables, while 0, -1 and unlisted system IDs report 7088.
     */
    String
    createTableName(
        Integer compId
    )
    throws DKQueryException,
           Exception
    {
        String prefix = schemaName().trim();
        // A blank schema gives no prefix; otherwise the trimmed schema and a dot are prepended.
        if (prefix.equals("")) {
            prefix = "";
        } else {
            prefix += ".";
        }

        if (compId.intValue() > 0) {
            DKComponentTypeViewDefICM ctvd = (DKComponentTypeViewDefICM)
                _dsDef.retrieveComponentTypeView(compId.intValue());
            // tableNum will have five digits
            String tableNum = Integer.toString(ctvd.getComponentTypeId());
            // Padding example: 42 becomes "000042", whose last five characters give 00042 and the
            // name ICMUT00042001; IDs of five or more digits are used whole.
            if (tableNum.length() < 5) {
                tableNum = "0000" + tableNum;
                tableNum = tableNum.substring(tableNum.length() - 5);
            }
            return(prefix + "ICMUT" + tableNum + "001");
        }
        switch (compId.intValue()) {
            case FICTITIOUS : {
                // The dummy table gets no schema prefix, and both link directions read the same
                // links table.
                return("SYSIBM.SYSDUMMY1");
            }
            case ITEMVERS : {
                return(prefix + "ICMSVALLITEM001001");
            }
            case ITEMS : {
                return(prefix + "ICMSTITEMS001001");
            }
            case OUTBOUND_LINK :
            case INBOUND_LINK : {
                return(prefix + "ICMSTLINKS001001");
            }
            case NLS_KEYWORDS : {
                return(prefix + "ICMSTNLSKEYWORDS");
            }
            case REFERENCED_BY : {
                return(prefix + "ICMSTRI001001");
            }
        }
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert(compId.toString());
        new PQExceptionHelperICM(7088, 7, inserts);
        return(null);
    }

    /**
     * Resolves the name with getComponentID, so reserved names such as INBOUNDLINK map to their
     * system tables, while * and .. end in 7088 from createTableName.
     */
    String
    getTableName(
        String compName,
        int lineNumber,
        int columnNumber
    ) 
    throws DKException,
           Exception
    {
        Integer id = getComponentID(compName, lineNumber, columnNumber);
        return createTableName(id);
    }

    /**
     * Column name for an attribute of a component. Component 0 gives a system column name or the
     * single-argument form. Components below 1000, system components included, give system column
     * names, or catalog names for attribute IDs below 1000. Everything else falls through to ATTR
     * followed by the five-digit component and attribute IDs. Example: component 1001 with
     * attribute 17 gives ATTR0100100017.
     */
    String
    createColumnName(
        Integer compID,
        Integer attrID
    )
    throws DKException,
           Exception
    {
        // was localized attr
        if (compID.intValue() == 0 &&
            isSysAttr(attrID.intValue())
            ) {
            return getSysAttrName(attrID.intValue());
        // was unlocalized attr
        } else if (compID.intValue() == 0 &&
            !isSysAttr(attrID.intValue())
           ) {
            return createColumnName(attrID);
        // was user-defined Component
        } else if (compID.intValue() < 1000) {
            if (isSysAttr(attrID.intValue())) {
                return getSysAttrName(attrID.intValue());
            } else {
                if (attrID.intValue() < 1000) {
                    return(getAttrName(attrID, false));
                }
            }
        }

        // otherwise an ATTR column
        try {
            // A system attribute reaching this point is first turned into a catalog attribute ID
            // by its column name; a failed lookup reports 7098.
            if (isSysAttr(attrID.intValue())) {
                attrID = new Integer(
                    _dsDef.getAttrIdByName(getSysAttrName(attrID.intValue()))); }
        }

        catch (Exception excp) {
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(attrID.toString());
            new PQExceptionHelperICM(7098, inserts);
        }

        // Padding only lengthens; IDs of six or more digits are kept whole, which makes the name
        // longer than 14 characters.
        String compS = compID.toString();
        if (compS.length() < 5) {
            compS = "0000" + compS;
            compS = compS.substring(compS.length() - 5);
        }
        String attrS = attrID.toString();
        if(attrS.length() < 5) {
            attrS = "0000" + attrS;
            attrS = attrS.substring(attrS.length() - 5);
        }
        return("ATTR" + compS + attrS);
    }

    String
    createColumnName(
        Integer attrID
    )
    throws DKException,
           Exception
    {
        // IDs below 1000 are catalog attribute names. Larger IDs pack a component in the upper 16
        // bits and a group in the lower 16. Example: 196613 is 3 << 16 plus 5, giving
        // ATTR0000300005.
        if (attrID.intValue() < 1000) {
            return(getAttrName(attrID, false));
        } else {
            int groupID = attrID.intValue() & 0x0000FFFF;
            String compS = Integer.toString(attrID.intValue() >> 16);
            if (compS.length() < 5) {
                compS = "0000" + compS;
                compS = compS.substring(compS.length() - 5);
            }
            String attrS = Integer.toString(groupID);
            if(attrS.length() < 5) {
                attrS = "0000" + attrS;
                attrS = attrS.substring(attrS.length() - 5);
            }
            return("ATTR" + compS + attrS);
        }
    }

    int
    aliasNumber()
    {
        // Pre-increment gives 1, 2, 3 within one parse, since sqlString resets the counter to 0.
        return(++currentAlias);
    }
    
    public int
    markerNumber()
    {
        // The count before the next addMarker, which is the number the next marker will receive.
        return(_markers.size());
    }

    void
    addMarker(
        MarkerInfo marker
    )
    {
        // Marker numbers follow insertion order, starting at 0 for each parse.
        _markers.add(marker);
    }

    /**
     * Fills _queryParts and _sqlString from _rawSqlString. Writing MARK as #, the raw text 'X #0#
     * Y #1# Z' gives the parts ('X ', marker 0), (' Y ', marker 1) and (' Z', no marker), and
     * _sqlString 'X 1=1 Y 1=1 Z'. The array has one slot per registered marker plus the trailing
     * part, so each marker added during the parse must appear once in the raw SQL.
     */
    private void
    parseRawQuery()
    throws DKDatastoreError
    {
        /*******
         * Split the raw query into query parts at the markers.  A marker is
         * MARK, the marker number and MARK; a doubled MARK is an escaped mark.
         */

        _queryParts = new QueryPart[_markers.size() + 1];

        // The marker becomes a predicate that is always true, so the condition around it stays
        // valid SQL.
        String markKey = "1=1";

        // Shrinks to the text after each closing MARK; src and the recorded positions are relative
        // to it.
        String remain = _rawSqlString;
        StringBuffer sqlBuf = new StringBuffer(_rawSqlString.length());

        int src = 0;
        int part = 0;
        int dest = -1;
        // Positions of escaped pairs in the current remain, collected until the part is cut and
        // then removed from its text.
        Vector extraMarks = new Vector();   // positions of escaped marks to drop

        while (true) {
            src = remain.indexOf(MARK, src);
            if (src == -1) {
                StringBuffer lastRemain = new StringBuffer(remain);
                for (int i = 0; i < extraMarks.size(); i++) {
                    // Subtracting i accounts for earlier deletions: recorded positions 3 and 8
                    // delete index 3 and then index 7.
                    lastRemain.deleteCharAt(((Integer) extraMarks.get(i)).intValue() - i);
                }
                _queryParts[part] = new QueryPart(lastRemain.toString());
                // 1=1 goes only between parts, standing in for the marker that ended the previous
                // part.
                if (part != 0) {
                    sqlBuf.append(markKey);
                }
                sqlBuf.append(lastRemain);
                break;
            } else if (remain.indexOf(MARK, src + 1) == (src + 1)) {
                extraMarks.add(new Integer(src));
                src = src + 2;
            } else {
                // The text before the opening MARK, cleaned of escaped pairs, becomes this part.
                StringBuffer tmpRemain = new StringBuffer(remain.substring(0, src));
                // cleanup tmpRemain
                int injectCount = 0;
                Iterator markPosItr = extraMarks.iterator();
                while (markPosItr.hasNext()) {
                    int deletePos = ( (Integer) markPosItr.next() ).intValue();
                    tmpRemain.deleteCharAt(deletePos - injectCount);
                    injectCount++;
                }
                extraMarks = new Vector();

                // The next MARK after the opening one closes the marker number; if there is none,
                // DKDatastoreError 5002 is thrown.
                dest = remain.indexOf(MARK, src + 1);
                if (dest == -1) { // bad
                    throw new DKDatastoreError(
                        DKMessage.getMessage(5002), 5002);
                }

                // The text between the two marks must be a decimal index into _markers; other text
                // throws NumberFormatException, and an index past the list throws from Vector.get.
                int markInt = Integer.parseInt(remain.substring(src + 1, dest));
                // QueryPart copies the MarkerInfo, so later changes to the _markers entry do not
                // reach the part.
                _queryParts[part] = new QueryPart(tmpRemain.toString(), (MarkerInfo)_markers.get(markInt));

                if (part != 0) {
                    sqlBuf.append(markKey);
                }
                sqlBuf.append(tmpRemain);
                part++;
                // Scanning restarts at 0 in the text after the closing MARK.
                remain = new String(remain.substring(dest + 1));
                src = 0;
            }
        }

        _sqlString = sqlBuf.toString();
        return;
    }

    public String
    getMarkerInfo()
    {
        // Debug listing of each marker's alias, columns, item type IDs and ACL flag.
        int numMarks = _markers.size();
        MarkerInfo tmpMarker = null;
        StringBuffer msg = new StringBuffer();
        for (int i = 0; i < numMarks; i++) {
           tmpMarker = (MarkerInfo)_markers.get(i);
           msg.append("Marker ").append(Integer.toString(i)).append('\n');
           msg.append("\tTable Alias:         ").append(tmpMarker._tableAlias).append('\n');
           msg.append("\tItem ID Column:      ").append(tmpMarker._itemIdColumn).append('\n');
           msg.append("\tItem Type ID Column: ").append(tmpMarker._itemTypeIdColumn).append('\n');
           msg.append("\tVersion ID Column:   ").append(tmpMarker._versionIdColumn).append('\n');
           msg.append("\tItem Type ID:        ").append(tmpMarker._itemTypeId).append('\n');
           msg.append("\tItem Type View ID:   ").append(tmpMarker._itemTypeViewId).append('\n');
           msg.append("\tHas ACL:             ").append(tmpMarker._hasACL).append('\n');
           msg.append("---------------------\n");
        }
        return msg.toString();
    }

    // Return a Vector of component ids for compId and its ancestors.
    // The component ids are ordered with the root first, and the last
    // element is compId.
    Vector
    ancestorPath(
        int compId
    )
    throws DKException, 
           Exception
    {
        DKComponentTypeDefICM ctd = (DKComponentTypeDefICM)
            _dsDef.retrieveComponentTypeView(compId);
        Vector reverseAncestorPath = new Vector();

        // The do-while includes compId even when it is the root, and inserting at 0 puts each
        // parent ahead of its child: C under B under root A gives [A, B, C]. The ID must name a
        // user component, because its view is used without a null check.
        do {
            reverseAncestorPath.add(0, new Integer(ctd.getComponentViewId()));
        } while ((ctd = (DKComponentTypeDefICM) ctd.retrieveParent()) != null);

        return(reverseAncestorPath);
    }

    //****
    // Return Vector path
    //****
    private Vector
    getDirectPath(
        int ancestorId,
        DKComponentTypeDefICM startNode,
        boolean directOnly,
        boolean includeAncestor
    )
    throws DKException,
           Exception
    {
        // Returns the path from below ancestorId down to startNode, with the ancestor left out and
        // the root side first, or null when ancestorId is not a proper ancestor. Example with A
        // above B above C: C to A gives [B, C]. With directOnly that is null, as it has two
        // entries; if A is a root, only [C] is kept; includeAncestor then prepends A.
        Vector reverseNodePath = new Vector();

        // Collect the nodes up to the ancestor in reverseNodePath.
        DKComponentTypeDefICM aNode = startNode;
        // startNode is added before any comparison, so passing the ancestor itself climbs to the
        // root and returns null.
        do {
            reverseNodePath.add(0, new Integer(aNode.getComponentViewId()));
            aNode = (DKComponentTypeDefICM) aNode.retrieveParent();
            if (aNode == null) {
                return null;
            }
        } while (aNode.getComponentViewId() != ancestorId);

        // Length is checked before root trimming, so with directOnly a grandchild under a root is
        // rejected even though trimming would leave one entry.
        if (directOnly && reverseNodePath.size() > 1) {
            return null;
        }

        //if our ancestor is actually the root, only the last node is kept
        if (isRootComp(ancestorId)) {
            // Under a root every intermediate component is dropped and only startNode remains.
            reverseNodePath.subList(0, reverseNodePath.size()-1).clear();
        }

        if (includeAncestor) {
            reverseNodePath.add(0,new Integer(ancestorId));
        }
        
        return reverseNodePath;
    }

    //****
    // Put paths onto the pathCollection
    //****
    private void
    addPathsToChildren(
        Vector pathCollection,
        int ancestorId,
        DKComponentTypeDefICM node,
        boolean directOnly,
        boolean includeAncestor
    )
    throws DKException, 
           Exception
    { 
        // Adds a path for each child, and when not directOnly for every descendant, depth first;
        // descendants that getDirectPath rejects add nothing.
        dkIterator children = listChildren(node);
        while (children.more()) {
            DKComponentTypeDefICM child = (DKComponentTypeDefICM) children.next();
            Vector childPath = getDirectPath(ancestorId, child, directOnly, includeAncestor);
            if (childPath != null) {
                pathCollection.add(childPath);
            } 
            if (!directOnly) {
                addPathsToChildren(pathCollection, ancestorId, child, directOnly, includeAncestor);
            }
        }
    }

    /**
     * Tracing wrapper around getIntermediateInternal. The result is a Vector of alternative paths,
     * each a Vector of Integer component IDs passed through on the way from leftCompId to rightId.
     * An empty inner path is a match that adds no components, and an empty result means no match.
     */
    Vector
    getIntermediate(
        int leftCompId,
        int rightId,
        boolean direct,
        boolean isDereference,
        int refStatus,
        int refAncestorId
    )
    throws DKException,
           Exception
    {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " + PQueryEngineICM.getIntermediate(int,int,boolean,boolean,int,int) " + _ds);
        }
        if (logger.isEnabled_trace()) {
            StringBuffer msg = new StringBuffer(100);
            msg.append("    Find intermediate between \n")
               .append("    context comp: ")
               .append(getPrintableCompName(leftCompId));
            msg.append(" (").append(leftCompId);
            msg.append(") and comp: ")
               .append(getPrintableCompName(rightId));
            msg.append(" (").append(rightId);
            msg.append(") child: ").append(direct);
            msg.append("  isDereference: ").append(isDereference);
            msg.append(" refStatus: ").append(refStatus);
            msg.append(" refTargetComp: ").append(refAncestorId);
            logger.trace(msg.toString());
        }
        
        Vector intermediate = getIntermediateInternal(leftCompId, rightId, direct, isDereference, 
                                                      refStatus, refAncestorId);
        if (logger.isEnabled_trace()) {
            traceIntermediate(intermediate);
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                " - PQueryEngineICM.getIntermediate(int,int,boolean,boolean,int,int) " + _ds);
        }
        return intermediate;    
    }

    /**
     * Cases in order: an unresolved right ID, the three reference statuses, then a link, ITEMS or
     * ITEMVERS, or REFERENCED_BY on the left, and finally a user component on the left. direct
     * limits matches to immediate children, and isDereference gates the link and REFERENCED_BY
     * cases. refAncestorId is the ancestor used after a REFERENCE step, with STAR meaning any.
     */
    private Vector
    getIntermediateInternal(
        int leftCompId,
        int rightId,
        boolean direct,
        boolean isDereference,
        int refStatus,
        int refAncestorId
    )
    throws DKException,
           Exception
    {
        Vector intermediate = new Vector();
        
        // An unresolved name yields no paths instead of an error.
        if (rightId == NONEXISTENT) {  // Bad name
            return(intermediate);
        }
        // Before a REFERENCE step the left must be a user component, or 7099 is reported. A right
        // STAR matches with an empty path. Other system IDs and non-root user components match
        // nothing, and a root gives the one-step path [rightId].
        if (refStatus == BEFORE_REFERENCE_STATUS) {
            if (isSysComp(leftCompId)) {
                DKLogMessageInserts inserts = new DKLogMessageInserts();
                inserts.insert(getSysComponentName(leftCompId));
                new PQExceptionHelperICM(7099, inserts);
            }
            if (isSysComp(rightId)) {
                if (rightId == STAR) {
                    intermediate.add(new Vector());
                    return intermediate;
                } else {
                    return intermediate;
                }
            } else if (isRootComp(rightId)) {
                Vector path = new Vector();
                path.add(new Integer(rightId));
                intermediate.add(path);
            }
            return intermediate;
        } else if (refStatus == AFTER_REFERENCE_STATUS) {
            // An Attribute Group (REFERENCES) to a Component
            if (isSysComp(leftCompId)) {
                DKLogMessageInserts inserts = new DKLogMessageInserts();
                inserts.insert(getSysComponentName(leftCompId));
                new PQExceptionHelperICM(7099, inserts);
            }
            if (!isSysComp(rightId)) {
                // With any target, direct accepts only first-level children and otherwise any
                // non-root component, each as the one-step path [rightId].
                if (refAncestorId == STAR) {
                    if (direct) {
                        if (isFirstLevelChildComp(rightId)) {
                            Vector path = new Vector();
                            path.add(new Integer(rightId));
                            intermediate.add(path);
                        }
                        return intermediate;
                    }
                    if (!isRootComp(rightId)) {
                        Vector path = new Vector();
                        path.add(new Integer(rightId));
                        intermediate.add(path);
                    }
                    return intermediate;
                }
                // With a specific target the path runs from below refAncestorId down to rightId,
                // and under direct only one-entry paths are kept.
                Vector path = getDirectPath(refAncestorId,
                    (DKComponentTypeDefICM)_dsDef.retrieveComponentTypeView(rightId),
                    direct, false);
                if (direct) {
                    if (path != null) {
                        if (path.size() == 1) {
                            intermediate.add(path);
                        }
                    }
                } else {
                    if (path != null) {
                        intermediate.add(path);
                    }
                }
                return intermediate;
            }
            // Links and REFERENCED_BY are reachable only when the target is any component or a
            // root.
            if (rightId == OUTBOUND_LINK || rightId == INBOUND_LINK || rightId == REFERENCED_BY) {
                if (refAncestorId != STAR && !isRootComp(refAncestorId)) {
                    return intermediate;
                }
                Vector path = new Vector();
                path.add(new Integer(rightId));
                intermediate.add(path);
                return intermediate;
            }
            // ICMPARTS after a reference gives every parts component of the document item types
            // for any target, and otherwise the target's parts child, if it has one.
            if (rightId == ICM_PARTS) {
                if (refAncestorId == STAR) {
                    Iterator iter = getAllICMPARTSComponents().iterator();
                    while(iter.hasNext()) {
                        Vector path = new Vector();
                        path.add((Integer)iter.next());
                        intermediate.add(path);
                    }
                    return intermediate;
                }
                int icmpartsCT = getICMPARTSComponentTypeID(refAncestorId);
                if (icmpartsCT != NONEXISTENT) {
                    Vector path = new Vector();
                    path.add(new Integer(icmpartsCT));
                    intermediate.add(path);
                }
                return intermediate;
            }
            // Any component after a reference: with any target, each first-level child under
            // direct or each non-root component otherwise; with a specific target, the child paths
            // below it.
            if (rightId == STAR) {
                // references(refAttr, anyComponent)
                if (refAncestorId == STAR) {
                    Iterator iter = getAllComponents(false).iterator();
                    while (iter.hasNext()) {
                        int component = ((Integer)iter.next()).intValue();
                        boolean isChild = false;
                        if (direct) {
                            isChild = isFirstLevelChildComp(component);
                        } else {
                            isChild = !isRootComp(component);
                        }
                        if (isChild) {
                            Vector path = new Vector();
                            path.add(new Integer(component));
                            intermediate.add(path);
                        }
                    }
                    return intermediate;
                }
                addPathsToChildren(intermediate, refAncestorId, 
                        _dsDef.retrieveComponentType(refAncestorId), 
                        direct, false);
                return intermediate;
            }
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(Integer.toString(rightId));
            inserts.insert("INBOUNDLINK, REFERENCEDBY, ICMPARTS, and \"*\"");
            // Other system IDs report 7101, naming the accepted choices.
            new PQExceptionHelperICM(7101, inserts);
        } else if (refStatus == AFTER_BACKWARD_REFERENCE_STATUS) {
            // leftCompId must be REFERENCED_BY
            if (leftCompId != REFERENCED_BY)
                new PQExceptionHelperICM(5270);
            // After a backward reference a user right component is reached from each ancestor that
            // has reference attributes, as [ancestor, rightId], and under direct only the parent
            // is tried. A root has no ancestor and gives nothing.
            if (!isSysComp(rightId)) {
                if (isRootComp(rightId)) {
                    return intermediate;
                }
                if (direct) {
                    Integer parentCompId = getParentCompId(rightId);
                    if (containsReferenceAttr((DKComponentTypeViewDefICM)
                            _dsDef.retrieveComponentTypeView(parentCompId.intValue()))) {
                        Vector path = new Vector();
                        path.add(parentCompId);
                        path.add(new Integer(rightId));
                        intermediate.add(path);
                    }
                    return intermediate;
                }
                // every ancestor with reference attributes
                DKComponentTypeViewDefICM ancestor = (DKComponentTypeViewDefICM)
                    ((DKComponentTypeViewDefICM) _dsDef.retrieveComponentTypeView(rightId)).retrieveParent();
                // Walks up to the root, nearest ancestor first, so the paths come out in that
                // order.
                while (ancestor != null) {
                    if (containsReferenceAttr(ancestor)) {
                        Vector path = new Vector();
                        path.add(new Integer(ancestor.getIntId()));
                        path.add(new Integer(rightId));
                        intermediate.add(path);
                    }
                    ancestor = (DKComponentTypeViewDefICM) ancestor.retrieveParent();
                }
                return intermediate;
            }
            // Any component: for each component view with reference attributes and at least one
            // child, the paths down to its children, or to all descendants when not direct, with
            // the ancestor included.
            if (rightId == STAR) {
                dkIterator iter = listActiveCompTypeViewsWithReferences(false).createIterator();
                while (iter.more()) {
                    DKComponentTypeViewDefICM ctvd = (DKComponentTypeViewDefICM) iter.next();
                    if (listChildren(ctvd).more()) {
                        addPathsToChildren(intermediate, ctvd.getIntId(), ctvd, direct, true);
                    }
                }
                return intermediate;
            }
            // Links or REFERENCED_BY: one path [itemType, rightId] per item type that has
            // reference attributes.
            if (rightId == OUTBOUND_LINK || rightId == INBOUND_LINK || rightId == REFERENCED_BY) {
                dkIterator iter = listActiveCompTypeViewsWithReferences(true).createIterator();
                while (iter.more()) {
                    int itemType = ((DKComponentTypeViewDefICM) iter.next()).getIntId();
                    Vector path = new Vector();
                    path.add(new Integer(itemType));
                    path.add(new Integer(rightId));
                    intermediate.add(path);
                }
                return intermediate;
            }
            // ICMPARTS: the parts child of each item type that has reference attributes and is a
            // document type.
            if (rightId == ICM_PARTS) {
                dkIterator iter = listActiveCompTypeViewsWithReferences(true).createIterator();
                while (iter.more()) {
                    int icmpartsCT = getICMPARTSComponentTypeID(
                        ((DKComponentTypeViewDefICM) iter.next()).getIntId());
                    if (icmpartsCT != NONEXISTENT) {
                        Vector path = new Vector();
                        path.add(new Integer(icmpartsCT));
                        intermediate.add(path);
                    }
                }
                return intermediate;
            }
            // Other system right IDs report 5271.
            new PQExceptionHelperICM(5271);
        }

        // From a link only a dereference step leads on: any component goes through ITEMVERS, and a
        // root is reached in one step; a plain step gives no paths.
        if (leftCompId == OUTBOUND_LINK || leftCompId == INBOUND_LINK) {
            if (isDereference) {
                if (rightId == STAR) {
                    Vector path = new Vector();
                    path.add(new Integer(ITEMVERS));
                    intermediate.add(path);
                } else if (isRootComp(rightId)) {
                    Vector path = new Vector();
                    path.add(new Integer(rightId));
                    intermediate.add(path);
                }
            }
            return intermediate;
        }

        // From ITEMS or ITEMVERS a root user component gives no paths, and any other component is
        // reached in one step, limited under direct to children of roots.
        if (leftCompId == ITEMS || leftCompId == ITEMVERS) {
            if (!isSysComp(rightId)) {
                if (isRootComp(rightId)) {
                    return intermediate;
                }
                // Example: under direct, a child of a root gives [rightId] and a grandchild gives
                // nothing; without direct both give [rightId].
                if (direct && !isRootComp(getParentCompId(rightId).intValue())) {
                    return intermediate;
                }
                Vector path = new Vector();
                path.add(new Integer(rightId));
                intermediate.add(path);
                return intermediate;
            }
            if (rightId == REFERENCED_BY) {
                Vector path = new Vector();
                path.add(new Integer(REFERENCED_BY));
                intermediate.add(path);
                return intermediate;
            }
            if (rightId == ICM_PARTS) {
                Iterator iter = getAllICMPARTSComponents().iterator();
                while (iter.hasNext()) {
                    Vector path = new Vector();
                    path.add((Integer)iter.next());
                    intermediate.add(path);
                }
                return intermediate;
            }
            if (rightId == OUTBOUND_LINK || rightId == INBOUND_LINK) {
                Vector path = new Vector();
                path.add(new Integer(rightId));
                intermediate.add(path);
                return intermediate;
            }
            // A system ID other than STAR reports 5002.
            if (rightId != STAR) {
                new PQExceptionHelperICM(5002, 7);
            }
            // STAR from ITEMS or ITEMVERS gives every non-root component as a one-step path, only
            // first-level children when direct.
            Iterator iter = getAllComponents(false).iterator();
            while (iter.hasNext()) {
                int component = ((Integer) iter.next()).intValue();
                if (isRootComp(component)) {
                    continue;
                }
                if (isRootComp(getParentCompId(component).intValue())) {
                    Vector path = new Vector();
                    path.add(new Integer(component));
                    intermediate.add(path);
                } else if (!direct) {
                    Vector path = new Vector();
                    path.add(new Integer(component));
                    intermediate.add(path);
                }
            }
            return intermediate;
        }

        // From REFERENCED_BY only a dereference step leads on: any component matches with an empty
        // path, and a user component matches only if it has reference attributes of its own.
        if (leftCompId == REFERENCED_BY) {
            if (isDereference) {
                if (isSysComp(rightId)) {
                    if (rightId == STAR) {
                        intermediate.add(new Vector());
                    }
                    return intermediate;
                }
                if (containsReferenceAttr((DKComponentTypeViewDefICM)
                        _dsDef.retrieveComponentTypeView(rightId))) {
                    Vector path = new Vector();
                    path.add(new Integer(rightId));
                    intermediate.add(path);
                }
            }
            return intermediate;
        }

        // From a user component, links and REFERENCED_BY hang off roots only.
        if (rightId == OUTBOUND_LINK || rightId == INBOUND_LINK || rightId == REFERENCED_BY) {
            if (!isRootComp(leftCompId)) {
                return intermediate;
            }
            Vector path = new Vector();
            path.add(new Integer(rightId));
            intermediate.add(path);
            return intermediate;
        }
        // Any component below a user component: the paths to its children, or to all descendants
        // when not direct.
        if (rightId == STAR) {
            addPathsToChildren(intermediate, leftCompId,
                (DKComponentTypeDefICM)_dsDef.retrieveComponentTypeView(leftCompId),
                direct, false);
            return intermediate;
        }
        // ICMPARTS from a user component gives its parts child, which only document item types
        // have.
        if (rightId == ICM_PARTS) {
            int icmpartsCT = getICMPARTSComponentTypeID(leftCompId);
            if (icmpartsCT != NONEXISTENT) {
                Vector path = new Vector();
                path.add(new Integer(icmpartsCT));
                intermediate.add(path);
            }
            return intermediate;
        }
        // Example with root R above B above C: from R to C gives [C] without direct and nothing
        // with direct, while from B to C gives [C] either way.
        Vector path = getDirectPath(leftCompId,
            (DKComponentTypeDefICM)_dsDef.retrieveComponentTypeView(rightId),
            direct, false);
        if (path != null && (!direct || path.size() == 1)) {
            intermediate.add(path);
        }
        return intermediate;    
    }

    Vector
    getAllComponents(
        boolean itemTypeOnly
    )
    throws DKException,
           Exception
    {
        // IDs of item type views when itemTypeOnly, otherwise of all component type views, in
        // catalog iteration order.
        Vector allComponents = new Vector();
        dkCollection ctvds = (itemTypeOnly ? listActiveItemTypeViews() : listActiveCompTypeViews());
        dkIterator ictvds = ctvds.createIterator();
        while (ictvds.more()) {
            DKComponentTypeViewDefICM ctvd =
                (DKComponentTypeViewDefICM) ictvds.next();
            allComponents.add(new Integer(ctvd.getComponentViewId()));    
        }
        return allComponents;
    }

    Integer
    getParentCompId(
        int compId
    )
    throws DKException,
           Exception
    {
        // Null for a root; the ID must name an existing view, because it is used without a null
        // check.
        DKComponentTypeDefICM ctd = (DKComponentTypeDefICM)
            _dsDef.retrieveComponentTypeView(compId);
        DKComponentTypeDefICM pctd = (DKComponentTypeDefICM)
            ctd.retrieveParent();
        if (pctd != null) {
            return new Integer(pctd.getComponentViewId());    
        } else {
            return null;    
        }
    }

    private void
    addPathsToChildrenWithAttr(
        Vector pathCollection,
        int ancestorId,
        DKComponentTypeDefICM current,
        int attrId,
        boolean direct,
        boolean attrIsReference,
        boolean includeAncestor
    )
    throws DKException,
           Exception
    {
        // Visits every descendant whatever direct is; direct filtering happens in getDirectPath,
        // which rejects paths longer than one.
        dkIterator children = listChildren(current);
        while (children.more()) {
            DKComponentTypeDefICM child = (DKComponentTypeDefICM) children.next();
            if (containsAttr(child, attrId, attrIsReference)) {
                Vector path = getDirectPath(ancestorId, child, direct, includeAncestor);
                if (path != null) {
                    pathCollection.add(path);
                }
            }
            addPathsToChildrenWithAttr(pathCollection, ancestorId, child, attrId, direct,
                                    attrIsReference, includeAncestor);
        }
    }

    /**
     * Paths from compId to components that hold attrId, shaped like getIntermediate results; for a
     * user component an empty inner path means it holds the attribute itself. Cases: an unresolved
     * ID, the three reference statuses, a link, ITEMS or ITEMVERS, REFERENCED_BY, link and
     * backward-reference attributes on a user component, and a plain user component.
     */
    Vector
    attrGetIntermediate(
        int compId,
        int attrId,
        boolean direct,
        boolean attrIsReference,
        int refStatus,
        int refAncestorId
    )
    throws DKException,
           Exception
    {
        Vector intermediate = new Vector();
       
        // An unresolved attribute yields no paths instead of an error.
        if (attrId == NONEXISTENT) {
            return intermediate;
        }
        // Attributes cannot be reached before a REFERENCE step; 7103 is reported with both IDs.
        if (refStatus == BEFORE_REFERENCE_STATUS) {
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(Integer.toString(attrId));
            inserts.insert(Integer.toString(compId));
            new PQExceptionHelperICM(7103, inserts);
        } else if (refStatus == AFTER_REFERENCE_STATUS) {
            // Identifier attributes match at once after a reference.
            if (isPIDAttr(attrId, attrIsReference)) {
                intermediate.add(new Vector());
                return intermediate;
            }
            // With any target, each component holding the attribute is a one-step path, item types
            // only when direct; other system targets match nothing.
            if (isSysComp(refAncestorId)) {
                if (refAncestorId == STAR) {
                    // contains(refAttr, anyComponent)
                    Vector attrParents = getParents(attrId, direct, attrIsReference);
                    for (int p = 0; p < attrParents.size(); p++) {
                        Vector path = new Vector();
                        path.add(attrParents.elementAt(p));
                        intermediate.add(path);
                    }
                } else {
                    return intermediate;
                }
            } else {
                // A specific target that holds the attribute gives [refAncestorId]; without
                // direct, paths to each descendant holding it are added.
                DKComponentTypeDefICM componentType = (DKComponentTypeDefICM)
                    _dsDef.retrieveComponentTypeView(refAncestorId);
                if (containsAttr(componentType, attrId, attrIsReference)) {
                    Vector path = new Vector();
                    path.add(new Integer(refAncestorId));
                    intermediate.add(path);
                }
                if (!direct) {
                    addPathsToChildrenWithAttr(intermediate, refAncestorId, componentType,
                                               attrId, direct, attrIsReference, false);
                }
            }
            return intermediate;
        } else if (refStatus == AFTER_BACKWARD_REFERENCE_STATUS) {
            if (compId != REFERENCED_BY)
                new PQExceptionHelperICM(5270);

            // Identifier attributes other than the two component ID ones match at once, and those
            // two only under direct.
            boolean alwaysTrue = false;
            if (isPIDAttr(attrId, attrIsReference)) {
                if (attrId != DATASTORE_COMPONENT_ID && attrId != COMP_ID) {
                    alwaysTrue = true;
                } else {
                    alwaysTrue = direct;
                }
            }

            if (alwaysTrue) {
                intermediate.add(new Vector());
                return intermediate;
            }
            // Otherwise each component view with reference attributes that holds the attribute is
            // a one-step path; without direct, its descendants that hold it are added with the
            // ancestor included.
            dkIterator ictvds = listActiveCompTypeViewsWithReferences(false).createIterator();
            while (ictvds.more()) {
                DKComponentTypeViewDefICM componentType = (DKComponentTypeViewDefICM) ictvds.next();
                int componentId = componentType.getIntId();
                if (containsAttr(componentType, attrId, attrIsReference)) {
                    Vector pathToItem = new Vector();
                    pathToItem.add(new Integer(componentId));
                    intermediate.add(pathToItem);
                }
                if (!direct) {
                    addPathsToChildrenWithAttr(intermediate, componentId, componentType,
                                               attrId, direct, attrIsReference, true);
                }
            }
            return intermediate;
        }

        if (compId == OUTBOUND_LINK || compId == INBOUND_LINK) {
            // On a link, LINKTYPE leads to the keyword table as [NLS_KEYWORDS], LINKITEMREF is on
            // the link itself as an empty path, and the far-end reference matches with an empty
            // path: SOURCEITEMREF for inbound, TARGETITEMREF for outbound.
            if (attrId == LINK_TYPE || attrId == LINK_ITEM_REF) {
                Vector keywordPath = new Vector();
                if (attrId == LINK_TYPE) {
                    // link type ends at the keyword
                    keywordPath.add(new Integer(NLS_KEYWORDS));
                }
                intermediate.add(keywordPath);
            } else if ((compId == INBOUND_LINK && attrId == SOURCE_ITEM_REF) ||
                       (compId == OUTBOUND_LINK && attrId == TARGET_ITEM_REF)) {
                intermediate.add(new Vector());
            }
        } else if (compId == ITEMS || compId == ITEMVERS) {
            // Identifier attributes match on ITEMS and ITEMVERS, the component ID ones only under
            // direct, and so does the catalog attribute named SEMANTICTYPE, looked up only when
            // the first test fails.
            if ((isPIDAttr(attrId, attrIsReference) &&
                 (direct || (attrId != DATASTORE_COMPONENT_ID && attrId != COMP_ID)))
                || attrId == getAttrID("SEMANTICTYPE", false, 0, 0).intValue()) {
                intermediate.add(new Vector());
            } else if (!isSysAttr(attrId)) {
                // A catalog attribute gives a one-step path to each component holding it, item
                // types only when direct.
                Vector parents = getParents(attrId, direct, attrIsReference);
                for (int p = 0; p < parents.size(); p++) {
                    Vector path = new Vector();
                    path.add(parents.elementAt(p));
                    intermediate.add(path);
                }
            } else if (attrId == REFERENCER) {
                // REFERENCER lies one step away in REFERENCED_BY, so only non-direct searches
                // reach it.
                if (!direct) {
                    Vector path = new Vector();
                    path.add(new Integer(REFERENCED_BY));
                    intermediate.add(path);
                }
            } else if (attrId == LINK_TYPE || attrId == LINK_ITEM_REF ||
                       attrId == SOURCE_ITEM_REF || attrId == TARGET_ITEM_REF) {
                // Link attributes, non-direct only. Example: LINK_TYPE gives [OUTBOUND_LINK,
                // NLS_KEYWORDS] and [INBOUND_LINK, NLS_KEYWORDS]; LINK_ITEM_REF gives
                // [OUTBOUND_LINK] and [INBOUND_LINK]; TARGET_ITEM_REF gives [OUTBOUND_LINK];
                // SOURCE_ITEM_REF gives [INBOUND_LINK].
                if(!direct) {
                    Vector keywordPath = new Vector();
                    if (attrId != SOURCE_ITEM_REF) {
                        keywordPath.add(new Integer(OUTBOUND_LINK));
                    }
                    if (attrId == SOURCE_ITEM_REF) {
                        keywordPath.add(new Integer(INBOUND_LINK));
                    }
                    if (attrId == LINK_TYPE) {
                        keywordPath.add(new Integer(NLS_KEYWORDS));
                    }
                    intermediate.add(keywordPath);
                    if (attrId == LINK_TYPE || attrId == LINK_ITEM_REF) {
                        // link attributes are reachable through inbound links too
                        Vector refPath = new Vector();
                        refPath.add(new Integer(INBOUND_LINK));
                        if (attrId == LINK_TYPE) {
                            refPath.add(new Integer(NLS_KEYWORDS));
                        }
                        intermediate.add(refPath); 
                    }
                }
            }
       
        } else if (compId == REFERENCED_BY ) {
            // On REFERENCED_BY only REFERENCER matches, with an empty path.
            if (attrId == REFERENCER) {
                Vector path = new Vector();
                intermediate.add(path);
            }
         
        } else if (attrId == LINK_TYPE || attrId == LINK_ITEM_REF || 
                   attrId == SOURCE_ITEM_REF || attrId == TARGET_ITEM_REF ||
                   attrId == REFERENCER) {
            // link and backward reference attributes of a root component
            if (!direct && isRootComp(compId)) {
                // Same paths as for ITEMS and ITEMVERS, but only from a root and only without
                // direct; REFERENCER goes through [REFERENCED_BY].
                Vector linkPath = new Vector();
                if (attrId == REFERENCER) {
                    linkPath.add(new Integer(REFERENCED_BY));
                } else if (attrId == SOURCE_ITEM_REF) {
                    linkPath.add(new Integer(INBOUND_LINK));
                } else {
                    linkPath.add(new Integer(OUTBOUND_LINK));
                }
                if (attrId == LINK_TYPE) {
                    linkPath.add(new Integer(NLS_KEYWORDS));
                }
                intermediate.add(linkPath);
                if (attrId == LINK_TYPE || attrId == LINK_ITEM_REF) {
                    Vector refPath = new Vector();
                    refPath.add(new Integer(INBOUND_LINK));
                    if (attrId == LINK_TYPE) {
                        refPath.add(new Integer(NLS_KEYWORDS));
                    }
                    intermediate.add(refPath);
                }
            }
        } else {
            // A user component holding the attribute matches with an empty path; without direct,
            // its descendants that hold it are added as paths below it.
            DKComponentTypeDefICM componentType = (DKComponentTypeDefICM)
                _dsDef.retrieveComponentTypeView(compId);
            if (containsAttr(componentType, attrId, attrIsReference)) {
                Vector plainPath = new Vector();
                intermediate.add(plainPath);
            }
            if (!direct) {
                addPathsToChildrenWithAttr(intermediate, compId, componentType,
                                           attrId, direct, attrIsReference, false);
            }
        }
        return intermediate;
    }


    /**
     * Identifier attributes count as held by every component, and mapped ones by the components
     * that map them. Others are found by scanning attribute IDs, or attribute group IDs for
     * references, and each call walks the catalog lists again.
     */
    private boolean
    containsAttr(
        DKComponentTypeDefICM componentType,
        int attrId,
        boolean attrIsReference
    )
    throws DKException,
           Exception
    {
        // PropertyID (PID) special attributes
        if (isPIDAttr(attrId, attrIsReference)) {
            return true;
        }
        if (isMappedAttr(componentType, attrId, attrIsReference)) {
            return true;
        }

        // A regular attribute
        if (!attrIsReference) {
            dkIterator attrs =
                componentType.listAllAttributes(90).createIterator();
            while (attrs.more()) {
                DKAttrDefICM attr = (DKAttrDefICM) attrs.next();
                if (attr.getIntId() == attrId) {
                    return true;
                }
            }
            return false;
        }


        // It's a reference attribute
        dkIterator attrGroups = (dkIterator)
            componentType.listAttrGroups(99).createIterator();
        while (attrGroups.more()) {
            DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM) attrGroups.next();
            if (attrGroup.getID() == attrId) {
                return true;
            }
        }
        return false;
    }

    //****
    // Ids of the components that contain the attribute
    //****
    Vector
    getParents(
        int attrId,
        boolean direct,
        boolean attrIsReference
    )
    throws DKException, 
           Exception
    {
        // Components holding the attribute, as Integer IDs.
        Vector parents = new Vector();
        if (attrId == NONEXISTENT) {
            return parents;
        }
        // System attributes resolve to fixed system components, and only for non-direct searches;
        // for example LINK_ITEM_REF gives OUTBOUND_LINK and INBOUND_LINK. Other system attributes
        // give an empty list.
        if (isSysAttr(attrId)) {
            if (direct) {
                return parents;
            }
            if (attrId == LINK_TYPE) {
                parents.addElement(new Integer(NLS_KEYWORDS));
            } else if (attrId == LINK_ITEM_REF) {
                parents.addElement(new Integer(OUTBOUND_LINK));
                parents.addElement(new Integer(INBOUND_LINK));
            } else if (attrId == TARGET_ITEM_REF) {
                parents.addElement(new Integer(OUTBOUND_LINK));
            } else if (attrId == SOURCE_ITEM_REF) {
                parents.addElement(new Integer(INBOUND_LINK));
            } else if (attrId == REFERENCER) {
                parents.addElement(new Integer(REFERENCED_BY));
            }
            return parents;
        } 
        
        // Direct searches cover item type views only; otherwise every component type view is
        // searched.
        dkCollection children = (direct ? listActiveItemTypeViews()
                                 : listActiveCompTypeViews());
        dkIterator ichildren = children.createIterator();
        while (ichildren.more()) {
            DKComponentTypeDefICM child = (DKComponentTypeDefICM) ichildren.next();
            if (containsAttr(child, attrId, attrIsReference)) {
                parents.addElement(new Integer(child.getComponentViewId()));
            }
        }
        return parents;
    }

    //****
    // Column name of a system attribute
    //****
    String
    getSysAttrName(
        int attrId
    )
    throws DKException, 
           DKQueryException
    {
        // Column name for a system attribute ID. The REF IDs share values with the ITEM_ID ones
        // and so render as SOURCEITEMID, TARGETITEMID and LINKITEMID, and unknown IDs report 5002.
        switch (attrId) {
            case SOURCE_COMP_ID : {
                return (new String("SOURCECOMPID"));
            }
            case SOURCE_VERSION_ID : {
                return (new String("SOURCEVERSIONID"));
            }
            case SOURCE_COMP_TYPE_ID : {
                return (new String("SOURCECOMPTYPEID"));
            }
            case SOURCE_ITEM_TYPE_ID : {
                return (new String("SOURCEITEMTYPEID"));
            }
            case TARGET_COMP_ID : {
                return (new String("TARGETCOMPID"));
            }
            case TARGET_VERSION_ID : {
                return (new String("TARGETVERSIONID"));
            }
            case TARGET_COMP_TYPE_ID : {
                return (new String("TARGETCOMPTYPEID"));
            }
            case TARGET_ITEM_TYPE_ID : {
                return (new String("TARGETITEMTYPEID"));
            }
            case R_TARGET_ITEM_ID : {
                return (new String("RTARGETITEMID"));
            }
            case R_TARGET_COMP_ID : {
                return (new String("RTARGETCOMPID"));
            }
            case R_TARGET_VERSION_ID : {
                return (new String("RTARGETVERSIONID"));
            }
            case R_TARGET_COMP_TYPE_ID : {
                return (new String("RTARGETCOMPTYPEID"));
            }
            case R_TARGET_ITEM_TYPE_ID : {
                return (new String("RTARGETITEMTYPEID"));
            }
            case R_RI_ID : {
                return (new String("RRIID"));
            }
            case COMP_ID : {
                return (new String("COMPONENTID"));
            }
            case PARENT_COMP_ID : {
                return (new String("PARENTCOMPID"));
            }
            case ITEM_ID : {
                return (new String("ITEMID"));
            }
            case SOURCE_ITEM_ID : {
                return (new String("SOURCEITEMID"));
            }
            case TARGET_ITEM_ID : {
                return (new String("TARGETITEMID"));
            }
            case LINK_ITEM_ID : {
                return (new String("LINKITEMID"));
            }
            case VERSION_ID : {
                return (new String("VERSIONID"));
            }
            case LINKTYPE : {
                return (new String("LINKTYPE"));
            }
            case LINK_TYPE : {
                // LINK_TYPE reads the keyword name column of the keyword table, not the LINKTYPE
                // column of the links table.
                return (new String("KEYWORDNAME"));
            }
            case KEYWORDCODE : {
                return (new String("KEYWORDCODE"));
            }
            case KEYWORDCLASS : {
                return (new String("KEYWORDCLASS"));
            }
            case LANGUAGECODE : {
                return (new String("LANGUAGECODE"));
            }
            case COMPONENT_TYPE_ID : {
                return (new String("COMPONENTTYPEID"));
            }
            case ITEM_TYPE_ID : {
                return (new String("ITEMTYPEID"));
            }
            case REFERENCER : {
                return (new String("REFERENCER"));
            }
            default : {
                new PQExceptionHelperICM(5002, 8);
            }
        }
        // Not found.
        return(null);
    }

    boolean
    isPIDAttr(
        int attrId,
        boolean AttrIsRef
    )
    {
        // Reference attributes never count, whatever their ID.
        if (AttrIsRef) {
            return false;
        }
        // The datastore IDs 2, 3 and 4 and the system COMP_ID, ITEM_ID and VERSION_ID count as
        // identifier attributes.
        switch (attrId) {
            case DATASTORE_COMPONENT_ID :
            case DATASTORE_ITEM_ID :
            case DATASTORE_VERSION_ID :
            case COMP_ID :
            case ITEM_ID :
            case VERSION_ID : {
                return true;
            }
        }
        return false;
    }

    // conversion between [Item]ID and (RTarget)ItemID for rightside...
    // call in conjunction with isPIDAttr...
    int
    getJoinColumnForPIDAttr(
        int leftAttrId,
        boolean rightSide,
        int rightCompId,
        int refStatus
    )
    throws DKException,
           Exception
    {
        // Column used on the left side for an identifier attribute; it starts as the attribute ID
        // itself. The right side reports 7104, and a status before a reference reports 7103. After
        // a reference the DATASTORE IDs become RTARGET columns, and a REFERENCED_BY right
        // component then maps them onto its SOURCE columns, overriding that choice. Example:
        // DATASTORE_ITEM_ID after a reference with a user right gives R_TARGET_ITEM_ID.
        int leftColumn = leftAttrId;
        if (rightSide) {
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(Integer.toString(leftAttrId));
            new PQExceptionHelperICM(7104, inserts);
        }
        if (refStatus == AFTER_REFERENCE_STATUS) {
            switch (leftAttrId) {
                case DATASTORE_COMPONENT_ID: {
                    leftColumn = R_TARGET_COMP_ID;
                    break;
                }
                case DATASTORE_ITEM_ID: {
                    leftColumn = R_TARGET_ITEM_ID;
                    break;
                }
                case DATASTORE_VERSION_ID: {
                    leftColumn = R_TARGET_VERSION_ID;
                    break;
                }
                default: {
                    DKLogMessageInserts inserts = new DKLogMessageInserts();
                    inserts.insert(Integer.toString(leftAttrId));
                    new PQExceptionHelperICM(7105, inserts);
                }
            }
        } else if (refStatus == BEFORE_REFERENCE_STATUS) {
            // Id attrs created before reference are pseudo null columns
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(Integer.toString(leftAttrId));
            inserts.insert(Integer.toString(rightCompId));
            new PQExceptionHelperICM(7103, inserts);
        }
        if (rightCompId == REFERENCED_BY) {
            switch (leftAttrId) {
                case DATASTORE_COMPONENT_ID: {
                    leftColumn = SOURCE_COMP_ID;
                    break;
                }
                case DATASTORE_ITEM_ID: {
                    leftColumn = SOURCE_ITEM_ID;
                    break;
                }
                case DATASTORE_VERSION_ID: {
                    leftColumn = SOURCE_VERSION_ID;
                    break;
                }
                default: {
                    DKLogMessageInserts inserts = new DKLogMessageInserts();
                    inserts.insert(Integer.toString(leftAttrId));
                    new PQExceptionHelperICM(7105, inserts);
                }
            } 
        }
        return leftColumn;
    }

    //****
    // true if attr is reference or system link attr
    //****
    boolean
    isDereferenceAttr(
        int attrId
    )
    throws DKException,
           Exception
    {
        // True for REFERENCER, a link reference ID or a reference attribute group ID; the group
        // test scans all attribute groups.
        return ((REFERENCER == attrId) ||
                isLinkDereferenceAttr(attrId) 
                || isReferenceAttr(attrId));
    }

    //****
    // true if attr is reference or system link attr
    //****
    boolean
    isDereferenceAttr(
        String attrName
    )
    throws DKException,
           Exception
    {
        // The same test by name, with names compared case-sensitively.
        return (attrName.equals("REFERENCER") ||
                isLinkDereferenceAttr(attrName) || 
                isReferenceAttr(attrName));
    }

    //****
    // true if attr is system link attr
    // RTARGET not applicable
    //****
    boolean
    isLinkDereferenceAttr(
        int attrId
    )
    {
        // Since the REF IDs equal the ITEM_ID ones, SOURCE_ITEM_ID, TARGET_ITEM_ID and
        // LINK_ITEM_ID also pass.
        return (attrId == SOURCE_ITEM_REF ||
                attrId == TARGET_ITEM_REF ||
                attrId == LINK_ITEM_REF);
    }

    //****
    // true if attr is system link attr
    // RTARGET not applicable
    //****
    boolean
    isLinkDereferenceAttr(
        String attrName
    )
    {
        return (attrName.equals("SOURCEITEMREF") ||
                attrName.equals("TARGETITEMREF") ||
                attrName.equals("LINKITEMREF"));
    }

    //****
    // true if attr is a reference attribute group
    //****
    boolean
    isReferenceAttr(
        int attrId
    )
    throws DKException, 
           Exception
    {
        // dereferencer
        if (attrId == REFERENCER) {
            // REFERENCER is checked first, so it is never taken for a group.
            return false;
        }
        // look for the attribute group ID
        dkIterator agIter = _dsDef.listAttrGroup(99).createIterator();
        // A linear scan of the attribute groups on each call.
        while (agIter.more()) {
            DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM) agIter.next();
            if (attrGroup.getID() == attrId) {
                return true;
            }
        }
        return false;
    }

    //****
    // true if attr is a reference attribute group
    //****
    boolean
    isReferenceAttr(
        String attrName
    )
    throws DKException,
           Exception
    {
        // dereferencer
        if (attrName.equals("REFERENCER")) {
            return false;
        }
        // look for the attribute group name
        dkIterator agIter = _dsDef.listAttrGroup(99).createIterator();
        while (agIter.more()) {
            DKAttrGroupDefICM attrGroup = (DKAttrGroupDefICM) agIter.next();
            // Exact, case-sensitive match on the group name.
            if (attrGroup.getName().equals(attrName)) {
                return true;
            }
        }
        return false;
    }

    //****
    // true if component contains reference attributes
    //****
    boolean
    containsReferenceAttr(
        DKComponentTypeViewDefICM componentType
    )
    throws DKException,
           Exception
    {
        // Any attribute group listed with option 99 counts.
        if (componentType.listAttrGroups(99).cardinality() > 0) {
            return true;
        } else {
            return false;
        }
    }

    //****
    // list of active CompViews with reference attributes
    // as a dkCollection
    //****
    private dkCollection
    listActiveCompTypeViewsWithReferences(
        boolean itemTypesOnly
    )
    throws DKException,
           Exception
    {
        // Keeps the item type views, or all component type views, that have reference attributes,
        // in their original order.
        dkCollection componentTypeViews = (itemTypesOnly ? listActiveItemTypeViews()
                                           : listActiveCompTypeViews());
        dkCollection componentTypeViewsSubset = new DKSequentialCollection();
        dkIterator componentTypeViewsIt = componentTypeViews.createIterator();
        while (componentTypeViewsIt.more()) {
            DKComponentTypeViewDefICM ctvd = (DKComponentTypeViewDefICM) componentTypeViewsIt.next();
            if (containsReferenceAttr(ctvd)) {
                componentTypeViewsSubset.addElement(ctvd);
            }
        }
        return componentTypeViewsSubset;
    }
    
    String
    schemaName()
    throws DKException,
           Exception
    {   
    	// Prefix for table names; createTableName treats a blank value as no schema.
    	return _ds.schemaName();
    }     

    /**
     * Only roots qualify; the view is fetched again by its own ID and read as an item type view,
     * and classification 2 qualifies.
     */
    boolean isDocumentComponentType(DKComponentTypeViewDefICM itemType)
    throws DKException,
           Exception
    {
        if(! itemType.isRoot()) {
            return false;
        }
        DKComponentTypeViewDefICM dktv = (DKComponentTypeViewDefICM)
            _dsDef.retrieveComponentTypeView(itemType.getComponentViewId());

        if (((DKItemTypeViewDefICM)dktv).getClassification()== 2) {
            return true;
        }
        return false;
    }

    boolean
    isICMPARTSComponentType( DKComponentTypeDefICM componentView )
    throws DKException,
           Exception
    {
        // Component type classes 1 and 2 mark a parts component.
        short type = componentView.getComponentTypeClass();
        if ((type == 1) ||
            (type == 2)) {
            return true;
        } else {
            return false;
        }
    }

    int getICMPARTSComponentTypeID(
        DKComponentTypeViewDefICM componentView)
    throws DKException,
           Exception
    {
        // Returns the first child with a parts class under a document item type, or -1;
        // non-document types return -1 without listing children.
        int id = -1;
        if (isDocumentComponentType(componentView)) {
            DKComponentTypeDefICM compDef = null;
            dkIterator compDefs = listChildren(componentView);
            while (compDefs.more()) {
                compDef = (DKComponentTypeDefICM) compDefs.next();
                if (isICMPARTSComponentType(compDef)) {
                    id = compDef.getComponentViewId();
                    break;
                }
            }
        }
        return id;
    }

    int getICMPARTSComponentTypeID(int compTypeViewId)
    throws DKException,
           Exception
    {
        // The view is passed on unchecked, so the ID should name an existing view.
        DKComponentTypeViewDefICM componentView =
            (DKComponentTypeViewDefICM)
            _dsDef.retrieveComponentTypeView(compTypeViewId);
        return getICMPARTSComponentTypeID(componentView);
    }

    Vector getAllICMPARTSComponents()
    throws DKException,
           Exception
    {
        // One parts component ID for each document item type that has one, in catalog order.
        Vector vectorComponentTypes = new Vector();
        dkCollection itemTypes = listActiveItemTypeViews();
        dkIterator itr = itemTypes.createIterator();
        while (itr.more()) {
            DKComponentTypeViewDefICM itemType = (DKComponentTypeViewDefICM)itr.next();
            if (isDocumentComponentType(itemType)) {
                int id = getICMPARTSComponentTypeID(itemType);
                if (id != NONEXISTENT) {
                    vectorComponentTypes.add(new Integer(id));
                }
            }
        }
        return vectorComponentTypes;
    }

    int[]
    getItemIdInfo(
       int compId
    )
    throws DKException,
           Exception
    {
        // Returns [item type ID, item type view ID] from a user component's view;
        // MarkerInfo.setItemTypeInfo reads both.
        int[] info = new int[2];
        DKComponentTypeViewDefICM ctvd = (DKComponentTypeViewDefICM) 
            _dsDef.retrieveComponentTypeView(compId);
        info[0] = ctvd.getItemTypeId();
        info[1] = ctvd.getItemTypeViewId();
        return info;        
    }

    //****
    //****
    //****
    public void
    testQueryCache()
    throws DKException,
           Exception
    {
        // Console run of the lookup and path methods against a catalog holding the sample names
        // below. Results are printed, not checked, apart from the two marked cases.
        Integer attrId;
        Integer linkTypeID;
        Integer compId;

        System.out.println("  Test get attr id...");
        attrId = getAttrID("Title", false, 0, 0);
        System.out.println("    AttrId for [Title] is: "+attrId);
        attrId = getAttrID("Text", false, 0, 0);
        System.out.println("    AttrId for [Text]  is: "+attrId);
        attrId = getAttrID("Organization", false, 0, 0);
        System.out.println("    AttrId for [Organization] is: "+attrId);
        attrId = getAttrID("Classification", false, 0, 0);
        System.out.println("    AttrId for [Classification] is: "+attrId);
        attrId = getAttrID("PublishDate", false, 0, 0);
        System.out.println("    AttrId for [PublishDate] is: "+attrId);
        attrId = getAttrID("PublisherName", false, 0, 0);
        System.out.println("    AttrId for [PublisherName] is: "+attrId);
        attrId = getAttrID("NumPages", false, 0, 0);
        System.out.println("    AttrId for [NumPages] is: "+attrId);
        attrId = getAttrID("Cost", false, 0, 0);
        System.out.println("    AttrId for [Cost] is: "+attrId);
        attrId = getAttrID("LastName", false, 0, 0);
        System.out.println("    AttrId for [LastName] is: "+attrId);
        attrId = getAttrID("Address", false, 0, 0);
        System.out.println("    AttrId for [Address] is: "+attrId);
        attrId = getAttrID("Affiliation", false, 0, 0);
        System.out.println("    AttrId for [Affiliation] is: "+attrId);
        attrId = getAttrID("ChapterNum", false, 0, 0);
        System.out.println("    AttrId for [ChapterNum] is: "+attrId);
        attrId = getAttrID("SectionNum", false, 0, 0);
        System.out.println("    AttrId for [SectionNum] is: "+attrId);
        attrId = getAttrID("Region", false, 0, 0);
        System.out.println("    AttrId for [Region] is: "+attrId);
        attrId = getAttrID("Frequency", false, 0, 0);
        System.out.println("    AttrId for [Frequency] is: "+attrId);
        attrId = getAttrID("FigureNum", false, 0, 0);
        System.out.println("    AttrId for [FigureNum] is: "+attrId);
        attrId = getAttrID("Caption", false, 0, 0);
        System.out.println("    AttrId for [Caption] is: "+attrId);
        attrId = getAttrID("ForeignKey", false, 0, 0);
        System.out.println("    AttrId for [ForeignKey] is: "+attrId);
        attrId = getAttrID("Summary", false, 0, 0);
        System.out.println("    AttrId for [Summary] is: "+attrId);
        attrId = getAttrID("Abstract", false, 0, 0);
        System.out.println("    AttrId for [Abstract] is: "+attrId);
        // Get link type ID.
        System.out.println("  Test get link type...");
        linkTypeID = getLinkTypeID("Contains");
        System.out.println("    linkTypeID for [Contains]         is: "+linkTypeID);
        // Get component ID.
        System.out.println("  Test Component cache...");
        compId = getComponentID("Book", 0, 0);
        System.out.println("    ComponentId for    [Book] is: " +compId);
        System.out.println("    Component Name for ["+compId+"] is: "+getComponentName(compId)
                            +" isRoot: "+ isRootComp(compId.intValue()));
        compId = getComponentID("Book_Author", 0, 0);
        System.out.println("    ComponentId for    [Book_Author] is: " +compId);
        System.out.println("    Component Name for ["+compId+"] is: "+getComponentName(compId)
                            +" isRoot: "+ isRootComp(compId.intValue()));
        compId = getComponentID("Book_Section", 0, 0);
        System.out.println("    ComponentId for    [Book_Section] is: " +compId);
        System.out.println("    Component Name for ["+compId+"] is: "+getComponentName(compId)
                            +" isRoot: "+ isRootComp(compId.intValue()));
        compId = getComponentID("Journal_Figure", 0, 0);
        System.out.println("    ComponentId for    [Journal_Figure] is: " +compId);
        System.out.println("    Component Name for ["+compId+"] is: "+getComponentName(compId)
                            +" isRoot: "+ isRootComp(compId.intValue()));
        compId = getComponentID("Journal_Article", 0, 0);
        System.out.println("    ComponentId for    [Journal_Article] is: " +compId);
        System.out.println("    Component Name for ["+compId+"] is: "+getComponentName(compId)
                            +" isRoot: "+ isRootComp(compId.intValue()));
        compId = getComponentID("Journal_Section", 0, 0);
        System.out.println("    ComponentId for    [Journal_Section] is: " +compId);
        System.out.println("    Component Name for ["+compId+"] is: "+getComponentName(compId)
                            +" isRoot: "+ isRootComp(compId.intValue()));
        compId = getComponentID("Journal", 0, 0);
        System.out.println("    ComponentId for    [Journal] is: " +compId);
        System.out.println("    Component Name for ["+compId+"] is: "+getComponentName(compId)
                            +" isRoot: "+ isRootComp(compId.intValue()));
        compId = getComponentID("SIG", 0, 0);
        System.out.println("    ComponentId for    [SIG] is: " +compId);
        System.out.println("    Component Name for ["+compId+"] is: "+getComponentName(compId)
                            +" isRoot: "+ isRootComp(compId.intValue()));
        compId = getComponentID("Conference", 0, 0);
        System.out.println("    ComponentId for    [Conference] is: " +compId);
        System.out.println("    Component Name for ["+compId+"] is: "+getComponentName(compId)
                            +" isRoot: "+ isRootComp(compId.intValue()));
        // Get intermediate path
        printIntermediate("Journal", "Journal_Article", true);
        printIntermediate("Journal", "Journal_Figure", true);
        printIntermediate("Journal", "Journal_Author", true);
        // The one checked result: any path from Journal to Book is treated as an error.
        if (printIntermediate("Journal", "Book", true).size() != 0) {
            throw new RuntimeException("Book not child of Jouranl");
        }
        printIntermediate("Journal", INBOUND_LINK, true);
        printIntermediate("Book", OUTBOUND_LINK, true);
        // Any exception from this lookup is caught and printed as expected.
        try {
            printIntermediate("Journal_Figure", INBOUND_LINK, true);
        } catch (Exception e) {
            System.out.println("  Got expected error.");
        }
        printIntermediate("Book", "Book_Section", true);
        printIntermediate("Journal", "Journal_Section", true);
        printIntermediate("Journal", STAR, false);
        printIntermediate("Journal", STAR, true);
        printIntermediate("Journal_Article", STAR, false);
        printIntermediate("Journal_Article", STAR, true);
        printIntermediate(ITEMVERS, "Journal", true);
        printIntermediate(ITEMVERS, "Journal", false);
        printIntermediate(ITEMVERS, "Journal_Article", true);
        printIntermediate(ITEMVERS, "Journal_Article", false);
        printIntermediate(ITEMVERS, STAR, true);
        printIntermediate(ITEMVERS, STAR, false);

        System.out.println("  Find parents of attr title");
        attrId = getAttrID("Title", false, 0, 0);
        Vector parents = getParents(attrId.intValue(), false, false);
        for (int i = 0; i < parents.size(); i++) {
            System.out.println("    parent "+i+": "+parents.elementAt(i)+" "+
                getComponentName((Integer)parents.elementAt(i)));
        }
        printAttrIntermediate("Journal", "Title", true, false);
        printAttrIntermediate("Journal", "Title", false, false);
        printAttrIntermediate("Journal_Article", "Title", true, false);
        printAttrIntermediate("Journal_Article", "Title", false, false);
        printAttrIntermediate("Journal", SOURCE_ITEM_REF, false, false);
        printAttrIntermediate("Journal_Article", SOURCE_ITEM_REF, false, false);
        printAttrIntermediate("Journal", LINK_TYPE, false, false);
        printAttrIntermediate("Journal_Article", LINK_TYPE, false, false);
        printAttrIntermediate("Journal", LINK_TYPE, true, false);
        printAttrIntermediate("Book", SOURCE_ITEM_REF, true, false);
        printAttrIntermediate("Book", SOURCE_ITEM_REF, false, false);
        printAttrIntermediate("Book", LINK_ITEM_REF, true, false);
        printAttrIntermediate("Book", LINK_ITEM_REF, false, false);
        printAttrIntermediate(ITEMVERS, "Title", false, false);
        printAttrIntermediate(ITEMVERS, "Title", true, false);
        printAttrIntermediate(ITEMVERS, LINK_TYPE, false, false);
        printAttrIntermediate(ITEMVERS, LINK_TYPE, true, false);
    }

    private Vector
    printIntermediate(
        int leftCompId,
        int rightId,
        boolean direct
    )
    throws Exception
    {
        // STAR and the two link IDs are spelled out here, because getComponentName reports STAR as
        // unknown.
        String rightIdName = null;
        if (rightId == STAR) {
            rightIdName = "*";
        } else if (rightId == OUTBOUND_LINK) {
            rightIdName = "OUTBOUNDLINK";
        } else if (rightId == INBOUND_LINK) {
            rightIdName = "INBOUNDLINK";
        } else {
            rightIdName = getComponentName(rightId);
        }
        System.out.println("  Find intermediate between "+getComponentName(leftCompId)
                                  +" and "+rightIdName +
                                  " (child = "+direct+")");
        // refStatus 0 and refAncestorId 0 select the cases without a REFERENCE step.
        Vector intermediate = getIntermediate(leftCompId, rightId, direct, false, 0, 0);
        for (int i = 0; i < intermediate.size(); i++) {
            System.out.print("    path "+i+": ");
            Vector path = (Vector)intermediate.elementAt(i);
            for (int j = 0; j < path.size(); j++) {
                if (j != 0) {
                    System.out.print("-->");
                }
                int component = ((Integer)path.elementAt(j)).intValue();
                System.out.print(getComponentName(component));
            }
            System.out.println(".");
        }
        return intermediate;
    }
    
    private void
    traceIntermediate(
        Vector intermediate
    )
    throws DKException,
           Exception
    {
        // Trace form of printIntermediate's output: one line per path, with components joined by
        // -->.
        StringBuffer msg = new StringBuffer("");
        for (int i = 0; i < intermediate.size(); i++) {
            msg.append("\n    path ").append(i).append(": ");
            Vector path = (Vector)intermediate.elementAt(i);
            for (int j = 0; j < path.size(); j++) {
                if (j != 0) {
                    msg.append("-->");
                }
                int component = ((Integer)path.elementAt(j)).intValue();
                msg.append(getPrintableCompName(component));
            }
            msg.append(".");
        }
        logger.trace(msg.toString());
    }

    private void
    traceJoinColumns(
        int leftColumn,
        int rightColumn,
        Object lastColumn,
        int rightCompId,
        boolean rightSide
    )
    throws DKException,
           Exception
    {
        // Each present slot is printed as a name and its ID.
        StringBuffer msg = new StringBuffer(100);
        msg.append("    Join columns: ");
        if (leftColumn != 0) {
            msg.append("\n      column: ")
               .append(getPrintableAttrName(leftColumn));
            msg.append(" (").append(leftColumn).append(")");
        }
        
        if (rightColumn != 0) {
            // the keyword class value is not a column id
            if (rightCompId == NLS_KEYWORDS && !rightSide) {
                // On the left side of the keyword join rightColumn is the keyword class value, not
                // a column ID, so it is printed raw.
                msg.append("\n      column: ")
                   .append(rightColumn);
            } else {
                msg.append("\n      column: ")
                   .append(getPrintableAttrName(rightColumn));
                msg.append(" (").append(rightColumn).append(")");
            }
        }
        
        if (lastColumn != null) {
            msg.append("\n      column: ")
               .append(lastColumn);
        }
        logger.trace(msg.toString());
    }
    
    private String
    getPrintableCompName(
        int compId
    )
    throws DKException,
           Exception
    {
        // Positive IDs come from the catalog and anything else from getSysComponentName, which
        // gives null for IDs it has no name for.
        if (compId > 0) {
            return getComponentName(compId);
        } else {
            return getSysComponentName(compId);
        }
    }
    
    private String
    getPrintableAttrName(
        int attrId
    )
    throws DKException,
           Exception
    {
        // System IDs map to column names, others to catalog attribute names.
        if (isSysAttr(attrId)) {
            return getSysAttrName(attrId);
        } else {
            return getAttrName(new Integer(attrId), false);
        }
    }

    private Vector
    printIntermediate(
        String leftCompName,
        String rightCompName,
        boolean direct
    )
    throws DKException,
           Exception
    {
        // The name-based overloads resolve names with getComponentID before delegating, so
        // reserved names work here too.
        return printIntermediate(getComponentID(leftCompName, 0, 0).intValue(),
            getComponentID(rightCompName, 0, 0).intValue(), direct);
    }

    private Vector
    printIntermediate(
        int leftCompId,
        String rightCompName,
        boolean direct
    )
    throws DKException,
           Exception
    {
        return printIntermediate(leftCompId,
            getComponentID(rightCompName, 0, 0).intValue(), direct);
    }

    private Vector
    printIntermediate(
        String leftCompName,
        int rightId,
        boolean direct
    )
    throws DKException,
           Exception
    {
        return printIntermediate(getComponentID(leftCompName, 0, 0).intValue(),
            rightId, direct);
    }

    private Vector
    printAttrIntermediate(
        int leftCompId,
        int attrId,
        boolean direct,
        boolean attrIsRef
    )
    throws DKException,
           Exception
    {
        // The same printout as printIntermediate but for attrGetIntermediate, with system
        // components named by getSysComponentName.
        String attrName = null;
        if (isSysAttr(attrId)) {
            attrName = getSysAttrName(attrId);
        } else {
            attrName = getAttrName(new Integer(attrId), attrIsRef);
        }
        System.out.println("  Find attr intermediate from "+
                            getComponentName(leftCompId)+
                            " to attr "+attrName+" (child = "+direct+")");
        // Runs without a REFERENCE step.
        Vector intermediate = attrGetIntermediate(leftCompId, attrId, direct, attrIsRef, 0, 0);
        
        System.out.println("  Found "+intermediate.size()+" paths.");
        for (int i = 0; i < intermediate.size(); i++) {
            System.out.print("    path "+i+": ");
            Vector path = (Vector)intermediate.elementAt(i);
            for (int j = 0; j < path.size(); j++) {
                if (j != 0) {
                    System.out.print("-->");
                }
                int component = ((Integer)path.elementAt(j)).intValue();
                if (component > 0) {
                    System.out.print(getComponentName(component));
                } else {
                    System.out.print(getSysComponentName(component));
                }
            }
            System.out.println(".");
        }
        return intermediate;
    }

    private Vector
    printAttrIntermediate(
        int leftCompId,
        int attrId,
        boolean direct,
        Vector path
    )
    throws DKException,
           Exception
    {
        // Prints a path collection the caller has already computed rather than computing one; the
        // attribute is named as a non-reference one.
        String attrName = null;
        if (isSysAttr(attrId)) {
            attrName = getSysAttrName(attrId);
        } else {
            attrName = getAttrName(new Integer(attrId), false);
        }
        System.out.println("  Find attr intermediate from "+
                            getComponentName(leftCompId)+
                            " to attr "+attrName+" (child = "+direct+")");
        for (int i = 0; i < path.size(); i++) {
            System.out.print("    path "+i+": ");
            Vector intermediate = (Vector)path.elementAt(i);
            for (int j = 0; j < intermediate.size(); j++) {
                if (j != 0) {
                    System.out.print("-->");
                }
                int component = ((Integer)intermediate.elementAt(j)).intValue();
                if (component > 0) {
                    System.out.print(getComponentName(component));
                } else {
                    System.out.print(getSysComponentName(component));
                }
            }
            System.out.println(".");
        }
        return path;
    }

    private Vector
    printAttrIntermediate(
        String leftCompName,
        String attrName,
        boolean direct,
        boolean attrIsRef
    )
    throws DKException,
           Exception
    {
        // Both names are resolved before delegating, and attrIsRef is passed to getAttrID as well.
        return printAttrIntermediate(getComponentID(leftCompName, 0, 0).intValue(),
            getAttrID(attrName, attrIsRef, 0, 0).intValue(), direct, attrIsRef);
    }

    private Vector
    printAttrIntermediate(
        int leftCompId,
        String attrName,
        boolean direct,
        boolean attrIsRef
    )
    throws DKException,
           Exception
    {
        return printAttrIntermediate(leftCompId, getAttrID(attrName, attrIsRef, 0, 0).intValue(),
            direct, attrIsRef);
    }

    private Vector
    printAttrIntermediate(
        String leftCompName,
        int attrId,
        boolean direct,
        boolean attrIsRef
    )
    throws DKException,
           Exception
    {
        return printAttrIntermediate(getComponentID(leftCompName, 0, 0).intValue(),
            attrId, direct, attrIsRef);
    }

    public void
    setOptimizationLevel(
        long level
    )
    {
        if (logger.isEnabled_debug())
            logger.debug("PQueryEngineICM.setOptimizationLevel to " + level);
        // Replaces the whole bit set, which every later isOptimizationEnabled call tests against.
        _lQueryOptimizationFlag = level;
    }

    public boolean
    isOptimizationEnabled(
        long flag
    )
    {
        // A flag is on when any of its bits is set in the level. Example: level 5 (binary 101)
        // enables flags 4 and 1 but not flag 2.
        if ((_lQueryOptimizationFlag & flag) == 0) {
            return false;    
        }
        return true;
    }

     // Loads a class by name, reporting a missing class as NoClassDefFoundError.
     static Class
     classForName( String fullyQualifiedClassName)
     {
      Class returnClass;
      try{
         // Class.forName loads and initializes the named class.
         returnClass = Class.forName( fullyQualifiedClassName );
      }
      catch(ClassNotFoundException e){
        // The checked exception becomes an Error, so a static initializer can call this without
        // handling it.
        throw new NoClassDefFoundError(e.getMessage() );
      }
      return  returnClass;
     }

//////////////////////
    public static final class
    MarkerInfo
    {
        /**
         * Copy constructor, used by QueryPart so that each part keeps its own marker. Each String
         * field of the source must be non-null, since new String(null) throws.
         */
        public MarkerInfo(MarkerInfo tmp)
        {
           _tableAlias = new String(tmp._tableAlias);
           _itemIdColumn = new String(tmp._itemIdColumn);
           _itemTypeIdColumn = new String(tmp._itemTypeIdColumn);
           _versionIdColumn = new String(tmp._versionIdColumn);
           _itemTypeId = tmp._itemTypeId;
           _itemTypeViewId = tmp._itemTypeViewId;
           _hasACL = tmp._hasACL;
        }

        /**
         * The item type IDs and the ACL flag keep their default values until setItemTypeInfo runs.
         */
        public MarkerInfo(String alias, String iIdC, String iITC, String vIC)
        {
            _tableAlias = alias;
            _itemIdColumn = iIdC;
           _itemTypeIdColumn = iITC;
            _versionIdColumn = vIC;
        }

        /**
         * Fills the item type fields for the component the marker stands for. STAR, ITEMS,
         * ITEMVERS and REFERENCED_BY give ALLITEMTYPES for both IDs and set the engine's
         * all-item-types flag. A user component takes the IDs from its view and replaces the item
         * type column with a single space.
         */
        void setItemTypeInfo(int compViewId, PQueryEngineICM engine)
        throws DKException,
               Exception
        {
            if (compViewId == PQueryEngineICM.ITEMS || compViewId == PQueryEngineICM.ITEMVERS ||
                compViewId == PQueryEngineICM.STAR || compViewId == PQueryEngineICM.REFERENCED_BY) {
               _itemTypeId = PQueryEngineICM.ALLITEMTYPES;
               _itemTypeViewId = PQueryEngineICM.ALLITEMTYPES;
               engine.setSendAllItemTypes();
            } else {
               int[] info = engine.getItemIdInfo(compViewId);
               _itemTypeId = info[0];
               _itemTypeViewId = info[1];
               _itemTypeIdColumn = " ";
            } 
            // The ACL flag is 1 for ITEMS and ITEMVERS, or for a root user component whose item ID
            // column is exactly ITEMID, and 0 otherwise. Example: a root user component with item
            // ID column T1.ITEMID gets 0.
            if ((compViewId == PQueryEngineICM.ITEMS || compViewId == PQueryEngineICM.ITEMVERS ) ||
                (_itemTypeId != PQueryEngineICM.ALLITEMTYPES && engine.isRootComp(compViewId)  && 
                _itemIdColumn.equals("ITEMID"))) {
                _hasACL = 1;
            } else {
                _hasACL = 0;
            }
        }

        /**
         * Alias and column names of the table the marker refers to, as given by whoever created
         * the marker.
         */
        public String _tableAlias;
        public String _itemIdColumn;
        public String _itemTypeIdColumn;
        public String _versionIdColumn;
        /**
         * ALLITEMTYPES when the marker spans all item types.
         */
        public int _itemTypeId;
        public int _itemTypeViewId;
        /**
         * 1 or 0, as set by setItemTypeInfo.
         */
        public short _hasACL;
    }

    public static final class
    QueryPart
    {
        /**
         * The marker is copied, so changes to the engine's marker list do not reach the part.
         */
        public QueryPart(String query, MarkerInfo info)
        {
            _query = query;
            _marker = new MarkerInfo(info);
        }

        /**
         * The trailing part after the last marker carries no marker.
         */
        public QueryPart(String query)
        {
            _query = query;
            _marker = null;
        }

        /**
         * SQL text of this part, with each escaped MARK pair collapsed to one MARK.
         */
        public String _query;
        public MarkerInfo _marker;
    }

}
