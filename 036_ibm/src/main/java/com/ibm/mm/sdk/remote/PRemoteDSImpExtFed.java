package com.ibm.mm.sdk.remote;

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
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * This is the remote contract for the federated extension. Every method declares RemoteException
 * and Exception as well as DKException, so callers must handle transport failures alongside
 * datastore errors.
 */
public interface PRemoteDSImpExtFed extends dkRemoteDSExtension
{
	/**
	 * This returns the extension's name; setName below replaces it.
	 */
	public String getName() throws RemoteException, Exception;

	public void setName(String n) throws RemoteException, Exception;

	/**
	 * This binds the extension to a remote datastore object, which getDatastore then hands back.
	 */
	public void setDatastore(dkRemoteDatastore dsobj)
			throws DKException, RemoteException, Exception;
	
	public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception;
	
	/**
	 * The session timeout is passed as a String rather than a number, so any conversion and range
	 * check belongs to the implementation.
	 */
	public void connect(String DSName, String id, String pswd, String sessionTimeout) throws DKException, RemoteException, Exception;
	
	/**
	 * The return type is void, so the ids are not handed back to the caller. Any effect stays
	 * inside the implementation.
	 */
	public void getUserGroupIds(String id, String pswd) throws DKException, RemoteException, Exception;
	
	/**
	 * This is declared separately from destroy. A caller wanting both has to call each, and the
	 * interface fixes no order between them.
	 */
	public void disconnect() throws DKException, RemoteException, Exception;
	
	public void destroy() throws DKException, RemoteException, Exception;
	
	/**
	 * All three executeWithCallback overloads return void, so results reach the caller only
	 * through the callback argument. This one takes a prepared query object.
	 */
	public void executeWithCallback(dkQuery srcQuery, dkCallback srcCallback) throws DKException, RemoteException, Exception;
	
	/**
	 * This overload builds the query from a type string, a select option and name/value pairs
	 * instead of a query object.
	 */
	public void executeWithCallback(String queryType, short selectOption, DKNVPair params[], dkCallback icb) throws DKException, RemoteException, Exception;
	
	/**
	 * This overload takes a combined query expression.
	 */
	public void executeWithCallback(DKCQExpr qExpr, dkCallback srcCallback) throws DKException, RemoteException, Exception;
	
	/**
	 * It takes both the name and the numeric id of the entity.
	 */
	public Vector listDataSourceNames(String entityName, int entityID) throws DKException, RemoteException, Exception;
	
	/**
	 * Data sources are addressed by name here and in removeDataSource below.
	 */
	public DKServerMapDefFed getDataSource(String dataSrcName) throws DKException, RemoteException, Exception;
	
	public void removeDataSource(String dataSrcName) throws DKException, RemoteException, Exception;
	
	/**
	 * The four object operations all take a single dkDataObject and return nothing.
	 */
	public void addObject(dkDataObject srcObject) throws DKException, RemoteException, Exception;
	
	public void deleteObject(dkDataObject srcObject) throws DKException, RemoteException, Exception;
	
	public void retrieveObject(dkDataObject srcObject) throws DKException, RemoteException, Exception;
	
	public void updateObject(dkDataObject srcObject) throws DKException, RemoteException, Exception;
	
    /**
     * connection() takes no name, while handle below picks a datastore by name. Both return a
     * DKHandle.
     */
    public DKHandle connection() throws DKException, RemoteException, Exception; 
    
    public DKHandle handle(String dsName) throws DKException, RemoteException, Exception;

   /**
    * Lists all  attachment entities defined in the federated datastore 
    * ex: ("IDocument","IFolder")
    * 
    * @return a collection of Strings
    * @exception DKException
    */
    public Vector listEntityNames() throws DKException, RemoteException, Exception;

