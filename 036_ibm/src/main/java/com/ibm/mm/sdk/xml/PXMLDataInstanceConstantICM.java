/*
 * Assigns small integer codes to the XML element and attribute names used for item instance data
 * and for system-admin objects. It pairs each instance name with its code in two PXMLArrayNode
 * tables and also defines occurrence bounds and two output-format strings. The codes fall into
 * separate numbering spaces that reuse the same values: element codes 0 to 20, instance attribute
 * codes 0 to 41, and system-admin codes that start again at 0. A code therefore has meaning only
 * together with its group. The class holds only public static final fields and has no methods.
 */
package com.ibm.mm.sdk.xml;

/**
 * This class defines integer constants with field references.
 * These integer constants will be used for method dispatching.
 */
public class PXMLDataInstanceConstantICM
{
    // Integer value to indicate the object restriction (occurance) for this field.
    public final static int DK_XML_CM_INST_LINKS_MINOCCURS    = 0;
    /**
     * The occurrence bounds for links, properties and resourceObject are each minimum 0 and
     * maximum 1. Each of these elements may be absent and appears at most once.
     */
    public final static int DK_XML_CM_INST_LINKS_MAXOCCURS    = 1;
    public final static int DK_XML_CM_INST_PROP_MINOCCURS     = 0;
    public final static int DK_XML_CM_INST_PROP_MAXOCCURS     = 1;
    public final static int DK_XML_CM_INST_RESOURCEOBJ_MINOCCURS = 0;
    public final static int DK_XML_CM_INST_RESOURCEOBJ_MAXOCCURS = 1;
    
    public final static String DK_XML_CM_INST_OUTFORMAT_BYTEARRAY = "BYTEARRAY";
    public final static String DK_XML_CM_INST_OUTFORMAT_STREAM  = "STREAM";
    
    // integer value representing the tag
    public final static int DK_XML_CM_INST_LINKS                = 0;
    /**
     * Element codes run from 0 to 20 with no gaps. Each code equals the index of its entry in
     * DK_XML_INST_ELEM_NAME, from links at 0 to inbound at 20. A new code needs a matching entry
     * appended at that same position.
     */
    public final static int DK_XML_CM_INST_PROP                 = 1;
    public final static int DK_XML_CM_INST_PROP_ACL             = 2;
    public final static int DK_XML_CM_INST_PROP_SEMANTICTYPE    = 3;
    public final static int DK_XML_CM_INST_PROP_CREATEUSERID   = 4;
    public final static int DK_XML_CM_INST_PROP_CREATETIME     = 5;
    public final static int DK_XML_CM_INST_PROP_LASTCHANGETIME = 6;
    public final static int DK_XML_CM_INST_PROP_LASTCHANGEUSERID   = 7;
    public final static int DK_XML_CM_INST_PROP_CHECKOUTUSERID     = 8;
    public final static int DK_XML_CM_INST_PROP_CHECKOUTTIME   = 9;
    public final static int DK_XML_CM_INST_PROP_LASTOPERATION  = 10;
    public final static int DK_XML_CM_INST_PROP_LAST_RETRIEVE_OPTION  = 11;
    public final static int DK_XML_CM_INST_RES_LABEL  = 12;
    public final static int DK_XML_CM_INST_RES_URL  = 13;
    public final static int DK_XML_CM_INST_RES_OBJECT = 14;
    /**
     * partProperties and itemInfo are the only element entries built without a list of child
     * codes.
     */
    public final static int DK_XML_CM_INST_PART_PROP  = 15;
    public final static int DK_XML_CM_INST_CM_ITEMINFO = 16;
    public final static int DK_XML_CM_INST_PROP_PARTNUM = 17;
    public final static int DK_XML_CM_INST_PID = 18;
    /**
     * Outbound and inbound are element codes, and they are the children listed for links. Their
     * own children are link attribute codes: outbound takes toItem, inbound takes fromItem, and
     * both take linkType and linkInfoItem.
     */
    public final static int DK_XML_CM_INST_LINK_OUTBOUND = 19;
    public final static int DK_XML_CM_INST_LINK_INBOUND = 20;
    
    /**
     * System-admin codes restart at 0 and overlap both the instance codes and each other.
     * DK_XML_CM_SYSADMIN_ELEMENT and DK_XML_CM_SYSADMIN_USER are both 0, so the value alone cannot
     * tell them apart.
     */
    public final static int DK_XML_CM_SYSADMIN_ELEMENT = 0;
    public final static int DK_XML_CM_SYSADMIN_USER  = 0;
    public final static int DK_XML_CM_SYSADMIN_GROUP = 1;
    public final static int DK_XML_CM_SYSADMIN_RM_DEFINITION = 2;
    public final static int DK_XML_CM_SYSADMIN_RM_ACCESS_TYPE = 3;
    
