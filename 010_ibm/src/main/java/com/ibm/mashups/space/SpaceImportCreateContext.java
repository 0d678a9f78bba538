package com.ibm.mashups.space;

import com.ibm.content.operations.registry.api.Context;
import com.ibm.mashups.ObjectID;
import com.ibm.mashups.model.AcModelController;
import com.ibm.mashups.model.NavigationModelController;
import com.ibm.mashups.model.WidgetModelController;
import com.ibm.mashups.model.provider.ThemeModelProvider;
import com.ibm.mashups.model.provider.UserModelProvider;
import com.ibm.mashups.template.TemplateNode;
import com.ibm.mashups.user.User;

import java.util.Locale;
import java.util.Map;

/**
 * What a space is made from: a template, or an exported space (zip), with the controllers that make its
 * pages, widgets and access control.
 */
public interface SpaceImportCreateContext {

    /**
     * The parts of a space whose titles are copied in other locales.
     */
    public enum COPY_TYPE {
        SPACE, PAGES, WIDGETS
    }

    public NavigationModelController getNavigationModelController();

    public ThemeModelProvider getThemeModelProvider();

    public TemplateNode getTemplateNode();

    public User getUser();

    public AcModelController getAcModelController();

    public ModifiableSpaceNode getSpaceNode();

    public Object getParsedTemplateData();

    public Map<String, ObjectID> getNavigationElementIDMap();

    public boolean isAddingAccessControl();

    public UserModelProvider getUserModelProvider();

    public String getZipFileName();

    public String getSpaceId();

    public WidgetModelController getWidgetModelController();

    public Context getContext();

    public Locale[] getCopyLocale(COPY_TYPE type);
}