   /**
    * Lists entities defined in the federated datastore
    * CollType can be:
    *         DK_CM_ITEMTYPE
    *         DK_CM_ITEMTYPE_AND_CHILD_ITEMTYPES
    *         DK_CM_NORMALCOLLECTION	     
    * flowThruFlag affects how child entities are homed.<br>
    * When child entities are homed to item entities,nonfederatable entity types
    * cannot be returned.  By setting this flag to true the user directly accesses
    * the collection it would return entity names that are nonfederatables.<br>
    * In this case,the user also needs to explicitly create the table on the
    * nonfederated system.<br>
    * In a normal execution path, the flowThruFlag is false. This mean 
    * the user does not need to explicitly create, update or delete the table.
    * The framework will take care of these tasks. Only federatable entities are
    * returned from the lookup.<br>
    */

     /**
      * 
      * @param CollType
      * @param flowThruFlag
      * @return a collection of federated entities
      * @throws DKException
      */
    public dkCollection listEntities(int CollType, boolean flowThruFlag) 
    throws DKException, RemoteException, Exception;
	
	
	/**
	 * Lists the entities in the datastore.
	 * The caller must invoke dkCollection::destroy when done with using the result 
	 * collection of this method.
	 * 
	 * @return dkCollection containing list of entities
	 * @exception DKException
	 */
	public dkCollection listEntities() throws DKException, RemoteException, Exception;
	
	/**
	 * list all entities of a specified entity name
	 * @param entityName
	 * @return list of all entities with that name
	 * @throws DKException
	 * @throws RemoteException
	 * @throws Exception
	 */
	public dkCollection listEntities(String entityName) throws DKException, RemoteException, Exception;
	
	   /**
	    * If more data are to be returned, dkFedDatastore gets "nextCollection"
	    * when the number of entities returned reaches the limit.<br>
	    * The method "isMoreItem" tells whether more data is to be returned
	    * before retrieving the next batch of items.
	    * @return true if more data is to be returned
	    */
	    public boolean isMoreItem() throws DKException, RemoteException, Exception;
	  
	    
	    /**
	     * A convenience routine for administration of federated resource names
	     * 
	     * @return a collection of Strings 
	     * @exception DKException
	     */
	    public Vector listEntityNames(String namePattern) throws DKException, Exception, RemoteException;
	 
	    /**
	     * This is the per-content-server counterpart of listEntityNames(String namePattern). The
	     * pattern is applied to native names on the named server.
	     */
	    public Vector listNativeEntityNames(String contentServerName, String namePattern)
	    throws DKException, RemoteException, Exception;
	    
	    /**
	     * List the names of federated entities defined for text search.
	     * It is a subset of the federated entities defined in listEntityNames().
	     * 
	     * @return a collection of String or null if nothing found
	     * @throws DKException
	     * @throws RemoteException
	     * @throws Exception
	     */
	    public Vector listTextEntityNames() throws DKException, RemoteException, Exception;
   
   /**
    * Lists names of federated entities which have parametric simple types. 
    * The caller cannot update any of the objects inside this collection
    * 
    * @return a collection of Strings 
    * @throws DKException
    * @throws RemoteException
    * @throws Exception
    */
    public Vector listParmEntityNames() throws DKException, RemoteException, Exception;

    /**
     * This overload narrows listParmEntityNames to a single content server.
     */
    public Vector listParmEntityNames(String contentServerName) 
    throws DKException, RemoteException, Exception;
    
    /**
     * Adds an entity to the datastore
     * 
     * @param Ent entity definition to be added
     */
    public int addEntity(DKEntityDefFed Ent) throws DKException, RemoteException, Exception;

    
    /**
     * Removes an entity from the datastore
     * 
     * @param entityName name of entity to be removed
     */
    public void removeEntity(String entityName) throws DKException, RemoteException, Exception;

    
    /**
     * Updates an entity in the datastore
     * 
     * @param Ent entity definition to be updated
     */
    public void updateEntity(DKEntityDefFed Ent) throws DKException, RemoteException, Exception;

    /**
     * Retrieves an entity definition from the datastore
     * The caller must invoke dkDatastoreDef::destroy when done with using the dkDatastoreDef 
     * object returned from this method.
     * 
     * @param entityName
     * @return DKEntityDefFed
     * @exception DKException
     */
    public DKEntityDefFed  retrieveEntity(String entityName)
    throws DKException, RemoteException, Exception ;
   
