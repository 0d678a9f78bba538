package com.ibm.mm.framework.persistence.navigation;

import com.ibm.mm.framework.persistence.ResourceHome;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import java.util.List;

public interface PageContentAndThemeInstanceHome extends ResourceHome {

    public List<PageContentAndThemeInstance> readAllContentAndThemes(int skip, int max) throws DataBackendException;
}
