package com.ibm.mashups.theme;

import com.ibm.mashups.Decoration;
import com.ibm.mashups.Localized;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ModelException;

/**
 * A theme of the pages.
 */
public interface Theme extends Decoration, Localized {

    /**
     * @return the id of the skin that widgets get when they name none
     */
    public ObjectID getDefaultSkin();

    /**
     * @return whether the theme's files are read anew at each request
     */
    public boolean isDeveloperMode();

    /**
     * @return the path under which the theme's files are served
     */
    public String getContextRoot() throws ModelException;
}
