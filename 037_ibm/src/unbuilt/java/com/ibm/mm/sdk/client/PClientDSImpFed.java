/*
 * Gives default answers for the whole federated data store interface: connection handling, query
 * execution with callbacks, data source and entity administration, search templates and their
 * criteria, template user and group access, and entity attributes. Every void method returns
 * without doing anything. Object-returning methods give null, and int and short methods give 0.
 * The boolean check gives false, and the three string methods give an empty string. No fields are
 * held, so connect, the add and update calls and commit have no effect on anything returned later.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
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

public class PClientDSImpFed implements
   PDSImpExtFed,  DKConstantFed, DKMessageIdFed {
   /**
    * All four string arguments are ignored; no session is opened, so connection and handle still
    * return null.
    */
   public void connect(java.lang.String param1,java.lang.String param2,java.lang.String param3,java.lang.String param4) throws DKException,Exception { }
   public void getUserGroupIds(java.lang.String param1,java.lang.String param2) throws DKException,Exception { }
   /**
    * Nothing to release, so disconnect and destroy can be called in any order or repeatedly.
    */
   public void disconnect() throws DKException,Exception { }
   public void destroy() throws DKException,Exception { }
   /**
    * The query is never run and the callback is never invoked, so a caller waiting on the callback
    * receives nothing.
    */
   public void executeWithCallback(dkQuery param1,dkCallback param2) throws DKException,Exception { }
   public void executeWithCallback(java.lang.String param1,short param2,DKNVPair[] param3,dkCallback param4) throws DKException,Exception { }
   public void executeWithCallback(DKCQExpr param1,dkCallback param2) throws DKException,Exception { }
   /**
    * Returns null rather than an empty Vector, so callers must test for null before calling size
    * or iterating.
    */
   public Vector listDataSourceNames(java.lang.String param1) throws DKException,Exception { return null; }
   public Vector listDataSourceNames(java.lang.String param1,int param2) throws DKException,Exception { return null; }
   public DKServerMapDefFed getDataSource(java.lang.String param1) throws DKException,Exception { return null; }
   public void removeDataSource(java.lang.String param1) throws DKException,Exception { }
   public void addObject(dkDataObject param1) throws DKException,Exception { }
   public void deleteObject(dkDataObject param1) throws DKException,Exception { }
   public void retrieveObject(dkDataObject param1) throws DKException,Exception { }
   public void updateObject(dkDataObject param1) throws DKException,Exception { }
   public DKHandle connection() throws Exception { return null; }
   public DKHandle handle(java.lang.String param1) throws Exception { return null; }
   public Vector listEntityNames() throws DKException,Exception { return null; }
   public Vector listEntityNames(java.lang.String param1) throws DKException,Exception { return null; }
   /**
    * The cast only gives the null literal the declared collection type; both arguments are
    * ignored.
    */
   public dkCollection listEntities(int param1,boolean param2) throws DKException,Exception { return (dkCollection)null; }
   /**
    * Always false, so a caller paging with this method stops after the first check.
    */
   public boolean isMoreItem() throws DKException,Exception { return false; }
   public Vector listNativeEntityNames(java.lang.String param1,java.lang.String param2) throws DKException,Exception { return null; }
   public Vector listTextEntityNames() throws DKException,Exception { return null; }
   public Vector listParmEntityNames() throws DKException,Exception { return null; }
   public void addEntity(DKEntityDefFed param1) throws DKException,Exception { }
   public void removeEntity(java.lang.String param1) throws DKException,Exception { }
   public void updateEntity(DKEntityDefFed param1) throws DKException,Exception { }
   public DKEntityDefFed retrieveEntity(java.lang.String param1) throws DKException,Exception { return null; }
   /**
    * Returns 0 for any entity name; feeding that value to the int-keyed attribute methods below
    * also has no effect.
    */
   public int retrieveEntityId(java.lang.String param1) throws DKException,Exception { return 0; }
   /**
    * The short entity type is 0 for every name.
    */
   public short retrieveEntityType(java.lang.String param1) throws DKException,Exception { return 0; }
   public Vector listTextSchemaMappingNamesByServer(java.lang.String param1,java.lang.String param2) throws DKException,Exception { return null; }
   public Vector listTextSchemaMappingNames(java.lang.String param1) throws DKException,Exception { return null; }
   public Vector listSchemaMappingNamesByServer(java.lang.String param1,java.lang.String param2) throws DKException,Exception { return null; }
   public Vector listSchemaMappingNamesByServer(java.lang.String param1) throws DKException,Exception { return null; }
   public Vector listSchemaMappingNames(java.lang.String param1) throws DKException,Exception { return null; }
   public Vector listSearchTemplateNames() throws DKException,Exception { return null; }
   /**
    * The template is not stored; retrieveTemplate and listSearchTemplateNames keep returning null.
    */
   public void addTemplate(DKSearchTemplateFed param1) throws DKException,Exception { }
   public void removeTemplate(int param1) throws DKException,Exception { }
   public void updateTemplate(DKSearchTemplateFed param1) throws DKException,Exception { }
   public DKSearchTemplateFed retrieveTemplate(java.lang.String param1) throws DKException,Exception { return null; }
   /**
    * Returns 0 for any template name, and the int-keyed criteria and display-name methods ignore
    * whatever id they receive.
    */
   public int retrieveSTId(java.lang.String param1) throws DKException,Exception { return 0; }
   public Vector retrieveAttrDisplayNames(int param1) throws DKException,Exception { return null; }
   public Vector retrieveAttrDisplayNamesAll(int param1) throws DKException,Exception { return null; }
   public Vector listTextCriteriaNames(int param1) throws DKException,Exception { return null; }
   public Vector listParmCriteriaNames(int param1) throws DKException,Exception { return null; }
   public Vector listQBICCriteriaNames(int param1) throws DKException,Exception { return null; }
   public Vector listDisplayNames(int param1) throws DKException,Exception { return null; }
   public Vector listSearchableParmCriteriaNames(int param1) throws DKException,Exception { return null; }
   /**
    * Criteria are not attached to the template; a later retrieveParmCriteria or
    * retrieveTextCriteria still returns null.
    */
   public void addCriteria(DKSearchTemplateFed param1,DKSearchCriteria param2) throws DKException,Exception { }
   public void addParametricCriteria(int param1,DKSearchCriteria param2) throws DKException,Exception { }
   public void addTextCriteria(int param1,DKSearchCriteria param2) throws DKException,Exception { }
   public void removeCriteria(int param1,java.lang.String param2) throws DKException,Exception { }
   public void updateCriteria(int param1,DKSearchCriteria param2) throws DKException,Exception { }
   public void updateParmCriteria(int param1,DKSearchCriteria param2) throws DKException,Exception { }
   public void updateTextCriteria(int param1,DKSearchCriteria param2) throws DKException,Exception { }
   /**
    * Neither the template nor the criteria name is read.
    */
   public DKSearchCriteria retrieveParmCriteria(DKSearchTemplateFed param1,java.lang.String param2) throws DKException,Exception { return null; }
   public DKSearchCriteria retrieveTextCriteria(DKSearchTemplateFed param1,java.lang.String param2) throws DKException,Exception { return null; }
   /**
    * The template id, name and short access value are all discarded, so listTemplateUsrs is
    * unaffected.
    */
   public void addTemplateUsr(int param1,java.lang.String param2,short param3) throws DKException,Exception { }
   public void addTemplateGrp(int param1,java.lang.String param2,short param3) throws DKException,Exception { }
   public void removeTemplateUsr(int param1,java.lang.String param2) throws DKException,Exception { }
   public void removeTemplateGrp(int param1,java.lang.String param2) throws DKException,Exception { }
   /**
    * Returns null for any template id, whether or not users were added.
    */
   public Vector listTemplateUsrs(int param1) throws DKException,Exception { return null; }
   public Vector listTemplateGrps(int param1) throws DKException,Exception { return null; }
   public Vector listEntityAttrNames(java.lang.String param1) throws DKException,Exception { return null; }
   /**
    * Nothing is added, so listEntityAttrNames and retrieveEntityAttr still return null.
    */
   public void addEntityAttr(int param1,DKAttrDefFed param2) throws DKException,Exception { }
   public void removeEntityAttr(int param1,java.lang.String param2) throws DKException,Exception { }
   public void updateEntityAttr(int param1,DKAttrDefFed param2) throws DKException,Exception { }
   public DKAttrDefFed retrieveEntityAttr(int param1,java.lang.String param2) throws DKException,Exception { return null; }
   /**
    * Empty string for the data store name, regardless of any earlier setName call.
    */
   public java.lang.String getName() throws Exception { return ""; }
   public void setName(java.lang.String param1) throws Exception { }
   /**
    * Nothing is pending, so commit completes immediately without writing anything.
    */
   public void commit() throws DKException,Exception { }

   /**
    * The attribute id is 0 for every entity id and attribute name.
    */
   public int retrieveEntityAttrId(int nEntityId, java.lang.String szAttrName) throws DKException,Exception { return 0; }

   /**
    * Empty string rather than null, unlike the Vector listings, when no associated entity is
    * found.
    */
   public java.lang.String getAssocFedEntity(java.lang.String szTextEntityName) throws DKException,Exception { return ""; }

   public java.lang.String getAssocFedTextEntity(java.lang.String szEntityName) throws DKException,Exception { return ""; }

   /**
    * The cursor is not read or advanced, and no results object is built.
    */
   public DKResults toFedResults(dkResultSetCursor cursor) throws Exception { return null; }
}
