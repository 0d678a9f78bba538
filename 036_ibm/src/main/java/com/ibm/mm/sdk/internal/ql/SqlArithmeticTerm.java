/*
 * Term layer between expression and factor; a term may stand wherever an arithmetic expression
 * may.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class SqlArithmeticTerm extends SqlArithmeticExpression {

	abstract String toString(PQueryEngineICM stmt)
		throws DKQueryException, Exception;


	abstract String toStringNoAlias(PQueryEngineICM stmt)
		throws DKQueryException, Exception;
}
