package com.ibm.mm.beans.infomining;

import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;
import com.ibm.mm.sdk.common.infomining.DKIKFTaxonomy;

import java.sql.Timestamp;

//
// CMBTaxonomy
//
//
public class CMBTaxonomy {

  ///////////////////
  // Field Section //
  ///////////////////

  /**
   * Wrapped IKF Taxonomy object.
   */
  DKIKFTaxonomy ikfTaxonomy;

  /**
   * source code control system id.
   */
  private static final String sccsid = "com/ibm/mm/beans/infomining/CMBTaxonomy.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.3 02/03/01 10:02:03 @(#)";

  /**
   * copyright statement
   */
  private static final String copyright =
    "Licensed Materials - Property of Acme\n" +
    "Acme Enterprise Information Portal "+
    " for Multiplatforms V8.1(program number 5724-B43)\n" +
    "(c) Copyright Acme Inc. 1998, 2002." +
    "  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Acme Inc.\n";

  ////////////////////
  // Method Section //
  ////////////////////

  //-------------
  // Constructor
  //-------------

  /**
  * Creates a taxonomy.
  */
  CMBTaxonomy(DKIKFTaxonomy ikfTaxonomy) {
    // Every method below delegates to this taxonomy.
    this.ikfTaxonomy = ikfTaxonomy;
  }

  //----------------
  // Public Methods
  //----------------

  /**
   * get the root category object
   */
  public CMBCategory getRootCategory() {
    // Wraps on every call, so two calls return distinct CMBCategory objects around the root.
    return new CMBCategory(ikfTaxonomy.getRootCategory());
  }

  /**
   * get array of categories
   */
  public CMBCategory[] getCategories() {
    // Builds a parallel wrapper array of the same length and order; an empty IKF array gives an
    // empty result.
    DKIKFCategory[] categories = ikfTaxonomy.getCategories();
    CMBCategory[] categorys = new CMBCategory[categories.length];
    for (int i=0; i<categorys.length; i++) {
      categorys[i] = new CMBCategory(categories[i]);
    }
    return categorys;
  }

  /**
   * get category for specified name
   */
  public CMBCategory getCategory(String name)
          throws CMBNoSuchCategoryException {
    try {
      // A missing name maps to CMBNoSuchCategoryException with only the IKF message kept.
      return new CMBCategory(ikfTaxonomy.getCategory(name));
    } catch (DKIKFNoSuchCategoryException e) {
      throw new CMBNoSuchCategoryException(e.getMessage());
    }
  }

  /**
   * get category for specified path
   */
  public CMBCategory getCategory(String[] path)
          throws CMBNoSuchCategoryException {
    try {
      // Same mapping as the lookup by name.
      return new CMBCategory(ikfTaxonomy.getCategory(path));
    } catch (DKIKFNoSuchCategoryException e) {
      throw new CMBNoSuchCategoryException(e.getMessage());
    }
  }

  /**
   * does category exist for specified name
   */
  public boolean categoryExists(String name) {
    return ikfTaxonomy.categoryExists(name);
  }

  /**
   * does category exist for specified path
   */
  public boolean categoryExists(String[] path) {
    return ikfTaxonomy.categoryExists(path);
  }

  /**
   * set separator character
   */
  public void setSeparator(char separator) {
    // The separator is set on the wrapped taxonomy, not on this wrapper, so anything sharing that
    // taxonomy sees it too.
    ikfTaxonomy.setSeparator(separator);
  }

  /**
   * get separator character
   */
  public char getSeparator() {
    return ikfTaxonomy.getSeparator();
  }

  /**
   * get timestamp
   */
  public Timestamp getTimestamp() {
    return ikfTaxonomy.getTimestamp();
  }

}
