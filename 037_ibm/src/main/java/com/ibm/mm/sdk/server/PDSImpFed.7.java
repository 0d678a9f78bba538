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
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import java.util.Hashtable;
import java.util.Vector;

/**
 * PDSImpFed.java - This class is the administrative implementation for a
 * federated data store.
 *
 */

public class PDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed {

    private DKDatastoreFed _ds = null; //fed data store reference
    private dkDatastore _dsJDBC = null; //jdbc data store
    private String _lang = ""; // Language

    /**
     * Caches keyed by template name and by entity name. They are read and filled only when the
     * federated store reports isCached().
     */
    private Hashtable cacheSearchTemplateName = new Hashtable();
    private Hashtable templateCachList = new Hashtable();
    private Hashtable cacheEntAttName = new Hashtable();

    /**
     * Update the text search criteria in a search template.
     *
     * @param tId search template ID
     * @param criteria text search criteria to be updated
     * @exception DKException, Exception
     */
    public void updateTextCriteria(int tId, DKSearchCriteria criteria) throws DKException, Exception
    {
        int fieldId = criteria.getIntId();
        String name = criteria.getEntityName();
        // An empty entity name is rejected (message 2421) before any query is built.
        if ( name.equals("") )
        {
            throw new DKUsageError(DKMessageFed.getMessage(2421), 2421);
        }
        name = PSysAdminUtilFed.mq(name);
        String sqlStr = "select fentityid, type from fafedentity where namenlsid " +
            "in (select nlsid from fanlsword where name = '" + name + "') ";

        Object[] row = _retrieveRow(sqlStr);
        if(row == null)
        {
            // No federated entity with this name gives message 2419.
            throw new DKUsageError(DKMessageFed.getMessage(2419), 2419);
        }

        int entId = ((Integer)row[0]).intValue();
        short type = ((Short)row[1]).shortValue();
        // only text entities may be used by a text criteria
        if ( type != 2 )
        {
            throw new DKUsageError(DKMessage.getMessage(400), 400);
        }
        criteria.setEntityIntId(entId);
        criteria.setType(type);

        String value = PSysAdminUtilFed.mq(criteria.getValue());
        sqlStr = "update fatextfield set (searchtext, textentityid) = ( '"
            + value + "', " + criteria.getEntityId() + ") where templateid = "
            + tId + " and fieldid = " + fieldId;
        _updateDB(sqlStr);
        if ( _ds.isCached() )
        {
            // Cached templates may hold the old text criteria, so every cached template and
            // template-name entry is dropped rather than only this template's.
            templateCachList.clear();
            cacheSearchTemplateName.clear();
        }

    }

