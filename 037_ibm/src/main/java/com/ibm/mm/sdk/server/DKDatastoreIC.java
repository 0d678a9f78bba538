/*
 * Adapts a DKDatastoreDB2 connection into a datastore of type "IC": item types, attributes and
 * items are mapped to physical tables and columns through the FLG.OBJTYREG and FLG.PROPERTY
 * catalog tables. Parametric query strings are parsed into a DKQExpr. When schema mappings are
 * registered, mapped names are first rewritten to entity names. Entity and attribute names are
 * then rewritten to CREATOR.PTNAME and physical column names, and the query runs on DB2. Result
 * rows are converted back into IC DDOs with an IC pid. Registered schema mappings and callback
 * threads are kept per instance, and disconnect waits for those threads before committing.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefIC;
import com.ibm.mm.sdk.common.DKBlobIC;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantIC;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreDefIC;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdIC;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidXDOIC;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKQSubExpr;
import com.ibm.mm.sdk.common.DKQTerm;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSQLQuery;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerDefIC;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractServerDef;
import com.ibm.mm.sdk.common.dkAttrMapping;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkDatastoreIntIC;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.internal.PParseSeparatedParen;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PParseTokenString;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Delegates connection, options, extensions and raw SQL execution to one DKDatastoreDB2 instance.
 * The methods here translate names and queries on the way in, and DDOs on the way out.
 */
