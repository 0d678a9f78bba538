package com.ibm.mm.viewer;

/**
 * Marks the task that undoes the latest task of the task manager.
 */
interface PUndo {
}
