package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFederatedCollection;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPredefinedValues;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKResultsFed;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;

import java.util.Vector;

/**
 * Instance fields carry per-login state from connect and getUserGroupIds into the later listing
 * and editing calls, so each instance follows one logged-on user.
 */
public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed
{
  /**
   * Set to true only after connect has both opened the connection and set the schema, and cleared
   * by disconnect or by a failed getUserGroupIds.
   */
  private boolean _isConnected = false;
  /**
   * Loaded from the authority column of the user row; when true, listSearchTemplateNames lists
   * every template instead of only the user's and groups' assignments.
   */
  private boolean _isAdmin = false;
 
  /**
   * Stored by getUserGroupIds before the user lookup, because _retrieveUserGroupIds reads the name
   * from this field rather than from a parameter.
   */
  private String _username = "";
  /**
   * Stays -1 until _retrieveUserGroupIds loads a positive id; a zero or negative id in the
   * database is rejected as a logon failure.
   */
  private int     _userid = -1;
  /**
   * Group ids of the logged-on user; null when the user has no group rows, which sends
   * listSearchTemplateNames down its user-only branch.
   */
  private int     _grpList[];

  /**
   * The federated datastore given to the constructor; it is handed to the definition objects this
   * class creates and returns, not used for SQL.
   */
  private DKDatastoreFed _ds;
  /**
   * Runs every SQL statement in this class; it is created in the constructor but only usable after
   * connect.
   */
  private dkDatastore    _dsJDBC;
  
  /**
   * Passed to the DKDatastoreJDBC constructor to name the JDBC driver class to load.
   */
  private String _configuration = "JDBCDRIVER=(COM.ibm.db2.jdbc.app.DB2Driver)";
  /**
   * Created lazily by connection() and then reused.
   */
  private DKHandle _handle;
  /**
   * Returned by getName and replaceable through setName; nothing else in this class reads it.
   */
  private String _extName = "PDSImpFed";
  
  /**
   * Builds the JDBC datastore first and casts the federated datastore last, so a ds that is not a
   * DKDatastoreFed fails with a ClassCastException only after the driver has been loaded.
   */
  public PDSImpFed(dkDatastore ds) throws Exception
  {
    try {
	// a separate JDBC datastore object accesses the system database
	_dsJDBC = new DKDatastoreJDBC(_configuration);
    } catch (ClassNotFoundException cnfe) {
    	// A missing driver class is rethrown as is, letting callers tell it apart from the other
    	// construction failures that are wrapped below.
    	throw cnfe;
    } catch (Exception e) {
    	// Any other failure is wrapped in DKDatastoreAccessError carrying only the original
    	// exception's toString text.
    	throw new DKDatastoreAccessError(e.toString());
    }

    _ds = (DKDatastoreFed)ds;
  }

 /**
  * get the PDSImp ext name
  */
  public String getName() throws Exception
  {
    return _extName;
  }

 /**
  * set the PDSImp ext name
  */
  public void setName(String extName) throws Exception
  {
    _extName = extName;
  }

 /**
  * connect to data source
  * @param sysDBName the system database name
  * @param sysDBUser the system database user
  * @param sysDBGroup the system database group
  * @param sysDBPassword the system database password
  */
  public void connect(String sysDBName, 
		      String sysDBUser, 
		      String sysDBGroup,
		      String sysDBPassword) throws DKException, Exception
  {
    // Records whether the JDBC connect returned, so the catch blocks disconnect only a connection
    // that was really opened, for example when the schema statement fails after a good logon.
    boolean connectionEstablished = false;
    
    // The system database name becomes a DB2 JDBC URL, so "SYSDB" gives "jdbc:db2:SYSDB".
    String connString = "jdbc:db2:" + sysDBName;
    try {
      // The user and group arguments are not forwarded; empty strings are passed in their place
      // and only the password is used.
      _dsJDBC.connect(connString, "" , "", sysDBPassword);
      connectionEstablished = true;
      // Setting the current schema lets every later query use unqualified table names; it is
      // committed at once so the setting is not undone by a later rollback in _updateDB.
      _updateDB("SET CURRENT SCHEMA CMB");
      _dsJDBC.commit();
    } catch (DKLogonFailure e1) { // to throw error ID 394
	e1.printStackTrace();
	if (connectionEstablished)
	    _dsJDBC.disconnect();
	String errMsg = e1.getMessage();
	throw new DKLogonFailure(errMsg, 394);
    } catch (DKDatastoreAccessError e2) { // to throw error ID 394
	e2.printStackTrace();
	if (connectionEstablished)
	    _dsJDBC.disconnect();
	String errMsg = e2.getMessage();
	throw new DKDatastoreAccessError(errMsg, 394);
    } 

    // Reached only when connecting and setting the schema both succeeded.
    _isConnected = true;
  }

  /**
  * Get user and user group IDs
  * @param username the user name 
  * @param folder the folder name
  */
  public void getUserGroupIds(String username, String folder)
    throws DKException, Exception

  {
    // Must be assigned before the lookup, which reads this field for the username to match.
    _username = username;

    try {
      // Any lookup failure disconnects and clears _isConnected so a rejected user leaves no open
      // session; logon failures are rethrown with code 394 and other exceptions unchanged.
      _retrieveUserGroupIds(folder);
    } catch (DKLogonFailure e1) { // to return failed return code 394
	String errMsg = e1.getMessage();
	_dsJDBC.disconnect();
	_isConnected = false;
	throw new DKLogonFailure(errMsg, 394);
    } catch (Exception e2) {
	_dsJDBC.disconnect();
	_isConnected = false;
	throw e2;
    }
  }

 /**
  * disconnect data source
  */
  public void disconnect() throws DKException, Exception
  {
    // No state other than the connection flag is reset, so the user id, admin flag and group list
    // from the last login remain in the fields.
    _dsJDBC.disconnect();
    _isConnected = false;
  }

  public void executeWithCallback(dkQuery query, dkCallback cb) throws
 DKException, Exception { }

  public void executeWithCallback(String ph, short st, DKNVPair pa[],
 dkCallback cb) throws DKException, Exception { }

  public void executeWithCallback(DKCQExpr expr, dkCallback cb) throws DKException,
 Exception { }

 /**
  * list data source names
  * @param schemaName the entity (schema) name
  */
  public Vector listDataSourceNames(String schemaName)
    throws DKException, Exception
  {
    // The one-argument form behaves like schema type 1.
    return listDataSourceNames(schemaName, 1);
  }

 /**
  * list data source names
  * @param schemaName the entity (schema) name
  * @param schemaType the entity (schema) type
  */
  public Vector listDataSourceNames(String schemaName, int schemaType) 
    throws DKException, Exception
  {
    // mapping entity type
    int type=0;
    // Maps the schema type to the FANLSWORD type used for the name lookup: 1 stays 1 and 2 becomes
    // 14, the same pairs addEntity uses when it stores an entity name; other values leave 0.
    switch( schemaType )
    {
        case 1:
             type = 1;
             break;
        case 2:
             type = 14;
             break;
        default:
             break;
    }
      
    // The name is passed through PSysAdminUtilFed.mq before being placed inside the quoted SQL
    // literal, as every name in this class is.
    String entityName = PSysAdminUtilFed.mq(schemaName);

    String strSql = new StringBuffer
	    ("select fentityid from fafedentity where namenlsid in ").append
	    ("(select nlsid from fanlsword where type = ").append
	    	(type).append(" and word = '").append(entityName).append("') ").toString();

    // Only the first matching entity is used; the id comes back as an Integer from the first
    // column.
    Object[] oa = _retrieveRow(strSql);
    int entityId = ((Integer)oa[0]).intValue();

    // Schema type 1 finds servers through attribute mappings and schema type 2 through text
    // mappings; the two queries differ only in the tables joined between entity and server.
    switch (schemaType) {
    case 1:
	// Walks federated attribute to attribute map to native entity attribute to server for every
	// attribute of the entity; DISTINCT collapses servers reached through several attributes to
	// one name.
	strSql = new StringBuffer
	    ("select DISTINCT FASERVERS.servername from FAFEDATTRIBUTE, ").append
	    ("FANATIVEENTITYATTR, FAFEDATTRMAP, FASERVERS where ").append
	    ("FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid ").append
	    (" and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid ").append
	    (" and FANATIVEENTITYATTR.serverid = FASERVERS.serverid ").append
	    (" and FAFEDATTRIBUTE.fentityid = ").append(entityId).toString();
	break;
    case 2:
	// Text entities reach their servers through FATEXTMAP, whose TxtFedEntId holds the entity id,
	// and the native text entity's serverid.
	strSql = new StringBuffer
	    ("select DISTINCT FASERVERS.servername from faservers, fatextnativeent, ").append
	    ("fatextmap ").append
	    (" where fatextnativeent.txtnatentid = fatextmap.txtnatentid ").append
	    ("and fatextnativeent.serverid = FASERVERS.serverid ").append
	    (" and FATEXTMAP.TxtFedEntId = ").append(entityId).toString();
	break;
    }

    // Server names come back in whatever order the database returns them.
    return _listNames(strSql);
  }

 /**
  * get a datasource
  * @param name the datasource name
  */
  public DKServerMapDefFed getDataSource(String name)
    throws DKException, Exception
  {
    // The definition object is bound to the federated datastore and loads itself by name, so this
    // method issues no SQL of its own.
    DKServerMapDefFed dsDefFed = new DKServerMapDefFed();
    dsDefFed.setDatastore(_ds);
    dsDefFed.setName(name);
    dsDefFed.retrieve();

    return dsDefFed;
  }

 /** 
  * remove a datasource
  * @param name the datasource name
  */
  public void removeDataSource(String name)
    throws DKException, Exception
  {
    // Deletion is likewise delegated to the server-map definition object, and no commit is issued
    // here.
    DKServerMapDefFed dsDefFed = new DKServerMapDefFed();
    dsDefFed.setDatastore(_ds);
    dsDefFed.setName(name);
    dsDefFed.del();

    return;
  }

  public void addObject(dkDataObject obj) throws DKException { }

  public void deleteObject(dkDataObject obj) throws DKException { }

  public void retrieveObject(dkDataObject obj) throws DKException { }

  public void updateObject(dkDataObject obj) throws DKException { }

 /**
  * get the DKHandle created for the PDS extension implementation
  * @return the PDSImpFed handle
  */
  public DKHandle connection() throws Exception
  {
   // The first call wraps the JDBC datastore in a handle named "DSJDBC"; later calls return that
   // same handle.
   if (_handle == null)
	_handle = new DKHandle(_dsJDBC, "DSJDBC");
    return _handle;
  }

 /**
  * list entity (schema) names
  */
  public Vector listEntityNames() throws DKException, Exception
  {
    // Lists English ("ENU") words whose nlsid is the name of any federated entity, whatever the
    // entity's type.
    Vector entities = new Vector();
    String stm = new String(new StringBuffer
	("select word from FANLSWORD where languagecode='").append
	("ENU").append("' and ").append
	("FANLSWORD.nlsid in (select namenlsid from fafedentity)").toString());

    // Every statement in this class goes through this same execute call with option value 4 and no
    // parameter list.
    dkResultSetCursor c = _dsJDBC.execute(stm, (short)4, null);
    
    DKDDOBase row = null;
    // A null cursor yields an empty list rather than null.
    if ( c ==null ) return entities;
    while (c.isValid()) {
      row = (DKDDOBase)c.fetchNext();
      // Rows that are null or have no columns are skipped, so the list holds only first-column
      // strings.
      if (row != null && row.dataCount() >0 )
	  entities.addElement((String)row.getData((short)1));
    }
    // The cursor is released only after the loop; an exception while fetching leaves it
    // undestroyed.
    c.destroy();

    return entities;
  }

 /**
  * list entity (schema) names by data source
  * @param dsName the datasource name
  */
  public Vector listEntityNames(String dsName) throws DKException, Exception
  {
    // An empty or missing data-source name is a usage error with code 303.
    if ((dsName == null) || (dsName.equals(""))) 
	throw new DKUsageError(DKMessage.getMessage(303),
			       303);
    
    String serverName = PSysAdminUtilFed.mq(dsName);

    // Nested IN subqueries walk server name to server id, native entity attributes, attribute
    // maps, federated attributes and entity ids, and finally to entity names; any entity with at
    // least one attribute mapped to that server is listed once.
    String query = new StringBuffer("select WORD from FANLSWORD where NLSID in ").append
 	    ("(select NAMENLSID from FAFEDENTITY where FENTITYID in ").append
	    ("(select distinct FENTITYID from FAFEDATTRIBUTE ").append	    
	    ("where FATTRID in (select distinct FATTRID from FAFEDATTRMAP ").append
	    ("where ENTITYATTRID in ").append
	    ("(select ENTITYATTRID from FANATIVEENTITYATTR where SERVERID in ").append
	    ("(select SERVERID from FASERVERS where SERVERNAME = '").append(serverName).append("')))))").toString();

    return _listNames(query);
  }

 /**
  * list native entity (schema) names by data source
  * @param schemaName the entity (schema) name
  * @param dsName the datasource name
  */
  public Vector listNativeEntityNames(String schemaName, String dsName) throws DKException, Exception
  {
    // Both the federated schema name and the data-source name are required; either one empty or
    // null gives code 303.
    if (((schemaName == null) || (schemaName.equals(""))) ||
	((dsName == null) || (dsName.equals("")))) 
	throw new DKUsageError(DKMessage.getMessage(303),
			       303);

   
    String fedSchemaName = PSysAdminUtilFed.mq(schemaName);
    String serverName = PSysAdminUtilFed.mq(dsName);

    // Returns names of native entities on the given server whose attributes map to attributes of
    // the named federated entity; the innermost name match compares only the word, with no type or
    // language filter.
    String query = new StringBuffer("select WORD from FANLSWORD where NLSID in ").append
        ("(select distinct ENTITYNLSID from FANATIVEENTITYATTR where SERVERID in ").append
        ("(select SERVERID from FASERVERS where SERVERNAME = '").append(serverName).append("') ").append
        ("and ENTITYATTRID in ").append
        (" (select ENTITYATTRID from FAFEDATTRMAP where FATTRID in ").append
        ("(select FATTRID from ").append
        ("FAFEDATTRIBUTE where FENTITYID in (select FENTITYID from FAFEDENTITY ").append
        ("where NAMENLSID in (select NLSID from FANLSWORD where WORD = '").append(fedSchemaName).append("')))))").toString();


    return _listNames(query);
  }

 /**
  * list text based entity (schema) names
  */
  public Vector listTextEntityNames() throws DKException, Exception
  {
    // Lists English names of entities whose type column is 2; listParmEntityNames below does the
    // same for type 1.
    String stm = new StringBuffer("select word from FANLSWORD where languagecode='").append("ENU").append("' and ").
	append("FANLSWORD.nlsid in (select namenlsid from fafedentity where ").append("type = ").append(2).append(") ").toString();

    return _listNames(stm);
  }

 /**
  * list parametric based entity (schema) names
  */
  public Vector listParmEntityNames() throws DKException, Exception
  {
    // Same query with entity type 1.
    String stm = new StringBuffer("select word from FANLSWORD where languagecode='").append("ENU").append("' and ").
	append("FANLSWORD.nlsid in (select namenlsid from fafedentity where ").append("type = ").append(1).append(") ").toString();
    return _listNames(stm);
  }

 /**
  * add an entity (schema)
  * @param schemaObj the entity (schema) definition
  */
  public void addEntity(DKEntityDefFed schemaObj) throws DKException, Exception
  {
    // The entity type also decides the FANLSWORD type of its name: type 1 stores the name as word
    // type 1 and type 2 as word type 14; any other type keeps word type 1.
    short nt = schemaObj.getType();
    int nltype = 1;
    String langCode = "ENU";
    if (nt == 1) {
        nltype = 1;
    } else if (nt == 2) {
        nltype = 14;
    }
    int eid=0, dnlsid=0, ddnlsid=0;
    // _checkEntityName searches both name word types 1 and 14, so a name taken by an entity of
    // either type is refused with code 2415.
    if (_checkEntityName(schemaObj.getName()) != 0)
        throw new DKUsageError(DKMessageFed.getMessage(2415),
                               2415);

    // The order matters: the name and description words (description type 7) are inserted first
    // because the entity row stores their nlsids; if the entity insert fails, _updateDB rolls back
    // the uncommitted word inserts with it.
    dnlsid  = _addNLSWord(nltype, schemaObj.getName(), langCode);
    ddnlsid = _addNLSWord(7,
			  schemaObj.getDescription(), langCode);
    eid = _addEntityEntry(dnlsid, ddnlsid, nt);
    // The new entity id is written back to the caller's object, narrowed to short, before the
    // commit makes all three inserts permanent.
    schemaObj.setId((short)eid);
    commit();
  }

 /**
  * remove an entity (schema) definition
  * @param schemaName entity (schema) name
  */
  public void removeEntity(String schemaName)
    throws DKException, Exception
  {
    String fedSchemaName = PSysAdminUtilFed.mq(schemaName);

    // Deletes entity rows whose name matches the word of any type; no statement here removes the
    // entity's name and description words from FANLSWORD.
    String stm = new StringBuffer("delete from fafedentity ").append
	    ("where namenlsid in (select nlsid from fanlsword ").append
	    ("where word = '").append(fedSchemaName).append("') ").toString();
    _updateDB(stm);
    commit();
  }

 /**
  * update an entity (schema) definition
  * @param schemaObj the entity (schema) definition object
  */
  public void updateEntity(DKEntityDefFed schemaObj)
    throws DKException, Exception
  {
    // The object's stored id identifies the row to change, while its name may be new.
    short eid = schemaObj.getId();
    String name = "";

    // check if name is changed
    int id = _checkEntityName(schemaObj.getName());
    if ((id == 0) || (id == eid)) {
	if (id == 0) {
	    name = PSysAdminUtilFed.mq(schemaObj.getName());
	    // The word is rewritten in place, so the entity's namenlsid stays the same and nothing
	    // that refers to it has to change.
	    String stm = new StringBuffer("update fanlsword set word = '").append
		(name).append("' ").append
		("where nlsid in (select namenlsid from fafedentity ").append
		("where fentityid = ").append(eid).append(")").toString();
	    
	    _updateDB(stm);
	}

	// update description
	name = PSysAdminUtilFed.mq(schemaObj.getDescription());
	String stm = new StringBuffer("update fanlsword set word = '").append
	    (name).append("' ").append
	    ("where nlsid in (select descnlsid from fafedentity ").append
	    ("where fentityid = ").append(eid).append(")").toString();

	_updateDB(stm);
    } else {
	throw new DKUsageError(DKMessageFed.getMessage(2415),
			       2415);
    }

    // One commit covers both word updates.
    commit();
  }

 /**
  * retrieve an entity (schema) definition
  * @param schemaName entity (schema) name
  */
  public DKEntityDefFed retrieveEntity(String schemaName)
    throws DKException, Exception
  {
    // A null or empty name is refused with code 303 before any query runs.
    if ((schemaName == null) || (schemaName.equals("")))
	throw new DKUsageError(DKMessage.getMessage(303), 
			       303);

    int entid = -1, dnlsid = -1;
    
    // The definition object is filled in only after the lookup succeeds; when no entity matches,
    // it is discarded and null is returned.
    DKEntityDefFed entObj = new DKEntityDefFed(_ds);
    entObj.setName(schemaName);

    String fedSchemaName = PSysAdminUtilFed.mq(schemaName);

    // get entid, dnlsid
    String stm = new StringBuffer("select fentityid, descnlsid, type from ").append
	    ("fafedentity where namenlsid in ").append
	    ("(select nlsid from fanlsword where ").append
	    ("word = '").append(fedSchemaName).append("') ").toString();

    // Columns come back in select order: entity id, description nlsid, type.
    Object[] oa = _retrieveRow(stm);

    // entity does not exist
    if (oa == null) return null;


    entid = ((Integer)oa[0]).intValue();
    dnlsid = ((Integer)oa[1]).intValue();
    // The casts expect ids as Integer and the type column as Short; a change of column type in the
    // table would make them throw ClassCastException.
    short nt = ((Short)oa[2]).shortValue();

    String adesc = "";
    // The description is looked up only for a positive nlsid; otherwise, or when the word row is
    // missing, it stays the empty string.
    if (dnlsid > 0) {
      stm = new StringBuffer("select word ").append
	  ("from fanlsword where nlsid = ").append(dnlsid).toString();
      oa = _retrieveRow(stm);
      if (oa != null)
	  adesc = (String)oa[0];
    }
	
    entObj.setId((short)entid);
    entObj.setDescription(adesc);
    entObj.setType(nt);
    return entObj;
  }

 /**
  * retrieve entity (schema) ID
  * @param schemaName entity (schema) name
  */
  public short retrieveEntityId(String schemaName) throws DKException, Exception
  {
    // Same empty-name check as retrieveEntity.
    if ((schemaName == null) || (schemaName.equals(""))) 
	throw new DKUsageError(DKMessage.getMessage(303), 
			       303);

    String fedSchemaName = PSysAdminUtilFed.mq(schemaName);

    // Matches the name against words of any type and uses the first row returned.
    String sql = new StringBuffer("select fentityid from fafedentity ").append
	    ("where namenlsid in (select nlsid from fanlsword ").append
	    ("where word = '").append(fedSchemaName).append("') ").toString();

    Object[] row = _retrieveRow(sql);

    // The int id is narrowed to short, so ids above 32767 wrap.
    return (short)((Integer)row[0]).intValue();
  }

 /**
  * retrieve entity (schema) type
  * @param schemaName entity (schema) name
  */
  public short retrieveEntityType(String schemaName) throws DKException, Exception
  {
    if ((schemaName == null) || (schemaName.equals(""))) 
	throw new DKUsageError(DKMessage.getMessage(303), 
			       303);

    String fedSchemaName = PSysAdminUtilFed.mq(schemaName);

    // Same lookup as retrieveEntityId but selecting the type column.
    String sql = new StringBuffer("select type from fafedentity ").append
	    ("where namenlsid in (select nlsid from fanlsword ").append
	    ("where word = '").append(fedSchemaName).append("') ").toString();

    Object[] row = _retrieveRow(sql);

    // The type column is read as Short, matching retrieveEntity.
    return ((Short)row[0]).shortValue();
  }

 /**
  * list text schema mapping names by data source
  * @param entityName the entity (schema) name
  * @param serverName the data source name
  */
  public Vector listTextSchemaMappingNamesByServer(String entityName, String serverName) 
    throws DKException, Exception
  {
    // Works in two steps: find the entity id whose English name word has type 14, then list that
    // entity's text mappings on the named server.
    String langCode = "ENU";
    int fid = 0;
    
    String entName = PSysAdminUtilFed.mq(entityName);
    String dbsName = PSysAdminUtilFed.mq(serverName);

    String stm = new String(new StringBuffer
	("select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where ").append
	("FANLSWORD.nlsid = FAFEDENTITY.namenlsid and ").append
	("FANLSWORD.languagecode='").append(langCode).append("' and ").append
	("FANLSWORD.type=").append(new Integer(14).toString()).append(" and ").append
	("FANLSWORD.word=").append("'").append(entName).append("'").toString());
    // A null cursor or an empty first fetch returns null instead of an empty list; an invalid
    // cursor or a row with no columns leaves the id at 0 and the second query still runs.
    dkResultSetCursor c = _dsJDBC.execute(stm, (short)4, null);
    
    DKDDOBase row = null;
    if (c == null ) return null;
    if (c.isValid()) {
        row = (DKDDOBase)c.fetchNext();
        if (row == null) {
            c.destroy();  
            return  null;
        }
        if (row.dataCount() > 0)
            fid = ((Integer)row.getData( (short)1 )).intValue();
    }
    // release the cursor
    c.destroy();  

    // get text based native entity
    Vector schemaMaps = new Vector();
    // Lists each distinct server name and text index for the entity, restricted to the given
    // server.
    stm = new String(new StringBuffer

	("select DISTINCT FASERVERS.servername, FATEXTNATIVEENT.TEXTINDEX from faservers, fatextnativeent, ").append("fatextmap ").append
	(" where fatextnativeent.txtnatentid = fatextmap.txtnatentid ").append
	("and fatextnativeent.serverid = FASERVERS.serverid ").append
	("and FASERVERS.servername = '").append(dbsName).append("'").append
	(" and FATEXTMAP.TxtFedEntId = ").append(new Integer(fid).toString()).toString());
    
    c = _dsJDBC.execute(stm, (short)4, null);
    if (c ==null ) return schemaMaps;
    while (c.isValid()) {
        row = (DKDDOBase)c.fetchNext();
        if (row != null && row.dataCount() >0 )
            schemaMaps.addElement(new String(entityName+ ';' + 
                                (String)row.getData((short)1) + ';' + 
                                (String)row.getData((short)2)));
    }
    // The second cursor is released after the loop; the method returns the list even when it is
    // empty.
    c.destroy();	
    return schemaMaps;
	
  }

 /**
  * list text schema mapping names by entity (schema)
  * @param schemaName the entity (schema) name
  */
  public Vector listTextSchemaMappingNames(String schemaName) 
    throws DKException, Exception
  {
    // Same as listTextSchemaMappingNamesByServer without the server filter, so mappings on every
    // server are listed.
    String langCode = "ENU";
    int fid = 0;
    
    String entName = PSysAdminUtilFed.mq(schemaName);

    String stm = new String(new StringBuffer
        ("select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where ").append
        ("FANLSWORD.nlsid = FAFEDENTITY.namenlsid and ").append
        ("FANLSWORD.languagecode='").append(langCode).append("' and ").append
        ("FANLSWORD.type=").append(new Integer(14).toString()).append(" and ").append
        ("FANLSWORD.word=").append("'").append(entName).append("'").toString());
    // As in the by-server form, a null cursor or missing first row returns null.
    dkResultSetCursor c = _dsJDBC.execute(stm, (short)4, null);
    
    DKDDOBase row = null;
    if (c == null ) return null;
    if (c.isValid()) {
        row = (DKDDOBase)c.fetchNext();
        if (row == null) {
            c.destroy();
            return  null;
        }
        if (row.dataCount() > 0)
            fid = ((Integer)row.getData( (short)1 )).intValue();
    }
    // release the cursor
    c.destroy();

    // get native entity
    Vector schemaMaps = new Vector();
    // Server names and text indexes for the entity on all servers.
    stm = new String(new StringBuffer

        ("select DISTINCT FASERVERS.servername, FATEXTNATIVEENT.TEXTINDEX from faservers, fatextnativeent, ").append("fatextmap ").append
        (" where fatextnativeent.txtnatentid = fatextmap.txtnatentid ").append
        ("and fatextnativeent.serverid = FASERVERS.serverid ").append
        (" and FATEXTMAP.TxtFedEntId = ").append(new Integer(fid).toString()).toString());

    c = _dsJDBC.execute(stm, (short)4, null);
    if (c ==null ) return schemaMaps;
    while (c.isValid()) {
        row = (DKDDOBase)c.fetchNext();
        if (row != null && row.dataCount() >0 )
            schemaMaps.addElement(new String(schemaName+ ';' +
                                (String)row.getData((short)1) + ';' +
                                (String)row.getData((short)2)));
    }
    c.destroy();
    return schemaMaps;


  }


 /**
  * list schema mapping names by data source
  * @param entityName the entity (schema) name
  * @param serverName the data source name
  */
  public Vector listSchemaMappingNamesByServer(String entityName, String serverName)
    throws DKException, Exception
  {
    // Parametric counterpart of the text listing: the entity id is looked up from an English name
    // word of type 1.
    String langCode = "ENU";
    int fid = 0;

    String entName = PSysAdminUtilFed.mq(entityName);
    String dbsName = PSysAdminUtilFed.mq(serverName);

    String stm = new String(new StringBuffer
	("select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where ").append
	("FANLSWORD.nlsid = FAFEDENTITY.namenlsid and ").append
	("FANLSWORD.languagecode='").append(langCode).append("' and ").append
	("FANLSWORD.type=").append(new Integer(1).toString()).append(" and ").append
	("FANLSWORD.word=").append("'").append(entName).append("'").toString());

    // A null cursor or a missing first row returns null; an invalid cursor leaves the id at 0.
    dkResultSetCursor c = _dsJDBC.execute(stm, (short)4, null);

    DKDDOBase row = null;
    if (c == null ) return null;
    if (c.isValid()) {
	row = (DKDDOBase)c.fetchNext();
	if (row == null) {
	    c.destroy();  
	    return  null;
	}
	if (row.dataCount() > 0)
	    fid = ((Integer)row.getData( (short)1 )).intValue();
    }
    // release the cursor
    c.destroy();

    // get server names and native entity names mapped to the entity
    Vector schemaMaps = new Vector();
    // Pairs each server with the name of the native entity whose attributes map to the federated
    // entity, through FANATIVEENTITYATTR.entitynlsid.
    stm = new StringBuffer
	("select DISTINCT FASERVERS.servername, FANLSWORD.word from ").append
	("FAFEDATTRIBUTE, FANATIVEENTITYATTR, FAFEDATTRMAP, FANLSWORD, ").append
	("FASERVERS where FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid ").append
	(" and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid ").append
	(" and FANATIVEENTITYATTR.serverid = FASERVERS.serverid ").append
	(" and FANATIVEENTITYATTR.entitynlsid = FANLSWORD.nlsid ").append
	(" and FASERVERS.servername = '").append(dbsName).append("'").append
	(" and FAFEDATTRIBUTE.fentityid = ").append(fid).toString(); 

    // A null cursor here returns the empty list, unlike the null returned by the first lookup.
    c = _dsJDBC.execute(stm, (short)4, null);
    if (c ==null ) return schemaMaps;
    while (c.isValid()) {
	row = (DKDDOBase)c.fetchNext();
	if (row != null && row.dataCount() >0 ) {
	    /**
	     * The format for schemaMaps - table column
	     * entityName;serverName;schemaMapName
	     */

	    schemaMaps.addElement(new String(entityName+ ';' + 
				(String)row.getData((short)1) + ';' + 
				(String)row.getData((short)2)));
	}
    }
    c.destroy();
	
    return schemaMaps;
  }

 /**
  * list schema mapping names by data source
  * @param dsName the data source name
  */
  public Vector listSchemaMappingNamesByServer(String dsName )
    throws DKException, Exception
  {
    // Lists every type-1 federated entity mapped to the named server in one query instead of the
    // two-step form.
    String langCode = "ENU";
    
    String dbsName = PSysAdminUtilFed.mq(dsName);

    Vector schemaMaps = new Vector();
    // Alias FENT gives the federated entity name and alias FATTR is joined on entitynlsid, so
    // despite its name it gives the native entity name; entries read
    // federatedEntity;server;nativeEntity.
    String query = new StringBuffer
      (" select DISTINCT FENT.word EName, FASERVERS.servername, FATTR.word AName from").append
      (" FAFEDATTRIBUTE, FANATIVEENTITYATTR, FAFEDATTRMAP, FASERVERS, ").append
      (" FAFEDENTITY, FANLSWORD FENT, FANLSWORD FATTR ").append
      (" where ").append
      (" FASERVERS.servername = '").append(dbsName).append("'").append
      (" and FANATIVEENTITYATTR.serverid = FASERVERS.serverid ").append
      (" and FANATIVEENTITYATTR.entitynlsid = FATTR.nlsid ").append
      (" and FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid ").append
      (" and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid ").append
      (" and FAFEDATTRIBUTE.fentityid = FAFEDENTITY.fentityid ").append
      (" and FAFEDENTITY.namenlsid = FENT.nlsid ").append
      (" and FATTR.languagecode='").append(langCode).append("'").append
      (" and FENT.languagecode='").append(langCode).append("'").append
      (" and FENT.type=").append(new Integer(1).toString()).append(" ").toString();

   dkResultSetCursor c = _dsJDBC.execute(query, (short)4, null);

   DKDDOBase row = null;
   if (c ==null ) return schemaMaps;
   while (c.isValid()) {
        row = (DKDDOBase)c.fetchNext();
        if (row != null && row.dataCount() > 0) {
            // All three columns come from the row, so nothing from the arguments appears in the
            // entries.
            schemaMaps.addElement(new String( (String)row.getData((short)1) + ';' + 
                                (String)row.getData((short)2) + ';' + 
                                (String)row.getData((short)3) ));
        }                   
    }
    c.destroy();

    return schemaMaps;
  }

 /**
  * list schema mapping names by entity (schema)
  * @param schemaName the entity (schema) name
  */
  public Vector listSchemaMappingNames(String schemaName)
    throws DKException, Exception
  {
    // Lists mappings of one type-1 federated entity across all servers, using the same two steps
    // as the by-server form.
    String langCode = "ENU";
    int fid = 0;

    String entName = PSysAdminUtilFed.mq(schemaName);

    String stm = new String(new StringBuffer
        ("select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where ").append
        ("FANLSWORD.nlsid = FAFEDENTITY.namenlsid and ").append
        ("FANLSWORD.languagecode='").append(langCode).append("' and ").append
        ("FANLSWORD.type=").append(new Integer(1).toString()).append(" and ").append
        ("FANLSWORD.word=").append("'").append(entName).append("'").toString());

    // A null cursor or missing first row returns null.
    dkResultSetCursor c = _dsJDBC.execute(stm, (short)4, null);

    DKDDOBase row = null;
    if (c == null ) return null;
    if (c.isValid()) {
        row = (DKDDOBase)c.fetchNext();
        if (row == null) {
            c.destroy();  
            return  null;
        }
        if (row.dataCount() > 0)
            fid = ((Integer)row.getData( (short)1 )).intValue();
    }
    c.destroy();

    // get server names and native entity names mapped to the entity
    Vector schemaMaps = new Vector();

    // Server and native entity name pairs for every attribute mapping of the entity.
    String query = new String(new StringBuffer("select DISTINCT FASERVERS.servername, FANLSWORD.word from ").append
        ("FAFEDATTRIBUTE, FANATIVEENTITYATTR, FAFEDATTRMAP, FANLSWORD, ").append
        ("FASERVERS where FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid ").append
        (" and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid ").append
        (" and FANATIVEENTITYATTR.serverid = FASERVERS.serverid ").append
        (" and FANATIVEENTITYATTR.entitynlsid = FANLSWORD.nlsid ").append
        (" and FAFEDATTRIBUTE.fentityid = ").append(new Integer(fid).toString()).toString());

    // Entries use the caller's unescaped schema name as the first field.
    c = _dsJDBC.execute(query, (short)4, null);
    if (c ==null ) return schemaMaps;
    while (c.isValid()) {
        row = (DKDDOBase)c.fetchNext();
        if (row != null && row.dataCount() > 0)
            schemaMaps.addElement(new String(schemaName+ ';' + 
                                (String)row.getData((short)1) + ';' + 
                                (String)row.getData((short)2)));
    }
    c.destroy();

    return schemaMaps;
  }

 /**
  * list search template names 
  */
  public Vector listSearchTemplateNames() throws DKException, Exception
  {
    // Picks one of three queries: an admin sees every English template name; a non-admin with
    // groups sees templates assigned to the user plus those assigned to any of the groups; a
    // non-admin without groups sees only user-assigned templates.
    String groups = "";
    Vector templates = null;
    String stmt=null;
    String langCode = "ENU";
        
    // The group branch needs getUserGroupIds to have run; otherwise _userid is -1 and _grpList
    // null.
    if ( !_isAdmin ) {
	if (_grpList != null && _grpList.length > 0) {
	    // Builds the IN list from the group ids, so groups {3, 7, 9} give "3, 7, 9".
	    for(int i = 0; i < _grpList.length; i++) {
		if (i != 0)
		    groups = new StringBuffer(groups).append(", ").toString();
		groups = new StringBuffer(groups).append(_grpList[i]).toString();
	    }
	    
            // User assignments have usertype 1, the value addTemplateUsr writes.
            templates = _listNames(new StringBuffer("select word from FANLSWORD where languagecode='").append(langCode).append("' and ").
		append("FANLSWORD.nlsid in (select nlsid from fatemplate where ").
		append("templateid in (select templateid from fagrouptemplate where ugid = ").append(_userid).append(" and usertype = ").
		append(1).append("))").toString());

	    // Group assignments have usertype 2, the value addTemplateGrp writes.
	    Vector templates2 = _listNames(new StringBuffer("select word from FANLSWORD where languagecode='").append(langCode).append("' and ").
		append("FANLSWORD.nlsid in (select nlsid from fatemplate where ").
		append("templateid in (select templateid from fagrouptemplate where ugid in (").append(groups).append(") and usertype = ").
		append(2).append("))").toString());

	    // Merges the group templates into the user list, keeping the user's templates first and
	    // appending each group template only when its name is not already present, so a template
	    // assigned to both appears once.
	    for (int i = 0; i < templates2.size(); i++)
	    {
		int exist = 0;
		String tmplName = (String)templates2.elementAt(i);
		for (int j = 0; j < templates.size(); j++) {
		    if (tmplName.equals((String)templates.elementAt(j))) {
			exist = 1;
			break;
		    }
		}
		if (exist == 0) {
		    templates.addElement(tmplName);
		}
	    }
            // Returns from the group branch directly; the shared tail below serves the other two
            // cases.
            return templates;
        } else 
            stmt = new StringBuffer("select word from FANLSWORD where languagecode='").append(langCode).append("' and ").
		append("FANLSWORD.nlsid in (select nlsid from fatemplate where ").
		append("templateid in (select templateid from fagrouptemplate where ").
		append("ugid = ").append(_userid).append(" and usertype = ").append(1).append("))").toString();
    }	 
    else
        stmt = new StringBuffer("select word from FANLSWORD where languagecode = '").
	    append(langCode).append("' and nlsid in ").
	    append("(select nlsid from fatemplate)").toString();
    
    // Used for the admin query and for the user-only query.
    templates = _listNames(stmt);
    
    return templates;
  }

 /**
  * add a search template
  * @param temObj the search template object
  */
  public void addTemplate(DKSearchTemplateFed temObj) throws Exception
  {
    // The locals give the word types used for the template's name, description and folder words.
    String langCode = "ENU";
    int templateType = 5;
    int templateDescType = 7;
    int templateDirType = 11;
    int tplProperties, tplParameters, tplDirNlsid;

    // A name already used by a template is refused with code 2417.
    if (_checkTPName(temObj.getName()) != 0)
	throw new DKUsageError(DKMessageFed.getMessage(2417), 
			       2417);

    // Three words are inserted before the template row, which stores their nlsids.
    tplParameters  = _addNLSWord(templateType, temObj.getName(), langCode);
    tplProperties  = _addNLSWord(templateDescType, temObj.getDescription(), langCode);
    tplDirNlsid    = _addNLSWord(templateDirType, temObj.getFolderName(), langCode);
    
    // Operation and participation flags share one control column; retrieveTemplate decodes bits 1,
    // 2 and 4 as the parametric operation and 8, 16 and 32 as the server participation, so
    // operation 2 with participation 16 stores 18.
    int control = temObj.getParametricOp() | temObj.getServerParticipation();

    // add well defined parameters
    String query = new StringBuffer("insert into fatemplate values ( 1+").append
	("(select max(templateid) from fatemplate), ").append(tplParameters).append(", ").append(tplProperties).append(", ").append(tplDirNlsid).append
	(", '").append(PSysAdminUtilFed.mq(temObj.getTextSingleCharWildcard())).append("',").append
	(" '").append(PSysAdminUtilFed.mq(temObj.getTextMultiCharWildcard())).append("',").append
	(" '").append(PSysAdminUtilFed.mq(temObj.getParmWildcard())).append("', ").append(control).append(") ").toString();

    // No commit is issued, so the template stays uncommitted until a caller commits.
    _updateDB(query);

    // The id is read back as the table maximum after the insert and narrowed to short.
    temObj.setId((short)_getMaxTableId("templateid", "FATEMPLATE"));
  }

 /**
  * remove a search template by template ID
  * @param templateId the search template ID
  */
  public void removeTemplate(short templateId) throws DKException, Exception
  {
    // delete the template and its user/group assignments explicitly
    String stm = new StringBuffer("delete from fatemplate where ").
	append("templateid = ").append(templateId).toString();
    // Deletes the template row and then its user and group assignments; criteria rows and the
    // template's words are not touched here, and nothing is committed.
    _updateDB(stm);

    stm = new StringBuffer("delete from FAGROUPTEMPLATE where ").
	append("templateid = ").append(templateId).toString();
    _updateDB(stm);
  }

 /**
  * update a search template
  * @param temObj the search template object
  */
  public void updateTemplate(DKSearchTemplateFed temObj)
    throws DKException, Exception
  {
    // Uses the same rename rule as updateEntity: 0 means the name is free, the own id means
    // unchanged, any other id is a conflict with code 2417.
    short tid = temObj.getId();
    String name="";

    int id = _checkTPName(temObj.getName());
    if ((id != 0) && (id != tid))
	throw new DKUsageError(DKMessageFed.getMessage(2417), 
			       2417);

    // update template name
    if (id == 0) {
      // The name word is rewritten in place so the template keeps its nlsid.
      name = PSysAdminUtilFed.mq(temObj.getName());
      String stm = new StringBuffer("update fanlsword set word = '").append
	  (name).append("' ").append
	  ("where nlsid in (select nlsid from fatemplate ").append
	  ("where templateid = ").append(tid).append(")").toString();

      _updateDB(stm);
    }
    
    // update the folder name
    name = PSysAdminUtilFed.mq(temObj.getFolderName());
    // The folder and description words are always rewritten through the nlsids stored on the
    // template row.
    String stm = new StringBuffer("update fanlsword set word = '").append(name).append("' ").append
	("where nlsid in (select dfldrnlsid from fatemplate ").append
	("where templateid = ").append(tid).append(")").toString();
    _updateDB(stm);
    
    // update template description
    name = PSysAdminUtilFed.mq(temObj.getDescription());
    stm = new StringBuffer("update fanlsword set word = '").append
	(name).append("' ").append
	("where nlsid in (select descnlsid from fatemplate ").append
	("where templateid = ").append(tid).append(")").toString();

    _updateDB(stm);
    
    // update the parametric operation and server participation control
    int control = temObj.getParametricOp() | temObj.getServerParticipation();
    stm = new StringBuffer("update fatemplate set control = ").append(control).append
        (" where templateid = ").append(tid).toString();

    _updateDB(stm);
    
    // update stextwildcard
    name = temObj.getTextSingleCharWildcard();
    if ( name != "" ){
      stm = new StringBuffer("update fatemplate set stextwildcard = '").append(PSysAdminUtilFed.mq(name)).append
	  ("' where templateid = ").append(tid).toString();
      
      _updateDB(stm);
    }
    
    // update mtextwildcard
    name = temObj.getTextMultiCharWildcard();
    if ( name != "" ){
      stm = new StringBuffer("update fatemplate set mtextwildcard = '").append(PSysAdminUtilFed.mq(name)).append
	  ("' where templateid = ").append(tid).toString();

      _updateDB(stm);
    }

    // update parmwildcard
    name = temObj.getParmWildcard();
    if ( name != "" ){
      stm = new StringBuffer("update fatemplate set parmwildcard = '").append(PSysAdminUtilFed.mq(name)).append
	  ("' where templateid = ").append(tid).toString();

      _updateDB(stm);
    }
  }

 /**
  * retrieve a search template by name
  * @param templateName the search template name
  */
  public DKSearchTemplateFed retrieveTemplate(String templateName)
    throws DKException, Exception
  {
    // A null or empty template name is refused with code 303.
    if ((templateName == null) || (templateName.equals("")))
      throw new DKUsageError(DKMessage.getMessage(303),
			     303);

    int tid=0, descnlsid=0, dfldrnlsid, control;
    String msflWord="", usflWord="", pcwflWord="";
    int templateType = 5;

    DKSearchTemplateFed temp = new DKSearchTemplateFed(_ds);
    temp.setName(templateName);

    String tempName = PSysAdminUtilFed.mq(templateName);

    // The name is matched only against words of type 5, the type addTemplate stores template names
    // with.
    String stm = new StringBuffer("select templateid, descnlsid, dfldrnlsid, stextwildcard, mtextwildcard, ").append
	("parmwildcard, control from fatemplate where nlsid in (select nlsid from fanlsword where type = ").append
	(templateType).append(" and word = '").append(tempName).append("') ").toString();

    Object[] oa = _retrieveRow(stm);

    // No matching template gives null.
    if (oa == null) return null;

    tid = ((Integer)oa[0]).intValue();
    descnlsid = ((Integer)oa[1]).intValue();    // description
    dfldrnlsid = ((Integer)oa[2]).intValue();   // folder name
    msflWord  = (String)oa[3];                  // single-character wildcard
    usflWord  = (String)oa[4];                  // multi-character wildcard
    pcwflWord = (String)oa[5];                  // parametric wildcard
    // The casts expect Integer for the ids and control and String for the wildcards.
    control = ((Integer)oa[6]).intValue();      // server participation and parm operation
    
    temp.setId((short)tid);
    temp.setTextSingleCharWildcard(msflWord);
    temp.setTextMultiCharWildcard(usflWord);
    temp.setParmWildcard(pcwflWord);

    // Set Parametric operation
    if ((control & 1) != 0)
	temp.setParametricOp((short)1);
    if ((control & 2) != 0)
	temp.setParametricOp((short)2);
    if ((control & 4) != 0)
	temp.setParametricOp((short)4);

    // Set Server Participation
    if ((control & 8) != 0)
	temp.setServerParticipation((short)8);
    if ((control & 0x10) != 0)
	temp.setServerParticipation((short)16);
    if ((control & 0x20) != 0)
	temp.setServerParticipation((short)32);

    // Description and folder come from their own word rows; a missing row leaves that field as the
    // new object had it.
    stm = new StringBuffer("select word from fanlsword where nlsid = ").append(descnlsid).toString();
    oa = _retrieveRow(stm);
    if (oa != null)
      temp.setDescription((String)oa[0]);
    
    stm = new StringBuffer("select word from fanlsword where nlsid = ").append(dfldrnlsid).toString();
    oa = _retrieveRow(stm);
    if (oa != null)
      temp.setFolderName((String)oa[0]);
    
    return temp;
  }

 /**
  * retrieve the search template ID
  * @param templateName the search template name
  */
  public short retrieveSTId(String templateName) throws DKException, Exception
  {
    // Looks the template up by a type-5 name word and returns 0 when none exists, which callers
    // can treat as an invalid template id.
    String tmpName = PSysAdminUtilFed.mq(templateName);
    
        // get template id
    String stm = new StringBuffer("select templateid ").append
	("from FATEMPLATE where nlsid in (select nlsid ").append
	("from FANLSWORD where type = ").append(5).append
	(" and word = '").append(tmpName).append("')").toString();

    Object[] row;

    row = _retrieveRow(stm);

    // Integer.shortValue keeps the low 16 bits of the id.
    if (row == null || row.length == 0) // no result
        return 0;
    else
        return ((Integer)row[0]).shortValue();
  }

 /**
  * retrieve criteria display names by search template ID
  * @param templateId the search template ID
  */
  public Vector retrieveAttrDisplayNames(short templateId)
    throws DKException, Exception
  {
    int attrId;
    String name;

    // Template id 0 is treated as unset and refused with code 303, as in the other criteria
    // listings.
    if (templateId == 0)
      throw new DKUsageError(DKMessage.getMessage(303),
			     303);

    // get Vector of fedattrid
    String stm = new StringBuffer("select fedattrid from ").append
	("FAPARAMETRICFIELD where templateid = ").append(templateId).append
	(" and colpos > 0 order by colpos").toString();

    // Each element is an Object[] row whose first entry is the federated attribute id.
    Vector fedAttrIds = _retrieveRows(stm);

    // get the name associated with the fedattrid
    Vector names = new Vector(fedAttrIds.size());

    for (int i = 0; i < fedAttrIds.size(); i++) {
      // One extra query per field fetches the attribute's name word, so the name list lines up
      // index by index with the colpos order.
      attrId = ((Integer)((Object[])fedAttrIds.elementAt(i))[0]).intValue();
      stm = new StringBuffer("select word from FANLSWORD where nlsid in ").append
	  ("(select namenlsid from FAFEDATTRIBUTE where fattrid = ").append(attrId).append(")").toString();

      Object[] oa = _retrieveRow(stm);

      name = (String)oa[0];
      names.addElement(name);
    }

    return names;
  }

 /**
  * retrieve all criteria display names by search template ID
  * @param templateId the search template ID
  */
  public Vector retrieveAttrDisplayNamesAll(short templateId)
    throws DKException, Exception
  {
    int attrId;
    String name;

    if (templateId == 0)
      throw new DKUsageError(DKMessage.getMessage(303),
			     303);

    // get Vector of fedattrid
    String stm = new StringBuffer("select fedattrid from ").append
	("FAPARAMETRICFIELD where templateid = ").append(templateId).append
	(" order by colpos").toString();

    Vector fedAttrIds = _retrieveRows(stm);

    // get the name associated with the fedattrid
    Vector names = new Vector(fedAttrIds.size());

    for (int i = 0; i < fedAttrIds.size(); i++) {
      attrId = ((Integer)((Object[])fedAttrIds.elementAt(i))[0]).intValue();
      stm = new StringBuffer("select word from FANLSWORD where nlsid in ").append
	  ("(select namenlsid from FAFEDATTRIBUTE where fattrid = ").append(attrId).append(")").toString();

      Object[] oa = _retrieveRow(stm);

      name = (String)oa[0];
      names.addElement(name);
    }

    return names;
  }

 /**
  * list text criteria names
  * @param templateId the search template ID
  */
  public Vector listTextCriteriaNames(short templateId)
    throws DKException, Exception
  {
    if (templateId == 0)
      throw new DKUsageError(DKMessage.getMessage(303),
			     303);
    
    String langCode = "ENU";
    // Text criteria names are English words referred to by FATEXTFIELD rows of the template, in
    // database order.
    String query = new StringBuffer("select word from FANLSWORD where languagecode= '").append(langCode).append("' and ").
	append("FANLSWORD.nlsid in (select namenlsid from FATEXTFIELD where ").
	append("templateid = ").append(templateId).append(") ").toString();

    return _listNames(query);
  }

 /**
  * list parametric criteria names
  * @param templateId the search template ID
  */
  public Vector listParmCriteriaNames(short templateId)
    throws DKException, Exception
  {
    if (templateId == 0)
      throw new DKUsageError(DKMessage.getMessage(303),
			     303);

    int namenlsid;
    String word;

    // get Vector of criteria name nlsids

    String stm = new StringBuffer("select namenlsid from faparametricfield ").append
	("where templateid = ").append(templateId).append(" order by displayorder ").toString();

    Vector mQLNLSIDs = _listObjs(stm);
    Vector mQLCFwords = new Vector();
    String langCode = "ENU";

    int i;
    // _listObjs always returns a Vector, so the loop runs even when empty and the result is an
    // empty list.
    if ( mQLNLSIDs != null ) {
      for ( i = 0; i < mQLNLSIDs.size(); i++ ) {
        namenlsid = ((Integer)mQLNLSIDs.elementAt(i)).intValue();
        stm = new StringBuffer("select word from fanlsword where ").append
	    ("languagecode = '").append(langCode).append("' and nlsid = ").append(namenlsid).toString();

        // Each name is fetched as its English word by its own query.
        Object[] oa = _retrieveRow(stm);

        word = (String)oa[0];

        mQLCFwords.addElement(word);
      }
    }
    return mQLCFwords;
  }

 /**
  * list QBIC criteria names
  * @param templateId the search template ID
  */
  public Vector listQBICCriteriaNames(short templateId)
    throws DKException, Exception
  {
    // Template id 0 is refused; any other id gives an empty list.
    if (templateId == 0)
      throw new DKUsageError(DKMessage.getMessage(303),
			     303);
    
     return new Vector();
  }
  
  
 /**
  * list criteria names - display names
  * @param templateId the search template ID
  */
  public Vector listDisplayNames(short templateId)
    throws DKException, Exception
  {
    if (templateId == 0)
      throw new DKUsageError(DKMessage.getMessage(303),
			     303);
    
    int namenlsid;
    String word;

    // get Vector of column title nlsids

    String stm = new StringBuffer("select coltitlenlsid from faparametricfield ").append
	("where templateid = ").append(templateId).append(" and colpos > 0 ").append
	(" order by colpos ").toString();

    Vector displayNLSIDs = _listObjs(stm);
    Vector displayNames = null;
    String langCode = "ENU";

    int i;
    // The Vector from _listObjs is never null here, so the result is an empty list rather than
    // null when no field is displayed.
    if ( displayNLSIDs != null ) {
      displayNames = new Vector();
      for ( i = 0; i < displayNLSIDs.size(); i++ ) {
        namenlsid = ((Integer)displayNLSIDs.elementAt(i)).intValue();
        stm = new StringBuffer("select word from fanlsword where ").append
	    ("languagecode = '").append(langCode).append("' and nlsid = ").append(namenlsid).toString();

        Object[] oa = _retrieveRow(stm);

        word = (String)oa[0];

        displayNames.addElement(word);
      }
    }
    return displayNames;
  }
      
 /**
  * list searchable criteria names
  * @param templateId the search template ID
  */
  public Vector listSearchableParmCriteriaNames(short templateId)
    throws DKException, Exception
  {
    if (templateId == 0)
      throw new DKUsageError(DKMessage.getMessage(303),
			     303);

    int namenlsid;
    String word;

    // get Vector of criteria name nlsids

    String stm = new StringBuffer("select namenlsid from faparametricfield ").append
        ("where templateid = ").append(templateId).append(" and ( control = ").append
	(3).append(" or control = ").append
	(2).append(" ) ").append
	("order by displayorder").toString();

    Vector displayNLSIDs = _listObjs(stm);
    Vector displayNames = null;
    String langCode = "ENU";

    int i;
    if ( displayNLSIDs != null ) {
      displayNames = new Vector();
      for ( i = 0; i < displayNLSIDs.size(); i++ ) {
        namenlsid = ((Integer)displayNLSIDs.elementAt(i)).intValue();
        stm = new StringBuffer("select word from fanlsword where ").append
	    ("languagecode = '").append(langCode).append("' and nlsid = ").append(namenlsid).toString();

        Object[] oa = _retrieveRow(stm);

        word = (String)oa[0];

        displayNames.addElement(word);
      }
    }
    return displayNames;
  }

 /**
  * add a criterian by search template
  * @param temFed the search template
  * @param criteriaObj the criteria definition object
  */
  public void addCriteria(DKSearchTemplateFed temFed, DKSearchCriteria criteriaObj) 
    throws DKException,Exception
  {
    // The template must already have an id; a zero id or missing criteria object gives code 303.
    short tid = temFed.getId();
    
    // throw exception no critiera object
    if (tid == 0 || criteriaObj == null)
      throw new DKUsageError(DKMessage.getMessage(303), 
			     303);

    // error 2421
    String entName = criteriaObj.getEntityName();
    if ( entName.equals("") )
        entName = temFed.getEntityName();
    if ( entName.equals("") )
	throw new DKUsageError(DKMessageFed.getMessage(2421),
			       2421);

    String fedEntName = PSysAdminUtilFed.mq(entName);
    
    // need to check if entity name is valid 
    String stm = new StringBuffer
	("select fentityid, type from fafedentity where namenlsid in ").append
	("(select nlsid from fanlsword where word = '").append(fedEntName).append("') ").toString();

    int type = 0;
    Object[] row = _retrieveRow(stm);

    if(row == null) // 2419
	throw new DKUsageError(DKMessageFed.getMessage(2419),
			       2419);
    int eId = ((Integer)row[0]).intValue();
    type = ((Short)row[1]).shortValue();

    // The entity id and type from the database overwrite the criteria object's values, so the
    // stored entity type, not the caller's, chooses the branch below.
    criteriaObj.setEntityId((short)eId);
    criteriaObj.setType((short)type);

    // Type 1 criteria tie the template to one entity: an unset template entity is adopted and a
    // different one is refused with 303, so adding a "Policies" criterion to a template bound to
    // "Claims" fails.
    if ( criteriaObj.getType() == 1 ) {
      if (temFed.getEntityName().equals("")||
          temFed.getEntityName().equals(entName)) {
          temFed.setEntityName(entName);
      } else {
          throw new DKUsageError(DKMessage.getMessage(303), 
			     303);
      }
      // error 2422
      String atName = criteriaObj.getAttrName();
      if ( atName.equals("") ) 
	  throw new DKUsageError(DKMessageFed.getMessage(2422), 
				 2422);

      atName = PSysAdminUtilFed.mq(atName);

      // need to check if attr name is valid 
      stm = new StringBuffer
	  ("select fattrid from fafedattribute where fentityid = ").append
	  (eId).append(" and namenlsid in ").append
	  ("(select nlsid from fanlsword where type = ").append
	  (2).append(" and word = '").append
	  (atName).append("') ").toString();

      row = _retrieveRow(stm);

      if(row == null)
	  throw new DKUsageError(DKMessageFed.getMessage(2420), 
				 2420);
      int attrId = ((Integer)row[0]).intValue();
    
      // The attribute id is stored on the criteria before the insert, which reads it for the field
      // row and the data type.
      criteriaObj.setAttrId((short)attrId);

      addParametricCriteria(tid, criteriaObj);
    } else if ( criteriaObj.getType() == 2 ) {
      addTextCriteria(tid, criteriaObj);
    }
  }

 /**
  * add a parametric criteria by search template ID
  * @param temID the search template ID
  * @param criteriaObj the criteria definition object
  */
  public void addParametricCriteria(short temID, DKSearchCriteria criteriaObj) 
    throws DKException, Exception
  {
    int parmCrtName, cont=3;
    int mQLCFID = 0;
    int dt;
    Object []oa = null;
    String  stm = null;
    String langCode = "ENU";
    int parmCrtType = 6;

    String parmcn = criteriaObj.getName();

    // error 2423
    if (parmcn.equals("") ) 
	throw new DKUsageError(DKMessageFed.getMessage(2423), 
							   2423);

    // error 2418
    if (_checkParmCritName(temID, parmcn) != 0)
	throw new DKUsageError(DKMessageFed.getMessage(2418), 
			       2418);
    // The name word (type 6) is inserted before the field row that refers to it.
    parmCrtName = _addNLSWord(parmCrtType, parmcn, langCode);

    // 3 = queryable and displayable, 1 = display only, 2 = queryable only
    cont = 3;
    // The two checks run in order, so not queryable gives 1, not displayable gives 2, and a
    // criterion that is neither ends as 2 because the second check wins.
    if (!criteriaObj.isQueryable()) cont = 1;
    if (!criteriaObj.isDisplayable()) cont = 2;

    // update db
    stm = new StringBuffer
	("select datatype from fafedattribute where fattrid = ").append
	(criteriaObj.getAttrId()).toString();
    oa = _retrieveRow(stm);
    dt = ((Short)oa[0]).shortValue();
    criteriaObj.setDataType((short)dt);

    // The display name becomes a word of type 12 whose nlsid is stored as the field's column
    // title.
    mQLCFID = _addNLSWord(12, criteriaObj.getDisplayName(), langCode);

    
    // Positional values: template, new field id (one more than the maximum), attribute, name
    // nlsid, default operator, criteria position, title nlsid, display position, width, control,
    // data type and a constant 1.
    stm = new StringBuffer("insert into faparametricfield values ").append
	(" ( ").append(temID).append(", 1+(select max(fieldid) from faparametricfield)").append
	(", ").append(criteriaObj.getAttrId()).append
	(", ").append(parmCrtName).append
	(", ").append(criteriaObj.getDefaultOperator()).append
	(", ").append(criteriaObj.getCriteriaPosition()).append
	(", ").append(mQLCFID).append
	(", ").append(criteriaObj.getDisplayPosition()).append
	(", ").append(criteriaObj.getDisplayWidth()).append
	(", ").append(cont).append
	(", ").append(dt).append
	(", ").append(1).append
	(")").toString();

    _updateDB(stm);

    // update this object
    int fieldId = _getMaxTableId("fieldid", "faparametricfield");
    criteriaObj.setId((short)fieldId);

    
    // update default value    
    int nt = 11;
    int defaultValueId=0;
    String defaultValueList[] = criteriaObj.getDefaultValues();
    // Each default value becomes a type-11 word linked to the field by one FADEFAULTVALUES row.
    if (defaultValueList != null && defaultValueList.length > 0) {
	for (int i = 0; i < defaultValueList.length; i++) {
	    defaultValueId = _addNLSWord(nt, defaultValueList[i], langCode);
	    
	    stm = new StringBuffer("insert into fadefaultvalues values ").append
		(" ( ").append(temID).append
		(", ").append(fieldId).append(", ").append
		(defaultValueId).append(")").toString();
    
	    _updateDB(stm);
	}
    }

    // add in valid operators
    short validOps[] = criteriaObj.getValidOperators();

    // Each valid operator gets its own row; a null or empty array adds none.
    if (validOps != null && validOps.length > 0) {
	for (int i = 0; i < validOps.length; i++) {
	    stm = new StringBuffer("insert into favalidops values ").append
		(" ( ").append(temID).append(", ").append
		(fieldId).append(", ").append(validOps[i]).append(") ").toString();
	    
	    _updateDB(stm);
	}
    }

    // update predefined values
    _addPredefinedValues(temID, criteriaObj);
  }

 /**
  * add a text criteria by search template ID
  * @param temID the search template ID
  * @param criteriaObj the criteria definition object
  */
  public void addTextCriteria(short temID, DKSearchCriteria criteriaObj) 
    throws DKException, Exception

  {
    int textCrtName;
    String langCode = "ENU";
    int textCrtType = 6;
    String stm;


    String textcn = criteriaObj.getName();

    // An empty name gives code 2423.
    if (textcn.equals("") ) // error 2423
      throw new DKUsageError(DKMessageFed.getMessage(2423),
			     2423);
    
    // A name already used by a text field of the same template gives code 2418.
    if (_checkTextCritName(temID, textcn) != 0)// error 2418
      throw new DKUsageError(DKMessageFed.getMessage(2418),
			     2418);

    textCrtName = _addNLSWord(textCrtType, textcn, langCode);
    
    // update db
    String searchString = PSysAdminUtilFed.mq(criteriaObj.getValue());
    // Positional values: template, new field id, name nlsid, search text, the text entity id set
    // by addCriteria, and two constant 1 values.
    stm = new StringBuffer("insert into fatextfield values ").append
	(" ( "). append(temID).append
	(", 1+(select max(fieldid) from fatextfield)").append
	(", ").append(textCrtName).append
	(", '").append(searchString).append("'").append
	(", ").append(criteriaObj.getEntityId()).append
	(", ").append(1).append
	(", ").append(1).append
	(")").toString();

    _updateDB(stm);

    // The new field id is read back as the table maximum.
    criteriaObj.setId((short)_getMaxTableId("fieldid", "fatextfield"));
  }

 /** 
  * remove a criterian by search template ID
  * @param templateId the search template ID
  * @param criteriaName the criteria name
  */
  public void removeCriteria(short templateId, String criteriaName)
    throws DKException, Exception
  {
    int parmCrtID = 0, textCrtID=0;
    String stm;
    
    // Looks the name up among both parametric and text fields of the template, so a name used in
    // both tables is removed from both and an unknown name changes nothing.
    parmCrtID=_checkParmCritName(templateId, criteriaName);
    if(parmCrtID != 0) {
	// Only the field row is deleted; its default-value, valid-operator and predefined-value rows
	// are not touched here.
	stm = new StringBuffer("delete from faparametricfield ").append
	    ("where templateid = ").append(templateId).append
	    (" and fieldid = ").append(parmCrtID).toString();
	_updateDB(stm);
    }

    textCrtID=_checkTextCritName(templateId, criteriaName);

    if(textCrtID !=0) {
	stm = new StringBuffer("delete from fatextfield ").append
	    ("where templateid = ").append(templateId).append
	    (" and fieldid = ").append(textCrtID).toString();
    
	_updateDB(stm);
    }
  }

 /**
  * update a criterian by search template ID
  * @param templateId the search template ID
  * @param criteriaObj the criteria object
  */
  public void updateCriteria(short templateId, DKSearchCriteria criteriaObj)
    throws DKException, Exception
  {
    // Check arguments
    if ((templateId == 0) ||
        (criteriaObj.getName().equals("")) ||
        (criteriaObj.getId() == 0) ||
        (criteriaObj.getType() == 0))
      throw new DKUsageError(DKMessage.getMessage(303),
                             303);

    // Type 1 goes to the parametric update and type 2 to the text update; any other type does
    // nothing.
    if ( criteriaObj.getType() == 1 ) 
        updateParmCriteria( templateId, criteriaObj );
    else if ( criteriaObj.getType() == 2 )
        updateTextCriteria( templateId, criteriaObj );
  }

 /**
  * update a parametric criteria by search template ID
  * @param templateId the search template ID
  * @param criteriaObj the criteria object
  */
  public void updateParmCriteria(short templateId, DKSearchCriteria criteriaObj)
    throws DKException, Exception
  {
    String langCode, name;

    langCode = "ENU";

    // Unlike addCriteria, there is no fallback to the template's entity name, so both names must
    // be set on the criteria object.
    String entName = criteriaObj.getEntityName();
    String atName = criteriaObj.getAttrName();
    
    if ( entName.equals("") ) // error 2421
      throw new DKUsageError(DKMessageFed.getMessage(2421), 
			     2421);
    if ( atName.equals("") )  // error 2422
      throw new DKUsageError(DKMessageFed.getMessage(2422), 
			     2422);

    entName = PSysAdminUtilFed.mq(entName);

    // need to check if entity name is valid 
    String stm = new StringBuffer
	("select fentityid, type from fafedentity where namenlsid in ").append
	("(select nlsid from fanlsword where word = '").append(entName).append("') ").toString();

    int type = 0;
    Object[] row = _retrieveRow(stm);

    if(row == null) // 2419
	throw new DKUsageError(DKMessageFed.getMessage(2419),
			       2419);
    int eId = ((Integer)row[0]).intValue();
    type = ((Short)row[1]).shortValue();

    // The entity must be of type 1; a text entity gives code 400.
    if ( type != 1 )
        throw new DKUsageError(DKMessage.getMessage(400), 
			     400);
    criteriaObj.setEntityId((short)eId);
    criteriaObj.setType((short)type);

    atName = PSysAdminUtilFed.mq(atName);
    // need to check if attr name is valid 
    stm = new StringBuffer
	("select fattrid from fafedattribute where fentityid = ").append
	(eId).append(" and namenlsid in ").append
	("(select nlsid from fanlsword where type = ").append
	(2).append(" and word = '").append
	(atName).append("') ").toString();

    row = _retrieveRow(stm);

    if(row == null) //2420
	throw new DKUsageError(DKMessageFed.getMessage(2420), 
				 2420);
    int attrId = ((Integer)row[0]).intValue();
    criteriaObj.setAttrId((short)attrId);

    // The criteria id holds the field id that identifies the row in every statement below.
    short crtControl = criteriaObj.getId();

    // update db
    int dt = ((Short)(_retrieveRow(stm = new StringBuffer
	("select datatype from fafedattribute where fattrid = ").append
	(attrId).toString()))[0]).shortValue();
    criteriaObj.setDataType((short)dt);


    // 3 = queryable and displayable, 1 = display only, 2 = queryable only
    int cont = 3;
    // Same control encoding as addParametricCriteria: a criterion that is neither queryable nor
    // displayable gets 2.
    if (!criteriaObj.isQueryable()) cont = 1;
    if (!criteriaObj.isDisplayable()) cont = 2;

            // Rewrites the field's attribute, operator, positions, width, control and data type
            // with one row-value update; the criterion's name word is not changed.
            stm = new StringBuffer("update faparametricfield set (fedattrid, defaultop, displayorder, ").append
	("colpos, colwidth, control, datatype) = (").append
	(attrId).append(", ").append
	(criteriaObj.getDefaultOperator()).append(", ").append
	(criteriaObj.getCriteriaPosition()).append(", ").append
	(criteriaObj.getDisplayPosition()).append(", ").append
	(criteriaObj.getDisplayWidth()).append(", ").append
	(cont).append(", ").append
	(dt).append(") ").append
	("where templateid = ").append(templateId).
	append(" and fieldid = "). append(crtControl).toString();
    
    _updateDB(stm);
    
    // update the label
    name = PSysAdminUtilFed.mq(criteriaObj.getDisplayName());

    // The display label is changed in place in its existing word row.
    stm = new StringBuffer("update fanlsword set word = '").append(name).append("' ").append
	("where nlsid in (select coltitlenlsid from faparametricfield ").append
	("where templateid = ").append(templateId).append
	(" and fieldid = ").append(crtControl).append(")").toString();

    _updateDB(stm);
    
    // update default value
    stm = new StringBuffer("delete from fadefaultvalues ").append
	("where templateid = ").append(templateId).append
	(" and fieldid = ").append(crtControl).toString();

    _updateDB(stm);

    int nt = 11;
    int defaultValueId=0;
    String defaultValueList[] = criteriaObj.getDefaultValues();
    if (defaultValueList != null && defaultValueList.length >0 ) {
        for (int i = 0; i < defaultValueList.length; i++) {
            defaultValueId = _addNLSWord(nt, defaultValueList[i], langCode);
            stm = new StringBuffer("insert into fadefaultvalues values ").append
	        (" ( ").append(templateId).append
	        (", ").append(crtControl).append
	        (", ").append(defaultValueId).append
	        (")").toString();
    
            _updateDB(stm);
        }
    }
    
    // add in valid operators

    // empty validops first
    stm = new StringBuffer("delete from favalidops ").append
	("where templateid = ").append(templateId).append
	(" and fieldid = ").append(crtControl).toString();

    _updateDB(stm);


    short validOps[] = criteriaObj.getValidOperators();
    if (validOps != null && validOps.length > 0) {
        for (int i = 0; i < validOps.length; i++) {
	stm = new StringBuffer("insert into favalidops values ").append
	    (" ( ").append(templateId).append
	    (", ").append(crtControl).append
	    (", ").append(validOps[i]).append
	    (") ").toString();
            _updateDB(stm);
        }
    }

    // update predefined values
    _updatePredefinedValues(templateId, criteriaObj);
  }

 /**
  * update a text criteria by search template ID
  * @param templateId the search template ID
  * @param criteriaObj the criteria object
  */
  public void updateTextCriteria(short templateId, DKSearchCriteria criteriaObj)
    throws DKException, Exception
  {
    String name;

    // The criteria id holds the text field id.
    short crtControl = criteriaObj.getId();

    String entName = criteriaObj.getEntityName();
    if ( entName.equals("") )    // error 2421
      throw new DKUsageError(DKMessageFed.getMessage(2421),
			     2421);
    entName = PSysAdminUtilFed.mq(entName);

    // need to check if entity name is valid 
    String stm = new StringBuffer
	("select fentityid, type from fafedentity where namenlsid in ").append
	("(select nlsid from fanlsword where word = '").append(entName).append("') ").toString();

    int type = 0;
    Object[] row = _retrieveRow(stm);

    if(row == null) // 2419
	throw new DKUsageError(DKMessageFed.getMessage(2419),
			       2419);
    int eId = ((Integer)row[0]).intValue();
    type = ((Short)row[1]).shortValue();

    // The entity must be of type 2; any other type gives code 400.
    if ( type != 2 )
    throw new DKUsageError(DKMessage.getMessage(400), 
			     400);
    
    criteriaObj.setEntityId((short)eId);
    criteriaObj.setType((short)type);

    // update db
    name = PSysAdminUtilFed.mq(criteriaObj.getValue());

    // Only the search text and text entity id change; the WHERE clause is appended in a second
    // step to target the template's field.
    stm = new StringBuffer("update fatextfield set (searchtext, textentityid) = ( '").append(name).append("', ").
				append(criteriaObj.getEntityId()).append(") ").toString();

    stm = new StringBuffer(stm).append("where templateid = ").append(templateId).
					append(" and fieldid = "). append(crtControl).toString();
	
    _updateDB(stm);
  }

    
 /**
  * retrieve a parametric criteria by its name
  * @param temObj the search template object
  * @param parmCrtName the parametric criteria name
  */
  public DKSearchCriteria retrieveParmCriteria(DKSearchTemplateFed temObj, String parmCrtName)
    throws DKException, Exception
  {
    short cont;
    Vector nids;
    int parmCrtType = 6;
    
    // Template id 0 is refused with code 303.
    short tplId = temObj.getId();
    if (tplId == 0) 
      throw new DKUsageError(DKMessage.getMessage(303),
			     303);
    DKSearchCriteria mqlct = null;
    String tmpString = null;
    Object[] oa = null;

    String tempName = PSysAdminUtilFed.mq(parmCrtName);

    // The name is matched only against type-6 words, and only among this template's parametric
    // fields.
    String query = new StringBuffer
        ("select fieldid, fedattrid, defaultop, displayorder, coltitlenlsid, ").append
	("colpos, colwidth, control, datatype, sortorder from faparametricfield ").append
	("where templateid = ").append(tplId).append
	(" and namenlsid in ").append
	("(select nlsid from fanlsword where type = ").append
	(parmCrtType).append(" and word = '").append(tempName).append("') ").toString();
    
    // No such field gives null.
    oa = _retrieveRow(query);
    if ( oa == null ) return null;

    int fieldId = ((Integer)oa[0]).intValue();
    int attrId = ((Integer)oa[1]).intValue();
    int deftoper = ((Integer)oa[2]).intValue();
    int dorder = ((Integer)oa[3]).intValue();
    int nlsid = ((Integer)oa[4]).intValue();
    int colpos = ((Integer)oa[5]).intValue();
    int colwidth = ((Integer)oa[6]).intValue();
    cont = ((Short)oa[7]).shortValue();
    short dt = ((Short)oa[8]).shortValue();
    short so = ((Short)oa[9]).shortValue();
    // Stored data types encode a base type and a string type as base times 100 plus string type,
    // so 203 becomes 2 here and 105 becomes 1; other values pass through unchanged.
    if (dt >= 100 && 
        dt <= 199 )
        dt = 1;
    else if (dt >= 200 && 
             dt <= 299 )
             dt = 2;          

    mqlct = new DKSearchCriteria();
    mqlct.setName(parmCrtName);
    mqlct.setId((short)fieldId);
    mqlct.setDefaultOperator((short)deftoper);
    mqlct.setCriteriaPosition((short)dorder);
    mqlct.setDisplayPosition((short)colpos);
    mqlct.setDisplayWidth((short)colwidth);
    mqlct.setDataType(dt);
    // Decodes control as the add code wrote it: 1 display only, 2 query only, any other value
    // both.
    if (cont == 1) {
	mqlct.setDisplayable(true);
	mqlct.setQueryable(false);
    } else if (cont == 2) {
	mqlct.setDisplayable(false);
	mqlct.setQueryable(true);
    } else {
	mqlct.setDisplayable(true);
	mqlct.setQueryable(true);
    }
    mqlct.setType((short)1); // parametric criteria
    
    // The attribute name is read through the field's attribute id.
    query = new StringBuffer
	("select word from FANLSWORD where nlsid in ").append
	("(select namenlsid from FAFEDATTRIBUTE where fattrid = ").append
	(attrId).append(") ").toString();

    tmpString = (String)(_retrieveRow(query))[0];
    mqlct.setAttrName(tmpString);
    mqlct.setAttrId((short)attrId);

    // The entity name is reached through the attribute's fentityid.
    query = new StringBuffer
	("select word from FANLSWORD where nlsid in ").append
	("(select namenlsid from FAFEDENTITY where fentityid in ").append
	("(select fentityid from FAFEDATTRIBUTE where fattrid = ").append(attrId).append("))").toString();


    tmpString = (String)(oa = _retrieveRow(query))[0];     
    mqlct.setEntityName(tmpString);

    // A missing title word leaves the display name unset.
    query = new StringBuffer("select word from FANLSWORD where nlsid = ").append(nlsid).toString();
    
    oa = _retrieveRow(query);
    if(oa != null)
    mqlct.setDisplayName((String)oa[0]);
    
    // Get valid op's
    query = new StringBuffer("select operid from favalidops where fieldid = ").append
	(fieldId).append(" and templateid = ").append(tplId).toString();

    // Operator ids come back as Integer and are narrowed to short for the setter; none found
    // leaves the operators unset.
    nids = _listObjs(query);
    if ( nids != null && nids.size() > 0 ) {
      int [] ids = new int[nids.size()];
      short [] sVal = new short[nids.size()];
      for (int i = 0; i < nids.size(); i++) {
        ids[i] = ((Integer)nids.elementAt(i)).intValue();
        sVal[i] = (short)ids[i];
      }
      mqlct.setValidOperators(sVal);
    }
    // get default values
    query = new StringBuffer("select word from FANLSWORD where nlsid in ").append
        ("(select valuenlsid from FADEFAULTVALUES where fieldid = ").append
        (fieldId).append(" and templateid = ").append(tplId).
        append(")").toString();
    // Default values are the words linked through FADEFAULTVALUES, in database order.
    nids = _listObjs(query);
    if ( nids != null && nids.size() > 0 ) {
      String [] ds = new String[nids.size()];
      for (int i = 0; i < nids.size(); i++) {
        ds[i] = (String)nids.elementAt(i);
      }
      mqlct.setDefaultValues(ds);
    }

    // Appends the predefined-value groups to the vector the criteria object returns from
    // getPredefinedValuesI.
    _retrievePredefinedValues(tplId, mqlct);
    return mqlct;
  }

 /**
  * retrieve a text criteria by its name
  * @param temObj the search template object
  * @param textCrtName the text criteria name
  */
  public DKSearchCriteria retrieveTextCriteria(DKSearchTemplateFed temObj, String textCrtName)
    throws DKException, Exception
  {
    int textCrtType = 6;

    short tplId = temObj.getId();
    
    if (tplId == 0)
      throw new DKUsageError(DKMessage.getMessage(303),
			     303);
    
    String tempName = PSysAdminUtilFed.mq(textCrtName);

    DKSearchCriteria mqlct = null;
    // The name is matched against type-6 words among this template's text fields.
    String query = new StringBuffer("select fieldid, searchtext, textentityid ").append
	("from fatextfield  where templateid = ").append(tplId).append
	(" and namenlsid in ").append
	("(select nlsid from fanlsword where type = ").append
	(textCrtType).append(" and word = '").append(tempName).append("') ").toString();

    Object[] oa = _retrieveRow(query);
    if ( oa == null ) return null;

    int fieldid = ((Integer)oa[0]).intValue();
    String searchTxt = (String)(oa[1]);
    // The third column is the text entity id, which is also used as a FAFEDENTITY id in the next
    // query.
    int nltextid = ((Integer)oa[2]).intValue();  // text entity id

    mqlct = new DKSearchCriteria();
    mqlct.setName(textCrtName);
    mqlct.setId((short)fieldid);
    mqlct.setValue(searchTxt);
    mqlct.setEntityId((short)nltextid);
    mqlct.setType((short)2);
    
    query = new StringBuffer("select word from FANLSWORD where nlsid in ").append
	("(select namenlsid from FAFEDENTITY where fentityid = ").append
	(nltextid).append(") ").toString();

    String tmp = (String)(_retrieveRow(query))[0];     
    mqlct.setEntityName(tmp);
    
    // When the template has no entity yet, it adopts the federated entity mapped to this text
    // entity, a side effect on the caller's template object.
    if ( temObj.getEntityName().equals("") ) {
        tmp = _getAssocFedEntityFromTextEntId( nltextid );
        if ( tmp != null ) temObj.setEntityName( tmp );
    }
    
    // Each server id and text index pair mapped to the text entity becomes a search engine entry.
    query = new StringBuffer("select serverid, textindex from fatextnativeent ").append
	("where txtnatentid in (select txtnatentid from fatextmap ").append
	("where txtfedentid = ").append(nltextid).append(")").toString();

    Vector vas = _retrieveRows(query);
    int tint=0;
    for ( int i = 0; i < vas.size(); i++ ) {
      oa = (Object[])vas.elementAt(i);
      tint = ((Integer)oa[0]).intValue(); // server id
      tmp  = (String)oa[1];               // text index
      query = new StringBuffer("select servername from faservers ").append
	  ("where serverid = ").append(tint).toString();
      oa = _retrieveRow(query);
      // A server id with no FASERVERS row is skipped.
      if ( oa != null )
        mqlct.addSearchEngine( (String)oa[0], tmp );
    }

    return mqlct;
  }
    
 /**
  * add a user to access the criterian 
  * @param temID the search template ID
  * @param userName the user name
  * @param op the user operation
  */
  public void addTemplateUsr(short temID, String userName, short op) throws Exception
  {
    // The user name and template id are required, otherwise code 303.
    if ((userName == null) || (userName.equals("")) || (temID == 0))
	throw new DKUsageError(DKMessage.getMessage(303),
			       303);

    int userID=0;
    Object []oa = null;
    
    // user name not existed 2404
    String uName = PSysAdminUtilFed.mq(userName);

    // The user must exist in FAUSERS; an unknown name gives code 2404.
    String query = new StringBuffer("select userid from fausers ").append
	("where username = '").append(uName).append("'").toString();
    oa = _retrieveRow(query);
    if(oa == null ) 
	throw new DKUsageError(DKMessageFed.getMessage(2404),
			       2404);

    userID = ((Integer)oa[0]).intValue();

    // Positional values: user id, template id, usertype 1 for a user, and the operation.
    query = new StringBuffer("insert into fagrouptemplate values (").append
	(userID).append(", ").append(temID).append(", ").append
	(1).append(", ").append
	(op).append(")").toString();

    _updateDB(query);
    commit();
  }

 /**
  * add a group to access the criterian 
  * @param temID the search template ID
  * @param groupName the group name
  * @param op the group operation
  */
  public void addTemplateGrp(short temID, String groupName, short op) throws Exception
  {
    if ((groupName == null) || (groupName.equals("")) 
        || (temID == 0))
	throw new DKUsageError(DKMessage.getMessage(303),
			       303);

    int groupID=0;
    Object[] oa = null;
    
    // check group name
    String gName = PSysAdminUtilFed.mq(groupName);

    // Groups are found by a name word of type 10 linked from FAUSERGROUPS.
    String query = new StringBuffer("select ugroupid ").append
	("from fausergroups where ugroupnlsid in ").append
	("(select nlsid from fanlsword where ").append
	("type = ").append(10).append
	(" and word = '").append(gName).append("')").toString();

    oa = _retrieveRow(query);
    // An unknown group gives the same code 2404 as an unknown user.
    if(oa == null ) 
	throw new DKUsageError(DKMessageFed.getMessage(2404),
				   2404);

    groupID = ((Integer)oa[0]).intValue();

    // Same row layout as for users but with usertype 2.
    query = new StringBuffer("insert into fagrouptemplate values (").append
	(groupID).append(", ").append(temID).append
	(", ").append(2).append
	(", ").append(op).append(")").toString();

    _updateDB(query);
    commit();
  }

 /**
  * remove a user access by search template and user name
  * @param temID the search template ID
  * @param usrName the user name
  */
  public void removeTemplateUsr(short temID,String usrName) throws Exception
  {
    if (usrName == null || usrName.equals("") || temID == 0)
        throw new DKUsageError(DKMessage.getMessage(303),
                               303);

    String query;
    
    String usrname = PSysAdminUtilFed.mq(usrName);

       // update db
       query = new StringBuffer("delete from fagrouptemplate").append
	   (" where usertype = ").append(1).append
	   (" and ugid in (select userid from fausers ").append
	   (" where username = '").append(usrname).append("') ").append
	   ("and templateid = ").append(temID).toString();
       
       _updateDB(query);
       commit();
  }
    
 /**
  * remove a user group access by search template and group name
  * @param temID the search template ID
  * @param groupName the group name
  */
  public void removeTemplateGrp(short temID,String groupName) throws Exception
  {
    if (groupName == null || groupName.equals("") || temID == 0)
      throw new DKUsageError(DKMessage.getMessage(303),
			     303);

    String query;

       String gName = PSysAdminUtilFed.mq(groupName);

       // update db
       query = new StringBuffer("delete from fagrouptemplate ").append
	   ("where usertype = ").append(2).append
	   (" and templateid = ").append(temID).append
	   (" and ugid in (select ugroupid from fausergroups ").append
	   ("where ugroupnlsid").append
	   (" in (select nlsid from fanlsword where ").append
	   ("type = ").append(10).append
	   (" and word = '").append(gName).append("'))").toString();
       
      _updateDB(query);
      commit();
  }
    
 /**
  * list user access by search template 
  * @param temID the search template ID
  */
  public Vector listTemplateUsrs(short temID) throws DKException, Exception
  {
    if (temID == 0) 
      throw new DKUsageError(DKMessage.getMessage(303),
			     303);

    // Users assigned to the template, sorted by username.
    String query = new StringBuffer("select username from fausers where userid in ").
	append("(select ugid from fagrouptemplate where templateid = ").append(temID).
	append(" and usertype = ").append(1).append(") ").
	append(" order by username ").toString();
    
    return _listNames(query);
  }

 /**
  * list group access by search template 
  * @param temID the search template ID
  */
  public Vector listTemplateGrps(short temID) throws DKException, Exception
  {
    short templateID = temID;
    
    if (temID == 0) 
      throw new DKUsageError(DKMessage.getMessage(303),
			     303);
    
    // Group names assigned to the template as type-10 words, sorted.
    String query = new StringBuffer("select word from fanlsword where type = ").
	append(10).
	append(" and nlsid in (select ugroupnlsid ").
	append("from fausergroups where ugroupid in ").
	append("(select ugid from fagrouptemplate where templateid").
	append(" = ").append(templateID).append(" and usertype = ").
	append(2).append(")) ").
	append(" order by word ").toString();
    
    return _listNames(query);
  }

 /**
  * list entity attribute name
  * @param schemaName the entity (schema) name
  */
  public Vector listEntityAttrNames(String schemaName) 
    throws DKException, Exception
  {
    if ( (schemaName == null || schemaName.equals("")) ) 
	throw new DKUsageError(DKMessage.getMessage(303),
			       303);

    schemaName = PSysAdminUtilFed.mq(schemaName);
    // The entity is matched by a name word of any type.
    String subquery = new StringBuffer
	("(select fentityid from fafedentity where namenlsid in ").append
	("(select nlsid from fanlsword where word = '").append
	(schemaName).append("')) ").toString();
    
    // get Vector of attribute names
    String query = new StringBuffer
	("select word from fanlsword where nlsid in ").append
	("(select namenlsid from fafedattribute where ").append
	("fentityid in ").append(subquery).append(") ").toString();

    return _listNames(query);
  }

 /**
  * add an entity attribute 
  * @param schemaId the entity (schema) id
  * @param entAtt the entity attribute
  */
  public void addEntityAttr(short schemaId, DKAttrDefFed entAtt) 
    throws DKException, Exception
  {
    int anlsid, ddnlsid;
    String langCode = "ENU";
    int attrType = 2;
    String query;

    // A name already used by an attribute of the same entity gives code 2416.
    if (_checkAttrName(schemaId, entAtt.getName()) != 0)
	throw new DKUsageError(DKMessageFed.getMessage(2416),
			       2416);
    else {
      // The attribute name is a word of type 2 and the description a word of type 7.
      anlsid = _addNLSWord(attrType, entAtt.getName(), langCode);
      ddnlsid = _addNLSWord(7,
			    entAtt.getDescription(), langCode);
      
      // Flags form a bit mask with nullable 1, updatable 2 and queryable 4, so a nullable,
      // queryable attribute stores 5.
      int fieldContent = 0;
      if (entAtt.isNullable()) fieldContent |= 1;
      if (entAtt.isUpdatable()) fieldContent |= 2;
      if (entAtt.isQueryable()) fieldContent |= 4;

      short atype = entAtt.getType();
      // Types 1 and 2 carry their string type in the same column as type times 100 plus string
      // type, so type 2 with string type 3 stores 203; retrieveEntityAttr splits it back.
      if ( atype == 1 || 
           atype == 2 ) {
        atype = (short)(atype * 100 + (short)entAtt.getStringType());
      }
      // Positional values: new attribute id (one more than the maximum), name nlsid, description
      // nlsid, entity id, data type, size, precision, min, max, control and scale.
      query = new StringBuffer("insert into fafedattribute values ").append
	  ("( 1+(select max(fattrid) ").append
	  ("from fafedattribute), ").append(anlsid).append(", ").append
	  (ddnlsid).append(", ").append(schemaId).append
	  (", ").append(atype).append(", ").append(entAtt.getSize()).append(", ").append
	  (entAtt.getPrecision()).append(", ").append(entAtt.getMin()).append(", ").append
	  (entAtt.getMax()).append(", ").append(fieldContent).append(", ").append
	  (entAtt.getScale()).append(") ").toString();
      
      _updateDB(query);
      // The attribute id is read back as the table maximum; the entity id is also set on the
      // object before the commit.
      entAtt.setId((short)_getMaxTableId("fattrid", "fafedattribute"));  // attr id

      entAtt.setEntityId(schemaId);
      commit();
      return;
    }
  }
    
 /**
  * remove an entity attribute 
  * @param schemaId the entity (schema) id
  * @param attrName the entity attribute
  */
  public void removeEntityAttr(short schemaId, String attrName) 
    throws DKException, Exception
  {
    attrName = PSysAdminUtilFed.mq(attrName);
    // Deletes the attribute row matched by entity and type-2 name word, then commits; its words
    // remain in FANLSWORD.
    String query = new StringBuffer("delete from fafedattribute ").
	append("where fentityid = ").append(schemaId).
	append(" and namenlsid in (select nlsid from fanlsword ").append
	("where type = ").append(2).
	append(" and word = '").append(attrName).append("') ").toString();

    _updateDB(query);
	
    commit();
  }
    
 /**
  * update an entity attribute 
  * @param schemaId the entity (schema) id
  * @param attrObj the entity attribute
  */
  public void updateEntityAttr(short schemaId, DKAttrDefFed attrObj) 
    throws DKException, Exception
  {
    short aid = attrObj.getId();
    String name="";
    String query;

    // Same rename rule as updateEntity: 0 means free, the own id means unchanged, any other id
    // gives code 2416.
    int id = _checkAttrName(schemaId, attrObj.getName());
    if ( (id != 0) && (id != aid) )
      throw new DKUsageError(DKMessageFed.getMessage(2416), 
			     2416);
     
    if (id == 0) {
      // update name
      name = PSysAdminUtilFed.mq(attrObj.getName());
      query = new StringBuffer("update fanlsword set word = '").append(name).append("' ").append
	  ("where nlsid in (select namenlsid from fafedattribute ").append
	  ("where fentityid = ").append(schemaId).append
	  (" and fattrid = ").append(aid).append(")").toString();
      
      _updateDB(query);
    } 

    // update description
    name = PSysAdminUtilFed.mq(attrObj.getDescription());
    // The description word is always rewritten.
    query = new StringBuffer("update fanlsword set word = '").append(name).append("' ").append
	("where nlsid in (select descnlsid from fafedattribute ").append
	("where fentityid = ").append(schemaId).append
	(" and fattrid = ").append(aid).append(")").toString();

    _updateDB(query);

    // update field7 - control
    int fieldContent = 0;
    if (attrObj.isNullable()) fieldContent |= 1;
    if (attrObj.isUpdatable()) fieldContent |= 2;
    if (attrObj.isQueryable()) fieldContent |= 4;

    // update "datatype", "length", "precision", "min", "max"

    short atype = attrObj.getType();
    // Same data type encoding as addEntityAttr.
    if ( atype == 1 || 
           atype == 2 ) {
        atype = (short)(atype * 100 + (short)attrObj.getStringType());
    }
    // Overwrites type, size, precision, limits, control and scale in one row-value update keyed by
    // the attribute id alone.
    query = new StringBuffer("update fafedattribute set ").
	append("(datatype, length, precision, min, max, control, scale) = (").
	append(atype).append(", ").
	append(attrObj.getSize()).append(", ").
	append(attrObj.getPrecision()).append(", ").
	append(attrObj.getMin()).append(", ").
	append(attrObj.getMax()).append(", ").
	append(fieldContent).append(", ").
	append(attrObj.getScale()).append(") ").
	append("where fattrid = ").append(aid).toString();

    _updateDB(query);

    commit();
  }

 /**
  * retrieve entity attribute ID 
  * @param schemaId the entity (schema) id
  * @param attrName the entity attribute name
  */
  public short retrieveEntityAttrId(short schemaId, String attrName) 
    throws DKException, Exception
  {
    Object[] row;
    
    // Entity id 0 or an empty name gives code 303.
    if (schemaId ==0 || attrName.equals(""))
      throw new DKUsageError(DKMessage.getMessage(303), 
			     303);

    attrName = PSysAdminUtilFed.mq(attrName);

    String query = new StringBuffer
	("select fattrid from fafedattribute where fentityid = ").append
	(schemaId).append(" and namenlsid in ").append
	("(select nlsid from fanlsword where type = ").append
	(2).append(" and word = '").append
	(attrName).append("') ").toString();
    
    // A missing attribute gives code 2420.
    row = _retrieveRow(query);
    if(row == null)
	throw new DKUsageError(DKMessageFed.getMessage(2420), 
			       2420);
    else
        return (short)(((Integer)row[0]).intValue());
  }
    
 /**
  * retrieve an entity attribute  
  * @param schemaId the entity (schema) id
  * @param attrName the entity attribute name
  */
  public DKAttrDefFed retrieveEntityAttr(short schemaId, String attrName)
    throws DKException, Exception
  {
    int anlsid=0, ddnlsid=0;
    Object[] row=null;
    
    // Entity id 0 or an empty name gives code 303.
    if (schemaId ==0 || attrName.equals("")) 
      throw new DKUsageError(DKMessage.getMessage(303),
			     303);

    DKAttrDefFed attrObj = new DKAttrDefFed(_ds);
    attrObj.setName(attrName);
    attrObj.setEntityId(schemaId);

    attrName = PSysAdminUtilFed.mq(attrName);

    // get attribute id and description name id (ddnlsid)
    String query = new StringBuffer("select fattrid, descnlsid, datatype, length, ").
	append("precision, min, max, control, scale from fafedattribute where fentityid = ").
	append(schemaId).append(" and ").
	append(" namenlsid in ").
	append("(select nlsid from FANLSWORD where type = ").
	append(2).
	append(" and word = '").append(attrName).append("') ").toString();

    row = _retrieveRow(query);
    
    // A missing attribute is reported as a plain DKException with code 2420, not as a usage error.
    if (row == null) {
      throw new DKException(DKMessageFed.getMessage(2420),
			       2420);
    } 
        
    else {
        // anlsid holds the first column, the attribute id, which is what setId receives below.
        anlsid = ((Integer)row[0]).intValue();
        ddnlsid= ((Integer)row[1]).intValue();

	short size = ((Short)row[3]).shortValue();
        short dt = ((Short)row[2]).shortValue();
	short prec=((Short)row[4]).shortValue();
	int min =((Integer)row[5]).intValue();
	int max  =((Integer)row[6]).intValue();
	short cont = ((Short)row[7]).shortValue();
	short scale = ((Short)row[8]).shortValue();
        int stringType = 0;
        short attrType = (short)dt;
        // Splits the encoded data type: 203 gives base type 2 and string type 3; values outside
        // 100 to 299 keep string type 0.
        if ( attrType >= 100 && 
             attrType <= 199 ) {
            stringType = (int)(dt % 100);
            attrType   = 1;
        } else if (attrType >= 200 && 
             attrType <= 299 ) {  
            stringType = (int)(dt % 100);
            attrType   = 2;         
        }
	attrObj.setId((short)anlsid);
	attrObj.setType(attrType);
        attrObj.setStringType(stringType);
	attrObj.setSize(size);
        attrObj.setPrecision(prec);
        attrObj.setMin(min);
        attrObj.setMax(max);
        attrObj.setScale(scale);
        // Decodes the same bit mask addEntityAttr writes.
        if ((cont&1) != 0)
            attrObj.setNullable(true);
        else
            attrObj.setNullable(false);
        if ((cont&2) != 0)
            attrObj.setUpdatable(true);
        else
            attrObj.setUpdatable(false);
        if ((cont&4) != 0)
            attrObj.setQueryable(true);
        else
            attrObj.setQueryable(false);        
    }

    // The description is fetched only for a positive nlsid; attrName is reused to hold the
    // description word.
    if (ddnlsid > 0) {
      query = new StringBuffer
	  ("select word from fanlsword where nlsid = ").append(ddnlsid).toString();
      
      row = _retrieveRow(query);
      if (row == null || row.length <= 0) ;
      else { 
	if ((attrName = (String)row[0]) != null) 
                attrObj.setDescription(attrName);
      }
    }
    return attrObj;
  }

 /**
  * get the federated entity (schema) name based on text entity (schema) name
  * @param text_entityName the text based entity (schema) name
  */
  public String getAssocFedEntity(String text_entityName)
    throws DKException, Exception
  {
    if ((text_entityName == null) || (text_entityName.equals("")))
      throw new DKUsageError(DKMessage.getMessage(303),
			     303);

    String entName = PSysAdminUtilFed.mq(text_entityName);

    // From the text entity's name, finds its id, the FATEXTMAP rows whose TXTFEDENTID is that id,
    // their FENTITYID, and that entity's name; only the first match is returned, or null.
    String query = new StringBuffer("select WORD from FANLSWORD where NLSID in ").append
	("(select NAMENLSID from FAFEDENTITY where FENTITYID in ").append
	("(select FENTITYID from FATEXTMAP where TXTFEDENTID in ").append
	("(select FENTITYID from FAFEDENTITY where NAMENLSID in ").append
	("(select NLSID from FANLSWORD where WORD = '").append(entName).append("'))))").toString();

    Object[] row = _retrieveRow(query);

    if (row == null) return null;

    return (String)row[0];
  }

 /**
  * get the text based entity (schema) name based on federated entity name
  * @param fedEntityName the federated entity (schema) name
  */
  public String getAssocFedTextEntity(String fedEntityName)
    throws DKException, Exception
  {
    if ((fedEntityName == null) || (fedEntityName.equals("")))
	throw new DKUsageError(DKMessage.getMessage(303),
			       303);

    fedEntityName = PSysAdminUtilFed.mq(fedEntityName);

    // The reverse mapping: from a federated entity's name through FATEXTMAP.FENTITYID to
    // TXTFEDENTID and its name.
    String query = new StringBuffer("select WORD from FANLSWORD where NLSID in ").append
	("(select NAMENLSID from FAFEDENTITY where FENTITYID in ").
	append("(select TXTFEDENTID from FATEXTMAP where FENTITYID in ").
	append("(select FENTITYID from FAFEDENTITY where NAMENLSID in ").
	append("(select NLSID from FANLSWORD where WORD = '").append(fedEntityName).append("'))))").toString();

    Object[] row = _retrieveRow(query);

    if (row == null) return null;

    return (String)row[0];
  }

    
 /**
  * commit the metadata changes
  */
  public void commit() throws DKException, Exception {
    // Makes permanent every statement issued since the last commit, including template and
    // criteria changes that do not commit themselves.
    _dsJDBC.commit();
  }

  /* convert a residing cursor to federated results
   * @param residingCursor the result cursor
   */
  public DKResults toFedResults(dkResultSetCursor residingCursor) throws Exception
  {
    // The cursor must be a DKResultSetCursorFed; each of its sub-cursors becomes one DKResults
    // collection in the federated collection, in fetch order.
    DKResultSetCursorFed cursor = (DKResultSetCursorFed)residingCursor;
    DKFederatedCollection sc = new DKFederatedCollection();
    dkResultSetCursor rsc;
    DKSequentialCollection ic = null;
    DKDDO ddo;

    // collect the results of each result set cursor
    if( cursor != null) {
        try {
        while( cursor.isValid() ) {
            rsc = cursor.fetchNextRSCursor();
            // A null sub-cursor ends the outer loop early, and a null item ends the inner one.
            if (rsc == null) break;
            ic = new DKResults(_ds);
            while (rsc.isValid()) {
                ddo = rsc.fetchNext();
                if (ddo == null) break;
                ic.addElement(ddo);
            }
            // Sub-cursors are drained but not destroyed here.
            sc.addElement( (DKSequentialCollection)ic );
	}
        } finally {
        // Only the outer cursor is destroyed, after all sub-cursors are drained or when draining
        // fails. A null cursor gives a DKResultsFed with an empty collection.
        cursor.destroy();
        }
    }
    // The result is always non-null, holding an empty collection when the cursor had no
    // sub-cursors.
    DKResultsFed fedRetVal = new DKResultsFed(_ds);
    fedRetVal.setFedColl(sc);
    return fedRetVal;
  }

  //-----------------
  // private methods
  //-----------------
  
  // this function returns a Vector of Object[]
  private Vector _retrieveRows(String query) throws DKException, Exception
  {
    // Returns every row as an Object[] of its columns; execute errors are wrapped in
    // DKDatastoreAccessError.
    Vector retval = new Vector();
    dkResultSetCursor resCur = null;
    DKDDOBase row = null;

    try {
	resCur = _dsJDBC.execute(query, (short)4, null);
    } catch (Exception e) {
	throw new DKDatastoreAccessError(e.toString());
    }

    Object[] oa;
    int i, ccount;
    // A null cursor gives an empty Vector.
    if (resCur != null) {
    while (resCur.isValid()) {
	row = resCur.fetchNext();
	if (row != null) {
	  // Columns are 1-based in the row and 0-based in the array, so column k lands in oa[k-1].
	  ccount = row.dataCount();
	  oa = new Object[ccount];
	  for (i = 0; i < ccount; i++)
	    oa[i] = row.getData((short)(i + 1));
	  retval.addElement(oa);
	}
    }
    // release the resource
    resCur.destroy();
    }
    return retval;
  }

  // this function returns a Vector of Object
  private Vector _listObjs(String query) throws DKException, Exception
  {
    // Returns the first column of each row, which may be null for rows with a null value.
    Vector retval = new Vector();
    dkResultSetCursor resCur = null;
    DKDDOBase row = null;

    try {
	resCur = _dsJDBC.execute(query, (short)4, null);
    } catch (Exception e) {
	throw new DKDatastoreAccessError(e.toString());
    }
    
    // A null cursor gives an empty Vector, so callers get a Vector in every non-error case.
    if (resCur != null) {
    while (resCur.isValid()) {
	row = resCur.fetchNext();
	if (row != null) {
	    retval.addElement(row.getData((short)1));
	}
    }
    // release the resource
    resCur.destroy();
    }
    return retval;
  }

  // this function returns a Vector of names
  private Vector _listNames(String query) throws DKException, Exception
  {
    // Like _listObjs but casting the first column to String, so it suits only queries selecting a
    // text column.
    Vector u_retval = new Vector();
    dkResultSetCursor c = null;
    DKDDOBase row = null;

    try {
	c = _dsJDBC.execute(query, (short)4, null); // list names
    } catch (Exception e) {
	throw new DKDatastoreAccessError(e.toString());
    }

    // A null cursor gives an empty Vector.
    if ( c ==null ) return u_retval;
    while (c.isValid()) {
	row = c.fetchNext();
	if( row != null)
	    u_retval.addElement((String)row.getData((short)1));	      
    }
    // release the resource
    c.destroy();
    return u_retval;
  }
  
  /**
   * Runs a statement that changes data; on any exception it rolls back all uncommitted work on the
   * connection, not only this statement, so the earlier steps of a multi-statement add are undone
   * too.
   */
  private void _updateDB(String stm) throws DKException, Exception
  {
    dkResultSetCursor cursor = null;

    try {
      cursor = _dsJDBC.execute(stm, (short)4, null);

      // A null cursor means there is nothing to release.
      if (cursor == null) return;

      cursor.destroy();
    } catch (Exception e) {
      _dsJDBC.rollback();
      throw new DKDatastoreAccessError(e.toString());
    }
  }

  /**
   * Returns only the first row as an Object[], or null when there is no cursor, no valid row or a
   * null row; callers rely on that null to mean not found.
   */
  private Object[] _retrieveRow(String query) throws DKException, Exception
  {
    dkResultSetCursor cursor = null;
    DKDDOBase row = null;

    try {
      cursor = _dsJDBC.execute(query, (short)4, null);
    } catch (Exception e) {
      throw new DKDatastoreAccessError(e.toString());
    }

    // Further rows beyond the first are discarded when the cursor is destroyed.
    if (cursor == null) return null;
    
    Object[] oa = null;
    int i, ccount;
    if (cursor.isValid()) {
      row = cursor.fetchNext();
      if (row != null) {
        ccount = row.dataCount();
        oa = new Object[ccount];
        for (i = 0; i < ccount; i++)
            oa[i] = row.getData((short)(i + 1));
      }
    }
    cursor.destroy();

    return oa;
  }

  // retrieve the user id, admin flag and group ids of the login user
  private void _retrieveUserGroupIds(String folder) throws DKLogonFailure, DKException, Exception
  {
    // The user name comes from the field set by getUserGroupIds.
    String name_escfilter =_username;
    name_escfilter = PSysAdminUtilFed.mq(name_escfilter);

    String querystr = new StringBuffer("select userid, authority from fausers where username =").append("'").append(name_escfilter).append("'").toString();
    
    Object [] oa = _retrieveRow(querystr);
    // An unknown user gives a logon failure with code 2407.
    if ( oa == null ) // no result
	  throw new DKLogonFailure(DKMessageFed.getMessage(2407),
				   2407);

    else {
        _userid = ((Integer)(oa[0])).intValue();
	int authority = ((Integer)(oa[1])).intValue();

          // Authority 0 clears the admin flag and 1 sets it; any other value leaves the previous
          // setting.
          if (authority == 0) _isAdmin=false;
          else if( authority == 1) _isAdmin=true;

	  // A zero or negative user id is also refused with code 2407.
	  if (_userid <= 0)
	    throw new DKLogonFailure(DKMessageFed.getMessage(2407),
				     2407);
    }

    // get user's group id.
    querystr = new StringBuffer("select mapgrp from fausergrpmap where mapuser = ").append(_userid).toString();
    // Group ids come from FAUSERGRPMAP rows for this user.
    Vector vas = _listObjs(querystr);
           
    // With no group rows, _grpList stays null.
    _grpList = null;
    if( vas != null && vas.size() > 0 ) {
      // The array matches the row count, so a null group id leaves 0 at its position.
      _grpList = new int[vas.size()];
      for ( int i = 0; i < vas.size(); i++)
        // skip null group ids
        if( vas.elementAt(i) != null )
	  _grpList[i] = ((Integer)(vas.elementAt(i))).intValue();
    }

    return;
  }
        
  private int _checkNLSWord(int type, String sWord, String langCode) throws DKException, Exception
  {   
    String  word = PSysAdminUtilFed.mq(sWord);
 
    // Get NLS ID
    String qry = "Select nlsid from FANLSWORD where "; 
    qry += " type = " + Integer.toString(type);
    qry += " and word = '" + word + "'";
    qry += " and languagecode = '" + langCode + "'";
 
    dkResultSetCursor c = _dsJDBC.execute(qry, (short)4, null);
 
    DKDDOBase row = null;
    int nlsid = 0;
 
    if (c == null ) return nlsid;
 
    row = c.fetchNext();
    if( row != null)
     nlsid = ((Integer)row.getData((short)1)).intValue();

    c.destroy();
    return nlsid;
  }

//  Function to add an entry in the NLSWord table and return its nlsid
//  The following are the parameters
//  type     - type of nlsword to be added
//  word     - the word to be added
//  langCode - the code name of the word

  private int _addNLSWord(int type, String word, String langCode) throws DKException, Exception
  {
    // Inserts a word with the next nlsid and returns the table's maximum nlsid afterwards, taken
    // as the new id; with a maximum of 41 the word gets 42 and 42 is returned.
    word = PSysAdminUtilFed.mq(word);

    // Positional values: type, new nlsid, word and language code.
    String qry = "insert into fanlsword values ( " + 
				type + ", 1+" +
				"(select max(nlsid) from fanlsword), '"
				     + word + "', '" + langCode + "')";
    _updateDB(qry);

    return _getMaxTableId("NLSID", "fanlsword");
  }

//  Internal function to add an entry into the federated entity table
//  and return its entity id
//  The arguments are the following
//  dnlsid  - nlsid of the entity name
//  ddnlsid - nlsid of the entity description
//  stype   - entity type

  private int _addEntityEntry(int dnlsid, int ddnlsid, short stype) throws DKException, Exception
  {
    // Positional values: new entity id (one more than the maximum), name nlsid, description nlsid
    // and type; the id returned is the table maximum read afterwards.
    String qry = "insert into fafedentity values ( " +                          
                                " 1+(select max(fentityid) from fafedentity), " +
				dnlsid + ", " +			
                                ddnlsid + ", " +
                                stype + ") ";        
    _updateDB(qry);

    int max_entid =_getMaxTableId("FENTITYID", "FAFEDENTITY");

    return max_entid;
  }

  private int _getMaxTableId(String idName, String table) throws DKException, Exception
  {
    // Reads the column's maximum; a null cursor or null row gives 0, and the value must come back
    // as an Integer.
    String qString = new StringBuffer("select max(").append(idName).append(") from ").append(table).toString();

    dkResultSetCursor c = _dsJDBC.execute(qString, (short)4, null);
    if (c == null ) return 0;
    int id =0;
    DKDDOBase row = null;
    row = c.fetchNext();
    if( row != null)
        id =((Integer)row.getData( (short)1)).intValue();
    c.destroy();
    return id;
  }

  // returns the id of the entity with this name, or 0
  private int _checkEntityName(String schemaName) throws DKException, Exception
  {
      schemaName = PSysAdminUtilFed.mq(schemaName);

      // Returns the id of the first entity named by a word of type 1 or 14, or 0; callers use it
      // both to test for a free name and to learn which entity owns one.
      String qString = new StringBuffer("select fentityid from fafedentity ").append
	  ("where namenlsid in (select nlsid from fanlsword ").append
	  ("where type in (").append(1).
	  append(", ").append(14).append(")").
	  append(" and word = '").append(schemaName).append("')").toString();
      
      dkResultSetCursor c = _dsJDBC.execute(qString, (short)4, null);
      if (c ==null ) return 0;      
      int retval =0;
      DKDDOBase row = null;
      row = c.fetchNext();
      if( row != null)
	  retval =((Integer)row.getData( (short)1 )).intValue();
      // release the resource
      c.destroy();
      return retval;
  }

  // returns the id of the attribute with this name, or 0
  private int _checkAttrName(short schemaId, String attrName) throws DKException, Exception
  {
    attrName = PSysAdminUtilFed.mq(attrName);

    // Same as _checkEntityName but scoped to one entity's attributes and type-2 name words.
    String qString = new StringBuffer("select fattrid from fafedattribute where fentityid = ").
	append(schemaId).append
	(" and namenlsid in (select nlsid from fanlsword ").append
	("where type = ").append
	(2).append
	(" and word = '").append
	(attrName).append("') ").toString();
    
      dkResultSetCursor c = _dsJDBC.execute(qString, (short)4, null);
      if (c ==null ) return 0;      
      int retval =0;
      DKDDOBase row = null;
      row = c.fetchNext();
      if( row != null)
	  retval =((Integer)row.getData( (short)1 )).intValue();
      // release the resource
      c.destroy();
      return retval;
  }

  // This function checks for the existence of a template name
  private int _checkTPName(String templateName) throws DKException, Exception
  {   
    templateName = PSysAdminUtilFed.mq(templateName);
   
    // Returns the template id named by a type-5 word, or 0.
    String query = new StringBuffer("select templateid ").append
        ("from FATEMPLATE where nlsid in (select nlsid ").append
        ("from fanlsword where type = ").append
        (5).append(" and word = '").append
        (templateName).append("')").toString();
  
    dkResultSetCursor c = _dsJDBC.execute(query,  (short)4 , null);

    if (c ==null ) return 0;
    int retval =0;
    DKDDOBase row = null;
    row = c.fetchNext();
    if( row != null)
     retval =((Integer)row.getData( (short)1 )).intValue();
    c.destroy();
    return retval;
  }
  
  // This function checks for criteria name
  private int _checkTextCritName(short templateId, String criteriaName) throws DKException, Exception
  {
    // Returns the text field id for a type-6 name within the template, or 0.
    criteriaName = PSysAdminUtilFed.mq(criteriaName);

    // get field id
    String query = new StringBuffer
	("select fieldid from FATEXTFIELD where templateid = ").append
	(templateId).append
	(" and namenlsid in (select nlsid from fanlsword ").append
	("where type = ").append
	(6).append
	(" and word = '").append
	(criteriaName).append("') ").toString();

    dkResultSetCursor c = _dsJDBC.execute(query, (short)4, null);

    if (c ==null ) return 0;
    int retval =0;
    DKDDOBase row = null;
    row = c.fetchNext();
    if( row != null)
	retval =((Integer)row.getData( (short)1 )).intValue();
    // release the resource
    c.destroy();
    return retval;
  }
  
  // This function checks for criteria name
  private int _checkParmCritName(short templateId, String criteriaName) throws DKException, Exception
  {
    // Returns the parametric field id for a type-6 name within the template, or 0; the name type
    // is shared with text criteria.
    criteriaName = PSysAdminUtilFed.mq(criteriaName);
    
    // get field id

    String query = new StringBuffer
	("select fieldid from faparametricfield where templateid = ").append
	(templateId).append
	(" and namenlsid in (select nlsid from fanlsword ").append
	("where type = ").append
	(6).append
	(" and word = '").append
	(criteriaName).append("') ").toString();

    dkResultSetCursor c = _dsJDBC.execute(query, (short)4 , null);

    if (c ==null ) return 0;
    int retval =0;
    DKDDOBase row = null;
    row = c.fetchNext();
    if( row != null)
	retval =((Integer)row.getData( (short)1 )).intValue();

    // release the resource
    c.destroy();
    return retval;
  }

  private int _getEntityAttrId(short attrId, String entName, String attrName, int serverId) throws DKException, Exception
  {
    entName = PSysAdminUtilFed.mq(entName);
    attrName= PSysAdminUtilFed.mq(attrName);

    // Finds the native entity-attribute that is mapped to the federated attribute, lies on the
    // given server and is named by a native entity word of type 3 and a native attribute word of
    // type 4; returns 0 when none matches.
    String query = new StringBuffer("select entityattrid from fanativeentityattr ").append
	("where entityattrid in (select entityattrid from fafedattrmap ").append
	("where fattrid = ").append
	(attrId).append(") ").append
	("and entitynlsid in (select nlsid from fanlsword ").append
	("where type = ").append(3).append
	(" and word = '").append(entName).append("') ").append
	("and attrnlsid in (select nlsid from fanlsword ").append
	("where type = ").append(4).append
	(" and word = '").append(attrName).append("') ").append
	("and serverid = ").append(serverId).toString();

    Object [] oa = _retrieveRow(query);

    int entityAttrId = 0;
    if (oa != null)
	entityAttrId = ((Integer)(oa[0])).intValue();

    return entityAttrId;
  }

//  This is a private function to add the predefined values into the
//  predefinedvalues table
//  The arguments are the following
//  temID       - template ID containing this criteria
//  criteriaObj - criteria which contains the predefined values

  private void _addPredefinedValues(short temID, DKSearchCriteria criteriaObj) throws DKException, Exception
  {
    int pdValueNlsId;
    // The criteria's attribute id selects the federated attribute whose native mappings the values
    // belong to.
    short aid = criteriaObj.getAttrId();
    String  query;
    int nlsType = 11;
    String langCode = "ENU";

    Vector pdValues = criteriaObj.getPredefinedValuesI();
    int i, j;
    DKPredefinedValues pdValue;
    String fedCName="", fedAName="", 
	fedServName="", predefValues="", predefName="";
    int entityAttrId, serverId;
    
    // An empty list adds nothing; the list itself is expected to be non-null.
    if (pdValues.size() == 0) // there is no predefined values.
        return;
    for (i = 0; i < pdValues.size(); i++) {
      pdValue = (DKPredefinedValues)pdValues.elementAt(i);
      
      fedCName = pdValue.getEntityName();    // no needs to get nlsid
      fedAName = pdValue.getAttrName();
      serverId   = pdValue.getServerId();
      // A group without a server id resolves it from its server name, and an unknown name gives
      // code 2406.
      if(serverId == 0) {
        fedServName = pdValue.getServerName();
	serverId = _retrieveServerId(fedServName);
      }      
      
      entityAttrId = _getEntityAttrId(aid, fedCName, fedAName, serverId);

      // A group whose entity, attribute and server do not match a mapping gives code 2412; rows
      // added for earlier groups stay uncommitted.
      if(entityAttrId == 0)
          throw new DKException(DKMessageFed.getMessage(2412), 
				2412);
      
      Vector pdName_values = pdValue.getValuePairsI();
      predefName = "";
      predefValues = "";
      pdValueNlsId = 0;
      
      // Each pair stores its name as a type-11 word and its value directly in the row, keyed by
      // template, field id, native entity-attribute and name nlsid.
      for (j = 0; j < pdName_values.size(); j++) {
         DKNVPair pv = (DKNVPair)pdName_values.elementAt(j);
         predefName = pv.getName();
         predefValues =(String)pv.getValue();
         predefValues = PSysAdminUtilFed.mq(predefValues);
         pdValueNlsId = _addNLSWord(nlsType, predefName, langCode);
         query = new StringBuffer("insert into FAPREDEFINEDVALUES values ").append
	     (" ( ").append(temID).append(", ").append
	     (criteriaObj.getId()).append(", ").append
	     (entityAttrId).append(", ").append
	     (pdValueNlsId).append(", '").append
	     (predefValues).append("') ").toString();
        _updateDB(query);
      }
    }
  }
 
//  This is a private function to retrieve the predefined values from the 
//  predefinedvalues table
//  The arguments are the following
//  temID       - template ID containing this criteria
//  criteriaObj - criteria object which will contain the predefined values

  private void _retrievePredefinedValues(short temID, DKSearchCriteria criteriaObj)
    throws DKException, Exception
  {
    int i, j;
    String  query;
    
    // The criteria must already carry its field id.
    int fieldid = criteriaObj.getId();
    Object []oa = null;
    int entityAttrId = 0;
    Vector pdValues = criteriaObj.getPredefinedValuesI();

    query = new StringBuffer
	("select DISTINCT FAPREDEFINEDVALUES.entityattrid from FAPREDEFINEDVALUES ").append
	("where templateid = ").append(temID).append
	(" and fieldid = ").append(fieldid).toString();
      
    // Each distinct native entity-attribute with values for this field becomes one
    // predefined-value group.
    Vector entityAttrIds = _listObjs(query);
    
    if(entityAttrIds == null || entityAttrIds.size() <= 0) // No predefined values for this criteria
	return;
    
    for (i = 0; i < entityAttrIds.size(); i++) {
	entityAttrId = ((Integer)entityAttrIds.elementAt(i)).intValue();
	
	// get entitynlsid, attrnlsid, serverid
	query = new StringBuffer
	    ("select entitynlsid, attrnlsid, serverid from ").append
	    ("FANATIVEENTITYATTR where entityattrid = ").append
	    (entityAttrId).toString();
	
	// If any lookup for the group's entity, attribute or server finds nothing, that group is
	// skipped entirely.
	oa = _retrieveRow(query);
        if(oa==null)
          continue;
	
	int entityNlsid = ((Integer)oa[0]).intValue(); // nlsid of entity
	int attrNlsid = ((Integer)oa[1]).intValue();   // nlsid of attribute
        int serverid = ((Integer)oa[2]).intValue();
        
	query = new StringBuffer("select word from fanlsword where nlsid = ").
	     append(entityNlsid).toString();
	oa = _retrieveRow(query);
        if(oa==null)
          continue;
	String entityName = (String)oa[0];

	query = new StringBuffer("select word from fanlsword where nlsid = ").
	     append(attrNlsid).toString();
	oa = _retrieveRow(query);
        if(oa==null)
          continue;
	String attrName = (String)oa[0];
	
	query = new StringBuffer("select servername from faservers where serverid = ").
	     append(serverid).toString();
	oa = _retrieveRow(query);
        if(oa==null)
          continue;
	String serverName = (String)oa[0];
	DKPredefinedValues pdValue = new DKPredefinedValues(entityName, attrName);
	pdValue.setServerName(serverName);
	pdValue.setServerId(serverid);
        
	// get the predefined name/value pairs

	Vector vas = null;

	query = new StringBuffer
	    ("select predeflistnlsid, predefval from FAPREDEFINEDVALUES where ").append
	    ("templateid = ").append(temID).
	    append(" and fieldid = ").append(fieldid).
	    append(" and entityattrid = ").append(entityAttrId).toString();
	
	// All name and value rows for this field and entity-attribute.
	vas = _retrieveRows(query);
	
	if (vas.size() != 0) {
            int pdlistNlsId;
	    String pdValue_Name="", pdValue_Value="";
	    for ( j = 0; j < vas.size(); j++ ) {
		oa = (Object[])vas.elementAt(j);
		pdlistNlsId = ((Integer)oa[0]).intValue();
		pdValue_Value= (String)oa[1];
		query = new StringBuffer("select word from fanlsword where nlsid = ").
		     append(pdlistNlsId).toString();
		oa = _retrieveRow(query);
                // A missing name word stops reading pairs for this group; the group is still added
                // with the pairs read so far.
                if (oa==null)
                  break;
		pdValue_Name = (String)oa[0];
		pdValue.addValuePair(pdValue_Name, pdValue_Value);
	    }
	    // Groups are added only when they have rows, to the vector the criteria object returns.
	    pdValues.addElement(pdValue);
	}
    }
    return;
  }

//  This is a private function to update the predefined values into the
//  predefinedvalues table
//  The arguments are the following
//  temID       - template ID containing this criteria
//  criteriaObj - criteria which contains the predefined values

  private void _updatePredefinedValues(short temID, DKSearchCriteria criteriaObj)
    throws DKException, Exception
  {
    int pdValueNlsId;
    String  query;
    int nlsType = 11;
    String langCode = "ENU";
    short aid = criteriaObj.getAttrId();
    
    Vector pdValues = criteriaObj.getPredefinedValuesI();
    int i, j;
    DKPredefinedValues pdValue;
    String fedCName = "", fedAName = "", 
	fedServName = "";
    int entityAttrId, serverId=0;

    // Deletes all existing values for the field first, so the insert loop below rebuilds the set;
    // old name words stay in FANLSWORD.
    query = new StringBuffer("delete from fapredefinedvalues where templateid = ").append
	(temID).append(" and fieldid = ").append(criteriaObj.getId()).toString();

    _updateDB(query);

    // An empty list leaves the field with no predefined values.
    if (pdValues.size() == 0) // there is no predefined values.
	return;

    for (i = 0; i < pdValues.size(); i++) {
	pdValue = (DKPredefinedValues)pdValues.elementAt(i);
      
	fedCName = pdValue.getEntityName();    // no need to get nlsid
	fedAName = pdValue.getAttrName();
	serverId  = pdValue.getServerId();
	if(serverId == 0) {
	  fedServName = pdValue.getServerName(); 
	  serverId = _retrieveServerId(fedServName);
        }
      
	// Same mapping lookup and 2412 error as in _addPredefinedValues.
	entityAttrId = _getEntityAttrId(aid, fedCName, fedAName, serverId);

	if(entityAttrId == 0)
	    throw new DKException(DKMessageFed.getMessage(2412), 
				  2412);
      
	Vector pdName_values = pdValue.getValuePairsI();
	String pdRealName = "", pdRealValues = "";
	pdValueNlsId = 0;

	// Each pair is stored exactly as _addPredefinedValues stores it.
	for (j = 0; j < pdName_values.size(); j++) {
	    DKNVPair pv = (DKNVPair)pdName_values.elementAt(j);
	    pdRealName = pv.getName();
	    pdRealValues =(String)pv.getValue();
	    pdRealValues = PSysAdminUtilFed.mq(pdRealValues);
	    pdValueNlsId = _addNLSWord(nlsType, pdRealName, langCode);
	    query = new StringBuffer("insert into FAPREDEFINEDVALUES values ").append
		(" ( ").append(temID).append(", ").
		append(criteriaObj.getId()).append(", ").
		append(entityAttrId).append(", ").
		append(pdValueNlsId).append
		(", '").append(pdRealValues).append("') ").toString();
	    _updateDB(query);
	}
    }

    return;
  }
  
    private String _getAssocFedEntityFromTextEntId( int textEntId )
	throws DKException, Exception
    {
	Object []oa = null;
	String query = null;

	// get the associated federated entity name from the text entity id
	query = new StringBuffer("select WORD ").append
	    ("from FANLSWORD where NLSID in ").append
	    ("(select NAMENLSID from FAFEDENTITY where FENTITYID in ").append
	    ("(select FENTITYID from FATEXTMAP where TXTFEDENTID = ").append
	    (textEntId).append("))").toString( );
	
	oa = _retrieveRow(query);
	if ( oa == null ) return null;
	
	return (String)oa[0];
    }

    private int _retrieveServerId(String serverName)
	throws DKException, Exception
    {	
	// The server is matched by exact server name.
	serverName = PSysAdminUtilFed.mq(serverName);

	Object [] oa = _retrieveRow
	    (new StringBuffer("select serverid ").append
	     ("from faservers where servername = '").append(serverName).append
	     ("'").toString());
   	
	// An unknown server gives code 2406 instead of a 0 id.
	if (oa == null) // no result
	  throw new DKUsageError(DKMessageFed.getMessage(2406), 2406);

	return ((Integer)oa[0]).intValue();
    }
}