    // integer value representing the attribute
    public final static int DK_XML_CM_INST_ATTR_NAME        = 0;
    /**
     * Attribute codes form their own space from 0 to 41, so one number can name both an element
     * and an attribute. For example, 14 is resourceObject as an element and PROP_ITEM_TYPE as an
     * attribute. Each value equals the index of its entry in DK_XML_INST_ATTR_NAME.
     */
    public final static int DK_XML_CM_INST_ATTR_VALUE = 1;
    /**
     * DK_XML_CM_INST_PARTID (2) and DK_XML_CM_INST_PROP_PARTID (13) both map to the attribute name
     * partID in DK_XML_INST_ATTR_NAME. The name alone therefore does not pick one of the two
     * codes.
     */
    public final static int DK_XML_CM_INST_PARTID = 2;
    public final static int DK_XML_CM_INST_RES_OUTPUTFORMAT = 3;
    public final static int DK_XML_CM_INST_RES_HREF = 4;
    public final static int DK_XML_CM_INST_RES_MIMETYPE  = 5;
    public final static int DK_XML_CM_INST_RES_SIZE = 6;
    public final static int DK_XML_CM_INST_RES_CONTENTTYPE = 7;
    public final static int DK_XML_CM_INST_RES_EXTOBJNAME = 8;
    public final static int DK_XML_CM_INST_RES_RMNAME  = 9;
    public final static int DK_XML_CM_INST_RES_COLLNAME  = 10;
    public final static int DK_XML_CM_INST_RES_FLAG    = 11;
    public final static int DK_XML_CM_INST_PROP_PARTIDREF  = 12;
    public final static int DK_XML_CM_INST_PROP_PARTID     = 13;
    /**
     * The type attribute (14) is the only child code listed for the properties element.
     */
    public final static int DK_XML_CM_INST_PROP_ITEM_TYPE = 14;
    public final static int DK_XML_CM_INST_CCSID    = 15;
    public final static int DK_XML_CM_INST_FORMAT    = 16;
    public final static int DK_XML_CM_INST_LANGCODE = 17;
    public final static int DK_XML_CM_INST_MODEL = 18;
    public final static int DK_XML_CM_INST_TEXTSEARCHABLE = 19;
    /**
     * Codes 20 to 35 cover stream and media attributes, and resourceObject lists every one of them
     * as a child. Its list also includes the MIME type, RM and collection names, external object
     * name, flag, size, partIDRef, CCSID, format, language code, model and textSearchable. It
     * leaves out outputFormat (3), href (4), contentType (7), PROP_PARTID (13) and type (14).
     */
    public final static int DK_XML_CM_INST_PLAYSTART  = 20;
    public final static int DK_XML_CM_INST_PLAYSTOP = 21;
    public final static int DK_XML_CM_INST_STREAMACCESSMODE    = 22;
    public final static int DK_XML_CM_INST_STREAMGROUP  = 23;
    public final static int DK_XML_CM_INST_STREAMCOPYRATE = 24;
    public final static int DK_XML_CM_INST_STREAMFORMAT = 25;
    public final static int DK_XML_CM_INST_INVCOMMANDS = 26;
    public final static int DK_XML_CM_INST_MEDIASTATE = 27;
    public final static int DK_XML_CM_INST_NUMUSERS = 28;
    public final static int DK_XML_CM_INST_MEDIATYPE = 29;
    public final static int DK_XML_CM_INST_STREAMBITRATE = 30;
    public final static int DK_XML_CM_INST_STREAMFRAMEDURATION = 31;
    public final static int DK_XML_CM_INST_STREAMFRAMERATE = 32;
    public final static int DK_XML_CM_INST_MEDIARESOLUTION = 33;
    public final static int DK_XML_CM_INST_MEDIASTANDARD = 34;
    public final static int DK_XML_CM_INST_STREAMDURATION = 35;
    
