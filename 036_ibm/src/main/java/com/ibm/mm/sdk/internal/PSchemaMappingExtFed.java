/*
 * Declares the operations a datastore-specific helper supplies for a federated schema mapping.
 * Values are copied in from, and back out to, DKSchemaMappingFed and DKAttrMappingFed. The mapping
 * and its attributes can then be retrieved, added, updated or deleted. Those operations take no
 * arguments, so setDatastore and setVariables must run first.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAttrMappingFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSchemaMappingFed;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkExtension;

public interface PSchemaMappingExtFed
	extends dkExtension
	{
	public abstract void retrieve() throws Exception;
	public abstract void add() throws Exception;
	public abstract void update() throws Exception;
	public abstract void del() throws Exception;
	public abstract void setVariables(DKSchemaMappingFed schemaMapping)
		throws Exception;
	public abstract void getVariables(DKSchemaMappingFed schemaMapping)
		throws Exception;
	public abstract void setAttrVariables(DKAttrMappingFed attrMapping)
		throws Exception;
	public abstract void  getAttrVariables(DKAttrMappingFed attrMapping)
		throws Exception;
	public abstract void retrieveAttr() throws Exception;
	public abstract void addAttr() throws Exception;
	public abstract void  setDatastore(dkDatastore dataStore);
	public abstract void mergeMnMapping()
		throws DKException,Exception;
	}
