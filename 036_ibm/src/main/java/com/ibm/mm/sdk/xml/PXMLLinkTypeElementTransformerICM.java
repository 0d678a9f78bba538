package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** PXMLLinkTypeElementTransformerICM
 * Transforms link type definitions to XML elements and creates or updates
 * link type definitions from XML elements.
 **/
public class PXMLLinkTypeElementTransformerICM extends PXMLSysAdminTransformer {
    // Handle for the logging utility
    private static dkLog logger = DKLogAccessor.getInstance(PXMLLinkTypeElementTransformerICM.class.getName());

    /** Array of Link Type attributes interested in */
    public static String[] onlyLinkTypeAttributes = {"name"};

    /** Array of Link Type attributes interested in */
    public static String[] linkTypeAttributeArray = new String[] {"name",};

    /** Array of display name attributes interested in */
    private static String[] displayNameAttributeArray = new String[] {
            "languageCode", "translatedDisplayName"
    };

    /** Array of Link defintion attributes interested in */
    private static String[] linkTypeAttributes = mapAttributes(519, onlyLinkTypeAttributes);

    /** Transform LinkType method */
    public static Node toXMLLinkTypeInstance(Node documentNode, DKLinkTypeDefICM lnk, String parentURI, PXMLCommonUtil toolbox, int flags)
            throws DKXMLException, DKException {
        PXMLLogUtility.traceEntryExitLog(logger, "entering toXMLLinkTypeInstance");
        // A null link type is rejected with message 368 before the document is touched.
        if (lnk == null) {
            // Error occured on exporting the obj
            PXMLLogUtility.errorLog(logger, "The Link Type is null and export LinkType failed");
            throw new DKXMLException(DKMessage.getMessage(368), 368);
        }

        Document doc = getNodeDocument(documentNode);
        Element linkTypeInstance = (Element) toolbox.getElementInfoAddXMLElement(doc, Integer.toString(519) + "linkType");
        // The link type element always goes under the document root.
        doc.getDocumentElement().appendChild(linkTypeInstance);
        addAttributesToXMLElement(linkTypeInstance, lnk, toolbox, linkTypeAttributes);

        /** add <displayName> to linkType element */
        addSubElementLanguageToLinkType(linkTypeInstance, lnk, toolbox);

        PXMLLogUtility.traceEntryExitLog(logger, "exiting toXMLLinkTypeInstance");
        return linkTypeInstance;
    }

    /**
     * Adds a <displayName> element for each language to the link type XML element
     * 
     * @param linktypeElement The link type XML element
     * @param obj The DKLinkTypeDefICM object to be converted
     * @param toolbox An instance of PXMLCommonUtil class
     * @throws DKException DKException
     */

    private static void addSubElementLanguageToLinkType(Node linktypeElement, Object obj, PXMLCommonUtil toolbox) throws DKXMLException, DKException {
        PXMLLogUtility.traceEntryExitLog(logger, "entering addSubElementLanguageToLinkType");

        // The language codes come from the datastore's list of languages, not from the link type.
        // Each code gets its own displayName element.
        dkCollection languageCollection = (dkCollection) toolbox.dynamicallyInvoke(new PXMLSAObjectLanguageCodeICM(toolbox.getDatastore()),
                Integer.toString(519) + "displayName", null, false);
        // With no languages, the link type is exported without any displayName children.
        if (languageCollection == null || languageCollection.cardinality() == 0) {
            return;
        }

        dkIterator languageIter = languageCollection.createIterator();

        while (languageIter.more()) {
            Element displayElement = (Element) toolbox.getElementInfoAddXMLElement(linktypeElement, Integer.toString(560)
                    + "displayName");
            // The element is appended before its attributes are set. If the description lookup
            // then fails, it remains with only languageCode.
            linktypeElement.appendChild(displayElement);

            String object_lang = (String) languageIter.next();
            toolbox.dynamicallyInvokeAddXMLAttribute(displayElement, object_lang, Integer.toString(560) + "languageCode", null);

            DKLinkTypeDefICM lnkType = (DKLinkTypeDefICM) obj;
            try {
                String translatedDisplayName = lnkType.getDescription(object_lang);
                toolbox.dynamicallyInvokeAddXMLAttribute(displayElement, translatedDisplayName, Integer.toString(560)
                        + "translatedDisplayName", null);
            } catch (Exception e) {
                // A failure for one language skips only its translated name, and the loop goes on
                // to the next language.
                continue;
            }
        }

        PXMLLogUtility.traceEntryExitLog(logger, "exiting addSubElementLanguageToLinkType");
    }

