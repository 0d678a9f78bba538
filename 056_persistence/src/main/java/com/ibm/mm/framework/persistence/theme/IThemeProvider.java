/*
 * Declares one source of themes. It returns all its themes, the skins of a theme id and the count
 * of those skins. Each call can fail with DataBackendException.
 */
package com.ibm.mm.framework.persistence.theme;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;

import java.util.Collection;

/**
 * Provides themes and their skins to the theme home.
 */
public interface IThemeProvider {

    public Collection<Theme> getAllThemes() throws DataBackendException;

    public Collection<Skin> findSkinsForTheme(ObjectID themeID) throws DataBackendException;

    public int getSkinCount(ObjectID themeID) throws DataBackendException;
}
