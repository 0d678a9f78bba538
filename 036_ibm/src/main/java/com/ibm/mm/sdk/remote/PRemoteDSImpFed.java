/*
 * Exposes a federated datastore's PDSImpFed extension over RMI by forwarding each remote call to
 * that local object. setDatastore must run before any forwarding method. It unwraps the
 * DKRemoteDatastoreImpFed into its DKDatastoreFed, looks up the extension by name and stores it in
 * _imp, which every forwarding method dereferences. Most methods return the local result
 * unchanged. The add and update methods for entities, templates, criteria and attributes instead
 * read ids and types back from the argument object after the local call and return those to the
 * caller.
 */
package com.ibm.mm.sdk.remote;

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
import com.ibm.mm.sdk.server.DKDatastoreFed;
import com.ibm.mm.sdk.server.PDSImpFed;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * This is an implementation of the PRemoteDSImpExtFed interface. The three key
 * methods are connect, disconnect and destroy which route request to a local
 * PDSImpFed object with the corresponding methods.
 * 
 *  
 * @see PRemoteDSImpExtFed
 */
public class PRemoteDSImpFed extends UnicastRemoteObject implements Remote, PRemoteDSImpExtFed, DKConstantFed, DKMessageIdFed
{
  /**
   * Exporting through the UnicastRemoteObject constructor is why RemoteException is declared.
   * Field initializers run before this body, so the message always shows the default name
   * "PRemoteDSImpFed"; a later setName cannot affect it.
   */
  public PRemoteDSImpFed() throws DKException, RemoteException, Exception
  {
    System.out.println("------- remote " + _extName + " is created -----------");
    // Until setDatastore runs, _dsFed and _imp are also null, so any forwarding call made first
    // fails with a NullPointerException.
    _ds = null;
  }

  public String getName() throws RemoteException, Exception
  {
    return _extName;
  }

  /**
   * Changes only the name reported by getName; the extension lookup in setDatastore uses its own
   * fixed string, so renaming does not change which extension is used.
   */
  public void setName(String name) throws RemoteException, Exception
  {
    _extName = name;
  }

  /**
   * The argument must be a DKRemoteDatastoreImpFed, or the cast throws ClassCastException. The
   * order matters: the federated datastore comes from the remote wrapper, and the extension comes
   * from that datastore, so each step needs the one before it.
   */
  public void setDatastore(dkRemoteDatastore ds) throws DKException,
      RemoteException, Exception
  {
    _ds = (DKRemoteDatastoreImpFed) ds;
    _dsFed = (DKDatastoreFed)_ds.get_Datastore();
    // Whatever getExtension returns here becomes the target of every forwarding method; calling
    // setDatastore again retargets them all.
    _imp = (PDSImpFed) _dsFed.getExtension("PDSImpFed");
  }

  public dkRemoteDatastore getDatastore() throws DKException, RemoteException,
      Exception
  {
    // Returns the same object given to setDatastore, or null if setDatastore has not run.
    return (dkRemoteDatastore) _ds;
  }

  /**
   * Synchronized on this object, so concurrent remote connect and disconnect calls run one at a
   * time; the forwarding methods that are not synchronized are not held back by this lock.
   */
  public synchronized void connect(String host, String dbName, String schema, String password)
      throws DKException, RemoteException, Exception
  {
    System.out.println("------ remote DS JDBC connect(thru PDSImpFed) ------");
    _imp.connect(host, dbName, schema, password);
  }

public void getUserGroupIds(java.lang.String str1,java.lang.String str2) throws com.ibm.mm.sdk.common.DKException,java.rmi.RemoteException, java.lang.Exception{_imp.getUserGroupIds(str1,str2);}

  public synchronized void disconnect() throws DKException, RemoteException,
      Exception
  {
    System.out.println("------ remote DS JDBC disconnect(thru PDSImpFed) ------");
    _imp.disconnect();
  }

  public void destroy() throws DKException, RemoteException, Exception
  {
    _imp.destroy();
  }

