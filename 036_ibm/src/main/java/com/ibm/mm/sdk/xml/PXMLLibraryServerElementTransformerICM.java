package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Converts the library server configuration and language definitions between datastore objects and
 * PXML elements. The fields lsConfig and langDefinition are static, so every instance and every
 * thread shares them.
 */
public class PXMLLibraryServerElementTransformerICM extends PXMLSysAdminTransformer {
    private static dkLog logger = DKLogAccessor.getInstance(PXMLLibraryServerElementTransformerICM.class.getName());

    /**
     * The order matters. The last entry, maxUserAction, is handled apart from the loops in
     * addLSConfigElementAttrs and updateLSConfig and gets the config object as its argument, so it
     * must stay last. createLSConfig, in contrast, treats every entry alike.
     */
    private static String[] lsConfigAttributeArray = new String[] {"name", "maxLogonAttempts", "passwordDurationDays",
            "maxUsers", "language", "allowedTrustedLogon", "refreshEncryptionKey", "libraryACLName",
            "enablePubAccess", "enabledTIE", "TIEUserId", "TIEPassword", "RMServerAvailInterval",
            "RMServerTimeoutThreshold", "enableSystemAdminEventLogging", "traceFileName", "operatingSystem",
            "databaseType", "ACLBindingLevel", "defaultACL", "defaultRMSMS", "defaultColl", "traceLevel",
            "maxUserAction"};

    /**
     * Index 0 is the name and index 1 is the code. langDefinition, langDefn and the import results
     * all use this same order.
     */
    private static String[] languageAttributeArray = new String[] {"languageName", "languageCode",};
    /**
     * Set by createLSConfig and updateLSConfig to the object being filled. setMaxUserActionStatus
     * writes through this field, so it stays null until one of them has run.
     */
    private static DKLSCfgDefICM lsConfig = null;
    /**
     * Holds the last name and code pair passed to addLanguageElementAttrs. The instance getters
     * read it.
     */
    private static String[] langDefinition = new String[2];

    /**
     * Transforms a given Library Server Configuration object to an equivalent Library Server Configuration XML child Element node and
     * appends it to the specified Document node
     * 
     * @param parentNode The parent Node to append the resulting Element to
     * @param obj The Library Server Configuration DKLSCfgDefICM object to convert
     * @param paramName This argument is not used by this method (defined so that all transformer methods have the same signature)
     * @param helper An instance of PXMLSysAdminCommonUtilICM class
     * @param flags An int flag; the real TIE password is exported only if bit 0x800 is set
     * @return The newly created Element node
     * @throws DKXMLException
     * @throws DKException
     */
    public static Node toXMLLSConfigInstance(Node parentNode, Object obj, String paramName, PXMLSysAdminCommonUtilICM helper, int flags)
            throws DKXMLException, DKException {
        Object[] parms = null;

        PXMLLogUtility.traceEntryExitLog(logger, "entering toXMLUserInstance --");

        Document doc = null;
        boolean isDocument = false;

        // Only a Document or an Element is accepted, because it is the source of the owner
        // document. Any other node is rejected with message 611.
        if (parentNode instanceof Document) {
            isDocument = true;
            doc = (Document) parentNode;
        } else if (parentNode instanceof Element) {
            doc = ((Element) parentNode).getOwnerDocument();
        } else {
            throw new DKXMLException(DKMessage.getMessage(611), 611);
        }

        // Element lookups are keyed by the object type number followed by the tag, here
        // "512libraryServerConfiguration".
        Element lSConfigElement = (Element) helper.getElementInfoAddXMLElement(doc, Integer.toString(512)
                + "libraryServerConfiguration");

        // The element always goes under the document root, even when parentNode is an Element
        // lower in the tree.
        doc.getDocumentElement().appendChild(lSConfigElement);

        addLSConfigElementAttrs(lSConfigElement, (DKLSCfgDefICM) obj, helper, flags);

        PXMLLogUtility.traceEntryExitLog(logger, "exiting toXMLUserInstance --");

        return lSConfigElement;
    }

