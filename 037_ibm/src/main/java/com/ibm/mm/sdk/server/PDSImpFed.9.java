package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKPredefinedValues;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchEngineInfoFed;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed {
    private PConnectHandleICM _fedHandle = null;

    private String _schemaName = "";

    private String _poolUID = "";

    private String _poolPWD = "";

    private boolean _jdbcAutoCommit = false;

    private String _poolType = "";

    private boolean _poolDefined = false;

    private DKPoolManagerJDBC _poolMgr = null;

    private boolean _dbconnected = false;

    private Connection _poolCon = null;

    private Connection _JDBCcon = null;

    private short _usageCount = 0;

    private String _pool_dsName = "";

    private boolean _loggerDebug = false;

    private PEnDeCrypt enDecrypt = null;

    private int _getEntityAttrId(int attrid, String entity, String attr,
            int serverId) throws DKException, Exception {
        int entityattrid = 0;
        String newentity = entity;
        String newattr = attr;
        newentity = PSysAdminUtilFed.mq(entity);
        newattr = PSysAdminUtilFed.mq(attr);
        int nlstype1 = 3;
        int nlstype2 = 4;
        String sql1 = "select entityattrid from fanativeentityattr where entityattrid in ";

        String sql = sql1
                + "(select entityattrid from fafedattrmap "
                + "where fattrid = "
                + attrid
                + ") and entitynlsid in (select nlsid from fanlsword where type = "
                + nlstype1 + " and name = '" + newentity + "') "
                + "and attrnlsid in (select nlsid from fanlsword where type = "
                + nlstype2 + " and name = '" + newattr + "') "
                + "and serverid = " + serverId;

        Object[] res = _retrieveRow(sql);
        if (res != null) {
            if (res[0] != null)
                entityattrid = ((Integer) res[0]).intValue();
        }
        return entityattrid;
    }

    private void _addPredefinedValues(int templateid, DKSearchCriteria criteria)
            throws DKException, Exception {
        DKException de = null;
        String sql = null;
        int wordtype = 11;
        String lang = getLanguageCode();

        Vector prelist = criteria.getPredefinedValuesI();
        int totalP = prelist.size();
        if (totalP == 0)
            return;

        for (int j = 0; j < totalP; j++) {
            DKPredefinedValues pdv = (DKPredefinedValues) prelist
                    .elementAt(j);
            String servername = pdv.getServerName();// get server name
            int serverid = pdv.getServerId();
            if (serverid == 0)
                serverid = _retrieveServerId(servername); // get
                                                            // server
                                                            // ID
            String entity = pdv.getEntityName();
            String attrname = pdv.getAttrName();
            int attrid = criteria.getAttrIntId();
            int entityattrid = _getEntityAttrId(attrid, entity, attrname,
                    serverid); // get entity attr id
            if (entityattrid == 0) {
                throw new DKException(
                        DKMessageFed.getMessage(2412),
                        2412);
            }
            // add the value pairs to FAPREDEFINEDVALUES
            Vector vec = pdv.getValuePairsI();
            String pName = "";
            String pValue = "";
            int nlsid = 0;
            int total0 = vec.size();
            for (int i = 0; i < total0; i++) {
                DKNVPair nvd = (DKNVPair) vec.elementAt(i);
                pName = nvd.getName();
                pValue = (String) nvd.getValue();
                pValue = PSysAdminUtilFed.mq(pValue);
                nlsid = _addNLSWord(wordtype, pName, lang);

                sql = "insert into FAPREDEFINEDVALUES values ( " + templateid
                        + ", " + criteria.getIntId() + ", " + entityattrid
                        + ", " + nlsid + ", '" + pValue + "') ";
                _updateDB(sql);
            }

        }
    }

    private void _retrievePredefinedValues(int templateid,
            DKSearchCriteria criteria) throws DKException, Exception {
        String sql = null;
        int wordtype = 11;
        String lang = getLanguageCode();

        Vector prelist = criteria.getPredefinedValuesI();

        Vector existVec = null;
        sql = "select DISTINCT FAPREDEFINEDVALUES.entityattrid from FAPREDEFINEDVALUES where templateid = "
                + templateid + " and fieldid = " + criteria.getIntId();
        existVec = _listObjs(sql);

        if (existVec == null)
            return;

        int totalP = existVec.size();
        if (totalP == 0)
            return;
        int i = 0;

        for (int j = 0; j < totalP; j++) {
            int entityattr = ((Integer) existVec.elementAt(j)).intValue();
            // get NLS IDs and server ID for the specific entityattrid
            sql = "select entitynlsid, attrnlsid, serverid from FANATIVEENTITYATTR where entityattrid = "
                    + entityattr;
            Object[] resp = _retrieveRow(sql);
            if (resp != null) {
                int entitynlsid = ((Integer) resp[0]).intValue();
                int attrnlsid = ((Integer) resp[1]).intValue();
                int serverid = ((Integer) resp[2]).intValue();

                String entityname = "";
                String attrname = "";
                String servername = "";
                // retrieve entity name for this entity name nlsid
                sql = "select name from fanlsword where nlsid = "
                        + entitynlsid;
                resp = _retrieveRow(sql);
                if (resp != null) {
                    entityname = (String) resp[0];
                } else {
                    continue;
                }
                // retrieve attribute name for this attribute name nlsid
                sql = "select name from fanlsword where nlsid = "
                        + attrnlsid;
                resp = _retrieveRow(sql);
                if (resp != null) {
                    attrname = (String) resp[0];
                } else {
                    continue;
                }
                // retrieve server name for this server ID
                sql = "select servername from faservers where serverid = "
                        + serverid;
                resp = _retrieveRow(sql);
                if (resp != null) {
                    servername = (String) resp[0];
                } else {
                    continue;
                }

                DKPredefinedValues pdv = new DKPredefinedValues(
                        entityname, attrname);
                pdv.setServerName(servername);
                pdv.setServerId(serverid);

                Vector retVec = null;
                sql = "select predeflistnlsid, predefval from FAPREDEFINEDVALUES where templateid = "
                        + templateid
                        + " and fieldid = "
                        + criteria.getIntId()
                        + " and entityattrid = " + entityattr;
                retVec = _retrieveRows(sql);
                int total = retVec.size();
                if (total == 0)
                    continue;
                for (i = 0; i < total; i++) {
                    Object[] str_vec = (Object[]) retVec.elementAt(i);

                    int val1 = ((Integer) str_vec[0]).intValue();
                    String val2 = (String) str_vec[1];
                    String predefvalname = "";
                    // retrieve the predefined list name for this nlsid
                    sql = "select name from fanlsword where nlsid = "
                            + val1;
                    resp = _retrieveRow(sql);
                    if (resp != null) {
                        predefvalname = (String) resp[0];
                    } else {
                        break;
                    }
                    pdv.addValuePair(predefvalname, val2);
                }

                prelist.addElement(pdv);
            }
        }

    }

    private void _updatePredefinedValues(int templateid,
            DKSearchCriteria criteria) throws DKException, Exception {
        DKException de = null;
        String sql = null;
        int wordtype = 11;
        String lang = getLanguageCode();

        Vector prelist = criteria.getPredefinedValuesI();
        // delete old entry
        sql = "delete from fapredefinedvalues where templateid = "
                + templateid + " and fieldid = " + criteria.getIntId();
        _updateDB(sql);
        int totalP = prelist.size();
        if (totalP == 0)
            return;

        for (int j = 0; j < totalP; j++) {
            DKPredefinedValues pdv = (DKPredefinedValues) prelist
                    .elementAt(j);

            String servername = pdv.getServerName();// get server name
            int serverid = pdv.getServerId();
            if (serverid == 0)
                serverid = _retrieveServerId(servername); // get
                                                            // server
                                                            // ID
            String entity = pdv.getEntityName();
            String attrname = pdv.getAttrName();
            int attrid = criteria.getAttrIntId();
            int entityattrid = _getEntityAttrId(attrid, entity, attrname,
                    serverid); // get entity attr id
            if (entityattrid == 0) {
                throw new DKException(
                        DKMessageFed.getMessage(2412),
                        2412);
            }
            // add the value pairs to FAPREDEFINEDVALUES
            Vector vec = pdv.getValuePairsI();
            String pName = "";
            String pValue = "";
            int nlsid = 0;
            int total0 = vec.size();
            for (int i = 0; i < total0; i++) {
                DKNVPair nvd = (DKNVPair) vec.elementAt(i);
                pName = nvd.getName();
                pValue = (String) nvd.getValue();
                pValue = PSysAdminUtilFed.mq(pValue);
                nlsid = _addNLSWord(wordtype, pName, lang);

                sql = "insert into FAPREDEFINEDVALUES values ( " + templateid
                        + ", " + criteria.getId() + ", " + entityattrid
                        + ", " + nlsid + ", '" + pValue + "') ";
                _updateDB(sql);
            }

        }
    }

    private String _getAssocFedEntityFromTextEntId(int entityid)
            throws DKException, Exception {
        String sql = "select name from FANLSWORD where NLSID in (select NAMENLSID from FAFEDENTITY where FENTITYID in "
                + "(select FENTITYID from FATEXTMAP where TXTFEDENTID = "
                + entityid + "))";
        Object[] resp = _retrieveRow(sql);
        if (resp == null)
            return null;
        else
            return (String) resp[0];
    }

    private int _retrieveServerId(String servername) throws DKException,
            Exception {
        String sql = "select serverid from faservers where servername = '"
                + PSysAdminUtilFed.mq(servername) + "'";
        Object[] resp = _retrieveRow(sql);
        if (resp == null) {
            throw new DKUsageError(
                    DKMessageFed.getMessage(2406),
                    2406);
        }
        return ((Integer) resp[0]).intValue();
    }

    public boolean textSearchEnabled() {
        return _fedHandle.textSearchEnabled();
    }

    public boolean workflowEnabled() {
        return _fedHandle.workflowEnabled();
    }

    public boolean informationMiningEnabled() {
        return _fedHandle.informationMiningEnabled();
    }

    public boolean LDAPEnabled() {
        return _fedHandle.LDAPEnabled();
    }

    public boolean adminDomainEnabled() {
        return _fedHandle.adminDomainEnabled();
    }

    public short platform() {
        return _fedHandle.platform();
    }

    public String schemaName() {
        return _schemaName;
    }

    private String getLanguageCode() {
        return "ENU";
    }

    /*
     * Convenience method to get the PoolManager from the Factory
     * class
     */
    void setPoolMgr() {
        _poolMgr = DKPoolManagerJDBC.getInstance();
        _poolType = _poolMgr.poolType();
        _poolDefined = _poolMgr.isPoolDefined();
    }

    /*
     * Method to get a JDBC connection from whichever connection
     * pool has been defined for this DB
     */
    private Connection getConnectionFromPool() throws DKException,
            Exception {
        DKException de = null;
        DKHandle handle = null;
        Connection con = null;

        handle = _poolMgr.getConnection(_pool_dsName, _poolUID,
                enDecrypt.decrypt(_poolPWD));
        handle.setType("Fed");
        con = (Connection) handle.handle();
        con.setAutoCommit(_jdbcAutoCommit);
        // set the schema path when a schema name is defined
        String sch = this.schemaName();
        if (!sch.equals("")) {
            String sql = "SET PATH = SYSIBM, SYSFUN, '"
                    + PSysAdminUtilFed.mq(sch) + "'";
            Statement stmt = con.createStatement();
            int rc = stmt.executeUpdate(sql);
            con.commit();
        }
        return con;
    }

    /*
     * Method to return the jdbc connection to the connection pool
     */
    private void returnConnectionToPool() throws DKException,
            Exception {
        DKException de = null;
        if (_poolType.equals("DKPoolWAS")) {
            if (_poolCon == null)
                throw new DKUsageError(DKMessage.getMessage(391), 391);
            DKHandle handle = new DKHandle(_poolCon, "Fed");
            _poolMgr.returnConnection(handle, _pool_dsName);
            _poolCon = null;
        }
        if (_poolType.equals("DKPoolJDBC")) {
            if (_poolCon == null)
                throw new DKUsageError(DKMessage.getMessage(391), 391);
            DKHandle handle = new DKHandle(_poolCon, "Fed");
            _poolMgr.returnConnection(handle, _pool_dsName);

            _dbconnected = false;
            _poolCon = null;
        }

    }

    Connection getConnection() throws DKException, Exception {
        if (_poolDefined) {
            if (_poolCon == null) {
                _poolCon = getConnectionFromPool();
                connection();
            }

            _usageCount++;
            return _poolCon;
        } else {
            if (_JDBCcon == null) {
                dkDatastore ds = (dkDatastore) handle("DSJDBC").handle();
                _JDBCcon = (Connection) ds.connection().handle();
            }
            return _JDBCcon;

        }

    }

    void returnConnection() throws DKException, Exception {
        if (_poolDefined) {
            _usageCount--;

            try {
                if (_usageCount == 0) {
                    if (_poolCon != null) {
                        _poolCon.rollback();
                        if (_loggerDebug)
                            logger
                                    .debug("PDSImpFed - returnConnection rollback connection ");
                    }
                    returnConnectionToPool();
                }

            }

            catch (Exception ee) {
                logger.error(PDKLogUtil.format_msg_exception(ee));
            }
            if (_usageCount < 0)
                _usageCount = 0;
        }
    }

    void turnOffPool() {
        _poolDefined = false;
        _poolType = "";
    }

    /*
     * Method to do a simple Class.forName() to handle the
     * exception check
     */
    static Class class$(String name) {

        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {

            throw new NoClassDefFoundError(e.getMessage());
        }

    }

    /*
     * Cache for a federated search template and its criteria
     */
    class TemplateCache {

        Vector getParmCritNames() {
            Vector dd = null;
            if (_parmNameList != null)
                dd = (Vector) _parmNameList.clone();
            return dd;
        }

        Vector getTextCritNames() {
            Vector dd = null;
            if (_textNameList != null)
                dd = (Vector) _textNameList.clone();
            return dd;
        }

        void setParmCriteriaList(Hashtable list) {
            _criList = (Hashtable) list.clone();
        }

        void setTextCriteriaList(Hashtable list) {
            _txtList = (Hashtable) list.clone();
        }

        void setTextCritNames(Vector temp) {
            if (temp != null) {
                if (temp.size() != 0)
                    _textNameList = (Vector) temp.clone();
            }
        }

        void setParmCritNames(Vector temp) {
            if (temp != null) {
                if (temp.size() != 0)
                    _parmNameList = (Vector) temp.clone();
            }

        }

        void setDisplayNames(Vector temp) {
            if (temp != null) {
                if (temp.size() != 0)
                    _displayName = (Vector) temp.clone();
            }
        }

        void setSearchParmNames(Vector temp) {
            if (temp != null) {
                if (temp.size() != 0)
                    _searchParNames = (Vector) temp.clone();
            }
        }

        void setAttDisplayNames(Vector temp) {
            if (temp != null) {
                if (temp.size() != 0)
                    _attDisplayName = (Vector) temp.clone();
            }
        }

        void setTemplate(DKSearchTemplateFed t1) {
            this.temp = t1;
        }

        void addParmCriteria(DKSearchCriteria criteria) {
            if (_criList == null)
                _criList = new Hashtable();
            if (_criList != null) {

                _criList.put(criteria.getName(), criteria);

            }
        }

        void addTextCriteria(DKSearchCriteria criteria) {
            if (_txtList == null)
                _txtList = new Hashtable();
            if (_txtList != null)

                _txtList.put(criteria.getName(), criteria);
        }

        DKSearchTemplateFed getTemplate() {
            return temp;
        }

        DKSearchCriteria copyCriteria(DKSearchCriteria label) {
            DKSearchCriteria dkc = new DKSearchCriteria();
            dkc.setName(label.getName());
            dkc.setId(label.getId());
            dkc.setDefaultOperator(label.getDefaultOperator());
            dkc.setCriteriaPosition(label.getCriteriaPosition());
            dkc.setDisplayPosition(label.getDisplayPosition());
            dkc.setDisplayWidth(label.getDisplayWidth());
            dkc.setDataType(label.getDataType());
            dkc.setDisplayable(label.isDisplayable());
            dkc.setQueryable(label.isQueryable());
            dkc.setType(label.getType());
            dkc.setAttrName(label.getAttrName());
            dkc.setAttrId(label.getAttrId());
            try {
                dkc.setDisplayName(label.getDisplayName());
                dkc.setEntityName(label.getEntityName());
                short[] vList = label.getValidOperators();
                short[] nList = new short[vList.length];
                for (int i = 0; i < nList.length; i++)
                    nList[i] = vList[i];
                dkc.setValidOperators(nList);
                String[] defvals0 = label.getDefaultValues();
                String[] defvals1 = null;
                if (defvals0 != null) {
                    int total0 = defvals0.length;
                    defvals1 = new String[total0];
                    for (int i = 0; i < total0; i++)
                        defvals1[i] = defvals0[i];
                }
                dkc.setDefaultValues(defvals1);
                // copy predefined one by one

                Vector prelist = label.getPredefinedValuesI();
                DKPredefinedValues pdv = null;
                int total = prelist.size();
                for (int i = 0; i < total; i++) {
                    pdv = (DKPredefinedValues) prelist.elementAt(i);
                    DKPredefinedValues pdv1 = new DKPredefinedValues(
                            pdv.getEntityName(), pdv.getAttrName(), pdv
                                    .getServerName());
                    pdv1.setServerId(pdv.getServerId());
                    Vector vec = pdv.getValuePairsI();
                    DKNVPair nvd = null;
                    int total0 = vec.size();
                    for (int j = 0; j < total0; j++) {
                        nvd = (DKNVPair) vec.elementAt(j);
                        pdv1.addValuePair(nvd.getName(), (String) nvd
                                .getValue());
                    }
                    dkc.addPredefinedValues(pdv1);
                }

            } catch (DKException e) {
            }
            return dkc;
        }

        DKSearchCriteria getParmCriteria(String name) {
            DKSearchCriteria dk = null;
            DKSearchCriteria orig = null;
            if (_criList == null)
                _criList = new Hashtable();
            if (_criList != null) {
                orig = (DKSearchCriteria) _criList.get(name);
                if (orig != null)
                    dk = copyCriteria(orig);
            }

            return dk;
        }

        DKSearchCriteria getTextCriteria(String name) {
            DKSearchCriteria dk = null;
            DKSearchCriteria orig = null;
            if (_txtList == null)
                _txtList = new Hashtable();
            if (_txtList != null) {
                orig = (DKSearchCriteria) _txtList.get(name);
                if (orig != null)
                    dk = copyTextCriteria(orig);
            }

            return dk;
        }

        DKSearchCriteria copyTextCriteria(DKSearchCriteria label) {
            DKSearchCriteria dkc = new DKSearchCriteria();
            dkc.setName(label.getName());
            dkc.setId(label.getId());
            try {
                dkc.setValue(label.getValue());
                dkc.setEntityId(label.getEntityId());
                dkc.setType((short) 2);
                dkc.setEntityName(label.getEntityName());
                for (int i = 0; i < label.getSearchEngineCount(); i++) {
                    DKSearchEngineInfoFed ds = (DKSearchEngineInfoFed) label
                            .getSearchEngine(i);
                    DKSearchEngineInfoFed dg = new DKSearchEngineInfoFed(
                            ds);
                    dkc.addSearchEngine(dg);
                }

            } catch (DKException e) {
                e.printStackTrace();
            }
            return dkc;
        }

        Vector getDisplayNames() {
            Vector dd = null;
            if (_displayName != null) {
                dd = (Vector) _displayName.clone();
            }
            return dd;
        }

        Vector getSearchparmNames() {
            Vector dd = null;
            if (_searchParNames != null) {
                dd = (Vector) _searchParNames.clone();
            }
            return dd;
        }

        Vector getAttDisplayNames() {
            Vector dd = null;
            if (_attDisplayName != null) {
                dd = (Vector) _attDisplayName.clone();
            }
            return dd;
        }

        private DKSearchTemplateFed temp = null;

        private Hashtable _criList = null;

        private Hashtable _txtList = null;

        private Vector _textNameList = null;

        private Vector _parmNameList = null;

        private Vector _displayName = null;

        private Vector _searchParNames = null;

        private Vector _attDisplayName = null;

    }

}
