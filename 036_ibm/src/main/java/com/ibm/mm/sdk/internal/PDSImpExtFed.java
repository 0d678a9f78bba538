/*
 * Declares the federated datastore extension that implementations provide. It covers connecting,
 * running queries whose results arrive through a callback, managing data sources and data objects,
 * and editing entities, entity attributes, search templates, their criteria and their user and
 * group access. Entities and templates are named by string in some calls and by int id in others.
 * retrieveEntityId and retrieveSTId return such ints, which the attribute, criteria and access
 * methods then take. The abstract modifier on each method adds nothing, since interface methods
 * are implicitly public abstract.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.util.Vector;

public interface PDSImpExtFed extends dkExtension
{
    /**
     * Takes data source, user id, password and language as strings. It returns nothing, so any
     * connection state stays in the implementing object.
     */
    public abstract void connect(String dkDS, String userid, String password, String language)
        throws DKException, Exception;
    /**
     * Returns void, so any ids it looks up are kept in the implementing object rather than handed
     * back.
     */
    public abstract void getUserGroupIds(String userid, String password)
        throws DKException, Exception;
        

    public abstract void disconnect()
        throws DKException, Exception;
        

    public abstract void destroy()
        throws DKException, Exception;

    /**
     * The three forms take a dkQuery, a query name with a parameter type and DKNVPair array, or a
     * DKCQExpr. All return void, so results are delivered through the dkCallback rather than a
     * return value.
     */
    public abstract void executeWithCallback(dkQuery query, dkCallback callback)
        throws DKException, Exception;

    public abstract void executeWithCallback(String queryName, short parmType, DKNVPair parm[], dkCallback callback)
        throws DKException, Exception;

    public abstract void executeWithCallback(DKCQExpr expr, dkCallback callback)
        throws DKException, Exception;
    /**
     * The second overload adds an int server type filter to the user id.
     */
    public abstract Vector listDataSourceNames(String userId)
        throws DKException, Exception;
    public abstract Vector listDataSourceNames(String userId, int serverType)
        throws DKException, Exception;
	public abstract DKServerMapDefFed getDataSource(String dsName)
        throws DKException, Exception;
	public abstract void removeDataSource(String dsName)
        throws DKException, Exception;
    

    /**
     * All four object methods return void and take the dkDataObject as their only argument, so
     * retrieveObject can pass data back only through that object or other state.
     */
    public abstract void addObject(dkDataObject dataObject)
        throws DKException, Exception;

    public abstract void deleteObject(dkDataObject dataObject)
        throws DKException, Exception;

    public abstract void retrieveObject(dkDataObject dataObject)
        throws DKException, Exception;
        

    public abstract void updateObject(dkDataObject dataObject)
        throws DKException, Exception;

    /**
     * connection() and handle() declare only Exception, not DKException.
     */
    public abstract DKHandle connection()
        throws Exception;

    public abstract DKHandle  handle(String entityName)
            throws Exception;
    
    public abstract Vector listEntityNames()
            throws DKException, Exception;
	/**
	 * Entities can be listed whole, by name, or with an int and a flag. isMoreItem takes no
	 * arguments, so its answer does not depend on a caller-supplied filter.
	 */
	public abstract dkCollection listEntities(int frag, boolean flag)
			throws DKException, Exception;
	public abstract dkCollection listEntities()
			throws DKException, Exception;
	public abstract dkCollection listEntities(String entityName)
			throws DKException, Exception;
	public abstract boolean isMoreItem()
			throws DKException, Exception;
	public abstract Vector listEntityNames(String entityName)
			throws DKException, Exception;
	/**
	 * The native listing takes a schema name as well as the entity name.
	 */
	public abstract Vector listNativeEntityNames(String entityName,String schemaName)
			throws DKException, Exception;
	public abstract Vector listTextEntityNames()
			throws DKException, Exception;
	public abstract Vector listParmEntityNames()
			throws DKException, Exception;
	public abstract Vector listParmEntityNames(String schemaName)
			throws DKException, Exception;
	/**
	 * Entity definitions go in as DKEntityDefFed, while removal and retrieval take the item name
	 * string.
	 */
	public abstract void addEntity(DKEntityDefFed edef)
			throws DKException, Exception;
	public abstract void removeEntity(String item)
			throws DKException, Exception;
	public abstract void updateEntity(DKEntityDefFed edef)
			throws DKException, Exception;
	public abstract DKEntityDefFed retrieveEntity(String item)
			throws DKException, Exception;
    public abstract int retrieveEntityId(String item)
            throws DKException, Exception;
	public abstract short retrieveEntityType(String item)
			throws DKException, Exception;
	public abstract Vector listSchemaMappingNamesByServer(String item,String sName)
			throws DKException, Exception;
	public abstract Vector listSchemaMappingNamesByServer(String item)
			throws DKException, Exception;
	public abstract Vector listTextSchemaMappingNamesByServer(String item,String sName)
			throws DKException, Exception;
	public abstract Vector listSchemaMappingNames(String item)
			throws DKException, Exception;
	public abstract Vector listTextSchemaMappingNames(String item)
			throws DKException, Exception;
	public abstract Vector listSearchTemplateNames()
			throws DKException, Exception;
	public abstract Vector listSearchTemplateNames(String item)
			throws DKException, Exception;
	public abstract void addTemplate(DKSearchTemplateFed temp)
			throws DKException, Exception;

	/**
	 * This overload passes an extra Vector along with the template.
	 */
	public abstract void addTemplate(DKSearchTemplateFed temp, Vector v)
			throws DKException, Exception;

	/**
	 * Templates are removed by int number alone, or by number together with a user id.
	 */
	public abstract void removeTemplate(int number)
			throws DKException, Exception;
    public abstract void removeTemplate(String userId, int number)
        throws DKException, Exception;
	public abstract void updateTemplate(DKSearchTemplateFed temp)
			throws DKException, Exception;
	public abstract DKSearchTemplateFed retrieveTemplate(String item)
			throws DKException, Exception;
    /**
     * Has the same signature as retrieveTemplate and differs only in name.
     */
    public abstract DKSearchTemplateFed retrieveTemplate2(String item)
            throws DKException, Exception;
    public abstract int retrieveSTId(String item)
            throws DKException, Exception;
	public abstract Vector retrieveAttrDisplayNames(int number)
			throws DKException, Exception;
    public abstract Vector retrieveAttrDisplayNamesAll(int number)
            throws DKException, Exception;
	/**
	 * Criteria name listings are split by kind (text, parametric and QBIC), each keyed by an int.
	 */
	public abstract Vector listTextCriteriaNames(int number)
			throws DKException, Exception;
	public abstract Vector listParmCriteriaNames(int number)
			throws DKException, Exception;
	public abstract Vector listQBICCriteriaNames(int number)
			throws DKException, Exception;
	public abstract Vector listDisplayNames(int number)
			throws DKException, Exception;
	/**
	 * addCriteria takes the whole DKSearchTemplateFed, while the parametric and text variants take
	 * only the int template id.
	 */
	public abstract void addCriteria(DKSearchTemplateFed temp,DKSearchCriteria criteria)
			throws DKException, Exception;
    public abstract void addParametricCriteria(int stId, DKSearchCriteria criteria)
      throws DKException, Exception;
    public abstract void addTextCriteria(int stId, DKSearchCriteria criteria)
      throws DKException, Exception;
    
    /**
     * Removal and update take the template id, whereas the parametric and text retrieve calls take
     * the template object and a criteria name.
     */
    public abstract void removeCriteria(int stId, String criteriaName)
            throws DKException, Exception;
    public abstract void updateCriteria(int stId, DKSearchCriteria criteria)
            throws DKException, Exception;


    public abstract void updateParmCriteria(int stId, DKSearchCriteria criteria)
            throws DKException, Exception;
    public abstract void updateTextCriteria(int stId, DKSearchCriteria criteria)
            throws DKException, Exception;
    public abstract DKSearchCriteria retrieveParmCriteria(DKSearchTemplateFed sTemp, String criteriaName)
            throws DKException, Exception;

    public abstract DKSearchCriteria retrieveTextCriteria(DKSearchTemplateFed sTemp, String criteriaName)
            throws DKException, Exception;
    
    /**
     * Access rows pair the template id with a user or group id string and a short access value;
     * removal needs only the id pair.
     */
    public abstract void addTemplateUsr(int stId, String uid, short usrAccess)
    		throws DKException, Exception;
    public abstract void addTemplateGrp(int stId, String gid, short grpAccess)
    		throws DKException, Exception;

    public abstract void removeTemplateUsr(int stId, String uid)
            throws DKException, Exception;
    public abstract void removeTemplateGrp(int stId, String gid)
            throws DKException, Exception;
    public abstract Vector listTemplateUsrs(int stId)
            throws DKException, Exception;
    public abstract Vector listTemplateGrps(int stId)
            throws DKException, Exception;

    /**
     * Attribute names are listed by entity name, but add, remove, update and retrieve take an int
     * entity id.
     */
    public abstract Vector listEntityAttrNames(String entityName)
            throws DKException, Exception;
    public abstract void addEntityAttr(int entityId, DKAttrDefFed attrDef)
            throws DKException, Exception;
    public abstract void removeEntityAttr(int entityId, String attrName)
            throws DKException, Exception;
    public abstract void updateEntityAttr(int entityId, DKAttrDefFed attrDef)
            throws DKException, Exception;
    public abstract int  retrieveEntityAttrId(int entityId, String attrName)
            throws DKException, Exception;
    public abstract DKAttrDefFed retrieveEntityAttr(int entityId, String attrName)
                    throws DKException, Exception;
    /**
     * Takes no arguments, so what it applies to is decided by the implementing object.
     */
    public abstract void commit()
        throws DKException, Exception;
    public abstract String getAssocFedEntity(String attrEntityName)
            throws DKException, Exception;
    public abstract String getAssocFedTextEntity(String attrName)
                throws DKException, Exception;
    /**
     * Turns a dkResultSetCursor into DKResults and declares only Exception.
     */
    public abstract DKResults toFedResults(dkResultSetCursor cursor)
        throws Exception;
    public abstract Vector listSearchableParmCriteriaNames(int stId)
            throws DKException, Exception;
}