    /**
     * Adds all Library Server Configuration XML element attributes to the given XML Element node with information from the specified LS
     * configuration object
     * 
     * @param lsConfigElement The Library Server Configuration XML Element node to add the appropriate attributes to
     * @param DKLSCfgDefICM obj is the DKLSCfgDefICM object whose attribute values we try to retreive
     * @param helper an instance of PXMLSysAdminCommonUtilICM class
     * @param flags An int flag; without bit 0x800 a default password is written instead of the TIE password
     */
    private static void addLSConfigElementAttrs(Node lSConfigElement, DKLSCfgDefICM obj, PXMLSysAdminCommonUtilICM helper, int flags)
            throws DKXMLException {

        PXMLLogUtility.traceEntryExitLog(logger, "entering addLSConfigElementAttrs --");

        // Variables used for accessing attribute values by invoking
        // methods
        // defined in the LS configuration object.
        Object[] parms = null;
        // The config object itself is the argument for reading the last attribute, maxUserAction.
        Object[] ACLparms = {obj};
        Object[] TIEPwdparms = {""};

        // The length of the attribute interested in, constant
        int length = lsConfigAttributeArray.length;

        try {
            // Stops one short of the end because the last attribute needs ACLparms. See the call
            // after the loop.
            for (int i = 0; i < (length - 1); i++) {

                // export server secrets
                if ((flags & 0x800) == 0 && "TIEPassword".equals(lsConfigAttributeArray[i])) {
                    helper.addXMLAttribute(lSConfigElement, "TIEPassword", PXMLSysAdminConstant.getDefaultPassword(),
                            (short) 1);
                } else {
                    // A null parameter list means the value is read with no arguments, using the
                    // key "512" plus the attribute name.
                    helper.dynamicallyInvokeAddXMLAttribute(lSConfigElement, obj, Integer.toString(512)
                            + lsConfigAttributeArray[i], null);

                }
            }

            helper.dynamicallyInvokeAddXMLAttribute(lSConfigElement, obj, Integer.toString(512)
                    + lsConfigAttributeArray[length - 1], ACLparms);
        }

        catch (Exception e) {
            // Any failure, including one raised while invoking an accessor, is rethrown as
            // DKXMLException with the original kept as its cause.
            throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
        }

        PXMLLogUtility.traceEntryExitLog(logger, "exiting addLSConfigElementAttrs --");
    }

    /**
     * Create and update LS config. LS Config name is immutable, so only update allowed attributes.
     * 
     * @param sourceDS a source Datastore accessor
     * @param subNode A child element of the PXML documentNode from which we can retrieve attribute values
     * @param parent This arguments is not used by this method (defined so that all transformer methods have the same signature)
     * @param helper An instance of PXMLSysAdminCommonUtilICM class
     * @param bucket A PXMLResultBucket instance to hold error information
     * @param flags This argument is not used by this method
     * @return The import result
     * @throws DKXMLException
     * @throws DKException
     * @exception Exception
     */
    public static Object toCMLSConfig(dkDatastore sourceDS, Node subNode, String parent, PXMLSysAdminCommonUtilICM helper, PXMLResultBucket bucket, int flags) throws DKXMLException, DKException, Exception {

        PXMLLogUtility.traceEntryExitLog(logger, "entering toCMLSConfig");

        // Result holder for the import
        PXMLImportResult dieholder = null;
        // obj object holds the actual datastore API object or data source
        // object for DDO processing
        Object exportedObject = null;
        // Caste the node information of the AttrDef as an Element type,
        // which is
        // the subNode in the Xml document
        Element subElement = (Element) subNode;
        // The fixed name needed to check if the object exists in the target
        // DB
        String name = "Library Server Configuration";
        // Let's check whether the object already existes in the target DB
        DKLSCfgDefICM obj = (DKLSCfgDefICM) helper.retrieveObjectDef(512, name);
        PXMLLogUtility.debugLog(logger, "PXMLLibraryServerElementTransformer -- toCMLSConfig, the import ls config exist in target system "
                + obj);

        // The update bit is always set, so an existing configuration is always updated
        int updateFlags = 128;
        // The configuration is looked up under a fixed name. If it is absent, a new object bound
        // to sourceDS is filled from the element.
        if (obj == null) {
            dieholder = createLSConfig(subElement, new DKLSCfgDefICM(sourceDS), helper, bucket);
        } else {
            PXMLLogUtility.debugLog(logger, " target ls config exist ");
            if ((updateFlags & 0x80) == 0) {
                DKLogMessageInserts insert = new DKLogMessageInserts();
                insert.insert("Library Server Configuration");
                insert.insert(name);

                throw new DKXMLException(DKMessage.getMessage(825), 825, insert);
            }

            else {
                PXMLLogUtility.debugLog(logger, " call update ls config  ");
                dieholder = updateLSConfig(subElement, obj, helper, bucket);
            }
        }

        PXMLLogUtility.traceEntryExitLog(logger, "exiting toCMLSConfig");

        return dieholder;
    }