  /**
   * The query arrives from the remote caller, so it is rebound to the server's federated datastore
   * before it runs locally; without this it would still reference whatever datastore it held when
   * it was sent.
   */
  public void executeWithCallback(dkQuery query, dkCallback callback)
      throws DKException, RemoteException, Exception
  {
    query.setDatastore(_dsFed); // get a server side value
    _imp.executeWithCallback(query, callback);
  }
  
  /**
   * Unlike the dkQuery overload, the statement string and the bindings are passed through
   * unchanged, with no datastore binding step.
   */
  public void executeWithCallback(String stmt, short terminator, DKNVPair[] bindings, dkCallback callback)
      throws DKException, RemoteException, Exception
  {
    _imp.executeWithCallback(stmt,terminator,bindings, callback);
  }

  public void executeWithCallback(DKCQExpr expr, dkCallback callback)
      throws DKException, RemoteException, Exception
  {
    _imp.executeWithCallback(expr,callback);
  }
  
  public Vector listDataSourceNames(String host, int type) throws DKException,
      RemoteException, Exception
  {
    return _imp.listDataSourceNames(host,type);
  }
  public DKServerMapDefFed getDataSource(String name) throws DKException,
      RemoteException, Exception
  {
    return _imp.getDataSource(name);
  }

  public void removeDataSource(String name) throws DKException, RemoteException,
      Exception
  {
    _imp.removeDataSource(name);
  }

  public void addObject(dkDataObject dobj) throws DKException, RemoteException,
      Exception
  {
  }

   public void deleteObject(dkDataObject dobj) throws DKException,
      RemoteException, Exception
  {
  }

  public void retrieveObject(dkDataObject dobj) throws DKException,
      RemoteException, Exception
  {
  }

  public void updateObject(dkDataObject dobj) throws DKException,
      RemoteException, Exception
  {
  }

  public DKHandle connection() throws DKException, RemoteException, Exception
  {
    return _imp.connection();
  }

  public DKHandle handle(String type) throws DKException, RemoteException,
      Exception
  {
    return _imp.handle(type);
  }

  public Vector listEntityNames() throws DKException, RemoteException, Exception
  {
    return _imp.listEntityNames();
  }

  public dkCollection listEntities(int type, boolean reload)
      throws DKException, RemoteException, Exception
  {
    return _imp.listEntities(type,reload);
  }

  public dkCollection listEntities() throws DKException, RemoteException,
      Exception
  {
    return _imp.listEntities();
  }

  public dkCollection listEntities(String nameSpace) throws DKException,
      RemoteException, Exception
  {
    return _imp.listEntities(nameSpace);
  }

  public boolean isMoreItem() throws DKException, RemoteException, Exception
  {
    return _imp.isMoreItem();
  }

  public Vector listEntityNames(String collection) throws DKException, Exception, RemoteException
  {
    return _imp.listEntityNames(collection);
  }

  public Vector listNativeEntityNames(String eType, String server) throws DKException,
      RemoteException, Exception
  {
    return _imp.listNativeEntityNames(eType, server);
  }

  public Vector listTextEntityNames() throws DKException, RemoteException,
      Exception
  {
    return _imp.listTextEntityNames();
  }

  public Vector listParmEntityNames() throws DKException, RemoteException, Exception
  {
    return _imp.listParmEntityNames();
  }

  public Vector listParmEntityNames(String nameSpace) throws DKException,
      RemoteException, Exception
  {
    return _imp.listParmEntityNames(nameSpace);
  }

  /**
   * The return value is read from the entity after the local add, so an id that the local call
   * sets on this object is what the caller receives; the local variable plays no part.
   */
  public int addEntity(DKEntityDefFed entity) throws DKException, RemoteException, Exception
  {
    int entityId = 0;
    _imp.addEntity(entity);
    
    return entity.getEntIntId();	
    
  }

  public void removeEntity(String name) throws DKException, RemoteException,
      Exception
  {
    _imp.removeEntity(name);
  }

  public void updateEntity(DKEntityDefFed entity) throws DKException,
      RemoteException, Exception
  {
    _imp.updateEntity(entity);
  }

  public DKEntityDefFed retrieveEntity(String name) throws DKException,
      RemoteException, Exception
  {
    return _imp.retrieveEntity(name);
  }

  public int retrieveEntityId(String name) throws DKException, RemoteException,
      Exception
  {
    return _imp.retrieveEntityId(name);
  }

