/*
 * Builds a search criteria object from a document type, result limit, query string, optional
 * schema mapping and optional display list. The constructor first breaks the query into conditions
 * through processParenStr, which uses PParseSeparatedParenIP and recurses into parenthesized
 * pieces. It then copies the mapping's name, entity names and attribute mappings, and finally the
 * display list. The accessors hand back the internal collections themselves, not copies.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkSchemaMapping;

public class PCriteriaIP
{
  private static final String copyright =
     "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n"
    +"(C) Copyright Example Co. 1998, 2002.\n\n"
    +"Licensed Materials - Property of Example Co\n"
    +"All Rights Reserved\n"
    +"US Government Users Restricted Rights -\n"
    +"Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    +"Contract with Example Co";

  public PCriteriaIP( int docType, int maxResults, String query,
                      dkSchemaMapping schemaMapping, String[] displayList)
  throws DKException
  {
    _docType		       = docType;
    _maxResults		       = maxResults;
    _qry		       = query;
    // Must exist before processParenStr runs, since every condition it finds is appended here,
    // including those from the recursive calls.
    _conditions		       = new DKSequentialCollection();

    processParenStr(query);

    // Reset after parsing; when schemaMapping is null these stay null, so schemaName and mapping
    // return null.
    _schemaName                = null;
    _schemaEntityName          = null;
    _schemaMappedEntityName    = null;
    _schemaMapping             = null;

    if (schemaMapping != null)
    {
      _schemaName              = schemaMapping.getName();
      _schemaEntityName        = schemaMapping.getEntityName();
      _schemaMappedEntityName  = schemaMapping.getMappedEntityName();
      _schemaMapping           = new DKSequentialCollection();
      dkCollection dkCollAttrMapping = schemaMapping.listAttrMappings();
      // The attribute mappings are held in this record's own collection, separate from the one
      // listAttrMappings returned.
      _schemaMapping.addAllElements( dkCollAttrMapping );
    }

    // A null array leaves _displayList null, so displayList() returns null; an empty array yields
    // an empty collection.
    if ( displayList != null )
    {
      _displayList		       = new DKSequentialCollection();
      int len = displayList.length;
      for ( int idx = 0; idx < len; idx++ )
      { _displayList.addElement( displayList[ idx ] ); }
    }
  }

  public int documentType() { return _docType; }

  public int maxResults() { return _maxResults; }

  public String query() { return _qry; }

  public dkCollection conditions() { return _conditions; }

  public dkCollection displayList() { return _displayList; }

  public String schemaName() { return _schemaName; }

  public dkCollection mapping() { return _schemaMapping; }

  // Splits the query into parenthesized parts and collects the conditions
  private void processParenStr( String queryArg )
  throws DKException
  {
    String tmpStr  = null;
    int    len     = 0;
    int     i       = 0;

    PParseSeparatedParenIP parser = new PParseSeparatedParenIP( queryArg );

    // does the entire string start with paren
    parser.isEnclosedInParen();
    int numStrings = parser.numberOfStrings();

    // With several pieces, only those that both start with '(' and end with ')' are parsed again;
    // any other piece is dropped and adds no condition.
    if ( numStrings > 1 )
    {
      for ( i=1; i <= numStrings; i++ )
      {
        // get the string
        tmpStr = parser.string( i );

        // what type of string are we dealing with
        len = tmpStr.length();

        // An empty piece makes charAt(0) throw StringIndexOutOfBoundsException.
        if ( (tmpStr.charAt( 0 ) == '(') && (tmpStr.charAt( len - 1 ) == ')') )
        { processParenStr( tmpStr ); } // recurse to dive deeper

      } // end of for
    } // end of if ( ... )
    else
    { //fetch the paren str
      tmpStr = parser.string( 1 );
      len = tmpStr.length();
      // For a single piece such as "(a = 1)", only the outer pair is removed, giving "a = 1"; a
      // piece without both ends is added as it stands.
      if ( (tmpStr.charAt( 0 ) == '(') && (tmpStr.charAt( len - 1 ) == ')') )
      { // strip parens (outer most parens)
        tmpStr =  tmpStr.substring( 1, len - 1 );
      }

      _conditions.addElement( tmpStr );
    }
  }

  // member data
  private int _docType;
  private int _maxResults;
  private String _qry;
  private DKSequentialCollection _conditions;
  private String _schemaName;
  private String _schemaEntityName;
  private String _schemaMappedEntityName;
  private dkCollection _schemaMapping;
  private DKSequentialCollection _displayList;

}
