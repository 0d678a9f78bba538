package com.ibm.mm.util;

import java.util.Collection;
import java.util.Locale;

/**
 * Locales from and to their string forms ("en_US", "en-US"), and the best of a set of locales for
 * a wanted one.
 */
public class LocalHelper {

    private LocalHelper() {
    }

    /**
     * @param locale a locale string such as "en", "en_US", "en-US" or "zh_TW_variant"
     * @return the locale, or <code>null</code> for <code>null</code>
     */
    public static Locale getLocale(String locale) {
        if (locale == null) {
            return null;
        }
        String[] parts = locale.trim().split("[_-]", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    /**
     * @return the locale as xml:lang writes it ("en-US"), or <code>null</code> for <code>null</code>
     */
    public static String getXMLLangLocale(Locale locale) {
        if (locale == null) {
            return null;
        }
        StringBuilder lang = new StringBuilder(locale.getLanguage());
        if (locale.getCountry().length() > 0) {
            lang.append('-').append(locale.getCountry());
            if (locale.getVariant().length() > 0) {
                lang.append('-').append(locale.getVariant());
            }
        }
        return lang.toString();
    }

    /**
     * The locale of the given ones that serves the wanted locale best: the wanted locale itself,
     * else one with its language and country, else one with its language, else the root locale
     * (language ""), else English, else the first one.
     *
     * @return the chosen locale, or the wanted one if no locales are given
     */
    public static Locale fallback(Collection<Locale> locales, Locale wanted) {
        if (locales == null || locales.isEmpty()) {
            return wanted;
        }
        if (wanted != null) {
            if (locales.contains(wanted)) {
                return wanted;
            }
            Locale country = new Locale(wanted.getLanguage(), wanted.getCountry());
            if (locales.contains(country)) {
                return country;
            }
            Locale language = new Locale(wanted.getLanguage());
            if (locales.contains(language)) {
                return language;
            }
        }
        for (Locale locale : locales) {
            if (locale.getLanguage().length() == 0) {
                return locale;
            }
        }
        if (locales.contains(Locale.ENGLISH)) {
            return Locale.ENGLISH;
        }
        return locales.iterator().next();
    }
}
