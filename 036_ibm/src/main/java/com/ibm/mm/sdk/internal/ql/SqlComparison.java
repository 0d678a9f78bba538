/*
 * Abstract comparison node, a logical primitive that subclasses render through toString(stmt).
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class SqlComparison extends SqlLogicalPrimitive {

	abstract String toString(PQueryEngineICM stmt)
		throws DKQueryException, Exception;

}