  public short retrieveEntityType(String name) throws DKException,
      RemoteException, Exception
  {
    return _imp.retrieveEntityType(name);
  }

  public Vector listTextSchemaMappingNamesByServer(String server, String entityName)
      throws DKException, RemoteException, Exception
  {
    return _imp.listTextSchemaMappingNamesByServer(server,entityName);
  }

  public Vector listTextSchemaMappingNames(String server) throws DKException,
      RemoteException, Exception
  {
    return _imp.listTextSchemaMappingNames(server);
  }

  public Vector listSchemaMappingNamesByServer(String fedEntity, String server)
      throws DKException, RemoteException, Exception
  {
    return _imp.listSchemaMappingNamesByServer(fedEntity, server);
  }

  public Vector listSchemaMappingNamesByServer(String entityName)
      throws DKException, RemoteException, Exception
  {
    return _imp.listSchemaMappingNamesByServer(entityName);
  }

  public Vector listSchemaMappingNames(String nameSpace) throws DKException,
      RemoteException, Exception
  {
    return _imp.listSchemaMappingNames(nameSpace);
  }

  public Vector listSearchTemplateNames() throws DKException, RemoteException,
      Exception
  {
    return _imp.listSearchTemplateNames();
  }

  public Vector listSearchTemplateNames(String nameSpace) throws DKException,
      RemoteException, Exception
  {
    return _imp.listSearchTemplateNames(nameSpace);
  }

  /**
   * Same read-back pattern as addEntity: the template's int id after the local add is returned.
   */
  public int addTemplate(DKSearchTemplateFed template) throws DKException, RemoteException, Exception
  {
    int templateId =0;
    _imp.addTemplate(template);

    return (template.getIntId());
  }

  public int addTemplate(DKSearchTemplateFed template, Vector criteria)
      throws DKException, RemoteException, Exception
  {
    int templateId = 0;

    // only the template is passed on; the criteria vector is not used
    _imp.addTemplate(template);

    return (template.getIntId());
  }

  public void removeTemplate(int templateId) throws DKException,
      RemoteException, Exception
  {
    _imp.removeTemplate(templateId);
  }

  public void removeTemplate(String userId, int templateId)
      throws DKException, RemoteException, Exception
  {
    _imp.removeTemplate(userId,templateId);
  }

  public void updateTemplate(DKSearchTemplateFed template) throws DKException,
      RemoteException, Exception
  {
    _imp.updateTemplate(template);
  }

  public DKSearchTemplateFed retrieveTemplate(String name)
      throws DKException, RemoteException, Exception
  {
    return _imp.retrieveTemplate(name);
  }

  public DKSearchTemplateFed retrieveTemplate2(String name)
      throws DKException, RemoteException, Exception
  {
    return _imp.retrieveTemplate2(name);
  }

  public int retrieveSTId(String name) throws DKException, RemoteException,
      Exception
  {
    return _imp.retrieveSTId(name);
  }

  public Vector retrieveAttrDisplayNames(int templateId) throws DKException,
      RemoteException, Exception
  {
    return _imp.retrieveAttrDisplayNames(templateId);
  }

  public Vector retrieveAttrDisplayNamesAll(int templateId)
      throws DKException, RemoteException, Exception
  {
    return _imp.retrieveAttrDisplayNamesAll(templateId);
  }

  public Vector listTextCriteriaNames(int templateId) throws DKException,
      RemoteException, Exception
  {
    return _imp.listTextCriteriaNames(templateId);
  }

  public Vector listParmCriteriaNames(int templateId) throws DKException,
      RemoteException, Exception
  {
    return _imp.listParmCriteriaNames(templateId);
  }

  public Vector listQBICCriteriaNames(int templateId) throws DKException,
      RemoteException, Exception
  {
    return _imp.listQBICCriteriaNames(templateId);
  }

  public Vector listDisplayNames(int templateId) throws DKException,
      RemoteException, Exception
  {
    return _imp.listDisplayNames(templateId);
  }

  public Vector listSearchableParmCriteriaNames(int templateId)
      throws DKException, RemoteException, Exception
  {
    return _imp.listSearchableParmCriteriaNames(templateId);
  }

