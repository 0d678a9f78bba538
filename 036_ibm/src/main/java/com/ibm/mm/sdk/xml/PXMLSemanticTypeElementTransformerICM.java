/*
 * Converts semantic type definitions between XML and datastore objects. On export,
 * toXMLSemanticTypeInstance creates a semanticType element, fills its mapped attributes, then adds
 * one displayName child per language code with that language's description. On import,
 * toCMSemanticType reads the name, checks whether a type with that name already exists, and builds
 * a DKSemanticTypeDefICM from the element's attributes and descendant elements. It wraps that
 * definition in a PXMLImportResult whose status tells a new type from an existing one.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKSemanticTypeDefICM;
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

public class PXMLSemanticTypeElementTransformerICM extends PXMLSysAdminTransformer {
	// Trace Logger setup
	private static dkLog logger = DKLogAccessor.getInstance(PXMLSemanticTypeElementTransformerICM.class.getName());

	public static String[] onlySemanticTypeAttributes = { "name" };
	public static String[] semanticTypeAttributeArray = {"name"};
	private static String[] displayNameAttributeArray = { "languageCode",
		"translatedDisplayName" };

	/**
	 * Computed once at class load from object code 521 and the attribute list; the export uses it
	 * to choose which attributes to write.
	 */
	private static String[] semanticTypeAttributes = mapAttributes(
			521,
			onlySemanticTypeAttributes);

	/**
	 * A null object causes an error log and a DKXMLException with code 368. The new element is
	 * appended to the document's root element; parentNode only supplies the owning Document.
	 */
	public static Node toXMLSemanticTypeInstance(Node parentNode, Object sysAdminObject, String versionID,
			PXMLCommonUtil commonUtil, int verStamp)
		throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				"entering toXMLSemanticTypeInstance");
		if (sysAdminObject == null) {
			PXMLLogUtility
			.errorLog(logger,
			"The Semantic Type is null and export SemanticType failed");
			throw new DKXMLException(
					DKMessage.getMessage(368),
					368);
		}

		Document doc = getNodeDocument(parentNode);
		Element semanticTypeElement = (Element) commonUtil.getElementInfoAddXMLElement(
				doc,
				"521semanticType");
		doc.getDocumentElement().appendChild(semanticTypeElement);

		addAttributesToXMLElement(semanticTypeElement, sysAdminObject,
				commonUtil, semanticTypeAttributes);

		addSubElementLanguageToSemanticType(semanticTypeElement, sysAdminObject,
				commonUtil);
		PXMLLogUtility.traceEntryExitLog(logger,
				"exiting toXMLSemanticTypeInstance");

		return semanticTypeElement;
	}

	private static void addSubElementLanguageToSemanticType(Node semanticTypeNode,
			Object sysAdminObject, PXMLCommonUtil commonUtil)
		throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
				"entering addSubElementLanguageToSemanticType");
		// The language helper is built from the utility's datastore, and the "521displayName" key
		// is dynamically invoked on it. The result is cast to a collection whose items are used as
		// language code strings.
		PXMLSAObjectLanguageCodeICM objLanguage = new PXMLSAObjectLanguageCodeICM(
				commonUtil.getDatastore());
		dkCollection displayNameCodes = (dkCollection) commonUtil
		.dynamicallyInvoke(
				objLanguage,
				"521displayName", null, false);

		// A null or empty collection adds no displayName children, and in that case the exit trace
		// is not logged either.
		if (displayNameCodes != null && displayNameCodes.cardinality() != 0) {

			dkIterator it = displayNameCodes.createIterator();
			while (it.more()) {
				Element nameElement = (Element) commonUtil
				.getElementInfoAddXMLElement(
						semanticTypeNode,
						"562displayName");
				// Each displayName element is appended first and then given its languageCode and
				// translatedDisplayName attributes.
				semanticTypeNode.appendChild(nameElement);

				String languageCode = (String) it.next();
				commonUtil.dynamicallyInvokeAddXMLAttribute(nameElement,
						languageCode, "562languageCode", null);

				DKSemanticTypeDefICM semanticType = (DKSemanticTypeDefICM) sysAdminObject;

				// Any failure from getDescription or from adding the attribute is rethrown as a
				// DKXMLException with the original exception as its cause.
				try {
					commonUtil.dynamicallyInvokeAddXMLAttribute(
							nameElement,
							semanticType.getDescription(languageCode),
							"562translatedDisplayName", null);
				} catch (Exception dke) {
					throw (DKXMLException) new DKXMLException(dke.getMessage()).initCause(dke);
				}
			}
			PXMLLogUtility.traceEntryExitLog(
					logger,
					"exiting addSubElementLanguageToSemanticType");
		}
		return;
	}

	public static Object toCMSemanticType(dkDatastore ds,
			Node sysAdminNode, String versionID,
			PXMLSysAdminCommonUtilICM commonUtil,
			PXMLResultBucket resultBucket,
			int verStamp)
		throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger,
		"entering toCMSemanticType");
		int importStatus = -1;
		DKSemanticTypeDefICM semanticType = null;
		Element semanticTypeElement = (Element) sysAdminNode;
		
		String name = semanticTypeElement.getAttribute("name");
		// Looks up a definition of object code 521 by the XML name. null means no such type exists
		// yet, which selects import status 0.
		DKSemanticTypeDefICM  existedSemanticType = (DKSemanticTypeDefICM) commonUtil.retrieveObjectDef(521, name);

		if(null == existedSemanticType)
		{
			importStatus = 0;
			semanticType = new DKSemanticTypeDefICM(ds);
			// The only listed attribute is "name", so the dynamic key is 521 + "name", that is
			// "521name", called with the attribute's string value.
			for (int i = 0; i < semanticTypeAttributeArray.length; i++) 
			{
				String attrvalue = semanticTypeElement.getAttribute(semanticTypeAttributeArray[i]);
				Object[] params = { attrvalue };
				try {
						commonUtil.dynamicallyInvokeAddCMAttribute(
							semanticTypeElement,
							semanticType,
							521
							+ semanticTypeAttributeArray[i], params);
					} catch (Exception pce) {
						throw (DKXMLException) new DKXMLException(pce.getMessage()).initCause(pce);
					}
			}// for
			// "*" matches every descendant element in document order, not just direct children,
			// and only elements, so the cast below holds. A missing attribute reads as the empty
			// string.
			NodeList sysElementList = semanticTypeElement.getElementsByTagName("*");
			if(sysElementList.getLength() > 0)
			{
				for(int i = 0; i < sysElementList.getLength(); i++)
				{
					Node tempAdminObject = sysElementList.item(i);
					tempAdminObject.getLocalName();
					Element tempAdminObjectElement =
						(Element) tempAdminObject;
					
					String  itemAttributeLanguageCode = tempAdminObjectElement.getAttribute("languageCode");
					String translatedDisplayName = tempAdminObjectElement.getAttribute("translatedDisplayName");

					// The language code is set before the description so that each description is
					// applied under its own language.
					semanticType.setLanguageCode(itemAttributeLanguageCode);
					semanticType.setDescription(translatedDisplayName);
				}// for
			}// if

		}
		else
		{
			PXMLLogUtility.debugLog(logger, " target semantic type exist ");
			PXMLLogUtility.debugLog(logger, " call update semantic type  ");
			// Status 1 marks the type as already present. The definition returned is still a fresh
			// DKSemanticTypeDefICM filled from the XML exactly as in the new-type branch, and
			// existedSemanticType serves only for this check.
			importStatus = 1;
			semanticType = new DKSemanticTypeDefICM(ds);
			for (int i = 0; i < semanticTypeAttributeArray.length; i++) 
			{
				String attrvalue = semanticTypeElement.getAttribute(semanticTypeAttributeArray[i]);
				Object[] params = { attrvalue };
				try {
						commonUtil.dynamicallyInvokeAddCMAttribute(
							semanticTypeElement,
							semanticType,
							521
							+ semanticTypeAttributeArray[i], params);
					} catch (Exception pce) {
						throw (DKXMLException) new DKXMLException(pce.getMessage()).initCause(pce);
					}
			}// for
			NodeList sysElementList = semanticTypeElement.getElementsByTagName("*");
			if(sysElementList.getLength() > 0)
			{
				for(int i = 0; i < sysElementList.getLength(); i++)
				{
					Node tempAdminObject = sysElementList.item(i);
					tempAdminObject.getLocalName();
					Element tempAdminObjectElement =
						(Element) tempAdminObject;
					
					String  itemAttributeLanguageCode = tempAdminObjectElement.getAttribute("languageCode");
					String translatedDisplayName = tempAdminObjectElement.getAttribute("translatedDisplayName");

					semanticType.setLanguageCode(itemAttributeLanguageCode);
					semanticType.setDescription(translatedDisplayName);
				}// for
			}// if

		}
		 
		PXMLLogUtility.traceEntryExitLog(logger,
		"exiting toCMSemanticType");
		// Both branches set importStatus to 0 or 1, so the initial -1 never reaches this result.
		return new PXMLImportResult((short) importStatus, semanticType);
	}


}
