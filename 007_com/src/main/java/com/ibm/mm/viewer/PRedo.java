package com.ibm.mm.viewer;

/**
 * Marks the task that redoes the latest undone task of the task manager.
 */
interface PRedo {
}
