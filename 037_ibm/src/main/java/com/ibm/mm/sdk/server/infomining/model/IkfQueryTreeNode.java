package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.infomining.DKIKFException;

/**
 * This class represents the common parent of all nodes used in
 * the tree that represents the simple query.
 */
abstract class IkfQueryTreeNode
{
    /**
     * When true, the subclass wraps its own generated text in parentheses. Each child reads its
     * own flag, so the default false gives no parentheses at all.
     */
    boolean ivIsInBrackets = false;

    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfQueryTreeNode.java, ikf_query, ikf3, IkfR3Fp1-7  1.6 02/02/01 13:58:10 @(#)";
    private static final String copyright = "Licensed Materials - Property of Example Corp.\n" +
"Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Example Corporation\n";

/**
 * Generates the query string of this node and, recursively,
 * of its child nodes.
 * @param catalog The catalog that contains the schema information
 * used to map attributes from the passed string to the icm string.
 * @return A StringBuffer which holds the query string.
 */
abstract StringBuffer generateICMQuerySubString(IkfQueryTree queryTree, IkfCatalog catalog)
    throws DKIKFException;

/**
 * The flag is read only when the query string is generated, so it must be set before that call.
 */
void setIsInBrackets(boolean isInBrackets)
{
    ivIsInBrackets = isInBrackets;
}
/**
 * This method returns an "operator" of this node.
 * @return A String representing an "operator".
 */

abstract String getOperator();
}
