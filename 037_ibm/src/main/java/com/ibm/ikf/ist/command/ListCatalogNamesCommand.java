package com.ibm.ikf.ist.command;

import com.ibm.ikf.ist.util.CatalogInfo;

/**
 * Retrieve an array of {@link CatalogInfo} objects from a library.
 */
public class ListCatalogNamesCommand extends Command {

  /**
   * Constructor 
   */
  ListCatalogNamesCommand() {
  	// Package-private, so only code in this package can create this command.
  	super();
  	// Clears the catalog list after super().
  	specificReset();
  }

  public boolean requiresPreconditionCheck() {
    return false;
  }
  
  /**
   * Get the array of {@link CatalogInfo} objects of the library.
   *
   * @return the array of CatalogInfo objects (may be null)
   */
  public CatalogInfo[] getCatalogInfos() {
    return catalogInfos;
  }

  /**
   * Sets the array of CatalogInfo objects into this command.
   * 
   * @param catalogInfos the CatalogInfo array to store
   */
  public void setCatalogInfos(CatalogInfo[] catalogInfos) {
    // Stores the caller's array itself, not a copy.
    this.catalogInfos = catalogInfos;
  }
  
  
  /**
   * Reset all member variables of this command.
   */
  protected void specificReset() {
    // Null after a reset, which is why getCatalogInfos may return null.
    catalogInfos = null;
  }


  private CatalogInfo[] catalogInfos = null;
  
  private static final String sccsid = "com/ibm/ikf/ist/command/ListCatalogNamesCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:43 @(#)";
  private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
											"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
											"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
											"US Government Users Restricted Rights -\n" +
											"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
											"Contract with Examplesoft\n";
}
