/*
 * Arithmetic SQL node that is also a comparison; subclasses supply its toString and
 * toStringNoAlias text.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class SqlArithmeticExpression extends SqlComparison {

	abstract String toString(PQueryEngineICM stmt)
		throws DKQueryException, Exception;

	abstract String toStringNoAlias(PQueryEngineICM stmt)
		throws DKQueryException, Exception;
}
