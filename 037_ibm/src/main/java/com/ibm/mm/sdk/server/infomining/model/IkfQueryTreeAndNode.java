/*
 * Represents the conjunction of two subexpressions and turns it into an ICM query fragment. It
 * asks each child for its own fragment in turn and joins the two with AND, wrapping the result in
 * parentheses when ivIsInBrackets is set.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.infomining.DKIKFException;

//*******************************************************************************
// This class represents an AND expression in the boolean expression tree.
//*******************************************************************************

final class IkfQueryTreeAndNode extends IkfQueryTreeBinaryNode {

   private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfQueryTreeAndNode.java, ikf_query, ikf3, IkfR3Fp1-7  1.6 02/02/01 14:03:27 @(#)";
   private static final String copyright =
      "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n"
    + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

   IkfQueryTreeAndNode ( IkfQueryTreeNode aLeftNode, IkfQueryTreeNode aRightNode ) {
      super( aLeftNode, aRightNode );
   }

  /*
   * This method generates the ICM sub-query string for the AND node
   * initialised by this instance of this class.
   */
   StringBuffer generateICMQuerySubString ( IkfQueryTree aQueryTree, IkfCatalog aCatalog ) throws DKIKFException {

     StringBuffer andICMSubQuery = null;

      // ivIsInBrackets comes from the base class: if the children yield A and B, the result is "(A
      // AND B)" when it is set and "A AND B" otherwise.
      if ( ivIsInBrackets )
          andICMSubQuery = new StringBuffer( "(" );

      else
          andICMSubQuery = new StringBuffer( );

      // The left child is rendered before the right one, and setSortByClause ignores every call
      // after the first, so the sort-by clause comes from the leftmost contains expression.
      andICMSubQuery.append( getLeftNode().generateICMQuerySubString( aQueryTree, aCatalog ) );
      andICMSubQuery.append( " AND " );
      andICMSubQuery.append( getRightNode().generateICMQuerySubString( aQueryTree, aCatalog ) ) ;
      andICMSubQuery.append( ivIsInBrackets ? ")" : "" );

      return ( andICMSubQuery );
   }

   String getOperator () { return "AND"; }
}
