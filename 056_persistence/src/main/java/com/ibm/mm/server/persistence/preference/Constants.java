package com.ibm.mm.server.persistence.preference;

/**
 * Definition of constants for the file-based persistence of preferences
 */
public class Constants
{

    /**
     * A set of tag and attribute names used in XML-file which is used for file-based persistence of preferences.
     */
    public static final String ATTRIBUTE_LEVEL = "level";
    public static final String ATTRIBUTE_ID = "id";
    public static final String ATTRIBUTE_UNIQUENAME = "uniqueName";
    public static final String ATTRIBUTE_KEY = "key";
    public static final String ATTRIBUTE_TYPE = "type";
    public static final String ATTRIBUTE_READONLY = "read-only";

    public static final String ELEMENT_PREFERENCES = "preferences";
    public static final String ELEMENT_PREFERENCE = "preference";
    public static final String ELEMENT_ASSOCIATE = "associate";
    public static final String ELEMENT_ASSOCIATED_USER = "associated-user";
    public static final String ELEMENT_PREFERENCESET = "preferenceSet";
    public static final String ELEMENT_VALUE = "value";
    public static final String ELEMENT_LISTELEMENT = "listElement";

    /**
     * Allowed values of the type attribute.
     */
    public static final String VALUE_TYPE_STRING = "string";
    public static final String VALUE_TYPE_LIST = "list";
    public static final String VALUE_TYPE_SET = "set";

    public static final String DEFAULT_NAMESPACE = "";

    /**
     * Evaluates to "<preferences></preferences>", an empty root element for a new preference file.
     */
    public static final String DEFAULT_INITIAL_XML_CONTENT = "<" + ELEMENT_PREFERENCES + "></" + ELEMENT_PREFERENCES + ">";

}