  /**
   * Callers read the result by position: index 0 is the template's entity name as a String, and
   * indexes 1 to 5 are Integers. For example, elementAt(3) is the attribute id. Every value is
   * read after the local addCriteria has run.
   */
  public Vector addCriteria(DKSearchTemplateFed template, DKSearchCriteria criteria)
      throws DKException, RemoteException, Exception
  {
    // returned vector contains entity name, id, entity id, attribute id, type and dataType for criteria
    Vector retVec = new Vector();
    _imp.addCriteria(template, criteria);
    retVec.addElement(template.getEntityName());
    retVec.addElement(new Integer(criteria.getIntId()));
    retVec.addElement(new Integer(criteria.getEntityIntId()));
    retVec.addElement(new Integer(criteria.getAttrIntId()));
    retVec.addElement(new Integer(criteria.getType()));
    retVec.addElement(new Integer(criteria.getDataType()));


    return (retVec);
  }

  /**
   * Two Integers by position: index 0 is the criteria id and index 1 is its data type, both read
   * after the local add.
   */
  public Vector addParametricCriteria(int templId, DKSearchCriteria criteria)
      throws DKException, RemoteException, Exception
  {
    // returned vector must contain id, dataType for criteria
    Vector retVec = new Vector();
    _imp.addParametricCriteria(templId, criteria);
    retVec.addElement(new Integer(criteria.getIntId()));
    retVec.addElement(new Integer(criteria.getDataType()));

    return (retVec);
  }

  /**
   * Returns the criteria's int id as read after the local add; retId is never used.
   */
  public int addTextCriteria(int templId, DKSearchCriteria criteria)
      throws DKException, RemoteException, Exception
  {
    int retId= 0;
    _imp.addTextCriteria(templId,criteria);

    return (criteria.getIntId());
  }

  public void removeCriteria(int templId, String name) throws DKException,
      RemoteException, Exception
  {
    _imp.removeCriteria(templId, name);
  }

  /**
   * This layout differs from addCriteria: it has no name or criteria id, and it uses getEntityId
   * and getAttrId rather than the Int variants, so callers must index four Integers (entity,
   * attribute, type, data type).
   */
  public Vector updateCriteria(int templId, DKSearchCriteria criteria)
      throws DKException, RemoteException, Exception
  {
    // returned vector contains entity id, attribute id, type and dataType for criteria
    Vector retVec = new Vector();
    _imp.updateCriteria(templId, criteria);
    retVec.addElement(new Integer(criteria.getEntityId()));
    retVec.addElement(new Integer(criteria.getAttrId()));
    retVec.addElement(new Integer(criteria.getType()));
    retVec.addElement(new Integer(criteria.getDataType()));

    return (retVec);
  }

  public Vector updateParmCriteria(int templId, DKSearchCriteria criteria)
      throws DKException, RemoteException, Exception
  {
    // returned vector contains entity id, attribute id, type and dataType for criteria
    Vector retVec = new Vector();
    _imp.updateParmCriteria(templId, criteria);
    retVec.addElement(new Integer(criteria.getEntityId()));
    retVec.addElement(new Integer(criteria.getAttrId()));
    retVec.addElement(new Integer(criteria.getType()));
    retVec.addElement(new Integer(criteria.getDataType()));

    return (retVec);
  }

  /**
   * Only two Integers are returned (entity id, then type), so callers sharing code with the other
   * update methods must not read index 2 or 3.
   */
  public Vector updateTextCriteria(int templId, DKSearchCriteria criteria)
      throws DKException, RemoteException, Exception
  {
    // returned vector contains entity id and type for criteria
    Vector retVec = new Vector();
    _imp.updateTextCriteria(templId, criteria);
    retVec.addElement(new Integer(criteria.getEntityId()));
    retVec.addElement(new Integer(criteria.getType()));

    return (retVec);
  }

  public DKSearchCriteria retrieveParmCriteria(DKSearchTemplateFed template, String name)
      throws DKException, RemoteException, Exception
  {
    return _imp.retrieveParmCriteria(template, name);
  }

  public DKSearchCriteria retrieveTextCriteria(DKSearchTemplateFed template, String name)
      throws DKException, RemoteException, Exception
  {
    return _imp.retrieveTextCriteria(template, name);
  }

