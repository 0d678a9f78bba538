/*
 * Declares what a federated datastore extension offers: session handling, query execution whose
 * results go to a dkCallback, data source listing and removal, and add, delete, retrieve and
 * update of dkDataObject instances. It also covers administration of federated entities and their
 * attributes, schema mappings, and search templates with their criteria and user or group access.
 * Many administrative methods address templates and entities by int ids. Lists come back as raw
 * java.util.Vector instances, so callers must cast their elements.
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
	void						connect(String userName, String passwd, String connectStr, String reserved)
													throws DKException, Exception;
	void						getUserGroupIds(String uid, String passwd) throws DKException, Exception;
	void						disconnect() throws DKException, Exception;
	void						destroy() throws DKException, Exception;

	/**
	 * The three overloads accept the query as a dkQuery, as a criteria string with a short
	 * returnAttrs value and DKNVPair options, or as a DKCQExpr. All return void, so results reach
	 * the caller only through the supplied dkCallback.
	 */
	void						executeWithCallback(dkQuery dkQuery, dkCallback dkCallback)
													throws DKException, Exception;
	void						executeWithCallback(String criteria, short returnAttrs, DKNVPair[] options, dkCallback dkCallback)
													throws DKException, Exception;
	void						executeWithCallback(DKCQExpr expecqExpression, dkCallback dkCallback)
                                                    throws DKException, Exception;
	/**
	 * Both overloads take a name pattern; the second adds an int maxNames argument.
	 */
	Vector						listDataSourceNames(String pattern) throws DKException, Exception;
	Vector						listDataSourceNames(String pattern, int maxNames) throws DKException, Exception;
	DKServerMapDefFed			getDataSource(String dataSourceName) throws DKException, Exception;
	void						removeDataSource(String dataSourceName) throws DKException, Exception;

	void						addObject(dkDataObject dkDataObject) throws DKException, Exception;
	void						deleteObject(dkDataObject dkDataObject) throws DKException, Exception;
	void						retrieveObject(dkDataObject dkDataObject) throws DKException, Exception;
	void						updateObject(dkDataObject dkDataObject) throws DKException, Exception;

	/**
	 * Only connection, handle and toFedResults declare Exception alone, without DKException.
	 */
	DKHandle					connection() throws Exception;
	DKHandle					handle(String datastoreName) throws Exception;

	Vector						listEntityNames() throws DKException, Exception;
	dkCollection				listEntities(int dkDefType, boolean fServerLevel) throws DKException, Exception;
	boolean						isMoreItem() throws DKException, Exception;
	Vector                      listEntityNames(String entityType) throws DKException, Exception;
	Vector						listNativeEntityNames(String datastoreName, String entityType) throws DKException, Exception;
	Vector						listTextEntityNames() throws DKException, Exception;
    Vector                      listParmEntityNames() throws DKException, Exception;
	void						addEntity(DKEntityDefFed entDef) throws DKException, Exception;
	void						removeEntity(String entityName) throws DKException, Exception;
	void						updateEntity(DKEntityDefFed entDef) throws DKException, Exception;
	DKEntityDefFed				retrieveEntity(String entityName) throws DKException, Exception;
	/**
	 * This turns an entity name into the int that the entity attribute methods below take as their
	 * entityId argument.
	 */
	int							retrieveEntityId(String entityName) throws DKException, Exception;
    short                       retrieveEntityType(String entityName) throws DKException, Exception;
	/**
	 * Schema mapping names are listed per server, optionally narrowed by a dsType string, or per
	 * datastore name. The Text variants form separate listings with the same arguments.
	 */
	Vector						listSchemaMappingNamesByServer(String dsType, String serverName) throws DKException, Exception;
	Vector						listSchemaMappingNamesByServer(String serverName) throws DKException, Exception;
	Vector						listTextSchemaMappingNamesByServer(String dsType, String serverName) throws DKException, Exception;
	Vector						listSchemaMappingNames(String datastoreName) throws DKException, Exception;
	Vector						listTextSchemaMappingNames(String datastoreName) throws DKException, Exception;
	Vector						listSearchTemplateNames() throws DKException, Exception;
	/**
	 * Template methods mix identifiers. addTemplate and updateTemplate take a DKSearchTemplateFed,
	 * and retrieveTemplate and retrieveSTId take a name. removeTemplate and the per-template list,
	 * criteria and access methods take the int id that retrieveSTId returns.
	 */
	void						addTemplate(DKSearchTemplateFed template) throws DKException, Exception;
	void						removeTemplate(int templateId) throws DKException, Exception;
	void						updateTemplate(DKSearchTemplateFed template) throws DKException, Exception;
	DKSearchTemplateFed			retrieveTemplate(String templateName) throws DKException, Exception;
    int							retrieveSTId(String templateName) throws DKException, Exception;
	Vector						retrieveAttrDisplayNames(int templateId) throws DKException, Exception;
	Vector						retrieveAttrDisplayNamesAll(int templateId) throws DKException, Exception;
	Vector						listTextCriteriaNames(int templateId) throws DKException, Exception;
	Vector						listParmCriteriaNames(int templateId) throws DKException, Exception;
	Vector						listQBICCriteriaNames(int templateId) throws DKException, Exception;
	Vector						listDisplayNames(int templateId) throws DKException, Exception;
	/**
	 * Criteria come in parametric and text kinds, each with its own add and update methods keyed
	 * by template id. addCriteria instead takes the template object, and removeCriteria takes a
	 * criteria name.
	 */
	void						addCriteria(DKSearchTemplateFed template, DKSearchCriteria searchCrit) throws DKException, Exception;
    void						addParametricCriteria(int templateId, DKSearchCriteria searchCrit) throws DKException, Exception;
    void						addTextCriteria(int templateId, DKSearchCriteria searchCrit) throws DKException, Exception;
	void						removeCriteria(int templateId, String criteriaName) throws DKException, Exception;
	void						updateCriteria(int templateId, DKSearchCriteria searchCrit) throws DKException, Exception;
    void						updateParmCriteria(int templateId, DKSearchCriteria searchCrit) throws DKException, Exception;
    void						updateTextCriteria(int templateId, DKSearchCriteria searchCrit) throws DKException, Exception;
	/**
	 * Fetching a single criterion needs the template object plus the criterion name, not a
	 * template id.
	 */
	DKSearchCriteria			retrieveParmCriteria(DKSearchTemplateFed template, String critName) throws DKException, Exception;
	DKSearchCriteria			retrieveTextCriteria(DKSearchTemplateFed template, String critName) throws DKException, Exception;
	void						addTemplateUsr(int sTId, String userId, short accessLevel) throws DKException, Exception;
	void						addTemplateGrp(int sTId, String groupId, short accessLevel) throws DKException, Exception;
	void						removeTemplateUsr(int sTId, String userId) throws DKException, Exception;
	void						removeTemplateGrp(int sTId, String groupId) throws DKException, Exception;
	Vector						listTemplateUsrs(int sTId) throws DKException, Exception;
	Vector						listTemplateGrps(int sTId) throws DKException, Exception;
	Vector						listEntityAttrNames(String entityName) throws DKException, Exception;
	void						addEntityAttr(int entityId, DKAttrDefFed adf) throws DKException, Exception;
	void						removeEntityAttr(int entityId, String attrName) throws DKException, Exception;
	void						updateEntityAttr(int entityId, DKAttrDefFed adf) throws DKException, Exception;
	int 						retrieveEntityAttrId(int entityId, String attrName) throws DKException, Exception;
	DKAttrDefFed				retrieveEntityAttr(int entityId, String attrName) throws DKException, Exception;
	void						commit() throws DKException, Exception;

	/**
	 * These two map names in opposite directions, from a text entity name to a federated one and
	 * back, each returning one String.
	 */
	String getAssocFedEntity(String textEntName) throws DKException, Exception;
	String getAssocFedTextEntity(String fedEntName) throws DKException, Exception;
	/**
	 * This turns a dkResultSetCursor into DKResults. Because it declares only Exception, a caller
	 * that catches DKException alone does not cover it.
	 */
	DKResults toFedResults(dkResultSetCursor cursor) throws Exception;
    Vector listSearchableParmCriteriaNames(int Id) throws DKException, Exception;
}