    /**
     * Link attributes run from 36 to 39. toItem is listed only under outbound and fromItem only
     * under inbound, while linkType and linkInfoItem appear under both.
     */
    public final static int DK_XML_CM_INST_ATTR_TOITEM    = 36;
    public final static int DK_XML_CM_INST_ATTR_LINKTYPE  = 37;
    public final static int DK_XML_CM_INST_ATTR_LINKINFOITEM = 38;
    public final static int DK_XML_CM_INST_ATTR_FROMITEM  = 39;
    /**
     * PID (40) and partNumber (41) are attribute codes. The element table also has elements named
     * PID and partNumber, with element codes 18 and 17. Which table a name is looked up in decides
     * which code it gets.
     */
    public final static int DK_XML_CM_INST_ATTR_PID     = 40;
    public final static int DK_XML_CM_INST_ATTR_PARTNUM     = 41;    

    /**
     * DK_XML_CM_SYSADMIN_ATTR_NAME and DK_XML_CM_SAOBJ_NAME both hold 0.
     */
    public final static int DK_XML_CM_SYSADMIN_ATTR_NAME        = 0;
    
    /**
     * Admin object attributes share one sequence: common ones 0 to 2, user ones 3 to 11 and
     * resource manager ones 12 to 21. As a result, user and RM codes never collide with the common
     * codes or with each other.
     */
    public final static int DK_XML_CM_SAOBJ_NAME       = 0;
    public final static int DK_XML_CM_SAOBJ_DESCRIPTION          = 1;
    public final static int DK_XML_CM_SAOBJ_ADMIN_DOMAIN_NAME = 2;
    
    // user necessary attributes
    public final static int DK_XML_CM_USER_LDAP_INFO   = 3;
    public final static int DK_XML_CM_USER_PASSWORD   = 4;
    public final static int DK_XML_CM_USER_PASSWORD_EXPIRATION = 5;
    public final static int DK_XML_CM_USER_DEFAULT_PRIVILEGE_SET = 6;
    public final static int DK_XML_CM_USER_DEFAULT_GRANT_PRIV_SET = 7;
    public final static int DK_XML_CM_USER_DEFAULT_RM = 8;
    public final static int DK_XML_CM_USER_DEFAULT_SMS_COLL = 9;
    public final static int DK_XML_CM_USER_DEFAULT_ACL = 10;
    public final static int DK_XML_CM_USER_SYSTEM_PASSWORD = 11;
    
    // RM necessary attributes
    public final static int DK_XML_CM_RM_HOST_NAME = 12;
    /**
     * RM codes continue from the last user code (11), starting at 12. Adding a user attribute
     * after 11 would mean renumbering the RM codes to keep the sequence free of overlaps.
     */
    public final static int DK_XML_CM_RM_PLATFORM = 13;
    public final static int DK_XML_CM_RM_USER_NAME = 14;
    public final static int DK_XML_CM_RM_USER_PASSWORD = 15;
    public final static int DK_XML_CM_RM_LAN_CACHE_ENABLED = 16;
    public final static int DK_XML_CM_RM_SERVER_AVAILABLED = 17;
    public final static int DK_XML_CM_RM_TOKEN_DURATION = 18;
    public final static int DK_XML_CM_RM_ACCESS_TYPE_NAME = 19;
    public final static int DK_XML_CM_RM_PORT_NUMBER = 20;
    public final static int DK_XML_CM_RM_ACCESS_DATA = 21;
    
