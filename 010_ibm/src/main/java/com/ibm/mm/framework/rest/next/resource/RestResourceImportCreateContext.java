/*
 * Holds the settings for creating pages during an import and exposes them through
 * PageImportCreateContext. The navigation model controller, theme provider, template node and
 * widget controller come from the constructor and have no setters, so they cannot be changed
 * afterwards. All other values are written by setters and stay null until set. Getters hand back
 * the stored references, including the arrays, exactly as they were stored.
 */
package com.ibm.mm.framework.rest.next.resource;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.navigation.PageImportCreateContext;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.user.User;

import java.util.Locale;

public class RestResourceImportCreateContext implements PageImportCreateContext {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM"
        + ", " //$NON-NLS-1$
        + ", " //$NON-NLS-1$
        + "(C) 5724-U69 Copyright IBM Corp. 2008, 2010 - All Rights reserved."
        + " US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private NavigationModelController navMC;

    private User user;

    private ThemeModelProvider themeModelProvider;

    private ObjectID spaceId;
    private ObjectID rootNavId;
    /**
     * Holds only a single id, not a mapping from one id to another.
     */
    private ObjectID nextId;

    private TemplateNode templateNode;

    private WidgetModelController widgetModelController;

    private Locale defaultLocale;
    /**
     * The titles, descriptions and locales arrays are stored independently. The class does not
     * check their lengths or relate their entries to one another.
     */
    private String[] titles;
    private String[] descriptions;
    private String[] locales;
    private String importVersion;
    private Context context;

    /**
     * These four references are the class's only fixed state. Any of them can be null if the
     * caller passes null, because nothing is checked here.
     */
    public RestResourceImportCreateContext(NavigationModelController navMC, ThemeModelProvider themeModelProvider, TemplateNode templateNode,
        WidgetModelController widgetModelController) {
        this.navMC = navMC;
        this.themeModelProvider = themeModelProvider;
        this.templateNode = templateNode;
        this.widgetModelController = widgetModelController;
    }

    /**
     * Returns null until setUser has been called.
     */
    public User getUser() {
        return this.user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public NavigationModelController getNavigationModelController() {
        return this.navMC;
    }

    public ThemeModelProvider getThemeModelProvider() {
        return this.themeModelProvider;
    }

    public TemplateNode getTemplateNode() {
        return this.templateNode;
    }

    public WidgetModelController getWidgetModelController() {
        return this.widgetModelController;
    }

    public ObjectID getSpaceID() {
        return this.spaceId;
    }

    /**
     * Despite its name, the navID argument is stored as the space id that getSpaceID returns.
     */
    public void setSpaceID(ObjectID navID) {
        this.spaceId = navID;
    }

    public ObjectID getRootNavID() {
        return this.rootNavId;
    }

    public void setRootNavID(ObjectID rootNavId) {
        this.rootNavId = rootNavId;
    }

    public void setNextID(ObjectID nextId) {
        this.nextId = nextId;
    }

    /**
     * The id argument is ignored. Every call returns the value from the last setNextID, or null if
     * it was never set.
     */
    public ObjectID getNextID(ObjectID id) {
        return this.nextId;
    }

    public void setContext(Context context) {

        this.context = context;

    }

    /**
     * Returns null until setContext has been called.
     */
    public Context getContext() {
        return this.context;
    }

    public Locale getDefaultLocale() {

        return this.defaultLocale;
    }

    public void setDefaultLocale(Locale locale) {

        this.defaultLocale = locale;
    }

    public String[] getTitles() {

        return this.titles;
    }

    /**
     * The array is kept by reference, so later changes the caller makes to it show through
     * getTitles.
     */
    public void setTitles(String[] titles) {

        this.titles = titles;

    }

    public String[] getDescriptions() {

        return this.descriptions;
    }

    public void setDescriptions(String[] descriptions) {

        this.descriptions = descriptions;

    }

    public String[] getLocales() {

        return this.locales;
    }

    public void setLocales(String[] locales) {

        this.locales = locales;

    }

    /**
     * Returns null until setImportVersion has been called. The value is not parsed or validated
     * anywhere in this class.
     */
    public String getImportVersion() {

        return this.importVersion;
    }

    public void setImportVersion(String importVersion) {

        this.importVersion = importVersion;
    }

}
