package com.ibm.mm.beans.infomining;

import com.ibm.mm.sdk.common.infomining.DKIKFCategory;

/**
 * Class for representing a category in a taxonomy.
 */

public class CMBCategory {

  /**
   * Holds the wrapped SDK category; every getter delegates to it.
   */
  DKIKFCategory ikfCategory = null;

  /**
   * Constructor.
   */
  CMBCategory(DKIKFCategory ikfCategory) {
    this.ikfCategory = ikfCategory;
  }

  /**
   * Gets the name of this category.
   *
   * @return the category name.
   */

  public java.lang.String getName(){
    return ikfCategory.getName();
  }

  /**
   * Gets the parent category of this category.
   *
   * @return the parent category.
   */
  public CMBCategory getParent(){
    // Returns a new wrapper on every call, so two results never compare equal with ==.
    DKIKFCategory parent = ikfCategory.getParent();
    return ( parent == null ) ? null : new CMBCategory( parent );
  }

  /**
   * Returns an array containing all child categories of this category.
   *
   * @return  an array containing all child categories of this category.
   */

  public CMBCategory [] getChildren()
  {
    DKIKFCategory[] children = ikfCategory.getChildren();
    // Stays null when the wrapped category returns null, so callers must handle both null and an
    // empty array.
    CMBCategory [] bchildren = null;

    if (children != null)
    {
      bchildren = new CMBCategory [children.length];
      for (int i=0; i<bchildren.length; i++)
      {
        bchildren[i] = new CMBCategory(children[i]);
      }
    }

    return bchildren;
  }

  /**
   * Gets the hierarchial path of the category as a String array.
   * <br>Path elements are in order from least specific (the root) to most
   * specific (this category).
   *
   * @return a string array containing each level of the path.
   */

  public String [] getPathAsArray(){
    return ikfCategory.getPathAsArray();
  }

  /**
   * Gets the hierarchial path of the category as a String.
   * <br>Path elements are in order from least specific (the root) to most
   * specific (this category).
   *
   * @return the path of the category
   */

  public String getPathAsString(){
    return ikfCategory.getPathAsString();
  }

  /**
   * Gets the taxonomy to which the category belongs.
   *
   * @return the taxonomy, or null if the category does not belong
   * to a taxonomy.
   */

  public CMBTaxonomy getTaxonomy(){
    CMBTaxonomy taxo = null;
    // Checked first so that null is returned rather than a wrapper around null.
    if ( ikfCategory.getTaxonomy() != null )
      taxo = new CMBTaxonomy( ikfCategory.getTaxonomy() );
    return taxo;
  }

  /** 
   * Returns a string representation of this category.
   */

  public String toString(){
    return ikfCategory.toString();
  }

}
