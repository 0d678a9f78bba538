/*
 * Renders the always-true SQL condition "1 = 1"; having no state, it copies as a new instance.
 */
package com.ibm.mm.sdk.internal.ql;

/*SqlComparison ->
    1 = 1
*/
class SqlLogicalTautology extends SqlComparison {
    String toString(PQueryEngineICM pqei) {
        return "1 = 1";
    }

    Object deepCopy() {
        return new SqlLogicalTautology();
    }
}
