package com.ibm.mm.atom.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Namespaces used in the Remote Model Service.
 */
public final class Namespaces
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM, 5724-E76 and 5655-R17, "
            + "(C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /*
     * The Namespace prefix declaration pattern (eg. xmlns:portal)
     */
    public static final String NAMESPACE_PREFIX = "xmlns";

    private static final String SEP = ":";

    /**
     * Namespaces.
     */
    public static final String COMPOSITE_BASE = "http://www.ibm.com/xmlns/prod/websphere/portal/v6.0/ibm-portal-composite-base";
    public static final String COMPOSITE_BASE_PREFIX = "base";
    /**
     * This is the attribute name that declares the prefix, "xmlns:base" here. Each prefix and URI
     * pair must match its entry in NAMESPACE_MAPPINGS.
     */
    public static final String COMPOSITE_BASE_XMLNS = NAMESPACE_PREFIX + SEP + COMPOSITE_BASE_PREFIX;

    /**
     * Note: It is useful to read JavaDoc for {@link #NAMESPACE_MAPPINGS}.
     */
    public static final String MODEL_ELEMENTS = "http://www.ibm.com/xmlns/prod/websphere/portal/v6.0.1/portal-model-elements";
    /**
     * The extension interfaces hard-code "model:" and "portal:" as literals. Changing these
     * prefixes here alone leaves those qualified names unchanged.
     */
    public static final String MODEL_ELEMENTS_PREFIX = "model";
    public static final String MODEL_ELEMENTS_XMLNS = NAMESPACE_PREFIX + SEP + MODEL_ELEMENTS_PREFIX;

    public static final String PORTAL_MODEL = "http://www.ibm.com/xmlns/prod/websphere/portal/v6.0.1/portal-model";
    public static final String PORTAL_MODEL_PREFIX = "portal";
    public static final String PORTAL_MODEL_XMLNS = NAMESPACE_PREFIX + SEP + PORTAL_MODEL_PREFIX;

    /**
     * Namespace URIs are compared as exact strings, so the differing version segments are part of
     * each identity.
     */
    public static final String PORTAL_STATE = "http://www.ibm.com/xmlns/prod/websphere/portal/v6.1/portal-state";
    public static final String PORTAL_STATE_PREFIX = "portal-state";
    public static final String PORTAL_STATE_XMLNS = NAMESPACE_PREFIX + SEP + PORTAL_STATE_PREFIX;

    public static final String ATOM = "http://www.w3.org/2005/Atom";
    public static final String ATOM_PREFIX = "atom";
    public static final String ATOM_XMLNS = NAMESPACE_PREFIX + SEP + ATOM_PREFIX;

    public static final String ATOM_THR = "http://purl.org/syndication/thread/1.0";
    public static final String ATOM_THR_PREFIX = "thr";
    public static final String ATOM_THR_XMLNS = NAMESPACE_PREFIX + SEP + ATOM_THR_PREFIX;

    public static final String APP = "http://purl.org/atom/app#";
    public static final String APP_PREFIX = "app";
    public static final String APP_XMLNS = NAMESPACE_PREFIX + SEP + APP_PREFIX;

    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSI_PREFIX = "xsi";
    public static final String XSI_XMLNS = NAMESPACE_PREFIX + SEP + XSI_PREFIX;

    /**
     * XML binds the xml prefix itself, so it needs no URI or xmlns constant here. "xml:base" and
     * "xml:lang" rely on this.
     */
    public static final String XML_PREFIX = "xml";

    /**
     * Provides mapping between used namespace prefix and real namespaces.
     * <p>
     * At the moment we consider prefixes with assigned namespace to be fixed
     * and set in stone =). <br/>
     * In other words there is no support for changing of predefined prefixes. <br/>
     * There is no support for changing the assigned namespace. <br/>
     * Other prefixes (not contained in this mapping) are allowed.
     */
    public static final Map<String, String> NAMESPACE_MAPPINGS = new HashMap<>(4);

    /**
     * Only model, base, portal and xsi are mapped. The atom, thr, app, portal-state and
     * creation-context prefixes have no entry, so looking them up returns null.
     */
    static
    {
        NAMESPACE_MAPPINGS.put(MODEL_ELEMENTS_PREFIX, MODEL_ELEMENTS);
        NAMESPACE_MAPPINGS.put(COMPOSITE_BASE_PREFIX, COMPOSITE_BASE);
        NAMESPACE_MAPPINGS.put(PORTAL_MODEL_PREFIX, PORTAL_MODEL);
        NAMESPACE_MAPPINGS.put(XSI_PREFIX, XSI);
    }

    /**
     * Private constructor to prevent instantiation.
     */
    private Namespaces()
    {
    }
}
