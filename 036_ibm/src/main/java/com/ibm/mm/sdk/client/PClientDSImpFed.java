/*
 * Answers federated datastore calls on the client side without opening a connection or holding any
 * state. Void operations return without reading their arguments; this covers connect, disconnect,
 * the executeWithCallback overloads and the entity, template, criteria and user/group methods.
 * Lookups return null, 0, false or the empty string. No instance fields exist, so connect need not
 * come before other calls, and nothing added, updated or removed is seen by a later retrieve or
 * list.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKSearchCriteria;
import com.ibm.mm.sdk.common.DKSearchTemplateFed;
import com.ibm.mm.sdk.common.DKServerMapDefFed;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.internal.PDSImpExtFed;

import java.util.Vector;

public class PClientDSImpFed implements PDSImpExtFed, DKConstantFed, DKMessageIdFed
{
  private static final String copyright =
    "\n\nLicensed Materials - Property of Exemplar\n"+
    "Exemplar DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright Exemplar Ltd. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Exemplar Ltd.\n\n";

  /**
   * Builds an instance with nothing to set up, because the class has no instance fields.
   */
  public PClientDSImpFed()
  {
  }


  /**
   * Takes the datasource id, user id, password and library name but neither reads nor keeps them,
   * so no session exists afterwards.
   */
  public void connect(String dsId, String userid, String password, String libName)
  throws DKException, Exception
  {
  }
 

  public void getUserGroupIds(String dsId, String array)
  throws DKException, Exception
  {
  }
  

  /**
   * Returns at once; with no connection kept, calling it without a prior connect causes no error
   * here.
   */
  public void disconnect()
  throws DKException, Exception
  {
  }


  public void destroy()
  throws DKException, Exception
  {
  }


  /**
   * Does not run the query or call the callback, so a caller waiting for callback results gets
   * none.
   */
  public void executeWithCallback(dkQuery query , dkCallback callback)
  throws DKException, Exception
  {
  }


  public void executeWithCallback(String dataSourceName, short queryType, DKNVPair[] vpPairs, dkCallback cb)
  throws DKException, Exception
  {
  }


	public void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr expr, com.ibm.mm.sdk.common.dkCallback cb)
	throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
	}

  /**
   * Returns null, not an empty Vector, for any entity name, so size() must not be called on the
   * result before a null check.
   */
  public Vector listDataSourceNames(String entityName)
  throws DKException, Exception
  {
    return null;
  }

  public Vector listDataSourceNames(String entityName, int entityType)
  throws DKException, Exception
  {
    return null;
  }

	/**
	 * Returns null for any name, including one never stored, since removeDataSource and the add
	 * methods keep nothing.
	 */
	public DKServerMapDefFed getDataSource(String name) throws DKException, Exception {
    return null;
	}

	public void removeDataSource(String name) throws DKException, Exception {
	}

  /**
   * Stores nothing from dObj, so a later retrieveObject leaves the object as it was.
   */
  public void addObject(dkDataObject dObj)
  throws DKException, Exception
  {
  }


  public void deleteObject(dkDataObject dObj)
  throws DKException, Exception
  {
  }


  /**
   * Leaves dObj unchanged; fields the caller expects to be filled in stay as they were before the
   * call.
   */
  public void retrieveObject(dkDataObject dObj)
  throws DKException, Exception
  {
  }


  public void updateObject(dkDataObject dObj)
  throws DKException, Exception
  {
  }


 /**
  * Returns null, so callers must check before using the handle.
  */
 public com.ibm.mm.sdk.common.DKHandle connection() throws java.lang.Exception {
    return null;
 }


 public com.ibm.mm.sdk.common.DKHandle handle(java.lang.String handleName) throws java.lang.Exception {
    return null;
  }

 
 public Vector listEntityNames() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
    return null;
  }


 public Vector listEntityNames(java.lang.String libName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
    return null;
 }


 public dkCollection listEntities(int iNameType, boolean bRetrUserAttr) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
    return null;
  }


  public com.ibm.mm.sdk.common.dkCollection listEntities() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
    return null;
  }


  public com.ibm.mm.sdk.common.dkCollection listEntities(java.lang.String libName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
    return null;
  }
  

  /**
   * Returns false every time, so a loop that fetches while this is true ends at once.
   */
  public boolean isMoreItem() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {
    return false;
  }

  public Vector listNativeEntityNames(String dsName, String wildcard) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
    return null;
  }


 public Vector listTextEntityNames() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
    return null;
  }


 public Vector listParmEntityNames() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
    return null;
  }


 public Vector listParmEntityNames(String entityType) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
    return null;
 }


 /**
  * Records nothing, so retrieveEntity and listEntityNames stay null after the call.
  */
 public void addEntity(DKEntityDefFed entity) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 public void removeEntity(String entityName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 public void updateEntity(DKEntityDefFed entity)
  throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
 {
 }


 public DKEntityDefFed retrieveEntity(String entityName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
 {
   return null;
 }


 /**
  * Returns 0 for every name, known or not, so 0 here does not show that the entity was found.
  */
 public int retrieveEntityId(String entityName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
   return 0;
 }


 /**
  * Returns 0 as a short for any name, the same value given for every entity.
  */
 public short retrieveEntityType(String entityName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
   return 0;
 }


 public Vector listTextSchemaMappingNamesByServer(String srvName, String textDsName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
   return null;
 }


 public Vector listTextSchemaMappingNames(String id) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
   return null;
 }


 public Vector listSchemaMappingNamesByServer(String srvName, String nativeDsName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
   return null;
 }


 public Vector listSchemaMappingNamesByServer(String name) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
  return null;
 }


 public Vector listSchemaMappingNames(String id) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
   return null;
 }


 public Vector listSearchTemplateNames() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
    return null;
 }

 public Vector listSearchTemplateNames(String name) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
    return null;
 }


 /**
  * Saves neither the template nor, in the overload below, the list of system attributes.
  */
 public void addTemplate(DKSearchTemplateFed template) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 public void addTemplate(DKSearchTemplateFed template, Vector sysAttrsList) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }

 /**
  * Returns without effect for any id, including one that was never added.
  */
 public void removeTemplate(int templateId) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 public void removeTemplate(String dsName,int type) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 public void updateTemplate(DKSearchTemplateFed template) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 /**
  * Returns null for any template name; retrieveTemplate2 behaves the same way.
  */
 public DKSearchTemplateFed retrieveTemplate(String templateName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
   return null;
 }


 public DKSearchTemplateFed retrieveTemplate2(String templateName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
   return null;
 }


 /**
  * Gives 0 for every template name, so it cannot be used to tell whether a template exists.
  */
 public int retrieveSTId(String name) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
   return 0;
 }


 public Vector retrieveAttrDisplayNames(int templateId) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
   return null;
 }


 public Vector retrieveAttrDisplayNamesAll(int templateId) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
   return null;
 }


 public Vector listTextCriteriaNames(int templateId) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
   return null;
 }


 public Vector listParmCriteriaNames(int templateId) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
   return null;
 }

  public Vector listQBICCriteriaNames(int id) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
    return null;
  }


  public Vector listDisplayNames(int templateId) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {
    return null;
  }


  public Vector listSearchableParmCriteriaNames(int templateId) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {
    return null;
  }

 /**
  * Attaches nothing to the template, and the parametric and text variants below do the same, so
  * retrieveParmCriteria and retrieveTextCriteria still return null.
  */
 public void addCriteria(DKSearchTemplateFed template, DKSearchCriteria criteria) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 public void addParametricCriteria(int templateId, DKSearchCriteria criteria) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 public void addTextCriteria(int templateId, DKSearchCriteria criteria) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 public void removeCriteria(int templateId, String criteriaName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 public void updateCriteria (int templateId, DKSearchCriteria criteria) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 public void updateParmCriteria(int templateId, DKSearchCriteria criteria)
  throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
 {
 }


 public void updateTextCriteria(int templateId, DKSearchCriteria criteria) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
 }


 /**
  * Returns null whatever template and criteria name are passed, including null.
  */
 public DKSearchCriteria retrieveParmCriteria(DKSearchTemplateFed template, String criteriaName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
   return null;
 }


 public DKSearchCriteria retrieveTextCriteria(DKSearchTemplateFed template, String criteriaName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
   return null;
 }


 /**
  * Adds no user entry, so listTemplateUsrs keeps returning null after this call.
  */
 public void addTemplateUsr(int templateId, String templateName, short type) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 public void addTemplateGrp(int templateId, String templateName, short type) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 public void removeTemplateUsr(int templateId, String userId) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 public void removeTemplateGrp(int templateId, String groupId) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 /**
  * Returns null for any template id, not a Vector of user ids.
  */
 public Vector listTemplateUsrs(int templateId) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
    return null;
 }


 public Vector listTemplateGrps(int templateId) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
    return null;
 }


 public Vector listEntityAttrNames(String entityName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
    return null;
 }


 /**
  * Takes the entity id and attribute definition without storing them, so retrieveEntityAttr
  * afterwards still gives null.
  */
 public void addEntityAttr(int tId, DKAttrDefFed item) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 public void removeEntityAttr(int tId, String itemName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 public void updateEntityAttr(int tId, DKAttrDefFed item)
  throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
 {
 }


 public DKAttrDefFed retrieveEntityAttr(int tId, String attrName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
    return null;
 }


  /**
   * Returns the empty string, since setName does not keep its argument.
   */
  public String getName()
  throws Exception
  {
    return "";
  }


  public void setName(String name)
  throws Exception
  {
  }


 /**
  * Returns at once; the earlier add, update and remove calls recorded nothing, so there is nothing
  * to commit.
  */
 public void commit() throws com.ibm.mm.sdk.common.DKException, java.lang.Exception {
 }


 /**
  * Yields 0 for any entity id and attribute name.
  */
 public int retrieveEntityAttrId(int entityId, String attrName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
    return 0;
 }

  /**
   * Returns the empty string rather than null, unlike the Vector and object lookups in this class,
   * so a null check alone will not show that no entity came back.
   */
  public String getAssocFedEntity(String entityName)
  throws com.ibm.mm.sdk.common.DKException, java.lang.Exception
  {
    return "";
  }


 public String getAssocFedTextEntity(String entityName) throws com.ibm.mm.sdk.common.DKException, java.lang.Exception{
    return "";
 }

  /**
   * Does not read the cursor and returns null instead of a DKResults collection.
   */
  public DKResults toFedResults(dkResultSetCursor cursor) throws java.lang.Exception 
  {
    return null;
  }

}
