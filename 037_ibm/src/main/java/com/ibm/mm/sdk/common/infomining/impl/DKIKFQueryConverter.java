/*
 * Rewrites the category conditions in a query string and copies all other text unchanged. Each
 * parenthesized term of the form DKIKFCategory = "path" or DKIKFCategory >= "path" becomes an IN
 * list of category item IDs. convertQueryString calls tokenize repeatedly: tokenize finds the next
 * term in the unconsumed tail, stores its operator and path in fields, appends the text before the
 * term to the output and cuts the tail past the term, and findEndOfPath locates where the quoted
 * path ends. The taxonomy in the search configuration resolves each path. Because this parser
 * state lives in instance fields, one instance must not convert two queries at once.
 */
package com.ibm.mm.sdk.common.infomining.impl;

import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFQueryParserException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomyNotSetException;
import com.ibm.mm.sdk.server.infomining.model.IkfSearchConfiguration;

import java.util.Vector;

/**
 * Converts a query string into the form that can be processed by the search engine.
 * The string has to be converted because in the search engine the
 * categories are represented by their item IDs only.  Instead of keying on these
 * internal representations the users should be able to use the names of the
 * categories.
 *
 * @see DKIKFTaxonomy#getCategory
 * @see DKIKFCategory#getChildren
 */
public class DKIKFQueryConverter {

    private String query = null;
    /**
     * res collects the output, ivTail holds the part of the query not yet consumed, and op and arg
     * receive the operator and path of the term tokenize found last; convertQueryString resets res
     * and ivTail at the start of each conversion.
     */
    private StringBuffer res = null;
    private IkfSearchConfiguration ivConfig = null;
    private String ivTail = null;
    private int index = -1;
    private String op = null;
    private String arg = null;

    /**
     * These are the states of the scanner in findEndOfPath; S_END stops its loop once a right
     * parenthesis appears outside quotes.
     */
    private static final int S_START = 0;
    private static final int S_DOUBLE_QUOTES = 1;
    private static final int S_ESCAPE_IN_DOUBLE_QUOTES = 2;
    private static final int S_ESCAPE = 3;
    private static final int S_END = 4;

    private static final char C_DOUBLEQUOTE = '\"';
    private static final char C_ESCAPE = '\\';
    private static final char C_RPAREN = ')';

    private static final String CATEGORY_STRING = "DKIKFCategory";
    private static final String LPAREN= "(";
    private static final String RPAREN= ")";
    private static final String DOUBLEQUOTES= "\"";
    private static final String EQUAL= "=";
    private static final String GREATER_OR_EQUAL= ">=";

    // SCCS version strings
    private static final String sccsid = "com/ibm/mm/sdk/common/infomining/impl/DKIKFQueryConverter.java, ikf_serviceapi, ikf3, IkfR3Fp1-7  1.10 02/02/07 09:57:26 @(#)";

    private static final String copyright = "Licensed Materials - Property of IBM\n" +
    "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
    "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with IBM Corporation\n";

    public DKIKFQueryConverter(IkfSearchConfiguration config) {
        ivConfig = config;
    }

    // returns the position of the last closing double quote before the
    // terminating right parenthesis, or -1 if there is none
    private int findEndOfPath(int pos) {

        int state = S_START;
        int doublequotesPos = -1;

        for (int i = pos; state != S_END && i < ivTail.length(); i++) {
            char c = ivTail.charAt(i);

            // Example: scanning ` "a\"b")` from the leading space, the first quote opens
            // S_DOUBLE_QUOTES, the backslash makes the next quote ordinary, the quote after b
            // closes and is recorded, and the ')' ends the scan, so the result is that quote's
            // index.
            switch(state) {
            case S_START:
                switch(c) {
                case C_DOUBLEQUOTE:
                    state = S_DOUBLE_QUOTES;
                    break;
                case C_RPAREN:
                    state = S_END;
                    break;
                case C_ESCAPE:
                    state = S_ESCAPE;
                    break;
                }
                break;
            case S_DOUBLE_QUOTES:
                switch(c) {
                case C_DOUBLEQUOTE:
                    state = S_START;
                    doublequotesPos = i;
                    break;
                case C_ESCAPE:
                    state = S_ESCAPE_IN_DOUBLE_QUOTES;
                    break;
                }			
                break;

                // an escaped character has no meaning for the state machine
            case S_ESCAPE:
                state = S_START;
                break;
            case S_ESCAPE_IN_DOUBLE_QUOTES:
                state = S_DOUBLE_QUOTES;
                break;
            }
        }
        return doublequotesPos;
    }


