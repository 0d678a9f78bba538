/*
 * Undo task that exists only to be invoked: its constructor passes the new task to the manager's
 * invokeTask with true, doIt and undoIt throw NoSuchMethodError, and getDescription returns the
 * localized "undoTask.description" message.
 */
package com.ibm.mm.viewer;

/** Undo task that hands itself to the task manager when created */
class PUndoTask extends PAbstractTask implements PUndo
{
    private static final String copyright = 
        "Licensed Materials - Property of Acme Software\n" +
        "© Copyright Acme Software  1998, 2006.  "+    "All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
        "Contract with Acme Software\n";

    PUndoTask(PTaskManager taskManager)
    {
        super(taskManager);

        // Called from the constructor, so the manager receives the task before any subclass
        // constructor body runs.
        getManager().invokeTask(this, true);
    }

    /** not supported */
    public boolean doIt()
    {
        throw new NoSuchMethodError();
    }

    /** not supported */
    public boolean undoIt()
    {
        throw new NoSuchMethodError();
    }

    public String getDescription()
    {
        return PViewerUtilities.getMessage("undoTask.description");
    }
}
