package com.ibm.mashups;

import java.util.List;
import java.util.Locale;

/**
 * Titles and descriptions that can be changed, one per locale.
 */
public interface ModifiableLocalized extends Localized {

    public void setTitle(Locale locale, String title);

    public void setDescription(Locale locale, String description);

    public void removeTitle(Locale locale);

    public void removeDescription(Locale locale);

    public void removeTitles();

    public void removeDescriptions();

    public void removeTitles(List<Locale> locales);

    public void removeDescriptions(List<Locale> locales);
}
