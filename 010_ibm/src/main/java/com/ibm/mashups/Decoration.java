package com.ibm.mashups;

/**
 * The look of the pages or widgets: a theme or a skin.
 */
public interface Decoration extends Identifiable, TimeStamped {
}
