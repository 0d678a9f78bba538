/*
 * Innermost arithmetic layer, a factor subtype; its concrete subclasses must implement both
 * rendering methods.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class SqlArithmeticPrimitive extends SqlArithmeticFactor {

	abstract String toString(PQueryEngineICM stmt)
		throws DKQueryException, Exception;


	abstract String toStringNoAlias(PQueryEngineICM stmt)
		throws DKQueryException, Exception;

}
