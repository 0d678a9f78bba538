/*
 * Renders the always-false SQL condition "1 = 2"; having no state, it copies as a new instance.
 */
package com.ibm.mm.sdk.internal.ql;

/*SqlComparison ->
    1 = 2
*/
class SqlLogicalFallacy extends SqlComparison {
    String toString(PQueryEngineICM pqei) {
        return "1 = 2";
    }

    Object deepCopy() {
        return new SqlLogicalFallacy();
    }
}
