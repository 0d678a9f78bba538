/*
 * Holds one token from PSimpleTextTokenizerICM: an operator code and its term text, which is empty
 * when built without one. T_PLUS, T_MINUS and T_QUOTE are indexes into Tokens; T_NEUTRAL and T_END
 * lie outside that range, so they never match a token character. The char constants are the ones
 * ReplaceWildcardsInString translates or escapes.
 */
package com.ibm.mm.sdk.internal.ql;

class PSimpleTextSymbolICM {

    public static final int T_PLUS = 0;
    public static final int T_MINUS = 1;
    public static final int T_QUOTE = 2;
    public static final int TOKEN_LENGTH = 1;

    public static final char T_BACKSLASH = '\\';
    public static final char T_PERCENT = '%';
    public static final char T_UNDERSCORE = '_';
    public static final char T_STAR = '*';
    public static final char T_QUESTIONMARK = '?';

    public static final char[] Tokens = {'+', '-', '\''};
    public static final int T_MAX = 2;

    public static final int T_NEUTRAL = 98;
    public static final int T_END = 99;

    private String _term;
    public int _operator;

    public PSimpleTextSymbolICM(int op) {
        _operator = op;
        _term = "";
    }

    public PSimpleTextSymbolICM(int op, String term) {
        _operator = op;
        _term = term;
    }

    public int getOperator() {
        return _operator;
    }

    public String getTerm() {
        return _term;
    }

    /**
     * Prints the operator and term as op:term: to standard output.
     */
    public void print() {
        System.out.println(new StringBuffer().append(_operator).append(":").append(_term).append(":").toString());
    }
}