    /**
     * Retrieve all the information related to a parametric search criteria
     * from fadb and place the information into a DKSearchCriteria object.
     *
     * @param template search template
     * @param name parametric field name
     * @return DKSearchCriteria object containing all the information related
     * to a parametric field for a particular search template
     * @exception DKException, Exception
     * @see DKSearchCriteria
     */
    public DKSearchCriteria retrieveParmCriteria(
        DKSearchTemplateFed template,
        String name) throws DKException, Exception
    {
        Object[] row = null;
        int templateId = template.getIntId();
        // A template id of 0 is rejected before any cache or database lookup.
        if ( templateId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        DKSearchCriteria criteria = null;
        TemplateCache cache = null;
        String sqlStr = "";
        String fieldName = PSysAdminUtilFed.mq(name);
        if ( _ds.isCached() )
        {
            if (templateCachList != null)
            {
                // On a miss, retrieveTemplate is called and the list read again. If there is still
                // no entry, criteria stays null and the database path below runs.
                cache = (TemplateCache)templateCachList.get(template.getName());
            }
            if ( cache == null )
            {
                retrieveTemplate(template.getName());
                cache = (TemplateCache)templateCachList.get(template.getName());
            }
            if ( cache != null )
            {
                criteria = cache.getParmCriteria( fieldName);
            }
        }
        // Reached when caching is off, or when the cache holds no criteria under this field name.
        if ( criteria == null )
        {
            sqlStr = "select fieldid, fedattrid, defaultop, displayorder, " +
                "coltitlenlsid, colpos, colwidth, control, datatype, sortorder " +
                "from faparametricfield" +
                " where templateid = " + templateId + " and namenlsid in " +
                "(select nlsid from fanlsword where type = " + 6 +
                " and name = '" + fieldName + "') ";
            row = _retrieveRow(sqlStr);
            // No parametric field of that name on this template yields null rather than an error,
            // and nothing is cached.
            if(row == null)
                return null;

            int fieldId = ((Integer)row[0]).intValue();
            int fedAttrId = ((Integer)row[1]).intValue();
            int op = ((Integer)row[2]).intValue();
            int dispOrder = ((Integer)row[3]).intValue();
            int colNLSId = ((Integer)row[4]).intValue();
            int colPos = ((Integer)row[5]).intValue();
            int colWidth = ((Integer)row[6]).intValue();
            short control = ((Short)row[7]).shortValue();
            short dataType = ((Short)row[8]).shortValue();
            short sortOrder = ((Short)row[9]).shortValue();
            // stored string/date subtypes are reduced to their base type
            if ( dataType >= 100 && dataType <= 199)
            {
                dataType = 1;
            }
            else if ( dataType >= 200 && dataType <= 299)
            {
                dataType = 2;
            }
            criteria = new DKSearchCriteria();
            criteria.setName(name);
            criteria.setIntId(fieldId);
            criteria.setDefaultOperator((short)op);
            criteria.setCriteriaPosition((short)dispOrder);
            criteria.setDisplayPosition((short)colPos);
            criteria.setDisplayWidth((short)colWidth);
            criteria.setDataType(dataType);
            // Control 1 is display only and 2 is query only. Any other value makes the field both
            // displayable and queryable.
            if ( control == 1 )
            {
                criteria.setDisplayable(true);
                criteria.setQueryable(false);
            }
            else if ( control == 2 )
            {
                criteria.setDisplayable(false);
                criteria.setQueryable(true);
            }
            else
            {
                criteria.setDisplayable(true);
                criteria.setQueryable(true);
            }

            // Parametric criteria carry type 1. Text criteria are given type 2 in
            // retrieveTextCriteria.
            criteria.setType((short)1);

            sqlStr = "select name from fanlsword where nlsid in " +
                "(select namenlsid from fafedattribute where fattrid = " + fedAttrId + ") ";
            row = _retrieveRow(sqlStr);
            criteria.setAttrName((String)row[0]);
            criteria.setAttrIntId(fedAttrId);
            sqlStr = "select name from fanlsword where nlsid in " +
                "(select namenlsid from fafedentity" +
                " where fentityid in (select fentityid from fafedattribute where fattrid = " +
                fedAttrId + "))";
            row = _retrieveRow(sqlStr);
            criteria.setEntityName((String)row[0]);
            sqlStr = "select name from fanlsword where nlsid = " + colNLSId;
            row = _retrieveRow(sqlStr);
            // The column title is optional. Without a matching NLS word the display name is left
            // unset.
            if (row != null)
            {criteria.setDisplayName((String)row[0]);}


            sqlStr = "select operid from favalidops where fieldid = " + fieldId +
                " and templateid = " + templateId;
            Vector ops = _listObjs(sqlStr);

            // Valid operators are set only when rows exist. Each id is narrowed from int to short.
            if(ops != null && ops.size() > 0)
            {
                int len = ops.size();
                short[] validOps = new short[len];
                Integer I;
                for(int i = 0; i < len; i++)
                {
                    I = (Integer)ops.elementAt(i);
                    validOps[i] = (short)I.intValue();
                }
                criteria.setValidOperators(validOps);
            }

            sqlStr = "select name from fanlsword where nlsid in " +
                "(select valuenlsid from fadefaultvalues where fieldid = " + fieldId +
                " and templateid = " + templateId + ")";
            ops = _listObjs(sqlStr);
            if(ops != null && ops.size() > 0)
            {
                int len = ops.size();
                String[] strings = new String[len];
                for(int i = 0; i < len; i++)
                {
                    strings[i] = (String)ops.elementAt(i);
                }
                criteria.setDefaultValues(strings);
            }

            _retrievePredefinedValues(templateId, criteria);

            // Only criteria built from the database are added here, so a cache hit is never stored
            // twice.
            if ( _ds.isCached() )
            {
                cache.addParmCriteria(criteria);
            }
        }
        return criteria;
    }

    /**
     * Retrieve from fadb all information related to a text search criteria
     * for a particular search template and store the information into a
     * DKSearchCriteria object.
     *
     * @param template search template
     * @param name text field name
     * @return DKSearchCriteria object containing all the information related
     * to a text field
     * @exception DKException, Exception
     * @see DKSearchCriteria
     */
    public DKSearchCriteria retrieveTextCriteria(
        DKSearchTemplateFed template,
        String name) throws DKException, Exception
    {
        Object[] row = null;
        int templateId = template.getIntId();
        if ( templateId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        String fieldName = PSysAdminUtilFed.mq(name);

        DKSearchCriteria criteria = null;
        TemplateCache cache = null;
        String sqlStr = "";
        Vector dsList = null;

        if ( _ds.isCached() )
        {
            if (templateCachList != null)
            {
                cache = (TemplateCache)templateCachList.get(template.getName());
            }
            if ( cache == null )
            {
                retrieveTemplate(template.getName());
                cache = (TemplateCache)templateCachList.get(template.getName());
            }
            if ( cache != null )
            {
                criteria = cache.getTextCriteria(fieldName);
            }
        }
        if ( criteria == null )
        {
            sqlStr = "select fieldid, searchtext, textentityid from fatextfield" +
                " where templateid = " + templateId +" and namenlsid in (" +
                "select nlsid from fanlsword where type = " + 6 +
                " and name = '" + fieldName + "') ";

            row = _retrieveRow(sqlStr);
            // No text field of that name on this template yields null, and nothing is cached.
            if(row == null)
                return null;

            int fieldId = ((Integer)row[0]).intValue();
            String searchText = (String)row[1];

            int entId = ((Integer)row[2]).intValue();

            criteria = new DKSearchCriteria();
            criteria.setName(name);
            criteria.setIntId(fieldId);
            criteria.setValue(searchText);
            criteria.setEntityIntId(entId);
            criteria.setType((short)2);

            // A text entity id of 0 means no text entity is linked, so the entity name and search
            // engines stay unset.
            if (entId != 0)
            {
                sqlStr = "select name from fanlsword where nlsid in " +
                    "(select namenlsid from fafedentity where fentityid = " + entId + ") ";
                row = _retrieveRow(sqlStr);
                criteria.setEntityName((String)row[0]);
                // The template's entity name is filled in only when empty, and only if an
                // associated federated entity is found.
                if ( template.getEntityName().equals("") )
                {
                    String name2 = _getAssocFedEntityFromTextEntId(entId);
                    if ( name2 != null)
                    {
                        template.setEntityName(name2);
                    }
                }

                // Each native text entity mapped to this federated text entity contributes one
                // server and index pair.
                sqlStr = "select serverid, textindex from fatextnativeent where txtnatentid in (" +
                    "select txtnatentid from fatextmap where txtfedentid = " + entId + ")";
                dsList = _retrieveRows(sqlStr);
                int len = dsList.size();
                for ( int k = 0; k < len; k++ )
                {
                    row = (Object[])dsList.elementAt(k);
                    int serverId = ((Integer)row[0]).intValue();
                    String index = (String)row[1];
                    row = _retrieveRow("select servername from faservers where serverid = " + serverId);
                    // Servers without a row in faservers are skipped rather than failing the whole
                    // lookup.
                    if (row != null)
                    {
                        criteria.addSearchEngine((String)row[0], index);
                    }
                }
            }
            if ( _ds.isCached() )
            {
                cache.addTextCriteria(criteria);
            }
        }
        return criteria;
    } //End of retrieveTextCriteria()

    /**
     * Grant a user authorizations to use a search template
     *
     * @param tId search template ID
     * @param user name of user to be granted authorization
     * @param auth authorization
     * @exception Exception
     */
    public void addTemplateUsr(int tId, String user, short auth) throws Exception
    {
        if( user == null || user.equals("") || tId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        user = PSysAdminUtilFed.mq(user);
        // User entries use usertype 1 and are stored upper-cased. Group entries use usertype 2 and
        // keep their case. Each grant and revoke commits at once.
        _updateDB("insert into fagrouptemplate values ('" + user.toUpperCase() +
                  "', " + tId + ", " + 1 + ", " + auth + ")");
        _dsJDBC.commit();
    }

    /**
     * Grant a group authorizations to use a search template
     *
     * @param tId search template ID
     * @param grp group name of user
     * @param auth authorization
     * @exception Exception
     */
    public void addTemplateGrp(int tId, String grp, short auth) throws Exception
    {
        if( grp == null || grp.equals("") || tId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        grp = PSysAdminUtilFed.mq(grp);
        _updateDB("insert into fagrouptemplate values ('" + grp + "', " + tId +
                  ", " + 2 + ", " + auth + ")");
        _dsJDBC.commit();
    }
    /**
     * Remove a users authorization to use a search template
     *
     * @param tId search template ID
     * @param name name of user who will be denied authorization
     * @exception Exception
     */
    public void removeTemplateUsr(int tId, String name) throws Exception
    {
        if( name == null || name.equals("") || tId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        name = PSysAdminUtilFed.mq(name);
        _updateDB("delete from fagrouptemplate where usertype = " + 1 +
                  " and ugid = '" + name + "' and templateid = " + tId);
        _dsJDBC.commit();
    }

    /**
     * Remove a groups authorization to use a search template
     *
     * @param tId search template ID
     * @param name name of group which will be denied authorization
     * @exception Exception
     */
    public void removeTemplateGrp(int tId, String name) throws Exception
    {
        if( name == null || name.equals("") || tId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        name = PSysAdminUtilFed.mq(name);
        _updateDB("delete from fagrouptemplate where usertype = " + 2 +
                  " and templateid = " + tId + " and ugid = '" + name + "'");
        _dsJDBC.commit();
    }
    /**
     * This method provides a list of names of all users with permission to
     * use a specific search template
     *
     * @param tId search template id
     * @return a vector of <code>String</code> objects representing the names
     * of all users with permission to use a specific search template
     * @exception DKException, Exception
     */
    public Vector listTemplateUsrs(int tId) throws DKException, Exception
    {
        if( tId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        // Users come back sorted by ugid. The group list in listTemplateGrps has no order clause.
        return _listNames("select ugid from fagrouptemplate where templateid = " + tId +
                          " and usertype = " + 1 + " order by ugid");
    }
    /**
     * This method provides a list of names of all groups with permission to
     * use a specific search template
     *
     * @param tId template id
     * @return a vector of objects representing the names
     * of all groups with permission to use a specific search template
     * @exception DKException, Exception
     */
    public Vector listTemplateGrps(int tId) throws DKException, Exception
    {
        if( tId == 0 )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        return _listNames("select ugid from fagrouptemplate where templateid = " + tId +
                          " and usertype = " + 2);
    }
    /**
     * This method provides a list of attribute names for a specific entity
     *
     * @param name entity name
     * @return a vector of objects representing the attribute names for a
     * specific entity
     * @exception DKException, Exception
     */
    public Vector listEntityAttrNames(String name) throws DKException, Exception
    {
        if( name == null || name.equals("") )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }

        name = PSysAdminUtilFed.mq(name);

        Vector names = null;
        String sqlStr = "";
        if ( _ds.isCached() )
        {
            Vector tempNames = (Vector)cacheEntAttName.get(name);
            if ( tempNames != null)
            {
                // The cache holds its own clone, and callers get another clone, so changes to a
                // returned vector do not reach the cached one.
                names = (Vector)tempNames.clone();
            }
        }
        if ( names == null )
        {

            // The entity is looked up in the language held in _lang. An empty result or a null id
            // raises message 2411.
            Vector entityIdName =  _getEntityNLSId(name, _lang);

            if (entityIdName.size() == 0 || entityIdName.elementAt(0) == null)
            { throw new DKUsageError(DKMessageFed.getMessage(2411), 2411); }
            // Element 0 is the entity's NLS id, not its entity id. It is matched against
            // fafedentity.namenlsid below.
            int entId = ((Integer)entityIdName.elementAt(0)).intValue();
            String entType = (String)entityIdName.elementAt(2);
            sqlStr = "select fentityid from fafedentity where namenlsid = " + entId;

            names = _listNames("select name from fanlsword where nlsid in " +
                               "(select namenlsid from fafedattribute where fentityid in (" + sqlStr +
                               ")) ");

            if ( _ds.isCached() )
            {
                Vector input = (Vector)names.clone();
                cacheEntAttName.put(name, input);
            }
        }
        return names;
    }

    /**
     * Retrieve the NLS id, name and description of an entity name in the
     * given language.
     *
     * @param entityName entity name
     * @param lang language code
     * @return a vector holding the NLS id, name and description, or an empty
     * vector if no such entity name exists
     * @exception DKException, Exception
     */
    private Vector _getEntityNLSId(String entityName, String lang) throws DKException, Exception
    {
        String sqlStr = "select nlsid, name, description from fanlsword where "+
            "(type= " + 14 + " or type= " + 1 + ") and name = '" +
            entityName + "' and languagecode = '" + PSysAdminUtilFed.mq(lang) + "'";
        Object[] row = _retrieveRow(sqlStr);
        // Holds id, name and description in that order, or stays empty when no row or no id is
        // found.
        Vector entityVec = new Vector(3,1);

        if(row != null)
        {
            if(row[0] != null)
            {
                entityVec.addElement((Integer)row[0]);
                entityVec.addElement((String)row[1]);
                entityVec.addElement((String)row[2]);
            }
        }
        return entityVec;
    }

    /**
     * Add a new parametric attribute/field to an existing entity definition.
     *
     * @param id unique ID of entity to which attribute will be added
     * @param newDef parametric definition of attribute to be added
     * @exception DKException, Exception
     * @see DKAttrDefFed
     */
    public void addEntityAttr(int id , DKAttrDefFed  newDef) throws DKException, Exception
    {
        String sqlStr = "";
        String lang = getLanguageCode();
        int nlsId = 2;
        int control = 0;
        int nullable = 0;
        int updatable = 0;

        // A positive result is the id of an attribute of this entity that already has this name.
        if(_checkAttrName(id, newDef.getName()) > 0)
        {
            throw new DKUsageError(DKMessageFed.getMessage(2416), 2416);
        }

        String description = newDef.getDescription();
        nlsId = _addNLSWord(nlsId, newDef.getName(), description, lang);

        // The control column is a bit mask: 1 nullable, 2 updatable, 4 queryable, 8 text
        // searchable. All four set gives 15.
        if(newDef.isNullable())
            control |= 1;

        if(newDef.isUpdatable())
            control |= 2;

        if(newDef.isQueryable())
            control |= 4;

        if(newDef.isTextSearchable())
            control |= 8;

        short dataType = newDef.getType();
        if( dataType == 1 || dataType == 2)
        {
            // String and date types are stored with their subtype folded in as type*100 plus the
            // string type, so type 1 with string type 3 is stored as 103. retrieveParmCriteria
            // maps any 100–199 back to 1 and 200–299 back to 2.
            dataType = (short)((10 * dataType * 10) + ((short)newDef.getStringType()));
        }

        // large object types keep their size in the lobsize column
        if(dataType == 19 || dataType == 18 ||
           dataType == 25)
        {
            sqlStr = "insert into fafedattribute values ( 1+(select max(fattrid) from " +
                "fafedattribute), " + nlsId + ", " + id + ", " + dataType + ", " +
                "null, " + newDef.getPrecision() + ", " + newDef.getMin() + ", " +
                newDef.getMax() + ", " + control + ", " + newDef.getScale() + ", " +
                newDef.getSize() + ") ";
        }
        else
        {
            // The insert gives no column list, so the values must follow the table's column order.
            // Here the size goes into the fifth column and the last column stays null, the reverse
            // of the large object branch.
            sqlStr = "insert into fafedattribute values ( 1+(select max(fattrid) from " +
                "fafedattribute), " + nlsId + ", " + id + ", " + dataType + ", " +
                newDef.getSize() + ", " + newDef.getPrecision() + ", " + newDef.getMin() + ", " +
                newDef.getMax() + ", " + control + ", " + newDef.getScale() + ", null" + ") ";
        }
        _updateDB(sqlStr);
        // The inserted row received 1+max(fattrid), so the maximum read back here is taken as the
        // new attribute's id. It is read before the commit.
        newDef.setIntId(_getMaxTableId("fattrid", "fafedattribute"));
        newDef.setEntityIntId(id);
        _dsJDBC.commit();
        // Entity info and cached attribute names are cleared so the new attribute shows up on the
        // next listing.
        if ( _ds.isCached() )
        {
            _ds.getCache().clearEntityInfo();
            cacheEntAttName.clear();
        }
    }

    /**
     * Delete a parametric attribute/field from an existing entity definition.
     * Fails if a search template still uses the attribute.
     *
     * @param id unique ID of entity from which attribute will be deleted
     * @param name name of attribute to be deleted
     * @exception DKException, Exception
     */

    public void removeEntityAttr(int id, String name) throws DKException, Exception
    {
        String sqlStr = "";
        name = PSysAdminUtilFed.mq(name);
        // An unknown attribute name fails here with message 2420 before anything is deleted.
        int attrId = retrieveEntityAttrId(id, name);

        sqlStr = "select distinct templateid from  faparametricfield where fedattrid = " + attrId;
        Vector ids = _retrieveRows(sqlStr);
        // Removal is refused while any search template has a parametric field on this attribute.
        // The attribute name is appended to message 2534.
        if (ids != null && ids.size() > 0)
        {   throw new DKException(DKMessageFed.getMessage(2534) + name, 2534); }
        sqlStr = "delete from fafedattribute where fentityid = " + id +
            " and namenlsid in (select nlsid from fanlsword where type = " +
            2 +" and name = '"+ name +"') ";
        _updateDB(sqlStr);
        _dsJDBC.commit();
        if ( _ds.isCached() )
        {
            _ds.getCache().clearEntityInfo();
        }
    }

    /**
     * Update the parametric definition of an existing attribute of an entity.
     *
     * @param entId id of entity
     * @param newDef parametric definition of attribute to be updated
     * @exception DKException, Exception
     */
    public void updateEntityAttr(int entId, DKAttrDefFed newDef) throws DKException, Exception
    {
        int fedAttrId = newDef.getIntId();
        String sqlStr = "";

        int id = _checkAttrName(entId, newDef.getName());
        // A name already held by a different attribute of this entity is a duplicate (message
        // 2416). When the id equals fedAttrId the name is unchanged and the rename is skipped.
        if (id !=0 && id != fedAttrId)
        {
            throw new DKUsageError(DKMessageFed.getMessage(2416), 2416);
        }

        // An id of 0 means the name is not in use on this entity, so the attribute's NLS word is
        // renamed and given the new description.
        if ( id == 0 )
        {
            String name = PSysAdminUtilFed.mq(newDef.getName());
            String desc = PSysAdminUtilFed.mq(newDef.getDescription());
            sqlStr = "update fanlsword set name = '" + name +
                "', description = '" + desc + "' where type = "  + 2 +
                " and nlsid in (select namenlsid from fafedattribute where fentityid = " + entId +
                " and fattrid = " + fedAttrId + ")";
            _updateDB(sqlStr);
            if ( _ds.isCached() )
                _ds.getCache().clearEntityInfo();
        }

        // Built with the same bit values as in addEntityAttr, so a definition with only the
        // queryable flag set stores 4.
        int control  = 0;
        if(newDef.isNullable())
            control |= 1;

        if(newDef.isUpdatable())
            control |= 2;

        if(newDef.isQueryable())
            control |= 4;

        if(newDef.isTextSearchable())
            control |= 8;

        short dataType = newDef.getType();
        if( dataType == 1 || dataType == 2)
        {
            // Same type*100 plus string type encoding as in addEntityAttr; type 2 with string type
            // 5 becomes 205.
            dataType = (short)(10 * dataType * 10 + ((short)newDef.getStringType()));
        }

        if(dataType == 19 || dataType == 18 ||
           dataType == 25)
        {
            sqlStr = "update fafedattribute set (datatype, precision, min, max, control, scale, " +
                "lobsize) = (" + dataType + ", " + newDef.getPrecision() + ", " +
                newDef.getMin() + ", " + newDef.getMax() + ", " + control +
                ", " + newDef.getScale() + ", " + newDef.getSize() + ") " +
                "where fattrid = " + fedAttrId;
        }
        else
        {
            sqlStr = "update fafedattribute set (datatype, length, precision, min, max, control, scale) = (" +
                dataType + ", " + newDef.getSize() + ", " + newDef.getPrecision() + ", " +
                newDef.getMin() + ", " + newDef.getMax() + ", " + control +
                ", " + newDef.getScale() +
                ") where fattrid = " + fedAttrId;
        }
        _updateDB(sqlStr);
        // The optional rename and the type update are committed together.
        _dsJDBC.commit();
    }

    /**
     * Retrieve the attribute/field identifier
     *
     * @param entId id of entity
     * @param attrName attribute/field name
     * @return attribute/field identification number
     * @exception DKException, Exception
     */
    public int retrieveEntityAttrId(int entId, String attrName) throws DKException, Exception
    {
        int attrId = 0;
        Object[] row = null;
        // A zero entity id or an empty name is rejected with message 303 before any query.
        if ( entId == 0 || attrName.equals("") )
        {
            throw new DKUsageError(DKMessage.getMessage(303), 303);
        }
        attrName = PSysAdminUtilFed.mq(attrName);
        String sqlStr = "select fattrid from fafedattribute" +
            " where fentityid = " + entId + " and namenlsid in " +
            "(select nlsid from fanlsword where type = " + 2 +
            " and name = '" + attrName + "') ";
        row = _retrieveRow(sqlStr);
        if(row == null)
        {
            throw new DKUsageError(DKMessageFed.getMessage(2420), 2420);
        }
        attrId = ((Integer)row[0]).intValue();
        return attrId;
    }
}
