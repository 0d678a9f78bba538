/*
 * Abstract comparison level of the SQL predicate types, which renders through the query engine.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

abstract class SqlComparison extends SqlLogicalPrimitive {
  
  abstract String toString(PQueryEngineICM queryEngine) throws DKQueryException, Exception;
  
}
