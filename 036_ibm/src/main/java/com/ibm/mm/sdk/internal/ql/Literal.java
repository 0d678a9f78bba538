package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKQueryException;

import java.util.Vector;

/**
 * A constant in a query. type selects which value field is used, and the others stay null.
 */
class Literal extends BasicExpression {
	static final byte STRING_LITERAL = 0;
	static final byte INTEGER_LITERAL = 1;
	static final byte FLOAT_LITERAL = 2;
	static final byte BOOLEAN_LITERAL = 3;
	static final byte NULL_KEYWORD = 4;
	
	byte type;
	String stringVal;
	Long intVal;
	Double floatVal;
	Boolean booleanVal;
	int left, right;
	boolean fixQuotes;
	
	// Contains the target datetime format that this particular
	// literal is supposed to be converted to for comparison to
	// an attribute. -2 means no conversion is needed.
	private short targetMapType = -2;
		
	/**
	 * The constructor without a value makes the NULL keyword.
	 */
	Literal(int left, int right) {
		type = NULL_KEYWORD;
		this.left = left;
		this.right = right;
	}

	Literal(String value, int left, int right) {
		type = STRING_LITERAL;
		stringVal = value;
		this.left = left;
		this.right = right;
		// Only string literals start with fixQuotes true, and only string SQL reads it.
		fixQuotes = true;
	}
	
	Literal(Long value, int left, int right) {
		type = INTEGER_LITERAL;
		intVal = value;
		this.left = left;
		this.right = right;
	}
	
	Literal(Double value, int left, int right) {
		type = FLOAT_LITERAL;
		floatVal = value;
		this.left = left;
		this.right = right;
	}
	
	Literal(Boolean value, int left, int right) {
		type = BOOLEAN_LITERAL;
		booleanVal = value;
		this.left = left;
		this.right = right;
	}
	
	SqlStatement getSql(SqlContext c, PQueryEngineICM qe) 
		throws DKQueryException, Exception 
	{
		// Mapping is checked first, so a string marked for datetime conversion yields the datetime
		// function instead of a plain literal.
		if( needToMap() )
		{
			return CMDatetimeMap.createCMFunc(this, targetMapType).getSql(c, qe);
		}
		
		SqlLiteral literal;
		if (type == STRING_LITERAL) {
			literal = new SqlLiteral(stringVal);
			literal.fixQuotes = fixQuotes;
		}
		else if (type == INTEGER_LITERAL) {
			literal = new SqlLiteral(intVal);
		}
		else if (type == FLOAT_LITERAL) {
			literal = new SqlLiteral(floatVal);
		}
		else if (type == NULL_KEYWORD) {
			literal = new SqlLiteral();
		}
		else {
			// BOOLEAN_LITERAL
			literal = new SqlLiteral(booleanVal);
		}
		return new SqlPrimitiveStatement(new SqlArithmeticExpressionResult(
			literal), new SqlFrom(new Vector()), null);
	}

	void merge(SqlPrimitiveStatement to, SqlPrimitiveStatement from) {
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
	
	boolean isArithmetic() {
		// Booleans and NULL are the only non-arithmetic literals.
		switch (type) {
		case STRING_LITERAL:
		case INTEGER_LITERAL:
		case FLOAT_LITERAL:
			return true;
		default:
			return false;
		}
	}
	
	boolean isBoolean() {
		if (type == BOOLEAN_LITERAL)
			return true;
		return false;
	}
	
	boolean isLogical() {
		return false;
	}
	
	/**
	 *  Used to tell a literal what data type it needs to
	 * be mapped into so that when the getSql call is made one last
	 * check can determine whether or not we've been set to convert
	 * a particular search criteria.
	 */
	void mapToType(short type)
		throws DKException
	{
		// Only strings valid in the requested format are marked. Any other literal keeps its
		// previous target.
		if (STRING_LITERAL == this.type &&
			true == CMDatetimeMap.isValidDatetimeFormat(this.stringVal, type))
		{
			targetMapType = type;
		}
	}
	
	void markMappingComplete()
	{
		// Resetting to -2 makes later getSql calls return the plain literal again.
		targetMapType = -2;
	}
	
	boolean needToMap()
	{
		return (-2 != targetMapType);
	}
}
