/*
 * Satisfies the PSchemaMappingCacheExtFed contract for a cache of schema mappings and entity
 * definitions, but holds no cache: setSchemaMappingNamesByServer, clearEntityInfo and clearCache
 * have nothing to store or drop, so every lookup gives the same result before and after them.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.internal.PSchemaMappingCacheExtFed;

import java.util.Vector;

// No-op implementation: every method does nothing and returns null, an empty string or zero.
public class PClientSchemaMappingCacheFed implements PSchemaMappingCacheExtFed, DKConstantFed, DKMessageIdFed {

    /**
     * Returns null rather than an empty Vector, so iterating the result throws
     * NullPointerException.
     */
    public Vector listTextSchemaMappingName(String srvname)
    throws DKException, Exception {
        return null;
    }

    public Vector listSchemaMappingName(String srvname)
    throws DKException, Exception {
        return null;
    }

    public Vector getSchemaMappingNameByServer(String srvname)
    throws DKException, Exception {
        return null;
    }

    /**
     * schemaMaps is not kept; a following getSchemaMappingNameByServer for the same server still
     * returns null.
     */
    public void setSchemaMappingNamesByServer(String server, Vector schemaMaps) throws DKException, Exception {
    }

    /**
     * No mapping object is built; null comes back for any server, master and name.
     */
    public DKSchemaMappingFed createSchemaMapping(String server, String master, String name)
    throws DKException, Exception {
        return null;
    }

    public java.util.Vector listEntityNames()
    throws DKException, Exception {
        return null;
	}

    public void clearEntityInfo()
    throws DKException, Exception {
    }

    public DKEntityDefFed retrieveEntity(String entityName)
    throws DKException, Exception {
        return null;
    }

    /**
     * Returns 0 for every name, so distinct entities cannot be told apart by id.
     */
    public int retrieveEntityId(String entityName)
    throws DKException, Exception {
       return 0;
    }

    public void clearCache()
    throws DKException, Exception {
    }

    public String getName() throws Exception {
        return "";
    }

    /**
     * The name is dropped, so getName returns "" after any setName call.
     */
    public void setName(String impClassName) throws Exception {
    }

    static private final String copyright = 
        "\n\nLicensed Materials - Property of IBM\n" +
        "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
