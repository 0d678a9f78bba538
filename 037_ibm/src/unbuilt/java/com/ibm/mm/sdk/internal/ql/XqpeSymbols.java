/*
 * Integer codes for the query language's tokens: EOF is 0, error is 1, and every other symbol has
 * a distinct code from 2 to 44.
 */
package com.ibm.mm.sdk.internal.ql;

public class XqpeSymbols {

	public static final int error = 1;

	public static final int EOF = 0;

	public static final int OR = 2;

	public static final int AND = 3;

	public static final int NOT = 4;

	/**
	 * The three set operators take consecutive codes 5 to 7.
	 */
	public static final int UNION = 5;

	public static final int INTERSECT = 6;

	public static final int EXCEPT = 7;

	public static final int BETWEEN = 8;

	public static final int LIKE = 9;

	public static final int IS_OP = 10;

	/**
	 * The sorting keyword SORTBY is followed by its two direction markers.
	 */
	public static final int SORTBY = 11;

	public static final int ASCENDING = 12;

	public static final int DESCENDING = 13;

	public static final int L_PAREN = 14;

	public static final int R_PAREN = 15;

	public static final int L_BRACKET = 16;

	public static final int R_BRACKET = 17;

	public static final int DOT = 18;

	public static final int MINUS = 19;

	public static final int PLUS = 20;

	public static final int SLASH = 21;

	public static final int DOUBLE_SLASH = 22;

	public static final int STAR = 23;

	public static final int AT = 24;

	public static final int DOTDOT = 25;

	public static final int DIV = 26;

	public static final int MOD = 27;

	public static final int BAR = 28;

	public static final int COMMA = 29;

	public static final int DEREFERENCE = 30;

	/**
	 * The six comparison operators occupy codes 31 to 36.
	 */
	public static final int LESS_THAN = 31;

	public static final int GREATER_THAN = 32;

	public static final int EQUALS = 33;

	public static final int LESS_THAN_EQUALS = 34;

	public static final int NOT_EQUALS = 35;

	public static final int GREATER_THAN_EQUALS = 36;

	/**
	 * Literal kinds take codes 37 to 39, followed by the boolean and null keywords at 40 to 42.
	 */
	public static final int STRING_LITERAL = 37;

	public static final int INTEGER_LITERAL = 38;

	public static final int FLOAT_LITERAL = 39;

	public static final int TRUE = 40;

	public static final int FALSE = 41;

	public static final int NULL_KEYWORD = 42;

	public static final int IDENTIFIER = 43;

	/**
	 * This is the highest code in use.
	 */
	public static final int ESCAPE_KEYWORD = 44;

}
