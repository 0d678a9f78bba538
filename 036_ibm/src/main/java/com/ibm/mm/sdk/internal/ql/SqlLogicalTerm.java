package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/*SqlLogicalTerm ->
    SqlLogicalPrimitive |
    SqlLogicalTermWithBinaryOperator
*/
abstract class SqlLogicalTerm extends SqlLogicalExpression {

    // All subclasses must implement the abstract methods of super class
    abstract String toString(PQueryEngineICM pqei)
        throws DKQueryException, Exception;
}
