/*
 * Declares extension operations for entity definitions: adding and deleting a dkEntityDef, listing
 * all entities as a dkCollection, and fetching one entity by its name.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;

public interface PDatastoreDefExtTS extends dkExtension {
  public void add(dkEntityDef entityDef) throws DKException,Exception;
  public void del(dkEntityDef entityDef) throws DKException,Exception;
  public dkCollection listEntities() throws DKException,Exception;
  public dkEntityDef getEntity(String entityName) throws DKException,Exception;

}
