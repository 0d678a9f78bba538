/*
 * Declares operations for reading and editing entity definitions under a schema name. It gets and
 * sets that schema, looks up and lists entities and their attributes, adds or deletes entity
 * definitions, and lists an entity's primary and foreign key names.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;

public interface  PDatastoreDefExtJDBC extends dkExtension
{
	/**
	 * Unlike the entity methods, the schema accessors declare only Exception and not DKException.
	 */
	String getSchemaName( ) throws Exception;
	void setSchemaName(String schemaName) throws Exception;
	dkEntityDef  getEntity(String entityName) throws DKException,Exception;
	dkCollection listEntities() throws DKException,Exception;
	dkCollection listEntities(String schemaName) throws DKException,Exception;
	java.lang.String[ ] listEntityNames()  throws DKException,Exception;
	dkCollection listEntityAttrs(String entityName) throws DKException,Exception;
	java.lang.String[ ] listEntityAttrNames(String entityName)
			throws DKException,Exception;
	void add(dkEntityDef entity) throws DKException,Exception;
	void del(dkEntityDef entity) throws DKException,Exception;
	java.lang.String[ ] listPrimaryKeyNames(String entityName)
			throws DKException,Exception;
	java.lang.String[ ] listForeignKeyNames(String entityName)
			throws DKException,Exception;
}
