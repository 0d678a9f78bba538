/*
 * Declares prepare and execute, each taking DKNVPair parameters, plus reads of the outcome:
 * status, result, a result-set cursor and numberOfResults.
 */
package com.ibm.mm.sdk.common;

public interface dkQueryBase
{
    public void prepare(DKNVPair parms[]) throws DKException,Exception;
	public void execute(DKNVPair parms[]) throws DKException,Exception;
    public int status();
    public Object result() throws DKException,Exception;
	public dkResultSetCursor resultSetCursor() throws DKException,Exception;
    public int numberOfResults();
}
