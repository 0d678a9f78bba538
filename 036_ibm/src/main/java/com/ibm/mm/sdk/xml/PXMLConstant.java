/*
 * Holds the constants shared by the XML services: the version and processing-instruction names for
 * ICM XML, root element names for each kind of definition document, namespace prefixes and schema
 * file names, Xerces parser class names and feature identifiers, date and time patterns, XSD type
 * names with default lengths, category codes and property-file keys. The class has no methods or
 * state, and every member is public static final.
 */
package com.ibm.mm.sdk.xml;

/**
 * This <code>PXMLConstant</code> class defines constants used by
 * the XML services.
 */
public class PXMLConstant 
{
    // for import/export API
    public static final String DK_XML_VERSION_NUMBER = "1.0";        // current version for ICM XML schema
    public static final String DK_XML_PROCESSINGINST_TAG = "icmxml";
    public static final String DK_XML_VERSION_ATTR = "version";
    /**
     * Fields built with new String(...) are not compile-time constants, so other classes read them
     * at run time instead of inlining them. Each one is also a separate object from an equal
     * literal, so compare them with equals(), not ==.
     */
    public static final String DK_XML_CM_NAMESPACE_PREFIX = new String("cm");
    public static final String DK_XML_CM_NAMESPACE_LOCATION = new String("http://www.ibm.com/xmlns/db2/cm/api/1.0/schema");
    
    // for system admin API
    public static final String DK_XML_CM_SYSADMIN_ROOTELEMENT_NAME = new String("CMSystemAdminDefinitions");

    // for Resource Manager
    public static final String DK_XML_CM_RMGR_ROOTELEMENT_NAME = new String("CMResourceManagerDefinitions");

    // for list objects
    public static final String DK_XML_CM_LIST_ROOTELEMENT_NAME = new String("CMListObjects");
    
    // for II4C schema definition
    public static final String DK_XML_CM_RM_ROOTELEMENT_NAME = new String("CMResourceManagerDefinitions");
    /**
     * DK_XML_CM_RM_ROOTELEMENT_NAME holds the same text as DK_XML_CM_RMGR_ROOTELEMENT_NAME.
     * Because they are two separate String objects, they match by equals() but never by ==.
     */
    public static final String DK_XML_CM_II4C_ROOTELEMENT_NAME = new String("FedSystemAdminDefinitions");
    
    public static final String DK_XML_CMDATAMODEL_SCHEMA_LOCATION = new String("cmdatamodel.xsd");
    public static final String DK_XML_CMDSYSADMIN_SCHEMA_LOCATION = new String("cmadmin.xsd");
    
    public static final String DK_XML_STORAGE_SCHEMA_SUFFIX = new String(".ICMSS");
    public static final String DK_XML_XSD_NAMESPACE_PREFIX = new String("xsd");
    public static final String DK_XML_XMLNS_PREFIX = new String("xmlns");
    public static final String DK_XML_XSI_NAMESPACE_PREFIX = new String("xsi");
    public static final String DK_XML_XSI_TYPE_ATTRIBUTE = new String("type");
    
    public static final String DK_XML_XSI_PARTPROPERTYTYPE = new String("partPropertyType");
    public static final String DK_XML_XSI_TEXTOBJECTTYPE = new String("TextObjectType");
    public static final String DK_XML_XSI_STREAMOBJECTTYPE = new String("StreamObjectType");
    public static final String DK_XML_XSI_VIDEOSTREAMOBJECTTYPE = new String("VideoStreamObjectType");

    // for xml parser
    public static final String DK_DEFAULT_SAX_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";
    public static final String DK_DEFAULT_DOM_PARSER_NAME = "org.apache.xerces.parsers.DOMParser";
    /**
     * These are Xerces property identifiers. The first takes a whitespace-separated list of
     * namespace and location pairs. The second takes a single schema location for documents that
     * have no namespace.
     */
    public static final String DK_XML_PARSER_SCHEMA_LOCATION = "http://apache.org/xml/properties/schema/external-schemaLocation";
    public static final String DK_XML_PARSER_NONAMESPACE_SCHEMA_LOCATION = "http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation";
    public static final String DK_XML_PARSER_SCHEMA_VALIDATION_STRING = "http://apache.org/xml/features/validation/schema";
    public static final String DK_XML_PARSER_SAX_ENABLE_VALIDATION = "http://xml.org/sax/features/validation";

    // Date and Time Format.
    public static final String DK_XML_TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    /**
     * This is the same pattern as DK_XML_TIMESTAMP_FORMAT without the trailing Z. In
     * SimpleDateFormat syntax, 'T' is a literal letter and SSS is milliseconds. Z writes the zone
     * as a signed four-digit offset such as -0500.
     */
    public static final String DK_XML_TIMESTAMP_FORMAT_NOTIMEZONE = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    public static final String DK_XML_TIME_FORMAT = "HH:mm:ss.SSS";
    public static final String DK_XML_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DK_XSD_DATATYPE_STRING = "string";
    public static final String DK_XSD_DATATYPE_INTEGER = "integer";
    public static final String DK_XSD_DATATYPE_DECIMAL = "decimal";
    public static final String DK_XSD_DATATYPE_FLOAT = "float";
    public static final String DK_XSD_DATATYPE_TIME = "time";
    public static final String DK_XSD_DATATYPE_DATE = "date";
    public static final String DK_XSD_DATATYPE_DATETIME = "dateTime";
    public static final String DK_XSD_DATATYPE_SHORT = "short";
    public static final String DK_XSD_DATATYPE_BASE64BINARY = "base64Binary";
    public static final String DK_XSD_DATATYPE_DOUBLE = "double"; 
    public static final String DK_XSD_DATATYPE_ANYURI = "anyURI";
    /**
     * These are defaults for the XSD types above: anyURI length 1024, base64Binary length 1048576
     * (1024 * 1024), minimum precision 5 and scale 0.
     */
    public static final int DK_DEFAULT_MAXLENGTH_FOR_ANYURI_TYPE = 1024;
    public static final int DK_DEFAULT_MAXLENGTH_FOR_BASE64BINARY_TYPE = 1048576;
    public static final int DK_DEFAULT_MIN_PRECISION_VALUE = 5;
    public static final int DK_DEFAULT_SCALE_VALUE = 0; 
    public static final String DK_XSD_DATATYPE_LONG = "long";
    public static final String DK_XSD_DATATYPE_INT = "int";
    public static final String DK_ICM_CLASSNAME_SUFFIX = "ICM";
    public static final String DK_FED_CLASSNAME_SUFFIX = "Fed";
    /**
     * Category codes 0 to 3 are distinct only within this group. DK_UPDATE_FREQUENCY_HOUR and
     * DK_UPDATE_FREQUENCY_MIN reuse 0 and 1, so a short value means nothing unless you know which
     * group it came from.
     */
    public static final short DK_CATEGORY_DM_OBJECT = 0;
    public static final short DK_CATEGORY_SA_OBJECT = 1;
    public static final short DK_CATEGORY_RM_OBJECT = 2;
    public static final short DK_CATEGORY_FED_OBJECT = 3;
    
 	public static final String DK_XSD_NAME_SEPARATER = ".";

    public static final int DK_XML_INIT_IMPORT_BUFFER_SIZE = 1024;
    
    // for II4C update frequency
    public static final short DK_UPDATE_FREQUENCY_HOUR = 0;
    public static final short DK_UPDATE_FREQUENCY_MIN = 1;
 
    public final static String DK_XML_PROPFILE_NAME = "cmbxmlservices";
    public final static String DK_XML_SCHEMA_PROPERTY_NAME = "schemaLocation";
}
