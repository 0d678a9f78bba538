/*
 * Always-false comparison rendered as 1 = 2; SqlPrimitiveStatement.isEmpty recognises empty
 * statements by this class.
 */
package com.ibm.mm.sdk.internal.ql;

class SqlLogicalFallacy extends SqlComparison {

    @Override
	String toString(PQueryEngineICM pqeICM) {
        return "1 = 2";
    }

    @Override
	Object deepCopy() {
        return new SqlLogicalFallacy();
    }
}
