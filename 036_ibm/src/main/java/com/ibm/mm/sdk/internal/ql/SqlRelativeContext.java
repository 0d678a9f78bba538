/*
 * Holds one relative step of a context path: a component table alias, a filter-predicate flag and
 * an attribute id, besides the all and recurse flags passed to SqlContext.
 */
package com.ibm.mm.sdk.internal.ql;

/*SqlRelativeContext ->
    SqlContext_FltPred SqlContext |
    SqlContext_FltPred SqlContext SqlRelativeContext
*/
class SqlRelativeContext extends SqlContext {
    SqlRelativeContext(
        boolean all,
        ComponentTableAlias componentTableAlias,
        boolean filterPredicate, 
        boolean recurse,
        int optPathId) {
        this(all, componentTableAlias, filterPredicate, recurse);
        // Must come after the chained constructor, which sets attrId to 0; callers of the
        // four-argument form keep that default.
        this.attrId = optPathId;
    }

    SqlRelativeContext(
        boolean all,
        ComponentTableAlias componentTableAlias,
        boolean filterPredicate, 
        boolean recurse) {
        super(all,recurse);
        this.componentTableAlias = componentTableAlias;
        this.predicate = filterPredicate;
        attrId = 0;
    }

    ComponentTableAlias componentTableAlias;
    boolean predicate;
    int attrId;
}
