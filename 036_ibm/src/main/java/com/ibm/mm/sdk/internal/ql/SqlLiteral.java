/*
 * Holds one SQL literal, tagged by type, and renders it as SQL text. String literals have embedded
 * single quotes doubled when fixQuotes is set, and are wrapped in single quotes unless
 * setSurroundWithQuotes(false) was called. Markers print their stored string as is. deepCopy
 * duplicates every value field along with both formatting flags.
 */
package com.ibm.mm.sdk.internal.ql;

class SqlLiteral extends SqlArithmeticPrimitive
{
    static final byte STRING_LITERAL = 0;
    static final byte INTEGER_LITERAL = 1;
    static final byte FLOAT_LITERAL = 2;
    static final byte BOOLEAN_LITERAL = 3;
    static final byte NULL_KEYWORD = 4;
    static final byte MARKER = 5;

    /**
     * Selects which value field toString reads; after setIsMarker it prints stringVal, whatever
     * the constructor set.
     */
    byte type;
    String stringVal;
    Long intVal;
    Double floatVal;
    Boolean booleanVal;
    public boolean fixQuotes;
    
    private boolean surroundWithQuotes = true;

    SqlLiteral() {
        type = NULL_KEYWORD;
    }

    SqlLiteral(String value) {
        type = STRING_LITERAL;
        stringVal = value;
    }

    SqlLiteral(Long value) {
        type = INTEGER_LITERAL;
        intVal = value;
    }

    SqlLiteral(Double value) {
        type = FLOAT_LITERAL;
        floatVal = value;
    }

    SqlLiteral(Boolean value) {
        type = BOOLEAN_LITERAL;
        booleanVal = value;
    }

    void setIsMarker() {
        type = MARKER;
    }

    void setSurroundWithQuotes(boolean surround)
    {
        this.surroundWithQuotes = surround;
    }

	/**
	 * Replaces occurrences left to right and resumes just past each inserted text, so a
	 * replacement that contains the search string is not rescanned. Example: source it's, search
	 * ', replace '' finds index 2, builds it + '' + s = it''s, then searches from 4 and stops.
	 */
	public static String ReplaceSubstring(String source, String searchstring,
			String replacestring) {
		int tokenindex = 0;
		int repl_len = replacestring.length();
		int srch_len = searchstring.length();
		tokenindex = source.indexOf(searchstring, tokenindex);
		if (tokenindex == -1)
			return source;
		while (tokenindex > -1) {
			String temp = "";
			if (tokenindex > 0)
				temp = source.substring(0, tokenindex) + replacestring;
			else
				temp = replacestring;
			if ((source.length() - tokenindex) > 0)
				temp += source.substring(tokenindex + srch_len);
			source = temp;
			// continue searching after the inserted replacement
			tokenindex = source.indexOf(searchstring, tokenindex + repl_len);
		}
		return source;
	}
    String toString(PQueryEngineICM pqe_icm)
    {
        switch (type) {
        case STRING_LITERAL:
            String val = stringVal;
            if (this.fixQuotes)
               val = this.ReplaceSubstring(this.stringVal, "'", "''");
        	if (this.surroundWithQuotes) {
                String quoted = "'" + val;
                quoted += "'";
                return quoted;
        	}
            return val;
        case INTEGER_LITERAL:
            return intVal.toString();
        case FLOAT_LITERAL:
            return floatVal.toString();
        case BOOLEAN_LITERAL:
            return booleanVal.toString();
        case NULL_KEYWORD:
            return "null"; // case insensitive
        // A marker prints stringVal with no quotes and no quote doubling.
        case MARKER:
            return stringVal;
        }
        return null;
    }
    
    String toStringNoAlias(PQueryEngineICM pqe_icm)
    {
        return toString(pqe_icm);
    }

    Object deepCopy()
    {
        SqlLiteral retLiteral = new SqlLiteral(stringVal);
        retLiteral.type = type;
        retLiteral.stringVal = stringVal == null ?
                    null : new String(stringVal);
        retLiteral.intVal = intVal == null ?
                    null : new Long(intVal.longValue());
        retLiteral.floatVal = floatVal == null ?
                    null : new Double(floatVal.doubleValue());
        retLiteral.booleanVal = booleanVal == null ?
                    null : new Boolean(booleanVal.booleanValue());
        retLiteral.fixQuotes = fixQuotes;
        retLiteral.surroundWithQuotes = surroundWithQuotes;
        return (Object)retLiteral;
    }
}
