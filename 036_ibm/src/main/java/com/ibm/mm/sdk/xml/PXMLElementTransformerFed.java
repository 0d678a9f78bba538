package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKEntityDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.xsd.XSDAttributeUse;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDComponent;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDContentTypeCategory;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTypeDefinition;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Converts federated entity definitions to XSD element declarations for export, and converts XSD
 * element declarations back to DKEntityDefFed objects on import.
 */
public class PXMLElementTransformerFed extends PXMLDataModelTransformer {
	static Class thisClass;

	/**
	 * thisClass is filled lazily through classForName, so the logger category is always this
	 * class's name.
	 */
	private static dkLog logger = DKLogAccessor.getInstance(
			(thisClass == null ? (thisClass = classForName("com.ibm.mm.sdk.xml.PXMLElementTransformerFed")) : thisClass)
					.getName());

	/**
	 * Annotations an element can carry. Export writes them in this array order, and import
	 * validates against _annotMap built from them.
	 */
	private static final PXMLElementAnnotationFed[] _annotList = {
			new PXMLElementAnnotationFed(0, 2, false, false, true),
			new PXMLElementAnnotationFed(2, 2, false, false, false),
			new PXMLElementAnnotationFed(1, 2, false, false, true),
			new PXMLElementAnnotationFed(3, 2, false, false, false),
			new PXMLElementAnnotationFed(7, 2, false, true, false, (short) 0, (short) -1) };

	/**
	 * Filled by the static block below, keyed by each annotation's element node name. Static
	 * initializers run in source order, so _annotList already exists when that block runs.
	 */
	private static HashMap _annotMap = new HashMap();

	/**
	 * Exports one DKEntityDefFed as a top-level element with an anonymous complex type holding its
	 * attributes. pElemDef must be a DKEntityDefFed and pMasterXSDModel an XSDSchema (else 599),
	 * and the datastore must be non-null (else 458).
	 */
	public static XSDComponent toXMLDataModel(XSDConcreteComponent pMasterXSDModel, Object pElemDef, Object pDatastore,
			int pScope) throws DKException, DKXMLException {

		PXMLLogUtility.traceEntryExitLog(logger, "PXMLElementTransformerFed: entry to toXMLDataModel");

		DKEntityDefFed lEntityDefFed = null;
		dkDatastore lDatastore = (dkDatastore) pDatastore;
		XSDElementDeclaration lElementType = null;
		XSDComplexTypeDefinition lComplexType = null;
		XSDAttributeUse lAttributeUse = null;

		// Scope used when transforming the attributes of the entityDef
		int lEntityDefAttrScopes = pScope & ~2 | 1;

		if (pElemDef instanceof DKEntityDefFed) {
			lEntityDefFed = (DKEntityDefFed) pElemDef;
		} else {
			throw new DKXMLException(DKMessage.getMessage(599), 599);
		}

		if (!(pMasterXSDModel instanceof XSDSchema)) {
			throw new DKXMLException(DKMessage.getMessage(599), 599);
		}
		if (lDatastore == null) {
			throw new DKXMLException(DKMessage.getMessage(458), 458);
		}

		// Get the EMF factory
		XSDFactory lXSDFactory = XSDFactory.eINSTANCE;

		// Create new Element
		lElementType = null;
		// Names are encoded so that characters not allowed in XML names survive, e.g. "my attr"
		// becomes "my_x0020_attr".
		String lElemName = PXMLEncoderDecoder.encodeName(lEntityDefFed.getName());
		PXMLLogUtility.debugLog(logger,
				"PXMLElementTransformerFed:toXMLDataModel(): entity name is " + lElemName);
		// Should never return null as we always create it if it does not exist
		if (pMasterXSDModel instanceof XSDSchema) {
			lElementType = ((XSDSchema) pMasterXSDModel).resolveElementDeclaration(lElemName);
			// resolveElementDeclaration hands back an unattached declaration when the name is
			// unknown. A non-null container therefore means the schema already declares this name,
			// and a second export of it is rejected with 614.
			if (lElementType.getContainer() != null) {
				throw new DKXMLException(DKMessage.getMessage(614), 614);
			}
		}
		if (lElementType == null) {
			lElementType = lXSDFactory.createXSDElementDeclaration();
		}
		lElementType.setName(lElemName);
		((XSDSchema) pMasterXSDModel).getContents().add(lElementType);

		lComplexType = lXSDFactory.createXSDComplexTypeDefinition();

		// Attributes are added to this type below, so it must be attached before the loop runs.
		lElementType.setAnonymousTypeDefinition(lComplexType);

		DKDatastoreDefFed lDatastoreDef = null;
		dkCollection lListAttrs = null;

		// DKException passes through unchanged. Any other failure is wrapped with its cause kept.
		try {
			lDatastoreDef = (DKDatastoreDefFed) lDatastore.datastoreDef();
			lListAttrs = lEntityDefFed.listAttrs();
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}

		// A null attribute list still yields an element with an empty complex type and its
		// annotations.
		if (lListAttrs != null) {
			// iterate thru the list of attributes
			dkIterator lIterator = lListAttrs.createIterator();

			lIterator.reset();

			DKAttrDefFed lAttrDefFed = null;

			PXMLLogUtility.debugLog(logger, "PXMLElementTransformerFed:toXMLDataModel(): Iterating thru attributes");
			while (lIterator.more()) {
				lAttrDefFed = (DKAttrDefFed) lIterator.next();

				PXMLLogUtility.debugLog(logger, "tranform attr " + lAttrDefFed.getName() + " is attr nullable"
						+ lAttrDefFed.isNullable());
				lAttributeUse = (XSDAttributeUse) PXMLAttributeTransformerFed.toXMLDataModel(lComplexType,
						lAttrDefFed, lDatastore, lEntityDefAttrScopes);
			}
		}
		// Annotations are collected with the caller's full pScope, not the attribute scope.
		PXMLLogUtility.debugLog(logger,
				"PXMLElementTransformerFed:toXMLDataModel(): calling addAnnotationInformationForElement");

		// Add the annotation information for this element declaration
		addAnnotationInformationForElement(lElementType, pElemDef, lDatastore, pScope);

		PXMLLogUtility.traceEntryExitLog(logger, "PXMLElementTransformerFed: exit toXMLDataModel");
		return lElementType;
	}

