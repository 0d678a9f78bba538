package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchKeyException;

/**
 * This class represents a node that has one attribute and
 * one value
 */
abstract class IkfQueryTreeExpressionNode extends IkfQueryTreeNode {



    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfQueryTreeExpressionNode.java, ikf_query, ikf3, IkfR3Fp1-7  1.1 02/02/01 14:14:22 @(#)";
    private static final String copyright = "Licensed Materials - Property of Example Corp.\n" +
"Example Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
"(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
"US Government Users Restricted Rights -\n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
"Contract with Example Corporation\n";

    private String ivPassedAttributeName;//attribute name passed to query
    private String ivMappedAttributeName;//attribute name as it is mapped in the schema
    private String ivOperator;
    private String ivValue;

/**
 * This constructor is called to create the node.
 */
IkfQueryTreeExpressionNode(String anAttributeName, String anOperator, String aValue)
{
    // The mapped attribute name stays null here and is filled only by the first call to
    // getMappedAttributeName.
    ivPassedAttributeName = anAttributeName;
    ivOperator = anOperator;
    ivValue = aValue;
}

/**
 * The toString objects returns a printable string of this node.
 * @return A String.
 */
public String toString()
{
    StringBuffer buffer = new StringBuffer();
    buffer.append(getOperator());
    buffer.append(" [attribute=");
    buffer.append(ivPassedAttributeName);
    buffer.append(", operator=");
    buffer.append(ivOperator);
    buffer.append(",value=");
    buffer.append(ivValue);
    buffer.append("]");

    return buffer.toString();
}

String getOperator() { return ivOperator; }
String getValue() { return ivValue; }
String getPassedAttributeName() { return ivPassedAttributeName; }

String getMappedAttributeName(IkfCatalog aCatalog)
    throws DKIKFNoSuchKeyException
{
    // The mapped name is looked up once and then cached, so later calls return it even when passed
    // a different catalog. If the lookup throws, the field stays null and the next call tries
    // again.
    if (ivMappedAttributeName == null)
        ivMappedAttributeName =
            aCatalog.getSchema().getSchemaKey(ivPassedAttributeName).getAttribute().getName();

    return ivMappedAttributeName;
}
}
