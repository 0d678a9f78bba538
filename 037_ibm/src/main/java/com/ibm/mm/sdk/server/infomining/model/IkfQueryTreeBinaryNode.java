package com.ibm.mm.sdk.server.infomining.model;

//*******************************************************************************
// This class represents a binary node in the boolean query tree. These nodes are
// the logical operators of the query.
// Instances of this class maintain two child nodes that can be of any sub-type of
// the super-class.
//*******************************************************************************

abstract class IkfQueryTreeBinaryNode extends IkfQueryTreeNode {

   private IkfQueryTreeNode ivLeftHandNode;
   private IkfQueryTreeNode ivRightHandNode;

   private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfQueryTreeBinaryNode.java, ikf_query, ikf3, IkfR3Fp1-7  1.5 02/02/01 13:59:32 @(#)";
   private static final String copyright =
      "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n"
    + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

   IkfQueryTreeBinaryNode () {}

   IkfQueryTreeBinaryNode ( IkfQueryTreeNode aLeftNode, IkfQueryTreeNode aRightNode ) {
      ivLeftHandNode  = aLeftNode;
      ivRightHandNode = aRightNode;
   }

   IkfQueryTreeNode getLeftNode () {

      return ivLeftHandNode;
   }

   IkfQueryTreeNode getRightNode () {

      return ivRightHandNode;
   }

   public String toString () {
      return (getOperator()+ ""
             + getLeftNode().toString() + ""
             + getRightNode().toString() + "]");
   }
}
