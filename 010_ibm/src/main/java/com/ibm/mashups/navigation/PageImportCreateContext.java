package com.ibm.mashups.navigation;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.user.User;

import java.util.Locale;

/**
 * What pages are made from: a page template or an exported page, the space they go into and the ids
 * given to the nodes made.
 */
public interface PageImportCreateContext {

    public User getUser();

    public NavigationModelController getNavigationModelController();

    public ThemeModelProvider getThemeModelProvider();

    public TemplateNode getTemplateNode();

    public WidgetModelController getWidgetModelController();

    public ObjectID getSpaceID();

    public void setSpaceID(ObjectID navID);

    public ObjectID getRootNavID();

    public void setRootNavID(ObjectID rootNavId);

    public void setNextID(ObjectID nextId);

    public ObjectID getNextID(ObjectID id);

    public Context getContext();

    public Locale getDefaultLocale();

    public String[] getTitles();

    public String[] getDescriptions();

    public String[] getLocales();

    public String getImportVersion();
}
