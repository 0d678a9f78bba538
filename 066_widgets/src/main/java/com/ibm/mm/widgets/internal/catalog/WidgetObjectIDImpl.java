/*
 * Holds an identifier and a unique name for a catalog object, where equality and hash code depend
 * only on the identifier. Because of that, the unique name can be changed through setUniqueName
 * without moving the object in hash-based collections.
 */
package com.ibm.mm.widgets.internal.catalog;

import com.ibm.mashups.ModifiableObjectID;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.CannotModifyPropertyException;

public class WidgetObjectIDImpl implements ObjectID, ModifiableObjectID
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Acme, , (C) 5724-U69 Copyright Acme Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";
  private String id;
  private String uniquename;
  public WidgetObjectIDImpl(String _id, String _uniquename){
    
    this.id = _id;
    this.uniquename = _uniquename;
  }
  public String getIdentifier()
  {
    return this.id;
  }

  /* (non-Javadoc)
   * @see com.ibm.mashups.ObjectID#getUniqueName()
   */
  public String getUniqueName()
  {
    return this.uniquename;
  }

  /* (non-Javadoc)
   * @see com.ibm.mashups.ModifiableObjectID#setUniqueName(java.lang.String)
   */
  public void setUniqueName(String _uniquename) throws CannotModifyPropertyException
  {
    // Only the unique name has a setter, so the id given to the constructor stays fixed and keeps
    // hashCode stable for the object's lifetime.
    this.uniquename = _uniquename;
  }
  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object other){
    // Matching the non-null identifier of another WidgetObjectIDImpl is enough. Otherwise only
    // the same instance is equal.
    if(other instanceof WidgetObjectIDImpl){
      if(this.id != null && this.id.equals(((WidgetObjectIDImpl)other).id)){
        return true;
      }
    }
    return super.equals(other);
  }
  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode(){
    // A null id hashes to 0; two instances with the same non-null id get the same hash, as equals
    // requires.
    return id == null ? 0 : id.hashCode();
  }
}