    /**
     * Create LS Config object in the target DB and store its import status
     * 
     * @param lsConfigElement AN element of the PXML document
     * @param exportedObject The LS Config object to fill with the attribute values of the element
     * @param helper An instance of PXMLSysAdminCommonUtilICM class
     * @param bucket A PXMLResultBucket instance to hold error information
     * @return The import result
     * @throws DKXMLException
     * @throws DKException
     * @exception Exception
     */
    public static synchronized PXMLImportResult createLSConfig(Element lsConfigElement, DKLSCfgDefICM exportedObject, PXMLSysAdminCommonUtilICM helper,
            PXMLResultBucket bucket) throws DKXMLException, DKException, Exception {

        Object[] parms = null;

        PXMLLogUtility.traceEntryExitLog(logger, "entering createLSConfig");
        // The default action code
        int actionCode = -1;
        // Current attribute value
        String attrValue = null;
        PXMLLibraryServerElementTransformerICM.lsConfig = exportedObject;
        // Every attribute, including maxUserAction, is set the same way from the element's text.
        // An absent attribute reads as an empty string and is passed on as such.
        for (int i = 0; i < lsConfigAttributeArray.length; i++) {
            attrValue = lsConfigElement.getAttribute(lsConfigAttributeArray[i]);
            parms = new Object[] {attrValue};
            helper.dynamicallyInvokeAddCMAttribute(lsConfigElement, exportedObject, Integer.toString(512)
                    + lsConfigAttributeArray[i], parms);
        }

        // Action code 0 marks the result as a creation. updateLSConfig reports 1.
        int taskNotCompleted = 0;
        actionCode = taskNotCompleted;
        // for now this module doesn't report any conflict resolution status */

        PXMLLogUtility.traceEntryExitLog(logger, "exiting createLSConfig");

        return new PXMLImportResult((short) actionCode, exportedObject);
    }

    /**
     * Update LS config
     * 
     * @param lsConfigElement Element of the PXML document
     * @param lsConfig The existing LS Config object to update
     * @param helper An instance of PXMLSysAdminCommonUtilICM class
     * @param bucket A PXMLResultBucket instance to hold error information
     * @return The import result
     * @throws DKXMLException
     * @throws DKException
     * @exception Exception
     */

