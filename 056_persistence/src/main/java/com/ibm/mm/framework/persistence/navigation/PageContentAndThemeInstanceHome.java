/*
 * Reads page content and theme pairs, one batch at a time.
 */
package com.ibm.mm.framework.persistence.navigation;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.List;

public interface PageContentAndThemeInstanceHome {

    /**
     * skip and max bound one batch, so callers can walk through all records.
     */
    public List<PageContentAndThemeInstance> readAllContentAndThemes(int skip, int max) throws DataBackendException;
}
