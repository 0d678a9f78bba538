/*
 * Turns a simple text search string into a text-search condition string. PSimpleTextTokenizerICM
 * splits the input into plus, minus and neutral terms, and each term is wrapped in double quotes
 * and sorted into and, not and neutral lists. ReplaceWildcardsInVec rewrites wildcard and special
 * characters in each term and fills per-term wildcard and escape flags. generateBasic then joins
 * the lists with &, NOT, FUZZY FORM OF and ESCAPE clauses, and can append a phrase alternative.
 * The escape setting is shared through _addEscapeClause, which generateContains loads from the
 * tokenizer after the last token and before any replacement runs.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.util.Vector;

public class PSimpleTextGenerateICM {

	/**
	 * Whether terms use a backslash escape; set on each call from the tokenizer and read by
	 * ReplaceWildcardsInString when it meets an escaped backslash.
	 */
	private boolean _addEscapeClause;
	private static final String FUZZY_CLAUSE = " FUZZY FORM OF 70 ";
	private static final String ESCAPE_CLAUSE = " ESCAPE \"\\\" ";
	private boolean _generatePhrase;


	/**
	 * Tokenizes s, builds the term lists and flag arrays, then hands the joining to generateBasic.
	 * With generatePhrase, plus and neutral terms are also collected in input order for a quoted
	 * phrase. Throws PQuerySyntaxExceptionICM for blank input or a bad backslash sequence.
	 */
	public String generateContains(String s, boolean generatePhrase) throws PQuerySyntaxExceptionICM {
		String returnValue = new String();
		_addEscapeClause = false;
		_generatePhrase = generatePhrase;

		PSimpleTextTokenizerICM t;
		PSimpleTextSymbolICM ts;

		Vector andTerms;
		Vector notTerms;
		Vector neutralTerms;
		Vector phraseTerms;

		Boolean[] andEscapeArray = null;
		Boolean[] notEscapeArray = null;
		Boolean[] neutralEscapeArray = null;
		Boolean[] neutralWildcardArray = null;
		Boolean[] phraseEscapeArray = null;
		Boolean[] phraseWildcardArray = null;

		t = new PSimpleTextTokenizerICM(s);
		ts = t.nextToken();

		andTerms = new Vector();
		notTerms = new Vector();
		neutralTerms = new Vector();
		phraseTerms = new Vector();

		// Reads tokens until T_END; each term is quoted here, so cat becomes "cat" before wildcard
		// replacement.
		while (ts.getOperator() != PSimpleTextSymbolICM.T_END) {
			String quoteString = new String("\"");
			String tmp = new StringBuffer().append(quoteString).append(ts.getTerm()).toString();
			tmp = new StringBuffer().append(tmp).append("\"").toString();

			if (ts.getOperator() == PSimpleTextSymbolICM.T_PLUS) {
				andTerms.add(tmp);
				if (generatePhrase)
					phraseTerms.add(tmp);
			} else if (ts.getOperator() == PSimpleTextSymbolICM.T_MINUS) {
				// Minus terms never join the phrase.
				notTerms.add(tmp);
			} else if (ts.getOperator() == PSimpleTextSymbolICM.T_NEUTRAL) {
				neutralTerms.add(tmp);
				if (generatePhrase)
					phraseTerms.add(tmp);
			}

			ts = t.nextToken();
		}

		/*******************************************************************************************/
		/* Get the escape information out of the Tokenizer
		/*******************************************************************************************/

		_addEscapeClause = t.addEscapeClause();

		/*******************************************************************************************/
		/* Call replace wild cards method for each vector and each corresponding array.
		/*******************************************************************************************/

		if (andTerms.size() > 0) {
			// Flag arrays hold one more slot than there are terms, but only indexes 0 to size-1
			// are filled. And and not terms get no wildcard array, so generateBasic never adds the
			// fuzzy clause to them. _addEscapeClause must already be loaded at this point, because
			// the replacement reads it.
			andEscapeArray = new Boolean[andTerms.size() + 1];
			ReplaceWildcardsInVec(andTerms, null, andEscapeArray);
		}

		if (notTerms.size() > 0) {
			notEscapeArray = new Boolean[notTerms.size() + 1];
			ReplaceWildcardsInVec(notTerms, null, notEscapeArray);
		}

		// Neutral terms get both arrays, so neutralWildcard is non-null whenever neutralTerms is
		// non-empty, which generateBasic relies on when it reads index 0 without a null check.
		if (neutralTerms.size() > 0) {
			neutralEscapeArray = new Boolean[neutralTerms.size() + 1];
			neutralWildcardArray = new Boolean[neutralTerms.size() + 1];
			ReplaceWildcardsInVec(neutralTerms, neutralWildcardArray, neutralEscapeArray);
		}

		// Phrase arrays are allocated even when no plus or neutral term was found; an empty list
		// still yields arrays of length one.
		if (generatePhrase) {
			phraseEscapeArray = new Boolean[phraseTerms.size() + 1];
			phraseWildcardArray = new Boolean[phraseTerms.size() + 1];
			ReplaceWildcardsInVec(phraseTerms, phraseWildcardArray, phraseEscapeArray);
		}

		return generateBasic(
			andTerms,
			andEscapeArray,
			notTerms,
			notEscapeArray,
			neutralTerms,
			neutralEscapeArray,
			neutralWildcardArray,
			phraseTerms,
			phraseEscapeArray,
			phraseWildcardArray);
	}

	/**
	 * Builds the condition in a fixed order: and terms joined by &, then neutral terms, then NOT
	 * terms, then the phrase group. For +cat dog -fish without phrase the result is "cat" &  FUZZY
	 * FORM OF 70 "dog" & NOT "fish", because dog has no wildcard and so gets the fuzzy clause.
	 */
	private String generateBasic(
		Vector andTerms,
		Boolean[] andEscape,
		Vector notTerms,
		Boolean[] notEscape,
		Vector neutralTerms,
		Boolean[] neutralEscape,
		Boolean[] neutralWildcard,
		Vector phraseTerms,
		Boolean[] phraseEscape,
		Boolean[] phraseWildcard) {
		String returnValue = new String();

		int i;

		boolean generatedAnd = false;
		boolean generatedOr = false;

		if (!andTerms.isEmpty()) {
			returnValue = new StringBuffer().append(returnValue).append(andTerms.elementAt(0)).toString();
			// A term is followed by the escape clause when ReplaceWildcardsInString escaped a
			// character in it.
			if (andEscape != null && andEscape[0].booleanValue())
				returnValue = new StringBuffer().append(returnValue).append(ESCAPE_CLAUSE).toString();

			for (i = 1; i < andTerms.size(); i++) {
				returnValue = new StringBuffer().append(returnValue).append(" & ").toString();
				returnValue = new StringBuffer().append(returnValue).append(andTerms.elementAt(i)).toString();
				if (andEscape != null && andEscape[i].booleanValue())
					returnValue = new StringBuffer().append(returnValue).append(ESCAPE_CLAUSE).toString();
			}
		}

		if (!neutralTerms.isEmpty()) {
			// The & is added only when and terms were written first.
			if (returnValue.length() != 0)
				returnValue = new StringBuffer().append(returnValue).append(" & ").toString();

			// A neutral term without * or ? is matched fuzzily; a term with a wildcard is written
			// without the fuzzy clause.
			if (!neutralWildcard[0].booleanValue())
				returnValue = new StringBuffer().append(returnValue).append(FUZZY_CLAUSE).toString();

			returnValue = new StringBuffer().append(returnValue).append((String) neutralTerms.elementAt(0)).toString();
			if ((neutralEscape != null) && (neutralEscape[0].booleanValue()))
				returnValue = new StringBuffer().append(returnValue).append(ESCAPE_CLAUSE).toString();

			for (i = 1; i < neutralTerms.size(); i++) {
				returnValue = new StringBuffer().append(returnValue).append(" & ").toString();

				if (neutralWildcard != null)
					if (!neutralWildcard[i].booleanValue())
						returnValue = new StringBuffer().append(returnValue).append(FUZZY_CLAUSE).toString();

				returnValue = new StringBuffer().append(returnValue).append((String) neutralTerms.elementAt(i)).toString();
				if (neutralEscape != null)
					if (neutralEscape[i].booleanValue())
						returnValue = new StringBuffer().append(returnValue).append(ESCAPE_CLAUSE).toString();
			}
		}

		if (!notTerms.isEmpty()) {
			// A NOT term at the very start has no leading &; otherwise it is joined with & NOT.
			if (returnValue.length() == 0)
				returnValue = new StringBuffer().append("NOT ").append((String) notTerms.elementAt(0)).toString();
			else
				returnValue = returnValue + " & NOT " + (String) notTerms.elementAt(0);

			if (notEscape != null) {
				if (notEscape[0].booleanValue())
					returnValue = new StringBuffer().append(returnValue).append(ESCAPE_CLAUSE).toString();
			}

			for (i = 1; i < notTerms.size(); i++) {
				returnValue = new StringBuffer().append(returnValue).append(" & NOT ").append((String) notTerms.elementAt(i)).toString();
				if (notEscape != null)
					if (notEscape[i].booleanValue())
						returnValue = new StringBuffer().append(returnValue).append(ESCAPE_CLAUSE).toString();
			}
		}

		// The phrase group is added only for two or more phrase terms; with zero or one the result
		// ends here.
		if ((phraseTerms == null) || phraseTerms.size() <= 1)
			return returnValue;
		else {
			// Appends & ( and then the and terms and neutral terms joined with |, so that any
			// single term or the phrase below satisfies the group. For +cat dog with phrase the
			// tail is & ("cat" |  FUZZY FORM OF 70 "dog" |  FUZZY FORM OF 70 "cat dog").
			if (andTerms != null && (andTerms.size() > 0)) {
				returnValue = new StringBuffer().append(returnValue).append(" & (").toString();
				returnValue = new StringBuffer().append(returnValue).append(getOrdString(andTerms, null, andEscape)).toString();
				generatedAnd = true;
			}

			if (neutralTerms != null && (neutralTerms.size() > 0)) {
				if (generatedAnd == true)
					returnValue = new StringBuffer().append(returnValue).append(" | ").toString();
				else
					returnValue = new StringBuffer().append(returnValue).append(" & (").toString();
				returnValue = new StringBuffer().append(returnValue).append(getOrdString(neutralTerms, neutralWildcard, neutralEscape)).toString();
				generatedOr = true;
			}

			if (generatedAnd == true || generatedOr == true)
				returnValue = new StringBuffer().append(returnValue).append(" | ").toString();
			else
				returnValue = new StringBuffer().append(returnValue).append(" & ").toString();

			boolean hasOneWildcard = false;
			boolean hasOneEscape = false;

			// Checks whether any phrase term had a wildcard or an escape, and stops once both are
			// found.
			for (i = 0; i < phraseTerms.size(); i++) {
				if ((phraseWildcard[i].booleanValue() == true)
					&& (hasOneWildcard == false))
					hasOneWildcard = true;
				if ((phraseEscape[i].booleanValue() == true)
					&& (hasOneEscape == false))
					hasOneEscape = true;

				if ((hasOneWildcard == true)
					&& (hasOneEscape == true))
					break;
			}

			// The whole phrase is fuzzy only when no term had a wildcard, and it takes the escape
			// clause if any term needed one.
			if (hasOneWildcard == false)
				returnValue = new StringBuffer().append(returnValue).append(FUZZY_CLAUSE).toString();

			returnValue = new StringBuffer().append(returnValue).append("\"").toString();
			// vectorToString drops each term's own quotes, so the phrase becomes one quoted string
			// of the terms separated by spaces.
			returnValue = new StringBuffer().append(returnValue).append(vectorToString(phraseTerms)).toString();
			returnValue = new StringBuffer().append(returnValue).append("\"").toString();

			if (hasOneEscape == true)
				returnValue = new StringBuffer().append(returnValue).append(ESCAPE_CLAUSE).toString();
			returnValue = new StringBuffer().append(returnValue).append(")").toString();
		}

		return returnValue;
	}

	/**
	 * Joins terms with single spaces, then drops every lone double quote while keeping doubled
	 * ones, so "a" and "b""c" become a b""c. Returns an empty string for null or empty input.
	 */
	private String vectorToString(Vector terms) {
		StringBuffer s = new StringBuffer();
		StringBuffer returnBuffer = new StringBuffer();

		if (terms == null || terms.size() == 0) {
			return new String("");
		}

		s.append(terms.elementAt(0));
		for (int i = 1; i < terms.size(); i++) {
			s.append(new StringBuffer().append(" ").append(terms.elementAt(i)).toString());
		}

		int i = 0;
		while (i < s.length()) {
			if ((s.charAt(i) == '"')
				&& (i == s.length() - 1 || s.charAt(i + 1) != '"')) {
				i++;
				continue;
			}
			// Reached only for a quote followed by another one, so both are kept and skipped
			// together.
			if (s.charAt(i) == '"' && s.charAt(i + 1) == '"') {
				i += 2;
				returnBuffer.append("\"\"");
			} else {
				returnBuffer.append(s.charAt(i));
				i++;
			}
		}
		return new String(returnBuffer);
	}

	/**
	 * Joins terms with |, using the same per-term fuzzy and escape rules as generateBasic. A null
	 * wildcard array means no term is fuzzy, as with and terms.
	 */
	private String getOrdString(
		Vector terms,
		Boolean[] wildcards,
		Boolean[] escapes) {
		if (terms == null || terms.size() == 0)
			return new String("");
		else {
			String s = new String();
			if (wildcards != null) {
				if (!wildcards[0].booleanValue()) {
					s = new StringBuffer().append(s).append(FUZZY_CLAUSE).toString();
				}
			}
			s = new StringBuffer().append(s).append((String) terms.elementAt(0)).toString();
			if (escapes != null)
				if (escapes[0].booleanValue())
					s = new StringBuffer().append(s).append(ESCAPE_CLAUSE).toString();
			for (int i = 1; i < terms.size(); i++) {
				s = new StringBuffer().append(s).append(" | ").toString();
				if (wildcards != null)
					if (!wildcards[i].booleanValue())
						s = new StringBuffer().append(s).append(FUZZY_CLAUSE).toString();
				s = new StringBuffer().append(s).append((String) terms.elementAt(i)).toString();
				if (escapes != null)
					if (escapes[i].booleanValue())
						s = new StringBuffer().append(s).append(ESCAPE_CLAUSE).toString();
			}
			return s;
		}
	}

	/**
	 * Replaces each element of v in place with its rewritten form. It passes the element's index
	 * so that element's flags land in the matching array slot. A null v does nothing.
	 */
	void ReplaceWildcardsInVec(
		Vector v,
		Boolean[] wildCardArray,
		Boolean[] escapeArray)
		throws PQuerySyntaxExceptionICM {
		if (v == null)
			return;

		int sz = v.size();
		for (int count = 0; count < sz; count++) {
			String element = (String) v.get(count);
			v.set(
				count,
				ReplaceWildcardsInString(
					element,
					wildCardArray,
					escapeArray,
					count));
		}
	}

	/**
	 * Copies origString, translating * to % and ? to _, which sets the wildcard flag, and putting
	 * a backslash before each literal _ or %, which sets the escape flag. A backslash keeps the
	 * next * or ? literal; any other pair throws error 7142. For a_b* the result is a\_b%, with
	 * both flags true. Flags are stored at index only when their arrays are non-null.
	 */
	String ReplaceWildcardsInString(
		String origString,
		Boolean[] wildCardArray,
		Boolean[] escapeArray,
		int index)
		throws PQuerySyntaxExceptionICM {

		int len = origString.length();
		boolean wildCardChar = false;
		boolean escapeChar = false;

		// Each input character writes at most two output characters, so twice the length always
		// fits.
		char[] result = new char[len * 2];

		int resultIndex = 0;
		char current;

		int i = 0;
		while (i < len) {
			current = origString.charAt(i++);
			switch (current) {
				case PSimpleTextSymbolICM.T_STAR :
					wildCardChar = true;
					result[resultIndex] = PSimpleTextSymbolICM.T_PERCENT;
					break;
				case PSimpleTextSymbolICM.T_UNDERSCORE :
					escapeChar = true;
					result[resultIndex] = PSimpleTextSymbolICM.T_BACKSLASH;
					result[++resultIndex] = PSimpleTextSymbolICM.T_UNDERSCORE;
					break;
				case PSimpleTextSymbolICM.T_PERCENT :
					escapeChar = true;
					result[resultIndex] = PSimpleTextSymbolICM.T_BACKSLASH;
					result[++resultIndex] = PSimpleTextSymbolICM.T_PERCENT;
					break;
				case PSimpleTextSymbolICM.T_QUESTIONMARK :
					wildCardChar = true;
					result[resultIndex] = PSimpleTextSymbolICM.T_UNDERSCORE;
					break;
				case PSimpleTextSymbolICM.T_BACKSLASH :
					boolean bad = false;
					char escapedChar;
					// i already points past the backslash, so i == len means it was the last character
					if (i == len) {
						bad = true;
						escapedChar = 0;
					} else {
						escapedChar = origString.charAt(i++);
						// An escaped backslash becomes one backslash, or two with the escape flag
						// set when the tokenizer asked for an escape clause.
						if (escapedChar == PSimpleTextSymbolICM.T_BACKSLASH) {
							result[resultIndex] = PSimpleTextSymbolICM.T_BACKSLASH;
							if (_addEscapeClause) {
								escapeChar = true;
								result[++resultIndex] = PSimpleTextSymbolICM.T_BACKSLASH;
							}
						} else if (
							escapedChar == PSimpleTextSymbolICM.T_STAR
								|| escapedChar == PSimpleTextSymbolICM.T_QUESTIONMARK) {
							// An escaped * or ? is copied without its backslash and without
							// setting the wildcard flag, so it is not translated into a wildcard.
							result[resultIndex] = escapedChar;
						} else {
							bad = true;
						}
					}

					// A trailing backslash, or a backslash before any other character, is reported
					// with error 7142, naming the two characters.
					if (bad == true) {
						String escaped = new String();
						escaped = new StringBuffer().append(escaped).append(current).toString();
						escaped = new StringBuffer().append(escaped).append(escapedChar).toString();
						DKLogMessageInserts insert = new DKLogMessageInserts();
						insert.insert(escaped);
						throw new PQuerySyntaxExceptionICM(
							DKMessageICM.getMessage(7142),
							7142,
							insert);
					}
					break;
				default :
					result[resultIndex] = current;
					break;
			}
			// Moves past the last character written, including the second character of a
			// two-character escape.
			resultIndex++;
		}
		if (wildCardArray != null)
			wildCardArray[index] = new Boolean(wildCardChar);
		if (escapeArray != null)
			escapeArray[index] = new Boolean(escapeChar);
		return new String(result, 0, resultIndex);
	}

}
