package com.ibm.mm.server.persistence;

import java.util.Locale;

/**
 * Constants used in this component.
 *
 */
public class Constants {

    /**
     * Names ending in _FILE start with a slash so they can be appended straight to a directory
     * path. The _BASE names are the same files without the slash. PAGE_METADATA_FILE and
     * TEMPLATE_META_FILE share the value "/metadata.xml".
     */
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Company, , (C) 5724-U69 " +
        "Copyright Example Company 2008, 2010 - All Rights reserved. " +
        "US Government Users Restricted Rights - Use, duplication " +
        "or disclosure restricted by GSA ADP Schedule Contract " +
        "with Example Company.";

    /** shared navigation file name */
    public static final String SHARED_NAVIGATION_FILE = "/shared-navigation.xml";
    /** navigation file name */
    public static final String NAVIGATION_FILE = "/navigation.xml";
    /** metadata for page-instances */
    public static final String PAGE_METADATA_FILE = "/metadata.xml";
    /** community.xml file name */
    public static final String COMMUNITY_FILE = "/community.xml";

    /** fragment file name */
    public static final String FRAGMENT_FILE = "/fragment.xml";
    /** fragment content file name */
    public static final String FRAGMENT_CONTENT_FILE = "/index.html";

    /** space.xml file name */
    public static final String SPACE_FILE_BASE = "space.xml";
    /** owned spaces file name */
    public static final String OWNED_SPACE_FILE = "ownedspaces.xml";
    /** shared spaces file name */
    public static final String SHARED_SPACE_FILE = "sharedspaces.xml";
    /** wire.xml file name */
    public static final String WIRE_FILE = "/wire.xml";
    /** spaces node directory */
    public static final String SPACES_FILE_DIR = "spacenodes";
    /** spaces users directory */
    public static final String SPACES_USERS_DIR = "users";
    /** spaces groups directory */
    public static final String SPACES_GROUPS_DIR = "groups";
    /** Space.xml file name */
    public static final String SPACE_FILE = "/space.xml";


    /** Template metadata file name */
    public static final String TEMPLATE_META_FILE_BASE = "metadata.xml";
    /** Template metadata file name */
    public static final String TEMPLATE_META_FILE = "/metadata.xml";
    /** Template content file name */
    public static final String TEMPLATE_CONTENT_FILE_BASE = "template.zip";
    /** Template content file name */
    public static final String TEMPLATE_CONTENT_FILE = "/template.zip";

    /** template directory name */
    public static final String TEMPLATE_DIR_NAME = "template";
    /** space directory name */
    public static final String SPACE_DIR_NAME = "space";

    /** The ID of the page */
    public static final String PAGE_METADATA_ID = "id";
    /** The theme of the page */
    public static final String PAGE_METADATA_THEME = "themeId";
    /** The description of the page */
    public static final String PAGE_METADATA_DESCRIPTION = "description";
    /** The title of the page */
    public static final String PAGE_METADATA_TITLE = "title";
    /** The comment of the page metadata */
    public static final String PAGE_METADATA_COMMENT = "Page Metadata File";

    /** Default locale */
    public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

    /** default description for pages */
    public static final String DEFAULT_DESCRIPTION = "page created by user";
    
    /** resource bundle for logging */
    public static final String LOGGING_RESOURCE_BUNDLE =
        "com.ibm.mm.server.persistence.resources.Messages";
    
    /**
     * Bare directory name with no slash, like SPACES_FILE_DIR. A separator must be added when it
     * is joined to a path.
     */
    public static final String WIDGETS_DIR = "widgets";
    
    /**
     * Bare name with no slash. It is joined below a widget directory path.
     */
    public static final String WIDGET_WINDOWS_DIR = "windows";
    
    /**
     * Bare name with no slash, the same as the other widget directory names.
     */
    public static final String WIDGET_INSTANCES_DIR = "instances";
    
    /**
     * Bare name with no slash, the same as the other widget directory names.
     */
    public static final String WIDGET_DEFINITIONS_DIR = "definitions";
}
