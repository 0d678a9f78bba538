/*
 * A typed list of themes with a locator, a default theme whose lookup may throw ModelException,
 * and a separate skin model for each theme.
 */
package com.ibm.mashups.model;

import com.ibm.mashups.Locator;
import com.ibm.mashups.TypedListModel;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.theme.Theme;

/**
 * The themes.
 */
public interface ThemeModel extends TypedListModel<Theme> {

    /**
     * Finds one theme.
     */
    public Locator<Theme> getLocator();

    /**
     * @return the default theme
     */
    public Theme getDefault() throws ModelException;

    /**
     * A theme's skins are read through their own SkinModel.
     */
    public SkinModel getSkinModel(Theme theme);
}
