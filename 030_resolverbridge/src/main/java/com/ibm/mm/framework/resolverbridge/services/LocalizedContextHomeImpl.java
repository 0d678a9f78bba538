/*
 * Implements the localization contract for one fixed locale. Every locale query answers English,
 * text direction is always left-to-right, and the requested locale lists or theme skin are
 * ignored. Contexts read titles and descriptions of Localized objects in English only, and they
 * return null resource bundles. Real bundles come from the provider, which loads them through
 * ResourceBundle.getBundle with the caller's class loader.
 */
package com.ibm.mm.framework.resolverbridge.services;

import com.ibm.portal.IterableListModel;
import com.ibm.portal.ListModel;
import com.ibm.portal.Localized;
import com.ibm.portal.model.LocalizedContext;
import com.ibm.portal.model.LocalizedContextHome;
import com.ibm.portal.model.ResourceBundleProvider;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

public class LocalizedContextHomeImpl implements LocalizedContextHome {

    public LocalizedContextHomeImpl() {
        super();
    }

    /**
     * An immutable one-element set built from getDefaultLocale, so it stays consistent with every
     * other locale answer here.
     */
    public Set<Locale> getAvailableLocales() {
        return Collections.singleton(getDefaultLocale());
    }

    /**
     * Ignores the locale: even right-to-left languages get LTR.
     */
    public BASE_TEXT_DIRECTION getBaseTextDirection(final Locale locale) {
        return BASE_TEXT_DIRECTION.LTR;
    }

    public Locale getDefaultLocale() {
        return Locale.ENGLISH;
    }

    /**
     * Adds no fallback locales. For example, de_DE expands to just {de_DE}, not {de_DE, de}.
     */
    public Set<Locale> getExpandedLocales(final Locale locale) {
        return Collections.singleton(locale);
    }

    /**
     * The locales are never read. Each call builds a new context that holds no state of its own
     * beyond its link to this home.
     */
    public LocalizedContext getLocalizedContext(final Enumeration<Locale> locales) {
        return new LocalizedContextImpl();
    }

    /**
     * Wraps the list as an Enumeration so both list-based overloads share one path. The list
     * contents are still ignored.
     */
    public LocalizedContext getLocalizedContext(final List<Locale> locales) {
        return getLocalizedContext(Collections.enumeration(locales));
    }

    /**
     * The theme skin has no effect on the returned context.
     */
    public LocalizedContext getLocalizedContext(final String themeSkin) {
        return new LocalizedContextImpl();
    }

    /**
     * Note the argument order: the provider constructor takes the loader first and the base name
     * second.
     */
    public ResourceBundleProvider getResourceBundleProvider(final String baseName, final ClassLoader loader) {
        return new ResourceBundleProviderImpl(loader, baseName);
    }

    /**
     * Each call returns a new model. Its iterator runs over a fresh immutable list, so remove is
     * unsupported.
     */
    public IterableListModel<Locale> getSupportedLocales() {
        return new IterableListModel<Locale>() {
                public Iterator<Locale> iterator() {
                    return Collections.singletonList(getDefaultLocale()).iterator();
                }
            };
    }

    /**
     * A non-static inner class, so every default-locale answer is delegated to the enclosing
     * home's getDefaultLocale.
     */
    private class LocalizedContextImpl implements LocalizedContext {

        public LocalizedContextImpl() {
            super();
        }

        public Locale getDefaultLocale() {
            return LocalizedContextHomeImpl.this.getDefaultLocale();
        }

        /**
         * Null when the Localized has no English description.
         */
        public String getDescription(final Localized aLocalized) {
            final Map.Entry<Locale, String> entry = getLocalizedDescription(aLocalized);

            if (entry != null) {
                return entry.getValue();
            }
            return null;
        }

        /**
         * Checks for an English description before building the entry, so the entry's value is
         * non-null at creation. getValue re-reads the description on each call, so it reflects the
         * Localized at read time. A null aLocalized throws NullPointerException.
         */
        public Map.Entry<Locale, String> getLocalizedDescription(final Localized aLocalized) {
            if (aLocalized.getDescription(getDefaultLocale()) == null) {
                return null;
            }
            return new Map.Entry<Locale, String>() {
                    public Locale getKey() {
                        return getDefaultLocale();
                    }

                    public String getValue() {
                        return aLocalized.getDescription(getKey());
                    }

                    // The entry is read-only; descriptions cannot be changed through it.
                    public String setValue(final String value) {
                        throw new UnsupportedOperationException();
                    }
                };
        }

