/*
 * Declares extension operations for entity and attribute definitions. Each can be added or
 * deleted, one entity can be fetched by name, and listings come either as dkCollection objects or
 * as String arrays of names, for all entities, for all attributes, or for the attributes of one
 * named entity.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;

public interface PDatastoreDefExtDL extends dkExtension {
  public void add(dkEntityDef entityDef) throws DKException,Exception;
  public void del(dkEntityDef entityDef) throws DKException,Exception;
  public dkCollection listEntities() throws DKException,Exception;
  public void addAttr(dkAttrDef attrDef) throws DKException,Exception;
  public void delAttr(dkAttrDef attrDef) throws DKException,Exception;
  public dkCollection listAttrs() throws DKException,Exception;
  public dkCollection listEntityAttrs(String entityName) throws DKException,Exception;
  public String[] 	listEntityNames() throws DKException,Exception;
  public String[] 	listEntityAttrNames(String entityName) throws DKException,Exception;
  public String[] 	listAttrNames() throws DKException,Exception;
  public dkEntityDef getEntity(String entityName) throws DKException,Exception;

}
