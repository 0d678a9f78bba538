package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchKeyException;

//*******************************************************************************
// This class represents a full-text expression node in the boolean expression
// tree.
//*******************************************************************************

class IkfQueryTreeContainsNode extends IkfQueryTreeExpressionNode {
   private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfQueryTreeContainsNode.java, ikf_query, ikf3, IkfR3Fp1-7  1.10 02/02/01 14:11:52 @(#)";
   private static final String copyright =
      "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n"
    + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

   /**
    * Instances of this class are instantiated with the component values (Strings)
    * used by the base class. The operator is set explicitly to CONTAINS.
    */
   IkfQueryTreeContainsNode ( String aColumnName, String aSearchTerm ) {

      super( aColumnName, "CONTAINS", aSearchTerm );
   }

  /*
   * This method is used to generate the ICM sub-strings for any given
   * query component.
   */
  StringBuffer generateICMQuerySubString ( IkfQueryTree aQueryTree, IkfCatalog aCatalog )
        throws DKIKFNoSuchKeyException {

      String getItemAttributeName = getMappedAttributeName( aCatalog );

      //******************************************************************************
      // Build the argument of the full-text search and of the score function.
      //******************************************************************************
      String scoreArgument =  new StringBuffer()
                                . append( "@" )
                                . append( getItemAttributeName )
                                . append( "," )
                                . append( getValue() )
                                . toString();

      //setting the scored attribute in the query tree object
      aQueryTree.setSortByClause(scoreArgument);


      StringBuffer containsICMSubQuery = ivIsInBrackets ? new StringBuffer( "(" ) : new StringBuffer();
      containsICMSubQuery.append( "contains-text(" );
      containsICMSubQuery.append( scoreArgument );
      containsICMSubQuery.append( ")=1" );
      containsICMSubQuery.append( ivIsInBrackets ? ")" : "" );

      return ( containsICMSubQuery );
   }
}