        /**
         * Same lazy, read-only entry as getLocalizedDescription, but for titles. It returns null
         * when no English title exists.
         */
        public Map.Entry<Locale, String> getLocalizedTitle(final Localized aLocalized) {
            if (aLocalized.getTitle(getDefaultLocale()) == null) {
                return null;
            }
            return new Map.Entry<Locale, String>() {
                    public Locale getKey() {
                        return getDefaultLocale();
                    }

                    public String getValue() {
                        return aLocalized.getTitle(getKey());
                    }

                    public String setValue(final String value) {
                        throw new UnsupportedOperationException();
                    }
                };
        }

        /**
         * Every getPreferredLocale overload ignores its argument, so a list holding only fr still
         * yields English.
         */
        public Locale getPreferredLocale(final Iterable<Locale> comparator) {
            return getDefaultLocale();
        }

        public Locale getPreferredLocale(final Iterator<Locale> comparator) {
            return getDefaultLocale();
        }

        public Locale getPreferredLocale(final ListModel<Locale> comparator) {
            return getDefaultLocale();
        }

        /**
         * Returns an immutable one-element list, whichever overload is used.
         */
        public List<Locale> getPreferredLocales(final Iterable<Locale> comparator) {
            return Collections.singletonList(getDefaultLocale());
        }

        public List<Locale> getPreferredLocales(final Iterator<Locale> comparator) {
            return Collections.singletonList(getDefaultLocale());
        }

        public List<Locale> getPreferredLocales(final ListModel<Locale> comparator) {
            return Collections.singletonList(getDefaultLocale());
        }

        public Locale getPreferredSupportedLocale() {
            return getDefaultLocale();
        }

        public List<Locale> getPreferredSupportedLocales() {
            return Collections.singletonList(getDefaultLocale());
        }

        /**
         * Neither overload loads anything. Callers that need bundles must use the home's
         * getResourceBundleProvider.
         */
        public ResourceBundle getResourceBundle(final String baseName) {
            return null;
        }

        public ResourceBundle getResourceBundle(final String baseName, final ClassLoader loader) {
            return null;
        }

        public IterableListModel<Locale> getSupportedLocales() {
            return new IterableListModel<Locale>() {
                    public Iterator<Locale> iterator() {
                        return Collections.singletonList(getDefaultLocale()).iterator();
                    }
                };
        }

        public String getTitle(final Localized aLocalized) {
            final Map.Entry<Locale, String> entry = getLocalizedTitle(aLocalized);

            if (entry != null) {
                return entry.getValue();
            }
            return null;
        }

        /**
         * Always iterates exactly one locale, the default.
         */
        public Iterator<Locale> iterator() {
            return getSupportedLocales().iterator();
        }

        /**
         * Always a one-element array.
         */
        public Locale[] toArray() {
            return getPreferredSupportedLocales().toArray(new Locale[0]);
        }
    }

    /**
     * Holds the base name and class loader that later bundle lookups use.
     */
    private final class ResourceBundleProviderImpl implements ResourceBundleProvider {
        private final String baseName;
        private final ClassLoader loader;

        public ResourceBundleProviderImpl(final ClassLoader loader, final String baseName) {
            this.baseName = baseName;
            this.loader = loader;
        }

        /**
         * Standard ResourceBundle lookup: it falls back through candidate locales and throws
         * MissingResourceException when no bundle matches.
         */
        public ResourceBundle getBundle(final Locale locale) {
            return ResourceBundle.getBundle(baseName, locale, loader);
        }

        public String getDescription(final Locale locale) {
            return null;
        }

        public ListModel<Locale> getLocales() {
            return null;
        }

        /**
         * The title is the raw base name, for example "com.example.Messages", not a localized
         * string.
         */
        public String getTitle(final Locale locale) {
            return baseName;
        }

    }
}