    /**
     * Retrieves an id for an entity name in the datastore
     * 
     * @param entityName
     * @return the entity ID
     * @exception DKException
     */    
    public int retrieveEntityId(String entityName)
    	throws DKException, RemoteException, Exception ;
    


	/**
	 * The type comes back as a short, while retrieveEntityId returns an int for the same name.
	 */
	public short retrieveEntityType(String name) 
		throws DKException, RemoteException, Exception ;


   /**
    * Lists the full name of the usable mapping for a data source in a 
    * remote ContentManager
    * 
    * @return a collection of Strings
    * @exception DKException
    */
   public Vector listTextSchemaMappingNamesByServer(String datasourceName, String entityName) throws DKException, RemoteException, Exception;
   
   /**
    * This is the text variant without a server. It filters by entity only.
    */
   public Vector listTextSchemaMappingNames(String entityName) throws DKException, RemoteException, Exception;
   
   /**
    * The argument order here is entity then data source, the reverse of
    * listTextSchemaMappingNamesByServer. Both are Strings, so swapped arguments still compile.
    */
   public Vector listSchemaMappingNamesByServer(String entityName, String datasourceName) 
   throws DKException, RemoteException, Exception;
   
   /**
    * The single argument is a data source name. The single-argument listSchemaMappingNames below
    * takes an entity name instead, with the same String type.
    */
   public Vector listSchemaMappingNamesByServer(String datasourceName) 
   throws DKException, RemoteException, Exception;
   
   /**
    * This one filters by entity name alone, across data sources.
    */
   public Vector listSchemaMappingNames(String entityName) throws DKException, RemoteException, Exception;
   
	   /**
	    * Lists the search templates on the datastore.
	    * The method returns both public and private search templates<br>
	    * Use the method<br>
	    *  	listSearchTemplateNames(String usrid)<br>
	    * to get the list of templates for a particular user id<br>
	    * 
	    * @return a collection of Strings  
	    * @exception DKException
	    */
	   public Vector listSearchTemplateNames() throws DKException, RemoteException, Exception;
	
	   /**
	    * Lists the search templates on the datastore for a particular user id.
	    * 
	    * @return a collection of Strings 
	    * @exception DKException
	    */
	   public Vector listSearchTemplateNames(String usrid) throws DKException, RemoteException, Exception;
	 
	   /**
	    * Adds a search template to the datastore.<br>
	    * The userid in the template may be null to create a public
	    * template.<br>
	    * 
	    * @param template
	    * @return Id of this template
	    * @exception DKException
	    */
	   public int addTemplate(DKSearchTemplateFed template) throws DKException, RemoteException, Exception;
	   
	   /**
	    * Adds a search template with a vector of display attributes.
	    * 
	    * @param template search template which can be used to search this federated object
	    * @param vattrNames search attributes which the template works.
	    * @throws DKException
	    * @return Id of the template
	    */
	   public int addTemplate(DKSearchTemplateFed template, Vector vattrNames)
	   throws DKException, RemoteException, Exception;
	   
	   /**
	    * Removes a search template from the datastore.<br>
	    * 
	    * @param searchTemplateId the ID of the searchTemplate to be removed
	    * 
	    * @exception Exception
	    */
	   public void removeTemplate(int searchTemplateId) throws DKException, RemoteException, Exception;
	   
	   /**
	    * The same  as remove template, but id is assumed to be the id
	    * of a template under someone else's ownership
	    * 
	    * This method only lets the System Administrator carry out the operation
	    * 
	    * @param uid	User id
	    * @param searchTemplateId ID of the searchTemplate to be removed 
	    * @throws DKException
	    * @throws RemoteException
	    * @throws Exception
	    */
	    public void removeTemplate(String uid, int searchTemplateId) throws DKException, RemoteException, Exception;
	   