    // element names with their ids and the ids of their children
    public final static PXMLArrayNode[] DK_XML_INST_ELEM_NAME = {
        new PXMLArrayNode("links", DK_XML_CM_INST_LINKS, new int[] { DK_XML_CM_INST_LINK_OUTBOUND, DK_XML_CM_INST_LINK_INBOUND    }),
        new PXMLArrayNode("properties", DK_XML_CM_INST_PROP, new int[]  { DK_XML_CM_INST_PROP_ITEM_TYPE    }),
        new PXMLArrayNode("ACL", DK_XML_CM_INST_PROP_ACL, new int[] { DK_XML_CM_INST_ATTR_NAME      }),
        new PXMLArrayNode("semanticType", DK_XML_CM_INST_PROP_SEMANTICTYPE, new int[] { DK_XML_CM_INST_ATTR_VALUE }),
        new PXMLArrayNode("createUserid", DK_XML_CM_INST_PROP_CREATEUSERID, new int[] { DK_XML_CM_INST_ATTR_VALUE }),
        new PXMLArrayNode("createTime", DK_XML_CM_INST_PROP_CREATETIME, new int[] { DK_XML_CM_INST_ATTR_VALUE }),
        new PXMLArrayNode("lastChangeTime", DK_XML_CM_INST_PROP_LASTCHANGETIME, new int[] { DK_XML_CM_INST_ATTR_VALUE }),
        new PXMLArrayNode("lastChangeUserid", DK_XML_CM_INST_PROP_LASTCHANGEUSERID, new int[] { DK_XML_CM_INST_ATTR_VALUE }),
        new PXMLArrayNode("checkoutUserid", DK_XML_CM_INST_PROP_CHECKOUTUSERID, new int[] { DK_XML_CM_INST_ATTR_VALUE }),
        
        new PXMLArrayNode("checkoutTime", DK_XML_CM_INST_PROP_CHECKOUTTIME, new int[] { DK_XML_CM_INST_ATTR_VALUE }),
        new PXMLArrayNode("lastOperation", DK_XML_CM_INST_PROP_LASTOPERATION, new int[] { 
            DK_XML_CM_INST_ATTR_VALUE, 
            DK_XML_CM_INST_ATTR_NAME
            }),
        new PXMLArrayNode("lastRetrieveOption", DK_XML_CM_INST_PROP_LAST_RETRIEVE_OPTION, new int[] { 
            DK_XML_CM_INST_ATTR_VALUE     
            }),
        new PXMLArrayNode("label", DK_XML_CM_INST_RES_LABEL, new int[] { 
            DK_XML_CM_INST_ATTR_NAME
            }),
        new PXMLArrayNode("URL", DK_XML_CM_INST_RES_URL, new int[] { 
            DK_XML_CM_INST_ATTR_VALUE
            }),                    
        new PXMLArrayNode("resourceObject", DK_XML_CM_INST_RES_OBJECT, new int[] { 
            DK_XML_CM_INST_RES_MIMETYPE,
            DK_XML_CM_INST_RES_RMNAME,
            DK_XML_CM_INST_RES_COLLNAME,
            DK_XML_CM_INST_RES_EXTOBJNAME,
            DK_XML_CM_INST_RES_FLAG,
            DK_XML_CM_INST_RES_SIZE,
            DK_XML_CM_INST_PROP_PARTIDREF,
            DK_XML_CM_INST_CCSID,
            DK_XML_CM_INST_FORMAT,
            DK_XML_CM_INST_LANGCODE,
            DK_XML_CM_INST_MODEL,
            DK_XML_CM_INST_TEXTSEARCHABLE,
            DK_XML_CM_INST_PLAYSTART,
            DK_XML_CM_INST_PLAYSTOP,
            DK_XML_CM_INST_STREAMACCESSMODE,
            DK_XML_CM_INST_STREAMGROUP,
            DK_XML_CM_INST_STREAMCOPYRATE,
            DK_XML_CM_INST_STREAMFORMAT,
            DK_XML_CM_INST_INVCOMMANDS,
            DK_XML_CM_INST_MEDIASTATE,
            DK_XML_CM_INST_MEDIATYPE,
            DK_XML_CM_INST_STREAMBITRATE,
            DK_XML_CM_INST_STREAMFRAMEDURATION,
            DK_XML_CM_INST_STREAMFRAMERATE,
            DK_XML_CM_INST_MEDIARESOLUTION,
            DK_XML_CM_INST_MEDIASTANDARD,
            DK_XML_CM_INST_STREAMDURATION,
            DK_XML_CM_INST_NUMUSERS
            }),   
        new PXMLArrayNode("partProperties", DK_XML_CM_INST_PART_PROP),
        new PXMLArrayNode("itemInfo", DK_XML_CM_INST_CM_ITEMINFO),
        new PXMLArrayNode("partNumber", DK_XML_CM_INST_PROP_PARTNUM, new int[] { 
            DK_XML_CM_INST_ATTR_VALUE
            }),        
        new PXMLArrayNode("PID", DK_XML_CM_INST_PID, new int[] { 
                DK_XML_CM_INST_ATTR_VALUE
                }),            
        // attributes for link
        new PXMLArrayNode("outbound", DK_XML_CM_INST_LINK_OUTBOUND, new int[]{
            DK_XML_CM_INST_ATTR_TOITEM,
            DK_XML_CM_INST_ATTR_LINKTYPE,
            DK_XML_CM_INST_ATTR_LINKINFOITEM }),
        new PXMLArrayNode("inbound", DK_XML_CM_INST_LINK_INBOUND, new int[]{
            DK_XML_CM_INST_ATTR_FROMITEM,
            DK_XML_CM_INST_ATTR_LINKTYPE,
            DK_XML_CM_INST_ATTR_LINKINFOITEM })
    
    };
    

