/*
 * Converts mime type definitions between DOM elements and DKMimeTypeDefICM objects. Export
 * (toXMLMimeTypeInstance) appends a 520mimeType element to the document root, fills its attributes
 * through the common util, and adds one 561displayName child per language code. Import
 * (toCMMimeType) finds an existing definition by the element's name attribute. It creates a new
 * one (action 0), updates an existing one only when option bit 0x80 is set (action 1), or fails
 * with message 803. It then copies the six attributes and the display name onto the definition and
 * returns them in a PXMLImportResult.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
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

public class PXMLMimeTypeElementTransformerICM extends PXMLSysAdminTransformer
{
	private static dkLog logger = DKLogAccessor.getInstance((PXMLMimeTypeElementTransformerICM.classPXMLMimeTypeElementTransformerICM == null ? (PXMLMimeTypeElementTransformerICM.classPXMLMimeTypeElementTransformerICM = loadClass("com.ibm.mm.sdk.xml.PXMLMimeTypeElementTransformerICM")) : PXMLMimeTypeElementTransformerICM.classPXMLMimeTypeElementTransformerICM).getName());
	public static short ICM_NLS_MIMETYPE_CLASS = 32;

	public static String[] onlyMimeTypeAttributes = { 
		"name", "mimeTypeValue", "suffixes", "mimeTypeFlag", "applicationName", 
		"applicationFlag" };

	/**
	 * Import uses these plain names and prefixes "520" at each call site, while export uses the
	 * mapped form built from onlyMimeTypeAttributes.
	 */
	public static String[] mimeTypeAttributeArray = { 
		"name","mimeTypeValue",
		"suffixes", "mimeTypeFlag", "applicationName", "applicationFlag" };

	private static String[] displayNameAttributeArray = { 
		"languageCode", "translatedDisplayName" };

	// 520 is the mime type object class
	private static String[] mimeTypeAttributes = mapAttributes(520, onlyMimeTypeAttributes);
	static Class classPXMLMimeTypeElementTransformerICM;

	public static Node toXMLMimeTypeInstance(Node node, Object mimeTypeDef, String elementName, PXMLCommonUtil util, int options)
		throws DKXMLException, DKException
	{
		PXMLLogUtility.traceEntryExitLog(logger, "entering toXMLMimeTypeInstance --");

		if (mimeTypeDef == null)
		{
			PXMLLogUtility.errorLog(logger, "The Mime Type is null and export MimeType failed");
			// The null check comes before any document access, so a null definition leaves the
			// document unchanged.
			throw new DKXMLException(DKMessage.getMessage(368), 368);
		}

		Document document = getNodeDocument(node);

		// The new element goes under the document element, not under the passed node; node is used
		// only to find its owner document.
		Element mimeTypeElement = (Element)util.getElementInfoAddXMLElement(document, "520mimeType");
		document.getDocumentElement().appendChild(mimeTypeElement);

		addAttributesToXMLElement(mimeTypeElement, mimeTypeDef, util, mimeTypeAttributes);
		addSubElementLanguageToMimeType(mimeTypeElement, mimeTypeDef, util);
		PXMLLogUtility.traceEntryExitLog(logger, "exiting toXMLMimeTypeInstance --");
		return mimeTypeElement;
	}

	private static void addSubElementLanguageToMimeType(Node node, Object mimeTypeDef, PXMLCommonUtil util)
		throws DKXMLException, DKException
	{
		PXMLLogUtility.traceEntryExitLog(logger, "entering addSubElementLanguageToMimeType");

		PXMLSAObjectLanguageCodeICM languageCodes = new PXMLSAObjectLanguageCodeICM(util.getDatastore());
		// The language codes come from a dynamic call keyed "520displayName". A null or empty
		// collection returns early with no displayName children.
		dkCollection collection = (dkCollection)util.dynamicallyInvoke(languageCodes, "520displayName", null, false);

		if ((collection == null) || (collection.cardinality() == 0))
		{
			return;
		}
		dkIterator iterator = collection.createIterator();

		while (iterator.more())
		{
			Element displayNameElement = (Element)util.getElementInfoAddXMLElement(node, "561displayName");
			node.appendChild(displayNameElement);
			String languageCode = (String)iterator.next();
			util.dynamicallyInvokeAddXMLAttribute(displayNameElement, languageCode, "561languageCode", null);
			// Each language-code element gets the definition's single display name, so every
			// generated element carries the same translatedDisplayName.
			String displayName = ((DKMimeTypeDefICM)mimeTypeDef).getDisplayName();
			util.dynamicallyInvokeAddXMLAttribute(displayNameElement, displayName, "561translatedDisplayName", null);
		}
		PXMLLogUtility.traceEntryExitLog(logger, "exiting addSubElementLanguageToMimeType");
	}

	public static Object toCMMimeType(dkDatastore datastore, Node node, String elementName, PXMLSysAdminCommonUtilICM saUtil, PXMLResultBucket resultBucket, int options)
		throws DKXMLException, DKException
	{
		PXMLLogUtility.traceEntryExitLog(logger, "entering toCMMimeType");

		int action = -1;
		Element mimeTypeElement = (Element)node;

		String mimeTypeName = mimeTypeElement.getAttribute("name");
		// A null result means no mime type with this name exists in the target datastore, which
		// selects the create path.
		DKMimeTypeDefICM mimeTypeDef = (DKMimeTypeDefICM)saUtil.retrieveObjectDef(520, mimeTypeName);

		if (mimeTypeDef == null)
		{
			action = 0;
			// DKException passes through unchanged; any other checked failure from the constructor
			// is wrapped in RuntimeException.
			try {
				mimeTypeDef = new DKMimeTypeDefICM(datastore);
			}
			catch (Exception e) {
				if (e instanceof DKException) {
					throw (DKException)e;
				}
				throw new RuntimeException(e);
			}
			for (int j = 0; j < mimeTypeAttributeArray.length; ++j)
			{
				// DOM getAttribute returns an empty string for a missing attribute, so absent
				// attributes are passed as "" rather than skipped.
				String value = mimeTypeElement.getAttribute(mimeTypeAttributeArray[j]);
				Object[] args = new Object[1];

				args[0] = value;
				try {
					// The key is the attribute name with the 520 prefix, e.g. "suffixes" becomes
					// "520suffixes".
					saUtil.dynamicallyInvokeAddCMAttribute(mimeTypeElement, mimeTypeDef, "520" + mimeTypeAttributeArray[j], args);
				}
				catch (Exception e) {
					if (e instanceof DKException) {
						throw (DKException)e;
					}
					throw new RuntimeException(e);
				}
			}
			// getElementsByTagName("*") returns all descendant elements in document order, not
			// just direct children.
			NodeList children = mimeTypeElement.getElementsByTagName("*");

			if (children.getLength() > 0) {
				for (int j = 0; j < children.getLength(); ++j) {
					Node child = children.item(j);
					child.getLocalName();
					Element childElement = (Element)child;
					childElement.getAttribute("languageCode");
					String translatedDisplayName = childElement.getAttribute("translatedDisplayName");
					// Each descendant overwrites the display name, so the value from the last
					// descendant in document order is the one kept.
					mimeTypeDef.setDisplayName(translatedDisplayName);
				}

			}

		}
		// an existing mime type is only updated when option bit 0x80 is set
		else if ((options & 0x80) == 0)
		{
			// Example: options 0x01 has bit 0x80 clear, so an existing name ends here with 803;
			// options 0x81 takes the update path below.
			PXMLLogUtility.debugLog(logger, "MimeTypeElementTransformer -- toCMMimeType: MimeType " + mimeTypeName + " already exists in target system");

			throw new DKXMLException(DKMessage.getMessage(803), 803);
		}
		else
		{
			PXMLLogUtility.debugLog(logger, " PXMLMimeTypeElementTransformerICM: toCMMimeType(): Mime type " + mimeTypeName + " exists in target system");

			PXMLLogUtility.debugLog(logger, " call update MimeType");
			action = 1;

			// Updating reuses the same attribute copy as creation, so every listed attribute is
			// overwritten, including with "" where the element lacks it.
			for (int j = 0; j < mimeTypeAttributeArray.length; ++j)
			{
				String value = mimeTypeElement.getAttribute(mimeTypeAttributeArray[j]);
				Object[] args = new Object[1];

				args[0] = value;
				try {
					saUtil.dynamicallyInvokeAddCMAttribute(mimeTypeElement, mimeTypeDef, "520" + mimeTypeAttributeArray[j], args);
				}
				catch (Exception e) {
					if (e instanceof DKException) {
						throw (DKException)e;
					}
					throw new RuntimeException(e);
				}
			}
			NodeList children = mimeTypeElement.getElementsByTagName("*");

			if (children.getLength() > 0) {
				for (int j = 0; j < children.getLength(); ++j) {
					Node child = children.item(j);
					child.getLocalName();
					Element childElement = (Element)child;
					childElement.getAttribute("languageCode");
					String translatedDisplayName = childElement.getAttribute("translatedDisplayName");
					mimeTypeDef.setDisplayName(translatedDisplayName);
				}

			}

		}

		PXMLLogUtility.traceEntryExitLog(logger, "exiting toCMMimeType");
		// action is 0 after a create and 1 after an update. The initial -1 cannot reach here,
		// because the only other path throws.
		return new PXMLImportResult((short)action, mimeTypeDef);
	}

	static Class loadClass(String className)
	{
		try
		{
			// This is the same helper as in PXMLListICM, used only to resolve this class for the
			// logger name.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
