package com.ibm.ikf.ist.command;

/**
  * Locks a catalog.
  */
public class LockCatalogCommand extends LibraryCommand {
  public LockCatalogCommand() {
  	super();
    // The field initializer has already set the flag to false; this call gives the same state that
    // a later reset gives.
    specificReset();
    
    
  }

  /**
    * Tells if the client has an outdated view of the catalog.
    * @return boolean true if the client has an outdated copy 
    */
  public boolean hasClientOutdatedView() {
    // False until setHasClientOutdatedView(true) is called, and again after a reset.
    return clientHasOutdatedView;
  }
  
  /**
    * Sets whether the client has an outdated view of the catalog.
    * @param clientHasOutdatedView true if the client has an outdated copy
    */
  public void setHasClientOutdatedView(boolean clientHasOutdatedView) {
    this.clientHasOutdatedView = clientHasOutdatedView;
  }
    
  /**
   * Determine if this command needs to perform a precondition check before
   * executing it's specificExecute method. This command does not use one.
   */
  protected boolean requiresPreconditionCheck() {
    return false;
  }

  protected void specificReset() {
    // Only clears the flag this class adds; the inherited lock fields are cleared by
    // LibraryCommand.reset().
    clientHasOutdatedView = false;
  }
  
  // True if client has an outdated copy of the catalog
  private boolean clientHasOutdatedView = false;
  
  private static final String sccsid = "com/ibm/ikf/ist/command/LockCatalogCommand.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:04:44 @(#)";
  private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
										  "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
										  "(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
										  "US Government Users Restricted Rights -\n" +
										  "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
										  "Contract with Examplesoft\n";

}
