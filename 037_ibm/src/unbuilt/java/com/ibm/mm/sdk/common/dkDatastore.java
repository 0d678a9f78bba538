/*
 * Declares the base contract that the dkDatastoreInt* interfaces extend, on top of dkQueryManager:
 * connecting, options, queries, object operations, transactions and catalog listings. Queries come
 * in four forms (a command string with a short language type and DKNVPair parameters, a dkQuery, a
 * DKCQExpr, or a dkSearchTemplate), and each form can be evaluated to an Object, executed to a
 * dkResultSetCursor, or executed with a dkCallback. Add, delete, retrieve and update each work on
 * one dkDataObject or a dkCollection, with no option, an int option or DKNVPair options.
 */
package com.ibm.mm.sdk.common;

public interface dkDatastore
    extends dkQueryManager
{
    /**
     * Takes DKAuthenticationData together with user name and password; the overload below drops
     * the two strings, and both declare DKLogonFailure.
     */
    public abstract void connectWithCredential(String datastoreName, DKAuthenticationData dkauthenticationdata, String userName, String password, String connectString)
        throws DKLogonFailure, DKException, Exception;

    public abstract void connectWithCredential(String datastoreName, DKAuthenticationData dkauthenticationdata, String connectString)
        throws DKLogonFailure, DKException, Exception;

    /**
     * Plain logon with user name and password; unlike the credential forms it does not declare
     * DKLogonFailure, only DKException and Exception.
     */
    public abstract void connect(String datastoreName, String userName, String password, String connectString)
        throws DKException, Exception;

    public abstract void disconnect()
        throws DKException, Exception;

    /**
     * Options are keyed by int and valued as Object, so callers cast the result to the type
     * expected for that key.
     */
    public abstract Object getOption(int option)
        throws DKException, Exception;

    public abstract void setOption(int option, Object value)
        throws DKException, Exception;

    /**
     * evaluate returns its result as a plain Object for each query form; execute below returns a
     * dkResultSetCursor instead.
     */
    public abstract Object evaluate(String command, short commandLangType, DKNVPair params[])
        throws DKException, Exception;

    public abstract Object evaluate(dkQuery dkquery)
        throws DKException, Exception;

    public abstract Object evaluate(DKCQExpr dkcqexpr)
        throws DKException, Exception;

    public abstract Object evaluate(dkSearchTemplate dksearchtemplate)
        throws DKException, Exception;

    /**
     * The command is paired with a short language type and DKNVPair parameters, the same triple
     * used by evaluate, executeWithCallback and createQuery.
     */
    public abstract dkResultSetCursor execute(String command, short commandLangType, DKNVPair params[])
        throws DKException, Exception;

    public abstract dkResultSetCursor execute(dkQuery dkquery)
        throws DKException, Exception;

    public abstract dkResultSetCursor execute(DKCQExpr dkcqexpr)
        throws DKException, Exception;

    public abstract dkResultSetCursor execute(dkSearchTemplate dksearchtemplate)
        throws DKException, Exception;

    /**
     * Each callback form returns void and takes the dkCallback as its last argument.
     */
    public abstract void executeWithCallback(dkQuery dkquery, dkCallback dkcallback)
        throws DKException, Exception;

    public abstract void executeWithCallback(String command, short commandLangType, DKNVPair params[], dkCallback dkcallback)
        throws DKException, Exception;

    public abstract void executeWithCallback(DKCQExpr dkcqexpr, dkCallback dkcallback)
        throws DKException, Exception;

    public abstract void executeWithCallback(dkSearchTemplate dksearchtemplate, dkCallback dkcallback)
        throws DKException, Exception;

    /**
     * Only the command-string and DKCQExpr forms can be turned into a dkQuery; there is no
     * dkSearchTemplate overload.
     */
    public abstract dkQuery createQuery(String command, short commandLangType, DKNVPair params[])
        throws DKException, Exception;

    public abstract dkQuery createQuery(DKCQExpr dkcqexpr)
        throws DKException, Exception;

    public abstract void addObject(dkDataObject dkdataobject)
        throws DKException, Exception;

    public abstract void addObject(dkDataObject dkdataobject, int option)
        throws DKException, Exception;

    public abstract void addObject(dkDataObject dkdataobject, DKNVPair options[])
        throws DKException, Exception;

    public abstract void addObjects(dkCollection dkcollection)
        throws DKException, Exception;

    public abstract void addObjects(dkCollection dkcollection, int option)
        throws DKException, Exception;

    public abstract void addObjects(dkCollection dkcollection, DKNVPair options[])
        throws DKException, Exception;

    public abstract void deleteObject(dkDataObject dkdataobject)
        throws DKException, Exception;

    public abstract void deleteObject(dkDataObject dkdataobject, int option)
        throws DKException, Exception;

    public abstract void deleteObject(dkDataObject dkdataobject, DKNVPair options[])
        throws DKException, Exception;

    public abstract void deleteObjects(dkCollection dkcollection)
        throws DKException, Exception;

    public abstract void deleteObjects(dkCollection dkcollection, int option)
        throws DKException, Exception;

    public abstract void deleteObjects(dkCollection dkcollection, DKNVPair options[])
        throws DKException, Exception;

    /**
     * Retrieval returns void, so any retrieved data can reach the caller only through the passed
     * object or collection.
     */
    public abstract void retrieveObject(dkDataObject dkdataobject)
        throws DKException, Exception;

    public abstract void retrieveObject(dkDataObject dkdataobject, int option)
        throws DKException, Exception;

    public abstract void retrieveObject(dkDataObject dkdataobject, DKNVPair options[])
        throws DKException, Exception;

    public abstract void retrieveObjects(dkCollection dkcollection)
        throws DKException, Exception;

    public abstract void retrieveObjects(dkCollection dkcollection, int option)
        throws DKException, Exception;

    public abstract void retrieveObjects(dkCollection dkcollection, DKNVPair options[])
        throws DKException, Exception;

    public abstract void updateObject(dkDataObject dkdataobject)
        throws DKException, Exception;

    public abstract void updateObject(dkDataObject dkdataobject, int option)
        throws DKException, Exception;

    public abstract void updateObject(dkDataObject dkdataobject, DKNVPair options[])
        throws DKException, Exception;

    public abstract void updateObjects(dkCollection dkcollection)
        throws DKException, Exception;

    public abstract void updateObjects(dkCollection dkcollection, int option)
        throws DKException, Exception;

    public abstract void updateObjects(dkCollection dkcollection, DKNVPair options[])
        throws DKException, Exception;

    /**
     * Transactions are opened with startTransaction and ended by commit or rollback.
     */
    public abstract void startTransaction()
        throws DKException, Exception;

    public abstract void commit()
        throws DKException, Exception;

    public abstract void rollback()
        throws DKException, Exception;

    /**
     * These status accessors declare only Exception, not DKException.
     */
    public abstract boolean isConnected()
        throws Exception;

    public abstract String datastoreName()
        throws Exception;

    public abstract String datastoreType()
        throws Exception;

    /**
     * connection() takes no argument, while handle(type) selects a DKHandle by a type string.
     */
    public abstract DKHandle connection()
        throws Exception;

    public abstract DKHandle handle(String type)
        throws Exception;

    public abstract String userName()
        throws Exception;

    public abstract dkCollection listDataSources()
        throws DKException, Exception;

    public abstract String[] listDataSourceNames()
        throws DKException, Exception;

    /**
     * listServers, listSchema and listSchemaAttributes return Object, so the concrete type is left
     * to each implementation.
     */
    public abstract Object listServers()
        throws DKException, Exception;

    public abstract Object listSchema()
        throws DKException, Exception;

    public abstract Object listSchemaAttributes(String schemaEntry)
        throws DKException, Exception;

    /**
     * Entities are listed either all or only the searchable ones, each as objects or as names.
     */
    public abstract dkCollection listEntities()
        throws DKException, Exception;

    public abstract dkCollection listSearchableEntities()
        throws DKException, Exception;

    public abstract String[] listEntityNames()
        throws DKException, Exception;

    public abstract String[] listSearchableEntityNames()
        throws DKException, Exception;

    /**
     * Attributes are listed per entity name, as objects or as names.
     */
    public abstract dkCollection listEntityAttrs(String entityName)
        throws DKException, Exception;

    public abstract String[] listEntityAttrNames(String entityName)
        throws DKException, Exception;

    public abstract dkCollection listSearchTemplates()
        throws DKException, Exception;

    public abstract String[] listSearchTemplateNames()
        throws DKException, Exception;

    public abstract dkDatastoreDef datastoreDef()
        throws DKException, Exception;

    /**
     * Takes the mapping as a DKNVPair and returns a String, the type that unRegisterMapping and
     * getMapping take as a mapping name.
     */
    public abstract String registerMapping(DKNVPair dknvpair)
        throws DKException, Exception;

    public abstract void unRegisterMapping(String mappingName)
        throws DKException, Exception;

    public abstract String[] listMappingNames()
        throws DKException, Exception;

    public abstract dkSchemaMapping getMapping(String mappingName)
        throws DKException, Exception;

    /**
     * Extensions are kept under names: addExtension and removeExtension change the set,
     * getExtension and listExtensionNames read it.
     */
    public abstract dkExtension getExtension(String extensionName)
        throws DKException, Exception;

    public abstract void addExtension(String extensionName, dkExtension dkextension)
        throws DKException, Exception;

    public abstract void removeExtension(String extensionName)
        throws DKException, Exception;

    public abstract String[] listExtensionNames()
        throws DKException, Exception;

    /**
     * Builds a DKDDO from an object type string and int flags.
     */
    public abstract DKDDO createDDO(String objectType, int flags)
        throws DKException, Exception;

    public abstract void changePassword(String userId, String oldPassword, String newPassword)
        throws DKException, Exception;

    public abstract void destroy()
        throws DKException, Exception;

    /**
     * clearCache has a no-argument form and one taking an int option.
     */
    public abstract void clearCache()
        throws DKException, Exception;

    public abstract void clearCache(int option)
        throws DKException, Exception;

    public abstract dkServiceMgr serviceMgr()
        throws DKException, Exception;

    public abstract String[] listAvailableServices()
        throws DKException, Exception;

    /**
     * Reports connection state as a short rather than a boolean, unlike isConnected.
     */
    public abstract short validateConnection()
        throws DKException, Exception;
}
