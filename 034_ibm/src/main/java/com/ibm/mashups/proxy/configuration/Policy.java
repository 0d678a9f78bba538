package com.ibm.mashups.proxy.configuration;

import java.util.Set;

/**
 * A policy allows the targets matching its URL pattern to the listed users.
 */
public interface Policy {

    /**
     * @return the URL pattern; '*' matches any characters
     */
    public String getURL();

    /**
     * @return the users (or roles) allowed to access the targets
     */
    public Set<String> getUsers();
}
