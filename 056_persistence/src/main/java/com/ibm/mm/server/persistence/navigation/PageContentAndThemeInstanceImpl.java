/*
 * Carries a page's ID, theme name and raw content bytes together as one mutable value. The
 * constructor fills all three fields, and each getter or setter reads or replaces a single field
 * without checks, so null values pass through unchanged.
 */
package com.ibm.mm.server.persistence.navigation;

import com.ibm.mm.framework.persistence.navigation.PageContentAndThemeInstance;

public class PageContentAndThemeInstanceImpl implements PageContentAndThemeInstance {

    private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Keeps the array reference given to the constructor or setContent, so later changes to that
     * array show up through getContent.
     */
    protected byte[] content;
    protected String id;
    protected String themeName;

    /**
     * The pageID argument is stored in id and theme in themeName.
     */
    public PageContentAndThemeInstanceImpl(final String pageID, final String theme, final byte[] content) {
        this.id = pageID;
        this.themeName = theme;
        this.content = content;
    }

    /**
     * {@inheritDoc}
     */
    public byte[] getContent() {
        return this.content;
    }

    /**
     * {@inheritDoc}
     */
    public String getPageID() {
        return this.id;
    }

    /**
     * {@inheritDoc}
     */
    public String getThemeName() {
        return this.themeName;
    }

    /**
     * {@inheritDoc}
     */
    public void setContent(final byte[] content) {
        this.content = content;
    }

    /**
     * {@inheritDoc}
     */
    public void setPageID(final String id) {
        this.id = id;
    }

    /**
     * {@inheritDoc}
     */
    public void setThemeName(final String theme) {
        this.themeName = theme;
    }

}
