/*
 * Represents a redo request: constructing one hands it straight to its task manager through
 * invokeTask(this, true), and getDescription supplies its localized label. doIt and undoIt throw
 * NoSuchMethodError whenever they are called.
 */
package com.ibm.mm.viewer;

class PRedoTask extends PAbstractTask implements PRedo
{
  private static final String copyright = "Licensed Materials - Property of Examplesoft\n" +
      "© Copyright Examplesoft Corp.  1998, 2006.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with Examplesoft Corporation\n";
  public PRedoTask(PTaskManager manager)
  {
    super(manager);
    
    // Side effect: redo it
    getManager().invokeTask(this, true);
  }
  
  public boolean doIt()
  {
    throw new NoSuchMethodError();
  }
  
  public boolean undoIt()
  {
    throw new NoSuchMethodError();
  }
  
  public String getDescription()
  {
    return PViewerUtilities.getMessage("redoTask.description");
  }
}