	   /**
	    *  Updates a search template in the datastore.
	    * 
	    * @param searchTemplate to be updated
	    * @exception DKException
	    */
	   public void updateTemplate(DKSearchTemplateFed searchTemplate) throws DKException, RemoteException, Exception;
	   
	   /**
	    * Retrieves a search template from the datastore.<br>
	    * The parameter can specify the ID of the template.  The template 
	    * name also works, but it should use this string format:<br>
	    * 
	    *      someuser!sometemplate<br>
	    *      
	    *      So, it is userid!searchtemplatename<br>
	    *      
	    *      retrieveTemplate2(String searchTemplateId) is 
	    *      another method to get a search template object
	    * 
	    * 
	    * @param searchTemplateId
	    * @return DKSearchTemplateFed
	    * 
	    * @exception DKException
	    */
	   public DKSearchTemplateFed retrieveTemplate(String searchTemplateId)throws DKException, RemoteException, Exception;
	   
	   /**
	    * 
	    * @param searchTemplateId
	    * @return DKSearchTemplateFed
	    * @throws DKException
	    */
	   public DKSearchTemplateFed retrieveTemplate2(String searchTemplateId)throws DKException, RemoteException, Exception;
	   
	   /**
	    * Retrieves the sequence number for a search template.<br>
	    * 
	    * @param searchTemplateId name of the search template
	    * @return sequence number
	    * @exception DKException
	    */
	   public int retrieveSTId(String searchTemplateId) throws DKException, RemoteException, Exception;

	   /**
	    * Lists the display attribute names of a search template.
	    * 
	    * @param searchTmpId the retrieved seq number
	    * @return a collection of Strings of the names
	    * @exception DKException
	    */
	   public Vector retrieveAttrDisplayNames(int searchTmpId) throws DKException, RemoteException, Exception;
	   
	   /**
	    * Get the attribute list <br>
	    * This method gets all of the attributes including <br>
	    * the attrs that are not searchable parametrics<br>
	    * @param searchTmpId
	    * @return a collection of strings of the display attribute names excluding
	    * 			the ones with type SYS_FED_NAMESPACE
	    * @throws DKException
	    * @throws RemoteException
	    * @throws Exception
	    */
	   public Vector retrieveAttrDisplayNamesAll(int searchTmpId)
	   throws DKException, RemoteException, Exception;
	   
	   /**
	    * This takes the template sequence number that retrieveSTId returns, like the other
	    * criteria listings, and lists only the text criteria.
	    */
	   public Vector listTextCriteriaNames(int searchTmpId) throws DKException, RemoteException, Exception;
	   
	   /**
	    * This lists the parametric criteria. listSearchableParmCriteriaNames returns only the
	    * searchable ones among them.
	    */
	   public Vector listParmCriteriaNames(int searchTmpId) throws DKException, RemoteException, Exception;
	   
	   /**
	    * This lists the QBIC criteria of the same template.
	    */
	   public Vector listQBICCriteriaNames(int searchTmpId) throws DKException, RemoteException, Exception;
	   
	   /**
	    * List displayable names associated with the search template<br>
	    * Note: This method only lists the attributes and textsearchexpressions
	    * By default they are attributes.<br>
	    * The parametrics defined to create simple operators are not part of this
	    * list.
	    * 
	    * @param searchTmpId the retrieved seq number
	    * @return a collection of Strings of the names
	    * @throws DKException
	    * @throws RemoteException
	    * @throws Exception
	    */
	   public Vector listDisplayNames(int searchTmpId) throws DKException, RemoteException, Exception;
	   
	   /**
	    * Lists those criteria in a search template for which searchable =  true. 
	    * Note: there can be many more criteria in a search template.  Some of them
	    * can be non-searchable.  Only searchable type criteria can be used in a search
	    * operation
	    * 
	    * @param searchTempId retrieved sequence#
	    * @return a collection of Strings that contain the names
	    * @throws DKException
	    * @throws RemoteException
	    * @throws Exception
	    */
	   public Vector listSearchableParmCriteriaNames(int searchTempId) 
	   throws DKException, RemoteException, Exception;
	   