public class DKDatastoreIC extends dkAbstractDatastore
                     implements dkDatastoreIntIC, DKConstantIC, DKMessageIdIC
{
    /**
     * Created in each constructor and never replaced, so every query and catalog lookup in this
     * class runs on the same DB2 connection.
     */
    private DKDatastoreDB2 db2Datastore;
    private DKDatastoreDefIC datastoreDef;
    /**
     * Holds registered schema mappings keyed by the mapping's own name. getMapping and
     * retrieveObject treat an empty table as "no mappings in use".
     */
    private Hashtable schemaMap = new Hashtable();
    /**
     * Holds callback threads keyed by the sequence names handed out by addCallbackThread.
     * disconnect walks this table to wait for the threads.
     */
    private Hashtable callbackList = new Hashtable();
    private String dataSourceFile = "icdatasources.ini";

  public DKDatastoreIC() throws DKException, Exception
  {
    db2Datastore = new DKDatastoreDB2();
  }

  public DKDatastoreIC(String configString) throws DKException, Exception
  {
    db2Datastore = new DKDatastoreDB2(configString);
  }

  public void connect(String serverName, String userId, String password, String connectString)
                                                    throws DKException, Exception
  {
    db2Datastore.connect(serverName, userId, password, connectString);
  }

  public DKHandle connection() throws Exception
  {
    return db2Datastore.connection();
  }

  /**
   * Any registered callback thread that is still alive is joined before the DB2 work is committed
   * and the connection is closed. This lets a thread that is still reading a cursor finish first.
   */
  public void disconnect() throws DKException, Exception
  {
    // Wait for callback thread to be done
    if (isConnected()) {
      for (Enumeration threads = callbackList.elements(); threads.hasMoreElements();) {
        PCallbackThreadIC thread = (PCallbackThreadIC)threads.nextElement();
        if (thread.isAlive()) {
          // The priority is raised before join so that the thread being waited on is favoured over
          // other work while disconnect blocks.
          thread.setPriority(Thread.MAX_PRIORITY);
          thread.join();
        }
      }
    }
    // The commit comes after all callback threads have finished, so their work is included before
    // the connection closes.
    db2Datastore.commit();
    db2Datastore.disconnect();
  }

  public boolean isConnected() throws DKException, Exception
  {
    return db2Datastore.isConnected();
  }

  /** Get the DB2 USER_NAME after connection has been established.
  */
  public String userName() throws DKException, Exception
  {
    return db2Datastore.userName();
  }

  /** Get the DB2 DATASTORE_NAME after connection has been established.
  */
  public String datastoreName() throws DKException, Exception
  {
    return db2Datastore.datastoreName();
  }

  /** Get Datastore type on the connected Datastore. */

  public String datastoreType() throws DKException, Exception
  {
    return "IC";
  }

  /**
   * Only query language types 4 and 3 are accepted, and both yield a DKSQLQuery on the DB2
   * datastore. A null string fails with message 303, and any other type fails with message 471
   * plus the type value.
   */
  public dkQuery createQuery(String queryString, short qlType, DKNVPair queryOption[]) throws DKException, Exception
  {
    if (queryString == null)
    {
      throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
    // Type 4 text is handed to DB2 unchanged as SQL.
    if (qlType == 4)
    {
      return new DKSQLQuery(db2Datastore,queryString);
    }
    else if (qlType == 3)
    {
      // Type 3 text is parsed as a parametric query and stamped with this datastore's name and
      // type. Its IC names are replaced by physical table and column names, and the result is
      // turned into SQL text before a query object is built.
      DKQExpr queryExpr = parseParametricQuery(queryString);
      queryExpr.setDatastoreName(datastoreName());
      queryExpr.setDatastoreType(datastoreType());
      queryExpr.setParameterList(queryOption);
      DKCQExpr cqExpr = new DKCQExpr(ICQueryToDB2(queryExpr));
      return new DKSQLQuery(db2Datastore,cqExpr.toSQL());
    }
    else
    {
      throw new DKUsageError(DKMessage.getMessage(471)+qlType, 471);
    }
  }

  public Object getOption(int option) throws DKException, Exception
  {
    return db2Datastore.getOption(option);
  }

  public void setOption(int option, Object value) throws DKException, Exception
  {
    db2Datastore.setOption(option, value);
  }


  /**
   * Drains the cursor into a DKResults owned by this datastore and skips any null fetch. A null
   * cursor gives null rather than an empty collection.
   */
  private Object cursorToCollection(dkResultSetCursor cursor)
          throws DKException, Exception
  {
    if (cursor != null) {
      DKSequentialCollection dkSqCol = new DKResults(this);
      while (cursor.isValid())
      {
          DKDDO ddo = cursor.fetchNext();
          if (ddo != null)
            dkSqCol.addElement(ddo);
      }
      // The cursor is destroyed once it has been exhausted, so the caller receives only the
      // collection.
      cursor.destroy();
      return (Object)dkSqCol;
    } else
    {
           return null;
    }
  }

  public Object evaluate(String queryString, short qlType, DKNVPair parameters[]) throws DKException, Exception
  {
    return cursorToCollection(execute(queryString, qlType, parameters));
  }


  public Object evaluate(dkQuery query) throws DKException, Exception
  {
    return cursorToCollection(execute(query));
  }

  public Object evaluate(DKCQExpr cqexpr) throws DKException, Exception
  {
    return cursorToCollection(execute(cqexpr));
  }

  /**
   * Type 3 queries are parsed, translated and run as a compound expression. Every other type goes
   * straight to DB2. Both paths wrap the DB2 cursor in a DKResultSetCursorIC so that rows can be
   * converted back to IC form.
   */
  public dkResultSetCursor execute(String queryString, short qlType, DKNVPair parameters[])
                throws DKException, Exception
  {
    String counterEntity = null;
    if (qlType == 3)
    {
      DKQExpr queryExpr = parseParametricQuery(queryString);
      queryExpr.setDatastoreName(datastoreName());
      queryExpr.setDatastoreType(datastoreType());
      queryExpr.setParameterList(parameters);
      // The entity name is recorded only for a leaf expression, that is a single SEARCH. Combined
      // expressions pass a null counter entity to the cursor.
      if (queryExpr.isLeaf())
      {
        DKQSubExpr subexpr = queryExpr.getSubQuery(0);
        counterEntity = subexpr.getEntityName();
      }
      DKQExpr db2qe = ICQueryToDB2(queryExpr);
      DKCQExpr cqe = new DKCQExpr(db2qe);

      // The option list from the translated expression travels with the cursor, so settings such
      // as MAX_RESULTS are available while fetching.
      dkResultSetCursor c = db2Datastore.execute(cqe);
      return new DKResultSetCursorIC(this,counterEntity,c,db2qe.getOptionList());
    }
    else
    {
      dkResultSetCursor c = db2Datastore.execute(queryString,qlType,parameters);
      // For non-parametric queries the caller's parameters are passed as the cursor's option list,
      // and no counter entity is set.
      return new DKResultSetCursorIC(this,counterEntity,c,parameters);
    }
  }

  /**
   * Bypasses all name translation and returns the raw DB2 cursor. The catalog lookups in this
   * class use it with type 4 SQL.
   */
  public dkResultSetCursor executeDB2(String queryString, short qlType, DKNVPair parameters[])
                throws DKException, Exception
  {
    return db2Datastore.execute(queryString,qlType,parameters);
  }

  DKDatastoreDB2 getDB2Datastore()
  {
    return db2Datastore;
  }

  /**
   * A prepared query object is run as is, with no counter entity and no options on the wrapping
   * cursor.
   */
  public dkResultSetCursor execute(dkQuery query) throws DKException, Exception
  {
     dkResultSetCursor cursor = db2Datastore.execute(query);
     return new DKResultSetCursorIC(this,null,cursor,null);
  }

  /**
   * Accepts a compound expression that may still use schema-mapping names. Type 3 expressions are
   * first translated from mapping names to entity names when flagged for translation, and then
   * from IC to DB2 names. Mapping names are cleared before DB2 sees the expression, and an empty
   * cursor is returned when nothing in it can be matched.
   */
  public dkResultSetCursor execute(DKCQExpr cqexpr) throws DKException, Exception
  {
     String counterEntity = null;
     DKNVPair parameters[] = null;
     DKQExpr qexpr = cqexpr.getQueryExpr();
     DKQExpr db2qe = qexpr;
     if (qexpr.getQLType() == 3)
     {
       // Translation has to run before ICQueryToDB2, because that step looks up entity and
       // attribute names that only exist after the mapping names have been replaced.
       if (qexpr.isTranslation())
       {
         qexpr = translateQExpr(qexpr);
       }
       if (qexpr.isLeaf())
       {
         DKQSubExpr subexpr = qexpr.getSubQuery(0);
         counterEntity = subexpr.getEntityName();
       }
       // The translated qexpr is kept separately from the DB2 form. It is passed to the result
       // cursor so that mapped display names can be restored in the rows.
       db2qe = ICQueryToDB2(qexpr);
       cqexpr = new DKCQExpr(db2qe);
     }

     DKQExpr db2expr = cqexpr.getQueryExpr();
     // Do not continue if the subexpr attributes are not in mapping
     // Or there is no attributes in the subexpr
     boolean domatch = false;
     int subexprCount = db2expr.subQueryCount();
     // Each subexpression with a mapping name has that name cleared. It counts toward running the
     // query only if it still has a query term. A subexpression without a mapping always counts.
     // If no subexpression counts, including when there are none, the query is skipped. For
     // example, one mapped subexpression whose term was dropped gives domatch false.
     for (int i = 0; i < subexprCount; i++) {
    	 DKQSubExpr subexpr = db2expr.getSubQuery(i);
    	 String mappingName = subexpr.getMappingName();
    	 if (!mappingName.equals("")) { // If schema mapping name exists
    		 subexpr.setMappingName("");
    		 if (subexpr.getQueryTerm() != null) {
    			 domatch = true;
    		 }
    	 } else {
   		 domatch = true;
    	 }
     }
     if (domatch == true)
       return new DKResultSetCursorIC(this,counterEntity,db2Datastore.execute(cqexpr),qexpr,db2qe.getOptionList());

     // parameters is still null here, so the empty cursor is built without options.
     return new DKResultSetCursorEmptyIC(this,parameters);
  }

  public void executeWithCallback(String queryString, short qlType,
                                  DKNVPair queryOptions[],
                                  dkCallback callbackObject)
                      throws DKException, Exception
  {
    processCallback(execute(queryString, qlType, queryOptions), callbackObject);
  }


  public void executeWithCallback(dkQuery query, dkCallback callbackObject)
                                             throws DKException, Exception
  {
    processCallback(execute(query), callbackObject);
  }

  public void executeWithCallback(DKCQExpr cqexpr, dkCallback callbackObject)
                                             throws DKException, Exception
  {
    processCallback(execute(cqexpr), callbackObject);
  }

  /**
   * Runs the callback on a new daemon thread and returns at once, so results reach the callback
   * object asynchronously.
   */
  private void processCallback(dkResultSetCursor resultCursor,
                            dkCallback callbackObject)
                      throws DKException, Exception
  {
    Thread thd = new PCallbackThreadIC(this, resultCursor, callbackObject);    
    // As a daemon, the thread does not keep the JVM alive. Only threads present in callbackList
    // are waited for by disconnect.
    thd.setDaemon(true);    
    thd.start();
  }

  // operate on the DKDDO (to do translation)
  public void retrieveObject(dkDataObject dataobject) throws DKException, Exception
  {
    // Fills the given DDO from the table row its pid points to. The pid id's first six characters
    // select the OBJTYREG entry (CREATOR.PTNAME), and the remaining characters are matched against
    // INSTIDNT. For example, id "ABCDEF123" looks up OBJTYPID "ABCDEF" and row INSTIDNT "123".
    // When mappings exist, the pid object type must be a mapping name or a plain entity name, and
    // column values are renamed through the mapping.
    if (isConnected() == false) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    DKDDO ddo = (DKDDO)dataobject;
    DKPid pid = ddo.getPid();
    String objectType = pid.getObjectType();
    String entityName = objectType;
    boolean needMapping = true;
    dkSchemaMapping schemaMapping = null;
    // With mappings registered, an object type that is not a mapping is accepted only if it has no
    // ';' after the first character and is a known entity. Otherwise the call fails with message
    // 476.
    if (schemaMap.size() != 0) {
      schemaMapping = getMapping(objectType);
      if (schemaMapping == null) {
	       if ((objectType.indexOf(';') > 0) ||
	           (datastoreDef().getEntity(entityName) == null))
	       {
              throw new DKUsageError(DKMessage.getMessage(476)+objectType, 476);
	       }
	       else
	         needMapping = false;
      } else {
       entityName = schemaMapping.getEntityName();
      }
    } else {
       needMapping = false;
    }
	 String instId = pid.getId();
	 String ptname = null;
     // The id is assumed to be at least six characters long. A shorter id makes substring throw
     // before any query runs.
     dkResultSetCursor rsc = executeDB2("SELECT "+
          "CREATOR, PTNAME "+
          "FROM FLG.OBJTYREG "+
          "WHERE OBJTYPID = "+DKDatastoreDefIC.literal(instId.substring(0,6)),
          (short)4, null);
      if (rsc.isValid()) {
        DKDDOBase ddo2 = (DKDDOBase)rsc.fetchNext();
        if (ddo2 != null) {
          String creator = ((String)ddo2.getData((short)1)).trim();
          String oname = ((String)ddo2.getData((short)2)).trim();
          ptname = creator+"."+oname;
        }
      }
      rsc.destroy();
      // Builds the select list from the entity's attribute definitions, converting each logical
      // name to its physical column in a separate catalog query.
      String query = "SELECT ";
      dkCollection attrList = listEntityAttrs(entityName);
      dkIterator iter = attrList.createIterator();
      String comma = "";
      while (iter.more()) {
        DKAttrDefIC attr = (DKAttrDefIC)iter.next();
        query += (comma+icAttrToDB2(entityName, attr.getName()));
        comma = ", ";
      }
      // If no OBJTYREG row matched, ptname stays null and the FROM clause contains the text
      // "null".
      query += " FROM "+ptname+
          " WHERE INSTIDNT = "+DKDatastoreDefIC.literal(instId.substring(6));

      // The row is fetched through this class's execute rather than executeDB2, so it comes back
      // through the IC cursor wrapper.
      rsc = execute(query, (short)4, null);
      DKDDOBase ddo1 = null;
      if (rsc.isValid()) {
        ddo1 = (DKDDOBase)rsc.fetchNext();
      }
      // A missing row fails with message 478 after the cursor has been released.
      if (ddo1 == null) {
          rsc.destroy();
          throw new DKDatastoreError(DKMessage.getMessage(478), 478);
      }
	 iter = attrList.createIterator();
      while (iter.more()) {
    	String entAttrName = ((DKAttrDefIC)iter.next()).getName();
        String ddoAttrName = entAttrName;
        // Mapped attributes are renamed only when both types match, which is conversion status 0.
        // Any other status fails with message 341. Attributes that the mapping does not cover are
        // skipped entirely.
        if (needMapping) {
          dkAttrMapping attrMapping = schemaMapping.getAttrMappingByMapToName(entAttrName);
          if (attrMapping == null)
        	continue;
          short conversionStatus = attrMapping.checkConversion();
          switch (conversionStatus) {
          	case 0: // same data type, just rename
          		ddoAttrName = attrMapping.getMappedAttrName();
                break;
            default:    // unavailable, or conversion
                throw new DKUsageError(DKMessage.getMessage(341)+
		  getClass().getName() + ".retrieveObject(with conversion) ",
                  341
                           );
          }
        } // else just use the default name
        // The value is read by the entity attribute name, while the target slot uses the DDO name,
        // which may be the mapped name.
        short dataId = ddo1.dataId(entAttrName);
        short newDataId = ddo.dataId(ddoAttrName);
    	// A slot is added, and the fetched row's data properties are copied onto it, only when the
    	// DDO has no slot of that name or the slot holds no data. Existing slots are simply
    	// overwritten.
    	if ((newDataId == 0) || !ddo.isDataSet(newDataId)) {
    	  newDataId = ddo.addData(ddoAttrName);
    	  for (short i = 1; i <= ddo1.dataPropertyCount(dataId); i++)
    	    ddo.addDataProperty(newDataId, ddo1.getDataPropertyName(dataId,i),ddo1.getDataProperty(dataId,i));
    	}
    	ddo.setData(newDataId,ddo1.getData(dataId));
      } // end getting data

      // add DKParts into the ddo if ddo1 has DKParts
      short dataId2 = ddo1.dataId("DKParts");
      short newDataId2 = ddo.dataId("DKParts");
      // Parts from the fetched row are attached only when the target DDO has no DKParts slot yet.
      // An existing DKParts slot is left untouched.
      if (dataId2 != 0 && newDataId2 == 0) {
	newDataId2 = ddo.addData("DKParts");
	ddo.addDataProperty(newDataId2,
			    "type",
			    new Short((short)1073));
	ddo.setData(newDataId2,ddo1.getData(dataId2));
      }
      rsc.destroy();
  }

  /**
   *  convert physical attribute name to logical attribute name
   *  @param creator table creator, or null to match any creator
   *  @param ptname physical table name
   *  @param attrname physical attribute name
   *  @return ItemDefinition's logical name (exact match) or ItemDefinition's physical
   *          name (no exact match)
   */
  public String db2AttrToIC(String creator, String ptname, String attrname) throws DKException,
                                                Exception
  {
    // Looks up the logical property name for a physical column of a physical table. Only the first
    // matching row is used, and the input column name is returned when nothing matches.
    if (isConnected() == false) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    String query = "SELECT B.PROPNAME FROM "+
        "FLG.OBJTYREG A, FLG.PROPERTY B WHERE A.PTNAME = "+
        DKDatastoreDefIC.literal(ptname)+ " AND A.OBJTYPID = B.OBJTYPID "+
        " AND B.PHYPRPNM = "+DKDatastoreDefIC.literal(attrname);
    // Without a creator, the match is on table name alone, so tables with the same name under
    // different creators can all match.
    if (creator != null) {
      query += " AND A.CREATOR = "+DKDatastoreDefIC.literal(creator);
    }
    dkResultSetCursor rsc = executeDB2(query, (short)4, null);
    // Catalog values are trimmed because fixed-width character columns can come back padded with
    // blanks.
    String retname = attrname;
    if (rsc != null && rsc.isValid()) {
      DKDDOBase ddo = (DKDDOBase)rsc.fetchNext();
      if (ddo != null) {
        retname = ((String)ddo.getData((short)1)).trim();
      }
    }
    rsc.destroy();
    return retname;
  }

  /**
   *  convert logical attribute name to physical attribute name
   *  @param entityname item type name
   *  @param attrname item definition logical name
   *  @return physical attribute name or logical attribute name if there is no exact match
   */
  public String icAttrToDB2(String entityname, String attrname) throws DKException,
                                                Exception
  {
    if (isConnected() == false) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    // The reverse of db2AttrToIC, keyed by the item type's NAME instead of the table name. An
    // unmatched name comes back unchanged, so retrieveObject and query translation then use the
    // logical name as a column name.
    String query = "SELECT B.PHYPRPNM FROM "+
        "FLG.OBJTYREG A, FLG.PROPERTY B WHERE A.NAME = "+
        DKDatastoreDefIC.literal(entityname)+ " AND A.OBJTYPID = B.OBJTYPID "+
        " AND B.PROPNAME = "+DKDatastoreDefIC.literal(attrname);
    dkResultSetCursor rsc = executeDB2(query, (short)4, null);
    String retname = attrname;
    if (rsc != null && rsc.isValid()) {
      DKDDOBase ddo = (DKDDOBase)rsc.fetchNext();
      if (ddo != null) {
        retname = ((String)ddo.getData((short)1)).trim();
      }
    }
    rsc.destroy();
    return retname;
  }

  /**
   *  convert logical item type to physical table CREATOR.PTNAME
   *  @param entityname entity name
   *  @return physical CREATOR.PTNAME or logical name if there is no exact match
   */
  public String icEntityToDB2(String entityname) throws DKException,
                                                Exception
  {
    if (isConnected() == false) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    // For example, a catalog row with CREATOR "ABC " and PTNAME "T1 " gives "ABC.T1". An unknown
    // entity returns its own name unchanged.
    String query = "SELECT CREATOR, PTNAME FROM FLG.OBJTYREG WHERE NAME = "+
                   DKDatastoreDefIC.literal(entityname);
    dkResultSetCursor rsc = executeDB2(query, (short)4, null);
    String retname = entityname;
    if (rsc != null && rsc.isValid()) {
      DKDDOBase ddo = (DKDDOBase)rsc.fetchNext();
      if (ddo != null) {
        String creator = ((String)ddo.getData((short)1)).trim();
        String tbname = ((String)ddo.getData((short)2)).trim();
        retname = creator + "." + tbname;
      }
    }
    rsc.destroy();
    return retname;
  }

  // convert DB2 DDO to IC DDO (consider the name mapping case)
  public DKDDO db2ToICDDO(DKDDO db2ddo, DKQExpr qexpr) throws DKException, Exception {
	// Converts a DB2 result DDO into an IC DDO. If a mapping in the query covers the displayed
	// attributes, it must map "Instance identifier". A DDO without an INSTIDNT column is returned
	// unconverted when it carries either that name or the mapped identifier column. Otherwise the
	// call fails with message 338. A DDO with INSTIDNT gets an IC type and pid from the catalog,
	// and each column is renamed to its logical or mapped name.
	if (db2ddo == null)
		return null;

	// Need to check the mapping if it is given and return the mapped names
    Hashtable mappedNames = new Hashtable();
	String mappingName = null;
	String[] attrList = null;
	if (qexpr != null) {
      // Collects, per displayed name, the mapped attribute name from the first subexpression whose
      // mapping defines it. The last mapping that is found becomes the pid object type.
      for (int i = 0; i < qexpr.subQueryCount(); i++) {
        DKQSubExpr subexpr = qexpr.getSubQuery(i);
        attrList = subexpr.getDisplayList();
        String subMappingName = subexpr.getMappingName();
        if ((attrList != null) && (!subMappingName.equals(""))) {
        	// get a definition of the mapping and set a result table
        	dkSchemaMapping mapping = getMapping(subMappingName);
	        if (mapping != null) {
              mappingName = subMappingName;
        	  for (int j = 0; j < attrList.length; j++) {
        		dkAttrMapping attrMapping = mapping.getAttrMappingByMapToName(attrList[j]);
        	    if (attrMapping != null) {
        		  String mappedName = attrMapping.getMappedAttrName();
        		  if (!mappedNames.containsKey(attrList[j]))
        			mappedNames.put(attrList[j],mappedName);
        	    }
        	  }
        	}
        }
      }
	}
	String instId = null;
	if (mappedNames.size() > 0) {
	  instId = (String)mappedNames.get("Instance identifier");
	  if (instId == null)
	        throw new DKUsageError(DKMessage.getMessage(338), 338);
	}

	boolean hasMappedAttrs = false;
	boolean isIIValid = false;
	boolean isIIReadOnly = false;
	// The decision order matters. A physical INSTIDNT column always takes the full conversion
	// path, even when a mapping is present. The logical or mapped identifier columns only decide
	// whether the DDO is returned as is or the call fails.
	if (0 != db2ddo.dataId("INSTIDNT"))
		hasMappedAttrs = true;
	else if (0 != db2ddo.dataId("Instance identifier"))
	    isIIReadOnly = true;
	else {
      if (instId == null)
	        throw new DKUsageError(DKMessage.getMessage(338), 338);
	  else { // instId
		  if (0 != db2ddo.dataId(instId))
			isIIValid = true;
		  else
	        throw new DKUsageError(DKMessage.getMessage(338), 338);
	  }
	}
	if (isIIValid)
	  return db2ddo;
	else if (isIIReadOnly) {
		if (instId != null) {
	        throw new DKUsageError(DKMessage.getMessage(338), 338);
		}
	  return db2ddo;
	}

	// The DB2 object type is split on '.': "ABC.T1" gives creator "ABC" and table "T1", while a
	// name without a dot is the table name with no creator filter.
	StringTokenizer st = new StringTokenizer(db2ddo.getObjectType(), ".", false);
        String ptname = null;
	String creator = st.nextToken();
        String typeName = null;
        String instanceid = null;
	if (st.hasMoreTokens()) {
		ptname = st.nextToken();
	} else {
		ptname = creator;
		creator = null;
	}
	
    String query = "SELECT NAME,OBJTYPID FROM FLG.OBJTYREG WHERE PTNAME = "+
              DKDatastoreDefIC.literal(ptname);
    if (creator != null)
        query = query + " AND CREATOR = "+DKDatastoreDefIC.literal(creator);
    dkResultSetCursor rsc = executeDB2(query, (short)4, null);
    if (rsc != null ) {
     if (rsc.isValid()) {
       DKDDOBase ddo = (DKDDOBase)rsc.fetchNext();
       if (ddo != null) {
    	 typeName = ((String)ddo.getData((short)1)).trim();
    	 instanceid = ((String)ddo.getData((short)2)).trim();
       }
     }
     rsc.destroy();
    }
    
	// A table that is not registered in OBJTYREG fails with message 338, since no IC type or type
	// id can be given.
	if (instanceid == null)
        throw new DKUsageError(DKMessage.getMessage(338), 338);
	
	short dataId = db2ddo.dataId("INSTIDNT");
	String id = null;
	if (dataId != 0)
	  id = (String)db2ddo.getData(dataId);

    DKDDO icddo = new DKDDO(this,typeName);
    DKPid pid = new DKPid();
    if (mappingName == null)
      pid.setObjectType(typeName);
    else
      pid.setObjectType(mappingName);
    pid.setDatastoreType(datastoreType());
    pid.setDatastoreName(datastoreName());
    // The primary id is the six-character type id followed by the instance identifier.
    // retrieveObject splits it at exactly that point. Without an INSTIDNT value, the DB2 pid's
    // primary id is kept.
    if (id != null)
      pid.setPrimaryId(instanceid+id);
    else
      pid.setPrimaryId(db2ddo.getPidObject().getPrimaryId());

    icddo.setPidObject(pid);
    icddo.addProperty("item-type",
	  new Short((short)1));
    // Every column triggers its own catalog query through db2AttrToIC. The logical name is then
    // replaced by the mapped name when the query mapped it. Data properties and values are copied
    // unchanged.
    for (short ii = 1; ii <= db2ddo.dataCount(); ii++) {
      String name = db2ddo.getDataName(ii).trim();
      String icname = db2AttrToIC(creator,ptname,name);
      if (mappedNames.containsKey(icname))
    	icname = (String)mappedNames.get(icname);
      short dataId2 = icddo.addData(icname);
      for (short jj = 1; jj <= db2ddo.dataPropertyCount(ii); jj++) {
        icddo.addDataProperty(dataId2,db2ddo.getDataPropertyName(ii,jj), db2ddo.getDataProperty(ii,jj));
      }
      icddo.setData(dataId2,db2ddo.getData(ii));
      // a non-empty URL column also becomes the first part of the DDO
      if ("URL".equals(name)) {
        String value = (String)db2ddo.getData(ii);
        if ((value != null) && (!value.equals(""))) {
          DKParts pa = new DKParts();
          short newDataId2 = icddo.addData("DKParts");
          icddo.addDataProperty(newDataId2,
                                "type",
                                new Short((short)1073));
          icddo.setData(newDataId2,pa); 
          
          DKBlobIC icPart = new DKBlobIC(this);
          DKPid partPid = new DKPidXDOIC();
          partPid.setPrimaryId(instanceid+id);
          icPart.setPid(partPid);
          icPart.setContent(value.getBytes());
          icPart.setMimeType("text/url");
          pa.addElement(icPart);
        }
      }
    } // end convert properties
    return icddo;
  }

  /**
   * The definition object is created on first use and cached for the lifetime of this datastore,
   * and every listEntity method goes through it.
   */
  public dkDatastoreDef datastoreDef()
  {
     if (datastoreDef == null) {
        datastoreDef = new DKDatastoreDefIC(this);
     }
     return(datastoreDef);
  }

  public dkCollection listEntities() throws DKException, Exception{
        return (datastoreDef().listEntities());
  }

  public String [] listEntityNames() throws DKException, Exception{
        return (datastoreDef().listEntityNames());
  }

  public dkCollection listEntityAttrs( String entityname) throws DKException, Exception{
        return (datastoreDef().listEntityAttrs(entityname));
  }

  public String [] listEntityAttrNames( String entityname) throws DKException, Exception{
        return (datastoreDef().listEntityAttrNames(entityname));
  }

  /**
   * Only a pair named "SCHEMA" (in any case) is accepted, and its value must be a dkSchemaMapping.
   * Registering a mapping with an existing name replaces the earlier one.
   */
  public String registerMapping(DKNVPair schemapair) throws DKException, Exception {
    String rgName = schemapair.getName();
    if (rgName.equalsIgnoreCase("SCHEMA")) {
      dkSchemaMapping schema = (dkSchemaMapping) schemapair.getValue();
      // save to the list
      String schemaName = schema.getName();
      schemaMap.put(schemaName, schema);
      return schemaName;
    } else {
      throw new IllegalArgumentException(rgName+" != SCHEMA");
    }
  }

  public void unRegisterMapping(String mappingName) throws DKException, Exception {
      // Remove from the list
      schemaMap.remove(mappingName);
  }

  /**
   * Returns null rather than an empty array when nothing is registered. Names fill the array from
   * the end, so with keys "A" then "B" from the enumeration, "A" lands at index 1 and "B" at index
   * 0.
   */
  public String[] listMappingNames() throws DKException, Exception {
      int size = schemaMap.size();
      if (size == 0) {
        return null;
      }
      String []mappingList = new String[size];
      for (Enumeration e = schemaMap.keys(); e.hasMoreElements();) {
          mappingList[--size] = (String)e.nextElement();
      }
        return mappingList;
  }

  /**
   * An empty table answers null for every name without consulting the map.
   */
  public dkSchemaMapping getMapping(String mappingName) throws DKException, Exception {
    if (schemaMap.size() > 0)
      return (dkSchemaMapping)schemaMap.get(mappingName);
    else
      return null;
  }

	/**
	 * Get the extension object for the given extension name.
	 *
	 * @param extName name of the extension object.
	 *
	 * @return dkExtension.
     * @exception DKException   
     * @exception Exception   
	 */
  public synchronized dkExtension getExtension(String extName) throws DKException, Exception {
	return db2Datastore.getExtension(extName);
  } 
    
  public synchronized void addExtension(String extName, dkExtension ext) throws DKException, Exception {
	db2Datastore.addExtension(extName,ext);
  } 

  /**
   * The IC type name is first turned into CREATOR.PTNAME so that DB2 can build the DDO. The result
   * is converted without any mapping, so the INSTIDNT rules of db2ToICDDO apply.
   */
  public DKDDO createDDO(String type, int flags) throws DKException, Exception
  {
    DKDDO ddo = db2Datastore.createDDO(icEntityToDB2(type), flags); //DB2 DDO
    // Convert attrs to ICDDO; mapping is not considered
    if (ddo != null)
      return db2ToICDDO(ddo, null);
    else
      throw new DKUsageError("For current IC server: "+DKMessage.getMessage(482),
    		                  482);
  }

  /**
   * Only a leaf expression of type 3 is rewritten. Each subexpression's entity becomes
   * CREATOR.PTNAME, its display names become physical columns, and its term tree is renamed.
   * Options, parameters, datastore identity and associated mapping are copied. Expressions of
   * other types and expressions with left or right children are returned as the same object,
   * untranslated.
   */
  public DKQExpr ICQueryToDB2(DKQExpr exprin) throws DKException, Exception {
	if (exprin == null)
		return null;
	if ((exprin.left() == null) && (exprin.right() == null)) {
		DKQExpr exprout = new DKQExpr();
		exprout.setQLType(exprin.getQLType());
		exprout.setOptionList(exprin.getOptionList());
		exprout.setParameterList(exprin.getParameterList());
		exprout.setDatastoreName(exprin.getDatastoreName());
		exprout.setDatastoreType(exprin.getDatastoreType());
		exprout.setAssociatedMapping(exprin.getAssociatedMapping());
		if (exprin.getQLType() == 3) {
			for (int j = 0; j < exprin.subQueryCount(); j++) {
		      DKQSubExpr insubexpr = exprin.getSubQuery(j);
			  DKQSubExpr outsubexpr = new DKQSubExpr();
			  outsubexpr.setOptionList(insubexpr.getOptionList());
		      String entityName = insubexpr.getEntityName();
		      // The display names and terms below are resolved against the original logical entity
		      // name, not the translated table name, because the catalog lookups are keyed by item
		      // type NAME.
		      outsubexpr.setEntityName(icEntityToDB2(entityName));
              outsubexpr.setMappingName(insubexpr.getMappingName());
		      String[] attrList = insubexpr.getDisplayList();
		      if (attrList != null) {
		        String[] attrListOut = new String[attrList.length];
		        for (int k = 0; k < attrList.length; k++)
		          attrListOut[k] = icAttrToDB2(entityName, attrList[k]); 
		        outsubexpr.setDisplayList(attrListOut);
		      }
		      outsubexpr.setQueryTerm(icQueryTermToDB2(entityName,insubexpr.getQueryTerm()));
		      exprout.addSubQuery(outsubexpr);
			}
			return exprout;
		}
		else
			return exprin;
	}
	else {
		return exprin;
	}
  }

  /**
   * Rebuilds a term tree with physical column names. Each leaf is cloned and renamed through
   * icAttrToDB2. Nodes with both children, and a NOT with only a right child, are rebuilt with the
   * same operator. A node left with only one child survives only under OR (7). Otherwise it
   * becomes null and drops out of its parent.
   */
  private DKQTerm icQueryTermToDB2(String entityName, DKQTerm termin)
          throws DKException, Exception {
	if (termin == null)
		return null;
    DKQTerm queryLeft = icQueryTermToDB2(entityName, termin.getLeft());
    DKQTerm queryRight = icQueryTermToDB2(entityName, termin.getRight());
    short opCode = termin.getOpCode();
    if ((queryLeft == null) && (queryRight == null)) {
    	DKQTerm termout = (DKQTerm)termin.clone();
    	String attrName = icAttrToDB2(entityName, termout.getName());
    	termout.setName(attrName);
    	return termout;
    } else if (queryLeft == null && queryRight != null &&
    		   opCode == 8) { // NOT
    	return new DKQTerm(null, opCode, queryRight);
    } else if ((queryLeft != null) && (queryRight != null)){
    	return new DKQTerm(queryLeft, opCode, queryRight);
    } else { // one part left
    	if (opCode == 7) { // OR
    		if ((queryLeft == null) && (queryRight != null))
    			return queryRight;
    		else if ((queryLeft != null) && (queryRight == null))
    			return queryLeft;
    	}
    }
    return null;
  }

  /**
   * Rewrites mapping names into entity and attribute names. Each leaf subexpression must name a
   * registered mapping whose mapped entity matches, case-insensitively, or it fails with message
   * 476 or 477. Display names expand into all their map-to attribute names. Binary nodes are
   * rebuilt only when both sides translate. A one-sided result is kept under OR and dropped
   * otherwise, and a node with only one child fails with message 303.
   */
  private DKQExpr translateQExpr(DKQExpr exprin) throws DKException, Exception {
	if (exprin == null)
		return null;

    DKQExpr queryLeft = null;
    DKQExpr left = exprin.left();
    // A child whose translation flag is off is not translated, and it counts as a missing side
    // when the node is recombined below.
    if ((left != null) && (left.isTranslation() == true)) {
      queryLeft = translateQExpr(left);
    }
    DKQExpr queryRight = null;
    DKQExpr right = exprin.right();
    if ((right != null) && (right.isTranslation() == true)) {
      queryRight = translateQExpr(right);
    }
    short opCode = exprin.opCode();
    if ((left == null) && (right == null)) {
    	short queryType = exprin.getQLType();
    	DKQExpr outexpr = new DKQExpr();
		outexpr.setQLType(queryType);
		outexpr.setOptionList(exprin.getOptionList());
		outexpr.setParameterList(exprin.getParameterList());
		outexpr.setDatastoreName(exprin.getDatastoreName());
		outexpr.setDatastoreType(exprin.getDatastoreType());
		outexpr.setAssociatedMapping(exprin.getAssociatedMapping());
	    if (queryType == 3) {
		  int subexprCount = exprin.subQueryCount();
		  Vector attrList = new Vector();
		  for (int j = 0; j < subexprCount; j++) {
		    DKQSubExpr insubexpr = exprin.getSubQuery(j);
		    String mappingName2 = insubexpr.getMappingName();
		    dkSchemaMapping mapping = getMapping(mappingName2); 
		    if (mapping == null)
		      throw new DKUsageError(DKMessage.getMessage(476)+
	                                 mappingName2,
		                             476);
		    if (!insubexpr.getEntityName().equalsIgnoreCase(mapping.getMappedEntityName()))
		      throw new DKUsageError(DKMessage.getMessage(477)+mappingName2,
		        477);
		    DKQSubExpr outsubexpr = new DKQSubExpr();
		    String entityName = mapping.getEntityName();
		    // Looking up the entity through the datastore definition forces it to be resolved
		    // before the query is built, even though the returned value is not kept.
		    datastoreDef().getEntity(entityName);
		    outsubexpr.setEntityName(entityName);
            outsubexpr.setMappingName(insubexpr.getMappingName());
		    String[] attrListOut = insubexpr.getDisplayList();
		    // The attribute vector is rebuilt after each explicit display list, so names from one
		    // subexpression never leak into the next. A null list, meaning all attributes, stays
		    // null.
		    if (attrListOut != null) { // not * means explicitly listed
		      for (int k = 0; k < attrListOut.length; k++) {
		        dkAttrMapping attrMapping = mapping.getAttrMappingByMappedName(attrListOut[k]);
		        if (attrMapping != null) {
		          String[] outputString = attrMapping.listMapToAttrNames();
		          for (int l = 0; l < outputString.length; l++) {
                    attrList.addElement(outputString[l]);
		          }
		        }
		      }
		      attrListOut = new String[attrList.size()];
		      attrList.copyInto(attrListOut);
	          outsubexpr.setDisplayList(attrListOut);
	          attrList = new Vector();
		    }
		    outsubexpr.setQueryTerm(translateQTerm(insubexpr.getQueryTerm(),mapping));
		    outsubexpr.setOptionList(insubexpr.getOptionList());
		    outsubexpr.setParameterList(insubexpr.getParameterList());
			outexpr.addSubQuery(outsubexpr);
		  } // loop for all subexpr to translate
		  return outexpr;
		}
		else
		  throw new DKUsageError(DKMessage.getMessage(341)+
		    this.getClass().getName() + ".translate(TEXT/IMAGE query) ",
		    341
		  );
    } // end no sub expr
    else if (((left != null) && (right != null))){
    	if ((queryLeft != null) && (queryRight != null)) {
    		DKQExpr outexpr = new DKQExpr(queryLeft, opCode, queryRight);
     		outexpr.setQLType(exprin.getQLType());
    		return outexpr;
    	} else if ((queryLeft == null) && (queryRight != null)){
    		if (opCode == 7) // OR
    			return queryRight;
    		else
    			return null;
    	} else if ((queryLeft != null) && (queryRight == null)){
    		if (opCode == 7) // OR
    			return queryLeft;
    		else
    		    return null;
    	} else {
    		throw new DKUsageError( DKMessage.getMessage(303),
    				                303 );
    	}
    } else {
    	throw new DKUsageError( DKMessage.getMessage(303),
                303 );
    }
  }

  /**
   * Renames leaf terms from mapped names to map-to names, and only for attributes whose types
   * match (conversion status 0). A leaf whose name the mapping does not know becomes null and is
   * pruned. Any other conversion status fails with message 341. Operator nodes are recombined as
   * in icQueryTermToDB2.
   */
  private DKQTerm translateQTerm(DKQTerm termin, dkSchemaMapping mapping)
          throws DKException {
	if (termin == null)
		return null;

    DKQTerm queryLeft = null;
    DKQTerm left = termin.getLeft();
    if (left != null) {
      queryLeft = translateQTerm(left, mapping);
    }
    DKQTerm queryRight = null;
    DKQTerm right = termin.getRight();
    if (right !=null) {
      queryRight = translateQTerm(right,mapping);
    }
    short opCode = termin.getOpCode();
    if ((queryLeft == null) && (queryRight == null)) {
      DKQTerm termout = new DKQTerm();
      String attrName = termin.getName();
      dkAttrMapping attrMapping = mapping.getAttrMappingByMappedName(attrName);
      if (attrMapping == null) // sanity check
    	return null;
      short conversionStatus = attrMapping.checkConversion();
      switch (conversionStatus) {
        case 0: // same data type, just rename
          termout = (DKQTerm)termin.clone();
          termout.setName(attrMapping.getMapToAttrName());
          return termout;
        default:    // unavailable, or conversion
          throw new DKUsageError(DKMessage.getMessage(341)+
		  getClass().getName() + ".translate(with conversion = "+
		  conversionStatus + "), AttrName=" + attrName,
		  341
          );
      }
    } else if (queryLeft == null && queryRight != null &&
    		   opCode == 8) { // NOT
    	return new DKQTerm(null, (short)8, queryRight);
    } else if ((queryLeft != null) && (queryRight != null)){
    	return new DKQTerm(queryLeft, opCode, queryRight);
    } else {
    	if ((queryLeft == null) && (queryRight != null)) {
    		if (opCode == 7) // OR
    			return queryRight;
    	}
    	else if ((queryLeft != null) && (queryRight == null)) { 
    		if (opCode == 7) // OR
    			return queryLeft;
    	}
    }
    return null;
  }
  
  private int callbackCount = 0;

  synchronized String addCallbackThread(PCallbackThreadIC thread)
                                                throws DKException, Exception {
    // Names are sequence numbers "1", "2", … that are unique for this datastore's lifetime. The
    // method is synchronized so that concurrent callbacks never share a counter value.
    String callbackName = String.valueOf(++callbackCount);
    callbackList.put(callbackName,thread);
    return callbackName;
    
  }
  /**
   * Removes by the name the thread reports. A thread whose name was never registered leaves the
   * table unchanged.
   */
  synchronized void removeCallbackThread(PCallbackThreadIC thread)
                      throws DKException, Exception {
    callbackList.remove(thread.getCallbackName());
  }
  
  /**
   * Set the name of the file that contains the ICM datasource info.
   * The default file name is icdatasources.ini.
   *
   * @param   fname   specifies the name of the file.
   */
  public void setDataSourceFile(String fname) {
    dataSourceFile = fname;
  }


    /**
     * Get the list of local IC datastore servers from a file and return a collection of DKServerDef
     * Objects
     *
     *         @return dkCollection contain dkServerDefIC objects.
     *         @exception  DKException  
     *         @exception  Exception
     */
  public dkCollection listDataSources() throws DKException, Exception {

    // Resolves where the server list comes from. CMCOMMON_URL in the cmbcmenv resource bundle
    // selects an HTTP file. Failing that, the bundle's CMCFGDIR selects a directory. Failing both,
    // cmbicsrvs.ini in the working directory is used. Each line starting with DATASOURCE yields
    // one server definition named by the text after the first '='. For example, "DATASOURCE=SRV1"
    // gives "SRV1", and a line with no '=' keeps the whole line.
    String httpURL="";
    String fName = "";
    BufferedReader br = null;
    String ds;
    String name;

    // Look in cmbcmenv.properties for CMCOMMON_URL; if found, read
    // cmbicsrvs.ini over http. Otherwise use CMCFGDIR to locate cmbicsrvs.ini.
    // If neither is set, read cmbicsrvs.ini from the current directory.

   try {
      ResourceBundle rb = ResourceBundle.getBundle( "cmbcmenv");
      try {
  	    httpURL = rb.getString("CMCOMMON_URL");
            httpURL += "/cmbicsrvs.ini";
      } catch( MissingResourceException e) {
              // When CMCOMMON_URL is missing this reads CMCFGDIR directly. If that key is missing
              // too, the exception falls through to the outer handler, which selects the
              // working-directory file.
              String cfgDir = rb.getString( "CMCFGDIR");
        fName = cfgDir + "/cmbicsrvs.ini";
      }
      if ((fName.equals(""))) {
        try {
                 String cfgDir = rb.getString( "CMCFGDIR");
           fName = cfgDir + "/cmbicsrvs.ini";
        } catch( MissingResourceException e) {
           fName = "cmbicsrvs.ini";
        }
      }
    } catch( MissingResourceException e) {
      fName = "cmbicsrvs.ini";
    }

    DKSequentialCollection sc = new DKSequentialCollection();

    if (!httpURL.equals(""))      {
      URL dser = new URL(httpURL);
      try {
        br = new BufferedReader(new InputStreamReader(dser.openStream()));
        while ( (ds = br.readLine()) != null) {
          if (ds.startsWith("DATASOURCE")) {
               name = ds.substring(ds.indexOf('=')+1);
               dkAbstractServerDef server = new DKServerDefIC(this);
               server.setName(name);
               sc.addElement(server);
            }
         }
        return sc;
      } catch (Exception ex) {
        // If reading over HTTP fails at any point, the partly built list is discarded and
        // cmbicsrvs.ini is read from the working directory, not from fName.
        closeReader(br);
        sc = new DKSequentialCollection();
        try {
          br = new BufferedReader(new FileReader("cmbicsrvs.ini"));
          while ((ds = br.readLine()) != null) {
            if (ds.startsWith("DATASOURCE")) {
              // read the DATASOURCE=<Data Source name> entry
              name = ds.substring(ds.indexOf('=')+1);
              dkAbstractServerDef server = new DKServerDefIC(this);
              server.setName(name);
              sc.addElement(server);
            }
          }
          return sc;
        } catch (Exception ex1) {
             throw new DKUsageError(DKMessage.getMessage(394) +
                         ":FileReader [" + ex1.getMessage() + "]",394);
        }
      } finally {
        closeReader(br);
      }
    }
    
    try {
      br = new BufferedReader(new FileReader(fName));
      while ((ds = br.readLine()) != null) {
        if (ds.startsWith("DATASOURCE")) {
          // read the DATASOURCE=<Data Source name> entry
          name = ds.substring(ds.indexOf('=')+1);
          dkAbstractServerDef server = new DKServerDefIC(this);
          server.setName(name);
          sc.addElement(server);
        }
      }
      return sc;
    } catch (Exception ex) {
         throw new DKUsageError(DKMessage.getMessage(394) +
                     ":FileReader [" + ex.getMessage() + "]",394);
    } finally {
      closeReader(br);
    }
  }

  /**
   * Close errors are ignored so that closing in finally blocks never hides the result or the
   * exception already in flight.
   */
  private static void closeReader(BufferedReader r) {
    if (r != null) {
      try {
        r.close();
      } catch (IOException e) {
      }
    }
  }

    /**
     * Get the list of all local datastore servers from disk and return an array of strings
     *          
     *         @return String[] array of strings of datastore server names.
     *         @exception  DKException  
     *         @exception  Exception
     */
  public String[] listDataSourceNames() throws DKException, Exception {
    // Names are copied in iteration order from listDataSources, so a read failure there propagates
    // as the same DKUsageError.
    int i=0;
    DKSequentialCollection dsList = (DKSequentialCollection)this.listDataSources();
    String[] dataSourceList = new String[dsList.cardinality()];
    dkIterator iterator = dsList.createIterator();

    while( iterator.more()) {
      dataSourceList[i++] = ((dkServerDef)iterator.next()).getName();
    }
    return (dataSourceList);
  }    

  /**
   * Parses a condition into a term tree from left to right, with no precedence: "X OR Y AND Z"
   * builds (X OR Y) AND Z. Each operand must be parenthesised, NOT applies to the next operand,
   * and two operands without AND/OR between them fail with message 408. A string that splits into
   * one piece is treated as a single term.
   */
  private static DKQTerm processCondStr( String queryString)
                                  throws DKException, Exception
  {
    PParseSeparatedParen psp = new PParseSeparatedParen(queryString);
    int count = psp.numberOfStrings();
    if (count == 1)
      return processTerm(psp.string(1));

    DKQTerm qterm = null;
    int opCode = 0;
    boolean notFound = false;
    for (int i = 1; i <= count; i++)
    {
      String part = psp.string(i);
      int len = part.length();
      // A part that is wrapped in parentheses is parsed recursively. The splitter's output is
      // assumed to be non-empty, since an empty part would make charAt throw.
      if ((part.charAt(0) == '(') && (part.charAt(len-1) == ')'))
      {
        DKQTerm subterm = processCondStr(part);
        if (notFound)
        {
          subterm = new DKQTerm(null, (short)8, subterm);
          notFound = false;
        }
        if (qterm == null)
          qterm = subterm;
        else
        {
          // two terms must be joined by AND or OR
          if (opCode == 0)
            throw new DKUsageError(DKMessage.getMessage(408)+
                                   " ["+queryString+"] processCondStr()", 408);
          qterm = new DKQTerm(qterm, (short) opCode, subterm);
          opCode = 0;
        }
      }
      else if ("AND".equals(part))
        opCode = 6;
      else if ("OR".equals(part))
        opCode = 7;
      else if ("NOT".equals(part))
        notFound = true;
      else
        throw new DKUsageError(DKMessage.getMessage(408)+
                               " ["+queryString+"] processCondStr()", 408);
    }
    return qterm;
  }

  /** processTerm
   *
   *  Parse a single "name op value" term.
   */
  private static DKQTerm processTerm( String term)
                               throws DKException, Exception
  {      
    // Maps the operator to its opcode ("<>" is taken as "!="), and any other operator fails with
    // message 408. The value splits on spaces, and more than one piece gives the array form used
    // by BETWEEN and IN. For example, "AGE BETWEEN 1 9" carries {"1","9"}. One matching pair of
    // single or double quotes is stripped from the name only.
    PParseTokenString token = new PParseTokenString();
    token.setString(term);
    String op = token.op();
    int opCode=0;
    if ("=".equals(op))
      opCode=1;         //"="
    else if ("!=".equals(op) || "<>".equals(op))
      opCode=2;         //"!="
    else if (">".equals(op))
      opCode=3;         //">"
    else if (">=".equals(op))
      opCode=13;        //">="
    else if ("<".equals(op))
      opCode=4;         //"<"
    else if ("<=".equals(op))
      opCode=14;        //"<="
    else if ("LIKE".equals(op))
      opCode=5;         //"LIKE"
    else if ("BETWEEN".equals(op))
      opCode=10;        //"BETWEEN"
    else if ("IN".equals(op))
      opCode=11;        //"IN"
    else
      throw new DKUsageError(DKMessage.getMessage(408)+
	                          " ["+term+"] processTerm()",
                                                        408);
                          
    PParseSeparatedString pss = new PParseSeparatedString(token.value(),' ');
    String[] value = new String[pss.numberOfStrings()];
    for (int index = 0; index < value.length; index++)
       value[index] = pss.string(index+1);
    String name = token.name();
    if ((name.charAt(0)=='\'') && (name.charAt(name.length()-1)=='\''))
      name = name.substring(1,name.length()-1);
    else if ((name.charAt(0)=='\"') && (name.charAt(name.length()-1)=='\"'))
      name = name.substring(1,name.length()-1);
    /* Remove quotes from name only. */    
    if (value.length > 1)
      return new DKQTerm(name, (short) opCode, value);
    else
      return new DKQTerm(name, (short) opCode, value[0]);	 
  }

  /** parseParametricQuery
   *
   *  Get the following tokens from the parametric query operator.
   *  SEARCH     (ENTITY=xxx,MAX_RESULTS=xxx,COND=xxx))
   *  OPTION (CONTENT=xx;LINKS=xx)      -- Optional
   *  The parse result  will be saved as
   *  DKQExpr
   *  `- DKQSubExpr
   *     |- term
   *     `- option
   */

  public static DKQExpr parseParametricQuery( String queryString)
                         throws DKException, Exception
  {
    // Accepts ';'-separated sections, each of which must be named SEARCH or OPTION. SEARCH is
    // required and must be parenthesised, must contain ENTITY and a parenthesised COND, and may
    // contain an integer MAX_RESULTS. OPTION may carry CONTENT and LINKS, which are uppercased.
    // The result is one expression with one subexpression, and both share a single option array.
    Vector vOpt = new Vector();
    DKQExpr queryExpr = new DKQExpr();
    queryExpr.setQLType((short)3);
    DKQSubExpr subexpr = new com.ibm.mm.sdk.common.DKQSubExpr();

    /* 
     *  parsing and saving the SEARCH parameters and OPTION parameters
     */

    if (queryString == null)
       throw new DKUsageError(DKMessage.getMessage(303)+
                              " ["+queryString+"]",303);

    PParseSeparatedString pss = new PParseSeparatedString(queryString,';');
    PParseTokenString pst = new PParseTokenString();
    String strToken; 

    for( int i= 1 ; i<= pss.numberOfStrings(); i++)
    {
      pst.setString( pss.string( i));
      strToken = pst.name();
      if (!(strToken.equals("SEARCH") || strToken.equals("OPTION")))
          throw new DKUsageError(DKMessage.getMessage(303)+
                             " ["+strToken+"]",303);
    }

    // When a section name appears more than once, the splitter's token lookup decides which one is
    // used.
    int searchNo = pss.tokenStringNumber("SEARCH");
    if (searchNo == 0)
      throw new DKUsageError(DKMessage.getMessage(406)+
                             " ["+"SEARCH"+"]",406);
    String searchOption = pss.tokenString(searchNo).value();
    int len = searchOption.length();
    if (len == 0)
      throw new DKUsageError(DKMessage.getMessage(331),331);
    if ((searchOption.charAt(0) != '(') || (searchOption.charAt(len -1) != ')'))
      throw new DKUsageError(DKMessage.getMessage(405),405);
    searchOption = searchOption.substring(1,len-1);
    
    PParseSeparatedString searchPss = new PParseSeparatedString(searchOption,',');
    searchNo = searchPss.tokenStringNumber("ENTITY");
    if (searchNo == 0)
        throw new DKUsageError(DKMessage.getMessage(406)+
                             " ["+"ENTITY"+"]",406);

    subexpr.setEntityName(searchPss.tokenString(searchNo).value());

    searchNo = searchPss.tokenStringNumber("MAX_RESULTS");
    int i;
    // A missing MAX_RESULTS is stored as "0", so the option is always present. A non-numeric value
    // throws NumberFormatException from the Integer constructor.
    if (searchNo != 0)
      i = ( new Integer( searchPss.tokenString(searchNo).value())).intValue();
    else
      i = 0;
    vOpt.addElement( new DKNVPair("MAX_RESULTS", String.valueOf(i)));
        
    /* process SEARCH COND */
    searchNo = searchPss.tokenStringNumber("COND");
    if (searchNo == 0)
      throw new DKUsageError(DKMessage.getMessage(331),331);
    searchOption = searchPss.tokenString(searchNo).value().trim();
    len = searchOption.length();
    if (len == 0)
      throw new DKUsageError(DKMessage.getMessage(331),331);
    // COND is trimmed before the check, so surrounding blanks are allowed, but the value must
    // still start with '(' and end with ')'. Only that outer pair is removed before parsing the
    // condition.
    if ((searchOption.charAt(0) != '(') || (searchOption.charAt(len -1) != ')'))
      throw new DKUsageError(DKMessage.getMessage(405),405);
    searchOption = searchOption.substring(1,len-1);
    /* walk thru the condition string */
    DKQTerm qterm = processCondStr(searchOption);
    subexpr.setQueryTerm(qterm);                
    /* OPTION CONTENT  OPTIONAL */

    queryExpr.addSubQuery(subexpr);          
    searchNo = pss.tokenStringNumber("OPTION");
    String optionName, optionValue;
    if( searchNo != 0)
    {
      /* process View parameters */
      searchOption = pss.tokenString(searchNo).value();
      len = searchOption.length();
      if (len == 0)
        throw new DKUsageError(DKMessage.getMessage(407),407);
      if ((searchOption.charAt(0) != '(') || (searchOption.charAt(len -1) != ')'))
                 throw new DKUsageError(DKMessage.getMessage(405),405);
      searchOption = searchOption.substring(1,len-1);
      PParseSeparatedString optionPss = new PParseSeparatedString( searchOption,';');
      searchNo = optionPss.tokenStringNumber("CONTENT");
      if( searchNo != 0)
      {
        optionName = "CONTENT";
        optionValue = optionPss.tokenString(searchNo).value().toUpperCase();        
        vOpt.addElement(( Object) new DKNVPair( optionName, optionValue));
      }
      searchNo = optionPss.tokenStringNumber( "LINKS");
      if( searchNo != 0)
      {
        optionName = "LINKS";
        optionValue = optionPss.tokenString(searchNo).value().toUpperCase();        
        vOpt.addElement(( Object) new DKNVPair( optionName, optionValue));
      }
    }
    /* save option */
    DKNVPair[] option = new DKNVPair[vOpt.size()+1];
    for( int s= 0; s< vOpt.size(); s++)
      option[s] = ( DKNVPair) vOpt.elementAt( s);
    option[vOpt.size()] = new DKNVPair("End", null);
    queryExpr.setOptionList(option);  
    subexpr.setOptionList(option);  
    return queryExpr;
  }

}
