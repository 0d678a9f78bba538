package com.ibm.mm.viewer;

/**
 * Marks a save: the task manager clears its undo history.
 */
interface PSave {
}