	   /**
	    * Adds criteria to a search template.<br>
	    * Replaces the existing criteria in the searchTemplate being passed<br>
	    * 
	    * @param searchTemplate
	    * @param searchCriteria
	    * @return Vector containing the the index of where the criteria was inserted
	    *  and the seq# of the criteria that was added
	    * @exception DKException
	    */
	   public Vector addCriteria(DKSearchTemplateFed searchTemplate, DKSearchCriteria searchCriteria) throws DKException, RemoteException, Exception;
	
	   /**
	    * Add a parametric criteria to the search template.
	    * 
	    *  @param stid search template id
	    *  @param crittobeadded criteria to add
	    *  @return a collection of Strings 
	    */
	   public Vector addParametricCriteria(int stid, DKSearchCriteria crittobeadded) 
	   throws DKException, RemoteException, Exception;
	   
	   /**
	    * Adds text criteria directly to the search template.<br>
	    * 
	    * @param stid search template id
	    * @param textcriteria criteria belonging to the template.
	    * @return criteria sequence number
	    * @exception DKException
	    */
	   public int addTextCriteria(int stid, DKSearchCriteria textcriteria) throws DKException, RemoteException, Exception;
	   
	   /**
	    * Removes criteria from the search template.<br>
	    * 
	    * @param stid search template id
	    * @param criteriaName name of the criteria belonging to the template.
	    * @exception DKException
	    */
	   public void removeCriteria(int stid, String criteriaName) throws DKException, RemoteException, Exception;
	   
	   /**
	    * Updates criteria for a search template.<br>
	    * 
	    * @param searchTempId search template id
	    * @param criteria to be updated
	    * @exception DKException
	    */
	   public Vector updateCriteria(int searchTempId, DKSearchCriteria criteria) 
	   throws DKException, RemoteException, Exception;
	   
	   /**
	    * Updates parametric criteria for a search template.<br>
	    * 
	    * @param searchTempId search template id
	    * @param criteria to be updated
	    * @exception DKException
	    */
	   public Vector updateParmCriteria(int searchTempId, DKSearchCriteria criteria)
	   throws DKException, RemoteException, Exception;
	   
	   /**
	    * Updates text criteria for a search template.<br>
	    *
	    * @param searchTempId search template id
	    * @param criteria to be updated
	    * @exception DKException
	    */
	   public Vector updateTextCriteria(int searchTempId, DKSearchCriteria criteria)
	   throws DKException, RemoteException, Exception;
	   
	   /**
	    * Retrieves  parametric criteria for a search template.<br>
	    * 
	    * @param template search template
	    * @param criteriaName name of the criteria to be retrieved
	    * @return object defining the criteria
	    * @exception DKException
	    */
	   public DKSearchCriteria retrieveParmCriteria(DKSearchTemplateFed template, String criteriaName)
	   throws DKException, RemoteException, Exception;
	   
	   /**
	    * Retrieves text criteria for a search template.<br>
	    * 
	    * @param template search template
	    * @param criteriaName name of the criteria to be retrieved
	    * @return object defining the criteria
	    * @exception DKException
	    */
	   public DKSearchCriteria retrieveTextCriteria(DKSearchTemplateFed template, String criteriaName)
	   throws DKException, RemoteException, Exception;
	   
	   /**
	    * Grants access to the user to a private Search Template on the datastore.
	    * 
	    * param stid int
	    * param usrid String
	    * param ar short (DK_UNDEFINED, DK_ACCESS_READ, DK_ACCESS_WRITE)
	    * @exception DKException
	    */
	   public void addTemplateUsr(int stid, String usrid, short ar) throws DKException, RemoteException, Exception;
	   
	   
	   /**
	    * Grants access to the group to a private Search Template on the datastore.
	    * 
	    * param stid integer
	    * param grpid String
	    * param ar short (DK_UNDEFINED, DK_ACCESS_READ, DK_ACCESS_WRITE)
	    * @exception DKException
	    */
	   public void addTemplateGrp(int stid, String grpid, short ar) throws DKException, RemoteException, Exception;
	
