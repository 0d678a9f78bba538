/*
 * Declares a user exit that takes a configuration string and lists data sources as a collection or
 * as names.
 */
package com.ibm.mm.sdk.common;

public interface dkImportDataSources extends dkUserExit
{
	public void setConfiguration(String cfg) throws DKException,Exception;
    public dkCollection listDataSources() throws DKException,Exception;
	public String[] listDataSourceNames() throws DKException,Exception;
}
