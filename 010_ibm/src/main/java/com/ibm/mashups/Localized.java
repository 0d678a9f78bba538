package com.ibm.mashups;

import java.util.Collection;
import java.util.Locale;

/**
 * Something with a title and a description in several locales.
 */
public interface Localized {

    /**
     * @return the locales that a title or description is given in
     */
    public Collection<Locale> getLocales();

    /**
     * @return the title in the locale, or <code>null</code>
     */
    public String getTitle(Locale locale);

    /**
     * @return the description in the locale, or <code>null</code>
     */
    public String getDescription(Locale locale);
}
