/*
 * Keeps a node's titles and descriptions by locale and its meta data by name, each in its own
 * insertion-ordered map. The node also acts as its own meta data provider: getMetaData and
 * getModifiableMetaData return the node itself, so reads and writes made through either reach the
 * same map.
 */
package com.ibm.mm.framework.model;

import com.ibm.mashups.MetaData;
import com.ibm.mashups.ModifiableLocalized;
import com.ibm.mashups.ModifiableMetaData;
import com.ibm.mashups.ModifiableMetaDataProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The titles, descriptions and meta data of a node of a model, kept in memory: a model reads them from
 * the stored resource when it hands out the node, and its controller writes them back at the commit.
 */
public class ModelNode implements ModifiableLocalized, ModifiableMetaDataProvider, ModifiableMetaData {

    /**
     * LinkedHashMap keeps keys in the order they were first put, so getLocales and getNames list
     * them that way; putting an existing key again does not move it.
     */
    protected final Map<Locale, String> titles = new LinkedHashMap<Locale, String>();

    protected final Map<Locale, String> descriptions = new LinkedHashMap<Locale, String>();

    protected final Map<String, String> metaData = new LinkedHashMap<String, String>();

    public Collection<Locale> getLocales() {
        // Gives the union of title and description locales, title locales first, with duplicates
        // dropped by the set; for example titles {en, de} and descriptions {de, fr} give [en, de,
        // fr]. The set is new on each call.
        Set<Locale> locales = new LinkedHashSet<Locale>(titles.keySet());
        locales.addAll(descriptions.keySet());
        return locales;
    }

    public String getTitle(Locale locale) {
        return titles.get(locale);
    }

    public String getDescription(Locale locale) {
        return descriptions.get(locale);
    }

    public void setTitle(Locale locale, String title) {
        // put replaces an earlier title for the same locale; a null title is kept as an entry, so
        // getLocales still lists that locale.
        titles.put(locale, title);
    }

    public void setDescription(Locale locale, String description) {
        descriptions.put(locale, description);
    }

    public void removeTitle(Locale locale) {
        titles.remove(locale);
    }

    public void removeDescription(Locale locale) {
        descriptions.remove(locale);
    }

    public void removeTitles() {
        titles.clear();
    }

    public void removeDescriptions() {
        descriptions.clear();
    }

    public void removeTitles(List<Locale> locales) {
        // Removing from the key set view removes the entries from the map; locales with no title
        // are ignored.
        titles.keySet().removeAll(locales);
    }

    public void removeDescriptions(List<Locale> locales) {
        descriptions.keySet().removeAll(locales);
    }

    public MetaData getMetaData() {
        return this;
    }

    public ModifiableMetaData getModifiableMetaData() {
        return this;
    }

    public Collection<String> getNames() {
        // A copy, so the caller may change it while the node's names stay as they are.
        return new ArrayList<String>(metaData.keySet());
    }

    public String getValue(String name) {
        return metaData.get(name);
    }

    public void setValue(String name, String value) {
        metaData.put(name, value);
    }

    public void removeName(String name) {
        metaData.remove(name);
    }

    public void removeNames() {
        metaData.clear();
    }

    public void setValues(MetaData values) {
        for (String name : values.getNames()) {
            // Merges rather than replaces: names missing from values keep their entries, and names
            // present in both take the new value.
            metaData.put(name, values.getValue(name));
        }
    }
}
