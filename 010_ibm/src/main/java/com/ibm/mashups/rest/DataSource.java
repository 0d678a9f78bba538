/*
 * Describes the data sent back for a request: its content type, timestamps, caching directive,
 * location and parameters. dispose frees the data.
 */
package com.ibm.mashups.rest;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.Map;

/**
 * Data to answer a request with.
 */
public interface DataSource {

    public String getContentType();

    public Date getCreated();

    public Date getLastModified();

    public Date getExpiration();

    public String getCacheDirective();

    /**
     * Throws URISyntaxException when the location is not a valid URI.
     */
    public URI getURI() throws URISyntaxException;

    public Map<String, String[]> getParameters();

    public void dispose();
}
