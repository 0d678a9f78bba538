package com.ibm.mashups.model;

import com.ibm.mashups.Locator;
import com.ibm.mashups.TypedListModel;
import com.ibm.mashups.theme.Skin;

/**
 * The skins of a theme.
 */
public interface SkinModel extends TypedListModel<Skin> {

    public Locator<Skin> getLocator();
}