    /**
     * Example: for `x AND (DKIKFCategory >= "Root/A")`, where A has the single child B, the result
     * is `x AND (DKIKFCategory IN ("idA","idB"))` with the item IDs of A and B.
     */
    public String convertQueryString(String query) 
        throws DKIKFNoSuchCategoryException, DKIKFTaxonomyNotSetException {
        
        this.query = query;
        ivTail = this.query;
        res = new StringBuffer();

        while (tokenize()) {
            
            // The taxonomy is only read when a term was found, so a query without category terms
            // converts even if no taxonomy is set.
            DKIKFTaxonomy taxonomy = ivConfig.getTaxonomy();
            if (taxonomy == null) 
                throw new DKIKFTaxonomyNotSetException(9011);
    
            // The taxonomy splits the path on its separator and throws
            // DKIKFNoSuchCategoryException unless the path starts at the root name and every step
            // exists.
            DKIKFCategory category = 
                (DKIKFCategory) taxonomy.getCategory(arg);
            res.append("(DKIKFCategory IN (");

            // '=' yields only the category's own ID and '>=' yields the category and all its
            // descendants; any other operator text, including an empty one, is rejected.
            if (op.equals(EQUAL)) 
                res.append(DOUBLEQUOTES + category.getItemID() + DOUBLEQUOTES);
            else if (op.equals(GREATER_OR_EQUAL)) {
                Vector vec= new Vector();
                getAllIDs(category, vec);
                for (int i= 0; i < vec.size(); i++) {
                    res.append(DOUBLEQUOTES + vec.elementAt(i) + DOUBLEQUOTES);
                    if (i < vec.size() - 1)
                        res.append(",");
                }
            } else 
                throw new DKIKFQueryParserException();

            // The two parentheses close the IN list and the term's own parenthesis, which tokenize
            // removed together with its opening one.
            res.append("))");
        }

        // Whatever follows the last term, or the whole query when there was none, is copied as is.
        res.append(ivTail);
        return (res.toString());
    }

    /**
     * Collects IDs in pre-order: the category first, then each child's subtree in child order.
     */
    private void getAllIDs(
        DKIKFCategory category,	Vector vec) {
        vec.add(category.getItemID());
        DKIKFCategory[] children = (DKIKFCategory[]) category.getChildren();
        for (int i= 0; i < children.length; i++) 
            getAllIDs(children[i], vec);
    }

    private boolean tokenize() {

        boolean found = false;
        
        // Each call handles only the first occurrence in the remaining tail; the loop in
        // convertQueryString picks up the rest.
        int categoryIndex = ivTail.indexOf(CATEGORY_STRING);

        if (categoryIndex != -1) {

            // The term's opening parenthesis is the nearest '(' at or before the keyword, and
            // everything from there through the closing ')' is replaced.
            int lparenIndex = ivTail.lastIndexOf(LPAREN, categoryIndex);
            if (lparenIndex == -1) 
                throw new DKIKFQueryParserException();

            int doublequotesIndex = ivTail.indexOf(DOUBLEQUOTES, categoryIndex);
            if (doublequotesIndex == -1) 
                throw new DKIKFQueryParserException();

            // Scanning starts one character before the opening quote so that this quote moves the
            // state machine into S_DOUBLE_QUOTES.
            int endPathIndex = findEndOfPath(doublequotesIndex - 1);
            if (endPathIndex == -1) 
                throw new DKIKFQueryParserException();

            int rparenIndex = ivTail.indexOf(RPAREN, endPathIndex);
            if (rparenIndex == -1) 
                throw new DKIKFQueryParserException();

            // The trimmed text between the keyword and the opening quote becomes the operator,
            // such as '>='; the path is taken raw between the quotes, backslashes included.
            op = ivTail.substring(categoryIndex + CATEGORY_STRING.length(), 
                                  doublequotesIndex).trim();
            arg = ivTail.substring(doublequotesIndex + 1, endPathIndex);
            res.append(ivTail.substring(0,lparenIndex));
            ivTail = ivTail.substring(rparenIndex+1);

            found = true;
        }
        
        return found;
    }
}
