/*
 * Declares an extension contract for entity definitions. It covers reading and setting a schema
 * name, fetching one entity definition by name, and listing entities, their names and their
 * attributes. It also covers adding and deleting definitions and listing primary and foreign key
 * names per entity. Every method declares checked exceptions, so callers must handle failure.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;

public interface PDatastoreDefExtDB2 extends dkExtension {

	String getSchemaName()
		throws Exception;
			
	void setSchemaName(String name)
		throws Exception;
		
	dkEntityDef getEntity(String entityName)
		throws DKException, Exception;
			
	dkCollection listEntities()
		throws DKException, Exception;
	
	/**
	 * Overload of the no-argument listing that narrows the request by a database name.
	 */
	dkCollection listEntities(String databaseName)
		throws DKException, Exception;
				
	String[] listEntityNames()
		throws DKException, Exception;		

	dkCollection listEntityAttrs(String name)
		throws DKException, Exception;
	
	/**
	 * Returns the same attributes as the collection form above, but as bare name strings.
	 */
	String[] listEntityAttrNames(String name)
		throws DKException, Exception;
									
	void add(dkEntityDef anEntity)
		throws DKException, Exception;
			
	void del(dkEntityDef anEntity)
		throws DKException, Exception;

	String[] listPrimaryKeyNames(String entityName)
		throws DKException, Exception;	
			
	String[] listForeignKeyNames(String entityName)
		throws DKException, Exception;
}
