package com.ibm.mm.server.persistence.theme.xml;

import com.ibm.mm.framework.persistence.theme.Theme;
import com.ibm.mm.server.persistence.parser.LocalizedMetaData;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Holds theme meta data. The localized parts are titles and descriptions per locale. The
 * non-localized parts are unique name, default skin ID, default flag, developer mode and free-form
 * metadata.
 */
public class ThemeMetaData implements LocalizedMetaData {

    private final static String COPYRIGHT = "Licensed Materials - Property of Northwind, " //$NON-NLS-1$
        + ", (C) 5724-U69 Copyright Northwind Ltd. 2008, 2010" //$NON-NLS-1$
        + " - All Rights reserved." //$NON-NLS-1$
        + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd."; //$NON-NLS-1$

    
    private String id;
    
    private String uniqueName;
    
    /**
     * Keyed by locale. Its key set is what getLocales() reports, so locales with only a
     * description are not listed there.
     */
    private Map<Locale,String> titles = new HashMap<Locale,String>();

    private Map<Locale,String> descriptions = new HashMap<Locale,String>();
    
    /*
     * isDefault tells whether this is the default theme
     */
    private boolean isDefault;

    private String defaultSkin;

    private boolean developerMode; 

    /**
     * Free-form name/value properties. setThemeMetaData pushes them onto a Theme, and
     * getMetaData() hands out a copy.
     */
    private Map<String,String> metadata = new HashMap<String,String>();

    /**
     * Creates a new ThemeMetaData instance. The instance is initially empty.
     * Use {@link #loadLocalizedFromTheme(Theme)} to populate the localized meta data or use
     * {@link #loadFromTheme(Theme)} to populate the meta data.
     */
    public ThemeMetaData() {
        
    }
    
    /**
     * Creates a new ThemeMetaData instance and populates it with the input theme.
     */
    public ThemeMetaData(Theme theme) {
        // The theme must be non-null, with non-null object ID and default skin object ID, because
        // both load methods dereference them.
        loadFromTheme(theme);
    }
    
    /**
     * Reads and clones the meta data from an existing Theme.
     * 
     * @param theme a theme instance.
     */
    public void loadFromTheme(Theme theme) {
        // Loading only adds or overwrites values and never clears existing titles, descriptions or
        // metadata.
        loadLocalizedFromTheme(theme);
        loadNonLocalizedFromTheme(theme);
    }

    /**
     * Reads and clones the localized meta data from an existing Theme.
     * 
     * @param theme a theme instance.
     */
    public void loadLocalizedFromTheme(Theme theme) {
        setID(theme.getObjectID().getIdentifier());
        String s;
        for(Locale l: theme.getLocales()) {
            // Null titles and descriptions are skipped, so an existing entry for that locale
            // stays.
            if((s = theme.getTitle(l)) != null)
                setTitle(l, s);
            if((s = theme.getDescription(l)) != null)
                setDescription(l, s);
        }
    }

    /**
     * Reads and clones the non-localized meta data from an existing Theme.
     * 
     * @param theme a theme instance.
     */
    public void loadNonLocalizedFromTheme(Theme theme) {
        // Stores only the identifier string of the default skin. A null default skin object ID
        // causes a NullPointerException here.
        setDefaultSkin(theme.getDefaultSkinObjectID().getIdentifier());
    }
    
    /**
     * Sets the theme meta data.
     * 
     * @param theme the theme.
     */
    public void setThemeMetaData(Theme theme) {
        // Only titles, descriptions and metadata are written to the theme. The ID, unique name,
        // default skin, default flag and developer mode are not.
        for(Map.Entry<Locale,String> e: titles.entrySet()) theme.setTitle(e.getKey(), e.getValue());
        for(Map.Entry<Locale,String> e: descriptions.entrySet()) theme.setDescription(e.getKey(), e.getValue());
        for(Map.Entry<String,String> e: metadata.entrySet()) theme.setMetaData(e.getKey(), e.getValue());
    }

    @Override
    public String getID() {
        return id;
    }

    @Override
    public void setID(String s) {
        id = s;
    }

    /**
     * Returns the (non-localized) unique name of this theme.
     * @return the unique name of the theme.
     */
    public String getUniqueName() {
        return uniqueName;
    }

    /**
     * Sets the (non-localized) unique name of this theme.
     * @param uniqueName the unique name of the theme.
     */
    public void setUniqueName(String uniqueName) {
        this.uniqueName = uniqueName;
    }

