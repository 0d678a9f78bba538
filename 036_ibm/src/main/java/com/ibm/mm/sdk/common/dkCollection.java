/*
 * Declares a container whose positional reads and edits go through a dkIterator obtained from
 * createIterator. The collection also records a name, an owning dkDataObjectBase and an associated
 * attribute name.
 */
package com.ibm.mm.sdk.common;

public interface dkCollection 
{
  public int cardinality();
  public dkIterator createIterator();

  /**
   * Every positional operation takes the iterator as its position and may throw DKUsageError.
   */
  public Object retrieveElementAt(dkIterator iterator)
    throws DKUsageError;
  
  public void addElement(Object value) 
    throws DKUsageError;
  public void addAllElements(dkCollection col)
    throws DKUsageError;
  public void insertElementAt(Object value, dkIterator iterator)
    throws DKUsageError;
  public void replaceElementAt(Object value, dkIterator iterator)
    throws DKUsageError;
  public void removeElementAt(dkIterator iterator)
    throws DKUsageError;
  public void removeAllElements()
    throws DKUsageError;

  public void setName(String name);
  public String getName();
  public void setOwner(dkDataObjectBase owner);
  public dkDataObjectBase getOwner();
  public void setAssociatedAttrName(String name);
  public String getAssociatedAttrName();
  
}
