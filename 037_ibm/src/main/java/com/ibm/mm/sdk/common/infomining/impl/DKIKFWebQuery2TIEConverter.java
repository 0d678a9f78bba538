package com.ibm.mm.sdk.common.infomining.impl;

import com.ibm.mm.sdk.common.infomining.DKIKFWebQuerySyntaxException;

/**
 * This class converts a web query string into a TIE query string
 */

public class DKIKFWebQuery2TIEConverter {

    // internal data
    private DKIKFWebQueryParser ivParser;
    private DKIKFTIEGenerator ivGenerator;

    /**
     * Each converter owns one parser and one generator and reuses them for every call.
     */
    public DKIKFWebQuery2TIEConverter() {
        this.ivParser = new DKIKFWebQueryParser();
        this.ivGenerator = new DKIKFTIEGenerator();
    }

    /**
     * Converts a web query string into a TIE query string.
     *
     * @param webQuery A web query String.
     * @return A String representing the webQuery converted by the TIE generator.
     */

    public String getTIEString (String webQuery) throws DKIKFWebQuerySyntaxException {
        // Parsing runs first, so a syntax error is thrown before the generator sees any data.
        // doParse replaces the parser's tokenizer and data on each call, so one converter should
        // not serve concurrent calls.
        DKIKFWebQueryParsedDataIterator data = this.ivParser.doParse(webQuery);
        return this.ivGenerator.generate(data);
    }

    // internal data
    private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFWebQuery2TIEConverter.java, ikf_query, ikf3, IkfR3Fp1-7  1.6 02/01/21 10:32:14 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\n" +
            "Acme Enterprise Information Portal  for Multiplatforms V8.1" +
            "(program number 5724-B43)\n" +
            "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
            "US Government Users Restricted Rights -\n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
            "Contract with Acme Corporation\n";
}
