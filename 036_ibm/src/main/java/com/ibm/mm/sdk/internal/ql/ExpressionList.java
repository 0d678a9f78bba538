/*
 * Growable list of expressions whose left and right ints span its elements: adding to an empty
 * list resets left, and every addition moves right to the newest element's.
 */
package com.ibm.mm.sdk.internal.ql;

import java.util.Vector;

class ExpressionList {
    Vector expressions;
    int left, right;

    ExpressionList(Vector expressions, int left, int right) {
	this.expressions = expressions;
	this.left = left;
	this.right = right;
    }

    void addExpression(Expression e, int left, int right) {
	if (expressions.size() == 0) {
	    this.left = left;
	}
	this.right = right;
	expressions.addElement(e);
    }

    int left() {
	return left;
    }

    int right() {
	return right;
    }
}
