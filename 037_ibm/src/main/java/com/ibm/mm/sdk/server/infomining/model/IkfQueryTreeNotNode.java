package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.infomining.DKIKFException;

/**
 * This class represents the NOT node
 */
class IkfQueryTreeNotNode extends IkfQueryTreeUnaryNode
{



    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfQueryTreeNotNode.java, ikf_query, ikf3, IkfR3Fp1-7  1.6 02/02/01 14:11:15 @(#)";
    private static final String copyright = "Licensed Materials - Property of Example Corp.\n" +
"Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Example Corporation\n";

/**
 * This is the constructor for the class.
 * @param childNode The node on which this "not" will operate.
 */
IkfQueryTreeNotNode(IkfQueryTreeNode childNode)
{
    super(childNode);
}

/**
 * This objects generates a sub-query-string for the
 * root node of this sub-tree.
 * @param catalog The catalog that contains the schema information
 * used to map attributes from the passed string to the icm string.
 * @return aSub-querystring for this sub-tree.
 */
StringBuffer generateICMQuerySubString(IkfQueryTree queryTree, IkfCatalog catalog)
    throws DKIKFException
{
    StringBuffer returnBuffer = null;
    StringBuffer childBuffer = null;
    // With brackets this gives "(NOT " + child + ")", without them "NOT " + child. The child's own
    // flag decides whether the child text is parenthesised, as in "NOT (@a = 1)".
    if (ivIsInBrackets)
        returnBuffer = new StringBuffer("(NOT ");
    else
        returnBuffer = new StringBuffer("NOT ");
    // Any exception from the child propagates, and no partial string is returned.
    childBuffer = getNode().generateICMQuerySubString(queryTree, catalog);
    returnBuffer.append(childBuffer);
    if (ivIsInBrackets)
        returnBuffer.append(")");
    return returnBuffer;
}
/**
 * This method returns the "NOT"
 * @return "NOT".
 */
String getOperator()
{
    // The unary node's toString uses this as its prefix, as in "NOT [...]".
    return "NOT";
}
}
