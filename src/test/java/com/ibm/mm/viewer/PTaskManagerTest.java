/*
 * Checks the viewer's undo and redo. A task that raises a shared counter is invoked, undone and
 * redone, and the counter and the manager's undo and redo state are checked after each step.
 */
package com.ibm.mm.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PTaskManagerTest {

    /**
     * JUnit makes a new instance for each test, so the counter starts at 0 in every test.
     */
    private int state;

    private PAbstractTask increment(PTaskManager manager) {
        return new PAbstractTask(manager) {
            public boolean doIt() { state++; return true; }
            public boolean undoIt() { state--; return true; }
            public String getDescription() { return "increment"; }
        };
    }

    @Test
    public void undoAndRedoReplayTheViewerTasks() {
        PTaskManager manager = new PTaskManager();
        manager.invokeTask(increment(manager), true);
        assertEquals(1, state);
        assertTrue(manager.canUndo());
        assertEquals("increment", manager.getUndoDescription());

        // Constructing the undo task is enough to undo the last task, as the counter dropping back
        // to 0 shows.
        new PUndoTask(manager);
        assertEquals(0, state);
        assertFalse(manager.canUndo());
        assertEquals("increment", manager.getRedoDescription());

        new PRedoTask(manager);
        assertEquals(1, state);
        assertFalse(manager.canRedo());
    }
}
