package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.ThemeModel;

/**
 * The model of the themes ("com.ibm.mashups.model.theme").
 */
public interface ThemeModelProvider extends ModelProvider {

    public ThemeModel getThemeModel();
}
