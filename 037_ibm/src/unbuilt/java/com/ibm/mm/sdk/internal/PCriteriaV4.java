/*
 * Stores an index class, result limit and query string given to the constructor, with docType kept
 * as _indexClass. The three fields are public, so other code can change them directly, and the
 * accessors then return the changed values.
 */
package com.ibm.mm.sdk.internal;

public class PCriteriaV4
{
  private static final String copyright =
     "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n"
    +"(c) Copyright Example Co. 1998,2002.\n\n"
    +"Licensed Materials - Property of Example Co\n"
    +"All Rights Reserved.\n"
    +"US Government Users Restricted Rights -\n"
    +"Use, duplication or disclosure restricted by GSA ADP Schedule\n"
    +"Contract with Example Co";

  public PCriteriaV4(int docType, int maxResults, String qry)
  {
    _indexClass                = docType;
    _maxResults                = maxResults;
    _qry                       = qry;
  }

  public int indexClass() { return _indexClass; }

  public int maxResults() { return _maxResults; }

  public String query() { return _qry; }

  public int _indexClass;
  public String _qry;
  public int _maxResults;
}
