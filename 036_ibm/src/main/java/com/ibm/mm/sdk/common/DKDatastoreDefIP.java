package com.ibm.mm.sdk.common;

/**
 * Represents the IP repository meta data.
 * A DKDatastoreDefIP supports the document, folder and folders entities
 * of the connected data store.
 */
public class DKDatastoreDefIP extends dkAbstractDatastoreDef implements DKConstantIP, DKMessageIdIP
{
    /**
     * Creates a class which manages meta data for the connected datastore.
     * @param  dsSv  database service object which this object references.
     */ 
    public DKDatastoreDefIP(dkDatastore dsSv) 
    {
        super( dsSv);
    }

    /**
     * Creates an empty DKEntityDef object that is not bound to the datastore yet.
     * @return a new DKEntityDefIP object.
     */ 
    public dkEntityDef createEntity()
    {
        return new DKEntityDefIP( _ds);
    }
    
    /**
     * Gets the definition of the specified persistent class of the connected data store.
     * Note:  This only returns information about the class and not the attributes.
     * @param entityName The name of the initialized entity or persistent class.
     * @return the definition of the specified entity's schema.
     * @exception DKException if the entity name is not known.
     */ 
    public dkEntityDef getEntity(String entityName) 
            throws DKException 
    {
        dkEntityDef defEntity;
        StringBuffer sb;
        
        // A new DKEntityDefIP is built on every call; nothing is cached between lookups.
        defEntity = new DKEntityDefIP( _ds);
        
        // Only three fixed entity names are known. They get types 1, 2 and 3 as shown. A null name
        // throws NullPointerException from equals.
        if (entityName.equals(DKConstantIP.DK_IP_DOC)) {
            defEntity.setType((short)1);
        }
        else if (entityName.equals(DKConstantIP.DK_IP_FOLD)) {
            defEntity.setType((short)2);
        }
        else if (entityName.equals(DKConstantIP.DK_IP_FOLDS)) {
            defEntity.setType((short)3);
        }
        else {
            // Unknown names fail with usage error 303. The offending name is appended in brackets,
            // e.g. "... [Memo]".
            sb = new StringBuffer(64);
            sb.append(DKMessage.getMessage(303)).append(" [");
            sb.append(entityName).append("]");
            throw new DKUsageError(sb.toString(), 303);
        }
        defEntity.setName(entityName);
        return defEntity;
    }

    /**
     * Gets a collection of entity definitions for this library server.
     * @return dkCollection representing entity definitions.
     * @exception DKException
     */ 
    public dkCollection listEntities() 
            throws DKException
    {
        DKSequentialCollection dkC = new DKSequentialCollection();
        
        // The order is DOC, FOLD, FOLDS, the reverse of listEntityNames(), so indices in the two
        // results do not correspond.
        dkC.addElement(getEntity(DKConstantIP.DK_IP_DOC));
        dkC.addElement(getEntity(DKConstantIP.DK_IP_FOLD));
        dkC.addElement(getEntity(DKConstantIP.DK_IP_FOLDS));
       
        return dkC;
    }
    
    /**
     * Gets a list of all entity names.
     * @return Strings representing the names of the entities in the data store.
     * @exception DKException
     */ 
    public String[] listEntityNames() 
            throws DKException
    {
        // A new array on each call, so callers may modify it without affecting later results.
        String sArray[] = {DKConstantIP.DK_IP_FOLDS, 
                DKConstantIP.DK_IP_FOLD,
                DKConstantIP.DK_IP_DOC};
        return sArray;
    }
    
    /**
     * Gets a collection of all attribute definitions for a specified entity.
     * @param entityName a String for the symbolic name of an entity or a persistent object in the library server.
     * @return a dkCollection of entity attribute definitions. Each item in the collection will be a dkAttrDef.
     * @exception DKException
     * @exception Exception
     */ 
    public dkCollection listEntityAttrs(String entityName) 
            throws DKException, Exception 
    {
        // Attributes come from a freshly built entity, so an unknown name fails in getEntity with
        // error 303 before any attribute lookup.
        return getEntity(entityName).listAttrs();
    }
    
    /**
     * Gets a list of attribute names for a specified entity. 
     * @param entityName String for the symbolic name of an entity or a persistent object in the library server.
     * @return an array of Strings representing the names of the attributes for the specified entity in the data store.
     * @exception DKException
     * @exception Exception
     */
    public String[] listEntityAttrNames(String entityName) 
            throws DKException, Exception 
    {
        return getEntity(entityName).listAttrNames();
    }
    
    /**
     * Adding entities is not supported; this method always throws a DKUsageError.
     * @param entityDef
     * @exception DKException
     */ 
    public void add(dkEntityDef entityDef) 
            throws  DKException
    {
        // Entities here are fixed, so adding one is always rejected with error 482 naming this
        // class and method.
        throw new DKUsageError(DKMessage.getMessage(482) + 
                this.getClass().getName() + ".add ", 482);
    }
    
    /**
     * Deletion of entities is not supported; this method always throws a DKUsageError.
     * @param entityDef 
     * @exception DKException
     */ 
    public void del(dkEntityDef entityDef) 
            throws DKException 
    {
        throw new DKUsageError(DKMessage.getMessage(482) + 
                this.getClass().getName() + ".del ", 482);
    }

    /**
     * Returns the datastore administration object.
     * @return the <code>DKDatastoreAdminIP</code> object.
     * @exception DKException
     * @exception Exception
     */ 
    public dkDatastoreAdmin datastoreAdmin() 
            throws DKException, Exception 
    {
        // Created lazily on first use and reused afterwards.
        if ( _dsAdmin == null )
            _dsAdmin = new DKDatastoreAdminIP( _ds);
        return _dsAdmin;
    }

    protected void finalize()
    {
        // Clears references to the admin and datastore objects when this object is finalized.
        _dsAdmin = null;
        _ds = null;
    }

    private static final String copyright = 
"\n\nLicensed Materials - Property of Sample Vendor\nSample Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright Sample Vendor Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor Corp.\n\n";
}
