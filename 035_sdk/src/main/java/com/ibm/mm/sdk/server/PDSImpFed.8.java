package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractAttrDef;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Admin operations for federated search templates and federated entity attributes, run as SQL
 * through _dsJDBC. Two per-instance caches are used only while _ds.isCached() is true: one keyed
 * by template name and one keyed by entity name.
 */
public class PDSImpFed
implements PDSImpExtFed, DKConstantFed, DKMessageIdFed {
    private DKDatastoreFed _ds = null;
    private dkDatastore _dsJDBC = null;
    private String _lang = "";
    /**
     * Maps a template name to its TemplateCache. Entries are looked up by template.getName(), not
     * by the numeric template id.
     */
    private Hashtable templateCachList = new Hashtable();
    /**
     * Maps an entity name, after PSysAdminUtilFed.mq, to a Vector of attribute names. Callers only
     * ever receive clones of the stored Vectors, so edits to a returned list never reach the
     * cache.
     */
    private Hashtable cacheEntAttName = new Hashtable();

    /**
     * Returns null when the template has no parametric field with this name. Throws usage error
     * 303 when the template id is 0.
     */
    public DKSearchCriteria retrieveParmCriteria(DKSearchTemplateFed template, String name) throws DKException, Exception {
        Object[] row = null;
        int templateId = template.getIntId();
        if (templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        DKSearchCriteria sc = null;
        TemplateCache tc = null;
        String q = PSysAdminUtilFed.mq(name);
        if (this._ds.isCached()) {
            if (this.templateCachList != null) {
                tc = (TemplateCache)this.templateCachList.get(template.getName());
            }
            if (tc == null) {
                // On a cache miss, retrieveTemplate is called and the lookup is repeated. If the
                // second lookup also misses, the criteria are read from the tables.
                this.retrieveTemplate(template.getName());
                tc = (TemplateCache)this.templateCachList.get(template.getName());
            }
            if (tc != null) {
                // The cached criteria are keyed by the name after mq, while setName below stores
                // the name as passed.
                sc = tc.getParmCriteria(q);
            }
        }
        if (sc == null) {
            String sql = "select fieldid, fedattrid, defaultop, displayorder, coltitlenlsid, colpos, colwidth, control, datatype, sortorder from faparametricfield where templateid = " + templateId + " and namenlsid in (select nlsid from fanlsword where type = " + 6 + " and name = '" + q + "') ";
            row = this._retrieveRow(sql);
            if (row == null) {
                return null;
            }
            int fieldId = (Integer)row[0];
            int attrId = (Integer)row[1];
            int defaultOp = (Integer)row[2];
            int criteriaPos = (Integer)row[3];
            int titleNlsId = (Integer)row[4];
            int dispPos = (Integer)row[5];
            int colWidth = (Integer)row[6];
            short control = ((Short)row[7]).shortValue();
            short dataType = ((Short)row[8]).shortValue();
            short sortOrder = ((Short)row[9]).shortValue();
            // Attribute types 1 and 2 are stored as type * 100 + string type (see addEntityAttr2).
            // This folds them back to the base type, so the string type is dropped here. For
            // example, a stored 103 becomes 1 and 207 becomes 2.
            if (100 <= dataType && dataType <= 199) {
                dataType = 1;
            } else if (200 <= dataType && dataType <= 299) {
                dataType = 2;
            }
            sc = new DKSearchCriteria();
            sc.setName(name);
            sc.setIntId(fieldId);
            sc.setDefaultOperator((short)defaultOp);
            sc.setCriteriaPosition((short)criteriaPos);
            sc.setDisplayPosition((short)dispPos);
            sc.setDisplayWidth((short)colWidth);
            sc.setDataType(dataType);
            // Control 1 means display only and 2 means query only. Any other value, including 0,
            // makes the field both displayable and queryable.
            if (control == 1) {
                sc.setDisplayable(true);
                sc.setQueryable(false);
            } else if (control == 2) {
                sc.setDisplayable(false);
                sc.setQueryable(true);
            } else {
                sc.setDisplayable(true);
                sc.setQueryable(true);
            }
            // Type 1 marks parametric criteria. retrieveTextCriteria uses 2.
            sc.setType((short)1);
            sql = "select name from fanlsword where nlsid in (select namenlsid from fafedattribute where fattrid = " + attrId + ") ";
            row = this._retrieveRow(sql);
            sc.setAttrName((String)row[0]);
            sc.setAttrIntId(attrId);
            sql = "select name from fanlsword where nlsid in (select namenlsid from fafedentity where fentityid in (select fentityid from fafedattribute where fattrid = " + attrId + "))" ;
            row = this._retrieveRow(sql);
            sc.setEntityName((String)row[0]);
            sql = "select name from fanlsword where nlsid = " + titleNlsId;
            row = this._retrieveRow(sql);
            // A missing title word is allowed; the display name is then left unset.
            if (row != null) {
                sc.setDisplayName((String)row[0]);
            }
            Vector objs = null;
            sql = "select operid from favalidops" + " where fieldid = " + fieldId + " and templateid = " + templateId;
            objs = this._listObjs(sql);
            // Operator ids are read as Integer and narrowed to short. With no rows, the valid
            // operators are left unset.
            if (objs != null && objs.size() > 0) {
                int j = objs.size();
                short[] valOps = new short[j];
                int k = 0;
                while (k < j) {
                    valOps[k] = (short)((Integer)objs.elementAt(k)).intValue();
                    ++k;
                }
                sc.setValidOperators(valOps);
            }
            sql = "select name from fanlsword" + " where nlsid in (select valuenlsid from fadefaultvalues" + " where fieldid = " + fieldId + " and templateid = " + templateId + ")";
            objs = this._listObjs(sql);
            if (objs != null && objs.size() > 0) {
                int j = objs.size();
                String[] defValues = new String[j];
                int k = 0;
                while (k < j) {
                    defValues[k] = (String)objs.elementAt(k);
                    ++k;
                }
                sc.setDefaultValues(defValues);
            }
            // Predefined values are loaded before caching so that the cached entry is complete.
            this._retrievePredefinedValues(templateId, sc);
            if (this._ds.isCached()) {
                tc.addParmCriteria(sc);
            }
        }
        return sc;
    }

    /**
     * Uses the same cache-then-database lookup as retrieveParmCriteria. Returns null when no text
     * field with this name exists.
     */
    public DKSearchCriteria retrieveTextCriteria(DKSearchTemplateFed template, String name) throws DKException, Exception {
        Object[] row = null;
        int templateId = template.getIntId();
        if (templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String q = PSysAdminUtilFed.mq(name);
        DKSearchCriteria tsc = null;
        TemplateCache tc = null;
        if (this._ds.isCached()) {
            if (this.templateCachList != null) {
                tc = (TemplateCache)this.templateCachList.get(template.getName());
            }
            if (tc == null) {
                this.retrieveTemplate(template.getName());
                tc = (TemplateCache)this.templateCachList.get(template.getName());
            }
            if (tc != null) {
                tsc = tc.getTextCriteria(q);
            }
        }
        if (tsc == null) {
            String sql = "select fieldid, searchtext, textentityid from fatextfield where templateid = " + templateId + " and namenlsid in (select nlsid from fanlsword where type = " + 6 + " and name = '" + q + "') ";
            row = this._retrieveRow(sql);
            if (row == null) {
                return null;
            }
            int fieldId = (Integer)row[0];
            String n = (String)row[1];
            int textEntId = (Integer)row[2];
            tsc = new DKSearchCriteria();
            tsc.setName(name);
            tsc.setIntId(fieldId);
            // The stored search text becomes the criteria value.
            tsc.setValue(n);
            tsc.setEntityIntId(textEntId);
            tsc.setType((short)2);
            // A text entity id of 0 means no text entity. The entity name and search engines are
            // then never set.
            if (textEntId != 0) {
                sql = "select name from fanlsword where nlsid in (select namenlsid from fafedentity where fentityid = " + textEntId + ") ";
                row = this._retrieveRow(sql);
                tsc.setEntityName((String)row[0]);
                String entName = template.getEntityName();
                // This changes the caller's template, and only when its entity name is empty. The
                // assignment inside the condition sets entName only when the lookup returns
                // non-null.
                if (entName.equals("") && (entName = this._getAssocFedEntityFromTextEntId(textEntId)) != null) {
                    template.setEntityName(entName);
                }
                sql = "select serverid, textindex from fatextnativeent where txtnatentid in (select txtnatentid from fatextmap where txtfedentid = " + textEntId + ")";
                Vector ess = this._retrieveRows(sql);
                int i = 0;
                int j = ess.size();
                while (i < j) {
                    Object[] row2 = (Object[])ess.elementAt(i);
                    int serverId = (Integer)row2[0];
                    String indexName = (String)row2[1];
                    sql = "select servername from faservers where serverid = " + serverId;
                    Object[] row3 = this._retrieveRow(sql);
                    // Server ids with no row in faservers are skipped, so fewer engines than index
                    // rows may be added.
                    if (row3 != null) {
                        tsc.addSearchEngine((String)row3[0], indexName);
                    }
                    ++i;
                }
            }
            if (this._ds.isCached()) {
                tc.addTextCriteria(tsc);
            }
        }
        return tsc;
    }

    /**
     * In fagrouptemplate, usertype 1 marks a user and 2 marks a group. User ids are stored
     * upper-cased; group names are stored as given.
     */
    public void addTemplateUsr(int templateId, String name, short access) throws Exception {
        if (name == null || name.equals("") || templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String q = PSysAdminUtilFed.mq(name);
        String sql = "insert into fagrouptemplate values ('" + q.toUpperCase() + "', " + templateId + ", " + 1 + ", " + access + ")";
        this._updateDB(sql);
        // Each grant and revoke is committed on its own.
        this._dsJDBC.commit();
    }

    public void addTemplateGrp(int templateId, String name, short access) throws Exception {
        if (name == null || name.equals("") || templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String q = PSysAdminUtilFed.mq(name);
        String sql = "insert into fagrouptemplate values ('" + q + "', " + templateId + ", " + 2 + ", " + access + ")";
        this._updateDB(sql);
        this._dsJDBC.commit();
    }

    public void removeTemplateUsr(int templateId, String name) throws Exception {
        if (name == null || name.equals("") || templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String q = PSysAdminUtilFed.mq(name);
        String sql = "delete from fagrouptemplate where usertype = " + 1 + " and ugid = '" + q + "' and templateid = " + templateId;
        this._updateDB(sql);
        this._dsJDBC.commit();
    }

    public void removeTemplateGrp(int templateId, String name) throws Exception {
        if (name == null || name.equals("") || templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String q = PSysAdminUtilFed.mq(name);
        String sql = "delete from fagrouptemplate where usertype = " + 2 + " and templateid = " + templateId + " and ugid = '" + q + "'";
        this._updateDB(sql);
        this._dsJDBC.commit();
    }

    public Vector listTemplateUsrs(int templateId) throws DKException, Exception {
        if (templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        // Users come back sorted by ugid. listTemplateGrps has no order by, so its order is
        // whatever the database returns.
        String sql = "select ugid from fagrouptemplate where templateid = " + templateId + " and usertype = " + 1 + " order by ugid";
        return this._listNames(sql);
    }

    public Vector listTemplateGrps(int templateId) throws DKException, Exception {
        if (templateId == 0) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String sql = "select ugid from fagrouptemplate where templateid = " + templateId + " and usertype = " + 2;
        return this._listNames(sql);
    }

    public Vector listEntityAttrNames(String entityName) throws DKException, Exception {
        Vector attNames = null;
        if (entityName == null || entityName.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        entityName = PSysAdminUtilFed.mq(entityName);
        // A cache hit returns a clone, so the caller can modify the result.
        if (this._ds.isCached() && (attNames = (Vector)this.cacheEntAttName.get(entityName)) != null) {
            attNames = (Vector)attNames.clone();
        }
        if (attNames == null) {
            int nlsId;
            // The entity is resolved in the instance language _lang. If no name matches in that
            // language, error 2411 is thrown even if the entity exists in another language.
            Vector result = this._getEntityNLSId(entityName, this._lang);
            if (result.size() <= 0) {
                throw new DKUsageError(DKMessageFed.getMessage(2411), 2411);
            }
            nlsId = (Integer)result.elementAt(0);
            String sq1 = "select fentityid from fafedentity where namenlsid = " + nlsId;
            String sql = "select name from fanlsword where nlsid in (select namenlsid from fafedattribute where fentityid in (" + sq1 + ")) ";
            attNames = this._listNames(sql);
            if (this._ds.isCached()) {
                // A clone is cached, so the Vector returned to this caller stays separate from the
                // cache.
                Vector newVec = (Vector)attNames.clone();
                this.cacheEntAttName.put(entityName, newVec);
            }
        }
        return attNames;
    }

    /**
     * Returns an empty Vector when no row matches. Otherwise it holds nlsid, name and description
     * in that order. Only words of type 14 or 1 are searched.
     */
    private Vector _getEntityNLSId(String entName, String lang) throws DKException, Exception {
        String sql = "select nlsid, name, description from fanlsword where (type= " + 14 + " " + "or type= " + 1 + ") " + "and name = '" + entName + "' " + "and languagecode = '" + lang + "'";
        Object[] row = this._retrieveRow(sql);
        Vector result = new Vector(3, 1);
        if (row != null && row[0] != null) {
            result.addElement((Integer)row[0]);
            result.addElement((String)row[1]);
            result.addElement((String)row[2]);
        }
        return result;
    }

    /**
     * Does no entity-type check itself; addEntityAttr rejects type 5 entities before calling it.
     * The name must not already exist in the entity (error 2416). The name word is added before
     * the attribute row, so a failed insert still leaves that word written but uncommitted.
     */
    public void addEntityAttr2(int entId, DKAttrDefFed attrDef) throws DKException, Exception {
        String lang = this.getLanguageCode();
        int itemType = 2;
        int nameId = 0;
        String attName = attrDef.getName();
        int i = this._checkAttrName(entId, attName);
        if (i > 0) {
            throw new DKUsageError(DKMessageFed.getMessage(2416), 2416);
        }
        String desc = attrDef.getDescription();
        String name = attrDef.getName();
        nameId = this._addNLSWord(itemType, name, desc, lang);
        int control = 0;
        // Control flags are nullable 1, updatable 2, queryable 4 and text searchable 8. For
        // example, nullable plus queryable gives 5. updateEntityAttr builds the same value.
        if (attrDef.isNullable()) {
            control |= 1;
        }
        if (attrDef.isUpdatable()) {
            control |= 2;
        }
        if (attrDef.isQueryable()) {
            control |= 4;
        }
        if (attrDef.isTextSearchable()) {
            control |= 8;
        }
        int dataType = attrDef.getType();
        if (dataType == 1 || dataType == 2) {
            dataType = dataType * 100 + (short)((dkAbstractAttrDef)attrDef).getStringType();
        }
        String sql = "";
        // Types 18, 19 and 25 put the size in the last column (lobsize) and leave length null. All
        // other types put it in length and leave lobsize null.
        if (dataType != 19 && dataType != 18 && dataType != 25) {
            sql = "insert into fafedattribute values ( 1+(select max(fattrid) from fafedattribute), " + nameId + ", " + entId + ", " + dataType + ", " + attrDef.getSize() + ", " + attrDef.getPrecision() + ", " + attrDef.getMin() + ", " + attrDef.getMax() + ", " + control + ", " + attrDef.getScale() + ", null" + ") ";
        } else {
            sql = "insert into fafedattribute values ( 1+(select max(fattrid) from fafedattribute), " + nameId + ", " + entId + ", " + dataType + ", " + "null" + ", " + attrDef.getPrecision() + ", " + attrDef.getMin() + ", " + attrDef.getMax() + ", " + control + ", " + attrDef.getScale() + ", " + attrDef.getSize() + ") ";
        }
        this._updateDB(sql);
        // The new id is max(fattrid) + 1, read back as the current maximum before the commit.
        int id = this._getMaxTableId("fattrid", "fafedattribute");
        attrDef.setIntId(id);
        attrDef.setEntityIntId(entId);
        this._dsJDBC.commit();
        // Both caches are cleared because the entity's attribute list changed.
        if (this._ds.isCached()) {
            this._ds.getCache().clearEntityInfo();
            this.cacheEntAttName.clear();
        }
    }

    /**
     * Error 2419 is thrown when the entity does not exist and 2690 when its type is 5.
     */
    public void addEntityAttr(int entId, DKAttrDefFed attrDef) throws DKException, Exception {
        Object[] row = null;
        String sql = "select type from fafedentity where fentityid = " + entId;
        row = this._retrieveRow(sql);
        if (row == null) {
            throw new DKUsageError(DKMessageFed.getMessage(2419), 2419);
        }
        short type = (Short)row[0];
        if (type == 5) {
            throw new DKUsageError(DKMessageFed.getMessage(2690), 2690);
        }
        this.addEntityAttr2(entId, attrDef);
    }

    public void removeEntityAttr(int entId, String attrName) throws DKException, Exception {
        Object[] row = null;
        attrName = PSysAdminUtilFed.mq(attrName);
        String sql = "select type from fafedentity where fentityid = " + entId;
        row = this._retrieveRow(sql);
        if (row == null) {
            throw new DKUsageError(DKMessageFed.getMessage(2419), 2419);
        }
        short type = (Short)row[0];
        if (type == 5) {
            throw new DKUsageError(DKMessageFed.getMessage(2690), 2690);
        }
        // Throws 2420 when no attribute of that name exists in the entity.
        int attrId = this.retrieveEntityAttrId(entId, attrName);
        sql = "select distinct templateid from  faparametricfield where fedattrid = " + attrId;
        Vector list = this._retrieveRows(sql);
        // An attribute used by any template's parametric field cannot be removed. Error 2534
        // carries the attribute name.
        if (list != null && list.size() > 0) {
            throw new DKException(DKMessageFed.getMessage(2534) + attrName, 2534);
        }
        sql = "delete from fafedattribute where fentityid = " + entId + " and namenlsid in (select nlsid from fanlsword where type = " + 2 + " and name = '" + attrName + "') ";
        this._updateDB(sql);
        this._dsJDBC.commit();
        if (this._ds.isCached()) {
            this._ds.getCache().clearEntityInfo();
        }
    }

    public void updateEntityAttr(int entId, DKAttrDefFed attrDef) throws DKException, Exception {
        Object[] row = null;
        String sql = "select type from fafedentity where fentityid = " + entId;
        row = this._retrieveRow(sql);
        if (row == null) {
            throw new DKUsageError(DKMessageFed.getMessage(2419), 2419);
        }
        short type = (Short)row[0];
        if (type == 5) {
            throw new DKUsageError(DKMessageFed.getMessage(2690), 2690);
        }
        int attId = attrDef.getIntId();
        int i = this._checkAttrName(entId, attrDef.getName());
        // A nonzero result other than this attribute's own id means another attribute already has
        // the name. A result equal to attId means the name is unchanged.
        if (i != 0 && i != attId) {
            throw new DKUsageError(DKMessageFed.getMessage(2416), 2416);
        }
        // The name and description words are rewritten only when the name is not in use in the
        // entity. An unchanged name therefore keeps its old description.
        if (i == 0) {
            String q1 = PSysAdminUtilFed.mq(attrDef.getName());
            String q2 = PSysAdminUtilFed.mq(attrDef.getDescription());
            String sql2 = "update fanlsword set name = '" + q1 + "', " + "description = '" + q2 + "'" + " where type = " + 2 + " and nlsid in (select namenlsid from fafedattribute where fentityid = " + entId + " and fattrid = " + attId + ")";
            this._updateDB(sql2);
            if (this._ds.isCached()) {
                this._ds.getCache().clearEntityInfo();
            }
        }
        int control = 0;
        if (attrDef.isNullable()) {
            control |= 1;
        }
        if (attrDef.isUpdatable()) {
            control |= 2;
        }
        if (attrDef.isQueryable()) {
            control |= 4;
        }
        if (attrDef.isTextSearchable()) {
            control |= 8;
        }
        int dataType = attrDef.getType();
        if (dataType == 1 || dataType == 2) {
            dataType = dataType * 100 + (short)((dkAbstractAttrDef)attrDef).getStringType();
        }
        String sql3 = "";
        // The column choice matches the insert in addEntityAttr2: size goes to lobsize for types
        // 18, 19 and 25, and to length for all other types.
        if (dataType != 19 && dataType != 18 && dataType != 25) {
            sql3 = "update fafedattribute set (datatype, length, precision, min, max, control, scale) = (" + dataType + ", " + attrDef.getSize() + ", " + attrDef.getPrecision() + ", " + attrDef.getMin() + ", " + attrDef.getMax() + ", " + control + ", " + attrDef.getScale() + ") " + "where fattrid = " + attId;
        } else {
            sql3 = "update fafedattribute set (datatype, precision, min, max, control, scale, lobsize) = (" + dataType + ", " + attrDef.getPrecision() + ", " + attrDef.getMin() + ", " + attrDef.getMax() + ", " + control + ", " + attrDef.getScale() + ", " + attrDef.getSize() + ") " + "where fattrid = " + attId;
        }
        this._updateDB(sql3);
        this._dsJDBC.commit();
    }

    /**
     * Error 303 is thrown when the entity id is 0 or the name is empty.
     */
    public int retrieveEntityAttrId(int entId, String attrName) throws DKException, Exception {
        if (entId == 0 || attrName.equals("")) {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String q = PSysAdminUtilFed.mq(attrName);
        String sql = "select fattrid from fafedattribute where fentityid = " + entId + " and namenlsid in (select nlsid from fanlsword where type = " + 2 + " and name = '" + q + "') ";
        Object[] row = this._retrieveRow(sql);
        if (row == null) {
            throw new DKUsageError(DKMessageFed.getMessage(2420), 2420);
        }
        int attId = (Integer)row[0];
        return attId;
    }

}
