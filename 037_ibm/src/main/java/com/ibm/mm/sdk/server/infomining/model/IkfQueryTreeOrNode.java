package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.infomining.DKIKFException;

/**
* This class represents the OR node
*/
final class IkfQueryTreeOrNode extends IkfQueryTreeBinaryNode
{
    

    
    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfQueryTreeOrNode.java, ikf_query, ikf3, IkfR3Fp1-7  1.6 02/02/01 14:06:08 @(#)";
    private static final String copyright = "Licensed Materials - Property of Example Corp.\n" +
"Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Example Corporation\n";


IkfQueryTreeOrNode(IkfQueryTreeNode leftNode, IkfQueryTreeNode rightNode)
{
    super(leftNode, rightNode);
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
   // This gives left + " OR " + right, as in "@a = 1 OR @b = 2", wrapped in "(...)" only when this
   // node is bracketed. Grouping against other operators therefore depends entirely on the bracket
   // flags.
   if (ivIsInBrackets) returnBuffer = new StringBuffer("(");
   else returnBuffer = new StringBuffer();
   // The left side is generated first, so if it fails the right child's attribute is never looked
   // up.
   childBuffer = getLeftNode().generateICMQuerySubString(queryTree, catalog);
   returnBuffer.append(childBuffer);
   returnBuffer.append(" OR ");
   childBuffer = getRightNode().generateICMQuerySubString(queryTree, catalog);
   returnBuffer.append(childBuffer);
   if (ivIsInBrackets) returnBuffer.append(")");
   return returnBuffer;
}
/**
* This method returns the "OR"
* @return "OR".
*/
String getOperator()
{
   return "OR";
}
}
