/*
 * Declares the client view of a datastore and extends dkQueryManager. Connections open through
 * connect or connectWithCredential and close through disconnect. Queries come in four forms: a
 * statement with a short query language and DKNVPair parameters, a dkQuery, a DKCQExpr, and a
 * dkSearchTemplate. Each form runs three ways: evaluate returns an Object, execute returns a
 * dkResultSetCursor, and executeWithCallback passes data to a dkCallback. The same object also
 * declares data object operations, transactions, metadata listings, schema mappings and
 * extensions.
 */
package com.ibm.mm.sdk.common;

public interface dkDatastore extends dkQueryManager {

    /**
     * There are two credential forms: one takes a user and password along with the
     * DKAuthenticationData, the other takes only the authentication data and options. Both declare
     * DKLogonFailure, which plain connect does not.
     */
    public void connectWithCredential(String connection, DKAuthenticationData authData, String user, String password, String options)
            throws DKLogonFailure, DKException, Exception;

    public void connectWithCredential(String connection, DKAuthenticationData authData, String options)
            throws DKLogonFailure, DKException, Exception;

    public void connect(String connection, String user, String password, String options)
            throws DKException, Exception;

    public void disconnect()
            throws DKException, Exception;

    /**
     * Options are keyed by an int and carried as an Object, so the value from getOption needs a
     * cast before use.
     */
    public Object getOption(int option)
            throws DKException, Exception;

    public void setOption(int option, Object param)
            throws DKException, Exception;

    /**
     * evaluate returns a plain Object for every query form, so the caller must cast it; execute
     * below returns a dkResultSetCursor for the same four forms.
     */
    public Object evaluate(String stmt, short queryLanguage, DKNVPair[] parameters)
            throws DKException, Exception;

    public Object evaluate(dkQuery query)
            throws DKException, Exception;

    public Object evaluate(DKCQExpr query)
            throws DKException, Exception;

    public Object evaluate(dkSearchTemplate searchTemplate)
            throws DKException, Exception;

    public dkResultSetCursor execute(String stmt, short queryLanguage, DKNVPair[] parameters)
            throws DKException, Exception;

    public dkResultSetCursor execute(dkQuery query)
            throws DKException, Exception;

    public dkResultSetCursor execute(DKCQExpr query)
            throws DKException, Exception;

    public dkResultSetCursor execute(dkSearchTemplate searchTemplate)
            throws DKException, Exception;

    /**
     * executeWithCallback returns nothing, so results reach the caller through the dkCallback,
     * whose dataCallback receives a dkCollection and an endOfData flag.
     */
    public void executeWithCallback(dkQuery query, dkCallback callback)
            throws DKException, Exception;

    public void executeWithCallback(String stmt, short queryLanguage,
            DKNVPair[] parameters, dkCallback callback)
            throws DKException, Exception;

    public void executeWithCallback(DKCQExpr query, dkCallback callback)
            throws DKException, Exception;

    public void executeWithCallback(dkSearchTemplate searchTemplate,
            dkCallback callback)
            throws DKException, Exception;

    /**
     * createQuery builds a dkQuery from a statement or from a DKCQExpr, and the result can be
     * passed to evaluate, execute or executeWithCallback.
     */
    public dkQuery createQuery(String stmt, short queryLanguage, DKNVPair[] parameters)
            throws DKException, Exception;

    public dkQuery createQuery(DKCQExpr expr)
            throws DKException, Exception;

    /**
     * Each object operation has three overloads: no extra argument, an int dataDefinition, or
     * DKNVPair options. The plural forms take a dkCollection in place of a single dkDataObject.
     */
    public void addObject(dkDataObject dataObj)
            throws DKException, Exception;

    public void addObject(dkDataObject dataObj, int dataDefinition)
            throws DKException, Exception;

    public void addObject(dkDataObject dataObj, DKNVPair[] options)
            throws DKException, Exception;

    public void addObjects(dkCollection dataObj)
            throws DKException, Exception;

    public void addObjects(dkCollection dataObj, int dataDefinition)
            throws DKException, Exception;

    public void addObjects(dkCollection dataObj, DKNVPair[] options)
            throws DKException, Exception;

    public void deleteObject(dkDataObject dataObj)
            throws DKException, Exception;

    public void deleteObject(dkDataObject dataObj, int dataDefinition)
            throws DKException, Exception;

    public void deleteObject(dkDataObject dataObj, DKNVPair[] options)
            throws DKException, Exception;

    public void deleteObjects(dkCollection dataObj)
            throws DKException, Exception;

    public void deleteObjects(dkCollection dataObj, int dataDefinition)
            throws DKException, Exception;

    public void deleteObjects(dkCollection dataObj, DKNVPair[] options)
            throws DKException, Exception;

    public void retrieveObject(dkDataObject dataObj)
            throws DKException, Exception;

