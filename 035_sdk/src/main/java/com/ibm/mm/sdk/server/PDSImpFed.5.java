package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Serves federated schema-mapping and search-template lookups from the federation tables, with
 * optional per-instance caches that are used only while _ds.isCached() is true.
 */
public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed {
    private DKDatastoreFed _ds = null;

    private dkDatastore _dsJDBC = null;

    private boolean _isAdmin = false; // whether the current user is an admin user

    private String _username = "";

    private String _userid = ""; // user name of the datastore connection

    private String[] _grpList = null;

    /**
     * Each statement below is prepared on the first call that needs it and then reused. It stays
     * bound to the connection that was open at that time.
     */
    private PreparedStatement _pstmtSServer1;

    private PreparedStatement _pstmtServer;

    private PreparedStatement _pstmtText;

    private PreparedStatement _pstmtSServer;

    private Hashtable cacheSearchTemplateName = new Hashtable();

    private Hashtable templateCachList = new Hashtable();

    private Hashtable textSchemaList = new Hashtable();

    private Vector cacheTemplateAllName = null;

    private DKUserMgmtFed _userMgmt = null;

    /**
     * Returns "schema;server;textindex" strings for a text schema on one server. Returns null when
     * the query yields no result set.
     */
    public Vector listTextSchemaMappingNamesByServer(String schemaName, String serverName) throws DKException, Exception {

        String languageCode = this.getLanguageCode();

        String quotedSchemaName = PSysAdminUtilFed.mq(schemaName);
        String quotedServerName = PSysAdminUtilFed.mq(serverName);
        Vector vSchema = null;
        String buffer = null;

        // The cache key joins the quoted names with '%': schema "Doc" and server "SrvA" give
        // "Doc%SrvA".
        if (_ds.isCached()) {
            buffer = new StringBuffer().append(quotedSchemaName).append('%').append(quotedServerName).toString();
            vSchema = (Vector) textSchemaList.get(buffer);
        }

        if (vSchema != null) {
            return vSchema;
        }

        try {
            Connection conn = (Connection) _dsJDBC.connection().handle();

            int pstmtClosed = 0;
            if (_pstmtServer == null) {
                String queryString = "select DISTINCT FASERVERS.servername, FATEXTNATIVEENT.TEXTINDEX"
                        + " from faservers, fatextnativeent, fatextmap"
                        + " where fatextnativeent.txtnatentid = fatextmap.txtnatentid"
                        + " and fatextnativeent.serverid = FASERVERS.serverid and FASERVERS.servername = ?"
                        + " and FATEXTMAP.TxtFedEntId in (select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where"
                        + " FANLSWORD.nlsid = FAFEDENTITY.namenlsid and FANLSWORD.languagecode=? "
                        + "and FANLSWORD.type=?"
                        + " and FANLSWORD.name= ?)";
                // the statement is created lazily on first use and reused afterwards
                _pstmtServer = conn.prepareStatement(queryString);

            }
            // set sql variables and execute SQL statement
            if (_pstmtServer != null) {
                // The bind order follows the placeholders: server name, language code, NLS type
                // 14, schema name.
                _pstmtServer.setString(1, quotedServerName);
                _pstmtServer.setString(2, languageCode);
                _pstmtServer.setShort(3, (short) 14);
                _pstmtServer.setString(4, quotedSchemaName);
                boolean rc = _pstmtServer.execute();
                if (rc == true) {
                    ResultSet rs = _pstmtServer.getResultSet();
                    if (rs != null) {
                        String srvname = null;
                        String txtIndex = null;

                        vSchema = new Vector();
                        while (rs.next()) {
                            srvname = rs.getString(1);
                            txtIndex = rs.getString(2);
                            // Uses the caller's unquoted schema name; server "SrvA" and index
                            // "IDX1" give "Doc;SrvA;IDX1".
                            String row = new StringBuffer().append(schemaName).append(String.valueOf(';')).append(srvname).append(String.valueOf(';')).append(txtIndex).toString();
                            vSchema.addElement(row);
                        }
                        rs.close();
                        if (_ds.isCached()) {
                            // The Vector returned to the caller is the same object that is stored
                            // here. A caller that changes it also changes the cached entry.
                            textSchemaList.put(buffer, vSchema);
                        }
                        return vSchema;
                    }
                }
            }
        } catch (Exception e) {
            // Every failure, including a DKException from the lookup, is rethrown as
            // DKDatastoreAccessError carrying only "Error" plus the original message.
            throw new DKDatastoreAccessError("Error" + e.getMessage());
        }
        return vSchema;

    }

    /**
     * Same row format as the by-server variant, across all servers. When caching is on, the answer
     * comes only from the datastore cache and the database is not queried. Without a result set it
     * returns an empty Vector, not null.
     */
    public Vector listTextSchemaMappingNames(String schemaName) throws DKException, Exception {

        String languageCode = this.getLanguageCode();

        Object[] obj = null;
        int numCols = 0;
        Vector vSchema = new Vector();
        String quotedSchemaName = PSysAdminUtilFed.mq(schemaName);

        if (_ds.isCached()) {
            vSchema = _ds.getCache().listTextSchemaMappingName(schemaName);
        } else {
            try {
                Connection conn = (Connection) _dsJDBC.connection().handle();

                int pstmtClosed = 0;

                if (_pstmtText == null) {
                    String queryString = "select DISTINCT FASERVERS.servername, FATEXTNATIVEENT.TEXTINDEX "
                            + "from faservers, fatextnativeent, fatextmap where fatextnativeent.txtnatentid = fatextmap.txtnatentid"
                            + " and fatextnativeent.serverid = FASERVERS.serverid and FATEXTMAP.TxtFedEntId in "
                            + "(select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where FANLSWORD.nlsid = FAFEDENTITY.namenlsid"
                            + " and FANLSWORD.languagecode=? and FANLSWORD.type= ? and FANLSWORD.name= ?)";
                    // the statement is created lazily on first use and reused afterwards
                    _pstmtText = conn.prepareStatement(queryString);

                }
                // set sql variables and execute SQL statement
                if (_pstmtText != null) {
                    // Same NLS type 14 as the by-server text query, without the server filter.
                    _pstmtText.setString(1, languageCode);
                    _pstmtText.setShort(2, (short) 14);
                    _pstmtText.setString(3, quotedSchemaName);
                    boolean rc = _pstmtText.execute();
                    if (rc == true) {
                        ResultSet rs = _pstmtText.getResultSet();
                        if (rs != null) {
                            String srvname = null;
                            String txtIndex = null;
                            String pos = null;
                            while (rs.next()) {
                                srvname = rs.getString(1);
                                txtIndex = rs.getString(2);
                                pos = new StringBuffer().append(schemaName).append(
                                        String.valueOf(';')).append(srvname).append(String.valueOf(';')).append(txtIndex).toString();
                                vSchema.addElement(pos);
                            }
                            rs.close();
                            return vSchema;
                        }
                    }
                }
            } catch (Exception e) {
                throw new DKDatastoreAccessError("Error" + e.getMessage());
            }
        }

        return vSchema;
    }

    /**
     * Returns "schema;server;native entity name" strings for a schema on one server. This method
     * never reads or fills a cache.
     */
    public Vector listSchemaMappingNamesByServer(String schemaName, String serverName) throws DKException, Exception {

        String languageCode = this.getLanguageCode();
        Object[] obj = null;
        int numCols = 0;
        String quotedSchemaName = PSysAdminUtilFed.mq(schemaName);
        String quotedServerName = PSysAdminUtilFed.mq(serverName);

        Vector vSchema = new Vector();
        try {
            Connection conn = (Connection) _dsJDBC.connection().handle();

            int pstmtClosed = 0;

            if (_pstmtSServer == null) {
                String queryString = "select DISTINCT FASERVERS.servername, FANLSWORD.name from FAFEDATTRIBUTE, FANATIVEENTITYATTR,"
                        + " FAFEDATTRMAP, FANLSWORD, FASERVERS where FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid "
                        + " and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid "
                        + " and FANATIVEENTITYATTR.serverid = FASERVERS.serverid "
                        + " and FANATIVEENTITYATTR.entitynlsid = FANLSWORD.nlsid and FASERVERS.servername =?"
                        + " and FAFEDATTRIBUTE.fentityid in (select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where"
                        + " FANLSWORD.nlsid = FAFEDENTITY.namenlsid and FANLSWORD.languagecode=? and FANLSWORD.type=? "
                        + " and FANLSWORD.name= ?)";
                // the statement is created lazily on first use and reused afterwards
                _pstmtSServer = conn.prepareStatement(queryString);

            }
            // set sql variables and execute SQL statement
            if (_pstmtSServer != null) {
                _pstmtSServer.setString(1, quotedServerName);
                _pstmtSServer.setString(2, languageCode);
                // NLS type 1 here, where the text-mapping queries use 14.
                _pstmtSServer.setShort(3, (short) 1);
                _pstmtSServer.setString(4, quotedSchemaName);

                boolean rc = _pstmtSServer.execute();
                if (rc == true) {
                    ResultSet rs = _pstmtSServer.getResultSet();
                    if (rs != null) {
                        String value = null;
                        String srvname = null;
                        while (rs.next()) {
                            srvname = rs.getString(1);
                            value = rs.getString(2);
                            String buffer = new StringBuffer().append(schemaName).append(String.valueOf(';')).append(srvname).append(String.valueOf(';')).append(
                                    value).toString();
                            vSchema.addElement(buffer);
                        }
                        rs.close();
                        return vSchema;
                    }
                }
            }
        } catch (Exception e) {
            throw new DKDatastoreAccessError("Error" + e.getMessage());
        }
        return vSchema;

    }

    /**
     * Returns "entity;server;attribute" strings for every federated entity mapped on one server.
     * The first column is the entity name, not a schema argument.
     */
    public Vector listSchemaMappingNamesByServer(String serverName) throws DKException, Exception {

        String languageCode = this.getLanguageCode();
        int numCols = 0;
        String quotedServerName = PSysAdminUtilFed.mq(serverName);
        Vector vSchema = null;

        // A null from the cache falls through to the database query.
        if (_ds.isCached()) {
            vSchema = _ds.getCache().getSchemaMappingNameByServer(serverName);
        }
        if (vSchema != null) {
            return vSchema;
        }

        try {
            Connection conn = (Connection) _dsJDBC.connection().handle();
            // FANLSWORD is joined twice. FENT resolves the entity name and FATTR the native name;
            // both are bound to the same language code.
            if (_pstmtSServer1 == null) {
                String queryString = "select DISTINCT FENT.name EName, FASERVERS.servername, FATTR.name AName "
                        + "from FAFEDATTRIBUTE, FANATIVEENTITYATTR, FAFEDATTRMAP, FASERVERS, "
                        + "FAFEDENTITY, FANLSWORD FENT, FANLSWORD FATTR where FASERVERS.servername = ?"
                        + " and FANATIVEENTITYATTR.serverid = FASERVERS.serverid and FANATIVEENTITYATTR.entitynlsid = FATTR.nlsid "
                        + " and FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid "
                        + " and FAFEDATTRIBUTE.fentityid = FAFEDENTITY.fentityid and FAFEDENTITY.namenlsid = FENT.nlsid "
                        + " and FATTR.languagecode=? and FENT.languagecode=? and FENT.type=" + String.valueOf(1);
                // the statement is created lazily on first use and reused afterwards
                _pstmtSServer1 = conn.prepareStatement(queryString);

            }
            // set sql variables and execute SQL statement
            if (_pstmtSServer1 != null) {
                _pstmtSServer1.setString(1, quotedServerName);
                _pstmtSServer1.setString(2, languageCode);
                _pstmtSServer1.setString(3, languageCode);
                boolean rc = _pstmtSServer1.execute();
                if (rc == true) {
                    ResultSet rs = _pstmtSServer1.getResultSet();
                    if (rs != null) {
                        String ent = null;
                        String attr = null;
                        String pos = null;
                        String srv = null;
                        vSchema = new Vector();
                        while (rs.next()) {
                            ent = rs.getString(1);
                            srv = rs.getString(2);
                            attr = rs.getString(3);
                            pos = new StringBuffer().append(ent).append(String.valueOf(';')).append(srv).append(String.valueOf(';')).append(attr).toString();
                            vSchema.addElement(pos);

                        }
                        rs.close();
                        if (_ds.isCached()) {
                            // A copy is cached, so later changes to the returned Vector do not
                            // reach the cache.
                            Vector vtemp = (Vector) vSchema.clone();
                            _ds.getCache().setSchemaMappingNamesByServer(serverName, vtemp);
                        }
                        return vSchema;
                    }
                }
            }
        } catch (Exception e) {
            throw new DKDatastoreAccessError("Error" + e.getMessage());
        }
        return vSchema;
    }

    /**
     * With caching on, this returns whatever the cache holds. Otherwise it returns null when the
     * schema name has no entity id, or a possibly empty Vector.
     */
    public Vector listSchemaMappingNames(String schemaName) throws DKException, Exception {

        String languageCode = this.getLanguageCode();

        Object[] obj = null;
        Vector vSchema;
        String buffer = null;
        String quotedSchemaName = PSysAdminUtilFed.mq(schemaName);

        vSchema = new Vector();

        if (_ds.isCached() == false) {
        } else {
            vSchema = _ds.getCache().listSchemaMappingName(schemaName);
            return vSchema;
        }

        // The first column of the first row is taken as the entity id.
        String queryString = "select FAFEDENTITY.fentityid from FANLSWORD, FAFEDENTITY where "
                + "FANLSWORD.nlsid = FAFEDENTITY.namenlsid and " + "FANLSWORD.languagecode='" + languageCode + "' and "
                + "FANLSWORD.type=" + new Integer(1).toString() + " and "
                + "FANLSWORD.name=" + "'" + quotedSchemaName + "'";
        obj = _retrieveRow(queryString);

        Integer EId = null;
        if (obj == null || obj[0] == null)
            return null;
        // queryString is non-null here, so EId is always set once obj[0] is non-null.
        if (queryString != null) {
            EId = (Integer) obj[0];
        }
        int eid = EId.intValue();
        queryString = "select DISTINCT FASERVERS.servername, FANLSWORD.name "
                + "from FAFEDATTRIBUTE, FANATIVEENTITYATTR, FAFEDATTRMAP, FANLSWORD, FASERVERS"
                + " where FAFEDATTRIBUTE.fattrid = FAFEDATTRMAP.fattrid "
                + " and FAFEDATTRMAP.entityattrid = FANATIVEENTITYATTR.entityattrid "
                + " and FANATIVEENTITYATTR.serverid = FASERVERS.serverid "
                + " and FANATIVEENTITYATTR.entitynlsid = FANLSWORD.nlsid "
                + " and FAFEDATTRIBUTE.fentityid = " + EId.toString();

        // Each row is an Object[] with the server name at index 0 and the native name at index 1.
        Vector vResults = _retrieveRows(queryString);

        int numRows = vResults.size();
        // build "schema;server;name" strings from the rows
        for (int i = 0; i < numRows; i++) {
            Object aObj[] = (Object[]) vResults.elementAt(i);
            buffer = new StringBuffer().append(schemaName).append(String.valueOf(';')).append((String) aObj[0]).append(String.valueOf(';')).append(
                    (String) aObj[1]).toString();
            vSchema.addElement(buffer);
        }

        return vSchema;
    }

    /**
     * Lists the search-template names visible to the connected user. Admins see all templates.
     * Other users see templates assigned to them, plus those assigned to their groups when they
     * belong to any.
     */
    public Vector listSearchTemplateNames() throws DKException, Exception {
        String name = "";
        String languageCode = this.getLanguageCode();
        Vector returnVec = null;
        boolean inCache = false;
        Object[] value = null;

        if (_userid == "") {
            _userid = _ds.userName();
        }
        // Admin status is re-evaluated on every call, so a change in rights takes effect without a
        // new instance.
        if (isAdminUser()) {
            _isAdmin = true;
        } else
            _isAdmin = false;

        if (_ds.isCached()) {
            if (cacheSearchTemplateName != null) {
                // The per-user cache is keyed by user id. Admin results are stored in
                // cacheTemplateAllName and never looked up here, so an admin always queries.
                returnVec = (Vector) cacheSearchTemplateName.get(_userid);
                if (returnVec != null) {
                    inCache = true;
                }
            } else {
                cacheSearchTemplateName = new Hashtable();
            }
        }
        if (!inCache) {
            String queryString;
            if (_isAdmin == false) {
                String GroupListString = "";
                if (_userMgmt == null) {
                    _userMgmt = (DKUserMgmtFed) ((DKDatastoreAdminFed) ((DKDatastoreDefFed) _ds.datastoreDef()).datastoreAdmin()).userManagement();
                }
                _grpList = _userMgmt.listGroupNamesForUser(_userid);
                if (_grpList != null && _grpList.length > 0) {
                    int length = _grpList.length;
                    // Builds a quoted, comma-separated IN list: groups " G1" and "G2" become 'G1',
                    // 'G2'. Each name is trimmed and escaped.
                    for (int i = 0; i < length; i++) {
                        if (i != 0) {
                            GroupListString = new StringBuffer().append(GroupListString).append(", ").toString();
                        }
                        GroupListString = new StringBuffer().append(GroupListString).append("'").append(PSysAdminUtilFed.mq(_grpList[i].trim())).append("'").toString();
                    }

                    // The user id is upper-cased before matching ugid. usertype 1 marks a user
                    // assignment and 2 a group assignment.
                    queryString = "select name from FANLSWORD where languagecode='" + languageCode + "' and " + "FANLSWORD.nlsid in (select nlsid from fatemplate where " + "templateid in (select templateid from fagrouptemplate where " + "ugid = '" + PSysAdminUtilFed.mq(_userid.toUpperCase()) + "' and usertype = " + new Integer(1).toString() + "))";
                    Vector vecUserExist = _listNames(queryString);

                    queryString = "select name from FANLSWORD where languagecode='" + languageCode + "' and " + "FANLSWORD.nlsid in (select nlsid from fatemplate where " + "templateid in (select templateid from fagrouptemplate where " + "ugid in (" + GroupListString + ") and usertype = " + new Integer(2).toString() + "))";
                    Vector vecGroupNameExist = _listNames(queryString);
                    // Merges the two lists, keeping user-assigned names first and adding each
                    // group name once. User [A,B] and groups [B,C] give [A,B,C].
                    int sz = vecGroupNameExist.size();
                    for (int i = 0; i < sz; i++) {
                        boolean found = false;
                        String s = (String) vecGroupNameExist.elementAt(i);
                        int sz1 = vecUserExist.size();
                        for (int j = 0; j < sz1; j++) {
                            if (s.equals((String) vecUserExist.elementAt(j))) {
                                found = true;
                                break;
                            }
                        }
                        if (!found)
                            vecUserExist.addElement(s);
                    }
                    returnVec = vecUserExist;
                    if (_ds.isCached()) {
                        // A copy is cached so the caller's Vector and the cached one stay
                        // independent.
                        Vector vecLocal1 = (Vector) returnVec.clone();
                        cacheSearchTemplateName.put(_userid, vecLocal1);
                    }

                    return returnVec;

                } else {

                    queryString = "select name from FANLSWORD where languagecode='" + languageCode + "' and " + "FANLSWORD.nlsid in (select nlsid from fatemplate where " + "templateid in (select templateid from fagrouptemplate where " + "ugid = '" + PSysAdminUtilFed.mq(_username.toUpperCase()) + "' and usertype = " + new Integer(1).toString() + "))";
                }

            } else {
                queryString = "select name from FANLSWORD where languagecode = '" + languageCode + "' and nlsid in " + "(select nlsid from fatemplate)";
            }

            returnVec = _listNames(queryString);

            if (_ds.isCached()) {
                Vector vecLocal = (Vector) returnVec.clone();
                if (_isAdmin) {
                    cacheTemplateAllName = vecLocal;
                } else {
                    cacheSearchTemplateName.put(_userid, vecLocal);
                }
            }
        }
        return returnVec;

    }

    /**
     * Inserts a new search template. Throws error 2417 if the name is already taken, or 470 if its
     * entity cannot be resolved.
     */
    public void addTemplate(DKSearchTemplateFed tp) throws Exception {
        int nlsid2, nlsid3, entityid, flags = 0;
        String language = this.getLanguageCode();

        int vParmw = 0, vTextMulti = 0, vSingle = 0;

        if (_checkTPName(tp.getName()) == 0) {
            // insert into the NLS word table
            nlsid3 = _addNLSWord(5, tp.getName(), tp.getDescription(), language);
            nlsid2 = _addNLSWord(11, tp.getFolderName(), language);
            int paramOption = tp.getParametricOp();
            int serverParticipation = tp.getServerParticipation();
            // Options and server participation are ORed into one flags column; for example 1 | 4
            // stores 5.
            flags = paramOption | serverParticipation;
            Vector queryobj = null;
            String ename = tp.getEntityName(); // get the entity name
            // check the entity type
            if (retrieveEntityType(ename) == 1 ||
                    retrieveEntityType(ename) == 5)

            {
                queryobj = _getNLSData(tp.getEntityName(), 1, language);
            }
            if (retrieveEntityType(ename) == 2) {
                queryobj = _getNLSData(tp.getEntityName(), 14, language);
            }
            if (queryobj.size() == 0 || queryobj.elementAt(0) == null) {
                // Entity name not found in the database
                throw new DKUsageError(DKMessage.getMessage(470), 470);
            } else {
                entityid = ((Integer) queryobj.elementAt(0)).intValue();
            }

            String asEntityId = "";
            String aEntityName = tp.getAssociatedEntityName();
            String query_s = null;

            // A null or empty associated entity name stores SQL NULL in the last column.
            if (aEntityName == null || aEntityName.equals("")) {
                asEntityId = "NULL";
            } else {
                asEntityId = String.valueOf(((Integer) queryobj.elementAt(0)).intValue());
            }
            // The new id is one more than the current maximum. It is read back as the table
            // maximum afterwards, so it matches this row only if no other insert runs in between.
            query_s = "insert into fatemplate values ( " + "1+(select max(templateid) from fatemplate), "

                    + String.valueOf(nlsid3) + ",     " + String.valueOf(entityid) + ", " + String.valueOf(nlsid2) + ", '" + PSysAdminUtilFed.mq(String.valueOf(tp.getTextSingleCharWildcard())) + "'," + " '" + PSysAdminUtilFed.mq(String.valueOf(tp.getTextMultiCharWildcard())) + "'," + " '" + PSysAdminUtilFed.mq(String.valueOf(tp.getParmWildcard())) + "'," + String.valueOf(flags) + ", " + asEntityId + ") ";
            _updateDB(query_s);
            tp.setIntId(_getMaxTableId("templateid", "FATEMPLATE"));
            // Both name caches are cleared so the next listing re-reads the new template.
            if (_ds.isCached()) {
                templateCachList.clear();
                cacheSearchTemplateName.clear();
            }
        } else {
            // Name already exists
            throw new DKUsageError(DKMessageFed.getMessage(2417), 2417);
        }

    }

    /**
     * Removes the template row and then its user and group assignments, by numeric id. A
     * non-existent id deletes nothing and raises no error here.
     */
    public void removeTemplate(int tmpId) throws DKException, Exception {

        String query = "delete from fatemplate where templateid = " + String.valueOf(tmpId);
        _updateDB(query);
        query = "delete from FAGROUPTEMPLATE where templateid = " + String.valueOf(tmpId);
        _updateDB(query);
        // Cleared for the same reason as in addTemplate, so removed names stop being listed.
        if (_ds.isCached()) {
            templateCachList.clear();
            cacheSearchTemplateName.clear();
        }
    }
}
