/*
 * Abstract logical term that every concrete primitive must render to SQL text.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class SqlLogicalPrimitive extends SqlLogicalTerm {

    @Override
	abstract String toString(PQueryEngineICM pqeICM) throws DKQueryException, Exception;

}
