/*
 * Key pairing a catalog name with a category path for hashed maps. The public constructor and both
 * setters reject null and recompute the cached hash after each change, so hashCode agrees with
 * equals. A key changed while stored in a hash map must be removed and re-inserted.
 */
package com.ibm.ikf.ist.util;

import java.io.Serializable;

public class UploadMapKey 
  implements Serializable
{

  private String catalogName  = null;
  private String categoryPath = null;
  /**
   * Cached value returned by hashCode; stays 0 after the no-argument constructor until a setter
   * runs.
   */
  int hashCode = 0;
  
  private final static String sccsid   = "com/ibm/ikf/ist/util/UploadMapKey.java, ikf_ist, ikf3, IkfR3Fp1-7 1.4 02/04/11 14:56:19 @(#)";
  
  /**
   * Leaves both fields null and the hash 0; equals treats two such keys as equal through its null
   * branches.
   */
  UploadMapKey() { }
  
  public UploadMapKey(String catalog, String category)
  {
    if (catalog==null || category==null)
      throw new IllegalArgumentException("Try to construct UploadMapKey with "+
                                         "null catalog or category");
    this.catalogName  = catalog;
    this.categoryPath = category;
    updateHashCode();
  }
  
  public boolean equals(Object other)
  { 
    if (!(other instanceof UploadMapKey))
      return false;
    return (catalogName ==null ? ((UploadMapKey)other).catalogName ==null 
                               : catalogName.equals(((UploadMapKey)other).catalogName)) &&
           (categoryPath==null ? ((UploadMapKey)other).categoryPath==null 
                               : categoryPath.equals(((UploadMapKey)other).categoryPath));
  }
  
  public int hashCode()
  {
    return hashCode;
  }

  public String toString()
  {
    return catalogName+": "+categoryPath;
  }
  
  public String getCatalogName()
  {
    return catalogName;
  }
  public String getCategoryPath()
  {
    return categoryPath;
  }
  
  public void setCatalogName(String catalog)
  {
    if (catalog==null)
      throw new IllegalArgumentException("Try to set UploadMapKey to null catalog");
    catalogName=catalog;
    updateHashCode();
  }
  
  public void setCategoryPath(String category)
  {
    if (category==null)
      throw new IllegalArgumentException("Try to set UploadMapKey to null category");
    categoryPath=category;
    updateHashCode();
  }
  
  // private helper to update the hash code, whenever anything changes
  private final void updateHashCode()
  {
    // Computes 17*(629+catalogHash)+categoryHash in int arithmetic, which wraps on overflow, and a
    // null field adds 0. With string hashes 1 and 2 this gives 17*630+2 = 10712.
    hashCode =  17
              * ( 629 
                  + (catalogName!=null  ? catalogName.hashCode()  : 0)
                )
              + (categoryPath!=null ? categoryPath.hashCode() : 0)
              ;
  }
}
