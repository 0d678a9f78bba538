package com.ibm.mashups.theme;

import com.ibm.mashups.Decoration;
import com.ibm.mashups.Localized;

/**
 * A skin of the widgets of a theme.
 */
public interface Skin extends Decoration, Localized {

    /**
     * @return the context root that the skin's files are served under
     */
    public String getContextRoot();

    /**
     * @return the path of the skin's resources under the context root
     */
    public String getResourceRoot();

    /**
     * @return the address of the skin's preview image, or <code>null</code>
     */
    public String getPreviewURL();
}
