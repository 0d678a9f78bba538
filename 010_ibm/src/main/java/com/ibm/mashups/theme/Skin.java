package com.ibm.mashups.theme;

import com.ibm.mashups.Identifiable;

/**
 * A skin of the widgets of a theme.
 */
public interface Skin extends Identifiable {

    /**
     * @return the context root that the skin's files are served under
     */
    public String getContextRoot();
}