    public static synchronized PXMLImportResult updateLSConfig(Element lsConfigElement, DKLSCfgDefICM lsConfig, PXMLSysAdminCommonUtilICM helper,
            PXMLResultBucket bucket) throws DKXMLException, DKException, Exception {

        // Default action code for returning final results */
        int actionCode = -1;

        PXMLLogUtility.traceEntryExitLog(logger, " entering updateLSConfig ");

        // Current attribute value
        String attrValue = null;
        Object[] parms = null;

        // The length of the attribute interested in, constant
        int length = lsConfigAttributeArray.length;

        // * Action code if task completed successfully
        int taskCompleted = 1;

        // Each attribute except the last is first merged through updateCMAttribute, and the value
        // it returns is then applied.
        for (int i = 0; i < (length - 1); i++) {
            attrValue = helper.updateCMAttribute(lsConfigElement, lsConfig, Integer.toString(512)
                    + lsConfigAttributeArray[i], lsConfigAttributeArray[i], null);
            parms = new Object[] {attrValue};
            helper.dynamicallyInvokeAddCMAttribute(lsConfigElement, lsConfig, Integer.toString(512)
                    + lsConfigAttributeArray[i], parms);
        }

        PXMLLibraryServerElementTransformerICM.lsConfig = new DKLSCfgDefICM();
        // From here on, setMaxUserActionStatus reaches this object. The field is set before the
        // last attribute is applied.
        PXMLLibraryServerElementTransformerICM.lsConfig = lsConfig;

        // maxUserAction is read with the config object as its argument, just as on export.
        attrValue = helper.updateCMAttribute(lsConfigElement, lsConfig, Integer.toString(512)
                + lsConfigAttributeArray[length - 1], lsConfigAttributeArray[length - 1], new Object[] {lsConfig});
        parms = new Object[] {attrValue};
        helper.dynamicallyInvokeAddCMAttribute(lsConfigElement, lsConfig, Integer.toString(512)
                + lsConfigAttributeArray[length - 1], parms);

        actionCode = taskCompleted;

        PXMLLogUtility.traceEntryExitLog(logger, " exiting updateLSConfig ");

        return new PXMLImportResult((short) actionCode, lsConfig);
    }

    /**
     * Transforms a given Language Definition object to an equivalent Language Definition XML child Element node and appends it to the
     * specified Document node
     * 
     * @param parentNode The parent Node to append the resulting Element to
     * @param langCode The language code (a String)
     * @param langName The language name
     * @param helper An instance of PXMLSysAdminCommonUtilICM class
     * @param flags This argument is not used by this method
     * @return The newly created Element node
     * @throws DKXMLException
     * @throws DKException
     */
    public static Node toXMLLanguageDefInstance(Node parentNode, Object langCode, String langName, PXMLSysAdminCommonUtilICM helper, int flags)
            throws DKXMLException, DKException {

        Object[] parms = null;
        PXMLLogUtility.traceEntryExitLog(logger, "entering toXMLLanguageDefInstance");

        Document doc = null;
        boolean isDocument = false;

        if (parentNode instanceof Document) {
            isDocument = true;
            doc = (Document) parentNode;
        }

        else if (parentNode instanceof Element) {
            doc = ((Element) parentNode).getOwnerDocument();
        } else {
            throw new DKXMLException(DKMessage.getMessage(611), 611);
        }

        // The lookup key is "511languageDefinition".
        Element languageDefElement = (Element) helper.getElementInfoAddXMLElement(doc, Integer.toString(511)
                + "languageDefinition");

        Element lsConfigElement = doc.getDocumentElement();

        // The name comes first and the code second, matching languageAttributeArray. A langCode
        // that is not a String fails this cast.
        String[] langDefn = {langName, (String) langCode};

        // Like the configuration element, the language element is appended to the document root
        // and not to parentNode.
        lsConfigElement.appendChild(languageDefElement);
        addLanguageElementAttrs(languageDefElement, langDefn, helper);

        PXMLLogUtility.traceEntryExitLog(logger, "exiting toXMLLanguageDefInstance");

        return languageDefElement;
    }

    /**
     * Adds the language name and code attributes to the given language definition XML element node and remembers them
     * 
     * @param languageDefElement The language definition XML element node to add the attributes to
     * @param langDefn The language name and the language code
     * @param helper An instance of PXMLSysAdminCommonUtilICM class
     */
    private static void addLanguageElementAttrs(Node languageDefElement, String[] langDefn, PXMLSysAdminCommonUtilICM helper) throws DKXMLException {

        PXMLLogUtility.traceEntryExitLog(logger, "entering addLanguageElementAttrs --");

        try {
            // Records the pair for getLanguageName and getLanguageCode. A langDefn shorter than
            // two entries fails here and is rethrown as DKXMLException.
            langDefinition = new String[langDefn.length];
            langDefinition[0] = langDefn[0];
            langDefinition[1] = langDefn[1];

            helper.getAttrInfoAddToXML(languageDefElement, Integer.toString(511) + languageAttributeArray[0],
                    langDefn[0]);
            helper.getAttrInfoAddToXML(languageDefElement, Integer.toString(511) + languageAttributeArray[1],
                    langDefn[1]);

        } catch (Exception e) {
            throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
        }

        PXMLLogUtility.traceEntryExitLog(logger, "exiting addLanguageElementAttrs --");
    }

