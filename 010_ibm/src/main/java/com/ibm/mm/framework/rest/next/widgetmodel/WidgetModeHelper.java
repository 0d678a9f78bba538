package com.ibm.mm.framework.rest.next.widgetmodel;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Tools to convert between Widget and Portlet mode values.
 * 
 */
public class WidgetModeHelper {

    /**
     * IBM copyright notice
     */
    protected static final String COPYRIGHT
        = "Licensed Materials - Property of IBM, , (C) " + //$NON-NLS-1$
            "5724-U69 " + //$NON-NLS-1$
            "Copyright IBM Corp. 2008, 2010 - All Rights reserved. " + //$NON-NLS-1$
            "US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
            "disclosure restricted by GSA ADP Schedule Contract with IBM " + //$NON-NLS-1$
            "Corp."; //$NON-NLS-1$
    
    private static final String LOG_CLASS=WidgetModeHelper.class.getName();
    private static final Level LOG_LEVEL=Level.FINER;
    private static final Logger LOGGER=
        Logger.getLogger(LOG_CLASS);
    
    /**
     * Portlet to widget mode map
     */
    private static final Map<String, String> p2w;

    /**
     * Widget to portlet mode map
     */
    private static final Map<String, String> w2p;
    
    static {
        // Runs once, when the class is loaded.
        if (LOGGER.isLoggable(LOG_LEVEL)) {
            LOGGER.log(LOG_LEVEL,"Creating mode maps");
        }
        // The two maps are exact inverses. The same name "edit" means different things in each
        // direction: portlet "edit" becomes widget "personalize", while widget "edit" becomes
        // portlet "edit_defaults". Keep both maps in step when adding a mode.
        p2w = new HashMap<String, String>();
        p2w.put("config", "config");
        p2w.put("edit_defaults", "edit");
        p2w.put("edit", "personalize");
        w2p = new HashMap<String, String>();
        w2p.put("config", "config");
        w2p.put("edit", "edit_defaults");
        w2p.put("personalize", "edit");
    }
    
    /**
     * Maps a portlet mode to an equivalent widget mode and returns this.  
     * If no mapping is available, the input portlet
     * mode is returned.
     * @param portletMode mode to map
     * @return widget equivalent mode
     */
    public static String widgetModeFromPortletMode(String portletMode) {
        
        // Checked once, so one call logs consistently even if the level changes during it.
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if ( loggable ) {
            LOGGER.entering(LOG_CLASS, "widgetModeFromPortletMode(portletMode)", new Object[] {portletMode});
        }
        
        // Unmapped modes pass through unchanged, e.g. "view" stays "view". A null mode has no
        // entry and comes back as null.
        String widgetMode = portletMode;

        if (p2w.containsKey(portletMode) ) {
            widgetMode = p2w.get(portletMode);
            if ( loggable ) {
                LOGGER.log(
                    LOG_LEVEL, "Mapping found: {0}={1}", 
                    new Object[] { portletMode, widgetMode });
            }
        }
                
        if ( loggable ) {
            LOGGER.exiting(LOG_CLASS, "widgetModeFromPortletMode(portletMode)", widgetMode);
        }
        
        return widgetMode;
    }

    /**
     * Maps a widget mode to an equivalent portlet mode and returns this.   
     * If no mapping is available, the input widget
     * mode is returned.
     * @param widgetMode widget mode to map
     * @return portlet equivalent mode
     */
    public static String portletModeFromWidgetMode(String widgetMode) {
        
        final boolean loggable = LOGGER.isLoggable(LOG_LEVEL);
        if ( loggable ) {
            LOGGER.entering(LOG_CLASS, "portletModeFromWidgetMode(widgetMode)", new Object[] {widgetMode});
        }
        
        // Unmapped modes pass through unchanged. Because the maps are inverses,
        // portletModeFromWidgetMode(widgetModeFromPortletMode("edit")) returns "edit".
        String portletMode = widgetMode;

        if (w2p.containsKey(widgetMode) ) {
            portletMode = w2p.get(widgetMode);
            if ( loggable ) {
                LOGGER.log(
                    LOG_LEVEL, "Mapping found: {0}={1}", 
                    new Object[] { widgetMode, portletMode });
            }
        }
                
        if ( loggable ) {
            LOGGER.exiting(LOG_CLASS, "portletModeFromWidgetMode(widgetMode)", portletMode);
        }
        
        return portletMode;
    }
}