    /**
     * Returns a map of localized descriptions of a persistence object.
     * The map key is the locale.
     * @return the descriptions list.
     */
    @Override
    public Map<Locale, String> getDescriptions() {
        // Returns the live map, not a copy, so caller changes alter this instance.
        return descriptions;
    }

    /**
     * Returns a map of localized titles of a persistence object.
     * The map key is the locale.
     * @return the titles list.
     */
    @Override
    public Map<Locale, String> getTitles() {
        return titles;
    }

    /**
     * Return the description for a locale.
     * @param locale a locale instance.
     * @return the specified description.
     */
    @Override
    public String getDescription(Locale locale) {
        return descriptions.get(locale);
    }

    /**
     * Sets the description for a locale.
     * @param locale a locale instance.
     * @param description the description.
     */
    @Override
    public void setDescription(Locale locale, String description) {
        descriptions.put(locale, description);
    }

    /**
     * Return the title for a locale.
     * @param locale a locale instance.
     * @return the specified title.
     */
    @Override
    public String getTitle(Locale locale) {
        return titles.get(locale);
    }

    /**
     * Sets the title for a locale.
     * @param locale a locale instance.
     * @param title the title.
     */
    @Override
    public void setTitle(Locale locale, String title) {
        titles.put(locale, title);
    }

    /**
     * Returns the locales for which titles of a persistence object are present.
     * @return the locale list.
     */
    @Override
    public Collection<Locale> getLocales() {
        // A live key-set view of titles. Removing a locale from it also removes that title.
        return titles.keySet();
    }

    /**
     * Returns whether this is the default theme.
     * @return true, if this is the default theme.
     */
    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Sets whether this is the default theme.
     * @param isdefault true, if this is the default theme.
     */
    public void setDefault(boolean isdefault) {
        this.isDefault = isdefault;
    }

    /**
     * Returns the default skin of this theme.
     * @return the default skin.
     */
    public String getDefaultSkin() {
        return defaultSkin;
    }

    /**
     * Sets the default skin.
     * @param skin the default skin.
     */
    public void setDefaultSkin(String skin) {
        defaultSkin = skin;
    }

    /**
     * Returns whether the theme is in developer mode.
     * 
     * @return true, if the theme is in developer mode.
     */
    public boolean isDeveloperMode() {
        return developerMode;
    }

    /**
     * Sets whether the theme is in developer mode.
     * 
     * @param developerMode true, if the theme is in developer mode.
     */
    public void setDeveloperMode(boolean developerMode) {
        this.developerMode = developerMode;
    }

    /**
     * Queries the creation date of the theme.
     * On the ThemeMetaData instance this is just current date.
     * @return the creation date.
     */
    @Override
    public Date getCreated() {
        // A fresh Date on every call, never stored.
        return new Date();
    }

    /**
     * Queries the last modification date of the theme.
     * On the ThemeMetaData instance this is just current date.
     * @return the last modification date of the theme.
     */
    @Override
    public Date getLastModified() {
        return new Date();
    }

    /**
     * Sets the creation date of the theme.
     * On the ThemeMetaData instance this has no effect.
     * @param created the creation date of the theme.
     */
    @Override
    public void setCreated(Date created) {
        
    }

    /**
     * On the ThemeMetaData instance this has no effect.
     * Sets the last modification date of the theme.
     * @param lastModified the last modification date of the theme.
     */
    @Override
    public void setLastModified(Date lastModified) {
        
    }

    /**
     * Returns a copy of the metadata for this theme.
     * @return a map containing the metadata for this theme.
     */
    public Map<String,String> getMetaData() {
        // A copy, so callers cannot change the stored properties through it.
        return new HashMap<String,String>(metadata);
    }

    /**
     * Sets the metadata for this theme.
     * @param name the name of the metadata property.
     * @param value the value of the metadata property.
     */
    public void setMetaData(String name, String value) {
        metadata.put(name,value);
    }

    /**
     * Removes a meta data property from this theme.
     * @param name name of the meta data property.
     */
    public void removeMetaData(String name) {
        metadata.remove(name);
    }

    /**
     * Removes all meta data properties from this theme.
     */
    public void removeAllMetaDatas() {
        // Replaces the map instead of clearing it. Copies obtained earlier from getMetaData() are
        // unaffected.
        metadata = new HashMap<String, String>();
    }
}
