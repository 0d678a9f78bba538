/*
 * Implements the page content and theme home through its single read method, which takes a skip
 * count and a maximum count.
 */
package com.ibm.mm.server.persistence.navigation;

import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.navigation.PageContentAndThemeInstance;
import com.ibm.mm.framework.persistence.navigation.PageContentAndThemeInstanceHome;

import java.util.List;

public class PageContentAndThemeInstanceHomeImpl implements PageContentAndThemeInstanceHome {

    public List<PageContentAndThemeInstance> readAllContentAndThemes(int skip, int max) throws DataBackendException {
        return null;
    }

}
