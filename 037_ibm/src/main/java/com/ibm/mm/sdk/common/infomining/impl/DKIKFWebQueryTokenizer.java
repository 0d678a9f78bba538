/*
 * Splits a query into tokens one at a time, each call advancing the cursor ivPos through a
 * character copy of the query. Leading whitespace is skipped on every call. A plus or minus sign
 * becomes its own token only where a token starts. Text in double quotes becomes one phrase token,
 * and any other run of characters up to the next whitespace becomes a word. After a word token,
 * getValue returns its text.
 */
package com.ibm.mm.sdk.common.infomining.impl;

import com.ibm.mm.sdk.common.infomining.DKIKFWebQuerySyntaxException;

/**
 * Tokenizes the webQuery string
 */

class DKIKFWebQueryTokenizer {
    private int ivPos;
    /**
     * Only word tokens update this field. After a sign token, it still holds the previous word, or
     * null if no word has been read.
     */
    private String ivActValue;
    private char[] ivQuery;

    // Token types

    /**
     * End of query
     */

    public static final int IKF_ET = 0;

    /**
     * Plus sign
     */

    public static final int IKF_PT = 1;

    /**
     * Minus sign
     */

    public static final int IKF_MT = 2;

    /**
     * Word or quoted phrase
     */

    public static final int IKF_WT = 3;

    // Special characters

    private static final char IKF_PLUS_SIGN = '+';
    private static final char IKF_MINUS_SIGN = '-';
    private static final char IKF_QUOTES = '"';


    /**
     * Creates a tokenizer for the given query
     */

    public DKIKFWebQueryTokenizer(String query) {
        super();
        // A null query throws NullPointerException here.
        this.ivQuery = query.toCharArray();
        this.ivPos = 0;
    } //endmethod


    /**
     * Internal use only
     */

    public int nextToken() throws DKIKFWebQuerySyntaxException {
        int tokenStart;

        // remove whitespaces

        while (this.ivPos < this.ivQuery.length && Character.isWhitespace(this.ivQuery[this.ivPos])) {
            this.ivPos++;
        } //endwhile

        if (this.ivPos < this.ivQuery.length) {
            if (this.ivQuery[this.ivPos] == IKF_PLUS_SIGN) {
                this.ivPos++;
                return IKF_PT;
            } //endif
            else if (this.ivQuery[this.ivPos] == IKF_MINUS_SIGN) {
                this.ivPos++;
                return IKF_MT;
            } //endif
            else if (this.ivQuery[this.ivPos] == IKF_QUOTES) {
                // tokenStart points just past the opening quote, so the quotes are not part of the
                // value.
                tokenStart = ++this.ivPos;

                while (this.ivPos < this.ivQuery.length && this.ivQuery[this.ivPos] != IKF_QUOTES) {
                    this.ivPos++;
                } //endwhile

                // The closing quote was never found, as in "abc, so the phrase is rejected.
                if (this.ivPos >= this.ivQuery.length) {
                    throw new DKIKFWebQuerySyntaxException();
                } //endif

                this.ivActValue = String.copyValueOf(this.ivQuery, tokenStart, this.ivPos - tokenStart);

                // A phrase that is empty or only whitespace, such as "" or " ", is rejected.
                if (this.ivActValue.trim().length() == 0) {
                    throw new DKIKFWebQuerySyntaxException();
                } //endif

                // Steps over the closing quote. Text directly after it, as in "ab"cd, therefore
                // starts a new token and yields "ab" and then "cd".
                this.ivPos++;
                return IKF_WT;
            } //endif
            else {
                tokenStart = this.ivPos++;

                // A word ends only at whitespace or the end of input. So a-b, a+b and a"b are each
                // a single word, and signs and quotes are special only at the start of a token.
                while (this.ivPos < this.ivQuery.length && !Character.isWhitespace(this.ivQuery[this.ivPos])) {
                    this.ivPos++;
                } //endwhile

                this.ivActValue = String.copyValueOf(this.ivQuery, tokenStart, this.ivPos - tokenStart);

                return IKF_WT;
            } //endif
        } //endif
        else {
            // Once the input is used up, every further call returns the end token.
            return IKF_ET;
        } //endif
    } //endmethod

    /**
     * Returns the token value
     *
     * @return The token value as a String.
     */

    public String getValue() {
        return this.ivActValue;
    } //getValue method


    // internal data
    private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFWebQueryTokenizer.java, ikf_query, ikf3, IkfR3Fp1-7  1.6 02/07/17 16:03:04 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\n" +
            "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
            "(program number 5724-B43)\n" +
            "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Acme Corporation\n";

} //endclass
