package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Administers federated entities: their NLS names, their FAFEDENTITY rows and, for types 4 and 5,
 * a native table FA_<name> under the schema. removeEntity and updateEntity also clear the cached
 * entity info when the datastore is cached.
 */
public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed {

    /**
     * The handle of the datastore.
     */
    private DKDatastoreFed _ds = null;
    /**
     * The connection handle, cursor queries and commits used here come from this datastore.
     */
    private dkDatastore _dsJDBC = null;

    /**
     * The language code for the name strings.
     */
    private String _lang = "";

    /**
     * The schema name used in the SQL statements.
     */
    private String _schemaName = "";

    /**
     * Prepared statements for the schema mapping name queries
     */
    private java.sql.PreparedStatement _pstmtServer;
    private java.sql.PreparedStatement _pstmtText;
    private java.sql.PreparedStatement _pstmtSServer;

    /* for listing entities one at a time */
    private Statement _entStmt;
    private Connection _entCon;
    /**
     * Holds the open cursor between paged listEntities calls; the next call with firstQuery false
     * resumes from it.
     */
    private ResultSet _entSaveResult = null;
    private ResultSet _entResult = null;
    /**
     * Static, so the flag is shared by every instance and reflects the most recent paged
     * listEntities call on any of them.
     */
    private static boolean _more = false;

    /**
     * Cache of listTextSchemaMappingNamesByServer results, keyed "entity%server" from the mq forms
     * of both names. It is filled only while the datastore is cached and is not emptied in this
     * class, so a stored list stays as it was first read.
     */
    private java.util.Hashtable textSchemaList = new Hashtable();

    /**
     * Pages through federated entities in the current language, grouped by type in descending
     * order. numberOfEntities -1 ends the paging: the cursor and statement are closed, the
     * connection is rolled back and null is returned. A count of 0 or below never matches the
     * running counter, so all remaining rows come back in one call. With firstQuery false the call
     * resumes the cursor kept by the previous call; if no cursor was kept, the failure surfaces as
     * DKDatastoreAccessError.
     */
    public dkCollection listEntities(int numberOfEntities, boolean firstQuery) throws DKException, Exception {

        String languageCode = getLanguageCode();
        int counter = 0; // how many we have counted
        dkCollection dkCol = new DKSequentialCollection();

        // This path is outside the try, so SQL errors here propagate unwrapped.
        if (numberOfEntities == -1) {
            if (_entResult != null)
                _entResult.close();
            if (_entStmt != null)
                _entStmt.close();
            if (_entCon != null)
                _entCon.rollback();
            return null;
        }

        try {
            if (firstQuery) {
                StringBuffer sqlStr = new StringBuffer(130);
                sqlStr.append("select a.fentityid, a.type, b.name, a.control ");
                sqlStr.append("FROM fafedentity a, fanlsword b ");
                sqlStr.append("where languagecode=? ");
                sqlStr.append("and a.namenlsid=b.nlsid ");
                sqlStr.append("ORDER BY Type DESC");

                // The connection is kept in a field because the end-of-paging commit or rollback
                // may come on a later call.
                _entCon = (Connection) _dsJDBC.connection().handle();
                PreparedStatement entPstmt = _entCon.prepareStatement(sqlStr.toString());
                entPstmt.setString(1, languageCode);
                _entStmt = entPstmt;
                _entResult = entPstmt.executeQuery();
            } else
                _entResult = _entSaveResult;

            while (_entResult.next()) {
                counter++;
                int _entId = _entResult.getInt(1);
                short _type = _entResult.getShort(2);
                String _name = _entResult.getString(3);
                short _control = _entResult.getShort(4);

                DKEntityDefFed _entDef = new DKEntityDefFed(_ds);
                _entDef.setEntId(_entId);
                _entDef.setType(_type);
                _entDef.setName(_name);

                // Only control 1 marks the entity text searchable; any other value clears the
                // flag.
                if (_control == 1)
                    _entDef.setTextSearchable(true);
                else
                    _entDef.setTextSearchable(false);

                dkCol.addElement(_entDef);

                // keep the result set open so that the next call continues from here
                if (counter == numberOfEntities) {
                    _entSaveResult = _entResult;
                    setMoreItem(true);
                    return dkCol;
                }
            }

            // Reaching here means the cursor is exhausted, so the more flag drops and the
            // statement resources are released.
            setMoreItem(false);
            _entResult.close();
            _entStmt.close();

            // The commit is held back while the user management extension still reports pending
            // user or user-group data. The cast assumes the PUserMgmtFed extension is a
            // PUserMgmtImpFed; any other type fails as DKDatastoreAccessError.
            PUserMgmtImpFed _user = (PUserMgmtImpFed) _ds.getExtension("PUserMgmtFed");
            boolean _moreUser = _user.isMoreUData();
            boolean _moreUserG = _user.isMoreUGData();

            if (_moreUser == false && _moreUserG == false)
                _entCon.commit();

            return dkCol;

        } catch (Exception e) {
            throw new DKDatastoreAccessError(e.toString());
        }
    }

    private void setMoreItem(boolean b) {
        _more = b;
    }

    public boolean isMoreItem() {
        return _more;
    }

    /**
     * Lists federated entity names that map at least one attribute to a native entity on the given
     * server. The nested subqueries walk from server name to server id, native entity attribute,
     * attribute map, federated attribute, federated entity and finally its NLS name. A null or
     * empty server name raises DKUsageError 303.
     */
    public Vector listEntityNames(String serverName) throws DKException, Exception {

        if ((serverName != null) && (!serverName.equals(""))) {
            // The name is embedded in a SQL string literal, so it goes through mq first; the same
            // holds for every literal built in this class.
            String quotedName = PSysAdminUtilFed.mq(serverName);
            StringBuffer sb = new StringBuffer();
            sb.append("select name from FANLSWORD where NLSID in ");
            sb.append("(select NAMENLSID from FAFEDENTITY where ");
            sb.append("FENTITYID in ");
            sb.append("(select distinct FENTITYID from FAFEDATTRIBUTE where ");
            sb.append("FATTRID in ");
            sb.append("(select distinct FATTRID from FAFEDATTRMAP where ");
            sb.append("ENTITYATTRID in ");
            sb.append("(select ENTITYATTRID from FANATIVEENTITYATTR where ");
            sb.append("SERVERID in ");
            sb.append("(select SERVERID from FASERVERS where ");
            sb.append("SERVERNAME = '").append(quotedName).append("')))))");
            PreparedStatement pstmt = null;
            String retrieveStatement = sb.toString();
            return _listNames(retrieveStatement);
        } // end if

        else { // serverName is not set
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
    }

    /**
     * Reverse of listEntityNames: returns the names of native entities on one server whose
     * attributes are mapped from the named federated entity. Both names are required; either one
     * missing raises DKUsageError 303.
     */
    public Vector listNativeEntityNames(String fedEntityName, String serverName) throws DKException, Exception {

        if ((fedEntityName != null) && (!fedEntityName.equals(""))) {
            if ((serverName != null) && (!serverName.equals(""))) {
                String quotedFedEntityName = PSysAdminUtilFed.mq(fedEntityName);
                String quotedServerName = PSysAdminUtilFed.mq(serverName);
                StringBuffer sb = new StringBuffer();
                sb.append("select name from FANLSWORD where NLSID in (select ");
                sb.append("distinct ENTITYNLSID from FANATIVEENTITYATTR where ");
                sb.append("SERVERID in (select SERVERID from FASERVERS where ");
                sb.append("SERVERNAME = '").append(quotedServerName).
                        append("') and ENTITYATTRID in (select ");
                sb.append(" ENTITYATTRID from FAFEDATTRMAP where FATTRID in ");
                sb.append("(select FATTRID from FAFEDATTRIBUTE where FENTITYID in ");
                sb.append("(select FENTITYID from FAFEDENTITY where NAMENLSID in ");
                sb.append("(select NLSID from FANLSWORD where name = '").
                        append(quotedFedEntityName).append("')))))");
                String retrieveStatement = sb.toString();

                return _listNames(retrieveStatement);
            } else { // serverName is not set
                throw new DKUsageError(DKMessage.getMessage(303), 303);
            } // end if serverName is not set
        } else { // fedEntityName is not set
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        } // end if fedEntityName is not set
    }

    /*
     * method to list only text searchable federated entities
     */
    public Vector listTextEntityNames() throws DKException, Exception {
        String langCode = PSysAdminUtilFed.mq(getLanguageCode());
        StringBuffer sb = new StringBuffer();
        // Restricted to the current language code and to entities of type 2, the type addEntity
        // stores with NLS type 14.
        sb.append("select name from FANLSWORD where languagecode='");
        sb.append(langCode).append("' and ");
        sb.append("FANLSWORD.nlsid in (select namenlsid from fafedentity where ");
        sb.append("type = ").append(new Integer(2).toString()).append(") ");

        return _listNames(sb.toString());
    }

    /**
     * Lists the names of type 1 and type 5 entities in the current language code.
     */
    public Vector listParmEntityNames() throws DKException, Exception {
        String langCode = PSysAdminUtilFed.mq(getLanguageCode());
        StringBuffer sb = new StringBuffer();

        sb.append("select name from FANLSWORD where languagecode='");
        sb.append(langCode).append("' and ");
        sb.append("FANLSWORD.nlsid in (select namenlsid from fafedentity where ");
        sb.append("type = ").append(new Integer(1).toString()).append(" OR ");
        sb.append("type = ").append(new Integer(5).toString()).append(") ");

        return _listNames(sb.toString());
    }

    /**
     * Create federated entity
     *
     * @param fedEntity a federated entity
     * @exception DKException
     * @exception Exception a general exception
     */
    public void addEntity(DKEntityDefFed fedEntity) throws DKException, Exception {
        // Type 1, 4 and 5 names get NLS type 1 and type 2 names get NLS type 14; any other type
        // keeps the default of 1. The text schema mapping queries select NLS type 14 and
        // listSchemaMappingNamesByServer selects NLS type 1, so this choice decides which of those
        // lists an entity can appear in.
        short type = fedEntity.getType();
        int attr_nlstype = 1;
        String langCode = _lang;
        if ((type == 1) || (type == 5) || (type == 4)) {
            attr_nlstype = 1;
        }
        if (type == 2) {
            attr_nlstype = 14;
        }
        int desc_nlstype = 0;
        int control = 0;

        // Only a result of 0 lets the add go ahead; any other value raises DKUsageError 2415.
        int _entityId = _checkEntityName(fedEntity.getName());
        int searchable = 0;
        String descript = fedEntity.getDescription();
        // The NLS word goes in first because the entity row is created with its nlsid.
        if (_entityId == 0) {
            /* add the NLS word for the entity name and description */
            int _nlsId = _addNLSWord(attr_nlstype, fedEntity.getName(), descript, langCode);

            if (fedEntity.isTextSearchable() == true) {
                searchable = 1;
            }

            /* add the fedentity here: */
            _entityId = _addEntityEntry(_nlsId, type, (short) searchable);
            // The id is set before the attribute loop because each attribute is added under
            // getEntIntId().
            fedEntity.setEntId(_entityId);
            Vector _attr = fedEntity.listFedAttrs();
            for (int i = 0; i < _attr.size(); i++) {
                DKAttrDefFed _dkAttrDefFed = (DKAttrDefFed) _attr.elementAt(i);
                addEntityAttr(fedEntity.getEntIntId(), _dkAttrDefFed);
            }

            // Types 4 and 5 also get a native table whose columns come from the entity's attribute
            // list.
            if (type == 4 || type == 5) {
                _createNativeFedEntity(fedEntity);
            }

            // A single commit follows all the inserts for the entity.
            _dsJDBC.commit();
        } else {
            throw new DKUsageError(DKMessageFed.getMessage(2415), 2415);
        }
    }

    /**
     * Builds CREATE TABLE <schema>.FA_<sql name> with a FedFolderId CHAR(20) column followed by
     * one column per attribute. Each column clause ends in ", " so the closing FOREIGN KEY clause
     * completes the list. For example, one VARCHAR attribute of size 30 yields "(FedFolderId
     * CHAR(20) NOT NULL UNIQUE, <col> VARCHAR(30), FOREIGN KEY(FedFolderID) REFERENCES ...)".
     */
    private void _createNativeFedEntity(DKEntityDefFed fedEntity) throws
            DKException,
            Exception {
        StringBuffer sb = new StringBuffer();

        sb.append("CREATE TABLE ");
        sb.append(_schemaName).append(".FA_").append(PUtilFed.
                makeSQLName(fedEntity.getName()));
        sb.append(" (FedFolderId      CHAR(20) NOT NULL UNIQUE, ");

        Vector attrVec = fedEntity.listFedAttrs();
        int sz = attrVec.size();
        for (int i = 0; i < sz; i++) {
            dkAbstractAttrDef attr = (DKAttrDefFed) attrVec.elementAt(i);
            sb.append(PUtilFed.makeSQLName(attr.getName()));

            switch (attr.getType()) {
                case 1:
                    // VARCHAR and CHAR take the attribute size; the other types here carry none.
                    sb.append(" VARCHAR(").append(attr.getSize()).append("), ");
                    break;
                case 119:
                    sb.append(" LONG VARCHAR, ");
                    break;
                case 2:
                    sb.append(" CHAR(").append(attr.getSize()).append("), ");
                    break;
                case 3:
                    sb.append(" SMALLINT, ");
                    break;
                case 4:
                    sb.append(" INTEGER, ");
                    break;
                case 5:
                    sb.append(" REAL, ");
                    break;
                case 10:
                    sb.append(" DOUBLE, ");
                    break;
                case 6:
                    sb.append(" DECIMAL, ");
                    break;
                case 7:
                    sb.append(" DATE, ");
                    break;
                case 8:
                    sb.append(" TIME, ");
                    break;
                case 9:
                    sb.append(" TIMESTAMP, ");
                    break;
                case 14:
                    sb.append(" BIGINT, ");
                    break;
                case 18:
                    sb.append(" BLOB, ");
                    break;
                case 19:
                    sb.append(" CLOB, ");
                    break;
            }
        }

        // ON DELETE CASCADE removes this table's rows when their FAFedFolder row is deleted.
        sb.append("FOREIGN KEY(FedFolderID) REFERENCES ").append(_schemaName).
                append(".FAFedFolder ON DELETE CASCADE) ");
        _updateDB(sb.toString());
    }

    /**
     * Remove federated entity
     *
     * @param name the federated entity name
     * @exception DKException
     * @exception Exception a general exception
     */
    public void removeEntity(String name) throws DKException, Exception {

        // Deletes the federated entity row by name and, for types 4 and 5, drops its native table.
        // The type has to be read first because the row is gone after the delete. With no matching
        // row the type stays 1 and no table is dropped.
        String quotedFedEntityName = PSysAdminUtilFed.mq(name);
        short entType = 1;

        // get the entity type
        String sql = "SELECT type FROM " + _schemaName + ".FAFEDENTITY WHERE namenlsid IN (SELECT nlsid FROM " + _schemaName + ".FANLSWORD WHERE NAME = '" + quotedFedEntityName + "') ";
        // The cursor is destroyed whether or not a row was fetched.
        dkResultSetCursor cur = _dsJDBC.execute(sql,
                (short) 4, null);
        DKDDOBase _ddo = null;
        if (cur != null) {
            _ddo = cur.fetchNext();
            if (_ddo != null) {
                entType = ((Short) _ddo.getData((short) 1)).shortValue();
            }
            cur.destroy();
        }

        /*
         * delete the entity entries whose name NLS id matches the given name
         */
        StringBuffer sb = new StringBuffer();
        sb.append("delete from fafedentity where namenlsid in (select nlsid from ");
        sb.append("fanlsword where ");
        sb.append("name = '").append(quotedFedEntityName).append("') ");
        String sqlStatement = sb.toString();

        _updateDB(sqlStatement);
        _dsJDBC.commit();
        if (_ds.isCached())
            _ds.getCache().clearEntityInfo();

        // The table is dropped only after the row delete has been committed.
        if (entType == 5 ||
                entType == 4)
            _deleteNativeFedEntity(quotedFedEntityName);

    }

    private void _deleteNativeFedEntity(String name) throws DKException,
            Exception {
        StringBuffer sb = new StringBuffer();
        sb.append("DROP TABLE ").append(_schemaName).append(".FA_").append(PUtilFed.
                makeSQLName(name));
        _updateDB(sb.toString());
    }

    /**
     * Renames an entity by id and updates its description and text-search flag. The new name may
     * be unused or may already belong to this same entity; a name held by another entity raises
     * DKUsageError 2415.
     */
    public void updateEntity(DKEntityDefFed entity) throws DKException, Exception {
        int _entId = entity.getEntIntId();
        String langCode = "";
        int _entityId = _checkEntityName(entity.getName());
        if (_entityId == 0 || _entityId == _entId) {
            /* ok to update */

            String _name = PSysAdminUtilFed.mq(entity.getName());
            String _desc = PSysAdminUtilFed.mq(entity.getDescription());

            int control = 0;
            if (entity.isTextSearchable() == true)
                control = 1;

            // Every FANLSWORD row with the entity's name nlsid is updated, whatever its language
            // code.
            _updateDB("update fanlsword set name = '" + _name + "', description = '" + _desc +
                    "' where nlsid in" + " (select NAMENLSID from fafedentity where fentityid = " +
                    _entId + ")");

            // Control 1 marks the entity text searchable and 0 does not, the same encoding that
            // listEntities and retrieveEntity read back.
            _updateDB("update fafedentity set control = " + control +
                    " where fentityid = " + _entId);

            _dsJDBC.commit();
            if (_ds.isCached())
                _ds.getCache().clearEntityInfo();
        } else {
            throw new DKUsageError(DKMessageFed.getMessage(2415), 2415);
        }
    }

    /**
     * Retrieve a dkEntityDefFed
     */
    public DKEntityDefFed retrieveEntity(String entityName) throws DKException, Exception {

        Object[] row;
        int _entId = -1;
        short _entType = -1;
        short _control = -1;
        int rows = 0;
        String _desc;

        if ((entityName == null) || (entityName.equals(""))) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        String langCode = getLanguageCode();
        String quotedEntityName = PSysAdminUtilFed.mq(entityName);

        ResultSet result = null;
        DKEntityDefFed _entity = null;

        // When cached, the entity comes from the datastore cache. Otherwise it is read from the
        // database, and null is returned when no row matches the name in the current language
        // code.
        if (_ds.isCached()) {
            _entity = _ds.getCache().retrieveEntity(
                    quotedEntityName);
        } else {
            /* not cached */
            _entity = new DKEntityDefFed(_ds);
            _entity.setName(quotedEntityName);
            String sql = "select fentityid, fafedentity.type, control, description from fafedentity, fanlsword where name='" +
                    quotedEntityName + "' and languagecode='" + PSysAdminUtilFed.mq(langCode) + "'";
            sql += " and nlsid =namenlsid";
            row = _retrieveRow(sql);

            if ((row == null) || (row[0] == null))
                return null;

            // The column order follows the select: id as Integer, type and control as Short,
            // description as String.
            _entId = ((Integer) row[0]).intValue();
            _entType = ((Short) row[1]).shortValue();
            _control = ((Short) row[2]).shortValue();
            _desc = (String) row[3];

            _entity.setEntId(_entId);
            _entity.setDescription(_desc);
            _entity.setType(_entType);
            if (_control == 1)
                _entity.setTextSearchable(true);
            else
                _entity.setTextSearchable(false);
        }

        return _entity;
    }

    /*
     * get the entity id given an entity name
     */
    public int retrieveEntityId(String entityName) throws DKException, Exception {
        // 0 stands for no entity with that name; the uncached lookup matches the name in any
        // language code.
        int _entId = 0;
        Object[] row;

        if ((entityName == null) || (entityName.equals(""))) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        String quotedEntityName = PSysAdminUtilFed.mq(entityName);
        String sql = "";

        if (_ds.isCached()) {
            _entId = _ds.getCache().retrieveEntityId(quotedEntityName);
        } else {
            /* not cached */
            sql = "select fentityid from fafedentity where namenlsid ";
            sql += "in (select nlsid from fanlsword where ";
            sql += "name = '" + quotedEntityName + "') ";
            row = _retrieveRow(sql);
            if ((row != null) && (row[0] != null))
                _entId = ((Integer) row[0]).intValue();
        }
        return _entId;
    }

    /*
     * get the entity type given an entity name
     */
    public short retrieveEntityType(String entityName) throws DKException, Exception {
        Object[] row;

        if ((entityName == null) || (entityName.equals(""))) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        String quotedEntityName = PSysAdminUtilFed.mq(entityName);
        String sql = "select type from fafedentity where namenlsid ";
        sql += "in (select nlsid from fanlsword where ";
        sql += "name = '" + quotedEntityName + "') ";
        // 0 is returned when no entity has this name.
        short _entType = 0;

        row = _retrieveRow(sql);
        if ((row != null) && (row[0] != null))
            _entType = ((Short) row[0]).shortValue();

        return _entType;
    }

    /*
     * method to list schema mapping names that are text searchable for a given server
     * Each name returned is a string separated by semicolons. This string is composed of the
     * schema mapping name (collection name), server name and text index name.
     */
    public Vector listTextSchemaMappingNamesByServer(String collection, String serverName) throws DKException,
            Exception {

        // Results are "collection;server;text index" strings, e.g. "Docs;SRV1;IDX1" for collection
        // "Docs". The collection part is the argument as passed, not its mq form. When the
        // datastore is cached, the list is served from textSchemaList after the first read.
        String langCode = getLanguageCode();
        ResultSet result = null;
        int i = 0;
        Vector _vect = null;
        String quotedFedEntityName = PSysAdminUtilFed.mq(collection);
        String quotedServerName = PSysAdminUtilFed.mq(serverName);
        /***********************************************************************
         * When cached, check the hashtable if this list vector has ever been requested.
         * If not, retrieve it from the database and save it in the hashtable.
         **********************************************************************/
        String key = null;
        if (_ds.isCached()) {
            key = quotedFedEntityName + "%" + quotedServerName;
            _vect = (Vector) textSchemaList.get(key);
        }

        if (_vect == null) {
            try {
                Connection con = (Connection) _dsJDBC.connection().handle();
                String retrieveEntityStatement1 = null;

                // Prepared once on the connection handle of the first call and reused by later
                // calls on this instance.
                if (_pstmtServer == null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("select DISTINCT FASERVERS.servername, FATEXTNATIVEENT.TEXTINDEX from");
                    sb.append(" faservers, fatextnativeent, fatextmap");
                    sb.append(" where fatextnativeent.txtnatentid = fatextmap.txtnatentid");
                    sb.append(" and fatextnativeent.serverid = FASERVERS.serverid ");
                    sb.append("and FASERVERS.servername = ?");
                    sb.append(" and FATEXTMAP.TxtFedEntId in ");
                    sb.append("(select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where");
                    sb.append(" FANLSWORD.nlsid = FAFEDENTITY.namenlsid and FANLSWORD.languagecode=?");
                    sb.append(" and FANLSWORD.type=? and FANLSWORD.name= ?");
                    sb.append(")");
                    retrieveEntityStatement1 = sb.toString();
                    _pstmtServer = con.prepareStatement(retrieveEntityStatement1);

                }

                if (_pstmtServer != null) {

                    _pstmtServer.setString(1, quotedServerName);
                    _pstmtServer.setString(2, langCode);
                    // NLS type 14 is the type addEntity gives to the names of type 2 entities.
                    _pstmtServer.setShort(3, (short) 14);
                    _pstmtServer.setString(4, quotedFedEntityName);

                    // execute the statement with the connection
                    if (_pstmtServer.execute() == true) {
                        result = _pstmtServer.getResultSet();
                    }
                }

                // When execute yields no result set, _vect is still null here, so the method
                // returns null rather than an empty Vector.
                if (result != null) {
                    _vect = new Vector();
                    while (result.next()) {
                        /**********************************************************************
                         * Here we need to return the name string in the following format.
                         * "collection_name;server_name;text_index_name"
                         **********************************************************************/
                        StringBuffer _attrName = new StringBuffer();
                        _attrName.append(collection);
                        _attrName.append(';');
                        _attrName.append(result.getString(1)); // the server name
                        _attrName.append(';');
                        _attrName.append(result.getString(2)); // the text search index

                        _vect.addElement(_attrName.toString());
                    } // end while
                    result.close();
                    if (_ds.isCached()) {
                        textSchemaList.put(key, _vect);
                    }
                    return _vect;
                } // result!=null
            } catch (Exception e) {
                // Any failure, SQL errors included, is reported as DKDatastoreAccessError whose
                // text is "Error" followed by the cause message.
                throw new DKDatastoreAccessError("Error" + e.getMessage());
            }
        } // end list not found in hash table
        return _vect;
    }

    /*
     * method to list schema mapping names that are text searchable.
     * Each name returned is a string separated by semicolons. This string is composed of the
     * schema mapping name (collection name), server name and text index name.
     */
    public Vector listTextSchemaMappingNames(String collection) throws DKException, Exception {
        // Same format as listTextSchemaMappingNamesByServer, but across all servers. The cached
        // path hands the collection name, as passed, to the datastore cache. An execute without a
        // result set yields an empty Vector.
        String langCode = getLanguageCode();
        ResultSet result = null;
        int i = 0;
        Vector _vect = new Vector();
        String quotedFedEntityName = PSysAdminUtilFed.mq(collection);

        /***********************************************************************
         * When cached, the list comes from the datastore cache;
         * otherwise it is retrieved from the database.
         **********************************************************************/

        if (_ds.isCached()) {
            _vect = _ds.getCache().listTextSchemaMappingName(collection);
        } else {
            try {
                Connection con = (Connection) _dsJDBC.connection().handle();
                String retrieveEntityStatement1 = null;

                if (_pstmtText == null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("select DISTINCT FASERVERS.servername, FATEXTNATIVEENT.TEXTINDEX from");
                    sb.append(" faservers, fatextnativeent, fatextmap");
                    sb.append(" where fatextnativeent.txtnatentid = fatextmap.txtnatentid");
                    sb.append(" and fatextnativeent.serverid = FASERVERS.serverid ");
                    sb.append("and FATEXTMAP.TxtFedEntId in ");
                    sb.append("(select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where");
                    sb.append(" FANLSWORD.nlsid = FAFEDENTITY.namenlsid and FANLSWORD.languagecode=?");
                    sb.append(" and FANLSWORD.type= ? and FANLSWORD.name= ?");
                    sb.append(")");
                    retrieveEntityStatement1 = sb.toString();
                    _pstmtText = con.prepareStatement(retrieveEntityStatement1);
                }

                if (_pstmtText != null) {
                    _pstmtText.setString(1, langCode);
                    _pstmtText.setShort(2, (short) 14);
                    _pstmtText.setString(3, quotedFedEntityName);
                    if (_pstmtText.execute() == true) {
                        result = _pstmtText.getResultSet();
                    }
                }

                if (result != null) {
                    while (result.next()) {
                        /**********************************************************************
                         * Here we need to return the name string in the following format.
                         * "collection_name;server_name;text_index_name"
                         **********************************************************************/
                        StringBuffer _attrName = new StringBuffer();
                        _attrName.append(collection);
                        _attrName.append(';');
                        _attrName.append(result.getString(1)); // the server name
                        _attrName.append(';');
                        _attrName.append(result.getString(2)); // the text search index

                        _vect.addElement(_attrName.toString());
                    } // end while
                    result.close();
                    return _vect;
                } // result!=null
            } catch (Exception e) {
                throw new DKDatastoreAccessError("Error" + e.getMessage());
            }
        }
        return _vect;
    }

    /*
     * method to list the schema mapping names for the given server.
     * Each name returned is a string separated by semicolons. This string is composed of the
     * schema mapping name (collection name), server name and the base entity name.
     * This is not text searchable.
     */
    public Vector listSchemaMappingNamesByServer(String collection, String serverName) throws DKException, Exception {
        // Lists "collection;server;native entity name" strings for attributes of the collection
        // that map to native entities on the server. Nothing is cached here. DISTINCT keeps one
        // string per server and native entity even when several attributes map to it. An execute
        // without a result set yields an empty Vector.
        String langCode = getLanguageCode();
        ResultSet result = null;
        int i = 0;
        Vector _vect = new Vector();
        String quotedFedEntityName = PSysAdminUtilFed.mq(collection);
        String quotedServerName = PSysAdminUtilFed.mq(serverName);
        try {
            Connection con = (Connection) _dsJDBC.connection().handle();
            StringBuffer sb = null;
            String retrieveEntityStatement1 = null;
            if (_pstmtSServer == null) {

                sb = new StringBuffer();
                sb.append("select DISTINCT FASERVERS.servername, FANLSWORD.name from ");
                sb.append("FAFEDATTRIBUTE, FANATIVEENTITYATTR, ");
                sb.append("FAFEDATTRMAP, FANLSWORD, FASERVERS ");
                sb.append("where FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid ");
                sb.append(" and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid ");
                sb.append(" and FANATIVEENTITYATTR.serverid = FASERVERS.serverid ");
                sb.append(" and FANATIVEENTITYATTR.entitynlsid = FANLSWORD.nlsid ");
                sb.append("and FASERVERS.servername =?");
                sb.append(" and FAFEDATTRIBUTE.fentityid in ");
                sb.append("(select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where");
                sb.append(" FANLSWORD.nlsid = FAFEDENTITY.namenlsid");
                sb.append(" and FANLSWORD.languagecode=?");
                sb.append(" and FANLSWORD.type=? ");
                sb.append(" and FANLSWORD.name= ?");
                sb.append(")");
                retrieveEntityStatement1 = sb.toString();
                _pstmtSServer = con.prepareStatement(retrieveEntityStatement1);
            }

            if (_pstmtSServer != null) {
                _pstmtSServer.setString(1, quotedServerName);
                _pstmtSServer.setString(2, langCode);
                // NLS type 1 is the type addEntity gives to the names of entity types 1, 4 and 5,
                // and of any type other than 2.
                _pstmtSServer.setShort(3, (short) 1);
                _pstmtSServer.setString(4, quotedFedEntityName);

                if (_pstmtSServer.execute() == true) {
                    result = _pstmtSServer.getResultSet();
                }
            }

            if (result != null) {
                while (result.next()) {
                    /**********************************************************************
                     * Here we need to return the name string in the following format.
                     * "collection_name;server_name;base entity name"
                     **********************************************************************/
                    StringBuffer _attrName = new StringBuffer();
                    _attrName.append(collection);
                    _attrName.append(';');
                    _attrName.append(result.getString(1)); // the server name
                    _attrName.append(';');
                    _attrName.append(result.getString(2)); // the base entity name

                    _vect.addElement(_attrName.toString());
                } // end while
                result.close();
                return _vect;
            } // result!=null
        } catch (Exception e) {
            throw new DKDatastoreAccessError("Error" + e.getMessage());
        }
        return _vect;
    }

}