    /**
     * Pairs each attribute name with its code, and each entry sits at the index equal to its code,
     * from name at 0 to partNumber at 41. This mirrors the element table above, where links sits
     * at 0 and inbound at 20. The child lists in the element table hold attribute codes except
     * under links, whose children 19 and 20 are element codes for outbound and inbound. A reader
     * of a child list must therefore know which space that list uses.
     */
    public final static PXMLArrayNode[] DK_XML_INST_ATTR_NAME = {
              new PXMLArrayNode("name", DK_XML_CM_INST_ATTR_NAME),
              new PXMLArrayNode("value", DK_XML_CM_INST_ATTR_VALUE),
              new PXMLArrayNode("partID", DK_XML_CM_INST_PARTID),
              new PXMLArrayNode("outputFormat", DK_XML_CM_INST_RES_OUTPUTFORMAT),
              new PXMLArrayNode("href", DK_XML_CM_INST_RES_HREF),
              new PXMLArrayNode("MIMEType", DK_XML_CM_INST_RES_MIMETYPE),
              new PXMLArrayNode("size", DK_XML_CM_INST_RES_SIZE),
              new PXMLArrayNode("contentType", DK_XML_CM_INST_RES_CONTENTTYPE),
              new PXMLArrayNode("externalObjectName", DK_XML_CM_INST_RES_EXTOBJNAME),
              new PXMLArrayNode("RMName", DK_XML_CM_INST_RES_RMNAME),
              new PXMLArrayNode("SMSCollName", DK_XML_CM_INST_RES_COLLNAME),
              new PXMLArrayNode("resourceFlag", DK_XML_CM_INST_RES_FLAG),
              new PXMLArrayNode("partIDRef", DK_XML_CM_INST_PROP_PARTIDREF),
              new PXMLArrayNode("partID", DK_XML_CM_INST_PROP_PARTID),
              new PXMLArrayNode("type", DK_XML_CM_INST_PROP_ITEM_TYPE),
              new PXMLArrayNode("CCSID", DK_XML_CM_INST_CCSID),
              new PXMLArrayNode("Format", DK_XML_CM_INST_FORMAT),
              new PXMLArrayNode("languageCode", DK_XML_CM_INST_LANGCODE),
              new PXMLArrayNode("model", DK_XML_CM_INST_MODEL),
              new PXMLArrayNode("textSearchable", DK_XML_CM_INST_TEXTSEARCHABLE),
              new PXMLArrayNode("playStart", DK_XML_CM_INST_PLAYSTART),
              new PXMLArrayNode("playStop", DK_XML_CM_INST_PLAYSTOP),
              new PXMLArrayNode("accessMode", DK_XML_CM_INST_STREAMACCESSMODE),
              new PXMLArrayNode("streamGroup", DK_XML_CM_INST_STREAMGROUP),
              new PXMLArrayNode("copyRate", DK_XML_CM_INST_STREAMCOPYRATE),
              new PXMLArrayNode("streamFormat", DK_XML_CM_INST_STREAMFORMAT),
              new PXMLArrayNode("invalidCommands", DK_XML_CM_INST_INVCOMMANDS),
              new PXMLArrayNode("mediaState", DK_XML_CM_INST_MEDIASTATE),              
              new PXMLArrayNode("numUsers", DK_XML_CM_INST_NUMUSERS),
              new PXMLArrayNode("mediaType", DK_XML_CM_INST_MEDIATYPE),
              new PXMLArrayNode("bitRate", DK_XML_CM_INST_STREAMBITRATE),
              new PXMLArrayNode("frameDuration", DK_XML_CM_INST_STREAMFRAMEDURATION),
              new PXMLArrayNode("frameRate", DK_XML_CM_INST_STREAMFRAMERATE),
              new PXMLArrayNode("mediaResolution", DK_XML_CM_INST_MEDIARESOLUTION),
              new PXMLArrayNode("mediaStandard", DK_XML_CM_INST_MEDIASTANDARD),   
              new PXMLArrayNode("streamDuration", DK_XML_CM_INST_STREAMDURATION),
              // below are attributes for link
              new PXMLArrayNode("toItem", DK_XML_CM_INST_ATTR_TOITEM),
              new PXMLArrayNode("linkType", DK_XML_CM_INST_ATTR_LINKTYPE),
              new PXMLArrayNode("linkInfoItem", DK_XML_CM_INST_ATTR_LINKINFOITEM),
              new PXMLArrayNode("fromItem", DK_XML_CM_INST_ATTR_FROMITEM),
              new PXMLArrayNode("PID", DK_XML_CM_INST_ATTR_PID),
              new PXMLArrayNode("partNumber", DK_XML_CM_INST_ATTR_PARTNUM)
             };
}
