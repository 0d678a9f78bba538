package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Query result collection that can be narrowed by evaluating a further expression against its
 * datastore.
 */
public class DKResults extends dkQueryableCollection 
implements DKMessageId, DKConstant, Serializable
{
  
  
  private static final String copyright = 
   "\n\nLicensed Materials - Property of Example Corp\n"
  + "Example Corp DB2 Content Manager Enterprise Edition V8"
  + "  (program number 5724-B19)\n"
  +  "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
  + "US Government Users Restricted Rights - Use, duplication or\n"
  + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  
  
  public DKResults( dkDatastore ds )
  {


    super( ds );
    
    this.setName("DKResults");
  }

  public DKResults( DKResults r ) throws DKUsageError
  {


    super( r );

    this.setName("DKResults");
  }

  /**
   * Returns the datastore's result for expr, reduced to objects that also occur in this
   * collection. If this collection is empty it returns null; if the datastore result is empty,
   * that result is returned unchanged. This collection is left sorted by the key rule.
   */
  public Object evaluate( String expr, short type, DKNVPair evalOpts[] ) throws DKUsageError, DKException, Exception
  {
    Object results = null;
    if( this.cardinality() == 0 )
      return results;

    DKResults distAttrValues = (DKResults) _ds.evaluate(expr, type, evalOpts);
    int card = distAttrValues.cardinality();
    if ( card == 0 )
      return distAttrValues;

    boolean hasRank = false;
    dkSort sortComp = null;
    // The datastore type picks the key rule. Only "TS" and "QBIC" results carry a rank; any other
    // type is rejected with DKUsageError 342.
    String dsType = _ds.datastoreType();
    if( dsType == "DL" )
        sortComp = new DKSortDDOId();
    else if ( dsType == "TS" )
    {
      sortComp = new DKSortDDOIdPart();
      hasRank = true;
    }
    else if ( dsType == "QBIC" )
    {
      sortComp = new DKSortDDOIdPart();
      hasRank = true;
    }
    else
    {
      System.out.println(" *** DKResult: exception ");
      throw new DKUsageError( DKMessage.getMessage(342), 342);
    }

    // Both sides must be sorted ascending by the same rule, because intersectScope walks them as a
    // merge.
    this.sort( sortComp, true);
    distAttrValues.sort(sortComp, true);

    DKResults.intersectScope( this, distAttrValues, sortComp );
    // exit for Document Locator Objects (no Score value)
    if(hasRank && distAttrValues.cardinality()>1)
    {
      // Only the first object with a DKRank value is checked. If its score is positive, the whole
      // result is re-sorted by rank, descending. Any error here is ignored, and the key order is
      // kept.
      try
      { 
        dkIterator itr =  distAttrValues.createIterator();
        while ( itr.more() )
        {
          DKDDOBase obj =(DKDDOBase)itr.next();
          short id = obj.dataId("DKRank");
          if( id <= 0 )
            continue;
          int score = ((Integer)obj.getData(id)).intValue();
          if( score > 0 )
          {
            // sort by score
            distAttrValues.sort(new DKSortDDORank(),false);
          }
          break;
        }
      }
      catch(Exception e){};
    }
    results = distAttrValues;
    return results;
  }
  
  
  /**
   * Removes from obj2 every element whose key (by rule) does not occur in obj1,
   * as well as repeated keys in obj2. Both collections must be sorted by rule.
   * If obj1 is null or empty, obj2 is emptied.
   */
  static void intersectScope( DKSequentialCollection obj1,
  DKSequentialCollection obj2, dkSort rule ) throws DKUsageError
  {
  	if ( (obj1 == null) || (obj1.cardinality() == 0))
  	{
  		if( (obj2 == null) || (obj2.cardinality() == 0))
  		{
  			return;
  		}
  		
  		obj2.removeAllElements();
  		return;
  	}
  	
  	boolean done = false;
  	int result;
  	String str = null;   // current key of obj2
  	String str2 = null;  // current key of obj1
  	
  	// itr1 walks obj2, the collection being trimmed, and itr2 walks obj1. Example: obj1 keys A,C,D
  	// and obj2 keys A,A,B,C,E leave obj2 as A,C.
  	DKSequentialIterator itr1 = (DKSequentialIterator)obj2.createIterator();
  	DKSequentialIterator itr2 = (DKSequentialIterator)obj1.createIterator();
  	
  	boolean getit2 = true;
    boolean getit1 = true;
  	while ( itr2.more() && itr1.more() )
  	{
  		if (getit2)
  		{
  			Object o2 = obj1.retrieveElementAt(itr2);
  			str2 = (String)rule.getKey(o2);
  			getit2 = false;
  		}

  		if (getit1)
  		{
  			// drop records in collection2 repeating the previous key
  			String old = str;
   			Object o1 = obj2.retrieveElementAt(itr1);
  			// After a removal, itr1 is read again at its current position until a new key appears.
  			for (str = (String)rule.getKey(o1); str.equals(old); str = (String)rule.getKey(o1))
  			{
  				obj2.removeElementAt(itr1);
  				// If obj2 runs out while duplicates are dropped, the merge ends and nothing is
  				// left for the tail loop.
  				if (!itr1.more())
  				{
  					done = true;
  					break;
  				}
  				o1 = obj2.retrieveElementAt(itr1);
  			}
  			getit1 = false;
  			if (done)
  			{
  				break;
  			}
  		}

  		// Keys are cast to String and compared with compareTo, so the rule's sort order must agree
  		// with string order.
  		result = str2.compareTo(str);
  		
  		if (result < 0)
  		{
  			// key only in collection1: advance collection1
  			itr2.setToNext();
  			getit2 = true;
  			continue;
  		}

  		if (result == 0)
  		{
  			// records with same key. Leave record in collection and advance both
  			// collection 2 and collection 1
  			itr1.setToNext();
  			itr2.setToNext();

  			getit1 = getit2 = true;
  			continue;
  		}

  		if (result > 0)
  		{
  			// record in collection2 but not in collection1: remove it
  			obj2.removeElementAt(itr1);
  			getit1 = true;
  		}

  	}
  	
  	// Whatever is left in obj2 lies past obj1's last key and has no match.
  	while ( itr1.more() )
  	{
  		obj2.removeElementAt(itr1);
  	}
  	
  	return;
  }

}
