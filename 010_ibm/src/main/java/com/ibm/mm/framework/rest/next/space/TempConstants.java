/*
 * Groups the string and char constants used by the space REST classes: MIME types, HTTP method
 * names, URI parts and prefixes, query parameter names and values, and element or attribute names.
 * Most names come in pairs, a bare name and a "ca:"-qualified form. Several constants are built
 * from others, so changing XMLNS_MODEL, COL or a base name also changes every constant built from
 * it. Values come from the Constants interface as well, through the extends clause.
 */
package com.ibm.mm.framework.rest.next.space;

import com.ibm.mashups.atom.Constants;

/**
 * As an interface, every field is implicitly public, static and final, and implementing classes
 * can use the names unqualified.
 */
public interface TempConstants extends Constants {

    @SuppressWarnings("unused")
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM, "
            + ", (C) 5724-U69 Copyright IBM Corp. 2008, 2010"
            + " - All Rights reserved."
            + " US Government Users Restricted Rights"
            + " - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    // MIME TYPE
    public static final String APPLICATION_ZIP = "application/zip";
    /**
     * Used by SpaceZipDataSource both as its content type and as the response's Content-Type.
     */
    public static final String APPLICATION_OCTET_STREAM = "application/octet-stream";

    // HTTP Operate
    public static final String HTTP_OP_DELETE = "DELETE";
    /**
     * Upper-case method names, matching the form servlet requests report.
     */
    public static final String HTTP_OP_POST   = "POST";
    public static final String HTTP_OP_PUT    = "PUT";
    public static final String HTTP_OP_GET    = "GET";

    // Atom Publish Protocol
    public static final String ELEMENT_COLLECTION = "collection";

    public static final String NUM_PARAM = "num";

    // extension elements
    public static final String P_REL = "ca:rel";
    /**
     * Each P_ constant is the bare name prefixed with the "ca" namespace and a colon.
     */
    public static final String P_ROLE = "ca:role";
    
    public static final String APPLICATION = "application";
    public static final String P_APPLICATION = "ca:application";
    
    public static final String FOLDER_ID = "folder-id";
    public static final String P_FOLDER_ID = "ca:folder-id";
    public static final String TEMPLATE_ID = "template-id";
    public static final String P_TEMPLATE_ID = "ca:template-id";

    public static final String POLICY_STATUS = "policy-status";
    public static final String P_POLICY_STATUS = "ca:policy-status";
    
    /**
     * Expected as the second URI part of space:id:{id}.
     */
    public static final String ID = "id";
    public static final String P_ID = "ca:id";
    public static final String TITLE = "title";
    public static final String P_TITLE = "ca:title";
    public static final String DESCRIPTION = "description";
    public static final String P_DESCRIPTION = "ca:description";
    
    public static final String NAME = "name";
    public static final String P_NAME = "ca:name";
    public static final String METADATA = "meta-data";
    public static final String P_METADATA = "ca:meta-data";
    public static final String ROLES = "roles";

    public static final String START_PARAM        = "start";
    public static final String EXPORT_PARAM       = "export";

    /**
     * Expected as the first URI part, and the fallback ZIP name when a space has no node or title.
     */
    public static final String SPACE = "space";
    public static final String NAVIGATION = "navigation";
    public static final String TEMPLATE_EXPORT = "template-export";
    public static final String APPLICATION_EXPORT = "application-export";
    public static final String FAVORITE = "favorite";
    public static final String SPACE_COLLECTION_TITLE = "Collection of Spaces";

    /**
     * Same "space", "id" sequence that SpaceZipDataSource validates, joined with colons.
     */
    public static final String SPACE_ID_PREFIX = "space:id:";
    public static final String SPACE_FAVORITE_ID_PREFIX = "space-favorite:id:";
    
    public static final String UPDATE_MERGE = "merge";
    public static final String UPDATE_PARAM = "update";
    public static final String UPDATE_REPLACE = "replace";

    public static final String XMLNS_MODEL = "ca";
    /**
     * Declared as a char; adding it to a String still gives text, so P_ROLETYPE is "ca:roletype".
     */
    public static final char COL = ':';

    public static final String ATTRIBUTE_REL = "rel";
    public static final String ROLE = "role";
    public static final String MEMBERS = "members";
    
    public static final String P_ROLETYPE = XMLNS_MODEL + COL + "roletype";
    public static final String ROLETYPE = "roletype";
    public static final String P_TYPE = XMLNS_MODEL + COL + "type";
    public static final String DN = "DN";
    /**
     * Evaluates to "ca:DN"; the case of DN is kept as written.
     */
    public static final String P_DN = XMLNS_MODEL+COL+DN;
    public static final String DISPLAY_NAME = "display-name";
    /**
     * Evaluates to "ca:display-name".
     */
    public static final String P_DISPLAY_NAME = XMLNS_MODEL+COL+DISPLAY_NAME;
    
    public static final String OWNER = "owner";
    public static final String P_OWNER = XMLNS_MODEL+COL+OWNER;
    //    group/user/
    public static final String TYPE = "type";
    public static final String TYPE_USER = "user";
    
    //Application role types
    public static final String VIEW = "view";
    public static final String EDIT = "edit";
    
    public static final String APPLICATION_MEMBERS = "application-members";
    
    public static final String SAVE = "save";
    public static final String IMPORT = "import";
    
    /**
     * Together with TEMPLATE this forms the rep=template query pair that SpaceZipDataSource
     * checks.
     */
    public static final String REP = "rep";
    public static final String TEMPLATE = "template";    
    
    public static final String INSTANCE = "instance";    
    
    /**
     * Evaluates to "ca:template".
     */
    public static final String P_TEMPLATE = XMLNS_MODEL+COL+TEMPLATE;
    
    public static final String CREATE_CONTEXT = "creation-context";
    public static final String APP_ID = "app-id";
    /**
     * Uses CREATE_CONTEXT instead of the "ca" prefix, giving "creation-context:app-id".
     */
    public static final String P_CREATE_CONTEXT_APP = CREATE_CONTEXT + COL + APP_ID;
    /**
     * Evaluates to "creation-context:template-id".
     */
    public static final String P_CREATE_CONTEXT_TEMPLATE = CREATE_CONTEXT + COL + TEMPLATE_ID;
    
    public static final String MIME_TYPE = "mime-type";
    /**
     * Standard media type for multipart form uploads.
     */
    public static final String MULTIPART_FORMDATA_MIME_TYPE = "multipart/form-data";

    public static final String ENV_MASHUPS = "Mashups";
    public static final String ENV_BSPACE = "BSpace";
    
    public static final String RESOURCE = "resource";
}
