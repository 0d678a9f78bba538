package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

/*SqlResult ->
    SqlComponentResult |
    SqlOneColResult |
    SqlArithmeticExpressionResult
*/
abstract class SqlResult {

    /**
     * May return null, as SqlOneColResult does.
     */
    abstract SqlArithmeticExpression getSqlArithmeticExpression();

    // All subclasses must implement the abstract methods of super class
    abstract String toString(PQueryEngineICM pqei)
        throws DKQueryException, Exception;
    abstract Object deepCopy() throws DKQueryException;
    /**
     * The base class never reports equivalence. Subclasses can override this.
     */
    boolean isEquivalent(SqlResult condResult)
    {
        return false;
    }
}