    /**
     * Create and update language definitions. Language definitions is immutable, so only create allowed.
     * 
     * @param sourceDS a source Datastore accessor
     * @param subNode A child element of the PXML documentNode from which we can retrieve attribute values
     * @param parentName This arguments is not used by this method (defined so that all transformer methods have the same signature)
     * @param helper An instance of PXMLSysAdminCommonUtilICM class
     * @param bucket A PXMLResultBucket instance to hold error information
     * @param flags This argument is not used by this method
     * @return The import result
     * @throws DKXMLException
     * @throws DKException
     * @exception Exception
     */
    public static Object toCMLanguageDefs(dkDatastore sourceDS, Node subNode, String parentName, PXMLSysAdminCommonUtilICM helper, PXMLResultBucket bucket,
            int flags) throws DKXMLException, DKException, Exception {

        PXMLLogUtility.traceEntryExitLog(logger, "entering toCMLanaguageDefs");
        // Result holder for the import
        PXMLImportResult dieholder = null;
        // obj object holds the actual datastore API object or data source
        // object for DDO processing
        Object obj = null;
        // Caste the node information of the AttrDef as an Element type,
        // which is
        // the subNode in the Xml document
        Element subElement = (Element) subNode;
        // The name and code of the language definition to import
        String name = subElement.getAttribute("languageName");
        // Existence is decided by the code alone. The name plays no part in the check.
        String languageCode = subElement.getAttribute("languageCode");

        // Let's check whether the language code already existes in the target DB
        boolean languageCodeExists = false;

        // Compares against the values of the table, so a code matches only if it appears there
        // exactly, with case taken into account.
        for (String target : (Collection<String>) helper.getLanguageNamesAndCodesTable().values()) {

            if (target.equals(languageCode)) {
                languageCodeExists = true;
                break;
            }
        }

        // The update bit is always set, so an existing definition is always updated
        int updateFlags = 128;
        // The create and update paths only build a result holding {name, code}. Neither writes to
        // the datastore here.
        if (!languageCodeExists) {
            dieholder = createLanguageDefs(subElement, name, languageCode, helper, bucket);
        } else {
            PXMLLogUtility.debugLog(logger, " target language definition exist ");
            if ((updateFlags & 0x80) == 0) {
                DKLogMessageInserts insert = new DKLogMessageInserts();
                insert.insert("User");
                insert.insert(name);

                throw new DKXMLException(DKMessage.getMessage(825), 825, insert);
            } else {
                PXMLLogUtility.debugLog(logger, " update language definition  ");
                dieholder = updateLanguageDefs(subElement, name, languageCode, helper, bucket);
            }
        }

        PXMLLogUtility.traceEntryExitLog(logger, "exiting toCMLanaguageDefs");

        return dieholder;
    }

    /**
     * Builds the import result for a language definition that does not yet exist in the target system
     * 
     * @param languageDefElement An element of the PXML document
     * @param languageName This arguments is the name of the langauge definition to be imported
     * @param languageCode This arguments is the language code of the language definition to be imported
     * @param helper An instance of PXMLSysAdminCommonUtilICM class
     * @param bucket A PXMLResultBucket instance to hold error information
     * @return The import result holding the language name and code
     */

