package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchKeyException;

/**
 * This class represents a simple expression node which has one attribute,
 *   one value and one operator.
 */
class IkfQueryTreeSimpleNode extends IkfQueryTreeExpressionNode
{

    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfQueryTreeSimpleNode.java, ikf_query, ikf3, IkfR3Fp1-7  1.7 02/02/01 14:13:24 @(#)";
    private static final String copyright = "Licensed Materials - Property of Example Corp.\n" +
"Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Example Corporation\n";

    IkfQueryTreeSimpleNode(String attributeName, String operator, String value )
    {
        super(attributeName, operator, value);
    }

/**
 * This objects generates a sub-query-string for the
 * root node of this sub-tree.
 * @param catalog The catalog that contains the schema information
 * used to map attributes from the passed string to the icm string.
 * @throws DKIKFNoSuchKeyException is thrown when the attribute
 * has no key in the schema of the catalog.
 */
StringBuffer generateICMQuerySubString(IkfQueryTree queryTree, IkfCatalog catalog)
    throws DKIKFNoSuchKeyException
{
    StringBuffer returnBuffer = null;
    // This gives "@" + mapped name + " " + operator + " " + value. For example, a name mapped to
    // TITLE with operator "=" and value "'x'" gives "@TITLE = 'x'". The value is inserted exactly
    // as given, with no quoting or escaping here.
    if (ivIsInBrackets) returnBuffer = new StringBuffer("(@");
    else returnBuffer = new StringBuffer("@");
    // This throws DKIKFNoSuchKeyException when the attribute has no key in the catalog schema, and
    // then no string is produced.
    returnBuffer.append(getMappedAttributeName(catalog));
    returnBuffer.append(" ");
    returnBuffer.append(getOperator());
    returnBuffer.append(" ");
    returnBuffer.append(getValue());
    returnBuffer.append("");
    if (ivIsInBrackets) returnBuffer.append(")");
    return returnBuffer;
}
}
