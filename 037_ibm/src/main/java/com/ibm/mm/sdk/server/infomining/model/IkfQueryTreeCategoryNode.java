package com.ibm.mm.sdk.server.infomining.model;

import java.util.Vector;

//*******************************************************************************
// This class represents a category node in the boolean expression tree, i.e. the
// "IN" expression.
//*******************************************************************************

class IkfQueryTreeCategoryNode extends IkfQueryTreeExpressionNode {

   /**
    * The list of catalog category IDs specified in the query parameter. 
    */
   private Vector ivCategoryIdList;

   private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfQueryTreeCategoryNode.java, ikf_query, ikf3, IkfR3Fp1-7  1.11 02/08/12 16:50:12 @(#)";
   private static final String copyright =
      "Licensed Materials - Property of IBM\n"
    + "IBM Enterprise Information Portal  for Multiplatforms V8.1"
    + "(program number 5724-B43)\n"
    + "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"
    + "US Government Users Restricted Rights -\n"
    + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    + "Contract with IBM Corporation\n";

   /**
    * Instances of this class are instantiated with the component values
    * used by the base class and the list of category IDs.
    * @param aColumnName Second component value passed to the base class.
    * @param aCategoryIdList list of category id's used to restrict results.
    */
   IkfQueryTreeCategoryNode ( String aColumnName, Vector aCategoryIdList ) {

      super( "Category", aColumnName, null );
      ivCategoryIdList = aCategoryIdList;
   }

   /*
    * This method is used to generate the ICM sub-strings for any given
    * query component.
    */
   StringBuffer generateICMQuerySubString ( IkfQueryTree aQueryTree, IkfCatalog aCatalog ) {

      StringBuffer categoryICMSubQuery = ivIsInBrackets ? new StringBuffer( "(/" ) : new StringBuffer( "/" );
      categoryICMSubQuery.append( aCatalog.getCategoryItemTypeName() + "[" );

      for ( int i=0; i < ivCategoryIdList.size(); i++ ) {

          String categoryId = (String)ivCategoryIdList.elementAt( i );

          categoryICMSubQuery.append( "@ITEMID = [\"" );
          categoryICMSubQuery.append( categoryId );
          categoryICMSubQuery.append( "\"] " );
          if (i < (ivCategoryIdList.size() -1) )
              categoryICMSubQuery.append( "" );
      }

      categoryICMSubQuery.append( "]" );
      categoryICMSubQuery.append( "/" );
      categoryICMSubQuery.append( "INBOUNDLINK/@SOURCEITEMREF" );
      categoryICMSubQuery.append( " => " );
      categoryICMSubQuery.append( aCatalog.getRecordItemTypeName() );
      categoryICMSubQuery.append( "/@ITEMID=@ITEMID" );
      categoryICMSubQuery.append( ivIsInBrackets ? ")" : "" );

      return ( categoryICMSubQuery );
   }
}
