package com.ibm.mashups.theme;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.ObjectID;

/**
 * A theme of the pages.
 */
public interface Theme extends Identifiable {

    /**
     * @return the id of the skin that widgets get when they name none
     */
    public ObjectID getDefaultSkin();

    /**
     * @return whether the theme's files are read anew at each request
     */
    public boolean isDeveloperMode();
}
