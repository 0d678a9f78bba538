/*
 * Context for translating a predicate against an already aliased component table; Step.getSql
 * builds one with child and predicate both true.
 */
package com.ibm.mm.sdk.internal.ql;

class SqlRelativeContext extends SqlContext {

	ComponentTableAlias componentTableAlias;
	// If true then the relative context component is in the Predicate.
	boolean predicate;
	int attrId;

	SqlRelativeContext(boolean child, ComponentTableAlias componentTableAlias, boolean predicate) {
		super(child);
		this.componentTableAlias = componentTableAlias;
		this.predicate = predicate;
		attrId = 0;
			}

	/**
	 * Sets attrId after delegating, so it replaces the 0 default.
	 */
	SqlRelativeContext(boolean child, ComponentTableAlias componentTableAlias, boolean predicate, int attrId) {
		this(child, componentTableAlias, predicate);
		this.attrId = attrId;
			}

}
