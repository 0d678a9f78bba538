/*
 * Declares entity and attribute definition operations. It looks up entities by name, lists
 * entities, attributes and their names as dkCollection or String arrays, and adds or deletes
 * entity and attribute definition objects.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;

public interface PDatastoreDefExtDL extends dkExtension
{
	dkEntityDef  getEntity(String entityName) throws DKException,Exception;
	dkCollection listEntities() throws DKException,Exception;
	java.lang.String[ ] listEntityNames()  throws DKException,Exception;
	dkCollection listEntityAttrs(String entityName) throws DKException,Exception;
	java.lang.String[ ] listEntityAttrNames(String entityName)
			throws DKException,Exception;
	void add(dkEntityDef entity) throws DKException,Exception;
	void del(dkEntityDef entity) throws DKException,Exception;
	/**
	 * listAttrs and listAttrNames take no entity name, unlike listEntityAttrs and
	 * listEntityAttrNames above.
	 */
	dkCollection listAttrs() throws DKException,Exception;
	java.lang.String[ ] listAttrNames() throws DKException,Exception;
	void addAttr(dkAttrDef attribute) throws DKException,Exception;
	void delAttr(dkAttrDef attribute) throws DKException,Exception;
}
