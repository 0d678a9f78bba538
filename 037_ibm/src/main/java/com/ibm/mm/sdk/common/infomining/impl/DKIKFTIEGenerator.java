/*
 * Builds a boolean query string from web-query terms grouped by type. PLUS terms are joined with
 * AND, MINUS terms are negated with NOT and joined with AND, and NEUTRAL terms are combined with
 * OR. Each term is wrapped in single quotes and joined by '&', '|' and 'NOT ' without parentheses.
 * generate stores the iterator in a field that every helper reads, so it must run before them, and
 * one instance should serve one call at a time.
 */
package com.ibm.mm.sdk.common.infomining.impl;

import com.ibm.mm.sdk.common.infomining.DKIKFWebQuerySyntaxException;

class DKIKFTIEGenerator 
{

    // SCCS version strings
    private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFTIEGenerator.java, ikf_query, ikf3, IkfR3Fp1-7  1.7 02/01/29 17:48:39 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\n" +
    "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
    "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation\n";

    private DKIKFWebQueryParsedDataIterator ivIterator = null;

    public DKIKFTIEGenerator() {
    }

    /**
     * Example: PLUS a, MINUS b and NEUTRAL c and d give `'a' & NOT 'b' | 'a' & NOT 'b' & 'c' | 'a'
     * & NOT 'b' & 'd'`; with NEUTRAL c and d alone the result is `'c' | 'd'`.
     */
    public String generate(DKIKFWebQueryParsedDataIterator iterator) throws DKIKFWebQuerySyntaxException {

        ivIterator = iterator;
        String ret = null;

        // Without PLUS terms at least one NEUTRAL term is required, and any MINUS conjunction is
        // then ANDed onto each NEUTRAL term.
        if (ivIterator.size(DKIKFWebQueryTermType.PLUS) == 0) {
            if (ivIterator.size(DKIKFWebQueryTermType.NEUTRAL) == 0) 
                throw new DKIKFWebQuerySyntaxException();
            if (ivIterator.size(DKIKFWebQueryTermType.MINUS) == 0) 
                ret = buildDisjunction();
            else 
                ret = disjunctionList(buildConjunction(DKIKFWebQueryTermType.MINUS));
        } else {
            String andPart1 = buildConjunction(DKIKFWebQueryTermType.PLUS);
            if (ivIterator.size(DKIKFWebQueryTermType.MINUS) > 0) 
                andPart1 = buildAnd(andPart1, buildConjunction(DKIKFWebQueryTermType.MINUS));
            String andPart2 = disjunctionList(andPart1);
            if (andPart2 != null) 
                ret = buildOr(andPart1, andPart2);
            else
                ret = andPart1;
        }
        return ret;
    }
	
    /**
     * ANDs firstPart with each NEUTRAL term and ORs the pairs together; it returns null when there
     * is no NEUTRAL term, and generate then uses the PLUS/MINUS part alone.
     */
    private String disjunctionList(String firstPart) {
		
        DKIKFWebQueryTermType type = DKIKFWebQueryTermType.NEUTRAL;
        String secPart = null;
        String x = ivIterator.getFirst(type);

        if (x != null) {
            secPart = buildAnd(firstPart,"\'" + x + "\'");	
			
            x = ivIterator.getNext(type);

            while (x != null) {
                String tmpStr = buildAnd(firstPart,"\'" + x + "\'");
                secPart = buildOr(secPart,tmpStr);
                x = ivIterator.getNext(type);
            }
			
        }
        return secPart;
    }

    /**
     * Joins every term of one type with AND, prefixing each MINUS term with NOT; it returns null
     * when that type has no terms.
     */
    private String buildConjunction(DKIKFWebQueryTermType type) {

        String ret = null;
        String x = ivIterator.getFirst(type);
		
        if (x != null) {
            ret = "\'" + x + "\'";
            if (type == DKIKFWebQueryTermType.MINUS) 
                ret = buildNot(ret);
            x = ivIterator.getNext(type);

            while (x != null) {
                String tmpStr = "\'" + x + "\'";
                if (type == DKIKFWebQueryTermType.MINUS) 
                    tmpStr = buildNot(tmpStr);
                ret = buildAnd(ret, tmpStr);
                x = ivIterator.getNext(type);
            }
        }
        return ret;
    }

    /**
     * ORs all NEUTRAL terms together; generate calls this only when there are neither PLUS nor
     * MINUS terms.
     */
    private String buildDisjunction() {
        String ret = null;
        DKIKFWebQueryTermType type = DKIKFWebQueryTermType.NEUTRAL;
		
        String x = ivIterator.getFirst(type);
        if ( x != null) {
            ret = "\'"+x+"\'";
            x = ivIterator.getNext(type);
            while (x != null) {
                ret = buildOr(ret,"\'"+x+"\'");
                x = ivIterator.getNext(type);
            }
        }
        return ret;
    }

    private String buildOr(String str1, String str2) {
        return str1+" | "+str2;
    }

    private String buildAnd(String str1, String str2) {
        return str1+" & "+str2;
    }

    private String buildNot(String str1) {
        return "NOT " + str1;
    }
}