  public void addTemplateUsr(int templId, String userName, short accessType)
      throws DKException, RemoteException, Exception
  {
    _imp.addTemplateUsr(templId, userName, accessType);
  }

  public void addTemplateGrp(int templId, String GroupName, short accessType)
      throws DKException, RemoteException, Exception
  {
    _imp.addTemplateGrp(templId, GroupName, accessType);
  }

  public void removeTemplateUsr(int templId, String userName)
      throws DKException, RemoteException, Exception
  {
    _imp.removeTemplateUsr(templId, userName);
  }

  public void removeTemplateGrp(int templId, String GroupName)
      throws DKException, RemoteException, Exception
  {
    _imp.removeTemplateGrp(templId, GroupName);
  }

  public Vector listTemplateUsrs(int templId) throws DKException, RemoteException,
      Exception
  {
    return _imp.listTemplateUsrs(templId);
  }

  public Vector listTemplateGrps(int templId) throws DKException, RemoteException,
      Exception
  {
    return _imp.listTemplateGrps(templId);
  }

  public Vector listEntityAttrNames(String fedType) throws DKException,
      RemoteException, Exception
  {
    return _imp.listEntityAttrNames(fedType);
  }

  /**
   * Index 0 is the attribute's int id and index 1 is its entity int id; the id argument is passed
   * through to the local call.
   */
  public Vector addEntityAttr(int id, DKAttrDefFed entityAttr)
      throws DKException, RemoteException, Exception
  {
    // returned vector must contain id, entityId for entityAttr
    Vector retVec = new Vector();
    _imp.addEntityAttr(id, entityAttr);
    retVec.addElement(new Integer(entityAttr.getIntId()));
    retVec.addElement(new Integer(entityAttr.getEntityIntId()));

    return (retVec);
  }

  public void removeEntityAttr(int id, String name) throws DKException,
      RemoteException, Exception
  {
    _imp.removeEntityAttr(id, name);
  }

  public void updateEntityAttr(int id, DKAttrDefFed entityAttr)
      throws DKException, RemoteException, Exception
  {
    _imp.updateEntityAttr(id, entityAttr);
  }

  public int retrieveEntityAttrId(int eId, String name) throws DKException,
      Exception, RemoteException
  {
    return _imp.retrieveEntityAttrId(eId, name);
  }

  public DKAttrDefFed retrieveEntityAttr(int eId, String name)
      throws DKException, RemoteException, Exception
  {
    return _imp.retrieveEntityAttr(eId, name);
  }

  public String getAssocFedEntity(String nativeEntity) throws DKException,
      Exception, RemoteException
  {
    return _imp.getAssocFedEntity(nativeEntity);
  }

  public String getAssocFedTextEntity(String textSchemaMapping) throws DKException,
      Exception, RemoteException
  {
    return _imp.getAssocFedTextEntity(textSchemaMapping);
  }

  public void commit() throws DKException,RemoteException,Exception
  {
    _imp.commit();
  }

  public DKResults toFedResults(dkResultSetCursor cursor)
    throws DKException, RemoteException, Exception
  { 
    return _imp.toFedResults(cursor);
  }

  /**
   * Drops all three references before the superclass finalizer runs, so this object no longer
   * holds the datastore or the extension.
   */
  protected void finalize() throws Throwable
  {
    _ds = null; _dsFed = null;_imp = null;
    super.finalize();
  }

  /**
   * Holds the remote wrapper given to setDatastore; it is null until then, and getDatastore
   * returns it as is.
   */
  private DKRemoteDatastoreImpFed _ds  ;
  /**
   * The datastore unwrapped from _ds. Only executeWithCallback(dkQuery, ...) uses it directly, to
   * rebind incoming queries.
   */
  private DKDatastoreFed _dsFed = null;
  /**
   * The forwarding target for nearly every method, looked up by the name "PDSImpFed" in
   * setDatastore.
   */
  private PDSImpFed _imp = null;
  private String _extName = "PRemoteDSImpFed";
  private static final String copyright =
  "\n\nLicensed Materials - Property of IBM\n"
      + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
      + "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
