/*
 * Always-true comparison rendered as 1 = 1; copies are new stateless instances.
 */
package com.ibm.mm.sdk.internal.ql;

class SqlLogicalTautology extends SqlComparison {

    @Override
	String toString(PQueryEngineICM pqeICM) {
        return "1 = 1";
    }

    @Override
	Object deepCopy() {
        return new SqlLogicalTautology();
    }
}
