/*
 * Acts as a results collection whose contents all live in a DKFederatedCollection supplied through
 * setFedColl. Every collection, iteration and sort call is passed straight to that object. Until
 * it is set, or after it is set to null, counts are 0, iterators, elements and the sort function
 * are null, and changes and sorts do nothing. Evaluation is not supported and always throws.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public class DKResultsFed extends DKResults
  implements DKMessageId, DKConstant, Serializable
{

  private static final String copyright =
  "\n\nLicensed Materials - Property of Example Corp\n"
  + "Example Corp DB2 Content Manager Enterprise Edition V8"
  + "  (program number 5724-B19)\n"
  + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
  + "US Government Users Restricted Rights - Use, duplication or\n"
  + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  public DKResultsFed( dkDatastore ds )
  {
    super( ds );
    this.setName("DKResultsFed");
  }

  /**
   * Overrides the inherited evaluation so that it always fails with DKUsageError 341, whatever the
   * arguments.
   */
  public Object evaluate( String expr, short type, DKNVPair evalOpts[] ) throws DKUsageError, DKException, Exception
  {
    throw new DKUsageError( DKMessage.getMessage(341), 341);
  }

  /**
   * Replaces the backing collection; null brings back the empty, no-op behavior. The collection is
   * stored by reference, so changes made to it elsewhere show here.
   */
  public void setFedColl( DKFederatedCollection fedColl )
  {
    _fedColl = fedColl;
  }

  public int cardinality()
  {
    if( _fedColl == null )
      return 0;
    // Counts what the federated collection reports as its own elements, as distinct from
    // memberCardinality.
    return _fedColl.cardinality();
  }

  public int memberCardinality()  // number of objects in colls
  {
    if( _fedColl == null )
      return 0;
    return _fedColl.memberCardinality();
  }

  /**
   * Returns null rather than an empty iterator when nothing is set, so callers must check before
   * calling more().
   */
  public dkIterator createIterator()
  {
    if( _fedColl == null )
      return null;
    return _fedColl.createIterator();
  }


  public dkIterator createMemberIterator()  // iterator over objects in colls
  {
    if( _fedColl == null )
      return null;
    return _fedColl.createMemberIterator();
  }


  public Object retrieveElementAt(dkIterator itr)
    throws DKUsageError
  {
    if( _fedColl == null )
      return null;
    return _fedColl.retrieveElementAt(itr);

  }
  /**
   * Without a backing collection the object is dropped silently rather than reported.
   */
  public void addElement( Object obj ) throws DKUsageError
  {
    if( _fedColl == null )
      return;
    _fedColl.addElement(obj);
  }

  public void insertElementAt( Object obj, dkIterator itr )
    throws DKUsageError
  {
    if( _fedColl == null )
      return;
    _fedColl.insertElementAt(obj,itr);
  }

  public void replaceElementAt( Object obj, dkIterator itr )
    throws DKUsageError
  {
    if( _fedColl == null )
      return;
    _fedColl.replaceElementAt(obj,itr);
  }


  public void removeElementAt( dkIterator itr )
    throws DKUsageError
  {
    if( _fedColl == null )
      return;
    _fedColl.removeElementAt(itr);
  }


  public void removeAllElements()
    throws DKUsageError
  {
    if( _fedColl == null )
      return;
    _fedColl.removeAllElements();
  }


  public void setSortFunction( dkSort func )
  {
    if( _fedColl == null )
      return;
    _fedColl.setSortFunction(func);
  }

  public dkSort getSortFunction()
  {
    if( _fedColl == null )
      return null;
    return _fedColl.getSortFunction();
  }

  public void sort() throws DKUsageError
  {
    if( _fedColl == null )
      return;
    _fedColl.sort();
  }

  public void sort(boolean ascending) throws DKUsageError
  {
    if( _fedColl == null )
      return;
    _fedColl.sort(ascending);
  }

  public void sort(dkSort func, boolean ascending)
    throws DKUsageError
  {
    if( _fedColl == null )
      return;
    _fedColl.sort(func, ascending);
  }

  /**
   * Sole storage for this object's contents; the state inherited from DKResults is not used by
   * these overrides.
   */
  private DKFederatedCollection _fedColl = null;

}
