/*
 * Factor layer under the term layer; it leaves both rendering methods to its subclasses.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class SqlArithmeticFactor extends SqlArithmeticTerm {

	abstract String toString(PQueryEngineICM stmt)
		throws DKQueryException, Exception;

	abstract String toStringNoAlias(PQueryEngineICM stmt)
		throws DKQueryException, Exception;

}
