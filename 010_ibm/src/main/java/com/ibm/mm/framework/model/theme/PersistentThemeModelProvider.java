/*
 * Builds a read-only theme model from the resource home registered as
 * "com.ibm.mm.framework.model.theme", which the code casts both to ThemeHome and to SkinHome.
 * getThemeModel reads every stored theme at once, wraps each in a ThemeImpl and hands the list,
 * together with the home, to a Model. Skins are fetched from that home only when getSkinModel is
 * asked for a theme. Nodes gives both the theme list and each skin list lookup by identifier or by
 * unique name. ThemeImpl and SkinImpl pass each getter straight through to the persistence object
 * they wrap.
 */
package com.ibm.mm.framework.model.theme;

import com.ibm.mashups.Identifiable;
import com.ibm.mashups.Locator;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.exceptions.ModelException;
import com.ibm.mashups.model.SkinModel;
import com.ibm.mashups.model.ThemeModel;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.theme.Skin;
import com.ibm.mashups.theme.Theme;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.model.Requester;
import com.ibm.mm.framework.model.TypedList;
import com.ibm.mm.framework.persistence.theme.SkinHome;
import com.ibm.mm.framework.persistence.theme.ThemeHome;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The theme model ("com.ibm.mashups.model.theme") on the theme persistence provider
 * ("com.ibm.mm.framework.model.theme"): the themes that the theme providers contribute, each with the
 * skins of its provider; the default theme is the one that <code>com.ibm.mashups.theme.defaultThemeId</code>
 * names.
 */
public class PersistentThemeModelProvider implements ThemeModelProvider {

    public ThemeModel getThemeModel() {
        // The same home object is cast to ThemeHome here and to SkinHome below, so the registered
        // resource home has to implement both.
        Object home = Requester.resourceHome("com.ibm.mm.framework.model.theme");
        List<Theme> themes = new ArrayList<Theme>();
        try {
            // All themes are read on every call, so each model is a snapshot of the store at that
            // moment and does not follow later changes.
            for (Iterator<com.ibm.mm.framework.persistence.theme.Theme> it = ((ThemeHome) home).getAllThemes(); it.hasNext();) {
                themes.add(new ThemeImpl(it.next()));
            }
        } catch (Exception e) {
            // Any failure while reading, checked or unchecked, is rethrown as an unchecked
            // IllegalStateException that carries the cause.
            throw new IllegalStateException(e);
        }
        return new Model(themes, (SkinHome) home);
    }

    /** Nodes found by id or unique name. */
    static class Nodes<E extends Identifiable> extends TypedList<E> implements Locator<E> {

        private static final long serialVersionUID = 1L;

        Nodes(List<E> nodes) {
            super(nodes);
        }

        public Locator<E> getLocator() {
            return this;
        }

        public E findByID(ObjectID id) {
            for (E node : this) {
                // Only identifiers are compared, not object identity. A null id matches nothing,
                // and the first node in list order wins.
                if (id != null && node.getObjectID().getIdentifier().equals(id.getIdentifier())) {
                    return node;
                }
            }
            return null;
        }

        public E findByUniqueName(String uniqueName) {
            for (E node : this) {
                // A null unique name matches nothing, and neither does a node whose id has no
                // unique name.
                if (uniqueName != null && uniqueName.equals(node.getObjectID().getUniqueName())) {
                    return node;
                }
            }
            return null;
        }
    }

    /** The themes. */
    static class Model extends Nodes<Theme> implements ThemeModel {

        private static final long serialVersionUID = 1L;

        private final SkinHome skins;

        Model(List<Theme> themes, SkinHome skins) {
            super(themes);
            this.skins = skins;
        }

        public Theme getDefault() throws ModelException {
            String name = Platform.getInstance().getConfigService().getString("com.ibm.mashups.theme.defaultThemeId");
            // The configured value is tried first as a unique name.
            Theme theme = findByUniqueName(name);
            // The value is then tried as an identifier: the identification service turns it into
            // an ObjectID and the themes are searched by identifier. A null setting skips this
            // step and ends in the exception below with the message "No theme null".
            if (theme == null && name != null) {
                theme = findByID(com.ibm.mm.framework.persistence.Activator.getIdentificationService().generateID(name, null));
            }
            if (theme == null) {
                throw new ModelException(new IllegalStateException("No theme " + name));
            }
            return theme;
        }

        public SkinModel getSkinModel(Theme theme) {
            List<Skin> list = new ArrayList<Skin>();
            try {
                // Skins are queried for the theme's ObjectID on every call, with no caching.
                // Failures become IllegalStateException, as in getThemeModel.
                for (com.ibm.mm.framework.persistence.theme.Skin skin : skins.findSkinsForTheme(theme.getObjectID())) {
                    list.add(new SkinImpl(skin));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return new SkinModelImpl(list);
        }
    }

    /** The skins of a theme. */
    static class SkinModelImpl extends Nodes<Skin> implements SkinModel {

        private static final long serialVersionUID = 1L;

        SkinModelImpl(List<Skin> skins) {
            super(skins);
        }
    }

    /** A theme of the persistence. */
    static class ThemeImpl implements Theme {

        /**
         * Each getter below reads the wrapped persistence theme at call time; nothing is cached in
         * this class.
         */
        private final com.ibm.mm.framework.persistence.theme.Theme theme;

        ThemeImpl(com.ibm.mm.framework.persistence.theme.Theme theme) {
            this.theme = theme;
        }

        public ObjectID getObjectID() {
            return theme.getObjectID();
        }

        public Date getCreated() {
            return theme.getCreated();
        }

        public Date getLastModified() {
            return theme.getLastModified();
        }

        public Collection<Locale> getLocales() {
            return theme.getLocales();
        }

        public String getTitle(Locale locale) {
            return theme.getTitle(locale);
        }

        public String getDescription(Locale locale) {
            return theme.getDescription(locale);
        }

        public ObjectID getDefaultSkin() {
            return theme.getDefaultSkin();
        }

        public boolean isDeveloperMode() {
            return theme.isDeveloperMode();
        }

        public String getContextRoot() {
            return theme.getContextRoot();
        }
    }

    /** A skin of the persistence. */
    static class SkinImpl implements Skin {

        /**
         * Each getter below reads the wrapped persistence skin at call time; nothing is cached in
         * this class.
         */
        private final com.ibm.mm.framework.persistence.theme.Skin skin;

        SkinImpl(com.ibm.mm.framework.persistence.theme.Skin skin) {
            this.skin = skin;
        }

        public ObjectID getObjectID() {
            return skin.getObjectID();
        }

        public Date getCreated() {
            return skin.getCreated();
        }

        public Date getLastModified() {
            return skin.getLastModified();
        }

        public Collection<Locale> getLocales() {
            return skin.getLocales();
        }

        public String getTitle(Locale locale) {
            return skin.getTitle(locale);
        }

        public String getDescription(Locale locale) {
            return skin.getDescription(locale);
        }

        public String getContextRoot() {
            return skin.getContextRoot();
        }

        public String getResourceRoot() {
            return skin.getResourceRoot();
        }

        public String getPreviewURL() {
            return skin.getPreviewURL();
        }
    }
}
