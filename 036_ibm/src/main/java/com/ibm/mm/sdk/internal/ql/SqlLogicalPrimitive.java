package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/*SqlLogicalPrimitive ->
    SqlComparison |
    SqlLogicalPrimitiveWithUnaryOperator |
    SqlLogicalPrimitiveSubQuery
*/
abstract class SqlLogicalPrimitive extends SqlLogicalTerm {

    // All subclasses must implement the abstract methods of super class
    abstract String toString(PQueryEngineICM pqei)
        throws DKQueryException, Exception;
}