    /**
     * Create and Update Link Type objects in the target system.
     * 
     * @param dsCM the target datastore
     * @param docNode the link type XML element
     * @param parentURI not used by this method
     * @param helper an instance of PXMLSysAdminCommonUtilICM helper object
     * @param resultBucket an instance of PXMLResultBucket holding the transformation results
     * @param flags an existing link type is updated only if bit 0x80 is set
     * @return PXMLImportResult
     * @throws DKXMLException
     * @throws DKException
     */

    public static Object toCMLinkType(dkDatastore dsCM, Node docNode, String parentURI, PXMLSysAdminCommonUtilICM helper, PXMLResultBucket resultBucket,
            int flags) throws DKXMLException, DKException {
        PXMLLogUtility.traceEntryExitLog(logger, "entering toCMLinkType");
        // The default action code
        int actionCode = -1;

        Element docElement = (Element) docNode;

        // Constructs a DKLink definition object from sub-element
        String objName = docElement.getAttribute("name");

        // Checks for existance of the Link Type in the datastore
        DKLinkTypeDefICM importedObject = (DKLinkTypeDefICM) helper.retrieveObjectDef(519, objName);

        // When the link type does not exist, a new one is built on dsCM and action code 0 (create)
        // is reported.
        if (importedObject == null) {
            actionCode = 0;
            importedObject = new DKLinkTypeDefICM(dsCM);
            String attrValue = null;
            for (int i = 0; i < linkTypeAttributeArray.length; i++) {
                attrValue = docElement.getAttribute(linkTypeAttributeArray[i]);
                Object[] parms = new Object[] {attrValue};
                try {
                    // A failure setting an attribute stops the import with that error.
                    helper.dynamicallyInvokeAddCMAttribute(docElement, importedObject, Integer.toString(519)
                            + linkTypeAttributeArray[i], parms);
                } catch (Exception e) {
                    throw e instanceof DKException ? (DKException) e : new DKException(e.getMessage());
                }
            }
            // Code to add display names to link type
            String attrValue1 = null;
            String attrValue2 = null;
            // "*" matches every descendant element in document order, not only direct children,
            // and each one is read as a displayName. Every language code is set just before its
            // description.
            NodeList nodes = docElement.getElementsByTagName("*");
            if (nodes.getLength() > 0) {
                for (int j = 0; j < nodes.getLength(); j++) {
                    String subNodeName = nodes.item(j).getLocalName();
                    Element node = (Element) nodes.item(j);
                    attrValue1 = node.getAttribute(displayNameAttributeArray[0]);
                    attrValue2 = node.getAttribute(displayNameAttributeArray[1]);
                    importedObject.setLanguageCode(attrValue1);
                    importedObject.setDescription(attrValue2);
                }
            }

        } else {
            // updating is not allowed, so an existing link type is an error
            if ((flags & 0x80) == 0) {
                PXMLLogUtility.debugLog(logger, "LinkTypeElementTransformer -- toCMLinkType: LinkType " + objName + "already exists in target system");
                throw new DKXMLException(DKMessage.getMessage(803), 803);
            } else {
                // update the existing link type
                actionCode = 1;
                PXMLLogUtility.debugLog(logger, " PXMLLinkTypeElementTransformerICM: toCMLinkType(): Link type " + objName + " exists in target system");

                PXMLLogUtility.debugLog(logger, " call update LinkType");
                String attrValue = null;
                // The update repeats the create steps on the existing object, so attributes and
                // display names are overwritten in place.
                for (int i = 0; i < linkTypeAttributeArray.length; i++) {
                    attrValue = docElement.getAttribute(linkTypeAttributeArray[i]);
                    Object[] parms = new Object[] {attrValue};
                    try {
                        helper.dynamicallyInvokeAddCMAttribute(docElement, importedObject, Integer.toString(519)
                                + linkTypeAttributeArray[i], parms);
                    } catch (Exception e) {
                        throw e instanceof DKException ? (DKException) e : new DKException(e.getMessage());
                    }
                }
                // Code to add display names for link type
                String attrValue1 = null;
                String attrValue2 = null;
                NodeList nodes = docElement.getElementsByTagName("*");
                if (nodes.getLength() > 0) {
                    for (int j = 0; j < nodes.getLength(); j++) {
                        String subNodeName = nodes.item(j).getLocalName();
                        Element node = (Element) nodes.item(j);
                        attrValue1 = node.getAttribute(displayNameAttributeArray[0]);
                        attrValue2 = node.getAttribute(displayNameAttributeArray[1]);
                        importedObject.setLanguageCode(attrValue1);
                        importedObject.setDescription(attrValue2);
                    }
                }

            }
        }

        PXMLLogUtility.traceEntryExitLog(logger, "exiting toCMLinkType");

        // Action code 0 means created and 1 means updated.
        return new PXMLImportResult((short) actionCode, importedObject);
    }

}
