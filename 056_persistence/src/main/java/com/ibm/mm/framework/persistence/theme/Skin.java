package com.ibm.mm.framework.persistence.theme;

import com.ibm.mm.framework.persistence.Resource;

import java.util.Collection;
import java.util.Locale;

/**
 * A skin of the widgets of a theme.
 */
public interface Skin extends Resource {

    /**
     * @return the context root that the skin's files are served under
     */
    public String getContextRoot();

    /**
     * @return the folder of the skin's files under the context root
     */
    public String getResourceRoot();

    /**
     * @return the URL of the preview image
     */
    public String getPreviewURL();

    /**
     * @return the URL of the preview image, as {@link #getPreviewURL()}
     */
    public String getPreviewUrl();

    public Collection<Locale> getLocales();

    public String getTitle(Locale locale);

    public String getDescription(Locale locale);

    public void setTitle(Locale locale, String title);

    public void setDescription(Locale locale, String description);

    public void setMetaData(String name, String value);
}
