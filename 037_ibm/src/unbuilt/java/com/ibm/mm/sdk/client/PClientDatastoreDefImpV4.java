/*
 * Implements the PDatastoreDefExtV4 entity and attribute definition calls with constant results
 * and no stored state. Lookups by name and every listing return null, getName returns an empty
 * string, and add, del, addAttr and delAttr leave no trace, so an entity passed to add is not
 * found by a later getEntity or listEntities.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantV4;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.internal.PDatastoreDefExtV4;

public class PClientDatastoreDefImpV4 implements PDatastoreDefExtV4, DKConstantV4, DKMessageIdV4
{
    private static final String copyright = "Acme Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
        "(c) Copyright Acme Corp. 1998,2002.\n" +
        "\n" +
        "Licensed Materials - Property of Acme\n" +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with Acme Corporation";

    public String getName() throws Exception {  return ""; }
    public void setName(String name) throws Exception { }
    /**
     * Returns null for any name, whether or not that entity was passed to add, so null is the only
     * answer a caller receives.
     */
    public dkEntityDef getEntity(String name) throws DKException, Exception { return null; }
    public dkCollection listEntities()  throws DKException, Exception { return null; }
    public String [] listEntityNames() throws DKException, Exception { return null; }
    public dkCollection listEntityAttrs( String entityName) throws DKException, Exception { return null; }
    public String[] listEntityAttrNames(String entityName) throws DKException, Exception { return null; }
    public void add( dkEntityDef  entityDef ) throws DKException, Exception{ }
    public void del( dkEntityDef  entityDef ) throws DKException, Exception{ }
    public dkCollection listAttrs() throws DKException,Exception { return null; }
    /**
     * Returns null, not a zero-length array, so callers looping over the names must check for null
     * first.
     */
    public String [] listAttrNames() throws DKException, Exception { return null; }
    public void addAttr ( dkAttrDef  attrDef  ) throws DKException,Exception{ }
    public void delAttr ( dkAttrDef  attrDef  )throws DKException,Exception{ }

}
