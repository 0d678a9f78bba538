package com.ibm.mashups.model.provider;

import com.ibm.mashups.model.NavigationModel;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * The model of the navigation ("com.ibm.mashups.model.navigation").
 */
public interface NavigationModelProvider extends ModelProvider {

    public NavigationModel getNavigationModel(HttpServletRequest request);

    /**
     * @return the ids of the stored pages from the first to skip on, at most the number given
     */
    public List<String> readAllPageOIDs(int skip, int max);
}
