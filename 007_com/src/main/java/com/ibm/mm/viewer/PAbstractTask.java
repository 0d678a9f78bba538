package com.ibm.mm.viewer;

/**
 * Provide a minimum base class to permit grouping of all tasks used by the
 * PTaskManager.
 */
abstract class PAbstractTask
                        implements CMBViewerTask
{
   private static final String copyright =
      "Licensed Materials - Property of IBM\n" +
      "\u00A9 Copyright IBM Corp.  1998, 2006.  All Rights Reserved.\n" +
      "US Government Users Restricted Rights -\n" +
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
      "Contract with IBM Corporation\n";

  // Hide the no arg constructor
  @SuppressWarnings("unused")
private PAbstractTask()
  {
    super();
  }

  public PAbstractTask(PTaskManager manager)
  {
    super();
    taskManager = manager;
  }

    /**
     * Get the associated PTaskManager.
     *
     * @return PTaskManager the manager used for queing and doing events.
     */
  PTaskManager getManager()
  {
		return taskManager;
  }

	public abstract boolean doIt();
	public abstract boolean undoIt();
  public abstract String getDescription();

   /**
    * Set only in the constructor and never changed. It is whatever manager the subclass passed,
    * including null.
    */
   private PTaskManager taskManager;
}
