/*
 * Declares what an extension offers for reading and editing entity and attribute definitions. It
 * looks up entities by name, lists entities and attributes as dkCollection or String arrays,
 * filters entity names by category and type, and adds or deletes entity and attribute definitions.
 * Every method declares both DKException and the general Exception, so callers must handle
 * Exception.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;

public interface PDatastoreDefExtDES extends dkExtension
{
	dkEntityDef  getEntity(String entityName) throws DKException,Exception;
	dkCollection listEntities() throws DKException,Exception;
	java.lang.String[ ] listEntityNames()  throws DKException,Exception;
	dkCollection listEntityAttrs(String entityName) throws DKException,Exception;
	java.lang.String[ ] listEntityAttrNames(String entityName)
			throws DKException,Exception;
	/**
	 * Adding and removing take whole definition objects, while the lookups above take only the
	 * entity name.
	 */
	void add(dkEntityDef entity) throws DKException,Exception;
	void del(dkEntityDef entity) throws DKException,Exception;
	dkCollection listAttrs() throws DKException,Exception;
	java.lang.String[ ] listAttrNames() throws DKException,Exception;
	void addAttr(dkAttrDef attribute) throws DKException,Exception;
	void delAttr(dkAttrDef attribute) throws DKException,Exception;
	java.lang.String[ ] listEntityCategoryNames() throws DKException,Exception;
	java.lang.String[ ] listEntityNamesByCategory(String category)
			throws DKException,Exception;
	java.lang.String[ ] listEntityNamesByCategoryAndType(String category, String type)
			throws DKException,Exception;
	String getEntitySourceType(String entityName) throws DKException,Exception;
	java.lang.String[ ] listFileSystemEntities() throws DKException,Exception;
}
