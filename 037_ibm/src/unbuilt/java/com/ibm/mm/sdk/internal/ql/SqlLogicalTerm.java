/*
 * Abstract logical expression level above primitives; subclasses must render themselves to SQL.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class SqlLogicalTerm extends SqlLogicalExpression {

    @Override
	abstract String toString(PQueryEngineICM pqeICM) throws DKQueryException, Exception;

}
