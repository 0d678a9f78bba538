/*
 * Serves one theme from the bundle that contributed the provider element. setInitializationData
 * resolves that bundle, the theme folder and the URL root from the element's id, and every read
 * call then parses meta data files from that folder afresh. getAllThemes parses the theme's meta
 * data into one ThemeImpl. findSkinsForTheme parses one SkinMetaData per folder under skins/ and
 * gives each a context root below the theme's. Nothing is cached, so getSkinCount reparses every
 * skin. ThemeImpl and SkinImpl build ids from their meta data objects and delegate to them.
 */
package com.ibm.mm.server.persistence.theme;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.theme.IThemeProvider;
import com.ibm.mm.framework.persistence.theme.Skin;
import com.ibm.mm.framework.persistence.theme.Theme;
import com.ibm.mm.server.persistence.ObjectIDImpl;
import com.ibm.mm.server.persistence.theme.xml.SkinMetaData;
import com.ibm.mm.server.persistence.theme.xml.SkinMetaDataParser;
import com.ibm.mm.server.persistence.theme.xml.ThemeMetaData;
import com.ibm.mm.server.persistence.theme.xml.ThemeMetaDataParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.ContributorFactoryOSGi;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.osgi.framework.Bundle;

/**
 * The theme provider that a bundle contributes to <code>com.ibm.mm.framework.persistence.themeProviders</code>:
 * the theme of the provider's id is the folder <code>themes/&lt;id&gt;/</code> of the contributing bundle, with
 * its meta data in {@link ThemeSkinHomeImpl#DEFAULT_META_DATA_FILE_NAME}, its markup in
 * {@link ThemeSkinHomeImpl#THEME_FILE} and its skins in <code>skins/&lt;skin&gt;/</code> (meta data and
 * {@link ThemeSkinHomeImpl#SKIN_FILE}). The theme is served under {@link ThemeSkinHomeImpl#THEME_BASEURL_PREFIX}
 * and its id, each skin under the theme's <code>skins/&lt;skin&gt;</code>.
 */
public class ThemeProviderImpl implements IThemeProvider, IExecutableExtension {

    /**
     * The contributing bundle, whose entries open and getEntryPaths read.
     */
    private Bundle bundle;

    /**
     * Bundle-relative path with a trailing slash, for example themes/blue/ for id blue.
     * findSkinsForTheme relies on that slash when it cuts skin paths.
     */
    private String folder;

    /**
     * URL root of the theme: THEME_BASEURL_PREFIX followed by the id. Each skin appends its own
     * suffix to it.
     */
    private String contextRoot;

