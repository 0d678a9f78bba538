package com.ibm.mm.server.persistence.theme.xml;

import com.ibm.mm.framework.persistence.theme.Skin;
import com.ibm.mm.server.persistence.parser.LocalizedMetaData;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A convenient class containing skin meta data, both localized and non-localized.
 * 
 * @see com.ibm.mm.framework.persistence.theme.Skin
 */
public class SkinMetaData implements LocalizedMetaData {

    private final static String COPYRIGHT = "Licensed Materials - Property of Northwind, " //$NON-NLS-1$
            + ", (C) 5724-U69 Copyright Northwind Ltd. 2008, 2010" //$NON-NLS-1$
            + " - All Rights reserved." //$NON-NLS-1$
            + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd."; //$NON-NLS-1$

    
    private String id;
    
    private String uniqueName;
    
    /**
     * Keyed by locale. The key set of this map is also what getLocales() reports, so a locale with
     * only a description is not listed there.
     */
    private Map<Locale,String> titles = new HashMap<Locale,String>();

    private Map<Locale,String> descriptions = new HashMap<Locale,String>();
    
    /*
     * isDefault tells whether this is the default skin
     */
    private boolean isDefault;

    private String previewURL;
    private String contextRoot;
    private String resourceRoot;

    /**
     * Free-form name/value properties. setSkinMetaData pushes them onto a Skin, and getMetaData()
     * hands out a copy of them.
     */
    private Map<String,String> md = new HashMap<String,String>();

    /**
     * Creates a new SkinMetaData instance. The instance is initially empty.
     * Use {@link #loadLocalizedFromSkin(Skin)} to populate the localized meta data or use
     * {@link #loadFromSkin(Skin)} to populate the meta data.
     */
    public SkinMetaData() {
        
    }
    
    /**
     * Creates a new SkinMetaData instance and populates it with the input skin.
     */
    public SkinMetaData(Skin skin) {
        // The skin and its object ID must be non-null, because loadLocalizedFromSkin dereferences
        // both.
        loadFromSkin(skin);
    }
    
    /**
     * Reads and clones the meta data from an existing Skin.
     * 
     * @param skin a skin instance.
     */
    public void loadFromSkin(Skin skin) {
        // Loading only adds or overwrites entries and never clears them. Titles, descriptions or
        // roots left from an earlier load stay in place unless the skin supplies new values.
        loadLocalizedFromSkin(skin);
        loadNonLocalizedFromSkin(skin);
    }

    /**
     * Reads and clones the localized meta data from an existing Skin.
     * 
     * @param skin a skin instance.
     */
    public void loadLocalizedFromSkin(Skin skin) {
        setID(skin.getObjectID().getIdentifier());
        String s;
        for(Locale l: skin.getLocales()) {
            // Null titles and descriptions are skipped, so a skin never puts null values into the
            // maps, and an existing entry for that locale is kept.
            if((s = skin.getTitle(l)) != null)
                setTitle(l, s);
            if((s = skin.getDescription(l)) != null)
                setDescription(l, s);
        }
    }

    /**
     * Reads and clones the non-localized meta data from an existing Skin.
     * 
     * @param skin a skin instance.
     */
    public void loadNonLocalizedFromSkin(Skin skin) {
        // Only preview URL, context root and resource root are copied. The unique name, default
        // flag and metadata map are not read from the skin.
        setPreviewURL(skin.getPreviewUrl());
        setContextRoot(skin.getContextRoot());
        setResourceRoot(skin.getResourceRoot());
    }
    
    /**
     * Sets the skin meta data.
     * 
     * @param skin the skin.
     */
    public void setSkinMetaData(Skin skin) {
        // Only titles, descriptions and metadata are written to the skin. The ID, unique name,
        // preview URL, roots and default flag are not. Entries on the skin that these maps do not
        // contain are left as they are.
        for(Map.Entry<Locale,String> e: titles.entrySet()) skin.setTitle(e.getKey(), e.getValue());
        for(Map.Entry<Locale,String> e: descriptions.entrySet()) skin.setDescription(e.getKey(), e.getValue());
        for(Map.Entry<String,String> e: md.entrySet()) skin.setMetaData(e.getKey(), e.getValue());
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
     * Returns the (non-localized) unique name of this skin.
     * @return the unique name of the skin.
     */
    public String getUniqueName() {
        return uniqueName;
    }

    /**
     * Sets the (non-localized) unique name of this skin.
     * @param uniqueName the unique name of the skin.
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
        // Returns the live map, not a copy, so caller changes alter this instance.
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
     * Returns whether this is the default skin.
     * @return true, if this is the default skin.
     */
    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Sets whether this is the default skin.
     * @param isdefault true, if this is the default skin.
     */
    public void setDefault(boolean isdefault) {
        this.isDefault = isdefault;
    }

    /**
     * Returns the preview URL.
     * @return the preview URL.
     */
    public String getPreviewURL() {
        return previewURL;
    }

    /**
     * Sets the preview URL.
     * @param previewURL the preview URL.
     */
    public void setPreviewURL(String previewURL) {
        this.previewURL = previewURL;
    }

    /**
     * Returns the skin context root.
     * @return the skin context root.
     */
    public String getContextRoot() {
        return contextRoot;
    }

    /**
     * Sets the skin context root.
     * @param contextRoot the skin context root.
     */
    public void setContextRoot(String contextRoot) {
        this.contextRoot = contextRoot;
    }

    /**
     * Returns the skin resource root.
     * @return the skin resource root.
     */
    public String getResourceRoot() {
        return resourceRoot;
    }

    /**
     * Sets the skin resource root.
     * @param resourceRoot The skin resource root.
     */
    public void setResourceRoot(String resourceRoot) {
        this.resourceRoot = resourceRoot;
    }

    /**
     * Queries the creation date of the skin.
     * On the SkinMetaData instance this is just current date.
     * @return the creation date.
     */
    @Override
    public Date getCreated() {
        // A fresh Date on every call, so two calls can return different values.
        return new Date();
    }

    /**
     * Queries the last modification date of the skin.
     * On the SkinMetaData instance this is just current date.
     * @return the last modification date of the skin.
     */
    @Override
    public Date getLastModified() {
        return new Date();
    }

    /**
     * Sets the creation date of the skin.
     * On the SkinMetaData instance this has no effect.
     * @param created the creation date of the skin.
     */
    @Override
    public void setCreated(Date created) {
        
    }

    /**
     * On the SkinMetaData instance this has no effect.
     * Sets the last modification date of the skin.
     * @param lastModified the last modification date of the skin.
     */
    @Override
    public void setLastModified(Date lastModified) {
        
    }

    /**
     * Returns a copy of the metadata for this skin.
     * @return a map containing the metadata for this skin.
     */
    public Map<String,String> getMetaData() {
        // A copy, so callers cannot change the stored properties through it.
        return new HashMap<String,String>(md);
    }

    /**
     * Sets the metadata for this skin.
     * @param name the name of the metadata property.
     * @param value the value of the metadata property.
     */
    public void setMetaData(String name, String value) {
        md.put(name,value);
    }

    /**
     * Removes a meta data property from this skin.
     * @param name name of the meta data property.
     */
    public void removeMetaData(String name) {
        md.remove(name);
    }

    /**
     * Removes all meta data properties from this skin.
     */
    public void removeAllMetaDatas() {
        // Replaces the map instead of clearing it. Copies obtained earlier from getMetaData() keep
        // their content either way.
        md = new HashMap<String, String>();
    }
}
