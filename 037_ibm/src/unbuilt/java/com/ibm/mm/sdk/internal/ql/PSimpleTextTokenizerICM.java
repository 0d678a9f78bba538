/*
 * Splits a simple search string into PSimpleTextSymbolICM tokens by repeatedly trimming and
 * cutting the front of _Query. Each nextToken call takes an optional leading + or -, then a term
 * that is either a single-quoted span or the text up to the next space; an empty query yields
 * T_END. While reading terms it records in _addEscapeClause whether any term contained % or _, and
 * the caller reads this after the last token.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

class PSimpleTextTokenizerICM {

	private String _Query;
	private boolean _isAdvanced;
	private boolean _addEscapeClause;

	private static dkLog logger = DKLogAccessor.getInstance((PSimpleTextTokenizerICM.tokenizerClass == null ? (PSimpleTextTokenizerICM.tokenizerClass = classForName("com.ibm.mm.sdk.internal.ql.PSimpleTextTokenizerICM")) : PSimpleTextTokenizerICM.tokenizerClass).getName());
	static Class tokenizerClass;

	public PSimpleTextTokenizerICM(String s) throws PQuerySyntaxExceptionICM {

		if ((s.trim()).length() == 0) {
			throw new PQuerySyntaxExceptionICM(new StringBuffer().append((DKMessageICM.getMessage(5253))).append(" [ICM Msg ID = ").append(5253).append("]").toString());
		}

		_Query = new String(s);
		_addEscapeClause = false;
	}

	/**
	 * When no term follows the operator, because the query ended or the next character is another
	 * operator, the token has an empty term. Input +cat gives T_PLUS with cat; plain cat gives
	 * T_NEUTRAL.
	 */
	public PSimpleTextSymbolICM nextToken() throws PQuerySyntaxExceptionICM {
		PSimpleTextSymbolICM returnValue;
		_Query = _Query.trim();
		if (_Query.length() <= 0) {
			returnValue = new PSimpleTextSymbolICM(PSimpleTextSymbolICM.T_END);
			return returnValue;
		}
		int op;

		if (isOperator() != -1) {
			op = getOperator();
		} else {
			op = PSimpleTextSymbolICM.T_NEUTRAL;
		}

		if (_Query.length() == 0 || isOperator() != -1) {
			returnValue = new PSimpleTextSymbolICM(op);
		} else {
			returnValue = new PSimpleTextSymbolICM(op, getTerm());
		}
		return returnValue;
	}

	/**
	 * Finds the closing single quote from qte, skipping doubled quotes. For 'it''s x' y it passes
	 * the pair at 3 and returns 8. Returns -1 when no quote closes the span.
	 */
	int findNextQuote(int qte) {
		int currentLocation = qte;
		int queryLength = _Query.length();
		int nextLocation = 0;
		nextLocation =
			_Query.indexOf(
				PSimpleTextSymbolICM.Tokens[PSimpleTextSymbolICM.T_QUOTE],
				currentLocation);

		while (nextLocation != -1) {
			if (nextLocation < queryLength - 1) {
				if (_Query.charAt(nextLocation + 1) != PSimpleTextSymbolICM.Tokens[PSimpleTextSymbolICM.T_QUOTE])
					break;
			} else {
				break;
			}
			nextLocation =
				_Query.indexOf(
					PSimpleTextSymbolICM.Tokens[PSimpleTextSymbolICM.T_QUOTE],
					nextLocation + 2);
		}
		return (nextLocation);
	}

	boolean addEscapeClause() {
		return _addEscapeClause;
	}

	/**
	 * A quoted term runs to its closing quote and an unquoted one to the next space, or to the end
	 * when neither is found. cutOff then drops the term and the character after it.
	 */
	private String getTerm() throws PQuerySyntaxExceptionICM {
		int i = 0;
		int index = 0;
		String returnValue;
		_Query.trim();
		if (_Query.charAt(i)
			== PSimpleTextSymbolICM.Tokens[PSimpleTextSymbolICM.T_QUOTE]) {
			i = 1;
			index = findNextQuote(i);
		} else {
			index = _Query.indexOf(' ');
		}

		if (index == -1) {
			index = _Query.length();
		}
		returnValue = _Query.substring(i, index);
		cutOff(index + 1);

		returnValue = SqlLiteral.ReplaceSubstring(returnValue, "\"", "\"\"");

		// Once any term holds % or _, the flag stays set for the rest of the query.
		if ((!_addEscapeClause)
			&& (((returnValue.indexOf(PSimpleTextSymbolICM.T_PERCENT)
				!= -1)
				|| (returnValue.indexOf(PSimpleTextSymbolICM.T_UNDERSCORE)
					!= -1)))) {
			_addEscapeClause = true;
		}

		returnValue.trim();
		return (returnValue);
	}

	private int nextOperator() {
		int nextOp = -1;
		int nextIndex;
		int queryLength = _Query.length();

		for (int i = 0; i <= PSimpleTextSymbolICM.T_MAX; i++) {
			nextIndex = _Query.indexOf(PSimpleTextSymbolICM.Tokens[i]);
			if ((nextIndex > 0) && (nextIndex < queryLength)) {
				queryLength = nextIndex;
			}
		}
		return queryLength;
	}

	/**
	 * Returns 0 for + or 1 for -, since the loop stops before T_MAX, or -1 otherwise.
	 */
	private int isOperator() {
		int returnOp = -1;
		char currentChar = _Query.charAt(0);

		for (int i = 0; i < PSimpleTextSymbolICM.T_MAX; i++) {
			if (currentChar == PSimpleTextSymbolICM.Tokens[i]) {
				returnOp = i;
				break;
			}
		}
		return returnOp;
	}

	private int getOperator() {
		int op;
		op = isOperator();
		cutOff(PSimpleTextSymbolICM.TOKEN_LENGTH);
		return op;
	}

	/**
	 * Clamps i to the length, so cutting past the end gives an empty query rather than an
	 * exception.
	 */
	private void cutOff(int i) {
		if (i >= _Query.length())
			i = _Query.length();
		_Query = (_Query.substring(i)).trim();
	}

	/**
	 * Turns a missing class into NoClassDefFoundError; called once to set tokenizerClass for the
	 * logger name.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

}
