package com.ibm.mm.sdk.internal.ql;

/**
 * Represents the <b>context</b> that is implicit from the location within the
 * parse tree
 * 
 */
class SqlContext
{
    /**
     * True for an immediate child context. setDescendentContext clears it.
     */
    boolean        child;
    /**
     * The constructor always overwrites this initial value.
     */
    boolean        wildcardAttrsOnly = true;

    /**
     * constructor: sets the context to the arguments passed in
     * 
     * @param child
     *            a boolean TRUE if immediate child context
     * @param wildcardAttrsOnly
     *            a boolean TRUE if retrieving all attributes is legal
     */
    SqlContext( boolean child, boolean wildcardAttrsOnly )
    {
        this.child = child;
        this.wildcardAttrsOnly = wildcardAttrsOnly;
    }

    void setDescendentContext()
    {
        child = false;
    }

}
