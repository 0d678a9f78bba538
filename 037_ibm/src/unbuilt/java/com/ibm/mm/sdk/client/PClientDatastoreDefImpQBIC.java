/*
 * Provides the PDatastoreDefExtQBIC calls for listing and changing databases, catalogs and
 * features, but holds no state and calls nothing else. Each list method and each catalog method
 * returns null, getName returns an empty string, and the add, del and setName methods return
 * without effect. Because no connection record is ever produced, a caller that passes the result
 * of openCatalog on to listFeatures or closeCatalog passes null along.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.internal.PConnectRecordQBIC;
import com.ibm.mm.sdk.internal.PDatastoreDefExtQBIC;

public class PClientDatastoreDefImpQBIC implements PDatastoreDefExtQBIC,
                                                   DKConstantDL, DKMessageIdDL
{
    public String getName() throws Exception { return ""; }

    public void setName(String name) throws Exception { }

    /**
     * Returns null, not an empty collection, so callers must test for null before iterating.
     */
    public dkCollection listDatabases() throws DKException, Exception { return null; }

    public dkCollection listCatalogs(String serverName)
            throws DKException, Exception { return null; }

    public dkCollection listFeatures(PConnectRecordQBIC pcrQBIC)
            throws DKException, Exception { return null; }

    public void addDatabase(String serverName)
            throws DKException, Exception { }

    public void delDatabase(String serverName)
            throws DKException, Exception { }

    /**
     * The id and pw arguments are not read, and the given connection record is not handed back;
     * the result is null for every input.
     */
    public PConnectRecordQBIC addCatalog(PConnectRecordQBIC pcrQBIC, String id,
                                                                     String pw)
            throws DKException, Exception { return null; }

    public PConnectRecordQBIC delCatalog(PConnectRecordQBIC pcrQBIC, String id,
                                                                     String pw)
            throws DKException, Exception { return null; }

    public PConnectRecordQBIC openCatalog(PConnectRecordQBIC pcrQBIC, String user,
                                                                      String password)
            throws DKException, Exception { return null; }

    public PConnectRecordQBIC closeCatalog(PConnectRecordQBIC pcrQBIC) 
            throws DKException, Exception { return null; }


    public void addFeature(PConnectRecordQBIC pcrQBIC, String serverName,
                                                       boolean defaultFlag) 
            throws DKException, Exception {}

    public void delFeature(PConnectRecordQBIC pcrQBIC, String serverName)
            throws DKException, Exception {}
}