	/**
	 * Imports one XSD element declaration. The returned action is -1 for an element in the CM
	 * namespace, 0 to create, 1 to update, or 3 when flag 0x200 of pICMScope is set.
	 */
	public static Object toCMDataModel(Object pMasterCMModel, XSDComponent pMasterXMLModel,
			PXMLResultBucket pMasterResultBucket, int pScope, Object pDatastore, int pICMScope, int pClientAction)
			throws DKXMLException, DKException {

		PXMLLogUtility.traceEntryExitLog(logger, "PXMLElementTransformerFed: entry to toCMDataModel");

		DKEntityDefFed lEntityDefFed = null;

		XSDElementDeclaration lXSDMasterElement = null;
		ArrayList lMAnnotationList = new ArrayList();
		ArrayList lUserDefMappingList = null;
		Element lCMAnnotationChild = null;
		short lAction = -1;

		if (pMasterXMLModel instanceof XSDElementDeclaration) {
			lXSDMasterElement = (XSDElementDeclaration) pMasterXMLModel;
		} else {
			throw new DKXMLException(DKMessageFed.getMessage(2692), 2692);
		}

		// Declarations in the CM namespace are passed over. The result has action -1 and no entity
		// definition.
		if ((lXSDMasterElement.getResolvedElementDeclaration() != null)
				&& (lXSDMasterElement.getTargetNamespace() != null)
				&& (lXSDMasterElement.getTargetNamespace().equals(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION))) {
			PXMLImportResult lResult = new PXMLImportResult(lAction, null);
			return lResult;
		}

		// Apart from the CM namespace, only elements without a target namespace can be imported.
		if (lXSDMasterElement.getTargetNamespace() != null) {
			throw new DKXMLException(DKMessageICM.getMessage(7238), 7238);
		}

		String lElemName = PXMLEncoderDecoder.decodeName(lXSDMasterElement.getName());

		PXMLLogUtility.debugLog(logger, "PXMLElementTransformerFed: toCMDataModel(): Element name is " + lElemName);

		dkDatastore lDatastore = (dkDatastore) pDatastore;

		// The default branch of the second switch breaks out of this labelled block. That skips
		// reading the schema mapping but still returns a result.
		schemaMapping: try {
			DKDatastoreDefFed lDatastoreDef = (DKDatastoreDefFed) lDatastore.datastoreDef();
			// With flag 0x200 the server lookup is skipped, and validateElementDeclaration then
			// returns action 3.
			if ((pICMScope & 0x200) == 0) {
				// First retrieve the existing/latest (in-flight) entity definition from the server.
				lEntityDefFed = (DKEntityDefFed) lDatastoreDef.getEntity(lElemName);
			} else {
				lEntityDefFed = null;
			}
			XSDTypeDefinition lElementType = lXSDMasterElement.getTypeDefinition();
			HashMap lChkAttrList = null;

			// Validate xsd element has only one complex type
			lAction = validateElementDeclaration(lXSDMasterElement, lElementType, lEntityDefFed, pMasterResultBucket,
					pScope, pICMScope);

			// Construct entity Def object
			switch (lAction) {
			case 0:
				lEntityDefFed = new DKEntityDefFed(lDatastore);
				lEntityDefFed.setName(lElemName);
				setEntityDefProperties(lEntityDefFed, lXSDMasterElement, pScope);
				break;
			case 1:
				PXMLLogUtility.debugLog(logger,
						"PXMLElementTransformerFed: toCMDataModel(): calling updateEntityDefProperties()");

				updateEntityDefProperties(lEntityDefFed, lXSDMasterElement, pScope);

				// retrieve the attribute names of the existing entity definition to check against the document
				lChkAttrList = retrieveAttributeChkList(lEntityDefFed);
				break;

			default:
				break;
			}

			// get all the children in this element
			XSDAttributeUse lAttrUse = null;

			// validateElementDeclaration has already rejected simple types, so a complex type is
			// expected here. Any cast failure is wrapped by the catch-all below.
			EList lEntries = ((XSDComplexTypeDefinition) lElementType).getAttributeContents();

			// Scope used when transforming the attributes
			int lAttrScope = pScope & ~2 | 1;

			PXMLLogUtility.debugLog(logger, "PXMLElementTransformerFed: toCMDataModel(): Iterate thru attribute list");
			// Attributes are transformed with pScope with bit 2 cleared and bit 1 set, e.g. pScope
			// 6 gives 5.
			for (int i = 0; i < lEntries.size(); i++) {
				if (lEntries.get(i) instanceof XSDAttributeUse) {
					lAttrUse = (XSDAttributeUse) lEntries.get(i);
				} else {
					// throw exception. Every entry has to be an attribute use.
					DKLogMessageInserts lInserts = new DKLogMessageInserts();
					lInserts.insert(lElemName);
					throw new DKXMLException(DKMessageFed.getMessage(2701), 2701, lInserts);
				}

				// check if attribute is listed as one of the children to the element
				if (lChkAttrList != null) {
					// Removing the name marks it as seen. An attribute the entity lacks, or one
					// listed twice in the document, finds nothing and fails with 2700.
					String lAttrEntryName = (String) lChkAttrList
							.remove(PXMLEncoderDecoder.decodeName(lAttrUse.getAttributeDeclaration().getName()));
					if (lAttrEntryName == null) {
						DKLogMessageInserts lInserts = new DKLogMessageInserts();
						lInserts.insert(lAttrUse.getAttributeDeclaration().getName());
						lInserts.insert(lElemName);
						throw new DKXMLException(DKMessageFed.getMessage(2700), 2700, lInserts);
					}
					PXMLLogUtility.debugLog(logger, "PXMLElementTransformerFed: toCMDataModel(): attribute name is "
							+ lAttrEntryName);
				}

				// create the attribute
				PXMLAttributeTransformerFed.toCMDataModel(lEntityDefFed, lAttrUse,
						pMasterResultBucket, lAttrScope, pDatastore, pICMScope, lAction);
			}

			// Make sure all of the attributes specified in the doc have been seen
			// Else attribute not found
			if (lAction == 1 && !lChkAttrList.isEmpty()) {
				// For action 1 lChkAttrList is always set. Only one leftover name is reported, and
				// which one depends on HashMap iteration order.
				Map.Entry lMissingEntry = (Map.Entry) (lChkAttrList.entrySet().iterator().next());
				DKLogMessageInserts lInserts = new DKLogMessageInserts();
				lInserts.insert((String) lMissingEntry.getValue());
				lInserts.insert(lElemName);
				throw new DKXMLException(DKMessageFed.getMessage(2700), 2700, lInserts);
			}

			// If we are creating the entityDef then set the schema mapping
			switch (lAction) {
			case 0:
				break;

			case 1:
				// On update the existing schema mapping is reset, and the old mappings are
				// returned as the user-defined mapping list.
				lUserDefMappingList = PXMLElementAnnotationFed.resetSchemaMapping((lEntityDefFed),
						new Boolean(true));
				break;

			default:
				// no schema mapping is read for any other action
				break schemaMapping;
			}

			// check annotation
			// Get a handle for appInfo in case one exists
			lCMAnnotationChild = PXMLCMAnnotation.extractCMAppinfoElement(lXSDMasterElement.getAnnotation());

			// first get any other child element lists from the application information entry of this annotation
			NodeList lNL = lCMAnnotationChild.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION,
					PXMLArrayNode.getNodeName(PXMLCMAnnotationFed.getAnnotationElementList(), 7));

			// Each mapping element found in the CM appinfo becomes one entry of the returned
			// annotation list.
			for (int i = 0; i < lNL.getLength(); i++) {
				// transform the annotation to a real object and add to the annotation list
				lMAnnotationList.add(PXMLElementAnnotationFed.setSchemaMapping((lEntityDefFed), (Element) lNL.item(i)));
			}
		} catch (DKXMLException e) {
			// Both DK exception types are rethrown as they are. Anything else is wrapped with its
			// cause.
			throw e;
		} catch (DKException e) {
			throw e;
		} catch (Exception e) {
			throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
		}

