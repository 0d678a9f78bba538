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
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKQueryException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Vector;

import java_cup.runtime.Symbol;

/**
 Top level class for the Query engine, used to start 
 the processing of the QL query.
 */
public final class PQueryEngineICM
{
  // attributes
  private PQueryOptionsICM _options = null;     // query Options

  private DKDatastoreICM _ds = null;		  // handle to the datastore
  private DKDatastoreDefICM _dsDef = null;		  // handle to the datastore definition object
  private String _qlString = null;		  // query string, in QL
  private XqpeScanner _scanner = null;	          // stream reader
  private XqpeParser _parser = null;	          // Query "grammar parser"
  private Symbol _parseTree = null;		  // parse tree
  private SqlStatement _sqlTree = null;	          // SQL expression tree
  private String _sqlString = null;		  // SQL string
  private String _rawSqlString = null;		  // raw SQL string
  private String _orderByString = null;	          // order by string
  private QueryPart[] _queryParts = null;         // rollup query parts

  private boolean _sendAllItemTypeInfo = false; // flag to identify if we should send all item type information
		
  /**
   * Bit set tested by isOptimizationEnabled. The default -3 has every bit set except bit 1 (value
   * 2).
   */
  private int _lQueryOptimizationFlag = -3; 

  private CMDatetimeMap _datetimeMap = null;	
  private DBType _dbType = null;
	
  private PFilterAnalyzerICM _filterAnalyzer = null;
	
  static final boolean ROOT_ONLY = true;
  static final boolean NOT_ROOT_ONLY = false;
	
  /**
   * Marks a missing component, attribute or parts view. isSysComp and isSysAttr treat only values
   * below it as system ids, so -1 and 0 count as user ids.
   */
  static final int NONEXISTENT = -1;

  // System-defined component constants (negative values are reserved)
  static final int COMP_ID = -102;
  static final int PARENT_COMP_ID = -103;
  static final int ITEM_ID = -104;
  static final int SOURCE_ITEM_ID = -105;
  /**
   * The *_ITEM_REF constants share their values with the matching *_ITEM_ID constants. A switch
   * can therefore list only one of each pair, and getSysAttrName gives both the same column name.
   */
  static final int SOURCE_ITEM_REF = -105; // same as source item id...should only be used in attr name vs. id methods
  static final int TARGET_ITEM_ID = -106;
  static final int TARGET_ITEM_REF = -106; // same as target item id...should only be used in attr name vs. id methods
  static final int LINK_ITEM_ID = -107;
  static final int LINK_ITEM_REF = -107; // same as link item id...should only be used in attr name vs. id methods
  static final int VERSION_ID = -108;
  /**
   * LINKTYPE (-109) names the link table column used in keyword joins. LINK_TYPE (-110) is what
   * the name "LINKTYPE" resolves to, and it maps to the KEYWORDNAME column.
   */
  static final int LINKTYPE = -109;
  static final int LINK_TYPE = -110;
  static final int KEYWORDCODE = -111;
  static final int KEYWORDCLASS = -112;
  static final int LANGUAGECODE = -113;
	
  // attribute id's for document table
  static final int COMPONENT_TYPE_ID = -114;
  static final int ITEM_TYPE_ID = -115;
	
  static final int CHECKEDOUT_USER = -116;
  static final int CHECKEDOUT_TS = -117;
	
  // component Id's for document component type views
  static final int DATASTORE_COMPONENT_ID = 2;
  /**
   * These ids are positive, so isSysAttr does not treat them as system attributes; isPIDAttr
   * recognizes them explicitly.
   */
  static final int DATASTORE_ITEM_ID = 3;
  static final int DATASTORE_VERSION_ID = 4;
	
  /**
   * System component ids lie below NONEXISTENT, which is how isSysComp recognizes them.
   * createTableName, getComponentName and getSysComponentName each handle only part of this set.
   */
  static final int OUTBOUND_LINK = -202;
  static final int INBOUND_LINK = -203;
  static final int CHECKEDOUT = -204;
	
  static final int STAR = -208;
  static final int DOTDOT = -209;
	
  static final int ITEMVERS = -210;
  static final int ITEMS = -211;
  static final int NLS_KEYWORDS = -213;
  /**
   * Stands for every active item type. getResultItemTypes expands it into the full id list.
   */
  public static final int ALLITEMTYPES = -214;
  static final int REFERENCED_BY = -215;
  static final int ICM_PARTS = -216;
	
  /**
   * Used for predicates that can never match. createTableName maps it to getFictitiousTableName().
   */
  static final int FICTITIOUS = -299;
	
  // keywords class for linktypes (so we can differentiate from other keywords)
  static final int LINKTYPE_KEYWORDCLASS = 4;
	
  // default nls code for keywords
  static final String ENGLISH_CODE = "ENU";

  // Reference attribute id constants
  static final int SOURCE_COMP_ID = -51;
  static final int SOURCE_VERSION_ID = -52;
  static final int SOURCE_COMP_TYPE_ID = -53;
  static final int SOURCE_ITEM_TYPE_ID = -54;
  static final int TARGET_COMP_ID = -55;
  static final int TARGET_VERSION_ID = -56;
  static final int TARGET_COMP_TYPE_ID = -57;
  static final int TARGET_ITEM_TYPE_ID = -58;
	  
  static final int R_TARGET_ITEM_ID = -61;
  static final int R_TARGET_COMP_ID = -62;
  static final int R_TARGET_VERSION_ID = -63;
  static final int R_TARGET_COMP_TYPE_ID = -64;
  static final int R_TARGET_ITEM_TYPE_ID = -65;
  static final int R_RI_ID = -66;
	
  /**
   * Falls inside the system-attribute range (below -1). isReferenceAttr rejects it by value before
   * scanning the attribute groups.
   */
  static final int REFERENCER = -72;

  static final int COMP_NAME_ALIAS_LEN_LIMIT = 18;
	
  static final int SYS_REFERENCE_ATTRS_ID = 10;
  static final String SYS_REFERENCE_ATTRS_NAME = "SYSREFERENCEATTRS";
	
  // Component reference context status constants
  static final int NO_REFERENCE_STATUS = 0;
  static final int BEFORE_REFERENCE_STATUS = 1;
  static final int AFTER_REFERENCE_STATUS = 2;
  static final int AFTER_BACKWARD_REFERENCE_STATUS = 3;
	
  /**
   * Delimits marker numbers in the raw SQL as MARK, index, MARK. A doubled MARK is an escaped
   * form-feed, which parseRawQuery reduces to a single one.
   */
  static final char MARK = '\f'; // form-feed character
	
  // Reference Traversal Mode constants
  static final int SCOPE_ROOT = -301;
  /**
   * Passed to the filter analyzer in place of a view id, so these values must not collide with
   * component view ids.
   */
  static final int SCOPE_BACKWARD_REF_TRAVERSAL = -302;
	
  /**
   * Pseudo ids appended after the filtered views when a wildcard target needs filtering, giving
   * one extra path alongside the filtered ones.
   */
  static final int STAR_WITHOUT_FILTERED_VIEWS = -303;
  static final int STAR_BACKWARD_REF_TRAVERSAL_WITHOUT_FILTERED_VIEWS = -304;
	
  // Intermediate retrieval options with regard to filtered views
  static final int INCLUDE_FILTERED_THIS_YES = -1;
  /**
   * -1 to -3 test the view itself; -4 to -6 test the root of its item type view.
   * INCLUDE_FILTERED_THIS_YES equals NONEXISTENT, so these values belong only in
   * includeFilteredViews parameters.
   */
  static final int INCLUDE_FILTERED_THIS_ONLY = -2; 
  static final int INCLUDE_FILTERED_THIS_NO = -3; 
    
  static final int INCLUDE_FILTERED_ROOT_OF_THIS_YES = -4;
  static final int INCLUDE_FILTERED_ROOT_OF_THIS_ONLY = -5; 
  static final int INCLUDE_FILTERED_ROOT_OF_THIS_NO = -6; 
    
  // counter for alias generation
  private int currentAlias;
  /**
   * Holds MarkerInfo objects in registration order. Each one's index is the number written between
   * MARKs in the raw SQL.
   */
  private Vector _markers;
	
  // datastore logging instance
  private dkLog logger = new PLogAccessorICM(
    _ds,PQueryEngineICM.class.getName()).getLogger();

  /**
   * Constructor for the query engine
   *
   * @param ds Datastore accessing data for this query.
   */
  public PQueryEngineICM(DKDatastoreICM ds) throws DKException, Exception 
  {		
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(
        " + PQueryEngineICM.PQueryEngineICM(DKDatastoreICM='" + ds + "')" );
			
    // _ds is assigned only now. The logger field was initialized before the constructor body ran
    // and so received a null _ds.
    _ds = ds;
    _dsDef = (DKDatastoreDefICM)ds.datastoreDef();
    _dbType = DBType.getType(_ds.getDBType());

    // Filter analyzer requires PFilterQueryEngineICM and FilterAnalyzerICM be set up
    PFilterQueryEngineICM filterQueryEngine = new PFilterQueryEngineICM(this, _dsDef);
    // Both helpers receive this engine while it is still under construction. _filterAnalyzer stays
    // null until this assignment completes, and _dsDef must already be set because
    // PFilterQueryEngineICM takes it.
    _filterAnalyzer = new PFilterAnalyzerICM(this, filterQueryEngine);
		
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit( 
        " - PQueryEngineICM.PQueryEngineICM(DKDatastoreICM='" + ds + "')"
        + " _ds: " + _ds );
  }  // pqe

  /**
   * Generates the SQL string and returns it.
   *
   * @param ql Query string
   * @return String of SQL. 
   */

  public String process(String ql)
    throws DKQueryException, Exception
  {	  
    if (logger.isEnabled_trace())
    {
      logger.trace( " + PQueryEngineICM.process(queryString)" );
				
      logger.trace( "parm queryString: <<" + ql + ">>" );
    }  // if

    _qlString = ql;
    // Clearing _rawSqlString forces a rebuild even when ql equals the previous string. _sqlString
    // keeps its old value until the rebuild replaces it.
    _rawSqlString = null;
	
    sqlString();
	
    logger.trace( " - PQueryEngineICM.process(queryString)" );
		  
    return _sqlString;
  }  // process -ql String	

  /**
   * Generates the SQL string and returns it (using current QL string).
   *
   * @return String of SQL. 
   */
  public String process()
    throws DKQueryException, Exception
  {
    logger.trace( " + PQueryEngineICM.process()" );

    // Reuses the cached SQL unless setQueryString or process(String) has cleared it.
    sqlString();
		
    logger.trace( " - PQueryEngineICM.process()" );
		
    return _sqlString;
  }  // process -void-

  /**
   * Tell the query engine to send all information possible about all item types
   */
	
  public void setSendAllItemTypes() 
  {
    // This flag is never reset, so once set it stays set for later queries on the same engine.
    _sendAllItemTypeInfo = true;
  }

  /**
   * Determine if all item type information should be provided
   */
	
  public boolean getSendAllItemTypes() 
  {
    return _sendAllItemTypeInfo;
  }

  /**
   * Return the query string
   * @return queryString
   */
	
  public String getQueryString() 
  {
    return _qlString;
  }
	
  public QueryPart[] getQueryParts() 
  {
    return _queryParts;
  }
	
  /** Set the query string 
   * @param ql query string
   */
	
  public void setQueryString(String ql) 
  {
    if (logger.isEnabled_trace())
    {
      logger.trace( " + PQueryEngineICM.setQueryString(queryString)" );
				
      logger.trace( "parm queryString: <<" + ql + ">>" );
    }  // if
		
    _qlString = ql;
    // Both caches are cleared so that the next sqlString() rebuilds the SQL from the new query
    // string.
    _sqlString = null;
    _rawSqlString = null;
	
    logger.trace( " - PQueryEngineICM.setQueryString(queryString)" );
  }

  /**
   * Converts the QL string to a SQL string.
   *
   * <p>
   * The SQL is generated only if it has not been generated yet for the
   * current query string; otherwise the previously generated SQL is returned.
   *
   * @return String of SQL. 
   */
  public String sqlString()
    throws DKQueryException, Exception 
  {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit( " + PQueryEngineICM.sqlString()"
        + " _ds: " + _ds );

    if (logger.isEnabled_info())
    {
      StringBuffer outMsg = new StringBuffer( 100 );

      outMsg.append( "    Query string: " ).append( _qlString );

      logger.trace( outMsg.toString() );
    }  // if

    // _rawSqlString doubles as the cache flag. When it is non-null, the SQL already built is
    // returned without parsing again.
    if ( _rawSqlString == null )
    {
      try
      {
        // Alias numbers and the marker list belong to one generation only, so each query starts
        // again from alias 1 and an empty marker list.
        currentAlias = 0;
				
        // Since we're just starting the query, update log settings
        QLog.updateLogLevels( );

        // initialize markers
        _markers = new Vector();
		
        // create the stream reader for the QL, the scanner, the "grammar"
        // parser, and get a parse tree
        _scanner = new XqpeScanner( new StringReader( _qlString ) );
        _parser = new XqpeParser( _scanner, this );	
        _parseTree = _parser.parse();
				
        // get the SQL tree
        _sqlTree = ((ExpressionWithOptionalSortBy)_parseTree.value).getSql( null,this );
				
        // The parse result must produce component rows. Otherwise 5001 is reported with the parse
        // tree's left and right positions.
        if ( ! _sqlTree.componentResult( this ) )
        {	
          PQExceptionHelperICM exMsg = new PQExceptionHelperICM(
            5001,_parseTree.left,_parseTree.right );
        }  // if
			  
        // Optimization runs before the tree is turned into text, so both the SQL and the ORDER BY
        // string come from the optimized tree.
        SQLOptimizer o = new SQLOptimizer( );
        _sqlTree = o.runOptimizations( _sqlTree,this );
				
        // get string from SQL tree
        _rawSqlString = _sqlTree.toString( this );
		
        // get order by string from SQL tree
        _orderByString = _sqlTree.orderByString( this );			  
      }  // try
      catch ( DKQueryException qEx )
      {
        // Only DKQueryException gets the QL text attached; other exceptions pass through
        // unchanged. A failure before the SQL text is built leaves _rawSqlString null, so the next
        // call starts over.
        qEx.setQueryString( getQueryString() );
	
        throw qEx;
      }  // catch
			
      int sqlStrLen = 0;

      // toString may return null. Both null and whitespace-only SQL are treated as empty below.
      if ( _rawSqlString != null )
      {
        _rawSqlString = _rawSqlString.trim();
	
        sqlStrLen = _rawSqlString.length();
      }  // if

      if ( logger.isEnabled_trace() )
      {
        logger.trace( 
          "PQUERYENGINEICM: Length of Sql String: " + sqlStrLen );
      }  // if

      // If we got an empty query string, use a query that returns no rows
      if ( sqlStrLen == 0 )
      {
        // WHERE 1 = 2 is never true, so this statement returns no rows. It still has the five
        // result columns ITEMID, COMPONENTID, VERSIONID, COMPONENTTYPEID and ITEMTYPEID.
        _rawSqlString =
          "SELECT DISTINCT '' AS ITEMID, '' AS COMPONENTID, 0 AS VERSIONID, 0 AS COMPONENTTYPEID, 0 AS ITEMTYPEID " +
          "FROM " + getFictitiousTableName() +
          " WHERE 1 = 2";
      }  // if

      // Parse the raw query to create multiple parts (if markers
      // are found)
      parseRawQuery();
    }  // if -sqlString-!-null-

    if ( logger.isEnabled_trace() )
    {
      String newline = System.getProperty( "line.separator" );
      StringBuffer outMsg = new StringBuffer( 100 );

      outMsg.append( newline );
      outMsg.append( "      SQL string: " ).append( _sqlString );
      outMsg.append( newline );
      outMsg.append( "  OrderBy string: " ).append( _orderByString );  

      logger.trace( outMsg.toString() );
    }  // if
		
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit( " - PQueryEngineICM.sqlString()"
        + " return('" + _sqlString + "')"
        + " _ds:" + _ds );
		
    return _sqlString;
  }// method sqlString()
	
  /**
   * List the active item type views.
   *
   * @return A collection of DKComponentTypeDef objects.
   */
  private dkCollection listActiveItemTypeViews()
    throws DKException, Exception
  {
    return _dsDef.listActiveItemTypeViews( 2 );
  } 

  /**
   * List the active component type views.
   *
   * @return A collection of DKComponentTypeDef objects.
   */
  private dkCollection listActiveCompTypeViews()
    throws DKException, Exception
  {
    return _dsDef.listActiveComponentTypeViews( 112 );
  } 

  /**
   * Retrieve an iterator over the component type view's children.
   *
   * @param compTypeView Parent.
   * @return iterator Iterator over children of a user-defined component type view.
   */
  private dkIterator listChildren(
    DKComponentTypeViewDefICM compTypeView )
    throws DKException, Exception 
  {
  	
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.listChildren(compTypeView)" );
      logger.trace( "parm compTypeView: " + compTypeView );
	
      if ( compTypeView != null )
      {
	logger.trace( "compTypeId: " + compTypeView.getComponentTypeId() );
	logger.trace( "compViewId: " + compTypeView.getComponentViewId() );
      }  // if
    }  // if
	
    dkCollection children = compTypeView.listSubEntities( 112 );
				
    // return the children
    dkIterator iterator = children.createIterator();
	
    logger.trace( " - PQueryEngineICM.listChildren(compTypeView)" );
		
