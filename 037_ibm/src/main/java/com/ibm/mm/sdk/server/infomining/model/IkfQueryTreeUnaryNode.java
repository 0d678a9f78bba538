/*
 * Holds the single child of a one-child operator such as NOT; subclasses read it through getNode
 * when building query text, and toString prints the subclass operator before the child's own
 * printout.
 */
package com.ibm.mm.sdk.server.infomining.model;

/**
 * This class represents a node with one child node.
 */
abstract class IkfQueryTreeUnaryNode extends IkfQueryTreeNode
{

    private IkfQueryTreeNode ivNode;

    
    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfQueryTreeUnaryNode.java, ikf_query, ikf3, IkfR3Fp1-7  1.5 02/02/01 14:08:09 @(#)";
    private static final String copyright = "Licensed Materials - Property of Example Corp.\n" +
"Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Example Corporation\n";

    /**
     * The child is stored without a null check, but toString dereferences it.
     */
    IkfQueryTreeUnaryNode(IkfQueryTreeNode childNode)
    {
        ivNode = childNode;
    }

    IkfQueryTreeNode getNode() {return ivNode;}

    public String toString()
    {
    StringBuffer buffer = new StringBuffer();
    buffer.append(getOperator());
    buffer.append(" [");
    // For example, NOT over a simple node a = 1 prints "NOT [= [attribute=a,
    // operator==,value=1]]".
    buffer.append(getNode().toString());
    buffer.append("]");

    return buffer.toString();
    }

}
