package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.infomining.DKIKFException;

//*******************************************************************************
// This class represents the boolean expression tree. It is responsible for
// generating the ICM query that will be issued.
//*******************************************************************************

public class IkfQueryTree {

   private IkfQueryTreeNode ivRootNode;
   /**
    * The sortby clause to be included in the query string.
    * Represented as a string to avoid computing multiples.
    */
   private String sortByClause = null;
   
   private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfQueryTree.java, ikf_query, ikf3, IkfR3Fp1-7  1.8 02/02/01 13:57:00 @(#)";

   private static final String copyright =
      "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n"
    + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

   /**
    * Package-level constructor for this class.
    */
   IkfQueryTree () {}

   /*
   * We just set the root node of the tree to be the parameter.
   */
   void setRootNode ( IkfQueryTreeNode aRootNode ) {
      ivRootNode = aRootNode;
   }

   /*
   * We generate the ICM query string and return it.
   */
   public String generateICMQueryString ( IkfCatalog aCatalog ) throws DKIKFException {

      StringBuffer subString1 = new StringBuffer( "/" + aCatalog.getRecordItemTypeName() + "[" );
      StringBuffer subString2 = ivRootNode.generateICMQuerySubString( this, aCatalog);
      subString1.append( subString2 );
      subString1.append( "]" );

      if (sortByClause != null)
         subString1.append(sortByClause);

      return new String( subString1 );
   }


   /**
    * Sets the sort by clause for this query tree.
    * The sort by clause is ignored if it has already been set. 
    * @param scoreArgument the argument of the score function.
    */
   void setSortByClause(String scoreArgument) {
      if (this.sortByClause == null){
         // first time we try to set the sort by clause
         StringBuffer sortByBuffer = new StringBuffer(" SORTBY (score(");
         sortByBuffer.append(scoreArgument);
         sortByBuffer.append("))"); 
         this.sortByClause = sortByBuffer.toString();
      }
      
   }

   //******************************************************************************
   // Always calls the toString method of the root node.
   //******************************************************************************
   public String toString () {

      return ( ivRootNode.toString() );
   }
}
