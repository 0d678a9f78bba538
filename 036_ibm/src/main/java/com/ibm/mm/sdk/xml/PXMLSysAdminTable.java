/*
 * Holds the settings for one table in a plain data object: callers build it through the
 * constructor and read it back through getters, which return the fields as stored with no checks.
 */
package com.ibm.mm.sdk.xml;

/*!
 * Describes a system administration table: its hash keys, default value,
 * update flag and the dynamic load objects for export and import.
 */
class PXMLSysAdminTable
{      
	public String dynamicHashKey;
	public String dependencyHashKey;
	public String defaultValue;
	public boolean updatable;
	public PXMLSysAdminDynamicLoad exportTableInfo;
	public PXMLSysAdminDynamicLoad importTableInfo;
	public String loadFlag;

	/**
	 * The updatable flag comes before the default value in the parameters, unlike the field order,
	 * so callers must pass them in this order.
	 */
	PXMLSysAdminTable( String dynamicHashKey, String dependencyHashKey,
					   boolean updatable, String defaultValue,
		PXMLSysAdminDynamicLoad exportTableInfo,
		PXMLSysAdminDynamicLoad importTableInfo )
	{
		this.dynamicHashKey = dynamicHashKey;
		this.dependencyHashKey = dependencyHashKey;
		this.updatable = updatable;
		this.defaultValue = defaultValue;
		this.exportTableInfo = exportTableInfo;
		this.importTableInfo = importTableInfo;
	}

	/**
	 * Any non-null dependency key counts, even an empty string; only null means the table is
	 * independent.
	 */
	public boolean isDependent()
	{
		return dependencyHashKey != null;
	}

	public boolean isUpdatable()
	{
		return this.updatable;
	}

	public String getDefaultValue()
	{
		return this.defaultValue;
	}

	public String getDynamicHashKey()
	{
		return dynamicHashKey;
	}

	public String getDependencyHashKey()
	{
		return dependencyHashKey;
	}

	/**
	 * Returns the export load object exactly as passed in, so it may be null.
	 */
	public PXMLSysAdminDynamicLoad getDynamicExportLoadObject() 
	{
		return exportTableInfo;
	}

	public PXMLSysAdminDynamicLoad getDynamicImportLoadObject() 
	{
		return importTableInfo;
	}
}
