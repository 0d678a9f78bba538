/*
 * Answers theme and skin queries by delegating to the theme providers registered with the theme
 * provider extension manager from Activator, and keeps no state of its own. getAllThemes merges
 * the themes of every provider. Skin queries use the single provider whose id equals the theme
 * ID's identifier. The root directory given to the constructor is not used. Deletion, existence
 * checks and lookups by ObjectID are not supported and throw UnsupportedOperationException.
 */
package com.ibm.mm.server.persistence.theme;

import com.ibm.mashups.ObjectID;
import com.ibm.mm.framework.Platform;
import com.ibm.mm.framework.log.Log;
import com.ibm.mm.framework.log.LogMgr;
import com.ibm.mm.framework.persistence.Activator;
import com.ibm.mm.framework.persistence.Resource;
import com.ibm.mm.framework.persistence.exceptions.ConcurrentModificationException;
import com.ibm.mm.framework.persistence.exceptions.DataBackendException;
import com.ibm.mm.framework.persistence.theme.IThemeProvider;
import com.ibm.mm.framework.persistence.theme.Skin;
import com.ibm.mm.framework.persistence.theme.SkinHome;
import com.ibm.mm.framework.persistence.theme.Theme;
import com.ibm.mm.framework.persistence.theme.ThemeHome;
import com.ibm.mm.server.persistence.ObjectIDImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of ResourceHome for themes and skins that delegates
 * to the registered theme providers.
 */
public class ThemeSkinHomeImpl implements ThemeHome, SkinHome {
    private final static String COPYRIGHT =
        "Licensed Materials - Property of Acme, , " +
        "(C) 5724-U69 Copyright Acme Corp. 2008, 2010 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme Corp.";

    /** Name of the htmlfile that holds the skin content */
    public final static String SKIN_FILE = "skin.html"; //$NON-NLS-1$

    /** name of the optional skin preview file in the skin directory */
    final static String SKIN_PREVIEW_FILE = "preview.jpg"; //$NON-NLS-1$

    /** Name of the htmlfile that holds the theme definition */
    public final static String THEME_FILE = "theme.html"; //$NON-NLS-1$

    /** Constant baseURL prefix for a theme or skin */
    public final static String THEME_BASEURL_PREFIX =
        Platform.getInstance().getConfigService().getString("com.ibm.mashups.contextroot.theme.temp") + "/"; // $NON-NLS-1$ //$NON-NLS-2$

    /**
     * Name of the default metadata xml file.
     */
    final static String DEFAULT_META_DATA_FILE_NAME = "metadata.xml"; //$NON-NLS-1$

    /** Logger for trace and message logging **/
    private final static LogMgr logger = Log.get("com.ibm.mm.server.persistence.resources.Messages",
                                                 ThemeSkinHomeImpl.class);

    /**
     * Constructor.
     * 
     * @param rootDir directory containing the theme/skins (can be null)
     */
    public ThemeSkinHomeImpl(File rootDir) {
    }

    /**
     * Builds a fresh list on each call by asking every registered provider in the manager's order,
     * so the result is a snapshot and nothing is cached. Null themes are skipped, but a theme
     * returned by more than one provider appears more than once. For example, if two providers
     * return [a, null] and [b], the iterator yields a and then b.
     */
    public Iterator<Theme> getAllThemes()
                                         throws DataBackendException {

        List<Theme> themesList = new ArrayList<Theme>();

        // The manager is fetched on each call, so providers registered after this home was created
        // are included.
        Iterator<IThemeProvider> it = Activator.getThemeProviderExtensionManager().
            themeProviders();

        while (it.hasNext()) {
            IThemeProvider themeProvider = it.next();
            Iterator<Theme> itTheme = themeProvider.getAllThemes().iterator();
            while (itTheme.hasNext()) {
                Theme theme = itTheme.next();
                if (theme != null) {
                    themesList.add(theme);
                }
            }
        }
        return themesList.iterator();
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.mm.framework.persistence.theme.SkinHome#findSkinsForTheme(com.ibm.mashups.ObjectID)
     */
    public List<Skin> findSkinsForTheme(ObjectID themeID) throws DataBackendException {
        // A new mutable list is returned, so callers can change it without touching the provider's
        // collection.
        List<Skin> skins = new ArrayList<Skin>();

        IThemeProvider themeProvider = Activator.getThemeProviderExtensionManager().
            getThemeProviderById(themeID.getIdentifier());
        // A theme ID without a registered provider gives an empty list rather than an error.
        if (themeProvider != null){
            skins.addAll(themeProvider.findSkinsForTheme(themeID));
        }
        return skins;
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.mm.framework.persistence.theme.SkinHome#getSkinCount(com.ibm.mashups.ObjectID)
     */
    public int getSkinCount(ObjectID themeID) throws DataBackendException {
        IThemeProvider themeProvider = Activator.getThemeProviderExtensionManager().
            getThemeProviderById(themeID.getIdentifier());
        // Zero is returned both when the provider reports no skins and when no provider matches,
        // so callers cannot tell the two cases apart.
        if (themeProvider != null){
            return themeProvider.getSkinCount(themeID);
        }
        return 0;
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.mm.framework.persistence.ResourceHome#createObjectID(java.lang.String, java.lang.String)
     */
    public ObjectID createObjectID(String id, String uniqueName) {
        // Only wraps the two strings; nothing checks whether a theme or skin with this ID exists.
        return new ObjectIDImpl(id, uniqueName);
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.mm.framework.persistence.ResourceHome#delete(com.ibm.mashups.ObjectID)
     */
   public void delete(ObjectID aoid) throws DataBackendException,
                                            ConcurrentModificationException {
       // This home is read-only. Callers get an unchecked UnsupportedOperationException rather
       // than the declared DataBackendException or ConcurrentModificationException.
       throw new UnsupportedOperationException();
   }

   /*
    * (non-Javadoc)
    * @see com.ibm.mm.framework.persistence.ResourceHome#exists(com.ibm.mashups.ObjectID)
    */
   public boolean exists(ObjectID objectID) throws DataBackendException {
       // Throws on every call, so callers cannot use it to test whether a theme exists.
       throw new UnsupportedOperationException();
   }

   /*
    * (non-Javadoc)
    * @see com.ibm.mm.framework.persistence.ResourceHome#find(com.ibm.mashups.ObjectID)
    */
   public Resource find(ObjectID objectID) throws DataBackendException {
       // Single lookups by ID are not served here. Themes are reachable only through getAllThemes,
       // and skins only through findSkinsForTheme.
       throw new UnsupportedOperationException();
   }

   /*
    * (non-Javadoc)
    * @see com.ibm.mm.framework.persistence.ResourceHome#find(java.util.Collection)
    */
   public List<Resource> find(Collection<ObjectID> ds) throws DataBackendException {
       // The batch form throws just like the single lookup, even for an empty collection.
       throw new UnsupportedOperationException();
   }

}
