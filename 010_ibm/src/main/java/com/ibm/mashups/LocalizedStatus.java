package com.ibm.mashups;

/**
 * A localized message with the HTTP status that answers it.
 */
public interface LocalizedStatus extends Localized {

    /**
     * @return the HTTP status code
     */
    public int getStatus();
}
