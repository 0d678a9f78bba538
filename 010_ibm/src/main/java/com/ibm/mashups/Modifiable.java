package com.ibm.mashups;

/**
 * A node made or taken for change through a controller; the controller stores it on commit.
 */
public interface Modifiable {
}