    /**
     * Called by the extension registry when the class attribute is instantiated. All other methods
     * read the three fields set here, so this must run first.
     */
    public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
        // A missing id attribute gives null, which string concatenation turns into the text null
        // in both the folder and the context root.
        String id = config.getAttribute("id");
        bundle = ContributorFactoryOSGi.resolve(config.getContributor());
        folder = "themes/" + id + "/";
        contextRoot = ThemeSkinHomeImpl.THEME_BASEURL_PREFIX + id;
    }

    /**
     * A missing file, a read error or a parse error becomes a DataBackendException carrying the
     * cause's text. Otherwise the collection holds exactly one theme.
     */
    public Collection<Theme> getAllThemes() throws DataBackendException {
        ThemeMetaData metaData = new ThemeMetaData();
        try {
            InputStream in = open(folder + ThemeSkinHomeImpl.DEFAULT_META_DATA_FILE_NAME);
            try {
                new ThemeMetaDataParser(metaData).parse(in);
            } finally {
                // Closes the stream whether parsing succeeds or not. An exception from close is
                // wrapped like the others.
                in.close();
            }
        } catch (Exception e) {
            throw new DataBackendException("The theme " + folder + " cannot be read: " + e);
        }
        // The theme's ObjectID comes from its meta data, not from the provider id.
        return Collections.<Theme>singleton(new ThemeImpl(metaData, contextRoot));
    }

    /**
     * Entries under skins/ are taken in the bundle's enumeration order. The first skin that cannot
     * be read aborts the whole call, and no partial list is returned.
     */
    public Collection<Skin> findSkinsForTheme(ObjectID themeID) throws DataBackendException {
        List<Skin> skins = new ArrayList<Skin>();
        // getEntryPaths returns null when the folder has no entries, which the loop treats as no
        // skins.
        Enumeration<String> paths = bundle.getEntryPaths(folder + "skins/");
        while (paths != null && paths.hasMoreElements()) {
            String path = paths.nextElement();
            SkinMetaData metaData = new SkinMetaData();
            try {
                // Folder entries end in a slash, so appending the file name gives the skin's meta
                // data path. A plain file under skins/ yields a path that does not exist, which
                // fails and aborts the call.
                InputStream in = open(path + ThemeSkinHomeImpl.DEFAULT_META_DATA_FILE_NAME);
                try {
                    new SkinMetaDataParser(metaData).parse(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                throw new DataBackendException("The skin " + path + " cannot be read: " + e);
            }
            // Cuts the path from the folder's trailing slash up to, but not including, the entry's
            // own trailing slash. With folder themes/blue/ (length 12) and path
            // themes/blue/skins/dark/ (length 23), substring(11, 22) gives /skins/dark, which is
            // appended to the theme's context root.
            metaData.setContextRoot(contextRoot + path.substring(folder.length() - 1, path.length() - 1));
            skins.add(new SkinImpl(metaData));
        }
        return skins;
    }

    public int getSkinCount(ObjectID themeID) throws DataBackendException {
        // Loads and parses every skin just to count them, so it costs as much as findSkinsForTheme
        // and fails the same way.
        return findSkinsForTheme(themeID).size();
    }

    /**
     * getEntry returns null for a missing entry. Turning that into FileNotFoundException lets the
     * callers wrap it together with the parse errors.
     */
    private InputStream open(String path) throws java.io.IOException {
        URL url = bundle.getEntry(path);
        if (url == null) {
            throw new java.io.FileNotFoundException(path);
        }
        return url.openStream();
    }

    /** A theme of its meta data. */
    static class ThemeImpl implements Theme {

        private final ThemeMetaData metaData;

        private final String contextRoot;

        ThemeImpl(ThemeMetaData metaData, String contextRoot) {
            this.metaData = metaData;
            this.contextRoot = contextRoot;
        }

        /**
         * Builds a new ObjectIDImpl on each call from the meta data's id and unique name.
         */
        public ObjectID getObjectID() {
            return new ObjectIDImpl(metaData.getID(), metaData.getUniqueName());
        }

        public Date getCreated() {
            return metaData.getCreated();
        }

        public Date getLastModified() {
            return metaData.getLastModified();
        }

        public String getContextRoot() {
            return contextRoot;
        }

        public ObjectID getDefaultSkin() {
            return getDefaultSkinObjectID();
        }

        /**
         * The skin name in the meta data serves as both id and unique name. Returns null when the
         * meta data names no default skin.
         */
        public ObjectID getDefaultSkinObjectID() {
            String skin = metaData.getDefaultSkin();
            return skin == null ? null : new ObjectIDImpl(skin, skin);
        }

        public Collection<Locale> getLocales() {
            return metaData.getLocales();
        }

        public String getTitle(Locale locale) {
            return metaData.getTitle(locale);
        }

        public String getDescription(Locale locale) {
            return metaData.getDescription(locale);
        }

        public void setTitle(Locale locale, String title) {
            metaData.setTitle(locale, title);
        }

        public void setDescription(Locale locale, String description) {
            metaData.setDescription(locale, description);
        }

        public void setMetaData(String name, String value) {
            metaData.setMetaData(name, value);
        }

        public boolean isDeveloperMode() {
            return metaData.isDeveloperMode();
        }
    }

    /** A skin of its meta data. */
    static class SkinImpl implements Skin {

        private final SkinMetaData metaData;

        SkinImpl(SkinMetaData metaData) {
            this.metaData = metaData;
        }

        public ObjectID getObjectID() {
            return new ObjectIDImpl(metaData.getID(), metaData.getUniqueName());
        }

        public Date getCreated() {
            return metaData.getCreated();
        }

        public Date getLastModified() {
            return metaData.getLastModified();
        }

        /**
         * Set by findSkinsForTheme before this SkinImpl is built.
         */
        public String getContextRoot() {
            return metaData.getContextRoot();
        }

        public String getResourceRoot() {
            return metaData.getResourceRoot();
        }

        public String getPreviewURL() {
            return metaData.getPreviewURL();
        }

        public String getPreviewUrl() {
            return metaData.getPreviewURL();
        }

        public Collection<Locale> getLocales() {
            return metaData.getLocales();
        }

        public String getTitle(Locale locale) {
            return metaData.getTitle(locale);
        }

        public String getDescription(Locale locale) {
            return metaData.getDescription(locale);
        }

        public void setTitle(Locale locale, String title) {
            metaData.setTitle(locale, title);
        }

        public void setDescription(Locale locale, String description) {
            metaData.setDescription(locale, description);
        }

        public void setMetaData(String name, String value) {
            metaData.setMetaData(name, value);
        }
    }
}
