/*
 * Adds a factory building a dkQuery from the same string, type and parameter arguments that
 * evaluate receives.
 */
package com.ibm.mm.sdk.common;

public interface dkQueryManager extends dkQueryEvaluator {
	public dkQuery createQuery(String qry, short type, DKNVPair parmList[])
		throws DKException, Exception;
}
