package com.ibm.mashups;

import java.util.Date;

/**
 * A node that knows when it was made and last changed.
 */
public interface TimeStamped {

    /**
     * @return when the node was made, or <code>null</code> if that is not known
     */
    public Date getCreated();

    /**
     * @return when the node was last changed, or <code>null</code> if that is not known
     */
    public Date getLastModified();
}
