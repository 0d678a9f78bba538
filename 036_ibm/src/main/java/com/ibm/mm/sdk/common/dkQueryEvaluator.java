/*
 * Contract for running a query string, selected by a short type code with name-value parameters,
 * and returning an untyped Object result.
 */
package com.ibm.mm.sdk.common;

public interface dkQueryEvaluator {
	public Object evaluate(String qry, short type, DKNVPair parmList[])
		throws DKException, Exception;
}
