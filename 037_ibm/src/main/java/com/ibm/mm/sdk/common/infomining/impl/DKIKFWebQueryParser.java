/*
 * Turns a web query string into typed search terms. doParse creates a new tokenizer and a new data
 * holder on each call. It then reads tokens until the end token: a bare word is stored as NEUTRAL,
 * and a plus or minus sign must be followed by a word, which is stored as PLUS or MINUS. For
 * example, +a -"b c" d gives PLUS "a", MINUS "b c" and NEUTRAL "d". A query with no tokens, or a
 * sign that is not followed by a word, raises a syntax exception.
 */
package com.ibm.mm.sdk.common.infomining.impl;

import com.ibm.mm.sdk.common.infomining.DKIKFWebQuerySyntaxException;

/**
 * Parser for Web search expressions
 */

class DKIKFWebQueryParser {
    private DKIKFWebQueryTokenizer ivTokenizer;
    private DKIKFWebQueryParsedData ivParsedData;

    /**
     * Create parser
     */

    public DKIKFWebQueryParser() {
        super();
    } //endmethod

    /**
     * Parses a web query
     *
     * @param query A webQuery String.
     * @return An iterator to iterate over the parsed data.
     */

    public DKIKFWebQueryParsedDataIterator doParse(String query) throws DKIKFWebQuerySyntaxException {
        boolean emptyQuery = true;

        this.ivTokenizer = new DKIKFWebQueryTokenizer(query);
        this.ivParsedData = new DKIKFWebQueryParsedData();

        int token;
        // Tokenizer exceptions, such as those for an unclosed quote, propagate out of doParse
        // unchanged.
        while ((token = this.ivTokenizer.nextToken()) != DKIKFWebQueryTokenizer.IKF_ET) {
            if (token == DKIKFWebQueryTokenizer.IKF_WT) {
                addTerm(DKIKFWebQueryTermType.NEUTRAL);
            }
            else if (token == DKIKFWebQueryTokenizer.IKF_PT) {
                readTerm(DKIKFWebQueryTermType.PLUS);
            }
            else if (token == DKIKFWebQueryTokenizer.IKF_MT) {
                readTerm(DKIKFWebQueryTermType.MINUS);
            } //endif

            // Any token, including a lone sign that readTerm accepted, marks the query as
            // non-empty. A blank or whitespace-only query therefore reaches the check below with
            // the flag still true.
            emptyQuery = false;
        } //endwhile

        if (emptyQuery) {
            throw new DKIKFWebQuerySyntaxException();
        } //endif

        return this.ivParsedData.getPDIterator();
    }


    /**
     * Reads and adds a term to the parsed data
     */

    private void readTerm(DKIKFWebQueryTermType type) throws DKIKFWebQuerySyntaxException {
        // The sign is consumed first, so input such as "+ +a" or a trailing "-" fails at this
        // point.
        if (this.ivTokenizer.nextToken() != DKIKFWebQueryTokenizer.IKF_WT) {
            throw new DKIKFWebQuerySyntaxException();
        } //endif

        addTerm(type);
    }

    private void addTerm(DKIKFWebQueryTermType type) {
        // getValue returns the word the tokenizer read most recently, so this must run right after
        // a word token.
        this.ivParsedData.addTerm(this.ivTokenizer.getValue(), type);
    }

    // internal data
    private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFWebQueryParser.java, ikf_query, ikf3, IkfR3Fp1-7  1.5 02/01/15 09:39:28 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\n" +
            "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
            "(program number 5724-B43)\n" +
            "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Acme Corporation\n";

}
