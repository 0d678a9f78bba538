/*
 * Holds one constant from a query (a string, integer, float, boolean or the null keyword) and
 * turns it into a primitive SQL statement. That statement's result is the matching SqlLiteral,
 * with an empty FROM and no predicate. The type byte decides which value field is filled and how
 * isArithmetic and isBoolean answer.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Vector;

class Literal extends BasicExpression {
	static final byte STRING_LITERAL = 0;
	static final byte INTEGER_LITERAL = 1;
	static final byte FLOAT_LITERAL = 2;
	static final byte BOOLEAN_LITERAL = 3;
	static final byte NULL_KEYWORD = 4;
	/**
	 * One of the five constants above; each constructor sets only the value field that matches it.
	 */
	byte type;
	String stringVal;
	Long intVal;
	Double floatVal;
	Boolean booleanVal;
	int left;
	int right;
	/**
	 * Starts true only for string literals. The text-search rewrite in FunctionInvocation clears
	 * it, and getSql copies it onto the SqlLiteral.
	 */
	boolean fixQuotes;

	/**
	 * A literal built with no value stands for the null keyword.
	 */
	Literal(int left, int right) {
		type = NULL_KEYWORD;
		this.left = left;
		this.right = right;
	}

	Literal(String stringVal, int left, int right) {
		type = STRING_LITERAL;
		this.stringVal = stringVal;
		this.left = left;
		this.right = right;
		fixQuotes = true;
	}

	Literal(Long intVal, int left, int right) {
		type = INTEGER_LITERAL;
		this.intVal = intVal;
		this.left = left;
		this.right = right;
	}

	Literal(Double floatVal, int left, int right) {
		type = FLOAT_LITERAL;
		this.floatVal = floatVal;
		this.left = left;
		this.right = right;
	}

	Literal(Boolean booleanVal, int left, int right) {
		type = BOOLEAN_LITERAL;
		this.booleanVal = booleanVal;
		this.left = left;
		this.right = right;
	}

	SqlStatement getSql(SqlContext context, PQueryEngineICM queryEngine) throws DKQueryException, Exception {
		SqlLiteral sqlLiteral = null;
		if (type == STRING_LITERAL) {
			sqlLiteral = new SqlLiteral(stringVal);
			sqlLiteral.fixQuotes = fixQuotes;
		}
		else if (type == INTEGER_LITERAL) {
			sqlLiteral = new SqlLiteral(intVal);
		}
		else if (type == FLOAT_LITERAL) {
			sqlLiteral = new SqlLiteral(floatVal);
		}
		else if (type == NULL_KEYWORD) {
			sqlLiteral = new SqlLiteral();
		}
		else {
			sqlLiteral = new SqlLiteral(booleanVal);
		}
		return new SqlPrimitiveStatement(new SqlArithmeticExpressionResult(sqlLiteral), new SqlFrom(new Vector<SqlTableAlias>()), null);
	}

	void merge(SqlPrimitiveStatement toMergeTo, SqlPrimitiveStatement mergeIn) {
	}

	int left() {
		return left;
	}

	int right() {
		return right;
	}

	boolean isSet() {
		return false;
	}

	boolean isSingletonSet() {
		return false;
	}

	/**
	 * Strings, integers and floats count as arithmetic; booleans and the null keyword do not.
	 */
	boolean isArithmetic() {
		boolean returnValue = false;
		switch (type) {
			case STRING_LITERAL: {
				returnValue = true;
				break;
			}
			case INTEGER_LITERAL: {
				returnValue = true;
				break;
			}
			case FLOAT_LITERAL: {
				returnValue = true;
				break;
			}
			case BOOLEAN_LITERAL: 
			case NULL_KEYWORD: 
			default: {
				returnValue = false;
			}
		}
		return returnValue;
	}

	boolean isBoolean() {
		boolean returnValue = false;
		if (type == BOOLEAN_LITERAL) {
			returnValue = true;
		}
		return returnValue;
	}

	boolean isLogical() {
		return false;
	}
}