    return iterator;
  }

  /**
   * Return the order by string of the generated SQL.
   */
	
  public String getOrderByString()
  {
    return _orderByString;
  }

  public Vector getResultItemTypes( ) throws DKException, Exception
  {
    // Requires a prior sqlString() call, since _sqlTree is null before it. ALLITEMTYPES is
    // expanded only when it is the sole entry; otherwise the tree's own vector is returned
    // unchanged.
    Vector itemTypeIDs = _sqlTree.getResultItemTypes( this );
		
    Vector targetIDs = itemTypeIDs;
		
    // If all item types match, return the IDs of all active item types
    if ( itemTypeIDs.size() == 1 && itemTypeIDs.indexOf( new Integer(
      ALLITEMTYPES ) ) != -1 )
    {
	
      targetIDs = new Vector();
			
      dkIterator iterator = listActiveItemTypeViews().createIterator();
							
      while ( iterator.more() ) 
      {
	DKComponentTypeDefICM itemTypeView = (DKComponentTypeDefICM)iterator.next();
	int id = itemTypeView.getItemTypeId();
	
	targetIDs.add( new Integer( id ) );
      }
    }  // if
		
    return targetIDs;
  }
	
  void printParseTree()
  {
    printTree( _parseTree.value, "value","" );
  }

  void printSqlTree( )
  {
    printTree( _sqlTree,"---","" );
  }


  // Print using java reflection.
  void printTree(Object o, String fieldName, String indent )
  {
    try 
    {
      Class clazz  =  o.getClass();
      System.out.print( indent + clazz.getName() +":" +fieldName);
		
			
      // Only classes in this package are expanded field by field, with fields listed last-declared
      // first. Field.get throws for fields this class may not access; the catch below prints the
      // exception and that subtree ends.
      if ( clazz.getPackage().getName().equals( "com.ibm.mm.sdk.internal.ql" ) ) 
      {
	System.out.println();
	Field[] fields = clazz.getDeclaredFields();
	for (int i = fields.length-1; i >= 0;i--) 
	{
	  if ( fields[i].get( o ) != null ) 
	  {
	    printTree( fields[i].get( o ),fields[i].getName(),indent+"    ");
	  }
	  else 
	  {
	    System.out.println(indent+ "    "+fields[i].getType().getName()+":"+fields[i].getName()+": " + fields[i].get( o ) );
	  }
	}
      }
      else if ( clazz.getName().equals( "java.util.Vector" ) ) 
      {
	System.out.print(":[");
	Iterator e = ((Vector)o).iterator();
	while  ( e.hasNext() ) 
	{
	  System.out.print( e.next()+", ");
	}
	System.out.println("]");
      }
      else 
      {
	System.out.println( ": " + o );
      }
    }
    catch ( Exception e )
    {
      e.printStackTrace();	
    }  // catch
  }  // printTree

  public PQueryOptionsICM getOptions() {
    return _options;
  }
	
  public void setOptions( PQueryOptionsICM options ) {
    _options = options;
  }
	
  ////////////////////////////////////////////////////////////
  // START methods for accessing our component cache 
  ////////////////////////////////////////////////////////////
	
  /**
   * Return the componentID given a valid component name.
   *
   * @param name Component name.
   * @return compId.
   */
	
  int getCompIdByName( String name, int nLeft, int nRight )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getCompIdByName(compName,left,right)" );
			
      logger.trace( "parm name: <<" + name + ">>" );
      logger.trace( "parm left: " + nLeft );
      logger.trace( "parm right: " + nRight );
    }  // if

    int compId = NONEXISTENT;
	
    DKComponentTypeViewDefICM compViewDef = null;
		
    compViewDef = (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView( name );
			
    if ( compViewDef != null )
    {
      compId = compViewDef.getComponentViewId();
    }  // if
    else
    {
      DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
      inserts.insert( name );
			
      // Raise exception; abort the query
      PQExceptionHelperICM exMsg = 
        new PQExceptionHelperICM( 7087,inserts,nLeft,nRight );
    }  // else
		
    if ( logger.isEnabled_debug() )
      logger.debug( "got compId: " + compId );

    logger.trace( " - PQueryEngineICM.getCompIdByName(compName,left,right)" ); 
	
    return compId;
  }  // getCompIdByName

  /**
   * Return componentName given a valid componentID.
   *
   * @param compID Component type view id.
   * @return Component name.
   */
	
  String getCompNameById( int compID )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getCompNameById(compID)" );
      logger.trace( "parm compID: " + compID );
    }  // if

    String compName = null;

    DKComponentTypeViewDefICM compView = null;

    compView = (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView( compID );

    if ( compView != null ) 
    {
      compName = compView.getName();
    }  // if

    if ( logger.isEnabled_debug() )
      logger.debug( "comp name: <<" + compName + ">>" );	

    logger.trace( " - PQueryEngineICM.getCompNameById(compID)" );
	
    return compName;
  }  // getCompNameById

  /**
   * Get the component ID by name.
   *
   * @param name Component name.
   * @return Comp Id.
   */

  Integer getComponentID( String name, int nLeft, int nRight )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getComponentID(compName=" + 
        "'" + name + "'," +
        "left=" +"'" + nLeft + "'," +
        "right=" + "'" + nRight + "'" +
        ") _ds: " + _ds );
			
      logger.trace( "parm name: <<" + name + ">>" );
      logger.trace( "parm left: " + nLeft );
      logger.trace( "parm right: " + nRight );

    }  // if
	
    // System names are tested first and are case-sensitive, so a user view with one of these names
    // cannot be found through this method. Unknown names go to getCompIdByName, which reports
    // 7087.
    Integer compID = null;
	
    // check to see if it is one of our system defined components
    if ( name.equals( "INBOUNDLINK" ) )
    {
      compID = new Integer( INBOUND_LINK );
    }  // if
    else if ( name.equals( "OUTBOUNDLINK" ) )
    {
      compID = new Integer( OUTBOUND_LINK );
    }  // else if
    else if ( name.equals( "*" ) )
    {
      compID = new Integer( STAR );
    }  // else if
    else if ( name.equals( ".." ) )
    {
      compID = new Integer( DOTDOT );
    }  // else if
    else if ( name.equals( "REFERENCEDBY" ) )
    {
      compID = new Integer( REFERENCED_BY );
    }  // else if
    else if ( name.equals( "ICMPARTS" ) )
    {
      compID = new Integer( ICM_PARTS );
    }  // else if
    else if ( name.equals( "ICMCHECKEDOUT" ) )
    {
      compID = new Integer( CHECKEDOUT );
    }  // else if
    else
    {
      compID = new Integer( getCompIdByName( name, nLeft, nRight ) );
    }  // else
	
    if ( logger.isEnabled_trace() )
    {
      String newline = System.getProperty( "line.separator" );
      StringBuffer outMsg = new StringBuffer( 100 );
	  
      outMsg.append( newline );
      outMsg.append( "    CompName: " ).append( name );
      outMsg.append( "  ID: " ).append(  compID );
	  
      logger.trace( outMsg.toString( ) );
    }  // if
	    

    logger.trace( " - PQueryEngineICM.getComponentID()" 
      + " return('" + compID + "')"
      + " _ds: " + _ds );

    return compID;

  }  // getComponentID

  /**
   * Return the component name given a valid component id.
   *
   * @param compID comp ID.
   * @return Comp Name.
   */
	
  String getComponentName( Integer compID ) throws DKQueryException, Exception {
    return getComponentName( compID.intValue() );
  }  // getComponentName


  /** getComponentName */
	
  String getComponentName( int compId )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getComponentName(compId=" +  
        "'" + compId + "') _ds: " + _ds );
			
      logger.trace( "parm compID: " + compId );
    }  // if

    String compName = null;
	
    // Negative ids name system tables. STAR, DOTDOT, ICM_PARTS and other unlisted system ids
    // report 7088. Zero takes the user lookup.
    if ( compId < 0 ) 
    {
      // System component
      if ( compId == FICTITIOUS )
      {
	compName = "Fictitious";
      }  // if
      else if ( compId == ITEMVERS )
      {
	compName = "ItemVersions";
      }  // else if
      else if ( compId == ITEMS )
      {
	compName = "Items";
      }  // else if
      else if ( compId == OUTBOUND_LINK || compId == INBOUND_LINK )
      {
	compName = "Links";
      }  // else if
      else if ( compId == NLS_KEYWORDS )
      {
	compName = "NLSKeywords";
      }  // else if
      else if ( compId == REFERENCED_BY )
      {
	compName = "References";
      }  // else if
      else if ( compId == CHECKEDOUT )
      {
	compName = "Checkedout";
      }  // else if
      else
      {
	DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
	inserts.insert( Integer.toString( compId ) );
					
	// Throw exception here; abort the query
	PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7088, 7, inserts );
      }  // else
    }  // if
    else
    {
      // User-defined component type view
      try {
        // Any exception from the user lookup becomes 7088. A view that is simply missing returns
        // null without an error.
        compName = getCompNameById( compId );
      }
      catch ( Exception e ) {
	DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
	inserts.insert( Integer.toString( compId ) );
					
	// Throw exception here; abort the query
	PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7088, 7, inserts );
      }  // catch
    }  // else
	
    if ( logger.isEnabled_trace() )
    {
      String newline = System.getProperty( "line.separator" );
      StringBuffer outMsg = new StringBuffer( 100 );
	  
      outMsg.append( newline );
      outMsg.append( "    Comp ID: " ).append( compId );
      outMsg.append( "  Name: " ).append( compName );
	  
      logger.trace( outMsg.toString() );
    }  // if
	  
    logger.trace( " - PQueryEngineICM.getComponentName(compId=" +
      "'" + compId + "')" 
      + " return('" + compName + "')"
      + " _ds: " + _ds );
		
    return compName;
  }  // getComponentName

  /**
   * Return the system component name given a system component id.
   *
   * @param compID.
   * @return Comp Name.
   */
	
  String getSysComponentName( int compID )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getSysComponentName(compID)" );
			
      logger.trace( "parm compID: " + compID );
    }  // if
	
    String name = null;
	
    switch ( compID )
    {
      case OUTBOUND_LINK:
			
	name = "OUTBOUNDLINK";
	break;
			
      case INBOUND_LINK:
			
	name = "INBOUNDLINK";
	break;
			
      case CHECKEDOUT:
			
	name = "ICMCHECKEDOUT";
	break;
			
      case ITEMVERS:
			
	name = "ITEMVERSIONS";
	break;
			
      case ITEMS:
			
	name = "ITEMS";
	break;
			
      case STAR:
	name =  "*";
	break;
			
      case DOTDOT:
	name =  "..";
	break;
			
      case REFERENCED_BY:
	name =  "REFERENCEDBY";
	break;
			
      case ICM_PARTS:
	name =  "ICMPARTS";
	break;
			
      // Unlisted ids, including NLS_KEYWORDS and FICTITIOUS, return null.
      default:
	break;
    }  // switch

    if (logger.isEnabled_debug())
      logger.debug("name: <<" + name + ">>");
	
    logger.trace(" - PQueryEngineICM.getSysComponentName(compID)");
	
    return name;
  }  // getSysComponentName

  /**
   * Get the Attribute ID
   *
   * @param name Name of the Attribute.
   * @return Attr ID.
   */
	
  Integer getAttrID( String name, boolean refAttr, int left, int right )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getAttrID(attrName=" + 
        "'" + name + "'," + 
        "isRefAttr=" + "'" + refAttr + "'," +
        "left=" + "'" + left + "'," +
        right + ") _ds: " + _ds );
			
      logger.trace( "parm attrName: <<" + name + ">>" );
      logger.trace( "parm isReferenceAttr?: " + refAttr );
      logger.trace( "parm left: " + left );
      logger.trace( "parm right: " + right );
    }  // if
	
    // -1 doubles as "not found": any path that leaves it, including a -1 from getAttrIdByName,
    // reports 7089.
    int attrID = -1;

    if ( refAttr )
    {
      attrID = getDereferenceAttrID( name ).intValue();
    }  // if
    else
    {
      // The name LINKTYPE maps to LINK_TYPE (-110), not to the constant LINKTYPE (-109).
      if ( name.equals( "LINKTYPE" ) )
      {
        attrID = LINK_TYPE;
      }  // if
      else if ( name.equals( "SOURCEITEMREF" ) )
      {
        attrID = SOURCE_ITEM_REF;
      }  // else if
      else if ( name.equals( "TARGETITEMREF" ) )
      {
        attrID = TARGET_ITEM_REF;
      }  // else if
      else if ( name.equals( "LINKITEMREF" ) )
      {
        attrID = LINK_ITEM_REF;
      }  // else if
      else if ( name.equals( "REFERENCER" ) )
      {
        attrID = REFERENCER;
      }  // else if
      else if ( name.equals( "ICMCHKOUTUSER" ) )
      {
        attrID = CHECKEDOUT_USER;
      }  // else if
      else if ( name.equals( "ICMCHKOUTTS" ) )
      {
        attrID = CHECKEDOUT_TS;
      }  // else if
      else
      {
        attrID = _dsDef.getAttrIdByName( name );
      }  // else
    }  // else
	
    if ( attrID == -1 )
    {
      //Throw exception here; abort the query
      DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
      inserts.insert( name );
			
      PQExceptionHelperICM exMsg = 
        new PQExceptionHelperICM( 7089,inserts,left,right );
    }  // if
  	  
	
    if (logger.isEnabled_debug())
      logger.debug("attrID: " + attrID);
	
    logger.trace( " - PQueryEngineICM.getAttrID(attrName,isReferenceAttr,left,right)"
      + " return('" + attrID + "')" 
      + "  _ds: " + _ds );	
		
    return new Integer( attrID );
  }  // getAttrID
	
  /**
   * Get the ID of a dereference attribute (link reference, REFERENCER or
   * reference attribute group).
   *
   * @param name Name of the Attribute.
   * @return Attr ID.
   */
	
  Integer getDereferenceAttrID( String name )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getDereferenceAttrID(attrName)" );
			
      logger.trace( "parm attrName: <<" + name + ">>" );
    }  // if
	
    int attrID = -1;
		
    // A name must first pass isDereferenceAttr, or 5014 is reported. A group name that then still
    // yields -1 reports 7090.
    if ( isDereferenceAttr( name )  )
    {
      // It's a dereference attr
      if ( name.equals( "SOURCEITEMREF" ) )
      {
        attrID = SOURCE_ITEM_REF;
      }  // if
      else if ( name.equals( "TARGETITEMREF" ) )
      {
        attrID = TARGET_ITEM_REF;
      }  // else if
      else if ( name.equals( "LINKITEMREF" ) )
      {
        attrID = LINK_ITEM_REF;
      }  // else if
      else if ( name.equals( "REFERENCER" ) )
      {
        attrID = REFERENCER;
      }  // else if
      else
      {
        attrID = _dsDef.getAttrGroupIdByName( name );
      }  // else
    }  // if
    else
    {
      DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
      inserts.insert( name );
			
      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5014,inserts );
    }  // else
	
	  
    if (attrID == -1)
    {
      //Throw exception here; abort the query
      DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
      inserts.insert( name );
			
      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7090,inserts );
    }  // if

    logger.trace( " - PQueryEngineICM.getDereferenceAttrID(attrName)" );
	
    return new Integer( attrID );
  }  // getDereferenceAttrID
	
  /**
   * Get the attribute name, given a valid attribute ID.
   *
   * @param id ID of the Attribute.
   * @return Name as a string.
   */
	
  String getAttrName( Integer id, boolean isRefAttr )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getAttrName(attrId=" +
        "'" + id + "'," + 
        "isRefAttr=" + "'" + isRefAttr + "') _ds: " + _ds );
			
      logger.trace( "parm attrID: " + id );
      logger.trace( "parm isReferenceAttr?: " + isRefAttr );
    }  // if

    String ret = null;

    if ( isRefAttr )
    {
      // With isRefAttr, the id must belong to a reference attribute group, or 7091 is reported.
      if ( isReferenceAttr( id.intValue() ) ) 
      {
        ret = _dsDef.getAttrGroupNameById( id );
      }
      else
      {
        DKLogMessageInserts inserts = new DKLogMessageInserts(  );
								
	inserts.insert( id.toString() );
									
	// Throw exception here; abort the query
	PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7091, inserts );
      }  // else
    }  // if
    else
    {
      ret = _dsDef.getAttrNameByID( id );
    }  // else

    if (logger.isEnabled_debug())
      logger.debug("attrName: " + ret);
	
    logger.trace( " - PQueryEngineICM.getAttrName(attrID,isReferenceAttr)"
      + " return('" + ret + "')" 
      + " _ds: " + _ds );
		
    return ret;
  }  // getAttrName
	
  /**
   * Get the linktype ID
   *
   * @param linkType Name of the linkType.
   * @return link type ID.
   */
	
  Integer getLinkTypeID( String linkType )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getLinkTypeID(linkTypeName=" +
        "'" + linkType + "')" );
			
      logger.trace( "parm linkTypeName: <<" + linkType + ">>" );
    }  // if

    int linkTypeID = _dsDef.retrieveLinkType( linkType ).getCode();
    
    if (logger.isEnabled_debug())
      logger.debug("linkTypeID: " + linkTypeID);

    logger.trace( " - PQueryEngineICM.getLinkTypeID(linkTypeName="
      + "'" + linkType + "')" 
      + " return('" + linkTypeID + "')" );
	
    return new Integer( linkTypeID );
  }  // getLinkTypeID
	
  /**
   * Get the item type ID given a valid component id
   * of a user-defined component type view.
   *
   * @param compID Component ID.
   * @return Item Type ID.
   */
	
  Integer getItemTypeID( int compID )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getItemTypeID(compId='" + compID + "')"
        + " _ds: " + _ds );
			
      logger.trace( "parm compID: " + compID );
    }  // if

    Integer itemTypeID = null;
	
    // Handle positive component type view IDs (i.e. Non system type components).
    if ( ! isSysComp( compID ))
    {
      // Ids that are not system ids, 0 and -1 included, are looked up as views.
      DKComponentTypeDefICM ctv =
        (DKComponentTypeDefICM)_dsDef.retrieveComponentTypeView( compID );
		
      itemTypeID = new Integer( ctv.getItemTypeId() );
    }  // if
    // Handle negative component type view IDs (i.e. system type components only).
    else if ( compID == ITEMVERS || compID == ITEMS || 
      compID == STAR)  
    {
      // Only ITEMVERS, ITEMS and STAR span all item types. Other system ids report 7088.
      itemTypeID = new Integer( ALLITEMTYPES );
    }  // else if
    else
    {
      DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
      inserts.insert( Integer.toString( compID ) );
					
      // Throw exception here; abort the query
      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7088, 7, inserts );
    }  // else

    if (logger.isEnabled_debug())
      logger.debug("itemTypeID: " + itemTypeID);

    logger.trace( " - PQueryEngineICM.getItemTypeID(compId='" + compID + "')"
      + " return('" + itemTypeID + "')"
      + " _ds: " + _ds );
		
    return itemTypeID;
  }  // getItemTypeID
	
  /**
   * Get the join columns between two components.
   * The 'isRight' boolean selects whether the returned columns are those of
   * the right component or of the left component.
   *
   * @param leftCompID Left Component ID.
   * @param rightCompID Right Component ID.
   * @param isRight boolean.
   * @param leftAttrID Left Attr ID.
   * @param leftRefStatus left Reference Status.
   * @param forceJoinToTable boolean.  If TRUE, the join is always done on
   *                         item ID and version ID.
   * @return Vector of join columns.
   */
	
  Vector getSysAttrID( int leftCompID, int rightCompID, boolean isRight, 
		     int leftAttrID, int leftRefStatus, boolean forceJoinToTable )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit( 
        " + PQueryEngineICM.getSysAttrID(leftCompId=" +
        "'" + leftCompID + "'," +
        "rightCompId=" + "'" + rightCompID + "'," +
        "isRight=" + "'" + isRight + "'," +
        "leftAttrId=" + "'" + leftAttrID + "'," +
        "leftRefStatus=" + "'" + leftRefStatus + "'," +
        "forceJoinToTable=" + "'" + forceJoinToTable + "'" +
        ") _ds: " + _ds );
			
    if (logger.isEnabled_trace())
    {
      String newline = System.getProperty( "line.separator" );
      StringBuffer outMsg = new StringBuffer( 100 );
		
      outMsg.append( "    Get Join columns..." );
      outMsg.append( newline );
      outMsg.append( "    left comp: " ).append( getPrintableCompName( leftCompID ) );
      outMsg.append( " (" ).append( leftCompID );
      outMsg.append( ") right comp: " ).append( getPrintableCompName( rightCompID ) );
      outMsg.append( " (" ).append( rightCompID );
      outMsg.append( ") isRight: " ).append( isRight );
      outMsg.append( " left attr id: " ).append( leftAttrID );
      outMsg.append( " left refStatus: " ).append( leftRefStatus );
      outMsg.append( " forceJoinToTable: " ).append(forceJoinToTable);
		
      logger.trace( outMsg.toString() );
    }  // if

    // Result order is leftJoinID, then rightJoinID, then otherIndex, each only if it was set.
    // Despite their names, leftJoinID and rightJoinID are the first and second join columns of
    // whichever side isRight selects. The call for the left side (isRight false) and the call for
    // the right side (isRight true) pair up by position. Example, a user view and its direct
    // child: the right side gives [PARENT_COMP_ID, VERSION_ID] and the left side gives [COMP_ID,
    // VERSION_ID].
    Vector indices = new Vector();
    int leftJoinID = 0;
    int rightJoinID = 0;
    Object otherIndex = null;

    // The reference-status branches are tested first. The component-pair branches below apply
    // whenever leftRefStatus is none of the three reference statuses.
    if ( leftRefStatus == BEFORE_REFERENCE_STATUS )
    {
      // Before a reference, both sides must be user views. A system id on either side reports 7093
      // with both ids inserted.
      if ( isSysComp( leftCompID ) || isSysComp( rightCompID ) )
      {
        // Throw exception here; abort the query
        DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
        inserts.insert( Integer.toString( leftCompID ) );
        inserts.insert( Integer.toString( rightCompID ) );

        PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7093, inserts );
      }  // if
      else if ( ! forceJoinToTable && ! _filterAnalyzer.isFilteringNecessary(
        rightCompID ) )
      {
        // With no forced join and no filtering, matching is by component type only. The right side
        // yields the literal type id of rightCompID, and the left side yields
        // R_TARGET_COMP_TYPE_ID. A type id of 0 would be dropped by the non-zero checks below.
        int rightCompTypeID = getCompTypeId( rightCompID );
		      
        leftJoinID = ( isRight ? rightCompTypeID : R_TARGET_COMP_TYPE_ID );
      }  // else if
      else
      {
        // Otherwise the join is on item and version: ITEM_ID and VERSION_ID against
        // R_TARGET_ITEM_ID and R_TARGET_VERSION_ID.
        leftJoinID = ( isRight ? ITEM_ID : R_TARGET_ITEM_ID );
        rightJoinID = ( isRight ? VERSION_ID : R_TARGET_VERSION_ID );
      }  // else
    }  // if
    else if ( leftRefStatus == AFTER_REFERENCE_STATUS )
    {
      if ( isSysComp( leftCompID ) )
      {
	DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
	inserts.insert( Integer.toString( leftCompID ) );
	    	
	// Throw exception here; abort the query
	PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7094, inserts );
      }  // if
			
      // After a forward reference, the left side always offers R_TARGET_ITEM_ID. Only
      // REFERENCED_BY and user views also add the version column.
      if ( isSysComp( rightCompID ) )
      {
        switch ( rightCompID )
        {
	  case REFERENCED_BY:
	  {
            leftJoinID = ( isRight ? TARGET_ITEM_ID : R_TARGET_ITEM_ID );
            rightJoinID = ( isRight ? TARGET_VERSION_ID : R_TARGET_VERSION_ID );
	    break;
          }  // block
          case CHECKEDOUT:
          {
            leftJoinID = ( isRight ? ITEM_ID : R_TARGET_ITEM_ID );
            break;
          }  // block
          case INBOUND_LINK:
	  {
            leftJoinID = ( isRight ? TARGET_ITEM_ID : R_TARGET_ITEM_ID );
	    break;
	  }  // block
	  case OUTBOUND_LINK:
	  {
            leftJoinID = ( isRight ? SOURCE_ITEM_ID : R_TARGET_ITEM_ID );
	    break;
	  }  // block
	  default:
	  {
	    // Throw exception here; abort the query
	    DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
	    inserts.insert( Integer.toString( rightCompID ) );
	    
	    PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7095, inserts );
	    break;
	  }  // block
        }  // switch
      }  // if
      else
      {
        // right comp is a user type...just use item id and version id
        leftJoinID = ( isRight ? ITEM_ID : R_TARGET_ITEM_ID );
        rightJoinID = ( isRight ? VERSION_ID : R_TARGET_VERSION_ID );
      }  // else
    }  // else if
    else if ( leftRefStatus == AFTER_BACKWARD_REFERENCE_STATUS )
    {
      // Backward traversal must start at REFERENCED_BY and end at a user view. A violation of
      // either rule reports 5270.
      if ( leftCompID != REFERENCED_BY )
      {
        PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5270 );
      }  // if -leftCompID != REFERENCED_BY
      
      if( isSysComp(rightCompID)) 
      {
        PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5270 );
      }  // if
      else 
      {
        // Right comp is user defined component type view
        leftJoinID = ( isRight ? COMP_ID : SOURCE_COMP_ID );
        rightJoinID = ( isRight ? VERSION_ID : SOURCE_VERSION_ID );
      }  // else -right comp is a user type-       
    }  // else if       
    else if (!isSysComp(leftCompID) && !isSysComp(rightCompID))
    {  
      // NO_REFERENCE_STATUS, both comps are user-defined
      DKComponentTypeDefICM ctvDef = (DKComponentTypeDefICM)_dsDef.retrieveComponentTypeView(rightCompID);
	 
      // retrieveComponentTypeView must find rightCompID here. A direct child joins its
      // PARENT_COMP_ID to the parent's COMP_ID, and VERSION_ID is the second column on both sides.
      if (ctvDef.getParentId() == leftCompID)
      {
        // rightComp is a child of the leftComp
        leftJoinID = ( isRight ? PARENT_COMP_ID : COMP_ID );
        rightJoinID = VERSION_ID;
      }       // if
      else if (isRootComp(leftCompID))
      {   
        // When the left view is a root but the right view is not its direct child (for example a
        // grandchild), both sides join on ITEM_ID and VERSION_ID.
        leftJoinID = ITEM_ID;
        rightJoinID = VERSION_ID;
      }            // else if - left comp is root table-
      else
      {
        // Throw exception here; abort the query
        DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
        inserts.insert( Integer.toString( leftCompID ) );

        PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7088, 7, inserts );
      }         // else
    }           // else if -neither comp is a system comp-
    else if (!isSysComp(leftCompID) && isSysComp(rightCompID))
    {
      switch ( rightCompID )
      {
        case REFERENCED_BY:
        {
          leftJoinID = ( isRight ? TARGET_ITEM_ID : ITEM_ID );
          rightJoinID = ( isRight ? TARGET_VERSION_ID : VERSION_ID );
          break;
        }  // block
        case CHECKEDOUT:
        {
          // ICMCHECKEDOUT joins on the item id only, with no version column.
          leftJoinID = ITEM_ID;
          break;
        }  // block            
        case INBOUND_LINK:
        {
          leftJoinID = ( isRight ? TARGET_ITEM_ID : ITEM_ID );
          break;
        }  // block
        case OUTBOUND_LINK:
        {
          leftJoinID = ( isRight ? SOURCE_ITEM_ID : ITEM_ID );
          break;
        }  // block
        default:
        {
          // Throw exception here; abort the query
          DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
          inserts.insert( Integer.toString( rightCompID ) );
	    
          PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7088, 7, inserts );
          break;
        }           // block
      }             // switch -rightCompID-
    }               // else if -right comp is a sys comp-
    else if (isSysComp(leftCompID) && !isSysComp(rightCompID))
    {
      switch (leftCompID) 
      {
        case REFERENCED_BY:
        {
          // With REFERENCED_BY on the left, the reference's source component and version meet the
          // user view's COMP_ID and VERSION_ID.
          leftJoinID = ( isRight ? COMP_ID : SOURCE_COMP_ID );
          rightJoinID = ( isRight ? VERSION_ID : SOURCE_VERSION_ID );
          break;
        }  // block
        case ITEMS:
        case ITEMVERS:
        {
          leftJoinID = ITEM_ID;
          rightJoinID = VERSION_ID;
          break;
        }  // block
        case CHECKEDOUT:
        {
          // ICMCHECKEDOUT is never expected on the left of a user view. The case is logged as an
          // error and 5002 is reported.
          logger.error( 
            "Executed unreachable code while determining query join columns.  Left Component ID = " +
            Integer.toString(leftCompID) + ", Right Component ID = " + Integer.toString(rightCompID));  
          new PQExceptionHelperICM( 5002 );
          break;
        }  // block
        case INBOUND_LINK:
        {
          // If the left attribute is LINK_ITEM_ID (LINKITEMREF has the same value), the link item
          // is joined. Otherwise the inbound link's SOURCE_ITEM_ID is used. The right side always
          // uses ITEM_ID.
          leftJoinID = ( isRight ? ITEM_ID : ( leftAttrID == LINK_ITEM_ID ? LINK_ITEM_ID : SOURCE_ITEM_ID ) );
          break;
        }  // block   	    
        case OUTBOUND_LINK:
        {
          // Same rule as for inbound links, except that the far end of an outbound link is
          // TARGET_ITEM_ID.
          leftJoinID = ( isRight ? ITEM_ID : ( leftAttrID == LINK_ITEM_ID ? LINK_ITEM_ID : TARGET_ITEM_ID ) );
          break;
        }  // block
        default:
        {			
          // Throw exception here; abort the query
          DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
          inserts.insert( Integer.toString( leftCompID ) );

          PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7088, 7, inserts );
          break;
        }
      }      // switch -leftCompID-
    }  // else if -left is sys comp-
    else if ((leftCompID == ITEMVERS || leftCompID == ITEMS) &&
      rightCompID == REFERENCED_BY)
    {
      // Pairs with a user view on either side were handled above. Every branch from here on has
      // system components on both sides.
      leftJoinID = (isRight ? TARGET_COMP_ID : COMP_ID);
      rightJoinID = (isRight ? TARGET_VERSION_ID : VERSION_ID);
    }
    // allow joins between ITEMVERS / ITEMS and the links
    else if ((leftCompID == ITEMVERS || leftCompID == ITEMS) &&
      (rightCompID == INBOUND_LINK || rightCompID == OUTBOUND_LINK))
    {
      switch ( rightCompID )
      {
        case INBOUND_LINK:
        {
          leftJoinID = ( isRight ? TARGET_ITEM_ID : ITEM_ID);
          break;
        }  // block
        case OUTBOUND_LINK:
        {
          leftJoinID = ( isRight ? SOURCE_ITEM_ID : ITEM_ID);
          break;
        }  // block
        // This case cannot be reached: the enclosing condition admits only the two link ids.
        default:
          break;
      }  // switch
    }  // else if
    // allow joins between ITEMVERS and ICMCHECKEDOUT
    else if ((leftCompID == ITEMVERS || leftCompID == ITEMS) &&
      (rightCompID == CHECKEDOUT))
    {
      leftJoinID = ITEM_ID;
    }
    else if ( rightCompID == ITEMVERS || rightCompID == ITEMS )
    {
      switch ( leftCompID )
      {
        case CHECKEDOUT:
        {
          logger.error( 
            "Executed unreachable code while determining query join columns. Left Component ID = " +
            Integer.toString(leftCompID) + ", Right Component ID = " + Integer.toString(rightCompID));  
          new PQExceptionHelperICM( 5002 );
          break;
        }  // block
        case INBOUND_LINK:
        {
          leftJoinID = ( isRight ? ITEM_ID : ( leftAttrID == LINK_ITEM_ID ? LINK_ITEM_ID : SOURCE_ITEM_ID ) );
          break;
        }  // block
        case OUTBOUND_LINK:
        {
          leftJoinID = ( isRight ? ITEM_ID : ( leftAttrID == LINK_ITEM_ID ? LINK_ITEM_ID : TARGET_ITEM_ID ) );
          break;
        }  // block
        default:
        {
          // Throw exception here; abort the query
          DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
          inserts.insert( Integer.toString( leftCompID ) );

          PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7088, 7, inserts );
          break;
        }  // block
      }  // switch
    }  // else if
    else if( rightCompID == NLS_KEYWORDS 
      && (leftCompID == INBOUND_LINK || leftCompID == OUTBOUND_LINK ) )
    {
      // This is the join from link type to keyword. The right side gives [KEYWORDCODE,
      // KEYWORDCLASS, LANGUAGECODE] and pairs with the left side's [LINKTYPE, class 4, "ENU"]. On
      // the left, the second and third entries are literal values, not column ids.
      leftJoinID = (isRight ? KEYWORDCODE : LINKTYPE);
      rightJoinID = (isRight ? KEYWORDCLASS : LINKTYPE_KEYWORDCLASS);

      if ( isRight )
      {
        otherIndex = new Integer( LANGUAGECODE );
      }  // if
      else
      {
        otherIndex = ENGLISH_CODE;
      }  // else
    }	
    else
    {
      // Throw exception here; abort the query
      DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
      inserts.insert( Integer.toString( leftCompID ) );
      inserts.insert( Integer.toString( rightCompID ) );

      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7092, 7, inserts );
    }  // else
    
    // 0 means "no column" and is left out of the result, so no join column id or literal may be 0.
    if (leftJoinID != 0)
    {
      indices.add( new Integer( leftJoinID ) );
    }          
    if (rightJoinID != 0)
    {
      indices.add( new Integer( rightJoinID ) );
    }       
    if (otherIndex != null)
    {	      
      indices.add( otherIndex );
    }  // if
    
    if (logger.isEnabled_trace())
    {
      // Trace the join columns that were determined here
      traceJoinColumns(leftJoinID, rightJoinID, otherIndex, rightCompID, isRight);
    }
    
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit(
        " - PQueryEngineICM.getSysAttrID()"
        + " return(Vector[" + indices.size() + "])" 
        + " _ds: " + _ds );
		
    return indices;
  }// getSysAttrID

  /**
   * Is the component a system-defined component.
   */
	
  boolean isSysComp( int compID )
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.isSysComp(componentID=" + 
        "'" + compID + "')" );
			
      logger.trace( "parm componentID: " + compID );
    }  // if

    boolean result = false;

    // Only values strictly below -1 count, so NONEXISTENT, 0 and all positive ids are not system
    // components.
    if ( compID < NONEXISTENT )
    {
      result = true;
    }  // if
	
    if (logger.isEnabled_debug())
      logger.debug("result: " + result);
	
    logger.trace( " - PQueryEngineICM.isSysComp(componentID="
      + "'" + compID + "')" 
      + " return('" + result + "')" );
		
    return result;
  }	

  /**
   * Is the system-defined component a root.
   */
	
  boolean isSysRootComp( int compID )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.isSysRootComp(compID=" + 
        "'" + compID + "')" );
			
      logger.trace( "parm compID: " + compID );
    }  // if

    boolean result = false;//must be system component

    switch (compID)
    {
      // ITEMS and ITEMVERS count as roots. The link, reference, checkout and parts tables do not.
      // STAR, DOTDOT, NLS_KEYWORDS, FICTITIOUS and other unlisted ids report 7088.
      case ITEMS:
	result = true;
	break;

      case ITEMVERS:
	result = true;
	break;

      case ICM_PARTS:
      case OUTBOUND_LINK:
      case REFERENCED_BY:
      case INBOUND_LINK:
      case CHECKEDOUT:
	result = false;
	break;

      default:
        DKLogMessageInserts inserts = new DKLogMessageInserts(  );
				
        inserts.insert( Integer.toString( compID ) );

	// Throw exception here; abort the query
        PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7088, 7, inserts );
        break;
    }  // switch
    
    if (logger.isEnabled_debug())
      logger.debug("result: " + result);
	
    logger.trace( " - PQueryEngineICM.isSysRootComp(compID="
      + "'" + compID + "')" 
      + " return('" + result + "')" );
		
    return result;
  }	// isSysRootComp
	
  /**
   * Is the component a root component type view in the datastore definition.
   */
	
  boolean isRootComp( int compID )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.isRootComp(componentID=" + 
        "'" + compID + "')" );
			
      logger.trace( "parm componentID: " + compID );
    }  // if
	
    boolean result = false;
    DKComponentTypeDefICM ctv = null;

    // System ids are answered from the fixed list in isSysRootComp; user ids are answered from
    // their view definition.
    if ( isSysComp( compID ) )
    {
      result = isSysRootComp( compID );
    }  // if
    else
    {
      ctv =
        (DKComponentTypeDefICM)_dsDef.retrieveComponentTypeView( compID );
				
      if ( ctv == null )	
      {
        DKLogMessageInserts inserts = new DKLogMessageInserts(  );
					
        inserts.insert( Integer.toString( compID ) );

        // Throw exception here; abort the query
        PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7088, 7, inserts );
      }  // if
				
      result = ctv.isRoot();
    }  // else

    if ( logger.isEnabled_debug() )
      logger.debug( "result: " + result );
		
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " - PQueryEngineICM.isRootComp(componentID="
        + "'" + compID + "')" 
        + " return('" + result + "')" );
    }  // if
		
    return result;
  }	// isRootComp

  /**
   * Is parent of the specified comp the root component type view in the datastore definition.
   */
	
  boolean isFirstLevelChildComp( int compID )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.isFirstLevelChildComp(componentID=" + 
        "'" + compID + "')" );
			
      logger.trace( "parm componentID: " + compID );
    }  // if
	
    boolean result = false;
    DKComponentTypeDefICM ctv = null;
    ctv =
      (DKComponentTypeDefICM)_dsDef.retrieveComponentTypeView( compID );
				
    if ( ctv == null )	
    {
      DKLogMessageInserts inserts = new DKLogMessageInserts(  );
					
      inserts.insert( Integer.toString( compID ) );

      //Throw exception here; abort the query
      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7088, 7, inserts );
    }  // if

    DKComponentTypeDefICM parentCTV =
      (DKComponentTypeDefICM)ctv.retrieveParent();

    // This is true only when the parent is a root. A root has no parent and gives false.
    if ( parentCTV != null && parentCTV.isRoot() ) 
    {
      result = true;
    }   // if

    if ( logger.isEnabled_debug() )
      logger.debug( "result: " + result );

    logger.trace( " - PQueryEngineICM.isFirstLevelChildComp(componentID="
      + "'" + compID + "')" 
      + " return('" + result + "')" );
	
    return result;
  }	// isFirstLevelChildComp
	
  /**
   * Is the attribute a system defined attribute.
   */
	
  boolean isSysAttr( int attrID )
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.isSysAttr(attributeID=" + 
        "'" + attrID + "')" );
			
      logger.trace( "parm attributeID: " + attrID );
    }  // if
	
    boolean result = false;

    if ( attrID < NONEXISTENT )
    {
      result = true;
    }  // if

    if ( logger.isEnabled_debug() )
      logger.debug( "result: " + result );
		
    logger.trace( " - PQueryEngineICM.isSysAttr(attributeID="
      + "'" + attrID + "')" 
      + " return('" + result + "') " );
		
    return result;
  }	

  /**
   * Is the attribute mapped in the given component type definition,
   * i.e. a member of a system attribute group (ID below 1000).
   */
	
  boolean isMappedAttr( DKComponentTypeDefICM def, int attrID, boolean isRefAttr )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.isMappedAttr(compTypeDef=" +
        "'" + def + "'," +
        "attrId=" + "'" + attrID + "'," + 
        "isRefAttr=" + "'" + isRefAttr + "')" );
			
      logger.trace( "parm comp: " + def );
				
      if ( def != null ) 
      {
        logger.trace( "    comp's compTypeId: " + def.getComponentTypeId() );
        logger.trace( "    comp's compViewId: " + def.getComponentViewId() );
      }  // if
			
      logger.trace( "parm attrId: " + attrID );
      logger.trace( "parm isReferenceAttr?: " + isRefAttr );
    }  // if

    boolean result = false;

    if ( isRefAttr || attrID > 999 )
    {
      // Reference attributes and user-defined attribute IDs are never mapped
      result = false;
    }  // if
    else
    {
      dkIterator attrIter = def.listAllAttributes( 90 ).createIterator();	
			
      // check to see if this attribute is mapped for this component type view
      while ( attrIter.more() ) 
      {
	DKAttrDefICM thisAttr = (DKAttrDefICM)attrIter.next();
	// A system attribute counts as mapped when some attribute of this view belongs to a group
	// below 1000 and has attrID as its member id.
	if (thisAttr.getGroupId() < 1000 && thisAttr.getGroupMemberId() == attrID) 
	{
	  result = true;
	}  // if
      }  // while 
    }  // else -not reference attr and less than 1000-
		
    if ( logger.isEnabled_debug() )
      logger.debug( "result: " + result );
		
    logger.trace( " - PQueryEngineICM.isMappedAttr(comp,attrId,isReferenceAttr)"
      + " return('" + result + "')" );
		
    return result;
  }	

  /**
   * Create a table name from a view id.
   */
	
  String createTableName( Integer view )
    throws DKQueryException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.createTableName(viewID=" + 
        "'" + view + "')" );
			
      logger.trace( "parm viewID: " + view );
    }  // if

    String tbName = null;
		
    // get the schema name
    String schemaName = schemaName().trim();
		
    // Append trailing '.' if a schema name is given
    if ( ! schemaName.equals( "" ) )
    {
      // schemaName() always returns an empty string, so no prefix is added.
      schemaName += ".";
    }  // if
		
    // Positive ids are user views. Zero and negative ids go to the system-table switch, where 0
    // and unlisted ids report 7088.
    if ( view.intValue() > 0 )
    {
      // get the correct component view defn from the datastore defn
      DKComponentTypeViewDefICM ctv =
        (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView( view.intValue() );

      // Example: component type id 1005 gives "ICMUT01005001". Ids longer than five digits are
      // used without padding.
      String ctID = Integer.toString( ctv.getComponentTypeId() );
			
      // pad it to 5 digits
      if ( ctID.length() < 5 )
      {
        String zeros = "0000";
	ctID = ( zeros + ctID );
	ctID = ctID.substring( ctID.length() - 5 );
      }  // if
			
      tbName = schemaName + "ICMUT" + ctID + "001";
    }  // if
    else //it is a sys table
    {
      switch ( view.intValue() )
      {
        case ITEMVERS: //it is vallitem
        {
          tbName = schemaName + "ICMSVALLITEM001001";
          break;
        }  // block
        case REFERENCED_BY:
        {
          tbName = schemaName + "ICMSTRI001001";
          break;
        }  // block
       case OUTBOUND_LINK:
       case INBOUND_LINK:
       {
          tbName = schemaName + "ICMSTLINKS001001";
          break;
       }  // block
       case ITEMS:
       {	
          tbName = schemaName + "ICMSTITEMS001001";
          break;
       }  // block
       case NLS_KEYWORDS:
       {
          tbName = schemaName + "ICMSTNLSKEYWORDS";
          break;
       }  // block
       case FICTITIOUS: //it's a dummy table for when we have predicates that should return false
       {
          tbName = getFictitiousTableName();
          break;
        }  // block
       case CHECKEDOUT:
       {
         tbName = schemaName + "ICMSTCHECKEDOUT";
	 break;
       }  // block
       default:
       {
	DKLogMessageInserts inserts = new DKLogMessageInserts(  );
				
	inserts.insert( view.toString() );

	// Throw exception here; abort the query
	PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7088, 7, inserts );
	break;
        }  // block
      }  // switch
    }  // else
		
    if ( logger.isEnabled_debug() )
      logger.debug( "result: " + tbName );
		
    logger.trace( " - PQueryEngineICM.createTableName(viewID="
      + "'" + view + "')" 
      + " return('" + tbName + "')" );
		
    return tbName;
  }	

  /**
   * Get a table name.
   *
   * @param cViewName Component view Name
   * @return tableName
   */
	
  String getTableName( String cViewName, int nLeft, int nRight )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getTableName(compName=" + 
        "'" + cViewName + "',left=" +
        "'" + nLeft +
        "',right=" + 
        "'" + nRight + "')" );
			
      logger.trace( "parm compName: <<" + cViewName + ">>" );
      logger.trace( "parm left: " + nLeft );
      logger.trace( "parm right: " + nRight );
    }  // if
	
    String tableName = createTableName( getComponentID( cViewName, nLeft, nRight ) );
	
    if ( logger.isEnabled_debug() )
      logger.debug( "tableName: " + tableName );
		
    logger.trace( " - PQueryEngineICM.getTableName(compName="
      + "'" + cViewName + "',"
      + "left=" + "'" + nLeft + "',"
      + "right=" + "'" + nRight + "')" 
      + " return('" + tableName + "')" );
			
    return tableName;
  }	
	
  /**
   * Create a column name.
   *
   * @param groupID group ID
   * @param attrID attr ID
   * @return name of column
   */
    
  String createColumnName( Integer groupID, Integer attrID )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.createColumnName(groupID=" + 
        "'" + groupID + "',attrID=" +
        "'" + attrID + "')" );
			
      logger.trace( "parm groupID: " + groupID );
      logger.trace( "parm attrID: " + attrID );
    }  // if
	
    // Group 0 means a single-entity component, groups below 1000 are system groups, and the rest
    // are user groups. In a system group, a non-system attribute id of 1000 or more leaves the
    // name null.
    String columnName = null;
    
    // single component case
    if ((groupID.intValue() == 0 && isSysAttr(attrID.intValue()))) 
      // Name is the sys attr name
    {
      columnName = getSysAttrName( attrID.intValue() );
    }        // if -single comp and sys-
    else if ((groupID.intValue() == 0 && !isSysAttr(attrID.intValue()))) 
    {
      columnName = createColumnName(attrID);
    }     // if -single comp and non sys attr-
    else if (groupID.intValue() < 1000) 
    {
      // system attribute group
      if (isSysAttr(attrID.intValue()))
      {
        columnName = getSysAttrName(attrID.intValue());
      }       // if
      else
      {
        if (attrID.intValue() < 1000)
        {
	  columnName = getAttrName(attrID, false);
        }     // if
      }       // else -a non-sys-defined attribute-
    }         // if -group id < 1000-
    else
    {     
      try 
      {
        // For system attributes, use the datastore attribute id instead
        if ( isSysAttr( attrID.intValue() ) ) 
        {
          // A system attribute inside a user group is first replaced by the datastore id of the
          // attribute with the same name. A failed lookup reports 7098.
          attrID = new Integer( _dsDef.getAttrIdByName( getSysAttrName( attrID.intValue() ) ) );
        }  // if	    
      }  // try
      catch ( Exception e )
      {
	DKLogMessageInserts inserts = new DKLogMessageInserts(  );
	
	inserts.insert( attrID.toString() );
				
	PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7098,inserts );
      }  // catch
      
      String gString = groupID.toString();
      
      // pad it to 5 digits
      if ( gString.length() < 5 )
      {
        String zeros = "0000";
	gString = ( zeros + gString );
	gString = gString.substring( gString.length() - 5 );
      }  // if 
		
	String aString = attrID.toString();
	
      // pad it to 5 digits
      if ( aString.length() < 5 )
      {
        String zeros = "0000";
	aString = ( zeros + aString );
	aString = aString.substring( aString.length() - 5 );
      }  // if
	
      // Example: group 1003 and attribute 1012 give "ATTR0100301012".
      columnName = "ATTR" + gString + aString;
    }  // else

    if ( logger.isEnabled_debug() )
      logger.debug( "columnName: " + columnName );
		
    logger.trace( " - PQueryEngineICM.createColumnName(groupID="
      + "'" + groupID + "',attrID="
      + "'" + attrID + "')" 
      + " return('" + columnName + "')" );
			
    return columnName;

  }	

  /**
   * Create a column name for single entity comp type cases.
   *
   * @param attrID attr ID
   * @return name of column
   */
    
  String createColumnName( Integer attrID )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.createColumnName(attrID=" +
        "'" + attrID + "')" );
			
      logger.trace( "parm attrID: " + attrID );
    }  // if
	
    String columnName = null;
    
    if (attrID.intValue() < 1000)
    {
      // for non user defined attributes use the attribute name
      columnName = getAttrName( attrID, false);
    }        // if -a sys-defined attr ID-
    else
    {
      // the upper 16 bits hold the group ID, the lower 16 bits the attribute ID
      int aIdInt = (attrID.intValue() & 0x0000FFFF);

      // Example: attrID 197620 = (3 << 16) | 1012 gives "ATTR0000301012". Ids below 1000, negative
      // ones included, take the branch above.
      String gID = Integer.toString( ( attrID.intValue() >> 16) );
		
      // pad it to 5 digits
      if ( gID.length() < 5 )
      {
        String zeros = "0000";
	gID = ( zeros + gID );
	gID = gID.substring( gID.length() - 5 );
      }  // if

      String aID = Integer.toString(aIdInt);
		
      // pad it to 5 digits
      if ( aID.length() < 5 )
      {
        String zeros = "0000";
	aID = ( zeros + aID );
	aID = aID.substring( aID.length() - 5 );
      }  // if
	
      columnName = "ATTR" + gID + aID;
    }    // else
	
    if (logger.isEnabled_debug())
      logger.debug("columnName: " + columnName);
		
    logger.trace( " - PPQueryEngineICM.createColumnName(attrID="
      + "'" + attrID + "')" 
      + " return('" + columnName + "')" );
			
    return columnName;

  }	

  /**
   * Increment and return the current alias number.
   *
   * @return currentAlias for the name
   */
	
  int aliasNumber()
  {
    logger.trace( " + PQueryEngineICM.aliasNumber()" );
		
    // The counter is incremented before it is returned, so the first alias after sqlString()
    // resets the counter is 1.
    currentAlias++;
		
    if ( logger.isEnabled_debug() )
      logger.debug( "currentAlias: " + currentAlias );
		
    logger.trace( " - PQueryEngineICM.aliasNumber()"
      + " return('" + currentAlias + "')" );
			
    return currentAlias;
  }

  /**
   * Return the current marker number, to allow the substitution of 
   * a unique value in the next step.
   */
	
  public int markerNumber()
  {
    logger.trace( " + PQueryEngineICM.markerNumber()" );
		
    // The size is the index that the next addMarker call will receive, and that index is the
    // number written between MARKs. Call this before addMarker.
    int numberOfMarkers = _markers.size();

    if ( logger.isEnabled_debug() )
      logger.debug( "numberOfMarkers: " + numberOfMarkers );
		
    logger.trace( " - PQueryEngineICM.markerNumber()"
      + " return('" + numberOfMarkers + "')" );
			
    return numberOfMarkers;
  }

	
	
  /**
   * Register the info about an item type segment in our SQL.
   */

  void addMarker( MarkerInfo markerInfo )
  {
    // The marker's index in _markers is the number parseRawQuery reads back from the SQL.
    _markers.add( markerInfo );
  }	

  /**
   * Parse the raw SQL query string, looking for markers, into a set of
   * query parts.
   */
	
  private void parseRawQuery() throws DKDatastoreError
  {
    // Track the number of query parts
    _queryParts = new QueryPart[_markers.size()+1];  
    // _queryParts holds one part for each marker plus the text after the last marker. Each
    // registered marker may therefore appear at most once in the raw SQL. If there are more marker
    // occurrences than registered markers, the array index runs out of range. A marker number with
    // no matching entry fails on _markers.get.
    int currentQuery = 0;
    // Reconstruct sql query for metadata updates
    StringBuffer sqlString = new StringBuffer(_rawSqlString.length());
    // This text is placed between consecutive parts when they are joined back into _sqlString.
    // Example: the raw text "A\f0\fB" splits into "A" (carrying marker 0) and "B", and _sqlString
    // becomes "A1=1B".
    String joinMetaDataString = "1=1";
        
    int nextMarker = 0;

    String subStr = _rawSqlString;
    // Holds the positions, within subStr, of escaped pairs seen since the last real marker. Each
    // pair is later reduced to a single form-feed.
    Vector markerVec = new Vector();
    
    // Split the raw query at the markers
    while ((nextMarker = subStr.indexOf(MARK,nextMarker)) != -1)
    { 
        // Two form-feed characters together are an escaped form-feed
        // that is part of the query string itself.
        if (subStr.indexOf(MARK, nextMarker+1) == (nextMarker+1))
        {
          // Have escape mark (two markers together)
          markerVec.add(new Integer(nextMarker)); 
          // Both characters are skipped so that the second form-feed of the pair is not read as
          // the start of a marker.
          nextMarker += 2; 
          continue; 
        }
        // Get previous sql string
        StringBuffer sqlstr = new StringBuffer(subStr.substring(0,nextMarker));

        int markerPos = 0;
        Iterator mIt = markerVec.iterator();

        while (mIt.hasNext())
        {
          Integer iter = (Integer)mIt.next();

          // Each deletion shifts the later characters one place left, so the stored position is
          // reduced by the number already deleted. Example: "x\f\fy" with recorded position 1
          // becomes "x\fy".
          sqlstr.deleteCharAt(iter.intValue()-markerPos);
          markerPos++;             
        }  // while

        // Positions are relative to subStr, which is cut after every marker, so the list starts
        // again for the next segment.
        markerVec = new Vector();
        
        // A marker is MARK, a decimal index into _markers, MARK. The closing MARK is searched for
        // from the character after the opening one.
        int nextEnd = subStr.indexOf(MARK,nextMarker+1);

        // bad marker
        if (nextEnd == -1)
        {
          throw new DKDatastoreError( DKMessage.getMessage( 5002 ), 5002 );
        }  // if
 
        // MarkerInfo number is in between two markers
        int infoNum = Integer.parseInt(subStr.substring(nextMarker+1,nextEnd)); 
			
        // Text between the two MARKs that is not a number fails with NumberFormatException. The
        // part takes a copy of the MarkerInfo, so later changes to the registered marker do not
        // reach it.
        QueryPart querypart = new QueryPart(sqlstr.toString(),((MarkerInfo)_markers.get(infoNum)));
				
	// Insert the query part in the array.
        _queryParts[currentQuery] = querypart;
        
        // Construct SQL Query
        if (currentQuery != 0) // not the first sql string
        {
           sqlString.append(joinMetaDataString);
        }  // if
        sqlString.append(querypart._query);
			
	// increment array location for the next query part to insert
        currentQuery++;

        // Parsing continues after the closing MARK. nextMarker restarts at 0 because subStr has
        // just been cut.
        subStr = new String(subStr.substring(nextEnd+1));
        nextMarker = 0;
    }  // while

    // Remove the escaped form-feeds from the last part
    StringBuffer sqlstr = new StringBuffer(subStr);

    int markerPos = 0;
    Iterator mIt = markerVec.iterator();

    while (mIt.hasNext())
    {
      Integer iter = (Integer)mIt.next();

      sqlstr.deleteCharAt(iter.intValue()-markerPos);
      markerPos++;             
    }  // while

    // The trailing text has no marker, so its _marker is null. When the raw SQL has no markers at
    // all, this is the only part, and _sqlString is the raw SQL with its escaped pairs reduced.
    QueryPart querypart = new QueryPart(sqlstr.toString());

    // Insert the last one of array.
    _queryParts[currentQuery] = querypart;
		
    if (currentQuery != 0) // not the first sql string
    {
      sqlString.append(joinMetaDataString);
    }  // if
    sqlString.append(querypart._query);

    // _sqlString is set only here. It stays null until parseRawQuery has run for the current query
    // string.
    _sqlString = sqlString.toString();
  }

	
  /**
   * Print Marker info.
   */
	
  public String getMarkerInfo() 
  {
    int size = _markers.size();
		
    StringBuffer file = new StringBuffer(); 

    String newline = System.getProperty( "line.separator" );
	
    for ( int i=0;i < size;i++) 
    {
      MarkerInfo anInfo = (MarkerInfo)_markers.get(i); // get ith element
			
      file.append( "------------------------------------" + newline );
      file.append( "MARKER " + Integer.toString(i) + newline );
      file.append( "\tTable Alias:         "+anInfo._tableAlias+newline);
      file.append( "\tItem ID Column:      "+anInfo._itemIdColumn+newline);
      file.append( "\tItem Type ID Column: "+anInfo._itemTypeIdColumn+newline);
      file.append( "\tVersion ID Column:   "+anInfo._versionIdColumn+newline);
      file.append( "\tItem Type ID:        "+anInfo._itemTypeId+newline);
      file.append( "\tItem Type View ID:   "+anInfo._itemTypeViewId+newline);
      file.append( "\tItem Type Class:     "+anInfo._itemTypeClassification+newline);
      file.append( "\tComp Type Class:     "+anInfo._componentTypeClass+newline);
      file.append( "\tMarker Info Flags:   "+anInfo._markerInfoFlags+newline);
      file.append( "------------------------------------" + newline );
    }

    return file.toString();
  }

  /*
   * Returns the path of component type view IDs leading from the context
   * component type view down to compTypeView, or null if compTypeView is
   * not a descendant of the context.
   *
   * directChildrenOnly: if true, only a direct child of the context yields a path.
   *
   * If the context is a root, only the last component is kept in the path.
   *
   * includeContextInPath: if true, the context component is added as the first
   * element of the path.
   */
	
  private Vector getDirectPath( int rootCompTypeViewID, DKComponentTypeViewDefICM compTypeView, boolean directChildrenOnly,
    boolean includeContextInPath )
    throws DKException, Exception 
  {
    // The path is built from the target upward, so each id is inserted at the front. Only parents
    // are compared with the context, so the context must be a proper ancestor of compTypeView.
    Vector iPath = new Vector();

    DKComponentTypeViewDefICM currentComp = compTypeView;

    do 
    {
      iPath.add( 0, new Integer( currentComp.getComponentViewId() ) );
      // Reaching a view with no parent before finding the context means compTypeView is not under
      // the context.
      currentComp = (DKComponentTypeViewDefICM)currentComp.retrieveParent();

      // check for parent
      if (currentComp == null)
        return null;

    } while (currentComp.getComponentViewId() != rootCompTypeViewID);

    // Under directChildrenOnly, more than one element means the target lies deeper than a direct
    // child.
    if (directChildrenOnly && iPath.size() > 1)
      return null;
    
    // Example: root R, child C, grandchild G. The path [C, G] becomes [G]. For a non-root context
    // the full path is kept.
    if (isRootComp(rootCompTypeViewID))
      iPath.subList(0, iPath.size() - 1).clear(); /* clear components from the root */

    // The context is placed first, ahead of the first step down.
    if (includeContextInPath)
      iPath.add(0, new Integer(rootCompTypeViewID));

    return iPath;
  }
	
  /*
   * Adds paths of all its descendant component type views to a list of result paths.
   */
	
  private void addPathsToChildren( Vector results, int contextCompID, DKComponentTypeViewDefICM compTypeView,
    boolean directChildrenOnly, boolean includeContextInPath )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.addPathsToChildren(-)" );
			
      logger.trace( "parm result: " + results );
      logger.trace( "parm contextCompId: " + contextCompID );
      logger.trace( "parm comp: " + compTypeView );
				
      if ( compTypeView != null ) 
      {
        logger.trace( "     comp type Id: " + compTypeView.getComponentTypeId() );
        logger.trace( "     comp view Id: " + compTypeView.getComponentViewId() );
      }  // if
			
      logger.trace( "parm directChildrenOnly?: " + directChildrenOnly );
      logger.trace( "parm includeContextInPath?: " + includeContextInPath );
    }  // if
    
    // The whole subtree is walked only when directChildrenOnly is false. Every descendant's path
    // is computed from contextCompID, not from its immediate parent.
    dkIterator subTypeIterator = listChildren( compTypeView );
		
    while ( subTypeIterator.more() ) 
    {		
      DKComponentTypeViewDefICM comp = (DKComponentTypeViewDefICM)subTypeIterator.next();
				
      // Check for a direct path between this component and
      // the rooted context
      Vector path = getDirectPath( contextCompID, comp, directChildrenOnly, includeContextInPath );
	    
      if ( path != null )
        results.add( path );
	    
      if ( ! directChildrenOnly )
        addPathsToChildren( results, contextCompID, comp, directChildrenOnly, includeContextInPath );
    }  // while
		
    logger.trace( " - PQueryEngineICM.addPathsToChildren(-)" );
  }

  /*
   * Returns a Vector of Vectors containing the paths between context and target
   * components. The return Vector can be empty which means that no such paths exist.
   */
	
  Vector getIntermediate( int contextCompID, int targetCompID, boolean directChildrenOnly, boolean isDereference, 
    int targetRefStatus, int targetRefTargetCompTypeID, boolean checkForFilteringOnTarget, boolean wildcardAttrsOnly )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace_entry_exit() )
    {
      logger.trace_entry_exit( " + PQueryEngineICM.getIntermediate(int,int,boolean,boolean,int,int) "
      + _ds );
    }  // if
		
    if ( logger.isEnabled_trace() )
    {
      String newline = System.getProperty( "line.separator" );
      StringBuffer outMsg = new StringBuffer( 100 );
		
      outMsg.append( "    Find intermediate between" );
      outMsg.append( newline );
      outMsg.append( "    context comp: " ).append( getPrintableCompName( contextCompID ) );
      outMsg.append( " (" ).append( contextCompID );
      outMsg.append( ") and comp: " ).append( getPrintableCompName( targetCompID ) );
      outMsg.append( " (" ).append( targetCompID );
      outMsg.append( ") child: " ).append( directChildrenOnly );
      outMsg.append( "  isDereference: " ).append( isDereference );
      outMsg.append( " refStatus: " ).append( targetRefStatus );
      outMsg.append( " refTargetComp: " ).append( targetRefTargetCompTypeID );
      outMsg.append( " checkForFilteringOnTarget: " ).append( checkForFilteringOnTarget );
      outMsg.append( " wildcardAttrsOnly: " ).append( wildcardAttrsOnly );
		
      logger.trace( outMsg.toString() );
    }  // if
		
    Vector iPaths = getIntermediateInternal(contextCompID, targetCompID,directChildrenOnly,isDereference, 
    targetRefStatus,targetRefTargetCompTypeID, checkForFilteringOnTarget, wildcardAttrsOnly);
	
    if ( logger.isEnabled_trace() )
      traceIntermediate ( iPaths );
        
    if ( logger.isEnabled_trace_entry_exit() )
    {
      logger.trace_entry_exit( " - PQueryEngineICM.getIntermediate(int,int,boolean,boolean,int,int) "
      + _ds );
    }  // if
		
    return iPaths;
  }

  private Vector getIntermediateInternal( int contextCompID, int targetCompID, boolean directChildrenOnly, boolean isDereference, 
    int targetRefStatus, int targetRefTargetCompTypeID, boolean checkForFilteringOnTarget, boolean wildcardAttrsOnly )
    throws DKException, Exception 
  {
    // Each path lists component ids leading from the context to the target, without the context
    // unless a helper adds it. An empty path means the context itself matches. An empty result
    // means there is no match. Callers must keep these two cases apart.
    Vector iPaths = new Vector(); // Vector of paths to be returned
	
    // check for no target
    if ( targetCompID == NONEXISTENT )
    {
      // A NONEXISTENT target yields no paths rather than an error.
      return iPaths;
    }  // if

    if ( targetRefStatus == BEFORE_REFERENCE_STATUS ) 
    {
      if ( isSysComp( contextCompID ) )
      {
        DKLogMessageInserts inserts = new DKLogMessageInserts(  );
					
        inserts.insert( getSysComponentName( contextCompID ) );

        // Throw exception here; abort the query
        PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7099, inserts );
      }  // if
				
      if ( isSysComp( targetCompID ) )
      {
        if ( targetCompID == STAR )
	{		
          // When filtering on the target matters and real attributes are requested, the result is
          // one single-step path for each active root view, whether filtered or not.
          if ( checkForFilteringOnTarget && ! wildcardAttrsOnly )
          {
            return getPathsToComponents( getAllComponents( ROOT_ONLY, INCLUDE_FILTERED_THIS_YES ));                      
          }  // if
	
  	  // When only some root views are filtered, each filtered root view gets its own path, and one
  	  // extra path holds STAR_WITHOUT_FILTERED_VIEWS.
  	  if ( checkForFilteringOnTarget && _filterAnalyzer.isFilteringNecessary( SCOPE_ROOT ))
  	  {
  	    Vector compList = getAllComponents( ROOT_ONLY, INCLUDE_FILTERED_THIS_ONLY );
  	    compList.add( new Integer( STAR_WITHOUT_FILTERED_VIEWS ) );
  	    return getPathsToComponents( compList );  	
  	  }  // if

          // With no filtering, the result is a single empty path: the wildcard matches right at
          // the reference.
          iPaths.add( new Vector() );
          return iPaths;
        }  // if -targetCompID == STAR-

	// Other system targets cannot come before a reference, so no paths are returned.
	return iPaths;
      }  // if -is sys comp-

      // A forward reference lands on a root item. A non-root target gives no paths.
      if ( isRootComp( targetCompID ) )
      {
        Vector targetPathToContext = new Vector();
	targetPathToContext.add( new Integer( targetCompID ) );
        iPaths.add( targetPathToContext );
        return iPaths;
      }  // if

      return iPaths;
    }  // if -BEFORE_REFERENCE_STATUS-

    if ( targetRefStatus == AFTER_REFERENCE_STATUS ) 
    {
      if ( isSysComp( contextCompID ) )
      {
        DKLogMessageInserts inserts = new DKLogMessageInserts(  );
					
        inserts.insert( getSysComponentName( contextCompID ) );

        // Throw exception here; abort the query
        PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7099, inserts );
      }  // if
		
      if ( ! isSysComp( targetCompID ) )
      {
        if ( targetRefTargetCompTypeID == STAR )
        {
          int rootCompTypeViewID = getRootCompTypeViewId( targetCompID );

          // If the target's root is filtered, a wildcard reference target yields no paths here.
          if ( _filterAnalyzer.isFilteringNecessary( rootCompTypeViewID ) )
          {
            return iPaths;
          }  // if

          if ( directChildrenOnly )
          {
            if ( isFirstLevelChildComp( targetCompID ) )
            {
              Vector pathToTarget = new Vector();
              pathToTarget.add( new Integer( targetCompID ) );
              iPaths.add( pathToTarget );
            }  // if

            return iPaths;
          }  // if

          if ( ! isRootComp( targetCompID ) )
          {
            Vector pathToTarget = new Vector();
            pathToTarget.add( new Integer( targetCompID ) );
            iPaths.add( pathToTarget );
          }  // if

          return iPaths;
        }  // if -targetRefTargetCompTypeID == STAR-
		
        // For a specific reference target type, this builds the path from that type down to
        // targetCompID, without the type itself.
        Vector path = getDirectPath( targetRefTargetCompTypeID, (DKComponentTypeViewDefICM)
          _dsDef.retrieveComponentTypeView( targetCompID ),
          directChildrenOnly, false );
		
        if ( directChildrenOnly )
        {
          if ( path != null && path.size() == 1 )
          {
	    iPaths.add( path );		   		   
	  }  // if
		
          return iPaths; 
        }  // if
		
        if ( path != null )
        {
          iPaths.add( path );
        }  // if
		
        return iPaths;
      }  // if -target is not sys comp-

      if ( targetCompID == INBOUND_LINK
        || targetCompID == OUTBOUND_LINK
        || targetCompID == REFERENCED_BY
        || targetCompID == CHECKEDOUT )
      {
        // A link, reference or checkout table can follow a reference only when the reference
        // target is a wildcard or a root view.
        if ( targetRefTargetCompTypeID != STAR && ! isRootComp( targetRefTargetCompTypeID ) )
        {
          return iPaths;
        }  // if

        // path is just the system component
        Vector targetPathToContext = new Vector();
        targetPathToContext.add( new Integer( targetCompID ) );
        iPaths.add( targetPathToContext );
        return iPaths;
      }  // if

      if ( targetCompID == ICM_PARTS )
      {
        if ( targetRefTargetCompTypeID == STAR )
        {		
          for (Integer partID : (Vector<Integer>)getAllICMPARTSComponents(INCLUDE_FILTERED_ROOT_OF_THIS_NO))
          {
            Vector pathToICMPARTS = new Vector();
            pathToICMPARTS.add(partID);
            iPaths.add(pathToICMPARTS);
          }  // for

          return iPaths;
        }  // if -targetRefTargetCompID == STAR-

        int sourcePartCTVID = getICMPARTSComponentTypeViewID(
          targetRefTargetCompTypeID);
														
        if (sourcePartCTVID != NONEXISTENT)
        {
          Vector pathToICMPARTS = new Vector();
              
          pathToICMPARTS.add(new Integer(sourcePartCTVID));
          iPaths.add(pathToICMPARTS);
        }  // if						

        return iPaths;
      }  // if

      if ( targetCompID == STAR )
      {
        if ( targetRefTargetCompTypeID == STAR )
        {
          // Wildcard to wildcard: every non-root view whose root is unfiltered is included. With
          // directChildrenOnly, only the first level below a root is included.
          for ( Integer compID : (Vector<Integer>)getAllComponents( NOT_ROOT_ONLY, INCLUDE_FILTERED_ROOT_OF_THIS_NO ) )
          {
            boolean include;

            if ( directChildrenOnly )
            {
              include = isFirstLevelChildComp( compID.intValue() );
            }  // if
            else
            {
              include = ! isRootComp( compID.intValue() );
            }  // else

            if ( include )
            {
              Vector pathToChild = new Vector();
              pathToChild.add( compID );
              iPaths.add( pathToChild );
            }  // if
          }  // for

          return iPaths;
        }  // if

        // For a specific reference target type, every descendant of that type is included. The
        // paths do not include the type itself.
        addPathsToChildren( iPaths, targetRefTargetCompTypeID,
          (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView( targetRefTargetCompTypeID ),
          directChildrenOnly, false );
        return iPaths;
      }  // if

      DKLogMessageInserts inserts = new DKLogMessageInserts(  );
					
      inserts.insert( Integer.toString( targetCompID ) );
      // This insert lists the targets accepted after a forward reference, for message 7101.
      inserts.insert( "INBOUNDLINK, REFERENCEDBY, ICMPARTS, and \"*\"" );

      // Throw exception here; abort the query
      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7101, inserts );
    }  // if -AFTER_REF_STATUS	    
    else if ( targetRefStatus == AFTER_BACKWARD_REFERENCE_STATUS ) 
    {
      if ( contextCompID != REFERENCED_BY )
      {
        String internalErrMsg =
          "contextCompId = " + contextCompID +
          " is not allowed to be in AFTER_BACKWARD_REFERENCE_STATUS " +
	  "(only REFERENCEDBY is allowed).";

	logger.error( internalErrMsg );

        PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5270 );
      }  // if -contextCompID != REFERENCED_BY-

      if ( !isSysComp( targetCompID ) ) 
      {
        // In backward traversal, a root target has no parent that could hold the reference, so
        // there are no paths.
        if ( isRootComp( targetCompID ) )
        {
          return iPaths;
	}  // if
	    
        if ( directChildrenOnly )
        {
          Integer parentCompID = getParentCompId( targetCompID );
          DKComponentTypeViewDefICM dcs = (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView( parentCompID.intValue() );
		
          int compTypeViewID = dcs.getComponentViewId();
					
          // The path is [parent, target]. The parent must hold a reference attribute and must not
          // need filtering.
          if ( containsReferenceAttr( dcs ) && !_filterAnalyzer.isFilteringNecessary( compTypeViewID ))
          {
            // Found an edge between this component and its parent
            Vector pathToParent = new Vector();
				  
            pathToParent.add( parentCompID );
            pathToParent.add( new Integer( targetCompID ) );
            iPaths.add( pathToParent );
          }  // if
	    		
          return iPaths;
        }  // if
	    
        // non child-only case: all ancestors with references
        DKComponentTypeViewDefICM comp =
          (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView( targetCompID );
		
        // The search starts at the parent; the target itself is not checked for references. Each
        // qualifying ancestor gives a two-element path [ancestor, target].
        comp = (DKComponentTypeViewDefICM)comp.retrieveParent();
		
        while ( comp != null )
        {
          int compTypeViewID = comp.getComponentViewId();
					
          if ( containsReferenceAttr( comp ) && !_filterAnalyzer.isFilteringNecessary( compTypeViewID ))
          {
	    Vector v = new Vector();
	    v.add( new Integer( compTypeViewID ) );
	    v.add( new Integer( targetCompID ) );
				    
	    iPaths.add( v );
	  }  // if

          comp = (DKComponentTypeViewDefICM)comp.retrieveParent();
        }  // while			

        return iPaths;
      }  // if -not is sys comp-

      if ( targetCompID == STAR ) 
      {
        // get all component type views with references that have
	// a child component type view
        dkIterator iterList = listActiveCompTypeViewsWithReferences(
          NOT_ROOT_ONLY, INCLUDE_FILTERED_THIS_NO).createIterator();
		
        while ( iterList.more() ) 
        {       
          DKComponentTypeViewDefICM dct =
            (DKComponentTypeViewDefICM)iterList.next();
		
          dkIterator members = listChildren( dct ); 	

          // Only views with at least one child contribute. Their paths start with the view itself
          // because includeContextInPath is true.
          if ( members.more() )
	  {
	    addPathsToChildren( iPaths, dct.getComponentViewId(), dct, directChildrenOnly, true );
	  }  // if
        }  // while

        return iPaths;
      }  // if targetCompID == STAR

      if ( targetCompID == REFERENCED_BY
        || targetCompID == INBOUND_LINK
        || targetCompID == OUTBOUND_LINK 
        || targetCompID == CHECKEDOUT)
      {
        // All root components that contain references
        dkIterator iterList = listActiveCompTypeViewsWithReferences( ROOT_ONLY, INCLUDE_FILTERED_THIS_NO ).createIterator();
		
        // This produces one path [root view, target] for each unfiltered root view that has
        // references.
        while ( iterList.more() ) 
        {	
          DKComponentTypeViewDefICM dct =
            (DKComponentTypeViewDefICM)iterList.next();
		
          int userCompID = dct.getComponentViewId();

          Vector pathToTarget = new Vector();
				
          pathToTarget.add( new Integer( userCompID ) );
          pathToTarget.add( new Integer( targetCompID ) );
				
          iPaths.add( pathToTarget ); 
        }  // while

        return iPaths;
      }  // if		

      if ( targetCompID == ICM_PARTS )
      {
        dkIterator iterList = listActiveCompTypeViewsWithReferences( ROOT_ONLY, INCLUDE_FILTERED_THIS_NO ).createIterator();

        while ( iterList.more() ) 
        {	
          int userCompID = ((DKComponentTypeViewDefICM)iterList.next()).getComponentViewId();

          // Roots that are not documents, or that have no parts child, are skipped.
          int sourcePartCTVID = getICMPARTSComponentTypeViewID( userCompID );

          if ( sourcePartCTVID != NONEXISTENT )
          {
            Vector pathToTarget = new Vector();

            pathToTarget.add( new Integer( userCompID ) );
            pathToTarget.add( new Integer( sourcePartCTVID ) );

            iPaths.add( pathToTarget );
          }  // if
        }  // while

        return iPaths;
      }  // if

      // Throw exception here; abort the query
      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5271 );
    }	// else if -AFTER_BACK_REF_STATUS
    	
    // From here on only NO_REFERENCE_STATUS is valid. Each reference branch above either returned
    // or reported an error.
    if ( targetRefStatus != NO_REFERENCE_STATUS )
    {
      String internalErrMsg =
        "Expect referenceStatus = " + targetRefStatus + " to be NO_REFERENCE_STATUS";

      logger.error( internalErrMsg );
			
      //Throw exception here; abort the query
      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5002 );
    }  // if

    if ( contextCompID == INBOUND_LINK || contextCompID == OUTBOUND_LINK )
    {
      // Dereferencing a link lands on an item. A wildcard maps to ITEMVERS, a root view maps to
      // itself, and anything else gives no paths.
      if ( isDereference )
      {
        if ( targetCompID == STAR )
        {
          if ( checkForFilteringOnTarget && ! wildcardAttrsOnly )
          {
            return getPathsToComponents( getAllComponents( ROOT_ONLY, INCLUDE_FILTERED_THIS_YES ) );
          }  // if

          if ( checkForFilteringOnTarget && _filterAnalyzer.isFilteringNecessary( SCOPE_ROOT ) )
          {
            Vector compList = getAllComponents( ROOT_ONLY, INCLUDE_FILTERED_THIS_ONLY );
            compList.add( new Integer( STAR_WITHOUT_FILTERED_VIEWS ) );
            return getPathsToComponents( compList );
          }  // if

          Vector pathToItemVersions = new Vector( 1 );
          pathToItemVersions.add( new Integer( ITEMVERS ) );
          iPaths.add( pathToItemVersions );
          return iPaths;
        }  // if

        if ( isRootComp( targetCompID ) )
        {
          Vector pathToTarget = new Vector();
          pathToTarget.add( new Integer( targetCompID ) );
          iPaths.add( pathToTarget );
          return iPaths;
        }  // if

        return iPaths;
      }  // if -isDereference-

      // Without a dereference, a link can reach only NLS_KEYWORDS.
      if ( targetCompID == NLS_KEYWORDS )
      {
        Vector pathToKeywords = new Vector();
        pathToKeywords.add( new Integer( targetCompID ) );
        iPaths.add( pathToKeywords );
        return iPaths;
      }  // if

      return iPaths;
    }  // if -context is a link-

    // ICMCHECKEDOUT has nothing below it to reach.
    if ( contextCompID == CHECKEDOUT )
    {
      return iPaths;
    }  // if

    if ( contextCompID == ITEMVERS || contextCompID == ITEMS )
    {
      // From all items, a user target is reached in a single step. The exceptions are roots,
      // targets that are not first-level children when directChildrenOnly is set, and targets
      // whose root is filtered.
      if ( ! isSysComp( targetCompID ) )
      {
        if ( isRootComp( targetCompID ) )
        {
          return iPaths;
        }  // if

        if ( directChildrenOnly && ! isFirstLevelChildComp( targetCompID ) )
        {
          return iPaths;
        }  // if

        if ( _filterAnalyzer.isFilteringNecessary( getRootCompTypeViewId( targetCompID ) ) )
        {
          return iPaths;
        }  // if

        Vector pathToTarget = new Vector( 1 );
        pathToTarget.add( new Integer( targetCompID ) );
        iPaths.add( pathToTarget );
        return iPaths;
      }  // if

      if ( targetCompID == REFERENCED_BY )
      {
        Vector pathToReferences = new Vector();
        pathToReferences.add( new Integer( REFERENCED_BY ) );
        iPaths.add( pathToReferences );
        return iPaths;
      }  // if

      if ( targetCompID == ICM_PARTS )
      {
        for ( Integer partID : (Vector<Integer>)getAllICMPARTSComponents( INCLUDE_FILTERED_ROOT_OF_THIS_NO ) )
        {
          Vector partVec = new Vector();
          partVec.add( partID );
          iPaths.add( partVec );
        }  // for

        return iPaths;
      }  // if

      if ( targetCompID == INBOUND_LINK
        || targetCompID == OUTBOUND_LINK
        || targetCompID == CHECKEDOUT )
      {
        Vector pathToTarget = new Vector();
        pathToTarget.add( new Integer( targetCompID ) );
        iPaths.add( pathToTarget );
        return iPaths;
      }  // if

      if ( targetCompID == STAR )
      {
        // all non-root components
        Vector compList = getAllComponents( NOT_ROOT_ONLY, INCLUDE_FILTERED_ROOT_OF_THIS_NO );
		
        for (int i = 0; i < compList.size(); i++)
        {
          int compID = ((Integer)compList.get(i)).intValue();
			
          // The same rules as for a single user target are applied to each non-root view whose
          // root is unfiltered.
          boolean include = true;
			
          if (isRootComp(compID))
            include = false;
          else if (directChildrenOnly && !isFirstLevelChildComp(compID))
            include = false;
		    
          if ( include )
          {
            Vector pathToUserTypeChild = new Vector( 1 );
							
            pathToUserTypeChild.add( new Integer( compID ) );
            iPaths.add( pathToUserTypeChild );
          }  // if
        }   // for

        return iPaths;
      }  // if

      String internalErrMsg =
        "Unknown query-defined compId = " + targetCompID +
        " in the context of * in NO_REFERENCE_STATUS.";

      logger.error( internalErrMsg );

      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5002 );
    }  // if -context is ITEMVERS or ITEMS-
    else if ( contextCompID == REFERENCED_BY )
    {
      if ( isDereference )
      {
        if ( isSysComp( targetCompID ) )
        {
          if ( targetCompID == STAR )
          {
            // This follows the wildcard rules of the BEFORE_REFERENCE case, but draws on views
            // that hold references and uses the backward-traversal scope.
            if ( checkForFilteringOnTarget && ! wildcardAttrsOnly )
            {
              return getPathsToComponents( getAllComponentsWithReferences( NOT_ROOT_ONLY, INCLUDE_FILTERED_THIS_YES ) );
            }  // if

            if ( checkForFilteringOnTarget && _filterAnalyzer.isFilteringNecessary( SCOPE_BACKWARD_REF_TRAVERSAL ))
            {
              Vector compList = getAllComponentsWithReferences( NOT_ROOT_ONLY, INCLUDE_FILTERED_THIS_ONLY );
              compList.add( new Integer( STAR_BACKWARD_REF_TRAVERSAL_WITHOUT_FILTERED_VIEWS ) );
              return getPathsToComponents( compList );
            }  // if

            iPaths.add( new Vector() );
            return iPaths;
          }  // if

          return iPaths;
        }  // if

        // Dereferencing from REFERENCED_BY reaches only views that hold a reference attribute.
        if ( containsReferenceAttr( (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView( targetCompID ) ) )
        {
          Vector pathToTarget = new Vector();
          pathToTarget.add( new Integer( targetCompID ) );
          iPaths.add( pathToTarget );
        }  // if

        return iPaths;
      }  // if

      return iPaths;
    }  // else if -context is REFERENCEDBY-

    if ( isSysComp( contextCompID ) )
    {
      String internalErrMsg =
        "System-defined contextCompId = " + contextCompID + " should not appear at this stage. " +
        "Only a user-defined component type view is expected as a context.";

      logger.error( internalErrMsg );

      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5002 );
    }  // if

    if ( targetCompID == INBOUND_LINK
      || targetCompID == OUTBOUND_LINK
      || targetCompID == REFERENCED_BY
      || targetCompID == CHECKEDOUT )
    {
      // Only a root user view joins the link, reference and checkout tables.
      if ( ! isRootComp( contextCompID ) )
      {
        return iPaths;
      }  // if

      Vector pathToTarget = new Vector();
      pathToTarget.add( new Integer( targetCompID ) );
      iPaths.add( pathToTarget );
      return iPaths;
    }  // if

    if ( targetCompID == STAR )
    {
      // A wildcard under a user context takes all descendants, or only direct children when
      // directChildrenOnly is set. The paths leave the context out.
      addPathsToChildren( iPaths, contextCompID,
        (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView( contextCompID ),
        directChildrenOnly, false );
      return iPaths;
    }  // if

    if ( targetCompID == ICM_PARTS )
    {
      // The result is -1 when the context is not a document or has no parts child; in that case
      // there are no paths.
      int sourcePartCTVID = getICMPARTSComponentTypeViewID( contextCompID );
											
      if (sourcePartCTVID != NONEXISTENT)
      {											
        Vector pathToICMPARTS = new Vector();
		    
        pathToICMPARTS.add( new Integer( sourcePartCTVID ) );
        iPaths.add( pathToICMPARTS );
      }  // if

      return iPaths;
    }  // if

    if ( isSysComp( targetCompID ) )
    {
      String internalErrMsg =
        "System-defined compId = " + targetCompID + " should not appear at this stage. " +
        "Only a user-defined component type view is expected as the target.";

      logger.error( internalErrMsg );

      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5002 );
    }  // if

    // Example: context root R, child C, grandchild G. getDirectPath builds [C, G] and then keeps
    // only [G] because R is a root. With directChildrenOnly it returns null instead.
    Vector path = getDirectPath( contextCompID,
      (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView( targetCompID ),
      directChildrenOnly, false );

    if ( path != null && ( ! directChildrenOnly || path.size() == 1 ) )
    {
      iPaths.add( path );
    }  // if

    return iPaths;
  }		// getIntermediateInternal
	
  /*
   * Returns the IDs of the active item type views (isRootOnly is true) or of
   * all active component type views, selected according to includeFilteredViews.
   */
	
  Vector getAllComponents(boolean isRootOnly, int includeFilteredViews)
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getAllComponents(-)" );
			
      logger.trace( "parm isRootOnly?: " + isRootOnly );
      logger.trace( "parm includeFilteredViews: " + includeFilteredViews );
    }  // if
		
    Vector components = new Vector();
		
    dkCollection userComps = null;
    
    if ( isRootOnly )
    {
      userComps = listActiveItemTypeViews();
    }  // if
    else
    {
      userComps = listActiveCompTypeViews();
    }  // else

    dkIterator allComps = userComps.createIterator();      
    
    while ( allComps.more() )
    {
      DKComponentTypeViewDefICM comp = (DKComponentTypeViewDefICM)allComps.next();
	
      int compViewId = comp.getComponentViewId();
      int rootCompTypeViewId = getRootCompTypeViewId(compViewId);
      
      boolean includeThis = false;
      
      // THIS options test the view itself. ROOT_OF_THIS options test the root of the item type
      // view it belongs to. Both YES options include every view.
      switch (includeFilteredViews) {
        case INCLUDE_FILTERED_ROOT_OF_THIS_NO:
          includeThis = !_filterAnalyzer.isFilteringNecessary( rootCompTypeViewId );
          break;
        case INCLUDE_FILTERED_ROOT_OF_THIS_ONLY:
          includeThis = _filterAnalyzer.isFilteringNecessary( rootCompTypeViewId );
          break;
        case INCLUDE_FILTERED_ROOT_OF_THIS_YES:
          includeThis = true;
          break;
        case INCLUDE_FILTERED_THIS_YES:
          includeThis = true;
          break;
        case INCLUDE_FILTERED_THIS_ONLY:
          includeThis = _filterAnalyzer.isFilteringNecessary(compViewId);
          break;
        case INCLUDE_FILTERED_THIS_NO:
          includeThis = !_filterAnalyzer.isFilteringNecessary(compViewId);
          break;
        default:
          logger.error("Unknown value includeFilteredViews = " + includeFilteredViews);
          new PQExceptionHelperICM( 5002 );
          break;
      }                  
      
      if (includeThis)
      {
        Integer compView = new Integer( compViewId );		
        components.add( compView );
      }
    }  // while comp list
	
    logger.trace( " - PQueryEngineICM.getAllComponents(-)" );
	
    return components;	
  }

  /*
   * Returns the IDs of the active component type views that contain references,
   * restricted to item type views if isRootOnly is true.
   */
	
  Vector getAllComponentsWithReferences( boolean isRootOnly, int includeFilteredViews )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getAllComponentsWithReferences(-)" );
			
      logger.trace( "parm isRootOnly?: " + isRootOnly );
      logger.trace( "parm includeFilteredViews: " + includeFilteredViews );
    }  // if
		
    Vector comps = new Vector();

    dkIterator componentsWithReferences =
      listActiveCompTypeViewsWithReferences(isRootOnly, includeFilteredViews).createIterator();	
    
    DKComponentTypeViewDefICM compWithReference = null;

    while ( componentsWithReferences.more() )
    {
      compWithReference = (DKComponentTypeViewDefICM)componentsWithReferences.next();
	
      int id = compWithReference.getComponentViewId();	
        
      Integer compView = new Integer( id );
				
      comps.add( compView );
    }  // while comp list
	
    logger.trace( " - PQueryEngineICM.getAllComponentsWithReferences(-)" );
	
    return comps;	
  }

  /**
   * Transform a vector of component IDs into a vector of paths,
   * each of which contains just one component ID.
   *
   * @param compList Vector of component IDs.
   * @return vector of paths of length 1.
   */
	
  Vector getPathsToComponents(Vector compList)
  {
    if (logger.isEnabled_trace())
    {
      logger.trace(" + PQueryEngineICM.getPathsToComponents(-)");	
	  	
      logger.trace("parm components: " + compList);
    }  // if
		
    Vector iPaths = new Vector();
		
    if  (compList != null)
    {   
      for (int i = 0; i < compList.size(); i++)
      {     
        int compID = ((Integer)compList.get(i)).intValue();
      
        Vector reverseDirectPath = new Vector();
	
        reverseDirectPath.add(new Integer(compID));
        iPaths.add(reverseDirectPath);
      }  // for
    }  // if
	
    logger.trace(" - PQueryEngineICM.getPathsToComponents(-)");
	
    return iPaths;
  }  // getPathsToComponents

  /**
   * Remap component type view IDs in the specified list to
   * compTypeIDs of the corresponding component type views.
   *
   * @param listOfCompTypeViewIDs Vector of component type view IDs.
   */

  void remapCompTypeViewIdsToCompTypeIds( Vector listOfCompTypeViewIDs )
    throws DKQueryException, DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.remapCompTypeViewIdsToCompTypeIds(-)" );
			
      logger.trace( "parm listOfCompTypeViewIds: " +
        listOfCompTypeViewIDs );
    }  // if

    Integer remappedCompTypeViewID = null;

    for ( int i = 0; i < listOfCompTypeViewIDs.size(); i++ )
    {    
      Integer compTypeViewID = (Integer)listOfCompTypeViewIDs.get( i );
      int compTypeIDValue = getCompTypeId( compTypeViewID.intValue() );		
      remappedCompTypeViewID = new Integer( compTypeIDValue );
	
      // Entries are replaced in place, so the caller's vector is changed.
      listOfCompTypeViewIDs.set( i, remappedCompTypeViewID );
    }  // for

    logger.debug( "list of remapped IDs: " + listOfCompTypeViewIDs );

    logger.trace( " - PQueryEngineICM.remapCompTypeViewIdsToCompTypeIds(-)" );
  }

  /**
   * Transform a component type view ID into a component type id value.
   *
   * @param compTypeViewID component type view ID.
   * @return the compTypeId
   */
	
  int getCompTypeId( int compTypeViewID )
    throws DKQueryException, DKException, Exception 
  {

    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getCompTypeId(compTypeViewId)" );
			
      logger.trace( "parm compTypeViewId: " + compTypeViewID );
    }  // if

    DKComponentTypeViewDefICM componentTypeDef = null;
    int componentTypeID = NONEXISTENT;
			
    componentTypeDef = 
      (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView( compTypeViewID );
			
    if ( componentTypeDef != null )
    {
      componentTypeID = componentTypeDef.getComponentTypeId();
    }  // if
    else
    {
      DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
      inserts.insert( Integer.toString( compTypeViewID ) );

      // Throw exception here; abort the query
      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7088, inserts );
    }  // else

    logger.debug( "got comp type ID: " + componentTypeID );

    logger.trace( " - PQueryEngineICM.getCompTypeId(compTypeViewId)" );
  
    return componentTypeID;
  }  // getCompTypeId
  
  /**
   * For a given comp view ID, find the root's comp view ID
   *
   * @param compTypeViewID component type view ID.
   * @return the root component type view ID
   */

  int getRootCompTypeViewId( int compTypeViewID )
    throws DKQueryException, DKException, Exception 
  {
    if (logger.isEnabled_trace())
    {
      logger.trace(" + PQueryEngineICM.getRootCompTypeViewId(compTypeViewId)");
			
      logger.trace("parm compTypeViewId: " + compTypeViewID);
    }  // if
    
    DKComponentTypeViewDefICM componentTypeDef = null;
    int componentTypeViewID = -1;
    componentTypeDef = (DKComponentTypeViewDefICM)
    _dsDef.retrieveComponentTypeView(compTypeViewID);

    if (componentTypeDef == null)
    {
      DKLogMessageInserts inserts = new DKLogMessageInserts(  );
						
      inserts.insert( Integer.toString( compTypeViewID ) );

      // Throw exception here; abort the query
      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7088, 7, inserts );
    }  // if

    DKItemTypeViewDefICM itemTypeView = null;
    // The root is found through the view's item type view, not by walking up the parents.
    int itemTypeViewID = componentTypeDef.getItemTypeViewId();    
    itemTypeView = _dsDef.retrieveItemTypeView(itemTypeViewID);
    
    componentTypeViewID = itemTypeView.getComponentViewId();
    
    logger.trace(" - PQueryEngineICM.getRootCompTypeViewId(compTypeViewId)");
    return componentTypeViewID;
  }  // getRootCompTypeViewId

  /**
   * Get the component type view ID of the parent of a component type view.
   *
   * @param compID component type view ID.
   * @return the parent's component type view ID, or null if there is no parent
   */
	
  Integer getParentCompId( int compID )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getParentCompId(compId)" );
			
      logger.trace( "parm compId: " + compID );
    }  // if

    DKComponentTypeViewDefICM parent = (DKComponentTypeViewDefICM)
      ((DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView( compID )).retrieveParent();

    Integer result = null;

    if ( parent != null )
    {
      result = new Integer( parent.getComponentViewId() );
    }  // if

    if ( logger.isEnabled_debug() )
      logger.debug( "parentCompId: " + result );

    logger.trace( " - PQueryEngineICM.getParentCompId(compId)" );

    return result;
  }// getParentCompId

  /**
   * Adds to results the direct paths from the context to every descendant
   * of compTypeView that contains the specified attribute.
   */
	
  private void addPathsToChildrenWithAttr( Vector results, int contextCompID,
    DKComponentTypeViewDefICM compTypeView, int attrID, boolean directChildrenOnly, boolean isRefAttr, boolean includeContextInPath )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.addPathsToChildrenWithAttr(-)" );
			
      logger.trace( "parm result: " + results );
      logger.trace( "parm contextCompId: " + contextCompID );
      logger.trace( "parm comp: " + compTypeView );
			
      if ( compTypeView != null )
      {		
        logger.trace( "     comp type Id: " + compTypeView.getComponentTypeId() );
        logger.trace( "     comp view Id: " + compTypeView.getComponentViewId() );
      }  // if
			
      logger.trace( "parm attrId: " + attrID );
      logger.trace( "parm directChildrenOnly?: " + directChildrenOnly );
      logger.trace( "parm isReferenceAttr?: " + isRefAttr );
      logger.trace( "parm includeContextInPath?: " + includeContextInPath );
    }  // if
    
    // Unlike addPathsToChildren, this always recurses into the whole subtree, even under
    // directChildrenOnly. getDirectPath then drops anything deeper than a direct child.
    dkIterator subTypeIterator = listChildren(compTypeView);
    
    while ( subTypeIterator.more() ) 
    {
      DKComponentTypeViewDefICM comp =
        (DKComponentTypeViewDefICM)subTypeIterator.next();
	    
      // Check that this component type view contains the specified attribute id
      if ( containsAttr( comp, attrID, isRefAttr ) )
      {
        // Check for a direct path between this component and
        // the rooted context
        Vector path = getDirectPath( contextCompID, comp, directChildrenOnly, includeContextInPath );
	
        if ( path != null )
  	    results.add( path );
      }  // if
	    
      // Continue searching the descendants
      addPathsToChildrenWithAttr( results, contextCompID, comp, attrID, directChildrenOnly, isRefAttr, includeContextInPath );      
    }  // while
	
    logger.trace( " - PQueryEngineICM.addPathsToChildrenWithAttr(-)" );
  }

  /**
   * Get a vector of vectors containing the paths of intermediates between
   * a context component and an attribute.
   *
   * @param contextCompID Context component ID.
   * @param attrID Attribute ID
   * @param directChildrenOnly process as parent/child.
   * @param isRefAttr whether the attribute is a reference attribute.
   * @param contextRefStatus reference status of the context.
   * @param contextRefTargetCompTypeID component that is the target of the last reference.
   * @param contextNeedsPruning 'Y' is appended if the context needs pruning.
   * @return intermediate paths.
   */
	
  Vector attrGetIntermediate( int contextCompID, int attrID, boolean directChildrenOnly, 
    boolean isRefAttr, int contextRefStatus, int contextRefTargetCompTypeID, StringBuffer contextNeedsPruning )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.attrGetIntermediate(-)" );
		
      logger.trace( "parm contextCompId: " + contextCompID );
      logger.trace( "parm attrId: " + attrID );
      logger.trace( "parm child?: " + directChildrenOnly );
      logger.trace( "parm isReferenceAttr?: " + isRefAttr );
      logger.trace( "parm contextReferenceStatus: " + contextRefStatus );
      logger.trace( "parm contextReferenceTargetCompTypeID: " + contextRefTargetCompTypeID );
    }	
	    
    Vector attrIntermediate = 
    attrGetIntermediateInternal(contextCompID, attrID, directChildrenOnly, isRefAttr, contextRefStatus, 
        contextRefTargetCompTypeID, contextNeedsPruning);
	
    if ( logger.isEnabled_debug() )
      logger.debug( "attrIntermediate: " + attrIntermediate );
		
    logger.trace( " - PQueryEngineICM.attrGetIntermediate(-)" );
		
    return attrIntermediate;
  }

  Vector attrGetIntermediateInternal( int contextCompID, int attrID, boolean directChildrenCompTypesOnly, 
    boolean isRefAttr, int contextRefStatus, int contextRefTargetCompTypeID, StringBuffer contextNeedsPruning )
    throws DKException, Exception 
  {
    // The result follows the same convention as getIntermediateInternal: an empty path means the
    // attribute sits on the context itself, and no paths means it cannot be reached. 'Y' is
    // appended to contextNeedsPruning only in the reference branches, and only when at least one
    // path was found.
    Vector iPaths = new Vector(); // Vector of paths to be returned
    
    // check for no attr
    if ( attrID == NONEXISTENT )
    {
      return iPaths;
    }  // if

    if ( contextRefStatus == BEFORE_REFERENCE_STATUS ) 
    {
      DKLogMessageInserts inserts = new DKLogMessageInserts(  );
							
      inserts.insert( Integer.toString( attrID ) );
      inserts.insert( Integer.toString( contextCompID ) );

      // Throw exception here; abort the query
      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7103, inserts );
    }  // if -BEFORE_REFERENCE_STATUS-
    else if ( contextRefStatus == AFTER_REFERENCE_STATUS ) 
    {
      // PID attributes exist on every view, so they resolve with an empty path at the reference
      // target. The exception is a descendant search for a component id, which falls through to
      // find real paths.
      if ( isPIDAttr( attrID, isRefAttr )
        && ( directChildrenCompTypesOnly || ( attrID != DATASTORE_COMPONENT_ID && attrID != COMP_ID ) ) )
      {
	iPaths.add(new Vector());
	return iPaths;
      }  // if		  			  	      	      	
      
      if ( isLinkAttr( attrID ) )
      {
        if ( directChildrenCompTypesOnly ) 
        {
          return iPaths;
        }  // if
				
        return getPathsToLinkAttr( attrID );
      }  // if -attrID is one of our link table attributes-
	    
      // For a specific reference target type, that type is checked first, then its descendants.
      if ( ! isSysComp( contextRefTargetCompTypeID ) )
      {	
        // Check to see if the attribute resides in this component type view
        DKComponentTypeViewDefICM ctVDef = (DKComponentTypeViewDefICM)
          _dsDef.retrieveComponentTypeView( contextRefTargetCompTypeID );
					
        if ( containsAttr( ctVDef, attrID, isRefAttr ) )
        {
          Vector pathToContext = new Vector();
		
          pathToContext.add( new Integer( contextRefTargetCompTypeID ) );
          iPaths.add( pathToContext );
        }  // if
				
        // Now check children of this for the attribute in it
        if ( directChildrenCompTypesOnly == false )
        {
          addPathsToChildrenWithAttr( iPaths, contextRefTargetCompTypeID,
            ctVDef, attrID, directChildrenCompTypesOnly, isRefAttr, false );		
        }  // if

        if ( iPaths.size() != 0 )
          contextNeedsPruning.append('Y');

        return iPaths;
      }  // if -contextRefTargetCompTypeID is not a sys comp-

      // Other system reference targets carry no searchable attributes, so there are no paths.
      if ( contextRefTargetCompTypeID != STAR )
      {
        return iPaths;
      }  // if

      // For a wildcard reference target, every view that has the attribute is included, except
      // views whose root is filtered.
      if ( attrID != COMPONENT_TYPE_ID )
      {
        Vector paths = getPathsToComponents( getParents( attrID, directChildrenCompTypesOnly, isRefAttr, INCLUDE_FILTERED_ROOT_OF_THIS_NO ) );

        if ( paths.size() != 0 )
          contextNeedsPruning.append('Y');

        return paths;
      }  // if

      if ( directChildrenCompTypesOnly )
      {
        iPaths.add( new Vector() );
        return iPaths;
      }  // if

      // COMPONENTTYPEID on descendants of a wildcard forward reference is rejected with 5002.
      logger.error("COMPONENTTYPEID is not supported as a descendent attribute of a wildcard for " +
        "forward traversal of references. For example, //Conference_Note/@SYSREFERENCEATTRS => *[.//@COMPONENTTYPEID NOT IN (1005, 1010, 1015)]");  
      new PQExceptionHelperICM( 5002 );
    }  // else if -AFTER_REFERENCE_STATUS-
    else if ( contextRefStatus == AFTER_BACKWARD_REFERENCE_STATUS ) 
    {
      if ( contextCompID != REFERENCED_BY )
      {
	//Throw exception here; abort the query
        PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5270 );
      }  // if -contextCompID != REFERENCED_BY-

      if ( isLinkAttr( attrID ) ) 
      {
        if ( directChildrenCompTypesOnly )
        {
          return iPaths;
	}  // if
					
	return getPathsToLinkAttr( attrID );
      }  // if -attrID is a link table attr-	    
	    
      // Attributes present on every referencing row resolve with an empty path. These are
      // COMPONENTTYPEID (direct child only), PID attributes (component ids only as direct child),
      // and SEMANTICTYPE. The SEMANTICTYPE id is looked up by name each time.
      boolean emptyPathIsValid = false;
	    
      if ( attrID == COMPONENT_TYPE_ID )
      {
	if ( directChildrenCompTypesOnly )
        {
          emptyPathIsValid = true;
        }  // if
	else
        {
	  String internalErrMsg =
            "COMPONENTTYPEID is not allowed as a descendent attribute of a " +
            "wildcard for backward traversal of references (e.g. //REFERENCEDBY/@REFERENCER => * [.//@COMPONENTTYPEID = 1005]";

	  logger.error( internalErrMsg );

          PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5002 );
	}  //else
      }  // if
      else if ( isPIDAttr( attrID, isRefAttr ) )
      {
        if ( attrID != DATASTORE_COMPONENT_ID && attrID != COMP_ID )
        {
          emptyPathIsValid = true;
        }  // if
        else
        {
          emptyPathIsValid = directChildrenCompTypesOnly;
        }  // else
      }         // if -attrID is PID attr-
      else if (new Integer(attrID).equals(getAttrID("SEMANTICTYPE", false, 0, 0)))
      {
        emptyPathIsValid = true;
      }  // else if
	    
      if ( emptyPathIsValid )
      {
        iPaths.add(new Vector());
        return iPaths;
      }  // if
 	    
      // Find all component type views with references containing the attribute
      dkIterator iterList =
        listActiveCompTypeViewsWithReferences( 
          NOT_ROOT_ONLY, INCLUDE_FILTERED_THIS_NO ).createIterator(); 
	
      // A match on the referencing view itself gives a single-element path. Matches on its
      // descendants give paths that start with that view.
      while ( iterList.more() ) 
      {       
        DKComponentTypeViewDefICM dct =
          (DKComponentTypeViewDefICM)iterList.next();		            		
		        
        int compTypeViewID = dct.getComponentViewId();

        if ( containsAttr( dct, attrID, isRefAttr ) )
        {
          Vector v = new Vector();
	  v.add( new Integer( compTypeViewID ) );
			
          iPaths.add( v );
        }  // if
			
        if ( directChildrenCompTypesOnly == false )
        {
          // Now search the children
	  addPathsToChildrenWithAttr( iPaths, compTypeViewID, dct, attrID, directChildrenCompTypesOnly, isRefAttr, true );
        }  // if
      }   // while  
	    
      if ( iPaths.size() != 0 )
          contextNeedsPruning.append('Y');
      
      return iPaths;
    }  // else if -AFTER_BACK_REFERENCE_STATUS-	    

    // common cases for NO_REFERENCE_STATUS
    if (contextCompID == OUTBOUND_LINK || contextCompID == INBOUND_LINK)
    {
      // LINK_TYPE is read from the keyword table, so its path is [NLS_KEYWORDS]. LINK_ITEM_REF
      // sits on the link row itself, so its path is empty.
      if ((attrID == LINK_TYPE) || attrID == LINK_ITEM_REF)
      {
        Vector path = new Vector();

        if ( attrID == LINK_TYPE )
        {
          path.add( new Integer( NLS_KEYWORDS ) );
        }  // if

        iPaths.add(path);
      }  // if
      else if ((contextCompID == INBOUND_LINK && attrID == SOURCE_ITEM_REF) || (contextCompID == OUTBOUND_LINK && attrID == TARGET_ITEM_REF))
      {
        // Each link direction carries only its own far-end reference: SOURCEITEMREF on inbound
        // links, TARGETITEMREF on outbound links.
        iPaths.add(new Vector());
      }  // else if
	 	  
      return iPaths;
    }  // if -contextCompID == OUTBOUND_LINK || INBOUND_LINK-

    if ( contextCompID == CHECKEDOUT )
    {
      if ( (attrID != CHECKEDOUT_USER) && (attrID != CHECKEDOUT_TS) )
      {
        return iPaths;
      }  // if
      
      iPaths.add(new Vector());
      return iPaths;
    }  // if -contextCompID == CHECKEDOUT-

    if ( contextCompID == ITEMVERS || contextCompID == ITEMS )
    {
      // Attributes found on every item row resolve with an empty path at ITEMVERS or ITEMS.
      // Component ids qualify here only for the direct-child search.
      if ( ( isPIDAttr( attrID, isRefAttr ) && ( directChildrenCompTypesOnly || ( attrID != DATASTORE_COMPONENT_ID && attrID != COMP_ID ) ) )
        || attrID == getAttrID( "SEMANTICTYPE", false, 0, 0 ).intValue()
        || ( directChildrenCompTypesOnly && attrID == COMPONENT_TYPE_ID ) )
      {
        iPaths.add( new Vector() );
        return iPaths;
      }  // if

      // Component id over all descendants gives one empty path for the item row itself, plus one
      // path per view. Root views also add an empty path.
      if ( ! directChildrenCompTypesOnly && ( attrID == DATASTORE_COMPONENT_ID || attrID == COMP_ID ) )
      {
        iPaths.add( new Vector() );

        Vector compList = getAllComponents( NOT_ROOT_ONLY, INCLUDE_FILTERED_ROOT_OF_THIS_NO );
        int size = compList.size();
		    
        for ( int i = 0; i < size; i++ )
        {
          Vector path = new Vector();		
          int compID = ((Integer)compList.get(i)).intValue();
			
          if (!isRootComp(compID))
            path.add(new Integer(compID));
			  
          iPaths.add( path );
        }  // for
		
        return iPaths;
      }  // if

      // A user attribute gives one path to each view that has it, excluding views whose root is
      // filtered. With directChildrenCompTypesOnly, only item type views are considered.
      if ( isSysAttr( attrID ) == false )
      {
        return getPathsToComponents( getParents( attrID, directChildrenCompTypesOnly, isRefAttr, INCLUDE_FILTERED_ROOT_OF_THIS_NO ) );
      }  // if -not a sys attr-

      if ( attrID == REFERENCER )
      {
        if ( directChildrenCompTypesOnly == false )
        {
          Vector pathToReferences = new Vector();
		
          pathToReferences.add( new Integer( REFERENCED_BY ) );
		
          iPaths.add( pathToReferences );
        }  // if

        return iPaths;
      }  // if 

      if ( attrID == CHECKEDOUT_TS || attrID == CHECKEDOUT_USER )
      {
        if ( directChildrenCompTypesOnly == false )
	{
          Vector pathToCheckedOut = new Vector();
		
	  pathToCheckedOut.add( new Integer( CHECKEDOUT ) );
		    
	  iPaths.add( pathToCheckedOut );
        }  // if

        return iPaths;
      }  // if

      if ( isLinkAttr( attrID ) )
      {
	if ( directChildrenCompTypesOnly )
        {
          return iPaths;
        }  // if
				
        return getPathsToLinkAttr( attrID );
      }  // if

      String internalErrMsg =
        "Attribute ID " + attrID + " with child = " + directChildrenCompTypesOnly + 
        " cannot be handled in the context of *";

      logger.error( internalErrMsg );

      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5002 );
    }  // if -context is ITEMVERS or ITEMS-

    if ( contextCompID == REFERENCED_BY )
    {
      if ( attrID == REFERENCER )
      {		
        iPaths.add( new Vector() );
        return iPaths;
      }  // if

      return iPaths;
    }  // if

    if ( isSysComp( contextCompID ) )
    {
      String internalErrMsg =
        "System-defined contextCompId = " + contextCompID + " should not appear at this stage " +
        "in attrGetIntermediate method for attribute with ID " + attrID +
        ".  Only a user-defined component type view is expected as a context.";

      logger.error( internalErrMsg );

      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5002 );
    }  // if -is sys comp-

    // Attributes held in tables beside the item (REFERENCER, the link attributes and the checkout
    // attributes) take the else branch.
    if ( attrID != REFERENCER && ! isLinkAttr( attrID )
      && attrID != CHECKEDOUT_USER && attrID != CHECKEDOUT_TS )
    {
      if ( ! isSysAttr( attrID ) )
      {
        DKComponentTypeViewDefICM ctVDef = (DKComponentTypeViewDefICM)
          _dsDef.retrieveComponentTypeView( contextCompID );

        if ( containsAttr( ctVDef, attrID, isRefAttr ) )
        {
          iPaths.add( new Vector() );
        }  // if

        if ( ! directChildrenCompTypesOnly )
        {
          addPathsToChildrenWithAttr( iPaths, contextCompID, ctVDef, attrID, directChildrenCompTypesOnly, isRefAttr, false );
        }  // if

        return iPaths;
      }  // if

      String internalErrMsg =
        "Unhandled attribute ID " + attrID + " with child = " + directChildrenCompTypesOnly + 
        " in the user-defined context of contextCompId = " + contextCompID;

      logger.error( internalErrMsg );
      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5002 );
    }  // if
    else
    {	  
      // Only root components can reach REFERENCEDBY, the links and ICMCHECKEDOUT
      if ( directChildrenCompTypesOnly || isRootComp( contextCompID ) == false )
      {
        return iPaths;
      }  // if

      if ( attrID == REFERENCER )
      {
        Vector reverseDirectPath = new Vector();
		
        reverseDirectPath.add( new Integer( REFERENCED_BY ) );
		
        iPaths.add( reverseDirectPath );			
        return iPaths;
      }  // if

      if ( isLinkAttr(attrID) ) 
      {
        return getPathsToLinkAttr( attrID );
      }  // if

      if ( attrID == CHECKEDOUT_USER || attrID == CHECKEDOUT_TS )
      {
        Vector reverseDirectPath = new Vector();
		
        reverseDirectPath.add( new Integer( CHECKEDOUT ) );
		
        iPaths.add( reverseDirectPath );	
        return iPaths;
      }  // if

      String internalErrMsg =
        "Unhandled attribute ID " + attrID + " with child = " + directChildrenCompTypesOnly + 
        " in the user-defined context of contextCompId = " + contextCompID;

      logger.error( internalErrMsg );
      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5002 );
    }  // else

    String internalErrMsg =
      "Unhandled attribute ID " + attrID + " with child = " + directChildrenCompTypesOnly + 
      " in the context of contextCompId = " + contextCompID;

    logger.error( internalErrMsg );
    PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5002 );

    return null;
  } // attrGetIntermediateInternal
	
  /**
   * Transform a linkAttr id into a Vector of Vectors leading
   * from a link component to the attribute.
   *
   * @param attrID link attribute ID.
   * @return the Vectors of vectors leading to the link attr id passed in.
   */
	
  Vector getPathsToLinkAttr( int attrID )
    throws DKQueryException 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getPathsToLinkAttr(linkAttrId)" );
			
      logger.trace( "parm linkAttrId: " + attrID );
    }  // if
		
    Vector directPathFromContext = new Vector();
    Vector paths = new Vector();

    // -202, -203 and -213 are the values of OUTBOUND_LINK, INBOUND_LINK and NLS_KEYWORDS and must
    // stay equal to those constants. Target references lie on outbound links and source references
    // on inbound links. The link item and the link type can be reached through either direction.
    if ( attrID == TARGET_ITEM_REF ) 
    {		
      directPathFromContext.add( new Integer( -202 ) );
      paths.add( directPathFromContext);
    }	// if
    else if ( attrID == SOURCE_ITEM_REF )
    {
      directPathFromContext.add( new Integer( -203 ) );
      paths.add( directPathFromContext );
    }  // else if
    else if ( attrID == LINK_ITEM_REF )
    {
      directPathFromContext.add( new Integer( -202 ) );
      paths.add( directPathFromContext );
		
      Vector pathFromContext = new Vector();
      pathFromContext.add( new Integer( -203 ) );
		
      paths.add( pathFromContext );
    }  // else if
    else if ( attrID == LINK_TYPE )
    {
      directPathFromContext.add( new Integer( -202 ) );
      directPathFromContext.add( new Integer( -213 ) );
            
      paths.add( directPathFromContext );

      Vector pathFromContext = new Vector();
      pathFromContext.add( new Integer( -203 ) );
      pathFromContext.add( new Integer( -213 ) );
		  
      paths.add( pathFromContext );
    }  // else if
    else
    {
      String internalErrMsg =
        "Cannot create paths to attribute with ID = " + attrID + " because it is not a " +
	"link attribute.";

      logger.error( internalErrMsg );

      //Throw exception here; abort the query
      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5002 );
    }  // else -attr is not link attr-
    	  
    logger.trace( " - PQueryEngineICM.getPathsToLinkAttr(linkAttrId)" );
	    
    return paths;
  }  // getPathsToLinkAttr
	
	
  /**
   * Does a component have the specified attribute.
   */
	
  private boolean containsAttr( DKComponentTypeDefICM def, int attrID, boolean isReferenceAttr )
    throws DKException, Exception 
  {
    // PID attributes count as present in every view. Reference groups are searched among the
    // view's attribute groups, and other attributes by their integer id.
    if ( isPIDAttr( attrID, isReferenceAttr ) )
    {
      return true;
    }  // if
   
    if ( isMappedAttr( def, attrID, isReferenceAttr ) )
    {
      return true;
    }  // if
	
    if ( isReferenceAttr == false )
    {
      dkIterator itr = def.listAllAttributes( 90 ).createIterator();
		
      while ( itr.more() )
      {
        DKAttrDefICM curr = (DKAttrDefICM)itr.next();
		
        if ( curr.getIntId() == attrID )
        {
          return true;
        }  // if
      }  // while
    }  // if
    else
    {
      dkIterator itr = def.listAttrGroups( 99 ).createIterator();
		
      while ( itr.more() )
      {
        DKAttrGroupDefICM curr = (DKAttrGroupDefICM)itr.next();
		
        if ( curr.getID() == attrID )
        {
          return true;
        }  // if
      }  // while
    }  // else
	
    return false;
  }

  /**
   * Find the components containing an attr/group id.
   *
   * @param attrID Attribute ID.
   * @param directChildrenOnly Root components only.
   * @param isReferenceAttr Check for a reference group attribute.
   * @param includeFilteredViews Check for filtered views.
   * @return Vector List of parent comps with the attribute.
   */
	
  Vector getParents( int attrID, boolean directChildrenOnly, boolean isReferenceAttr, int includeFilteredViews )
    throws DKException, Exception 
  { 
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getParents(-)" );
			
      logger.trace( "parm attrId: " + attrID );
      logger.trace( "parm isRootOnly?: " + directChildrenOnly );
      logger.trace( "parm isReferenceAttr?: " + isReferenceAttr );
      logger.trace( "parm includeFilteredViews: " + includeFilteredViews );
    }  // if

    Vector parents = new Vector();	
	
    if ( attrID != NONEXISTENT )
    {
      // System attributes are found only in system tables, and only when directChildrenOnly is
      // false. Any other system attribute id gives an empty list.
      if ( isSysAttr( attrID ) )
      {
	if (directChildrenOnly == false) 
        {
          if ( attrID == LINK_TYPE )
          {
            parents.add( new Integer( NLS_KEYWORDS ) );
          }  // if
          else if ( attrID == LINK_ITEM_REF )
          {
            parents.add( new Integer( OUTBOUND_LINK ) );
            parents.add( new Integer( INBOUND_LINK ) );
          }  // else if
          else if ( attrID == TARGET_ITEM_REF )
          {
            parents.add( new Integer( OUTBOUND_LINK ) );
          }  // else if
          else if ( attrID == SOURCE_ITEM_REF )
          {
            parents.add( new Integer( INBOUND_LINK ) );
          }  // else if
          else if ( attrID == REFERENCER )
          {
            parents.add( new Integer( REFERENCED_BY ) );
          }  // else if
          else if ( attrID == CHECKEDOUT_USER || attrID == CHECKEDOUT_TS )
          {
            parents.add( new Integer( CHECKEDOUT ) );
          }  // else if
        }  // if
      }     // if -sys attr-
      else
      {
	int nCompID = 0;
	// directChildrenOnly is passed on as isRootOnly, so only item type views are searched.
	Vector compList = getAllComponents( directChildrenOnly, includeFilteredViews );
		
	for ( int i = 0; i < compList.size(); i++ )
	{
          nCompID = ((Integer)compList.get(i)).intValue();
		
          DKComponentTypeViewDefICM ctvDef = (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView( nCompID );
		
          if ( containsAttr( ctvDef, attrID, isReferenceAttr ) ) 
          {
            parents.add( new Integer( nCompID ) );
          }  // if	    
        }    // for		
      }     // else
    }	// if
	
    logger.trace( " - PQueryEngineICM.getParents(-)" );
	
    return parents;
  }// getParents

	  
  /**
   * Get the system attribute name by id.
   */
	
  String getSysAttrName( int attrID )
    throws DKException, DKQueryException 
  {
    switch ( attrID )
    {
      case SOURCE_COMP_ID:
        return "SOURCECOMPID";
      case SOURCE_VERSION_ID:
        return "SOURCEVERSIONID";
      case SOURCE_COMP_TYPE_ID:
        return "SOURCECOMPTYPEID";
      case SOURCE_ITEM_TYPE_ID:
        return "SOURCEITEMTYPEID";
      case TARGET_COMP_ID:
        return "TARGETCOMPID";
      case TARGET_VERSION_ID:
        return "TARGETVERSIONID";
      case TARGET_COMP_TYPE_ID:
        return "TARGETCOMPTYPEID";
      case TARGET_ITEM_TYPE_ID:
        return "TARGETITEMTYPEID";
      case R_TARGET_ITEM_ID:
        return "RTARGETITEMID";
      case R_TARGET_COMP_ID:
        return "RTARGETCOMPID";
      case R_TARGET_VERSION_ID:
        return "RTARGETVERSIONID";
      case R_TARGET_COMP_TYPE_ID:
        return "RTARGETCOMPTYPEID";
      case R_TARGET_ITEM_TYPE_ID:
        return "RTARGETITEMTYPEID";
      case R_RI_ID:
        return "RRIID";
      case KEYWORDCODE:
        return "KEYWORDCODE";
      case KEYWORDCLASS:
        return "KEYWORDCLASS";
      case LANGUAGECODE:
        return "LANGUAGECODE";
      case LINKTYPE:
        return "LINKTYPE";
      // LINK_TYPE reads the keyword name, not the link table's LINKTYPE column.
      case LINK_TYPE:
        return "KEYWORDNAME";
      case LINK_ITEM_ID:
        return "LINKITEMID";
      case TARGET_ITEM_ID:
        return "TARGETITEMID";
      case SOURCE_ITEM_ID:
        return "SOURCEITEMID";
      case REFERENCER:
        return "REFERENCER";
      // The checkout attributes map to the checkout table's USERID and CREATED columns.
      case CHECKEDOUT_USER:
	return "USERID";
      case CHECKEDOUT_TS:
	return "CREATED";
      case COMPONENT_TYPE_ID:
        return "COMPONENTTYPEID";
      case COMP_ID:
        return "COMPONENTID";
      case PARENT_COMP_ID:
        return "PARENTCOMPID";
      case ITEM_ID:
        return "ITEMID";
      case VERSION_ID:
        return "VERSIONID";
      case ITEM_TYPE_ID:
        return "ITEMTYPEID";
      default:
        {
          PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5002, 8 );
          return null;
        }  // block
    }  // switch
  }// getSysAttrName

  /**
   * Is the specified ID one of our IDs for
   * Primary or Descriptor attributes.
   */
	
  boolean isPIDAttr( int attrID, boolean isReferenceAttr )
  { 
    if ( isReferenceAttr )
    {
      return false;
    }  // if
	
    if ( attrID == COMP_ID )
    {
      return true;
    }  // if
    else if ( attrID == DATASTORE_ITEM_ID )
    {
      return true;
    }  // else if
    else if ( attrID == DATASTORE_COMPONENT_ID ) 
    {
      return true;
    }  // else if
    else if ( attrID == DATASTORE_VERSION_ID )
    {
      return true;
    }  // else if
    else if ( attrID == ITEM_ID )
    {
      return true;
    }  // else if
    else if ( attrID == VERSION_ID )
    {
      return true;
    }  // else if
	
      return false;
  }

  /**
   * Find the join column for this PID attr given the component type
   * view and its reference status.
   *
   * @param attrID Attr ID.
   * @param isReferenceAttr boolean check for attr group.
   * @param compTypeViewID the compTypeViewId.
   * @param compReferenceStatus Reference status.
   * @return join attribute ID.
   */ 
	
  int getJoinColumnForPIDAttr( int attrID, boolean isReferenceAttr, int compTypeViewID,
    int compReferenceStatus )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getJoinColumnForPIDAttr(-)" );
			
      logger.trace( "parm attrID: " + attrID );
      logger.trace( "parm isReferenceAttr?: " + isReferenceAttr );
      logger.trace( "parm compTypeViewID: " + compTypeViewID );
      logger.trace( "parm compReferenceStatus: " + compReferenceStatus );
    }  // if

    // By default the attribute id is its own join column. After a forward reference, the
    // DATASTORE_* ids map to the R_TARGET_* columns. Under REFERENCED_BY they map to the SOURCE_*
    // columns, and that later check wins when both apply.
    int joinID = attrID;

    if ( isReferenceAttr  )
    {
      DKLogMessageInserts inserts = new DKLogMessageInserts(  );
				
      inserts.insert( Integer.toString( attrID ) );

      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7104, inserts );
    }  // if
		
    if (compReferenceStatus == AFTER_REFERENCE_STATUS)
    {
      switch ( attrID )
      {
        case DATASTORE_COMPONENT_ID:
	{
	  joinID = R_TARGET_COMP_ID;
	  break;
	}  // block
        case DATASTORE_ITEM_ID:
        {
          joinID = R_TARGET_ITEM_ID;
          break;
	}  // block   
        case DATASTORE_VERSION_ID:
        {
          joinID = R_TARGET_VERSION_ID;
          break;
	}  // block
        default:
	{
	  DKLogMessageInserts inserts = new DKLogMessageInserts(  );
					
	  inserts.insert( Integer.toString( attrID ) );

	  PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7105, inserts );
	  break;
	}  // block
      }  // switch -attrID-
    }  // if -compRefStatus-
    else if (compReferenceStatus == BEFORE_REFERENCE_STATUS)
    {
      DKLogMessageInserts inserts = new DKLogMessageInserts(  );
				
      inserts.insert( Integer.toString( attrID ) );
      inserts.insert( Integer.toString( compTypeViewID ) );

      // Throw exception here; abort the query
      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7103, inserts );
    }  // else if
	
    if ( compTypeViewID == REFERENCED_BY )
    {
      switch ( attrID )
      {
        case DATASTORE_COMPONENT_ID:
	{
	  joinID = SOURCE_COMP_ID;
          break;
	}  // block
	case DATASTORE_ITEM_ID:
	{
	  joinID = SOURCE_ITEM_ID;
	  break;
	}  // block
	case DATASTORE_VERSION_ID:
	{
	  joinID = SOURCE_VERSION_ID;
	  break;
	}  // block
	default:
	{
	  DKLogMessageInserts inserts = new DKLogMessageInserts(  );
					
	  inserts.insert( Integer.toString( attrID ) );

	  PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 7105, inserts );
	  break;
	}  // block
      }  // switch -attrID-	 
    }  // if
    
    if ( logger.isEnabled_debug() )
      logger.debug( "joinColumn: " + joinID );

    logger.trace( " - PQueryEngineICM.getJoinColumnForPIDAttr(-)" );

    return joinID;
  }  // getJoinColumnForPIDAttr

  
  /**
   * Find the join column for the attribute "COMPONENTTYPEID".
   *
   * @param compTypeViewID the unique ID for a component type view.
   * @param compReferenceStatus Reference status.
   * @return join attribute ID.
   */ 
	
  int getJoinColumnForCompTypeIdAttr( int compTypeViewID, int compReferenceStatus )
    throws DKQueryException 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getJoinColumnForCompTypeIdAttr(-)" );
			
      logger.trace( "parm compTypeViewId: " + compTypeViewID );
      logger.trace( "parm compReferenceStatus: " + compReferenceStatus );
    }  // if

    int joinID = 0;
    boolean errorFound = false;
  
    // The valid combinations are ITEMVERS without a reference, any view after a forward reference,
    // and REFERENCED_BY after a backward reference. Anything else is logged and reported as 5002,
    // with joinID left at 0.
    switch (compReferenceStatus)
    {
      case NO_REFERENCE_STATUS: {
        if (compTypeViewID == ITEMVERS)
          joinID = COMPONENT_TYPE_ID;
        else 
          errorFound = true;
        break;
      }
      case AFTER_REFERENCE_STATUS: {
        joinID = R_TARGET_COMP_TYPE_ID;
        break;
      }
      case AFTER_BACKWARD_REFERENCE_STATUS: {
        if (compTypeViewID == REFERENCED_BY)
          joinID = SOURCE_COMP_TYPE_ID;
        else
          errorFound = true;
        break;
      }
      default:
        errorFound = true;
        break;
    }
            
    if (errorFound)
    {
      String internalErrMsg =
        "Invalid combination of compTypeViewId = " + compTypeViewID +
        " and compReferenceStatus = " + compReferenceStatus;

      logger.error( internalErrMsg );

      //Throw exception here; abort the query
      PQExceptionHelperICM exMsg = new PQExceptionHelperICM( 5002 );    
    }  // if -haven't determined the joinID-
	    
    if (logger.isEnabled_debug())
      logger.debug("joinColumnId: " + joinID);
	    
    logger.trace(" - PQueryEngineICM.getJoinColumnForCompTypeIdAttr(-)");	
	    
    return joinID;
  }  // getJoinColumnForCompTypeIdAttr

	
  /**
   * Determines if an attribute is REFERENCER, a link dereference attribute
   * or a reference attribute group.
   */
	
  boolean isDereferenceAttr( int attrID ) 
    throws DKException, Exception 
  {
    boolean result = false;

    if ( attrID == REFERENCER
      || isLinkDereferenceAttr( attrID )
      || isReferenceAttr( attrID ) )
    {
      result = true;
    }  // if
	
    return result;
  }  // isDereferenceAttr
	
  /**
   * Determines if an attribute name is REFERENCER, a link dereference attribute
   * or a reference attribute group.
   */
	
  boolean isDereferenceAttr( String attr ) 
    throws DKException, Exception 
  {
    
    boolean result = false;

    if ( attr.equals( "REFERENCER" )
      || isLinkDereferenceAttr( attr )
      || isReferenceAttr( attr ) )
    {
      result = true;
    }  // if

    return result;
  }  // isDereferenceAttr

  /**
   * Determines if a system-defined attribute references an item through a link.
   */
	
  boolean isLinkDereferenceAttr( int attrID )
  {
    boolean result = false;

    if ( attrID == SOURCE_ITEM_REF
      || attrID == LINK_ITEM_REF
      || attrID == TARGET_ITEM_REF )
    {
      result = true;
    }  // if
	
    return result;
  }  // isLinkDereferenceAttr

  /**
   * Determines if a system-defined name references an item through a link.
   */
	
  boolean isLinkDereferenceAttr( String attr )
  {
    boolean result = false;

    if ( attr.equals( "SOURCEITEMREF" )
      || attr.equals( "TARGETITEMREF" )
      || attr.equals( "LINKITEMREF" ) )
    {
      result = true;
    }  // if
	
    return result;
  }  // isLinkDereferenceAttr	

  /**
   * Determines if a system-defined attribute is part of the link table.
   */
	
  boolean isLinkAttr( int attrID )
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.isLinkAttr(attrId)" );
			
      logger.trace( "parm attrId: " + attrID );
    } // if

    boolean result = false;

    // The link attributes are LINK_TYPE plus the three link reference ids. LINKTYPE (-109) is not
    // one of them.
    if ( attrID == LINK_TYPE || isLinkDereferenceAttr( attrID ) )
    {
      result = true;
    }  // if
	
    logger.trace( " - PQueryEngineICM.isLinkAttr(attrId)" );

    return result;
  }  // isLinkAttr
	
  /**
   * Determines if groupID passed in is a reference group in the datastore.
   */
	
  boolean isReferenceAttr( int groupID )
    throws DKException, Exception 
  {
    boolean result = false;

    // REFERENCER (-72) is excluded by value so that it never matches a reference group id.
    if ( groupID == REFERENCER )
    {
      return false;
    }  // if

    dkCollection linkgrps = _dsDef.listAttrGroup( 99 );
		
    dkIterator itr = linkgrps.createIterator();
		
    while ( itr.more() )
    {
      DKAttrGroupDefICM curr = (DKAttrGroupDefICM)itr.next();
			
      if ( curr.getID() == groupID )
      {
        return true;
      }  //if
    }  // while
	
    return result;
  }  // isReferenceAttr

  /**
   * Determines if a specified name refers to a reference group in the datastore.
   */
	
  boolean isReferenceAttr( String name )
    throws DKException, Exception 
  {
    boolean result = false;

    if ( name.equals( "REFERENCER" ) )
    {
      return false;
    }  // if

    dkCollection linkgrps = _dsDef.listAttrGroup( 99 );
		
    dkIterator itr = linkgrps.createIterator();
		
    while ( itr.more() )
    {
      DKAttrGroupDefICM curr = (DKAttrGroupDefICM)itr.next();
			
      if (curr.getName().equals( name ) )
      {
        return true;
      }  // if
    }  // while
	
    return result;
  }  // isReferenceAttr
	
  /**
   * Determines if the specified user-defined component
   * type view contains references to other components.
   */
	
  boolean containsReferenceAttr( DKComponentTypeViewDefICM dct ) 
    throws DKException, Exception 
  {
    dkCollection linkgrps = dct.listAttrGroups( 99 );

    if ( linkgrps.cardinality() > 0 )
    {
      return true;
    }  // if
	
    return false;
  }// containsReferenceAttr

  /*
   * Returns a list of all active component type views which contain references to other components.
   * If isRootOnly is true, only active item type views are considered. includeFilteredViews
   * selects only filtered views, only unfiltered views or all of them.
   */
	
  private dkCollection
    listActiveCompTypeViewsWithReferences( boolean isRootOnly,
    int includeFilteredViews )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.listActiveCompTypeViewsWithReferences(-)" );
			
      logger.trace( "parm isRootOnly?: " + isRootOnly );
      logger.trace( "parm includeFilteredViews: " + includeFilteredViews );
    }  // if

    dkCollection userComponents = null;

    if (isRootOnly)
    {
      // get all active item type views
      userComponents = listActiveItemTypeViews();
    }  // if
    else
    {
      // get all active component type views
      userComponents = listActiveCompTypeViews();
    }  // else

    dkCollection dctRefs = new DKSequentialCollection();
		
    dkIterator dctItr = userComponents.createIterator();
		
    while (dctItr.more())
    {
      DKComponentTypeViewDefICM dct = (DKComponentTypeViewDefICM)dctItr.next();
	
      if ( containsReferenceAttr( dct ) )
      {
        int dctID = dct.getComponentViewId();
		
        boolean includeThis = false;	      
        // Filtering is tested on the view itself, not on its root.
        boolean isFiltered = _filterAnalyzer.isFilteringNecessary(dctID);        
  
        // Only the *_THIS_* options are accepted here. The *_ROOT_OF_THIS_* values fall to the
        // default case.
        switch (includeFilteredViews) {
          case INCLUDE_FILTERED_THIS_YES:
            includeThis = true;
            break;
          case INCLUDE_FILTERED_THIS_ONLY:
            includeThis = isFiltered;
            break;
          case INCLUDE_FILTERED_THIS_NO:
            includeThis = !isFiltered;
            break;
          default:
            logger.error("Unknown value includeFilteredViews = " + includeFilteredViews);
            new PQExceptionHelperICM( 5002 );
            break;
        }                                            
        
        if ( includeThis )
        {  
          dctRefs.addElement(dct);
        }	
      }
    }
	
    logger.trace( " - PQueryEngineICM.listActiveCompTypeViewsWithReferences(-)" );
    return dctRefs;
  }  // listActiveCompTypeViewsWithReferences

  /**
   * Get the schema of the current table.
   *
   * @return the schema (always empty).
   */
	
  String schemaName()
    throws DKException, Exception 
  {
    return "";
  }

  /**
   * Is the user-defined component type view the root of a document item type view.
   */
	
  boolean isDocumentComponentTypeView( DKComponentTypeViewDefICM folder )
    throws DKException, Exception 
  {
    // check is root view
    if ( folder.isRoot() == false )
    {
      // Only roots can be documents. The root's view id is also retrieved and used as an item type
      // view.
      return false;
    }  // if
	
    int documentID = folder.getComponentViewId();

    DKItemTypeViewDefICM folderItemTypeView =
      (DKItemTypeViewDefICM)_dsDef.retrieveComponentTypeView( documentID );

    // check if item type view classification is document
    if ( folderItemTypeView.getClassification() == 2 )
    {
      return true;
    }  // if
	
    return false;
  }// isDocumentComponentTypeView

  /**
   * Is the specified user-defined component type view an ICMPARTS component.
   */
	
  boolean isICMPARTSComponentTypeView( DKComponentTypeViewDefICM ct )
    throws DKException, Exception 
  {
    short compType = ct.getComponentTypeClass();
	  
    if ( compType == 1 || compType == 2 )
    {
      return true;
    }  // if
	  
    return false;
  }// isICMPARTSComponentTypeView

  /**
   * Get the ICMPARTS component type view ID of a document component type view.
   * @param document component type view
   * @return the component type view id of the parts, or -1 if not found
   */
	
  int getICMPARTSComponentTypeViewID( DKComponentTypeViewDefICM document )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getICMPARTSComponentTypeViewID(document)" );
			
      logger.trace( "parm document: " + document );
			
      if ( document != null ) 
      {
        logger.trace( "doc's compTypeViewId: " + document.getComponentViewId() );
      }  // if
    }  // if

    int partCompTypeViewID = -1;

    if ( isDocumentComponentTypeView( document ) )
    {
      dkIterator children = listChildren( document );
	  
      DKComponentTypeViewDefICM child = null;
			
      // Returns the first child that is a parts component. The result is -1 when the view is not a
      // document or has no such child.
      while ( children.more() )
      {
	child = (DKComponentTypeViewDefICM)children.next();
					
	if ( isICMPARTSComponentTypeView( child ) )
        {
          partCompTypeViewID = child.getComponentViewId();
	
          logger.trace( " - PQueryEngineICM.getICMPARTSComponentTypeViewID(document)" );

          return partCompTypeViewID;
        }  // if
      }  // while
    }  // if
	
    logger.trace( " - PQueryEngineICM.getICMPARTSComponentTypeViewID(document)" );
		
    return partCompTypeViewID;
  }	// getICMPARTSComponentTypeViewID

  /**
   * Get the ICMPARTS component type view ID for a document component type view ID.
   * @param docID document component type view ID
   * @return the component type view id of the parts, or -1 if not found
   */
	
  int getICMPARTSComponentTypeViewID( int docID )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getICMPARTSComponentTypeViewID(docID)" );
			
      logger.trace( "parm docID: " + docID );
    }  // if

    DKComponentTypeViewDefICM doc = (DKComponentTypeViewDefICM)
      _dsDef.retrieveComponentTypeView( docID );

    int icmpartsId = getICMPARTSComponentTypeViewID( doc );
		
    if ( logger.isEnabled_debug() )
      logger.debug( "icmpartsId: " + icmpartsId );
		
    logger.trace( " - PQueryEngineICM.getICMPARTSComponentTypeViewID(docID)" );
		
    return icmpartsId;
  }	

  /**
   * Return the ICMPARTS component IDs of all document item type views.
   *
   * @param  includeFilteredViews which views to include with regard to filtering
   * @return Vector of ICMPARTS component type view IDs
   */
	
  Vector getAllICMPARTSComponents( int includeFilteredViews )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.getAllICMPARTSComponents(-)" );
			
      logger.trace( "parm includeFilteredViews: " + includeFilteredViews );
    }  // if

    Vector listOfParts = new Vector();
    dkIterator rootComponents =	
      (listActiveItemTypeViews()).createIterator();
		
    DKComponentTypeViewDefICM comp = null;
		
    while ( rootComponents.more() )
    {
      comp = (DKComponentTypeViewDefICM)rootComponents.next();
			
      if ( isDocumentComponentTypeView( comp ) )
      {	      
        boolean includeThis = false;
        
        int compViewID = comp.getComponentViewId();
        
        boolean isFiltered = _filterAnalyzer.isFilteringNecessary( compViewID );
		
        // Only the *_ROOT_OF_THIS_* options are accepted. Because only item type views are
        // scanned, the view tested is its own root.
        switch (includeFilteredViews)
        {
          case INCLUDE_FILTERED_ROOT_OF_THIS_YES:
            includeThis = true;
            break;
          case  INCLUDE_FILTERED_ROOT_OF_THIS_ONLY:
            includeThis = isFiltered;
            break;
          case INCLUDE_FILTERED_ROOT_OF_THIS_NO:
            includeThis = !isFiltered;
            break;	    
          default:
            logger.error("Unknown value includeFilteredViews = " + includeFilteredViews);
            new PQExceptionHelperICM( 5002 );
            break;
        }  // switch            
        
        if ( includeThis ) 
        {
          int partID = getICMPARTSComponentTypeViewID( comp );
          if ( partID != NONEXISTENT )
            listOfParts.add( new Integer( partID ) );
        }  // if
      }  // if
    }  // while
		
    logger.trace( " - PQueryEngineICM.getAllICMPARTSComponents(-)" );
		
    return listOfParts;
  }  // getAllICMPARTSComponents
  
  /**
   * Returns item type ID, item type view ID, item type classification and
   * component type class of a component type view.
   */
   
  int[] getEntityTypeInfo( int compTypeID )
    throws DKException, Exception 
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM::getEntityTypeInfo(Component Type ID = '" 
        + compTypeID + "')" );
    }  // if
    
    // Layout: [0] item type id, [1] item type view id, [2] item type classification, [3] component
    // type class. Entry [2] needs a second lookup using the id in [1].
    int[] typeInfo = new int[4];
    
    DKComponentTypeViewDefICM activeCompTypeView = 
      (DKComponentTypeViewDefICM)_dsDef.retrieveComponentTypeView(compTypeID);
      
      if (activeCompTypeView == null)
      {
        StringBuffer exBuf = new StringBuffer();

        exBuf.append(DKMessageICM.getMessage(5002));
        exBuf.append(" :: ");
	exBuf.append(DKMessage.getMessage(303));
	exBuf.append(" :: ");
	exBuf.append(DKMessageICM.getMessage(3642));
	exBuf.append(" :: ");
	exBuf.append(DKMessage.getMessage(385));

	if (logger.isEnabled_error())
	  logger.error("ERROR: PQueryEngineICM::getEntityTypeInfo(compTypeId) did not " +
            "find a DKComponentTypeViewDefICM with ID '" + compTypeID + 
	    "'.  DKDatastoreDefICM::retrieveComponentTypeView() returned NULL, " +
            "indicating that it no longer exists in the system or just in the " +
            "definition cache in memory, or the user does not have sufficient privileges to access that component type view.");
	if (logger.isEnabled_error())
	  logger.error("EXCEPTION: " + exBuf);
	  
        throw new DKQueryException(5002, exBuf.toString());
    }  // if
    
    typeInfo[0] = activeCompTypeView.getItemTypeId();
    typeInfo[1] = activeCompTypeView.getItemTypeViewId();
    typeInfo[3] = activeCompTypeView.getComponentTypeClass();
    
    DKItemTypeViewDefICM activeItemTypeView = _dsDef.retrieveItemTypeView(typeInfo[1]);
    
    if (activeItemTypeView == null)
    {
      StringBuffer exBuf = new StringBuffer();

      exBuf.append(DKMessageICM.getMessage(5002));
      exBuf.append(" :: ");
      exBuf.append(DKMessage.getMessage( 303 ));
      exBuf.append(" :: ");
      exBuf.append(DKMessageICM.getMessage(3654));
      exBuf.append(" :: ");
      exBuf.append(DKMessage.getMessage( 385 ));
      
      if (logger.isEnabled_error())
        logger.error("ERROR: PQueryEngineICM::getEntityTypeInfo(compTypeId) did not " +
	  "find a DKItemTypeViewDefICM with ID '" + typeInfo[1] + "'.  However, " +
	  "the method was able to successfully look up component type view '" + 
        activeCompTypeView.getName() + "' using compTypeID '" + compTypeID + "', which is the definition that we found the itme type view ID from.  " +
	"DKDatastoreDefICM::retrieveItemTypeView() returned NULL, " +
        "indicating that it no longer exists in the system or just in the " +
        "definition cache in memory, or the user does not have sufficient " + 
	"privileges to access that item type view.");
      if (logger.isEnabled_error())
        logger.error("EXCEPTION: " + exBuf);
      
      throw new DKQueryException(5002, exBuf.toString());
    }  // if	
        
    typeInfo[2] = activeItemTypeView.getClassification();
    
    if (logger.isEnabled_debug())
    {
      logger.debug("Entity Type Info:");
      logger.debug("             Item Type ID: " + typeInfo[0]);
      logger.debug(" Active Item Type View ID: " + typeInfo[1]);
      logger.debug(" Item Type Classification: " + typeInfo[2]);
      logger.debug("     Component Type Class: " + typeInfo[3]);
    }  // if
    
    if (logger.isEnabled_trace())
    {
      logger.trace(" - PQueryEngineICM::getEntityTypeInfo(Component Type ID = '" 
        + compTypeID + "')");
    }
        
    return typeInfo;
  }  // getEntityTypeInfo
  
  /**
   * All Purpose Test Method
   */

  public void
    testQueryCache() throws DKException, Exception 
  {
    // Prints to standard output and needs item types with the listed names to exist. An unknown
    // component name reports 7087 and an unknown attribute name reports 7089.
    System.out.println( "  Test get attr id..." );
		
    System.out.println( "    AttrId for [Title] is: " +
      getAttrID( "Title",false, 0,0) );
	  
    System.out.println( "    AttrId for [Text]  is: " +
	  	getAttrID( "Text",false, 0,0 ) );
	  	
    System.out.println( "    AttrId for [Organization] is: " +
      getAttrID( "Organization",false, 0,0 ) );
	  	
    System.out.println( "    AttrId for [Classification] is: " +
      getAttrID( "Classification",false, 0, 0 ) );
	  	
    System.out.println( "    AttrId for [PublishDate] is: " +
      getAttrID( "PublishDate",false, 0, 0 ) );
	  	
    System.out.println( "    AttrId for [PublisherName] is: " +
      getAttrID( "PublisherName", false, 0, 0 ) );
	  	
    System.out.println( "    AttrId for [NumPages] is: " +
      getAttrID( "NumPages",false, 0, 0 ) );
	  	
    System.out.println( "    AttrId for [Cost] is: " +
      getAttrID( "Cost",false, 0, 0 ) );
	  	
    System.out.println( "    AttrId for [LastName] is: " +
      getAttrID( "LastName", false, 0, 0 ) );
	  	
    System.out.println( "    AttrId for [Address] is: " +
      getAttrID( "Address", false, 0, 0 ) );
	  	
    System.out.println( "    AttrId for [Affiliation] is: " +
      getAttrID( "Affiliation", false, 0, 0 ) );

    System.out.println( "    AttrId for [ChapterNum] is: " +
      getAttrID( "ChapterNum",false, 0, 0 ) );
	  	
    System.out.println( "    AttrId for [SectionNum] is: " +
      getAttrID( "SectionNum", false, 0, 0 ) );
	  	
    System.out.println( "    AttrId for [Region] is: " +
      getAttrID( "Region",false, 0, 0 ) );
	  	
    System.out.println( "    AttrId for [Frequency] is: " +
      getAttrID( "Frequency", false, 0, 0 ) );
	  	
    System.out.println( "    AttrId for [FigureNum] is: " +
      getAttrID("FigureNum", false, 0, 0) );
	  	
    System.out.println( "    AttrId for [Caption] is: " +
      getAttrID( "Caption", false, 0, 0 ) );

    System.out.println( "    AttrId for [ForeignKey] is: " +
      getAttrID( "ForeignKey", false, 0, 0 ) );

    System.out.println( "    AttrId for [Summary] is: " +
      getAttrID( "Summary", false, 0, 0 ) );

    System.out.println( "    AttrId for [Abstract] is: " +
      getAttrID( "Abstract", false, 0, 0 ) );

    System.out.println( "  Test get link type..." );
	  
    System.out.println( "    linkTypeID for [Contains]         is: " +
      getLinkTypeID( "Contains" ) );
	  
    System.out.println( "  Test Component cache..." );
		
    //Fill up the cache...

    Integer compID = getComponentID( "Book",0,0 );

    System.out.println( "    ComponentId for    [Book] is: " + compID );
    System.out.println( "    Component Name for [" + compID + "] is: "
        + getComponentName( compID ) +
        " isRoot: " + isRootComp( compID.intValue()));

    compID = getComponentID( "Book_Author",0,0 );
    System.out.println( "    ComponentId for    [Book_Author] is: " + compID );
    System.out.println( "    Component Name for [" + compID + "] is: "
      + getComponentName( compID ) +
      " isRoot: " + isRootComp( compID.intValue()));
	
    compID = getComponentID( "Book_Section",0,0 );
    System.out.println( "    ComponentId for    [Book_Section] is: " + compID );
    System.out.println( "    Component Name for [" + compID + "] is: " +
      getComponentName( compID ) +
      " isRoot: " + isRootComp( compID.intValue()));
	
    compID = getComponentID( "Journal_Figure",0,0 );
    System.out.println( "    ComponentId for    [Journal_Figure] is: " + compID );
    System.out.println( "    Component Name for [" + compID + "] is: " + 
      getComponentName( compID ) +
      " isRoot: " + isRootComp( compID.intValue()));

    compID = getComponentID( "Journal_Article",0,0 );
    System.out.println( "    ComponentId for    [Journal_Article] is: " + compID );
    System.out.println( "    Component Name for [" + compID + "] is: " + 
      getComponentName( compID ) +
      " isRoot: " + isRootComp( compID.intValue()));
	
    compID = getComponentID( "Journal_Section",0,0 );
    System.out.println( "    ComponentId for    [Journal_Section] is: " + compID );
    System.out.println( "    Component Name for [" + compID + "] is: " + 
      getComponentName( compID ) +
      " isRoot: " + isRootComp( compID.intValue()));

    compID = getComponentID( "Journal",0,0 );
    System.out.println( "    ComponentId for    [Journal] is: " + compID );
    System.out.println( "    Component Name for [" + compID + "] is: " + 
      getComponentName( compID ) +
      " isRoot: " + isRootComp( compID.intValue()));
	
    compID = getComponentID( "SIG",0,0 );
    System.out.println( "    ComponentId for    [SIG] is: " + compID );
    System.out.println( "    Component Name for [" + compID + "] is: " + 
      getComponentName( compID ) +
      " isRoot: " + isRootComp( compID.intValue()));

    compID = getComponentID( "Conference",0,0 );
    System.out.println( "    ComponentId for    [Conference] is: " + compID );
    System.out.println( "    Component Name for [" + compID + "] is: " + 
      getComponentName( compID ) +
      " isRoot: " + isRootComp( compID.intValue()));

    Vector iPaths = null;

    // And now, try to get paths...

    printIntermediate( "Journal","Journal_Article", true );
    printIntermediate( "Journal","Journal_Figure", true );
    printIntermediate( "Journal","Journal_Author", true );
    iPaths = printIntermediate( "Journal", "Book", true );
	
    if ( iPaths.size() != 0 )
    {
      throw new RuntimeException( "Book not child of Jouranl" );
    }  // if

    // Check user comp to sys comp with child operator
    printIntermediate( "Journal", INBOUND_LINK,true );
    printIntermediate( "Book", OUTBOUND_LINK,true );
	
    //Check failure modes
    try
    {
      printIntermediate( "Journal_Figure", INBOUND_LINK,true );
    }
    catch ( Exception e ) 
    {
      //Should get this
      System.out.println( "  Got expected error." );
    }  // catch
	
    printIntermediate( "Book","Book_Section", true );
    printIntermediate( "Journal","Journal_Section", true );
	
    printIntermediate( "Journal", STAR, false );
    printIntermediate( "Journal", STAR, true );
	
    printIntermediate( "Journal_Article", STAR, false );
    printIntermediate( "Journal_Article", STAR, true );

    printIntermediate( ITEMVERS, "Journal", true );
    printIntermediate( ITEMVERS, "Journal", false );	
    printIntermediate( ITEMVERS, "Journal_Article", true );
    printIntermediate( ITEMVERS, "Journal_Article", false );
    printIntermediate( ITEMVERS, STAR, true );	
    printIntermediate( ITEMVERS, STAR, false );
	
    // Check attr paths....	 
    System.out.println( "  Find parents of attr title" );
	
    iPaths =
      getParents( getAttrID( "Title",false, 0,0 ).intValue(),false,false,INCLUDE_FILTERED_ROOT_OF_THIS_YES );

    for ( int i=0;i<iPaths.size();i++)
    {
      System.out.println( "    parent " + i + ": " +
        iPaths.elementAt( i ) + " " + 
        getComponentName( (Integer)iPaths.elementAt( i ) ) );
    }  // for
	
    printAttrIntermediate( "Journal","Title",true, false );
    printAttrIntermediate( "Journal","Title",false, false );
	
    printAttrIntermediate( "Journal_Article","Title",true, false );
    printAttrIntermediate( "Journal_Article","Title",false, false );
	
    printAttrIntermediate( "Journal", SOURCE_ITEM_REF,false, false );
    printAttrIntermediate( "Journal_Article", SOURCE_ITEM_REF,false, false );
	
    printAttrIntermediate( "Journal", LINK_TYPE,false, false );
    printAttrIntermediate( "Journal_Article", LINK_TYPE,false, false );
	
    printAttrIntermediate( "Journal", LINK_TYPE,true, false );
    printAttrIntermediate( "Book", SOURCE_ITEM_REF,true, false );
	     	
    printAttrIntermediate( "Book", SOURCE_ITEM_REF,false, false );
    printAttrIntermediate( "Book", LINK_ITEM_REF,true, false );
    printAttrIntermediate( "Book", LINK_ITEM_REF,false, false );	
	
    printAttrIntermediate( ITEMVERS, "Title",false, false );
    printAttrIntermediate( ITEMVERS, "Title",true, false );
    printAttrIntermediate( ITEMVERS, LINK_TYPE,false, false );
    printAttrIntermediate( ITEMVERS, LINK_TYPE,true, false );
  }  // testQueryCache

  /*
   * Debugging method; Prints a human-readable form of the intermediate paths
   */
	
  private Vector printIntermediate( int parentID, int childID, boolean child )
    throws Exception 
  {
    String childName = null;
    	
    if ( childID == STAR )
    {
      childName = "*";
    }  // if
    else if ( childID == OUTBOUND_LINK )
    {
      childName = "OUTBOUNDLINK";
    }  // else if
    else if ( childID == INBOUND_LINK )
    {
      childName = "INBOUNDLINK";
    }  // else if
    else if ( childID == CHECKEDOUT )
    {
      childName = "ICMCHECKEDOUT";
    }  // else if
    else
    {
      childName = getComponentName( childID );
    }  // else
	
    System.out.println( "  Find intermediate between "
      + getComponentName( parentID ) + " and " + childName  + " (child = " + child + ")" );
	
    // Passes NO_REFERENCE_STATUS (0) with no reference target, and turns on the filtering check
    // with wildcard attributes only.
    Vector iPaths = getIntermediate( parentID, childID, child,false,0,0,true, true );
	
    for ( int i=0;i<iPaths.size();i++ )
    {
      System.out.print( "    path " + i + ": " );
		
      Vector v = (Vector)iPaths.elementAt( i );
			
      for ( int j=0;j <v.size();j++)
      {
        if ( j != 0 )
        {
          System.out.print( "-->" );
        }  // if
		
        int compID = ((Integer)v.elementAt( j )).intValue();
        System.out.print( getComponentName( compID ) );
      }  // for
	  
      System.out.println( "." );
    }  // for
    
    return iPaths;
  }  // printIntermediate


  /**
   * Trace the path list given an intermediate Vector.
   *
   * @param interVector intermediate Vector.
   */

  private void traceIntermediate( Vector interVector )
    throws DKException, Exception 
  {    
    StringBuffer outMsg = new StringBuffer( "" );	  	
    String newline = System.getProperty( "line.separator" );
      
    for ( int i = 0; i < interVector.size(); i++ )
    {
      outMsg.append( newline ); 
      outMsg.append( "    path " ).append( i ).append( ": " );
		
      Vector v = (Vector)interVector.elementAt( i );		
    			
      for ( int j=0;j <v.size();j++)
      {
        if ( j != 0 )
        {
          outMsg.append( "-->" );
        }  // if
		
        int compID = ((Integer)v.elementAt( j )).intValue();
        outMsg.append( getPrintableCompName( compID ) );
     }  // for
	  
      outMsg.append( "." );
    }  // for
    
    logger.trace( outMsg.toString() );
  }  // traceIntermediate
  
  
  /**
   * Trace the join columns.
   */

  private void traceJoinColumns( int left, int right, Object otherColumn, int rightComp, boolean isRight )
    throws DKException, Exception 
  {    
    StringBuffer outMsg = new StringBuffer( 100 );
    String newline = System.getProperty( "line.separator" );
      
    outMsg.append( "    Join columns: " );
		
    if ( left != 0 )
    {
      outMsg.append( newline );
      outMsg.append( "      column: " ).append( getPrintableAttrName( left ) );
      outMsg.append( " (" ).append( left ).append( ")" );
    }  // if
    
    if ( right != 0 )
    {
      if ( rightComp == NLS_KEYWORDS && ( ! isRight ) )
      {
        // the right value is a literal keyword class
        outMsg.append( newline ).append( "      column: " ).append( right );
      }  // if 
      else
      {
        outMsg.append( newline ).append( "      column: " ).append( getPrintableAttrName( right ) );
	 outMsg.append( " (" ).append( right ).append( ")" );
      }  // else
    }  // if
    
    if ( otherColumn != null )
    {
      outMsg.append( newline ).append( "      column: " ).append( otherColumn );
    }  // if
	    		
    logger.trace( outMsg.toString() );
  }  // traceJoinColumns
  
  private String getPrintableCompName( int id )
    throws DKException, Exception 
  {
    // Zero and negative ids go to getSysComponentName, which returns null for ids it does not
    // list.
    if ( id > 0 )
    {
      return getComponentName( id );
    }  // if

    return getSysComponentName( id );
  }  // getPrintableCompName

  private String getPrintableAttrName( int id )
    throws DKException, Exception 
  {
    if ( isSysAttr( id ) )
    {
      return getSysAttrName( id );
    }  // if

    return getAttrName( new Integer( id ), false );
  }  // getPrintableAttrName

  /**
   * Print a message and the intermediate paths between two user-defined comps
   */

  private Vector printIntermediate( String comp, String comp2, boolean child )
    throws DKException, Exception 
  {
    return printIntermediate( getComponentID( comp, 0,0 ).intValue(),
      getComponentID( comp2, 0,0 ).intValue(), child );
  }  // printIntermediate

  /**
   * Print a message and the intermediate paths from a user-defined comp.
   */

  private Vector printIntermediate( String compName, int num, boolean child )
    throws DKException, Exception 
  {
    return printIntermediate( getComponentID( compName, 0,0 ).intValue(), num, child );
  }  // printIntermediate

  /**
   * Print a message and the intermediate paths to a user-defined comp
   */

  private Vector printIntermediate( int num, String compName, boolean child )
    throws DKException, Exception 
  {
    return printIntermediate( num, getComponentID( compName, 0,0 ).intValue(), child );
  }  // printIntermediate


  /**
   * Print a message and the attribute intermediate paths.
   */

  private Vector printAttrIntermediate( int parentID, int attrID, boolean child, boolean isRefAttr )
    throws DKException, Exception 
  {
    String attrName = null;

    if ( isSysAttr( attrID ) )
    {
      attrName = getSysAttrName( attrID );
    }  // if
    else
    {
      attrName = getAttrName( new Integer( attrID ), isRefAttr );
    }  // else
	
    System.out.println( "  Find attr intermediate from " 
      + getComponentName( parentID ) + " to attr " + attrName + " (child = " + child + ")" );
						
    // Reference status 0 is NO_REFERENCE_STATUS. The pruning flag goes into a buffer that is
    // thrown away.
    Vector iPaths =
      attrGetIntermediate( parentID, attrID, child, isRefAttr,0,0, new StringBuffer() );
	
    System.out.println( "  Found " + iPaths.size() + " paths." );
	
    for ( int i=0;i<iPaths.size();i++)
    {
      System.out.print( "    path " + i + ": " );
		
      Vector v = (Vector)iPaths.elementAt( i );
			
      for ( int j=0;j <v.size();j++)
      {
        if ( j != 0 )
        {
          System.out.print( "-->" );
        }  // if
		
        int compID = ((Integer)v.elementAt( j )).intValue();
      
        if (compID > 0)
          System.out.print( getComponentName( compID ) );
        else 
          System.out.print( getSysComponentName(compID) );
      }  // for
	  
      System.out.println( "." );
    }  // for
    
    return iPaths;
  }  // printAttrIntermediate


  /**
   * Print a message and the given attribute intermediate paths.
   */

  private Vector printAttrIntermediate( int parentID, int attrID, boolean child, Vector iPaths )
    throws DKException, Exception 
  {
    String attrName = null;

    if ( isSysAttr( attrID ) )
    {
      attrName = getSysAttrName( attrID );
    }  // if
    else
    {
      attrName = getAttrName( new Integer( attrID ),false );
    }  // else
	
    System.out.println( "  Find attr intermediate from " 
      + getComponentName( parentID ) + " to attr " + attrName + " (child = " + child + ")" );
	
    for ( int i=0;i<iPaths.size();i++)
    {
      System.out.print( "    path " + i + ": " );
		
      Vector v = (Vector)iPaths.elementAt( i );
			
      for ( int j=0;j <v.size();j++)
      {
        if ( j != 0 )
        {
          System.out.print( "-->" );
        }  // if
		
        int compID = ((Integer)v.elementAt( j )).intValue();
        if (compID > 0)
          System.out.print( getComponentName( compID ) );
	else
	  System.out.print( getSysComponentName(compID) );
      }  // for
	  
      System.out.println( "." );
    }  // for
    
    return iPaths;
  }  // printAttrIntermediate


  /**
   * Print the attribute intermediate paths from a component name to an attribute name.
   */
  private Vector printAttrIntermediate( String comp, String attr, boolean child, boolean isRefAttr )
    throws DKException, Exception 
  {
    return printAttrIntermediate( getComponentID( comp, 0, 0 ).intValue(),
      getAttrID( attr,isRefAttr, 0,0 ).intValue(),
      child, isRefAttr );
  }  // printAttrIntermediate


  /**
   * Print the attribute intermediate paths from a component ID to an attribute name.
   */

  private Vector printAttrIntermediate( int comp, String attr, boolean child, boolean isRefAttr )
    throws DKException, Exception 
  {
    return printAttrIntermediate( comp, getAttrID( attr,isRefAttr, 0,0 ).intValue(), child,isRefAttr );
  }  // printAttrIntermediate


  /**
   * Print the attribute intermediate paths from a component name to an attribute ID.
   */

  private Vector printAttrIntermediate( String comp, int attr, boolean child, boolean isRefAttr )
    throws DKException, Exception 
  {
    return printAttrIntermediate( getComponentID( comp, 0,0 ).intValue(), attr, child, isRefAttr );
  }

  public void setOptimizationLevel( int i )
  {
    if ( logger.isEnabled_trace() )
    {
      logger.trace( " + PQueryEngineICM.setOptimizationLevel(optLevel)" );
		
      logger.trace( "parm optLevel: " + i );
    }  // if
    
    // Replaces the whole bit set; the new value is not combined with the default.
    _lQueryOptimizationFlag = i;
		
    logger.trace(" - PQueryEngineICM.setOptimizationLevel(optLevel)");
  }

  public boolean isOptimizationEnabled( long l )
  {
    // An optimization is enabled when any bit of l is also set in the flag. The int flag is
    // sign-extended, so -3 also sets all high bits of the long. With the default: (-3 & 2) == 0
    // gives false, and (-3 & 4) == 4 gives true.
    if ((_lQueryOptimizationFlag & l) == 0)
      return false;
    else
      return true;
  }
  public DKDatastoreICM getDatastore()
  {
    return _ds;
  }

  DBType dbType()
  {
    return _dbType;
  }
  
  /**
   * Used for the no-row query and for FICTITIOUS. The answer depends on the connected library
   * server; any database type other than DB2 falls through to DUAL.
   */
  String getFictitiousTableName()
    throws DKException, Exception 
  {
    // Library servers at 8.3 or above provide their own dummy table
    if (((PConnectHandleICM)_ds.handle("DSICM").handle()).isLSVersionEqualtoOrAbove(8,3,0,0))
      return "ICMFICTITIOUS";
    else if ( DBType.DB2 == _dbType )
      return "SYSIBM.SYSDUMMY1";
    else //DBType.ORACLE
      return "DUAL";
  }  // getFictitiousTableName

  short getAttrType(int attrID)
    throws DKException, Exception 
  {
    // Only positive ids are looked up in the datastore, and an unknown id falls through.
    // CHECKEDOUT_TS gets type 9; every other id gets -3.
    if (attrID > 0)
    {
      dkAttrDef attrDef = _dsDef.retrieveAttr(attrID);
			
      if (null != attrDef)
      {
        return attrDef.getType();
      }  // if
    }  // if
		
    if (CHECKEDOUT_TS == attrID)
      return (short)9;
    
    return (short)-3;
  }  // getAttrType
  
  CMDatetimeMap getDatetimeMap() throws DKException
  {
    // The map is created on first use and kept for the life of the engine. Any database type other
    // than DB2 gets the Oracle map.
    if (null != _datetimeMap)
    {
      return _datetimeMap;
    }  // if
		
    if ( DBType.DB2 == _dbType )
    {
      _datetimeMap = new DB2DatetimeMap(this);
    }  // if
    else
    {
      _datetimeMap = new OracleDatetimeMap(this);
    }  // else
    
    return _datetimeMap;
  }  // getDatetimeMap
  
  PFilterAnalyzerICM getFilterAnalyzer()
  {
    logger.trace( " + PQueryEngineICM.getFilterAnalyzer()" );
		
    if ( logger.isEnabled_debug() )
      logger.debug( "_filterAnalyzer: " + _filterAnalyzer );
		
    logger.trace( " - PQueryEngineICM.getFilterAnalyzer()" );
		
    return _filterAnalyzer;
  }  // getFilterAnalyzer

  /** 
   * Information about an item type segment of the SQL query string.
   */

  public static final class MarkerInfo
  {
    // public members for this innerclass

    public String _tableAlias;
    public String _itemIdColumn;
    public String _itemTypeIdColumn;
    public String _versionIdColumn;
    public int _itemTypeId;
    public int _itemTypeViewId;
    public short _markerInfoFlags;
    public short _itemTypeClassification;
    public short _componentTypeClass;

    private dkLog _logger;

    // Bit layout of _markerInfoFlags:
    // bit 0 = has ACL, bits 1-4 = component type class, bits 5-8 = item type classification
    public final static short PQE_MARKERINFO_RIGHTSHIFED_1BIT_MASK = 0x0001;
    public final static short PQE_MARKERINFO_RIGHTSHIFED_4BIT_MASK = 0x000F;
    
    public final static short PQE_MARKERINFO_FIELDSHIFT_HASACL = 0;
    public final static short PQE_MARKERINFO_FIELDSHIFT_COMPTYPECLASS = 1;
    public final static short PQE_MARKERINFO_FIELDSHIFT_ITEMTYPECLASS = 5;
    
    /**
     * The derived masks are HASACL 0x0001 (bit 0), COMPTYPECLASS 0x001E (bits 1-4) and
     * ITEMTYPECLASS 0x01E0 (bits 5-8).
     */
    public final static short PQE_MARKERINFO_FIELDMASK_HASACL = PQE_MARKERINFO_RIGHTSHIFED_1BIT_MASK << PQE_MARKERINFO_FIELDSHIFT_HASACL;
    public final static short PQE_MARKERINFO_FIELDMASK_COMPTYPECLASS = PQE_MARKERINFO_RIGHTSHIFED_4BIT_MASK << PQE_MARKERINFO_FIELDSHIFT_COMPTYPECLASS;		
    public final static short PQE_MARKERINFO_FIELDMASK_ITEMTYPECLASS = PQE_MARKERINFO_RIGHTSHIFED_4BIT_MASK << PQE_MARKERINFO_FIELDSHIFT_ITEMTYPECLASS;    
		
    public final static short PQE_MARKERINFO_RIGHTSHIFTED_HASACL_TRUE = 0x0001;
    public final static short PQE_MARKERINFO_RIGHTSHIFTED_HASACL_FALSE = 0x0000;   
    
    /**
     * 15 is the all-ones value of a 4-bit field and marks a classification as undetermined.
     */
    public final static short PQE_MARKERINFO_RIGHTSHIFTED_COMPTYPECLASS_UNDETERMINED = 0x000F;    
    public final static short PQE_MARKERINFO_RIGHTSHIFTED_ITEMTYPECLASS_UNDETERMINED = 0x000F;
				
    /*
     * MarkerInfo copy constructor
     */

    public MarkerInfo( MarkerInfo m )
    {
      // All four string fields of the source must be non-null. The copies are new String objects,
      // separate from the source's.
      _tableAlias = new String( m._tableAlias );
      _itemIdColumn = new String( m._itemIdColumn );
      _itemTypeIdColumn = new String( m._itemTypeIdColumn );
      _versionIdColumn = new String( m._versionIdColumn );
      _itemTypeId = m._itemTypeId;
      _itemTypeViewId = m._itemTypeViewId;
      _markerInfoFlags = m._markerInfoFlags;
      _itemTypeClassification = m._itemTypeClassification;
      _componentTypeClass = m._componentTypeClass;	    	

      _logger = new PLogAccessorICM( MarkerInfo.class.getName() ).getLogger(); 
    }  // MarkerInfo

    /*
     * MarkerInfo constructor
     */

    public MarkerInfo( String table, String itemId, String itemTypeId, String versionId )
    {
      _tableAlias = table;
      _itemIdColumn = itemId;
      _itemTypeIdColumn = itemTypeId;
      _versionIdColumn = versionId;
      // Flags start at 0, meaning no ACL bit and zero classification fields, until setItemTypeInfo
      // fills them in. The classification members themselves start at 15.
      _markerInfoFlags = 0;
      
      // classifications start out undetermined
      _itemTypeClassification = PQE_MARKERINFO_RIGHTSHIFTED_ITEMTYPECLASS_UNDETERMINED;
      _componentTypeClass = PQE_MARKERINFO_RIGHTSHIFTED_COMPTYPECLASS_UNDETERMINED;	      	
      _logger = new PLogAccessorICM( MarkerInfo.class.getName() ).getLogger();       
    }  // MarkerInfo

    /*
     * setItemTypeInfo
     *
     * - sets the item type information and the marker info flags for
     *   the given component type view
     */

    void setItemTypeInfo( int compTypeID, PQueryEngineICM pqe ) 
      throws DKException, Exception
    {    	
      if ( _logger.isEnabled_trace() )
      {
        _logger.trace( " + PQueryEngineICM::setItemTypeInfo(compTypeID='" + compTypeID + "',PQueryEngineICM*)");			
      }  // if    
      
      // Default these classifications to 15 (undetermined)
      _itemTypeClassification = PQE_MARKERINFO_RIGHTSHIFTED_ITEMTYPECLASS_UNDETERMINED;
      _componentTypeClass = PQE_MARKERINFO_RIGHTSHIFTED_COMPTYPECLASS_UNDETERMINED;  
      
      int[] typeInfo = null;
   
      if ( ((compTypeID == pqe.ITEMVERS) || (compTypeID == pqe.ITEMS)) ||
           (compTypeID == pqe.STAR) ||
           (compTypeID == pqe.REFERENCED_BY) )
      {    
        // Wildcard and all-item system ids span every item type. The engine is told to send all
        // item type information, and both classifications stay at 15.
        _itemTypeId = pqe.ALLITEMTYPES;
        _itemTypeViewId = pqe.ALLITEMTYPES;
	pqe.setSendAllItemTypes();
      }
      else
      {
        // getEntityTypeInfo throws DKQueryException when either the component type view or its
        // item type view cannot be retrieved, so the fields below are never set from a partial
        // lookup.
        typeInfo = pqe.getEntityTypeInfo(compTypeID);
        
        _itemTypeId = typeInfo[0];
	_itemTypeViewId = typeInfo[1];
	_itemTypeIdColumn = " ";
	_itemTypeClassification = (short)typeInfo[2];
	_componentTypeClass = (short)typeInfo[3];
      }
      
      
      // Only library servers at 8.2 FP9 or above get the
      // IT classification and CT Class in the flags
      if (((PConnectHandleICM)pqe.getDatastore().handle("DSICM").handle()).isLSVersionEqualtoOrAbove(8,2,0,900))
      {
        if ( _logger.isEnabled_debug() )
          _logger.debug("PQueryEngineICM.setItemTypeInfo(" + compTypeID + "): " +
	      "Detected LS >= 8.2 FP9.  Setting additional itemType classification (" + 
              _itemTypeClassification +
	      ") and compType class (" + _componentTypeClass + ") in 'markerInfoFlags' (currently='" +
	      _markerInfoFlags + "').");
	
	// Clear out the itemType and ComponentType Classification fields
	_markerInfoFlags &= ~((PQE_MARKERINFO_RIGHTSHIFTED_ITEMTYPECLASS_UNDETERMINED << PQE_MARKERINFO_FIELDSHIFT_ITEMTYPECLASS) | (PQE_MARKERINFO_RIGHTSHIFTED_COMPTYPECLASS_UNDETERMINED << PQE_MARKERINFO_FIELDSHIFT_COMPTYPECLASS));
        
        // Now, set the classifications
        _markerInfoFlags |= (_itemTypeClassification << PQE_MARKERINFO_FIELDSHIFT_ITEMTYPECLASS);
        // Classifications must lie in 0..15 to stay inside their 4-bit fields. Example: item type
        // classification 2 and component type class 1 give (2 << 5) | (1 << 1) = 66 before the ACL
        // bit is applied. The clearing step before this removes bits 1-8 and keeps bit 0 and bits
        // 9 and up.
        _markerInfoFlags |= (_componentTypeClass << PQE_MARKERINFO_FIELDSHIFT_COMPTYPECLASS);
        if ( _logger.isEnabled_debug() )
          _logger.debug("PQueryEngineICM::setItemTypeInfo(" + compTypeID + "):  After setting IT & CT Classifications, markerInfoFlags = '" + _markerInfoFlags + "').");
      }
      else
      {
        if ( _logger.isEnabled_debug() )
          _logger.debug("PQueryEngineICM::setItemTypeInfo(" + compTypeID + "): " +
  	      "Detected OLDER LS (LS < 8.2 FP9).  OMITTING additional itemType classification (" + 
              _itemTypeClassification + 
  	      ") and compType class (" + _componentTypeClass + ") in 'markerInfoFlags' (currently='" +
  	      _markerInfoFlags + "').");        
      }	
      
    	// The ALLITEMTYPES test must stay ahead of isRootComp. For STAR, isRootComp reaches
    	// isSysRootComp, which reports 7088 for that id. _itemIdColumn must be non-null here. The
    	// ACL bit ends up true only for ITEMVERS, for ITEMS, or for a root view of a single item
    	// type whose item id column is "ITEMID".
    	if ( (! ((compTypeID == pqe.ITEMVERS) || (compTypeID == pqe.ITEMS))) && ((_itemTypeId == pqe.ALLITEMTYPES) || (! pqe.isRootComp( compTypeID ) ) || ( ! _itemIdColumn.equals("ITEMID") ) ) )
    	{      	
    	  _markerInfoFlags &= ~PQE_MARKERINFO_FIELDMASK_HASACL;
    	  _markerInfoFlags |= PQE_MARKERINFO_RIGHTSHIFTED_HASACL_FALSE << PQE_MARKERINFO_FIELDSHIFT_HASACL;      	
      }  
      else
      {      	
        _markerInfoFlags &= ~PQE_MARKERINFO_FIELDMASK_HASACL;
    	  _markerInfoFlags |= PQE_MARKERINFO_RIGHTSHIFTED_HASACL_TRUE << PQE_MARKERINFO_FIELDSHIFT_HASACL;            
    	}
    	
    	if ( _logger.isEnabled_debug() )
    	  _logger.debug("PQueryEngineICM::setItemTypeInfo(" + compTypeID + "):  After setting HAS ACL CODE Field, markerInfoFlags = '" + _markerInfoFlags + "').");
    	    	      	
      if ( _logger.isEnabled_trace() )
      {
        _logger.trace( " - PQueryEngineICM::setItemTypeInfo(compTypeID='" + compTypeID + "',PQueryEngineICM*)");		
      }  // if
    }  // setItemTypeInfo
	
  }  // MarkerInfo

  public static final class QueryPart
  {
    public String _query;
    public MarkerInfo _marker;

    public QueryPart( String qString, MarkerInfo m )
    {
      _query = qString;

      // The marker is copied, so the part keeps the values the marker had when the SQL was split.
      _marker = new MarkerInfo( m );
    }  // QueryPart

    public QueryPart( String qString )
    {
      _query = qString;
      _marker = null;
    }  // QueryPart
  }  // QueryPart

}  // PQueryEngineICM
