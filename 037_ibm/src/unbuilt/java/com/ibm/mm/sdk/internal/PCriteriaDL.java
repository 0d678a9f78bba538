package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKUsageError;

public class PCriteriaDL implements DKConstantDL, DKMessageIdDL
{
  public PCriteriaDL(int docType, int maxResults, String qry)
  {
    _indexClass		= docType;
    _maxResults		= maxResults;
    _qry		= qry;
  }

  /**
   * sortString holds comma-separated items, each written as (attributeName, ASC) or
   * (attributeName, DESC). Any malformed item throws DKUsageError, and _strSort is then never set.
   */
  public PCriteriaDL(int docType, int maxResults, String qry, String sortString)
  throws DKException,Exception
  {
    // create the parser and parse this sort string
    int idx, len;
    String temp;

    PParseSeparatedString parser = new PParseSeparatedString(sortString, ',');

    _indexClass		= docType;
    _maxResults		= maxResults;
    _qry		= qry;

    // Parser positions start at 1, hence idx + 1 in the loop below.
    _numberOfSortItems = parser.numberOfStrings();

    // if items were picked up then initialize the collectors
    if (_numberOfSortItems > 0)
    {
      // Created only when at least one item exists. With no items they stay null, just as with the
      // three-argument constructor.
      _colAttrNames = new PCollection();
      _colSortOrder = new PCollection();
    }

    // Extract the attribute name and sort order name
    // should be: ex. (var1, ASC)
    for ( idx = 0; idx < _numberOfSortItems; idx++)
    {
      // get the current contents
      temp = parser.string(idx + 1);
      // The length check must come before charAt, which would throw on an empty item.
      len  = temp.length();

      // make sure something is in string
      if (len == 0)
        throw new DKUsageError(DKMessage.getMessage(303), 303);

      // make sure first char is open paren
      if (temp.charAt(0) != '(')
          throw new DKUsageError(DKMessage.getMessage(405), 405);

      // make sure last char is closed paren
      if (temp.charAt(len-1) != ')')
          throw new DKUsageError(DKMessage.getMessage(405), 405);

      // pull out the parens
      temp = temp.substring(1, len-1);

      // parse this string i.e. (var1, ASC)
      PParseSeparatedString subParser = new PParseSeparatedString(temp,',');

      // make sure there are two items; the criteria (var1) and the order (ASC)
      if (subParser.numberOfStrings() != 2)
          throw new DKUsageError(DKMessage.getMessage(303), 303);

      // Matching is exact and case-sensitive: only ASC gives 0 and only DESC gives 1, and anything
      // else fails with code 303.
      int order;

      // pick up the attribute name
      String strAttrName = subParser.string(1);
      _colAttrNames.add(strAttrName);

      // look and pick up sort order too
      String strSortOrder = subParser.string(2);

      // convert the sort to a short
      if (strSortOrder.equals("ASC"))
          order = 0; // ASC
      else if (strSortOrder.equals("DESC"))
            order = 1; // DESC
         else
            throw new DKUsageError(DKMessage.getMessage(303), 303);

      // add to the short order collection
      Short sortOrder = new Short((short) order);
      // Both collections grow in step, so one index gives the same item's name and order.
      _colSortOrder.add(sortOrder);
    }

    // save a copy of the original string
    _strSort = sortString;
  }

  public int indexClass() { return _indexClass; }

  public int maxResults() { return _maxResults; }

  public String query() { return _qry; }

  public String sortString() { return _strSort; }

  public int numSortItems() { return _numberOfSortItems; }

  /**
   * An index of 0 or less returns 0 (ascending) without touching the collection. Any other index
   * needs the collection to exist.
   */
  public short getSortOrder(int idx) throws DKException {
    // declare and initialize
    short returnValue = 0; // default is ascending order
    Object objSortOrder = null;

    if (idx > 0) {
      // get the sort order associated to index idx
      objSortOrder = _colSortOrder.elementAt(idx);
      returnValue = ((Short)objSortOrder).shortValue();
    }
    return returnValue;
  }

  /**
   * An index of 0 or less returns "" instead of reading the collection.
   */
  public String getAttrName(int idx) throws DKException {
    // declare and initialize
    String returnValue = "";

    if (idx > 0) {
      // get the sort attrName associated to index idx
      returnValue = (String)_colAttrNames.elementAt(idx);
    }
    return returnValue;
  }

  /**
   * An index of 0 or less is ignored. Otherwise the existing entry is replaced.
   */
  public void setAttrName(int idx, String strAttrName) throws DKException {
    if (idx > 0) {
      // update the entry
      _colAttrNames.updateAt(idx, strAttrName);
    }
  }

  // member data

  public int _indexClass;

  public String _qry;

  public String _strSort;

  public int _maxResults;

  public int _numberOfSortItems = 0;

  private PCollection _colAttrNames = null;

  private PCollection _colSortOrder = null;

}
