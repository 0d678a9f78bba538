/*
 * Holds a page's id and theme name, with its content as raw bytes.
 */
package com.ibm.mm.framework.persistence.navigation;

public interface PageContentAndThemeInstance {

    public byte[] getContent();

    public String getPageID();

    public String getThemeName();
}
