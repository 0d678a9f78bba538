/*
 * Portlet-related parameter keys and values, plus a content location type, inherited by the other
 * constant interfaces that extend this one.
 */
package com.ibm.mm.atom.constants;

public interface Constants
{
    /**
     * POC module related constants.
     */
    public static final String KEY_POCURI_PARAM = "pocURI";
    public static final String SCHEME_PORTLET = "portlet";
    /**
     * Computed at run time from the package name, giving "com.ibm.mm.atom.constants.portlet", so
     * it is not a compile-time constant.
     */
    public static final String PORTLET_CONTENT_LOCATION_TYPE = Constants.class.getPackage().getName() + ".portlet";
    public static final String KEY_MIME_TYPE = "mime-type";
    public static final String KEY_URI = "uri";
    public static final String KEY_VERB = "verb";
    public static final String KEY_MODE = "mode";
    public static final String VALUE_DOWNLOAD = "download";
    public static final String VALUE_VIEW = "view";
    public static final String VALUE_LOOKUP = "lookup";
}
