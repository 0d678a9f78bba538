/*
 * Wraps a list's content as an expression. Its SQL is the content's SQL unchanged, it always
 * counts as a set, and it is a singleton set only when the content is one.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

class ListConstructor extends BasicExpression {
	ListContent content;
	int left;
	int right;

	ListConstructor(ListContent content, int left, int right) {
		this.content = content;
		this.left = left;
		this.right = right;
	}

	SqlStatement getSql(SqlContext context, PQueryEngineICM queryEngine) throws DKQueryException, Exception {
		SqlStatement result = null;
		result = content.getSql(context, queryEngine);
		return result;
	}

	/**
	 * Nothing to merge here; the content's statement is used as it stands.
	 */
	void merge(SqlPrimitiveStatement toMergeTo, SqlPrimitiveStatement mergeIn) {
	}

	int left() {
		return left;
	}

	int right() {
		return right;
	}

	boolean isSet() {
		return true;
	}

	boolean isSingletonSet() {
		return content.isSingletonSet();
	}

	boolean isArithmetic() {
		return false;
	}

	boolean isBoolean() {
		return false;
	}

	boolean isLogical() {
		return false;
	}
}
