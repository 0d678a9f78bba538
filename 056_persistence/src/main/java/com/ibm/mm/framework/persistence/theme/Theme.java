package com.ibm.mm.framework.persistence.theme;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.Resource;

import java.util.Collection;
import java.util.Locale;

/**
 * A theme of the pages: its titles and descriptions, where its files are served and its default
 * skin.
 */
public interface Theme extends Resource {

    /**
     * @return the context root that the theme's files are served under
     */
    public String getContextRoot();

    /**
     * @return the id of the skin that widgets get when they name none
     */
    public ObjectID getDefaultSkin();

    /**
     * @return the id of the default skin, as {@link #getDefaultSkin()}
     */
    public ObjectID getDefaultSkinObjectID();

    public Collection<Locale> getLocales();

    public String getTitle(Locale locale);

    public String getDescription(Locale locale);

    public void setTitle(Locale locale, String title);

    public void setDescription(Locale locale, String description);

    public void setMetaData(String name, String value);

    /**
     * @return whether the theme's files are read anew at each request
     */
    public boolean isDeveloperMode();
}
