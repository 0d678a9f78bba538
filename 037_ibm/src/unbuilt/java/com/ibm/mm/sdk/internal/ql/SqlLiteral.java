/*
 * Holds one SQL constant (string, integer, float, boolean, null or a preformatted marker) and
 * renders it as query text. The type byte, set by the constructor or later by setIsMarker, decides
 * which value field toString reads; the other value fields stay null. Strings are quoted, and
 * their single quotes are doubled only when fixQuotes is set.
 */
package com.ibm.mm.sdk.internal.ql;

class SqlLiteral extends SqlArithmeticPrimitive {

    static final byte STRING_LITERAL = 0;
    static final byte INTEGER_LITERAL = 1;
    static final byte FLOAT_LITERAL = 2;
    static final byte BOOLEAN_LITERAL = 3;
    static final byte NULL_KEYWORD = 4;
    static final byte MARKER = 5;

    byte type;
    String stringVal;
    Long intVal;
    Double floatVal;
    Boolean booleanVal;

    /**
     * Defaults to false, in which case a string is wrapped in quotes without escaping any embedded
     * quotes.
     */
    public boolean fixQuotes;

    /**
     * The no-argument form stands for the SQL null keyword and renders as null.
     */
    SqlLiteral() {
        type = NULL_KEYWORD;
    }

    SqlLiteral(String val) {
        type = STRING_LITERAL;
        stringVal = val;
    }

    SqlLiteral(Long val) {
        type = INTEGER_LITERAL;
        intVal = val;
    }

    SqlLiteral(Double val) {
        type = FLOAT_LITERAL;
        floatVal = val;
    }

    SqlLiteral(Boolean val) {
        type = BOOLEAN_LITERAL;
        booleanVal = val;
    }

    // MARKER is instantiated as STRING_LITERAL first
    void setIsMarker() {
        type = MARKER;
    }

    /**
     * ReplaceSubstring - Replaces the occurrences of the search string with
     * a replace string.
     *
     * @param strSource String with source text to be updated.
     * @param strSearch String with the search criteria.
     * @param strReplace String with the replace value.
     *
     * @return String containing the updated text.
     */
    public static String ReplaceSubstring( String strSource, String strSearch, String strReplace ) {

        int iSearchIx = 0;
        int iSourceLen = 0;
        int iSearchLen = 0;
        int iReplaceLen = 0;

        iReplaceLen = strReplace.length();
        iSearchLen = strSearch.length();

        iSearchIx = strSource.indexOf( strSearch, 0 );

        // Without any match, the original string object is returned unchanged.
        if ( iSearchIx == -1 ) {
            return strSource;
        }
        else {

            while ( iSearchIx > -1 ) {

                String strUpdBuffer;

                if ( iSearchIx > 0 ) {

                    String strLeft = strSource.substring( 0, iSearchIx );
                    strUpdBuffer = strLeft + strReplace;
                }
                else {
                    strUpdBuffer = strReplace;
                }

                iSourceLen = strSource.length();

                if ( (iSourceLen - iSearchIx) > 0 ) {

                    String strRight = strSource.substring( iSearchIx + iSearchLen );
                    strUpdBuffer = strUpdBuffer + strRight;
                }

                strSource = strUpdBuffer;
                // The next search starts after the inserted replacement, so a replacement that
                // contains the search text, such as '' for ', is not matched again. For a'b, the
                // match at 1 yields a''b and the search resumes at 1 + 2 = 3, where it finds
                // nothing.
                iSearchIx = strSource.indexOf( strSearch, iSearchIx + iReplaceLen );
            }

            return strSource;
        }
    }

    @Override
    String toString(PQueryEngineICM pqeICM) {

        switch (type) {
            case STRING_LITERAL:
                String val;

                // The escaped text is used only for rendering; stringVal keeps the original. For
                // example, a'b becomes a''b and renders as 'a''b'.
                val = stringVal;
                if ( fixQuotes ) {
                    val = ReplaceSubstring( stringVal, "'", "''" );
                }

                val = "'" + val;
                val += "'";
                return val;

            case INTEGER_LITERAL:
                return intVal.toString();

            case FLOAT_LITERAL:
                return floatVal.toString();

            case BOOLEAN_LITERAL:
                return booleanVal.toString();

            case NULL_KEYWORD:
                return "null";

            // Marker text is emitted verbatim, without quotes, because setIsMarker only changes
            // the type after the string constructor has stored the text.
            case MARKER:
                return stringVal;

            default:
                return null;
        }
    }

    @Override
	String toStringNoAlias(PQueryEngineICM pqeICM) {
        return this.toString(pqeICM);
    }

    @Override
	Object deepCopy() {

        // The string constructor only creates the object. Type and every value field are then
        // overwritten from this literal, so markers and non-string literals copy correctly.
        SqlLiteral newSqlLit = new SqlLiteral(stringVal);

        newSqlLit.type = type;
        newSqlLit.stringVal = (stringVal == null) ? null : new String(stringVal);
        newSqlLit.intVal = (intVal == null) ? null : new Long(intVal.longValue());
        newSqlLit.floatVal = (floatVal == null) ? null : new Double( floatVal.doubleValue());
        newSqlLit.booleanVal = (booleanVal == null) ? null : new Boolean(booleanVal.booleanValue());
        newSqlLit.fixQuotes = fixQuotes;

        return newSqlLit;
    }
}
