package com.ibm.mashups.model.provider;

import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.NavigationModel;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The model of the navigation ("com.ibm.mashups.model.navigation").
 */
public interface NavigationModelProvider extends ModelProvider {

    public NavigationModel getNavigationModel(HttpServletRequest request);

    /**
     * @return the navigation of the request, whose nodes are read when they are asked for
     */
    public NavigationModel getLazyNavigationModel(HttpServletRequest request, HttpServletResponse response);

    /**
     * @return when the page or its layout was last changed, in milliseconds, or 0 if that is not known
     */
    public long getLastModDate(ObjectID pageID);

    /**
     * @return the ids of the stored pages from the first to skip on, at most the number given
     */
    public List<String> readAllPageOIDs(int skip, int max);
}
