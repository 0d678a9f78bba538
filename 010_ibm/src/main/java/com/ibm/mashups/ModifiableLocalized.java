/*
 * Adds writers to Localized: a title or description is set or removed for one locale, for a list
 * of locales, or for all locales at once.
 */
package com.ibm.mashups;

import com.ibm.mashups.exceptions.CannotModifyPropertyException;

import java.util.List;
import java.util.Locale;

/**
 * Titles and descriptions that can be changed, one per locale.
 */
public interface ModifiableLocalized extends Localized {

    /**
     * Only the setters and the remove-all methods declare CannotModifyPropertyException; removing
     * for one locale or a list declares none.
     */
    public void setTitle(Locale locale, String title) throws CannotModifyPropertyException;

    public void setDescription(Locale locale, String description) throws CannotModifyPropertyException;

    public void removeTitle(Locale locale);

    public void removeDescription(Locale locale);

    public void removeTitles() throws CannotModifyPropertyException;

    public void removeDescriptions() throws CannotModifyPropertyException;

    public void removeTitles(List<Locale> locales);

    public void removeDescriptions(List<Locale> locales);
}
