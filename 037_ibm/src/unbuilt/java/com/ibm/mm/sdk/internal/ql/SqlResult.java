/*
 * Base for SQL result parts, each rendered against a PQueryEngineICM, deep-copied, or read as an
 * arithmetic expression.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class SqlResult {

	abstract String toString(PQueryEngineICM xqpe) throws DKQueryException, Exception;

	abstract Object deepCopy() throws DKQueryException;

	abstract SqlArithmeticExpression getSqlArithmeticExpression();

}