    public void retrieveObject(dkDataObject dataObj, int dataDefinition)
            throws DKException, Exception;

    public void retrieveObject(dkDataObject dataObj, DKNVPair[] options)
            throws DKException, Exception;

    public void retrieveObjects(dkCollection dataObj)
            throws DKException, Exception;

    public void retrieveObjects(dkCollection dataObj, int dataDefinition)
            throws DKException, Exception;

    public void retrieveObjects(dkCollection dataObj, DKNVPair[] options)
            throws DKException, Exception;

    public void updateObject(dkDataObject dataObj)
            throws DKException, Exception;

    public void updateObject(dkDataObject dataObj, int dataDefinition)
            throws DKException, Exception;

    public void updateObject(dkDataObject dataObj, DKNVPair[] options)
            throws DKException, Exception;

    public void updateObjects(dkCollection dataObj)
            throws DKException, Exception;

    public void updateObjects(dkCollection dataObj, int dataDefinition)
            throws DKException, Exception;

    public void updateObjects(dkCollection dataObj, DKNVPair[] options)
            throws DKException, Exception;

    /**
     * Transaction control takes no arguments or handle, so it applies to this datastore object as
     * a whole.
     */
    public void startTransaction()
            throws DKException, Exception;

    public void commit()
            throws DKException, Exception;

    public void rollback()
            throws DKException, Exception;

    /**
     * The six status methods from isConnected through userName declare only Exception, not
     * DKException.
     */
    public boolean isConnected()
            throws Exception;

    public String datastoreName()
            throws Exception;

    public String datastoreType()
            throws Exception;

    /**
     * connection takes no argument and handle takes a name; both return a DKHandle.
     */
    public DKHandle connection()
            throws Exception;

    public DKHandle handle(String handleName)
            throws Exception;

    public String userName()
            throws Exception;

    public dkCollection listDataSources()
            throws DKException, Exception;

    public String[] listDataSourceNames()
            throws DKException, Exception;

    /**
     * listServers, listSchema and listSchemaAttributes return a plain Object, unlike the typed
     * entity listings after them.
     */
    public Object listServers()
            throws DKException, Exception;

    public Object listSchema()
            throws DKException, Exception;

    public Object listSchemaAttributes(String schemaName)
            throws DKException, Exception;

    /**
     * Entity listings come in collection and name-array forms, each for all entities and for
     * searchable ones; the attribute listings take an entity name.
     */
    public dkCollection listEntities()
            throws DKException, Exception;

    public dkCollection listSearchableEntities()
            throws DKException, Exception;

    public String[] listEntityNames()
            throws DKException, Exception;

    public String[] listSearchableEntityNames()
            throws DKException, Exception;

    public dkCollection listEntityAttrs(String entityName)
            throws DKException, Exception;

    public String[] listEntityAttrNames(String entityName)
            throws DKException, Exception;

    public dkCollection listSearchTemplates()
            throws DKException, Exception;

    public String[] listSearchTemplateNames()
            throws DKException, Exception;

    /**
     * Returns the dkDatastoreDef, which also declares entity listings and the adding, removal and
     * retrieval of entity definitions.
     */
    public dkDatastoreDef datastoreDef()
            throws DKException, Exception;

    /**
     * registerMapping takes one DKNVPair and returns a String; unRegisterMapping and getMapping
     * take a mapping name, and getMapping returns a dkSchemaMapping.
     */
    public String registerMapping(DKNVPair mapping)
            throws DKException, Exception;

    public void unRegisterMapping(String mappingName)
            throws DKException, Exception;

    public String[] listMappingNames()
            throws DKException, Exception;

    public dkSchemaMapping getMapping(String mappingName)
            throws DKException, Exception;

    /**
     * Extensions are added under a nameSpace string but looked up and removed by name.
     */
    public dkExtension getExtension(String name)
            throws DKException, Exception;

    public void addExtension(String nameSpace, dkExtension extension)
            throws DKException, Exception;

    public void removeExtension(String name)
            throws DKException, Exception;

    public String[] listExtensionNames()
            throws DKException, Exception;

    /**
     * createDDO takes an entity name and an int dataDefinition, the same int type the object
     * operations accept.
     */
    public DKDDO createDDO(String entityName, int dataDefinition)
            throws DKException, Exception;

    public void changePassword(String oldPassword, String newPassword, String options)
            throws DKException, Exception;

    public void destroy()
            throws DKException, Exception;

    /**
     * clearCache has a form with no argument and a form that takes an int cacheType.
     */
    public void clearCache()
            throws DKException, Exception;

    public void clearCache(int cacheType)
            throws DKException, Exception;

    public dkServiceMgr serviceMgr()
            throws DKException, Exception;

    public String[] listAvailableServices()
            throws DKException, Exception;

    /**
     * Reports the result as a short, unlike isConnected, which returns a boolean.
     */
    public short validateConnection()
            throws DKException, Exception;
}