		PXMLLogUtility.traceEntryExitLog(logger, "PXMLElementTransformerFed: exit toCMDataModel");
		// For action 3 lEntityDefFed is null, since the server lookup was skipped and neither
		// switch builds one.
		return new PXMLImportResult(lAction, lEntityDefFed, lMAnnotationList, lUserDefMappingList, null);
	}

	static {
		// If two annotations share a node name, the later entry replaces the earlier one.
		for (int i = 0; i < _annotList.length; i++) {
			_annotMap.put(_annotList[i].getElemArrayNode().getName(), _annotList[i]);
		}
	}

	/**
	 * collect the annotation information for the xml schema from the DKEntityDefFed object passed in.
	 *
	 * @param pElementType
	 *            XSDElementDeclaration The schema element to receive the annotation information being collected from the data object.
	 *
	 * @param pDataObject
	 *            Object The data object the annotation information is to be collected from.
	 * @param pDatastore
	 *            dkDatastore The datastore the data object belongs to.
	 * @param pScope
	 *            int The scope that the annotation information needs to be collected for.
	 * @throws DKException
	 * @throws DKXMLException
	 *
	 */
	private static void addAnnotationInformationForElement(XSDElementDeclaration pElementType, Object pDataObject,
			dkDatastore pDatastore, int pScope) throws DKException, DKXMLException {

		PXMLLogUtility.traceEntryExitLog(logger,
				"PXMLElementTransformerFed: entry addAnnotationInformationForElement()");

		Element lAIElement = PXMLCMAnnotationICM.addApplicationInformation(pElementType);

		// get the child element of the same namespace from annotationInfo
		Element lAnnotationChild = PXMLCMAnnotation.createApplicationInformation(pElementType.getSchema());

		// go thru all lists of annotations currently defined
		for (int annotationList = 0; annotationList < PXMLElementTransformerFed._annotList.length; annotationList++) {
			// check the scope of this annotation
			if ((PXMLElementTransformerFed._annotList[annotationList].getScope() & pScope) == 0) {
				// this annotation is not being mapped so we don't have to process it for export
				continue;
			}
			if (PXMLElementTransformerFed._annotList[annotationList].getIgnoreOnGet()) {
				continue;
			}

			// add the child element to the annotation information
			PXMLElementTransformerFed._annotList[annotationList].executeGetMethod(lAnnotationChild,
					new Object[] { pDataObject });
		}
		// The appinfo child is appended even when no annotation matched.
		lAIElement.appendChild(lAnnotationChild);
		PXMLLogUtility.traceEntryExitLog(logger, "PXMLElementTransformerFed: exit addAnnotationInformationForElement()");
	}

	/**
	 * Decides the import action: 0 creates, 1 updates an existing entity, 3 when flag 0x200 is
	 * set. Only complex types whose getContentType() is null pass. Simple types and mixed or
	 * simple content give 661, and any other content type gives 2692.
	 */
	private static short validateElementDeclaration(XSDElementDeclaration pElement, XSDTypeDefinition pElementType,
			DKEntityDefFed pEntityDefFed, PXMLResultBucket pMasterResultBucket, int pObjScope, int pActionScope)
			throws DKXMLException, DKException {
		PXMLLogUtility.traceEntryExitLog(logger, "PXMLElementTransformerFed: entry validateElementDeclaration()");

		// 0 creates the entity; flag 0x200 of the action scope selects action 3
		int lAction = 0;

		if ((pActionScope & 0x200) != 0) {
			lAction = 3;
		}

		// validate that we don't have any invalid annotation values for the element
		PXMLCMAnnotationFed.validateAnnotation(_annotMap, pElement.getName(), pElement.getAnnotation(), pObjScope);

		// an existing entity may only be updated if flag 0x80 of the action scope is set
		if (pEntityDefFed != null && lAction != 3) {
			// Without flag 0x80, importing an element whose entity already exists fails with 669.
			// Annotation validation above runs first, so its errors take precedence.
			if ((pActionScope & 0x80) == 0) {
				DKLogMessageInserts lInserts = new DKLogMessageInserts();
				lInserts.insert(pElement.getName());
				throw new DKXMLException(DKMessage.getMessage(669), 669, lInserts);
			}
			lAction = 1;
		}

		// Check whether we have a complex type
		if (pElementType instanceof XSDSimpleTypeDefinition) {
			DKLogMessageInserts lInserts = new DKLogMessageInserts();
			lInserts.insert(pElement.getQName());
			throw new DKXMLException(DKMessage.getMessage(661), 661, lInserts);
		} else if (pElementType instanceof XSDComplexTypeDefinition) {
			XSDContentTypeCategory lXSDContentTypeCategory = ((XSDComplexTypeDefinition) pElementType)
					.getContentTypeCategory();
			if (lXSDContentTypeCategory.equals(XSDContentTypeCategory.MIXED_LITERAL)
					|| lXSDContentTypeCategory.equals(XSDContentTypeCategory.SIMPLE_LITERAL)) {
				DKLogMessageInserts lInserts = new DKLogMessageInserts();
				lInserts.insert(pElement.getQName());
				throw new DKXMLException(DKMessage.getMessage(661), 661, lInserts);
			} else if (((XSDComplexTypeDefinition) pElementType).getContentType() != null) {
				throw new DKXMLException(DKMessageFed.getMessage(2692), 2692);
			}
		}
		PXMLLogUtility.traceEntryExitLog(logger, "PXMLElementTransformerFed: exit validateElementDeclaration()");

		return ((short) lAction);
	}

	private static void setEntityDefProperties(DKEntityDefFed pEntity, XSDElementDeclaration pElement, int pScope)
			throws DKXMLException, DKException {

		// set the annotation information in the DKEntityDef object
		PXMLCMAnnotationFed.setObjPropertyByAnnotation(pEntity, pElement.getName(), pElement.getAnnotation(),
				_annotMap, pScope);
	}

	private static void updateEntityDefProperties(DKEntityDefFed pEntity, XSDElementDeclaration pElement, int pScope)
			throws DKXMLException, DKException {
		// property flags to compare
		int lCompareFlag = 529;

		// The entity's own name is passed, not the element's encoded name.
		PXMLCMAnnotationFed.updateObjPropertyByAnnotation(pEntity, pEntity.getName(), lCompareFlag,
				pElement.getAnnotation(), _annotMap, pScope);
	}

	/**
	 * Maps each attribute name to itself, so a remove() by name returns null only for names absent
	 * or already removed.
	 */
	private static HashMap retrieveAttributeChkList(DKEntityDefFed pEntity) throws DKXMLException {

		// create the list of attributes from the entityDef
		dkCollection lListItems = null;
		HashMap lCheckList = new HashMap();

		try {
			String[] lAttrNames = pEntity.listAttrNames();
			for (int i = 0; i < lAttrNames.length; i++) {
				lCheckList.put(lAttrNames[i], lAttrNames[i]);
			}
		} catch (Exception e) {
			throw new DKXMLException(e.getMessage());
		}
		return lCheckList;
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error, so the call can sit inside the
	 * static logger initializer.
	 */
	static Class classForName(String pClassName) {
		try {
			return Class.forName(pClassName);
		} catch (ClassNotFoundException lException) {
			throw new NoClassDefFoundError(lException.getMessage());
		}
	}
}
