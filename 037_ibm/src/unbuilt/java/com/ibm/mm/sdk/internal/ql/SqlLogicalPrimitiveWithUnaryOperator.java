/*
 * Prefixes a comparison with a unary operator and one space, so operator NOT over a
 * SqlLogicalTautology renders NOT 1 = 1. The comparison is not parenthesized. deepCopy copies the
 * operator and deep-copies the comparison.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class SqlLogicalPrimitiveWithUnaryOperator extends SqlLogicalPrimitive {

    String unaryOperator;
    SqlComparison comparison;

    SqlLogicalPrimitiveWithUnaryOperator(String uop, SqlComparison eop) {
        unaryOperator = uop;
        comparison = eop;
    }

    @Override
	String toString(PQueryEngineICM pqeICM) throws DKQueryException, Exception {
        return unaryOperator + " " + comparison.toString(pqeICM);
    }

    @Override
	Object deepCopy() throws DKQueryException {
        SqlLogicalPrimitiveWithUnaryOperator cp = new SqlLogicalPrimitiveWithUnaryOperator( null, null );

        cp.unaryOperator = new String(unaryOperator);
        cp.comparison = (SqlComparison) comparison.deepCopy();

        return cp;
    }

}