    public static PXMLImportResult createLanguageDefs(Element languageDefElement, String languageName, String languageCode, PXMLSysAdminCommonUtilICM helper,
            PXMLResultBucket bucket) throws DKXMLException, DKException, Exception {

        // The default action code
        int actionCode = -1;

        PXMLLogUtility.traceEntryExitLog(logger, "entering createLanguageDefs");

        // The result keeps the order name then code.
        String[] exportedObject = {languageName, languageCode};

        int taskNotCompleted = 0;
        actionCode = taskNotCompleted;

        PXMLLogUtility.traceEntryExitLog(logger, "exiting createLanguageDefs(");

        return new PXMLImportResult((short) actionCode, exportedObject);
    }

    /**
     * Builds the import result for a language definition that already exists in the target system
     * 
     * @param languageDefElement An element of the PXML document
     * @param languageName This arguments is the name of the language
     * @param languageCode This arguments is the language code of the language
     * @param helper An instance of PXMLSysAdminCommonUtilICM class
     * @param bucket A PXMLResultBucket instance to hold error information
     * @return The import result holding the language name and code
     */
    public static PXMLImportResult updateLanguageDefs(Element languageDefElement, String languageName, String languageCode,
            PXMLSysAdminCommonUtilICM helper, PXMLResultBucket bucket) throws DKXMLException, DKException, Exception {

        // The default action code
        int actionCode = -1;

        PXMLLogUtility.traceEntryExitLog(logger, "entering updateLanguageDefs");

        // Action code for an update
        int taskNotCompleted = 1;
        actionCode = taskNotCompleted;

        String[] exportedObject = {languageName, languageCode};

        PXMLLogUtility.traceEntryExitLog(logger, "exiting updateLanguageDefs");

        return new PXMLImportResult((short) actionCode, exportedObject);
    }

    /**
     * get Language name method
     **/
    public String getLanguageName() {

        // Returns the name from the most recent export made by any instance. Before any export it
        // is null.
        return langDefinition[0];

    }

    /**
     * get Language code method
     **/
    public String getLanguageCode() {

        // Returns the code from the most recent export made by any instance. Before any export it
        // is null.
        return langDefinition[1];

    }

    /** Returns the display string of the max user action, or null for an unknown code
     */
    public static String getMaxUserActionStatus(DKLSCfgDefICM lsConfig) throws DKXMLException {

        PXMLLogUtility.traceEntryExitLog(logger, "entering getMaxUserActionStatus");
        // Reads the parameter, not the static field of the same name.
        short actionCode = lsConfig.getMaxUserAction();
        String actionCodeString = null;

        // The codes here must mirror setMaxUserActionStatus: 0 is "Allow Logon with Warning", 1 is
        // "Reject Logon" and 2 is "Allow Logon without Warning". Any other code falls through and
        // null is returned.
        switch (actionCode) {
            case (short) 0:
                actionCodeString = "Allow Logon with Warning";
                break;
            case (short) 1:
                actionCodeString = "Reject Logon";
                break;
            case (short) 2:
                actionCodeString = "Allow Logon without Warning";
                break;
        }

        PXMLLogUtility.traceEntryExitLog(logger, "exiting getMaxUserActionStatus");
        return actionCodeString;
    }

    /**
     * set MaxUserActionStatus method
     * 
     **/

    public static void setMaxUserActionStatus(String actionStatus) throws DKXMLException {
        PXMLLogUtility.traceEntryExitLog(logger, "entering setMaxUserActionStatus");

        String allowLogonWithWarning = "Allow Logon with Warning";
        int actionCode = -1;

        // Matching is exact and case sensitive. A null actionStatus throws NullPointerException.
        if (actionStatus.equals(allowLogonWithWarning)) {
            actionCode = (short) 0;
        }

        if (actionStatus.equals("Reject Logon")) {
            actionCode = (short) 1;
        }

        if (actionStatus.equals("Allow Logon without Warning")) {
            actionCode = (short) 2;
        }

        // Text that matches none of the three strings leaves -1, which is then stored as (short)
        // -1. The target is the static lsConfig, so createLSConfig or updateLSConfig must have run first.
        lsConfig.setMaxUserAction((short) actionCode);

        PXMLLogUtility.traceEntryExitLog(logger, "exiting setMaxUserActionStatus");
    }

}
