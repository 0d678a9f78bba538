/*
 * Read access to preference values by key, as a string, a list of strings or a nested set, with a
 * read-only flag for each key.
 */
package com.ibm.mm.framework.persistence.preference;

import java.util.List;

public interface PreferenceSet {

    public List<String> getListValue(String key);

    public PreferenceSet getSetValue(String key);

    public String getStringValue(String key);

    public boolean isReadOnly(String key);
}
