/*
 * Declares a cache extension for federated schema mappings and entity definitions. Mapping names
 * can be listed per entity, with a separate text list, or read and set per server. Entity
 * definitions, entity names and int entity ids can be fetched, and two clear methods discard
 * either the entity data or the whole cache.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.dkExtension;

import java.util.Vector;

public interface PSchemaMappingCacheExtFed extends dkExtension {

	Vector listTextSchemaMappingName(String entityName) throws com.ibm.mm.sdk.common.DKException, Exception;
	
    Vector listSchemaMappingName(String entityName) throws com.ibm.mm.sdk.common.DKException, Exception;
    
    Vector getSchemaMappingNameByServer(String serverName) throws com.ibm.mm.sdk.common.DKException, Exception;
    
    /**
     * Takes a Vector of mapping names for one server and pairs with getSchemaMappingNameByServer,
     * which takes the same server name and returns a Vector.
     */
    void setSchemaMappingNamesByServer(String serverName, Vector smNameList) throws com.ibm.mm.sdk.common.DKException, Exception;
    
    DKSchemaMappingFed createSchemaMapping(String serverName, String entityName,String mappingName) throws com.ibm.mm.sdk.common.DKException,Exception;
        
    void clearEntityInfo() throws com.ibm.mm.sdk.common.DKException,Exception;
    
    Vector listEntityNames() throws com.ibm.mm.sdk.common.DKException,Exception;
    
    DKEntityDefFed retrieveEntity(String entityName) throws com.ibm.mm.sdk.common.DKException,Exception;
    
    int retrieveEntityId(String entityName) throws com.ibm.mm.sdk.common.DKException,Exception;

    void clearCache() throws com.ibm.mm.sdk.common.DKException,Exception;
    
    
 }
