package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdJDBC;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.remote.PRemoteDatastoreDefJDBC;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * PDatastoreDefImpJDBC contains client implementation of
 * remote datastore schema definition operation.
 */
public class PDatastoreDefImpJDBC extends PClientDatastoreDefImpJDBC
		implements DKConstantJDBC, DKMessageIdJDBC, Remote
{
    private dkDatastore _ds = null;
    private dkRemoteMain _main = null;
    private PRemoteDatastoreDefJDBC _dsDef = null;

    private static final String copyright =
    	"\n\nLicensed Materials - Property of IBM\n" +
    	"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    	"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    	"US Government Users Restricted Rights - Use, duplication or\n" +
    	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    public PDatastoreDefImpJDBC(dkDatastore ds)
    		throws DKException, RemoteException, Exception {
        // The datastore must be a DKDatastoreJDBC. Any other type fails here with
        // ClassCastException, outside the try block, so the caller sees it.
        int dsid = ((DKDatastoreJDBC)ds).get_datastoreId();
        PClientUtil pcu = (PClientUtil)((DKDatastoreJDBC)ds).get_clientUtil();

        try{
            // Looks up the RMI object bound as DKPortalMain. For example, host "srv" and port 1099
            // give "//srv:1099/DKPortalMain".
            _main = (dkRemoteMain)Naming.lookup("//" +
                    pcu.getRemoteHostName() + ":" + pcu.getRemotePort() +
                    "/DKPortalMain");
            // The server creates the JDBC definition extension for this datastore id. Every method
            // below delegates to the result.
            _dsDef = (PRemoteDatastoreDefJDBC)
                _main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteDatastoreDefImpJDBC", "JDBC", dsid);
        }catch(Exception e){
           // A lookup or creation failure is printed and passed on.
           System.out.println("PDatastoreDefImpJDBC creation error: "+ e.getMessage());
           e.printStackTrace();
           throw e;
        }
        _ds = ds;
    }

    /**
     * Returns the name of this datastore definition.
     *
     * @return The datastore definition name.
     */
    public String getName() throws RemoteException,Exception {
        return _dsDef.getName();
    }

    /**
     * Sets the name of this datastore definition.
     *
     * @param name The datastore definition name.
     */
    public void setName(String name) throws RemoteException,Exception {
        _dsDef.setName(name);
    }

    /**
     * Returns an entity definition for a given entity name.
     *
     * @param name An entity name.
     *
     * @return An entity definition for a given entity name.
     */
    public dkEntityDef getEntity(String name)
    		throws DKException, RemoteException, Exception {
        dkEntityDef edef = null;

        edef = _dsDef.getEntity(name);
        // Entity definitions obtained from the remote delegate are bound to this client-side
        // datastore before being returned.
        edef.setDatastore(_ds);
        return edef;
    }

    /**
     * Returns a collection of all the entities defined in the current schema.
     *
     * @return A collection of entities defined in the current schema.
     */
    public dkCollection listEntities() throws DKException, RemoteException, Exception {
        // Makes two remote calls: one for the current schema name and one for its entities.
        return listEntities(getSchemaName());
    }

    /**
     * Returns a collection of all the entities defined in a schema.
     *
     * @param schemaName name of a schema.
     *
     * @return A collection of entities defined in a schema.
     */
    public dkCollection listEntities(String schemaName) throws DKException, RemoteException, Exception {
        dkCollection col = _dsDef.listEntities(schemaName);
        dkIterator iter = col.createIterator();
        dkEntityDef edef = null;

        // Binds each element in place and returns the same collection the delegate produced, not a
        // copy.
        while(iter.more()){
           edef = (dkEntityDef)iter.next();
           edef.setDatastore(_ds);
        }
        return col;
    }

    /**
     * Returns an array containing the names of all the entities defined in
     * the schema.
     *
     * @return An array of the entity names defined in this schema.
     */
    public String[] listEntityNames() throws DKException, RemoteException, Exception {

        String[] k = _dsDef.listEntityNames();
        return k;
    }

    /**
     * Returns a collection of qualified attributes of an entity.
     *
     * @param entityName An entity name.
     *
     * @return A collection of qualified attributes of an entity.
     */
    public dkCollection listEntityAttrs(String entityName) throws DKException, RemoteException, Exception {


        dkCollection col = _dsDef.listEntityAttrs(entityName);
        dkIterator iter = col.createIterator();
        dkAttrDef adef = null;

        // Same binding as in listEntities, applied to each attribute definition.
        while(iter.more()){
           adef = (dkAttrDef)iter.next();
           adef.setDatastore(_ds);
        }
        return col;
    }

    /**
     * Returns an array containing the names of all the qualified attributes belonging to
     * an entity defined in the schema.
     *
     * @param entityName An entity name.
     *
     * @return An array of the qualified attribute names belonging to an entity.
     */
    public String[] listEntityAttrNames(String entityName)
    		throws DKException, RemoteException, Exception {
        String[] k = _dsDef.listEntityAttrNames(entityName);
        return k;
    }


    /**
     * Adds an entity definition.
     *
     * @param edef An entity definition.
     */
    public void add(dkEntityDef edef) throws DKException, RemoteException, Exception {
       _dsDef.add(edef);
    }

    /**
     * Deletes an entity definition.
     *
     * @param edef An entity definition.
     */
    public void del(dkEntityDef edef) throws DKException, RemoteException, Exception {
        _dsDef.del(edef);

    }

    /**
     * Returns the schema name.
     *
     * @return The schema name.
     */
    public String getSchemaName() throws RemoteException,Exception {
        return _dsDef.getSchemaName();
    }

    /**
     * Sets the schema name.
     *
     * @param sname A schema name.
     */
    public void setSchemaName(String sname) throws RemoteException,Exception {
        _dsDef.setSchemaName(sname);
    }

   /**
    * Returns a string array of primary key attribute names for a given entity.
    * @param entity entity name
    * @return a string array of primary key attribute names for a given entity.
    */
    public String[] listPrimaryKeyNames(String entity)
                throws RemoteException, DKException, Exception {
        String[] k = _dsDef.listPrimaryKeyNames(entity);
        return k;
    }

   /**
    * Returns a string array of foreign key attribute names for a given entity.
    * @param entity entity name
    * @return a string array of foreign key attribute names for a given entity.
    */
    public String[] listForeignKeyNames(String entity)
                throws RemoteException, DKException, Exception {
        String[] k = _dsDef.listForeignKeyNames(entity);
        return k;
    }

    /**
     * Drops the datastore and remote references before the superclass finalizer runs.
     */
    protected void finalize() throws Throwable {
        _ds = null;
        _dsDef = null;
        _main = null;
        super.finalize();
     }

}
