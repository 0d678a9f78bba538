package com.ibm.mm.viewer;

/**
 * Redo task that invokes itself on the task manager when created.
 */

class PRedoTask extends PAbstractTask implements PRedo
{
	private static final String copyright = "Licensed Materials - Property of Example Corp\n" +
	"Example Enterprise Information Portal  for Multiplatforms V8.1 " +
    "(program number 5724-B43)\n" +
    "(c ) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation\n";
			
public PRedoTask()
{
	super();
	// Constructing this task hands it straight to the task manager, so creating one is the act of
	// invoking it.
	getManager().invokeTask(this, true);
}

/**
  This method is used to perform the commands work. It is invoked by the undo
  manager.

  @return true if success, false otherwise.
*/

  public boolean doIt()
  {
    throw new NoSuchMethodError();
  }

/**
  This method is used to undo the work. It is invoked by the undo (back)
  manager.

  @return true if success, false otherwise.
*/

  public boolean undoIt()
  {
    throw new NoSuchMethodError();
  }

} // end of PRedoTask