	   /**
	    * Revoke access to the user of a private Search Template on the datastore.
	    * 
	    * @param STId int
	    * @param usrId String
	    * @exception DKException
	    */
	   public void removeTemplateUsr(int STId, String usrId) throws DKException, RemoteException, Exception;
	   
	   /**
	    * Revoke access to the group of a private Search Template on the datastore.
	    * 
	    * @param STId int
	    * @param grpId String
	    * @exception DKException
	    */
	   public void removeTemplateGrp(int STId, String grpId) 
	   throws DKException, RemoteException, Exception;
	   
	   /**
	    * Lists the users with access to a private Search Template on the datastore.
	    * 
	    * @param sid int
	    * @exception DKException
	    * 
	    * @return a list of template usrs
	    */
	   public Vector listTemplateUsrs(int sid) throws DKException, RemoteException, Exception;
	   
	   /**
	    * Lists the groups with access to a private Search Template on the datastore.
	    * 
	    * @param sid int
	    * @exception DKException
	    * 
	    * @return a list of template grps
	    */
	   public Vector listTemplateGrps(int sid) throws DKException, RemoteException, Exception;
	   
	   /**
	    * List the names of federated entity attributes
	    * 
	    * @return a collection of String or null if nothing found
	    * @throws DKException
	    * @throws RemoteException
	    * @throws Exception
	    */
	   public Vector listEntityAttrNames(String entityName)
	   throws DKException, RemoteException, Exception;
   
   /**
    * Adds an attribute.
    * 
    * param entityId entity the attribute is added to
    * param at attribute definition to be added 
    */ 
	   public Vector addEntityAttr(int entityId, DKAttrDefFed at)
	   throws DKException, RemoteException, Exception;
	   
	   /**
	    * remove an attribute
	    * @param entityId
	    * @param atname
	    * @throws DKException
	    * @throws RemoteException
	    * @throws Exception
	    */
	   public void removeEntityAttr(int entityId, String atname)
	   throws DKException, RemoteException, Exception;
   
   /**
    * Updates an attribute.
    * 
    * param entityId entity the attribute belongs to
    * param atr attribute definition to be updated 
    */  
	   public void updateEntityAttr(int entityId, DKAttrDefFed atr)
	   throws DKException, RemoteException, Exception;   
   
   /**
    * Get the attribute ID
    * @param entityId
    * @param atname
    * @return attr id
    * @throws DKException
    * @throws Exception
    * @throws RemoteException
    */
	   public int retrieveEntityAttrId(int entityId, String atname)
	   throws DKException, Exception, RemoteException;
   
   /**
    * Retrieves an attribute.
    * 
    * param entityId entity the attribute belongs to
    * param atname attribute name to retrieve  
    * return attribute definition for specified attribute name
    * 
    */
	   public DKAttrDefFed retrieveEntityAttr(int entityId, String atname)
	   throws DKException, RemoteException, Exception;

	   /**
	    * This is the counterpart of getAssocFedTextEntity below, taking the same entity attribute
	    * string.
	    */
	   public String getAssocFedEntity(String entityAttr)    
	   throws DKException, Exception, RemoteException;
	   /**
    * Retrieves the fed entity name for this index fielddef entityattr
    * 
    * 
    * @return string or null if nothing found
    * @throws DKException
    * @throws Exception
    * @throws RemoteException
    */
	   public String getAssocFedTextEntity(String entityAttr)
	   throws DKException, Exception, RemoteException;
   

	  /**
	   * commit takes no arguments, so what it applies to is decided by the implementation's own
	   * state.
	   */
	  public void commit() 
   		throws DKException, RemoteException, Exception;
	  
   
   /**
    * Convert a result cursor into a DKResults object
    * 
    * @param temp_cursor the result cursor returned from execute()
    * @return result containing return from  text search
    */
	  public DKResults toFedResults(dkResultSetCursor temp_cursor)
	  		throws DKException, RemoteException, Exception;
	  
}
